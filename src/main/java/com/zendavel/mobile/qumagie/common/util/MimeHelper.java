/*
 * Classifies file paths by lowercase extension into MIME-style strings, using static maps of
 * extension lists that the static initializer fills once when the class loads. getMimeType asks
 * the Android platform table first, rewrites a few platform results through a MIME-keyed map, then
 * falls back to these maps in a fixed order. getMIMEIfMatch turns a map hit into a "type/type"
 * string. isRawPhoto answers from the raw-photo map alone. The maps are public and mutable, so
 * anything put into them later changes what both methods return.
 */
package com.zendavel.mobile.qumagie.common.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lanmetro.debugtools.DebugLog;

import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;

public class MimeHelper {

    /**
     * Category words used as values in the maps below; getMIMEIfMatch doubles them into
     * "image/image" and similar, while FOLDER_TYPE is returned as it stands.
     */
    public static String FOLDER_TYPE = "Folder";
    public static String AUDIO_TYPE = "audio";
    public static String PHOTO_TYPE = "image";
    public static String VIDEO_TYPE = "video";
    public static String SUBTITLE_TYPE = "text";
    public static String DOCUMENT_TYPE = "document";
    public static String ARCHIVE_TYPE = "archive";

    /**
     * Keys are lowercase extensions without the dot, matching the lowercased extension that
     * getMimeType and isRawPhoto look up; each value is the category word of its map.
     */
    public static HashMap<String, String> AUDIO_TYPE_LIST = new HashMap<>();
    public static HashMap<String, String> PHOTO_TYPE_LIST = new HashMap<>();
    public static HashMap<String, String> VIDEO_TYPE_LIST = new HashMap<>();
    public static HashMap<String, String> SUBTITLE_TYPE_LIST = new HashMap<>();
    public static HashMap<String, String> DOCUMENT_TYPE_LIST = new HashMap<>();
    public static HashMap<String, String> ARCHIVE_TYPE_LIST = new HashMap<>();
    /**
     * Only isRawPhoto reads this map, so an extension absent here is not raw even if
     * PHOTO_TYPE_LIST has it, for example "dng".
     */
    public static HashMap<String, String> PHOTO_TYPE_RAW_LIST = new HashMap<>();
    /**
     * Chromecast maps name the formats handled for casting: only "mp4" for video and six common
     * photo formats.
     */
    public static HashMap<String, String> CHROMECAST_SUPPORT_VIDEO_TYPE_LIST = new HashMap<>();
    public static HashMap<String, String> CHROMECAST_SUPPORT_PHOTO_TYPE_LIST = new HashMap<>();
    /**
     * Unlike the other maps, this one is keyed by a full MIME string returned by the platform, not
     * by an extension.
     */
    public static HashMap<String , String> PHOTOSTATION_APPLICAITON_TREAT_AS_LIST = new HashMap<>();

    static {
        AUDIO_TYPE_LIST.put("mp3", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("m4a", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("aac", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("wav", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("flac", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("ogg", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("aiff", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("au", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("ape", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("alac", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("wma", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("mid", AUDIO_TYPE);

        PHOTO_TYPE_LIST.put("jpg", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("jpeg", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("png", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("gif", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("bmp", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("webp", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("heic", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("heif", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("arw", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("srf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("sr2", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("dcr", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("kdc", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("cr2", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("cr3", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("crw", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("nef", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("mrw", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("pef", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("paf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("3fr", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("erf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("mef", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("mos", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("orf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("rw2", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("dng", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("x3f", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("tif", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("nrw", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("raf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("k25", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("tga", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("iiq", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("tiff", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("insp", PHOTO_TYPE);

        PHOTO_TYPE_RAW_LIST.put("arw", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("srf", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("sr2", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("dcr", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("kdc", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("cr2", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("cr3", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("crw", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("nef", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("mrw", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("pef", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("paf", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("3fr", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("erf", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("mef", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("mos", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("orf", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("rw2", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("x3f", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("tif", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("nrw", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("raf", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("k25", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("tga", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("iiq", PHOTO_TYPE);
        PHOTO_TYPE_RAW_LIST.put("tiff", PHOTO_TYPE);

        // "tts" is also in SUBTITLE_TYPE_LIST, but getMimeType checks videos before subtitles, so
        // a ".tts" file with no platform MIME gets "video/video".
        String[] videoTypeList = new String[]{
                "3g2",
                "3gp",
                "3gp2",
                "3gpp",
                "amv",
                "asf",
                "avi",
                "divx",
                "drc",
                "dv",
                "f4v",
                "flv",
                "gvi",
                "gxf",
                "ismv",
                "iso",
                "m1v",
                "m2v",
                "m2t",
                "m2ts",
                "m4v",
                "mkv",
                "mov",
                "mp2",
                "mp2v",
                "mp4",
                "mp4v",
                "mpe",
                "mpeg",
                "mpeg1",
                "mpeg2",
                "mpeg4",
                "mpg",
                "mpv2",
                "mts",
                "mtv",
                "mxf",
                "mxg",
                "mod",
                "nsv",
                "nut",
                "nuv",
                "ogm",
                "ogv",
                "ogx",
                "ps",
                "rec",
                "rm",
                "rmvb",
                "tod",
                "ts",
                "tts",
                "tp",
                "vob",
                "vro",
                "webm",
                "wm",
                "wmv",
                "wtv",
                "xesc",
                "trp"
        };

        for (String videoType : videoTypeList) {
            VIDEO_TYPE_LIST.put(videoType, VIDEO_TYPE);
        }

        DOCUMENT_TYPE_LIST.put("txt", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("doc", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("docx", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("xls", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("xlsx", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("pdf", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("htm", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("html", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("ppt", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("pptx", DOCUMENT_TYPE);

        SUBTITLE_TYPE_LIST.put("sub", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("sst", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("son", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("srt", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("ssa", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("ass", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("smi", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("psb", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("pjs", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("stl", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("tts", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("vsf", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("zeg", SUBTITLE_TYPE);

        String[] CHROMECAST_SUPPORT_VIDEO_TYPE_ARRAY = new String[]{
                "mp4"
        };

        for(String videoType : CHROMECAST_SUPPORT_VIDEO_TYPE_ARRAY){
            CHROMECAST_SUPPORT_VIDEO_TYPE_LIST.put(videoType, VIDEO_TYPE);
        }


        String[] CHROMECAST_SUPPORT_PHOTO_TYPE_ARRAY = new String[]{
                "bmp",
                "jpg",
                "jpeg",
                "png",
                "gif",
                "webp"
        };

        for(String photoType : CHROMECAST_SUPPORT_PHOTO_TYPE_ARRAY){
            CHROMECAST_SUPPORT_PHOTO_TYPE_LIST.put(photoType, PHOTO_TYPE);
        }


        // A platform result found here is replaced by "image/" plus the extension, so these files
        // are grouped with photos.
        PHOTOSTATION_APPLICAITON_TREAT_AS_LIST.put("application/x-director", PHOTO_TYPE);
        PHOTOSTATION_APPLICAITON_TREAT_AS_LIST.put("application/pdf", PHOTO_TYPE);
    }

    /**
     * Returns the platform MIME when there is one, else a "type/type" string from the maps, else
     * "" for an unknown extension, or FOLDER_TYPE when the path has no extension; null or empty
     * input returns "".
     */
    public static String getMimeType(String path) {
        // Starting from "" means a thrown lookup below leaves an empty result, which the fallbacks
        // then try to fill.
        String mime = "";
        if (path == null || (path!=null && path.isEmpty())) {
            return mime;
        }
        // Lowercasing first lets "IMG_01.JPG" match the "jpg" key; only the text after the last
        // dot counts, so "a.tar.gz" gives "gz" and "notes" gives "".
        String ext = FilenameUtils.getExtension(path.toLowerCase());

        if(ext!=null) {
            try{
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }catch (Exception e){
                DebugLog.log(e);
            }
        }
        // This rewrite runs before the fallback, so a rewritten value is kept: if the platform
        // maps "pdf" to "application/pdf", "scan.pdf" returns "image/pdf". A null mime is a plain
        // miss, since HashMap allows null keys.
        if(PHOTOSTATION_APPLICAITON_TREAT_AS_LIST.get(mime)!=null){
            mime = PHOTOSTATION_APPLICAITON_TREAT_AS_LIST.get(mime)+"/"+ext;
        }
        // Fallback order is photo, raw photo, video, document, subtitle, and the first hit wins,
        // e.g. "clip.mkv" with no platform MIME becomes "video/video"; an extension in none of
        // them leaves "".
        if (mime == null || mime.isEmpty()) {
            if(ext!=null) {
                mime = getMIMEIfMatch(PHOTO_TYPE_LIST, ext);
                if (mime.isEmpty()) {
                    mime = getMIMEIfMatch(PHOTO_TYPE_RAW_LIST, ext);
                }
                if (mime.isEmpty()) {
                    mime = getMIMEIfMatch(VIDEO_TYPE_LIST, ext);
                }
                if (mime.isEmpty()) {
                    mime = getMIMEIfMatch(DOCUMENT_TYPE_LIST, ext);
                }
                if (mime.isEmpty()) {
                    mime = getMIMEIfMatch(SUBTITLE_TYPE_LIST, ext);
                }
            }
        }

        // Both must be empty, so "/share/Photos" becomes "Folder" while "song.xyz" with no match
        // stays "".
        if(TextUtils.isEmpty(mime) && TextUtils.isEmpty(ext)){
            mime = FOLDER_TYPE;
        }

        return mime;
    }
    /**
     * True only when the lowercased extension is a key of PHOTO_TYPE_RAW_LIST, e.g. "A.CR2" gives
     * true and "a.dng" gives false.
     */
    public static boolean isRawPhoto(String filename){
        String ext = FilenameUtils.getExtension(filename.toLowerCase());
        if(PHOTO_TYPE_RAW_LIST.get(ext)!=null){
            return true;
        }else{
            return false;
        }
    }
    /**
     * A hit gives the value twice around a slash, so "mkv" in VIDEO_TYPE_LIST gives "video/video";
     * a miss gives "" rather than null, so callers can chain isEmpty checks.
     */
    public static String getMIMEIfMatch(HashMap<String, String> list, String ext){
        String type = list.get(ext);
        if(type != null){
            return type+"/"+type;
        }else{
            return "";
        }
    }


}
