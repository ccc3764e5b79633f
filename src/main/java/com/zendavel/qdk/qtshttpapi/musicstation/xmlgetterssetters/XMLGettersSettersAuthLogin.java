/*
 * Captures the authentication reply as string fields, filled by parserEndElement through a
 * case-insensitive tag-to-setter chain that skips events with a null value or name. Several tags
 * map to fields under other names: QWebPort to webPort, webAccessPort to systemPort and
 * stunnelPort to systemSSLPort, while QWebSSLEnabled feeds two fields at once. The two web-enable
 * getters do not return their stored values, because both combine webEnable and webSSLEnable into
 * one "1" or "0" flag.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

/**
 * Parses the login authentication response, which carries system information of the NAS.
 */
public class XMLGettersSettersAuthLogin implements QCL_BaseSaxXMLParser {
	private String version = "";
	private String build = "";
	private String webPort = "";
	private String webSSLPort = "";
	private String systemPort = "";
	private String systemSSLPort = "";
	private String msv2WebEnabled = "";
	/**
	 * Has no tag of its own, because parserEndElement copies the QWebSSLEnabled value into it
	 * alongside webSSLEnable.
	 */
	private String msv2WebSSLEnabled = "";
	/**
	 * Shared by two accessor pairs, getMultimediaEnabled/setMultimediaEnabled and
	 * getMultiMediaEnabled/setMultiMediaEnabled, so either pair reads and writes this one field,
	 * and the parser fills it from QMultimediaEnabled.
	 */
	private String multiMediaEnabled = "";
	private String authPassed = "";
	private String authSid = "";
	private String isAdmin = "";
	private String errorValue = "";
	private String musicStationEnable = "";
	/**
	 * Raw flags from QWebEnabled and QWebSSLEnabled. They are read only through the combined
	 * getters, which call equals on them, so each must stay non-null or those getters throw.
	 */
	private String webEnable = "";
	private String webSSLEnable = "";

	private String modelName = "";
	private String internalModelName = "";
	private String displayModelName = "";
	private String deviceModelName = "";
	private String platform = "";
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getBuild() {
		return build;
	}
	public void setBuild(String build) {
		this.build = build;
	}
	public String getWebPort() {
		return webPort;
	}
	public void setWebPort(String webPort) {
		this.webPort = webPort;
	}
	public String getWebSSLPort() {
		return webSSLPort;
	}
	public void setWebSSLPort(String webSSLPort) {
		this.webSSLPort = webSSLPort;
	}
	public String getSystemPort() {
		return systemPort;
	}
	public void setSystemPort(String systemPort) {
		this.systemPort = systemPort;
	}
	public String getSystemSSLPort() {
		return systemSSLPort;
	}
	public void setSystemSSLPort(String systemSSLPort) {
		this.systemSSLPort = systemSSLPort;
	}
	public String getMsv2WebEnabled() {
		return msv2WebEnabled;
	}
	public void setMsv2WebEnabled(String msv2WebEnabled) {
		this.msv2WebEnabled = msv2WebEnabled;
	}
	public String getMsv2WebSSLEnabled() {
		return msv2WebSSLEnabled;
	}
	public void setMsv2WebSSLEnabled(String msv2WebSSLEnabled) {
		this.msv2WebSSLEnabled = msv2WebSSLEnabled;
	}
	public String getMultimediaEnabled() {
		return multiMediaEnabled;
	}
	public void setMultimediaEnabled(String multimediaEnabled) {
		this.multiMediaEnabled = multimediaEnabled;
	}
	public String getAuthPassed() {
		return authPassed;
	}
	public void setAuthPassed(String authPassed) {
		this.authPassed = authPassed;
	}
	public String getAuthSid() {
		return authSid;
	}
	public void setAuthSid(String authSid) {
		this.authSid = authSid;
	}
	public String getIsAdmin() {
		return isAdmin;
	}
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
	public String getErrorValue() {
		return errorValue;
	}
	public void setErrorValue(String errorValue) {
		this.errorValue = errorValue;
	}
	public String getMusicStationEnable() {
		return musicStationEnable;
	}
	public void setMusicStationEnable(String musicStationEnable) {
		this.musicStationEnable = musicStationEnable;
	}
	/**
	 * Returns "1" when either raw flag equals exactly "1", else "0". With webEnable "0" and
	 * webSSLEnable "1" the result is "1", and with both at the empty default it is "0". A value
	 * like "true" or " 1" counts as off because the comparison is exact.
	 */
	public String getWebEnable() {
		String result = "";
		if(webEnable.equals("1")||webSSLEnable.equals("1")) {
			result = "1";
		}else {
			result = "0";
		}
		return result;
	}
	public void setWebEnable(String webEnable) {
		this.webEnable = webEnable;
	}
	/**
	 * Uses the same expression as getWebEnable, so the two getters always agree, and the raw
	 * webSSLEnable value cannot be read back on its own.
	 */
	public String getWebSSLEnable() {
		String result = "";
		if(webEnable.equals("1")||webSSLEnable.equals("1")) {
			result = "1";
		}else {
			result = "0";
		}
		return result;
	}
	public void setWebSSLEnable(String webSSLEnable) {
		this.webSSLEnable = webSSLEnable;
	}
	public String getMultiMediaEnabled() {
		return multiMediaEnabled;
	}
	public void setMultiMediaEnabled(String multiMediaEnabled) {
		this.multiMediaEnabled = multiMediaEnabled;
	}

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

	@Override
	public void parserEndElement(String uri, String localName, String qName, String value) {
		// A null value or name ends the call early, so the field keeps whatever it held, and
		// values arriving through the parser never break the getters' non-null rule.
		if (value == null) {
			return;
		}
		if (localName == null) {
			return;
		}
		if (localName.equalsIgnoreCase("version")){
			this.setVersion(value);
		}else if (localName.equalsIgnoreCase("build")){
			this.setBuild(value);
		}else if (localName.equalsIgnoreCase("QWebPort")){
			this.setWebPort(value);
		}else if (localName.equalsIgnoreCase("QWebSSLPort")){
			this.setWebSSLPort(value);
		}else if (localName.equalsIgnoreCase("webAccessPort")){
			// webAccessPort lands in systemPort and stunnelPort in systemSSLPort, so the tag, not
			// the field name, decides which port is which.
			this.setSystemPort(value);
		}else if (localName.equalsIgnoreCase("stunnelPort")){
			this.setSystemSSLPort(value);
		}else if (localName.equalsIgnoreCase("MSV2WebEnabled")){
			this.setMsv2WebEnabled(value);
		}else if (localName.equalsIgnoreCase("QMultimediaEnabled")){
			this.setMultimediaEnabled(value);
		}else if (localName.equalsIgnoreCase("authPassed")){
			this.setAuthPassed(value);
		}else if (localName.equalsIgnoreCase("authSid")){
			this.setAuthSid(value);
		}else if (localName.equalsIgnoreCase("isAdmin")){
			this.setIsAdmin(value);
		}else if (localName.equalsIgnoreCase("errorValue")){
			this.setErrorValue(value);
		}else if (localName.equalsIgnoreCase("QWebEnabled")){
			this.setWebEnable(value);
		}else if (localName.equalsIgnoreCase("QWebSSLEnabled")){
			// Both setters run for this one tag, so webSSLEnable and msv2WebSSLEnabled end a parse
			// with the same value whenever the tag is present.
			this.setWebSSLEnable(value);
			this.setMsv2WebSSLEnabled(value);
		}else if (localName.equalsIgnoreCase("QMusicsEnabled")){
			this.setMusicStationEnable(value);
		} else if (localName.equalsIgnoreCase("modelName")) {
			this.setModelName(value);
		} else if (localName.equalsIgnoreCase("internalModelName")) {
			this.setInternalModelName(value);
		} else if (localName.equalsIgnoreCase("displayModelName")) {
			this.setDisplayModelName(value);
		} else if (localName.equalsIgnoreCase("DeviceModelName")) {
			this.setDeviceModelName(value);
		} else if (localName.equalsIgnoreCase("platform")) {
			this.setPlatform(value);
		}
	}
	/**
	 * Empty because no state is taken from start events or attributes.
	 */
	@Override
	public void parserStartElement(String uri, String localName, String qName, String attributes) {

	}
}
