/*
 * Drives a NAS login for the UI. A Builder creates the handler, which configures the shared
 * session-manager singleton and starts a packet-parsing thread. NASLogin then runs each attempt on
 * a background thread with a fresh command result controller, and that controller's error code
 * picks the follow-up: a dialog, an alarm, a listener callback, or a second step such as two-step
 * verification, station install or enable, or web server enable. Several of these steps start
 * another login through NASLoginWithUDP. Alongside a login, checkMACandUDP can run a local UDP
 * search for up to 30 seconds that records a new LAN address when the selected server's MAC
 * answers from an unknown IP. Progress and loading dialogs are driven by messages posted to
 * handlers, while mSelServer, mNewSession, mCommandResultController and mLoginThread are shared by
 * all these threads and replaced at the start of each attempt.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_LoginUtil;
import com.lanmetro.common.library.datastruct.QCL_NASControlInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.search.udp.protocol.QCL_Protocols;
import com.lanmetro.common.library.search.udpsearch.QCL_PacketReceivedEvent;
import com.lanmetro.common.library.search.udpsearch.QCL_PacketReceivedEventParam;
import com.lanmetro.common.library.search.udpsearch.QCL_UDPControllPoint;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.List;
import java.util.Map;

/**
 * Extends the dialog-based login handler and drives its inherited fields: server, controller,
 * listeners, progress handler and login thread. The constructor is private, so instances come only
 * from Builder.create.
 */
public class QBW_NASLoginHandlerV2 extends QBW_NASLoginHandlerDialog{

    public static final String MYQNAPCLOUD_LOWER_CASE = "myqnapcloud";
    public static final String MYCLOUDNAS_LOWER_CASE = "mycloudnas";

    /**
     * Message codes for mLoadingDialogHandler: 0 dismisses the loading dialog and 1 shows it. Any
     * other value matches no case in its switch and is ignored.
     */
    private static final int LOADING_DIALOG_DISMISS = 0;
    private static final int LOADING_DIALOG_SHOW = 1;
    /**
     * Matched exactly against the package names of installed applications, and appended to the
     * store URIs when the app has to be installed.
     */
    private static final String GOOGLE_AUTHENTICATOR_PACKAGE_NAME = "com.google.android.apps.authenticator2";

    /**
     * Values for the verifyBy argument of NASLoginWithTwoStepVerification. That method and its
     * retry dialogs only test for equality with TWO_STEP_VERIFY_BY_ANSWER, so any other value
     * takes the non-answer path.
     */
    public static final int TWO_STEP_VERIFY_BY_CODE = 0;
    public static final int TWO_STEP_VERIFY_BY_ANSWER = 1;

    /**
     * Session produced by the two-step flow, kept apart from mNewSession. It is passed to the
     * listener only when its sid is non-empty.
     */
    private QCL_Session mNewSessionTwoStepVerification=null;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs this object. Construction therefore has to happen on a thread that has a looper,
     * such as the main thread. It schedules only waitResultRunnable, the 30 second end of a UDP
     * search.
     */
    private Handler mHandler = new Handler();

    public interface doSelectConnectType {
        void connect();
    }

    /**
     * Millisecond timestamps of the current attempt, used for the logged duration and for
     * analytics. Only NASLogin sets mStartTime, so the two-step flow measures its duration from
     * the start of the NASLogin that came before it.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;

    /**
     * Address remembered from the public entry points. It is passed again whenever a station step,
     * a web server step or the two-step flow starts a new UDP login.
     */
    private QCL_IPInfoItem mIPInfoItem = null;

    /**
     * Copied from the Builder and forwarded to the session manager configuration in the
     * constructor.
     */
    private boolean supportRedirect = false;

    public final static int showconfirmdlg = 1;

    /**
     * Cancel handler for the login progress. It ends the UDP search and cancels the current
     * controller, so the login thread's isCancelled checks return early. It then interrupts the
     * thread, dismisses the dialog and reports 52 through the internal listener with whatever
     * session exists. Precondition: a login has already assigned mLoginThread before this listener
     * runs.
     */
    private DialogInterface.OnClickListener loginCancelButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            stopUDPthread();
            if (mCommandResultController != null) {
                mCommandResultController.cancel();
            }
            mLoginThread.interrupt();
            progressDialogHandler.sendEmptyMessage(2);	// dismiss
            mNASLoginHandlerListener.loginFinished(52, mNewSession, mCommandResultController);
        }
    };

    /**
     * Reached only through Builder.create. The server, controller and login listener replace the
     * inherited fields only when the Builder supplied them, so a null keeps the superclass value.
     * The session manager singleton is then initialised with this instance's auth API, redirect
     * flag and internal status listener; creating a second handler calls init on the same shared
     * manager again. The packet-parsing thread starts last so search results can be handled at
     * once.
     */
    private QBW_NASLoginHandlerV2(Builder builder){
        mContext = builder.context;
        mAuthAPI = builder.authAPI;
        mLaunchFrom = builder.launchFrom;
        buildOemType = builder.buildOemType;
        this.supportRedirect = builder.supportRedirect;
        if(builder.mSelServer!=null){
            mSelServer = builder.mSelServer;
        }
        if(builder.mAlreadyUsedCtx != null){
            mCommandResultController = builder.mAlreadyUsedCtx;
        }
        if(builder.mLoginListener != null){
            mLoginListener = builder.mLoginListener;
        }
        QBW_SessionManager.getSingletonObject().init(
                new QBW_SessionManagerConfiguration.Builder(mContext)
                        .setAuthenticationAPI(mAuthAPI)
                        .setSupportRedirect(supportRedirect)
                        .seLoginStatusListener(mNASLoginHandlerListener)
                        .build()
        );
        startParsePacketHandlerThread();
    }

    // Packets are parsed on a dedicated HandlerThread, not the UI thread. It is started at
    // construction and again by a search after stopUDPthread quit it.
    private void startParsePacketHandlerThread() {
        // Both the thread and its handler must be null. Repeated calls while a thread is alive
        // therefore do nothing, and a pair where only one of the two was cleared also starts no
        // thread.
        if (mParsePacketHandlerThread == null && mParsePacketHandler == null) {
            mParsePacketHandlerThread = new HandlerThread("SearchLocalServerParsePacketHandlerThread");
            mParsePacketHandlerThread.start();
            mParsePacketHandler = new Handler(mParsePacketHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Messages come from mUDPPacketReceivedEvent with the packet parameter in obj.
                    // A missing parameter or payload is dropped without any effect.
                    QCL_PacketReceivedEventParam param = (QCL_PacketReceivedEventParam) msg.obj;
                    if (param == null) return;
                    byte[] data = param.getByteArrayData();
                    if (data == null) return;
                    String localAddress = param.getLocalAddress();
                    String ip = localAddress.substring(localAddress.indexOf("/") + 1, localAddress.length());
                    // Dashes in the header MAC become colons, so "00-11-32-AA-BB-CC" turns into
                    // "00:11:32:AA:BB:CC". It is then compared with the server's first MAC
                    // ignoring case, so replies from other devices change nothing.
                    String mac = QCL_Protocols.getCmdHeaderMacAddress(data).replaceAll("-", ":");
                    if (mSelServer.getMAC0().compareToIgnoreCase(mac) == 0) {
                        // A matching reply first clears any earlier new-IP result, so only the
                        // latest reply from this server decides mNewIP.
                        mNewIP = "";
                        mUseNewIP = false;
                        boolean isKnownIP = false;
                        // The reply address is checked against every stored local IP of the
                        // server. A match means the server still answers where it is expected.
                        for (Map.Entry<String, String> entry : mSelServer.getLocalIP().entrySet()) {
                            if (entry.getValue().equals(ip)) {
                                isKnownIP = true;
                                break;
                            }
                        }
                        // The NAS answered from an address that is already known
                        if (isKnownIP) {
                            // The search ends at the first reply from a known address. Packets
                            // already queued can still reach this handler afterwards; with
                            // mUDPControllPoint now null, they skip the stop.
                            if (mUDPControllPoint != null) {
                                mUDPControllPoint.asyncStop();
                                mUDPControllPoint = null;
                            }
                            return;
                        }
                        // An unknown address is stored in mNewIP and pushed into the current
                        // controller. The login failure path later checks mNewIP and offers the
                        // address-change dialog instead of a connection error.
                        mUseNewIP = true;
                        mNewIP = ip;
                        if (mCommandResultController != null) {
                            mCommandResultController.setNewIP(mNewIP);
                        }
                        DebugLog.log("!!!!!! get new IP " + mNewIP);
                    }
                }
            };
        }
    }

    /**
     * Drops the context reference. Nearly every other method reads mContext, so call this only
     * once the handler is no longer used.
     */
    public void release(){
        mContext = null;
    }

    /**
     * Cancels the controller of the latest attempt only if it is not already cancelled. NASLogin
     * replaces that controller for each attempt, and it already cancels the previous one itself.
     */
    public void cancel() {
        if(!mCommandResultController.isCancelled()){
            mCommandResultController.cancel();
        }
    }

    /**
     * Like getLoginProcessTime below, this reads the controller of the most recent NASLogin, so it
     * describes that attempt only.
     */
    public int getErrorCode() {
        return mCommandResultController.getErrorCode();
    }

    public long getLoginProcessTime() {
        return mCommandResultController.getLoginProcessTime();
    }

    @Override
    public void getVolumeForInstallStation(final int stationStatus, final boolean isShowErrorMsg, final boolean isReLogin,final QBW_LoginStatusListener listener) {

        // Two specific app package names install at once with the stored volume number. Every
        // other app first asks the NAS whether a volume has to be chosen.
        String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
        if(appPackageName.equalsIgnoreCase("com.zendavel.qfile")
                || appPackageName.equalsIgnoreCase("com.zendavel.qfilehd")){
            installStation(stationStatus,isShowErrorMsg,isReLogin,listener,mSelectVolumeNo);
        }else {
            // Runs off the UI thread because the query goes to the NAS. Progress message 8 is sent
            // first. If a volume can be chosen, the listener is saved, message 7 is sent and no
            // install starts here; otherwise the dialog is dismissed and the install starts with
            // mSelectVolumeNo.
            Thread checkSelVolWhenInstallStationThread = new Thread(){
                @Override
                public void run() {
                    progressDialogHandler.sendEmptyMessage(8);
                    if (mAuthAPI.isInstallStationVolumeSelectable(mCommandResultController)) {
                        mLoginStatusListener = listener;
                        progressDialogHandler.sendEmptyMessage(7);
                    }
                    else{
                        progressDialogHandler.sendEmptyMessage(2);
                        installStation(stationStatus,isShowErrorMsg,isReLogin,listener,mSelectVolumeNo);
                    }
                }
            };
            checkSelVolWhenInstallStationThread.start();
        }
    }

    @Override
    public void installStation(final int stationStatus, final boolean isShowErrorMsg, final boolean isReLogin,final QBW_LoginStatusListener listener,final String volumeNo) {
        // A null volume number becomes the empty string before the thread uses it.
        final String finalSelectVolumeNo = volumeNo == null ? "" : volumeNo;
        // The thread is kept in a field and checks that the field is still non-null before each
        // follow-up. Clearing it from elsewhere therefore makes the running thread skip the
        // re-login, the callback and the alarm. The two flags are copied into the thread so the
        // install result can change them.
        mStartInstallStationThread = new Thread() {
            boolean reLogin = isReLogin;
            boolean showErrorMsg = isShowErrorMsg;

            @Override
            public void run() {
                String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                // The install request is sent only when stationStatus is not 5 and neither flag
                // came in true. For example, stationStatus 5 with isReLogin true skips the request
                // and goes straight to a new UDP login, while stationStatus 0 with both flags
                // false sends it.
                if (stationStatus != 5
                        && !showErrorMsg
                        && !reLogin) {
                    progressDialogHandler.sendEmptyMessage(6);
                    if (appPackageName.equalsIgnoreCase("com.zendavel.qfile")
                            || appPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
                        // For the two listed app packages, the install goes through the current
                        // session and its result is ignored. Both flags stay false, so the
                        // listener later receives 50.
                        mAuthAPI.installStation(mNewSession, finalSelectVolumeNo, mCommandResultController, progressDialogHandler);
                    } else {
                        // Other apps reach the NAS through the IP and port of the controller's
                        // last connection plus the selected server. Success sets reLogin, which
                        // later clears the already-connected list and logs in again. Failure sets
                        // the error flag, unless the thread field was cleared meanwhile; in that
                        // case the dialog is dismissed and 52 is reported at once.
                        QCL_NASControlInfo info = new QCL_NASControlInfo.Builder()
                                .setConnectionIp(mCommandResultController.getLastConnectionIP())
                                .setConnectionPort(mCommandResultController.getLastConnectionPort())
                                .setServer(mSelServer)
                                .build();
                        if (mAuthAPI.installStation(info, mSelectVolumeNo, mCommandResultController, progressDialogHandler)) {
                            reLogin = true;
                        } else {
                            if (mStartInstallStationThread == null) {
                                progressDialogHandler.sendEmptyMessage(2);
                                listener.loginFinished(52, mNewSession, mCommandResultController);
                                return;
                            }
                            showErrorMsg = true;
                        }
                    }
                    progressDialogHandler.sendEmptyMessage(2);
                }
                // Follow-up step. reLogin clears the server's already-connected list and then runs
                // NASLoginWithUDP. Otherwise 50 is reported when there is no error. On error an
                // alarm is shown: the no-network text when the controller's error code is 104, and
                // the generic install failure text for any other code.
                if (mStartInstallStationThread != null) {
                    if (reLogin) {
                        mSelServer.cleanAlreadyConnectList();
                        NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, mIPInfoItem);
                    } else {
                        if (!showErrorMsg) {
                            listener.loginFinished(50, mNewSession, mCommandResultController);
                        } else if (showErrorMsg) {
                            String myStationName = getStationNameByPackageName();
                            String errorMsg = "";
                            if (mCommandResultController.getErrorCode() == 104) {
                                errorMsg = String.format(mContext.getResources().getString(R.string.query_installing_station_status_no_network), myStationName);
                            } else {
                                errorMsg = String.format(mContext.getResources().getString(R.string.failed_install_station), myStationName);
                            }
                            alarm(mNASLoginHandlerListener, errorMsg, R.string.dismiss, true, mView);
                        }
                    }
                }
            }
        };
        mStartInstallStationThread.start();
    }

    @Override
    public void enableStation(final QBW_LoginStatusListener listener) {
        // Same shape as the install flow without the status check, starting with progress message
        // 3. For the two listed app packages, the session-based call's result is ignored, so both
        // flags stay false and the listener gets 50. For other apps, true clears the
        // already-connected list and logs in again, and false shows the enable-failure alarm.
        Thread mStartEnableStationThread = new Thread() {
            @Override
            public void run() {
                progressDialogHandler.sendEmptyMessage(3);
                boolean reLogin = false;
                boolean showErrorMsg = false;
                String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                if (appPackageName.equalsIgnoreCase("com.zendavel.qfile")
                        || appPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
                    mAuthAPI.enableStation(mNewSession, mCommandResultController);
                }
                else{
                    QCL_NASControlInfo info = new QCL_NASControlInfo.Builder()
                            .setConnectionIp(mCommandResultController.getLastConnectionIP())
                            .setConnectionPort(mCommandResultController.getLastConnectionPort())
                            .setServer(mSelServer)
                            .build();
                    if (mAuthAPI.enableStation(info, mCommandResultController)) {
                        reLogin = true;
                    } else {
                        showErrorMsg = true;
                    }

                }
                progressDialogHandler.sendEmptyMessage(2);
                if (reLogin) {
                    mSelServer.cleanAlreadyConnectList();
                    NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, mIPInfoItem);
                } else {
                    if (!showErrorMsg) {
                        listener.loginFinished(50, mNewSession, mCommandResultController);
                    } else if (showErrorMsg) {
                        String myStationName = getStationNameByPackageName();
                        String errorMsg = String.format(mContext.getResources().getString(R.string.failed_enable_station), myStationName);
                        alarm(mNASLoginHandlerListener, errorMsg, R.string.dismiss, true, mView);
                    }
                }
            }
        };
        mStartEnableStationThread.start();
    }

    @Override
    public void enableWebServer(final QBW_LoginStatusListener listener) {
        // Always reaches the NAS through the last connection IP and port, and works on a copy of
        // mSelServer. Clearing the already-connected list and the new UDP login after success both
        // act on that copy, which NASLogin then makes the selected server. Exactly one flag is set
        // in each run, so the flow ends either in a new login or in an alarm naming the web
        // server.
        Thread mStartEnableWebServerThread = new Thread() {
            @Override
            public void run() {
                progressDialogHandler.sendEmptyMessage(4);
                boolean reLogin = false;
                boolean showErrorMsg = false;
                mNASLoginHandlerListener.notifyConnectionTypeChange(mContext.getResources().getString(R.string.enabling_web));
                QCL_Server server = new QCL_Server(mSelServer);
                QCL_NASControlInfo qclNASControlInfo = new QCL_NASControlInfo.Builder()
                        .setConnectionIp(mCommandResultController.getLastConnectionIP())
                        .setConnectionPort(mCommandResultController.getLastConnectionPort())
                        .setServer(server)
                        .build();
                if (mAuthAPI.enableWebServer(qclNASControlInfo, mCommandResultController)) {
                    reLogin = true;
                } else {
                    showErrorMsg = true;
                }
                progressDialogHandler.sendEmptyMessage(2);
                if (reLogin) {
                    qclNASControlInfo.getServer().cleanAlreadyConnectList();
                    NASLoginWithUDP(mNASLoginHandlerListener, qclNASControlInfo.getServer(), mIPInfoItem);
                } else {
                    if (showErrorMsg) {
                        String errorMsg = String.format(mContext.getResources().getString(R.string.enable_station_or_server_failed),
                                mContext.getResources().getString(R.string.web_server));
                        alarm(mNASLoginHandlerListener, errorMsg, R.string.dismiss, true, mView);
                    }
                }
            }
        };
        mStartEnableWebServerThread.start();
    }

    public boolean progressDialogIsShowing() {
        // True only while a login dialog exists and is on screen.
        return mLoginDialog != null && mLoginDialog.isShowing();
    }

    /**
     * Only login with TUTK.
     * */
    public  void NASLoginWithTUTK(QBW_LoginStatusListener mLoginListener, QCL_Server mSelServer, QCL_IPInfoItem mIPInfoItem){
        try
        {
            // Marks the server to prefer its remembered login and stores the server, listener and
            // address in the shared fields. It also sets mLoginTryTutkOnly, which NASLogin copies
            // into the controller's break flag; that flag blocks the fallback full session search
            // after a direct-address attempt.
            mSelServer.setRememberLoginFirstPriority(true);
            this.mSelServer=mSelServer;
            this.mLoginListener=mLoginListener;
            this.mIPInfoItem=mIPInfoItem;
            mLoginTryTutkOnly=true;
            new doConnectTUTK(mNASLoginHandlerListener).connect();

        }catch (Exception e)
        {
            // A failure while starting is only logged, and any running UDP search is stopped.
            DebugLog.log(e);
            if(mUDPControllPoint!=null)
                mUDPControllPoint.asyncStop();
        }
    }


    /**
     * The public entry points keep the caller's listener in mLoginListener for the start and end
     * notices, but the login itself reports to the internal mNASLoginHandlerListener. The
     * parameter names shadow the fields, hence the this. prefixes.
     */
    public void NASLoginWithUDP(QBW_LoginStatusListener mLoginListener,QCL_Server mSelServer, QCL_IPInfoItem mIPInfoItem) {
        this.mLoginListener = mLoginListener;
        this.mIPInfoItem = mIPInfoItem;
        NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, mIPInfoItem);
    }

    public void NASLoginWithUDP(QBW_LoginStatusListener mLoginListener,QCL_Server mSelServer, QCL_IPInfoItem mIPInfoItem, boolean isMyQnapCloud) {
        this.mLoginListener = mLoginListener;
        this.mIPInfoItem = mIPInfoItem;
        NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, mIPInfoItem, isMyQnapCloud);
    }

    /**
     * NASLogin starts the login thread first and the UDP search follows, so the search runs in
     * parallel and can set mNewIP before the failure path reads it. Any exception is printed and
     * swallowed. Both private overloads perform these same two calls.
     */
    private void NASLoginWithUDP(QBW_NASLoginHandlerDialog.LoginServerStatusListener login_server_status_listener , QCL_Server mSelServer, QCL_IPInfoItem mIPInfoItem) {
        try {
            NASLogin(login_server_status_listener, mSelServer, mIPInfoItem);
            checkMACandUDP(mSelServer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void NASLoginWithUDP(QBW_NASLoginHandlerDialog.LoginServerStatusListener login_server_status_listener , QCL_Server mSelServer, QCL_IPInfoItem mIPInfoItem, boolean isCloudSelected) {
        try {
            NASLogin(login_server_status_listener, mSelServer, mIPInfoItem);
            checkMACandUDP(mSelServer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted 30 seconds after a search starts. It ends the search unless a reply from a known
     * address stopped it earlier.
     */
    private final Runnable waitResultRunnable = new Runnable() {

        @Override
        public void run() {
            stopUDPthread();
        }
    };

    /**
     * Hands each received packet to the parse thread as a message with what 0. checkMACandUDP
     * removes what 0 messages to discard packets left from an earlier search, and packets are
     * dropped while no parse handler exists.
     */
    private QCL_PacketReceivedEvent mUDPPacketReceivedEvent = new QCL_PacketReceivedEvent() {
        @Override
        public void fire(QCL_PacketReceivedEventParam obj) {
            if(obj==null) return;
            Message msg = Message.obtain();
            if (msg == null) return;
            msg.what = 0;
            msg.obj = obj;
            if( mParsePacketHandler != null) mParsePacketHandler.sendMessage(msg);
        }
    };

    private void checkMACandUDP(QCL_Server mSelServer){
        try
        {
            if(!mSelServer.getMAC0().isEmpty()){
                String ip = "";
                if(mSelServer.getLocalIP().size()>0){
                    for(Map.Entry<String, String> entry : mSelServer.getLocalIP().entrySet()) {
                        String tmpIP = entry.getValue();
                        if(ip.isEmpty())ip = tmpIP;
                    }
                }
                if(!ip.equals("")){
                    // The search runs only when the connection type check returns 2. Before it
                    // starts, any earlier control point is stopped and its queued packets are
                    // removed. The parse thread is re-created if it was quit, and the 30 second
                    // timeout is replaced rather than added, so only one is ever pending.
                    if( QCL_NetworkCheck.getConnectiveType() == 2) {
                        if (mUDPControllPoint != null)
                            mUDPControllPoint.asyncStop();

                        if (mParsePacketHandler != null)
                            mParsePacketHandler.removeMessages(0);
                        startParsePacketHandlerThread();

                        mUDPControllPoint = new QCL_UDPControllPoint();
                        mUDPControllPoint.asyncStart(mUDPPacketReceivedEvent);
                        mHandler.removeCallbacks(waitResultRunnable);
                        mHandler.postDelayed(waitResultRunnable, 30000);
                    }
                }

            }

        }catch (Exception e)
        {
            // On any exception the trace is printed and the current control point, if any, is
            // stopped.
            e.printStackTrace();
            if(mUDPControllPoint!=null)
                mUDPControllPoint.asyncStop();
        }
    }

    /**
     * Initialised at field level like mHandler, so it binds to the constructing thread's looper.
     * handleMessage acts only when that looper is the main looper; a handler built on another
     * looper thread ignores every message.
     */
    private LoadingDialogHandler mLoadingDialogHandler = new LoadingDialogHandler();
    private class LoadingDialogHandler extends Handler {
        /**
         * The dialog currently on screen and the thread to start if the user backs out of it. Both
         * are cleared on dismiss.
         */
        private Dialog loadingDialog = null;
        private Thread onCanceledThread = null;
        @Override
        public void handleMessage(Message msg) {
            if(Looper.myLooper() == Looper.getMainLooper()) {
                switch (msg.what) {
                    case LOADING_DIALOG_SHOW:
                        // A show request while the dialog is visible is ignored, so at most one
                        // loading dialog exists at a time.
                        if(loadingDialog == null || !loadingDialog.isShowing()){
                            loadingDialog = QBU_DialogManagerV2.showTransparentDialog(
                                    mContext,
                                    false, true, "", new DialogInterface.OnKeyListener() {

                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            // The key listener sees every key event of the dialog.
                                            // The back key starts onCanceledThread at most once,
                                            // because the field is cleared in finally even when
                                            // the thread had already been started. Returning false
                                            // leaves the back key to the dialog's default
                                            // handling.
                                            if (event.KEYCODE_BACK == keyCode) {
                                                if(onCanceledThread != null){
                                                    try {
                                                        onCanceledThread.start();
                                                    } catch (IllegalThreadStateException e) {
                                                        // already started
                                                    } finally {
                                                        onCanceledThread = null;
                                                    }
                                                }
                                            }
                                            return false;
                                        }
                                    });
                            if(loadingDialog != null)
                                loadingDialog.show();
                        }
                        break;
                    case LOADING_DIALOG_DISMISS:
                        // Dismiss errors are only logged and both references are cleared
                        // regardless, so the next show request builds a new dialog.
                        try {
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }finally {
                            loadingDialog = null;
                            onCanceledThread = null;
                        }
                        break;
                }
            }

        }

        /**
         * Sets the thread to run when the user presses back on the loading dialog. It must be set
         * before the show message is handled, and any dismiss clears it.
         */
        public void setOnCanceledThread(Thread onCanceledThread) {
            this.onCanceledThread = onCanceledThread;
        }
    }

    /**
     * Runs the second login step. Progress message 5 is shown and the controller is marked as
     * driven by the UI before the thread starts. On the thread, the cancel state is reset, the
     * error code starts at 2, and data is stored as code or answer according to verifyBy. The
     * session manager then completes the login for mSelServer. The server argument serves only for
     * analytics and for reopening the verification dialogs.
     */
    @Override
    public void NASLoginWithTwoStepVerification(final QBW_LoginStatusListener listener, final QCL_Server server, final String message, final String data, final int verifyBy){
        progressDialogHandler.sendEmptyMessage(5);
        mCommandResultController.setCallByUi(true);
        mLoginThread = new Thread() {
            @Override
            public void run() {
                mCommandResultController.resetCancel();
                mCommandResultController.setErrorCode(2);
                if (verifyBy == TWO_STEP_VERIFY_BY_ANSWER) {
                    mCommandResultController.setSecurityCode(data);
                }
                else{
                    mCommandResultController.setSecurityAnswer(data);
                }
                mCommandResultController.resetCancel();
                mNewSessionTwoStepVerification = QBW_SessionManager.getSingletonObject().acquireSessionTwoStepVerification(mSelServer, mCommandResultController,verifyBy);
                progressDialogHandler.sendEmptyMessage(2);	// dismiss
                mEndTime = System.currentTimeMillis();
                String resultFailReason = QCL_PrivacyUtil.getLoginErrorResultString(mCommandResultController.getErrorCode());
                if (mNewSessionTwoStepVerification != null)
                    DebugLog.log("mNewSessionTwoStepVerification sid length = "+mNewSessionTwoStepVerification.getSid().length());
                int errorCode = mCommandResultController.getErrorCode();
                // Success here needs only a non-empty sid, unlike NASLogin, which also requires
                // error code 0. The listener gets 50 with the new session, the duration is stored
                // on the controller, and analytics use the session's server when it has one,
                // otherwise the argument.
                if(mNewSessionTwoStepVerification != null
                        && mNewSessionTwoStepVerification.getSid().length() > 0 ) {
                    listener.loginFinished(50, mNewSessionTwoStepVerification, mCommandResultController);
                    DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime)+"ms");
                    mCommandResultController.setLoginProcessTime(mEndTime - mStartTime);
                    QCL_Server serverServer;
                    if(mNewSessionTwoStepVerification.getServer()!=null){
                        serverServer = mNewSessionTwoStepVerification.getServer();
                    }else{
                        serverServer = server;
                    }
                    if(serverServer!=null)
                        QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime
                                , QBW_LoginHelper.getConnectType(QCL_PrivacyUtil.getIPConnectType(mNewSessionTwoStepVerification.getServerHost()))
                                , "Success", "", server.getUniqueID(), server.isUseAutoPort(), mNewSessionTwoStepVerification.getFirmwareVersion(), serverServer.getDisplayModelName(), "UI", server.isSSL());
                    return;
                }

                // Failure handling by error code: 74 starts a new UDP login with the stored server
                // and address, 72 and 40 show alarms, and codes accepted by
                // isStationNotEnableInstall go to the station switch. Every other code opens a
                // retry dialog on the UI thread.
                if (errorCode == 74) {
                    NASLoginWithUDP((QBW_LoginStatusListener)listener, mSelServer,(QCL_IPInfoItem) mIPInfoItem);

                } else if (errorCode == 72) {
                    String errorMsg = mContext.getResources().getString(R.string.str_media_Library_should_be_enabled);
                    alarm(listener, errorMsg, R.string.dismiss, true, mView);

                } else if (isStationNotEnableInstall(errorCode)) {

                    final String myStationName = getStationNameByPackageName();
                    String errorMsg = "";
                    // Every code that isStationNotEnableInstall accepts has a case here, so
                    // exactly one action always runs. The actions are: enable-station confirmation
                    // for an admin, an alarm for a non-admin, install confirmation with no text,
                    // install confirmation with the admin install text, or a no-permission alarm.
                    // For example, code 36 shows the install confirmation with the admin text.
                    switch( errorCode ) {
                        case 13:
                        case 17:
                        case 20:
                        case 32:
                        case 51:
                        case 83:
                        case 84:
                            showEnableStationConfirmDlg(listener, mSelServer, String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_admin), myStationName));
                            break;
                        case 14:
                        case 18:
                        case 21:
                        case 33:
                        case 82:
                        case 85:
                        case 101:
                            errorMsg = String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_not_admin), myStationName);
                            alarm(listener, errorMsg, R.string.dismiss, true, mView);
                            break;

                        case 87:
                        case 88:
                        case 89:
                        case 97:
                        case 98:
                        case 99:
                            showInstallStationConfirmDlg(listener, mSelServer, "", mAuthAPI);
                            break;

                        case 35:
                        case 36:
                        case 37:
                        case 43:
                        case 81:
                        case 100:
                            errorMsg = mContext.getResources().getString(R.string.station_not_install_user_is_admin);
                            showInstallStationConfirmDlg(listener, mSelServer, errorMsg, mAuthAPI);
                            break;

                        case 15:
                        case 19:
                        case 22:
                        case 34:
                        case 42:

                            errorMsg = String.format(mContext.getResources().getString(R.string.user_no_permission), myStationName);
                            alarm(listener, errorMsg, R.string.dismiss, true, mView);
                            break;
                    }

                } else if (errorCode == 40) {
                    String errorMsg = mContext.getResources().getString(R.string.str_isadmin_error);
                    alarm(listener, errorMsg, R.string.dismiss, true, mView);

                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (verifyBy == TWO_STEP_VERIFY_BY_ANSWER) {
                                String errorMsg = mContext.getResources().getString(R.string.incorrect_security_code_please_try_again);
                                new AlertDialog.Builder(mContext).setMessage(errorMsg)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                show2StepVerificationDlg(listener, server, message);
                                            }
                                        }).setCancelable(false).create().show();
                            } else if (Integer.parseInt(mCommandResultController.getEmergencyTryCount())
                                    >= Integer.parseInt(mCommandResultController.getEmergencyTryLimit())) {
                                String errorMsg = mContext.getResources().getString(R.string.have_reached_maximum);
                                new AlertDialog.Builder(mContext).setMessage(errorMsg)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                show2StepVerificationDlg(listener, server, message);
                                            }
                                        }).setCancelable(false).create().show();
                            } else {
                                String errorMsg = mContext.getResources().getString(R.string.incorrect_answer);
                                new AlertDialog.Builder(mContext).setMessage(errorMsg)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                show2StepVerificationQuestionDlg(listener, server, message);
                                            }
                                        }).setCancelable(false).create().show();
                            }
                        }
                    });
                }
                // Every failing path ends here. When the server argument is present, a failure
                // analytics record is written, with the generic "Login Error" reason renamed "Two
                // Step Error".
                if (server!=null) {
                    if (resultFailReason.equals("Login Error")) {
                        resultFailReason = "Two Step Error";
                    }
                    QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime
                            , QBW_LoginHelper.getConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP()))
                            , "Failure", resultFailReason, server.getUniqueID(), server.isUseAutoPort(), server.getFWversion(), server.getDisplayModelName(), "UI", server.isSSL());
                }
            }
        };
        mLoginThread.start();
    }

    /**
     * Public entry point. synchronized covers only storing the listener and starting the thread,
     * not the login itself, which runs on its own thread. The caller's listener receives the start
     * and end notices, while results go to the internal listener.
     */
    @Override
    public synchronized void NASLogin(final QBW_LoginStatusListener listener, final QCL_Server server, final QCL_IPInfoItem connectAddr) {
        mLoginListener = listener;
        NASLogin(mNASLoginHandlerListener,server, connectAddr);
    }


    /**
     * A null server does nothing. Otherwise the start time is recorded and progress message 1 is
     * sent. The previous controller is cancelled, so the old thread returns at its next
     * isCancelled check, and that thread is interrupted before a new one starts.
     */
    private void NASLogin(final QBW_NASLoginHandlerDialog.LoginServerStatusListener listener, final QCL_Server server, final QCL_IPInfoItem connectAddr) {
        try {
            if (server != null) {
                mStartTime = System.currentTimeMillis();
                progressDialogHandler.sendEmptyMessage(1);
                mCommandResultController.cancel();
                if (mLoginThread != null) {
                    mLoginThread.interrupt();
                    mLoginThread = null;
                }
                mNewSession = new QCL_Session();

                String redirectIp = "";
                String redirectPort = "";

                // A redirect learned by the previous controller is carried over only when both
                // parts are non-null, the server's SSL setting is "1" and auto port is on. In
                // every other case, the new controller gets empty strings; for example, a server
                // with SSL "0" drops a redirect learned before.
                if (mCommandResultController.getRedirectIpAddress() != null &&
                        mCommandResultController.getRedirectPort() != null &&
                        server.getSSL().equals("1") && server.isUseAutoPort()) {
                    redirectIp = mCommandResultController.getRedirectIpAddress();
                    redirectPort = mCommandResultController.getRedirectPort();
                }

                // Each attempt gets a fresh controller and a fresh internal status listener, and
                // the session manager is pointed at that listener so its callbacks reach this
                // attempt. The break flag mirrors mLoginTryTutkOnly.
                mCommandResultController = new QBW_CommandResultController(true);
                mNASLoginHandlerListener = new QBW_NASLoginHandlerDialog.LoginServerStatusListener();
                QBW_SessionManager.getSingletonObject().setLoginStatusListener(mNASLoginHandlerListener);
                mCommandResultController.setBreakFlag(mLoginTryTutkOnly);
                mCommandResultController.resetCancel();
                mCommandResultController.resetVlinkErrorCode();
                mCommandResultController.setRedirectIpAddress(redirectIp);
                mCommandResultController.setRedirectPort(redirectPort);
                mSelServer = server;
                final String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(mSelServer);
                // A server with no Qid but a cloud host name first copies Qid data from the cloud
                // device list, which can replace mSelServer. The final server parameter still
                // refers to the old object, and the start and end notices receive that object.
                // vlinkHostName is captured here and read again by the cloud checks in the failure
                // path.
                if(mSelServer.getQid().isEmpty() && !vlinkHostName.isEmpty()){
                    updateServerQidInfoFromCloudDeviceList();
                }
                mLoginThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The thread reads the controller into ctx for its cancel and fallback
                            // checks.
                            QBW_CommandResultController ctx = mCommandResultController;

                            if (mLoginListener != null) {
                                mLoginListener.notifyOnNasLoginStart(server, connectAddr);
                            }

                            // A caller-supplied non-empty address is tried first. If the attempt
                            // is cancelled, a cancel analytics record is written and the thread
                            // returns without dismissing the progress dialog.
                            if (connectAddr != null && !connectAddr.getAddress().isEmpty()) {
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, connectAddr, ctx);
                                mEndTime = System.currentTimeMillis();
                                if (ctx.isCancelled()) {
                                    QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime
                                            , QBW_LoginHelper.getConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP()))
                                            , "Failure", "Cancel", mSelServer.getUniqueID(), mSelServer.isUseAutoPort(), mSelServer.getFWversion(), mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL());
                                    return;
                                }
                                // Fall back to a full session search unless the error needs a dedicated answer
                                if (ctx.getErrorCode() != 20
                                        && ctx.getErrorCode() != 21
                                        && ctx.getErrorCode() != 37
                                        && ctx.getErrorCode() != 98
                                        && ctx.getErrorCode() != 32
                                        && ctx.getErrorCode() != 33
                                        && ctx.getErrorCode() != 35
                                        && ctx.getErrorCode() != 87
                                        && ctx.getErrorCode() != 17
                                        && ctx.getErrorCode() != 18
                                        && ctx.getErrorCode() != 36
                                        && ctx.getErrorCode() != 97
                                        && ctx.getErrorCode() != 23
                                        && ctx.getErrorCode() != 24
                                        && ctx.getErrorCode() != 40
                                        && ctx.getErrorCode() != 41
                                        && ctx.getErrorCode() != 129
                                        && ctx.getErrorCode() != 49
                                        && ctx.getErrorCode() != 86
                                        && ctx.getErrorCode() != 72
                                        && ctx.getErrorCode() != 84
                                        && ctx.getErrorCode() != 85
                                        && ctx.getErrorCode() != 43
                                        && ctx.getErrorCode() != 88
                                        && ctx.getErrorCode() != 89
                                        && ctx.getErrorCode() != 83
                                        && ctx.getErrorCode() != 82
                                        && ctx.getErrorCode() != 81
                                        && ctx.getErrorCode() != 99
                                        && ctx.getErrorCode() != 51
                                        && ctx.getErrorCode() != 101
                                        && ctx.getErrorCode() != 100
                                        && ctx.getErrorCode() != 112
                                        && ctx.getErrorCode() != 113
                                        && ctx.getErrorCode() != 115
                                        && ctx.getErrorCode() != 63
                                        && !ctx.getBreakFlag()
                                        && (mNewSession == null || mNewSession.getSid().length() <= 0)) {
                                    // The fallback runs only when the error code is outside the
                                    // listed set, the break flag is clear and no session with a
                                    // sid exists. For example, error 20, or any result of a
                                    // TUTK-only login, keeps the first outcome. The fallback
                                    // forces session verification and asks the session manager for
                                    // a session without a fixed address.
                                    QBW_SessionManager.getSingletonObject().setForceSessionVerify(true);
                                    mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, ctx, true);
                                }
                            }
                            else{
                                // With no address given, the full host name is taken from the
                                // server and stored in the inherited hostFullName field. tryDirect
                                // holds only when that name is not a cloud name and the server has
                                // no local IP, external IP, mycloudnas value or DDNS entry, so the
                                // host name is the only thing to try.
                                hostFullName = QCL_QNAPCommonResource.getFullHostName(mSelServer);

                                boolean tryDirect =
                                        !QCL_QNAPCommonResource.checkHasQNAPcloudName(hostFullName)
                                                && mSelServer.getLocalIP().size() == 0
                                                && mSelServer.getExternalIP().equals("")
                                                && mSelServer.getMycloudnas().equals("")
                                                && mSelServer.getDdnsList().isEmpty();

                                if (tryDirect) {
                                    QCL_IPInfoItem ip;
                                    // The address item depends on the kind of name (DDNS, LAN IP
                                    // or other) and on auto port. With auto port, the item is
                                    // built directly from the server's port; otherwise
                                    // QCL_LoginUtil.getConnetItem builds it. The LAN and other
                                    // branches pass identical arguments when auto port is off.
                                    if (QCL_QNAPCommonResource.checkIsDDNS(hostFullName)) {
                                        if (mSelServer.isUseAutoPort()) {
                                            ip = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 7, 2, true, false);
                                        } else {
                                            ip = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 7, false);
                                        }
                                    } else if (QCL_QNAPCommonResource.checkIsLanIP(hostFullName)) {
                                        if (mSelServer.isUseAutoPort()) {
                                            ip = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 1, 1, true, false);
                                        } else {
                                            ip = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 0, true);
                                        }
                                    } else {
                                        if (mSelServer.isUseAutoPort()) {
                                            ip = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 0, 1, true, false);
                                        } else {
                                            ip = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 0, true);
                                        }
                                    }
                                    mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, ip, ctx);
                                } else {
                                    // Any other server forces session verification and leaves the
                                    // choice of address to the session manager.
                                    QBW_SessionManager.getSingletonObject().setForceSessionVerify(true);
                                    mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, ctx, true);
                                }
                            }

                            // The end notice goes to the caller's listener before the cancel
                            // check, so a cancelled attempt still reports its end.
                            if (mLoginListener != null)
                                mLoginListener.notifyOnNasLoginEnd(server, connectAddr);

                            mEndTime = System.currentTimeMillis();
                            if(ctx.isCancelled()){
                                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime
                                        , QBW_LoginHelper.getConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP()))
                                        , "Failure", "Cancel", mSelServer.getUniqueID(), mSelServer.isUseAutoPort(), mSelServer.getFWversion(), mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL());
                                return;
                            }
                            progressDialogHandler.sendEmptyMessage(2);	// dismiss
                            // Success needs both a non-empty sid and controller error code 0, so a
                            // session with a sid but a non-zero code takes the failure path. On
                            // success, the listener gets 50 and analytics use the session's server
                            // when it has one.
                            if (mNewSession != null && mNewSession.getSid().length() > 0
                                    && mCommandResultController.getErrorCode() == 0) {
                                listener.loginFinished(50, mNewSession, mCommandResultController);
                                DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime)+"ms");
                                mCommandResultController.setLoginProcessTime(mEndTime - mStartTime);
                                QCL_Server serverServer;
                                if(mNewSession.getServer()!=null){
                                    serverServer = mNewSession.getServer();
                                }else{
                                    serverServer = mSelServer;
                                }
                                if(serverServer!=null)
                                    QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime
                                            , QBW_LoginHelper.getConnectType(QCL_PrivacyUtil.getIPConnectType(mNewSession.getServerHost()))
                                            , "Success", "", serverServer.getUniqueID(), serverServer.isUseAutoPort(), serverServer.getFWversion(), serverServer.getDisplayModelName(), "UI", serverServer.isSSL());
                                return;
                            }
                            else
                                DebugLog.log("[Analysis] Login time failed: " + (mEndTime - mStartTime)+"ms");
                            mCommandResultController.setLoginProcessTime(mEndTime - mStartTime);
                            String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                            String appName = getAppNameByPackageName();
                            // Error 41 on a server whose certificate has already passed is
                            // rewritten to 2. No case handles 2, so such an attempt reaches the
                            // default branch instead of the certificate dialog.
                            if( mCommandResultController.getErrorCode() == 41 && mSelServer.isSslCertificatePass()){
                                mCommandResultController.setErrorCode(2);
                            }
                            // The failure analytics record is written before the switch, so each
                            // failed attempt is counted once, including those that a later step
                            // retries.
                            if(mSelServer != null && mCommandResultController != null){
                                String resultFailReason = QCL_PrivacyUtil.getLoginErrorResultString(mCommandResultController.getErrorCode());
                                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime
                                        , QBW_LoginHelper.getConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP()))
                                        , "Failure", resultFailReason, mSelServer.getUniqueID(), mSelServer.isUseAutoPort(), mSelServer.getFWversion(), mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL());
                            }
                            String errorMsg = "";
                            // Codes 1 and 16 go straight to the listener as 51, with no dialog.
                            switch (mCommandResultController.getErrorCode()) {
                                case 1:
                                case 16:
                                    listener.loginFinished(51, mNewSession, mCommandResultController);
                                    break;

                                case 3:
                                case 53: {
                                    // The credential error dialog runs on its own thread after the
                                    // loading dialog is dismissed. The launch mode picks the
                                    // dialog: 2 is edit mode and 1 is the login screen. For 3, no
                                    // dialog is shown: the server is attached to the session and
                                    // 51 is reported. Any other value gets the generic dialog.
                                    // sameNASRequired is true only for a cloud host whose link
                                    // status is 1 and whose same-NAS check has not passed.
                                    Thread showDialogThread = new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            mLoadingDialogHandler.sendEmptyMessage(LOADING_DIALOG_DISMISS);
                                            boolean sameNASRequired = QCL_QNAPCommonResource.checkIsMyQNAPcloud(vlinkHostName)
                                                    && mCommandResultController.getCloudWithVlinkStatus() == 1
                                                    && !mSelServer.isSameNasConfirmSuccess();
                                            if (mLaunchFrom == 2) {
                                                showEditModeUsernamePasswordErrorDlg(listener, mSelServer, sameNASRequired);
                                            } else if (mLaunchFrom == 1) {
                                                showLoginUsernamePasswordErrorDlg(listener, mSelServer, sameNASRequired);
                                            }else if(mLaunchFrom == 3){
                                                mNewSession.setServer(mSelServer);
                                                listener.loginFinished(51, mNewSession, mCommandResultController);
                                            }
                                            else {
                                                showUsernamePasswordErrorDlg(listener, mSelServer, sameNASRequired);
                                            }

                                        }
                                    };
                                    // Wait for the cloud link status before answering
                                    if (QCL_QNAPCommonResource.checkIsMyQNAPcloud(vlinkHostName) && mCommandResultController.getCloudWithVlinkStatus() == 0
                                            && !mSelServer.isSameNasConfirmSuccess()) {
                                        // While the status is still 0, the same thread is handed
                                        // both to the controller, to run after the status is set,
                                        // and to the loading dialog, to run on back. The back-key
                                        // path swallows the IllegalThreadStateException raised if
                                        // the thread was already started.
                                        mCommandResultController.setAfterVlinkStatusInitedThread(showDialogThread);
                                        mLoadingDialogHandler.setOnCanceledThread(showDialogThread);
                                        mLoadingDialogHandler.sendEmptyMessage(LOADING_DIALOG_SHOW);

                                    } else {
                                        showDialogThread.start();
                                    }
                                    break;
                                }

                                case 11: {
                                    // Error 11 maps the app package to the lowest firmware it
                                    // accepts, for example "4.1.0" for one package. The package
                                    // names differ, so at most one branch matches, and an app not
                                    // in the list reports 51 without an alarm.
                                    String requiredFirmware = "";
                                    boolean showFirmwareAlarm = false;
                                    if (appPackageName.equalsIgnoreCase("com.zendavel.qmusic")) {
                                        requiredFirmware = "4.0.0";
                                        showFirmwareAlarm = true;
                                    }
                                    if (appPackageName.equalsIgnoreCase("com.zendavel.qvideo")) {
                                        requiredFirmware = "4.1.0";
                                        showFirmwareAlarm = true;
                                    }
                                    if (appPackageName.equalsIgnoreCase("com.zendavel.mobile.qumagie")) {
                                        requiredFirmware = "4.4.1";
                                        showFirmwareAlarm = true;
                                    }
                                    if (appPackageName.equalsIgnoreCase("com.zendavel.qmanager")) {
                                        requiredFirmware = "4.0.0";
                                        showFirmwareAlarm = true;
                                    }
                                    if (appPackageName.equalsIgnoreCase("com.zendavel.qmanagerhd")) {
                                        requiredFirmware = "4.0.0";
                                        showFirmwareAlarm = true;
                                    }
                                    if (appPackageName.equalsIgnoreCase("com.fujitsu.fujitsumanager")) {
                                        requiredFirmware = "4.0.0";
                                        showFirmwareAlarm = true;
                                    }
                                    if (appPackageName.equalsIgnoreCase("com.mynasapp.genericqmanager")) {
                                        requiredFirmware = "3.8.0";
                                        showFirmwareAlarm = true;
                                    }
                                    if (appPackageName.equalsIgnoreCase("com.zendavel.qmail")) {
                                        requiredFirmware = "4.2.2";
                                        showFirmwareAlarm = true;
                                    }
                                    if (appPackageName.equalsIgnoreCase("com.zendavel.com.qgetpro")) {
                                        requiredFirmware = "4.2.0";
                                        showFirmwareAlarm = true;
                                    }
                                    if (showFirmwareAlarm) {
                                        errorMsg = String.format(mContext.getResources().getString(R.string.only_support_nas_firmware_version_and_above), requiredFirmware);
                                        alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    } else {
                                        listener.loginFinished(51, mNewSession, mCommandResultController);
                                    }
                                    break;
                                }

                                // Code 49 opens the two-step verification dialog with no extra
                                // message.
                                case 49:
                                    show2StepVerificationDlg(listener, mSelServer, "");
                                    break;

                                // These codes show the install confirmation without text. Code 63
                                // appears here but not in the two-step station set.
                                case 63:
                                case 87:
                                case 88:
                                case 89:
                                case 97:
                                case 98:
                                case 99:
                                    showInstallStationConfirmDlg(listener, mSelServer, "", mAuthAPI);
                                    break;

                                case 72:
                                    errorMsg = mContext.getResources().getString(R.string.str_media_Library_should_be_enabled);
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                case 73:
                                    errorMsg = String.format(mContext.getResources().getString(R.string.only_support_nas_firmware_version_and_above), "1.1.2");
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                case 129:
                                    showForceSSLRedirectDlg(listener, mSelServer);
                                    break;

                                case 130:
                                    errorMsg = mContext.getResources().getString(R.string.you_do_not_have_the_correct_permission_storage_full);
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                // The four station groups match the two-step station switch, plus
                                // one extra code per group: 112 for admin enable, 113 for
                                // non-admin, 114 for no permission and 115 for install.
                                case 13:
                                case 17:
                                case 20:
                                case 32:
                                case 51:
                                case 83:
                                case 84:
                                case 112:
                                    errorMsg = String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_admin), getStationNameByPackageName());
                                    showEnableStationConfirmDlg(listener, mSelServer, errorMsg);
                                    break;

                                case 14:
                                case 18:
                                case 21:
                                case 33:
                                case 82:
                                case 85:
                                case 101:
                                case 113:
                                    errorMsg = String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_not_admin), getStationNameByPackageName());
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                case 15:
                                case 19:
                                case 22:
                                case 34:
                                case 42:
                                case 114:
                                    errorMsg = String.format(mContext.getResources().getString(R.string.user_no_permission), getStationNameByPackageName());
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                case 35:
                                case 36:
                                case 37:
                                case 43:
                                case 81:
                                case 100:
                                case 115:
                                    errorMsg = mContext.getResources().getString(R.string.station_not_install_user_is_admin);
                                    showInstallStationConfirmDlg(listener, mSelServer, errorMsg, mAuthAPI);
                                    break;

                                // Code 23 asks whether to enable the web server; code 24 only
                                // raises an alarm.
                                case 23:
                                    errorMsg = mContext.getResources().getString(R.string.web_is_not_enable);
                                    showEnableWebServerConfirmDlg(listener, mSelServer, errorMsg);
                                    break;

                                case 24:
                                    errorMsg = mContext.getResources().getString(R.string.web_server_is_disable);
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                case 25:
                                    errorMsg = String.format(mContext.getResources().getString(R.string.please_update_the_app_to_the_latest_version), appName);
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                case 39:
                                    showQGenieGuestErrorDlg(listener, mSelServer);
                                    break;

                                case 40:
                                    errorMsg = mContext.getResources().getString(R.string.str_isadmin_error);
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                // Code 41 asks the user to accept the certificate and passes along
                                // the address that was tried.
                                case 41:
                                    String msg = mContext.getResources().getString(
                                            R.string.cannot_confirm_address_is_secure);
                                    showVerifyCertificateConfirmDlgV3(listener, mSelServer, msg, connectAddr);
                                    break;

                                case 52:
                                    errorMsg = mContext.getResources().getString(R.string.you_are_not_a_qsync_user);
                                    alarm(listener, errorMsg, R.string.dismiss, true, mView);
                                    break;

                                // Codes 54 to 61 use the str_dismiss label instead of dismiss.
                                // Code 61 formats its message with the firmware value "4.2.0".
                                case 54:
                                    errorMsg = mContext.getResources().getString(R.string.failed_to_initialize);
                                    alarm(listener, errorMsg, R.string.str_dismiss, true, mView);
                                    break;
                                case 55:
                                    errorMsg = mContext.getResources().getString(R.string.failed_to_access_the_nas_home_folder);
                                    alarm(listener, errorMsg, R.string.str_dismiss, true, mView);
                                    break;
                                case 56:
                                    errorMsg = mContext.getResources().getString(R.string.this_device_is_blocked_by_the_nas_administrator);
                                    alarm(listener, errorMsg, R.string.str_dismiss, true, mView);
                                    break;
                                case 57:
                                    errorMsg = mContext.getResources().getString(R.string.this_device_is_wiped_by_the_nas_administrator);
                                    alarm(listener, errorMsg, R.string.str_dismiss, true, mView);
                                    break;
                                case 58:
                                    errorMsg = mContext.getResources().getString(R.string.force_ssl_redirect);
                                    alarm(listener, errorMsg, R.string.str_dismiss, true, mView);
                                    break;
                                case 59:
                                    errorMsg = mContext.getResources().getString(R.string.qsync_is_not_compatible_with_the_firmware);
                                    alarm(listener, errorMsg, R.string.str_dismiss, true, mView);
                                    break;
                                case 60:
                                    errorMsg = mContext.getResources().getString(R.string.your_nas_account_authentication_failed);
                                    alarm(listener, errorMsg, R.string.str_dismiss, true, mView);
                                    break;
                                case 61:
                                    errorMsg = mContext.getResources().getString(R.string.the_qsync_client_is_not_compatible_with_the_firmware_of_the_nas, "4.2.0");
                                    alarm(listener, errorMsg, R.string.str_dismiss, true, mView);
                                    break;

                                case 86:
                                    show2StepBeforeEnableInstallConfirmDlg(listener,mSelServer);
                                    break;

                                default: {
                                    // tokenExpired is computed from ctx having error 3. A
                                    // non-empty mNewIP from the UDP search comes first and offers
                                    // the address change. After that, cloud error 9000001 or
                                    // 1013001 picks the token-expired dialog and 9000002 the
                                    // cloud-server dialog.
                                    boolean tokenExpired = (ctx.getErrorCode() == 3);
                                    if (!mNewIP.equals("")) {
                                        showIPchangeDlg(listener, mSelServer);
                                        break;
                                    }
                                    DebugLog.log("QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED");
                                    if (mCommandResultController.getVlinkErrorCode() == 9000001
                                            || mCommandResultController.getVlinkErrorCode() == 1013001) {
                                        showTokenExpiredConfirmDlg(listener, mSelServer, tokenExpired);
                                    }
                                    else if (mCommandResultController.getVlinkErrorCode() == 9000002) {
                                        showCloudServerErrorConfirmDlg(listener, mSelServer);
                                    }
                                    else if (QCL_QNAPCommonResource.checkIsMyQNAPcloud(vlinkHostName) && mCommandResultController.getCloudWithVlinkStatus() == 1) {
                                        DebugLog.log("(Robin)QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED: is myQNAPcloud");
                                        if (mSelServer.getQid().isEmpty()) {
                                            if(updateServerFromCloudDeviceList()) {
                                                NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, new QCL_IPInfoItem(), true);
                                                break;
                                            }
                                            showQidLoginConfirmDlg(listener, mSelServer, tokenExpired);
                                        } else {
                                            showTokenExpiredConfirmDlg(listener, mSelServer, tokenExpired);
                                        }
                                    }
                                    else {
                                        // Remaining failures follow the launch mode: 2 shows the
                                        // edit-mode error and 1 the demo-site or app login error.
                                        // For 3, 51 is reported silently with the server attached,
                                        // and any other value shows the generic connection error
                                        // dialog.
                                        if (mLaunchFrom == 2) {
                                            showEditModeConnectErrorDlg(listener, mSelServer, tokenExpired);
                                        } else if (mLaunchFrom == 1) {
                                            if (mSelServer.getIsDemoSite()) {
                                                showDemoSiteLoginConnectErrorDlg(listener, mSelServer);
                                            } else {
                                                showAPPLoginConnectErrorDlg(listener, mSelServer, tokenExpired, true);
                                            }
                                        } else if (mLaunchFrom == 3){
                                            mNewSession.setServer(mSelServer);
                                            listener.loginFinished(51, mNewSession, mCommandResultController);
                                        }
                                        else {
                                            showConnectErrorDlg(listener, mSelServer);
                                        }
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the thread is printed and ends the attempt without
                            // a listener call.
                            e.printStackTrace();
                        }
                    }
                };
                mLoginThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void sendSecurityCodeByMail(final QBW_LoginStatusListener listener) {
        Thread mSendSecCodeByMailThread = new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread. It shows message 5, and it resets the cancel state so an
                // earlier cancel does not stop the mail request.
                progressDialogHandler.sendEmptyMessage(5);
                DebugLog.log("appPackageName = " +
                        QCL_HelperUtil.getVlinkAppPackageName(mContext));

                mCommandResultController.resetCancel();
                // 1 = success, 0 = fail, otherwise the email notification service is disabled
                int sendResult = mAuthAPI.sendSecurityCodeByMail(mSelServer, mCommandResultController);
                DebugLog.log("sendResult = "+sendResult);
                progressDialogHandler.sendEmptyMessage(2);	// dismiss

                // For every result, the message is formatted with the name from the qmanager
                // string and shown with a confirm button and flag false after the progress dialog
                // is dismissed.
                String myStationName = mContext.getResources().getString(R.string.qmanager);
                String errorMsg = "";
                if (sendResult == 1) {
                    errorMsg = String.format(mContext.getResources().getString(R.string.a_security_code_has_been_emailed_to_you),myStationName);
                } else if (sendResult == 0) {
                    errorMsg = String.format(mContext.getResources().getString(R.string.failed_to_email_the_security_code),myStationName);
                } else {
                    errorMsg = String.format(mContext.getResources().getString(R.string.the_email_notification_service_is_currently_disabled),myStationName);
                }
                alarm(listener, errorMsg, R.string.confirm, false, mView);
            }
        };

        mSendSecCodeByMailThread.start();
    }

    @Override
    public boolean isGoogleAuthenticatorInstalled() {
        // Walks the full installed application list and matches the package name exactly.
        List<ApplicationInfo> installedList = mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : installedList) {
            if (info.packageName != null && GOOGLE_AUTHENTICATOR_PACKAGE_NAME.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean downloadGoogleAuthenticator() {
        // Opens the store app through a market: URI; if no activity handles it, the web store page
        // is opened instead. A failure on that second call is not caught, and true is returned
        // whenever startActivity did not throw.
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+GOOGLE_AUTHENTICATOR_PACKAGE_NAME)));
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+GOOGLE_AUTHENTICATOR_PACKAGE_NAME)));
        }
        return true;
    }

    @Override
    public boolean launchGoogleAuthenticator() {
        // Returns true only when the package is installed, has a launch intent and its activity
        // starts. The loop stops at the first match, so any failure after that returns false.
        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> installedList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : installedList) {
            if (info.packageName != null && GOOGLE_AUTHENTICATOR_PACKAGE_NAME.equals(info.packageName)) {
                Intent launchIntent = pm.getLaunchIntentForPackage(info.packageName);
                if(launchIntent != null){
                    try {
                        mContext.startActivity(launchIntent);
                        return true;
                    } catch (android.content.ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }
                break;
            }
        }

        return false;
    }

    /**
     * Fills the code field of an open verification dialog; when there is no field, the value is
     * only logged.
     */
    public void setSecurtiyCode(String securityCode) {
        if( mEditTextSecurityCode != null ) mEditTextSecurityCode.setText(securityCode);
        else{
            DebugLog.log("mEditTextSecurityCode = "+mEditTextSecurityCode);
        }
    }

    /**
     * Defaults are launch mode 1, OEM type 1 and no redirect, with null for the rest. A null
     * server, controller or listener leaves the handler's inherited field unchanged.
     */
    public static class Builder{
        private Context context = null;
        private QBW_AuthenticationAPI authAPI = null;
        private int launchFrom = 1;
        private int buildOemType = 1;
        boolean supportRedirect = false;
        private QCL_Server  mSelServer = null;
        private QBW_CommandResultController mAlreadyUsedCtx= null;
        private QBW_LoginStatusListener mLoginListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI authAPI){
            this.authAPI = authAPI;
            return this;
        }

        public Builder setOemType(int oemType){
            buildOemType = oemType;
            return this;
        }

        /**
         * NASLogin reads this value: 1, 2 and 3 pick different error handling, and any other value
         * gets the generic dialogs.
         */
        public Builder setLaunchBehavior(int lunchBehavior){
            this.launchFrom = lunchBehavior;
            return this;
        }

        public Builder setSupportRedirect(boolean supportRedirect){
            this.supportRedirect = supportRedirect;
            return this;
        }

        public Builder setServer(QCL_Server server){
            mSelServer = server;
            return this;
        }

        /**
         * Hands over a controller from an earlier login, so the getters and station steps read its
         * state until the first NASLogin replaces it.
         */
        public Builder setAlreadyUsedCtx(QBW_CommandResultController alreadyUsedCtx){
            mAlreadyUsedCtx = alreadyUsedCtx;
            return this;
        }

        public Builder setLoginListener(QBW_LoginStatusListener loginListener){
            mLoginListener = loginListener;
            return this;
        }

        public QBW_NASLoginHandlerV2 create(){
            return new QBW_NASLoginHandlerV2(this);
        }
    }

    /**
     * Acts only when the cloud device list is non-empty: it replaces mSelServer with the
     * controller's updated server. When that server then has a non-empty Qid, it is persisted by
     * unique ID and true is returned. This variant copies Qid data only, and NASLogin ignores its
     * result.
     */
    private boolean updateServerQidInfoFromCloudDeviceList() {
        QBW_QidController controller = new QBW_QidController(mContext);
        if (controller.getCloudDeviceListCount() != 0) {
            mSelServer = controller.updateSimilarCloudDeviceQidInfoToServer(mSelServer);
            if (mSelServer.getQid() != null && !mSelServer.getQid().isEmpty()) {
                QBW_ServerController serverController = new QBW_ServerController(mContext);
                serverController.updateServer(mSelServer.getUniqueID(), mSelServer);
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as above, but copies the matching cloud device's data into the server. A true
     * result lets the failure path retry the login with the updated server.
     */
    private boolean updateServerFromCloudDeviceList(){
        QBW_QidController controller = new QBW_QidController(mContext);
        if (controller.getCloudDeviceListCount() != 0) {
            mSelServer = controller.updateSimilarCloudDeviceToServer(mSelServer);
            if (mSelServer.getQid() != null && !mSelServer.getQid().isEmpty()) {
                QBW_ServerController serverController = new QBW_ServerController(mContext);
                serverController.updateServer(mSelServer.getUniqueID(), mSelServer);
                return true;
            }
        }
        return false;
    }

    /**
     * True for 31 station codes, each of which has a case in the two-step station switch.
     * NASLogin's own switch also handles 63 and 112 to 115, which this set leaves out.
     */
    private boolean isStationNotEnableInstall(int errorCode){
        if(errorCode == 13 || errorCode == 14 || errorCode == 15 ||
                errorCode == 17 || errorCode == 18 || errorCode == 19 ||
                errorCode == 36 || errorCode == 97 || errorCode == 20 ||
                errorCode == 21 || errorCode == 22 || errorCode == 37 ||
                errorCode == 98 || errorCode == 32 || errorCode == 33 ||
                errorCode == 35 || errorCode == 34 || errorCode == 87 ||
                errorCode == 83 || errorCode == 82 || errorCode == 81 ||
                errorCode == 89 || errorCode == 84 || errorCode == 85 ||
                errorCode == 43 || errorCode == 42 || errorCode == 88 ||
                errorCode == 51 || errorCode == 101 || errorCode == 100 ||
                errorCode == 99
                ){

            return true;
        }
        return false;
    }
}
