/*
 * Holds three counts (folders, videos and collections) as plain ints with getters and setters.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

public class VSMediaCount {

    /**
     * No constructor is declared, so each count starts at Java's int default of 0, the same as a
     * real count of zero.
     */
    private int folderCount;
    private int videoCount;
    private int collectionCount;

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }
}
