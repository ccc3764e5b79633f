/*
 * Holds system status read from an XML reply as plain strings, with one field for each element
 * that XMLHandlerSysytemInfo maps and a setter and getter for each field. Values are kept raw:
 * flags and ports are not parsed, and the getters named isX return the stored String rather than a
 * boolean. Every field starts as "", so a value whose element was absent reads back as an empty
 * string rather than null, unless a setter was given null.
 */
package com.zendavel.qdk.qtshttp.system;

/** 
 * Object of system information
 * 
 */
public class XmlSystemInfo {
    //Base Info
	String IsBooting = "";
	/**
	 * Filled by the handler from the SMBFW element.
	 */
	String IsSMBFrameWork = "";
	String platform = "";
	//System Info
	String FirmwareName = "";
	String FirmwareVersion = "";
	String FirmwareBuild = "";
	String FirmwareBuildTime = "";
	String FirmwarePatch = "";
	//Service Info
	String SystemPort = "";
	/**
	 * Filled from wfmSSLPort; SystemPort is filled from webAccessPort.
	 */
	String SecureSystemPort = "";
	/**
	 * Filled from QWebPort, and SecureWebPort from QWebSSLPort.
	 */
	String WebPort = "";
    String SecureWebPort = "";
	String IsWebServiceEnabled = "";
	String IsSecureWebServiceEnabled = "";
	
	String IsDownloadStationEnabled = "";
	/**
	 * Filled from DSV2Supported, and the next field from DSV3Supported.
	 */
	String IsSupportDownloadStationV2 = "";
	String IsSupportDownloadStationV3 = "";

	//File Manager
	String IsFileStationEnabled = "";

    //Multimedia Service
	String IsMusicStationEnabled = "";
	String IsVideoStationEnabled = "";
	String IsPhotoStationEnabled = "";

	//Model INFO
	String ModelName = "";
	String DisplayModelName = "";
	String ServerName = "";
    
    public void setBooting(String isBooting) {
    	IsBooting = isBooting;
    }
    /**
     * Returns the raw text, which is "" when no is_booting element was parsed; callers must
     * compare the text themselves.
     */
    public String isBooting() {
    	return IsBooting;
    }
    public void setSMBFrameWork(String isEnable) {
    	IsSMBFrameWork = isEnable;
    }
    public String isSMBFrameWork() {
    	return IsSMBFrameWork;
    }
    public void setPlatform(String platform) {
    	this.platform = platform;
    }
    public String getPlatform() {
    	return platform;
    }
    /**
     * The handler calls this for any element whose local name is name, whatever its parent, so the
     * last such element in the document wins.
     */
    public void setFirmwareName(String FWName) {
    	FirmwareName = FWName;
    }
    public String getFirmwareName() {
    	return FirmwareName;
    }
    public void setFirmwareVersion(String FWVersion) {
    	FirmwareVersion = FWVersion;
    }
    public String getFirmwareVersion() {
    	return FirmwareVersion;
    }
    public void setFirmwareBuild(String FWBuild) {
    	FirmwareBuild = FWBuild;
    }
    public String getFirmwareBuild() {
    	return FirmwareBuild;
    }
    public void setFirmwareBuildTime(String FWBuildTime) {
    	FirmwareBuildTime = FWBuildTime;
    }
    public String getFirmwareBuildTime() {
    	return FirmwareBuildTime;
    }
    public void setFirmwarePatch(String FWPatch) {
    	FirmwarePatch = FWPatch;
    }
    public String getFirmwarePatch() {
    	return FirmwarePatch;
    }
    /**
     * Filled from webAccessPort. The port text is not checked for digits, so "" or other text
     * reaches any caller that parses it.
     */
    public void setSystemPort (String systemPort) {
    	SystemPort = systemPort;
    }
    public String getSystemPort() {
    	return SystemPort;
    }
    public void setSecureSystemPort (String systemPort) {
    	SecureSystemPort = systemPort;
    }
    public String getSecureSystemPort() {
    	return SecureSystemPort;
    }
    public void setWebPort (String webPort) {
    	WebPort = webPort;
    }
    public String getWebPort() {
    	return WebPort;
    }
    public void setSecureWebPort (String SecurewebPort) {
    	SecureWebPort = SecurewebPort;
    }
    public String getSecureWebPort() {
    	return SecureWebPort;
    }
    public void setWebServiceEnabled (String isEnable) {
    	IsWebServiceEnabled = isEnable;
    }
    public String isWebServiceEnabled() {
    	return IsWebServiceEnabled;
    }
    public void setSecureWebServiceEnabled (String isEnable) {
    	IsSecureWebServiceEnabled = isEnable;
    }
    public String isSecureWebServiceEnabled() {
    	return IsSecureWebServiceEnabled;
    }
    
    public void setDownloadStationEnabled(String isEnabled) {
    	IsDownloadStationEnabled = isEnabled;
    }
    public String isDownloadStationEnabled() {
    	return IsDownloadStationEnabled;
    }
    public void setSupportDownloadStationV2(String isSupport) {
    	IsSupportDownloadStationV2 = isSupport;
    }
    public String isSupportDownloadStationV2() {
    	return IsSupportDownloadStationV2;
    }
    public void setSupportDownloadStationV3(String isSupport) {
    	IsSupportDownloadStationV3 = isSupport;
    }
    public String isSupportDownloadStationV3() {
    	return IsSupportDownloadStationV3;
    }
	/**
	 * Filled from the WFM2 element.
	 */
	public void setFileStationEnabled(String isEnabled) {
		IsFileStationEnabled = isEnabled;
	}
	public String isFileStationEnabled() {
		return IsFileStationEnabled;
	}
	public void setMusicStationEnabled(String isEnabled) {
		IsMusicStationEnabled = isEnabled;
	}
	public String isMusicStationEnabled() {
		return IsMusicStationEnabled;
	}
	public void setVideoStationEnabled(String isEnabled) {
		IsVideoStationEnabled = isEnabled;
	}
	public String isVideoStationEnabled() {
		return IsVideoStationEnabled;
	}
	public void setPhotoStationEnabled(String isEnabled) {
		IsPhotoStationEnabled = isEnabled;
	}
	public String isPhotoStationEnabled() {
		return IsPhotoStationEnabled;
	}

	/**
	 * Filled from modelName; setDisplayModelName receives displayModelName.
	 */
	public void setModelName(String modelNmae) {
		this.ModelName = modelNmae;
	}
	public String getModelName() {
		return ModelName;
	}
	public void setDisplayModelName(String modelNmae) {
		this.DisplayModelName = modelNmae;
	}
	public String getDisplayModelName() {
		return DisplayModelName;
	}
	/**
	 * Filled from the hostname element and stored as the server name.
	 */
	public void setServerName(String displayName) {
		this.ServerName = displayName;
	}
	public String getServerName() {
		return ServerName;
	}

}
