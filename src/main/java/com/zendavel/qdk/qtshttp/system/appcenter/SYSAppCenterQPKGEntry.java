/*
 * Mutable holder for one package entry. It keeps names, platform, version and install path as
 * strings, enabled and installed as booleans, and type, status and two progress percentages as
 * ints. Each field has a get/set pair, and no method derives one value from another.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

public class SYSAppCenterQPKGEntry {

    private String qpkgName;
    private String displayName;
    private String platformType;
    private String version;
    private String installPath;
    private boolean isEnabled;
    private boolean isInstalled;
    private int     qpkgType;
    private int     qpkgStatus;
    private int     qpkgDownloadPercent;
    private int     qpkgInstallPercent;

    /**
     * Type and both percentages start at -1, so a value never set differs from a real 0.
     * qpkgStatus is not assigned here and keeps Java's default 0, which cannot be told apart from
     * a status set to 0. Strings start as "" and both flags as false.
     */
    public SYSAppCenterQPKGEntry()
    {
        this.qpkgName = "";
        this.displayName = "";
        this.platformType = "";
        this.version = "";
        this.installPath = "";
        this.isEnabled = false;
        this.isInstalled = false;
        this.qpkgType = -1;
        this.qpkgDownloadPercent = -1;
        this.qpkgInstallPercent = -1;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getQpkgName() {
        return qpkgName;
    }

    public void setQpkgName(String qpkgName) {
        this.qpkgName = qpkgName;
    }

    public int getQpkgStatus() {
        return qpkgStatus;
    }

    public void setQpkgStatus(int qpkgStatus) {
        this.qpkgStatus = qpkgStatus;
    }

    public int getQpkgType() {
        return qpkgType;
    }

    public void setQpkgType(int qpkgType) {
        this.qpkgType = qpkgType;
    }

    public int getQpkgDownloadPercent() {
        return qpkgDownloadPercent;
    }

    public void setQpkgDownloadPercent(int qpkgDownloadPercent) {
        this.qpkgDownloadPercent = qpkgDownloadPercent;
    }

    public int getQpkgInstallPercent() {
        return qpkgInstallPercent;
    }

    public void setQpkgInstallPercent(int qpkgInstallPercent) {
        this.qpkgInstallPercent = qpkgInstallPercent;
    }
}
