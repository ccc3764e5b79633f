/*
 * Exposes the dialog host a class uses, marked as never null.
 */
package com.lanmetro.base.uiv2.fragment.dialog;

import androidx.annotation.NonNull;

public interface QBUI_DialogHostOwner {

    @NonNull QBUI_DialogHost getDialogHost();
}
