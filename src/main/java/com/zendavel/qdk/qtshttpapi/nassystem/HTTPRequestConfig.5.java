package com.zendavel.qdk.qtshttpapi.nassystem;

/**
 * Every field here is implicitly public, static and final because it is declared in an interface,
 * so the repeated modifiers change nothing. Most values are literal key names, and a lookup finds
 * a key only when the value matches it character for character. The names mix camelCase,
 * snake_case, capitalised and underscore-separated styles, so copy them exactly as they stand.
 */
public interface HTTPRequestConfig{

    final public static String CPU_USAGE_RETURNKEY_CPUID = "cpuId";
    final public static String CPU_USAGE_RETURNKEY_CPU_COUNT = "cpu_count";
    final public static String CPU_USAGE_RETURNKEY_ITERM = "iterm";
    final public static String CPU_USAGE_RETURNKEY_USAGE = "usage";

    /**
     * The share-folder volume keys here share their values with the GET_HOME_FOLDER_ and
     * GET_CREATE_USER_INFO_ volume keys below. They are still separate constants.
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

    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_MAXCOUNT = "max_count";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_COUNT = "count";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_ISOMAXCOUNT = "iso_max_count";
    final public static String CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_ISOCOUNT = "iso_count";
    final public static String CREATE_SHARE_FOLDER_SUPPORT_SMB_ENCRYPT = "supportSMBEncrypt";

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
    final public static String DISK_USAGE_RETURNKEY_PROGRESS = "Progress";
    final public static String DISK_USAGE_RETURNKEY_LIMIT_THRESHOLD = "lv_threshold";
    final public static String DISK_USAGE_RETURNKEY_DISKINFO = "diskinfo";
    /**
     * "row" is also the value of two constants in the pool-info group. Each constant can be
     * changed on its own without affecting the others.
     */
    final public static String DISK_USAGE_RETURNKEY_ROW = "row";
    final public static String DISK_USAGE_RETURNKEY_VOLUME = "volume";
    final public static String DISK_USAGE_RETURNKEY_VOLUME_INFO = "Volume_Info";
    final public static String DISK_USAGE_RETURNKEY_VOLUME_TYPE = "volume_type";
    final public static String DISK_USAGE_RETURNKEY_VOL_NO = "vol_no";
    final public static String DISK_USAGE_RETURNKEY_VOL_LABEL = "vol_label";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_INFO = "pool_info";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_ROW = "row";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_ALLOCATED = "pool_allocated";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_FREESIZE = "pool_freesize";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_CAPACITY = "pool_capacity";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_USED = "pool_used";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_AVAILABLE = "pool_available";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_STATUS = "pool_status";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_POOL_THRESHOLD = "pool_threshold";
    /**
     * These volume keys repeat the values of DISK_USAGE_RETURNKEY_VOLUME_INFO, _VOLUME_TYPE,
     * _VOL_LABEL and _VOL_NO under separate names. Keep both sets in mind when a key changes.
     */
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOLUME_INFO = "Volume_Info";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOLUME_TYPE = "volume_type";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOL_LABEL = "vol_label";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOL_ALLOCATING = "vol_allocating";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_VOL_NO = "vol_no";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_LV_TYPE = "lv_type";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_ALLOCATED_BYTES = "allocated_bytes";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_FREESIZE_BYTES = "freesize_bytes";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_CAPACITY_BYTES = "capacity_bytes";
    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_TP_METADATA_SIZE = "tp_metadata_size";
    final public static String DISK_USAGE_RETURNKEY_DISK_INFO_LIST = "disk_info_list";
    /**
     * "freesize_bytes" is also the value of
     * DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_RETURNKEY_FREESIZE_BYTES. The two constants are
     * independent, so editing one leaves the other pointing at the old key.
     */
    final public static String DISK_USAGE_RETURNKEY_FREE_SIZE_BYTES = "freesize_bytes";

    final public static String DISK_USAGE_RETURNKEY_POOLID = "poolID";
    final public static String DISK_USAGE_RETURNKEY_POOLIST = "poolList";
    final public static String DISK_USAGE_RETURNKEY_POOL_ID_LIST = "poolIDList";
    final public static String DISK_USAGE_RETURNKEY_POOL_OWNER = "pool_owner";
    final public static String DISK_USAGE_RETURNKEY_POOL_STATUS = "pool_status";

    final public static String DISK_USAGE_GET_POOL_INFO_BY_POOL_ID_ROW = "row";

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
    final public static String DISK_USAGE_RETURNKEY_STORAGE_V2 = "storage_v2";

    /**
     * Unlike its neighbours, this value is a query-string fragment to append to a request URL, not
     * a key to look up. It starts with '&', so it only fits after an existing query string.
     */
    final public static String DISK_USAGE_COMMAND_KEY_LUN = "&type=lun";
    final public static String ENABLE_DISABLE_MEDIA_LIBRARY_RETURNKEY_MEDIALIB_ENABLE = "medialibEnable";
    final public static String ENABLE_DISABLE_MEDIA_LIBRARY_RETURNKEY_AUTHPASSED = "authPassed";
    final public static String ENABLE_DISABLE_MEDIA_LIBRARY_RETURNKEY_FIRMWARE_VERSION = "version";
    final public static String ENABLE_DISABLE_MEDIA_LIBRARY_RETURNKEY_FIRMWARE_BUILD = "build";

    /**
     * Both count constants in this pair hold "count", the same value as
     * CREATE_SHARE_FOLDER_RETURNKEY_SHARENUM_COUNT. Editing one does not change the others.
     */
    final public static String GET_ERROR_DATA_COUNT_RETURNKEY_COUNT = "count";
    final public static String GET_INFORMATION_DATA_COUNT_RETURNKEY_COUNT = "count";



    //EDIT JOB
    final public static String EDIT_JOB_LOAD_RETURNKEY_AUTHPASSED = "authPassed";
    /**
     * The value is matched literally, so changing its spelling changes which key is read, not just
     * how it is written here.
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
    /**
     * As with the other keys, the exact spelling of the value decides what is read. Keep it as it
     * is unless the responses change too.
     */
    final public static String GET_JOB_LIST_RETURNKEY_HOST_VENDER = "host_vender";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_MODEL = "host_model";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_ID_DEV_TYPE = "host_id_dev_type";
    /**
     * The constant name and its value are spelled differently. Only the value affects what is
     * read.
     */
    final public static String GET_JOB_LIST_RETURNKEY_HOST_BINDFVID = "host_bindvid";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_VID = "host_vid";
    final public static String GET_JOB_LIST_RETURNKEY_HOST_PARTITION = "host_partition";
    final public static String GET_JOB_LIST_RETURNKEY_DEVICE_NAME = "device_name";
    final public static String GET_JOB_LIST_RETURNKEY_JOB_ENDTIME = "job_endtime";
    final public static String GET_JOB_LIST_RETURNKEY_JOB_COUNTDOWN = "job_countdown";







    final public static String COMMAND_UPDATE_PN_PAIR = "://%s:%s/cgi-bin/sys/sysRequest.cgi?&subfunc=notification&apply=pushNotificationUpdate&device_type=%s&os_type=%s&os_version=%s&app_id=%s&app_version=%s&user_name=%s&device_and_app_id=%s&language=%s&enable=%s&device_name=%s&pair_id=%s&sid=%s";



    /**
     * This fragment begins with '&', so it must be appended after a URL that already has a query
     * string. It has one %s slot. For example, with "1" it becomes "&rolling=1".
     */
    public final static String COMMAND_SYSTEM_UPDATE_FIRMWARE_VERSION_TAG_ROLLING = "&rolling=%s";



    /**
     * "authPassed", "version" and "build" appear under several groups in this interface. Each
     * group has its own constant, so a change to one group's key does not carry over to the rest.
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


    public final static String DOWNLOAD_STATION_STATUS_RETURNKEY_DS_WORKABLE = "DSWorkable";
    public final static String DOWNLOAD_STATION_STATUS_RETURNKEY_MODEL_NAME = "modelName";
    public final static String DOWNLOAD_STATION_STATUS_RETURNKEY_PLATFORM = "platform";
    public final static String DOWNLOAD_STATION_STATUS_RETURNKEY_AUTHPASSED  = "authPassed";


    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_AUTHPASSED = "authPassed";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_HOSTNAME = "hostname";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_FIRMWARE_VERSION = "version";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_FIRMWARE_BUILD = "build";
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_TWONK_MEDIA_EXIST = "twonkymediaExist";
    /**
     * The second semicolon on this line and the next two is an empty declaration. Java accepts it
     * in an interface body, and it has no effect on the value.
     */
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_TWONK_MEDIA_ENABLE = "twonkymediaEnabled";;
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_TWONK_MEDIA_WEB_ENABLED = "twonkymediawebEnabled";;
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_QDMS_ENABLED = "qdmsEnabled";;
    public final static String ENABLE_DISABLE_DLNA_MEDIA_SERVER_RETURNKEY_QDMS_NAME = "qdmsName";

    /**
     * get hostname and external ip return value
     */
    public final static String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_STATUS = "status";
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
     * The value is "storage_v2", the same as DISK_USAGE_RETURNKEY_STORAGE_V2 and
     * DISCONNECT_EXTERNAL_STORAGE_DEVICE_DISK_PARTITION_RETURNKEY_STORAGE_V2. It does not follow
     * this constant's name.
     */
    public final static String GET_DEVICE_LIST_OF_EXTERNAL_STORAGE_DEVICE_RETURNKEY_NAS_TYPE = "storage_v2";

    public final static String DISCONNECT_EXTERNAL_STORAGE_DEVICE_DISK_PARTITION_RETURNKEY_STORAGE_V2 = "storage_v2";
    public final static String DISCONNECT_EXTERNAL_STORAGE_DEVICE_DISK_PARTITION_RETURNKEY_AUTHPASSED = "authPassed";

    /**
     * get ftp service status value
     */
    public static final String GET_FTP_SERVICE_STATE_RETURNKEY_FTPSERVERENABLED = "ftpServerEnabled";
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
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEYIS_ITUNE_WEB_ENABLED = "isituneWebEnabled";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNE_PASSWD_ENABLED = "itunePasswdEnabled";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNEAVAILABLE = "ituneAvailable";
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNE_PASSWD = "itunePassword";
    /**
     * The exact spelling of this value decides which key is read. Keep it in step with the
     * responses rather than with the constant name.
     */
    public final static String GET_ITUNES_SERVICE_STATE_RETURNKEY_ITUNE_WEB_PASSWD = "ituneWabPassword";


    /**
     * get create user info
     */
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME = "volume";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_STAT = "volumeStat";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_FREE_SIZE = "freeSize";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_VALUE = "volumeValue";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_MNG_STATUS = "volumeMngStatus";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_STATUS = "volumeStatus";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_FSTYPE = "fstype";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUMELIST = "volumeList";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_VOLUME_DISKS = "volumeDisks";
    /**
     * The value is the bare word "enable", which is shorter than the constant name suggests. A
     * lookup with it will match any "enable" key in whatever object it is applied to.
     */
    public final static String GET_CREATE_USER_INFO_RETURNKEY_QUOTA_ENABLE = "enable";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_QUOTA_SIZE = "quotaSize";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_OWN_CONTENT = "ownContent";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_RECYCLE_BIN_ENABLE = "recycleBinEnable";
    public final static String GET_CREATE_USER_INFO_RETURNKEY_QUOTA_INFO = "quotaInfo";
}
