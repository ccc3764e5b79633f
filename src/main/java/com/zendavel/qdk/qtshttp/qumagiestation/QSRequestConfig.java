/*
 * Builds request URLs for a NAS photo and video station by filling printf-style templates with
 * scheme, host, port and an API name, then appending query fragments that each start with "&".
 * Callers build a command from the fragment constants. The session-based overloads read host,
 * port, SSL flag, sid and app version from a session and pass them to the core
 * formatHttpRequestString. That method appends the sid, then the command, then an optional json
 * flag. Base templates end in "?", so URLs read like "...list.php?&sid=...". Video helpers choose
 * between an HLS playlist URL for real-time transcoding and the plain video endpoint, and the
 * WebSocket helpers build ws or wss addresses.
 */
package com.zendavel.qdk.qtshttp.qumagiestation;

import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig;
import com.lanmetro.common.library.datastruct.QCL_Session;

public class QSRequestConfig {
    /**
     * Scheme names carry no "://", because every template supplies it after the first placeholder.
     */
    public static final String HTTPS_PREFIX = "https";
    public static final String HTTP_PREFIX = "http";
    public static final String WEB_SOCKET_PREFIX = "ws";
    public static final String WEB_SOCKET_SSL_PREFIX = "wss";

    public static final String PS_API_LIST = "list.php";
    public static final String PS_API_VIDEO = "video.php";
    public static final String PS_API_PHOTO = "photo.php";
    public static final String PS_API_DMC = "dmc.php";
    public static final String PS_API_USER = "user.php";
    public static final String PS_API_THUMB = "thumb.php";
    public static final String PS_API_STREAM = "stream.php";
    public static final String QS_MOTION_PHOTO_VIDEO_URL = "v1/photo/extractVideo";

    public static final String PS_MEDIA_TYPE_VALUE_PHOTO = "photo";
    public static final String PS_MEDIA_TYPE_VALUE_VIDEO = "video";

    public static final String PS_PHOTO_UID_PREFIX = "f";
    public static final String PS_VIDEO_UID_PREFIX = "v";

    public static final String WEB_SOCKET_ACTION_NEW_UPLOAD = "new_upload";
    public static final String WEB_SOCKET_ACTION_PAUSE_UPLOAD = "pause";
    public static final String WEB_SOCKET_ACTION_GET_STATUS = "get_status";
    public static final String WEB_SOCKET_ACTION_END_UPLOAD = "end_upload";

    public static final String WEB_SOCKET_RESPONSE_NEW_TOKEN = "new_token";
    public static final String WEB_SOCKET_RESPONSE_UPLOAD_STATUS = "upload_status";

    public static final String WEB_SOCKET_UPLOAD_STATUS_RESPONSE_VALUE_UPLOADING = "uploading";
    public static final String WEB_SOCKET_UPLOAD_STATUS_RESPONSE_VALUE_MERGING = "merging";
    public static final String WEB_SOCKET_UPLOAD_STATUS_RESPONSE_VALUE_COMPLETE = "complete";

    public static final String COMMAND_RESPONSE_KEY_STATUS = "status";

    /**
     * Templates take the scheme, host, port and then an API name or video uid, in that order; an
     * int port is printed through %s as its decimal value.
     */
    public static final String PS_HOSTNAME_PORT = "%s://%s:%s";
    public static final String PS_VIDEO_BASE = "%s://%s:%s/video/api/%s?";
    public static final String PS_HLS_BASE = "%s://%s:%s/video/%s.m3u8?";
    /**
     * Several fragments share one query key (s, t, a, f and vt each appear more than once), so
     * putting two of them in one command repeats that key.
     */
    public static final String PS_SET_HLS_CMD = "&vt=%s";
    public static final String PS_SET_HLS_RESOLUTION = "&s=%s";
    public static final String PS_SET_HLS_TID = "&tid=qumagie-%s";
    public static final String PS_SET_SID = "&sid=%s";
    public static final String PS_SHOW_ALL_INFO = "&show_all=1";
    /**
     * These use %d, so the argument must be an integer type; a String argument makes String.format
     * throw IllegalFormatConversionException.
     */
    public static final String PS_SET_PAGE = "&p=%d";
    public static final String PS_SET_COUNT = "&c=%d";
    public static final String PS_SET_SORT_TYPE = "&s=%s";
    public static final String PS_SET_SORT_DIRECTION = "&sd=%s";
    public static final String PS_SET_HOME = "&h=%s";
    public static final String PS_SET_ALBUM_ID = "&a=%s";
    public static final String PS_SET_PEOPLE_ALBUM_ID = "&face=%s";
    public static final String PS_SET_THING_ALBUM_ID = "&object=%s";
    public static final String PS_SET_TAG_ALBUM_ID = "&keyword_id=%s";
    public static final String PS_SET_PLACE_ALBUM_ID = "&location=%s";
    public static final String PS_SET_FOLDER_PATH = "&dir=%s";
    public static final String PS_SET_USE_REALTIME_TRANSCODE = "&rt=%s";
    public static final String PS_SET_COMMENT = "&comment=%s";
    public static final String PS_SET_NAME_ID = "&nid=%s";
    public static final String PS_SET_TITTLE = "&title=%s";
    public static final String PS_SET_RATING = "&rating=%s";
    public static final String PS_SET_COLOR = "&color=%s";
    public static final String PS_SET_DEGREE = "&degree=%s";
    public static final String PS_SET_KEYWORDS = "&keyword=%s";
    public static final String PS_SET_KEYWORDS_APPEND = "&append=%s";
    public static final String PS_SET_ACTION = "&a=%s";
    public static final String PS_USER_SET_ACTION = "&a=%s";

    //photo
    public static final String PS_USER_ACTION_DISPLAY = "display";
    public static final String PS_USER_ACTION_GET_ITEM_INFO = "getInfo";
    public static final String PS_USER_ACTION_GET_TOKEN = "getToken";

    //video
    public static final String PS_SET_VIDEO_RESOLUTION = "&vt=%s";
    public static final String PS_SET_REALTIME_VIDEO_RESOLUTION = "&res=%s";
    //thumb
    public static final String PS_THUMB_SET_PHOTO_QUALITY = "&s=%s";
    public static final String PS_THUMB_SET_FIlE_ID = "&f=%s";
    public static final String PS_THUMB_SET_MODE = "&m=%s";
    public static final String PS_THUMB_SET_TYPE = "&t=%s";

    //list
    public static final String PS_SET_LIST_TYPE = "&t=%s";
    public static final String PS_LIST_ACTION_SET_TARGET_ALBUM = "&t=%s";
    public static final String PS_LIST_ACTION_SET_TARGET_ALBUM_TREE = "&t=%s";

    //dmc
    public static final String PS_SET_FILE_ID = "&f=%s";
    /**
     * Has no placeholder, so a value is concatenated after it instead of formatted into it.
     */
    public static final String PS_SET_FILES_PREFIX = "&f[]=";
    public static final String PS_SET_ACCESS_CODE = "&ac=%s";
    public static final String PS_DMC_SET_RENDER_TARGET = "&d=%s";
    public static final String PS_DMC_SET_PLAY_INDEX = "&t=%d";
    public static final String PS_DMC_SET_PLAY_LIST_TITTLE = "&t=%s";
    public static final String PS_DMC_ACTION_PLAY_ITEMS = "playItems";

    //share link
    public static final String SMART_SHARE_URL = "www.myqnapcloud.com/smartshare/";
    public static final String PS_5_SHARE_LINK_SMART_SHARE = "%sphoto/share/?sid=%s";
    public static final String PS_5_SHARE_LINK_BASE = "%s://%s:%s/photo/share/?sid=%s";

    //stream
    public static final String PS_SET_UPLOAD_TOKEN = "&token=%s";
    public static final String PS_SET_OUTPUT_JSON = "&json=1";


    public static final String PS_WEB_SOCKET_STREAM_UPLOAD_CONTENT = "&sid=%s&token=%s";
    /**
     * Fixed port used only by the deprecated WebSocket formatter.
     */
    public static final int PS_WEB_SOCKET_TEST_PORT = 40740;
    public static final String PS_FW5_WEBSOCKET = "%s://%s:%s/qumagie_ws";


    public static String formatHttpRequestString(String baseURL, String hostName, boolean isSSL, int portNum, String apiApp, String sid, String cmd, boolean isJsonInfo){
        String formatString = "";
        String prefix = isSSL ? HTTPS_PREFIX : HTTP_PREFIX;
        formatString = String.format(baseURL, prefix, hostName, portNum, apiApp);
        formatString += ((sid != null) && !sid.isEmpty()) ? String.format(PS_SET_SID, sid) : "";
        formatString += cmd;
        formatString += isJsonInfo ? PS_SET_OUTPUT_JSON : "";
        return formatString;
    }

    /**
     * Same layout as the GET form, but splits the result: element 0 is the URL ending in "?", and
     * element 1 is the sid, command and json flag for a POST body. Element 1 begins with "&" when
     * a sid is present or the command starts with one.
     */
    public static String[] formatHttpPostRequestString(String baseURL, String hostName, boolean isSSL, int portNum, String apiApp, String sid, String takeCmd, boolean isJsonInfo){
        String[] strRet = new String[2];
        String prefix = isSSL ? HTTPS_PREFIX : HTTP_PREFIX;
        strRet[0] = String.format(baseURL, prefix, hostName, portNum, apiApp);
        strRet[1] = ((sid != null) && !sid.isEmpty()) ? String.format(PS_SET_SID, sid) : "";
        strRet[1] += takeCmd;
        strRet[1] += isJsonInfo ? PS_SET_OUTPUT_JSON : "";

        return strRet;
    }

    /**
     * The SSL port is used when the session is secure, otherwise the plain port. The sid is read
     * only when isAddSid is set, so false yields a URL with no sid fragment.
     */
    public static String formatHttpRequestString(QtsHttpSession session, String baseURL, String apiApp, String takeCmd, boolean isAddSid, boolean isJsonInfo){
        String hostName = session.getHostName();
        int portNum;
        if (session.isSecureConnection()) {
            portNum = session.getSSLPortNum();
        }
        else{
            portNum = session.getPortNum();
        }
        String sid = null;
        if (isAddSid){
            sid = session.getSID();
        }
        return formatHttpRequestString(baseURL, hostName, session.isSecureConnection(), portNum, apiApp, sid, takeCmd, isJsonInfo);
    }

    public static String formatHttpRequestString(QCL_Session session, String apiApp, String takeCmd){
        boolean isSSLEnable = false;
        if (session.getSSL().equals("https://")){
            isSSLEnable = true;
        }
        return formatHttpRequestString(getQuMagieBaseUrl(session.getNASAppVersion()), session.getServerHost(), isSSLEnable, session.getPortInt(), apiApp, session.getSid(), takeCmd, false);
    }

    /**
     * Real-time transcoding puts videoUid into the HLS playlist path. Otherwise the request goes
     * to video.php, and videoUid is not used here, so the file id must already be inside takeCmd.
     */
    public static String formatHttpRequestStringForOtherApp(QCL_Session session, String videoUid, String takeCmd, boolean isRealTimeTranscode){
        String composeCmd;
        boolean isSSLEnable = false;
        if (session.getSSL().equals("https://")){
            isSSLEnable = true;
        }
        String prefix = isSSLEnable ? HTTPS_PREFIX : HTTP_PREFIX;
        if (isRealTimeTranscode) {
            composeCmd = String.format(PS_HLS_BASE, prefix, session.getServerHost(), session.getPortInt(), videoUid);
            composeCmd += takeCmd; //prepare command
        }
        else{
            composeCmd = String.format(getQuMagieBaseUrl(session.getNASAppVersion()), prefix, session.getServerHost(), session.getPortInt(), PS_API_VIDEO);
            composeCmd += takeCmd;
        }
        // sid goes after the command for both stream types
        composeCmd += ((session.getSid() != null) &&!session.getSid().isEmpty()) ? String.format(PS_SET_SID, session.getSid()) : "";
        return composeCmd;
    }

    /**
     * The result begins with a placeholder for the scheme and ends with one for the API name plus
     * "?". Between them is the version-specific path from HTTPRequestConfig, which must take the
     * host and port that callers pass next.
     */
    public static String getQuMagieBaseUrl(String versionInfo){
        String baseUrl = "";
        baseUrl += "%s" + HTTPRequestConfig.getQuMagieBaseUrl(versionInfo) +"%s?";
        return baseUrl;
    }


    @Deprecated
    public static String formatWebSocketRequestString(String hostName, boolean isSSL) {
        //protocol
        String prefix = isSSL ? WEB_SOCKET_SSL_PREFIX : WEB_SOCKET_PREFIX;
        return String.format(PS_HOSTNAME_PORT, prefix, hostName, PS_WEB_SOCKET_TEST_PORT);
    }


    /**
     * Unlike the deprecated form, this uses the caller's port and adds the fixed "/qumagie_ws"
     * path.
     */
    public static String formatWebSocketRequestStringFW5(String hostName, boolean isSSL, int portNum){
        String protocol = isSSL ? WEB_SOCKET_SSL_PREFIX : WEB_SOCKET_PREFIX;
        return String.format(PS_FW5_WEBSOCKET, protocol, hostName, portNum);
    }

    /**
     * Here the sid comes before takeCmd. The other-app builder appends it after the command.
     */
    public static String formatHLSRequestString(String hostName, boolean isSSL, int portNum, String videoUid, String sid, String takeCmd) {
        String formatString = "";
        String prefix = isSSL ? QSRequestConfig.HTTPS_PREFIX : QSRequestConfig.HTTP_PREFIX;
        formatString = String.format(PS_HLS_BASE, prefix, hostName, portNum, videoUid);
        formatString += ((sid != null) && !sid.isEmpty()) ? String.format(PS_SET_SID, sid) : "";
        formatString += takeCmd; //prepare command
        return formatString;
    }

    /**
     * Photos add a quality fragment "&s=", but videos do not. Example: ("f1", "photo", "1", "0")
     * gives the command "&f=f1&t=photo&s=1&m=0". Any other media type leaves the command empty,
     * and a null one makes the String switch throw NullPointerException.
     */
    public static String formatThumbnailRequestString(QCL_Session session, String fileId, String mediaType, String resolution, String mode){
        String CMD = "";
        switch (mediaType){
            case PS_MEDIA_TYPE_VALUE_PHOTO:
                CMD = String.format(PS_THUMB_SET_FIlE_ID+PS_THUMB_SET_TYPE+PS_THUMB_SET_PHOTO_QUALITY+PS_THUMB_SET_MODE, fileId, mediaType,resolution,mode);
                break;
            case PS_MEDIA_TYPE_VALUE_VIDEO:
                CMD = String.format(PS_THUMB_SET_FIlE_ID+PS_THUMB_SET_TYPE+PS_THUMB_SET_MODE, fileId, mediaType, mode);
                break;
        }
        return formatHttpRequestString(session, PS_API_THUMB, CMD);
    }

    /**
     * Real-time produces "&a=display&f=<uid>&res=<res>&rt=1", and the other case produces
     * "&a=display&f=<uid>&vt=<res>". The access code is appended only when it is non-empty.
     */
    public static String formatVideoPlayString(QCL_Session session, String videoUid, String resolution, boolean useRealTimeTranscode, String accessCode){
        String takeCmd = "";
        if (useRealTimeTranscode){
            takeCmd = String.format(PS_USER_SET_ACTION + PS_SET_FILE_ID + PS_SET_REALTIME_VIDEO_RESOLUTION + PS_SET_USE_REALTIME_TRANSCODE, PS_USER_ACTION_DISPLAY, videoUid, resolution, "1");
        }
        else{
            takeCmd = String.format(PS_USER_SET_ACTION + PS_SET_FILE_ID + PS_SET_VIDEO_RESOLUTION, PS_USER_ACTION_DISPLAY, videoUid, resolution);
        }
        takeCmd += ((accessCode != null ) && !accessCode.isEmpty()) ? String.format(PS_SET_ACCESS_CODE, accessCode) : "";

        return formatHttpRequestString(session, QSRequestConfig.PS_API_VIDEO, takeCmd);
    }

    /**
     * The API name is a versioned path rather than a .php file, so it is formatted into the same
     * slot as PS_API_* names, and the photo uid goes in as "&f=".
     */
    public static String formatMotionPhotoVideoString(QCL_Session session, String photoFileUid){
        String OOBE_CMD = "";
        OOBE_CMD = String.format(PS_THUMB_SET_FIlE_ID, photoFileUid);
        return formatHttpRequestString(session, QS_MOTION_PHOTO_VIDEO_URL, OOBE_CMD);
    }

    public static String formatVideoPlayStringForOtherApp(QCL_Session session, String videoUid, String resolution, boolean useRealTimeTranscode, String accessCode){
        String takeCmd;
        if(useRealTimeTranscode){
            // Keeps the first ten digits of the millisecond clock. For example, 1234567890123
            // gives "1234567890", which is sent as "&tid=qumagie-1234567890".
            String tid = Long.toString(System.currentTimeMillis()).substring(0, 10);
            takeCmd = String.format(PS_SET_HLS_TID+PS_SET_HLS_RESOLUTION, tid, resolution);
        }
        else{
            takeCmd = String.format(PS_USER_SET_ACTION + PS_SET_FILE_ID + PS_SET_VIDEO_RESOLUTION, PS_USER_ACTION_DISPLAY, videoUid, resolution);
        }
        if((accessCode != null) && !accessCode.isEmpty()){
            takeCmd += String.format(PS_SET_ACCESS_CODE, accessCode);
        }
        return formatHttpRequestStringForOtherApp(session, videoUid, takeCmd, useRealTimeTranscode);
    }


    /**
     * The caller supplies tid here. Through formatHLSRequestString, the session sid lands before
     * the tid and resolution fragments.
     */
    public static String formatHLSPlayString(QCL_Session session, String videoUid, String tid, String resolution){
        String takeCmd = String.format(PS_SET_HLS_TID+PS_SET_HLS_RESOLUTION, tid, resolution);

        boolean isSSLEnable = false;
        if (session.getSSL().equals("https://")){
            isSSLEnable = true;
        }
        return formatHLSRequestString(session.getServerHost(), isSSLEnable, session.getPortInt(), videoUid, session.getSid(), takeCmd);
    }


}
