/*
 * Holds the outcome of one release-XML parse: whether a newer release was found, its version and
 * build strings, and its download URLs, all filled in by the parser as matching elements are read.
 */
package com.lanmetro.base.wrapper.softwareupdate;

import java.util.ArrayList;

public class QBW_XmlSoftwareReleaseResult {

    private String newVersion = "";
    private String newBuildNumber = "";
    private boolean hasNewVersion = false;
    /**
     * Stays null until the first addDownloadUrl call, so getDownloadUrlList returns null when no
     * URL was found.
     */
    private ArrayList<String> downloadUrlList = null;

    public QBW_XmlSoftwareReleaseResult() {
    }


    public ArrayList<String> getDownloadUrlList() {
        return downloadUrlList;
    }

    public void setDownloadUrlList(ArrayList<String> downloadUrlList) {
        this.downloadUrlList = downloadUrlList;
    }

    /**
     * Creates the list on first use; URLs keep their XML order and duplicates are kept.
     */
    public void addDownloadUrl(String downloadUrl) {
        if (downloadUrlList == null) {
            downloadUrlList = new ArrayList<String>();
        }
        downloadUrlList.add(downloadUrl);
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewBuildNumber() {
        return newBuildNumber;
    }

    public void setNewBuildNumber(String newBuildNumber) {
        this.newBuildNumber = newBuildNumber;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
