/*
 * Holds everything the app keeps about one saved server: host and credentials, ports, alternative
 * addresses (local IPs, DDNS names, external IP), connection-attempt bookkeeping, device and
 * firmware details, cloud-account fields and several bit-flag sets. Instances come from the Parcel
 * constructor, the copy constructor, many positional constructors or the nested Builder.
 * writeToParcel must write fields in exactly the order the Parcel constructor reads them. Address
 * lists are stored as semicolon-joined text through the converter helpers, and DDNS names pass
 * through isValidDDNS on most write paths. functionBit, hostType and loginCapabilities are bit
 * sets read and changed through mask helpers.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QCL_Server implements Parcelable
{
    public static final String KEY_METADATA_QID_LOGIN_ERROR_CODE = "Metadata_QID_login_error_code";
    /**
     * Values for loginMethod; a new server starts with the standard method, and the Builder uses
     * the same default.
     */
    public static final int LOGIN_METHOD_STANDARD = 1;
    public static final int LOGIN_METHOD_QNAP_ID = 2;
    /**
     * Values for connectMode; both the field and the Builder start with the try-all value, 0.
     */
    public static final int CONNECT_MODE_TRY_ALL_METHODS = 0;
    public static final int CONNECT_MODE_HOST_ONLY = 1;
    public static final int EXTERNAL_PORT_FIRST = 1;
    public static final int EXTERNAL_PORT_ONLY = 3;
    public static final int INTERNAL_PORT_FIRST = 0;
    public static final int INTERNAL_PORT_ONLY = 2;
    /**
     * Values for cloudDeviceBelongType, where -1 means no cloud link. resetQIDInfo(false) maps
     * each active value to its disabled partner: 0 becomes 2, 1 becomes 3, 4 becomes 5.
     */
    public static final int CLOUD_DEVICE_TYPE_NONE = -1;
    public static final int CLOUD_DEVICE_TYPE_MINE = 0;
    public static final int CLOUD_DEVICE_TYPE_SHARED_TO_ME = 1;
    public static final int CLOUD_DEVICE_TYPE_MINE_DISABLE = 2;
    public static final int CLOUD_DEVICE_TYPE_SHARED_TO_ME_DISABLE = 3;
    public static final int CLOUD_DEVICE_TYPE_ORGANIZATION = 4;
    public static final int CLOUD_DEVICE_TYPE_ORGANIZATION_DISABLE = 5;
    /**
     * Static but not final, so code anywhere can reassign it at runtime; isTVRemoteByAuto compares
     * host against whatever value it holds when called.
     */
    public static String QTS_HOST = "localhost";
    /**
     * Loopback address used as the default for tutkTunnelIP here and in the Builder.
     */
    public static final String TUTK_IP = "127.0.0.1";
    public static final int STATION_TYPE_NONE = 0;
    public static final int STATION_TYPE_FILE_STATION = 1;
    public static final int STATION_TYPE_PHOTO_STATION = 2;
    public static final int STATION_TYPE_VIDEO_STATION = 3;
    public static final int STATION_TYPE_MUSIC_STATION = 4;
    public static final int STATION_TYPE_DOWNLOAD_STATION = 5;
    public static final int STATION_TYPE_MAIL_STATION = 6;
    public static final int STATION_TYPE_QSYNC_STATION = 7;
    public static final int STATION_TYPE_SYSTEM = 8;
    public static final int STATION_TYPE_QUMAGIE_STATION = 9;
    /**
     * Single-bit masks for functionBit. They can be tested one at a time or together through
     * isSupport and changed through setFunctionBitSupportState.
     */
    public static final long FUNC_BIT_STREAMING_UPLOAD = 1L;
    public static final long FUNC_BIT_VIEW_360_CONTENT = 2L;
    public static final long FUNC_BIT_HLS_STREAMING = 4L;
    public static final int EXTRA_MODEL_QTS_HERO = 101;

    /**
     * Part of both equality checks and hashCode. getUniqueID falls back to this value when
     * uniqueID is empty.
     */
    private String ID = "";
    private String uniqueID = "";
    private String pairID = "";
    private String name = "";
    private String host = "";
    private String username = "";
    private String password = "";
    private String port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String webDavPort = "80";
    /**
     * A string flag, not a boolean, and it is written to the parcel and copied as text.
     */
    private String doRememberPassword = "1";
    /**
     * A string flag: isSSL treats only the exact text "1" as on, so values such as "true" or "1 "
     * read as off.
     */
    private String useSSL = "0";


    /**
     * Each entry maps an address to itself, because converStringToIPList puts ip as both key and
     * value. A repeated address therefore collapses to one entry, and iteration follows HashMap
     * order rather than the order the addresses were given.
     */
    private HashMap<String, String> local_ips = new HashMap();

    private String mycloudnas = "";
    /**
     * Most write paths filter this list through isValidDDNS, which drops empty names, duplicates
     * and names under two excluded domains. setDdnsList, setMyqnapCloudFromCloud and the Parcel
     * constructor store names without that filter.
     */
    private ArrayList<String> ddnsList = new ArrayList();

    private String external_ip = "";
    private String loginRefresh = "";
    private boolean enableAutoUpload = false;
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
    private ArrayList<String> macList = new ArrayList();
    private int internalHttpPort = -1;
    private int internalHttpsPort = -1;
    private int externalHttpPort = -1;
    private int externalHttpsPort = -1;
    /**
     * Together with lastConnectPort and lastConnectType this records the last successful route;
     * resetLastConnectionInfo clears it to empty text, port "-1" and type 0.
     */
    private String lastConnectAddr = "";
    private String lastConnectPort = "";
    /**
     * Keys are either a bare address (addAlreadyTryAddress(addr)) or "addr:port" (the two-argument
     * form), and each value is the bare address. The one-argument isAlreadyTry searches values,
     * while the two-argument form searches keys.
     */
    private HashMap<String, String> alreadyTryAddressList = new HashMap();
    /**
     * Ordered list of candidate addresses. Unlike local_ips it keeps duplicates and order, and it
     * is stored as ';'-joined text.
     */
    private ArrayList<String> connectAddressList = new ArrayList();
    private int lastConnectType = -1;
    private boolean rememberLoginFirstPriority = false;
    private int loginFirstPriority = 0;
    private String tutkTunnelIP = TUTK_IP;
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
    /**
     * The five fields from here to isTrialVersion are not written to the parcel, not copied by the
     * copy constructor and not set by the Builder. Each such new object starts them at these
     * defaults.
     */
    private int mSettingID = -1;
    private String mHappyGetList = "";
    private String nasAuthSid = "";
    private String dsAuthSid = "";
    private boolean isTrialVersion = false;
    private boolean isMonitorFolderServer = false;
    private String monitorFolderAutoUploadPath = "";
    private int stationType = STATION_TYPE_NONE;
    private String photoAutoUploadDisplayPath = "";
    private String monitorFolderAutoUploadDisplayPath = "";
    private String openinUploadDisplayPath = "";
    private String qid = "";
    private int cloudDeviceBelongType = CLOUD_DEVICE_TYPE_NONE;
    private String deviceId = "";
    private String organizationId = "";
    private String organizationName = "";
    private String mOauth_accessToken = "";
    private String mOauth_refreshToken = "";
    private String mOauth_tokenType = "";
    /**
     * Bit set tested by isSupport and changed by setFunctionBitSupportState. For example, 5 has
     * the streaming-upload and HLS bits set and the 360-content bit clear.
     */
    private long functionBit = 0L;
    private String cuid = "";
    private boolean tryDefaultPort = false;
    private boolean isDemoSite = false;
    /**
     * Written with Parcel.writeMap, so every value must be a type Parcel can write.
     * getBytesFromMetaData also needs every value to be Serializable, or it returns null.
     */
    private Map<String, Object> mMetaData = new HashMap();
    private String qumagieVersion = "";
    private boolean isLoggedOut = false;
    /**
     * Bit set where 0 means no type. isThisHostType(0) tests for exactly that, and
     * setHostType(String) ORs a bit in without clearing the others.
     */
    private long hostType = 0L;
    private String loginFirstPriorityAddress = "";
    private int myQNAPcloudLinkVersion = 1;
    private int myQNAPcloudLinkConnectType = -99;
    private boolean isPWInputUIShow = false;
    private String deviceName = "";
    private boolean isMyqnapcloudLinkEnable = false;
    private int connectMode = CONNECT_MODE_TRY_ALL_METHODS;
    private String userCuid = "";
    /**
     * Bit set handled by the capability helpers. Unlike isSupport, hasLoginCapability needs every
     * bit of the mask to be present.
     */
    private int loginCapabilities = 1;
    /**
     * loginCapabilities also starts at 1.
     */
    private int loginMethod = LOGIN_METHOD_STANDARD;
    /**
     * Starts as null, unlike most string fields here, which start as "". Callers must handle null
     * until it is set.
     */
    private String qidLoginUserId = null;

    /**
     * Leaves every field at its declared default, so strings are "" and collections are empty, not
     * null.
     */
    public QCL_Server() {
    }

    // Restores the server's state from a parcel.
    public QCL_Server(Parcel in) {
        // The reads below must follow writeToParcel field by field in the same order and with the
        // same types, or every later field shifts and reads garbage. Booleans travel as ints,
        // where only 1 gives true. A new field must be appended at the same position in both
        // methods.
        this.ID = in.readString();
        this.uniqueID = in.readString();
        this.pairID = in.readString();
        this.name = in.readString();
        this.host = in.readString();
        this.username = in.readString();
        this.password = in.readString();
        this.port = in.readString();
        this.webDavPort = in.readString();
        this.doRememberPassword = in.readString();
        this.useSSL = in.readString();

        // local_ips was written as its values joined with ';', so the map is rebuilt with each
        // address as both key and value.
        this.local_ips = converStringToIPList(in.readString());
        this.mycloudnas = in.readString();
        // Pairs with writeStringList. Names come back exactly as written, with no isValidDDNS
        // filtering.
        this.ddnsList = in.createStringArrayList();
        this.external_ip = in.readString();
        this.loginRefresh = in.readString();
        this.enableAutoUpload = (in.readInt() == 1);
        this.songCacheNumber = in.readInt();
        this.dateModified = in.readString();
        this.dateCreated = in.readString();
        this.photoAutoUploadPath = in.readString();
        this.isConfigured = (in.readInt() == 1);
        this.vlinkId = in.readString();
        this.mappedLocalPort = in.readInt();
        this.preamble = in.readString();
        this.nasUid = in.readString();
        this.firmwareVersion = in.readString();
        this.firmwareNumber = in.readString();
        this.firmwareBuild = in.readString();
        this.mac0 = in.readString();
        // The list was written with empty items dropped. converStringToStringList also strips
        // every space inside each item, so a MAC written as "a b" returns as "ab".
        this.macList = converStringToStringList(in.readString());
        this.internalHttpPort = in.readInt();
        this.internalHttpsPort = in.readInt();
        this.externalHttpPort = in.readInt();
        this.externalHttpsPort = in.readInt();
        this.lastConnectAddr = in.readString();
        this.lastConnectPort = in.readString();

        // alreadyTryAddressList is read back as a whole map so its port-qualified keys survive,
        // while connectAddressList is rebuilt from one string by its own converter.
        this.alreadyTryAddressList = in.readHashMap(HashMap.class.getClassLoader());
        this.connectAddressList = converStringToIPArrayList(in.readString());
        this.lastConnectType = in.readInt();
        this.rememberLoginFirstPriority = (in.readInt() == 1);
        this.loginFirstPriority = in.readInt();

        this.tutkTunnelIP = in.readString();
        this.systemPort = in.readString();
        this.systemSSLPort = in.readString();
        this.webPort = in.readString();
        this.webSSLPort = in.readString();
        this.fileStationAppVersion = in.readString();
        this.musicStationAppVersion = in.readString();
        this.photoStationAppVersion = in.readString();
        this.qumagieStationAppVersion = in.readString();
        this.isSecureWebEnable = (in.readInt() == 1);
        this.isSecureAdminEnable = (in.readInt() == 1);
        this.modelName = in.readString();
        this.internalModelName = in.readString();
        this.displayModelName = in.readString();
        this.isQGenie = (in.readInt() == 1);
        this.isGuestLogin = (in.readInt() == 1);
        this.battery = in.readInt();
        this.charging = (in.readInt() == 1);
        this.useAutoPort = (in.readInt() == 1);
        this.userInputInternalPort = in.readString();
        this.userInputExternalPort = in.readString();
        this.hostUseInputPortMode = in.readInt();
        this.unknownDomainIP = (in.readInt() == 1);
        this.sameNasConfirmSuccess = (in.readInt() == 1);
        this.systemCmdProcessFailed = (in.readInt() == 1);
        this.userHome = (in.readInt() == 1);
        this.isOpeninServer = (in.readInt() == 1);
        this.openinUploadPath = in.readString();
        this.sslCertificatePass = (in.readInt() == 1);
        this.recycle = (in.readInt() == 1);
        this.pairStatus = in.readInt();
        this.unpairStatus = in.readInt();
        this.needToUpdatePairAtNextLogin = (in.readInt() == 1);
        this.hasSSLLoginPass = (in.readInt() == 1);
        this.qtoken = in.readString();
        this.groupUID = in.readString();
        this.platform = in.readString();
        this.isTVRemoteServer = (in.readInt() == 1);
        this.nasUserId = in.readString();
        this.isQsyncFolderEnable = (in.readInt() == 1);
        this.qsyncVersion = in.readString();
        this.deviceWiped = (in.readInt() == 1);
        this.isNewServer = (in.readInt() == 1);
        this.isSupportSleepMode = (in.readInt() == 1);
        this.isCheckFileSystemRemind = (in.readInt() == 1);
        this.isMonitorFolderServer = (in.readInt() == 1);
        this.monitorFolderAutoUploadPath = in.readString();
        this.stationType = in.readInt();
        this.photoAutoUploadDisplayPath = in.readString();
        this.monitorFolderAutoUploadDisplayPath = in.readString();
        this.openinUploadDisplayPath = in.readString();
        this.qid = in.readString();
        this.cloudDeviceBelongType = in.readInt();
        this.deviceId = in.readString();
        this.functionBit = in.readLong();
        this.cuid = in.readString();
        this.isDemoSite = (in.readInt() == 1);
        // Pairs with writeMap. The HashMap class loader is passed so values of non-framework types
        // can still be rebuilt.
        this.mMetaData = in.readHashMap(HashMap.class.getClassLoader());
        this.tryDefaultPort = (in.readInt() == 1);
        this.isQtsHeroServer = (in.readInt() == 1);
        this.hostType = in.readLong();
        this.mOauth_accessToken = in.readString();
        this.mOauth_refreshToken = in.readString();
        this.mOauth_tokenType = in.readString();
        this.isLoggedOut = (in.readInt() == 1);
        this.loginFirstPriorityAddress = in.readString();
        this.myQNAPcloudLinkVersion = in.readInt();
        this.myQNAPcloudLinkConnectType = in.readInt();
        this.isPWInputUIShow = (in.readInt() == 1);
        this.organizationId = in.readString();
        this.organizationName = in.readString();
        this.qumagieVersion = in.readString();
        this.deviceName = in.readString();
        this.isMyqnapcloudLinkEnable = (in.readInt() == 1);
        this.connectMode = in.readInt();
        this.userCuid = in.readString();
        this.loginCapabilities = in.readInt();
        this.loginMethod = in.readInt();
        this.qidLoginUserId = in.readString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor,
     * so the field order rule there applies to every unparcel.
     */
    public static final Creator<QCL_Server> CREATOR = new Creator<QCL_Server>() {
        @Override
        public QCL_Server createFromParcel(Parcel in) {
            return new QCL_Server(in);
        }

        @Override
        public QCL_Server[] newArray(int size) {
            return new QCL_Server[size];
        }
    };

    /**
     * Copies each Builder field by reference. The collections and metadata map are shared with the
     * Builder, so two build() calls on one Builder give servers whose lists and maps are the same
     * objects. loginFirstPriorityAddress is taken from the Builder's loginUserPreferMethod field.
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

    public QCL_Server(String name, String host) {

        this.name = name;
        this.host = host;
    }

    /**
     * A null argument leaves every field at its default instead of throwing. The maps and lists
     * are copied into new containers, so adding to or clearing the copy's collections leaves the
     * source's untouched; the strings and metadata values inside them are shared.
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
            // A null source map or list becomes a new empty one, so the copy never holds null
            // collections.
            this.local_ips = qServer.local_ips == null ? new HashMap<>() : new HashMap<>(qServer.local_ips);
            this.mycloudnas = qServer.mycloudnas;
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
            // getMetaData() on the source creates and stores an empty map there if its map was
            // null, so this copy can change the source.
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
            this.qidLoginUserId = qServer.qidLoginUserId;
        }
    }


    /**
     * Delegates to the five-argument constructor, then overrides the default cache size of 500.
     */
    public QCL_Server(String _id, String _name, String _host, String _uname, String _pass, int cacheNumber) {
        this(_id, _name, _host, _uname, _pass);
        songCacheNumber = cacheNumber;
    }

    public QCL_Server(String _id, String _name, String _host, String _uname, String _pass) {
        ID = _id;
        name = _name;
        host = _host;
        username = _uname;
        password = _pass;
    }

    /**
     * Passes null for the local IP, cloud name and DDNS text. setServerInfo turns these into an
     * empty map, "" and an empty list.
     */
    public QCL_Server(String _name, String _lanHost, String _dohost, String _username, String _password, String _ssl, String rememberPassword, String port) {
        setServerInfo(_name, _lanHost, _dohost, null, null, null, _username, _password, _ssl, rememberPassword, port);
    }

    public QCL_Server(String _name, String _lanHost, String _dohost, String _localHost, String _mycloudnas, String _ddns, String _username, String _password,
                      String _ssl, String rememberPassword, String port) {
        setServerInfo(_name, _lanHost, _dohost, _localHost, _mycloudnas, _ddns, _username, _password, _ssl, rememberPassword, port);
    }

	/**
	 * Positional constructor for a stored row. The ips and ddns_list texts are split on ';' (and,
	 * for ips, ','), and the DDNS names are filtered through isValidDDNS.
	 */
	public QCL_Server(String id, String svName,
			String svHost, String svUser, String svPasswd, String rememberPass,
			String webdavPort, String ssl, String ips, String mycloudName, String ddns_list,
			String external_ip, int songcache)
	{
		super();
		ID = id;
		name = svName;
		host = svHost;
		username = svUser;
		password = svPasswd;
		doRememberPassword = rememberPass;
		// The argument named webdavPort is stored in port, while webDavPort keeps its default.
		port = webdavPort;
		useSSL = ssl;
		local_ips = converStringToIPList(ips);
		// mycloudName only joins ddnsList, and only when isValidDDNS accepts it; the mycloudnas
		// field keeps its "" default.
		ddnsList = converStringToDDNSList(ddns_list);
		// add the myQNAPcloud address unless it is already listed
		if(isValidDDNS(mycloudName, ddnsList))
			ddnsList.add(mycloudName);
		this.external_ip = external_ip;
		this.songCacheNumber = songcache;
	}
	
	/**
	 * Extends the constructor above with login, auto-upload, firmware, port and connection-history
	 * fields. The list arguments arrive as stored ';'-joined text.
	 */
	public QCL_Server(String id, String svName,
			String svHost, String svUser, String svPasswd, String rememberPass,
			String webdavPort, String ssl, String ips, String mycloudName, String ddnsList,
			String external_ip, int songcache,
			String loginRefreshId,
    		String webdavPath,
    		String modifiedDate,
    		boolean enable_auto_upload,
    		String autoUploadPath,
    		String uid,
    		String softwareVersion,
    		String wan_mac, 
    		int internal_http_port,
    		int internal_https_port,
    		int external_http_port,
    		int external_https_port,
    		String lastConnAddr,
    		String lastConnPort,
    		String alreadyTryList, 
    		String connectList,
    		int lastConnTypeCode,
    		boolean useLoginFirstPriority,
    		int loginType)
	{
		super();
		ID = id;
		name = svName;
		host = svHost;
		username = svUser;
		password = svPasswd;
		doRememberPassword = rememberPass;
		port = webdavPort;
		useSSL = ssl;
		local_ips = converStringToIPList(ips);
		this.ddnsList = converStringToDDNSList(ddnsList);
		if(isValidDDNS(mycloudName, this.ddnsList))
			this.ddnsList.add(mycloudName);
		this.external_ip = external_ip;
		this.songCacheNumber = songcache;
		this.loginRefresh = loginRefreshId;
    	// Here the argument named webdavPath fills webDavPort, and webdavPort above fills port.
    	this.webDavPort = webdavPath;
    	this.dateModified = modifiedDate;
	
    	//auto upload
    	this.enableAutoUpload = enable_auto_upload;
    	this.photoAutoUploadPath = autoUploadPath;
    	
    	// server setting
    	this.nasUid = uid;
    	this.firmwareVersion = softwareVersion;
    	this.mac0 = wan_mac;
    	this.internalHttpPort = internal_http_port;
    	this.internalHttpsPort = internal_https_port;
    	this.externalHttpPort = external_http_port;
    	this.externalHttpsPort = external_https_port;
    	this.lastConnectAddr = lastConnAddr;
    	this.lastConnectPort = lastConnPort;
    	// The map is rebuilt from text that holds only addresses, so every entry's key equals its
    	// address. Entries first added as "addr:port" come back keyed by the bare address, so the
    	// two-argument isAlreadyTry no longer matches them.
    	this.alreadyTryAddressList = converStringToIPList(alreadyTryList);
    	this.connectAddressList = converStringToIPArrayList(connectList);
    	this.lastConnectType = lastConnTypeCode;
    	this.rememberLoginFirstPriority = useLoginFirstPriority ;
    	this.loginFirstPriority = loginType;
	}

	/**
	 * Parameter order differs from the constructor above: user, remember flag, port, SSL, then
	 * password. Callers must pass arguments in this order. enableAutoUpload and songCacheNumber
	 * keep their defaults.
	 */
	public QCL_Server(String id, String svName,
			String svHost, String svUser, String rememberPass, String svPort,
			String ssl, String svPasswd, String ips, String mycloudName, String ddnsList,
			String external_ip,
			String loginRefreshId,
    		String webdavPath,
    		String modifiedDate,
    		String autoUploadPath,
    		String uid,
    		String softwareVersion,
    		String wan_mac, 
    		int internal_http_port,
    		int internal_https_port,
    		int external_http_port,
    		int external_https_port,
    		String lastConnAddr,
    		String lastConnPort,
    		String alreadyTryList, 
    		String connectList,
    		int lastConnTypeCode,
    		boolean useLoginFirstPriority,
    		int loginType)
	{
		super();
		ID = id;
		name = svName;
		host = svHost;
		username = svUser;
		password = svPasswd;
		// svPort goes straight to port, and webdavPath below fills webDavPort.
		port = svPort;
		doRememberPassword = rememberPass;
		useSSL = ssl;
		local_ips = converStringToIPList(ips);
		this.ddnsList = converStringToDDNSList(ddnsList);
		if(isValidDDNS(mycloudName, this.ddnsList))
			this.ddnsList.add(mycloudName);
		this.external_ip = external_ip;
		this.loginRefresh = loginRefreshId;
    	this.webDavPort = webdavPath;
    	this.dateModified = modifiedDate;
    	this.photoAutoUploadPath = autoUploadPath;
    	this.nasUid = uid;
    	this.firmwareVersion = softwareVersion;
    	this.mac0 = wan_mac;
    	this.internalHttpPort = internal_http_port;
    	this.internalHttpsPort = internal_https_port;
    	this.externalHttpPort = external_http_port;
    	this.externalHttpsPort = external_https_port;
    	this.lastConnectAddr = lastConnAddr;
    	this.lastConnectPort = lastConnPort;
    	this.alreadyTryAddressList = converStringToIPList(alreadyTryList);
    	this.connectAddressList = converStringToIPArrayList(connectList);
    	this.lastConnectType = lastConnTypeCode;
    	this.rememberLoginFirstPriority = useLoginFirstPriority ;
    	this.loginFirstPriority = loginType;
	}

    /**
     * Sets only the five given fields; every collection and the other strings keep their defaults.
     */
    public QCL_Server(String name, String host, boolean isConfigured, String port, String pre) {
        this.name = name;
        this.host = host;
        this.isConfigured = isConfigured;
        this.port = port;
        this.preamble = pre;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them; any change here needs
     * the same change there. Booleans are written as 1 or 0. The five session fields declared
     * together, starting at mSettingID, are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(uniqueID);
        dest.writeString(pairID);
        dest.writeString(name);
        dest.writeString(host);

        dest.writeString(username);
        dest.writeString(password);

        dest.writeString(port);
        dest.writeString(webDavPort);
        dest.writeString(doRememberPassword);
        dest.writeString(useSSL);

        // Only the map's values are written as ';'-joined text, so keys that differ from their
        // values are not preserved.
        dest.writeString(converIPListToString(local_ips));
        dest.writeString(mycloudnas);
        dest.writeStringList(ddnsList);
        dest.writeString(external_ip);
        dest.writeString(loginRefresh);

        dest.writeInt(enableAutoUpload ? 1 : 0);
        dest.writeInt(songCacheNumber);

        dest.writeString(dateModified);
        dest.writeString(dateCreated);

        dest.writeString(photoAutoUploadPath);

        dest.writeInt(isConfigured ? 1 : 0);
        dest.writeString(vlinkId);
        dest.writeInt(mappedLocalPort);
        dest.writeString(preamble);
        dest.writeString(nasUid);
        dest.writeString(firmwareVersion);
        dest.writeString(firmwareNumber);
        dest.writeString(firmwareBuild);

        dest.writeString(mac0);

        // Empty and null MACs are skipped, so the list read back can be shorter than the one
        // written.
        dest.writeString(convertStringListToString(macList));

        dest.writeInt(internalHttpPort);
        dest.writeInt(internalHttpsPort);
        dest.writeInt(externalHttpPort);
        dest.writeInt(externalHttpsPort);

        //remember lastconnect address / port
        dest.writeString(lastConnectAddr);
        dest.writeString(lastConnectPort);
        // Written as a whole map rather than as text, so "addr:port" keys survive the round trip.
        dest.writeMap(alreadyTryAddressList);
        dest.writeString(converIPListToString(connectAddressList));
        dest.writeInt(lastConnectType);

        dest.writeInt(rememberLoginFirstPriority ? 1 : 0);
        dest.writeInt(loginFirstPriority);

        dest.writeString(tutkTunnelIP);

        dest.writeString(systemPort);
        dest.writeString(systemSSLPort);

        dest.writeString(webPort);
        dest.writeString(webSSLPort);

        dest.writeString(fileStationAppVersion);
        dest.writeString(musicStationAppVersion);
        dest.writeString(photoStationAppVersion);

        dest.writeString(qumagieStationAppVersion);
        dest.writeInt(isSecureWebEnable ? 1 : 0);
        dest.writeInt(isSecureAdminEnable ? 1 : 0);

        dest.writeString(modelName);
        dest.writeString(internalModelName);
        dest.writeString(displayModelName);
        dest.writeInt(isQGenie ? 1 : 0);
        dest.writeInt(isGuestLogin ? 1 : 0);
        dest.writeInt(battery);
        dest.writeInt(charging ? 1 : 0);
        dest.writeInt(useAutoPort ? 1 : 0);
        dest.writeString(userInputInternalPort);
        dest.writeString(userInputExternalPort);
        dest.writeInt(hostUseInputPortMode);
        dest.writeInt(unknownDomainIP ? 1 : 0);
        dest.writeInt(sameNasConfirmSuccess ? 1 : 0);
        dest.writeInt(systemCmdProcessFailed ? 1 : 0);
        dest.writeInt(userHome ? 1 : 0);
        dest.writeInt(isOpeninServer ? 1 : 0);
        dest.writeString(openinUploadPath);
        dest.writeInt(sslCertificatePass ? 1 : 0);
        dest.writeInt(recycle ? 1 : 0);
        dest.writeInt(pairStatus);
        dest.writeInt(unpairStatus);
        dest.writeInt(needToUpdatePairAtNextLogin ? 1 : 0);
        dest.writeInt(hasSSLLoginPass ? 1 : 0);
        dest.writeString(qtoken);
        dest.writeString(groupUID);
        dest.writeString(platform);
        dest.writeInt(isTVRemoteServer ? 1 : 0);
        dest.writeString(nasUserId);
        dest.writeInt(isQsyncFolderEnable ? 1 : 0);
        dest.writeString(qsyncVersion);
        dest.writeInt(deviceWiped ? 1 : 0);
        dest.writeInt(isNewServer ? 1 : 0);
        dest.writeInt(isSupportSleepMode ? 1 : 0);
        dest.writeInt(isCheckFileSystemRemind ? 1 : 0);
        dest.writeInt(isMonitorFolderServer ? 1 : 0);
        dest.writeString(monitorFolderAutoUploadPath);

        dest.writeInt(stationType);
        dest.writeString(photoAutoUploadDisplayPath);
        dest.writeString(monitorFolderAutoUploadDisplayPath);
        dest.writeString(openinUploadDisplayPath);
        dest.writeString(qid);
        dest.writeInt(cloudDeviceBelongType);
        dest.writeString(deviceId);
        dest.writeLong(functionBit);
        dest.writeString(cuid);
        dest.writeInt(isDemoSite ? 1 : 0);
        // Every metadata value must be a type Parcel.writeMap accepts, or this call fails at
        // runtime.
        dest.writeMap(mMetaData);
        dest.writeInt(tryDefaultPort ? 1 : 0);
        dest.writeInt(isQtsHeroServer ? 1 : 0);
        dest.writeLong(hostType);
        dest.writeString(mOauth_accessToken);
        dest.writeString(mOauth_refreshToken);
        dest.writeString(mOauth_tokenType);
        dest.writeInt(isLoggedOut ? 1 : 0);
        dest.writeString(loginFirstPriorityAddress);
        dest.writeInt(myQNAPcloudLinkVersion);
        dest.writeInt(myQNAPcloudLinkConnectType);
        dest.writeInt(isPWInputUIShow ? 1 : 0);
        dest.writeString(organizationId);
        dest.writeString(organizationName);
        dest.writeString(qumagieVersion);
        dest.writeString(deviceName);
        dest.writeInt(isMyqnapcloudLinkEnable ? 1 : 0);
        dest.writeInt(connectMode);
        dest.writeString(userCuid);
        dest.writeInt(loginCapabilities);
        dest.writeInt(loginMethod);
        dest.writeString(qidLoginUserId);

    }

    /**
     * The named ID is applied after the delegated constructor runs setServerInfo, which leaves ID
     * untouched, so the order is harmless. external_ip fills the slot setServerInfo treats as the
     * external IP.
     */
    public QCL_Server(String ID,
                      String name,
                      String host,
                      String external_ip,
                      String local_ips,
                      String mycloudnas,
                      String ddnsList,
                      String username,
                      String password,
                      String useSSL,
                      String doRememberPassword,
                      String port) {

        this(name, host, external_ip, local_ips, mycloudnas, ddnsList, username, password, useSSL, doRememberPassword, port);
        this.ID = ID;
    }

    /**
     * Two servers are equal when ID, uniqueID, pairID, host, username, password, port and useSSL
     * all match as exact strings. The raw uniqueID is compared, not getUniqueID. Name and every
     * other field are ignored. A null in any of these fields on this object makes the call throw.
     */
    @Override
    public boolean equals(Object o) {

        // Anything that is not a QCL_Server, including null, is unequal.
        QCL_Server server = (o instanceof QCL_Server) ? (QCL_Server) o : null;
        if (server == null)
            return false;

        if (!this.ID.equals(server.ID))
            return false;
        if (!this.uniqueID.equals(server.uniqueID))
            return false;
        if (!this.pairID.equals(server.pairID))
            return false;
        if (!this.host.equals(server.host))
            return false;
        if (!this.username.equals(server.username))
            return false;
        if (!this.password.equals(server.password))
            return false;
        if (!this.port.equals(server.port))
            return false;
        if (!this.useSSL.equals(server.useSSL))
            return false;

        return true;
    }

    /**
     * Hashes the same eight fields equals(Object) compares, so equal objects share a hash code in
     * HashMap and HashSet.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{ID, uniqueID, pairID, host, username, password, port, useSSL});
    }

    /**
     * An overload, not an override. Java picks it only when the argument's static type is
     * QCL_Server; collections always call equals(Object). It skips ID but adds the port-input
     * rules, so two servers differing only in ID are equal here and unequal under equals(Object).
     */
    public boolean equals(QCL_Server server) {

        QCL_Server s = (QCL_Server) server;
        if (s == null)
            return false;

        if (!this.uniqueID.equals(s.uniqueID))
            return false;
        if (!this.pairID.equals(s.pairID))
            return false;
        if (!this.host.equals(s.host))
            return false;
        if (!this.username.equals(s.username))
            return false;
        if (!this.password.equals(s.password))
            return false;
        if (!this.port.equals(s.port))
            return false;
        // With manual ports (useAutoPort false) both typed ports and the input mode must match.
        // With auto ports on both sides they are ignored, so leftover typed values never break
        // equality.
        if (this.useAutoPort != s.useAutoPort) {
            return false;
        } else {
            if (!this.useAutoPort) {
                if (!this.userInputInternalPort.equals(s.userInputInternalPort)) {
                    return false;
                }
                if (!this.userInputExternalPort.equals(s.userInputExternalPort)) {
                    return false;
                }
                if (this.hostUseInputPortMode != s.hostUseInputPortMode) {
                    return false;
                }
            }
        }
        if (!this.useSSL.equals(s.useSSL))
            return false;

        return true;
    }

    /**
     * Sets connection fields from text. local_ips and ddnsList are parsed from ';'/','-joined
     * text, and ddnsList is then filtered. Unlike the list-based overloads, mycloudnas goes only
     * into its own field and is not added to ddnsList. ID and all other fields are left as they
     * were.
     */
    public void setServerInfo
            (String name,
             String host,
             String external_ip,
             String local_ips,
             String mycloudnas,
             String ddnsList,
             String username,
             String password, String
                     useSSL,
             String doRememberPassword,
             String port) {

        this.name = name;
        this.host = host;
        // null becomes "" for external_ip and mycloudnas, so later string comparisons such as
        // hasDuplicateHostInfo do not get null here. The other string arguments are stored as
        // given.
        this.external_ip = (external_ip == null) ? "" : external_ip;
        this.local_ips = converStringToIPList(local_ips);
        this.mycloudnas = (mycloudnas == null) ? "" : mycloudnas;
        this.ddnsList = converStringToDDNSList(ddnsList);
        this.username = username;
        this.password = password;
        this.useSSL = useSSL;
        this.doRememberPassword = doRememberPassword;
        this.port = port;
    }

    /**
     * Converts the DDNS text with converStringToDDNSList and then delegates to the list-based
     * overload, so both forms end with the same filtering.
     */
    @Deprecated
    public void setServerInfo(String name,
                              String host,
                              String username,
                              String password,
                              String doRememberPassword,
                              String port,
                              String useSSL,
                              HashMap<String, String> local_ips,
                              String mycloudnas,
                              String ddnsList,
                              String external_ip,
                              String loginRefresh,
                              boolean enableAutoUpload,
                              String photoAutoUploadPath,
                              String nasUid,
                              String fwVersion,
                              String macAddress,
                              int internalHttpPort,
                              int internalHttpsPort,
                              int externalHttpPort,
                              int externalHttpsPort,
                              String lastConnectAddr,
                              String lastConnectPort,
                              HashMap<String, String> alreadyTryAddressList,
                              ArrayList<String> connectAddressList,
                              int lastConnectType) {
        setServerInfo(name, host, username, password, doRememberPassword, port, useSSL,
                local_ips, mycloudnas, converStringToDDNSList(ddnsList), external_ip, loginRefresh, enableAutoUpload,
                photoAutoUploadPath, nasUid, fwVersion, macAddress, internalHttpPort, internalHttpsPort,
                externalHttpPort, externalHttpsPort, lastConnectAddr, lastConnectPort, alreadyTryAddressList, connectAddressList,
                lastConnectType);
    }

    /**
     * Replaces connection state wholesale. local_ips, alreadyTryAddressList and connectAddressList
     * are stored by reference, so later changes through the caller's collections show up here.
     */
    public void setServerInfo(String name,
                              String host,
                              String username,
                              String password,
                              String doRememberPassword,
                              String port,
                              String useSSL,
                              HashMap<String, String> local_ips,
                              String mycloudnas,
                              ArrayList<String> ddniList,
                              String external_ip,
                              String loginRefresh,
                              boolean enableAutoUpload,
                              String photoAutoUploadPath,
                              String nasUid,
                              String fwVersion,
                              String macAddress,
                              int internalHttpPort,
                              int internalHttpsPort,
                              int externalHttpPort,
                              int externalHttpsPort,
                              String lastConnectAddr,
                              String lastConnectPort,
                              HashMap<String, String> alreadyTryAddressList,
                              ArrayList<String> connectAddressList,
                              int lastConnectType) {

        this.name = name;
        this.host = host;
        this.username = username;
        this.password = password;
        this.doRememberPassword = doRememberPassword;
        this.port = port;
        this.useSSL = useSSL;
        // No null check here, unlike the text-based overload; a null map is stored as null and
        // later calls such as getFirstLocalIP would throw.
        this.local_ips = local_ips;

        // The incoming names are filtered into a new list, and mycloudnas is appended when valid
        // and new. The mycloudnas field itself is not updated by this overload.
        this.ddnsList = filterDDNSList(ddniList);
        if (isValidDDNS(mycloudnas, this.ddnsList))
            this.ddnsList.add(mycloudnas);

        this.external_ip = external_ip;
        this.loginRefresh = loginRefresh;

        this.enableAutoUpload = enableAutoUpload;
        this.photoAutoUploadPath = photoAutoUploadPath;

        this.nasUid = nasUid;
        this.firmwareVersion = fwVersion;

        this.mac0 = macAddress;

        this.internalHttpPort = internalHttpPort;
        this.internalHttpsPort = internalHttpsPort;
        this.externalHttpPort = externalHttpPort;
        this.externalHttpsPort = externalHttpsPort;

        this.lastConnectAddr = lastConnectAddr;
        this.lastConnectPort = lastConnectPort;
        this.alreadyTryAddressList = alreadyTryAddressList;
        this.connectAddressList = connectAddressList;
        this.lastConnectType = lastConnectType;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * An empty uniqueID falls back to ID, so callers always get some identifier. equals and
     * hashCode still use the raw field.
     */
    public String getUniqueID() {
        if(uniqueID.isEmpty())
            return ID ;
        else
            return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getPairID() {
        return pairID;
    }

    public void setPairID(String pairID) {
        this.pairID = pairID;
    }

    public int getPairStatus(){ return pairStatus; }

    public void setPairStatus(int newStatus){ pairStatus = newStatus;};

    public int getUnpairStatus(){ return unpairStatus; }

    public void setUnpairStatus(int newStatus){ unpairStatus = newStatus;}

    public boolean isNeedToUpdatePairAtNextLogin() {
        return needToUpdatePairAtNextLogin;
    }

    public void setNeedToUpdatePairAtNextLogin(boolean needToUpdatePairAtNextLogin) {
        this.needToUpdatePairAtNextLogin = needToUpdatePairAtNextLogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Integer.parseInt throws NumberFormatException when port is empty or not a plain decimal
     * number.
     */
    public int getPortInt() {
        return Integer.parseInt(port);
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }


    public String getSSL() {
        return useSSL;
    }

    public void setSSL(String SSL) {
        useSSL = SSL;
    }


    public String getDoRememberPassword() {
        return doRememberPassword;
    }

    public void setRememberPassword(String rm) {
        doRememberPassword = rm;
    }

    public String getHost() {
        return host;
    }

    /**
     * Built by the common-resource helper from this whole object, not just from host.
     */
    public String getFullHost() {
        return QCL_QNAPCommonResource.getFullHostName(this);
    }


    public void setHost(String host) {
        this.host = host;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    /**
     * Returns the live map, so callers that change it change this server.
     */
    public HashMap<String, String> getLocalIP() {
        return local_ips;
    }

    public String getLocalIPstring() {
        return converIPListToString(getLocalIP());
    }

    public void setLocalIPstring(String ips) {
        HashMap<String, String> tmp_ips = converStringToIPList(ips);
        local_ips = tmp_ips;
    }

    /**
     * Returns the first non-empty address in HashMap iteration order, which is not the order the
     * addresses were added, or "" when the map holds none.
     */
    public String getFirstLocalIP() {
        for (Map.Entry<String, String> entry : local_ips.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                return entry.getValue();
            }
        }
        return "";
    }

    public String getQsyncPath() {
        return "/home/.Qsync/";
    }

    public String getPhotoAutoUploadPath() {
        return photoAutoUploadPath != null ? photoAutoUploadPath : "";
    }

    public String getPhotoAutoUploadDisplayPath() {
        return photoAutoUploadDisplayPath;
    }

    public String getNASUid() {
        return nasUid;
    }


    public String getFWversion() {
        return firmwareVersion;
    }

    public String getFirmwareNumber() {
        return firmwareNumber;
    }

    public String getFirmwareBuild() {
        return firmwareBuild;
    }

    public String getLastConnectAddr() {
        return lastConnectAddr;
    }

    public int getLastConnectType() {
        return lastConnectType;
    }

    public String getLastConnectPort() {
        return lastConnectPort;
    }

    public String getMAC0() {
        return mac0;
    }

    public ArrayList<String> getMacList() {
        return macList;
    }

    public int getInternalHttpPort() {
        return internalHttpPort;
    }

    public int getInternalHttpsPort() {
        return internalHttpsPort;
    }

    public int getExternalHttpPort() {
        return externalHttpPort;
    }

    public int getExternalHttpsPort() {
        return externalHttpsPort;
    }

    //For display
    public String getDisplayMonitorFolderUploadPath() {
        // Rewrites the hidden sync-home prefix to its shorter display form wherever it appears in
        // the stored path; a null path gives "". A non-empty explicit display path wins over this
        // rewrite.
        String monitorFolderPath = monitorFolderAutoUploadPath != null ? monitorFolderAutoUploadPath.replace("/home/.Qsync", "/Qsync") : "";
        if (monitorFolderAutoUploadDisplayPath != null && !monitorFolderAutoUploadDisplayPath.isEmpty()) {
            monitorFolderPath = monitorFolderAutoUploadDisplayPath;
        }
        return monitorFolderPath;
    }

    /**
     * Same rule as the monitor-folder version: the explicit display path wins when non-empty,
     * otherwise the stored path is rewritten, and null becomes "".
     */
    public String getDisplayPhotoAutoUploadPath() {
        String photoAutoUploadFolderPath = (photoAutoUploadPath != null ? photoAutoUploadPath.replace("/home/.Qsync", "/Qsync") : "");
        if (photoAutoUploadDisplayPath != null && !photoAutoUploadDisplayPath.isEmpty()) {
            photoAutoUploadFolderPath = photoAutoUploadDisplayPath;
        }
        return photoAutoUploadFolderPath;
    }

    public void setPhotoAutoUploadDisplayPath(String photoAutoUploadDisplayPath) {
        this.photoAutoUploadDisplayPath = photoAutoUploadDisplayPath;
    }


    public void setPhotoAutoUploadPath(String photoAutoUploadPath) {
        this.photoAutoUploadPath = photoAutoUploadPath;
    }

    public void setPhotoAutoUploadAllPath(String photoAutoUploadPath, String photoAutoDisplayPath) {
        this.photoAutoUploadPath = photoAutoUploadPath;
        this.photoAutoUploadDisplayPath = photoAutoDisplayPath;
    }

    public void setNASUid(String Uid) {
        nasUid = Uid;
    }

    public void setFWversoin(String FWversion) {
        firmwareVersion = FWversion;
    }

    public void setFirmwareNumber(String firmwareNumber) {
        this.firmwareNumber = firmwareNumber;
    }

    public void setFirmwareBuild(String firmwareBuild) {
        this.firmwareBuild = firmwareBuild;
    }

    public void setLastConnectAddr(String addr) {
        lastConnectAddr = addr;
    }

    public void setLastConnectType(int type) {
        lastConnectType = type;
    }

    public void setLastConnectPort(String port) {
        lastConnectPort = port;
    }

    public void setMAC0(String Mac0) {
        mac0 = Mac0;
    }

    public void setMacList(ArrayList<String> list) {
        macList = list;
    }

    public void setInternalHttpPort(int InternalHttp) {
        internalHttpPort = InternalHttp;
    }

    public void setInternalHttpsPort(int InternalHttps) {
        internalHttpsPort = InternalHttps;
    }

    public void setExternalHttpPort(int ExternalHttp) {
        externalHttpPort = ExternalHttp;
    }

    public void setExternalHttpsPort(int ExternalHttps) {
        externalHttpsPort = ExternalHttps;
    }

    public boolean isEnableAutoUpload() {
        return enableAutoUpload;
    }

    public void setEnableAutoUpload(boolean enableAutoUpload) {
        this.enableAutoUpload = enableAutoUpload;
    }

    public String getMycloudnas() {
        return mycloudnas;
    }

    /**
     * null is stored as "", so getMycloudnas never returns null after this setter.
     */
    public void setMycloudnas(String mycloudnas) {
        this.mycloudnas = (mycloudnas == null) ? "" : mycloudnas;
    }

    /** Keeps the cloud DDNS name the cloud reports, also in the DDNS list; an empty one is ignored. */
    public void setMyqnapCloudFromCloud(String mycloudnas) {
        if (mycloudnas == null || mycloudnas.isEmpty()) return;
        this.mycloudnas = mycloudnas;
        if (ddnsList == null) ddnsList = new ArrayList<String>();
        // Added without isValidDDNS, so a name under one of the excluded domains can enter the
        // list through this path; only an exact duplicate is skipped.
        if (!ddnsList.contains(mycloudnas)) ddnsList.add(mycloudnas);
    }

    public String getVlinkId() {
        return vlinkId;
    }

    public void setVlinkId(String vlinkId) {
        this.vlinkId = new String(vlinkId);
    }

    public int getMappedLocalPort() {
        return mappedLocalPort;
    }

    public void setMappedLocalPort(int mappedLocalPort) {
        this.mappedLocalPort = mappedLocalPort;
    }

    /**
     * A null or empty map is ignored, so this cannot clear the addresses;
     * clearAllConnectionAdressInfo does that. A non-empty map is stored by reference.
     */
    public void setLocalIP(HashMap<String, String> localIPList) {
        if (localIPList != null && localIPList.size() > 0) {
            local_ips = localIPList;
        }
    }

    /**
     * Returns the first name in list order, or "" when the list is empty.
     */
    @Deprecated
    public String getDDNS() {
        return (!ddnsList.isEmpty() ? ddnsList.get(0) : "");
    }

    /** Replaces the DDNS list with the names in the stored text form. */
    @Deprecated
    public void setDDNS(String ddns) {
        // Parses the text and filters it, replacing the whole list rather than adding to it.
        this.ddnsList = converStringToDDNSList(ddns);
    }

    /**
     * Copies the given list without filtering, so empty or duplicate names are kept. null becomes
     * an empty list.
     */
    public void setDdnsList(ArrayList<String> ddnsList) {
        this.ddnsList = (ddnsList == null) ? new ArrayList<String>() : new ArrayList<String>(ddnsList);
    }

    /** Where auto upload puts camera photos on a monitor-folder (sync) server by default. */
    public String getMonitorDefaultCameraUploadPath() {
        return "/Qsync/Auto Upload";
    }

    /** Where auto upload puts camera photos in the sync share by default. */
    public String getQsyncDefaultCameraUploadPath() {
        return "/Qsync/Camera Uploads";
    }

    /** The same default for a QGenie, whose sync share has the same layout. */
    public String getQGenieQsyncDefaultCameraUploadPath() {
        return getQsyncDefaultCameraUploadPath();
    }

    public ArrayList<String> getDdnsList() {
        return ddnsList != null ? ddnsList : new ArrayList<String>();
    }

    /**
     * isValidDDNS rejects empty names, names already listed and names under the excluded domains,
     * so adding the same name twice leaves one copy.
     */
    public void addDdns(String ddns) {
        if (!isValidDDNS(ddns, ddnsList)) {
            return;
        }
        if (ddnsList == null) {
            ddnsList = new ArrayList<>();
        }
        ddnsList.add(ddns);
    }

    /**
     * Clears the current list before reading the argument. Passing this object's own list (as from
     * getDdnsList) therefore empties it. Each name then goes through addDdns, so the result is
     * filtered and deduplicated.
     */
    public void setAllDdnsToList(ArrayList<String> ddnsList) {
        if (this.ddnsList == null) {
            this.ddnsList = new ArrayList<>();
        } else {
            this.ddnsList.clear();
        }

        // A null or empty argument leaves the list empty rather than untouched.
        if (ddnsList == null || ddnsList.size() == 0) {
            return;
        }

        for (String ddns : ddnsList) {
            addDdns(ddns);
        }
    }

    /**
     * Exact, case-sensitive match; null or empty input is false.
     */
    public boolean containsDDNS(String ddns) {
        if (ddns == null || ddns.isEmpty()) {
            return false;
        }

        if (ddnsList != null) {
            return ddnsList.contains(ddns);
        }
        return false;
    }

    /**
     * Empty names are skipped and each kept name is followed by ';', so the list of names h1 and
     * h2 gives "h1;h2;".
     */
    public String getDdnsListString() {
        return convertStringListToString(ddnsList);
    }

    public void setDdnsListString(String ddnsString) {
        ddnsList = converStringToDDNSList(ddnsString);
    }

    public String getExternalIP() {
        return external_ip;
    }

    /**
     * null is ignored and the old value kept; "" is accepted and clears it.
     */
    public void setExternalIP(String external_ip) {
        if (external_ip != null) {
            this.external_ip = external_ip;
        }
    }

    public String getLoginRefresh() {
        return loginRefresh;
    }

    public void setLoginRefresh(String loginRefresh) {
        this.loginRefresh = loginRefresh;
    }


    public void setSongCacheNumber(int number) {
        songCacheNumber = number;
    }

    public int getSongCacheNumber() {
        return songCacheNumber;
    }

    public void setWebDavPort(String webDavPort) {
        this.webDavPort = webDavPort;
    }

    public String getWebDavPort() {
        return this.webDavPort;
    }

    public void resetLastConnectionInfo() {
        resetLastConnectionInfo(true);
    }

    /**
     * With cleanPort false, the four discovered HTTP/HTTPS ports are kept and only the
     * last-connection record is cleared.
     */
    public void resetLastConnectionInfo(boolean cleanPort) {
        if (cleanPort == true) {
            internalHttpPort = -1;
            internalHttpsPort = -1;
            externalHttpPort = -1;
            externalHttpsPort = -1;
        }

        // After a reset, lastConnectType is 0 and lastConnectPort is "-1", not the initial -1 and
        // "". Code that checks for "never connected" must accept both forms.
        lastConnectType = 0;
        lastConnectAddr = "";
        lastConnectPort = "-1";
    }

    /**
     * Formats the current time in the device's default time zone with the pattern year/month/day
     * hour:minute:second.
     */
    public void updateModifiedTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        dateModified = format.format(date);
    }


    public String getModifiedTime() {
        return dateModified;
    }

    public String getCreatedTime() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setModifiedTime(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setIsConfigured(boolean isConfigured) {
        this.isConfigured = isConfigured;
    }

    public boolean getIsConfigured() {
        return isConfigured;
    }


    public void setPreamble(String preamble) {
        this.preamble = preamble;
    }

    public String getPreamble() {
        return preamble;
    }

    public void setConnectList(ArrayList<String> connectList) {
        this.connectAddressList = connectList;
    }

    public ArrayList<String> getConnectList() {
        return this.connectAddressList;
    }

    public String getConnectListString() {
        return converIPListToString(getConnectList());
    }

    /**
     * Clears the live list in place, so any reference obtained from getConnectList sees it empty
     * too.
     */
    public void cleanConnectList() {
        connectAddressList.clear();
    }

    public void setAlreadyTryAddress(HashMap<String, String> alreadyTryAddressList) {
        this.alreadyTryAddressList = alreadyTryAddressList;
    }

    /**
     * The key and the value are both the bare address; a later call with the same address
     * overwrites the entry.
     */
    public void addAlreadyTryAddress(String addr) {
        alreadyTryAddressList.put(addr, addr);
    }

    /**
     * The key is address and port joined by ':', and the value is the bare address. The same
     * address with two ports makes two entries.
     */
    public void addAlreadyTryAddress(String addr, String port) {
        String key = addr + ":" + port;
        alreadyTryAddressList.put(key, addr);
    }

    public void cleanAlreadyConnectList() {
        alreadyTryAddressList.clear();
    }

    /**
     * Removes only the entry keyed by the bare address; "addr:port" entries for that address
     * remain.
     */
    public void removeAlreadyTryAddress(String addr) {
        alreadyTryAddressList.remove(addr);
    }

    /**
     * Removes only the entry for that exact address and port pair.
     */
    public void removeAlreadyTryAddress(String addr, String port) {
        String key = addr + ":" + port;
        alreadyTryAddressList.remove(key);
    }

    public HashMap<String, String> getAlreadytryList() {
        return alreadyTryAddressList;
    }

    public String getAlreadyTryListString() {
        return converIPListToString(getAlreadytryList());
    }

    /**
     * Searches values, so it matches an address added with or without a port. After
     * addAlreadyTryAddress("h","443"), isAlreadyTry("h") is true.
     */
    public boolean isAlreadyTry(String addr) {
        boolean tryFlag = false;
        for (Map.Entry<String, String> entry : alreadyTryAddressList.entrySet()) {
            if (entry.getValue().equals(addr)) {
                tryFlag = true;
                break;
            }
        }
        return tryFlag;
    }

    /**
     * Searches keys for "addr:port", so only the two-argument add matches. After adding "h" with
     * port 443, port 8080 gives false, and a bare addAlreadyTryAddress("h") never matches here.
     */
    public boolean isAlreadyTry(String addr, String port) {
        String key = addr + ":" + port;
        boolean tryFlag = false;
        for (Map.Entry<String, String> entry : alreadyTryAddressList.entrySet()) {
            if (entry.getKey().equals(key)) {
                tryFlag = true;
                break;
            }
        }
        return tryFlag;
    }

    /**
     * Joins the map's values in HashMap order, each followed by ';'. For example, a map holding h1
     * and h2 gives "h1;h2;" or "h2;h1;", and an empty map gives "".
     */
    public String converIPListToString(HashMap<String, String> localIPList) {
        String changeString = "";
        Iterator iterator = localIPList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry mapentry = (Map.Entry) iterator.next();
            changeString += (String) mapentry.getValue();
            changeString += ";";
        }
        return changeString;
    }

    /**
     * Keeps list order, duplicates and empty items, each followed by ';'. So the list h1, "", h1
     * gives "h1;;h1;".
     */
    public String converIPListToString(ArrayList<String> localIPList) {
        String changeString = "";
        Iterator iterator = localIPList.iterator();
        while (iterator.hasNext()) {
            changeString += (String) iterator.next();
            changeString += ";";
        }
        return changeString;
    }


    /**
     * Treats ',' and ';' alike, so "h1,h2;" and "h1;h2" both give entries h1 and h2. split drops
     * trailing empty pieces but keeps inner ones, so "h1;;h2" also stores an empty-string entry.
     * null or "" gives an empty map.
     */
    public HashMap<String, String> converStringToIPList(String localIPString) {
        HashMap<String, String> changeList = new HashMap<>();
        if (localIPString != null && !localIPString.isEmpty()) {
            localIPString = localIPString.replaceAll(",", ";");
            String[] ipArray = localIPString.split(";");
            for (String ip : ipArray) {
                changeList.put(ip, ip);
            }
            // fallback when splitting yields no entries
            if (changeList.isEmpty()) {
                // When the text holds only separators, such as ";;", the split gives no pieces and
                // the stripped text is empty, so the map stays empty.
                String tmpString = localIPString.replaceAll(";", "");
                if (!tmpString.isEmpty()) {
                    changeList.put(tmpString, tmpString);
                }
            }
        }
        return changeList;
    }

    /**
     * Like converStringToIPList but keeps order and duplicates: "h1,h1;h2" gives h1, h1, h2.
     */
    public ArrayList<String> converStringToIPArrayList(String localIPString) {
        ArrayList<String> changeList = new ArrayList<>();
        if (localIPString != null && !localIPString.isEmpty()) {
            localIPString = localIPString.replaceAll(",", ";");
            changeList.addAll(Arrays.asList(localIPString.split(";")));
            // Reached when the text holds only separators, such as ";;". The split then gives no
            // pieces, and the whole text is kept as one entry.
            if (changeList.isEmpty()) {
                changeList.add(localIPString);
            }
        }
        return changeList;
    }

    /**
     * TextUtils.isEmpty rejects both null and "". The duplicate check is exact and case-sensitive,
     * so names differing only in letter case are both kept.
     */
    private static boolean isValidDDNS(String ddns, ArrayList<String> comparelist) {
        if (TextUtils.isEmpty(ddns)) {
            return false;
        }

        if (comparelist.contains(ddns)) {
            return false;
        }

        // Rejects any name that contains either of the two excluded domain strings anywhere, not
        // only at the end.
        return !(ddns.contains(".myqnapcloud.cn")
                || ddns.contains(".alpha-myqnapcloud.cn"));
    }

    /**
     * Splits on ';' only (not ','), strips spaces from each piece, then filters, so "h1; h1;;h2"
     * gives h1, h2.
     */
    public ArrayList<String> converStringToDDNSList(String ddnsString) {
        ArrayList<String> ddnsList = converStringToStringList(ddnsString);
        return filterDDNSList(ddnsList);
    }

    /**
     * Keeps the first copy of each valid name in input order. For example, h1, "", h1, h2 gives
     * h1, h2. The result is always a new list, never the argument.
     */
    public ArrayList<String> filterDDNSList(ArrayList<String> ddnsList) {
        ArrayList<String> comparelist = new ArrayList<>();
        if (ddnsList == null || ddnsList.isEmpty()) {
            return comparelist;
        }

        for (String ddns : ddnsList) {
            if (!isValidDDNS(ddns, comparelist)) {
                continue;
            }
            comparelist.add(ddns);
        }
        return comparelist;
    }

    /**
     * Splits on ';' only and keeps inner empty pieces, so "a;;b" gives a, "", b.
     */
    public ArrayList<String> converStringToStringList(String listString) {
        ArrayList<String> changeList = new ArrayList<>();
        if (listString != null && !listString.isEmpty()) {
            String[] strArray = listString.split(";");
            for (int i = 0; i < strArray.length; i++) {
                // Removes every space, not just leading and trailing ones, so "my host" becomes
                // "myhost".
                String changeString = strArray[i].replace(" ", "");
                changeList.add(changeString);
            }

            // When the text holds only separators, such as ";", the split gives no pieces and the
            // original text is kept as the single item.
            if (changeList.isEmpty()) {
                changeList.add(listString);
            }
        }
        return changeList;
    }

    /**
     * Skips null and empty items and ends every kept item with ';', so a single item x gives "x;".
     */
    public String convertStringListToString(ArrayList<String> stringitems) {
        String changeString = "";
        for (String item : stringitems) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            changeString += item;
            changeString += ";";
        }
        return changeString;
    }

    public boolean isRememberLoginFirstPriority() {
        return rememberLoginFirstPriority;
    }

    /**
     * Same effect as setRememberLoginFirstPriority; both names set one field.
     */
    public void setIsRememberLoginFirstPriority(boolean remember) {
        setRememberLoginFirstPriority(remember);
    }

    public void setRememberLoginFirstPriority(boolean remember) {
        rememberLoginFirstPriority = remember;
    }

    public int getLoginFirstPriority() {
        return loginFirstPriority;
    }

    public void setLoginFirstPriority(int mthod) {
        loginFirstPriority = mthod;
    }

    /**
     * True when host equals one of this server's other known addresses, so it needs no separate
     * entry. An empty host equals an empty external_ip, so a server with both still blank returns
     * true.
     */
    public boolean hasDuplicateHostInfo() {
        String host = this.host;
        // IPv6 hosts are first rewritten by the common-resource helper so they can match the
        // stored form of local addresses.
        if (!host.isEmpty() && QCL_QNAPCommonResource.isIPV6(this.host)) {
            host = QCL_QNAPCommonResource.appendIPV6(this.host);
        }

        if (getLocalIP() != null) {
            for (Map.Entry<String, String> entry : getLocalIP().entrySet()) {
                if (entry.getValue().equals(host)) {
                    return true;
                }
            }
        }

        // A host in device-name form counts as a duplicate when it matches deviceName ignoring
        // case, or when deviceName is still empty.
        if (QCL_QNAPCommonResource.checkIsDeviceName(host)) {
            if (host.equalsIgnoreCase(deviceName) || TextUtils.isEmpty(deviceName)) {
                return true;
            }
        }

        if (ddnsList != null) {
            for (String s : ddnsList) {
                if (host.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }

        // Last check: exact, case-sensitive match with the external IP.
        return (host.compareTo(external_ip) == 0);
    }

    // 1: local IP, 4: device name, 7: DDNS, 2: external IP, 0: no duplicate
    public int getDuplicateHostInfoType() {
        // Same checks and order as hasDuplicateHostInfo, but it returns which kind matched; the
        // first match wins.
        String host = this.host;
        if (!host.isEmpty() && QCL_QNAPCommonResource.isIPV6(this.host)) {
            host = QCL_QNAPCommonResource.appendIPV6(this.host);
        }

        if (getLocalIP() != null) {
            for (Map.Entry<String, String> entry : getLocalIP().entrySet()) {
                if (entry.getValue().compareTo(host) == 0) {
                    return 1;
                }
            }
        }

        if (QCL_QNAPCommonResource.checkIsDeviceName(host)) {
            if (host.equalsIgnoreCase(deviceName) || TextUtils.isEmpty(deviceName)) {
                return 4;
            }
        }

        // Returns 7 when the host matches a listed name ignoring case, or when the helper classes
        // the host as a DDNS name even if it is not listed. With an empty list this branch never
        // fires, so such a host can fall through to 2 or 0.
        if (ddnsList != null) {
            for (String s : ddnsList) {
                if (host.equalsIgnoreCase(s) ||
                        QCL_QNAPCommonResource.checkIsDDNS(host)) {
                    return 7;
                }
            }
        }

        if (host.compareTo(external_ip) == 0) {
            return 2;
        }
        return 0;
    }





    public void setTutkTunnelIP(String tutkTunnelIP) {
        this.tutkTunnelIP = tutkTunnelIP;
    }

    public String getTutkTunnelIP() {
        return this.tutkTunnelIP;
    }

    public void setSystemPort(String systemPort) {
        this.systemPort = systemPort;
    }

    public String getSystemPort() {
        return this.systemPort;
    }

    public void setSystemSSLPort(String systemSSLPort) {
        this.systemSSLPort = systemSSLPort;
    }

    public String getSystemSSLPort() {
        return this.systemSSLPort;
    }

    public void setWebPort(String webPort) {
        this.webPort = webPort;
    }

    public String getWebPort() {
        return this.webPort;
    }

    public void setWebSSLPort(String webSSLPort) {
        this.webSSLPort = webSSLPort;
    }

    public String getWebSSLPort() {
        return this.webSSLPort;
    }

    /**
     * Exact match on "1"; any other text, including "true", means off.
     */
    public boolean isSSL() {
        return useSSL.equals("1") ? true : false;
    }

    /**
     * Compares the names the common-resource helper derives for both servers, ignoring case. It is
     * false when this server's derived name is empty, even if both are empty.
     */
    public boolean hasSameDeviceName(QCL_Server server){
        if(server == null){
            return false;
        }

        String addDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
        String serverDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(this);
        if(!TextUtils.isEmpty(serverDeviceName)){
            return serverDeviceName.equalsIgnoreCase(addDeviceName);
        }
        return false;
    }

    /**
     * Treats a missing MAC on either side as a possible match, so only two non-empty, different
     * MACs rule a pair out. The comparison is case-sensitive.
     */
    public boolean hasEmptyOrSameMacAddress(QCL_Server server){
        if(server == null){
            return false;
        }

        if(getMAC0().isEmpty()){
            return true;
        }

        if(server.getMAC0().isEmpty()){
            return true;
        }

        if(!server.getMAC0().isEmpty() && !getMAC0().isEmpty()){
            return server.getMAC0().equals(getMAC0());
        }

        return false;
    }

    public String getFileStationAppVersion() {
        return fileStationAppVersion;
    }

    public void setFileStationAppVersion(String fileStationAppVersion) {
        this.fileStationAppVersion = fileStationAppVersion;
    }

    public String getMusicStationAppVersion() {
        return musicStationAppVersion;
    }

    public void setMusicStationAppVersion(String musicStationAppVersion) {
        this.musicStationAppVersion = musicStationAppVersion;
    }

    public String getPhotoStationAppVersion() {
        return photoStationAppVersion;
    }

    public void setPhotoStationAppVersion(String photoStationAppVesion) {
        this.photoStationAppVersion = photoStationAppVesion;
    }

    public String getQuMagieStationAppVersion() {
        return qumagieStationAppVersion;
    }

    public void setQuMagieStationAppVersion(String quMagieStationAppVersion) {
        this.qumagieStationAppVersion = quMagieStationAppVersion;
    }
	public boolean getIsSecureWebEnable() {
		return isSecureWebEnable;
	}
	public void setIsSecureWebEnable(boolean isSecureWebEnable) {
		this.isSecureWebEnable = isSecureWebEnable;
	}

	public boolean getIsSecureAdminEnable() {
		return isSecureAdminEnable;
	}

	public void setIsSecureAdminEnable(boolean SecureAdminEnable) {
		this.isSecureAdminEnable = SecureAdminEnable;
	}

	public String getModelName() {
		return modelName;
	}
	
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	
	public String getInternalModelName(){
		
		return internalModelName;
	}

	public void setInternalModelName(String internalModelName){

		this.internalModelName=internalModelName;
	}

	public String getDisplayModelName() {
		return displayModelName;
	}

	public void setDisplayModelName(String modelName){
		this.displayModelName = modelName;
	}
	public boolean isQGenie() {
		return isQGenie;
	}
	
	public void setIsQGenie(boolean isQGenie) {
		this.isQGenie = isQGenie;
	}
	
	public boolean isGuestLogin() {
		return isGuestLogin;
	}
	
	public void setIsGuestLogin(boolean isGuestLogin) {
		this.isGuestLogin = isGuestLogin;
	}
	
	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public boolean isCharging() {
		return charging;
	}

	public void setCharging(boolean charging) {
		this.charging = charging;
	}

	public boolean isUseAutoPort() {
		return useAutoPort;
	}

	public void setUseAutoPort(boolean isAutoPort) {
		this.useAutoPort = isAutoPort;
	}

	public String getUserInputInternalPort() {
		return userInputInternalPort;
	}

	public void setUserInputInternalPort(String userInputInternalPort) {
		this.userInputInternalPort = userInputInternalPort;
	}

	public String getUserInputExternalPort() {
		return userInputExternalPort;
	}

	public void setUserInputExternalPort(String userInputExternalPort) {
		this.userInputExternalPort = userInputExternalPort;
	}

	public int getHostUseInputPortMode() {
		return hostUseInputPortMode;
	}

	public void setHostUseInputPortMode(int hostUseInputPort) {
		this.hostUseInputPortMode = hostUseInputPort;
	}

	public boolean isUnknownDomainIP() {
		return unknownDomainIP;
	}
	
	public void setUnknownDomainIP(boolean unknownDomainIP) {
		this.unknownDomainIP = unknownDomainIP;
	}
	
	/**
	 * A demo site always reports the confirmation as done, whatever the stored flag says.
	 */
	public boolean isSameNasConfirmSuccess() {
		if(isDemoSite){
			return true;
		}else{
			return sameNasConfirmSuccess;
		}
	}
	public void setSameNasConfirmSuccess(boolean sameNasConfirmSuccess) {
		this.sameNasConfirmSuccess = sameNasConfirmSuccess;
	}

	public boolean isSystemCmdProcessFailed() {
		return systemCmdProcessFailed;
	}

	public void setSystemCmdProcessFailed(boolean result) {
		systemCmdProcessFailed = result;
	}

	public boolean isUserHome() {
		return userHome;
	}

	public void setUserHome(boolean userHome){
		this.userHome = userHome;
	}

	public boolean isOpeninServer() {
		return isOpeninServer;
	}


	public void setOpeninServer(boolean openinServer) {
		isOpeninServer = openinServer;
	}

	public String getOpeninUploadPath() {
		return openinUploadPath;
	}

	/**
	 * Unlike the other display-path getters, this reads openinUploadPath without a null check. It
	 * then rewrites the sync-home prefix and prefers a non-empty explicit display path.
	 */
	public String getDisplayOpeninUploadPath() {
		String islinkPath = openinUploadPath.replace("/home/.Qsync","/Qsync");
		if (openinUploadDisplayPath == null || openinUploadDisplayPath.isEmpty()) return islinkPath;
		return openinUploadDisplayPath;
	}

	public void setOpeninUploadPath(String openinUploadPath) {
		this.openinUploadPath = openinUploadPath;
	}

	public boolean isSslCertificatePass() {
		return sslCertificatePass;
	}

	public void setSslCertificatePass(boolean sslCertificatePass) {
		this.sslCertificatePass = sslCertificatePass;
	}

	public boolean isHasSSLLoginPass() {
		return hasSSLLoginPass;
	}

	public void setHasSSLLoginPass(boolean hasSSLLoginPass) {
		this.hasSSLLoginPass = hasSSLLoginPass;
	}

	public boolean isRecycle() {
		return recycle;
	}

	public void setRecycle(boolean recycle) {
		this.recycle = recycle;
	}

	public String getQtoken() {
		return qtoken;
	}
	public void setQtoken(String qtoken) {
		this.qtoken = qtoken;
	}
	public String getGroupUID() {
		return groupUID;
	}
	public void setGroupUID(String groupUID) {
		this.groupUID = groupUID;
	}

	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
    public boolean isTVRemoteServer() {
        return isTVRemoteServer;
    }
    
    public void setTVRemoteServer(boolean server) {
        isTVRemoteServer = server;
    }
	public boolean isQtsHeroServer() {
		return isQtsHeroServer;
	}

	public void setQtsHeroServer(boolean isQtsHeroServer) {
		this.isQtsHeroServer = isQtsHeroServer;
	}

    public String getQuMagieVersion() {
        return qumagieVersion;
    }

    public void setQuMagieVersion(String version) {
        qumagieVersion = version;
	}

	public String getNasUserId() {
		return nasUserId;
    }

	public void setNasUserId(String nasUserId) {
		this.nasUserId = nasUserId;
	}

	/**
	 * Clears both attempt lists in place, ready for a fresh login round; the last-connection
	 * record is not touched.
	 */
	public void cleanLoginRelatedList(){
        cleanAlreadyConnectList();
        cleanConnectList();
    }

    /**
     * Installs new empty containers rather than clearing the old ones, so maps or lists handed out
     * earlier keep their contents. The already-tried and connect lists are not touched.
     */
    public void clearAllConnectionAdressInfo(){
        local_ips = new HashMap<String, String>();
        external_ip = "";
        ddnsList = new ArrayList<>();
        mycloudnas = "";
    }

	public boolean isQsyncFolderEnable() {
		return isQsyncFolderEnable;
	}

	public void setQsyncFolderEnable(boolean isQsyncFolderEnable) {
		this.isQsyncFolderEnable = isQsyncFolderEnable;
	}

    public String getQsyncVersion() {
        return qsyncVersion;
    }

    public void setQsyncVersion(String qsyncVersion) {
        this.qsyncVersion = qsyncVersion;
    }

    public boolean isDeviceWiped() {
        return deviceWiped;
    }

    public void setDeviceWiped(boolean deviceWiped) {
        this.deviceWiped = deviceWiped;
    }
    
    /**
     * True only for a TV remote server whose host is exactly the static host constant, compared
     * case-sensitively.
     */
    public boolean isTVRemoteByAuto() {
        return isTVRemoteServer && host.equals(QTS_HOST);
    }
    
    public boolean isNewServer() {
        return isNewServer;
    }
    
    public void setIsNewServer(boolean isNewServer) {
        this.isNewServer = isNewServer;
    }
    
    public boolean isSupportSleepMode() {
    	return isSupportSleepMode;
    }
    
    public void setIsSupportSleepMode(boolean isSupportSleepMode) {
    	this.isSupportSleepMode = isSupportSleepMode;
    }
    
    public boolean isCheckFileSystemRemind(){
    	return isCheckFileSystemRemind;
    }
    
    public void setCheckFileSystemRemind(boolean isCheckFileSystemRemind){
    	this.isCheckFileSystemRemind = isCheckFileSystemRemind;
    }

    public int getSettingID() {
		return mSettingID;
	}

	public void setSettingID(int SettingID) {
		this.mSettingID = SettingID;
	}

	public String getHappyGetList() {
		return mHappyGetList;
	}

	public void setHappyGetList(String HappyGetList) {
		this.mHappyGetList = HappyGetList;
	}
    public String getNasAuthSid() {
        return nasAuthSid;
    }

    public void setNasAuthSid(String authSid) {
        this.nasAuthSid = authSid;
    }
	public String getDsAuthSid() {
		return dsAuthSid;
	}

	public void setDsAuthSid(String authSid) {
		this.dsAuthSid = authSid;
	}

    public boolean isTrialVersion() {
        return isTrialVersion;
    }

    public void setTrialVersion(boolean isTrial) {
        this.isTrialVersion = isTrial;
    }

    // add for monitor folder
	public boolean isMonitorFolderServer() {
		return isMonitorFolderServer;
	}

	public void setMonitorFolderServer(boolean monitorFolderServer) {
		this.isMonitorFolderServer = monitorFolderServer;
	}

    public String getMonitorFolderUploadPath() {
        return monitorFolderAutoUploadPath;
    }

    public void setMonitorFolderUploadPath(String path) {
        this.monitorFolderAutoUploadPath = path;
    }

    public void setMonitorFolderUploadAllPath(String path, String displayPath) {
        this.monitorFolderAutoUploadPath = path;
        this.monitorFolderAutoUploadDisplayPath = displayPath;
    }
	public String getMonitorFolderUploadDisplayPath() {
		return monitorFolderAutoUploadDisplayPath;
	}
	
	public void setMonitorFolderUploadDisplayPath(String path) {
	    this.monitorFolderAutoUploadDisplayPath = path;
	}

	public String getOpeninUploadDisplayPath() {
		return openinUploadDisplayPath;
	}

	public void setOpeninUploadDisplayPath(String path) {
		this.openinUploadDisplayPath = path;
	}
    public int getStationType() {
        return stationType;
    }

    public void setStationType(int type) {
        this.stationType = type;
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public void setDeviceId(String id) {
        this.deviceId = id;
    }
    
    public int getCloudDeviceBelongType() {
        return cloudDeviceBelongType;
    }
    
    public void setCloudDeviceBelongType(int type) {
        this.cloudDeviceBelongType = type;
    }
    
    public String getQid() {
        return qid;
    }
    
    public void setQid(String qid) {
        this.qid = qid;
    }
    
    /**
     * Takes a boxed Long, so passing null throws on unboxing.
     */
    public void setFunctionBit(Long functionBit){
    	this.functionBit = functionBit;
    }
    
    public long getFunctionBit(){
    	return this.functionBit;
    }
    
    public void setHostType(long hostType){
    	this.hostType = hostType;
    }
    
    /**
     * Name matching ignores case. The first recognised name ORs in bit 32, the second bit 16, and
     * other bits are kept. For example, hostType 16 becomes 48 after the first name. Empty or
     * unrecognised text changes nothing.
     */
    public void setHostType(String hostType) {
        if (!TextUtils.isEmpty(hostType)) {
            if (hostType.equalsIgnoreCase("QNE")) {
                setThisHostType(true, 32L);
            } else if (hostType.equalsIgnoreCase("QUWAKEUP")) {
                setThisHostType(true, 16L);
            }
        }
    }

    public long getHostType(){
    	return this.hostType;
    }
    
    public String getCuid(){
    	return cuid;
    }

    public boolean getTryDefaultPort(){
    	return tryDefaultPort;
    }
    public void setIsDemoSite(boolean isDemo){
    	isDemoSite = isDemo;
    }
    public boolean getIsDemoSite(){
    	return isDemoSite;
    }
    
    /**
     * Serialises the metadata map with Java object serialization. A null map is first replaced by
     * an empty one.
     */
    public byte[] getBytesFromMetaData() {
    	if(mMetaData == null) {
    		mMetaData = new HashMap<String, Object>();
    	}
    	try {
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		ObjectOutputStream oos = new ObjectOutputStream( baos );
    		oos.writeObject(mMetaData);
    		// Closing the object stream flushes its buffered data into baos; reading the bytes
    		// before this could miss the tail. Any value that is not Serializable raises an
    		// IOException, and the method then returns null.
    		oos.close();
    		baos.close();
    		return baos.toByteArray();
    	} catch(IOException ioe) {
    		return null;
    	}
    	
    }
    
    /**
     * Returns the live map, creating and storing an empty one first if needed, so callers may add
     * entries directly.
     */
    public Map<String, Object> getMetaData() {
    	if(mMetaData == null) {
    		mMetaData = new HashMap<String, Object>();
    	}
    	return mMetaData;
    }
    
    /**
     * Returns null both when the key is absent and when it maps to null; the two cases cannot be
     * told apart here.
     */
    public Object getMetaData(String req) {
    	try {
    		if(mMetaData == null) {
    			mMetaData = new HashMap<String, Object>();
    		}
    		return mMetaData.get(req);
    	} catch(Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    	
    }
    
    /**
     * Stores the given map by reference, not a copy. null installs a new empty map, so the field
     * is never left null by this setter.
     */
    public void setMetaData(Map<String, Object> _hashmap) {
    	try {
    		if(_hashmap == null) {
    			mMetaData = new HashMap<String, Object>();
    		} else {
    			mMetaData = _hashmap;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Creates the map on first use, then puts the pair, replacing any earlier value for the key.
     */
    public void setMetaData(String key , Object val) {
    	try {
    		if(mMetaData == null) {
    			mMetaData = new HashMap<String, Object>();
    		}
    		mMetaData.put(key, val);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setCuid(String cuid) {
    	this.cuid = cuid;
    }
    
    public void setTryDefaultPort(boolean isTryDefaultPort){
    	tryDefaultPort = isTryDefaultPort;
    }
    
    /**
     * Each argument passes if it shares at least one bit with functionBit, and all arguments must
     * pass. With functionBit 1, isSupport(1 | 2) is true, while isSupport(1, 2) is false. To
     * require every bit, pass masks separately. No arguments gives true.
     */
    public boolean isSupport(long... args){
    	
    	boolean isSupport = true;
    	for(long arg : args){
    		if( (arg&functionBit ) == 0 ){
    			isSupport = false;
    			break;
    		}
    	}
    	
    	return isSupport;
    }
    
    /**
     * Sets or clears each mask in turn. For example, functionBit 7 with (false, 2) becomes 5, and
     * with (true, 8) becomes 15.
     */
    public void setFunctionBitSupportState(boolean isSupport , long... args){
    	
    	for(long arg : args){
    		
    		if(isSupport){
    			functionBit = functionBit | arg;
    		}else{
    			functionBit = functionBit & (~arg);
    		}
    	}
    }
    /**
     * Each argument must share a bit with hostType, and all arguments must pass; no arguments
     * gives true.
     */
    public boolean isThisHostType(long... args){
    	
    	boolean isThis = true;
    	for(long arg : args){
    		// A zero argument ends the check at once and asks whether hostType has no bits at all,
    		// ignoring any later arguments. With hostType 32, isThisHostType(0) is false.
    		if(arg==0){
    			return (hostType==0);
    		}else if( (arg&hostType) ==0 ){
    			isThis = false;
    			break;
    		}
    	}
    	
    	return isThis;
    }
    
    /**
     * ORs in or clears each mask. For example, hostType 48 with (false, 16) becomes 32.
     */
    public void setThisHostType(boolean isThis , long... args){
    	
    	for(long arg : args){
    		
    		if(isThis){
    			hostType = hostType | arg;
    		}else{
    			hostType = hostType & (~arg);
    		}
    	}
    }
    
    /**
     * Clears every type bit, after which only isThisHostType(0) is true.
     */
    public void resetHostType(){
    	hostType = 0;
    }
    public String getOauth_accessToken() {
		return mOauth_accessToken;
	}

	public void setOauth_accessToken(String oauth_accessToken) {
		this.mOauth_accessToken = oauth_accessToken;
	}

	public String getOauth_refreshToken() {
		return mOauth_refreshToken;
	}

	public void setOauth_refreshToken(String oauth_refreshToken) {
		this.mOauth_refreshToken = oauth_refreshToken;
	}

	public String getOauth_tokenType() {
		return mOauth_tokenType;
	}

	public void setOauth_tokenType(String oauth_tokenType) {
		this.mOauth_tokenType = oauth_tokenType;
	}

	public boolean isLoggedOut() {
		return isLoggedOut;
	}

	public void setLoggedOut(Boolean isLoggedOut) {
		this.isLoggedOut = isLoggedOut;
	}
	
	public String getLoginFirstPriorityAddress() {
		return loginFirstPriorityAddress;
	}

	public void setLoginFirstPriorityAddress(String loginFirstPriorityAddress) {
		this.loginFirstPriorityAddress = loginFirstPriorityAddress;
	}

	public int getMyQNAPcloudLinkVersion() {
		return myQNAPcloudLinkVersion;
	}

	public void setMyQNAPcloudLinkVersion(int myQNAPcloudLinkVersion) {
		this.myQNAPcloudLinkVersion = myQNAPcloudLinkVersion;
	}
	
	public int getMyQNAPcloudLinkConnectType() {
		return myQNAPcloudLinkConnectType;
	}

	public void setMyQNAPcloudLinkConnectType(int connectType) {
		this.myQNAPcloudLinkConnectType = connectType;
	}

	public boolean isPWUIShown() {
		return isPWInputUIShow;
	}

	public void setPWUIShown(boolean isPWInputUIShow) {
		this.isPWInputUIShow = isPWInputUIShow;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public boolean isMyqnapcloudLinkEnable() {
		return isMyqnapcloudLinkEnable;
	}

	public void setMyqnapcloudLinkEnable(boolean isMyqnapcloudLinkEnable) {
		this.isMyqnapcloudLinkEnable = isMyqnapcloudLinkEnable;
	}

	/**
	 * Sets the three token fields to "" rather than null, so later string calls on them stay safe.
	 */
	public void resetOauthInfo() {
		this.setOauth_accessToken("");
		this.setOauth_refreshToken("");
		this.setOauth_tokenType("");
	}
	
	public String getOrganizationId() {
		return organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	/**
	 * null is stored as "" for both organisation fields.
	 */
	public void setOrganizationId(String orgId) {
		organizationId = (orgId == null) ? "" : orgId;
	}

	public void setOrganizationName(String orgName) {
		organizationName = (orgName == null) ? "" : orgName;
	}
	
	public void resetQIDInfo(boolean isLogoutFromQID) {
		// qid, deviceId and both organisation fields are cleared on either path; only the
		// belong-type handling differs.
		qid = "";
		deviceId = "";
		if(isLogoutFromQID){
			// This drops any memory of how the device belonged.
			cloudDeviceBelongType = CLOUD_DEVICE_TYPE_NONE; 
		}else{
			// keep a "last" belong type so the previous kind of login is remembered
			if(cloudDeviceBelongType == CLOUD_DEVICE_TYPE_MINE){
				cloudDeviceBelongType = CLOUD_DEVICE_TYPE_MINE_DISABLE;
			}else if(cloudDeviceBelongType == CLOUD_DEVICE_TYPE_SHARED_TO_ME){
				cloudDeviceBelongType = CLOUD_DEVICE_TYPE_SHARED_TO_ME_DISABLE;
			} else if(cloudDeviceBelongType == CLOUD_DEVICE_TYPE_ORGANIZATION){				
				cloudDeviceBelongType = CLOUD_DEVICE_TYPE_ORGANIZATION_DISABLE;
			}else{
				cloudDeviceBelongType = CLOUD_DEVICE_TYPE_NONE;
			}
		}
		organizationId = "";
		organizationName = "";
	}
	
	//====== QID related data ======//
	public void resetQIDInfo() {
		this.resetQIDInfo(true); //also clears the last belong type
	}

	public int getConnectMode() {
		return connectMode;
	}
	
	public void setConnectMode(int connectMode) {
		this.connectMode = connectMode;
	}

	public String getUserCuid() {
		return userCuid;
	}

	public void setUserCuid(String userCuid) {
		this.userCuid = userCuid;
	}

	/**
	 * ORs the bits in, so adding a capability twice changes nothing.
	 */
	public void addLoginCapability(int cap) {
		this.loginCapabilities |= cap;
	}

	/**
	 * Clears exactly the mask's bits and leaves the rest.
	 */
	public void removeLoginCapability(int cap) {
		this.loginCapabilities &= ~(cap);
	}

	/**
	 * Needs every bit of the mask. With capabilities 1, a mask of 3 gives false, 1 gives true, and
	 * 0 always gives true.
	 */
	public boolean hasLoginCapability(int cap) {
		return (this.loginCapabilities & cap) == cap;
	}

	/**
	 * Flips each bit of the mask, so calling it twice with the same mask restores the original
	 * value.
	 */
	public void toggleLoginCapability(int cap) {
		this.loginCapabilities ^= cap;
	}

	public void setLoginCapabilities(int caps) {
		this.loginCapabilities = caps;
	}

	public int getLoginCapabilities() {
		return loginCapabilities;
	}

	public int getLoginMethod() {
		return loginMethod;
	}

	public void setLoginMethod(int method) {
		this.loginMethod = method;
	}

	public String getQidLoginUserId() {
		return qidLoginUserId;
	}

	public void setQidLoginUserId(String qidLoginUserId) {
		this.qidLoginUserId = qidLoginUserId;
	}

	/**
	 * Reports 0 because no field written to the parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fluent builder whose defaults mirror the server's field defaults. build() passes its
	 * collections by reference, so one Builder should not feed several servers that are later
	 * changed independently.
	 */
	public static class Builder {
		private String ID = "";
		private String uniqueID = "";
		private String pairID = "";
		private String name = "";
		private String host = "";
		private String username = "";
		private String password = "";
		private String port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
		private String webDavPort = "80";
		private String doRememberPassword = "1";
		private String useSSL = "0";
		private HashMap<String, String> local_ips = new HashMap<String, String>();
		private String mycloudnas = "";
		private ArrayList<String> ddnsList = new ArrayList<String>();
		private String external_ip = "";
		private String loginRefresh = "";
		private boolean enableAutoUpload = false;
		private int songCacheNumber = 500;
		private String dateModified = "";
		private String dateCreated = "";
		private String photoAutoUploadPath = "";
		private String photoAutoUploadDisplayPath = "";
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

		private String tutkTunnelIP = TUTK_IP;

		// nas server protocol port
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
		private int hostUseInputPortMode = 0x00;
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
		private boolean isMonitorFolderServer = false;
		private String monitorFolderAutoUploadPath = "";
		private String monitorFolderAutoUploadDisplayPath = "";
		private String openinUploadDisplayPath = "";
		private int stationType = STATION_TYPE_NONE;
		private String qid = "";
		private int cloudDeviceBelongType = CLOUD_DEVICE_TYPE_NONE;
		private String deviceId = "";
		/**
		 * Boxed here and unboxed when build() copies it into the server's primitive field.
		 */
		private Long functionBit = 0L;
		private String cuid = "";
		boolean isDemoSite = false;

		private Map<String, Object> mMetaData = new HashMap<>();

		private boolean tryDefaultPort = false;
		private boolean isQtsHeroServer = false;
		private Long hostType = 0L;
		private String mOauth_accessToken = "";
		private String mOauth_refreshToken = "";
		private String mOauth_tokenType = "";
		private Boolean isLoggedOut = false;

		private String loginUserPreferMethod = "";

		private int myQNAPcloudLinkVersion = 1;
		private int myQNAPcloudLinkConnectType = -99;

		private boolean isPWInputUIShow = false;
		private String organizationId = "";
		private String organizationName = "";
		private String qumagieVersion = "";

		private String deviceName = "";

		private boolean isMyqnapcloudLinkEnable = false;
		private int connectMode = CONNECT_MODE_TRY_ALL_METHODS;

		private String userCuid = "";

		private int loginCapabilities = 1;
		private int loginMethod = LOGIN_METHOD_STANDARD;
		/**
		 * This field and the two below have setters but are not copied by build().
		 */
		private String qidLoginUserId = null;
		private String qidLoginNickName = null;
		private String qidLoginContactInfo = null;

		public Builder() {

		}

		public Builder setID(String ID) {
			this.ID = ID;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setHost(String host) {
			this.host = host;
			return this;
		}

		public Builder setUsername(String username) {
			this.username = username;
			return this;
		}

		public Builder setPassword(String password) {
			this.password = password;
			return this;
		}

		public Builder setPort(String port) {
			this.port = port;
			return this;
		}

		public Builder setWebDavPort(String webDavPort) {
			this.webDavPort = webDavPort;
			return this;
		}

		public Builder setDoRememberPassword(String doRememberPassword) {
			this.doRememberPassword = doRememberPassword;
			return this;
		}

		public Builder setUseSSL(String useSSL) {
			this.useSSL = useSSL;
			return this;
		}

		public Builder setMycloudnas(String mycloudnas) {
			this.mycloudnas = mycloudnas;
			return this;
		}

		public Builder setLocal_ips(HashMap<String, String> local_ips) {
			this.local_ips = local_ips;
			return this;
		}

		/**
		 * Clears the Builder's current list in place, then keeps only names isValidDDNS accepts,
		 * dropping empties, duplicates and the excluded domains, in input order.
		 */
		public Builder setDdnsList(ArrayList<String> ddnsList) {
			if (this.ddnsList == null) {
				this.ddnsList = new ArrayList<String>();
			} else {
				this.ddnsList.clear();
			}
			for (String string : ddnsList) {
				if (!isValidDDNS(string, this.ddnsList)) continue;
				this.ddnsList.add(string);
			}
			return this;
		}

		public Builder setExternal_ip(String external_ip) {
			this.external_ip = external_ip;
			return this;
		}

		public Builder setLoginRefresh(String loginRefresh) {
			this.loginRefresh = loginRefresh;
			return this;
		}

		public Builder setEnableAutoUpload(boolean enableAutoUpload) {
			this.enableAutoUpload = enableAutoUpload;
			return this;
		}

		public Builder setSongCacheNumber(int songCacheNumber) {
			this.songCacheNumber = songCacheNumber;
			return this;
		}

		public Builder setDateModified(String dateModified) {
			this.dateModified = dateModified;
			return this;
		}

		public Builder setDateCreated(String dateCreated) {
			this.dateCreated = dateCreated;
			return this;
		}

		public Builder setPhotoAutoUploadPath(String photoAutoUploadPath) {
			this.photoAutoUploadPath = photoAutoUploadPath;
			return this;
		}

		public Builder setPhotoAutoUploadDisplayPath(String photoAutoUploadPath) {
			this.photoAutoUploadDisplayPath = photoAutoUploadPath;
			return this;
		}

		public Builder setConfigured(boolean configured) {
			isConfigured = configured;
			return this;
		}

		public Builder setVlinkId(String vlinkId) {
			this.vlinkId = vlinkId;
			return this;
		}

		public Builder setMappedLocalPort(int mappedLocalPort) {
			this.mappedLocalPort = mappedLocalPort;
			return this;
		}

		public Builder setPreamble(String preamble) {
			this.preamble = preamble;
			return this;
		}

		public Builder setNasUid(String nasUid) {
			this.nasUid = nasUid;
			return this;
		}

		public Builder setFirmwareVersion(String firmwareVersion) {
			this.firmwareVersion = firmwareVersion;
			return this;
		}

		public Builder setFirmwareNumber(String firmwareNumber) {
			this.firmwareNumber = firmwareNumber;
			return this;
		}

		public Builder setFirmwareBuild(String firmwareBuild) {
			this.firmwareBuild = firmwareBuild;
			return this;
		}


		public Builder setMac0(String mac0) {
			this.mac0 = mac0;
			return this;
		}


		public Builder setMacList(ArrayList<String> macList) {
			this.macList = macList;
			return this;
		}

		public Builder setInternalHttpPort(int internalHttpPort) {
			this.internalHttpPort = internalHttpPort;
			return this;
		}

		public Builder setInternalHttpsPort(int internalHttpsPort) {
			this.internalHttpsPort = internalHttpsPort;
			return this;
		}

		public Builder setExternalHttpPort(int externalHttpPort) {
			this.externalHttpPort = externalHttpPort;
			return this;
		}

		public Builder setExternalHttpsPort(int externalHttpsPort) {
			this.externalHttpsPort = externalHttpsPort;
			return this;
		}

		public Builder setLastConnectAddr(String lastConnectAddr) {
			this.lastConnectAddr = lastConnectAddr;
			return this;
		}

		public Builder setLastConnectPort(String lastConnectPort) {
			this.lastConnectPort = lastConnectPort;
			return this;
		}

		public Builder setAlreadyTryAddressList(HashMap<String, String> alreadyTryAddressList) {
			this.alreadyTryAddressList = alreadyTryAddressList;
			return this;
		}

		public Builder setConnectAddressList(ArrayList<String> connectAddressList) {
			this.connectAddressList = connectAddressList;
			return this;
		}

		public Builder setLastConnectType(int lastConnectType) {
			this.lastConnectType = lastConnectType;
			return this;
		}

		public Builder setRememberLoginFirstPriority(boolean rememberLoginFirstPriority) {
			this.rememberLoginFirstPriority = rememberLoginFirstPriority;
			return this;
		}

		public Builder setLoginFirstPriority(int loginFirstPriority) {
			this.loginFirstPriority = loginFirstPriority;
			return this;
		}

		public Builder setTutkTunnelIP(String tutkTunnelIP) {
			this.tutkTunnelIP = tutkTunnelIP;
			return this;
		}

		public Builder setSystemPort(String systemPort) {
			this.systemPort = systemPort;
			return this;
		}

		public Builder setSystemSSLPort(String systemSSLPort) {
			this.systemSSLPort = systemSSLPort;
			return this;
		}

		public Builder setWebPort(String webPort) {
			this.webPort = webPort;
			return this;
		}

		public Builder setWebSSLPort(String webSSLPort) {
			this.webSSLPort = webSSLPort;
			return this;
		}

		public Builder setFileStationAppVersion(String fileStationAppVersion) {
			this.fileStationAppVersion = fileStationAppVersion;
			return this;
		}

		public Builder setMusicStationAppVersion(String musicStationAppVersion) {
			this.musicStationAppVersion = musicStationAppVersion;
			return this;
		}

		public Builder setPhotoStationAppVersion(String photoStationAppVersion) {
			this.photoStationAppVersion = photoStationAppVersion;
			return this;
		}

		public Builder setQuMagieStationAppVersion(String qumagieStationAppVersion) {
			this.qumagieStationAppVersion = qumagieStationAppVersion;
			return this;
		}

		public Builder setIsSecureWebEnable(boolean isSecureWebEnable) {
			this.isSecureWebEnable = isSecureWebEnable;
			return this;
		}

		public Builder setIsSecureAdminEnable(boolean isSecureAdminEnable) {
			this.isSecureAdminEnable = isSecureAdminEnable;
			return this;
		}

		public Builder setModelName(String modelName) {
			this.modelName = modelName;
			return this;
		}

		public Builder setInternalModelName(String internalModelName) {
			this.internalModelName = internalModelName;
			return this;
		}

		public Builder setDisplayModelName(String displayModelName) {
			this.displayModelName = displayModelName;
			return this;
		}

		public Builder setIsQGenie(boolean isQGenie) {
			this.isQGenie = isQGenie;
			return this;
		}

		public Builder setIsGuestLogin(boolean isGuestLogin) {
			this.isGuestLogin = isGuestLogin;
			return this;
		}

		public Builder setBattery(int battery) {
			this.battery = battery;
			return this;
		}

		public Builder setCharging(boolean charging) {
			this.charging = charging;
			return this;
		}

		public Builder setUseAutoPort(boolean useAutoPort) {
			this.useAutoPort = useAutoPort;
			return this;
		}

		public Builder setUserInputInternalPort(String userInputInternalPort) {
			this.userInputInternalPort = userInputInternalPort;
			return this;
		}

		public Builder setUserInputExternalPort(String userInputExternalPort) {
			this.userInputExternalPort = userInputExternalPort;
			return this;
		}

		public Builder setHostUseInputPortMode(int hostUseInputPortMode) {
			this.hostUseInputPortMode = hostUseInputPortMode;
			return this;
		}

		public Builder setUnknownDomainIP(boolean unknownDomainIP) {
			this.unknownDomainIP = unknownDomainIP;
			return this;
		}

		public Builder setSameNasConfirmSuccess(boolean sameNasConfirmSuccess) {
			this.sameNasConfirmSuccess = sameNasConfirmSuccess;
			return this;
		}

		public Builder setSystemCmdProcessFailed(boolean systemCmdProcessFailed) {
			this.systemCmdProcessFailed = systemCmdProcessFailed;
			return this;
		}

		public Builder setUserHome(boolean userHome) {
			this.userHome = userHome;
			return this;
		}

		public Builder setIsOpeninServer(boolean isOpeninServer) {
			this.isOpeninServer = isOpeninServer;
			return this;
		}

		public Builder setOpeninUploadPath(String openinUploadPath) {
			this.openinUploadPath = openinUploadPath;
			return this;
		}

		public Builder setSslCertificatePass(boolean sslCertificatePass) {
			this.sslCertificatePass = sslCertificatePass;
			return this;
		}

		public Builder setUniqueID(String uniqueID) {
			this.uniqueID = uniqueID;
			return this;
		}

		public Builder setPairID(String pairID) {
			this.pairID = pairID;
			return this;
		}

		public Builder setRecycle(boolean recycle) {
			this.recycle = recycle;
			return this;
		}

		public Builder setPairStatus(int pairStatus) {
			this.pairStatus = pairStatus;
			return this;
		}

		public Builder setUnpairStatus(int unpairStatus) {
			this.unpairStatus = unpairStatus;
			return this;
		}

		public Builder setUpdatePairAtNextLogin(boolean needToUpdatePairAtNextLogin) {
			this.needToUpdatePairAtNextLogin = needToUpdatePairAtNextLogin;
			return this;
		}

		public Builder setHasSSLLoginPass(boolean hasSSLLoginPass) {
			this.hasSSLLoginPass = hasSSLLoginPass;
			return this;
		}

		public Builder setQtoken(String qtoken) {
			this.qtoken = qtoken;
			return this;
		}

		public Builder setGroupUID(String groupUID) {
			this.groupUID = groupUID;
			return this;
		}

		public Builder setPlatform(String platform) {
			this.platform = platform;
			return this;
		}

		public Builder setTVRemoteServer(boolean TVRemoteServer) {
			isTVRemoteServer = TVRemoteServer;
			return this;
		}

		public Builder setQtsHeroServer(boolean qtsHeroServer) {
			isQtsHeroServer = qtsHeroServer;
			return this;
		}

		public Builder setNasUserId(String nasUserId) {
			this.nasUserId = nasUserId;
			return this;
		}

		public Builder setQsyncFolderEnable(boolean qsyncFolderEnable) {
			isQsyncFolderEnable = qsyncFolderEnable;
			return this;
		}

		public void setQsyncVersion(String version) {
			this.qsyncVersion = version;
		}

		public Builder setDeviceWiped(boolean deviceWiped) {
			this.deviceWiped = deviceWiped;
			return this;
		}

		public Builder setIsNewServer(boolean newServer) {
			this.isNewServer = newServer;
			return this;
		}

		public Builder setIsSupportSleepMode(boolean supportSleepMode) {
			this.isSupportSleepMode = supportSleepMode;
			return this;
		}

		public Builder setCheckFileSystemRemind(boolean checkFileSystemRemind) {
			isCheckFileSystemRemind = checkFileSystemRemind;
			return this;
		}

		public Builder setIsMonitorFolderServer(boolean monitorFolderServer) {
			isMonitorFolderServer = monitorFolderServer;
			return this;
		}

		public Builder setMonitorFolderAutoUploadPath(String monitorFolderAutoUploadPath) {
			this.monitorFolderAutoUploadPath = monitorFolderAutoUploadPath;
			return this;
		}

		public Builder setMonitorFolderAutoUploadDisplayPath(String path) {
			this.monitorFolderAutoUploadDisplayPath = path;
			return this;
		}

		public Builder setOpeninUploadDisplayPath(String path) {
			this.openinUploadDisplayPath = path;
			return this;
		}

		public Builder setStationType(int stationType) {
			this.stationType = stationType;
			return this;
		}

		public Builder setFunctionBit(long bit) {
			this.functionBit = bit;
			return this;
		}

		public Builder setCuid(String cuid) {
			this.cuid = cuid;
			return this;
		}

		public Builder setTryDefaultPort(boolean tryDefaultPort) {
			this.tryDefaultPort = tryDefaultPort;
			return this;
		}

		public Builder setisDemoSite(boolean isDemoSite) {
			this.isDemoSite = isDemoSite;
			return this;
		}

		public Builder setHostType(long hostType) {
			this.hostType = hostType;
			return this;
		}

		public Builder setOauth_accessToken(String oauth_accessToken) {
			this.mOauth_accessToken = oauth_accessToken;
			return this;
		}

		public Builder setOauth_refreshToken(String oauth_refreshToken) {
			this.mOauth_refreshToken = oauth_refreshToken;
			return this;
		}

		public Builder setOauth_tokenType(String oauth_tokenType) {
			this.mOauth_tokenType = oauth_tokenType;
			return this;
		}

		public Builder setLoggedOut(Boolean loggedOut) {
			this.isLoggedOut = loggedOut;
			return this;
		}

		public Builder setMyQNAPcloudLinkVersion(int version) {
			this.myQNAPcloudLinkVersion = version;
			return this;
		}

		public Builder setMyQNAPcloudLinkConnectType(int type) {
			this.myQNAPcloudLinkConnectType = type;
			return this;
		}

		public Builder setPWUIShow(boolean isPWInputUIShow) {
			this.isPWInputUIShow = isPWInputUIShow;
			return this;
		}

		public String getOrganizationId() {
			return organizationId;
		}

		public Builder setOrganizationId(String organizationId) {
			this.organizationId = organizationId;
			return this;
		}

		public String getOrganizationName() {
			return organizationName;
		}

		public Builder setOrganizationName(String organizationName) {
			this.organizationName = organizationName;
			return this;
		}

		public Builder setQumagieVersion(String qumagieVersion) {
			this.qumagieVersion = qumagieVersion;
			return this;
		}

		public Builder setDeviceName(String deviceName) {
			this.deviceName = deviceName;
			return this;
		}

		public Builder setMyqnapcloudLinkEnable(boolean isMyQNAPcloudLinkEnable) {
			this.isMyqnapcloudLinkEnable = isMyQNAPcloudLinkEnable;
			return this;
		}

		public Builder setConnectMode(int connectMode) {
			this.connectMode = connectMode;
			return this;
		}

		public Builder setUserCuid(String userCuid) {
			this.userCuid = userCuid;
			return this;
		}

		public Builder setLoginCapabilities(int loginCapabilities) {
			this.loginCapabilities = loginCapabilities;
			return this;
		}

		public Builder setLoginMethod(int loginMethod) {
			this.loginMethod = loginMethod;
			return this;
		}

		public Builder setQidLoginUserId(String qidLoginUserId) {
			this.qidLoginUserId = qidLoginUserId;
			return this;
		}

		public Builder setQidLoginNickName(String qidNickName) {
			this.qidLoginNickName = qidNickName;
			return this;
		}

		public Builder setQidLoginContactInfo(String qidLoginContactInfo) {
			this.qidLoginContactInfo = qidLoginContactInfo;
			return this;
		}

		/**
		 * Each call makes a new server but shares this Builder's maps and lists with every server
		 * built from it.
		 */
		public QCL_Server build() {
			return new QCL_Server(this);
		}
	}
}
