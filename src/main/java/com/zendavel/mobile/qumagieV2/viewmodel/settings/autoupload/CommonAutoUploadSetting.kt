/*
 * Holds the shared auto-upload options as LiveData for data binding and keeps them in step with
 * the persisted Settings. The mobile-network, video, charging and download-folder switch handlers
 * write their value to Settings at once and post a SettingChange on settingChangeEvent. The
 * background switch only fires battery-whitelist events. The LiveData must first be filled by
 * applyValues, applyDefaultValue or restoreState, because saveSetting and saveInstanceState unwrap
 * values with !!. Instance state travels through the nested Parcelable, which writes five fields
 * in a fixed order.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.common.ext.isAppInBatteryWhiteList
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AutoUploadCommonConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.SettingChange
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.util.QCL_NotificationHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonAutoUploadSetting {
    companion object{

        /**
         * Bundle key shared by saveInstanceState and restoreState; restoreState throws if the
         * bundle holds nothing under it.
         */
        private const val SAVE_INSTANCE_TAG = "CommonTempSetting"
    }

    var appliedDefaultValue: Boolean = false
    /**
     * Application context, so it outlives any screen; used for the notification-channel checks in
     * applyValues and applyDefaultValue.
     */
    val ctx = QuMagieApp.instance.applicationContext
    val settings = Settings()

    val usingMobileNetwork = MutableLiveData<Boolean>()
    /**
     * The switch means "use mobile data" while the stored flag means "Wi-Fi only". So the change
     * is built from the inverse of the switch value first and the value itself second, and the
     * stored flag is whatever the change reports as new.
     */
    val usingMobileNetworkSwitch = SwitchHandler(usingMobileNetwork){ value: Boolean ->
        val change = SettingChange.UploadWifiOnly(!value, value)
        settings.isAutoUploadWifiOnly = change.new
        settingChangeEvent.postValue(change)
        true
    }

    val uploadVideoUsingMobileNetwork = MutableLiveData<Boolean>()
    val uploadVideoUsingMobileNetworkSwitch = SwitchHandler(uploadVideoUsingMobileNetwork){ newValue: Boolean ->
        val change = SettingChange.UploadVideoUsingCellular(newValue, !newValue)
        settings.autoUploadVideoUsingMobileNetwork = change.new
        settingChangeEvent.postValue(change)
        true
    }

    val backgroundUpload = MutableLiveData<Boolean>()
    /**
     * Receiving false fires the event that asks for the battery whitelist, and receiving true
     * fires the one that leaves it. The LiveData is later corrected by
     * updateBackgroundSwitchSetting.
     */
    val backgroundUploadSwitch = SwitchHandler(backgroundUpload){ checked: Boolean ->
        if(!checked){
            enableBatteryWhiteListEvent.value = Unit
        }else{
            disableBatteryWhiteListEvent.value = Unit
        }
        false // the switch is not toggled here; its state follows the battery whitelist
    }
    val enableBatteryWhiteListEvent = LiveEvent<Unit>()
    val disableBatteryWhiteListEvent = LiveEvent<Unit>()

    val uploadWhenCharging = MutableLiveData<Boolean>()
    val uploadWhenChargingSwitch = SwitchHandler(uploadWhenCharging){ newValue: Boolean ->
        val change = SettingChange.UploadOnCharging(newValue, !newValue)
        Settings().autoUploadOnlyWhenCharging = change.new
        settingChangeEvent.postValue(change)
        true
    }

    /**
     * Evaluated once at construction, so later changes to the HEIF preference are not reflected
     * here.
     */
    val showUploadHeifSetting = QuMagieSharedPreferenceDefine.HEIF.showHeifUploadSetting()
    val uploadHeifMode = MutableLiveData<Int>()

    val heifModeClickHandler = EventClickHandler()

    val showTransferStatusOnNotification = MutableLiveData<Boolean>()
    val goToSystemNotificationEvent = LiveEvent<Unit>()
    val showTransferStatusOnNotificationClickHandler = object : ClickHandler {
        override fun onClick(view: View?) {
            goToSystemNotificationEvent.postValue(Unit)
        }
    }

    val ignoreDownloadFolder = MutableLiveData<Boolean>()
    val ignoreDownloadFolderSwitch = SwitchHandler(ignoreDownloadFolder){ newValue: Boolean ->
        val change = SettingChange.ExcludeDownloadFolderContent(newValue, !newValue)
        Settings().autoUploadSkipDownloadfolder = change.new
        settingChangeEvent.postValue(change)
        true
    }

    /**
     * Declared after the handlers that post to it. That works because their lambdas read it only
     * when a switch fires, which is after construction.
     */
    val settingChangeEvent = LiveEvent<SettingChange>()

    suspend fun applyValues(config: AutoUploadCommonConfig){
        // LiveData.setValue must run on the main thread, so all assignments are switched to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            usingMobileNetwork.value = config.uploadUseMobileNetwork
            uploadVideoUsingMobileNetwork.value = config.useMobileNetworkToUploadVideo
            backgroundUpload.value = config.isBackgroundUpload
            uploadWhenCharging.value = config.uploadOnlyWhenCharging
            showTransferStatusOnNotification.value =
                QCL_NotificationHelper.isNotificationChannelEnabled(ctx, "QuMagie_AutoUpload");
            ignoreDownloadFolder.value = config.ignoreQfileDownloadFolder
            uploadHeifMode.value = config.uploadHeifMode
        }
    }

    suspend fun applyDefaultValue(){
        withContext(Dispatchers.Main){
            usingMobileNetwork.value = false
            uploadVideoUsingMobileNetwork.value = false
            uploadWhenCharging.value = false
            ignoreDownloadFolder.value = false
            uploadHeifMode.value = 0
            // The background-upload default is computed on the IO dispatcher by a block given this
            // instance. Its result is assigned back on Main.
            backgroundUpload.value = withContext(Dispatchers.IO, CommonAutoUploadSettingApplyDefaultValueClosure2x1(this@CommonAutoUploadSetting))
            showTransferStatusOnNotification.value =
                QCL_NotificationHelper.isNotificationChannelEnabled(ctx, "QuMagie_AutoUpload");
        }
    }
    /**
     * Sets LiveData directly, so it must be called on the main thread, typically after the user
     * returns from whitelist or notification settings.
     */
    fun updateBackgroundSwitchSetting(ctx: Context){
        backgroundUpload.value = ctx.isAppInBatteryWhiteList()
        val showAutoUploadTransferStatus =
            QCL_NotificationHelper.isNotificationChannelEnabled(ctx, "QuMagie_AutoUpload");
        val oldValue = settings.showAutoUploadTransferStatusInNotification
        // The setting is persisted and an event posted only when the system channel state differs
        // from the stored value. Example: stored true, channel now disabled gives stored false and
        // ShowNotification(true, false).
        if(showAutoUploadTransferStatus != oldValue) {
            settings.showAutoUploadTransferStatusInNotification = showAutoUploadTransferStatus
            settingChangeEvent.postValue(
                SettingChange.ShowNotification(
                    oldValue,
                    showAutoUploadTransferStatus
                )
            )
        }
        showTransferStatusOnNotification.value = showAutoUploadTransferStatus
    }

    fun updateHeifMode(newValue: Int){
        // Skips identical values, so re-selecting the current mode stores nothing and posts
        // nothing. If the LiveData is still null, any mode counts as a change.
        if(newValue != uploadHeifMode.value){
            uploadHeifMode.value = newValue
            val change = SettingChange.UploadHeifModeChange(uploadHeifMode.value!!, newValue)
            Settings().autoUpload_uploadHeifMode = change.new
            settingChangeEvent.postValue(change)
        }
    }

    fun getHeifModeString(ctx: Context, heifMode: Int): String{
        return ctx.getString(QuMagieSharedPreferenceDefine.HEIF.getHeifModeString(heifMode))
    }

    /**
     * Each !! throws if that LiveData was never set. backgroundUpload is not persisted here
     * because it follows the battery whitelist.
     */
    fun saveSetting(){
        Settings().run {
            // Stored inverted: usingMobileNetwork true becomes isAutoUploadWifiOnly false.
            isAutoUploadWifiOnly = !usingMobileNetwork.value!!
            autoUploadVideoUsingMobileNetwork = uploadVideoUsingMobileNetwork.value!!
            autoUploadOnlyWhenCharging = uploadWhenCharging.value!!
            showAutoUploadTransferStatusInNotification = showTransferStatusOnNotification.value!!
            autoUploadSkipDownloadfolder = ignoreDownloadFolder.value!!
            autoUpload_uploadHeifMode = this@CommonAutoUploadSetting.uploadHeifMode.value!!
        }
    }

    /**
     * Only the five user-editable values are saved. The background and notification states come
     * from the system and can be re-read with updateBackgroundSwitchSetting.
     */
    fun saveInstanceState(saveBundle: Bundle){
        saveBundle.putParcelable(SAVE_INSTANCE_TAG,
            CommonAutoUploadSaveInstanceArg(usingMobileNetwork.value!!,
                uploadVideoUsingMobileNetwork.value!!,
                uploadWhenCharging.value!!, ignoreDownloadFolder.value!!,
                uploadHeifMode.value!!))
    }
    /**
     * Restores the same five values that saveInstanceState wrote and leaves the system-derived
     * states untouched.
     */
    fun restoreState(saveBundle: Bundle){
        (saveBundle.getParcelable<CommonAutoUploadSaveInstanceArg>(SAVE_INSTANCE_TAG)!!).run {
            usingMobileNetwork.value = uploadUseMobileNetwork
            uploadVideoUsingMobileNetwork.value = useMobileNetworkToUploadVideo
            uploadWhenCharging.value = uploadOnlyWhenCharging
            ignoreDownloadFolder.value = ignoreQfileDownloadFolder
            this@CommonAutoUploadSetting.uploadHeifMode.value = uploadHeifMode
        }
    }


    data class CommonAutoUploadSaveInstanceArg(var uploadUseMobileNetwork: Boolean = false,
                                              var useMobileNetworkToUploadVideo: Boolean = false,
                                              var uploadOnlyWhenCharging: Boolean = false,
                                              var ignoreQfileDownloadFolder: Boolean = false,
                                              var uploadHeifMode: Int = 0) : Parcelable{


        /**
         * Reads fields in exactly the order writeToParcel writes them. Any nonzero int becomes
         * true, so 1 → true and 0 → false.
         */
        companion object CREATOR : Parcelable.Creator<CommonAutoUploadSaveInstanceArg> {
            override fun createFromParcel(source: Parcel): CommonAutoUploadSaveInstanceArg{
                return CommonAutoUploadSaveInstanceArg(
                    source.readInt() != 0, source.readInt() != 0,
                    source.readInt() != 0, source.readInt() != 0,
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<CommonAutoUploadSaveInstanceArg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 0 because the parcel carries only primitive ints and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Booleans are written as 1 or 0 ints. Changing this order, or adding a field, requires
         * the same change in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (uploadUseMobileNetwork) 1 else 0)
            dest.writeInt(if (useMobileNetworkToUploadVideo) 1 else 0)
            dest.writeInt(if (uploadOnlyWhenCharging) 1 else 0)
            dest.writeInt(if (ignoreQfileDownloadFolder) 1 else 0)
            dest.writeInt(uploadHeifMode)
        }

    }
}
