package com.zendavel.qdk.qtshttp.downloadstation;

/**
 * The Class HTTPRequestConfig.
 */
public class HTTPRequestConfig {

    //URL = http://ip:port
    /** The Constant CGI_BASE. */
    public static final String CGI_BASE = "://%s:%d/cgi-bin/";
    /**
     * CGI_BASE takes the host with %s and the port with %d, so the port must be an integer.
     * Passing a string port throws IllegalFormatConversionException. The scheme is added in front
     * of the leading "://".
     */
    public static final String SYSTEM_COMMAND_AUTHLOGIN = CGI_BASE + "authLogin.cgi";

    /**
     * Unlike CGI_BASE, this base takes the port with %s.
     */
    public static final String FS_QSYNC_PREPARE = "://%s:%s/cgi-bin/filemanager/";
    /**
     * Format arguments go in order: host, port, then user.
     */
    public static final String COMMAND_GET_MAC0 = FS_QSYNC_PREPARE + "qsyncPrepare.cgi?user=%s";
    /**
     * Built on CGI_BASE, so the port must be an integer here.
     */
    public static final String COMMAND_QSYNCSRV_PREPARE = CGI_BASE + "qsync/qsyncsrvPrepare.cgi?user=%s";

    /**
     * Marks the part boundaries in multipart bodies. Any text sent must not contain this string.
     */
    public static final String  DS_MULTIPART_BOUNDARY = "------WebKitFormBoundarygiDSO8qQfJyuOPMm";


    // title: Miscellaneous
    /** The Constant DS_MISC_BASE. */
    public static final String DS_MISC_BASE = "://%s:%s/downloadstation/V4/Misc/";

    /** The Constant ENC. */
    public static final String ENC = "UTF-8";

    /** The Constant COMMAND_LOGIN. */
    public static final String COMMAND_LOGIN = DS_MISC_BASE + "Login?user=%s&pass=%s";

    /** The Constant COMMAND_LOGIN_WITH_SYSTEMSID. */
    public static final String COMMAND_LOGIN_WITH_SYSTEMSID = DS_MISC_BASE + "Login?sid=%s";

    // Get Environmental Info
    /** The Constant COMMAND_GET_DS_INFO. */
    public static final String COMMAND_GET_DS_INFO =  DS_MISC_BASE + "Env?sid=%s";
    /**
     * Shares the Env endpoint with COMMAND_GET_DS_INFO, so both issue the same request.
     */
    public static final String COMMAND_GET_DOMAIN_LIST = COMMAND_GET_DS_INFO;

    // List the sub folders of a path
    /** The Constant COMMAND_GET_FOLDER_LIST. */
    public static final String COMMAND_GET_FOLDER_LIST = DS_MISC_BASE + "Dir?sid=%s&path=%s";





    //Task Management Part
    /** The Constant DS_TASK_BASE. */
    public static final String DS_TASK_BASE = "://%s:%s/downloadstation/V4/Task/";

    // Query all download tasks; path without host prefix
    /** The Constant COMMAND_QUERY_TASK. */
    public static final String COMMAND_QUERY_TASK = "downloadstation/V4/Task/Query";

    /** The Constant COMMAND_GET_TASK_STATUS. */
    public static final String COMMAND_GET_TASK_STATUS = DS_TASK_BASE + "Status?sid=%s";

    //========================================================================
    // title: Addon
    /** The Constant DS_ADDON_BASE. */
    public static final String DS_ADDON_BASE = "://%s:%s/downloadstation/V4/Addon/";

    /** The Constant COMMAND_GET_ADDON_LIST. */
    public static final String COMMAND_GET_ADDON_LIST = DS_ADDON_BASE + "Query?sid=%s&force=%s";

    /**
     * Takes six %s arguments in order: host, port, sid, addon, keyword, category, and limit.
     * Keyword values need encoding with ENC before formatting.
     */
    public static final String COMMAND_SEARCH_BT_RESULT = DS_ADDON_BASE + "Search?sid=%s&addon=%s&keyword=%s&category=%s&limit=%s";



    //========================================================================
    // title: Account
    /** The Constant DS_ACCOUNT_BASE. */
    public static final String DS_ACCOUNT_BASE = "://%s:%s/downloadstation/V4/Account/";

    /** The Constant COMMAND_GET_ACCOUNT_LIST. */
    public static final String COMMAND_GET_ACCOUNT_LIST = DS_ACCOUNT_BASE + "Query?sid=%s";

    /** The Constant COMMAND_ADD_ACCOUNT. */
    public static final String COMMAND_ADD_ACCOUNT = DS_ACCOUNT_BASE + "Add?sid=%s&name=%s&username=%s&password=%s&enable=%s";

    /** The Constant COMMAND_UPDATE_ACCOUNT. */
    public static final String COMMAND_UPDATE_ACCOUNT = DS_ACCOUNT_BASE + "Update?sid=%s&hash=%s&name=%s&username=%s&password=%s&enable=%s";

    /** The Constant COMMAND_REMOVE_ACCOUNT. */
    public static final String COMMAND_REMOVE_ACCOUNT = DS_ACCOUNT_BASE + "Remove?sid=%s&hash=%s";

    //========================================================================
    // title: RSS
    /** The Constant DS_RSS_BASE. */
    public static final String DS_RSS_BASE = "://%s:%s/downloadstation/V4/Rss/";

    /** The Constant COMMAND_GET_RSS_LIST. */
    public static final String COMMAND_GET_RSS_LIST = DS_RSS_BASE + "Query?sid=%s";

    /** The Constant COMMAND_ADD_RSS. */
    public static final String COMMAND_ADD_RSS = DS_RSS_BASE + "Add?sid=%s&temp=%s&move=%s&title=%s&url=%s";

    /** The Constant COMMAND_UPDATE_RSS. */
    public static final String COMMAND_UPDATE_RSS = DS_RSS_BASE + "Update?sid=%s&temp=%s&move=%s&title=%s&url=%s&hash=%s";

    /** The Constant COMMAND_REMOVE_RSS. */
    public static final String COMMAND_REMOVE_RSS = DS_RSS_BASE + "Remove?sid=%s&hash=%s";

    /** The Constant COMMAND_UPDATE_RSS_FEED. */
    public static final String COMMAND_UPDATE_RSS_FEED = DS_RSS_BASE + "UpdateFeed?sid=%s&hash=%s";

    /** The Constant COMMAND_GET_RSS_FEED_LIST. */
    public static final String COMMAND_GET_RSS_FEED_LIST = DS_RSS_BASE + "QueryFeed?sid=%s";

    /** The Constant COMMAND_GET_RSS_JOB_LIST. */
    public static final String COMMAND_GET_RSS_JOB_LIST = DS_RSS_BASE + "QueryJob?sid=%s&hash=%s";

    /** The Constant COMMAND_ADD_RSS_JOB. */
    public static final String COMMAND_ADD_RSS_JOB = DS_RSS_BASE + "AddJob?sid=%s&hash=%s&title=%s&inclusion=%s&exclusion=%s&quality=%d&episode=%s&enable=%d&interval=%d";

    /** The Constant COMMAND_UPDATE_RSS_JOB. */
    public static final String COMMAND_UPDATE_RSS_JOB = DS_RSS_BASE + "UpdateJob?sid=%s&hash=%s&title=%s&inclusion=%s&exclusion=%s&quality=%d&episode=%s&enable=%d&interval=%d&job=%s";

    /** The Constant COMMAND_REMOVE_RSS_JOB. */
    public static final String COMMAND_REMOVE_RSS_JOB = DS_RSS_BASE + "RemoveJob?sid=%s&hash=%s&job=%s";


    //========================================================================
    // title: Config
    /** The Constant DS_CONFIG_BASE. */
    public static final String DS_CONFIG_BASE = "://%s:%s/downloadstation/V4/Config/";
    // Path without host prefix
    public static final String COMMAND_SET_CONFIG= "downloadstation/V4/Config/Set";
    /**
     * Getting config uses a full host template, while setting it (COMMAND_SET_CONFIG) takes only a
     * path, so the two are built differently.
     */
    public static final String COMMAND_GET_CONFIG = DS_CONFIG_BASE + "Get?sid=%s";


    //Set an URL as a new task; path without host prefix.
    /** The Constant COMMAND_ADD_TASK. */
    public static final String COMMAND_ADD_TASK = "downloadstation/V4/Task/AddUrl";

    /** The Constant COMMAND_PRIORITY_TASK. */
    public static final String COMMAND_PRIORITY_TASK = DS_TASK_BASE +"Priority?sid=%s&hash=%s&priority=%s";

    //Uploads a torrent file; path without host prefix.
    /** The Constant COMMAND_ADD_TORRENT_TASK. */
    public static final String COMMAND_ADD_TORRENT_TASK = "downloadstation/V4/Task/AddTorrent?";

    //Stop Tasks.
    /** The Constant COMMAND_STOP_TASK. */
    public static final String COMMAND_STOP_TASK = DS_TASK_BASE +"Stop?sid=%s&hash=%s";


    //Continue Tasks.
    /** The Constant COMMAND_START_TASK. */
    public static final String COMMAND_START_TASK = DS_TASK_BASE +"Start?sid=%s&hash=%s";


    //Pause Tasks.
    /** The Constant COMMAND_PAUSE_TASK. */
    public static final String COMMAND_PAUSE_TASK = DS_TASK_BASE +"Pause?sid=%s&hash=%s&time=%s";


    //Remove Tasks.
    /** The Constant COMMAND_REMOVE_TASK. */
    public static final String COMMAND_REMOVE_TASK = DS_TASK_BASE +"Remove?sid=%s&hash=%s&completed=%s&clean=%s";

    /** The ds err code for creating task: URL format not supported. */
    public static final int ERR_CODE_URL_FORMAT_NOT_SUPPORTED = 0x3000;

    /**
     * Error codes are compared against the numeric code the server returns.
     */
    public static final int ERR_CODE_TASK_ALREADY_EXISTS = 0x2004;
    public static final int ERR_CODE_TEMP_FOLDER_IS_NOT_FOLDER = 0x5002;
    public static final int ERR_CODE_DEST_FOLDER_IS_NOT_FOLDER = 0x5003;
    public static final int ERR_CODE_TEMP_URL_CAN_NOT_BE_PARSED = 0x600C;

}
