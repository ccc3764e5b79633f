/*
 * Holds login and URL-check result codes as public static final ints, with no methods and no
 * instance state, so callers pass and compare bare int values. Every value is assigned by hand.
 * The declaration order does not follow numeric order, several values are written in hex, and the
 * range has unassigned gaps. Checked case by case, no two constants in the class share a value, so
 * all of them can appear as case labels in one switch without a duplicate-label compile error.
 */
package com.lanmetro.common.library.definevalue;

/**
 * The class is public and non-final with only the implicit constructor, so it can be instantiated
 * or subclassed even though nothing in it needs an instance. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it; changing a
 * number here only reaches callers that are recompiled.
 */
public class QCL_LoginResult
{
    /**
     * Only this constant holds zero, so a result of 0 means success and any other value names a
     * specific outcome.
     */
    public static final int LOGIN_SUCCESS = 0;

    public static final int LOGIN_NO_NETWORK = 1;

    public static final int LOGIN_CONNECT_TO_SERVER_FAILED = 2;

    public static final int LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD = 3;

    public static final int LOGIN_SETREQUEST_EOFEXCEPTION = 4;

    public static final int LOGIN_CONNECT_TO_SERVER_FAILED_TUTK_EOFEXCEPTION = 5;

    public static final int LOGIN_CANCELLED = 6;

    public static final int LOGIN_CHECK_MAC0_FAILED = 7;

    public static final int LOGIN_NAS_NOT_FOUND = 8;

    /**
     * This is 9, while the separate LOGIN_USER_NOT_EXIST holds 53, so the two are not
     * interchangeable in comparisons.
     */
    public static final int LOGIN_USER_NOT_FOUND = 9;

    public static final int LOGIN_SHOW_SELECT_DLG = 10;

    public static final int LOGIN_NAS_FW_ERROR = 11;

    public static final int LOGIN_MAC0_ERROR = 12;

    public static final int LOGIN_FILE_STATION_NOT_ENABLE_ADMIN = 13;

    public static final int LOGIN_FILE_STATION_NOT_ENABLE_NO_ADMIN = 14;

    public static final int LOGIN_FILE_STATION_NO_PERMISSION = 15;

    public static final int LOGIN_PHOTO_STATION_PERMISSION_DENY = 16;

    public static final int LOGIN_PHOTO_STATION_NOT_ENABLE_ADMIN = 17;

    public static final int LOGIN_PHOTO_STATION_NOT_ENABLE_NO_ADMIN = 18;

    public static final int LOGIN_PHOTO_STATION_NO_PERMISSION = 19;

    public static final int LOGIN_MUSIC_STATION_NOT_ENABLE_ADMIN = 20;

    public static final int LOGIN_MUSIC_STATION_NOT_ENABLE_NO_ADMIN = 21;

    public static final int LOGIN_MUSIC_STATION_NO_PERMISSION = 22;

    public static final int LOGIN_WEB_SERVER_NOT_ENABLE_ADMIN = 23;

    public static final int LOGIN_WEB_SERVER_NOT_ENABLE_NO_ADMIN = 24;

    public static final int LOGIN_NOT_SUPPORT_MAX_APPVERSION = 25;

    /**
     * Numbering skips from 25 to 32, leaving 26 to 31 unassigned in this class.
     */
    public static final int LOGIN_VIDEO_STATION_NOT_ENABLE_ADMIN = 32;

    public static final int LOGIN_VIDEO_STATION_NOT_ENABLE_NO_ADMIN = 33;

    public static final int LOGIN_VIDEO_STATION_NO_PERMISSION = 34;

    public static final int LOGIN_VIDEO_STATION_NOT_INSTALL = 35;

    public static final int LOGIN_PHOTO_STATION_NOT_INSTALL = 36;

    public static final int LOGIN_MUSIC_STATION_NOT_INSTALL = 37;

    public static final int LOGIN_STATION_NOT_ENABLE = 38;

    public static final int LOGIN_QGENIE_GUEST_NO_PERMISSION = 39;

    public static final int LOGIN_QMANAGER_NO_PERMISSION = 40;

    public static final int LOGIN_CERTIFICATE_EXCEPTION = 41;

    public static final int LOGIN_DOWNLOAD_STATION_NO_PERMISSION = 42;

    public static final int LOGIN_DOWNLOAD_STATION_NOT_INSTALL = 43;

    /**
     * Values 44 to 47 are unassigned; numbering resumes at 48.
     */
    public static final int LOGIN_CONNECT_TIMEOUT = 48;

    public static final int LOGIN_NEED_TWO_STEP_VERIFICATION = 49;

    public static final int LOGIN_TWO_STEP_VERIFICATION_HAVE_REACHED_MAXIMUM = 50;

    public static final int LOGIN_QSYNC_STATION_NOT_ENABLE_ADMIN = 51;

    public static final int LOGIN_NOT_QSYNC_USER = 52;

    public static final int LOGIN_USER_NOT_EXIST = 53;

    public static final int LOGIN_QSYNC_INIT_FAILURE = 54;

    public static final int LOGIN_HOME_FOLDER_DISABLED = 55;

    public static final int LOGIN_QSYNC_DEVICE_BLOCKED = 56;

    public static final int LOGIN_QSYNC_DEVICE_WIPED = 57;

    public static final int LOGIN_FORCE_HTTPS_REDIRECT = 58;

    public static final int LOGIN_APP_VERSION_NOT_COMPATIBLE_WITH_THE_FIRMWARE = 59;

    public static final int LOGIN_NAS_ACCOUNT_AUTHENTICATION_FAILED = 60;

    public static final int LOGIN_NAS_FIRMWARE_NOT_COMPATIBLE_WITH_APP_VERSION = 61;

    public static final int LOGIN_CONNECT_TO_SERVER_FAILED_CONTINUE = 62;

    public static final int LOGIN_WAITING_STATION_ENABLE = 63;

    /**
     * The URL_STATUS_ constants take 64 to 71 and 128, inside the same int space as the LOGIN_
     * codes but never equal to any of them, so one int can carry either kind without ambiguity.
     */
    public static final int URL_STATUS_SUCCESS_HAS_RESPONSE = 64;

    public static final int URL_STATUS_FAIL_INVALID_CERTIFICATE = 65;

    public static final int URL_STATUS_FAIL_TIMEOUT = 66;

    public static final int URL_STATUS_FAIL_RESPONSE_ERROR = 67;

    public static final int URL_STATUS_SUCCESS_INVALID_CERTIFICATE_NAME = 68;

    public static final int URL_STATUS_SUCCESS_WHITELIST = 69;

    public static final int URL_STATUS_FAIL_CONNECTION_EXCEPTION = 70;

    public static final int URL_STATUS_FAIL_SKIP = 71;

    public static final int LOGIN_MEDIALIB_NOT_ENABLE = 72;

    public static final int LOGIN_ES_NAS_FW_ERROR = 73;

    public static final int LOGIN_NEED_STATION_RELOGIN = 74;

    public static final int LOGIN_RESET_ADMIN = 75;

    public static final int LOGIN_RESET_ALL_ACCOUNT = 76;

    /**
     * From here declaration order no longer matches value order: 86 and 87 come before 84, 85, 82,
     * 83 and 81, so a free number has to be found by scanning the whole class rather than the
     * neighbouring lines.
     */
    public static final int LOGIN_CONFIRM_NEED_TWO_STEP_VERIFICATION = 86;

    public static final int LOGIN_VIDEO_STATION_INSTALLING = 87;

    public static final int LOGIN_DOWNLOAD_STATION_NOT_ENABLE_ADMIN = 84;

    public static final int LOGIN_DOWNLOAD_STATION_NOT_ENABLE_NO_ADMIN = 85;

    public static final int LOGIN_QMAIL_AGENT_NOT_ENABLE_NO_ADMIN = 82;

    public static final int LOGIN_QMAIL_AGENT_NOT_ENABLE_ADMIN = 83;

    public static final int LOGIN_QMAIL_AGENT_NOT_INSTALL = 81;

    public static final int LOGIN_QMAIL_AGENT_INSTALLING = 89;

    public static final int LOGIN_QID_EXPIRE_ERROR = 96;

    public static final int LOGIN_PHOTO_STATION_INSTALLING = 97;

    public static final int LOGIN_MUSIC_STATION_INSTALLING = 98;

    public static final int LOGIN_QSYNC_STATION_NOT_INSTALL = 100;

    public static final int LOGIN_DOWNLOAD_STATION_INSTALLING = 88;

    public static final int LOGIN_QSYNC_STATION_INSTALLING = 99;

    public static final int LOGIN_QSYNC_STATION_NOT_ENABLE_NO_ADMIN = 101;

    public static final int LOGIN_QSYNC_STATION_ENABLING = 102;

    public static final int LOGIN_STATION_NOT_ENABLE_ADMIN = 112;

    public static final int LOGIN_STATION_NOT_ENABLE_NO_ADMIN = 113;

    public static final int LOGIN_STATION_NO_PERMISSION = 114;

    public static final int LOGIN_STATION_NOT_INSTALL = 115;

    public static final int LOGIN_STATION_NOT_ENABLE_OR_INSTALL = 116;

    public static final int LOGIN_STATION_INSTALLING = 117;

    public static final int LOGIN_STATION_INSTALL_FAILED = 118;

    public static final int LOGIN_STATION_ENABLE_FAILED = 119;

    public static final int URL_STATUS_FAIL_SSL_REDIRECT_ERROR = 128;

    public static final int LOGIN_SSL_REDIRECT_ERROR = 129;

    public static final int LOGIN_VOLUME_READ_DELETABLE = 130;

    /**
     * Value 120 is declared after 128 to 130 yet continues the 112 to 119 run above.
     */
    public static final int LOGIN_STATION_NO_CONTENT_RESOURCE_ADDED = 120;

    public static final int LOGIN_FILE_STATION_NOT_ENABLE = 144;

    public static final int LOGIN_FILE_STATION_NOT_INSTALL = 145;

    public static final int LOGIN_QGENIE_NO_LONGER_SUPPORT = 146;

    public static final int LOGIN_QUMAGIE_NO_LICENSE = 147;

    public static final int LOGIN_LICENSE_PASS = 148;

    public static final int LOGIN_QUMAGIE_STATION_NOT_ENABLE_ADMIN = 149;

    public static final int LOGIN_QUMAGIE_STATION_NOT_ENABLE_NO_ADMIN = 150;

    public static final int LOGIN_QUMAGIE_STATION_NO_PERMISSION = 151;

    public static final int LOGIN_QUMAGIE_STATION_INSTALLING = 152;

    public static final int LOGIN_QUMAGIE_STATION_NOT_INSTALL = 153;

    /**
     * The 1024 to 1029 block is the highest in the class; the next highest value is 771, written
     * as 0x303 below.
     */
    public static final int LOGIN_QNAP_ID_AUTH_ERR_FAIL = 1024;

    public static final int LOGIN_QNAP_ID_ERROR_NO_BIND = 1025;

    public static final int LOGIN_QNAP_ID_ERROR_NO_2SV = 1026;

    public static final int LOGIN_QNAP_ID_ERROR_DISABLED = 1027;

    public static final int LOGIN_QNAP_ID_INVALID_TOKEN = 1028;

    public static final int LOGIN_QNAP_ID_ERROR_NO_REMOTE_SERVICE = 1029;

    /**
     * These values are declared out of order: 521, 518, 516, 517, then 528 to 530. With 515, 519
     * and 520 below and 0x200 to 0x202 (512 to 514), they fill 512 to 521 without a gap.
     */
    public static final int LOGIN_QSIRCH_INSTALLING = 521;

    public static final int LOGIN_QSIRCH_NOT_INSTALL = 518;

    public static final int LOGIN_QSIRCH_NOT_ENABLE_ADMIN = 516;

    public static final int LOGIN_QSIRCH_NOT_ENABLE_NO_ADMIN = 517;

    public static final int LOGIN_QSIRCH_INITIALIZING = 528;

    public static final int LOGIN_QSIRCH_INDEXING = 529;

    public static final int LOGIN_QSIRCH_CANNOT_INDEX = 530;

    /**
     * Values 132 to 136 continue the 128 to 130 run, with 131 declared further down.
     */
    public static final int LOGIN_QSTCLOUD_LICENSE_INVALID = 132;

    public static final int LOGIN_HBS_BACKUPING_RESTORING = 133;

    public static final int LOGIN_NEED_SETUP_TWO_STEP_VERIFICATION = 134;

    public static final int LOGIN_QVRPRO_NOT_INSTALL = 135;

    public static final int LOGIN_QVRPRO_NOT_ENABLE = 136;

    /**
     * Hex 0x102 is 1 times 256 plus 2, so 258, which sits between
     * LOGIN_QUERY_INSTALL_STATION_NO_NETWORK (257) and LOGIN_VERIFICATION_CODE_WITH_FORCE_QR_CODE
     * (259) declared below.
     */
    public static final int LOGIN_PRECONDITION_INVALID = 0x102;

    /**
     * 0x200 is 512; with 0x201 (513) and 0x202 (514) it starts the 512 run.
     */
    public static final int LOGIN_NO_SYSTEM_SESSION = 0x200;

    public static final int LOGIN_QSYNCPRO_VERSION_NOT_COMPATIBLE_WITH_THE_QPKG = 131;

    public static final int LOGIN_FILE_STATION_NO_PERMISSION_NOT_ADMIN = 0x202;

    public static final int LOGIN_QSIRCH_NOT_ENABLE_INSTALL_NO_ADMIN = 520;

    public static final int LOGIN_QSYNC_STATION_NOT_INSTALL_NO_ADMIN = 515;

    public static final int LOGIN_QSIRCH_NOT_INSTALL_NO_ADMIN = 519;

    /**
     * Values 257 and 259 to 264 here, together with 0x100 (256) and 0x102 (258), cover 256 to 264
     * with no gap.
     */
    public static final int LOGIN_SECURITY_NEED_UI_INPUT = 261;

    public static final int LOGIN_QUERY_INSTALL_STATION_NO_NETWORK = 257;

    public static final int LOGIN_VERIFICATION_CODE_WITH_FORCE_QR_CODE = 259;

    public static final int LOGIN_PASSWORD_EXPIRY = 260;

    public static final int LOGIN_QUMAGIE_QPKG_VERSION_ERROR = 262;

    public static final int LOGIN_SUCCESS_BUT_CUID_NOT_THE_SAME = 263;

    public static final int LOGIN_QSYNC_STATION_DB_ERROR = 264;

    /**
     * 0x100 is 256, the lowest of that block, and distinct from
     * LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD, which is 3.
     */
    public static final int LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD_NO_CUID = 0x100;

    /**
     * 0x300 through 0x303 are 768 to 771; no constant lies between 530 and 768.
     */
    public static final int LOGIN_MIGRATION_ERROR = 0x300;

    public static final int LOGIN_HA_STATION_STATUS_INVALID = 0x301;

    public static final int LOGIN_HA_PASSIVE_ERROR = 0x302;

    public static final int LOGIN_QUMAGIE_STATION_TEMPORARILY_UNAVAILABLE = 0x303;

    /**
     * 0x201 is 513, declared last but filling the slot between 0x200 (512) and 0x202 (514).
     */
    public static final int LOGIN_FAIL_REMEMBER_PASSWORD_OFF = 0x201;

}
