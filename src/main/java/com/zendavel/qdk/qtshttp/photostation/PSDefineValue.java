/*
 * Holds the string and int constants that Photo Station requests and responses use, such as list
 * sources, home pages, sort keys, actions, color labels, file types, video resolutions and
 * thumbnail qualities. Most groups pair a set of public static final constants with a
 * source-retained @StringDef annotation that lists the allowed members. Android lint can then flag
 * a String argument outside the set, while nothing of the annotation is left at run time. The
 * values are the literal tokens that PSRequestConfig drops into its query templates, for example
 * MODE_DISPLAY as the action of a video play request and PS_TRUE as its real-time flag.
 */
package com.zendavel.qdk.qtshttp.photostation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The {@link PSDefineValue} define the values of common Photostation items 
 */
public class PSDefineValue {
    //Values of Common media source
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({All_ALBUM, All_ALBUM_TREE,NORMAL_ALBUM,NORMAL_ALBUM_TREE,
            SMART_ALBUM,SMART_ALBUM_TREE,TIMELAPSE_ALBUM,BURST_ALBUM,
            TRASH_CAN,ALBUM_PHOTOS,ALBUM_VIDEOS,TIMELINE,QSYNC,PHOTOS,
            VIDEOS,FOLDER_ITEM,FACE_ALBUM, FACE_ALBUM_TREE,FOLDER_VIDEOS,FOLDER_PHOTOS,
            FACE_PHOTOS,FACE_TIMELINE,All_MEDIA})
    public @interface PS_AlbumListType {}
    /**
     * List sources accepted where PS_AlbumListType is required; each value is the literal token
     * sent to the server, and as compile-time constants they can also serve as case labels in a
     * switch on a String.
     */
    public static final String All_ALBUM = "allAlbums";
    public static final String All_ALBUM_TREE = "allAlbumTree";
    public static final String NORMAL_ALBUM ="albums";
    public static final String NORMAL_ALBUM_TREE ="albumTree";
    public static final String SMART_ALBUM ="smartAlbums";
    public static final String SMART_ALBUM_TREE ="smartAlbumTree";
    public static final String TIMELAPSE_ALBUM ="timelapseAlbums";
    public static final String BURST_ALBUM ="burstAlbums";
    public static final String ALBUM_PHOTOS ="albumPhotos";
    public static final String ALBUM_VIDEOS ="albumVideos";
    public static final String TIMELINE ="timeline";
    /**
     * QSYNC is listed in both PS_AlbumListType and PS_ListType; in the latter it follows NORMAL
     * "0" and PRIVATE "1" as "2".
     */
    public static final String QSYNC ="2";
    public static final String PHOTOS ="photos";
    public static final String VIDEOS ="videos";
    public static final String FOLDER_ITEM ="folderItems";
    public static final String FOLDER_VIDEOS ="folderItems";
    public static final String FOLDER_PHOTOS ="folderPhotos";
    public static final String FACE_ALBUM ="faces";
    public static final String FACE_ALBUM_TREE ="faceTree";
    public static final String All_MEDIA ="allMedia";
    public static final String FACE_PHOTOS ="facePhotos";
    public static final String FACE_TIMELINE ="faceTimeline";
    public static final String TRASH_CAN ="trash";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_AlbumType {}

    /**
     * Home page values all begin with "#", and CLOUD_LINK_VALUE_NOT_INSTALL_OR_ENBALE shares the
     * PS_HomeType set with the DEFAULT_PAGE_ values even though its name differs in form.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({DEFAULT_PAGE_QSYNC, DEFAULT_PAGE_RECENT_TAKEN, DEFAULT_PAGE_RECENT_IMPORT,
            DEFAULT_PAGE_PRIVATE_COLLECTION,DEFAULT_PAGE_PHOTO, DEFAULT_PAGE_FOLDER, DEFAULT_PAGE_FOLDER_ROOT,
            DEFAULT_PAGE_FACE_ALBUM,DEFAULT_PAGE_ALBUM,DEFAULT_PAGE_RECYCLE, CLOUD_LINK_VALUE_NOT_INSTALL_OR_ENBALE})
    public @interface PS_HomeType {}
    public static final String DEFAULT_PAGE_QSYNC ="#qsync";
    public static final String DEFAULT_PAGE_RECENT_TAKEN ="#recentlyTaken";
    public static final String DEFAULT_PAGE_RECENT_IMPORT ="#recentlyImport";
    public static final String DEFAULT_PAGE_PRIVATE_COLLECTION ="#private";
    public static final String DEFAULT_PAGE_PHOTO ="#photo";
    public static final String DEFAULT_PAGE_FOLDER ="#folder";
    public static final String DEFAULT_PAGE_FOLDER_ROOT ="#folderRoot";
    public static final String DEFAULT_PAGE_FACE_ALBUM ="#face";
    public static final String DEFAULT_PAGE_ALBUM ="#album";
    public static final String DEFAULT_PAGE_RECYCLE ="#recycle";
    public static final String CLOUD_LINK_VALUE_NOT_INSTALL_OR_ENBALE ="#install";
    //Values of Common PS API
    public static final String ALBUM_ID_RECENTLY_IMPORTED = "-2";
    /**
     * The recent-photo album IDs are negative numbers held as strings, so they fit the %s slot of
     * PSRequestConfig.PS_SET_ALBUM_ID like any other album ID.
     */
    public static final String ALBUM_ID_RECENTLY_TAKEN = "-3";
    /**
     * Boolean flags are sent as "0" and "1"; formatVideoPlayString, for instance, formats PS_TRUE
     * into "&rt=%s" to get "&rt=1".
     */
    public static final String PS_FALSE ="0";
    public static final String PS_TRUE ="1";
    //Values of Common media source sort by rules

    public static final String SORT_BY_TYPE = "type";
    /**
     * Sort keys; all but SORT_BY_TYPE are members of PS_SORT_TYPE below, so lint flags
     * SORT_BY_TYPE where that annotation is required.
     */
    public static final String SORT_BY_TIMELINE = "timeline";
    public static final String SORT_BY_DATE_IMPORTED = "dbtime";
    public static final String SORT_BY_DATE_TAKEN = "time";
    public static final String SORT_BY_FILE_SIZE = "size";
    public static final String SORT_BY_TITLE = "name";
    public static final String SORT_BY_RATING = "rating";
    public static final String SORT_BY_COLOR = "color";
    public static final String SORT_BY_MODIFY_TIME = "modify";
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SORT_ORDER_ASC,SORT_ORDER_DESC})
    public @interface PS_SORT_ORDER {}
    public static final String  SORT_ORDER_ASC = "ASC";
    public static final String  SORT_ORDER_DESC = "DESC";
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SORT_BY_TIMELINE,SORT_BY_DATE_IMPORTED,SORT_BY_DATE_TAKEN,SORT_BY_FILE_SIZE,SORT_BY_TITLE,
            SORT_BY_RATING,SORT_BY_COLOR,SORT_BY_MODIFY_TIME})
    public @interface PS_SORT_TYPE {}
    public static final String ACTION_DOWNLOAD = "download";
    public static final String ACTION_ROTATE = "rotate";
    public static final String ACTION_SET_RATING = "setRatings";
    public static final String ACTION_SET_COLOR_LABEL ="setColorLabel";
    public static final String ACTION_SET_COMMENT ="setComment";
    public static final String ACTION_SET_TITTLE ="setTitle";
    public static final String ACTION_SET_KEYWORDS ="setKeyword";
    public static final String ACTION_GET_STATUS ="status";
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MOVE_TO_TRASH,PERMA_DELETE})
    public @interface PS_DeleteAction {}
    /**
     * MOVE_TO_TRASH is the same string as TRASH_CAN, so the list source and the delete action use
     * one token.
     */
    public static final String MOVE_TO_TRASH ="trash";
    public static final String PERMA_DELETE ="cleanFile";
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WHITE,YELLOW,RED,BLUE,GREEN,PURPLE,BROWN})
    public @interface PS_ColorLabel {}

    public static final String WHITE ="0";
    public static final String YELLOW ="1";
    public static final String RED ="2";
    public static final String BLUE ="3";
    public static final String GREEN ="4";
    public static final String BROWN ="5";
    public static final String PURPLE ="6";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_PHOTO,TYPE_VIDEO,TYPE_ALBUM,TYPE_FOLDER})
    public @interface PS_FileType {}

    /**
     * File type tokens; TYPE_PHOTO and TYPE_VIDEO are the case labels in
     * PSRequestConfig.formatThumbnailRequestString, and PS_ThumbType admits only TYPE_PHOTO and
     * TYPE_FOLDER.
     */
    public static final String TYPE_PHOTO ="photo";
    public static final String TYPE_VIDEO ="video";
    public static final String TYPE_ALBUM ="album";
    public static final String TYPE_FOLDER ="folder";

    /**
     * Orientation codes are not in angle order (0, 90, 180 and 270 map to "1", "8", "3" and "6"),
     * so pick the constant by name rather than deriving it from degrees.
     */
    public static final String ORIENTATION_ROTATE_0 ="1";
    public static final String ORIENTATION_ROTATE_90 ="8";
    public static final String ORIENTATION_ROTATE_180 ="3";
    public static final String ORIENTATION_ROTATE_270 ="6";

    public static final String HLS_CMD_KEEP_ALIVE ="keep_HLS_alive";
    public static final String HLS_CMD_STOP ="INTERRUPT_HLS";

	public static final String PS_DEFINE_ALBUM ="album";
	public static final String PS_DEFINE_FOLDER ="folder";
    public static final String PS_DEFINE_PHOTO ="photo";
    public static final String PS_DEFINE_VIDEO ="video";

    /**
     * Thumbnail modes fill the "&m=%s" slot in formatThumbnailRequestString, and MODE_DISPLAY is
     * also the "&a=%s" action in formatVideoPlayString.
     */
    public static final String MODE_DISPLAY ="display";
    public static final String MODE_DOWNLOAD ="download";


    public static final String PLAYER_STATUS_PLAY ="PLAY";
    public static final String PLAYER_STATUS_PAUSE ="PAUSE";
    public static final String PLAYER_STATUS_STOP ="STOP";

    public static final String DMC_STATUS_SUCCESS ="0";
    public static final String DMC_STATUS_RENDER_DEVICE_NOT_FOUND = "-4";

    public static final String DMC_ACTION_ADD_CONTENT ="addContent";

    /**
     * Filter prefixes end with "=", so a value is concatenated after them; FILTER_BY_DATE instead
     * ends with a %s placeholder and must go through String.format, e.g.
     * String.format(FILTER_BY_DATE, v) gives "&d=" followed by v.
     */
    public static final String FILTER_BY_RATING = "&m=";
    public static final String FILTER_BY_COLOR_LABEL = "&l=";
    public static final String FILTER_BY_FILE_SIZE = "&fs=";
    public static final String FILTER_BY_DESCRIPTION = "&md=";
    public static final String FILTER_BY_WIDTH = "&fw=";
    public static final String FILTER_BY_HEIGHT = "&fh=";
    public static final String FILTER_BY_MAKER = "&maker=";
    public static final String FILTER_BY_DATE = "&d=%s";
    public static final String FILTER_BY_TIME = "&r=";
    public static final String FILTER_BY_TITTLE = "&mt=";
    public static final String FILTER_BY_TAG = "&k=";

    public static final String FILTER_DELIMITER = ";";

    public static final String TAG_TYPE_ALL_TAGGED = "//tagged";
    public static final String TAG_TYPE_UNTAGGED = "//untagged";

    public static final String PS_QSYNC_FOLDER_POST_FIX = "/.Qsync/";
    /**
     * TIMELINE_ITEM_COUNT_ALL and FACE_TIMELINE_ITEM_COUNT_ALL hold the same text as TIMELINE and
     * FACE_TIMELINE, so each pair compares equal as strings.
     */
    public static final String TIMELINE_ITEM_COUNT_ALL = "timeline";
    public static final String FACE_TIMELINE_ITEM_COUNT_ALL = "faceTimeline";
    public static final String TIMELINE_IMPORTED_ITEM_COUNT_ALL = "timeline-import";
    public static final String TIMELINE_IMPORTED_ITEM_COUNT_PHOTOS = "timeline-import-p";
    public static final String TIMELINE_IMPORTED_ITEM_COUNT_VIDEOS = "timeline-import-v";
    public static final String TIMELINE_PHOTO_COUNT = "timeline-p";
    public static final String TIMELINE_VIDEO_COUNT = "timeline-v";


    public static final int DEFAULT_PHOTO_UPLOAD_RESOLUTION_LIMITATION = 400;

    public static final String SOURCE_STATION ="PhotoStation";
	//HLS Video
    public static final String V240P ="240p";
    public static final String V360P ="360p";
    public static final String V480P ="480p";
    public static final String V720P ="720p";
    public static final String V1080P ="1080p";

    public static final String START_MODE_MANAGE = "MANAGE";
    public static final String START_MODE_GALLERY = "GALLERY";

    /**
     * PHOTO_QUALITY_LARGE is the word "default" while the smaller sizes are "1" and "2";
     * formatThumbnailRequestString sends whichever is given through "&s=%s", e.g.
     * PHOTO_QUALITY_SMALL gives "&s=2".
     */
    public static final String PHOTO_QUALITY_LARGE = "default";
    public static final String PHOTO_QUALITY_MEDIUM = "1";
    public static final String PHOTO_QUALITY_SMALL = "2";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PHOTO_QUALITY_LARGE,PHOTO_QUALITY_MEDIUM,PHOTO_QUALITY_SMALL})
    public @interface PS_ThumbQuality {}

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_PHOTO,TYPE_FOLDER})
    public @interface PS_ThumbType {}

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MODE_DOWNLOAD,MODE_DISPLAY})
    public @interface PS_ThumbMode {}

    /**
     * formatVideoPlayString puts one of these into "&res=" or "&vt=", and formatHLSPlayString puts
     * one into "&s=".
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({V240P,V360P,V480P,V720P,V1080P})
    public @interface PS_VideoQuality {}

    /**
     * NORMAL and PRIVATE are declared further down; an annotation may name constant fields
     * declared later in the class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({NORMAL,PRIVATE, QSYNC})
    public @interface PS_ListType {}

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TIMELINE, FACE_ALBUM,
            NORMAL_ALBUM, SMART_ALBUM,PHOTOS, VIDEOS})
    public @interface PS_AlbumTimelineCountListType {}

    /**
     * Timeline count keys; this set leaves out FACE_TIMELINE_ITEM_COUNT_ALL.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TIMELINE_ITEM_COUNT_ALL, TIMELINE_IMPORTED_ITEM_COUNT_ALL, TIMELINE_IMPORTED_ITEM_COUNT_PHOTOS, TIMELINE_IMPORTED_ITEM_COUNT_VIDEOS,
            TIMELINE_PHOTO_COUNT, TIMELINE_VIDEO_COUNT})
    public @interface PS_TimelineCountListType {}

    /**
     * int counterpart of PS_STATUS_SUCCESS, directly comparable with the int status fields of
     * PSShareFolderInfo and PSVolumeInfo.
     */
    public static final int PS_SUCCESS = 0;

    public static final String PS_STATUS_SUCCESS ="0";

    /**
     * NORMAL and PRIVATE, together with QSYNC "2", make up PS_ListType; DEFAULT is not in that
     * set.
     */
    public static final String NORMAL ="0";
    public static final String PRIVATE ="1";
    public static final String DEFAULT ="default";
}
