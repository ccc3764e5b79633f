/*
 * Opens a peer-to-peer session to a remote device through ValsaVex, connects it with a device id
 * and token, and then starts a tunnel whose mapped local port is kept in mConnectingPort.
 * generateP2PSession drives the work, repeating connect and tunnel until a positive port appears,
 * the job is cancelled or the retries run out. The library reports state changes to stateChange,
 * which drops callbacks stamped with an older session's creation time and, on failure or auth
 * error, closes the session on a new thread. closeSession is synchronized and resets the session,
 * port, callback context and job status. Analytics entries record the timing and result of the
 * connect and port-mapping steps.
 */
package com.zendavel.qnapcloudlinkp2p;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import valsaVex.CallbackContext;
import valsaVex.ValsaVex;
import valsaVex.P2PSession;
import valsaVex.StateChangeCallback;

import com.lanmetro.common.library.ping.QCL_MobilePingHelper;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.debugtools.DebugLog;

public class P2PSessionJob implements StateChangeCallback
{
    public static final String P2PSessionJobTag = "P2PSessionJob - ";
    /**
     * Error codes are compared against the end of an exception's string form, in doCloudConnect
     * and doStartTunnel.
     */
    private static final String FAIL_AUTHENTICATION_ERROR = "-1";
    private static final String FAIL_PERMISSION_ERROR = "-2";
    private static final String FAIL_SESSION_IS_NOT_CONNECTED = "-3";
    private static final String FAIL_REMOTE_DEVICE_NOT_REACHABLE = "-4";
    private static final String FAIL_SESSION_ALREADY_CONNECTED = "-3";
    private static final String FAIL_ALREADY_START_PROXY = "-2";
    private static final String FAIL_CANNOT_BIND_TO_THE_LOCAL_PORT = "-1";
    private static final String FAIL_STUN_TURN_SIGNALLING_ERROR = "-101";
    /**
     * Numeric connection states as delivered to stateChange and returned by
     * cloudlink_p2p_get_state; transferState turns them into log text.
     */
    public static final int CONNECT_STATE_UNKNOWN = 0;
    public static final int CONNECT_STATE_NEW = 1;
    public static final int CONNECT_STATE_SIGNALING = 2;
    public static final int CONNECT_STATE_CONNECTING = 3;
    public static final int CONNECT_STATE_CONNECTED = 4;
    public static final int CONNECT_STATE_DISONNECTED = 5;
    public static final int CONNECT_STATE_FAILED = 6;
    public static final int CONNECT_STATE_AUTHERROR = 7;
    /**
     * Job status moves NONE, CONNECT_START, CONNECT_END, MAPPEDPORT_START, MAPPEDPORT_END during
     * one attempt, and closeSession sets it back to NONE.
     */
    public static final int JOBSTATUS_NONE = 0;
    public static final int JOBSTATUS_CONNECT_START = 1;
    public static final int JOBSTATUS_CONNECT_END = 2;
    public static final int JOBSTATUS_MAPPEDPORT_START = 3;
    public static final int JOBSTATUS_MAPPEDPORT_END = 4;
    /**
     * Compared with cloudlink_p2p_get_connection_mode; any other value, including -1 when there is
     * no session, is reported as "None".
     */
    private static final int CLOUDSITE_CONNECT_MODE_BOTH = 0;
    private static final int CLOUDSITE_CONNECT_MODE_P2P = 1;
    private static final int CLOUDSITE_CONNECT_MODE_RELAY = 2;
    private static final int CLOUDSITE_CONNECT_MODE_HOST = 3;
    /**
     * Up to five connect-and-tunnel attempts, with a 500 ms pause before each one after the first.
     */
    private static final int RETRY_MAX = 5;
    private static final int RETRY_INTERVAL_MILLISECONDS = 500;
    private Context mContext = null;
    /**
     * Local port returned by the tunnel call; 0 means no tunnel, and a positive value ends the
     * retry loop.
     */
    private long mConnectingPort = 0;
    private P2PSession mP2pSession = null;
    /**
     * Uptime stamp of the current session, also stored in its callback context so stateChange can
     * tell callbacks for this session from callbacks for older ones.
     */
    private long mSessionCreateTime = 0;
    private int mPort = 0;
    private String mDeviceId = "";
    private String mToken = "";
    private int connectState = CONNECT_STATE_UNKNOWN;
    private CallbackContext mCallbackConext = null;
    private int mJobStatus = JOBSTATUS_NONE;
    /**
     * Checked before connecting, before starting the tunnel and in the retry loop condition;
     * generateP2PSession clears it at the start of each run.
     */
    private boolean mJobCancel = false;
    private String mServerId = "";

    public void setJobCancel(boolean cancel) {
        mJobCancel = cancel;
    }

    public boolean jobIsCancel(){
        return mJobCancel;
    }

    /**
     * Unlisted states, including CONNECT_STATE_UNKNOWN, fall to the default text.
     */
    public  String  transferState(int state)
    {
        String result = "";

        switch (state)
        {
            case CONNECT_STATE_NEW:
                result = "new";
                break;
            case CONNECT_STATE_SIGNALING:
                result = "signaling";
                break;
            case CONNECT_STATE_CONNECTING:
                result = "connecting";
                break;
            case CONNECT_STATE_CONNECTED:
                result = "connected";
                break;
            case CONNECT_STATE_DISONNECTED:
                result = "disconnected";
                break;
            case CONNECT_STATE_FAILED:
                result = "failed";
                break;
            case CONNECT_STATE_AUTHERROR:
                result = "auth error : token Expired";
                break;
            default:
                result = "other error:";
                break;
        }
        return  result;
    }

    @Override
    public void stateChange(long state, CallbackContext context) {

        // Stored before the staleness check below, so getConnectState can also reflect a callback
        // from an older session.
        connectState = (int)state;
        String logData = P2PSessionJobTag + "stateChange :" + transferState(connectState);

        logData = logData + ", mConnectingPort:" + mConnectingPort;
        logData = logData + ", mP2pSession:" + System.identityHashCode(mP2pSession);
        logData = logData + ", mDeviceId:" + mDeviceId;

        // A null context skips the check. Example: a session created at uptime 8000 gets a
        // callback whose context holds 5000, so it comes from a replaced session and is ignored.
        if (context != null) {
            QUTKCallbackContext lCallbackConext = (QUTKCallbackContext) context;
            if (lCallbackConext.createTime != this.mSessionCreateTime) {
                DebugLog.log(P2PSessionJobTag + "stateChange : " + "this > " + lCallbackConext.createTime + ", current > " + this.mSessionCreateTime);
                return;
            }
        }

        switch ((int)state)
        {
            case CONNECT_STATE_NEW:
                break;
            case CONNECT_STATE_SIGNALING:
                break;
            case CONNECT_STATE_CONNECTING:
                break;
            case CONNECT_STATE_CONNECTED:
                break;
            case CONNECT_STATE_DISONNECTED:
                break;
            case CONNECT_STATE_FAILED:
            case CONNECT_STATE_AUTHERROR:
                if(mP2pSession != null) {
                    // close on a separate thread; only the session seen now is closed
                    final  int finalCrtP2pSessionHashCode = System.identityHashCode(mP2pSession);
                    if(CloudAPIController.mIsOpenDetailLog){
                        DebugLog.log(logData + ", before do closeSession" + ", mConnectingPort:" + mConnectingPort + ", finalCrtP2pSessionHashCode:" + System.identityHashCode(this.mP2pSession));
                    }
                    // closeSession is synchronized, so this thread waits for any close already
                    // running; the captured hash makes it skip the close if another session has
                    // been created by then.
                    Thread closeSessionThread = new Thread(new Runnable() {
                        public void run() {
                                DebugLog.log(P2PSessionJobTag + "stateChange " + "do closeSession" + ", mConnectingPort:" + mConnectingPort + ", mP2pSession:" + System.identityHashCode(mP2pSession)
                                        + ", mDeviceId:" + mDeviceId);
                                closeSession(finalCrtP2pSessionHashCode);
                            }
                    });
                    closeSessionThread.start();
                }
                break;
            default:
                // Unknown states get their raw number appended to the log line.
                logData = String.format("%s %d", logData, state);
                break;
        }

        // A disconnect starts a ping through the helper, as a failed attempt in generateP2PSession
        // does.
        if(state == CONNECT_STATE_DISONNECTED){
            QCL_MobilePingHelper.doPing(mContext);
        }

        if(CloudAPIController.mIsOpenDetailLog){
            DebugLog.log(logData);
        }
    }

    /**
     * Returns true when the connect call returns normally or its exception text ends in the
     * already-connected code, and false when there is no session, the job is cancelled or any
     * other exception occurs. The finally block runs on the cancel return too, so an analytics
     * entry with "Failure" is still written.
     */
    private boolean doCloudConnect(String deviceId, String token,boolean isPing) {
        boolean result = false;
        if (mP2pSession == null) {
            if(CloudAPIController.mIsOpenDetailLog){
                DebugLog.log("P2PSessionJob - doCloudConnect mP2pSession == null");
            }
            return result;
        }

        long retrylogValue = System.currentTimeMillis();
        String connectResult = "Success";
        String connectDetail = "";

        DebugLog.logLoginTimeStart("QUTK Connect");
        if(CloudAPIController.mIsOpenDetailLog){
            DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "cloudlink_p2p_connect" + " start");
        }

        try {
            if(!mJobCancel) {
                mJobStatus = JOBSTATUS_CONNECT_START;
                ValsaVex.cloudlink_p2p_connect(mP2pSession, deviceId, token);
                result = true;
            }else {
                connectResult = "Failure";
                return false;
            }
        }
        catch (Exception ex)
        {
            String e = ex.toString();
            DebugLog.log(P2PSessionJobTag + "doCloudConnect " + "Exception! :" + e);
            ex.printStackTrace();

            // Example: exception text ending in "-3" is taken as a live connection, so the caller
            // goes on to start the tunnel.
            if(!TextUtils.isEmpty(e) && e.endsWith(FAIL_SESSION_ALREADY_CONNECTED))
            {
                result = true;
            }
            else
            {
                result = false;
                connectResult = "Failure";
                connectDetail = "Unknown Error : " + e;
            }
        }
        finally {
            mJobStatus = JOBSTATUS_CONNECT_END;
            QCL_PrivacyUtil.addCgiAnalytics(mContext, "QUTK", "QUTK Connect", retrylogValue, getConnectTypeForAnalytics(), connectResult, connectDetail, mServerId);
        }

        DebugLog.logLoginTimeEnd("QUTK Connect");
        return result;
    }

    /**
     * Maps a local port through the connected session; the 0 and mPort arguments are passed to the
     * library as given. Success is judged by mConnectingPort rather than by a return value.
     */
    private void doStartTunnel(boolean isPing)
    {
        if (mP2pSession == null) {
            if(CloudAPIController.mIsOpenDetailLog){
                DebugLog.log("P2PSessionJob - doStartTunnel mP2pSession == null");
            }
            return;
        }

        String errMsg = "";
        long retrylogValue = System.currentTimeMillis();
        DebugLog.logLoginTimeStart("QUTK StartProxy");
        if(CloudAPIController.mIsOpenDetailLog){
            DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "cloudlink_p2p_start_proxy" + " start" + " : " +mPort);
        }
        try {
            if(!mJobCancel) {
                mJobStatus = JOBSTATUS_MAPPEDPORT_START;
                mConnectingPort = ValsaVex.cloudlink_p2p_start_tunnel(mP2pSession, 0, mPort);
                DebugLog.log(P2PSessionJobTag + "doStartProxy mConnectingPort :" + mConnectingPort
                        + ", " +"mP2pSession:"+System.identityHashCode(mP2pSession));
            }else {
                return;
            }
        }
        catch (Exception ex)
        {
            errMsg = ex.toString();
            DebugLog.log(P2PSessionJobTag + "doStartTunnel " + "Exception! :" + errMsg);
            ex.printStackTrace();
            if(!TextUtils.isEmpty(errMsg))
            {
                // With these codes the session stays open and the port stays as it was, so
                // generateP2PSession tries again with the same session; any other error closes it
                // and the next attempt creates a fresh one.
                if(errMsg.endsWith(FAIL_PERMISSION_ERROR) || errMsg.endsWith(FAIL_SESSION_ALREADY_CONNECTED))
                {
                    return;// these errors keep the session open
                }
            }
            DebugLog.log(P2PSessionJobTag + "getSession " + "do closeSession" + ", mConnectingPort:" + mConnectingPort
                    + ", " +"mP2pSession:"+System.identityHashCode(mP2pSession));
            // closeSession resets mConnectingPort to 0, so the finally block below records this
            // attempt as a failure.
            closeSession();
        }
        finally {
            mJobStatus = JOBSTATUS_MAPPEDPORT_END;
            DebugLog.logLoginTimeEnd("QUTK StartProxy");
            // On a cancelled return errMsg is empty, so the entry reads "Mappedport Fail:" with no
            // detail unless a port was already mapped.
            if(mConnectingPort > 0) {
                sendMappedPortLogTask(retrylogValue,"Success",String.valueOf(mConnectingPort));
            }else{
                sendMappedPortLogTask(retrylogValue,"Failure","Mappedport Fail:" + errMsg);
            }
        }
    }

    /**
     * The arguments are stored before validation, so an empty device id or token still replaces
     * the saved values before null is returned. The returned session is null when no port could be
     * mapped; read the port through getConnectingPort.
     */
    public P2PSession generateP2PSession(Context mContext, String serverId, String deviceId, String token, int port, boolean isPing)
    {
        this.mContext = mContext;
        this.mDeviceId = deviceId;
        this.mToken = token;
        this.mPort = port;
        this.mServerId = serverId;
        if(CloudAPIController.mIsOpenDetailLog){
            DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "deviceId :" + this.mDeviceId);
        }

        //Start connect
        if(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(token)) {
            return null;
        }
        try {
            // Clears the flags and port left from any earlier run before creating the first
            // session.
            mJobCancel = false;
            mConnectingPort = 0;
            mJobStatus = JOBSTATUS_NONE;
            createSession();
            DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "mSessionCreateTime : " + this.mSessionCreateTime);

            int retry = 0;
            // Example: connect succeeds but the tunnel maps no port, so the loop pings, sleeps 500
            // ms and tries again; after five failed attempts, with four sleeps, it stops with the
            // port still 0.
            while(this.mConnectingPort <= 0 && retry < RETRY_MAX && !mJobCancel)
            {
                if(retry != 0)
                {
                    Thread.sleep(RETRY_INTERVAL_MILLISECONDS);
                }
                if(CloudAPIController.mIsOpenDetailLog){
                    DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "retry connect:" + retry);
                }
                // The session may have been closed by doStartTunnel or by the stateChange thread;
                // recreating it gives a new creation time, so callbacks from the closed one are
                // ignored.
                if(mP2pSession == null) {
                    createSession();
                }
                // The tunnel is only attempted after a connect that counts as successful.
                if(doCloudConnect(this.mDeviceId,this.mToken,isPing)) {
                    doStartTunnel(isPing);
                }
                retry++;
                if(this.mConnectingPort <= 0){
                    QCL_MobilePingHelper.doPing(this.mContext);
                }
            }
            DebugLog.logLoginTimeInfo(String.format("Connect Type %s", getConnectTypeString()));
            DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "type :" + getConnectTypeString());
            DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "mJobCancel :" + mJobCancel);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "Exception! :" + e.toString());
            // Any exception, including an interrupt during the sleep, closes the session.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            closeSession();
        }

        // Final cleanup: with no session the port cannot be valid, and a session that mapped no
        // port is closed, so a non-null return always comes with a non-zero port.
        if (mP2pSession == null) {
            this.mConnectingPort = 0;
        }
        //Drop the session if no port was mapped
        if (this.mConnectingPort == 0 && mP2pSession != null) {
            closeSession();
        }

        // A mapped port leaves the job in its final status even if a state callback changed it
        // during the loop.
        if (this.mConnectingPort != 0) {
            mJobStatus = JOBSTATUS_MAPPEDPORT_END;
        }
        DebugLog.log(P2PSessionJobTag + "generateP2PSession " + "finish! :" + this.mConnectingPort);
        return mP2pSession;
    }

    public String getConnectTypeString() {
        long type = getConnectType();
        String typeDesc = "Cloudlink None";
        if (type == CLOUDSITE_CONNECT_MODE_P2P) {
            typeDesc = "Cloudlink P2P";
        }else if (type == CLOUDSITE_CONNECT_MODE_RELAY) {
            typeDesc = "Cloudlink Relay";
        }else if (type == CLOUDSITE_CONNECT_MODE_HOST) {
            typeDesc = "Cloudlink Lan";
        }
        return typeDesc;
    }

    /**
     * Returns -1 without calling the library when no session exists.
     */
    public long getConnectType() {
        long type = -1;
        if (mP2pSession == null) {
            return type;
        }

        type = ValsaVex.cloudlink_p2p_get_connection_mode(mP2pSession);

        return type;
    }

    /**
     * The order matters: the session must exist before the callback is registered, and the time
     * stamp must be set before it is copied into the callback context that stateChange checks.
     */
    private void createSession()
    {
        mP2pSession = ValsaVex.cloudlink_p2p_create_session();
        this.mSessionCreateTime = SystemClock.uptimeMillis();
        mCallbackConext = new QUTKCallbackContext(this.mSessionCreateTime);
        ValsaVex.cloudlink_p2p_set_state_change_callback(mP2pSession, this, mCallbackConext);
    }

    /**
     * Closes whatever session is current, without the identity check.
     */
    synchronized public void closeSession()
    {
        closeSession(-1);
    }

    /**
     * A non-negative argument is compared with the current session's identity hash, and the close
     * call is skipped on a mismatch. The finally block resets the session, port, context and job
     * status on every path, including when there was no session.
     */
    synchronized public void closeSession(int lastP2pSessionHashCode)
    {
        try
        {
            if(mP2pSession == null)
            {
                if(CloudAPIController.mIsOpenDetailLog){
                    DebugLog.log(P2PSessionJobTag + "do closeSession " + "mP2pSession" + " == " + "null" );
                }
                return;
            }
            if(lastP2pSessionHashCode >= 0)
            {
                int nowCrtP2pSeesionHashCode = System.identityHashCode(this.mP2pSession);
                if(lastP2pSessionHashCode != nowCrtP2pSeesionHashCode) {
                    DebugLog.log(P2PSessionJobTag + "session changed do closeSession" + ", mConnectingPort:" + this.mConnectingPort + ", lastP2pSessionHashCode:" + lastP2pSessionHashCode + ", " + "mP2pSession:" + System.identityHashCode(this.mP2pSession));
                    return;
                }
            }
            if(CloudAPIController.mIsOpenDetailLog){
                DebugLog.log(P2PSessionJobTag + "do closeSession" + ", mConnectingPort:" + this.mConnectingPort + ", " +"mP2pSession:"+System.identityHashCode(this.mP2pSession));
            }
            ValsaVex.cloudlink_p2p_close(mP2pSession);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            mP2pSession = null;
            mConnectingPort = 0;
            mCallbackConext = null;
            mJobStatus = JOBSTATUS_NONE;
        }
    }

    public long getConnectingPort() {
        return mConnectingPort;
    }

    public P2PSession getP2pSession() {
        return mP2pSession;
    }

    public int getConnectState() {
        return connectState;
    }


    /**
     * Queries the library directly rather than the last callback value; returns 0, the unknown
     * state, when there is no session or the query throws.
     */
    public int getSessionState(){
        int ret = 0;
        try {
            long state = 0;
            if (mP2pSession == null) {
                if (CloudAPIController.mIsOpenDetailLog) {
                    DebugLog.log(P2PSessionJobTag + "getSessionState mP2pSession == null");
                }
            } else {
                state = ValsaVex.cloudlink_p2p_get_state(mP2pSession);
                ret = (int) state;
                if (CloudAPIController.mIsOpenDetailLog) {
                    DebugLog.log(P2PSessionJobTag + "" + "cloudlink_p2p_get_state" + " : " + state);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ret = CONNECT_STATE_UNKNOWN;
        }
        return ret;
    }
    public int getJobStatus() {
        return mJobStatus;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * Same mapping as getConnectTypeString but with the label text used in analytics entries.
     */
    public String getConnectTypeForAnalytics() {
        long type = getConnectType();
        String typeResult = "V2 Cloudlink None";
        if (type == CLOUDSITE_CONNECT_MODE_P2P) {
            typeResult = "V2 Cloudlink P2P";
        }else if (type == CLOUDSITE_CONNECT_MODE_RELAY) {
            typeResult = "V2 Cloudlink Relay";
        }else if (type == CLOUDSITE_CONNECT_MODE_HOST) {
            typeResult = "V2 Cloudlink Lan";
        }

        return typeResult;
    }

    /**
     * Records the port-mapping step in the same analytics store as the connect step, tagged with
     * the current connect type and server id.
     */
    private void sendMappedPortLogTask(long retrylogValue,String connectResult,String connectDetail) {
        QCL_PrivacyUtil.addCgiAnalytics(mContext, "QUTK", "QUTK Mappedport", retrylogValue, getConnectTypeForAnalytics(), connectResult,connectDetail, mServerId);
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        this.mServerId = serverId;
    }
}
