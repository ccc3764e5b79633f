/*
 * Holds the constants shared by a file list feature: preference key names with their sorting
 * codes, extension-to-type maps for audio, image, video, document and archive files, folder type
 * names, transfer status codes, list row kinds, storage size comparison results and video info
 * keys. Static initializers fill the maps when the class first loads. Each map value equals its
 * matching type constant, so "mp3" maps to the same text as AUDIO_TYPE. The maps are public static
 * fields, so every caller shares the same instances. The class has no methods.
 */
package com.lanmetro.common.library.datastruct;

import java.util.HashMap;

public class QCL_FileListDefineValue {
    public static final String FILELIST_PREFERENCES_NAME = "filelist_manager_preferences";

    public static final String FILELIST_PREFERENCES_IS_LIST_VIEW_TYPE = "is_list_view";
    /**
     * The value stored under this key is meant to be read together with the four
     * FILELIST_SORTING_TYPE_ codes that follow, numbered 0 to 3.
     */
    public static final String FILELIST_PREFERENCES_FILE_LIST_SORTING_TYPE = "file_list_sorting_type";
    public static final int FILELIST_SORTING_TYPE_FILE_NAME = 0;
    public static final int FILELIST_SORTING_TYPE_DATE_MODIFIED = 1;
    public static final int FILELIST_SORTING_TYPE_FILE_SIZE = 2;
    public static final int FILELIST_SORTING_TYPE_FILE_TYPE = 3;
    /**
     * The value stored under this key pairs with the two direction codes below, 0 and 1.
     */
    public static final String FILELIST_PREFERENCES_FILE_LIST_SORTING_DIRECTION = "file_list_sorting_direction";
    public static final int FILELIST_SORTING_DIRECTION_A2Z = 0;
    public static final int FILELIST_SORTING_DIRECTION_Z2A = 1;

    public static final String FILELIST_PREFERENCES_SHOW_HIDDEN_FILES = "show_hidden_files";
    public static final String FILELIST_PREFERENCES_DOWNLOAD_FOLDER_PATH = "download_folder_path";
    public static final String FILELIST_PREFERENCES_FOLDER_SIZE = "folder_size";

    /**Audio type map (extension -> type)*/
    public static final String AUDIO_TYPE = "audio";
    /**
     * Keys are extensions in lower case with no leading dot. HashMap lookups are case-sensitive,
     * so get("MP3") returns null unless the caller lower-cases the extension first. A non-null
     * result equals AUDIO_TYPE and can be used directly as the type string.
     */
    public static final HashMap<String, String> AUDIO_TYPE_LIST = new HashMap<>();
    static {
        AUDIO_TYPE_LIST.put("mp3","audio");
        AUDIO_TYPE_LIST.put("m4a","audio");
        AUDIO_TYPE_LIST.put("aac","audio");
        AUDIO_TYPE_LIST.put("wav","audio");
        AUDIO_TYPE_LIST.put("flac","audio");
        AUDIO_TYPE_LIST.put("ogg","audio");
        AUDIO_TYPE_LIST.put("wma","audio");
        AUDIO_TYPE_LIST.put("mid","audio");
        AUDIO_TYPE_LIST.put("midi","audio");
        AUDIO_TYPE_LIST.put("amr","audio");
        AUDIO_TYPE_LIST.put("aif","audio");
        AUDIO_TYPE_LIST.put("aiff","audio");
        AUDIO_TYPE_LIST.put("aifc","audio");
        // "3gp" is also a key in VIDEO_TYPE_LIST, so the type a caller gets for it depends on
        // which map it checks first.
        AUDIO_TYPE_LIST.put("3gp","audio");
        AUDIO_TYPE_LIST.put("au","audio");
        AUDIO_TYPE_LIST.put("ape","audio");
        AUDIO_TYPE_LIST.put("ac3","audio");
        AUDIO_TYPE_LIST.put("m4r","audio");
        AUDIO_TYPE_LIST.put("dsf","audio");
        AUDIO_TYPE_LIST.put("dff","audio");
        AUDIO_TYPE_LIST.put("m4b","audio");
        AUDIO_TYPE_LIST.put("mka","audio");
        AUDIO_TYPE_LIST.put("wv","audio");
        AUDIO_TYPE_LIST.put("dts","audio");

        AUDIO_TYPE_LIST.put("ra","audio");
        AUDIO_TYPE_LIST.put("ram","audio");
        AUDIO_TYPE_LIST.put("mpa","audio");
    }

    /**Photo type map (extension -> type)*/
    public static final String PHOTO_TYPE = "image";
    /**
     * The same lookup rule as the audio map applies: lower-case keys with no dot, and a non-null
     * result always equals PHOTO_TYPE.
     */
    public static final HashMap<String, String> PHOTO_TYPE_LIST = new HashMap<>();
    static {
        PHOTO_TYPE_LIST.put("jpg","image");
        PHOTO_TYPE_LIST.put("jpeg","image");
        PHOTO_TYPE_LIST.put("png","image");
        PHOTO_TYPE_LIST.put("gif","image");
        PHOTO_TYPE_LIST.put("bmp","image");
        PHOTO_TYPE_LIST.put("webp","image");
    }

    /**Video type map (extension -> type)*/
    public static final String VIDEO_TYPE = "video";
    /**
     * Lookups follow the same rule, and every value equals VIDEO_TYPE. For example, get("mkv")
     * returns "video" and get("MKV") returns null.
     */
    public static final HashMap<String, String> VIDEO_TYPE_LIST = new HashMap<>();
    static {
        VIDEO_TYPE_LIST.put("3gp","video");
        VIDEO_TYPE_LIST.put("mp4","video");
        VIDEO_TYPE_LIST.put("avi","video");
        VIDEO_TYPE_LIST.put("mpg","video");
        VIDEO_TYPE_LIST.put("mpeg","video");
        VIDEO_TYPE_LIST.put("ts","video");
        VIDEO_TYPE_LIST.put("m2ts","video");
        VIDEO_TYPE_LIST.put("wmv","video");
        VIDEO_TYPE_LIST.put("divx","video");
        VIDEO_TYPE_LIST.put("mov","video");
        VIDEO_TYPE_LIST.put("mkv","video");
        VIDEO_TYPE_LIST.put("flv","video");
        VIDEO_TYPE_LIST.put("rm","video");
        VIDEO_TYPE_LIST.put("rmvb","video");
        VIDEO_TYPE_LIST.put("vob","video");
        VIDEO_TYPE_LIST.put("m4v","video");
        VIDEO_TYPE_LIST.put("asf","video");
        VIDEO_TYPE_LIST.put("trp","video");
        VIDEO_TYPE_LIST.put("m1v","video");
        VIDEO_TYPE_LIST.put("m2t","video");
        VIDEO_TYPE_LIST.put("mts","video");
        VIDEO_TYPE_LIST.put("mod","video");
        VIDEO_TYPE_LIST.put("tod","video");
        VIDEO_TYPE_LIST.put("m2v","video");
        VIDEO_TYPE_LIST.put("tp","video");
        VIDEO_TYPE_LIST.put("rmp4","video");
    }

    /**Document type map (extension -> type)*/
    public static final String DOCUMENT_TYPE = "document";
    /**
     * Covers plain text, word-processing, spreadsheet, PDF, HTML and presentation extensions.
     * Every value equals DOCUMENT_TYPE.
     */
    public static final HashMap<String, String> DOCUMENT_TYPE_LIST = new HashMap<>();
    static {
        DOCUMENT_TYPE_LIST.put("txt","document");
        DOCUMENT_TYPE_LIST.put("doc","document");
        DOCUMENT_TYPE_LIST.put("docx","document");
        DOCUMENT_TYPE_LIST.put("xls","document");
        DOCUMENT_TYPE_LIST.put("xlsx","document");
        DOCUMENT_TYPE_LIST.put("pdf","document");
        DOCUMENT_TYPE_LIST.put("htm","document");
        DOCUMENT_TYPE_LIST.put("html","document");
        DOCUMENT_TYPE_LIST.put("ppt","document");
        DOCUMENT_TYPE_LIST.put("pptx","document");

    }

    /**Archive type map (extension -> type)*/
    public static final String ARCHIVE_TYPE = "archive";
    /**
     * Both short and long spellings are keys, such as "gz" and "gzip" or "bz2" and "bzip2", so
     * either form resolves to ARCHIVE_TYPE.
     */
    public static final HashMap<String, String> ARCHIVE_TYPE_LIST = new HashMap<>();
    static {
        ARCHIVE_TYPE_LIST.put("7z","archive");
        ARCHIVE_TYPE_LIST.put("gzip","archive");
        ARCHIVE_TYPE_LIST.put("gz","archive");
        ARCHIVE_TYPE_LIST.put("zip","archive");
        ARCHIVE_TYPE_LIST.put("bzip2","archive");
        ARCHIVE_TYPE_LIST.put("bz2","archive");
        ARCHIVE_TYPE_LIST.put("tar","archive");
        ARCHIVE_TYPE_LIST.put("rar","archive");
        ARCHIVE_TYPE_LIST.put("tgz","archive");
    }

    /**Subtitle type map (left empty)*/
    public static final HashMap<String, String> SUBTITLE_TYPE_LIST = new HashMap<>();

    /**
     * These start with a capital letter, while every value in the maps above is lower case, so a
     * folder type never equals a file type taken from a map.
     */
    public static final String FOLDER_TYPE = "Folder";
    public static final String QSYNC_FOLDER_TYPE = "QSyncFolder";

    /**Status*/
    public static final int WAITING = 0;
    /**
     * The status codes run from 0 to 18 without gaps. A new status added to this sequence must not
     * reuse any of these numbers.
     */
    public static final int UPLOADING = 1;
    public static final int DONE_SUCCESS = 2;
    public static final int DONE_FAILED = 3;
    public static final int DOWNLOADING = 4;
    public static final int STOPPED = 5;
    public static final int SKIPPED = 6;
    public static final int DONE_FAILED_WIFI_ONLY = 7;
    public static final int DONE_FAILED_PERMISSION_DENIED = 8;
    public static final int DONE_FAILED_AUTHENTICATION_FAILURE = 9;
    public static final int PROCESSING = 10;
    public static final int DELETED = 11;//The task is deleted
    public static final int DONE_FAILED_SSLCERTIFICATE_FAILURE = 12;
    public static final int DONE_FAILED_OUT_OF_SPACE = 13;
    public static final int DONE_FAILED_TWOSTEP_VERIFY_FAILURE = 14;
    public static final int DONE_FAILED_SYNC_CONFLICT = 15;
    public static final int DONE_FAILED_NO_SYSTEM_STORAGE_PERMISSION = 16;
    public static final int DONE_FAILED_DOWNLOAD_PATH_NOT_EXIST = 17;
    public static final int DONE_FAILED_BATTERY_CHARGE_ONLY = 18;

    /**
     * 99 lies outside the 0 to 18 status range, so it cannot be mistaken for any status above.
     */
    public static final int COMMON_VALUE_LAST_ONE = 99;

    /**
     * These reuse 4 and 3, the same numbers as DOWNLOADING and DONE_FAILED. An int only has
     * meaning together with the set of codes it came from, so these must not be compared against
     * status values.
     */
    public static final int FOLDER_NOT_NOUND = 4;
    public static final int NO_SPACE_LEFT_ON_DEVICE = 3;

    /**FileListMenu*/
    public static final int LIST_TYPE_TASK = 0;
    /**
     * Row kinds for the file list menu run 0 to 2: a task row and two section headers.
     */
    public static final int LIST_TYPE_INCOMPLETE_HEADER = 1;
    public static final int LIST_TYPE_COMPLETED_HEADER = 2;

    /**Check Config Size with Download Folder Used Size*/
    public static final int CONFIG_SIZE_GREATER_THAN_DOWNLOAD_FOLDER_USED_SIZE = 0;
    /**
     * These three results are numbered 0 to 2. A caller must read a result code as one of these
     * three and not mix it with the status codes, which also start at 0.
     */
    public static final int CONFIG_SIZE_LESS_THAN_DOWNLOAD_FOLDER_USED_SIZE = 1;
    public static final int STORAGE_SIZE_LESS_THAN_CONFIG_SIZE = 2;

    /**Default Download Folder Name*/
    public static final String DEFAULT_DOWNLOAD_FOLDER_NAME = "localfolder";

    /**Video info keys*/
    public static final String FILELIST_VIDEOINFO_RTT_SUPPORT = "rtt_support";
    /**
     * Keys for the supported output formats and resolutions in the video info, alongside the
     * rtt_support flag above.
     */
    public static final String FILELIST_VIDEOINFO_MP4_240 = "mp4_240";
    public static final String FILELIST_VIDEOINFO_MP4_360 = "mp4_360";
    public static final String FILELIST_VIDEOINFO_MP4_480 = "mp4_480";
    public static final String FILELIST_VIDEOINFO_MP4_720 = "mp4_720";
    public static final String FILELIST_VIDEOINFO_MP4_1080 = "mp4_1080";
    public static final String FILELIST_VIDEOINFO_FLV_720 = "flv_720";
}
