/*
 * Records the choices made in a sorting dialog, where list items pick an option and the negative
 * and positive buttons pick descending (0) or ascending (1). A list tap only records the index. A
 * button press records the direction and passes the option text, index and direction to the
 * subclass through onDirectionButtonClick.
 */
package com.lanmetro.base.ui.widget.listener;

import android.content.DialogInterface;

import com.lanmetro.debugtools.DebugLog;

public abstract class QBU_SortingDialogOnClickListener implements DialogInterface.OnClickListener {

    // Initial value
    private String[] mSortingOptionList = null;
    private int mSelectedIndex = 0;
    private int mSelectedDirection = 0;

    /**
     * Call this before the dialog is used, so that a button press without a list tap reports the
     * preselected option.
     */
    public void setDefaultValue(String[] sortingOptionList, int selectedIndex, int selectedDirection) {
        mSortingOptionList = sortingOptionList;
        mSelectedIndex = selectedIndex;
        mSelectedDirection = selectedDirection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:// Descending
                mSelectedDirection = 0;
                break;
            case DialogInterface.BUTTON_POSITIVE:// Ascending
                mSelectedDirection = 1;
                break;
            default: // List Selected
                // Negative values that are not one of the two handled buttons, such as the neutral
                // button, are ignored.
                if (which >= 0) {
                    mSelectedIndex = which;
                }
                return;
        }

        String sortingValue = "";
        // An empty or null list still reaches the callback, with an empty sortingValue.
        if (mSortingOptionList == null || mSortingOptionList.length == 0) {
            DebugLog.log("QBU_SortingDialog - SortingOptionList is null or empty");
        } else if (mSelectedIndex < 0 || mSelectedIndex >= mSortingOptionList.length) {
            DebugLog.log("QBU_SortingDialog - unexpected selected value: direct:" + mSelectedDirection + " or index:" + mSelectedIndex);
            return;
        } else {
            sortingValue = mSortingOptionList[mSelectedIndex];
        }

        onDirectionButtonClick(sortingValue, mSelectedIndex, mSelectedDirection);

    }

    abstract public void onDirectionButtonClick(String sortingValue, int selectedID, int direction);
}
