/*
 * Folder counterpart of the album setup view model: fills the folder and common auto-upload
 * settings with defaults, then saves both.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload

import androidx.lifecycle.ViewModel
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetUpFolderAutoUploadVm : ViewModel() {
    val folderSetting = FolderAutoUploadSetting()
    val commonSetting = CommonAutoUploadSetting()

    val confirmEvent = EventClickHandler()

    suspend fun applyDefaultSetting(){
        folderSetting.applyDefaultValue()
        commonSetting.applyDefaultValue()
    }

    suspend fun saveSetting(){
        // Both saves run off the main thread, folder settings first, and the caller resumes only
        // after both finish.
        withContext(Dispatchers.IO){
            folderSetting.saveSetting()
            commonSetting.saveSetting()
        }
    }

}
