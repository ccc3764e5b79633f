/*
 * Queues upload tasks in a cached list backed by a database and runs at most three at once on a
 * fixed thread pool, fed by one manager thread. That thread takes waiting tasks (status 0) and
 * submits them until the running map is full. Otherwise it checks whether an automatic retry is
 * due. It then waits on a shared monitor until notifyUploadManagerThread wakes it. Tasks report
 * back through update, which persists their state, frees their slot and wakes the manager. The
 * list, running collections and context are static, so the many static status helpers act on
 * whatever the latest initialize created.
 */
package com.zendavel.mobile.qumagie.qsync;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.autoupload.TimeHelper;
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.openintents.filemanager.util.FileUtils;

/**
 * Static synchronized methods lock the class object, while instance synchronized methods lock the
 * manager, so the two groups do not exclude each other. The shared collections are concurrent
 * types, so single reads and writes stay consistent across both groups.
 */
public class QsyncUploadTaskManager implements Observer {

    private static final String TAG = "QsyncUploadTaskManager - ";

    private final static int DEFAULT_THREAD_POOL_SIZE = 3;
    private final static int DEFAULT_WAIT_THREAD_TIME = 3000;
    private final static int DEFAULT_MANAGEMENT_WAIT_TIME_MILLISECONDS = 60000;//60sec

    /**
     * Every task the manager knows of, in insertion order. It is copy-on-write so the manager
     * thread and other callers can iterate while another thread adds or removes. It is null before
     * initialize and after deinitialize, which is why most helpers test it first.
     */
    private static CopyOnWriteArrayList mTaskList = null;
    /**
     * Maps each submitted Future to the task it runs. Its size is the count of occupied pool slots
     * that addTaskToThreadPool checks against DEFAULT_THREAD_POOL_SIZE.
     */
    private static ConcurrentHashMap<Future<QsyncTaskResult>, QsyncUploadTask> mRunningTaskMap = null;
    /**
     * Holds the same futures in submission order, so running tasks can be addressed by position in
     * removeRunningTaskAt. Adds and removals here are made together with the matching change to
     * mRunningTaskMap.
     */
    private static CopyOnWriteArrayList mRunningTaskFutureList = null;
    private ThreadPoolExecutor mCameraUploadThreadPool = null;
    private Thread mManageUploadThread = null;
    private boolean mCancel = false;
    /**
     * Static and set by the Context constructor, so every manager and every static helper that
     * takes no context uses the context given to the most recent such construction.
     */
    private static Context mContext = null;
    /**
     * Uptime in milliseconds of the last dispatch or retry sweep. The manager thread measures idle
     * time against it to decide when an automatic retry is due.
     */
    private long mAutoRetryStartPeriod = SystemClock.uptimeMillis();
    /**
     * Index into the retry-interval thresholds. Each retry sweep moves it up by one until it
     * reaches the last entry, where it stays. addTask resets it to 0, so new work restarts at the
     * first threshold.
     */
    private int mRetryThresholdIndex = 0;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * manager must be built on a thread that has a Looper. The same holds for initialize when it
     * recreates the handler.
     */
    private Handler mHandler = new Handler();

    /**
     * Orders tasks by their insert-time strings, compared case-insensitively as plain text. A null
     * time counts as an empty string. If either task is null both sides stay empty and the result
     * is 0. For "b" against "a" it returns a positive value, so "a" sorts first.
     */
    private class InsertTimeComparator implements Comparator {
        public int compare(Object firstObject, Object secondObject) {
            String firstTime = "";
            String secondTime = "";
            QsyncUploadTask firstDatabaseItem = (QsyncUploadTask) firstObject;
            QsyncUploadTask secondDatabaseItem = (QsyncUploadTask) secondObject;

            if (firstDatabaseItem != null && secondDatabaseItem != null) {
                firstTime = firstDatabaseItem.getInsertTime();
                if (firstTime == null) {
                    firstTime = "";
                }

                secondTime = secondDatabaseItem.getInsertTime();
                if (secondTime == null) {
                    secondTime = "";
                }
            }

            return firstTime.toLowerCase().compareTo(secondTime.toLowerCase());
        }
    }

    /**
     * Same comparison as InsertTimeComparator with the sign flipped by multiplying by -1, so
     * larger strings sort first. A result of 0 stays 0.
     */
    private static class ReverseInsertTimeComparator implements Comparator {
        public int compare(Object firstObject, Object secondObject) {
            String firstTime = "";
            String secondTime = "";
            QsyncUploadTask firstDatabaseItem = (QsyncUploadTask) firstObject;
            QsyncUploadTask secondDatabaseItem = (QsyncUploadTask) secondObject;

            if (firstDatabaseItem != null && secondDatabaseItem != null) {
                firstTime = firstDatabaseItem.getInsertTime();
                if (firstTime == null) {
                    firstTime = "";
                }

                secondTime = secondDatabaseItem.getInsertTime();
                if (secondTime == null) {
                    secondTime = "";
                }
            }

            return firstTime.toLowerCase().compareTo(secondTime.toLowerCase()) * (-1);
        }
    }

    public QsyncUploadTaskManager() {

    }

    /**
     * Stores the context in the static field, replacing the context seen by every manager and by
     * the static helpers.
     */
    public QsyncUploadTaskManager(Context ct) {
        mContext = ct;
    }

    public Context getContext() {
        return mContext;

    }

    /**
     * Builds fresh running collections, a pool of DEFAULT_THREAD_POOL_SIZE threads, the task list
     * and the manager thread, and starts that thread last. Starting it last means its first pass
     * already sees the new list and pool. mCancel is cleared first so a deinitialized manager can
     * be started again. Any exception is logged and gives false, leaving whatever was already
     * assigned in place.
     */
    public synchronized boolean initialize() {
        try {
            mCancel = false;
            if (mContext != null) {
                // Turns log reporting on according to the filter string resource before any upload
                // work begins.
                String filter = mContext.getString(R.string.DEBUG_LOG_FILTER);
                LogReporter.isLogReorterEnabled(mContext, filter);
            }
            mRunningTaskFutureList = new CopyOnWriteArrayList(new ArrayList());
            mRunningTaskMap = new ConcurrentHashMap();

            mCameraUploadThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);
            if (mCameraUploadThreadPool == null) {
                return false;
            }

            if (mHandler == null) {
                mHandler = new Handler();
            }
            mManageUploadThread = new Thread(new ThreadPoolManagerRunnable());
            // Created after the thread object but before start, because the thread's first
            // getSortedWaitingItems call reads this list.
            mTaskList = new CopyOnWriteArrayList(new ArrayList());

            loadDatabase();
            mManageUploadThread.start();
            return true;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return false;
    }

    /**
     * Stops the manager in an order that lets its thread exit. mCancel is set before the wake-up,
     * so the thread ends its loop once it leaves the wait. Running tasks are cancelled and removed
     * before the pool is shut down, and the pending delayed wake-up is removed last. Afterwards
     * the task list and handler are null, so initialize is needed before further use. A step that
     * throws skips the remaining steps and returns false.
     */
    public synchronized boolean deinitialize() {
        try {
            mCancel = true;
            notifyUploadManagerThread();

            DebugLog.log("calling removeAllTasks()");
            removeAllRunningTasks();

            // The interrupt breaks the thread out of wait if it went back to waiting before seeing
            // mCancel. The resulting InterruptedException reaches run's catch, which starts no
            // replacement because mCancel is already true.
            mManageUploadThread.interrupt();
            mManageUploadThread = null;

            DebugLog.log("shut down mCameraUploadThreadPool");
            mCameraUploadThreadPool.shutdownNow();
            mCameraUploadThreadPool = null;

            if (mTaskList != null) {
                mTaskList.clear();
                mTaskList = null;
            }

            if (mHandler != null) {
                mHandler.removeCallbacks(NotifyManageThreadRunnable);
                mHandler = null;
            }

            return true;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return false;
    }

    /**
     * Posted with a delay by the manager thread to wake itself for the next retry check. It is
     * removed at the start of each manager pass and in deinitialize, so a pending callback never
     * survives into a new pass.
     */
    private final Runnable NotifyManageThreadRunnable = new Runnable() {
        public void run() {
            try {
                notifyUploadManagerThread();
            } catch (Exception ex) {
                DebugLog.log(ex);
            }
        }
    };

    /**
     * Submits the task only while fewer than DEFAULT_THREAD_POOL_SIZE futures are tracked; with
     * three running it returns false and the manager stops dispatching for that pass. Registering
     * this manager as observer routes the task's reports to update. clearCancel lets a task
     * cancelled earlier run again. The future is stored in both the map and the ordered list so
     * later removal by task or by position can find it.
     */
    public synchronized boolean addTaskToThreadPool(QsyncUploadTask newUploadTask) {
        try {
            if (mRunningTaskMap.size() < DEFAULT_THREAD_POOL_SIZE) {
                newUploadTask.setManager(this);
                CommonResource.setAutoPhotoUploadAverageSpeed(0, -1);
                newUploadTask.addObserver(this);
                newUploadTask.clearCancel();
                Future thisFuture = mCameraUploadThreadPool.submit(newUploadTask);
                mRunningTaskMap.put(thisFuture, newUploadTask);
                mRunningTaskFutureList.add(thisFuture);
                return true;
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return false;
    }

    /**
     * Monitor the manager thread waits on between passes. mManageUploadPending records a wake-up
     * that arrives while the thread is busy, so it is not lost: the thread skips the wait when the
     * flag is already set, and clears it after each wake-up.
     */
    private static volatile Object mManageUploadNotifier = new Object();
    private static boolean mManageUploadPending = false;

    /**
     * Loop body of the manager thread. Each pass takes up to three waiting tasks and submits those
     * not already running. When there are none, it checks whether an automatic retry is due and
     * schedules a delayed wake-up. It then waits until notified. The loop ends when mCancel is
     * seen at the top of a pass.
     */
    private class ThreadPoolManagerRunnable implements Runnable {
        public void run() {
            try {
                while (!mCancel) {
                    ArrayList waitingItems = getSortedWaitingItems(3);
                    // Drops any pending delayed wake-up, since this pass is already running. A new
                    // one is posted below only when the idle retry branch is taken.
                    if (mHandler != null)
                        mHandler.removeCallbacks(NotifyManageThreadRunnable);

                    if (waitingItems != null && waitingItems.size() > 0) {
                        for (int index = 0, count = waitingItems.size(); index < count; index++) {
                            QsyncUploadTask thisWaitingItem = (QsyncUploadTask) waitingItems.get(index);
                            // isProcessing compares by equals, so a task equal to one already in
                            // the pool is skipped rather than submitted twice.
                            if (!isProcessing(thisWaitingItem)) {
                                if (!addTaskToThreadPool(thisWaitingItem)) {
                                    //give up adding new task
                                    break;
                                }
                            }
                        }
                        // Dispatching counts as activity, so the idle timer for automatic retries
                        // restarts here.
                        mAutoRetryStartPeriod = SystemClock.uptimeMillis();
                    } else {
                        // Idle time in seconds since the last dispatch or retry. For example,
                        // 45000 ms of elapsed uptime gives 45.0, which is compared against the
                        // current threshold entry.
                        float timeDelta = (float) (SystemClock.uptimeMillis() - mAutoRetryStartPeriod) / 1000;
                        if (QCL_NetworkCheck.networkIsAvailable(getContext())) {
                            if (!areAllQsyncItemsUploaded()) {
                                // The retry branch is skipped only when the connective type is 3
                                // and the auto wifi-only value is 1 together. Any other
                                // combination lets it proceed.
                                if (QCL_NetworkCheck.getConnectiveType() != 3 || CommonResource.getAutoWifiOnlyValue(getContext()) != 1) {
                                    // Retry sweep: once idle time exceeds the current threshold,
                                    // every task not in status 1, 3, 4 or 5 goes back to waiting
                                    // and the idle clock restarts. The index then moves to the
                                    // next threshold entry until it reaches the last one.
                                    if (timeDelta > QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS[mRetryThresholdIndex]) {
                                        setAllIncompletedNotStoppedTaskToWaiting(mContext);
                                        mAutoRetryStartPeriod = SystemClock.uptimeMillis();
                                        if (mRetryThresholdIndex < QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS.length - 1)
                                            mRetryThresholdIndex++;
                                    }
                                    CommonResource.setAutoPhotoUploadAverageSpeed(0, -1);
                                    if (mHandler != null) {
                                        // Schedules a wake-up after the current threshold
                                        // converted to milliseconds; an entry of 30 gives 30000
                                        // ms. This makes the thread recheck even when no task
                                        // reports in.
                                        mHandler.postDelayed(NotifyManageThreadRunnable, QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS[mRetryThresholdIndex] * 1000);
                                    }
                                }
                            }
                        }
                    }
                    // Waits only when no wake-up arrived since the last pass. A notify sent while
                    // this pass ran has already set the pending flag, so the loop goes straight
                    // into another pass.
                    synchronized (mManageUploadNotifier) {
                        if (!mManageUploadPending) {
                            mManageUploadNotifier.wait();
                        }
                        mManageUploadPending = false;
                    }
                }
            } catch (Exception ex) {
                DebugLog.log(ex);
                DebugLog.log("ThreadPoolManagerRunnable: an exception has happened!");
                // After an unexpected exception this creates and starts a replacement thread only
                // when the manager is not being cancelled.
                if (!mCancel) {
                    mManageUploadThread = new Thread(new ThreadPoolManagerRunnable());
                    mManageUploadThread.start();
                    // Setting the pending flag here means the replacement thread, after its first
                    // pass, goes straight into a second one instead of waiting.
                    notifyUploadManagerThread();
                }
            }
        }
    }

    /**
     * A task counts as processing when an equal task is in the running map, whatever status that
     * running task reports.
     */
    public synchronized boolean isProcessing(QsyncUploadTask newUploadTask) {
        // A null task returns false without scanning. The scan holds the map's own monitor, the
        // same one the other running-map scans in this class lock.
        if (newUploadTask != null) {
            synchronized (mRunningTaskMap) {
                Iterator runningTaskItem = mRunningTaskMap.entrySet().iterator();
                while (runningTaskItem.hasNext()) {
                    Map.Entry thisEntry = (Map.Entry) runningTaskItem.next();
                    QsyncUploadTask thisLoadedTask = (QsyncUploadTask) thisEntry.getValue();
                    if (thisLoadedTask != null && thisLoadedTask.equals(newUploadTask)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Deletes the rows that the database manager's deleteAllCompletedTask selects, without
     * touching the cached list or running tasks. It returns false on every path, and failures are
     * only logged.
     */
    public synchronized boolean removeAllCompletedTaskFromDatabase() {
        try {
            QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(mContext);
            taskDatabaseManager.deleteAllCompletedTask();
            taskDatabaseManager.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return false;
    }

    /**
     * Empties the task table only; the cached list and running tasks stay as they are. Returns
     * false on every path.
     */
    public synchronized boolean removeAllTaskFromDatabase() {
        try {
            QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(mContext);
            taskDatabaseManager.deleteAll();
            taskDatabaseManager.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return false;
    }

    /**
     * Persists the task and, on success, appends it to the cached list so the manager thread picks
     * it up on a later pass; it does not wake that thread itself. A null task or one without a
     * server is ignored and gives false. Success also stamps the current time as insert time,
     * which the waiting-item sort uses, and resets the retry index.
     */
    public synchronized boolean addTask(QsyncUploadTask newUploadTask) {
        DebugLog.log(TAG + "addTask start");
        boolean status = false;
        try {
            if (newUploadTask != null && newUploadTask.getServer() != null) {
                QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(mContext);
                ContentValues newValues = new ContentValues();
                newValues.put("server_id", newUploadTask.getServer().getUniqueID());
                newValues.put("server_name", newUploadTask.getServer().getName());
                newValues.put("server_use_ssl", newUploadTask.getServer().getSSL());
                newValues.put("server_host", newUploadTask.getServer().getHost());
                newValues.put("server_local_ip", newUploadTask.getServer().getLocalIPstring());
                newValues.put("server_ddns", newUploadTask.getServer().getDDNS());
                newValues.put("server_external_ip", newUploadTask.getServer().getExternalIP());
                newValues.put("server_port", newUploadTask.getServer().getPort());
                newValues.put("user_name", newUploadTask.getServer().getUsername());
                newValues.put("password", newUploadTask.getServer().getPassword());
                newValues.put("local_file_size", Long.valueOf(newUploadTask.getLocalFileSizeInBytes()).toString());
                newValues.put("upload_file_name", newUploadTask.getLocalFileName());
                newValues.put("upload_file_path", newUploadTask.getLocalFilePath());
                newValues.put("upload_dest_folder", newUploadTask.getRemoteFolderPath());
                newValues.put("upload_task_status", Integer.valueOf(newUploadTask.getStatus()).toString());
                newValues.put("upload_task_network_policy", Integer.valueOf(newUploadTask.getNetworkPolicy()).toString());
                newValues.put("upload_task_overwrite_policy", Integer.valueOf(newUploadTask.getOverwritePolicy()).toString());
                newValues.put("modify_time", newUploadTask.getModifyTime());
                newValues.put("image_type", Integer.valueOf(newUploadTask.getImageType()).toString());
                newValues.put("task_type", newUploadTask.getTaskType());
                newValues.put("old_name", newUploadTask.getOldFolderName());
                newValues.put("is_folder", newUploadTask.getIsFolder());
                newValues.put("to_path_display", newUploadTask.getDisplayDstFolderPath());

                long itemId = newUploadTask.getItemId();
                boolean added = true;
                // insert a new row only when there is no row to update
                if (!taskDatabaseManager.update(newValues, false, true)) {
                    itemId = taskDatabaseManager.insertAndAcquireId(newValues);
                }
                DebugLog.log(TAG + "add to task columnId : " + itemId);
                // An id of -1 from the insert marks failure: the task is neither stamped nor
                // cached, and false is returned. When the update path succeeded, the task's
                // existing id is kept.
                if (itemId == -1) {
                    added = false;
                }

                status = added;
                taskDatabaseManager.close();
                if (added) {
                    newUploadTask.setItemId(itemId);
                    newUploadTask.setInsertTime(TimeHelper.getDateTimeNow());
                    DebugLog.log(TAG + "add to task DisplayFileName : " + newUploadTask.getDisplayFileName());
                    DebugLog.log(TAG + "add to task RemoteFolderPath : " + newUploadTask.getRemoteFolderPath());
                    DebugLog.log(TAG + "add to task FileLengthInBytes : " + newUploadTask.getTotalFileLengthInBytes());
                    DebugLog.log(TAG + "add to task DstFolderPath : " + newUploadTask.getDisplayDstFolderPath());
                    mTaskList.add(newUploadTask);
                    mRetryThresholdIndex = 0;
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return status;
    }

    /**
     * Instance form of the row update that update uses. It writes every column from the task.
     * Returns true only when the database manager reports the update happened; a null task, one
     * without a server, or any exception gives false.
     */
    public synchronized boolean updateTaskInDatabase(QsyncUploadTask newUploadTask, boolean updateTime, boolean checkUploadPath) {
        boolean status = false;
        try {
            if (newUploadTask != null) {
                if (newUploadTask.getServer() != null) {

                    QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(mContext);
                    ContentValues newValues = new ContentValues();
                    newValues.put("server_id", newUploadTask.getServer().getUniqueID());
                    newValues.put("server_name", newUploadTask.getServer().getName());
                    newValues.put("server_use_ssl", newUploadTask.getServer().getSSL());
                    newValues.put("server_host", newUploadTask.getServer().getHost());
                    newValues.put("server_local_ip", newUploadTask.getServer().getLocalIPstring());
                    newValues.put("server_ddns", newUploadTask.getServer().getDDNS());
                    newValues.put("server_external_ip", newUploadTask.getServer().getExternalIP());
                    newValues.put("server_port", newUploadTask.getServer().getPort());
                    newValues.put("user_name", newUploadTask.getServer().getUsername());
                    newValues.put("password", newUploadTask.getServer().getPassword());
                    newValues.put("local_file_size", Long.valueOf(newUploadTask.getLocalFileSizeInBytes()).toString());
                    newValues.put("upload_file_name", newUploadTask.getLocalFileName());
                    newValues.put("upload_file_path", newUploadTask.getLocalFilePath());
                    newValues.put("upload_dest_folder", newUploadTask.getRemoteFolderPath());
                    newValues.put("upload_task_status", Integer.valueOf(newUploadTask.getStatus()).toString());
                    newValues.put("upload_task_network_policy", Integer.valueOf(newUploadTask.getNetworkPolicy()).toString());
                    newValues.put("upload_task_overwrite_policy", Integer.valueOf(newUploadTask.getOverwritePolicy()).toString());
                    newValues.put("modify_time", newUploadTask.getModifyTime());
                    newValues.put("image_type", Integer.valueOf(newUploadTask.getImageType()).toString());
                    newValues.put("task_type", newUploadTask.getTaskType());
                    newValues.put("old_name", newUploadTask.getOldFolderName());
                    newValues.put("is_folder", newUploadTask.getIsFolder());
                    newValues.put("to_path_display", newUploadTask.getDisplayDstFolderPath());
                    if (taskDatabaseManager.update(newValues, updateTime, checkUploadPath)) {
                        status = true;
                    }
                    taskDatabaseManager.close();
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return status;
    }

    /**
     * Removes every task in status 1 or 5 from the pool, the database and the cache. The loop
     * walks from the end so removing a position never shifts items still to be visited. For [A, B,
     * C] with B matching, C is checked first, then B is removed, then A is checked.
     */
    public synchronized static void removeAllCompletedTasks(Context context) {
        try {
            for (int index = mTaskList.size() - 1; index >= 0; index--) {
                QsyncUploadTask thisTask = (QsyncUploadTask) mTaskList.get(index);
                if (thisTask.getStatus() == 1 || thisTask.getStatus() == 5) {
                    removeRunningTask(thisTask);
                    removeTaskFromDatabase(thisTask);
                    mTaskList.remove(index);
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Removes each task whose local file no longer exists from the running pool, the database and
     * the cache. It walks backwards for the same reason as removeAllCompletedTasks.
     */
    public synchronized static void removeAllUnreachableTasks(Context context) 
    {
        try 
        {
            for (int index = mTaskList.size() - 1; index >= 0; index--) 
            {
                QsyncUploadTask thisTask = (QsyncUploadTask) mTaskList.get(index);
                String lstFilePath = thisTask.getLocalFilePath();
                File fi = new File(lstFilePath);
                if (!fi.exists()) 
                {
                    removeRunningTask(thisTask);
                    removeTaskFromDatabase(thisTask);
                    mTaskList.remove(index);
                }
            }
        } catch (Exception ex) 
       {
            DebugLog.log(ex);
        }
    }

    /**
     * Deletes every row, then cancels each cached task, deletes its temp file and clears its
     * uploaded-name map before emptying the cache. The running map and future list are not changed
     * here, so their futures stay tracked.
     */
    public synchronized static void removeAllTasks(Context context) {
        try {
            QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(context);
            taskDatabaseManager.deleteAll();
            taskDatabaseManager.close();
            int mTaskList_size = 0;
            if (mTaskList != null) {
                mTaskList_size = mTaskList.size();
                for (int index = 0; index < mTaskList_size; index++) {
                    QsyncUploadTask thisTask = (QsyncUploadTask) mTaskList.get(index);
                    thisTask.cancel();
                    thisTask.deleteTempFile();
                    thisTask.removeAllUploadedFileNameMap();
                }
                mTaskList.clear();
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Deletes the matching rows only. Cached and running tasks are untouched, unlike in
     * removeTasksByServerID.
     */
    public synchronized static void removeTasksByServerIDImmediately(Context context, String serverID, String taskType) {
        try {
            QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(context);
            taskDatabaseManager.deleteAllTaskByServerID(serverID,taskType);
            taskDatabaseManager.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Deletes the rows for the server and type, then removes matching cached tasks from the pool
     * and cache. A cached task matches only when its server id equals serverID and both task types
     * are non-empty and equal. A null or empty taskType therefore removes nothing from the cache,
     * although the database call already ran. A cached task without a server throws; the catch
     * logs it, and the scan ends there.
     */
    public synchronized static void removeTasksByServerID(Context context, String serverID, String taskType) {
        try {
            QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(context);
            taskDatabaseManager.deleteAllTaskByServerID(serverID,taskType);
            taskDatabaseManager.close();
            if (mTaskList != null) {
                int mTaskList_size = mTaskList.size();
                if (mTaskList_size > 0) {
                    for (int index = mTaskList_size - 1; index >= 0; index--) {
                        QsyncUploadTask thisTask = (QsyncUploadTask) mTaskList.get(index);
                        if (thisTask.getServer().getUniqueID().equals(serverID)) {
                            if((taskType != null && !taskType.isEmpty() && thisTask.getTaskType() != null && !thisTask.getTaskType().isEmpty() && taskType.equals(thisTask.getTaskType())))
                            {
                                removeRunningTask(thisTask);
                                removeTaskFromDatabase(thisTask);
                                mTaskList.remove(index);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Drops the task from the pool and database, then looks for the cached task equal to it and
     * removes that entry. Returns true only when an equal cached entry was found and removed. A
     * null task, one without a server, or no equal entry gives false. The found entry has its
     * uploaded-name map cleared here, in addition to the argument's, which removeTaskFromDatabase
     * cleared.
     */
    public synchronized static boolean removeTask(QsyncUploadTask uploadTask) {
        try {
            boolean status = false;
            if (uploadTask != null && uploadTask.getServer() != null) {
                removeRunningTask(uploadTask);
                removeTaskFromDatabase(uploadTask);

                //remove it from mTaskList
                if (mTaskList != null) {
                    Iterator taskItem = mTaskList.listIterator();
                    QsyncUploadTask searchedCacheTask = null;
                    while (taskItem.hasNext()) {
                        QsyncUploadTask thisCacheTask = (QsyncUploadTask) taskItem.next();
                        if (thisCacheTask.equals(uploadTask)) {
                            searchedCacheTask = thisCacheTask;
                            break;
                        }
                    }

                    if (searchedCacheTask != null) {
                        searchedCacheTask.removeUploadedFileNameMap(searchedCacheTask.getServer().getUniqueID(), FileUtils.getFileName(uploadTask.getLocalFileName()));
                        status = true;

                        // The position is looked up again by equals because the iterator only
                        // yielded the object. The range check turns an entry that vanished in
                        // between into a false result rather than an exception.
                        int idx = mTaskList.indexOf(searchedCacheTask);
                        if (idx >= 0 && idx < mTaskList.size()) {
                            mTaskList.remove(idx);
                        } else {
                            status = false;
                        }
                    }
                }
            }
            return status;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Clears the task's uploaded-name entry and deletes its row through a database manager built
     * on the static context. Returns true only when the delete reports success, and false for a
     * null task or one without a server.
     */
    public synchronized static boolean removeTaskFromDatabase(QsyncUploadTask uploadTask) {
        boolean status = false;
        try {
            if (uploadTask != null) {
                if (uploadTask.getServer() != null)
                {
                    uploadTask.removeUploadedFileNameMap(uploadTask.getServer().getUniqueID(), FileUtils.getFileName(uploadTask.getLocalFileName()));

                    QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(mContext);
                    DebugLog.log("removing: " + uploadTask.getLocalFilePath() + " " + FileUtils.getFileName(uploadTask.getLocalFileName()));
                    if (taskDatabaseManager.delete(uploadTask)) {
                        status = true;
                    }
                    taskDatabaseManager.close();
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return status;
    }

    /**
     * Same steps as the single-argument form but with the given context, so it does not depend on
     * the static context having been set.
     */
    public synchronized static boolean removeTaskFromDatabase(Context context, QsyncUploadTask uploadTask) {
        boolean status = false;
        try {
            if (uploadTask != null) {
                if (uploadTask.getServer() != null)
                {
                    uploadTask.removeUploadedFileNameMap(uploadTask.getServer().getUniqueID(), FileUtils.getFileName(uploadTask.getLocalFileName()));

                    QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(context);
                    DebugLog.log("removing: " + uploadTask.getLocalFilePath() + " " + FileUtils.getFileName(uploadTask.getLocalFileName()));
                    if (taskDatabaseManager.delete(uploadTask)) {
                        status = true;
                    }
                    taskDatabaseManager.close();
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return status;
    }

    /**
     * Cancels the running copy first, which also frees its pool slot, then sets status 4 and
     * persists it. Returns false on every path.
     */
    public synchronized static boolean pauseTaskInDatabase(Context context, QsyncUploadTask uploadTask) {
        try {
            if (uploadTask != null) {
                if (uploadTask.getServer() != null) {
                    DebugLog.log("pause: " + uploadTask.getLocalFilePath() + " " + uploadTask.getLocalFileName());
                    // Stop running task if it's going to be paused.
                    cancelRunningTask(uploadTask);
                    uploadTask.setStatus(4);
                    updateTaskInDatabase(context, uploadTask, false);
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return false;
    }

    /**
     * Resets the task to status 0 with zero transferred bytes and zero speed and persists it. It
     * does not wake the manager thread, so dispatch waits for that thread's next pass. Returns
     * false on every path.
     */
    public synchronized static boolean startTaskInDatabase(Context context, QsyncUploadTask uploadTask) {
        try {
            if (uploadTask != null) {
                if (uploadTask.getServer() != null) {
                    DebugLog.log("start: " + uploadTask.getLocalFilePath() + " " + uploadTask.getLocalFileName());
                    uploadTask.setStatus(0);
                    uploadTask.setTransferedFileLengthInBytes(0);
                    uploadTask.setAverageSpeed(0);
                    updateTaskInDatabase(context, uploadTask, false);
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return false;
    }

    /**
     * Callable from any thread. It sets the pending flag under the monitor before notifying, so a
     * wake-up sent while the manager thread is busy still triggers another pass.
     */
    public static void notifyUploadManagerThread() {
        synchronized (mManageUploadNotifier) {
            mManageUploadPending = true;
            mManageUploadNotifier.notifyAll();
        }
    }

    /**
     * Shorthand that always has the database manager check the upload path.
     */
    public static boolean updateTaskInDatabase(Context mContext, QsyncUploadTask newUploadTask, boolean updateTime) {
        return updateTaskInDatabase(mContext, newUploadTask, updateTime, true);
    }

    /**
     * Static form of the row update using the given context. Its column set matches addTask's and
     * the instance update's, so a new column has to be added to each of these three value-building
     * blocks.
     */
    public synchronized static boolean updateTaskInDatabase(Context mContext, QsyncUploadTask newUploadTask, boolean updateTime, boolean checkUploadPath) {
        boolean status = false;
        try {
            if (newUploadTask != null) {
                if (newUploadTask.getServer() != null) {

                    QsyncUploadTaskDatabaseManager taskDatabaseManager = new QsyncUploadTaskDatabaseManager(mContext);
                    ContentValues newValues = new ContentValues();
                    newValues.put("server_id", newUploadTask.getServer().getUniqueID());
                    newValues.put("server_name", newUploadTask.getServer().getName());
                    newValues.put("server_use_ssl", newUploadTask.getServer().getSSL());
                    newValues.put("server_host", newUploadTask.getServer().getHost());
                    newValues.put("server_local_ip", newUploadTask.getServer().getLocalIPstring());
                    newValues.put("server_ddns", newUploadTask.getServer().getDDNS());
                    newValues.put("server_external_ip", newUploadTask.getServer().getExternalIP());
                    newValues.put("server_port", newUploadTask.getServer().getPort());
                    newValues.put("user_name", newUploadTask.getServer().getUsername());
                    newValues.put("password", newUploadTask.getServer().getPassword());
                    newValues.put("local_file_size", Long.valueOf(newUploadTask.getLocalFileSizeInBytes()).toString());
                    newValues.put("upload_file_name", newUploadTask.getLocalFileName());
                    newValues.put("upload_file_path", newUploadTask.getLocalFilePath());
                    newValues.put("upload_dest_folder", newUploadTask.getRemoteFolderPath());
                    newValues.put("upload_task_status", Integer.valueOf(newUploadTask.getStatus()).toString());
                    newValues.put("upload_task_network_policy", Integer.valueOf(newUploadTask.getNetworkPolicy()).toString());
                    newValues.put("upload_task_overwrite_policy", Integer.valueOf(newUploadTask.getOverwritePolicy()).toString());
                    newValues.put("modify_time", newUploadTask.getModifyTime());
                    newValues.put("image_type", Integer.valueOf(newUploadTask.getImageType()).toString());
                    newValues.put("task_type", newUploadTask.getTaskType());
                    newValues.put("old_name", newUploadTask.getOldFolderName());
                    newValues.put("is_folder", newUploadTask.getIsFolder());
                    newValues.put("to_path_display", newUploadTask.getDisplayDstFolderPath());                
                    if (taskDatabaseManager.update(newValues, updateTime, checkUploadPath)) {
                        status = true;
                    }
                    taskDatabaseManager.close();
                }
            }
        } catch (Exception ex) 
        {
            DebugLog.log(ex);
        }

        return status;
    }

    /**
     * Collects status-0 tasks in cache order and stops at maximum, so only the first maximum
     * waiting tasks in list order are candidates; those few are then sorted by insert time. For
     * waiting tasks P, Q, R, S with maximum 3, S is never considered in this pass, even if its
     * insert time is earliest. Returns null for a null or empty cache, and an empty list when none
     * is waiting.
     */
    private ArrayList getSortedWaitingItems(int maximum) {
        Iterator taskItem;
        if (mTaskList != null && mTaskList.size() > 0) {
            ArrayList checkList = new ArrayList();
            taskItem = mTaskList.listIterator();

            while (taskItem.hasNext()) {
                QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                if (thisItem.getStatus() != 0) {
                    continue;
                }
                checkList.add(thisItem);

                if (checkList.size() == maximum) {
                    break;
                }
            }

            Collections.sort(checkList, new InsertTimeComparator());//sort checkList
            return checkList;
        }
        return null;
    }

    /**
     * Returns a new list holding the cached tasks at call time, or an empty one when
     * uninitialized. The task objects themselves are shared with the cache.
     */
    public static ArrayList<QsyncUploadTask> getTaskList() {
        ArrayList<QsyncUploadTask> tasklist = new ArrayList<QsyncUploadTask>();
        if (mTaskList != null) {
            tasklist.addAll(mTaskList);
        }
        return tasklist;
    }

    /**
     * Builds the display list in four parts. First comes a marker task with list type 1, then
     * every task not in status 1 or 5 in cache order. Next comes a marker with list type 2, then
     * the status 1 and 5 tasks in reverse cache order. A marker appears only when its group is
     * non-empty; for cache [A(0), B(1), C(5)] the result is [marker 1, A, marker 2, C, B]. It also
     * writes transferred sizes on the shared task objects: full size for status 1, zero for status
     * 5 and 18.
     */
    public static ArrayList<QsyncUploadTask> getSortedTaskList() {
        ArrayList<QsyncUploadTask> tasklist = new ArrayList<QsyncUploadTask>();
        try {
            if (mTaskList != null) {
                ArrayList<QsyncUploadTask> completeTaskList = new ArrayList<QsyncUploadTask>();
                ArrayList<QsyncUploadTask> uncompleteTaskList = new ArrayList<QsyncUploadTask>();
                tasklist.addAll(mTaskList);
                for (int index = 0; index < tasklist.size(); index++) {
                    QsyncUploadTask task = tasklist.get(index);
                    if (task.getStatus() == 1) {
                        task.setTransferedFileLengthInBytes(task.getTotalFileLengthInBytes());
                        completeTaskList.add(task);
                    } else if (task.getStatus() == 5) {
                        task.setTransferedFileLengthInBytes(0);
                        completeTaskList.add(task);
                    } else {
                        if (task.getStatus() == 18) {
                            task.setTransferedFileLengthInBytes(0);
                            uncompleteTaskList.add(task);
                        } else {
                            uncompleteTaskList.add(task);
                        }
                    }
                }

                if (mRunningTaskMap.size() > 0) {
                    synchronized (mRunningTaskMap) {
                        for (Map.Entry<Future<QsyncTaskResult>, QsyncUploadTask> entry : mRunningTaskMap.entrySet()) {
                            QsyncUploadTask thisUploadTask = entry.getValue();
                            if (thisUploadTask != null) {
                                for (QsyncUploadTask task : tasklist) {
                                    if (thisUploadTask == task) {
                                        task.setTotalFileLengthInBytes(thisUploadTask.getTotalFileLengthInBytes());
                                        task.setTransferedFileLengthInBytes(thisUploadTask.getTransferedFileLengthInBytes());
                                        task.setAverageSpeed(thisUploadTask.getAverageSpeed());
                                        task.setStatus(thisUploadTask.getStatus());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                tasklist.clear();
                if (uncompleteTaskList.size() > 0) {
                    QsyncUploadTask task = new QsyncUploadTask();
                    task.setListType(1);
                    tasklist.add(task);
                }
                tasklist.addAll(uncompleteTaskList);

                if (completeTaskList.size() > 0) {
                    QsyncUploadTask task = new QsyncUploadTask();
                    task.setListType(2);
                    tasklist.add(task);
                    // Reversal happens only here, so the last status-1 or status-5 task in the
                    // cache is listed first.
                    Collections.reverse(completeTaskList);
                }
                tasklist.addAll(completeTaskList);
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return tasklist;
    }

    /**
     * Sums the average speed of every running task, truncating each partial sum to int. Returns 0
     * when nothing is running.
     */
    public synchronized static long getAllRunningTaskAverageSpeed() {
        int averageSpeed = 0;
        if (mRunningTaskMap.size() > 0) {
            synchronized (mRunningTaskMap) {
                for (Map.Entry<Future<QsyncTaskResult>, QsyncUploadTask> entry : mRunningTaskMap.entrySet()) {
                    QsyncUploadTask thisUploadTask = entry.getValue();
                    averageSpeed = (int) (averageSpeed + thisUploadTask.getAverageSpeed());
                }
            }
        }
        return averageSpeed;
    }

    /**
     * True when the cache is null or empty, or when every non-null task has status 1, 4, 5, 6 or
     * 18; a null entry counts as done. The manager thread schedules an idle retry only when this
     * returns false.
     */
    private boolean areAllQsyncItemsUploaded() {
        if (mTaskList != null && mTaskList.size() > 0) {
            Iterator taskItem = mTaskList.listIterator();

            while (taskItem.hasNext()) {
                QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                int status;
                if (thisItem == null) {
                    status = 1;
                } else {
                    status = thisItem.getStatus();
                }

                if (thisItem != null && (status != 1 && status != 4 && status != 5 && status != 6 && status != 18)) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Cancels the task at the given position of the future list, interrupting its thread, and
     * drops the future from both collections. An index past the end returns false at once. A
     * negative index, as indexOf gives for a missing future, makes get throw, which is logged and
     * gives false. A future whose task is no longer in the map is still removed from both
     * collections.
     */
    public static synchronized boolean removeRunningTaskAt(int taskIndex) {
        try {
        	
            if (mRunningTaskFutureList != null && (taskIndex > mRunningTaskFutureList.size() - 1)) {
                return false;
            }
            
            Future taskFuture = (Future) mRunningTaskFutureList.get(taskIndex);
            if (taskFuture != null) {
            	QsyncUploadTask runningUploadTask = mRunningTaskMap.get(taskFuture);
            	if (runningUploadTask != null)
            	{
            		runningUploadTask.cancel();
            		taskFuture.cancel(true);
            	}
            	
            	if (mRunningTaskFutureList != null)
                    mRunningTaskFutureList.remove(taskIndex);
                
                mRunningTaskMap.remove(taskFuture);
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
            return false;
        }
        return true;
    }

    /**
     * Finds the map entry whose task is this very object (identity, not equals), cancels the task
     * and its future, then removes the entry through its position in the future list. Returns
     * false for null input, an uninitialized map or a failure. A task that is not running gives
     * true with nothing changed.
     */
    public synchronized static boolean cancelRunningTask(QsyncUploadTask task) {
        try {

            if (mRunningTaskMap == null || task == null) {
                return false;
            }

            Future taskFutureToCancel = null;
            synchronized (mRunningTaskMap) {
                for (Map.Entry<Future<QsyncTaskResult>, QsyncUploadTask> entry : mRunningTaskMap.entrySet()) {
                    QsyncUploadTask thisUploadTask = entry.getValue();
                    if (thisUploadTask != null && thisUploadTask == task) {
                        thisUploadTask.cancel();
                        taskFutureToCancel = (Future) entry.getKey();
                        if (taskFutureToCancel != null) {
                            taskFutureToCancel.cancel(true);
                            break;
                        }
                    }
                }
            }

            if (taskFutureToCancel != null && mRunningTaskFutureList != null) {
                int taskIndex = mRunningTaskFutureList.indexOf(taskFutureToCancel);
                removeRunningTaskAt(taskIndex);
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
            return false;
        }

        return true;
    }

    /**
     * Finds the entry by identity like cancelRunningTask, without cancelling inside the scan. The
     * removal still goes through removeRunningTaskAt, which cancels the task and future. update
     * calls this after each report, so a task that reported is cancelled and leaves its slot.
     */
    public synchronized static boolean removeRunningTask(QsyncUploadTask task) {
        try {
            if (mRunningTaskMap == null || task == null) {
                return false;
            }

            Future taskFutureToRemove = null;
            synchronized (mRunningTaskMap) {
                for (Map.Entry<Future<QsyncTaskResult>, QsyncUploadTask> entry : mRunningTaskMap.entrySet()) {
                    QsyncUploadTask thisUploadTask = entry.getValue();
                    if (thisUploadTask != null && thisUploadTask == task) {
                        taskFutureToRemove = (Future) entry.getKey();
                        if (taskFutureToRemove != null) {
                            break;
                        }
                    }
                }
            }

            if (taskFutureToRemove != null && mRunningTaskFutureList != null) {
                int taskIndex = mRunningTaskFutureList.indexOf(taskFutureToRemove);
                removeRunningTaskAt(taskIndex);
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
            return false;
        }
        return true;
    }

    /**
     * Cancels every running task, marks it as cancelled by the app and interrupts its future, but
     * leaves all entries in both collections. Slots free up only when tasks are removed, for
     * example by update calling removeRunningTask. setAllIncompletedNotStopTaskToWaiting reads the
     * cancelled-by-app mark.
     */
    public synchronized static boolean cancelAllRunningTasksAndThread() {
        try {
            int index = 0;
            while (true) {
                if (mRunningTaskFutureList == null || index >= mRunningTaskFutureList.size()) {
                    break;
                }

                Future taskFuture = (Future) mRunningTaskFutureList.get(index++);
                QsyncUploadTask runningUploadTask = mRunningTaskMap.get(taskFuture);
                if (runningUploadTask == null) {
                    continue;
                }

                runningUploadTask.cancel();
                runningUploadTask.setCancelByAPP();
                taskFuture.cancel(true);
            }
            return true;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return false;
    }

    /**
     * Repeatedly cancels and removes the first future, clearing its task's uploaded-name map,
     * until the list is empty, then returns true. If a future is still not done after that step,
     * as when its task was missing from the map so nothing cancelled it, both collections are
     * cleared at once and false is returned.
     */
    public synchronized static boolean removeAllRunningTasks() {
        try {
            while (true) {
                if (mRunningTaskFutureList == null || (mRunningTaskFutureList.size() <= 0)) {
                    return true;
                }

                Future taskFuture = (Future) mRunningTaskFutureList.get(0);//always remove first
                QsyncUploadTask runningUploadTask = mRunningTaskMap.get(taskFuture);
                if (runningUploadTask != null) {
                    runningUploadTask.cancel();
                    taskFuture.cancel(true);
                    runningUploadTask.removeUploadedFileNameMap(runningUploadTask.getServer().getUniqueID(), FileUtils.getFileName(runningUploadTask.getLocalFileName()));
                }

                if (!taskFuture.isDone()) {
                    mRunningTaskFutureList.clear();
                    mRunningTaskMap.clear();
                    DebugLog.log("taskFuture.isDone() returns false");
                    return false;
                }

                mRunningTaskFutureList.remove(0);
                QsyncUploadTask removedRunningUploadTask = mRunningTaskMap.remove(taskFuture);

                if (removedRunningUploadTask == null) {
                    DebugLog.log("mRunningTaskMap.remove() returns null! wth!!!");
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return false;
    }

    /**
     * Cancels and removes every running task whose server id equals serverID and whose task type
     * equals taskType. The index advances only when nothing was removed, because a removal shifts
     * the next future into the same position. For [X, Y, Z] with X and Y matching, index 0 is
     * examined three times: X and Y are removed, then Z is skipped.
     */
    public synchronized static boolean removeRunningTasksByServerID(String serverID, String taskType) {
        try {
            int index = 0;
            while (true) {
                if (mRunningTaskFutureList == null || (mRunningTaskFutureList.size() <= 0 || index >= mRunningTaskFutureList.size())) {
                    return true;
                }

                Future taskFuture = (Future) mRunningTaskFutureList.get(index);
                QsyncUploadTask runningUploadTask = mRunningTaskMap.get(taskFuture);
                if (runningUploadTask != null && runningUploadTask.getServer().getUniqueID().equals(serverID) && runningUploadTask.getTaskType().equals(taskType)) {
                    runningUploadTask.cancel();
                    taskFuture.cancel(true);
                    runningUploadTask.removeUploadedFileNameMap(runningUploadTask.getServer().getUniqueID(), FileUtils.getFileName(runningUploadTask.getLocalFileName()));

                    mRunningTaskFutureList.remove(index);
                    QsyncUploadTask removedRunningUploadTask = mRunningTaskMap.remove(taskFuture);

                    if (removedRunningUploadTask == null) {
                        DebugLog.log("mRunningTaskMap.remove() returns null! wth!!!");
                    }
                } else {
                    index++;
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return false;
    }

    private void loadDatabase() {
        if (mContext != null) {
            DebugLog.log(TAG + "QsyncUploadTask start loadDatabase");
            DebugLog.log(TAG + "QsyncUploadTask task size : " + mTaskList.size());
        } else {
            DebugLog.log(TAG + "QsyncUploadTask fail loadDatabase : mContext is null");
        }

    }

    /**
     * Moves every status-2 task to status 7 and persists each change. Other statuses are
     * untouched.
     */
    public synchronized static void setAllFailTaskToWaitForWifi(Context mContext) 
    {
        if (mContext != null && mTaskList != null) 
        {
            if (mTaskList.size() > 0) 
            {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) 
                {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() == 2) 
                    {
                        thisItem.setStatus(7);
                        updateTaskInDatabase(mContext, thisItem, false);
                    }
                }
            }
        }
    }

    /**
     * Moves tasks in status 2 or 0 to status 17 and persists each change. Waiting tasks are
     * therefore also held back from dispatch, since only status 0 is picked.
     */
    public synchronized static void setAllFailTaskToWaitForCharge(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList.size() > 0) {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    DebugLog.log("0318 setAllFailTaskToWaitForCharge : " + thisItem.getStatus());
                    if (thisItem.getStatus() == 2 || thisItem.getStatus() == 0) {
                        thisItem.setStatus(17);
                        updateTaskInDatabase(mContext, thisItem, false);
                    }
                }
            }
        }
    }

    /**
     * Returns every task not in status 1, 3, 4 or 5 to status 0 with progress zeroed and persists
     * it, keeping its overwrite policy. The manager thread's idle retry calls this, so status-4
     * tasks stay out of automatic retries.
     */
    public synchronized static void setAllIncompletedNotStoppedTaskToWaiting(Context mContext) {
        if (mContext != null && mTaskList != null) 
        {
            if (mTaskList.size() > 0) 
            {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) 
                {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 && thisItem.getStatus() != 5 && thisItem.getStatus() != 4 && thisItem.getStatus() != 3) 
                    {
                        thisItem.setStatus(0);

                        thisItem.setTransferedFileLengthInBytes(0);
                        thisItem.setAverageSpeed(0);

                        updateTaskInDatabase(mContext, thisItem, false);
                    }
                }
            }
        }
    }

    /**
     * Like setAllIncompletedNotStoppedTaskToWaiting, but status 4 is reset too. Each reset task
     * gets its overwrite policy recomputed from the current conflict setting before it is
     * persisted. Every task's details are logged whatever its status.
     */
    public synchronized static void setAllIncompletedTaskToWaiting(Context mContext) 
    {
        if (mContext != null && mTaskList != null) 
        {
            if (mTaskList.size() > 0) 
            {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) 
                {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    DebugLog.log(TAG + "QsyncUploadTask task DisplayFileName : " + thisItem.getDisplayFileName());
                    DebugLog.log(TAG + "QsyncUploadTask task LocalFilePath : " +  thisItem.getLocalFilePath( ));
                    DebugLog.log(TAG + "QsyncUploadTask task DisplayDstFolderPath : " +  thisItem.getDisplayDstFolderPath());
                    DebugLog.log(TAG + "QsyncUploadTask task DisplayRemoteFolderPath : " +  thisItem.getDisplayRemoteFolderPath());
                    DebugLog.log(TAG + "QsyncUploadTask task RemoteFolderPath : " +  thisItem.getRemoteFolderPath());
                    DebugLog.log(TAG + "QsyncUploadTask task FileLengthInBytes : " +  thisItem.getTotalFileLengthInBytes());
                    DebugLog.log(TAG + "QsyncUploadTask task status : " +  thisItem.getStatus());
                    if (thisItem.getStatus() != 1 && thisItem.getStatus() != 5 && thisItem.getStatus() != 3) 
                    {
                        thisItem.setStatus(0);
                        thisItem.setTransferedFileLengthInBytes(0);
                        thisItem.setAverageSpeed(0);

                        int policy = CommonResource.getUploadConflictSettingPolicy(mContext, thisItem.getTaskDetailType(), CommonResource.supportRename(thisItem.getServer()));
                        thisItem.setOverwritePolicy(policy);
                        updateTaskInDatabase(mContext, thisItem, false);
                    }
                }
            } 
            else 
            {
                DebugLog.log(TAG + "QsyncUploadTask task size : 0");
            }
        }
    }

    /**
     * A task is reset when its status is neither 1 nor 5 and it is either not in status 4 or in
     * status 4 and marked cancelled by the app. So a status-4 task cancelled through
     * cancelAllRunningTasksAndThread returns to waiting with a recomputed overwrite policy, while
     * other status-4 tasks stay as they are.
     */
    public synchronized static void setAllIncompletedNotStopTaskToWaiting(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList.size() > 0) {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 
                            && thisItem.getStatus() != 5 && ((thisItem.getStatus() != 4) 
                                || thisItem.getStatus() == 4 && thisItem.getStatus() != 18 && thisItem.isCancelledByAPP()) 
                            ) {
                        thisItem.setStatus(0);
                        thisItem.setTransferedFileLengthInBytes(0);
                        thisItem.setAverageSpeed(0);

                        int policy = CommonResource.getUploadConflictSettingPolicy(mContext, thisItem.getTaskDetailType(), CommonResource.supportRename(thisItem.getServer()));
                        thisItem.setOverwritePolicy(policy);

                        updateTaskInDatabase(mContext, thisItem, false);
                    }
                }
            }
        }

    }

    /**
     * Sets every task not in status 1 or 5 to status 4 and persists it, without cancelling any
     * running future, then zeroes the reported upload speed.
     */
    public synchronized static void setAllIncompletedTaskToStopped(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 && thisItem.getStatus() != 5) {
                        thisItem.setStatus(4);
                        updateTaskInDatabase(mContext, thisItem, false);
                    }
                }
            }
            CommonResource.setAutoPhotoUploadAverageSpeed(0, -1);
        }
    }

    /**
     * Same as setAllIncompletedTaskToStopped but limited to one server and task type, and it also
     * leaves status 18 alone. The type filter matches nothing when taskType is null or empty.
     */
    public synchronized static void setAllIncompletedTaskToStoppedByServerID(Context mContext, String serverID,String taskType) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 && thisItem.getStatus() != 18 && thisItem.getStatus() != 5 && thisItem.getServer().getUniqueID().equals(serverID)) 
                    {
                        if((taskType != null && !taskType.isEmpty() && thisItem.getTaskType() != null && !thisItem.getTaskType().isEmpty() && taskType.equals(thisItem.getTaskType())))
                        {
                            thisItem.setStatus(4);
                            updateTaskInDatabase(mContext, thisItem, false);
                        }
                    }
                }
            }
            CommonResource.setAutoPhotoUploadAverageSpeed(0, -1);
        }
    }

    /**
     * For unfinished tasks of one server and type, resets status to 0 and rebuilds the remote and
     * display destination folders. Each folder is built from its new root plus the task's file
     * name, and the change is persisted with the upload-path check off. Exceptions are logged and
     * end the scan.
     */
    public synchronized static void setAllIncompletedTaskNewUploadPathByServerID(Context mContext, String serverID, String taskType, String newPath, String displayPath , int uploadType) {
        if (mContext != null) {
            try {
                if (mTaskList != null) {
                    Iterator taskItem = mTaskList.listIterator();

                    while (taskItem.hasNext()) {
                        QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                        if (thisItem.getStatus() != 1 && thisItem.getStatus() != 18 && 
                            thisItem.getStatus() != 5 && thisItem.getServer().getUniqueID().equals(serverID)) 
                        {
                            if((taskType != null && !taskType.isEmpty() && thisItem.getTaskType() != null && !thisItem.getTaskType().isEmpty() && taskType.equals(thisItem.getTaskType())))
                            {
                            	thisItem.setStatus(0);
								String filePath = thisItem.getLocalFileName();
								
								thisItem.setRemoteFolderPath(QsyncService.appendSubfolderToRemoteFolderPath(newPath,filePath,uploadType));
								thisItem.setDisplayDstFolderPath(QsyncService.appendSubfolderToRemoteFolderPath(displayPath,filePath,uploadType));
								updateTaskInDatabase(mContext, thisItem, false,false);
                            }
                        }
                    }
                }
                CommonResource.setAutoPhotoUploadAverageSpeed(0, -1);
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Pauses to status 7 each task not in status 1, 5 or 18 and not marked force-3G, cancelling
     * its running copy first. This happens only while the network is available and its connective
     * type is not 2. The network is rechecked for each task.
     */
    public synchronized static void setAllIncompletedTaskToPaused(Context mContext) {

        if (mContext != null && mTaskList != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 
                            && thisItem.getStatus() != 18 
                            && thisItem.getStatus() != 5 
                            && !thisItem.isForce3GTransfer() 
                            && QCL_NetworkCheck.networkIsAvailable(mContext) 
                            && QCL_NetworkCheck.getConnectiveType() != 2) {
                        cancelRunningTask(thisItem);
                        thisItem.setStatus(7);
                        updateTaskInDatabase(mContext, thisItem, false);
                    }
                }
            }
            CommonResource.setAutoPhotoUploadAverageSpeed(0, -1);
        }
    }

    /**
     * Returns tasks not in status 1, 3 or 5 to status 0 and marks them force-3G in memory only.
     * Nothing is persisted and the manager thread is not woken.
     */
    public synchronized static void setAllIncompletedTaskToWaitingForce3G(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();
                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 && thisItem.getStatus() != 5 && thisItem.getStatus() != 3) {
                        thisItem.setStatus(0);
                        thisItem.setTransferedFileLengthInBytes(0);
                        thisItem.setAverageSpeed(0);
                        thisItem.setForce3GTransfer(true);
                    }
                }
            }
        }
    }

    /**
     * Same as the force-3G variant but also sets the force-charge flag, again in memory only.
     */
    public synchronized static void setAllIncompletedTaskToWaitingForceNoCharge(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();
                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 && thisItem.getStatus() != 5 && thisItem.getStatus() != 3) {
                        thisItem.setStatus(0);
                        thisItem.setTransferedFileLengthInBytes(0);
                        thisItem.setAverageSpeed(0);
                        thisItem.setForceChargeTransfer(true);
                        thisItem.setForce3GTransfer(true);
                    }
                }
            }
        }
    }

    /**
     * Sets every status-0 task to the given status and persists it. An empty serverId matches all
     * servers; otherwise only tasks whose server id equals it change. A null cache entry returns
     * at once, skipping the speed reset. A null serverId throws on isEmpty, and the exception is
     * logged.
     */
    public synchronized static void setAllWaitingTaskToFail(Context mContext, String serverId, int status) {
        if (mContext != null) {
            try {
                if (mTaskList != null) {
                    Iterator taskItem = mTaskList.listIterator();
                    while (taskItem.hasNext()) {
                        QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();

                        if (thisItem == null)
                            return;

                        if (thisItem.getStatus() == 0) {
                            if (serverId.isEmpty() || ((thisItem.getServer() != null && thisItem.getServer().getUniqueID() != null && thisItem.getServer().getUniqueID().equals(serverId)))) {
                                thisItem.setStatus(status);
                                updateTaskInDatabase(mContext, thisItem, false);
                            }
                        }
                    }
                }
                CommonResource.setAutoPhotoUploadAverageSpeed(0, -1);
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Puts status-5 tasks back to waiting with the overwrite rule forced, clearing their progress,
     * and persists them.
     */
    public synchronized static void setAllSkippedTaskToOverwriteWaiting(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();
                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() == 5) {
                        thisItem.setStatus(0);
                        thisItem.setTransferedFileLengthInBytes(0);
                        thisItem.setAverageSpeed(0);

                        thisItem.setOverwritePolicy(QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE);
                        updateTaskInDatabase(mContext, thisItem, false);
                    }
                }
            }
        }
    }

    /**
     * Resets every task except those in status 1 and 3 to waiting, recomputing its overwrite
     * policy from the current conflict setting.
     */
    public synchronized static void setAllIncompletedAndSkippedTaskToWaiting(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();
                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() == 1 || thisItem.getStatus() == 3) {
                        continue;
                    }

                    thisItem.setStatus(0);
                    thisItem.setTransferedFileLengthInBytes(0);
                    thisItem.setAverageSpeed(0);


                    int overwritePolicy = CommonResource.getUploadConflictSettingPolicy(mContext, thisItem.getTaskDetailType(), CommonResource.supportRename(thisItem.getServer()));
                    thisItem.setOverwritePolicy(overwritePolicy);

                    updateTaskInDatabase(mContext, thisItem, false);
                }
            }
        }
    }

    /**
     * Tasks in status 17 or 2 get the network policy derived from the current auto wifi-only
     * value, then return to waiting with progress cleared. The policy is computed once before the
     * loop.
     */
    public synchronized static void setAllChargeOnlyFailedTaskToWaiting(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList.size() > 0) {
                int networkPolicy = CommonResource.transferWifiPolicy(CommonResource.getAutoWifiOnlyValue(mContext));
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 17 && thisItem.getStatus() != 2) {
                        continue;
                    }

                    thisItem.setNetworkPolicy(networkPolicy);
                    thisItem.setStatus(0);
                    thisItem.setTransferedFileLengthInBytes(0);
                    thisItem.setAverageSpeed(0);
                    updateTaskInDatabase(mContext, thisItem, false);
                }
            }
        }
    }

    /**
     * Same as setAllChargeOnlyFailedTaskToWaiting but for tasks in status 7 or 2.
     */
    public synchronized static void setAllWifiOnlyFailedTaskToWaiting(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList.size() > 0) {
                int networkPolicy = CommonResource.transferWifiPolicy(CommonResource.getAutoWifiOnlyValue(mContext));
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 7 && thisItem.getStatus() != 2) {
                        continue;
                    }

                    thisItem.setNetworkPolicy(networkPolicy);
                    thisItem.setStatus(0);
                    thisItem.setTransferedFileLengthInBytes(0);
                    thisItem.setAverageSpeed(0);
                    updateTaskInDatabase(mContext, thisItem, false);
                }
            }
        }
    }

    /**
     * Resets unfinished tasks of one server, those not in status 1, 3, 4 or 5, with a recomputed
     * overwrite policy. The manager thread is woken only when at least one task changed.
     */
    public synchronized static void setAllIncompletedNotStoppedTaskToWaitingByServerID(Context mContext, String serverID) {
        boolean isCheckChash = false;
        if (mContext != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 && thisItem.getStatus() != 5 && thisItem.getStatus() != 4 && thisItem.getStatus() != 3 && thisItem.getServer().getUniqueID().equals(serverID)) {
                        thisItem.setStatus(0);
                        thisItem.setTransferedFileLengthInBytes(0);
                        thisItem.setAverageSpeed(0);


                        int policy = CommonResource.getUploadConflictSettingPolicy(mContext, thisItem.getTaskDetailType(), CommonResource.supportRename(thisItem.getServer()));
                        thisItem.setOverwritePolicy(policy);
                        updateTaskInDatabase(mContext, thisItem, false);
                        isCheckChash = true;
                    }
                }
            }
        }

        if (isCheckChash) {
            notifyUploadManagerThread();
        }
    }

    /**
     * Like the method above, but also restricted by task type and including status-4 tasks. Again
     * the manager thread is woken only if something changed.
     */
    public synchronized static void setAllIncompletedTaskToWaitingByServerID(Context mContext, String serverID,String taskType) {
        boolean isCheckChash = false;
        if (mContext != null) {
            if (mTaskList != null) {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();
                    if (thisItem.getStatus() != 1 && thisItem.getStatus() != 5 && thisItem.getStatus() != 3 && thisItem.getServer().getUniqueID().equals(serverID)) 
                    {
                        if((taskType != null && !taskType.isEmpty() && thisItem.getTaskType() != null && !thisItem.getTaskType().isEmpty() && taskType.equals(thisItem.getTaskType())))
                        {
                            thisItem.setStatus(0);
                            thisItem.setTransferedFileLengthInBytes(0);
                            thisItem.setAverageSpeed(0);


                            int policy = CommonResource.getUploadConflictSettingPolicy(mContext, thisItem.getTaskDetailType(), CommonResource.supportRename(thisItem.getServer()));
                            thisItem.setOverwritePolicy(policy);
                            updateTaskInDatabase(mContext, thisItem, false);
                            isCheckChash = true;
                        }
                    }
                }
            }
        }

        if (isCheckChash) {
            notifyUploadManagerThread();
        }

    }

    /**
     * Recomputes and persists the overwrite policy of every task not in status 1, 5 or 18, leaving
     * status and progress unchanged.
     */
    public synchronized static void updateAllIncompletedTaskOverwritePolicy(Context mContext) {
        if (mContext != null && mTaskList != null) {
            if (mTaskList.size() > 0) {
                Iterator taskItem = mTaskList.listIterator();

                while (taskItem.hasNext()) {
                    QsyncUploadTask thisItem = (QsyncUploadTask) taskItem.next();

                    if (thisItem.getStatus() == 1 || thisItem.getStatus() == 18 || thisItem.getStatus() == 5) {
                        continue;
                    }

                    int overwritePolicy = CommonResource.getUploadConflictSettingPolicy(mContext, thisItem.getTaskDetailType(), CommonResource.supportRename(thisItem.getServer()));
                    thisItem.setOverwritePolicy(overwritePolicy);

                    updateTaskInDatabase(mContext, thisItem, false);
                }
            }
        }
    }

    /**
     * Observer callback for task reports. A cancelled task's report writes nothing, and a task in
     * status 6 is removed from pool, database and cache. Any other status is persisted with
     * upload-path checking; statuses 1, 5 and 18 also update the time column and raise the
     * complete count. In every case the task leaves the running map, and finally wakes the manager
     * thread so the freed slot is refilled.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            QsyncUploadTask thisTask = (QsyncUploadTask) data;
            if (thisTask != null) {
                boolean updateTime = false;

                if (thisTask.isCancelled())//busy issue
                {

                } else {
                    if (thisTask.getStatus() == 6) {
                        removeTask(thisTask);
                    } else {
                        if (thisTask.getStatus() == 1 || thisTask.getStatus() == 5 || thisTask.getStatus() == 18) {
                            updateTime = true;
                            updateTaskInDatabase(thisTask, updateTime, true);
                        } else {
                            if (thisTask.getStatus() == 1) {
                                updateTime = true;
                                updateTaskInDatabase(thisTask, updateTime, true);
                            } else {
                                updateTaskInDatabase(thisTask, updateTime, true);
                            }
                        }

                    }
                }
                // Runs for cancelled reports too, so a cancelled task still gives up its slot.
                removeRunningTask(thisTask);

                if (updateTime) {
                    CommonResource.increaseAutoPhotoDisplayCompleteCount();
                }
                if (mContext != null) {
                    // Passes the same flag that decided the complete-count increase, so the
                    // notification reflects whether this report counted.
                    QsyncService.showNotificationInfo(updateTime);
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        } finally {
            notifyUploadManagerThread();
        }
    }
}
