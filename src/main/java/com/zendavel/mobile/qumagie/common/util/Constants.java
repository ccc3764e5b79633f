/*
 * Holds the app's shared constants and a set of mutable static fields that act as process-wide
 * state, with no methods of its own, so other classes read and assign these fields directly. The
 * nested PrefKeys class holds stored-setting key strings, the enums name view, scale, action and
 * folder choices, and the many int groups act as menu, view, album and action codes. Static
 * initialisers run once when the class is first loaded, and after that any assignment to a
 * non-final field is seen by every reader in the process. Several int groups reuse the same
 * numbers, so a code means something only together with the group it was taken from.
 */
package com.zendavel.mobile.qumagie.common.util;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.bean.FolderStack;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.zendavel.mobile.qumagie.setting.SystemSettingInfo;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public class Constants {
    /**
     * Log tag string shared by callers that log through this class.
     */
    public static final String TAG = "QPhoto";

    /**
     * Each string here is the actual key, not the Java field name, so changing a value means
     * entries saved under the old string are no longer found under it.
     */
    public static class PrefKeys {
        public static final String PREFERENCE_MY_PREFERENCE_NAME = "dns";
        public static final String PREFERENCE_DNS_OPTION_CHECKED = "optionChecked";
        public static final String PREFERENCE_IS_TUNNEL_NOT_RESPONDING_RETRY_ENABLED = "PREFERENCE_IS_TUNNEL_NOT_RESPONDING_RETRY_ENABLED";
        public static final String PREFERENCE_TUNNEL_NOT_RESPONDING_MAX_RERTY_TIME = "PREFERENCE_TUNNEL_NOT_RESPONDING_MAX_RERTY_TIME";
        public static final String PREFERENCE_IS_RETRY_DISCONNECTED_ENABLED = "PREFERENCE_IS_RETRY_DISCONNECTED_ENABLED";

        public static final String PREFERENCE_CONNECT_WHEN_APP_STARTS = "PREFERENCE_CONNECT_WHEN_APP_STARTS";
        public static final String PREFERENCE_DONT_USE_CONNECTION_PER_APP = "PREFERENCE_DONT_USE_CONNECTION_PER_APP";
        public static final String PREFERENCE_KEEP_NOTIFICATION = "PREFERENCE_KEEP_NOTIFICATION";
        public static final String PREFERENCE_KEEP_SOUND_NOTIFICATION = "PREFERENCE_KEEP_SOUND_NOTIFICATION";
        public static final String PREFERENCE_CLOUDFRONT_KEY_PAIR_ID = "PREFERENCE_CLOUDFRONT_KEY_PAIR_ID";
        public static final String PREFERENCE_CLOUDFRONT_POLICY = "PREFERENCE_CLOUDFRONT_POLICY";
        public static final String PREFERENCE_CLOUDFRONT_SIGNATURE = "PREFERENCE_CLOUDFRONT_SIGNATURE";
        /**
         * The stored key differs from the field name by a leading MY_ prefix, so code or tools
         * that look up this setting by its string must use the value shown, not the field name.
         */
        public static final String PREFERENCE_OPTION_CHECKED_FIRST_TIME = "MY_PREFERENCE_OPTION_CHECKED_FIRST_TIME";

        public static final String PREF_MAC_ADD = "PREF_MAC_ADD";

        public static final String PREFERENCE_DISABLE_PIN = "PREFERENCE_DISABLE_PIN";
        public static final String PREFERENCE_APP_FIRST_LAUNCH_KEY = "first_launch";

        public static final String PREFERENCE_DONT_SAVE_LOGS = "PREFERENCE_DONT_SAVE_LOGS";
        public static final String PREFERENCE_DEBUG_LOGS_ENABLE = "PREFERENCE_DEBUG_LOGS_ENABLE";
        public static final String PREFERENCE_DEBUG_LOGS_SIZE = "PREFERENCE_DEBUG_LOGS_SIZE";
        public static final String PREFERENCE_DEBUG_LOGS_TIME = "PREFERENCE_DEBUG_LOGS_TIME";

        /**
         * The value uses the singular COACH_MARK, while the other coach-mark keys below use
         * COACH_MARKS; the strings, not the field names, must match what was saved.
         */
        public static final String PREFERENCE_COACH_MARKS_DASHBOARD = "PREFERENCE_COACH_MARK_DASHBOARD";
        public static final String PREFERENCE_COACH_MARKS_DASHBOARD_MAP = "PREFERENCE_COACH_MARKS_DASHBOARD_MAP";
        public static final String PREFERENCE_COACH_MARKS_DASHBOARD_APPS = "PREFERENCE_COACH_MARKS_DASHBOARD_APPS";
        public static final String PREFERENCE_COACH_MARKS_ALL_SPEED_GRAPH = "PREFERENCE_COACH_MARKS_ALL_SPEED_GRAPH";
        public static final String PREFERENCE_COACH_MARKS_FAB = "PREFERENCE_COACH_MARK_FAB";
        public static final String PREFERENCE_COACH_MARKS_IMPORT_PROFILE = "PREFERENCE_COACH_MARKS_IMPORT_PROFILE";
        public static final String PREFERENCE_COACH_MARKS_SEL_AVLBLE_NW = "PREFERENCE_COACH_MARKS_SEL_AVLBLE_NW";
        public static final String PREFERENCE_COACH_MARKS_NAS_LIST_CLOUD_PROFILE = "PREFERENCE_COACH_MARKS_NAS_LIST_CLOUD_PROFILE";
        public static final String PREFERENCE_COACH_MARKS_NAS_LIST_SAVED_PROFILE = "PREFERENCE_COACH_MARKS_NAS_LIST_SAVED_PROFILE";

        public static final String PREFERENCE_LAST_CONNECTED_NAS_ID = "PREFERENCE_LAST_CONNECTED_NAS_ID";

        // Sort params
        public static final String PREFERENCE_SORT_PARAM_GROUPBY = "PREFERENCE_SORT_PARAM_GROUPBY";
        public static final String PREFERENCE_SORT_PARAM_NON_GROUPBY = "PREFERENCE_SORT_PARAM_NON_GROUPBY";

        public static final String PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS = "PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS";
        public static final String PREFERENCE_CONNECT_WHEN_WIFI = "PREFERENCE_CONNECT_WHEN_WIFI";

    }

    /**
     * Each enum here has a fixed declaration order, so inserting a constant before existing ones
     * shifts the ordinal of every constant after it.
     */
    public enum ScaleMode {
        ZOOM_OUT, ZOOM_IN
    }

    public enum ViewType {
        MONTH, DAY, BIGDAY, GRID
    }

    public enum ActionMode {
        CREATE, SELECT, START, DESTORY,
        SHARE, DOWNLOAD, DELETE, ADD_TO_ALBUM, KEEP_SELECTED_PHOTO,
        SET_AS_COVER_PHOTO, RECREATE_TIMELAPSE, MERGE_AS_TIMELAPSE_SET,
        NOT_A_FACE, ANOTHER_PERSON, UNKNOWN_FACE,
    }

    public enum PhotoFolder {
        ALL_PHOTOS, SHARED_PHOTOS, PRIVATE_COLLECTION, QSYNC, ALBUM_PHOTOS
    }

    /**
     * Two source codes, 1 and 2, with no constant for zero, so an int still at its default of 0
     * matches neither.
     */
    public static final int DATA_FROM_DB = 1;
    public static final int DATA_FROM_NETWORK = 2;

    /**
     * This and the fields that follow are plain mutable statics, created or set once at class
     * load, and they are not final, so any class may replace them.
     */
    public static SystemSettingInfo SYSTEMSETTING_INFO = new SystemSettingInfo();
    public static FolderStack STACK = new FolderStack();
    /**
     * Both of these start at -1 and stay there until some caller assigns them.
     */
    public static int CURRNETPAGE = -1;
    public static int CURRNETDISPLAYIDX = -1;
    public static int IN_ACTION_MODE = 0x00;
    /**
     * This copies SystemConfig.SELECTMENU_TYPE once, when this class is initialised, so later
     * changes to that field are not carried over here.
     */
    public static int LAST_SELECTMENU_TYPE = SystemConfig.SELECTMENU_TYPE;
    public static int HAS_FOLFERVIREW_DISPLAY_MODE = 2;
    public static int DISPLAY_MODE = 2;
    public static int ALBUM_VIEW_DISPLAY_MODE = 1;

    /**
     * Each list is one shared instance, so clearing or adding to it through any reference changes
     * what every other holder of that reference sees.
     */
    public static ArrayList<QCL_MediaEntry> MEDIA_LIST = new ArrayList<>();
    public static ArrayList<QCL_MediaEntry> FOLDER_LIST = new ArrayList<>();
    public static ArrayList<QCL_MediaEntry> GPSINFO_LIST = new ArrayList<>();

    public static boolean NEW_DATA_UPDATE = false;

    public static boolean LOAD_HIGH_QUALITY_DRAWABLE = true;
    /**
     * The starting value matches NORMAL_SCREEN and the starting grid number matches
     * GRID_NUMBER_NORMAL_PORTRAIT, so the defaults describe a normal-size screen in portrait.
     */
    public static String SCREEN_SIZE = "normal";
    public static int GRID_NUMBER = 3;
    public static String CACHE_PATH = "";
    public static String WRITABLE_PATH = "";
    public static String READABLE_PATH = "";
    public static String NAS_FW_VERSION = "";
    public static boolean USER_IS_ADMIN = true;

    public static int TIMELINE_FIRST_INDEX = 0;
    public static int PAUSE_DELAY = 500;

    /**
     * The starting value matches ORIENTATION_PORTRAIT, and because these are Strings, comparisons
     * against those constants need equals rather than reference equality.
     */
    public static String SCREEN_DISPLAY_MODE = "PORTRAIT";

    public static final int SCREEN_DENSITY_COMPARE = 240;

    public static final String NORMAL_SCREEN = "normal";
    public static final String LARGE_SCREEN = "large";
    public static final String XLARGE_SCREEN = "xlarge";
    public static final String ORIENTATION_PORTRAIT = "PORTRAIT";
    public static final String ORIENTATION_LANDSCAPE = "LANDSCAPE";

    /*
     * 5 inches
     */
    public static final double LARGE_SIZE_LIMIT = 5;
    /*
     * 7 inches
     */
    public static final double XLARGE_SIZE_LIMIT = 7;

    /**
     * Column counts grow by 1 per size class and by 2 from portrait to landscape, so they run from
     * 3 for a normal portrait screen up to 7 for an xlarge landscape one.
     */
    public static final int GRID_NUMBER_NORMAL_PORTRAIT = 3;
    public static final int GRID_NUMBER_NORMAL_LANDSCAPE = 5;
    public static final int GRID_NUMBER_LARGE_PORTRAIT = 4;
    public static final int GRID_NUMBER_LARGE_LANDSCAPE = 6;
    public static final int GRID_NUMBER_XLARGE_PORTRAIT = 5;
    public static final int GRID_NUMBER_XLARGE_LANDSCAPE = 7;

    public static boolean USE_CUSTMIZE_FILE_SELECT_UI = false;
    public static int GRID_NUMBER_CONDITION_MODIFIER = 0;

    public static final int DEFAULT_PHOTO_UPLOAD_RESOLUTION_LIMITATION = 400; // Default is 400 (px)

    public static final int PROGRESS_BAR_POSITION_CENTER = 0;
    public static final int PROGRESS_BAR_POSITION_BOTTOM = 1;
    public static final int PROGRESS_BAR_POSITION_TOP = 2;

    /**
     * At -1 this value lies outside the 0 to 2 range used by the position codes, so it cannot be
     * mistaken for one of them.
     */
    public static final int PROGRESS_BAR_CLOSE_ALL = -1;

    public static final int UPDATE_ALL = -1;

    /**
     * The two negative codes sit below the 0-based menu ids. The ids below are not contiguous: 21
     * and 23 to 29 are unused, and 30 to 32 are declared out of numeric order.
     */
    public static final int MENU_NONE = -2;
    public static final int MENU_SERVER_NAME = -1;

    public static final int MENU_SHARED_PHOTO = 0;
    public static final int MENU_PRIVATE_COLLECTION = 1;
    public static final int MENU_QSYNC = 2;
    public static final int MENU_FOLDER_VIEW = 3;
    public static final int MENU_ALBUM = 4;
    public static final int MENU_SMART_ALBUM = 5;
    public static final int MENU_FACE_ALBUM = 6;
    public static final int MENU_BURST_ALBUM = 7;
    public static final int MENU_TIME_LAPSE_ALBUM = 8;
    public static final int MENU_RECENTLY_IMPORTED = 9;
    public static final int MENU_RECENTLY_TAKEN = 10;
    public static final int MENU_TRASH_CAN = 11;
    public static final int MENU_LOGOUT = 12;
    public static final int MENU_TRANSFER_STATUS = 13;
    public static final int MENU_DOWNLOAD_FOLDER = 14;
    public static final int MENU_SETTING = 15;
    public static final int MENU_ABOUT = 16;
    public static final int MENU_THING_ALBUM = 17;
    public static final int MENU_TAG_ALBUM = 18;
    public static final int MENU_PLACE_ALBUM = 19;
    public static final int MENU_SUGGEST = 20;
    public static final int MENU_DUPLICATE = 22;
    public static final int MENU_SEARCH = 31;
    public static final int MENU_DEVICE_PHOTO = 30;
    /**
     * The value 32 also belongs to QUMAGIE_SEARCH_FACE_FRAGMENT, so an int holding 32 does not say
     * which of the two groups it came from.
     */
    public static final int MENU_IMAGE_SEARCH = 32;

    /**
     * This group and the ACTION_ group below both start at 0 and overlap with the menu ids above,
     * so codes from different groups cannot be told apart by value alone.
     */
    public static final int MENU_ACTION_REFRESH = 0;
    public static final int MENU_ACTION_DELETE = 1;
    public static final int MENU_ACTION_REMOVE = 2;
    public static final int MENU_ACTION_UPLOAD = 3;
    public static final int MENU_ACTION_SEARCH = 4;

    public static final int ACTION_PHOTO = 0;
    public static final int ACTION_SEARCH = 1;
    public static final int ACTION_UPLOAD = 2;
    public static final int QUMAGIE_SEARCH_FACE_FRAGMENT = 32;
    public static final int QUMAGIE_SEARCH_TAG_FRAGMENT = 33;
    public static final int QUMAGIE_SEARCH_THING_FRAGMENT = 34;

    // Album list
    public static final int NOT_ALBUM = -1;
    /**
     * Album kinds use the sparse values 5, 15 and 6, with -1 meaning not an album.
     */
    public static final int MY_ALBUM = 5;

    public static final int SHARE_ALBUM = 15;
    public static final int SMART_ALBUM = 6;

    public static final int EXPIRATION_NONE = 0; // No expiration
    public static final int EXPIRATION_TODAY = 1; // Valid within today
    public static final int EXPIRATION_CUSTOM = 2; // User-defined time period

    /* media type */
    public final static int VIEW_MEDIA_TYPE_VIDEO = 0x04;
    public final static int VIEW_MEDIA_TYPE_PHOTO = 0x05;

    // DrawerMenu
    public static final int DRAWER_ITEM_DOWNLOAD_FOLDER = 0x00;
    public static final int DRAWER_ITEM_BACKGROUND_TASK = 0x01;
    public static final int DRAWER_ITEM_SETTINGS = 0x02;
    public static final int DRAWER_ITEM_FEEDBACK = 0x03;
    public static final int DRAWER_ITEM_REQUIREMENTS = 0x04;
    public static final int DRAWER_ITEM_DISCLAIMER = 0x05;
    public static final int DRAWER_ITEM_TRASH_CAN = 0x06;
    public static final int DRAWER_ITEM_CONTACT_SUPPORT = 0x07;
    public static final int DRAWER_ITEM_ABOUT = 0x08;
    public static final int DRAWER_ITEM_DIVIDER = 0x0a;

    public static int secondLaunch;
    /**
     * Name length caps, with albums held to 128 characters and folders to 255.
     */
    public static final int MAX_ALBUM_NAME_LENGTH = 128;
    public static final int MAX_FOLDER_NAME_LENGTH = 255;

    public static final int ACTION_DELETE = 0x00;
    public static final int ACTION_FAVORITE = 0x01;
    public static final int ACTION_REMOVE_FROM_ALBUM = 0x02;
    public static final int ACTION_EDIT_DATE_TIME = 0x03;

    /**
     * A string key, unlike the int codes that follow it, which are the create and rename values it
     * can carry.
     */
    public static final String ACTION_FOLDER = "action_folder";
    public static final int ACTION_FOLDER_CREATE = 0x00;
    public static final int ACTION_FOLDER_RENAME = 0x01;
    /**
     * In decimal, 0x18 is 24.
     */
    public static final int FOLDER_PAGE = 0x18;

    /**
     * Folder list view types run from 100 to 104, and FOOTER_COUNT gives one footer row.
     */
    public static final int VIEW_FOLDER = 100;
    public static final int VIEW_FAKE_FOLDER = 101;
    public static final int VIEW_FOLDER_FILE = 102;
    public static final int VIEW_FOOTER_FOLDER_FILE = 103;
    public static final int VIEW_HEADER_FILE_INFO = 104;
    public static final int FOOTER_COUNT = 0x01;

    /**
     * In decimal these run from 105 to 108, straight after the 100 to 104 range above, so no grid
     * or list view type clashes with a folder view type.
     */
    public static final int VIEW_TYPE_GRID_FOLDER = 0x69;
    public static final int VIEW_TYPE_LIST_FOLDER = 0x6a;
    public static final int VIEW_TYPE_GRID_FILE = 0x6b;
    public static final int VIEW_TYPE_LIST_FILE = 0x6c;

    /**
     * About Photo Use
     */
    public final static int CATEGORY_VIEW_TYPE_HEADER = 0;

    public final static int CATEGORY_VIEW_TYPE_CONTENT = 1;

    /**
     * Both permission scales rise from 0 to 2, from most restricted to widest.
     */
    public final static int TYPE_ALBUM_PERMISSION_ONLY_ME = 0;
    public final static int TYPE_ALBUM_PERMISSION_NAS_USERS = 1;
    public final static int TYPE_ALBUM_PERMISSION_PUBLIC = 2;

    public final static int TYPE_USER_GROUP_PERMISSION_NONE = 0;
    public final static int TYPE_USER_GROUP_PERMISSION_BROWSE_ONLY = 1;
    public final static int TYPE_USER_GROUP_PERMISSION_FULL_ACCESS = 2;

    /**
     * Within this view-type group, the values 1, 2, 3, 6, 7, 10, 11, 12 and 13 are all distinct,
     * so any of them can be used as a separate adapter item type.
     */
    public final static int VIEW_SECTION_PHOTOS = 2;
    public final static int VIEW_WITH_EXTRA_TEXT_VIEW = 1;

    public final static int VIEW_ORDINARY = 6;
    // Special handling for the big day view, whose ui differs from the other views
    public final static int VIEW_ORDINARY_BIG_DAY = 7;
    public final static int VIEW_ORDINARY_LIST = 12;
    public final static int VIEW_ORDINARY_GRID = 13;

    /**
     * In decimal these are 3, 10 and 11.
     */
    public final static int VIEW_HEADER = 0x03;
    public final static int VIEW_PHOTO_HEADER = 0x0a;
    public final static int VIEW_PHOTO_FOOTER = 0x0b;

    /**
     * The int category code is separate from the string media-type values that follow it.
     */
    public final static int MEDIA_TYPE_ALBUM_CATEGORY = 1;
    public final static String MEDIA_TYPE_ALBUM_VIDEO = "videos_only";
    public final static String MEDIA_TYPE_ALBUM_360 = "360";
    public final static String MEDIA_TYPE_ALBUM_LIVE_PHOTO = "live_photo";

    /**
     * These are string values, unlike the int album ids below.
     */
    public static final String AI_TYPE_ALBUM_THING = "object";
    public static final String AI_TYPE_ALBUM_FACE = "face";
    public static final String AI_TYPE_ALBUM_PLACE = "location";
    public static final String AI_TYPE_ALBUM_FAVORITE = "favorites";
    public static final String AI_TYPE_ALBUM_TAG = "keyword_id";
    public static final String AI_ASSISTANT_FAQ_URL = "https://faq.example/go/how-to/faq/con_show.php?cid=3637";

    /**
     * AI_ALBUM_CATEGORY and AI_ALBUM_PEOPLE share the value 0. The ids are declared out of numeric
     * order, and no constant here takes 5, 6, 15 or 24.
     */
    public static final int AI_ALBUM_CATEGORY = 0;
    public static final int AI_ALBUM_PEOPLE = 0;
    public static final int AI_ALBUM_THINGS = 1;
    public static final int AI_ALBUM_TAGS = 2;
    public static final int AI_ALBUM_PLACES = 3;
    public static final int AI_ALBUM_EVENTS = 4;
    public static final int AI_ALBUM_VIDEO = 7;
    public static final int AI_ALBUM_BURST = 9;
    public static final int AI_ALBUM_TIME_LAPSE = 10;
    public static final int AI_ALBUM_360 = 11;
    public static final int AI_ALBUM_LIVE_PHOTO = 12;

    public static final int AI_ALBUM_RECENTLY_IMPORTED = 13;
    public static final int AI_ALBUM_FAVORITES = 14;
    public static final int AI_ALBUM_DUPLICATE = 8;

    public static final int AI_ALBUM_MAP_PLACES = 16;
    public static final int AI_ALBUM_DOCUMENT = 17;
    public static final int AI_ALBUM_CONDITION_SEARCH = 23;
    public static final int AI_ALBUM_IMAGE_SEARCH = 25;

    public static final int AI_ALBUM_RECENT_VIEW = 18;
    public static final int AI_ALBUM_MOST_VIEW = 19;
    public static final int AI_ALBUM_MY_PHONE = 20;
    public static final int AI_ALBUM_SEARCH = 21;

    /**
     * The value 22 sits between AI_ALBUM_SEARCH (21) and AI_ALBUM_CONDITION_SEARCH (23), and the
     * annotation makes the compiler warn at each use.
     */
    @Deprecated
    public static final int CONDITIONAL_SEARCH = 22;

    /**
     * These are mutable page-size caps of 500 photos and 50 albums per request.
     */
    public static int PHOTOAPI_MAX_COUNT = 500;
    public static int ALBUMAPI_MAX_COUNT = 50;
    /** The order ("o") of the people album list by the number of photos of each face. */
    public static final String SORT_PEOPLE_BY_COUNTS = "1";

    public static float MEDIA_MONTH_MAX_HEIGHT = 300;

    /**
     * This is one comma-separated list built by concatenation. Each piece ends in a comma except
     * the last, so a column appended after thumb_token needs a comma added to the piece before it.
     * The piece V240P,V360P,V480P,V720P,V1080P carries five names.
     */
    public static String API_COLS = "id," +
            "iFileSize," +
            "iWidth," +
            "iHeight," +
            "Duration," +
            "MediaType," +
            "YearMonth," +
            "YearMonthDay," +
            "uid," +
            "V240P,V360P,V480P,V720P,V1080P," +
            "cFileName," +
            "cPictureTitle," +
            "ProjectionType," +
            "prefix," +
            "stack," +
            "stack_cover," +
            "livePhoto," +
            "livePhotoCodec," +
            "code," +
            "vcodec," +
            "Dimension," +
            "Aperture," +
            "Exposure," +
            "FlashFiring," +
            "FocalLength," +
            "ISO," +
            "Model," +
            "comment," +
            "keywords," +
            "favorite," +
            "faces," +
            "DateModified," +
            "rating," +
            "mime," +
            "LastUpdate," +
            "dateTime," +
            "ScannedFlag," +
            "motionPhoto," +
            "videoLength," +
            "thumb_token";

    /**
     * This list contains only names from API_COLS, but it leaves out 12 of them: the five V*P
     * names, ProjectionType, stack, stack_cover, livePhoto, livePhotoCodec, code and vcodec. It
     * also lists LastUpdate before mime, where API_COLS lists them the other way round.
     */
    public static String API_SIMILAR_COLS = "id," +
            "iFileSize," +
            "iWidth," +
            "iHeight," +
            "Duration," +
            "MediaType," +
            "YearMonth," +
            "YearMonthDay," +
            "uid," +
            "cFileName," +
            "cPictureTitle," +
            "prefix," +
            "Dimension," +
            "Aperture," +
            "Exposure," +
            "FlashFiring," +
            "FocalLength," +
            "ISO," +
            "Model," +
            "comment," +
            "keywords," +
            "favorite," +
            "faces," +
            "DateModified," +
            "rating," +
            "LastUpdate," +
            "mime," +
            "dateTime," +
            "ScannedFlag," +
            "motionPhoto," +
            "videoLength," +
            "thumb_token";

    /**
     * This is mutable and starts as Simple, so any caller that changes it sets the mode for every
     * later reader.
     */
    public static DragSelectionProcessor.Mode DRAG_SELECTION_MODE = DragSelectionProcessor.Mode.Simple;

    // Colour labels by colour level, 0 (none) to 6 (purple), as in CommonResource.convertLabelToColor.
    public static final int[] COLOR_LABLE = {R.color.select_white, R.color.select_yellow, R.color.select_red,
            R.color.select_blue, R.color.select_green, R.color.select_brown, R.color.select_purple};
    /**
     * This names the same array object as COLOR_LABLE, not a copy, so writing an element through
     * either name changes both.
     */
    public static final int[] SELECT_COLOR_LABLE = COLOR_LABLE;
    /**
     * It holds seven entries, indexed by the same colour level as COLOR_LABLE, so level 2 gives
     * select_red there and color_label_red_selected here.
     */
    public static final int[] SELECTED_COLOR_LABLE = {R.drawable.color_label_none_selected,
            R.drawable.color_label_yellow_selected, R.drawable.color_label_red_selected,
            R.drawable.color_label_blue_selected, R.drawable.color_label_green_selected,
            R.drawable.color_label_dark_green_selected, R.drawable.color_label_purple_selected};
}
