/*
 * A process-wide registry that hands out one PSWebSocket per server uid, creating it on the first
 * request. Every socket it creates reports to the same WSInstantUpload, so that helper and its
 * status listeners receive events from all servers and tell them apart by uid.
 */
package com.zendavel.mobile.qumagie.service.websocket;

import android.content.Context;

import com.zendavel.mobile.qumagie.service.websocket.json.WSInstantUpload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class PSWebSocketManager {
    private static PSWebSocketManager mInstance = null;

    /**
     * Keyed by server uid, and also used as the lock for lookups.
     */
    private HashMap<String, PSWebSocket> mWebSocketList = new HashMap<>();
    private Context mContext;

    private WSInstantUpload mInstantUploadHelper = new WSInstantUpload();

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
        int CONNECT_SUCCESS = 0;
        int DISCONNECT = 1;
        int ACQUIRE_NEW_UPLOAD_TOKEN = 2;
        int END_UPLOAD_TOKEN = 3;
        int CONNECTION_ERROR = 4;
        int ERROR_OCCURED = 5;
        int CHECK_UPLOAD_STATUS = 6;
        int PAUSE_NOTIFY = 7;
    }

    private PSWebSocketManager(Context ctx) {
        mContext = ctx;
    }

    /**
     * The first call's context is kept for the singleton's lifetime, and contexts passed later are
     * ignored.
     */
    public static PSWebSocketManager getInstance(Context ctx) {
        if(mInstance == null)
            mInstance = new PSWebSocketManager(ctx);
        return mInstance;
    }

    /**
     * Lookup and insert happen under one lock, so concurrent callers asking for the same uid get
     * the same socket.
     */
    public PSWebSocket getSocket(String uid) {
        synchronized (mWebSocketList) {
            PSWebSocket ws = mWebSocketList.get(uid);
            if (ws == null) {
                ws = new PSWebSocket(mContext, uid, mInstantUploadHelper);
                mWebSocketList.put(uid, ws);
            }
            return ws;
        }
    }

    public WSInstantUpload instantUpload(){
        return mInstantUploadHelper;
    }

}
