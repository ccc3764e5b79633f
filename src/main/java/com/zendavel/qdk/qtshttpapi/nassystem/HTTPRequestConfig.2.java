package com.zendavel.qdk.qtshttpapi.nassystem;

/**
 * Every constant is a java.util.Formatter pattern that starts at "://", so the caller must prepend
 * the scheme. Arguments are positional and must follow each pattern's own placeholder order.
 * Formatting does not URL-encode, so free-text values such as names, comments, emails and
 * passwords must be encoded before they are passed in.
 */
public interface HTTPRequestConfig {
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
     * Arguments are ip, port, sid.
     */
    String COMMAND_CHECK_EXTERNAL_STORAGE_IS_SUPPORT_DETACH = "://%s:%s/cgi-bin/disk/disk_manage.cgi?&store=encDiskList&sid=%s";
    /**
     * Arguments are ip, port, sid.
     */
    String COMMAND_CHECK_STATIC_HDD = "://%s:%s/cgi-bin/disk/disk_manage.cgi?store=volumeList&func=extra_get&extra_vol_index=1&sid=%s";


    /*Get Volume List*/
    //%s: ip, %s: port, %s: sid
    String COMMAND_DASHBOARD_GET_VOLUME_LIST = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&sid=%s";

    //Disk Usage
    String COMMAND_DISK_USAGE  = "://%s:%s/cgi-bin/management/manaRequest.cgi?subfunc=sysmonitor&count=%d&sid=%s";
    /**
     * Arguments are ip, port, count (int), sid, disk_select (int). Passing a string for either %d
     * throws IllegalFormatConversionException.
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
     * Same text as COMMAND_DASHBOARD_GET_BACKUP_STATION_STATUS. disk_select is a string that
     * precedes sid: ip, port, disk_select, sid.
     */
    String COMMAND_DASHBOARD_GET_DISK_USAGE = "://%s:%s/cgi-bin/management/chartReq.cgi?&chart_func=disk_usage&disk_select=%s&sid=%s";
    /**
     * disk_select is fixed to "all", so only ip, port and sid are filled.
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
     * Arguments are ip, port, sid.
     */
    String COMMAND_DISK_USAGE_GET_ALL_POOL_IDS_OR_HOST = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&extra_pool_index=1&sid=%s";
    /**
     * poolID precedes sid: ip, port, poolID, sid.
     */
    String COMMAND_DISK_USAGE_GET_POOL_INFO_BY_POOL_ID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Pool_Info=1&poolID=%s&sid=%s";
    /**
     * Identical to COMMAND_DISK_USAGE_GET_POOL_INFO_IS_LUN_OR_NOT. Arguments are ip, port, poolID,
     * sid.
     */
    String COMMAND_DISK_USAGE_GET_POOL_VOLUME_INFO_BY_POOL_ID = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Pool_Vol_Info=1&poolID=%s&sid=%s";
    /**
     * Same query as COMMAND_DISK_USAGE_GET_POOL_VOLUME_INFO_BY_POOL_ID, with the same argument
     * order.
     */
    String COMMAND_DISK_USAGE_GET_POOL_INFO_IS_LUN_OR_NOT = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&Pool_Vol_Info=1&poolID=%s&sid=%s";
    // Pool list for the dashboard disk usage
    String COMMAND_DASHBOARD_DISK_USAGE_GET_POOL_LIST = "://%s:%s/cgi-bin/disk/disk_manage.cgi?store=poolList&func=extra_get&extra_pool_index=1&sid=%s";
    /**
     * Arguments are ip, port, sid.
     */
    String COMMAND_DISK_MODEL_LIMITATION = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=model_get_limitation&sid=%s";

    /**
     * Same query as COMMAND_CHECK_STATIC_HDD except for the store parameter. Arguments are ip,
     * port, sid.
     */
    String COMMAND_DISK_VOLUME_IS_STATIC = "://%s:%s/cgi-bin/disk/disk_manage.cgi?func=extra_get&extra_vol_index=1&sid=%s";
    /**
     * The sid placeholder comes before volumeID, so the argument order is ip, port, sid, volumeID.
     */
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
     * Argument order: ip, port, sid, comment, create_priv, custom_quotasize, email, then a string
     * and int pair for each of gp, no_share, rd_share and rw_share. The oplocks, quota_en,
     * quota_type, recursive, set_application_privilege and vol_no values fall between those pairs
     * in the order shown. There are no a_* fields, path_type, priv_sname, send_mail or service
     * flags, so the argument list built for COMMAND_CREATE_USER does not fit this pattern.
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
     * Same pattern as COMMAND_CREATE_USER without the VIDEO_STATION flag. There is one int fewer
     * between PHOTO_STATION and vol_no, so the argument list must drop that value or every later
     * value shifts by one.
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
     * A query fragment with no placeholders. It begins with "&", so it must be appended after a
     * query that already has a "?".
     */
    String COMMAND_CREATE_USER_PARAMETER_RECURSIVE = "&recursive=1";
    /*Delete a User*/
    String COMMAND_DELETE_USER = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=user&sid=%s&apply=1&del_cnt=1&user_list=%s&delete_userhome=%s";
    /*Delete User(s)*/
    @Deprecated
    String COMMAND_DELETE_USERS = "://%s:%s/cgi-bin/priv/privRequest.cgi?subfunc=user&sid=%s&count=%d&apply=%d&del_cnt=%d&delete_userhome=%s&%s";
    /*Check User Name*/
    String COMMAND_CHECK_USERNAME = "://%s:%s/cgi-bin/wizReq.cgi?&wiz_func=user_create&action=check_user&sid=%s&uname=%s";
    /**
     * Unlike the other patterns, this holds no "://", host, port or cgi-bin path, only the script
     * name and query. It takes sid before uname.
     */
    String COMMAND_CHECK_USER = "wizReq.cgi?sid=%s&wiz_func=user_create&action=check_user&uname=%s";


    // User Groups
    /*Delete a User Group*/
    String COMMAND_DELETE_USER_GROUP = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=group&apply=1&del_cnt=1&group_list=%s";
    /*Delete User Group(s)*/
    String COMMAND_DELETE_USER_GROUPS = "://%s:%s/cgi-bin/priv/privRequest.cgi?sid=%s&subfunc=group&apply=1&del_cnt=%d&%s";
    /*Edit a User Group*/
    String COMMAND_EDIT_USER_GROUP = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=user_group_edit&action=user_group_edit&username=%s&select_group_len=%d&unselect_group_len=%d&sid=%s";
    /**
     * The %s sits directly before the key "users_count", so it must be empty or end in "&". For
     * example, "u=a&" and 1 give "&u=a&users_count=1", while "u=a" and 1 give "&u=ausers_count=1".
     * Order: ip, port, sid, new_groupname, select_user, prefix, count.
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
     * Differs from COMMAND_DISABLE_MULTIMEDIA_STATION only by chk_Qphoto=1. Both take ip, port,
     * count (int), sid.
     */
    String COMMAND_ENABLE_MULTIMEDIA_STATION =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qmultimedia&apply=1&count=%d&sid=%s&chk_Qphoto=1";    //%s: ip, %s: port, %d: dc, %s: sid
    /**
     * Same request as the enable pattern with the chk_Qphoto flag left out.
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
     * Query fragment for COMMAND_DISABLE_FTP_SERVICE, filled with three strings: rdo_unicode,
     * rdo_anonymous and rdo_prange.
     */
    String COMMAND_DISABLE_FTP_SERVICE_PARAMS = "&rdo_unicode=%s&rdo_anonymous=%s&rdo_prange=%s";

    /**
     * qname precedes sid: ip, port, qname, sid. The apply value is fixed in the pattern.
     */
    String COMMAND_CLEAR_QPKG_PROGRESS_LOG = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=20&qname=%s&sid=%s";

    /**
     * Constant fragment appended after a COMMAND_ENABLE_FTP_SERVICE URL. It takes no arguments.
     */
    String COMMAND_ENABLE_FTP_SERVICE_PARAMS_CHK_PROT_SSL = "&chk_prot_ssl=checkbox";

    /**
     * Constant fragment appended after a COMMAND_ENABLE_FTP_SERVICE URL. It takes no arguments.
     */
    String COMMAND_ENABLE_FTP_SERVICE_PARAMS_CHK_PROT_STANDARD = "&chk_prot_standard=checkbox";

    /**
     * Differs from COMMAND_DISABLE_DOWNLOAD_STATION_SERVICE only by chk_Qdownload=1.
     */
    String COMMAND_ENABLE_DOWNLOAD_STATION_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=qdownload&apply=1&chk_Qdownload=1&count=%d&sid=%s";    //%s: ip, %s: port,  %d: dc, %s: sid
    /**
     * Same request as the enable pattern without chk_Qdownload. Arguments are ip, port, count
     * (int), sid.
     */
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
     * Seven strings: ip, port, sid, QDLNA_name, chk_QDLNA, chk_UPnP, chk_UPnP_web.
     */
    String COMMAND_ENABLE_DLNA_TWONKY_MEDIA = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s&apply=1&QDLNA_name=%s&chk_QDLNA=%s&chk_UPnP=%s&chk_UPnP_web=%s";
    /**
     * Five strings: ip, port, sid, QDLNA_name, chk_QDLNA.
     */
    String COMMAND_ENABLE_DLNA_MEDIA_SERVER = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s&apply=1&QDLNA_name=%s&chk_QDLNA=%s";
    //Disabling DLNA Media Server
    String COMMAND_DISABLE_DLNA_MEDIA_SERVER = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s&apply=1&chk_UPnP=%s&chk_UPnP_web=%s";
    /*Disabling DLNA Twonky for QNAP Case(Twonky OFF)*/
    String COMMAND_DISABLE_QNAP_CASE_BY_QNAP_ON_TWONKY_OFF = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1";
    /**
     * Same text as COMMAND_DISABLE_QNAP_CASE_BY_QNAP_ON_TWONKY_OFF. Arguments are ip, port, sid.
     */
    String COMMAND_DISABLE_TWONKY_CASE_BY_QNAP_OFF_TWONKY_ON = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1";
    /**
     * Same query as the two patterns above without the "&" after "?". Arguments are ip, port, sid.
     */
    String COMMAND_DISABLE_DLNA_TWONKY_MEDIA = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=upnp&sid=%s&apply=1";
    /**
     * Both UPnP flags are fixed to 1, so only ip, port and sid are filled.
     */
    String COMMAND_DISABLE_QNAP_CASE_BY_QNAP_ON_TWONKY_ON = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_UPnP=1&chk_UPnP_web=1";
    /**
     * chk_QDLNA is fixed to 1, and QDLNA_name follows sid: ip, port, sid, name.
     */
    String COMMAND_DISABLE_TWONKY_CASE_BY_QNAP_ON_TWONKY_ON = "://%s:%s/cgi-bin/application/appRequest.cgi?&subfunc=upnp&sid=%s&apply=1&chk_QDLNA=1&QDLNA_name=%s";
    /*Disabling Telnet and SSH Service*/
    String COMMAND_DISABLE_SSH_AND_ENABLE_TELNET = "://%s:%s/cgi-bin/net/networkRequest.cgi?subfunc=tel_ssh&apply=1&sid=%s&chk_telnet=1&txt_telnet=%s";
    /**
     * Same request as COMMAND_DISABLE_SSH_AND_ENABLE_TELNET without chk_telnet and txt_telnet. It
     * takes only ip, port, sid.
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
     * Eleven strings: ip and port, then device_type through device_name in the order shown, with
     * sid last. Device name and OS version text need encoding.
     */
    String COMMAND_CREATE_PN_PAIR = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=notification&apply=pushNotificationCreate&device_type=%s&os_type=%s&os_version=%s&app_id=%s&app_version=%s&user_name=%s&device_and_app_id=%s&language=%s&enable=%s&device_name=%s&sid=%s";
    /**
     * pair_id precedes sid: ip, port, pair_id, sid.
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
     * Only ip and port are filled. This pattern carries no sid parameter.
     */
    String COMMAND_CHECK_SYSTEM_INITIALIZE = "://%s:%s/cgi-bin/quick/quick.cgi?todo=get_all";

    /*Disabling Surveillance Station Service*/
    String COMMAND_DISABLE_SURVEILLANCE_STATION_SERVICE =
            "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=survielance&apply=1&count=%d&sid=%s";    //%s: ip, %s: port, %d: dc, %s: sid
    /**
     * qname and apply are fixed in the pattern, so only ip, port and sid are filled.
     */
    String COMMAND_DISABLE_SURVIELANCE_STATION_APP_CENTER =
            "://%s:%s/cgi-bin/application/appRequest.cgi?apply=4&qname=SurveillanceStation&subfunc=qpkg&sid=%s";    //%s: ip, %s: port, %s: sid
}
