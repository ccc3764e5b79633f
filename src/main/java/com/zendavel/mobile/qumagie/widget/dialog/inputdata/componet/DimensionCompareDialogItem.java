/*
 * A width-by-height item plus a comparison flag, which starts at COMPARE_FLAG_NONE.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import com.zendavel.mobile.qumagie.widget.dialog.inputdata.InputDialogDefineValue;

public class DimensionCompareDialogItem extends DimensionInputDialogItem implements CompareConditionDialogInterface{

    public int compareType = InputDialogDefineValue.COMPARE_FLAG_NONE;

    public DimensionCompareDialogItem(String itemTittle) {
        super(itemTittle);
    }

    /**
     * The parent copy constructor copies the title, size and initialized state; only the flag is
     * added here.
     */
    public DimensionCompareDialogItem(DimensionCompareDialogItem mItem) {
        super(mItem);
        this.compareType = mItem.getCompareType();
    }

    /**
     * This constructor leaves compareType at NONE while still marking the item initialized.
     */
    public DimensionCompareDialogItem(String itemTittle, int width, int height) {
        super(itemTittle, width, height);
    }

    @Override
    public void setCompareType(@InputDialogDefineValue.CompareType int type) {
        compareType = type;
    }

    @Override
    public void resetData() {
        super.resetData();
        // The parent zeroes the size first, then the flag is cleared as well.
        compareType = InputDialogDefineValue.COMPARE_FLAG_NONE;
    }

    @Override
    public @InputDialogDefineValue.CompareType int getCompareType() {
        return compareType;
    }
}
