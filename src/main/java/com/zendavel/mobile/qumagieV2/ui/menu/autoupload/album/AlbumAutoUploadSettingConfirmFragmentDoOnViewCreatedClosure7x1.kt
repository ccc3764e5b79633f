/*
 * Runs when the album auto-upload settings are confirmed. It saves the view model's settings,
 * updates two Settings flags, schedules the media scan work, refreshes the main view model and
 * shows the sleep-transfer dialog, in that order.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.showSleepTransferDialog
import com.zendavel.mobile.qumagieV2.util.Settings
import kotlinx.coroutines.CoroutineScope

internal class AlbumAutoUploadSettingConfirmFragmentDoOnViewCreatedClosure7x1(
        private val fragment: AlbumAutoUploadSettingConfirmFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.setAlbumVm.saveSetting()

        val setting = Settings()
        // Clears the first-scan flag. Below, namingRule 2 gives usingOriginalFileName true and
        // namingRule 0 gives false.
        setting.isAlbumAutoUploadDoFirstScan = false

        // Only naming rule 0 turns off the original file name
        setting.albumAutoUpload_usingOriginalFileName =
                fragment.setAlbumVm.albumSetting.namingRule.value != 0

        // Scheduling comes after saveSetting and both flag writes.
        WorkRequestManager.scheduleScanMediaWorkRequest(QuMagieApp.context)

        fragment.mainVm.refresh()

        fragment.showSleepTransferDialog()
    }
}
