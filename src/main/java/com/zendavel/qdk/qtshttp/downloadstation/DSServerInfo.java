/*
 * Result of getDownloadStationInfo: two flags, a sid, and the version, build date, firmware and
 * cpu strings, all independent and empty or false until set.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

/** SKELETON */
public class DSServerInfo {
    private boolean isGeneric = false;
    private boolean isHomeFolderEnable = false;
    /**
     * This sid lives only in this object; nothing here copies it into a QtsHttpSession.
     */
    private String sid = "";

    public boolean getIsGeneric() {
        return isGeneric;
    }

    public void setIsGeneric(boolean isGeneric) {
        this.isGeneric = isGeneric;
    }

    public boolean getIsHomeFolderEnable() {
        return isHomeFolderEnable;
    }

    public void setIsHomeFolderEnable(boolean isHomeFolderEnable) {
        this.isHomeFolderEnable = isHomeFolderEnable;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * These four fields come after the sid accessors but work like the ones above: plain strings,
     * empty by default.
     */
    private String appVersion = "";
    /**
     * buildDate is text and is not parsed as a date here.
     */
    private String buildDate = "";
    private String firmware = "";
    private String cpu = "";

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

}
