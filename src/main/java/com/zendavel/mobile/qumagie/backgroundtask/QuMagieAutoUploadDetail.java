/*
 * Shows the auto-upload tasks as a grouped, swipeable list and turns row actions and menu items
 * into calls on QsyncService. On resume it waits for the transfer service, then showTask clears
 * the rows, starts QsyncService when it is not running and an auto-upload setting exists, fills
 * rows from QsyncService.getUploadList() and registers two CommonResource listeners that onPause
 * removes again. Those listeners post to Handlers that either rebuild the whole list through a
 * throttle spacing rebuilds by more than updateDuration milliseconds, or patch one row by item id.
 * Single-task starts pass a storage permission check and may show a confirmation that sets
 * network, charge, overwrite or certificate flags before QsyncService.startTask. Bulk menu actions
 * run their service call on a new thread and close the waiting dialog through
 * closeProgressDlgUIHandler.
 */
package com.zendavel.mobile.qumagie.backgroundtask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions;
import com.zendavel.mobile.qumagie.qsync.OnAutoPhotoUploadListener;
import com.zendavel.mobile.qumagie.qsync.OnAutoPhotoUploadTransferListener;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.zendavel.mobile.qumagie.qsync.QsyncUploadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager;
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.swipeview.transferview.BackgroundTaskViewModel;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData;
import com.lanmetro.base.ui.widget.swipeview.transferview.fragment.QBU_BGTaskSwipeDetailFragment;
import com.lanmetro.base.ui.widget.swipeview.transferview.fragment.QBU_BaseBGTask_SwipeDetailFragment;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.openintents.filemanager.util.MimeTypeParser;
import org.openintents.filemanager.util.MimeTypes;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Registers itself in init as the base fragment's transfer-action, image-loading and status-string
 * listener. The three TransferStateListener callbacks at the end do nothing, so rows change
 * through showTask and the CommonResource listeners.
 */
public class QuMagieAutoUploadDetail extends QBU_BGTaskSwipeDetailFragment implements TransferStateListener, QBU_TransferActionNotifyListenerV2, QBU_BaseBGTask_SwipeDetailFragment.OnImageLoadingListener {
    private static final String TAG = QuMagieAutoUploadDetail.class.getSimpleName();

    /**
     * Taken by showTask and by the transfer-service callback in onResume. Java monitors are
     * reentrant, so showTask still runs when runOnUiThread executes it directly inside that
     * callback on the UI thread.
     */
    protected final Object mDataUpdateLock = new Object();
    /**
     * Fixed group ids passed to addGroupParent when rows are built, and again to updateGroupTitle
     * and updateGroupChild. The values must match across these calls or later updates miss their
     * group. Child ids come from task item ids narrowed to int.
     */
    protected int GroupCompleteTaskGroupId = 10000000;
    protected int GroupIncompleteTaskGroupId = 20000000;
    protected int GroupInstantIncompleteTaskGroupId = 30000000;
    /**
     * Delay in milliseconds for the runnable showTask posts, so the rebuild runs on a later pass
     * of the handler's message loop rather than inline.
     */
    public static final int DELAY_TIME = 5;
    /**
     * Created on the first showTask call. Each later call clears its pending runnables first, so
     * repeated resumes leave at most one queued rebuild.
     */
    protected Handler updateUIDelay = null;
    QBW_ServerController serverController = null;
    HashMap<String, String> serverNameLocalCache = new HashMap<>();
    private QuMagieApi api = null;

    private MimeTypes mMimeTypes;
    /**
     * Last total reported to mOnAutoPhotoUploadListener. The -1 start differs from any
     * non-negative count, so the first report triggers a refresh.
     */
    private int mTotalCount = -1;
    /**
     * Last incomplete count from the same listener. It is stored, but only a change in the total
     * or an incomplete count of 0 decides whether to refresh.
     */
    private int mImcompleteCount = -1;
    /**
     * Minimum spacing for full rebuilds in UpdateAutoUploadListProcess. changeUpdateDuration sets
     * it to 1000, 1500, 2000 or 3000 ms according to the total task count.
     */
    private int updateDuration = 1000;//ms
    /**
     * Retry delay for a refresh that came too soon. It is shorter than every updateDuration value,
     * so a deferred refresh can be deferred once more before it finally runs.
     */
    private static final int TIMER_UPDATE_UI = 800;//ms
    /**
     * Item id that the per-item handler last re-queued, when a task showed 100% while still at
     * status 3.
     */
    private long mLastUpdateAutoUploadId = -1;
    /**
     * SystemClock.uptimeMillis of the last full rebuild. -1 means no rebuild yet, so the first
     * request rebuilds at once.
     */
    private long lastUpdateTime = -1;


    /**
     * Holds deferred refresh retries. Like the other Handler fields built with the no-argument
     * constructor, it binds to the Looper of the thread that constructs this fragment.
     */
    private Handler handlerUpdateAutouploadList = new Handler();

    /**
     * Handler of the current waiting dialog. It is null when no dialog is held, which makes
     * progressDialogDismiss do nothing.
     */
    private Handler mProgressHandler;

    /**
     * Receives the message the service-start thread in showTask sends. The rebuild from
     * QsyncService.getUploadList() then runs on this handler's Looper thread instead of that
     * worker thread.
     */
    private Handler mUpdateAutoUploasListHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            updateUIByAutoUploadItemList(QsyncService.getUploadList());
        }
    };

    /**
     * Caches the server controller as soon as a Context exists, before init runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.serverController = QPhotoManager.getServerController(context);
    }


    /**
     * Returns false without any setup when the superclass init fails. MIME types load first
     * because onImageLoadingRequest, registered a few lines later, reads mMimeTypes.
     */
    @Override
    protected boolean init(ViewGroup viewGroup) {
        if(!super.init(viewGroup)) {
            return false;
        }

        getMimeTypes();
        setUseStableID(true);
        setTransferActionNotifyListener(this);
        setImageLoadingListener(this);
        setTransferStatusResponseInterface(this);
        setActionBarDisplayHomeAsUpEnabled(true);

        // requireActivity inside initViewModel throws IllegalStateException when the fragment is
        // not attached, so init has to run while attached.
        this.initViewModel();
        return true;
    }

    /**
     * Nothing is released here. The CommonResource listeners are removed in onPause instead.
     */
    @Override
    protected void deinit() {

    }

    @Override
    public String getActionBarTitleString() {
        return getResources().getString(R.string.str_auto_upload_status);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_qsync_status_actions, menu);
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    /**
     * Takes the BackgroundTaskViewModel scoped to the host activity, so other components of that
     * activity share the same status LiveData. The observer follows this fragment's lifecycle and
     * writes each status string into status_value of the task info bottom dialog. Any exception
     * from the lookup or cast is logged and that string is dropped.
     */
    private void initViewModel() {
        this.mbgTaskViewModel = new ViewModelProvider(this.requireActivity()).get(BackgroundTaskViewModel.class);
        this.mbgTaskViewModel.getMStatus().observe(QuMagieAutoUploadDetail.this, new Observer<String>() {
            @Override
            public void onChanged(String o) {
                try {
                    ((TextView) Util.getTaskInfoBottomDialog().findViewById(R.id.status_value)).setText(o);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }
        });
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    /**
     * data must be a QBU_TransferTaskData, or the cast throws ClassCastException. Only rows whose
     * attached object is a QsyncUploadTask are handled. Command 7 hands the task to playItem when
     * the host is QphotoBackgroundTaskActivityV2. Command 9 opens the info page with the row's
     * current status. Other commands are ignored.
     */
    @Override
    public void actionExecuted(int command, Object data) {
        QBU_TransferTaskData taskData = (QBU_TransferTaskData) data;
        if (taskData.attached instanceof QsyncUploadTask) {
            if(command == 7){
                if(getActivity() instanceof QphotoBackgroundTaskActivityV2) {
                    QsyncUploadTask task = (QsyncUploadTask) taskData.attached;
                    ((QphotoBackgroundTaskActivityV2) getActivity()).playItem(task);
                }
            } else if(command == 9){
                QBU_BGTaskStatus status = taskData.status;
                QsyncUploadTask task = (QsyncUploadTask) taskData.attached;
                Util.showInfoPage(getContext(), task, status, this);
            }
        }
    }

    /**
     * Ignores null and anything that is not a QsyncUploadTask. A missing local file shows a toast
     * and a directory is skipped. Otherwise the MIME type found from the file name is set on the
     * task before playItem. An exception whose message contains the no-activity text shows a hint
     * about a suitable app; any other failure is logged.
     */
    private void HandleItemOpen(Object data){
        if (data == null || !(data instanceof QsyncUploadTask)) {
            return;
        }

        try {
            QsyncUploadTask uploadTask = (QsyncUploadTask) data;
            File localFile = new File(uploadTask.getLocalFileName());
            if (!localFile.exists()) {
                Toast.makeText(getActivity(), R.string.error_file_does_not_exists, Toast.LENGTH_SHORT).show();
                return;
            }

            if(localFile.isDirectory()){
                return;
            }

            try{
                uploadTask.setMimeType(mMimeTypes.getMimeType(localFile.getName()));
                if(getActivity() instanceof QphotoBackgroundTaskActivityV2){
                    ((QphotoBackgroundTaskActivityV2)getActivity()).playItem(uploadTask);
                }
            }catch (Exception e){
                DebugLog.log(e);
                if (e.getMessage().contains("No Activity found to handle Intent")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.str_please_check_you_have_appropriate_application_to_open_it), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Commands 4, 1 and 3 start the task after the storage permission check. Command 2 stops it at
     * once, and command 5 removes it on a new thread. For these commands data must be a
     * QsyncUploadTask. Any other command does nothing.
     */
    @Override
    public void actionDelayExecuted(final int command, final Object data) {
        if (command == 4 ||
                command == 1 ||
                command == 3) {
            // Permission type 200 is always requested. From API 29 (Build.VERSION_CODES.Q) type
            // 210 is added, so older devices ask for one type and newer ones for two.
            // doOptionsItemSelected builds the same list.
            ArrayList<Integer> storagePermission = new ArrayList<>();
            storagePermission.add(200);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                storagePermission.add(210);
            }

            // Request code 100 reaches the callbacks, which do not read it. A grant leads to
            // HandleAutoUploadTaskStart and a denial only to a toast.
            DynamicPermissionManager.INSTANCE.checkPermission(getActivity(), 100, storagePermission, new QBU_DynamicPermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode, List<Integer> permissionType) {
                    HandleAutoUploadTaskStart((QsyncUploadTask) data);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<Integer> permissionType) {
                    // permission denied, show Toast here
                    Toast.makeText(getActivity(), getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                }
            });
        } else if(command == 2){
            QsyncService.stopTask((QsyncUploadTask) data);
        } else if(command == 5){
            // removeTask runs off the calling thread. startUpdateProgress is then called from that
            // worker thread to register both CommonResource listeners again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    QsyncService.removeTask((QsyncUploadTask) data);
                    startUpdateProgress();
                }
            }).start();
        }
    }

    /**
     * Ignores data that is not a QsyncUploadTask. The MIME type comes from the real file name. An
     * image/ prefix, or no type at all, counts as a photo. Anything else, such as a video/mp4
     * type, sets isPhoto to false for the display call.
     */
    @Override
    public void onImageLoadingRequest(ImageView imageView, Object data) {
        if(data instanceof QsyncUploadTask){
            QsyncUploadTask task = (QsyncUploadTask) data;
            String mineType = mMimeTypes.getMimeType(task.getRealFileName());
            DisplayImageOptions options;

            boolean isPhoto = true;
            if (!TextUtils.isEmpty(mineType)) {
                if (mineType.startsWith("image/")) {
                    options = QphotoDefaultImageOptions.optionsPhoto;
                } else {
                    isPhoto = false;
                    options = QphotoDefaultImageOptions.optionsVideo;
                }
            } else {
                options = QphotoDefaultImageOptions.optionsPhoto;
            }

            String localPath = task.getLocalFilePath();
            File file = new File(task.getLocalFilePath());
            // The cache name combines the file name with its last-modified time, so a file
            // rewritten in place gets a new name and an older thumbnail no longer matches.
            // File.lastModified returns 0 for a file that does not exist.
            String bgLocalThumbnailName = ExtraThumbnailHelper.getLocalCacheName(file.getName(), file.lastModified());
            File thumbnailFile = ExtraThumbnailHelper.getThumbnailFile(getActivity(), bgLocalThumbnailName);
            // The local file is decoded as a preview only when no extra thumbnail has been cached
            // for the name and mtime pair; when a thumbnail exists, the thumbnail is loaded instead.
            if (thumbnailFile == null) {
                //load local file as preview
                PhotoDisplayUtil.getInstance().DisplayBackgroundServiceImage(localPath,imageView,isPhoto);
            } else {
                PhotoDisplayUtil.getInstance().DisplayBackgroundServiceImage(thumbnailFile.getAbsolutePath(),imageView,isPhoto);
            }

        }
    }

    /**
     * Maps the task status code to a localized label. A finishing activity, or any exception such
     * as one from a null activity, returns defaultStatusString unchanged. Codes 14 and 15 share
     * one label. Any unlisted code, such as 6 or 19, gets the waiting label of the default branch.
     */
    @Override
    public String OnAcquireStatusString(String defaultStatusString, int taskStatus, QBU_BGTaskStatus bgTaskStatus, Object taskData) {
        try{
            if(getActivity().isFinishing()){
                return defaultStatusString;
            }
            Log.d("dialog","[OnAcquireStatusString] status code= "+taskStatus);
            switch (taskStatus) {
                case 0:
                    return getActivity().getString(R.string.wating);
                case 1:
                    // Status 1 reads as a rename only when the task is a QsyncUploadTask with a
                    // non-empty old folder name. A null or empty old folder name gives the
                    // uploaded label.
                    boolean isRename = taskData instanceof QsyncUploadTask && ((QsyncUploadTask) taskData).getOldFolderName() != null && ((QsyncUploadTask) taskData).getOldFolderName().length() > 0;
                    if(isRename) {
                        return getActivity().getString(R.string.renameSuccessful);
                    }else{
                        return getActivity().getString(R.string.uploaded);
                    }
                case 2:
                    return getActivity().getString(R.string.str_upload_failed_waiting_for_retry);
                case 3:
                    return getActivity().getString(R.string.uploading);
                case 4:
                    return getActivity().getString(R.string.str_stopped);
                case 5:
                    return getActivity().getString(R.string.str_upload_skipped);
                case 7:
                    return getActivity().getString(R.string.str_pause_will_automatically_resume_connect_to_wifi);
                case 8:
                    return getActivity().getString(R.string.str_folder_permission_denied);
                case 9:
                    return getActivity().getString(R.string.str_failed_authentication_failure);
                case 10:
                    return getActivity().getString(R.string.str_failed_sslcertificate_failure);
                case 11:
                    return getActivity().getString(R.string.str_failed_two_step_failure);
                case 12:
                    return getActivity().getString(R.string.str_failed_authentication_no_remember_password_failure);
                case 13:
                    return getActivity().getString(R.string.qcl_fail_to_rename);
                case 14:
                    return getActivity().getString(R.string.str_permission_denied);
                case 15:
                    return getActivity().getString(R.string.str_permission_denied);
                case 16:
                    return getActivity().getString(R.string.noNetwork);
                case 17:
                    return getActivity().getString(R.string.str_paused_charge_only);
                case 18:
                    return getActivity().getString(R.string.error_file_does_not_exists);
                default:
                    return getActivity().getString(R.string.wating);
            }
        }catch(Exception e){
            DebugLog.log(e);
        }

        return defaultStatusString;
    }

    /**
     * Returns a color resource id, not a color value, for the task's status. Codes 4, 7, 17 and
     * 21, and any code above 29 or below 0, fall through to defaultColor. This overload takes the
     * task itself and is separate from the overridden callback below.
     */
    public int OnAcquireStatusColor(int defaultColor, QsyncUploadTask task) {
        Log.d(TAG,"[OnAcquireStatusColor] status= "+task.getStatus());
        switch (task.getStatus()) {
            case 0:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 20:
            case 23:
            case 25:
            case 27:
            case 28:
            case 29:
                return R.color.text_color_status;
            case 3:
            case 22:
            case 24:
            case 26:
                return R.color.qbu_color_transfer_status_transfering;
            case 1:
                return R.color.qbu_color_transfer_status_completed;
            case 5:
                return R.color.qbu_color_transfer_status_stopped;
            case 2:
                return R.color.qbu_color_transfer_status_waitting;
        }
        return defaultColor;
    }

    /**
     * The callback the base fragment calls always returns the caller's default color. Status-based
     * colors come only from the QsyncUploadTask overload above.
     */
    @Override
    public int OnAcquireStatusColor(int defaultColor, int statusCode, QBU_BGTaskStatus status) {
        return defaultColor;
    }

    /**
     * Rebuilds every row from a flat list in which headers and tasks are interleaved. List type 2
     * adds the completed header, type 1 the incomplete header, and type 0 a task row under
     * whichever header came last. For example, types [1, A, B, 2, C] put A and B under 20000000
     * and C under 10000000. A type-0 task before any header is dropped. A null or empty list
     * leaves no rows, and notifyDataSetChanged runs in both cases.
     */
    protected void updateUIByAutoUploadItemList(ArrayList<QsyncUploadTask> list) {
        try {
            clearAllData();

            if (list != null && list.size() != 0) {
                int groupid = 0;
                String groupname = "";

                int child_group_id = 0;
                for (QsyncUploadTask task : list) {
                    switch (task.getListType()) {
                        case 2: {
                            groupid = GroupCompleteTaskGroupId;
                            // Header titles append the current CommonResource count after the
                            // localized comma and a space. updateAllDisplayCount rebuilds the same
                            // text later.
                            groupname = getActivity().getString(R.string.str_completed_tasks) + getActivity().getString(R.string.comma) + " " + getCompletedCount();
                            addGroupParent(groupname, groupid);
                            break;
                        }
                        case 1: {
                            groupid = GroupIncompleteTaskGroupId;
                            groupname = getActivity().getString(R.string.str_incomplete_tasks) + getActivity().getString(R.string.comma) + " " + getIncompleteCount();
                            addGroupParent(groupname, groupid);
                            break;
                        }
                        case 0:
                            if (groupid != 0) {// children are only added once a group header exists
                                String serverName = task.getServer().getName();
                                String Desc = task.getDisplayRemoteFolderPath();
                                int item_progress = task.getProgress();
                                String filename = task.getRealUploadFileName();

                                String softwareInfo = "";

                                long total = task.getTotalFileLengthInBytes();
                                long currentvalue = task.getTransferedFileLengthInBytes();
                                float value = task.getAverageSpeed();

                                int tempStatus = task.getStatus();
                                // The long item id is narrowed to int. The per-item handler
                                // narrows the same way, so both address the same row.
                                child_group_id = (int) task.getItemId();
                                // The raw code and the converted QBU_BGTaskStatus are both passed
                                // to addGroupChild. Unknown codes still produce a non-null status
                                // object.
                                QBU_BGTaskStatus taskStatus = getTaskStatusByStatusCode(tempStatus);

                                addGroupChild(groupid, child_group_id, filename, softwareInfo, serverName, Desc, tempStatus, taskStatus, item_progress, currentvalue, total, value, false, task);

                            }
                            break;
                    }
                }

            }
            notifyDataSetChanged();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Counts arrive as strings from CommonResource. changeUpdateDuration parses the total and
     * ignores values that are not integers.
     */
    protected String getTotalCount() {
        return CommonResource.getAutoPhotoUploadTotalCount();
    }

    protected String getIncompleteCount() {
        return CommonResource.getAutoPhotoUploadIncompleteCount();
    }

    protected String getCompletedCount() {
        return CommonResource.getAutoPhotoUploadAllCompletedCount();
    }

    /**
     * Returns early when there is no activity. Otherwise it clears the rows and defers the rebuild
     * by DELAY_TIME ms on updateUIDelay. The deferred run either starts QsyncService and rebuilds
     * a second later, or rebuilds directly from the current upload list. In both branches it then
     * registers the progress listeners.
     */
    protected void showTask() {
        synchronized (mDataUpdateLock) {
            try {
                if (getActivity() == null) {
                    return;
                }

                // The clear is immediate, so the list stays empty during the 5 ms gap and, in the
                // service-start branch, for about one more second.
                clearAllData();

                if(updateUIDelay != null){
                    updateUIDelay.removeCallbacksAndMessages(null);
                }else{
                    updateUIDelay = new Handler();
                }

                updateUIDelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The service is started only when it is not running and
                        // hasAmyAutoUplodSetting returns true. Otherwise the current upload list
                        // is read as it is.
                        if (!QsyncService.isServiceStart() && CommonResource.hasAmyAutoUplodSetting()) {
                            progressDialogShow();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DebugLog.log("0503 !QsyncService.isServiceStart()");
                                    try {
                                        Intent intent = new Intent(getActivity(), QsyncService.class);
                                        getActivity().startService(intent);
                                        // startService returns before the service runs. The
                                        // one-second sleep gives the service that time before the
                                        // list is read, and the waiting dialog stays up while it
                                        // passes.
                                        Thread.sleep(1000);
                                        progressDialogDismiss();
                                        // Sent to a Handler so that the rebuild leaves this worker
                                        // thread and runs on the handler's Looper thread.
                                        mUpdateAutoUploasListHandler.sendEmptyMessage(0);
                                    } catch(InterruptedException e) {
                                        DebugLog.log(e);
                                    } catch (Exception e) {
                                        DebugLog.log(e);
                                    }
                                }
                            }).start();
                        } else {
                            updateUIByAutoUploadItemList(QsyncService.getUploadList());
                        }

                        // Registered on every deferred run, including the branch whose rebuild is
                        // still pending, so listener updates can arrive before that first rebuild.
                        startUpdateProgress();
                    }
                },DELAY_TIME);

            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Returns false for every key, so it consumes nothing. Key events, back included, reach the
     * dialog's normal handling.
     */
    public class ProgressDlgOnKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }

    }

    /**
     * Any earlier dialog is dismissed first, so only one handler is held. Message 1 goes to the
     * new handler only while the activity is not finishing. A null activity makes isFinishing
     * throw, and that exception is logged.
     */
    public void progressDialogShow() {
        try {
            progressDialogDismiss();

            mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(), "", false, new ProgressDlgOnKeyListener());
            if (!getActivity().isFinishing() && mProgressHandler != null) {
                mProgressHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

    }

    /**
     * Sends message 2 and drops the handler, so a second call finds null and does nothing. While
     * the activity is finishing, the handler is kept and nothing is sent.
     */
    public void progressDialogDismiss() {
        try {
            if (mProgressHandler != null && !getActivity().isFinishing()) {
                mProgressHandler.sendEmptyMessage(2);
                mProgressHandler = null;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Translates a task status code into the base widget's two-number QBU_BGTaskStatus. Code 4 is
     * the only one whose first value is 4. Codes without a case, such as 6 or 19, fall back to (1,
     * 2), the same as code 0, so the result is never null.
     */
    public QBU_BGTaskStatus getTaskStatusByStatusCode(int statusCode) {
        QBU_BGTaskStatus taskStatus = null;

        switch (statusCode) {
            case 0:
                taskStatus = new QBU_BGTaskStatus(1, 2);
                break;
            case 1:
                taskStatus = new QBU_BGTaskStatus(1, 1);
                break;
            case 2:
                taskStatus = new QBU_BGTaskStatus(1, 6);
                break;
            case 3:
                taskStatus = new QBU_BGTaskStatus(1, 3);
                break;
            case 4:
                taskStatus = new QBU_BGTaskStatus(4, 5);
                break;
            case 5:
                taskStatus = new QBU_BGTaskStatus(1, 4);
                break;
            case 7:
                taskStatus = new QBU_BGTaskStatus(1, 10);
                break;
            case 8:
                taskStatus = new QBU_BGTaskStatus(1, 9);
                break;
            case 9:
                taskStatus = new QBU_BGTaskStatus(1, 8);
                break;
            case 10:
                taskStatus = new QBU_BGTaskStatus(1, 12);
                break;
            case 11:
                taskStatus = new QBU_BGTaskStatus(1, 11);
                break;
            case 12:
                taskStatus = new QBU_BGTaskStatus(1, 13);
                break;
            case 13:
                taskStatus = new QBU_BGTaskStatus(1, 20);
                break;
            case 14:
                taskStatus = new QBU_BGTaskStatus(1, 25);
                break;
            case 15:
                taskStatus = new QBU_BGTaskStatus(1, 27);
                break;
            case 16:
                taskStatus = new QBU_BGTaskStatus(1, 16);
                break;
            case 17:
                taskStatus = new QBU_BGTaskStatus(1, 28);
                break;
            case 18:
                taskStatus = new QBU_BGTaskStatus(1, 18);
                break;
            default:
                break;
        }

        if(taskStatus == null){
            taskStatus = new QBU_BGTaskStatus(1, 2);
        }
        return taskStatus;
    }

    /**
     * Registers both listeners with CommonResource by passing true. stopUpdateProgress passes the
     * same two instances with false.
     */
    public void startUpdateProgress() {
        try{
            CommonResource.setOnAutoPhotoUploadListener(mOnAutoPhotoUploadListener, true);
            CommonResource.setOnAutoPhotoUploadTransferListener(mOnAutoPhotoUploadTransferListener, true);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void stopUpdateProgress() {
        try {
            CommonResource.setOnAutoPhotoUploadListener(mOnAutoPhotoUploadListener, false);
            CommonResource.setOnAutoPhotoUploadTransferListener(mOnAutoPhotoUploadTransferListener, false);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Parses the mimetypes XML resource into mMimeTypes. Parse and I/O errors are logged and
     * rethrown as RuntimeException, which propagates out of init. Any other exception is only
     * logged and leaves mMimeTypes as it was, which is null on the first call.
     */
    private void getMimeTypes() {
        MimeTypeParser mtp = new MimeTypeParser();
        try {
            mMimeTypes = mtp.fromXmlResource(getActivity().getResources().getXml(R.xml.mimetypes));
        } catch (XmlPullParserException e) {
            Log.e("", "PreselectedChannelsActivity: XmlPullParserException", e);
            throw new RuntimeException("PreselectedChannelsActivity: XmlPullParserException");
        } catch (IOException e) {
            Log.e("", "PreselectedChannelsActivity: IOException", e);
            throw new RuntimeException("PreselectedChannelsActivity: IOException");
        } catch (Exception e){
            DebugLog.log(e);
        }
    }



    /**
     * Picks a file-type drawable for an extension given without the dot. The literal checks are
     * case-sensitive except for xlsm and 7z, which are compared in lower case. So DOCX misses the
     * Word check and moves on to the CommonResource type maps. Subtitle extensions and unmatched
     * ones both get the unknown icon, and a null ext throws NullPointerException.
     */
    public int iconFilterResourceId(String ext) {
        int type = -1;

        if (ext.equals("doc") || ext.equals("docx")) {
            type = R.drawable.qbu_ic_filetype_word;
        } else if (ext.equals("xls") || ext.equals("xlsx") || ext.toLowerCase().equals("xlsm")) {
            type = R.drawable.qbu_ic_filetype_excel;
        } else if (ext.equals("htm") || ext.equals("html")) {
            type = R.drawable.qbu_ic_filetype_html;
        } else if (ext.equals("pdf")) {
            type = R.drawable.qbu_ic_filetype_pdf;
        } else if (ext.equals("ppt") || ext.equals("pptx")) {
            type = R.drawable.qbu_ic_filetype_ppt;
        } else if (ext.equals("txt")) {
            type = R.drawable.qbu_ic_filetype_text;
        } else if (ext.equals("zip") || ext.toLowerCase().equals("7z")) {
            type = R.drawable.qbu_ic_filetype_zip;
        } else if (CommonResource.PHOTO_TYPE_LIST.get(ext) != null) {
            type = R.drawable.qbu_ic_filetype_image;
        } else if (CommonResource.AUDIO_TYPE_LIST.get(ext) != null) {
            type = R.drawable.qbu_ic_filetype_audio;
        } else if (CommonResource.VIDEO_TYPE_LIST.get(ext) != null) {
            type = R.drawable.qbu_ic_filetype_video;
        } else if (CommonResource.SUBTITLE_TYPE_LIST.get(ext) != null) {
            type = R.drawable.qbu_ic_filetype_unknow;
        } else {
            type = R.drawable.qbu_ic_filetype_unknow;
        }
        return type;
    }

    /**
     * Rebuilds with no throttle and logs any failure. The shown callers reach it only through
     * UpdateAutoUploadListProcess, which applies the spacing.
     */
    private void UpdateAutoUploadList() {
        try {
            updateUIByAutoUploadItemList(QsyncService.getUploadList());
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * The deferred retry that UpdateAutoUploadListProcess posts. It goes through the same throttle
     * check again rather than rebuilding unconditionally.
     */
    private Runnable mUpdateAutoUoloadMonitor = new Runnable() {
        @Override
        public void run() {
            UpdateAutoUploadListProcess(false);
        }
    };

    /**
     * Scales the refresh spacing with the total count. A total above 3000 gives 3000 ms, above
     * 2000 gives 2000 ms, above 1000 gives 1500 ms, and anything else gives 1000 ms. For example,
     * "2500" gives 2000 ms and exactly "1000" gives 1000 ms. A null, empty or non-numeric total
     * leaves updateDuration unchanged.
     */
    private void changeUpdateDuration() {
        String totalCount = getTotalCount();
        if (totalCount != null && !totalCount.isEmpty()) {
            try {
                int count = Integer.parseInt(totalCount);
                if (count > 3000) {
                    updateDuration = 3000;
                } else if (count > 2000) {
                    updateDuration = 2000;
                } else if (count > 1000) {
                    updateDuration = 1500;
                } else {
                    updateDuration = 1000;
                }
            } catch (NumberFormatException e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Throttles full rebuilds. Any pending retry is removed first, so at most one is ever queued.
     * Suppose the last rebuild was at uptime 10,000 ms and the spacing is the default 1000 ms. A
     * call at 10,600 posts a retry for 11,400. At 11,400, 1,400 ms have passed, so it rebuilds and
     * stores 11,400.
     */
    private void UpdateAutoUploadListProcess(boolean forceDisplay) {
        try {
            handlerUpdateAutouploadList.removeCallbacks(mUpdateAutoUoloadMonitor);
            if (lastUpdateTime == -1) {
                lastUpdateTime = SystemClock.uptimeMillis();
                UpdateAutoUploadList();
            } else {
                if ((SystemClock.uptimeMillis() - lastUpdateTime) > updateDuration) {
                    lastUpdateTime = SystemClock.uptimeMillis();
                    UpdateAutoUploadList();
                } else {
                    // too soon since the last refresh, retry later
                    handlerUpdateAutouploadList.postDelayed(mUpdateAutoUoloadMonitor, TIMER_UPDATE_UI);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Refreshes only the two header titles with the latest CommonResource counts, without
     * rebuilding rows. It uses the same group ids and title format as
     * updateUIByAutoUploadItemList.
     */
    private void updateAllDisplayCount() {
        try{
            //Incomplete task
            updateGroupTitle(getActivity().getString(R.string.str_incomplete_tasks) + getActivity().getString(R.string.comma) + " " + getIncompleteCount(), GroupIncompleteTaskGroupId);

            //Complete task
            updateGroupTitle(getActivity().getString(R.string.str_completed_tasks) + getActivity().getString(R.string.comma) + " " + getCompletedCount(), GroupCompleteTaskGroupId);
        }catch (Exception e){
            DebugLog.log(e);
        }
    }

    /**
     * Moves full-refresh requests from listener callbacks onto this handler's thread and through
     * the throttle. The message content is not read.
     */
    private Handler mNotifyAutoUploadDataSetChangedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            UpdateAutoUploadListProcess(false);

        }
    };

    /**
     * Posts a full refresh only when the total changes or the incomplete count reaches 0. For
     * example, after (50, 39, 11) a report of (50, 40, 10) posts nothing, while (51, 40, 11) or
     * (50, 50, 0) posts a refresh.
     */
    private OnAutoPhotoUploadListener mOnAutoPhotoUploadListener = new OnAutoPhotoUploadListener() {
        @Override
        public void onAutoPhotoUpload(int totalCount, int allCompletedCount, int incompleteCount) {
            if (mImcompleteCount != incompleteCount) {
                mImcompleteCount = incompleteCount;
            }
            Message msg = Message.obtain();
            if (mTotalCount != totalCount || incompleteCount == 0) {
                mTotalCount = totalCount;
                mNotifyAutoUploadDataSetChangedHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Updates one row in place, using the id carried as a Long in msg.obj. A null obj, id -1, or
     * an id QsyncService no longer knows skips the row update, but notifyDataSetChanged still
     * runs. The update targets GroupIncompleteTaskGroupId with the id narrowed to int, matching
     * how addGroupChild stored it.
     */
    private Handler mNotifyAutoUploadDataSetChangedByItemHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          try {
              long autoUploadItemId = -1;
              if (msg.obj != null) {
                  autoUploadItemId = ((Long) msg.obj).longValue();
              }


              if (autoUploadItemId != -1) {
                  float transferSpeed = 0;
                  int percentProgress = 0;
                  long transferFileSize = 0;
                  long totalFileSize = 0;
                  QsyncUploadTask uploadTask = QsyncService.getTask(autoUploadItemId);

                  if (uploadTask != null) {
                      totalFileSize = uploadTask.getTotalFileLengthInBytes();
                      transferFileSize = uploadTask.getTransferedFileLengthInBytes();
                      transferSpeed = uploadTask.getAverageSpeed();
                      percentProgress = uploadTask.getProgress();
                  }

                  if (uploadTask != null) {

                      updateGroupChild(GroupIncompleteTaskGroupId, (int) autoUploadItemId, uploadTask.getStatus(), percentProgress, transferFileSize, totalFileSize, transferSpeed);

                      try {
                          if (percentProgress == 100 && uploadTask.getStatus() == 3) {//100% but still uploading, refresh this item again
                              // The same id is sent straight back to this handler, so the row is
                              // refreshed again on each pass of the loop. This goes on until the
                              // status leaves 3 or the progress is no longer 100.
                              mLastUpdateAutoUploadId = autoUploadItemId;
                              Message message = Message.obtain();
                              message.obj = autoUploadItemId;
                              mNotifyAutoUploadDataSetChangedByItemHandler.sendMessage(message);
                          } else if (uploadTask.getStatus() == 1) {
                              // For status 1, only the header counts are refreshed, without a full
                              // rebuild.
                              updateAllDisplayCount();
                          }
                      } catch (Exception e) {
                          DebugLog.log(e);
                      }
                  }
              }


              notifyDataSetChanged();
          }catch (Exception e){
            DebugLog.log(e);
          }

        }
    };

    /**
     * Routes each transfer report. Id -1 requests a throttled full refresh. Any other id is boxed
     * into msg.obj as a Long for the per-item handler.
     */
    private OnAutoPhotoUploadTransferListener mOnAutoPhotoUploadTransferListener = new OnAutoPhotoUploadTransferListener() {
        @Override
        public void onAutoPhotoUploadTransfer(int incompleteCount, float speed, long autoUploadItemId) {
            Message msg = Message.obtain();
            if (msg != null) {
                if (autoUploadItemId == -1) {
                    mNotifyAutoUploadDataSetChangedHandler.sendMessage(msg);
                } else {
                    msg.obj = autoUploadItemId;
                    mNotifyAutoUploadDataSetChangedByItemHandler.sendMessage(msg);
                }
            }


        }

    };

    /**
     * A null task does nothing. Statuses 17, 7, 5 and 10 each ask for confirmation, and on confirm
     * change the task before QsyncService.startTask runs in the click callback. Cancel leaves the
     * task untouched. Any other status starts the task on a new thread without asking.
     */
    protected void HandleAutoUploadTaskStart(final QsyncUploadTask task) {
        if (task != null) {
            if (task.getStatus() == 17) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(R.string.str_dialog_message_no_charge);
                dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Status 17 sets network policy 0 and forces both 3G and
                            // charge-independent transfer. The status 7 branch below sets the same
                            // two 3G values without the charge flag.
                            task.setNetworkPolicy(0);
                            task.setForce3GTransfer(true);
                            task.setForceChargeTransfer(true);
                            QsyncService.startTask(task);
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                    }

                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            } else if (task.getStatus() == 7) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(R.string.str_dialog_message_use_3G);
                dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            task.setNetworkPolicy(0);
                            task.setForce3GTransfer(true);
                            QsyncService.startTask(task);
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                    }

                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            } else if (task.getStatus() == 5) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(R.string.str_dialog_message_overwrite_existing_file);
                dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Skipped tasks, status 5, restart with the overwrite rule, so the
                            // existing remote file is replaced.
                            task.setOverwritePolicy(QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE);
                            QsyncService.startTask(task);
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                    }

                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            } else if (task.getStatus() == 10) {
                // String.format inserts the app name into the format resource before the
                // two-button dialog is shown. Confirm marks the certificate as passed before
                // restarting the task.
                String showString = String.format(getActivity().getResources().getString
                        (R.string.cannot_confirm_if_this_connection_is_secure), getActivity().getResources().getString(R.string.app_name));

                QBU_DialogManagerV2.showMessageDialog2(getActivity(),getActivity().getResources().getString(R.string.app_name),showString,false,"",null, getActivity().getResources().getString(R.string.confirm),new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (task != null) {
                            task.setSSLCertificatePass(true);

                        }
                        QsyncService.startTask(task);
                    }
                }, getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            } else {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        QsyncService.startTask(task);
                    }
                }).start();
            }
        }
    }

    /**
     * Waits for acquireTransferService before refreshing. runOnUiThread moves showTask onto the UI
     * thread whatever thread delivers the callback.
     */
    @Override
    public void onResume() {
        super.onResume();

        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 transferServiceV2) {
                synchronized (mDataUpdateLock) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTask();
                        }
                    });
                }
            }
        });
    }

    /**
     * Removing the listeners stops row updates while the screen is hidden. showTask registers them
     * again after the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopUpdateProgress();
    }

    /**
     * Returns true for the six menu ids handled here and false for any other, so other handlers
     * can take it. Rescan and start-all first pass the storage permission check. Stop, remove and
     * overwrite go straight to their confirmation dialogs.
     */
    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        ArrayList<Integer> storagePermission = new ArrayList<>();
        storagePermission.add(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            storagePermission.add(210);
        }
        switch (item.getItemId()) {
            case R.id.action_scan_and_upload_new_photo_now:
                DynamicPermissionManager.INSTANCE.checkPermission(getActivity(), 100, storagePermission, new QBU_DynamicPermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<Integer> permissionType) {
                        showRescanConfirmDB();
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<Integer> permissionType) {
                        // permission denied, show Toast here
                        Toast.makeText(getActivity(), getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            case R.id.action_start_all_incomplete:
                DynamicPermissionManager.INSTANCE.checkPermission(getActivity(), 100, storagePermission, new QBU_DynamicPermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<Integer> permissionType) {
                        // The checks run in order. First: not charging for auto-upload while
                        // getAutoBatteryChargeValue is 1 shows the no-charge dialog. Second: an
                        // available network with connective type 3 while getAutoWifiOnlyValue is 1
                        // shows the 3G dialog. Otherwise the plain start-all dialog is shown. When
                        // both conditions hold, only the no-charge dialog appears.
                        if (!CommonResource.isChargingForAutoUpload() && CommonResource.getAutoBatteryChargeValue(getActivity()) == 1) {
                            showStartAllForceNoChargeConfirm();
                        } else if (QCL_NetworkCheck.networkIsAvailable(getActivity()) && QCL_NetworkCheck.getConnectiveType() == 3 && CommonResource.getAutoWifiOnlyValue(getActivity()) == 1) {
                            showStartAllForce3GConfirm();
                        } else {
                            showStartAllConfirmDB();
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<Integer> permissionType) {
                        // permission denied, show Toast here
                        Toast.makeText(getActivity(), getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            case R.id.action_stop_all:
                showStopAllConfirmDB();
                return true;

            case R.id.action_remove_completed:
                showRemoveCompleteConfirmDB();
                return true;
            case R.id.action_remove_all:
                showRemoveAllConfirmDB();
                return true;
            case R.id.action_overwrite_all_skipped:
                showOverwriteAllSkippedConfirmDB();
                return true;

        }

        return false;
    }

    /**
     * On OK, the waiting dialog opens and stopAllTasks runs on a new thread. That thread then
     * messages closeProgressDlgUIHandler, so the dismissal happens on the handler's thread. If
     * starting the thread throws, the dialog is closed the same way. The remove, rescan,
     * forced-start and overwrite dialogs below follow this pattern.
     */
    protected void showStopAllConfirmDB() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialog.setTitle(R.string.str_stop_all);
        dialog.setMessage(R.string.str_are_you_sure_you_want_to_stop_all_incomplete_tasks);
        dialog.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    progressDialogShow();
                    new Thread(new Runnable() {
                        public void run() {
                            QsyncService.stopAllTasks();
                            closeProgressDlgUIHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeProgressDlgUIHandler.sendEmptyMessage(0);
                }
            }

        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    protected void showRemoveAllConfirmDB() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialog.setTitle(R.string.str_remove_all);
        dialog.setMessage(R.string.str_are_you_sure_you_want_to_remove_all_tasks);
        dialog.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    progressDialogShow();
                    new Thread(new Runnable() {
                        public void run() {
                            // removeAllTasks clears every task, complete or not. The next listener
                            // report then triggers the throttled rebuild.
                            QsyncService.removeAllTasks();
                            closeProgressDlgUIHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeProgressDlgUIHandler.sendEmptyMessage(0);
                }
            }

        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    protected void showRemoveCompleteConfirmDB() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialog.setTitle(R.string.str_remove_completed);
        dialog.setMessage(R.string.str_are_you_sure_you_want_to_remove_all_completed_tasks);
        dialog.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    progressDialogShow();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Only completed tasks are removed here, unlike removeAllTasks above.
                            QsyncService.removeAllCompletedTasks();
                            closeProgressDlgUIHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeProgressDlgUIHandler.sendEmptyMessage(0);
                }
            }

        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    protected void showRescanConfirmDB() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialog.setTitle(R.string.str_scan_and_upload_new_photo_now);
        dialog.setMessage(R.string.str_are_you_sure_you_want_to_scan_and_upload_new_photo_now);
        dialog.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    progressDialogShow();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Starts QsyncService with the boolean extra rescan set to true. The
                            // waiting dialog closes as soon as startService returns, before the
                            // scan runs.
                            Intent intent = new Intent(getActivity(), QsyncService.class);
                            intent.putExtra("rescan", true);
                            getActivity().startService(intent);
                            closeProgressDlgUIHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeProgressDlgUIHandler.sendEmptyMessage(0);
                }
            }

        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * This confirmation opens no waiting dialog. The close message it still sends finds
     * mProgressHandler null, unless another waiting dialog is showing, which it then closes.
     */
    protected void showStartAllConfirmDB() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialog.setTitle(R.string.str_start_all_incomplete);
        dialog.setMessage(R.string.str_are_you_sure_you_want_to_start_all_incomplete_tasks);
        dialog.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            QsyncService.startAllIncompleteTasks();
                            closeProgressDlgUIHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeProgressDlgUIHandler.sendEmptyMessage(0);
                }
            }

        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        dialog.show();
    }

    /**
     * Same waiting-dialog pattern, calling startAllIncompleteTasksForceNoCharge.
     */
    protected void showStartAllForceNoChargeConfirm() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialog.setTitle(R.string.str_start_all_incomplete);
        dialog.setMessage(R.string.str_dialog_message_no_charge);
        dialog.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    progressDialogShow();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            QsyncService.startAllIncompleteTasksForceNoCharge();
                            closeProgressDlgUIHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeProgressDlgUIHandler.sendEmptyMessage(0);
                }
            }

        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        dialog.show();
    }

    /**
     * Same waiting-dialog pattern, calling startAllIncompleteTasksForce3G.
     */
    protected void showStartAllForce3GConfirm() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialog.setTitle(R.string.str_start_all_incomplete);
        dialog.setMessage(R.string.str_dialog_message_use_3G);
        dialog.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    progressDialogShow();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            QsyncService.startAllIncompleteTasksForce3G();
                            closeProgressDlgUIHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeProgressDlgUIHandler.sendEmptyMessage(0);
                }
            }

        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        dialog.show();
    }

    /**
     * Same waiting-dialog pattern, calling startAllOverwriteSkippedTasks.
     */
    protected void showOverwriteAllSkippedConfirmDB() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialog.setTitle(R.string.str_overwrite_all_skipped);
        dialog.setMessage(R.string.str_are_you_sure_you_want_to_overwrite_all_skipped_tasks);
        dialog.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    progressDialogShow();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            QsyncService.startAllOverwriteSkippedTasks();
                            closeProgressDlgUIHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeProgressDlgUIHandler.sendEmptyMessage(0);
                }
            }

        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        dialog.show();
    }

    /**
     * Lets worker threads close the waiting dialog. Any message dismisses it on the Looper of the
     * thread that created the fragment.
     */
    public Handler closeProgressDlgUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialogDismiss();
        }
    };

    /**
     * This and the next two TransferStateListener callbacks do nothing. Rows change through
     * showTask and the CommonResource listeners instead.
     */
    @Override
    public void onTaskStatusChange(int taskGroup, int taskId, int status) {

    }

    @Override
    public void onTaskProgressChange(int taskGroup, int taskId, long transmited, long total, float speed) {

    }

    @Override
    public void onTaskStructChange(int taskGroup, TaskManager.TaskList eventTaskList) {

    }
}
