/*
 * A transfer task that groups instant uploads and carries WebSocket tokens, a part count and a
 * child part index range. A self-typed builder fills the fields, createGroupTask derives a group
 * task from a source task, and extractUploadInfo copies the connection fields into an UploadInfo.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;

public class InstantGroupTask extends TransferTask {

    public static final int[] WAITING_COMPLETE_STATUS = {22, 26};
    public static final int[] COMPLETE_STATUS = {1};
    /**
     * Evaluates to "create_time DESC", an ordering clause on the creation-time column.
     */
    public static final String DESC_ORDER = String.format("%s DESC", "create_time");


    protected String authToken;
    protected String uploadToken;
    protected int uploadPart;
    protected int childPartMin;
    protected int childPartMax;

    public InstantGroupTask(int uid, String name, String serverID, int action, int status, String localFilePath,
                            String remoteFilePath, String albumId, String fileId, long fileSize, int networkPolicy,
                            long createTime, long finishTime, int groupId, String accessCode,
                            String authToken, String uploadToken, int upload_part,
                            int childPartMin, int childPartMax) {
        // The three trailing base arguments are fixed to false, false and an empty string;
        // LocalAlbumUploadTask fills these slots with false, its edit-photo flag and its memo.
        super(uid, name, serverID, action, status, localFilePath, remoteFilePath, albumId, fileId, fileSize, networkPolicy, createTime, finishTime, groupId, accessCode, false,false,"");

        this.authToken = authToken;
        this.uploadToken = uploadToken;
        this.uploadPart = upload_part;

        this.childPartMin = childPartMin;
        this.childPartMax = childPartMax;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public int getUploadPart() {
        return uploadPart;
    }

    public int getChildPartMax() {
        return childPartMax;
    }


    public int getChildPartMin() {
        return childPartMin;
    }

    /**
     * Build passes the builder's code field as the access code and upload_part as the part count.
     */
    public static class Builder extends InstantGroupTaskBuild<Builder> {

        public InstantGroupTask Build() {
            return new InstantGroupTask(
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
                    this.upload_part,
                    this.childPartMin,
                    this.childPartMax
            );

        }
    }

    /**
     * The recursive type parameter makes each setter return the concrete builder, so calls can be
     * chained before Build.
     */
    protected static abstract class InstantGroupTaskBuild<T extends InstantGroupTaskBuild<T>>
            extends TransferTask.TaskBuilder<T> {

        protected String authToken = "";
        protected String uploadToken = "";
        /**
         * A task built without setUploadPart counts one part.
         */
        protected int upload_part = 1;

        /**
         * The defaults give min greater than max, so a task built without an index range reports
         * an empty range (for example, min 2147483647 and max 0).
         */
        protected int childPartMin = Integer.MAX_VALUE;
        protected int childPartMax = 0;

        protected boolean isTaskFinished = false;

        /**
         * The unchecked cast to T is what keeps chained calls typed as the concrete subclass, such
         * as Builder.
         */
        public T setAuthToken(String authToken) {
            this.authToken = authToken;
            return (T) this;
        }

        public T setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
            return (T) this;
        }

        public T setUploadPart(int partIndex) {
            this.upload_part = partIndex;
            return (T) this;
        }

        public T setChildPArtMinIndex(int minPartIndex) {
            this.childPartMin = minPartIndex;
            return (T) this;
        }

        public T setChildPartMaxIndex(int maxPartIndex) {
            this.childPartMax = maxPartIndex;
            return (T) this;
        }

    }

    /**
     * Copy of a task's connection fields; the identifying fields are final, while the tokens and
     * part index can be changed afterwards.
     */
    public static class UploadInfo {
        public final int id;
        public final int groupId;
        public final String serverId;
        public String authToken;
        public String uploadToken;
        public int partIndex;

        public UploadInfo(int id, int groupId, String serverId, String authToken, String uploadToken, int uploadPart) {
            this.id = id;
            this.groupId = groupId;
            this.serverId = serverId;
            this.authToken = authToken;
            this.uploadToken = uploadToken;
            this.partIndex = uploadPart;
        }

        public boolean hasWSInfo() {
            // True only when both tokens are non-null and non-empty; builder defaults leave both
            // empty, so a task built without setting them gives false.
            return (authToken != null && authToken.isEmpty() == false && uploadToken != null && uploadToken.isEmpty() == false);
        }
    }

    // builds the group task for a given part count, copying server info from the source task
    public  static  InstantGroupTask createGroupTask(TransferTask instantTask, int newPartCount){

        // Throws NullPointerException if the source task's name is null.
        String rawName=new String(instantTask.getName());
        String remoteName=rawName;
        // More than one part adds the count to the name through TransferHelper; otherwise any part
        // marker is removed.
        if(newPartCount>1){
            remoteName=TransferHelper.addPartCountToFilename(rawName,newPartCount);
        }else{
            remoteName=TransferHelper.getRawNameWithoutPart(rawName);
        }
        // Group id, access code, server, remote path and album are copied from the source, while
        // the creation time is the current time. Name and action are only set in the
        // instant-upload branch below.
        InstantGroupTask.Builder builder= new InstantGroupTask.Builder()
                .setGroupId(instantTask.getGroupId())
                .setCode(instantTask.getAccessCode())
                .setServerID(instantTask.serverID)
                .setRemoteFilePath(instantTask.remoteFilePath)
                .setAlbumId(instantTask.albumId)
                .setCreateTime(System.currentTimeMillis())
                .setUploadPart(newPartCount);

        if (instantTask instanceof InstantUploadTask) {
            // Every action except video drops the last extension, so "a.b.jpg" becomes "a.b". A
            // name with no dot stays unchanged.
            if (instantTask.getAction() != TransferTask.Action.VIDEO_INSTANT_UPLOAD) {
                int lastIndex = remoteName.lastIndexOf(".");
                if (lastIndex >= 0) {
                    //cut off the extension name
                    remoteName = remoteName.substring(0, lastIndex);
                }
            }
            //use new name for create worker
            builder.setName(remoteName);

            // The two burst actions map to the burst group action, video maps to the video group
            // action, and both timelapse actions map to the timelapse group action. Any other
            // instant action leaves the builder's action untouched.
            if(instantTask.getAction()!=TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD&&instantTask.getAction()!=TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD_DCIM){
                if(instantTask.getAction()==TransferTask.Action.VIDEO_INSTANT_UPLOAD){
                    builder.setAction(TransferTask.Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK);
                }else if(instantTask.getAction()==TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD||instantTask.getAction()==TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD_OFFLINE){
                    builder.setAction(TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK);
                }
            }else{
                builder.setAction(TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK);
            }
        }
        return builder.Build();
    }


    public UploadInfo extractUploadInfo() {
        // The task uid becomes the info id, and uploadPart becomes partIndex.
        return new UploadInfo(uid, groupId, serverID, authToken, uploadToken, uploadPart);
    }
}
