/*
 * Stores the upload/download settings as booleans in the app's private "qumagie_preferences"
 * store: the transfer status notification flag defaults to true and the Wi-Fi-only flag to false.
 * Writes use apply(), so they reach memory at once and are saved to disk later. Writing the
 * Wi-Fi-only flag also signals the UI through showWifiOnlyChangeDialog, and setupTransferringTask
 * restarts the pending transfers.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.uploaddownload

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2

class UploadDownloadSettingViewModel : ViewModel() {

    private val mContext = QuMagieApp.instance.applicationContext

    /**
     * Set to true on every Wi-Fi-only write so an observer can show a dialog; nothing in this
     * class resets it to false.
     */
    val showWifiOnlyChangeDialog = MutableLiveData<Boolean>()

    fun setDisplayNotificationPreference(display: Boolean) {
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean("show_transfer_status_notification_system", display)
        editor.apply()
    }

    fun getDisplayNotificationPreference(): Boolean {
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        return pref.getBoolean("show_transfer_status_notification_system", true)
    }

    fun setWifiOnlyPreference(wifiOnly: Boolean) {
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean("wifi_only", wifiOnly)
        editor.apply()

        // LiveData.setValue must run on the main thread, so setWifiOnlyPreference has to be called
        // from the UI thread.
        showWifiOnlyChangeDialog.value = true
    }

    fun getWifiOnlyPreference(): Boolean {
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        return pref.getBoolean("wifi_only", false)
    }

    /**
     * Once the transfer service is handed to the callback, each direction's uncompleted tasks are
     * stopped and then retried, uploads first and downloads second.
     */
    fun setupTransferringTask() {
        QPhotoManager.getInstance().acquireTransferService {
            it.doAsyncWith(TransferServiceV2.Upload).stopAllUncompletedTask()
            it.doAsyncWith(TransferServiceV2.Upload).retryAllUncompletedTask()

            it.doAsyncWith(TransferServiceV2.Download).stopAllUncompletedTask()
            it.doAsyncWith(TransferServiceV2.Download).retryAllUncompletedTask()
        }
    }
}
