/*
 * Runs the video instant-upload queue one task at a time. addTask stores each video part as a
 * waiting row in the database, and checkControllerState takes the oldest waiting row and submits a
 * VideoInstantUploadTaskRunnableV2 for it. The runnable reports back through update, which maps
 * each final result code to a status, saves it, clears mTaskRunnable and asks the manager to check
 * state again, so the next task starts. mTaskRunnable is the shared state: while it is set no new
 * task starts, and bulk status changes leave its row out. Network changes and a delayed handler
 * message drive retry, stop and Wi-Fi-only checks, while currentSizeInfo sums the byte counts of
 * the group being captured.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.zendavel.mobile.qumagie.database.DBStringHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.CaptureGroupSizeInfo;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantGroupTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantUploadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.SpeedSummary;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskResult;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.VideoInstantUploadTaskRunnableV2;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

/**
 * Registers itself as Observer of each runnable it creates, so every progress and final result of
 * the running task arrives in update.
 */
public class InstantUploadVideoController extends UploadTaskManager.TaskController implements Observer {


    /**
     * Limit on the queue count used by checkTaskQueue: from 6 it calls handleForceCameraStop(1),
     * or during continuous recording it waits until 7 and then drops the oldest queued task.
     */
    public static final int QUEUE_MAX_SIZE = 6;
    /**
     * checkTaskQueue sends the network-unstable message only when the queue count is exactly 3
     * after an insert; after a success, a count below 3 sends the recover message.
     */
    public static final int QUEUE_ALARM_SIZE = 3;
    /**
     * Delay of the Wi-Fi-only check message scheduled when the network turns to type 3 during
     * recording: 15000 ms.
     */
    public static final long NETWORK_CHECK_DELAY_MILLIS = 15000;

    private static final String TAG = "InstantUploadVideo-";
    private TaskRunnable mTaskRunnable = null;
    private CaptureGroupSizeInfo currentSizeInfo;
    private final int[] mAction = {TransferTask.Action.VIDEO_INSTANT_UPLOAD};
    private final int[] mAllChangeAction = {TransferTask.Action.VIDEO_INSTANT_UPLOAD, TransferTask.Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK};
    /**
     * Status 2 is what addTask stores and what checkControllerState picks up; retry, start and
     * network-stop paths reset rows to it.
     */
    private final int[] mStatusWaiting = {2};
    private final int[] mGroupTaskAction = {TransferTask.Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK};
    /**
     * Turned into mUncompletedSelect with the flag false, and used with the flag true by
     * removeAllComplete and removeAllWithServer.
     */
    private final int[] mCompleteStatus = {1, 26};
    private final int[] mQueueCheckStatus = {1, 26, 22, 3};
    /**
     * Rows in these statuses are left alone by handleErrorPropagation, because
     * mUncompletedExcludeStopSelect is built from this list.
     */
    private final int[] mNetworkRetryStatus = {1, 5, 26};

    private final int MSG_CONNECTION_CHECK_WIFI_ONLY = 0;
    private final int MSG_CHECK_MERGE_TASK = 1;

    /**
     * Oldest first, so tasks upload in the order addTask stamped their create_time.
     */
    private final String mExecutOrder = "create_time ASC";
    private final String mGroupTaskOrder = "create_time DESC";
    /**
     * SQL fragment "status" plus the clause that getInSelectString builds from mCompleteStatus
     * with the flag false; every bulk status change here uses it.
     */
    private final String mUncompletedSelect = String.format("%s %s", "status", DBStringHelper.getInSelectString(mCompleteStatus, false));
    private final String mUncompletedExcludeStopSelect = String.format("%s %s", "status", DBStringHelper.getInSelectString(mNetworkRetryStatus, false));

    private QCL_EasyHandlerThread mPostThread = null;
    /**
     * Set when the network drops or turns unstable; cleared when a session is acquired again
     * (result code 5) or when a new group begins in addTask.
     */
    private boolean networkChanged = false;

    public InstantUploadVideoController(int action, Context context, UploadTaskManager.ControllerCallback callback) {
        super(action, context, callback);
        // mHandlerCallback is already set here, because Java runs field initializers before the
        // constructor body.
        mPostThread = new QCL_EasyHandlerThread("Instant Vide BackgroundThread", Thread.NORM_PRIORITY, 60000, mHandlerCallback);
    }

    @Override
    public void onServiceStart() {
    }


    @Override
    public void onServiceDestroy() {
        // Cancels the running runnable, if any, passing reason 6.
        cancelRunningTaskCheck(6);
    }

    @Override
    public void checkControllerState() {

        // Only one runnable runs at a time; update clears the field once a final result arrives.
        if (mTaskRunnable != null) {
            logInternal("checkControllerState(), current task processing");
        } else {
            //Pick up task by action and accepice status in database and create new process
            TransferTask nextTask = useDatabase().queryTask(mAction, mStatusWaiting, true, mExecutOrder);
            if (nextTask == null) {
                return;
            }
            logInternal("next task :" + nextTask.getUid());
            mTaskRunnable = new VideoInstantUploadTaskRunnableV2(mContext, nextTask);
            // The observer is added before the runnable is submitted, so results it sends once
            // started reach update.
            mTaskRunnable.addObserver(this);
            logInternal("checkControllerState(), - create newTask:" + mTaskRunnable);
            submitTaskToManager(mTaskRunnable);
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        // Results from other observables or with other data types are ignored.
        if ((observable instanceof VideoInstantUploadTaskRunnableV2) && (data instanceof TaskResult)) {
            InstantUploadTask instantUploadTask;
            boolean needNotifyManager = true;
            boolean needNotifyDataSetChanged = false;
            TaskResult result = (TaskResult) data;
            logInternal("id : " + result.task.getUid() + " result.errorCode : " + result.errorCode + " status : " + result.task.getStatus());
            // Code 3 is progress: with a SpeedSummary it forwards bytes and speed, otherwise only
            // the status; the runnable stays current and nothing is saved.
            if (result.errorCode == 3) {
                if (result.data instanceof SpeedSummary) {
                    SpeedSummary summary = (SpeedSummary) result.data;
                    notifyTaskProgressChange(result.task.getUid(), summary.transferredFileSize, summary.totalFileSize, summary.averageSpeed);
                } else {
                    notifyTaskStatusChange(result.task.getUid(), result.task.getStatus());
                }
                return;
            } else if (result.errorCode == 4) {
                // Code 4 is ignored and keeps the runnable current.
                return;
            } else if (result.errorCode == 5) {
                logInternal("id : " + result.task.getUid() + " SESSION_ACQUIRE_SUCCESS!");
                // The recover message is sent once after a network change, then the flag is
                // cleared.
                if (networkChanged) {
                    networkChanged = false;
                    sendNetworkRecoverMessageToCamera();
                }
                return;
            } else if (result.errorCode == 6) {
                // Code 6 is sent while the runnable goes on (a new group part was created), so it
                // only refreshes the list; the final result clears mTaskRunnable below.
                notifyDataSetChange();
            } else {
                // Every other code is a final result: after the switch the status is saved,
                // mTaskRunnable is cleared and, unless turned off, the manager is asked to start
                // the next task.
                instantUploadTask = (InstantUploadTask) result.task;
                switch (result.errorCode) {
                    case 0: {
                        logInternal("currentSizeInfo != null" + (currentSizeInfo != null));
                        // Uploaded bytes count only for the group currently tracked; a success
                        // from an earlier group leaves currentSizeInfo unchanged. Example: three
                        // parts of 100 MB added give a total of 300, and the first success raises
                        // uploaded to 100.
                        if (currentSizeInfo != null) {
                            //Upload Finish update size!
                            logInternal("upload success, upodate finish size :" + instantUploadTask.getLocalFileLength());
                            if (currentSizeInfo.getGroupId() == instantUploadTask.getGroupId()) {
                                currentSizeInfo.increaseUploadedFileSize(instantUploadTask.getLocalFileLength());
                                updateCameraUITaskStatus(currentSizeInfo);
                            }
                        }
                        // Example: after a success that leaves a queue count of 2 the camera gets
                        // the recover message; a count of 3 sends nothing.
                        if (useDatabase().getCount(mAction, mQueueCheckStatus, false) < QUEUE_ALARM_SIZE) {
                            sendNetworkRecoverMessageToCamera();
                        }
                        // Both branches set status 26; the last part of a sequence triggers the
                        // group merge check, any other part sends the pause state and refreshes
                        // the list.
                        if (instantUploadTask.isEndOfSequence()) {
                            instantUploadTask.setStatus(26);
                            notifyTaskGroupTaskMergeCheck();
                        } else {
                            instantUploadTask.setStatus(26);
                            notifyVideoPauseState();
                            needNotifyDataSetChanged = true;
                        }
                        break;
                    }
                    case 2: {
                        // Cancel reasons 2, 3 and 6 put the task back to status 2 without
                        // notifying the manager, so it is not restarted at once; reason 5 returns
                        // right after clearing the runnable, so no status is saved and the manager
                        // is not notified.
                        switch (result.cancelReason) {
                            case 2:
                            case 3:
                            case 6:
                                instantUploadTask.setStatus(2);
                                needNotifyManager = false;
                                break;
                            case 5:
                                mTaskRunnable = null;
                                return;
                            default:
                                instantUploadTask.setStatus(2);
                                break;
                        }
                        break;
                    }
                    case 1025:
                    case 1035: {
                        // Status 6 is set only on this task, with no propagation.
                        instantUploadTask.setStatus(6);
                        break;
                    }
                    case 1026: {
                        instantUploadTask.setStatus(8);
                        // The failure is copied to every uncompleted task of the same server,
                        // except those already in status 1, 5 or 26, so they are not retried one by
                        // one.
                        handleErrorPropagation(8, instantUploadTask.getServerID());
                        break;
                    }
                    case 1027: {
                        // Unlike 1026 and 1029 there is no server filter: every video upload row
                        // not in status 1, 5 or 26 gets status 16.
                        instantUploadTask.setStatus(16);
                        handleErrorPropagation(16);
                        break;
                    }
                    case 1028:
                    case 1030: {
                        // Status 5 is also what a user stop (stopAllUncompletedTask) writes.
                        instantUploadTask.setStatus(5);
                        needNotifyDataSetChanged = true;
                        break;
                    }
                    case 1029: {
                        instantUploadTask.setStatus(12);
                        handleErrorPropagation(12, instantUploadTask.getServerID());
                        break;
                    }
                    case 1034: {
                        // Like 1027, status 10 goes to matching rows on every server.
                        instantUploadTask.setStatus(10);
                        handleErrorPropagation(10);
                        break;
                    }
                    case 1036: {
                        // The status is not changed here, so the value the runnable left is saved
                        // as it is.
                        handleForceCameraStop(1036);
                        break;
                    }
                    case 1037: {
                        instantUploadTask.setStatus(15);
                        // The row is deleted first, so the updateStatus below addresses a uid that
                        // no longer exists.
                        useDatabase().delete(instantUploadTask.getUid());
                        break;
                    }
                    case 1039: {
                        handleForceCameraStop(1039);
                        break;
                    }
                    default: {
                        break;
                    }
                }


                useDatabase().updateStatus(instantUploadTask.getUid(), instantUploadTask.getStatus());
                if (needNotifyDataSetChanged) {
                    notifyDataSetChange();
                }
                mTaskRunnable = null;
                logInternal("reset runnable to null");
                // False only for cancel reasons 2, 3 and 6.
                if (needNotifyManager) {
                    logInternal("Notify parrent manager Try next!!");
                    notifyManagerCheckState();
                }
            }
        }
    }

    @Override
    public void onNetworkChange(int networkType) {
        // Type 2 drops any pending Wi-Fi-only check and requeues uncompleted tasks of both
        // actions; type 1 cancels the running task with reason 2, resets uncompleted rows to
        // status 2 and sets networkChanged.
        switch (networkType) {
            case 2:
                mPostThread.useHandler().removeMessages(MSG_CONNECTION_CHECK_WIFI_ONLY);
                retryAllUncompletedTask();
                break;
            case 3:
                // With the wifi_only preference, type 3 during recording warns the camera and
                // restarts the 15 s check, removing any pending one first; without it, uncompleted
                // tasks are retried.
                if (isWifiOnly(networkType)) {
                    if (isVideoRecording()) {
                        sendNetworkUnstableMessageToCamera();
                        networkChanged = true;
                        mPostThread.useHandler().removeMessages(MSG_CONNECTION_CHECK_WIFI_ONLY);
                        mPostThread.useHandler().sendEmptyMessageDelayed(MSG_CONNECTION_CHECK_WIFI_ONLY, NETWORK_CHECK_DELAY_MILLIS);
                    }
                } else {
                    retryAllUncompletedTask();
                }
                break;
            case 1:
                stopAllUncompletedTask(2);
                networkChanged = true;
                break;

        }
    }


    private boolean isWifiOnly(int networkType) {
        // True only for type 3 with wifi_only true in qumagie_preferences; a missing key counts as
        // false.
        return networkType == 3 && mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getBoolean("wifi_only", false);
    }

    public void logInternal(String msg) {
        Log.i(TAG, msg);
    }

    //region Database action implement
    @Override
    public void addTask(TransferTask task) {
        //Insert To database and check controller run
        if (task.getAction() == TransferTask.Action.VIDEO_INSTANT_UPLOAD && task instanceof InstantUploadTask) {
            // Only VIDEO_INSTANT_UPLOAD tasks that are InstantUploadTask objects are accepted;
            // anything else is logged and dropped.
            InstantUploadTask instantUploadTask = ((InstantUploadTask) task);
            // Once a group is marked deleted by error, each later part of it is dropped: its file
            // is deleted and no row is inserted.
            if (useDatabase().instantUpload().isGroupDeletedByError(task.getGroupId())) {
                //drop group task!
                logInternal("Group " + task.getGroupId() + " is deleted, drop Task " + task.getName());
                deletePhysicalFile(task);
                return;
            }

            long fileSize = task.getLocalFileLength();

            if (currentSizeInfo == null) {
                currentSizeInfo = new CaptureGroupSizeInfo(mContext, task.getGroupId());
            }

            // A part from another group starts a new size count and clears networkChanged, so only
            // the new group's bytes are summed.
            if (currentSizeInfo.getGroupId() != task.getGroupId()) {
                networkChanged = false;
                currentSizeInfo = new CaptureGroupSizeInfo(mContext, task.getGroupId());
            }

            currentSizeInfo.increaseTotalFileSize(fileSize);
            updateCameraUITaskStatus(currentSizeInfo);
            // The group row is made before the child row is inserted, so the group exists whenever
            // its parts do.
            confirmGroupTaskExist(task);
            // create_time is set at insert time, so the ASC order follows arrival.
            task.setCreateTime(System.currentTimeMillis());
            task.setStatus(2);
            useDatabase().insert(task);
            // Runs after the insert, so the new task is in the count.
            checkTaskQueue();
            notifyManagerCheckState();
            // The delete dialog is sent only on the last part, and only when
            // handleRemoveFirstTaskInQueue removed a file of this group.
            if (instantUploadTask.isEndOfSequence() && currentSizeInfo.isFileDeleted) {
                sendItemDeleteDialogByStartConnectionType();
            }
        } else {
            logInternal("Wrong Task Action Type!!  action:" + task.getAction());
        }
    }

    /**
     * Returns true when a group row with this group id exists; otherwise it inserts one from
     * createGroupTask(task, 1), makes its thumbnail from this part's video and returns false.
     */
    private boolean confirmGroupTaskExist(TransferTask task) {
        if (useDatabase().getCount(mGroupTaskAction, null, false, task.getGroupId()) > 0) {
            return true;
        }
        InstantGroupTask groupTask = InstantGroupTask.createGroupTask(task, 1);
        long groupId = useDatabase().insert(groupTask);
        try {
            ExtraThumbnailHelper.checkCacheFolder(mContext);
            String path = task.getLocalFilePath();
            // The id that insert returns names the thumbnail cache file, so the thumbnail stays
            // tied to that group row.
            String cacheName = ExtraThumbnailHelper.getLocalCacheName(groupId, groupTask.getName());
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            ExtraThumbnailHelper.saveCacheFile(mContext, cacheName, thumb);
            thumb.recycle();
        } catch (Exception e) {
            // Any exception while making or saving the thumbnail is only printed; the group row
            // stays inserted.
            e.printStackTrace();
        }
        return false;
    }

    private void handleForceCameraStop(int reason) {

    }

    private void updateCameraUITaskStatus(CaptureGroupSizeInfo info) {

    }

    private boolean isContinuousRecord() {
        return false;
    }

    private boolean isVideoRecording() {
        return false;
    }

    private void sendItemDeleteDialogByStartConnectionType() {

    }

    private void sendNetworkUnstableMessageToCamera() {

    }

    private void sendNetworkRecoverMessageToCamera() {

    }

    private void handleErrorPropagation(int status, String serverID) {
        // Single quotes are doubled so the id stays inside the SQL string literal
        String where = String.format("%s='%s' AND %s", "server_id", String.valueOf(serverID).replace("'", "''"), mUncompletedExcludeStopSelect);
        useDatabase().updateStatusWithAction(mAction, status, where);
    }

    private void handleErrorPropagation(int status) {
        useDatabase().updateStatusWithAction(mAction, status, mUncompletedExcludeStopSelect);
    }


    private void checkTaskQueue() {
        // Example: a count of 6 outside continuous recording calls handleForceCameraStop(1);
        // during continuous recording 6 does nothing and 7 removes the oldest task; 3 sends the
        // unstable message; 4 and 5 send nothing.
        long queueCount = useDatabase().getCount(mAction, mQueueCheckStatus, false);
        if (queueCount >= QUEUE_MAX_SIZE) {

            if (isContinuousRecord()) {
                if (queueCount >= QUEUE_MAX_SIZE + 1) {
                    logInternal("Continuously recording, Queue size exceed limitation " + (QUEUE_MAX_SIZE + 1));
                    handleRemoveFirstTaskInQueue();
                }
            } else {
                logInternal("Normal recoding, Queue size exceed limitation " + QUEUE_MAX_SIZE + ", prepare to stop camera and clear all task");
                handleForceCameraStop(1);
            }
        } else if (queueCount == QUEUE_ALARM_SIZE) {
            Log.i(TAG, "sendNetworkUnstableMessageToCamera checkQueueSize");
            sendNetworkUnstableMessageToCamera();
        }
    }

    private void handleRemoveFirstTaskInQueue() {
        // Takes the oldest task matched against mQueueCheckStatus with the flag false, in
        // create_time ASC order.
        TransferTask nextTask = useDatabase().queryTask(mAction, mQueueCheckStatus, false, mExecutOrder);
        if (nextTask != null) {
            logInternal("Next executable task:" + nextTask.getName() + " id:" + nextTask.getUid());
            // Only a deletion in the tracked group is counted and marked, which later lets addTask
            // send the delete dialog on the last part.
            if (currentSizeInfo != null && currentSizeInfo.getGroupId() == nextTask.getGroupId()) {
                currentSizeInfo.extraDeleteCount += 1;
                currentSizeInfo.markSomeFileDeleted();
            }
            // The row goes first and then the file; a failure to delete the file is only printed.
            useDatabase().delete(nextTask.getUid());
            deletePhysicalFile(nextTask);
        }
    }

    private void processDeleteAllUncompletedTask() {
        cancelRunningTaskCheck(5);
        int[] deleteOnly = {1, 26, 22};
        useDatabase().deleteTasks(mAction, deleteOnly, false);
        for (TransferTask task : useDatabase().queryList(mGroupTaskAction, mCompleteStatus, false, mExecutOrder)) {
            if (task instanceof InstantGroupTask) {
                InstantGroupTask groupTask = (InstantGroupTask) task;
                String columnName = "partition_index";

                String condition = DBStringHelper.getColumnValueInRange(columnName, groupTask.getChildPartMin(), groupTask.getChildPartMax());
                long completeCount = useDatabase().getCount(mAction, mCompleteStatus, true, groupTask.getGroupId(), condition);
                long uncompletedCount = useDatabase().getCount(mAction, mCompleteStatus, false, groupTask.getGroupId(), condition);
                if (completeCount > 0 && uncompletedCount == 0) {//Has finish tasks
                    groupTask.setStatus(26);
                    useDatabase().updateStatus(groupTask.getUid(), groupTask.getStatus());
                } else {
                    useDatabase().delete(groupTask.getUid());
                    useDatabase().instantUpload().markGroupDeletedByError(groupTask.getGroupId());
                }
            }
        }

        notifyDataSetChange();
    }


    @Override
    public void changeNetworkPolicy(int networkPolicyMobile, int id) {

    }

    @Override
    public void changeUncompletedNetworkPolicy(int policy) {
        // Sets the new policy on every uncompleted row and requeues them with status 2; the
        // running row is not left out here.
        useDatabase().changeNetworkPolicy(mAction, policy, mUncompletedSelect);
        useDatabase().updateStatusWithAction(mAction, 2, mUncompletedSelect);
        notifyManagerCheckState();
    }

    @Override
    public void startTask(int id) {
    }

    @Override
    public void startAllUncompletedTask() {
        // The running row is left out so its status is not overwritten while it uploads.
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null) {
            String condition = getExcludeIdSelectString(mUncompletedSelect, mTaskRunnable.getTask().getUid());
            useDatabase().updateStatusWithAction(mAction, 2, condition);
        } else {
            useDatabase().updateStatusWithAction(mAction, 2, mUncompletedSelect);
        }
        notifyDataSetChange();
        notifyManagerCheckState();
    }

    @Override
    public void retryAllUncompletedTask() {
        // Covers group task rows as well as upload rows, and only the manager is notified; the
        // list is not refreshed.
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null) {
            String condition = getExcludeIdSelectString(mUncompletedSelect, mTaskRunnable.getTask().getUid());
            useDatabase().updateStatusWithAction(mAllChangeAction, 2, condition);
        } else {
            useDatabase().updateStatusWithAction(mAllChangeAction, 2, mUncompletedSelect);
        }
        notifyManagerCheckState();
    }

    @Override
    public void retryTask(int id) {
    }

    @Override
    public void stopTask(int id) {
    }

    @Override
    public void stopAllUncompletedTask() {
        stopAllUncompletedTask(1);
    }

    /**
     * Reason 1 is a user stop and writes status 5; reasons 2 and 3 write status 2, so the rows are
     * picked up again when the network returns; any other reason only cancels the running task.
     */
    private void stopAllUncompletedTask(int reason) {
        logInternal("stopAllUncompletedTask");
        cancelRunningTaskCheck(reason);
        String condition = null;
        // The running row is left out if mTaskRunnable is still set after the cancel; update
        // clears it when the result arrives.
        if (mTaskRunnable != null && mTaskRunnable.getTask() != null) {
            condition = getExcludeIdSelectString(mUncompletedSelect, mTaskRunnable.getTask().getUid());
            logInternal("exclude string :" + condition);
        }
        switch (reason) {
            case 1: {
                useDatabase().updateStatusWithAction(mAction, 5, (condition == null ? mUncompletedSelect : condition));
                break;
            }
            case 2:
            case 3: {
                useDatabase().updateStatusWithAction(mAction, 2, (condition == null ? mUncompletedSelect : condition));
                break;
            }
        }
        notifyDataSetChange();
    }

    @Override
    public void removeAllInComplete() {
    }

    @Override
    public void removeAll() {
        // Files are deleted only for tasks matched by mCompleteStatus with the flag false;
        // afterwards the rows of both actions are deleted.
        cancelRunningTaskCheck(4);
        logInternal("remove All, start delete uncompleted files!");
        for (TransferTask task : useDatabase().queryList(mAction, mCompleteStatus, false, 0, null)) {
            deletePhysicalFile(task);
        }
        useDatabase().deleteTasks(mAllChangeAction);
        notifyDataSetChange();
    }

    @Override
    public void removeTask(int id) {
        TransferTask target = useDatabase().queryTask(id);
        // Only action 1024 is handled: it cancels the runnable if it belongs to the same group and
        // deletes every row with that group id.
        switch (target.getAction()) {
            case 1024: {
                if (mTaskRunnable != null && mTaskRunnable.getTask().getGroupId() == target.getGroupId()) {
                    mTaskRunnable.cancel(4);
                }
                useDatabase().deleteTasks(target.getGroupId());
                notifyDataSetChange();
                break;
            }
        }
    }

    @Override
    public void removeAllComplete() {
        // Deletes matching rows of both actions; local files are left in place.
        useDatabase().deleteTasks(mAllChangeAction, mCompleteStatus, true);
        notifyDataSetChange();
    }

    @Override
    public void removeAllWithServer(String serverID) {
        // Same as removeAllComplete, limited to rows of the given server.
        useDatabase().deleteTasksWithServer(mAllChangeAction, mCompleteStatus, true, serverID);
        notifyDataSetChange();
    }
    //endregion

    private boolean isStatueIn(int statusToBeCheck, int[] checkList) {
        boolean result = false;
        for (int matchStatus : checkList) {
            if (statusToBeCheck == matchStatus) {
                result = true;
                break;
            }
        }
        return result;
    }

    //Handler Callback
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on mPostThread 15 s after a switch to type 3; it reads the current network type
            // again, because the network may have changed during the delay.
            if (msg.what == MSG_CONNECTION_CHECK_WIFI_ONLY) {
                logInternal("CONNECTION_WIFI_ONLY_CHECK triggerd!");
                if (isContinuousRecord()) {
                    return true;
                }
                int networkType = QCL_NetworkCheck.getConnectiveType(mContext);
                if (isWifiOnly(networkType) && isVideoRecording()) {
                    handleForceCameraStop(1);
                }
            }
            return true;
        }
    };

    private void cancelRunningTaskCheck(int reason) {
        // Does nothing when no task runs; mTaskRunnable stays set until update gets the final
        // result.
        if (mTaskRunnable != null) {
            mTaskRunnable.cancel(reason);
        }
    }

    private void deletePhysicalFile(TransferTask task) {
        try {
            logInternal("Delete task Physical file:" + task.getUid() + " path:" + task.getLocalFilePath());
            // Commons IO forceDelete throws when the file does not exist; the IOException is
            // printed so callers go on as usual.
            FileUtils.forceDelete(new File(task.getLocalFilePath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getExcludeIdSelectString(String orignSelect, int excludeId) {
        // Locale.ROOT keeps the %d digits ASCII in the SQL. Example: a select S and id 42 give "S
        // AND _id NOT IN(42)".
        return String.format(Locale.ROOT, "%s AND %s NOT IN(%d)", orignSelect, "_id", excludeId);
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
            // The running row is left out, so only rows that are not uploading are put back to
            // status 2.
            targetSelect = getExcludeIdSelectString(targetSelect, mTaskRunnable.getTask().getUid());
        }
        useDatabase().updateStatusWithAction(mAction, 2, targetSelect);
        notifyManagerCheckState();
    }
}
