package com.zendavel.qdk.qtshttpapi.nassystem;

public interface HTTPRequestConfig {
    /**
     * Placeholders are positional, so arguments must follow the template's own order. Here that is
     * host, port, two ints, then sid. Passing a String to a %d throws
     * IllegalFormatConversionException.
     */
    String COMMAND_PROCESS = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&processlist=%d&count=%d&sid=%s";
    String COMMAND_OPEN_ENCRYPTED_VOLUME = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=open_encrypt_dev&volumeID=%s&keyStr=%s&saveKey=%s&sid=%s";
    /**
     * Here sid comes before qname, while COMMAND_STOP_APPCENTER and COMMAND_STOP_MIGRATE_QPKG take
     * qname before sid. Swapping them still formats but sends the wrong values.
     */
    String COMMAND_QPKG_REMOVE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&action=remove_qpkg&apply=2&sid=%s&qname=%s";
    String COMMAND_QPKG_ENABLE = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=qpkg&sid=%s&apply=3&qname=%s";
    String COMMAND_QPKG_DISABLE = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=qpkg&sid=%s&apply=4&qname=%s";

    String COMMAND_SHARED_FOLDER_LOCK = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=share_lock&share_name=%s&remove_key=0&sid=%s";
    String COMMAND_SHARED_FOLDER_UNLOCK = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=share_unlock&share_name=%s&unlock_type=0&keyStr=%s&saveKey=no&sid=%s";
    String COMMAND_SYSTEM_INFOMATION = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysinfo&count=%d&sid=%s";
    String COMMAND_SYSTEM_SLEEP = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=power_mgmt&apply=s3&sid=%s";
    String COMMAND_SYSTEM_LOCATE_NAS_START = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=hardware&action=locate_nas&apply=1&hd_led_locate=%s&buzzer_locate=%s&timeout_locate=%s&sid=%s";
    String COMMAND_SYSTEM_LOCATE_NAS_GET_STATUS = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=hardware&action=locate_nas&sid=%s";
    String COMMAND_SYSTEM_LOCATE_NAS_STOP = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=hardware&action=locate_nas&apply=1&sid=%s";
    String COMMAND_SYSTEM_NAS_DISCOVERY = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=net_setting&count=%d&sid=%s";
    String COMMAND_SYSTEM_SERVICE = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=netinfo&count=%d&sid=%s";
    String COMMAND_SYSTEM_SHUTDOWN = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=power_mgmt&count=%d&sid=%s&apply=shutdown";
    String COMMAND_SYSTEM_RESTART = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=power_mgmt&count=%d&sid=%s&apply=restart";
    String COMMAND_SYSTEM_CHECK_BETA_USER = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=firm_update&dnsresolve=1&sid=%s";
    String COMMAND_SYSTEM_GET_NEW_FIRMWARE_VERSION = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=firm_update&liveupdate=1&dnsresolve=1&sid=%s&beta=%s";
    String COMMAND_SYSTEM_UPDATE_FIRMWARE_VERSION = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=firm_update&apply=1&liveupdate=1&beta=%s&sid=%s";
    /**
     * This is a query suffix, not a full URL. It is appended to an already formatted
     * COMMAND_SYSTEM_UPDATE_FIRMWARE_VERSION.
     */
    String COMMAND_SYSTEM_UPDATE_FIRMWARE_VERSION_GETSTATUS = "&getstatus=2";
    String COMMAND_SYSTEM_BUZZER = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=notification&count=%d&sid=%s&apply=where_are_you";
    String COMMAND_QPKG_INSTALLED_LIST = "://%s:%s/cgi-bin/application/appRequest.cgi?action=reload&subfunc=qpkg&sid=%s";
    String COMMAND_QPKG_INSTALLED_LIST_INDEPENDENT_NETWORK = "://%s:%s/cgi-bin/application/appRequest.cgi?&apply=10&subfunc=qpkg&sid=%s";
    /**
     * The port is %d here and in the Android station templates, so it must be an int. Elsewhere
     * the port is %s.
     */
    String COMMAND_QPKG_LOCATION_LIST = "://%s:%d/RSS/rssdoc/qpkgcenter_eng.xml?";

    /**
     * These are bare paths with no host, port or query. They are joined onto a base URL elsewhere.
     */
    String COMMAND_QULOG_V1_LOCAL_ACCESS = "/qulog/v1/local/access";
    String COMMAND_QULOG_V1_LOCAL_ACCESS_LOGS = "/qulog/v1/local/access/logs";
    String COMMAND_QULOG_V1_LOCAL_EVENT = "/qulog/v1/local/event";
    String COMMAND_QULOG_V1_LOCAL_EVENT_LOGS = "/qulog/v1/local/event/logs";

    /*share folder config start*/
    String COMMAND_SET_SHARE_FOLDER_PROPERTY = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_property&action=share_property&ftp_wonly=%d&manual_path=%s&oplocks=%d&share_comment=%s&share_hidden=%d&sharename=%s&vol_no=%d&recycle_bin=%d&recycle_bin_administrators_only=%d";
    String COMMAND_SET_SHARE_FOLDER_PROPERTY_FOR_V422 = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_property&action=share_property&ftp_wonly=%d&manual_path=%s&oplocks=%d&share_comment=%s&share_hidden=%d&old_sname=%s&new_sname=%s&vol_no=%d&recycle_bin=%d&recycle_bin_administrators_only=%d&add_to_media_folder=%d&EncryptData=%d&qsync=%d";
    /**
     * Each %s sits right before the next key with no separator, so the inserted text must end with
     * "&", or be empty. With a length of 0 and "" inserted, "ad_group_len=%d&%sad_user_len"
     * becomes "ad_group_len=0&ad_user_len". A missing trailing "&" merges two parameters into one.
     */
    String COMMAND_SET_ACL_LIST = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=set_acl_control&ad_group_len=%d&%sad_user_len=%d&%sadmin_only=0&admin_rw_group_len=%d&%sadmin_rw_user_len=%d&%sdel_group_len=%d&%sdel_user_len=%d&%sempty_group_len=%d&%sempty_user_len=%d&%sno_group_len=%d&%sno_user_len=%d&%sowner=%s&rd_group_len=%d&%srd_user_len=%d&%srecursive=1&root=1&rw_group_len=%d&%srw_user_len=%d&%ssharename=%s&stickybit=%d&update_all=%d&update_modified=%d";
    String COMMAND_SET_SHARE_ACCESS_CONTROL = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_access_control&action=share_access_control&ad_group_len=%d&%sad_user_len=%d&%sadmin_rw_group_len=%d&%sadmin_rw_user_len=%d&%sdel_group_len=%d&%sdel_user_len=%d&%sempty_group_len=%d&%sempty_user_len=%d&%sno_group_len=%d&%sno_user_len=%d&%srd_group_len=%d&%srd_user_len=%d&%srw_group_len=%d&%srw_user_len=%d&%ssharename=%s&guestselect=%s";
    /**
     * The text is identical to COMMAND_SET_SHARE_ACCESS_CONTROL, so both take the same arguments
     * in the same order.
     */
    String COMMAND_SET_SHARE_ACCESS_CONTROL_SECOND = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_access_control&action=share_access_control&ad_group_len=%d&%sad_user_len=%d&%sadmin_rw_group_len=%d&%sadmin_rw_user_len=%d&%sdel_group_len=%d&%sdel_user_len=%d&%sempty_group_len=%d&%sempty_user_len=%d&%sno_group_len=%d&%sno_user_len=%d&%srd_group_len=%d&%srd_user_len=%d&%srw_group_len=%d&%srw_user_len=%d&%ssharename=%s&guestselect=%s";
    /**
     * The four flags before the lists are %s, not %d, so they take strings. The list placeholders
     * follow the same "ends with &" rule as COMMAND_SET_ACL_LIST.
     */
    String COMMAND_SET_ACL_CONTROL = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=set_acl_control&root=1&update_modified=%s&update_all=%s&recursive=%s&stickybit=%s&ad_group_len=%d&%sad_user_len=%d&%sadmin_rw_group_len=%d&%sadmin_rw_user_len=%d&%sdel_group_len=%d&%sdel_user_len=%d&%sempty_group_len=%d&%sempty_user_len=%d&%sno_group_len=%d&%sno_user_len=%d&%srd_group_len=%d&%srd_user_len=%d&%srw_group_len=%d&%srw_user_len=%d&%ssharename=%s";

    /**
     * quota_enable and quota_size are %d. A size beyond int range needs a long argument, which %d
     * also accepts.
     */
    String COMMAND_SET_QUOTA = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&count=%d&subfunc=usr_quota&apply=1&quota_enable=%d&quota_size=%d";

    /**
     * The fragments below start with "&" and are appended after a formatted
     * COMMAND_SET_ACL_CONTROL.
     */
    String COMMAND_SET_ACL_CONTROL_ADMIN_ONLY = "&admin_only=%s";
    String COMMAND_SET_ACL_CONTROL_DEFAULT_VALUE = "&rd_computer_len=0&rw_computer_len=0&admin_rw_computer_len=0&no_computer_len=0&empty_computer_len=0&del_computer_len=0&ad_computer_len=0";
    String COMMAND_SET_ACL_CONTROL_ADMIN_ONLY_OWNER = "&owner=%s";

    String COMMAND_SET_ACCOUNT_PROFILE = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_edit&action=account_edit&sid=%s&username=%s&a_description=%s&a_email=%s&setSize=%d&type=%d";
    /**
     * This differs from COMMAND_SET_ACCOUNT_PROFILE only by the two trailing a_tel and a_enable
     * arguments. Choosing the wrong one leaves extra or missing format arguments.
     */
    String COMMAND_SET_ACCOUNT_PROFILE_FOR_NAS412 = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_edit&action=account_edit&sid=%s&username=%s&a_description=%s&a_email=%s&setSize=%d&type=%d&a_tel=%s&a_enable=%d";
    /**
     * This is a suffix for the account profile templates. Append it after formatting the base.
     */
    String COMMAND_SET_ACCOUNT_PROFILE_PW_CHANGE = "&pw_change=%s";
    /**
     * Four arguments: a string flag, then year, month and day as ints.
     */
    String COMMAND_SET_ACCOUNT_PROFILE_DISABLE_ACCOUNT_EXPIRY_DATE = "&a_expire=%s&year=%d&month=%d&day=%d";
    String COMMAND_SECURUTY_LEVEL_GET_LEVEL = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=security&action=get_sec_type&sid=%s";
    /**
     * The two adjacent %s before "NetSelect" are concatenated with no separator. Each must be
     * empty or end with "&".
     */
    String COMMAND_SECURUTY_LEVEL_SET_TO_ALLOW_OR_DENY_CONNECTION = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=security&apply=1&action=set_list&%s%sNetSelect=%s&restart_serv=%d&Count=%d&sid=%s";
    /**
     * This variant carries no list in the query, so the list data has to go in the POST body.
     */
    String COMMAND_SECURUTY_LEVEL_SET_TO_ALLOW_OR_DENY_CONNECTION_FOR_POST = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=security&apply=1&sid=%s";

    String COMMAND_SET_PRIVATE_NETWORK_SHARE_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_share_edit&action=user_share_edit&sid=%s";
    /**
     * Each %s must end with "&" or be empty. The final %s closes the query, so a trailing "&"
     * there just leaves an empty parameter.
     */
    String COMMAND_SET_GROUP_PRIVATE_NETWORK_SHARE_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=group_share_edit&action=group_share_edit&groupname=%s&recursive=0&empty_share_len=%d&%sno_share_len=%d&%srd_share_len=%d&%srw_share_len=%d&%s";
    /**
     * The select and unselect lists use the same "%d&%s" pairing as the group share template
     * above.
     */
    String COMMAND_SET_EDIT_USER_GROUP_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_group_edit&action=user_group_edit&sid=%s&username=%s&select_group_len=%d&%sunselect_group_len=%d&%s";
    String COMMAND_SET_EDIT_GROUP_USER_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=group_user_edit&action=group_user_edit&sid=%s&groupname=%s&select_user_len=%d&%sunselect_user_len=%d&%s";
    String COMMAND_STOP_VOLUME = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=volume_check_stop&volumeID=%s&sid=%s";
    String COMMAND_STOP_SCRUBBING_POOL = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=scrubbing_manual&poolID=%s&enable=0&sid=%s";
    String COMMAND_STOP_SCRUBBING_RAID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=scrubbing_manual&raidID=%s&enable=0&sid=%s";
    String COMMAND_STOP_HD_SMART = "://%s:%s/cgi-bin/disk/qsmart.cgi?func=stoptest&type=2&hdno=%s&sid=%s";
    String COMMAND_STOP_HD_SMART_STORAGE_V2 = "://%s:%s/cgi-bin/disk/qsmart.cgi?func=stoptest&kick=1&type=1&dev_id=%s&sid=%s";
    String COMMAND_STOP_BACKUP_RTRR = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=job_stop&name_hidden_job_id=%s&sid=%s";


    String COMMAND_STOP_ANTIVIRUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=antivirus&to_do=stop_job&JobID=%s&sid=%s";
    String COMMAND_STOP_APPCENTER = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=7&action=cancel_download&qname=%s&sid=%s";
    String COMMAND_STOP_BACKUP_EXTERNAL = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=job_stop&name_hidden_job_id=%s&sid=%s";
    String COMMAND_STOP_BACKUP_RSYNC = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&stop_start=1&action=0&bk_pid=%s&sid=%s";
    String COMMAND_STOP_BACKUP_LUN = "://%s:%s/cgi-bin/disk/lunbackup.cgi?subfunc=iscsi&act=job_stop&Job=%s&sid=%s";
    String COMMAND_STOP_BLOCK_SCANNING = "://%s:%s/cgi-bin/disk/diskRequest.cgi?subfunc=disk_mgmt&kick=1&apply=sata_finder_stop&dev_no=%s&sid=%s";
    String COMMAND_STOP_BACKUP_NASTONAS = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&stop_start=1&action=0&bk_pid=%s&sid=%s";
    String COMMAND_STOP_BACKUP_AMAZONS3 = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=cloudbackup&amazons3=stop&name=%s&sid=%s";
    String COMMAND_SET_APPLICATION_PRIVILEGE = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=set_application_privilege&sid=%s&username=%s";
    String COMMAND_STOP_MIGRATE_QPKG = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=7&probe_cancel=1&qname=%s&sid=%s";
    String COMMAND_SEND_EMERGENCY_CODE_BY_MAIL = "://%s:%s/cgi-bin/authLogin.cgi?send_mail=1&user=%s&pwd=%s&serviceKey=1&service=1&force_to_check_2sv=1";
    /**
     * There is no "://", host or "cgi-bin/" prefix here. The caller must supply a base ending in
     * "cgi-bin/" before this relative path.
     */
    String COMMAND_STOP_TWO_STEP_VERIFICATION = "priv/privWizard.cgi?wiz_func=user_edit&action=stop_2sv&username=%s&sid=%s";
    String COMMAND_STOP_MEDIALIB = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&apply=1&ml_queue_del_file=%s&sid=%s";
    String COMMAND_STOP_MEDIALIB_RTT = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&apply=1&kill_rtt_task=%s&sid=%s";
    String COMMAND_PAUSE_MEDIALIB_SCANING = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&apply=1&ml_gen_thumb_pause=1&ml_gen_thumb_delay=%s&sid=%s";
    String COMMAND_RESUME_MEDIALIB_SCANING = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&apply=1&ml_gen_thumb_pause=0&sid=%s";
    String COMMAND_PAUSE_MEDIALIB_TRANSCODE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=transcode&apply=1&ml_ts_pause=1&ml_ts_delay=%s&sid=%s";
    String COMMAND_RESUME_MEDIALIB_TRANSCODE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=transcode&apply=1&ml_ts_pause=0&sid=%s";
    String COMMAND_START_STOP_JOB_STOP = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=job_stop&count=%d&sid=%s&name_hidden_job_id=%s";
    String COMMAND_START_STOP_JOB_START = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=job_start&count=%d&sid=%s&name_hidden_job_id=%s";

    String COMMAND_RTRR_START_STOP_JOB_STOP = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=job_stop&count=%d&sid=%s&name_hidden_job_id=%s";
    String COMMAND_RTRR_START_STOP_JOB_START = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=job_start&count=%d&sid=%s&name_hidden_job_id=%s";

    /**
     * This is a suffix, appended to a formatted request URL.
     */
    String COMMAND_PARAMETER_SFTP = "&chk_sftp=1";

    // RR start
    String COMMAND_RR_ENABLE_DISABLE_SCHEDULE = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&enable_schedule=1&count=%d&sid=%s&action=%d&bk_pid=%d";
    String COMMAND_RR_START_STOP_JOB = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&stop_start=1&count=%d&sid=%s&action=%d&bk_pid=%d";
    String COMMAND_RR_JOB_LOG = "://%s:%s/cgi-bin/backup/backupRequest.cgi?subfunc=remote_rep&count=%d&sid=%s";
    String COMMAND_QPKG_MIGRATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=21&sid=%s&qname=%s&vol_id=%s&lang=%s";
    /**
     * This is an optional suffix for COMMAND_QPKG_MIGRATE, appended after formatting.
     */
    String COMMAND_QPKG_MIGRATE_TAG_SOURCE_ID = "&source_id=%s";

    String COMMAND_QPKG_INSTALL = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=qpkg&sid=%s&apply=8&qname=%s&location=%s&isZip=1";

    String COMMAND_SYSMONITOR_SYS_USE_V2 = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&sys_cpu_use_v2=1&sys_gpu_use=1&sys_memory_use=1&sid=%s";

    /**
     * lower is fixed at 0. upper, filter and count are ints supplied by the caller.
     */
    String COMMAND_SYSTEM_GET_SYSTEM_ACCESSS_LOG_LIST = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&connlog=1&getdata=1&filter=%d&lower=0&upper=%d&sort=13&count=%d&sid=%s";
    String COMMAND_SYSTEM_QULOG_DATA_COUNT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&connlog=1&getcount=1&filter=0&count=%d&sid=%s";
    String COMMAND_SYSTEM_GET_SYSTEM_EVENT_LOG_LIST = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&eventlog=1&getdata=1&filter=%d&lower=0&upper=%d&sort=13&count=%d&sid=%s";

    /**
     * This is not a URL. It is the key read from a response.
     */
    String COMMAND_RESULT_RETURNKEY_RESULT = "result";
    String COMMAND_QUERY_PN_PAIR = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=notification&apply=pushNotificationQuery&pair_id=%s&sid=%s";


    // Android station
    String COMMAND_QUERY_ANDROID_STATION_STATUS = "://%s:%d/apps/android/AS.php?action=get_settings&sid=%s";
    String COMMAND_RESTART_ANDROID_STATION_STATUS = "://%s:%d/apps/android/AS.php?action=restart&sid=%s";
    String COMMAND_QUERY_SSH_SERVICE_STATUS = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&sid=%s";

    String COMMAND_REMOVE_EXTERNAL_STORAGE_DISK_DEVICE = "://%s:%s/cgi-bin/devices/devRequest.cgi?todo=eject_all&subfunc=usb_disk&disk_page=USB&count=%d&sid=%s&disk_no=%d";
    String COMMAND_REMOVE_EXTERNAL_STORAGE_DISK_DEVICE_FOR_SMB = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=external_disk_remove&count=%d&sid=%s&volumeID=%d";

    String COMMAND_SAFELY_DETACH_JBOD = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=jbod_roaming&sid=%s";

    /**
     * This is a relative path with no scheme or host. type is an int and sid a string.
     */
    String COMMAND_SHOW_CONFIG_QVPN= "/qvpn/config/show?type=%d&sid=%s";
}
