/*
 * A download task that adds a resolution string for the image. Its builder defaults the resolution
 * to "32" and otherwise passes the common task fields to the base constructor, with the three
 * trailing base arguments fixed to false, false and empty.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

public class PhotoDownloadTask extends TransferTask {
    String imgDLResolution;

    public PhotoDownloadTask(int uid, String name, String serverID, int action, int status, String localFilePath,
            String remoteFilePath, String albumId, String fileId, long fileSize, int networkPolicy,
            long createTime, long finishTime, int groupId, String accessCode, String resolution) {
        super(uid, name, serverID, action, status, localFilePath, remoteFilePath, albumId, fileId, fileSize, networkPolicy, createTime, finishTime, groupId, accessCode,false,false,"");

        // Stored exactly as passed in; the constructor does not check the format.
        imgDLResolution = resolution;
    }

    public String getImgDLResolution() {
        return imgDLResolution;
    }

    /**
     * Build passes the builder's code field as the access code.
     */
    public static class Builder extends PhotoDownloadTaskBuild<Builder> {

        public PhotoDownloadTask Build() {
            return new PhotoDownloadTask(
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
                    this.imgDLResolution
            );

        }
    }

    public static abstract class PhotoDownloadTaskBuild<T extends PhotoDownloadTaskBuild<T>>
            extends TaskBuilder<T> {
        /**
         * Tasks built without setImgDLResolution carry the string "32".
         */
        String imgDLResolution = "32";

        protected PhotoDownloadTaskBuild() {
        }

        public T setImgDLResolution(String resoltution) {
            this.imgDLResolution = resoltution;
            return (T) this;
        }
    }
}
