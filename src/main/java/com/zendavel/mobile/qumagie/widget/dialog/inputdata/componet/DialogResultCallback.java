/*
 * Reports either the confirmed item or a dismissal back to the caller.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

public interface DialogResultCallback {
    void OnDialogConfirm(BaseDialogItem mResultItem);
    void OnDialogDismiss();
}
