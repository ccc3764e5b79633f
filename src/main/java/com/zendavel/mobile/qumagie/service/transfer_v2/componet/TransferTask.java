/*
 * A TransferTask describes one upload or download job: what kind of action it is, a volatile
 * status code, local and remote paths, album and file ids, size, timing and a set of flags.
 * Callers build tasks with Builder, whose fluent setters come from the self-typed TaskBuilder.
 * Build passes the collected values to the full constructor, which also derives mineType from the
 * name, and then applies skipSourceCheck separately. Static helpers map a task's action to a
 * QBU_BGTaskStatus for the UI and classify status codes as AI write-back states.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TransferTask {

    /**
     * SOURCE retention means the compiler discards this annotation, so it only documents which
     * ints setAction and the constructor expect; at runtime any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
        int startValue = 0;
        int UNSPECIFIC_ACTION = startValue;
        int UPLOAD = 1;
        int DOWNLOAD = 2;
        int PHOTO_INSTANT_UPLOAD = 3;
        int VIDEO_INSTANT_UPLOAD = 4;
        int VIDEO_INSTANT_UPLOAD_MERGED_COMPLETE_FILE = 5;
        int MEDIA_STORE_ALBUM_BUCKET_UPLOAD = 6;
        int PHOTO_BURST_INSTANT_UPLOAD = 7;
        int TIMELAPSE_INSTANT_UPLOAD = 8;
        int PHOTO_BURST_INSTANT_UPLOAD_DCIM = 9;
        int TIMELAPSE_INSTANT_UPLOAD_OFFLINE = 10;
        /* Instant upload task for playing dummy animation, the task will not really execute any operation.
            Before adding new task, make sure the value is not the same with this dummyTaskStartValue */
        int dummyTaskStartValue = 1024;
        /**
         * Group tasks take the values 1024, 1025 and 1026, well above the regular actions;
         * getQBU_BGTaskStatus still classifies them with the instant-upload actions.
         */
        int INSTANT_UPLOAD_VIDEO_GROUP_TASK = dummyTaskStartValue + 0;
        int INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK = dummyTaskStartValue + 1;
        int INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK = dummyTaskStartValue + 2;
    }

    /* AI related status values, starting from 100 */
    public static final int STATUS_EDITING_AI_TAG             = 100;
    public static final int STATUS_SETTING_AI_TAG             = 101;
    public static final int STATUS_SETTING_AI_DESC            = 102;
    public static final int STATUS_SETTING_AI_BOTH            = 103;
    public static final int STATUS_AI_TAG_FAILED_DESC_WRITING = 104;
    public static final int STATUS_AI_DESC_FAILED_TAG_WRITING = 105;
    public static final int STATUS_UPLOADED_AI_TAG_WRITE_FAILED  = 106;
    public static final int STATUS_UPLOADED_AI_DESC_WRITE_FAILED = 107;
    public static final int STATUS_UPLOADED_AI_BOTH_WRITE_FAILED = 108;
    public static final int STATUS_UPLOADED_AI_WRITE_NO_NETWORK  = 109;

    /**
     * Covers codes 101 through 109 but leaves out STATUS_EDITING_AI_TAG (100), so
     * isAiWriteStatus(100) returns false.
     */
    public static final int[] AI_WRITE_STATUS_ALL = {
            STATUS_SETTING_AI_TAG,
            STATUS_SETTING_AI_DESC,
            STATUS_SETTING_AI_BOTH,
            STATUS_AI_TAG_FAILED_DESC_WRITING,
            STATUS_AI_DESC_FAILED_TAG_WRITING,
            STATUS_UPLOADED_AI_TAG_WRITE_FAILED,
            STATUS_UPLOADED_AI_DESC_WRITE_FAILED,
            STATUS_UPLOADED_AI_BOTH_WRITE_FAILED,
            STATUS_UPLOADED_AI_WRITE_NO_NETWORK,
    };

    /**
     * Subset of AI_WRITE_STATUS_ALL holding only codes 106 to 109, the cases where the upload
     * finished but writing the AI data did not.
     */
    public static final int[] UPLOADED_AI_WRITE_FAILED_STATUS = {
            STATUS_UPLOADED_AI_TAG_WRITE_FAILED,
            STATUS_UPLOADED_AI_DESC_WRITE_FAILED,
            STATUS_UPLOADED_AI_BOTH_WRITE_FAILED,
            STATUS_UPLOADED_AI_WRITE_NO_NETWORK,
    };

    /**
     * Values 11 and 12 lie just past TIMELAPSE_INSTANT_UPLOAD_OFFLINE (10) and have no Action
     * constant, so getQBU_BGTaskStatus sends a task with either action to its default branch.
     */
    public static final int[] LEGACY_AI_WRITE_BACK_ACTIONS = {
            11,
            12,
    };

    /**
     * Does a linear scan of the nine codes in AI_WRITE_STATUS_ALL; for example, 104 returns true
     * while 100 or 0 return false.
     */
    public static boolean isAiWriteStatus(int status) {
        for (int s : AI_WRITE_STATUS_ALL) {
            if (s == status) return true;
        }
        return false;
    }

    /**
     * Uses the same scan as isAiWriteStatus over the four uploaded-but-failed codes; for example,
     * 106 returns true and 103 returns false.
     */
    public static boolean isUploadedAiWriteFailedStatus(int status) {
        for (int s : UPLOADED_AI_WRITE_FAILED_STATUS) {
            if (s == status) return true;
        }
        return false;
    }

    /**
     * All cases should return normalized UI status for
     * better understanding the UI change of notification center and status menu
     * <p>
     * Switch sequence:
     * #1: Based on the TransferTask.ACTION value.
     * #2: Then consider the TransferTask.STATUS value.
     */
    static public QBU_BGTaskStatus getQBU_BGTaskStatus(TransferTask transferTask) {
        // Sorts actions into four groups: upload and album-bucket upload give type 2, download
        // gives 4, and every instant-upload and group action gives 8, each carrying the task's own
        // status. Any other action, including UNSPECIFIC_ACTION and 11 or 12, gives type 1 with
        // status forced to 0. For example, action 6 with status 3 yields (2, 3). A null task
        // throws NullPointerException here.
        switch (transferTask.getAction()) {
            case Action.UPLOAD:
            case Action.MEDIA_STORE_ALBUM_BUCKET_UPLOAD:
                // upload task type
                return new QBU_BGTaskStatus(2, transferTask.getStatus());
            case Action.DOWNLOAD:
                // download task type
                return new QBU_BGTaskStatus(4, transferTask.getStatus());
            case Action.PHOTO_INSTANT_UPLOAD:
            case Action.VIDEO_INSTANT_UPLOAD:
            case Action.VIDEO_INSTANT_UPLOAD_MERGED_COMPLETE_FILE:
            case Action.PHOTO_BURST_INSTANT_UPLOAD:
            case Action.TIMELAPSE_INSTANT_UPLOAD:
            case Action.PHOTO_BURST_INSTANT_UPLOAD_DCIM:
            case Action.TIMELAPSE_INSTANT_UPLOAD_OFFLINE:
            case Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK:
            case Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK:
            case Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK:
                // instant upload task type
                return new QBU_BGTaskStatus(8, transferTask.getStatus());
            default:
                // unknown task type, on-going status
                return new QBU_BGTaskStatus(1, 0);
        }
    }

    /**
     * The values accepted by setRemoteModifiedDateRule; new tasks default to
     * REMOTE_MODIFIED_DATE_BY_LOCAL_MODIFIED_DATE.
     */
    static public final int REMOTE_MODIFIED_DATE_BY_LOCAL_MODIFIED_DATE = 0;
    static public final int REMOTE_MODIFIED_DATE_BY_LOCAL_CREATE_DATE = 1;

    /**
     * Stays -1 until a builder value or setUid assigns a real id.
     */
    protected int uid = -1;
    protected String name;
    protected String serverID;
    protected int action = Action.UNSPECIFIC_ACTION;
    /**
     * Volatile, so a setStatus call on one thread is seen by getStatus on another without locking.
     * Only single reads and writes are atomic, so a read-then-set sequence is not.
     */
    protected volatile int status = 0;
    protected String localFilePath;
    protected String remoteFilePath;
    protected String albumId = "";
    protected String fileId = "";
    protected int networkPolicy = 0;
    protected long createTime = 0;
    protected long finishTime = 0;
    protected int groupId = 0;
    protected String accessCode = "";
    protected long fileSize = 0;
    /**
     * Assigned only in the constructor, from MimeHelper.getMimeType(name); nothing in this class
     * recomputes it if the name is later treated differently.
     */
    protected String mineType = "";
    /**
     * force3GTransfer and forcePassSslCertificate can only be switched on, through the same-named
     * methods; nothing here resets them to false.
     */
    protected boolean force3GTransfer = false;
    protected boolean forcePassSslCertificate = false;
    protected boolean videoOnly = false;
    protected boolean isEditPhoto = false;
    protected String uploadId = "";
    protected boolean skipSourceCheck = false;

    protected QBU_TransferTaskData qbuTransferTaskData;

    /**
     * The recursive generic lets a subclass pass itself as T, so chained setters keep returning
     * the subclass type. The string defaults here are "" rather than the null that TransferTask
     * fields would otherwise hold, so built tasks never carry null paths or names unless a setter
     * is given null.
     */
    public static abstract class TaskBuilder<T extends TaskBuilder<T>> {
        int uid = -1;
        String name = "";
        String serverID = "";
        int action = Action.UNSPECIFIC_ACTION;
        int status = 0;
        String localFilePath = "";
        String remoteFilePath = "";
        String albumId = "";
        String fileId = "";
        long fileSize = 0;
        int networkPolicy = 0;
        long createTime = 0;
        long finishTime = 0;
        int groupId = 0;
        /**
         * Passed to the constructor, which stores it as accessCode.
         */
        String code = "";
        boolean videoOnly = false;
        boolean isEditPhoto = false;
        String uploadId = "";
        /**
         * The protected constructor means only subclasses or same-package code can create
         * builders, with Builder as the concrete entry point.
         */
        protected TaskBuilder() {
        }

        public T setUid(int uid) {
            this.uid = uid;
            // The unchecked cast matches only if the subclass names itself as T; a subclass
            // declaring a different T would fail with ClassCastException where the result is used.
            return (T) this;
        }

        public T setName(String name) {
            this.name = name;
            return (T) this;
        }

        public T setServerID(String serverID) {
            this.serverID = serverID;
            return (T) this;
        }

        public T setAction(@Action int action) {
            this.action = action;
            return (T) this;
        }

        public T setStatus(int status) {
            this.status = status;
            return (T) this;
        }

        public T setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
            return (T) this;
        }

        public T setRemoteFilePath(String remoteFilePath) {
            this.remoteFilePath = remoteFilePath;
            return (T) this;
        }

        public T setAlbumId(String albumId) {
            this.albumId = albumId;
            return (T) this;
        }

        public T setFileId(String fileId) {
            this.fileId = fileId;
            return (T) this;
        }

        public T setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return (T) this;
        }

        public T setNetworkPolicy(int networkPolicy) {
            this.networkPolicy = networkPolicy;
            return (T) this;
        }

        public T setCreateTime(long createTime) {
            this.createTime = createTime;
            return (T) this;
        }

        public T setFinishTime(long finishTime) {
            this.finishTime = finishTime;
            return (T) this;
        }

        public T setGroupId(int groupId) {
            this.groupId = groupId;
            return (T) this;
        }

        public T setCode(String code) {
            this.code = code;
            return (T) this;
        }

        public T setVideoOnly(boolean videoOnly) {
            this.videoOnly = videoOnly;
            return (T) this;
        }

        public T setIsEditPhoto(boolean isEditPhoto) {
            this.isEditPhoto = isEditPhoto;
            return (T) this;
        }

        public T setUploadId(String uploadId) {
            this.uploadId = uploadId;
            return (T) this;
        }
    }

    /**
     * Copies every argument as given, storing code as accessCode and computing mineType from name.
     * skipSourceCheck, the force flags, uploadFileName, remoteModifiedDateRule and
     * qbuTransferTaskData are not parameters, so they keep their field defaults until setters
     * change them.
     */
    public TransferTask(int uid, String name, String serverID, @Action int action, int status, String localFilePath, String remoteFilePath, String albumId, String fileId, long fileSize, int networkPolicy, long createTime, long finishTime, int groupId, String code, boolean videoOnly, boolean isEditPhoto, String uploadId) {
        this.uid = uid;
        this.name = name;
        this.serverID = serverID;
        this.action = action;
        this.status = status;
        this.localFilePath = localFilePath;
        this.remoteFilePath = remoteFilePath;
        this.albumId = albumId;
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.networkPolicy = networkPolicy;
        this.createTime = createTime;
        this.finishTime = finishTime;
        this.groupId = groupId;
        this.accessCode = code;
        this.mineType = MimeHelper.getMimeType(name);
        this.videoOnly = videoOnly;
        this.isEditPhoto = isEditPhoto;
        this.uploadId = uploadId;
    }

    /**
     * Adds skipSourceCheck, the one setting the constructor has no parameter for, so Build must
     * apply it after construction.
     */
    public static final class Builder extends TaskBuilder<Builder> {
        private boolean skipSourceCheck = false;

        public Builder() {
        }

        public Builder setSkipSourceCheck(boolean skipSourceCheck) {
            this.skipSourceCheck = skipSourceCheck;
            return this;
        }

        public TransferTask Build() {
            TransferTask task = new TransferTask(uid, name, serverID, action, status, localFilePath, remoteFilePath, albumId, fileId, fileSize, networkPolicy, createTime, finishTime, groupId, code, videoOnly, isEditPhoto, uploadId);
            // Without this step every built task would have skipSourceCheck false, whatever the
            // builder held.
            task.setSkipSourceCheck(skipSourceCheck);
            return task;
        }
    }

    /**
     * Returns 0 for a null or empty path without touching fileSize. Otherwise the on-disk length
     * is cached into fileSize only while fileSize is still 0, and the cached value is returned.
     * For example, with fileSize 0 and a 5000-byte file the result is 5000 and is stored. With
     * fileSize 4000 the result stays 4000 whatever the disk says. For a missing file File.length()
     * gives 0, so fileSize stays 0.
     */
    public long getLocalFileLength() {
        if (localFilePath == null || localFilePath.isEmpty()) {
            return 0;
        }
        File file = new File(localFilePath);
        long fileLength = file.length();
        if (this.fileSize == 0 && fileLength > 0) {
            this.fileSize = file.length();
        }
        return fileSize;
    }

    public int getUid() {
        return uid;
    }

    public String getServerID() {
        return serverID;
    }

    public String getName() {
        return name;
    }

    public int getAction() {
        return action;
    }

    public int getStatus() {
        return status;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getRemoteFilePath() {
        return remoteFilePath;
    }

    public int getNetworkPolicy() {
        return networkPolicy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getMineType() {
        return mineType;
    }

    /**
     * Replaces the id in place; getUid reflects the new value immediately.
     */
    public void setUid(int currentID) {
        this.uid = currentID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }

    public boolean isSkipSourceCheck() {
        return skipSourceCheck;
    }

    public void setSkipSourceCheck(boolean skipSourceCheck) {
        this.skipSourceCheck = skipSourceCheck;
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    public boolean isEditPhoto() {
        return isEditPhoto;
    }

    public void setEditPhoto(boolean editPhoto) {
        isEditPhoto = editPhoto;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Sets the flag for good; the class offers no way to clear it.
     */
    public void force3GTransfer() {
        force3GTransfer = true;
    }

    public void forcePassSslCertificate() {
        forcePassSslCertificate = true;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }

    /**
     * Not part of the builder or the constructor, so it stays "" until setUploadFileName is
     * called.
     */
    private String uploadFileName = "";

    public void setUploadFileName(String fileName) {
        uploadFileName = fileName;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    /**
     * Defaults to rule 0; neither the builder nor the constructor sets it.
     */
    private int remoteModifiedDateRule = REMOTE_MODIFIED_DATE_BY_LOCAL_MODIFIED_DATE;

    public void setRemoteModifiedDateRule(int rule) {
        this.remoteModifiedDateRule = rule;
    }

    public int getRemoteModifiedDateRule() {
        return this.remoteModifiedDateRule;
    }

    /**
     * Stays null until setQbuTransferTaskData is called, because no constructor or builder path
     * assigns it.
     */
    public QBU_TransferTaskData getQbuTransferTaskData() {
        return qbuTransferTaskData;
    }

    public void setQbuTransferTaskData(QBU_TransferTaskData transferTaskData) {
        this.qbuTransferTaskData = transferTaskData;
    }

    // network policy 1 means Wi-Fi only
    public boolean isWifiOnlyTask() {
        // Only an exact value of 1 counts; the default 0 and any other value return false.
        return networkPolicy == 1;
    }
}
