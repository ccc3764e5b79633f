/*
 * Shows the sleep-transfer dialog as a child of this fragment, skipping the cases where it cannot
 * be shown or is already showing.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import androidx.fragment.app.Fragment

/**
 * Show SleepTransferDialog from fragment.
 */
fun Fragment.showSleepTransferDialog() {
    if (!isAdded) return
    val hostActivity = activity
    if (hostActivity?.isFinishing == true) return

    // Committing show() after state is saved throws. The tag lookup keeps a second copy from being
    // added.
    if (childFragmentManager.isStateSaved) return
    if (childFragmentManager.findFragmentByTag(SleepTransferDialogFragment.TAG) != null) return

    SleepTransferDialogFragment()
        .show(childFragmentManager, SleepTransferDialogFragment.TAG)
}
