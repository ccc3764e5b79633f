/*
 * A file size item plus a comparison flag, which starts at COMPARE_FLAG_NONE.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import com.zendavel.mobile.qumagie.widget.dialog.inputdata.InputDialogDefineValue;

public class FileSizeCompareDialogItem extends FileSizeInputDialogItem implements CompareConditionDialogInterface {

    public int compareType = InputDialogDefineValue.COMPARE_FLAG_NONE;

    public FileSizeCompareDialogItem(String itemTittle){
        super(itemTittle);
    }

    public FileSizeCompareDialogItem(String itemTittle, int mValue, String mUnit) {
        // This constructor leaves compareType at NONE while the parent marks the item initialized.
        super(itemTittle, mValue, mUnit);
    }

    public FileSizeCompareDialogItem(FileSizeCompareDialogItem mItem) {
        // The parent copies the title, value, unit and initialized state; only the flag is added
        // here.
        super(mItem);
        this.compareType = mItem.getCompareType();
    }

    @Override
    public void setCompareType(@InputDialogDefineValue.CompareType int type) {
        compareType = type;
    }

    @Override
    public @InputDialogDefineValue.CompareType int getCompareType() {
        return compareType;
    }

    @Override
    public void resetData() {
        super.resetData();
        // The parent resets to 0 KB first, then the flag is cleared.
        compareType = InputDialogDefineValue.COMPARE_FLAG_NONE;
    }
}
