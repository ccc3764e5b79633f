/*
 * Removes the stored album or folder auto-upload setting selected by type, then refreshes the
 * settings view model.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.FolderAutoUploadConfig

suspend fun SettingAutoUploadFragment.AutoUploadSettingVm.removeSettingCoroutine(type : Int){
    // 0 = album setting, 1 = folder setting
    if (type == 0) {
        // saveSetting runs before toResumeData, so the data passed to removeSetting is built after
        // the save.
        albumSetting.saveSetting()
        val data = albumSetting.toResumeData()
        AlbumAutoUploadConfig.Companion.removeSetting(data)
    } else if (type == 1) {
        folderSetting.saveSetting()
        val data = folderSetting.toResumeData()
        FolderAutoUploadConfig.Companion.removeSetting(data)
    }
    // Refresh runs for every type, including values other than 0 or 1, which remove nothing.
    refresh()
}
