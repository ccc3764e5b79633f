package com.zendavel.qdk.qtshttpapi.nassystem;

/**
 * Every field here is implicitly public static final, and each is a compile-time constant, so its
 * value is copied into the classes that read it; after changing a value, rebuild every class that
 * uses it or they keep the old text.
 */
public interface HTTPRequestConfig {
    /**
     * NAS Service Config
     */
    String KEY_COMMAND_RESULT_ERROR = "command_result_error";

    /******************************FTP Service Control Config*****************************/
    String RETURNKEY_FTP_SERVICE_ANONYMOUS_LOGIN = "anonymousLogin";
    String RETURNKEY_FTP_SERVICE_FTP_SERVER_ENABLED = "ftpServerEnabled";
    String RETURNKEY_FTP_SERVICE_MAX_CONNECTION_PER_ACCOUNT = "maxConnectionPerAccount";
    String RETURNKEY_FTP_SERVICE_MAX_INSTANCES = "maxInstances";
    String RETURNKEY_FTP_SERVICE_PASSIVE_PORT_RANGE_DEFAULT = "passivePortRangeDefault";
    String RETURNKEY_FTP_SERVICE_PORT_NUMBER = "portNumber";
    String RETURNKEY_FTP_SERVICE_PROTOCOL_REGULAR = "protocolRegular";
    String RETURNKEY_FTP_SERVICE_PROTOCOL_SSL = "protocolSSL";
    String RETURNKEY_FTP_SERVICE_UNICODE_SUPPORT = "unicodeSupport";
    /******************************Public Network Share (PNS) Config*****************************/
    String PNS_NAME = "sharename";
    /**
     * "count" and "type" here, and "share" in PNS_INFO, are the same texts as
     * ONLINE_USERS_RETURNKEY_COUNT, ONLINE_USERS_RETURNKEY_TYPE and ONLINE_USERS_RETURNKEY_SHARE.
     */
    String PNS_COUNT = "count";
    String PNS_TYPE = "type";
    String PNS_PREVIEW = "preview";
    String PNS_INFO = "share";
    String PNS_OWNER_MERGED_PERMISSION = "owner_merged_permission";
    //////////////////////////////////////
    //////////////return key //////////////
    //////////************////////////////
    String RETURNKEY_AUTHPASSED = "authPassed";
    /**
     * The return keys in this group mix camel case, as in "authSid", with underscores, as in
     * "need_2sv"; each must be written exactly, since String.equals is case-sensitive.
     */
    String RETURNKEY_AUTHSID = "authSid";
    String RETURNKEY_IS_ZFS = "is_zfs";
    String RETURNKEY_QTOKEN = "qtoken";
    String RETURNKEY_NEED_2SV = "need_2sv";
    String RETURNKEY_LOST_PHONE = "lost_phone";
    String RETURNKEY_EMERGENCY_SEND_RESULT = "send_result";
    String RETURNKEY_EMERGENCY_TRY_COUNT = "emergency_try_count";
    String RETURNKEY_EMERGENCY_TRY_LIMIT = "emergency_try_limit";
    String RETURNKEY_SYSTEM_QUESTION_TEXT = "system_question_text";
    String RETURNKEY_SECURITY_QUESTION_TEXT = "security_question_text";
    String RETURNKEY_SECURITY_QUESTION_NO = "security_question_no";

    //////////////////////////////////////
    ///////////////// Quota //////////////
    //////////////////***/////////////////
    String QUOTA_ENABLE = "EnableQuota";
    String QUOTA_ENABLE_VALUE = "EnableQuotaValue";
    String QUOTA_ENABLE_SIZE = "EnableQuotaSize";


    ////////////////////////////////////
    //////////// Media Library /////////
    ////////////////////////////////////
    String MEDIA_LIBRARY_SETTINGS_RETURNKEY_AUTHPASSED = "authPassed";
    /**
     * MEDIA_LIBRARY_SETTINGS_RETURNKEY_AUTHPASSED holds the same "authPassed" as
     * RETURNKEY_AUTHPASSED, and the firmware version and build keys below repeat the texts of the
     * QPKG installed list keys.
     */
    String MEDIA_LIBRARY_SETTINGS_RETURNKEY_MEDIALIB_ENABLE = "medialibEnable";
    String MEDIA_LIBRARY_SETTINGS_RETURNKEY_FIRMWARE_VERSION = "version";
    String MEDIA_LIBRARY_SETTINGS_RETURNKEY_FIRMWARE_BUILD = "build";

///////////////////////////////////////
/////////////// RTRR //////////////////
///////////////////////////////////////
    String RTRR_START_STOP_JOB_RETURNKEY_HOST_ADDR = "host_addr";
    /**
     * "host_addr" and "host_enable" are also held by the loading joblist constants of the same
     * names.
     */
    String RTRR_START_STOP_JOB_RETURNKEY_HOST_ENABLE = "host_enable";
    String RTRR_START_STOP_JOB_RETURNKEY_AUTHPASSED = "authPassed";

    ///////////////////////////////////////
    /////////////// RR //////////////
    ///////////////////////////////////////
    String RR_JOB_LOG_RETURNKEY_AUTHPASSED = "authPassed";
    String RR_JOB_LOG_RETURNKEY_BACKUPJOB = "backupJob";
    String RR_JOB_LOG_RETURNKEY_BACKUPJOBLIST = "backupJobList";
    String RR_JOB_LOG_RETURNKEY_BKRSYNCMODE = "bkRsyncMode";
    String RR_JOB_LOG_RETURNKEY_BKSTATUSSTRING = "bkStatusString";
    String RR_JOB_LOG_RETURNKEY_BKTIMESTART = "bktime_start";
    String RR_JOB_LOG_RETURNKEY_BKTIMESTRING = "bkTimeString";
    String RR_JOB_LOG_RETURNKEY_BKTIME_FINISH = "bktime_finish";
    String RR_JOB_LOG_RETURNKEY_BK_PID = "bk_pid";
    String RR_JOB_LOG_RETURNKEY_BK_STATUS = "bk_status";
    String RR_JOB_LOG_RETURNKEY_BSUSPEDNED = "bSuspedned";
    String RR_JOB_LOG_RETURNKEY_DESTINATION_PATH = "destPath";
    String RR_JOB_LOG_RETURNKEY_LOCAL_BACKUP_NAS = "localBackupNAS";
    String RR_JOB_LOG_RETURNKEY_NAME = "name";
    String RR_JOB_LOG_RETURNKEY_PATH = "path";
    String RR_JOB_LOG_RETURNKEY_PIDERROR = "pidError";
    String RR_JOB_LOG_RETURNKEY_PIDSTATUS = "pidStatus";
    String RR_JOB_LOG_RETURNKEY_PIPROGRESS = "piProgress";
    String RR_JOB_LOG_RETURNKEY_QSYNC_SUPPORT = "qsync_support";
    String RR_JOB_LOG_RETURNKEY_REMOTE_BACKUPNAS = "remoteBackupNAS";
    String RR_JOB_LOG_RETURNKEY_SERVER_LOCATION = "serverLocation";
    String RR_JOB_LOG_RETURNKEY_SOURCE_PATH = "sourcePath";
    String RR_JOB_LOG_RETURNKEY_VOLUME = "volume";
    /**
     * Many constants across groups hold the same text, such as "authPassed", "backupJob" or
     * "name". Two of them used as case labels in one string switch would be a duplicate-label
     * compile error.
     */
    String RR_START_STOP_JOB_RETURNKEY_AUTHPASSED = "authPassed";
    String RR_START_STOP_JOB_RETURNKEY_BACKUPJOB = "backupJob";
    String RR_START_STOP_JOB_RETURNKEY_BACKUPJOBLIST = "backupJobList";
    String RR_START_STOP_JOB_RETURNKEY_BKSTATUSSTRING = "bkStatusString";
    String RR_START_STOP_JOB_RETURNKEY_BKTIMESTART = "bktime_start";
    String RR_START_STOP_JOB_RETURNKEY_BKTIMESTRING = "bkTimeString";
    String RR_START_STOP_JOB_RETURNKEY_BK_PID = "bk_pid";
    /**
     * The text "bSuspedned" is held by three separate constants in the job log, start/stop and
     * schedule groups; changing one leaves the other two as they are.
     */
    String RR_START_STOP_JOB_RETURNKEY_BSUSPEDNED = "bSuspedned";
    String RR_START_STOP_JOB_RETURNKEY_NAME = "name";
    String RR_START_STOP_JOB_RETURNKEY_PIDSTATUS = "pidStatus";
    String RR_START_STOP_JOB_RETURNKEY_QSYNC_SUPPORT = "qsync_support";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_AUTHPASSED = "authPassed";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_BACKUPJOB = "backupJob";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_BACKUPJOBLIST = "backupJobList";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_BKSTATUSSTRING = "bkStatusString";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_BKTIMESTART = "bktime_start";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_BKTIMESTRING = "bkTimeString";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_BK_PID = "bk_pid";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_BSUSPEDNED = "bSuspedned";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_NAME = "name";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_PIDSTATUS = "pidStatus";
    String RR_ENABLE_DISABLE_SCHEDULE_RETURNKEY_QSYNC_SUPPORT = "qsync_support";


    ///////////////////////////////////////
    ////////// External Storage ///////////
    ///////////////////////////////////////
    String REMOVE_EXTERNAL_STORAGE_DISK_DEVICE_RETURNKEY_AUTHPASSED = "authPassed";
    /**
     * "storage_v2" is also held by RETURNKEY_BACKGROUND_TASK_LIST_STORAGE_V2; the two stay
     * independent constants.
     */
    String REMOVE_EXTERNAL_STORAGE_DISK_DEVICE_RETURNKEY_STORAGE_V2 = "storage_v2";

    ///////////////////////////////////////
    ////////////// Loading joblist/////////
    ///////////////////////////////////////
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_AUTHPASSED = "authPassed";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_HOST_ADDR = "host_addr";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_HOST_ID = "host_id";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_HOST_ENABLE = "host_enable";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_HOST_ENTRY = "host_entry";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_HOST_LIST = "host_list";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_COUNTDOWN = "job_countdown";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_ENDTIME = "job_endtime";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_ENTRY = "job_entry";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_HOUR = "job_hour";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_ID = "job_id";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_LIST = "job_list";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_MAXRETRY = "job_maxretry";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_MDAY = "job_mday";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_MINUTE = "job_minute";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_NAME = "job_name";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_PERCENT = "job_percent";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_PID = "job_pid";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_RETRY = "job_retry";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_SCHEDULE = "job_schedule";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_SERVER = "job_server";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_START = "job_start";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_STATISTIC = "job_statistic";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_STATUS = "job_status";
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_WDAY = "job_wday";

    ///////////////////////////////////////
    ////////////// Process List /////////////
    ///////////////////////////////////////
    String PROCESS_RETURNKEY_ITERM = "Iterm";
    /**
     * The first key of this group is "Iterm", which is a different string from the "item" held by
     * the QPKG and bandwidth constants.
     */
    String PROCESS_RETURNKEY_PROC_NAME = "proc_name";
    String PROCESS_RETURNKEY_CPU_US = "cpu_us";
    String PROCESS_RETURNKEY_MEM_US = "mem_us";
    String PROCESS_RETURNKEY_USER = "user";
    String PROCESS_RETURNKEY_PID = "pid";

    ////////////////////////////////////
    //////////// QPKG STATUS ///////////
    ////////////////////////////////////
    String QPKG_RETURNKEY_ITEM = "item";
    /**
     * "platform" is also held by the music and photo station status constants, and "internalName"
     * by RETURNKEY_BACKGROUND_TASK_LIST_INTERNALNAME.
     */
    String QPKG_RETURNKEY_PLATFORM = "platform";
    String QPKG_RETURNKEY_PLATFORMID = "platformID";
    String QPKG_RETURNKEY_INTERNALNAME = "internalName";
    String QPKG_RETURNKEY_MULTIMEDIASTATION = "MultimediaStation";
    String QPKG_RETURNKEY_DOWMLOADSTATION = "DownloadStation";
    String QPKG_RETURNKEY_LOCATION = "location";
    String QPKG_RETURNKEY_MUSICSTATION = "MusicStation";
    String QPKG_RETURNKEY_PHOTOSTATION = "PhotoStation";
    String QPKG_RETURNKEY_RESULT = "result";
    /**
     * Name and value differ here: the constant holds "VideoStationPro".
     */
    String QPKG_RETURNKEY_VIDEOASTATION = "VideoStationPro";
    String QPKG_RETURNKEY_SURVEILLANCESTATION = "SurveillanceStation";

    ////////////////////////////////////
    //////////// QPKG STATION ///////////
    ////////////////////////////////////
    String MUSIC_STATION_STATUS_RETURNKEY_AUTHPASSED = "authPassed";
    String MUSIC_STATION_STATUS_RETURNKEY_MODEL_NAME = "modelName";
    String MUSIC_STATION_STATUS_RETURNKEY_MUSICS_WORKABLE = "MusicsWorkable";
    String MUSIC_STATION_STATUS_RETURNKEY_PLATFORM = "platform";
    String PHOTO_STATION_STATUS_RETURNKEY_AUTHPASSED = "authPassed";
    String PHOTO_STATION_STATUS_RETURNKEY_MODEL_NAME = "modelName";
    String PHOTO_STATION_STATUS_RETURNKEY_PHOTOS_WORKABLE = "PhotosWorkable";
    String PHOTO_STATION_STATUS_RETURNKEY_PLATFORM = "platform";

    ////////////////////////////////////
    //////////// QPKG ENABLE ///////////
    ////////////////////////////////////
    String QPKG_ENABLE_RETURNKEY_AUTHPASSED = "authPassed";
    String QPKG_DISABLE_RETURNKEY_AUTHPASSED = "authPassed";
    String QPKG_INSTALL_RETURNKEY_AUTHPASSED = "authPassed";

    //////////////////////////////////////
    ////////////// FTP Service ///////////
    /////////////////////**//////////////////
    int HTTP_FTP_TASK_STATE_UNKNOWN = 0;
    /**
     * The int states step by one from 0 for unknown to 4 for stopped and match the five status
     * strings that follow by name: queued is 1 and "queued", finished is 3 and "finished". A state
     * added to one list has no partner in the other unless it is added there too.
     */
    int HTTP_FTP_TASK_STATE_QUEUED = 1;
    int HTTP_FTP_TASK_STATE_DOWNLOADING = 2;
    int HTTP_FTP_TASK_STATE_FINISHED = 3;
    int HTTP_FTP_TASK_STATE_STOPPED = 4;

    String HTTP_FTP_RAPIDSHARE_TASKSTATUS_UNKNOWN = "unknown";
    String HTTP_FTP_RAPIDSHARE_TASKSTATUS_QUEUED = "queued";
    String HTTP_FTP_RAPIDSHARE_TASKSTATUS_DOWNLOADING = "downloading";
    String HTTP_FTP_RAPIDSHARE_TASKSTATUS_FINISHED = "finished";
    String HTTP_FTP_RAPIDSHARE_TASKSTATUS_STOPPED = "stopped";

    /////////////////////////////////////////
    ///////////// Task Status //////////////
    //////////////////***/////////////////////
    String HTTP_FTP_RAPIDSHARE_STATUS_DOWNLOADING = "downloading";
    /**
     * "downloading" here equals HTTP_FTP_RAPIDSHARE_TASKSTATUS_DOWNLOADING; the other four values
     * in this group have no counterpart among the task status strings.
     */
    String HTTP_FTP_RAPIDSHARE_STATUS_ACTIVE = "active";
    String HTTP_FTP_RAPIDSHARE_STATUS_INACTIVE = "inactive";
    String HTTP_FTP_RAPIDSHARE_STATUS_ALL = "all";
    String HTTP_FTP_RAPIDSHARE_STATUS_COMPLETED = "completed";

    /////////////////////////////////////////
    ///////////// Statistics //////////////
    //////////////////***/////////////////////
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_RESULT = "Result";
    /**
     * "Result" and "Total" start with capitals, and String.equals is case-sensitive, so "Result"
     * never equals the lower-case "result" held by the QPKG constants.
     */
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_TOTAL = "Total";


    //////////////////////////////////////////////////////
    //////////// Background Task List Config /////////////
    /////////////////////////***/////////////////////////

    String RETURNKEY_BACKGROUND_TASK_LIST_NAME = "name";
    String RETURNKEY_BACKGROUND_TASK_LIST_TYPE = "type";
    String RETURNKEY_BACKGROUND_TASK_LIST_AUTHPASSED = "authPassed";
    String RETURNKEY_BACKGROUND_TASK_LIST_INFO = "info";
    //////////////////////////////////////
    ///////////// Statistic //////////////
    //////////////////**//////////////////
    String RETURNKEY_BACKGROUND_TASK_LIST_STATISTIC = "statistic";
    /**
     * "job_statistic" is also held by LOADING_JOBLIST_SERVERLIST_RETURNKEY_JOB_STATISTIC, and
     * "pidError" below repeats RR_JOB_LOG_RETURNKEY_PIDERROR.
     */
    String RETURNKEY_BACKGROUND_TASK_LIST_JOB_STATISTIC = "job_statistic";
    String RETURNKEY_BACKGROUND_TASK_LIST_STATUS = "status";
    String RETURNKEY_BACKGROUND_TASK_LIST_USER = "user";
    String RETURNKEY_BACKGROUND_TASK_LIST_PD_ALIAS = "pd_alias";
    String RETURNKEY_BACKGROUND_TASK_LIST_UPDATE_STATUS = "updateStatus";
    String RETURNKEY_BACKGROUND_TASK_LIST_TS_SVR_DELAY = "ts_svr_delay";
    String RETURNKEY_BACKGROUND_TASK_LIST_ML_SVR_SLEEP = "ml_svr_sleep";
    String RETURNKEY_BACKGROUND_TASK_LIST_ML_GEN_THUMB_STATUS = "ml_gen_thumb_status";
    String RETURNKEY_BACKGROUND_TASK_LIST_ML_GEN_THUMB_DELAY = "ml_gen_thumb_delay";
    String RETURNKEY_BACKGROUND_TASK_LIST_TS_SVR_STATUS = "ts_svr_status";
    String RETURNKEY_BACKGROUND_TASK_LIST_STORAGE_V2 = "storage_v2";
    //////////////////////////////////////
    /////////////// Remain Time //////////
    //////////////////**//////////////////
    String RETURNKEY_BACKGROUND_TASK_LIST_REMAIN = "remain";
    String RETURNKEY_BACKGROUND_TASK_LIST_PIDERROR = "pidError";
    ///////////////////////////////////////
    //////////////// Backup ///////////////
    ///////////////////**/////////////////
    String RETURNKEY_BACKGROUND_TASK_LIST_PATH = "path";
    //////////////////////////////////////
    /////////////// UI Group /////////////
    //////////////////**//////////////////
    String RETURNKEY_BACKGROUND_TASK_LIST_UIGROUP = "uiGroup";

    //////////////////////////////////////
    /////////////// HDD/////////////
    //////////////////**//////////////////
    String RETURNKEY_BACKGROUND_TASK_LIST_DRIVE = "drive";
    String RETURNKEY_BACKGROUND_TASK_LIST_TASK = "task";
    String RETURNKEY_BACKGROUND_TASK_LIST_CLASSNAME = "className";
    String RETURNKEY_BACKGROUND_TASK_LIST_FACILITY = "facility";
    String RETURNKEY_BACKGROUND_TASK_LIST_ENCLOSUREID = "enclosureID";
    String RETURNKEY_BACKGROUND_TASK_LIST_INTERNALNAME = "internalName";
    String RETURNKEY_BACKGROUND_TASK_LIST_PROGRESS = "progress";
    String RETURNKEY_BACKGROUND_TASK_LIST_JOBID = "jobID";
    String RETURNKEY_BACKGROUND_TASK_LIST_STCODE = "stcode";
    //////////////////////////////////////
    /////////////// THGEN/////////////
    //////////////////**//////////////////
    String RETURNKEY_BACKGROUND_TASK_LIST_THGEN = "thGen";

    //////////////////////////////////////
    ///////////// Job RETURN /////////////
    //////////////////**//////////////////
    String RETURNKEY_BACKGROUND_TASK_LIST_JOB_RETRY = "job_retry";
    /**
     * Name and value differ here: the constant is named for a speed level but holds
     * "sync_speed_min_str".
     */
    String RETURNKEY_BACKGROUND_TASK_JOB_SPEED_LEVEL = "sync_speed_min_str";
    String RETURNKEY_BACKGROUND_TASK_JOB_SPEED_KB = "sync_speed_kb";
    String RETURNKEY_BACKGROUND_TASK_JOB_REMAIN_TIME = "remain_time";


    //////////////////////////////////////
    ///////////// Memory Usage //////////////
    //////////////////***//////////////////
    String MEMORY_USAGE_ZFS_MEM_CACHE = "zfs_mem_cache";
    /**
     * MEMORY_USAGE_ZFS_MEM_CACHE is the only key in this group without the RETURNKEY part in its
     * name; its value follows the same lower-case underscore form as the others.
     */
    String MEMORY_USAGE_RETURNKEY_MEM_TOTAL = "mem_total";
    String MEMORY_USAGE_RETURNKEY_MEM_USED = "mem_used";
    String MEMORY_USAGE_RETURNKEY_MEM_FREE = "mem_free";
    String MEMORY_USAGE_RETURNKEY_SWAP_TOTAL = "swap_total";
    String MEMORY_USAGE_RETURNKEY_SWAP_USED = "swap_used";
    String MEMORY_USAGE_RETURNKEY_SWAP_FREE = "swap_free";

    /////////////////////////////////////////
    ///////////// Online Users Information //////////////
    //////////////////***/////////////////////
    String ONLINE_USERS_RETURNKEY_IP = "ip";
    String ONLINE_USERS_RETURNKEY_TIME = "time";
    String ONLINE_USERS_RETURNKEY_COMP = "comp";
    String ONLINE_USERS_RETURNKEY_USER = "user";
    String ONLINE_USERS_RETURNKEY_COUNT = "count";
    String ONLINE_USERS_RETURNKEY_SHARE = "share";
    String ONLINE_USERS_RETURNKEY_TYPE = "type";
    String ONLINE_USERS_RETURNKEY_SURVIVAL = "survival";
    String ONLINE_USERS_RETURNKEY_PID = "pid";
    String ONLINE_USERS_RETURNKEY_DATE = "date";
    String ONLINE_USERS_RETURNKEY_CLIENT_APP = "clientApp";
    String ONLINE_USERS_RETURNKEY_CLIENT_AGENT = "clientAgent";
    String ONLINE_USERS_RETURNKEY_RESOURCE = "resource";
    String ONLINE_USERS_RETURNKEY_ONLINE = "online";

    ////////////////////////////////////////////////////
    ///////////// Bandwidth Statistics //////////////
    ////////////////////////***///////////////////////
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_ITEM = "item";
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_ID = "id";
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_NAME = "name";
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_RX = "rx";
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_TX = "tx";

    /*****************Loading QPKG list*****************/
    String QPKG_INSTALLED_LIST_RETURNKEY_RESULT = "result";
    String QPKG_INSTALLED_LIST_RETURNKEY_FIRMWARE_VERSION = "version";
    String QPKG_INSTALLED_LIST_RETURNKEY_FIRMWARE_BUILD = "build";
    String QPKG_INSTALLED_LIST_RETURNKEY_AUTHPASSED = "authPassed";
    String QPKG_INSTALLED_LIST_RETURNKEY_QPKG_LIST_INFO = "qpkgListInfo";
    String QPKG_INSTALLED_LIST_RETURNKEY_QPKG_NAME = "name";
    String QPKG_INSTALLED_LIST_RETURNKEY_DISPLAY_NAME = "displayName";
    /**
     * This constant holds "version", the same text as
     * QPKG_INSTALLED_LIST_RETURNKEY_FIRMWARE_VERSION above, so the string alone cannot tell the
     * two apart.
     */
    String QPKG_INSTALLED_LIST_RETURNKEY_QPKG_VERSION = "version";
    String QPKG_INSTALLED_LIST_RETURNKEY_INSTALLED = "installed";
    String QPKG_INSTALLED_LIST_RETURNKEY_QPKG_ENABLE = "enable";
    String QPKG_INSTALLED_LIST_RETURNKEY_STATUS = "status";
    String QPKG_INSTALLED_LIST_RETURNKEY_QPKG_DATE = "date";
    String QPKG_INSTALLED_LIST_RETURNKEY_QPKG_SHELL = "shell";
    String QPKG_INSTALLED_LIST_RETURNKEY_SYSAPP = "sysApp";
    String QPKG_INSTALLED_LIST_RETURNKEY_CLASS = "class";
    String QPKG_INSTALLED_LIST_RETURNKEY_QITEM = "qItem";
    /**
     * Unlike its neighbours, this constant is named as a return value rather than a key.
     */
    String QPKG_INSTALLED_LIST_RETURNVALUE_HD_STATION = "HD_Station";
    String QPKG_INSTALLED_LIST_RETURNKEY_SPEC_VERSION = "specVersion";
}
