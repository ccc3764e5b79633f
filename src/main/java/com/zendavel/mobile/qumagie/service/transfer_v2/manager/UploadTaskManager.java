/*
 * Tracks and drives upload transfer tasks stored in FileTransferDB. Each per-task or bulk
 * operation is forwarded to TaskController instances kept in mControlMap. For a single task, the
 * controller is chosen by mapping the task's action through getTaskControl. Controllers report
 * back through the shared mControlCAllback, which marks the cached task list stale, refreshes the
 * upload counts in CommonResource and relays status, progress and checker requests. getTaskList
 * rebuilds that cache from the database only when it is stale, and it hands out a copy. A
 * GroupTaskStatusChecker on its own handler thread repeatedly asks the server whether grouped
 * instant uploads are merged and scanned, and marks them complete when they are.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.database.DBStringHelper;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.service.transfer_v2.ITransferTaskControl;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantGroupTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.websocket.PSWebSocket;
import com.zendavel.mobile.qumagie.service.websocket.PSWebSocketManager;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.json.PSItemInfoResponse;
import com.zendavel.qdk.qtshttp.photostation.json.PSVideoInstantUploadResponse;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.ArrayList;
import java.util.HashMap;

public class UploadTaskManager extends TaskManager {
    static final String TAG = "UploadTaskManager";


    public static final int NORMAL_UPLOAD = 0;
    public static final int INSTANT_UPLOAD_VIDEO = 1;
    public static final int INSTANT_UPLOAD_PHOTO = 2;
    public static final int INSTANT_UPLOAD_TIMELASPSE = 3;
    /**
     * Status values that count as complete. getCompleteCount passes true with this set and
     * getUncompletedCount passes false, both for the actions in mDisplayAction, so together they
     * split the display tasks.
     */
    public static final int[] mCompleteStatus = new int[]{1};
    public static final int[] mDisplayAction = new int[]{TransferTask.Action.UPLOAD, TransferTask.Action.MEDIA_STORE_ALBUM_BUCKET_UPLOAD};
    /**
     * Action set used only by getInstantUncompletedCount. It is separate from mDisplayAction, so
     * these tasks do not enter the display counts pushed to CommonResource.
     */
    private final int[] mInstantAction = new int[]{TransferTask.Action.PHOTO_INSTANT_UPLOAD, TransferTask.Action.VIDEO_INSTANT_UPLOAD_MERGED_COMPLETE_FILE,
                                                            TransferTask.Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK, TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK, TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK};
    /**
     * Actions whose tasks onServiceStart moves from status 3 to status 2 before any controller
     * starts.
     */
    private int[] mExecutableAction = new int[]{TransferTask.Action.UPLOAD, TransferTask.Action.MEDIA_STORE_ALBUM_BUCKET_UPLOAD};

    /**
     * Display order for prepareTaskList: oldest create_time first, and for equal times the higher
     * group_id first.
     */
    private final String mOrder = "create_time ASC, group_id DESC";
    /**
     * Cached result of prepareTaskList. getTaskList returns copies of it, never this instance.
     */
    private UploadTaskList mTaskCache = new UploadTaskList();
    /**
     * False means the cache may not match the database. notifyDataSetChange clears it and
     * prepareTaskList sets it.
     */
    private boolean isUpToDate = false;
    public interface ControllerCallback {
        void notifyDataSetChange(int type);
        void notifyTaskStatusChange(int controlType, int taskID, int state);
        void notifyTaskProgressChange(int controlType, int taskId, long completeSize, long totalSize, float speed);
        void notifyManagerCheckControllerState(int controlType);
        void submitTaskToManager(int controlType, Runnable runnable);
        void notifyGroupTaskMergeCheck();
        void notifyVideoPauseCheck();
        void submitRemoveTempFileTask(final Runnable runnable);
    }

    /**
     * Adds a bucket for uncompleted instant-upload tasks, which prepareTaskList keeps apart from
     * the ordinary uncompleted list.
     */
    public static class UploadTaskList extends TaskList {
        public ArrayList<TransferTask> instantUploadUncompleted = new ArrayList<>();
        /**
         * Also empties the instant bucket, so a rebuild keeps no entries from the previous pass.
         */
        public void clear() {
            super.clear();
            instantUploadUncompleted.clear();
        }

        @Override
        public TaskList copy() {
            UploadTaskList res = new UploadTaskList();
            res.complete.addAll(complete);
            res.instantUploadUncompleted.addAll(instantUploadUncompleted);
            res.uncompleted.addAll(uncompleted);
            return res;
        }
    }
    /**********
     *
     * for separate action handling
     *
     **********/
    public HashMap<Integer, TaskController> mControlMap = new HashMap<>();
    /**
     * Created in the constructor after the type 0 controller. The callback's merge and pause
     * methods call into it.
     */
    GroupTaskStatusChecker mStatusChecker = null;

    /**
     * One callback shared by all controllers. Each controller tags its calls with its own control
     * type through TaskController.
     */
    private ControllerCallback mControlCAllback = new ControllerCallback() {
        @Override
        public void notifyDataSetChange(int type) {
            // Marks the cache stale first, so the next getTaskList queries the database again
            // instead of returning the old lists.
            isUpToDate = false;
            notifiedDataSetChange();
            
            // Counts are read from the database, not from the cache. For example, 3 complete and 2
            // uncompleted tasks give setUploadInfo(5, 3, 0, 2), and then the notification is
            // refreshed.
            int completeCount = (int)getCompleteCount();
            int uncompleted = (int)getUncompletedCount();
            Log.d(TAG, "[notifyDataSetChange] complete= "+completeCount+", uncomplete= "+ uncompleted);
            CommonResource.setUploadInfo(completeCount + uncompleted, completeCount, 0, uncompleted);
            CommonResource.updateNotification(mContext, false);
        }

        @Override
        public void submitTaskToManager(int controlType , Runnable runnable) {
            submitUploadTaskToService(runnable);
        }

        @Override
        public void notifyManagerCheckControllerState(final int controlType) {
            // Moves onto the service's thread through postRunnableToService, so the controller's
            // state check runs there rather than on the thread that reported.
            mCallback.postRunnableToService(new Runnable() {
                @Override
                public void run() {
                    mControlMap.get(controlType).checkControllerState();
                }
            });
        }

        @Override
        public void notifyTaskStatusChange(int controlType, int taskID, int state) {
            // The control type is dropped here; listeners receive only the task id and the state.
            dispatchStatusChange(taskID, state);
        }

        @Override
        public void notifyTaskProgressChange(int controlType, int taskId, long completeSize, long totalSize, float speed) {
            dispatchProgressChange(taskId, completeSize, totalSize, speed);
        }

        @Override
        public void notifyGroupTaskMergeCheck() {
            // Restarts merge polling immediately; see startMergeCheck.
            mStatusChecker.startMergeCheck();
        }

        @Override
        public void notifyVideoPauseCheck() {
            // Each call restarts the pause countdown of the checker.
            mStatusChecker.startPauseNotifier();
        }
        @Override
        public void submitRemoveTempFileTask(final Runnable runnable) {
            mCallback.submitRemoveTempFileTask(runnable);
        }
    };


    public UploadTaskManager(Context context, int currentQueue, TransferServiceV2.TransferServiceCallback callback) {
        super(context, currentQueue, callback);
        // Builds the only controller registered here, under type 0, which getTaskControl returns
        // for actions 1, 3, 5 and 6. It receives the shared callback so its reports come back to
        // this manager.
        UploadTaskController normalController = new UploadTaskController(0, mContext,mControlCAllback);

        mControlMap.put(0,normalController);
        mStatusChecker = new GroupTaskStatusChecker();

    }

    /**********
     *
     * helper
     *
     * *******/

    private int getActionWithTaskId(int taskId) {
        // Reads the stored action for the id, so the single-task operations below can pick a
        // controller. The task must already be in the database.
        return useDatabase().getTaskAction(taskId);
    }


    /**********
     *
     * logic calling
     *
     * *******/
    @Override
    public void checkManagerState() {
        // Without a network connection, no controller is asked to check its state.
        if (!hasNetWorkConnection()) {
            return;
        }
        for (TaskController controller: mControlMap.values()){
            controller.checkControllerState();
        }
    }

    @Override
    public UploadTaskList getTaskList() {
        // Rebuilds only when a data-set change has been reported since the last build.
        if (!isUpToDate) {
            prepareTaskList();
        }
        // The cast holds because mTaskCache is an UploadTaskList and its copy() returns one.
        return (UploadTaskList)mTaskCache.copy();
    }

    @Override
    public long getUncompletedCount() {
        // Counts display tasks on the false side of mCompleteStatus. getCompleteCount asks the
        // same question with true.
        return useDatabase().getCount(mDisplayAction, mCompleteStatus, false);
    }

    public long getInstantUncompletedCount() {
        return useDatabase().getCount(mInstantAction, mCompleteStatus, false);
    }

    @Override
    public long getCompleteCount() {
        return useDatabase().getCount(mDisplayAction, mCompleteStatus, true);
    }

    @Override
    public TaskList prepareTaskList() {
        if (!isUpToDate) {
            isUpToDate = true;

        }

        // Both queries use the same actions and order. The boolean picks the uncompleted side or
        // the completed side of mCompleteStatus.
        ArrayList<TransferTask> uncompleted = useDatabase().queryList(mDisplayAction, mCompleteStatus, false,mOrder);
        ArrayList<TransferTask> completed = useDatabase().queryList(mDisplayAction, mCompleteStatus, true, mOrder);

        // The cache is cleared only after both queries return, then refilled in place, so the
        // cached object stays the same instance.
        mTaskCache.clear();
        for (TransferTask task: uncompleted) {
            // Uncompleted tasks with action 3, 5, 1024, 1025 or 1026 go to
            // instantUploadUncompleted and the rest go to uncompleted. Completed tasks are not
            // split.
            if (isInstantUploadDisplayTask(task.getAction()))
                mTaskCache.instantUploadUncompleted.add(task);
            else
                mTaskCache.uncompleted.add(task);
        }
        mTaskCache.complete.addAll(completed);

        isUpToDate = true;

        return mTaskCache;
    }



	/*
	 *
	 * 網速只可以靠計算得到，所以 TaskController要去增加提供資訊的api
	 */


    @Override
    public long getAllTaskAverageSpeed() {
        // Adds up, rather than averages, each controller's average speed. Controllers that are not
        // UploadTaskController add nothing, so two at 100 and 50 would give 150.
        long avgSpeed = 0;
        for (TaskController controller: mControlMap.values()) {
            if (controller instanceof UploadTaskController) {
                avgSpeed += ((UploadTaskController)controller).getAverageSpeed();
            }
        }
        return avgSpeed;
    }

    @Override
    public void onNetworkChange(int state) {
        switch(state)
        {
            // State 1 stops merge polling, states 2 and 3 restart it, and other values leave it
            // unchanged. Every controller is told of the change in all cases.
            case 1:
                mStatusChecker.stopMergeCheck();
                break;
            case 2:
            case 3:
                mStatusChecker.startMergeCheck();
                break;
        }
        for (TaskController controller: mControlMap.values()) {
            controller.onNetworkChange(state);
        }
    }

    @Override
    public void onServiceDestroy() {
        for (TaskController controller: mControlMap.values()) {
            controller.onServiceDestroy();
        }
    }



    @Override
    public void addTask(TransferTask task) {
        // Routes by the task's own action, so unlike the id-based methods below it needs no
        // database lookup.
        int controlType = getTaskControl(task.getAction());
        mControlMap.get(controlType).addTask(task);
    }

    @Override
    public void removeTask(int taskId) {
        // The action is read from the database before routing, so this works only for a task id
        // that is already stored.
        int controlType = getTaskControl(getActionWithTaskId(taskId));
        mControlMap.get(controlType).removeTask(taskId);
    }

    @Override
    public void startTask(int taskId) {
        int controlType = getTaskControl(getActionWithTaskId(taskId));
        mControlMap.get(controlType).startTask(taskId);
    }

    @Override
    public void stopTask(int taskId) {
        int controlType = getTaskControl(getActionWithTaskId(taskId));
        mControlMap.get(controlType).stopTask(taskId);
    }

    @Override
    public void retryTask(int taskId) {
        int controlType = getTaskControl(getActionWithTaskId(taskId));
        mControlMap.get(controlType).retryTask(taskId);
    }

    @Override
    public void changeNetworkPolicy(int policy, int taskId) {
        int controlType = getTaskControl(getActionWithTaskId(taskId));
        mControlMap.get(controlType).changeNetworkPolicy(policy, taskId);
    }

    @Override
    public void onServiceStart() {
        // Builds a where clause selecting status 3, then sets the matching tasks of
        // mExecutableAction to status 2. This runs before the controllers' onServiceStart, so they
        // see the rewritten status.
        String whereSql = "status " + DBStringHelper.getInSelectString(new int[]{3}, true);
        useDatabase().updateStatusWithAction(mExecutableAction, 2, whereSql);
        for (TaskController controller: mControlMap.values()) {
            controller.onServiceStart();
        }
    }



    @Override
    public void startAllUncompletedTask() {
        // The bulk operations from here on are sent to every registered controller, with no
        // routing by action.
        for (TaskController controller: mControlMap.values()) {
            controller.startAllUncompletedTask();
        }
    }

    @Override
    public void changeUncompletedNetworkPolicy(int policy) {
        for (TaskController controller: mControlMap.values()) {
            controller.changeUncompletedNetworkPolicy(policy);
        }
    }

    @Override
    public void retryAllUncompletedTask() {
        for (TaskController controller: mControlMap.values()) {
            controller.retryAllUncompletedTask();
        }
    }

    @Override
    public void stopAllUncompletedTask() {
        for (TaskController controller: mControlMap.values()) {
            controller.stopAllUncompletedTask();
        }
    }

    @Override
    public void retryRunningAndWaitingTask() {
        for (TaskController controller: mControlMap.values()) {
            controller.retryRunningAndWaitingTask();
        }
    }

    @Override
    public void removeAll() {
        for (TaskController controller: mControlMap.values()) {
            controller.removeAll();
        }
    }

    @Override
    public void removeAllComplete() {
        for (TaskController controller: mControlMap.values()) {
            controller.removeAllComplete();
        }
    }

    @Override
    public void removeAllWithServer(String serverUniqueID) {
        for (TaskController controller: mControlMap.values()) {
            controller.removeAllWithServer(serverUniqueID);
        }
    }

    @Override
    public void removeAllInComplete() {
        for (TaskController controller: mControlMap.values()) {
            controller.removeAllInComplete();
        }
    }

    @Override
    public void retryFailAndPauseTask() {
        for (TaskController controller: mControlMap.values()) {
            controller.retryFailAndPauseTask();
        }
    }

    @Override
    public void pauseAllServerRelatedTask(String serverID) {
        for (TaskController controller: mControlMap.values()) {
            controller.pauseAllServerRelatedTask(serverID);
        }
    }

    @Override
    public void restartAllServerRelatedTask(String serverID) {
        for (TaskController controller: mControlMap.values()) {
            controller.restartAllServerRelatedTask(serverID);
        }
    }

    @Override
    public void stopRunningAndWaitingTask() {
        for (TaskController controller: mControlMap.values()) {
            controller.stopRunningAndWaitingTask();
        }
    }

    /**
     * Info-level log under TAG, used by the checker's messages.
     */
    private void Log(String log) {
        Log.i(TAG, log);

    }

    // maps a task action to the type of the controller handling it
    private int getTaskControl(int action) {
        // For example, action 1024 returns 1 and action 9 returns 2. Any action not listed returns
        // -1.
        switch(action) {
            case 1:
            case 3:
            case 5:
            case 6:
                return 0;
            case 4:
            case 1024:
                return 1;
            case 7:
            case 9:
            case 1025:
                return 2;
            case 8:
            case 10:
            case 1026:
                return 3;
        }
        return -1;
    }

    /**
     * Decides which uncompleted display tasks prepareTaskList moves into instantUploadUncompleted.
     * Actions 3 and 5 are listed here and also route to control type 0 in getTaskControl.
     */
    private boolean isInstantUploadDisplayTask(int action) {
        switch(action) {
            case 3:
            case 5:
            case 1024:
            case 1025:
            case 1026:
                return true;
        }
        return false;
    }


    /**
     * Base class for controllers. It keeps the control type given at construction and stamps it on
     * every call to the manager's callback, so the manager can tell which controller reported.
     */
    public abstract static class TaskController implements ITransferTaskControl {
        private int mControlType;
        protected Context mContext;
        private ControllerCallback mCallback;


        public TaskController(int controlType, Context context, ControllerCallback callback) {
            mControlType = controlType;
            mContext = context;
            mCallback = callback;
        }

        /*
        * Helper
        */

        protected FileTransferDB useDatabase() {
            // Fetches the FileTransferDB instance for the context on each call instead of holding
            // a reference.
            return FileTransferDB.getInstance(mContext);
        }

        protected void notifyDataSetChange() {
            mCallback.notifyDataSetChange(mControlType);
        }

        protected void submitTaskToManager(Runnable runnable) {
            mCallback.submitTaskToManager(mControlType, runnable);
        }

        protected void notifyManagerCheckState() {
            mCallback.notifyManagerCheckControllerState(mControlType);
        }
        protected void notifyTaskStatusChange(int taskID, int state) {
            mCallback.notifyTaskStatusChange(mControlType, taskID, state);
        }
        protected void notifyTaskProgressChange(int taskId, long completeSize, long totalSize, float speed) {
            mCallback.notifyTaskProgressChange(mControlType, taskId, completeSize, totalSize, speed);
        }

        protected void notifyTaskGroupTaskMergeCheck() {
            mCallback.notifyGroupTaskMergeCheck();
        }

        protected void notifyVideoPauseState(){
            mCallback.notifyVideoPauseCheck();
        }

        protected void submitRemoveTempFileTask(final Runnable runnable){
            mCallback.submitRemoveTempFileTask(runnable);
        }

        /**
         * The manager calls checkControllerState from checkManagerState and from
         * notifyManagerCheckControllerState. It calls the other three on the service and network
         * events of the same names.
         */
        public abstract void checkControllerState();
        public abstract void onServiceStart();
        public abstract void onNetworkChange(int state);
        public abstract void onServiceDestroy();

    }

    /**
     * Runs the merge check and the pause notifier as messages on its own handler thread, which
     * keeps their server and socket calls off the caller's thread. handleMessage dispatches by
     * message code.
     */
    private class GroupTaskStatusChecker implements  Handler.Callback{
        QCL_EasyHandlerThread mCheckerThread;
        private static final int MSG_GROUP_TASK_FINSH_CHECK = 995;
        private static final int MSG_GROUP_PAUSE_NOTIFIER = 996;
        private static final int MERGE_CHECK_INTERVAL_MS = 2000;
        private static final int PAUSE_NOTIFIER_INTERVAL_MS = 20000;
        private final int[] mGroupTaskAction = new int[]{TransferTask.Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK, TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK, TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK};
        /**
         * Group task statuses that the merge check selects with true and the pause notifier
         * queries with false.
         */
        private final int[] mFinishCheckStatus = new int[]{22, 26};
        private final String mExecutOrder = "create_time ASC";

        private QtsHttpCancelController cancelController;


        public GroupTaskStatusChecker() {
            mCheckerThread = new QCL_EasyHandlerThread(this);
            cancelController = new QtsHttpCancelController();
        }

        public void startMergeCheck() {
            // Removing the pending message before sending keeps at most one check queued, and the
            // new one runs without delay.
            mCheckerThread.useHandler().removeMessages(MSG_GROUP_TASK_FINSH_CHECK);
            mCheckerThread.useHandler().sendEmptyMessage(MSG_GROUP_TASK_FINSH_CHECK);
        }

        public void stopMergeCheck() {
            mCheckerThread.useHandler().removeMessages(MSG_GROUP_TASK_FINSH_CHECK);
            // Also flags cancelController as cancelled.
            cancelController.setCancel();
        }

        public void startPauseNotifier() {
            mCheckerThread.useHandler().removeMessages(MSG_GROUP_PAUSE_NOTIFIER);
            // Each call pushes the pause notification 20000 ms into the future, so it fires only
            // after calls stop for that long. It fires once, because doPauseNotify does not
            // requeue it.
            mCheckerThread.useHandler().sendEmptyMessageDelayed(MSG_GROUP_PAUSE_NOTIFIER, PAUSE_NOTIFIER_INTERVAL_MS);

        }

        public void stopPauseNotifier() {
            mCheckerThread.useHandler().removeMessages(MSG_GROUP_PAUSE_NOTIFIER);
        }

        private void doMergeCheck() {
            // Selects grouped instant-upload tasks of the three group actions on the true side of
            // statuses 22 and 26, oldest first.
            ArrayList<TransferTask> taskList = useDatabase().queryList(mGroupTaskAction, mFinishCheckStatus, true, mExecutOrder);

            for (TransferTask task: taskList) {
                if (task instanceof InstantGroupTask) {
                    InstantGroupTask groupTask = (InstantGroupTask)task;
                    // A new PhotoStationAPI is built for each task, against that task's server.
                    QCL_Server server = TransferHelper.getServerByID(mContext, groupTask.getServerID());
                    PhotoStationAPI api = new PhotoStationAPI(mContext, server);
                    Log("MergeCheckGroup, GroupTask:"+groupTask.getGroupId()+" part:"+groupTask.getUploadPart());
                    // Step one, only while no file id is stored: ask the server for the upload's
                    // status using the upload token.
                    if (groupTask.getFileId() == null || groupTask.getFileId().isEmpty() ) {
                        PSVideoInstantUploadResponse checkResponse = api.checkVideoInstantUploadStatus(groupTask.getUploadToken(), new QtsHttpCancelController());
                        if (checkResponse != null) {
                            Log("MergeCheckGroup,  check response!! :"+checkResponse.getStatus());
                            // On complete, the server's video id is saved on the task and in its
                            // row. Step two below can then run for this task in the same pass.
                            if (checkResponse.getStatus().equals("complete")) {
                                groupTask.setFileId(checkResponse.video_id);
                                ContentValues values = new ContentValues();
                                values.put("file_id", checkResponse.video_id);
                                useDatabase().update(groupTask.getUid(), values);
                            } else if (checkResponse.getStatus().equals("uploading")){
                                // While the upload is still in progress, an end-upload message
                                // with both tokens is sent on the server's websocket, but only if
                                // it is connected. Otherwise the task waits for a later round.
                                QCL_Server msServer = QPhotoManager.getServerController(mContext).getServer(groupTask.getServerID());
                                PSWebSocketManager socketManager = PSWebSocketManager.getInstance(mContext);
                                PSWebSocket socket = socketManager.getSocket(msServer.getUniqueID());
                                if (socket.isConnected()) {
                                    Log("end upload, this group is allready mark wait merge result");
                                    String endUploadMessage = socketManager.instantUpload().endUpload(groupTask.getAuthToken(), groupTask.getUploadToken());
                                    socket.sendMessage(endUploadMessage);
                                }
                            }
                        }

                    }

                    Boolean televisionServerStatus = false;
                    // Step two, once a file id is known: fetch the media info. Burst photo groups
                    // are queried as photo and every other group action as video.
                    if (groupTask.getFileId() != null && !groupTask.getFileId().isEmpty() ) {
                        try {
                            String mediaType = "video";
                            if (groupTask.getAction() == TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK)
                                mediaType = "photo";

                            PSItemInfoResponse response = api.getMediaInfo(groupTask.getFileId(), mediaType, null, new QtsHttpCancelController());
                            Log("MergeCheckGroup,  video Id!! :"+groupTask.getFileId());
                            Log("MergeCheckGroup,  check response!! :" + ((response != null)?response.info.ScannedFlag:"res null"));
                            // Scanned flags 1, 16 and 17 count as ready. Any other flag, or a null
                            // response, leaves the task for the next round.
                            if (response != null && (response.info.ScannedFlag == 1 ||
                                 response.info.ScannedFlag == 16 || response.info.ScannedFlag == 17)) {
                                televisionServerStatus = true;
                            }
                        } catch (Exception e) {
                            // An exception skips the completion step for this task in this round;
                            // continue moves on to the next task.
                            Log("MergeCheckGroup,  Error occured when getMediaInfo, skip this check in this round ");
                            if (groupTask.getFileId().equals("000000")) {
                                groupTask.setStatus(1);
                                useDatabase().updateGroupStatusWithPartRange(groupTask.getUid(), groupTask.getGroupId(), 1, groupTask.getChildPartMin(), groupTask.getChildPartMax());
                                notifiedDataSetChange();
                            }
                            continue;
                        }
                    }

                    if (televisionServerStatus) {
                        Log.i(TAG, "MergeCheckGroup,  check all pass: mark success :" + groupTask.getUid());
                        // Sets status 1 on the group row and on its child parts from
                        // getChildPartMin to getChildPartMax. It then bumps the displayed complete
                        // count and refreshes the counts and the notification through the shared
                        // callback.
                        groupTask.setStatus(1);
                        useDatabase().updateGroupStatusWithPartRange(groupTask.getUid(), groupTask.getGroupId(), 1, groupTask.getChildPartMin(), groupTask.getChildPartMax());
                        CommonResource.increaseUploadDisplayCompleteCount();
                        mControlCAllback.notifyDataSetChange(3);
                        notifiedDataSetChange();
                    }
                }
            }

            // The condition holds for any list size, so a new check is queued 2000 ms after every
            // pass, whether or not tasks were found.
            if (taskList.size() >= 0)
                mCheckerThread.useHandler().sendEmptyMessageDelayed(MSG_GROUP_TASK_FINSH_CHECK, MERGE_CHECK_INTERVAL_MS);
        }

        public void doPauseNotify() {
            // Only video group tasks are considered, and the query uses false with
            // mFinishCheckStatus where the merge check uses true.
            int[] mCheckActionType = new int[]{TransferTask.Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK};
            ArrayList<TransferTask> taskList = useDatabase().queryList(mCheckActionType,mFinishCheckStatus, false, mExecutOrder);
            for (TransferTask task: taskList) {
                if (! (task instanceof InstantGroupTask)) {
                    continue;
                }
                InstantGroupTask groupTask = (InstantGroupTask)task;
                String authToken = groupTask.getAuthToken();
                String uploadToken = groupTask.getUploadToken();
                String taskServerID = groupTask.getServerID();
                // Tasks missing either token or the server id cannot be addressed on the socket,
                // so they are skipped.
                if (authToken == null || authToken.isEmpty() || uploadToken == null || uploadToken.isEmpty() || taskServerID == null) {
                    continue;
                }
                // check network type
                int networkType = QCL_NetworkCheck.getConnectiveType(mContext);
                // Connectivity types 0 and 1 end the whole pass, not only this task. The type is
                // read again for each task, and type 3 combined with network policy 1 skips just
                // that task.
                if (networkType == 0 || networkType == 1) {
                    return;
                }
                // task check
                if(networkType == 3 && groupTask.getNetworkPolicy() == 1) {
                    continue;
                }
                // Otherwise the pause notice is sent on the websocket of the task's server if it
                // is connected. Nothing is requeued on failure.
                QCL_Server server = QPhotoManager.getServerController(mContext).getServer(groupTask.getServerID());
                PSWebSocketManager manager = PSWebSocketManager.getInstance(mContext);
                PSWebSocket socket = manager.getSocket(server.getUniqueID());
                if(socket.isConnected()){
                    Log("PauseNotifier send pause message to server");
                    socket.sendMessage(manager.instantUpload().PauseNotify(authToken, uploadToken));
                }
            }

        }

        @Override
        public boolean handleMessage(Message message) {
            switch(message.what) {
                case MSG_GROUP_TASK_FINSH_CHECK:
                    doMergeCheck();
                    break;
                case MSG_GROUP_PAUSE_NOTIFIER:
                    doPauseNotify();
                    break;

            }
            // Returning true marks every message as handled, including unknown codes.
            return true;

        }
    }
}
