/*
 * Shared string constants for building debug log lines. They include format templates with
 * java.util.Formatter placeholders (%s, %d), fixed action, state and result labels, bracketed
 * category prefixes, and the key names and values of performance-log records. The class holds no
 * state and has no methods, so any code can read these fields directly.
 */
package com.lanmetro.debugtools.log;

public class QDT_LogStringDefine {
    /**
     * Each %s takes one argument. For example, String.format with "ok" gives "Security Verify
     * Request ok".
     */
    public static final String ACTION_SECURITY_VERIFY_REQUEST = "Security Verify Request %s";
    public static final String STATE_SYSTEM_LOGIN_RESULT = "System Login Result %s";
    public static final String STATE_LOGIN_LOGGED_IN = "Login State LoggedIn";
    public static final String STATE_SECURITY_VERIFY_APPROVED = "Security Verify Approved %s";
    public static final String ACTION_SECURITY_VERIFY = "Security Verify";
    public static final String ACTION_SYSTEM_LOGIN = "System Login %s";
    public static final String STATE_CLOUDLINK_CONNECT_TYPE = "Connect Type %s";
    /**
     * The environment keys mostly use spaces ("nas model", "qid uid"), but "connect_type" uses an
     * underscore. String matching is exact, so a reader must use these literal keys.
     */
    public static final String PERFLOG_ENV_APP = "app";
    public static final String PERFLOG_ENV_DEVICE = "device";
    public static final String PERFLOG_ENV_OS = "os";
    public static final String PERFLOG_ENV_NAS_MODEL = "nas model";
    public static final String PERFLOG_ENV_NAS_FW = "fw";
    public static final String PERFLOG_ENV_QID_UID = "qid uid";
    public static final String PERFLOG_ENV_PROFILE_UID = "profile uid";
    public static final String PERFLOG_ENV_QID_REGION = "qid region";
    public static final String PERFLOG_ENV_NETWORK = "network";
    public static final String PERFLOG_ENV_DETECT_CONNECTION = "detect connection";
    public static final String PERFLOG_ENV_NEW_SERVER = "new server";
    public static final String PERFLOG_ENV_AUTO_PORT = "auto port";
    public static final String PERFLOG_ENV_USE_SSL = "use ssl";
    public static final String PERFLOG_ENV_CONNECT_TYPE = "connect_type";
    public static final String PERFLOG_ENV_STATUS = "status";
    public static final String STATE_DOWNLOAD_COMPLETED = "Download Completed";
    /**
     * The argument goes before "/s", so the caller supplies the unit: "1.5MB" gives "Upload SPEED
     * 1.5MB/s". The download template is upper-case "DOWNLOAD", unlike "Upload".
     */
    public static final String STATE_UPLOAD_FILE_SPEED = "Upload SPEED %s/s";
    public static final String STATE_DOWNLOAD_FILE_SPEED = "DOWNLOAD SPEED %s/s";
    public static final String STATE_UPLOAD_COMPLETED = "Upload Completed";
    public static final String STATE_DOWNLOAD_FAILED = "Download Failed";
    public static final String STATE_UPLOAD_FAILED = "Upload Failed";
    public static final String ACTION_USER_DIALOG = "User Dialog";
    /**
     * The dialog outcome values are all lower case, unlike the upper-case action results further
     * down.
     */
    public static final String RESULT_DIALOG_CONFIRMED = "confirmed";
    public static final String RESULT_DIALOG_PASSED = "passed";
    public static final String RESULT_DIALOG_CANCELLED = "cancelled";
    public static final String RESULT_DIALOG_FALLBACK = "fallback";
    public static final String ACTION_QPKG_LOGIN = "QPKG Login %s";
    public static final String ACTION_INPUT_PASSWORD = "Input Password";
    public static final String ACTION_QPKG_LOGIN_CHANGESID = "QPKG Login Change Sid %s";
    public static final String STATE_CONNECT_TYPE_CLOUDLINK_NONE = "Cloudlink None";
    public static final String STATE_CONNECT_TYPE_CLOUDLINK_LAN = "Cloudlink Lan";
    public static final String STATE_CONNECT_TYPE_CLOUDLINK_P2P = "Cloudlink P2P";
    public static final String STATE_CONNECT_TYPE_CLOUDLINK_RELAY = "Cloudlink Relay";
    public static final String ACTION_DOWNLOAD_FILE = "Download %s";
    public static final String ACTION_UPLOAD_FILE = "Upload %s";
    public static final String ACTION_GET_SYSTEM_INFO = "Get System Info %s";
    public static final String ACTION_NETWORK_CHECK = "NETWORK CHECK";
    public static final String ACTION_PROCESS_LOGIN = "Login process";
    /**
     * Each prefix ends in a space, so plain concatenation reads cleanly: PREFIX_LOGINLOG + "Input
     * Password" gives "[LOGINLOG] Input Password".
     */
    public static final String PREFIX_BASICINFORMATION = "[BASICINFORMATION] ";
    public static final String PREFIX_LOGINLOG = "[LOGINLOG] ";
    public static final String PREFIX_TIMELINE = "[TIMELINE] ";
    public static final String PREFIX_QNAPLOG = "[QNAPLOG] ";
    public static final String PREFIX_TASK = "[TASK] ";
    public static final String ACTION_TUTK_CONNECT = "TUTK Connect";
    public static final String ACTION_TUTK_GETMAPPEDPORT = "TUTK Mappedport";
    public static final String ACTION_CHECK_FILESTATION_PERMISSION = "Check FileStation Permission %s";
    public static final String ACTION_PING = "Ping %s";
    /**
     * "timeout" is lower case while "FAILURE" and "SUCCESS" are upper case. Any case-sensitive
     * comparison must match each one exactly.
     */
    public static final String ACTION_RESULT_TIMEOUT = "timeout";
    public static final String ACTION_RESULT_FAILURE = "FAILURE";
    public static final String ACTION_RESULT_SUCCESS = "SUCCESS";
    /**
     * This template takes two strings and then an integral number. Passing a String for %d makes
     * String.format throw IllegalFormatConversionException. For example, ("Ping host", "SUCCESS",
     * 120) gives "Ping host SUCCESS 120 ms".
     */
    public static final String ACTION_RESULT_STATUS_MILLISECOND = "%s %s %d ms";
    public static final String ACTION_QNAP_VALSAVEX = "QUTK";
    public static final String ACTION_QNAP_VALSAVEX_CONNECT = "QUTK Connect";
    public static final String ACTION_QNAP_VALSAVEX_STARTPROXY = "QUTK StartProxy";
    public static final String ACTION_TUTK_PROCESS = "TUTK";
    public static final String ACTION_TIMELINE_PAGE_PHOTO = "Photo Timeline Page";
    public static final String ACTION_TIMELINE_PAGE_VIDEO = "Video Timeline Page";
    /**
     * %d needs an integer page number, and there is no space after the colon: page 3 gives "Get
     * file list Page :3".
     */
    public static final String ACTION_TIMELINE_FILELIST = "Get file list Page :%d";
    public static final String ACTION_TIMELINE_INDEX = "Get Index";
    public static final String ACTION_ALBUMCOVER = "AlbumCovers";
    /**
     * START and END begin with a space and COLON is padded on both sides, so they append directly
     * to a label: ACTION_TIMELINE_INDEX + START gives "Get Index start".
     */
    public static final String END = " end";
    public static final String START = " start";
    public static final String COLON = " : ";
    public static final String ACTION_CLOUD_GETINFO_PROCESS = "Get Cloud info";
    public static final String ACTION_CLOUD_SEARCH_DEVICE_ID = "Get Cloud Device Id";
    public static final String ACTION_CLOUD_DEVICE_CONNECT_INFO = "Get Cloud Device Connect Info";
    public static final String ACTION_SAVE_SERVER = "Save Server";
    public static final String ACTION_LOGIN_ENVIRONMENT = "Login environment";
    public static final String ACTION_WAIT_UI_SETTLE = "Wait UI Settle";
    public static final String PERFLOG_APP_STATE_FOREGROUND = "Foreground";
    public static final String PERFLOG_APP_STATE_BACKGROUND = "Background";
    /**
     * Success is recorded as the strings "1" and "0", not as a boolean. Readers compare against
     * these exact texts.
     */
    public static final String PERFLOG_SUCCESS_TRUE = "1";
    public static final String PERFLOG_SUCCESS_FALSE = "0";
    /**
     * Some data keys share a text with an environment key ("app", "os", "device"), but nas_model
     * and qid_uid differ from their spaced environment forms.
     */
    public static final String PERFLOG_DATA_APP = "app";
    public static final String PERFLOG_DATA_NAS_MODEL = "nas_model";
    public static final String PERFLOG_DATA_OS = "os";
    public static final String PERFLOG_DATA_QID_UID = "qid_uid";
    /**
     * Network type values; the third one, "Cellular", is defined at the end of the class.
     */
    public static final String PERFLOG_NETWORK_NONE = "None";
    public static final String PERFLOG_NETWORK_WIFI = "Wifi";
    public static final String PERFLOG_DATA_BATCH = "batch";
    public static final String PERFLOG_DATA_PART = "part";
    public static final String PERFLOG_DATA_DEVICE = "device";
    public static final String PERFLOG_DATA_FAILURES = "failures";
    public static final String PERFLOG_DATA_MAX_TOTAL = "max_total";
    /**
     * Keys for the fields of an end record: app state, total, UI wait and success.
     */
    public static final String PERFLOG_END_APP_STATE = "app state";
    public static final String PERFLOG_END_TOTAL = "total";
    public static final String PERFLOG_END_UI_WAIT = "ui wait";
    public static final String PERFLOG_END_SUCCESS = "success";
    public static final String PERFLOG_NETWORK_CELLULAR = "Cellular";

}
