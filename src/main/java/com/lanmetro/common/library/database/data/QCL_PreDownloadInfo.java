/*
 * Holds one cached file's record: the server's unique id, the file name, and the last known NAS
 * and cache times. All are strings that start empty.
 */
package com.lanmetro.common.library.database.data;

/** A file kept in the pre-download cache: its server, name, and NAS and cache times. */
public class QCL_PreDownloadInfo {
    private String mServeruniqueId = "";
    private String fileName = "";
    /**
     * The times are kept as the strings given; nothing here parses or compares them.
     */
    private String mLastNASFileTime = "";
    private String mLastCacheFileTime = "";

    public String getmServeruniqueId() {
        return mServeruniqueId;
    }

    public void setmServeruniqueId(String mServeruniqueId) {
        this.mServeruniqueId = mServeruniqueId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getmLastNASFileTime() {
        return mLastNASFileTime;
    }

    public void setmLastNASFileTime(String mLastNASFileTime) {
        this.mLastNASFileTime = mLastNASFileTime;
    }

    public String getmLastCacheFileTime() {
        return mLastCacheFileTime;
    }

    public void setmLastCacheFileTime(String mLastCacheFileTime) {
        this.mLastCacheFileTime = mLastCacheFileTime;
    }
}
