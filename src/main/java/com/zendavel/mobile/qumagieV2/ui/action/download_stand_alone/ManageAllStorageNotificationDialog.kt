/*
 * Shows a one-button note asking for all-files storage access, naming the app, and reports the
 * choice to the caller as a fragment result. Confirm sends true; cancel, back and touching outside
 * send false.
 */
package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zendavel.media.R
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment

class ManageAllStorageNotificationDialog : BaseMessageDialogFragment() {
    override val hasNegativeBtn: Boolean
        get() = false
    override val title: String by lazy {
        getString(R.string.str_note)
    }

    override val message: String by lazy {
        getString(
            R.string.need_manage_external_storage_permission_message,
            getString(R.string.app_name)
        )
    }

    override fun onConfirm(isChecked: Boolean) {
        setFragmentResult(
            CONFIRM_GET_ALL_ACCESS, bundleOf(
                CONFIRM_GET_ALL_ACCESS to true
            )
        )
        dismiss()
    }

    override fun onCancel() {
        setFragmentResult(
            CONFIRM_GET_ALL_ACCESS, bundleOf(
                CONFIRM_GET_ALL_ACCESS to false
            )
        )
        dismiss()
    }

    /**
     * Sends the same false result as onCancel, but does not call dismiss itself.
     */
    override fun onCancelledTouchOutside() {
        setFragmentResult(
            CONFIRM_GET_ALL_ACCESS, bundleOf(
                CONFIRM_GET_ALL_ACCESS to false
            )
        )
    }

    /**
     * Sets dismissFromClickOrBack before reusing onCancel's result and dismissal; returning true
     * marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        dismissFromClickOrBack = true
        onCancel()
        return true
    }

    companion object {
        /**
         * Serves as both the request key and the bundle key of the boolean.
         */
        const val CONFIRM_GET_ALL_ACCESS = "get all access"
    }
}
