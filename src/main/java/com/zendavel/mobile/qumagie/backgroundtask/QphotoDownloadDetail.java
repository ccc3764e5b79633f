/*
 * Shows the download queue of the transfer service as a list with an incomplete group and a
 * completed group, and turns row actions and menu items into commands on that service. On resume
 * it copies the service's task lists into two local lists under mDataUpdateLock, rebuilds the list
 * on the UI thread, and registers itself as the download state listener; on pause it unregisters.
 * Structure callbacks rebuild the whole list through showTask, while status and progress callbacks
 * update a single row, always on the main thread. Service commands are sent asynchronously once
 * acquireTransferService supplies the service, many of them after a confirmation dialog.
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
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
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
 * One instance serves as the download state listener, the row action listener and the thumbnail
 * loader; init wires all three to the base fragment.
 */
public class QphotoDownloadDetail extends QBU_BGTaskSwipeDetailFragment implements TransferStateListener, QBU_TransferActionNotifyListenerV2, QBU_BaseBGTask_SwipeDetailFragment.OnImageLoadingListener {

    private static final String TAG = QphotoDownloadDetail.class.getSimpleName();
    /**
     * Only the value 1 is tested, in onImageLoadingRequest; any other value makes that method load
     * no thumbnail at all.
     */
    private int mTaskMode = 1;

    /**
     * Set in onAttach. Server name lookups in addChildToUIGroup and thumbnail server lookups
     * depend on it, so they must not run before the fragment is attached.
     */
    QBW_ServerController serverController = null;

    //data container
    protected int GroupCompleteTaskGroupId = 10000000;
    /**
     * Group ids must differ from each other because they key the two parent rows; status and
     * progress updates target only the incomplete group id.
     */
    protected int GroupIncompleteTaskGroupId = 20000000;

    /**
     * Guards both task lists, which are replaced from service callbacks and read by showTask. Java
     * monitors are reentrant, so showTask may run inline while a callback already holds this lock.
     */
    protected final Object mDataUpdateLock = new Object();
    /**
     * Local snapshots of the service's lists. Each refresh clears and refills them, and row-level
     * status or progress updates never change them.
     */
    private ArrayList<TransferTask> uncompletedList = new ArrayList();
    private ArrayList<TransferTask> completeList = new ArrayList();

    /**
     * Maps server id to display name. A name is stored only when the server is found, so an
     * unknown id is looked up again on every rebuild. The map is never cleared, so a name seen
     * once stays in use for the life of the fragment.
     */
    HashMap<String,String> serverNameLocalCache=new HashMap<String,String>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        serverController = QPhotoManager.getServerController(context);
    }

    @Override
    protected boolean init(ViewGroup container) {
        // When base setup fails, the listener wiring and the ViewModel below are skipped and false
        // is passed up.
        if(!super.init(container)) {
            return false;
        }
        // Stable ids are turned on. addChildToUIGroup adds rows with the task uid as their id, and
        // the progress and status callbacks refresh rows through notifyItemChanged with that same
        // id.
        setUseStableID(true);
        setTransferActionNotifyListener(this);
        setImageLoadingListener(this);
        setTransferStatusResponseInterface(this);
        setActionBarDisplayHomeAsUpEnabled(true);
        initViewModel();
        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The service may become available later and off the UI thread, which is why the rebuild
        // below is posted with runOnUiThread instead of being called directly.
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener()
        {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service)
            {
                synchronized (mDataUpdateLock) {
                    // One snapshot gives both lists, so the two groups stay consistent with each
                    // other at this moment.
                    TaskManager.TaskList taskList = service.doWith(TransferServiceV2.Download).getTaskList();
                    uncompletedList.clear();
                    uncompletedList.addAll(taskList.uncompleted);
                    completeList.clear();
                    completeList.addAll(taskList.complete);

                    // The post happens while the lock is held. If showTask runs first on the UI
                    // thread, it waits on the same lock until this block has finished copying.
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showTask();
                        }
                    });
                }
                // The listener is added only after the first snapshot is copied, so changes in
                // that gap appear with the next structure callback.
                service.doWith(TransferServiceV2.Download).addTransStateListener(QphotoDownloadDetail.this);
            }

            void checkTaskFileExist(ArrayList<TransferTask> taskList){
                File file;
                for(TransferTask task : taskList){
                    if(!TextUtils.isEmpty(task.getLocalFilePath())) {
                        file = new File(task.getLocalFilePath());
                        if (!file.exists()) {
                            actionExecuted(5, task);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removal also goes through acquireTransferService, so it happens whenever the service
        // callback fires, not necessarily before onPause returns.
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener()
        {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service)
            {
                service.doWith(TransferServiceV2.Download).removeTransferStateListener(QphotoDownloadDetail.this);
            }
        });
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.transfer_status_menu, menu);
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected boolean doOptionsItemSelected(final MenuItem item) {
        // Handled ids return true so the menu event stops here; any other id returns false.
        switch (item.getItemId()) {
            case R.id.remove_all:
                showRemoveAllConfirmDB();
                return true;
            case R.id.remove_completed:
                showRemoveCompleteConfirmDB();
                return true;
            case R.id.start_all_incomplete: {
                // The extra check applies only when an activity exists, the network is available
                // and getConnectiveType returns 3. Every other case, including a detached
                // fragment, shows the plain start-all dialog.
                if ((getActivity() != null) && QCL_NetworkCheck.networkIsAvailable(getActivity()) && (QCL_NetworkCheck.getConnectiveType() == 3)) {
                    // The wifi_only flag is read from the private qumagie_preferences file and
                    // defaults to false when it is absent.
                    SharedPreferences userSettings = getActivity().getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                    if (userSettings.getBoolean("wifi_only", false) == true) {
                        // With wifi_only on, this dialog also resets the network policy of all
                        // incomplete tasks before starting them.
                        showStartAllForce3GConfirm();
                    } else
                        showStartAllConfirmDB();
                } else {
                    showStartAllConfirmDB();
                }
                return true;
            }
            case R.id.stop_all:
                showStopAllConfirmDB();
                return true;
        }
        return false;
    }

    private void initViewModel() {
        // The ViewModel is scoped to the activity, so its status LiveData is shared with the host
        // activity, while the observer follows this fragment's lifecycle.
        mbgTaskViewModel = new ViewModelProvider(requireActivity()).get(BackgroundTaskViewModel.class);
        mbgTaskViewModel.getMStatus().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try{
                    // The bottom info dialog may be absent or may lack the status view. Any
                    // exception from the lookup or the cast, including a null dialog, is logged
                    // and swallowed.
                    TextView status_value = (TextView)Util.getTaskInfoBottomDialog().findViewById(R.id.status_value);
                    status_value.setText(s);
                }catch (Exception e)
                {
                    DebugLog.log(e.toString());
                }

            }
        });
    }

    @Override
    public String getActionBarTitleString() {
        return getResources().getString(R.string.downloadList);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected boolean checkShouldRecreateStatusItem(final int groupID, final QBU_BGTaskStatus oldItem, final Object attached) {
        // A row item is rebuilt only when the cached status differs from the task's current
        // status. For example, an old status of 3 and a task status of 3 keep the existing item.
        if (attached instanceof TransferTask) {
            return oldItem.status != ((TransferTask) attached).getStatus();
        }
        return super.checkShouldRecreateStatusItem(groupID, oldItem, attached);
    }

    @Override
    protected QBU_BGTaskStatus OnAcquireUIStatusItem(final int status, final Object attached) {
        if (attached instanceof TransferTask) {
            TransferTask file = (TransferTask) attached;
            // The status is written into the task object before conversion, so the attached task
            // changes to match the UI status it is displayed with.
            file.setStatus(status);
            return TransferTask.getQBU_BGTaskStatus(file);
        }
        return super.OnAcquireUIStatusItem(status, attached);
    }

    @Override
    public int OnAcquireStatusColor(final int statusColor, final int groupID, final QBU_BGTaskStatus status) {
        // Colours and status strings pass through unchanged; any customisation comes from the base
        // values.
        return statusColor;
    }

    @Override
    public String OnAcquireStatusString(final String statusString, final int groupID, final QBU_BGTaskStatus status, final Object attached) {
        return statusString;
    }

    @Override
    public void onTaskStatusChange(final int taskGroupId, final int taskId, final int status) {
        String s = String.format("onTaskStatusChange taskGroup:%d, taskId:%d",taskGroupId,taskId);
        Log.i(TAG, s);
        doRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A taskId of -1 produces a log line but no row update.
                if (taskId != -1) {
                    // Only the incomplete group is searched. A status change for a task shown
                    // under the completed group updates no row until a structure callback rebuilds
                    // the list.
                    updateGroupChild(GroupIncompleteTaskGroupId, taskId, status);
                    notifyItemChanged(taskId);
                }
            }
        });
    }

    @Override
    public void onTaskStructChange(int taskGroupId, TaskManager.TaskList taskList) {
        // The new snapshot replaces both local lists completely; the size checks only skip adding
        // empty lists.
        synchronized (mDataUpdateLock) {
            uncompletedList.clear();
            completeList.clear();
            if (taskList.uncompleted.size() > 0)
                uncompletedList.addAll(taskList.uncompleted);
            if (taskList.complete.size() > 0)
                completeList.addAll(taskList.complete);

            Log.i(TAG, "local list size check " + uncompletedList.size() + " " + completeList.size());
            // When this callback arrives on the main thread, showTask runs right here while the
            // lock is still held, which works because synchronized is reentrant.
            doRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showTask();
                }
            });
        }
    }

    @Override
    public void onTaskProgressChange(final int taskGroupId, final int taskId, final long downloadApplySize, final long totalSize, final float bytesPerSecond) {
        // Integer truncation rounds the percentage down, so 999 of 1000 bytes shows as 99 and 100
        // appears only once every byte is counted. A totalSize of 0 gives 0.
        final int progress = totalSize != 0 ? (int)(((float) downloadApplySize / totalSize) * 100f) : 0;
        String s = String.format("onTaskProgressChange taskGroup:%d, taskId:%d",taskGroupId,taskId);
        Log.i(TAG, s);
        doRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Every progress callback also passes status 3 with the numbers, so the row status
                // is reset along with the progress.
                updateGroupChild(GroupIncompleteTaskGroupId, taskId, 3, progress, downloadApplySize, totalSize, bytesPerSecond);
                notifyItemChanged(taskId);
            }
        });
    }

    private void doRunnableOnMainThread(Runnable runnable) {
        // On the main looper the runnable runs at once, in order with the caller. From any other
        // thread it is posted through the activity.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getActivity().runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    protected void showTask() {
        int total;
        synchronized (mDataUpdateLock) {
            // A detached fragment returns early and leaves the adapter and the bottom text
            // untouched.
            if (getActivity() == null)
                return;

            clearAllData();
            // Each rebuild clears all rows and adds them again. A header appears only for a
            // non-empty list; for example, 2 incomplete and 0 completed tasks give one header
            // ending in " (2)" and a total of 2.
            total = uncompletedList.size() + completeList.size();

            if (uncompletedList.size() > 0) {

               String s =  String.format(" (%d)", uncompletedList.size());
               addGroupParent(getActivity().getString(R.string.str_incomplete_tasks) + s, GroupIncompleteTaskGroupId);


               addChildToUIGroup(GroupIncompleteTaskGroupId, uncompletedList);
            }

            if (completeList.size() > 0) {
                String s =  String.format(" (%d)", completeList.size());
                addGroupParent(getActivity().getString(R.string.str_completed_tasks) + s, GroupCompleteTaskGroupId);
                addChildToUIGroup(GroupCompleteTaskGroupId, completeList);
            }
        }

        // The adapter is notified outside the lock, while the total was computed under it.
        notifyDataSetChanged();

        setBottomText(getString(R.string.str_total_task) + getString(R.string.comma) + total);
    }

    protected void addChildToUIGroup(int UIParentGroupId, ArrayList<TransferTask> files) {
        // serverName stays null for a task whose server cannot be found, and that row is added
        // with a null server name.
        String serverName = null;
        for (TransferTask file : files) {
            serverName = serverNameLocalCache.get(file.getServerID());
            if(serverName==null) {
                QCL_Server server = serverController.getServer(file.getServerID());
                if(server!=null) {
                    serverName = server.getName();
                    serverNameLocalCache.put(file.getServerID(),serverName);
                }
            }
            // createdDate is formatted by TransferHelper from the task's creation time, which is
            // taken as Unix milliseconds.
            String createdDate = TransferHelper.UnixTimeMillisToCalenderString(file.getCreateTime());

            // Download tasks show their local path and every other action shows the remote path.
            // Progress starts at zero until a progress callback arrives. The task itself is the
            // last argument, which later reaches the callbacks as the attached object.
            if (file.getAction() == TransferTask.Action.DOWNLOAD) {
                addGroupChild(UIParentGroupId, file.getUid(), file.getName(), createdDate, serverName, file.getLocalFilePath(), file.getStatus(), 0, 0, 0, 0f, file);
            } else {
                addGroupChild(UIParentGroupId, file.getUid(), file.getName(), createdDate, serverName, file.getRemoteFilePath(), file.getStatus(), 0, 0, 0, 0f, file);
            }
        }
    }

    @Override
    public void actionExecuted(int actionId, Object userData) {
        // userData is cast to QBU_TransferTaskData, and only rows whose attached object is a
        // TransferTask are handled; anything else is ignored.
        final QBU_TransferTaskData data = (QBU_TransferTaskData) userData;
        if (data.attached instanceof TransferTask) {
            final TransferTask task = (TransferTask) data.attached;
            // Action 2 stops this task, 3 and 4 go through the start or retry path, 1 retries
            // directly, 5 removes the task, 7 plays it and 9 opens the info page.
            if (actionId == 2) {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener()
                {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service)
                    {
                        service.doAsyncWith(TransferServiceV2.Download).stopTask(task.getUid());
                    }
                });
            } else if (actionId == 3 || actionId == 4) {
                // For a task with status 27, the start or retry path runs only after a permission
                // check with request code 200; a denial shows a toast and sends no command.
                if (task.getStatus() == 27) {
                    checkPermission(new QBU_DynamicPermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            HandleTaskStartAndRetry(task);
                        }

                        @Override
                        public void onPermissionsDenied(ArrayList<Integer> arrayList) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                        }
                    }, 200);
                }else {
                    HandleTaskStartAndRetry(task);
                }
            } else if (actionId == 1) {
                HandleTaskStartAndRetry(task);
            } else if (actionId == 5) {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        service.doAsyncWith(TransferServiceV2.Download).removeTask(task.getUid());
                    }
                });
            } else if (actionId == 7) {
                //play the image/video
                if(task.getStatus()==1)
                {
                    // Playback is delegated only when the task's status is 1 and the host is a
                    // QphotoBackgroundTaskActivityV2; in any other case nothing happens.
                    if (getActivity() instanceof QphotoBackgroundTaskActivityV2)
                    {
                        ((QphotoBackgroundTaskActivityV2) getActivity()).playItem(task);
                    }
                }
            }else if (actionId == 9) {
                // Passes the whole row data and this fragment as the listener for the info page.
                Util.showInfoPage(getContext(),data,this);
            }
        }
    }

    @Override
    public void actionDelayExecuted(int i, Object o) {

    }



    @Override
    public void onImageLoadingRequest(ImageView imageView, Object attached)
    {
        if (attached instanceof TransferTask) {
            final TransferTask data = (TransferTask) attached;
            final boolean isPhoto;
            DisplayImageOptions options;
            // A null MIME type counts as a photo. For example, "video/mp4" selects the video
            // options and isPhoto false, while null or "image/jpeg" selects the photo options.
            if (data.getMineType() != null && (!data.getMineType().startsWith("image/"))) {
                options = QphotoDefaultImageOptions.optionsVideo;
                isPhoto = false;
            } else {
                options = QphotoDefaultImageOptions.optionsPhoto;
                isPhoto = true;
            }

            if (mTaskMode == 1)
            {
                String localFilePath = data.getLocalFilePath();
                // For an existing local file, the cached thumbnail is looked up by a name built
                // from the file name and its last-modified time, so a changed file gets a new
                // cache entry. Without a cache file, the local file itself is displayed.
                File file = new File(data.getLocalFilePath());
                if(file.exists())
                {
                    String cacheName = ExtraThumbnailHelper.getLocalCacheName(file.getName(), file.lastModified());
                    File cacheFile = ExtraThumbnailHelper.getThumbnailFile(getActivity(), cacheName);
                    if(cacheFile!=null)
                        PhotoDisplayUtil.getInstance().DisplayBackgroundServiceImage(cacheFile.getAbsolutePath(),imageView,isPhoto);
                    else
                        PhotoDisplayUtil.getInstance().DisplayBackgroundServiceImage(localFilePath,imageView,isPhoto);
                }
                else
                {
                    // Without a local file, the session and the thumbnail URL are obtained on the
                    // PhotoDisplayUtil single-thread handler instead of the UI thread; only the
                    // display call is posted back to the main looper.
                    PhotoDisplayUtil.getInstance().getTaskSubmitSingleThread().useHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            QCL_Server qclserver = serverController.getServer(data.getServerID());
                            int networkType = QCL_NetworkCheck.getConnectiveType(getActivity());
                            String fileUrl="";
                            // No URL is built when the server is unknown or the connection type is
                            // 1. fileUrl then stays empty and the check below shows nothing.
                            if (qclserver != null && networkType != 1) {
                                QBW_CommandResultController loginResult = new QBW_CommandResultController();
                                String id =data.getFileId();
                                String type = isPhoto ? "photo" : "video";
                                // The request asks for a display-size thumbnail of the task's file
                                // id, using a session acquired for that server; the type is
                                // "photo" or "video" according to isPhoto.
                                fileUrl = QSRequestConfig.formatThumbnailRequestString(QBW_SessionManager.acquireSingletonObject().acquireSession(qclserver,loginResult),id,type,"1","display");
                            }

                            if (!fileUrl.isEmpty()) {
                                // fileUrl is reassigned above, so it cannot be captured by the
                                // inner class; the copy in path can.
                                String path = fileUrl;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PhotoDisplayUtil.getInstance().DisplayBackgroundServiceImage(path,imageView,isPhoto);
                                    }
                                });
                            }
                        }

                    });

                }

            }
        }
    }
    protected void HandleTaskStartAndRetry(final TransferTask task)
    {
        // A null task is ignored. The status decides the dialog and the command, and every command
        // is sent asynchronously through acquireTransferService.
        if(task!=null)
        {
            if(task.getStatus()==10) { //resume on 3G confirm
                showConfirmDialog(R.string.app_name, R.string.str_dialog_message_use_3G, R.string.confirm, new Runnable() {
                    @Override
                    public void run() {
                        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                            @Override
                            public void OnServiceAvailable(TransferServiceV2 service) {
                                // Sets network policy 0 for this task and then requests the retry;
                                // the two calls are sent in this order.
                                service.doAsyncWith(TransferServiceV2.Download).changeNetworkPolicy(0, task.getUid());
                                service.doAsyncWith(TransferServiceV2.Download).retryTask(task.getUid());
                            }
                        });
                    }
                });
            }else if(task.getStatus()==12) //check cert error
            {
                // Both buttons retry the task. Only the confirm button first marks the task to
                // accept the server certificate.
                QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(getActivity(), getActivity().getResources().getString(R.string.verify_certificate), getActivity().getResources().getString(R.string.cannot_confirm_address_is_secure), false, "", null, getActivity().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(task!=null) {
                            task.forcePassSslCertificate();
                        }
                        //retry task
                        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                            @Override
                            public void OnServiceAvailable(TransferServiceV2 service) {
                                service.doAsyncWith(TransferServiceV2.Download).retryTask(task.getUid());
                            }
                        });
                    }
                }, getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //retry task
                        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                            @Override
                            public void OnServiceAvailable(TransferServiceV2 service) {
                                service.doAsyncWith(TransferServiceV2.Download).retryTask(task.getUid());
                            }
                        });
                    }
                });
            }else if(task.getStatus()==27){
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        // Status 27 retries every uncompleted task, not only the one whose row was
                        // tapped.
                        service.doAsyncWith(TransferServiceV2.Download).retryAllUncompletedTask();
                    }
                });
            }else { //retry task
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        service.doAsyncWith(TransferServiceV2.Download).retryTask(task.getUid());
                    }
                });
            }
        }
    }
    protected void showStartAllConfirmDB()
    {
        // Nothing reaches the service until the OK button is pressed.
        showConfirmDialog(R.string.str_start_all_incomplete, R.string.str_are_you_sure_you_want_to_start_all_incomplete_tasks, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener()
                {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service)
                    {
                        service.doAsyncWith(TransferServiceV2.Download).startAllUncompletedTask();
                    }
                });
            }
        });
    }

    protected void showStartAllForce3GConfirm()//start all incomplete task from 3G Connection
    {
        showConfirmDialog(R.string.str_start_all_incomplete, R.string.str_dialog_message_use_3G, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        // Uses the same policy value 0 as the single-task resume, applied to all
                        // uncompleted tasks, sent before the start-all command.
                        service.doAsyncWith(TransferServiceV2.Download).changeUncompletedNetworkPolicy(0);
                        service.doAsyncWith(TransferServiceV2.Download).startAllUncompletedTask();
                    }
                });

            }
        });
    }
    protected void showStopAllConfirmDB()
    {
        // After OK, stops all uncompleted tasks; completed tasks are not affected.
        showConfirmDialog(R.string.str_stop_all, R.string.str_are_you_sure_you_want_to_stop_all_incomplete_tasks, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener()
                {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service)
                    {
                        service.doAsyncWith(TransferServiceV2.Download).stopAllUncompletedTask();
                    }
                });
            }
        });
    }

    protected void showRemoveAllConfirmDB()
    {
        // After OK, removes every task in the download queue; the list then refreshes through the
        // structure callback.
        showConfirmDialog(R.string.str_remove_all, R.string.str_are_you_sure_you_want_to_remove_all_tasks, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener()
                {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service)
                    {
                        service.doAsyncWith(TransferServiceV2.Download).removeAll();
                    }
                });
            }
        });
    }

    protected void showRemoveCompleteConfirmDB()
    {
        // After OK, removes only completed tasks; the incomplete group is left as it is.
        showConfirmDialog(R.string.str_remove_completed, R.string.str_are_you_sure_you_want_to_remove_all_completed_tasks, R.string.str_ok, new Runnable() {
            @Override
            public void run() {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener()
                {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service)
                    {
                        service.doAsyncWith(TransferServiceV2.Download).removeAllComplete();
                    }
                });

            }
        });
    }
    /**
     * The runnable runs only on the positive button, so postExecuteRunnable must not be null. The
     * cancel button only closes the dialog, and no activity check is made before building it.
     */
    protected void showConfirmDialog(int title,int message,int positiveBtnTextId,final Runnable postExecuteRunnable)
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setPositiveButton(positiveBtnTextId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postExecuteRunnable.run();

            }
        });
        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }
    private void Log(final String message) {
        Log.i(TAG, message);

    }
}
