/*
 * Holds one platform ID and install location pair; both default to the empty string rather than
 * null, and the setters store whatever is passed.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

public class SYSXmlQpkgInstallInfo 
{
    private String mPlatformID="";
    private String mLocation="";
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
