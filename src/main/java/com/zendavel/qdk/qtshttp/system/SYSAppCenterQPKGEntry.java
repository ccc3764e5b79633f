/*
 * Holds one package entry as ints, strings and booleans with accessors and no logic between them.
 * Unset ints use values callers can test: -1 for the type and both percents, and 0 for qpkgStatus.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSAppCenterQPKGEntry {
    /**
     * qpkgStatus has no initializer, so it starts at Java's int default 0; a 0 can mean either set
     * to 0 or never set.
     */
    private int qpkgStatus;
    private int qpkgType = -1;
    private String qpkgName = "";
    private String displayName = "";
    private String platformType = "";
    private String installPath = "";
    /**
     * Both flags start false and are set independently, so nothing stops an entry being enabled
     * while not installed.
     */
    private boolean isEnabled = false;
    private boolean isInstalled = false;
    /**
     * The percents start at -1, so unset progress differs from 0 percent; the setters do not limit
     * the range.
     */
    private int qpkgDownloadPercent = -1;
    private int qpkgInstallPercent = -1;


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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
