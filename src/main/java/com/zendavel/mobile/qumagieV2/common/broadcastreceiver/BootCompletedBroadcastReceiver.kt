/*
 * Starts the auto-upload service after the device boots or this app is updated, but only when an
 * album auto-upload setting exists. The work runs in a coroutine on the app-wide scope with the IO
 * dispatcher, so onReceive returns at once, and any exception is printed instead of thrown.
 */
package com.zendavel.mobile.qumagieV2.common.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AutoUploadService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BootCompletedBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        QuMagieApp.appScope.launch(Dispatchers.IO) {
            try {
                val action = intent?.action ?: return@launch
                // A null action and any action other than boot completed, package replaced or
                // quick boot power-on end the coroutine without starting the service.
                if (action != Intent.ACTION_BOOT_COMPLETED &&
                    action != "android.intent.action.MY_PACKAGE_REPLACED" &&
                    action != "android.intent.action.QUICKBOOT_POWERON"
                ) {
                    return@launch
                }
                if (AlbumAutoUploadConfig.hasSetting()) {
                    val autoUploadIntent = Intent(context, AutoUploadService::class.java)
                    context?.startService(autoUploadIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
