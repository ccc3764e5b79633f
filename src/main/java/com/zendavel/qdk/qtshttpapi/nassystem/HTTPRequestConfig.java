/*
 * Collects the URL templates and the key and value spellings used to talk to the NAS over HTTP.
 * Every field is implicitly public static final because it lives in an interface, and the String
 * ones are compile-time constants, so callers get their values inlined and must be recompiled
 * after a change. The command templates are java.util.Formatter patterns. Most begin with "://"
 * followed by host and port placeholders, so the caller puts a scheme in front and passes host and
 * port first, then the remaining values in the order their placeholders appear. Fragments starting
 * with '&', and paths without a host, are joined onto a full command. The other constants hold
 * exact, case-sensitive spellings and a few int codes that the code sends or compares.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

// Constants for request keys, result values, and command URL templates used by the NAS system API.
public interface HTTPRequestConfig {

    /**
     * Begins with "://" and no scheme, so "http" or "https" must be put in front before
     * formatting. Host and port both use %s, which accepts a String or a number alike. Each BASE+
     * constant is joined at compile time, so editing BASE changes those constants. It does not
     * change the many later templates that spell "://%s:%s/cgi-bin/" out in full.
     */
    String BASE = "://%s:%s/cgi-bin/";

    // host and port placeholders for TAS apps
    String BASE_FOR_TAS = "://%s:%d/apps/";
	
	//Bittorrent
	String COMMAND_BITTORRENT_LIST = BASE+"Qdownload/DS_Get_List.cgi?status=%s&type=bt&ver=2.0&_dc=%d&sid=%s&from=%d&to=%d"; 
		
	/**
	 * These five values fill status=%s, the first placeholder after host and port in the
	 * bittorrent list command above. A full call is String.format("http" +
	 * COMMAND_BITTORRENT_LIST, "nas", "8080", BITTORRENT_STATUS_ALL, 1L, sid, 0, 10). The _dc,
	 * from and to slots are %d and need integral values; a String there makes String.format throw
	 * IllegalFormatConversionException.
	 */
	String BITTORRENT_STATUS_ALL = "all"; 
	String BITTORRENT_STATUS_DOWNLOADING = "downloading";
	String BITTORRENT_STATUS_ACTIVE = "active";
	String BITTORRENT_STATUS_COMPLETED = "completed";
	String BITTORRENT_STATUS_INACTIVE = "inactive";
	

	/**
	 * Case matters in every key here. "Result" in this group is capitalised, while
	 * BLOCK_LIST_RETURNKEY_RESULT and COMMAND_RESULT_RETURNKEY_RESULT hold "result", so a lookup
	 * with the wrong constant finds nothing. Equal spellings under different prefixes, such as the
	 * many "Errcode" and "Errmsg", are compile-time constants and so share one interned String;
	 * comparisons should still use equals.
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
	
	/**
	 * These are the two values paired by name with BITTORRENT_LIST_RETURNKEY_RESULT. String.equals
	 * is case-sensitive, so "Success" would match neither of them.
	 */
	String BITTORRENT_LIST_RESULT_FAILURE = "failure";
	String BITTORRENT_LIST_RESULT_SUCCESS = "success";

	/**
	 * Three of these nine task states contain a space: "checking files", "downloading metadata"
	 * and "queued for checking". Trimming or splitting a value on whitespace before an equality
	 * check would stop it matching.
	 */
	String BITTORRENT_TASKSTATUS_ALLOCATING = "allocating";
	String BITTORRENT_TASKSTATUS_CHECKING_FILES = "checking files";
	/**
	 * Has the same text "downloading" as the list filter BITTORRENT_STATUS_DOWNLOADING. One is a
	 * task state and the other a query value, and only their spelling is shared.
	 */
	String BITTORRENT_TASKSTATUS_DOWNLOADING = "downloading";
	String BITTORRENT_TASKSTATUS_DOWNLOADING_METADATA = "downloading metadata";
	String BITTORRENT_TASKSTATUS_FINISHED = "finished";
	String BITTORRENT_TASKSTATUS_QUEUED_FOR_CHECKING = "queued for checking";
	String BITTORRENT_TASKSTATUS_SEEDING = "seeding";
	String BITTORRENT_TASKSTATUS_WAITING = "waiting";
	String BITTORRENT_TASKSTATUS_UNKNOWN = "unknown";

    /**
     * An int, so it can go straight into the %d from and to slots of the list template. The
     * template sets no page size of its own and sends whatever numbers are passed there.
     */
    int BITTORRENT_LIST_DEFAULT_LIST_LENGTH = 10;


	//Bittorrent Statistic Summary
	String COMMAND_BITTORRENT_STATISTIC_SUMMARY = BASE+"Qdownload/DS_Get_List.cgi?status=%s&type=bt&ver=2.0&_dc=%d&sid=%s&from=%d&to=%d";

	/**
	 * The statistic-summary command above has exactly the same text as COMMAND_BITTORRENT_LIST. It
	 * therefore takes the same arguments in the same order: host, port, status, _dc, sid, from,
	 * to.
	 */
	String BITTORRENT_STATISTIC_SUMMARY_RESULT_SUCCESS = "success";
	String BITTORRENT_STATISTIC_SUMMARY_RESULT_FAILURE = "failure";

	/**
	 * This group mixes capitalised keys such as "Result" and "DL_Rate" with all-lower-case count
	 * and speed keys from "allcount" to "downloadingspeed". Each must be used with its exact case.
	 */
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_RESULT = "Result";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_STATUS = "Status";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_TOTAL = "Total";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_IS_PAUSED = "Is_Paused";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_DL_RATE = "DL_Rate";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_UL_RATE = "UL_Rate";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_ERRCODE = "Errcode";
	String BITTORRENT_STATISTIC_SUMMARY_RETURNKEY_ERRMSG = "Errmsg";
	/**
	 * The five count keys line up by name with the five status filters: allcount with "all",
	 * completedcount with "completed", activecount with "active", downloadingcount with
	 * "downloading" and inactivecount with "inactive".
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
	
	String BT_DELETE_TASK_RETURNKEY_RESULT = "Result";
	String BT_DELETE_TASK_RETURNKEY_ERRCODE = "Errcode";
	String BT_DELETE_TASK_RETURNKEY_ERRMSG = "Errmsg";

	String BT_DELETE_TASK_RESULT_SUCCESS = "success";
	String BT_DELETE_TASK_RESULT_FAILURE = "failure";
	
	
	//Bittorrent Pause Task
	String COMMAND_BT_PAUSE_TASK	=	BASE+"Qdownload/DS_Task_Option.cgi?task_id=%d&todo=pause&type=bt&_dc=%d&sid=%s&ver=2.0";
	
	/**
	 * The pause command above has no delete_file, so its arguments are host, port, task_id, _dc,
	 * sid. Reusing the delete argument list here raises no error: delete_file lands in _dc and _dc
	 * lands in sid, because %s accepts any object and spare arguments are ignored.
	 */
	String BT_PAUSE_TASK_RETURNKEY_RESULT = "Result";
	String BT_PAUSE_TASK_RETURNKEY_ERRCODE = "Errcode";
	String BT_PAUSE_TASK_RETURNKEY_ERRMSG = "Errmsg";

	String BT_PAUSE_TASK_RESULT_SUCCESS = "success";
	String BT_PAUSE_TASK_RESULT_FAILURE = "failure";
	
	//Bittorrent Resume Task
	String COMMAND_BT_RESUME_TASK	=	BASE+"Qdownload/DS_Task_Option.cgi?task_id=%d&todo=resume&type=bt&_dc=%d&sid=%s&ver=2.0";
	
	String BT_RESUME_TASK_RETURNKEY_RESULT = "Result";
	String BT_RESUME_TASK_RETURNKEY_ERRCODE = "Errcode";
	String BT_RESUME_TASK_RETURNKEY_ERRMSG = "Errmsg";

	String BT_RESUME_TASK_RESULT_SUCCESS = "success";
	String BT_RESUME_TASK_RESULT_FAILURE = "failure";

	//Change the user's password
	String COMMAND_CHANGE_USER_PASSWORD = BASE+"priv/privWizard.cgi?wiz_func=user_password_edit&sid=%s&count=%d&action=user_password_edit&username=%s&password=%s&old_password=%s&need_check=%s";

	/**
	 * The password command above takes host, port, sid, count (%d), username, password,
	 * old_password and need_check; every slot except count is %s. These three camel-case values do
	 * not occur in that template.
	 */
	String CHANGE_USER_PASSWORD_EDIT = "userPasswordEdit";

	String CHANGE_USER_PASSWORD_CHECK = "passwordCheck";
	
	String CHANGE_USER_PASSWORD_CHANGE = "passwordChange";

    //2-Step Verification
    String COMMAND_2_STEP_VERIFICATION_AUTHENTICATION = BASE+"authLogin.cgi?user=%s&pwd=%s" +
            "&serviceKey=1&service=1&force_to_check_2sv=1";
    /**
     * The security-answer form puts security_answer before user and pwd, so its arguments run
     * host, port, answer, user, pwd, remme. remme is %d and needs an integral value. The two
     * string pieces are joined at compile time into one constant.
     */
    String COMMAND_2_STEP_VERIFICATION_AUTHENTICATION_SECURITY_ANSWER = BASE+"authLogin.cgi?" +
            "security_answer=%s&user=%s&pwd=%s&serviceKey=1&service=1&force_to_check_2sv=1&remme=%d";
    /**
     * The security-code form uses the same order as the answer form, with the code first and then
     * user, pwd and remme. Switching between these two constants needs no change to the argument
     * list.
     */
    String COMMAND_2_STEP_VERIFICATION_AUTHENTICATION_SECURITY_CODE = BASE+"authLogin.cgi?security_code=" +
            "%s&user=%s&pwd=%s&serviceKey=1&service=1&force_to_check_2sv=1&remme=%d";
    /**
     * The qtoken form has neither pwd nor remme, so it takes host, port, user, qtoken. All four
     * 2SV templates fix serviceKey=1, service=1 and force_to_check_2sv=1, whereas
     * COMMAND_AUTHENTICATION just below fixes only service=1.
     */
    String COMMAND_2_STEP_VERIFICATION_AUTHENTICATION_USE_QTOKEN = BASE+"authLogin.cgi?user=%s&qtoken=%s" +
            "&serviceKey=1&service=1&force_to_check_2sv=1";

	//Authentication
	String COMMAND_AUTHENTICATION = BASE+"authLogin.cgi?user=%s&pwd=%s&service=1";

    /**
     * Login reply keys. "authSid" has the same spelling as RETURNKEY_AUTHSID further down, so
     * either constant gives the same interned string.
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
     * The version check above has no sid and no placeholder besides host and port, so host and
     * port are all it needs to be formatted. The "Result" key is capitalised here as well.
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
     * Holds "authPassed", the same text as RETURNKEY_AUTHPASSED. The connection-log command above
     * takes host, port, count (%d), sid.
     */
    String CHANGE_SYSTEM_QULOG_STATUS_RETURNKEY_AUTHPASSED = "authPassed";

    //Add to the block list
    String COMMAND_ADD_TO_THE_BLOCK_LIST = BASE+"misc/misc_action.cgi?func=ip_filter&subfunc=add_ip" +
            "&ip=%s&b_duration=%d&count=%d&sid=%s";

	//Block List
	String COMMAND_BLOCK_LIST	= BASE+"sys/sysRequest.cgi?subfunc=security&action=get_deny_list&count=%d&sid=%s";
	/**
	 * The add-to-block-list command above takes host, port, ip, b_duration (%d), count (%d), sid.
	 * The block-list command takes host, port, count, sid. Its keys mix lower-case "result" and
	 * "remainingTime" with the upper-case "IP".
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
	  * The two bandwidth commands above take host, port, count (%d), sid and differ only in
	  * chart_func. The keys are lower case except is_QA_port and BridgeCount, which keep their
	  * mixed case.
	  */
	 String BANDWIDTH_USAGE_RETURNKEY_BANDWIDTH_INTERVAL = "bandwidth_interval";
	 String BANDWIDTH_USAGE_RETURNKEY_ETH = "eth";
	 String BANDWIDTH_USAGE_RETURNKEY_WLAN = "wlan";
	 String BANDWIDTH_USAGE_RETURNKEY_BOND = "bond";
	 String BANDWIDTH_USAGE_RETURNKEY_TBTR = "tbtbr";
	 String BANDWIDTH_USAGE_RETURNKEY_ETH_COUNT = "eth_count";
	 String BANDWIDTH_USAGE_RETURNKEY_RX = "rx";
	 String BANDWIDTH_USAGE_RETURNKEY_TX = "tx";
	 String BANDWIDTH_USAGE_RETURNKEY_IS_QA_PORT = "is_QA_port";
	 String BANDWIDTH_USAGE_RETURNKEY_BRIDGE_COUNT = "BridgeCount";

	 //QSM40 Bandwidth Usage
	public static final String BANDWIDTH_USAGE_QSM40_TAG_ITEM_LIST = "itemList";
	public static final String BANDWIDTH_USAGE_QSM40_TAG_ITEM_COUNT = "itemCount";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_ITEM = "item";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_ID = "id";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_NAME = "name";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_RX = "rx";
	public static final String BANDWIDTH_USAGE_QSM40_RETURNKEY_TX = "tx";

	//Backup Job List
	String BACKUP_JOB_LIST_RETURNKEY_BACKUP_BK_RSYNC_MODE = "bkRsyncMode";
	/**
	 * These backup job keys combine camel-case names such as backupJobList with underscore names
	 * such as job_endtime. Several share their text with the RR_JOB_LOG and LOADING_JOBLIST keys
	 * further down, for instance "pidError" and "job_status".
	 */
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
	/**
	 * The same "owner_merged_permission" text is held by
	 * ACL_CONTROL_OWNUSERANDFROUP_OWNER_MERGED_PERMISSION, ACL_LIST_OWNER_MERGED_PERMISSION,
	 * PNS_OWNER_MERGED_PERMISSION and SHARE_FOLDER_PROPERTY_SHARE_OWNER_MERGED_PERMISSION.
	 */
	String ACCESS_CONTROL_OWNER_MERGED_PERMISSION = "owner_merged_permission";
	String ACCESS_CONTROL_USER = "user";
	String ACCESS_CONTROL_USERNAME = "username";

	//Account information
	String ACCOUNT_CHK_DISABLE = "chk_disable";
	/**
	 * year, month and day are the same names that
	 * COMMAND_SET_ACCOUNT_PROFILE_DISABLE_ACCOUNT_EXPIRY_DATE sends as %d values.
	 */
	String ACCOUNT_DAY = "day";
	String ACCOUNT_DESCRIPTION = "description";
	String ACCOUNT_EMAIL = "email";
	String ACCOUNT_EN_QRLOGIN = "en_qrlogin";
	String ACCOUNT_FORCE_CHANGE_PW = "force_change_pw";
	String ACCOUNT_MONTH = "month";
	String ACCOUNT_PW_EXPIRY_DATE = "pw_expiry_date";
	/**
	 * Holds the generic "enable", the same text as GET_CREATE_USER_INFO_RETURNKEY_QUOTA_ENABLE,
	 * QPKG_INSTALLED_LIST_RETURNKEY_QPKG_ENABLE and both VPN state keys. Only the constant's name
	 * tells which field is meant.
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
	/**
	 * ACL_CONTROL_GUEST_TYPE and ACL_CONTROL_TYPE both hold "type", and ACL_CONTROL_NAME and
	 * ACL_CONTROL_OWNUSERANDFROUP_NAME both hold "name". Only their constant names tell them
	 * apart.
	 */
	String ACL_CONTROL_GUEST = "guest";
	String ACL_CONTROL_GUEST_TYPE = "type";
	String ACL_CONTROL_INFO = "acl_info";
	String ACL_CONTROL_NAME = "name";
	String ACL_CONTROL_OWNER = "owner";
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
	 * Holds the same "groupList" as ACL_CONTROL_OWNUSERANDFROUP_GROUPLIST. That is also the name
	 * of the last parameter of COMMAND_GET_PRIVATE_NETWORK_SHARE_INFO.
	 */
	String ACL_LIST_groupList = "groupList";

	//Advanced permission
	String COMMAND_ADVANCE_PERMISSION = BASE+"priv/privRequest.cgi?sid=%s&subfunc=share&sub_func2=acl" +
            "&apply=1&chk_ACL=%d&chk_mswinacl=%d";

	//Android station status
	String ANDROID_STATION_STATUS_RETURNKEY_AS_SHARE = "as_share";
	/**
	 * The advanced-permission command above puts sid right after host and port, then takes chk_ACL
	 * and chk_mswinacl as %d. Most commands here take sid last, so the argument order differs from
	 * theirs.
	 */
	String ANDROID_STATION_STATUS_RETURNKEY_DPI = "dpi";
	String ANDROID_STATION_STATUS_RETURNKEY_ENABLE = "enable";
	String ANDROID_STATION_STATUS_RETURNKEY_ENABLE_AS_SHARE = "enable_as_share";
	String ANDROID_STATION_STATUS_RETURNKEY_RESOLUTION = "resolution";
	String ANDROID_STATION_STATUS_RETURNKEY_RET_CODE = "ret_code";

	//Application privilege
	String APPLICATION_PRIVILEGE_AFP = "AFP";
	/**
	 * AFP, FTP, SAMBA, WEBDAV, WFM and the four *_STATION values for multimedia, music, photo and
	 * video are spelled exactly as the flag parameters of COMMAND_CREATE_USER, for example
	 * "&AFP=%d". The "QBOX" and "DOWNLOAD_STATION" values have no matching parameter in that
	 * template.
	 */
	String APPLICATION_PRIVILEGE_APP = "app";
	String APPLICATION_PRIVILEGE_APPLICATION_PRIVILEGE = "applicationPrivilege";
	String APPLICATION_PRIVILEGE_DOWNLOAD_STATION = "DOWNLOAD_STATION";
	String APPLICATION_PRIVILEGE_FTP = "FTP";
	String APPLICATION_PRIVILEGE_GROUP = "Group";
	String APPLICATION_PRIVILEGE_MULTIMEDIA_STATION = "MULTIMEDIA_STATION";
	String APPLICATION_PRIVILEGE_MUSIC_STATION = "MUSIC_STATION";
	String APPLICATION_PRIVILEGE_NAME = "Name";
	String APPLICATION_PRIVILEGE_PHOTO_STATION = "PHOTO_STATION";
	String APPLICATION_PRIVILEGE_QSYNC = "QBOX";
	String APPLICATION_PRIVILEGE_SAMBA = "SAMBA";
	String APPLICATION_PRIVILEGE_VIDEO_STATION = "VIDEO_STATION";
	String APPLICATION_PRIVILEGE_WEBDAV = "WEBDAV";
	String APPLICATION_PRIVILEGE_WFM = "WFM";

	//Check beta user
	String CHECK_BETA_USER_RETURN_KEY_AGREE_BETA = "agree_beta";
	String CHECK_BETA_USER_RETURN_KEY_ENABLE_LIVE_UPDATE = "enableLiveUpdate";
	/**
	 * Holds "newVersion", the same text as GET_NEW_FIRMWARE_VERSION_RETURN_KEY_NEW_VERSION.
	 */
	String CHECK_BETA_USER_RETURN_KEY_NEW_VERSION = "newVersion";

	//Check username
	String CHECK_USERNAME_RETURN = "return";
    /*Get Status of External Storage Devices*/
    //%s: ip, %s: port, %d: dc, %s: sid, %d: disk_no
    String COMMAND_DETECT_STATUS_OF_EXTERNAL_STORAGE_DEVICE = "://%s:%s/cgi-bin/devices/devRequest.cgi?todo=refresh&subfunc=usb_disk&disk_page=USB&count=%d&sid=%s&disk_no=%d";
    /*Disconnect External Storage Device Disk Partition*/
    //%s: ip, %s: port, %d: dc, %s: sid, %d: disk_no
    String COMMAND_DISCONNECT_EXTERNAL_STORAGE_DEVICE_DISK_PARTITION = "://%s:%s/cgi-bin/devices/devRequest.cgi?todo=eject&subfunc=usb_disk&disk_page=USB&count=%d&sid=%s&disk_no=%d";
    /*Disconnect External Storage Device Disk Partition for Samba/NFS*/
    //%s: ip, %s: port, %d: dc, %s: sid, %d: volumeID
    String COMMAND_DISCONNECT_EXTERNAL_STORAGE_DEVICE_DISK_PARTITION_FOR_SMB = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=external_disk_disconnect&count=%d&sid=%s&volumeID=%d";
    /**
     * Unlike the devRequest commands above, this command and COMMAND_CHECK_STATIC_HDD take no
     * count; their arguments are host, port, sid. The "?&store" form leaves an empty parameter
     * before store, which is sent as written.
     */
    String COMMAND_CHECK_EXTERNAL_STORAGE_IS_SUPPORT_DETACH = "://%s:%s/cgi-bin/disk/disk_manage.cgi?&store=encDiskList&sid=%s";
    /**
     * Sends the same query as COMMAND_DISK_VOLUME_IS_STATIC and COMMAND_GET_FILE_SYSTEM_CHECK,
     * apart from the added store=volumeList.
     */
    String COMMAND_CHECK_STATIC_HDD = "://%s:%s/cgi-bin/disk/disk_manage.cgi?store=volumeList&func=extra_get&extra_vol_index=1&sid=%s";


    /*Get Volume List*/
    //%s: ip, %s: port, %s: sid
    String COMMAND_DASHBOARD_GET_VOLUME_LIST = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&sid=%s";

    //Disk Usage
    String COMMAND_DISK_USAGE  = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&count=%d&sid=%s";
    /**
     * Takes disk_select as %d at the end, after count and sid. COMMAND_DASHBOARD_GET_DISK_USAGE
     * further down takes disk_select as %s before sid, so the two differ in both argument order
     * and type.
     */
    String COMMAND_DISK_USAGE_DETAIL = "://%s:%s/cgi-bin/management/chartReq.cgi?&chart_func=disk_usage&include=all&count=%d&sid=%s&disk_select=%d";

    // Bandwidth: Get Bandwidth Information
    String COMMAND_DASHBOARD_GET_BANDWIDTH_INFORMATION = "://%s:%s/cgi-bin/management/chartReq.cgi?chart_func=bandwidth&sid=%s";
    // Bandwidth in QSM40
    String COMMAND_DASHBOARD_GET_QSM40_BANDWIDTH_INFORMATION = "://%s:%s/cgi-bin/management/chartReq.cgi?chart_func=QSM40bandwidth&sid=%s";

    // System Health/Status/
    /*Get System Health*/
    String COMMAND_DASHBOARD_GET_SYSTEM_HEALTH = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysinfo&count=%d&sid=%s&sysHealth=%s";
    /*Get Hard Disk Health*/
    String COMMAND_DASHBOARD_GET_HARD_DISK_HEALTH = "://%s:%s/cgi-bin/disk/qsmart.cgi?func=all_hd_data&sid=%s";
    /*Get Hardware Information*/
    String COMMAND_DASHBOARD_GET_HARDWARE_INFO  = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysinfo&hd=no&sid=%s";

    /*Get the Backup Status of Backup Station*/
    String COMMAND_DASHBOARD_GET_BACKUP_STATION_STATUS = "://%s:%s/cgi-bin/management/chartReq.cgi?&chart_func=disk_usage&disk_select=%s&sid=%s";
    /**
     * Same text as COMMAND_DASHBOARD_GET_BACKUP_STATION_STATUS just above: host, port,
     * disk_select, sid. Because disk_select is %s, a word or a number is accepted there.
     */
    String COMMAND_DASHBOARD_GET_DISK_USAGE = "://%s:%s/cgi-bin/management/chartReq.cgi?&chart_func=disk_usage&disk_select=%s&sid=%s";
    /**
     * Fixes disk_select=all and include=all, leaving only host, port and sid.
     */
    String COMMAND_DASHBOARD_GET_DISK_USAGE_ALL = "://%s:%s/cgi-bin/management/chartReq.cgi?&chart_func=disk_usage&disk_select=all&include=all&sid=%s";
    //get Download Station status
    String COMMAND_DASHBOARD_GET_DOWNLOAD_STATION_STATUS_FOR_VER_30 = "://%s:%s/cgi-bin/Qdownload/dsReq.cgi?subfun=task&operation=getDSStatus&type=all&ver=3.0&_dc=%d&ac=123&sid=%s";
    //get Download Station status for only 4.2.0
    String COMMAND_DASHBOARD_GET_DOWNLOAD_STATION_STATUS_FOR_VER_420 = "://%s:%s/cgi-bin/downloadstation/V4/Task/Status?&sid=%s";
    //Get HDD S.M.A.R.T. Information of PCIe Slot and Storage Enclosure
    String COMMAND_DASHBOARD_GET_HARDWARE_INFO_PCIE2_FAN_STATUS = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Enclosure_Info=1&enclosureID=0&sid=%s";
    //Get the Backup Job List of Rsync Backup
    String COMMAND_DASHBOARD_GET_BACKUP_JOB_LIST_NAS_TO_NAS_AND_RSYNC = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&sid=%s";
    //Get the Backup Job List of RTRR Backup
    String COMMAND_DASHBOARD_GET_BACKUP_JOB_LIST_RTRR = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=loading_joblist_serverlist&sid=%s";
    //Get the Backup Job List of External Drive Backup
    String COMMAND_DASHBOARD_GET_BACKUP_JOB_LIST_EXT_DRIVE = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=loading_joblist_serverlist&sid=%s";

    // get current CPU usage
    //%s: ip, %s: port, %d: dc, %d: dc, %s: sid
    String COMMAND_CPU_USAGE = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&sys_cpu_use=%d&count=%d&sid=%s";
    /**
     * The extra_pool_index query takes host, port, sid. The Pool_Info and Pool_Vol_Info queries
     * after it take poolID as %s before sid. A numeric id passed there is written in decimal.
     */
    String COMMAND_DISK_USAGE_GET_ALL_POOL_IDS_OR_HOST = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&extra_pool_index=1&sid=%s";
    String COMMAND_DISK_USAGE_GET_POOL_INFO_BY_POOL_ID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Pool_Info=1&poolID=%s&sid=%s";
    String COMMAND_DISK_USAGE_GET_POOL_VOLUME_INFO_BY_POOL_ID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Pool_Vol_Info=1&poolID=%s&sid=%s";
    /**
     * The same string as COMMAND_DISK_USAGE_GET_POOL_VOLUME_INFO_BY_POOL_ID just above, so both
     * take host, port, poolID, sid.
     */
    String COMMAND_DISK_USAGE_GET_POOL_INFO_IS_LUN_OR_NOT = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Pool_Vol_Info=1&poolID=%s&sid=%s";
    // Pool list for the dashboard disk usage
    String COMMAND_DASHBOARD_DISK_USAGE_GET_POOL_LIST = "://%s:%s/cgi-bin/disk/disk_manage.cgi?store=poolList&func=extra_get&extra_pool_index=1&sid=%s";
    /**
     * Takes only host, port, sid.
     */
    String COMMAND_DISK_MODEL_LIMITATION = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=model_get_limitation&sid=%s";

    /**
     * The COMMAND_CHECK_STATIC_HDD query without store. The _EXTRA_INFO form below appends
     * volumeID (%s) and Volume_Info=1 after sid, so its arguments run host, port, sid, volumeID.
     */
    String COMMAND_DISK_VOLUME_IS_STATIC = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&extra_vol_index=1&sid=%s";
    String COMMAND_DISK_VOLUME_IS_STATIC_EXTRA_INFO = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&extra_vol_index=1&sid=%s&volumeID=%s&Volume_Info=1";

    // File system check of a volume, and its progress
    //%s: ip, %s: port, %s: volumeID, %s: sid
    String COMMAND_CHECK_FILE_SYSTEM_ALL = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=volume_mgmt&vol_check_all=1&volumeID=%s&is_unclean=1&sid=%s";
    //%s: ip, %s: port, %s: sid, %d: dc
    String COMMAND_CHECK_FILE_SYSTEM_PROGRESS = "://%s:%s/cgi-bin/disk/disk_manage.cgi?store=volumeInfo&volumeID=0&func=extra_get&Volume_Info=1&qpkg_list=0&sid=%s&dc=%d";

    // Users/User Groups
    /*Create a New User*/
    String COMMAND_CREATE_USER =
            "://%s:%s/cgi-bin/wizReq.cgi?" +
                    "wiz_func=user_create" +
                    "&action=add_user" +
                    "&sid=%s" +
                    "&a_description=%s" +
                    "&a_email=%s" +
                    "&a_passwd=%s" +
                    "&a_username=%s" +
                    "&comment=%s" +
                    "&create_priv=%d" +
                    "&custom_quotasize=%d" +
                    "&email=%s" +
                    "&%sgp_len=%d" +
                    "&hidden=%s" +
                    "&%sno_share_len=%d" +
                    "&oplocks=%d" +
                    "&path_type=%s" +
                    "&priv_sname=%s" +
                    "&ps=" +
                    "&quota_en=%d" +
                    "&quota_type=%s" +
                    "&%srd_share_len=%d" +
                    "&recursive=%d" +
                    "&%srw_share_len=%d" +
                    "&set_application_privilege=%d" +
                    "&send_mail=%d" +
                    "&AFP=%d" +
                    "&FTP=%d" +
                    "&SAMBA=%d" +
                    "&WEBDAV=%d" +
                    "&WFM=%d" +
                    "&MULTIMEDIA_STATION=%d" +
                    "&MUSIC_STATION=%d" +
                    "&PHOTO_STATION=%d" +
                    "&VIDEO_STATION=%d" +
                    "&vol_no=%d";
    /**
     * COMMAND_CREATE_USER above takes 38 arguments in the order written. Four bare %s sit between
     * '&' and gp_len, no_share_len, rd_share_len and rw_share_len. Each of these must be empty or
     * end in '&': "" with 0 gives "&gp_len=0", and "x=1&" with 1 gives "&x=1&gp_len=1". This
     * FW_433 form drops the a_* fields, path_type, priv_sname, send_mail and the service flags. It
     * takes 22 arguments ending in vol_no, and fixes both recycle-bin values at 0.
     */
    String COMMAND_CREATE_USER_FOR_FW_433 = "://%s:%s/cgi-bin/wizReq.cgi?" +
            "wiz_func=user_create" +
            "&action=add_user" +
            "&sid=%s" +
            "&comment=%s" +
            "&create_priv=%d" +
            "&custom_quotasize=%d" +
            "&email=%s" +
            "&%sgp_len=%d" +
            "&hidden=%s" +
            "&%sno_share_len=%d" +
            "&oplocks=%d" +
            "&ps=" +
            "&quota_en=%d" +
            "&quota_type=%s" +
            "&%srd_share_len=%d" +
            "&recursive=%d" +
            "&%srw_share_len=%d" +
            "&set_application_privilege=%d" +
            "&vol_no=%d" +
            "&recycle_bin=0" +
            "&recycle_bin_administrators_only=0";

    /**
     * Identical to COMMAND_CREATE_USER except that "&VIDEO_STATION=%d" is absent, so it takes 37
     * arguments. Passing the 38-argument list here raises no error: the video flag is sent as
     * vol_no and the real vol_no is dropped, because spare arguments are ignored.
     */
    String COMMAND_CREATE_USER_WITHOUT_VIDEO_STATION =
            "://%s:%s/cgi-bin/wizReq.cgi?" +
                    "wiz_func=user_create" +
                    "&action=add_user" +
                    "&sid=%s" +
                    "&a_description=%s" +
                    "&a_email=%s" +
                    "&a_passwd=%s" +
                    "&a_username=%s" +
                    "&comment=%s" +
                    "&create_priv=%d" +
                    "&custom_quotasize=%d" +
                    "&email=%s" +
                    "&%sgp_len=%d" +
                    "&hidden=%s" +
                    "&%sno_share_len=%d" +
                    "&oplocks=%d" +
                    "&path_type=%s" +
                    "&priv_sname=%s" +
                    "&ps=" +
                    "&quota_en=%d" +
                    "&quota_type=%s" +
                    "&%srd_share_len=%d" +
                    "&recursive=%d" +
                    "&%srw_share_len=%d" +
                    "&set_application_privilege=%d" +
                    "&send_mail=%d" +
                    "&AFP=%d" +
                    "&FTP=%d" +
                    "&SAMBA=%d" +
                    "&WEBDAV=%d" +
                    "&WFM=%d" +
                    "&MULTIMEDIA_STATION=%d" +
                    "&MUSIC_STATION=%d" +
                    "&PHOTO_STATION=%d" +
                    "&vol_no=%d";

    /**
     * A complete fragment with no placeholder, so it can be appended without formatting. Each
     * create-user template already contains "&recursive=%d", so appending this fragment as well
     * sends recursive twice.
     */
    String COMMAND_CREATE_USER_PARAMETER_RECURSIVE = "&recursive=1";
    /*Delete a User*/
    String COMMAND_DELETE_USER = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=user&sid=%s&apply=1&del_cnt=1&user_list=%s&delete_userhome=%s";
    /*Delete User(s)*/
    @Deprecated
    String COMMAND_DELETE_USERS = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=user&sid=%s&count=%d&apply=%d&del_cnt=%d&delete_userhome=%s&%s";
    /*Check User Name*/
    String COMMAND_CHECK_USERNAME = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=user_create&action=check_user&sid=%s&uname=%s";
    String COMMAND_CHECK_USER = "wizReq.cgi?sid=%s&wiz_func=user_create&action=check_user&uname=%s";


    // User Groups
    /*Delete a User Group*/
    String COMMAND_DELETE_USER_GROUP = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=group&apply=1&del_cnt=1&group_list=%s";
    /*Delete User Group(s)*/
    String COMMAND_DELETE_USER_GROUPS = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=group&apply=1&del_cnt=%d&%s";
    /*Edit a User Group*/
    String COMMAND_EDIT_USER_GROUP = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=user_group_edit&action=user_group_edit&username=%s&select_group_len=%d&unselect_group_len=%d&sid=%s";
    /**
     * Leaves group_remark empty and puts a bare %s straight before users_count. The order is host,
     * port, sid, new_groupname, select_user (%d), block, users_count (%d), and the block must be
     * empty or end in '&'. The delete-groups command above likewise ends in "&%s" after del_cnt.
     * The edit-group command takes host, port, username, two %d lengths, then sid.
     */
    String COMMAND_CREATE_NEW_USER_GROUP = "://%s:%s/cgi-bin/wizReq.cgi?sid=%s&wiz_func=user_group_create&action=add_group&group_remark=&new_groupname=%s&select_user=%d&%susers_count=%d";


    //Shared Folders
    /*Get Default Setting for Creating Shared Folder*/
    String COMMAND_CREATE_SHARE_FOLDER_GET_DEFAULT_INFO =
            "://%s:%s/cgi-bin/wizReq.cgi?sid=%s&wiz_func=share_create";    //%s: ip, %s: port, %s: sid

    /*Create a Shared Folder*/
    String COMMAND_CREATE_SHARE_FOLDER =
            "://%s:%s/cgi-bin/wizReq.cgi?sid=%s&wiz_func=share_create&action=add_share&access_r=%s&comment=%s&guest=%s&hidden=%d&img_file_path=%s&oplocks=%d&path_type=%s&quotaRadio=0&quotaSettings=&quota_size=&recycle_bin=%d&recycle_bin_administrators_only=%d&share_name=%s&user_wizard_filter=&wizard_filter=&vol_no=%d%s&addToMediaFolder=%d";

    /*Turn off Android Station Status (Active->Stop)*/
    //%s: ip, %d: port, %s: sid
    String COMMAND_DISABLE_ANDROID_STATION_STATUS =
            "://%s:%d/apps/android/AS.php?action=disable_as&sid=%s";

    /*Delete a Shared Folder*/
    //%s: ip, %s: port, %d: del_cnt, %d: delsymboliconly, %s: sid, %s: shared folder parameters
    String COMMAND_DELETE_SHARE_FOLDER =
            "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=share&apply=1&del_cnt=%d&delsymboliconly=%d&sid=%s&%s";
    /*Delete a Shared Folder and Contents*/
    String COMMAND_DELETE_SHARE_FOLDER_AND_ENTITY =
            "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=share&apply=1&del_cnt=%d&sid=%s&%s";

    /**
     * The create-share template above puts a %s directly after vol_no=%d, so that text must be
     * empty or start with '&'. Volume 1 with "&x=2" gives "vol_no=1&x=2&addToMediaFolder=0", while
     * "x=2" would fuse into "vol_no=1x=2". The AS.php disable command above uses %d for its port,
     * so the port must be integral.
     */
    String COMMAND_ENABLE_MULTIMEDIA_STATION =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qmultimedia&apply=1&count=%d&sid=%s&chk_Qphoto=1";    //%s: ip, %s: port, %d: dc, %s: sid
    /**
     * Exactly the enable string above without "&chk_Qphoto=1". It takes the same four arguments:
     * host, port, count, sid.
     */
    String COMMAND_DISABLE_MULTIMEDIA_STATION =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qmultimedia&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid

    /*Enabling FTP Service*/
    String COMMAND_ENABLE_FTP_SERVICE =
            "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=ftp_srv&apply=1&count=%d&sid=%s&chk_ftp=checkbox";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Enabling FTP Service (Specify the Port Number)*/
    String COMMAND_ENABLE_FTP_SERVICE_PARAMS_WITHOUT_CHK_PORT_STANDARD =
            "&txt_port=%d&rdo_unicode=%s&rdo_anonymous=%s&txt_maxinstance=%s&txt_maxconn=%s&rdo_prange=%s&action=config_ftp";
    /*Disabling FTP Service*/
    String COMMAND_DISABLE_FTP_SERVICE =
            "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=ftp_srv&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid

    /**
     * Neither the enable fragment above nor this disable fragment has a host or port placeholder.
     * They can be formatted on their own and appended, or appended first and given their values
     * after the base command's. The enable fragment takes txt_port as %d plus five %s; this one
     * takes three %s.
     */
    String COMMAND_DISABLE_FTP_SERVICE_PARAMS = "&rdo_unicode=%s&rdo_anonymous=%s&rdo_prange=%s";

    /**
     * Takes host, port, qname, sid, with apply=20 fixed.
     */
    String COMMAND_CLEAR_QPKG_PROGRESS_LOG = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=20&qname=%s&sid=%s";

    /**
     * Contains no '%', so String.format leaves it unchanged and it can be joined before or after
     * formatting.
     */
    String COMMAND_ENABLE_FTP_SERVICE_PARAMS_CHK_PROT_SSL = "&chk_prot_ssl=checkbox";

    /**
     * Also free of placeholders; the standard-protocol counterpart of the ssl fragment above.
     */
    String COMMAND_ENABLE_FTP_SERVICE_PARAMS_CHK_PROT_STANDARD = "&chk_prot_standard=checkbox";

    /**
     * The disable command below is this string without "&chk_Qdownload=1". Both take host, port,
     * count, sid. In the disable declaration the type and the name sit on separate lines, which is
     * still one declaration.
     */
    String COMMAND_ENABLE_DOWNLOAD_STATION_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qdownload&apply=1&chk_Qdownload=1&count=%d&sid=%s";    //%s: ip, %s: port,  %d: dc, %s: sid
    String
            COMMAND_DISABLE_DOWNLOAD_STATION_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qdownload&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Enabling iTunes Service*/
    String COMMAND_ENABLE_ITUNES_SERVICE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=iTunes&apply=1&chk_iTunes=1&chk_iTunes_web=%s&sid=%s&web_pw_input=%s";
    /*Disabling iTunes Service*/
    String COMMAND_DISABLE_ITUNES_SERVICE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=iTunes&apply=1&sid=%s";
    /*DLNA Media Server Status*/
    String COMMAND_DLNA_MEDIA_SERVER_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s";
    /**
     * The web_pw_input command above places sid between chk_iTunes_web and web_pw_input, so its
     * arguments run host, port, chk_iTunes_web, sid, web_pw_input. This template takes host, port,
     * sid, QDLNA_name and three flags: chk_QDLNA, chk_UPnP and chk_UPnP_web. All of them are %s,
     * so a flag may be given as "1" or as the int 1.
     */
    String COMMAND_ENABLE_DLNA_TWONKY_MEDIA = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s&apply=1&QDLNA_name=%s&chk_QDLNA=%s&chk_UPnP=%s&chk_UPnP_web=%s";
    /**
     * Stops after chk_QDLNA and takes host, port, sid, QDLNA_name, chk_QDLNA. The disable form
     * below carries only chk_UPnP and chk_UPnP_web after sid.
     */
    String COMMAND_ENABLE_DLNA_MEDIA_SERVER = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s&apply=1&QDLNA_name=%s&chk_QDLNA=%s";
    //Disabling DLNA Media Server
    String COMMAND_DISABLE_DLNA_MEDIA_SERVER = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s&apply=1&chk_UPnP=%s&chk_UPnP_web=%s";
    /*Disabling DLNA Twonky for QNAP Case(Twonky OFF)*/
    String COMMAND_DISABLE_QNAP_CASE_BY_QNAP_ON_TWONKY_OFF = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1";
    /**
     * Identical to the string just above it; both send apply=1 with no flags.
     * COMMAND_DISABLE_DLNA_TWONKY_MEDIA below differs only in lacking the empty parameter after
     * '?'.
     */
    String COMMAND_DISABLE_TWONKY_CASE_BY_QNAP_OFF_TWONKY_ON = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1";
    String COMMAND_DISABLE_DLNA_TWONKY_MEDIA = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s&apply=1";
    /**
     * Adds chk_UPnP=1 and chk_UPnP_web=1 as fixed text, and still takes only host, port, sid.
     */
    String COMMAND_DISABLE_QNAP_CASE_BY_QNAP_ON_TWONKY_ON = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_UPnP=1&chk_UPnP_web=1";
    /**
     * The only variant in this run that takes a fourth argument: QDLNA_name, placed after sid,
     * with chk_QDLNA=1 fixed.
     */
    String COMMAND_DISABLE_TWONKY_CASE_BY_QNAP_ON_TWONKY_ON = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_QDLNA=1&QDLNA_name=%s";
    /*Disabling Telnet and SSH Service*/
    String COMMAND_DISABLE_SSH_AND_ENABLE_TELNET = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&apply=1&sid=%s&chk_telnet=1&txt_telnet=%s";
    /**
     * Sends neither chk_ssh nor chk_telnet and takes only host, port, sid. The form above with
     * chk_telnet=1 takes its txt_telnet value after sid.
     */
    String COMMAND_DISABLE_SSH_AND_DISABLE_TELNET = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&apply=1&sid=%s";

    /*Disabling Web Server*/
    String COMMAND_DISABLE_WEB_SERVER =
            "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=web_srv&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Disabling Web File Manager*/
    String COMMAND_DISABLE_WEB_FILE_MANAGER =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=web_file_mgmt&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Disconnecting a Connection of a Service*/
    String COMMAND_DISCONNECT_A_CONNECTION = "://%s:%s/cgi-bin/misc/misc_action.cgi?func=ip_filter&subfunc=none&kick=1&pid=%d&count=%d&sid=%s";
    /*Disconnecting a Connection of a Service and Blocking IP Address*/
    String COMMAND_DISCONNECT_CONNECTION_AND_BLOCK_IP = "://%s:%s/cgi-bin/misc/misc_action.cgi?func=ip_filter&subfunc=add_ip&ip=%s&kick=1&b_duration=%d&pid=%d&count=%d&sid=%s";
    /**
     * Takes host, port, then ten %s values from device_type to device_name, and sid last.
     * COMMAND_UPDATE_PN_PAIR repeats this list with pair_id inserted before sid. The
     * disconnect-and-block command above orders its arguments ip, b_duration, pid, count, sid
     * after host and port, the middle three as %d.
     */
    String COMMAND_CREATE_PN_PAIR = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=notification&apply=pushNotificationCreate&device_type=%s&os_type=%s&os_version=%s&app_id=%s&app_version=%s&user_name=%s&device_and_app_id=%s&language=%s&enable=%s&device_name=%s&sid=%s";
    /**
     * Takes host, port, pair_id, sid. COMMAND_QUERY_PN_PAIR further down uses the same order.
     */
    String COMMAND_DELETE_PN_PAIR = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=notification&apply=pushNotificationDelete&pair_id=%s&sid=%s";
    /*Enable Media Library*/
    String COMMAND_ENABLE_DISABLE_MEDIA_LIBRARY =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&sid=%s&apply=1&chk_ml=%s";    //%s: ip, %s: port, %s: sid, %s: media_lib_on
    /*Enable Allow Installation of non-QNAP Store Apps*/
    String COMMAND_ENABLE_ALLOW_INSTALLATION_OF_NON_QNAP_STORE_APPS =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=29&enable=1&sid=%s";    //%s: ip, %s: port, %s: sid

    /*Enabling Music Station Service*/
    String COMMAND_ENABLE_MUSIC_STATION_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=musics&apply=1&chk_Musics=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Disabling Music Station Service*/
    String COMMAND_DISABLE_MUSIC_STATION_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=musics&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Disabling Photo Station Service*/
    String COMMAND_DISABLE_PHOTO_STATION_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=photos&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Enabling VPN (OpenVPN) Service*/
    String COMMAND_ENABLE_OPEN_VPN_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&apply=1&to_do=globalApply&count=%d&sid=%s&openvpnEnable=1";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Disabling VPN (OpenVPN) Service*/
    String COMMAND_DISABLE_OPEN_VPN_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&apply=1&to_do=globalApply&count=%d&sid=%s&openvpnEnable=0";    //%s: ip, %s: port, %d: dc, %s: sid
    /*Disabling Surveillance Station Service*/
    String COMMAND_DISABLE_SURVIELANCE_STATION =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid

    /*Disabling VPN (PPTP) Service*/
    String COMMAND_DISABLE_PPTP_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&apply=1&to_do=globalApply&count=%d&sid=%s&pptpEnable=0";    //%s: ip, %s: port, %d: dc, %s: sid

    /**
     * Has no sid and no placeholder beyond host and port, so host and port are all it needs.
     */
    String COMMAND_CHECK_SYSTEM_INITIALIZE = "://%s:%s/cgi-bin/quick/quick.cgi?todo=get_all";

    /*Disabling Surveillance Station Service*/
    String COMMAND_DISABLE_SURVEILLANCE_STATION_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid
    /**
     * Uses apply=4 with qname fixed in the string, the same apply value as COMMAND_QPKG_DISABLE.
     * Its enable counterpart further down uses apply=3, like COMMAND_QPKG_ENABLE. Both take only
     * host, port, sid.
     */
    String COMMAND_DISABLE_SURVIELANCE_STATION_APP_CENTER =
            "://%s:%s/cgi-bin/application/appRequest.cgi?apply=4&qname=SurveillanceStation&subfunc=qpkg&sid=%s";
    /* QNAP PLATFORM */
    String COMMAND_MODIFY_CONFIG_QVPN = "/qvpn/config/modify?type=%d&enable=%s&sid=%s";

    /**
     * The QVPN modify path above starts with '/' and has no host or port. It is formatted with
     * type (%d), enable (%s) and sid, then joined after a host prefix; COMMAND_SHOW_CONFIG_QVPN
     * has the same shape. The PPTP and VPN state queries here are the same string, taking host,
     * port, count, sid.
     */
    String COMMAND_GET_PPTP_SERVICE_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&count=%d&sid=%s";

    String COMMAND_GET_OPEN_VPN_SERVICE_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&count=%d&sid=%s";

    /* DDNS */
    String COMMAND_GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS = "://%s:%s/cgi-bin/filemanager/utilRequest.cgi?func=get_domain_ip_list&timeout=20&sid=%s";
    /**
     * Relative to the cgi-bin directory, like COMMAND_ALLOWALL_LIST: it has no "://", no host and
     * no leading slash, and is formatted with sid alone.
     */
    String COMMAND_GET_QPKG_STATUS_EX = "application/appRequest.cgi?subfunc=qpkg&apply=1&getstatus=2&sid=%s";

    /* 4. Privilege */
    String COMMAND_GET_SHARE_LIST = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=share&sid=%s&count=%d";

    /**
     * Takes host, port, sid, count (%d), filter (%s), upper (%d). lower is fixed at 0 and sort=13
     * and type=0 are fixed, so only filter and upper vary the range asked for.
     */
    String COMMAND_GET_USER_LIST = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=user&sid=%s&count=%d&getdata=1&type=0&refresh=0&filter=%s&lower=0&upper=%d&sort=13";

    /**
     * Sets type=1 and appends domain and netbios as %s after upper, so it takes two more arguments
     * than the local user list.
     */
    String COMMAND_GET_DOMAIN_USER_LIST = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=user&sid=%s&count=%d&getdata=1&type=1&refresh=0&filter=%s&lower=0&upper=%d&sort=13&domain=%s&netbios=%s";

    /**
     * The user-list query with subfunc=group, taking the same six arguments in the same order.
     */
    String COMMAND_GET_USER_GROUP_INFO = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=group&sid=%s&count=%d&getdata=1&type=0&refresh=0&filter=%s&lower=0&upper=%d&sort=13";

    /**
     * Here domain and netbios come before filter rather than after upper: host, port, sid, count,
     * domain, netbios, filter, upper. Reusing the domain user list's order would send the filter
     * as the domain.
     */
    String COMMAND_GET_GROUP_DOMAINGROUP_INFO = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=group&sid=%s&count=%d&getdata=1&type=1&domain=%s&netbios=%s&refresh=0&filter=%s&lower=0&upper=%d&sort=13";

    String COMMAND_GET_SHARE_FOLDER_PROPERTY = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_property&sharename=%s";
    /**
     * Fixes refresh=1. The _WITH_REFRESH form below takes refresh as %s, so passing "1" there
     * sends the same query as this one.
     */
    String COMMAND_GET_SHARE_INFO = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=share&read=2&sharename=%s&refresh=1";
    String COMMAND_GET_SHARE_INFO_WITH_REFRESH = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=share&read=2&sharename=%s&refresh=%s";
    String COMMAND_GET_USER_GROUP_DETAILS = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=group_user_detail&sid=%s&groupname=%s";

    /**
     * Takes host, port, sid, userName, filter, upper (%d), type (%d), groupList. The _WITHOUTGROUP
     * form below is the same without the trailing groupList, so it takes one argument fewer.
     */
    String COMMAND_GET_PRIVATE_NETWORK_SHARE_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_share_edit&sid=%s&getdata=1&userName=%s&filter=%s&lower=0&upper=%d&type=%d&groupList=%s";

    String COMMAND_GET_PRIVATE_NETWORK_SHARE_INFO_WITHOUTGROUP = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_share_edit&sid=%s&getdata=1&userName=%s&filter=%s&lower=0&upper=%d&type=%d";

    /**
     * Uses groupName instead of userName and puts sid before wiz_func. Its order is host, port,
     * sid, groupName, filter, upper, type.
     */
    String COMMAND_GET_GROUP_PRIVATE_NETWORK_SHARE_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=user_share_edit&getdata=1&groupName=%s&filter=%s&lower=0&upper=%d&type=%d";

    /**
     * upper comes before filter and the user name comes last: host, port, sid, upper, filter,
     * userName. The group-user form below uses the same order, with groupname last.
     */
    String COMMAND_GET_EDIT_USER_GROUP_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_group_edit&sid=%s&getdata=1&refresh=0&sort=13&type=0&lower=0&upper=%d&filter=%s&userName=%s";

    String COMMAND_GET_EDIT_GROUP_USER_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=group_user_edit&sid=%s&getdata=1&refresh=0&sort=13&type=0&lower=0&upper=%d&filter=%s&groupname=%s";

    /**
     * Both wizReq queries take only host, port, sid. The home-folder one asks for
     * wiz_func=share_create, like COMMAND_CREATE_SHARE_FOLDER_GET_DEFAULT_INFO, with the
     * parameters in another order and an empty parameter first.
     */
    String COMMAND_GET_CREATE_USER_INFO = "://%s:%s/cgi-bin/wizReq.cgi?wiz_func=user_create&sid=%s";
    String COMMAND_GET_HOME_FOLDER_INFO = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=share_create&sid=%s";

    /**
     * Sends shareName empty and takes lower and upper as %d, then filter and type, with sid last:
     * host, port, lower, upper, filter, type, sid.
     */
    String COMMAND_GET_SHARE_ACCESS_CONTROL = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=share_access_control&getdata=1&shareName=&lower=%d&upper=%d&filter=%s&type=%d&sid=%s";

    /**
     * Reads with userName (capital N). COMMAND_SET_ACCOUNT_PROFILE writes through the same
     * privWizard endpoint with username (lower-case n).
     */
    String COMMAND_GET_ACCOUNT_PROFILE = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_edit&sid=%s&userName=%s";

    /**
     * Has three bare %s: before group_len, before user_len and at the very end. The first two must
     * be empty or end in '&'. The order is host, port, sid, upper, filter, share_name, type,
     * block, group_len, block, user_len, trailer.
     */
    String COMMAND_GET_ACL_LIST = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=get_acl_list_out&root=1&lower=0&upper=%d&filter=%s&share_name=%s&type=%d&%sgroup_len=%d&%suser_len=%d&%s";

    /**
     * shareName and share_name are both sent, each from its own %s. The caller supplies the share
     * name once for each, so the arguments are host, port, sid, name, name.
     */
    String COMMAND_GET_ACL_CONTROL = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=get_acl_control&root=1&shareName=%s&share_name=%s";

    /* Network Services */
    String COMMAND_GET_WEB_SERVER_STATE = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=web_srv&count=%d&sid=%s";
    /**
     * The web-server, FTP and web-file-manager state queries each take host, port, count, sid, in
     * that order.
     */
    String COMMAND_GET_FTP_SERVICE_STATE = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=ftp_srv&count=%d&sid=%s";
    String COMMAND_GET_WEB_FILE_MANAGER_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=web_file_mgmt&count=%d&sid=%s";

    /* More applications */
    String COMMAND_GET_PHOTO_STATION_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=photos&count=%d&sid=%s";
    /**
     * The station status queries from photo through multimedia share the argument list host, port,
     * count, sid and differ only in subfunc.
     */
    String COMMAND_GET_MUSIC_STATION_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=musics&count=%d&sid=%s";
    String COMMAND_GET_DOWNLOAD_STATION_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qdownload&count=%d&sid=%s";
    String COMMAND_GET_SURVEILLANCE_STATION_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&count=%d&sid=%s";
    String COMMAND_GET_MULTIMEDIA_STATION_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qmultimedia&count=%d&sid=%s";

    /* Download Station HTTP/FTP/RapidShare tasks */
    String COMMAND_HTTP_FTP_RAPIDSHARE_DELETE_TASK = "://%s:%s/cgi-bin/Qdownload/DS_Task_Option.cgi?task_id=%d&todo=delete&delete_file=%d&type=http_ftp&_dc=%d&sid=%s&ver=2.0";
    /**
     * The same text as the statistic-summary template below it. Both take status, _dc, sid, from,
     * to after host and port, matching the bittorrent list except for type=http_ftp and the fully
     * written base.
     */
    String COMMAND_HTTP_FTP_RAPIDSHARE_LIST = "://%s:%s/cgi-bin/Qdownload/DS_Get_List.cgi?status=%s&type=http_ftp&ver=2.0&_dc=%d&sid=%s&from=%d&to=%d";
    /**
     * Pause and resume take host, port, task_id, _dc, sid. The delete form above adds delete_file
     * between task_id and _dc.
     */
    String COMMAND_HTTP_FTP_RAPIDSHARE_PAUSE_TASK = "://%s:%s/cgi-bin/Qdownload/DS_Task_Option.cgi?task_id=%d&todo=pause&type=http_ftp&_dc=%d&sid=%s&ver=2.0";
    String COMMAND_HTTP_FTP_RAPIDSHARE_RESUME_TASK = "://%s:%s/cgi-bin/Qdownload/DS_Task_Option.cgi?task_id=%d&todo=resume&type=http_ftp&_dc=%d&sid=%s&ver=2.0";
    String COMMAND_HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY = "://%s:%s/cgi-bin/Qdownload/DS_Get_List.cgi?status=%s&type=http_ftp&ver=2.0&_dc=%d&sid=%s&from=%d&to=%d";

    /* External Device */
    String COMMAND_GET_DEVICE_LIST_OF_EXTERNAL_STORAGE = "://%s:%s/cgi-bin/devices/devRequest.cgi?func=getExternalDev&sid=%s";

    /**
     * Relative to cgi-bin and formatted with sid and lang only.
     */
    String COMMAND_GET_QPKG_INSTALLED_LIST = "application/appRequest.cgi?action=reload&apply=10&subfunc=qpkg&sid=%s&lang=%s";
    /**
     * The RSS templates use %d for the port, unlike the %s of the cgi-bin ones, so the port must
     * be an Integer or another integral type; a String makes String.format throw
     * IllegalFormatConversionException. With "nas", 8080 and "eng", this template begins
     * "://nas:8080/RSS/rssdoc/qpkgcenter_eng.xml?sid=".
     */
    String COMMAND_GET_RSS_ITEM_INFO_LIST = "://%s:%d/RSS/rssdoc/qpkgcenter_%s.xml?sid=%s";
    /**
     * Relative to cgi-bin and formatted with sid alone; apply=12 is fixed.
     */
    String COMMAND_GET_THIRD_PARTY_LIST = "application/appRequest.cgi?subfunc=qpkg&apply=12&sid=%s";
    /**
     * The two %s between "rssdoc/" and ".xml" are joined by an underscore, so "a" and "b" give
     * "a_b.xml". The order is host, port (%d), first part, second part, sid.
     */
    String COMMAND_GET_THIRD_PARTY_ITEM_INFO_LIST = "://%s:%d/RSS/rssdoc/%s_%s.xml?sid=%s";

    /* Folder Aggregation */
    String COMMAND_FOLDER_AGGREGATION = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=share&sub_func2=ms_dfs_share&apply=1&set_enable=%d&chk_DFS=%d";
    /**
     * Fixes init=1 and takes host, port, sid. COMMAND_SET_QUOTA writes back with count,
     * quota_enable and quota_size as %d. The folder-aggregation command above takes set_enable and
     * chk_DFS as %d after sid.
     */
    String COMMAND_GET_QUOTA = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=usr_quota&init=1";
    String COMMAND_GET_VOLUME_NUMBER = "://%s:%s/cgi-bin/disk/device_info.cgi?todo=get_all&sid=%s";
    /**
     * The same string as COMMAND_GET_SYSTEM_SLEEP_SUPPORT further down.
     */
    String COMMAND_GET_SYSTEM_SETTING = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_setting&sid=%s";

    /* System Administration */
    String COMMAND_GET_REMOTE_RSS = "://%s:%s/cgi-bin/application/appRequest.cgi?&action=getRemoteRSS&apply=9&sid=%s&subfunc=qpkg&lang=%s";
    /**
     * Both App Center queries begin with an empty parameter after '?'. The RSS one takes host,
     * port, sid, lang; this one takes host, port, sid, qname.
     */
    String COMMAND_GET_QPKG_DOWNLOADS = "://%s:%s/cgi-bin/application/appRequest.cgi?&action=getQPKGDownloads&sid=%s&qname=%s";

    /**
     * Fixes disk_no=1 where COMMAND_DETECT_STATUS_OF_EXTERNAL_STORAGE_DEVICE takes disk_no as %d;
     * otherwise the two queries are the same. Its arguments are host, port, count, sid.
     */
    String COMMAND_GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE = "://%s:%s/cgi-bin/devices/devRequest.cgi?todo=refresh&subfunc=usb_disk&disk_page=USB&count=%d&sid=%s&disk_no=1";
    /**
     * Takes no count, only host, port, sid.
     */
    String COMMAND_GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_FOR_SMB = "://%s:%s/cgi-bin/disk/disk_manage.cgi?&func=external_get_all&todo=refresh&sid=%s";

    /**
     * sys_memory_use and count are both %d, in that order, ahead of sid. COMMAND_CPU_USAGE has the
     * same shape with sys_cpu_use.
     */
    String COMMAND_MEMORY_USAGE = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&sys_memory_use=%d&count=%d&sid=%s";

    /* Get password cheking result */
    String COMMAND_GET_PASSWORD_STRENGTH = "://%s:%s/cgi-bin/authLogin.cgi?sid=%s";

    /* Get QPKG list */
    String COMMAND_GET_QPKG_HAS_LICENSE_LIST = "://%s:%d/cgi-bin/qid/qlicenseRequest.cgi?cmd=get_installed_license_list&sid=%s";

    /**
     * Like the license-list query above, this takes the port as %d. It fixes curr and lang in the
     * query and takes only host, port, sid.
     */
    String COMMAND_GET_QPKG_PRODUCT_ITEM_INFO_LIST = "://%s:%d/cgi-bin/qid/qlicenseRequest.cgi?cmd=get_product_list&curr=USD&lang=en-us&sid=%s";
    /*************/
    /* 3. Status */
    /*************/
    /* 3-(2) System Logs */
    String COMMAND_GET_INFORMATION_DATA_COUNT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&eventlog=1&getcount=1&filter=1&count=%d&sid=%s";
    /**
     * The four log-count queries differ only in filter: 0 for total, 1 for information, 2 for
     * warning and 3 for error. These are the same numbers as SYSTEMMESSAGE_FILTERTYPE_ALL through
     * _ERROR. Each takes host, port, count, sid.
     */
    String COMMAND_GET_WARNING_DATA_COUNT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&eventlog=1&getcount=1&filter=2&count=%d&sid=%s";
    String COMMAND_GET_ERROR_DATA_COUNT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&eventlog=1&getcount=1&filter=3&count=%d&sid=%s";
    String COMMAND_GET_TOTAL_DATA_COUNT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&eventlog=1&getcount=1&filter=0&count=%d&sid=%s";
    /* 3-(1) Resource Monitor */
    String COMMAND_GET_STATIC_HDD_INFO = "://%s:%s/cgi-bin/management/chartReq.cgi?&chart_func=disk_usage&include=all&disk_select=%s&sid=%s";
    /* 3.(3) System Connections */
    String COMMAND_ONLINE_USERS = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&onlineuser=1&getdata=1&sort=12&count=%d&sid=%s";
    /* 11.Application Policy */
    String COMMAND_GET_SURVIELANCE_STATION_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&count=%d&sid=%s";

    /*************/
    /* 2. Wizard */
    /*************/
    String COMMAND_GET_SECURITY_QUESTION = "://%s:%s/cgi-bin/authLogin.cgi?get_question=1&user=%s&pwd=%s&q_lang=%s&serviceKey=1&service=1&force_to_check_2sv=1";

    /**************/
    /* 4. Backup */
    /**************/
    /* 4-(1) Replication Job */
    String COMMAND_GET_JOB_LIST = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?qs_act=loading_joblist_serverlist&subfunc=back_to_ext&count=%d&sid=%s";
    /**
     * Takes host, port, the job id for name_hidden_job_id, count, sid. The job list above takes
     * host, port, count, sid. The security-question query further up takes host, port, user, pwd,
     * q_lang.
     */
    String COMMAND_GET_EXT_JOB_DETAIL = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=job_detialcfg&name_hidden_job_id=%s&count=%d&sid=%s";
    /********************/
    /* 4. Backup/ Sync */
    /********************/
    /* 4.(1) Job List of RTRR */
    String COMMAND_LOADING_JOBLIST_SERVERLIST = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=loading_joblist_serverlist&count=%d&sid=%s";
    /**
     * The RTRR job detail uses the same argument order as the external-drive detail above.
     */
    String COMMAND_GET_RTRR_JOB_DETAIL = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=job_detialcfg&name_hidden_job_id=%s&count=%d&sid=%s";
    /**
     * Puts count and sid before name_hidden_hostenable (%d) and name_hidden_host_id (%s). The
     * order is host, port, count, sid, enable, host id.
     */
    String COMMAND_HOST_ENABLE_DISABLE_JOB = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=host_enable_switch&count=%d&sid=%s&name_hidden_hostenable=%d&name_hidden_host_id=%s";
    /* QDK TEMPLATE-WRITE COMMAND */
    String COMMAND_GET_SYSTEM_SLEEP_SUPPORT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_setting&sid=%s";
    /**
     * Takes host, port, sid, lang, qname, location, with apply=8 and isZip=1 fixed.
     */
    String COMMAND_INSTALL_QPKG_SUPPORT_THIRD_PARTY = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=qpkg&sid=%s&lang=%s&apply=8&qname=%s&location=%s&isZip=1";
    /* Optional parameters appended to the third-party QPKG install command */
    String COMMAND_INSTALL_QPKG_SUPPORT_THIRD_PARTY_TAG_STORE = "&store=%s";
    /**
     * Each tag holds a single %s and is formatted with its own value, so vol id "1" gives
     * "&vol_id=1". COMMAND_QPKG_INSTALL further down is the install command above without lang.
     */
    String COMMAND_INSTALL_QPKG_SUPPORT_THIRD_PARTY_TAG_VOL_ID = "&vol_id=%s";
    /**
     * The Pool_Info query of COMMAND_DISK_USAGE_GET_POOL_INFO_BY_POOL_ID with store=poolInfo added
     * in front. It takes host, port, poolID, sid.
     */
    String COMMAND_GET_STORAGE_SNAPSHOT_POOL_INFO_BY_POOL_ID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?&store=poolInfo&func=extra_get&Pool_Info=1&poolID=%s&sid=%s";
    /**
     * "%%" makes String.format emit one literal '%', so the output carries dir=%2F, the
     * percent-encoded '/'. Written as "%2F", the pattern would be read as a conversion with width
     * 2 and the unknown conversion 'F', and String.format would throw
     * UnknownFormatConversionException. The arguments are host, port, sid.
     */
    String COMMAND_GET_LOCAL_DIRS = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=get_local_dirs&type=10&dir=%%2F&node=xnode-1489&sid=%s";
    /**
     * Takes host, port, sid, inVol (%d), dir (%s). String.format inserts dir as given, so a path
     * needs URL encoding beforehand, as the fixed %%2F above shows.
     */
    String COMMAND_GET_NAS_LOCAL_DIRS = "://%s:%s/cgi-bin/wizReq.cgi?wiz_func=get_local_dirs&sid=%s&inVol=%d&dir=%s&rf=xml";
    /**
     * Sends the same parameters as COMMAND_GET_QPKG_INSTALLED_LIST in another order, as a full
     * host:port template: host, port, sid, lang.
     */
    String COMMAND_IS_HD_STATION_SUPPORT = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=10&action=reload&sid=%s&lang=%s";
    /**
     * Fixes chk_webserver=checkbox and txt_webserver=80. COMMAND_DISABLE_WEB_SERVER is this string
     * without those two. It takes host, port, count, sid.
     */
    String COMMAND_ENABLE_WEB_SERVER = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=web_srv&apply=1&count=%d&sid=%s&chk_webserver=checkbox&txt_webserver=80";
    /* Enable Media Server Service */
    String COMMAND_ENABLE_QNAP_CASE_BY_QNAP_OFF_TWONKY_ON = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_QDLNA=1&QDLNA_name=%s&chk_UPnP=1&chk_UPnP_web=1";
    /* Enable QNAP cases (by QNAP) (Twonky OFF)*/
    String COMMAND_ENABLE_QNAP_CASE_BY_QNAP_OFF_TWONKY_OFF = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_QDLNA=1&QDLNA_name=%s";

    /* Enable Twonky cases (by Twonky) (QNAP OFF)*/
    String COMMAND_ENABLE_TWONKY_CASE_BY_QNAP_OFF_TWONKY_OFF = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_UPnP=1";
    /**
     * Among the upnp enable variants, only those carrying chk_QDLNA=1 take QDLNA_name, as a %s
     * after sid. The variant just above, with chk_UPnP=1 alone, takes only host, port, sid.
     */
    String COMMAND_ENABLE_TWONKY_CASE_BY_QNAP_ON_TWONKY_OFF = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_QDLNA=1&chk_UPnP=1&QDLNA_name=%s";

    /* User & Group Management Page*/
    String COMMAND_GET_APPLICATION_PRIVILEGE = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=get_application_privilege&sid=%s&username=%s";
    /**
     * The surveillance disable string with chk_Qsurveillance=1 added.
     * COMMAND_ENABLE_SURVEILLANCE_STATION_SERVICE further down has the same parameters with
     * chk_Qsurveillance placed before count.
     */
    String COMMAND_ENABLE_SURVIELANCE_STATION = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&apply=1&count=%d&sid=%s&chk_Qsurveillance=1";
    /**
     * Takes only host, port, sid; qname is fixed in the string.
     */
    String COMMAND_ENABLE_SURVIELANCE_STATION_APP_CENTER = "://%s:%s/cgi-bin/application/appRequest.cgi?apply=3&qname=SurveillanceStation&subfunc=qpkg&sid=%s";
    /**
     * Differs from the disable form only in pptpEnable=1 instead of 0, and takes host, port,
     * count, sid. The other VPN pair does the same with openvpnEnable.
     */
    String COMMAND_ENABLE_PPTP_SERVICE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&apply=1&to_do=globalApply&count=%d&sid=%s&pptpEnable=1";
    /* Security */
    String COMMAND_IS_ALLOW_INSTALLATION_OF_NON_QNAP_STORE_APPS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=29&sid=%s";
    /* Storage Manger Pool Detail */
    String COMMAND_GET_VOLUME_INFO_BY_VOLUME_ID_INCLUDE_QPKG_INFO = "disk/disk_manage.cgi?func=extra_get&Volume_Info=1&qpkg_list=2&qpkg_refresh=1&sid=%s&volumeID=%s";
    /* ItunesPage */
    String COMMAND_GET_ITUNES_SERVICE_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=iTunes&sid=%s";
    /**
     * The relative volume-info path above takes sid before volumeID, the reverse of
     * COMMAND_GET_VOLUME_INFO_BY_VOLUME_ID below. This template is the web-file-manager disable
     * string plus "&chk_Webfs=1".
     */
    String COMMAND_ENABLE_WEB_FILE_MANAGER = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=web_file_mgmt&apply=1&count=%d&sid=%s&chk_Webfs=1";
    /**
     * Takes only host, port, sid.
     */
    String COMMAND_GET_INSTALL_DEFAULT_VOLUME_NO = "://%s:%s/cgi-bin/disk/disk_manage.cgi?store=encDiskList&func=volume_mgmt&vol_checkallshare=1&sid=%s";
    /* Storage Manger Volue Detail */
    String COMMAND_GET_VOLUME_INFO_BY_VOLUME_ID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Volume_Info=1&volumeID=%s&sid=%s";
    /**
     * Takes volumeID, saveKey, sid after host and port. COMMAND_OPEN_ENCRYPTED_VOLUME further down
     * adds keyStr between volumeID and saveKey. String.format inserts the key text without
     * encoding it.
     */
    String COMMAND_LOCK_ENCRYPTED_VOLUME = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=close_encrypt_dev&volumeID=%s&saveKey=%s&sid=%s";
    /* Notice Center - Alert Notification Page */
    String COMMAND_GET_FILE_SYSTEM_CHECK = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&extra_vol_index=1&sid=%s";
    /**
     * Ends with dc as %d after sid, so its arguments are host, port, sid, dc.
     */
    String COMMAND_GET_ENCLOSUREID_LIST = "://%s:%s/cgi-bin/disk/disk_manage.cgi?&store=halEnclosureDevice&func=extra_get&extra_enc_index=1&sid=%s&dc=%d";
    /* PhotoStationPage */
    String COMMAND_ENABLE_PHOTO_STATION_SERVICE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=photos&apply=1&chk_Photos=1&count=%d&sid=%s";
    /**
     * Takes host, port, sid, txt_ssh. The form below that enables both adds txt_telnet after
     * txt_ssh. The photo station enable above takes host, port, count, sid.
     */
    String COMMAND_ENABLE_SSH_AND_DISABLE_TELNET = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&apply=1&sid=%s&chk_ssh=1&txt_ssh=%s";
    /* Personalization Page */
    String COMMAND_MEDIA_LIBRARY_SETTINGS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&sid=%s";
    // Telnet Page
    String COMMAND_ENABLE_SSH_AND_ENABLE_TELNET = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&apply=1&sid=%s&chk_ssh=1&txt_ssh=%s&chk_telnet=1&txt_telnet=%s";
    //Enable Survielance Station Service From Web Service
    String COMMAND_ENABLE_SURVEILLANCE_STATION_SERVICE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&apply=1&chk_Qsurveillance=1&count=%d&sid=%s";
    /**
     * action is %s and volume is %d: host, port, sid, action, volume.
     */
    String COMMAND_ENABLE_USER_HOME_FOLDER = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_home&sid=%s&action=%s&volume=%d";
    /**
     * processlist and count are both %d and come before sid.
     */
    String COMMAND_PROCESS = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&processlist=%d&count=%d&sid=%s";
    /**
     * Takes host, port, volumeID, keyStr, saveKey, sid, all as %s except none; every value is
     * inserted without encoding.
     */
    String COMMAND_OPEN_ENCRYPTED_VOLUME = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=open_encrypt_dev&volumeID=%s&keyStr=%s&saveKey=%s&sid=%s";
    /**
     * Remove uses apply=2 with action=remove_qpkg. Enable and disable below use apply=3 and
     * apply=4 and start with an empty parameter. All three take host, port, sid, qname.
     */
    String COMMAND_QPKG_REMOVE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&action=remove_qpkg&apply=2&sid=%s&qname=%s";
    String COMMAND_QPKG_ENABLE = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=qpkg&sid=%s&apply=3&qname=%s";
    String COMMAND_QPKG_DISABLE = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=qpkg&sid=%s&apply=4&qname=%s";

    /**
     * Lock fixes remove_key=0 and takes host, port, share_name, sid. Unlock fixes unlock_type=0
     * and saveKey=no, and takes host, port, share_name, keyStr, sid.
     */
    String COMMAND_SHARED_FOLDER_LOCK = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=share_lock&share_name=%s&remove_key=0&sid=%s";
    String COMMAND_SHARED_FOLDER_UNLOCK = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=share_unlock&share_name=%s&unlock_type=0&keyStr=%s&saveKey=no&sid=%s";
    String COMMAND_SYSTEM_INFOMATION = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysinfo&count=%d&sid=%s";
    /**
     * Fixes apply=s3 and takes only host, port, sid.
     */
    String COMMAND_SYSTEM_SLEEP = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=power_mgmt&apply=s3&sid=%s";
    /**
     * Takes hd_led_locate, buzzer_locate and timeout_locate as %s, then sid. The get-status and
     * stop forms below are the same URL without those three values; stop keeps apply=1 and
     * get-status drops it.
     */
    String COMMAND_SYSTEM_LOCATE_NAS_START = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=hardware&action=locate_nas&apply=1&hd_led_locate=%s&buzzer_locate=%s&timeout_locate=%s&sid=%s";
    String COMMAND_SYSTEM_LOCATE_NAS_GET_STATUS = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=hardware&action=locate_nas&sid=%s";
    String COMMAND_SYSTEM_LOCATE_NAS_STOP = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=hardware&action=locate_nas&apply=1&sid=%s";
    String COMMAND_SYSTEM_NAS_DISCOVERY = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=net_setting&count=%d&sid=%s";
    String COMMAND_SYSTEM_SERVICE = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=netinfo&count=%d&sid=%s";
    /**
     * Shutdown and restart put count and sid before apply and differ only in the apply value. Both
     * take host, port, count, sid.
     */
    String COMMAND_SYSTEM_SHUTDOWN = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=power_mgmt&count=%d&sid=%s&apply=shutdown";
    String COMMAND_SYSTEM_RESTART = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=power_mgmt&count=%d&sid=%s&apply=restart";
    String COMMAND_SYSTEM_CHECK_BETA_USER = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=firm_update&dnsresolve=1&sid=%s";
    /**
     * beta comes after sid here: host, port, sid, beta. The beta-user check above takes only host,
     * port, sid.
     */
    String COMMAND_SYSTEM_GET_NEW_FIRMWARE_VERSION = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=firm_update&liveupdate=1&dnsresolve=1&sid=%s&beta=%s";
    /**
     * beta comes before sid here: host, port, beta, sid, the reverse of the query above.
     */
    String COMMAND_SYSTEM_UPDATE_FIRMWARE_VERSION = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=firm_update&apply=1&liveupdate=1&beta=%s&sid=%s";
    /**
     * A fixed fragment with no '%', so formatting leaves it unchanged and it can be joined before
     * or after formatting.
     */
    String COMMAND_SYSTEM_UPDATE_FIRMWARE_VERSION_GETSTATUS = "&getstatus=2";
    /**
     * Takes host, port, count, sid, with apply=where_are_you fixed at the end.
     */
    String COMMAND_SYSTEM_BUZZER = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=notification&count=%d&sid=%s&apply=where_are_you";
    String COMMAND_QPKG_INSTALLED_LIST = "://%s:%s/cgi-bin/application/appRequest.cgi?action=reload&subfunc=qpkg&sid=%s";
    /**
     * Both installed-list forms take host, port, sid. This one adds apply=10 after an empty
     * parameter and has no action=reload.
     */
    String COMMAND_QPKG_INSTALLED_LIST_INDEPENDENT_NETWORK = "://%s:%s/cgi-bin/application/appRequest.cgi?&apply=10&subfunc=qpkg&sid=%s";
    /**
     * Uses %d for the port, fixes the file name qpkgcenter_eng.xml and ends in a bare '?' with no
     * sid. It takes only host and an integral port.
     */
    String COMMAND_QPKG_LOCATION_LIST = "://%s:%d/RSS/rssdoc/qpkgcenter_eng.xml?";

    /**
     * The qulog paths begin with '/' and hold no placeholder. They carry neither host, port nor
     * sid, so those come from whatever the paths are joined to, and String.format is not needed
     * for them.
     */
    String COMMAND_QULOG_V1_LOCAL_ACCESS = "/qulog/v1/local/access";
    String COMMAND_QULOG_V1_LOCAL_ACCESS_LOGS = "/qulog/v1/local/access/logs";
    String COMMAND_QULOG_V1_LOCAL_EVENT = "/qulog/v1/local/event";
    String COMMAND_QULOG_V1_LOCAL_EVENT_LOGS = "/qulog/v1/local/event/logs";

    /*share folder config start*/
    String COMMAND_SET_SHARE_FOLDER_PROPERTY = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_property&action=share_property&ftp_wonly=%d&manual_path=%s&oplocks=%d&share_comment=%s&share_hidden=%d&sharename=%s&vol_no=%d&recycle_bin=%d&recycle_bin_administrators_only=%d";
    /**
     * Replaces sharename with old_sname and new_sname, and appends add_to_media_folder,
     * EncryptData and qsync as %d. The order is host, port, sid, ftp_wonly, manual_path, oplocks,
     * share_comment, share_hidden, old_sname, new_sname, vol_no, then the two recycle values and
     * those three.
     */
    String COMMAND_SET_SHARE_FOLDER_PROPERTY_FOR_V422 = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_property&action=share_property&ftp_wonly=%d&manual_path=%s&oplocks=%d&share_comment=%s&share_hidden=%d&old_sname=%s&new_sname=%s&vol_no=%d&recycle_bin=%d&recycle_bin_administrators_only=%d&add_to_media_folder=%d&EncryptData=%d&qsync=%d";
    /**
     * Each "&%s" sits after a *_len=%d and before the next parameter name, so every inserted block
     * must be empty or end with '&'. For example, ad_group_len 1 with block "g=a&" reads
     * "ad_group_len=1&g=a&ad_user_len=". admin_only is fixed at 0 here, and recursive and root at
     * 1. stickybit, update_all and update_modified come last as %d.
     */
    String COMMAND_SET_ACL_LIST = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=set_acl_control&ad_group_len=%d&%sad_user_len=%d&%sadmin_only=0&admin_rw_group_len=%d&%sadmin_rw_user_len=%d&%sdel_group_len=%d&%sdel_user_len=%d&%sempty_group_len=%d&%sempty_user_len=%d&%sno_group_len=%d&%sno_user_len=%d&%sowner=%s&rd_group_len=%d&%srd_user_len=%d&%srecursive=1&root=1&rw_group_len=%d&%srw_user_len=%d&%ssharename=%s&stickybit=%d&update_all=%d&update_modified=%d";
    /**
     * Follows the same length-then-block pattern from ad_group_len through rw_user_len, then takes
     * sharename and guestselect as %s. The _SECOND constant below has identical text.
     */
    String COMMAND_SET_SHARE_ACCESS_CONTROL = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_access_control&action=share_access_control&ad_group_len=%d&%sad_user_len=%d&%sadmin_rw_group_len=%d&%sadmin_rw_user_len=%d&%sdel_group_len=%d&%sdel_user_len=%d&%sempty_group_len=%d&%sempty_user_len=%d&%sno_group_len=%d&%sno_user_len=%d&%srd_group_len=%d&%srd_user_len=%d&%srw_group_len=%d&%srw_user_len=%d&%ssharename=%s&guestselect=%s";
    String COMMAND_SET_SHARE_ACCESS_CONTROL_SECOND = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_access_control&action=share_access_control&ad_group_len=%d&%sad_user_len=%d&%sadmin_rw_group_len=%d&%sadmin_rw_user_len=%d&%sdel_group_len=%d&%sdel_user_len=%d&%sempty_group_len=%d&%sempty_user_len=%d&%sno_group_len=%d&%sno_user_len=%d&%srd_group_len=%d&%srd_user_len=%d&%srw_group_len=%d&%srw_user_len=%d&%ssharename=%s&guestselect=%s";
    /**
     * Takes update_modified, update_all, recursive and stickybit as %s right after sid, before the
     * run of lengths and blocks. COMMAND_SET_ACL_LIST instead takes three of these as %d at the
     * end and fixes recursive=1. This form carries neither admin_only nor owner.
     */
    String COMMAND_SET_ACL_CONTROL = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=set_acl_control&root=1&update_modified=%s&update_all=%s&recursive=%s&stickybit=%s&ad_group_len=%d&%sad_user_len=%d&%sadmin_rw_group_len=%d&%sadmin_rw_user_len=%d&%sdel_group_len=%d&%sdel_user_len=%d&%sempty_group_len=%d&%sempty_user_len=%d&%sno_group_len=%d&%sno_user_len=%d&%srd_group_len=%d&%srd_user_len=%d&%srw_group_len=%d&%srw_user_len=%d&%ssharename=%s";

    /**
     * Takes host, port, sid, count, quota_enable, quota_size. Every slot except sid is %d, and %d
     * also accepts a Long, so a size beyond int range can be passed as a long.
     */
    String COMMAND_SET_QUOTA = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&count=%d&subfunc=usr_quota&apply=1&quota_enable=%d&quota_size=%d";

    /**
     * The admin_only and owner fragments each take one %s. They carry the two parameters that
     * COMMAND_SET_ACL_CONTROL lacks; COMMAND_SET_ACL_LIST already has admin_only=0 and owner=%s
     * built in.
     */
    String COMMAND_SET_ACL_CONTROL_ADMIN_ONLY = "&admin_only=%s";
    /**
     * Sets all seven *_computer_len parameters to 0. It contains no '%', so it survives formatting
     * unchanged.
     */
    String COMMAND_SET_ACL_CONTROL_DEFAULT_VALUE = "&rd_computer_len=0&rw_computer_len=0&admin_rw_computer_len=0&no_computer_len=0&empty_computer_len=0&del_computer_len=0&ad_computer_len=0";
    String COMMAND_SET_ACL_CONTROL_ADMIN_ONLY_OWNER = "&owner=%s";

    /**
     * Takes host, port, sid, username, a_description, a_email, setSize (%d), type (%d). The NAS412
     * form below adds a_tel (%s) and a_enable (%d) at the end.
     */
    String COMMAND_SET_ACCOUNT_PROFILE = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_edit&action=account_edit&sid=%s&username=%s&a_description=%s&a_email=%s&setSize=%d&type=%d";
    String COMMAND_SET_ACCOUNT_PROFILE_FOR_NAS412 = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_edit&action=account_edit&sid=%s&username=%s&a_description=%s&a_email=%s&setSize=%d&type=%d&a_tel=%s&a_enable=%d";
    String COMMAND_SET_ACCOUNT_PROFILE_PW_CHANGE = "&pw_change=%s";
    /**
     * Takes a_expire as %s and year, month and day as %d. %d adds no zero padding, so month 1 is
     * sent as "1", not "01".
     */
    String COMMAND_SET_ACCOUNT_PROFILE_DISABLE_ACCOUNT_EXPIRY_DATE = "&a_expire=%s&year=%d&month=%d&day=%d";
    String COMMAND_SECURUTY_LEVEL_GET_LEVEL = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=security&action=get_sec_type&sid=%s";
    /**
     * Puts two bare %s after '&' and directly before NetSelect, so their texts run together into
     * the parameter name: "a" and "b" give "&abNetSelect=". After NetSelect=%s come restart_serv
     * and Count as %d, then sid. Count is capitalised here, unlike count elsewhere.
     */
    String COMMAND_SECURUTY_LEVEL_SET_TO_ALLOW_OR_DENY_CONNECTION = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=security&apply=1&action=set_list&%s%sNetSelect=%s&restart_serv=%d&Count=%d&sid=%s";
    /**
     * Carries none of the list parameters of the form above: only host, port, sid, with apply=1
     * fixed.
     */
    String COMMAND_SECURUTY_LEVEL_SET_TO_ALLOW_OR_DENY_CONNECTION_FOR_POST = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=security&apply=1&sid=%s";

    /**
     * Holds only host, port, sid. The group form below puts groupname and recursive=0 first, then
     * empty_share_len, then a bare %s before each of no_share_len, rd_share_len and rw_share_len,
     * and one more at the end.
     */
    String COMMAND_SET_PRIVATE_NETWORK_SHARE_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_share_edit&action=user_share_edit&sid=%s";
    String COMMAND_SET_GROUP_PRIVATE_NETWORK_SHARE_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=group_share_edit&action=group_share_edit&groupname=%s&recursive=0&empty_share_len=%d&%sno_share_len=%d&%srd_share_len=%d&%srw_share_len=%d&%s";
    /**
     * The user-group and group-user edit templates each take a name, a select length, a block that
     * must be empty or end in '&', an unselect length, and a trailing block. The order is host,
     * port, sid, name, select_len, block, unselect_len, block.
     */
    String COMMAND_SET_EDIT_USER_GROUP_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_group_edit&action=user_group_edit&sid=%s&username=%s&select_group_len=%d&%sunselect_group_len=%d&%s";
    String COMMAND_SET_EDIT_GROUP_USER_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=group_user_edit&action=group_user_edit&sid=%s&groupname=%s&select_user_len=%d&%sunselect_user_len=%d&%s";
    /**
     * Each stop command from here takes host, port, one id and sid. The id is %s even where it is
     * a number, so an int and a String both work.
     */
    String COMMAND_STOP_VOLUME = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=volume_check_stop&volumeID=%s&sid=%s";
    String COMMAND_STOP_SCRUBBING_POOL = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=scrubbing_manual&poolID=%s&enable=0&sid=%s";
    String COMMAND_STOP_SCRUBBING_RAID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=scrubbing_manual&raidID=%s&enable=0&sid=%s";
    /**
     * The two SMART stop forms differ in their id parameter and fixed values: hdno with type=2, or
     * dev_id with kick=1 and type=1.
     */
    String COMMAND_STOP_HD_SMART = "://%s:%s/cgi-bin/disk/qsmart.cgi?func=stoptest&type=2&hdno=%s&sid=%s";
    String COMMAND_STOP_HD_SMART_STORAGE_V2 = "://%s:%s/cgi-bin/disk/qsmart.cgi?func=stoptest&kick=1&type=1&dev_id=%s&sid=%s";
    String COMMAND_STOP_BACKUP_RTRR = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=job_stop&name_hidden_job_id=%s&sid=%s";


    String COMMAND_STOP_ANTIVIRUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=antivirus&to_do=stop_job&JobID=%s&sid=%s";
    /**
     * The cancel uses apply=7 with action=cancel_download. COMMAND_STOP_MIGRATE_QPKG below uses
     * apply=7 with probe_cancel=1. Both take qname before sid.
     */
    String COMMAND_STOP_APPCENTER = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=7&action=cancel_download&qname=%s&sid=%s";
    String COMMAND_STOP_BACKUP_EXTERNAL = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=job_stop&name_hidden_job_id=%s&sid=%s";
    /**
     * The same string as COMMAND_STOP_BACKUP_NASTONAS below; both send stop_start=1&action=0 with
     * bk_pid as %s.
     */
    String COMMAND_STOP_BACKUP_RSYNC = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&stop_start=1&action=0&bk_pid=%s&sid=%s";
    String COMMAND_STOP_BACKUP_LUN = "://%s:%s/cgi-bin/disk/lunbackup.cgi?subfunc=iscsi&act=job_stop&Job=%s&sid=%s";
    /**
     * Goes to diskRequest.cgi with dev_no. COMMAND_BLOCK_SCANNING_V2_WITH_DISK_ID near the top
     * instead uses disk_manage.cgi with diskID and then sid.
     */
    String COMMAND_STOP_BLOCK_SCANNING = "://%s:%s/cgi-bin/disk/diskRequest.cgi?subfunc=disk_mgmt&kick=1&apply=sata_finder_stop&dev_no=%s&sid=%s";
    String COMMAND_STOP_BACKUP_NASTONAS = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&stop_start=1&action=0&bk_pid=%s&sid=%s";
    /**
     * Identifies the cloud-backup job by name, as %s before sid.
     */
    String COMMAND_STOP_BACKUP_AMAZONS3 = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=cloudbackup&amazons3=stop&name=%s&sid=%s";
    /**
     * Takes host, port, sid, username and carries no per-service values in the URL.
     */
    String COMMAND_SET_APPLICATION_PRIVILEGE = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=set_application_privilege&sid=%s&username=%s";
    String COMMAND_STOP_MIGRATE_QPKG = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=7&probe_cancel=1&qname=%s&sid=%s";
    /**
     * Sends user and pwd as %s, with the same fixed serviceKey, service and force_to_check_2sv
     * values as the authLogin templates near the top.
     */
    String COMMAND_SEND_EMERGENCY_CODE_BY_MAIL = "://%s:%s/cgi-bin/authLogin.cgi?send_mail=1&user=%s&pwd=%s&serviceKey=1&service=1&force_to_check_2sv=1";
    /**
     * Relative to cgi-bin, taking username and then sid, the reverse of most templates here.
     */
    String COMMAND_STOP_TWO_STEP_VERIFICATION = "priv/privWizard.cgi?wiz_func=user_edit&action=stop_2sv&username=%s&sid=%s";
    /**
     * The two medialib stop forms take ml_queue_del_file or kill_rtt_task as %s before sid.
     */
    String COMMAND_STOP_MEDIALIB = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&apply=1&ml_queue_del_file=%s&sid=%s";
    String COMMAND_STOP_MEDIALIB_RTT = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&apply=1&kill_rtt_task=%s&sid=%s";
    /**
     * The pause forms set the pause flag to 1 and take a delay as %s before sid. The resume forms
     * set the flag to 0 and take only host, port, sid.
     */
    String COMMAND_PAUSE_MEDIALIB_SCANING = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&apply=1&ml_gen_thumb_pause=1&ml_gen_thumb_delay=%s&sid=%s";
    String COMMAND_RESUME_MEDIALIB_SCANING = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&apply=1&ml_gen_thumb_pause=0&sid=%s";
    String COMMAND_PAUSE_MEDIALIB_TRANSCODE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=transcode&apply=1&ml_ts_pause=1&ml_ts_delay=%s&sid=%s";
    String COMMAND_RESUME_MEDIALIB_TRANSCODE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=transcode&apply=1&ml_ts_pause=0&sid=%s";
    /**
     * Start and stop differ only in qs_act. The job id comes last, after count and sid, whereas
     * COMMAND_STOP_BACKUP_EXTERNAL above takes the id before sid.
     */
    String COMMAND_START_STOP_JOB_STOP = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=job_stop&count=%d&sid=%s&name_hidden_job_id=%s";
    String COMMAND_START_STOP_JOB_START = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=job_start&count=%d&sid=%s&name_hidden_job_id=%s";

    /**
     * The RTRR pair uses the same shape as the external-drive pair above: host, port, count, sid,
     * job id.
     */
    String COMMAND_RTRR_START_STOP_JOB_STOP = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=job_stop&count=%d&sid=%s&name_hidden_job_id=%s";
    String COMMAND_RTRR_START_STOP_JOB_START = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=job_start&count=%d&sid=%s&name_hidden_job_id=%s";

    /**
     * A fixed fragment with no placeholder, so formatting leaves it unchanged.
     */
    String COMMAND_PARAMETER_SFTP = "&chk_sftp=1";

    // RR start
    String COMMAND_RR_ENABLE_DISABLE_SCHEDULE = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&enable_schedule=1&count=%d&sid=%s&action=%d&bk_pid=%d";
    /**
     * Both this command and the schedule toggle above take host, port, count, sid, action (%d),
     * bk_pid (%d). bk_pid is %d here but %s in COMMAND_STOP_BACKUP_RSYNC, so a String pid works
     * there and throws IllegalFormatConversionException here.
     */
    String COMMAND_RR_START_STOP_JOB = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&stop_start=1&count=%d&sid=%s&action=%d&bk_pid=%d";
    /**
     * Takes host, port, count, sid.
     */
    String COMMAND_RR_JOB_LOG = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&count=%d&sid=%s";
    /**
     * Takes host, port, sid, qname, vol_id, lang. The source_id tag below is formatted with its
     * own single value.
     */
    String COMMAND_QPKG_MIGRATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=21&sid=%s&qname=%s&vol_id=%s&lang=%s";
    String COMMAND_QPKG_MIGRATE_TAG_SOURCE_ID = "&source_id=%s";

    /**
     * Takes host, port, sid, qname, location, with apply=8 and isZip=1 fixed.
     */
    String COMMAND_QPKG_INSTALL = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=qpkg&sid=%s&apply=8&qname=%s&location=%s&isZip=1";

    /**
     * Requests cpu, gpu and memory use together with all three flags fixed at 1, so only host,
     * port and sid vary.
     */
    String COMMAND_SYSMONITOR_SYS_USE_V2 = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&sys_cpu_use_v2=1&sys_gpu_use=1&sys_memory_use=1&sid=%s";

    /**
     * Takes filter, upper and count as %d, with lower=0 and sort=13 fixed. The order is host,
     * port, filter, upper, count, sid, and the event-log list below uses the same order. The
     * SYSTEMMESSAGE_FILTERTYPE ints fit the filter slot.
     */
    String COMMAND_SYSTEM_GET_SYSTEM_ACCESSS_LOG_LIST = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&connlog=1&getdata=1&filter=%d&lower=0&upper=%d&sort=13&count=%d&sid=%s";
    /**
     * Fixes filter=0 and takes host, port, count, sid.
     */
    String COMMAND_SYSTEM_QULOG_DATA_COUNT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&connlog=1&getcount=1&filter=0&count=%d&sid=%s";
    String COMMAND_SYSTEM_GET_SYSTEM_EVENT_LOG_LIST = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&eventlog=1&getdata=1&filter=%d&lower=0&upper=%d&sort=13&count=%d&sid=%s";

    /**
     * Lower-case "result", unlike the capitalised "Result" keys of the download commands.
     */
    String COMMAND_RESULT_RETURNKEY_RESULT = "result";
    /**
     * Takes host, port, pair_id, sid, the same order as the delete command.
     */
    String COMMAND_QUERY_PN_PAIR = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=notification&apply=pushNotificationQuery&pair_id=%s&sid=%s";


    // Android station
    String COMMAND_QUERY_ANDROID_STATION_STATUS = "://%s:%d/apps/android/AS.php?action=get_settings&sid=%s";
    /**
     * The AS.php queries use %d for the port, like BASE_FOR_TAS, so the port must be integral.
     * COMMAND_QUERY_SSH_SERVICE_STATUS below uses %s. Each of the three takes host, port, sid.
     */
    String COMMAND_RESTART_ANDROID_STATION_STATUS = "://%s:%d/apps/android/AS.php?action=restart&sid=%s";
    /**
     * The tel_ssh endpoint without apply or flags, taking host, port, sid.
     */
    String COMMAND_QUERY_SSH_SERVICE_STATUS = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&sid=%s";

    /**
     * Takes count and disk_no as %d around sid: host, port, count, sid, disk_no. The SMB form
     * below takes volumeID as %d in place of disk_no.
     */
    String COMMAND_REMOVE_EXTERNAL_STORAGE_DISK_DEVICE = "://%s:%s/cgi-bin/devices/devRequest.cgi?todo=eject_all&subfunc=usb_disk&disk_page=USB&count=%d&sid=%s&disk_no=%d";
    String COMMAND_REMOVE_EXTERNAL_STORAGE_DISK_DEVICE_FOR_SMB = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=external_disk_remove&count=%d&sid=%s&volumeID=%d";

    /**
     * Takes only host, port, sid.
     */
    String COMMAND_SAFELY_DETACH_JBOD = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=jbod_roaming&sid=%s";

    /**
     * Starts with '/' and has no host or port, so only type (%d) and sid are formatted into it.
     */
    String COMMAND_SHOW_CONFIG_QVPN= "/qvpn/config/show?type=%d&sid=%s";

    /**
     * "iterm" here is lower case, while PROCESS_RETURNKEY_ITERM holds "Iterm". A lookup with the
     * wrong one of the two finds nothing.
     */
    final public static String CPU_USAGE_RETURNKEY_CPUID = "cpuId";
    final public static String CPU_USAGE_RETURNKEY_CPU_COUNT = "cpu_count";
    final public static String CPU_USAGE_RETURNKEY_ITERM = "iterm";
    final public static String CPU_USAGE_RETURNKEY_USAGE = "usage";

    /**
     * These volume keys have the same spellings as GET_HOME_FOLDER_* and GET_CREATE_USER_INFO_*:
     * volumeStat, freeSize, volumeValue, volumeStatus, fstype, volumeLabel and volumeDisks.
     */
    final public static String CREATE_SHARE_FOLDER_VOLUME_STAT = "volumeStat";
    final public static String CREATE_SHARE_FOLDER_VOLUME_FREESIZE = "freeSize";
    final public static String CREATE_SHARE_FOLDER_VOLUME_VALUE = "volumeValue";
    final public static String CREATE_SHARE_FOLDER_VOLUME_STATUS = "volumeStatus";
    final public static String CREATE_SHARE_FOLDER_VOLUME_FSTYPE = "fstype";
    final public static String CREATE_SHARE_FOLDER_VOLUME_VOLUMELABEL = "volumeLabel";
    final public static String CREATE_SHARE_FOLDER_VOLUME_DISKS = "volumeDisks";

    final public static String CREATE_SHARE_FOLDER_RETURNKEY_VOLUME = "volume";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_VOLUME_LIST = "volumeList";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM = "ShareNum";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_IMAGESHARE = "supportImageShare";

    /**
     * The share-count keys are plain lower-case words, "count" and "max_count" among them; "count"
     * is shared with many other keys in this interface.
     */
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_MAXCOUNT = "max_count";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_COUNT = "count";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_ISOMAXCOUNT = "iso_max_count";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_ISOCOUNT = "iso_count";
    /**
     * Holds "supportSMBEncrypt", the same text as SHARE_FOLDER_PROPERTY_SHARE_SUPPORT_SMB_ENCRYPT.
     */
    final public static String CREATE_SHARE_FOLDER_SUPPORT_SMB_ENCRYPT = "supportSMBEncrypt";

    /**
     * The three encryptfs keys have the same text as the matching GET_VOLUME_INFO_BY_VOLUME_ID
     * keys further down.
     */
    final public static String CREATE_SHARE_FOLDER_ENCRYPTFS_ACTIVE_BOOL = "encryptfs_active_bool";
    final public static String CREATE_SHARE_FOLDER_ENCRYPTFS_BOOL = "encryptfs_bool";
    final public static String CREATE_SHARE_FOLDER_ENCRYPTFS_KEY_FLAG = "encryptfs_key_flag";
    final public static String CREATE_SHARE_FOLDER_SMB_ENCRYPTION = "smb_encryption";


    final public static String DISK_USAGE_RETURNKEY_FOLDER_ELEMENT = "folder_element";
    final public static String DISK_USAGE_RETURNKEY_FOUND_QUOTA = "found_quota";
    final public static String DISK_USAGE_RETURNKEY_FREE_SIZE = "free_size";
    final public static String DISK_USAGE_RETURNKEY_TOTAL_SIZE = "total_size";
    final public static String DISK_USAGE_RETURNKEY_OTHERS_SIZE = "others_size";
    final public static String DISK_USAGE_RETURNKEY_SHARENAME = "sharename";
    final public static String DISK_USAGE_RETURNKEY_USED_SIZE = "used_size";
    /**
     * Capitalised "Progress", the same as BITTORRENT_LIST_RETURNKEY_PROGRESS.
     * RETURNKEY_BACKGROUND_TASK_LIST_PROGRESS instead holds lower-case "progress".
     */
    final public static String DISK_USAGE_RETURNKEY_PROGRESS = "Progress";
    /**
     * Holds "lv_threshold", the same text as GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_LV_THRESHOLD.
     */
    final public static String DISK_USAGE_RETURNKEY_LIMIT_THRESHOLD = "lv_threshold";
    final public static String DISK_USAGE_RETURNKEY_DISKINFO = "diskinfo";
    final public static String DISK_USAGE_RETURNKEY_ROW = "row";
    final public static String DISK_USAGE_RETURNKEY_VOLUME = "volume";
    final public static String DISK_USAGE_RETURNKEY_VOLUME_INFO = "Volume_Info";
    final public static String DISK_USAGE_RETURNKEY_VOLUME_TYPE = "volume_type";
    final public static String DISK_USAGE_RETURNKEY_VOL_NO = "vol_no";
    final public static String DISK_USAGE_RETURNKEY_VOL_LABEL = "vol_label";
    /**
     * The "row" text is held by three constants here: DISK_USAGE_RETURNKEY_ROW,
     * DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_ROW and
     * DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_ROW.
     */
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_INFO = "pool_info";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_ROW = "row";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_ALLOCATED = "pool_allocated";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_FREESIZE = "pool_freesize";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_CAPACITY = "pool_capacity";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_USED = "pool_used";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_AVAILABLE = "pool_available";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_STATUS = "pool_status";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_THRESHOLD = "pool_threshold";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOLUME_INFO = "Volume_Info";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOLUME_TYPE = "volume_type";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOL_LABEL = "vol_label";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOL_ALLOCATING = "vol_allocating";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOL_NO = "vol_no";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_LV_TYPE = "lv_type";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_ALLOCATED_BYTES = "allocated_bytes";
    /**
     * "freesize_bytes" is also the value of DISK_USAGE_RETURNKEY_FREE_SIZE_BYTES, so either
     * constant reaches the same field.
     */
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_FREESIZE_BYTES = "freesize_bytes";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_CAPACITY_BYTES = "capacity_bytes";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_TP_METADATA_SIZE = "tp_metadata_size";
    final public static String DISK_USAGE_RETURNKEY_DISK_INFO_LIST = "disk_info_list";
    final public static String DISK_USAGE_RETURNKEY_FREE_SIZE_BYTES = "freesize_bytes";

    final public static String DISK_USAGE_RETURNKEY_POOLID = "poolID";
    final public static String DISK_USAGE_RETURNKEY_POOLIST = "poolList";
    final public static String DISK_USAGE_RETURNKEY_POOL_ID_LIST = "poolIDList";
    final public static String DISK_USAGE_RETURNKEY_POOL_OWNER = "pool_owner";
    /**
     * Holds "pool_status", the same text as
     * DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_STATUS.
     */
    final public static String DISK_USAGE_RETURNKEY_POOL_STATUS = "pool_status";

    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_ROW = "row";

    /**
     * The same volume spellings as the CREATE_SHARE_FOLDER_VOLUME keys above, fstype included.
     */
    final public static String DISK_USAGE_RETURNKEY_VOLUMELIST = "volumeList";
    final public static String DISK_USAGE_RETURNKEY_VOLUMEVALUE = "volumeValue";
    final public static String DISK_USAGE_RETURNKEY_VOLUMESTATUS = "volumeStatus";
    final public static String DISK_USAGE_RETURNKEY_VOLUMELABEL = "volumeLabel";
    final public static String DISK_USAGE_RETURNKEY_VOLUMEDISKS = "volumeDisks";
    final public static String DISK_USAGE_RETURNKEY_VOLUMEFSTYPE = "fstype";
    final public static String DISK_USAGE_RETURNKEY_VOLUMESTAT = "volumeStat";

    final public static String DISK_USAGE_ALL_RETURNKEY_VOLUME = "volume";
    final public static String DISK_USAGE_ALL_RETURNKEY_VOLUME_VALUE = "volumeValue";
    final public static String DISK_USAGE_ALL_RETURNKEY_SHARENAME = "sharename";
    final public static String DISK_USAGE_ALL_RETURNKEY_USEDSIZE = "used_size";
    final public static String DISK_USAGE_ALL_RETURNKEY_FREE_SIZE = "free_size";
    final public static String DISK_USAGE_ALL_RETURNKEY_TYPE = "type";
    final public static String DISK_USAGE_ALL_RETURNKEY_FOLDER_ELEMENT = "folder_element";
    final public static String DISK_USAGE_ALL_RETURNKEY_FOUND_QUOTA = "found_quota";
    final public static String DISK_USAGE_ALL_RETURNKEY_TOTAL_SIZE = "total_size";
    final public static String DISK_USAGE_ALL_RETURNKEY_OTHERS_SIZE = "others_size";
    final public static String DISK_USAGE_ALL_RETURNKEY_VOLUME_USE = "volumeUse";
    /**
     * "storage_v2" is also held by several external-storage and background-task keys.
     */
    final public static String DISK_USAGE_RETURNKEY_STORAGE_V2 = "storage_v2";

    /**
     * A fixed fragment with no placeholder, so formatting leaves it unchanged.
     */
    final public static String DISK_USAGE_COMMAND_KEY_LUN = "&type=lun";
    /**
     * These four keys have the same text as the MEDIA_LIBRARY_SETTINGS_RETURNKEY keys further
     * down.
     */
    final public static String ENABLE_DISABLE_MEDIA_LIBRARY_RETURNKEY_MEDIALIB_ENABLE = "medialibEnable";
    final public static String ENABLE_DISABLE_MEDIA_LIBRARY_RETURNKEY_AUTHPASSED = "authPassed";
    final public static String ENABLE_DISABLE_MEDIA_LIBRARY_RETURNKEY_FIRMWARE_VERSION = "version";
    final public static String ENABLE_DISABLE_MEDIA_LIBRARY_RETURNKEY_FIRMWARE_BUILD = "build";

    final public static String GET_ERROR_DATA_COUNT_RETURNKEY_COUNT = "count";
    final public static String GET_INFORMATION_DATA_COUNT_RETURNKEY_COUNT = "count";



    //EDIT JOB
    final public static String EDIT_JOB_LOAD_RETURNKEY_AUTHPASSED = "authPassed";
    /**
     * Most edit-job keys use underscores, but "totalList" below is camel case and must be used as
     * written.
     */
    final public static String EDIT_JOB_LOAD_RETURNKEY_JOB_DETIAL = "job_detial";
    final public static String EDIT_JOB_LOAD_RETURNKEY_JOB_RIGHTFOLDER = "job_rightfolder";
    final public static String EDIT_JOB_LOAD_RETURNKEY_JOB_LEFTFOLDER_LIST = "job_leftfolder_list";
    final public static String EDIT_JOB_LOAD_RETURNKEY_JOB_LEFTFOLDER = "job_leftfolder";
    final public static String EDIT_JOB_LOAD_RETURNKEY_JOB_RIGHTFOLDER_LIST = "job_rightfolder_list";

    final public static String EDIT_JOB_LOAD_RETURNKEY_JOB_SERVER = "job_server";
    final public static String EDIT_JOB_LOAD_RETURNKEY_JOB_DIRECTION = "job_direction";
    final public static String EDIT_JOB_LOAD_RETURNKEY_JOB_TOTAL_LIST = "totalList";

    final public static String GET_JOB_LIST_RETURNKEY_HOST_LIST = "host_list";
    final public static String GET_JOB_LIST_RETURNKEY_AUTHPASSED = "authPassed";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_ENTRY = "host_entry";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_FILESYS = "host_filesys";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_VENDER = "host_vender";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_MODEL = "host_model";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_ID_DEV_TYPE = "host_id_dev_type";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_BINDFVID = "host_bindvid";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_VID = "host_vid";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_PARTITION = "host_partition";
    final public static String GET_JOB_LIST_RETURNKEY_DEVICE_NAME = "device_name";
    final public static String GET_JOB_LIST_RETURNKEY_JOB_ENDTIME = "job_endtime";
    final public static String GET_JOB_LIST_RETURNKEY_JOB_COUNTDOWN = "job_countdown";







    /**
     * Takes twelve %s after host and port, in the order written: pair_id eleventh and sid last.
     * The explicit final public static modifiers change nothing in an interface.
     */
    final public static String COMMAND_UPDATE_PN_PAIR = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=notification&apply=pushNotificationUpdate&device_type=%s&os_type=%s&os_version=%s&app_id=%s&app_version=%s&user_name=%s&device_and_app_id=%s&language=%s&enable=%s&device_name=%s&pair_id=%s&sid=%s";



    /**
     * A single-%s fragment, formatted with its own value; "1" gives "&rolling=1".
     */
    public final static String COMMAND_SYSTEM_UPDATE_FIRMWARE_VERSION_TAG_ROLLING = "&rolling=%s";



    /**
     * Every key from "authPassed" through "qdmsName" is repeated with the same text under
     * ENABLE_DISABLE_DLNA_MEDIA_SERVER below. Only this status group adds qdmsLang, qdmsDefUser
     * and userList.
     */
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_AUTHPASSED = "authPassed";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_HOSTNAME = "hostname";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_FIRMWARE_VERSION = "version";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_FIRMWARE_BUILD = "build";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_TWONK_MEDIA_EXIST = "twonkymediaExist";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_TWONK_MEDIA_ENABLE = "twonkymediaEnabled";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_TWONK_MEDIA_WEB_ENABLED = "twonkymediawebEnabled";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_QDMS_ENABLED = "qdmsEnabled";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_QDMS_NAME = "qdmsName";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_QDMS_LANG = "qdmsLang";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_QDMS_DEF_USER = "qdmsDefUser";
    public final static String DLNA_MEDIA_SERVER_STATUS_RETURNKEY_QDMS_USER_LIST = "userList";


    /**
     * "DSWorkable" is also the value of SURVEILLANCE_STATION_STATUS_RETURNKEY_DS_WORKABLE.
     */
    public final static String DOWNLOAD_STATION_STATUS_RETURNKEY_DS_WORKABLE = "DSWorkable";
    public final static String DOWNLOAD_STATION_STATUS_RETURNKEY_MODEL_NAME = "modelName";
    public final static String DOWNLOAD_STATION_STATUS_RETURNKEY_PLATFORM = "platform";
    public final static String DOWNLOAD_STATION_STATUS_RETURNKEY_AUTHPASSED  = "authPassed";


    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_AUTHPASSED = "authPassed";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_HOSTNAME = "hostname";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_FIRMWARE_VERSION = "version";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_FIRMWARE_BUILD = "build";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_TWONK_MEDIA_EXIST = "twonkymediaExist";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_TWONK_MEDIA_ENABLE = "twonkymediaEnabled";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_TWONK_MEDIA_WEB_ENABLED = "twonkymediawebEnabled";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_QDMS_ENABLED = "qdmsEnabled";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_QDMS_NAME = "qdmsName";

    /**
     * get hostname and external ip return value
     */
    public final static String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_STATUS = "status";
    /**
     * All of these keys are lower case with underscores.
     */
    public final static String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_DDNS_HN = "ddns_hn";
    public final static String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_MYCLOUDNAS_HN = "mycloudnas_hn";
    public final static String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_EXTERNAL_IP = "external_ip";
    public final static String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_LOCAL_IP = "local_ip";
    /**
     * external storage device return value
     */
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_LIST = "Disk_List";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_NUM = "Disk_Num";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_VOL = "Disk_Vol";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_TYPE = "Disk_Type";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_MANUFACTURE = "Disk_Manufacture";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_MODEL = "Disk_Model";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_NAME = "Disk_Name";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_SIZE_INFO = "Disk_Size_Info";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_DISK_SELECTED = "Disk_Selected";
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_SHARE_FOLDER = "Share_Folder";
    /**
     * Holds "storage_v2", the same text as DISK_USAGE_RETURNKEY_STORAGE_V2.
     */
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_NAS_TYPE = "storage_v2";

    public final static String DISCONNECT_EXTERNAL_STORAGE_DEVICE_DISK_PARTITION_RETURNKEY_STORAGE_V2 = "storage_v2";
    public final static String DISCONNECT_EXTERNAL_STORAGE_DEVICE_DISK_PARTITION_RETURNKEY_AUTHPASSED = "authPassed";

    /**
     * get ftp service status value
     */
    public static final String GET_FTP_SERVICE_STATE_RETURNKEY_FTPSERVERENABLED = "ftpServerEnabled";
    /**
     * The same volume spellings as the create-share and create-user volume keys, plus
     * FSRVP_support below.
     */
    public final static String GET_HOME_FOLDER_VOLUME = "volume";
    public final static String GET_HOME_FOLDER_VOLUMELIST = "volumeList";
    public final static String GET_HOME_FOLDER_VOLUMEMNGSTATUS = "volumeMngStatus";
    public final static String GET_HOME_FOLDER_VOLUMESTAT = "volumeStat";
    public final static String GET_HOME_FOLDER_FREESIZE = "freeSize";
    public final static String GET_HOME_FOLDER_VOLUMEVALUE = "volumeValue";
    public final static String GET_HOME_FOLDER_VOLUMESTATUS = "volumeStatus";
    public final static String GET_HOME_FOLDER_FSTYPE = "fstype";
    public final static String GET_HOME_FOLDER_VOLUMELABEL = "volumeLabel";
    public final static String GET_HOME_FOLDER_VOLUMEDISKS = "volumeDisks";
    public final static String GET_HOME_FOLDER_FSRVP_SUPPORT = "FSRVP_support";

    /**
     * get download station service status value
     */

    public final static String GET_DOWNLOAD_STATION_SERVICE_STATE_RETURNKEY_QDOWNLOADENABLED = "qdownloadEnabled";
    /**
     * get iTunes service status value
     */
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_AUTHPASSED = "authPassed";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_FIRMWARE_VERSION = "version";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_FIRMWARE_BUILD = "build";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNEENABLED = "ituneEnabled";
    /**
     * The key values here must be used exactly as spelled, including their mixed case.
     */
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEYIS_ITUNE_WEB_ENABLED = "isituneWebEnabled";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNE_PASSWD_ENABLED = "itunePasswdEnabled";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNEAVAILABLE = "ituneAvailable";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNE_PASSWD = "itunePassword";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNE_WEB_PASSWD = "ituneWabPassword";


    /**
     * get create user info
     */
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME = "volume";
    /**
     * Repeats the volume spellings used by GET_HOME_FOLDER, then adds quota and recycle keys.
     * QUOTA_ENABLE holds the generic "enable".
     */
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_STAT = "volumeStat";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_FREE_SIZE = "freeSize";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_VALUE = "volumeValue";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_MNG_STATUS = "volumeMngStatus";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_STATUS = "volumeStatus";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_FSTYPE = "fstype";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUMELIST = "volumeList";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_DISKS = "volumeDisks";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_QUOTA_ENABLE = "enable";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_QUOTA_SIZE = "quotaSize";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_OWN_CONTENT = "ownContent";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_RECYCLE_BIN_ENABLE = "recycleBinEnable";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_QUOTA_INFO = "quotaInfo";

    // getShareList.cgi
    String GET_SHARE_LIST_RETURNKEY_SHARE = "share";

    // getShareList.cgi.share
    String GET_SHARE_LIST_SHARE_NAME = "shareName";
    /**
     * The share-list keys have the same text as the matching GET_SHARE_INFO keys, so the two sets
     * reach the same fields.
     */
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
    String GET_SHARE_INFO_SHARE_SIZE_CALCULATING = "size_calculating";

    /**
     * The ACL keys mix "supportACL" with capitalised "ACLEnabled", "WinACLEnabled" and
     * "WinACLSupport".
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






    /**
     * GROUP_USER_NAME holds "username", the same as ACCESS_CONTROL_USERNAME and
     * GET_USER_LIST_USER_NAME.
     */
    String GROUP_USER_NAME = "username";
    String GROUP_USER_OWNUSER = "ownUser";
    String GROUP_USER_INFO = "user";


    /**
     * The GROUP_PNS keys have the same text as the PNS_* keys further down.
     */
    String GROUP_PNS_COUNT = "count";
    String GROUP_PNS_TYPE = "type";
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

    /**
     * Holds "ACLEnabled", the same text as GET_SHARE_INFO_ACL_ENABLED.
     */
    String GET_USER_ACL_ENABLED = "ACLEnabled";

    String GET_USER_LIST_RETURNKEY_USER = "user";

    String GET_USER_LIST_COUNT = "count";


    String GET_USER_LIST_USER_NAME = "username";
    String GET_USER_LIST_EMAIL = "email";
    String GET_USER_LIST_DESCRIPTION = "description";
    /**
     * Capitalised "QuotaSize", unlike ACCOUNT_QUOTA_SIZE, which holds "quotaSize".
     */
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
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_NEW_VERSION = "newVersion";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_VERSION_POSTFIX = "version_postfix";

    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_OFFICIAL = "official";
    String GET_NEW_FIRMWARE_VERSION_RETURN_KEY_BETA = "beta";


    /**
     * Capitalised "Build" and "Patch", while UPDATE_FIRMWARE_VERSION_RETURN_KEY_BUILD and _PATCH
     * near the end hold lower-case "build" and "patch".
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
     * The character between "ID" and "RETURNKEY" in these names is a full-width low line (U+FF3F),
     * which Java accepts in identifiers, not an ASCII underscore. A reference typed with '_' names
     * a different identifier and does not compile.
     */
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_ENCRYPTFS_BOOL = "encryptfs_bool";
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_ENCRYPTFS_ACTIVE_BOOL = "encryptfs_active_bool";
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_ENCRYPTFS_KEY_FLAG = "encryptfs_key_flag";
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_LV_THRESHOLD = "lv_threshold";
    String GET_VOLUME_INFO_BY_VOLUME_ID＿RETURNKEY_UNLOCK_PROGRESS = "unlock_progress";

    // getPPTPServiceState.cgi, getOpenVPNServiceState.cgi
    String GET_PPTP_SERVICE_STATE_RETURNKEY_ENABLE = "enable";
    /**
     * Both VPN state keys hold the same "enable".
     */
    String GET_OPEN_VPN_SERVICE_STATE_RETURNKEY_ENABLE = "enable";

    // getServiceState.cgi
    String GET_PHOTO_STATION_SERVICE_STATE_RETURNKEY_PHOTOSENABLED = "photosEnabled";
    String GET_WEB_FILE_MANAGER_STATE_RETURNKEY_WEBFSENABLED = "webfsEnabled";
    String GET_WEB_SERVER_STATE_RETURNKEY_WEBSERVERENABLED = "webServerEnabled";
    String GET_MULTIMEDIA_STATION_STATE_RETURNKEY_QPHOTOENABLED = "qphotoEnabled";
    String GET_MUSIC_STATION_SERVICE_STATE_RETURNKEY_MUSICSENABLED = "musicsEnabled";
    /**
     * This key, GET_SURVEILLANCE_STATION_SERVICE_STATE_RETURNKEY_QSURVEILLANCEENABLED and
     * SYSTEM_SERVICE_RETURNKEY_QSURVEILLANCE_ENABLED all hold "qsurveillanceEnable".
     */
    String GET_SURVIELANCE_STATION_STATE_RETURNKEY_QSURVEILLANCEENABLE = "qsurveillanceEnable";
    String GET_SURVEILLANCE_STATION_SERVICE_STATE_RETURNKEY_QSURVEILLANCEVER = "qsurveillanceVer";
    String GET_SURVEILLANCE_STATION_SERVICE_STATE_RETURNKEY_QSURVEILLANCEENABLED = "qsurveillanceEnable";
    // qpkg/getQPKGInstalledList.cgi
    String GET_QPKG_INSTALLED_LIST_RETURNKEY_QITEM = "qItem";
    /**
     * Holds capitalised "QPKGFile". "qItem" is also the value of
     * QPKG_INSTALLED_LIST_RETURNKEY_QITEM.
     */
    String GET_QPKG_INSTALLED_LIST_RETURNKEY_QPKGFILE = "QPKGFile";
    String GET_QPKG_INSTALLED_LIST_RETURNKEY_VOLUME_SELECT = "volume_select";
    String GET_QPKG_LOCATION_LIST = "GetLocationList";
    // getSystemQulogList.cgi
    String GET_SYSTEM_QULOG_COUNT_RETURNKEY_COUNT = "count";
    /**
     * The list and count groups both hold "count", so GET_SYSTEM_QULOG_COUNT_RETURNKEY_COUNT and
     * GET_SYSTEM_QULOG_LIST_RETURNKEY_COUNT are interchangeable by value.
     */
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
     * A key template rather than a fixed key:
     * String.format(HARDWARE_INFO_RETURNKEY_PCIE_NUM_FAN_STATUS, "1") gives "PCIe1FanStatus", and
     * the RPM template works the same way.
     */
    String HARDWARE_INFO_RETURNKEY_PCIE_NUM_FAN_STATUS = "PCIe%sFanStatus";
    String HARDWARE_INFO_RETURNKEY_PCIE_NUM_FAN_RPM = "PCIe%sFanRPM";
    String HARDWARE_INFO_RETURNKEY_SYSFAN_COUNT = "sysfan_count";
    /**
     * Uses %d, so the fan number must be integral: 2 gives "sysfan2_stat", and a String raises
     * IllegalFormatConversionException.
     */
    String HARDWARE_INFO_RETURNKEY_SYSFAN_STAT = "sysfan%d_stat";
    String HARDWARE_INFO_RETURNKEY_CPUFAN_COUNT = "cpufan_count";
    String HARDWARE_INFO_RETURNKEY_ENCLOSURE_SLOT = "enclosureSlot";
    String HARDWARE_INFO_RETURNKEY_ENCLOSURE_INFO = "Enclosure_Info";
    String HARDWARE_INFO_RETURNKEY_FAN_FAIL = "fan_fail";


    // HTTP/FTP API - RapidShare
    // getJobList.cgi
    String GET_JOB_LIST_RETURNKEY_JOB_NAME = "job_name";
    /**
     * The job keys here share their text with the LOADING_JOBLIST_SERVERLIST keys further down,
     * for example "job_uuid" with START_STOP_JOB_RETURNKEY_JOB_UUID.
     */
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

    /**
     * Holds "host_entry", the same text as the LOADING_JOBLIST_SERVERLIST and START_STOP_JOB host
     * entries.
     */
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_ENTRY = "host_entry";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_ADDR = "host_addr";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_LIST = "host_list";

    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_ENABLE = "host_enable";
    String HOST_ENABLE_DISABLE_JOB_RETURNKEY_HOST_ID = "host_id";

    // HTTP/FTP API - RapidShare
    // httpftp_rapidshare_delete_task.cgi
    String HTTP_FTP_RAPIDSHARE_DELETE_TASK_RESULT_SUCCESS = "success";
    /**
     * The delete, pause, resume and list groups for http_ftp each repeat the same lower-case
     * "success" and "failure" values and the capitalised "Result", "Errcode" and "Errmsg" keys.
     */
    String HTTP_FTP_RAPIDSHARE_DELETE_TASK_RESULT_FAILURE = "failure";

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

    /**
     * "Type" and "Downloaded" appear only in this list group. The other task keys match the
     * bittorrent list keys text for text.
     */
    String HTTP_FTP_RAPIDSHARE_LIST_RETURNKEY_TASK_LIST = "Task_List";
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

    /**
     * The count keys are lower case; "pausecount" has no bittorrent counterpart among the summary
     * keys.
     */
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_COMPLETEDCOUNT = "completedcount";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_PAUSECOUNT = "pausecount";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_DOWNLOADINGCOUNT = "downloadingcount";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_DOWNLOADINGSPEED = "downloadingspeed";

    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_DL_RATE = "DL_Rate";
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_IS_PAUSED = "Is_Paused";

    /**
     * The same value as BITTORRENT_LIST_DEFAULT_LIST_LENGTH. The int fits the %d from and to slots
     * of the http_ftp list template.
     */
    int HTTP_FTP_RAPIDSHARE_LIST_DEFAULT_LIST_LENGTH = 10;
    /**
     * NAS Service Config
     */
    String KEY_COMMAND_RESULT_ERROR = "command_result_error";

    /******************************FTP Service Control Config*****************************/
    String RETURNKEY_FTP_SERVICE_ANONYMOUS_LOGIN = "anonymousLogin";
    /**
     * Holds "ftpServerEnabled", the same text as GET_FTP_SERVICE_STATE_RETURNKEY_FTPSERVERENABLED.
     */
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
     * These five keys repeat the text of the GROUP_PNS keys above; PNS_OWNER_MERGED_PERMISSION is
     * the only one without a GROUP_PNS counterpart.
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
     * Holds the same text as AUTHENTICATION_RETURNKEY_AUTHSID.
     */
    String RETURNKEY_AUTHSID = "authSid";
    String RETURNKEY_IS_ZFS = "is_zfs";
    /**
     * "qtoken" is also the name of the parameter in the qtoken authentication template near the
     * top.
     */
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
    /**
     * The quota values all start with "EnableQuota", unlike the lower-case quota keys of the
     * account groups.
     */
    String QUOTA_ENABLE_VALUE = "EnableQuotaValue";
    String QUOTA_ENABLE_SIZE = "EnableQuotaSize";


    ////////////////////////////////////
    //////////// Media Library /////////
    ////////////////////////////////////
    String MEDIA_LIBRARY_SETTINGS_RETURNKEY_AUTHPASSED = "authPassed";
    String MEDIA_LIBRARY_SETTINGS_RETURNKEY_MEDIALIB_ENABLE = "medialibEnable";
    String MEDIA_LIBRARY_SETTINGS_RETURNKEY_FIRMWARE_VERSION = "version";
    String MEDIA_LIBRARY_SETTINGS_RETURNKEY_FIRMWARE_BUILD = "build";

///////////////////////////////////////
/////////////// RTRR //////////////////
///////////////////////////////////////
    String RTRR_START_STOP_JOB_RETURNKEY_HOST_ADDR = "host_addr";
    /**
     * These keys repeat the text of LOADING_JOBLIST_SERVERLIST_RETURNKEY_HOST_ADDR and
     * _HOST_ENABLE.
     */
    String RTRR_START_STOP_JOB_RETURNKEY_HOST_ENABLE = "host_enable";
    String RTRR_START_STOP_JOB_RETURNKEY_AUTHPASSED = "authPassed";

    ///////////////////////////////////////
    /////////////// RR //////////////
    ///////////////////////////////////////
    String RR_JOB_LOG_RETURNKEY_AUTHPASSED = "authPassed";
    /**
     * The RR_START_STOP and RR_ENABLE_DISABLE_SCHEDULE groups below each hold the same eleven
     * spellings. RR_JOB_LOG adds path, volume and status fields beyond them.
     */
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
    String RR_START_STOP_JOB_RETURNKEY_AUTHPASSED = "authPassed";
    String RR_START_STOP_JOB_RETURNKEY_BACKUPJOB = "backupJob";
    String RR_START_STOP_JOB_RETURNKEY_BACKUPJOBLIST = "backupJobList";
    String RR_START_STOP_JOB_RETURNKEY_BKSTATUSSTRING = "bkStatusString";
    String RR_START_STOP_JOB_RETURNKEY_BKTIMESTART = "bktime_start";
    String RR_START_STOP_JOB_RETURNKEY_BKTIMESTRING = "bkTimeString";
    String RR_START_STOP_JOB_RETURNKEY_BK_PID = "bk_pid";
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
    String REMOVE_EXTERNAL_STORAGE_DISK_DEVICE_RETURNKEY_STORAGE_V2 = "storage_v2";

    ///////////////////////////////////////
    ////////////// Loading joblist/////////
    ///////////////////////////////////////
    String LOADING_JOBLIST_SERVERLIST_RETURNKEY_AUTHPASSED = "authPassed";
    /**
     * Every key in this group has the same text as a GET_JOB_LIST or HOST_ENABLE_DISABLE_JOB key.
     */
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
    String PROCESS_RETURNKEY_PROC_NAME = "proc_name";
    String PROCESS_RETURNKEY_CPU_US = "cpu_us";
    String PROCESS_RETURNKEY_MEM_US = "mem_us";
    String PROCESS_RETURNKEY_USER = "user";
    String PROCESS_RETURNKEY_PID = "pid";

    ////////////////////////////////////
    //////////// QPKG STATUS ///////////
    ////////////////////////////////////
    String QPKG_RETURNKEY_ITEM = "item";
    String QPKG_RETURNKEY_PLATFORM = "platform";
    String QPKG_RETURNKEY_PLATFORMID = "platformID";
    String QPKG_RETURNKEY_INTERNALNAME = "internalName";
    String QPKG_RETURNKEY_MULTIMEDIASTATION = "MultimediaStation";
    String QPKG_RETURNKEY_DOWMLOADSTATION = "DownloadStation";
    String QPKG_RETURNKEY_LOCATION = "location";
    String QPKG_RETURNKEY_MUSICSTATION = "MusicStation";
    String QPKG_RETURNKEY_PHOTOSTATION = "PhotoStation";
    /**
     * Lower-case "result", the same text as QPKG_INSTALLED_LIST_RETURNKEY_RESULT.
     */
    String QPKG_RETURNKEY_RESULT = "result";
    String QPKG_RETURNKEY_VIDEOASTATION = "VideoStationPro";
    String QPKG_RETURNKEY_SURVEILLANCESTATION = "SurveillanceStation";

    ////////////////////////////////////
    //////////// QPKG STATION ///////////
    ////////////////////////////////////
    String MUSIC_STATION_STATUS_RETURNKEY_AUTHPASSED = "authPassed";
    /**
     * The music and photo status keys share "authPassed", "modelName" and "platform"; only the
     * *Workable key differs.
     */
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
    /**
     * All three QPKG keys hold "authPassed".
     */
    String QPKG_DISABLE_RETURNKEY_AUTHPASSED = "authPassed";
    String QPKG_INSTALL_RETURNKEY_AUTHPASSED = "authPassed";

    //////////////////////////////////////
    ////////////// FTP Service ///////////
    /////////////////////**//////////////////
    int HTTP_FTP_TASK_STATE_UNKNOWN = 0;
    /**
     * These five ints run 0 to 4 in the same order as the five HTTP_FTP_RAPIDSHARE_TASKSTATUS
     * strings below: unknown, queued, downloading, finished, stopped.
     */
    int HTTP_FTP_TASK_STATE_QUEUED = 1;
    int HTTP_FTP_TASK_STATE_DOWNLOADING = 2;
    int HTTP_FTP_TASK_STATE_FINISHED = 3;
    int HTTP_FTP_TASK_STATE_STOPPED = 4;

    /**
     * Here "queued" and "stopped" are single words, unlike the multi-word bittorrent states.
     */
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
     * Holds the same five filter values as the BITTORRENT_STATUS constants, so either set fits
     * status=%s in the list templates.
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
     * Capitalised "Result" and "Total", as in the bittorrent summary keys.
     */
    String HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY_RETURNKEY_TOTAL = "Total";


    //////////////////////////////////////////////////////
    //////////// Background Task List Config /////////////
    /////////////////////////***/////////////////////////

    String RETURNKEY_BACKGROUND_TASK_LIST_NAME = "name";
    /**
     * The background-task keys mix lower case ("name", "type") with camel case ("authPassed",
     * "uiGroup", "thGen").
     */
    String RETURNKEY_BACKGROUND_TASK_LIST_TYPE = "type";
    String RETURNKEY_BACKGROUND_TASK_LIST_AUTHPASSED = "authPassed";
    String RETURNKEY_BACKGROUND_TASK_LIST_INFO = "info";
    //////////////////////////////////////
    ///////////// Statistic //////////////
    //////////////////**//////////////////
    String RETURNKEY_BACKGROUND_TASK_LIST_STATISTIC = "statistic";
    String RETURNKEY_BACKGROUND_TASK_LIST_JOB_STATISTIC = "job_statistic";
    String RETURNKEY_BACKGROUND_TASK_LIST_STATUS = "status";
    String RETURNKEY_BACKGROUND_TASK_LIST_USER = "user";
    String RETURNKEY_BACKGROUND_TASK_LIST_PD_ALIAS = "pd_alias";
    /**
     * "updateStatus" is also held by UPDATE_FIRMWARE_VERSION_RETURN_KEY_UPDATESTATUS.
     */
    String RETURNKEY_BACKGROUND_TASK_LIST_UPDATE_STATUS = "updateStatus";
    String RETURNKEY_BACKGROUND_TASK_LIST_TS_SVR_DELAY = "ts_svr_delay";
    String RETURNKEY_BACKGROUND_TASK_LIST_ML_SVR_SLEEP = "ml_svr_sleep";
    String RETURNKEY_BACKGROUND_TASK_LIST_ML_GEN_THUMB_STATUS = "ml_gen_thumb_status";
    String RETURNKEY_BACKGROUND_TASK_LIST_ML_GEN_THUMB_DELAY = "ml_gen_thumb_delay";
    String RETURNKEY_BACKGROUND_TASK_LIST_TS_SVR_STATUS = "ts_svr_status";
    /**
     * Another constant holding "storage_v2".
     */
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
    /**
     * Camel-case "jobID", unlike "JobID", the parameter name in COMMAND_STOP_ANTIVIRUS.
     */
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
     * "sync_speed_min_str", "sync_speed_kb" and "remain_time" are used with their exact
     * underscores.
     */
    String RETURNKEY_BACKGROUND_TASK_JOB_SPEED_LEVEL = "sync_speed_min_str";
    String RETURNKEY_BACKGROUND_TASK_JOB_SPEED_KB = "sync_speed_kb";
    String RETURNKEY_BACKGROUND_TASK_JOB_REMAIN_TIME = "remain_time";


    //////////////////////////////////////
    ///////////// Memory Usage //////////////
    //////////////////***//////////////////
    String MEMORY_USAGE_ZFS_MEM_CACHE = "zfs_mem_cache";
    /**
     * "zfs_mem_cache" is the only memory key without a RETURNKEY in its constant name.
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
    /**
     * The online-user keys share "clientApp" and "clientAgent" with the qulog list keys.
     */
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
    /**
     * The same "item", "id", "name", "rx" and "tx" as the BANDWIDTH_USAGE_QSM40 keys above.
     */
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_ID = "id";
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_NAME = "name";
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_RX = "rx";
    String QSM40_BANDWIDTH_INFORMATION_RETURNKEY_TX = "tx";

    /*****************Loading QPKG list*****************/
    String QPKG_INSTALLED_LIST_RETURNKEY_RESULT = "result";
    /**
     * QPKG_INSTALLED_LIST_RETURNKEY_FIRMWARE_VERSION and
     * QPKG_INSTALLED_LIST_RETURNKEY_QPKG_VERSION both hold "version". Only the place a value is
     * read from tells a firmware version from a package version.
     */
    String QPKG_INSTALLED_LIST_RETURNKEY_FIRMWARE_VERSION = "version";
    String QPKG_INSTALLED_LIST_RETURNKEY_FIRMWARE_BUILD = "build";
    String QPKG_INSTALLED_LIST_RETURNKEY_AUTHPASSED = "authPassed";
    String QPKG_INSTALLED_LIST_RETURNKEY_QPKG_LIST_INFO = "qpkgListInfo";
    String QPKG_INSTALLED_LIST_RETURNKEY_QPKG_NAME = "name";
    String QPKG_INSTALLED_LIST_RETURNKEY_DISPLAY_NAME = "displayName";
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
     * A value to compare against, not a key: it holds "HD_Station" with a capital S.
     */
    String QPKG_INSTALLED_LIST_RETURNVALUE_HD_STATION = "HD_Station";
    String QPKG_INSTALLED_LIST_RETURNKEY_SPEC_VERSION = "specVersion";

    //RTRR
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_LIST = "job_list";
    /**
     * The RTRR start/stop keys repeat the job_* and host_* spellings of the
     * LOADING_JOBLIST_SERVERLIST group.
     */
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_ENTRY = "job_entry";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_ID = "job_id";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_NAME = "job_name";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_SCHEDULE = "job_schedule";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_WDAY = "job_wday";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_MDAY = "job_mday";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_MINUTE = "job_minute";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_HOUR = "job_hour";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_STATISTIC = "job_statistic";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_STATUS = "job_status";

    public static final String RTRR_START_STOP_JOB_RETURNKEY_HOST_LIST = "host_list";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_HOST_ENTRY = "host_entry";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_HOST_ID = "host_id";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_SERVER = "job_server";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_START = "job_start";
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_ENDTIME = "job_endtime";


    // Share folder
    public static final String SHARE_FOLDER_PROPERTY                                = "shareProperty";
    /**
     * Most property keys are camel case. "add_to_media_folder" and "ftp_wonly" keep underscores
     * and equal the parameter names of the share-property templates.
     */
    public static final String SHARE_FOLDER_PROPERTY_SHARENAME                      = "shareName";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VAL                      = "val";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_PATH                     = "path";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_COMMENT                  = "comment";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_HIDDEN                   = "hidden";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_QSYNC                    = "qsync";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_HIDE_QSYNC               = "hideQsync";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME                   = "volume";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_LIST              = "volumeList";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_VALUE             = "volumeValue";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_FREE_SIZE         = "freeSize";

    public static final String SHARE_FOLDER_PROPERTY_SHARE_SUPPORT_SMB_ENCRYPT      = "supportSMBEncrypt";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_SMB_ENCRYPT              = "smb_encryption";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_DISKS             = "volumeDisks";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_RECYCLE_PERSHARE         = "recyclePerShare";

    public static final String SHARE_FOLDER_PROPERTY_SHARE_RECYCLE_BIN_ENABLE       = "recycleBinEnable";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_RECYCLE_ADMIN_ONLY       = "recycleAdministratorsOnly";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_SELECTVOL                = "selectedVol";

    public static final String SHARE_FOLDER_PROPERTY_SHARE_ADD_TO_MEDIA_FOLDER      = "add_to_media_folder";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_FSTYPE            = "fstype";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_FTPWONLY                 = "ftp_wonly";

    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_STATUS            = "volumeStatus";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_MNG_STATUS        = "volumeMngStatus";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_OPLOCK                   = "oplocks";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_LABEL             = "volumeLabel";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_VOLUME_STAT              = "volumeStat";
    public static final String SHARE_FOLDER_PROPERTY_SHARE_OWNER_MERGED_PERMISSION  = "owner_merged_permission";

    //system Info
    static public final String SYSTEM_INFOMATION_RETURNKEY_MODELNAME = "modelName";
    /**
     * Model-name keys all end in "odelName" but differ in prefix: "modelName", "customModelName",
     * "displayModelName" and "internalModelName".
     */
    static public final String SYSTEM_INFOMATION_RETURNKEY_CUSTOMMODELNAME = "customModelName";
    static public final String SYSTEM_INFOMATION_RETURNKEY_DISPLAYMODELNAME = "displayModelName";
    static public final String SYSTEM_INFOMATION_RETURNKEY_INTERNALMODELNAME = "internalModelName";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SERVER_NAME = "server_name";
    static public final String SYSTEM_INFOMATION_RETURNKEY_DISK_NUM = "disk_num";
    static public final String SYSTEM_INFOMATION_RETURNKEY_TOTAL_MEMORY = "total_memory";
    static public final String SYSTEM_INFOMATION_RETURNKEY_FREE_MEMORY = "free_memory";

    /**
     * The temperature keys pair a Celsius "…c" with a Fahrenheit "…f" spelling, for example
     * "sys_tempc" and "sys_tempf".
     */
    static public final String SYSTEM_INFOMATION_RETURNKEY_SYS_TEMPC = "sys_tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SYS_TEMPF = "sys_tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_CPU_TEMPC = "cpu_tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_CPU_TEMPF = "cpu_tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_CPU_USAGE = "cpu_usage";

    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_NUM = "m2_disk_num";
    static public final String SYSTEM_INFOMATION_RETURNKEY_TEMPC = "tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_TEMPF = "tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_TEMPC = "m2_disk_tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_TEMPC_LIST = "m2_disk_tempc_list";
    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_TEMPF = "m2_disk_tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_TEMPF_LIST = "m2_disk_tempf_list";

    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_INSTALLED = "PCIe_installed";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_DISK_NUM = "PCIe_disk_num";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_TEMPC = "PCIe_tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_ENC = "PCIe_enc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_ENC_LIST = "PCIe_enc_list";
    /**
     * SYSTEM_INFOMATION_RETURNKEY_PCIE_PD_ALISAS and
     * SYSTEM_INFOMATION_RETURNKEY_PCIE_PD_ALIAS_LIST hold different values: "PCIe_pd_alias" and
     * "PCIe_pd_alias_list".
     */
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_PD_ALISAS = "PCIe_pd_alias";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_PD_ALIAS_LIST = "PCIe_pd_alias_list";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_TEMPF = "PCIe_tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_TEMPF_LIST = "PCIe_tempf_list";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_TEMPC_LIST = "PCIe_tempc_list";

    static public final String SYSTEM_INFOMATION_RETURNKEY_SSD_DISK_NUM = "ssd_disk_num";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SSD_TEMPC = "ssd_tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SSD_TEMPC_LIST = "ssd_tempc_list";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SSD_TEMPF = "ssd_tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SSD_TEMPF_LIST = "ssd_tempf_list";

    static public final String SYSTEM_INFOMATION_RETURNKEY_SYSFAN = "sysfan";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SYSFAN_NAME = "sysfan_name";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SYSFAN_VALUE = "sysfan_value";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SYSFAN_LIST = "sysfan_list";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SYSFAN_NUM = "sysfan_num";

    static public final String SYSTEM_INFOMATION_RETURNKEY_DISK_TEMP = "disk_temp";
    static public final String SYSTEM_INFOMATION_RETURNKEY_DNAME = "dname";
    /**
     * These two constants hold the same "hd_pd_alias".
     */
    static public final String SYSTEM_INFOMATION_RETURNKEY_HD_PD_ALISAS = "hd_pd_alias";
    static public final String SYSTEM_INFOMATION_RETURNKEY_HD_PD_ALIAS = "hd_pd_alias";
    static public final String SYSTEM_INFOMATION_RETURNKEY_NIC_CNT = "nic_cnt";
    static public final String SYSTEM_INFOMATION_RETURNKEY_ETH_INFO = "eth_info";
    static public final String SYSTEM_INFOMATION_RETURNKEY_ETH_STATUS = "eth_status";
    static public final String SYSTEM_INFOMATION_RETURNKEY_ETH_IP = "eth_ip";
    static public final String SYSTEM_INFOMATION_RETURNKEY_ETH_MAC = "eth_mac";
    static public final String SYSTEM_INFOMATION_RETURNKEY_RX_PACKET = "rx_packet";
    static public final String SYSTEM_INFOMATION_RETURNKEY_TX_PACKET = "tx_packet";
    static public final String SYSTEM_INFOMATION_RETURNKEY_ERR_PACKET = "err_packet";
    static public final String SYSTEM_INFOMATION_RETURNKEY_UPTIME_DAY = "uptime_day";
    static public final String SYSTEM_INFOMATION_RETURNKEY_UPTIME_HOUR = "uptime_hour";
    static public final String SYSTEM_INFOMATION_RETURNKEY_UPTIME_MIN = "uptime_min";
    static public final String SYSTEM_INFOMATION_RETURNKEY_UPTIME_SEC = "uptime_sec";
    static public final String SYSTEM_INFOMATION_RETURNKEY_VERSION = "version";
    static public final String SYSTEM_INFOMATION_RETURNKEY_BUILD = "build";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PLATFORM = "platform";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SERIAL_NUMBER = "serial_number";

    /**
     * The START_STOP_JOB keys repeat the external-drive job spellings of GET_JOB_LIST.
     */
    public static final String START_STOP_JOB_RETURNKEY_JOB_LIST = "job_list";
    public static final String START_STOP_JOB_RETURNKEY_JOB_ENTRY = "job_entry";
    public static final String START_STOP_JOB_RETURNKEY_JOB_ID = "job_id";
    public static final String START_STOP_JOB_RETURNKEY_JOB_NAME = "job_name";
    public static final String START_STOP_JOB_RETURNKEY_JOB_SCHEDULE = "job_schedule";
    public static final String START_STOP_JOB_RETURNKEY_JOB_WDAY = "job_wday";
    public static final String START_STOP_JOB_RETURNKEY_JOB_MDAY = "job_mday";
    public static final String START_STOP_JOB_RETURNKEY_JOB_MINUTE = "job_minute";
    public static final String START_STOP_JOB_RETURNKEY_JOB_HOUR = "job_hour";
    public static final String START_STOP_JOB_RETURNKEY_JOB_STATUS = "job_status";
    public static final String START_STOP_JOB_RETURNKEY_JOB_START = "job_start";

    public static final String START_STOP_JOB_RETURNKEY_HOST_ENTRY = "host_entry";
    public static final String START_STOP_JOB_RETURNKEY_HOST_LIST = "host_list";
    public static final String START_STOP_JOB_RETURNKEY_AUTHPASSED = "authPassed";
    public static final String START_STOP_JOB_RETURNKEY_DEVICE_NAME = "device_name";
    public static final String START_STOP_JOB_RETURNKEY_HOST_VENDER = "host_vender";
    public static final String START_STOP_JOB_RETURNKEY_HOST_MODEL = "host_model";
    public static final String START_STOP_JOB_RETURNKEY_HOST_VID = "host_vid";
    public static final String START_STOP_JOB_RETURNKEY_JOB_UUID = "job_uuid";

    /**
     * Lower-case "result", unlike the capitalised "Result" of the download groups.
     */
    static public final String SHARED_FOLDER_UNLOCK_RETURNKEY_GQMASTER = "gqMaster";
    static public final String SHARED_FOLDER_UNLOCK_RETURNKEY_RESULT = "result";

    //SystemServiceInfo
    static public final String SYSTEM_SERVICE_RETURNKEY_QDOWNLOAD_ENABLED = "QDownloadEnabled";
    /**
     * "QDownloadEnabled" and "downloadEnabled" are two different keys; case and prefix both
     * matter.
     */
    static public final String SYSTEM_SERVICE_RETURNKEY_DOWNLOAD_ENABLED = "downloadEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_QPHOTO_ENABLED = "qphotoEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_QMULTI_MEDIA_ENABLED = "QMultimediaEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_QSURVEILLANCE_ENABLED = "qsurveillanceEnable";
    static public final String SYSTEM_SERVICE_RETURNKEY_MODEL_NAME = "modelName";
    static public final String SYSTEM_SERVICE_RETURNKEY_PLATFORM = "platform";
    static public final String SYSTEM_SERVICE_RETURNKEY_SHOW_YOICS = "showYOICS";
    static public final String SYSTEM_SERVICE_RETURNKEY_LAN_INFO = "lanInfo";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_IP_ADDRESS = "eth0Ipaddress";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_NETMASK = "eth0Netmask";
    static public final String SYSTEM_SERVICE_RETURNKEY_LAN_TYPE = "lanType";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_HWADDR = "eth0Hwaddr";
    static public final String SYSTEM_SERVICE_RETURNKEY_MTU = "MTU";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_SPEED = "eth0_speed";
    static public final String SYSTEM_SERVICE_RETURNKEY_DHCPSERVER_ENABLE = "dhcpserverEnable";
    static public final String SYSTEM_SERVICE_RETURNKEY_WORKGROUP = "workgroup";
    /**
     * "version" and "build" here have the same text as many other *_FIRMWARE_VERSION and
     * *_FIRMWARE_BUILD keys.
     */
    static public final String SYSTEM_SERVICE_RETURNKEY_FIRMWARE_VERSION = "version";
    static public final String SYSTEM_SERVICE_RETURNKEY_FIRMWARE_BUILD = "build";
    static public final String SYSTEM_SERVICE_RETURNKEY_APPLE_ZONE = "appleZone";
    static public final String SYSTEM_SERVICE_RETURNKEY_ITUNES_ENABLED = "itunesEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_FUNCITUNES = "funciTunes";
    static public final String SYSTEM_SERVICE_RETURNKEY_FUNCTWONKY = "funcTwonky";
    static public final String SYSTEM_SERVICE_RETURNKEY_REG_GLOBALS_ENABLED = "regGlobalsEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_MS_SERVERTYPE = "msServertype";
    static public final String SYSTEM_SERVICE_RETURNKEY_MS_SERVER_ENABLED = "msServerEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_GATEWAY = "eth0Gateway";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_SPEED_TYPE = "eth0Speedtype";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_STATUS = "eth0status";
    static public final String SYSTEM_SERVICE_RETURNKEY_OPENVPN_SUPPORTED = "openVPNSupported";
    static public final String SYSTEM_SERVICE_RETURNKEY_PPTP_SUPPORTED = "pptpSupported";
    static public final String SYSTEM_SERVICE_RETURNKEY_MYSQL_ENABLED = "mysqlEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_MYSQL_NETWORKING = "mysqlNetworking";
    static public final String SYSTEM_SERVICE_RETURNKEY_NETWORK_FILESERVICE = "networkFileservice";
    static public final String SYSTEM_SERVICE_RETURNKEY_WINS_ENABLED = "winsEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_DOMAIN_ENABLED = "domainEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_FTP_ENABLED = "ftpEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_FTP_PORT = "ftpPort";
    static public final String SYSTEM_SERVICE_RETURNKEY_WEB_SERVER_SSL_ENABLED = "web_server_ssl_enabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_WEB_SERVER_SSL_PORT = "web_server_ssl_port";
    static public final String SYSTEM_SERVICE_RETURNKEY_WEBSERVER_PORT = "webserverPort";
    static public final String SYSTEM_SERVICE_RETURNKEY_WEBSERVER_ENABLED = "webserverEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_NFS_ENABLED = "nfsEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_PPTP_ENABLED = "pptpEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_WEBFS_ENABLED = "webfsEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_UPNP_ENABLED = "upnpEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_RADIUS_ENABLED = "radiusEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_APPLETALK_ENABLED = "appletalkEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_DDNS_ENABLED = "ddnsEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_OPENVPN_ENABLED = "openvpnEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_FTP_MAX_INSTANCE = "ftpMaxinstances";


    //SSHService instance
    static public final String SSH_SERVICE_RETURNKEY_SSHENABLED = "sshEnabled";
    /**
     * Holds "sshPort", while COMMAND_ENABLE_SSH_AND_DISABLE_TELNET sends its port as txt_ssh.
     */
    static public final String SSH_SERVICE_RETURNKEY_SSHPORT = "sshPort";
    static public final String SSH_SERVICE_RETURNKEY_STFPENABLED = "sftpEnabled";
    static public final String SSH_SERVICE_RETURNKEY_TELNETENABLED = "telnetEnabled";
    static public final String SSH_SERVICE_RETURNKEY_TELNETPORT = "telnetPort";

    //SurveillanceStatusinstance
    static public final String SURVEILLANCE_STATION_STATUS_RETURNKEY_DS_WORKABLE= "DSWorkable";
    /**
     * These four keys have the same text as the DOWNLOAD_STATION_STATUS keys above.
     */
    static public final String SURVEILLANCE_STATION_STATUS_RETURNKEY_AUTHPASSED= "authPassed";
    static public final String SURVEILLANCE_STATION_STATUS_RETURNKEY_MODEL_NAME= "modelName";
    static public final String SURVEILLANCE_STATION_STATUS_RETURNKEY_PLATFORM= "platform";

    /**
     * All three power and buzzer keys hold "authPassed".
     */
    static public final String SYSTEM_BUZZER_RETURNKEY_AUTHPASSED = "authPassed";
    static public final String SYSTEM_SHUTDOWN_RETURNKEY_AUTHPASSED = "authPassed";
    static public final String SYSTEM_RESTART_RETURNKEY_AUTHPASSED = "authPassed";

    /**
     * Holds "volno" with no underscore, unlike "vol_no", which the templates send as a parameter.
     */
    public static final String VOLUME_NUMBER = "volno";
    public static final String USER_GROUP_INFO = "group";
    public static final String USER_GROUP_NAME = "groupname";
    public static final String USER_GROUP_OWNGROUP = "ownGroup";
    /**
     * USER_GROUP_COUNT and USER_GROUP_USER_COUNT both hold "count".
     */
    public static final String USER_GROUP_COUNT = "count";
    public static final String USER_GROUP_USER_COUNT = "count";
    public static final String USER_GROUP_USER_ROOT = "userroot";

    /**
     * "macAddress" and "AllMacAddress" differ in case as well as prefix.
     */
    public static final String SYSTEM_NAS_DISCOVERY_ETH = "eth";
    public static final String SYSTEM_NAS_DISCOVERY_NETWORKNUMBER = "NetworkNumber";
    public static final String SYSTEM_NAS_DISCOVERY_ALLMACADDRESS = "AllMacAddress";
    public static final String SYSTEM_NAS_DISCOVERY_AUTHPASSED = "authPassed";
    public static final String SYSTEM_NAS_DISCOVERY_MACADDRESS = "macAddress";

    /**
     * These ints match the literal filter values of the four log-count templates and can be passed
     * to the filter=%d slot of the access-log and event-log list templates.
     */
    public static final int SYSTEMMESSAGE_FILTERTYPE_ALL = 0;
    public static final int SYSTEMMESSAGE_FILTERTYPE_INFO = 1;
    public static final int SYSTEMMESSAGE_FILTERTYPE_WARNING = 2;
    public static final int SYSTEMMESSAGE_FILTERTYPE_ERROR = 3;
    
    public static final String SYSTEM_LOCATE_NAS_RETURNKEY_LOCATE_STATUS = "locate_status";

    /**
     * Its value is the constant's name in lower case.
     */
    public final static String SEND_DATA_TO_CALLBACK_GENERAL_KEY = "send_data_to_callback_general_key";
    
    //security level
    final static String SECURTY_LEVEL_QUFIREWALL_INSTALLED="qufirewall_installed";	
    /**
     * Declared final static without public, yet still public, because every interface field is
     * implicitly public static final.
     */
    final static String SECURTY_LEVEL_QUFIREWALL_ENABLED="qufirewall_enabled";		
    final static String SECURTY_LEVEL_RESULTSET="ResultSet";			
    final static String SECURTY_LEVEL_SET_TO_ALLOW_OR_DENY_CONNECTION_TYPE = "type";
    final static String SECURTY_LEVEL_SET_TO_ALLOW_OR_DENY_CONNECTION_IP = "IP";
    final static String SECURTY_LEVEL_TYPE="type";

    /**
     * Lower-case "build" and "patch", unlike GET_NEW_FIRMWARE_VERSION_RETURN_KEY_BUILD and _PATCH,
     * which hold capitalised "Build" and "Patch".
     */
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_BUILD = "build";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_FIRMWARE = "firmware";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_PATCH = "patch";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_VERSION = "version";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_UPDATESTATUS = "updateStatus";
    /**
     * "downloadPercent" and "buildTime" are camel case, like "updateStatus" above them.
     */
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_DOWNLOADPERCENT = "downloadPercent";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_BUILDTIME = "buildTime";
    //%s: ip, %s: port, %s: sid
}
