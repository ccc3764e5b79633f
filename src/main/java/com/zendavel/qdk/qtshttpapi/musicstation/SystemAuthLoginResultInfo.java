package com.zendavel.qdk.qtshttpapi.musicstation;

/**
 * Holds the fields of a login reply as plain strings, each starting as "" rather than null. No
 * value is parsed or validated here, so flags such as authPassed or isAdmin must be compared as
 * text ("1"/"0") by callers.
 */
public class SystemAuthLoginResultInfo {
	
	// <?xml version="1.0" encoding="utf-8"?><QDocRoot version="1.0"><result>0</result><is_admin>1</is_admin>
	//<groups><group>administrators</group> <group>everyone</group></groups><version>3.2.7</version><build>20140520</build><webPort>80</webPort><webSSLPort>443</webSSLPort><systemPort>80</
	//systemPort><systemSSLPort>443</systemSSLPort><authPassed>1</authPassed><errorValue>0</errorValue><isLogin>0</isLogin><disablePrivilege>0</disablePrivilege><msv2><isWebEnabled>1</isWebEnabled><
	//isWebSSLEnabled>1</isWebSSLEnabled></msv2><multimedia><isEnabled>1</isEnabled></multimedia></QDocRoot>
	
	private String version = ""; // 3.2.7
	private String build = ""; // 20140520
	private String webPort = ""; // 80
	private String webSSLPort = ""; // 443
	private String systemPort = ""; // 80
	private String systemSSLPort = ""; // 443
	private String msv2WebEnabled = ""; // 1
	private String msv2WebSSLEnabled = ""; // 1
	private String multiMediaEnabled = ""; // 1
	private String webEnable = ""; // 1, HTTP enabled/disabled
	private String webSSLEnable = ""; // 1, HTTPS enabled/disabled
	private String musicStationEnable = ""; // 1, Music Station enabled/disabled	
	/**
	 * Only the exact string "1" means passed; the initial "" is neither passed nor failed, so a
	 * reply that never set it must not be read as success.
	 */
	private String authPassed = ""; // 1, if `1` means authentication passed, `0` means authentication failed
	/**
	 * Stays "" until set, so an empty sid means no session was stored rather than a failed login.
	 */
	private String authSid = ""; // authSid value
	private String isAdmin = ""; //0/1
	/**
	 * Kept as text, so codes beyond 4 pass through unchanged; the meanings of 0 to 4 are listed on
	 * getErrorValue.
	 */
	private String errorValue = ""; // 0/1/2/3/4...
	private String modelName = ""; // modelName value
	private String internalModelName = ""; // internalModelName value
	private String displayModelName = "";
	private String deviceModelName = "";
	private String platform = "";
	
	/**
	 * Every field keeps its "" default until a setter runs; setters accept null and store it as
	 * given.
	 */
	public SystemAuthLoginResultInfo() {
		super();
	}
	
	/**
	 * get version of QTS, Such as: 3.2.2
	 * @return version
	 */
	public String getVersion() {
		return version;
	}
	
	/**
	 * set version of QTS, Such as: 3.2.2
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * get build of QTS, Such as: 20140317
	 * @return build
	 */
	public String getBuild() {
		return build;
	}
	
	/**
	 * set build of QTS, Such as: 20140317
	 * @param build
	 */
	public void setBuild(String build) {
		this.build = build;
	}
	
	/**
	 * get web port of QTS, Such as: 80
	 * @return web port of QTS
	 */
	public String getWebPort() {
		return webPort;
	}
	
	/**
	 * set web port of QTS, Such as: 80
	 * @param webPort
	 */
	public void setWebPort(String webPort) {
		this.webPort = webPort;
	}
	
	/**
	 * get web SSL port of QTS, Such as: 443
	 * @return web SSL port of QTS
	 */
	public String getWebSSLPort() {
		return webSSLPort;
	}
	
	/**
	 * set web SSL port of QTS, Such as: 443
	 * @param webSSLPort
	 */
	public void setWebSSLPort(String webSSLPort) {
		this.webSSLPort = webSSLPort;
	}
	
	/**
	 * get system port of QTS, Such as: 80
	 * @return system port of QTS
	 */
	public String getSystemPort() {
		return systemPort;
	}
	
	/**
	 * set system port of QTS, Such as: 80
	 * @param systemPort
	 */
	public void setSystemPort(String systemPort) {
		this.systemPort = systemPort;
	}
	
	/**
	 * get system SSL port of QTS, Such as: 443
	 * @return system SSL port of QTS
	 */
	public String getSystemSSLPort() {
		return systemSSLPort;
	}
	
	/**
	 *  set system SSL port of QTS, Such as: 443
	 * @param systemSSLPort
	 */
	public void setSystemSSLPort(String systemSSLPort) {
		this.systemSSLPort = systemSSLPort;
	}
	
	/**
	 * get whether enabling Multimedia Station v2 of QTS, '1' means enable, '0' means disable, Such as: 1
	 * @return whether enabling Multimedia Station v2 of QTS, '1' means enable, '0' means disable
	 */
	public String getMsv2WebEnabled() {
		return msv2WebEnabled;
	}
	
	/**
	 * set whether enabling Multimedia Station v2 of QTS, '1' means enable, '0' means disable, Such as: 1
	 * @param msv2WebEnabled
	 */
	public void setMsv2WebEnabled(String msv2WebEnabled) {
		this.msv2WebEnabled = msv2WebEnabled;
	}
	
	/**
	 * get whether enabling Multimedia Station v2 SSL of QTS, '1' means enable, '0' means disable, Such as: 1
	 * @return whether enabling Multimedia Station v2 SSL of QTS, '1' means enable, '0' means disable
	 */
	public String getMsv2WebSSLEnabled() {
		return msv2WebSSLEnabled;
	}
	
	/**
	 * set whether enabling Multimedia Station v2 SSL of QTS, '1' means enable, '0' means disable, Such as: 1
	 * @param msv2WebSSLEnabled
	 */
	public void setMsv2WebSSLEnabled(String msv2WebSSLEnabled) {
		this.msv2WebSSLEnabled = msv2WebSSLEnabled;
	}
	
	/**
	 * get whether enabling Multimedia Station of QTS, '1' means enable, '0' means disable, Such as: 1
	 * @return whether enabling Multimedia Station of QTS, '1' means enable, '0' means disable
	 */
	public String getMultimediaEnabled() {
		// Reads the same field as getMultiMediaEnabled; both spellings stay in sync because they
		// share one backing value.
		return multiMediaEnabled;
	}
	
	/**
	 * set whether enabling Multimedia Station of QTS, '1' means enable, '0' means disable, Such as: 1
	 * @param multiMediaEnabled
	 */
	public void setMultimediaEnabled(String multiMediaEnabled) {
		// Writes the same field as setMultiMediaEnabled, so whichever setter runs last wins.
		this.multiMediaEnabled = multiMediaEnabled;
	}
	
	/**
	 * get whether enabling HTTP of QTS Web Server, '1' means enable, '0' means disable, Such as: 1
	 * @return whether enabling HTTP of QTS Web Server, '1' means enable, '0' means disable
	 */
	public String getWebEnable(){
		return webEnable;
	}
	
	/**
	 * set whether enabling HTTP of QTS Web Server, '1' means enable, '0' means disable, Such as: 1
	 * @param webEnable
	 */
	public void setWebEnable(String webEnable){
		this.webEnable = webEnable;
	}
	
	/**
	 * get whether enabling HTTPS of QTS Web Server, '1' means enable, '0' means disable, Such as: 1
	 * @return whether enabling HTTPS of QTS Web Server, '1' means enable, '0' means disable
	 */
	public String getWebSSLEnable(){
		return webSSLEnable;
	}
	
	/**
	 * set whether enabling HTTPS of QTS Web Server, '1' means enable, '0' means disable, Such as: 1
	 * @param webSSLEnable
	 */
	public void setWebSSLEnable(String webSSLEnable){
		this.webSSLEnable = webSSLEnable;
	}
	
	/**
	 * get Music Station enabled, '1' means enable, '0' means disable, Such as: 1
	 * @return Music Station enabled, '1' means enable, '0' means disable
	 */
	public String getMusicStationEnable(){
		return musicStationEnable;
	}
	
	/**
	 * set Music Station enabled, '1' means enable, '0' means disable, Such as: 1
	 * @param musicStationEnable
	 */
	public void setMusicStationEnable(String musicStationEnable){
		this.musicStationEnable = musicStationEnable;
	}

	/**
	 * get whether enabling Multimedia Station of QTS, '1' means enable, '0' means disable, Such as: 1
	 * @return whether enabling Multimedia Station of QTS, '1' means enable, '0' means disable
	 */
	public String getMultiMediaEnabled() {
		// Alias of getMultimediaEnabled over the same field.
		return multiMediaEnabled;
	}

	/**
	 * set whether enabling Multimedia Station of QTS, '1' means enable, '0' means disable, Such as: 1
	 * @param multiMediaEnabled
	 */
	public void setMultiMediaEnabled(String multiMediaEnabled) {
		// Alias of setMultimediaEnabled over the same field.
		this.multiMediaEnabled = multiMediaEnabled;
	}

	/**
	 * get whether authentication passed, if `1` means authentication passed, `0` means authentication failed
	 * @return whether authentication passed, if `1` means authentication passed, `0` means authentication failed
	 */
	public String getAuthPassed(){
	    return authPassed;
    }

	/**
	 * set whether authentication passed, if `1` means authentication passed, `0` means authentication failed
	 * @param authPassed
	 */
    public void setAuthPassed(String authPassed){
    	this.authPassed = authPassed;
    }

	/**
	 * get authentication sid, If the user login success will have authSid(sid)
	 * @return authentication sid
	 */
    public String getAuthSid(){
    	return authSid;
    }

	/**
	 * set the user login success will have authSid(sid)
	 * @param authSid
	 */
    public void setAuthSid(String authSid){
    	this.authSid = authSid;
    }

    // 0 is Normal user; 1 is Administrator

	/**
	 * get is admin or not, 0 is Normal user; 1 is Administrator
	 * @return is admin or not, 0 is Normal user; 1 is Administrator
	 */
    public String getIsAdmin() {
		return isAdmin;
	}

	/**
	 * set is admin or not, 0 is Normal user; 1 is Administrator
	 * @param isAdmin
	 */
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	// 0 The authorization of the authentication succeeds. 1(Qstart,Qpkg) 1 The authorization of the authentication fails. 2 Enter the error user name. 3 Enter the error password. 4 Enter the error authentication.
	
	// Filtering authentication failed on Music Station User Interface use
    /**
     * get error value, filtering authentication failed on Music Station user interface use
     * error value
     * 	0 The authorization of the authentication succeeds. 1(Qstart,Qpkg) 1
     * 	The authorization of the authentication fails.
     * 	2 Enter the error username.
     * 	3 Enter the error password.
     * 	4 Enter the error authentication.
     * @return errorValue
     */
	public String getErrorValue(){
		return errorValue;
	}
	
	/**
	 * set error value, filtering authentication failed on Music Station User Interface use
	 *  0 The authorization of the authentication succeeds. 1(Qstart,Qpkg) 1
     * 	The authorization of the authentication fails.
     * 	2 Enter the error username.
     * 	3 Enter the error password.
     * 	4 Enter the error authentication.
	 * @param errorValue
	 */
	public void setErrorValue(String errorValue) {
		this.errorValue = errorValue;
	}
    
    /**
     * Model name fields have no format rule here; each is stored exactly as given and defaults to
     * "".
     */
    public String getModelName() {
		return modelName;
	}
	
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	
	public String getInternalModelName() {
		return internalModelName;
	}
	
	public void setInternalModelName(String internalModelName) {
		this.internalModelName = internalModelName;
	}
	
	public String getDisplayModelName() {
		return displayModelName;
	}

	public void setDisplayModelName(String displayModelName) {
		this.displayModelName = displayModelName;
	}
    
    public String getDeviceModelName() {
		return deviceModelName;
	}

	public void setDeviceModelName(String deviceModelName) {
		this.deviceModelName = deviceModelName;
	}	
	
	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
