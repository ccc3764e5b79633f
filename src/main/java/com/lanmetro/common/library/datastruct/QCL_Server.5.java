package com.lanmetro.common.library.datastruct;

import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one server's address, login, port and device settings. Several yes/no flags are kept as
 * strings, such as doRememberPassword "1" and useSSL "0".
 */
public class QCL_Server implements Parcelable
{
    private String ID = "";
    private String name = "";
    private String host = "";
    private String username = "";
    private String password = "";
    /**
     * Defaults to the non-SSL system port; every constructor overwrites it.
     */
    private String port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String webDavPort = "80";
    private String doRememberPassword = "1";
    private String useSSL = "0";
    private HashMap<String, String> local_ips = new HashMap<String, String>(); //local ip, alias(MAC)
    private ArrayList<String> ddnsList = new ArrayList<String>();
    private String external_ip = "";
    private String loginRefresh = "";

    //auto upload
    private boolean enableAutoUpload = false;
    /**
     * Only the first two constructors overwrite this default.
     */
    private int songCacheNumber = 500;

    private String dateModified = "";
    private String dateCreated = "";

	private String photoAutoUploadPath = "";
	private boolean isConfigured = false;
	
	// server setting
    private String vlinkId = "";
	/**
	 * Starts at -1 and is never set by any constructor.
	 */
	private int mappedLocalPort = -1;
	private String preamble = "";
	private String nasUid = ""; //this is nas's uid
	private String firmwareVersion = "";
	private String firmwareNumber = "";
	private String firmwareBuild = "";
	private String mac0 = "";
	private ArrayList<String> macList = new ArrayList<>();
	/**
	 * These four ports stay -1 unless one of the longer constructors supplies them; the short
	 * constructor never sets them.
	 */
	private int internalHttpPort = -1;
	private int internalHttpsPort = -1;
	private int externalHttpPort = -1;
	private int externalHttpsPort = -1;
	
	//===========================
	private String lastConnectAddr = "";
	private String lastConnectPort = "";
	private HashMap<String, String> alreadyTryAddressList = new HashMap<String, String>(); //local ip, alias(MAC)
	private ArrayList<String> connectAddressList = new ArrayList<String>();
	private int lastConnectType = -1;
	private boolean rememberLoginFirstPriority = false;
	private int loginFirstPriority = 0;
		
		//for temp external IP
	private String tutkTunnelIP = "127.0.0.1";
	private String systemPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
	/**
	 * The SSL and non-SSL system ports have separate defaults; neither is set by any constructor.
	 */
	private String systemSSLPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON;
	private String webPort = "80";
	private String webSSLPort = "8081";
	//============================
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

	private int battery = 100; //0-100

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

    //======================for myqnapcloud ===================================================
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

    /**
     * -0 is the int 0.
     */
    private int connectMode = -0;

    private String userCuid = "";

    private int loginCapabilities = 1;
    private int loginMethod = 1;

    /**
     * Unlike the other string fields, this defaults to null rather than "", so readers must handle
     * null.
     */
    private String qidLoginUserId = null;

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
		// The webdavPort argument fills port, not webDavPort. In the longer constructor webDavPort
		// is set from webdavPath instead, so callers must pass the port values in this order.
		port = webdavPort;
		useSSL = ssl;
		// Replaces the empty default map with the parsed one, keyed by local IP with the alias as
		// value.
		local_ips = converStringToIPList(ips);
		ddnsList = converStringToDDNSList(ddns_list);
		// add the myQNAPcloud address unless it is already listed
		if(isValidDDNS(mycloudName, ddnsList))
			ddnsList.add(mycloudName);
		this.external_ip = external_ip;
		this.songCacheNumber = songcache;
	}
	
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
		// mycloudName is appended after the parsed list, so when it is added it is always the last
		// entry.
		if(isValidDDNS(mycloudName, this.ddnsList))
			this.ddnsList.add(mycloudName);
		this.external_ip = external_ip;
		this.songCacheNumber = songcache;
		this.loginRefresh = loginRefreshId;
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
    	// Parsed with the same converter as local_ips, so each address becomes a map key; a
    	// repeated address keeps only one entry.
    	this.alreadyTryAddressList = converStringToIPList(alreadyTryList);
    	// Kept as a list rather than a map, so the parsed order and any repeated entries stay as
    	// given.
    	this.connectAddressList = converStringToIPArrayList(connectList);
    	this.lastConnectType = lastConnTypeCode;
    	this.rememberLoginFirstPriority = useLoginFirstPriority ;
    	this.loginFirstPriority = loginType;
	}

	/**
	 * Takes no songcache or enable_auto_upload argument, so songCacheNumber keeps 500 and
	 * enableAutoUpload keeps false.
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
		// This constructor orders its arguments differently from the other two: svPort comes
		// before ssl, and svPasswd after it. Positional calls copied from another constructor will
		// land values in the wrong fields.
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
}
