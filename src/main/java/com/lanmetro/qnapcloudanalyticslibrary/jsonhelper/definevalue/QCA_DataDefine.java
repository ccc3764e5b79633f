/*
 * Declares a fixed set of public String constants with no methods and no changing state, so any
 * code can read them at any time without setup or call order. Most values are either lower-case
 * snake_case words or mixed-case phrases that may contain spaces, and matching against them is
 * exact and case-sensitive. Every field is a constant variable, so Java copies its value into each
 * class that uses it, and the value can serve as a switch case label. Several values repeat under
 * different names, so an incoming string matched by value alone cannot show which constant
 * produced it.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.definevalue;

/**
 * All members are static, so callers reach them through the class name; the class declares no
 * constructor, so Java gives it a public no-argument one, though no instance is needed for
 * anything here.
 */
public class QCA_DataDefine {

    /**
     * Every key value from here to the login-process marker is lower-case snake_case;
     * String.equals and HashMap lookups are case-sensitive, so "Record_Type" would not match this
     * key.
     */
    public static final String KEY_RECORDTYPE = "record_type";
    public static final String KEY_RECORDTIME = "record_time";
    public static final String KEY_STATIONVERSION = "station_version";
    public static final String KEY_NETWORKINFO = "network_info";
    public static final String KEY_GALLERY = "gallery";
    /**
     * Same value, "folder", as SEARCH_SCOPE_FOLDER further down, so a string equal to "folder"
     * cannot by itself show which of the two constants a sender used.
     */
    public static final String KEY_FOLDER = "folder";
    public static final String KEY_VIDEO="video";
    public static final String KEY_SHARE="share";
    public static final String KEY_DELETE_FROM_MY_DEVICE="delete_from_my_device";
    public static final String KEY_DOWNLOAD="download";
    public static final String KEY_SLIDESHOW="slideshow";
    public static final String KEY_AI_IMAGE_SEARCH = "ai_image_search";
    public static final String KEY_NAMING_PEOPLE_ALBUM = "naming_people_album";
    public static final String KEY_REMOVE_PEOPLE_ALBUM = "remove_people_album";
    public static final String KEY_MERGE_PEOPLE = "merge_people";
    public static final String KEY_SHARE_ALBUM = "share_album";
    public static final String KEY_PEOPLE_ALBUM = "people_album";
    public static final String KEY_NEW_FOLDER = "new_folder";
    public static final String KEY_DELETE_PHOTO = "delete_photo";
    public static final String KEY_SAVE_COPY_FROM_EDIT_PHOTO = "save_copy_from_edit_photo";
    public static final String KEY_MY_ALBUM = "my_album";
    public static final String KEY_CREATE_SMART_ALBUM = "create_smart_album";
    public static final String KEY_FAVORITE_ALBUM = "favorite_album";
    public static final String KEY_MY_DEVICE_ALBUM = "my_device_album";
    public static final String KEY_TAGGED_ALBUM = "tagged_album";
    public static final String KEY_DOCUMENTS_ALBUM = "documents_album";
    public static final String KEY_VIDEO_ALBUM = "video_album";
    /**
     * The only value in this class that begins with a digit; as a string it still works as a map
     * or JSON key, though it could not be a Java identifier.
     */
    public static final String KEY_360_PHOTOS_ALBUM = "360_photos_album";
    public static final String KEY_LIVE_PHOTOS_ALBUM = "live_photos_album";
    public static final String KEY_FREE_UP_SPACE = "free_up_space";
    public static final String KEY_SLEEP_TRANSFER = "sleep_transfer";
    public static final String KEY_PLACES_ALBUM = "places_album";
    public static final String KEY_THINGS_ALBUM = "things_album";
    public static final String KEY_TRASH_CAN= "trash_can";
    public static final String KEY_ORGANIZE_NEW_UPLOADS = "organize_new_uploads";
    public static final String KEY_OCR_TEXT_RECOGNITION = "ocr_text_recognition";
    public static final String KEY_SORT="sort";
    /**
     * Shares the value "display_setting" with RECORDTYPE_DISPLAY_SETTING; the two could not both
     * be case labels in one switch over strings, since Java rejects duplicate case values.
     */
    public static final String KEY_DISPLAY_SETTING="display_setting";
    /**
     * The CGI_TYPE_ values are spread over two separate runs further down, one starting at the
     * Login type and one starting at the None type, so a search for every CGI type string has to
     * cover both runs.
     */
    public static final String KEY_CGITYPE = "cgi_type";
    public static final String KEY_MOST_VIEWED="most_viewed";
    public static final String KEY_EDIT_PHOTO="edit_photo";
    public static final String KEY_EDIT_FACE_TAG="edit_face_tag";
    public static final String KEY_EDIT_SHARE_LINK="edit_share_link";
    public static final String KEY_EDIT_DATE_TIME = "edit_date_time";
    public static final String KEY_EDIT_DISCRIPTION="edit_discription";
    public static final String KEY_SHARE_PHOTOS="share_photos";
    public static final String KEY_ADD_TO_ALBUM="add_to_album";
    public static final String KEY_EDIT_COORDINATE="edit_coordinate";
    public static final String KEY_EDIT_TAG="edit_tag";
    public static final String KEY_EDIT_RATING="edit_rating";
    public static final String KEY_CREATE_ALBUM = "create_album";
    public static final String KEY_USE_QSIRCH = "use_qsirch";


    //Login Process
    public static final String KEY_APP_LANGUAGE = "app_language";
    /**
     * The OS_NAME_ constants near the end are mixed-case strings such as "iOS", so an exact
     * comparison against them must keep that case.
     */
    public static final String KEY_OS_NAME = "os_name";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_APP_VERSION = "app_version";
    /**
     * The CGI_PROVIDER_ values further down sit in the middle of the CGI_TYPE_ run rather than in
     * a block of their own.
     */
    public static final String KEY_CGIPROVIDER="cgi_provider";
    public static final String KEY_STARTTIME="start_time";
    public static final String KEY_ENDTIME="end_time";
    public static final String KEY_TOTALTIME="total_time";
    public static final String KEY_UITIME="ui_time";
    public static final String KEY_CONNECTTYPE="connect_type";
    public static final String KEY_LOGINPROCESSTYPE="login_process_type";
    public static final String KEY_USE_SSL="use_ssl";
    public static final String KEY_RESULT="result";
    public static final String KEY_RESULTCODE="result_code";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_AUTOPORT = "autoport";
    /**
     * The field name lacks the "qproduct_" prefix that the value carries, as do the two keys after
     * it; a search for the sent string has to use the value, not the field name.
     */
    public static final String KEY_NASMODELNAME="qproduct_model_name";
    public static final String KEY_FWVERSION="qproduct_fw_version";
    public static final String KEY_NAS_UUID = "qproduct_nas_uuid";
    public static final String KEY_DEVICE_UUID = "device_uuid";
    public static final String KEY_QSYNC_CASE = "qsync_case";
    public static final String KEY_QSYNC_VERSION = "qsync_version";
    public static final String KEY_AUTOUPLOAD_CASE = "autoupload_case";
    public static final String KEY_BACKUP_SETTINGS_ENABLE = "backup_settings_enable";
    public static final String KEY_DETECT_AVAILABLE_CONNECTION_METHODS = "detect_available_connection_methods";
    public static final String KEY_TAKENTIME_AS_MODIFIEDTIME = "takentime_as_modifiedtime";
    public static final String KEY_UPLOAD_MANUAL = "upload_manual";
    public static final String KEY_REGION = "region";
    public static final String KEY_ALLOW_UPLOAD = "allow_upload";
    public static final String KEY_OTHER_PAGES_LAYOUT = "other_pages_layout";
    public static final String KEY_GALLERY_PAGES_LAYOUT = "gallery_pages_layout";
    public static final String KEY_SIMILAR_PHOTOS = "similar_photos";
    public static final String KEY_RECENTLY_IMPORTED = "recently_imported";
    public static final String KEY_RECENTLY_VIEWED = "recently_viewed";
    public static final String KEY_SEARCH_SCOPE_SOURCE = "search_scope_source";
    public static final String KEY_SEARCH_SCOPE = "search_scope";
    public static final String KEY_BASIC_SEARCH = "basic_search";
    public static final String KEY_CONDITIONAL_SEARCH = "conditional_search";
    public static final String KEY_SHARED_ALBUM_FROM_SHARELINK = "shared_album_from_sharelink";


    /**
     * These CGI_TYPE_ values are readable phrases with spaces and capitals rather than snake_case,
     * so they only match an exact, case-sensitive copy; this run is broken by the provider block
     * and continues after it.
     */
    public static final String CGI_TYPE_LOGIN = "Login";
    public static final String CGI_TYPE_GETREMOTEVOLUMELIST = "Get Remote Volume List";
    public static final String CGI_TYPE_GETREMOTEVOLUMEICONLIST = "Get Remote Volume Icon List";
    public static final String CGI_TYPE_GETREMOTEVOLUMELISTBYCACHEMOUNT = "Get Cache Mount List";
    public static final String CGI_TYPE_GETFILELIST = "Get File List";
    public static final String CGI_TYPE_GETREMOTEVOLUMEICONLISTBYCACHEMOUNT = "Get Cache Mount Volume Icon List";
    public static final String CGI_TYPE_GETMYFAVORITELIST = "Get My Favorite List";
    public static final String CGI_TYPE_GETEXTERNALSTORAGELIST = "Get External Storage List";
    public static final String CGI_TYPE_GETEXTERNALSTORAGELISTSMB = "Get External Storage List SMB";
    public static final String CGI_TYPE_GETEXTERNALSTORAGEBYINDEX = "Get External Storage By Index";
    public static final String CGI_TYPE_CERTIFICATE = "Check Certificate";
    public static final String CGI_TYPE_STATION_CHANGE_SID = "Station Change SID";
    public static final String CGI_TYPE_QUTK_CONNECT = "QUTK Connect";
    public static final String CGI_TYPE_QUTK_GETMAPPEDPORT = "QUTK Mappedport";
    public static final String CGI_TYPE_QSYNCSTATUS = "Qsync Status";
    public static final String CGI_TYPE_CHECK_QSYNC_FOLDER = "Check Qsync Folder";
    public static final String CGI_TYPE_QSYNCSID = "Qsync SID";
    public static final String CGI_TYPE_TUTK_CONNECT = "TUTK Connect";
    public static final String CGI_TYPE_TUTK_GETMAPPEDPORT = "TUTK Mappedport";
    public static final String CGI_TYPE_PING = "Ping";
    public static final String CGI_TYPE_LOGIN_TWO_STEP = "Two Step Login";
    /**
     * The provider block starts here; its myQNAPcloud value is equal to CONNECT_TYPE_MYQNAPCLOUD
     * below, so the two are indistinguishable by value.
     */
    public static final String CGI_PROVIDER_SYSTEM = "NAS System";
    public static final String CGI_PROVIDER_PHOTOSTATION = "Photo Station";
    public static final String CGI_PROVIDER_MUSICSTATION = "Music Station";
    public static final String CGI_PROVIDER_VIDEOSTATION = "Video Station";
    public static final String CGI_PROVIDER_QUTK = "QUTK";
    public static final String CGI_PROVIDER_TUTK = "TUTK";
    public static final String CGI_PROVIDER_MYQNAPCLOUD = "myQNAPcloud";
    public static final String CGI_PROVIDER_QSYNC = "QsyncServer";
    public static final String CGI_PROVIDER_FILESTATION = "File Station";
    public static final String CGI_PROVIDER_CACHEMOUNT = "Cache Mount";
    /**
     * CGI_TYPE_ constants resume here after the providers.
     */
    public static final String CGI_TYPE_GETTEAMFOLDERLIST = "Get Team Folder List";
    public static final String CGI_TYPE_GETPERMISSION = "Get Premission";
    public static final String CGI_TYPE_GETSHAREFOLDER = "Get Share Folder";

    /**
     * The connect-type values form a plain set, a Cloudlink set and a V2 Cloudlink set; each V2
     * value is its older counterpart with a "V2 " prefix, e.g. "Cloudlink P2P" becomes "V2
     * Cloudlink P2P", so startsWith("Cloudlink") matches the older four but none of the V2 ones.
     */
    public static final String CONNECT_TYPE_LAN = "Lan";
    public static final String CONNECT_TYPE_WAN = "Wan";
    public static final String CONNECT_TYPE_DDNS = "DDNS";
    public static final String CONNECT_TYPE_MYQNAPCLOUD = "myQNAPcloud";
    public static final String CONNECT_TYPE_CLOUDLINK_LAN = "Cloudlink Lan";
    public static final String CONNECT_TYPE_CLOUDLINK_P2P = "Cloudlink P2P";
    public static final String CONNECT_TYPE_CLOUDLINK_RELAY = "Cloudlink Relay";
    public static final String CONNECT_TYPE_CLOUDLINK_NONE = "Cloudlink None";

    public static final String CONNECT_TYPE_CLOUDLINK_LAN_V2 = "V2 Cloudlink Lan";
    public static final String CONNECT_TYPE_CLOUDLINK_P2P_V2 = "V2 Cloudlink P2P";
    public static final String CONNECT_TYPE_CLOUDLINK_RELAY_V2 = "V2 Cloudlink Relay";
    public static final String CONNECT_TYPE_CLOUDLINK_NONE_V2 = "V2 Cloudlink None";
    public static final String CONNECT_TYPE_NO_AVAILABLE_IP = "No available ip";

    public static final String LOGIN_PROCESS_TYPE_UI = "UI";
    public static final String LOGIN_PROCESS_TYPE_FOREGROUND = "Foreground";
    public static final String LOGIN_PROCESS_TYPE_BACKGROUND = "Background";

    /**
     * RESULT_SUCCESS and RESULT_FAILURE form their own two-value set, separate from the
     * RESULT_CODE_ phrases that follow.
     */
    public static final String RESULT_SUCCESS = "Success";
    public static final String RESULT_FAILURE = "Failure";

    public static final String RESULT_CODE_SUCCESS = "";
    public static final String RESULT_CODE_NO_QID = "Need QID Login";
    public static final String RESULT_CODE_MAPPEDPORT_FAIL = "Mappedport Fail";
    public static final String RESULT_CODE_TIMEOUT = "Timeout";
    public static final String RESULT_CODE_STATION_NOT_INSTALL = "Station No Install";
    public static final String RESULT_CODE_STATION_NOT_ENABLE = "Station No Enable";
    public static final String RESULT_CODE_USERNAMEPASSWORD_ERROR = "Username Pwd Error";
    public static final String RESULT_CODE_NOT_QSYNCUSER = "Not Qsync User";
    public static final String RESULT_CODE_QSYNC_DEVICE_BLOCKED = "Qsync Device Blocked";
    public static final String RESULT_CODE_QSYNC_DEVICE_WIPED = "Qsync Device Wiped";
    public static final String RESULT_CODE_VOLUME_READ_DELETABLE = "Volume Read Deletable";
    public static final String RESULT_CODE_QSYNC_INIT_FAILURE = "Qsync Init Fail";
    public static final String RESULT_CODE_LOGIN_ERROR = "Login Error";
    public static final String RESULT_CODE_GET_ACCESS_TOKEN_ERROR = "Get Access Token Error";
    /**
     * This value and RESULT_CODE_INVALID_ACCESS_TOKEN two lines down are different strings despite
     * the similar field names, so a receiver can tell the two apart.
     */
    public static final String RESULT_CODE_4xx_INVALID_ACCESS_TOKEN = "Cloud 4xx Error";
    public static final String RESULT_CODE_5xx_CONNECT_SERVER_FAILED = "Cloud 5xx Error";
    public static final String RESULT_CODE_INVALID_ACCESS_TOKEN = "Invalid Access Token";
    public static final String RESULT_CODE_COMPARE_NAS_UUID_FAIL = "Compare NAS UUID Fail";
    public static final String RESULT_CODE_APPVERSION_ERROR = "APP Version Error";
    public static final String RESULT_CODE_FW_ERROR = "FW Error";
    public static final String RESULT_CODE_TWO_STEP_ERROR = "Need Two Step";
    public static final String RESULT_CODE_STATION_INSTALLING = "Station Is Installing";
    public static final String RESULT_CODE_JSON_FAILED = "Json Parse Fail";
    public static final String RESULT_CODE_QSYNCSID_FAIL = "Qsync SID Fail";
    public static final String RESULT_CODE_EXCEPTION = "Exception Error";
    public static final String RESULT_CODE_NONETWORK = "No Network";
    public static final String RESULT_CODE_CERTIFICATE = "No Certificate";
    public static final String RESULT_CODE_SSL_REDIRECT = "SSL Redirect";
    public static final String RESULT_CODE_UNKNOWN_ERROR = "Unknown Error";
    public static final String RESULT_CODE_MMC_NOT_ENABLE = "MMC Not Enable";
    public static final String RESULT_CODE_HOME_FOLDER_DISABLE = "Home Folder Disable";
    public static final String RESULT_CODE_NO_PERMISSION = "FS Permission Deny";
    /**
     * Last of the RESULT_CODE_ set; every code in this block is a distinct string, so all of them
     * can be case labels in one switch.
     */
    public static final String RESULT_CODE_CANCEL = "Cancel";

    public static final String OS_NAME_ANDROID = "Android";
    public static final String OS_NAME_IOS = "iOS";
    public static final String OS_NAME_MAC = "Mac";
    public static final String OS_NAME_WINDOWS = "Windows";

    /**
     * AUTOPORT_YES and AUTOPORT_NO hold the same "Yes" and "No" as USE_QSIRCH_YES and
     * USE_QSIRCH_NO, so one switch could not list both constants of an equal pair as labels.
     */
    public static final String AUTOPORT_YES = "Yes";
    public static final String AUTOPORT_NO = "No";

    /**
     * Record-type values are snake_case like the keys above, unlike the phrase-style values around
     * them; RECORD_TYPE_FUNSURVEY further down uses the same style but sits apart from this block.
     */
    public static final String RECORDTYPE_CGIINFO="cgi_information";
    public static final String RECORDTYPE_DISPLAY_SETTING="display_setting";
    public static final String RECORDTYPE_LOGINPROCESS="login_process";
    public static final String RECORDTYPE_FUNCTION_USAGE_DISTRIBUTION="function_usage_distribution";
    public static final String RECORDTYPE_ALBUM_VIEWING_DISTRIBUTION="album_viewing_distribution";
    public static final String RECORDTYPE_MAIN_PAGE_VIEWING_DISTRIBUTION="main_page_vieweing_distribution";
    public static final String RECORDTYPE_BACKUP_SETTINGS_USAGE = "backup_settings_usage";

    /**
     * The QSYNC_CASE_ and AUTOUPLOAD_CASE_ sets each hold three phrases, with the almost-enabled
     * entry second for Qsync but third for auto upload; declaration order has no effect on the
     * values.
     */
    public static final String QSYNC_CASE_ENABLE = "Enable Qsync";
    public static final String QSYNC_CASE_ALMOST_ENABLE = "Almost enable Qsync";
    public static final String QSYNC_CASE_DISABLE = "Disable Qsync";

    /**
     * Word order here is Enable Auto Upload, while AUTOUPLOAD_TAKENTIME_ENABLE below is Auto
     * Upload Enable; the two strings are never equal.
     */
    public static final String AUTOUPLOAD_CASE_ENABLE = "Enable Auto Upload";
    public static final String AUTOUPLOAD_CASE_DISABLE = "Disable Auto Upload";
    public static final String AUTOUPLOAD_CASE_ALMOST_ENABLE = "Almost enable Auto Upload";

    /**
     * "Enable" here equals ENABLE_DETECT_AVAILABLE_CONNECTION_METHODS, and the "Disable" of that
     * pair equals ORGANIZE_DISABLE, so these values cannot be told apart once sent.
     */
    public static final String BACKUP_SETTINGS_ENABLE = "Enable";
    public static final String BACKUP_SETTINGS_NOT_ENABLE = "Not enable";
    public static final String BACKUP_SETTINGS_STOPPED = "Stopped";

    public static final String ENABLE_DETECT_AVAILABLE_CONNECTION_METHODS = "Enable";
    public static final String DISABLE_DETECT_AVAILABLE_CONNECTION_METHODS = "Disable";

    public static final String UPLOAD_TAKENTIME_ENABLE = "Manual Upload Enable";
    public static final String UPLOAD_TAKENTIME_DISABLE = "Manual Upload Disable";

    public static final String AUTOUPLOAD_TAKENTIME_ENABLE = "Auto Upload Enable";
    public static final String AUTOUPLOAD_TAKENTIME_DISABLE = "Auto Upload Disable";

    public static final String REGION_GLOBAL = "Global";
    public static final String REGION_CHINA = "China";

    public static final String RECORD_TYPE_FUNSURVEY="functions_survey";
    /**
     * A key placed among value constants; its value "album" differs from every album key above,
     * such as "my_album".
     */
    public static final String KEY_ALBUM="album";

    /**
     * The modifiers here are written final static, which Java treats the same as the static final
     * used above.
     */
    public final static String SEARCH_SCOPE_NAS_ROOT = "nas_root";
    public final static String SEARCH_SCOPE_FOLDER = "folder";
    public final static String SEARCH_SCOPE_SOURCE_DEFAULT = "default";
    public final static String SEARCH_SCOPE_SOURCE_SELECTED = "selected";

    /**
     * GALLERY_PAGES_LAYOUT_YEAR and ORGANIZE_SOURCE_YEAR both hold "Year"; "Day with title" is not
     * equal to "Day", but startsWith("Day") would match both day layouts.
     */
    public final static String GALLERY_PAGES_LAYOUT_YEAR = "Year";
    public final static String GALLERY_PAGES_LAYOUT_MONTH = "Month";
    public final static String GALLERY_PAGES_LAYOUT_DAY = "Day";
    public final static String GALLERY_PAGES_LAYOUT_DAY_WITH_TITLE = "Day with title";

    public final static String OTHER_PAGES_LAYOUT_LIST = "List";
    public final static String OTHER_PAGES_LAYOUT_SMALL = "Small";
    public final static String OTHER_PAGES_LAYOUT_MEDIUM = "Medium";
    public final static String OTHER_PAGES_LAYOUT_LARGE = "Large";

    public final static String USE_QSIRCH_YES = "Yes";
    public final static String USE_QSIRCH_NO = "No";

    /**
     * This run continues the CGI_TYPE_ set that began with the Login type.
     */
    public final static String CGI_TYPE_NONE = "None";
    public final static String CGI_TYPE_CLOUD_EXCHANGE_TOKEN = "Exchange Token";
    public final static String CGI_TYPE_CLOUD_REFRESH_TOKEN = "Refresh Token";
    public final static String CGI_TYPE_CLOUD_CLIENT_CREDENTIALS = "Client Credentials";
    public final static String CGI_TYPE_CLOUD_GETCONNECTIONINFO = "Get Connect Info";
    public final static String CGI_TYPE_CLOUD_MYDEVICELIST = "My Device List";
    public final static String CGI_TYPE_CLOUD_SHAREDEVICELIST = "Share Device List";
    public final static String CGI_TYPE_CLOUD_TOKEN_VALIDATE = "Token Validate";
    public final static String CGI_TYPE_CUID = "Cuid";
    public final static String CGI_TYPE_MAC0 = "Mac0";
    public final static String CGI_TYPE_CLOUD_DEVICEID = "Device Id";
    public final static String CGI_TYPE_CLOUD_PASSWORD = "Password";

    public final static String CGI_TYPE_CLOUD_AUTHORIZATIOIN = "Authorization";

    public final static String CGI_TYPE_TUTK_INIT = "TUTK Initialize";

    public final static String NETWORK_INFO_WIFI = "Wifi";
    public final static String NETWORK_INFO_CELLULAR = "Cellular";

    /**
     * ORGANIZE_DISABLE shares "Disable" with DISABLE_DETECT_AVAILABLE_CONNECTION_METHODS; the
     * source values are mixed-case phrases, and "Year and Month" is distinct from the plain
     * "Year".
     */
    public final static String ORGANIZE_DISABLE = "Disable";
    public final static String ORGANIZE_SOURCE_STRUCTURE = "Source structure";
    public final static String ORGANIZE_SOURCE_ALBUM = "Album name";
    public final static String ORGANIZE_SOURCE_YEAR = "Year";
    public final static String ORGANIZE_SOURCE_YEAR_MONTH = "Year and Month";
}
