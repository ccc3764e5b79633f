/*
 * Builds the JSON command strings for instant uploads and interprets the server's JSON replies,
 * acting as the connection callback for PSWebSocket. Callers create a message with one of the
 * start, end, pause or status methods and send the returned string themselves. Incoming text is
 * parsed into a Response, and both replies and connection events become a Status code passed to
 * every registered StatusListener. One ObjectMapper, configured in the constructor, serves both
 * serialisation and parsing.
 */
package com.zendavel.mobile.qumagie.service.websocket.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendavel.mobile.qumagie.service.websocket.PSWebSocket;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class WSInstantUpload implements PSWebSocket.ConnectionResponseCallback{

    private ObjectMapper mObjectMapper;

    /**
     * These values are written to the action field of outgoing commands.
     */
    public static final String NEW_UPLOAD = "new_upload";
    public static final String GET_STATUS = "get_status";
    public static final String END_UPLOAD = "end_upload";
    public static final String PAUSE_UPLOAD = "pause";

    /**
     * Values for NewUpload.type; each NewUpload constructor fixes one of them.
     */
    public static final String VIDEO = "video";
    public static final String BURST = "burst";
    public static final String TIMELAPSE = "timelapse";

    /**
     * Action values recognised in server replies; onTextMessage ignores any other action.
     */
    private final String RESPONSE_UPLOAD_TOKEN = "new_token";
    private final String RESPONSE_UPLOAD_STATUS = "upload_status";
    private final String RESPONSE_END_RESULT = "end_upload";

    @Retention(RetentionPolicy.SOURCE)
    @interface Action {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    /**
     * Status codes given to StatusListener. NONE, CONNECTION_ERROR and PAUSE_NOTIFY are not
     * dispatched by this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int NONE = -1;
        int CONNECT_SUCCESS = 0;
        int DISCONNECT = 1;
        int GET_NEW_UPLOAD_TOKEN = 2;
        int END_SUCCESS = 3;
        int CONNECTION_ERROR = 4;
        int ERROR_OCCURED = 5;
        int CHECK_UPLOAD_STATUS = 6;
        int PAUSE_NOTIFY = 7;
    }


    /**
     * NON_DEFAULT drops properties still at their type default, so a null action or token is left
     * out of the JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class Base {
        public String action;
        public String token;
        public Base(String action, String token) {
            this.action = action;
            this.token = token;
        }
    }

    /**
     * The three constructors choose the upload type. Fields a type does not set stay null or zero
     * and are omitted, so a video upload carries no interval, duration or speed. Only the video
     * form sets merge to "direct".
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class NewUpload extends Base {
        public String type;
        public String location;
        public String filename;
        public String album;
        public String merge;
        public long interval;
        public long duration;
        public String targetRes;
        public String speed;
        public String showSources;

        public NewUpload(String token, String location, String filename, String album){
            super(NEW_UPLOAD, token);
            this.type = VIDEO;
            this.location = location;
            this.filename = filename;
            this.album = album;
            this.merge = "direct";
        }

        /**
         * The int interval widens to the long field, and an interval of 0 is omitted from the JSON
         * just like an unset one.
         */
        public NewUpload(String token, String location, String filename, String album, int interval) {
            super(NEW_UPLOAD, token);
            this.type = BURST;
            this.location = location;
            this.filename = filename;
            this.album = album;
            this.interval = interval;
        }

        public NewUpload(String token, String location, String filename, String album, long interval, long duration, String targetRes, String speed, boolean showSources) {
            super(NEW_UPLOAD, token);
            this.type = TIMELAPSE;
            this.location = location;
            this.filename = filename;
            this.album = album;
            this.duration = duration;
            this.interval = interval;
            this.targetRes = targetRes;
            this.speed = speed;
            // showSources is sent as the string "1" or "0", not as a JSON boolean.
            this.showSources = showSources ? "1":"0";
        }
    }

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class CmdMessage extends Base {
        public String uploadToken;
        public CmdMessage(String action, String token, String uploadToken) {
            super(action, token);
            this.uploadToken = uploadToken;
        }
    }

    /**
     * Jackson reads and writes the fields directly, ignoring getters and setters.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Response {
        public String action;
        /**
         * In a reply, the "token" key carries the upload token. In outgoing commands, token holds
         * the value passed as uid.
         */
        @JsonProperty("token")
        public String uploadToken;
        public String status;
        public String video_id;
    }

    /**
     * Unknown reply properties are ignored and names match regardless of case, so extra or
     * differently cased keys still parse.
     */
    public WSInstantUpload() {
        mObjectMapper = new ObjectMapper();
        mObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mObjectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        // The list is created here and never replaced, which keeps it usable as a stable lock for
        // the listener methods.
        mListeners = new ArrayList<>();
    }

    /**
     * The uid argument becomes the token field. If serialisation fails, the error is logged and an
     * empty string is returned, just as getMappedString does.
     */
    public String startVideoUpload(String uid, String targetDest, String filename, String targetAlbum) {
        NewUpload newUpload = new NewUpload(uid, targetDest, filename, targetAlbum);
        try {
            return mObjectMapper.writeValueAsString(newUpload);
        } catch (JsonProcessingException e) {
            DebugLog.log(e);
        }
        return "";
    }

    public String startBurstUpload(String uid, String targetDest, String filename, String targetAlbum, int interval) {
        NewUpload newUpload = new NewUpload(uid, targetDest, filename, targetAlbum, interval);
        return getMappedString(newUpload);
    }

    public String startTimelapseUpload(String uid, String targetDest, String filename, String targetAlbum,
                                       long interval, long duration, String targetRes, String speed, boolean showSources) {
        NewUpload newUpload = new NewUpload(uid, targetDest, filename, targetAlbum, interval, duration, targetRes, speed, showSources);
        return getMappedString(newUpload);
    }

    /**
     * The three command messages follow one pattern: an action constant, the uid as token, and the
     * upload token the server issued.
     */
    public String endUpload(String uid, String uploadToken) {
        CmdMessage newUpload = new CmdMessage(END_UPLOAD, uid, uploadToken);
        return getMappedString(newUpload);
    }

    public String PauseNotify(String uid, String uploadToken) {
        CmdMessage newUpload = new CmdMessage(PAUSE_UPLOAD, uid, uploadToken);
        return getMappedString(newUpload);
    }

    public String getUploadStatus(String uid, String uploadToken) {
        CmdMessage newUpload = new CmdMessage(GET_STATUS, uid, uploadToken);
        return getMappedString(newUpload);
    }

    /**
     * Returns an empty string instead of throwing when serialisation fails, so an empty result
     * marks a failure.
     */
    private String getMappedString(Object obj) {
        try {
            return mObjectMapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            DebugLog.log(e);
        }
        return "";
    }

    public interface StatusListener {
        void onStatus(String serverId, @Status int status, Response response, Object extraMsg);
    }

    private List<StatusListener> mListeners;

    /**
     * Duplicates are ignored, so a listener registered twice is still called once per status.
     * Removing a listener that was never registered does nothing.
     */
    public void addStatusListener(StatusListener l) {
        synchronized (mListeners) {
            if (!mListeners.contains(l))
                mListeners.add(l);
        }
    }

    public void removeStatusListener(StatusListener l) {
        synchronized (mListeners) {
            mListeners.remove(l);
        }
    }

    @Override
    public void onConnected(String serverId) {
        dispatchStatus(serverId, Status.CONNECT_SUCCESS, null, "");
    }

    @Override
    public void onDisconnected(String serverId) {
        dispatchStatus(serverId, Status.DISCONNECT, null, "");
    }

    /**
     * Replies that fail to parse are logged and dropped. For example,
     * {"action":"new_token","token":"abc"} dispatches GET_NEW_UPLOAD_TOKEN with extra "abc". An
     * end_upload reply passes null as extra, and upload_status passes the status string.
     */
    @Override
    public void onTextMessage(String serverId, String message) {
        try {
            Response response = mObjectMapper.readValue(message, Response.class);
            switch(response.action) {
                case RESPONSE_UPLOAD_TOKEN:
                    dispatchStatus(serverId, Status.GET_NEW_UPLOAD_TOKEN, response, response.uploadToken);
                    break;
                case RESPONSE_END_RESULT:
                    dispatchStatus(serverId, Status.END_SUCCESS, response, null);
                    break;
                case RESPONSE_UPLOAD_STATUS:
                    dispatchStatus(serverId, Status.CHECK_UPLOAD_STATUS, response, response.status);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            DebugLog.log(e);
        }
    }

    /**
     * The code is folded into text: a library error gives extra "Error code:0", and a send while
     * disconnected gives "Error code:1".
     */
    @Override
    public void onError(String serverId, int errorCode) {
        dispatchStatus(serverId, Status.ERROR_OCCURED, null, "Error code:" + errorCode);
    }

    /**
     * Runs on whichever thread delivered the event and holds the list lock while listeners run. An
     * exception from one listener is logged, and the rest still receive the status.
     */
    private void dispatchStatus(String serverId, @Status int status, Response response, Object extraParam) {
        synchronized (mListeners) {
            for (StatusListener l : mListeners) {
                try {
                    l.onStatus(serverId, status, response, extraParam);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        }
    }
}
