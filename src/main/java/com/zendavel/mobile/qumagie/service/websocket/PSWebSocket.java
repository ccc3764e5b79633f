/*
 * Keeps one TLS WebSocket connection to a server identified by a uid and forwards its events to a
 * single ConnectionResponseCallback, tagging each event with that uid. The constructor builds the
 * socket factory once. connect then creates, keeps or recreates the underlying socket depending on
 * its state and URL. sendMessage and disconnect act on whichever socket is current. The
 * mSocketAdapter listener is attached to sockets made by the factory and turns library events into
 * callback calls.
 */
package com.zendavel.mobile.qumagie.service.websocket;

import android.content.Context;
import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class PSWebSocket {
    private static final String TAG = "PSWebSocket";

    /**
     * The factory is kept across reconnects, so every socket created later uses the same SSL
     * context and hostname setting.
     */
    private WebSocketFactory mFactory = null;
    /**
     * The current socket is null until the first connect, and again after disconnect is called on
     * a live socket.
     */
    private WebSocket mWebSocket = null;
    private Context mContext;
    private String mServerUid;
    /**
     * Each forward checks this for null, so events are dropped until a callback is set.
     */
    private ConnectionResponseCallback mCallback = null;

    public interface ConnectionResponseCallback {
        void onConnected(String serverUid);
        void onDisconnected(String serverUid);
        void onTextMessage(String serverUid, String message);
        void onError(String serverUid, int errorCode);
    }

    public PSWebSocket(Context ctx, String uid) {
        this(ctx, uid, null);
    }

    /**
     * The SSL context is built once here from ctx and uid, and hostname verification is turned off
     * on the factory, so acceptance of the server certificate rests on the trust manager.
     */
    public PSWebSocket(Context ctx, String uid, ConnectionResponseCallback callback) {
        mServerUid = uid;
        mContext = ctx;
        mFactory = new WebSocketFactory();
        mFactory.setSSLContext(getSSlContext(mContext, mServerUid));
        mFactory.setVerifyHostname(false);
        mCallback = callback;
    }

    public void setResponseCallback(ConnectionResponseCallback callback) {
        mCallback = callback;
    }

    /**
     * Builds a TLS context whose only trust manager is an HttpRequestSSLUtil for this context and
     * uid. Null key managers mean no client certificate is offered. Returns null, after logging,
     * when TLS is unavailable or initialisation fails.
     */
    private SSLContext getSSlContext(Context ctx,String uid) {
        SSLContext sc = null;
        TrustManager[] xtmArray = new TrustManager[]{new HttpRequestSSLUtil(ctx, uid)};

        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null, xtmArray, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            DebugLog.log(e);
        } catch (KeyManagementException e) {
            DebugLog.log(e);
        }
        return sc;
    }

    /**
     * CONNECTING counts as connected, so a socket that is still handshaking is kept by connect for
     * the same URL and is handed text by sendMessage.
     */
    public boolean isConnected() {
        return (mWebSocket != null) && (mWebSocket.getState() == WebSocketState.CONNECTING || mWebSocket.getState() == WebSocketState.OPEN);
    }

    /**
     * Chooses among three paths. An open or connecting socket on the same URL is kept. A closed
     * socket on the same URL is recreated and reconnected. Otherwise the old socket loses the
     * adapter, is disconnected if still live, and a fresh socket is created. Connecting is
     * asynchronous, so success or failure arrives later through the adapter.
     */
    public void connect(String url) {
        logInternal("Connect :" + url);
        if(mWebSocket!=null) {
            if(isConnected()) {
                logInternal("Already connected !, check is the same url");
                if (mWebSocket.getURI().toString().equals(url)) {
                    return;
                } else {
                    logInternal("Connect Url changed, create new connection");
                    // The listener is removed before disconnecting, so the old socket's close
                    // event never reaches the callback as a disconnect of this server.
                    mWebSocket.removeListener(mSocketAdapter);
                    mWebSocket.disconnect();
                }
            } else {
                if(isConnected()) {
                    return;
                }
                else {
                    if (mWebSocket.getURI().toString().equals(url)) {
                        // Same url: reuse the settings of the closed socket
                        WebSocket socket;
                        try {
                            socket = mWebSocket.recreate();
                            mWebSocket.removeListener(mSocketAdapter);
                            mWebSocket = socket;
                            socket.connectAsynchronously();
                            return;
                        } catch (IOException e) {
                            DebugLog.log(e);
                            return;
                        }
                    } else {
                        // The closed socket is abandoned here, and control falls through to the
                        // creation code below.
                        mWebSocket.removeListener(mSocketAdapter);
                        logInternal("Connect url changed, create new socket");
                    }
                }
            }
        }

        // Reached when there is no socket or the URL changed. A creation failure is only logged,
        // and no callback fires.
        try {
            mWebSocket = mFactory.createSocket(url);
            mWebSocket.addListener(mSocketAdapter);
            mWebSocket.connectAsynchronously();
        } catch (IOException e) {
            DebugLog.log(e);
        }
    }

    /**
     * Text is sent only while the socket is connected or connecting. Otherwise the callback
     * receives SOCKET_DISCONNECTED on a new thread rather than on the caller's thread.
     */
    public void sendMessage(String msg) {
        if(isConnected()) {
            mWebSocket.sendText(msg);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null)
                        mCallback.onError(mServerUid, ErrorCode.SOCKET_DISCONNECTED);
                }
            }).start();
        }
    }

    /**
     * Does nothing unless the socket is connected or connecting. The adapter stays attached, so
     * the resulting close is reported through onDisconnected.
     */
    public void disconnect() {
        if(isConnected()) {
            mWebSocket.disconnect();
            mWebSocket = null;
        }
    }

    /**
     * The log tag includes the uid, so output from several servers' sockets can be told apart.
     */
    private void logInternal(String msg) {
        Log.d(TAG + "-" + mServerUid, msg);
    }

    /**
     * Shared by the sockets this object creates. Each handler forwards mServerUid rather than
     * anything taken from the websocket argument.
     */
    private WebSocketAdapter mSocketAdapter = new WebSocketAdapter() {
        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            logInternal("WebSocketListener , onDisconnected :" + websocket.getURI().toString());
            if (mCallback != null)
                mCallback.onDisconnected(mServerUid);
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            logInternal("WebSocketListener , onConnected:" + websocket.getURI().toString());
            if (mCallback != null)
                mCallback.onConnected(mServerUid);
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            logInternal("WebSocketListener , onTextMessage:" + text);
            if (mCallback != null)
                mCallback.onTextMessage(mServerUid, text);
        }

        // Library errors always reach the callback with code 0, which differs from
        // ErrorCode.SOCKET_DISCONNECTED.
        @Override
        public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
            logInternal("WebSocketListener , onError:" + cause.getMessage());
            if (mCallback != null)
                mCallback.onError(mServerUid, 0);
        }
    };

    /**
     * Codes passed to onError. Code 1 comes only from sendMessage, while the adapter uses 0.
     */
    public interface ErrorCode {
        int SOCKET_DISCONNECTED = 1;
    }
}
