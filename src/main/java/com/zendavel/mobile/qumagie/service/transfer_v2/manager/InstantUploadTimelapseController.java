/*
 * Queues timelapse instant-upload files in the transfer database and runs them one at a time
 * through a single TimelapseInstantUploadTaskRunnable, whose results arrive back through update as
 * an Observer. addTask inserts each file as waiting (status 2), creates a group row and thumbnail
 * for the first file of a group, and tracks the group's queued bytes against a 150 MiB warning
 * threshold and a 300 MiB cap. checkControllerState starts the oldest waiting row whenever no
 * runnable is active. update writes the final status, clears mTaskRunnable and asks the manager to
 * check state again, which loops back into checkControllerState. Network changes and user commands
 * rewrite many rows at once through SQL fragments built from the status arrays.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendavel.mobile.qumagie.database.DBStringHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.CaptureGroupSizeInfo;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantGroupTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantUploadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.SpeedSummary;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskResult;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TimelapseInstantUploadTaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

/**
 * Holds at most one active runnable in mTaskRunnable. The bulk restart methods exclude that
 * runnable's row id from their updates, so the running task's final status is decided only by its
 * own result in update.
 */
public class InstantUploadTimelapseController extends UploadTaskManager.TaskController implements Observer {

    private final static String TAG = "InstantTimelapse-";
    /**
     * 150 MiB, which is 157,286,400 bytes. A queue total at or above this makes checkSizeInfo warn
     * the camera, and a total below it lets update and the session-acquired path send the recover
     * message.
     */
    public final static  long CACHE_NOTIFICATION_SIZE = 150 * 1024 * 1024L;
    /**
     * 300 MiB, which is 314,572,800 bytes. A queue total above this drops the oldest queued file
     * during continuous recording and otherwise forces the camera to stop.
     */
    public final static long CACHE_MAX_SIZE = 300 * 1024 * 1024L ;
    public final static long TOLERATE_SIZE_RANGE = 5 * 1000 * 1000L;
    public static final long NETWORK_CHECK_DELAY_MILLIS = 15 * 1000L;

    /**
     * The only in-flight runnable, or null when idle. checkControllerState replaces it only when
     * it is null or canceled, and update clears it only when the reporting observable is this same
     * object, so a late result from an older runnable cannot clear a newer one.
     */
    private TaskRunnable mTaskRunnable = null;

    /**
     * These are the per-file actions. Group rows use mGroupTaskAction instead, so the bulk status
     * updates over mAction never touch group rows.
     */
    private final int mAction[] = {TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD, TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD_OFFLINE};
    /**
     * Covers per-file and group rows together, and is used where removeAll and removeAllWithServer
     * delete both kinds.
     */
    private final int mAllChangeAction[] = {TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD, TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK, TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD_OFFLINE};
    /**
     * Only online per-file tasks may be dropped when the queue overflows. Offline tasks are never
     * picked by handleRemoveFirstTaskInQueue.
     */
    private final int mDeleteAbleAction[] = {TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD};
    private final int mGroupTaskAction[] = {TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK};

    /**
     * Status 2 is the waiting state: addTask, the retries and the network restart set it, and
     * checkControllerState picks rows from it.
     */
    private final int mStatusWaiting[] = {2};
    /**
     * Oldest first, so files upload in the order addTask stamped them.
     */
    private final String mExecutOrder = "create_time ASC";
    private final String mGroupTaskOrder = "create_time DESC";
    private final String mStopCondition = String.format("%s = %s", "status", 5);


    /**
     * Statuses 1 and 26 count as done, and update writes 26 on a successful upload.
     */
    private final int mCompleteStatus[] = {1, 26};
    /**
     * Matches rows whose status is neither 1 nor 26, using the same false flag that the exclusion
     * select below is built with.
     */
    private final String mUncompletedSelect = "status " + DBStringHelper.getInSelectString(mCompleteStatus, false);

    //queue check status
    private final int mQueueCheckStatus[] = {1, 26, 22, 3};

    //NETWORK STATUS
    private final int mNetworkRetryStatus[] = {1, 5, 26};
    /**
     * Despite the name, this excludes statuses 1, 5 and 26, so propagated errors never overwrite
     * finished or already stopped rows.
     */
    private final String mUncompletedExcludeStopSelect = "status " + DBStringHelper.getInSelectString(mNetworkRetryStatus, false);

    //Handler check
    private final int MSG_CONNECTION_CHECK_WIFI_ONLY = 0;
    private final int MSG_CHECK_MERGE_TASK = 1;

    /**
     * Bytes still queued for the current capture group. It grows in addTask, shrinks on each
     * successful upload and on each overflow removal, and is the value compared against the cache
     * thresholds.
     */
    private CaptureGroupSizeInfo currentSizeInfo;
    /**
     * Tracks the same group for the UI but only ever grows: the total grows in addTask and the
     * uploaded count grows on success, so removals made by the overflow logic do not shrink it.
     */
    private CaptureGroupSizeInfo displaySizeInfo;

    /**
     * Set when the network drops (type 1) or turns wifi-only while recording. It is cleared by the
     * next session-acquired result or by a group switch in addTask, and it gates the one-time
     * recover message.
     */
    private boolean networkChanged = false;



    /**
     * Returns true in every case, so the message counts as handled. The wifi-only check is skipped
     * during continuous recording, and otherwise a wifi-only restricted connection while recording
     * forces the camera to stop.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_CONNECTION_CHECK_WIFI_ONLY){
                logInternal("CONNECTION_WIFI_ONLY_CHECK triggerd!");
                if(isContinuousRecord()){
                    return true;
                }
                int connectionType = QCL_NetworkCheck.getConnectiveType(mContext);
                if(isWifiOnly(connectionType) && isTimelpaseRecording()){
                    handleForceCameraStop();
                }
            }
            return true;
        }
    };

    private void handleForceCameraStop() {}

    private boolean isContinuousRecord() {
        return false;
    }

    private boolean isTimelpaseRecording() {
        return false;
    }

    private void updateCameraUITaskStatus(CaptureGroupSizeInfo sizeInfo) {}
    private void sendItemDeleteDialogByStartConnectionType() {}
    private void sendNetworkUnstableMessageToCamera() {}
    private void sendNetworkRecoverMessageToCamera() {}
    private void sendDebugMessageToCamera(CaptureGroupSizeInfo sizeInfo) {}

    public InstantUploadTimelapseController(int controlType, Context context, UploadTaskManager.ControllerCallback callback) {
        super(controlType,context, callback);
    }

    @Override
    public void update(Observable o, Object arg) {
        logInternal("Update Call!");
        // Any argument that is not a TaskResult is ignored after logging.
        if (arg instanceof TaskResult) {
            TaskResult result = (TaskResult) arg;
            logInternal(String.format("Task:%d, fileName:%s ErrorCode:%d, Status:%d, CancelReason:%d", result.task.getUid(), result.task.getName(),result.errorCode, result.task.getStatus(), result.cancelReason));
            boolean needDataSetRefresh = false;
            boolean needToCheckNext = true;
            // Codes 3 to 6 are informational: 3 reports progress or a status, 4 is ignored, 5
            // means a session was acquired and 6 asks for a list refresh. They return early, so no
            // status is written and mTaskRunnable stays set.
            if(result.errorCode == 3){
                if(result.data instanceof SpeedSummary){
                    SpeedSummary speedSummary = (SpeedSummary) result.data;
                    notifyTaskProgressChange(result.task.getUid(),speedSummary.transferredFileSize,speedSummary.totalFileSize,speedSummary.averageSpeed);
                }else{
                    notifyTaskStatusChange(result.task.getUid(),result.task.getStatus());
                }
                return;
            }else if(result.errorCode == 4){
                return;
            }else if(result.errorCode == 5){
                logInternal("id : " + result.task.getUid() + " SESSION_ACQUIRE_SUCCESS!");
                if(networkChanged){
                    networkChanged = false;
                    // The recover message goes out once per network change and only below the 150
                    // MiB threshold: 100 MiB queued sends it, 200 MiB does not.
                    if(currentSizeInfo != null && currentSizeInfo.getTotalFileSize() < CACHE_NOTIFICATION_SIZE){
                        sendNetworkRecoverMessageToCamera();
                    }
                }
                return;
            }else if(result.errorCode == 6){
                notifyDataSetChange();
                return;
            }
            TransferTask task =  result.task;
            // The remaining codes are terminal results. Each branch sets the in-memory status, and
            // the common tail below writes it to the database.
            switch (result.errorCode){
                // These codes put the task back to waiting and refresh the list, so it will be
                // picked again.
                case 1024:
                case 1028:
                case 1030:
                    task.setStatus(2);
                    needDataSetRefresh = true;
                    break;
                case 1025:
                case 1035:
                    task.setStatus(6);
                    break;
                case 1039:
                case 1036:
                    handleForceCameraStop();
                    break;
                // Besides this task, every uncompleted row of the same server that is not 1, 5 or
                // 26 also becomes 8.
                case 1026:
                    //stop and propagation
                    task.setStatus(8);
                    handleErrorPropagation(8,task.getServerID());
                    break;
                // The row is deleted outright rather than kept with the new status.
                case 1037:{
                    task.setStatus(15);
                    useDatabase().delete(task.getUid());
                }
                break;
                // Unlike the server-scoped cases, this applies status 16 to every uncompleted row
                // of both per-file actions, whatever the server.
                case 1027:{
                    task.setStatus(16);
                    handleErrorPropagation(16);
                }
                break;
                case 1029:{
                    task.setStatus(12);
                    handleErrorPropagation(12,task.getServerID());
                }
                break;
                case 1034:
                    task.setStatus(10);
                    handleErrorPropagation(10);
                    break;
                // Cancellations are sorted by reason, and reasons not listed below end as status 5
                // (stopped).
                case 2:{
                    switch (result.cancelReason){
                        // Reason 5 is the one processDeleteAllUncompletedTask cancels with. The
                        // rows are deleted there, so nothing is written here and no next task is
                        // picked.
                        case 5:
                            //no need to update list or next pick
                            mTaskRunnable = null;
                            return;
                        // Reason 2 comes from the network-loss stop and reason 6 from service
                        // destroy. Skipping the next check keeps the just-canceled task from being
                        // restarted at once.
                        case 2:
                        case 3:
                        case 6:
                            //RESET STATUS TO WAITING ONLY!!
                            task.setStatus(2);
                            needToCheckNext = false;
                            break;
                        default:
                            task.setStatus(5);
                            break;
                    }

                    break;
                }
                // Byte accounting only applies when the file belongs to the current group. For
                // example, with 160 MiB queued, a 12 MiB success leaves 148 MiB, which is below
                // 150 MiB, so the recover message is sent.
                case 0:{
                    logInternal(new StringBuilder("currentSizeInfo != null").append(currentSizeInfo != null).toString());
                    if(currentSizeInfo != null){
                        logInternal("upload success, upodate finish size :" + task.getLocalFileLength());
                        if(currentSizeInfo.getGroupId() == task.getGroupId()){
                            currentSizeInfo.decreaseTotalFileSize(task.getLocalFileLength());
                            displaySizeInfo.increaseUploadedFileSize(task.getLocalFileLength());
                            sendDebugMessageToCamera(currentSizeInfo);
                            updateCameraUITaskStatus(displaySizeInfo);
                            if(currentSizeInfo.getTotalFileSize() < CACHE_NOTIFICATION_SIZE){
                                sendNetworkRecoverMessageToCamera();
                            }
                        }
                    }
                    // This cast relies on checkControllerState only creating runnables for
                    // InstantUploadTask rows.
                    InstantUploadTask instantUploadTask = (InstantUploadTask) result.task;
                    // Middle frames just become 26. The end-of-sequence frame also triggers the
                    // group merge check and a list refresh.
                    if(!instantUploadTask.isEndOfSequence()){
                        task.setStatus(26);
                        break;
                    }
                    notifyTaskGroupTaskMergeCheck();
                    task.setStatus(26);
                    needDataSetRefresh = true;
                    break;
                }
                default:
                    break;
            }
            useDatabase().updateStatus(task.getUid(),task.getStatus());
            if(needDataSetRefresh){
                notifyDataSetChange();
            }
            // Compared with the observable that sent the result, so a stale runnable's report
            // leaves the current one in place.
            if(mTaskRunnable == o){
                mTaskRunnable = null;
            }
            logInternal("reset runnable to null");
            // False only for the cancellations that reset the task to waiting.
            if(needToCheckNext) {
                logInternal("Notify parent manager Try next!!");
                notifyManagerCheckState();
            }
        }
    }

    @Override
    public void onNetworkChange(int type) {
        logInternal("onNetworkChange:"+type);
        switch (type){
            case 2:{
                retryAllUncompletedTask();
                break;
            }
            case 1:{
                stopAllUncompletedTask(2);
                networkChanged = true;
                break;
            }
            case 3:{
                if(isWifiOnly(type)){
                    if(isTimelpaseRecording()){
                        sendNetworkUnstableMessageToCamera();
                        networkChanged = true;
                    }
                }else{
                    retryAllUncompletedTask();
                }
                break;
            }

        }
    }

    @Override
    public void onServiceDestroy() {
        // Reason 6 makes update reset the running task to waiting without picking the next one.
        cancelRunningTaskCheck(6);
    }

    @Override
    public void onServiceStart() {

    }


    private void handleErrorPropagation(int newStatus, String serverID){
        // For example, server id S gives "server_id='S' AND status NOT IN(...)", so only that
        // server's unfinished, unstopped rows get newStatus.
        String ext = String.format("%s='%s' AND %s","server_id",serverID,mUncompletedExcludeStopSelect);
        useDatabase().updateStatusWithAction(mAction,newStatus,ext);
    }

    private void handleErrorPropagation(int newStatus){
        useDatabase().updateStatusWithAction(mAction,newStatus, mUncompletedExcludeStopSelect);
    }


    private boolean isWifiOnly(int connectionType){
        // True only for connection type 3 with the "wifi_only" preference set. The preference
        // defaults to false when absent.
        return connectionType == 3 && mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getBoolean("wifi_only", false);
    }

    @Override
    synchronized public void checkControllerState() {
        if (mTaskRunnable == null ||mTaskRunnable.isCanceled()) {
            // Takes the single oldest waiting row across both per-file actions. When none is found
            // the controller stays idle until another addTask or retry calls back in.
            TransferTask task = useDatabase().queryTask(mAction, mStatusWaiting, true, mExecutOrder);
            if (task == null) {
                return;
            }
            logInternal("next task :" + task.getUid() );
            if(task instanceof InstantUploadTask){
                logInternal("create instant busrt photo upload task runnable :" + task.getUid() );
                mTaskRunnable = new TimelapseInstantUploadTaskRunnable(mContext, task);
            }else{
                logInternal("WTF - why i am in this case");
                return;
            }
            // The observer is registered before submission, so no result from the runnable is
            // published with nobody listening.
            mTaskRunnable.addObserver(InstantUploadTimelapseController.this);
            logInternal("checkControllerState(), - create newTask:" + mTaskRunnable);
            submitTaskToManager(mTaskRunnable);
        }else{
            logInternal("checkControllerState(), current task processing");
        }
    }

    @Override
    public void addTask(TransferTask task) {

        // Only the two per-file timelapse actions are accepted. Anything else is logged and
        // dropped without touching the database.
        if(task.getAction() != TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD && task.getAction() != TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD_OFFLINE){
            logInternal("Wrong Task Action Type!!  action:" + task.getAction());
            return;
        }else if(useDatabase().instantUpload().isGroupDeletedByError(task.getGroupId())){
            logInternal("Group " + task.getGroupId() + " is deleted, drop Task " + task.getName());
            deletePhysicalFile(task);
            return;
        }
        //calculate group size and check limitation
        long addSize = task.getLocalFileLength();
        // The counters are created on the first file the controller sees.
        if(currentSizeInfo == null){
            //for queue size
            currentSizeInfo = new CaptureGroupSizeInfo(mContext,task.getGroupId());
            //FOR UI DISPLAY
            displaySizeInfo= new CaptureGroupSizeInfo(mContext,task.getGroupId());
        }
        // A new group restarts both counters and clears networkChanged, so the totals and the
        // recover message always refer to one group.
        if(currentSizeInfo.getGroupId() != task.getGroupId()){
            //for queue size
            networkChanged = false;
            currentSizeInfo = new CaptureGroupSizeInfo(mContext,task.getGroupId());
            //FOR UI DISPLAY
            displaySizeInfo= new CaptureGroupSizeInfo(mContext,task.getGroupId());
        }
        //for queue size
        currentSizeInfo.increaseTotalFileSize(addSize);
        //FOR UI DISPLAY
        displaySizeInfo.increaseTotalFileSize(addSize);

        sendDebugMessageToCamera(currentSizeInfo);
        updateCameraUITaskStatus(displaySizeInfo);

        // The first file of a group creates the group row, so the list is refreshed to show it.
        if(!confirmGroupTaskExist(task)){
            notifyDataSetChange();
        }

        // The create time set here is what create_time ASC orders execution by.
        task.setCreateTime(System.currentTimeMillis());
        task.setStatus(2);
        useDatabase().insert(task);

        // Offline tasks still add to the counters but never trigger the size check.
        if(task.getAction() == TransferTask.Action.TIMELAPSE_INSTANT_UPLOAD){
            //SINGLE TASK CHECK QUEUE  SIZE
            checkSizeInfo(currentSizeInfo);
        }

        InstantUploadTask instantUploadTask = (InstantUploadTask) task;
        //show dialog at end of capture when queued files were deleted
        if(instantUploadTask.isEndOfSequence() && currentSizeInfo.isFileDeleted){
            sendItemDeleteDialogByStartConnectionType();
        }
        notifyManagerCheckState();
    }


    /**
     * Below 150 MiB nothing happens; from 150 to 300 MiB inclusive the camera is warned; above 300
     * MiB the oldest file is dropped (continuous recording) or the camera is stopped. For example,
     * 310 MiB during continuous recording drops one file per added file while the total stays
     * above the cap.
     */
    private void checkSizeInfo(CaptureGroupSizeInfo info){
        if(info != null){
            long totalSize = info.getTotalFileSize();
            if(totalSize >= CACHE_NOTIFICATION_SIZE && totalSize <= CACHE_MAX_SIZE){
                logInternal("Group task " + info.getGroupId() + " reach size error zone, send error message ! size:" + totalSize);
                //send network error to prevent capture
                sendNetworkUnstableMessageToCamera();
            }else if(totalSize > CACHE_MAX_SIZE){
                if(isContinuousRecord()){
                    handleRemoveFirstTaskInQueue();
                    return;
                }
                logInternal("Normal recoding, Queue size exceed limitation 6, prepare to stop camera and clear all task");
                //STOP COMMAND
                handleForceCameraStop();
            }
        }
    }

    /**
     * Returns false when no group row existed and one was just created. The row id returned by
     * insert keys the cached thumbnail name.
     */
    private boolean confirmGroupTaskExist(TransferTask task){
        boolean isGroupTaskExist = true;

        long groupCount = useDatabase().getCount(mGroupTaskAction,null,false,task.getGroupId());
        if(groupCount <= 0){
            isGroupTaskExist = false;
            InstantGroupTask groupTask = InstantGroupTask.createGroupTask(task, 1);
            long groupId = useDatabase().insert(groupTask);
            //create group task cache name
            FileInputStream fis = null;
            try {
                // The thumbnail is decoded from the group's first file. Any failure is only
                // logged, and the group row stays inserted even without a thumbnail.
                ExtraThumbnailHelper.checkCacheFolder(mContext);
                // The stream is closed in finally. A failed decode leaves bm null, and the resulting
                // exception is caught below.
                fis = new FileInputStream(task.getLocalFilePath());
                Bitmap bm = BitmapFactory.decodeStream(fis);
                String cacheName = ExtraThumbnailHelper.getLocalCacheName(groupId,groupTask.getName());
                ExtraThumbnailHelper.saveCacheFile(mContext,cacheName,bm);
                bm.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(fis != null){
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isGroupTaskExist;
    }


    /**
     * Removes the oldest online per-file row from both the database and the disk. Its size counts
     * off the queue total only when it belongs to the current group, and markSomeFileDeleted arms
     * the end-of-sequence dialog in addTask.
     */
    private void handleRemoveFirstTaskInQueue(){
        final TransferTask task = useDatabase().queryTask(mDeleteAbleAction,mQueueCheckStatus,false,mExecutOrder);
        if(task != null){
            logInternal("Next executable task:" + task.getUid());
            //unDone task
            if(currentSizeInfo != null && currentSizeInfo.getGroupId() == task.getGroupId()){
                currentSizeInfo.decreaseTotalFileSize(task.getFileSize());
                //count delete file
                currentSizeInfo.extraDeleteCount = currentSizeInfo.extraDeleteCount + 1;
                currentSizeInfo.markSomeFileDeleted();
                sendDebugMessageToCamera(currentSizeInfo);
            }
            useDatabase().delete(task.getUid());
            deletePhysicalFile(task);
        }
    }

    /**
     * Deletes per-file rows not in 1, 26 or 22, then settles each unfinished group row. A group
     * whose partition range has at least one finished child and no unfinished ones becomes 26. Any
     * other group row is deleted and the group is marked deleted by error, which makes addTask
     * drop its later frames.
     */
    private void processDeleteAllUncompletedTask(){
        cancelRunningTaskCheck(5);
        int unDoneTask[] = {1, 26, 22};
        useDatabase().deleteTasks(mAction,unDoneTask,false);
        List<TransferTask> groupTaskList = useDatabase().queryList(mGroupTaskAction,mCompleteStatus,false,mExecutOrder);
        for(TransferTask task : groupTaskList){
            if(task instanceof InstantGroupTask){
                InstantGroupTask ig = (InstantGroupTask) task;
                String partSelect = DBStringHelper.getColumnValueInRange("partition_index",ig.getChildPartMin(),ig.getChildPartMax());
                long finishCount = useDatabase().getCount(mAction,mCompleteStatus,true,ig.getGroupId(),partSelect);
                long unFinishCount = useDatabase().getCount(mAction,mCompleteStatus,false,ig.getGroupId(),partSelect);
                if(finishCount > 0 && unFinishCount == 0){
                    ig.setStatus(26);
                    useDatabase().updateStatus(ig.getUid(),ig.getStatus());
                }else{
                    useDatabase().delete(ig.getUid());
                    useDatabase().instantUpload().markGroupDeletedByError(ig.getGroupId());
                }
            }
        }
        notifyDataSetChange();
    }

    private boolean isStatueIn(int status,int intArray[]){
    for(int i = 0; i < intArray.length;i++){
        int st = intArray[i];
        if(status == st){
            return true;
        }
    }
    return false;
    }


    @Override
    public void removeTask(int id) {
        final TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            //remove all tasks of the group
            useDatabase().deleteTasks(task.getGroupId());
            notifyDataSetChange();
        }else if(task.getAction() == TransferTask.Action.PHOTO_INSTANT_UPLOAD){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getUid() == task.getUid()){
                mTaskRunnable.cancel(4);
            }
            useDatabase().delete(id);
            notifyDataSetChange();
        }
    }

    @Override
    public void startTask(int id) {
        final TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            // Locale.ROOT keeps the formatted group id in ASCII digits inside the SQL.
            String groupIdCheck = String.format(Locale.ROOT, "%s = %d","group_id",task.getGroupId());
            useDatabase().updateStatusWithAction(TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD,2,groupIdCheck);
            notifyDataSetChange();
        }else if(task.getAction() == TransferTask.Action.PHOTO_INSTANT_UPLOAD){
            //no single task state change should effect cells
            useDatabase().updateStatus(id,2);
            notifyTaskStatusChange(id,2);
            notifyManagerCheckState();
        }
    }


    @Override
    public void stopTask(int id) {
        final TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            useDatabase().deleteTasks(task.getGroupId());
            notifyDataSetChange();
        }else if(task.getAction() == TransferTask.Action.PHOTO_INSTANT_UPLOAD){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getUid() == task.getUid()){
                mTaskRunnable.cancel(1);
            }
            useDatabase().updateStatus(id,5);
            notifyTaskStatusChange(id,5);
        }
    }


    @Override
    public void retryTask(int id) {
        final TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            String groupIdCheck = String.format(Locale.ROOT, "%s = %d","group_id",task.getGroupId());
            useDatabase().updateStatusWithAction(TransferTask.Action.PHOTO_BURST_INSTANT_UPLOAD,2,groupIdCheck);
            notifyDataSetChange();
        }else if(task.getAction() == TransferTask.Action.PHOTO_INSTANT_UPLOAD){
            //no single task state change should effect cells
            useDatabase().updateStatus(id,2);
            notifyTaskStatusChange(id,2);
            notifyManagerCheckState();
        }
    }

    @Override
    public void changeNetworkPolicy(int policy, int id) {
        final TransferTask task = useDatabase().queryTask(id);
        if(task.getAction() == TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK){
            if(mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == task.getGroupId()){
                mTaskRunnable.cancel(4);
            }
            useDatabase().changeNetworkPolicy(mAction, policy, String.format(Locale.ROOT, "%s = %d","group_id",task.getGroupId()));
            notifyDataSetChange();
        }else if(task.getAction() == TransferTask.Action.PHOTO_INSTANT_UPLOAD){
            useDatabase().changeNetworkPolicy(id,policy);
        }
    }

    @Override
    public void startAllUncompletedTask() {
        String ext = null;
        if(mTaskRunnable!= null && mTaskRunnable.getTask() != null){
            //exclude current task from start
            ext = getExcludeIdSelectString(mUncompletedSelect,mTaskRunnable.getTask().getUid());
            useDatabase().updateStatusWithAction(mAction, 2, ext);
        }else{
            useDatabase().updateStatusWithAction(mAction, 2, mUncompletedSelect);
        }
        notifyDataSetChange();
        notifyManagerCheckState();
    }

    @Override
    public void changeUncompletedNetworkPolicy(int policy) {
        useDatabase().changeNetworkPolicy(mAction,policy,mUncompletedSelect);
        useDatabase().updateStatusWithAction(mAction, 2, mUncompletedSelect);
        notifyManagerCheckState();
    }

    @Override
    public void retryAllUncompletedTask() {
        String ext = null;
        if(mTaskRunnable!= null && mTaskRunnable.getTask() != null){
            //exclude current task from start
            ext = getExcludeIdSelectString(mUncompletedSelect,mTaskRunnable.getTask().getUid());
            useDatabase().updateStatusWithAction(mAction, 2, ext);
        }else{
            useDatabase().updateStatusWithAction(mAction, 2, mUncompletedSelect);
        }
        notifyManagerCheckState();
    }

    @Override
    public void stopAllUncompletedTask() {
        stopAllUncompletedTask(1);
    }

    /**
     * The runnable is canceled before the rows are updated, and its row is excluded, so its final
     * status comes from update. Reason 1 writes 5 (stopped) and reasons 2 and 3 write 2 (waiting);
     * any other reason changes no rows but still refreshes the list.
     */
    private void stopAllUncompletedTask(int stopReason){
        logInternal("stopAllUncompletedTask");
        cancelRunningTaskCheck(stopReason);
        String ext = null;
        if(mTaskRunnable!= null && mTaskRunnable.getTask() != null){
            //exclude current task from start
            ext = getExcludeIdSelectString(mUncompletedSelect,mTaskRunnable.getTask().getUid());
            logInternal("exclude string :" + ext);
        }
        switch (stopReason){
            case 1:{
                useDatabase().updateStatusWithAction(mAction, 5, ext != null ? ext : mUncompletedSelect);
            }
            break;
            case 2:
            case 3:
            {
                useDatabase().updateStatusWithAction(mAction, 2, ext != null ? ext : mUncompletedSelect);
            }
            break;
        }
        notifyDataSetChange();
    }


    @Override
    public void removeAll() {
        cancelRunningTaskCheck(4);
        logInternal("remove All, start delete uncompleted files!");
        List<TransferTask> unfinishedTask = useDatabase().queryList(mAction,mCompleteStatus,false,0,null);
        for (TransferTask task : unfinishedTask){
            deletePhysicalFile(task);
        }
        useDatabase().deleteTasks(mAllChangeAction);
        notifyDataSetChange();
    }

    @Override
    public void removeAllComplete() {
        useDatabase().deleteTasks(mAction,mCompleteStatus,true);
        notifyDataSetChange();
    }

    @Override
    public void removeAllInComplete() {

    }

    @Override
    public void removeAllWithServer(String serverId) {
        cancelRunningTaskCheck(4);
        useDatabase().deleteTasksWithServer(mAllChangeAction,mCompleteStatus,true,serverId);
        notifyDataSetChange();
    }

    /**
     * Only signals cancellation. mTaskRunnable is cleared later, when update receives the
     * runnable's result.
     */
    private void cancelRunningTaskCheck(int stopType){
        if(mTaskRunnable != null){
            mTaskRunnable.cancel(stopType);
        }
    }

    private void deletePhysicalFile(TransferTask removeMeTask){
        try {
            logInternal("Delete task Physical file:"+removeMeTask.getUid()+" path:"+ removeMeTask.getLocalFilePath());
            // forceDelete throws an IOException when the file is missing or cannot be removed. It
            // is caught and logged so that bulk deletes continue.
            FileUtils.forceDelete(new File(removeMeTask.getLocalFilePath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getExcludeIdSelectString(String orgSelect,int excludeID){
        // For example, select S with id 42 gives "S AND _id NOT IN(42)".
        String excludeSelect = String.format(Locale.ROOT, "NOT IN(%d)",excludeID);
        return String.format("%s AND %s %s",orgSelect,"_id",excludeSelect);
    }

    public void logInternal(String msg){
        Log.i(TAG, msg);
    }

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
        String targetSelect = TaskManager.mFailAndPauseSelect;
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null) {
            // The running row is left out, as in the other bulk retries, so its status is not
            // reset under it.
            targetSelect = getExcludeIdSelectString(targetSelect, mTaskRunnable.getTask().getUid());
        }
        useDatabase().updateStatusWithAction(mAction, 2, targetSelect);
        notifyManagerCheckState();
    }
}
