/*
 * Holds, as plain mutable fields with no checks, what one connection to a NAS needs: where to
 * reach it, who logs in, the session ids and tokens it returns, and the timeout and certificate
 * flags. Each getter returns its field and each setter overwrites it, so the object asks for no
 * order of calls. Every string starts empty rather than null, and no setter validates its
 * argument.
 */
package com.zendavel.qdk.qtshttp;

import android.content.Context;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

/**
 * The connection state one station keeps for one NAS: address and ports, account, the sid the NAS
 * handed out at login (and the system sid shared from the system station), the timeout, and the
 * HTTPS certificate choice. QtsHttpConnection builds every request from it.
 */
public class QtsHttpSession {
    /**
     * Every String field starts as the empty string, so its getter returns null only after a
     * caller has passed null to the setter; nothing here rejects null.
     */
    private String mHostName = "";
    private String mComputerName = "";
    private String mUserName = "";
    private String mPassword = "";
    /**
     * This is only a flag: no method here picks between mPortNum and mSSLPortNum by it, so both
     * ports keep their values whichever way it is set.
     */
    private boolean mSecureConnection = false;
    /**
     * Defaults to the SSL-off system port constant, while mSSLPortNum below defaults to the SSL-on
     * one; changing one port leaves the other as it was.
     */
    private int mPortNum = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
    private int mSSLPortNum = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
    private String mAgentName = "";
    /**
     * In milliseconds, starting at QtsHttpConnection.TIMEOUT; the setter accepts any int, zero and
     * negatives included, without a check.
     */
    private int mTimeOutMilliseconds = QtsHttpConnection.TIMEOUT;
    /**
     * Null until setContext is called; the session stores the reference it is given.
     */
    private Context mContext = null;
    private String mServerID = "";
    /**
     * Written through setIsKeepCertificate and read through isKeepCertificate; mRemember follows
     * the same setIs/is naming.
     */
    private boolean mKeepCertificate = false;
    private boolean mRemember = false;
    /**
     * The token fields are independent: setting one changes none of the others.
     */
    private String mQtoken = "";
    private String mAccessToken = "";
    private String mRefreshToken = "";
    private String mTokenType = "";
    /**
     * mSID, mSystemSid and mOauthSid are kept apart, so a new sid written with setSID leaves the
     * system and OAuth sids untouched.
     */
    private String mSID = "";
    private String mSystemSid = "";
    private String mOauthSid = "";
    private String mXForwardIp = "";
    private String mFirmwareVersion = "";

    public String getHostName() {
        return mHostName;
    }

    public void setHostName(String hostName) {
        mHostName = hostName;
    }

    public String getComputerName() {
        return mComputerName;
    }

    public void setComputerName(String computerName) {
        mComputerName = computerName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public boolean isSecureConnection() {
        return mSecureConnection;
    }

    public void setSecureConnection(boolean secureConnection) {
        mSecureConnection = secureConnection;
    }

    public int getPortNum() {
        return mPortNum;
    }

    public void setPortNum(int portNum) {
        mPortNum = portNum;
    }

    public int getSSLPortNum() {
        return mSSLPortNum;
    }

    public void setSSLPortNum(int sslPortNum) {
        mSSLPortNum = sslPortNum;
    }

    public String getAgentName() {
        return mAgentName;
    }

    public void setAgentName(String agentName) {
        mAgentName = agentName;
    }

    public int getTimeOutMilliseconds() {
        return mTimeOutMilliseconds;
    }

    public void setTimeOutMilliseconds(int timeOutMilliseconds) {
        mTimeOutMilliseconds = timeOutMilliseconds;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public String getServerID() {
        return mServerID;
    }

    public void setServerID(String serverID) {
        mServerID = serverID;
    }

    public boolean isKeepCertificate() {
        return mKeepCertificate;
    }

    public void setIsKeepCertificate(boolean keepCertificate) {
        mKeepCertificate = keepCertificate;
    }

    public boolean isRemember() {
        return mRemember;
    }

    public void setIsRemember(boolean remember) {
        mRemember = remember;
    }

    public String getQtoken() {
        return mQtoken;
    }

    public void setQtoken(String qtoken) {
        mQtoken = qtoken;
    }

    public String getSID() {
        return mSID;
    }

    public void setSID(String sid) {
        mSID = sid;
    }

    public String getSystemSid() {
        return mSystemSid;
    }

    public void setSystemSid(String systemSid) {
        mSystemSid = systemSid;
    }

    public String getOauthSid() {
        return mOauthSid;
    }

    public void setOauthSid(String oauthSid) {
        mOauthSid = oauthSid;
    }

    public String getXForwardIp() {
        return mXForwardIp;
    }

    public void setXForwardIp(String xForwardIp) {
        mXForwardIp = xForwardIp;
    }

    /**
     * The accessors for mFirmwareVersion are spelled getFiremwareVersion and setFiremwareVersion,
     * so callers must use that spelling.
     */
    public String getFiremwareVersion() {
        return mFirmwareVersion;
    }

    public void setFiremwareVersion(String firmwareVersion) {
        mFirmwareVersion = firmwareVersion;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }
}
