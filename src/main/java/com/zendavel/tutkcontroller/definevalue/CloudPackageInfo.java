/*
 * Holds one installed package of a cloud device as four strings: name, version, display name and
 * status. Because null inputs are replaced, getters never return null and callers can call
 * isEmpty() directly. ParserHelper.parseCloudPackages builds one instance for each packages[]
 * entry that has a non-empty name.
 */
package com.zendavel.tutkcontroller.definevalue;

/**
 * Data class representing a single entry of a cloud device's packages[] array.
 * Null values are stored as empty strings.
 */
public class CloudPackageInfo {

    private String name = "";
    private String version = "";
    private String displayName = "";
    private String status = "";

    /**
     * Leaves all four fields at their empty-string defaults until the setters are called.
     */
    public CloudPackageInfo() {}

    public CloudPackageInfo(String name, String version, String displayName, String status) {
        this.name = name != null ? name : "";
        this.version = version != null ? version : "";
        this.displayName = displayName != null ? displayName : "";
        this.status = status != null ? status : "";
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name != null ? name : ""; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version != null ? version : ""; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) {
        this.displayName = displayName != null ? displayName : "";
    }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status != null ? status : ""; }
}
