/*
 * Gathers the string and int values that requests and responses in this package use: privacy
 * levels, item types, color labels, sort keys and orders, query filter fragments, quality levels,
 * action names, list and album types, page anchors, orientation values, stream commands and player
 * states. Most values are strings that are sent or compared as they are, so they must be matched
 * with equals. Several names share one value, which matters wherever these strings are used as
 * switch cases. The nested annotation types have source retention and no members, so they are gone
 * before run time and do not limit which values a caller may pass.
 */
package com.zendavel.qdk.qtshttp.qumagiestation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QSDefineValue {
    public static final String SOURCE_STATION = "PhotoStation";
    /**
     * Privacy levels are numeric strings and must be compared as text rather than as ints.
     */
    public static final String QSYNC = "2";
    public static final String PRIVATE = "1";
    public static final String NORMAL = "0";

    public static final String TYPE_FOLDER = "folder";
    public static final String TYPE_ALBUM = "album";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";

    public static final String MODE_DISPLAY = "display";
    public static final String MODE_DOWNLOAD = "download";

    /**
     * Color label values do not follow the order of the declarations below: WHITE is "0", YELLOW
     * "1", RED "2", BLUE "3", GREEN "4", BROWN "5" and PURPLE "6". Always refer to them by name
     * rather than by position.
     */
    public static final String RED = "2";
    public static final String YELLOW = "1";
    public static final String BLUE = "3";
    public static final String GREEN = "4";
    public static final String WHITE = "0";
    public static final String BROWN = "5";
    public static final String PURPLE = "6";

    // Sort
    public static final String SORT_BY_TIMELINE = "timeline";
    public static final String SORT_BY_TYPE = "type";
    /**
     * Several sort keys differ from their constant names: title sends "name", date imported sends
     * "dbtime" and date taken sends "time".
     */
    public static final String SORT_BY_TITLE = "name";
    public static final String SORT_BY_RATING = "rating";
    public static final String SORT_BY_FILE_SIZE = "size";
    public static final String SORT_BY_COLOR = "color";
    public static final String SORT_BY_DATE_IMPORTED = "dbtime";
    public static final String SORT_BY_DATE_TAKEN = "time";
    public static final String SORT_BY_MODIFY_TIME = "modify";

    public static final String SORT_ORDER_ASC = "ASC";
    public static final String SORT_ORDER_DESC = "DESC";

    public static final String FILTER_DELIMITER = ";";
    /**
     * Only this filter holds a %s placeholder and needs String.format; for example
     * String.format(FILTER_BY_DATE, "x") gives "&d=x". The others end in "=" and take the value
     * appended directly. Every fragment starts with "&", so it is added to a query string that
     * already exists.
     */
    public static final String FILTER_BY_DATE = "&d=%s";
    public static final String FILTER_BY_TAG = "&k=";
    public static final String FILTER_BY_RATING = "&m=";
    public static final String FILTER_BY_TIME = "&r=";
    public static final String FILTER_BY_FILE_SIZE = "&fs=";
    public static final String FILTER_BY_WIDTH = "&fw=";
    public static final String FILTER_BY_HEIGHT = "&fh=";
    public static final String FILTER_BY_COLOR_LABEL = "&l=";
    public static final String FILTER_BY_TITTLE = "&mt=";
    public static final String FILTER_BY_DESCRIPTION = "&md=";
    public static final String FILTER_BY_MAKER = "&maker=";

    /**
     * The large quality sends "default" rather than a number like the medium "1" and small "2".
     */
    public static final String  PHOTO_QUALITY_LARGE = "default";
    public static final String  PHOTO_QUALITY_MEDIUM = "1";
    public static final String  PHOTO_QUALITY_SMALL = "2";

    public static final String V240P = "240p";
    public static final String V360P = "360p";
    public static final String V480P= "480p";
    public static final String V720P = "720p";
    public static final String V1080P = "1080p";

    /**
     * Action names go out exactly as written, including the plural "setRatings".
     */
    public static final String ACTION_SET_KEYWORDS = "setKeyword";
    public static final String ACTION_SET_TITTLE = "setTitle";
    public static final String ACTION_SET_COMMENT= "setComment";
    public static final String ACTION_SET_RATING = "setRatings";
    public static final String ACTION_DOWNLOAD = "download";
    public static final String ACTION_GET_STATUS = "status";
    public static final String ACTION_ROTATE = "rotate";
    public static final String ACTION_SET_COLOR_LABEL = "setColorLabel";

    public static final String PHOTOS = "photos";
    public static final String FOLDER_PHOTOS = "folderPhotos";
    public static final String FACE_PHOTOS = "facePhotos";
    public static final String ALBUM_PHOTOS = "albumPhotos";

    public static final String FOLDER_ITEM = "folderItems";

    public static final String VIDEOS = "videos";
    /**
     * Has the same value as FOLDER_ITEM, so a switch over these strings cannot list both as cases,
     * and a response cannot tell them apart.
     */
    public static final String FOLDER_VIDEOS = "folderItems";
    public static final String ALBUM_VIDEOS = "albumVideos";

    public static final String NORMAL_ALBUM = "albums";
    public static final String SMART_ALBUM = "smartAlbums";
    public static final String BURST_ALBUM ="burstAlbums";
    public static final String TIMELAPSE_ALBUM ="timelapseAlbums";

    /**
     * The leading "//" is part of the value and must be sent unchanged.
     */
    public static final String TAG_TYPE_ALL_TAGGED = "//tagged";
    public static final String TAG_TYPE_UNTAGGED = "//untagged";

    /**
     * TRASH_CAN and MOVE_TO_TRASH share "trash", so the same switch clash applies to them.
     */
    public static final String TRASH_CAN = "trash";
    public static final String MOVE_TO_TRASH = "trash";
    public static final String PERMA_DELETE= "cleanFile";

    /**
     * These repeat the TYPE_ values above, so either set matches the same strings.
     */
    public static final String PS_DEFINE_PHOTO = "photo";
    public static final String PS_DEFINE_VIDEO = "video";
    public static final String PS_DEFINE_FOLDER = "folder";
    public static final String PS_DEFINE_ALBUM = "album";

    /**
     * Has a slash at both ends; for example "/Photos" plus this gives "/Photos/.Qsync/", while a
     * base that already ends in "/" gives a double slash.
     */
    public static final String PS_QSYNC_FOLDER_POST_FIX = "/.Qsync/";

    /**
     * TIMELINE and FACE_TIMELINE have the same values as TIMELINE_ITEM_COUNT_ALL and
     * FACE_TIMELINE_ITEM_COUNT_ALL further down, and SORT_BY_TIMELINE is also "timeline".
     */
    public static final String TIMELINE = "timeline";
    public static final String FACE_TIMELINE = "faceTimeline";
    public static final String All_MEDIA = "allMedia";

    public static final String All_ALBUM = "allAlbums";
    public static final String All_ALBUM_TREE = "allAlbumTree";
    public static final String NORMAL_ALBUM_TREE = "albumTree";
    public static final String SMART_ALBUM_TREE = "smartAlbumTree";
    public static final String FACE_ALBUM_TREE = "faceTree";


    public static final String FACE_ALBUM = "faces";
    /**
     * The count variants are the base key with a "-p" or "-v" suffix, for example "timeline" plus
     * "-p".
     */
    public static final String TIMELINE_PHOTO_COUNT = "timeline-p";
    public static final String TIMELINE_VIDEO_COUNT = "timeline-v";

    public static final String TIMELINE_IMPORTED_ITEM_COUNT_ALL = "timeline-import";
    public static final String TIMELINE_IMPORTED_ITEM_COUNT_PHOTOS = "timeline-import-p";
    public static final String TIMELINE_IMPORTED_ITEM_COUNT_VIDEOS = "timeline-import-v";

    /**
     * Built-in album ids are negative numbers held as strings, so compare them with equals.
     */
    public static final String ALBUM_ID_RECENTLY_IMPORTED = "-2";
    public static final String ALBUM_ID_RECENTLY_TAKEN = "-3";
    public static final String TIMELINE_ITEM_COUNT_ALL = "timeline";
    public static final String FACE_TIMELINE_ITEM_COUNT_ALL = "faceTimeline";

    public static final String START_MODE_GALLERY = "GALLERY";
    public static final String START_MODE_MANAGE = "MANAGE";

    public static final String DMC_ACTION_ADD_CONTENT = "addContent";
    /**
     * DMC statuses are strings; PS_STATUS_SUCCESS is also the string "0", while PS_SUCCESS below
     * is the int 0, so pick the one that matches whether the response value was parsed.
     */
    public static final String DMC_STATUS_SUCCESS = "0";
    public static final String DMC_STATUS_RENDER_DEVICE_NOT_FOUND = "-4";

    public static final String PS_STATUS_SUCCESS = "0";
    /**
     * Booleans are carried as the strings "1" and "0".
     */
    public static final String PS_TRUE = "1";
    public static final String PS_FALSE = "0";

    public static final String DEFAULT = "default";

    public static final String CLOUD_LINK_VALUE_NOT_INSTALL_OR_ENBALE = "#install";

    /**
     * Every default page value begins with "#".
     */
    public static final String DEFAULT_PAGE_PHOTO = "#photo";
    public static final String DEFAULT_PAGE_RECENT_IMPORT = "#recentlyImport";
    public static final String DEFAULT_PAGE_RECENT_TAKEN = "#recentlyTaken";
    public static final String DEFAULT_PAGE_FACE_ALBUM = "#face";
    public static final String DEFAULT_PAGE_ALBUM = "#album";
    public static final String DEFAULT_PAGE_FOLDER = "#folder";
    public static final String DEFAULT_PAGE_FOLDER_ROOT = "#folderRoot";
    public static final String DEFAULT_PAGE_QSYNC = "#qsync";
    public static final String DEFAULT_PAGE_PRIVATE_COLLECTION = "#private";
    public static final String DEFAULT_PAGE_RECYCLE = "#recycle";
    
    /**
     * Orientation values do not follow the angle order: 0° is "1", 90° is "8", 180° is "3" and
     * 270° is "6". Look them up by name rather than computing them from the angle.
     */
    public static final String ORIENTATION_ROTATE_90 = "8";
    public static final String ORIENTATION_ROTATE_180 = "3";
    public static final String ORIENTATION_ROTATE_270 = "6";
    public static final String ORIENTATION_ROTATE_0 = "1";

    /**
     * One of the few int constants here; no unit is attached to it in this class.
     */
    public static final int DEFAULT_PHOTO_UPLOAD_RESOLUTION_LIMITATION = 400;

    public static final String HLS_CMD_KEEP_ALIVE = "keep_HLS_alive";

    public static final String HLS_CMD_STOP = "INTERRUPT_HLS";

    /**
     * Player states are upper-case strings and must match exactly.
     */
    public static final String PLAYER_STATUS_PAUSE = "PAUSE";
    public static final String PLAYER_STATUS_PLAY = "PLAY";
    public static final String PLAYER_STATUS_STOP = "STOP";

    public static final int PS_SUCCESS = 0;

    public static final String VORIGIN = "origin";

    /**
     * Like every annotation below, it has no members and source retention, so it adds no checks at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QS_SORT_TYPE{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QS_SORT_ORDER{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QS_ThumbMode{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QS_ThumbQuality{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QS_ThumbType{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QS_VideoQuality{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_ListType{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_AlbumListType{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_TimelineCountListType{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_AlbumTimelineCountListType{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_HomeType{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_AlbumType{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_FileType{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_ColorLabel{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PS_DeleteAction{
    }
    

}
