/*
 * Asks the user to confirm leaving auto-upload settings opened from another app: confirming
 * finishes the hosting activity, cancelling just closes the dialog, and outside touches are
 * ignored.
 */
package com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment

class ConfirmLeaveAutoUploadSettingDialog : BaseMessageDialogFragment() {

    override val title = ""
    override val message: String by lazy { getString(R.string.confirm_leave_other_app_autoupload_setting) }

    override val cancelOnTouchOutside = false

    override fun onConfirm(isChecked: Boolean) {
        activity?.finish()
    }

    override fun onCancel() {
        dismiss()
    }
}
