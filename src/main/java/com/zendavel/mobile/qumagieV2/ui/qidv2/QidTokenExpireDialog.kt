/*
 * Tells the user that a QID has expired, naming the account by its nickname, and on confirm sends
 * the expired QID back as a fragment result; cancelling only closes the dialog.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zendavel.media.R
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.common.library.login.QCL_CloudUtil
import kotlinx.parcelize.Parcelize

class QidTokenExpireDialog : BaseMessageDialogFragment() {

    @Parcelize
    data class Args(val qid: String) : Parcelable

    companion object {
        const val REQUEST_CONFIRM_QID_EXPIRED = "confirm Qid expired"
        const val KEY_EXPIRED_QID = "expired qid"
    }

    val args: Args by lazyArgs()

    override val title: String by lazy {
        getString(R.string.qid_expired)
    }

    override val message: String by lazy {
        // Lazy, so args and context are first read when the base class asks for the message.
        getString(R.string.qid_expired_message, QCL_CloudUtil.getNickInfo(context, args.qid))
    }

    override fun onConfirm(isChecked: Boolean) {
        dismiss()
        // Listeners registered for REQUEST_CONFIRM_QID_EXPIRED read the QID under KEY_EXPIRED_QID.
        setFragmentResult(REQUEST_CONFIRM_QID_EXPIRED, bundleOf(KEY_EXPIRED_QID to args.qid))
    }

    override fun onCancel() {
        dismiss()
    }

    override val cancelOnTouchOutside = false
    override val hasNegativeBtn = true
}
