/*
 * Holder for one application's name, display name, version and enabled flag, all as strings. The
 * fields are public, so code can write them directly as well as through the setters.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

public class SYSAppInfoEntry {

    public String qpkgName;
    public String displayName;
    public String qpkgVersion;
    public String enabled;

    public SYSAppInfoEntry()
    {
        this.qpkgName = "";
        this.displayName = "";
        this.qpkgVersion = "";
        this.enabled = "";
    }

    public String getQpkgName() {
        return qpkgName;
    }

    public void setQpkgName(String qpkgName) {
        this.qpkgName = qpkgName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getQpkgVersion() {
        return qpkgVersion;
    }

    public void setQpkgVersion(String qpkgVersion) {
        this.qpkgVersion = qpkgVersion;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    /**
     * True only when enabled is "1"; "true", "yes", " 1", "" and null all give false. getEnabled
     * still returns the raw text.
     */
    public boolean isEnabled()
    {
        if(this.enabled != null && this.enabled.equalsIgnoreCase("1"))
            return true;
        else
            return false;
    }
}
