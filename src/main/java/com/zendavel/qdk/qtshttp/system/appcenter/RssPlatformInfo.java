/*
 * Mutable holder for one platform entry of a package listing, with four string fields and a
 * get/set pair for each.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

public class RssPlatformInfo {

    private String platformID;
    private String platformExcl;
    private String location;
    private String dependency;

    /**
     * Every field starts as "", so the getters return empty text rather than null for values never
     * set.
     */
    public RssPlatformInfo()
    {
        this.platformID = "";
        this.platformExcl = "";
        this.location = "";
        this.dependency = "";
    }

    public String getPlatformID() {
        return platformID;
    }

    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    public String getPlatformExcl() {
        return platformExcl;
    }

    public void setPlatformExcl(String platformExcl) {
        this.platformExcl = platformExcl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDependency() {
        return dependency;
    }

    public void setDependency(String dependency) {
        this.dependency = dependency;
    }
}
