/*
 * Holds the app's process-wide settings: SharedPreferences key names with their defaults, integer
 * codes for sort, layout, upload, playback and login choices, some mutable static fields, and
 * static methods that read or write those settings. Most accessors open the same private
 * preference file named by PREFERENCES_NAME, so a value written by one setter is seen by every
 * getter using that key, and writes go through apply(). Upload source and destination settings
 * live instead in a database row keyed by the current server id that getUID returns. A few values
 * are also cached in statics: after setVideoQualitySetting, VIDEO_QUALITY keeps its old value
 * until updateVideoQualitySetting runs again.
 */
package com.zendavel.mobile.qumagie.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import androidx.annotation.IntDef;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagie.database.qumagie.settings.DefaultUploadItem;
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SystemConfig {


	/**
	 * DEBUG and DEBUG_PRINT_OUT are final, so branches guarded by them are fixed at build time.
	 * ENABLE_INTERNAL_DEBUG_MODE is a plain static that starts false and can be changed while the
	 * app runs.
	 */
	public static final boolean DEBUG = true;
	public static final String DEBUG_LOG_TAG = "Qphoto";
	public static boolean ENABLE_INTERNAL_DEBUG_MODE;
	public static final boolean DEBUG_PRINT_OUT = false;
	public static final long PARAM_DEFAULT = -1;
	public static final long DEVICE_REMAIN_SIZE = 0;
	public static final boolean BLOCK_ONLINE_360 = true;

	static {
		// Runs once, when the class is first loaded, so this log line marks the first use of any
		// static member or method here.
		DebugLog.log("com.zendavel.qphoto.common.SystemConfig has been initialized!!!");
	}
	/**
	 * A static final field keeps this object reachable while the class is loaded, so its finalize
	 * hook can log only after the class itself becomes unreachable.
	 */
	private static final Object FINAL = new Object() {
		@Override
		protected void finalize() throws Throwable {
			super.finalize();
			DebugLog.log("com.zendavel.qphoto.common.SystemConfig has been finalized!!!");

		}
	};
	public static final String TAG = "[Qphoto]---";
	/**
	 * Name of the private SharedPreferences file that nearly every accessor below opens. Renaming
	 * it makes every stored setting look absent, so each getter would return its default.
	 */
	public static final String PREFERENCES_NAME = "qumagie_preferences";
	public static final String PREFERENCES_BROW_PHOTO_QUALITY = "browser_photo_display_quality";
	public static final String PREFERENCE_SERVER_ID = "serverID";
	/* preference values */
	public static final String PREFERENCES_BROW_PHOTO_QUALITY_DEFAULT_ALUE = "thumbnail";
	public static final String BROWSE_IN_THUMBNAIL_QULAITY = "thumbnail";
	public static final String BROWSE_IN_ORIGINAL_QUALITY = "origin";
	/**
	 * Login state codes written by setLoginStatus. getLoginStatus returns LOGOUT when nothing has
	 * been stored yet.
	 */
	public static final int CONNECTING = 0x52;
	public static final int LOGOUT = 0x50;
	public static final int LOGINED = 0x51;
	public static final int NOT_LOGIN = 0x5A;
	public static final String PREFERENCES_HIDE_AUTOUPLOAD_STATUSBAR = "hide_autoupload_statusbar";
	public static final int PREFERENCES_HIDE_AUTOUPLOAD_STATUSBAR_DEFAULT_VALUE = 0;
	public static final String PREFERENCES_BATTERY_CHARGE_AUTO_UPLOAD="battery_charge_atuo_upload";
	public static final String PREFERENCES_UPLOAD_RULE="upload_rule";
	public static final int PREFERENCES_GRID_LAYOUT = 1;
	public static final int PREFERENCES_SPAN_LAYOUT = 0;
	public static final String PREFERENCES_THUMBNAIL_UPLOAD = "thumbnail_upload";
	public static final int PREFERENCES_THUMBNAIL_UPLOAD_DEFAULT_VALUE = 0;
	public static final String PREFERENCES_VIDEO_QUALITY_RULE="video_quality_rule";
	public static final String PREFERENCES_CAMERA_INSTANT_UPLOAD_PATH="camera_instant_upload_path";
	public static final String PREFERENCES_VIDEO_PREVIEW = "video_preview";
	/**
	 * Values stored under PREFERENCES_VIDEO_PREVIEW. isVideoPreviewEnable switches on them, and
	 * any other stored number leaves preview off. WIFI_ONLY (0) is also the default that
	 * getVideoPreviewSetting returns.
	 */
	public static final int PREFERENCES_VIDEO_PREVIEW_WIFI_ONLY = 0;
	public static final int PREFERENCES_VIDEO_PREVIEW_ALWAYS_ENABLE = 1;
	public static final int PREFERENCES_VIDEO_PREVIEW_ALWAYS_DISABLE = 2;

	/**
	 * Mutable process-wide choice that starts at VIDEO_QUALITY_RULE_ORIGINAL (2). This class
	 * neither reads nor persists it, so any change lasts only as long as the process.
	 */
	public static int VIDEO_QUALITY_RULE = 2;
	public static final int VIDEO_QUALITY_RULE_LOW = 0;
	public static final int VIDEO_QUALITY_RULE_HIGH = 1;
	public static final int VIDEO_QUALITY_RULE_ORIGINAL = 2;
	public static final int VIDEO_QUALITY_RULE_REALTIME_TRANSCODING = 3;

	public static final int RTT_DISABLE = 0;
	public static final int RTT_ENABLE = 1;
	/**
	 * Equals the gap between each real-time VideoQuality code and its plain counterpart. For
	 * example, V480P is 2, and 2 plus 32 gives RT_480p, 34.
	 */
	public static final int RealTimeMask = 32;

	public static final String PREFERENCES_PLAYER_BACKGROUND = "player_background";
	/**
	 * getPlayerBackgroundPreference falls back to BLUR (0) when nothing is stored.
	 */
	public static final int PREFERENCES_PLAYER_BACKGROUND_BLUR = 0;
	public static final int PREFERENCES_PLAYER_BACKGROUND_BLACK = 1;
	@Deprecated
	public static final String PREFERENCES_STORE_VIDEO_WHEN_NETWORK_SPEED_LAG = "store_video_when_network_speed_lag";
	@Deprecated
	public static final boolean PREFERENCES_STORE_VIDEO_WHEN_NETWORK_SPEED_LAG_VALUE = true;
	public static final String PREFERENCES_LOCAL_FOLDER_SIZE_USED = "local_folder_size_used";
	public static final String PREFERENCES_LOCAL_FOLDER_SIZE = "local_folder_size";
	public static final String PREFERENCES_TAKE_VIDEO_QUALITY = "";
	public static final String PREFERENCES_TAKE_VIDEO_QUALITY_VALUE = "0";
	public static final String PREFERENCES_VIEW_PHOTO_RULE="view_photo_rule";
	public static final String PREFERENCES_CACHE_SETTING="cacheSetting";
	public static final String PREFERENCES_DOWNLOAD_RESOLUTION_IMAGE="download_resolution_for_image";
	public static final String PREFERENCES_CAMERA_SETTING = "camera_setting";
	@Deprecated
	public static final String PREFERENCES_CONTINUOUS_RECORD = "";
	@Deprecated
	public static final boolean PREFERENCES_CONTINUOUS_RECORD_DEFAULT_VALUE = false;
	public static final String PREFERENCES_NETWORK_TYPE_ON_OPEN_CAMERA = "network_type_on_open_camera";
	public static final String PREFERENCES_NETWORK_TYPE_ON_RECORD_START = "network_type_on_record_start";
	public static final String PREFERENCES_ALWAYS_ENABLE_360_ICON = "always_show_360_icon" ;
	public static final boolean PREFERENCES_ALWAYS_ENABLE_360_ICON_DEFAULT_VALUE = true;
	public static final String PREFERENCES_CACHE_FOLDER_PATH = "cache_folder_path" ;
	public static final String PREFERENCES_DOWNLOAD_FOLDER_PATH = "download_folder_path" ;
	public static final String PREFERENCES_DOWNLOAD_RULE = "download_rule" ;
	public static final String PREFERENCES_DEFAULT_UPLOAD_FOLDER = "default_upload_folder" ;
	public static final String PREFERENCES_REGION_SETTING = "region_setting" ;
	public static final String PREFERENCES_VIDEO_PLAYBACK_RESOLUTION = "video_playback_resolution" ;
	public static final String PREFERENCES_VIDEO_PLAYBACK_RESOLUTION_IN_VIEWER = "video_playback_resolution_in_viewer" ;
	/**
	 * Stored as text and parsed to an int by updateVideoQualitySetting. "64" is the same number as
	 * VideoQuality.ORIGIN and as the start value of VIDEO_QUALITY, so a fresh install and the
	 * statics agree.
	 */
	public static final String PREFERENCES_VIDEO_PLAYBACK_RESOLUTION_DEFAULT_VALUE = "64" ;
	public static final String PREFERENCES_REMEMBER_VIDEO_PLAYBACK_RESOLUTION = "remember_video_playback_resolution";
	/**
	 * Image download choices saved as strings. ALWAYS_ASK has the same text "64" as the video
	 * default, but the two are read under different keys, so they never collide.
	 */
	public static final String DOWNLOAD_RESOLUTION_IMAGE_RESOLUTION_ALWAYS_ASK = "64" ;
	public static final String DOWNLOAD_RESOLUTION_IMAGE_RESOLUTION_ORIGINAL = "32" ;
	public static final String DOWNLOAD_RESOLUTION_IMAGE_RESOLUTION_LARGE_THUMB = "0" ;
	public static final String DOWNLOAD_RESOLUTION_IMAGE_RESOLUTION_MEDIUM_THUMB = "1" ;
	public static final String DOWNLOAD_RESOLUTION_IMAGE_RESOLUTION_SMALL_THUMB = "2" ;
	public static final String PREFERENCES_LAYOUT_OTHER_PAGES = "layout_other_pages";
	public static final String PREFERENCES_LAYOUT_SPECIAL_PAGES = "layout_special_pages";
	public static final String PREFERENCES_LAYOUT_PHOTO_PAGE = "layout_photo_page";
	/**
	 * Layout codes saved by setLayoutPreference and returned by getLayoutPreference.
	 * getLayoutDefaultValue can only return DAY_MEDIUM (1) or MONTH_SMALL (2).
	 */
	public static final int PREFERENCES_LAYOUT_DAY_LARGE_WITH_TITLE = 0;
	public static final int PREFERENCES_LAYOUT_DAY_MEDIUM = 1;
	public static final int PREFERENCES_LAYOUT_MONTH_SMALL = 2;
	public static final int PREFERENCES_LAYOUT_YEAR = 3;
	public static final int PREFERENCES_LAYOUT_LIST = 4;
	public static final String PREFERENCES_GRID_LAYOUT_TYPE = "grid_layout_type";
	public static final String PREFERENCES_SHOW_STACK = "show_stack";
	public static final int PREFERENCES_STACK_LIST = 80;
	public static final int PREFERENCES_VIEWER_DETAIL = 20;
	public static final int PREFERENCES_VIEWER_DETAIL_FAIL = 30;
	public static final String PREF_MSP_LICENSE_STATUS = "msp_license_status";
	public static final String PREF_MSP_STATUS = "msp_status";
	public static final String PREF_NOT_SHOW_CAYIN_PLAYER_ERROR_AGAIN = "do_not_show_cayin_player_error_msg_again";
	public static final boolean PREF_NOT_SHOW_CAYIN_PLAYER_ERROR_AGAIN_DEFAULT_VALUE = false;
	public final static String PREF_SHOW_CHECK_CAYIN_LICENSE_WARNING = "show_check_cayin_license_warning";
	public static final boolean PREF_SHOW_CHECK_CAYIN_LICENSE_WARNING_DEFAULT_VALUE = true;

	/**
	 * These keys are private, so they are reached only through their getter and setter pairs
	 * further down. Those methods also fix each default, for example 1 for the file name rule and
	 * true for the no-thumbnail reminder.
	 */
	private static final String PREFERENCE_UPLOAD_THUMBNAIL_FOR_REMOTE = "upload_thumbnail_for_remote";
	private static final String PREFERENCE_SHOW_NO_THUMBNAIL_REMINDER = "show_no_thumbnail_reminder";
	private static final String PREFERENCE_OCR_LANGUAGE = "ocr_language";
	public static final int NonSupportOCRLanguage = -1;
	private static final String PREFERENCE_DETECT_FACE_AND_UPLOAD = "detect_face_and_upload";
	private static final String PREFERENCE_CHECK_UX_PROGRAM = "ux_program_dialog_mechanism_introduced";
	private static final String PREFERENCE_HAS_CHECKED_BACKUP_SETTING_FOR_QAP="has_checked_backup_setting_for_qap";
	private static final String PREFERENCE_UPLOAD_FILE_NAME_RULE="upload_file_name_rule";
	private static final String PREFERENCES_CREATE_DATE_AS_MODIFIED_DATE = "create_date_as_modified_date";
	public static final String PREFERENCES_UPLOAD_READY_TO_DELETE_DB_CREATED="upload_ready_to_delete_db_created";
	public static final String SERVER_LIST_PATH = "server.xml";
	public static final String PHOTO_GRID_THUMBNAIL = "GRID_THUMBNAIL";

	public static final String PREFERENCES_PHOTO_AUTO_UPLOAD_RULE_CHECK="photo_auto_upload_rule_check";
	public static final String PREFERENCES_PHOTO_AUTO_UPLOAD_EXISTING_PHOTOS_BYDATE="photo_auto_upload_existing_photos_bydate";
	public static final String PREFERENCES_PHOTO_AUTO_UPLOAD_EXISTING_PHOTOS="photo_auto_upload_existing_photos";
	public static final String PREFERENCES_PHOTO_UPLOAD_USE_ORIGINAL_FILENAME = "photo_upload_use_original_filename";
	public static final int PREFERENCES_PHOTO_UPLOAD_USE_ORIGINAL_FILENAME_DEFAULT_VALUE = 0;
	public static final String PREFERENCES_PAUSE_PHOTO_AUTO_UPLOAD = "pause_photo_auto_upload";
	public static final String PREFERENCES_RESET_PHOTO_AUTO_UPLOAD = "reset_photo_auto_upload";

	//qgenie_initial_setting
	public static final String PREFERENCES_NAME_QGENIE_INITIAL_SETTING="qgenie_initial_setting";
	public static final String PREFERENCES_QGENIE_AUTOUPLOAD_REALPATH="qgenie_autoupload_realpath";
	public static final String PREFERENCES_NAS_AUTOUPLOAD_REALPATH="nas_autoupload_realpath";
	public static final String PREFERENCES_NAS_AUTOUPLOAD_DISPLAYPATH="nas_autoupload_displaypath";
	public static final String PREFERENCES_QGENIE_AUTOUPLOAD_DISPLAYPATH="qgenie_autoupload_displaypath";
	public static final String PREFERENCES_NAS_MONITOR_REALPATH="nas_monitor_realpath";
	public static final String PREFERENCES_NAS_MONITOR_DISPLAYPATH="nas_monitor_displaypath";
	public static final String PREFERENCES_AUTO_UPLOAD_SELECT_FOLDER="auto_upload_select_folder";
	public static final String PREFERENCES_AUTO_UPLOAD_SELECT_FOLDER_QGENIE="auto_upload_select_folder_qgenie";
	public static final String PREFERENCES_NAS_AUTOUPLOAD_TO_SINGLE_FOLDER="nas_autoupload_to_single_folder";
	public static final String PREFERENCES_QGENIE_AUTOUPLOAD_TO_SINGLE_FOLDER="qgenie_autoupload_to_single_folder";
	public static final String PREFERENCES_SORT_OPTION_PHOTO_PAGE="sort_option_photo_page";
	public static final String PREFERENCES_SORT_OPTION_VIDEO_PAGE="sort_option_video_page";
	public static final String PREFERENCES_SORT_OPTION_FOLDER_PAGE="sort_option_folder_page";
	public static final String PREFERENCES_SORT_OPTION_ALBUM_PHOTO_PAGE="sort_option_album_photo_page";
	public static final String PREFERENCES_SORT_OPTION_IMAGE_SEARCH_RESULT="sort_option_image_search_result";
	public static final String PREFERENCES_SORT_OPTION_SEARCH_RESULT="sort_option_search_result";
	public static final String PREFERENCES_VIDEO_PLAYBACK_PLAYER="video_playback_player";
	/**
	 * The default 3 is VIDEO_PLAYBACK_ALWAYS_ASK_ME. Player codes 0 to 3 match positions in
	 * PLAYER_LIST_IN_SETTING, so a stored code lines up with its label by index.
	 */
	public static final int PREFERENCES_VIDEO_PLAYBACK_PLAYER_DEFAULT_VALUE = 3;
	public static final int VIDEO_PLAYBACK_QUMAGIE_VLC_PLAYER = 0;
	public static final int VIDEO_PLAYBACK_NATIVE_PLAYER = 1;
	public static final int VIDEO_PLAYBACK_OTHER_PLAYER = 2;
	public static final int VIDEO_PLAYBACK_ALWAYS_ASK_ME = 3;
	/**
	 * Resolution choices numbered 0 to 7. They differ from the VideoQuality codes (720P is 4 here,
	 * but V720P is 3), so a value from one set must not be read as the other.
	 */
	public static final int VIDEO_PLAYBACK_RESOLUTION_ORIGINAL = 0;
	public static final int VIDEO_PLAYBACK_RESOLUTION_240P = 1;
	public static final int VIDEO_PLAYBACK_RESOLUTION_360P = 2;
	public static final int VIDEO_PLAYBACK_RESOLUTION_480P = 3;
	public static final int VIDEO_PLAYBACK_RESOLUTION_720P = 4;
	public static final int VIDEO_PLAYBACK_RESOLUTION_1080P = 5;
	public static final int VIDEO_PLAYBACK_RESOLUTION_AUTO = 6;
	public static final int VIDEO_PLAYBACK_RESOLUTION_ASK_ANYTIMES = 7;
	public static final String PREFERENCES_SLIDESHOW_ORDER="SlideShowOrder";
	public static final String PREFERENCES_BGM_ORDER="BGMOrder";
	/**
	 * PREFERENCES_SLIDESHOW_ORDER_DEFAULT_VALUE repeats the text "seq" instead of referring to
	 * LIST_ORDER_SEQUENTIAL, so changing one requires changing the other to keep them equal.
	 */
	public static final String LIST_ORDER_RANDOM = "ren";
	public static final String LIST_ORDER_SEQUENTIAL = "seq";
	public static final String PREFERENCES_SLIDESHOW_ORDER_DEFAULT_VALUE = "seq";
	public static final String PREFERENCES_SLIDE_SHOW_MUSIC_PLAY_SETTING = "enable_bgm";
	public static final String PREFERENCES_BGM_SELCET = "bgm";

	public static final String PREFERENCES_SLIDESHOW_TIMER="slideshow_timer";
	/**
	 * Kept as text. getSlideShowDurationBySetting reads it with literal copies of this key and of
	 * this default, so all three must change together.
	 */
	public static final String PREFERENCES_SLIDESHOW_TIMER_DEFAULT_VALUE="3000";
	public static final String PREFERENCES_SLIDESHOW_TIMER_MESSAGE = "show_slideshow_timer_message";
	public static final String PREFERENCES_UPLOAD_CONFLICT_RULE_NAS="upload_conflict_rule_nas";
	public static final String PREFERENCES_UPLOAD_CONFLICT_RULE_QGENIE="upload_conflict_rule_qgenie";
	public static final String PREFERENCES_HARDWARE_ACCELERATED = "enable_iomx";
	public static final String PREFERENCES_HARDWARE_ACCELERATED_MIGRATED = "hw_accelerate_pref_migrated";
	public static final boolean PREFERENCES_HARDWARE_ACCELERATED_DEFAULT_VALUE = true;
	public static final String PREFERENCES_PHOTO_UPLOAD_FORDER_PATH = "PreferencesPhotoUploadForderPath";
	public static final String PREFERENCES_UPLOAD_LIST_NAME = "PreferencesUploadListName";
	public static final String PREFERENCES_UPLOAD_LIST_PATH = "PreferencesUploadListPath";
	public static final String PREFERENCES_UPLOAD_LIST_CONTENT = "PreferencesUploadListContent";
	public static final String PREFERENCES_UPLOAD_LIST = "PreferencesUploadList";

	public static final String PREFERENCES_QGENIE_PHOTO_AUTO_UPLOAD_RULE_CHECK = "qgenie_photo_auto_upload_rule_check";
	public static final String PREFERENCES_QGENIE_PHOTO_AUTO_UPLOAD_EXISTING_PHOTOS_BYDATE = "qgenie_photo_auto_upload_existing_photos_bydate";
	public static final String PREFERENCES_QGENIE_PHOTO_AUTO_UPLOAD_EXISTING_PHOTOS = "qgenie_photo_auto_upload_existing_photos";
	public static final String PREFERENCES_QGENIE_PHOTO_UPLOAD_USE_ORIGINAL_FILENAME = "qgenie_photo_upload_use_original_filename";
	public static final int PREFERENCES_QGENIE_PHOTO_UPLOAD_USE_ORIGINAL_FILENAME_DEFAULT_VALUE = 0;
	public static final String PREFERENCES_PAUSE_QGENIE_PHOTO_AUTO_UPLOAD = "pause_qgenie_photo_auto_upload";
	public static final String PREFERENCES_RESET_QGENIE_PHOTO_AUTO_UPLOAD = "reset_qgenie_photo_auto_upload";
	public static final String PREFERENCES_MONITORFOLDER_PHOTO_AUTO_UPLOAD_RULE_CHECK = "monitorfolder_auto_upload_rule_check";
	public static final String PREFERENCES_MONITORFOLDER_PHOTO_AUTO_UPLOAD_EXISTING_FILE_BYDATE = "monitorfolder_auto_upload_existing_file_bydate";
	public static final String PREFERENCES_MONITORFOLDER_PHOTO_AUTO_UPLOAD_EXISTING_FILE = "monitorfolder_auto_upload_existing_file";
	public static final String PREFERENCES_MONITORFOLDER_AUTOUPLOAD_TO_SINGLE_FOLDER="monitorfolder_autoupload_to_single_folder";
	public static final String PREFERENCES_MONITORFOLDER_AUTOUPLOAD_UPLOAD_RULE="monitorfolder_autoupload_upload_rule";
	public static final String PREFERENCES_PAUSE_MONITORFOLDER_AUTO_UPLOAD = "pause_monitorfolder_auto_upload";
	public static final String PREFERENCES_RESET_MONITORFOLDER_AUTO_UPLOAD = "reset_monitorfolder_auto_upload";
	public static final String PREFERENCES_AUTO_UPLOAD_SELECT_MONITOR_FOLDER="auto_upload_select_monitor_folder";
	public static final String PREFERENCES_AUTO_UPLOAD_FOREGROUND_SERVICE="auto_upload_foreground_service";
	public static final String PREFERENCE_AUTO_UPLOAD_USING_QFILE = "auto_upload_using_qfile";
	public static final int PHOTO_UPLOAD_RULE_CHECK_YES = 1 ;
	public static final int PHOTO_UPLOAD_RULE_CHECK_NO = 0 ;

	/**
	 * Choices for uploading existing photos, with RESUME (2) next to yes and no. The
	 * AUTOUPLOAD_RESUME_* codes below are result codes with their own numbering, from 0 for no
	 * error up to 999 for success.
	 */
	public static final int PHOTO_AUTO_UPLOAD_RULE_EXISTING_YES = 1 ;
	public static final int PHOTO_AUTO_UPLOAD_RULE_EXISTING_NO = 0 ;
	public static final int PHOTO_AUTO_UPLOAD_RULE_EXISTING_RESUME = 2 ;

	public static final int AUTOUPLOAD_RESUME_ERROR_NONE = 0 ;
	public static final int AUTOUPLOAD_RESUME_ERROR_SERVERDATA = 1 ;
	public static final int AUTOUPLOAD_RESUME_ERROR_MOBILESOURCE = 2 ;
	public static final int AUTOUPLOAD_RESUME_ERROR_NASFOLDER = 3 ;
	public static final int AUTOUPLOAD_RESUME_SUCCESS = 999 ;

	public static final int SETUP_AUTOUPLOAD_NAS = 0 ;
	public static final int SETUP_AUTOUPLOAD_QGENIE = 1 ;
	public static final int SETUP_MONITORFILE_NAS = 2 ;

	/**
	 * PERMISSION_DENY (4) and the quota-or-permission code (46) have the same numbers as the
	 * matching chunked-start codes below. Success differs, though: 1 here and 0 for a chunked
	 * start, so a result must be checked against the set that produced it.
	 */
	public static final int UPLOAD_STATUS_FAIL = -1 ;
	public static final int UPLOAD_STATUS_SUCCESS = 1 ;
	public static final int UPLOAD_STATUS_PERMISSION_DENY = 4 ;
	public static final int UPLOAD_STATUS_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR = 46;

	public static final int START_CHUNKED_UPLOAD_STATUS_ERR_QBOX_NO_SUCH_USER = -4 ;
	public static final int START_CHUNKED_UPLOAD_STATUS_WFM2_OPEN_FILE_FAIL = 7 ;
	public static final int START_CHUNKED_UPLOAD_STATUS_WFM2_PERMISSION_DENY = 4 ;
	public static final int START_CHUNKED_UPLOAD_STATUS_SUCCESS = 0 ;
	public static final int START_CHUNKED_UPLOAD_STATUS_WFM2_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR = 46;

	public static final int AUTO_UPLOAD_NULL = 0 ;

	/**
	 * BATTERY_UPLOAD_ONLY_CHARGE and AUTO_UPLOAD_ALL_CONTENT both equal 1, so a bare number does
	 * not say which setting it came from. Read each value back under its own key.
	 */
	public static final int BATTERY_UPLOAD_WHATEVER_CHARGE = 0 ;
	public static final int BATTERY_UPLOAD_ONLY_CHARGE = 1 ;
	public static final int AUTO_UPLOAD_ALL_CONTENT = 1 ;
	public static final int AUTO_UPLOAD_CAMERA_ROLL_ONLY = 2 ;
	public static final int AUTO_UPLOAD_CUSTOM = 3 ;

	public static final int AUTO_UPLOAD_FOREGROUND_DISABLE = 0 ;
	public static final int AUTO_UPLOAD_FOREGROUND_ENABLE = 1 ;
	/**
	 * NOSET (-1) means no foreground choice has been made yet, as distinct from the explicit
	 * disable (0) and enable (1).
	 */
	public static final int AUTO_UPLOAD_FOREGROUND_NOSET = -1 ;
    public static final String PREFERENCES_SHOW_OPEN_VIDEO_MESSAGE = "show_open_video_message";

	public static final int AUTOUPLOAD_TO_SUB_FOLDER = 0 ;
	public static final int AUTOUPLOAD_TO_SINGLE_FOLDER = 1 ;

	/**
	 * For copy and move, ALWAYSASKME is 999, but for uploads UPLOAD_ALWAY_ASK_ME is 3. The two
	 * rule sets share 0 and 1 but are not interchangeable beyond that.
	 */
	public static final int COPYMOVE_OVERWRITE = 0 ;
	public static final int COPYMOVE_SKIP = 1 ;
	public static final int COPYMOVE_ALWAYSASKME = 999 ;
	public static final int COPYMOVE_RENAME = 2 ;

	public static final int DOWNLOAD_OVERWRITE = 0 ;
	public static final int DOWNLOAD_SKIP = 1 ;
	/**
	 * Unassigned static ints start at 0, so these three begin at 0, 1 and 0, which are
	 * DOWNLOAD_OVERWRITE, UPLOAD_SKIP and COPYMOVE_OVERWRITE. None of them is written to
	 * preferences by this class.
	 */
	public static int DOWNLOAD_WRITE_RULE ;
	public static int UPLOAD_WRITE_RULE = 1 ;
	public static int MOVE_WRITE_RULE ;

	public static final int UPLOAD_OVERWRITE = 0 ;
	public static final int UPLOAD_SKIP = 1 ;
	public static final int UPLOAD_RENAME = 2 ;
	public static final int UPLOAD_ALWAY_ASK_ME = 3 ;

	public static final int UPLOAD_FROM_ALBUM = 0 ;
	public static final int UPLOAD_FROM_DOWNLOAD_FOLDER = 1 ;
	public static final int UPLOAD_FROM_DEVICE_STORAGE = 2 ;

	public static final int UPLOAD_DEST_ALWAY_ASK_ME = 0 ;
	public static final int UPLOAD_DEST_CUSTOM_PATH = 1 ;

	/**
	 * One shared metrics object, created empty. DENSITY_DPI, WINDOW_WIDTH and WINDOW_HEIGHT read
	 * as 0 until some code assigns them, and nothing here fills them.
	 */
	public static DisplayMetrics DISPLAY_METRICS = new DisplayMetrics() ;
	public static int DENSITY_DPI ;
	public static int WINDOW_WIDTH;
	public static int WINDOW_HEIGHT;//View Photo Rule
	/**
	 * Starts at 0, which is VIEW_PHOTO_RULE_LOW, because it is never assigned here.
	 */
	public static int VIEW_PHOTO_RULE;
	public static final int VIEW_PHOTO_RULE_HIGH = 1 ;
	public static final int VIEW_PHOTO_RULE_LOW = 0 ;
	public static int WEBDAV_TURNON = 0 ;
	public static String WEBDAV_PORT = "80" ;

	public static int DISPLAY_PHOTO_THUMB = 1 ;
	public static int ENABLE_DEBUG_TOAST = 0 ;

	//Preferences for sign in helper
	public static final String PREFERENCES_AUTO_LOGIN = "auto_login";
	public static final String PREFERENCES_WIFI_ONLY_AUTO_UPLOAD = "wifi_only_atuo_upload";
	public static final String PREFERENCES_WIFI_ONLY = "wifi_only";
	/**
	 * isWiFiOnlyState passes its own literal false rather than this constant, so the two defaults
	 * must stay in step by hand.
	 */
	public static final boolean PREFERENCES_WIFI_ONLY_DEFAULT_VALUE = false;

	public static final String QUMAGIE_PREFERENCES_SORT_ORDER = "qumagie_sort_order";
	public static final String QUMAGIE_PREFERENCES_SORT_OPTION = "qumagie_sort_options";
	public static final String QUMAGIE_PREFERENCES_MY_ALBUM_SORT_OPTION = "qumagie_myalbum_sort_options";
	public static final String QUMAGIE_PREFERENCES_MY_ALBUM_SORT_ORDER = "qumagie_myalbum_sort_order";
	public static final String QUMAGIE_PREFERENCES_MY_ALBUM_LIST_FILTER = "qumagie_myalbum_list_filter";
	public static final String QUMAGIE_PREFERENCES_SHARE_ALBUM_SORT_OPTION = "qumagie_share_album_sort_options";
	public static final String QUMAGIE_PREFERENCES_SHARE_ALBUM_SORT_ORDER = "qumagie_share_album_sort_order";
	public static final String QUMAGIE_PREFERENCES_SHARE_ALBUM_LIST_FILTER = "qumagie_share_album_list_filter";


	public static boolean AUTO_LOGIN = false ;

	public static final String RESULT_SELECT_ALBUM_ID = "SELECT_ALBUM_ID";
	public static boolean UPDATE_SERVERLIST = false ;
	/**
	 * SORT_BY_* and SORT_OPTION_* number the same ideas differently (title is 0 in the first set
	 * and 5 in the second). Use the set that matches the key a value was stored under.
	 */
	public static final int SORT_BY_TITLE = 0 ;
	public static final int SORT_BY_TYPE = 1 ;
	public static final int SORT_BY_DATE_IMPORTED = 2 ;
	public static final int SORT_BY_MODIFY_TIME = 3 ;
	public static final int SORT_BY_DATE_TAKEN = 4 ;
	public static final int SORT_BY_FILE_SIZE = 5;
	public static final int SORT_BY_COLOR = 6;
	public static final int SORT_BY_RATING = 7;

	public static final int SORT_ORDER_ASC = 0 ;
	public static final int SORT_ORDER_DESC = 1 ;
	public static final int SORT_OPTION_DATE_TAKEN = 0;
	public static final int SORT_OPTION_MODIFIED_DATE = 1;
	public static final int SORT_OPTION_DATE_IMPORTED = 2;
	public static final int SORT_OPTION_TYPE = 3;
	public static final int SORT_OPTION_RATING = 4;
	public static final int SORT_OPTION_TITLE = 5;
	public static final int SORT_OPTION_FILE_SIZE = 6;
	public static final int SORT_OPTION_COLOR_LABEL = 7;
	public static final int SORT_OPTION_NAME = 8;

	public static final int SORT_OPTION_ALBUM_TITLE = 0;
	public static final int SORT_OPTION_ALBUM_LAST_MODIFIED = 1;
	public static final int SORT_OPTION_ALBUM_CREATE_TIME = 2;
	/**
	 * Title string ids listed in the order of SORT_OPTION_ALBUM_TITLE, _LAST_MODIFIED and
	 * _CREATE_TIME (0, 1, 2), so an album sort code picks its label by index. Arrays.asList gives
	 * a fixed-size list, so add and remove throw UnsupportedOperationException.
	 */
	public static final List<Integer> ALBUM_SORT_TITLE = Arrays.asList(R.string.title,R.string.str_album_last_modified,R.string.str_album_create_time);

	public static final int FILE_TYPE_PHOTO = 0 ;
	public static final int FILE_TYPE_VIDEO = 1 ;
	public static final int FILE_TYPE_ALL_MEDIA = 2 ;
	public static final String FILE_NAME = "item_file_name" ;
	public static final String FILE_MD = "item_file_last_date" ;
	public static final String FILE_SIZE = "item_file_size" ;
	public static final String FILE_TYPE = "item_file_type" ;
	public static final String FILE_BUNDLE = "item_file_bundle" ;
	public static final String PREFERENCES_ALBUM_SORT_ORDER = "album_sort_order";
	public static final String PREFERENCES_SORT_BY = "sort_by";
	public static final String PREFERENCES_SORT_ORDER = "sort_order";
	public static final String PREFERENCES_SORT_ORDER_FOLDER_PAGE = "sort_order_folder_page";
	public static final String PREFERENCES_SORT_ORDER_PHOTO_PAGE = "sort_order_photo_page";
	public static final String PREFERENCES_SORT_ORDER_VIDEO_PAGE="sort_order_video_page";
	public static final String PREFERENCES_SORT_ORDER_ALBUM_PHOTO_PAGE="sort_order_album_photo_page";
	public static final String PREFERENCES_SORT_ORDER_IMAGE_SEARCH_RESULT="sort_order_image_search_result";
	public static final String PREFERENCES_SORT_ORDER_SEARCH_RESULT="sort_order_search_result";

	public static final String PREFERENCE_BOTTOM_NAVIGATION_MENU_ITEM ="bottom_menu_item";
	public static final String BOTTOM_NAVIGATION_MENU_ITEM_PHOTO = "item_photo";
	public static final String BOTTOM_NAVIGATION_MENU_ITEM_FOLDER = "item_folder";
	public static final String BOTTOM_NAVIGATION_MENU_ITEM_ALBUM = "item_album";
	public static final String BOTTOM_NAVIGATION_MENU_ITEM_SUGGEST = "item_suggest";
	public static final String BOTTOM_NAVIGATION_MENU_ITEM_MY_PHONE = "item_my_phone";

	public static final String PREFERENCES_FILE_TYPE = "qphoto_file_type" ;
	public static final String PREFERENCES_APPLICATION_MODE = "application_category" ;
	public static final String PREFERENCES_DISPLAY_TYPE = "qphoto_view_type" ;
	public static final String PREFERENCES_DISPLAY_TYPE_ALBUM = "qphoto_view_type_album_list" ;
	public static final String PREFERENCES_DISPLAY_TYPE_NO_FOLDER = "qphoto_view_type_no_folder" ;
	public static final String PREFERENCES_DISPLAY_PHOTO_THUMB_ON_LISTING = "display_photo_thumb_on_listing" ;
	public static final String PREFERENCES_DISPLAY_LEFT_PANNEL_IN_LANDSCAPE_LARGE = "show_left_panel_large" ;
	public static final String PREFERENCES_SHOW_HIDDEN_FILES = "show_hidden_files" ;
	public static final String PREFERENCES_HIDE_RECYCLE_BIN = "hide_recycle_bin" ;
	public static final String PREFERENCES_SKIP_DOWNLOADFOLDER = "skip_downloadfolder" ;
	public static final int PREFERENCES_SKIP_DOWNLOADFOLDER_DEFAULT_VALUE = 0 ;
	public static final String PREFERENCES_DEVELOP_MODE = "develop_mode" ;
	public static final String PREFERENCES_SECOND_LAUNCH = "second_launch" ;

	public static final String PREFERENCES_RESET_ALL_WARNING_MESSAGE = "reset_all_warning" ;
	public static final String PREFERENCES_RESET_TAS_AUTO_LOGIN = "reset_tas_auto_login" ;
	public static final String PREFERENCES_RESET_TAS_FOLDER_SIZE = "reset_tas_folder_size" ;
	public static final String PREFERENCES_RESET_TAS_VIEW_PHOTO_RULE = "reset_tas_view_photo_rule" ;

	public static final String PREFERENCES_ACTION_SEND_TARGET_UPLOAD_PATH = "action_send_target_path" ;
	public static final String PREFERENCES_ACTION_SEND_TARGET_NAS_ID = "action_send_target_nas" ;

	public static final String PREFERENCES_SHOW_TRANSFER_STATUS_NOTIFICATION_SYSTEM = "show_transfer_status_notification_system";
	public static final boolean PREFERENCES_SHOW_TRANSFER_STATUS_NOTIFICATION_DEFAULT_VALUE = true;
	/**
	 * Media type codes that start at 1, unlike FILE_TYPE_PHOTO and its neighbours, which start at
	 * 0. A value from one set can't be compared directly with the other.
	 */
	public static final int TYPE_IMAGE = 1 ;
	public static final int TYPE_VIDEO = 2 ;
	public static final int TYPE_AUDEO = 3 ;
	public static final int TYPE_DOCUMENT = 4 ;



	public static final String PREFERENCES_SHOW_HD_QAULITY_NETWORK_MESSAGE = "show_video_hd_quality_message" ;
	public static final String PREFERENCES_SHOW_HIGH_QUALITY_VIDEO_MESSAGE = "show_high_quality_video_message" ;
	public static final String PREFERENCES_SHOW_RECOMMEND_OTHER_APP_MESSAGE = "show_recommend_other_app_message" ;
	public static final String PREFERENCES_SHOW_REALTIME_TRANSCODE_WARNING_MESSAGE = "show_realtime_transcode_warning_message" ;

	public static final String DOWNLOAD_FOLDER_NAME = "localfolder" ;

	public static boolean SHOW_FACE_RECT = false ;

	public static final int DISPLAY_GRID_VIEW = 0 ;
	public static final int DISPLAY_LISTVIEW = 1 ;
	public static final int DISPLAY_TIMELINE_VIEW = 2 ;
	public static final int DISPLAY_FOLDER_VIEW = 3 ;
	/**
	 * Mutable screen state shared by the whole process. It is not persisted, so it resets to these
	 * starting values when the process restarts.
	 */
	public static int SELECTMENU_TYPE = 0 ;
	public static String NOW_SELECT_POLICY = "0" ;
	public static int DISPLAY_FILETYPE = 0 ;

	public static final int LIST_FILTER_ALL_ALBUM = 0 ;
	public static final int LIST_FILTER_NORMAL_ALBUM = 1 ;
	public static final int LIST_FILTER_SMART_ALBUM = 2 ;

	/**
	 * Integer booleans used for settings stored as ints. INT_TRUE is the default that isLogined
	 * returns.
	 */
	public static final int INT_FALSE = 0 ;
	public static final int INT_TRUE = 1 ;

	public static final String ACTION_QID_LOGIN = "qidlogin";
	public static final String PREFERENCES_QID_SIGN_IN = "qid_signin";
	public static final String PREFERENCES_QID_ACCOUNT_LIST = "qid_account_list";

	public static final int REQ_SELECT_ALBUM = 3;
	public static final int REQ_TAKE_VIDEO = 2;
	public static final int REQ_TAKE_PICTURE = 1;
	public static final int REQ_OPEN_CUSTOM_CAMERA = 4;
	public static final int REQ_ADD_TO_ALBUM = 40;
	public static final int REQ_UPLOAD_MEDIA_FROM_PHOTO_GALLERY = 60;
	public static final int REQ_UPLOAD_MEDIA_FROM_LOCAL_STORAGE = 70;
	public static final int RES_ADD_TO_ALBUM_SUCCESS = 50;
	public static final int REQUEST_DELETE_BY_MEDIASTORE = 1557;
	/**
	 * Label resource ids indexed by player code. PLAYER_LIST covers codes 0 to 2,
	 * SLIDE_SHOW_PLAYER_LIST only 0 and 1, and PLAYER_LIST_IN_SETTING adds always-ask at 3. The
	 * arrays are public and not final, so changing an element affects every reader.
	 */
	public static int[] PLAYER_LIST = {R.string.str_qumagie_player, R.string.str_native_player,
			R.string.other_video_player};
	public static int[] SLIDE_SHOW_PLAYER_LIST = {R.string.str_qumagie_player, R.string.str_native_player};
	public static int[] PLAYER_LIST_IN_SETTING = {R.string.str_qumagie_player, R.string.str_native_player,
			R.string.other_video_player, R.string.always_ask_me};
	public static String SETTING_LOCALFOLDER_SIZE = "";
	public static String SETTING_VIDEO_RESOLUTION = "";
	public static boolean IS_EXTERNAL_STORAGE_WRITEABLE = false;

	public static String VIDEO_PLAYBACK_RESOLUTION_VALUE = "64";
	/**
	 * Cached copies of the stored resolution, as text and as an int. Only
	 * updateVideoQualitySetting refreshes them; the plain setters leave them unchanged.
	 */
	public static int VIDEO_QUALITY = 64;

	public static String APP_VERSION = "2.5.2";

	/**
	 * IntDef is checked only by lint. The compiler still accepts any int, and the allowed values
	 * are not contiguous: 0 to 5, 32 to 37, 64 and 128.
	 */
	@IntDef({VideoQuality.ORIGIN,VideoQuality.ASK,VideoQuality.V240P,VideoQuality.V360P,VideoQuality.V480P,VideoQuality.V720P,VideoQuality.V1080P,VideoQuality.VORIGIN
			,VideoQuality.RT_ORIGIN,VideoQuality.RT_1080p,VideoQuality.RT_720p,VideoQuality.RT_480p,VideoQuality.RT_360p,VideoQuality.RT_240p})
	public @interface VideoQuality{
		// ORIGIN (64) and ASK (128) lie outside both the plain range 0 to 5 and the real-time
		// range 32 to 37, so neither can be mistaken for a resolution step.
		int ORIGIN = 64;
		int ASK = 128;
		int V240P = 0;
		int V360P = 1;
		int V480P = 2;
		int V720P = 3;
		int V1080P = 4;
		int VORIGIN = 5;
		// Each real-time code is the plain code plus RealTimeMask. For example, VORIGIN 5 becomes
		// RT_ORIGIN 37, and V240P 0 becomes RT_240p 32.
		int RT_ORIGIN = 37;
		int RT_1080p = 36;
		int RT_720p = 35;
		int RT_480p = 34;
		int RT_360p = 33;
		int RT_240p = 32;
	}

	/**
	 * Three-state value, shown here by the codes -1, 0 and 1. The string keys that follow are
	 * preference names that no accessor in this class reads.
	 */
	public static final int AI_CORE_NOT_SUPPORT = -1;
	public static final int AI_CORE_DISABLE_OR_NOT_INSTALL = 0;
	public static final int AI_CORE_ENABLED = 1;
	public static final String MMC_VERSION = "mmc_version";
	public static final String AI_CORE_STATE = "ai_core_state";
	public static final String AI_CORE_VERSION = "ai_core_version";

	public static String DEVICE_UUID = "";

	public static boolean ACTION_SEND_ADD_TO_UPLOAD = false ;

	public static final String PREF_UPLOAD_SOURCE = "upload_source";
	public static final String PREF_UPLOAD_DESTINATION_PATH = "upload_destination_path";
	public static final String PREF_UPLOAD_DESTINATION_CONFIG = "upload_destination_config";
	/**
	 * Not final: setDefaultUploadPath replaces it for the rest of the process, and
	 * getUploadDestinationPath returns the current value whenever the server has no stored row.
	 */
	public static String PREF_UPLOAD_DESTINATION_DEFAULT_PATH = "Multimedia/";
	public static final int PREF_UPLOAD_SOURCE_DEFAULT_VALUE = 3;
	/**
	 * Equals UPLOAD_DEST_ALWAY_ASK_ME (0). getUploadDestinationConfig returns it when the current
	 * server has no database row.
	 */
	public static final int PREF_UPLOAD_DESTINATION_DEFAULT_CONFIG = 0;
	public static String PREFERENCES_START_PAGE = "login_start_page";
	/**
	 * Start page codes, not final. getStartPage falls back to START_PAGE_PHOTO when nothing is
	 * stored.
	 */
	public static int START_PAGE_PHOTO = 0;
	public static int START_PAGE_VIDEO = 1;
	public static int START_PAGE_ALBUM = 2;
	public static int START_PAGE_FOLDER = 3;
	public static int START_PAGE_MENU = 4;

	public static final String PREFERENCE_UI_MODE = "ui_mode";
	/**
	 * Private key, reached only through setExpandCollapseMode and getExpandCollapseMode. The
	 * getter's default is MODE_EXPAND_ALL (0).
	 */
	private static String PREFERENCE_MODE_EXPAND_COLLAPSE_ALL = "mode_expand_collapse_all";
	public static int MODE_EXPAND_ALL = 0;
	public static int MODE_COLLAPSE_ALL = 1;

	public static final String PREFERENCE_IS_LOGINED = "is_login";
	public static final String PREFERENCES_DEBUG_TOAST = "debug_toast";
	public static final String PREFERENCE_UNIQUE_ID = "unique_id";
	public static final String PREFERENCE_LOGIN_STATUS = "login_status";
	public static final String PREFERENCE_IS_CONNECTING = "is_connecting";

	public static final String QUMAGIE_WEB_VERSION = "qumagie_web_version";

	public static final int DATABASE_VERSION = 18;

	/**
	 * Picks the base cache folder, then appends the optional subfolder name from
	 * PREFERENCES_CACHE_FOLDER_PATH, creating it when needed. The result always points at a folder
	 * that already exists or that mkdirs just made.
	 */
	public static File getAvailableCacheDirectory(Context context) {
		File cacheDirectory = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, and a directory
		// that does not exist cannot be used. Both cases fall back to the internal cache
		// directory.
		if (cacheDirectory == null || !cacheDirectory.exists()) {
			cacheDirectory = context.getCacheDir();
		}

		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String actualCacheFolderPath = preferences.getString(PREFERENCES_CACHE_FOLDER_PATH, "");
		// With no stored subfolder the base is returned as is. With "thumbs" stored and external
		// storage present, the result is the external cache folder plus "/thumbs".
		if(actualCacheFolderPath.length() > 0){
			File directory = new File(cacheDirectory, actualCacheFolderPath);
			// mkdirs is tried only when the folder is missing. If it fails, the internal cache
			// root is returned even when the base was external, so the caller still gets a usable
			// directory, just without the subfolder.
			if(!directory.exists() && !directory.mkdirs()){
				return context.getCacheDir();
			}

			cacheDirectory = directory;
		}

		return cacheDirectory;
	}

	/**
	 * Returns true only when all of these hold: the network is available, the connection type is
	 * not 2, the PREFERENCES_WIFI_ONLY flag is set, and networkPolicy equals 1. With no network it
	 * returns false before reading any preference.
	 */
	public static boolean isWiFiOnlyState(Context context, int networkPolicy) {
		if (QCL_NetworkCheck.networkIsAvailable(context) && QCL_NetworkCheck.getConnectiveType() != 2) {
			SharedPreferences preferences = context.getSharedPreferences(SystemConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
			boolean needPausePreviewDownload = preferences.getBoolean(SystemConfig.PREFERENCES_WIFI_ONLY, false);

			// Example: the flag is set, the connection type is 1 and networkPolicy is 1, so the
			// result is true. The same case with networkPolicy 0 gives false.
			return needPausePreviewDownload && (networkPolicy == 1);
		}

		return false;
	}

	/**
	 * Only forwards to the helper that the manager singleton returns. The size limit and type
	 * rules live there, not in this class.
	 */
	public static boolean canPhotoUpload(int filesize,int filetype){
        return QPhotoManager.getInstance().getNasInfoHelper().canPhotoUpload(filesize, filetype);
	}
	/**
	 * Long.parseLong throws NumberFormatException if the stored text is not a whole number. The
	 * literal key and default here match PREFERENCES_SLIDESHOW_TIMER and its default "3000".
	 */
	public static long getSlideShowDurationBySetting(Context context){
		SharedPreferences preferences = SystemConfig.getQphotoPreference(context);
		return Long.parseLong(preferences.getString("slideshow_timer", "3000"));
	}
	/**
	 * Opens the same private file that the direct getSharedPreferences calls elsewhere in this
	 * class use, so both routes read and write the same data.
	 */
	public static SharedPreferences getQphotoPreference(Context context){
		return context.getSharedPreferences(SystemConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);

	}
	/**
	 * The literal true here matches PREFERENCES_ALWAYS_ENABLE_360_ICON_DEFAULT_VALUE.
	 */
	public static boolean alwaysShow360Icon(Context context){
		SharedPreferences preferences = getQphotoPreference(context);
		return preferences.getBoolean(SystemConfig.PREFERENCES_ALWAYS_ENABLE_360_ICON,true);
	}
	/**
	 * Reloads the stored resolution into VIDEO_PLAYBACK_RESOLUTION_VALUE and VIDEO_QUALITY and
	 * returns the int. Call it after setVideoQualitySetting so the statics match the stored value.
	 */
	public static int updateVideoQualitySetting(Context context){
		SharedPreferences preferences = getQphotoPreference(context);
		VIDEO_PLAYBACK_RESOLUTION_VALUE = preferences.getString(PREFERENCES_VIDEO_PLAYBACK_RESOLUTION,
				SystemConfig.PREFERENCES_VIDEO_PLAYBACK_RESOLUTION_DEFAULT_VALUE) ;
		// Integer.parseInt throws NumberFormatException on non-numeric text. The statics are then
		// left half-updated, because the string was assigned before the parse ran.
		VIDEO_QUALITY = Integer.parseInt(VIDEO_PLAYBACK_RESOLUTION_VALUE);
		return VIDEO_QUALITY;
	}
	/**
	 * Writes only the preference. The cached VIDEO_QUALITY is left as it was until
	 * updateVideoQualitySetting is called.
	 */
	public static void setVideoQualitySetting(Context context, String value){
		SharedPreferences preferences = getQphotoPreference(context);
		preferences.edit().putString(PREFERENCES_VIDEO_PLAYBACK_RESOLUTION, value).apply();
	}

	/**
	 * Reads the stored text directly and leaves the cached statics unchanged, unlike
	 * updateVideoQualitySetting.
	 */
	public static String getVideoQualitySetting(final Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return preferences.getString(SystemConfig.PREFERENCES_VIDEO_PLAYBACK_RESOLUTION, PREFERENCES_VIDEO_PLAYBACK_RESOLUTION_DEFAULT_VALUE);
	}

	/**
	 * Resets the viewer's own resolution key to "64". The main playback key is a separate entry
	 * and is not changed.
	 */
	public static void resetVideoResInViewer(Context context){
		SharedPreferences preferences = getQphotoPreference(context);
		preferences.edit().putString(PREFERENCES_VIDEO_PLAYBACK_RESOLUTION_IN_VIEWER, PREFERENCES_VIDEO_PLAYBACK_RESOLUTION_DEFAULT_VALUE).apply();
	}
	public static void setVideoResInViewer(Context context, String value){
		SharedPreferences preferences = getQphotoPreference(context);
		preferences.edit().putString(PREFERENCES_VIDEO_PLAYBACK_RESOLUTION_IN_VIEWER, value).apply();
	}
	/**
	 * Stores the text as given. getMSPStatus returns an empty string until something has been
	 * stored.
	 */
	public static void setMSPStatus(Context context, String value){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(PREF_MSP_STATUS, value).apply();
	}

	public static String getMSPStatus(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(PREF_MSP_STATUS, "");
	}
	public static void setMSPLicenseStatus(Context context, String value){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(PREF_MSP_LICENSE_STATUS, value).apply();
	}

	public static String getMSPLicenseStatus(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(PREF_MSP_LICENSE_STATUS, "");
	}

	/**
	 * Returns the stored do-not-show-again flag for the player error message, which is false until
	 * setCayinPlayerWarningDisplaySetting stores true.
	 */
	public static boolean getShowCayinPlayerWarningDisplaySettingAgain(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREF_NOT_SHOW_CAYIN_PLAYER_ERROR_AGAIN, PREF_NOT_SHOW_CAYIN_PLAYER_ERROR_AGAIN_DEFAULT_VALUE);
	}

	public static void setCayinPlayerWarningDisplaySetting(Context context, boolean value){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_NOT_SHOW_CAYIN_PLAYER_ERROR_AGAIN, value).apply();
	}
	/**
	 * Returns true until false is stored, so the license warning shows by default.
	 */
	public static boolean getCayinLicenseCheckWarning(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREF_SHOW_CHECK_CAYIN_LICENSE_WARNING, PREF_SHOW_CHECK_CAYIN_LICENSE_WARNING_DEFAULT_VALUE);
	}

	public static void setCayinLicenseCheckWarning(Context context, boolean value){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_SHOW_CHECK_CAYIN_LICENSE_WARNING, value).apply();
	}

	/**
	 * Reads the unique id of the server in the selected session. Any exception, such as a failure
	 * when no session is selected, is logged and turned into an empty-string result instead of
	 * being thrown.
	 */
	public static String getUID(Context context){
		try {
			return CommonResource.getSelectedSession().getServer().getUniqueID();
		} catch (Exception e) {
			DebugLog.log(e.toString());
			return "";
		}
	}

	/**
	 * Database-backed rather than preference-backed: the value belongs to the server id from
	 * getUID, so switching servers switches the setting that is read.
	 */
	public static int getUploadSource(Context context){
		return QuMagieDatabase.getInstance(context).settingsDao().getUploadSource(getUID(context));
	}

	public static void setUploadSource(Context context, int value){
		QuMagieDatabase.getInstance(context).settingsDao().updateUploadSourceConfig(getUID(context), value);
	}

	/**
	 * When no row exists for the current id, the method returns the current value of
	 * PREF_UPLOAD_DESTINATION_DEFAULT_PATH, which starts as "Multimedia/" but can be replaced by
	 * setDefaultUploadPath.
	 */
	public static String getUploadDestinationPath(Context context){
		DefaultUploadItem item = QuMagieDatabase.getInstance(context).settingsDao().getUploadItems(getUID(context));
		if (item != null) {//a new uid may have no item in the database yet
			return item.getUpload_dest_path();
		}else {
			return (PREF_UPLOAD_DESTINATION_DEFAULT_PATH);
		}
	}

	/**
	 * Changes the fallback for the whole process, without persisting it. It affects only servers
	 * that have no stored destination row.
	 */
	public static void setDefaultUploadPath(String defaultPath){
		PREF_UPLOAD_DESTINATION_DEFAULT_PATH = defaultPath;
	}

	public static void setUploadDestinationPath(Context context, String value){
		QuMagieDatabase.getInstance(context).settingsDao().updateUploadDestPathConfig(getUID(context), value);
	}

	/**
	 * Same lookup as getUploadDestinationPath; a missing row gives
	 * PREF_UPLOAD_DESTINATION_DEFAULT_CONFIG (0).
	 */
	public static int getUploadDestinationConfig(Context context){
		DefaultUploadItem item = QuMagieDatabase.getInstance(context).settingsDao().getUploadItems(getUID(context));
		if (item != null) {
			return item.getUpload_dest();
		}else {
			return (PREF_UPLOAD_DESTINATION_DEFAULT_CONFIG);
		}
	}

	public static void setUploadDestinationConfig(Context context, int value){
		QuMagieDatabase.getInstance(context).settingsDao().updateUploadDestConfig(getUID(context), value);
	}

	/**
	 * Stored as an int flag under PREFERENCE_IS_LOGINED, separate from the LOGOUT/LOGINED codes
	 * kept under PREFERENCE_LOGIN_STATUS.
	 */
	public static void setLogined(Context context, int isLogined){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(PREFERENCE_IS_LOGINED, isLogined).apply();
	}
	/**
	 * Defaults to INT_TRUE, so a fresh install reads as logged in until setLogined stores another
	 * value.
	 */
	public static int isLogined(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREFERENCE_IS_LOGINED, SystemConfig.INT_TRUE);
	}
	public static String getServerID(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(PREFERENCE_SERVER_ID, "");
	}
	/**
	 * apply() updates the in-memory preference map at once, so the consent recompute that follows,
	 * if it reads this file, already sees the new server id.
	 */
	public static void setServerID(Context context, String serverID){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(PREFERENCE_SERVER_ID, serverID).apply();
		AiTermsConsentRepository.recompute(context);
	}
	/**
	 * LOGOUT is returned when nothing has been stored.
	 */
	public static int getLoginStatus(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREFERENCE_LOGIN_STATUS, LOGOUT);
	}
	public static void setLoginStatus(Context context, int loginStatus){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(PREFERENCE_LOGIN_STATUS, loginStatus).apply();
	}


	/**
	 * Int flag with a default of 0; this class gives no other meaning to its values.
	 */
	public static int getIsConnecting(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREFERENCE_IS_CONNECTING, 0);
	}
	public static void setIsConnecting(Context context, int isConnecting){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(PREFERENCE_IS_CONNECTING, isConnecting).apply();
	}
	/**
	 * Read-only here: no setter for QUMAGIE_WEB_VERSION exists in this class, and the result is an
	 * empty string until the key is written elsewhere.
	 */
	public static String getQuMagieWebVersion(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(QUMAGIE_WEB_VERSION, "");
	}
	public static void setStartPage(Context context, int startPage){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(PREFERENCES_START_PAGE, startPage).apply();
	}
	/**
	 * START_PAGE_PHOTO (0) is returned when no start page has been stored.
	 */
	public static int getStartPage(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREFERENCES_START_PAGE, START_PAGE_PHOTO);
	}
	public static void setUIMode(Context context, int uiMode){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(PREFERENCE_UI_MODE, uiMode).apply();
	}
	public static int getUIMode(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREFERENCE_UI_MODE, 0);
	}
	/**
	 * The default comes from PREFERENCES_HARDWARE_ACCELERATED_DEFAULT_VALUE, which is true. The
	 * setter takes the flag first and the context second, the reverse of most setters here.
	 */
	public static boolean getHWAcceleratePreference(Context context){
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SystemConfig.PREFERENCES_HARDWARE_ACCELERATED,
                        PREFERENCES_HARDWARE_ACCELERATED_DEFAULT_VALUE);
    }
	public static void setHWAcceleratePreference(boolean enableHWAcc, Context context){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(SystemConfig.PREFERENCES_HARDWARE_ACCELERATED, enableHWAcc).apply();
	}
	/**
	 * The default is 3, the always-ask player code; see PLAYER_LIST_IN_SETTING for the matching
	 * label.
	 */
	public static int getPlayerIndex(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE).getInt(SystemConfig.PREFERENCES_VIDEO_PLAYBACK_PLAYER, SystemConfig.PREFERENCES_VIDEO_PLAYBACK_PLAYER_DEFAULT_VALUE);
	}
	public static void setPlayerIndex(Context context, int playerIndex) {
		context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE).edit().putInt(SystemConfig.PREFERENCES_VIDEO_PLAYBACK_PLAYER, playerIndex).apply();
	}
	public static void setExpandCollapseMode(Context context, int modeIndex) {
		context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE).edit().putInt(PREFERENCE_MODE_EXPAND_COLLAPSE_ALL, modeIndex).apply();
	}
	public static int getExpandCollapseMode(Context context) {
		// MODE_EXPAND_ALL (0) is returned when nothing has been stored.
		return context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE).getInt(PREFERENCE_MODE_EXPAND_COLLAPSE_ALL,MODE_EXPAND_ALL);
	}

	/**
	 * Combines the stored preview setting with the current connection type. Always-enable allows
	 * types 2 and 3, wifi-only allows type 2, always-disable allows nothing, and any other stored
	 * value leaves the result false.
	 */
	public static boolean isVideoPreviewEnable(Context mContext)
	{
		boolean canPreview = false;
		int connectType = QBW_NetworkUtil.getConnectiveType();
		int videoPrevieSetting = SystemConfig.getVideoPreviewSetting(mContext);
		switch(videoPrevieSetting)
		{
			case SystemConfig.PREFERENCES_VIDEO_PREVIEW_ALWAYS_ENABLE:
				// Example: setting 1 with connection type 3 gives true; type 1 gives false even
				// though the setting is always-enable.
				canPreview = (connectType == 2 || connectType == 3);
				break;
			case SystemConfig.PREFERENCES_VIDEO_PREVIEW_ALWAYS_DISABLE:
				canPreview = false;
				break;
			case SystemConfig.PREFERENCES_VIDEO_PREVIEW_WIFI_ONLY:
				// Example: setting 0 with type 3 gives false, and with type 2 gives true.
				canPreview = (connectType == 2);
				break;
		}
		DebugLog.log("connectType= " + connectType + ", getVideoPreviewSetting= " + videoPrevieSetting);
		return canPreview;
	}

	/**
	 * The literal default 0 is PREFERENCES_VIDEO_PREVIEW_WIFI_ONLY.
	 */
	public static int getVideoPreviewSetting(Context context){
		return context.getSharedPreferences(SystemConfig.PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(SystemConfig.PREFERENCES_VIDEO_PREVIEW, 0);
	}
	public static void setVideoPreviewSetting(Context context, int index){
		context.getSharedPreferences(SystemConfig.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(SystemConfig.PREFERENCES_VIDEO_PREVIEW, index).apply();
	}
	/**
	 * BLUR (0) is returned when nothing has been stored.
	 */
	public static int getPlayerBackgroundPreference(Context context){
		return context.getSharedPreferences(SystemConfig.PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(SystemConfig.PREFERENCES_PLAYER_BACKGROUND, SystemConfig.PREFERENCES_PLAYER_BACKGROUND_BLUR);
	}
	public static void setPlayerBackgroundPreference(Context context, int selectedIndex){
		context.getSharedPreferences(SystemConfig.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(SystemConfig.PREFERENCES_PLAYER_BACKGROUND, selectedIndex).apply();
	}

	/**
	 * Folder type 8 always gets MONTH_SMALL, whatever is stored. Otherwise getLayoutPreferenceKey
	 * chooses the key and getLayoutDefaultValue the fallback. For example, page 4 with folder type
	 * 18 reads layout_special_pages and falls back to MONTH_SMALL (2).
	 */
	public static int getLayoutPreference(Context context, int page, int folderType) {
		// This check runs before any preference read, so a layout saved through
		// setLayoutPreference for folder type 8 is stored but never returned here.
		if (folderType == 8){
			return SystemConfig.PREFERENCES_LAYOUT_MONTH_SMALL;
		}
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(getLayoutPreferenceKey(page, folderType), getLayoutDefaultValue(page, folderType));
	}
	/**
	 * The download folder chosen in the settings (the path Utils.getDownloadFolder gives), read
	 * without creating any folder.
	 */
	public static String getDownloadPath(Context context) {
		return com.lanmetro.base.wrapper.utility.QBW_ChooseFolderWithPermission.getDownloadPath(context, null);
	}

	/**
	 * Uses the same key mapping as the getter, so any pages that share a key share the stored
	 * layout.
	 */
	@CommonResource.CustomAlbumType
	public static void setLayoutPreference(Context context, int page, int folderType, int checkedLayout) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String layoutPreferenceKey = getLayoutPreferenceKey(page, folderType);
		preferences.edit().putInt(layoutPreferenceKey, checkedLayout).apply();
	}

	/**
	 * Maps a page to one of three keys: 0 to the photo page key, 30 to the special pages key, 4 to
	 * the special key only for folder types 18 and 19, and every other page, including 3, to the
	 * other pages key.
	 */
	private static String getLayoutPreferenceKey(int page, int folderType) {
		switch (page) {
			// Page: Photo
			case 0:
				return PREFERENCES_LAYOUT_PHOTO_PAGE;

			case 30:
				return PREFERENCES_LAYOUT_SPECIAL_PAGES;

			case 4:
				if (folderType == 19 || folderType == 18)
					return PREFERENCES_LAYOUT_SPECIAL_PAGES;
				else
					return PREFERENCES_LAYOUT_OTHER_PAGES;

			default:
				return PREFERENCES_LAYOUT_OTHER_PAGES;
		}
	}

	/**
	 * Not a mirror of the key mapping: page 3 shares the other pages key but defaults to
	 * MONTH_SMALL. Until a value is saved it shows month layout; after any save on another page
	 * that uses the same key, it shows that page's choice.
	 */
	private static int getLayoutDefaultValue(int page, int folderType) {
		switch (page) {
			case 3:
			case 30:
				return PREFERENCES_LAYOUT_MONTH_SMALL;

			case 4:
				if (folderType == 19 || folderType == 18)
					return PREFERENCES_LAYOUT_MONTH_SMALL;
				else
					return SystemConfig.PREFERENCES_LAYOUT_DAY_MEDIUM;

			default:
				return SystemConfig.PREFERENCES_LAYOUT_DAY_MEDIUM;
		}
	}
	/**
	 * One-time flag, false until set. The getter below reads it back with the same key.
	 */
	public static void setUploadReadyToDeleteDBMigrate(Context context, boolean isMigrated) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREFERENCES_UPLOAD_READY_TO_DELETE_DB_CREATED, isMigrated).apply();
	}
	public static boolean isUploadReadyToDeleteDBMigrate(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREFERENCES_UPLOAD_READY_TO_DELETE_DB_CREATED, false);
	}
	public static void setGridTypePreference(Context context, int gridType) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		preferences.edit().putInt(PREFERENCES_GRID_LAYOUT_TYPE, gridType).apply();
	}

	public static int getGridTypePreference(Context context) {
		// SPAN_LAYOUT (0) is returned when nothing has been stored; GRID_LAYOUT is 1.
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREFERENCES_GRID_LAYOUT_TYPE, SystemConfig.PREFERENCES_SPAN_LAYOUT);
	}

	public static void setUploadFileNameRule(Context context, int rule) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		preferences.edit().putInt(PREFERENCE_UPLOAD_FILE_NAME_RULE, rule).apply();
	}

	/**
	 * Rule 1 is returned when nothing has been stored.
	 */
	public static int getUploadFileNameRule(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREFERENCE_UPLOAD_FILE_NAME_RULE, 1);
	}

	public static void setUploadThumbnailForRemote(Context context, boolean uploadThumbnailForRemote) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PREFERENCE_UPLOAD_THUMBNAIL_FOR_REMOTE, uploadThumbnailForRemote).apply();
	}

	/**
	 * Off until set.
	 */
	public static boolean getUploadThumbnailForRemote(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREFERENCE_UPLOAD_THUMBNAIL_FOR_REMOTE, false);
	}

	public static void setShowNoThumbnailReminder(Context context, boolean showNoThumbnailReminder) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PREFERENCE_SHOW_NO_THUMBNAIL_REMINDER, showNoThumbnailReminder).apply();
	}

	/**
	 * True until set, so the reminder shows by default.
	 */
	public static boolean getShowNoThumbnailReminder(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREFERENCE_SHOW_NO_THUMBNAIL_REMINDER, true);
	}

	public static void setOCRLanguageCode(Context context, String code) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		preferences.edit().putString(PREFERENCE_OCR_LANGUAGE, code).apply();
	}

	/**
	 * Returns whatever code was stored, or an empty string when none has been stored.
	 * NonSupportOCRLanguage is an int and is never returned here.
	 */
	public static String getOCRLanguageCode(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(PREFERENCE_OCR_LANGUAGE, "");
	}

	public static void enableFaceDetection(Context context, boolean enableFaceDetection) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PREFERENCE_DETECT_FACE_AND_UPLOAD, enableFaceDetection).apply();
	}

	public static boolean isEnableFaceDetection(Context context) {
		// Off until enableFaceDetection stores true.
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREFERENCE_DETECT_FACE_AND_UPLOAD, false);
	}

	public static boolean isCreateDateAsModifiedDate(final Context context) {
		// Off until set.
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREFERENCES_CREATE_DATE_AS_MODIFIED_DATE, false);
	}

	public static void setCreateDateAsModifiedDate(final Context context, boolean createDateAsModifiedDate) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREFERENCES_CREATE_DATE_AS_MODIFIED_DATE, createDateAsModifiedDate).apply();
	}

	public static boolean isFistTimeCheckUXProgram(Context context) {
		// The stored flag is inverted: with nothing stored the method returns true, and it returns
		// false only after setCheckedUXProgram(true).
		return !context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREFERENCE_CHECK_UX_PROGRAM, false);
	}

	public static void setCheckedUXProgram(Context context, boolean checked) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREFERENCE_CHECK_UX_PROGRAM, checked).apply();
	}

	public static boolean hasCheckedBackupSettingForQAP(Context context){
		// False until setCheckedBackupSettingForQAP stores true.
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREFERENCE_HAS_CHECKED_BACKUP_SETTING_FOR_QAP, false);
	}

	public static void setCheckedBackupSettingForQAP(Context context, boolean checked) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREFERENCE_HAS_CHECKED_BACKUP_SETTING_FOR_QAP, checked).apply();
	}

	/** True when an instant upload folder is stored for the server. */
	public static boolean hasInstantUploadPath(Context context, String serverUniqueId) {
		// Opens a new helper on each call and closes it before the check, so no handle outlives
		// the method. A null and an empty stored path both give false.
		ServerLocalSettingDatabase settingDatabase = new ServerLocalSettingDatabase(context);
		String path = settingDatabase.getInstantUploadPath(serverUniqueId);
		settingDatabase.close();
		return path != null && !path.isEmpty();
	}
}
