/*
 * Holds the album and common auto-upload settings for a setup screen, fills both with defaults and
 * then saves them. Defaults are applied album first, then common, and saving runs both on the IO
 * dispatcher.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload

import androidx.lifecycle.ViewModel
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.viewmodel.AlbumAutoUploadSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetUpAlbumAutoUploadVm : ViewModel() {
    val albumSetting = AlbumAutoUploadSetting()
    val commonSetting = CommonAutoUploadSetting()

    val confirmEvent = EventClickHandler()

    suspend fun applyDefaultSetting(){
        albumSetting.applyDefaultValue()
        commonSetting.applyDefaultValue()
    }

    suspend fun applyIntentSetupDefaultSetting(startServerId:String){
        albumSetting.applyDefaultValue()
        // Set after applyDefaultValue so the given server id, not whatever the defaults step
        // writes, is what stays in targetId.
        albumSetting.targetId.value = startServerId
        albumSetting.isIntentSetupMode = true
        commonSetting.applyDefaultValue()
    }

    suspend fun saveSetting(){
        withContext(Dispatchers.IO){
            albumSetting.saveSetting()
            commonSetting.saveSetting()
        }
    }

}
