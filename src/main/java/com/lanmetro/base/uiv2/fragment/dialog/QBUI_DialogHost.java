/*
 * Declares the contract for an object that shows, stacks, navigates between and dismisses dialog
 * fragments through its own FragmentManager. It also hands back the Fragment that implements it,
 * which the annotation marks as never null.
 */
package com.lanmetro.base.uiv2.fragment.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanmetro.base.uiv2.fragment.QBU_DialogDestination;

public interface QBUI_DialogHost {

    String BUNDLE_FROM_DIALOG_HOST = "BUNDLE_FROM_DIALOG_HOST";

    void dismiss();

    void dismissAllDialog();

    void show(DialogFragment dialog, String tag, boolean isAddDestination, boolean isOldToPop);

    void popAllDialog();

    void navigateTo(QBU_DialogDestination dialogDestination);

    boolean navigateUp();

    FragmentManager getHostManager();

    /**
     * Get the Fragment that implements the interface.
     */
    @NonNull Fragment getDialogHostFragment();
}
