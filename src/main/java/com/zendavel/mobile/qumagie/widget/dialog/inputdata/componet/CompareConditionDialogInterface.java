package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import com.zendavel.mobile.qumagie.widget.dialog.inputdata.InputDialogDefineValue;

/**
 * Implemented by items that pair a value with a compare condition such as equal, more than or less
 * than.
 */
public interface CompareConditionDialogInterface {
    /**
     * Set the data compare type
     * @param type The compare Type
     */
    void setCompareType(@InputDialogDefineValue.CompareType int type);

    /**
     * Get the data compare type
     * @return the compare type
     */
    @InputDialogDefineValue.CompareType int getCompareType();
}
