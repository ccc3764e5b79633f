/*
 * A mutable holder with no checks. The constructor fixes the host, account, password, HTTPS flag,
 * computer name, server ID and certificate choice; the remember flag and the four token strings
 * start false or empty and change only through their setters.
 */
package com.zendavel.qdk.qtshttp;

/**
 * Where and as whom to reach one NAS: host, account, whether to use HTTPS, and the certificate and
 * remember choices the user made. The stations copy these values into their QtsHttpSession.
 */
public class QtsHttpServerInfo {
    /**
     * These empty defaults are replaced by whatever the constructor receives, so a null argument
     * makes the matching getter return null.
     */
    private String mHostName = "";
    private String mUserName = "";
    private String mPassword = "";
    private boolean mSecureMode = false;
    private String mComputerName = "";
    private String mServerID = "";
    private boolean mKeepCertificate = false;
    private boolean mTVRemote = false;
    private boolean mRemember = false;
    /**
     * The four token strings are stored independently of one another: setting one does not clear
     * or check the others, and none is used by the connection fields above.
     */
    private String mQtoken = "";
    private String mAccessToken = "";
    private String mRefreshToken = "";
    private String mTokenType = "";

    public QtsHttpServerInfo(String hostName, String userName, String password, boolean secureMode,
                             String computerName, String serverID, boolean keepCertificate) {
        mHostName = hostName;
        mUserName = userName;
        mPassword = password;
        mSecureMode = secureMode;
        mComputerName = computerName;
        mServerID = serverID;
        mKeepCertificate = keepCertificate;
    }

    /**
     * Same as the seven-argument constructor, plus the TV remote flag, which stays false when the
     * shorter form is used.
     */
    public QtsHttpServerInfo(String hostName, String userName, String password, boolean secureMode,
                             String computerName, String serverID, boolean keepCertificate, boolean isTVRemote) {
        this(hostName, userName, password, secureMode, computerName, serverID, keepCertificate);
        mTVRemote = isTVRemote;
    }

    public String getHostName() {
        return mHostName;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    public boolean isSecureMode() {
        return mSecureMode;
    }

    public String getComputerName() {
        return mComputerName;
    }

    public String getServerID() {
        return mServerID;
    }

    public boolean shouldKeepCertificate() {
        return mKeepCertificate;
    }

    public boolean isTVRemote() {
        return mTVRemote;
    }

    public boolean isRemember() {
        return mRemember;
    }

    /**
     * The only setter for a connection choice; every other constructor field can be read but not
     * changed after construction.
     */
    public void setRemember(boolean remember) {
        mRemember = remember;
    }

    public String getQtoken() {
        return mQtoken;
    }

    public void setQtoken(String qtoken) {
        mQtoken = qtoken;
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
