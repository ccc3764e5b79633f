/*
 * Holds string constants for talking to a Photo Station server over HTTP: URL templates with %s
 * and %d slots, short query fragments, and the key names read from server responses. Most
 * templates are a base such as PS_FW4_BASE, PS_FW3_BASE or PS_SYSTEM_BASE joined to a script path,
 * so they start with "://%s:%s/". Under java.util.Formatter rules, String.format then fills host
 * and port first and the remaining slots in order of appearance; the result still lacks a scheme.
 * Fragments such as PS_SEARCH_BY_TAG, PS_PHOTO_ITEM and PS_COMMAND_FW4_TAS_SHOW_ALL_INFO are
 * formatted on their own and passed into the trailing %s slots of larger templates. Every field is
 * an implicitly public static final compile-time constant, so other classes inline the values, and
 * editing one means recompiling the classes that use it.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

/**
 * HTTP Request Configure define for PS use.
 */
public interface HTTPRequestConfig {
    // ***Photo Station FW4 PHOTO.PHP system config***
    String PS_FW4_BASE = "://%s:%s/photo/api/";
    /**
     * Templates built on PS_FW4_BASE take host and port before their own slots; here the order is
     * host, port, u, p. For example, String.format(PS_COMMAND_FW4_AUTHENTICATION_LOGIN, "nas",
     * "8080", "user1", "pw") gives "://nas:8080/photo/api/user.php?u=user1&p=pw&a=login", and a
     * scheme such as "http" must still be put in front. Formatting does no URL encoding, so a
     * value containing "&", "=" or a space has to be encoded first or it splits into extra query
     * parameters.
     */
    String PS_COMMAND_FW4_AUTHENTICATION_LOGIN = PS_FW4_BASE + "user.php?u=%s&p=%s&a=login";
    /**
     * Same shape as the password login, with qtoken in the place of p, so the arguments are host,
     * port, u, qtoken.
     */
    String PS_COMMAND_FW4_AUTHENTICATION_LOGIN_QTOKEN = PS_FW4_BASE + "user.php?u=%s&qtoken=%s&a=login";
    /**
     * Takes only host, port and ssid. There is no u slot, so no user name appears in this query.
     */
    String PS_COMMAND_FW4_AUTHENTICATION_LOGIN_WITH_SYSTEMSID = PS_FW4_BASE + "user.php?a=login&ssid=%s";
    /**
     * Uses the same two credential slots as the login template, with a=auth and c=1 fixed in the
     * query text.
     */
    String PS_COMMAND_FW4_AUTHENTICATION_CONFIRM_LOGIN = PS_FW4_BASE + "user.php?u=%s&p=%s&a=auth&c=1&from=gphone";
    /**
     * Only host and port are filled here; the query has no sid slot.
     */
    String PS_COMMAND_FW4_AUTHENTICATION_INFO = PS_FW4_BASE + "user.php?&from=gphone";
    /**
     * Logout also takes only host and port, because the template has no sid slot.
     */
    String PS_COMMAND_FW4_AUTHENTICATION_LOGOUT = PS_FW4_BASE + "user.php?a=logout&from=gphone";
    /**
     * Three arguments, for example "nas", "8080", "S1", give
     * "://nas:8080/photo/api/utility.php?a=lastUpdate&sid=S1".
     */
    String PS_COMMAND_FW4_VERIFY_SID = PS_FW4_BASE + "utility.php?a=lastUpdate&sid=%s";

    // ***Photo Station FW4 PHOTO.PHP Operation#1 file***
    String PS_COMMAND_FW4_GET_LARGE_THUMBNAIL_FILE = PS_FW4_BASE + "thumb.php?m=display&f=%s&sid=%s&s=1&from=gphone&h=%s"; // Get large thumbnail file
    /**
     * Holds the same fixed parameters as PS_COMMAND_FW4_GET_LARGE_VIDEO_THUMBNAIL_FILE in a
     * different query order. Both take f, sid, h in that order, so one can replace the other
     * without changing the argument list.
     */
    String PS_COMMAND_FW4_GET_LARGE_THUMBNAIL_VIDEO = PS_FW4_BASE + "thumb.php?s=1&m=display&t=video&f=%s&sid=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_GET_SMALL_THUMBNAIL_FILE = PS_FW4_BASE + "thumb.php?m=display&f=%s&sid=%s&s=2&from=gphone&h=%s"; // Get small thumbnail file
    /**
     * Matches PS_COMMAND_FW4_GET_SMALL_VIDEO_THUMBNAIL_FILE parameter for parameter, and the
     * argument order is the same f, sid, h.
     */
    String PS_COMMAND_FW4_GET_SMALL_THUMBNAIL_VIDEO = PS_FW4_BASE + "thumb.php?s=2&m=display&t=video&f=%s&sid=%s&from=gphone&h=%s";
    /**
     * Has no f slot, so the arguments are host, port, sid, h. Formatter ignores surplus arguments,
     * so passing a file id here changes nothing in the URL.
     */
    String PS_COMMAND_FW4_GET_DISPLAY_FILE = PS_FW4_BASE + "thumb.php?m=display&sid=%s&from=gphone&h=%s"; // Get display file
    /**
     * No fixed s value, unlike the large and small variants above. The video twin on the next line
     * differs only by t=video.
     */
    String PS_COMMAND_FW4_GET_DEFAULT_THUMBNAIL_FILE = PS_FW4_BASE + "thumb.php?m=display&f=%s&sid=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_GET_DEFAULT_THUMBNAIL_VIDEO = PS_FW4_BASE + "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"; // Get default video thumbnail file
    String PS_COMMAND_FW4_GET_SMALL_VIDEO_THUMBNAIL_FILE = PS_FW4_BASE + "thumb.php?m=display&t=video&f=%s&sid=%s&s=2&from=gphone&h=%s"; // Get small video thumbnail file
    String PS_COMMAND_FW4_GET_LARGE_VIDEO_THUMBNAIL_FILE = PS_FW4_BASE + "thumb.php?m=display&t=video&f=%s&sid=%s&s=1&from=gphone&h=%s"; // Get large video thumbnail file
    /**
     * Goes to photo.php rather than thumb.php. Arguments are f, sid, h, the same order as the
     * video template below.
     */
    String PS_COMMAND_FW4_PHOTO_SHOW = PS_FW4_BASE + "photo.php?a=display&f=%s&sid=%s&from=gphone&h=%s"; // Photo show
    String PS_COMMAND_FW4_GET_VIDEO_FILE = PS_FW4_BASE + "video.php?a=display&f=%s&sid=%s&from=gphone&h=%s"; // Get video file
    /**
     * Takes sid before f, the reverse of PS_COMMAND_FW4_GET_VIDEO_FILE. With "nas", "8080", "S",
     * "F" it yields "...video.php?a=display&sid=S&f=F&from=gphone&h=..." followed by the h value,
     * so arguments copied from the other template would swap the session and file ids.
     */
    String PS_COMMAND_FW4_GET_FILE = PS_FW4_BASE + "video.php?a=display&sid=%s&f=%s&from=gphone&h=%s";
    /**
     * Not built on PS_FW4_BASE; it addresses slideshow.php directly under /photo/ and takes host,
     * port and album.
     */
    String PS_COMMAND_FW4_CREATE_SLIDESHOW_SHARE_LINK = "://%s:%s/photo/slideshow.php?album=%s";
    /**
     * Takes the same three arguments, but the album id lands after "#", in the URL fragment, which
     * browsers keep on the client and do not send in the request.
     */
    String PS_COMMAND_FW4_2_CREATE_SLIDESHOW_SHARE_LINK = "://%s:%s/photo/gallery/#thumbnail/%s";
    /**
     * The vt slot sits between f and sid, so the arguments run host, port, f, vt, sid, h.
     */
    String PS_COMMAND_FW4_GET_VIDEO_FILE_BY_RESOLUTION = PS_FW4_BASE + "video.php?a=display&f=%s&vt=%s&sid=%s&from=gphone&h=%s";
    /**
     * rt=1 is fixed and there is no h slot, so only five arguments are used: host, port, f, res,
     * sid.
     */
    String PS_COMMAND_FW4_PLAY_VIDEO_BY_REALTIME_TRANSCODE = PS_FW4_BASE + "video.php?a=display&f=%s&res=%s&sid=%s&rt=1&from=gphone";

    // ***Photo Station FW4 PHOTO.PHP Operation#2 tag***
    String PS_COMMAND_FW4_GET_TAG_LIST = PS_FW4_BASE + "list.php?t=keywords&sid=%s"; // Get list of tags
    String PS_COMMAND_FW4_2_CREATE_SLIDESHOW_SHARE_LINK_SMARTLINT = "%sphoto/gallery/#thumbnail/%s";

    // ***Photo Station FW4 PHOTO.PHP Operation#3 photo***
    String PS_COMMAND_FW4_GET_IMAGE_FACE = PS_FW4_BASE + "photo.php?a=getFaceInfo&f=%s&sid=%s";
    String PS_COMMAND_FW4_GET_FILE_EXIF_XML = PS_FW4_BASE + "photo.php?a=getInfo&sid=%s&f=%s&from=gphone&h=%s"; // Get EXIF info
    /**
     * p and c are written into the text instead of being slots, so this list takes sid, s, sd, dir
     * and h with no %d argument.
     */
    String PS_COMMAND_FW4_GET_FILE_LIST = PS_FW4_BASE + "list.php?t=folderItems&sid=%s&s=%s&sd=%s&p=1&dir=%s&from=gphone&h=%s&c=10000"; // Get file list
    /**
     * The %d slots need integral arguments. Passing the String "1" for p throws
     * IllegalFormatConversionException, and too few arguments throws
     * MissingFormatArgumentException. Order: host, port, sid, p, c, h.
     */
    String PS_COMMAND_FW4_GET_ALBUM_LIST = PS_FW4_BASE + "list.php?t=albums&sid=%s&p=%d&c=%d&from=gphone&h=%s"; // Get Album List
    /**
     * Here the %d page slot comes before sid: host, port, p, sid, s, sd, h.
     */
    String PS_COMMAND_FW4_GET_FOLDER_ROOT = PS_FW4_BASE + "list.php?t=folders&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s"; // Get Folder Root Items
    /**
     * dir precedes the page number: host, port, dir, p, sid, s, sd, h. The photo-only template on
     * the next line takes the same arguments.
     */
    String PS_COMMAND_FW4_GET_FOLDER_ITEM = PS_FW4_BASE + "list.php?t=folderItems&dir=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s"; // Get Folder Items by dir
    String PS_COMMAND_FW4_GET_FOLDER_ITEM_PHOTO_ONLY = PS_FW4_BASE + "list.php?t=folderPhotos&dir=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
    /**
     * Same as the folder-item template without the dir slot: host, port, p, sid, s, sd, h.
     */
    String PS_COMMAND_FW4_GET_FOLDER_ITEM_ROOT = PS_FW4_BASE + "list.php?t=folderItems&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s"; // Get Root Folder Items
    /**
     * Same argument list as PS_COMMAND_FW4_GET_ALBUM_LIST: sid, p, c, h after host and port.
     */
    String PS_COMMAND_FW4_GET_SMART_ALBUM_LIST = PS_FW4_BASE + "list.php?t=smartAlbums&sid=%s&p=%d&c=%d&from=gphone&h=%s";
    /**
     * The %s after "c=99" is glued straight onto that value, so the inserted fragment must begin
     * with "&", as the PS_SEARCH_BY_* fragments do. "&k=sea" gives "c=99&k=sea", but a bare "5"
     * would give "c=995".
     */
    String PS_COMMAND_FW4_SEARCH_ALLPHOTO = PS_FW4_BASE + "list.php?t=photos&sid=%s&s=%s&sd=%s&p=%d&c=99%s&from=gphone&h=%s"; // Search all file
    /**
     * Here c is a %d slot and the fragment slot follows it directly. With 20 and "&m=3" the query
     * reads "c=20&m=3".
     */
    String PS_COMMAND_FW4_SEARCH_ALLALBUM = PS_FW4_BASE + "list.php?t=albums&sid=%s&s=%s&sd=%s&p=%d&c=%d%s&from=gphone&h=%s"; // Search all album
    String PS_COMMAND_FW4_GET_ALL_ALBUM_LIST = PS_FW4_BASE + "list.php?t=allAlbums&sid=%s&p=%d&c=%d&from=gphone&h=%s"; // Get Album list
    /**
     * The fragment slot sits after from=gphone and before h: host, port, a, p, sid, s, sd,
     * fragment, h. The video and all-media variants below use the same order.
     */
    String PS_COMMAND_FW4_GET_ALL_ALBUM_PHOTO = PS_FW4_BASE + "list.php?t=albumPhotos&a=%s&p=%d&c=99&sid=%s&s=%s&sd=%s&from=gphone%s&h=%s"; // Get all file in an album
    String PS_COMMAND_FW4_GET_ALL_ALBUM_VIDEO = PS_FW4_BASE + "list.php?t=albumVideos&a=%s&p=%d&c=99&sid=%s&s=%s&sd=%s&from=gphone%s&h=%s"; // Get all video in an album
    String PS_COMMAND_FW4_GET_ALL_ALBUM_MEDIA = PS_FW4_BASE + "list.php?t=allMedia&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s"; // Get all media in an album
    /**
     * Same as the album media template without the a slot: host, port, p, sid, s, sd, fragment, h.
     * The photo and video versions below match it.
     */
    String PS_COMMAND_FW4_GET_ALL_MEDIA = PS_FW4_BASE + "list.php?t=allMedia&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s";
    String PS_COMMAND_FW4_GET_ALL_PHOTO = PS_FW4_BASE + "list.php?t=photos&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s";
    String PS_COMMAND_FW4_GET_ALL_VIDEO = PS_FW4_BASE + "list.php?t=videos&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s";
    /**
     * The "recently" templates make c a %d slot between sd and the fragment: host, port, a, p,
     * sid, s, sd, c, fragment, h.
     */
    String PS_COMMAND_FW4_GET_ALL_RECENTLY_MEDIA = PS_FW4_BASE + "list.php?t=allMedia&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s";
    String PS_COMMAND_FW4_GET_ALL_RECENTLY_PHOTO = PS_FW4_BASE + "list.php?t=albumPhotos&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s";
    String PS_COMMAND_FW4_GET_ALL_RECENTLY_VIDEO = PS_FW4_BASE + "list.php?t=albumVideos&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s";

    // ***Photo Station FW4 PHOTO.PHP Operation#4 video***
    String PS_COMMAND_FW4_DOWNLOAD_FILE = PS_FW4_BASE + "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"; // Download file
    String PS_COMMAND_FW4_DOWNLOAD_VIDEO = PS_FW4_BASE + "video.php?a=download&sid=%s&f=%s&from=gphone&h=%s";
    /**
     * The clean templates have no h slot. This one and PS_COMMAND_FW4_CLEAN_VIDEO take sid, f.
     */
    String PS_COMMAND_FW4_CLEAN_FILE = PS_FW4_BASE + "photo.php?a=cleanFile&sid=%s&f=%s&from=gphone"; // Clean a file
    /**
     * Takes only sid after host and port; the clean-all video template below matches.
     */
    String PS_COMMAND_FW4_CLEAN_ALL_FILE = PS_FW4_BASE + "photo.php?a=cleanAll&sid=%s&from=gphone"; // Clean all file
    String PS_COMMAND_FW4_CLEAN_VIDEO = PS_FW4_BASE + "video.php?a=cleanFile&sid=%s&f=%s&from=gphone";
    String PS_COMMAND_FW4_CLEAN_ALL_VIDEO = PS_FW4_BASE + "video.php?a=cleanAll&sid=%s&from=gphone";
    /**
     * The trash templates take sid, f, h, while the recover templates below drop h and take only
     * sid, f.
     */
    String PS_COMMAND_FW4_DELETE_FILE = PS_FW4_BASE + "photo.php?a=trash&sid=%s&f=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_DELETE_VIDEO = PS_FW4_BASE + "video.php?a=trash&sid=%s&f=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_RECOVER_FILE = PS_FW4_BASE + "photo.php?a=recover&sid=%s&f=%s&from=gphone";
    String PS_COMMAND_FW4_RECOVER_VIDEO = PS_FW4_BASE + "video.php?a=recover&sid=%s&f=%s&from=gphone";
    /**
     * Takes host, port, p, sid, s, sd, fragment, h. The fragment slot follows from=gphone, so it
     * also needs a leading "&".
     */
    String PS_COMMAND_FW4_GET_TRASH_LIST = PS_FW4_BASE + "list.php?t=trash&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s";
    /**
     * The only slot after host and port is h; there is no sid in this request.
     */
    String PS_COMMAND_FW4_GET_APPVERSION_ACCOUNTSETTING = PS_FW4_BASE + "photo.php?a=getConfig&from=gphone&h=%s";
    /**
     * The edit templates take sid, f, the new value and h. The value goes in as formatted, so a
     * title with spaces or "&" must be URL-encoded first.
     */
    String PS_COMMAND_FW4_EDIT_PHOTO_TITLE = PS_FW4_BASE + "photo.php?a=setTitle&sid=%s&f=%s&title=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_EDIT_PHOTO_TAG = PS_FW4_BASE + "photo.php?a=setKeyword&sid=%s&f=%s&keyword=%s&from=gphone&h=%s";
    /**
     * rating is a %s slot, so an Integer such as 3 formats as "3" as well as the String "3" does.
     */
    String PS_COMMAND_FW4_EDIT_PHOTO_RATING = PS_FW4_BASE + "photo.php?a=setRatings&sid=%s&f=%s&rating=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_EDIT_PHOTO_DESCRIPTION = PS_FW4_BASE + "photo.php?a=setComment&sid=%s&f=%s&comment=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_EDIT_PHOTO_COLORLABEL = PS_FW4_BASE + "photo.php?a=setColorLabel&sid=%s&f=%s&color=%s&from=gphone&h=%s";
    /**
     * The video edit templates mirror the photo ones with the same sid, f, value, h order, so one
     * call site can switch between them by swapping only the template.
     */
    String PS_COMMAND_FW4_EDIT_VIDEO_TITLE = PS_FW4_BASE + "video.php?a=setTitle&sid=%s&f=%s&title=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_EDIT_VIDEO_TAG = PS_FW4_BASE + "video.php?a=setKeyword&sid=%s&f=%s&keyword=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_EDIT_VIDEO_RATING = PS_FW4_BASE + "video.php?a=setRatings&sid=%s&f=%s&rating=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_EDIT_VIDEO_DESCRIPTION = PS_FW4_BASE + "video.php?a=setComment&sid=%s&f=%s&comment=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_EDIT_VIDEO_COLORLABEL = PS_FW4_BASE + "video.php?a=setColorLabel&sid=%s&f=%s&color=%s&from=gphone&h=%s";

    // ***Photo Station FW4 PHOTO.PHP Operation#5 upload***
    String PS_COMMAND_FW4_UPLOAD_FILE = PS_FW4_BASE + "upload.php?ver=3.0&sid=%s&h=%s";
    /**
     * Adds an album slot before sid: host, port, album, sid, h.
     */
    String PS_COMMAND_FW4_UPLOAD_FILE2 = PS_FW4_BASE + "upload.php?ver=3.0&album=%s&sid=%s&from=gphone&h=%s";

    // ***Photo Station FW4 PHOTO.PHP Operation#6 search***
    String PS_COMMAND_FW4_SEARCH_TIMELINE_ITEM = PS_FW4_BASE + "list.php?t=%s&sid=%s&s=%s&sd=%s&p=%d%s&c=99&from=gphone&h=%s"; // Search items in timeline
    /**
     * s and sd are fixed to timeline and DESC, so the arguments are host, port, p, sid, a, h.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_MEDIA_ITEM = PS_FW4_BASE + "list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s"; // Get items in timeline in specific album id
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_PHOTO_ITEM = PS_FW4_BASE + "list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s"; // Get photo items in timeline in specific album id
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_VIDEO_ITEM = PS_FW4_BASE + "list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s"; // Get video items in timeline in specific album id
    /**
     * Order is t, sid, s, sd, p, a, fragment, h. The fragment is appended straight after the a
     * value, so it must begin with "&".
     */
    String PS_COMMAND_FW4_SEARCH_ALBUM_TIMELINE_ITEM = PS_FW4_BASE + "list.php?t=%s&sid=%s&s=%s&sd=%s&p=%d&c=99&a=%s%s&from=gphone&h=%s"; // Search items in Album timeline
    /**
     * The fragment slot follows sid directly: host, port, t, sid, fragment, h. PS_TIMELINE_MODE,
     * PS_TIMELINE_DATE_PHOTO and PS_TIMELINE_DATE_VIDEO carry t values that these date-count
     * templates use.
     */
    String PS_COMMAND_FW4_SEARCH_TIMELINE_DATE_COUNT = PS_FW4_BASE + "list.php?t=%s&sid=%s%s&from=gphone&h=%s"; // Search timeline Date list
    /**
     * Same as the template above with an a slot between sid and the fragment.
     */
    String PS_COMMAND_FW4_SEARCH_ALBUM_TIMELINE_DATE_COUNT = PS_FW4_BASE + "list.php?t=%s&sid=%s&a=%s%s&from=gphone&h=%s"; // Search timeline Date list in Album
    /**
     * Sort order is fixed in the text, so only p, sid and h are filled after host and port.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_MEDIA_ITEM = PS_FW4_BASE + "list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s"; // Get items in timeline
    /**
     * The by-month variants add a d slot after sd=DESC: host, port, p, sid, d, h.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_MEDIA_ITEM_BY_MONTH = PS_FW4_BASE + "list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s"; // Get items in timeline by month
    String PS_COMMAND_FW4_GET_TIMELINE_PHOTO_ITEM = PS_FW4_BASE + "list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s"; // Get photo items in timeline
    String PS_COMMAND_FW4_GET_TIMELINE_PHOTO_ITEM_BY_MONTH = PS_FW4_BASE + "list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s"; // Get photo items in timeline by month
    String PS_COMMAND_FW4_GET_TIMELINE_VIDEO_ITEM = PS_FW4_BASE + "list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s"; // Get video items in timeline
    String PS_COMMAND_FW4_GET_TIMELINE_VIDEO_ITEM_BY_MONTH = PS_FW4_BASE + "list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s"; // Get video items in timeline by month
    /**
     * The album by-month templates take a before d: host, port, p, sid, a, d, h.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_MEDIA_ITEM_BY_MONTH = PS_FW4_BASE + "list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s"; // Get items in timeline in specific album id by month
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_PHOTO_ITEM_BY_MONTH = PS_FW4_BASE + "list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s"; // Get photo items in timeline in specific album id by month
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_VIDEO_ITEM_BY_MONTH = PS_FW4_BASE + "list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s"; // Get video items in timeline in specific album id by month
    /**
     * Takes sid and h. The album variants below insert a between them.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_DATE_MEDIA_COUNT = PS_FW4_BASE + "list.php?t=timeline&sid=%s&from=gphone&h=%s"; // Get date count in timeline mode
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_DATE_MEDIA_COUNT = PS_FW4_BASE + "list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s"; // Get timeline date count in specific album id
    /**
     * t=timeline-p here equals the value of PS_TIMELINE_DATE_PHOTO, and t=timeline-v equals
     * PS_TIMELINE_DATE_VIDEO.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_DATE_PHOTO_COUNT = PS_FW4_BASE + "list.php?t=timeline-p&sid=%s&a=%s&from=gphone&h=%s"; // Get timeline photo date count in specific album id
    String PS_COMMAND_FW4_GET_TIMELINE_ALBUM_DATE_VIDEO_COUNT = PS_FW4_BASE + "list.php?t=timeline-v&sid=%s&a=%s&from=gphone&h=%s"; // Get timeline video date count in specific album id
    String PS_COMMAND_FW4_GET_TIMELINE_DATE_PHOTO_COUNT = PS_FW4_BASE + "list.php?t=timeline-p&sid=%s&from=gphone&h=%s"; // Get photo date count in timeline mode
    String PS_COMMAND_FW4_GET_TIMELINE_DATE_VIDEO_COUNT = PS_FW4_BASE + "list.php?t=timeline-v&sid=%s&from=gphone&h=%s";
    /**
     * Has no placeholder, so it can go directly into a trailing fragment slot without its own
     * format call.
     */
    String PS_COMMAND_FW4_TAS_SHOW_ALL_INFO = "&show_all=1";
    /**
     * Takes p, sid, nid, h after host and port. s is not present in these face templates, only sd.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_FACE_ALBUM_ITEM = PS_FW4_BASE + "list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&nid=%s&from=gphone&h=%s"; // Get face album items in timeline
    /**
     * d comes before nid: host, port, p, sid, d, nid, h.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_FACE_ALBUM_ITEM_BY_MONTH = PS_FW4_BASE + "list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&d=%s&nid=%s&from=gphone&h=%s"; // Get face album items in timeline by month
    /**
     * Takes sid, nid, h after host and port.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_FACE_ALBUM_COUNT = PS_FW4_BASE + "list.php?t=faceTimeline&sid=%s&nid=%s&from=gphone&h=%s"; // Get face album timeline column

    /**
     * Same argument list as PS_COMMAND_FW4_SEARCH_ALLALBUM, with t=smartAlbums.
     */
    String PS_COMMAND_FW4_SEARCH_ALLSMARTALBUM = PS_FW4_BASE + "list.php?t=smartAlbums&sid=%s&s=%s&sd=%s&p=%d&c=%d%s&from=gphone&h=%s";
    /**
     * Same argument list as PS_COMMAND_FW4_SEARCH_ALLPHOTO, with the fragment glued after c=99.
     */
    String PS_COMMAND_FW4_SEARCH_ALLVIDEO = PS_FW4_BASE + "list.php?t=videos&sid=%s&s=%s&sd=%s&p=%d&c=99%s&from=gphone&h=%s"; // Search all video

    // ***Photo Station FW4 PHOTO.PHP Operation#9 timeline charge count***
    String PS_COMMAND_FW4_GET_TIMELINE_TAKEN_DATE_MEDIA_COUNT = PS_FW4_BASE + "list.php?t=timeline&a=-3&sid=%s&from=gphone%s"; // Get date count in timeline mode
    String PS_COMMAND_FW4_GET_TIMELINE_TAKEN_DATE_PHOTO_COUNT = PS_FW4_BASE + "list.php?t=timeline-p&a=-3&sid=%s&from=gphone%s"; // Get taken photo date count in timeline mode
    String PS_COMMAND_FW4_GET_TIMELINE_TAKEN_DATE_VIDEO_COUNT = PS_FW4_BASE + "list.php?t=timeline-v&a=-3&sid=%s&from=gphone%s"; // Get taken video date count in timeline mode
    /**
     * Ends with "h=%s%s", so the fragment is appended right after the h value and must begin with
     * "&". Arguments: host, port, p, sid, h, fragment.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_TAKEN_MEDIA_ITEM = PS_FW4_BASE + "list.php?t=allMedia&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s"; // Get items in timeline
    String PS_COMMAND_FW4_GET_TIMELINE_TAKEN_PHOTO_ITEM = PS_FW4_BASE + "list.php?t=albumPhotos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s"; // Get taken photo items in timeline
    String PS_COMMAND_FW4_GET_TIMELINE_TAKEN_VIDEO_ITEM = PS_FW4_BASE + "list.php?t=albumVideos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s"; // Get taken video items in timeline

    /**
     * The imported set fixes a=-2 and uses the timeline-import t values. Apart from that its
     * argument lists match the taken set above.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_IMPORTED_DATE_MEDIA_COUNT = PS_FW4_BASE + "list.php?t=timeline-import&a=-2&sid=%s&from=gphone%s"; // Get date count in timeline mode
    String PS_COMMAND_FW4_GET_TIMELINE_IMPORTED_DATE_PHOTO_COUNT = PS_FW4_BASE + "list.php?t=timeline-import-p&a=-2&sid=%s&from=gphone%s"; // Get imported photo date count in timeline mode
    String PS_COMMAND_FW4_GET_TIMELINE_IMPORTED_DATE_VIDEO_COUNT = PS_FW4_BASE + "list.php?t=timeline-import-v&a=-2&sid=%s&from=gphone%s"; // Get imported video date count in timeline mode
    /**
     * Sorts with s=dbtime where the taken set uses s=timeline, and takes the same p, sid, h,
     * fragment arguments.
     */
    String PS_COMMAND_FW4_GET_TIMELINE_IMPORTED_MEDIA_ITEM = PS_FW4_BASE + "list.php?t=allMedia&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s"; // Get items in timeline
    String PS_COMMAND_FW4_GET_TIMELINE_IMPORTED_PHOTO_ITEM = PS_FW4_BASE + "list.php?t=albumPhotos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s"; // Get imported photo items in timeline
    String PS_COMMAND_FW4_GET_TIMELINE_IMPORTED_VIDEO_ITEM = PS_FW4_BASE + "list.php?t=albumVideos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s"; // Get imported video items in timeline

    // ***Photo Station FW4 PHOTO.PHP Operation#7 album***
    String PS_COMMAND_FW4_CREATE_ALBUM = PS_FW4_BASE + "album.php?a=createAlbum&sid=%s&type=default&name=%s&shared=%s&opened=%s&qtsWall=%s&expire=%s&from=gphone&h=%s"; // Create album
    /**
     * Uses a different order from the template above: host, port, sid, name, h, with type=public
     * fixed.
     */
    String PS_COMMAND_FW4_0_CREATE_ALBUM = PS_FW4_BASE + "album.php?a=createAlbum&sid=%s&type=public&name=%s&h=%s&from=gphone";
    /**
     * Takes exactly the same arguments as PS_COMMAND_FW4_CREATE_ALBUM, with a=createLink instead.
     */
    String PS_COMMAND_FW4_CREATE_SHARELINK_ALBUM = PS_FW4_BASE + "album.php?a=createLink&sid=%s&type=default&name=%s&shared=%s&opened=%s&qtsWall=%s&expire=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_DELETE_ALBUM = PS_FW4_BASE + "album.php?a=removeAlbum&sid=%s&f=%s&from=gphone&h=%s";
    /**
     * Single-item album edits take sid, album, f, h after host and port.
     */
    String PS_COMMAND_FW4_ADD_SINGLE_PHOTO_TO_ALBUM = PS_FW4_BASE + "photo.php?a=addToAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s";
    /**
     * The slot after h takes several PS_PHOTO_ITEM fragments joined together. Ids "1" and "2"
     * become "&f[]=1&f[]=2", giving "...&h=H&f[]=1&f[]=2" where H is the h value.
     */
    String PS_COMMAND_FW4_ADD_MULTIPLE_PHOTO_TO_ALBUM = PS_FW4_BASE + "photo.php?a=addToAlbum&sid=%s&album=%s&from=gphone&h=%s%s";
    String PS_COMMAND_FW4_DELETE_SINGLE_PHOTO_TO_ALBUM = PS_FW4_BASE + "photo.php?a=removeFromAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_DELETE_MULTIPLE_PHOTO_TO_ALBUM = PS_FW4_BASE + "photo.php?a=removeFromAlbum&sid=%s&album=%s&from=gphone&h=%s%s";
    /**
     * Video album edits repeat the photo order exactly, including the multi-item slot after h.
     */
    String PS_COMMAND_FW4_ADD_SINGLE_VIDEO_TO_ALBUM = PS_FW4_BASE + "video.php?a=addToAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_ADD_MULTIPLE_VIDEO_TO_ALBUM = PS_FW4_BASE + "video.php?a=addToAlbum&sid=%s&album=%s&from=gphone&h=%s%s";
    String PS_COMMAND_FW4_DELETE_SINGLE_VIDEO_TO_ALBUM = PS_FW4_BASE + "video.php?a=removeFromAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_DELETE_MULTIPLE_VIDEO_TO_ALBUM = PS_FW4_BASE + "video.php?a=removeFromAlbum&sid=%s&album=%s&from=gphone&h=%s%s";
    /**
     * Same arguments as the album list: sid, p, c, h.
     */
    String PS_COMMAND_FW4_GET_FACE_ALBUM_LIST = PS_FW4_BASE + "list.php?t=faces&sid=%s&p=%d&c=%d&from=gphone&h=%s"; // Get face album list
    /**
     * Takes p first, then sid, nid, s, sd, h.
     */
    String PS_COMMAND_FW4_GET_ALL_ALBUM_FACE = PS_FW4_BASE + "list.php?t=facePhotos&p=%d&sid=%s&nid=%s&c=99&s=%s&sd=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_GET_CAMERA = PS_FW4_BASE + "list.php?t=maker&sid=%s"; // Get maker list
    /**
     * sid is the last slot, after from=gphone.
     */
    String PS_COMMAND_FW4_GET_FOLDER_SETTING = PS_FW4_BASE + "user.php?a=getFolderSettings&from=gphone&sid=%s";
    /**
     * Takes f before album, the reverse of PS_COMMAND_FW4_DELETE_SINGLE_PHOTO_TO_ALBUM, though
     * both hit removeFromAlbum. Reusing arguments across the two swaps file and album ids.
     */
    String PS_COMMAND_FW4_REMOVE_FILE_FROM_ALBUM = PS_FW4_BASE + "photo.php?a=removeFromAlbum&sid=%s&f=%s&album=%s&from=gphone&h=%s";
    String PS_COMMAND_FW4_REMOVE_VIDEO_FROM_ALBUM = PS_FW4_BASE + "video.php?a=removeFromAlbum&sid=%s&f=%s&album=%s&from=gphone&h=%s";
    /**
     * Takes only sid and f, with neither from nor h.
     */
    String PS_COMMAND_FW4_DELETE_FACES_ALBUM = PS_FW4_BASE + "album.php?a=removeFace&sid=%s&f=%s";


    // ***Photo Station FW3 api tool photo station system ***
    String PS_FW3_BASE = "://%s:%s/photostation/api/";
    /**
     * FW3 templates point at /photostation/api/ instead of /photo/api/. This one fills only host
     * and port.
     */
    String PS_COMMAND_FW3_AUTHENTICATION_INFO = PS_FW3_BASE + "auth_api.php?&from=gphone";
    /**
     * Arguments after host and port: sort_item, sort_type, sid, foldername.
     */
    String PS_COMMAND_FW3_GET_FILE_LIST = PS_FW3_BASE + "get_list_api.php?type=iv&sort_item=%s&sort_type=%s&sid=%s&foldername=%s&from=gphone"; // Get file list
    /**
     * The file is named by a path slot rather than f, and it comes after sid.
     */
    String PS_COMMAND_FW3_DELETE_FILE = PS_FW3_BASE + "manage_api.php?act=file&todo=remove&sid=%s&path=%s&from=gphone";
    /**
     * lang=eng is fixed. Takes sid, then f.
     */
    String PS_COMMAND_FW3_GET_FILE_EXIF_XML = PS_FW3_BASE + "exif.php?lang=eng&sid=%s&f=%s&from=gphone"; // Get EXIF info
    String PS_COMMAND_FW3_GET_VIDEO_FILE = PS_FW3_BASE + "get_file_api.php?type=video&f=%s&sid=%s&from=gphone";
    /**
     * Takes sid, folderpath, foldername.
     */
    String PS_COMMAND_FW3_CREATE_FOLDER = PS_FW3_BASE + "manage_api.php?act=folder&todo=create&sid=%s&folderpath=%s&foldername=%s&from=gphone";
    /**
     * Takes f, size, sid.
     */
    String PS_COMMAND_FW3_GET_FILE = PS_FW3_BASE + "get_file_api.php?type=thumb&f=%s&size=%s&sid=%s&from=gphone";
    String PS_COMMAND_FW3_GET_REALFILE = PS_FW3_BASE + "get_file_api.php?f=%s&sid=%s&from=gphone";
    /**
     * pages is the only %d slot here. The arguments run sort_item, sort_type, sid, pages,
     * searchname.
     */
    String PS_COMMAND_FW3_SEARCH_ALLLIST = PS_FW3_BASE + "get_list_api.php?type=search&sort_item=%s&sort_type=%s&sid=%s&pages=%d&searchname=%s&searchrange=all&from=gphone";
    /**
     * path=/Upload and name=upload_file are fixed, so only sid and filename are filled.
     */
    String PS_COMMAND_FW3_UPLOAD_FILE = PS_FW3_BASE + "upload_api.php?sid=%s&path=/Upload&name=upload_file&filename=%s&from=gphone";

    // ***Photo Station FW3 api tool Authentication***
    String MS_COMMAND_FW3_AUTHENTICATION_LOGIN = PS_FW3_BASE + "auth_api.php?id=%s&password=%s&todo=login&admin=%s&randc=%s&from=gphone"; // Authentication login
    String MS_COMMAND_FW3_AUTHENTICATION_LOGOUT = PS_FW3_BASE + "auth_api.php?todo=logout&sid=%s&from=gphone";

    // ***Photo Station FW3 upload system***
    String PS_FW3_UPLOAD = "://%s:%s/photostation/fileupload/";
    /**
     * Only host and port are filled; the query holds no sid or file name.
     */
    String PS_COMMAND_FW3_UPLOAD_PHOTO = PS_FW3_UPLOAD + "upload.php";

    // ***Photo Station system CGI***
    String PS_SYSTEM_BASE = "://%s:%s/cgi-bin/";
    /**
     * Uses the /cgi-bin/ base with user and pwd slots. The template on the next line fills only
     * host and port.
     */
    String PS_COMMAND_SYSTEM_GET_USER_INFO = PS_SYSTEM_BASE + "authLogin.cgi?user=%s&pwd=%s&from=gphone";
    String PS_COMMAND_SYSTEM_GET_FW = PS_SYSTEM_BASE + "authLogin.cgi?&from=gphone";

    // ***Photo Station FW4 photo station DMC system***
    String PS_COMMAND_DMC_GET_RENDER_LIST = PS_FW4_BASE + "dmc.php?a=listRenderers&sid=%s";
    /**
     * Takes d then sid, as do the play, next, prev, pause and stop templates below.
     */
    String PS_COMMAND_DMC_GET_PLAYER_STATUS = PS_FW4_BASE + "dmc.php?a=getPlayerStatus&d=%s&sid=%s";
    /**
     * Two %d slots between t and sid: host, port, t, p, c, sid.
     */
    String PS_COMMAND_DMC_GET_PLAYLIST = PS_FW4_BASE + "dmc.php?a=listContents&t=%s&p=%d&c=%d&sid=%s";
    String PS_COMMAND_DMC_REMOVE_PLAYLIST = PS_FW4_BASE + "dmc.php?a=removePlaylist&t=%s&sid=%s";
    String PS_COMMAND_DMC_GET_VOLUME = PS_FW4_BASE + "dmc.php?a=getVolume&d=%s&sid=%s";
    /**
     * Has no placeholder. It is prefixed to each item id and the pieces are joined to fill the
     * last slot of PS_COMMAND_DMC_SET_PLAYLIST.
     */
    String PS_COMMAND_DMC_PLAY_CONTENT_ITEM_PREFIX = "&f[]=";
    /**
     * t is a %d slot, and the item list follows it with no separator. t 1 with items "a" and "b"
     * gives "t=1&f[]=a&f[]=b".
     */
    String PS_COMMAND_DMC_SET_PLAYLIST = PS_FW4_BASE + "dmc.php?a=playItems&d=%s&sid=%s&t=%d%s";
    /**
     * Takes d, then the integral s, then sid.
     */
    String PS_COMMAND_DMC_CONTROL_COMMAND_SEEK = PS_FW4_BASE + "dmc.php?a=seek&d=%s&s=%d&sid=%s";
    /**
     * The %d slot o comes first: host, port, o, d, sid.
     */
    String PS_COMMAND_DMC_CONTROL_COMMAND_JUMP_TO = PS_FW4_BASE + "dmc.php?a=jump&o=%d&d=%s&sid=%s";
    String PS_COMMAND_DMC_CONTROL_COMMAND_PLAY = PS_FW4_BASE + "dmc.php?a=play&d=%s&sid=%s";
    String PS_COMMAND_DMC_CONTROL_COMMAND_NEXT = PS_FW4_BASE + "dmc.php?a=next&d=%s&sid=%s";
    String PS_COMMAND_DMC_CONTROL_COMMAND_PREV = PS_FW4_BASE + "dmc.php?a=prev&d=%s&sid=%s";
    String PS_COMMAND_DMC_CONTROL_COMMAND_PAUSE = PS_FW4_BASE + "dmc.php?a=pause&d=%s&sid=%s";
    String PS_COMMAND_DMC_CONTROL_COMMAND_STOP = PS_FW4_BASE + "dmc.php?a=stop&d=%s&sid=%s";
    /**
     * v is a %d slot before d, so a volume given as a String throws
     * IllegalFormatConversionException.
     */
    String PS_COMMAND_DMC_SET_VOLUME = PS_FW4_BASE + "dmc.php?a=setVolume&v=%d&d=%s&sid=%s";
    /**
     * m is %s, so mute and play-mode values are formatted with String.valueOf of whatever is
     * passed.
     */
    String PS_COMMAND_DMC_SET_MUTE = PS_FW4_BASE + "dmc.php?a=setMute&m=%s&d=%s&sid=%s";
    String PS_COMMAND_DMC_SET_PLAYMODE = PS_FW4_BASE + "dmc.php?a=setPlayMode&m=%s&d=%s&sid=%s";
    /**
     * i is a %d slot before d and sid.
     */
    String PS_COMMAND_DMC_SET_SLIDESHOW_INTERVAL = PS_FW4_BASE + "dmc.php?a=setSlideshowInterval&i=%d&d=%s&sid=%s";

    // ***Photo Station FW4 PS system video***
    String PS_COMMAND_VIDEO_GET_SUBTITLE = PS_FW4_BASE + "video.php?a=caption&f=%s&ss=%d&sid=%s";

    // ***Photo Station FW4 PS system imageloader***
    String PS_COMMAND_IMAGE_LOADER_PHOTO_FILEID = "%sp&f=%s&s=%d&t=%d&n=%s&mt=%s";
    String PS_COMMAND_IMAGE_LOADER_ALBUM_FILEID = "%sa&f=%s&s=%d&t=%d&n=%s&mt=%s";
    String PS_COMMAND_IMAGE_LOADER_VIDEO_FILEID = "%sv&f=%s&s=%d&t=%d&n=%s&mt=%s";

    // ***Photo Station System return key***
    String SYS_AUTHENTICATION_FW_VERSION = "version";

    // ***Photo Station system return key of user info and get transcode***
    String PS_AUTHENTICATION_RETURNKEY_ISADMIN = "is_admin";
    /**
     * Response keys are matched by exact string, so case matters. Several keys here share a value
     * with constants in other groups.
     */
    String PS_AUTHENTICATION_RETURNKEY_USRID = "usr_id";
    String PS_AUTHENTICATION_RETURNKEY_APPVERSION = "appVersion";
    String PS_AUTHENTICATION_RETURNKEY_BUILDINFIRMWAREVERSION = "builtinFirmwareVersion";
    String PS_AUTHENTICATION_RETURNKEY_ID3TAGEDITOR = "id3tageditor";
    String PS_AUTHENTICATION_RETURNKEY_INTERNETRADIO = "internetradio";
    String PS_AUTHENTICATION_RETURNKEY_LOCALPLAYBACK = "localplayback";
    String PS_AUTHENTICATION_RETURNKEY_MSVERSION = "MSVersion";
    String PS_AUTHENTICATION_RETURNKEY_PLAYLISTMANAGER = "playlistmanager";
    String PS_AUTHENTICATION_RETURNKEY_UPNP = "upnp";
    String PS_AUTHENTICATION_RETURNKEY_USEDSYSTEMACCOUNT = "usedsystemaccount";
    /**
     * Same value as PS_AUTHENTICATION_RETURNKEY__AUTH_INFO on the next line, so the two names
     * refer to one response key.
     */
    String PS_AUTHENTICATION_RETURNKEY_AUTH = "auth";
    String PS_AUTHENTICATION_RETURNKEY__AUTH_INFO = "auth";
    String PS_AUTHENTICATION_RETURNKEY__AUTH_SID = "authSid";
    String PS_AUTHENTICATION_RETURNKEY__SYS_ISADMIN = "isAdmin";
    String PS_AUTHENTICATION_RETURNKEY__MODELNAME = "modelName";
    String PS_AUTHENTICATION_RETURNKEY__DISPLAYMODELNAME = "displayModelName";
    String PS_AUTHENTICATION_RETURNKEY__HOSTNAME = "hostname";
    String PS_AUTHENTICATION_RETURNKEY_SID = "sid";
    /**
     * "status" is the value of many constants across the groups below, so changing one of them
     * leaves the others reading "status".
     */
    String PS_AUTHENTICATION_RETURNKEY_STATUS = "status";
        // Photo Station system return key of list and album
    String PS_GET__LIST = "GetList";
    /**
     * Both this and the next constant are "status", the same string as the authentication status
     * key.
     */
    String PS_GET_MEDIA_LIST_RETURNKEY_STATUS = "status";
    String PS_GET_LIST_RETURNKEY_STATUS = "status";
    String PS_GET_LIST_RETURNKEY_ISCOVER_FW3 = "isCover";
    /**
     * Differs only in case from PS_GET_LIST_RETURNKEY_PHOTO_COUNT_FW3 and
     * PS_GET_ALBUM_RETURNKEY_PHOTOCOUNT ("PhotoCount"), so they name different keys.
     */
    String PS_GET_LIST_RETURNKEY_PHOTO_COUNTS = "photoCount";
    String PS_GET_LIST_RETURNKEY_VIDEO_COUNTS = "videoCount";
    String PS_GET_LIST_RETURNKEY_FOLDER_COUNTS = "folderCount";
    /**
     * Same value as PS_FW4_GET_CAMERA_DATA_COUNT.
     */
    String PS_GET_LIST_RETURNKEY_DATA_COUNTS = "DataCount";
    String PS_GET_LIST_RETURNKEY_COUNT = "Count";
    String PS_GET_LIST_RETURNKEY_NEW = "new";
    String PS_GET_LIST_RETURNKEY_ID = "id";
    /**
     * "FileItem" is capitalised, unlike the DMC key "fileitem", so one cannot stand in for the
     * other.
     */
    String PS_GET_LIST_RETURNKEY_FILEITEM = "FileItem";
    String PS_GET_LIST_RETURNKEY_DATE = "date";
    String PS_GET_LIST_RETURNKEY_YEAR = "Year";
    String PS_GET_LIST_RETURNKEY_MONTH = "Month";
    String PS_GET_LIST_RETURNKEY_YEAR_MONTH = "YearMonth";
    String PS_GET_LIST_RETURNKEY_YEAR_MONTH_DAY = "YearMonthDay";
    String PS_GET_LIST_RETURNKEY_FILE_NAME = "cFileName";
    String PS_GET_LIST_RETURNKEY_FILE_SIZE = "iFileSize";
    /**
     * The FW3 keys "width" and "height" are separate from "iWidth" and "iHeight" further down.
     */
    String PS_GET_LIST_RETURNKEY_WIDTH_FW3 = "width";
    String PS_GET_LIST_RETURNKEY_HEIGHT_FW3 = "height";
    String PS_GET_LIST_RETURNKEY_ISO = "ISO";
    String PS_GET_LIST_RETURNKEY_FLASH_FIRING = "FlashFiring";
    String PS_GET_LIST_RETURNKEY_APERTURE = "Aperture";
    String PS_GET_LIST_RETURNKEY_EXPOSURE = "Exposure";
    String PS_GET_LIST_RETURNKEY_FOCAL_LENGTH = "FocalLength";
    String PS_GET_LIST_RETURNKEY_MODEL = "Model";
    String PS_GET_LIST_RETURNKEY_MAKER = "Maker";
    String PS_GET_LIST_RETURNKEY_LATITUTDE = "latitude";
    String PS_GET_LIST_RETURNKEY_LONGITUDE = "longitude";
    String PS_GET_LIST_RETURNKEY_IMPORT_YEARMONTHDAY = "ImportYearMonthDay";
    String PS_GET_LIST_RETURNKEY_PICTURE_TITLE = "cPictureTitle";
    /**
     * The five resolution keys differ only in their numeric part, from "V240P" to "V1080P".
     */
    String PS_GET_LIST_RETURNKEY_V240P = "V240P";
    String PS_GET_LIST_RETURNKEY_V360P = "V360P";
    String PS_GET_LIST_RETURNKEY_V480P = "V480P";
    String PS_GET_LIST_RETURNKEY_V720P = "V720P";
    String PS_GET_LIST_RETURNKEY_V1080P = "V1080P";
    String PS_GET_LIST_RETURNKEY_DESCRIPTION_FW3 = "description";
    String PS_GET_LIST_RETURNKEY_COMMENT = "comment";
    String PS_GET_LIST_RETURNKEY_RATING = "rating";
    String PS_GET_LIST_RETURNKEY_COLOR_LEVEL = "ColorLevel";
    String PS_GET_LIST_RETURNKEY_KEYWORDS = "keywords";
    String PS_GET_LIST_RETURNKEY_EXTENTION_FW3 = "extention";
    String PS_GET_LIST_RETURNKEY_PREFIX = "prefix";
    String PS_GET_LIST_RETURNKEY_MTIME_FW3 = "mtime";
    String PS_GET_LIST_RETURNKEY_SIZE_FW3 = "size";
    String PS_GET_LIST_RETURNKEY_TIME_FW3 = "time";
    String PS_GET_LIST_RETURNKEY_TITLE_FW3 = "title";
    String PS_GET_LIST_RETURNKEY_THUMB_FW3 = "thumb";
    String PS_GET_LIST_RETURNKEY_TYPE_FW3 = "type";
    String PS_GET_LIST_RETURNKEY_MIME = "mime";
    String PS_GET_LIST_RETURNKEY_PATH_FW3 = "path";
    /**
     * Same string as PS_GET_ALBUM_RETURNKEY_PUBLIC.
     */
    String PS_GET_LIST_RETURNKEY_PUBLIC_FW3 = "public";
    String PS_GET_LIST_RETURNKEY_IMAGEREALPATH_FW3 = "imagerealpath";
    String PS_GET_LIST_RETURNKEY_REALPATH = "realpath";
    String PS_GET_LIST_RETURNKEY_TH_MTIME_FW3 = "th_mtime";
    String PS_GET_LIST_RETURNKEY_ADDTODBTIME = "AddToDbTime";
    /**
     * The modified and created keys have the same values as PS_GET_ALBUM_RETURNKEY_DATEMODIFIED
     * and PS_GET_ALBUM_RETURNKEY_DATECREATED.
     */
    String PS_GET_LIST_RETURNKEY_DATE_MODIFIED = "DateModified";
    String PS_GET_LIST_RETURNKEY_DATE_CREATE = "DateCreated";
    String PS_GET_LIST_RETURNKEY_UID = "uid";
    String PS_GET_LIST_RETURNKEY_MEDIATYPE = "MediaType";
    String PS_GET_LIST_RETURNKEY_ORIENTATION = "Orientation";
    String PS_GET_LIST_RETURNKEY_LENS_INFO = "lensInfo";
    String PS_GET_LIST_RETURNKEY_METERING_MODE = "MeteringMode";
    String PS_GET_LIST_RETURNKEY_WHITE_BALANCE = "WhiteBalance";
    String PS_GET_LIST_RETURNKEY_DURATION = "Duration";
    String PS_GET_LIST_RETURNKEY_PROJECTION_TYPE = "ProjectionType";
    String PS_GET_LIST_RETURNKEY_DATE_TIME = "dateTime";
    String PS_GET_LIST_RETURNKEY_DIMENSION = "Dimension";
    String PS_GET_LIST_RETURNKEY_LOCATION = "location";
    String PS_GET_LIST_RETURNKEY_CODE = "code";
    /**
     * Same value as PS_GET_ALBUM_RETURNKEY_PROTECTIONSTATUS.
     */
    String PS_GET_LIST_RETURNKEY_PROTECTION_STATUS = "ProtectionStatus";
    String PS_GET_LIST_RETURNKEY_HEIGHT = "iHeight";
    String PS_GET_LIST_RETURNKEY_WIDTH = "iWidth";
    String PS_GET_LIST_RETURNKEY_SCANNED_FLAG = "ScannedFlag";
    /**
     * Lower-case "name", distinct from PS_GET_ALBUM_RETURNKEY_NAME's "Name".
     */
    String PS_GET_LIST_RETURNKEY_NAME_FW3 = "name";
    String PS_GET_LIST_RETURNKEY_FID_FW3 = "fid";
    String PS_GET_LIST_RETURNKEY_PHOTODATE_FW3 = "photodate";
    String PS_GET_LIST_RETURNKEY_FOLDER_COUNT_FW3 = "FolderCount";
    String PS_GET_LIST_RETURNKEY_PHOTO_COUNT_FW3 = "PhotoCount";
    String PS_GET_LIST_RETURNKEY_VIDEO_COUNT_FW3 = "VideoCount";
    String PS_GET_LIST_RETURNKEY_IAMGE_FW3 = "image";
    String PS_GET_LIST_RETURNKEY_SORT_ITEM_FW3 = "sort_item";
    String PS_GET_LIST_RETURNKEY_SORT_TYPE_FW3 = "sort_type";
    String PS_GET_LIST_TIMELINE_ITEM = "Timeline";
    /**
     * Same value as PS_FW4_GET_IMAGEF_ACE_NAME_ID.
     */
    String PS_GET_ALBUM_RETURNKEY_NAME_ID = "NameId";
    String PS_GET_ALBUM_RETURNKEY = "album";
    String PS_GET_ALBUM_RETURNKEY_PUBLIC = "public";
    String PS_GET_ALBUM_RETURNKEY_PRIVATE = "palbum";
    String PS_GET_ALBUM_RETURNKEY_SLIDESHOW = "slideshow";
    String PS_GET_ALBUM_RETURNKEY_NAME = "Name";
    String PS_GET_ALBUM_RETURNKEY_ALBUMTITLE = "cAlbumTitle";
    String PS_GET_ALBUM_RETURNKEY_ALBUMTYPE = "albumType";
    String PS_GET_ALBUM_RETURNKEY_PHOTOALBUMID = "iPhotoAlbumId";
    String PS_GET_ALBUM_RETURNKEY_INVALIDFLAG = "InvalidFlag";
    String PS_GET_ALBUM_RETURNKEY_PROTECTIONSTATUS = "ProtectionStatus";
    String PS_GET_ALBUM_RETURNKEY_PHOTOCOUNT = "PhotoCount";
    String PS_GET_ALBUM_RETURNKEY_VIDEOCOUNT = "VideoCount";
    String PS_GET_ALBUM_RETURNKEY_DATECREATED = "DateCreated";
    String PS_GET_ALBUM_RETURNKEY_DATEMODIFIED = "DateModified";
    String PS_GET_ALBUM_RETURNKEY_COVERTYPE = "coverType";
    String PS_GET_ALBUM_RETURNKEY_ALBUMCOVER = "iAlbumCover";
    String PS_GET_ALBUM_RETURNKEY_OWNER = "owner";
    String PS_GET_ALBUM_RETURNKEY_EXPIRATION = "expiration";
    String PS_GET_ALBUM_RETURNKEY_CONFIG = "Config";
    // Photo Station system return key of timeline
    String PS_POLICY_NORMAL = "0";
    String PS_POLICY_PRIVATE = "1";
    String PS_POLICY_QSYNC = "2";
    /**
     * "DESC" equals the sd literal fixed in the timeline templates above, so these values fit the
     * sd slots.
     */
    String PS_DESC = "DESC";
    String PS_ASC = "ASC";
    /**
     * Each type value equals a t literal used in the list templates, so they can fill the t slot
     * of templates such as PS_COMMAND_FW4_SEARCH_TIMELINE_ITEM.
     */
    String PS_MEDIA_TYPE = "allMedia";
    String PS_PHOTO_TYPE = "photos";
    String PS_VIDEO_TYPE = "videos";
    String PS_ALBUM_PHOTO_TYPE = "albumPhotos";
    String PS_ALBUM_VIDEO_TYPE = "albumVideos";
    String PS_TIMELINE_DATE_PHOTO = "timeline-p";
    String PS_TIMELINE_DATE_VIDEO = "timeline-v";
    String PS_TIMELINE_MODE = "timeline";
    /**
     * Search fragments are formatted alone and then put into a fragment slot. Each begins with
     * "&", so several can be joined for one slot: "&k=sea&m=5".
     */
    String PS_SEARCH_BY_TIME  = "&r=%s";
    String PS_SEARCH_BY_TAG = "&k=%s";
    String PS_SEARCH_BY_COLOR = "&l=%s";
    String PS_SEARCH_BY_RATING = "&m=%s";
    String PS_SEARCH_BY_TITLE = "&mt=%s";
    /**
     * Formatted once per item and concatenated for the multi-item album templates. It yields the
     * same text as PS_COMMAND_DMC_PLAY_CONTENT_ITEM_PREFIX followed by the id.
     */
    String PS_PHOTO_ITEM = "&f[]=%s";
    // Photo Station system KEY
    String PS_COMMON_RETURNKEY_DATA_ELEMENT = "data";

    String KEY_COMMAND_RESULT_ERROR = "command_result_error";

    // ---DMC return keys---
    String PS_DMC_GET_GET_PLAYLIST_MEDIA_TYPE = "mediaType";
    /**
     * DMC response keys. Their case matches the server's keys exactly, as in "currTime" and
     * "totalTracks".
     */
    String PS_DMC_GET_PLAYERSTATUS_APP_TYPE = "appType";
    String PS_DMC_GET_PLAYERSTATUS_CURRENT_PLAY_TIME = "currTime";
    String PS_DMC_GET_PLAYERSTATUS_CURRENT_TRACK_NUMBER = "currTrack";
    String PS_DMC_GET_PLAYERSTATUS_DEVICE_NAME = "deviceName";
    String PS_DMC_GET_PLAYERSTATUS_MUTE = "mute";
    String PS_DMC_GET_PLAYERSTATUS_PLAYER_STATE = "playerState";
    String PS_DMC_GET_PLAYERSTATUS_PLAYER_TYPE = "playerType";
    String PS_DMC_GET_PLAYERSTATUS_PLAYLIST_OWNER = "playlistOwner";
    String PS_DMC_GET_PLAYERSTATUS_PLAYLIST_TAG = "playlistTag";
    String PS_DMC_GET_PLAYERSTATUS_PLAYLIST_TITLE = "playlistTitle";
    String PS_DMC_GET_PLAYERSTATUS_PLAY_MODE = "playMode";
    String PS_DMC_GET_PLAYERSTATUS_STATUS = "status";
    /**
     * Same value as PS_DMC_GET_RENDER_LIST_RETURNKEY_PLAYERSTATUS.
     */
    String PS_DMC_GET_PLAYERSTATUS_TAG = "playerStatus";
    String PS_DMC_GET_PLAYERSTATUS_TOTAL_PLAY_TIME = "totalTime";
    String PS_DMC_GET_PLAYERSTATUS_TOTAL_TRAK_NUMBER = "totalTracks";
    String PS_DMC_GET_PLAYERSTATUS_TRACK_CONTENT = "trackContent";
    String PS_DMC_GET_PLAYERSTATUS_TRACK_CONTENT_TYPE = "trackContentType";
    String PS_DMC_GET_PLAYERSTATUS_TRACK_TYPE = "trackType";
    String PS_DMC_GET_PLAYERSTATUS_VOLUME = "volume";
    String PS_DMC_GET_PLAYLIST_FILEITEM_TAG = "fileitem";
    String PS_DMC_GET_PLAYLIST_ID = "playlistID";
    String PS_DMC_GET_PLAYLIST_ITEM_TAG = "item";
    String PS_DMC_GET_PLAYLIST_ORDER_NUM = "orderNum";
    String PS_DMC_GET_PLAYLSIT_CONTENT = "content";
    String PS_DMC_GET_PLAYLSIT_CONTENT_TYPE = "contentType";
    String PS_DMC_GET_PLAYLSIT_UPNP_ID = "upnpID";
    String PS_DMC_GET_PLAYLSIT_UUID = "uuid";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_ACTIVE_FLAG = "active";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICES_COUNTS = "deviceCount";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICES_TAG = "devices";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICE_ELEMENT = "device";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICE_ID = "deviceId";
    /**
     * Same value as PS_DMC_GET_PLAYERSTATUS_DEVICE_NAME.
     */
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICE_NAME = "deviceName";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICE_TYPE = "deviceType";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_IP = "ip";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_MAC = "mac";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_MAX_VOLUME = "maxVolume";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_PLAYERSTATUS = "playerStatus";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_STATUS = "status";
    String PS_DMC_GET_RENDER_LIST_RETURNKEY_TYPE = "type";

    // ---Get camera list from FW4 photo station---
    String PS_FW4_GET_CAMERA_STATUS = "status";
    /**
     * Camera list keys. "DataCount" and "DataList" repeat values used by the list and tag keys.
     */
    String PS_FW4_GET_CAMERA_COUNT = "count";
    String PS_FW4_GET_CAMERA_ENTRY = "entry";
    String PS_FW4_GET_CAMERA_NAME = "name";
    String PS_FW4_GET_CAMERA_DATA_COUNT = "DataCount";
    String PS_FW4_GET_CAMERA_DATA_LIST = "DataList";

    // ---Get folder option from photo station---
    String PS_FW4_GET_FOLDER_SETTING_ACCESS = "access";
    String PS_FW4_GET_FOLDER_SETTING_STATUS = "status";
    String PS_FW4_GET_FOLDER_SETTING_RIGHTS = "rights";
    String PS_FW4_GET_FOLDER_SETTING_FOLDER = "folder";
    /**
     * "auth" is shared with the two authentication keys of that value.
     */
    String PS_FW4_GET_FOLDER_SETTING_AUTH = "auth";
    String PS_FW4_GET_FOLDER_SETTING_APP_BUILD_NUM = "appBuildNum";
    String PS_FW4_GET_FOLDER_SETTING_APP_VERSION = "appVersion";
    String PS_FW4_GET_FOLDER_SETTING_NAME = "name";
    String PS_FW4_GET_FOLDER_SETTING_BUILD_IN_FIRMWARE_VERSION = "builtinFirmwareVersion";
    String PS_FW4_GET_FOLDER_SETTING_FACEDETECTION = "faceDetection";

    /**
     * Tag list keys. The name key "keyword" matches the query parameter name in the setKeyword
     * templates.
     */
    String PS_FW4_GET_TAG_DATA_LIST = "DataList";
    String PS_FW4_GET_TAG_LIST_STATUS = "status";
    String PS_FW4_GET_TAG_ITEM_COUNT = "total";
    String PS_FW4_GET_TAG_ITEM = "item";
    String PS_FW4_GET_TAG_NAME = "keyword";


    /**
     * Face keys for photo.php?a=getFaceInfo. "X", "Y", "Width" and "Height" are capitalised,
     * unlike the list keys "width" and "height".
     */
    String PS_FW4_GET_IMAGEF_ACE_STATUS = "status";
    String PS_FW4_GET_IMAGEF_ACE_FACE_TAG = "face";
    String PS_FW4_GET_IMAGEF_ACE_PICTURE_ID = "iPictureId";
    String PS_FW4_GET_IMAGEF_ACE_GROUP_ID = "GroupId";
    String PS_FW4_GET_IMAGEF_ACE_NAME_ID = "NameId";
    String PS_FW4_GET_IMAGEF_ACE_FACE_ID = "FaceId";
    String PS_FW4_GET_IMAGEF_ACE_NAME = "name";
    String PS_FW4_GET_IMAGEF_ACE_X = "X";
    String PS_FW4_GET_IMAGEF_ACE_Y = "Y";
    String PS_FW4_GET_IMAGEF_ACE_WIDTH = "Width";
    String PS_FW4_GET_IMAGEF_ACE_HEIGHT = "Height";


    // ***Photo Station media tool***
    String PS_GET_MEDIA_TOOL_RETURNKEY_STATUS = "status";
    // Utility
    String PS_FW4_UTILITY = "://%s:%s/photo/";
    /**
     * Written as a full literal instead of PS_FW4_BASE plus a path, but it has the same
     * "://%s:%s/photo/api/" start, so it takes host, port, sid.
     */
    String COMMAND_GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS = "://%s:%s/photo/api/mediatool_api.php?act=get_ip_list&sid=%s&from=gphone";
    /**
     * The FW3 utility templates use /photostation/api/tool_api.php and take host, port, sid, like
     * the FW4 ones.
     */
    String COMMAND_GET_EXTERNAL_IP_FW3 = "://%s:%s/photostation/api/tool_api.php?act=get_external_ip&sid=%s&from=gphone";
    String COMMAND_GET_DOMAIN_IP_LIST_FW4 = "://%s:%s/photo/api/utility.php?a=getAccessList&sid=%s&from=gphone";
    String COMMAND_GET_DOMAIN_IP_LIST_FW3 = "://%s:%s/photostation/api/tool_api.php?act=get_ip_list&sid=%s&from=gphone";
    /**
     * Keys of the IP list response. The local and external address keys are the upper-case "LANIP"
     * and "EXTIP".
     */
    String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_STATUS = "status";
    String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_DDNS = "DDNS";
    String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_MYCLOUDNAS = "MyCloudNAS";
    String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_LOCAL_IP = "LANIP";
    String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_EXTERNAL_IP = "EXTIP";

}
