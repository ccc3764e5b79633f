/*
 * Stores a width and height as ints, logged as width X height, for example "1920 X 1080". Zero for
 * both means cleared.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

public class DimensionInputDialogItem extends BaseDialogItem {

    public DimensionInputDialogItem(String itemTittle) {
        super(itemTittle);
    }

    public DimensionInputDialogItem(DimensionInputDialogItem mItem) {
        super(mItem.title);
        width = mItem.width;
        height = mItem.height;
        this.initialized = mItem.isDataInitialized();
    }

    /**
     * Passing the values directly marks the item initialized, even for 0 by 0.
     */
    public DimensionInputDialogItem(String itemTittle, int width, int height){
        super(itemTittle);
        this.width = width;
        this.height = height;
        this.initialized = true;
    }

    public int width = 0;
    public int height = 0;

    @Override
    public String getLogString() {
        return width + " X " + height;
    }

    @Override
    public void resetData() {
        super.resetData();
        width = 0;
        height = 0;
    }
}
