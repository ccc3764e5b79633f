/*
 * Gathers the fields of a login response as strings, plus a count of data elements. The parser
 * calls parserEndElement once per closing element, which drops events with a null value or name.
 * It then matches the name case-insensitively against a fixed tag list and hands the value to the
 * matching setter, or, for a data element, bumps dataCount instead of storing anything. Tag names
 * often differ from field names, such as usr_id for userId or medialib for mediaLibraryEnable.
 * Nothing resets fields or the counter between parses, so reusing one instance needs
 * ResetDataCount first, and old field values survive unless the new response sets them again.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class XMLGettersSettersAsLogin  implements QCL_BaseSaxXMLParser {
	/**
	 * All fields default to an empty string, so a tag absent from the response reads back as ""
	 * rather than null.
	 */
	private String status = "";
	private String isAdmin = "";
	private String userId = "";
	private String sid = "";
	private String upnp = "";
	private String localPlayback = "";
	private String internetRadio = "";
	private String id3TagEditor = "";
	private String playlistManager = "";
	private String usedSystemAccount = "";
	private String msVersion = "";
	private String builtinFirmwareVersion = "";
	private String appVersion = "";
	private String auth = "";
	private String account = "";
	private String socialSharing = "";
	private String email = "";
	private String homes = "";
	private String recycle = "";
	private String qsync = "";
	private String defaultUpload = "";
	private String scanMode ="";
	private String writable = "";
	private String bluetooth = "";
	private String dlna = "";
	private String personalEmail = "";
	private String qdmsEnable = "";
	private String mediaLibraryEnable = "";
	private String need2sv = "";
	private String lostPhone = "";
	private String apiVersion = "";
	private String cayinInstall = "";
	private String cayinLicense = "";
	private String mediaFolderCounts = "";
	private String createShareFolder = "";
	private String systemModelName = "";
	private String displayModelName = "";
	private String cuid = "";
	

	
	/**
	 * Filled from the createsharefolder tag, and these accessors follow the same plain pattern as
	 * the others despite sitting apart from them.
	 */
	public String getCreateShareFolder(){
		return this.createShareFolder;
	}
	public void setCreateShareFolder(String str){
		this.createShareFolder = str;
	}
	
	
	
	/**
	 * Counts closing data elements seen so far. Parsing a response with three data elements leaves
	 * it at 3, and parsing a second such response into the same instance without ResetDataCount
	 * gives 6.
	 */
	private int dataCount = 0;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Read after parsing to learn how many data entries the response held.
	 */
	public int getDataCount(){
		return dataCount;
	}
	/**
	 * Called by parserEndElement for each data element. It is public, so outside code can also
	 * raise the count, and int addition wraps past Integer.MAX_VALUE.
	 */
	public void increaseDataCount(){
		this.dataCount += 1;
	}
	/**
	 * Sets the counter back to zero, and is the only way to clear it because parsing never does.
	 */
	public void ResetDataCount(){
		this.dataCount = 0;
	}
	/**
	 * Stores the is_admin tag's value verbatim, with no conversion to a boolean here.
	 */
	public String getIsAdmin() {
		return isAdmin;
	}
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
	/**
	 * Filled from the usr_id tag, not from a tag named userId.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSID() {
		return sid;
	}
	public void setSID(String sid) {
		this.sid = sid;
	}
	public String getUPNP() {
		return upnp;
	}
	public void setUPNP(String upnp) {
		this.upnp = upnp;
	}
	public String getLocalPlayback() {
		return localPlayback;
	}
	public void setLocalPlayback(String localPlayback) {
		this.localPlayback = localPlayback;
	}
	public String getInternetRadio() {
		return internetRadio;
	}
	public void setInternetRadio(String internetRadio) {
		this.internetRadio = internetRadio;
	}
	public String getID3TagEditor() {
		return id3TagEditor;
	}
	public void setID3TagEditor(String id3TagEditor) {
		this.id3TagEditor = id3TagEditor;
	}
	public String getPlaylistManager() {
		return playlistManager;
	}
	public void setPlaylistManager(String playlistManager) {
		this.playlistManager = playlistManager;
	}
	public String getUsedSystemAccount() {
		return usedSystemAccount;
	}
	public void setUsedSystemAccount(String usedSystemAccount) {
		this.usedSystemAccount = usedSystemAccount;
	}
	public String getMSVersion() {
		return msVersion;
	}
	public void setMSVersion(String msVersion) {
		this.msVersion = msVersion;
	}
	public String getBuiltinFirmwareVersion() {
		return builtinFirmwareVersion;
	}
	public void setBuiltinFirmwareVersion(String builtinFirmwareVersion) {
		this.builtinFirmwareVersion = builtinFirmwareVersion;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getSocialSharing() {
		return socialSharing;
	}
	public void setSocialSharing(String socialSharing) {
		this.socialSharing = socialSharing;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getHomes() {
		return homes;
	}
	public void setHomes(String homes) {
		this.homes = homes;
	}
	public String getRecycle() {
		return recycle;
	}
	public void setRecycle(String recycle) {
		this.recycle = recycle;
	}
	public String getQsync() {
		return qsync;
	}
	public void setQsync(String qsync) {
		this.qsync = qsync;
	}
	public String getDefaultUpload() {
		return defaultUpload;
	}
	public void setDefaultUpload(String defaultUpload) {
		this.defaultUpload = defaultUpload;
	}
	public String getScanMode() {
		return scanMode;
	}
	public void setScanMode(String scanMode) {
		this.scanMode = scanMode;
	}
	public String getWritable() {
		return writable;
	}
	public void setWritable(String writable) {
		this.writable = writable;
	}
	public String getBluetooth() {
		return bluetooth;
	}
	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}
	public String getDlna() {
		return dlna;
	}
	public void setDlna(String dlna) {
		this.dlna = dlna;
	}
	public String getPersonalEmail() {
		return personalEmail;
	}
	public void setPersonalEmail(String personalEmail) {
		this.personalEmail = personalEmail;
	}
	public String getQdmsEnable() {
		return qdmsEnable;
	}
	public void setQdmsEnable(String qdmsEnable) {
		this.qdmsEnable = qdmsEnable;
	}
	public String getMediaLibraryEnable() {
		return mediaLibraryEnable;
	}
	public void setMediaLibraryEnable(String mediaLibraryEnable) {
		this.mediaLibraryEnable = mediaLibraryEnable;
	}
	
	public String getNeed2sv() {
		return need2sv;
	}
	public void setNeed2sv(String need2sv) {
		this.need2sv = need2sv;
	}
	public String getLostPhone() {
		return lostPhone;
	}
	public void setLostPhone(String lostPhone) {
		this.lostPhone = lostPhone;
	}
	public String getApiVersion() {
		return apiVersion;
	}
	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getCayinInstall() {
		return cayinInstall;
	}
	public void setCayinInstall(String cayinInstall) {
		this.cayinInstall = cayinInstall;
	}
	public String getCayinLicense() {
		return cayinLicense;
	}
	public void setCayinLicense(String cayinLicense) {
		this.cayinLicense = cayinLicense;
	}
	public String getMediaFolderCounts() {
		return mediaFolderCounts;
	}
	public void setMediaFolderCounts(String mediaFolderCounts) {
		this.mediaFolderCounts = mediaFolderCounts;
	}
	public String getSystemModelName() {
		return systemModelName;
	}
	public void setSystemModelName(String systemModelName) {
		this.systemModelName = systemModelName;
	}
	public String getDisplayModelName() {
		return displayModelName;
	}
	public void setDisplayModelName(String displayModelName) {
		this.displayModelName = displayModelName;
	}
	public String getCuid() {
		return cuid;
	}
	public void setCuid(String cuid) {
		this.cuid = cuid;
	}
	@Override
	public void parserEndElement(String uri, String localName, String qName, String value) {
		// A null value returns before any matching, so the field keeps its previous value, and a
		// data element with a null value is not counted.
		if (value == null) {
			return;
		}
		// Only reached when value is non-null, and a null name likewise leaves every field and the
		// counter untouched.
		if (localName == null) {
			return;
		}
		// First match wins and every tag in the chain is distinct, so order only affects speed,
		// and an unknown tag falls through with no effect. Repeats overwrite, so the getter
		// returns the last occurrence of a tag.
		if (localName.equalsIgnoreCase("status")) {
			this.setStatus(value);
		} else if (localName.equalsIgnoreCase("is_admin")) {
			this.setIsAdmin(value);
		} else if (localName.equalsIgnoreCase("usr_id")) {
			this.setUserId(value);
		} else if (localName.equalsIgnoreCase("sid")) {
			this.setSID(value);
		} else if (localName.equalsIgnoreCase("upnp")) {
			this.setUPNP(value);
		} else if (localName.equalsIgnoreCase("localplayback")) {
			this.setLocalPlayback(value);
		} else if (localName.equalsIgnoreCase("internetradio")) {
			this.setInternetRadio(value);
		} else if (localName.equalsIgnoreCase("id3tageditor")) {
			this.setID3TagEditor(value);
		} else if (localName.equalsIgnoreCase("playlistmanager")) {
			this.setPlaylistManager(value);
		} else if (localName.equalsIgnoreCase("usedsystemaccount")) {
			this.setUsedSystemAccount(value);
		} else if (localName.equalsIgnoreCase("MSVersion")) {
			// The comparison string is mixed-case MSVersion, but equalsIgnoreCase lets msversion
			// or MSVERSION match as well.
			this.setMSVersion(value);
		} else if (localName.equalsIgnoreCase("builtinFirmwareVersion")) {
			this.setBuiltinFirmwareVersion(value);
		} else if (localName.equalsIgnoreCase("appVersion")) {
			this.setAppVersion(value);
		} else if (localName.equalsIgnoreCase("auth")) {
			this.setAuth(value);
		} else if (localName.equalsIgnoreCase("account")) {
			this.setAccount(value);
		} else if (localName.equalsIgnoreCase("socialsharing")) {
			this.setSocialSharing(value);
		} else if (localName.equalsIgnoreCase("email")) {
			this.setEmail(value);
		} else if (localName.equalsIgnoreCase("homes")) {
			this.setHomes(value);
		} else if (localName.equalsIgnoreCase("recycle")) {
			this.setRecycle(value);
		} else if (localName.equalsIgnoreCase("qsync")) {
			this.setQsync(value);
		} else if (localName.equalsIgnoreCase("bluetooth")) {
			this.setBluetooth(value);
		}else if (localName.equalsIgnoreCase("dlna")) {
			this.setDlna(value);
		}else if (localName.equalsIgnoreCase("personal_email")) {
			// Underscored tags such as personal_email and qdms_enable map to camel-case fields.
			// The tag string, not the field name, decides what is accepted, so renaming a field
			// does not change which tag fills it.
			this.setPersonalEmail(value);
		} else if (localName.equalsIgnoreCase("defaultUpload")) {
			this.setDefaultUpload(value);
		} else if (localName.equalsIgnoreCase("scanMode")) {
			this.setScanMode(value);
		} else if (localName.equalsIgnoreCase("writable")) {
			this.setWritable(value);
		} else if (localName.equalsIgnoreCase("qdms_enable")) {
			this.setQdmsEnable(value);
		} else if (localName.equalsIgnoreCase("medialib")) {
			// The medialib tag is what sets mediaLibraryEnable.
			this.setMediaLibraryEnable(value);
		} else if (localName.equalsIgnoreCase("need_2sv")) {
			this.setNeed2sv(value);
		} else if (localName.equalsIgnoreCase("lost_phone")) {
			this.setLostPhone(value);
		} else if (localName.equalsIgnoreCase("api_version")) {
			this.setApiVersion(value);
		} else if (localName.equalsIgnoreCase("cayin_install")) {
			this.setCayinInstall(value);
		} else if (localName.equalsIgnoreCase("cayin_license")) {
			this.setCayinLicense(value);
		} else if (localName.equalsIgnoreCase("mediafoder_counts")) {
			// Only the exact letters mediafoder_counts, in any case, reach setMediaFolderCounts,
			// and other spellings fall through unmatched.
			this.setMediaFolderCounts(value);
		} else if (localName.equalsIgnoreCase("createsharefolder")) {
			this.setCreateShareFolder(value);
		} else if (localName.equalsIgnoreCase("cuid")) {
			this.setCuid(value);
		} else if (localName.equalsIgnoreCase("displayModelName")) {
			this.setDisplayModelName(value);
		} else if (localName.equalsIgnoreCase("systemModelName")) {
			this.setSystemModelName(value);
		} else if (localName.equalsIgnoreCase("data")) {
			// The data element's text is ignored, and only its occurrence is counted.
			this.increaseDataCount();
		}
	}
	/**
	 * Empty because start events and attributes carry nothing this class keeps, so all state comes
	 * from end events.
	 */
	@Override
	public void parserStartElement(String uri, String localName, String qName, String attributes) {

	}

}
