/*
 * Holds free text typed into a dialog, starting as the empty string; the copy constructor carries
 * over title, text and initialized flag.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

public class TextInputDialogItem extends BaseDialogItem {
    public String inputText="";
    public TextInputDialogItem(TextInputDialogItem in){
        super(in.title);
        inputText=in.inputText;
        initialized=in.isDataInitialized();
    }
    public TextInputDialogItem(String title) {
        super(title);
    }

    public TextInputDialogItem(String title, String inputText) {
        super(title);
        this.inputText = inputText;
        initialized=true;
    }

    @Override
    public String getLogString(){
        // Falls back to the base log string when the text is null or empty: "" gives the
        // superclass value, while "abc" gives "abc".
        return ((inputText!=null && !inputText.isEmpty())?inputText:super.getLogString());
    }
    @Override
    public void resetData(){
        super.resetData();
        this.inputText="";
    }
}
