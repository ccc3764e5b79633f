/*
 * Logs in to a NAS by listing addresses, pinging them concurrently and logging in through one that
 * answered. generateSession may first try the saved first-priority address, then runs a full
 * round: getLoginList builds the list, putValidAddressToQueue starts a quickLogin thread per
 * address plus, on type-1 builds, one cloud worker, and processQueueTask polls the shared queue on
 * the calling thread until a login succeeds, an error stops it or time runs out. The queue and
 * PingInfo counters are instance state cleared between rounds, so one instance serves one login at
 * a time. retryLogin may run a second round; generateSessionByIP runs one round for a chosen
 * address.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zendavel.qnapcloudlinkp2p.CloudAPIController;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceConnectionInfo;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_QuickLoginInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_LoginUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_HA_Status;
import com.lanmetro.common.library.login.myqnapcloudlink.QCL_CloudLinkConnectInfo;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
    The main purpose of this class is executing login and getting a session.
    The tasks contained inside are listed as following :

    1. Generate a join type session.  ( generateSession(......) )
    2. Generate a join type session by inputing an IP. ( generateSessionByIP(......) )
    3. Other minor functions for dealing within login process.

    All the cloud info have to be obtained from QBW_CloudLinkInfoManager's public API with QBW_VlinkInfoConfiguration.
 */
public class QBW_SessionJob {
    
    //the API for processing login method
    private QBW_AuthenticationAPI mAuthAPI;

    /**
     * Only the value 1 turns on the cloud paths: reusing the controller kept in ctx, holding
     * cloud-dependent addresses back for the cloud worker, retryLogin's second round and the cloud
     * first-priority branch. Any other value pings every non-empty address directly and never
     * fetches cloud info in this class.
     */
    private int mBuildOemType = 0;
    /**
     * Filled by the ping threads in quickLogin with addresses that answered, or that answered with
     * a redirect or certificate error, and drained one item per pass by processQueueTask on the
     * calling thread. Producers and the consumer touch it at the same time, which is why a
     * concurrent queue is used here.
     */
    private ConcurrentLinkedQueue<QCL_IPInfoItem> mLoginPriorityQueue = new ConcurrentLinkedQueue<>();
    /**
     * Per-round counters: processQueueTask compares the finish count with the address total to
     * know when every ping is done, and reads the generic-fail, HA-passive and CUID counts to pick
     * the round's error code.
     */
    private PingInfo mPingInfo = new PingInfo();
    /**
     * Addresses that need cloud info before they can be pinged; refilled during the address loop
     * of putValidAddressToQueue and then read by the single cloud worker thread that loop starts.
     */
    private ArrayList<QCL_IPInfoItem> mNeedVlinkItem = new ArrayList<>();
    /**
     * Stamped onto every session returned by mAuthAPI.login in this class.
     */
    private Integer mAuthAPIType;
    /**
     * Set at the start of each generate call; the ping and cloud threads read it later for
     * progress text and cloud lookups.
     */
    private QBW_LoginStatusListener mStatusListener = null;
    /**
     * Set per call like the listener; used for the network type check, string resources, cloud
     * calls and QBW_ServerController.
     */
    private Context mContext = null;

    /**
     * When true, host type 32 marks items for QNE login, a cloud controller reporting QNE switches
     * the server to host type 32, and host type 0 servers get extra QNE copies of their address
     * entries.
     */
    private boolean mSupportQNELogin = false;

    /**
     * Only stores its arguments. A null authAPI makes both generate methods return an empty
     * session without pinging any address.
     */
    public QBW_SessionJob(int oemType, Integer apiType, boolean supportQneLogin, QBW_AuthenticationAPI authAPI) {
        mBuildOemType = oemType;
        mAuthAPIType = apiType;
        mSupportQNELogin = supportQneLogin;
        mAuthAPI = authAPI;
    }

    /**
     * Generate a join type session.
     * @param server The server to brings the basic connection info.
     * @param ctx The controller entity for getting the result of the login attempt.
     *
     * @return A new session. ( please notice that this session may equal to a null object. )
     */
    public QCL_Session generateSession(Context context, QCL_Server server, QBW_CommandResultController ctx, QBW_LoginStatusListener statusListener){
        // Kept in fields because the ping and cloud threads started further down read them after
        // this method has moved on.
        mStatusListener = statusListener;
        mContext = context;

        VlinkController1_1 vlinkController = null;
        // Starts as an empty session, so a cancel or missing API gives a session with an empty sid
        // rather than null; later steps may still replace it with null.
        QCL_Session session = new QCL_Session();
        if(ctx.isCancelled() || mAuthAPI == null){
            return session;
        }
        
        // Filled by connectFirstPriority with the first-priority entries only; the full round
        // builds its own list through getLoginList.
        ArrayList<QCL_IPInfoItem> addressList = new ArrayList<>();

        // Type-1 builds reuse a cloud controller already stored in ctx by an earlier attempt
        // instead of fetching cloud info again.
        if (mBuildOemType == 1) {
            vlinkController = ctx.getVlinkController();
        }
        // Clears the queue, counters and collected cloud items so nothing from an earlier call on
        // this instance leaks into this one.
        resetPingQueueData();
        // The saved first-priority address is only tried on a fresh attempt: no addresses tried
        // yet, the try-all-methods connect mode, and the server has remember-first-priority
        // turned on.
        if (server.getAlreadytryList().isEmpty() && server.getConnectMode() == QCL_Server.CONNECT_MODE_TRY_ALL_METHODS &&
                server.isRememberLoginFirstPriority() ){
            DebugLog.log("createNewSession - connectFirstPriority");
            // connectFirstPriority can return null, an empty session or a session with a sid, and
            // each case is handled below.
            session = connectFirstPriority(server, vlinkController, addressList, ctx);
            if(ctx.isCancelled()){
                return session;
            }

            // A login error or HTTP request error from the first-priority login ends the whole
            // call after mapping the code through convertSpecialErrorcode, without falling back to
            // the full address list.
            if((session != null)) {
                if (QBW_SessionHelper.checkLoginError(ctx.getErrorCode()) || QBW_SessionHelper.checkhttpRequestError(ctx.getErrorCode())) {
                    ctx.setErrorCode(QBW_SessionHelper.convertSpecialErrorcode(server, ctx.getErrorCode()));
                    return session;
                }
            }

            // When the code is 13, the reset below is skipped and 13 is written back after
            // getQsyncSid, which may have changed the code in between.
            boolean needRetry = true;
            if (ctx.getErrorCode() == 13) {
                needRetry = false;
            }
            
            if(ctx.isCancelled()){
                return session;
            }

            if (session != null) {
                if(!session.getSid().isEmpty()) {
                    // The Qsync sid is fetched only when validNASFWversion accepts the firmware
                    // against "4.0.0", or for host type 32 servers.
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion()) || server.getHostType() == 32L) {
                        if (needRetry) {
                            ctx.reset();
                            ctx.setErrorCode(0);
                        }
                        mAuthAPI.getQsyncSid(session, ctx);
                    }

                    if (needRetry == false) {
                        ctx.setErrorCode(13);
                    }
                    return session;
                }
            }

            // If connectFirstPriority stored a cloud controller in ctx, the full round below
            // reuses it instead of fetching again.
            if(mBuildOemType == 1 && ctx.getVlinkController() != null && vlinkController == null){
                vlinkController = ctx.getVlinkController();
            }
        }

        // A cancel during the first-priority try returns whatever session it left, skipping the
        // full round.
        if(ctx.isCancelled()){
            return session;
        }

        DebugLog.log("prepareConnectList start");
        // The listener hears about list preparation only while debug logging is enabled.
        if(DebugLog.getEnable() && mStatusListener != null){
            mStatusListener.notifyConnectionTypeChange("prepare Connect List");
        }
        // Cleared again just before the full round so its finish count starts at zero and matches
        // the new address total.
        resetPingQueueData();

        // The cloud worker raises this flag when it learns new LAN, WAN or DDNS addresses, and
        // retryLogin reads it to decide whether a second round is worth running.
        ctx.setGetNewIPs(false);
        // First full round: directOnly false lists every kind of address, forceRefresh true, and
        // CUID checks are not skipped.
        session = getValidSession(server, vlinkController, false, true, ctx, false);

        // Cleared after the round so the retry round below starts with an empty queue and zeroed
        // counters.
        resetPingQueueData();

        // isReturnNow is set on cancel, redirect, certificate and login errors; the error in ctx
        // is then final and no retry is made.
        if (ctx.isReturnNow()) {
            return session;
        }

        if(mBuildOemType == 1) {
            // Wi-Fi or Ethernet connectivity is the only case where a LAN recheck of a working
            // session is tried below.
            int connectiveType = QCL_NetworkCheck.getConnectiveType(mContext);

            if (ctx.getVlinkController() != null && vlinkController == null) {
                vlinkController = ctx.getVlinkController();
            }

            if(session != null && !session.getSid().isEmpty()) {
                //session exist , but user from remote access, maybe need chance to check Lan IP
                if (connectiveType == QCL_NetworkCheck.CONNECTIVE_TYPE_WIFI_ETHERENT && server.getLastConnectAddr() != null &&
                        !server.getLastConnectAddr().isEmpty() && server.getLastConnectAddr().equals("127.0.0.1")) {
                    
                    // Saved because a failed LAN retry must not replace the error code of the
                    // session that already works.
                    int oldErrorCode = ctx.getErrorCode();
                    // directOnly true limits the list to the redirect target, local addresses and
                    // the host when it classifies as a LAN address; retryLogin only runs the round
                    // if new IPs were learned or the ports changed, otherwise it returns an empty
                    // session.
                    QCL_Session sessionTemp = retryLogin(server, vlinkController, true, false, ctx);
                    if (ctx.isReturnNow()) {
                        return sessionTemp;
                    }

                    // The retry result replaces the working session only when it has a sid of its
                    // own; otherwise the old session and its error code stay.
                    if (sessionTemp != null && !sessionTemp.getSid().isEmpty()) {
                        session = sessionTemp;
                    }else{
                        ctx.setErrorCode(oldErrorCode);
                    }
                }
            }else {
                // With no session yet, a second round is tried only for servers with a device
                // name, since only for those does the cloud worker merge new addresses into the
                // server.
                if(!QCL_QNAPCommonResource.getDeviceNameFromServer(server).isEmpty()) {
                    session = retryLogin(server, vlinkController, false, false, ctx);
                    if (ctx.isReturnNow()) {
                        return session;
                    }
                }else{
                    DebugLog.log("second run no vlinkHostName");
                }
            }
        }

        DebugLog.log("finish login process ========================================!!!");
        // Same 13 handling as the first-priority branch, except that here 13 is not written back
        // after the Qsync step.
        boolean resetError = true;
        if (ctx.getErrorCode() == 13) {
            resetError = false;
        }

        
        if(session != null) {
            if (!session.getSid().isEmpty()) {
                // A cancel after login still returns the session, but without the Qsync sid.
                if(!ctx.isCancelled()) {
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion()) || server.getHostType() == 32L) {
                        if (resetError) {
                            ctx.reset();
                            ctx.setErrorCode(0);
                        }
                        mAuthAPI.getQsyncSid(session, ctx);
                    }
                }
                return session;
            }else{
                // A failed round maps its error through convertPWerror together with the temp
                // code, which processQueueTask sets to 256 when a login attempt reported 256.
                ctx.setErrorCode(QBW_SessionHelper.convertPWerror(ctx.getErrorCode(), ctx.getErrorCodeTemp()));
            }
        }else{
            ctx.setErrorCode(QBW_SessionHelper.convertPWerror(ctx.getErrorCode(), ctx.getErrorCodeTemp()));
        }

        return session;
    }


    /**
     * Generate a join type session by inputing an IP.
     * @param server The server to brings the basic connection info.
     * @param item The target IP to login.
     * @param ctx The controller entity for getting the result of the login attempt.
     *
     * @return A new session. ( please notice that this session may equal to a null object. )
     */
    public QCL_Session generateSessionByIP(Context context, QCL_Server server, QCL_IPInfoItem item, QBW_CommandResultController ctx, boolean skipCheckCuid, QBW_LoginStatusListener statusListener) {
        // Clears round state first, since the ping threads below fill the same queue and counters
        // that generateSession uses.
        resetPingQueueData();
        mStatusListener = statusListener;
        mContext = context;

        QCL_Session session = new QCL_Session();
        ArrayList<QCL_IPInfoItem> addressList = new ArrayList<>();

        // Passed to CloudAPIController.getSession for the cloud-link item.
        boolean callByUI = ctx.isCallByUi();

        if (mAuthAPI != null) {
            if (mBuildOemType == 1) {
                final String vlinkDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
                // A cloud-link item skips getLoginList: it becomes the only list entry, using the
                // mapped local port from the cloud session. Without a QUTK connection or a
                // positive mapped port the list stays empty and the empty session is returned.
                if (item.isConnectByCloudLink()) {

                    //get the cloud info
                    if( ctx.getVlinkController() == null || ctx.getVlinkController().getCloudDeviceConnectionInfo() == null
                            || ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().isEmpty() ) {
                        // Cloud info is fetched only when ctx has no controller with a non-empty
                        // vlink id and the server has a device name; a null result leaves ctx
                        // unchanged.
                        if (!vlinkDeviceName.isEmpty()) {
                            DebugLog.logLoginTimeStart("Get Cloud info");

                            VlinkController1_1 vlinkController = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(new QBW_VlinkInfoConfiguration.Builder().setServer(server).setLoginStatusListener(mStatusListener).setContext(mContext).build(), ctx, true);

                            DebugLog.logLoginTimeEnd("Get Cloud info");

                            if (vlinkController != null) {
                                ctx.setVlinkController(vlinkController);
                            }
                        }
                    }

                    if (ctx.getVlinkController() != null) {
                        // A QNE controller switches the server to host type 32, which later marks
                        // each item for QNE login.
                        if (mSupportQNELogin && ctx.getVlinkController().isQNELogin()) {
                            server.setHostType(32L);
                        }
                        //get sb device id
                        server.setDeviceId(ctx.getVlinkController().getSearchDeviceId());
                    }


                    int intInternalPort = QBW_LoginHelper.getMappedInitPort(server, ctx.getVlinkController());
                    DebugLog.log("createNewSession2 getMappedInitPort: " + intInternalPort);

                    //get the SB info
                    if (ctx.getVlinkController() != null && ctx.getVlinkController().getCloudDeviceConnectionInfo() != null && ctx.getVlinkController().getCloudDeviceConnectionInfo().isConnectByQUTK()) {
                        DebugLog.logLoginTimeStart("QUTK");
                        QCL_CloudLinkConnectInfo connectInfo = CloudAPIController.getInstance().getSession(mContext, ctx.getVlinkController().getSearchDeviceId(), ctx.getVlinkController().getAccessToken(), intInternalPort, server.getUniqueID(), callByUI);
                        DebugLog.logLoginTimeEnd("QUTK");

                        // A mapped port of zero or less means no usable local port, so the item is
                        // not added. Otherwise version 2 and the connect type go onto both the
                        // server and the item so later login steps agree on the link details.
                        if (connectInfo != null && connectInfo.getMappedPortInt() > 0) {
                            server.setVlinkId(ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId());
                            server.setMappedLocalPort(connectInfo.getMappedPortInt());
                            server.setMyQNAPcloudLinkVersion(2);
                            server.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());

                            item.setMyQNAPcloudLinkVersion(2);
                            item.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());
                            item.setPort(Integer.toString(connectInfo.getMappedPortInt()));

                            addressList.add(item);
                        }
                    }
                } else {
                    // Other items go through getLoginList, which expands the one address into port
                    // and QNE variants.
                    addressList = getLoginList(server, null, false, item, ctx);
                }
            } else {
                addressList = getLoginList(server, null, false, item, ctx);
            }

            // Pinging is skipped when the list is empty or ctx is already cancelled, and the empty
            // session is returned.
            if (!addressList.isEmpty()  && !(ctx.isCancelled())) {
                int connectiveType = QCL_NetworkCheck.getConnectiveType(mContext);
                // Per-ping time limit, doubled from 6 to 12 on 3G; processQueueTask multiplies it
                // by 1000 for its overall wait unless the server has a device name.
                int waitResponseTime = 6;

                if (connectiveType == QCL_NetworkCheck.CONNECTIVE_TYPE_3G) {
                    waitResponseTime = 12;
                }

                // Taken before pinging, because processQueueTask compares this total with the
                // count of finished pings to know when every address has answered.
                int totalAddressCount = addressList.size();

                // A fresh controller is passed as ctxForCancel; nothing in this class cancels it,
                // so only a cancel on ctx stops the ping threads early.
                putValidAddressToQueue(server, addressList, waitResponseTime, false, ctx, new QBW_CommandResultController(), skipCheckCuid);

                VlinkController1_1 vlinkController1_1 = null;
                if (mBuildOemType == 1 && ctx.getVlinkController() != null) {
                    vlinkController1_1 = ctx.getVlinkController();
                }
                
                session = processQueueTask(server, vlinkController1_1, connectiveType, waitResponseTime, totalAddressCount, ctx, skipCheckCuid);

                resetPingQueueData();

                if(session != null) {
                    if(!session.getSid().isEmpty()) {
                        // A successful login turns off default-port retries on the session's
                        // server, the caller's server and the stored record, so later getLoginList
                        // calls stop adding the retry-port entries.
                        QCL_Server sessionServer = session.getServer();

                        if (sessionServer != null) {
                            QBW_ServerController target = new QBW_ServerController(mContext);

                            sessionServer.setTryDefaultPort(false);
                            server.setTryDefaultPort(false);
                            target.updateServerTryDefaultPort(sessionServer.getUniqueID(), false);
                        }

                        // fillXForwardIpFromCloud receives the controller from ctx, which the
                        // cloud worker may have set during this round.
                        QBW_SessionHelper.fillXForwardIpFromCloud(session, ctx.getVlinkController());
                    }
                }

                DebugLog.log("createNewSession2 QBW_SessionManager.login end");
                // 768 is set by processQueueTask when only CUID mismatches were seen, 770 when
                // every address failed generically and one reported the passive HA role; like
                // login and HTTP errors they end the call after convertSpecialErrorcode.
                if (QBW_SessionHelper.checkLoginError(ctx.getErrorCode()) || QBW_SessionHelper.checkhttpRequestError(ctx.getErrorCode()) || ctx.getErrorCode() == 768 || ctx.getErrorCode() == 770) {
                    ctx.setErrorCode(QBW_SessionHelper.convertSpecialErrorcode(server, ctx.getErrorCode()));
                    return session;
                }

                if (!(ctx.isCancelled())) {
                    boolean resetError = true;
                    if (ctx.getErrorCode() == 13) {
                        resetError = false;
                    }
                    if (session != null && !session.getSid().isEmpty()) {
                        if(!ctx.isCancelled()) {
                            // Unlike generateSession, a pending 13 here also skips getQsyncSid,
                            // not only the reset.
                            if ((QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion()) || server.getHostType() == 32L) && resetError) {
                                ctx.reset();
                                ctx.setErrorCode(0);
                                mAuthAPI.getQsyncSid(session, ctx);
                            }

                            if (resetError == false) {
                                ctx.setErrorCode(13);
                            }
                        }
                    }

                }
            }

        }

        return session;
    }

    /**
     * Pings every address of the list on its own thread. The addresses which respond are pushed into the login priority queue.
     *
     * @param server The server to brings the basic connection info.
     * @param addressList The IP list to login.
     * @param waitResponseTime The time to wait for getting the response.
     * @param ctx The controller entity for getting the result of the login attempt.
     */
    private void putValidAddressToQueue(final QCL_Server server, final ArrayList<QCL_IPInfoItem> addressList, final int waitResponseTime, boolean needRedirect, final QBW_CommandResultController ctx, final QBW_CommandResultController ctxForCancel, final boolean skipCheckCuid) {
        if (server != null) {
            try {
                final Boolean isCallByUI = ctx.isCallByUi();

                // Clears items collected by a previous call; the cloud thread started by this call
                // is the only reader of the refilled list.
                mNeedVlinkItem.clear();
                Thread vlinkThread = null;

                DebugLog.log("0824 QBW_SessionManager. start ping----->  address count: " + addressList.size());

                // Each address takes one path: empty ones count as finished at once, direct ones
                // get their own ping thread, and on type-1 builds the cloud-dependent ones wait
                // for the cloud thread.
                for (int i = 0; i < addressList.size(); i++) {
                    final int index = i;
                    final QCL_IPInfoItem itemTemp = addressList.get(index);

                    if (itemTemp != null && !itemTemp.getAddress().isEmpty()) {
                        DebugLog.log("0824 putValidAddressToQueue. index  : " + index + " , address : " + itemTemp.getAddress());

                        if (mBuildOemType == 1) {
                            // Connect IP type 3 with auto port, or any cloud-link item, needs
                            // ports or a mapped port that only the cloud info supplies, so it is
                            // collected rather than pinged now.
                            if ((itemTemp.getConnectIPType() == 3 && server.isUseAutoPort()) || itemTemp.isConnectByCloudLink()) {
                                mNeedVlinkItem.add(itemTemp);

                                // Only the first address that needs the cloud link creates the
                                // worker thread. Later matching items are only added to
                                // mNeedVlinkItem, and that same thread reads them after it has
                                // fetched the cloud info. The thread is started after the address
                                // loop, so all such items are added before it reaches its loop.
                                if (mNeedVlinkItem.size() == 1) {
                                    Thread d = new Thread(new Runnable() {
                                        public void run() {
                                            // remoteFail stays true unless the QUTK cloud call
                                            // returns connect info; it decides whether the
                                            // cloud-link placeholder item is pinged. dispatched
                                            // counts collected items already handed off, so the
                                            // catch counts only the rest.
                                            boolean remoteFail = true;
                                            int dispatched = 0;

                                            try {
                                                // The cloud lookup reports into its own controller
                                                // so its error codes stay out of ctx; only the
                                                // controller it produces is copied into ctx.
                                                QBW_CommandResultController ctxTemp = new QBW_CommandResultController();

                                                DebugLog.log("0824 putValidAddressToQueue. TUTK >new VlinkController");

                                                ctxTemp.setCallByUi(ctx.isCallByUi());

                                                // Cloud info is fetched only when ctx has no
                                                // controller with a non-empty vlink id; otherwise
                                                // the stored one is reused as is.
                                                if( ctx.getVlinkController() == null || ctx.getVlinkController().getCloudDeviceConnectionInfo() == null
                                                        || ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().isEmpty() ) {

                                                    DebugLog.logLoginTimeStart("Get Cloud info");
                                                    ctx.setVlinkController(QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(new QBW_VlinkInfoConfiguration.Builder().setServer(server).setLoginStatusListener(mStatusListener).setContext(mContext).build(), ctxTemp, true));
                                                    DebugLog.logLoginTimeEnd("Get Cloud info");

                                                    if (ctx.getVlinkController() == null) {
                                                        DebugLog.log("0824 putValidAddressToQueue. TUTK >ctx.getVlinkController() == null?????");
                                                    }

                                                    if (ctxTemp.getVlinkController() != null) {
                                                        DebugLog.log("0824 putValidAddressToQueue. TUTK >ctxTemp.getVlinkController() != null");
                                                        ctx.setVlinkController(ctxTemp.getVlinkController());
                                                    }

                                                    if(ctx.getVlinkController() != null) {
                                                        if (mSupportQNELogin && ctx.getVlinkController().isQNELogin()) {
                                                            server.setHostType(32L);
                                                        }
                                                    }
                                                } else {
                                                    DebugLog.log("0824 putValidAddressToQueue. ctx.getVlinkController() != null  1");
                                                }


                                                // Cancel checks come before each slow step; a cancel
                                                // on ctx also raises returnNow, which
                                                // generateSession checks after the round.
                                                if (ctx.isCancelled() || ctx.isReturnNow()) {
                                                    ctx.setReturnNow(true);
                                                    return;
                                                }

                                                if (ctxForCancel.isCancelled()) {
                                                    return;
                                                }

                                                //get ip from TUTK and udpate server lan ip info
                                                if (ctx.getVlinkController() != null) {
                                                    VlinkController1_1 vlinkController = ctx.getVlinkController();

                                                    String deviceNameFromServer = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
                                                    HashMap<String, String> localIP = new HashMap<>();
                                                    HashMap<String, String> externalIP = new HashMap<>();

                                                    // Addresses from the cloud are merged into the
                                                    // server only for servers with a device name.
                                                    if (!deviceNameFromServer.isEmpty()) {
                                                        if (vlinkController != null) {

                                                            ArrayList<String> lanIpList = vlinkController.getCloudDeviceConnectionInfo().getLanIpV4List();
                                                            if (lanIpList != null && !lanIpList.isEmpty()) {
                                                                for (int m = 0; m < lanIpList.size(); m++) {
                                                                    localIP.put(String.valueOf(m), lanIpList.get(m));
                                                                }
                                                            }

                                                            // The cloud LAN list replaces the server's local IP
                                                            // map only when at least one cloud address is new:
                                                            // with known {A, B}, cloud [B] keeps the map, while
                                                            // cloud [B, C] replaces it with {"0": B, "1": C},
                                                            // dropping A.
                                                            if (!localIP.isEmpty()) {
                                                                boolean needUpdate = false;
                                                                for (Map.Entry<String, String> updateIP : localIP.entrySet()) {
                                                                    boolean checked = false;
                                                                    for (Map.Entry<String, String> sID : server.getLocalIP().entrySet()) {
                                                                        if (sID.getValue().equals(updateIP.getValue())) {
                                                                            checked = true;
                                                                            break;
                                                                        }
                                                                    }

                                                                    if (checked == false) {
                                                                        needUpdate = true;
                                                                        break;
                                                                    }
                                                                }

                                                                if (needUpdate) {
                                                                    server.setLocalIP(localIP);
                                                                    ctx.setGetNewIPs(true);
                                                                    DebugLog.log("0824 putValidAddressToQueue. TUTK > ~~~~~ new ip get!!!!!");
                                                                }
                                                            }


                                                            // Keys are the list positions as strings, so the
                                                            // first cloud WAN address is both the map entry "0"
                                                            // and the default kept in wanIP.
                                                            String wanIP = "";
                                                            ArrayList<String> wanIpList = vlinkController.getCloudDeviceConnectionInfo().getWanIpV4List();
                                                            if (wanIpList != null && !wanIpList.isEmpty()) {
                                                                for (int m = 0; m < wanIpList.size(); m++) {
                                                                    if (m == 0) {
                                                                        wanIP = wanIpList.get(m);  //get first as default wan ip
                                                                    }
                                                                    externalIP.put(String.valueOf(m), wanIpList.get(m));
                                                                }
                                                            }

                                                            // The WAN address is rewritten unless the stored one
                                                            // equals every cloud WAN entry: with stored A, cloud
                                                            // [A] keeps it, while cloud [A, B] counts one
                                                            // mismatch, sets A again and still flags new IPs.
                                                            if (!externalIP.isEmpty()) {
                                                                boolean needUpdate = true;

                                                                if (!TextUtils.isEmpty(server.getExternalIP())) {
                                                                    int externalIpNotMatchCount = 0;

                                                                    for (Map.Entry<String, String> updateIP : externalIP.entrySet()) {
                                                                        if (!server.getExternalIP().equals(updateIP.getValue())) {
                                                                            externalIpNotMatchCount++;
                                                                        }
                                                                    }

                                                                    if (externalIpNotMatchCount <= 0) {
                                                                        needUpdate = false;
                                                                    }
                                                                }

                                                                if (needUpdate) {
                                                                    if (!TextUtils.isEmpty(wanIP)) {
                                                                        server.setExternalIP(wanIP);
                                                                    }
                                                                    ctx.setGetNewIPs(true);
                                                                    DebugLog.log("0824 putValidAddressToQueue. TUTK > ~~~~~ new Wan ip get!!!!!");
                                                                }
                                                            }

                                                            ArrayList<String> ddnsList = vlinkController.getCloudDeviceConnectionInfo().getDdnsList();

                                                            if (ddnsList != null && !ddnsList.isEmpty()) {

                                                                // Each DDNS name not yet on the server is added and
                                                                // flags new IPs, so a retry round can include it.
                                                                for (String ddns : ddnsList) {
                                                                    if (!server.containsDDNS(ddns)) {
                                                                        server.addDdns(ddns);
                                                                        ctx.setGetNewIPs(true);
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        if (ctx.isCancelled() || ctx.isReturnNow()) {
                                                            ctx.setReturnNow(true);
                                                            return;
                                                        }

                                                        if (ctxForCancel.isCancelled()) {
                                                            return;
                                                        }

                                                        if (vlinkController != null) {
                                                            // The device id comes from the cloud controller
                                                            // before the cloud session call below uses the same
                                                            // id.
                                                            server.setDeviceId(vlinkController.getSearchDeviceId());
                                                        }

                                                        if (ctx.isCancelled()) {
                                                            return;
                                                        }

                                                        // The internal port handed to the cloud session call
                                                        // is computed from the server and this controller.
                                                        int intInternalPort = QBW_LoginHelper.getMappedInitPort(server, vlinkController);
                                                        DebugLog.log("0824 putValidAddressToQueue intInternalPort: " + intInternalPort);
                                                        //get the SB info
                                                        if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null && vlinkController.getCloudDeviceConnectionInfo().isConnectByQUTK()) {

                                                            DebugLog.logLoginTimeStart("QUTK");

                                                            QCL_CloudLinkConnectInfo connectInfo = CloudAPIController.getInstance().getSession(mContext, vlinkController.getSearchDeviceId(), vlinkController.getAccessToken(), intInternalPort, server.getUniqueID(), isCallByUI);

                                                            DebugLog.logLoginTimeEnd("QUTK");

                                                            // Any returned connect info clears remoteFail, even
                                                            // when its mapped port is not positive and the
                                                            // server's link fields stay unchanged.
                                                            if (connectInfo != null) {
                                                                DebugLog.log("0824 putValidAddressToQueue. mappedLocalPort>" + connectInfo.getMappedPortInt());
                                                                //TUTK info

                                                                if (connectInfo.getMappedPortInt() > 0) {
                                                                    server.setVlinkId(vlinkController.getCloudDeviceConnectionInfo().getVlinkId());
                                                                    server.setMappedLocalPort(connectInfo.getMappedPortInt());
                                                                    server.setMyQNAPcloudLinkVersion(2);
                                                                    server.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());
                                                                }

                                                                remoteFail = false;
                                                            } else {
                                                                DebugLog.log("0824 putValidAddressToQueue. connectInfo  = null ");
                                                                remoteFail = true;
                                                            }
                                                        }
                                                    } else {
                                                        remoteFail = true;
                                                    }
                                                } else {
                                                    remoteFail = true;
                                                }

                                                // A cancel here leaves every collected item
                                                // unpinged.
                                                if (ctx.isCancelled() || ctx.isReturnNow()) {
                                                    ctx.setReturnNow(true);
                                                    return;
                                                }

                                                if (ctxForCancel.isCancelled()) {
                                                    return;
                                                }

                                                // Every collected item, including those added after
                                                // the first one started this thread, is handled here
                                                // once the cloud step is done.
                                                for (int j = 0; j < mNeedVlinkItem.size(); j++) {
                                                    final int jIndex = j;
                                                    final QCL_IPInfoItem item = mNeedVlinkItem.get(jIndex);

                                                    if (item != null && item.getAddress() != null && !item.getAddress().isEmpty()) {
                                                        // The cloud-link placeholder is pinged only if the
                                                        // cloud call succeeded; otherwise it is counted as
                                                        // finished without a ping so the finish count can
                                                        // still reach the total.
                                                        if (!item.getAddress().equals("my_qnap_cloud_link") || remoteFail == false) {
                                                            Runnable runnable = () -> {
                                                                int timeOutTemp = waitResponseTime;

                                                                // Cloud-link items take the server's mapped local
                                                                // port when it is not -1 and get a 120 second limit;
                                                                // other collected items take the cloud's external
                                                                // HTTPS or HTTP port, by the server's SSL setting,
                                                                // when positive.
                                                                if (item.isConnectByCloudLink()) {
                                                                    if (server.getMappedLocalPort() != -1) {
                                                                        item.setPort(Integer.toString(server.getMappedLocalPort()));
                                                                        item.setMyQNAPcloudLinkVersion(server.getMyQNAPcloudLinkVersion());
                                                                        item.setMyQNAPcloudLinkConnectType(server.getMyQNAPcloudLinkConnectType());
                                                                    }

                                                                    timeOutTemp = 120;
                                                                } else {
                                                                    if (ctx.getVlinkController() != null) {
                                                                        if (ctx.getVlinkController().getCloudDeviceConnectionInfo() != null) {
                                                                            CloudDeviceConnectionInfo cloudDeviceConnectionInfo = ctx.getVlinkController().getCloudDeviceConnectionInfo();

                                                                            int portTemp = -1;
                                                                            if (server.getSSL().equals("1")) {
                                                                                portTemp = cloudDeviceConnectionInfo.getExternalSslPort();
                                                                            } else {
                                                                                portTemp = cloudDeviceConnectionInfo.getExternalPort();
                                                                            }

                                                                            if (portTemp > 0) {
                                                                                item.setPort(Integer.toString(portTemp));
                                                                            }
                                                                        }
                                                                    }

                                                                }

                                                                DebugLog.log("0824 putValidAddressToQueue. new thread >>>+" + item.getAddress() + ",port:" + item.getPort());
                                                                // The ping runs with the cloud-adjusted port, and
                                                                // quickLogin's finally counts it as finished.
                                                                quickLogin(server, timeOutTemp, item, ctx, ctxForCancel, skipCheckCuid);
                                                            };

                                                            Thread e = new Thread(runnable);
                                                            e.start();
                                                            DebugLog.log("0824 putValidAddressToQueue. new thread >>>+" + item.getAddress() + ",port:" + item.getPort() + ", threadId:" + e.getId());

                                                        } else {
                                                            increaseResponseCount();
                                                        }
                                                    }
                                                    // Advances after each item, whether it got a thread,
                                                    // was counted as skipped, or had an empty address.
                                                    dispatched = j + 1;
                                                }
                                            } catch (Exception e) {
                                                // If the cloud worker throws, it counts one response
                                                // for each collected item not yet handed off, so the
                                                // queue loop still moves toward its exit condition.
                                                for (int k = dispatched; k < mNeedVlinkItem.size(); k++) {
                                                    increaseResponseCount();
                                                }
                                                DebugLog.log(e);
                                            }
                                        }
                                    });

                                    DebugLog.log("0824 putValidAddressToQueue. index  : " + i + " , address : " + itemTemp.getAddress() + " , ThreadId:" + d.getId());
                                    vlinkThread = d;
                                }
                            } else {
                                // Addresses that need no cloud info are pinged at once on their
                                // own thread even on type-1 builds.
                                Thread thread = new Thread(new Runnable() {
                                    public void run() {
                                        quickLogin(server, waitResponseTime, itemTemp, ctx, ctxForCancel, skipCheckCuid);
                                    }
                                });

                                thread.start();

                                DebugLog.log("0824 putValidAddressToQueue. index  : " + i + " , address : " + itemTemp.getAddress() + " , ThreadId:" + thread.getId());
                            }
                        } else {

                            // Builds other than type 1 ping every non-empty address on its own
                            // thread.
                            Thread b = new Thread(new Runnable() {
                                public void run() {
                                    quickLogin(server, waitResponseTime, itemTemp, ctx, ctxForCancel, skipCheckCuid);
                                }
                            });
                            b.start();
                            DebugLog.log("0824 putValidAddressToQueue. index  : " + i + " , address : " + itemTemp.getAddress() + " , ThreadId:" + b.getId());
                        }


                    } else {
                        // Null or empty addresses count as finished pings so the finish count can
                        // still reach the address total.
                        increaseResponseCount();
                    }
                }
                if (vlinkThread != null) {
                    vlinkThread.start();
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    //check whether the address responds and queue it for login
    private void quickLogin(QCL_Server server, int timeOutTemp, QCL_IPInfoItem itemTemp, QBW_CommandResultController ctx, QBW_CommandResultController ctxForCancel, boolean skipCheckCuid) {
        // Runs on a ping thread. The finally block counts one finished ping whatever happens,
        // including the early cancel returns, since those returns sit inside the try.
        try {
            QBW_QuickLoginInfo baseInfo;
            // Each ping reports into its own controller so concurrent pings never overwrite each
            // other's codes in ctx; updateIpInfo copies the code onto the item as its urlStatus.
            QBW_CommandResultController ctxTemp = new QBW_CommandResultController();

            if (ctx != null) {
                if(ctx.isCancelled() || ctx.isReturnNow()) {
                    ctx.setReturnNow(true);
                    return;
                }
            }

            if (ctxForCancel != null) {
                if(ctxForCancel.isCancelled()) {
                    return;
                }
            }


            // Host type 32 servers mark each pinged item for QNE login when QNE is supported.
            if (mSupportQNELogin && server.isThisHostType(32L)) {
                itemTemp.setQNELogin(true);
            }

            String firmwareVersion = null;
            DebugLog.log("0824 ping itemTemp.getAddress() :" + itemTemp.getAddress() + ",port : " + itemTemp.getPort() + ", timeOutTemp:" + timeOutTemp);

            baseInfo = new QBW_QuickLoginInfo();
            // checkUrlIsExist does the request within timeOutTemp and writes its error code into
            // ctxTemp.
            baseInfo = QBW_LoginHelper.checkUrlIsExist(mContext, itemTemp, server, timeOutTemp, ctxTemp, skipCheckCuid);

            if (ctx != null) {
                // Code 70 is the only part of the ping's error that reaches ctx directly, as an
                // extra under key_unexpected_error_code.
                if (ctxTemp.getErrorCode() == 70) {
                    ctx.setExtraInfo("key_unexpected_error_code", 70);
                }
            }

            firmwareVersion = baseInfo.getNasFirmware();
            // Copies the ping's status, CUID data, host name and HA role onto the item before it
            // may be queued, since processQueueTask and the counters read them from the item.
            updateIpInfo(itemTemp, baseInfo, ctxTemp);

            // CUID status 1 and 3 feed the match and mismatch counts that processQueueTask turns
            // into error 768 when no address matched.
            if (baseInfo.getCheckCuidStatus() == 1) {
                increaseCUIDTheSameCount(itemTemp);
            } else if (baseInfo.getCheckCuidStatus() == 3) {
                increaseCUIDNotTheSameCount(itemTemp);
            }

            // A non-empty firmware string means the address answered; NO_FIRMWARE_RETURN marks an
            // answer without a version, so the item is queued but that marker is not stored as its
            // firmware.
            if (!TextUtils.isEmpty(firmwareVersion)) {
                DebugLog.log("0824 ping success  >>>>>>>>> " + mPingInfo.getPingFininshCount() + ",IP:" + itemTemp.getAddress()  + ",firmware :" + firmwareVersion);

                if(!QBW_LoginHelper.NO_FIRMWARE_RETURN.equals(firmwareVersion)) {
                    itemTemp.setFirmware(firmwareVersion);
                }
                mLoginPriorityQueue.add(itemTemp);    
            }else{
                DebugLog.log("0824 ping  fail ->>>>>>>>>> " + mPingInfo.getPingFininshCount() + ",IP:" + itemTemp.getAddress());

                // Redirect and certificate failures are still queued, so that processQueueTask can
                // report them to the caller as the SSL redirect and certificate errors.
                if(QBW_SessionHelper.needRedirect(ctxTemp.getErrorCode())){
                    DebugLog.log("0824 ping  fail set error redirect code ->>>>>>>>>> " + mPingInfo.getPingFininshCount() + ",IP:" + itemTemp.getAddress());

                    itemTemp.setRedirectIpAddress(baseInfo.getRedirectIpAddress());
                    itemTemp.setRedirectPort(baseInfo.getRedirectPort());
                    itemTemp.setQNELogin(baseInfo.isQNE());
                    mLoginPriorityQueue.add(itemTemp);
                }else if (ctxTemp.getErrorCode() == QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE){
                    DebugLog.log("0824 ping  fail set error CERTIFICATE code ->>>>>>>>>> " + mPingInfo.getPingFininshCount() + ",IP:" + itemTemp.getAddress());

                    mLoginPriorityQueue.add(itemTemp);
                }else {
                    DebugLog.log("0824 ping  fail set unknown error  ->>>> " + mPingInfo.getPingGenericFailCount() + ",IP:" + itemTemp.getAddress());
                    // Other failures are only counted; when every address fails this way and any
                    // reported the passive HA role, processQueueTask reports 770.
                    increasePingGenericFailCount(itemTemp);
                }
            }

        }catch(Exception e){
            DebugLog.log(e);
        } finally {
            increaseResponseCount();
        }
    }

    private QCL_Session processQueueTask(QCL_Server server, VlinkController1_1 vlinkController, int connectiveType, int waitResponseTime, int totalAddressCount, QBW_CommandResultController ctx, boolean skipCheckCuid){
        // Returned on timeout or after an exception; a login result is returned instead on cancel,
        // login error, redirect or certificate exits.
        QCL_Session session = new QCL_Session();
        // Keeps 256 from any login attempt, since later attempts in this loop may overwrite the
        // code in ctx.
        int errorCodeTemp = 0;
        boolean loginSucceeded = false;

        try {
            if (ctx.isCancelled()) {
                ctx.setReturnNow(true);
                return session;
            }
            if (mAuthAPI != null) {
                ctx.reset();

                DebugLog.log("QBW_SessionManager. start check queue -> " );
                boolean continueWhile = true;
                // Overall wait in milliseconds: the per-ping seconds times 1000, or a fixed 120 s,
                // 360 s on 3G, for servers with a device name. The loop allows 3000 ms more, so 6
                // s gives 9000 ms and a device-named server on Wi-Fi gets 123000 ms.
                int processTimeWaitCount = waitResponseTime * 1000;

                if (!QCL_QNAPCommonResource.getDeviceNameFromServer(server).isEmpty()) {

                    if (connectiveType == QCL_NetworkCheck.CONNECTIVE_TYPE_3G) {
                        processTimeWaitCount = 360 * 1000;

                    } else {
                        processTimeWaitCount = 120 * 1000;
                    }
                }
                
                Date processTimeStart = new Date();
                int processTime;

                // Each pass polls at most one queued address and tries it; a sid returns at once,
                // otherwise the pass falls through to the exit check below.
                while (continueWhile) {
                    if (ctx.isCancelled()) {
                        ctx.setReturnNow(true);
                        return session;
                    }

                    if (!mLoginPriorityQueue.isEmpty()) {
                        ArrayList<QCL_IPInfoItem> tempAddressList = new ArrayList<>();
                        QCL_Session loginSession = new QCL_Session();

                        QCL_IPInfoItem itemLogin = mLoginPriorityQueue.poll();
                        if (itemLogin != null) {
                            DebugLog.log("Got itemLogin in queue: " + itemLogin.getAddress() + ":" +itemLogin.getPort() + ", urlStatus:" + itemLogin.getUrlStatus());

                            // A redirect answer stops the whole attempt at once and gives the
                            // redirect target back to the caller with the SSL redirect error.
                            if(QBW_SessionHelper.needRedirect(itemLogin.getUrlStatus()) ) {
                                ctx.setErrorCode(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR);
                                DebugLog.log("0824  Redirect!! :" + itemLogin.getAddress());
                                ctx.setReturnNow(true);
                                ctx.setRedirectIpAddress(itemLogin.getRedirectIpAddress());
                                ctx.setRedirectPort(itemLogin.getRedirectPort());
                                ctx.setQNE(itemLogin.isQNELogin());
                                return loginSession;
                            }else if (itemLogin.getUrlStatus() == QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE){
                                if(server.isSslCertificatePass() == false) {
                                    ctx.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                                    DebugLog.log("0824  CERTIFICATE!! :" + itemLogin.getAddress());
                                    ctx.setReturnNow(true);
                                    return loginSession;
                                }
                                continue;
                            }else if (itemLogin.getUrlStatus() == QCL_LoginResult.URL_STATUS_FAIL_SKIP){
                                continue;
                            }else{
                                // Each login gets a one-item list holding only the address that
                                // answered.
                                tempAddressList.add(itemLogin);

                                VlinkController1_1 vlinkController1_1 = null;
                                DebugLog.log("0824 ****************");
                                DebugLog.log("0824 QBW_SessionManager. login start by : " + itemLogin.getAddress());
                                // On type-1 builds a controller the cloud worker stored in ctx
                                // during this round is picked up for this and later logins.
                                if (mBuildOemType == 1) {
                                    if (ctx.getVlinkController() != null && vlinkController == null) {
                                        vlinkController = ctx.getVlinkController();
                                    }
                                    vlinkController1_1 = vlinkController;

                                    checkIsQNELogin(server, tempAddressList);
                                }

                                loginSession = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext).setServer(server).setIPInfoList(tempAddressList).setLoginStatusListener(mStatusListener).setVlinkController(vlinkController1_1).setCheckUrl(false).setSkipCheckCuid(skipCheckCuid).build(), ctx);
                                if (loginSession != null) {
                                    // Each session is stamped with the API type and the uptime at
                                    // which it was verified.
                                    loginSession.setAPIType(mAuthAPIType);
                                    loginSession.setVerifiedPeriod(SystemClock.uptimeMillis());
                                }

                                QBW_SessionHelper.updateMyqnapcloudlinkVersionType(loginSession, tempAddressList.get(0), ctx);

                                if (loginSession != null) {
                                    if (!loginSession.getSid().isEmpty()) {
                                        QCL_Server sessionServer = loginSession.getServer();

                                        if (sessionServer != null) {
                                            QBW_ServerController target = new QBW_ServerController(mContext);

                                            // A successful login turns off default-port retries on
                                            // both server objects and the stored record, as in
                                            // generateSessionByIP.
                                            sessionServer.setTryDefaultPort(false);
                                            server.setTryDefaultPort(false);
                                            target.updateServerTryDefaultPort(sessionServer.getUniqueID(), false);
                                        }

                                        QBW_SessionHelper.fillXForwardIpFromCloud(loginSession, ctx.getVlinkController());
                                    }
                                }

                                DebugLog.log("0824 QBW_SessionManager.login end by : " + itemLogin.getAddress());
                                DebugLog.log("0824 ****************");

                                if (ctx.isCancelled()) {
                                    ctx.setReturnNow(true);

                                    return loginSession;
                                }

                                if (loginSession != null) {
                                    // A login error ends the round at once with the failed
                                    // session; other non-zero codes let the loop move on to the
                                    // next answered address.
                                    if (QBW_SessionHelper.checkLoginError(ctx.getErrorCode())){
                                        DebugLog.log("0824 QBW_SessionManager.login false get error code return, errorCode:" + ctx.getErrorCode());
                                        ctx.setReturnNow(true);

                                        return loginSession;
                                    }else{
                                        if(ctx.getErrorCode() != 0) {
                                            DebugLog.log("0824 QBW_SessionManager.login false get error code, errorCode:" + ctx.getErrorCode());
                                        }

                                        if(ctx.getErrorCode() == 256){
                                            errorCodeTemp = ctx.getErrorCode();
                                        }
                                    }
                                }

                                if (loginSession != null && !loginSession.getSid().isEmpty()) {
                                    DebugLog.log("QBW_SessionManager.login succeed!!!!!!!!!!   > break: " + itemLogin.getAddress() + ":" + itemLogin.getPort());
                                    loginSucceeded = true;
                                    return loginSession;
                                }
                                
                            }
                        } else {
                            continue;
                        }

                        
                    } 
                        
                    Date processTimeEnd = new Date();
                    processTime = (int)(processTimeEnd.getTime() - processTimeStart.getTime());

                    // Loops while isContinueLogin holds and items wait, or while time remains and
                    // no more than all pings finished. When the count first equals the total it is
                    // pushed one past, so the second clause fails at the next check: with total 3,
                    // count 3 becomes 4 and the loop ends after one more pass unless
                    // continue-login items remain.
                    if ((ctx.isContinueLogin() && !mLoginPriorityQueue.isEmpty()) || (processTime < (processTimeWaitCount + 3000) && mPingInfo.getPingFininshCount() <= totalAddressCount)) {

                        if(mPingInfo.getPingFininshCount() == totalAddressCount){
                            mPingInfo.increasePingFininshCount();
                        }

                        if(mLoginPriorityQueue.isEmpty()){
                            // A 50 ms sleep while waiting for pings keeps the loop from spinning;
                            // the listener shows the preparing text meanwhile.
                            SystemClock.sleep(50);
                            if (mStatusListener != null) {
                                mStatusListener.notifyConnectionTypeChange(mContext.getString(R.string.preparing));
                            }
                        }
                    } else {
                        if(ctx.isContinueLogin() == false){
                            DebugLog.log("0824 timeout : isContinueLogin false");
                        }
                        if(mLoginPriorityQueue.isEmpty() == true){
                            DebugLog.log("0824 timeout : login queue is empty");
                        }
                        DebugLog.log("0824 hasResponseAddressCount:" + mPingInfo.getPingFininshCount() + ", totalAddressCount:" +  totalAddressCount);
                        DebugLog.log("0824 timeout : processTime:" + processTime  + ", processTimeWaitCount:" +  (processTimeWaitCount + 3000) );
                        DebugLog.log("0824 timeout : processTimeWaitCount: " + (processTimeWaitCount + 3000));
                        continueWhile = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log("processQueueTask Error message: " + e.getMessage());
        } finally {
            // Runs on every exit except a successful login, including redirect and certificate
            // returns, and derives error codes from the round's counters before they are zeroed.
            if (!loginSucceeded) {
                printInfo();

                DebugLog.log("pingInfo : totalAddressCount> " + totalAddressCount);

                // 770 needs every listed address to have failed generically with at least one
                // passive HA reply; 768 needs a CUID mismatch and no match, and is set later, so
                // it wins when both hold.
                if (mPingInfo.getPingGenericFailCount() == totalAddressCount && mPingInfo.getHARolePassiveCount() > 0) {
                    ctx.setErrorCode(770);
                }

                if (mPingInfo.CuidIsNotTheSameCount > 0 && mPingInfo.CuidIsTheSameCount == 0) {
                    ctx.setErrorCode(768);
                    ctx.setCuidIsNotTheSameIpList(mPingInfo.getCuidNotTheSameList());
                }
                
                if( errorCodeTemp == 256){
                    ctx.setErrorCodeTemp(256);
                }
            }

            // Counters are zeroed after being read, so a later round starts from zero whatever
            // path ended this one.
            mPingInfo.resetAll();
        }

        return session;
    }

    /**
     * Runs a second full round only for type-1 builds in try-all mode, and only when the cloud
     * worker learned new addresses or checkPortChange finds ports that differ from those
     * getLoginList stored in ctx; otherwise returns an empty session.
     */
    private QCL_Session retryLogin(QCL_Server server, VlinkController1_1 vlinkController, boolean directOnly, boolean forceRefresh, QBW_CommandResultController ctx) {
        QCL_Session session = new QCL_Session();
        if(mBuildOemType == 1) {
            if (server.getConnectMode() == QCL_Server.CONNECT_MODE_TRY_ALL_METHODS) {
                boolean portChange = false;

                if (server.isUseAutoPort()) {
                    portChange = checkPortChange(server, vlinkController, ctx);
                }

                if (ctx.isGetNewIPs() || portChange) {
                    session = getValidSession(server, vlinkController, directOnly, forceRefresh, ctx, false);
                }
            }
        }

        return session;
    }

    /**
     * Recomputes the internal and external ports and compares them with the ports getLoginList
     * stored in ctx. With auto port each comes from the cloud info when positive, else the
     * server's stored HTTP or HTTPS port when positive, else server.getPort(), and finally the
     * user input port if that still parses to zero or less.
     */
    private boolean checkPortChange(QCL_Server server, VlinkController1_1 vlinkController, QBW_CommandResultController ctx){
        boolean portChange = false;
        VlinkController1_1 vlinkController1_1 = null;
        String sslInternalPort = server.getPort();
        String sslExternalPort = server.getPort();
        String internalPort;
        String externalPort;

        if (server.isUseAutoPort() == false) {
            internalPort = server.getUserInputInternalPort();
            externalPort = server.getUserInputExternalPort();
        }else{
            if (mBuildOemType == 1) {
                // Fetches cloud info if neither the argument nor ctx holds a controller with a
                // vlink id, storing the result in ctx for later steps.
                if (vlinkController == null) {
                    // update vlink controller
                    if (ctx.getVlinkController() == null || ctx.getVlinkController().getCloudDeviceConnectionInfo() == null
                            || ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().isEmpty()) {

                        DebugLog.logLoginTimeStart("Get Cloud info");

                        ctx.setVlinkController(QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(new QBW_VlinkInfoConfiguration.Builder().setServer(server).setLoginStatusListener(mStatusListener).setContext(mContext).build(), ctx, true));

                        DebugLog.logLoginTimeEnd("Get Cloud info");
                        vlinkController = ctx.getVlinkController();
                    } else {
                        vlinkController = ctx.getVlinkController();
                    }
                }

                vlinkController1_1 = vlinkController;
            }

            if (vlinkController1_1 != null) {
                // A QNE controller switches the server to host type 32, as elsewhere in this
                // class.
                if (mSupportQNELogin && vlinkController1_1.isQNELogin()) {
                    server.setHostType(32L);
                }

                if (server.getSSL().equals("1")) {
                    int portTemp = vlinkController1_1.getCloudDeviceConnectionInfo().getExternalSslPort();
                    if (portTemp > 0) {
                        sslExternalPort = Integer.toString(portTemp);
                    } else {
                        if (server.getExternalHttpsPort() > 0) {
                            sslExternalPort = Integer.toString(server.getExternalHttpsPort());
                        }
                    }

                    portTemp = vlinkController1_1.getCloudDeviceConnectionInfo().getInternalSslPort();
                    if (portTemp > 0) {
                        sslInternalPort = Integer.toString(portTemp);
                    } else {
                        if (server.getInternalHttpsPort() > 0) {
                            sslInternalPort = Integer.toString(server.getInternalHttpsPort());
                        }
                    }
                } else {
                    int portTemp = vlinkController1_1.getCloudDeviceConnectionInfo().getExternalPort();
                    if (portTemp > 0) {
                        sslExternalPort = Integer.toString(portTemp);
                    } else {
                        if (server.getExternalHttpPort() > 0) {
                            sslExternalPort = Integer.toString(server.getExternalHttpPort());
                        }
                    }

                    portTemp = vlinkController1_1.getCloudDeviceConnectionInfo().getInternalPort();
                    if (portTemp > 0) {
                        sslInternalPort = Integer.toString(portTemp);
                    } else {
                        if (server.getInternalHttpPort() > 0) {
                            sslInternalPort = Integer.toString(server.getInternalHttpPort());
                        }
                    }
                }
            } else {
                if (server.getSSL().equals("1")) {
                    if (server.getExternalHttpsPort() > 0) {
                        sslExternalPort = Integer.toString(server.getExternalHttpsPort());
                    }

                    if (server.getInternalHttpsPort() > 0) {
                        sslInternalPort = Integer.toString(server.getInternalHttpsPort());
                    }
                } else {
                    if (server.getExternalHttpPort() > 0) {
                        sslExternalPort = Integer.toString(server.getExternalHttpPort());
                    }

                    if (server.getInternalHttpPort() > 0) {
                        sslInternalPort = Integer.toString(server.getInternalHttpPort());
                    }
                }
            }

            // For example, a cloud internal HTTPS port of 0 and a stored internal HTTPS port of 0
            // leave server.getPort(); if that parses to 0 or less, the user input internal port is
            // used.
            if (Integer.parseInt(sslInternalPort) <= 0) {
                sslInternalPort = server.getUserInputInternalPort();
            }

            if (Integer.parseInt(sslExternalPort) <= 0) {
                sslExternalPort = server.getUserInputExternalPort();
            }

            internalPort = sslInternalPort;
            externalPort = sslExternalPort;
        }

        // The internal port is compared first and the external one only when it matches; a
        // difference in either alone counts as a change.
        if (internalPort.equals(ctx.getOrgInternalPort()) == false) {
            portChange = true;
        } else if (externalPort.equals(ctx.getOrgExternalPort()) == false) {
            portChange = true;
        }
        return portChange;
    }

    /**
     * Clears all per-round state shared with the ping threads; called before and after rounds so
     * each round begins with an empty queue, zeroed counters and no collected cloud items.
     */
    private void resetPingQueueData(){
        mLoginPriorityQueue.clear();
        mPingInfo.resetAll();
        mNeedVlinkItem.clear();
    }

    //try the address saved as the first priority of the server before building the whole connect list
    private QCL_Session connectFirstPriority(QCL_Server server, VlinkController1_1 vlinkController, ArrayList<QCL_IPInfoItem> addressList, QBW_CommandResultController ctx) {
        // Returns null with no API, when the cloud branch fails or is cancelled, or when nothing
        // was listed or answered; an empty session on redirect or certificate errors; otherwise
        // the last login result.
        if (mAuthAPI == null) {
            return null;
        }

        // 12 second ping limit when the connective type is 3, otherwise 6; the cloud branch raises
        // it to 120.
        int waitResponseTime = QCL_NetworkCheck.getConnectiveType(mContext) == 3 ? 12 : 6;
        int loginFirstPriority = server.getLoginFirstPriority();
        String firstPriorityAddress = server.getLoginFirstPriorityAddress();
        // With no saved address every local IP or DDNS name is listed; with one, only the entry
        // equal to it ignoring case, and the loop stops there.
        boolean anyAddress = TextUtils.isEmpty(firstPriorityAddress);
        boolean callByUI = ctx.isCallByUi();
        String host = server.getHost();
        // An empty host stays empty instead of being expanded by getFullHostName.
        String fullHost = !host.isEmpty() ? QCL_QNAPCommonResource.getFullHostName(server) : host;
        VlinkController1_1 vlinkController1_1 = vlinkController;
        QBW_SessionHelper.PortInfo portInfo = QBW_SessionHelper.getPortInfo(ctx, server, vlinkController);
        String internalPort = portInfo.getInternalPort();
        String externalPort = portInfo.getExternalPort();
        QCL_Session session = null;

        // Priority 1 lists local IPs, 7 DDNS names, 2 the external IP, 4 the cloud link on type-1
        // builds only, and 0 the host itself; each item carries that same code as its connect
        // type.
        if (loginFirstPriority == 1) {
            boolean found = false;
            for (Map.Entry<String, String> entry : server.getLocalIP().entrySet()) {
                String localIp = entry.getValue();
                // Local IPs are listed only while the connective type is 2; otherwise none are
                // added and the numeric-host fallback below may apply.
                if (QCL_NetworkCheck.getConnectiveType(mContext) != 2) {
                    continue;
                }
                if (!anyAddress && !firstPriorityAddress.equalsIgnoreCase(localIp)) {
                    continue;
                }

                // With fixed ports the item comes from getConnetItem; with auto port it is built
                // directly with the internal port from getPortInfo.
                if (!server.isUseAutoPort()) {
                    addressList.add(QCL_LoginUtil.getConnetItem(server, fullHost, localIp, true, 1, true));
                } else {
                    addressList.add(new QCL_IPInfoItem(localIp, internalPort, -1, 1, 1, true, false));
                }
                found = true;

                if (!anyAddress) {
                    break;
                }
            }

            // If no local IP was listed and the host is a numeric address, the host itself is
            // tried as the local entry.
            if (!found && QCL_QNAPCommonResource.checkIsNumericAddress(fullHost)) {
                if (!server.isUseAutoPort()) {
                    addressList.add(QCL_LoginUtil.getConnetItem(server, fullHost, fullHost, true, 1, true));
                } else {
                    addressList.add(new QCL_IPInfoItem(fullHost, internalPort, -1, 1, 1, true, false));
                }
            }
        } else if (loginFirstPriority == 7) {
            for (String ddnsItem : server.getDdnsList()) {
                if (!anyAddress && !firstPriorityAddress.equalsIgnoreCase(ddnsItem)) {
                    continue;
                }

                if (!server.isUseAutoPort()) {
                    addressList.add(QCL_LoginUtil.getConnetItem(server, fullHost, ddnsItem, true, 7, false));
                } else {
                    // DDNS and WAN entries use the external port from getPortInfo, unlike local
                    // entries.
                    addressList.add(new QCL_IPInfoItem(ddnsItem, externalPort, -1, 7, 2, true, false));
                }

                if (!anyAddress) {
                    break;
                }
            }
        } else if (loginFirstPriority == 2) {
            if (!server.isUseAutoPort()) {
                addressList.add(QCL_LoginUtil.getConnetItem(server, fullHost, server.getExternalIP(), true, 2, false));
            } else {
                addressList.add(new QCL_IPInfoItem(server.getExternalIP(), externalPort, -1, 2, 2, true, false));
            }
        } else if (loginFirstPriority == 4 && mBuildOemType == 1) {
            // Placeholder address for the cloud link, added only once the cloud session gives a
            // positive mapped port.
            QCL_IPInfoItem cloudLinkItem = new QCL_IPInfoItem("my_qnap_cloud_link", "", -1, 4, 3, true, false);

            DebugLog.logLoginTimeStart("Get Cloud info");
            vlinkController1_1 = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(new QBW_VlinkInfoConfiguration.Builder().setServer(server).setLoginStatusListener(mStatusListener).setContext(mContext).build(), ctx, true);
            DebugLog.logLoginTimeEnd("Get Cloud info");

            // An empty getVlinkInfo result ends the first-priority try.
            if (vlinkController1_1 == null) {
                return null;
            }
            server.setDeviceId(vlinkController1_1.getSearchDeviceId());
            if (ctx.isCancelled()) {
                return null;
            }
            ctx.setVlinkController(vlinkController1_1);

            int intInternalPort = QBW_LoginHelper.getMappedInitPort(server, vlinkController1_1);
            DebugLog.log("connectFirstPriority getMappedInitPort: " + intInternalPort);

            //get the SB info
            if (vlinkController1_1.getCloudDeviceConnectionInfo() != null && vlinkController1_1.getCloudDeviceConnectionInfo().isConnectByQUTK()) {
                DebugLog.logLoginTimeStart("QUTK");
                QCL_CloudLinkConnectInfo connectInfo = CloudAPIController.getInstance().getSession(mContext, vlinkController1_1.getSearchDeviceId(), vlinkController1_1.getAccessToken(), intInternalPort, server.getUniqueID(), callByUI);
                DebugLog.logLoginTimeEnd("QUTK");

                if (connectInfo != null && connectInfo.getMappedPortInt() > 0) {
                    server.setVlinkId(vlinkController1_1.getCloudDeviceConnectionInfo().getVlinkId());
                    server.setMappedLocalPort(connectInfo.getMappedPortInt());
                    server.setMyQNAPcloudLinkVersion(2);
                    server.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());

                    cloudLinkItem.setMyQNAPcloudLinkVersion(2);
                    cloudLinkItem.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());
                    cloudLinkItem.setPort(Integer.toString(connectInfo.getMappedPortInt()));

                    addressList.add(cloudLinkItem);
                }
            }

            // Cloud-link pings get 120 seconds, the same limit putValidAddressToQueue gives
            // cloud-link items.
            waitResponseTime = 120;
        } else if (loginFirstPriority == 0) {
            if (!server.isUseAutoPort()) {
                addressList.add(QCL_LoginUtil.getConnetItem(server, fullHost, fullHost, true, 0, false));
            } else {
                addressList.add(new QCL_IPInfoItem(fullHost, server.getPort(), -1, 0, 1, true, false));
            }
        }

        if (!addressList.isEmpty()) {
            DebugLog.log("0824 connectFirstPriority addressList.size(): " + addressList.size());
            checkIsQNELogin(server, addressList);

            // Addresses are pinged one after another on this thread, not in parallel; the first
            // that answers triggers a login, and a login without a sid moves on to the next
            // address.
            for (QCL_IPInfoItem item : addressList) {
                QBW_CommandResultController ctxTemp = new QBW_CommandResultController();
                DebugLog.log("0824 connectFirstPriority start ping : " + item.getAddress());

                // CUID checks are skipped for first-priority pings.
                QBW_QuickLoginInfo baseInfo = QBW_LoginHelper.checkUrlIsExist(mContext, item, server, waitResponseTime, ctxTemp, true);
                String firmwareVersion = baseInfo.getNasFirmware();
                item.setSupportNewLogin(baseInfo.isSupportNewLogin());

                if (TextUtils.isEmpty(firmwareVersion)) {
                    DebugLog.log("0824 connectFirstPriority ping  fail  >IP:" + item.getAddress());

                    // A redirect or, for servers that have not accepted certificates, an invalid
                    // certificate stops the whole attempt with returnNow; any other failure just
                    // tries the next address.
                    if (QBW_SessionHelper.needRedirect(ctxTemp.getErrorCode())) {
                        updateIpInfo(item, baseInfo, ctxTemp);
                        item.setRedirectIpAddress(baseInfo.getRedirectIpAddress());
                        item.setRedirectPort(baseInfo.getRedirectPort());
                        item.setQNELogin(baseInfo.isQNE());

                        ctx.setReturnNow(true);
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR);
                        ctx.setRedirectIpAddress(item.getRedirectIpAddress());
                        ctx.setRedirectPort(item.getRedirectPort());
                        ctx.setQNE(item.isQNELogin());
                        return new QCL_Session();
                    }

                    if (ctxTemp.getErrorCode() == QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE) {
                        updateIpInfo(item, baseInfo, ctxTemp);
                        if (!server.isSslCertificatePass()) {
                            ctx.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                            DebugLog.log("0824  CERTIFICATE!! :" + item.getAddress());
                            ctx.setReturnNow(true);
                            return new QCL_Session();
                        }
                    }
                    continue;
                }

                DebugLog.log("0824 connectFirstPriority ping success > do login : " + item.getAddress());
                if (!QBW_LoginHelper.NO_FIRMWARE_RETURN.equals(firmwareVersion)) {
                    item.setFirmware(firmwareVersion);
                }
                updateIpInfo(item, baseInfo, ctxTemp);

                // The login receives the whole first-priority list, not only the address that
                // answered.
                session = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext).setServer(server).setVlinkController(vlinkController1_1).setIPInfoList(addressList).setLoginStatusListener(mStatusListener).setCheckUrl(false).setSkipCheckCuid(false).build(), ctx);
                if (session != null) {
                    session.setAPIType(mAuthAPIType);
                    session.setVerifiedPeriod(SystemClock.uptimeMillis());
                }

                QBW_SessionHelper.updateMyqnapcloudlinkVersionType(session, addressList.get(0), ctx);

                if (session != null && !session.getSid().isEmpty()) {
                    QCL_Server sessionServer = session.getServer();

                    if (sessionServer != null) {
                        QBW_ServerController target = new QBW_ServerController(mContext);

                        sessionServer.setTryDefaultPort(false);
                        server.setTryDefaultPort(false);
                        target.updateServerTryDefaultPort(sessionServer.getUniqueID(), false);
                    }

                    QBW_SessionHelper.fillXForwardIpFromCloud(session, ctx.getVlinkController());
                    return session;
                }
            }
        }

        return session;
    }
    
    /**
     * Marks every given item for QNE login when QNE is supported and the server has host type 32;
     * otherwise leaves them unchanged.
     */
    private void checkIsQNELogin(QCL_Server server, ArrayList<QCL_IPInfoItem> tempAddressList) {
        if (mSupportQNELogin && server.isThisHostType(32L)) {
            for (QCL_IPInfoItem itemLogin : tempAddressList) {
                itemLogin.setQNELogin(true);
            }
        }
    }
    
    /**
     * Runs one round: builds and pings the address list, then waits in processQueueTask.
     * forceRefresh is passed on as putValidAddressToQueue's needRedirect argument.
     */
    private QCL_Session getValidSession(QCL_Server server, VlinkController1_1 vlinkController, boolean directOnly, boolean forceRefresh, QBW_CommandResultController ctx, boolean skipCheckCuid){
        QCL_Session session = new QCL_Session();
        int connectiveType = QCL_NetworkCheck.getConnectiveType(mContext);
        int waitResponseTime = 6;

        if (connectiveType == QCL_NetworkCheck.CONNECTIVE_TYPE_3G) {
            waitResponseTime = 12;
        }
        try {
            VlinkController1_1 vlinkController1_1 = vlinkController;
            int totalAddressCount = 1;

            // TV-remote-by-auto servers skip pinging: host and port go straight into the queue
            // with the no-firmware marker and urlStatus 80, the default updateIpInfo writes, and
            // one finished ping is counted so processQueueTask with a total of 1 logs in through
            // it.
            if (server != null && server.isTVRemoteByAuto()) {
                QCL_IPInfoItem item = new QCL_IPInfoItem(server.getHost(), server.getPort(), -1, 1, 1, false, false);
                item.setAddress(server.getHost());
                item.setPort(server.getPort());
                item.setFirmware(QBW_LoginHelper.NO_FIRMWARE_RETURN);
                item.setUrlStatus(80);
                mLoginPriorityQueue.add(item);
                increaseResponseCount();
            }else {
                ArrayList<QCL_IPInfoItem> newIPList;
                if (mBuildOemType == 1) {
                    newIPList = getLoginList(server, vlinkController, directOnly, null, ctx);
                } else {
                    newIPList = getLoginList(server, null, directOnly, null, ctx);
                }

                // The total includes empty entries, which putValidAddressToQueue counts as
                // finished at once.
                totalAddressCount = newIPList.size();
                putValidAddressToQueue(server, newIPList, waitResponseTime, forceRefresh, ctx, new QBW_CommandResultController(), skipCheckCuid);

                if (mBuildOemType == 1 && ctx.getVlinkController() != null && vlinkController1_1 == null) {
                    vlinkController1_1 = ctx.getVlinkController();
                }
            }

            session = processQueueTask(server, vlinkController1_1, connectiveType, waitResponseTime, totalAddressCount, ctx, skipCheckCuid);
            return session;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return session;
    }

    /**
     * Builds the ordered address list for a round: either the variants of one chosen address, or
     * the full list of redirect target, local IPs, host, DDNS names, cloud link and WAN. It stores
     * the current internal and external ports in ctx for checkPortChange, except on the
     * connect-type 8 path, which returns first.
     */
    private ArrayList<QCL_IPInfoItem> getLoginList (QCL_Server server, VlinkController1_1 vlinkController, boolean directOnly, QCL_IPInfoItem singleItem, QBW_CommandResultController ctx){
        VlinkController1_1 vlinkController1_1 = null;
        if (mBuildOemType == 1) {
            vlinkController1_1 = vlinkController;
        }
        
        String internalPort = null;
        String externalPort = null;
        ArrayList<QCL_IPInfoItem> newIPList = new ArrayList<>();

        if(singleItem != null){
            // Connect IP type 8 keeps the given address and port and, with default-port retries on
            // and auto port, adds "443" and "5001" entries unless the port is already that value.
            if(singleItem.getConnectIPType() == 8) {
                QCL_IPInfoItem tempItem = new QCL_IPInfoItem(singleItem.getAddress(), singleItem.getPort(), -1, 1, 1, true, false, singleItem.isLoginDirect());
                newIPList.add(tempItem);

                if(server.getTryDefaultPort() && server.isUseAutoPort()){
                    if(!singleItem.getPort().equalsIgnoreCase("443")){
                        tempItem = new QCL_IPInfoItem(singleItem.getAddress(), "443", -1, 1, 1, true, false, singleItem.isLoginDirect());
                        newIPList.add(tempItem);
                    }

                    if(!singleItem.getPort().equalsIgnoreCase("5001")){
                        tempItem = new QCL_IPInfoItem(singleItem.getAddress(), "5001", -1, 1, 1, true, false, singleItem.isLoginDirect());
                        newIPList.add(tempItem);
                    }
                }

                verifyIsQneDevice(server, singleItem, newIPList);

                return newIPList;
            }
        }

        String fullHost = QCL_QNAPCommonResource.getFullHostName(server);
        QBW_SessionHelper.PortInfo portInfo = QBW_SessionHelper.getPortInfo(ctx, server, vlinkController1_1);
        internalPort = portInfo.getInternalPort();
        externalPort = portInfo.getExternalPort();

        String netprotocalSSL = null;

        // The retry port is only used while default-port retries are on with auto port; it is the
        // SSL-on or SSL-off system port constant by the server's SSL setting.
        if (server.getTryDefaultPort() && server.isUseAutoPort()) {
            if (server.getSSL().equals("1")) {
                netprotocalSSL = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_RETRY;
            } else {
                netprotocalSSL = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_RETRY;
            }
        }

        ctx.setOrgInternalPort(internalPort);
        ctx.setOrgExternalPort(externalPort);

        String vlinkDeviceName = "";
        String deviceNameFromServer = "";

        if (mBuildOemType == 1) {
            deviceNameFromServer = QCL_QNAPCommonResource.getDeviceNameFromServer(server);

            vlinkDeviceName = deviceNameFromServer;
        }

        if (!deviceNameFromServer.isEmpty()) {
            DebugLog.log("0706 ##########get vlinkDeviceName -> " + deviceNameFromServer);
        }

        ArrayList<QCL_IPInfoItem> sortQueueColumn1 = new ArrayList<>();
        ArrayList<QCL_IPInfoItem> sortQueueColumn2 = new ArrayList<>();
        HashMap<String, String> IPHasBeContain = new HashMap<>();
        HashMap<String, String> localIP = new HashMap<>();

        if (singleItem != null) {
            // A redirect target left in ctx by an earlier attempt is listed before the chosen
            // address.
            if (ctx.getRedirectIpAddress() != null && !ctx.getRedirectIpAddress().isEmpty() &&
                    ctx.getRedirectPort() != null && !ctx.getRedirectPort().isEmpty()) {
                QCL_IPInfoItem redirectItem = new QCL_IPInfoItem(ctx.getRedirectIpAddress(), ctx.getRedirectPort(), -1, 1, 1, true, false, singleItem.isLoginDirect());
                sortQueueColumn2.add(redirectItem);
            }

            // With fixed user ports and an address equal to the host name, types 0 and 1 get the
            // user internal port and types 0, 7, 2 and 3 the user external port, so type 0 gets
            // both entries.
            if (server.isUseAutoPort() == false) {
                if (fullHost.equals(singleItem.getAddress())) {
                    ArrayList<QCL_IPInfoItem> tempItemList = new ArrayList<>();

                    if (singleItem.getConnectIPType() == 0 || singleItem.getConnectIPType() == 1) {
                        QCL_IPInfoItem tempItem = new QCL_IPInfoItem(singleItem);
                        tempItem.setPort(server.getUserInputInternalPort());
                        tempItemList.add(tempItem);

                        if (mSupportQNELogin && server.isThisHostType(0L)) {
                            QCL_IPInfoItem tempItemQNE = new QCL_IPInfoItem(tempItem);
                            tempItemQNE.setQNELogin(true);
                            tempItemList.add(tempItemQNE);
                        }
                    }

                    if (singleItem.getConnectIPType() == 0
                            || singleItem.getConnectIPType() == 7
                            || singleItem.getConnectIPType() == 2
                            || singleItem.getConnectIPType() == 3) {

                        QCL_IPInfoItem tempItem = new QCL_IPInfoItem(singleItem);
                        tempItem.setPort(server.getUserInputExternalPort());
                        tempItemList.add(tempItem);

                        if (mSupportQNELogin && server.isThisHostType(0L)) {
                            QCL_IPInfoItem tempItemQNE = new QCL_IPInfoItem(tempItem);
                            tempItemQNE.setQNELogin(true);
                            tempItemList.add(tempItemQNE);
                        }
                    }

                    for(QCL_IPInfoItem itemTmp: tempItemList){
                        if (QBW_SessionHelper.isDuplicateIPInfoItem(sortQueueColumn2, itemTmp) == false) {
                            sortQueueColumn2.add(itemTmp);
                        }
                    }

                } else {
                    // Otherwise port type 1 picks the internal user port and any other the
                    // external one; this writes to the caller's item itself, not a copy.
                    if (singleItem.getPorttype() == 1) {
                        singleItem.setPort(server.getUserInputInternalPort());
                    } else {
                        singleItem.setPort(server.getUserInputExternalPort());
                    }

                    if (QBW_SessionHelper.isDuplicateIPInfoItem(sortQueueColumn2, singleItem) == false) {
                        sortQueueColumn2.add(singleItem);
                    }

                    if(mSupportQNELogin && server.isThisHostType(0L)){
                        QCL_IPInfoItem tempItemQNE = new QCL_IPInfoItem(singleItem);
                        tempItemQNE.setQNELogin(true);
                        if (QBW_SessionHelper.isDuplicateIPInfoItem(sortQueueColumn2, tempItemQNE) == false) {
                            sortQueueColumn2.add(tempItemQNE);
                        }
                    }
                }

                // The fixed-port path returns here without verifyIsQneDevice.
                return sortQueueColumn2;
            } else {
                // With auto port, type 0 is sorted by address: a LAN address gets the internal
                // port and anything else the external one; other types follow their port type.
                if (singleItem.getConnectIPType() == 0){
                    if(QCL_QNAPCommonResource.checkIsLanIP(singleItem.getAddress())){
                        singleItem.setPort(internalPort);
                    }else{
                        singleItem.setPort(externalPort);
                    }
                }else {
                    if (singleItem.getPorttype() == 1) {
                        singleItem.setPort(internalPort);
                    } else {
                        singleItem.setPort(externalPort);
                    }
                }

                if (QBW_SessionHelper.isDuplicateIPInfoItem(sortQueueColumn2, singleItem) == false) {
                    sortQueueColumn2.add(singleItem);
                }

                if(netprotocalSSL != null){
                    QCL_IPInfoItem infoTry = new QCL_IPInfoItem(singleItem.getAddress(), netprotocalSSL, -1, singleItem.getPorttype(), singleItem.getConnectIPType(), singleItem.getOneTry(), singleItem.isUseUserInputPort(), singleItem.isLoginDirect());
                    if (QBW_SessionHelper.isDuplicateIPInfoItem(sortQueueColumn2, infoTry) == false) {
                        sortQueueColumn2.add(infoTry);
                    }
                }
            }

            verifyIsQneDevice(server, singleItem, sortQueueColumn2);

            return sortQueueColumn2;
        }

        // With cloud info in try-all mode for a device-named server, the cloud LAN list replaces
        // the server's local IPs, even with an empty map when the cloud has none, and the first
        // WAN entry becomes its external IP.
        if (vlinkController1_1 != null && server.getConnectMode() == QCL_Server.CONNECT_MODE_TRY_ALL_METHODS && !vlinkDeviceName.isEmpty()) {
            DebugLog.log("getConnectList -> setLocalIP????  should not be happen?!!");
            ArrayList<String> lanIpList = vlinkController1_1.getCloudDeviceConnectionInfo().getLanIpV4List();
            if (lanIpList != null && !lanIpList.isEmpty()) {

                for (int m = 0; m < lanIpList.size(); m++) {
                    localIP.put(String.valueOf(m), lanIpList.get(m));
                }
            }

            server.setLocalIP(localIP);

            String wanIP;
            ArrayList<String> wanIpList = vlinkController1_1.getCloudDeviceConnectionInfo().getWanIpV4List();
            if (wanIpList != null && !wanIpList.isEmpty()) {
                wanIP = wanIpList.get(0);
                server.setExternalIP(wanIP);
            }
        }

        if (ctx.getRedirectIpAddress() != null && !ctx.getRedirectIpAddress().isEmpty() &&
                ctx.getRedirectPort() != null && !ctx.getRedirectPort().isEmpty()) {
            sortQueueColumn1.add(new QCL_IPInfoItem(ctx.getRedirectIpAddress(), ctx.getRedirectPort(), -1, 1, 1, true, false));
            IPHasBeContain.put(ctx.getRedirectIpAddress(), ctx.getRedirectIpAddress());
        }

        if (server.getConnectMode() == QCL_Server.CONNECT_MODE_TRY_ALL_METHODS) {
            //local IP
            if (!localIP.isEmpty()) {
                // IPHasBeContain keeps each local address once, so the server's map below adds
                // only addresses the cloud list did not already give.
                for (Map.Entry<String, String> item : localIP.entrySet()) {
                    if (!IPHasBeContain.containsValue(item.getValue())) {
                        if (server.isUseAutoPort() == false) {
                            sortQueueColumn1.add(QCL_LoginUtil.getConnetItem(server, fullHost, item.getValue(), false, 1, true));
                        } else {
                            sortQueueColumn1.add(new QCL_IPInfoItem(item.getValue(), internalPort, -1, 1, 1, false, false));
                        }
                        IPHasBeContain.put(item.getValue(), item.getValue());
                    }
                }
            }

            if (!server.getLocalIP().isEmpty()) {
                for (Map.Entry<String, String> item : server.getLocalIP().entrySet()) {
                    if (!IPHasBeContain.containsValue(item.getValue())) {
                        if (server.isUseAutoPort() == false) {
                            sortQueueColumn1.add(QCL_LoginUtil.getConnetItem(server, fullHost, item.getValue(), false, 1, true));
                        } else {
                            sortQueueColumn1.add(new QCL_IPInfoItem(item.getValue(), internalPort, -1, 1, 1, false, false));
                        }
                        IPHasBeContain.put(item.getValue(), item.getValue());
                    }
                }
            }
        }

        // The host entry is added only if checkConflict finds no clash with the entries listed so
        // far.
        if (QBW_SessionHelper.checkConflict(sortQueueColumn1, fullHost) == false) {
            boolean portType;
            int connectType;

            // A non-zero duplicate host type is used as the connect type; type 0 classifies the
            // host: a LAN IP is 1 with internal port, a DDNS name 7, a name that is not a device
            // name 2, and a device name 4 with internal port. Duplicate type 1 also means internal
            // port.
            int duplicateType = server.getDuplicateHostInfoType();

            if (duplicateType == 1) {
                portType = true;
            } else {
                portType = false;
            }

            if (duplicateType == 0) {
                if (QCL_QNAPCommonResource.checkIsLanIP(fullHost)) {
                    connectType = 1;
                    portType = true;
                } else if (QCL_QNAPCommonResource.checkIsDDNS(fullHost)) {
                    connectType = 7;
                } else if (QCL_QNAPCommonResource.checkIsDeviceName(fullHost) == false) {
                    connectType = 2;
                } else {
                    connectType = 4;
                    portType = true;
                }
            } else {
                connectType = duplicateType;
            }

            // directOnly keeps only the redirect and local entries unless the host is a LAN
            // address.
            if (directOnly && connectType != 1) {
                return sortQueueColumn1;
            }

            if (connectType == 4) {
                sortQueueColumn1.add(new QCL_IPInfoItem("my_qnap_cloud_link", internalPort, -1, 4, 3, false, false));
            } else {
                // Fixed ports give two host entries: the item from getConnetItem and a copy with
                // the user external port and port type 2.
                if (server.isUseAutoPort() == false) {
                    QCL_IPInfoItem defaultItem = QCL_LoginUtil.getConnetItem(server, fullHost, fullHost, false, connectType, portType);
                    sortQueueColumn1.add(defaultItem);

                    QCL_IPInfoItem item = new QCL_IPInfoItem(defaultItem);
                    item.setPort(server.getUserInputExternalPort());
                    item.setPorttype(2);
                    sortQueueColumn1.add(item);
                } else {
                    QCL_IPInfoItem strDefault = new QCL_IPInfoItem(fullHost, portType ? internalPort : externalPort, -1, connectType, portType ? 1 : 2, false, false);
                    sortQueueColumn1.add(strDefault);
                    
                    if(netprotocalSSL != null){
                        QCL_IPInfoItem infoTry = new QCL_IPInfoItem(strDefault.getAddress(), netprotocalSSL, -1, strDefault.getPorttype(), strDefault.getConnectIPType(), strDefault.getOneTry(), strDefault.isUseUserInputPort());
                        if (QBW_SessionHelper.isDuplicateIPInfoItem(sortQueueColumn1, infoTry) == false) {
                            sortQueueColumn1.add(infoTry);
                        }
                    }
                }
            }
        }

        if (directOnly == false) {
            if (server.getConnectMode() == QCL_Server.CONNECT_MODE_TRY_ALL_METHODS) {
                // DDNS
                for (String ddnsItem : server.getDdnsList()) {
                    // DDNS names that clash with listed entries are left out, as is the WAN
                    // address below.
                    if (QBW_SessionHelper.checkConflict(sortQueueColumn1, ddnsItem) == false) {
                        if (server.isUseAutoPort() == false) {
                            QCL_IPInfoItem defaultItem = QCL_LoginUtil.getConnetItem(server, fullHost, ddnsItem, false, 7, false);
                            sortQueueColumn1.add(defaultItem);
                        } else {
                            QCL_IPInfoItem infoDef = new QCL_IPInfoItem(ddnsItem, externalPort, -1, 7, 2, false, false);
                            sortQueueColumn1.add(infoDef);
                        }
                    }
                }

                // DeviceName
                if (!server.isQGenie()) {
                    if (!vlinkDeviceName.isEmpty()) {
                        sortQueueColumn1.add(new QCL_IPInfoItem("my_qnap_cloud_link", internalPort, -1, 4, 3, false, false));
                    }
                }

                // Wan
                if (!server.getExternalIP().isEmpty() && QBW_SessionHelper.checkConflict(sortQueueColumn1, server.getExternalIP()) == false) {

                    if (server.isUseAutoPort() == false) {
                        QCL_IPInfoItem defaultItem = QCL_LoginUtil.getConnetItem(server, fullHost, server.getExternalIP(), false, 2, false);
                        sortQueueColumn1.add(defaultItem);
                    } else {
                        QCL_IPInfoItem strDefault = new QCL_IPInfoItem(server.getExternalIP(), externalPort, -1, 2, 2, false, false);
                        sortQueueColumn1.add(strDefault);
                    }
                }
            }

            // The final list is the base list followed by a QNE copy of every entry when QNE is
            // supported and the host type is 0; for example, 3 base entries give 6.
            sortQueueColumn2.clear();
            sortQueueColumn2.addAll(sortQueueColumn1);

            if(mSupportQNELogin && server.isThisHostType(0L)){
                for(QCL_IPInfoItem item: sortQueueColumn1) {
                    QCL_IPInfoItem tempItemQNE = new QCL_IPInfoItem(item);
                    tempItemQNE.setQNELogin(true);
                    sortQueueColumn2.add(tempItemQNE);
                }
            }

            DebugLog.log("pingInfo server.getConnectMode() : " + server.getConnectMode());
            DebugLog.log("pingInfo newIPList size : " + sortQueueColumn2.size());

            return sortQueueColumn2;
        }

        return sortQueueColumn1;
    }

    /**
     * Counts one more address whose ping work has finished.
     */
    private void increaseResponseCount() {
        mPingInfo.increasePingFininshCount();
    }

    /**
     * Counts an address whose ping failed for a reason other than redirect or certificate, and
     * separately whether it reported the passive HA role; an exception while reading the role only
     * skips the HA count.
     */
    private void increasePingGenericFailCount(QCL_IPInfoItem item) {
        try {
            mPingInfo.increasePingGenericFailCount();
            if(item.getHAasRole().equalsIgnoreCase(QCL_HA_Status.RESPONSE_VALUE_HA_ROLE_PASSIVE)){
                mPingInfo.increaseHARolePassiveCount();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * The matching item is kept in a list that printInfo reports.
     */
    private void increaseCUIDTheSameCount(QCL_IPInfoItem item) {
        mPingInfo.increaseCuidIsTheSameCount();
        mPingInfo.addCuidTheSameIpInfo(item);
    }

    /**
     * This list goes to ctx together with error 768 when no address matched.
     */
    private void increaseCUIDNotTheSameCount(QCL_IPInfoItem item) {
        mPingInfo.increaseCuidIsNotTheSameCount();
        mPingInfo.addCuidNotTheSameIpInfo(item);
    }
    
    /**
     * Each field is cleared first and then filled from the ping result, so values from an earlier
     * ping of the same item never remain; a null baseInfo leaves them cleared and a null ctx
     * leaves urlStatus 80.
     */
    private void updateIpInfo(QCL_IPInfoItem item, QBW_QuickLoginInfo baseInfo, QBW_CommandResultController ctx){
        if (item == null) {
            return;
        }

        item.setSupportNewLogin(false);
        if (baseInfo != null) {
            if (baseInfo.isSupportNewLogin()) {
                item.setSupportNewLogin(true);
            }
        }

        item.setUrlStatus(80);
        if(ctx != null){
            item.setUrlStatus(ctx.getErrorCode());
        }

        item.setCheckCuidStatus(0);
        if (baseInfo != null) {
            item.setCheckCuidStatus(baseInfo.getCheckCuidStatus());
        }

        item.setCuid("");
        if (baseInfo != null) {
            item.setCuid(baseInfo.getCuid());
        }

        item.setHostName("");
        if (baseInfo != null) {
            item.setHostName(baseInfo.getServerHostName());
        }

        item.setHAasRole("");
        if (baseInfo != null) {
            item.setHAasRole(baseInfo.getHAasRole());
        }
    }

    /**
     * Logs the round's counters before processQueueTask derives error codes from them.
     */
    private void printInfo(){
        try {
            DebugLog.log("pingInfo : PingFininshCount> " + mPingInfo.PingFininshCount);
            DebugLog.log("pingInfo : CuidIsNotTheSameCount> " + mPingInfo.CuidIsNotTheSameCount);
            DebugLog.log("pingInfo : CuidIsTheSameCount> " + mPingInfo.CuidIsTheSameCount);
            DebugLog.log("pingInfo : getCuidTheSameList().size()> "     + mPingInfo.getCuidTheSameList().size());
            DebugLog.log("pingInfo : getCuidNotTheSameList().size()> "     + mPingInfo.getCuidNotTheSameList().size());
            DebugLog.log("pingInfo : haRolePassiveCount> " + mPingInfo.getHARolePassiveCount());
            DebugLog.log("pingInfo : getPingGenericFailCount> " + mPingInfo.getPingGenericFailCount());

        } catch (Exception e){
            DebugLog.log("pingInfo : Exception> " + e.getMessage());

        }
    }

    /**
     * Adds one QNE-marked copy of the chosen address when QNE is supported: for host type 0 with
     * default-port retries and auto port it uses "80", or "443" with SSL; otherwise for host type
     * 32 the server's system port or system SSL port. A duplicate is not added.
     */
    private void verifyIsQneDevice(QCL_Server server, QCL_IPInfoItem singleItem, ArrayList<QCL_IPInfoItem> sortQueueColumn) {
        if (mSupportQNELogin) {
            if ((server.isThisHostType(0L)) && server.getTryDefaultPort() && server.isUseAutoPort()) {
                String natPort = "80";

                if (server.getSSL().equals("1")) {
                    natPort = "443";
                }

                QCL_IPInfoItem tempItem = generateIPInfoItem(natPort, singleItem, true);
                if(QBW_SessionHelper.isDuplicateIPInfoItem(sortQueueColumn, tempItem) == false) {
                    sortQueueColumn.add(tempItem);
                }
            }else{
                if(server.isThisHostType(32L)){
                    String systemPort = server.getSystemPort();

                    if(server.getSSL().equals("1")){
                        systemPort = server.getSystemSSLPort();
                    }

                    QCL_IPInfoItem tempItem = generateIPInfoItem(systemPort, singleItem, true);
                    if(QBW_SessionHelper.isDuplicateIPInfoItem(sortQueueColumn, tempItem) == false) {
                        sortQueueColumn.add(tempItem);
                    }
                }
            }
        }
    }

    /**
     * Copies address, port type, connect type, one-try and user-port flags from singleItem, with
     * the new port and the given QNE flag.
     */
    private QCL_IPInfoItem generateIPInfoItem(String port, QCL_IPInfoItem singleItem, boolean isNLELogin) {
        QCL_IPInfoItem tempItem = new QCL_IPInfoItem(singleItem.getAddress(), port, -1, singleItem.getPorttype(), singleItem.getConnectIPType(), singleItem.getOneTry(), singleItem.isUseUserInputPort());
        tempItem.setQNELogin(isNLELogin);

        return tempItem;
    }

    /*
    The private class for storing the information about pinging the Host.
    */
    private class PingInfo{
        /**
         * This counter is bumped from many ping threads under this object's lock, while
         * processQueueTask reads it on the calling thread.
         */
        private int PingFininshCount = 0;
        /**
         * Counts of addresses whose CUID check reported status 1 (match) or 3 (mismatch).
         */
        private int CuidIsTheSameCount = 0;
        private int CuidIsNotTheSameCount = 0;
        /**
         * Addresses whose ping failed without a redirect or certificate error, and how many of
         * those reported the passive HA role.
         */
        private int pingGenericFailCount = 0;
        private int haRolePassiveCount = 0;

        private ArrayList<QCL_IPInfoItem> cuidIsTheSameIpList = new ArrayList<>();
        private ArrayList<QCL_IPInfoItem> cuidIsNotTheSameIpList = new ArrayList<>();

        /**
         * Zeroes every counter and empties both lists; called from resetPingQueueData and at the
         * end of each processQueueTask.
         */
        public void resetAll(){
            PingFininshCount = 0;
            CuidIsTheSameCount = 0;
            CuidIsNotTheSameCount = 0;
            pingGenericFailCount = 0;
            haRolePassiveCount = 0;

            cuidIsTheSameIpList.clear();
            cuidIsNotTheSameIpList.clear();
        }

        /**
         * Synchronized reads and increments let the ping threads and the queue loop share these
         * counters without lost updates.
         */
        public synchronized int getPingFininshCount() {
            return PingFininshCount;
        }

        public synchronized void increasePingFininshCount() {
            PingFininshCount++;
        }

        public synchronized int getCuidIsTheSameCount() {
            return CuidIsTheSameCount;
        }

        public synchronized void increaseCuidIsTheSameCount() {
            CuidIsTheSameCount++;
        }

        public synchronized int getCuidIsNotTheSameCount() {
            return CuidIsNotTheSameCount;
        }

        public synchronized void increaseCuidIsNotTheSameCount() {
            CuidIsNotTheSameCount++;
        }

        public synchronized int getPingGenericFailCount() {
            return pingGenericFailCount;
        }

        public synchronized void increasePingGenericFailCount() {
            pingGenericFailCount++;
        }

        public synchronized int getHARolePassiveCount() {
            return haRolePassiveCount;
        }

        public synchronized void increaseHARolePassiveCount() {
            haRolePassiveCount++;
        }


        /**
         * A null item is ignored, and the list is recreated if it is null.
         */
        public void addCuidTheSameIpInfo(QCL_IPInfoItem ipInfo){
            if (ipInfo == null) {
                return;
            }
            
            if (cuidIsTheSameIpList == null) {
                cuidIsTheSameIpList = new ArrayList<>();
            }
            cuidIsTheSameIpList.add(ipInfo);
       }

        public void addCuidNotTheSameIpInfo(QCL_IPInfoItem ipInfo){
            if (ipInfo == null) {
                return;
            }

            if (cuidIsNotTheSameIpList == null) {
                cuidIsNotTheSameIpList = new ArrayList<>();
            }

            cuidIsNotTheSameIpList.add(ipInfo);
        }

        /**
         * Returns a copy, so the list handed to ctx keeps its entries after resetAll clears this
         * one.
         */
        public ArrayList<QCL_IPInfoItem> getCuidNotTheSameList() {
            return new ArrayList<>(cuidIsNotTheSameIpList);
        }

        public ArrayList<QCL_IPInfoItem> getCuidTheSameList() {
            return new ArrayList<>(cuidIsTheSameIpList);
        }
    }

}
