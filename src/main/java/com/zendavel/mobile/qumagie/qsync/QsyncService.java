/*
 * Runs the background auto-upload service. It collects the configured upload servers, turns new or
 * existing photos, videos and monitored-folder files into QsyncUploadTask objects, and hands them
 * to one shared QsyncUploadTaskManager. A start command posts INIT to a private handler thread.
 * INIT builds mServerList, catches up on media ids above the last saved id, registers media-table
 * observers and may start background scans of existing content; DEINIT undoes this. Media-change
 * callbacks are queued and drained by a single worker thread after a three-second delay.
 * Monitored-folder callbacks add tasks directly and schedule a delayed rebuild of the folder
 * compare files. Bulk status changes go through static methods that post a message to a second
 * handler thread when it exists, or otherwise run inline behind the shared
 * mPrevoiusActionCompleted flag.
 */
package com.zendavel.mobile.qumagie.qsync;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.broadcastreceiver.BatteryMonitorReceiver;
import com.zendavel.mobile.qumagie.common.util.autoupload.AutoUploadMonitorFolderSelectHelper;
import com.zendavel.mobile.qumagie.common.util.autoupload.MediaStoreUtil;
import com.zendavel.mobile.qumagie.common.util.autoupload.ServerAutoUploadAlbumSelectHelper;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.util.QCL_PhotoThumbnailUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements both change-listener interfaces. Media observers call notifyImageVideoContentChanged
 * on this instance, and the folder-change detector calls notifyFileContentChanged and
 * notifyFolderNameChanged on it.
 */
public class QsyncService extends Service implements ImageVideoContentUpdateListener, FileContentUpdateListener {
    /**
     * Key under which the battery monitor registers this service's power callback during init and
     * unregisters it in onDestroy.
     */
    public static final String SERVICE_NAME = "QsyncService";
    /**
     * The three TYPE_ values choose which single-folder preference
     * appendSubfolderToRemoteFolderPath reads and which conflict setting is looked up. In
     * appendSubfolderToRemoteFolderPath, any value other than 0 or 1 is handled like the
     * monitored-folder case.
     */
    public static final int TYPE_AUTOUPLOAD_PHOTO_NAS = 0;
    public static final int TYPE_AUTOUPLOAD_PHOTO_QGENIE = 1;
    public static final int TYPE_MONITORFODER_NAS = 2;

    private static final String TAG = "QsyncService - ";
    /**
     * Delay in milliseconds before compare files are rebuilt after a monitored-folder change. Each
     * new change cancels the pending rebuild and starts this wait again.
     */
    private static final int CREATE_MONITOR_COMPARE_FILE = 6000;

    /**
     * Internal and external image tables. They are combined with the video tables below for
     * observing and catch-up.
     */
    public static final Uri[] OBSERVED_IMAGE_URIS = new Uri[]{
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    };

    public static final Uri[] OBSERVED_VIDEO_URIS = new Uri[]{
            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    };
    /**
     * Sized to hold both arrays and filled by the static block below, videos first: video
     * internal, video external, image internal, image external. This order is the order in which
     * init catches up, resets saved ids and registers observers.
     */
    public static final Uri[] OBSERVED_MEDIA_URIS = new Uri[OBSERVED_IMAGE_URIS.length + OBSERVED_VIDEO_URIS.length];

    /**
     * Handed to bound clients from onBind; its getService returns this instance.
     */
    private final MyBinder mBinder = new MyBinder();
    /**
     * Static, and set during init only when a photo server exists. Observer unregistering in
     * deinit and unregisterAllAutoUploadObserver goes through it.
     */
    private static ContentResolver mContentResolver = null;
    /**
     * Servers currently driving uploads. It is rebuilt on each full init and cleared on deinit.
     * One server object can carry both the auto-upload and the monitor-folder flags, so code
     * checks the flags rather than list position.
     */
    private static ArrayList<QCL_Server> mServerList = new ArrayList<QCL_Server>();
    /**
     * Shared task manager. Init creates it lazily and deinit sets it back to null, so
     * task-building code that runs after deinit has no manager to attach tasks to.
     */
    private static QsyncUploadTaskManager mCameraUploadManager = null;
    /**
     * Keyed by server unique ID. A non-null entry stops init from starting a second existing-photo
     * scan for that server. Only deinit resets entries, by putting null.
     */
    private HashMap<String, Thread> mAddExistingPhotoToDatabaseThreadHashMap = new HashMap<String, Thread>();
    private NotificationManager notificationManager = null;
    /**
     * Same role as the photo map, for existing-file scans of monitor-folder servers.
     */
    private HashMap<String, Thread> mAddExistingFilesToDatabaseThreadHashMap = new HashMap<String, Thread>();
    /**
     * Pending media-change events. The worker thread takes the head entry only once it is more
     * than three seconds old.
     */
    private ConcurrentLinkedQueue<ContentChangedData> mAutoUploadContentChangeQueue = new ConcurrentLinkedQueue<ContentChangedData>();

    /**
     * Obtained as a shared instance during init, and stopped in onDestroy under SERVICE_NAME.
     */
    private BatteryMonitorReceiver mBatteryMonitorReceiver = null;
    /**
     * Written by the power callback at the end of the class; no other code shown here reads it.
     */
    private boolean mIsCharging = false;
    /**
     * Stays true here. Subfolder appending also requires the per-type single-folder preference to
     * be off.
     */
    private static boolean mKeepSubfolder = true;

    /**
     * Observers registered during init, one per observed URI. They are replaced on each full init
     * and unregistered on deinit.
     */
    private static ArrayList<QsyncMediaTableObserver> mMediaObservers = new ArrayList<QsyncMediaTableObserver>();
    /**
     * Application context stored by the first onCreate. Static helpers that read preferences do
     * nothing, or return false, while it is null.
     */
    private static Context mAppContext = null;
    /**
     * False while init or an existing-content scan is running. Each of them restores it to true at
     * the end.
     */
    private static boolean mIsReady = true;
    /**
     * True from the start of init until deinit finishes.
     */
    private static boolean mServiceIsStart = false;
    /**
     * Running total of items found by existing-content scans. It is reset to zero on each full
     * init, and each scan thread adds its count.
     */
    private static int mFakedMediaTotalCount = 0;

    /**
     * Message codes for mStatusHandler. Each public bulk action posts one of them, and the switch
     * in onCreate maps it to the matching private action method.
     */
    private static final int STATUS_START_ALL_INCOMPLETED_TASKS = 0;
    private static final int STATUS_START_ALL_OVERWRITE_SKIPPED_TASKS = 1;
    private static final int STATUS_START_ALL_INCOMPLETED_WIFI_PAUSED_TASKS = 2;
    private static final int STATUS_STOP_ALL_TASKS = 3;
    private static final int STATUS_PAUSE_ALL_TASKS = 4;
    private static final int STATUS_REMOVE_ALL_COMPLETED_TASKS = 5;
    private static final int STATUS_UPDATE_ALL_INCOMPLETED_TASKS_OVERWRITE_POLICY = 6;
    private static final int STATUS_REMOVE_ALL_TASKS = 7;
    private static final int STATUS_START_ALL_INCOMPLETE_AND_SKIPPED_TASKS = 8;
    private static final int STATUS_CANCEL_ALL_RUNNING_TASKS_TO_WIFI_ONLY = 9;
    private static final int STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_3G = 10;
    private static final int STATUS_UPDATE_PREFERENCE_LATEST_MEDIA_ID = 11;
    private static final int STATUS_REMOVE_TASKS_BY_SERVER = 12;
    private static final int STATUS_REMOVE_TASKS_BY_MONITORSERVER = 13;
    private static final int STATUS_SET_ALL_INCOMPLETE_TO_STOP_BY_SERVER = 14;
    private static final int STATUS_SET_ALL_INCOMPLETE_TO_STOP_BY_MONITORSERVER = 15;
    private static final int STATUS_SET_ALL_INCOMPLETE_TO_WAITING_BY_SERVER = 16;
    private static final int STATUS_SET_ALL_INCOMPLETE_TO_WAITING_BY_MONITORSERVER = 17;
    private static final int STATUS_START_ALL_INCOMPLETED_CHARGE_PAUSED_TASKS = 18;
    private static final int STATUS_CANCEL_ALL_RUNNING_TASKS_TO_CHARGE_ONLY = 19;
    private static final int STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_NO_CHARGE = 20;

    /**
     * Handler thread for INIT and DEINIT. It is kept static so a new service instance can quit the
     * previous one in onCreate.
     */
    private static HandlerThread mHandlerThread = null;
    private static Handler mHandler = null;
    /**
     * Created in onCreate on the main looper and used only to debounce compare-file rebuilds.
     */
    private static Handler mCreateMonitorCompareHandler = null;

    /**
     * Second handler thread. Bulk task-status changes run off the caller's thread and one at a
     * time.
     */
    private static HandlerThread mStatusHandlerThread = null;
    private static Handler mStatusHandler = null;
    /**
     * Re-entry guard for the action methods. A call that finds it false returns without doing
     * anything, so that request is dropped rather than delayed.
     */
    private static boolean mPrevoiusActionCompleted = true;

    /**
     * INIT and DEINIT are the only codes mHandler handles.
     */
    public static final int INIT = 0;
    public static final int DEINIT = 1;
    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Once true, INIT only refreshes receivers and monitors and skips rebuilding servers and
     * tasks. A "rescan" start command or a deinit sets it back to false.
     */
    private static boolean mIsInited = false;
    private static MonitorFileManager mMonitorFileManager = null;
    private static DetectFileChange mDetectFileChange = null;
    /**
     * The single media-queue worker. Null means none is running, so addContentChangedTaskProcess
     * may start one.
     */
    private static Thread addAutoUploadThread = null;

    static {
        // Copies videos before images into the combined array. The index runs across both loops,
        // so the arrays fill it exactly.
        int count = 0;
        for (int i = 0; i < OBSERVED_VIDEO_URIS.length; i++) {
            OBSERVED_MEDIA_URIS[count++] = OBSERVED_VIDEO_URIS[i];
        }
        for (int i = 0; i < OBSERVED_IMAGE_URIS.length; i++) {
            OBSERVED_MEDIA_URIS[count++] = OBSERVED_IMAGE_URIS[i];
        }
    }

    /**
     * Returns false while an init or an existing-content scan is in progress.
     */
    public static boolean isReady() {
        return mIsReady;
    }

    /**
     * True after INIT has begun and until DEINIT has run.
     */
    public static boolean isServiceStart() {
        return mServiceIsStart;
    }

    /**
     * True only when none of the three pause preferences is set and the stored incomplete count is
     * above zero. A null context or a null count gives false. The count is stored as a string, so
     * a non-numeric value makes Integer.valueOf throw out of this method.
     */
    public static boolean isWorking() {
        if (mAppContext != null) {
            int pause_photo_auto_upload = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).
                    getInt("pause_photo_auto_upload",0);
            int pause_qgenie_photo_auto_upload = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).
                    getInt("pause_qgenie_photo_auto_upload",0);
            int pause_monitorfolder_auto_upload = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).
                    getInt("pause_monitorfolder_auto_upload",0);
            if(pause_photo_auto_upload==0 && pause_qgenie_photo_auto_upload==0 && pause_monitorfolder_auto_upload==0) {
                // Example: all three pause flags 0 and a stored count of "4" returns true; the
                // same count with any one flag at 1 returns false.
                if (CommonResource.getAutoPhotoUploadIncompleteCount() != null && Integer.valueOf(CommonResource.getAutoPhotoUploadIncompleteCount()) > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Sets all three pause preferences to 1, using commit so each write finishes before the next.
     * It does nothing until the service has stored mAppContext. Tasks already queued are not
     * changed here; checkPauseStatus applies the flags only to tasks added afterwards.
     */
    public static void pause(){
        if (mAppContext != null) {
            mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).edit().putInt("pause_photo_auto_upload",1).commit();
            mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).edit().putInt("pause_qgenie_photo_auto_upload",1).commit();
            mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).edit().putInt("pause_monitorfolder_auto_upload",1).commit();
        }

    }

    /**
     * Clears the three pause preferences. It does not restart any task; the start actions below do
     * that.
     */
    public static void resume(){
        if (mAppContext != null) {
            mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).edit().putInt("pause_photo_auto_upload",0).commit();
            mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).edit().putInt("pause_qgenie_photo_auto_upload",0).commit();
            mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).edit().putInt("pause_monitorfolder_auto_upload",0).commit();
        }

    }
    /**
     * Builds the remote folder for one local file. With subfolders kept and the type's
     * single-folder preference off, the file's parent folder name is appended. For
     * monitored-folder files inside a listed root, the whole path below that root is kept. It
     * reads preferences through mAppContext without a null check, so onCreate must have run.
     */
    public static String appendSubfolderToRemoteFolderPath(String remoteFolderPath, String localFileName , int type) {
        boolean filterSubfolder = false;
        SharedPreferences settings = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE);
        // Type 0 reads the NAS preference, type 1 the qgenie preference, and any other type the
        // monitor-folder preference. A stored value of 1 turns appending off.
        if (type == TYPE_AUTOUPLOAD_PHOTO_NAS){
            filterSubfolder = settings.getInt("nas_autoupload_to_single_folder",0)==1;
        }else if(type == TYPE_AUTOUPLOAD_PHOTO_QGENIE){
            filterSubfolder = settings.getInt("qgenie_autoupload_to_single_folder",0)==1;
        }else{
            filterSubfolder = settings.getInt("monitorfolder_autoupload_to_single_folder",0)==1;
        }
        if (mKeepSubfolder && !filterSubfolder) {
            // Worked example: "/storage/emulated/0/DCIM/Camera/a.jpg" splits into seven parts, the
            // first one empty, so index 5 "Camera" gives "/Upload/Camera" for base "/Upload". A
            // path with fewer than three parts keeps the base folder unchanged.
            String[] localFilePathArray = localFileName.split(File.separator);
            if (localFilePathArray.length > 2) {
                // get the parent folder name of the local file
                String subfolder = localFilePathArray[(localFilePathArray.length - 2)];
                String subfolderPath = remoteFolderPath + File.separator + subfolder;

                if (type == TYPE_MONITORFODER_NAS) {
                    String monitorFolder = "";
                    ArrayList<QCL_DeviceAlbumItem> list = new ArrayList<QCL_DeviceAlbumItem>();
                    // Takes the first monitored folder that is a prefix of the file path. The
                    // added separator keeps a root such as "/sdcard/Doc" from matching
                    // "/sdcard/Docs/x".
                    list = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            String path = list.get(i).getFullPath() + File.separator;
                            if (localFileName.startsWith(path)) {
                                monitorFolder = list.get(i).getFullPath() + File.separator;
                                break;
                            }
                        }
                    }

                    if (!monitorFolder.isEmpty()) {
                        // Example: root "/sdcard/Docs/" splits into three parts, because split
                        // drops the trailing empty part, so lastFolderName is "Docs" and copying
                        // starts at index 3. For "/sdcard/Docs/a/b/f.txt" the loop appends "a" and
                        // "b", giving "/Upload/Docs/a/b". A file directly in the root gives
                        // "/Upload/Docs".
                        String[] keepFolderPathArray = monitorFolder.split(File.separator);
                        String lastFolderName = keepFolderPathArray[(keepFolderPathArray.length - 1)];
                        String newPath = remoteFolderPath + File.separator + lastFolderName;
                        for (int index = keepFolderPathArray.length; index <= (localFilePathArray.length - 2); index++) {
                            newPath += File.separator + localFilePathArray[index];
                        }
                        return newPath;
                    }
                }
                // Reached for photo types, and for monitored-folder files that lie outside every
                // listed root.
                return subfolderPath;
            }
        }
        return remoteFolderPath;
    }

    /**
     * Update the number of upload tasks</br>
     * and refresh the notification when requested</br>
     *
     * @param isEnd : whether to refresh the notification
     */
    public static void showNotificationInfo(boolean isEnd) {
        // Counts come from the manager's task list. Statuses 1 and 5 count as success and
        // everything else as unsuccessful; for example, 10 tasks with 7 in those statuses publish
        // "10", "7" and "3". A null list publishes zeros.
        int fileItemTotalCount = 0;
        int fileItemSuccessCount = 0;
        int fileItemUnSuccessCount = 0;
        try {
            // Get the list size
            ArrayList<QsyncUploadTask> uploadList = QsyncUploadTaskManager.getTaskList();
            if (uploadList != null) {
                fileItemTotalCount = uploadList.size();
                DebugLog.log("QsyncService - fileItemTotalCount: " + fileItemTotalCount);
                for (int i=0; i<fileItemTotalCount; i++) {
                    QsyncUploadTask task = uploadList.get(i);
                    if (task.getStatus() == 1 || task.getStatus() == 5) {
                        fileItemSuccessCount++;
                    }
                }
                fileItemUnSuccessCount = fileItemTotalCount - fileItemSuccessCount;
                DebugLog.log("QsyncService - fileItemTotalCount: " + fileItemTotalCount + ", fileItemSuccessCount: "
                        + fileItemSuccessCount);
            } else {
                DebugLog.log("QsyncService - uploadList = null");
            }
            // Counts are stored as strings; isWorking later parses the incomplete one.
            CommonResource.setAutoPhotoUploadInfo(Integer.toString(fileItemTotalCount),
                    Integer.toString(fileItemSuccessCount), Integer.toString(fileItemUnSuccessCount));

            //Update the notification when any auto upload is enabled and not paused
            if(mAppContext != null) {
                int pause_photo_auto_upload = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).
                        getInt("pause_photo_auto_upload",0);
                int pause_qgenie_photo_auto_upload = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).
                        getInt("pause_qgenie_photo_auto_upload",0);
                int pause_monitorfolder_auto_upload = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).
                        getInt("pause_monitorfolder_auto_upload",0);
                // Set when at least one server has its kind of upload enabled and its pause
                // preference clear. A monitor-folder server only needs its own pause flag clear.
                int isenable =0;
                if (mServerList.size() > 0) {
                    Iterator<QCL_Server> iterator = mServerList.iterator();
                    while(iterator.hasNext()) {
                        QCL_Server server = iterator.next();
                        if (server.isQGenie() && server.isEnableAutoUpload() && pause_qgenie_photo_auto_upload==0) {
                            isenable=1;
                        }
                        if(!server.isQGenie() && server.isEnableAutoUpload() && pause_photo_auto_upload==0){
                            isenable=1;
                        }
                        if (server.isMonitorFolderServer() && pause_monitorfolder_auto_upload==0) {
                            isenable=1;
                        }
                    }
                }

                // The notification is rebuilt only when isEnd is true, so callers passing false
                // only refresh the stored counts.
                if(isenable !=0 && isEnd) {
                    CommonResource.updateNotification(mAppContext, false);
                }
            }
        } catch (Exception e) {
            // Any failure from the manager, the preferences or the notification is logged and
            // swallowed, so upload paths that call this keep going.
            DebugLog.log(e);
        }
    }

    /**
     * Walks one directory level. Each file gets a file task plus thumbnail tasks; each subfolder
     * gets a folder task and is then recursed into. Returns the number of file and folder tasks
     * made at this level and below, not counting thumbnail tasks. A null path or server, or a path
     * that cannot be listed, returns 0.
     */
    private int addUploadTaskFromSelectMonitorFolder(String path, QCL_Server server, int wifiPolicy, int overwritePolicy, int taskUploadRule, String specificDate) {
        int count = 0;
        if (path != null && server != null) {
            try {
                File folder = new File(path);
                File[] listFile = folder.listFiles();

                // The base remote path is read once per call. Each entry's remote folder is then
                // derived from it by appendSubfolderToRemoteFolderPath.
                String remoteFolderPath = CommonResource.getMonitorFolderUploadPath(mAppContext, server);
                boolean addTaskSuccess = false;

                if (listFile != null && listFile.length > 0) {
                    for (int i = 0; i < listFile.length; i++) {
                        String filePath = listFile[i].getAbsolutePath();
                        if (filePath != null && filePath.length() > 0) {
                            if (!listFile[i].isDirectory()) {
                                // Files in the download folder, hidden files and files not
                                // modified after specificDate are skipped and not counted.
                                if (CommonResource.isInDownloadFolder(mAppContext, filePath)) {
                                    continue;
                                }

                                if(CommonResource.isHiddenFile(filePath)){
                                    continue;
                                }

                                if(!CommonResource.isFileModifyAfterDate(filePath,specificDate)){
                                    continue;
                                }

                                QsyncUploadTask task = new QsyncUploadTask();
                                task.setServer(server);
                                // The remote and display folders are derived the same way, so the
                                // display path shows the same subfolders as the real target.
                                String TargetPath = appendSubfolderToRemoteFolderPath(remoteFolderPath, filePath, TYPE_MONITORFODER_NAS);
                                task.setRemoteFolderPath(TargetPath);

                                String displayRemoteFolderPath = CommonResource.getDisplayMonitorFolderUploadPath(mAppContext, server);
                                String displayTargetPath = appendSubfolderToRemoteFolderPath(displayRemoteFolderPath, filePath, TYPE_MONITORFODER_NAS);
                                task.setDisplayDstFolderPath(displayTargetPath);
                                // Raw preference values are converted to task policies here. The
                                // converted values are then passed to the thumbnail tasks
                                // unchanged.
                                task.setNetworkPolicy(CommonResource.transferWifiPolicy(wifiPolicy));
                                task.setOverwritePolicy(CommonResource.transferUploadPolicy(overwritePolicy));
                                task.setTaskType("monitor_folder");
                                task.setManager(mCameraUploadManager);
                                task.setLocalFileName(filePath);
                                task.updateUploadName(mAppContext);
                                // Upload rule 2 becomes 1 on the task; any other rule becomes 0.
                                task.setTaskUploadRule(taskUploadRule == 2 ? 1:0);

                                // Thumbnail tasks are queued before the file's own task.
                                addThumbnailUploadTask(mAppContext,server,filePath,TargetPath,displayTargetPath,
                                        task.getNetworkPolicy(),task.getOverwritePolicy(),"monitor_folder",taskUploadRule,specificDate);
                                mCameraUploadManager.addTask(task);

                                // Applies the monitor-folder pause preference to the task just
                                // queued.
                                checkPauseStatus("monitor_folder",task);
                                // Only the first task at this level wakes the manager thread and
                                // waits one second. The flag is local, so each recursive call for
                                // a subfolder pays its own one-second wait.
                                if(addTaskSuccess == false) {
                                    QsyncUploadTaskManager.notifyUploadManagerThread();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        DebugLog.log(e);
                                    }
                                    addTaskSuccess = true;
                                }
                                // Refreshes the counts without rebuilding the notification.
                                showNotificationInfo(false);
                                count++;
                            } else {
                                //it is folder
                                QsyncUploadTask task = new QsyncUploadTask();
                                // A folder gets its own task marked with setIsFolder. It has no
                                // thumbnails and skips the download, hidden and date checks, and
                                // it is counted before its contents.
                                task.setServer(server);
                                String TargetPath = appendSubfolderToRemoteFolderPath(remoteFolderPath, filePath, TYPE_MONITORFODER_NAS);
                                task.setRemoteFolderPath(TargetPath);

                                String displayRemoteFolderPath = CommonResource.getDisplayMonitorFolderUploadPath(mAppContext, server);
                                String displayTargetPath = appendSubfolderToRemoteFolderPath(displayRemoteFolderPath, filePath, TYPE_MONITORFODER_NAS);
                                task.setDisplayDstFolderPath(displayTargetPath);
                                task.setManager(mCameraUploadManager);
                                task.setTaskType("monitor_folder");
                                task.setNetworkPolicy(CommonResource.transferWifiPolicy(wifiPolicy));
                                task.setOverwritePolicy(CommonResource.transferUploadPolicy(overwritePolicy));
                                task.setIsFolder(true);
                                task.setLocalFileName(filePath);
                                task.updateUploadName(mAppContext);
                                task.setTaskUploadRule(taskUploadRule == 2 ? 1:0);
                                mCameraUploadManager.addTask(task);
                                checkPauseStatus("monitor_folder",task);

                                if(addTaskSuccess == false) {
                                    QsyncUploadTaskManager.notifyUploadManagerThread();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        DebugLog.log(e);
                                    }
                                    addTaskSuccess = true;
                                }
                                showNotificationInfo(false);
                                count++;

                                // Recursion depth follows directory depth, and the subfolder's
                                // count is added to this level's count.
                                count += addUploadTaskFromSelectMonitorFolder(filePath, server, wifiPolicy, overwritePolicy, taskUploadRule, specificDate);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the walk at this level and returns the count reached so far.
                DebugLog.log(e);
            }
        }
        return count;
    }

    /**
     * Order matters here. The task is cancelled and its temp file deleted before it is dropped
     * from the running set and the task list. The manager thread is then woken to pick other work,
     * and the counts are refreshed. The task must be non-null.
     */
    public static void removeTask(QsyncUploadTask task){
        task.cancel();
        task.deleteTempFile();
        QsyncUploadTaskManager.removeRunningTask(task);
        QsyncUploadTaskManager.removeTask(task);
        QsyncUploadTaskManager.notifyUploadManagerThread();
        showNotificationInfo(false);
    }

    /**
     * Drops the task from the running set, sets status 4 and saves the pause to the database
     * before waking the manager, so the manager sees the stopped state on its next pass. A null
     * task is ignored.
     */
    public static void stopTask(QsyncUploadTask task){
        if(task != null ){
            QsyncUploadTaskManager.removeRunningTask(task);
            task.setStatus(4);
            QsyncUploadTaskManager.pauseTaskInDatabase(mAppContext,task);
            QsyncUploadTaskManager.notifyUploadManagerThread();
        }
    }

    /**
     * Linear search of the sorted task list for the first task with the given item ID. IDs below
     * 0, and IDs not found, return null.
     */
    public static QsyncUploadTask getTask(long itemID) {
        QsyncUploadTask returnTask = null;
        if (itemID > -1) {
            ArrayList<QsyncUploadTask> sortedList = QsyncUploadTaskManager.getSortedTaskList();
            int sortedListSize = sortedList.size();
            for (int i = 0; i < sortedListSize; i++) {
                QsyncUploadTask task = sortedList.get(i);
                if (task.getItemId() == itemID) {
                    returnTask = task;
                    break;
                }
            }
        }
        return returnTask;
    }

    public static ArrayList<QsyncUploadTask> getTodayTask(){
        ArrayList<QsyncUploadTask> returnValue = new ArrayList<QsyncUploadTask>();
        ArrayList<QsyncUploadTask> uploadList = QsyncUploadTaskManager.getTaskList();

        if(uploadList != null && uploadList.size() > 0) {
            for (int i = 0; i < uploadList.size(); i++) {
                QsyncUploadTask task = uploadList.get(i);
            }
        }
        return returnValue;
    }
    /**
     * Resets the task with retry and saves it as started in the database, then wakes the manager
     * and refreshes the counts. A null task is ignored.
     */
    public static void startTask(QsyncUploadTask task){
        if(task != null) {
            task.retry();
            QsyncUploadTaskManager.startTaskInDatabase(mAppContext,task);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            showNotificationInfo(false);
        }
    }

    /**
     * Returns a new list holding the sorted tasks, so callers can change the list without touching
     * the manager's. The task objects themselves are shared.
     */
    public static ArrayList<QsyncUploadTask> getUploadList() {
        ArrayList<QsyncUploadTask> uploadList = new ArrayList<QsyncUploadTask>();
        uploadList.addAll(QsyncUploadTaskManager.getSortedTaskList());
        return uploadList;
    }

    /**
     * clear the list, remove all complete tasks which are success in the upload
     * task list
     */
    public static void removeAllCompletedTasks() {

        // Uses the status thread when both the handler and its thread exist. Otherwise, for
        // example before onCreate, the action runs on the caller's thread.
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_REMOVE_ALL_COMPLETED_TASKS);

        } else {

            actionRemoveAllCompletedTasks();
        }

    }

    /**
     * Always runs on the caller's thread, never through the status thread. It is skipped while
     * another guarded action holds the flag.
     */
    public static void removeAllUnreachalbeTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log("QsyncService - removeAllUnreachalbeTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.removeAllUnreachableTasks(mAppContext);
            showNotificationInfo(false);
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Removes completed tasks through the manager and then refreshes the counts. It is dropped if
     * another guarded action is in progress.
     */
    private static void actionRemoveAllCompletedTasks() {

        if (mPrevoiusActionCompleted) {
            DebugLog.log("QsyncService - actionRemoveAllCompletedTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.removeAllCompletedTasks(mAppContext);
            showNotificationInfo(false);
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Posts STATUS_REMOVE_ALL_TASKS, or removes everything inline when no status thread exists.
     */
    public static void removeAllTasks() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_REMOVE_ALL_TASKS);
        } else {
            actionRemoveAllTasks();
        }
    }

    /**
     * Removes every task through the manager and refreshes the counts, under the same guard as the
     * other actions.
     */
    private static void actionRemoveAllTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log("QsyncService - actionRemoveAllTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.removeAllTasks(mAppContext);
            showNotificationInfo(false);
            mPrevoiusActionCompleted = true;
        }

    }

    /**
     * set all incomplete tasks in the upload task list to waiting
     */
    public static void startAllIncompleteTasks() {

        // Same dispatch rule as the other bulk actions: posted to the status thread when it
        // exists, otherwise run inline.
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_START_ALL_INCOMPLETED_TASKS);
        } else {
            actionStartAllIncompletedTasks();
        }
    }

    /**
     * Sets every incomplete task to waiting and then wakes the manager so it starts picking them
     * up.
     */
    private static void actionStartAllIncompletedTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log("QsyncService - actionStartAllIncompletedTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.setAllIncompletedTaskToWaiting(mAppContext);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Queues the force-3G start action, or runs it inline without a status thread.
     */
    public static void startAllIncompleteTasksForce3G() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_3G);
        } else {
            actionStartAllIncompletedTasksForce3G();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Bound clients receive mBinder, whose getService returns this instance.
        DebugLog.log(TAG + "onBind() called");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.log(TAG + "onStartCommand() called");
        // A "rescan" extra clears mIsInited, so the following INIT repeats server setup and
        // catch-up. The intent is null when the system restarts the sticky service, hence the null
        // check.
        if(intent != null) {
            if(intent.getBooleanExtra("rescan", false))
                mIsInited = false;
        }
        // INIT is posted only after onCreate has built the handler thread. The work runs on that
        // thread, not on the main thread.
        if (mHandler != null && mHandlerThread != null) {
            mHandler.sendEmptyMessage(INIT);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // onCreate and a start with a null intent.
        return START_STICKY;
    }

    /**
     * Queues the start action that lifts the charging requirement, or runs it inline.
     */
    public static void startAllIncompleteTasksForceNoCharge() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_NO_CHARGE);
        } else {
            actionStartAllIncompletedTasksForceNoCharge();
        }
    }

    /**
     * Sets incomplete tasks to waiting through the manager's force-no-charge method and wakes the
     * manager.
     */
    private static void actionStartAllIncompletedTasksForceNoCharge() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log("QsyncService - actionStartAllIncompletedTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.setAllIncompletedTaskToWaitingForceNoCharge(mAppContext);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Same as the plain start action, but through the manager's force-3G method.
     */
    private static void actionStartAllIncompletedTasksForce3G() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log("QsyncService - actionStartAllIncompletedTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.setAllIncompletedTaskToWaitingForce3G(mAppContext);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    @Override
    public void onStart(Intent intent, int startid) {
        // Only logs and defers to the platform; onStartCommand does the work.
        DebugLog.log(TAG + "onStart() called");
        super.onStart(intent, startid);
    }

    @Override
    public void onCreate() {
        DebugLog.log(TAG + "onCreate() called");
        super.onCreate();
        // The application context is kept in a static field, and only the first instance sets it.
        if (mAppContext == null) {
            mAppContext = this.getApplicationContext();
        }

        // The handler threads are static and can outlive an earlier instance. Any old ones are
        // quit with quitSafely, which lets messages already due run first, before new threads are
        // made.
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
        }
        mHandlerThread = null;
        mHandler = null;
        if (mStatusHandlerThread != null) {
            mStatusHandlerThread.quitSafely();
        }
        mStatusHandlerThread = null;
        mStatusHandler = null;

        // The folder-change detector gets this instance as its listener. It is used later for
        // compare files.
        mDetectFileChange = DetectFileChange.getInstance(mAppContext, this);
        // Created on the thread running onCreate, which is the main thread, so debounced
        // compare-file rebuilds run there.
        mCreateMonitorCompareHandler = new Handler();
        QBW_SessionManager.setSupportQuickChangeIp(true);

        // Always true after the resets above.
        if (mHandlerThread == null && mHandler == null) {
            mHandlerThread = new HandlerThread("QsyncServiceHandlerThread");
            mHandlerThread.start();

            // INIT and DEINIT run their runnables synchronously on this one thread, so an init and
            // a deinit never overlap.
            mHandler = new Handler(mHandlerThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    int messageWhat = msg.what;
                    switch (messageWhat) {
                    case INIT:
                        doInitializeQsyncServiceRunnable doInitializeQsyncServiceRunnable = new doInitializeQsyncServiceRunnable();
                        // run() is called directly; no new thread is started.
                        doInitializeQsyncServiceRunnable.run();
                        break;
                    case DEINIT:
                        doDeinitializeQsyncServiceRunnable doDeinitializeQsyncServiceRunnable = new doDeinitializeQsyncServiceRunnable();
                        doDeinitializeQsyncServiceRunnable.run();
                        break;
                    default:
                        break;
                    }
                }

            };
        }

        if (mStatusHandlerThread == null && mStatusHandler == null) {

            mStatusHandlerThread = new HandlerThread("autoUploadServiceStatusHandlerThread");
            mStatusHandlerThread.start();
            // Serialises bulk actions. Messages scoped to a server carry its ID in obj; the
            // media-id update carries the preference key in obj and the id in arg1.
            mStatusHandler = new Handler(mStatusHandlerThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    DebugLog.log(TAG + "Status Handler: " + msg.what);
                    switch (msg.what) {
                    case STATUS_START_ALL_INCOMPLETED_TASKS:
                        actionStartAllIncompletedTasks();
                        break;
                    case STATUS_START_ALL_OVERWRITE_SKIPPED_TASKS:
                        actionStartAllOverwriteSkippedTasks();
                        break;
                    case STATUS_START_ALL_INCOMPLETE_AND_SKIPPED_TASKS:
                        actionStartAllIncompleteAndSkippedTasks();
                        break;
                    case STATUS_START_ALL_INCOMPLETED_WIFI_PAUSED_TASKS:
                        actionStartAllIncompletedWifiPausedTasks();
                        break;
                    case STATUS_START_ALL_INCOMPLETED_CHARGE_PAUSED_TASKS:
                        actionStartAllIncompletedChargePausedTasks();
                        break;
                    case STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_3G:
                        actionStartAllIncompletedTasksForce3G();
                        break;
                    case STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_NO_CHARGE:
                        actionStartAllIncompletedTasksForceNoCharge();
                        break;
                    case STATUS_CANCEL_ALL_RUNNING_TASKS_TO_WIFI_ONLY:
                        actionCancelAllRunningTasksToWifiOnlyFail();
                        break;
                    case STATUS_CANCEL_ALL_RUNNING_TASKS_TO_CHARGE_ONLY:
                        actionCancelAllRunningTasksToChargeOnlyFail();
                        break;
                    case STATUS_STOP_ALL_TASKS:
                        actionStopAllTasks();
                        break;
                    case STATUS_REMOVE_ALL_TASKS:
                        actionRemoveAllTasks();
                        break;
                    case STATUS_PAUSE_ALL_TASKS:
                        actionPauseAllTasks();
                        break;
                    case STATUS_REMOVE_ALL_COMPLETED_TASKS:
                        actionRemoveAllCompletedTasks();
                        break;
                    case STATUS_UPDATE_ALL_INCOMPLETED_TASKS_OVERWRITE_POLICY:
                        changeAllIncompletedTaskPolicy();
                        break;
                    case STATUS_UPDATE_PREFERENCE_LATEST_MEDIA_ID:
                        // obj holds the URI path used as the preference key, and arg1 the latest
                        // media id.
                        actionUpdateLatestMediaIdToPreference((String) msg.obj, msg.arg1);
                        break;
                    case STATUS_REMOVE_TASKS_BY_SERVER:
                        // The same remove action serves both remove codes; only the task type
                        // string differs.
                        actionRemoveTasksByServer((String) msg.obj, "auto_upload");
                        break;
                    case STATUS_REMOVE_TASKS_BY_MONITORSERVER:
                        actionRemoveTasksByServer((String) msg.obj, "monitor_folder");
                        break;
                    case STATUS_SET_ALL_INCOMPLETE_TO_STOP_BY_SERVER:
                        actionSetAllIncompleteToStop((String) msg.obj, "auto_upload");
                        break;
                    case STATUS_SET_ALL_INCOMPLETE_TO_STOP_BY_MONITORSERVER:
                        actionSetAllIncompleteToStop((String) msg.obj, "monitor_folder");
                        break;
                    case STATUS_SET_ALL_INCOMPLETE_TO_WAITING_BY_SERVER:
                        actionSetAllIncompleteToWaiting((String) msg.obj, "auto_upload");
                        break;
                    case STATUS_SET_ALL_INCOMPLETE_TO_WAITING_BY_MONITORSERVER:
                        actionSetAllIncompleteToWaiting((String) msg.obj, "monitor_folder");
                        break;
                    default:
                        break;
                    }
                }
            };
        }
    }

    @Override
    public void onLowMemory() {
        // onLowMemory, onRebind and onUnbind only log and call the platform implementation.
        DebugLog.log(TAG + "onLowMemory() called");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        DebugLog.log(TAG + "onRebind() called");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        DebugLog.log(TAG + "onDestroy() called");
        try {
            // The queue is cleared and set to null, so the worker loop ends. A later media event
            // recreates it.
            if (mAutoUploadContentChangeQueue != null) {
                mAutoUploadContentChangeQueue.clear();
                mAutoUploadContentChangeQueue = null;
            }
            if (addAutoUploadThread != null) {
                // Interrupting ends a worker that is sleeping between queue checks. The reference
                // is cleared either way.
                addAutoUploadThread.interrupt();
            }
            addAutoUploadThread = null;
            if (mHandler != null && mHandlerThread != null) {
                // DEINIT is queued, not run, so cleanup finishes on the handler thread after
                // onDestroy returns. The handler threads themselves are not quit here.
                mHandler.sendEmptyMessage(DEINIT);
            }

            if (mDetectFileChange != null) {
                mDetectFileChange = null;
            }

            if (mCreateMonitorCompareHandler != null) {
                // Cancels any pending compare-file rebuild.
                mCreateMonitorCompareHandler.removeCallbacksAndMessages(null);
            }

            if(mMonitorFileManager != null) {
                // The monitor manager is torn down and dropped, so removeAllMonitorFolder becomes
                // a no-op until the next init.
                mMonitorFileManager.onDestory();
                mMonitorFileManager = null;
            }

            if(mBatteryMonitorReceiver != null){
                // Stops the battery callback that init registered under SERVICE_NAME.
                mBatteryMonitorReceiver.stopMonitor(mAppContext, SERVICE_NAME);
            }

            // super.onDestroy sits inside the try, so an exception in an earlier step skips it and
            // is only logged.
            super.onDestroy();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.log(TAG + "onUnbind() called");
        return super.onUnbind(intent);
    }

    /**
     * Add thumbnail photo upload task for a photo
     * @param photoPath photo local path
     * @param TargetPath target path on nas
     * @param TargetDisplayPath target display path on nas
     * @param wifiPolicy upload network policy
     * @param overwritePolicy upload conflict setting
     * @param message task type
     */
    public static void addThumbnailUploadTask(Context context, QCL_Server SelServer, String photoPath, String TargetPath, String TargetDisplayPath, int wifiPolicy, int overwritePolicy, String message , int taskUploadRule, String specificDate) {
        // Requires thumbnail upload to be enabled, a non-empty path, and a path the thumbnail
        // utility accepts. The same download-folder, hidden-file and date filters as the main task
        // are then applied.
        if (CommonResource.isEnableThumbnailUpload(context)
                && photoPath != null && !photoPath.isEmpty()
                && QCL_PhotoThumbnailUtil.canThumbnail(photoPath)) {

            if (CommonResource.isInDownloadFolder(context, photoPath)) {
                return;
            }

            if(CommonResource.isHiddenFile(photoPath)){
                return;
            }

            if(!CommonResource.isFileModifyAfterDate(photoPath,specificDate)){
                return;
            }

            // All thumbnail tasks go into a ".@__thumb" subfolder of the main target, for example
            // "/Upload/Camera/.@__thumb". The display path is left unchanged.
            TargetPath = TargetPath + File.separator + ".@__thumb";

            File photoFile = new File(photoPath);
            if (!photoFile.isDirectory()) {
                String localFileName = photoFile.getName();
                // Suffix example: "IMG_1.JPG" has its dot at index 5 and yields "jpg". ".nomedia"
                // (dot at 0) and "name." (dot last) keep the suffix empty.
                int dotPos = localFileName.lastIndexOf('.');
                String suffix = "";
                if (dotPos > 0 && dotPos < (localFileName.length() - 1)) {
                    suffix = localFileName.substring(dotPos+1).toLowerCase();
                    DebugLog.log("local media file extention: " + suffix);
                }
                // Only extensions listed in PHOTO_TYPE_LIST get thumbnail tasks; videos and other
                // files stop here.
                if (CommonResource.PHOTO_TYPE_LIST.get(suffix) != null) {
                    // Three tasks are made for the same local file, differing only in image type
                    // 100, 400 and 800. Each gets the file's last-modified time when the file
                    // exists.
                    QsyncUploadTask task = new QsyncUploadTask();
                    task.setServer(SelServer);
                    task.setRemoteFolderPath(TargetPath);
                    task.setDisplayDstFolderPath(TargetDisplayPath);
                    task.setImageType(100);
                    if(photoFile.exists()){
                        task.setModifyTime(String.valueOf(photoFile.lastModified()));
                    }
                    task.setNetworkPolicy(wifiPolicy);
                    task.setOverwritePolicy(overwritePolicy);
                    task.setManager(mCameraUploadManager);
                    task.setTaskType(message);
                    task.setLocalFileName(photoPath);
                    task.updateUploadName(mAppContext);
                    task.setTaskUploadRule(taskUploadRule == 2 ? 1:0);

                    // Each of the three tasks is added and then checked against the pause
                    // preferences, using the message as its type.
                    mCameraUploadManager.addTask(task);

                    checkPauseStatus(message,task);

                    QsyncUploadTask task1 = new QsyncUploadTask();
                    task1.setServer(SelServer);
                    task1.setRemoteFolderPath(TargetPath);
                    task1.setDisplayDstFolderPath(TargetDisplayPath);
                    task1.setImageType(400);
                    if (photoFile.exists()) {
                        task1.setModifyTime(String.valueOf(photoFile.lastModified()));
                    }
                    task1.setNetworkPolicy(wifiPolicy);
                    task1.setOverwritePolicy(overwritePolicy);
                    task1.setManager(mCameraUploadManager);
                    task1.setTaskType(message);
                    task1.setLocalFileName(photoPath);
                    task1.updateUploadName(mAppContext);
                    task1.setTaskUploadRule(taskUploadRule == 2 ? 1:0);

                    mCameraUploadManager.addTask(task1);

                    checkPauseStatus(message,task1);

                    QsyncUploadTask task2 = new QsyncUploadTask();
                    task2.setServer(SelServer);
                    task2.setRemoteFolderPath(TargetPath);
                    task2.setDisplayDstFolderPath(TargetDisplayPath);
                    task2.setImageType(800);
                    if (photoFile.exists()) {
                        task2.setModifyTime(String.valueOf(photoFile.lastModified()));
                    }
                    task2.setNetworkPolicy(wifiPolicy);
                    task2.setOverwritePolicy(overwritePolicy);
                    task2.setManager(mCameraUploadManager);
                    task2.setTaskType(message);
                    task2.setLocalFileName(photoPath);
                    task2.updateUploadName(mAppContext);
                    task2.setTaskUploadRule(taskUploadRule == 2 ? 1:0);

                    mCameraUploadManager.addTask(task2);
                    checkPauseStatus(message,task2);
                }
            }
        }
    }

    /**
     * Marks a freshly added task as paused in the database when its kind of upload is paused.
     * "monitor_folder" tasks follow the monitor-folder preference. Every other type follows the
     * photo or qgenie preference, depending on whether the task's server isQGenie. The server must
     * already be set, which every caller does first; any failure is logged.
     */
    private static void checkPauseStatus(String message,QsyncUploadTask task){
        try {
            if (mAppContext != null && message != null && task != null) {
                if (message.equals("monitor_folder")) {
                    int pause = mAppContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).
                            getInt("pause_monitorfolder_auto_upload", 0);
                    if (pause == 1) {
                        QsyncUploadTaskManager.pauseTaskInDatabase(mAppContext, task);
                    }
                } else {
                    int pause_photo = mAppContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).
                            getInt("pause_photo_auto_upload", 0);
                    int pause_qgenie_photo = mAppContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).
                            getInt("pause_qgenie_photo_auto_upload", 0);
                    if (task.getServer().isQGenie()) {
                        if(pause_qgenie_photo==1){
                            QsyncUploadTaskManager.pauseTaskInDatabase(mAppContext,task);
                        }
                    } else {
                        if(pause_photo==1){
                            QsyncUploadTaskManager.pauseTaskInDatabase(mAppContext,task);
                        }
                    }
                }
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
    }

    /**
     * Delegates to the manager's average over running tasks.
     */
    public static long getAllTaskAverageSpeed(){
        return QsyncUploadTaskManager.getAllRunningTaskAverageSpeed();
    }

    /**
     * Total found by the existing-content scans since the last full init.
     */
    public static int getFakedMediaTotalCount(){
        return mFakedMediaTotalCount;
    }

    /**
     * Instance wrapper for bound clients; it logs instead of throwing.
     */
    public void showNotification(boolean start) {
        try {
            showNotificationInfo(start);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Turns each cursor row into a main task plus thumbnail tasks. The returned number is the
     * cursor's row count, so rows skipped by the filters, or with empty paths, still count toward
     * the caller's total.
     */
    private int addUploadTaskFromSelectAlbum(Cursor media, QCL_Server server, int wifiPolicy, int overwritePolicy, int type, int taskUploadRule, String specificDate) {
        int taskTotalCount = 0;
        if (media != null) {
            taskTotalCount = media.getCount();
        }
        if (media != null) {
            // moveToFirst is needed because the loop body reads a row before moving. With zero
            // rows the loop body is never entered.
            media.moveToFirst();
        }
        boolean addTaskSuccess = false;
        if (taskTotalCount > 0) {
            // The target base path is read once per cursor, while the display base path is re-read
            // for each row.
            String TargetPath = CommonResource.getPhotoAutoUploadPath(mAppContext, server);
            String displayTargetPath = null;
            QsyncUploadTask task;
            do {
                String photoPath = media.getString(media.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (photoPath != null && photoPath.length() > 0) {

                    // continue inside a do-while jumps to the moveToNext condition, so skipped
                    // rows still advance the cursor.
                    if (CommonResource.isInDownloadFolder(mAppContext, photoPath)) {
                        continue;
                    }

                    if(CommonResource.isHiddenFile(photoPath)){
                        continue;
                    }

                    if(!CommonResource.isFileModifyAfterDate(photoPath,specificDate)){
                        continue;
                    }

                    task = new QsyncUploadTask();
                    task.setServer(server);

                    displayTargetPath = CommonResource.getDisplayPhotoAutoUploadPath(mAppContext,server);

                    // The remote and display folders use the same type, so they show the same
                    // subfolder.
                    String copyTargetPath = appendSubfolderToRemoteFolderPath(TargetPath, photoPath, type);
                    String displayCopyTargetPath = appendSubfolderToRemoteFolderPath(displayTargetPath, photoPath, type);
                    task.setRemoteFolderPath(copyTargetPath);
                    task.setDisplayDstFolderPath(displayCopyTargetPath);
                    task.setNetworkPolicy(CommonResource.transferWifiPolicy(wifiPolicy));
                    task.setOverwritePolicy(CommonResource.transferUploadPolicy(overwritePolicy));
                    task.setManager(mCameraUploadManager);
                    task.setLocalFileName(photoPath);
                    task.updateUploadName(mAppContext);
                    task.setTaskUploadRule(taskUploadRule == 2 ? 1:0);

                    // Thumbnails get the "auto_upload" type, so they follow the photo pause
                    // preferences.
                    addThumbnailUploadTask(mAppContext, server, photoPath, copyTargetPath, displayCopyTargetPath, task.getNetworkPolicy(), task.getOverwritePolicy(), "auto_upload",taskUploadRule,specificDate);

                    mCameraUploadManager.addTask(task);
                    checkPauseStatus("auto_upload",task);
                    // The first added task wakes the manager and waits one second before more rows
                    // are processed.
                    if (!addTaskSuccess) {
                        QsyncUploadTaskManager.notifyUploadManagerThread();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            DebugLog.log(e);
                        }
                        addTaskSuccess = true;
                    }
                    // Counts are refreshed after every row, without rebuilding the notification.
                    showNotificationInfo(false);
                }
            } while (media.moveToNext());
        }
        return taskTotalCount;
    }

    /**
     * Undoes init while holding the same service lock as init, so the two cannot interleave even
     * outside the handler thread.
     */
    private class doDeinitializeQsyncServiceRunnable implements Runnable {
        @Override
        public void run() {
            try {
                synchronized (QsyncService.this) {
                    // Release the resource.
                    for(QCL_Server server : mServerList) {
                        // Interrupts any scan thread and leaves a null entry, which lets a later
                        // init start a new scan for that server.
                        if (mAddExistingPhotoToDatabaseThreadHashMap.get(server.getUniqueID()) != null) {
                            mAddExistingPhotoToDatabaseThreadHashMap.get(server.getUniqueID()).interrupt();
                            mAddExistingPhotoToDatabaseThreadHashMap.put(server.getUniqueID(), null);
                        }
                        if (mAddExistingFilesToDatabaseThreadHashMap.get(server.getUniqueID()) != null) {
                            mAddExistingFilesToDatabaseThreadHashMap.get(server.getUniqueID()).interrupt();
                            mAddExistingFilesToDatabaseThreadHashMap.put(server.getUniqueID(), null);
                        }
                    }

                    // Servers are cleared before the observers and the manager are released.
                    mServerList.clear();

                    Iterator<QsyncMediaTableObserver> iterator = mMediaObservers.iterator();
                    while (iterator.hasNext()) {
                        // Iterate to the next record
                        QsyncMediaTableObserver mediaObserver = iterator.next();
                        // Check for the current record
                        mContentResolver.unregisterContentObserver(mediaObserver);
                    }
                    mMediaObservers.clear();

                    // The manager is deinitialized and dropped, so the next init creates a new
                    // one.
                    DebugLog.log("QsyncService - mCameraUploadManager.deinitialize() called");
                    if(mCameraUploadManager!=null) {
                        mCameraUploadManager.deinitialize();
                        mCameraUploadManager=null;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                // The finally block resets the flags even after a failure, so the next INIT
                // performs a full setup.
                mIsReady = true;
                mIsInited = false;
                mServiceIsStart = false;
            }
        }
    }

    /**
     * Full init sequence, run on mHandler's thread. Servers must be known before catch-up,
     * observers and scans, and the manager must initialize before the monitored-folder work.
     */
    private class doInitializeQsyncServiceRunnable implements Runnable {
        @Override
        public void run() {
            try {
                synchronized (QsyncService.this) {

                    DebugLog.log(TAG + "++++++++");
                    // Marks the service busy and started before any work; the finally block
                    // restores readiness.
                    mIsReady = false;
                    mServiceIsStart = true;
                    // These registrations run on every INIT, including the quick path when setup
                    // has already been done.
                    QBW_CloudLinkInfoManager.getInstance().init(QsyncService.this.getApplicationContext());
                    mBatteryMonitorReceiver = BatteryMonitorReceiver.getInstance();
                    mBatteryMonitorReceiver.startMonitor(mAppContext, SERVICE_NAME,mIPowerConnection);

                    QCL_QNAPCommonResource.updateMyqnapcloudDefString(QsyncService.this.getApplicationContext());
                    CommonResource.registerConnectReceiver(QsyncService.this.getApplicationContext());
                    CommonResource.setContextForCloudAnalyics(QsyncService.this.getApplicationContext());
                    // An early return still reaches the finally block, which sets mIsInited to
                    // true.
                    if(mIsInited)//if auto upload service has been inited, don't do it again
                        return;

                    //Create MonitorFileManager instance to manage allMonitorFolderList
                    if(mMonitorFileManager == null)
                        mMonitorFileManager = MonitorFileManager.getInstance(mAppContext, QsyncService.this);
                    // The controller supplies the main, monitor-folder and qgenie servers. Its
                    // init is skipped if it reports that an init is already in progress.
                    QBW_ServerController serverController = new QBW_ServerController(QsyncService.this);
                    if (!serverController.isIniting()) {
                        serverController.init();
                    }
                    // The list is rebuilt from scratch, so servers removed from settings disappear
                    // here.
                    mServerList.clear();
                    QCL_Server server = serverController.getQsyncServer();
                    if (server != null) {
                        // The main server always has auto-upload enabled in this list.
                        server.setEnableAutoUpload(true);
                        mServerList.add(server);
                    }

                    QCL_Server monitorServer = serverController.getMonitorFolderAutoUploadServer();
                    if (monitorServer != null) {
                        // When the monitor-folder server is the same server as the main one, only
                        // the flag on the existing first entry is set. One object then serves both
                        // roles and is not listed twice.
                        if (server != null && monitorServer.getUniqueID().equals(server.getUniqueID())) {
                            mServerList.get(0).setMonitorFolderServer(true);
                        } else {
                            monitorServer.setMonitorFolderServer(true);
                            mServerList.add(monitorServer);
                        }
                    }

                    // The qgenie server is always added as a separate entry with auto-upload
                    // enabled.
                    QCL_Server qgenieServer = serverController.getQGenieAutoUploadServer();
                    if (qgenieServer != null) {
                        qgenieServer.setEnableAutoUpload(true);
                        mServerList.add(qgenieServer);
                    }

                    // With no server configured, every stored task is deleted and each media URI's
                    // saved id is set to -1. The catch-up below treats -1 as having no baseline.
                    if(mServerList.size() == 0){
                        QsyncUploadTaskManager uploadTaskManager = new QsyncUploadTaskManager(QsyncService.this);
                        uploadTaskManager.removeAllTaskFromDatabase();
                        for (Uri uri: OBSERVED_MEDIA_URIS){
                            updateLatestMediaIdToPreference(QCL_Uri.getPath(uri), -1);
                        }
                        return;
                    }

                    // The resolver is only needed for photo servers; a monitor-only setup skips
                    // all media work.
                    if(server != null || qgenieServer != null){
                        mContentResolver = QsyncService.this.getContentResolver();
                        if(mContentResolver == null) {
                            return;
                        }
                    }

                    // The manager is reused if it survived from an earlier init.
                    if (mCameraUploadManager == null) {
                        mCameraUploadManager = new QsyncUploadTaskManager(QsyncService.this);
                    }

                    CommonResource.setAutoUploadAllPath(getApplicationContext());

                    //Load all album list from db
                    ServerAutoUploadAlbumSelectHelper.loadAllAlbumListFromDB(QsyncService.this);
                    AutoUploadMonitorFolderSelectHelper.loadAllMonitorFolderListFromDB(QsyncService.this);
                    //load monitor folder list from db
                    AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(QsyncService.this,51);

                    // Date limits for the two photo upload kinds, read once and reused for every
                    // catch-up item.
                    String qgeniePhotoAutoUploadExistingPhotosBydate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("qgenie_photo_auto_upload_existing_photos_bydate","");
                    String photoAutoUploadExistingPhotosBydate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("photo_auto_upload_existing_photos_bydate","");

                    //check if media id has change
                    if(server != null || qgenieServer != null){
                        // Catch-up: for each observed URI, the highest current media id is
                        // compared with the saved one. Example: saved 120 and current 123 make ids
                        // 121, 122 and 123 each be looked up for every auto-upload server. A saved
                        // -1, or a current id that is not larger, adds nothing.
                        for (Uri uriPath: OBSERVED_MEDIA_URIS){
                            int currentMaxMediaId = MediaStoreUtil.getLatestMediaRecordId(QsyncService.this,uriPath);
                            SharedPreferences preference = getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE);
                            int savedMaxMediaId = preference.getInt(QCL_Uri.getPath(uriPath), -1);
                            DebugLog.log("QsyncService -  0502 uriPath: " + QCL_Uri.getPath(uriPath) + ", currentMaxId: " + currentMaxMediaId + ", savedMaxId: " + savedMaxMediaId);
                            if (currentMaxMediaId > savedMaxMediaId && savedMaxMediaId >=0 ) {
                                //add tasks to tasklist
                                for(int i= savedMaxMediaId + 1; i <= currentMaxMediaId; i++){

                                    Iterator<QCL_Server> serverItor = mServerList.iterator();

                                    while (serverItor.hasNext()) {
                                        // A task object is created on each server pass, but it is
                                        // used only when the path passes every filter.
                                        QsyncUploadTask task = new QsyncUploadTask();
                                        QCL_Server SelServer = serverItor.next();

                                        if(SelServer != null && SelServer.isEnableAutoUpload()){
                                            int uploadSelectFolderType = 0;
                                            String specificDate = "";
                                            if(SelServer.isQGenie()){
                                                uploadSelectFolderType = preference.getInt("auto_upload_select_folder_qgenie", 1);
                                                specificDate = qgeniePhotoAutoUploadExistingPhotosBydate;
                                            }else{
                                                uploadSelectFolderType = preference.getInt("auto_upload_select_folder", 1);
                                                specificDate = photoAutoUploadExistingPhotosBydate;
                                            }
                                            String customSelection= null;
                                            // Selection mode 3 joins the chosen albums as
                                            // "bucket_id = A OR bucket_id = B". Mode 2 keeps paths
                                            // matching "dcim". Any other mode uses no selection.
                                            // An empty album list leaves the selection null.
                                            if(uploadSelectFolderType == 3){
                                                customSelection = null;
                                                ArrayList<QCL_DeviceAlbumItem> store = new ArrayList<QCL_DeviceAlbumItem>();
                                                if(SelServer.isQGenie()){
                                                    store = ServerAutoUploadAlbumSelectHelper.getAlbumList(12);
                                                }else{
                                                    store = ServerAutoUploadAlbumSelectHelper.getAlbumList(11);
                                                }
                                                if(store != null && store.size() != 0) {
                                                    StringBuilder sbOrderItems = new StringBuilder();
                                                    QCL_DeviceAlbumItem deviceAlbumItem = null;
                                                    for (int m = 0; m < store.size(); m++) {
                                                        deviceAlbumItem = store.get(m);
                                                        sbOrderItems.append(MediaStore.Images.Media.BUCKET_ID + " = " + deviceAlbumItem.getBucketId());
                                                        if (m < store.size() - 1) {
                                                            sbOrderItems.append(" OR ");
                                                        }
                                                    }
                                                    customSelection = sbOrderItems.toString();

                                                }
                                            }else if(uploadSelectFolderType == 2){
                                                customSelection= "_data LIKE '%dcim%'";
                                            }else{
                                                customSelection = null;
                                            }
                                            // The id is looked up with this server's selection, so
                                            // an id outside the chosen albums yields no path and
                                            // no task for that server.
                                            String photoPath = MediaStoreUtil.getFilePathById(QsyncService.this,uriPath,i, customSelection, null);

                                            if (photoPath != null && photoPath.length() > 0){
                                                if (CommonResource.isInDownloadFolder(mAppContext, photoPath)) {
                                                    continue;
                                                }
                                                if(CommonResource.isHiddenFile(photoPath)){
                                                    continue;
                                                }
                                                //check modify time if can upload
                                                if(!CommonResource.isFileModifyAfterDate(photoPath, specificDate)){
                                                    continue;
                                                }
                                                // Only now is the task filled in. Remote and display
                                                // folders use the TYPE that matches the server kind.
                                                task.setServer(SelServer);

                                                String TargetPath;
                                                if(SelServer.isQGenie()){
                                                    TargetPath = appendSubfolderToRemoteFolderPath(CommonResource.getPhotoAutoUploadPath(mAppContext, SelServer), photoPath,TYPE_AUTOUPLOAD_PHOTO_QGENIE);
                                                }else {
                                                    TargetPath = appendSubfolderToRemoteFolderPath(CommonResource.getPhotoAutoUploadPath(mAppContext, SelServer), photoPath,TYPE_AUTOUPLOAD_PHOTO_NAS);
                                                }
                                                task.setRemoteFolderPath(TargetPath);

                                                String displayTargetPath;
                                                if(SelServer.isQGenie()) {
                                                    displayTargetPath = appendSubfolderToRemoteFolderPath(CommonResource.getDisplayPhotoAutoUploadPath(mAppContext, SelServer), photoPath,TYPE_AUTOUPLOAD_PHOTO_QGENIE);
                                                }else {
                                                    displayTargetPath = appendSubfolderToRemoteFolderPath(CommonResource.getDisplayPhotoAutoUploadPath(mAppContext, SelServer), photoPath,TYPE_AUTOUPLOAD_PHOTO_NAS);
                                                }
                                                task.setDisplayDstFolderPath(displayTargetPath);
                                                task.setManager(mCameraUploadManager);
                                                // The network policy comes from the global
                                                // Wi-Fi-only setting; the conflict setting comes
                                                // from the server kind and whether the server
                                                // supports renaming.
                                                task.setNetworkPolicy(CommonResource.transferWifiPolicy(CommonResource.getAutoWifiOnlyValue(mAppContext)));
                                                task.setOverwritePolicy(CommonResource.transferUploadPolicy(CommonResource.getUploadConflictSettingValue(mAppContext, SelServer.isQGenie()?TYPE_AUTOUPLOAD_PHOTO_QGENIE:TYPE_AUTOUPLOAD_PHOTO_NAS, CommonResource.supportRename(SelServer))));
                                                task.setLocalFileName(photoPath);
                                                task.updateUploadName(mAppContext);
                                                // Catch-up tasks always use upload rule 0. The
                                                // manager is not woken for them here.
                                                task.setTaskUploadRule(0);
                                                addThumbnailUploadTask(mAppContext, SelServer, photoPath, TargetPath, displayTargetPath, task.getNetworkPolicy(), task.getOverwritePolicy(), "auto_upload",0,specificDate);
                                                mCameraUploadManager.addTask(task);
                                                checkPauseStatus("auto_upload",task);
                                            }
                                        }
                                    }
                                }
                            }

                            // The current maximum is saved even when no tasks were added, so the
                            // same ids are not scanned again. A baseline of -1 therefore becomes a
                            // real id after the first init with a photo server.
                            updateLatestMediaIdToPreference(QCL_Uri.getPath(uriPath), currentMaxMediaId);
                        }

                        // Old observers are replaced rather than added to, so repeated inits leave
                        // one observer per URI. Each observer also watches descendant URIs.
                        for (QsyncMediaTableObserver observer : mMediaObservers) {
                            mContentResolver.unregisterContentObserver(observer);
                        }
                        mMediaObservers.clear();
                        for (Uri uri: OBSERVED_MEDIA_URIS) {
                            QsyncMediaTableObserver newMediaDatabaseObserver = new QsyncMediaTableObserver(new Handler(), mAppContext, uri, QsyncService.this);
                            mContentResolver.registerContentObserver(uri, true, newMediaDatabaseObserver);
                            mMediaObservers.add(newMediaDatabaseObserver);
                        }
                    }

                    // If the manager fails to initialize, the rest is skipped, including folder
                    // comparison, resets and scans. The finally block still marks init as done.
                    if (mCameraUploadManager != null && !mCameraUploadManager.initialize()) {
                        return;
                    }

                    //compare the monitor folders with their saved state
                    if(monitorServer != null && mDetectFileChange != null){
                        ArrayList<QCL_DeviceAlbumItem> allFolderList = new ArrayList<QCL_DeviceAlbumItem>();
                        if (mMonitorFileManager != null) {
                            // Prefers the monitor manager's list, and reloads list 51 from the
                            // database only when there is no manager.
                            allFolderList = mMonitorFileManager.getMonitorFolderList();
                        }else {
                            AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(mAppContext, 51);
                            allFolderList = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);
                        }
                        if (allFolderList != null && !allFolderList.isEmpty()) {
                            for (int i = 0; i < allFolderList.size(); i++) {
                                if(mDetectFileChange.hasBeforeCompareFile(allFolderList.get(i).getFullPath()))
                                    mDetectFileChange.doCompare(QsyncService.this, allFolderList.get(i).getFullPath());
                            }
                        }
                    }

                    // A reset preference of 1 is consumed by setting it to 0, and that server's
                    // tasks of the matching type are removed.
                    if(server != null && getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("reset_photo_auto_upload", 0)==1){
                        getSharedPreferences("qumagie_preferences", MODE_PRIVATE)
                                .edit().putInt("reset_photo_auto_upload", 0).commit();
                        if(server != null){
                            QsyncUploadTaskManager.removeTasksByServerID(QsyncService.this,server.getUniqueID(), "auto_upload");
                        }
                    }
                    if(qgenieServer != null && getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("reset_qgenie_photo_auto_upload", 0)==1){
                        getSharedPreferences("qumagie_preferences", MODE_PRIVATE)
                                .edit().putInt("reset_qgenie_photo_auto_upload", 0).commit();
                        if(qgenieServer != null){
                            QsyncUploadTaskManager.removeTasksByServerID(QsyncService.this,qgenieServer.getUniqueID(), "auto_upload");
                        }
                    }
                    if(monitorServer != null && getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("reset_monitorfolder_auto_upload", 0)==1){
                        getSharedPreferences("qumagie_preferences", MODE_PRIVATE)
                                .edit().putInt("reset_monitorfolder_auto_upload", 0).commit();
                        if(monitorServer != null){
                            QsyncUploadTaskManager.removeTasksByServerID(QsyncService.this,monitorServer.getUniqueID(), "monitor_folder");
                        }
                    }

                    // Counts the upload kinds that finished without starting a background scan.
                    // The counts are refreshed at the end only if at least one did.
                    int addTaskSuccess = 0;
                    mFakedMediaTotalCount = 0;
                    if (server != null ) {

                        //Check the rule need to update existing photos by date
                        if (getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("photo_auto_upload_rule_check", 1) == 0) {
                            int uploadExistingPhoto = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("photo_auto_upload_existing_photos", 0);
                            String existingPhotosBydate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("photo_auto_upload_existing_photos_bydate","");
                            if ((uploadExistingPhoto == 1 || uploadExistingPhoto == 2)
                                    ||(uploadExistingPhoto == 0 && CommonResource.isCheckByDate(QsyncService.this,existingPhotosBydate))) {
                                // At most one scan thread per server unique ID; an existing entry
                                // means one was already started.
                                if (mAddExistingPhotoToDatabaseThreadHashMap.get(server.getUniqueID()) == null) {
                                    UploadExistingPhotosRunnable photoRunnable = new UploadExistingPhotosRunnable(server, TYPE_AUTOUPLOAD_PHOTO_NAS, uploadExistingPhoto,existingPhotosBydate);
                                    Thread photoThread = new Thread(photoRunnable);
                                    photoThread.start();
                                    mAddExistingPhotoToDatabaseThreadHashMap.put(server.getUniqueID(), photoThread);
                                }
                            }else {
                                addTaskSuccess+=1;
                            }
                        }else {
                            addTaskSuccess+=1;
                        }

                    }
                    // Same rules as the main server, using the qgenie preference keys and
                    // TYPE_AUTOUPLOAD_PHOTO_QGENIE.
                    if (qgenieServer != null) {
                        if (getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("qgenie_photo_auto_upload_rule_check", 1) == 0) {
                            int uploadExistingPhoto = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("qgenie_photo_auto_upload_existing_photos", 0);
                            String qgenieExistingPhotosBydate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("qgenie_photo_auto_upload_existing_photos_bydate","");
                            if ((uploadExistingPhoto == 1 || uploadExistingPhoto == 2)
                                    ||(uploadExistingPhoto == 0 && CommonResource.isCheckByDate(QsyncService.this,qgenieExistingPhotosBydate))) {
                                if (mAddExistingPhotoToDatabaseThreadHashMap.get(qgenieServer.getUniqueID()) == null) {
                                    UploadExistingPhotosRunnable photoRunnable = new UploadExistingPhotosRunnable(qgenieServer, TYPE_AUTOUPLOAD_PHOTO_QGENIE, uploadExistingPhoto,qgenieExistingPhotosBydate);
                                    Thread photoThread = new Thread(photoRunnable);
                                    photoThread.start();
                                    mAddExistingPhotoToDatabaseThreadHashMap.put(qgenieServer.getUniqueID(), photoThread);
                                }
                            }else {
                                addTaskSuccess+=1;
                            }
                        }else {
                            addTaskSuccess+=1;
                        }
                    }

                    // The monitor-folder scan is started under the same rules as photos. If no
                    // scan starts, each monitored folder's compare files are rebuilt here instead.
                    if (monitorServer != null) {
                        boolean taskRunning = false;
                        int fileExistingDatePolicy = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("monitorfolder_auto_upload_existing_file", 0);
                        String fileExistingDate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("monitorfolder_auto_upload_existing_file_bydate","");
                        if (getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("monitorfolder_auto_upload_rule_check", 1) == 0) {
                            if ((fileExistingDatePolicy == 1 || fileExistingDatePolicy == 2)
                                    ||(fileExistingDatePolicy == 0 && CommonResource.isCheckByDate(QsyncService.this,fileExistingDate))) {
                                // A thread already recorded for this server also counts as not
                                // starting a new one, so the compare files are rebuilt below.
                                if (mAddExistingFilesToDatabaseThreadHashMap.get(monitorServer.getUniqueID()) == null) {
                                    UploadExistingFilesRunnable filesRunnable = new UploadExistingFilesRunnable(monitorServer, fileExistingDatePolicy,fileExistingDate);
                                    Thread filesThread = new Thread(filesRunnable);
                                    filesThread.start();
                                    mAddExistingFilesToDatabaseThreadHashMap.put(monitorServer.getUniqueID(), filesThread);
                                    taskRunning = true;
                                }
                            }
                        }
                        // A running scan thread rebuilds the compare files itself, so this branch
                        // runs only when none was started.
                        if (!taskRunning) {
                            ArrayList<QCL_DeviceAlbumItem> list = new ArrayList<QCL_DeviceAlbumItem>();
                            list = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    //create before compare file
                                    String monitorPath = list.get(i).getFullPath();
                                    if(mDetectFileChange != null) {
                                        mDetectFileChange.deleteAllCompareFile(monitorPath);
                                        mDetectFileChange.createBeforeCompareFile(monitorPath);
                                    }
                                }
                            }
                            addTaskSuccess+=1;
                        }
                    }

                    if(addTaskSuccess != 0){
                        showNotificationInfo(false);
                    }

                    DebugLog.log("QsyncService - --------");
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                // Runs after both success and any early return.
                mIsReady = true;
                mIsInited = true;
            }
        }
    }

    /**
     * Background scan of existing photos and videos for one photo server. It deletes that server's
     * "auto_upload" tasks first, adds tasks for all matching media, and then marks the rule check
     * done.
     */
    private class UploadExistingPhotosRunnable implements Runnable {
        private QCL_Server uploadServer;
        private int deviceType;
        private int uploadRule;
        private String specificDate;

        /**
         * type is one of the TYPE_AUTOUPLOAD_PHOTO values; rule is the existing-photos preference,
         * passed on to each task.
         */
        public UploadExistingPhotosRunnable(QCL_Server server, int type, int rule,String date) {
            uploadServer = server;
            deviceType = type;
            uploadRule = rule;
            specificDate = date;
        }

        @Override
        public void run() {
            try {

                // Needs both the manager and the resolver from init; without them only the counts
                // are refreshed.
                if (mCameraUploadManager != null && mContentResolver != null) {

                    // Delete the previous db records first
                    QsyncUploadTaskManager.removeTasksByServerID(QsyncService.this, uploadServer.getUniqueID(), "auto_upload");

                    SharedPreferences preferences = mAppContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                    // Marks the service busy for the length of the scan. The line after the try
                    // block clears it again.
                    mIsReady = false;

                    if (uploadServer != null) {
                        int wifiOnlyValue = CommonResource.getAutoWifiOnlyValue(mAppContext);
                        // The conflict setting is looked up for the photo kind that matches
                        // deviceType.
                        int uploadConflictPolicy = CommonResource.getUploadConflictSettingValue(mAppContext,
                                ((this.deviceType == TYPE_AUTOUPLOAD_PHOTO_NAS) ? TYPE_AUTOUPLOAD_PHOTO_NAS : TYPE_AUTOUPLOAD_PHOTO_QGENIE), CommonResource.supportRename(uploadServer));

                        Cursor image = null;
                        Cursor video = null;
                        String[] projectionImage = { MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED };
                        String[] projectionVideo = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED };

                        int autoUploadSelectFolder;
                        if(deviceType == TYPE_AUTOUPLOAD_PHOTO_NAS){
                            autoUploadSelectFolder = preferences.getInt("auto_upload_select_folder", 1);
                        }else{
                            autoUploadSelectFolder = preferences.getInt("auto_upload_select_folder_qgenie",1);
                        }
                        int count = 0;
                        // Mode 3 queries each chosen album separately on the external image and
                        // video tables, ordered by _ID. Counts add up across albums.
                        if(autoUploadSelectFolder == 3){
                            ArrayList<QCL_DeviceAlbumItem> store = new ArrayList<QCL_DeviceAlbumItem>();
                            if(deviceType == TYPE_AUTOUPLOAD_PHOTO_NAS){
                                store = ServerAutoUploadAlbumSelectHelper.getAlbumList(11);
                            }else{
                                store = ServerAutoUploadAlbumSelectHelper.getAlbumList(12);
                            }
                            for(int i=0;i<store.size();i++) {
                                String customSelection = MediaStore.Images.Media.BUCKET_ID + " = " + store.get(i).getBucketId();
                                DebugLog.log(" custom select: " + customSelection);
                                image = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, customSelection, null, MediaStore.Images.Media._ID);

                                int imageTaskNumber = addUploadTaskFromSelectAlbum(image, uploadServer, wifiOnlyValue, uploadConflictPolicy, deviceType, uploadRule,specificDate);
                                count += imageTaskNumber;
                                // Each cursor is closed right after its tasks are added.
                                if(image != null) image.close();

                                video = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo, customSelection, null, MediaStore.Video.Media._ID);

                                int taskNumber = addUploadTaskFromSelectAlbum(video, uploadServer, wifiOnlyValue, uploadConflictPolicy, deviceType, uploadRule,specificDate);
                                count += taskNumber;
                                if(video != null) video.close();
                            }
                        }else if(autoUploadSelectFolder == 2){
                            // Mode 2 applies the same "dcim" path filter as catch-up, to external
                            // images and videos.
                            String customSelection= "_data LIKE '%dcim%'";
                            DebugLog.log(" custom select: " + customSelection);
                            image = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, customSelection, null, MediaStore.Images.Media._ID);

                            int imageTaskNumber = addUploadTaskFromSelectAlbum(image, uploadServer, wifiOnlyValue, uploadConflictPolicy, deviceType, uploadRule,specificDate);
                            count += imageTaskNumber;
                            if(image != null) image.close();

                            video = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo, customSelection, null, MediaStore.Video.Media._ID);

                            int taskNumber = addUploadTaskFromSelectAlbum(video, uploadServer, wifiOnlyValue, uploadConflictPolicy, deviceType, uploadRule,specificDate);
                            count += taskNumber;
                            if(video != null) video.close();

                        }else{
                            // Other modes read all four observed URIs. The image projection also
                            // works on the video URIs because _ID, DATA and DATE_MODIFIED have the
                            // same column names in both tables.
                            for (Uri uriPath: OBSERVED_MEDIA_URIS){
                                Cursor current = mContentResolver.query(uriPath,projectionImage,null,null,MediaStore.Images.Media._ID);
                                int imageTaskNumber = addUploadTaskFromSelectAlbum(current, uploadServer, wifiOnlyValue, uploadConflictPolicy, deviceType, uploadRule,specificDate);
                                count += imageTaskNumber;
                                if(current != null) current.close();
                            }
                        }


                        // The count is added rather than assigned, because a scan for each photo
                        // server may have been started.
                        mFakedMediaTotalCount += count;

                        // Wakes the manager once, after all tasks are added.
                        QsyncUploadTaskManager.notifyUploadManagerThread();
                        SharedPreferences preferences2 = QsyncService.this.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences2.edit();
                        // Sets the rule-check preference for this server's kind back to 1, so the
                        // next init does not scan again.
                        if (uploadServer.isQGenie())
                            editor.putInt("qgenie_photo_auto_upload_rule_check", 1).commit();
                        else
                            editor.putInt("photo_auto_upload_rule_check", 1).commit();
                    }
                }
                showNotificationInfo(false);
            } catch (Exception e) {
                DebugLog.log(e);
                DebugLog.log(TAG + "exception: " + e.getMessage());
            }
            // Runs after success or after a caught exception.
            mIsReady = true;
        }
    }

    /**
     * Background scan of the monitored folders for one server. It rebuilds each folder's compare
     * files, adds a folder task for each root, and then adds tasks for everything below it.
     */
    private class UploadExistingFilesRunnable implements Runnable {
        private QCL_Server uploadServer;
        private int uploadRule;
        private String specificDate;

        public UploadExistingFilesRunnable(QCL_Server server, int rule, String date) {
            uploadServer = server;
            uploadRule = rule;
            specificDate = date;
        }

        @Override
        public void run() {
            try {
                if (mCameraUploadManager != null) {
                    // Delete the previous db records first
                    QsyncUploadTaskManager.removeTasksByServerID(QsyncService.this, uploadServer.getUniqueID(), "monitor_folder");
                    SharedPreferences preferences = mAppContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                    mIsReady = false;
                    ArrayList<QCL_DeviceAlbumItem> list = new ArrayList<QCL_DeviceAlbumItem>();
                    // Uses monitor-folder list 51 as already loaded by init.
                    list = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);
                    if (uploadServer != null && list != null && list.size() > 0) {
                        int wifiOnlyValue = CommonResource.getAutoWifiOnlyValue(mAppContext);
                        int uploadConflictPolicy = CommonResource.getUploadConflictSettingValue(mAppContext,
                                TYPE_MONITORFODER_NAS, CommonResource.supportRename(uploadServer));
                        int count = 0;

                        for (int i = 0; i < list.size(); i++) {
                            //create before compare file
                            String monitorPath = list.get(i).getFullPath();
                            // Compare files are rebuilt before the filters, so even a skipped root
                            // gets a fresh baseline.
                            if(mDetectFileChange != null) {
                                mDetectFileChange.deleteAllCompareFile(monitorPath);
                                mDetectFileChange.createBeforeCompareFile(monitorPath);
                            }

                            if(CommonResource.isInDownloadFolder(mAppContext, monitorPath)){
                                continue;
                            }

                            if (CommonResource.isHiddenFile(monitorPath)) {
                                continue;
                            }

                            if (!CommonResource.isFileModifyAfterDate(monitorPath, specificDate)) {
                                continue;
                            }

                            QsyncUploadTask task = new QsyncUploadTask();
                            task.setServer(uploadServer);

                            // The root task uses the base remote path and the server's display
                            // path directly, without appendSubfolderToRemoteFolderPath.
                            String TargetPath = CommonResource.getMonitorFolderUploadPath(mAppContext, uploadServer);
                            task.setRemoteFolderPath(TargetPath);
                            String displayTargetPath = uploadServer.getMonitorFolderUploadDisplayPath();
                            task.setDisplayDstFolderPath(displayTargetPath);
                            task.setManager(mCameraUploadManager);
                            task.setTaskType("monitor_folder");
                            task.setNetworkPolicy(CommonResource.transferWifiPolicy(wifiOnlyValue));
                            task.setOverwritePolicy(CommonResource.transferUploadPolicy(uploadConflictPolicy));
                            task.setLocalFileName(monitorPath);
                            task.setIsFolder(true);
                            task.updateUploadName(mAppContext);
                            task.setTaskUploadRule(uploadRule == 2 ? 1:0);
                            mCameraUploadManager.addTask(task);
                            checkPauseStatus("monitor_folder",task);
                            showNotificationInfo(false);
                            int taskNumber = addUploadTaskFromSelectMonitorFolder(list.get(i).getFullPath(), uploadServer, wifiOnlyValue, uploadConflictPolicy , uploadRule, specificDate);
                            // One for the root folder task, plus the tasks made below it.
                            count += 1;
                            count += taskNumber;
                        }
                        mFakedMediaTotalCount += count;
                        QsyncUploadTaskManager.notifyUploadManagerThread();

                        SharedPreferences preferences2 = QsyncService.this.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences2.edit();
                        // Marks the monitored-folder scan as done, so later inits do not repeat
                        // it.
                        editor.putInt("monitorfolder_auto_upload_rule_check", 1).commit();
                    }
                }
                showNotificationInfo(false);
            } catch (Exception e) {
                DebugLog.log(e);
                DebugLog.log(TAG + "exception: " + e.getMessage());
            }
            mIsReady = true;
        }
    }

    public class MyBinder extends Binder {
        /**
         * Returned from onBind so bound clients can call instance methods such as
         * showNotification.
         */
        public QsyncService getService() {
            return QsyncService.this;
        }
    }

    /**
     * Save the latest media id of the uri to the preferences
     */
    public static void updateLatestMediaIdToPreference(String uriPath, int latestMediaId) {
        // Posts the save to the status thread, with the id in arg1 and the key in obj, or saves
        // inline when no status thread exists.
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            Message msgUpdateLatestMediaIdToPreference = Message.obtain();
            msgUpdateLatestMediaIdToPreference.what = STATUS_UPDATE_PREFERENCE_LATEST_MEDIA_ID;
            msgUpdateLatestMediaIdToPreference.arg1 = latestMediaId;
            msgUpdateLatestMediaIdToPreference.obj = uriPath;
            mStatusHandler.sendMessage(msgUpdateLatestMediaIdToPreference);
        } else {
            actionUpdateLatestMediaIdToPreference(uriPath, latestMediaId);
        }

    }

    /**
     * The URI path string is the preference key; init's catch-up reads the id back under the same
     * kind of key. The call is dropped while another guarded action is in progress, and the saved
     * id is then not updated.
     */
    private static void actionUpdateLatestMediaIdToPreference(String uriPath, int latestMediaId) {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionUpdateLatestMediaIdToPreference()");
            mPrevoiusActionCompleted = false;
            if (mAppContext != null) {
                DebugLog.log("uriPath: " + uriPath + ", maxId: " + latestMediaId);
                mAppContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).edit()
                        .putInt(uriPath, latestMediaId).commit();
            }
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Handles one queued media event. For each auto-upload server it re-reads the media path by id
     * with that server's selection, applies the filters, waits out temporary names and adds the
     * main and thumbnail tasks. The photoPath argument is replaced by the lookup result.
     */
    public void addImageVideoContentChangedTask(QsyncMediaTableObserver obj, Uri uri, int newMediaId, String photoPath) {
        try {
            String qgeniePhotoAutoUploadExistingPhotosBydate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("qgenie_photo_auto_upload_existing_photos_bydate","");
            String photoAutoUploadExistingPhotosBydate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("photo_auto_upload_existing_photos_bydate","");
            for (QCL_Server server : mServerList) {

                if(server != null && server.isEnableAutoUpload()){
                    DebugLog.log("QsyncService - uriPath: " + uri.getPath() + ", maxId: " + newMediaId + ", mediaPath: " + photoPath);
                    QsyncUploadTask task = new QsyncUploadTask();

                    int uploadSelectFolderType = 0;
                    String specificDate = "";
                    // For qgenie servers the album list is reloaded from the database first, so
                    // album changes made since init take effect.
                    if(server.isQGenie()){
                        //load album list from db to make sure can get newest result
                        ServerAutoUploadAlbumSelectHelper.loadAlbumListFromDB(this, 12);
                        uploadSelectFolderType = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).getInt("auto_upload_select_folder_qgenie", 1);
                        specificDate = qgeniePhotoAutoUploadExistingPhotosBydate;
                    }else{
                        uploadSelectFolderType = mAppContext.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).getInt("auto_upload_select_folder", 1);
                        specificDate = photoAutoUploadExistingPhotosBydate;
                    }
                    String customSelection= null;
                    // Same selection rules as init's catch-up.
                    if(uploadSelectFolderType == 3){
                        customSelection = null;
                        ArrayList<QCL_DeviceAlbumItem> store = null;
                        if(server.isQGenie()){
                            store = ServerAutoUploadAlbumSelectHelper.getAlbumList(12);
                        }else{
                            store = ServerAutoUploadAlbumSelectHelper.getAlbumList(11);
                        }
                        if(store != null && store.size() != 0) {
                            StringBuilder sbOrderItems = new StringBuilder();
                            QCL_DeviceAlbumItem deviceAlbumItem = null;
                            for (int i = 0; i < store.size(); i++) {
                                deviceAlbumItem = store.get(i);
                                sbOrderItems.append(MediaStore.Images.Media.BUCKET_ID + " = " + deviceAlbumItem.getBucketId());
                                if (i < store.size() - 1) {
                                    sbOrderItems.append(" OR ");
                                }
                            }
                            customSelection = sbOrderItems.toString();
                        }
                    }else if(uploadSelectFolderType == 2){
                        customSelection= "_data LIKE '%dcim%'";
                    }else{
                        customSelection = null;
                    }
                    // An id outside this server's selection yields no path, so no task is made for
                    // this server.
                    photoPath = MediaStoreUtil.getFilePathById(this,uri,newMediaId,customSelection,null);

                    if (photoPath != null && photoPath.length() > 0) {

                        if (CommonResource.isInDownloadFolder(mAppContext, photoPath)) {
                            // A skipped path moves on to the next server, whose settings may
                            // still accept this media id.
                            continue;
                        }
                        if(CommonResource.isHiddenFile(photoPath)){
                            continue;
                        }
                        //check modify time if can upload
                        if(!CommonResource.isFileModifyAfterDate(photoPath, specificDate)){
                            continue;
                        }

                        {
                            //wait for temporary or thumbnail files to get their final path
                            String fileName = CommonResource.getFileName(photoPath);
                            // Re-reads the path up to 50 times, without pausing, while it ends
                            // with "_tmp.jpg" or its file name starts with "thumb". After 50 tries
                            // the last path read is used.
                            int count = 0;
                            while ((photoPath.endsWith("_tmp.jpg") || fileName != null && fileName.startsWith("thumb"))
                                    && count < 50) {
                                count++;
                                photoPath = MediaStoreUtil.getFilePathById(this, uri, newMediaId,customSelection,null);
                                fileName = CommonResource.getFileName(photoPath);
                            }
                        }

                        task.setServer(server);

                        String TargetPath;
                        if(server.isQGenie()) {
                            TargetPath = appendSubfolderToRemoteFolderPath(CommonResource.getPhotoAutoUploadPath(mAppContext, server), photoPath, TYPE_AUTOUPLOAD_PHOTO_QGENIE);
                        }else {
                            TargetPath = appendSubfolderToRemoteFolderPath(CommonResource.getPhotoAutoUploadPath(mAppContext, server), photoPath, TYPE_AUTOUPLOAD_PHOTO_NAS);
                        }
                        task.setRemoteFolderPath(TargetPath);

                        String displayTargetPath;
                        if(server.isQGenie()) {
                            displayTargetPath = appendSubfolderToRemoteFolderPath(CommonResource.getDisplayPhotoAutoUploadPath(mAppContext, server), photoPath, TYPE_AUTOUPLOAD_PHOTO_QGENIE);
                        }else {
                            displayTargetPath = appendSubfolderToRemoteFolderPath(CommonResource.getDisplayPhotoAutoUploadPath(mAppContext, server), photoPath, TYPE_AUTOUPLOAD_PHOTO_NAS);
                        }

                        task.setDisplayDstFolderPath(displayTargetPath);

                        task.setManager(mCameraUploadManager);
                        task.setNetworkPolicy(CommonResource.transferWifiPolicy(CommonResource.getAutoWifiOnlyValue(mAppContext)));
                        task.setOverwritePolicy(CommonResource.transferUploadPolicy(CommonResource.getUploadConflictSettingValue(mAppContext, server.isQGenie() ? TYPE_AUTOUPLOAD_PHOTO_QGENIE : TYPE_AUTOUPLOAD_PHOTO_NAS, CommonResource.supportRename(server))));
                        task.setLocalFileName(photoPath);
                        task.updateUploadName(mAppContext);

                        // Rule 0 is passed to the thumbnail tasks. The main task's upload rule is
                        // not set here.
                        addThumbnailUploadTask(mAppContext, server, photoPath, TargetPath, displayTargetPath, task.getNetworkPolicy(), task.getOverwritePolicy(), "auto_upload",0,specificDate);
                        mCameraUploadManager.addTask(task);
                        checkPauseStatus("auto_upload",task);
                        // Each accepted event wakes the manager and saves the media id as the
                        // latest for the URI, so the next init's catch-up starts after it.
                        QsyncUploadTaskManager.notifyUploadManagerThread();
                        updateLatestMediaIdToPreference(uri.getPath(), newMediaId);
                        showNotificationInfo(false);
                    }
                }
            }

            if (mServerList.size() == 0) {
                // Only logs; an empty server list means no task was made.
                DebugLog.log("QsyncService - autoUploadServer is empty!!!");
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    @Override
    public void notifyFileContentChanged(String path, boolean isFolder) {
        try {
            String fileExistingDate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("monitorfolder_auto_upload_existing_file_bydate","");
            for (QCL_Server server : mServerList) {
                if (path != null && path.length() > 0 && server != null && server.isMonitorFolderServer()) {
                    // hasThisTask opens and closes a database manager on each check.
                    if (hasThisTask(server.getUniqueID(), path))
                        continue;

                    if (CommonResource.isInDownloadFolder(mAppContext, path)) {
                        continue;
                    }

                    if (CommonResource.isHiddenFile(path)) {
                        continue;
                    }

                    // Files not modified after the monitor-folder date setting are skipped.
                    if (!CommonResource.isFileModifyAfterDate(path, fileExistingDate)) {
                        continue;
                    }

                    QsyncUploadTask task = new QsyncUploadTask();

                    String TargetPath = CommonResource.getMonitorFolderUploadPath(mAppContext, server);
                    task.setServer(server);
                    String copyTargetPath = appendSubfolderToRemoteFolderPath(TargetPath, path, TYPE_MONITORFODER_NAS);
                    task.setRemoteFolderPath(copyTargetPath);

                    String displayTargetPath = CommonResource.getDisplayMonitorFolderUploadPath(mAppContext, server);
                    String displayTaskFolderPath = appendSubfolderToRemoteFolderPath(displayTargetPath, path, TYPE_MONITORFODER_NAS);
                    task.setDisplayDstFolderPath(displayTaskFolderPath);
                    task.setManager(mCameraUploadManager);
                    task.setTaskType("monitor_folder");
                    task.setNetworkPolicy(CommonResource.transferWifiPolicy(CommonResource.getAutoWifiOnlyValue(mAppContext)));
                    task.setOverwritePolicy(CommonResource.transferUploadPolicy(CommonResource.getUploadConflictSettingValue(mAppContext, TYPE_MONITORFODER_NAS, CommonResource.supportRename(server))));
                    task.setLocalFileName(path);
                    task.updateUploadName(mAppContext);
                    // Files also get thumbnail tasks; folders are marked with setIsFolder instead.
                    if (!isFolder) {
                        addThumbnailUploadTask(mAppContext, server, path, copyTargetPath, displayTaskFolderPath, task.getNetworkPolicy(), task.getOverwritePolicy(), "auto_upload",0,fileExistingDate);
                    } else {
                        task.setIsFolder(true);
                    }
                    mCameraUploadManager.addTask(task);
                    checkPauseStatus("monitor_folder",task);
                    QsyncUploadTaskManager.notifyUploadManagerThread();
                    showNotificationInfo(false);
                    if (mCreateMonitorCompareHandler == null) {
                        mCreateMonitorCompareHandler = new Handler();
                    }
                    //Check the handler isn't null before put the createMonitorComparehandler to the message queue
                    if (mCreateMonitorCompareHandler != null) {
                        // Debounce: each change cancels the pending rebuild and schedules a new
                        // one 6000 ms later, so changes at 0 s, 2 s and 4 s lead to a single
                        // rebuild at 10 s. removeCallbacksAndMessages(null) clears everything on
                        // this handler, which carries only this runnable.
                        mCreateMonitorCompareHandler.removeCallbacksAndMessages(null);
                        mCreateMonitorCompareHandler.postDelayed(createMonitorCompareFile, CREATE_MONITOR_COMPARE_FILE);
                    }
                }

            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Rebuilds every monitored folder's compare files on the handler's thread after the debounce
     * delay. It does nothing when there are no folders or no detector.
     */
    final private Runnable createMonitorCompareFile = new Runnable() {
        @Override
        public void run() {
            ArrayList<QCL_DeviceAlbumItem> list = new ArrayList<QCL_DeviceAlbumItem>();
            list = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);
            if (list == null || list.size() <= 0 || mDetectFileChange == null)
                return;

            for (int i = 0; i < list.size(); i++) {
                //get folder path to re-create compare file
                String path = list.get(i).getFullPath();
                mDetectFileChange.deleteAllCompareFile(path);
                mDetectFileChange.createBeforeCompareFile(path);
            }

        }
    };

    @Override
    public void notifyFolderNameChanged(String path, String oldFolderName, String newFolderName, boolean isFolder) {
        try {
            String folderExistingDate = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).getString("monitorfolder_auto_upload_existing_file_bydate","");
            for (QCL_Server server : mServerList) {
                String filePath1 = "";
                String filePath2 = "";
                // Example: path "/sdcard/Docs" with old name "a" and new name "b" gives
                // "/sdcard/Docs/a" and "/sdcard/Docs/b". An empty new name makes no task.
                if(oldFolderName != null && !oldFolderName.isEmpty()) {
                    filePath1 = path + File.separator + oldFolderName;
                }
                if(newFolderName != null && !newFolderName.isEmpty()) {
                    filePath2 = path + File.separator + newFolderName; //new file path
                }
				if (filePath2 != null && filePath2.length() > 0 && server != null && server.isMonitorFolderServer()) {

                    if (CommonResource.isInDownloadFolder(mAppContext, filePath2)) {
                        continue;
                    }

                    if (CommonResource.isHiddenFile(filePath2)) {
                        continue;
                    }

                    // The date check reads the parent path, not the renamed entry.
                    if (!CommonResource.isFileModifyAfterDate(path, folderExistingDate)) {
                        continue;
                    }

                    QsyncUploadTask task = new QsyncUploadTask();

                    String TargetPath = CommonResource.getMonitorFolderUploadPath(mAppContext, server);
                    task.setServer(server);
                    String copyTargetPath = appendSubfolderToRemoteFolderPath(TargetPath, filePath2, TYPE_MONITORFODER_NAS);
                    task.setRemoteFolderPath(copyTargetPath);

                    String displayTargetPath = CommonResource.getDisplayMonitorFolderUploadPath(mAppContext, server);
                    String displayTaskFolderPath = appendSubfolderToRemoteFolderPath(displayTargetPath, filePath2, TYPE_MONITORFODER_NAS);
                    task.setDisplayDstFolderPath(displayTaskFolderPath);
                    task.setManager(mCameraUploadManager);
                    task.setTaskType("monitor_folder");
                    task.setOldFolderName(filePath1);
                    task.setNetworkPolicy(CommonResource.transferWifiPolicy(CommonResource.getAutoWifiOnlyValue(mAppContext)));
                    task.setOverwritePolicy(CommonResource.transferUploadPolicy(CommonResource.getUploadConflictSettingValue(mAppContext, TYPE_MONITORFODER_NAS, CommonResource.supportRename(server))));
                    task.setLocalFileName(filePath2);
                    task.updateUploadName(mAppContext);
                    // As with content changes, files also get thumbnail tasks and folders are
                    // marked as folders.
                    if (!isFolder) {
                        addThumbnailUploadTask(mAppContext, server, filePath2, copyTargetPath, displayTaskFolderPath, task.getNetworkPolicy(), task.getOverwritePolicy(), "auto_upload",0,folderExistingDate);
                    } else {
                        task.setIsFolder(true);
                    }
                    mCameraUploadManager.addTask(task);
                    checkPauseStatus("monitor_folder",task);
                    QsyncUploadTaskManager.notifyUploadManagerThread();
                    showNotificationInfo(false);
                    if (mCreateMonitorCompareHandler == null) {
                        mCreateMonitorCompareHandler = new Handler();
                    }
                    //Check the handler isn't null before put the createMonitorComparehandler to the message queue
                    if (mCreateMonitorCompareHandler != null) {
                        mCreateMonitorCompareHandler.removeCallbacksAndMessages(null);
                        mCreateMonitorCompareHandler.postDelayed(createMonitorCompareFile, CREATE_MONITOR_COMPARE_FILE);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    @Override
    public void notifyImageVideoContentChanged(QsyncMediaTableObserver obj, int newMediaId, String photoPath) {
        // onDestroy sets the queue to null, so a late event builds a new one.
        if(mAutoUploadContentChangeQueue == null){
            mAutoUploadContentChangeQueue = new ConcurrentLinkedQueue<ContentChangedData>();
        }
        if(mAutoUploadContentChangeQueue != null){
            // The event records the observer's URI, the media id and the reported path.
            ContentChangedData data = new ContentChangedData(obj, obj.getUri(), newMediaId, photoPath);
            mAutoUploadContentChangeQueue.add(data);
            addContentChangedTaskProcess();
        }
    }

    /**
     * add all tasks from mAutoUploadContentChangeQueue to database
     * take the task from the queue's front to end.
     */
    private synchronized void addContentChangedTaskProcess(){
        if(addAutoUploadThread == null) {
            addAutoUploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mAutoUploadContentChangeQueue == null) {
                        mAutoUploadContentChangeQueue = new ConcurrentLinkedQueue<ContentChangedData>();
                    }
                    try {
                        while (!mAutoUploadContentChangeQueue.isEmpty()) {
                            // An entry is taken only when more than 3000 ms have passed since it
                            // was queued, measured with SystemClock.uptimeMillis, so getAddTime
                            // must use the same clock. Example: added at uptime 10,000; at 12,500
                            // the worker sleeps 1 s, and at 13,500 it processes the entry. Entries
                            // are handled strictly in order.
                            if ((SystemClock.uptimeMillis() - mAutoUploadContentChangeQueue.peek().getAddTime()) > 3000) {
                                ContentChangedData data = mAutoUploadContentChangeQueue.poll();
                                QsyncService.this.addImageVideoContentChangedTask(data.getObj(),data.getUri(),data.getMediaId(),data.getMediaPath());
                            } else {
                                Thread.sleep(1000);
                            }
                        }
                    } catch (Exception e) {
                        // An interrupt from onDestroy, or a queue set to null mid-loop, lands here
                        // and ends the loop.
                        DebugLog.log(e);
                    }
                    // On exit the reference is cleared. If events arrived after the loop saw an
                    // empty queue, a new worker is started, so no event is left waiting.
                    synchronized (QsyncService.this) {
                        addAutoUploadThread = null;
                        if (mAutoUploadContentChangeQueue != null && !mAutoUploadContentChangeQueue.isEmpty()) {
                            addContentChangedTaskProcess();
                        }
                    }
                }
            });
            addAutoUploadThread.start();
        }
    }
    /**
     * Check whether the upload database already has a task for this server and path
     */
    private boolean hasThisTask(String serverID, String sourceWebPath){
        // Opens a database manager, asks whether a task for this server and path exists, and
        // closes it again. Without a context the answer is false.
        if (mAppContext != null) {
            QsyncUploadTaskDatabaseManager db = new QsyncUploadTaskDatabaseManager(mAppContext);
            boolean returnvalue = db.queryHasThisTask(serverID, sourceWebPath);
            db.close();
            return returnvalue;
        }
        return false;
    }

    /**
     * Sets incomplete and skipped tasks to waiting in one manager call, then wakes the manager.
     */
    private static void actionStartAllIncompleteAndSkippedTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionStartAllIncompleteAndSkippedTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.setAllIncompletedAndSkippedTaskToWaiting(mAppContext);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    public static void startAllIncompleteAndSkippedTasks() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_START_ALL_INCOMPLETE_AND_SKIPPED_TASKS);
        } else {
            actionStartAllIncompleteAndSkippedTasks();
        }
    }

    /**
     * Moves skipped tasks back to waiting with overwrite through the manager, then wakes it.
     */
    private static void actionStartAllOverwriteSkippedTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionStartAllOverwriteSkippedTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.setAllSkippedTaskToOverwriteWaiting(mAppContext);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    public static void startAllOverwriteSkippedTasks() {

        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_START_ALL_OVERWRITE_SKIPPED_TASKS);
        } else {
            actionStartAllOverwriteSkippedTasks();
        }
    }

    /**
     * Queues the action that drops running tasks and sets failed ones to wait for Wi-Fi, or runs
     * it inline.
     */
    public static void cancelAllRunningTasksToWifiOnlyFail() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_CANCEL_ALL_RUNNING_TASKS_TO_WIFI_ONLY);
        } else {
            actionCancelAllRunningTasksToWifiOnlyFail();
        }
    }

    /**
     * Charging counterpart of the Wi-Fi cancel dispatch.
     */
    public static void cancelAllRunningTasksToChargeOnlyFail() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_CANCEL_ALL_RUNNING_TASKS_TO_CHARGE_ONLY);
        } else {
            actionCancelAllRunningTasksToChargeOnlyFail();
        }
    }

    /**
     * Runs on the status thread when it exists, otherwise on the caller's thread. Stopped tasks
     * are left as they are, and every other incomplete task is set back to waiting.
     */
    public static void cancelCurrentRunningTaskAndRestartThread() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            // Posted as a Runnable rather than a message code, so there is no STATUS_ constant for
            // it.
            mStatusHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionCancelCurrentRunningTaskAndRestartThread();
                }
            });
        } else {
            actionCancelCurrentRunningTaskAndRestartThread();
        }
    }

    /**
     * Cancels running tasks and their thread, sets incomplete tasks that are not stopped back to
     * waiting, and wakes the manager. It neither logs nor refreshes the counts.
     */
    private static void actionCancelCurrentRunningTaskAndRestartThread() {
        if (mPrevoiusActionCompleted) {
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.cancelAllRunningTasksAndThread();
            QsyncUploadTaskManager.setAllIncompletedNotStopTaskToWaiting(mAppContext);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Running tasks are removed first, then failed tasks are set to wait for charging, the counts
     * are refreshed and the manager is woken.
     */
    private static void actionCancelAllRunningTasksToChargeOnlyFail() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionCancelAllRunningTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.removeAllRunningTasks();

            QsyncUploadTaskManager.setAllFailTaskToWaitForCharge(mAppContext);
            showNotificationInfo(false);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Same order as the charging variant, but failed tasks are set to wait for Wi-Fi.
     */
    private static void actionCancelAllRunningTasksToWifiOnlyFail() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionCancelAllRunningTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.removeAllRunningTasks();

            QsyncUploadTaskManager.setAllFailTaskToWaitForWifi(mAppContext);
            showNotificationInfo(false);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Sets tasks that failed on the Wi-Fi-only rule back to waiting and wakes the manager.
     */
    private static void actionStartAllIncompletedWifiPausedTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionStartAllIncompletedWifiPausedTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.setAllWifiOnlyFailedTaskToWaiting(mAppContext);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    public static void startAllWifiOnlyFailedTasks() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_START_ALL_INCOMPLETED_WIFI_PAUSED_TASKS);
        } else {
            actionStartAllIncompletedWifiPausedTasks();
        }
    }

    /**
     * Sets tasks that failed on the charge-only rule back to waiting and wakes the manager.
     */
    private static void actionStartAllIncompletedChargePausedTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionStartAllIncompletedWifiPausedTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.setAllChargeOnlyFailedTaskToWaiting(mAppContext);
            QsyncUploadTaskManager.notifyUploadManagerThread();
            mPrevoiusActionCompleted = true;
        }
    }

    public static void startAllChargeOnlyFailedTasks() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_START_ALL_INCOMPLETED_CHARGE_PAUSED_TASKS);
        } else {
            actionStartAllIncompletedChargePausedTasks();
        }
    }

    /**
     * Running tasks are removed before the incomplete ones are marked stopped. The manager is not
     * woken.
     */
    private static void actionStopAllTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionStopAllTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.removeAllRunningTasks();
            QsyncUploadTaskManager.setAllIncompletedTaskToStopped(mAppContext);
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Only marks incomplete tasks as paused in the database; running tasks are not removed here.
     */
    private static void actionPauseAllTasks() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "actionPauseAllTasks()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.setAllIncompletedTaskToPaused(mAppContext);
            mPrevoiusActionCompleted = true;
        }
    }

    public static void stopAllTasks() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_STOP_ALL_TASKS);
        } else {
            actionStopAllTasks();
        }
    }

    public static void pauseAllTasks() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {
            mStatusHandler.sendEmptyMessage(STATUS_PAUSE_ALL_TASKS);
        } else {
            actionPauseAllTasks();
        }
    }

    /**
     * Only auto-upload removals go through the status thread. With isAutoUpload false, the removal
     * runs inline on the caller's thread, still for the "auto_upload" task type.
     */
    public static void removeTasksByServerID(String uniqueID, boolean isAutoUpload) {
        if (isAutoUpload && mStatusHandler != null && mStatusHandlerThread != null) {
            Message msgRemoveTasksByServer = Message.obtain();
            msgRemoveTasksByServer.what = STATUS_REMOVE_TASKS_BY_SERVER;
            msgRemoveTasksByServer.obj = uniqueID;
            mStatusHandler.sendMessage(msgRemoveTasksByServer);
        } else {
            actionRemoveTasksByServer(uniqueID, "auto_upload");
        }
    }

    /**
     * Delegates to the monitor manager. It does nothing before init creates the manager or after
     * onDestroy drops it.
     */
    public static void removeAllMonitorFolder(){
        if (mMonitorFileManager != null) {
            mMonitorFileManager.resetMonitorFolder();
        }
    }

    /**
     * Unregisters every media observer, and always empties the list in the finally block, even if
     * unregistering fails partway.
     */
    public static void unregisterAllAutoUploadObserver() {
        try{
            if (mMediaObservers != null) {
                for (QsyncMediaTableObserver observer : mMediaObservers) {
                    mContentResolver.unregisterContentObserver(observer);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (mMediaObservers != null) {
                mMediaObservers.clear();
            }
        }
    }

    /**
     * Deletes the compare files of every monitored folder. The list comes from the monitor manager
     * when one exists, otherwise list 51 is reloaded from the database.
     */
    public static void removeBeforeCompareFileList(){
        try {
            if (mDetectFileChange != null) {
                ArrayList<QCL_DeviceAlbumItem> allFolderList = new ArrayList<QCL_DeviceAlbumItem>();
                if (mMonitorFileManager != null) {
                    allFolderList = mMonitorFileManager.getMonitorFolderList();
                }else {
                    AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(mAppContext, 51);
                    allFolderList = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);
                }
                if (allFolderList != null && !allFolderList.isEmpty()) {
                    if (mDetectFileChange != null) {
                        for (int i = 0; i < allFolderList.size(); i++) {
                            mDetectFileChange.deleteAllCompareFile(allFolderList.get(i).getFullPath());
                        }
                    }
                }
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
    }

    /**
     * Runs inline, not through the status thread, and only with a non-empty server ID, task type
     * and folder path. The display path is passed on unchecked.
     */
    public static void setAllIncompletedTaskUploadPathByServer(String serverID, String taskType, String folderPath, String displayFolderPath, int type) {
        if (serverID != null && !serverID.equals("") && taskType != null && !taskType.equals("") && folderPath != null && !folderPath.equals(""))
            actionSetAllIncompleteNewUploadPath(serverID, taskType, folderPath, displayFolderPath, type);
    }


    /**
     * Picks the message code from the task type: "auto_upload" maps to the server code, and any
     * other type to the monitor-server code, whose handler uses "monitor_folder".
     */
    public static void setAllIncompletedTaskToStoppedByServer(String serverID, String taskType) {
        if (serverID != null && !serverID.equals("") && taskType != null && !taskType.equals("")) {
            if (mStatusHandler != null && mStatusHandlerThread != null) {
                Message msgSetAllIncompleteToStop = Message.obtain();
                msgSetAllIncompleteToStop.what = taskType.equals("auto_upload") ? STATUS_SET_ALL_INCOMPLETE_TO_STOP_BY_SERVER : STATUS_SET_ALL_INCOMPLETE_TO_STOP_BY_MONITORSERVER;
                msgSetAllIncompleteToStop.obj = serverID;
                mStatusHandler.sendMessage(msgSetAllIncompleteToStop);
            } else {
                actionSetAllIncompleteToStop(serverID, taskType);
            }
        }
    }


    /**
     * Same mapping and dispatch as the stop variant, for setting tasks to waiting.
     */
    public static void setAllIncompletedTaskToWaitingByServer(String serverID, String taskType) {
        if (serverID != null && !serverID.equals("") && taskType != null && !taskType.equals("")) {
            if (mStatusHandler != null && mStatusHandlerThread != null) {
                Message msgSetAllIncompleteToWaiting = Message.obtain();
                msgSetAllIncompleteToWaiting.what = taskType.equals("auto_upload") ? STATUS_SET_ALL_INCOMPLETE_TO_WAITING_BY_SERVER : STATUS_SET_ALL_INCOMPLETE_TO_WAITING_BY_MONITORSERVER;
                msgSetAllIncompleteToWaiting.obj = serverID;
                mStatusHandler.sendMessage(msgSetAllIncompleteToWaiting);
            } else {
                actionSetAllIncompleteToWaiting(serverID, taskType);
            }
        }
    }

    /**
     * Like removeTasksByServerID, but for "monitor_folder" tasks and the monitor-server message
     * code.
     */
    public static void removeTasksByMonitorServerID(String uniqueID, boolean isAutoUpload) {
        if (isAutoUpload && mStatusHandler != null && mStatusHandlerThread != null) {
            Message msgRemoveTasksByMonitorServer = Message.obtain();
            msgRemoveTasksByMonitorServer.what = STATUS_REMOVE_TASKS_BY_MONITORSERVER;
            msgRemoveTasksByMonitorServer.obj = uniqueID;
            mStatusHandler.sendMessage(msgRemoveTasksByMonitorServer);
        } else {
            actionRemoveTasksByServer(uniqueID, "monitor_folder");
        }
    }

    /**
     * Running tasks for the server and type are removed before their stored paths are rewritten.
     * The server-scoped actions from here down to the removal action skip the
     * mPrevoiusActionCompleted guard.
     */
    private static void actionSetAllIncompleteNewUploadPath(String serverID, String taskType, String newPath, String newDisplayPath, int type) {
        if (serverID != null && !serverID.equals("") && taskType != null && !taskType.equals("") && newPath != null && !newPath.equals("")) {
            QsyncUploadTaskManager.removeRunningTasksByServerID(serverID, taskType);
            QsyncUploadTaskManager.setAllIncompletedTaskNewUploadPathByServerID(mAppContext, serverID, taskType, newPath, newDisplayPath, type);
        }
    }

    /**
     * Running tasks are removed before the stored ones are set to stopped.
     */
    private static void actionSetAllIncompleteToStop(String serverID, String taskType) {
        if (serverID != null && !serverID.equals("") && taskType != null && !taskType.equals("")) {
            QsyncUploadTaskManager.removeRunningTasksByServerID(serverID, taskType);
            QsyncUploadTaskManager.setAllIncompletedTaskToStoppedByServerID(mAppContext, serverID, taskType);
        }
    }

    /**
     * Only changes the database state; the manager is not woken here.
     */
    private static void actionSetAllIncompleteToWaiting(String serverID, String taskType) {
        if (serverID != null && !serverID.equals("") && taskType != null && !taskType.equals("")) {
            QsyncUploadTaskManager.setAllIncompletedTaskToWaitingByServerID(mAppContext, serverID, taskType);
        }
    }


    /**
     * Removes the server's tasks of one type at once, then updates mServerList. The server's entry
     * is dropped when it has no other role, or re-added with the removed role's flag cleared when
     * it still has the other role.
     */
    private static void actionRemoveTasksByServer(String uniqueID, String taskType) {
        if (uniqueID != null && !uniqueID.equals("")) {
            try {
                if (mPrevoiusActionCompleted) {
                    DebugLog.log(TAG + "actionRemoveTasksByServer()");
                    mPrevoiusActionCompleted = false;
                    QsyncUploadTaskManager.removeTasksByServerIDImmediately(mAppContext, uniqueID, taskType);
                    int serverListSize = 0;
                    if (mServerList != null) {
                        serverListSize = mServerList.size();
                    }
                    Iterator<QCL_Server> iterator = mServerList.iterator();
                    while (iterator.hasNext()) {
                        // Iterate to the next record
                        QCL_Server server = iterator.next();
                        if (server.getUniqueID().equals(uniqueID)) {
                            // For "auto_upload", qgenie servers and servers without the
                            // monitor-folder role are dropped. A server that is also the
                            // monitor-folder server is re-added with auto-upload disabled.
                            if(taskType.equals("auto_upload")){
                                if(server.isQGenie()){
                                    mServerList.remove(server);
                                }else{
                                    if(!server.isMonitorFolderServer()) {
                                        mServerList.remove(server);
                                    }else {
                                        mServerList.remove(server);
                                        server.setEnableAutoUpload(false);
                                        mServerList.add(server);
                                    }
                                }
                            }else if (taskType.equals("monitor_folder")) {
                                // For "monitor_folder", a server with auto-upload on is re-added
                                // without the monitor-folder flag; otherwise it is dropped.
                                if (!server.isEnableAutoUpload()) {
                                    mServerList.remove(server);
                                } else {
                                    mServerList.remove(server);
                                    server.setMonitorFolderServer(false);
                                    mServerList.add(server);
                                }
                            }

                        }
                    }
                    mPrevoiusActionCompleted = true;
                }
            } catch (Exception e) {
                // Resets the guard on failure, so one error does not block every later guarded
                // action.
                mPrevoiusActionCompleted = true;
                DebugLog.log(e);
            }
        }

    }


    /**
     * Queues the overwrite-policy refresh, or runs it inline without a status thread.
     */
    public static void updateAllIncompletedTaskOverwritePolicy() {
        if (mStatusHandler != null && mStatusHandlerThread != null) {

            mStatusHandler.sendEmptyMessage(STATUS_UPDATE_ALL_INCOMPLETED_TASKS_OVERWRITE_POLICY);
        } else {
            changeAllIncompletedTaskPolicy();
        }
    }


    /**
     * Reapplies the current overwrite preference to incomplete tasks through the manager, under
     * the shared guard.
     */
    private static void changeAllIncompletedTaskPolicy() {
        if (mPrevoiusActionCompleted) {
            DebugLog.log(TAG + "changeAllIncompletedTaskPolicy()");
            mPrevoiusActionCompleted = false;
            QsyncUploadTaskManager.updateAllIncompletedTaskOverwritePolicy(mAppContext);
            mPrevoiusActionCompleted = true;
        }
    }

    /**
     * Power callback from the battery monitor, registered during init.
     */
    private BatteryMonitorReceiver.IPowerConnection mIPowerConnection = new BatteryMonitorReceiver.IPowerConnection() {
        @Override
        public void onPowerChanged( boolean usbCharge,
                                    boolean acCharge,
                                    boolean wirelessCharge) {
            DebugLog.log("0313 PowerConnection" +
                    ", usbCharge:" + usbCharge +
                    ", acCharge:" + acCharge +
                    ", wirelessCharge:" + wirelessCharge);
            // mIsCharging is true when any of USB, AC or wireless charging is reported; the
            // non-short-circuit OR gives the same result as || for booleans.
            mIsCharging = usbCharge | acCharge | wirelessCharge;
            DebugLog.log("0313 PowerConnection, mIsCharging:" + mIsCharging);
        }
    };

}
