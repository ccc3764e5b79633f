package com.lanmetro.common.library.datastruct;
import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable server record. Its fields are set in field order at creation, so the defaults below
 * hold unless a constructor replaces them.
 */
public class QCL_Server implements Parcelable {

    /**
     * Most String fields start as empty strings rather than null. qidLoginUserId is the exception.
     */
    private String ID = "";
    private String name = "";
    private String host = "";
    private String username = "";
    private String password = "";


    private boolean enableAutoUpload = false;
    /**
     * Queue song cache number.
     */
    private int songCacheNumber = 500;
    private String dateModified = "";
    private String dateCreated = "";
    private String photoAutoUploadPath = "";

    private boolean isConfigured = false;
    private String vlinkId = "";
    private int mappedLocalPort = -1;
    private String preamble = "";
    private String nasUid = "";
    private String firmwareVersion = "";
    private String firmwareNumber = "";
    private String firmwareBuild = "";
    private String mac0 = "";
    private ArrayList<String> macList = new ArrayList<String>();
    private int internalHttpPort = -1;
    private int internalHttpsPort = -1;
    private int externalHttpPort = -1;
    private int externalHttpsPort = -1;
    private String lastConnectAddr = "";
    private String lastConnectPort = "";
    private HashMap<String, String> alreadyTryAddressList = new HashMap<String, String>();
    private ArrayList<String> connectAddressList = new ArrayList<String>();
    private int lastConnectType = -1;
    private boolean rememberLoginFirstPriority = false;
    private int loginFirstPriority = 0;
    /**
     * Defaults to the loopback address.
     */
    private String tutkTunnelIP = "127.0.0.1";

    /**
     * Both system ports default to the shared SSL-off and SSL-on constants. The web ports below
     * use literal defaults instead.
     */
    private String systemPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String systemSSLPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON;
    private String webPort = "80";
    private String webSSLPort = "8081";
    private String fileStationAppVersion = "";
    private String musicStationAppVersion = "";
    private String photoStationAppVersion = "";
    private String qumagieStationAppVersion = "";
    private boolean isSecureWebEnable = false;
    private boolean isSecureAdminEnable = false;
    private String modelName = "";
    private String internalModelName = "";
    private String displayModelName = "";
    private boolean isQGenie = false;
    private boolean isGuestLogin = false;
    private int battery = 100;
    private boolean charging = true;

    private boolean useAutoPort = true;
    /**
     * User-entered ports default to the same SSL-off constant as systemPort, even the external
     * one.
     */
    private String userInputInternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String userInputExternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private int hostUseInputPortMode = 0;

    private boolean unknownDomainIP = true;
    private boolean sameNasConfirmSuccess = false;
    private boolean systemCmdProcessFailed = false;
    private boolean userHome = true;
    private boolean isOpeninServer = false;
    private String openinUploadPath = "";
    private boolean sslCertificatePass = false;
    private boolean recycle = false;
    private int pairStatus = 0;
    private int unpairStatus = 0;
    private boolean needToUpdatePairAtNextLogin = false;
    private boolean hasSSLLoginPass = false;
    private String qtoken = "";
    private String groupUID = "";
    private String platform = "";
    private boolean isTVRemoteServer = false;
    private String nasUserId = "";
    private boolean isQsyncFolderEnable = false;
    private String qsyncVersion = "";
    private boolean deviceWiped = false;

    private boolean isNewServer = true;
    private boolean isSupportSleepMode = false;

    private boolean isCheckFileSystemRemind = false;

    private boolean isQtsHeroServer = false;

    private int mSettingID = -1;
    private String mHappyGetList = "";
    private String nasAuthSid = "";
    private String dsAuthSid = "";
    private boolean isTrialVersion = false;
    private boolean isMonitorFolderServer = false;
    private String monitorFolderAutoUploadPath = "";
    private int stationType = 0;

    private String photoAutoUploadDisplayPath = "";
    private String monitorFolderAutoUploadDisplayPath = "";
    private String openinUploadDisplayPath = "";

    private String qid = "";
    private int cloudDeviceBelongType = -1;
    private String deviceId = "";
    private String organizationId = "";
    private String organizationName = "";
    private String mOauth_accessToken = "";
    private String mOauth_refreshToken = "";
    private String mOauth_tokenType = "";
    private long functionBit = 0;

    private String cuid = "";
    private boolean tryDefaultPort = false;
    private boolean isDemoSite = false;
    /**
     * Values are untyped, so readers must cast each entry to the type stored under its key.
     */
    private Map<String, Object> mMetaData = new HashMap<String, Object>();

    private String qumagieVersion = "";
    private boolean isLoggedOut = false;
    private long hostType = 0;
    private String loginFirstPriorityAddress = "";
    private int myQNAPcloudLinkVersion = 1;
    private int myQNAPcloudLinkConnectType = -99;
    private boolean isPWInputUIShow = false;
    private String deviceName = "";
    private boolean isMyqnapcloudLinkEnable = false;
    private int connectMode = 0;
    private String userCuid = "";
    private int loginCapabilities = 1;
    private int loginMethod = 1;
    /**
     * Unlike the other String fields, this starts null, so code reading it must handle null.
     */
    private String qidLoginUserId = null;


    /**
     * Chains to the five-argument constructor first, then replaces the default cache size of 500
     * with cacheNumber.
     */
    public QCL_Server(String _id, String _name, String _host, String _uname, String _pass, int cacheNumber) {
        this(_id, _name, _host, _uname, _pass);
        songCacheNumber = cacheNumber;
    }

    /**
     * Stores the five values as given. A null argument replaces the empty-string default with
     * null.
     */
    public QCL_Server(String _id, String _name, String _host, String _uname, String _pass) {
        ID = _id;
        name = _name;
        host = _host;
        username = _uname;
        password = _pass;
    }

    /**
     * Short form of the eleven-argument constructor. It passes null for the local host, mycloudnas
     * and DDNS values, and everything else goes straight to setServerInfo.
     */
    public QCL_Server(String _name, String _lanHost, String _dohost, String _username, String _password, String _ssl, String rememberPassword, String port) {
        setServerInfo(_name, _lanHost, _dohost, null, null, null, _username, _password, _ssl, rememberPassword, port);
    }

    /**
     * ID, host, username and password are not assigned here; any values for them come from
     * setServerInfo.
     */
    public QCL_Server(String _name, String _lanHost, String _dohost, String _localHost, String _mycloudnas, String _ddns, String _username, String _password,
                      String _ssl, String rememberPassword, String port) {
        setServerInfo(_name, _lanHost, _dohost, _localHost, _mycloudnas, _ddns, _username, _password, _ssl, rememberPassword, port);
    }

}
