/*
 * Exposes the app's stored preferences as typed properties of Settings. Each property is backed by
 * a ReadWriteProperty built by the private SharedPreferenceDelegates factory, so every read or
 * write goes through that delegate. Three SharedPreferences files are opened lazily. Delegates
 * that are handed sessionPrf or developPrf read those lazy values while the instance is being
 * constructed, so declaration order matters. Session values are reached only through the inner
 * SessionPreferenceGroup. Sort order and direction are stored as ints and converted through Sort
 * and Direction.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.Context
import android.content.SharedPreferences
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.LocalStorageHelper
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort
import kotlin.properties.ReadWriteProperty

/**
 * Property initializers run top to bottom during construction. A delegate that reads another
 * property or a lazy file must be declared after it, or construction fails on an uninitialized
 * delegate.
 */
class Settings {

    /**
     * Unlike sessionPrf and developPrf, no delegate below is
     * handed this one, so the lazy block only runs when globalPrf is first read.
     */
    val globalPrf: SharedPreferences by lazy { QuMagieApp.context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE) }

    private val sessionPrf: SharedPreferences by lazy { QuMagieApp.instance.getSharedPreferences("SessionPref", Context.MODE_PRIVATE) }

    /**
     * This is private, so other code changes the logged-in server ID only through
     * session.mainServerID.
     */
    private var loginedServerId by SharedPreferenceDelegates.string(null, "LoginServerID", sessionPrf)
    private var isLoggedOut by SharedPreferenceDelegates.boolean_(false, "is Main Server Logged Out", sessionPrf)

    private val developPrf: SharedPreferences by lazy { QuMagieApp.context.getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE) }

    /**
     * These AI flags pass no prefGroup, so the delegate receives null for the file.
     */
    var isAiChatEnabled by SharedPreferenceDelegates.boolean_(false, "ai_chat_enabled") // default 關閉 AI 聊天入口。
    var isUploadAiTagEnabled by SharedPreferenceDelegates.boolean_(false, "upload_ai_tag_enabled") // default 關閉照片 AI 標籤寫入。
    var isUploadAiDescEnabled by SharedPreferenceDelegates.boolean_(false, "upload_ai_desc_enabled") // default 關閉照片 AI 描述寫入。
    var uploadAiCoachmarkShown by SharedPreferenceDelegates.boolean_(false, "upload_ai_coachmark_shown") // 記錄照片開關 coach mark 是否已展示。
    var photoTagIndexMediaFingerprint: String? by SharedPreferenceDelegates.string(null, "photo_tag_index_media_fingerprint") // 區分各媒體來源的本機標籤索引。

    /**
     * This maps the boolean file-name setting to a naming-rule int. If
     * albumAutoUpload_usingOriginalFileName is true the result is 1; if it is false the result is
     * 0.
     */
    fun albumAutoUploadDefaultNamingRule() = if (albumAutoUpload_usingOriginalFileName) 1 else 0

    var isWifiOnly by SharedPreferenceDelegates.intAsBoolean(0, "wifi_only") // false 表示允許流量上傳
    var isAutoUploadWifiOnly by SharedPreferenceDelegates.intAsBoolean(1, "wifi_only_atuo_upload") // true 表示只有 wifi 才能上傳

    var uploadHeifMode by SharedPreferenceDelegates.int_(0, "upload_heif_mode")

    var autoUploadOnlyWhenCharging by SharedPreferenceDelegates.intAsBoolean(0, "battery_charge_atuo_upload")
    var autoUploadVideoUsingMobileNetwork by SharedPreferenceDelegates.boolean_(false, "auto_upload_video_with_mobile_net_work")
    var showAutoUploadTransferStatusInNotification by SharedPreferenceDelegates.intAsBoolean(1, "show_transfer_status_notification")
    var autoUploadSkipDownloadfolder by SharedPreferenceDelegates.intAsBoolean(0, "skip_downloadfolder")

    var autoUpload_uploadHeifMode by SharedPreferenceDelegates.int_(0, "album_auto_upload_heif_mode")

    var isAlbumAutoUploadDoFirstScan by SharedPreferenceDelegates.intAsBoolean(0, "photo_auto_upload_rule_check")

    var doAppUpgradeFromV1toV2 by SharedPreferenceDelegates.boolean_(false, "app_upgrade_from_v1_to_v2")
    var legacyDatabaseUpgradeSuccess by SharedPreferenceDelegates.boolean_(false, "database_upgrade_from_v1_to_v2")

    // 追蹤已經 reset 過 WorkManager queue 的 trigger 編號。
    var lastProcessedWorkManagerResetTrigger by SharedPreferenceDelegates.int_(0, "last_processed_workmanager_reset_trigger")

    /**
     * Created during construction. Reads through it always reach this Settings instance's
     * delegates.
     */
    val session = SessionPreferenceGroup()

    var showBackgroundTaskSleepModeBanner by SharedPreferenceDelegates.boolean_(true, "show_background_task_sleep_mode_banner")
    var autoUploadGenerateThumbnailForRemote by SharedPreferenceDelegates.boolean_(false, "auto_upload_generate_thumbnail_for_remote_server")

    var autoUploadUseCreateDateAsUploadModifiedDate by SharedPreferenceDelegates.boolean_(
        defaultValue = false,
        preferenceName = "album_auto_upload_use_create_date_instead_of_modified_date"
    )

    var autoUploadFaceDetect by SharedPreferenceDelegates.boolean_(false, "auto_upload_face_detection")

    var albumAutoUpload_usingOriginalFileName by SharedPreferenceDelegates.intAsBoolean(1, "photo_upload_use_original_filename")
    var albumAutoUploadNamingRule by SharedPreferenceDelegates.int_(albumAutoUploadDefaultNamingRule(), "auto_upload_naming_rule")
    var pauseAlbumAutoUpload by SharedPreferenceDelegates.intAsBoolean(0, "pause_photo_auto_upload")
    var albumAutoUploadSource by SharedPreferenceDelegates.int_(0, "auto_upload_select_folder")
    var albumAutoUploadRule by SharedPreferenceDelegates.int_(1, "photo_auto_upload_existing_photos")
    var albumAutoUploadFromDate by SharedPreferenceDelegates.string("", "photo_auto_upload_existing_photos_bydate")
    var albumAutoUploadFolderStructureReconstructType by SharedPreferenceDelegates.int_(4, "nas_autoupload_to_single_folder")
    var albumAutoUploadConflictRule by SharedPreferenceDelegates.int_(1, "upload_conflict_rule_nas")

    var neverHadAutoUploadSetting by SharedPreferenceDelegates.boolean_(true, "havent set autoupload setting")
    var pauseFolderAutoUpload by SharedPreferenceDelegates.intAsBoolean(0, "pause_monitorfolder_auto_upload")
    var folderAutoUploadRule by SharedPreferenceDelegates.int_(1, "monitorfolder_auto_upload_existing_file")
    var folderAutoUploadFromDate by SharedPreferenceDelegates.string("", "monitorfolder_auto_upload_existing_file_bydate")
    var folderAutoUploadConflictRule by SharedPreferenceDelegates.int_(1, "monitorfolder_autoupload_upload_rule")
    /**
     * getDefaultDownloadPath() is called every time a Settings is constructed, even if a path is
     * already stored. Because the delegate is typed String?, callers still see a nullable value.
     */
    var downloadFolderPath by SharedPreferenceDelegates.string(LocalStorageHelper.getDefaultDownloadPath(), "download_folder_path") // 預設下載資料夾

    var upgradeDbToFitRenameSpec by SharedPreferenceDelegates.intAsBoolean(0, "db_overwrite_byserver")
    var isListView by SharedPreferenceDelegates.boolean_(true, "is list view")
    private var _sortType by SharedPreferenceDelegates.int_(0, "file_list_sorting_type")
    /**
     * Each read parses the stored int again through Sort.parseReferenceInt. Each write stores
     * value.toPreferenceInt() in _sortType, so the two conversions must stay inverse for a value
     * to round-trip.
     */
    var sortType
        get() = Sort.parseReferenceInt(_sortType)
        set(value) {
            _sortType = value.toPreferenceInt()
        }
    private var _direction by SharedPreferenceDelegates.int_(0, "file_list_sorting_direction")
    /**
     * This works the same way as sortType, but converts through Direction and is kept in
     * _direction.
     */
    var direction
        get() = Direction.parseReferenceInt(_direction)
        set(value) {
            _direction = value.toPreferenceInt()
        }
    var showHiddenFile by SharedPreferenceDelegates.intAsBoolean(0, "show_hidden_files")
    var hideRecycleBin by SharedPreferenceDelegates.intAsBoolean(0, "hide_recycle_bin")
    var startUploadTimeMs by SharedPreferenceDelegates.long_(-1L, "auto_upload_start_time")

    /**
     * These developer options all live in the qbu_preferences file through developPrf.
     */
    var isEnableDQVMode by SharedPreferenceDelegates.boolean_(false, "dqv_mode", developPrf)
    var isExtraDeveloperOptionEnable by SharedPreferenceDelegates.boolean_(false, "extra_developer_option", developPrf)
    /**
     * This is declared val, so only the delegate's getValue is used and the flag is read-only
     * here. Writing it has to go through the SharedPreferences file directly.
     */
    val isInternalDebugModeOn by SharedPreferenceDelegates.boolean_(false, "diagnostic_log_enable_internal_debug_mode", developPrf)
    var uploadAiDescDebugStatus: String? by SharedPreferenceDelegates.string(null, "ai_desc_debug_status", developPrf)
    var uploadAiDescDebugFlipAtMs by SharedPreferenceDelegates.long_(0L, "ai_desc_debug_flip_at", developPrf)
    var uploadAiWriteDebugFailure: String? by SharedPreferenceDelegates.string(null, "ai_write_debug_failure", developPrf)
    var aiTermsVersionOverride by SharedPreferenceDelegates.string(null, "ai_terms_version_override", developPrf)
    var aiTermsWriteDebugFailure by SharedPreferenceDelegates.boolean_(false, "ai_terms_write_debug_failure", developPrf)
    var isEnablePlaceHolderAnimation by SharedPreferenceDelegates.boolean_(false, "place_holder_animation", developPrf) // 控制 placeholder 動畫開關
    var isEnableScrollLoadPhoto by SharedPreferenceDelegates.boolean_(false, "scroll_to_load_photo", developPrf) // 開發者選項：控制圖片滑動時是否允許優化載入策略
    var glideDiskCacheValue by SharedPreferenceDelegates.string("1GB", "glide_disk_cache_limit", developPrf) // 開發者選項：控制 Glide 磁碟快取大小
    var glideScrollSpeedThreshold by SharedPreferenceDelegates.int_(100, "glide_scroll_speed_threshold", developPrf) // 開發者選項：控制 Glide 滑動速度閾值

    /**
     * This is an inner class, so it can reach Settings' private session delegates. It forwards to
     * them instead of declaring its own, because the factory's ReadWriteProperty<Settings, T> only
     * fits properties whose owner is Settings.
     */
    inner class SessionPreferenceGroup {
        var mainServerID
            get() = loginedServerId
            set(value) {
                loginedServerId = value
            }
        var mainServerLoggedOut
            get() = isLoggedOut
            set(value) {
                isLoggedOut = value
            }
    }

    /**
     * Each function returns a new delegate object per property. The functions pass their arguments
     * on in the order prefGroup, preferenceName, defaultValue, which is reversed from their own
     * parameter order.
     */
    private object SharedPreferenceDelegates {

        fun int_(
            defaultValue: Int = 0,
            preferenceName: String? = null,
            prefGroup: SharedPreferences? = null
        ): ReadWriteProperty<Settings, Int> {
            return SettingsSharedPreferenceDelegatesIntClosure(prefGroup, preferenceName, defaultValue)
        }

        /**
         * This stores the value as an Int, with an Int default, but exposes it as Boolean.
         * Properties built this way keep an int-typed stored value while callers work with true
         * and false.
         */
        fun intAsBoolean(
            defaultValue: Int = 0,
            preferenceName: String? = null,
            prefGroup: SharedPreferences? = null
        ): ReadWriteProperty<Settings, Boolean> {
            return SettingsSharedPreferenceDelegatesIntAsBooleanClosure(prefGroup, preferenceName, defaultValue)
        }

        /**
         * The literal default 0 is accepted as a Long, so 0L is not needed at call sites that omit
         * it.
         */
        fun long_(
            defaultValue: Long = 0,
            preferenceName: String? = null,
            prefGroup: SharedPreferences? = null
        ): ReadWriteProperty<Settings, Long> {
            return SettingsSharedPreferenceDelegatesLongClosure(prefGroup, preferenceName, defaultValue)
        }

        /**
         * This is the Boolean-typed counterpart of intAsBoolean. The two must not be swapped on an
         * existing key, because the stored type would no longer match the delegate's type.
         */
        fun boolean_(
            defaultValue: Boolean = false,
            preferenceName: String? = null,
            prefGroup: SharedPreferences? = null
        ): ReadWriteProperty<Settings, Boolean> {
            return SettingsSharedPreferenceDelegatesBooleanClosure(prefGroup, preferenceName, defaultValue)
        }

        fun float_(
            defaultValue: Float = 0f,
            preferenceName: String? = null,
            prefGroup: SharedPreferences? = null
        ): ReadWriteProperty<Settings, Float> {
            return SettingsSharedPreferenceDelegatesFloatClosure(prefGroup, preferenceName, defaultValue)
        }

        /**
         * The result is always String?, even when a non-null default such as "1GB" or a path is
         * given. Properties like glideDiskCacheValue are therefore nullable to their callers.
         */
        fun string(
            defaultValue: String? = null,
            preferenceName: String? = null,
            prefGroup: SharedPreferences? = null
        ): ReadWriteProperty<Settings, String?> {
            return SettingsSharedPreferenceDelegatesStringClosure(prefGroup, preferenceName, defaultValue)
        }

        fun stringSet(
            defaultValue: Set<String>? = null,
            preferenceName: String? = null,
            prefGroup: SharedPreferences? = null
        ): ReadWriteProperty<Settings, Set<String>?> {
            return SettingsSharedPreferenceDelegatesStringSetClosure(prefGroup, preferenceName, defaultValue)
        }

    }
}
