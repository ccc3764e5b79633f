package com.zendavel.mobile.qumagieV2.data.file;

/**
 * Compile-time feature switches; being static final boolean constants, code behind a false flag is
 * dropped at build time, so changing one requires a rebuild.
 */
public interface IFDEF {

    public static final boolean ENABLE_HBS_CHECK = true;
    public static final boolean OFFLINE_BROWSING_SINGLE_LAYER = true;                       // Single layer of offline browsing
    public static final boolean ENABLE_MANAGE_EXTERNAL_STORAGE = true;                      // Enable manage external storage (for Android 11+)
    public static final boolean SAF_CHOOSE_SD_ROOT = true;                                  // SD card choose root only

    public static final boolean ENABLE_SHOW_CASE = true;                                    // Enable show cases on some page

    public static final boolean ENABLE_TUTK_POWER_SAVE = true;                              // Enable power saving mode to save battery
    public static final boolean ENABLE_WHITE_LIST_OF_BATTERY_OPTIMIZE = true;               // Enable battery optimize white list
    public static final boolean ENABLE_SMART_DELETE = true;
    public static final boolean ENABLE_SMART_DELETE_CENTER_UI = true;
    public static final boolean ENABLE_STREAM_TO = false;                                   //hide StreamTo menu
    public static final boolean ENABLE_AIRPLAY_DLNA = false;                                //do not show VideoBrowsedActivity Cast icon
    public static final boolean ENABLE_SUPPORT_SINGLE_LOGIN_QID = true;                     // Support single QNAP ID login
    public static final boolean ENABLE_SYNC_FAB = false;                                    // Sync folder Floating Action Button
    public static final boolean ENABLE_RESCAN_FOLDERSYNC = false;                           // Rescan folderSync, for debugging
    public static final boolean ENABLE_EDIT_NAS = true;                                     // enable edit NAS item
    public static final boolean ENABLE_OVERVIEW_NAS_PROFILE_MODIFY = false;                 // Enable modify NAS profile from overview page
    public static final boolean ENABLE_MULTIPART_UPLOAD = false;                            // Multipart upload handler

    public static final boolean ENABLE_SEND_EVENT_ON_BAD_FILE_OBSERVER = true;
    public static final boolean ENABLE_BUG_206_MANTIS_54878 = true;
    public static final boolean ENABLE_AUTO_PHOTO_UPLOAD = false;                           // Disable auto photo upload feature
    public static final boolean ENABLE_CAYIN_VIDEO_TRANSCODE = true;                        // Enable cayin video transcode

    public static final boolean ENABLE_FORCE_REMEMBER_LOGIN_PASSWD = true;
    static final boolean ENABLE_GET_METADATA_WHEN_TRANSFER_LIMIT = true;                    // get file's creation time, modify time , size when user's file name in nas longer than 200(can't create file in local)

    public static final boolean UI_USE_FLOATING_BUTTON_ON_PAIR_FOLDER_FRAGMENT = false;     // display "JOB" UI only
    public static final boolean UI_SHOW_REMAINING_ITEMS = true;                             // UI remaining items
    public static final boolean UI_SHOW_PENDING_ITEMS = false;                                // UI pending items [ strange when starting item ]
    public static final boolean ENABLE_START_ALL_TASK = false;                              // start all tasks in foldersync fragment, for debugging

    public static final boolean ENABLE_IS_DELETE_SERVER_AFTER_UNPAIR = false;                //enable is_delete_server not by watch folder
    public static final boolean ENABLE_SET_PARENT_FOLDER_ENABLE_OFFLINE = false;             //default not to set parent folder as enable_offline
    public static final boolean ENABLE_SET_PARENT_FOLDER_DISABLE_OFFLINE = false;            //default not to set parent folder as disable_offline
    public static final boolean ENABLE_RESCAN_EACH_FOLDER_PAIR = true;                       //enable clients can re-scan each folder pair which can run now or reset task
    public static final boolean ENABLE_FOLDER_SYNC_SELECT_SUB_FOLDER = true;
    public static final boolean ENABLE_CHECK_APP_UPDATE = true;

    public static final boolean ENABLE_CGI_SUPPORT_SUB_FOLDER = true;
    public static final boolean ENABLE_CHECK_LARGE_FILES_IN_ONE_FOLDER = true;
    public static final boolean ENABLE_EXEC_FULL_SCAN_WHEN_INSERT_DIFF_SDCARD = true;
    public static final boolean ENABLE_GET_QSYNC_LOG_WITH_MULTIPLE_SHARE_FOLDER = true;
    public static final boolean ENABLE_TEAMFOLDER_CAN_SET_AS_SUB_FOLDER = true;
    public static final boolean ENABLE_FOLDERSYNC_FRAGMENT_ITEM_SHOW_SUB_ICON = false;
    public static final boolean ENABLE_FOLDER_STATUS_OK_UNTIL_TASK_COMPLETE = false;
    public static final boolean ENABLE_LOCAL_FOLDER_COPY = false;
    public static final boolean ENABLE_MIGRATE_NAS = false;
    public static final boolean ENABLE_SYNC_METHOD = true;
    public static final boolean ENABLE_SELECTED_SYNC_FOLDER = false;  //sync selected sub folder from nas or local

    /**
     * Nested group for switches meant only for debugging builds.
     */
    public interface DEBUG_ONLY {
        public static final boolean ENABLE_AUTOSYNC_DEBUG_OPTION = false;                        // Enable AutoSync debug option
    }
}
