/*
 * Shared base for per-group transfer managers: it holds the context, the task group id and the
 * service callback, keeps the listener registry, and builds the failed-or-paused status selection.
 * Subclasses implement the queries, scheduling and control methods, and use the protected helpers
 * to reach the database, ask the service to re-check the group, submit runnables and send events.
 * List refreshes are debounced: notifiedDataSetChange queues a delayed message on a main-looper
 * Handler, and its callback drops duplicate queued messages and posts one prepareTaskList plus
 * structure event to the service.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendavel.mobile.qumagie.database.DBStringHelper;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.service.transfer_v2.ITransferTaskControl;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.ArrayList;

public abstract class TaskManager implements ITransferTaskControl {



    private static final int DELAY_TIMES = 100;
    /**
     * Must stay declared before mFailAndPauseSelect, because static fields initialize in order and
     * that selection reads this array.
     */
    private static final int[] mNotFailAndPauseStatus = buildNotFailAndPauseStatus();
    /**
     * Selection over the listed statuses with the false flag; subclasses narrow it with id or
     * server clauses.
     */
    public static String mFailAndPauseSelect = String.format("%s %s", "status",
            DBStringHelper.getInSelectString(mNotFailAndPauseStatus, false));
    /**
     * Runs on the main thread. Removing the other pending messages of this kind collapses a burst:
     * three calls within 100 ms yield one rebuild, run through postRunnableToService.
     */
    private Handler.Callback mListUpdateHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_POST_UI_UPDATE) {
                mListUpdateHandler.removeMessages(MSG_POST_UI_UPDATE);
                mCallback.postRunnableToService(new Runnable() {
                    @Override
                    public void run() {
                        TaskList list = prepareTaskList();
                        dispatchStructChange(list);
                    }
                });
            }
            return true;
        }
    };
    private boolean isUpToDate = false;
    private final int MSG_POST_UI_UPDATE = 1024;

    protected int taskGroup = 0;

    protected Context mContext = null;
    protected Handler mListUpdateHandler = null;
    /**
     * Every shown access synchronizes on the list itself.
     */
    public final ArrayList<TransferStateListener> mListeners = new ArrayList<TransferStateListener>();
    protected TransferServiceV2.TransferServiceCallback mCallback;

    public TaskManager(Context context,int taskGroup, TransferServiceV2.TransferServiceCallback callback) {
        this.taskGroup = taskGroup;
        mContext = context;
        mCallback = callback;
        mListUpdateHandler = new Handler(Looper.getMainLooper(), mListUpdateHandlerCallback);
    }


    /**
     * The ten fixed statuses followed by TransferTask.AI_WRITE_STATUS_ALL; with four entries
     * there, the result has 14.
     */
    private static int[] buildNotFailAndPauseStatus() {
        int[] notFailAndPauseStatus = {
                0, 1,
                2, 3,
                4, 5,
                21, 22,
                24, 26
        };
        int[] processingStatus = TransferTask.AI_WRITE_STATUS_ALL;
        int[] resultStatus = new int[notFailAndPauseStatus.length + processingStatus.length];
        System.arraycopy(notFailAndPauseStatus, 0, resultStatus, 0, notFailAndPauseStatus.length);
        System.arraycopy(processingStatus, 0, resultStatus, notFailAndPauseStatus.length, processingStatus.length);
        return resultStatus;
    }


    /**
     * Looks up the FileTransferDB instance for the context on every call.
     */
    protected FileTransferDB useDatabase() {
        return FileTransferDB.getInstance(mContext);
    }

    protected void notifyService() {
        mCallback.notifyTaskCheckManagerState(taskGroup);
    }

    /**
     * Only connection types 3 and 2 count as connected.
     */
    protected boolean hasNetWorkConnection() {
        int connectionType = QCL_NetworkCheck.getConnectiveType(mContext);
        return connectionType == 3 ||
                connectionType == 2;
    }

    /**
     * A listener already present, by equals, is not added again.
     */
    public void addTransStateListener(TransferStateListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeTransferStateListener(TransferStateListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Listeners run on the calling thread while the list is locked, so registration from another
     * thread waits until the dispatch ends.
     */
    protected void dispatchStatusChange(int taskId, int status) {
        synchronized (mListeners) {
            for (TransferStateListener listener : mListeners) {
                listener.onTaskStatusChange(taskGroup,taskId, status);
            }
        }
    }

    protected void dispatchStructChange(TaskList taskListSnapshot) {
        synchronized (mListeners) {
            for (TransferStateListener listener : mListeners) {
                listener.onTaskStructChange(taskGroup,taskListSnapshot);
            }
        }
    }

    protected void dispatchProgressChange(int taskId, long transferredFileSize, long totalFileSize, float averageTransferSpeedInBytesPerSecond) {
        synchronized (mListeners) {
            for (TransferStateListener listener : mListeners) {
                listener.onTaskProgressChange(taskGroup,taskId, transferredFileSize, totalFileSize, averageTransferSpeedInBytesPerSecond);
            }
        }
    }

    /**
     * Each call queues a message 100 ms ahead; the handler callback merges them into one refresh.
     */
    protected void notifiedDataSetChange() {
        mListUpdateHandler.sendEmptyMessageDelayed(MSG_POST_UI_UPDATE, DELAY_TIMES);
    }

    public abstract TaskList getTaskList();

    protected void submitDownloadTaskToService(Runnable runnable) {
        mCallback.submitDownloadTask(runnable);
    }

    protected void submitUploadTaskToService(Runnable runnable) {
        mCallback.submitUploadTask(runnable);
    }

    public abstract TaskList prepareTaskList();
    public abstract  long getUncompletedCount();
    public abstract  long getCompleteCount();
    public abstract long getAllTaskAverageSpeed();
    public abstract void checkManagerState();
    public abstract void onNetworkChange(int networkType);
    public abstract void onServiceStart();
    public abstract void onServiceDestroy();


    /**
     * Two lists split by completion status; copy is shallow, giving new lists that share the same
     * TransferTask objects.
     */
    public static class TaskList {
        public ArrayList<TransferTask> uncompleted = new ArrayList<>();
        public ArrayList<TransferTask> complete = new ArrayList<>();

        public void clear() {
            uncompleted.clear();
            complete.clear();
        }

        public TaskList copy() {
            TaskList list = new TaskList();
            list.uncompleted.addAll(uncompleted);
            list.complete.addAll(complete);
            return list;
        }
    }

}
