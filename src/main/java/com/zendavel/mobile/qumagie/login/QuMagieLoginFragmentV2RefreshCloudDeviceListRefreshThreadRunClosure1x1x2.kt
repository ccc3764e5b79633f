/*
 * Posts message 2 to the fragment's progress handler, then shows a no-network sign-in failure
 * dialog whose single button only closes it.
 */
package com.zendavel.mobile.qumagie.login

import androidx.appcompat.app.AlertDialog

import com.zendavel.mobile.qumagie.R

/** Signals the progress handler and shows the "no network" sign-in failure dialog. */
class QuMagieLoginFragmentV2RefreshCloudDeviceListRefreshThreadRunClosure1x1x2(private val fragment: QuMagieLoginFragmentV2) : Runnable {

    override fun run() {
        fragment.mProgressHandler!!.sendEmptyMessage(2)
        val dialog = AlertDialog.Builder(fragment.mContext)
            .setTitle(fragment.resources.getString(R.string.qid_signin_failed_no_network))
            .setMessage(fragment.resources.getString(R.string.qid_signin_failed_no_network_message))
            .setPositiveButton(R.string.yes) { _, _ -> }
            .create()
        // Tapping outside does not dismiss the dialog, so the user has to press the button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
