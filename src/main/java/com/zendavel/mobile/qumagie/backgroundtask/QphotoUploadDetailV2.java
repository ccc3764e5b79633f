/*
 * Shows the upload queue of the transfer service as a grouped list with three sections: instant
 * uploads not yet done, other unfinished uploads, and finished uploads. onResume takes a snapshot
 * of the service's upload task lists under mDataUpdateLock, rebuilds the list on the UI thread and
 * then registers this fragment for state callbacks; onPause unregisters it. Structure callbacks
 * replace the three local lists and rebuild everything. Status and progress callbacks update
 * single rows in place. Row actions and menu items become asynchronous calls on the upload
 * manager, most of them only after a confirmation dialog, and thumbnails come from the local file
 * or from a server request.
 */
package com.zendavel.mobile.qumagie.backgroundtask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager;
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.ui.widget.swipeview.transferview.BackgroundTaskViewModel;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData;
import com.lanmetro.base.ui.widget.swipeview.transferview.fragment.QBU_BGTaskSwipeDetailFragment;
import com.lanmetro.base.ui.widget.swipeview.transferview.fragment.QBU_BaseBGTask_SwipeDetailFragment;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * init registers this fragment as the listener for each of the three implemented interfaces, so
 * the base fragment calls back here for row actions, thumbnail requests and status text or colour.
 */
public class QphotoUploadDetailV2 extends QBU_BGTaskSwipeDetailFragment implements TransferStateListener,
        QBU_TransferActionNotifyListenerV2, QBU_BaseBGTask_SwipeDetailFragment.OnImageLoadingListener {
    private final static String TAG = QphotoUploadDetailV2.class.getSimpleName();

    private int mTaskMode = 0;
    /**
     * Set in onAttach and read by addChildToUIGroup and the thumbnail worker to look up servers by
     * id, so it is null until the fragment is attached.
     */
    QBW_ServerController serverController = null;

    /**
     * The three group ids are separate keys; each is passed both to addGroupParent and to
     * addChildToUIGroup for the same section. Status and progress callbacks always address
     * GroupIncompleteTaskGroupId, whichever group the task is shown in.
     */
    protected int GroupCompleteTaskGroupId = 10000000;
    protected int GroupIncompleteTaskGroupId = 20000000;
    protected int GroupInstantIncompleteTaskGroupId = 30000000;

    //Guards the task lists below, which the transfer callbacks may update from a background thread.
    protected final Object mDataUpdateLock = new Object();

    //Local copies of the upload task lists taken from the transfer service.
    private ArrayList<TransferTask> instantUploadList = new ArrayList<>();
    /**
     * Each list is cleared and refilled wholesale on every refresh rather than merged.
     */
    private ArrayList<TransferTask> uncompletedList = new ArrayList<>();
    private ArrayList<TransferTask> completeList = new ArrayList<>();
    //Cache of server names by server id.
    HashMap<String, String> serverNameLocalCache = new HashMap<>();

    public QphotoUploadDetailV2() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        // The server controller is fetched before initViewModel so it is ready once rows start
        // being built.
        super.onAttach(context);
        serverController = QPhotoManager.getServerController(context);
        // requireActivity inside initViewModel needs an attached fragment, which is why the
        // ViewModel is set up here and not in the constructor.
        initViewModel();
    }

    @Override
    protected boolean init(ViewGroup containerView) {
        // If the base setup fails, none of the listeners below are registered and false is passed
        // on.
        if (!super.init(containerView))
            return false;

        // Stable ids go with the task uid that addChildToUIGroup passes as each row id.
        setUseStableID(true);
        setTransferActionNotifyListener(this);
        setImageLoadingListener(this);
        setTransferStatusResponseInterface(this);

        setActionBarDisplayHomeAsUpEnabled(true);

        return true;
    }

    private void initViewModel(){
        // Scoping the ViewModel to the activity lets other fragments of the same activity share
        // the same status LiveData.
        mbgTaskViewModel = new ViewModelProvider(requireActivity()).get(BackgroundTaskViewModel.class);
        final Observer<String> qnapIDObserver = new Observer<String>() {
            @Override
            public void onChanged(String status) {
                // Any exception from finding or updating the status view, such as a null view, is
                // only logged, so a status change never breaks the observer.
                try {
                    TextView status_value = Util.getTaskInfoBottomDialog().findViewById(R.id.status_value);
                    status_value.setText(status);
                } catch (Exception e) {
                    DebugLog.log( e.toString());
                }
            }
        };
        // Observing with the fragment as lifecycle owner stops delivery once the fragment's
        // lifecycle ends.
        mbgTaskViewModel.getMStatus().observe(QphotoUploadDetailV2.this , qnapIDObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                // The three lists are refilled under the lock so a structure callback on another
                // thread cannot interleave with this snapshot.
                synchronized (mDataUpdateLock) {
                    UploadTaskManager.UploadTaskList taskList = service.doWith(TransferServiceV2.Upload).getTaskList();

                    instantUploadList.clear();
                    instantUploadList.addAll(taskList.instantUploadUncompleted);

                    uncompletedList.clear();
                    uncompletedList.addAll(taskList.uncompleted);

                    completeList.clear();
                    completeList.addAll(taskList.complete);
                    // showTask takes the same lock again; Java monitors are reentrant, so this
                    // works even when the runnable runs at once on the current thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTask();
                        }
                    });
                }

                // The listener is added only after the first snapshot, so every later structure
                // change replaces that snapshot.
                service.doWith(TransferServiceV2.Upload).addTransStateListener(QphotoUploadDetailV2.this);
            }

            void checkTaskFileExist(ArrayList<TransferTask> taskList){
                for(TransferTask task:taskList){
                    if(!TextUtils.isEmpty(task.getLocalFilePath()) && !(new File(task.getLocalFilePath())).exists()){
                        actionExecuted(5, task);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the listener added in onResume, so no state callbacks reach a paused
        // fragment.
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                service.doWith(TransferServiceV2.Upload).removeTransferStateListener(QphotoUploadDetailV2.this);
            }
        });
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        menuinflater.inflate(R.menu.transfer_status_menu, menu);
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        // Each handled menu id returns true; any other id returns false and is left to other
        // handlers.
        switch (item.getItemId()) {
            case R.id.start_all_incomplete:
                // The force-3G dialog is chosen only when an activity exists, the network is
                // available, the connective type is 3 and the "wifi_only" preference is true;
                // every other case, including no network, gets the plain start-all confirmation.
                if (getActivity() != null && QCL_NetworkCheck.networkIsAvailable(getActivity()) && QCL_NetworkCheck.getConnectiveType() == 3) {
                    SharedPreferences pref = getActivity().getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

                    boolean isWlanOnlyForceDisabled = pref.getBoolean("wifi_only", false);

                    if (isWlanOnlyForceDisabled) {
                        showStartAllForce3GConfirm();
                    }else {
                        showStartAllConfirmDB();
                    }
                } else {
                    showStartAllConfirmDB();
                }
                return true;

            case R.id.stop_all:
                showStopAllConfirmDB();
                return true;

            case R.id.remove_all:
                showRemoveAllConfirmDB();
                return true;

            case R.id.remove_completed:
                showRemoveCompleteConfirmDB();
                return true;
        }

        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return getResources().getString(R.string.upload_center);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public String OnAcquireStatusString(String originalString, int command, QBU_BGTaskStatus taskStatus, Object attached) {
        // Status 9 gets a fixed message about folder permission or content source; every other
        // status, and a null status, keeps the text from the base fragment.
        if(taskStatus != null && taskStatus.status == 9)
            return getString(R.string.str_folder_no_permission_or_not_content_source);

        return originalString;
    }

    @Override
    public int OnAcquireStatusColor(int originalColor, int command, QBU_BGTaskStatus taskStatus) {
        return originalColor;
    }

    @Override
    protected boolean checkShouldRecreateStatusItem(int command, QBU_BGTaskStatus oldTaskStatus, Object newAttach) {
        // The row is rebuilt only when the stored status differs from the task's current one; for
        // example, old status 3 and task status 1 gives true, while 3 and 3 gives false.
        if (newAttach instanceof TransferTask)
            return oldTaskStatus.status != ((TransferTask) newAttach).getStatus() ? true : false;

        return super.checkShouldRecreateStatusItem(command, oldTaskStatus, newAttach);
    }

    @Override
    protected QBU_BGTaskStatus OnAcquireUIStatusItem(int status, Object attached) {
        if (attached instanceof TransferTask) {
            TransferTask task = (TransferTask) attached;
            // The status is written into the task object itself before the UI item is built, so
            // the task's status changes here as a side effect.
            task.setStatus(status);

            return TransferTask.getQBU_BGTaskStatus(task);
        }
        return super.OnAcquireUIStatusItem(status, attached);
    }

    @Override
    public void actionExecuted(int action, Object data) {
        // data must be a QBU_TransferTaskData; rows whose attachment is not a TransferTask are
        // ignored.
        QBU_TransferTaskData transferTaskData = (QBU_TransferTaskData)data;

        if (transferTaskData.attached instanceof TransferTask) {
            TransferTask task = (TransferTask) transferTaskData.attached;

            // Action codes are dispatched here: 2 stops the task, 1 starts or retries it, 7 plays
            // it only when its status is 1, 5 removes it, 9 opens the info page, and 3 or 4 retry
            // it.
            if (action == 2) {
                {
                    QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                        @Override
                        public void OnServiceAvailable(TransferServiceV2 service) {
                            // The stop, like the other service calls here, is asynchronous; the
                            // list updates later through the state callbacks.
                            service.doAsyncWith(TransferServiceV2.Upload).stopTask(task.getUid());
                        }
                    });
                }
            } else if (action == 1) {
                HandleTaskStartAndRetry(task);
            } else if (action == 7 && task.getStatus() == 1) {
                // Playback is delegated only when the host is QphotoBackgroundTaskActivityV2; in
                // any other activity action 7 does nothing.
                if (getActivity() instanceof QphotoBackgroundTaskActivityV2) {
                    ((QphotoBackgroundTaskActivityV2) getActivity()).playItem(task);
                }
            } else if (action == 5) {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        service.doAsyncWith(TransferServiceV2.Upload).removeTask(task.getUid());
                    }
                });
            }else if(action == 9){
                // The full row data, not just the task, goes to the info page together with this
                // fragment.
                Util.showInfoPage(getContext(), (QBU_TransferTaskData)data, this);
            } else if (action == 3 || action == 4) {
                // A task with status 27 is retried only after the permission check with request
                // code 200 passes; a denial shows a toast and leaves the task unchanged.
                if(task.getStatus() == 27){
                    checkPermission(new QBU_DynamicPermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            HandleTaskStartAndRetry(task);
                            return;
                        }

                        @Override
                        public void onPermissionsDenied(ArrayList<Integer> permissionList) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                        }
                    }, 200);
                }else {
                    HandleTaskStartAndRetry(task);
                }
            }
        }
    }

    @Override
    public void onTaskStatusChange(int taskGroupId, int taskId, int status) {
        // Only the ids are logged; the status itself is applied on the main thread below.
        Log.i(TAG, "onTaskStatusChange taskGroup:" + taskGroupId + ", taskId:" + taskId);

        doRunnableOnMainThread(() -> {
            // A taskId of -1 is ignored, so such a callback changes no row.
            if (taskId != -1) {
                updateGroupChild(GroupIncompleteTaskGroupId, taskId, status);
                notifyItemChanged(taskId);
            }
        });
    }

    @Override
    public void onTaskStructChange(final int taskGroupId, TaskManager.TaskList taskList) {
        // Holding the lock while clearing and refilling means showTask never sees a half-filled
        // set of lists.
        synchronized(mDataUpdateLock) {
            // Task lists that are not upload lists are ignored, leaving the current lists and UI
            // as they are.
            if(taskList instanceof UploadTaskManager.UploadTaskList) {
                final UploadTaskManager.UploadTaskList uploadTaskList = (UploadTaskManager.UploadTaskList) taskList;

                instantUploadList.clear();
                uncompletedList.clear();
                completeList.clear();
                if(uploadTaskList.instantUploadUncompleted.size() > 0){
                    instantUploadList.addAll(uploadTaskList.instantUploadUncompleted);
                }
                if(uploadTaskList.uncompleted.size() > 0){
                    uncompletedList.addAll(uploadTaskList.uncompleted);
                }
                if(uploadTaskList.complete.size() > 0){
                    completeList.addAll(uploadTaskList.complete);
                }
                Log.i(TAG, "local list size check "+uncompletedList.size()+" "+completeList.size());

                // The rebuild runs on the main thread because showTask touches views and the
                // adapter.
                doRunnableOnMainThread(()-> {
                    showTask();
                });
            }
        }
    }

    @Override
    public void onTaskProgressChange(int taskGroupId, int taskId, long transferredFileSize, long totalFileSize, float averageSpeed) {
        // A zero totalFileSize gives 0. Example: 512 of 2048 bytes gives 25.
        int progress = totalFileSize != 0 ? (int) ((float) transferredFileSize / (float) totalFileSize * 100.0f) : 0;
        Log.i(TAG, "onTaskProgressChange taskGroup:" + taskGroupId + ", taskId:" + taskId);

        doRunnableOnMainThread(()->{
            // The row is updated with status 3 and the computed progress; for example, 512 of 2048
            // bytes at any speed gives progress 25.
            updateGroupChild(GroupIncompleteTaskGroupId, taskId, 3, progress, transferredFileSize, totalFileSize, averageSpeed);
            notifyItemChanged(taskId);
        });
    }

    private void doRunnableOnMainThread(Runnable runnable) {
        // Code already on the main looper runs the runnable synchronously; any other thread posts
        // it through the activity and returns at once.
        if (Looper.myLooper() != Looper.getMainLooper())
            getActivity().runOnUiThread(runnable);
        else
            runnable.run();
    }

    protected void showTask() {
        int total;
        synchronized (mDataUpdateLock) {
            // A detached fragment returns early, leaving the UI and bottom text untouched.
            if (getActivity() == null)
                return;

            // All rows and headers are cleared first, so each call rebuilds the whole list from
            // the three local lists.
            clearAllData();
            total = instantUploadList.size() + uncompletedList.size() + completeList.size();

            // Empty lists get no header. For example, four instant tasks give a header with the
            // localized title followed by " (4)", placed first.
            if (instantUploadList.size() > 0) {
                String count = String.format(" (%d)", instantUploadList.size());
                addGroupParent(getActivity().getString(R.string.str_instant_upload_uncompleted_tasks) + count, GroupInstantIncompleteTaskGroupId);
                addChildToUIGroup(GroupInstantIncompleteTaskGroupId, instantUploadList);
            }

            if (uncompletedList.size() > 0) {
                String count = String.format(" (%d)", uncompletedList.size());
                addGroupParent(getActivity().getString(R.string.str_upload_uncompleted_tasks) + count, GroupIncompleteTaskGroupId);
                addChildToUIGroup(GroupIncompleteTaskGroupId, uncompletedList);
            }

            if (completeList.size() > 0) {
                String count = String.format(" (%d)", completeList.size());
                addGroupParent(getActivity().getString(R.string.str_completed_tasks) + count, GroupCompleteTaskGroupId);
                addChildToUIGroup(GroupCompleteTaskGroupId, completeList);
            }
        }

        // The adapter is notified outside the lock, while the total was computed under it.
        notifyDataSetChanged();

        // The bottom text shows the sum of the three list sizes; with 2, 3 and 5 tasks it shows
        // 10.
        setBottomText(getString(R.string.str_total_task) + getString(R.string.comma) + total);
    }

    @Override
    public void onImageLoadingRequest(ImageView imageView, Object attached) {
        if (attached instanceof TransferTask) {
            TransferTask data = (TransferTask) attached;
            // isPhoto becomes false for any non-null MIME type that does not start with "image/";
            // a null MIME type counts as a photo.
            boolean isPhoto = true;
            DisplayImageOptions option;
            if(data.getMineType() !=  null) {
                if (data.getMineType().startsWith("image/")) {
                    option = QphotoDefaultImageOptions.optionsPhoto;
                } else {
                    isPhoto = false;
                    if (data.getAction() == TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK) {
                        option = QphotoDefaultImageOptions.optionsBurstPhoto;
                    } else if (data.getAction() == TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK) {
                        option = QphotoDefaultImageOptions.optionsTimeLapse;
                    } else {
                        option = QphotoDefaultImageOptions.optionsVideo;
                    }
                }
            }else{
                option = QphotoDefaultImageOptions.optionsPhoto;
            }

            String localPath = data.getLocalFilePath();
            // An existing local file is shown directly without a network request.
            if((new File(data.getLocalFilePath())).exists()) {
                PhotoDisplayUtil.getInstance().DisplayBackgroundServiceImage(localPath, imageView, isPhoto);
            }else{
                //build the thumbnail request off the main thread
                final boolean isPhotoFinal = isPhoto;
                // The session and thumbnail URL are built on the PhotoDisplayUtil single worker
                // thread so that the main thread does not wait on them.
                PhotoDisplayUtil.getInstance().getTaskSubmitSingleThread().useHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String path = "";
                        QCL_Server server = serverController.getServer(data.getServerID());
                        int connGroup = QCL_NetworkCheck.getConnectiveType(QphotoUploadDetailV2.this.getActivity());
                        // A thumbnail is requested only when the task's server is known and the
                        // connective type is not 1; otherwise path stays empty and nothing is
                        // displayed, so the view keeps what it had.
                        if (server != null && connGroup != 1) {
                            // The request uses a session acquired for the task's server, the
                            // task's file id and "photo" or "video" from isPhotoFinal.
                            path = QSRequestConfig.formatThumbnailRequestString(QBW_SessionManager.acquireSingletonObject().acquireSession(server, new QBW_CommandResultController()),
                                    data.getFileId(), isPhotoFinal?"photo":"video", "1", "display");
                        }
                        if (!path.isEmpty()) {
                            String finalPath = path;
                            // The result is posted back to the main looper because the ImageView
                            // may only be changed on the UI thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    PhotoDisplayUtil.getInstance().DisplayBackgroundServiceImage(finalPath, imageView, isPhotoFinal);
                                }
                            });
                        }
                    }
                });

            }
        }
    }

    /**
     * Adds one row per task under UI_GROUP_ID, keyed by the task uid, with the progress fields set
     * to zero; live progress arrives later through onTaskProgressChange.
     */
    protected void addChildToUIGroup(int UI_GROUP_ID, ArrayList<TransferTask> list) {
        for (TransferTask task : list) {
            String serverName = serverNameLocalCache.get(task.getServerID());
            // A server that cannot be found leaves serverName null and uncached, so the next row
            // for that server id looks it up again.
            if(serverName == null) {
                QCL_Server server = serverController.getServer(task.getServerID());
                if(server != null) {
                    serverName = server.getName();
                    serverNameLocalCache.put(task.getServerID(), serverName);
                }
            }

            String createTime = TransferHelper.UnixTimeMillisToCalenderString(task.getCreateTime());

            // Download tasks show their local path and every other action shows the remote path,
            // since the row's path column differs by direction.
            if (task.getAction() == TransferTask.Action.DOWNLOAD) {
                addGroupChild(UI_GROUP_ID, task.getUid(), task.getName(), createTime, serverName, task.getLocalFilePath(), task.getStatus(), 0, 0, 0, 0, task);
            } else {
                addGroupChild(UI_GROUP_ID, task.getUid(), task.getName(), createTime, serverName, task.getRemoteFilePath(), task.getStatus(), 0, 0, 0, 0, task);
            }
        }
    }

    protected void HandleTaskStartAndRetry(final TransferTask task) {
        // A null task does nothing.
        if (task != null) {
            // Status 10 retries only after the user confirms the 3G message; the network policy of
            // that task is changed to 0 before the retry is issued.
            if (task.getStatus() == 10) {
                showConfirmDialog(R.string.app_name, R.string.str_dialog_message_use_3G, R.string.confirm, new Runnable() {
                    @Override
                    public void run() {
                        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                            @Override
                            public void OnServiceAvailable(TransferServiceV2 service) {
                                service.doAsyncWith(TransferServiceV2.Upload).changeNetworkPolicy(0, task.getUid());
                                service.doAsyncWith(TransferServiceV2.Upload).retryTask(task.getUid());
                            }
                        });
                    }
                });
                // Returning here keeps the retry from running before the user answers the dialog.
                return;
            }else if(task.getStatus() == 12){
                QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(getActivity(),
                        getActivity().getResources().getString(R.string.verify_certificate),
                        getActivity().getResources().getString(R.string.cannot_confirm_address_is_secure),
                        false,
                        "",
                        null,
                        getActivity().getResources().getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(task!=null){
                                    task.forcePassSslCertificate();
                                }
                                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                                    @Override
                                    public void OnServiceAvailable(TransferServiceV2 service) {
                                        service.doAsyncWith(TransferServiceV2.Upload).retryTask(task.getUid());
                                    }
                                });
                            }
                        },
                        getActivity().getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                                    @Override
                                    public void OnServiceAvailable(TransferServiceV2 service) {
                                        service.doAsyncWith(TransferServiceV2.Upload).retryTask(task.getUid());
                                    }
                                });
                            }
                        }
                );
                return;
            }

            // Every other status is retried at once with no dialog.
            QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                @Override
                public void OnServiceAvailable(TransferServiceV2 service) {
                    service.doAsyncWith(TransferServiceV2.Upload).retryTask(task.getUid());
                }
            });
        }
    }

    /**
     * Each confirmation helper below wraps one bulk call on the upload manager in
     * showConfirmDialog, so nothing is sent until the user taps the positive button.
     */
    protected void showStartAllConfirmDB() {
        showConfirmDialog(R.string.str_start_all_incomplete, R.string.str_are_you_sure_you_want_to_start_all_incomplete_tasks, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        service.doAsyncWith(TransferServiceV2.Upload).startAllUncompletedTask();
                    }
                });
            }
        });
    }

    protected void showStartAllForce3GConfirm() {
        showConfirmDialog(R.string.str_start_all_incomplete, R.string.str_dialog_message_use_3G, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        // The network policy of all unfinished tasks is changed to 0 before
                        // starting them all, matching the 3G message shown.
                        service.doAsyncWith(TransferServiceV2.Upload).changeUncompletedNetworkPolicy(0);
                        service.doAsyncWith(TransferServiceV2.Upload).startAllUncompletedTask();
                    }
                });
            }
        });
    }

    protected void showStopAllConfirmDB() {
        showConfirmDialog(R.string.str_stop_all, R.string.str_are_you_sure_you_want_to_stop_all_incomplete_tasks, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        // Only unfinished tasks are stopped; finished ones are untouched.
                        service.doAsyncWith(TransferServiceV2.Upload).stopAllUncompletedTask();
                    }
                });
            }
        });
    }

    protected void showRemoveAllConfirmDB() {
        showConfirmDialog(R.string.str_remove_all, R.string.str_are_you_sure_you_want_to_remove_all_tasks, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        // Removes every upload task; the list then refreshes through
                        // onTaskStructChange.
                        service.doAsyncWith(TransferServiceV2.Upload).removeAll();
                    }
                });
            }
        });
    }

    protected void showRemoveCompleteConfirmDB() {
        showConfirmDialog(R.string.str_remove_completed, R.string.str_are_you_sure_you_want_to_remove_all_completed_tasks, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        // Only finished tasks are removed, leaving unfinished and instant-upload
                        // tasks in place.
                        service.doAsyncWith(TransferServiceV2.Upload).removeAllComplete();
                    }
                });
            }
        });
    }

    /**
     * Uses the activity for the dialog, so it needs the fragment to be attached when called.
     */
    protected void showConfirmDialog(int titleString, int messageString, int positiveBtnString, final Runnable postExecuteRunnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

        builder.setTitle(titleString);
        builder.setMessage(messageString);
        builder.setPositiveButton(positiveBtnString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The runnable runs on the UI thread from the button click, and every caller then
                // hands its work to the transfer service.
                postExecuteRunnable.run();
            }
        });
        // Cancel only closes the dialog; no action is sent.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void Log(String message) {
        Log.i(TAG, message);
    }

    /**
     * Delayed actions need no handling here, so they are ignored.
     */
    @Override
    public void actionDelayExecuted(int action, Object data) {
    }

    @Override
    public boolean processBackPressed()
    {
        // Returning false leaves the back press for the activity to handle.
        return false;
    }

    @Override
    protected boolean hasFragmentOptionsMenu()
    {
        // Returning true declares an options menu, which doCreateOptionsMenu fills from
        // transfer_status_menu.
        return true;
    }

    @Override
    protected void deinit() {

    }
}
