/*
 * Coroutine body that asks the user to confirm removing a saved server. A stronger warning is used
 * when the server has auto-upload settings. Confirm calls the fragment's removeServer and then
 * dismisses; cancel only dismisses.
 */
package com.zendavel.mobile.qumagie.login

import androidx.appcompat.app.AlertDialog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.hasAutoUploadSettings
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.CoroutineScope

internal class QuMagieLoginFragmentV2ShowServerRemoveConfirmDialogClosure(
    private val server: QCL_Server,
    private val fragment: QuMagieLoginFragmentV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The auto-upload message is picked only when hasAutoUploadSettings is true for this
        // server.
        val msgId = if (server.hasAutoUploadSettings()) {
            R.string.str_confirm_remove_device_with_auto_upload
        } else {
            R.string.str_confirm_remove_device
        }
        val delDialog = AlertDialog.Builder(fragment.mContext, R.style.AlertDialogTheme).apply {
            setTitle(R.string.confrimDelete)
            setMessage(msgId)
            // The dialog cannot be cancelled, so back presses or outside taps do not close it. The
            // user must press confirm or cancel.
            setCancelable(false)
            setPositiveButton(fragment.getString(R.string.confirm)) { dialog, _ ->
                fragment.removeServer(server)
                dialog.dismiss()
            }
            setNegativeButton(fragment.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        }.create()
        delDialog.show()
        // Edit mode is cleared as soon as show returns, before the user answers.
        fragment.editFlag = false
    }
}
