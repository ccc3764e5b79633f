package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable server profile. Both the no-arg constructor and the parcel constructor give every
 * field a value, so instances are never half-built.
 */
public class QCL_Server implements Parcelable
{
    public static final String KEY_METADATA_QID_LOGIN_ERROR_CODE = "Metadata_QID_login_error_code";
    public static final int LOGIN_METHOD_STANDARD = 1;
    public static final int LOGIN_METHOD_QNAP_ID = 2;
    public static final int CONNECT_MODE_TRY_ALL_METHODS = 0;
    public static final int CONNECT_MODE_HOST_ONLY = 1;
    /**
     * Port-preference values are not in name order: 0 internal first, 1 external first, 2 internal
     * only, 3 external only. Compare against the constants, never against numeric ranges.
     */
    public static final int EXTERNAL_PORT_FIRST = 1;
    public static final int EXTERNAL_PORT_ONLY = 3;
    public static final int INTERNAL_PORT_FIRST = 0;
    public static final int INTERNAL_PORT_ONLY = 2;
    /**
     * CLOUD_DEVICE_TYPE_NONE (-1) is the default of cloudDeviceBelongType, so an unset belong type
     * reads as none.
     */
    public static final int CLOUD_DEVICE_TYPE_NONE = -1;
    public static final int CLOUD_DEVICE_TYPE_MINE = 0;
    public static final int CLOUD_DEVICE_TYPE_SHARED_TO_ME = 1;
    public static final int CLOUD_DEVICE_TYPE_MINE_DISABLE = 2;
    public static final int CLOUD_DEVICE_TYPE_SHARED_TO_ME_DISABLE = 3;
    public static final int CLOUD_DEVICE_TYPE_ORGANIZATION = 4;
    public static final int CLOUD_DEVICE_TYPE_ORGANIZATION_DISABLE = 5;
    /**
     * Not final, so an assignment here changes the host for every instance at once.
     */
    public static String QTS_HOST = "localhost";
    /**
     * Same loopback value as the tutkTunnelIP default.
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
     * Powers of two, meant to be OR-ed into functionBit; for example streaming upload plus HLS
     * gives 1 | 4 = 5.
     */
    public static final long FUNC_BIT_STREAMING_UPLOAD = 1L;
    public static final long FUNC_BIT_VIEW_360_CONTENT = 2L;
    public static final long FUNC_BIT_HLS_STREAMING = 4L;
    public static final int EXTRA_MODEL_QTS_HERO = 101;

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


    /**
     * Travels through the parcel as one string, not as a map, and is rebuilt on read.
     */
    private HashMap<String, String> local_ips = new HashMap();

    private String mycloudnas = "";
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
    private String lastConnectAddr = "";
    private String lastConnectPort = "";
    private HashMap<String, String> alreadyTryAddressList = new HashMap();
    private ArrayList<String> connectAddressList = new ArrayList();
    private int lastConnectType = -1;
    private boolean rememberLoginFirstPriority = false;
    private int loginFirstPriority = 0;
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
    /**
     * 0 matches STATION_TYPE_NONE.
     */
    private int stationType = 0;
    private String photoAutoUploadDisplayPath = "";
    private String monitorFolderAutoUploadDisplayPath = "";
    private String openinUploadDisplayPath = "";
    private String qid = "";
    /**
     * -1 matches CLOUD_DEVICE_TYPE_NONE.
     */
    private int cloudDeviceBelongType = -1;
    private String deviceId = "";
    private String organizationId = "";
    private String organizationName = "";
    private String mOauth_accessToken = "";
    private String mOauth_refreshToken = "";
    private String mOauth_tokenType = "";
    /**
     * Bit set of FUNC_BIT_* flags; test a feature with (functionBit & FUNC_BIT_x) != 0.
     */
    private long functionBit = 0L;
    private String cuid = "";
    private boolean tryDefaultPort = false;
    private boolean isDemoSite = false;
    /**
     * Unparceled with HashMap's class loader, so values must be types the Parcel can rebuild
     * without the app's own classes.
     */
    private Map<String, Object> mMetaData = new HashMap();
    private String qumagieVersion = "";
    private boolean isLoggedOut = false;
    private long hostType = 0L;
    private String loginFirstPriorityAddress = "";
    private int myQNAPcloudLinkVersion = 1;
    private int myQNAPcloudLinkConnectType = -99;
    private boolean isPWInputUIShow = false;
    private String deviceName = "";
    private boolean isMyqnapcloudLinkEnable = false;
    /**
     * 0 matches CONNECT_MODE_TRY_ALL_METHODS.
     */
    private int connectMode = 0;
    private String userCuid = "";
    private int loginCapabilities = 1;
    /**
     * 1 matches LOGIN_METHOD_STANDARD; loginCapabilities also starts at 1.
     */
    private int loginMethod = 1;
    /**
     * The only string field that starts as null rather than empty.
     */
    private String qidLoginUserId = null;

    /**
     * Leaves every field at its declared default.
     */
    public QCL_Server() {
    }

    // Restores the server's state from a parcel.
    public QCL_Server(Parcel in) {
        // readString can return null, so any string field here may end up null even though its
        // declared default is "".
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

        // Decoded from a single string; an empty or malformed string yields whatever the converter
        // returns, not an exception here.
        this.local_ips = converStringToIPList(in.readString());
        this.mycloudnas = in.readString();
        // Read as a real string list, unlike macList and connectAddressList, which arrive as
        // single strings. This returns null if a null list was written.
        this.ddnsList = in.createStringArrayList();
        this.external_ip = in.readString();
        this.loginRefresh = in.readString();
        // Booleans travel as ints and only exactly 1 counts as true; 0, -1 or any other value
        // reads as false.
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
        this.macList = converStringToStringList(in.readString());
        this.internalHttpPort = in.readInt();
        this.internalHttpsPort = in.readInt();
        this.externalHttpPort = in.readInt();
        this.externalHttpsPort = in.readInt();
        this.lastConnectAddr = in.readString();
        this.lastConnectPort = in.readString();

        // alreadyTryAddressList is a map and connectAddressList is a list, so each needs its own
        // converter even though both come from one string.
        this.alreadyTryAddressList = converStringToIPList(in.readString());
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
        // Read as a long to keep all 64 flag bits; reading an int here would misalign everything
        // after it.
        this.functionBit = in.readLong();
        this.cuid = in.readString();
        this.isDemoSite = (in.readInt() == 1);
        // May be null if a null map was written, replacing the empty default.
        this.mMetaData = in.readHashMap(HashMap.class.getClassLoader());
        this.tryDefaultPort = (in.readInt() == 1);
        this.isQtsHeroServer = (in.readInt() == 1);
        // hostType is also a long and must stay a long read.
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
        // Last field in the layout; a new field goes after this line and after the matching write.
        this.qidLoginUserId = in.readString();
    }

    /**
     * Required by the Parcelable contract under exactly this name and with public static access;
     * the framework finds it by reflection.
     */
    public static final Creator<QCL_Server> CREATOR = new Creator<QCL_Server>() {
        @Override
        public QCL_Server createFromParcel(Parcel in) {
            return new QCL_Server(in);
        }

        @Override
        public QCL_Server[] newArray(int size) {
            // Returns an array of nulls; the framework fills it with createFromParcel results.
            return new QCL_Server[size];
        }
    };
}
