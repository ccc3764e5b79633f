/*
 * Holds the parsed status result. Per-item values are kept in parallel lists whose setters append
 * rather than replace. Document-level values, such as the platform and the download progress, are
 * plain strings. An item's fields share one index across the name, display name, version, enable,
 * installed, status and install path lists. mItemCount is counted separately and matches the list
 * sizes only when each item calls increaseItemCount and every per-item setter once.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import java.util.ArrayList;

public class SYSXmlQpkgStatus 
{
    /**
     * Incremented by the parser for each completed item; it is never derived from the list sizes.
     */
    private int mItemCount=0;    
    private String mPlatform="";
    /**
     * Each getter returns the live list, so callers can change the stored data through it.
     */
    private ArrayList<String> mName = new ArrayList<String>();
    private ArrayList<String> mDisplayName = new ArrayList<String>();
    private ArrayList<String> mVersion = new ArrayList<String>();
    private ArrayList<String> mEnable = new ArrayList<String>();
    private ArrayList<String> mInstalled = new ArrayList<String>();
    private ArrayList<String> mStatus = new ArrayList<String>();
    private ArrayList<String> mInstallPath = new ArrayList<String>();
    /**
     * Scalar fields are overwritten on each set and default to empty strings, so an absent tag
     * reads as empty rather than null.
     */
    private String mDownloadPercent="";
    private String mUpdateStatus="";
    private String mDownloadStatus="";
    private String mProcessQpkg="";
    private String mUpdateQpkg="";
    public int getItemCount() {
        return mItemCount;
    }
    public void increaseItemCount() {
        mItemCount++;
    }
    public ArrayList<String> getDisplayName() {
        return mDisplayName;
    }
    public void setDisplayName(String mDisplayName) {
        this.mDisplayName.add(mDisplayName);
    }
    public ArrayList<String> getVersion() {
        return mVersion;
    }
    public void setVersion(String mVersion) {
        this.mVersion.add(mVersion);
    }
    /**
     * Removes only the newest version; does nothing on an empty list.
     */
    public void removeVersion() {
        if(this.mVersion.size() > 0)
            this.mVersion.remove(this.mVersion.size() - 1);
    }
    public ArrayList<String> getEnable() {
        return mEnable;
    }
    public void setEnable(String mEnable) {
        this.mEnable.add(mEnable);
    }
    public ArrayList<String> getInstalled() {
        return mInstalled;
    }
    public void setInstalled(String mInstalled) {
        this.mInstalled.add(mInstalled);
    }
    public ArrayList<String> getInstallPath() {
        return mInstallPath;
    }
    public void setInstallPath(String mInstallPath) {
        this.mInstallPath.add(mInstallPath);
    }
    public ArrayList<String> getName() {
        return mName;
    }
    public void setName(String mName) {
        this.mName.add(mName);
    }
    public String getPlatform() {
        return mPlatform;
    }
    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }
    public ArrayList<String> getStatus() {
        return mStatus;
    }
    public void setStatus(String mStatus) {
        this.mStatus.add(mStatus);
    }
    public String getDownloadPercent() {
        return mDownloadPercent;
    }
    public void setDownloadPercent(String mDownloadPercent) {
        this.mDownloadPercent = mDownloadPercent;
    }
    public String getUpdateStatus() {
        return mUpdateStatus;
    }
    public void setUpdateStatus(String mUpdateStatus) {
        this.mUpdateStatus = mUpdateStatus;
    }
    public String getDownloadStatus() {
        return mDownloadStatus;
    }
    public void setDownloadStatus(String mDownloadStatus) {
        this.mDownloadStatus = mDownloadStatus;
    }
    public String getProcessQpkg() {
        return mProcessQpkg;
    }
    public void setProcessQpkg(String mProcessQpkg) {
        this.mProcessQpkg = mProcessQpkg;
    }
    public String getUpdateQpkg() {
        return mUpdateQpkg;
    }
    public void setUpdateQpkg(String mUpdateQpkg) {
        this.mUpdateQpkg = mUpdateQpkg;
    }

}
