/*
 * Declares a getter and setter pair for an integer tag type.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

public interface TagActionDialogInterface {
    void setTagType(int type);
    int getTagType();
}
