/*
 * Narrows the generic single-select dialog item to String choices; each constructor only forwards
 * its arguments to the matching superclass constructor.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import java.util.ArrayList;

public class ListTextSingleSelectDialogItem extends ListSingleSelectDialogItem<String> {
    public ListTextSingleSelectDialogItem(String title, ArrayList<String> selectList) {
        super(title, selectList);
    }

    public ListTextSingleSelectDialogItem(String title) {
        super(title);
    }
    public ListTextSingleSelectDialogItem(ListSingleSelectDialogItem<String> in) {
        super(in);
    }
}
