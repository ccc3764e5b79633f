package com.zendavel.qdk.qtshttpapi.nassystem;

// Constants for request keys, result values, and command URL templates used by the NAS system API.
public interface HTTPRequestConfig {

    String BASE = "://%s:%s/cgi-bin/";

    // host and port placeholders for TAS apps
    String BASE_FOR_TAS = "://%s:%d/apps/";
	
	//Bittorrent
	String COMMAND_BITTORRENT_LIST = BASE+"Qdownload/DS_Get_List.cgi?status=%s&type=bt&ver=2.0&_dc=%d&sid=%s&from=%d&to=%d"; 
		
	/**
	 * Filters for the status=%s slot of the list and statistic-summary templates. Both templates
	 * take status, _dc, sid, from and to in that order.
	 */
	String BITTORRENT_STATUS_ALL = "all"; 
	String BITTORRENT_STATUS_DOWNLOADING = "downloading";
	String BITTORRENT_STATUS_ACTIVE = "active";
	String BITTORRENT_STATUS_COMPLETED = "completed";
	String BITTORRENT_STATUS_INACTIVE = "inactive";
	

	/**
	 * Keys in the list response. Result holds one of the BITTORRENT_LIST_RESULT values below, and
	 * the per-task fields are read with the keys that follow.
	 */
	String BITTORRENT_LIST_RETURNKEY_RESULT = "Result";
	String BITTORRENT_LIST_RETURNKEY_TASK_LIST = "Task_List";
	String BITTORRENT_LIST_RETURNKEY_ID = "ID";
	String BITTORRENT_LIST_RETURNKEY_NAME = "Name";
	String BITTORRENT_LIST_RETURNKEY_ERRCODE = "Errcode";
	String BITTORRENT_LIST_RETURNKEY_ERRMSG = "Errmsg";
	String BITTORRENT_LIST_RETURNKEY_SIZE = "Size";
	String BITTORRENT_LIST_RETURNKEY_STATUS = "Status";
	String BITTORRENT_LIST_RETURNKEY_SEED = "Seed";
	String BITTORRENT_LIST_RETURNKEY_PEER = "Peer";
	String BITTORRENT_LIST_RETURNKEY_PROGRESS = "Progress";
	String BITTORRENT_LIST_RETURNKEY_IS_PAUSED = "Is_Paused";
	String BITTORRENT_LIST_RETURNKEY_DL_RATE = "DL_Rate";
	String BITTORRENT_LIST_RETURNKEY_UL_RATE = "UL_Rate";
	String BITTORRENT_LIST_RETURNKEY_ANNOUNCE_INTERVAL = "Announce_Interval";
	String BITTORRENT_LIST_RETURNKEY_FINISH_TIME = "Finish_Time";
	String BITTORRENT_LIST_RETURNKEY_TIME_LEFT = "Time_Left";
	String BITTORRENT_LIST_RETURNKEY_QUEUE_POSITION = "Queue_Position";
	String BITTORRENT_LIST_RETURNKEY_START_TIME = "Start_Time";
	String BITTORRENT_LIST_RETURNKEY_TOTAL = "Total";
	String BITTORRENT_LIST_RETURNKEY_ALL_TIME_DOWNLOAD = "All_Time_Download";
	String BITTORRENT_LIST_RETURNKEY_ALL_TIME_UPLOAD = "All_Time_Upload";
	String BITTORRENT_LIST_RETURNKEY_MOVE_FOLDER = "Move_Folder";
	String BITTORRENT_LIST_RETURNKEY_TOTAL_WANTED = "Total_Wanted";
	String BITTORRENT_LIST_RETURNKEY_TOTAL_WANTED_DONE = "Total_Wanted_Done";
	String BITTORRENT_LIST_RETURNKEY_CURRENT_TRACKER = "Current_Tracker";
	
	String BITTORRENT_LIST_RESULT_FAILURE = "failure";
	String BITTORRENT_LIST_RESULT_SUCCESS = "success";

	/**
	 * Possible Status values for a task. Several of them contain spaces, so they must be compared
	 * as whole strings.
	 */
	String BITTORRENT_TASKSTATUS_ALLOCATING = "allocating";
	String BITTORRENT_TASKSTATUS_CHECKING_FILES = "checking files";
	/**
	 * Has the same text as the "downloading" list filter but is a task state, not a query filter.
	 */
	String BITTORRENT_TASKSTATUS_DOWNLOADING = "downloading";
	String BITTORRENT_TASKSTATUS_DOWNLOADING_METADATA = "downloading metadata";
	String BITTORRENT_TASKSTATUS_FINISHED = "finished";
	String BITTORRENT_TASKSTATUS_QUEUED_FOR_CHECKING = "queued for checking";
	String BITTORRENT_TASKSTATUS_SEEDING = "seeding";
	String BITTORRENT_TASKSTATUS_WAITING = "waiting";
	String BITTORRENT_TASKSTATUS_UNKNOWN = "unknown";

    /**
     * An int used for paging through the list.
     */
    int BITTORRENT_LIST_DEFAULT_LIST_LENGTH = 10;


	//Bittorrent Statistic Summary
	String COMMAND_BITTORRENT_STATISTIC_SUMMARY = BASE+"Qdownload/DS_Get_List.cgi?status=%s&type=bt&ver=2.0&_dc=%d&sid=%s&from=%d&to=%d";

	/**
	 * The summary uses the same endpoint as the list, so its Result values are the same "success"
	 * and "failure" strings.
	 */
	String BITTORRENT_STATISTIC_SUMMARY_RESULT_SUCCESS = "success";
	String BITTORRENT_STATISTIC_SUMMARY_RESULT_FAILURE = "failure";

	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_RESULT = "Result";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_STATUS = "Status";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_TOTAL = "Total";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_IS_PAUSED = "Is_Paused";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_DL_RATE = "DL_Rate";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_UL_RATE = "UL_Rate";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_ERRCODE = "Errcode";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_ERRMSG = "Errmsg";
	/**
	 * Per-filter counts. Their names match the status filter values with "count" appended, for
	 * example allcount.
	 */
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_ALLCOUNT = "allcount";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_COMPLETEDCOUNT = "completedcount";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_ACTIVECOUNT = "activecount";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_DOWNLOADINGCOUNT = "downloadingcount";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_INACTIVECOUNT = "inactivecount";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_UPLOADINGSPEED = "uploadingspeed";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_DOWNLOADINGSPEED = "downloadingspeed";

	//Bittorrent Delete Task
	String COMMAND_BT_DELETE_TASK	=	BASE+"Qdownload/DS_Task_Option.cgi?task_id=%d&todo=delete&delete_file=%d&type=bt&_dc=%d&sid=%s&ver=2.0";
	
	/**
	 * Delete response keys. The delete template takes task_id and delete_file as %d, then _dc and
	 * sid.
	 */
	String BT_DELETE_TASK_RETURNKEY_RESULT = "Result";
	String BT_DELETE_TASK_RETURNKEY_ERRCODE = "Errcode";
	String BT_DELETE_TASK_RETURNKEY_ERRMSG = "Errmsg";

	String BT_DELETE_TASK_RESULT_SUCCESS = "success";
	String BT_DELETE_TASK_RESULT_FAILURE = "failure";
	
	
	//Bittorrent Pause Task
	String COMMAND_BT_PAUSE_TASK	=	BASE+"Qdownload/DS_Task_Option.cgi?task_id=%d&todo=pause&type=bt&_dc=%d&sid=%s&ver=2.0";
	
	/**
	 * Pause response keys. The pause template takes task_id as %d, then _dc and sid.
	 */
	String BT_PAUSE_TASK_RETURNKEY_RESULT = "Result";
	String BT_PAUSE_TASK_RETURNKEY_ERRCODE = "Errcode";
	String BT_PAUSE_TASK_RETURNKEY_ERRMSG = "Errmsg";

	String BT_PAUSE_TASK_RESULT_SUCCESS = "success";
	String BT_PAUSE_TASK_RESULT_FAILURE = "failure";
	
	//Bittorrent Resume Task
	String COMMAND_BT_RESUME_TASK	=	BASE+"Qdownload/DS_Task_Option.cgi?task_id=%d&todo=resume&type=bt&_dc=%d&sid=%s&ver=2.0";
	
	/**
	 * Resume response keys. They use the same layout as pause.
	 */
	String BT_RESUME_TASK_RETURNKEY_RESULT = "Result";
	String BT_RESUME_TASK_RETURNKEY_ERRCODE = "Errcode";
	String BT_RESUME_TASK_RETURNKEY_ERRMSG = "Errmsg";

	String BT_RESUME_TASK_RESULT_SUCCESS = "success";
	String BT_RESUME_TASK_RESULT_FAILURE = "failure";

	//Change the user's password
	String COMMAND_CHANGE_USER_PASSWORD = BASE+"priv/privWizard.cgi?wiz_func=user_password_edit&sid=%s&count=%d&action=user_password_edit&username=%s&password=%s&old_password=%s&need_check=%s";

	/**
	 * Identifiers for the password-change flow that goes with COMMAND_CHANGE_USER_PASSWORD. That
	 * template takes sid, count, username, password, old password and need_check in that order.
	 */
	String CHANGE_USER_PASSWORD_EDIT = "userPasswordEdit";

	String CHANGE_USER_PASSWORD_CHECK = "passwordCheck";
	
	String CHANGE_USER_PASSWORD_CHANGE = "passwordChange";

    //2-Step Verification
    String COMMAND_2_STEP_VERIFICATION_AUTHENTICATION = BASE+"authLogin.cgi?user=%s&pwd=%s" +
            "&serviceKey=1&service=1&force_to_check_2sv=1";
    /**
     * Argument order differs from COMMAND_2_STEP_VERIFICATION_AUTHENTICATION: answer, user and
     * password come first, then remme as an int. String.format does not URL-encode, so a value
     * containing '&' or '=' would split the query unless it is escaped first.
     */
    String COMMAND_2_STEP_VERIFICATION_AUTHENTICATION_SECURITY_ANSWER = BASE+"authLogin.cgi?" +
            "security_answer=%s&user=%s&pwd=%s&serviceKey=1&service=1&force_to_check_2sv=1&remme=%d";
    /**
     * Same order as the security-answer form, with the code in place of the answer: code, user,
     * password, then remme as an int.
     */
    String COMMAND_2_STEP_VERIFICATION_AUTHENTICATION_SECURITY_CODE = BASE+"authLogin.cgi?security_code=" +
            "%s&user=%s&pwd=%s&serviceKey=1&service=1&force_to_check_2sv=1&remme=%d";
    /**
     * Takes a qtoken where the other forms take pwd, and it has no remme parameter.
     */
    String COMMAND_2_STEP_VERIFICATION_AUTHENTICATION_USE_QTOKEN = BASE+"authLogin.cgi?user=%s&qtoken=%s" +
            "&serviceKey=1&service=1&force_to_check_2sv=1";

	//Authentication
	String COMMAND_AUTHENTICATION = BASE+"authLogin.cgi?user=%s&pwd=%s&service=1";

    /**
     * Keys read from the authLogin.cgi response shared by all authentication templates above.
     */
    String AUTHENTICATION_RETURNKEY_AUTHSID = "authSid";
    String AUTHENTICATION_RETURNKEY_AUTHPASSED = "authPassed";
    String AUTHENTICATION_RETURNKEY_ERRORVALUE = "errorValue";
    String AUTHENTICATION_RETURNKEY_ISADMIN = "isAdmin";
    String AUTHENTICATION_RETURNKEY_USERNAME = "username";
    String AUTHENTICATION_RETURNKEY_NUMBER = "number";
    String AUTHENTICATION_RETURNKEY_BUILD = "build";
    String AUTHENTICATION_RETURNKEY_PLATFORM = "platform";
    String AUTHENTICATION_RETURNKEY_VERSION = "version";

	//get background task list
	String COMMAND_BACKGROUND_TASK_LIST = BASE+"management/manaRequest.cgi?subfunc=sysmonitor&taskNowProcessing=1&sid=%s";

	//Check download_station_ver20
	String COMMAND_CHECK_DOWNLOAD_STATION_VER20 = BASE+"Qdownload/cfg.cgi?type=getdsver&ver=2.0";

    /**
     * The version-check template has no sid placeholder, only host and port.
     */
    String CHECK_DOWNLOAD_STATION_VER20_RESULT = "Result";
    String CHECK_DOWNLOAD_STATION_VER20_VERSION = "Version";
    String CHECK_DOWNLOAD_STATION_VER20_SUCCESS = "success";

    //BLOCK SCANNING V2 WITH DISK ID
    String COMMAND_BLOCK_SCANNING_V2_WITH_DISK_ID = BASE+"disk/disk_manage.cgi?func=scan_bad_block&enable=0&diskID=%s&sid=%s";

    //disk block secure easing cancel
    String COMMAND_BLOCK_SECURE_EASING_CANCEL = BASE+"disk/disk_manage.cgi?func=secure_erase_cancel" +
            "&enc_id=%s&port_id=%s&sid=%s";

    //check if pn pair is allowed to be created
    String COMMAND_CAN_CREATE_PN_PAIR = BASE+"sys/sysRequest.cgi?&subfunc=notification&sid=%s";

    //change system connection log status
    String COMMAND_CHANGE_SYSTEM_CONNECTION_LOG_STATUS = BASE+"sys/sysRequest.cgi?subfunc=sys_logs&connlog=1" +
            "&change_status=1&count=%d&sid=%s";

    /**
     * Read from the connection-log status response, despite the QULOG in the name.
     */
    String CHANGE_SYSTEM_QULOG_STATUS_RETURNKEY_AUTHPASSED = "authPassed";

    //Add to the block list
    String COMMAND_ADD_TO_THE_BLOCK_LIST = BASE+"misc/misc_action.cgi?func=ip_filter&subfunc=add_ip" +
            "&ip=%s&b_duration=%d&count=%d&sid=%s";

	//Block List
	String COMMAND_BLOCK_LIST	= BASE+"sys/sysRequest.cgi?subfunc=security&action=get_deny_list&count=%d&sid=%s";
	/**
	 * Keys in the block-list response. The result key is lowercase here, unlike the "Result" used
	 * by the download station responses.
	 */
	String BLOCK_LIST_RETURNKEY_RESULT = "result";
	String BLOCK_LIST_RETURNKEY_IP = "IP";
	String BLOCK_LIST_RETURNKEY_TYPE  = "type";
	String BLOCK_LIST_RETURNKEY_REMAININGTIME = "remainingTime";

    //allow all list (relative to the cgi-bin base)
    String COMMAND_ALLOWALL_LIST = "sys/sysRequest.cgi?subfunc=security&action=get_allowall_list" +
            "&count=%d&sid=%s";
	
	//Bandwidth Usage	 
	 String COMMAND_BANDWIDTH_USAGE		=	BASE+"management/chartReq.cgi?chart_func=bandwidth&count=%d&sid=%s";
		 
	 //QSM40 Bandwidth Usage
	 String COMMAND_BANDWIDTH_USAGE_QSM40 		=	 BASE+"management/chartReq.cgi?chart_func=QSM40bandwidth&count=%d&sid=%s";

	 /**
	  * Keys shared by both bandwidth templates. Each template takes count and sid.
	  */
	 String BANDWIDTH_USAGE_RETURNKEY_BANDWIDTH_INTERVAL = "bandwidth_interval";
	 String BANDWIDTH_USAGE_RETURNKEY_ETH = "eth";
	 String BANDWIDTH_USAGE_RETURNKEY_WLAN = "wlan";
	 String BANDWIDTH_USAGE_RETURNKEY_BOND = "bond";
	 /**
	  * The server key is "tbtbr", which does not match the constant's name.
	  */
	 String BANDWIDTH_USAGE_RETURNKEY_TBTR = "tbtbr";
	 String BANDWIDTH_USAGE_RETURNKEY_ETH_COUNT = "eth_count";
	 String BANDWIDTH_USAGE_RETURNKEY_RX = "rx";
	 String BANDWIDTH_USAGE_RETURNKEY_TX = "tx";
	 String BANDWIDTH_USAGE_RETURNKEY_IS_QA_PORT = "is_QA_port";
	 String BANDWIDTH_USAGE_RETURNKEY_BRIDGE_COUNT = "BridgeCount";

	 //QSM40 Bandwidth Usage
	public static final String BANDWIDTH_USAGE_QSM40_TAG_ITEM_LIST = "itemList";
	/**
	 * Item container and fields for the QSM40 bandwidth response. Like every field in this
	 * interface they are public static final, with or without the modifiers.
	 */
	public static final String BANDWIDTH_USAGE_QSM40_TAG_ITEM_COUNT = "itemCount";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_ITEM = "item";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_ID = "id";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_NAME = "name";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_RX = "rx";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_TX = "tx";

	//Backup Job List
	String BACKUP_JOB_LIST_RETURNKEY_BACKUP_BK_RSYNC_MODE = "bkRsyncMode";
	String BACKUP_JOB_LIST_RETURNKEY_BACKUP_JOB = "backupJob";
	String BACKUP_JOB_LIST_RETURNKEY_BACKUP_JOB_LIST = "backupJobList";
	String BACKUP_JOB_LIST_RETURNKEY_BKTIME_FINISH = "bktime_finish";
	String BACKUP_JOB_LIST_RETURNKEY_JOB_END_TIME = "job_endtime";
	String BACKUP_JOB_LIST_RETURNKEY_JOB_ENTRY = "job_entry";
	String BACKUP_JOB_LIST_RETURNKEY_JOB_LIST = "job_list";
	String BACKUP_JOB_LIST_RETURNKEY_JOB_MAX = "job_max";
	String BACKUP_JOB_LIST_RETURNKEY_JOB_PID = "job_pid";
	String BACKUP_JOB_LIST_RETURNKEY_JOB_STATISTIC = "job_statistic";
	String BACKUP_JOB_LIST_RETURNKEY_JOB_STATUS = "job_status";
	String BACKUP_JOB_LIST_RETURNKEY_PID_ERROR = "pidError";
	String BACKUP_JOB_LIST_RETURNKEY_PID_STATUS = "pidStatus";

	//Access control
	String ACCESS_CONTROL_DATA = "data";
	String ACCESS_CONTROL_GROUP = "group";
	String ACCESS_CONTROL_GROUPNAME = "groupname";
	String ACCESS_CONTROL_OWNER_MERGED_PERMISSION = "owner_merged_permission";
	String ACCESS_CONTROL_USER = "user";
	String ACCESS_CONTROL_USERNAME = "username";

	//Account information
	String ACCOUNT_CHK_DISABLE = "chk_disable";
	String ACCOUNT_DAY = "day";
	String ACCOUNT_DESCRIPTION = "description";
	String ACCOUNT_EMAIL = "email";
	String ACCOUNT_EN_QRLOGIN = "en_qrlogin";
	String ACCOUNT_FORCE_CHANGE_PW = "force_change_pw";
	String ACCOUNT_MONTH = "month";
	String ACCOUNT_PW_EXPIRY_DATE = "pw_expiry_date";
	/**
	 * The key is just "enable", so read it from within the quota object rather than the top level.
	 */
	String ACCOUNT_QUOTA_ENABLE = "enable";
	String ACCOUNT_QUOTA_INFO = "quotaInfo";
	String ACCOUNT_QUOTA_SETTING = "quotaSetting";
	String ACCOUNT_QUOTA_SIZE = "quotaSize";
	String ACCOUNT_RADIO_ACCOUNT_EXPIRE = "radio_account_expire";
	String ACCOUNT_SECOND_SV_STATUS = "second_sv_status";
	String ACCOUNT_SECOND_SV_SUPPORT = "second_sv_support";
	String ACCOUNT_TEL = "tel";
	String ACCOUNT_USER_PW_CHANGE = "user_pw_change";
	String ACCOUNT_YEAR = "year";

	//ACL control
	String ACL_CONTROL_ADMIN_ONLY = "admin_only";
	String ACL_CONTROL_GUEST = "guest";
	/**
	 * ACL_CONTROL_GUEST_TYPE and ACL_CONTROL_TYPE share the value "type", and both name constants
	 * are "name". Which one applies depends on the object being read, not on the key.
	 */
	String ACL_CONTROL_GUEST_TYPE = "type";
	String ACL_CONTROL_INFO = "acl_info";
	String ACL_CONTROL_NAME = "name";
	String ACL_CONTROL_OWNER = "owner";
	/**
	 * Names keep the FROUP spelling. Renaming them would break every reference.
	 */
	String ACL_CONTROL_OWNUSERANDFROUP = "ownUserandGroup";
	String ACL_CONTROL_OWNUSERANDFROUP_ACTION = "action";
	String ACL_CONTROL_OWNUSERANDFROUP_GROUPLIST = "groupList";
	String ACL_CONTROL_OWNUSERANDFROUP_GROUPORUSER = "groupOrUser";
	String ACL_CONTROL_OWNUSERANDFROUP_IS_LDAP = "is_ldap";
	String ACL_CONTROL_OWNUSERANDFROUP_NAME = "name";
	String ACL_CONTROL_OWNUSERANDFROUP_OWNER_MERGED_PERMISSION = "owner_merged_permission";
	String ACL_CONTROL_OWNUSERANDFROUP_PREVIEW = "preview";
	String ACL_CONTROL_STICKY = "sticky";
	String ACL_CONTROL_TYPE = "type";

	//ACL list
	String ACL_LIST_DATA = "data";
	String ACL_LIST_INFO = "acl_info";
	String ACL_LIST_NAME = "name";
	String ACL_LIST_OWNER_MERGED_PERMISSION = "owner_merged_permission";
	String ACL_LIST_PREVIEW = "preview";
	String ACL_LIST_TOTAL = "total";
	String ACL_LIST_USERGROUP = "user_group";
	/**
	 * Shares the value "groupList" with ACL_CONTROL_OWNUSERANDFROUP_GROUPLIST.
	 */
	String ACL_LIST_groupList = "groupList";

	//Advanced permission
	String COMMAND_ADVANCE_PERMISSION = BASE+"priv/privRequest.cgi?sid=%s&subfunc=share&sub_func2=acl" +
            "&apply=1&chk_ACL=%d&chk_mswinacl=%d";

	//Android station status
	String ANDROID_STATION_STATUS_RETURNKEY_AS_SHARE = "as_share";
	String ANDROID_STATION_STATUS_RETURNKEY_DPI = "dpi";
	String ANDROID_STATION_STATUS_RETURNKEY_ENABLE = "enable";
	String ANDROID_STATION_STATUS_RETURNKEY_ENABLE_AS_SHARE = "enable_as_share";
	String ANDROID_STATION_STATUS_RETURNKEY_RESOLUTION = "resolution";
	String ANDROID_STATION_STATUS_RETURNKEY_RET_CODE = "ret_code";

	//Application privilege
	String APPLICATION_PRIVILEGE_AFP = "AFP";
	String APPLICATION_PRIVILEGE_APP = "app";
	String APPLICATION_PRIVILEGE_APPLICATION_PRIVILEGE = "applicationPrivilege";
	String APPLICATION_PRIVILEGE_DOWNLOAD_STATION = "DOWNLOAD_STATION";
	String APPLICATION_PRIVILEGE_FTP = "FTP";
	String APPLICATION_PRIVILEGE_GROUP = "Group";
	String APPLICATION_PRIVILEGE_MULTIMEDIA_STATION = "MULTIMEDIA_STATION";
	String APPLICATION_PRIVILEGE_MUSIC_STATION = "MUSIC_STATION";
	String APPLICATION_PRIVILEGE_NAME = "Name";
	String APPLICATION_PRIVILEGE_PHOTO_STATION = "PHOTO_STATION";
	/**
	 * The key for Qsync is "QBOX", not "QSYNC".
	 */
	String APPLICATION_PRIVILEGE_QSYNC = "QBOX";
	String APPLICATION_PRIVILEGE_SAMBA = "SAMBA";
	String APPLICATION_PRIVILEGE_VIDEO_STATION = "VIDEO_STATION";
	String APPLICATION_PRIVILEGE_WEBDAV = "WEBDAV";
	String APPLICATION_PRIVILEGE_WFM = "WFM";

	//Check beta user
	String CHECK_BETA_USER_RETURN_KEY_AGREE_BETA = "agree_beta";
	String CHECK_BETA_USER_RETURN_KEY_ENABLE_LIVE_UPDATE = "enableLiveUpdate";
	String CHECK_BETA_USER_RETURN_KEY_NEW_VERSION = "newVersion";

	//Check username
	String CHECK_USERNAME_RETURN = "return";
}
