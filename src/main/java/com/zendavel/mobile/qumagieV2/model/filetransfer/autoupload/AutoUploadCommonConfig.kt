/*
 * Holds the auto-upload options and builds them from stored settings and the current device state.
 * loadSetting moves to the IO dispatcher, starts from a default instance, overwrites most fields
 * from Settings, the battery whitelist check and the notification channel state, then returns the
 * result to the calling coroutine. showTransferStatusInQfile is never set there, so it keeps its
 * default of false.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.ext.isAppInBatteryWhiteList
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.util.QCL_NotificationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * With the defaults, every flag is false and uploadHeifMode is 0.
 */
class AutoUploadCommonConfig
    (var isBackgroundUpload: Boolean = false,
     var uploadUseMobileNetwork: Boolean = false,
     var useMobileNetworkToUploadVideo: Boolean = false,
     var uploadOnlyWhenCharging: Boolean = false,
     var showTransferStatusInQfile: Boolean = false,
     var showTransferStatusOnNotification: Boolean = false,
     var ignoreQfileDownloadFolder: Boolean = false,
     var uploadHeifMode: Int = 0) {
    companion object{

        //read the settings on the IO thread
        suspend fun loadSetting(): AutoUploadCommonConfig {
            return withContext(Dispatchers.IO){
                val configuration =  AutoUploadCommonConfig();
                val context = QuMagieApp.instance.applicationContext
                val setting = Settings()
                configuration.uploadUseMobileNetwork = !setting.isAutoUploadWifiOnly //don't upload using mobile network if auto upload is set to wifi-only
                configuration.useMobileNetworkToUploadVideo = setting.autoUploadVideoUsingMobileNetwork
                configuration.uploadOnlyWhenCharging = setting.autoUploadOnlyWhenCharging
                // Background upload is enabled only while the app is on the battery whitelist.
                configuration.isBackgroundUpload = context.isAppInBatteryWhiteList()
                // This is true only while the user keeps the "QuMagie_AutoUpload" notification
                // channel enabled.
                configuration.showTransferStatusOnNotification = QCL_NotificationHelper.isNotificationChannelEnabled(QuMagieApp.instance?.applicationContext,"QuMagie_AutoUpload")
                configuration.ignoreQfileDownloadFolder = setting.autoUploadSkipDownloadfolder
                configuration.uploadHeifMode = setting.autoUpload_uploadHeifMode

                return@withContext configuration
            }
        }
    }

}
