/*
 * Holds the minimum version strings that feature and login checks are measured against, all in the
 * dotted three-part form that QCL_FirmwareParserUtil reduces versions to before comparing. Every
 * member is a public static final String, so each is a compile-time constant that javac copies
 * into the classes that read it, and those classes must be rebuilt after a value changes. A few
 * constants are defined from others instead of from a literal, so editing the source constant
 * moves them with it.
 */
package com.lanmetro.common.library.util;

public class QCL_FirmwareLimit {

    /**
     * here are nas firmware limiatation
     */
    /**
     * this is firmware limit version for Qumagie
     */
    public final static String LOGIN_QUMAGIE_FW_LIMIT = "4.4.1";

    public final static String LOGIN_QUMAGIE_APP_VERSION_LIMIT = "1.0.0";

    public final static String QUMAGIE_WEB_LIMIT_2_0_0 = "2.0.0";

    public final static String QUMAGIE_WEB_TRANSCODING_SETTING_LIMIT = "1.7.0";

    public final static String QUMAIGE_FW_LIMIT_STACK = "1.4.0";

    public final static String QUMAGIE_REMAKE_TIMELAPSE_VIDEO_SUPPORT_LIMIT = "1.6.0";

    public final static String QUMAGIE_MERGE_AS_TIMELAPSE_SET_SUPPORT_LIMIT = "1.6.0";

    public final static String QUMAGIE_INSTANT_UPLOAD_TIMELAPSE_BURST_ALBUM_SUPPORT_LIMIT = "1.3.0";

    public final static String QUMAGIE_SMART_SEARCH_LIMIT = "1.6.0";

    public final static String QUMAGIE_EVENT_SUPPORT_LIMIT = "1.4.0";

    public final static String QUMAGIE_FAVORITE_SUPPORT_LIMIT = "1.4.0";

    public final static String LOGIN_QSIRCH_FW_LIMIT = "4.3.6";

    public final static String QUMAGIE_SEARCH_THING_LIMIT = "1.6.0";

    public final static String QUMAGIE_SUGGESTS_SUPPORT_LIMIT = "10.0.0";

    public final static String QUMAGIE_MSP_CHECK_LIMIT = "1.6.0";

    /**
     * The plain and lite QPhoto login limits differ, so a firmware at 3.8.x would pass a
     * same-or-newer check against the lite limit but not against this one.
     */
    public final static String LOGIN_QPHOTO_FW_LIMIT = "4.0.0";
    public final static String LOGIN_QPHOTOLITE_FW_LIMIT = "3.8.0";

    /**
     * The FW suffixes on the names below match the major and minor parts of their values, so keep
     * name and value in step when either changes.
     */
    public final static String QPHOTO_VERSION_CONTROL = "4.0.0";
    public final static String QPHOTO_VERSION_CONTROL_FW4_1 = "4.1.0";
    public final static String QPHOTO_VERSION_CONTROL_FW4_2 = "4.2.0";
    public final static String QPHOTO_VERSION_CONTROL_FW5_4 = "5.4.0";

    public final static String QPHOTO_DMC_SUPPORT = "4.2.0";

    /**
     * The sub-album limit sits one minor step above the album limit that follows, so with
     * validNASFWversion a firmware of 5.7.3 passes the album check but fails this one.
     */
    public final static String QPHOTO_INSTANT_UPLOAD_TIMELAPSE_BURST_SUB_ALBUM_LIMIT = "5.8.0";

    public final static String QPHOTO_INSTANT_UPLOAD_TIMELAPSE_BURST_ALBUM_SUPPORT_LIMIT = "5.7.0";

    /**
     * The third part has two digits, and extractNumericNASFirmwareVersion keeps all three parts as
     * written, so "6.0.19" is passed on unchanged and compared part by part rather than as text.
     */
    public final static String QPHOTO_SUPPORT_SET_MMC_SOURCE = "6.0.19";

    //QPhoto Realtime Transcode
    /**
     * realtime transcoding support multi resolution version number
     */
    public final static String VIDEO_REALTIME_TRANSCODE_MULTI_RESOLUTION_FW_LIMIT = "4.1.1";
    /**
     * Seek support starts one patch step above the multi-resolution limit just before it, so a
     * firmware of 4.1.1 meets that limit only.
     */
    public final static String VIDEO_REALTIME_TRANSCODE_SUPPORT_SEEK_FW_LIMIT = "4.1.2";

    public final static String VIDEO_TRANSCODE_MORE_MULTI_RESOLUTION_FW_LIMIT = "4.1.0";
    public final static String VIDEO_TRANSCODE_MULTI_RESOLUTION_FW_LIMIT = "4.0.2";


    public final static String SHARE_LINK_MULTIPLE_FILE_SUPPORT_FW_LIMIT = "4.1.0";

    public final static String SYSTEM_QSYNC_NEWVERSION_LIMIT = "4.3.0";

    public final static String SYSTEM_MULTI_ZONE_VERSION_LIMIT = "4.2.0";

    public final static String LOGIN_QSYNC_FW_LIMIT = "4.3.4";
    public final static String LOGIN_QSYNC_STATION_LIMIT = "3.0.0";

    public final static String LOGIN_QFILE_FW_LIMIT = "4.0.0";
    public final static String LOGIN_QFILE_GENERIC_FW_LIMIT = "3.8.0";
    /**
     * Firmware strings with a letter prefix still meet this after parsing, because
     * extractNumericNASFirmwareVersion strips letters from each dot part, so "v1.1.2" becomes
     * "1.1.2".
     */
    public final static String LOGIN_QFILE_ES_FW_LIMIT = "1.1.2";
    public final static String LOGIN_QFILE_FUJITSU_FW_LIMIT = "3.8.0";

    public final static String LOGIN_QFILE_PREMISSION = "4.0.0";

    public final static String LOGIN_QGET_FW_LIMIT = "4.0.0";
    public final static String LOGIN_QGET_2_2_0_FW_LIMIT = "4.2.0";

    public final static String VIDEO_TRANSCODE_NORMAL_USER_SHARE_LINK_FW_LIMIT = "4.1.0";

    public final static String LOGIN_QVIDEO_FW_LIMIT = "4.1.0";

    public final static String LOGIN_STATION_USE_SYSTEM_PORT_FW_LIMIT = "4.0.0";

    public final static String LOGIN_QMAIL_FW_LIMIT = "4.2.2";

    public final static String LOGIN_TUTK_FW_LIMIT = "4.0.0";

    public final static String LOGIN_QMANAGER_FW_LIMIT = "4.0.0";
    public final static String LOGIN_QMANAGER_GERERIC_FW_LIMIT = "3.8.0";
    public final static String LOGIN_QMANAGER_FUJITSU_FW_LIMIT = "4.0.0";

    public final static String LOGIN_QMUSIC_FW_LIMIT = "4.0.0";

    public final static String SUPPORT_TRANSCODE_GET_STATUS_FW_LIMIT = "4.2.1";
    public final static String SUPPORT_SELECT_VOLUME_INSTALL_STATION_FW_LIMIT = "4.2.1";

    /**
     * Deprecated constants still compile and are inlined as before; the annotation only makes the
     * compiler warn where they are used.
     */
    @Deprecated
    public final static String LOGIN_QPHOTO_WEBSOCKET_FW_LIMIT 	= "4.3.0";
    @Deprecated
    public final static String LOGIN_QPHOTO_WEBSOCKET_EX_FW_LIMIT	= "4.3.3";
    public final static String LOGIN_QMEDIA_TV_FW_LIMIT			=	"4.3.0";
    public final static String VIDEO_STATION_HLS_SUPPORT_STATION_LIMIT=	"5.2.0";
    /**
     * The Cayin player and File Station Cayin limits share a value but are separate literals, so
     * changing one leaves the other as it is.
     */
    public final static String CAYIN_PLAYER_FW_LIMIT			=	"4.5.1";
    public final static String FILE_STATION_CAYIN_FW_LIMIT			=	"4.5.1";
    public final static String FILE_STATION_CAYIN_INSTALL_GUIDE_FW_LIMIT			=	"5.2.0";
    public final static String FILE_STATION_SUPPORT360_FW_LIMIT			=	"4.3.4";
    public final static String FILE_STATION_QENC_FW_LIMIT 				= "4.4.1";
    public final static String FILE_STATION_VIDEO_STREAMING_LIMIT 				= "3.8.0";
    public final static String FILE_STATION_UPLOAD_MD5_FILE_VERIFICATION				="5.1.0";
    public final static String FILE_STATION_SEARCH_FW_LIMIT = "4.0.0";

    public final static String FILE_STATION_SORT_NATURAL_SUPPORT_FW_LIMIT = "4.1.0";

    public final static String FILE_STATION_RENAME_FW_LIMIT = "4.3.0";

    public final static String FILE_STATION_CYPHER_SHARE_FOLDER_WITH_64 = "4.5.4";

    public final static String QMAIL_DRAFT_CONTENT_STATION_LIMIT = "1.0.2";

    public final static String QMAIL_INSTANT_BACKUP_SWITCH_LIMIT = "1.1.0";

    public final static String QMAIL_SHARELINK_SSL = "1.4.0";

    /**
     * This Video Station limit is higher than the 5.0.0 limits below it, so a station at 5.2.0
     * passes those but not this one.
     */
    public final static String QVIDEO_STATION_5_CAYIN_LIMIT = "5.5.3";


    public final static String QVIDEO_STATION_5_SUPPORT_STATION_LIMIT = "5.0.0";
    public final static String QVIDEO_STATION_5_SHARE_LINK_STATION_LIMIT = "5.0.0";
    public final static String QVIDEO_MULTIZONE_PLAY_WITH_JUMP_STATION_LIMIT = "2.5.2";

    public final static String QVIDEO_DETAIL_CLASSIFICATION_ADD_KTV_STATION_LIMIT = "2.4.2";

    /**
     * The app and station limits for advanced subtitles are kept as two constants one patch step
     * apart, and neither is derived from the other.
     */
    public final static String QVIDEO_ADVANCED_SUBTITLE_APP_LIMIT = "2.3.1";
    public final static String QVIDEO_ADVANCED_SUBTITLE_STATION_LIMIT = "2.3.0";

    public final static String QVIDEO_DEFAULT_UPLOAD_PATH_NO_SLASH_STATION_LIMIT = "5.0.0";

    public final static String QVIDEO_KICK_OFF_RECENTLY_STATION_LIMIT = "5.0.0";

    /**
     * qvideo recntly limitation
     */
    public final static String QVIDEO_RECENTLY_CHECK_FW_LIMIT_FW4_2 = "4.2.0";

    /**
     * Mediaconsole version control
     */
    public final static String FW_MEDIACONSOLE_BUILD_IN = LOGIN_QUMAGIE_FW_LIMIT;

    /**
     * The MP3 and WAV limits share "4.1.2" but are separate literals, so either can move alone.
     */
    public final static String QMUSIC_REALTIME_TRANSCODE_SUPPORT_MP3_LIMIT = "4.1.2";

    public final static String QMUSIC_REALTIME_TRANSCODE_SUPPORT_WAV_LIMIT = "4.1.2";

    /**
     * Holds the same value as FIRMWARE_LIMIT_QTS_4_5_1 below but does not refer to it.
     */
    public final static String FW_TRANSCODING_CHECK = "4.5.1";

    /**
     * Each FIRMWARE_LIMIT_QTS_ name spells its own value, so the name must change if the value
     * does; the list is not kept in ascending order.
     */
    public final static String FIRMWARE_LIMIT_QTS_4_0_0 = "4.0.0";

    public final static String FIRMWARE_LIMIT_QTS_4_1_0 = "4.1.0";

    public final static String FIRMWARE_LIMIT_QTS_4_1_1 = "4.1.1";

    public final static String FIRMWARE_LIMIT_QTS_4_3_0 = "4.3.0";

    public final static String FIRMWARE_LIMIT_QTS_4_5_1 = "4.5.1";

    public final static String FIRMWARE_LIMIT_QTS_4_5_0 = "4.5.0";

    public final static String FIRMWARE_LIMIT_QTS_5_0_0 = "5.0.0";

    public final static String FIRMWARE_LIMIT_QTS_5_0_1 = "5.0.1";

    public final static String FIRMWARE_LIMIT_QTS_5_3_0 = "5.3.0";

    /**
     * FIRMWARE_UPDATE_CHECK_VER3 below is defined from this constant, so a new value here moves
     * that limit too.
     */
    public final static String FIRMWARE_LIMIT_QTS_5_1_0 = "5.1.0";

    /**
     * this is firmware limit for push notification
     */
    public final static String SUPPORT_QTS_PUSH_NOTIFICATION = "4.2.0";


    /**
     * Firmware Update check ver3 limitation
     */
    public final static String FIRMWARE_UPDATE_CHECK_VER3 = FIRMWARE_LIMIT_QTS_5_1_0;

    public final static String QMUSIC_AIRPLAY_DLNA_SUPPORT_LIMIT = "4.2.0";

    public final static String QMUSIC_FREQUENTLY_PLAY_SUPPORT_LIMIT = "4.0.0";

    public final static String QMUSIC_PUBLIC_PLAYLIST_MANAGER_CONTROL_LIMIT = "4.1.0";

    /**
     * Support to empty trash can
     */
    public final static String QMUSIC_FILE_OPERATION_CLEAR_TRASH_CAN_SUPPORT_LIMIT = "4.0.0";
    /**
     * Support to delete file permanently
     */
    public final static String QMUSIC_FILE_OPERATION_DELETE_FILE_SUPPORT_LIMIT = "4.0.0";
    /**
     * Move selected music file to share/Public
     */
    public final static String QMUSIC_FILE_OPERATION_MOVE_TO_PUBLIC_AREA_SUPPORT_LIMIT = "4.0.0";
    /**
     * Support to recovery file to original folder
     */
    public final static String QMUSIC_FILE_OPERATION_RECOVERY_FILE_SUPPORT_LIMIT = "4.0.0";
    /**
     * Move file from shared/Public to private collection music
     */
    public final static String QMUSIC_FILE_OPERATION_MOVE_TO_PRIVATE_COLLECTION_SUPPORT_LIMIT = "4.0.0";

    public final static String QMUSIC_SORTING_SUPPORT_LIMIT = "4.0.0";

    public final static String QMUSIC_REALTIME_TRANSCODE_SUPPORT_FLV_LIMIT = "3.8.0";

    /**
     * Defined from LOGIN_QPHOTO_FW_LIMIT, so it is "4.0.0" now and follows any change there; as a
     * constant expression it is still inlined into callers.
     */
    public final static String QMUSIC_RATING_SUPPORT_LIMIT = LOGIN_QPHOTO_FW_LIMIT;

    /**
     * music support bluetooth control
     */
    public final static String QMUSIC_BLUETOOTH_SUPPORT_LIMIT = "4.2.0";

    public final static String QPHOTO_VIEDO_REALTIME_TRANSCODING_SEEK_AND_SUBTITLE_SUPPORT_VERSION = "4.2.0";


}
