/*
 * Builds the URL and query strings for Photo Station HTTP, HLS and WebSocket requests from format
 * templates and session details. The API request builders funnel into the core
 * formatHttpRequestString(String base, ...) or formatHttpPostRequestString. The session overloads
 * read host, port, SSL flag and SID from a QtsHttpSession or QCL_Session and pass them on, while
 * the thumbnail and video helpers build the parameter string first. A base template takes scheme,
 * host, port and API name in that order and ends with "?". Each parameter template begins with
 * "&", so the query grows by plain concatenation in the order SID, caller options, then "&json=1".
 * No value is URL-encoded along the way, so callers pass values in the exact form the server
 * should see.
 */
package com.zendavel.qdk.qtshttp.photostation;

import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.lanmetro.common.library.datastruct.QCL_Session;

public class PSRequestConfig {
    public static final String PS_API_VIDEO = "video.php";
    public static final String PS_API_PHOTO = "photo.php";
    public static final String PS_API_USER = "user.php";
    public static final String PS_API_UTILITY = "utility.php";
    public static final String PS_API_MEDIALIB = "medialib.php";
    public static final String PS_API_DMC ="dmc.php";
    public static final String PS_API_STREAM = "stream.php";
    public static final String PS_API_LIST = "list.php";
    public static final String PS_API_THUMB = "thumb.php";
	/**
	 * Shared prefix of the base templates: scheme, host and port, each filled through %s, so the
	 * methods turn the int port into a String with String.valueOf first.
	 */
	public static final String PS_HOSTNAME_PORT = "%s://%s:%s";
    public static final String PS_FW4_BASE = PS_HOSTNAME_PORT + "/photo/api/%s?";
	public static final String PS_FW5_WEBSOCKET = PS_HOSTNAME_PORT + "/photo/ws";
	public static final String PS_VIDEO_BASE = PS_HOSTNAME_PORT + "/video/api/%s?";
    /**
     * The fourth slot here is the playlist name, not an API file, giving ".../video/<id>.m3u8?".
     */
    public static final String PS_HLS_BASE = PS_HOSTNAME_PORT + "/video/%s.m3u8?";


    public static final String PS_MEDIA_TYPE_VALUE_PHOTO = "photo";
    public static final String PS_MEDIA_TYPE_VALUE_VIDEO = "video";
    public static final String PS_PHOTO_UID_PREFIX = "f";
    public static final String PS_VIDEO_UID_PREFIX = "v";

    public static final String COMMAND_RESPONSE_KEY_STATUS="status";
    public static final String PS_USER_ACTION_GET_TOKEN = "getToken";
    public static final String PS_USER_ACTION_DISPLAY = "display";
    public static final String PS_USER_SET_ACTION = "&a=%s";
    public static final String PS_USER_ACTION_GET_ITEM_INFO = "getInfo";

    public static final String PS_UTILITY_ACTION_CREATE_SHARE_FOLDER = "create_share_folder";
    public static final String PS_UTILITY_ACTION_GET_VOLUME_INFO = "get_volume_info";
	
	/**
	 * Several parameter templates share one key: "&t=" stands for a list target, thumbnail type,
	 * list type or DMC title, and "&a=" for an action or an album ID, so the API file chosen
	 * decides what the key means.
	 */
	public static final String PS_LIST_ACTION_SET_TARGET_ALBUM = "&t=%s";
	public static final String PS_LIST_ACTION_SET_TARGET_ALBUM_TREE = "&t=%s";

	/**
	 * These use %d and need int arguments, such as PSVolumeInfo.volumeDetail.volumeValue and
	 * poolDetail.poolID; passing a String to String.format for %d throws
	 * IllegalFormatConversionException.
	 */
	public static final String PS_ADD_SHARE_FOLDER_VOL_TAG = "&volumeValue=%d";
	public static final String PS_ADD_SHARE_FOLDER_POOL_TAG ="&poolID=%d";
	public static final String PS_ADD_SHARE_FOLDER_NAME ="&nsfn=%s";

    public static final String PS_THUMB_SET_FIlE_ID = "&f=%s";
    public static final String PS_THUMB_SET_TYPE = "&t=%s";
    public static final String PS_THUMB_SET_PHOTO_QUALITY = "&s=%s";
    public static final String PS_THUMB_SET_MODE = "&m=%s";

    public static final String PS_SET_USE_REALTIME_TRANSCODE = "&rt=%s";
    public static final String PS_SET_ACCESS_CODE = "&ac=%s";

    public static final String PS_SET_FILE_ID = "&f=%s";
    /**
     * No placeholder: the file value is appended after this prefix by concatenation rather than
     * through String.format.
     */
    public static final String PS_SET_FILES_PREFIX ="&f[]=";

    public static final String PS_SET_RATING = "&rating=%s";
    public static final String PS_SET_COLOR = "&color=%s";
    public static final String PS_SET_COMMENT ="&comment=%s";
    public static final String PS_SET_TITTLE ="&title=%s";
    public static final String PS_SET_KEYWORDS ="&keyword=%s";
    public static final String PS_SET_KEYWORDS_APPEND ="&append=%s";
    public static final String PS_SET_SORT_DIRECTION ="&sd=%s";

    public static final String PS_SET_ACTION ="&a=%s";
    public static final String PS_SET_NAME_ID = "&nid=%s";
    public static final String PS_SET_SID = "&sid=%s";
    public static final String PS_SET_HOME = "&h=%s";
    public static final String PS_SET_HLS_TID = "&tid=%s";
    public static final String PS_SET_ALBUM_ID = "&a=%s";
    /**
     * %d templates take ints, e.g. String.format(PS_SET_PAGE + PS_SET_COUNT, 2, 50) gives
     * "&p=2&c=50".
     */
    public static final String PS_SET_PAGE = "&p=%d";
    public static final String PS_SET_COUNT = "&c=%d";
    public static final String PS_SET_SORT_TYPE ="&s=%s";
    public static final String PS_DMC_SET_RENDER_TARGET ="&d=%s";
    public static final String PS_DMC_SET_PLAY_LIST_TITTLE ="&t=%s";
    /**
     * Same "&t=" key as the title above but with %d, so it takes an int index.
     */
    public static final String PS_DMC_SET_PLAY_INDEX ="&t=%d";
    public static final String PS_SET_LIST_TYPE ="&t=%s";

    public static final String PS_SET_HLS_CMD = "&vt=%s";
    public static final String PS_SET_VIDEO_RESOLUTION = "&vt=%s";
    public static final String PS_SET_HLS_RESOLUTION = "&s=%s";
    public static final String PS_SET_REALTIME_VIDEO_RESOLUTION = "&res=%s";

    public static final String PS_SET_DEGREE = "&degree=%s";
    public static final String PS_SET_FOLDER_PATH ="&dir=%s";


    /**
     * Fixed parameters with no placeholder; formatHttpRequestString appends PS_SET_OUTPUT_JSON
     * last when outputJSON is true.
     */
    public static final String PS_SET_OUTPUT_JSON = "&json=1";
    public static final String PS_SHOW_ALL_INFO = "&show_all=1";

    public static final String PS_SET_UPLOAD_TOKEN = "&token=%s";

    /**
     * Share hosts carry no scheme, so isSmartShareLink matches them inside both http and https
     * links.
     */
    public static final String SMART_SHARE_URL = "www.myqnapcloud.com/smartshare/";
    public static final String SMART_SHARE_CN_URL = "www.myqnapcloud.cn/";
    public static final String SMART_SHARE_URL_ALPHA = "www.alpha.myqnapcloud.com/smartshare/";
    public static final String SMART_SHARE_CN_URL_ALPHA = "www.alpha.myqnapcloud.cn/";

    public static final String HTTPS_PREFIX ="https";
    public static final String HTTP_PREFIX ="http";
    public static final String WEB_SOCKET_PREFIX ="ws";
    public static final String WEB_SOCKET_SSL_PREFIX ="wss";
    public static final String WEB_SOCKET_ACTION_GET_STATUS = "get_status";
    /**
     * Fixed port used only by the deprecated formatWebSocketRequestString; the FW5 variant takes
     * the port from the caller.
     */
    public static final int PS_WEB_SOCKET_TEST_PORT = 40740;
    public static final String PS_WEB_SOCKET_STREAM_UPLOAD_CONTENT = "&sid=%s&token=%s";
    public static final String WEB_SOCKET_ACTION_NEW_UPLOAD = "new_upload";
    public static final String WEB_SOCKET_ACTION_PAUSE_UPLOAD = "pause";
    public static final String WEB_SOCKET_ACTION_END_UPLOAD = "end_upload";
    public static final String WEB_SOCKET_RESPONSE_NEW_TOKEN = "new_token";
    public static final String WEB_SOCKET_RESPONSE_UPLOAD_STATUS = "upload_status";
    public static final String WEB_SOCKET_UPLOAD_STATUS_RESPONSE_VALUE_COMPLETE = "complete";
    public static final String WEB_SOCKET_UPLOAD_STATUS_RESPONSE_VALUE_MERGING = "merging";
    public static final String WEB_SOCKET_UPLOAD_STATUS_RESPONSE_VALUE_UPLOADING = "uploading";

    /**
     * Four %s slots: scheme, host, port and share SID.
     */
    public static final String PS_5_SHARE_LINK_BASE ="%s://%s:%s/photo/share/?sid=%s";
    public static final String PS_5_SHARE_LINK_SMART_SHARE ="%s/?sid=%s";

    public static final String PS_MEDIALIB_ACTION_SET_SHAREFOLDER_SOURCE = "addFolder";
    public static final String PS_MEDIALIB_ACTION_SET_SHAREFOLDER_PATH = "&path[]=%s";
    public static final String PS_MEDIALIB_ACTION_SET_SHAREFOLDER_MASK_ALL = "&mask[]=ALL";
    public static final String PS_MEDIALIB_ACTION_GET_SHAREFOLDER_DIR = "&dir=%s";
    public static final String PS_MEDIALIB_ACTION_GET_SHAREFOLDER = "browse";

    public static final String PS_DMC_ACTION_PLAY_ITEMS = "playItems";

    public static String formatHttpRequestString(String base, String host, boolean isSSL, int portNum, String api, String sid,
                                                 String otherOptions, boolean outputJSON) {
        String connectFormat;
        if(isSSL) {
			connectFormat = String.format(base, HTTPS_PREFIX, host, String.valueOf(portNum), api);
        } else {
            connectFormat = String.format(base, HTTP_PREFIX, host, String.valueOf(portNum), api);
        }
        if(sid!=null && !sid.isEmpty()) {
			connectFormat = connectFormat + String.format(PS_SET_SID, sid);
        }
		connectFormat = connectFormat + otherOptions;
        if (outputJSON) {
			connectFormat = connectFormat + PS_SET_OUTPUT_JSON;
        }
		return connectFormat;
	}
	
	public static String[] formatHttpPostRequestString(
			String base, String host, boolean isSSL, int portNum, String api, String sid, String otherOptions, boolean outputJSON) 
	{
		String postURL=String.format(base, isSSL ? HTTPS_PREFIX:HTTP_PREFIX, host, String.valueOf(portNum), api);
		String Params="";
		if(sid!=null && !sid.isEmpty()) {
			Params=Params + String.format(PS_SET_SID, sid);
		}
		Params=Params + otherOptions;
		if (outputJSON) {
			Params=Params + PS_SET_OUTPUT_JSON;
		}
		return new String[]{postURL,Params};
	}

    /**
     * Always uses PS_FW4_BASE; the overload below shows how the session is read.
     */
    public static String formatHttpRequestString(QtsHttpSession qtsHttpSession, String api, String otherOptions, boolean withSid, boolean outputJSON) {
        return formatHttpRequestString(qtsHttpSession,PS_FW4_BASE,api,otherOptions, withSid,outputJSON);
    }

    /**
     * The port is the SSL port when the session is secure and the plain port otherwise; withSid
     * false passes a null SID, which the core method skips, so no "&sid=" is added.
     */
    public static String formatHttpRequestString(QtsHttpSession qtsHttpSession, String base, String api, String otherOptions, boolean withSid, boolean outputJSON) {
		String hostname = qtsHttpSession.getHostName();
		int portNum = qtsHttpSession.isSecureConnection() ? qtsHttpSession.getSSLPortNum() : qtsHttpSession.getPortNum();
		String sid = withSid ? qtsHttpSession.getSID() : null;
		return formatHttpRequestString(base, hostname, qtsHttpSession.isSecureConnection(), portNum, api, sid, otherOptions, outputJSON);
    }

    /**
     * Reads the session as above, but always on PS_FW4_BASE and returning the URL and parameters
     * separately.
     */
    public static String[] formatHttpPostRequestString(QtsHttpSession qtsHttpSession, String api, String otherOptions, boolean withSid, boolean outputJSON) {
    	String host = qtsHttpSession.getHostName();
		int portNum = qtsHttpSession.isSecureConnection() ? qtsHttpSession.getSSLPortNum() : qtsHttpSession.getPortNum();
        String sid = withSid ? qtsHttpSession.getSID() : null;
		return  formatHttpPostRequestString(PS_FW4_BASE, host, qtsHttpSession.isSecureConnection(), portNum, api, sid, otherOptions, outputJSON);
    }

    public static String formatHttpRequestString(QCL_Session qqsSession, String api, String otherOptions) {
		boolean isSSL = qqsSession.getSSL().equals("https://");
		String host = qqsSession.getServerHost();
		int portNum = qqsSession.getPortInt();
		String sid = qqsSession.getSid();
        return formatHttpRequestString(PS_FW4_BASE, host, isSSL, portNum, api, sid, otherOptions, false);
    }
	
	@Deprecated
    public static String formatWebSocketRequestString(String host, boolean isSSL) {
		return String.format(PS_HOSTNAME_PORT, isSSL ? WEB_SOCKET_SSL_PREFIX:WEB_SOCKET_PREFIX, host, String.valueOf(PS_WEB_SOCKET_TEST_PORT));
	}

    public static String formatWebSocketRequestStringFW5(String host, boolean isSSL, int portNum) {
		return String.format(PS_FW5_WEBSOCKET, isSSL ? WEB_SOCKET_SSL_PREFIX:WEB_SOCKET_PREFIX, host, String.valueOf(portNum));
	}

    /**
     * Same SID and option rules as formatHttpRequestString, but targetID names the .m3u8 playlist
     * and no JSON flag is ever added.
     */
    public static String formatHLSRequestString(String host, boolean isSSL, int portNum, String targetID, String sid, String otherOptions) {
        String connectFormat = String.format(PS_HLS_BASE, isSSL ? HTTPS_PREFIX : HTTP_PREFIX, host, String.valueOf(portNum), targetID);
        if(sid!=null && !sid.isEmpty()) {
            connectFormat = connectFormat + String.format(PS_SET_SID, sid);
        }
        connectFormat = connectFormat + otherOptions;
        return connectFormat;
    }

    /**
     * The query depends on fileType: a photo gets file ID, type, quality and mode, e.g. ("123",
     * TYPE_PHOTO, PHOTO_QUALITY_MEDIUM, MODE_DISPLAY) gives "&f=123&t=photo&s=1&m=display". A
     * video gets the same without "&s=", so quality is ignored. Any other type leaves the options
     * empty, and fileType must be non-null because a switch on a null String throws
     * NullPointerException.
     */
    public static String formatThumbnailRequestString(QCL_Session qqsSession, String fileID, String fileType, String quality, String thumbMode) {
        String other ="";
        switch (fileType) {
            case PSDefineValue.TYPE_PHOTO:
                other = String.format(PS_THUMB_SET_FIlE_ID + PS_THUMB_SET_TYPE + PS_THUMB_SET_PHOTO_QUALITY + PS_THUMB_SET_MODE,
                        fileID, fileType, quality, thumbMode);
                break;
            case PSDefineValue.TYPE_VIDEO:
                other = String.format(PS_THUMB_SET_FIlE_ID + PS_THUMB_SET_TYPE + PS_THUMB_SET_MODE,
                        fileID, fileType, thumbMode);
                break;
        }
        return formatHttpRequestString(qqsSession, PS_API_THUMB, other);
    }

    /**
     * Real-time playback sends the resolution as "&res=" followed by "&rt=1", otherwise as "&vt=";
     * e.g. ("v9", V720P, true, null) yields "&a=display&f=v9&res=720p&rt=1". "&ac=" is added only
     * for a non-empty access code.
     */
    public static String formatVideoPlayString(QCL_Session qqsSession, String videoItemId, String videoType, boolean isRealTime, String accessCode) {
        String other;
        if(isRealTime) {
            other = String.format(PS_SET_ACTION + PS_SET_FILE_ID + PS_SET_REALTIME_VIDEO_RESOLUTION + PS_SET_USE_REALTIME_TRANSCODE,
                    PSDefineValue.MODE_DISPLAY, videoItemId, videoType, PSDefineValue.PS_TRUE);
        } else {
            other = String.format(PS_SET_ACTION + PS_SET_FILE_ID + PS_SET_VIDEO_RESOLUTION,
                    PSDefineValue.MODE_DISPLAY, videoItemId, videoType);
        }
        if (accessCode != null && !accessCode.isEmpty()) {
            other += String.format(PS_SET_ACCESS_CODE,accessCode);
        }
        return formatHttpRequestString(qqsSession, PS_API_VIDEO, other);
    }

    /**
     * playID becomes the playlist name in the path, ffmpegID the "&tid=" value and videoType the
     * "&s=" resolution. SSL, host, port and SID come from the session just as in the QCL_Session
     * overload of formatHttpRequestString.
     */
    public static String formatHLSPlayString(QCL_Session qqsSession,String playID,String ffmpegID,String videoType) {
        String other = String.format(PS_SET_HLS_TID + PS_SET_HLS_RESOLUTION,
                ffmpegID, videoType);
        boolean isSSL = qqsSession.getSSL().equals("https://");
        String host = qqsSession.getServerHost();
        int portNum = qqsSession.getPortInt();
        String sid = qqsSession.getSid();
        return formatHLSRequestString(host, isSSL, portNum, playID, sid, other);
    }

	public static boolean isSmartShareLink(String link) {
    	if( link.contains(SMART_SHARE_URL) || link.contains(SMART_SHARE_CN_URL) ||
                link.contains(SMART_SHARE_URL_ALPHA) || link.contains(SMART_SHARE_CN_URL_ALPHA) ) {
    		return true;
        } else {
    		return false;
        }
	}

}
