/*
 * Holds two Download Station download limits as ints, both 0 until set; the class gives 0 no
 * special meaning and checks no range.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

/** SKELETON */
public class DSDownloadProperty {
    private int maxDownloadRate = 0;
    private int maxConcurrentDownload = 0;

    public int getMaxDownloadRate() {
        return maxDownloadRate;
    }

    public void setMaxDownloadRate(int maxDownloadRate) {
        this.maxDownloadRate = maxDownloadRate;
    }

    public int getMaxConcurrentDownload() {
        return maxConcurrentDownload;
    }

    public void setMaxConcurrentDownload(int maxConcurrentDownload) {
        this.maxConcurrentDownload = maxConcurrentDownload;
    }

}
