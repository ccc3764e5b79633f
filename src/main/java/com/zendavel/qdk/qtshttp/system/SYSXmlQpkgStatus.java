/*
 * Holds the package status read from an XML reply. Per-package values live in parallel lists, and
 * their set methods append rather than replace. Platform and the download and update fields are
 * single values. A row index refers to the same package across lists only when each list gets
 * exactly one append per package. mItemCount is a separate counter that the filler must increase
 * in step.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;

public class SYSXmlQpkgStatus
{
	/**
	 * Not derived from list sizes, since it changes only through increaseItemCount.
	 */
	private int mItemCount = 0;
	private String mPlatform = "";
	private ArrayList<String> mName = new ArrayList<String>();
	private ArrayList<String> mDisplayName = new ArrayList<String>();
	private ArrayList<String> mEnable = new ArrayList<String>();
	private ArrayList<String> mInstalled = new ArrayList<String>();
	private ArrayList<String> mStatus = new ArrayList<String>();
	private ArrayList<String> mInstallPath = new ArrayList<String>();
	/**
	 * Single values for the whole reply, each defaulting to an empty string.
	 */
	private String mDownloadPercent = "";
	private String mUpdateStatus = "";
	private String mDownloadStatus = "";
	private String mProcessQpkg = "";
	private String mUpdateQpkg = "";

	public int getItemCount() {
        return mItemCount;
    }

    public void increaseItemCount() {
        mItemCount++;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this object.
     */
    public ArrayList<String> getDisplayName() {
        return mDisplayName;
    }

    /**
     * Appends, so calling it twice for one package shifts every later display name by one row
     * relative to the other lists.
     */
    public void setDisplayName(String value) {
        this.mDisplayName.add(value);
    }

    public ArrayList<String> getEnable() {
        return mEnable;
    }

    public void setEnable(String value) {
        this.mEnable.add(value);
    }

    public ArrayList<String> getInstalled() {
        return mInstalled;
    }

    public void setInstalled(String value) {
        this.mInstalled.add(value);
    }

    public ArrayList<String> getInstallPath() {
        return mInstallPath;
    }

    public void setInstallPath(String value) {
        this.mInstallPath.add(value);
    }

    public ArrayList<String> getName() {
        return mName;
    }

    public void setName(String value) {
        this.mName.add(value);
    }

    public String getPlatform() {
        return mPlatform;
    }

    /**
     * Replaces the single platform value, so the last call wins.
     */
    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public ArrayList<String> getStatus() {
        return mStatus;
    }

    public void setStatus(String value) {
        this.mStatus.add(value);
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
