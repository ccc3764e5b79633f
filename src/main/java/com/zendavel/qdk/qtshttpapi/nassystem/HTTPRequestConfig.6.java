package com.zendavel.qdk.qtshttpapi.nassystem;

/**
 * Constants that name request and response keys for job lists, firmware versions,
 * shares, users, trusted domains, volumes, hardware, host jobs and rapid-share tasks.
 */
public interface HTTPRequestConfig
{

    // getShareList.cgi
    String GET_SHARE_LIST_RETURNKEY_SHARE = "share";

    // getShareList.cgi.share
    String GET_SHARE_LIST_SHARE_NAME = "shareName";
    String GET_SHARE_LIST_SHARE_HIDDEN = "hidden";
    String GET_SHARE_LIST_WEBDAV = "webdav";
    String GET_SHARE_LIST_ENCRYPTED = "encrypted";
    String GET_SHARE_LIST_NOSUPPORTACL = "noSupportACL";

    // getShareList.cgi.totalshare
    String GET_SHARE_LIST_COUNT = "shareCount";


    // getShareInfo.cgi
    String GET_SHARE_INFO_RETURNKEY_SHARE = "share";

    // getShareInfo.cgi.share
    String GET_SHARE_INFO_SHARE_CMT = "cmt";
    /**
     * The flag keys from here to noSupportACL repeat the getShareList.cgi values, so one share
     * parser can read both responses for these fields.
     */
    String GET_SHARE_INFO_SHARE_NAME = "shareName";
    String GET_SHARE_INFO_SHARE_HIDDEN = "hidden";
    String GET_SHARE_INFO_WEBDAV = "webdav";
    String GET_SHARE_INFO_ENCRYPTED = "encrypted";
    String GET_SHARE_INFO_NOSUPPORTACL = "noSupportACL";
    String GET_SHARE_INFO_SHARE_UNIT = "unit";
    String GET_SHARE_INFO_SHARE_SIZERAW = "sizeRaw";
    String GET_SHARE_INFO_SHARE_USIZE = "uSize";
    String GET_SHARE_INFO_SHARE_DCNT = "dCnt";
    String GET_SHARE_INFO_SHARE_FCNT = "fCnt";
    String GET_SHARE_INFO_SHARE_ARIGHT = "aRight";
    /**
     * This key is in snake_case while its neighbours are camelCase, so it cannot be derived from
     * the other names by pattern.
     */
    String GET_SHARE_INFO_SHARE_SIZE_CALCULATING = "size_calculating";

    /**
     * These values are identical to GET_USER_SUPPORT_ACL and GET_USER_ACL_ENABLED. They are kept
     * as separate names per request, so editing one does not change the other.
     */
    String GET_SHARE_INFO_SUPPORT_ACL = "supportACL";
    String GET_SHARE_INFO_ACL_ENABLED = "ACLEnabled";
    String GET_SHARE_INFO_WIN_ACL_ENABLED = "WinACLEnabled";
    String GET_SHARE_INFO_WIN_ACL_SUPPORT = "WinACLSupport";


    // getShareInfo.cgi.no_del
    String GET_SHARE_INFO_RETURNKEY_NO_DEL_COUNT = "no_del_count";
    String GET_SHARE_INFO_RETURNKEY_NO_DEL_LIST = "no_del_list";

    String GET_SHARE_INFO_NO_DEL_SHARE_NAME = "share_name";
    String GET_SHARE_INFO_NO_DEL_SERVICE_NAME = "service_name";






    String GROUP_USER_NAME = "username";
    String GROUP_USER_OWNUSER = "ownUser";
    /**
     * This matches GET_USER_LIST_RETURNKEY_USER ("user"), so the same element name appears in both
     * the group and user list responses.
     */
    String GROUP_USER_INFO = "user";


    /**
     * Several groups in this interface map to the plain key "count". The value only means
     * something relative to the object it is read from, so the group constant should match the
     * parent element being parsed.
     */
    String GROUP_PNS_COUNT = "count";
    String GROUP_PNS_TYPE = "type";
    /**
     * "sharename" is all lower case, while the share list and share info keys use "shareName".
     * Case-sensitive lookups therefore cannot swap these constants.
     */
    String GROUP_PNS_NAME = "sharename";
    String GROUP_PNS_INFO = "share";
    String GROUP_PNS_PREVIEW = "preview";

    // getUserList.cgi
    String GET_USER_SUPPORT_ACL = "supportACL";
    String GET_USER_HOMEENABLED = "UserHomeEnabled";
    String GET_USER_HOMEVOLUME = "UserHomeVolume";
    String GET_USER_TRUST_DOMAIN = "trustedDomain";

    String GET_USER_TRUST_DOMAIN_ENABLE = "enable";
    String GET_USER_TRUST_DOMAIN_COUNT = "count";
    String GET_USER_TRUST_DOMAIN_ITEMS = "domain";

    String GET_USER_TRUST_DOMAIN_NETBIOS = "netbios";
    String GET_USER_TRUST_DOMAIN_TRUSTED = "trusted";

    String GET_USER_ACL_ENABLED = "ACLEnabled";

    String GET_USER_LIST_RETURNKEY_USER = "user";

    String GET_USER_LIST_COUNT = "count";


    String GET_USER_LIST_USER_NAME = "username";
    String GET_USER_LIST_EMAIL = "email";
    String GET_USER_LIST_DESCRIPTION = "description";
    String GET_USER_LIST_QUOTA_SIZE = "QuotaSize";
    String GET_USER_LIST_FULLNAME = "fullname";

    String GET_USER_GROUP = "group";
    String GET_USER_GROUP_INFO_COUNT = "count";
    String GET_USER_GROUP_NAME = "groupname";
    String GET_USER_GROUP_OWNER_REMOVABLE = "owner_removable";

    // getTotalDataCount.cgi
    String GET_TOTAL_DATA_COUNT_RETURNKEY_COUNT = "count";


    // getWarningDataCount.cgi
    String GET_WARNING_DATA_COUNT_RETURNKEY_COUNT = "count";

    // getNewFirmwareVersion.cgi
    String GET_NEW_FIRMWARE_VERSION_KEY_OFFICIAL_NEW_VERSION = "official_newVersion";
    String GET_NEW_FIRMWARE_VERSION_KEY_OFFICIAL_VERSION_POSTFIX = "official_version_postfix";
    String GET_NEW_FIRMWARE_VERSION_KEY_BETA_NEW_VERSION = "beta_newVersion";
    String GET_NEW_FIRMWARE_VERSION_KEY_BETA_VERSION_POSTFIX = "beta_version_postfix";

    // special return key
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_LIVE_UPDATE_STATUS = "liveUpdateStatus";
    /**
     * Unlike the official_ and beta_ prefixed keys above, these carry no channel prefix. OFFICIAL
     * and BETA below name the two channels that these unprefixed fields can be grouped under.
     */
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_NEW_VERSION = "newVersion";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_VERSION_POSTFIX = "version_postfix";

    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_OFFICIAL = "official";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_BETA = "beta";


    /**
     * "Build" and "Patch" start with a capital letter, unlike the other firmware keys in this
     * group.
     */
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_BUILD = "Build";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_PATCH = "Patch";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_TYPE = "type";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_NEW_FEATURE_URL = "new_feature_url";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_FUNC = "func";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_UPDATE_INFO_URL = "update_info_url";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_OWNCONTENT = "ownContent";

    //getSystemSleepSupport.cgi
    String GET_SYSTEM_SLEEP_SUPPORT_RETURNKEY_SLEEPSUPPORT = "sleepSupport";


    // getVolumeInfoByVolumeID.cgi
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_LOCK_PROGRESS = "lock_progress";
    /**
     * These names put a full-width low line (＿) before RETURNKEY, not an ASCII underscore.
     * References must copy that exact character, since a name typed with "_" is a different,
     * undeclared identifier.
     */
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_ENCRYPTFS_BOOL = "encryptfs_bool";
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_ENCRYPTFS_ACTIVE_BOOL = "encryptfs_active_bool";
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_ENCRYPTFS_KEY_FLAG = "encryptfs_key_flag";
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_LV_THRESHOLD = "lv_threshold";
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_UNLOCK_PROGRESS = "unlock_progress";

    // getPPTPServiceState.cgi, getOpenVPNServiceState.cgi
    String GET_PPTP_SERVICE_STATE_RETURNKEY_ENABLE = "enable";
    /**
     * This shares the value "enable" with the PPTP key above. Each is read from the response of
     * its own service request.
     */
    String GET_OPEN_VPN_SERVICE_STATE_RETURNKEY_ENABLE = "enable";

    // getServiceState.cgi
    String GET_PHOTO_STATION_SERVICE_STATE_RETURNKEY_PHOTOSENABLED = "photosEnabled";
    String GET_WEB_FILE_MANAGER_STATE_RETURNKEY_WEBFSENABLED = "webfsEnabled";
    String GET_WEB_SERVER_STATE_RETURNKEY_WEBSERVERENABLED = "webServerEnabled";
    String GET_MULTIMEDIA_STATION_STATE_RETURNKEY_QPHOTOENABLED = "qphotoEnabled";
    String GET_MUSIC_STATION_SERVICE_STATE_RETURNKEY_MUSICSENABLED = "musicsEnabled";
    String GET_SURVIELANCE_STATION_STATE_RETURNKEY_QSURVEILLANCEENABLE = "qsurveillanceEnable";
    String GET_SURVEILLANCE_STATION_SERVICE_STATE_RETURNKEY_QSURVEILLANCEVER = "qsurveillanceVer";
    /**
     * This has the same value as the QSURVEILLANCEENABLE constant above, "qsurveillanceEnable"
     * with no trailing d. Both names read the same field, so changing one value without the other
     * splits them.
     */
    String GET_SURVEILLANCE_STATION_SERVICE_STATE_RETURNKEY_QSURVEILLANCEENABLED = "qsurveillanceEnable";
    // qpkg/getQPKGInstalledList.cgi
    String GET_QPKG_INSTALLED_LIST_RETURNKEY_QITEM = "qItem";
    String GET_QPKG_INSTALLED_LIST_RETURNKEY_QPKGFILE = "QPKGFile";
    String GET_QPKG_INSTALLED_LIST_RETURNKEY_VOLUME_SELECT = "volume_select";
    String GET_QPKG_LOCATION_LIST = "GetLocationList";
    // getSystemQulogList.cgi
    String GET_SYSTEM_QULOG_COUNT_RETURNKEY_COUNT = "count";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_COMP = "comp";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_COUNT = "count";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_EVENTLIST = "eventlist";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_EVENT = "event";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_TIME = "time";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_DATE = "date";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_USER = "user";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_IP = "ip";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_RES = "res";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_SERV = "serv";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_ACTION = "action";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_TYPE = "type";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_CLIENT_SERVICE = "service";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_CLIENT_APP = "clientApp";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_DESC = "desc";

    String GET_SYSTEM_QULOG_LIST_RETURNKEY_CATEGORY = "category";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_CONNLIST = "connlist";
    String GET_SYSTEM_QULOG_LIST_RETURNKEY_CLIENT_AGENT = "clientAgent";

    // getSystemQulogDataCount.cgi
    String GET_SYSTEM_QULOG_DATA_COUNT_RETURNKEY_LOGGING_ENABLED = "logging_enabled";

    // HardwareInfo
    String HARDWARE_INFO_RETURNKEY_CPU_TEMPC = "cpu_tempc";
    String HARDWARE_INFO_RETURNKEY_CPU_TEMPF = "cpu_tempf";
    String HARDWARE_INFO_RETURNKEY_SYS_TEMPF = "sys_tempf";
    String HARDWARE_INFO_RETURNKEY_SYS_TEMPC = "sys_tempc";
    String HARDWARE_INFO_RETURNKEY_CPU_TEMP_ERR_T = "CPUTempErrT";
    String HARDWARE_INFO_RETURNKEY_CPU_TEMP_WARN_T = "CPUTempWarnT";
    String HARDWARE_INFO_RETURNKEY_SYS_TEMP_ERR_T = "SysTempErrT";
    String HARDWARE_INFO_RETURNKEY_SYS_TEMP_WARN_T = "SysTempWarnT";
    String HARDWARE_INFO_RETURNKEY_SYSFAN = "sysfan";
    String HARDWARE_INFO_RETURNKEY_CPUFAN = "cpufan";
    String HARDWARE_INFO_RETURNKEY_PCIE = "PCIe";
    /**
     * This is a format pattern whose %s takes any argument.
     * String.format(HARDWARE_INFO_RETURNKEY_PCIE_NUM_FAN_STATUS, 1) gives "PCIe1FanStatus", and
     * the RPM key below fills in the same way.
     */
    String HARDWARE_INFO_RETURNKEY_PCIE_NUM_FAN_STATUS = "PCIe%sFanStatus";
    String HARDWARE_INFO_RETURNKEY_PCIE_NUM_FAN_RPM = "PCIe%sFanRPM";
    String HARDWARE_INFO_RETURNKEY_SYSFAN_COUNT = "sysfan_count";
    /**
     * This is a format pattern, not a literal key.
     * String.format(HARDWARE_INFO_RETURNKEY_SYSFAN_STAT, 2) gives "sysfan2_stat". The %d needs an
     * integer argument: passing a String throws IllegalFormatConversionException.
     */
    String HARDWARE_INFO_RETURNKEY_SYSFAN_STAT = "sysfan%d_stat";
    String HARDWARE_INFO_RETURNKEY_CPUFAN_COUNT = "cpufan_count";
    String HARDWARE_INFO_RETURNKEY_ENCLOSURE_SLOT = "enclosureSlot";
    String HARDWARE_INFO_RETURNKEY_ENCLOSURE_INFO = "Enclosure_Info";
    String HARDWARE_INFO_RETURNKEY_FAN_FAIL = "fan_fail";


    // HTTP/FTP API - RapidShare
    // getJobList.cgi
    String GET_JOB_LIST_RETURNKEY_JOB_NAME = "job_name";
    String GET_JOB_LIST_RETURNKEY_JOB_UUID = "job_uuid";
    String GET_JOB_LIST_RETURNKEY_JOB_PID = "job_pid";
    String GET_JOB_LIST_RETURNKEY_JOB_MDAY = "job_mday";
    String GET_JOB_LIST_RETURNKEY_JOB_HOUR = "job_hour";
    String GET_JOB_LIST_RETURNKEY_JOB_ENTRY = "job_entry";
    String GET_JOB_LIST_RETURNKEY_JOB_RETRY = "job_retry";
    String GET_JOB_LIST_RETURNKEY_JOB_STATUS = "job_status";
    String GET_JOB_LIST_RETURNKEY_JOB_PERCENT = "job_percent";
    String GET_JOB_LIST_RETURNKEY_JOB_START = "job_start";
    String GET_JOB_LIST_RETURNKEY_JOB_MINUTE = "job_minute";
    String GET_JOB_LIST_RETURNKEY_JOB_WDAY = "job_wday";
    String GET_JOB_LIST_RETURNKEY_JOB_MAXRETRY = "job_maxretry";
    String GET_JOB_LIST_RETURNKEY_JOB_ID = "job_id";
    String GET_JOB_LIST_RETURNKEY_JOB_ID_DEV_TYPE = "job_id_dev_type";
    String GET_JOB_LIST_RETURNKEY_JOB_SCHEDULE = "job_schedule";
    String GET_JOB_LIST_RETURNKEY_JOB_LIST = "job_list";
    String GET_JOB_LIST_RETURNKEY_JOB_STATISTIC = "job_statistic";


    // HTTP/FTP API - RapidShare
    // getenableHostJob.cgi
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_ENDTIME = "job_endtime";
    /**
     * The job keys in this group repeat the string values of the getJobList.cgi keys, such as
     * "job_name" and "job_status". A parser written for one group reads the same fields from the
     * other.
     */
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_NAME = "job_name";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_SERVER = "job_server";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_MDAY = "job_mday";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_HOUR = "job_hour";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_ENTRY = "job_entry";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_STATUS = "job_status";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_START = "job_start";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_MINUTE = "job_minute";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_WDAY = "job_wday";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_ID = "job_id";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_SCHEDULE = "job_schedule";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_LIST = "job_list";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_JOB_STATISTIC = "job_statistic";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_AUTHPASSED = "authPassed";

    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_ENTRY = "host_entry";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_ADDR = "host_addr";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_LIST = "host_list";

    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_ENABLE = "host_enable";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_ID = "host_id";

    // HTTP/FTP API - RapidShare
    // httpftp_rapidshare_delete_task.cgi
    String HTTP_FTP_RAPIDSHARE_DELETE_TASK_RESULT_SUCCESS = "success";
    String HTTP_FTP_RAPIDSHARE_DELETE_TASK_RESULT_FAILURE = "failure";

    /**
     * Keys are matched case-sensitively. The RapidShare responses use "Result", "Errcode" and
     * "Errmsg" with a capital first letter, unlike the lower-case job keys.
     */
    String HTTP_FTP_RAPIDSHARE_DELETE_TASK_RETURNKEY_RESULT = "Result";
    String HTTP_FTP_RAPIDSHARE_DELETE_TASK_RETURNKEY_ERRCODE = "Errcode";
    String HTTP_FTP_RAPIDSHARE_DELETE_TASK_RETURNKEY_ERRMSG = "Errmsg";

    // HTTP/FTP API - RapidShare
    // httpftp_rapidshare_pause_task.cgi
    String HTTP_FTP_RAPIDSHARE_PAUSE_TASK_RESULT_SUCCESS = "success";
    String HTTP_FTP_RAPIDSHARE_PAUSE_TASK_RESULT_FAILURE = "failure";

    String HTTP_FTP_RAPIDSHARE_PAUSE_TASK_RETURNKEY_RESULT = "Result";
    String HTTP_FTP_RAPIDSHARE_PAUSE_TASK_RETURNKEY_ERRCODE = "Errcode";
    String HTTP_FTP_RAPIDSHARE_PAUSE_TASK_RETURNKEY_ERRMSG = "Errmsg";

    // HTTP/FTP API - RapidShare
    // httpftp_rapidshare_resume_task.cgi
    String HTTP_FTP_RAPIDSHARE_RESUME_TASK_RESULT_SUCCESS = "success";
    String HTTP_FTP_RAPIDSHARE_RESUME_TASK_RESULT_FAILURE = "failure";

    String HTTP_FTP_RAPIDSHARE_RESUME_TASK_RETURNKEY_RESULT = "Result";
    String HTTP_FTP_RAPIDSHARE_RESUME_TASK_RETURNKEY_ERRCODE = "Errcode";
    String HTTP_FTP_RAPIDSHARE_RESUME_TASK_RETURNKEY_ERRMSG = "Errmsg";


    // HTTP/FTP API - RapidShare
    // httpftp_rapidshare_list.cgi
    String HTTP_FTP_RAPIDSHARE_LIST_RESULT_SUCCESS = "success";
    String HTTP_FTP_RAPIDSHARE_LIST_RESULT_FAILURE = "failure";

    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_RESULT = "Result";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_ERRCODE = "Errcode";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_ERRMSG = "Errmsg";

    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_TASK_LIST = "Task_List";
    /**
     * "ID" is upper case, while the job keys use "job_id". The two are different fields and not
     * interchangeable.
     */
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_ID = "ID";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_TYPE = "Type";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_NAME = "Name";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_STATUS = "Status";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_SIZE = "Size";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_PROGRESS = "Progress";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_TOTAL = "Total";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_DOWNLOADED = "Downloaded";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_START_TIME = "Start_Time";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_FINISH_TIME = "Finish_Time";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_TIME_LEFT = "Time_Left";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_DL_RATE = "DL_Rate";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_MOVE_FOLDER = "Move_Folder";
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_IS_PAUSED = "Is_Paused";


    // http_ftp_rapidshare_statistic_summary.cgi
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RESULT_SUCCESS = "success";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RESULT_FAILURE = "failure";

    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_ERRCODE = "Errcode";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_ERRMSG = "Errmsg";

    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_COMPLETEDCOUNT = "completedcount";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_PAUSECOUNT = "pausecount";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_DOWNLOADINGCOUNT = "downloadingcount";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_DOWNLOADINGSPEED = "downloadingspeed";

    /**
     * These values equal the list keys "DL_Rate" and "Is_Paused", so summary and list entries
     * expose these two fields under the same names.
     */
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_DL_RATE = "DL_Rate";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_IS_PAUSED = "Is_Paused";

    /**
     * Interface fields are implicitly public static final, and this int is a compile-time
     * constant. Callers inline the value 10, so changing it only takes effect in classes that are
     * recompiled; the same holds for every String here.
     */
    int HTTP_FTP_RAPIDSHARE_LIST_DEFAULT_LIST_LENGTH = 10;


}
