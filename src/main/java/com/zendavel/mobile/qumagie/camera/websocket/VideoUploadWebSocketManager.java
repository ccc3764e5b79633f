/*
 * Keeps one WebSocket per server unique ID in a singleton map and uses it to run a video upload
 * exchange as JSON text messages. Callers first call connect(), which builds or reuses a
 * WebSocketContainer and opens its socket in the background. They then send new_upload,
 * get_status, pause and end_upload requests through the manager's uid-keyed methods. Server
 * replies are parsed in the container's adapter and passed to each registered
 * WebSocketResultListener as a StatusCode plus an optional payload, while the WSMessage classes
 * give the Jackson shapes of those messages.
 */
package com.zendavel.mobile.qumagie.camera.websocket;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketExtension;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

@Deprecated
public class VideoUploadWebSocketManager {

    /**
     * Receives one StatusCode value per event; item carries the new upload token String for
     * ACQUIRE_NEW_UPLOAD_TOKEN, the status String for CHECK_UPLOAD_STATUS, and null for every
     * other code dispatched in this class.
     */
    public interface WebSocketResultListener{
        void OnResultListener(int statusCode, Object item);
    }

    static final String TAG = "PS_WebSocket";
    /**
     * Created lazily by getInstance(); the constructor is private, so all callers share this one
     * manager and its socket map.
     */
    static VideoUploadWebSocketManager instance = null;

    /**
     * Shared by all servers; its SSL context is replaced before each new socket is built, so its
     * settings must be applied right before createSocket.
     */
    WebSocketFactory factory = null;
    /**
     * Keyed by the QCL_Server unique ID, holding one container per server; connect() reuses an
     * existing entry, so its listeners survive reconnects.
     */
    private HashMap<String, WebSocketContainer> mSocketList = new HashMap<>();

    /**
     * Values handed as statusCode to WebSocketResultListener.OnResultListener by dispatchMessage.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode
    {
        int CONNECT_SUCCESS = 0;
        int DISCONNECT = 1;
        int ACQUIRE_NEW_UPLOAD_TOKEN = 2;
        int END_UPLOAD_TOKEN = 3;
        int CONNECTION_ERROR = 4;
        int ERROR_OCCURED = 5;
        int CHECK_UPLOAD_STATUS = 6;
        int PAUSE_NOTIFY = 7;
    }

    /**
     * Base shape of each message: action names the request or reply, and token travels with it.
     * NON_DEFAULT inclusion leaves null fields out of the JSON, and the no-arg constructor plus
     * setters let ObjectMapper read incoming text into it.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class WSMessage{
        private String action;
        private String token;

        public WSMessage()
        {
            this.action = null;
            this.token = null;
        }
        public WSMessage(String action, String token){
            this.action = action;
            this.token = token;
        }

        public String getAction()
        {
            return this.action;
        }
        public void setAction(String action)
        {
            this.action = action;
        }
        public String getToken()
        {
            return this.token;
        }
        public void setToken(String token)
        {
            this.token = token;
        }
    }

    /**
     * Sent as a get_status request; it adds uploadToken, which Jackson names from getUploadToken.
     * It has no no-arg constructor, and this class only serializes it.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class WSGetStatusMessage extends WSMessage{
        private String uploadToken;

        public WSGetStatusMessage(String action, String token, String uploadToken)
        {
            super(action, token);
            this.uploadToken = uploadToken;
        }

        public String getUploadToken()
        {
            return this.uploadToken;
        }
    }

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class WSStatusResponseMessage extends WSMessage{
        private String status;

        public WSStatusResponseMessage(){}
        public WSStatusResponseMessage(String action, String token, String status){
            super(action, token);
            this.status = status;
        }

        public String getStatus()
        {
            return this.status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }
    }

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class WSPauseRecordMessage extends WSMessage{
        private String uploadToken;

        public WSPauseRecordMessage(String action, String token, String uploadToken)
        {
            super(action, token);
            this.uploadToken = uploadToken;
        }

        public String getUploadToken()
        {
            return this.uploadToken;
        }

    }

    /**
     * Carries uploadToken and is used for both end_upload and pause requests; only the action
     * string differs.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class WSEndUploadMessage extends WSMessage{
        private String uploadToken;

        public WSEndUploadMessage(String action, String token, String uploadToken)
        {
            super(action, token);
            this.uploadToken = uploadToken;
        }

        public String getUploadToken()
        {
            return this.uploadToken;
        }

    }


    /**
     * Body of new_upload when a target location is known; both constructors fix merge to direct.
     * Example: location /Videos, file clip.mp4 and a null album give JSON whose keys include
     * action, token, location and filename but no album, because null fields are omitted.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public static class WSStartUploadMessage extends WSMessage{
        private String filename = null;
        private String album = null;
        private String location = null;
        private String merge = "direct";

        public WSStartUploadMessage(String action, String token, String locaiton, String fileName)
        {
            super(action, token);
            this.album = null;
            this.merge = "direct";
            this.location = locaiton;
            this.filename = fileName;
        }
        public WSStartUploadMessage(String action, String token, String locaiton, String fileName, String album)
        {
            super(action, token);
            this.merge = "direct";
            this.location = locaiton;
            this.filename = fileName;
            this.album = album;
        }
        public String getLocation()
        {
            return this.location;
        }
        public String getFilename()
        {
            return this.filename;
        }
        public String getAlbum()
        {
            return this.album;
        }
        public String getMerge()
        {
            return this.merge;
        }


    }


    /**
     * Pairs one server's WebSocket with its listeners and its own ObjectMapper. recreate() or
     * updateSocket() can swap the socket object while the container, and its listener list, stays
     * in the manager's map.
     */
    public static class WebSocketContainer{

        String Uid = "";
        WebSocket mWebSocket = null;
        ArrayList<WebSocketResultListener> mListeners = new ArrayList<>();

        ObjectMapper mObjectMapper = null;

        public WebSocketContainer(String uid, WebSocket ws, WebSocketResultListener listener){
            this.Uid = uid;
            this.mWebSocket = ws;
            addListener(listener);

            mObjectMapper = new ObjectMapper();
            // Incoming replies carry fields WSMessage lacks, such as status; without this setting
            // they would fail to parse and be dropped.
            mObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            // Matches JSON keys to properties regardless of letter case.
            mObjectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);
        }

        /**
         * Copies the list under the lock and calls listeners outside it. A callback can therefore
         * add or remove listeners without a ConcurrentModificationException, and a slow callback
         * does not block addListener or removeListener. Calls run on whatever thread the WebSocket
         * library uses for the adapter callback.
         */
        private void dispatchMessage(int statusCode, Object data){
            ArrayList<WebSocketResultListener> listeners;
            synchronized (mListeners) {
                listeners = new ArrayList<>(mListeners);
            }
            for(WebSocketResultListener listener : listeners)
            {
                listener.OnResultListener(statusCode, data);
            }
        }

        /**
         * Swaps in a new socket without touching the listeners; connect() must follow to attach
         * the adapter and open the socket.
         */
        public void updateSocket(WebSocket ws){

            this.mWebSocket = ws;
        }
        /**
         * Duplicate listeners, compared by equals, are ignored. Repeated connect() calls with the
         * same listener therefore still give one callback per event.
         */
        public void addListener(WebSocketResultListener listener){
            synchronized (mListeners) {
                if(!mListeners.contains(listener))
                    mListeners.add(listener);
            }
        }

        /**
         * Removes one occurrence; removing an unknown listener has no effect.
         */
        public void removeListener(WebSocketResultListener listener){

            synchronized (mListeners) {
                this.mListeners.remove(listener);
            }
        }

        public String getUid(){
            return Uid;
        }

        public WebSocket getSocket(){
            return mWebSocket;
        }

        /**
         * Attaches the adapter, requests permessage-deflate compression and starts the handshake
         * on a background thread, so it returns before the socket is open. The result arrives
         * later as CONNECT_SUCCESS or CONNECTION_ERROR. Nothing happens when no socket is held,
         * and session must be non-null.
         */
        public void connect(QCL_Session mSession){
            if(this.mWebSocket != null)
            {
                String wsUrl = null;
                // The firmware check picks the URL builder; only the FW5 builder receives the
                // session's https flag and port.
                boolean isFW5 = QCL_FirmwareParserUtil.validNASFWversion("4.3.3", mSession.getFirmwareVersion());
                if(isFW5)
                    wsUrl = QSRequestConfig.formatWebSocketRequestStringFW5(mSession.getServerHost(), mSession.getSSL().equals("https://"), mSession.getPortInt());
                else
                    wsUrl = QSRequestConfig.formatWebSocketRequestString(mSession.getServerHost(), false);
                Log.i(TAG, " - Uid :" + Uid  + " start WebSocket connect, url: " + wsUrl);
                this.mWebSocket.addListener(mWebSocketListener);

                this.mWebSocket.addExtension(WebSocketExtension.PERMESSAGE_DEFLATE);
                this.mWebSocket.connectAsynchronously();
            }
        }

        /**
         * Replaces the socket with a fresh one built from the old socket's settings, because the
         * library does not reopen a WebSocket once it has been used.
         */
        public void recreate(){

            if(this.mWebSocket!=null)
            {
                try{
                    // The adapter is detached from the old socket first; connect() attaches it
                    // again to whichever socket the container then holds.
                    this.mWebSocket.removeListener(mWebSocketListener);
                    this.mWebSocket = this.mWebSocket.recreate();
                }catch(IOException ex)
                {
                    // On IOException the old socket object stays in place.
                    DebugLog.log(ex);
                }
            }
        }


        /**
         * Returns true once the message has been serialized and handed to sendText. It returns
         * false when the socket is neither open nor connecting, the token is empty, or
         * serialization fails. The server's reply token arrives later as ACQUIRE_NEW_UPLOAD_TOKEN,
         * and a null token throws at isEmpty.
         */
        public boolean startNewUpload(String token, String location, String filename, String album){
            boolean isSuccess = true;
            WSMessage startUploadMessage = null;
            if(this.mWebSocket != null && isConnected() && !token.isEmpty()){
                // With a non-empty location the full WSStartUploadMessage is sent; otherwise only
                // the action and token keys go out, e.g. {"action":"new_upload","token":"t"}.
                if(location != null && !location.isEmpty())
                {
                    startUploadMessage = new WSStartUploadMessage("new_upload",
                            token,
                            location,
                            filename,
                            album);
                }
                else
                {
                    startUploadMessage = new WSMessage("new_upload", token);
                }


                try {
                    String jsonString = mObjectMapper.writeValueAsString(startUploadMessage);
                    Log.i(TAG, " - Uid :" + Uid  + " startNewUpload send message");
                    this.mWebSocket.sendText(jsonString);

                }catch (JsonProcessingException ex){
                    isSuccess = false;
                    DebugLog.log(ex);

                }
            }
            else
                isSuccess = false;
            return isSuccess;
        }

        /**
         * Does nothing unless the socket is connected and both tokens are non-empty; the server's
         * end_upload reply is dispatched as END_UPLOAD_TOKEN.
         */
        public void endNewUploadVideo(String token, String uploadToken){
            WSEndUploadMessage message = null;
            if(this.mWebSocket != null && isConnected() && !token.isEmpty() && !uploadToken.isEmpty()){
                message = new WSEndUploadMessage("end_upload",
                        token,
                        uploadToken);

                try {
                    String jsonString = mObjectMapper.writeValueAsString(message);
                    Log.i(TAG, " - Uid :" + Uid  + " endNewUploadVideo");
                    this.mWebSocket.sendText(jsonString);

                }catch (JsonProcessingException ex){

                    DebugLog.log(ex);

                }
            }
        }

        /**
         * Reuses WSEndUploadMessage with action pause, so the JSON has the same uploadToken field
         * as end_upload; a pause reply is dispatched as PAUSE_NOTIFY.
         */
        public void notifyPauseUploadVideo(String token, String uploadToken){
            WSEndUploadMessage message = null;
            if(this.mWebSocket != null && isConnected() && !token.isEmpty() && !uploadToken.isEmpty()){
                message = new WSEndUploadMessage("pause",
                        token,
                        uploadToken);

                try {
                    String jsonString = mObjectMapper.writeValueAsString(message);
                    Log.i(TAG, " - Uid :" + Uid  + " notifyPauseUploadVideo");
                    this.mWebSocket.sendText(jsonString);

                }catch (JsonProcessingException ex){

                    DebugLog.log(ex);

                }
            }
        }

        /**
         * Sends get_status; the answer comes back as an upload_status message and is dispatched as
         * CHECK_UPLOAD_STATUS with the status string.
         */
        public void checkUploadStatus(String token, String uploadToken){
            WSGetStatusMessage message = null;
            if(this.mWebSocket != null && isConnected() && !token.isEmpty() && !uploadToken.isEmpty()){
                message = new WSGetStatusMessage("get_status",
                        token,
                        uploadToken);

                try {
                    String jsonString = mObjectMapper.writeValueAsString(message);
                    Log.i(TAG, " - Uid :" + Uid  + " WSGetStatusMessage");
                    this.mWebSocket.sendText(jsonString);

                }catch (JsonProcessingException ex){

                    DebugLog.log(ex);

                }
            }
        }


        /**
         * CONNECTING counts as connected. Right after connect(), the manager's connect therefore
         * returns early and the send methods go ahead before the handshake finishes.
         */
        public boolean isConnected(){
            return this.mWebSocket!=null &&
                    (this.mWebSocket.getState() == WebSocketState.CONNECTING ||
                    this.mWebSocket.getState() == WebSocketState.OPEN);
        }

        /**
         * Shared by each socket this container holds over time; its callbacks turn socket events
         * and server replies into StatusCode dispatches.
         */
        private WebSocketAdapter mWebSocketListener = new WebSocketAdapter() {

            public void onConnected(WebSocket websocket, Map<String, List<String>> headers)
                    throws Exception
            {
                super.onConnected(websocket, headers);

                Log.i(TAG, " - Uid :" + Uid  + " WebSocket connected");
                dispatchMessage(StatusCode.CONNECT_SUCCESS, null);

            }

            @Override
            public void onTextMessage(WebSocket websocket, String text) throws Exception {
                Log.i(TAG, " - On receive message: " + text);
                WSMessage wsMessage = null;
                try
                {
                    // The first parse reads only action and token; a message that fails to parse
                    // is logged and dropped with no callback.
                    wsMessage = mObjectMapper.readValue(text, WSMessage.class);
                }catch(Exception ex)
                {
                    DebugLog.log(ex);
                    return;
                }

                switch(wsMessage.getAction())
                {
                    case "new_token":
                        String token = new String(wsMessage.getToken());
                        dispatchMessage(StatusCode.ACQUIRE_NEW_UPLOAD_TOKEN, token);
                        break;
                    case "upload_status":
                        WSStatusResponseMessage statusMessage = null;
                        try
                        {
                            // The same text is read a second time to get the status field.
                            statusMessage = mObjectMapper.readValue(text, WSStatusResponseMessage.class);
                        }catch(Exception ex)
                        {
                            DebugLog.log(ex);
                        }
                        if(statusMessage != null)
                        {
                            switch(statusMessage.getStatus())
                            {
                                default:
                                    break;
                            }
                            dispatchMessage(StatusCode.CHECK_UPLOAD_STATUS, statusMessage.getStatus());
                        }
                        break;
                    case "end_upload":
                        dispatchMessage(StatusCode.END_UPLOAD_TOKEN, null);
                        break;
                    case "pause":
                        dispatchMessage(StatusCode.PAUSE_NOTIFY, null);
                        break;
                    // Unknown actions are ignored.
                    default:
                        break;
                }
            }

            // Only logs; listeners get no callback here when the socket closes.
            @Override
            public void onDisconnected(WebSocket websocket,
                                       WebSocketFrame serverCloseFrame,
                                       WebSocketFrame clientCloseFrame,
                                       boolean closedByServer) throws Exception
            {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                Log.i(TAG, " - Uid :" + Uid  + " WebSocket disConnected");
            }


            // Called when the asynchronous handshake fails; listeners get CONNECTION_ERROR with no
            // detail, and the exception message only reaches the log.
            @Override
            public void onConnectError(WebSocket websocket,
                                       WebSocketException exception) throws Exception
            {
                super.onConnectError(websocket, exception);
                Log.i(TAG, " - Uid :" + Uid  + " WebSocket onConnectError, msg:" + exception.getMessage());
                dispatchMessage(StatusCode.CONNECTION_ERROR, null);
            }

            // Reports other socket errors as ERROR_OCCURED without passing the cause.
            public void onError(WebSocket websocket,
                                WebSocketException cause) throws Exception
            {
                super.onError(websocket, cause);

                dispatchMessage(StatusCode.ERROR_OCCURED, null);
            }

        };
    }

    private VideoUploadWebSocketManager()
    {

        factory = new WebSocketFactory();

    }

    /**
     * Builds a TLS context whose only trust manager is an HttpRequestSSLUtil tied to this server's
     * unique ID. On NoSuchAlgorithmException it returns null; on KeyManagementException it returns
     * the context uninitialized.
     */
    private SSLContext getSSlContext(Context context, QCL_Server server)
    {
        TrustManager[] mTrustManager = {new HttpRequestSSLUtil(context, server.getUniqueID())};
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, mTrustManager, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {

            DebugLog.log(e);

        } catch (KeyManagementException e) {

            DebugLog.log(e);
        }

        return sslContext;
    }

    /**
     * Creates the manager on the first call and returns that same object afterwards.
     */
    public static VideoUploadWebSocketManager getInstance()
    {
        if(instance == null)
            instance = new VideoUploadWebSocketManager();

        return instance;
    }

    /**
     * Returns null for a null or empty uid, an empty map, or a uid with no container.
     */
    private WebSocketContainer getWebSocket(String uid)
    {
        if(uid==null || uid.isEmpty())return null;

        if(mSocketList != null && mSocketList.size() > 0)
        {
            WebSocketContainer container = mSocketList.get(uid);

            return container;
        }
        return null;
    }

    /**
     * True only when a container exists for uid and its socket is OPEN or CONNECTING; an unknown
     * uid gives false.
     */
    public boolean checkConnection(String uid)
    {
        boolean isCheckSuccess = false;

        if(mSocketList != null && mSocketList.size() >= 0)
        {
            if(mSocketList.get(uid) != null)
            {
                isCheckSuccess = mSocketList.get(uid).isConnected();
            }
        }
        return isCheckSuccess;
    }


    /**
     * Picks one of three paths for the server's unique ID. An open or connecting container is left
     * alone. A disconnected container whose socket URL contains the target URL is recreated and
     * reconnected. Anything else gets a new socket from the factory, placed in a new or existing
     * container. In every path but the first, the listener is added before connecting, so it
     * receives CONNECT_SUCCESS or CONNECTION_ERROR.
     */
    public void connect(Context context, QCL_Session session, WebSocketResultListener listener) {
        try {
            if (mSocketList != null) {

                QCL_Server server = session.getServer();
                String uid = server.getUniqueID();
                WebSocketContainer container = getWebSocket(uid);

                String wsUrl = null;

                boolean isFW5 = QCL_FirmwareParserUtil.validNASFWversion("4.3.3", session.getFirmwareVersion());
                if (isFW5)
                    wsUrl = QSRequestConfig.formatWebSocketRequestStringFW5(session.getServerHost(), session.getSSL().equals("https://"), session.getPortInt());
                else
                    wsUrl = QSRequestConfig.formatWebSocketRequestString(session.getServerHost(), false);
                Log.i(TAG, "Target WS Url :" + wsUrl);
                if (container != null) {

                    if (container.isConnected()) {
                        Log.i(TAG, "Current Session Uid :" + container.getUid() + " has established connection !");
                        return;
                    }
                    Log.i(TAG, "Ws disconnected");
                    String connectedUrl = container.getSocket().getURI().toString();
                    // The stored socket's URI is tested with contains, so a URI string that
                    // includes the target URL counts as a match.
                    if (connectedUrl.contains(wsUrl)) {
                        Log.i(TAG, "Ws disconnected but has same Url, recreate and reconnect");
                        container.recreate();
                        container.addListener(listener);
                        container.connect(session);
                        return;
                    }
                }

                // Factory settings apply to sockets created after they are set, so they are
                // applied for this server just before createSocket.
                factory.setVerifyHostname(false);
                factory.setSSLContext(getSSlContext(context, server));

                // createSocket only builds the object; the network handshake starts in
                // container.connect(). An IOException here is logged, and no listener is told.
                WebSocket wsClient = factory.createSocket(wsUrl);
                if (container == null) {
                    container = new WebSocketContainer(uid, wsClient, listener);
                    mSocketList.put(uid, container);
                    container.connect(session);
                } else {
                    // The socket object is replaced, but the container and the listeners already
                    // registered on it are kept.
                    container.updateSocket(wsClient);
                    container.addListener(listener);
                    container.connect(session);
                }
            }
        }catch(IOException ex){

            DebugLog.log(ex);

        }
    }


    /**
     * Has no effect when no container exists for uid yet, so it only works after connect() has
     * created one.
     */
    public void addResultListener(String uid, WebSocketResultListener listener)
    {
        if(mSocketList != null && mSocketList.size() >= 0)
        {
            if(mSocketList.get(uid) != null)
            {
                mSocketList.get(uid).addListener(listener);
            }
        }
    }

    /**
     * Has no effect for a uid with no container or a listener that was never added.
     */
    public void removeResultListener(String uid, WebSocketResultListener listener)
    {
        if(mSocketList != null && mSocketList.size() >= 0)
        {
            if(mSocketList.get(uid) != null)
            {
                mSocketList.get(uid).removeListener(listener);
            }
        }
    }


    /**
     * Returns the container's result: false for an unknown uid, a socket that is neither open nor
     * connecting, an empty token, or a serialization failure.
     */
    public boolean startNewUpload(String uid, String token, String path, String fileName, String album){
        boolean isUploadSuccess = false;
        if(mSocketList != null && mSocketList.size() >= 0)
        {
            if(mSocketList.get(uid) != null)
            {
                WebSocketContainer container = mSocketList.get(uid);
                if(container.isConnected())
                {
                    isUploadSuccess = container.startNewUpload(token, path, fileName, album);
                }
            }
        }

        return isUploadSuccess;
    }


    /**
     * The result reports only that a container exists for uid, so it is true even when nothing is
     * sent. Example: a registered uid whose socket is CLOSED returns true, and no get_status
     * message goes out.
     */
    public boolean checkUploadStatus(String uid, String token, String uploadToken){
        boolean isCheckSuccess = false;
        if(mSocketList != null && mSocketList.size() >= 0)
        {
            if(mSocketList.get(uid) != null)
            {
                WebSocketContainer container = mSocketList.get(uid);
                if(container.isConnected())
                {
                    container.checkUploadStatus(token, uploadToken);
                }

                isCheckSuccess = true;
            }
        }

        return isCheckSuccess;
    }

    /**
     * Same result rule as checkUploadStatus: true means a container is registered, not that
     * end_upload was sent.
     */
    public boolean endNewUploadVideo(String uid, String token, String uploadToken){
        boolean isUploadSuccess = false;
        if(mSocketList != null && mSocketList.size() >= 0)
        {
            if(mSocketList.get(uid) != null)
            {
                WebSocketContainer container = mSocketList.get(uid);
                if(container.isConnected())
                {
                    container.endNewUploadVideo(token, uploadToken);
                }

                isUploadSuccess = true;
            }
        }

        return isUploadSuccess;
    }

    /**
     * Same result rule as checkUploadStatus: true means a container is registered, not that the
     * pause message was sent.
     */
    public boolean notifyPauseUploadVideo(String uid, String token, String uploadToken){
        boolean isUploadSuccess = false;
        if(mSocketList != null && mSocketList.size() >= 0)
        {
            if(mSocketList.get(uid) != null)
            {
                WebSocketContainer container = mSocketList.get(uid);
                if(container.isConnected())
                {
                    container.notifyPauseUploadVideo(token, uploadToken);
                }

                isUploadSuccess = true;
            }
        }

        return isUploadSuccess;
    }

}
