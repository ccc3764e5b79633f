/*
 * An upload task tied to a local media bucket id. Its builder always sets the action to 6 and
 * passes the edit-photo flag and the builder's uploadId into the base task's edit-photo and memo
 * slots.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

public class LocalAlbumUploadTask extends TransferTask {
    String bucketId;

    public LocalAlbumUploadTask(int uid, String name, String serverID, int action, int status, String localFilePath,
                                String remoteFilePath, String albumId, String fileId, long fileSize, int networkPolicy,
                                long createTime, long finishTime, int groupId, String code, String bucketId, boolean isEditPhoto, String memo) {
        // Unlike the other task types, this forwards its own edit-photo flag and memo instead of
        // fixed values.
        super(uid, name, serverID, action, status, localFilePath, remoteFilePath, albumId, fileId, fileSize, networkPolicy, createTime, finishTime, groupId, code,false,isEditPhoto,memo);

        this.bucketId = bucketId;
    }

    public String getBucketId() {
        return bucketId;
    }

    public static class Builder extends LocalAlbumUploadTaskBuild<Builder> {

        public LocalAlbumUploadTask Build() {
            // Overwrites any action set on the builder, so every task built here gets action 6.
            this.action = 6;
            // The builder's uploadId is passed as the memo argument.
            return new LocalAlbumUploadTask(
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
                    this.bucketId,
                    this.isEditPhoto,
                    this.uploadId

            );

        }
    }

    public static abstract class LocalAlbumUploadTaskBuild<T extends LocalAlbumUploadTaskBuild<T>>
            extends TaskBuilder<T> {
        /**
         * Bucket id defaults to an empty string when setBucketId is not called.
         */
        String bucketId = "";

        protected LocalAlbumUploadTaskBuild() {
        }

        public T setBucketId(String bucketId) {
            this.bucketId = bucketId;
            return (T) this;
        }

    }
}
