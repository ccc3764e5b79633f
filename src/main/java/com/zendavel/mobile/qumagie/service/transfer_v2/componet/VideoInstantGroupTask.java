/*
 * Groups the sequential upload parts of one video into a single instant-upload task whose status,
 * uid and file id are computed from those parts. A group is seeded from its first part, whose
 * fields it copies under a base file name, and later parts are appended with addTask in arrival
 * order. The overridden getters re-read the shared part list on every call, so they follow the
 * parts' current state.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoInstantGroupTask extends InstantUploadTask {
    /**
     * Parts in insertion order; getTaskList hands out this same list, so changes made through it
     * alter the computed values.
     */
    ArrayList<InstantUploadTask> taskList=new ArrayList<>();

    /**
     * Leaves the part list empty, so until addTask is called getUid and getFileId fall back to the
     * values given here and getStatus returns 1.
     */
    public VideoInstantGroupTask( int uid, String name, String serverID, int action, int status,
                                 String localPath, String remotePath, String albumId, String fileId, long fileSize,
                                 int networkPolicy, long createTime, long finishTime, int groudId, String code,
                                 String authToken, String uploadToken, int partitionIndex, boolean isEndOfSequence){
        super(  uid,  name,  serverID,  action,  status,
                localPath,  remotePath,  albumId,  fileId,  fileSize,
                networkPolicy,  createTime, finishTime,  groudId,  code,
                 authToken,  uploadToken,  partitionIndex,  isEndOfSequence,0, 0, "",false,null);
    }
    public VideoInstantGroupTask(InstantUploadTask firstSeq){
        this(firstSeq.getUid(),firstSeq.getName(), firstSeq.getServerID(),firstSeq.getAction(),firstSeq.getStatus(),
                firstSeq.getLocalFilePath(),firstSeq.getRemoteFilePath(),firstSeq.getAlbumId(), firstSeq.getFileId(), firstSeq.getFileSize(),
                firstSeq.getNetworkPolicy(),firstSeq.getCreateTime(),firstSeq.getFinishTime(),firstSeq.getGroupId(), firstSeq.getAccessCode(),
                firstSeq.getAuthToken(),firstSeq.getUploadToken(),firstSeq.getPartitionIndex(),firstSeq.isEndOfSequence());
        // Overrides the name copied from the part with its base file name, so the group is not
        // named after a single part.
        this.name= TransferHelper.getTaskBaseFileName(firstSeq.getName());
        taskList.add(firstSeq);

    }
    public void addTask(InstantUploadTask task){
        taskList.add(task);
    }
    public ArrayList<InstantUploadTask> getTaskList(){
        return this.taskList;
    }

    // Scans the parts until the first unfinished or failed one; any other status seen before that makes the group status 6.
    @Override
    public int getStatus() {
        boolean isAllKnown=true;
        boolean isAnyError=false;
        boolean isAllFinished=true;
        Iterator<InstantUploadTask> iterator=taskList.iterator();
        scan:
        while (iterator.hasNext()) {
            // For example, [1, 9, 2] gives 6, [1, 26] gives 22, and [1, 2, 9] stops at 2 and gives
            // 3.
            switch (iterator.next().getStatus()){
                case 1:
                    break;
                case 0:
                case 2:
                case 3:
                    isAllFinished=false;
                    break scan;
                case 22:
                case 26:
                    isAllFinished=false;
                    isAnyError=true;
                    break scan;
                default:
                    isAllKnown=false;
                    break;
            }
        }
        if(!isAllKnown)
            return 6;
        if(isAnyError)
            return 22;
        return isAllFinished?1:3;
    }
    @Override
    public int getUid() {
        // Keeps the smallest part uid; for parts 7, 4 and 9 this gives 4.
        int uid=Integer.MAX_VALUE;
        for (TransferTask task:taskList
        ) {
            if(task.getUid()<uid)
                uid=task.getUid();
        }
        return (uid!=Integer.MAX_VALUE)?uid:super.getUid();
    }

    @Override
    public String getFileId() {
        if(taskList!=null && taskList.size()>0)
            return  taskList.get(taskList.size()-1).getFileId();
        return super.getFileId();
    }
}
