package com.lanmetro.common.library.datastruct;

import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one saved server entry: login fields, ports, the latest known addresses and device
 * details. It is Parcelable, so instances can be passed in a Bundle or Intent.
 */
public class QCL_Server implements Parcelable
{
	// user maintain data
	private String uniqueID = "";
	private String pairID = "";

	private String name = "";
	private String host = "";
	private String username = "";
	private String password = "";
	/**
	 * Starts at the shared SSL-off system port constant, the same default the builder uses.
	 */
	private String port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
	private String webDavPort = "80";
	private String doRememberPassword = "1";
	private String useSSL = "0";

	// latest network info
	private HashMap<String, String> local_ips = new HashMap<String, String>();
	private ArrayList<String> ddnsList = new ArrayList<String>();

	private String external_ip = "";

	// refresh info
	private String loginRefresh = "";

	private boolean enableAutoUpload;
	private int songCacheNumber;
	private int internalHttpPort;
	private int internalHttpsPort;
	private int externalHttpPort;
	private int externalHttpsPort;
	private int mappedLocalPort;

	// datetime
	private String dateModified;
	private String dateCreated;
	private String photoAutoUploadPath;
	private boolean isConfigured;
	private String vlinkId;
	private String preamble;
	private String nasUid;

	private String firmwareVersion;
	private String firmwareNumber;
	private String firmwareBuild;

	private String mac0;
	private ArrayList<String> macList;
	private String qtoken;
	private String groupUID;

	private String platform;
	private boolean isTVRemoteServer;
	private boolean isQtsHeroServer;
	private String nasUserId;
	private boolean isQsyncFolderEnable;
	private String qsyncVersion;
	private boolean deviceWiped;
	private boolean isMonitorFolderServer;
	private String organizationId;
	private String organizationName;
	private long functionBit;
	private boolean isDemoSite;
	private long hostType;
	private String deviceName;
	/**
	 * Fields with no initializer from here down are null, 0 or false until assigned.
	 */
	private int connectMode;

	private String lastConnectAddr;
	private String lastConnectPort;
	private HashMap<String, String> alreadyTryAddressList;
	private ArrayList<String> connectAddressList;

	private int lastConnectType;

	private boolean rememberLoginFirstPriority;
	private int loginFirstPriority;

	private String tutkTunnelIP;

	// nas server protocol port
	private String systemPort;
	private String systemSSLPort;

	private String webPort;
	private String webSSLPort;

	private String qumagieVersion;

	private boolean isSecureWebEnable;
	private boolean isSecureAdminEnable;

	private String modelName;
	private String internalModelName;
	private String displayModelName;

	private boolean isQGenie;
	private boolean isGuestLogin;

	private int battery;
	private boolean charging;

	private boolean useAutoPort;
	private String userInputInternalPort;
	private String userInputExternalPort;
	private int hostUseInputPortMode;
	private boolean unknownDomainIP;
	private boolean sameNasConfirmSuccess;
	private boolean userHome;
	private boolean isOpeninServer;
	private String openinUploadPath;
	private String cuid;
	private boolean recycle;
	private int pairStatus;
	private int unpairStatus;
	private boolean needToUpdatePairAtNextLogin;
	private boolean hasSSLLoginPass;

	private String userCuid;
	private boolean isLoggedOut;

	/**
	 * Has no initializer, so it is null until assigned. The builder's copy starts as an empty map
	 * instead.
	 */
	private Map<String, Object> mMetaData;

	/**
	 * Every field starts at a fixed default from its initializer. build() sees the default for any
	 * setter that is not called.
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
		/**
		 * Flags in this block are kept as strings, "1" and "0", not booleans. Callers must pass
		 * the same form.
		 */
		private String doRememberPassword = "1";
		private String useSSL = "0";
		private HashMap<String, String> local_ips = new HashMap<String, String>();
		private String mycloudnas = "";
		private ArrayList<String> ddnsList = new ArrayList<String>();
		private String external_ip = "";
		private String loginRefresh = "";
		private boolean enableAutoUpload = false;
		/**
		 * Starts at 500 unless setSongCacheNumber is called.
		 */
		private int songCacheNumber = 500;
		private String dateModified = "";
		private String dateCreated = "";
		private String photoAutoUploadPath = "";
		private String photoAutoUploadDisplayPath = "";
		private boolean isConfigured = false;
		private String vlinkId = "";
		/**
		 * Starts at -1, like the HTTP and HTTPS port numbers.
		 */
		private int mappedLocalPort = -1;
		private String preamble = "";
		private String nasUid = "";

		private String firmwareVersion = "";
		private String firmwareNumber = "";
		private String firmwareBuild = "";

		private String mac0 = "";
		private ArrayList<String> macList = new ArrayList<String>();

		/**
		 * -1 is the starting value for all four port numbers. It stays until the matching setter
		 * is called, so -1 means the port was never set on this builder.
		 */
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
		 * Starts at the IPv4 loopback address, not "". A server built without calling
		 * setTutkTunnelIP carries the loopback address here.
		 */
		private String tutkTunnelIP = "127.0.0.1";

		// nas server protocol port
		private String systemPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
		/**
		 * The default SSL system port comes from the shared resource constant. The plain system
		 * port and the user-entered ports use SYSTEM_PORT_SSL_OFF.
		 */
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
		 * Starts at full charge and charging.
		 */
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
		private int stationType = 0x00;
		private String qid = "";
		private int cloudDeviceBelongType = -1;
		private String deviceId = "";
		/**
		 * Boxed Long in the builder but a primitive long on the server. setFunctionBit takes a
		 * primitive, so this field cannot become null through the setters.
		 */
		private Long functionBit = 0L;
		private String cuid = "";
		/**
		 * Has no access modifier, so code in the same package can set it directly without
		 * setisDemoSite.
		 */
		boolean isDemoSite = false;

		/**
		 * Starts as an empty map. The builder has no setter for it, so build() always sees it
		 * empty.
		 */
		private Map<String, Object> mMetaData = new HashMap<>();

		private boolean tryDefaultPort = false;
		private boolean isQtsHeroServer = false;
		/**
		 * Boxed like functionBit. setHostType takes a primitive long, so the default 0L is
		 * replaced but never with null.
		 */
		private Long hostType = 0L;
		private String mOauth_accessToken = "";
		private String mOauth_refreshToken = "";
		private String mOauth_tokenType = "";
		/**
		 * Boxed, with a default of false. It stays null only if setLoggedOut(null) is called.
		 */
		private Boolean isLoggedOut = false;

		private String loginUserPreferMethod = "";

		private int myQNAPcloudLinkVersion = 1;
		/**
		 * Starts at -99, a value the other int defaults in this builder do not use.
		 */
		private int myQNAPcloudLinkConnectType = -99;

		private boolean isPWInputUIShow = false;
		private String organizationId = "";
		private String organizationName = "";
		private String qumagieVersion = "";

		private String deviceName = "";

		private boolean isMyqnapcloudLinkEnable = false;
		private int connectMode = 0;

		private String userCuid = "";

		private int loginCapabilities = 1;
		private int loginMethod = 1;
		/**
		 * These three start as null, unlike the other String fields, which start as "". Code
		 * reading them must handle null when no setter was called.
		 */
		private String qidLoginUserId = null;
		private String qidLoginNickName = null;
		private String qidLoginContactInfo = null;

		/**
		 * Empty on purpose. All defaults come from the field initializers above.
		 */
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

		/**
		 * Stores the caller's map itself, not a copy. Later changes by the caller show up in the
		 * builder, and passing null replaces the empty default with null.
		 */
		public Builder setLocal_ips(HashMap<String, String> local_ips) {
			this.local_ips = local_ips;
			return this;
		}

		/**
		 * Copies the entries into the builder's own list rather than keeping the caller's list, so
		 * later changes to the argument do not reach the builder. A null argument throws
		 * NullPointerException in the loop, and an empty one leaves the list empty.
		 */
		public Builder setDdnsList(ArrayList<String> ddnsList) {
			if (this.ddnsList == null) {
				this.ddnsList = new ArrayList<String>();
			} else {
				// The old list is cleared in place, so each call replaces the entries instead of
				// adding to them.
				this.ddnsList.clear();
			}
			for (String string : ddnsList) {
				// The check is given the entries kept so far, so its result can depend on earlier
				// entries and on the input order. Entries it rejects are dropped without notice.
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

		/**
		 * Sets only the display path. The parameter name matches the upload path field, but
		 * photoAutoUploadPath is set only by setPhotoAutoUploadPath.
		 */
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


		/**
		 * Keeps the caller's list by reference, like the other list and map setters except
		 * setDdnsList. A null argument replaces the empty default.
		 */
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

		/**
		 * Stored by reference. Adding to or removing from the map after this call still changes
		 * what the builder holds.
		 */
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

		/**
		 * Returns void, unlike the other setters, so it cannot be used inside a setter chain. Call
		 * it on its own line before build().
		 */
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

		/**
		 * Takes a boxed Boolean, so null can be stored here, unlike the primitive flags set
		 * elsewhere in this builder.
		 */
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

		/**
		 * The builder exposes getters only for the organization fields. Other values can be read
		 * only after build().
		 */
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
		 * Reads the builder's current values each time it is called. Calling it twice gives two
		 * server objects, and any map or list passed by reference is the same instance in both
		 * builders' state.
		 */
		public QCL_Server build() {
			return new QCL_Server(this);
		}
	}
}
