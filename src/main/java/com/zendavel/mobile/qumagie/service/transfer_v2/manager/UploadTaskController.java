/*
 * Schedules and tracks upload transfer tasks kept in a database, limiting scheduling to three
 * running UploadTaskRunnables keyed by task uid. checkControllerState pulls waiting rows in
 * mExecutOrder on a single-thread executor, gives each a remote file name not already in use, and
 * submits it to the manager. update() turns each runnable's TaskResult into a stored status, list
 * notifications and usually a new scheduling pass. User and network actions mostly rewrite status
 * columns through selection strings, then ask the manager to recheck. Rows in AI write-back are
 * diverted: start, retry and stop go through dedicated handlers, and retries run on a three-thread
 * pool that writes every transition through applyAiRetryStatus.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.database.DBStringHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.RemoveTempFileRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.SpeedSummary;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskResult;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.UploadAiWriteStatus;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.UploadTaskRunnable;
import com.zendavel.mobile.qumagieV2.common.ExifInterfaceUtils;
import com.zendavel.mobile.qumagieV2.model.EditPhotoTaskEventSender;
import com.zendavel.mobile.qumagieV2.model.filetransfer.naming.UploadFileNameFormatter;
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditStore;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Observes every UploadTaskRunnable it creates, so final results and progress both come back
 * through update().
 */
public class UploadTaskController extends UploadTaskManager.TaskController implements Observer {
    private static final String TAG = "UploadTaskController";

    /**
     * Runnables handed to the manager, keyed by task uid. Entries are added only inside the
     * scheduling lambda. They are removed when update() sees a final result or when a
     * cancelRunningTaskCheck overload runs. Its size is what limits the running count to three.
     */
    private ConcurrentHashMap<Integer, TaskRunnable> mTaskRunnableArray = new ConcurrentHashMap<>();
    /**
     * Snapshot built by stopRunningAndWaitingTask of rows that were waiting or running at stop
     * time. Only their uids are used later, by retryRunningAndWaitingTask; these runnables are
     * never submitted.
     */
    private ConcurrentHashMap<Integer, TaskRunnable> mTaskOriginRunningAndWaitingArray = new ConcurrentHashMap<>();
    /**
     * Action kinds this controller owns; every query, bulk update and delete filters on them, so
     * rows of other actions are not touched.
     */
    private final int[] mAction = new int[]{TransferTask.Action.UPLOAD, TransferTask.Action.MEDIA_STORE_ALBUM_BUCKET_UPLOAD, TransferTask.Action.PHOTO_INSTANT_UPLOAD, TransferTask.Action.VIDEO_INSTANT_UPLOAD_MERGED_COMPLETE_FILE};
    private final int[] mCompleteStatus = new int[]{1};
    private final int[] mStatusWaiting = new int[]{2};
    private final int[] mStatusWaitingAndRunning = new int[]{2, 3};

    /**
     * Status 1 plus every AI write status, joined by concat. The name marks this as the set that
     * bulk actions through mUncompletedSelect leave alone.
     */
    private final int[] mBulkSkipStatus = concat(new int[]{1}, TransferTask.AI_WRITE_STATUS_ALL);
    /**
     * Like mBulkSkipStatus but also holding status 5, so network-driven retries and error
     * propagation also leave rows at status 5 as they are.
     */
    private final int[] mNetworkRetryStatus = concat(new int[]{1, 5}, TransferTask.AI_WRITE_STATUS_ALL);
    /**
     * One thread runs all scheduling queries and the service-start reconciliation in submission
     * order. Because of this, one pass finishes its put() calls before the next pass reads
     * mTaskRunnableArray.
     */
    private final ExecutorService mCheckControllerStateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs the bulk AI retry query and each per-task retry; the bulk job enqueues its per-task
     * work on this same pool.
     */
    private final ExecutorService mAiWriteRetryExecutor = Executors.newFixedThreadPool(3);


    /**
     * Copies base first and extra after it, e.g. {1} with {a, b} gives {1, a, b}; used only to
     * build the two status sets above.
     */
    private static int[] concat(int[] base, int[] extra) {
        final int[] out = new int[base.length + extra.length];
        System.arraycopy(base, 0, out, 0, base.length);
        System.arraycopy(extra, 0, out, base.length, extra.length);
        return out;
    }

    /**
     * Edit-photo rows sort first because of DESC, then rows in order of creation time, oldest
     * first; addTask stamps that time.
     */
    private final String mExecutOrder = "is_edit_photo DESC, create_time ASC";
    /**
     * Used by startTask so that only a row currently at status 5 is moved back to waiting.
     */
    private final String mStopCondition = String.format("%s = %s", "status", 5);
    private final String mUncompletedSelect = String.format("%s %s", "status", DBStringHelper.getInSelectString(mBulkSkipStatus, false));
    private final String mUncompletedExcludeStopSelect = String.format("%s %s", "status", DBStringHelper.getInSelectString(mNetworkRetryStatus, false));

    public UploadTaskController(int controlType, Context context, UploadTaskManager.ControllerCallback controllerCallback) {
        super(controlType, context, controllerCallback);
    }

    /**
     * Only TaskResults from UploadTaskRunnable are handled. errorCode 3 is progress, and the
     * runnable stays tracked. Any other code is final: the row's status is written, the runnable
     * is dropped, and scheduling may be re-run.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof UploadTaskRunnable && arg instanceof TaskResult) {
            TaskResult result = (TaskResult) arg;
            DebugLog.log("Update called taskId:" + result.task.getUid() + " status:" + result.task.getStatus() + " errorCode:" + result.errorCode);


            if (result.errorCode == 3) {
                if (result.data instanceof SpeedSummary) {
                    SpeedSummary speedSummary = (SpeedSummary) result.data;
                    logInternal("transfer summary : " + speedSummary.transferredFileSize + "  " + speedSummary.totalFileSize + " " + speedSummary.averageSpeed);
                    notifyTaskProgressChange(result.task.getUid(), speedSummary.transferredFileSize, speedSummary.totalFileSize, speedSummary.averageSpeed);
                    // Status 24 is set only on the in-memory task and sent to listeners. The
                    // database row keeps its status until the final result arrives.
                    if (speedSummary.totalFileSize == speedSummary.transferredFileSize) {
                        result.task.setStatus(24);
                        notifyTaskStatusChange(result.task.getUid(), result.task.getStatus());
                    }
                } else {
                    // AI write-back state changes carry no SpeedSummary; the list row
                    // is refreshed when the refresh marker arrives.
                    notifyTaskStatusChange(result.task.getUid(), result.task.getStatus());
                    // Identity comparison with the singleton marker; other AI payloads only
                    // refresh the task's own status.
                    if (result.data == UploadAiWriteStatus.ListRefreshMarker.INSTANCE) {
                        notifyDataSetChange();
                    }
                }
            } else {
                // Cleared for cancel reasons 2, 6 and 7 and for codes 1027, 1034 and 1044, so
                // after those results the manager is not asked to pick new work.
                boolean isCheckState = true;
                TransferTask task = result.task;
                switch (result.errorCode) {
                    // These five codes all end in status 6 with no propagation to other rows.
                    case -1:
                    case 1:
                    case 1025:
                    case 1028:
                    case 1035:
                        task.setStatus(6);
                        break;
                    case 0:
                        // A row already marked as uploaded with its AI write failed keeps that
                        // status, so retryAllAiWriteBack can still find it. It is counted as
                        // complete for display either way.
                        if (!TransferTask.isUploadedAiWriteFailedStatus(task.getStatus())) {
                            task.setStatus(1);
                        }
                        CommonResource.increaseUploadDisplayCompleteCount();
                        break;
                    case 2:
                        // A cancelled task defaults to status 5. Cancel reason 6 is what
                        // onServiceDestroy passes, and it puts the row back to 2 so it runs again
                        // later. Reason 7, from pauseAllServerRelatedTask, sets 32.
                        task.setStatus(5);
                        switch (result.cancelReason) {
                            case 2:
                                isCheckState = false;
                                break;
                            case 6:
                                isCheckState = false;
                                task.setStatus(2);
                                break;
                            case 7:
                                isCheckState = false;
                                task.setStatus(32);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1047:
                        task.setStatus(34);
                        break;
                    case 1048:
                        task.setStatus(9);
                        break;
                    case 1026:
                        task.setStatus(8);
                        // Codes 1026, 1029 and 1036 copy their status onto other rows of the same
                        // server. Codes 1027, 1034 and 1041 copy it onto rows of every server.
                        // Rows in mNetworkRetryStatus are excluded in both cases.
                        handleErrorPropagation(8, task.getServerID());
                        break;
                    case 1027:
                        isCheckState = false;
                        task.setStatus(16);
                        handleErrorPropagation(16);
                        break;
                    case 1029:
                        task.setStatus(12);
                        handleErrorPropagation(12, task.getServerID());
                        break;
                    case 1034:
                        isCheckState = false;
                        task.setStatus(10);
                        handleErrorPropagation(10);
                        break;
                    case 1036:
                        task.setStatus(14);
                        handleErrorPropagation(14, task.getServerID());
                        break;
                    case 1037:
                        task.setStatus(15);
                        break;
                    case 1041:
                        task.setStatus(27);
                        handleErrorPropagation(27);
                        break;
                    case 1042:
                        task.setStatus(30);
                        break;
                    case 1043:
                        task.setStatus(31);
                        break;
                    case 1044:
                        isCheckState = false;
                        task.setStatus(32);
                        break;
                    case 1045:
                        task.setStatus(33);
                        break;
                    default:
                        logInternal("update() ErrorCode :" + result.errorCode + " not handled, this should not happened");
                        break;
                }
                // Listeners of edit-photo tasks hear about every final status except 1.
                if (result.task.isEditPhoto() && task.getStatus() != 1) {
                    EditPhotoTaskEventSender.INSTANCE.tryEmit(new EditPhotoTaskEventSender.TaskEvent(task.getStatus()));
                }
                // The database is written before the list refresh. The uid is removed before
                // notifyManagerCheckState, so the next scheduling pass counts the freed slot.
                useDatabase().updateStatus(task.getUid(), task.getStatus());
                notifyDataSetChange();
                mTaskRunnableArray.remove(task.getUid());
                if (isCheckState) {
                    notifyManagerCheckState();
                }
            }
        }
    }

    private void handleErrorPropagation(int status, String serverId) {
        // For serverId "abc" this gives "server_id='abc' AND status" followed by the
        // mNetworkRetryStatus selection, so only other uncompleted rows of that server take the
        // new status.
        String filterSelect = String.format("%s='%s' AND %s", "server_id", serverId, mUncompletedExcludeStopSelect);
        useDatabase().updateStatusWithAction(mAction, status, filterSelect);
    }

    private void handleErrorPropagation(int status) {
        useDatabase().updateStatusWithAction(mAction, status, mUncompletedExcludeStopSelect);
    }

    @Override
    public void checkControllerState() {
        // Quick check on the caller's thread. The lambda recomputes the free slots, because
        // results may have removed entries in between.
        if (mTaskRunnableArray.size() >= 3) {
            DebugLog.log("upload taskRunnableArray size is full, wait for next check.");
            return;
        }

        // run db query in a separate thread
        mCheckControllerStateExecutor.submit(() -> {
            // With two runnables tracked, this asks for at most one new task.
            List<TransferTask> nextExecutableTasks = getNextExecutableTasks(3 - mTaskRunnableArray.size());
            if (!nextExecutableTasks.isEmpty()) {
                for (TransferTask task : nextExecutableTasks) {
                    // Skips a uid that already has a runnable. This matters when a running row's
                    // status was reset to waiting by a bulk update.
                    if (mTaskRunnableArray.get(task.getUid()) == null) {
                        TaskRunnable runnable = new UploadTaskRunnable(mContext, task);
                        // The observer is registered and the uid tracked before submission, so a
                        // result from the running task always finds its entry.
                        runnable.addObserver(UploadTaskController.this);
                        mTaskRunnableArray.put(runnable.getTask().getUid(), runnable);
                        DebugLog.log("create new task: " + runnable);
                        submitTaskToManager(runnable);
                    } else {
                        DebugLog.log("task already in running state: " + task.getUid());
                    }
                }
            }
        });
    }

    // Reconcile AI write-back rows left over from a previous run, then refresh the list.
    @Override
    public void onServiceStart() {
        // Because this uses the scheduling executor, the reconciliation finishes before any
        // scheduling pass queued after it.
        mCheckControllerStateExecutor.execute(() -> {
            UploadAiWriteStatus.INSTANCE.onServiceStart(mContext);
            notifyDataSetChange();
        });
    }

    @Override
    public void onServiceDestroy() {
        // Cancels with reason 6, which update() maps back to status 2. Shutdown lets work already
        // queued finish but accepts no new work.
        cancelRunningTaskCheck(6);
        mCheckControllerStateExecutor.shutdown();
        mAiWriteRetryExecutor.shutdown();
    }

    private boolean isCurrentProcessingTask(int uid) {
        // True only when a runnable is tracked for uid and its task carries the same uid.
        // requireNonNull throws if that runnable's task is null.
        return mTaskRunnableArray != null && mTaskRunnableArray.get(uid) != null && Objects.requireNonNull(mTaskRunnableArray.get(uid).getTask()).getUid() == uid;
    }

    @Override
    public void addTask(TransferTask task) {
        // New rows start waiting, and their creation time is the second sort key of mExecutOrder.
        task.setStatus(2);
        task.setCreateTime(System.currentTimeMillis());

        useDatabase().insert(task);
        notifyManagerCheckState();
        notifyDataSetChange();
    }

    @Override
    public void removeTask(int uid) {
        // Cancel reason 4 is used for removals; update() then falls to the default branch and
        // writes status 5 for a row being deleted.
        if (isCurrentProcessingTask(uid)) {
            cancelRunningTaskCheck(uid, 4);
        }
        // The row is read before the delete so that its local path and status remain available for
        // cleanup; it is null if the uid has no row.
        TransferTask removedTask = useDatabase().queryTask(uid);
        useDatabase().delete(uid);
        cleanupAiWriteBack(removedTask);
        notifyDataSetChange();
        // Temp files are removed only for rows that never reached status 1.
        if (removedTask != null && removedTask.getStatus() != 1) {
            submitRemoveTempFileTask(new RemoveTempFileRunnable(removedTask));
        }
    }

    // Removing a task also drops its pending AI write-back edit unless another
    // pending row still references the same localFilePath.
    private void cleanupAiWriteBack(TransferTask task) {
        // A null task or a null or empty path does nothing. The pending edit is kept while another
        // pending row still uses the same file.
        if (task == null) return;
        String filePath = task.getLocalFilePath();
        if (filePath == null || filePath.isEmpty()) return;
        if (UploadAiWriteStatus.INSTANCE.hasOtherPendingRowsFor(mContext, filePath)) return;
        UploadAiPendingEditStore.INSTANCE.remove(mContext, filePath);
    }

    /**
     * Each element is handled by the single-task overload; a null list does nothing.
     */
    private void cleanupAiWriteBack(List<TransferTask> tasks) {
        if (tasks == null) return;
        for (TransferTask t : tasks) cleanupAiWriteBack(t);
    }

    // Route a start/retry call on an AI write-back task down the retry path.
    // Returns true when the call was consumed by AI write-back handling.
    private boolean handleAiWriteTaskStart(int uid) {
        // Returns false for a missing row or a non-AI status, letting startTask and retryTask run
        // their normal waiting-status path.
        TransferTask task = useDatabase().queryTask(uid);
        if (task == null || !TransferTask.isAiWriteStatus(task.getStatus())) return false;
        // Only retry when the status allows it; otherwise a write is already running.
        if (UploadAiWriteStatus.canRetryWriteBack(task.getStatus())) {
            retryAiWriteBack(task);
        } else {
            DebugLog.log("[ANDQMGAD-6692] AI write already running, ignore start/retry uid=" + uid);
        }
        return true;
    }

    // Route a stop call on an AI write-back task to in-memory cancellation +
    // DB status flip. UploadAiWriteStatus.strandedFinalStatus picks the final
    // status; the row's current status is kept when it returns null.
    private boolean handleAiWriteTaskStop(int uid) {
        // Returns false for a missing row or a non-AI status, so stopTask continues with its
        // normal cancel and status-5 write.
        TransferTask task = useDatabase().queryTask(uid);
        if (task == null || !TransferTask.isAiWriteStatus(task.getStatus())) return false;
        if (isCurrentProcessingTask(uid)) {
            cancelRunningTaskCheck(uid, 1);
        }
        Integer terminal = UploadAiWriteStatus.INSTANCE.strandedFinalStatus(task.getStatus());
        // Falls back to the current status when strandedFinalStatus gives null; listeners and the
        // list are refreshed in either case.
        int target = terminal != null ? terminal : task.getStatus();
        useDatabase().updateStatus(uid, target);
        notifyTaskStatusChange(uid, target);
        notifyDataSetChange();
        return true;
    }

    // Retry the EXIF write for every uploaded row whose AI write-back failed.
    private void retryAllAiWriteBack() {
        // The query runs on the pool thread, not the caller's. Each row found is enqueued again
        // through retryAiWriteBack, so up to three retries run at once.
        mAiWriteRetryExecutor.execute(() -> {
            ArrayList<TransferTask> tasks = useDatabase().queryList(mAction,
                    TransferTask.UPLOADED_AI_WRITE_FAILED_STATUS, true, mExecutOrder);
            if (tasks == null || tasks.isEmpty()) return;
            DebugLog.log("[ANDQMGAD-6692] retry AI write-back for " + tasks.size() + " task(s)");
            for (TransferTask task : tasks) {
                retryAiWriteBack(task);
            }
        });
    }

    private void retryAiWriteBack(TransferTask task) {
        if (task == null) return;
        // The retry check uses the status on the task object passed in, which for bulk retries is
        // the status read by the query.
        if (!UploadAiWriteStatus.canRetryWriteBack(task.getStatus())) return;
        final int uid = task.getUid();
        mAiWriteRetryExecutor.execute(() -> {
            // Offline: park the row in the waiting-for-network status.
            if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
                DebugLog.log("[ANDQMGAD-6692] retry aborted, no network. uid=" + uid);
                applyAiRetryStatus(uid, 109);
                return;
            }
            // Intermediate statuses come through the callback, and each one is written by
            // applyAiRetryStatus. A null return writes nothing more here.
            Integer terminal = UploadAiWriteStatus.retryWriteBack(
                    mContext, task, newStatus -> applyAiRetryStatus(uid, newStatus));
            if (terminal != null) {
                applyAiRetryStatus(uid, terminal);
                // Count the file as completed and drop its pending edit once
                // the retry reaches COMPLETE.
                if (terminal == 1) {
                    CommonResource.increaseUploadDisplayCompleteCount();
                    // The pending edit is dropped only after status 1, and then only if no other
                    // pending row shares the file path.
                    cleanupAiWriteBack(task);
                }
            }
        });
    }

    // Single write path for every AI retry transition:
    // writes status + notifyTaskStatusChange + notifyDataSetChange.
    private void applyAiRetryStatus(int uid, int status) {
        // Every AI transition takes this path: database first, then the row listener, then the
        // list refresh.
        useDatabase().updateStatus(uid, status);
        notifyTaskStatusChange(uid, status);
        notifyDataSetChange();
    }

    @Override
    public void startTask(int uid) {
        if (handleAiWriteTaskStart(uid)) return;
        // The update only applies when the row is at status 5; a row at any other status keeps it
        // in the database.
        useDatabase().updateStatus(uid, 2, mStopCondition);
        notifyTaskStatusChange(uid, 2);
        notifyManagerCheckState();
    }

    @Override
    public void stopTask(int uid) {
        // Cancel reason 1 makes update() write status 5 and request a recheck. Here 5 is also
        // written directly, so the row is stopped even when nothing was running.
        if (handleAiWriteTaskStop(uid)) return;
        if (isCurrentProcessingTask(uid)) {
            cancelRunningTaskCheck(uid, 1);
        }
        useDatabase().updateStatus(uid, 5);
        notifyTaskStatusChange(uid, 5);
    }

    @Override
    public void retryTask(int uid) {
        if (handleAiWriteTaskStart(uid)) return;
        // Unlike startTask, the reset to status 2 applies whatever the row's current status.
        useDatabase().updateStatus(uid, 2);
        notifyTaskStatusChange(uid, 2);
        notifyManagerCheckState();
    }

    @Override
    public void changeNetworkPolicy(int newPolicy, int uid) {
        // Changing the policy also resets the row to waiting, so the next scheduling pass can pick
        // it up under the new policy.
        useDatabase().changeNetworkPolicy(uid, newPolicy);
        useDatabase().updateStatus(uid, 2);
        notifyManagerCheckState();
    }

    @Override
    public void startAllUncompletedTask() {
        if (mTaskRunnableArray != null && !mTaskRunnableArray.isEmpty()) {
            // Every tracked task is excluded from a single update, so a running task is never
            // reset to waiting.
            String selection = mUncompletedSelect;
            // With tracked uids 4 and 7 the selection becomes the base "AND _id NOT IN(4) AND _id
            // NOT IN(7)".
            for (TaskRunnable runnable : mTaskRunnableArray.values()) {
                selection = getExcludeIdSelectString(selection, runnable.getTask().getUid());
            }
            useDatabase().updateStatusWithAction(mAction, 2, selection);
        } else {
            useDatabase().updateStatusWithAction(mAction, 2, mUncompletedSelect);
        }
        notifyDataSetChange();
        notifyManagerCheckState();
        // Also retry AI write-back for rows whose write failed.
        retryAllAiWriteBack();
    }

    @Override
    public void changeUncompletedNetworkPolicy(int newPolicy) {
        // Only rows in mUncompletedSelect get the new policy and a reset to waiting; no list
        // refresh or recheck follows here.
        useDatabase().changeNetworkPolicy(mAction, newPolicy, mUncompletedSelect);
        useDatabase().updateStatusWithAction(mAction, 2, mUncompletedSelect);
    }

    @Override
    public void retryAllUncompletedTask() {
        // Same exclusion as startAllUncompletedTask, but without the list refresh or the AI retry.
        if (mTaskRunnableArray != null && !mTaskRunnableArray.isEmpty()) {
            String selection = mUncompletedSelect;
            for (TaskRunnable runnable : mTaskRunnableArray.values()) {
                selection = getExcludeIdSelectString(selection, runnable.getTask().getUid());
            }
            useDatabase().updateStatusWithAction(mAction, 2, selection);
        } else {
            useDatabase().updateStatusWithAction(mAction, 2, mUncompletedSelect);
        }
        notifyManagerCheckState();
    }

    @Override
    public void stopRunningAndWaitingTask() {
        // Cancels every tracked runnable with reason 1 and clears the map. It then records the
        // rows found at status 2 or 3 so that they alone can be resumed later.
        cancelRunningTaskCheck(1);
        mTaskOriginRunningAndWaitingArray.clear();
        ArrayList<TransferTask> tasks = useDatabase().queryList(mAction, mStatusWaitingAndRunning, true, mExecutOrder);
        if (tasks != null && !tasks.isEmpty()) {
            for (TransferTask task : tasks) {
                TaskRunnable runnable = new UploadTaskRunnable(mContext, task);
                // Observer added although these runnables only serve as uid holders in the
                // snapshot.
                runnable.addObserver(this);
                mTaskOriginRunningAndWaitingArray.put(runnable.getTask().getUid(), runnable);
            }
        }
    }

    @Override
    public void retryRunningAndWaitingTask() {
        if (mTaskOriginRunningAndWaitingArray != null && !mTaskOriginRunningAndWaitingArray.isEmpty()) {
            for (TaskRunnable runnable : mTaskOriginRunningAndWaitingArray.values()) {
                // For uid 12 this is the mUncompletedSelect string plus "AND _id IN(12)". A row
                // that moved into the skipped statuses since the stop is therefore left as it is.
                String selection = getIncludeIdSelectString(mUncompletedSelect, runnable.getTask().getUid());
                useDatabase().updateStatusWithAction(mAction, 2, selection);
            }
            mTaskOriginRunningAndWaitingArray.clear();
        }
        // The manager is asked to recheck even when the snapshot was empty.
        notifyManagerCheckState();
    }

    @Override
    public void stopAllUncompletedTask() {
        // Every tracked runnable is cancelled with reason 1; update() then writes status 5 for
        // each as its result arrives.
        cancelRunningTaskCheck(1);
        if (mTaskRunnableArray != null && !mTaskRunnableArray.isEmpty()) {
            for (TaskRunnable runnable : mTaskRunnableArray.values()) {
                String selection = getExcludeIdSelectString(mUncompletedSelect, runnable.getTask().getUid());
                useDatabase().updateStatusWithAction(mAction, 5, selection);
            }
        } else {
            // Rows in mUncompletedSelect are set to 5 and the list refreshes; no recheck follows,
            // since nothing should start.
            useDatabase().updateStatusWithAction(mAction, 5, mUncompletedSelect);
        }
        notifyDataSetChange();
    }

    @Override
    public void removeAll() {
        // Rows of every status are read before the delete so that their pending AI edits can be
        // pruned; no temp-file removal happens here.
        cancelRunningTaskCheck(4);
        ArrayList<TransferTask> tasks = useDatabase().queryList(mAction, null, true, mExecutOrder);
        useDatabase().deleteTasks(mAction);
        cleanupAiWriteBack(tasks);
        notifyDataSetChange();
    }

    @Override
    public void removeAllComplete() {
        // Only status-1 rows of this controller's actions are deleted; running tasks are not
        // touched.
        useDatabase().deleteTasks(mAction, mCompleteStatus, true);
        notifyDataSetChange();
    }

    @Override
    public void removeAllWithServer(String serverId) {
        // Only runnables whose task server id equals serverId are cancelled, with reason 4; the
        // rest keep running.
        cancelRunningTaskCheck(serverId, 4);
        // Temp-file removal, the delete and AI cleanup are all limited to the given server.
        ArrayList<TransferTask> removeTasks = (serverId != null && !serverId.isEmpty())
                ? useDatabase().queryListByServerID(mAction, mCompleteStatus, false, mExecutOrder, serverId)
                : new ArrayList<>();
        // Capture server-filtered tasks BEFORE the delete so we can prune their
        // pending AI write-back blobs. Mirrors removeTask's cascade.
        ArrayList<TransferTask> tasksForServer = (serverId != null && !serverId.isEmpty())
                ? useDatabase().queryListByServerID(mAction, null, true, mExecutOrder, serverId)
                : new ArrayList<>();
        // The delete covers every status for the server. The two lists above were read before it,
        // because the rows are gone afterwards.
        useDatabase().deleteTasksWithServer(mAction, null, true, serverId);
        cleanupAiWriteBack(tasksForServer);
        notifyDataSetChange();
        // Temp-file removal is submitted after the list refresh, one runnable per row.
        for (TransferTask removeTask : removeTasks) {
            submitRemoveTempFileTask(new RemoveTempFileRunnable(removeTask));
        }
    }

    @Override
    public void removeAllInComplete() {
        cancelRunningTaskCheck(4);
        // The same flag pairing as the delete below, so the rows captured are exactly the ones
        // deleted and then cleaned up.
        ArrayList<TransferTask> removeTasks = useDatabase().queryList(mAction, mCompleteStatus, false, mExecutOrder);
        useDatabase().deleteTasks(mAction, mCompleteStatus, false);
        cleanupAiWriteBack(removeTasks);
        notifyDataSetChange();
        for (TransferTask removeTask : removeTasks) {
            submitRemoveTempFileTask(new RemoveTempFileRunnable(removeTask));
        }
    }

    @Override
    public void retryFailAndPauseTask() {
        if (mTaskRunnableArray != null && !mTaskRunnableArray.isEmpty()) {
            for (TaskRunnable runnable : mTaskRunnableArray.values()) {
                String selection = getExcludeIdSelectString(TaskManager.mFailAndPauseSelect, runnable.getTask().getUid());
                useDatabase().updateStatusWithAction(mAction, 2, selection);
            }
        } else {
            // The selection string comes from TaskManager; matching rows of this controller's
            // actions go back to waiting.
            useDatabase().updateStatusWithAction(mAction, 2, TaskManager.mFailAndPauseSelect);
        }
        notifyDataSetChange();
        notifyManagerCheckState();
    }

    @Override
    public void pauseAllServerRelatedTask(String serverID) {
        // Reason 7 makes update() write status 32 without requesting a recheck; this method writes
        // nothing to the database itself.
        cancelRunningTaskCheck(serverID, 7);
        notifyDataSetChange();
    }

    @Override
    public void restartAllServerRelatedTask(String serverID) {
        DebugLog.log("restartAllServerRelatedTask() serverId:" + serverID);
        // For server "abc" this yields TaskManager.mFailAndPauseSelect plus "AND server_id='abc'".
        String selection = getSelectStringWithServerId(TaskManager.mFailAndPauseSelect, serverID);
        useDatabase().updateStatusWithAction(mAction, 2, selection);
        notifyDataSetChange();
        notifyManagerCheckState();
    }

    @Override
    public void onNetworkChange(int networkState) {
        // Network states 2 and 3 re-queue uncompleted rows; any other state is ignored here.
        switch (networkState) {
            case 2:
            case 3:
                retryAllUncompletedOnNetworkChange();
                break;
            default:
                break;
        }
    }

    /**
     * Sums the average speed in bytes per second of tracked upload runnables, e.g. 300 and 500
     * give 800; it returns 0 when none are tracked.
     */
    public long getAverageSpeed(){
        long speed = 0;
        for (TaskRunnable runner : mTaskRunnableArray.values()) {
            if (runner instanceof UploadTaskRunnable) {
                speed += ((UploadTaskRunnable)runner).mAverageTransferSpeedInBytesPerSecond;
            }
        }

        return speed;
    }

    private void retryAllUncompletedOnNetworkChange() {
        // Rows at status 5 or in AI write-back keep their status. Tracked uids are not excluded;
        // the uid check in checkControllerState keeps a reset running row from getting a second
        // runnable.
        useDatabase().updateStatusWithAction(mAction, 2, mUncompletedExcludeStopSelect);
        notifyDataSetChange();
        notifyManagerCheckState();
    }

    private void cancelRunningTaskCheck(int cancelReason) {
        if (mTaskRunnableArray != null && !mTaskRunnableArray.isEmpty()) {
            for (TaskRunnable runnable : mTaskRunnableArray.values()) {
                // Every runnable gets the same reason, which update() later reads as cancelReason.
                // Entries are cleared here, so a later remove() in update() finds nothing.
                runnable.cancel(cancelReason);
            }
            mTaskRunnableArray.clear();
        }
    }

    private void cancelRunningTaskCheck(int uid, int cancelReason) {
        if (mTaskRunnableArray != null && mTaskRunnableArray.get(uid) != null) {
            // Only the entry for uid is cancelled and dropped; a missing uid does nothing.
            mTaskRunnableArray.get(uid).cancel(cancelReason);
            mTaskRunnableArray.remove(uid);
        }
    }

    private void cancelRunningTaskCheck(String serverId, int cancelReason) {
        if (mTaskRunnableArray != null && !mTaskRunnableArray.isEmpty()) {
            List<TaskRunnable> removeList = new ArrayList<>();

            for (TaskRunnable runnable : mTaskRunnableArray.values()) {
                // serverId must be non-null when anything is tracked, since equals is called on
                // it.
                if (serverId.equals(runnable.getTask().getServerID())) {
                    runnable.cancel(cancelReason);
                    removeList.add(runnable);
                }
            }
            // Removing through the values view deletes the matching map entries, which were
            // collected first in removeList.
            mTaskRunnableArray.values().removeAll(removeList);
        }
    }

    private String getExcludeIdSelectString(String originalSelect, int uid) {
        // Locale.ROOT keeps the digits plain, e.g. uid 42 adds "AND _id NOT IN(42)".
        return String.format(Locale.ROOT, "%s AND %s NOT IN(%d)", originalSelect, "_id", uid);
    }

    private String getIncludeIdSelectString(String originalSelect, int uid) {
        return String.format(Locale.ROOT, "%s AND %s IN(%d)", originalSelect, "_id", uid);
    }

    private String getSelectStringWithServerId(String originalSelect, String serverId) {
        // The server id is placed inside single quotes without a Locale, e.g. "X AND
        // server_id='abc'".
        return String.format("%s AND %s='%s'", originalSelect, "server_id", serverId);
    }

    private void logInternal(String message) {
        Log.i(TAG, message);
    }

    private List<TransferTask> getNextExecutableTasks(int maxExecutableNum) {
        ArrayList<TransferTask> executableTasks = new ArrayList<>();
        // Holds remote path plus upload file name for the runnables already tracked, so a new task
        // never gets a target already being written.
        ArrayList<String> currUsedFilePathList = new ArrayList<>();
        for (TaskRunnable taskRunnable : mTaskRunnableArray.values()) {
            TransferTask task = taskRunnable.getTask();
            DebugLog.log("initial used remote path: " + task.getRemoteFilePath() + "upload file name: " + task.getUploadFileName());
            currUsedFilePathList.add(task.getRemoteFilePath() + task.getUploadFileName());
        }
        int offset = 0;
        int limit = 100;
        // Pages through waiting rows 100 at a time in mExecutOrder. It stops once enough tasks are
        // found or a page comes back empty. For example, with two wanted and one usable on the
        // first page, the next page is asked for one.
        while (executableTasks.size() < maxExecutableNum) {
            List<TransferTask> candidates = useDatabase().queryListWithOffset(mAction, mStatusWaiting, true, mExecutOrder, limit, offset);
            if (candidates == null || candidates.isEmpty()) {
                break;
            }
            executableTasks.addAll(filterTasksWithFilePath(candidates, currUsedFilePathList, maxExecutableNum - executableTasks.size()));
            offset += limit;
        }

        return executableTasks;
    }

    private List<TransferTask> filterTasksWithFilePath(List<TransferTask> executableTasks, ArrayList<String> currUsedFilePathList, int max) {
        ArrayList<TransferTask> filteredTasks = new ArrayList<>();
        for (TransferTask task : executableTasks) {
            // The cap is the number still needed, so a page is not over-consumed once enough tasks
            // are picked.
            if (filteredTasks.size() >= max) {
                break;
            }

            QCL_File qclFile = new QCL_File(mContext, task.getLocalFilePath());
            // A task whose local file is missing is taken without a generated name and without
            // reserving a path.
            if (!qclFile.exists()) {
                DebugLog.log(task.getLocalFilePath() + " does not exist");
                filteredTasks.add(task);
                continue;
            }
            // Read for each task, so a setting change during a pass takes effect for the tasks
            // after it.
            boolean isCreateDateRule = SystemConfig.isCreateDateAsModifiedDate(mContext);

            Pair<Long, ExifInterfaceUtils.ExifDateTaken> uploadFileTimeInfo = getUploadFileTimeInfo(task, qclFile, isCreateDateRule);
            String generatedUploadFileName = generateUploadFileName(task, qclFile, isCreateDateRule, uploadFileTimeInfo);

            DebugLog.log("remote path " + task.getRemoteFilePath() + "upload file name: " + generatedUploadFileName);
            String filePath = task.getRemoteFilePath() + generatedUploadFileName;

            // A clash with a running task or with one picked earlier in this pass leaves the row
            // waiting for a later pass. For example, two rows both targeting "/A/IMG.jpg" put only
            // the first through now.
            if (!currUsedFilePathList.contains(filePath)) {
                task.setUploadFileName(generatedUploadFileName);
                currUsedFilePathList.add(filePath);
                filteredTasks.add(task);
            }
        }
        return filteredTasks;
    }

    private Pair<Long, ExifInterfaceUtils.ExifDateTaken> getUploadFileTimeInfo(TransferTask task, QCL_File qclFile, boolean isCreateDateRule) {
        final ExifInterfaceUtils.ExifDateTaken exifDateTaken;
        final long fileRawTime;

        // Under the create-date rule, a photo uses its EXIF date taken when that is positive and
        // otherwise its last-modified time. Videos, and every file without the rule, use
        // last-modified and carry no EXIF.
        if (isCreateDateRule) {
            if (!CommonResource.isVideo(task.getName())) {
                ExifInterfaceUtils.ExifDateTaken photoDateInfo = ExifInterfaceUtils.getDateTakenInfoNonSuspend(qclFile);
                exifDateTaken = photoDateInfo;
                if (photoDateInfo != null && photoDateInfo.getTimestampMillis() > 0) {
                    fileRawTime = photoDateInfo.getTimestampMillis();
                } else {
                    fileRawTime = qclFile.lastModified();
                }
            } else {
                exifDateTaken = null;
                fileRawTime = qclFile.lastModified();
            }
        } else {
            exifDateTaken = null;
            fileRawTime = qclFile.lastModified();
        }

        // A non-positive time, such as a last-modified of 0, falls back to the current time.
        final long finalFileRawTime = fileRawTime <= 0 ? System.currentTimeMillis() : fileRawTime;
        return new Pair<>(finalFileRawTime, exifDateTaken);
    }

    private String generateUploadFileName(TransferTask task, QCL_File qclFile, boolean isCreateDateRule, Pair<Long, ExifInterfaceUtils.ExifDateTaken> uploadFileTimeInfo) {
        int nameRule = SystemConfig.getUploadFileNameRule(mContext);
        boolean isVideo = CommonResource.isVideo(task.getName());
        long fileRawTime = uploadFileTimeInfo.first;
        ExifInterfaceUtils.ExifDateTaken capturedExifDateTaken = uploadFileTimeInfo.second;
        // The EXIF supplier is lazy. Under the create-date rule it returns the value already read
        // (null for videos); otherwise it reads the file only if the formatter asks.
        return UploadFileNameFormatter.formatForManualUpload(
                nameRule,
                task.getName(),
                isVideo,
                () -> isCreateDateRule
                        ? capturedExifDateTaken
                        : ExifInterfaceUtils.getDateTakenInfoNonSuspend(qclFile),
                fileRawTime);
    }
}
