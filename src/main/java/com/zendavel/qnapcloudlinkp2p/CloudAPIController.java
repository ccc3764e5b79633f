/*
 * Keeps one shared controller that opens, reuses, cancels and closes peer-to-peer sessions through
 * static calls on ValsaVex, and reports the mapped local port for each device. It tracks sessions
 * in two maps. One holds every P2PSessionJob keyed by device id plus port. The other holds only
 * the jobs that getSession is working on right now, keyed by device id, port and server id, and
 * cancelSession looks jobs up there. getSession runs initSetting first, then does all connect work
 * while holding the job's own monitor. The close methods set a job's cancel flag before taking
 * that monitor, so a running getSession can notice the cancel at its checks.
 */
package com.zendavel.qnapcloudlinkp2p;

import android.content.Context;
import android.text.TextUtils;

import valsaVex.ValsaVex;

import com.lanmetro.common.library.login.myqnapcloudlink.QCL_CloudLinkConnectInfo;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CloudAPIController {
    /**
     * The key is the plain concatenation deviceId + port with no separator, so device "dev1" on
     * port 80 is stored as "dev180". getSession, getMappedPort and both close methods all build or
     * use this same format.
     */
    private HashMap<String, P2PSessionJob> mDeviceIdToSessionMap = new HashMap<>();  // sessions keyed by device id and port
    /**
     * Set on the first initSetting call and never cleared in this class, so the once-only setup
     * runs a single time per process.
     */
    private boolean                       mInitSettingFinish = false;
    private static CloudAPIController     instance = null;
    /**
     * Copy of the first non-null property map given to initSetting. getSession passes it back in
     * on every call.
     */
    private HashMap<String, String>       mRequestProperties = null;
    /**
     * An entry exists only while a getSession call for that key is running. The finally block in
     * getSession removes it, and cancelSession treats a missing entry as nothing to cancel.
     */
    private HashMap<String, P2PSessionJob> mConnectingSessionMap = new HashMap<>();

    /**
     * Selects the environment in getSiteValue: 0 dev, 1 QA, 2 alpha, 3 production. Any other value
     * falls to SITE_GLOBAL_DEV.
     */
    private static int mCloudServerSiteType = 3;
    /**
     * Site codes handed to cloudlink_p2p_set_site. The global sites use 1 to 4 and the China sites
     * use 5 to 8 in the same order.
     */
    final private static long SITE_GLOBAL_DEV = 1;
    final private static long SITE_GLOBAL_QA = 2;
    final private static long SITE_GLOBAL_ALPHA = 3;
    final private static long SITE_GLOBAL_PRODUCTION = 4;

    final private static long SITE_CHINA_DEV = 5;
    final private static long SITE_CHINA_QA = 6;
    final private static long SITE_CHINA_ALPHA = 7;
    final private static long SITE_CHINA_PRODUCTION = 8;

    /**
     * Gates the verbose DebugLog lines throughout. It is public and static, so any caller can
     * switch it, and initSetting turns it back on at the end.
     */
    public static boolean mIsOpenDetailLog = true;

    /**
     * Lazily creates the instance, and the class lock keeps two threads from both seeing null and
     * building two controllers.
     */
    public static synchronized CloudAPIController getInstance(){
        if(instance == null){
            instance = new CloudAPIController();
        }
        return instance;
    }

    /**
     * Works out the site from the context's region on every call. Nothing here caches the result.
     */
    public void SetSide(Context context){
        ValsaVex.cloudlink_p2p_set_site(getSiteValue(context));
    }

    /**
     * Call API: cloudlink_p2p_set_site and cloudlink_p2p_set_request_property to set the site and the request properties.
     * Starts recording the library log if log reporting is enabled.
     * @param requestProperties request properties passed to the library
     */
    public void initSetting(Context context ,HashMap<String, String> requestProperties){
        // Runs before the once-only guard, so every initSetting call, and therefore every
        // getSession, sends the site to the library again.
        SetSide(context);
        if(mInitSettingFinish){
            return;
        }

        // The flag is set before the properties are sent. If sending throws partway, later calls
        // still return at the guard and do not retry.
        mInitSettingFinish = true;

        DebugLog.log("P2PSessionJob - QUTK version :" + ValsaVex.cloudlink_p2p_version());
        try {
            // Stores a copy only when nothing is stored yet, so the map kept for later getSession
            // calls is the first non-null one seen.
            if ((requestProperties != null && (mRequestProperties == null || mRequestProperties.size() == 0))) {
                mRequestProperties = new HashMap<String, String>();
                mRequestProperties.putAll(requestProperties);
            }

            // Entries go to the library one at a time. An exception stops the rest of the entries
            // and is only printed.
            if (requestProperties != null && requestProperties.size() > 0) {
                for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                    if (mIsOpenDetailLog) {
                        DebugLog.log("P2PSessionJob - initSetting request_property" + " key :" + entry.getKey() + ",valie :" + entry.getValue());
                    }

                    ValsaVex.cloudlink_p2p_set_request_property(entry.getKey(), entry.getValue());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Library log recording starts only when LogReporter reports logging as enabled for this
        // context.
        if(LogReporter.getLogReorterEnabled(context)) {
            startRecordLog(context);
        }

        mIsOpenDetailLog = true;
    }

    /**
     * Hands the library an empty log path. This is the reverse of the directory set in
     * startRecordLog.
     */
    public void stopRecordLog() {
        try {
            DebugLog.log("P2PSessionJob - stopLog");
            ValsaVex.cloudlink_p2p_set_log_path("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets log level 0 and then points the library at the directory that holds the log file named
     * by LogReporter. For example, "/data/app/logs/p2p.log" becomes "/data/app/logs".
     */
    public void startRecordLog(Context context) {
        if (context != null) {
            try {
                ValsaVex.cloudlink_p2p_set_log_level(0);
                String temPath = LogReporter.getTutkLogFileName(context);

                String logPath = "";

                // An empty name leaves logPath as "". A name with no "/" makes lastIndexOf return
                // -1, so substring throws, and the catch below prints it.
                if (!TextUtils.isEmpty(temPath)) {
                    logPath = temPath.substring(0, temPath.lastIndexOf("/"));
                }

                DebugLog.log("P2PSessionJob - startRecordLog path :" + logPath);
                ValsaVex.cloudlink_p2p_set_log_path(logPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps a single library call. Exceptions go to DebugLog rather than to the caller.
     */
    public void closePreparedConnection() {
        try {
            DebugLog.log("P2PSessionJob - close prepared connection start");
            ValsaVex.cloudlink_p2p_close_prepared_connections();
            DebugLog.log("P2PSessionJob - close prepared connection end");
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Closes every job in one pass while holding the map lock the whole time, and takes each job's
     * monitor nested inside it. Because the cancel flag is set before waiting for the job monitor,
     * a getSession holding that monitor can leave early at its jobIsCancel checks. The flag is
     * then cleared again after the close.
     */
    public void removeAllSession() {
        if (mDeviceIdToSessionMap != null) {
            synchronized (mDeviceIdToSessionMap) {
                try {
                    DebugLog.log("P2PSessionJob - removeAllSession" + " size: " + mDeviceIdToSessionMap.size());

                    for(Map.Entry<String, P2PSessionJob> entry : mDeviceIdToSessionMap.entrySet())
                    {
                        P2PSessionJob p2PSessionJob = entry.getValue();
                        if (p2PSessionJob != null) {
                            p2PSessionJob.setJobCancel(true);
                            DebugLog.log("P2PSessionJob - removeAllSession" + " closeSession start" + " job: " + entry.getKey());
                            synchronized (p2PSessionJob) {
                                DebugLog.log("P2PSessionJob - removeAllSession do closeSession, " +
                                        "mConnectingPort:" + p2PSessionJob.getConnectingPort() +
                                        ", mP2pSession:" + System.identityHashCode(p2PSessionJob.getP2pSession()));
                                p2PSessionJob.closeSession();
                                p2PSessionJob.setJobCancel(false);
                            }

                            DebugLog.log("P2PSessionJob - removeAllSession" + " closeSession end" + " job: " + entry.getKey());
                        }
                    }

                    DebugLog.log("P2PSessionJob - removeAllSession" + " end");
                    // The clear runs only after a full pass. An exception partway through skips it
                    // and leaves every entry in the map.
                    mDeviceIdToSessionMap.clear();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Modes for removeAllSessionConcurrently. CLOSE_ALL_SESSION, like any value other than 1,
     * leaves the state filter empty, which means no filtering.
     */
    public static final int CLOSE_ALL_SESSION = 0;
    public static final int CLOSE_ALL_FAIL_SESSION = 1;
    /**
     * Closes the sessions on a thread pool, waiting up to 20 seconds.
     * With CLOSE_ALL_FAIL_SESSION only disconnected, failed or auth-error sessions are closed.
     */
    public void removeAllSessionConcurrently(int checkStateMode) {
        // An empty list means no state check. Mode 1 replaces it with the three failure states,
        // and a job is closed only if its current state is one of them.
        List<Integer> failStates = new ArrayList<>();
        if (checkStateMode == CLOSE_ALL_FAIL_SESSION) {
            failStates = Arrays.asList(P2PSessionJob.CONNECT_STATE_DISONNECTED, P2PSessionJob.CONNECT_STATE_FAILED, P2PSessionJob.CONNECT_STATE_AUTHERROR);
        } 
        if (mDeviceIdToSessionMap == null || mDeviceIdToSessionMap.isEmpty()) {
            return;
        }

        try {
            int totalSize = mDeviceIdToSessionMap.size();
            DebugLog.log("P2PSessionJob - removeAllSession total size: " + totalSize + ",checkStateMode:" + checkStateMode);

            // The tasks remove keys from the live map, so the loop walks a copy taken under the
            // lock to avoid changing the map it is iterating.
            Map<String, P2PSessionJob> snapshot;
            synchronized (mDeviceIdToSessionMap) {
                snapshot = new HashMap<>(mDeviceIdToSessionMap);
            }

            // One thread per snapshot entry, so all the closes can run at once. If another thread
            // emptied the map after the check above, a size of 0 makes newFixedThreadPool throw
            // IllegalArgumentException, which the outer catch prints.
            ExecutorService executor = Executors.newFixedThreadPool(snapshot.size());
            int closeCount = 0;

            for (Map.Entry<String, P2PSessionJob> entry : snapshot.entrySet()) {
                P2PSessionJob p2PSessionJob = entry.getValue();

                // Jobs with no session are neither closed nor removed, so they stay in the map.
                if (p2PSessionJob == null || p2PSessionJob.getP2pSession() == null) {
                    continue;
                }

                // For example, in mode 1 a job whose state is connected is skipped and keeps its
                // map entry.
                if (!failStates.isEmpty()) {
                    int sessionState = p2PSessionJob.getSessionState();
                    DebugLog.log("P2PSessionJob - removeAllSessionAsync check state:" + sessionState + ", mConnectingPort:" + p2PSessionJob.getConnectingPort());
                    if (!failStates.contains(sessionState)) {
                        continue;
                    }
                }

                closeCount++;
                // Records which session object was current when the task was queued. The task
                // passes it to closeSession(int) and logs it beside the identity current at close
                // time.
                int crtP2pSessionHashCode = System.identityHashCode(p2PSessionJob.getP2pSession());

                // Each task waits for the job monitor, so it blocks while a getSession on that job
                // is still running. It removes the job's key only after closing, taking the map
                // lock just for the remove.
                executor.submit(() -> {
                    p2PSessionJob.setJobCancel(true);
                    DebugLog.log("P2PSessionJob - removeAllSession closeSession start job: " + entry.getKey());
                    synchronized (p2PSessionJob) {
                        DebugLog.log("P2PSessionJob - removeAllSessionAsync do closeSession, " +
                                "mConnectingPort:" + p2PSessionJob.getConnectingPort() +
                                ", mP2pSession:" + System.identityHashCode(p2PSessionJob.getP2pSession()) + ", finalCrtP2pSessionHashCode:" + crtP2pSessionHashCode);
                        p2PSessionJob.closeSession(crtP2pSessionHashCode);
                        p2PSessionJob.setJobCancel(false);
                    }
                    // the map is shared with other callers, so lock it while removing
                    synchronized (mDeviceIdToSessionMap) {
                        mDeviceIdToSessionMap.remove(entry.getKey());
                    }
                    DebugLog.log("P2PSessionJob - removeAllSession closeSession end job: " + entry.getKey());
                });
            }

            // Stops new submissions, then waits at most 20 seconds. Tasks still running after that
            // keep going in the background while this method returns.
            executor.shutdown();
            if (!executor.awaitTermination(20, TimeUnit.SECONDS)) {
                DebugLog.log("checkLoginRequest - Some thread may not finish checking login request");
            }

            // closeCount counts queued tasks, not finished ones. With 5 jobs and 3 queued, the log
            // shows Remaining 2.
            DebugLog.log("P2PSessionJob - removeAllSession end closeCount size: " + closeCount + ",Remaining:" + (totalSize - closeCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the job by the deviceId + port key without taking the map lock. It returns 0 for
     * invalid input, an empty map or no match, and otherwise the job's connecting port cast from
     * long to int.
     */
    public int getMappedPort(String deviceId, int port){
        if(mDeviceIdToSessionMap == null || mDeviceIdToSessionMap.size() == 0 || port <= 0 || TextUtils.isEmpty(deviceId)){
            return 0;
        }

        String key = deviceId + port;
        P2PSessionJob p2PSessionJob = mDeviceIdToSessionMap.get(key);
        if (p2PSessionJob != null) {
            return (int) p2PSessionJob.getConnectingPort();
        }
        return 0;
    }

    /**
     * Scans every job under the map lock and returns true at the first one whose connecting port
     * equals the given port.
     */
    public boolean isQUTKPortValid(int port){
        if (mDeviceIdToSessionMap == null || mDeviceIdToSessionMap.size() == 0 || port <= 0) {
            return false;
        }

        synchronized (mDeviceIdToSessionMap) {
        try {
            for (Map.Entry<String, P2PSessionJob> entry : mDeviceIdToSessionMap.entrySet()) {
                P2PSessionJob p2PSessionJob = entry.getValue();
                if (p2PSessionJob == null) {
                    continue;
                }

                if (port == p2PSessionJob.getConnectingPort()) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        }


        // Reached when no job matched, or when the scan threw.
        DebugLog.log("P2PSessionJob -  - QUTK has no mapport: "+port+", need to retry login");

        return false;
    }

    /**
     * Cancels only a job that a getSession call is currently running for this device, port and
     * server id. The job must also have no connecting port yet and a job status from 1 to 3. It
     * does not remove the job from either map.
     */
    public void cancelSession(String deviceId, int port, String serverId) {
        if (mIsOpenDetailLog) {
            DebugLog.log("P2PSessionJob - cancelSession deviceId:" + deviceId + ", port: " + port + ", serverId: " + serverId);
        }

        if (mDeviceIdToSessionMap == null || mConnectingSessionMap == null || mConnectingSessionMap.size() == 0) {
            return;
        }

        String connectingMapKey = getConnectingKey(deviceId, port, serverId);

        synchronized (mDeviceIdToSessionMap) {
            // An empty key means one of deviceId, serverId or port was invalid, so no connecting
            // entry can match.
            if (mDeviceIdToSessionMap.size() == 0 || TextUtils.isEmpty(connectingMapKey)) {
                return;
            }
        }

        P2PSessionJob p2PSessionJob;
        synchronized (mConnectingSessionMap) {
            p2PSessionJob = mConnectingSessionMap.get(connectingMapKey);
        }
        if(p2PSessionJob != null && p2PSessionJob.getConnectingPort() == 0 && p2PSessionJob.getJobStatus() > 0 && p2PSessionJob.getJobStatus() < 4){
            // The flag is set before waiting on the job monitor, so a getSession holding it can
            // stop at its next jobIsCancel check. The close itself waits until that call releases
            // the monitor.
            p2PSessionJob.setJobCancel(true);

            DebugLog.log("P2PSessionJob - cancelSession" + " closeSession start");
            synchronized (p2PSessionJob) {
                DebugLog.log("P2PSessionJob - cancelSession do closeSession, " +
                        "mConnectingPort:" + p2PSessionJob.getConnectingPort() +
                        ", mP2pSession:" + System.identityHashCode(p2PSessionJob.getP2pSession()));
                p2PSessionJob.closeSession();
                p2PSessionJob.setJobCancel(false);
            }
            DebugLog.log("P2PSessionJob - cancelSession" + " closeSession end");
        }
    }

    /**
     * Builds the connecting-map key. For example, "abc", 8080 and "s1" give "abc8080s1". It
     * returns "" when either string is empty or the port is not positive.
     */
    public String getConnectingKey(String deviceId, int port, String serverId){
        String connectingMapKey = "";
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(serverId) && port > 0) {
            connectingMapKey = deviceId + port + serverId;
        }

        return connectingMapKey;
    }

    public QCL_CloudLinkConnectInfo getSession(Context context, String deviceId, String qid, int port, String serverId, boolean isExternalIP) {
        // Uses the stored property copy. Only the first initSetting call applies properties; later
        // calls just refresh the site.
        initSetting(context ,mRequestProperties);

        String key = deviceId + port;

        if (mIsOpenDetailLog) {
            DebugLog.log("P2PSessionJob - getSession" + " port :" + port);
            DebugLog.log("P2PSessionJob - getSession" + " key :" + key);
            DebugLog.log("P2PSessionJob - getSession" + " serverId:" + serverId);
        }

        if (mConnectingSessionMap == null) {
            mConnectingSessionMap = new HashMap<>();
        }

        if (mDeviceIdToSessionMap == null) {
            mDeviceIdToSessionMap = new HashMap<>();
        }

        P2PSessionJob p2PSessionJob;

        // Get-or-create runs under the map lock, so concurrent callers for the same device and
        // port share one job. Server id, port and device id are set only when the job is created.
        // The connecting-map lock is nested inside, so the order is always device map first, then
        // connecting map.
        synchronized (mDeviceIdToSessionMap) {
            p2PSessionJob = mDeviceIdToSessionMap.get(key);
            if (p2PSessionJob == null) {
                p2PSessionJob = new P2PSessionJob();
                p2PSessionJob.setServerId(serverId);
                p2PSessionJob.setPort(port);
                p2PSessionJob.setDeviceId(deviceId);
                mDeviceIdToSessionMap.put(key, p2PSessionJob);
            }

            synchronized (mConnectingSessionMap) {
                mConnectingSessionMap.put(getConnectingKey(deviceId, port, serverId), p2PSessionJob);
            }
        }

        if (mIsOpenDetailLog) {
            if (p2PSessionJob != null) {
                DebugLog.log("P2PSessionJob - getSession" + " generate start" + "> serverId:" + serverId + ", deviceId:" + deviceId + ", port:" + port);
            } else {
                DebugLog.log("P2PSessionJob - getSession" + " generate start" + " > mP2PSessionNow == null" + " serverId:" + serverId + ", deviceId:" + deviceId + ", port:" + port);
            }
        }

        // The job monitor is held for the whole check, wait and rebuild. A second caller for the
        // same key waits here, and will usually find a connected session it can reuse.
        synchronized (p2PSessionJob) {
            try {
                QCL_CloudLinkConnectInfo connectInfo = new QCL_CloudLinkConnectInfo();
                // A mapped port of 0 is what the caller receives on every failure or cancel path.
                connectInfo.setMappedPortInt(0);

                // With no session or no port there is nothing to check, so control goes straight
                // to closing and rebuilding.
                if (p2PSessionJob.getP2pSession() == null || (p2PSessionJob.getConnectingPort() <= 0)) {
                    //need to create new session
                    if (mIsOpenDetailLog) {
                        DebugLog.log("P2PSessionJob - getSession" + " P2pSession() == null || p2PSessionJob.getConnectingPort() <= 0");
                    }
                } else {
                    //check if connected, if connect status is unavailable, will do recreate
                    int sessionState = p2PSessionJob.getSessionState();

                    int i = 0;
                    // Polls every 3 seconds while the session is disconnected. The break happens
                    // when i reaches 11, so there are at most 11 sleeps, about 33 seconds, unless
                    // the job is cancelled first.
                    while (sessionState == P2PSessionJob.CONNECT_STATE_DISONNECTED) {
                        if (i > 10) {
                            break;
                        }

                        if (p2PSessionJob.jobIsCancel()) {
                            break;
                        }

                        if (mIsOpenDetailLog) {
                            DebugLog.log("P2PSessionJob - getSession" + " 0 getSessionState :" + p2PSessionJob.transferState(sessionState));
                            DebugLog.log("P2PSessionJob - getSession" + " 0 getConnectState :" + p2PSessionJob.transferState(p2PSessionJob.getConnectState()));
                            DebugLog.log("P2PSessionJob - getSession" + " get disconnect> sleep :" + i + ", connecting port:" + p2PSessionJob.getConnectingPort());
                        }

                        // The sleep happens while holding the job monitor, so other threads
                        // needing this job wait too. An interrupt here goes to the
                        // InterruptedException catch, and the caller ends with port 0.
                        Thread.sleep(3 * 1000);
                        i++;
                        sessionState = p2PSessionJob.getSessionState();
                    }

                    if (mIsOpenDetailLog) {
                        DebugLog.log("P2PSessionJob - getSession" + " 1 getSessionState :" + p2PSessionJob.transferState(sessionState));
                        DebugLog.log("P2PSessionJob - getSession" + " 1 getConnectState :" + p2PSessionJob.transferState(p2PSessionJob.getConnectState()));
                    }

                    if (p2PSessionJob.jobIsCancel()) {
                        return connectInfo;
                    } else {
                        connectInfo.setMappedPortInt((int) p2PSessionJob.getConnectingPort());
                    }

                    // Only a connected state with a live session and a positive port is reused.
                    // Any other outcome falls through to close the session and build a new one.
                    if (sessionState == P2PSessionJob.CONNECT_STATE_CONNECTED &&
                            p2PSessionJob.getP2pSession() != null &&
                            p2PSessionJob.getConnectingPort() > 0) {
                        // transferConnectType shifts the library's types 1 to 3 down to 0 to 2,
                        // and gives -1 for anything else.
                        connectInfo.setMyQNAPcloudLinkConnectType(transferConnectType(p2PSessionJob.getConnectType()));
                        connectInfo.setMappedPortInt((int) p2PSessionJob.getConnectingPort());

                        if (mIsOpenDetailLog) {
                            DebugLog.log("P2PSessionJob - getSession" + " .getConnectingPort() :" + p2PSessionJob.getConnectingPort());
                            DebugLog.log("P2PSessionJob - getSession" + " .getMyQNAPcloudLinkConnectType() :" + connectInfo.getMyQNAPcloudLinkConnectType());
                        }

                        return connectInfo;
                    }

                    if (mIsOpenDetailLog) {
                        DebugLog.log("P2PSessionJob - getSession" + " this session is unavailabl");
                    }
                    connectInfo.setMappedPortInt(0);
                }

                // Any leftover session is closed before a new one is built, including one that had
                // a session but port 0.
                if (p2PSessionJob.getP2pSession() != null) {
                    DebugLog.log("P2PSessionJob - getSession" + " do closeSession, " +
                            "mConnectingPort:" + p2PSessionJob.getConnectingPort() +
                            ", mP2pSession:" +
                            System.identityHashCode(p2PSessionJob.getP2pSession())
                    );

                    p2PSessionJob.closeSession();
                }

                // A cancel that arrives while the old session closes stops the rebuild, and the
                // result keeps port 0.
                if (p2PSessionJob.jobIsCancel()) {
                    return connectInfo;
                }

                if (p2PSessionJob != null) {
                    // The results are read back from the job. If no session exists after
                    // generateP2PSession, the mapped port stays 0.
                    p2PSessionJob.generateP2PSession(context, serverId, deviceId, qid, port, isExternalIP);
                    if (p2PSessionJob != null && p2PSessionJob.getP2pSession() != null) {
                        connectInfo.setMyQNAPcloudLinkConnectType(transferConnectType(p2PSessionJob.getConnectType()));
                        connectInfo.setMappedPortInt((int) p2PSessionJob.getConnectingPort());
                    }
                }

                if (mIsOpenDetailLog) {
                    DebugLog.log("P2PSessionJob - getSession" + " getSession" + " connectingPort:" + connectInfo.getMappedPortInt());
                }

                return connectInfo;
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The finally block runs on every exit, including the returns inside the try, so
                // the connecting entry is removed once getSession ends.
                synchronized (mConnectingSessionMap) {
                    mConnectingSessionMap.remove(getConnectingKey(deviceId, port, serverId));
                }
                if (mIsOpenDetailLog) {
                    DebugLog.log("P2PSessionJob - getSession" + " generate end" + " serverId:" + serverId + ", deviceId:" + deviceId + ", port:" + port);
                }

            }

            // Reached only after one of the catches above. The caller gets a fresh result with
            // mapped port 0.
            if (mIsOpenDetailLog) {
                DebugLog.log("P2PSessionJob - getSession() get Exception!!");
            }

            synchronized (mConnectingSessionMap) {
                mConnectingSessionMap.remove(getConnectingKey(deviceId, port, serverId));
            }

            QCL_CloudLinkConnectInfo connectInfo = new QCL_CloudLinkConnectInfo();
            connectInfo.setMappedPortInt(0);
            return connectInfo;
        }
    }

    /**
     * A null context skips the region check and gives global production. Otherwise, for example,
     * type 3 in China returns 8, and type 3 elsewhere returns 4.
     */
    private long getSiteValue(Context context){
        if (context == null) {
            return SITE_GLOBAL_PRODUCTION;
        }

        switch (mCloudServerSiteType) {
            case 0:
                return QCL_RegionUtil.isInChina(context) ? SITE_CHINA_DEV : SITE_GLOBAL_DEV;
            case 1:
                return QCL_RegionUtil.isInChina(context) ? SITE_CHINA_QA : SITE_GLOBAL_QA;
            case 2:
                return QCL_RegionUtil.isInChina(context) ? SITE_CHINA_ALPHA : SITE_GLOBAL_ALPHA;
            case 3:
                return QCL_RegionUtil.isInChina(context) ? SITE_CHINA_PRODUCTION : SITE_GLOBAL_PRODUCTION;
            default:
                return SITE_GLOBAL_DEV;
        }
    }

    /**
     * For mapping the connection type value of QUTK to QCL_CloudLinkConnectInfo MyQNAPcloudLinkConnectType
     * @param connectType, the value of  QUTK p2PSessionJob.getConnectType()
     * @return  0, 1 or 2 for the QUTK types 1, 2 and 3
     *          -1 : Not existed in here
     */
    private int transferConnectType(long connectType){
        // Values outside 1 to 3, such as 0 or 4, keep this -1.
        int result = -1;
        if(connectType == 1){
            result = 0;
        }else if(connectType == 2){
            result = 1;
        }else if(connectType == 3){
            result = 2;
        }

        return result;
    }
}
