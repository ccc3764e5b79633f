/*
 * Lets a host react when a dialog fragment is created or dismissed.
 */
package com.zendavel.mobile.qumagie.widget.dialog;

public interface DialogFragmentCallback {
    void onDialogFragmentCreated();
    void OnDialogFragmentDismiss();
}
