package com.lanmetro.base.wrapper.loginmanager.controller;

import com.zendavel.qnapcloudlinkp2p.CloudAPIController;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.qm_authlogin_role_delegation;
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command's controller to generate currently status of command.
 */
public class QBW_CommandResultController {
    /**
     * Values of cloudWithVlinkStatus. NONE means no V-Link controller has been set yet;
     * setVlinkController picks one of the other three.
     */
    public static final int CLOUD_VLINK_STATUS_NONE = 0;
    public static final int CLOUD_VLINK_STATUS_FAILED = 1;
    public static final int CLOUD_VLINK_STATUS_SUCCESS_NO_VLINK = 2;
    public static final int CLOUD_VLINK_STATUS_SUCCESS_HAS_VLINK = 3;
    public static final int STATION_STATUS_NONE = 0;
    public static final int STATION_STATUS_NOT_ENABLE = 1;
    public static final int STATION_STATUS_NOT_INSTALL = 2;
    public static final int STATION_INSTALL_STATUS_UNKNOWN = 0;
    public static final int STATION_INSTALL_STATUS_PREPARING = 1;
    public static final int STATION_INSTALL_STATUS_QUEUEING = 2;
    public static final int STATION_INSTALL_STATUS_DOWNLOADING = 3;
    public static final int STATION_INSTALL_STATUS_DOWNLOAD_COMPLETE = 4;
    public static final int STATION_INSTALL_STATUS_INSTALLING = 5;
    public static final String KEY_UNEXPECTED_ERROR_CODE = "key_unexpected_error_code";
    public static final int TWO_STEP_VERIFY_BY_ANSWER = 0;
    public static final int TWO_STEP_VERIFY_BY_CODE = 1;
    private boolean cancel = false;
    /**
     * Starting value of errorCode. reset() and resetCancelRelatedFlag() set 2 instead.
     */
    private int errorCode = 80;
    private int errorCodeTemp = 80;
    private HttpURLConnection httpURLConnection = null;
    private VlinkController1_1 vlinkController = null;
    private String newIP = "";
    private long progressTime = 0;
    // HTTP response code on socket.IOException
    private int networkStatusCode = -1;
    // From Network Status
    private String lastConnectionIP = "";
    private String lastConnectionPort = "";
    private int lastConnectIPType = 1;
    /** Port type of the last connection (QCL_IPInfoItem port types); -1 until one is known. */
    private int lastConnectPortType = -1;
    private HashMap<String, Object> mMapExtraInfo = new HashMap<String,Object>();
    private boolean mBreakLogin = false;
    private int lostPhone = -1;
    private String securityCode = "";
    private String emergencyCode = "";
    private String securityAnswer = "";
    private String emergencyTryCount = "";
    private String emergencyTryLimit = "";
    private boolean isContinueLogin = false;
    private boolean returnNow = false;
    private boolean getNewIPs = false;
    private Object qdkSystem = null;
    private int stationStatus = STATION_STATUS_NONE;
    private ArrayList<QCL_VolumeInfo> volumeInfoArrayList = new ArrayList<>();

    private int stationInstallStatus = STATION_INSTALL_STATUS_UNKNOWN;
    private int stationInstallingProgress = 0;
    private int stationDownloadingProgress = 0;

    private boolean isAdminUser = false;
    private QCL_IPInfoItem lastConnectItem = null;
    private QBW_ProbeUserInfo probeUserInfo = null;
    private String orgInternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String orgExternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;

    private int cloudWithVlinkStatus = CLOUD_VLINK_STATUS_NONE;
    private String redirectIpAddress = "";
    private String redirectPort = "";
    private boolean isQNE = false;
    private Thread afterVlinkStatusInitedThread = null;
    //for operate command dynamically
    private Map<Integer, CancelCallback> cancelCallbackMap = new HashMap<>();
    private List<CancelCallback> cancelCallbackList = new ArrayList<>();
    private boolean isCallByUi = false;
    private long startTime = 0;
    private boolean needRelogin = false;
    private boolean needVerificationCodeWithForceQRCodeLogin = false;
    private boolean isSupportQRCodeLogin = false;
    private qm_authlogin_role_delegation authloginRoleDelegation = null;
    private QBW_SecurityLoginPrepare securityLoginPrepare = null;
    private int lastMyQNAPcloudLinkVersion = 1;
    private int lastMyQNAPcloudLinkConnectType = -99;
    private QCL_Server connectServer = null;
    /**
     * When non-null, this takes over cancel() and cancelBlocking(). reset() removes it.
     */
    private InterceptCancelInterface interceptCancel = null;
    private boolean doFullLoginProcess = true;
    private ArrayList<QCL_IPInfoItem> cuidIsTheSameIpList = new ArrayList<>();
    private ArrayList<QCL_IPInfoItem> cuidIsNotTheSameIpList = new ArrayList<>();
    /**
     * Constructor
     */
    public QBW_CommandResultController() {

    }
    
    /**
     * The flag passed as isBindMode is stored as isCallByUi.
     */
    public QBW_CommandResultController(boolean isBindMode ) {
        isCallByUi = isBindMode;
    }
    
    /**
     * Constructor
     */
    public QBW_CommandResultController(boolean isBindMode,QCL_Server connectServer) {
        isCallByUi = isBindMode;
        this.connectServer = connectServer;
        // doFullLoginProcess is already true by default; reset() sets it back to true as well.
        doFullLoginProcess = true;
    }
    
    public void setConnectServer(QCL_Server server){
        connectServer = server;
    }
    
    /**
     * Reset all data back to initial status to prepare for next command.
     */
    public synchronized void reset() {
        // Prepares for the next command. The extra info map, the IP lists, the security fields and
        // returnNow are kept. Note that errorCode goes back to 2 here, not to its starting value
        // of 80.
        DebugLog.log("reset()");
        cancel = false;
        errorCode = 2;
        // The connection is only dereferenced, not disconnected, so a later cancel will not touch
        // it.
        httpURLConnection = null;
        vlinkController = null;
        lastConnectItem = null;
        probeUserInfo = null;
        // Registered cancel callbacks do not carry over to the next command.
        clearCancelCallbackMap();
        interceptCancel = null;
        doFullLoginProcess = true;
    }

    /**
     * Reset cancel flag.
     */
    public synchronized void resetCancel() {
        cancel = false;
    }
    
    /**
     * Reset all cancel related flags.
     */
    public synchronized void resetCancelRelatedFlag() {
        // Clears cancel state, including returnNow, while the connection, V-Link controller and
        // intercept stay in place.
        cancel = false;
        returnNow = false;
        errorCode = 2;
        clearCancelCallbackMap();
    }

    /**
     * Check whether the command has been cancelled.
     *
     * @return is cancelled
     */
    public synchronized boolean isCancelled() {
        return cancel;
    }

    /**
     * Cancel command.
     */
    public synchronized void cancel() {
        cancel(true);
    }
    
    /**
     * Cancel command.
     *
     * @param async flag to cancel command asynchronously
     */
    public synchronized void cancel(boolean async) {
        cancel = true;
        errorCode = 94;  // command is canceled
        // Only this overload updates errorCodeTemp; cancelBlocking leaves it as it was.
        errorCodeTemp = 2;  // action not allowed
        // An installed intercept replaces the default cancel work completely. The connection,
        // V-Link request and callbacks are left alone, but the cancel flag and error codes are
        // already set when the hook runs.
        if (interceptCancel != null){
            interceptCancel.onCancel();
            return ;
        }
        // In async mode the connection, V-Link controller, server and callbacks are taken under the
        // lock, then onCancel runs on a new thread, so the caller returns without waiting for the
        // disconnect or the callbacks.
        if (async) {
            final HttpURLConnection connection = httpURLConnection;
            httpURLConnection = null;
            final VlinkController1_1 controller = vlinkController;
            final QCL_Server server = connectServer;
            final List<CancelCallback> callbacks = new ArrayList<>(cancelCallbackList);
            new Thread() {
                @Override
                public void run() {
                    onCancel(connection, controller, server, callbacks);
                }
            }.start();
        }else{
            onCancel();
        }
    }

    /**
     * Cancel command blocking.
     */
    public synchronized void cancelBlocking() {
        // Same as cancel(false), except that errorCodeTemp is not touched. The disconnect and
        // callbacks run on the calling thread while the lock is held.
        cancel = true;
        errorCode = 94;  // command is canceled
        if (interceptCancel != null){
            interceptCancel.onCancel();
            return ;
        }
        onCancel();
    }

    /**
     * Get current error code.
     *
     * @return current error code
     */
    public synchronized int getErrorCode() {
        return errorCode;
    }

    /**
     * Set error code.
     *
     * @param errorCode error code
     */
    public synchronized void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    
    public synchronized int getErrorCodeTemp() {
        return errorCodeTemp;
    }

    public synchronized void setErrorCodeTemp(int errorCode) {
        this.errorCodeTemp = errorCode;
    }
    
    /**
     * Set HTTP URL connection base
     *
     * @param httpURLConnection HTTP URL connection base
     */
    public synchronized void setHttpUrlConnection(HttpURLConnection httpURLConnection) {
        this.httpURLConnection = httpURLConnection;
    }

    /**
     * Get V-Link controller to perform V-Link instruction and connection.
     *
     * @return V-Link controller
     */
    public synchronized VlinkController1_1 getVlinkController() {
        return vlinkController;
    }

    /**
     * Set V-Link controller.
     *
     * @param vlinkController V-Link controller
     */
    public synchronized void setVlinkController(VlinkController1_1 vlinkController) {
        this.vlinkController = vlinkController;

        // The status from before this call is captured first because the branches below overwrite
        // cloudWithVlinkStatus. The start condition further down depends on the earlier value.
        int statusBefore = cloudWithVlinkStatus;
        try {
            // A null or empty search device ID counts as a failed cloud lookup, whatever the
            // connection info holds. A connection info without a non-empty V-Link ID means the
            // lookup succeeded but no V-Link is available.
            if(vlinkController.getSearchDeviceId() == null
                    || vlinkController.getSearchDeviceId().equals("")) {
                cloudWithVlinkStatus = CLOUD_VLINK_STATUS_FAILED;
            } else if(vlinkController.getCloudDeviceConnectionInfo() == null
                    || vlinkController.getCloudDeviceConnectionInfo().getVlinkId() == null
                    || vlinkController.getCloudDeviceConnectionInfo().getVlinkId().equals("")) {
                cloudWithVlinkStatus = CLOUD_VLINK_STATUS_SUCCESS_NO_VLINK;
            } else {
                cloudWithVlinkStatus = CLOUD_VLINK_STATUS_SUCCESS_HAS_VLINK;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cloudWithVlinkStatus = CLOUD_VLINK_STATUS_FAILED;
        }

        // The pending thread starts only when the status moves out of CLOUD_VLINK_STATUS_NONE, and
        // the field is cleared after start(). Each registered thread therefore runs at most once.
        // A thread registered after the first controller was set never starts from here.
        if (afterVlinkStatusInitedThread != null && statusBefore == CLOUD_VLINK_STATUS_NONE) {
            afterVlinkStatusInitedThread.start();
            afterVlinkStatusInitedThread = null;
        }
        DebugLog.log(String.format("171011 - setVlinkController, status:%s", cloudWithVlinkStatus));
    }

    /**
     * This and the other unsynchronized accessors below do not take the lock used by cancel and
     * reset.
     */
    public boolean isFullLoginProcess(){
        return doFullLoginProcess;
    }
    
    public void setFullLoginProcess( boolean isFullLogin){
        doFullLoginProcess = isFullLogin;
    }
    /**
     * Get new IP (for DDNS) when redirect command.
     *
     * @return new IP
     */
    public synchronized String getNewIP() {
        return newIP;
    }

    /**
     * Set new IP (for DDNS) when redirect command.
     *
     * @param newIP new IP
     */
    public synchronized void setNewIP(String newIP) {
        this.newIP = newIP;
    }

    /**
     * Memorize time when login can be done to calculate total login processing
     * time to know whether it is timeout.
     *
     * @param value time when login can be done
     */
    public synchronized void setLoginProcessTime(long value) {
        progressTime = value;
    }

    /**
     * Get total login processing time to know whether it is timeout.
     *
     * @return total login processing time
     */
    public synchronized long getLoginProcessTime() {
        return progressTime;
    }

    /**
     * Set network status code when get socket error.
     *
     * @param value network status code
     */
    public synchronized void setNetworkStatusCode(int value) {
        networkStatusCode = value;
    }

    /**
     * Get network status code when get socket error.
     *
     * @return network status code
     */
    public synchronized int getNetworkStatusCode() {
        return networkStatusCode;
    }
    
    /**
     * set last connection IP
     *
     * @param value network IP
     */
    public synchronized void setLastConnectionIP(String value) {
        lastConnectionIP = value;
    }
    
    /**
     * get last connection IP
     *
     * @return network IP
     */
    public synchronized String getLastConnectionIP() {
        return lastConnectionIP;
    }
    
    /**
     * set last connection Port
     *
     * @param value connect Port
     */
    public synchronized void setLastConnectionPort(String value) {
        lastConnectionPort = value;
    }
    
    /**
     * get last connection Port
     *
     * @return connect Port
     */
    public synchronized String getLastConnectionPort() {
        return lastConnectionPort;
    }

    /**
     * Get break state 
     * true: stop login process; false: not stop login process
     * @return boolean
     */
    public synchronized boolean getBreakFlag(){
        return mBreakLogin;
    }
    
    /**
     * Set break login state 
     * true: stop login process; false: not stop login process
     * @param flag break login state
     */
    public synchronized void setBreakFlag(boolean flag){
        this.mBreakLogin = flag;
    }
    
    /**
     * Get extra information
     *
     * @param key extra information key
     * @return extra information value
     */
    public synchronized Object getExtraInfo(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        return mMapExtraInfo.get(key);
    }

    /**
     * Set extra information
     *
     * @param key extra information key
     * @param value extra information value
     */
    public synchronized void setExtraInfo(String key, Object value) {
        mMapExtraInfo.put(key, value);
    }

    /**
     * Remove extra data
     *
     * @param key extra information key
     */
    public synchronized void removeExtraInfo(String key) {
        mMapExtraInfo.remove(key);
    }

    /**
     * Get lost phone value.
     *
     * @return lost phone value
     */
    public int getLostPhone() {
        return lostPhone;
    }

    /**
     * Set lost phone value.
     *
     * @param value lost phone value
     */
    public void setLostPhone(int value) {
        this.lostPhone = value;
    }

    /**
     * Security code for qnap station for security login.
     *
     * @return security code
     */
    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * Security code for qnap station for security login.
     *
     * @param securityCode security code
     */
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * Get emergency code for qnap station for security login.
     *
     * @return emergency code for qnap station for security login
     */
    public String getEmergencyCode() {
        return emergencyCode;
    }

    /**
     * Set emergency code for qnap station for security login.
     *
     * @param emergencyCode emergency code for qnap station for security login
     */
    public void setEmergencyCode(String emergencyCode) {
        this.emergencyCode = emergencyCode;
    }

    /**
     * Security question's answer for qnap station for security login.
     *
     * @return security question's answer
     */
    public String getSecurityAnswer() {
        return securityAnswer;
    }

    /**
     * Security question's answer for qnap station for security login.
     *
     * @param securityAnswer security question's answer
     */
    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    /**
     * Get emergency try count for qnap station for security login.
     *
     * @return emergency try count
     */
    public String getEmergencyTryCount() {
        return emergencyTryCount;
    }

    /**
     * Set emergency try count for qnap station for security login.
     *
     * @param emergencyTryCount emergency try count
     */
    public void setEmergencyTryCount(String emergencyTryCount) {
        this.emergencyTryCount = emergencyTryCount;
    }

    /**
     * Get emergency try limit count for qnap station for security login.
     *
     * @return emergency try limit count
     */
    public String getEmergencyTryLimit() {
        return emergencyTryLimit;
    }

    /**
     * Set emergency try limit count for qnap station for security login.
     *
     * @param emergencyTryLimit emergency try limit count
     */
    public void setEmergencyTryLimit(String emergencyTryLimit) {
        this.emergencyTryLimit = emergencyTryLimit;
    }

    /**
     * @return the lastConnectIPType
     */
    public int getLastConnectIPType() {
        return lastConnectIPType;
    }

    /**
     * @param lastConnectIPType the lastConnectIPType to set
     */
    public void setLastConnectIPType(int lastConnectIPType) {
        this.lastConnectIPType = lastConnectIPType;
    }

    public int getLastConnectPortType() {
        return lastConnectPortType;
    }

    public void setLastConnectPortType(int lastConnectPortType) {
        this.lastConnectPortType = lastConnectPortType;
    }

    /**
     * @return the startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isContinueLogin() {
        return isContinueLogin;
    }

    public void setContinueLogin(boolean isContinueLogin) {
        this.isContinueLogin = isContinueLogin;
    }

    public boolean isReturnNow() {
        return returnNow;
    }

    /**
     * set returnNow flag
     * @param returnNow 
     */
    public void setReturnNow(boolean returnNow) {
        this.returnNow = returnNow;
    }

    public String getOrgInternalPort() {
        return orgInternalPort;
    }

    public void setOrgInternalPort(String orgInternalPort) {
        this.orgInternalPort = orgInternalPort;
    }

    public String getOrgExternalPort() {
        return orgExternalPort;
    }

    public void setOrgExternalPort(String orgExternalPort) {
        this.orgExternalPort = orgExternalPort;
    }

    public boolean isGetNewIPs() {
        return getNewIPs;
    }

    public void setGetNewIPs(boolean getNewIPs) {
        this.getNewIPs = getNewIPs;
    }

    /**
     * Reports 0 when no V-Link controller has been set.
     */
    public int getVlinkErrorCode() {
        if ( vlinkController != null ){
            return vlinkController.getErrorCode();
        }
        return 0;
    }

    /**
     * Does nothing until a V-Link controller has been set.
     */
    public void resetVlinkErrorCode() {
        if ( vlinkController != null ){
        	vlinkController.resetTokenErrorCode();
        }
    }
    
    public int getCloudWithVlinkStatus() {
        return cloudWithVlinkStatus;
    }

    public Object getQdkSystem() {
        return qdkSystem;
    }

    public void setQdkSystem(Object qdkSystem) {
        this.qdkSystem = qdkSystem;
    }

    public ArrayList<QCL_VolumeInfo> getVolumeInfoArrayList() {
        return volumeInfoArrayList;
    }

    /**
     * Appends rather than replaces. The shown code never clears this list, so it grows with every
     * call.
     */
    public void setVolumeInfoArrayList(QCL_VolumeInfo volumeInfo) {
        this.volumeInfoArrayList.add(volumeInfo);
    }

    public int getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(int stationStatus) {
        this.stationStatus = stationStatus;
    }

    public String getRedirectIpAddress() {
        return redirectIpAddress;
    }

    public void setRedirectIpAddress(String redirectIpAddress) {
        this.redirectIpAddress = redirectIpAddress;
    }

    public boolean isQNE() {
        return isQNE;
    }

    public void setQNE(boolean QNE) {
        isQNE = QNE;
    }

    public String getRedirectPort() {
        return redirectPort;
    }

    public void setRedirectPort(String redirectPort) {
        this.redirectPort = redirectPort;
    }

    public boolean isCallByUi() {
        return isCallByUi;
    }

    public void setCallByUi(boolean callByUi) {
        isCallByUi = callByUi;
    }

    public void setAfterVlinkStatusInitedThread(Thread afterVlinkStatusInitedThread) {
        this.afterVlinkStatusInitedThread = afterVlinkStatusInitedThread;
    }

    public int getStationInstallStatus() {
        return stationInstallStatus;
    }

    public void setStationInstallStatus(int stationInstallStatus) {
        this.stationInstallStatus = stationInstallStatus;
    }

    public int getStationInstallingProgress() {
        return stationInstallingProgress;
    }

    public void setStationInstallingProgress(int stationInstallingProgress) {
        this.stationInstallingProgress = stationInstallingProgress;
    }

    public int getStationDownloadingProgress() {
        return stationDownloadingProgress;
    }

    public void setStationDownloadingProgress(int stationDownloadingProgress) {
        this.stationDownloadingProgress = stationDownloadingProgress;
    }

    public interface CancelCallback{
        void onCancel();
    }

    public interface InterceptCancelInterface{
        void onCancel();
    }
    //for operate command dynamically
    public synchronized void addCancelCallback(CancelCallback cb){
        // A null callback is ignored. The same callback can be added more than once, and then runs
        // once per entry.
        if (cb != null){
            cancelCallbackList.add(cb);
        }
    }

    public synchronized void removeCancelCallback(CancelCallback cb){
        // Removes only the first matching entry.
        cancelCallbackList.remove(cb);
    }

    public synchronized void clearCancelCallbackMap(){
        cancelCallbackList.clear();
    }

    public boolean isNeedRelogin() {
        return needRelogin;
    }

    public void setNeedRelogin(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }

    public boolean isAdminUser() {
        return isAdminUser;
    }

    public void setAdminUser(boolean adminUser) {
        isAdminUser = adminUser;
    }

    public QBW_SecurityLoginPrepare getSecurityLoginPrepare() {
        return securityLoginPrepare;
    }

    public void setSecurityLoginPrepare(QBW_SecurityLoginPrepare securityLoginPrepare) {
        this.securityLoginPrepare = securityLoginPrepare;
    }

    public boolean isNeedVerificationCodeWithForceQRCodeLogin() {
        return needVerificationCodeWithForceQRCodeLogin;
    }

    public void setNeedVerificationCodeWithForceQRCodeLogin(boolean needVerificationCodeWithForceQRCodeLogin) {
        this.needVerificationCodeWithForceQRCodeLogin = needVerificationCodeWithForceQRCodeLogin;
    }

    public boolean isSupportQRCodeLogin() {
        return isSupportQRCodeLogin;
    }

    public void setSupportQRCodeLogin(boolean supportQRCodeLogin) {
        isSupportQRCodeLogin = supportQRCodeLogin;
    }

    public qm_authlogin_role_delegation getAuthloginRoleDelegation() {
        return authloginRoleDelegation;
    }

    public void setAuthloginRoleDelegation(qm_authlogin_role_delegation authloginRoleDelegation) {
        this.authloginRoleDelegation = authloginRoleDelegation;
    }

    public QCL_IPInfoItem getLastConnectItem() {
        return lastConnectItem;
    }

    public void setLastConnectItem(QCL_IPInfoItem lastConnectItem) {
        this.lastConnectItem = lastConnectItem;
        if (lastConnectItem != null) {
            this.lastConnectPortType = lastConnectItem.getPorttype();
        }
    }

    public QBW_ProbeUserInfo getProbeUserInfo() {
        return probeUserInfo;
    }

    public void setProbeUserInfo(QBW_ProbeUserInfo probeUserInfo) {
        this.probeUserInfo = probeUserInfo;
    }

    /**
     * Cancel work runs in a fixed order. The HTTP connection is closed first, then the QUTK
     * session, then the V-Link request, and the registered callbacks run last. A failure in the
     * V-Link part is caught on its own so the callbacks still run. An exception thrown by a
     * callback skips the callbacks after it.
     */
    private void onCancel(){
        HttpURLConnection connection = httpURLConnection;
        httpURLConnection = null;
        onCancel(connection, vlinkController, connectServer, cancelCallbackList);
    }

    private void onCancel(HttpURLConnection httpURLConnection, VlinkController1_1 vlinkController,
                          QCL_Server connectServer, List<CancelCallback> cancelCallbackList){
        try {
            if (httpURLConnection != null) {
                DebugLog.log("Connection closed:" + httpURLConnection.getURL());
                httpURLConnection.disconnect();
                // The field itself is dropped by the caller under the lock, so a second cancel does
                // not disconnect the same connection again.
                httpURLConnection = null;
            }
            try {
                if (vlinkController != null) {
                    // cancel the QUTK session before cancelling the V-Link request
                    if (vlinkController.getCloudDeviceConnectionInfo() != null && connectServer != null) {
                        boolean isQUTK = vlinkController.getCloudDeviceConnectionInfo().isConnectByQUTK();
                        String cloudDeivceID = vlinkController.getCloudDeviceConnectionInfo().getVlinkId();
                        int intInternalPort = QBW_LoginHelper.getMappedInitPort(connectServer, vlinkController);
                        DebugLog.log("20210707 docancel cancelBlocking start");
                        DebugLog.log("20210707 docancel cancelBlocking useQUTK : " + isQUTK);
                        DebugLog.log("20210707 docancel cancelBlocking intInternalPort : " + intInternalPort);
                        DebugLog.log("20210707 docancel cancelBlocking vlinkid : " + cloudDeivceID);
                        if (isQUTK) {
                            DebugLog.log("P2PSessionJob - docancel intInternalPort : " + intInternalPort);
                            CloudAPIController.getInstance().cancelSession(vlinkController.getSearchDeviceId(), intInternalPort,connectServer.getUniqueID());
                        }
                        DebugLog.log("20210707 docancel cancelBlocking end");
                    }
                    vlinkController.cancelRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cancelCallbackList != null) {
                // Callbacks run in registration order; null entries are passed over.
                for (int i=0; i<cancelCallbackList.size(); i++){
                    if (cancelCallbackList.get(i) != null){
                        cancelCallbackList.get(i).onCancel();
                    }
                }
            }

        }
        catch (Exception e){
            DebugLog.log(e);
        }
    }

    public int getLastMyQNAPcloudLinkVersion() {
        return lastMyQNAPcloudLinkVersion;
    }

    public void setLastMyQNAPcloudLinkVersion(int lastMyQNAPcloudLinkVersion) {
        this.lastMyQNAPcloudLinkVersion = lastMyQNAPcloudLinkVersion;
    }

    public int getLastMyQNAPcloudLinkConnectType() {
        return lastMyQNAPcloudLinkConnectType;
    }

    public void setLastMyQNAPcloudLinkConnectType(int lastMyQNAPcloudLinkConnectType) {
        this.lastMyQNAPcloudLinkConnectType = lastMyQNAPcloudLinkConnectType;
    }

    public void setInterceptCancel(InterceptCancelInterface interceptCancel) {
        this.interceptCancel = interceptCancel;
    }

    public ArrayList<QCL_IPInfoItem> getCuidIsTheSameIpList() {
        return cuidIsTheSameIpList;
    }

    /**
     * The list is copied into the existing instance, so references handed out by the getter stay
     * valid and see the new contents. A null argument throws from addAll after the old contents
     * are already cleared.
     */
    public void setCuidIsTheSameIpList(ArrayList<QCL_IPInfoItem> cuidIsTheSameIpList) {
        this.cuidIsTheSameIpList.clear();
        this.cuidIsTheSameIpList.addAll(cuidIsTheSameIpList);
    }

    public ArrayList<QCL_IPInfoItem> getCuidIsNotTheSameIpList() {
        return cuidIsNotTheSameIpList;
    }

    /**
     * Same copy-into-place rule as the same-CUID list.
     */
    public void setCuidIsNotTheSameIpList(ArrayList<QCL_IPInfoItem> cuidIsNotTheSameIpList) {
        this.cuidIsNotTheSameIpList.clear();
        this.cuidIsNotTheSameIpList.addAll(cuidIsNotTheSameIpList);
    }
}
