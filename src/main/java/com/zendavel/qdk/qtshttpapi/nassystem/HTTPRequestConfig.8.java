package com.zendavel.qdk.qtshttpapi.nassystem;

/**
 * String and integer constants for HTTP request keys and return keys used by the NAS system API.
 */
public interface HTTPRequestConfig {

    //RTRR
    public static final String RTRR_START_STOP_JOB_RETURNKEY_JOB_LIST = "job_list";
    /**
     * Every field here is a compile-time constant, so Java copies its value into each class that
     * reads it. After changing a value, recompile those classes too, or they keep the old string.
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
    /**
     * This value is snake_case while most of its neighbours are camelCase. The casing is part of
     * the string and is kept as written.
     */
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
    static public final String SYSTEM_INFOMATION_RETURNKEY_CUSTOMMODELNAME = "customModelName";
    static public final String SYSTEM_INFOMATION_RETURNKEY_DISPLAYMODELNAME = "displayModelName";
    static public final String SYSTEM_INFOMATION_RETURNKEY_INTERNALMODELNAME = "internalModelName";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SERVER_NAME = "server_name";
    static public final String SYSTEM_INFOMATION_RETURNKEY_DISK_NUM = "disk_num";
    static public final String SYSTEM_INFOMATION_RETURNKEY_TOTAL_MEMORY = "total_memory";
    static public final String SYSTEM_INFOMATION_RETURNKEY_FREE_MEMORY = "free_memory";

    static public final String SYSTEM_INFOMATION_RETURNKEY_SYS_TEMPC = "sys_tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_SYS_TEMPF = "sys_tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_CPU_TEMPC = "cpu_tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_CPU_TEMPF = "cpu_tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_CPU_USAGE = "cpu_usage";

    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_NUM = "m2_disk_num";
    /**
     * The c and f endings here and throughout this block are distinct keys. Each of the pair is
     * read by its own constant.
     */
    static public final String SYSTEM_INFOMATION_RETURNKEY_TEMPC = "tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_TEMPF = "tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_TEMPC = "m2_disk_tempc";
    /**
     * Each reading has a single key and a separate _LIST key, for example "m2_disk_tempc" and
     * "m2_disk_tempc_list". They are distinct strings and are not interchangeable.
     */
    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_TEMPC_LIST = "m2_disk_tempc_list";
    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_TEMPF = "m2_disk_tempf";
    static public final String SYSTEM_INFOMATION_RETURNKEY_M2_DISK_TEMPF_LIST = "m2_disk_tempf_list";

    /**
     * The PCIe keys start with a mixed-case "PCIe_" prefix, unlike the lower-case prefixes of the
     * other hardware keys.
     */
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_INSTALLED = "PCIe_installed";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_DISK_NUM = "PCIe_disk_num";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_TEMPC = "PCIe_tempc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_ENC = "PCIe_enc";
    static public final String SYSTEM_INFOMATION_RETURNKEY_PCIE_ENC_LIST = "PCIe_enc_list";
    /**
     * The name spells ALISAS, but the value is "PCIe_pd_alias". The string, not the constant name,
     * is what is used as the key.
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
    static public final String SYSTEM_INFOMATION_RETURNKEY_HD_PD_ALISAS = "hd_pd_alias";
    /**
     * This and the ALISAS constant just above both hold "hd_pd_alias", so code using either name
     * reads the same key. Changing only one of them would make the two names point at different
     * keys.
     */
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
     * These START_STOP_JOB keys repeat values from the RTRR_START_STOP_JOB block, such as
     * "job_list", "job_entry" and "job_id". They are separate constants, so editing one block
     * leaves the other on the old string.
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
    /**
     * The value is spelled "host_vender", as is the constant name.
     */
    public static final String START_STOP_JOB_RETURNKEY_HOST_VENDER = "host_vender";
    public static final String START_STOP_JOB_RETURNKEY_HOST_MODEL = "host_model";
    public static final String START_STOP_JOB_RETURNKEY_HOST_VID = "host_vid";
    public static final String START_STOP_JOB_RETURNKEY_JOB_UUID = "job_uuid";

    /**
     * "result" is a generic key name. It is held only by this constant in this file.
     */
    static public final String SHARED_FOLDER_UNLOCK_RETURNKEY_GQMASTER = "gqMaster";
    static public final String SHARED_FOLDER_UNLOCK_RETURNKEY_RESULT = "result";

    //SystemServiceInfo
    static public final String SYSTEM_SERVICE_RETURNKEY_QDOWNLOAD_ENABLED = "QDownloadEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_DOWNLOAD_ENABLED = "downloadEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_QPHOTO_ENABLED = "qphotoEnabled";
    static public final String SYSTEM_SERVICE_RETURNKEY_QMULTI_MEDIA_ENABLED = "QMultimediaEnabled";
    /**
     * The value is "qsurveillanceEnable", without the trailing d in the constant name. Each value
     * is used exactly as written, whatever its constant is called.
     */
    static public final String SYSTEM_SERVICE_RETURNKEY_QSURVEILLANCE_ENABLED = "qsurveillanceEnable";
    /**
     * "modelName" here and "platform" below are also held by the system information and
     * surveillance status keys.
     */
    static public final String SYSTEM_SERVICE_RETURNKEY_MODEL_NAME = "modelName";
    static public final String SYSTEM_SERVICE_RETURNKEY_PLATFORM = "platform";
    static public final String SYSTEM_SERVICE_RETURNKEY_SHOW_YOICS = "showYOICS";
    static public final String SYSTEM_SERVICE_RETURNKEY_LAN_INFO = "lanInfo";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_IP_ADDRESS = "eth0Ipaddress";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_NETMASK = "eth0Netmask";
    static public final String SYSTEM_SERVICE_RETURNKEY_LAN_TYPE = "lanType";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_HWADDR = "eth0Hwaddr";
    /**
     * "MTU" is all upper case, unlike the other keys in this block.
     */
    static public final String SYSTEM_SERVICE_RETURNKEY_MTU = "MTU";
    static public final String SYSTEM_SERVICE_RETURNKEY_ETH0_SPEED = "eth0_speed";
    static public final String SYSTEM_SERVICE_RETURNKEY_DHCPSERVER_ENABLE = "dhcpserverEnable";
    static public final String SYSTEM_SERVICE_RETURNKEY_WORKGROUP = "workgroup";
    /**
     * Holds "version", and FIRMWARE_BUILD holds "build". The system information keys and the
     * firmware update keys use the same two strings.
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
    /**
     * The value has a lower-case i, as in "ftpMaxinstances".
     */
    static public final String SYSTEM_SERVICE_RETURNKEY_FTP_MAX_INSTANCE = "ftpMaxinstances";


    //SSHService instance
    static public final String SSH_SERVICE_RETURNKEY_SSHENABLED = "sshEnabled";
    static public final String SSH_SERVICE_RETURNKEY_SSHPORT = "sshPort";
    /**
     * Holds "sftpEnabled", although the constant name reads STFP.
     */
    static public final String SSH_SERVICE_RETURNKEY_STFPENABLED = "sftpEnabled";
    static public final String SSH_SERVICE_RETURNKEY_TELNETENABLED = "telnetEnabled";
    static public final String SSH_SERVICE_RETURNKEY_TELNETPORT = "telnetPort";

    //SurveillanceStatusinstance
    static public final String SURVEILLANCE_STATION_STATUS_RETURNKEY_DS_WORKABLE= "DSWorkable";
    static public final String SURVEILLANCE_STATION_STATUS_RETURNKEY_AUTHPASSED= "authPassed";
    static public final String SURVEILLANCE_STATION_STATUS_RETURNKEY_MODEL_NAME= "modelName";
    static public final String SURVEILLANCE_STATION_STATUS_RETURNKEY_PLATFORM= "platform";

    /**
     * The buzzer, shutdown and restart keys all hold "authPassed". So do the surveillance status,
     * start/stop job and discovery keys.
     */
    static public final String SYSTEM_BUZZER_RETURNKEY_AUTHPASSED = "authPassed";
    static public final String SYSTEM_SHUTDOWN_RETURNKEY_AUTHPASSED = "authPassed";
    static public final String SYSTEM_RESTART_RETURNKEY_AUTHPASSED = "authPassed";

    /**
     * "volno" is the only volume number key in this file. The share folder keys above use their
     * own volume names instead.
     */
    public static final String VOLUME_NUMBER = "volno";
    public static final String USER_GROUP_INFO = "group";
    public static final String USER_GROUP_NAME = "groupname";
    public static final String USER_GROUP_OWNGROUP = "ownGroup";
    public static final String USER_GROUP_COUNT = "count";
    /**
     * Holds "count", the same string as USER_GROUP_COUNT. Both names refer to one key.
     */
    public static final String USER_GROUP_USER_COUNT = "count";
    public static final String USER_GROUP_USER_ROOT = "userroot";

    public static final String SYSTEM_NAS_DISCOVERY_ETH = "eth";
    public static final String SYSTEM_NAS_DISCOVERY_NETWORKNUMBER = "NetworkNumber";
    public static final String SYSTEM_NAS_DISCOVERY_ALLMACADDRESS = "AllMacAddress";
    public static final String SYSTEM_NAS_DISCOVERY_AUTHPASSED = "authPassed";
    public static final String SYSTEM_NAS_DISCOVERY_MACADDRESS = "macAddress";

    /**
     * These are int codes, not string keys. ALL is 0, and INFO, WARNING and ERROR follow as 1, 2
     * and 3. Renumbering changes the value every user of these constants passes on.
     */
    public static final int SYSTEMMESSAGE_FILTERTYPE_ALL = 0;
    public static final int SYSTEMMESSAGE_FILTERTYPE_INFO = 1;
    public static final int SYSTEMMESSAGE_FILTERTYPE_WARNING = 2;
    public static final int SYSTEMMESSAGE_FILTERTYPE_ERROR = 3;
    
    public static final String SYSTEM_LOCATE_NAS_RETURNKEY_LOCATE_STATUS = "locate_status";

    /**
     * Unlike the other constants here, this value is the constant's own name in lower case.
     */
    public final static String SEND_DATA_TO_CALLBACK_GENERAL_KEY = "send_data_to_callback_general_key";
    
    //security level
    final static String SECURTY_LEVEL_QUFIREWALL_INSTALLED="qufirewall_installed";	
    final static String SECURTY_LEVEL_QUFIREWALL_ENABLED="qufirewall_enabled";		
    final static String SECURTY_LEVEL_RESULTSET="ResultSet";			
    /**
     * This and SECURTY_LEVEL_TYPE below both hold "type".
     */
    final static String SECURTY_LEVEL_SET_TO_ALLOW_OR_DENY_CONNECTION_TYPE = "type";
    final static String SECURTY_LEVEL_SET_TO_ALLOW_OR_DENY_CONNECTION_IP = "IP";
    final static String SECURTY_LEVEL_TYPE="type";

    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_BUILD = "build";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_FIRMWARE = "firmware";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_PATCH = "patch";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_VERSION = "version";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_UPDATESTATUS = "updateStatus";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_DOWNLOADPERCENT = "downloadPercent";
    static public final String UPDATE_FIRMWARE_VERSION_RETURN_KEY_BUILDTIME = "buildTime";


   
}
