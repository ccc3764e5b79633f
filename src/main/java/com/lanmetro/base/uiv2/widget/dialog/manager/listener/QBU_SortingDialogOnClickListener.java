package com.lanmetro.base.uiv2.widget.dialog.manager.listener;

import android.content.DialogInterface;

import com.lanmetro.debugtools.DebugLog;

/**
 * This defines a callback from DialogInterface.OnClickListener when the user clicks on a button.
 * <p>If you have several multiple sort options implements them and put them into SortingOptionList
 * <p>If you don't implement setButtonSortDirection it will just get 0 or 1
 * <p>If you implement setButtonSortDirection then you will get your own defines.
 * Typically it's like  0: ascending  1: descending or 0: off 1: on
 * <p>These data will be send to your onDirectionButtonClick buttonDirection parameter
 **/
public abstract class QBU_SortingDialogOnClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds the labels shown as radio choices; the selected index is checked against its length
     * before use, so null or empty is allowed.
     */
    private String[] mSortingOptionList = null;
    private int mSelectedIndex = 0;
    private int mSelectedDirection = 0;

    private int       mButtonPositiveDirection;
    private int       mButtonNegativeDirection;
    private boolean   mAssignButtonSorDirection = false;

    public void setDefaultValue(String[] strarray, int selectedIndex,  int buttonDirection) {
        mSortingOptionList = strarray;
        mSelectedIndex = selectedIndex;
        mSelectedDirection = buttonDirection;
    }

    public void setButtonSortDirection(int buttonPositiveSortDirection,  int buttonNegativeSortDirection) {
        mButtonPositiveDirection = buttonPositiveSortDirection;
        mButtonNegativeDirection = buttonNegativeSortDirection;
        // Custom directions only replace the 1/0 defaults when both are non-negative; a negative
        // value leaves the defaults in force, though the fields still store it.
        if(  (buttonPositiveSortDirection >=0) && (buttonNegativeSortDirection >=0 )  ) {
            mAssignButtonSorDirection = true;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mSelectedDirection = mAssignButtonSorDirection ? mButtonPositiveDirection : 1;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mSelectedDirection = mAssignButtonSorDirection ? mButtonNegativeDirection : 0;
                break;
            default:
                // Negative values of which are the dialog buttons (positive, negative, neutral);
                // non-negative ones are list item positions, so only those move the selection.
                if (which >= 0) {
                    // just a radio button click of selected SortByOption.
                    mSelectedIndex = which;
                }
                // A list click only records the index and never reaches onDirectionButtonClick;
                // the callback fires only from the positive or negative button.
                return;
        }

        // With a null or empty option list the callback still fires, with an empty option string
        // and the stored index.
        String selectedOption = "";    // default option
        if ((mSortingOptionList != null) && (mSortingOptionList.length != 0)) {
           if ((mSelectedIndex >= 0) && (mSelectedIndex < mSortingOptionList.length)) {
               selectedOption = mSortingOptionList[mSelectedIndex];
           } else {
               DebugLog.log("QBU_SortingDialog - unexpected selected value:" + " direct:" + mSelectedDirection + " or index:" + mSelectedIndex);
               // An out-of-range index drops the click silently apart from the log, so the
               // callback is skipped.
               return;
           }
        } else {
            DebugLog.log("QBU_SortingDialog - SortingOptionList is null or empty");
        }

        onDirectionButtonClick(selectedOption, mSelectedIndex, mSelectedDirection);

    }

    public abstract void onDirectionButtonClick(String selectedOptionString, int selectedOptionIndex, int buttonDirection);
}
