/*
 * Holds a package's name, display name, version and enabled text, and isEnabled turns that text
 * into a boolean.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSAppInfoEntry {
    /**
     * The fields are public, so they can be changed directly as well as through the setters.
     */
    public String qpkgName = "";
    public String displayName = "";
    public String qpkgVersion = "";
    public String enabled = "";

    public SYSAppInfoEntry() {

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

    public boolean isEnabled() {
        // Only "1" gives true; null, "", "0" or "true" give false, and ignoring case has no effect
        // on a single digit.
        return (this.enabled != null && this.enabled.equalsIgnoreCase("1")) ? true : false;
    }
}
