/*
 * Message dialog telling the user that a qid token has expired. Either button dismisses it and
 * posts a fragment result under one request key.
 */
package com.lanmetro.base.wrapper2.login.dialog.cloudlink

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lanmetro.base.uiv2.common.ext.ParcelableLazyArgument
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.common.library.login.QCL_CloudUtil
import kotlinx.parcelize.Parcelize

class QidTokenExpireDialog : BaseMessageDialogFragment() {

    companion object {
        const val REQUEST_CONFIRM_QID_EXPIRED = "confirm Qid expired"

        /**
         * Result bundle key. It holds the expired qid on confirm and an empty string on cancel.
         */
        const val KEY_EXPIRED_QID = "expired qid"
    }

    @Parcelize
    data class Args(
        val qid: String
    ) : Parcelable

    // Arguments are read from the fragment's bundle under the Args class name
    val args: Args by ParcelableLazyArgument<Args>(Args::class.java.name) {
        // Reading args without arguments set fails at once with IllegalStateException.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override val title: String by lazy {
        getString(R.string.qid_expired)
    }

    override val message: String by lazy {
        // Built on first access by formatting the nickname looked up for args.qid into the
        // localized message.
        getString(R.string.qid_expired_message, QCL_CloudUtil.getNickInfo(context, args.qid))
    }

    /**
     * The user must press a button, because touching outside does not close the dialog.
     */
    override val cancelOnTouchOutside: Boolean = false
    override val hasNegativeBtn: Boolean = true

    override fun onConfirm(isChecked: Boolean) {
        dismiss()

        // Listeners registered for REQUEST_CONFIRM_QID_EXPIRED receive the qid that expired.
        setFragmentResult(
            requestKey = REQUEST_CONFIRM_QID_EXPIRED,
            result = bundleOf(KEY_EXPIRED_QID to args.qid)
        )
    }

    override fun onCancel() {
        dismiss()

        // Listeners can tell a cancel from a confirm only by the empty qid value.
        setFragmentResult(
            requestKey = REQUEST_CONFIRM_QID_EXPIRED,
            result = bundleOf(KEY_EXPIRED_QID to "")
        )
    }
}
