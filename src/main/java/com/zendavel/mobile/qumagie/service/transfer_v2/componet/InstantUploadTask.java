/*
 * A single instant-upload task that carries WebSocket tokens, a partition index, an
 * end-of-sequence flag and timelapse or video settings (interval, duration, resolution, speed,
 * show-hidden flag). A self-typed builder sets these fields, and createGroupTask in
 * InstantGroupTask reads the action of these tasks to choose a group action.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

public class InstantUploadTask extends TransferTask {

    protected String authToken;
    protected String uploadToken;
    protected int partitionIndex;
    protected boolean isEndOfSequence;
    protected long interval;
    protected long duration;
    protected String resolution;
    protected boolean showHiddenSource;
    protected String videoSpeed;
    /**
     * Not passed through the constructor or builder, so it stays 0 until setAllInstantUploadTask
     * is called.
     */
    protected int allInstantUploadTask;

    public InstantUploadTask(int uid, String name, String serverID, int action, int status, String localFilePath,
                             String remoteFilePath, String albumId, String fileId, long fileSize, int networkPolicy,
                             long createTime, long finishTime, int groupId, String accessCode, String authToken,
                             String uploadToken, int partitionIndex, boolean isEndOfSequence, long interval,
                             long duration, String resolution, boolean showHiddenSource, String videoSpeed) {
        // The three trailing base arguments are fixed to false, false and an empty string, the
        // same as for group tasks.
        super(uid, name, serverID, action, status, localFilePath, remoteFilePath, albumId, fileId, fileSize, networkPolicy, createTime, finishTime, groupId, accessCode, false,false,"");

        this.authToken = authToken;
        this.uploadToken = uploadToken;
        this.partitionIndex = partitionIndex;

        this.isEndOfSequence = isEndOfSequence;
        this.interval = interval;
        this.duration = duration;
        this.resolution = resolution;
        this.showHiddenSource = showHiddenSource;
        this.videoSpeed = videoSpeed;
    }

    @Override
    public int getGroupId() {
        return this.groupId;
    }

    public boolean isEndOfSequence() {
        return isEndOfSequence;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public int getPartitionIndex() {
        return partitionIndex;
    }

    public long getInterval() {
        return interval;
    }

    public long getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Returns the field filled from the builder's showHiddenResource, which defaults to true.
     */
    public boolean isShowHiddenResource() {
        return showHiddenSource;
    }

    public String getVideoSpeed() {
        return videoSpeed;
    }

    /**
     * Build passes the builder's code field as the access code and showHiddenResource as the
     * show-hidden flag.
     */
    public static class Builder extends InstantTaskBuilder<Builder> {
        public InstantUploadTask Build() {
            return new InstantUploadTask(
                    this.uid,
                    this.name,
                    this.serverID,
                    this.action,
                    this.status,
                    this.localFilePath,
                    this.remoteFilePath,
                    this.albumId,
                    this.fileId,
                    this.fileSize,
                    this.networkPolicy,
                    this.createTime,
                    this.finishTime,
                    this.groupId,
                    this.code,
                    this.authToken,
                    this.uploadToken,
                    this.partitionIndex,
                    this.isEndOfSequence,
                    this.interval,
                    this.duration,
                    this.resolution,
                    this.showHiddenResource,
                    this.videoSpeed
            );

        }
    }

    /**
     * Defaults are empty tokens, partition 0, no end of sequence, zero interval and duration, and
     * an empty resolution. Hidden resources are shown by default.
     */
    protected static abstract class InstantTaskBuilder<T extends InstantTaskBuilder<T>>
            extends TaskBuilder<T> {

        protected String authToken = "";
        protected String uploadToken = "";
        protected int partitionIndex = 0;
        protected boolean isEndOfSequence = false;
        protected long interval = 0;
        protected long duration = 0;
        protected String resolution = "";
        protected boolean showHiddenResource = true;
        /**
         * Unlike the other string fields, this has no initializer, so a task built without
         * setVideoSpeed carries null.
         */
        protected String videoSpeed;
        public T setAuthToken(String authToken) {
            this.authToken = authToken;
            return (T) this;
        }

        public T setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
            return (T) this;
        }

        public T setPartIndex(int partIndex) {
            this.partitionIndex = partIndex;
            return (T) this;
        }

        /**
         * Setter despite its name: it stores the flag and returns the builder for chaining.
         */
        public T isEndOfSequence(boolean isEnd) {
            this.isEndOfSequence = isEnd;
            return (T) this;
        }

        /**
         * The value is stored as given, with no unit conversion; the same holds for setDuration.
         */
        public T setInterval(long second) {
            this.interval = second;
            return (T) this;
        }

        public T setDuration(long second) {
            this.duration = second;
            return (T) this;
        }

        public T setResolution(String resolutionString) {
            this.resolution = resolutionString;
            return (T) this;
        }

        public T setShowHiddenResource(boolean isShowHiddenResource) {
            this.showHiddenResource = isShowHiddenResource;
            return (T) this;
        }

        public T setVideoSpeed(String videoSpeed) {
            this.videoSpeed = videoSpeed;
            return (T) this;
        }
    }

    public int getAllInstantUploadTask(){
        return allInstantUploadTask;
    }

    public void setAllInstantUploadTask(int allInstantUploadTask){
        this.allInstantUploadTask = allInstantUploadTask;
    }
}
