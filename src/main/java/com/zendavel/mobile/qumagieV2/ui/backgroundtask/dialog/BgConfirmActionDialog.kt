/*
 * Shows a confirm/cancel message dialog whose title and text come from its Parcelable Args. On
 * confirm it posts the args' action code and task id as a fragment result under REQUEST_KEY, then
 * dismisses. Cancel dismisses without posting any result.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.dialog

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import kotlinx.parcelize.Parcelize

class BgConfirmActionDialog : BaseMessageDialogFragment() {

    companion object {
        const val REQUEST_KEY = "Request Confirm user action"
        const val CONFIRM_ACTION = "Action"
        const val CONFIRM_TASK_ID = "TaskId"
    }

    @Parcelize
    data class Args(
        val title: String = "",
        val message: String = "",
        val action: Int,
        val taskId: Long = -1L
    ): Parcelable

    val args: Args by lazyArgs()

    override val title: String by lazy { args.title }

    override val message: String by lazy { args.message }

    override fun onConfirm(isChecked: Boolean) {
        // The checkbox state passed in is not sent back, and a listener reading CONFIRM_TASK_ID
        // gets -1 when no task id was set in Args.
        setFragmentResult(REQUEST_KEY, bundleOf(
            CONFIRM_ACTION to args.action,
            CONFIRM_TASK_ID to args.taskId
        ))
        dismiss()
    }

    override fun onCancel() {
        dismiss()
    }
}
