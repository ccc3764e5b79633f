/*
 * Declares a getter and setter pair for an integer match type.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

public interface MatchConditionDialogInterface {
    void setMatchType(int matchType);
    int getMatchType();
}
