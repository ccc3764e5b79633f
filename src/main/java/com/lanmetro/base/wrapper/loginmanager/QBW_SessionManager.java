/*
 * Caches NAS login sessions per server and hands them out. A cached session is reused while it
 * still matches and verifies; otherwise a new login runs. A new login builds an ordered address
 * list (getLoginList) and probes every address at once on worker threads (putValidAddressToQueue
 * and quickLogin). The probes push answering addresses into mLoginPriorityQueue and bump
 * hasResponseAddressCount, while processQueueTask drains the queue and logs in through one address
 * at a time. Successful sessions are stored by sid under a key made from the server's unique ID
 * and station type. init must receive a configuration before the auth API is usable.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Toast;

import com.zendavel.tutkcontroller.TutkTunnelWrapper;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_QuickLoginInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_LoginUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One instance per process through getSingletonObject. Locks are taken in this order: the instance
 * (synchronized acquire methods), then mServerUidToSessionsMap, then one server's sessions map.
 * The probe queue and answer counter are instance fields, reset at the start of each search.
 */
public class QBW_SessionManager {
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "QBW_SessionManager configuration can not be initialized with null";
    /**
     * Result codes returned by the release methods. SUCCESS is also written into ctx as the error
     * code when a cached or moved session is handed back.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int NOT_FOUND = 2;
    public static final int INVALID_PARAM = 3;
    /**
     * 180 seconds. acquireSession hands back a cached session verified less than this long ago
     * without asking the NAS again; older ones go through mAuthAPI.verify.
     */
    public static final int VERIFY_SESSION_INTERVAL_IN_SECONDS = 60 * 3;

    /**
     * Static and shared by every caller. At the default 1 the cloud-link paths run: vlink info
     * lookup, tunnel port mapping and the cloud-link address item. Any other value skips them and
     * builds the address list without a vlink controller.
     */
    private static int buildOemType = 1;
    /**
     * Set through setForceLogin; makes the next acquireSession that reaches a matching cached
     * session drop it and log in again. It is cleared only on the same-domain check or the
     * quick-change search of such a session, so with nothing cached it stays set for a later call.
     */
    private static boolean mForceLogin = false;
    /**
     * Set through setForceSessionVerify; makes the next same-domain cached session be verified
     * with the NAS even inside the 180-second window. It is cleared after that verify or after a
     * quick-change search.
     */
    private static boolean mForceSessionVerify = false;
    /**
     * When true, a cached session whose recorded device IP fails the same-domain check is probed
     * at the server's other addresses with its existing sid instead of being dropped.
     */
    private static boolean mSupportQuickChangeIp = false;

    /**
     * The key comes from getSessiomMapKey (unique ID, plus station type when it is 0 or more), and
     * each value maps sid to session in insertion order. Every scan copies the keys and reverses
     * them, so the most recently stored session is checked first. Entries are created lazily under
     * the outer map's lock, and each inner map is guarded by locking on itself.
     */
    private ConcurrentHashMap<String, LinkedHashMap<String, QCL_Session>> mServerUidToSessionsMap = new ConcurrentHashMap();
    /**
     * Probe threads fill this with addresses that answered, in the order they answered rather than
     * list order, and processQueueTask drains it. It is cleared together with
     * hasResponseAddressCount before and after each search, so answers left by an earlier search
     * are not logged into.
     */
    private ConcurrentLinkedQueue<QCL_IPInfoItem> mLoginPriorityQueue = new ConcurrentLinkedQueue<>();
    /**
     * Counts the probes that have answered, whether they succeeded, failed or threw.
     * processQueueTask compares it with the number of addresses it launched to decide when to stop
     * waiting. Probe threads add to it under mResponseCountLock.
     */
    private volatile int hasResponseAddressCount = 0;
    /**
     * Guards only the increments in addResponseAddressCount. volatile alone would not make the
     * read-add-write from several probe threads atomic.
     */
    private final Object mResponseCountLock = new Object();
    /**
     * Seconds processQueueTask waits for probes: 6 by default, 12 (INTERNET_WAIT_TIME) when the
     * connective type is 3.
     */
    private static final int LAN_WAIT_TIME = 6;
    private static final int INTERNET_WAIT_TIME = LAN_WAIT_TIME * 2;
    /**
     * These replace the two values above when the server has a vlink host name: 360 seconds for
     * connective type 3, else 120. 120 is also the probe timeout given to the cloud-link item.
     */
    private static final int INTERNAL_TUTK_WAIT_TIME = 120; //second
    private static final int INTERNET_TUTK_WAIT_TIME = 360; //second
    /**
     * Created once by getSingletonObject under the class lock.
     */
    private static QBW_SessionManager mThis = null;
    private Context mContext = null;
    private QBW_AuthenticationAPI mAuthAPI = null;
    private QBW_LoginStatusListener mStatusListener = null;
    private QBW_SessionManagerConfiguration mConfiguration = null;
    /**
     * Address items that need the cloud link before they can be probed, collected by
     * putValidAddressToQueue. The first item added starts the one worker thread, which sets up the
     * tunnel and then probes every item in this list.
     */
    private ArrayList<QCL_IPInfoItem> mNeedVlinkItem = new ArrayList<>();
    private static int mReferenceCount = 0;
    /**
     * Holds the result of the last two-step login, starting as an empty session. An early return
     * in createNewSessionTwoStepVerification hands back this earlier value.
     */
    private QCL_Session sessionTwoStep = new QCL_Session();

    /**
     * Creates the instance lazily; the class lock makes concurrent first calls share one object.
     */
    public static synchronized QBW_SessionManager getSingletonObject() {
        if (mThis == null) {
            mThis = new QBW_SessionManager();
        }
        return mThis;
    }

    /**
     * Counts a holder and returns the same instance as getSingletonObject; the count does not
     * affect creation.
     */
    public static synchronized QBW_SessionManager acquireSingletonObject() {
        mReferenceCount++;
        return getSingletonObject();
    }

    public static synchronized void releaseSingletonObject() {
        mReferenceCount--;
    }

    public static void setSupportQuickChangeIp(boolean support) {
        mSupportQuickChangeIp = support;
    }

    /**
     * Only the first non-null configuration is taken; later calls with another one leave the
     * context, auth API and listener unchanged. A null configuration throws even after init.
     */
    public void init(QBW_SessionManagerConfiguration config) {
        if (config == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        if (mConfiguration == null) {
            mConfiguration = config;
            mContext = config.getContext();
            mAuthAPI = config.getAuthAPI();
            mStatusListener = config.getStatusListener();

            QCL_NetworkCheck.networkIsAvailable(mContext);
        }
    }

    /**
     * True once a configuration has been taken. The five-argument acquireSession calls init itself
     * while this is false.
     */
    public boolean isInited() {
        return mConfiguration != null;
    }

    /**
     * Reports whether a stored session matches the server's credentials, SSL setting and server
     * object, without contacting the NAS. Any exception, for example from a null server, is logged
     * and gives false. As a side effect, an empty session map is created for a server seen for the
     * first time.
     */
    public boolean checkSession(QCL_Server server, QBW_CommandResultController ctx) {
        boolean result = false;
        try {
            // throws on a null server before any map entry is created
            server.getUniqueID();
            String key = getSessiomMapKey(server);
            LinkedHashMap<String, QCL_Session> sessions = null;
            QCL_Session foundUserSession = null;
            synchronized (mServerUidToSessionsMap) {
                sessions = mServerUidToSessionsMap.get(key);
                if (sessions == null) {
                    sessions = new LinkedHashMap<String, QCL_Session>();
                    mServerUidToSessionsMap.put(key, sessions);
                }
            }
            // Scanned newest first; the first match ends the search.
            synchronized (sessions) {
                List<String> sessionIds = new ArrayList(sessions.keySet());
                Collections.reverse(sessionIds);
                for (String sid : sessionIds) {
                    QCL_Session s = sessions.get(sid);
                    if (s != null) {
                        if (isUserSessionCreated(server, s)) {
                            foundUserSession = s;
                            break;
                        } else {
                            DebugLog.log("isUserSessionCreated fail");
                        }
                    }
                }
            }
            if (foundUserSession != null) {
                result = true;
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return result;
    }

    /**
     * Logs in through one chosen address item, always making a new login rather than first reusing
     * a cached session. The map entry is made or fetched, the shared probe state is reset and
     * createNewSession runs the login. On success the stored server record is merged and a new
     * QCL_Session built from the newest matching cached session is returned. A null server or any
     * failure gives an empty session, whose sid is empty.
     */
    public synchronized QCL_Session acquireSession(QCL_Server server, QCL_IPInfoItem ipItem, QBW_CommandResultController ctx) {
        String serverUid = "";
        if (server != null) {
            serverUid = server.getUniqueID();
        } else {
            return new QCL_Session();
        }


        try {
            String key = getSessiomMapKey(server);
            LinkedHashMap<String, QCL_Session> sessions = null;
            synchronized (mServerUidToSessionsMap) {
                sessions = mServerUidToSessionsMap.get(key);
                if (sessions == null) {
                    sessions = new LinkedHashMap<String, QCL_Session>();
                    mServerUidToSessionsMap.put(key, sessions);
                }
            }
            // The probe queue and counter are shared by every search, so answers left by an
            // earlier one are dropped before this login starts.
            if (mLoginPriorityQueue != null) {
                mLoginPriorityQueue.clear();
            }
            hasResponseAddressCount = 0;
            QCL_Session result = createNewSession(server, ipItem, sessions, ctx);

            // A null ctx counts as not cancelled. A cancelled call skips saving the server and
            // returns an empty session.
            boolean isCancelled = (ctx != null) ? ctx.isCancelled() : false;
            if (isCancelled == false) {
                QBW_ServerController serverController = new QBW_ServerController(mContext);
                QCL_Server orgServerGT = serverController.getServer(serverUid);
                // The stored record wins for the DDNS list, external IP and cloud name, and for
                // the local IPs only when the caller's list is empty, so saving the caller's
                // object does not wipe what earlier logins learned. Example: the caller has no
                // DDNS and the stored record has one entry, so the caller gets that list before
                // updateServer.
                if (orgServerGT != null && server.equals(orgServerGT)) {
                    if (!orgServerGT.getDdnsList().isEmpty()) {
                        server.setDdnsList(orgServerGT.getDdnsList());
                    }
                    if (!orgServerGT.getExternalIP().equals("")) {
                        server.setExternalIP(orgServerGT.getExternalIP());
                    }
                    if (server.getLocalIP().size() == 0 && orgServerGT.getLocalIP().size() > 0) {
                        server.setLocalIP(orgServerGT.getLocalIP());
                    }
                    if (!orgServerGT.getMycloudnas().equals("")) {
                        server.setMycloudnas(orgServerGT.getMycloudnas());
                    }
                    serverController.updateServer(serverUid, server);
                }
                // Puts the same map back under the key; the entry already exists from the lookup
                // above.
                mServerUidToSessionsMap.put(key, sessions);
                // createNewSession stored the new session under its sid, so the scan below finds
                // it, or a newer matching one, and returns it.
                if (result != null && result.getSid().length() > 0) {

                    synchronized (sessions) {
                        List<String> sessionIds = new ArrayList(sessions.keySet());
                        Collections.reverse(sessionIds);
                        for (String sid : sessionIds) {
                            QCL_Session s = sessions.get(sid);
                            boolean islogin = isUserSessionCreated(server, s);
                            if (islogin == true) {
                                s.setServer(server);
                                if (mContext != null) {
                                    showToastInDebugMode("Login with IP:" + s.getServerHost());
                                    // setPackage keeps the ConnectionChangedAction broadcast
                                    // inside this app; the extra carries the server that was just
                                    // logged in.
                                    Intent intent = new Intent("com.lanmetro.base.ui.ConnectionChangedAction");
                                    intent.setPackage(mContext.getPackageName());
                                    intent.putExtra("qbu connection changed SERVER", server);
                                    mContext.sendBroadcast(intent);
                                }
                                return new QCL_Session(s);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return new QCL_Session();
    }

    public QCL_Session acquireSessionTwoStepVerification(QCL_Server server, QBW_CommandResultController ctx, int verifyRetry) {
        return acquireSessionTwoStepVerification(server, ctx, verifyRetry, null);
    }

    /**
     * The security-login step (QR code, approve or typed code of verify type info.getVerifyType()):
     * the same flow against the last connection address, asking the NAS about the request
     * info.getSessionId(). The answer (authPass, remain, errorCode) comes back in the session's
     * extra info under QBW_SecurityLoginFragment.KEY_SECURITY_LOGIN_INFO.
     */
    public QCL_Session acquireSessionTwoStepVerification(QCL_Server server, QBW_CommandResultController ctx, QBW_SecurityLoginInfo securityLoginInfo) {
        return acquireSessionTwoStepVerification(server, ctx, 0, securityLoginInfo);
    }

    /**
     * Resumes a login through an address the user already confirmed (a direct-login item, after
     * the password page): the same as a login through that one address.
     */
    public QCL_Session continueLogin(QCL_Server server, QCL_IPInfoItem ipItem, QBW_CommandResultController ctx) {
        return acquireSession(server, ipItem, ctx);
    }

    /**
     * Two-step and security logins follow the same outline as the one-address acquireSession, but
     * with no probing and no broadcast. The login goes to the last connection address recorded in
     * ctx, so an earlier login attempt that asked for the extra step must have run on the same
     * ctx.
     */
    private QCL_Session acquireSessionTwoStepVerification(QCL_Server server, QBW_CommandResultController ctx, int verifyRetry, QBW_SecurityLoginInfo securityLoginInfo) {
        String serverUid = "";
        if (server != null) {
            serverUid = server.getUniqueID();
        } else {
            return new QCL_Session();
        }

        try {
            String key = getSessiomMapKey(server);
            LinkedHashMap<String, QCL_Session> sessions = null;
            synchronized (mServerUidToSessionsMap) {
                sessions = mServerUidToSessionsMap.get(key);
                if (sessions == null) {
                    sessions = new LinkedHashMap<String, QCL_Session>();
                    mServerUidToSessionsMap.put(key, sessions);
                }
            }

            // ctx must be non-null: createNewSessionTwoStepVerification reads it before any null
            // check.
            QCL_Session result = createNewSessionTwoStepVerification(server, sessions, ctx, verifyRetry, securityLoginInfo);
            DebugLog.log("newSession = " + result);

            boolean isCancelled = (ctx != null) ? ctx.isCancelled() : false;
            if (isCancelled == false) {
                QBW_ServerController serverController = new QBW_ServerController(mContext);
                QCL_Server orgServerGT = serverController.getServer(serverUid);
                // Same merge of the stored server record as in acquireSession(server, ipItem,
                // ctx).
                if (orgServerGT != null && server.equals(orgServerGT)) {
                    if (!orgServerGT.getDdnsList().isEmpty()) {
                        server.setDdnsList(orgServerGT.getDdnsList());
                    }
                    if (!orgServerGT.getExternalIP().equals("")) {
                        server.setExternalIP(orgServerGT.getExternalIP());
                    }
                    if (server.getLocalIP().size() == 0 && orgServerGT.getLocalIP().size() > 0) {
                        server.setLocalIP(orgServerGT.getLocalIP());
                    }
                    if (!orgServerGT.getMycloudnas().equals("")) {
                        server.setMycloudnas(orgServerGT.getMycloudnas());
                    }
                    serverController.updateServer(serverUid, server);
                }
                mServerUidToSessionsMap.put(key, sessions);
                if (result != null && result.getSid().length() > 0) {

                    synchronized (sessions) {
                        List<String> sessionIds = new ArrayList(sessions.keySet());
                        Collections.reverse(sessionIds);
                        for (String sid : sessionIds) {
                            QCL_Session s = sessions.get(sid);
                            DebugLog.log("isUserSessionCreated = " + isUserSessionCreated(server, s));
                            boolean islogin = isUserSessionCreated(server, s);
                            if (islogin == true) {
                                s.setServer(server);
                                return new QCL_Session(s);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return new QCL_Session();
    }

    /**
     * This overload and the two below call the five-argument acquireSession with no configuration,
     * so they rely on init having been called already. Otherwise init(null) throws inside that
     * call and an empty session is returned.
     */
    public QCL_Session acquireSession(QCL_Server server, QBW_CommandResultController ctx) {
        return acquireSession(server, false, false, ctx, null);
    }

    /**
     * With checkStation true, a cached same-domain session passes only if
     * mAuthAPI.validateStationStatus accepts it.
     */
    public QCL_Session acquireSession(QCL_Server server, QBW_CommandResultController ctx, boolean checkStation) {
        return acquireSession(server, checkStation, false, ctx, null);
    }

    /**
     * bCheckServerOnly is passed on to createNewSession.
     */
    public QCL_Session acquireSession(QCL_Server server, boolean bCheckServerOnly, QBW_CommandResultController ctx) {
        return acquireSession(server, false, bCheckServerOnly, ctx, null);
    }

    /**
     * Main entry point. Cached sessions are tried newest first. In the same domain each is reused
     * within 180 s, verified after that, or dropped. Outside the domain it may be moved to a new
     * address when mSupportQuickChangeIp is set. Failed sessions are removed and createNewSession
     * logs in anew; then the stored server record is merged and the newest matching cached session
     * returned. Calls not made by the UI record analytics. Any exception, including init(null) on
     * an uninitialised manager, yields an empty session.
     */
    public synchronized QCL_Session acquireSession(QCL_Server server, boolean checkStation, boolean bCheckServerOnly, QBW_CommandResultController ctx, QBW_SessionManagerConfiguration config) {
        String serverUid = "";
        try {
            if (!isInited()) {
                init(config);
            }
            if (server != null) {
                // Uptime clock, compared with getVerifiedPeriod(), which moveSessionTo also stamps
                // with SystemClock.uptimeMillis().
                long startMonitorTime = SystemClock.uptimeMillis();
                serverUid = server.getUniqueID();
                boolean checkLocalFirst = true;
                LinkedHashMap<String, QCL_Session> sessions = null;
                String key = getSessiomMapKey(server);
                // Sids that failed the check; they are removed after the scan.
                ArrayList<String> needRemoveSessionIds = new ArrayList<String>();

                // The start time feeds the login analytics below.
                if (ctx != null) {
                    ctx.setStartTime(System.currentTimeMillis());
                }
                synchronized (mServerUidToSessionsMap) {
                    sessions = mServerUidToSessionsMap.get(key);
                    if (sessions == null) {
                        sessions = new LinkedHashMap<String, QCL_Session>();
                        mServerUidToSessionsMap.put(key, sessions);
                    }
                }
                synchronized (sessions) {
                    List<String> sessionIds = new ArrayList(sessions.keySet());
                    Collections.reverse(sessionIds);
                    for (String sid : sessionIds) {
                        QCL_Session s = sessions.get(sid);
                        boolean islogin = false;
                        boolean isGetNewIP = false;
                        // Only sessions that match credentials, SSL and server and have a sid are
                        // considered; others stay in the map untouched.
                        if (s != null && isUserSessionCreated(server, s) && s.getSid().length() > 0) {

                            // Only when QCL_NetworkCheck.sameDomain accepts the device IP recorded
                            // in the session is the cached connection checked in place. Otherwise
                            // the quick-change search may move it.
                            if (QCL_NetworkCheck.sameDomain(s.getDeviceIP())) {
                                if (checkStation) {
                                    islogin = mAuthAPI.validateStationStatus(s, ctx);
                                } else {
                                    islogin = true;
                                }
                                if (islogin) {
                                    // Seconds since the last verification. Example: verified at
                                    // uptime 1,000,000 ms and now 1,100,000 ms gives 100 s, which
                                    // is within 180. The session is then handed back with no
                                    // network call, unless a verify or login was forced.
                                    int passTime = (int) ((long) (startMonitorTime - s.getVerifiedPeriod()) / 1000F);
                                    if (!mForceLogin) {
                                        if (passTime <= VERIFY_SESSION_INTERVAL_IN_SECONDS && !mForceSessionVerify) {
                                            if (ctx != null) {
                                                ctx.setErrorCode(SUCCESS);
                                            }

                                            if (!s.getServerName().equals(server.getName()))
                                                s.setServerName(server.getName());

                                            s.setServer(server);
                                            return new QCL_Session(s);
                                        }
                                        // Past the window, or when a verify was forced, the NAS is
                                        // asked. A refused session falls through to removal below.
                                        islogin = mAuthAPI.verify(s, ctx);
                                        mForceSessionVerify = false;
                                    } else {
                                        // Forced login: the cached session is treated as failed
                                        // and removed, so a new login follows.
                                        islogin = false;
                                    }
                                    mForceLogin = false;
                                }
                            } else {
                                // Without quick IP change, islogin stays false and the session is
                                // simply removed.
                                if (mSupportQuickChangeIp) {
                                    if (!mForceLogin) {
                                        isGetNewIP = searchAvailableIpAndUpdateSession(s, server, ctx);
                                    } else {
                                        isGetNewIP = false;
                                    }
                                    DebugLog.log("180321 - isUserVerified:" + isGetNewIP);
                                    mForceSessionVerify = false;
                                    mForceLogin = false;
                                    islogin = isGetNewIP;
                                }
                            }
                            // Failed sessions are only collected here; they are removed after the
                            // loop.
                            if (!islogin) {
                                needRemoveSessionIds.add(s.getSid());
                            } else {
                                if (ctx != null) {
                                    ctx.setErrorCode(SUCCESS);
                                }
                                if (!s.getServerName().equals(server.getName())) {
                                    s.setServerName(server.getName());
                                }

                                // Marks that the cached session was confirmed against this server.
                                server.setSameNasConfirmSuccess(true);
                                s.setServer(server);

                                return new QCL_Session(s);
                            }
                        }
                    }
                    for (String sid : needRemoveSessionIds) {
                        sessions.remove(sid);
                    }

                    needRemoveSessionIds.clear();
                    // Runs the full new-login search. The scan further down finds its result again
                    // instead of using the return value directly.
                    createNewSession(server, sessions, ctx, bCheckServerOnly);
                }
                // When every address in the connect list is already in the tried list, the tried
                // list is emptied so the next call starts over. Example: connect list [A, B] with
                // tried {A, B} clears it; tried {A} keeps it. An empty connect list also clears
                // it.
                boolean clearHis = true;
                for (String connectionIP : server.getConnectList()) {
                    if (!server.getAlreadytryList().containsValue(connectionIP)) {
                        clearHis = false;
                        break;
                    }
                }
                if (clearHis)
                    server.cleanAlreadyConnectList();

                // checkLocalFirst is never changed, so with a null ctx this is false and the
                // result is still looked up.
                boolean isCancelled = (ctx != null) ? ctx.isCancelled() : (!checkLocalFirst);
                if (isCancelled == false) {
                    QBW_ServerController serverController = new QBW_ServerController(mContext);
                    QCL_Server orgServerGT = serverController.getServer(serverUid);
                    if (orgServerGT != null && server.equals(orgServerGT)) {
                        if (!orgServerGT.getDdnsList().isEmpty()) {
                            server.setDdnsList(orgServerGT.getDdnsList());
                        }
                        if (!orgServerGT.getExternalIP().equals("")) {
                            server.setExternalIP(orgServerGT.getExternalIP());
                        }
                        if (server.getLocalIP().size() == 0 && orgServerGT.getLocalIP().size() > 0) {
                            server.setLocalIP(orgServerGT.getLocalIP());
                        }
                        if (!orgServerGT.getMycloudnas().equals("")) {
                            server.setMycloudnas(orgServerGT.getMycloudnas());
                        }
                        serverController.updateServer(serverUid, server);
                    }
                    mServerUidToSessionsMap.put(key, sessions);
                    synchronized (sessions) {

                        List<String> sessionIds = new ArrayList(sessions.keySet());
                        Collections.reverse(sessionIds);
                        for (String sid : sessionIds) {
                            QCL_Session s = sessions.get(sid);

                            boolean islogin = isUserSessionCreated(server, s);

                            if (islogin == true) {
                                s.setServer(server);
                                // The connection-changed broadcast is sent only when ctx reports
                                // SUCCESS or there is no ctx.
                                if ((ctx == null || ctx.getErrorCode() == SUCCESS) && mContext != null) {
                                    showToastInDebugMode("Login with IP:" + s.getServerHost());
                                    Intent intent = new Intent("com.lanmetro.base.ui.ConnectionChangedAction");
                                    intent.setPackage(mContext.getPackageName());
                                    intent.putExtra("qbu connection changed SERVER", server);
                                    mContext.sendBroadcast(intent);
                                }


                                // Background calls, not made by the UI, log a success record with
                                // connect type, firmware and model.
                                if (ctx != null && !ctx.isCallByUi()) {
                                    QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, ctx.getStartTime(),
                                            QBW_LoginHelper.getConnectType(QCL_PrivacyUtil.getIPConnectType(s.getServerHost())),
                                            "Success", "", server.getUniqueID(), server.isUseAutoPort(),
                                            s.getFirmwareVersion(), s.getServer().getDisplayModelName(), "Background",
                                            server.isSSL(), "", server.getConnectMode());
                                }

                                return new QCL_Session(s);
                            }
                        }
                    }
                }

                // Reached when no matching session was returned. A background call logs a failure,
                // naming Cancel or the error code's text.
                if (ctx != null && ctx.isCallByUi() == false) {
                    QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, ctx.getStartTime(),
                            QBW_LoginHelper.getConnectType(QCL_PrivacyUtil.getIPConnectType(ctx.getLastConnectionIP())),
                            "Failure", ctx.isCancelled() ? "Cancel" : QCL_PrivacyUtil.getLoginErrorResultString(ctx.getErrorCode()),
                            server.getUniqueID(), server.isUseAutoPort(),
                            server.getFWversion(), server.getDisplayModelName(), "Background",
                            server.isSSL(), "", server.getConnectMode());
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return new QCL_Session();
    }

    /**
     * Tries the old session's sid at every known address at once, one VerifySessionTask per
     * address, and waits at most 30 seconds. The first task in list order that verified wins. The
     * old session and the server are updated to that address and a ConnectionChangedAction
     * broadcast is sent. Returns whether any address accepted the sid; a null server gives false.
     */
    private boolean searchAvailableIpAndUpdateSession(QCL_Session oldSession, QCL_Server server, QBW_CommandResultController ctx) throws InterruptedException {
        if (server == null) {
            return false;
        }
        // Local IPs are probed only when the connective type is 2, or when there is no context to
        // ask.
        boolean searchLanFirst = true;
        if (mContext != null) {
            int connectType = QCL_NetworkCheck.getConnectiveType(mContext);
            if (connectType != 2) {
                searchLanFirst = false;
            }
        }

        boolean hasExternalIP = false;
        if (server.getExternalIP() != null && !server.getExternalIP().isEmpty()) {
            hasExternalIP = true;
        }

        boolean hasMycloudnas = false;
        if (server.getMycloudnas() != null && !server.getMycloudnas().isEmpty())
            hasMycloudnas = true;
        boolean isLocalHostOldSession = (oldSession != null &&
                oldSession.getServerHost() != null &&
                oldSession.getServerHost().equalsIgnoreCase("127.0.0.1") &&
                oldSession.getPort() != null &&
                !oldSession.getPort().isEmpty()) ? true : false;

        // The latch count must equal the number of tasks created below. Example: two local IPs on
        // connective type 2, an external IP, no cloud name, one DDNS and a local-tunnel session
        // give 2 + 1 + 0 + 1 + 1 = 5.
        int startProcessCount = 0;
        startProcessCount += (searchLanFirst) ? server.getLocalIP().size() : 0;
        startProcessCount += (hasExternalIP) ? 1 : 0;
        startProcessCount += (hasMycloudnas) ? 1 : 0;
        startProcessCount += server.getDdnsList().size();
        startProcessCount += (isLocalHostOldSession) ? 1 : 0;
        List<VerifySessionTask> verifySessionTaskArrayList = new ArrayList<>();

        CountDownLatch countDownLatch = new CountDownLatch(startProcessCount);

        // The LAN port is requested with isWan false and the WAN port with isWan true.
        int port = getVerifyPort(server, server.getSSL().equals("1"), false);
        int externalPort = getVerifyPort(server, server.getSSL().equals("1"), true);
        if (searchLanFirst && server.getLocalIP() != null) {
            for (Map.Entry<String, String> tempEntry : server.getLocalIP().entrySet()) {
                VerifySessionTask verifyLocalHostTask = new VerifySessionTask(countDownLatch, oldSession, tempEntry.getValue(), port);
                verifySessionTaskArrayList.add(verifyLocalHostTask);
            }
        }
        if (hasExternalIP) {
            verifySessionTaskArrayList.add(new VerifySessionTask(countDownLatch, oldSession, server.getExternalIP(), externalPort));
        }
        if (hasMycloudnas) {
            verifySessionTaskArrayList.add(new VerifySessionTask(countDownLatch, oldSession, server.getMycloudnas(), externalPort));
        }
        if (server.getDdnsList() != null) {
            for (String domain : server.getDdnsList()) {
                verifySessionTaskArrayList.add(new VerifySessionTask(countDownLatch, oldSession, domain, externalPort));
            }
        }
        // A leading colon is stripped, so ":8080" becomes 8080.
        if (isLocalHostOldSession) {
            try {
                String sPort = "";
                if (oldSession.getPort().startsWith(":")) {
                    sPort = oldSession.getPort().substring(1);
                } else {
                    sPort = oldSession.getPort();
                }
                DebugLog.log("ping check cloudlink!!! > " + sPort);
                verifySessionTaskArrayList.add(new VerifySessionTask(countDownLatch, oldSession, oldSession.getServerHost(), Integer.parseInt(sPort)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // An unparsable port creates no task, so its latch count is released here to keep
                // the count equal to the tasks left.
                countDownLatch.countDown();
            }
        }
        // All tasks start only after the list is complete.
        for (int i = 0; i < verifySessionTaskArrayList.size(); i++) {
            verifySessionTaskArrayList.get(i).start();
        }
        // Cancelling ctx interrupts every task, and each interrupt also cancels that task's own
        // controller.
        QBW_CommandResultController.CancelCallback cancelCallback = new QBW_CommandResultController.CancelCallback() {
            @Override
            public void onCancel() {
                DebugLog.log("Cancel all verify session tasks");
                if (verifySessionTaskArrayList != null) {
                    for (int cancelIndex = 0; cancelIndex < verifySessionTaskArrayList.size(); cancelIndex++) {
                        verifySessionTaskArrayList.get(cancelIndex).interrupt();
                    }
                }
            }
        };
        if (ctx != null) {
            ctx.addCancelCallback(cancelCallback);
        }
        long startAwaitTime = System.currentTimeMillis();
        // Returns early when every task has counted down or one has verified, since a verified
        // task releases the whole latch. After 30 seconds the loop below uses whatever has
        // finished.
        countDownLatch.await(30, TimeUnit.SECONDS);
        DebugLog.log("Verifying - countDownLatch is over, size:" + startProcessCount);
        DebugLog.log("180321 - await lock time:" + (System.currentTimeMillis() - startAwaitTime) + ", sid:" + ((oldSession != null) ? oldSession.getSid() : ""));
        boolean isUserVerified = false;
        // List order decides the winner, not finish order: the first verified, non-interrupted
        // task is taken and every other task is interrupted.
        for (int verifyIndex = 0; verifyIndex < verifySessionTaskArrayList.size(); verifyIndex++) {
            VerifySessionTask verifyTask = verifySessionTaskArrayList.get(verifyIndex);
            if (!isUserVerified && verifyTask.isUserVerified() && !verifyTask.isInterrupted()) {
                // The device IP recorded in the session comes from getIPAddress(true), falling
                // back to getIPAddress(false) when that gives an empty string. The next
                // cached-session check passes it to sameDomain.
                String myIp = QBW_NetworkUtil.getIPAddress(true);
                if (myIp.equals("")) {
                    myIp = QBW_NetworkUtil.getIPAddress(false);
                }
                QCL_Session verifiedSession = verifyTask.getVerifiedSession();
                oldSession.setServerHost(verifiedSession.getServerHost());
                oldSession.setPortInt(verifiedSession.getPortInt());
                oldSession.setDeviceIP(myIp);
                server.setLastConnectAddr(verifiedSession.getServerHost());
                server.setLastConnectType(verifyTask.getLastConnectedType());
                isUserVerified = true;

                if (mContext != null) {
                    DebugLog.log("180321 - Get new ip with the same sid: " + oldSession.getServerHost());
                    showToastInDebugMode("Only Change IP to:" + oldSession.getServerHost());
                    Intent intent = new Intent("com.lanmetro.base.ui.ConnectionChangedAction");
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("qbu connection changed SERVER", server);
                    mContext.sendBroadcast(intent);
                }
                if (mAuthAPI != null) {
                    mAuthAPI.updateQDKServerInfo(oldSession);
                }
            } else {
                verifyTask.interrupt();
            }
        }
        // The callback is removed so a later cancel of ctx does not reach these finished tasks.
        verifySessionTaskArrayList.clear();
        if (ctx != null) {
            ctx.removeCancelCallback(cancelCallback);
        }
        return isUserVerified;
    }

    /**
     * Returns the port used to verify a session on LAN or WAN. With manual ports, the user-input
     * external port is returned for WAN and the internal port for LAN. With auto ports, a
     * port of 0 or less falls back to the user-input port. A non-numeric user-input port throws
     * NumberFormatException.
     */
    private int getVerifyPort(QCL_Server server, boolean isHttps, boolean isWan) {
        int port = -1;
        if (!server.isUseAutoPort()) {
            if (isWan) {
                return Integer.parseInt(server.getUserInputExternalPort());
            } else {
                return Integer.parseInt(server.getUserInputInternalPort());
            }
        } else {
            if (isHttps) {
                if (isWan) {
                    if (server.getExternalHttpsPort() > 0) {
                        port = server.getExternalHttpsPort();
                    }
                } else {
                    if (server.getInternalHttpsPort() > 0) {
                        port = server.getInternalHttpsPort();
                    }
                }
            } else {
                if (isWan) {
                    if (server.getExternalHttpPort() > 0) {
                        port = server.getExternalHttpPort();
                    }
                } else {
                    if (server.getInternalHttpPort() > 0) {
                        port = server.getInternalHttpPort();
                    }
                }
            }
        }
        // Example: auto ports, HTTPS, WAN and an external HTTPS port of 0 leave port at -1. The
        // user-input external port, say "8081", is then parsed to 8081.
        if (port <= 0) {
            port = (isWan) ? Integer.parseInt(server.getUserInputExternalPort()) : Integer.parseInt(server.getUserInputInternalPort());
        }
        return port;
    }

    /**
     * Drops one session from the cache without logging it out. The key comes from the session's
     * own server, so a session without one maps to the key "".
     */
    public void removeSession(QCL_Session session) {
        if (session != null) {
            try {
                LinkedHashMap<String, QCL_Session> sessions = mServerUidToSessionsMap.get(getSessiomMapKey(session.getServer()));

                if (sessions != null) {
                    synchronized (sessions) {
                        sessions.remove(session.getSid());
                    }
                    // Puts the same map back; the entry exists already.
                    mServerUidToSessionsMap.put(getSessiomMapKey(session.getServer()), sessions);
                }
            } catch (Exception ex) {
                DebugLog.log(ex);
            }
        }
    }

    /**
     * Drops every cached session of the server without logging out; nothing happens when none are
     * cached.
     */
    public void removeAllSession(QCL_Server server) {
        if (server == null) {
            return;
        }

        try {
            LinkedHashMap<String, QCL_Session> sessions = mServerUidToSessionsMap.get(getSessiomMapKey(server));
            if (sessions == null || sessions.size() == 0) {
                return;
            }
            sessions.clear();

            mServerUidToSessionsMap.remove(getSessiomMapKey(server));
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Empties the whole cache without logging out and always returns SUCCESS. Exceptions are
     * printed, not thrown.
     */
    public int removeAll(QBW_CommandResultController ctx) {
        try {
            Iterator<Map.Entry<String, LinkedHashMap<String, QCL_Session>>> iterator = mServerUidToSessionsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, LinkedHashMap<String, QCL_Session>> en = iterator.next();
                LinkedHashMap<String, QCL_Session> sessions = en.getValue();
                sessions.clear();
            }
            if (mServerUidToSessionsMap != null) {
                mServerUidToSessionsMap.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return SUCCESS;
    }

    /**
     * Logs out one cached session, its qsync sid first when set and then its sid, and removes it;
     * when it was the last one, the server's entry goes too. Returns INVALID_PARAM for a null
     * server, and NOT_FOUND when the server has no sessions or none with that sid. session must be
     * non-null.
     */
    public synchronized int releaseSession(QCL_Server server, QCL_Session session, QBW_CommandResultController ctx) {
        if (server == null) {
            return INVALID_PARAM;
        }
        LinkedHashMap<String, QCL_Session> sessions = mServerUidToSessionsMap.get(getSessiomMapKey(server));
        if (sessions != null && sessions.size() != 0) {
            QCL_Session s = sessions.get(session.getSid());
            if (s == null) {
                return NOT_FOUND;
            }
            // The qsync logout runs before the main logout.
            if (s.getQsyncSid() != null && s.getQsyncSid().length() > 0) {
                mAuthAPI.qsyncLogout(s, ctx);
            }
            if (s.getSid() != null) {
                mAuthAPI.logout(s, ctx);
            }
            sessions.remove(s.getSid());
            if (sessions.size() == 0) {
                mServerUidToSessionsMap.remove(getSessiomMapKey(server));
            }
        } else {
            return NOT_FOUND;
        }
        return SUCCESS;
    }

    /**
     * Logs out every cached session of the server, newest first, then drops the entry. Returns
     * INVALID_PARAM for a null server and NOT_FOUND when none are cached.
     */
    public int releaseAllSessions(QCL_Server server, QBW_CommandResultController ctx) {
        if (server == null) {
            return INVALID_PARAM;
        }
        LinkedHashMap<String, QCL_Session> sessions = mServerUidToSessionsMap.get(getSessiomMapKey(server));
        if (sessions == null || sessions.size() == 0) {
            return NOT_FOUND;
        }

        synchronized (sessions) {
            List<String> sessionIds = new ArrayList(sessions.keySet());
            Collections.reverse(sessionIds);
            for (String sid : sessionIds) {
                QCL_Session s = sessions.get(sid);
                if (s != null && s.getQsyncSid() != null && s.getQsyncSid().length() > 0) {
                    mAuthAPI.qsyncLogout(s, ctx);
                }
                if (s != null && s.getSid() != null && s.getSid().length() > 0) {
                    mAuthAPI.logout(s, ctx);
                }
            }
        }
        sessions.clear();
        mServerUidToSessionsMap.remove(getSessiomMapKey(server));
        return SUCCESS;
    }

    /**
     * Logs out every cached session of every server while holding the outer map lock, so new map
     * entries wait until it ends. Always returns SUCCESS.
     */
    public int releaseAll(QBW_CommandResultController ctx) {
        synchronized (mServerUidToSessionsMap) {
            Iterator<Map.Entry<String, LinkedHashMap<String, QCL_Session>>> iterator = mServerUidToSessionsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, LinkedHashMap<String, QCL_Session>> en = iterator.next();
                LinkedHashMap<String, QCL_Session> sessions = en.getValue();
                synchronized (sessions) {
                    List<String> sessionIds = new ArrayList(sessions.keySet());
                    Collections.reverse(sessionIds);
                    for (String sid : sessionIds) {
                        QCL_Session s = sessions.get(sid);
                        if (s != null && s.getQsyncSid() != null && s.getQsyncSid().length() > 0) {
                            mAuthAPI.qsyncLogout(s, ctx);
                        }
                        if (s != null && s.getSid() != null && s.getSid().length() > 0) {
                            mAuthAPI.logout(s, ctx);
                        }
                    }
                }
                sessions.clear();
            }

        }
        mServerUidToSessionsMap.clear();
        return SUCCESS;
    }

    private boolean isUserSessionCreated(QCL_Server server, QCL_Session session) {
        if (server == null) {
            return false;
        }

        if (session == null) {
            return false;
        }

        String serverUsername = server.getUsername();
        String serverPassword = server.getPassword();

        String sessionUsername = session.getUsername();
        String sessionPassword = session.getPassword();

        if (!serverUsername.equals(sessionUsername)) {
            return false;
        }
        if (!serverPassword.equals(sessionPassword)) {
            return false;
        }
        // Only the two contradicting pairs fail; an SSL value other than "1" or "0" accepts either
        // scheme.
        if (server.getSSL().equals("1") && session.getSSL().equals("http://")) {
            return false;
        }
        if (server.getSSL().equals("0") && session.getSSL().equals("https://")) {
            return false;
        }

        QCL_Server sServer = session.getServer();
        if (sServer == null) {
            return false;
        }
        return server.equals(sServer) ? true : false;
    }

    /**
     * Builds the address list for one chosen item and logs in. With buildOemType 1 and connect-IP
     * type 4, the item is the cloud-link tunnel: vlink info is fetched when ctx has none, and a
     * local tunnel port is mapped and written into the item. Other items go through getLoginList.
     * Several addresses are probed in parallel; a single one is logged in directly. ctx must be
     * non-null on these paths.
     */
    private QCL_Session createNewSession(QCL_Server server, QCL_IPInfoItem item, LinkedHashMap<String, QCL_Session> sessions, QBW_CommandResultController ctx) {
        QCL_Session result = new QCL_Session();
        ArrayList<QCL_IPInfoItem> validAddressQueue = new ArrayList<>();
        if (sessions == null) {
            return result;
        }
        if (buildOemType == 1) {
            String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);
            if (item.getConnectIPType() == 4) {
                // Vlink info is fetched only when ctx has no usable vlink ID and the server has a
                // vlink host name; a null result leaves ctx unchanged.
                if ((ctx.getVlinkController() == null ||
                        ctx.getVlinkController().getCloudDeviceConnectionInfo() == null ||
                        ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().length() <= 0) &&
                        vlinkHostName != null && vlinkHostName.length() > 0) {
                    VlinkController1_1 vlinkControllerTemp = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(
                            new QBW_VlinkInfoConfiguration.Builder()
                                    .setServer(server)
                                    .setLoginStatusListener(mStatusListener)
                                    .setContext(mContext)
                                    .build(), ctx, true);
                    if (vlinkControllerTemp != null)
                        ctx.setVlinkController(vlinkControllerTemp);
                }
                if (ctx.getVlinkController() != null) {
                    server.setDeviceId(ctx.getVlinkController().getSearchDeviceId());
                    // The cloud name from the vlink DDNS list is stored and, when non-empty, saved
                    // to the server record.
                    server.setMyqnapCloudFromCloud(QCL_QNAPCommonResource.getMyqnapcloudFromList(ctx.getVlinkController().getCloudDeviceConnectionInfo().getDdnsList()));
                    QBW_ServerController serverController = new QBW_ServerController(mContext);
                    if (server.getMycloudnas() != null && !server.getMycloudnas().isEmpty()) {
                        serverController.updateServerMyqnapcloudDDNS(server.getUniqueID(), server);
                    }
                }
                QCL_Server orgServer = QBW_CloudLinkInfoManager.getInstance().getServerCloudLinkInfo(server);
                int initPort = QBW_LoginHelper.getMappedInitPort(server, orgServer);
                DebugLog.log("createNewSession2 getMappedInitPort: " + initPort);
                if (ctx.getVlinkController() != null && ctx.getVlinkController().getCloudDeviceConnectionInfo() != null &&
                        ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().length() > 0) {
                    // reconnect and add each take and release the tunnel wrapper once, which keeps
                    // its reference count balanced. add maps the vlink ID and initial port to a
                    // local port. Only a positive port makes the item usable, so a failed mapping
                    // leaves the list empty and an empty session is returned.
                    TutkTunnelWrapper.acquireSingletonObject().reconnect(ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId());
                    TutkTunnelWrapper.releaseSingletonObject();
                    int mappedLocalPort = TutkTunnelWrapper.acquireSingletonObject().add(ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId(), initPort, server.getUniqueID());
                    TutkTunnelWrapper.releaseSingletonObject();

                    if (mappedLocalPort > 0) {
                        server.setVlinkId(ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId());
                        server.setMappedLocalPort(mappedLocalPort);
                        item.setPort(Integer.toString(mappedLocalPort));
                        validAddressQueue.add(item);
                    }
                }

            } else {
                validAddressQueue = getLoginList(server, null, false, item, ctx);
            }
        } else {
            validAddressQueue = getLoginList(server, null, false, item, ctx);
        }
        // No addresses: an empty session is returned and ctx is left untouched.
        if (validAddressQueue.size() == 0) {
            return result;
        }

        boolean isCancelled = (ctx != null) ? ctx.isCancelled() : false;
        if (isCancelled) {
            return result;
        }

        // More than one address: all are probed in parallel and logins follow answer order. The
        // wait is 12 s for connective type 3, else 6 s. The fresh controller passed as
        // ctxForCancel is not cancelled here, so the probes stop through ctx.
        if (validAddressQueue.size() > 1) {
            VlinkController1_1 vlinkControllerTemp = null;
            int timeout = LAN_WAIT_TIME;
            int connectType = QCL_NetworkCheck.getConnectiveType(mContext);
            if (connectType == 3) {
                timeout = INTERNET_WAIT_TIME;
            } else {
                timeout = LAN_WAIT_TIME;
            }
            int searchIPCount = validAddressQueue.size();

            putValidAddressToQueue(server, validAddressQueue, timeout, false, ctx, new QBW_CommandResultController());
            if (buildOemType == 1 &&
                    ctx != null && ctx.getVlinkController() != null)
                vlinkControllerTemp = ctx.getVlinkController();
            result = processQueueTask(server, vlinkControllerTemp, connectType, timeout, searchIPCount, ctx);
        } else {
            DebugLog.log("createNewSession2 QBW_SessionManager.login start");
            if (ctx != null)
                ctx.reset();
            result = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext)
                            .setServer(server)
                            .setIPInfoList(validAddressQueue)
                            .setLoginStatusListener(mStatusListener)
                            .setCheckUrl(false)
                            .build()
                    , ctx);
        }
        // Answers already queued from this search are dropped, and the counter starts again from
        // 0.
        if (mLoginPriorityQueue != null) {
            mLoginPriorityQueue.clear();
        }
        hasResponseAddressCount = 0;
        synchronized (sessions) {
            // After a successful login, tryDefaultPort is turned off on both server objects and in
            // the stored record, so later address lists add no default-port retries.
            if (result != null && result.getSid().length() > 0) {
                QCL_Server orgServer = result.getServer();
                if (orgServer != null) {
                    QBW_ServerController serverController = new QBW_ServerController(mContext);
                    orgServer.setTryDefaultPort(false);
                    server.setTryDefaultPort(false);
                    serverController.updateServerTryDefaultPort(orgServer.getUniqueID(), false);
                }
            }
            DebugLog.log("createNewSession2 QBW_SessionManager.login end");
            // Hard login errors (checkLoginError) and redirect or certificate errors end the login
            // here. convertSpecialErrorcode may turn the last two into a plain connection failure.
            if ((ctx != null && checkLoginError(ctx.getErrorCode())) || checkhttpRequestError(ctx.getErrorCode())) {
                if (ctx != null) {
                    ctx.setErrorCode(convertSpecialErrorcode(server, ctx.getErrorCode()));
                }
                return result; //not search again
            }

            isCancelled = (ctx != null) ? ctx.isCancelled() : false;
            if (isCancelled)
                return result;

            // Error code 13 is carried through: the reset below is skipped, and 13 is written back
            // before the session is stored.
            boolean needReturnSessionWithoutFwViersion = (ctx != null && ctx.getErrorCode() == 13) ? false : true;
            if (result != null && result.getSid().length() > 0) {
                isCancelled = (ctx != null) ? ctx.isCancelled() : false;
                if (isCancelled) {
                    return result;
                }
                // When validNASFWversion accepts the firmware against "4.0.0", a qsync sid is also
                // fetched. ctx is reset to SUCCESS first, unless code 13 is being kept.
                if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", result.getFirmwareVersion()) && needReturnSessionWithoutFwViersion == true) {
                    if (ctx != null) {
                        ctx.reset();
                        ctx.setErrorCode(SUCCESS);
                    }
                    mAuthAPI.getQsyncSid(result, ctx);
                }
                if (needReturnSessionWithoutFwViersion == false)
                    ctx.setErrorCode(13);
                // Stored under its sid, so the caller's scan finds it first.
                sessions.put(result.getSid(), result);
            }
        }
        return result;
    }

    /**
     * Logs in through the single address recorded in ctx as the last connection. A non-null
     * securityLoginInfo selects the security login; otherwise two-step verification runs with
     * verifyRetry. The result replaces sessionTwoStep and, when it has a sid, is stored in the
     * server's session map.
     */
    private QCL_Session createNewSessionTwoStepVerification(QCL_Server server, LinkedHashMap<String, QCL_Session> sessions, QBW_CommandResultController ctx, int verifyRetry, QBW_SecurityLoginInfo securityLoginInfo) {
        DebugLog.log("createNewSessionTwoStepVerification");
        QCL_Session result = sessionTwoStep;
        if (sessions == null) {
            return result;
        }

        // ctx is read before the null checks below, so it must be non-null.
        DebugLog.log("createNewSessionTwoStepVerification ctx.isCancelled() = " + ctx.isCancelled());
        boolean isCancelled = (ctx != null) ? ctx.isCancelled() : false;
        if (isCancelled) {
            return result;
        }

        DebugLog.log("createNewSessionTwoStepVerification QBW_SessionManager.login start");
        if (ctx != null)
            ctx.reset();
        // One item built from the last connection IP, port, IP type and port type kept in ctx.
        ArrayList<QCL_IPInfoItem> methodList = new ArrayList<>();
        methodList.add(new QCL_IPInfoItem(ctx.getLastConnectionIP(), ctx.getLastConnectionPort(), -1,
                ctx.getLastConnectIPType(), ctx.getLastConnectPortType(), true, false));

        synchronized (sessions) {
            QBW_AuthInfo authInfo = new QBW_AuthInfo.Builder(mContext)
                    .setServer(server)
                    .setIPInfoList(methodList)
                    .setLoginStatusListener(mStatusListener)
                    .setCheckUrl(false)
                    .build();
            sessionTwoStep = securityLoginInfo != null
                    ? mAuthAPI.loginWithSecurityLogin(authInfo, securityLoginInfo, ctx)
                    : mAuthAPI.loginTwoStepVerification(authInfo, ctx, verifyRetry);

            DebugLog.log("sessionTwoStep = " + sessionTwoStep);

            DebugLog.log("createNewSession2 QBW_SessionManager.login end");

            // Same tryDefaultPort reset as after the other successful logins.
            if (sessionTwoStep != null && sessionTwoStep.getSid().length() > 0) {
                QCL_Server orgServer = sessionTwoStep.getServer();
                if (orgServer != null) {
                    QBW_ServerController serverController = new QBW_ServerController(mContext);
                    orgServer.setTryDefaultPort(false);
                    server.setTryDefaultPort(false);
                    serverController.updateServerTryDefaultPort(orgServer.getUniqueID(), false);
                }
            }

            // Same stop rules as createNewSession: hard login, redirect and certificate errors
            // return at once with the code converted.
            if (checkLoginError(ctx.getErrorCode()) || checkhttpRequestError(ctx.getErrorCode())) {
                if (ctx != null) {
                    ctx.setErrorCode(convertSpecialErrorcode(server, ctx.getErrorCode()));
                }
                return sessionTwoStep; //not search again
            }

            isCancelled = (ctx != null) ? ctx.isCancelled() : false;
            if (isCancelled)
                return sessionTwoStep;
            // Code 13 is kept through the qsync step, as in createNewSession.
            boolean needReturnSessionWithoutFwViersion = (ctx != null && ctx.getErrorCode() == 13) ? false : true;
            if (sessionTwoStep != null && sessionTwoStep.getSid().length() > 0) {
                isCancelled = (ctx != null) ? ctx.isCancelled() : false;
                if (isCancelled) {
                    return sessionTwoStep;
                }
                if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", sessionTwoStep.getFirmwareVersion()) && needReturnSessionWithoutFwViersion == true) {
                    if (ctx != null) {
                        ctx.reset();
                        ctx.setErrorCode(SUCCESS);
                    }
                    mAuthAPI.getQsyncSid(sessionTwoStep, ctx);
                }
                if (needReturnSessionWithoutFwViersion == false)
                    ctx.setErrorCode(13);
                // Stored under its sid for the caller's scan.
                sessions.put(sessionTwoStep.getSid(), sessionTwoStep);
            }
        }
        return sessionTwoStep;
    }

    /**
     * Logs in once through the connection type remembered as first priority, without probing. Each
     * priority value picks its address and port. 1 uses the local IPs on connective type 2 (else
     * the default host when it is a LAN external IP) with the internal port. 3 uses the cloud
     * name, 7 every DDNS entry and 2 the external IP, all with the external port. 4 uses the
     * cloud-link tunnel, and 0 the default host with server.getPort(). Returns null when no item
     * was added.
     */
    private QCL_Session connectFirstPriority(QCL_Server server, VlinkController1_1 vlinkControllerTemp, ArrayList<QCL_IPInfoItem> validAddressQueue, QBW_CommandResultController ctx) {
        int priority = server.getLoginFirstPriority();
        String defaultHost = server.getHost();

        if (buildOemType == 1 &&
                defaultHost.isEmpty() == false) {
            // With buildOemType 1, a non-empty host is expanded by getFullHostName.
            defaultHost = QCL_QNAPCommonResource.getFullHostName(server);
        }

        QCL_Session result = null;

        VlinkController1_1 vlinkController = vlinkControllerTemp;
        // getPortInfo always returns an object, so both ports come from it.
        PortInfo portInfo = getPortInfo(ctx, server, vlinkController);
        String internalPort = portInfo != null ? portInfo.getInternalPort() : server.getPort();
        String externalPort = portInfo != null ? portInfo.getExternalPort() : server.getPort();

        if (priority == 1) {
            boolean is2StationType = false;
            for (Map.Entry<String, String> ips : server.getLocalIP().entrySet()) {
                String localIp = ips.getValue();
                int connectType = QCL_NetworkCheck.getConnectiveType(mContext);
                if (connectType == 2) {
                    // Manual ports: getConnetItem builds the item from the user-input ports. Auto
                    // ports: the computed internal port with port type 1.
                    if (!server.isUseAutoPort()) {
                        validAddressQueue.add(QCL_LoginUtil.getConnetItem(server, defaultHost, localIp,
                                true, 1, true));
                    } else {
                        validAddressQueue.add(new QCL_IPInfoItem(localIp, internalPort, -1, 1, 1, true, false));
                    }
                    is2StationType = true;
                }
            }
            // No local IP was added (not on connective type 2), so the default host is tried only
            // if checkIsLanExternalIP accepts it.
            if (is2StationType == false) {
                if (QCL_QNAPCommonResource.checkIsLanExternalIP(defaultHost)) {
                    if (!server.isUseAutoPort()) {
                        validAddressQueue.add(QCL_LoginUtil.getConnetItem(server, defaultHost, defaultHost, true, 1, true));
                    } else {
                        validAddressQueue.add(new QCL_IPInfoItem(defaultHost, internalPort, -1, 1, 1, true, false));
                    }
                }
            }
        } else if (priority == 3) {
            if (!server.isUseAutoPort()) {
                // The cloud-name item is typed 3 with buildOemType 1, else 7.
                if (buildOemType == 1) {
                    validAddressQueue.add(QCL_LoginUtil.getConnetItem(server, defaultHost, server.getMycloudnas(),
                            true, 3, false));
                } else {
                    validAddressQueue.add(QCL_LoginUtil.getConnetItem(server, defaultHost, server.getMycloudnas(),
                            true, 7, false));
                }
            } else {
                if (buildOemType == 1) {
                    validAddressQueue.add(new QCL_IPInfoItem(server.getMycloudnas(),
                            externalPort, -1, 3, 2, true, false));
                } else {
                    validAddressQueue.add(new QCL_IPInfoItem(server.getMycloudnas(),
                            externalPort, -1, 7, 2, true, false));
                }
            }
        } else if (priority == 7) {
            for (String ddns : server.getDdnsList()) {
                if (!server.isUseAutoPort()) {
                    validAddressQueue.add(QCL_LoginUtil.getConnetItem(server, defaultHost, ddns,
                            true, 7, false));
                } else {
                    validAddressQueue.add(new QCL_IPInfoItem(ddns, externalPort, -1,
                            7, 2, true, false));
                }
            }
        } else if (priority == 2) {
            if (!server.isUseAutoPort()) {
                validAddressQueue.add(QCL_LoginUtil.getConnetItem(server, defaultHost, server.getExternalIP(),
                        true, 2, false));
            } else {
                validAddressQueue.add(new QCL_IPInfoItem(server.getExternalIP(),
                        externalPort, -1, 2, 2, true, false));
            }
        } else if (priority == 4) {
            if (buildOemType == 1) {
                // Placeholder address for the tunnel. Its port is set to the mapped local port
                // only when mapping succeeds; otherwise the item is added with an empty port.
                QCL_IPInfoItem currentItem = new QCL_IPInfoItem("myQNAPcloud Link", "", -1,
                        4, 3, true, false);
                vlinkController = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(
                        new QBW_VlinkInfoConfiguration.Builder()
                                .setServer(server)
                                .setLoginStatusListener(mStatusListener)
                                .setContext(mContext)
                                .build(), ctx, true);
                // The device ID and cloud name come from the vlink info, and the cloud name is
                // saved to the server record when non-empty.
                if (vlinkController != null) {
                    server.setDeviceId(vlinkController.getSearchDeviceId());
                    if (vlinkController.getCloudDeviceConnectionInfo() != null) {
                        server.setMyqnapCloudFromCloud(QCL_QNAPCommonResource.getMyqnapcloudFromList(vlinkController.getCloudDeviceConnectionInfo().getDdnsList()));
                    }
                    QBW_ServerController serverController = new QBW_ServerController(mContext);
                    if (server.getMycloudnas() != null && !server.getMycloudnas().isEmpty()) {
                        serverController.updateServerMyqnapcloudDDNS(server.getUniqueID(), server);
                    }
                }
                QCL_Server orgServer = QBW_CloudLinkInfoManager.getInstance().getServerCloudLinkInfo(server);
                int initPort = QBW_LoginHelper.getMappedInitPort(server, orgServer);
                DebugLog.log("connectFirstPriority getMappedInitPort: " + initPort);
                if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null && vlinkController.getCloudDeviceConnectionInfo().getVlinkId().length() > 0) {
                    TutkTunnelWrapper.acquireSingletonObject().reconnect(vlinkController.getCloudDeviceConnectionInfo().getVlinkId());
                    TutkTunnelWrapper.releaseSingletonObject();
                    int mappedLocalPort = TutkTunnelWrapper.acquireSingletonObject().add(vlinkController.getCloudDeviceConnectionInfo().getVlinkId(), initPort, server.getUniqueID());
                    TutkTunnelWrapper.releaseSingletonObject();
                    if (mappedLocalPort > 0) {
                        server.setVlinkId(vlinkController.getCloudDeviceConnectionInfo().getVlinkId());
                        server.setMappedLocalPort(mappedLocalPort);
                        currentItem.setPort(Integer.toString(mappedLocalPort));
                    }
                }

                validAddressQueue.add(currentItem);
            }
        } else if (priority == 0) {
            if (!server.isUseAutoPort()) {
                validAddressQueue.add(QCL_LoginUtil.getConnetItem(server, defaultHost, defaultHost,
                        true, 0, false));
            } else {
                validAddressQueue.add(new QCL_IPInfoItem(defaultHost,
                        server.getPort(), -1, 0, 1, true, false));
            }
        }
        // All items go to one login call, which also receives the vlink controller.
        if (validAddressQueue.size() > 0) {
            result = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext)
                            .setServer(server)
                            .setVlinkController(vlinkController)
                            .setIPInfoList(validAddressQueue)
                            .setLoginStatusListener(mStatusListener)
                            .setCheckUrl(false)
                            .build()
                    , ctx);
            // Same tryDefaultPort reset as after the other successful logins.
            if (result != null && result.getSid().length() > 0) {
                QCL_Server orgServer = result.getServer();
                if (orgServer != null) {
                    QBW_ServerController serverController = new QBW_ServerController(mContext);
                    orgServer.setTryDefaultPort(false);
                    server.setTryDefaultPort(false);
                    serverController.updateServerTryDefaultPort(orgServer.getUniqueID(), false);
                }
            }
        }
        return result;
    }

    private QCL_Session createNewSession(QCL_Server server, LinkedHashMap<String, QCL_Session> sessions, QBW_CommandResultController ctx, boolean bCheckServerOnly) {
        QCL_Session result = new QCL_Session();

        // check early cancel
        if (ctx != null) {
            if (ctx.isCancelled()) {
                return result;
            }
        } else {
            // A null ctx is replaced by a fresh controller so the code below can use it freely;
            // the caller never sees its codes.
            ctx = new QBW_CommandResultController();
        }

        if (sessions == null) {
            return result;
        }

        synchronized (sessions) {
            ArrayList<QCL_IPInfoItem> validAddressQueue = new ArrayList<>();
            VlinkController1_1 vlinkController = null;
            if (buildOemType == 1)
                vlinkController = ctx.getVlinkController();
            // Reset under the sessions lock before any probe starts.
            mLoginPriorityQueue.clear();
            hasResponseAddressCount = 0;
            if (server.getAlreadytryList().size() == 0 && server.isRememberLoginFirstPriority()) {
                DebugLog.log("createNewSession - connectFirstPriority");
                result = connectFirstPriority(server, vlinkController, validAddressQueue, ctx);

                // check early cancel
                boolean isCancelled = (ctx != null) ? ctx.isCancelled() : false;
                if (isCancelled) {
                    return result;
                }


                // result is null when connectFirstPriority added no address; the full search below
                // then runs.
                if (result != null && (checkLoginError(ctx.getErrorCode()) || checkhttpRequestError(ctx.getErrorCode()))) {
                    ctx.setErrorCode(convertSpecialErrorcode(server, ctx.getErrorCode()));
                    return result;
                }

                // Code 13 from the first-priority login is kept, as in the other new-session
                // paths.
                boolean needReturnSessionWithoutFwViersion = (ctx != null && ctx.getErrorCode() == 13) ? false : true;
                // check early cancel
                isCancelled = (ctx != null) ? ctx.isCancelled() : false;
                if (isCancelled) {
                    return result;
                }
                if (result != null && result.getSid().length() > 0) {
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", result.getFirmwareVersion())) {
                        if (needReturnSessionWithoutFwViersion == true && ctx != null) {
                            ctx.reset();
                            ctx.setErrorCode(SUCCESS);
                        }
                        mAuthAPI.getQsyncSid(result, ctx);
                    }
                    if (needReturnSessionWithoutFwViersion == false)
                        ctx.setErrorCode(13);
                    sessions.put(result.getSid(), result);
                    return result;
                } else {
                    // A controller that the first-priority attempt stored in ctx is carried into
                    // the full search.
                    if (buildOemType == 1) {
                        if (ctx.getVlinkController() != null && vlinkController == null)
                            vlinkController = ctx.getVlinkController();
                    }
                }
            }

            // check early cancel
            boolean isCancelled = (ctx != null) ? ctx.isCancelled() : false;
            if (isCancelled) {
                return result;
            }

            DebugLog.log("prepareConnectList start");
            if (DebugLog.getEnable() && mStatusListener != null) {
                mStatusListener.notifyConnectionTypeChange("prepare Connect List");
            }
            // Cleared so that retryLogin later sees only the new IPs found during this search.
            ctx.setGetNewIPs(false);
            // Searches every address. The vlink controller may still be null here and is then
            // taken from ctx if the search stores one.
            result = getValidSession(server, vlinkController, false, true, ctx);
            if (mLoginPriorityQueue != null) {
                mLoginPriorityQueue.clear();
            }
            hasResponseAddressCount = 0;
            // processQueueTask sets isReturnNow on cancel, redirect, certificate or hard login
            // error; no retry follows.
            if (ctx != null && ctx.isReturnNow()) {
                return result;
            }
            if (buildOemType == 1) {

                int connectType = QCL_NetworkCheck.getConnectiveType(mContext);
                if (ctx != null && ctx.getVlinkController() != null && vlinkController == null)
                    vlinkController = ctx.getVlinkController();

                if (result != null && result.getSid().length() > 0) {
                    if (connectType == 2 &&
                            server.getLastConnectAddr() != null && !server.getLastConnectAddr().isEmpty() &&
                            server.getLastConnectAddr().equals("127.0.0.1")) {
                        QCL_Session retryResult = retryLogin(server, vlinkController, true, false, ctx);
                        if (ctx != null && ctx.isReturnNow()) {
                            return retryResult;
                        }
                        if (retryResult != null && retryResult.getSid().length() > 0) {
                            result = retryResult;
                        }
                    }

                } else {
                    String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);
                    if (vlinkHostName != null && vlinkHostName.length() > 0) {
                        // Failed first search with a vlink host name: a full second search runs,
                        // and its result is used even when empty.
                        result = retryLogin(server, vlinkController, false, false, ctx);
                        if (ctx != null && ctx.isReturnNow()) {
                            return result;
                        }
                    } else {
                        DebugLog.log("second run no vlinkHostName");
                    }


                }
            }
            DebugLog.log("finish login process ========================================!!!");
            boolean needReturnSessionWithoutFwViersion = (ctx != null && ctx.getErrorCode() == 13) ? false : true;
            if (result != null && result.getSid().length() > 0) {
                // check early cancel
                isCancelled = (ctx != null) ? ctx.isCancelled() : false;
                if (isCancelled) {
                    return result;
                }
                // Same qsync step as above: ctx is reset to SUCCESS unless code 13 was set.
                if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", result.getFirmwareVersion())) {
                    if (needReturnSessionWithoutFwViersion == true && ctx != null) {
                        ctx.reset();
                        ctx.setErrorCode(SUCCESS);
                    }
                    mAuthAPI.getQsyncSid(result, ctx);
                }
                sessions.put(result.getSid(), result);
            }
        }
        return result;
    }

    /**
     * Runs a second getValidSession only when the first search learned something new. That is the
     * case when ctx says new IPs were found, the ports differ from those the first list used, or
     * needTryMyqnapcloudAgain asks for another cloud-name attempt. Otherwise an empty session is
     * returned. Manual ports never count as changed.
     */
    private QCL_Session retryLogin(QCL_Server server, VlinkController1_1 vlinkControllerTemp,
                                   boolean checkLanOnly, boolean checkServerOnly, QBW_CommandResultController ctx) {
        QCL_Session result = new QCL_Session();
        boolean checkPortChanged = false;

        if (server != null && !server.isUseAutoPort()) {
            checkPortChanged = false;
        } else {
            if (buildOemType == 1) {
                checkPortChanged = checkPortChange(server, vlinkControllerTemp, ctx);
            } else {
                checkPortChanged = false;
            }
        }

        boolean checkMyQNAPcloudiP = QCL_QNAPCommonResource.needTryMyqnapcloudAgain(server.getHost(), server.getMycloudnas());
        if (ctx.isGetNewIPs() || checkPortChanged || checkMyQNAPcloudiP) {
            result = getValidSession(server, vlinkControllerTemp,
                    checkLanOnly, checkServerOnly, ctx);

        }
        return result;
    }

    /**
     * Recomputes the current internal and external ports and compares them with the ports
     * getLoginList stored in ctx. With auto ports the vlink ports come first, then the server's
     * HTTPS or HTTP ports, then the user-input ports when the result is 0 or less. Example: ctx
     * holds internal "8080" and the vlink info now reports 8081, so true is returned.
     */
    private boolean checkPortChange(QCL_Server server,
                                    VlinkController1_1 vlinkControllerTemp,
                                    QBW_CommandResultController ctx) {
        boolean portChanged = false;
        String internalPort = server.getPort(), externalPort = server.getPort();
        String userInputInternalPort = internalPort, userInputExternalPort = externalPort;

        if (!server.isUseAutoPort()) {
            userInputInternalPort = server.getUserInputInternalPort();
            userInputExternalPort = server.getUserInputExternalPort();
        } else {
            VlinkController1_1 vlinkController = null;
            if (buildOemType == 1) {
                // With no controller passed in, ctx's controller is used when it has a vlink ID.
                // Otherwise the vlink info is fetched and stored on ctx, even when the fetch gives
                // null.
                if (vlinkControllerTemp == null) {
                    if (ctx.getVlinkController() != null && ctx.getVlinkController().getCloudDeviceConnectionInfo() != null &&
                            ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().length() > 0) {
                        vlinkController = ctx.getVlinkController();
                    } else {
                        VlinkController1_1 vlinkControllerTemp2 = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(
                                new QBW_VlinkInfoConfiguration.Builder()
                                        .setServer(server)
                                        .setLoginStatusListener(mStatusListener)
                                        .setContext(mContext)
                                        .build(), ctx, true);

                        ctx.setVlinkController(vlinkControllerTemp2);
                        vlinkController = ctx.getVlinkController();
                    }
                } else {
                    vlinkController = vlinkControllerTemp;
                }
            }
            if (vlinkController != null) {
                if (server.getSSL().equals("1")) {
                    // SSL servers take the vlink SSL ports, others the plain ones. A vlink port of
                    // 0 or less falls back to the server's stored port of the same kind.
                    int port = vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort();
                    if (port > 0) {
                        externalPort = Integer.toString(port);
                    } else {
                        if (server.getExternalHttpsPort() > 0) {
                            externalPort = Integer.toString(server.getExternalHttpsPort());
                        }
                    }
                    int iport = vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort();
                    if (iport > 0) {
                        internalPort = Integer.toString(iport);
                    } else {
                        if (server.getInternalHttpsPort() > 0) {
                            internalPort = Integer.toString(server.getInternalHttpsPort());
                        }
                    }
                } else {
                    int port = vlinkController.getCloudDeviceConnectionInfo().getExternalPort();
                    if (port > 0) {
                        externalPort = Integer.toString(port);
                    } else {
                        if (server.getExternalHttpPort() > 0) {
                            externalPort = Integer.toString(server.getExternalHttpPort());
                        }
                    }

                    int iport = vlinkController.getCloudDeviceConnectionInfo().getInternalPort();
                    if (iport > 0) {
                        internalPort = Integer.toString(iport);
                    } else {
                        if (server.getInternalHttpPort() > 0) {
                            internalPort = Integer.toString(server.getInternalHttpPort());
                        }
                    }
                }
            } else {
                // No controller: only the server's stored ports replace server.getPort().
                if (server.getSSL().equals("1")) {
                    if (server.getExternalHttpsPort() > 0) {
                        externalPort = Integer.toString(server.getExternalHttpsPort());
                    }
                    if (server.getInternalHttpsPort() > 0) {
                        internalPort = Integer.toString(server.getInternalHttpsPort());
                    }
                } else {
                    if (server.getExternalHttpPort() > 0) {
                        externalPort = Integer.toString(server.getExternalHttpPort());
                    }
                    if (server.getInternalHttpPort() > 0) {
                        internalPort = Integer.toString(server.getInternalHttpPort());
                    }
                }
            }
            // A non-numeric port throws NumberFormatException.
            userInputInternalPort = (Integer.parseInt(internalPort) > 0) ? internalPort : server.getUserInputInternalPort();
            userInputExternalPort = (Integer.parseInt(externalPort) > 0) ? externalPort : server.getUserInputExternalPort();
        }
        portChanged = (userInputInternalPort.equals(ctx.getOrgInternalPort())) ? false : true;
        portChanged |= (!userInputExternalPort.equals(ctx.getOrgExternalPort())) ? true : false;
        return portChanged;
    }

    /**
     * Builds the address list, launches the probes and waits for logins through processQueueTask.
     * A TV-remote-by-auto server skips probing: its host and port go straight into the queue as an
     * already answered item, counted as one answer out of one. Exceptions are logged and give an
     * empty session.
     */
    private QCL_Session getValidSession(QCL_Server server, VlinkController1_1 vlinkControllerTemp,
                                        boolean checkLanOnly, boolean checkServerOnly, QBW_CommandResultController ctx) {
        QCL_Session result = new QCL_Session();
        // 6 s, or 12 s for connective type 3; processQueueTask may extend it for tunnel hosts.
        int timeout = LAN_WAIT_TIME;
        VlinkController1_1 vlinkController = vlinkControllerTemp;
        int connectType = QCL_NetworkCheck.getConnectiveType(mContext);
        if (connectType == 3) {
            timeout = INTERNET_WAIT_TIME;
        } else {
            timeout = LAN_WAIT_TIME;
        }
        try {
            int searchIPCount = 0;
            if (server != null && server.isTVRemoteByAuto()) {
                QCL_IPInfoItem itemTemp = new QCL_IPInfoItem(server.getHost(), server.getPort(),
                        -1, 1, 1, false, false);
                itemTemp.setAddress(server.getHost());
                itemTemp.setPort(server.getPort());
                // Marked as answered without firmware and with URL status 80, the same marks
                // putValidAddressToQueue gives a ready cloud-link item.
                itemTemp.setFirmware(QBW_LoginHelper.NO_FIRMWARE_RETURN);
                itemTemp.setUrlStatus(80);
                mLoginPriorityQueue.add(itemTemp);
                searchIPCount = 1;
                hasResponseAddressCount++;
            } else {
                ArrayList<QCL_IPInfoItem> validAddressQueue = new ArrayList<QCL_IPInfoItem>();
                if (buildOemType == 1) {
                    validAddressQueue = getLoginList(server, vlinkControllerTemp, checkLanOnly, null, ctx);
                } else {
                    validAddressQueue = getLoginList(server, null, checkLanOnly, null, ctx);
                }
                // searchIPCount is the number of answers processQueueTask waits for. Each listed
                // item is expected to add one: a finished probe, a skipped empty address, or a
                // tunnel item handled without probing.
                searchIPCount = validAddressQueue.size();
                putValidAddressToQueue(server, validAddressQueue, timeout, checkServerOnly, ctx, new QBW_CommandResultController());
                // The tunnel worker may set ctx's controller later; processQueueTask picks it up
                // again for each item.
                if (buildOemType == 1 &&
                        ctx != null && ctx.getVlinkController() != null && vlinkControllerTemp == null) {
                    vlinkController = ctx.getVlinkController();
                }
            }
            result = processQueueTask(server, vlinkController, connectType, timeout, searchIPCount, ctx);
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return result;
    }

    /**
     * Drains mLoginPriorityQueue, logging in through one answered address at a time. It stops when
     * a login gives a sid, a stop condition is met, or the wait ends. A redirect or certificate
     * answer, or a hard login error, stops the search with ctx.setReturnNow(true). The wait covers
     * the whole loop, logins included. Returns an empty session when nothing succeeded; exceptions
     * are printed.
     */
    private QCL_Session processQueueTask(QCL_Server server, VlinkController1_1 vlink,
                                         int connectType, int timeout, int searchIPCount, QBW_CommandResultController ctx) {
        QCL_Session result = new QCL_Session();
        try {
            Date cur_date = new Date();
            // check early cancel
            boolean isCancelled = (ctx != null) ? ctx.isCancelled() : false;
            if (isCancelled) {
                ctx.setReturnNow(true);
                return result;
            }
            if (ctx != null) {
                ctx.reset();
            }
            DebugLog.log("QBW_SessionManager. start check queue -> ");
            VlinkController1_1 vlinkController = vlink;
            int processTimeWaitCount = timeout;
            String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);
            if (vlinkHostName != null && vlinkHostName.isEmpty() == false) {
                // cloud link tunnels need a longer wait
                if (connectType == 3) {
                    processTimeWaitCount = INTERNET_TUTK_WAIT_TIME;
                } else {
                    processTimeWaitCount = INTERNAL_TUTK_WAIT_TIME;
                }
            }
            // 1 keeps the loop running; it is set to 0 when the wait ends.
            int processTime = 1;

            while (processTime == 1) {
                isCancelled = (ctx != null) ? ctx.isCancelled() : false;
                if (isCancelled) {
                    ctx.setReturnNow(true);
                    return result;
                }
                if (!mLoginPriorityQueue.isEmpty()) {
                    ArrayList<QCL_IPInfoItem> validAddressQueueTemp = new ArrayList<QCL_IPInfoItem>();
                    QCL_Session result2 = new QCL_Session();
                    // The queue may be empty again by the time poll runs; a null item just loops
                    // again.
                    QCL_IPInfoItem itemTemp = mLoginPriorityQueue.poll();
                    if (itemTemp == null) {
                        continue;
                    }
                    // A redirect answer stops the search and hands its target to the caller
                    // through ctx, with the SSL redirect error.
                    if (needRedirect(itemTemp.getUrlStatus())) {
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR);
                        DebugLog.log("0824  Redirect!! :" + itemTemp.getAddress());
                        ctx.setReturnNow(true);
                        ctx.setRedirectIpAddress(itemTemp.getRedirectIpAddress());
                        ctx.setRedirectPort(itemTemp.getRedirectPort());
                        return result2;
                    }
                    // An invalid certificate status is ignored when the certificate was already
                    // accepted. Otherwise it stops with the certificate error.
                    if (itemTemp.getUrlStatus() == QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE) {
                        if (server.isSslCertificatePass()) {
                            continue;
                        }
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                        DebugLog.log("0824  CERTIFICATE!! :" + itemTemp.getAddress());
                        ctx.setReturnNow(true);
                        return result2;
                    }
                    // Addresses marked to be skipped are dropped without a login.
                    if (itemTemp.getUrlStatus() == QCL_LoginResult.URL_STATUS_FAIL_SKIP) {
                        continue;
                    }
                    // Each login gets a one-item list, so mAuthAPI.login tries just this address.
                    validAddressQueueTemp.add(itemTemp);

                    if (buildOemType == 1 &&
                            ctx != null && ctx.getVlinkController() != null && vlinkController == null) {
                        vlinkController = ctx.getVlinkController();
                    }
                    DebugLog.log("0824 ****************");
                    DebugLog.log("0824 QBW_SessionManager. login start by : " + itemTemp.getAddress());
                    if (buildOemType == 1) {
                        // buildOemType 1 passes the vlink controller to the login; any other value
                        // passes null.
                        result2 = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext)
                                        .setServer(server)
                                        .setIPInfoList(validAddressQueueTemp)
                                        .setLoginStatusListener(mStatusListener)
                                        .setVlinkController(vlinkController)
                                        .setCheckUrl(false)
                                        .build()
                                , ctx);

                    } else {
                        result2 = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext)
                                        .setServer(server)
                                        .setIPInfoList(validAddressQueueTemp)
                                        .setLoginStatusListener(mStatusListener)
                                        .setVlinkController(null)
                                        .setCheckUrl(false)
                                        .build()
                                , ctx);
                    }
                    // Same tryDefaultPort reset as after the other successful logins.
                    if (result2 != null && result2.getSid().length() > 0) {
                        QCL_Server orgServer = result2.getServer();
                        if (orgServer != null) {
                            QBW_ServerController serverController = new QBW_ServerController(mContext);
                            orgServer.setTryDefaultPort(false);
                            server.setTryDefaultPort(false);
                            serverController.updateServerTryDefaultPort(orgServer.getUniqueID(), false);
                        }
                    }
                    DebugLog.log("0824 QBW_SessionManager.login end by : " + itemTemp.getAddress());
                    DebugLog.log("0824 ****************");
                    // check early cancel
                    isCancelled = (ctx != null) ? ctx.isCancelled() : false;
                    if (isCancelled) {
                        ctx.setReturnNow(true);
                        return result2;
                    }
                    // A hard login error ends the whole search; other failures move on to the next
                    // answered address.
                    if (result2 != null && checkLoginError(ctx.getErrorCode())) {
                        DebugLog.log("0824 QBW_SessionManager.login false get error code return, errorCode:" + ctx.getErrorCode());
                        ctx.setReturnNow(true);
                        return result2;
                    }
                    if (result2 != null && result2.getSid().length() > 0) {
                        return result2;
                    }
                }
                Date now_date = new Date();
                long timeUse = now_date.getTime() - cur_date.getTime();
                // Milliseconds. Example: a timeout of 6 gives 6001 ms.
                int waitTime = processTimeWaitCount * 1000 + 1;
                // keep waiting while login continues or some addresses have not answered yet
                boolean needWait = (ctx != null && ctx.isContinueLogin() && !mLoginPriorityQueue.isEmpty()) ? true : false;
                if (needWait == false) {
                    // Also waits while time remains and the answer count has not passed
                    // searchIPCount.
                    needWait = (timeUse < waitTime && hasResponseAddressCount <= searchIPCount) ? true : false;
                }

                if (needWait) {
                    // Once every probe has answered, the count is pushed one past searchIPCount,
                    // so the next check ends the loop unless login continuation keeps it going.
                    // Example: with 3 addresses all answered, 3 ≤ 3 waits and bumps the count to
                    // 4. The next pass tries one more queued item if there is one, and then 4 > 3
                    // stops.
                    if (hasResponseAddressCount == searchIPCount) {
                        hasResponseAddressCount += 1;
                    }
                    // Idles only while nothing is queued: a 50 ms sleep plus a preparing status to
                    // the listener.
                    if (mLoginPriorityQueue.isEmpty()) {
                        SystemClock.sleep(50);
                        if (mStatusListener != null) {
                            mStatusListener.notifyConnectionTypeChange(mContext.getString(R.string.preparing));
                        }
                    }

                } else {
                    DebugLog.log("0824 timeput : processTime> " + waitTime);
                    DebugLog.log("0824 timeput : processTimeWaitCount> " + waitTime);
                    processTime = 0;
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Starts one probe thread per address, each running quickLogin, which queues answering
     * addresses and counts an answer. Empty addresses are counted at once. With buildOemType 1,
     * the cloud-link item (type 4) and cloud-name items under auto ports (type 3) wait for the
     * tunnel instead. The first such item starts a worker that fetches vlink info, may replace the
     * server's local IPs, maps the tunnel port and then probes every collected item. Returns
     * without waiting for any thread.
     */
    private void putValidAddressToQueue(QCL_Server server, ArrayList<QCL_IPInfoItem> validAddressQueue, int timeout, boolean checkServerOnly, QBW_CommandResultController ctx, QBW_CommandResultController ctxForCancel) {
        if (server == null) {
            return;
        }
        try {
            server.getSSL().equals("1");
            // Emptied per call. The worker started for the first item reads this list later, at
            // its probing step, so it includes every item added by then.
            mNeedVlinkItem.clear();
            DebugLog.log("0824 QBW_SessionManager. start ping-----> " + " address count: " + validAddressQueue.size());
            for (int i = 0; i < validAddressQueue.size(); i++) {
                final int timeOutTemp = timeout;
                final QCL_IPInfoItem itemTemp = validAddressQueue.get(i);
                if (itemTemp != null && !itemTemp.getAddress().isEmpty()) {
                    DebugLog.log("0824 putValidAddressToQueue. index  : " + i + " , address : " + itemTemp.getAddress());
                    if (buildOemType == 1) {
                        if ((itemTemp.getConnectIPType() == 3 && server.isUseAutoPort()) ||
                                itemTemp.getConnectIPType() == 4) {
                            mNeedVlinkItem.add(itemTemp);
                            // Only the first collected item starts the worker; later ones are just
                            // added to the list.
                            if (mNeedVlinkItem.size() == 1) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            boolean isCancelled;
                                            QBW_CommandResultController ctxTemp = new QBW_CommandResultController();
                                            DebugLog.log("0824 putValidAddressToQueue. TUTK >new VlinkController");
                                            // The cloud name before the vlink lookup, kept to see
                                            // below whether the lookup changed it.
                                            String mycloudnasOrg = server.getMycloudnas();
                                            // A controller already in ctx with a vlink ID is
                                            // reused. Otherwise the vlink info is fetched with its
                                            // own controller and stored on ctx.
                                            if (ctx.getVlinkController() != null && ctx.getVlinkController().getCloudDeviceConnectionInfo() != null &&
                                                    ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().length() > 0) {
                                                DebugLog.log("0824 putValidAddressToQueue. ctx.getVlinkController() != null  1");
                                            } else {
                                                VlinkController1_1 vlinkControllerTemp = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(
                                                        new QBW_VlinkInfoConfiguration.Builder()
                                                                .setServer(server)
                                                                .setLoginStatusListener(mStatusListener)
                                                                .setContext(mContext)
                                                                .build(), ctxTemp, true);
                                                ctx.setVlinkController(vlinkControllerTemp);
                                                if (ctx.getVlinkController() == null) {
                                                    DebugLog.log("0824 putValidAddressToQueue. TUTK >ctx.getVlinkController() == null?????");
                                                }

                                                if (ctxTemp.getVlinkController() != null) {
                                                    DebugLog.log("0824 putValidAddressToQueue. TUTK >ctxTemp.getVlinkController() != null");
                                                    ctx.setVlinkController(ctxTemp.getVlinkController());
                                                }
                                                if (ctx.getVlinkController() != null) {
                                                    server.setMyqnapCloudFromCloud(QCL_QNAPCommonResource.getMyqnapcloudFromList(ctx.getVlinkController().getCloudDeviceConnectionInfo().getDdnsList()));
                                                    QBW_ServerController serverController = new QBW_ServerController(mContext);
                                                    if (server.getMycloudnas() != null && !server.getMycloudnas().isEmpty()) {
                                                        serverController.updateServerMyqnapcloudDDNS(server.getUniqueID(), server);
                                                    }
                                                }
                                            }
                                            // If ctx is cancelled or already told to return, it is
                                            // marked and the worker stops; a cancelled
                                            // ctxForCancel stops it silently. The same two checks
                                            // repeat before each costly step.
                                            isCancelled = (ctx != null) ? (ctx.isCancelled() || ctx.isReturnNow()) : false;
                                            if (isCancelled) {
                                                ctx.setReturnNow(true);
                                                return;
                                            }
                                            isCancelled = (ctxForCancel != null) ? ctxForCancel.isCancelled() : false;
                                            if (isCancelled) {
                                                return;
                                            }
                                            VlinkController1_1 vlinkController = ctx.getVlinkController();
                                            boolean needConnect = false;
                                            if (vlinkController != null) {
                                                VlinkController1_1 vlink = ctx.getVlinkController();
                                                String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);

                                                HashMap<String, String> lanIPs = new HashMap<String, String>();
                                                if (vlinkHostName != null && vlinkHostName.length() > 0) {

                                                    if (vlink != null) {
                                                        ArrayList<String> lanIpV4List = vlink.getCloudDeviceConnectionInfo().getLanIpV4List();
                                                        if (lanIpV4List != null && lanIpV4List.size() > 0) {
                                                            for (int m = 0; m < lanIpV4List.size(); m++) {
                                                                lanIPs.put(String.valueOf(m), lanIpV4List.get(m));
                                                            }
                                                        }
                                                        boolean isSame = true;
                                                        if (lanIPs.size() > 0) {
                                                            isSame = false;
                                                            for (Map.Entry<String, String> ip : lanIPs.entrySet()) {
                                                                isSame = false;
                                                                for (Map.Entry<String, String> tempEntry : server.getLocalIP().entrySet()) {
                                                                    if (tempEntry.getValue().equals(ip.getValue())) {
                                                                        isSame = true;
                                                                        break;
                                                                    }
                                                                }
                                                                if (isSame == false)
                                                                    break;
                                                            }
                                                        }
                                                        if (isSame == false) {
                                                            server.setLocalIP(lanIPs);
                                                            ctx.setGetNewIPs(true);
                                                            DebugLog.log("0824 putValidAddressToQueue. TUTK > ~~~~~ new ip get!!!!!");
                                                        }
                                                    }
                                                    String mycloudnas = server.getMycloudnas();
                                                    // A cloud name that appeared or changed during the
                                                    // lookup also flags new IPs.
                                                    if (mycloudnas != null && !mycloudnas.isEmpty() && mycloudnas.equalsIgnoreCase(mycloudnasOrg) == false) {
                                                        ctx.setGetNewIPs(true);
                                                    }
                                                    isCancelled = (ctx != null) ? (ctx.isCancelled() || ctx.isReturnNow()) : false;
                                                    if (isCancelled) {
                                                        ctx.setReturnNow(true);
                                                        return;
                                                    }
                                                    isCancelled = (ctxForCancel != null) ? ctxForCancel.isCancelled() : false;
                                                    if (isCancelled) {
                                                        return;
                                                    }
                                                    // The device ID from the vlink search is stored
                                                    // before mapping.
                                                    server.setDeviceId(vlink.getSearchDeviceId());
                                                    DebugLog.log("0824 putValidAddressToQueue. TUTK  get mapped port!!!!");
                                                    QCL_Server orgServer = QBW_CloudLinkInfoManager.getInstance().getServerCloudLinkInfo(server);
                                                    int initPort = QBW_LoginHelper.getMappedInitPort(server, orgServer);
                                                    // reconnect, then add, each with its own acquire and
                                                    // release, as in createNewSession; a positive mapped
                                                    // port is stored on the server. needConnect becomes
                                                    // true only when there is no controller or no vlink
                                                    // ID.
                                                    if (vlink != null && vlink.getCloudDeviceConnectionInfo().getVlinkId().length() > 0) {
                                                        TutkTunnelWrapper.acquireSingletonObject().reconnect(vlink.getCloudDeviceConnectionInfo().getVlinkId());
                                                        TutkTunnelWrapper.releaseSingletonObject();
                                                        int mappedLocalPort = TutkTunnelWrapper.acquireSingletonObject().add(vlink.getCloudDeviceConnectionInfo().getVlinkId(), initPort, server.getUniqueID());
                                                        DebugLog.log("0824 putValidAddressToQueue.mappedLocalPort >" + mappedLocalPort);
                                                        TutkTunnelWrapper.releaseSingletonObject();
                                                        if (mappedLocalPort > 0 && server != null) {
                                                            server.setVlinkId(vlink.getCloudDeviceConnectionInfo().getVlinkId());
                                                            server.setMappedLocalPort(mappedLocalPort);
                                                        }
                                                        needConnect = false;
                                                    } else {
                                                        needConnect = true;
                                                    }

                                                }
                                            } else {
                                                needConnect = true;
                                            }
                                            isCancelled = (ctx != null) ? (ctx.isCancelled() || ctx.isReturnNow()) : false;
                                            if (isCancelled) {
                                                ctx.setReturnNow(true);
                                                return;
                                            }
                                            isCancelled = (ctxForCancel != null) ? ctxForCancel.isCancelled() : false;
                                            if (isCancelled) {
                                                return;
                                            }
                                            DebugLog.log("0824 putValidAddressToQueue. TUTK  prepare ready!!!!!");
                                            DebugLog.log("0824 putValidAddressToQueue. mNeedVlinkItem.size() :" + mNeedVlinkItem.size());
                                            for (int j = 0; j < mNeedVlinkItem.size(); j++) {
                                                final QCL_IPInfoItem itemVlink = mNeedVlinkItem.get(j);
                                                if (itemVlink != null && itemVlink.getAddress() != null && !itemVlink.getAddress().isEmpty()) {
                                                    // The tunnel placeholder without a tunnel is counted
                                                    // as answered but never queued. With the certificate
                                                    // already accepted, it is queued at the mapped port
                                                    // without probing. Every other item is probed on its
                                                    // own thread.
                                                    if (itemVlink.getAddress().equals("myQNAPcloud Link") && needConnect == true) {
                                                        addResponseAddressCount();
                                                    } else if (itemVlink.getAddress().equals("myQNAPcloud Link") && server.isSslCertificatePass()) {
                                                        itemVlink.setPort(Integer.toString(server.getMappedLocalPort()));
                                                        itemVlink.setFirmware(QBW_LoginHelper.NO_FIRMWARE_RETURN);
                                                        itemVlink.setUrlStatus(80);
                                                        mLoginPriorityQueue.add(itemVlink);
                                                        addResponseAddressCount();
                                                    } else {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                int timeoutNew = timeOutTemp;
                                                                if (itemVlink.getAddress().equals("myQNAPcloud Link")) {
                                                                    if (server != null && server.getMappedLocalPort() != -1) {
                                                                        itemVlink.setPort(Integer.toString(server.getMappedLocalPort()));
                                                                    }
                                                                    // The tunnel item is probed at the mapped local port
                                                                    // with the 120-second tunnel timeout.
                                                                    timeoutNew = INTERNAL_TUTK_WAIT_TIME;
                                                                } else {
                                                                    // Cloud-name items take the external port, SSL or
                                                                    // plain, from the vlink info when it is positive.
                                                                    if (ctx.getVlinkController() != null && ctx.getVlinkController().getCloudDeviceConnectionInfo() != null) {
                                                                        int port = 0;
                                                                        String inputPort = "";
                                                                        if (server.getSSL().equals("1")) {
                                                                            port = ctx.getVlinkController().getCloudDeviceConnectionInfo().getExternalSslPort();
                                                                            if (port > 0) {
                                                                                inputPort = Integer.toString(port);
                                                                            }
                                                                        } else {
                                                                            port = ctx.getVlinkController().getCloudDeviceConnectionInfo().getExternalPort();
                                                                            if (port > 0) {
                                                                                inputPort = Integer.toString(port);
                                                                            }
                                                                        }
                                                                        if (!inputPort.isEmpty()) {
                                                                            itemTemp.setPort(inputPort);
                                                                        }

                                                                    }
                                                                }
                                                                DebugLog.log("0824 putValidAddressToQueue. new thread >>>+" + itemVlink.getAddress() + ",port:" + itemVlink.getPort());
                                                                quickLogin(server, timeoutNew, itemVlink, ctx, ctxForCancel);
                                                            }
                                                        }).start();
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // A failure in the worker counts as one answer so
                                            // processQueueTask can still end.
                                            addResponseAddressCount();
                                            DebugLog.log(ex);
                                        }
                                    }
                                }).start();
                            }
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    quickLogin(server, timeOutTemp, itemTemp, ctx, ctxForCancel);
                                }
                            }).start();
                        }
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                quickLogin(server, timeOutTemp, itemTemp, ctx, ctxForCancel);
                            }
                        }).start();
                    }

                } else {
                    // An item with an empty address is not probed but is counted as answered,
                    // which keeps the count able to reach searchIPCount.
                    addResponseAddressCount();
                }

            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Probes one address with checkUrlIsExist and the given timeout, on a throwaway controller. An
     * address that returns firmware is queued with that controller's code as its URL status, plus
     * CUID data; the NO_FIRMWARE_RETURN marker is not stored as firmware. A failed probe is queued
     * only for a redirect (with its target) or an invalid certificate, so processQueueTask can
     * report them. Each finished or failed probe counts one answer; a cancel returns before
     * counting.
     */
    private void quickLogin(QCL_Server server, int timeoutNew, QCL_IPInfoItem itemTemp, QBW_CommandResultController ctx, QBW_CommandResultController ctxForCancel) {
        try {
            QBW_CommandResultController ctxTmp = new QBW_CommandResultController();
            boolean isCancelled = (ctx != null) ? (ctx.isCancelled() || ctx.isReturnNow()) : false;
            if (isCancelled) {
                ctx.setReturnNow(true);
                return;
            }
            isCancelled = (ctxForCancel != null) ? ctxForCancel.isCancelled() : false;
            if (isCancelled) {
                return;
            }
            DebugLog.log("0824 ping itemTemp.getAddress() :" + itemTemp.getAddress() + ",port : " + itemTemp.getPort() + ", timeOutTemp:" + timeoutNew);
            QBW_QuickLoginInfo nasInfo = new QBW_QuickLoginInfo();
            nasInfo = QBW_LoginHelper.checkUrlIsExist(mContext, itemTemp, server, timeoutNew, ctxTmp);
            String firmware = nasInfo != null ? nasInfo.getNasFirmware() : "";
            // A non-empty firmware string means the probe got an answer from the address.
            if (firmware != null && !firmware.isEmpty()) {
                DebugLog.log("0824 ping success hasResponseAddressCount >>>>>>>>> " + hasResponseAddressCount + ",IP:" + itemTemp.getAddress() + ",firmware :" + firmware);
                itemTemp.setUrlStatus(ctxTmp.getErrorCode());
                if (!QBW_LoginHelper.NO_FIRMWARE_RETURN.equals(firmware)) {
                    itemTemp.setFirmware(firmware);
                }
                itemTemp.setCheckCuidStatus(nasInfo != null ? nasInfo.getCheckCuidStatus() : 0);
                itemTemp.setCuid(nasInfo != null ? nasInfo.getCuid() : "");
                mLoginPriorityQueue.add(itemTemp);
            } else {
                DebugLog.log("0824 ping  fail hasResponseAddressCount->>>>>>>>>> " + hasResponseAddressCount + ",IP:" + itemTemp.getAddress());
                if (needRedirect(ctxTmp.getErrorCode())) {
                    DebugLog.log("0824 ping  fail set error redirect code ->>>>>>>>>> " + hasResponseAddressCount + ",IP:" + itemTemp.getAddress());
                    itemTemp.setUrlStatus(ctxTmp.getErrorCode());
                    itemTemp.setCheckCuidStatus(nasInfo != null ? nasInfo.getCheckCuidStatus() : 0);
                    itemTemp.setCuid(nasInfo != null ? nasInfo.getCuid() : "");
                    itemTemp.setRedirectIpAddress(nasInfo != null ? nasInfo.getRedirectIpAddress() : "");
                    itemTemp.setRedirectPort(nasInfo != null ? nasInfo.getRedirectPort() : "");
                    mLoginPriorityQueue.add(itemTemp);
                } else if (ctxTmp.getErrorCode() == QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE) {
                    DebugLog.log("0824 ping  fail set error CERTIFICATE code ->>>>>>>>>> " + hasResponseAddressCount + ",IP:" + itemTemp.getAddress());
                    itemTemp.setUrlStatus(ctxTmp.getErrorCode());
                    itemTemp.setCheckCuidStatus(nasInfo != null ? nasInfo.getCheckCuidStatus() : 0);
                    itemTemp.setCuid(nasInfo != null ? nasInfo.getCuid() : "");
                    mLoginPriorityQueue.add(itemTemp);
                }
            }
            // Counted after queueing, so processQueueTask sees the item before the count can end
            // its wait.
            addResponseAddressCount();
        } catch (Exception ex) {
            addResponseAddressCount();
            DebugLog.log(ex);
        }
    }

    /**
     * Called by probe threads, the tunnel worker and putValidAddressToQueue; each call counts
     * exactly one answer.
     */
    private void addResponseAddressCount() {
        synchronized (mResponseCountLock) {
            hasResponseAddressCount += 1;
        }
    }


    /**
     * True when the list holds an item with the same address and port, both compared ignoring
     * case. Example: "NAS.local":"443" matches "nas.local":"443" but not "nas.local":"5001". A
     * null list or item gives false.
     */
    private boolean isDuplicateIPInfoItem(ArrayList<QCL_IPInfoItem> list, QCL_IPInfoItem compareItem) {
        boolean isDuplicate = false;
        if (list != null && compareItem != null) {
            for (QCL_IPInfoItem item : list) {
                if (item.getAddress().equalsIgnoreCase(compareItem.getAddress())) {
                    if (item.getPort().equalsIgnoreCase(compareItem.getPort())) {
                        isDuplicate = true;
                        break;
                    }
                }
            }
        }

        return isDuplicate;
    }

    /**
     * Case-insensitive match of both address and port; any null argument gives false.
     */
    private boolean isDuplicateIpPort(String ip, String port, String compareIp, String comparePort) {
        boolean isDuplicate = false;
        if (ip != null && port != null && compareIp != null && comparePort != null) {
            if (ip.equalsIgnoreCase(compareIp) && port.equalsIgnoreCase(comparePort)) {
                isDuplicate = true;
            }
        }
        return isDuplicate;
    }

    /**
     * Builds the ordered address list for a login. A type-8 item is used as is, with 443 and 5001
     * retries when default ports are tried under auto ports. Otherwise the internal and external
     * ports are worked out and saved on ctx for checkPortChange. Then either the given item is
     * adjusted, with a redirect target and retry, or with no item the full list is built: redirect
     * target, LAN IPs, default host, cloud name, DDNS entries, tunnel placeholder, external IP.
     */
    private ArrayList<QCL_IPInfoItem> getLoginList(QCL_Server server, VlinkController1_1 vlinkControllerTemp,
                                                   boolean checkLanOnly, QCL_IPInfoItem itemTemp, QBW_CommandResultController ctx) {
        ArrayList<QCL_IPInfoItem> result = new ArrayList<QCL_IPInfoItem>();

        if (itemTemp != null && itemTemp.getConnectIPType() == 8) {
            // Example: an item at port "8080", with default ports tried under auto ports, gives
            // three items: 8080, 443 and 5001. At "443" it gives two.
            result.add(new QCL_IPInfoItem(itemTemp.getAddress(), itemTemp.getPort(), -1, 1, 1, true, false));
            if (server.getTryDefaultPort() && server.isUseAutoPort()) {
                if (!itemTemp.getPort().equalsIgnoreCase("443")) {
                    result.add(new QCL_IPInfoItem(itemTemp.getAddress(), "443", -1, 1, 1, true, false));
                }
                if (!itemTemp.getPort().equalsIgnoreCase("5001")) {
                    result.add(new QCL_IPInfoItem(itemTemp.getAddress(), "5001", -1, 1, 1, true, false));
                }
            }
            return result;
        } else {
            String defaultHost = QCL_QNAPCommonResource.getFullHostName(server);
            result.clear();
            String internalPort = server.getPort(), externalPort = server.getPort();
            VlinkController1_1 vlinkController = null;

            // Manual ports: the user-input ports as they are. Auto ports: the vlink ports, else
            // the server's stored HTTPS or HTTP ports, else the system ports (ignoring "0" and
            // "-1"), else the user-input ports when the result is 0 or less.
            if (!server.isUseAutoPort()) {
                internalPort = server.getUserInputInternalPort();
                externalPort = server.getUserInputExternalPort();
                vlinkController = vlinkControllerTemp;
            } else {
                // ctx's controller is used only when none was passed in.
                if (vlinkControllerTemp == null && ctx.getVlinkController() != null) {
                    vlinkController = ctx.getVlinkController();
                } else {
                    vlinkController = vlinkControllerTemp;
                }
                if (vlinkController != null) {
                    if (server.getSSL().equals("1")) {
                        int port = vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort();
                        if (port > 0) {
                            externalPort = Integer.toString(port);
                        } else {
                            if (server.getExternalHttpsPort() > 0) {
                                externalPort = Integer.toString(server.getExternalHttpsPort());
                            }
                        }
                        int iport = vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort();
                        if (iport > 0) {
                            internalPort = Integer.toString(iport);
                        } else {
                            if (server.getInternalHttpsPort() > 0) {
                                internalPort = Integer.toString(server.getInternalHttpsPort());
                            }
                        }
                    } else {
                        int port = vlinkController.getCloudDeviceConnectionInfo().getExternalPort();
                        if (port > 0) {
                            externalPort = Integer.toString(port);
                        } else {
                            if (server.getExternalHttpPort() > 0) {
                                externalPort = Integer.toString(server.getExternalHttpPort());
                            }
                        }

                        int iport = vlinkController.getCloudDeviceConnectionInfo().getInternalPort();
                        if (iport > 0) {
                            internalPort = Integer.toString(iport);
                        } else {
                            if (server.getInternalHttpPort() > 0) {
                                internalPort = Integer.toString(server.getInternalHttpPort());
                            }
                        }
                    }
                } else {
                    if (server.getSSL().equals("1")) {
                        if (server.getExternalHttpsPort() > 0) {
                            externalPort = Integer.toString(server.getExternalHttpsPort());
                        } else {
                            if (server.getSystemSSLPort() != null && (!server.getSystemSSLPort().isEmpty()) &&
                                    !server.getSystemSSLPort().equals("0") && !server.getSystemSSLPort().equals("-1")) {
                                externalPort = server.getSystemSSLPort();
                            }
                        }
                        if (server.getInternalHttpsPort() > 0) {
                            internalPort = Integer.toString(server.getInternalHttpsPort());
                        } else {
                            if (server.getSystemSSLPort() != null && (!server.getSystemSSLPort().isEmpty()) &&
                                    !server.getSystemSSLPort().equals("0") && !server.getSystemSSLPort().equals("-1")) {
                                internalPort = server.getSystemSSLPort();
                            }
                        }
                    } else {
                        if (server.getExternalHttpPort() > 0) {
                            externalPort = Integer.toString(server.getExternalHttpPort());
                        } else {
                            if (server.getSystemPort() != null && (!server.getSystemPort().isEmpty()) &&
                                    !server.getSystemPort().equals("0") && !server.getSystemPort().equals("-1")) {
                                externalPort = server.getSystemPort();
                            }
                        }
                        if (server.getInternalHttpPort() > 0) {
                            internalPort = Integer.toString(server.getInternalHttpPort());
                        } else {
                            if (server.getSystemPort() != null && (!server.getSystemPort().isEmpty()) &&
                                    !server.getSystemPort().equals("0") && !server.getSystemPort().equals("-1")) {
                                internalPort = server.getSystemPort();
                            }
                        }
                    }
                }
                // A non-numeric port throws NumberFormatException out of this method.
                if (Integer.parseInt(internalPort) <= 0) {
                    internalPort = server.getUserInputInternalPort();
                }
                if (Integer.parseInt(externalPort) <= 0) {
                    externalPort = server.getUserInputExternalPort();
                }
            }

            String system_port_retry = null;
            // Default-port retry items are added only when the server still tries default ports
            // and uses auto ports.
            if (server.getTryDefaultPort() && server.isUseAutoPort()) {
                if (server.getSSL().equals("1")) {
                    system_port_retry = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_RETRY;
                } else {
                    system_port_retry = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_RETRY;
                }
            }
            // checkPortChange later compares the current ports with these two.
            ctx.setOrgInternalPort(internalPort);
            ctx.setOrgExternalPort(externalPort);

            String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);
            if (vlinkHostName != null && vlinkHostName.isEmpty() == false) {
                DebugLog.log("0706 ##########get vlinkHostName -> " + vlinkHostName);
            }
            int duplicateHostInfoType = server.getDuplicateHostInfoType();
            server.getSSL().equals("1");
            HashMap<String, String> hostsMap = new HashMap<String, String>();
            HashMap<String, String> lanIPs = new HashMap<String, String>();
            if (itemTemp != null) {    // for default or redirect ip
                // A redirect target stored in ctx by an earlier answer comes first.
                if (ctx != null && ctx.getRedirectIpAddress() != null && !ctx.getRedirectIpAddress().isEmpty() &&
                        ctx.getRedirectPort() != null && !ctx.getRedirectPort().isEmpty()) {
                    String ipAddress = ctx.getRedirectIpAddress();
                    String port = ctx.getRedirectPort();
                    result.add(new QCL_IPInfoItem(ipAddress, port, -1, 1, 1, true, false));
                }
                if (!server.isUseAutoPort()) { //change internal, external port

                    // Manual ports with the item as the default host: one copy per user-input
                    // port, internal then external, skipping duplicates. Any other item gets the
                    // port that matches its port type (1 internal, else external).
                    if (defaultHost.equals(itemTemp.getAddress())) {
                        QCL_IPInfoItem internalItem = new QCL_IPInfoItem(itemTemp);
                        internalItem.setPort(server.getUserInputInternalPort());

                        if (!isDuplicateIPInfoItem(result, internalItem)) {
                            result.add(internalItem);
                        }

                        QCL_IPInfoItem externalItem = new QCL_IPInfoItem(itemTemp);
                        externalItem.setPort(server.getUserInputExternalPort());

                        if (!isDuplicateIPInfoItem(result, externalItem)) {
                            result.add(externalItem);
                        }
                    } else {
                        if (itemTemp.getPorttype() == 1) {
                            itemTemp.setPort(server.getUserInputInternalPort());
                        } else {
                            itemTemp.setPort(server.getUserInputExternalPort());
                        }
                        if (!isDuplicateIPInfoItem(result, itemTemp)) {
                            result.add(itemTemp);
                        }
                    }
                } else {
                    // Auto ports: LAN addresses take the internal port and others the external
                    // one. The item itself is changed, and a default-port retry copy follows.
                    if (QCL_QNAPCommonResource.checkIsLanIP(itemTemp.getAddress())) { //change internal port
                        itemTemp.setPort(internalPort);
                    } else { //external ip change external port
                        itemTemp.setPort(externalPort);
                    }

                    if (isDuplicateIPInfoItem(result, itemTemp) == false) {
                        result.add(itemTemp);
                    }
                    if (system_port_retry != null) {
                        // The retry copy keeps the item's address, types and flags; only the port
                        // changes to the system retry port.
                        QCL_IPInfoItem tryDefaultItem = new QCL_IPInfoItem(itemTemp.getAddress(), system_port_retry, -1,
                                itemTemp.getPorttype(), itemTemp.getConnectIPType(), itemTemp.getOneTry(), itemTemp.isUseUserInputPort());
                        if (!isDuplicateIPInfoItem(result, tryDefaultItem)) {
                            result.add(tryDefaultItem);
                        }
                    }

                }


            } else {
                // With a vlink controller and host name, the vlink LAN IPs replace the server's
                // local IPs and the first vlink WAN IP becomes the external IP.
                if (vlinkController != null && vlinkHostName != null && vlinkHostName.length() > 0) {
                    DebugLog.log("getConnectList -> setLocalIP????  should not be happen?!!");
                    ArrayList<String> lanIpV4List = vlinkController.getCloudDeviceConnectionInfo().getLanIpV4List();
                    if (lanIpV4List != null && lanIpV4List.size() > 0) {
                        for (int m = 0; m < lanIpV4List.size(); m++) {
                            lanIPs.put(String.valueOf(m), lanIpV4List.get(m));
                        }
                    }
                    server.setLocalIP(lanIPs);
                    ArrayList<String> wanIpV4List = vlinkController.getCloudDeviceConnectionInfo().getWanIpV4List();
                    if (wanIpV4List != null && wanIpV4List.size() > 0) {
                        server.setExternalIP(wanIpV4List.get(0));
                    }
                }

                if (ctx != null && ctx.getRedirectIpAddress() != null && !ctx.getRedirectIpAddress().isEmpty() &&
                        ctx.getRedirectPort() != null && !ctx.getRedirectPort().isEmpty()) {
                    result.add(new QCL_IPInfoItem(ctx.getRedirectIpAddress(), ctx.getRedirectPort(), -1,
                            1, 1, true, false));
                    // hostsMap remembers addresses already listed, so an IP found in both the
                    // vlink list and the server's local IPs is listed once.
                    hostsMap.put(ctx.getRedirectIpAddress(), ctx.getRedirectIpAddress());
                }

                if (lanIPs.size() > 0) {
                    for (Map.Entry<String, String> entry : lanIPs.entrySet()) {
                        if (!hostsMap.containsValue(entry.getValue())) {
                            if (server.isUseAutoPort() == false) {
                                result.add(QCL_LoginUtil.getConnetItem(server, defaultHost, entry.getValue(),
                                        false, 1, true));
                            } else {
                                result.add(new QCL_IPInfoItem(entry.getValue(), internalPort, -1,
                                        1, 1, false, false));
                            }

                            hostsMap.put(entry.getValue(), entry.getValue());
                        }
                    }
                }
                if (server.getLocalIP().size() > 0) {
                    for (Map.Entry<String, String> entry : server.getLocalIP().entrySet()) {
                        if (!hostsMap.containsValue(entry.getValue())) {
                            if (server.isUseAutoPort() == false) {
                                result.add(QCL_LoginUtil.getConnetItem(server, defaultHost, entry.getValue(),
                                        false, 1, true));
                            } else {
                                result.add(new QCL_IPInfoItem(entry.getValue(), internalPort, -1,
                                        1, 1, false, false));
                            }
                            hostsMap.put(entry.getValue(), entry.getValue());
                        }
                    }
                }
                // The default host is added only if no listed item has the same address. Its type
                // comes from duplicateHostInfoType; when that is 0, it comes from the host itself:
                // cloud name 3, LAN IP 1, DDNS 7, anything else 2. Only type 1 counts as LAN.
                if (!checkConflict(result, defaultHost)) {
                    int type = duplicateHostInfoType;
                    boolean isLan = false;

                    if (duplicateHostInfoType == 1) {
                        isLan = true;
                    }

                    if (duplicateHostInfoType == 0) {
                        if (QCL_QNAPCommonResource.checkHasQNAPcloudName(defaultHost)) {
                            type = 3;
                        } else if (QCL_QNAPCommonResource.checkIsLanIP(defaultHost)) {
                            type = 1;
                            isLan = true;
                        } else {
                            if (QCL_QNAPCommonResource.checkIsDDNS(defaultHost)) {
                                type = 7;
                            } else {
                                type = 2;
                            }
                        }
                    }

                    // checkLanOnly keeps only LAN entries, so a non-LAN default host ends the list
                    // before being added.
                    if (checkLanOnly && type != 1) {
                        return result;
                    } else {
                        // Manual ports add two items for the default host, the second with the
                        // user-input external port and port type 2.
                        if (!server.isUseAutoPort()) {
                            QCL_IPInfoItem tryServer = QCL_LoginUtil.getConnetItem(server, defaultHost, defaultHost,
                                    false, type, isLan);
                            result.add(tryServer);
                            QCL_IPInfoItem tryServer2 = new QCL_IPInfoItem(tryServer);
                            tryServer2.setPort(server.getUserInputExternalPort());
                            tryServer2.setPorttype(2);
                            result.add(tryServer2);
                        } else {
                            // Auto ports: one item with the internal or external port, chosen by
                            // LAN-ness, then a default-port retry copy.
                            QCL_IPInfoItem tryServer3 = new QCL_IPInfoItem(defaultHost, (isLan) ? internalPort : externalPort, -1,
                                    type, (isLan) ? 1 : 2, false, false);
                            result.add(tryServer3);
                            if (system_port_retry != null) {
                                QCL_IPInfoItem tryDefaultItem = new QCL_IPInfoItem(tryServer3.getAddress(), system_port_retry, -1,
                                        tryServer3.getPorttype(), tryServer3.getConnectIPType(), tryServer3.getOneTry(), tryServer3.isUseUserInputPort());
                                if (!isDuplicateIPInfoItem(result, tryDefaultItem)) {
                                    result.add(tryDefaultItem);
                                }
                            }
                        }
                    }

                }

                // LAN-only lists end after the default host.
                if (checkLanOnly) {
                    return result;
                }
                // Each further address is skipped when checkConflict finds it already listed.
                if (!server.getMycloudnas().isEmpty()) {
                    if (!checkConflict(result, server.getMycloudnas())) {
                        if (!server.isUseAutoPort()) {
                            QCL_IPInfoItem tryMyQNAPcloudDDNS = QCL_LoginUtil.getConnetItem(server, defaultHost, server.getMycloudnas(),
                                    false, 3, false);
                            result.add(tryMyQNAPcloudDDNS);
                        } else {
                            QCL_IPInfoItem tryMyQNAPcloudDDNS = new QCL_IPInfoItem(server.getMycloudnas(), externalPort, -1,
                                    3, 2, false, false);
                            result.add(tryMyQNAPcloudDDNS);
                        }
                    }
                }

                for (String ddns : server.getDdnsList()) {
                    if (!checkConflict(result, ddns)) {
                        if (!server.isUseAutoPort()) {
                            QCL_IPInfoItem itemDDNS = QCL_LoginUtil.getConnetItem(server, defaultHost, ddns,
                                    false, 7, false);
                            result.add(itemDDNS);
                        } else {
                            QCL_IPInfoItem itemDDNS = new QCL_IPInfoItem(ddns, externalPort, -1,
                                    7, 2, false, false);
                            result.add(itemDDNS);
                        }
                    }
                }
                // The tunnel placeholder goes in when server.isQGenie() is false and there is a
                // vlink host name; putValidAddressToQueue routes it to the tunnel worker.
                if (server.isQGenie() == false && vlinkHostName.isEmpty() == false) {
                    QCL_IPInfoItem itemTutk = new QCL_IPInfoItem("myQNAPcloud Link", internalPort, -1,
                            4, 3, false, false);
                    result.add(itemTutk);

                }

                // The external IP is listed last.
                if (!server.getExternalIP().isEmpty()) {
                    if (!checkConflict(result, server.getExternalIP())) {
                        if (!server.isUseAutoPort()) {
                            QCL_IPInfoItem externalIPItem = QCL_LoginUtil.getConnetItem(server, defaultHost, server.getExternalIP(),
                                    false, 2, false);
                            result.add(externalIPItem);
                        } else {
                            QCL_IPInfoItem externalIPItem = new QCL_IPInfoItem(server.getExternalIP(), externalPort, -1,
                                    2, 2, false, false);
                            result.add(externalIPItem);
                        }
                    }

                }

            }
        }
        return result;
    }

    /**
     * Matches on address only, case-sensitive and ignoring port, unlike isDuplicateIPInfoItem;
     * despite the parameter name, it is used for any address.
     */
    private boolean checkConflict(ArrayList<QCL_IPInfoItem> result, String localIP) {
        for (QCL_IPInfoItem item : result) {
            if (item.getAddress().equals(localIP)) {
                return true;
            }
        }
        return false;
    }

    public void setLoginStatusListener(QBW_LoginStatusListener listener) {
        mStatusListener = listener;
    }

    public boolean getForceSessionVerify() {
        return mForceSessionVerify;
    }

    /**
     * Static flag; see mForceSessionVerify for when it is consumed.
     */
    public void setForceSessionVerify(boolean force) {
        mForceSessionVerify = force;
    }

    public static int getBuildOemType() {
        return buildOemType;
    }

    /**
     * Changes the behaviour of every later login in the process.
     */
    public static void setBuildOemType(int type) {
        buildOemType = type;
    }

    /**
     * Static flag; see mForceLogin for when it is consumed.
     */
    public void setForceLogin(boolean force) {
        mForceLogin = force;
    }


    /**
     * Example: unique ID "ABC" with station type 2 gives "ABC2", and a negative station type gives
     * "ABC". A null server or empty ID gives "".
     */
    private String getSessiomMapKey(QCL_Server server) {
        if (server != null && !server.getUniqueID().isEmpty()) {
            if (server.getStationType() >= 0) {
                return server.getUniqueID() + Integer.toString(server.getStationType());
            } else {
                return server.getUniqueID();
            }
        } else {
            return "";
        }
    }

    /**
     * The redirect status counts only when the configuration supports redirects.
     */
    private boolean needRedirect(int errorCode) {
        boolean redirect = false;
        if (mConfiguration != null && mConfiguration.isSupportRedirect()) {
            redirect = (errorCode == QCL_LoginResult.URL_STATUS_FAIL_SSL_REDIRECT_ERROR) ? true : false;
        }
        return redirect;
    }

    /**
     * Maps the certificate error to a failed connection for servers whose certificate was
     * accepted, and the SSL redirect error likewise when redirects are unsupported. All other
     * codes pass through.
     */
    private int convertSpecialErrorcode(QCL_Server server, int errorCode) {
        int result = errorCode;
        if (server != null && server.isSslCertificatePass()) {
            if (errorCode == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION) {
                result = QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED;
                return result;
            }
        }

        if (mConfiguration != null && mConfiguration.isSupportRedirect() == false) {
            if (errorCode == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR) {
                result = QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED;
                return result;
            }
        }
        return result;
    }

    /**
     * Bound to the main looper, so toasts requested from probe and login threads are shown on the
     * UI thread. Nothing is shown when there is no context.
     */
    private Handler mShowToastHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bundle keys match those written by showToastInDebugMode.
            String sMsg = msg.getData().getString("message");
            boolean onlyShowingInDebugMode = msg.getData().getBoolean("onlyShowingInDebugMode", false);
            if (mContext != null) {
                if (onlyShowingInDebugMode) {
                    DebugToast.show(mContext, sMsg, Toast.LENGTH_LONG);
                } else {
                    Toast.makeText(mContext, sMsg, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Always asks for the debug-only toast.
     */
    private void showToastInDebugMode(String message) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("onlyShowingInDebugMode", true);
        msg.setData(bundle);
        mShowToastHandler.sendMessage(msg);
    }

    /**
     * Holder for the internal and external port strings worked out by getPortInfo.
     */
    private class PortInfo {
        private String internalPort = "";
        private String externalPort = "";

        public String getInternalPort() {
            return internalPort;
        }

        public void setInternalPort(String port) {
            this.internalPort = port;
        }

        public String getExternalPort() {
            return externalPort;
        }

        public void setExternalPort(String port) {
            this.externalPort = port;
        }
    }

    /**
     * Same port rules as getLoginList, without saving the result on ctx; ctx is read only for auto
     * ports with no controller passed in. Never returns null. A non-numeric port throws
     * NumberFormatException.
     */
    private PortInfo getPortInfo(QBW_CommandResultController ctx, QCL_Server server,  VlinkController1_1 vlinkControllerTemp) {
        PortInfo portInfo = new PortInfo();
        String internalPort = server.getPort(), externalPort = server.getPort();
        VlinkController1_1 vlinkController = null;
        if (!server.isUseAutoPort()) {
            internalPort = server.getUserInputInternalPort();
            externalPort = server.getUserInputExternalPort();
        } else {
            if (vlinkControllerTemp == null && ctx.getVlinkController() != null) {
                vlinkController = ctx.getVlinkController();
            } else {
                vlinkController = vlinkControllerTemp;
            }
            if (vlinkController != null) {
                if (server.getSSL().equals("1")) {
                    int port = vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort();
                    if (port > 0) {
                        externalPort = Integer.toString(port);
                    } else {
                        if (server.getExternalHttpsPort() > 0) {
                            externalPort = Integer.toString(server.getExternalHttpsPort());
                        }
                    }
                    int iport = vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort();
                    if (iport > 0) {
                        internalPort = Integer.toString(iport);
                    } else {
                        if (server.getInternalHttpsPort() > 0) {
                            internalPort = Integer.toString(server.getInternalHttpsPort());
                        }
                    }
                } else {
                    int port = vlinkController.getCloudDeviceConnectionInfo().getExternalPort();
                    if (port > 0) {
                        externalPort = Integer.toString(port);
                    } else {
                        if (server.getExternalHttpPort() > 0) {
                            externalPort = Integer.toString(server.getExternalHttpPort());
                        }
                    }

                    int iport = vlinkController.getCloudDeviceConnectionInfo().getInternalPort();
                    if (iport > 0) {
                        internalPort = Integer.toString(iport);
                    } else {
                        if (server.getInternalHttpPort() > 0) {
                            internalPort = Integer.toString(server.getInternalHttpPort());
                        }
                    }
                }
            } else {
                if (server.getSSL().equals("1")) {
                    if (server.getExternalHttpsPort() > 0) {
                        externalPort = Integer.toString(server.getExternalHttpsPort());
                    } else {
                        if (server.getSystemSSLPort() != null && (!server.getSystemSSLPort().isEmpty()) &&
                                !server.getSystemSSLPort().equals("0") && !server.getSystemSSLPort().equals("-1")) {
                            externalPort = server.getSystemSSLPort();
                        }
                    }
                    if (server.getInternalHttpsPort() > 0) {
                        internalPort = Integer.toString(server.getInternalHttpsPort());
                    } else {
                        if (server.getSystemSSLPort() != null && (!server.getSystemSSLPort().isEmpty()) &&
                                !server.getSystemSSLPort().equals("0") && !server.getSystemSSLPort().equals("-1")) {
                            internalPort = server.getSystemSSLPort();
                        }
                    }
                } else {
                    if (server.getExternalHttpPort() > 0) {
                        externalPort = Integer.toString(server.getExternalHttpPort());
                    } else {
                        if (server.getSystemPort() != null && (!server.getSystemPort().isEmpty()) &&
                                !server.getSystemPort().equals("0") && !server.getSystemPort().equals("-1")) {
                            externalPort = server.getSystemPort();
                        }
                    }
                    if (server.getInternalHttpPort() > 0) {
                        internalPort = Integer.toString(server.getInternalHttpPort());
                    } else {
                        if (server.getSystemPort() != null && (!server.getSystemPort().isEmpty()) &&
                                !server.getSystemPort().equals("0") && !server.getSystemPort().equals("-1")) {
                            internalPort = server.getSystemPort();
                        }
                    }
                }
            }
            if (Integer.parseInt(internalPort) <= 0) {
                internalPort = server.getUserInputInternalPort();
            }
            if (Integer.parseInt(externalPort) <= 0) {
                externalPort = server.getUserInputExternalPort();
            }
        }
        portInfo.setInternalPort(internalPort);
        portInfo.setExternalPort(externalPort);
        return portInfo;
    }

    /**
     * Codes in this list are final login errors: they stop further addresses from being tried and
     * end the search. Any other code returns false.
     */
    private boolean checkLoginError(int errorCode) {
        boolean result = false;
        int resultCode = errorCode;
        switch (resultCode) {
            case 15:
            case 14:
            case 3:
            case 23:
            case 24:
            case 20:
            case 21:
            case 37:
            case 98:
            case 32:
            case 33:
            case 35:
            case 87:
            case 17:
            case 18:
            case 36:
            case 97:
            case 25:
            case 40:
            case 84:
            case 85:
            case 43:
            case 88:
            case 72:
            case 73:
            case 83:
            case 82:
            case 81:
            case 89:
            case 51:
            case 101:
            case 100:
            case 99:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 49:
            case 86:
            case 116:
            case 134:
            case 135:
                result = true;
            default:
                break;
        }
        return result;

    }

    /**
     * True only for the SSL redirect and certificate errors, which also end the search.
     */
    private boolean checkhttpRequestError(int resultCode) {
        boolean result = false;
        switch (resultCode) {
            case QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR:
            case QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION:
                result = true;

            default:
                break;
        }
        return result;

    }

    /**
     * Verifies one session at one address on its own controller. The task holds a QCL_Session
     * built from the selected one with host and port replaced; searchAvailableIpAndUpdateSession
     * copies host and port back only from the winning task.
     */
    private class VerifySessionTask extends Thread {
        private CountDownLatch m_countDownLatch = null;
        private QCL_Session m_copiedSession = null;
        private QBW_CommandResultController m_ctx = new QBW_CommandResultController();
        private boolean m_isUserVerified = false;

        /**
         * The latch is shared by all tasks of one search.
         */
        public VerifySessionTask(CountDownLatch countDownLatch, QCL_Session selectedSession, String ip, int port) {
            super();
            m_countDownLatch = countDownLatch;
            m_copiedSession = new QCL_Session(selectedSession);
            m_copiedSession.setServerHost(ip);
            m_copiedSession.setPortInt(port);
        }

        /**
         * Counts its own slot down in every case. A verified task then counts the latch to zero,
         * so the waiting thread wakes at once. Example: with a count of 5, a verified task brings
         * it to 4 and then four more times to 0.
         */
        @Override
        public void run() {
            super.run();
            try {
                m_isUserVerified = mAuthAPI.verify(m_copiedSession, m_ctx);
                DebugLog.log("Verifying ip:" + m_copiedSession.getServerHost() + ", m_isUserVerified:" + m_isUserVerified + ", isCanceled:" + m_ctx.isCancelled());
            } catch (Exception e) {
                DebugLog.log(e.toString());
            } finally {
                if (m_countDownLatch != null) {
                    m_countDownLatch.countDown();
                }
                if (m_isUserVerified) {
                    long counter = m_countDownLatch.getCount();
                    for (int countIndex = 0; countIndex < counter; countIndex++) {
                        m_countDownLatch.countDown();
                    }
                }
            }
        }

        /**
         * Also cancels the task's controller so a running verify can end.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            m_ctx.cancel();
        }

        /**
         * Read by the waiting thread after the latch wait.
         */
        public boolean isUserVerified() {
            return m_isUserVerified;
        }

        public QCL_Session getVerifiedSession() {
            return m_copiedSession;
        }

        /**
         * The IP type that verify recorded in the task's controller; it is copied to the server as
         * its last connect type.
         */
        public int getLastConnectedType() {
            return m_ctx.getLastConnectIPType();
        }
    }

    /** The authenticating API registered for a login type (QCL_Session.LOGIN_TYPE_*), else the system one. */
    public QBW_AuthenticationAPI getAuthAPI(int loginType) {
        QBW_AuthenticationAPI api = mConfiguration != null ? mConfiguration.getAuthAPI(loginType) : null;
        return api != null ? api : mAuthAPI;
    }

    /** forceVerify: a cached session is verified with the NAS first; reuseSession false: no cached session is reused. */
    public QCL_Session acquireSession(QCL_Server server, boolean checkStation, boolean bCheckServerOnly,
            QBW_CommandResultController ctx, QBW_SessionManagerConfiguration config, boolean forceVerify, boolean reuseSession) {
        // Both flags are static. The delegated call clears them only on some cached-session paths,
        // so a flag it does not consume stays set for later calls.
        if (forceVerify) setForceSessionVerify(true);
        if (!reuseSession) setForceLogin(true);
        return acquireSession(server, checkStation, bCheckServerOnly, ctx, config);
    }

    /**
     * The session of one station (stationType, a QCL_Session.LOGIN_TYPE_*): kept apart from the
     * system session (the session map key holds the station type) and made and checked through the
     * auth API registered for that station.
     */
    public QCL_Session acquireSession(QCL_Server server, boolean checkStation, boolean bCheckServerOnly,
            QBW_CommandResultController ctx, QBW_SessionManagerConfiguration config, boolean forceVerify, int stationType) {
        if (server == null) {
            return acquireSession(null, checkStation, bCheckServerOnly, ctx, config);
        }
        // Same monitor as the synchronized acquireSession, so other synchronized logins never see
        // the station auth API. That API is restored in finally, even when the call throws.
        synchronized (this) {
            // init runs here only with a config. An uninitialised manager with a null config
            // reaches the inner call, which then returns an empty session.
            if (!isInited() && config != null) {
                init(config);
            }
            QCL_Server stationServer = new QCL_Server(server);
            stationServer.setStationType(stationType);
            // The system API is saved so finally can put it back.
            QBW_AuthenticationAPI systemAuthAPI = mAuthAPI;
            mAuthAPI = getAuthAPI(stationType);
            try {
                if (forceVerify) setForceSessionVerify(true);
                QCL_Session session = acquireSession(stationServer, checkStation, bCheckServerOnly, ctx, config);
                // The server handed back keys the caller's sessions again.
                stationServer.setStationType(server.getStationType());
                return session;
            } finally {
                mAuthAPI = systemAuthAPI;
            }
        }
    }

    /**
     * Login through one address item. reuseSession: a cached session of the server that the NAS
     * still accepts at that address is used instead of a new login. ignoreCuidCheck: this path
     * rejects no address for its CUID, so there is nothing to skip.
     */
    public QCL_Session acquireSession(QCL_Server server, QCL_IPInfoItem ipItem, QBW_CommandResultController ctx,
            boolean reuseSession, boolean ignoreCuidCheck) {
        // Any cached sid may be moved; if the NAS refuses, a new login through the item follows.
        if (reuseSession) {
            QCL_Session moved = moveSessionTo(server, null, ipItem, ctx);
            if (moved != null) {
                return moved;
            }
        }
        return acquireSession(server, ipItem, ctx);
    }

    /**
     * Moves the connection of session sid to another address: the same sid is used there when the
     * NAS accepts it, else a login is made through that address.
     */
    public QCL_Session changeConnectIp(QCL_Server server, String sid, QCL_IPInfoItem ipItem, QBW_CommandResultController ctx) {
        QCL_Session moved = moveSessionTo(server, sid, ipItem, ctx);
        return moved != null ? moved : acquireSession(server, ipItem, ctx);
    }

    /**
     * The cached session of the server (of sid, or any when sid is null or empty), verified at the
     * address of ipItem and then moved there; null when none is cached or the NAS refuses it there.
     */
    private QCL_Session moveSessionTo(QCL_Server server, String sid, QCL_IPInfoItem ipItem, QBW_CommandResultController ctx) {
        // A null server, item or auth API gives null.
        if (server == null || ipItem == null || mAuthAPI == null) {
            return null;
        }
        int port;
        try {
            // A leading colon is dropped, so ":8080" gives 8080; an unparsable port gives null.
            port = Integer.parseInt(ipItem.getPort().startsWith(":") ? ipItem.getPort().substring(1) : ipItem.getPort());
        } catch (Exception e) {
            return null;
        }
        LinkedHashMap<String, QCL_Session> sessions;
        synchronized (mServerUidToSessionsMap) {
            sessions = mServerUidToSessionsMap.get(getSessiomMapKey(server));
        }
        if (sessions == null) {
            return null;
        }
        // Candidates are gathered under the sessions lock; the network verifies below run after it
        // is released.
        List<QCL_Session> candidates = new ArrayList<>();
        synchronized (sessions) {
            for (QCL_Session s : sessions.values()) {
                if (s != null && s.getSid().length() > 0 && isUserSessionCreated(server, s)
                        && (sid == null || sid.isEmpty() || sid.equals(s.getSid()))) {
                    candidates.add(s);
                }
            }
        }
        // Each candidate is checked on a new QCL_Session with the target host and port. The cached
        // session's fields are set only after verify succeeds.
        for (QCL_Session s : candidates) {
            QCL_Session copy = new QCL_Session(s);
            copy.setServerHost(ipItem.getAddress());
            copy.setPortInt(port);
            if (mAuthAPI.verify(copy, ctx)) {
                String myIp = QBW_NetworkUtil.getIPAddress(true);
                if (myIp.equals("")) {
                    myIp = QBW_NetworkUtil.getIPAddress(false);
                }
                s.setServerHost(ipItem.getAddress());
                s.setPortInt(port);
                s.setDeviceIP(myIp);
                // Stamping the verify time lets acquireSession reuse the session without verifying
                // for the next 180 seconds.
                s.setVerifiedPeriod(SystemClock.uptimeMillis());
                s.setServer(server);
                server.setLastConnectAddr(ipItem.getAddress());
                server.setLastConnectType(ipItem.getConnectIPType());
                mAuthAPI.updateQDKServerInfo(s);
                if (ctx != null) {
                    ctx.setErrorCode(SUCCESS);
                }
                return new QCL_Session(s);
            }
        }
        return null;
    }
}
