/*
 * Queues instant photo-burst uploads in the shared task database and runs them one at a time.
 * addTask checks the task, adds its bytes to the current capture group's running total, makes sure
 * the group has a group-task row with a cached thumbnail, stores the task with status 2 and asks
 * the manager to check state. checkControllerState then picks the oldest burst task in status 2,
 * wraps it in a PhotoInstantUploadTaskRunnable observed by this controller, and submits it. The
 * runnable reports back through update, which turns result codes into stored statuses, may spread
 * an error to other pending tasks and usually triggers the next pick. mTaskRunnable is the one
 * in-flight job that all these paths share; network changes and user commands pause, resume, retry
 * or delete tasks by rewriting statuses in bulk.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.database.DBStringHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.CaptureGroupSizeInfo;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantGroupTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantUploadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoInstantUploadTaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.SpeedSummary;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskResult;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

/**
 * Acts as the Observer of its own runnables, so result reports arrive through update on whatever
 * thread the runnable notifies from.
 */
public class InstantUploadPhotoController extends UploadTaskManager.TaskController implements Observer {
    private final static String TAG = "InstantUploadPhoto-";
    public static final long TOLERATE_SIZE_RANGE = 5 * 1000 * 1000;
    /**
     * Queued bytes of the current group at or above which checkSizeInfo sends the unstable-network
     * notice; totals that fall below it after an upload or session recovery send the recover
     * notice. 150 MiB is 157286400 bytes.
     */
    public static final long CACHE_NOTIFICATION_SIZE = 150 * 1024 * 1024;
    /**
     * Above this total (314572800 bytes), checkSizeInfo either trims the oldest deletable task or
     * stops the camera. The int product stays below Integer.MAX_VALUE, so nothing overflows before
     * widening to long.
     */
    public static final long CACHE_MAX_SIZE = 300 * 1024 * 1024;
    public static final long NETWORK_CHECK_DELAY_MILLIS = 15 * 1000;

    /**
     * Running byte total for the latest PHOTO_BURST_INSTANT_UPLOAD group. It is replaced when a
     * task from another group arrives and set to null when a DCIM-action task is added. It shrinks
     * on each successful upload or queue trim within the same group.
     */
    private CaptureGroupSizeInfo currentSizeInfo;
    /**
     * The single submitted job. While it is non-null and not canceled, checkControllerState starts
     * nothing else. It is cleared when its own runnable reports a final result, or on cancel
     * reason 5.
     */
    private TaskRunnable mTaskRunnable = null;

    /**
     * Every action this controller owns. It is used for bulk status rewrites, error propagation
     * and counting the members of a group.
     */
    private final int[] mAction = new int[]{TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD, TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD_DCIM, TransferTask.Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK, TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK, TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK};
    /**
     * Only these actions are picked for execution by checkControllerState and accepted by addTask.
     */
    private final int[] mBurstAction = new int[]{TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD, TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD_DCIM};
    private final int[] mAllChangeAction = new int[]{TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD, TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD_DCIM, TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK};
    /**
     * Only tasks of this action are trimmed from the queue or purged together with their local
     * files.
     */
    private final int[] mDeleteAbleAction = new int[]{TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD};
    private final int[] mGroupTaskAction = new int[]{TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK};

    /**
     * Status given to added, resumed and retried tasks; checkControllerState only picks tasks in
     * this status.
     */
    private final int[] mStatusWaiting = new int[]{2};
    /**
     * Statuses counted as complete; a successful upload sets 1. With the false flag it selects
     * every still-pending task instead.
     */
    private final int[] mCompleteStatus = new int[]{1, 26};
    private final int[] mFinishCheckStatus = new int[]{22, 26};
    /**
     * Passed with the false flag, so the queue trim removes the oldest deletable task whose status
     * is outside these four.
     */
    private final int[] mQueueCheckStatus = new int[]{1, 26, 22, 3};
    /**
     * Also includes 5, which stopTask and a user stop store, so propagated errors skip both
     * completed and stopped tasks.
     */
    private final int[] mNetworkRetryStatus = new int[]{1, 5, 26};

    private final int MSG_CONNECTION_CHECK_WIFI_ONLY = 0;
    private final int MSG_CHECK_MERGE_TASK = 1;
    /**
     * Set on a network drop (type 1) or in the Wi-Fi-only burst case. The next session-acquired
     * report clears it and may send the recover notice. Starting a new capture group also resets
     * it.
     */
    private boolean networkChanged = false;

    /**
     * Oldest first: the next task to run, the task to trim and the tasks to purge are all taken in
     * creation order.
     */
    private final String mExecutOrder = "create_time ASC";
    private final String mGroupTaskOrder = "create_time DESC";

    private final String mStopCondition = String.format("%s = %s", "status", 5);
    /**
     * Selects tasks whose status is outside mCompleteStatus; it is the base condition for bulk
     * resume, retry and stop.
     */
    private final String mUncompletedSelect = String.format("%s %s", "status", DBStringHelper.getInSelectString(mCompleteStatus,false));
    /**
     * Like mUncompletedSelect but also leaves status 5 rows alone; used only when spreading an
     * error.
     */
    private final String mUncompletedExcludeStopSelect = String.format("%s %s", "status", DBStringHelper.getInSelectString(mNetworkRetryStatus,false));

    public InstantUploadPhotoController(int managerType, Context cxt, UploadTaskManager.ControllerCallback callback) {
        super(managerType, cxt, callback);
    }

    /**
     * Codes 3 to 6 are interim reports and return early, without writing a status or freeing the
     * slot. Any other code picks a status, persists it, frees mTaskRunnable if this observable is
     * the current job, and normally calls notifyManagerCheckState so the next queued task starts.
     */
    @Override
    public void update(Observable observable, Object data) {
        logInternal("Update Call!");
        // Reports without a TaskResult are ignored.
        if(!(data instanceof TaskResult))
            return;

        TaskResult result = (TaskResult)data;
        logInternal(String.format("Task:%d, fileName:%s ErrorCode:%d, Status:%d, CancelReason:%d", result.task.getUid(),result.task.getName(), result.errorCode,result.task.getStatus(), result.cancelReason));
        // Code 3 carries progress: a SpeedSummary gives transferred bytes, total bytes and speed
        // for the UI, and any other payload is forwarded as a plain status change.
        if (result.errorCode == 3) {
            if(result.data instanceof SpeedSummary) {
                SpeedSummary summary = (SpeedSummary)result.data;
                notifyTaskProgressChange(result.task.getUid(),((SpeedSummary) result.data).transferredFileSize, summary.totalFileSize,summary.averageSpeed);
            }else{
                notifyTaskStatusChange(result.task.getUid(),result.task.getStatus());
            }
            return;
        } else if (result.errorCode == 4) {
            return;
        } else if (result.errorCode == 5) {
            // The flag is cleared so the recover notice fires at most once per network change, and
            // it is sent only while the group's queued bytes are under CACHE_NOTIFICATION_SIZE.
            logInternal("id : " + result.task.getUid() + " SESSION_ACQUIRE_SUCCESS!");
            if(networkChanged) {
                networkChanged = false;
                if(currentSizeInfo != null && currentSizeInfo.getTotalFileSize() < CACHE_NOTIFICATION_SIZE){
                    sendNetworkRecoverMessageToCamera();
                }
            }
            return;
        }else if(result.errorCode == 6){
            notifyDataSetChange();
            return;
        }
        // When false, the task is requeued without triggering an immediate new pick.
        boolean callManagerCheck = true;
        boolean needNotifyUIUpdate = false;
        TransferTask task = result.task;
        switch (result.errorCode) {
            case 0: // upload success
                logInternal("currentSizeInfo != null? " + (currentSizeInfo != null));
                // Only normal burst-action uploads of the tracked group shrink the total. For
                // example, 160 MiB queued minus a 12 MiB file leaves 148 MiB, which is under 150
                // MiB, so the recover notice is sent.
                if(currentSizeInfo != null && task.getAction() == TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD){
                    logInternal("upload success, update finish size :" + task.getLocalFileLength());
                    if(currentSizeInfo.getGroupId() == task.getGroupId()) {
                        currentSizeInfo.decreaseTotalFileSize(task.getLocalFileLength());
                        sendDebugMessageToCamera(currentSizeInfo);
                        if(currentSizeInfo.getTotalFileSize() < CACHE_NOTIFICATION_SIZE)
                            sendNetworkRecoverMessageToCamera();
                    }
                }
                if (result.task instanceof InstantUploadTask) {
                    InstantUploadTask uploadTask = (InstantUploadTask) result.task;
                    Log.d(TAG, "[update] is end of sequence? " + uploadTask.isEndOfSequence());
                    // Both branches store 1. Only the last part of a sequence also bumps the
                    // shared display counter and refreshes the list.
                    if (!uploadTask.isEndOfSequence()) {
                        task.setStatus(1);
                    } else {
                        task.setStatus(1);
                        CommonResource.increaseUploadDisplayCompleteCount();
                        needNotifyUIUpdate = true;
                    }
                }
                break;
            case 2:
                // Cancel reasons 2, 3 and 6 requeue the task as 2 and skip the next check. Reason
                // 5 returns before any database write. Any other reason stores 5. Reason 2 comes
                // from a network drop, 6 from service destroy, and 5 from the uncompleted purge.
                if (result.cancelReason == 2 || result.cancelReason == 3) {
                    task.setStatus(2);
                    callManagerCheck = false;
                } else if (result.cancelReason == 5) {
                    // The purge deletes these rows itself, so only the slot is freed here.
                    mTaskRunnable = null;
                    return;
                } else if(result.cancelReason != 6){
                    task.setStatus(5);
                } else {
                    task.setStatus(2);
                    callManagerCheck = false;
                }
                break;
            case 1024:
            case 1028:
            case 1030:
                task.setStatus(2);
                needNotifyUIUpdate = true;
                break;
            case 1025:
            case 1035:
                task.setStatus(6);
                break;
            case 1026:
                task.setStatus(8);
                // Server-bound failures copy the status to every pending, non-stopped task of the
                // same server. Codes 1027 and 1034 copy it to all such tasks regardless of server.
                handleErrorPropagation(8, task.getServerID());
                break;
            case 1027:
                task.setStatus(16);
                handleErrorPropagation(16);
                break;
            case 1029:
                task.setStatus(12);
                handleErrorPropagation(12, task.getServerID());
                break;
            case 1034:
                task.setStatus(10);
                handleErrorPropagation(10);
                break;
            case 1036:
            case 1039:
                // The status is not changed here, so the write below stores the task's existing
                // status again.
                handleForceCameraStop();
                break;
            case 1037:
                task.setStatus(15);
                // The row is deleted here; the status write that follows targets the same uid.
                useDatabase().delete(task.getUid());
                break;
        }

        // Codes not listed in the switch leave the status the task arrived with.
        useDatabase().updateStatus(task.getUid(), task.getStatus());
        if (needNotifyUIUpdate)
            notifyDataSetChange();

        // The slot is cleared only when this report comes from the current runnable, so a late
        // report from an older, canceled runnable cannot drop a newer job.
        if (mTaskRunnable == observable) {
            mTaskRunnable = null;
        }
        logInternal("reset runnable to null");
        if (callManagerCheck) {
            logInternal("Notify parent manager Try next!!");
            notifyManagerCheckState();

        }
    }

    /**
     * Type 1 pauses everything with reason 2, which requeues tasks as 2, and sets networkChanged.
     * Type 2 retries uncompleted tasks and triggers a check. Type 3 retries unless the wifi_only
     * preference is on.
     */
    @Override
    public void onNetworkChange(int type) {
        logInternal("onNetworkChange:" + type);
        switch (type) {
            case 1:
                stopAllUncompletedTask(2);
                networkChanged = true;
                break;
            case 2:
                retryAllUncompletedTask();
                break;
            case 3:
                if (isWifiOnly(type)) {
                    if(isPhotoBusrting()){
                        sendNetworkUnstableMessageToCamera();
                        networkChanged = true;
                    }
                } else {
                    retryAllUncompletedTask();
                }
                break;
        }
    }

    /**
     * Builds the condition server_id='id' AND status outside 1, 5, 26, then sets newStatus on
     * every matching task of this controller's actions.
     */
    private void handleErrorPropagation(int newStatus, String serverId) {
        String condition = String.format("%s='%s' AND %s", "server_id", serverId, mUncompletedExcludeStopSelect);
        useDatabase().updateStatusWithAction(mAction, newStatus, condition);
    }

    private void handleErrorPropagation(int newStatus) {
        useDatabase().updateStatusWithAction(mAction, newStatus, mUncompletedExcludeStopSelect);
    }


    /**
     * Reads wifi_only from the qumagie_preferences store, defaulting to false, and only for type
     * 3; every other type returns false.
     */
    private boolean isWifiOnly(int type) {
        if (type == 3) {
            return mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getBoolean("wifi_only", false);
        }
        return false;
    }

    private boolean isPhotoBusrting(){
        return false;
    }

    /**
     * Synchronized so two concurrent checks cannot both see an empty slot and start two jobs. The
     * observer is attached before submission, and the sequence total is filled in before the
     * manager runs the task.
     */
    @Override
    public synchronized void checkControllerState() {
        // A canceled runnable still held here does not block a new pick.
        if (mTaskRunnable != null && !mTaskRunnable.isCanceled()) {
            logInternal("checkControllerState(), current task processing");
        } else {
            //query task from database
            TransferTask currentQualifyTask = useDatabase().queryTask(mBurstAction, mStatusWaiting, true, mExecutOrder);

            if (currentQualifyTask == null) {
                logInternal("[checkControllerState] task null");
                return;
            }
            logInternal("next task :" + currentQualifyTask.getUid());
            if (currentQualifyTask instanceof InstantUploadTask) {
                logInternal("create instant burst photo upload task runnable :" + currentQualifyTask.getUid());
                mTaskRunnable = new PhotoInstantUploadTaskRunnable(mContext, currentQualifyTask);
                mTaskRunnable.addObserver(this);
                logInternal("checkControllerState(), - create newTask:" + mTaskRunnable);

                setInstantTaskCount(mTaskRunnable.getTask());
                //apply target task thread to callback
                submitTaskToManager(mTaskRunnable);
            }else{
                logInternal("WTF - why i am in this case");
            }
        }
    }

    /**
     * Called when the end-of-sequence part is added after an earlier part of the same group is
     * already running. It sets the running task's total to that part's partitionIndex minus 1; for
     * example, an end part with index 11 gives 10. It does nothing when no job runs or the group
     * differs.
     */
    private void setFirstInstantTaskCount(TransferTask task) {
        if (mTaskRunnable == null) {
            return;
        }
        if (mTaskRunnable.getTask() instanceof InstantUploadTask && mTaskRunnable.getTask().getGroupId() == task.getGroupId()) {
            ((InstantUploadTask) mTaskRunnable.getTask()).setAllInstantUploadTask(((InstantUploadTask) task).getPartitionIndex() - 1);
        }
    }


    /**
     * Scans the group's tasks oldest first for the end-of-sequence marker and uses its partition
     * index minus 1 as the total. If the marker has not been added yet, the total stays 0 and
     * setFirstInstantTaskCount fills it in later. The cast relies on checkControllerState passing
     * only InstantUploadTask.
     */
    private void setInstantTaskCount(TransferTask task) {
        ArrayList<TransferTask> relativeTask = useDatabase().queryList(mAction, task.getGroupId(), mExecutOrder);
        if(relativeTask == null || relativeTask.size() == 0){
            ((InstantUploadTask)task).setAllInstantUploadTask(0);
            return;
        }

        int allTaskCount = 0;
        for (TransferTask taskItem : relativeTask) {
            if (taskItem instanceof InstantUploadTask) {
                if(((InstantUploadTask) taskItem).isEndOfSequence()){
                    allTaskCount = ((InstantUploadTask) taskItem).getPartitionIndex() - 1;
                    break;
                }
            }
        }
        ((InstantUploadTask)task).setAllInstantUploadTask(allTaskCount);
    }

    /**
     * Accepts only burst actions carried by an InstantUploadTask. Parts of a group marked deleted
     * by error are dropped and their file removed. Size is counted before the insert, so
     * checkSizeInfo already sees the new file.
     */
    @Override
    public void addTask(TransferTask task) {
        if ((task.getAction() != TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD && task.getAction() != TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD_DCIM) || !(task instanceof InstantUploadTask)) {
            logInternal("Wrong Task Action Type!!  action:" + task.getAction());
            return;
        }

        if (useDatabase().instantUpload().isGroupDeletedByError(task.getGroupId())) {
            logInternal("Group " + task.getGroupId() + " is deleted, drop Task " + task.getName());
            deletePhysicalFile(task);
            return;
        }

        if (task.getAction() == TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD) {
            long fileSize = task.getLocalFileLength();
            // The first task, or a task from another group, starts a fresh total. Switching groups
            // also clears networkChanged so a flag from the old group does not fire for the new
            // one.
            if(currentSizeInfo == null){
                currentSizeInfo = new CaptureGroupSizeInfo(mContext,task.getGroupId());
            }
            if(currentSizeInfo.getGroupId() != task.getGroupId()) {
                networkChanged = false;
                currentSizeInfo = new CaptureGroupSizeInfo(mContext, task.getGroupId());
            }
            currentSizeInfo.increaseTotalFileSize(fileSize);
            sendDebugMessageToCamera(currentSizeInfo);
        }else{
            // DCIM-action tasks are not size-tracked, so the tracked group is dropped and
            // checkSizeInfo returns at once.
            currentSizeInfo = null;
            sendDebugMessageToCamera(null);
        }
        //at first task added to group, create group task to record upload status
        if(!confirmGroupTaskExist(task)){
            notifyDataSetChange();
        }

        // Creation time is the key that mExecutOrder sorts on, so it decides when this task runs.
        task.setCreateTime(System.currentTimeMillis());
        task.setStatus(2);
        useDatabase().insert(task);

        checkSizeInfo(currentSizeInfo);

        // On the final part, the deletion notice is shown if trimming removed files from this
        // group, and the total is back-filled on a part that is already running.
        if(((InstantUploadTask) task).isEndOfSequence()){
            if(currentSizeInfo != null && currentSizeInfo.isFileDeleted){
                sendItemDeleteDialogByStartConnectionType();
            }
            setFirstInstantTaskCount(task);
        }
        notifyManagerCheckState();
    }

    /**
     * Three bands. Below 157286400 bytes nothing happens. Up to 314572800 inclusive, the unstable
     * notice is sent. Above that, the queue is trimmed or the camera stopped; for example,
     * 320000000 bytes takes the last branch.
     */
    private void checkSizeInfo(CaptureGroupSizeInfo sizeInfo){
        if(sizeInfo == null)
            return;

        long totalSize = sizeInfo.getTotalFileSize();
        if(totalSize >= CACHE_NOTIFICATION_SIZE && totalSize <= CACHE_MAX_SIZE){
            sendNetworkUnstableMessageToCamera();
        }else if(totalSize > CACHE_MAX_SIZE){
            if(isContinuousRecord()) {
                handleRemoveFirstTaskInQueue();
            }else{
                logInternal("Normal recoding, Queue size exceed limitation "+ CACHE_MAX_SIZE / 50000000 +", prepare to stop camera and clear all task");
                handleForceCameraStop();
            }
        }
    }

    private void handleForceCameraStop() {
    }

    private boolean isContinuousRecord() {
        return false;
    }

    private void sendNetworkUnstableMessageToCamera(){

    }

    private void sendNetworkRecoverMessageToCamera() {

    }


    private void sendDebugMessageToCamera(CaptureGroupSizeInfo sizeInfo){

    }

    private void sendItemDeleteDialogByStartConnectionType(){

    }

    /**
     * Returns true if the group already has a group-task row. Otherwise it inserts one, caches a
     * thumbnail decoded from this task's full local file under a name built from the new row id,
     * and returns false so addTask refreshes the list. A failure while making the thumbnail is
     * printed and does not undo the insert.
     */
    private boolean confirmGroupTaskExist(TransferTask task){
        long groupCount = useDatabase().getCount(mGroupTaskAction,null,false,task.getGroupId());
        if(groupCount > 0){
            return true;
        }else{
            InstantGroupTask instantGroupTask = InstantGroupTask.createGroupTask(task, 1);
            long insertId = useDatabase().insert(instantGroupTask);

            try {
                ExtraThumbnailHelper.checkCacheFolder(mContext);
                FileInputStream in = new FileInputStream(task.getLocalFilePath());
                Bitmap bm;
                try {
                    bm = BitmapFactory.decodeStream(in);
                } finally {
                    // Closing in finally releases the stream even if decoding throws.
                    in.close();
                }
                String filename = ExtraThumbnailHelper.getLocalCacheName(insertId,instantGroupTask.getName());
                ExtraThumbnailHelper.saveCacheFile(mContext, filename, bm);
                bm.recycle();
            }catch(Exception e){
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Removes the oldest normal burst task outside 1, 26, 22 and 3, deleting both its row and its
     * file. If the task belongs to the tracked group, its size is subtracted and the group is
     * marked so the final part shows the deletion notice.
     */
    private void handleRemoveFirstTaskInQueue() {
        TransferTask task = useDatabase().queryTask(mDeleteAbleAction, mQueueCheckStatus, false, mExecutOrder);
        if (task != null) {
            logInternal("Next executable task:" + task.getUid());
            if (currentSizeInfo != null && currentSizeInfo.getGroupId() == task.getGroupId()) {
                currentSizeInfo.decreaseTotalFileSize(task.getFileSize());
                currentSizeInfo.extraDeleteCount += 1;
                currentSizeInfo.markSomeFileDeleted();
                sendDebugMessageToCamera(currentSizeInfo);
            }
            useDatabase().delete(task.getUid());
            deletePhysicalFile(task);
        }
    }

    private void processDeleteAllUncompletedTask() {
        // Reason 5 makes update free the slot without writing back a status for rows deleted here.
        cancelRunningTaskCheck(5);
        int[] removeUncompletedStatus = new int[]{1, 26, 22};
        ArrayList<TransferTask> deleteTask = useDatabase().queryList(mDeleteAbleAction,removeUncompletedStatus, false, mExecutOrder);
        for(TransferTask task : deleteTask){
            deletePhysicalFile(task);
        }
        useDatabase().deleteTasks(mDeleteAbleAction, removeUncompletedStatus, false);

        // Each group task outside mCompleteStatus is kept as 26 if its partition range has
        // completed children and no uncompleted ones. Otherwise it is deleted and its group marked
        // deleted by error, which makes addTask drop later parts of that group.
        ArrayList<TransferTask> groupTasks = useDatabase().queryList(mGroupTaskAction,mCompleteStatus,false,mExecutOrder);
        for(TransferTask mGroupTask : groupTasks){
            if(mGroupTask instanceof InstantGroupTask){
                InstantGroupTask groupTask = (InstantGroupTask)mGroupTask;
                // Restricts both counts to the partition indexes this group task covers, from its
                // child minimum to its maximum.
                String partitionConstraint = DBStringHelper.getColumnValueInRange("partition_index", groupTask.getChildPartMin(),groupTask.getChildPartMax());
                long checkComplete = useDatabase().getCount(mAction,mCompleteStatus,true,groupTask.getGroupId(),partitionConstraint);
                long checkUncomplete = useDatabase().getCount(mAction,mCompleteStatus,false,groupTask.getGroupId(),partitionConstraint);
                if(checkComplete > 0 && checkUncomplete == 0) {
                    groupTask.setStatus(26);
                    notifyTaskGroupTaskMergeCheck();
                    useDatabase().updateStatus(groupTask.getUid(), groupTask.getStatus());
                }else{
                    useDatabase().delete(groupTask.getUid());
                    useDatabase().instantUpload().markGroupDeletedByError(groupTask.getGroupId());
                }
            }
        }
        notifyDataSetChange();
    }

    /**
     * Linear membership test; returns false for an empty list.
     */
    private boolean isStatueIn(int srcStatus, int[] list){
        for (int status : list) {
            if (srcStatus == status)
                return true;
        }
        return false;
    }

    /**
     * Acts only on group-task ids. It cancels a running part of that group with reason 4, then
     * deletes every row of the group; local files are not removed here.
     */
    @Override
    public void removeTask(int id) {
        TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            useDatabase().deleteTasks(task.getGroupId());
            notifyDataSetChange();
        }
    }

    /**
     * For a group-task id, cancels the group's running part and requeues all of the group's normal
     * burst rows as 2, whatever their current status.
     */
    @Override
    public void startTask(int id) {
        TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            String condition = String.format(Locale.ROOT, "%s = %d", "group_id", task.getGroupId());
            useDatabase().updateStatusWithAction(TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD, 2, condition);
            notifyDataSetChange();
        }
    }

    /**
     * Works for any task id and stores 5 for its whole group through updateGroupStatus. An id with
     * no row is ignored, and the running job is not canceled.
     */
    @Override
    public void stopTask(int id) {
        TransferTask task = useDatabase().queryTask(id);
        if(task != null){
            int groupId = task.getGroupId();
            useDatabase().updateGroupStatus(groupId,5);
            notifyDataSetChange();
        }
    }

    /**
     * Follows the same steps as startTask.
     */
    @Override
    public void retryTask(int id) {
        TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            String condition = String.format(Locale.ROOT, "%s = %d", "group_id", task.getGroupId());
            useDatabase().updateStatusWithAction(TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD, 2, condition);
            notifyDataSetChange();
        }
    }

    /**
     * Applies the policy to every task of the group through group_id IN(id), after canceling any
     * running part of that group.
     */
    @Override
    public void changeNetworkPolicy(int networkPolicy, int id) {
        TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            useDatabase().changeNetworkPolicy(mAction, networkPolicy, getIncludeIdSelectString(task.getGroupId()));
            notifyDataSetChange();
        }
    }

    /**
     * Requeues all uncompleted tasks as 2 but excludes the running task's row, so its live status
     * is not overwritten; for example, running uid 42 appends AND _id NOT IN(42).
     */
    @Override
    public void startAllUncompletedTask() {
        String targetSelect;
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null) {
            targetSelect = getExcludeIdSelectString(mUncompletedSelect, mTaskRunnable.getTask().getUid());
        } else {
            targetSelect = mUncompletedSelect;
        }
        useDatabase().updateStatusWithAction(mAction, 2, targetSelect);
        notifyDataSetChange();
        notifyManagerCheckState();
    }

    @Override
    public void changeUncompletedNetworkPolicy(int networkPolicy) {
        String targetSelect = mUncompletedSelect;
        useDatabase().changeNetworkPolicy(mAction, networkPolicy, targetSelect);
        useDatabase().updateStatusWithAction(mAction, 2, targetSelect);
        notifyManagerCheckState();
    }

    @Override
    public void retryAllUncompletedTask() {
        String targetSelect;
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null) {
            targetSelect = getExcludeIdSelectString(mUncompletedSelect, mTaskRunnable.getTask().getUid());
        } else {
            targetSelect = mUncompletedSelect;
        }
        useDatabase().updateStatusWithAction(mAction, 2, targetSelect);
        notifyManagerCheckState();
    }

    @Override
    public void stopAllUncompletedTask() {
        stopAllUncompletedTask(1);
    }

    /**
     * Cancels the job with the given reason first, then rewrites the rest. Reason 1 stores 5,
     * reasons 2 and 3 store 2, and any other reason changes no rows. The running row is excluded
     * while the slot still holds it.
     */
    private void stopAllUncompletedTask(int cancelReason) {
        logInternal("stopAllUncompletedTask");
        cancelRunningTaskCheck(cancelReason);
        String targetSelect = null;
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null) {
            targetSelect = getExcludeIdSelectString(mUncompletedSelect, mTaskRunnable.getTask().getUid());
            logInternal("exclude string :" + targetSelect);
        }
        switch (cancelReason) {
            case 1:
                useDatabase().updateStatusWithAction(mAction, 5, (targetSelect != null) ? targetSelect : mUncompletedSelect);
                break;
            case 2:
            case 3:
                useDatabase().updateStatusWithAction(mAction, 2, (targetSelect != null) ? targetSelect : mUncompletedSelect);
                break;
        }
        notifyDataSetChange();
    }

    /**
     * Deletes local files only for tasks outside mCompleteStatus. It then deletes every row of
     * mAllChangeAction, including burst group rows; video and timelapse group rows stay.
     */
    @Override
    public void removeAll() {
        cancelRunningTaskCheck(4);
        logInternal("remove All, start delete uncompleted files!");
        ArrayList<TransferTask> deleteTask = useDatabase().queryList(mAction,mCompleteStatus, false,0,null);
        for(TransferTask task : deleteTask){
            deletePhysicalFile(task);
        }
        useDatabase().deleteTasks(mAllChangeAction);
        notifyDataSetChange();
    }

    @Override
    public void removeAllComplete() {
        // Deletes only rows in mCompleteStatus; their local files stay.
        useDatabase().deleteTasks(mAction,mCompleteStatus,true);
        notifyDataSetChange();
    }

    @Override
    public void removeAllInComplete() {
    }


    @Override
    public void removeAllWithServer(String serverID) {
        // Cancels the running job even if it belongs to another server, then deletes that server's
        // completed rows.
        cancelRunningTaskCheck(4);
        useDatabase().deleteTasksWithServer(mAllChangeAction,mCompleteStatus,true,serverID);
        notifyDataSetChange();
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceDestroy() {
        // Reason 6 makes update requeue the running task as 2 without starting another.
        cancelRunningTaskCheck(6);
    }

    private void cancelRunningTaskCheck(int reason) {
        if (mTaskRunnable != null) {
            mTaskRunnable.cancel(reason);
        }
    }

    private void updateCameraUITaskStatus(CaptureGroupSizeInfo sizeInfo){

    }

    /**
     * FileUtils.forceDelete throws when the file is missing or cannot be removed. The error is
     * printed and callers carry on with row deletion.
     */
    private void deletePhysicalFile(TransferTask task){
        try {
            logInternal("Delete task Physical file:" + task.getUid() + " path:" + task.getLocalFilePath());
            FileUtils.forceDelete(new File(task.getLocalFilePath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Locale.ROOT keeps the id in ASCII digits whatever the device locale, so the SQL stays valid.
     */
    private String getExcludeIdSelectString(String targetSelect, int excludeId){
        return String.format(Locale.ROOT, "%s AND %s NOT IN(%d)", targetSelect, "_id", excludeId);
    }

    /**
     * Builds group_id IN(id) so a policy change reaches every task of one group.
     */
    private String getIncludeIdSelectString(int incluedId){
        return String.format(Locale.ROOT, "%s IN(%d)", "group_id", incluedId);
    }

    public void logInternal(String message) {
        Log.i(TAG, message);
    }

    /**
     * Only the running task is touched, and only when its server matches; serverID must be
     * non-null. Queued rows keep their status.
     */
    @Override
    public void pauseAllServerRelatedTask(String serverID) {
        // Reason 7 pauses the running task, as UploadTaskController does for its own tasks.
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null && serverID.equals(mTaskRunnable.getTask().getServerID())) {
            mTaskRunnable.cancel(7);
        }
        notifyDataSetChange();
    }

    @Override
    public void retryFailAndPauseTask() {
        // Starts from the manager's shared fail-and-pause condition and, like the other bulk
        // retries, skips the running row before requeueing as 2 and triggering a check.
        String targetSelect = TaskManager.mFailAndPauseSelect;
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null) {
            targetSelect = getExcludeIdSelectString(targetSelect, mTaskRunnable.getTask().getUid());
        }
        useDatabase().updateStatusWithAction(mAction, 2, targetSelect);
        notifyManagerCheckState();
    }
}
