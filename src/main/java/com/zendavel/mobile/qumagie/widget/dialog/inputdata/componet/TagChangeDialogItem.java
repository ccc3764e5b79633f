/*
 * Adds an integer tag type, starting at 1, to a free-text dialog item; the text itself is held and
 * reset by the superclass.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

public class TagChangeDialogItem extends TextInputDialogItem implements TagActionDialogInterface {
    int tagType=1;
    public  TagChangeDialogItem(TextInputDialogItem in){
        // The source is typed as a plain text item, so tagType is not copied and stays 1 even when
        // the source carries another value.
        super(in);
    }
    public TagChangeDialogItem(String title) {
        super(title);
    }
    public TagChangeDialogItem(String title, String inputText) {
        super(title, inputText);
    }
    public void setTagType(int type){
        tagType=type;
    }
    public int getTagType(){ return tagType;}
}
