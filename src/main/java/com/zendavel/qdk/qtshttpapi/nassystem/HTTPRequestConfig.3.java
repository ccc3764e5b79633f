package com.zendavel.qdk.qtshttpapi.nassystem;

// URL format string constants for NAS system requests.
public interface HTTPRequestConfig {
    /* QNAP PLATFORM */
    String COMMAND_MODIFY_CONFIG_QVPN = "/qvpn/config/modify?type=%d&enable=%s&sid=%s";

    /**
     * Templates that start with "://" carry no scheme, so the caller must prefix http or https.
     * Their first two arguments are always host and port.
     */
    String COMMAND_GET_PPTP_SERVICE_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&count=%d&sid=%s";

    /**
     * Same text as the PPTP template. Both request the vpn_service subfunc with host, port, count
     * and sid.
     */
    String COMMAND_GET_OPEN_VPN_SERVICE_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&count=%d&sid=%s";

    /* DDNS */
    String COMMAND_GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS = "://%s:%s/cgi-bin/filemanager/utilRequest.cgi?func=get_domain_ip_list&timeout=20&sid=%s";
    /**
     * This has no "://host:port" and no "/cgi-bin/" prefix, so it only works appended to a base
     * URL that already ends in "cgi-bin/". Only the sid is formatted.
     */
    String COMMAND_GET_QPKG_STATUS_EX = "application/appRequest.cgi?subfunc=qpkg&apply=1&getstatus=2&sid=%s";

    /* 4. Privilege */
    String COMMAND_GET_SHARE_LIST = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=share&sid=%s&count=%d";

    String COMMAND_GET_USER_LIST = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=user&sid=%s&count=%d&getdata=1&type=0&refresh=0&filter=%s&lower=0&upper=%d&sort=13";

    /**
     * Differs from the local user list only by type=1 and the trailing domain and netbios
     * arguments.
     */
    String COMMAND_GET_DOMAIN_USER_LIST = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=user&sid=%s&count=%d&getdata=1&type=1&refresh=0&filter=%s&lower=0&upper=%d&sort=13&domain=%s&netbios=%s";

    String COMMAND_GET_USER_GROUP_INFO = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=group&sid=%s&count=%d&getdata=1&type=0&refresh=0&filter=%s&lower=0&upper=%d&sort=13";

    /**
     * Domain and netbios come before filter and upper here, while the domain user list puts them
     * last. Arguments ordered for the user list therefore fail at the %d for upper.
     */
    String COMMAND_GET_GROUP_DOMAINGROUP_INFO = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=group&sid=%s&count=%d&getdata=1&type=1&domain=%s&netbios=%s&refresh=0&filter=%s&lower=0&upper=%d&sort=13";

    String COMMAND_GET_SHARE_FOLDER_PROPERTY = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=share_property&sharename=%s";
    String COMMAND_GET_SHARE_INFO = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=share&read=2&sharename=%s&refresh=1";
    /**
     * Same as the share info template, except refresh is supplied instead of fixed at 1.
     */
    String COMMAND_GET_SHARE_INFO_WITH_REFRESH = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=share&read=2&sharename=%s&refresh=%s";
    String COMMAND_GET_USER_GROUP_DETAILS = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=group_user_detail&sid=%s&groupname=%s";

    /**
     * groupList is the last argument. The next template is the same query without it.
     */
    String COMMAND_GET_PRIVATE_NETWORK_SHARE_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_share_edit&sid=%s&getdata=1&userName=%s&filter=%s&lower=0&upper=%d&type=%d&groupList=%s";

    String COMMAND_GET_PRIVATE_NETWORK_SHARE_INFO_WITHOUTGROUP = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_share_edit&sid=%s&getdata=1&userName=%s&filter=%s&lower=0&upper=%d&type=%d";

    String COMMAND_GET_GROUP_PRIVATE_NETWORK_SHARE_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=user_share_edit&getdata=1&groupName=%s&filter=%s&lower=0&upper=%d&type=%d";

    String COMMAND_GET_EDIT_USER_GROUP_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_group_edit&sid=%s&getdata=1&refresh=0&sort=13&type=0&lower=0&upper=%d&filter=%s&userName=%s";

    String COMMAND_GET_EDIT_GROUP_USER_INFO = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=group_user_edit&sid=%s&getdata=1&refresh=0&sort=13&type=0&lower=0&upper=%d&filter=%s&groupname=%s";

    String COMMAND_GET_CREATE_USER_INFO = "://%s:%s/cgi-bin/wizReq.cgi?wiz_func=user_create&sid=%s";
    String COMMAND_GET_HOME_FOLDER_INFO = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=share_create&sid=%s";

    /**
     * shareName stays empty in the template. After host and port, the formatted values are lower,
     * upper, filter, type and sid, in that order.
     */
    String COMMAND_GET_SHARE_ACCESS_CONTROL = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=share_access_control&getdata=1&shareName=&lower=%d&upper=%d&filter=%s&type=%d&sid=%s";

    String COMMAND_GET_ACCOUNT_PROFILE = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_edit&sid=%s&userName=%s";

    /**
     * Each bare %s before group_len and user_len is spliced raw into the query, so the string
     * passed there must be empty or end with "&". The final %s appends extra parameters as they
     * are. Arguments run host, port, sid, upper, filter, share_name, type, then the two prefix and
     * length pairs, then the tail.
     */
    String COMMAND_GET_ACL_LIST = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=get_acl_list_out&root=1&lower=0&upper=%d&filter=%s&share_name=%s&type=%d&%sgroup_len=%d&%suser_len=%d&%s";

    String COMMAND_GET_ACL_CONTROL = "://%s:%s/cgi-bin/priv/privWizard.cgi?sid=%s&wiz_func=get_acl_control&root=1&shareName=%s&share_name=%s";

    /* Network Services */
    String COMMAND_GET_WEB_SERVER_STATE = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=web_srv&count=%d&sid=%s";
    String COMMAND_GET_FTP_SERVICE_STATE = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=ftp_srv&count=%d&sid=%s";
    String COMMAND_GET_WEB_FILE_MANAGER_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=web_file_mgmt&count=%d&sid=%s";

    /* More applications */
    String COMMAND_GET_PHOTO_STATION_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=photos&count=%d&sid=%s";
    String COMMAND_GET_MUSIC_STATION_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=musics&count=%d&sid=%s";
    String COMMAND_GET_DOWNLOAD_STATION_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qdownload&count=%d&sid=%s";
    String COMMAND_GET_SURVEILLANCE_STATION_STATUS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&count=%d&sid=%s";
    String COMMAND_GET_MULTIMEDIA_STATION_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qmultimedia&count=%d&sid=%s";

    /* Download Station HTTP/FTP/RapidShare tasks */
    String COMMAND_HTTP_FTP_RAPIDSHARE_DELETE_TASK = "://%s:%s/cgi-bin/Qdownload/DS_Task_Option.cgi?task_id=%d&todo=delete&delete_file=%d&type=http_ftp&_dc=%d&sid=%s&ver=2.0";
    /**
     * Arguments run host, port, status, _dc, sid, from, to. The _dc, from and to values are
     * integers.
     */
    String COMMAND_HTTP_FTP_RAPIDSHARE_LIST = "://%s:%s/cgi-bin/Qdownload/DS_Get_List.cgi?status=%s&type=http_ftp&ver=2.0&_dc=%d&sid=%s&from=%d&to=%d";
    /**
     * task_id and _dc are %d, so they take Integer or Long values; a String throws.
     */
    String COMMAND_HTTP_FTP_RAPIDSHARE_PAUSE_TASK = "://%s:%s/cgi-bin/Qdownload/DS_Task_Option.cgi?task_id=%d&todo=pause&type=http_ftp&_dc=%d&sid=%s&ver=2.0";
    String COMMAND_HTTP_FTP_RAPIDSHARE_RESUME_TASK = "://%s:%s/cgi-bin/Qdownload/DS_Task_Option.cgi?task_id=%d&todo=resume&type=http_ftp&_dc=%d&sid=%s&ver=2.0";
    /**
     * Same text as the list template, so summary and list requests are built the same way from
     * status, _dc, sid, from and to.
     */
    String COMMAND_HTTP_FTP_RAPIDSHARE_STATISTIC_SUMMARY = "://%s:%s/cgi-bin/Qdownload/DS_Get_List.cgi?status=%s&type=http_ftp&ver=2.0&_dc=%d&sid=%s&from=%d&to=%d";

    /* External Device */
    String COMMAND_GET_DEVICE_LIST_OF_EXTERNAL_STORAGE = "://%s:%s/cgi-bin/devices/devRequest.cgi?func=getExternalDev&sid=%s";

    /**
     * Relative like the qpkg status template. The arguments are only sid, then lang.
     */
    String COMMAND_GET_QPKG_INSTALLED_LIST = "application/appRequest.cgi?action=reload&apply=10&subfunc=qpkg&sid=%s&lang=%s";
    /**
     * Port is %d here, not %s as in most templates, so it must be an integer; a String port throws
     * IllegalFormatConversionException.
     */
    String COMMAND_GET_RSS_ITEM_INFO_LIST = "://%s:%d/RSS/rssdoc/qpkgcenter_%s.xml?sid=%s";
    /**
     * Also relative. Only the sid is formatted.
     */
    String COMMAND_GET_THIRD_PARTY_LIST = "application/appRequest.cgi?subfunc=qpkg&apply=12&sid=%s";
    /**
     * Same integer port. The next two %s build the file name as "<first>_<second>.xml".
     */
    String COMMAND_GET_THIRD_PARTY_ITEM_INFO_LIST = "://%s:%d/RSS/rssdoc/%s_%s.xml?sid=%s";

    /* Folder Aggregation */
    String COMMAND_FOLDER_AGGREGATION = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=share&sub_func2=ms_dfs_share&apply=1&set_enable=%d&chk_DFS=%d";
    String COMMAND_GET_QUOTA = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=usr_quota&init=1";
    String COMMAND_GET_VOLUME_NUMBER = "://%s:%s/cgi-bin/disk/device_info.cgi?todo=get_all&sid=%s";
    String COMMAND_GET_SYSTEM_SETTING = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_setting&sid=%s";

    /* System Administration */
    String COMMAND_GET_REMOTE_RSS = "://%s:%s/cgi-bin/application/appRequest.cgi?&action=getRemoteRSS&apply=9&sid=%s&subfunc=qpkg&lang=%s";
    String COMMAND_GET_QPKG_DOWNLOADS = "://%s:%s/cgi-bin/application/appRequest.cgi?&action=getQPKGDownloads&sid=%s&qname=%s";

    /**
     * disk_no is fixed at 1. The arguments are host, port, count, sid.
     */
    String COMMAND_GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE = "://%s:%s/cgi-bin/devices/devRequest.cgi?todo=refresh&subfunc=usb_disk&disk_page=USB&count=%d&sid=%s&disk_no=1";
    String COMMAND_GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_FOR_SMB = "://%s:%s/cgi-bin/disk/disk_manage.cgi?&func=external_get_all&todo=refresh&sid=%s";

    /**
     * Two integers come in a row, sys_memory_use then count, before sid.
     */
    String COMMAND_MEMORY_USAGE = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&sys_memory_use=%d&count=%d&sid=%s";

    /* Get password cheking result */
    String COMMAND_GET_PASSWORD_STRENGTH = "://%s:%s/cgi-bin/authLogin.cgi?sid=%s";

    /* Get QPKG list */
    String COMMAND_GET_QPKG_HAS_LICENSE_LIST = "://%s:%d/cgi-bin/qid/qlicenseRequest.cgi?cmd=get_installed_license_list&sid=%s";

    /**
     * Integer port, as in the license list. Currency and language are fixed, so only host, port
     * and sid are supplied.
     */
    String COMMAND_GET_QPKG_PRODUCT_ITEM_INFO_LIST = "://%s:%d/cgi-bin/qid/qlicenseRequest.cgi?cmd=get_product_list&curr=USD&lang=en-us&sid=%s";
    /*************/
    /* 3. Status */
    /*************/
    /* 3-(2) System Logs */
    String COMMAND_GET_INFORMATION_DATA_COUNT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_logs&eventlog=1&getcount=1&filter=1&count=%d&sid=%s";
    /**
     * The four log-count templates differ only in filter: 1 for information above, 2 here, 3 for
     * errors, 0 for the total.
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
     * The job id comes before count here, the reverse of the job list order. The RTRR detail
     * template follows the same order.
     */
    String COMMAND_GET_EXT_JOB_DETAIL = "://%s:%s/cgi-bin/backup/extdriverequest.cgi?subfunc=back_to_ext&qs_act=job_detialcfg&name_hidden_job_id=%s&count=%d&sid=%s";
    /********************/
    /* 4. Backup/ Sync */
    /********************/
    /* 4.(1) Job List of RTRR */
    String COMMAND_LOADING_JOBLIST_SERVERLIST = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=loading_joblist_serverlist&count=%d&sid=%s";
    String COMMAND_GET_RTRR_JOB_DETAIL = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=job_detialcfg&name_hidden_job_id=%s&count=%d&sid=%s";
    /**
     * After count and sid come the enable flag as an integer, then the host id as a string.
     */
    String COMMAND_HOST_ENABLE_DISABLE_JOB = "://%s:%s/cgi-bin/backup/qsyncrequest.cgi?subfunc=remote_rep&qs_act=host_enable_switch&count=%d&sid=%s&name_hidden_hostenable=%d&name_hidden_host_id=%s";
    /* QDK TEMPLATE-WRITE COMMAND */
    String COMMAND_GET_SYSTEM_SLEEP_SUPPORT = "://%s:%s/cgi-bin/sys/sysRequest.cgi?subfunc=sys_setting&sid=%s";
    String COMMAND_INSTALL_QPKG_SUPPORT_THIRD_PARTY = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=qpkg&sid=%s&lang=%s&apply=8&qname=%s&location=%s&isZip=1";
    /* Optional parameters appended to the third-party QPKG install command */
    String COMMAND_INSTALL_QPKG_SUPPORT_THIRD_PARTY_TAG_STORE = "&store=%s";
    /**
     * These tags start with "&" so they can be concatenated onto the formatted install command,
     * which ends with isZip=1.
     */
    String COMMAND_INSTALL_QPKG_SUPPORT_THIRD_PARTY_TAG_VOL_ID = "&vol_id=%s";
    String COMMAND_GET_STORAGE_SNAPSHOT_POOL_INFO_BY_POOL_ID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?&store=poolInfo&func=extra_get&Pool_Info=1&poolID=%s&sid=%s";
    String COMMAND_GET_LOCAL_DIRS = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=get_local_dirs&type=10&dir=%2F&node=xnode-1489&sid=%s";
    String COMMAND_GET_NAS_LOCAL_DIRS = "://%s:%s/cgi-bin/wizReq.cgi?wiz_func=get_local_dirs&sid=%s&inVol=%d&dir=%s&rf=xml";
    String COMMAND_IS_HD_STATION_SUPPORT = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=10&action=reload&sid=%s&lang=%s";
    /**
     * The web server port is fixed at 80 in the query. Only count and sid follow host and port.
     */
    String COMMAND_ENABLE_WEB_SERVER = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=web_srv&apply=1&count=%d&sid=%s&chk_webserver=checkbox&txt_webserver=80";
    /* Enable Media Server Service */
    String COMMAND_ENABLE_QNAP_CASE_BY_QNAP_OFF_TWONKY_ON = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_QDLNA=1&QDLNA_name=%s&chk_UPnP=1&chk_UPnP_web=1";
    /* Enable QNAP cases (by QNAP) (Twonky OFF)*/
    String COMMAND_ENABLE_QNAP_CASE_BY_QNAP_OFF_TWONKY_OFF = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_QDLNA=1&QDLNA_name=%s";

    /* Enable Twonky cases (by Twonky) (QNAP OFF)*/
    String COMMAND_ENABLE_TWONKY_CASE_BY_QNAP_OFF_TWONKY_OFF = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_UPnP=1";
    /**
     * QDLNA_name comes last, after the UPnP flag. The arguments are host, port, sid, name.
     */
    String COMMAND_ENABLE_TWONKY_CASE_BY_QNAP_ON_TWONKY_OFF = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_QDLNA=1&chk_UPnP=1&QDLNA_name=%s";

    /* User & Group Management Page*/
    String COMMAND_GET_APPLICATION_PRIVILEGE = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=get_application_privilege&sid=%s&username=%s";
    String COMMAND_ENABLE_SURVIELANCE_STATION = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&apply=1&count=%d&sid=%s&chk_Qsurveillance=1";
    String COMMAND_ENABLE_SURVIELANCE_STATION_APP_CENTER = "://%s:%s/cgi-bin/application/appRequest.cgi?apply=3&qname=SurveillanceStation&subfunc=qpkg&sid=%s";
    String COMMAND_ENABLE_PPTP_SERVICE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=vpn_service&apply=1&to_do=globalApply&count=%d&sid=%s&pptpEnable=1";
    /* Security */
    String COMMAND_IS_ALLOW_INSTALLATION_OF_NON_QNAP_STORE_APPS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=29&sid=%s";
    /* Storage Manger Pool Detail */
    String COMMAND_GET_VOLUME_INFO_BY_VOLUME_ID_INCLUDE_QPKG_INFO = "disk/disk_manage.cgi?func=extra_get&Volume_Info=1&qpkg_list=2&qpkg_refresh=1&sid=%s&volumeID=%s";
    /* ItunesPage */
    String COMMAND_GET_ITUNES_SERVICE_STATE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=iTunes&sid=%s";
    String COMMAND_ENABLE_WEB_FILE_MANAGER = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=web_file_mgmt&apply=1&count=%d&sid=%s&chk_Webfs=1";
    String COMMAND_GET_INSTALL_DEFAULT_VOLUME_NO = "://%s:%s/cgi-bin/disk/disk_manage.cgi?store=encDiskList&func=volume_mgmt&vol_checkallshare=1&sid=%s";
    /* Storage Manger Volue Detail */
    String COMMAND_GET_VOLUME_INFO_BY_VOLUME_ID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Volume_Info=1&volumeID=%s&sid=%s";
    /**
     * volumeID comes before saveKey, then sid.
     */
    String COMMAND_LOCK_ENCRYPTED_VOLUME = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=close_encrypt_dev&volumeID=%s&saveKey=%s&sid=%s";
    /* Notice Center - Alert Notification Page */
    String COMMAND_GET_FILE_SYSTEM_CHECK = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&extra_vol_index=1&sid=%s";
    /**
     * dc is an integer that follows sid.
     */
    String COMMAND_GET_ENCLOSUREID_LIST = "://%s:%s/cgi-bin/disk/disk_manage.cgi?&store=halEnclosureDevice&func=extra_get&extra_enc_index=1&sid=%s&dc=%d";
    /* PhotoStationPage */
    String COMMAND_ENABLE_PHOTO_STATION_SERVICE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=photos&apply=1&chk_Photos=1&count=%d&sid=%s";
    String COMMAND_ENABLE_SSH_AND_DISABLE_TELNET = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&apply=1&sid=%s&chk_ssh=1&txt_ssh=%s";
    /* Personalization Page */
    String COMMAND_MEDIA_LIBRARY_SETTINGS = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=medialib&sid=%s";
    // Telnet Page
    String COMMAND_ENABLE_SSH_AND_ENABLE_TELNET = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&apply=1&sid=%s&chk_ssh=1&txt_ssh=%s&chk_telnet=1&txt_telnet=%s";
    //Enable Survielance Station Service From Web Service
    String COMMAND_ENABLE_SURVEILLANCE_STATION_SERVICE = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&apply=1&chk_Qsurveillance=1&count=%d&sid=%s";
    /**
     * action is a string and volume is an integer.
     */
    String COMMAND_ENABLE_USER_HOME_FOLDER = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=user_home&sid=%s&action=%s&volume=%d";
}
