package com.lanmetro.common.library.datastruct;

import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Connection, login and device settings for one server. The constructor is private, so instances
 * are only made through Builder.
 */
public class QCL_Server implements Parcelable {
    /**
     * Every initializer in this class is overwritten by the constructor for each field it copies.
     * For those fields, the effective defaults are the Builder's values, not the ones written
     * here.
     */
    private String ID = ""; //user defined identification
    private String uniqueID = ""; //identification for saving to storage
    private String pairID = "";
    private String name = "";
    private String host = "";
    private String username = "";
    private String password = "";
    /**
     * The port is kept as a string. It defaults to the same non-SSL system port constant as
     * systemPort and the two userInput ports.
     */
    private String port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String webDavPort = "80";
    private String doRememberPassword = "1"; //0 as false, 1 as true
    private String useSSL = "0"; //0 as false, 1 as true
    private HashMap<String,String> local_ips = new HashMap<>();
    private String mycloudnas = "";
    private ArrayList<String> ddnsList = new ArrayList<>();


    private String external_ip = "";
    private String loginRefresh = "";

    private boolean enableAutoUpload = false;
    private int songCacheNumber = 500;
    private String dateModified = "";
    private String dateCreated = "";

    /** 手機自動上傳路徑 */
    private String photoAutoUploadPath = "";

    private boolean isConfigured = false;

    private String vlinkId = "";

    /**
     * An initial value of -1 is outside the TCP port range 0 to 65535, so it cannot be mistaken
     * for a real port.
     */
    private int mappedLocalPort = -1;

    private String preamble = "";

    private String nasUid = "";

    private String firmwareVersion = "";
    private String firmwareNumber = "";
    private String firmwareBuild = "";
    private String mac0 = "";

    private ArrayList<String> macList = new ArrayList<>();

    private int internalHttpPort = -1;
    private int internalHttpsPort = -1;
    private int externalHttpPort = -1;
    private int externalHttpsPort = -1;
    private String lastConnectAddr = ""; // 本次連接優選的IP或DDNS
    private String lastConnectPort = "";
    /**
     * The HashMap and ArrayList instances here are replaced by the Builder's own instances, so
     * these initial objects do not survive construction.
     */
    private HashMap<String,String> alreadyTryAddressList = new HashMap<>();
    private ArrayList<String> connectAddressList = new ArrayList<>();
    private int lastConnectType = -1;

    private boolean rememberLoginFirstPriority = false;
    private int loginFirstPriority = 0;

    /**
     * The default is the loopback address, so a connection to it stays on this device.
     */
    private String tutkTunnelIP = "127.0.0.1";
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

    private String userInputInternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String userInputExternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;

    private int hostUseInputPortMode = 0;

    private boolean unknownDomainIP = true;

    private boolean sameNasConfirmSuccess = false;

    private boolean systemCmdProcessFailed = false;

    /** openin server使用, 是否為user home 資料夾 */
    private boolean userHome = true;

    /** 是否為openin server */
    private boolean isOpeninServer = false;
    /** openin上傳路徑 */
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

    /**
     * The constructor never assigns mSettingID, mHappyGetList, nasAuthSid or dsAuthSid. A built
     * instance keeps the initial values shown here until something else sets them.
     */
    private int mSettingID = -1;

    private String mHappyGetList = "";

    private String nasAuthSid = "";
    private String dsAuthSid = "";

    /**
     * The constructor never assigns isTrialVersion, so a built instance always starts as false.
     */
    private boolean isTrialVersion = false;

    private boolean isMonitorFolderServer = false;
    private String monitorFolderAutoUploadPath = "";
    private int stationType = 0;

    /** photoAutoUploadPath 的顯示路徑 */
    private String photoAutoUploadDisplayPath = "";
    /** monitorFolderAutoUploadPath 的顯示路徑 */
    private String monitorFolderAutoUploadDisplayPath = "";
    /** openinUploadPath 的顯示路徑 */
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

    // metadata (dynamic added properties)
    private Map<String, Object> mMetaData = new HashMap<String, Object>();

    private String qumagieVersion = "";
    private boolean isLoggedOut = false;

    private long hostType = 0;

    private String loginFirstPriorityAddress = "";
    private int myQNAPcloudLinkVersion = 1;//default is 1.

    /**
     * The initial value of -99 differs from the -1 used by the other int fields here. Code
     * comparing against "unset" must use the value of this specific field.
     */
    private int myQNAPcloudLinkConnectType = -99;

    private boolean isPWInputUIShow = false;

    private String deviceName = "";

    private boolean isMyqnapcloudLinkEnable = false;

    private int connectMode = 0;

    private String userCuid = "";

    private int loginCapabilities = 1;

    // the mode that user login to server
    private int loginMethod = 1;

    /**
     * This is the only string field that starts as null rather than "". Readers must check for
     * null before using it.
     */
    private String qidLoginUserId = null;

    /**
     * All fields are plain reference copies. The maps and lists, including mMetaData, are the same
     * instances the Builder holds, not copies. Changing one of them through the Builder after
     * build also changes this server, and the same applies to two servers built from one Builder.
     */
    private QCL_Server(Builder builder) {
        ID = builder.ID;
        uniqueID = builder.uniqueID;
        pairID = builder.pairID;
        name = builder.name;
        host = builder.host;
        username = builder.username;
        password = builder.password;
        port = builder.port;
        webDavPort = builder.webDavPort;
        doRememberPassword = builder.doRememberPassword;
        useSSL = builder.useSSL;
        local_ips = builder.local_ips;
        mycloudnas = builder.mycloudnas;
        ddnsList = builder.ddnsList;
        external_ip = builder.external_ip;
        loginRefresh = builder.loginRefresh;
        enableAutoUpload = builder.enableAutoUpload;
        songCacheNumber = builder.songCacheNumber;
        dateModified = builder.dateModified;
        dateCreated = builder.dateCreated;
        photoAutoUploadPath = builder.photoAutoUploadPath;
        isConfigured = builder.isConfigured;
        vlinkId = builder.vlinkId;
        mappedLocalPort = builder.mappedLocalPort;
        preamble = builder.preamble;
        nasUid = builder.nasUid;
        firmwareVersion = builder.firmwareVersion;
        firmwareNumber = builder.firmwareNumber;
        firmwareBuild = builder.firmwareBuild;
        mac0 = builder.mac0;
        macList = builder.macList;
        internalHttpPort = builder.internalHttpPort;
        internalHttpsPort = builder.internalHttpsPort;
        externalHttpPort = builder.externalHttpPort;
        externalHttpsPort = builder.externalHttpsPort;
        lastConnectAddr = builder.lastConnectAddr;
        lastConnectPort = builder.lastConnectPort;
        alreadyTryAddressList = builder.alreadyTryAddressList;
        connectAddressList = builder.connectAddressList;
        lastConnectType = builder.lastConnectType;
        rememberLoginFirstPriority = builder.rememberLoginFirstPriority;
        loginFirstPriority = builder.loginFirstPriority;
        tutkTunnelIP = builder.tutkTunnelIP;
        systemPort = builder.systemPort;
        systemSSLPort = builder.systemSSLPort;
        webPort = builder.webPort;
        webSSLPort = builder.webSSLPort;
        fileStationAppVersion = builder.fileStationAppVersion;
        musicStationAppVersion = builder.musicStationAppVersion;
        photoStationAppVersion = builder.photoStationAppVersion;
        qumagieStationAppVersion = builder.qumagieStationAppVersion;
        isSecureWebEnable = builder.isSecureWebEnable;
        isSecureAdminEnable = builder.isSecureAdminEnable;
        modelName = builder.modelName;
        internalModelName = builder.internalModelName;
        displayModelName = builder.displayModelName;
        isQGenie = builder.isQGenie;
        isGuestLogin = builder.isGuestLogin;
        battery = builder.battery;
        charging = builder.charging;
        useAutoPort = builder.useAutoPort;
        userInputInternalPort = builder.userInputInternalPort;
        userInputExternalPort = builder.userInputExternalPort;
        hostUseInputPortMode = builder.hostUseInputPortMode;
        unknownDomainIP = builder.unknownDomainIP;
        sameNasConfirmSuccess = builder.sameNasConfirmSuccess;
        systemCmdProcessFailed = builder.systemCmdProcessFailed;
        userHome = builder.userHome;
        isOpeninServer = builder.isOpeninServer;
        openinUploadPath = builder.openinUploadPath;
        sslCertificatePass = builder.sslCertificatePass;
        recycle = builder.recycle;
        pairStatus = builder.pairStatus;
        unpairStatus = builder.unpairStatus;
        needToUpdatePairAtNextLogin = builder.needToUpdatePairAtNextLogin;
        hasSSLLoginPass = builder.hasSSLLoginPass;
        qtoken = builder.qtoken;
        groupUID = builder.groupUID;
        platform = builder.platform;
        isTVRemoteServer = builder.isTVRemoteServer;
        nasUserId = builder.nasUserId;
        isQsyncFolderEnable = builder.isQsyncFolderEnable;
        qsyncVersion = builder.qsyncVersion;
        deviceWiped = builder.deviceWiped;
        isNewServer = builder.isNewServer;
        isSupportSleepMode = builder.isSupportSleepMode;
        isCheckFileSystemRemind = builder.isCheckFileSystemRemind;
        isMonitorFolderServer = builder.isMonitorFolderServer;
        monitorFolderAutoUploadPath = builder.monitorFolderAutoUploadPath;
        stationType = builder.stationType;
        photoAutoUploadDisplayPath = builder.photoAutoUploadDisplayPath;
        monitorFolderAutoUploadDisplayPath = builder.monitorFolderAutoUploadDisplayPath;
        openinUploadDisplayPath = builder.openinUploadDisplayPath;
        qid = builder.qid;
        cloudDeviceBelongType = builder.cloudDeviceBelongType;
        deviceId = builder.deviceId;
        functionBit = builder.functionBit;
        cuid = builder.cuid;
        isDemoSite = builder.isDemoSite;
        mMetaData = builder.mMetaData;
        tryDefaultPort = builder.tryDefaultPort;
        isQtsHeroServer = builder.isQtsHeroServer;
        hostType = builder.hostType;
        mOauth_accessToken = builder.mOauth_accessToken;
        mOauth_refreshToken = builder.mOauth_refreshToken;
        mOauth_tokenType = builder.mOauth_tokenType;
        isLoggedOut = builder.isLoggedOut;
        // This field is filled from the Builder's loginUserPreferMethod, not from a Builder field
        // of the same name. Renaming either side must keep this pairing.
        loginFirstPriorityAddress = builder.loginUserPreferMethod;
        myQNAPcloudLinkVersion = builder.myQNAPcloudLinkVersion;
        myQNAPcloudLinkConnectType = builder.myQNAPcloudLinkConnectType;
        isPWInputUIShow = builder.isPWInputUIShow;
        organizationId = builder.organizationId;
        organizationName = builder.organizationName;
        qumagieVersion = builder.qumagieVersion;
        deviceName = builder.deviceName;
        isMyqnapcloudLinkEnable = builder.isMyqnapcloudLinkEnable;
        connectMode = builder.connectMode;
        userCuid = builder.userCuid;
        loginCapabilities = builder.loginCapabilities;
        loginMethod = builder.loginMethod;
        qidLoginUserId = builder.qidLoginUserId;
    }


}
