/*
 * Confirms resetting auto-upload to the device named in Args; confirming dismisses the dialog and
 * posts a Result to the parent fragment manager.
 */
package com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload

import android.os.Parcelable
import androidx.core.os.bundleOf
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import kotlinx.parcelize.Parcelize

class ConfirmResetAutoUploadSettingWithIntentServerDialog : BaseMessageDialogFragment() {

    override val title = ""
    /**
     * Lazy so the string and argument lookups run only once the fragment is attached, not at
     * construction.
     */
    override val message: String by lazy { getString(R.string.auto_upload_current_setting_message) + "\n\n" + getString(R.string.reset_autoupload_setting_to_another_device, args.connectionName) }

    override val cancelOnTouchOutside = false

    val args by lazyArgs<Args>()

    companion object {
        const val KEY_CONFIRM_INTENT_ALBUM_SETTING = "Confirm start album setting with intent server"
    }

    @Parcelize
    data class Args(val connectionName: String) : Parcelable {
    }

    @Parcelize
    data class Result(val confrim: Boolean) : Parcelable {
    }

    override fun onConfirm(isChecked: Boolean) {
        dismiss()
        val result = Result(true)
        // The Result class name is both request key and bundle key, so a listener must register
        // under that name.
        parentFragmentManager.setFragmentResult(Result::class.java.name, bundleOf(Result::class.java.name to result))
    }

    override fun onCancel() {
        // Nothing is posted on cancel, so the parent only ever receives a confirmation.
        dismiss()
    }
}
