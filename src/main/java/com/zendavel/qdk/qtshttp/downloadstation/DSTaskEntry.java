/*
 * Holds the data of one download task as a plain mutable record. Each private field has a getter
 * and setter that read or store it directly, with no validation, conversion or derived values.
 * With no explicit constructor, a new instance starts with null strings, zero numbers and false
 * for the folder flag until the setters fill it in. DSTaskInfo collects these entries in its list.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

public class DSTaskEntry {


    /**
     * The task ID is kept as a String, not a number, and stays null until setTaskID is called.
     */
    private String taskID;
    private int activityTime;
    private int category;
    private int totalChooseFile;
    private String comment;
    /**
     * Time values such as createTime, finishTime, startTime and wakeupTime are kept as Strings
     * exactly as given. Nothing here parses them, orders them or checks their format.
     */
    private String createTime;
    /**
     * Sizes and share are doubles, while rates and counts are ints, so large size values are not
     * bound by the int range. The unit is whatever the caller stores.
     */
    private double doneSize;
    private int downloadRate;
    private double downloadSize;
    private int error;
    private int eta;
    private String finishTime;
    /**
     * This boolean is read through isFolder() but written through setIsFolder(), so the getter and
     * setter names do not form a matching pair.
     */
    private boolean isFolder;
    private String destFolder;
    private String path;
    private int peers;
    private int priority;
    /**
     * Progress accepts any int. Nothing clamps it to a percentage range, so callers must keep the
     * range they rely on.
     */
    private int progress;
    private int seeds;
    private double share;
    private double size;
    private String source;
    private String sourceName;
    private int taskState;
    private String startTime;
    /**
     * The misspelling totalDownladSize is used in the field and in both accessors, so any lookup
     * by property name must use that spelling.
     */
    private double totalDownladSize;
    private String tempFolder;
    private int totalFileCount;
    private double totalUploadSize;
    private int uid;
    private int uploadRate;
    private double uploadSize;
    private String username;
    private String wakeupTime;

    /**
     * Getters return the stored value as it is. For String fields, a getter returns null when the
     * setter was never called.
     */
    public String getTaskID() {
        return taskID;
    }
    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
    public int getActivityTime() {
        return activityTime;
    }
    public void setActivityTime(int activityTime) {
        this.activityTime = activityTime;
    }
    public int getCategory() {
        return category;
    }
    public void setCategory(int category) {
        this.category = category;
    }
    public int getTotalChooseFile() {
        return totalChooseFile;
    }
    public void setTotalChooseFile(int totalChooseFile) {
        this.totalChooseFile = totalChooseFile;
    }
    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public double getDoneSize() {
        return doneSize;
    }
    public void setDoneSize(double doneSize) {
        this.doneSize = doneSize;
    }
    public int getDownloadRate() {
        return downloadRate;
    }
    public void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }
    public double getDownloadSize() {
        return downloadSize;
    }
    public void setDownloadSize(double downloadSize) {
        this.downloadSize = downloadSize;
    }
    public int getError() {
        return error;
    }
    public void setError(int error) {
        this.error = error;
    }
    public int getEta() {
        return eta;
    }
    public void setEta(int eta) {
        this.eta = eta;
    }
    public String getFinishTime() {
        return finishTime;
    }
    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
    public boolean isFolder() {
        return isFolder;
    }
    /**
     * Stores the flag without other effects. No other field, such as path or totalFileCount, is
     * updated to match it.
     */
    public void setIsFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }
    public String getDestFolder() {
        return destFolder;
    }
    public void setDestFolder(String destFolder) {
        this.destFolder = destFolder;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public int getPeers() {
        return peers;
    }
    public void setPeers(int peers) {
        this.peers = peers;
    }
    public int getPriority() {
        return priority;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public int getSeeds() {
        return seeds;
    }
    public void setSeeds(int seeds) {
        this.seeds = seeds;
    }
    public double getShare() {
        return share;
    }
    public void setShare(double share) {
        this.share = share;
    }
    public double getSize() {
        return size;
    }
    public void setSize(double size) {
        this.size = size;
    }
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    /**
     * The task state is a raw int with no mapping here to named states. Any meaning comes from the
     * code that sets and reads it.
     */
    public int getTaskState() {
        return taskState;
    }
    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public double getTotalDownladSize() {
        return totalDownladSize;
    }
    public void setTotalDownladSize(double totalDownladSize) {
        this.totalDownladSize = totalDownladSize;
    }
    public String getTempFolder() {
        return tempFolder;
    }
    public void setTempFolder(String tempFolder) {
        this.tempFolder = tempFolder;
    }
    public int getTotalFileCount() {
        return totalFileCount;
    }
    public void setTotalFileCount(int totalFileCount) {
        this.totalFileCount = totalFileCount;
    }
    public double getTotalUploadSize() {
        return totalUploadSize;
    }
    public void setTotalUploadSize(double totalUploadSize) {
        this.totalUploadSize = totalUploadSize;
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getUploadRate() {
        return uploadRate;
    }
    public void setUploadRate(int uploadRate) {
        this.uploadRate = uploadRate;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public double getUploadSize() {
        return uploadSize;
    }
    public void setUploadSize(double uploadSize) {
        this.uploadSize = uploadSize;
    }
    public String getWakeupTime() {
        return wakeupTime;
    }
    public void setWakeupTime(String wakeupTime) {
        this.wakeupTime = wakeupTime;
    }


    /**
     * The sourceName accessors sit apart from those of source, but the two fields are independent,
     * so setting one leaves the other unchanged.
     */
    public String getSourceName() {
        return sourceName;
    }
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }




}
