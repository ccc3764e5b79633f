package com.lanmetro.common.library.datastruct;
import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QCL_Server implements Parcelable {
    private String ID = "";
    private String uniqueID = "";
    private String pairID = "";
    private String name = "";
    private String host = "";
    private String username = "";
    private String password = "";
    /**
     * Port fields are strings. port, systemPort and both userInput ports start from the same
     * non-SSL constant, while systemSSLPort starts from the SSL constant.
     */
    private String port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String webDavPort = "80";
    /**
     * Flags stored as strings: doRememberPassword starts at "1" and useSSL at "0", so callers
     * compare text rather than booleans.
     */
    private String doRememberPassword = "1";
    private String useSSL = "0";
    private HashMap<String, String> local_ips = new HashMap<>();
    private String mycloudnas = "";
    private ArrayList<String> ddnsList = new ArrayList<>();
    private String external_ip = "";
    private String loginRefresh = "";
    private boolean enableAutoUpload = false;
    private int songCacheNumber = 500;
    private String dateModified = "";
    private String dateCreated = "";
    private String photoAutoUploadPath = "";
    private boolean isConfigured = false;
    private String vlinkId = "";
    /**
     * -1 is the initial value for the mapped and internal/external HTTP(S) port fields, marking
     * them as not yet set, unlike the string port fields, which start with concrete values.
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
    private String lastConnectAddr = "";
    private String lastConnectPort = "";
    private HashMap<String, String> alreadyTryAddressList = new HashMap<>();
    private ArrayList<String> connectAddressList = new ArrayList<>();
    private int lastConnectType = -1;
    private boolean rememberLoginFirstPriority = false;
    private int loginFirstPriority = 0;
    /**
     * The loopback address is the default tunnel endpoint.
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
    /**
     * The battery starts at 100 and charging at true until real values are assigned.
     */
    private int battery = 100;
    private boolean charging = true;
    private boolean useAutoPort = true;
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
    private long functionBit = 0L;
    private String cuid = "";
    private boolean tryDefaultPort = false;
    private boolean isDemoSite = false;
    /**
     * Values are untyped Objects, so readers must cast whatever they stored.
     */
    private Map<String, Object> mMetaData = new HashMap<>();
    private String qumagieVersion = "";
    private boolean isLoggedOut = false;
    private long hostType = 0L;
    private String loginFirstPriorityAddress = "";
    private int myQNAPcloudLinkVersion = 1;
    /**
     * -99 is the initial value here, distinct from the -1 used by the other int fields.
     */
    private int myQNAPcloudLinkConnectType = -99;
    private boolean isPWInputUIShow = false;
    private String deviceName = "";
    private boolean isMyqnapcloudLinkEnable = false;
    private int connectMode = 0;
    private String userCuid = "";
    private int loginCapabilities = 1;
    private int loginMethod = 1;
    private String qidLoginUserId = null;

    /**
     * Only name and host are set, and both are stored as passed, null included. Every other field
     * keeps its declared default.
     */
    public QCL_Server(String name, String host) {

        this.name = name;
        this.host = host;
    }

    /**
     * Copy constructor. A null argument is allowed and yields a server with every field at its
     * declared default. Fields not assigned below, such as preamble, isSecureWebEnable,
     * isSecureAdminEnable, mSettingID, mHappyGetList, nasAuthSid, dsAuthSid and isTrialVersion,
     * also keep their declared defaults in the copy. Strings and primitives are shared by value,
     * and collections are copied into new containers.
     */
    public QCL_Server(QCL_Server qServer) {
        if (qServer != null) {
            this.ID = qServer.ID;
            this.uniqueID = qServer.uniqueID;
            this.pairID = qServer.pairID;
            this.name = qServer.name;
            this.host = qServer.host;
            this.username = qServer.username;
            this.password = qServer.password;
            this.doRememberPassword = qServer.doRememberPassword;
            this.port = qServer.port;
            this.useSSL = qServer.useSSL;
            // The copy gets its own map, so adding or removing entries later never affects the
            // source. A null source map becomes an empty map rather than staying null.
            this.local_ips = qServer.local_ips == null ? new HashMap<>() : new HashMap<>(qServer.local_ips);
            this.mycloudnas = qServer.mycloudnas;
            // Same rule as local_ips: the copy gets an independent list, and a null source list
            // becomes an empty list.
            this.ddnsList = qServer.ddnsList == null ? new ArrayList<>() : new ArrayList<>(qServer.ddnsList);
            this.external_ip = qServer.external_ip;
            this.loginRefresh = qServer.loginRefresh;
            this.webDavPort = qServer.webDavPort;
            this.dateModified = qServer.dateModified;
            this.dateCreated = qServer.dateCreated;
            this.enableAutoUpload = qServer.enableAutoUpload;
            this.songCacheNumber = qServer.songCacheNumber;
            this.photoAutoUploadPath = qServer.photoAutoUploadPath;
            this.isConfigured = qServer.isConfigured;
            this.vlinkId = qServer.vlinkId;
            this.mappedLocalPort = qServer.mappedLocalPort;
            this.nasUid = qServer.nasUid;
            this.firmwareVersion = qServer.firmwareVersion;
            this.firmwareNumber = qServer.firmwareNumber;
            this.firmwareBuild = qServer.firmwareBuild;
            this.mac0 = qServer.mac0;
            this.macList = qServer.macList == null ? new ArrayList<>() : new ArrayList<>(qServer.macList);
            this.internalHttpPort = qServer.internalHttpPort;
            this.internalHttpsPort = qServer.internalHttpsPort;
            this.externalHttpPort = qServer.externalHttpPort;
            this.externalHttpsPort = qServer.externalHttpsPort;
            this.lastConnectAddr = qServer.lastConnectAddr;
            this.lastConnectPort = qServer.lastConnectPort;
            // The tried-address map and the connect-address list are copied, not shared, so
            // connection attempts on the copy do not change the source's bookkeeping.
            this.alreadyTryAddressList = qServer.alreadyTryAddressList == null ? new HashMap<>() : new HashMap<>(qServer.alreadyTryAddressList);
            this.connectAddressList = qServer.connectAddressList == null ? new ArrayList<>() : new ArrayList<>(qServer.connectAddressList);
            this.lastConnectType = qServer.lastConnectType;
            this.rememberLoginFirstPriority = qServer.rememberLoginFirstPriority;
            this.loginFirstPriority = qServer.loginFirstPriority;
            this.tutkTunnelIP = qServer.tutkTunnelIP;
            this.systemPort = qServer.systemPort;
            this.systemSSLPort = qServer.systemSSLPort;
            this.webPort = qServer.webPort;
            this.webSSLPort = qServer.webSSLPort;
            this.fileStationAppVersion = qServer.fileStationAppVersion;
            this.musicStationAppVersion = qServer.musicStationAppVersion;
            this.photoStationAppVersion = qServer.photoStationAppVersion;
            this.qumagieStationAppVersion = qServer.qumagieStationAppVersion;
            // From here on most values come through getters rather than direct field reads, so any
            // logic in those getters applies to the copied value.
            this.modelName = qServer.getModelName();
            this.internalModelName = qServer.getInternalModelName();
            this.displayModelName = qServer.getDisplayModelName();
            this.isQGenie = qServer.isQGenie();
            this.isGuestLogin = qServer.isGuestLogin();
            this.battery = qServer.getBattery();
            this.charging = qServer.isCharging();
            this.useAutoPort = qServer.isUseAutoPort();
            this.userInputInternalPort = qServer.getUserInputInternalPort();
            this.userInputExternalPort = qServer.getUserInputExternalPort();
            this.hostUseInputPortMode = qServer.getHostUseInputPortMode();
            this.unknownDomainIP = qServer.isUnknownDomainIP();
            this.sameNasConfirmSuccess = qServer.isSameNasConfirmSuccess();
            this.systemCmdProcessFailed = qServer.isSystemCmdProcessFailed();
            this.userHome = qServer.isUserHome();
            this.isOpeninServer = qServer.isOpeninServer();
            this.openinUploadPath = qServer.openinUploadPath;
            this.sslCertificatePass = qServer.isSslCertificatePass();
            this.recycle = qServer.isRecycle();
            this.pairStatus = qServer.getPairStatus();
            this.unpairStatus = qServer.getUnpairStatus();
            this.needToUpdatePairAtNextLogin = qServer.isNeedToUpdatePairAtNextLogin();
            this.hasSSLLoginPass = qServer.isHasSSLLoginPass();
            this.qtoken = qServer.getQtoken();
            this.groupUID = qServer.getGroupUID();
            this.platform = qServer.platform;
            this.isTVRemoteServer = qServer.isTVRemoteServer();
            this.nasUserId = qServer.getNasUserId();
            this.isQsyncFolderEnable = qServer.isQsyncFolderEnable();
            this.qsyncVersion = qServer.getQsyncVersion();
            this.deviceWiped = qServer.isDeviceWiped();
            this.isNewServer = qServer.isNewServer();
            this.isSupportSleepMode = qServer.isSupportSleepMode();
            this.isCheckFileSystemRemind = qServer.isCheckFileSystemRemind();
            this.isMonitorFolderServer = qServer.isMonitorFolderServer();
            this.monitorFolderAutoUploadPath = qServer.getMonitorFolderUploadPath();
            this.stationType = qServer.getStationType();
            this.photoAutoUploadDisplayPath = qServer.photoAutoUploadDisplayPath;
            this.monitorFolderAutoUploadDisplayPath = qServer.getMonitorFolderUploadDisplayPath();
            this.openinUploadDisplayPath = qServer.getOpeninUploadDisplayPath();
            this.qid = qServer.getQid();
            this.cloudDeviceBelongType = qServer.getCloudDeviceBelongType();
            this.deviceId = qServer.getDeviceId();
            this.functionBit = qServer.getFunctionBit();
            this.cuid = qServer.getCuid();
            this.isDemoSite = qServer.getIsDemoSite();
            // The metadata map is copied shallowly: the copy gets its own map, but its Object
            // values are the same instances as the source's, so mutating a stored value is visible
            // through both servers.
            this.mMetaData = new HashMap<>(qServer.getMetaData());
            this.tryDefaultPort = qServer.getTryDefaultPort();
            this.isQtsHeroServer = qServer.isQtsHeroServer();
            this.hostType = qServer.getHostType();
            this.mOauth_accessToken = qServer.getOauth_accessToken();
            this.mOauth_refreshToken = qServer.getOauth_refreshToken();
            this.mOauth_tokenType = qServer.getOauth_tokenType();
            this.isLoggedOut = qServer.isLoggedOut();
            this.loginFirstPriorityAddress = qServer.getLoginFirstPriorityAddress();
            this.myQNAPcloudLinkVersion = qServer.getMyQNAPcloudLinkVersion();
            this.myQNAPcloudLinkConnectType = qServer.getMyQNAPcloudLinkConnectType();
            this.isPWInputUIShow = qServer.isPWUIShown();
            this.organizationId = qServer.getOrganizationId();
            this.organizationName = qServer.getOrganizationName();
            this.qumagieVersion = qServer.qumagieVersion;
            this.deviceName = qServer.getDeviceName();
            this.isMyqnapcloudLinkEnable = qServer.isMyqnapcloudLinkEnable();
            this.connectMode = qServer.connectMode;
            this.userCuid = qServer.userCuid;
            this.loginCapabilities = qServer.loginCapabilities;
            this.loginMethod = qServer.loginMethod;
            // This is the one field whose default is null rather than an empty string, so a copy
            // can carry null here.
            this.qidLoginUserId = qServer.qidLoginUserId;
        }
    }
}
