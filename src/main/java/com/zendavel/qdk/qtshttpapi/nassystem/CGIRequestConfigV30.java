/*
 * Holds URL templates and reply key strings for the version 3.0 CGI endpoints of a NAS download
 * station. Each command joins a base path with a query whose format slots are filled in order:
 * first host and port from the base, then the command's own values. The integer task states double
 * as indexes into taskStatusString, so the constants and the array must stay aligned.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

/**
 * Interface fields are implicitly public static final, so none of these can be reassigned.
 */
public interface CGIRequestConfigV30 {
    // Command format: scheme prefix is prepended; placeholders are NAS host, NAS port, then command arguments

    String cgiResultSuccess = "success";
    String cgiResultFail = "failure";

    /**
     * Begins at "://" and ends with "?", so the command's query follows directly. Its %s takes the
     * host and its %d needs an integral port, so String.format rejects a port given as text.
     */
    String BASE = "://%s:%d/cgi-bin/Qdownload/dsReq.cgi?";
    /**
     * Has the same host and port slots as BASE but a different CGI path. Only the torrent search,
     * download-from-search and engine-list commands use it.
     */
    String BASE_SEARCH = "://%s:%d/cgi-bin/Qdownload/dsSearch.cgi?";


    /**
     * After host and port come user and then pwd. Both go into the query as given, so an & in
     * either would split the parameter.
     */
    String loginCommand = BASE + "operation=login&ver=3.0&user=%s&pwd=%s";
    String getVersionCommand = BASE + "operation=getdsver&ver=3.0";
    /**
     * After host and port the arguments are sid, type and taskID. taskID is a %d slot, so it must
     * be integral, unlike the %s id slot of getTaskInfoCommand.
     */
    String resumeTaskCommand = BASE + "subfun=task&operation=resumeTask&ver=3.0&sid=%s&type=%s&taskID=%d";
    String pausedTaskCommand = BASE + "subfun=task&operation=stopTask&ver=3.0&sid=%s&type=%s&taskID=%d";
    /**
     * Takes only sid after host and port. The pause-all command below needs an extra integral time
     * value, so the two cannot share an argument list.
     */
    String resumeAllTaskCommand = BASE + "subfun=task&operation=resumeAll&ver=3.0&sid=%s&type=all";
    String pausedAllTaskCommand = BASE + "subfun=task&operation=stopAll&ver=3.0&sid=%s&type=all&time=%d";
    /**
     * Takes sid, type and status after host and port, then integral from and to bounds.
     * getTaskListEX differs only in its operation name.
     */
    String getTaskListCommand = BASE + "subfun=task&operation=getTaskList&ver=3.0&sid=%s&type=%s&status=%s&from=%d&to=%d";
    String getTaskInfoCommand = BASE + "subfun=task&operation=getTaskInfo&ver=3.0&sid=%s&type=%s&id=%s";
    String deleteTaskCommand = BASE + "subfun=task&operation=delTask&ver=3.0&sid=%s&type=%s&taskID=%d&delFile=%d";
    String getTaskListEX = BASE + "subfun=task&operation=getTaskListEx&ver=3.0&sid=%s&type=%s&status=%s&from=%d&to=%d";
    String CommandGetDSStatus = BASE + "subfun=task&operation=getDSStatus&type=all&ver=3.0&sid=%s&ac=123";
    /**
     * Arguments follow the query order: sid, integral limit, engine, word, type. word is inserted
     * as given, so a phrase containing spaces or & must be encoded first.
     */
    String CommandTorrentSearch = BASE_SEARCH + "subfun=search&operation=torrent&category=all&sid=%s&limit=%d&engine=%s&word=%s&type=%s&ver=3.0";
    /**
     * The url value lands inside this query, so an unencoded & or = in it would start a new
     * parameter.
     */
    String CommandStartDownloadTorrent = BASE_SEARCH + "subfun=search&operation=download&type=bt&ver=3.0&sid=%s&url=%s";
    /**
     * This query opens with btSearchEnable=1 and uses setConf on the same conf subfunction that
     * CommandGetBTsearchStatus reads with getConf.
     */
    String CommandEnableBTsearchFunction = BASE+ "btSearchEnable=1&type=all&subfun=conf&operation=setConf&sid=%s&ver=3.0";
    String CommandGetEngineList = BASE_SEARCH + "subfun=search&operation=engineList&type=all&sid=%s&ver=3.0";
    String CommandGetBTsearchStatus = BASE + "subfun=conf&operation=getConf&type=all&sid=%s&ver=3.0";


    // getDSVersion XML entry tag type string
    String EntryDSVersion = "dsVersion";

    int BT_TASK_STATE_UNKNOWN = 0x00;
    int BT_TASK_STATE_QUEUED_FOR_CHECKING = 0x01;
    int BT_TASK_STATE_CHECKING_FILES = 0x02;
    int BT_TASK_STATE_DOWNLOADING_METADATA = 0x03;
    int BT_TASK_STATE_DOWNLOADING = 0x04;
    int BT_TASK_STATE_FINISHED = 0x05;
    int BT_TASK_STATE_SEEDING = 0x06;
    int BT_TASK_STATE_ALLOCATING = 0x07;
    int BT_TASK_STATE_WAITING = 0x08;
    int BT_TASK_STATE_DOWNLOAD_FAIL=0x09;
    /**
     * Position i names state i, over ten entries for states 0 through 9; for example
     * BT_TASK_STATE_SEEDING (6) gives "seeding". A state outside that range throws
     * ArrayIndexOutOfBoundsException as an index. The array reference is final, but its elements
     * can still be overwritten.
     */
    String[] taskStatusString = {"unknown", "queued", "checking", "downloading metadata", "downloading", "finished", "seeding", "allocating", "waiting", "fail"};

    // task list XML entry tag type string
    String taskEntryId = "id";
    String taskEntryName = "name";
    String taskEntryStatus = "status";
    String taskEntrySize = "size";
    String taskEntryProgress = "progress";
    String taskEntryQueuePosition = "queuePosition";
    String taskEntryUlRate = "ulRate";
    String taskEntryDlRate = "dlRate";
    String taskEntryRating = "rating";
    String taskEntryErrorCode = "errCode";
    String taskEntryErrorMsg = "errMsg";
    String taskEntryUser = "user";
    String taskEntryType = "type";
    String taskEntryFinishTime = "finishTime";
    String taskEntryDownloadSize = "downloadSize";
    String taskEntryIsPause = "isPaused";

    // task status define
    String taskStatusAll = "all";
    String taskStatusActive = "active";
    String taskStatusInActive = "inactive";
    String taskStatusComplete = "completed";
    String taskStatusPaused = "paused";
    String taskStatusDownloading = "downloading";

    // task type define
    String taskTypeBt = "bt";
    String taskTypeHttp = "http";

    // Download station
    String DOWNLOAD_STATION_RETURNKEY_RESULT = "result";
    String DOWNLOAD_STATION_RETURNKEY_ERRCODE = "errCode";
    String DOWNLOAD_STATION_RETURNKEY_ERRMSG = "errMsg";

    String DOWNLOAD_STATION_RETURNVALUE_SUCCESS = "success";
    String DOWNLOAD_STATION_RETURNVALUE_FAILURE = "failure";

    // Download station task list ex
    String DOWNLOAD_STATION_TASK_LIST_EX_RETURNKEY_RESULT = "result";
    String DOWNLOAD_STATION_TASK_LIST_EX_RETURNKEY_ERRMSG = "errMsg";
    String DOWNLOAD_STATION_TASK_LIST_EX_RETURNKEY_TASKLIST = "taskList";
    String DOWNLOAD_STATION_TASK_LIST_EX_RETURNKEY_NAME= "name";
    String DOWNLOAD_STATION_TASK_LIST_EX_RETURNVALUE_SUCCESS = "success";

    // Download station - getDSStatus
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_SERVICE = "service";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_TASKSTATUSNUMBER = "taskStatusNumber";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_STATUS = "status";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_RESULT = "result";

    String DOWNLOAD_STATION_GET_DSS_RETURVALUE_SUCCESS = "success";

    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_ALL = "all";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_ACTIVE = "active";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_INACTIVE = "inactive";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_COMPLETED = "completed";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_PAUSED = "paused";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_DOWNLOADING = "downloading";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_TOTAL = "total";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_TOTALDOWNRATE = "totalDownRate";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_TOTALUPRATE = "totalUpRate";
    String DOWNLOAD_STATION_GET_DSS_RETURNKEY_ERRMSG = "errMsg";

    String DOWNLOAD_STATION_GET_DSS_RETURVALUE_ALL = "all";
    String DOWNLOAD_STATION_GET_DSS_RETURVALUE_ACTIVE = "active";
    String DOWNLOAD_STATION_GET_DSS_RETURVALUE_INACTIVE = "inactive";
    String DOWNLOAD_STATION_GET_DSS_RETURVALUE_COMPLETED = "completed";
    String DOWNLOAD_STATION_GET_DSS_RETURVALUE_PAUSED = "paused";
    String DOWNLOAD_STATION_GET_DSS_RETURVALUE_DOWNLOADING = "downloading";

    //Download station - enableSearchFunction
    String ENABLE_SEARCH_FUNCTION_RETURNKEY_RESULT = "result";
    String ENABLE_SEARCH_FUNCTION_RETURNKEY_SUCCESS = "success";

    // Download station - getEngineList
    String ENGINE_LIST_RETURNKEY_APPVERSION = "appVersion";
    String ENGINE_LIST_RETURNKEY_BTSEARCHENABLE = "btSearchEnable";
    String ENGINE_LIST_RETURNKEY_BUILTINFIRMWAREVERSION = "builtinFirmwareVersion";
    String ENGINE_LIST_RETURNKEY_ENGINELIST = "engineList";
    String ENGINE_LIST_RETURNKEY_RESULT = "result";
    String ENGINE_LIST_RETURNKEY_CHECKED = "checked";
    String ENGINE_LIST_RETURNKEY_FUNCTION = "function";

    String ENGINE_LIST_RETURNKEY_NAME = "name";
    String ENGINE_LIST_RETURNKEY_TOTAL= "total";
    String ENGINE_LIST_RETURNKEY_TYPE= "type";
    String ENGINE_LIST_RETURNKEY_VERSION= "version";

    String ENGINE_LIST_RETURNVALUE_SUCCESS = "success";
    String ENGINE_LIST_RETURNVALUE_FAILURE = "failure";

    // Download station - settings
    String DOWNLOAD_STATION_SETTING_RETURNKEY_BTSEARCHENABLE = "btSearchEnable";
    String DOWNLOAD_STATION_SETTING_RETURNKEY_ERROR_MESSAGE = "errMsg";
    String DOWNLOAD_STATION_SETTING_RETURNKEY_ADDON = "addon";

    //Download station add new download task from torrent search - start_download
    String START_DOWNLOAD_RETURNKEY_ERRCODE="errCode";
    String START_DOWNLOAD_RETURNKEY_ERRMSG="errMsg";
    String START_DOWNLOAD_RETURNKEY_RESULT="result";

    String START_DOWNLOAD_RETURNVALUE_SUCCESS="success";
    String START_DOWNLOAD_RETURNVALUE_FAILURE="failure";


    // Download station - search
    String SEARCH_RETURNKEY_RETURN = "return";
    String SEARCH_RETURNKEY_RETARRAY = "retArray";
    String SEARCH_RETURNKEY_ENGINE = "engine";
    String SEARCH_RETURNKEY_KEYWORD = "keyword";
    String SEARCH = "count";
    String SEARCH_RETURNKEY_TYPE = "type";

    // Torrent
    String TORRENT_RETURNKEY_NAME="name";
    String TORRENT_RETURNKEY_LINK="link";
    String TORRENT_RETURNKEY_ENCLOSURE_URL  ="enclosure_url";
    String TORRENT_RETURNKEY_SIZE="size";
    String TORRENT_RETURNKEY_TIME="time";
    String TORRENT_RETURNKEY_SEEDS="seeds";
    String TORRENT_RETURNKEY_PEERS="peers";
    String TORRENT_RETURNKEY_CATEGORY="category";
    String TORRENT_RETURNKEY_SRC="src";
    String TORRENT_RETURNKEY_ICON_STATUS="torrent_icon_status";

    /**
     * These are the strings "0" and "1", not ints, so they must be compared with equals.
     */
    String TORRENT_RETURNKEY_ICON_STATUS_STAND_BY="0";
    String TORRENT_RETURNKEY_ICON_STATUS_ADDED="1";

}
