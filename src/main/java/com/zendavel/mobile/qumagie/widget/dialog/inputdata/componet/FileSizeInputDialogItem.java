/*
 * Holds a file size as an int value plus a unit string, starting at 0 KB. The log text is the
 * value, then the unit, for example "10 MB".
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import com.zendavel.mobile.qumagie.widget.dialog.inputdata.InputDialogDefineValue;

public class FileSizeInputDialogItem extends BaseDialogItem {

    public FileSizeInputDialogItem(String itemTittle){
        super(itemTittle);
    }

    public FileSizeInputDialogItem(FileSizeInputDialogItem mItem) {
        super(mItem.title);
        this.value = mItem.value;
        this.unit = mItem.unit;
        this.initialized = mItem.isDataInitialized();
    }

    /**
     * Any string is accepted as the unit. The FileSizeUnit annotation on the field is only a
     * source-level hint.
     */
    public FileSizeInputDialogItem(String itemTittle, int mValue, String mUnit) {
        super(itemTittle);
        this.value = mValue;
        this.unit = mUnit;
        this.initialized = true;
    }

    public int value = 0;
    public @InputDialogDefineValue.FileSizeUnit String unit = InputDialogDefineValue.UNIT_KILO_BYTE;

    @Override
    public String getLogString() {
        return value + " "+ unit;
    }

    @Override
    public void resetData() {
        super.resetData();
        value = 0;
        // Reset returns the item to the same 0 KB state as a new item.
        unit = InputDialogDefineValue.UNIT_KILO_BYTE;
    }
}
