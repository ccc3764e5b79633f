/*
 * Displayed through showSleepTransferDialog under TAG, which is also the key used there to detect
 * a copy already shown.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity

/**
 * Non-cancelable dialog asking whether to turn on sleep transfer.
 * Either button opens BackgroundTasksActivity with the chosen flag and finishes the host activity.
 */
class SleepTransferDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "SleepTransferDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before the dialog is built and backed by the isCancelable override, so back presses
        // and outside taps cannot dismiss it without a choice.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sleep_transfer_dialog_title)
            .setMessage(R.string.sleep_transfer_dialog_body)
            .setPositiveButton(R.string.str_turn_on) { _, _ ->
                launchBackgroundTasks(sleepTransferEnabled = true)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { _, _ ->
                launchBackgroundTasks(sleepTransferEnabled = false)
            }
            .create()
    }

    override fun isCancelable(): Boolean = false

    private fun launchBackgroundTasks(sleepTransferEnabled: Boolean) {
        // Once the fragment is detached there is no activity to start from, so the tap does
        // nothing.
        val fromActivity = activity ?: return
        fromActivity.startActivity(
            BackgroundTasksActivity.createIntentWithSleepTransfer(fromActivity, sleepTransferEnabled)
        )
        // Finishing the host after starting the new activity means pressing back from
        // BackgroundTasksActivity does not return to this screen.
        fromActivity.finish()
    }
}
