/*
 * Debounces connectivity broadcasts: once the network has been quiet for three seconds, it
 * refreshes network info on a background thread, closes CloudAPIController's prepared connection
 * and sessions if the last state was a disconnect, and hands the NetworkInfo to the registered
 * callback. Each broadcast also keeps the transfer HTTP server in step with the network once the
 * user has accepted the privacy terms. registerReceiver stores a single callback, replacing any
 * earlier one, and release cancels the pending timer and clears that callback.
 */
package com.zendavel.mobile.qumagie.common.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Parcelable;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.NetworkUtil;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qnapcloudlinkp2p.CloudAPIController;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil;
import com.lanmetro.debugtools.DebugLog;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    public static int NetworkChanged = 1;
    public static int NetworkNotChanged = 0;
    private DelayConnectTimer mDelayConnectTimer = null;
    private NetworkInfo networkInfo = null;
    /**
     * Volatile because it is written here and read from the worker thread that onFinish starts.
     */
    private volatile NetWorkChangedInterface netWorkChangedCallback;
    /**
     * Per instance, so each newly created receiver skips its own first broadcast.
     */
    private boolean blockFirstLogin = true;

    public void registerReceiver(NetWorkChangedInterface receiver) {
        this.netWorkChangedCallback = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        // Ignore the first received broadcast.
        if(blockFirstLogin){
            blockFirstLogin = false;
            return;
        }


        if (mDelayConnectTimer == null) {
            // Total time and tick interval are both 3000 ms, and onTick is empty, so only onFinish
            // matters, 3 s after start.
            mDelayConnectTimer = new DelayConnectTimer(3000, 3000);
        }

        final Parcelable networkExtra = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // Starts as disconnected, so an extra that is not a NetworkInfo, or any state other than
        // CONNECTED, is treated as a disconnect.
        boolean isDisconnected = true;
        if (networkExtra instanceof NetworkInfo) {
            networkInfo = (NetworkInfo) networkExtra;
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                isDisconnected = false;
            }
        }

        DebugLog.log("[onReceive] network state= "+networkInfo.getState());

        if (QCL_NewPrivacyUtil.isUserAccept(context)) {
            NetworkUtil.updateNetworkInfo(context);
            int connectiveType = NetworkUtil.getConnectiveType();
            DebugLog.log("[onReceive] connectiveType= " + connectiveType);
            // Type 1 stops the transfer server; on any other type it is stopped and started again
            // only when its IP address has changed.
            if (connectiveType == 1) {
                DebugLog.log("Network is disconnected");
                CommonResource.startTransferHttpServer(context, false, "");
            } else {
                if (CommonResource.isTransferHttpServerIPAddressChanged(context)) {
                    CommonResource.startTransferHttpServer(context, false, "");
                    CommonResource.startTransferHttpServer(context, true, "");
                }
            }
        }

        // Cancelling the pending countdown before restarting it means a burst of broadcasts yields
        // one onFinish, 3 s after the last one; it also interrupts the station API's session-check
        // thread.
        mDelayConnectTimer.interrupt();

        DebugLog.log("[onReceive] isConnected= " + !isDisconnected);
        if (isDisconnected) {
            // A connect after a disconnect clears the disconnect flag, so only the latest state
            // within the 3 s window decides what onFinish does.
            mDelayConnectTimer.setNeedDisconnect(true);
        } else {
            mDelayConnectTimer.setNeedDisconnect(false);
            mDelayConnectTimer.setNeedReconnect(true, networkInfo.getType());
        }

        mDelayConnectTimer.start();
    }

    private class DelayConnectTimer extends CountDownTimer {
        private boolean mNeedDisconnect = false;
        private boolean mNeedReconnect = false;
        private int mConnectType = -1;

        public DelayConnectTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setNeedDisconnect(boolean needDisconnect) {
            mNeedDisconnect = needDisconnect;
        }

        public void setNeedReconnect(boolean needReconnect, int crtConnectType) {
            mNeedReconnect = needReconnect;
            mConnectType = crtConnectType;
        }

        @Override
        public void onTick(long val) {

        }

        @Override
        public void onFinish() {
            // The work runs on a new thread, off the main thread where the receiver and this timer
            // run, so the network and session calls do not block it.
            new Thread(() -> {
                DebugLog.log("[onFinish]");
                QBW_NetworkUtil.updateNetworkInfo(QuMagieApp.getInstance());
                if (mNeedDisconnect) {
                    DebugLog.log("[onFinish] need disconnect");
                    CloudAPIController.getInstance().closePreparedConnection();
                    CloudAPIController.getInstance().removeAllSession();
                    DebugLog.log("[onFinish] QUTK released");
                }

                // Reading the volatile field once means a release() that clears it mid-run cannot
                // split the null check from the call.
                NetWorkChangedInterface callback = netWorkChangedCallback;
                if (callback != null) {
                    // networkInfo is read when the thread runs, so it holds the latest broadcast's
                    // info.
                    callback.passNetWorkStatus(networkInfo);
                }
            }).start();

        }

        public void interrupt() {
            DebugLog.log("[interrupt]");

            PhotoStationAPI photoStationAPI = CommonResource.getPhotoStationAPI();
            if (photoStationAPI != null) {
                photoStationAPI.interruptCheckSessionThread();
            }

            cancel();
        }
    }

    /**
     * A thread that onFinish has already started still runs to completion, and it skips the
     * callback only if the field is cleared before it is read.
     */
    public void release() {
        if (mDelayConnectTimer != null) {
            mDelayConnectTimer.cancel();
        }

        netWorkChangedCallback = null;
    }
}
