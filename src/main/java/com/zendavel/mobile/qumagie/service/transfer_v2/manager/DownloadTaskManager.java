/*
 * Schedules download tasks stored in FileTransferDB and turns the results of their runnables into
 * stored statuses, listener events and notification counts. checkManagerState reads waiting rows
 * (status 2) oldest first and submits one DownloadTaskRunnable per row, tracking each in
 * mTaskRunnableArray and observing it. Each runnable reports back through update(), which maps the
 * error code to a status, may spread that status to other pending rows, refreshes the counts and,
 * unless the case stops the queue, calls notifyService. The control methods (start, stop, retry,
 * remove, by task, by server or for all) edit rows, cancel tracked runnables with a reason code
 * and schedule a debounced list refresh.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.database.DBStringHelper;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.DownloadTaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.SpeedSummary;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskResult;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager extends TaskManager implements Observer {

    private static final String TAG = "DownloadTaskManager";
    /**
     * Action filter for row queries, counts and deletes; the bulk status updates use mAction
     * instead.
     */
    public static final int[] mQueryAction = {TransferTask.Action.DOWNLOAD};
    // status 1: complete
    public static final int[] mCompleteStatus = {1};
    /**
     * Held only by isCurrentProcessingTask; other readers and writers of mTaskRunnableArray rely
     * on the map's own concurrency.
     */
    private Object mTaskReadWriteLock = new Object();
    /**
     * Runnables submitted and not yet finished, keyed by task uid. checkManagerState adds entries,
     * and update() and the cancelRunningTaskCheck helpers remove them. Its keys decide which rows
     * the bulk updates skip and which tasks count toward total speed.
     */
    private volatile ConcurrentHashMap<Integer, TaskRunnable> mTaskRunnableArray = new ConcurrentHashMap<>();

    /**
     * Action value passed to every bulk status and network-policy update in this class.
     */
    private final int mAction  = 2;
    /**
     * Status that checkManagerState picks up; addTask, startTask and the retry paths all write 2.
     */
    private final int[]mStatusWaiting = {2};
    /**
     * Statuses kept out by mUncompltedExcludeStopSelect: 1 is the complete status and 5 is what
     * stopTask writes.
     */
    private final int[] mNetworkRetryStatus = {1, 5};

    /**
     * Shadows the private flag of the same name in TaskManager. Only prepareTaskList sets it, so
     * getTaskList builds the cache itself only on its first call.
     */
    private boolean isUpToDate = false;
    /**
     * A single instance that prepareTaskList refills in place. Listeners receive this same object,
     * so use TaskList.copy for a snapshot that later refreshes will not clear.
     */
    private TaskList mTaskCache = new TaskList();
    private final String mOrder = "create_time ASC, group_id DESC";
    /**
     * Oldest first, so waiting tasks are submitted in the order addTask stamped them.
     */
    private final String mExecutOrder = "create_time ASC";
    /**
     * Formats to status = 5; startTask uses it so that only a stopped row is moved back to
     * waiting.
     */
    private final String mStopCondition = String.format("%s = %s","status",Integer.valueOf(5));
    /**
     * Rows whose status is not the complete status 1; the base selection for most bulk updates.
     */
    private final String mUncompletedSelect = String.format("%s %s","status",
            DBStringHelper.getInSelectString(mCompleteStatus,false));
    // uncompleted tasks, excluding stopped ones
    private final String mUncompltedExcludeStopSelect = String.format("%s %s","status",
            DBStringHelper.getInSelectString(mNetworkRetryStatus,false));

    public DownloadTaskManager(Context context, int taskGroup, TransferServiceV2.TransferServiceCallback callback) {
        super(context, taskGroup, callback);
    }

    /**
     * Observer callback from each DownloadTaskRunnable. Error code 3 only forwards progress, or a
     * status when the data is not a SpeedSummary, and returns without touching the database. Any
     * other handled code ends that run: the code is mapped to a stored status, the counts are
     * refreshed, listeners get a full list refresh or one status change, the runnable leaves the
     * map, and notifyService is called unless needGoNext was cleared.
     */
    @Override
    public void update(Observable observable, Object o) {

        if (observable instanceof DownloadTaskRunnable) {
            if (o instanceof TaskResult) {
                TaskResult result = (TaskResult) o;
                // progress update
                if (result.errorCode == 3) {
                    if (result.data instanceof SpeedSummary) {
                        SpeedSummary summary = (SpeedSummary) result.data;
                        dispatchProgressChange(result.task.getUid(), summary.transferredFileSize, summary.totalFileSize, summary.averageSpeed);
                        return;
                    } else {
                        dispatchStatusChange(result.task.getUid(), result.task.getStatus());
                        return;
                    }
                }
                logInternal("Update called taskId:" + result.task.getUid() + " status:" + result.task.getStatus() + " errorCode:" + result.errorCode);
                // structChange chooses a full list refresh over a single status event; it is set
                // when the task changes lists or other rows were rewritten too. needGoNext false
                // leaves the queue idle after this result.
                boolean structChange = false;
                boolean needGoNext = true;
                TransferTask task = result.task;
                int errorCode = result.errorCode;
                Logger.d("download errorcode : " + errorCode);

                // Example: errorCode 1027 stores 16 for this task, writes 16 to every other
                // pending download row, refreshes the list and does not start the next task.
                switch (errorCode) {
                    // Status 1 moves the task into the complete list, so a structure refresh
                    // follows.
                    case 0:
                        task.setStatus(1);
                        structChange = true;
                        CommonResource.increaseDownloadDisplayCompleteCount();
                        break;
                    // These codes mark only this task with 6 and still let the next task start.
                    case -1:
                    case 1:
                    case 1025:
                    case 1028:
                    case 1035:
                        task.setStatus(6);
                        break;
                    case 1041:
                        task.setStatus(27);
                        handleErrorPropagation(27);
                        structChange = true;
                        break;
                    case 1044:
                        task.setStatus(32);
                        structChange = true;
                        needGoNext = false;
                        break;
                    case 1026:
                        task.setStatus(8);
                        // The spread is limited to pending rows that have the same server id.
                        handleErrorPropagation(8,task.getServerID());
                        structChange = true;
                        break;
                    case 1027:
                        task.setStatus(16);
                        handleErrorPropagation(16);
                        structChange = true;
                        needGoNext = false;
                        break;
                    case 1029:
                        task.setStatus(12);
                        handleErrorPropagation(12,task.getServerID());
                        structChange = true;
                        break;
                    case 1034:
                        task.setStatus(10);
                        handleErrorPropagation(10);
                        structChange = true;
                        needGoNext = false;
                        break;
                    case 1036:
                        // The stored status depends on whether the local path lies inside the app
                        // download folder; both branches spread 23 to the other pending rows.
                        if(task.getLocalFilePath().contains(Utils.getDownloadFolder(mContext))){
                            task.setStatus(23);
                            handleErrorPropagation(23);
                        }else {
                            task.setStatus(14);
                            handleErrorPropagation(23);
                        }
                        structChange = true;
                        break;
                    case 1037:
                        task.setStatus(15);
                        break;
                    case 2:
                        // cancelled
                        task.setStatus(5);
                        // The cancel reason refines the default 5: reason 2 keeps 5 and stops the
                        // queue, 6 writes waiting status 2 and stops the queue, and 7 stores 32.
                        // Any other reason keeps 5 and lets the next task start.
                        switch (result.cancelReason) {
                            case 2:
                                needGoNext = false;
                                break;
                            case 4:
                                // task deleted
                                structChange = true;
                                break;
                            case 6:
                                // service destroyed
                                task.setStatus(2);
                                needGoNext = false;
                                break;
                            case 7:
                                // server related tasks paused
                                task.setStatus(32);
                                structChange = true;
                                needGoNext = false;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        // Unknown codes return before any write, so the row, the counts and this
                        // task's map entry stay as they were.
                        logInternal("update ErrorCode :" + errorCode + " not handled, this should not happened");
                        return;
                }

                // The row is written before the counts below are read, so the counts already
                // include this result.
                int currentStatus = task.getStatus();
                Log.e(TAG, "updateStatus:" + useDatabase().updateStatus(task.getUid(), currentStatus));

                // Both counts come from the database over all download rows; for example, 4
                // complete and 3 not complete give a notification total of 7.
                int completeCount = (int) getCompleteCount();
                int uncompletedCount = (int) getUncompletedCount();
                CommonResource.setDownloadInfo(completeCount + uncompletedCount, completeCount, 0, uncompletedCount);
                CommonResource.updateNotification(mContext, false);
                CommonResource.initNotificationChannel(mContext);
                if (structChange) {
                    refreshAndDispatchStructEvent();
                } else {
                    dispatchStatusChange(result.task.getUid(), result.task.getStatus());
                }
                // With the entry gone, checkManagerState can submit this uid again if its row
                // later returns to status 2.
                mTaskRunnableArray.remove(task.getUid());
                if (needGoNext) {
                    logInternal("notifyService called");
                    notifyService();
                }
            }
        }
    }

    /**
     * Writes errorStatus into the pending (not complete, not stopped) download rows of one server.
     */
    private void handleErrorPropagation(int errorStatus,String serverId) {
        String dirExitSelectCondition = String.format("%s='%s' AND %s","server_id",serverId,mUncompltedExcludeStopSelect);
        useDatabase().updateStatusWithAction(mAction,errorStatus,dirExitSelectCondition);
    }

    /**
     * Same as above, but across all servers.
     */
    private void handleErrorPropagation(int errorStatus) {
        useDatabase().updateStatusWithAction(mAction,errorStatus,mUncompltedExcludeStopSelect);
    }

    /**
     * Without a connection of type 2 or 3 nothing is submitted and the waiting rows stay as they
     * are. Otherwise each waiting row that has no map entry gets its own runnable, so repeated
     * calls never submit a task twice.
     */
    @Override
    public void checkManagerState() {
        if (hasNetWorkConnection() == false) return;
        ArrayList<TransferTask> taskList = useDatabase().queryList(mQueryAction,mStatusWaiting,true,mExecutOrder);
        if(taskList==null||taskList.size()==0){
            return;
        }
        for(TransferTask task:taskList){
            logInternal("next task :" + task.getUid());
            if(mTaskRunnableArray!=null&&mTaskRunnableArray.get(task.getUid())==null){
                TaskRunnable newTask = new DownloadTaskRunnable(mContext,task);
                    // The observer is attached before submission so a result cannot arrive before
                    // the manager is listening.
                    newTask.addObserver(this);
                    mTaskRunnableArray.put(newTask.getTask().getUid(),newTask);
                    logInternal("checkControllerState(), - create newTask:" + newTask);
                    submitDownloadTaskToService(newTask);
            }
        }
    }

    /**
     * True when the map holds a runnable for taskId whose task carries the same uid;
     * requireNonNull throws if that runnable's task is null.
     */
    private boolean isCurrentProcessingTask(int taskId) {
        synchronized (mTaskReadWriteLock) {
            return mTaskRunnableArray != null
                    && mTaskRunnableArray.get(taskId) != null
                    && Objects.requireNonNull(mTaskRunnableArray.get(taskId).getTask()).getUid() == taskId;
        }
    }


    /**
     * A new row starts as waiting, and its create_time sets its place in the execution order. The
     * service is then told to re-check, and the list refresh is debounced.
     */
    @Override
    public void addTask(TransferTask task) {
        task.setStatus(2);
        task.setCreateTime(System.currentTimeMillis());
        useDatabase().insert(task);
        notifyService();
        notifiedDataSetChange();
    }

    /**
     * A running task is cancelled with reason 4 and dropped from the map before its row is
     * deleted.
     */
    @Override
    public void removeTask(int taskId) {
        if (isCurrentProcessingTask(taskId)) {
            cancelRunningTaskCheck(taskId, 4);
        }
        useDatabase().delete(taskId);
        notifiedDataSetChange();
    }


    /**
     * The extra condition limits the write to a row currently in status 5.
     */
    @Override
    public void startTask(int taskId) {
        useDatabase().updateStatus(taskId, 2,mStopCondition);
        dispatchStatusChange(taskId, 2);
        notifyService();
    }

    /**
     * A running task is cancelled with reason 1 and unmapped, then the row is stored as 5; a task
     * that is not running is just marked 5. notifyService is not called here.
     */
    @Override
    public void stopTask(int taskId) {
        if (isCurrentProcessingTask(taskId)) {
            cancelRunningTaskCheck(taskId, 1);
        }
        useDatabase().updateStatus(taskId, 5);
        dispatchStatusChange(taskId, 5);
    }

    /**
     * Unlike startTask, this sets waiting status 2 whatever the current status is.
     */
    @Override
    public void retryTask(int taskId) {
        useDatabase().updateStatus(taskId, 2);
        dispatchStatusChange(taskId, 2);
        notifyService();
    }

    @Override
    public void changeNetworkPolicy(int policy, int taskId) {
        useDatabase().changeNetworkPolicy((long) taskId,policy);
        useDatabase().updateStatus((long) taskId,policy);
        notifyService();
    }

    @Override
    public void startAllUncompletedTask() {
        // All running tasks are excluded from a single update, so a running download is not reset
        // to waiting.
        if(mTaskRunnableArray!=null&&!mTaskRunnableArray.isEmpty()){
            String targetExcludeCurrentTask = mUncompletedSelect;
            for(TaskRunnable runnable:mTaskRunnableArray.values()){
                // Each running uid adds one clause; for example, running tasks 7 and 9 give the
                // base selection AND _id NOT IN(7) AND _id NOT IN(9).
                targetExcludeCurrentTask = getExcludeIdSelectString(targetExcludeCurrentTask,runnable.getTask().getUid());
            }
            useDatabase().updateStatusWithAction(mAction,2,targetExcludeCurrentTask);
        }else {
            useDatabase().updateStatusWithAction(mAction,2,mUncompletedSelect);
        }
        notifiedDataSetChange();
        notifyService();
    }

    /**
     * Applies the policy to every not-complete download row and sets those rows waiting, without
     * calling notifyService or the listeners.
     */
    @Override
    public void changeUncompletedNetworkPolicy(int policy) {
        useDatabase().changeNetworkPolicy(mAction,policy,mUncompletedSelect);
        useDatabase().updateStatusWithAction(mAction,2,mUncompletedSelect);
    }

    /**
     * Uses the same selection and running-task exclusion as startAllUncompletedTask.
     */
    @Override
    public void retryAllUncompletedTask() {
        if(mTaskRunnableArray!=null&&!mTaskRunnableArray.isEmpty()){
            String targetExcludeCurrentTask = mUncompletedSelect;
            for(TaskRunnable runnable:mTaskRunnableArray.values()){
                targetExcludeCurrentTask = getExcludeIdSelectString(targetExcludeCurrentTask,runnable.getTask().getUid());
            }
            useDatabase().updateStatusWithAction(mAction,2,targetExcludeCurrentTask);
        }else {
            useDatabase().updateStatusWithAction(mAction,2,mUncompletedSelect);
        }
        notifiedDataSetChange();
        notifyService();
    }

    /**
     * cancelRunningTaskCheck(1) clears the map first, so the check below normally finds it empty
     * and marks every not-complete download row 5, including the rows just cancelled.
     */
    @Override
    public void stopAllUncompletedTask() {
        cancelRunningTaskCheck(1);
        if(mTaskRunnableArray!=null&&!mTaskRunnableArray.isEmpty()){
            for(TaskRunnable runnable:mTaskRunnableArray.values()){
                String targetExcludeCurrentTask = getExcludeIdSelectString(mUncompletedSelect,runnable.getTask().getUid());
                useDatabase().updateStatusWithAction(mAction,5,targetExcludeCurrentTask);
            }
        }else {
            useDatabase().updateStatusWithAction(mAction,5,mUncompletedSelect);
        }
        notifiedDataSetChange();
    }


    /**
     * Cancels every tracked runnable with reason 4, then deletes all download rows, complete or
     * not.
     */
    @Override
    public void removeAll() {
        cancelRunningTaskCheck(4);
        useDatabase().deleteTasks(mQueryAction);
        notifiedDataSetChange();
    }

    /**
     * Only rows with status 1 are deleted; running tasks are not complete, so nothing is
     * cancelled.
     */
    @Override
    public void removeAllComplete() {
        useDatabase().deleteTasks(mQueryAction,mCompleteStatus,true);
        notifiedDataSetChange();
    }

    @Override
    public void removeTransferStateListener(TransferStateListener listener) {
        super.removeTransferStateListener(listener);
    }

    /**
     * Cancels all running tasks, which are all not complete, before deleting every not-complete
     * row.
     */
    @Override
    public void removeAllInComplete() {
        cancelRunningTaskCheck(4);
        useDatabase().deleteTasks(mQueryAction, mCompleteStatus, false);
        notifiedDataSetChange();
    }

    /**
     * Sets rows matching TaskManager.mFailAndPauseSelect back to waiting. While tasks run, one
     * update is issued per running uid, and each update excludes only that uid.
     */
    @Override
    public void retryFailAndPauseTask() {
        if(mTaskRunnableArray!=null&&!mTaskRunnableArray.isEmpty()){
            for(TaskRunnable runnable:mTaskRunnableArray.values()){
                String targetExcludeCurrentTask = getExcludeIdSelectString(mFailAndPauseSelect,runnable.getTask().getUid());
                useDatabase().updateStatusWithAction(mAction,2,targetExcludeCurrentTask);
            }
        }else {
            useDatabase().updateStatusWithAction(mAction,2,mFailAndPauseSelect);
        }
        notifiedDataSetChange();
        notifyService();
    }


    /**
     * Only the tracked runnables of this server are cancelled, with reason 7; rows of that server
     * that are not running keep their status here.
     */
    @Override
    public void pauseAllServerRelatedTask(String serverId) {
        cancelRunningTaskCheck(serverId,7);
        notifiedDataSetChange();
    }

    /**
     * Narrows mFailAndPauseSelect to the server and sets the matching download rows to waiting.
     */
    @Override
    public void restartAllServerRelatedTask(String serverId) {
        String serverSelectCondition = getSelectStringWithServerId(mFailAndPauseSelect,serverId);
        useDatabase().updateStatusWithAction(mAction,2,serverSelectCondition);
        notifiedDataSetChange();
        notifyService();
    }

    /**
     * Cancels this server's running tasks with reason 4, then deletes the server's download rows.
     */
    @Override
    public void removeAllWithServer(String serverId) {
        cancelRunningTaskCheck(serverId,4);
        useDatabase().deleteTasksWithServer(mQueryAction,null,true,serverId);
        notifiedDataSetChange();
    }

    /**
     * Builds the cache on first use. Later calls return mTaskCache, which update() and the
     * debounced refresh keep current through prepareTaskList.
     */
    public TaskList getTaskList() {
        if (!isUpToDate) {
            prepareTaskList();
        }
        return mTaskCache;
    }

    /**
     * Runs both queries before clearing the cache, then refills it in place: not-complete rows go
     * to uncompleted and status 1 rows to complete, each ordered by create_time, then group_id
     * descending.
     */
    @Override
    public TaskList prepareTaskList() {
        ArrayList<TransferTask> uncompletedList = useDatabase().queryList(mQueryAction, mCompleteStatus, false, mOrder);
        ArrayList<TransferTask> completeList = useDatabase().queryList(mQueryAction, mCompleteStatus, true, mOrder);
        mTaskCache.clear();
        mTaskCache.uncompleted.addAll(uncompletedList);
        mTaskCache.complete.addAll(completeList);
        isUpToDate = true;
        return mTaskCache;
    }

    @Override
    public  long getUncompletedCount() {
        return useDatabase().getCount(mQueryAction, mCompleteStatus, false);
    }

    @Override
    public long getCompleteCount() {
        return useDatabase().getCount(mQueryAction, mCompleteStatus, true);
    }

    /**
     * Sums each tracked runnable's average speed; for example, 300 and 500 bytes per second give
     * 800, and an empty map gives 0.
     */
    @Override
    public long getAllTaskAverageSpeed() {
        long allAverageSpeed = 0;
        for (TaskRunnable task : mTaskRunnableArray.values()) {
            if (task instanceof DownloadTaskRunnable) {
                DownloadTaskRunnable runnable = (DownloadTaskRunnable) task;
                allAverageSpeed += runnable.mAverageTransferSpeedInBytesPerSecond;
            }
        }
        return  allAverageSpeed;
    }

    /**
     * Types 2 and 3 are the values hasNetWorkConnection counts as connected; any other type does
     * nothing here.
     */
    @Override
    public void onNetworkChange(int networkStatus) {
            switch (networkStatus) {
                case 2:
                case 3:
                    retryAllUncompletedOnNetworkChange();
                    break;
            }
    }

    /**
     * Download rows matching the selection built from status 3 with the true flag are reset to
     * waiting 2, so checkManagerState can schedule them again.
     */
    @Override
    public void onServiceStart() {
        int[]actionArray = {mAction};
        String resetWaitStatusCondition =
                String.format("%s %s","status", DBStringHelper.getInSelectString(new int[]{3},true));
        useDatabase().updateStatusWithAction(actionArray,2,resetWaitStatusCondition);
    }

    /**
     * Cancels every tracked runnable with reason 6; update() puts a task cancelled for that reason
     * back to waiting 2 without starting the next one.
     */
    @Override
    public void onServiceDestroy() {
        cancelRunningTaskCheck(6);
    }

    /**
     * Complete (1) and stopped (5) rows are left alone, so a stop survives a network change.
     */
    private void retryAllUncompletedOnNetworkChange(){
        useDatabase().updateStatusWithAction(mAction,2,mUncompltedExcludeStopSelect);
        notifiedDataSetChange();
        notifyService();
    }

    /**
     * Rebuilds the cache from the database and hands that same instance to listeners.
     */
    private void refreshAndDispatchStructEvent() {
        prepareTaskList();
        dispatchStructChange(mTaskCache);
    }


    /**
     * The map is cleared right after cancelling rather than left to update(), so bulk updates that
     * follow no longer exclude these uids.
     */
    private void cancelRunningTaskCheck(int cancelType) {
        if (mTaskRunnableArray != null && !mTaskRunnableArray.isEmpty()) {
            for (TaskRunnable task : mTaskRunnableArray.values()) {
                task.cancel(cancelType);
            }
            mTaskRunnableArray.clear();
        }
    }

    /**
     * Cancels one tracked task and drops its entry; nothing happens when the uid is not tracked.
     */
    private void cancelRunningTaskCheck(int taskId, int cancelType) {
        if (mTaskRunnableArray != null && mTaskRunnableArray.get(taskId) != null) {
            mTaskRunnableArray.get(taskId).cancel(cancelType);
            mTaskRunnableArray.remove(taskId);
        }
    }

    /**
     * Matches are collected during the scan and removed in one call afterwards; serverid must not
     * be null, since equals is called on it.
     */
    private void cancelRunningTaskCheck(String serverid, int cancelType) {
        if (mTaskRunnableArray != null && !mTaskRunnableArray.isEmpty()) {
            List<TaskRunnable> needRemovedTask = new ArrayList<>();
            for (TaskRunnable task : mTaskRunnableArray.values()) {
                if (serverid.equals(task.getTask().getServerID())){
                    task.cancel(cancelType);
                    needRemovedTask.add(task);
                }
            }
            mTaskRunnableArray.values().removeAll(needRemovedTask);
        }
    }

    /**
     * Appends an id exclusion; Locale.ROOT keeps the number in ASCII digits, as in the base
     * selection AND _id NOT IN(42).
     */
    private String getExcludeIdSelectString(String orgSelection,int taskId){
        return  String.format("%s AND %s",orgSelection,String.format(Locale.ROOT, "%s NOT IN(%d)","_id",taskId));
    }

    /**
     * Appends server_id='id' to the selection, with the id inserted as given.
     */
    private String getSelectStringWithServerId(String orgSelection, String serverID){
        return String.format("%s AND %s='%s'",orgSelection,"server_id",serverID);
    }

    private void logInternal(String message){
        Log.i(TAG,message);
    }
}
