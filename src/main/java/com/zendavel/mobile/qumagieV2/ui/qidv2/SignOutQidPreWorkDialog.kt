/*
 * Starts signing out of a QID: it checks the server for auto-upload settings, stores the choice on
 * the view model on the main thread, then asks for confirmation or signs out at once.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import com.zendavel.mobile.qumagieV2.common.ext.hasAutoUploadSettings
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SettingQidDetailFragment.signOutQidPreWorkDialog(qid: String, isKeepDevice: Boolean) {
    // An unknown server counts as having no auto-upload settings.
    val server: QCL_Server? = ServerConnectionManager.getServer(qid)

    val containAutoUpload = if (server == null) {
        false
    } else {
        server.hasAutoUploadSettings()
    }

    // View model and dialog work runs on the main thread.
    withContext(Dispatchers.Main) {
        vm.containAutoUpload = containAutoUpload
        vm.qid = qid
        vm.isKeepDevice = isKeepDevice

        if (containAutoUpload) {
            // The id 269511 is passed both here and to getDialogPositiveOnClickListener, so the
            // two must match.
            QBU_DialogManagerV2.showMessageDialog_2Btn(
                context,
                269511,
                getString(com.zendavel.media.R.string.confrimDelete),
                getString(com.zendavel.mobile.qumagie.R.string.str_confirm_remove_device_with_auto_upload),
                null,
                true,
                com.zendavel.media.R.string.confirm,
                getDialogPositiveOnClickListener(269511),
                true,
                com.zendavel.qtshttp.R.string.cancel,
                null,
                true,
                true
            )
        } else {
            vm.signOutQid(qid, isKeepDevice)
        }
    }
}
