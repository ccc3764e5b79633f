/*
 * The type addTorrentTask returns: an int upload status, a path and a name. Path and name are
 * stored separately and never joined here.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

/** SKELETON */
public class DSFileInfo {
    private int uploadStatus = 0;
    private String path = "";
    private String name = "";

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
