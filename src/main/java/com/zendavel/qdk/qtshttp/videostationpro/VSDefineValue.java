/*
 * Gathers int and String constants in named groups: status and error codes, video quality levels,
 * sort keys and direction, filter and media kinds, months, player state and play mode, subtitle
 * codecs and sources, rotation steps, transcode resolution flags, thumbnail sizes, collection
 * kinds and ids, display modes, classifications, AirPlay authentication and errors, and tag
 * matching. It holds no state and no logic. Groups reuse the same numbers, so a value has meaning
 * only together with its group.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

public class VSDefineValue {
    /**
     * Failure codes are negative. -1 appears in several groups as the generic failure or unknown
     * value: CGI default failure, subtitle type, collection display mode, AirPlay unknown, tag
     * type and tag match.
     */
    public static final int CGI_STATUS_PERMISSION_DENIED = -202;
    public static final int CGI_STATUS_DEFAULT_FAILED = -1;

    /**
     * These are consecutive indices 0 to 6, not the bit flags of TRANSCODE_RESOLUTION_TYPE. 720P
     * is 4 here but 0x8 there, so the two groups cannot be used in place of each other.
     */
    public static final int VIDEO_TYPE_ORIGINAL = 0;
    public static final int VIDEO_TYPE_240P = 1;
    public static final int VIDEO_TYPE_360P = 2;
    public static final int VIDEO_TYPE_480P = 3;
    public static final int VIDEO_TYPE_720P = 4;
    public static final int VIDEO_TYPE_1080P = 5;
    public static final int VIDEO_TYPE_ORIGINAL_RTT = 6;

    public static final int SORT_TYPE_TIME = 0;
    public static final int SORT_TYPE_NAME = 1;
    public static final int SORT_TYPE_DBTIME = 2;
    public static final int SORT_TYPE_CREATE = 3;
    public static final int SORT_TYPE_MODIFY = 4;
    public static final int SORT_TYPE_COLOR = 5;
    public static final int SORT_TYPE_RATING = 6;
    public static final int SORT_TYPE_TIMELINE = 7;
    public static final int SORT_TYPE_FILESIZE = 8;
    public static final int SORT_TYPE_FILETYPE = 9;
    public static final int SORT_TYPE_CUSTOM = 10;
    public static final int SORT_TYPE_DURATION = 11;
    public static final int SORT_TYPE_RESOLUTION = 12;
    public static final int SORT_TYPE_TV_EPISODE = 13;
    public static final int SORT_TYPE_RECENTLY_WATCHED = 14;
    public static final int SORT_TYPE_RECENTLY_RELEASED = 15;
    public static final int SORT_TYPE_CLASSIFICATION = 16;

    /**
     * Direction is passed apart from the sort key. For example, name descending is SORT_TYPE_NAME
     * (1) together with SORT_DIRECTION_DESCENDANT (1).
     */
    public final static int SORT_DIRECTION_ASCENDANT = 0;
    public final static int SORT_DIRECTION_DESCENDANT = 1;

    /**
     * These continue the sort key numbering after SORT_TYPE_CLASSIFICATION (16), so the next free
     * key is 19.
     */
    public final static int SORT_TYPE_PATH = 17;
    public final static int SORT_TYPE_RANDOM = 18;

    public static final int FILTER_TYPE_NONE = 0;
    public static final int FILTER_TYPE_TITLE = 1;
    public static final int FILTER_TYPE_DATE = 2;
    public static final int FILTER_TYPE_TAG = 3;
    public static final int FILTER_TYPE_RATING = 4;
    public static final int FILTER_TYPE_COLOR = 5;

    public static final int MEDIA_TYPE_DATA = 0;
    public static final int MEDIA_TYPE_FOLDER = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int MEDIA_TYPE_TV_SHOW = 3;

    /**
     * Months count from 1, while java.util.Calendar counts from 0 (Calendar.JANUARY is 0), so
     * subtract 1 before passing a value to Calendar.
     */
    public static final int MONTH_JANUARY = 1;
    public static final int MONTH_FEBRUARY = 2;
    public static final int MONTH_MARCH = 3;
    public static final int MONTH_APRIL = 4;
    public static final int MONTH_MAY = 5;
    public static final int MONTH_JUNE = 6;
    public static final int MONTH_JULY = 7;
    public static final int MONTH_AUGUST = 8;
    public static final int MONTH_SEPTEMBER = 9;
    public static final int MONTH_OCTOBER = 10;
    public static final int MONTH_NOVEMBER = 11;
    public static final int MONTH_DECEMBER = 12;

    public final static int DMC_PLAYER_STATE_PLAY = 0;
    public final static int DMC_PLAYER_STATE_STOP = 1;
    public final static int DMC_PLAYER_STATE_PAUSE = 2;

    public static final String SUBTITLE_TRACK_CODEC_TEXT = "text";
    public static final String SUBTITLE_TRACK_CODEC_GRAPHIC = "graphic";

    public static final int PLAY_MODE_NORMAL = 0;
    public static final int PLAY_MODE_REPEAT = 1;

    public static final int SUBTITILE_TYPE_SAME_FOLDER = 0;
    public static final int SUBTITILE_TYPE_DOWNLOAD = 1;
    public static final int SUBTITILE_TYPE_IMPORT = 2;
    /**
     * Embedded uses 100, set apart from the 0 to 2 sequence of the other sources.
     */
    public static final int SUBTITILE_TYPE_EMBEDDED = 100;
    public static final int SUBTITILE_TYPE_UNKNOWN = -1;

    /**
     * Values count quarter turns, not degrees: degrees = value × 90. For example,
     * ROTATION_DEGREE_270 is 3, and 3 × 90 = 270.
     */
    public static final int ROTATION_DEGREE_0 = 0;
    public static final int ROTATION_DEGREE_90 = 1;
    public static final int ROTATION_DEGREE_180 = 2;
    public static final int ROTATION_DEGREE_270 = 3;

    /**
     * Each resolution is a distinct power of two, so a set of them combines with bitwise OR and is
     * tested with AND. For example, 240P | 720P = 0x1 | 0x8 = 0x9, and 0x9 & 0x8 is non-zero while
     * 0x9 & 0x2 is zero.
     */
    public static final int TRANSCODE_RESOLUTION_TYPE_240P = 0x1;
    public static final int TRANSCODE_RESOLUTION_TYPE_360P = 0x2;
    public static final int TRANSCODE_RESOLUTION_TYPE_480P = 0x4;
    public static final int TRANSCODE_RESOLUTION_TYPE_720P = 0x8;
    public static final int TRANSCODE_RESOLUTION_TYPE_1080P = 0x10;
    public static final int TRANSCODE_RESOLUTION_TYPE_ORIGINAL = 0x20;

    public static final int THUMBNAIL_SIZE_LARGE = 0;
    public static final int THUMBNAIL_SIZE_MEDIUM = 1;
    public static final int THUMBNAIL_SIZE_SMALL = 2;

    /**
     * Same numbers as LIST_COLLECTION_TYPE_VIDEO_COLLECTION and
     * LIST_COLLECTION_TYPE_SMART_COLLECTION below.
     */
    public static final int COLLECTION_TYPE_COLLECTION = 0;
    public static final int COLLECTION_TYPE_SMART_COLLECTION = 1;

    /**
     * These ids are negative ints, while VSCollectionEntry stores its id as a String, so matching
     * one needs String.valueOf, which gives "-2" or "-3".
     */
    public static final int COLLECTIONID_FOR_RECENTLY_IMPORTED = -2 ;
    public static final int COLLECTIONID_FOR_RECENTLY_TAKEN = -3 ;

    public static final int COLLECTION_DISPLAY_MODE_UNKNOWN = -1;
    public static final int COLLECTION_DISPLAY_MODE_THUMBNAIL = 0;
    public static final int COLLECTION_DISPLAY_MODE_POSTER = 1;

    public static final int LIST_COLLECTION_TYPE_VIDEO_COLLECTION = 0;
    public static final int LIST_COLLECTION_TYPE_SMART_COLLECTION = 1;

    public static final int CLASSIFICATION_TYPE_UNCATEGORIZED = 0;
    public static final int CLASSIFICATION_TYPE_MOVIES = 1;
    public static final int CLASSIFICATION_TYPE_TVSHOWS = 2;
    public static final int CLASSIFICATION_TYPE_MUSICVIDEOS = 3;
    public static final int CLASSIFICATION_TYPE_HOMEVIDEOS = 4;

    /**
     * These are plain strings, so a match needs equals on the exact text, including case and
     * spaces.
     */
    public final static String AIRPLAY_AUTH_METH_PASSCODE = "Passcode";
    public final static String AIRPLAY_AUTH_METH_FIRST_TIME = "First-Time Passcode";
    public final static String AIRPLAY_AUTH_METH_PASSWORD = "Password";

    public final static int AIRPLAY_ERROR_UNSUPPORTED_AUTHENTICATION = -28;
    public final static int AIRPLAY_ERROR_PLIST_RUNTIME_ERROR = -27;
    public final static int AIRPLAY_ERROR_CONVERSION_ERROR = -26;
    public final static int AIRPLAY_ERROR_DEVICE_PAIRING_FAILED = -25;
    public final static int AIRPLAY_ERROR_DEVICE_VERIFY_FAILED = -24;
    public final static int AIRPLAY_ERROR_DEVICE_NOT_VERIFY = -23;
    public final static int AIRPLAY_ERROR_DEVICE_NOT_PAIRING = -22;
    public final static int AIRPLAY_ERROR_UNKNOWN = -1;

    /**
     * Tag type and tag match are separate groups; both start at 0 and use -1 for unknown.
     */
    public static final int TAG_TYPE_ALL_TAGGED = 0;
    public static final int TAG_TYPE_ALL_UNTAGGED = 1;
    public static final int TAG_TYPE_SELECT_EXISTING = 2;
    public static final int TAG_TYPE_UNKNOWN = -1;
    public static final int TAG_MATCH_ANY = 0;
    public static final int TAG_MATCH_ALL = 1;
    public static final int TAG_MATCH_UNKNOWN = -1;
}
