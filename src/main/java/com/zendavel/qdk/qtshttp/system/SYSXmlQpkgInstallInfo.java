/*
 * Pairs a platform ID with a location, both empty strings by default; SYSXmlQpkgInstallPath keeps
 * lists of these per name.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSXmlQpkgInstallInfo {
    private String mPlatformID = "";
    private String mLocation = "";

    public String getPlatformID() {
        return mPlatformID;
    }

    public void setPlatformID(String mPlatformID) {
        this.mPlatformID = mPlatformID;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
    }
}
