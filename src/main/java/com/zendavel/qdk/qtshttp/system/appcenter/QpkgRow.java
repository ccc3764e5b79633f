/*
 * Plain holder of one package row: six string fields, each starting as the empty string and read
 * and written through its own getter and setter, with no parsing or checks.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

/** SKELETON */
public class QpkgRow {
    private String installPath = "";
    private String name = "";
    private String displayName = "";
    private String date = "";
    private String version = "";
    /**
     * used_size is text, so any arithmetic needs the caller to parse it first; an unset row yields
     * "", which Integer.parseInt rejects with NumberFormatException rather than reading as zero.
     */
    private String used_size = "";

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUsed_size() {
        return used_size;
    }

    public void setUsed_size(String used_size) {
        this.used_size = used_size;
    }

}
