/*
 * Backs the general settings screen: most getters read a stored setting through SystemConfig,
 * Settings, QBW_PasscodeUtil or the "qumagie_preferences" SharedPreferences file and push a
 * display value into a LiveData the screen observes, and most setters write the setting and then
 * repost that LiveData. The AI chat, upload AI description and upload AI tag toggles are derived
 * rather than read directly: their checked state combines a model availability status, the stored
 * user choice and AI terms consent, and the click handlers return an AiToggleClickResult that
 * tells the screen to show a dialog, show a toast or go ahead. Two QBW_AiModelStateMonitor
 * instances track model downloads, and init collects their flows for the ViewModel's lifetime.
 * Cache measuring and clearing run on Dispatchers.IO and report back with postValue. The
 * photo-browse methods share two arrays that only getPhotoBrowsePreference fills, so it must run
 * before the others.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.CacheParse
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.ui.aichat.AiChatAvailabilityCache
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiDescAvailability
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.aichat.dialog.QBU_AiToggleBlockDialog
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeUtil
import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability
import com.lanmetro.base.wrapper2.aichat.QBW_AiModelStateMonitor
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.drop

/**
 * Both Settings and SystemConfig are read on every call rather than cached here, so a value
 * changed elsewhere shows up on the next refresh call.
 */
class SettingGeneralViewModel : ViewModel() {
    private val setting = Settings()

    /**
     * Written only by startGetCacheSize, on an IO thread; reading it before the first cache-size
     * computation throws UninitializedPropertyAccessException.
     */
    lateinit var mCacheSize: String
    /**
     * Parallel to mPhotoBrowseType: the stored preference value at index i is labelled by
     * mPhotoBrowseType[i]. Both arrays stay uninitialized until initPhotoBrowseSet runs.
     */
    private lateinit var mPhotoBrowseQuality: Array<CharSequence>
    private lateinit var mPhotoBrowseType: Array<CharSequence>

    /**
     * The application context, so holding it for the ViewModel's lifetime does not keep an
     * activity alive.
     */
    val mContext = QuMagieApp.instance.applicationContext

    val showPhotoBrowseQuality = MutableLiveData<String>()
    private val mShowPasscodeInputPage = MutableLiveData<Event<Boolean>>()
    val showPasscodeInputPage: LiveData<Event<Boolean>>
        get() = mShowPasscodeInputPage

    val setCacheSize = MutableLiveData<String>()
    val mShowAppVersion = MutableLiveData<String>()
    var mShowIcpInfo = MutableLiveData<String>()
    val showWifiOnlyChangeDialog = MutableLiveData<Event<Boolean>>()
    /**
     * Set to true only when QBW_PasscodeUtil reports exactly 1; any other value counts as off.
     */
    var mPasscodeEnable = MutableLiveData<Boolean>()

    /**
     * The order of these entries is the index stored through SystemConfig's video preview setting,
     * so reordering them changes what already-saved values mean.
     */
    private val mVideoPreviewList: IntArray =
        intArrayOf(
            com.zendavel.mobile.qumagie.R.string.str_video_preview_enable_under_wifi,
            com.zendavel.mobile.qumagie.R.string.str_video_preview_always_enable,
            com.zendavel.mobile.qumagie.R.string.str_video_preview_always_disable,
        )
    val showVideoPreviewType = MutableLiveData<String>()

    /**
     * Starts at rule 1 until refreshUploadFileNameRule posts the stored rule;
     * uploadFileNameRuleDisplay maps every new rule to its string resource.
     */
    val uploadFileNameRule = MutableLiveData<Int>(1)
    val uploadFileNameRuleDisplay: LiveData<Int> =
        uploadFileNameRule.map { rule ->
            QuMagieSharedPreferenceDefine.NamingRule.getNamingRuleString(rule)
        }

    val uploadHeicMode = MutableLiveData<Int>()
    val showHeicMode = MutableLiveData<Boolean>(false)
    val uploadDestinationType = MutableLiveData<Int>()

    val selectPlayer = MutableLiveData<String>()
    val selectPlayerQuality = MutableLiveData<String>()

    /**
     * Null until deriveAndPostToggle first posts, which lets the screen tell "not yet known" from
     * an unchecked toggle.
     */
    val isAiChatToggleChecked = MutableLiveData<Boolean?>()

    val aiInlineStatusRes = MutableLiveData<Int?>()
    /**
     * Although lazy, it is first touched by the init collectors, so in practice it is built during
     * construction.
     */
    private val aiModelMonitor: QBW_AiModelStateMonitor by lazy { QBW_AiModelStateMonitor(mContext) }

    /**
     * A getter, so each access reads the monitor's current statusFlow property.
     */
    val aiModelStatusFlow get() = aiModelMonitor.statusFlow

    val isUploadAiDescToggleChecked: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    /**
     * Read-only view; only deriveAndPostUploadAiTagToggle writes the backing field.
     */
    val isUploadAiTagToggleChecked: LiveData<Boolean?> get() = _isUploadAiTagToggleChecked
    private val _isUploadAiTagToggleChecked: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    val isUploadAiDescRowVisible = MutableLiveData<Boolean?>()
    val isAiSettingsVisible = MutableLiveData<Boolean?>()
    val aiDescInlineStatusRes = MutableLiveData<Int?>()
    private val aiDescModelMonitor: QBW_AiModelStateMonitor by lazy {
        QBW_AiModelStateMonitor(mContext, SettingGeneralViewModelAiDescModelMonitorClosure2x1(this))
    }
    /**
     * Holds the wall-clock time of the last finished clear, so every clear posts a new value even
     * when the same LiveData is observed repeatedly.
     */
    private val _cacheClearEvent = MutableLiveData<Long?>()
    val cacheClearEvent: LiveData<Long?> get() = _cacheClearEvent

    /**
     * showHeicMode and uploadHeicMode use .value, so the ViewModel must be created on the main
     * thread. Each of the following launches lives in viewModelScope and is cancelled when the
     * ViewModel is cleared.
     */
    init {
        // Whether the HEIF upload setting is shown
        showHeicMode.value = QuMagieSharedPreferenceDefine.HEIF.showHeifUploadSetting()
        uploadHeicMode.value = setting.uploadHeifMode

        viewModelScope.launch {
            AiChatAvailabilityCache.updates.collect(SettingGeneralViewModelClosure1x1(this@SettingGeneralViewModel))
        }

        viewModelScope.launch {
            aiModelMonitor.inlineStatusFlow.collect(SettingGeneralViewModelClosure2x1(this@SettingGeneralViewModel))
        }

        viewModelScope.launch {
            aiDescModelMonitor.inlineStatusFlow.collect(SettingGeneralViewModelClosure3x1(this@SettingGeneralViewModel))
        }

        viewModelScope.launch {
            // Skip the current status and react only to later changes
            aiDescModelMonitor.statusFlow.drop(1).collect(SettingGeneralViewModelClosure4x1(this@SettingGeneralViewModel))
        }

        viewModelScope.launch {
            AiTermsConsentRepository.state.collect(SettingGeneralViewModelClosure5x1(this@SettingGeneralViewModel))
        }
    }

    /**
     * Reads the consent state synchronously from AiTermsConsentRepository instead of waiting for
     * the state flow collected in init.
     */
    internal fun isAiSettingsVisibleNow(): Boolean =
        deriveAiSettingsVisible(AiTermsConsentRepository.currentState(mContext))

    fun isAiTermsAgreed(): Boolean = AiTermsConsentRepository.currentState(mContext).agreed

    /**
     * Turns a monitor's inline status into a string resource for the toggle's status line; for
     * example DOWNLOAD_PAUSED yields the "download paused" string, and NONE yields null, which
     * clears the line. The when covers all three enum cases without an else.
     */
    internal fun inlineStatusRes(status: QBW_AiModelStateMonitor.InlineStatus): Int? =
        when (status) {
            QBW_AiModelStateMonitor.InlineStatus.DOWNLOADING -> {
                com.lanmetro.base.uiv2.R.string.qbu_ai_toggle_status_downloading
            }

            QBW_AiModelStateMonitor.InlineStatus.DOWNLOAD_PAUSED -> {
                com.lanmetro.base.uiv2.R.string.qbu_ai_toggle_status_download_paused
            }

            QBW_AiModelStateMonitor.InlineStatus.NONE -> {
                null
            }
        }

    /**
     * The result of AiChatAvailabilityCache.get() is discarded; awaiting it first matters because
     * deriveAndPostToggle reads AiChatAvailabilityCache.cached only after that call returns.
     */
    fun refreshAndDeriveAiToggle() {
        viewModelScope.launch {
            AiChatAvailabilityCache.get()
            deriveAndPostToggle()
        }
    }

    /**
     * The toggle can show as available only when the cached status is AVAILABLE and the device
     * locale is supported; a null cache therefore counts as unavailable. postValue makes this
     * callable from any thread.
     */
    internal fun deriveAndPostToggle() {
        val available =
            AiChatAvailabilityCache.cached == QBW_AiChatAvailability.Status.AVAILABLE &&
                QBW_AiChatAvailability.isDeviceLocaleSupported()
        isAiChatToggleChecked.postValue(
            deriveAiToggleChecked(available, setting.isAiChatEnabled, isAiTermsAgreed()),
        )
    }

    /**
     * The checks run in a fixed order: device support first, then locale, then download state.
     * Example: cached DOWNLOADING with a supported locale gives a toast on Wi-Fi and the
     * DOWNLOADING_MOBILE dialog otherwise; cached null becomes UNAVAILABLE and gives
     * DEVICE_NOT_SUPPORTED.
     */
    fun decideAiToggleClick(): AiToggleClickResult {
        // An unknown availability is treated as unsupported
        val status = AiChatAvailabilityCache.cached ?: QBW_AiChatAvailability.Status.UNAVAILABLE
        if (status == QBW_AiChatAvailability.Status.UNAVAILABLE) {
            return AiToggleClickResult.ShowDialog(QBU_AiToggleBlockDialog.Scenario.DEVICE_NOT_SUPPORTED)
        }
        if (!QBW_AiChatAvailability.isDeviceLocaleSupported()) {
            return AiToggleClickResult.ShowDialog(QBU_AiToggleBlockDialog.Scenario.LANGUAGE_NOT_SUPPORTED)
        }
        // The network type is read only after both blocking checks have passed.
        val isWifi =
            QBW_AiModelStateMonitor.currentNetworkType(mContext) == QBW_AiModelStateMonitor.NetworkType.WIFI
        return when (status) {
            QBW_AiChatAvailability.Status.DOWNLOADABLE -> {
                if (isWifi) {
                    AiToggleClickResult.ShowDialog(QBU_AiToggleBlockDialog.Scenario.DOWNLOADABLE_WIFI)
                } else {
                    AiToggleClickResult.ShowDialog(QBU_AiToggleBlockDialog.Scenario.DOWNLOADABLE_MOBILE)
                }
            }

            QBW_AiChatAvailability.Status.DOWNLOADING -> {
                if (isWifi) {
                    AiToggleClickResult.ShowDownloadingToast
                } else {
                    AiToggleClickResult.ShowDialog(QBU_AiToggleBlockDialog.Scenario.DOWNLOADING_MOBILE)
                }
            }

            else -> {
                AiToggleClickResult.Available
            }
        }
    }

    /**
     * The preference is written first so the re-derivation reads the new value.
     */
    fun setAiChatEnabled(enabled: Boolean) {
        setting.isAiChatEnabled = enabled
        deriveAndPostToggle()
    }

    /**
     * The next value comes from preferenceAfterDownloadIntent using the current choice and terms
     * consent; when it equals the current value, nothing is written or reposted.
     */
    fun recordAiChatDownloadIntent() {
        val current = setting.isAiChatEnabled
        val next = preferenceAfterDownloadIntent(current, isAiTermsAgreed())
        if (next == current) return
        setting.isAiChatEnabled = next
        deriveAndPostToggle()
    }

    /**
     * Uses the same two conditions as the availability check in deriveAndPostToggle.
     */
    fun isAiTogglePreferenceWritable(): Boolean =
        AiChatAvailabilityCache.cached == QBW_AiChatAvailability.Status.AVAILABLE &&
            QBW_AiChatAvailability.isDeviceLocaleSupported()

    /**
     * Records the intent before the download starts. The IO launch does not block, so the monitor
     * starts at once with the initial boost while that block runs.
     */
    fun onAiToggleConfirmDownload() {
        recordAiChatDownloadIntent()
        viewModelScope.launch(Dispatchers.IO, block = SettingGeneralViewModelOnAiToggleConfirmDownloadClosure())
        startMonitor(useInitialBoost = true)
    }

    /**
     * statusOf is awaited, but the derivation reads cachedStatusOrNull. The description monitor
     * starts only while the model is DOWNLOADING, and it is handed the status just fetched so it
     * can use it as its starting value.
     */
    fun refreshAndDeriveUploadAiDescToggle() {
        viewModelScope.launch {
            val status = UploadAiDescAvailability.statusOf(mContext, 0L)
            deriveAndPostUploadAiDescToggle()
            if (status == QBW_AiChatAvailability.Status.DOWNLOADING) {
                startAiDescMonitor(prefetchedStatus = status)
            }
        }
    }

    /**
     * Unlike the AI chat toggle, availability here checks only for AVAILABLE, with no locale
     * check, and the row visibility comes from AI terms consent.
     */
    internal fun deriveAndPostUploadAiDescToggle() {
        val status = UploadAiDescAvailability.cachedStatusOrNull()
        isUploadAiDescRowVisible.postValue(isAiSettingsVisibleNow())
        isUploadAiDescToggleChecked.postValue(
            deriveAiToggleChecked(
                status == QBW_AiChatAvailability.Status.AVAILABLE,
                setting.isUploadAiDescEnabled,
                isAiTermsAgreed(),
            ),
        )
    }

    fun refreshUploadAiTagToggle() {
        deriveAndPostUploadAiTagToggle()
    }

    fun setUploadAiTagEnabled(enabled: Boolean) {
        setting.isUploadAiTagEnabled = enabled
        deriveAndPostUploadAiTagToggle()
    }

    /**
     * Availability is always passed as true, so the result depends only on the stored choice and
     * terms consent.
     */
    fun uploadAiTagToggleCheckedNow(): Boolean =
        deriveAiToggleChecked(true, setting.isUploadAiTagEnabled, isAiTermsAgreed())

    internal fun deriveAndPostUploadAiTagToggle() {
        _isUploadAiTagToggleChecked.postValue(uploadAiTagToggleCheckedNow())
    }

    /**
     * The cached status may be null; decideUploadAiDescToggle receives it as it is, together with
     * whether the device is on Wi-Fi right now.
     */
    fun decideUploadAiDescToggleClick(): AiToggleClickResult {
        val status = UploadAiDescAvailability.cachedStatusOrNull()
        return decideUploadAiDescToggle(
            status,
            QBW_AiModelStateMonitor.currentNetworkType(mContext) == QBW_AiModelStateMonitor.NetworkType.WIFI,
        )
    }

    fun setUploadAiDescEnabled(enabled: Boolean) {
        setting.isUploadAiDescEnabled = enabled
        deriveAndPostUploadAiDescToggle()
    }

    fun recordUploadAiDescDownloadIntent() {
        val current = setting.isUploadAiDescEnabled
        val next = preferenceAfterDownloadIntent(current, isAiTermsAgreed())
        if (next == current) return
        setting.isUploadAiDescEnabled = next
        deriveAndPostUploadAiDescToggle()
    }

    /**
     * A null cached status is not writable.
     */
    fun isUploadAiDescPreferenceWritable(): Boolean =
        UploadAiDescAvailability.cachedStatusOrNull() == QBW_AiChatAvailability.Status.AVAILABLE

    /**
     * Same order as onAiToggleConfirmDownload: record the intent, start the download on IO without
     * waiting, then start the monitor with the initial boost.
     */
    fun onUploadAiDescConfirmDownload() {
        recordUploadAiDescDownloadIntent()
        viewModelScope.launch(Dispatchers.IO) {
            UploadAiDescAvailability.triggerDownload(mContext)
        }
        startAiDescMonitor(useInitialBoost = true)
    }

    private fun startAiDescMonitor(
        useInitialBoost: Boolean = false,
        prefetchedStatus: QBW_AiChatAvailability.Status? = null,
    ) {
        aiDescModelMonitor.start(viewModelScope, useInitialBoost, prefetchedStatus)
    }

    /**
     * Stops the monitor, clears the inline status line, then releases UploadAiDescAvailability's
     * status client.
     */
    internal fun stopAiDescMonitor() {
        aiDescModelMonitor.stop()
        aiDescInlineStatusRes.postValue(null)
        UploadAiDescAvailability.releaseStatusClient()
    }

    fun startMonitor(
        useInitialBoost: Boolean = false,
        prefetchedStatus: QBW_AiChatAvailability.Status? = null,
    ) {
        aiModelMonitor.start(viewModelScope, useInitialBoost, prefetchedStatus)
    }

    /**
     * Only stops and clears the status line; the AI chat availability cache is left as it is.
     */
    fun stopAiChatMonitor() {
        aiModelMonitor.stop()
        aiInlineStatusRes.postValue(null)
    }

    fun stopMonitor() {
        stopAiChatMonitor()
        stopAiDescMonitor()
    }

    /**
     * Stops both monitors; the init collectors end with viewModelScope, which the ViewModel
     * framework cancels.
     */
    override fun onCleared() {
        super.onCleared()
        aiModelMonitor.stop()
        aiDescModelMonitor.stop()
    }

    /**
     * Resolves the resource id chosen by QuMagieSharedPreferenceDefine.HEIF for the given mode
     * into text, using the context passed in.
     */
    fun getHeifModeString(
        ctx: Context,
        mode: Int,
    ) = ctx.getString(QuMagieSharedPreferenceDefine.HEIF.getHeifModeString(mode))

    /**
     * Chooses between the China and Global labels based on QCL_RegionUtil.isInChina.
     */
    fun getRegionPreference(): String {
        val regionPreference =
            if (QCL_RegionUtil.isInChina(mContext)) {
                mContext.resources.getString(com.zendavel.media.R.string.qbu_region_china)
            } else {
                mContext.resources.getString(com.zendavel.media.R.string.qbu_region_global)
            }
        return regionPreference
    }

    /**
     * Returns true when the key was never written.
     */
    fun getTransferNotificationSetting(): Boolean {
        val sharedPreferences: SharedPreferences =
            mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("show_transfer_status_notification_system", true)
    }

    /**
     * Stores the value string at qualityIndex, not the index itself, so the saved value survives
     * changes to the label array. Needs initPhotoBrowseSet to have run.
     */
    fun setPhotoBrowsePreference(qualityIndex: Int) {
        val setQuality = mPhotoBrowseQuality[qualityIndex].toString()
        val sharedPreferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("browser_photo_display_quality", setQuality)
        editor.apply()
    }

    /**
     * Fills both arrays before reading the index, which is why this must be the first photo-browse
     * call.
     */
    fun getPhotoBrowsePreference() {
        initPhotoBrowseSet()
        val qualityIndex: Int = getPhotoBrowseSelectedIndex()
        showPhotoBrowseQuality.postValue(mPhotoBrowseType[qualityIndex].toString())
    }

    /**
     * Falls back to "thumbnail" when nothing is stored; indexOf returns -1 when the stored string
     * is not in the value array.
     */
    fun getPhotoBrowseSelectedIndex(): Int {
        val sharedPreferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val quality = "thumbnail"
        val getQuality = sharedPreferences.getString("browser_photo_display_quality", quality)
        return mPhotoBrowseQuality.indexOf(getQuality)
    }

    fun getPhotoBrowseOptions() = mPhotoBrowseType

    fun getVideoPreviewPreference(context: Context) {
        showVideoPreviewType.postValue(getVideoPreviewLabel(context))
    }

    /**
     * Picks the label at the stored index; getVideoPreviewSelectedIndex keeps that index within
     * the three options.
     */
    fun getVideoPreviewLabel(context: Context): String {
        val videoPreviewList = getVideoPreviewOptions(context)
        val selectedIndex = getVideoPreviewSelectedIndex(context)
        return videoPreviewList[selectedIndex]
    }

    fun getVideoPreviewOptions(context: Context): Array<String> {
        val videoPreviewList = mVideoPreviewList.map { res -> context.getString(res) }
        return videoPreviewList.toTypedArray()
    }

    /**
     * An out-of-range stored value, for example 5, becomes 0, the "enable under Wi-Fi" entry.
     */
    fun getVideoPreviewSelectedIndex(context: Context): Int {
        val selectedIndex = SystemConfig.getVideoPreviewSetting(context)
        if (selectedIndex !in mVideoPreviewList.indices) return 0
        return selectedIndex
    }

    fun refreshUploadFileNameRule() {
        val currentRule = SystemConfig.getUploadFileNameRule(mContext)
        uploadFileNameRule.postValue(currentRule)
    }

    /**
     * An invalid rule is logged and dropped, so neither storage nor the LiveData changes.
     */
    fun setUploadFileNameRule(rule: Int) {
        if (!QuMagieSharedPreferenceDefine.NamingRule.isValid(rule)) {
            DebugLog.log("setUploadFileNameRule: invalid rule $rule, ignored")
            return
        }
        SystemConfig.setUploadFileNameRule(mContext, rule)
        uploadFileNameRule.postValue(rule)
    }

    fun getUploadDestinationConfig() {
        val uploadDestination: Int = SystemConfig.getUploadDestinationConfig(mContext)
        uploadDestinationType.postValue(uploadDestination)
    }

    fun setUploadDestinationConfig(type: Int) {
        SystemConfig.setUploadDestinationConfig(mContext, type)
        uploadDestinationType.postValue(type)
    }

    /**
     * Entry 0 shows the manual-choice text, a newline and the current upload path, and entry 1 is
     * "always ask". The colour span starts after the newline and runs to the end; for example with
     * "Choose\n" (7 chars) and "/Photos" it covers characters 7 to 14, so only the path is tinted.
     */
    fun getUploadDestinationTypeList(): Array<CharSequence> {
        val manualText: String = mContext.getString(com.zendavel.media.R.string.str_choose_manually).plus("\n")
        val getUploadPath = SystemConfig.getUploadDestinationPath(mContext)
        val manualPathText =
            SpannableStringBuilder().apply {
                append(manualText)
                append(getUploadPath)
                setSpan(
                    ForegroundColorSpan(mContext.getColor(com.zendavel.mobile.qumagie.R.color.upload_des_color)),
                    manualText.length,
                    length,
                    0,
                )
            }

        val uploadDestinationList: List<CharSequence> =
            listOf(
                manualPathText,
                mContext.getString(com.zendavel.media.R.string.always_ask_me),
            )
        return uploadDestinationList.toTypedArray()
    }

    /**
     * Type 1 gives the stored upload path, type 0 the "always ask" text, and any other type an
     * empty string.
     */
    fun getUploadDestinationString(type: Int): String {
        return when (type) {
            1 -> {
                val getUploadPath = SystemConfig.getUploadDestinationPath(mContext)
                getUploadPath
            }

            0 -> {
                val askMeText: String = mContext.getString(com.zendavel.media.R.string.always_ask_me)
                askMeText
            }

            else -> {
                ""
            }
        }
    }

    private fun initPhotoBrowseSet() {
        mPhotoBrowseType =
            mContext.resources.getTextArray(com.zendavel.mobile.qumagie.R.array.photo_browsing_quality_string_set)
        mPhotoBrowseQuality =
            mContext.resources.getTextArray(com.zendavel.mobile.qumagie.R.array.photo_browsing_quality_value_set)
    }

    /**
     * Posts whether the passcode utility reports exactly 1.
     */
    fun updatePasscodeUI() {
        val isEnable = QBW_PasscodeUtil.getPasscodeEnabled(mContext)
        mPasscodeEnable.postValue(isEnable == 1)
    }

    /**
     * Posts an Event holding whether a passcode is currently on.
     */
    fun gotoPasscodeSetting() {
        val isPinCodeEnable = QBW_PasscodeUtil.getPasscodeEnabled(mContext)
        mShowPasscodeInputPage.postValue(Event(isPinCodeEnable == 1))
    }

    /**
     * On IO: delete the file cache, empty every list table, recompute and post the new size, and
     * only then post the clear event, so observers of cacheClearEvent see a size already updated.
     */
    fun clearCache() {
        viewModelScope.launch(Dispatchers.IO) {
            CacheParse.deleteCache(mContext.getApplicationContext())
            val listTables: Array<String> = QuMagieCacheUtil.listTables
            for (table in listTables) {
                QuMagieCacheUtil.deleteListTable(table)
            }
            startGetCacheSize()
            _cacheClearEvent.postValue(System.currentTimeMillis())
        }
    }

    /**
     * Adds the cache directory sizes to the list table size and formats the sum into text; it runs
     * on an IO thread, which is why it uses postValue.
     */
    private fun startGetCacheSize() {
        val cacheSize: Long = getCacheSize() + QuMagieCacheUtil.getListTableSize()
        mCacheSize = QCL_FileSizeConvert.convertToStringRepresentation(mContext, cacheSize)
        setCacheSize.postValue(mCacheSize)
    }

    fun startGetCacheSizeThread() {
        viewModelScope.launch(Dispatchers.IO) {
            startGetCacheSize()
        }
    }

    /**
     * The external cache directory is null when external storage is unavailable, and then only the
     * internal cache is counted.
     */
    private fun getCacheSize(): Long {
        val cacheDir: File = mContext.cacheDir
        val externalDir: File? = mContext.externalCacheDir
        return if (null != externalDir) {
            getDirSize(cacheDir) + getDirSize(externalDir)
        } else {
            getDirSize(cacheDir)
        }
    }

    /**
     * Sums file lengths depth-first through subdirectories; entries that are neither a file nor a
     * directory add 0.
     */
    private fun getDirSize(dir: File): Long {
        var size: Long = 0
        for (file in dir.listFiles()!!) {
            size +=
                if (file != null && file.isDirectory) {
                    getDirSize(file)
                } else if (file != null && file.isFile) {
                    file.length()
                } else {
                    0
                }
        }
        return size
    }

    /**
     * Uses setValue, so it must be called on the main thread; if the package lookup fails, the
     * error is logged and the version LiveData is left unchanged.
     */
    fun getAppVersion() {
        try {
            val packageMgr: PackageManager = mContext.getPackageManager()
            val packageInfo: PackageInfo? = packageMgr.getPackageInfo(mContext.getPackageName(), 0)
            val versionName: String? = packageInfo?.versionName
            mShowAppVersion.setValue(versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            DebugLog.log(e)
        }
    }

    /**
     * The ICP number is shown only when the language string equals "zh-cn", ignoring case;
     * otherwise an empty string is posted so the line clears. setValue requires the main thread.
     */
    fun getICPInfo() {
        if (QCL_HelperUtil.getLanguageString().equals("zh-cn", ignoreCase = true)) {
            val info: String? = QCL_HelperUtil.getIcpNumber(mContext)
            mShowIcpInfo.setValue(info)
        } else {
            mShowIcpInfo.setValue("")
        }
    }

    /**
     * Defaults to false when the key was never written.
     */
    fun getWifiOnlyPreference(): Boolean {
        val sharedPreferences: SharedPreferences =
            mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("wifi_only", false)
    }

    /**
     * apply() writes in the background, and the dialog event fires right away on the main thread
     * through setValue.
     */
    fun setWifiOnlyPreference(wifiOnly: Boolean) {
        val sharedPreferences: SharedPreferences =
            mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putBoolean("wifi_only", wifiOnly)
        editor.apply()
        showWifiOnlyChangeDialog.setValue(Event(true))
    }

    /**
     * The service arrives through a callback. For uploads and then downloads, each call first
     * stops every unfinished task and then retries them.
     */
    fun setupTransferringTask() {
        QPhotoManager.getInstance().acquireTransferService { service: TransferServiceV2 ->
            service.doAsyncWith(TransferServiceV2.Upload)
                .stopAllUncompletedTask()
            service.doAsyncWith(TransferServiceV2.Upload)
                .retryAllUncompletedTask()
            service.doAsyncWith(TransferServiceV2.Download)
                .stopAllUncompletedTask()
            service.doAsyncWith(TransferServiceV2.Download)
                .retryAllUncompletedTask()
        }
    }

    /**
     * Returns the On label only when the passcode utility reports 1.
     */
    fun getPassCodePreference(): String {
        val isPinCodeEnable: Int = QBW_PasscodeUtil.getPasscodeEnabled(mContext)
        val passcodeOnText: String =
            if (isPinCodeEnable == 1) {
                mContext.getString(com.zendavel.media.R.string.abc_capital_on)
            } else {
                mContext.getString(com.zendavel.media.R.string.abc_capital_off)
            }
        return passcodeOnText
    }

    /**
     * The parameter shadows the field mContext. Returns the long version code of the
     * "com.zendavel.qfile" package, or 0 when that package is not installed.
     */
    fun getQfileVersionCode(mContext: Context): Long {
        try {
            val packageInfo = mContext.packageManager.getPackageInfo("com.zendavel.qfile", 0)
            val versionName = packageInfo.versionName
            val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
            DebugLog.log("Qfile App version: $versionName, version code: $versionCode")

            return versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            DebugLog.log(e)
            return 0L
        }
    }

    fun getHWAcceleratePreference(): Boolean = SystemConfig.getHWAcceleratePreference(mContext)

    fun setHWAcceleratePreference(enableHWAcc: Boolean) {
        SystemConfig.setHWAcceleratePreference(enableHWAcc, mContext)
    }

    /**
     * The stored index is used directly into PLAYER_LIST_IN_SETTING; selectPlayer uses .value, so
     * call this on the main thread.
     */
    fun getPlayerIndex(context: Context): Int {
        val index = SystemConfig.getPlayerIndex(context)
        selectPlayer.value = context.getString(SystemConfig.PLAYER_LIST_IN_SETTING[index])
        return index
    }

    fun setPlayerIndex(
        context: Context,
        playerIndex: Int,
    ) {
        SystemConfig.setPlayerIndex(context, playerIndex)
        selectPlayer.value = context.getString(SystemConfig.PLAYER_LIST_IN_SETTING[playerIndex])
    }

    /**
     * Stored values 0..5 and 32..37 both map down to list indexes 6..1, for example 33 to 5 and 2
     * to 4; any other value, including 64, maps to 0. The label is built from the raw stored
     * value.
     */
    fun getPlayerQualityIndex(context: Context): Int {
        val qualityValue = SystemConfig.getVideoQualitySetting(context)
        selectPlayerQuality.setValue(VideoPlayBackUtilV2.getQualityStringFromQualityValue(context, qualityValue.toInt()))
        val index =
            when (qualityValue.toInt()) {
                0 -> {
                    6
                }

                1 -> {
                    5
                }

                2 -> {
                    4
                }

                3 -> {
                    3
                }

                4 -> {
                    2
                }

                5 -> {
                    1
                }

                32 -> {
                    6
                }

                33 -> {
                    5
                }

                34 -> {
                    4
                }

                35 -> {
                    3
                }

                36 -> {
                    2
                }

                37 -> {
                    1
                }

                else -> {
                    0
                }
            }

        return index
    }

    /**
     * The inverse of getPlayerQualityIndex: indexes 1..6 become 37..32 and any other index becomes
     * 64. For example index 5 stores "33", which reads back as index 5, and index 0 stores "64",
     * which reads back as 0.
     */
    fun setPlayerQualityIndex(
        context: Context,
        playerQualityIndex: Int,
    ) {
        val qualityValue =
            when (playerQualityIndex) {
                1 -> {
                    37
                }

                2 -> {
                    36
                }

                3 -> {
                    35
                }

                4 -> {
                    34
                }

                5 -> {
                    33
                }

                6 -> {
                    32
                }

                else -> {
                    64
                }
            }
        // Stored as a string, which is why getPlayerQualityIndex calls toInt on the value it
        // reads.
        SystemConfig.setVideoQualitySetting(context, qualityValue.toString())
        selectPlayerQuality.setValue(
            VideoPlayBackUtilV2.getQualityStringFromQualityValue(context, qualityValue.toString().toInt()),
        )
    }

    /**
     * The following pairs read and write SystemConfig flags directly and post nothing.
     */
    fun getUploadThumbnailForRemote(): Boolean = SystemConfig.getUploadThumbnailForRemote(mContext)

    fun setUploadThumbnailForRemote(isChecked: Boolean) {
        SystemConfig.setUploadThumbnailForRemote(mContext, isChecked)
    }

    fun isCreateDateAsModifiedDate(): Boolean = SystemConfig.isCreateDateAsModifiedDate(mContext)

    fun setCreateDateAsModifiedDate(isChecked: Boolean) {
        SystemConfig.setCreateDateAsModifiedDate(mContext, isChecked)
    }

    fun isEnableFaceDetection(): Boolean = SystemConfig.isEnableFaceDetection(mContext)

    fun enableFaceDetection(isChecked: Boolean) {
        SystemConfig.enableFaceDetection(mContext, isChecked)
    }

    /**
     * Closed set of outcomes, so a when over them at the caller needs no else: a blocking dialog
     * with its scenario, a toast while the download is already running, or go ahead with the
     * toggle.
     */
    sealed class AiToggleClickResult {
        data class ShowDialog(
            val scenario: QBU_AiToggleBlockDialog.Scenario,
        ) : AiToggleClickResult()

        object ShowDownloadingToast : AiToggleClickResult()

        object Available : AiToggleClickResult()
    }
}
