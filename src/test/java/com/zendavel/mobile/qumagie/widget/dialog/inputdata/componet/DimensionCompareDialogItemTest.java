package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The dimension condition of the search, copied when its input dialog opens.
 */
public class DimensionCompareDialogItemTest {

    @Test
    public void copyOfUnsetItemStaysUnset() {
        DimensionCompareDialogItem item = new DimensionCompareDialogItem("Dimensions");
        item.resetData();

        // A copy of a condition the user never set must not count its 0 x 0 as chosen.
        assertFalse(new DimensionCompareDialogItem(item).isDataInitialized());
    }
}
