/*
 * Carries task counters by type and by state, combined download and upload rates, and a seeding
 * flag. Each value has its own getter and setter. No setter checks the counts against each other,
 * so allCount need not equal the sum of the others unless the caller makes it so.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

public class DSTotalTaskStatus {
    private int allCount;
    private int urlCount;
    private int btCount;
    private int activeCount;
    private int inactiveCount;
    private int downloadingCount;
    private int pausedCount;
    private int stoppedCount;
    private int completedCount;
    private int downloadRate;
    private int uploadRate;
    /**
     * The seeding count and the hasSeeding flag are kept separately. Setting the count to 0 does
     * not clear the flag, and the reverse holds as well.
     */
    private int seedingCount;

    /**
     * Unlike the counters, which start at 0, this flag starts as true. An instance whose flag is
     * never set therefore reports that seeding is present.
     */
    private boolean hasSeeding = true;

    public int getAllCount() {
        return allCount;
    }
    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }
    public int getUrlCount() {
        return urlCount;
    }
    public void setUrlCount(int urlCount) {
        this.urlCount = urlCount;
    }
    public int getBtCount() {
        return btCount;
    }
    public void setBtCount(int btCount) {
        this.btCount = btCount;
    }
    public int getActiveCount() {
        return activeCount;
    }
    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }
    public int getInactiveCount() {
        return inactiveCount;
    }
    public void setInactiveCount(int inactiveCount) {
        this.inactiveCount = inactiveCount;
    }
    public int getDownloadingCount() {
        return downloadingCount;
    }
    public void setDownloadingCount(int downloadingCount) {
        this.downloadingCount = downloadingCount;
    }
    public int getPausedCount() {
        return pausedCount;
    }
    public void setPausedCount(int pausedCount) {
        this.pausedCount = pausedCount;
    }
    public int getStoppedCount() {
        return stoppedCount;
    }
    public void setStoppedCount(int stoppedCount) {
        this.stoppedCount = stoppedCount;
    }
    public int getCompletedCount() {
        return completedCount;
    }
    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }
    public int getDownloadRate() {
        return downloadRate;
    }
    public void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }
    public int getUploadRate() {
        return uploadRate;
    }
    public void setUploadRate(int uploadRate) {
        this.uploadRate = uploadRate;
    }
    public int getSeedingCount() {
        return seedingCount;
    }
    public void setSeedingCount(int seedingCount) {
        this.seedingCount = seedingCount;
    }
    /**
     * The getter is named isHasSeeding, so any code that looks it up by property name must use
     * that form.
     */
    public boolean isHasSeeding() {
        return hasSeeding;
    }
    public void setHasSeeding(boolean hasSeeding) {
        this.hasSeeding = hasSeeding;
    }
}
