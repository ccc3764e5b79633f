/*
 * Fixes the multi-select item to String choices and passes each constructor straight through to
 * ListMultiSelectDialogItem.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import java.util.ArrayList;

public class ListTextMultiSelectDialogItem extends ListMultiSelectDialogItem<String> {
    public ListTextMultiSelectDialogItem(String itemTittle) {
        super(itemTittle);
    }

    public ListTextMultiSelectDialogItem(String itemTittle, ArrayList<String> selectStringList) {
        super(itemTittle, selectStringList);
    }

    public ListTextMultiSelectDialogItem(ListMultiSelectDialogItem<String> multiSelectDialogItem) {
        super(multiSelectDialogItem);
    }
}
