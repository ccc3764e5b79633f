package com.lanmetro.common.library.datastruct;

import android.os.Parcelable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-server record of addresses, login state, session tokens, upload paths and metadata.
 * functionBit, hostType and loginCapabilities are bitmasks read and changed through the helper
 * methods below.
 */
public class QCL_Server implements Parcelable {
	public static String QTS_HOST = "localhost";
	private String host = "";
	private HashMap<String, String> local_ips = new HashMap<>();
	private ArrayList<String> ddnsList = new ArrayList<>();
	private String external_ip = "";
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
	private boolean systemCmdProcessFailed;
	private boolean userHome;
	private boolean isOpeninServer;
	private String openinUploadPath;
	private boolean sslCertificatePass;
	private boolean recycle;
	private boolean hasSSLLoginPass;
	private String qtoken;
	private String groupUID;
	private String platform;
	private boolean isTVRemoteServer;
	private String nasUserId;
	private boolean isQsyncFolderEnable;
	private String qsyncVersion;
	private boolean deviceWiped;
	private boolean isNewServer;
	private boolean isSupportSleepMode;
	private boolean isCheckFileSystemRemind;
	private boolean isQtsHeroServer;
	private int mSettingID;
	private String mHappyGetList;
	private String nasAuthSid;
	private String dsAuthSid;
	private boolean isTrialVersion;
	private boolean isMonitorFolderServer;
	private String monitorFolderAutoUploadPath;
	private int stationType;
	private String monitorFolderAutoUploadDisplayPath;
	private String openinUploadDisplayPath;
	private boolean tryDefaultPort;
	private boolean isDemoSite;
	private Map<String, Object> mMetaData;
	private String qumagieVersion;
	private boolean isLoggedOut;
	private String loginFirstPriorityAddress;
	private int myQNAPcloudLinkVersion;
	private int myQNAPcloudLinkConnectType;
	private boolean isPWInputUIShow;
	private int connectMode;
	private int loginCapabilities;
	private int loginMethod;
	private String mOauth_accessToken;
	private String mOauth_tokenType;
	private String mOauth_refreshToken;
	private long functionBit;
	private long hostType;
	private String cuid;
	private String qid;
	private int cloudDeviceBelongType;
	private String deviceId;
	private String organizationId;
	private String organizationName;
	private String userCuid;

	private String deviceName;
	private boolean isMyqnapcloudLinkEnable;
	private String mycloudnas = "";

	private String qidLoginUserId;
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
	 * A demo site always reports a confirmed match, whatever the setter stored.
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
	 * openinUploadPath must be non-null even when a display path is stored, because replace runs
	 * first. A non-empty display path wins. Otherwise the prefix is rewritten, e.g.
	 * "/home/.Qsync/Photos" becomes "/Qsync/Photos".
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

	public void cleanLoginRelatedList(){
        cleanAlreadyConnectList();
        cleanConnectList();
    }

    /**
     * Fresh collections are assigned instead of clearing the old ones, so a reference handed out
     * earlier keeps the old addresses.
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
     * host starts as "", so this stays false until host equals QTS_HOST. QTS_HOST is a public
     * mutable static, so changing it changes the result for every instance.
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

    /**
     * Sets both paths in one call so the real path and its display text stay in step.
     */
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
     * A null Long throws NullPointerException when unboxed into the primitive field.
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
     * Only "QNE" (bit 32) and "QUWAKEUP" (bit 16) are recognised, case-insensitively. Any other
     * text, null or empty leaves hostType unchanged. Bits are only added here, so resetHostType
     * must run first to replace an earlier type rather than combine with it.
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
     * Uses Java serialization, so every key and value must be Serializable. Otherwise writeObject
     * throws NotSerializableException, an IOException, and null is returned. A null map is first
     * replaced with an empty one, so a missing map serializes as empty.
     */
    public byte[] getBytesFromMetaData() {
    	if(mMetaData == null) {
    		mMetaData = new HashMap<String, Object>();
    	}
    	try {
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		ObjectOutputStream oos = new ObjectOutputStream( baos );
    		oos.writeObject(mMetaData);
    		// Closing the object stream flushes its buffer into baos; taking the bytes before this
    		// could give a truncated stream.
    		oos.close();
    		baos.close();
    		return baos.toByteArray();
    	} catch(IOException ioe) {
    		return null;
    	}
    	
    }
    
    /**
     * Returns the live map, not a copy, so changes made by the caller are stored directly.
     */
    public Map<String, Object> getMetaData() {
    	if(mMetaData == null) {
    		mMetaData = new HashMap<String, Object>();
    	}
    	return mMetaData;
    }
    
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
     * Keeps the caller's map by reference, so later changes the caller makes show up here. Null
     * resets to an empty map instead of storing null.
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
     * Each mask only has to share at least one bit with functionBit, so a multi-bit mask like 6
     * passes if either bit 2 or bit 4 is set. No args returns true, and a zero mask always fails.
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
     * Each mask is ORed in or cleared in turn. With functionBit 5, (false, 4) leaves 1 and (true,
     * 2) gives 7.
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
     * Each mask in args must share at least one bit with hostType. A zero mask returns "hostType
     * is exactly 0" at once and ignores any masks after it. With hostType 48 (32|16), (32, 16) is
     * true, (64) is false and (0) is false. An empty args list returns true.
     */
    public boolean isThisHostType(long... args){
    	
    	boolean isThis = true;
    	for(long arg : args){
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
     * Same rule as for functionBit. With hostType 48, (false, 16) leaves 32 and (true, 16) keeps
     * 48.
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

	/**
	 * A null Boolean throws NullPointerException when unboxed into the primitive field.
	 */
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
	 * Tokens become empty strings, not null.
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
	 * Null is stored as "", so getOrganizationId returns non-null once a value has passed through
	 * this setter.
	 */
	public void setOrganizationId(String orgId) {
		organizationId = (orgId == null) ? "" : orgId;
	}

	public void setOrganizationName(String orgName) {
		organizationName = (orgName == null) ? "" : orgName;
	}
	
	/**
	 * qid, deviceId and both organization fields are always blanked; only cloudDeviceBelongType
	 * depends on the flag.
	 */
	public void resetQIDInfo(boolean isLogoutFromQID) {
		qid = "";
		deviceId = "";
		if(isLogoutFromQID){
			// -1 drops any memory of how the device belonged.
			cloudDeviceBelongType = -1; 
		}else{
			// keep a "last" belong type so the previous kind of login is remembered
			if(cloudDeviceBelongType == 0){
				cloudDeviceBelongType = 2;
			}else if(cloudDeviceBelongType == 1){
				cloudDeviceBelongType = 3;
			} else if(cloudDeviceBelongType == 4){				
				cloudDeviceBelongType = 5;
			}else{
				cloudDeviceBelongType = -1;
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

	public void addLoginCapability(int cap) {
		this.loginCapabilities |= cap;
	}

	public void removeLoginCapability(int cap) {
		this.loginCapabilities &= ~(cap);
	}

	/**
	 * Unlike isSupport, every bit of cap must be present. With capabilities 5, cap 1 and cap 5
	 * pass but cap 3 fails. A cap of 0 always passes.
	 */
	public boolean hasLoginCapability(int cap) {
		return (this.loginCapabilities & cap) == cap;
	}

	/**
	 * Flips every bit of cap: capabilities 5 toggled with 3 gives 6.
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
	 * 0 means the parceled data holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
		
}
