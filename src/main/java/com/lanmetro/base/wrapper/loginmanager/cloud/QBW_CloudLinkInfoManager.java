/*
 * Caches a cloud-link controller for each server, together with a copy of the server record, and
 * refreshes the server's port settings from the cloud. getVlinkInfo is the main path. It fills in
 * a missing cloud ID from the server-list database and finds or creates the cache entry keyed by a
 * hash of unique ID and host. It then replaces the controller when the device checks fail and runs
 * updateVlinkPortInfo to sign in, fetch device info and copy positive ports back into the cached
 * record. The map and its entries are shared across threads, guarded by locks on the map and on
 * each entry.
 */
package com.lanmetro.base.wrapper.loginmanager.cloud;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration;
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_HashUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used as a process-wide singleton through getInstance; init, or the first configuration carrying
 * a context, supplies the Context that new controllers and the database manager are built with.
 */
public class QBW_CloudLinkInfoManager {
    public static final int VERIFY_INTERVAL_IN_SECONDS = 600;
    private static QBW_CloudLinkInfoManager mThis = new QBW_CloudLinkInfoManager();
    private Context mContext = null;
    /**
     * Keyed by getUniqueKey; the holders stored here are mutated in place by later refreshes
     * rather than replaced.
     */
    private ConcurrentHashMap<String, ServerCloudLinkInfo> mServerUidToCloudLinkInfoMap;

    /**
     * Holds one server's cached record, its controller and the uptime of its last successful port
     * refresh; every accessor is synchronized on the holder, the same monitor getVlinkInfo takes
     * while refreshing.
     */
    private static class ServerCloudLinkInfo{
        private QCL_Server server;
        private VlinkController1_1 vlinkController;
        /**
         * Stays -1 until a refresh succeeds, then holds SystemClock.uptimeMillis() from that
         * moment, which counts from boot.
         */
        private long verfiedPeriod = -1;

        /**
         * Hands out a new QCL_Server built from the stored one rather than the stored reference,
         * and setServer stores a new instance too, so the caller's object and the cached one are
         * separate references.
         */
        public synchronized QCL_Server getServer() {
            return new QCL_Server(server);
        }

        public synchronized void setServer(QCL_Server server) {
            this.server = new QCL_Server(server);
        }

        public synchronized VlinkController1_1 getVlinkController() {
            return vlinkController;
        }

        public synchronized void setVlinkController(VlinkController1_1 vlinkController) {
            this.vlinkController = vlinkController;
        }

        public synchronized long getVerfiedPeriod() {
            return verfiedPeriod;
        }

        public synchronized void setVerfiedPeriod(long verfiedPeriod) {
            this.verfiedPeriod = verfiedPeriod;
        }
    }

    public QBW_CloudLinkInfoManager(){
        mServerUidToCloudLinkInfoMap = new ConcurrentHashMap<>();
    }

    public static QBW_CloudLinkInfoManager getInstance(){
        return mThis;
    }

    public void init(Context context){
        mContext = context;
    }

    public VlinkController1_1 getVlinkInfo(QBW_VlinkInfoConfiguration vlinkInfoConfiguration, QBW_CommandResultController commandResultController) {
        return getVlinkInfo(vlinkInfoConfiguration, commandResultController, false);
    }

    /**
     * Returns the entry's controller even when the refresh fails, because updateVlinkPortInfo logs
     * and swallows exceptions, so the return value alone does not show success.
     */
    public VlinkController1_1 getVlinkInfo(QBW_VlinkInfoConfiguration vlinkInfoConfiguration, QBW_CommandResultController commandResultController, boolean forceRefresh){
        QCL_Server server = vlinkInfoConfiguration.getServer();
        // The configuration's context is used only when init was never called, so an earlier init
        // always wins.
        if(mContext==null && vlinkInfoConfiguration.getContext()!=null){
            mContext = vlinkInfoConfiguration.getContext();
        }
        // Fills an empty cloud ID from the "cloud_qid" column looked up by unique ID; this mutates
        // the caller's server, and a database error leaves the ID empty while the refresh still
        // proceeds.
        if(TextUtils.isEmpty(server.getQid())){
            try{
                QCL_ServerListDatabaseManager mServerListDatabaseManager = new QCL_ServerListDatabaseManager(mContext);
                String qid = mServerListDatabaseManager.getColumnValueByUniqueId(server.getUniqueID(), "cloud_qid");
                server.setQid(qid);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        ServerCloudLinkInfo serverCloudLinkInfo = null;
        // Lookup and insert happen under the map lock so two threads asking for the same server at
        // once share one holder and one controller.
        synchronized (mServerUidToCloudLinkInfoMap) {
            serverCloudLinkInfo = mServerUidToCloudLinkInfoMap.get(getUniqueKey(server));
            if (serverCloudLinkInfo == null) {
                DebugLog.log("~info == null!");
                serverCloudLinkInfo = new ServerCloudLinkInfo();
                serverCloudLinkInfo.setServer(server);
                serverCloudLinkInfo.setVlinkController(new VlinkController1_1(mContext));
                mServerUidToCloudLinkInfoMap.put(getUniqueKey(server), serverCloudLinkInfo);
                //need to refresh VlinkInfo
                forceRefresh = true;
            }else{
                // An existing entry takes the caller's latest server record; the put stores the
                // same holder under the same key again.
                serverCloudLinkInfo.setServer(server);
                mServerUidToCloudLinkInfoMap.put(getUniqueKey(server), serverCloudLinkInfo);
            }
        }
        // Locking the holder serializes refreshes for one server while other servers refresh in
        // parallel; the holder's synchronized accessors re-enter this same lock.
        synchronized (serverCloudLinkInfo) {
            QCL_Server savedServer = serverCloudLinkInfo.getServer();
            // When either device check fails, the cached record is replaced and a fresh controller
            // is built, dropping whatever state the old controller held.
            if (!server.hasSameDeviceName(savedServer) || !server.hasEmptyOrSameMacAddress(savedServer)) {
                DebugLog.log("~server.hasSameCloudLinkName(savedServer) == false || server.hasSameMacAddress(savedServer) == false!");
                serverCloudLinkInfo.setServer(server);
                serverCloudLinkInfo.setVlinkController(new VlinkController1_1(mContext));
                //need to refresh VlinkInfo
                forceRefresh = true;
            }

            updateVlinkPortInfo(vlinkInfoConfiguration, serverCloudLinkInfo, commandResultController, forceRefresh);

            return serverCloudLinkInfo.getVlinkController();
        }
    }

    private void updateVlinkPortInfo(QBW_VlinkInfoConfiguration vlinkInfoConfiguration, ServerCloudLinkInfo vlinkInfo, QBW_CommandResultController commandResultController, boolean forceRefresh){
        QBW_LoginStatusListener loginStatusListener = vlinkInfoConfiguration.getListener();
        try {
            QCL_Server server = vlinkInfo.getServer();

            VlinkController1_1 mTUTKController = vlinkInfo.getVlinkController();
            String commandResult = "";
            SystemClock.uptimeMillis();
            boolean isCallByUI = false;
            if(commandResultController!=null){
                isCallByUI = commandResultController.isCallByUi();
            }

            String cloudServerId = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
            QCL_CloudInfo mCloudInfo = new QCL_CloudInfo(server.getUniqueID(), server.getQid(), cloudServerId);
            String accessToken = QCL_CloudUtil.getAccessToken(mContext, mCloudInfo.getQid(), mCloudInfo.getDeviceName());
            boolean isFetchSuccess = false;
            // Nothing is fetched and no message is set unless the server yields a non-empty device
            // name and a controller exists.
            if(cloudServerId!=null && cloudServerId.length()>0 && mTUTKController!=null){
                // Sign-in is tried only when the cloud ID is empty and the stored token is a
                // non-null empty string; in every other case, including a null token, the
                // access-token message is set and the fetch runs directly.
                if(mCloudInfo.getQid().isEmpty() && accessToken!=null && accessToken.isEmpty()){
                    boolean isSignSuccess = mTUTKController.signInQid("client_credentials", "", "", "", mCloudInfo);
                    if(!isSignSuccess){
                        commandResult = "TUTK signInQid fail";
                    }
                }else{
                    commandResult = "TUTK server has access token";
                }
                // The fetch runs even after a failed sign-in, and a failed fetch overwrites the
                // earlier message; for example, sign-in failing and then fetch failing sends only
                // the fetch failure.
                isFetchSuccess = mTUTKController.fetchSearchAllInfo(mCloudInfo, 0, isCallByUI);
                if(!isFetchSuccess){
                    commandResult = "TUTK fetchSearchAllInfo fail";
                }
            }

            boolean isInitSuccess = isFetchSuccess;

            // At most one message reaches the listener per refresh.
            if(!commandResult.isEmpty() && loginStatusListener!=null){
                loginStatusListener.sendInformation(commandResult);
            }
            if(isInitSuccess && mTUTKController.getCloudDeviceConnectionInfo()!=null) {
                DebugLog.log("Https External Service Port: " + mTUTKController.getCloudDeviceConnectionInfo().getExternalSslPort());
                DebugLog.log("Https Internal Service Port: " + mTUTKController.getCloudDeviceConnectionInfo().getInternalSslPort());
                DebugLog.log("Http External Service Port: " + mTUTKController.getCloudDeviceConnectionInfo().getExternalPort());
                DebugLog.log("Http Internal Service Port: " + mTUTKController.getCloudDeviceConnectionInfo().getInternalPort());
                // Only positive ports overwrite the cached ones, so a reported 0 keeps the earlier
                // value; for example, internal SSL 443 with external SSL 0 updates only the
                // internal HTTPS port.
                if (mTUTKController.getCloudDeviceConnectionInfo().getInternalSslPort() > 0) {
                    server.setInternalHttpsPort(mTUTKController.getCloudDeviceConnectionInfo().getInternalSslPort());
                }
                if (mTUTKController.getCloudDeviceConnectionInfo().getInternalPort() > 0) {
                    server.setInternalHttpPort(mTUTKController.getCloudDeviceConnectionInfo().getInternalPort());
                }
                if (mTUTKController.getCloudDeviceConnectionInfo().getExternalSslPort() > 0) {
                    server.setExternalHttpsPort(mTUTKController.getCloudDeviceConnectionInfo().getExternalSslPort());
                }
                if (mTUTKController.getCloudDeviceConnectionInfo().getExternalPort() > 0) {
                    server.setExternalHttpPort(mTUTKController.getCloudDeviceConnectionInfo().getExternalPort());
                }
                // The ports were set on a copy returned by getServer, so storing it back is what
                // makes them visible to later lookups; the timestamp is written only on this
                // success path.
                vlinkInfo.setServer(server);
                vlinkInfo.setVlinkController(mTUTKController);
                vlinkInfo.setVerfiedPeriod(SystemClock.uptimeMillis());
            }


        } catch (Exception ex) {
            // Any exception ends the refresh after logging, before the record is stored back, so
            // the entry keeps its earlier server record.
            DebugLog.log(ex);
        }
    }

    /**
     * Reuses the existing holder for the key or creates one, then overwrites its record and
     * controller; it locks the manager instance, not the map that getVlinkInfo locks.
     */
    private synchronized void saveCloudLinkInfo(QCL_Server server, VlinkController1_1 vlinkController){
        ServerCloudLinkInfo cloudLinkInfo = mServerUidToCloudLinkInfoMap.get(getUniqueKey(server));
        if(cloudLinkInfo == null){
            cloudLinkInfo = new ServerCloudLinkInfo();
        }
        cloudLinkInfo.setServer(server);
        cloudLinkInfo.setVlinkController(vlinkController);
        mServerUidToCloudLinkInfoMap.put(getUniqueKey(server), cloudLinkInfo);
    }

    /**
     * A null server maps to the empty-string key; otherwise the key is the SHA-256 hex of unique
     * ID and host joined without a separator, so "ab" with "c.local" and "a" with "bc.local" give
     * the same key.
     */
    private String getUniqueKey(QCL_Server server){
        String uniqueKey="";
        if(server!=null){
            uniqueKey = QCL_HashUtil.computeSha256HexString(server.getUniqueID()+server.getHost());
        }
        return uniqueKey;
    }

    /**
     * Returns a copy of the cached record without refreshing it, or null when the server is null
     * or has no entry.
     */
    public QCL_Server getServerCloudLinkInfo(QCL_Server server){
        QCL_Server returnServer = null;
        if(server!=null && mServerUidToCloudLinkInfoMap!=null) {
            ServerCloudLinkInfo serverCloudLinkInfo = mServerUidToCloudLinkInfoMap.get(getUniqueKey(server));
            if(serverCloudLinkInfo!=null){
                returnServer = serverCloudLinkInfo.getServer();
            }
        }
        return returnServer;
    }

    /**
     * Returns the cached controller without refreshing it, or null when the server has no entry
     * under its key.
     */
    public VlinkController1_1 getVlinkControllerByServer(QCL_Server server){
        VlinkController1_1 vlinkController = null;
        if(server!=null && mServerUidToCloudLinkInfoMap!=null){
            ServerCloudLinkInfo serverCloudLinkInfo = mServerUidToCloudLinkInfoMap.get(getUniqueKey(server));
            if(serverCloudLinkInfo!=null){
                vlinkController = serverCloudLinkInfo.getVlinkController();
            }
        }

        return vlinkController;
    }

    /**
     * A null list is a no-op, and devices with an empty cloud ID are skipped.
     */
    public void clearServerCloudLinkInfoByQid(ArrayList<QCL_Server> selectedDevices){
        if(selectedDevices==null){
            return;
        }
        try {
            for(int i = 0; i<selectedDevices.size(); i++){
                String qid  = selectedDevices.get(i).getQid();
                if(!TextUtils.isEmpty(qid) && mServerUidToCloudLinkInfoMap!=null){
                    synchronized(mServerUidToCloudLinkInfoMap) {
                        ServerCloudLinkInfo info = mServerUidToCloudLinkInfoMap.get(getUniqueKey(selectedDevices.get(i)));
                        // An entry is removed only when its cached cloud ID is non-empty and
                        // equals the device's, so an entry cached under a different ID stays.
                        if(info!=null && !TextUtils.isEmpty(info.getServer().getQid()) && qid.equals(info.getServer().getQid())){
                            mServerUidToCloudLinkInfoMap.remove(getUniqueKey(selectedDevices.get(i)));
                        }
                    }
                }
            }
        }catch (Exception e){
            // An exception stops the loop, so devices after the failing one are left in the cache.
            DebugLog.log(e);
        }
    }
}
