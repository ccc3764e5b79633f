/*
 * Shows and edits automatic upload settings for two flows: photo and video upload to either a
 * NAS-type server or a second server type, chosen by the auto_upload_server_type preference, and
 * upload from monitored device folders. init binds the views and reads switch states from the
 * qumagie_preferences store, and onResume redraws the whole layout from those preferences and the
 * shared server controller. Toggles write through one shared editor and commit at once;
 * task-affecting changes run on worker threads that post to Handlers, which dismiss the spinner
 * and redraw on the thread that created the fragment. Setup runs permission check, an optional
 * resume of a saved setting, source or folder choice and then the server chooser activity. The
 * static mShowUploadAllPhotoConfirmStatus tells the next onResume whether to open the confirm
 * screen or to rewrite pending task paths.
 */
package com.zendavel.mobile.qumagie.autouploadasetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.zendavel.mobile.qumagie.Interface.IDrawerSetInfo;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.DynamicPermissionManager;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.common.component.autoupload.AlbumDisplayInfo;
import com.zendavel.mobile.qumagie.common.uicomponent.SelectAlbumTwoLineAdapter;
import com.zendavel.mobile.qumagie.common.util.autoupload.AutoUploadMonitorFolderSelectHelper;
import com.zendavel.mobile.qumagie.common.util.autoupload.ServerAutoUploadAlbumSelectHelper;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.zendavel.mobile.qumagie.servermanager.ChoosePhotoAutoUploadServer;
import com.zendavel.mobile.qumagie.setting.ChooseSDCardSubFolderDialog;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialog.QBU_UtilViewHolder;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AutoUploadSettingsFragment extends QBU_BaseFragment{


    /**
     * EVENT_QNAP and EVENT_QGENIE choose which album list the custom-album dialog, the device scan
     * and the duplicate check work on: EVENT_QNAP means the NAS list and any other value means the
     * second server type's list.
     */
    private static final int EVENT_QNAP             =0;
    private static final int EVENT_QGENIE           =1;
    private static final int EVENT_OPENIN           =2;
    private static final int EVENT_MONITORFOLDER	=3;

    private static final int UPDATE_OVERWRITE_POLICY_UPLOAD= 0;
    private static final int UPDATE_OVERWRITE_POLICY_DOWNLOAD= 1;

    /**
     * These are the values of mShowUploadAllPhotoConfirmStatus that onResume acts on. SHOW
     * finishes photo setup with the album list of the current server type, MONITOR_SHOW finishes
     * monitor-folder setup, and NONE does nothing.
     */
    public static final int UPLOAD_ALLFILE_CONFIRM_NONE=0;
    public static final int UPLOAD_ALLFILE_CONFIRM_SHOW=1;
    public static final int MONITOR_UPLOAD_ALLFILE_CONFIRM_SHOW=2;

    /**
     * CHANGE_TYPE_AUTOUPLOAD and CHANGE_TYPE_MONITOR go out as the tasktype extra when the server
     * chooser is opened to set a path. The CHANGE_UPLOADPATH_DIRECT values are confirm-status
     * codes: onResume reads them and rewrites the upload path of unfinished tasks for the photo or
     * the monitor flow.
     */
    public static final int CHANGE_TYPE_NONE=-1;
    public static final int CHANGE_TYPE_AUTOUPLOAD=0;
    public static final int CHANGE_TYPE_MONITOR=1;
    public static final int CHANGE_UPLOADPATH_DIRECT_AUTOUOLOAD=3;
    public static final int CHANGE_UPLOADPATH_DIRECT_MONITOR=4;
    /**
     * Static, so a value written while this screen is in the background is still there on the next
     * onResume. Each branch in onResume that handles a non-NONE value resets it to
     * UPLOAD_ALLFILE_CONFIRM_NONE, so it is acted on once.
     */
    public static int mShowUploadAllPhotoConfirmStatus = UPLOAD_ALLFILE_CONFIRM_NONE;

    private Activity mActivity = null;
    private QCL_Server mServer = null;
    private View mRootView = null;
    /**
     * Set true in init only when the launch intent carries the SETUP_AUTOUPLOAD action with
     * extras. The next onResume clears it and runs checkAlreadySetupAutoUpload in place of the
     * confirm-status handling.
     */
    private boolean doSetupAutoUpload=false;
    /**
     * True when the auto_upload_server_type preference is 0. It picks the server, the preference
     * keys, the album list and the helper IDs (11 or 12) that every photo-upload path in this
     * class uses.
     */
    private boolean isNASType=true;
    private SharedPreferences preferences = null;
    /**
     * Created once in init and shared by all toggle handlers; each write commits at once. It stays
     * null when init ran without an activity, so writers check for null and then only update the
     * switch.
     */
    private SharedPreferences.Editor edit = null;
    private LinearLayout mllAutoUploadSetupNow = null;
    private LinearLayout mllAutoUploadEnableSwitch = null;
    private LinearLayout mllAutoUploadPhotosInfoAll = null;
    private LinearLayout mllAutoUploadRemoveSetting = null;
    private LinearLayout mllAutoUploadOtherSetting = null;

    private LinearLayout mllMonitorFileAllSetting = null;
    private LinearLayout mllMonitorFileSetupNow = null;
    private LinearLayout mllMonitorFilesInfoAll = null;

    private TextView photoautouploadserverTextView =null;
    private TextView photoautouploadfolderTextView =null;
    private TextView photoautouploadruleTextView =null;
    private TextView photoautouploadselectalbumTextView =null;

    private TextView autouploadserverTextViewMonitorFolder =null;
    private TextView autouploadfolderTextViewMonitorFolder =null;
    private TextView autouploadrulesTextViewMonitorFolder =null;
    private TextView autouploadselectalbumTextViewMonitorFolderTitle =null;
    private TextView autouploadselectalbumTextViewMonitorFolder =null;


    private SwitchCompat enableAutoUploadBtn = null;
    private SwitchCompat useOrinameAutoUploadBtn = null;
    private SwitchCompat enableMonitorFileBtn = null;
    private SwitchCompat skipDownloadFolderBtn = null;

    private Dialog loadingProgressDialog = null;
    /**
     * Album lists for the NAS flow, the second server type and the monitored folders. init loads
     * them from the helpers under IDs 11, 12 and 51. The custom-album dialog refills the first two
     * from the device media store and copies the user's choices into them.
     */
    private ArrayList<QCL_DeviceAlbumItem> mNASAlbumsList = new ArrayList<QCL_DeviceAlbumItem>();
    private ArrayList<QCL_DeviceAlbumItem> mQgenieAlbumsList = new ArrayList<QCL_DeviceAlbumItem>();
    private ArrayList<QCL_DeviceAlbumItem> mMonitorFolderList = new ArrayList<>();
    /**
     * Source policy of each photo flow, as getSelectAlbumString reads it: 1 all content, 2 camera
     * roll only, 3 custom albums. onResume stores the current type's value under
     * auto_upload_select_source_temp before opening the confirm screen.
     */
    private int mServerAutoUploadSelectAlbumpolicy  = 0;
    private int mQgenieAutoUploadSelectAlbumpolicy  = 0;
    private int mCheckAlbumSelectCount = 0;
    /**
     * Confirm button of the custom-album dialog. It is enabled only while at least one album is
     * selected, so the confirm handler does not start with an empty choice.
     */
    private Button mCheckAlbumPosButton = null;
    /**
     * Follows the select-all checkbox. Its listener flips this flag on every change, user-made or
     * not, so the flag matches the box.
     */
    private boolean mIsSelectAllAlbum = false;
    private SwitchCompat wifiOnlyBtn = null;
    private SwitchCompat hideStatusbarBtn = null;
    private SwitchCompat foregroundServiceBtn = null;

    /**
     * Holds the pending choice of whichever single-choice dialog is open (source picker or
     * conflict-rule picker) until OK reads it. Each dialog sets a start value before it shows.
     */
    private int userSelectItem = 0;
    /**
     * Launch intent taken from the fragment arguments in onCreate; init reads its action and
     * extras to decide whether a server setup was requested.
     */
    private Intent mIntent = null;
    /**
     * Whether the photo and monitor destination servers support rename. checkOverwriteSettingValue
     * sets them, and they choose between the plain and the rename-capable conflict rule lists.
     */
    private boolean supportAutoUploadRename = false;
    private boolean supportMonitorRename    = false;

    /**
     * Posted by the NAS remove flow when its worker thread ends. It redraws the layout, drops the
     * spinner and starts the sync service again. A Handler made with no looper argument is bound
     * to the looper of the thread that built it, which is the thread that built this fragment.
     */
    public Handler updateQNAPAutoUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            updatePhotoAutoUploadLayout();
            progressDialogDismiss();
            CommonResource.startQsyncService(getActivity());
        }
    };

    /**
     * Posted after the second-type remove, the monitor remove and the upload-path rewrite in
     * onResume. It does the same work as the NAS handler, but exceptions are caught and printed,
     * so a detached activity does not crash the handler thread.
     */
    public  Handler updateAutoUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                updatePhotoAutoUploadLayout();
                progressDialogDismiss();
                CommonResource.startQsyncService(getActivity());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };
    private SwitchCompat chargeOnlyBtn = null;

    /**
     * Server built from the setup intent extras in init. gotoChoosePhotoAutoUploadServer sends it
     * in place of mServer while it is set; declining either prompt in the setup-intent checks sets
     * it back to null.
     */
    private QCL_Server serverSetupAutoUoload = null;
    /**
     * Sorted display copy of the current album list. Each entry keeps its index in the unsorted
     * list (getAlbumOrgIdx), so choices can be copied back after sorting.
     */
    private ArrayList<AlbumDisplayInfo> mAlbumsListSort = new ArrayList<AlbumDisplayInfo>();
    /**
     * Set false just before a row click changes the select-all checkbox by code. The checkbox
     * listener then skips its bulk select or clear, sets this back to true and still flips
     * mIsSelectAllAlbum.
     */
    private boolean isFromUser = true;

    /**
     * A new controller is made for each checkHasResumeData call. The spinner's cancel listener
     * cancels it, and the resume worker reads its own copy, so a later call cannot change what an
     * earlier worker checks.
     */
    private QBW_CommandResultController mCancelController = null;

    /**
     * Attached to the loading dialog. It cancels the current resume check, if any, before closing
     * the dialog, so the worker sees isCancelled and returns without acting.
     */
    private DialogInterface.OnCancelListener dialogOnCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {

            if (mCancelController!=null)
                mCancelController.cancel();

            DebugLog.log("dialogOnCancelListener");
            if (dialog!=null)
                dialog.dismiss();

        }


    };

    /**
     * Opens the custom-album dialog for the server type in use. The source pickers call it when
     * the user chooses neither all content nor camera roll.
     */
    private View.OnClickListener customAutoUplodByEvent = new View.OnClickListener() {

        @Override
        public void onClick(View view)
        {
            showAutoUploadCustomAlbumDlg(isNASType ? EVENT_QNAP : EVENT_QGENIE);
        }
    };

    /**
     * Lets worker threads close the spinner: they post an empty message and the dismiss runs on
     * the handler's thread, not on the worker.
     */
    public  Handler dismissDialogHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            progressDialogDismiss();
        }
    };

    /**
     * Normal photo setup with no saved setting to resume: close the spinner, then show the source
     * picker.
     */
    public  Handler setupAutoUploadUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                progressDialogDismiss();
                showAutoUploadSelectAlbum();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Resume path for photo setup. It reapplies the saved data for type 1 (NAS) or 2 (second
     * type), then opens the confirm screen with process type 0 or 1 to match.
     */
    public Handler setupAutoUploadResumeUIHandler = new Handler(){

        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                progressDialogDismiss();
                CommonResource.resumeAutouploadData(getActivity(), isNASType ? 1 : 2);
                gotoSetupComplete(isNASType ? 0 : 1);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Normal monitor-folder setup: close the spinner and open the device folder chooser.
     */
    public Handler setupMonitorFolderUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                progressDialogDismiss();
                changeMonitorFolderPath();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Resume path for monitor setup: type 3 data, then the confirm screen with process type 2.
     */
    public Handler setupMonitorFolderResumeUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                progressDialogDismiss();
                CommonResource.resumeAutouploadData(getActivity(), 3);
                gotoSetupComplete(2);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Both photo conflict listeners update the same text view and differ only in the preference
     * key, so the stored rule stays separate for each server type.
     */
    private View.OnClickListener fileConflictNASByEvent = new View.OnClickListener() {

        @Override
        public void onClick(View arg0)
        {
            processSelectConflict("upload_conflict_rule_nas", R.id.upload_confilc_text);
        }
    };

    private View.OnClickListener fileConflictQgenieByEvent = new View.OnClickListener() {

        @Override
        public void onClick(View arg0)
        {
            processSelectConflict("upload_conflict_rule_qgenie", R.id.upload_confilc_text);

        }
    };

    /**
     * Opens the server chooser to pick a destination, but only when a destination server is set
     * and its displayed path is empty. When a path is shown, the click does nothing.
     */
    private View.OnClickListener setupAutoUploadPath = new View.OnClickListener() {

        @Override
        public void onClick(View arg0)
        {
            QBW_ServerController servController = ServerRuntimeDataManager.getServerController();
            QCL_Server auoUploadToServer = null;
            Intent data = null;

            if (isNASType)
                auoUploadToServer = servController.getQsyncServer();
            else
                auoUploadToServer = servController.getQGenieAutoUploadServer();

            if (auoUploadToServer!=null)
            {
                String uploadPath = CommonResource.getDisplayPhotoAutoUploadPath(getActivity(), auoUploadToServer);

                if (uploadPath==null || uploadPath.isEmpty())
                {
                    data = ChoosePhotoAutoUploadServer.createIntent(getActivity());

                    {
                        // The login_with_selectserver action, the targetServer parcel and tasktype
                        // CHANGE_TYPE_AUTOUPLOAD tell the chooser to set the photo upload path for
                        // this server.
                        data.setAction("login_with_selectserver");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("targetServer", auoUploadToServer);
                        bundle.putInt("tasktype", CHANGE_TYPE_AUTOUPLOAD);
                        data.putExtras(bundle);
                        getActivity().startActivity(data);
                    }
                }
            }
        }
    };

    /**
     * Monitor-folder version of setupAutoUploadPath: it opens the chooser with tasktype
     * CHANGE_TYPE_MONITOR, only while the monitor server's displayed path is empty.
     */
    private View.OnClickListener setupMonitorFilePath = new View.OnClickListener() {


        @Override
        public void onClick(View arg0) {

            QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

            QCL_Server autoUploadToServer = servController.getMonitorFolderAutoUploadServer();

            if (autoUploadToServer!=null)
            {
                String uploadPath = CommonResource.getDisplayMonitorFolderUploadPath(getActivity(), autoUploadToServer);

                if (uploadPath==null || uploadPath.isEmpty())
                {
                    Intent data= ChoosePhotoAutoUploadServer.createIntent(getActivity());

                    {
                        data.setAction("login_with_selectserver");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("targetServer", autoUploadToServer);
                        bundle.putInt("tasktype", CHANGE_TYPE_MONITOR);
                        data.putExtras(bundle);
                        getActivity().startActivity(data);
                    }
                }
            }
        }
    };

    private View.OnClickListener fileConflictMonitorByEvent = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            processSelectConflict("monitorfolder_autoupload_upload_rule", R.id.monitor_confilc_text);
        }
    };

    /**
     * Maps each switch ID to its setting handler; other IDs are ignored. Each handler reads the
     * switch's current checked state, inverts it, stores the result and sets the switch to match.
     */
    private CompoundButton.OnCheckedChangeListener switchClickEvent = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {

            try
            {
                int itemId = btn.getId();

                switch (itemId) {

                    case R.id.wifi_only_Btn:
                        changeWifiOnlySetting();
                        break;
                    case R.id.enable_auto_upload_Btn:
                        changeEnableAutoUploadSetting();
                        break;
                    case R.id.enable_monitor_file_Btn:
                        changeMonitorFileSetting();
                        break;
                    case R.id.auto_upload_charge_only_Btn:
                        chargeOnlySetting();
                        break;
                    case R.id.use_oriname_auto_upload_Btn:
                        changeUseOrgNameSetting();
                        break;
                    case R.id.hide_status_Btn:
                        hideStatusBarSetting();
                        break;
                    case R.id.skip_download_folder_Btn:
                        skipDownloadFilderSetting();
                        break;
                    default:
                        break;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks for the permission group with request code 200; only when it is granted does the
     * monitor flow continue, with resume-check type 3. A denial shows a toast and stops.
     */
    private View.OnClickListener setupMonitorFolderAutoUploadEvent = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            DynamicPermissionManager.getInstance().checkPermission(getActivity(), 200, new QBU_DynamicPermissionCallback() {
                @Override
                public void onPermissionsGranted() {
                    checkHasResumeData(3);
                }

                @Override
                public void onPermissionsDenied(ArrayList<Integer> needToGrantPermissionList) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * The same permission gate for photo setup, continuing with type 1 for NAS or 2 for the second
     * server type.
     */
    private View.OnClickListener setupPhotoAutoUploadEvent = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {


            // Check permission
            DynamicPermissionManager.getInstance().checkPermission(getActivity(), 200, new QBU_DynamicPermissionCallback() {
                @Override
                public void onPermissionsGranted() {
                    checkHasResumeData(isNASType ? 1 : 2);
                }

                @Override
                public void onPermissionsDenied(ArrayList<Integer> needToGrantPermissionList) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                }
            });

        }
    };

    /**
     * Removes the monitor-folder setup after the user confirms. The dialog is not cancelable, so
     * it closes only through OK or Cancel.
     */
    private View.OnClickListener resetMonitorFileUploaEvent = new View.OnClickListener() {

        public void onClick(View v) {
            try
            {
                QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

                if (servController!=null)
                {
                    QCL_Server qsyncServer = servController.getMonitorFolderAutoUploadServer();

                    if (qsyncServer!=null)
                    {

                        AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setTitle(qsyncServer.getName())
                                .setMessage(mActivity.getResources().getString(R.string.str_are_you_sure_to_remove_this_setting))
                                .setPositiveButton(mActivity.getString(R.string.str_ok), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        progressDialogShow();

                                        // The removal runs on a worker thread because it touches
                                        // the task store and the service; updateAutoUIHandler
                                        // brings the redraw back to the handler's thread.
                                        new Thread(new Runnable(){

                                            @Override
                                            public void run() {

                                                QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

                                                // Saving resume data comes first, while the monitor
                                                // server ID and preferences still describe the
                                                // setting, so a later setup can offer to apply it
                                                // again.
                                                CommonResource.saveAutoUploadResumeData(getActivity(), 3);
                                                // The server ID is read before the next line clears
                                                // it, so only tasks of the server being removed are
                                                // deleted.
                                                QsyncService.removeTasksByMonitorServerID(servController.getMonitorFolderAutoUploadServerId(), false);
                                                servController.setMonitorFolderUploadServerByServerID( "");
                                                SharedPreferences.Editor edit = preferences.edit();
                                                // Marks that the monitor setting was reset by the
                                                // user.
                                                edit.putInt("reset_monitorfolder_auto_upload", 1).commit();

                                                Intent startSyncServiceIntent = new Intent(mActivity, QsyncService.class);
                                                // Stops the sync service so it no longer works on
                                                // the removed setting; the handler posted at the end
                                                // starts it again for any settings that remain.
                                                mActivity.stopService(startSyncServiceIntent);
                                                resetAutoPhotoUploadInfo();

                                                edit = preferences.edit();
                                                edit.putInt("auto_upload_select_monitor_folder", 0).commit();

                                                mMonitorFolderList.clear();
                                                // The path-clearing type code is 0 for NAS photo
                                                // upload, 1 for the second type and 2 for monitor
                                                // folders.
                                                CommonResource.updateAutoUploadMonitorPath(getActivity(), 2 , "", "");
                                                // Clears the stored monitor folder list under helper
                                                // ID 51, matching the in-memory list cleared just
                                                // above.
                                                AutoUploadMonitorFolderSelectHelper.removeAllMonitorFolder(mActivity, 51);

                                                resetMonitorFolderData();
                                                updateAutoUIHandler.sendEmptyMessage(0);

                                            }

                                        }).start();

                                    }
                                })
                                .setNegativeButton(mActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                })
                                .create();
                        alertDialog.show();
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

        }
    };

    /**
     * Removes the photo setup of the current server type after confirmation. The NAS and
     * second-type branches match except for the server getter, the preference keys, the resume
     * type (1 or 2), the path type (0 or 1), the album helper ID (11 or 12) and the redraw handler
     * they post.
     */
    private View.OnClickListener resetPhotoAutoUploadEvent = new View.OnClickListener() {

        public void onClick(View v) {
            try
            {
                QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

                if (servController!=null)
                {
                    QCL_Server qsyncServer=null;

                    if (isNASType)
                    {
                        qsyncServer = servController.getQsyncServer();

                        if (qsyncServer!=null) {
                            AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme)
                                    .setCancelable(false)
                                    .setTitle(qsyncServer.getName())
                                    .setMessage(mActivity.getResources().getString(R.string.str_are_you_sure_to_remove_this_setting))
                                    .setPositiveButton(mActivity.getString(R.string.str_ok), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressDialogShow();

                                            new Thread(new Runnable() {

                                                @Override
                                                public void run() {

                                                    QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

                                                    // Resume data is saved before the server ID is
                                                    // cleared, so it still names the old server.
                                                    CommonResource.saveAutoUploadResumeData(getActivity(), 1);
                                                    QsyncService.removeTasksByServerID(servController.getQsyncServerId(), false);
                                                    servController.setQsyncServerByServerID("");
                                                    SharedPreferences.Editor edit = preferences.edit();
                                                    edit.putInt("reset_photo_auto_upload", 1).commit();
                                                    Intent startSyncServiceIntent = new Intent(mActivity, QsyncService.class);
                                                    mActivity.stopService(startSyncServiceIntent);
                                                    resetAutoPhotoUploadInfo();
                                                    // Runs after the server ID is cleared, because it
                                                    // unregisters the media observers only when both
                                                    // photo server IDs are empty.
                                                    unregisterAllAutoUploadObserver();

                                                    edit = preferences.edit();
                                                    edit.putInt("auto_upload_select_folder", 0).commit();

                                                    CommonResource.updateAutoUploadMonitorPath(getActivity(), 0, "", "");

                                                    mNASAlbumsList.clear();
                                                    // Helper ID 11 holds the NAS album choice; the
                                                    // second type uses 12 below.
                                                    ServerAutoUploadAlbumSelectHelper.removeAllAlbum(mActivity, 11);
                                                    updateQNAPAutoUIHandler.sendEmptyMessage(0);

                                                }}).start();
                                        }
                                    })
                                    .setNegativeButton(mActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create();
                            alertDialog.show();

                        }
                    }else {

                        qsyncServer = servController.getQGenieAutoUploadServer();

                        if (qsyncServer!=null) {

                            AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme)
                                    .setCancelable(false)
                                    .setTitle(qsyncServer.getName())
                                    .setMessage(mActivity.getResources().getString(R.string.str_are_you_sure_to_remove_this_setting))
                                    .setPositiveButton(mActivity.getString(R.string.str_ok), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressDialogShow();

                                            new Thread(new Runnable() {

                                                @Override
                                                public void run() {

                                                    QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

                                                    CommonResource.saveAutoUploadResumeData(getActivity(), 2);
                                                    QsyncService.removeTasksByServerID(servController.getQGenieAutoUploadServerId(), false);
                                                    servController.setQGenieAutoUploadServerByServerID( "");
                                                    SharedPreferences.Editor edit = preferences.edit();
                                                    edit.putInt("reset_qgenie_photo_auto_upload", 1).commit();

                                                    Intent startSyncServiceIntent = new Intent(mActivity, QsyncService.class);
                                                    mActivity.stopService(startSyncServiceIntent);
                                                    resetAutoPhotoUploadInfo();

                                                    edit = preferences.edit();
                                                    edit.putInt("auto_upload_select_folder_qgenie", 0).commit();

                                                    CommonResource.updateAutoUploadMonitorPath(getActivity(), 1, "", "");
                                                    mQgenieAlbumsList.clear();
                                                    ServerAutoUploadAlbumSelectHelper.removeAllAlbum(mActivity, 12);

                                                    // Called after the ID is cleared; observers stay
                                                    // registered while the NAS photo setup still exists.
                                                    unregisterAllAutoUploadObserver();

                                                    updateAutoUIHandler.sendEmptyMessage(0);
                                                }}).start();
                                        }
                                    })
                                    .setNegativeButton(mActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create();
                            alertDialog.show();

                        }
                    }
                }
            }catch(Resources.NotFoundException notFoundException)
            {
                notFoundException.printStackTrace();
            }

        }
    };

    /**
     * One listener for every clickable row. init attaches it to a fixed set of row IDs, and
     * checkOverwriteSettingValue adds it to the info rows. Actions that take a view are called
     * with null, since none of them read it.
     */
    private View.OnClickListener listItemClickEvent = new View.OnClickListener() {

        @Override
        public void onClick(View view) {


            switch (view.getId())
            {

                case R.id.remove_auto_upload_text:
                    resetPhotoAutoUploadEvent.onClick(null);
                    break;
                case R.id.remove_monitor_file_text:
                case R.id.remove_monitor_file:
                    resetMonitorFileUploaEvent.onClick(null);
                    break;
                case R.id.setupnowbtn:
                case R.id.setupnowFrameLayout:
                    setupPhotoAutoUploadEvent.onClick(null);
                    break;
                case R.id.setupnowbtn_monitorfolder:
                case R.id.setupnowFrameLayout_monitorfolder:
                    setupMonitorFolderAutoUploadEvent.onClick(null);
                    break;
                // The shared conflict-rule row picks the NAS or the second-type handler at click
                // time, so a change of isNASType is honoured without rebinding.
                case R.id.upload_confilc_text:
                case R.id.auto_upload_confilc_rule:
                    if (isNASType)
                        fileConflictNASByEvent.onClick(null);
                    else
                        fileConflictQgenieByEvent.onClick(null);
                    break;
                case R.id.monitor_confilc_text:
                case R.id.monitor_confilc_rule:
                    fileConflictMonitorByEvent.onClick(null);
                    break;
                case R.id.enable_monitor_file:
                    changeMonitorFileSetting();
                    break;
                case R.id.hide_status_bar:
                    hideStatusBarSetting();
                    break;
                case R.id.skip_download_folder_file:
                    skipDownloadFilderSetting();
                    break;
                case R.id.wifi_only_auto_upload:
                    changeWifiOnlySetting();
                    break;
                case R.id.enable_auto_upload:
                    changeEnableAutoUploadSetting();
                    break;
                case R.id.use_oriname_auto_upload:
                    changeUseOrgNameSetting();
                    break;
                case R.id.foreground_service_setting:
                    foregroundServiceSetting();
                    break;
                case R.id.info_auto_upload:
                    setupAutoUploadPath.onClick(null);
                    break;
                case R.id.info_monitor_file:
                    setupMonitorFilePath.onClick(null);
                    break;
                case R.id.auto_upload_charge_only_area:
                    chargeOnlySetting();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Makes the destination info rows clickable only when their displayed path is empty, so a
     * missing path can be set from the row. It also refreshes both rename-support flags from the
     * destination servers, which decide which conflict list is shown.
     */
    private void checkOverwriteSettingValue()
    {
        QBW_ServerController servController = ServerRuntimeDataManager.getServerController();
        QCL_Server auoUploadToServer = null;

        if (isNASType)
            auoUploadToServer = servController.getQsyncServer();
        else
            auoUploadToServer = servController.getQGenieAutoUploadServer();

        if (auoUploadToServer!=null) {

            String uploadPath = CommonResource.getDisplayPhotoAutoUploadPath(getActivity(), auoUploadToServer);
            if (uploadPath==null || uploadPath.isEmpty())
            {
                View infoAutoUploadView = mRootView.findViewById(R.id.info_auto_upload);

                if (infoAutoUploadView != null)
                    infoAutoUploadView.setOnClickListener(listItemClickEvent);

            }


            // A flag is updated only when its server exists; with no photo server it keeps its
            // previous value.
            supportAutoUploadRename = CommonResource.supportRename(auoUploadToServer);

        }

        auoUploadToServer = servController.getMonitorFolderAutoUploadServer();

        if (auoUploadToServer!=null) {
            String uploadPath = CommonResource.getDisplayMonitorFolderUploadPath(getActivity(), auoUploadToServer);
            if (uploadPath==null || uploadPath.isEmpty())
            {
                View infoMonitorFileView = mRootView.findViewById(R.id.info_monitor_file);

                if (infoMonitorFileView != null)
                    infoMonitorFileView.setOnClickListener(listItemClickEvent);

            }
            supportMonitorRename = CommonResource.supportRename(auoUploadToServer);
        }
    }
    /**
     * Refreshes the general switches from preferences on every onResume. Defaults when a key is
     * missing: Wi-Fi only from CommonResource, hide status bar 0, skip download folder 0, charge
     * only 1 (on), and the background state from CommonResource.
     */
    private void updateOtherSetting()
    {
        try
        {
            int wifiOnly = preferences.getInt("wifi_only_atuo_upload", CommonResource.getWifiOnlyDefaultValue(mActivity));

            if(wifiOnlyBtn != null)
                wifiOnlyBtn.setChecked(wifiOnly == 1);

            int hideStatusbar=preferences.getInt("hide_autoupload_statusbar", 0);

            if(hideStatusbarBtn != null)
                hideStatusbarBtn.setChecked(hideStatusbar==1);

            boolean enableForegroungService = CommonResource.isAutoUploadBackgroundSettingEnable(getActivity());

            if(foregroundServiceBtn != null)
                foregroundServiceBtn.setChecked(enableForegroungService);

            int skipDownLoadFolder = preferences.getInt("skip_downloadfolder", 0);

            if(skipDownloadFolderBtn != null)
                skipDownloadFolderBtn.setChecked(skipDownLoadFolder==1);

            int batteryCharge = preferences.getInt("battery_charge_atuo_upload", 1);

            if(chargeOnlyBtn != null)
                chargeOnlyBtn.setChecked(batteryCharge==1);

        }catch(Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Shows how existing files are handled. Type 1 means upload all, any other non-zero type means
     * compare with the destination and resume, and 0 means only files added since resumeTime. For
     * type 0 with an empty resumeTime, the rule row and its divider are hidden; with a date, the
     * text reads the "added from" label plus that date.
     */
    private void updateUploadRuleUI(boolean isAutoUpload, int type, String resumeTime)
    {

        if (type != 0){


             if(isAutoUpload){

                photoautouploadruleTextView.setText( type == 1 ? getString(R.string.upload_all_photos) : getString(R.string.str_compare_destination_and_resume_upload) );

             }else{

                autouploadrulesTextViewMonitorFolder.setText( type == 1 ? getString(R.string.upload_all_files) : getString(R.string.str_compare_destination_and_resume_upload));
             }

             // The photo section uses auto_upload_file_structure as its divider, while the monitor
             // section has its own divider ID.
             int ruleViewId = isAutoUpload ? R.id.auto_upload_upload_rule : R.id.monitor_upload_rule;
             int dividerViewId = isAutoUpload ? R.id.auto_upload_file_structure : R.id.divider_monitor_upload_rule;

             if (mRootView.findViewById(ruleViewId)!=null)
                 mRootView.findViewById(ruleViewId).setVisibility(View.VISIBLE);

             if (mRootView.findViewById(dividerViewId)!=null)
                 mRootView.findViewById(dividerViewId).setVisibility(View.VISIBLE);

        }else{

            boolean hasRule = resumeTime != null && !resumeTime.isEmpty();

            if (isAutoUpload){

                if (hasRule)
                    photoautouploadruleTextView.setText(getString(R.string.str_upload_files_added_from)+ " "+resumeTime);

                if (mRootView.findViewById(R.id.auto_upload_upload_rule)!=null)
                    mRootView.findViewById(R.id.auto_upload_upload_rule).setVisibility(hasRule ? View.VISIBLE : View.GONE);

                if (mRootView.findViewById(R.id.auto_upload_file_structure)!=null)
                    mRootView.findViewById(R.id.auto_upload_file_structure).setVisibility(hasRule ? View.VISIBLE : View.GONE);
            }else{

                if (hasRule)
                    autouploadrulesTextViewMonitorFolder.setText(getString(R.string.str_upload_files_added_from)+ " "+resumeTime);

                if (mRootView.findViewById(R.id.monitor_upload_rule)!=null)
                    mRootView.findViewById(R.id.monitor_upload_rule).setVisibility(hasRule ? View.VISIBLE : View.GONE);

                if (mRootView.findViewById(R.id.divider_monitor_upload_rule)!=null)
                    mRootView.findViewById(R.id.divider_monitor_upload_rule).setVisibility(hasRule ? View.VISIBLE : View.GONE);

            }
        }

    }
    /**
     * Redraws the photo section and, for the NAS type only, the monitor section. Nothing changes
     * when there is no server controller, the server list is empty, or isTASDevice returns true.
     * With a destination server the detail rows show and Setup Now hides; without one it is the
     * other way round.
     */
    private void updatePhotoAutoUploadLayout()
    {

        try
        {

            QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

            if (servController!=null)
            {

                ArrayList<QCL_Server> serverList = servController.getServerList();

                if (serverList != null && serverList.size() > 0)
                {
                    if(!QCL_BoxServerUtil.isTASDevice())
                    {
                        QCL_Server qsyncServer = null;

                        if (isNASType)
                            qsyncServer = servController.getQsyncServer();
                        else
                            qsyncServer = servController.getQGenieAutoUploadServer();

                        if (qsyncServer!=null)
                        {

                            // The preference stores a pause flag, so 0 (the default) means upload
                            // is on and the switch is checked.
                            int enableAutoUpload = isNASType ? preferences.getInt("pause_photo_auto_upload", 0) :
                                    preferences.getInt("pause_qgenie_photo_auto_upload", 0);

                            enableAutoUploadBtn.setChecked(( enableAutoUpload == 0));

                            int useOriFileName = isNASType ? preferences.getInt("photo_upload_use_original_filename", 0) :
                                    preferences.getInt("qgenie_photo_upload_use_original_filename", 0);

                            useOrinameAutoUploadBtn.setChecked(( useOriFileName == 1));

                            // The default of 1 shows all content when no source policy is stored.
                            int selectAlbum = isNASType ? preferences.getInt("auto_upload_select_folder", 1):
                                    preferences.getInt("auto_upload_select_folder_qgenie", 1);

                            photoautouploadselectalbumTextView.setText(getString(R.string.auto_upload_source)+": "+getSelectAlbumString(selectAlbum));

                            photoautouploadserverTextView.setText(getString(R.string.str_nas) + " " + qsyncServer.getName());

                            photoautouploadfolderTextView.setText(getString(R.string.str_destination_path) +": "+ CommonResource.getDisplayPhotoAutoUploadPath(getActivity(), qsyncServer));

                            String resumeTime = preferences.getString(isNASType ?
                                    "photo_auto_upload_existing_photos_bydate" :
                                    "qgenie_photo_auto_upload_existing_photos_bydate", "");

                            int autouploadtype = preferences.getInt(isNASType ? "photo_auto_upload_existing_photos" : "qgenie_photo_auto_upload_existing_photos", 0);

                            updateUploadRuleUI(true, autouploadtype, resumeTime);


                            // setSubfolderSettingByString writes the index it shows back to the
                            // same key, so drawing also stores the setting.
                            int subfolderIndex = isNASType ? preferences.getInt("nas_autoupload_to_single_folder", 0): preferences.getInt("qgenie_autoupload_to_single_folder", 0);

                            TextView subfolderText = (TextView) mRootView.findViewById(R.id.photoautouploadsubfolderTextView);

                            setSubfolderSettingByString(subfolderText, subfolderIndex);

                            // Conflict rules are stored 1-based, with type 0 for NAS, 1 for the
                            // second type and 2 for monitor folders. Subtracting 1 gives the array
                            // index, so a stored 2 shows item 1. setFileConflictByString also
                            // writes index+1 back, so a value inside the array is kept as it is.
                            int autoUploadFilePolicy = CommonResource.getUploadConflictSettingValue(mActivity, isNASType ? 0 : 1, 	CommonResource.supportRename(qsyncServer));

                            TextView filePolicyText = (TextView) mRootView.findViewById(R.id.upload_confilc_text);

                            setFileConflictByString(filePolicyText, autoUploadFilePolicy-1, isNASType ? "upload_conflict_rule_nas" : "upload_conflict_rule_qgenie", supportAutoUploadRename);

                            mllAutoUploadEnableSwitch.setVisibility(View.VISIBLE);
                            mllAutoUploadPhotosInfoAll.setVisibility(View.VISIBLE);
                            mllAutoUploadRemoveSetting.setVisibility(View.VISIBLE);
                            mllAutoUploadOtherSetting.setVisibility(View.VISIBLE);
                            mllAutoUploadSetupNow.setVisibility(View.GONE);

                        }
                        else
                        {
                            mllAutoUploadEnableSwitch.setVisibility(View.GONE);
                            mllAutoUploadPhotosInfoAll.setVisibility(View.GONE);
                            mllAutoUploadRemoveSetting.setVisibility(View.GONE);
                            mllAutoUploadOtherSetting.setVisibility(View.GONE);
                            mllAutoUploadSetupNow.setVisibility(View.VISIBLE);
                        }

                        if(isNASType)
                        {
                            qsyncServer = servController.getMonitorFolderAutoUploadServer();
                            if (qsyncServer != null)
                            {
                                int enableMonitorFolderAutoUpload = preferences.getInt("pause_monitorfolder_auto_upload", 0);
                                enableMonitorFileBtn.setChecked(( enableMonitorFolderAutoUpload == 0));

                                // Reloads from the helper under ID 51, so the shown list matches
                                // the store and not edits made in this screen.
                                mMonitorFolderList = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);
                                String selectFolder = "";
                                if(mMonitorFolderList != null) {
                                    for (int i = 0; i < mMonitorFolderList.size(); i++) {
                                        // Folder names are wrapped in brackets and joined by
                                        // slashes: folders DCIM and Docs give [DCIM]/[Docs], and
                                        // one folder gives [DCIM] with no slash.
                                        selectFolder += "[" + mMonitorFolderList.get(i).getAlbumName() + "]";
                                        if(i != mMonitorFolderList.size() - 1)
                                            selectFolder += "/";
                                    }
                                }
                                autouploadselectalbumTextViewMonitorFolderTitle.setText(getString(R.string.auto_upload_source)+": ");
                                autouploadselectalbumTextViewMonitorFolder.setText(selectFolder);
                                autouploadserverTextViewMonitorFolder.setText(getString(R.string.str_nas) + " " + qsyncServer.getName());

                                autouploadfolderTextViewMonitorFolder.setText(getString(R.string.str_destination_path) +": "+ CommonResource.getDisplayMonitorFolderUploadPath(getActivity(), qsyncServer));
                                String resumeTime = preferences.getString("monitorfolder_auto_upload_existing_file_bydate", "");
                                int autouploadtype = preferences.getInt("monitorfolder_auto_upload_existing_file", 0);
                                updateUploadRuleUI(false, autouploadtype, resumeTime);

                                int autoUploadFilePolicy = CommonResource.getUploadConflictSettingValue(mActivity, 2, 	CommonResource.supportRename(qsyncServer));
                                TextView filePolicyText = (TextView) mRootView.findViewById(R.id.monitor_confilc_text);
                                setFileConflictByString(filePolicyText, autoUploadFilePolicy-1, "monitorfolder_autoupload_upload_rule", supportMonitorRename);

                                mllMonitorFilesInfoAll.setVisibility(View.VISIBLE);
                                mllMonitorFileSetupNow.setVisibility(View.GONE);

                            }else
                            {
                                mllMonitorFilesInfoAll.setVisibility(View.GONE);
                                mllMonitorFileSetupNow.setVisibility(View.VISIBLE);
                            }

                            mllMonitorFileAllSetting.setVisibility(View.GONE);

                        }
                        else
                        {
                            mllMonitorFileAllSetting.setVisibility(View.GONE);
                        }
                    }

                }

            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void resetAutoPhotoUploadInfo()
    {
        CommonResource.resetAutoPhotoUploadInfo();
    }

    /**
     * Returns at once if a spinner is already showing, so overlapping tasks share one dialog.
     * Otherwise it drops any old dialog, creates a transparent non-cancelable one and shows it
     * only while the activity is not finishing. Exceptions are logged, not thrown.
     */
    public void progressDialogShow()
    {
        try
        {
            if (loadingProgressDialog!=null && loadingProgressDialog.isShowing())
                return;

            progressDialogDismiss();

            loadingProgressDialog = QBU_DialogManagerV2.showTransparentDialog(getActivity(), false, true, "");

            loadingProgressDialog.setCancelable(false);
            loadingProgressDialog.setCanceledOnTouchOutside(false);
            if (!getActivity().isFinishing())
                loadingProgressDialog.show();

            loadingProgressDialog.setOnCancelListener(dialogOnCancelListener);

        }catch(Exception dialog)
        {
            DebugLog.log(dialog);
        }
    }
    /**
     * The dialog reference is cleared only when it is dismissed; while the activity is finishing
     * both steps are skipped.
     */
    public void progressDialogDismiss()
    {
        if (loadingProgressDialog!=null && !getActivity().isFinishing())
        {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }

    /**
     * The media observers are shared by both photo flows, so they are unregistered only when both
     * photo server IDs are empty strings; the monitor server is not checked. Exceptions, such as a
     * missing controller, are printed and ignored.
     */
    private void unregisterAllAutoUploadObserver()
    {
        try
        {
            QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

            String nasAutoUploadServerID = servController.getQsyncServerId();
            String qgenieAutoUploadServerID = servController.getQGenieAutoUploadServerId();

            if(nasAutoUploadServerID.equals("") && qgenieAutoUploadServerID.equals(""))
            {
                QsyncService.unregisterAllAutoUploadObserver();
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the sync service's stored compare list and its monitor folders, so a later monitor
     * setup starts with no old file state.
     */
    private void resetMonitorFolderData()
    {
        QsyncService.removeBeforeCompareFileList();
        QsyncService.removeAllMonitorFolder();
    }

    /**
     * Drops the current NAS photo setup on the calling thread, before a server from the setup
     * intent replaces it. The service is stopped only when hasAmyAutoUplodSetting reports that no
     * setting remains. The layout is redrawn right after the ID is cleared, so the section shows
     * Setup Now.
     */
    private void resetQNAPAutoUploadSetting()
    {
        ServerRuntimeDataManager.getServerController().setQsyncServerByServerID("");
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("reset_photo_auto_upload", 1).commit();

        if(!CommonResource.hasAmyAutoUplodSetting())
        {
            Intent startSyncServiceIntent = new Intent(mActivity, QsyncService.class);
            mActivity.stopService(startSyncServiceIntent);
        }
        updatePhotoAutoUploadLayout();
        resetAutoPhotoUploadInfo();
        unregisterAllAutoUploadObserver();
        edit = preferences.edit();
        edit.putInt("auto_upload_select_folder", 0).commit();

        mNASAlbumsList.clear();
        ServerAutoUploadAlbumSelectHelper.removeAllAlbum(mActivity, 11);
    }

    /**
     * The value is the opposite of the current switch: checked gives 1, XOR 1 gives 0, and 0 is
     * stored and the switch unchecked. A row click flips the setting. With no editor the switch
     * still flips, but nothing is stored.
     */
    private void changeUseOrgNameSetting() {

        int useOrigFileName = useOrinameAutoUploadBtn.isChecked() ? 1:0;

        useOrigFileName = useOrigFileName ^ 1;

        if(edit!=null)
        {
            if (isNASType)
                edit.putInt("photo_upload_use_original_filename", useOrigFileName);
            else
                edit.putInt("qgenie_photo_upload_use_original_filename", useOrigFileName);

            edit.commit();
        }

        useOrinameAutoUploadBtn.setChecked(useOrigFileName == 1);
    }

    /**
     * The switch shows enabled, so a checked switch gives isDisable 1 and the click pauses upload.
     * Pausing stops the unfinished auto_upload tasks of the current server and resuming sets them
     * back to waiting, both on a worker thread. The pause flag is stored as isDisable, the switch
     * shows the opposite, and a resume shows the active-upload notice.
     */
    private void changeEnableAutoUploadSetting() {

        int isDisable = enableAutoUploadBtn.isChecked() ? 1:0;

        QBW_ServerController servController = ServerRuntimeDataManager.getServerController();
        final String taskType="auto_upload";
        String qsyncServerId;

        if (isNASType)
            qsyncServerId = servController.getQsyncServerId();
        else
            qsyncServerId = servController.getQGenieAutoUploadServerId();

        final String serverId = qsyncServerId;

        if (isDisable == 1)
        {
            progressDialogShow();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    QsyncService.setAllIncompletedTaskToStoppedByServer(serverId, taskType);
                    dismissDialogHandler.sendEmptyMessage(0);
                }

            }).start();


        } else
        {
            progressDialogShow();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    QsyncService.setAllIncompletedTaskToWaitingByServer(serverId, taskType);
                    dismissDialogHandler.sendEmptyMessage(0);
                }
            }).start();
        }

        if (edit!=null)
        {
            if (isNASType)
                edit.putInt("pause_photo_auto_upload", isDisable);
            else
                edit.putInt("pause_qgenie_photo_auto_upload", isDisable);
            edit.commit();
        }

        enableAutoUploadBtn.setChecked(( isDisable ^ 1 ) != 0);

        if (isDisable == 0)
            showUploadActiveMessage();
    }

    /**
     * Same pause or resume pattern as the photo switch, for monitor_folder tasks of the monitor
     * server, stored under pause_monitorfolder_auto_upload.
     */
    private void changeMonitorFileSetting() {

        int disable = enableMonitorFileBtn.isChecked() ? 1:0;

        QBW_ServerController servController = ServerRuntimeDataManager.getServerController();
        final String taskType="monitor_folder";

        final String serverId = servController.getMonitorFolderAutoUploadServerId();

        if (disable == 1) {
            progressDialogShow();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    QsyncService.setAllIncompletedTaskToStoppedByServer(serverId, taskType);
                    dismissDialogHandler.sendEmptyMessage(0);
                }
            }).start();
        }

        else {

            progressDialogShow();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    QsyncService.setAllIncompletedTaskToWaitingByServer(serverId, taskType);
                    dismissDialogHandler.sendEmptyMessage(0);
                }
            }).start();
        }

        enableMonitorFileBtn.setChecked(( disable ^ 1 ) != 0);

        if (edit!=null)
        {
            edit.putInt("pause_monitorfolder_auto_upload", disable);
            edit.commit();
        }

        if (disable == 0)
            showUploadActiveMessage();
    }

    /**
     * From API 23 (Android M) on, the row only opens a dialog about the battery optimisation
     * whitelist; its wording and button follow the current background state. Confirming asks the
     * system for the whitelist, cancelling sets the switch back to the real state, and nothing is
     * written to preferences.
     */
    private void foregroundServiceSetting() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            final boolean enableForegroungService = CommonResource.isAutoUploadBackgroundSettingEnable(getActivity());

            String message = enableForegroungService ?
                    String.format(getString(R.string.str_background_upload_add_white_list), getString(R.string.app_name)) :
                    String.format(getString(R.string.str_background_upload_remove_white_list), getString(R.string.app_name));

            String buttonMessage = enableForegroungService ? getString(R.string.str_add_white_list):getString(R.string.str_remove_white_list);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

            builder.setTitle(R.string.str_background_upload);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(buttonMessage, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                            try
                            {
                                CommonResource.requestToBatteryWhiteList(getActivity());
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                            boolean enable = CommonResource.isAutoUploadBackgroundSettingEnable(getActivity());
                            if (foregroundServiceBtn != null)
                                foregroundServiceBtn.setChecked(enable);
                        }
                    })
                    .show();
            return;
        }

        // Below API 23 the stored value is the opposite of the current switch: unchecked gives 1,
        // which is stored and shown as checked.
        int disable = foregroundServiceBtn.isChecked() ? 0:1;

        // Turning the setting on (value 1) asks the user first; turning it off stores at once.
        // Both paths restart the sync service on a worker thread so it runs with the new setting.
        if (disable == 1)
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

            String message = String.format(getString(R.string.str_notify_user_enable_auto_upload), getString(R.string.str_background_upload));

            builder.setTitle(R.string.str_background_upload);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int i)
                        {
                            dialog.cancel();

                            if (edit!=null)
                            {
                                edit.putInt("auto_upload_foreground_service", disable);
                                edit.commit();
                            }

                            foregroundServiceBtn.setChecked(disable == 1);

                            try {

                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Intent stopSyncServiceIntent = new Intent(mActivity, QsyncService.class);
                                        mActivity.stopService(stopSyncServiceIntent);
                                        CommonResource.startQsyncService(getActivity());
                                    }
                                }).start();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();

                            // Cancel reads the state back from CommonResource so the switch shows
                            // what is really set.
                            boolean enable = CommonResource.isAutoUploadBackgroundSettingEnable(getActivity());
                            if (foregroundServiceBtn != null)
                                foregroundServiceBtn.setChecked(enable);

                        }
                    })
                    .show();
        }else
        {
            if (edit!=null)
            {
                edit.putInt("auto_upload_foreground_service", disable);
                edit.commit();
            }

            foregroundServiceBtn.setChecked(disable == 1);

            try {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Intent stopSyncServiceIntent = new Intent(mActivity, QsyncService.class);
                        mActivity.stopService(stopSyncServiceIntent);
                        CommonResource.startQsyncService(getActivity());
                    }
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flips and stores the Wi-Fi-only flag, then shows the rule-change dialog, which reads the
     * flag back from preferences.
     */
    private void changeWifiOnlySetting() {

        int disable = wifiOnlyBtn.isChecked() ? 1:0;
        disable = disable^1;
        if(edit!=null)
        {
            edit.putInt("wifi_only_atuo_upload", disable);
            edit.commit();
        }

        wifiOnlyBtn.setChecked(disable == 1);

        showDialogWifiOnlyRuleChange();
    }

    /**
     * The stored rule is read before the worker starts, so the worker and the dialog use the same
     * value. With Wi-Fi only on and a network up, a non-Wi-Fi link pauses all tasks and a Wi-Fi
     * link restarts tasks that failed for lack of Wi-Fi; with it off, any network restarts them.
     * Service calls are skipped while it is not ready, and the spinner is dismissed either way.
     */
    private void showDialogWifiOnlyRuleChange()
    {

        final int wifiOnlyRule = preferences.getInt("wifi_only_atuo_upload", CommonResource.getWifiOnlyDefaultValue(mActivity));

        progressDialogShow();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                boolean networkIsAvailable = QCL_NetworkCheck.networkIsAvailable(mActivity);
                if(wifiOnlyRule == 1)
                {
                    if(networkIsAvailable)
                    {
                        // connection type 2 is Wi-Fi
                        if(QCL_NetworkCheck.getConnectiveType() != 2)
                        {
                            if(QsyncService.isReady())
                            {
                                QsyncService.pauseAllTasks();
                            }

                        } else
                        {
                            if(QsyncService.isReady())
                            {
                                QsyncService.startAllWifiOnlyFailedTasks();
                            }
                        }
                    }
                } else
                {
                    if(networkIsAvailable)
                    {
                        if(QsyncService.isReady())
                        {
                            QsyncService.startAllWifiOnlyFailedTasks();
                        }
                    }
                }
                dismissDialogHandler.sendEmptyMessage(0);
            }

        }).start();

        // The dialog is built on the calling thread while the worker runs. A second line,
        // separated by CR LF, is added only when the sync service is active.
        String message = mActivity.getString(R.string.str_wifi_only_rule_change_message);

        boolean qsyncActive = 	CommonResource.isQSyncServiceActive(mActivity);

        if (wifiOnlyRule == 1)
        {
            if (qsyncActive)
                message += "\r\n" + mActivity.getString(R.string.str_auto_upload_will_be_active_when_wifi_connect);

        }else
        {
            if (qsyncActive)
                message += "\r\n" + mActivity.getString(R.string.str_auto_upload_is_active_please_note);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Flips and stores the charge-only flag, then shows its rule-change dialog. The default when
     * the key is missing is 1, so charge-only starts on.
     */
    private void chargeOnlySetting() {

        int disable = chargeOnlyBtn.isChecked() ? 1:0;
        disable = disable^1;
        if(edit!=null)
        {
            edit.putInt("battery_charge_atuo_upload", disable);
            edit.commit();
        }

        chargeOnlyBtn.setChecked(disable == 1);


        showDialogChargeOnlyRuleChange();
    }

    /**
     * With the rule on, upload is paused when not charging and tasks that failed for lack of
     * charging are restarted when charging. With the rule off they are restarted. Service calls
     * are skipped when it is not ready.
     */
    private void showDialogChargeOnlyRuleChange()
    {

        final int chargeOnlyRule = preferences.getInt("battery_charge_atuo_upload", 1);

        progressDialogShow();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                if(chargeOnlyRule == 1)
                {
                    if(!CommonResource.isChargingForAutoUpload())
                    {
                        if(QsyncService.isReady())
                        {
                            QsyncService.pauseAllTasks();
                        }

                    } else
                    {
                        if(QsyncService.isReady())
                        {
                            QsyncService.startAllChargeOnlyFailedTasks();
                        }
                    }
                } else
                {
                    if(QsyncService.isReady())
                    {
                        QsyncService.startAllChargeOnlyFailedTasks();
                    }
                }
                dismissDialogHandler.sendEmptyMessage(0);
            }

        }).start();

        String message = mActivity.getString(R.string.str_wifi_only_rule_change_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * After storing the flipped flag, the status display is turned on when the switch is
     * unchecked. The activity must implement IDrawerSetInfo, since it is cast without a check.
     */
    private void hideStatusBarSetting() {

        int disable = hideStatusbarBtn.isChecked() ? 1:0;
        disable = disable^1;

        if(edit!=null)
        {
            edit.putInt("hide_autoupload_statusbar", disable);
            edit.commit();
        }

        hideStatusbarBtn.setChecked(disable == 1);

        if (mActivity!=null)
        {
            ((IDrawerSetInfo)mActivity).enableAutoUploadStatus(!hideStatusbarBtn.isChecked());
        }

    }

    /**
     * Same flip, store and set pattern for the skip-download-folder option.
     */
    private void skipDownloadFilderSetting() {

        int disable = skipDownloadFolderBtn.isChecked() ? 1:0;

        disable = disable^1;

        if(edit!=null)
        {
            edit.putInt("skip_downloadfolder", disable);
            edit.commit();
        }
        skipDownloadFolderBtn.setChecked(disable == 1);
    }

    /**
     * Opens the device folder chooser at the root with a storage permission check. A non-empty
     * result replaces the monitor list: each path becomes an item with that full path and its last
     * name as the album name, and then the server chooser opens. A null or empty result changes
     * nothing.
     */
    private void changeMonitorFolderPath() {
        ChooseSDCardSubFolderDialog.showWithStoragePermission(mActivity, "/", new ChooseSDCardSubFolderDialog.OnChooseFolderDialogListener() {
            @Override
            public void onChooseFolder(List<String> folderPathList) {
                if(folderPathList != null && folderPathList.size() != 0) {
                    mMonitorFolderList.clear();
                    for(int j = 0; j < folderPathList.size(); j++) {
                        QCL_DeviceAlbumItem item = new QCL_DeviceAlbumItem();
                        item.setFullPath(folderPathList.get(j));
                        item.setAlbumName(CommonResource.getFileName(folderPathList.get(j)));
                        mMonitorFolderList.add(item);
                    }

                    gotoChooseMonitorFolderAutoUploadServer();
                }
            }
        });
    }

    /**
     * Builds the source picker on the UI thread, since the setup handler can be called from a
     * worker. userSelectItem is reset to 0 to match the item shown as selected.
     */
    private void showAutoUploadSelectAlbum()
    {
        try{
            if (mActivity == null)
                return;

            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    userSelectItem = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.select_source);
                    builder.setSingleChoiceItems(R.array.autouplod_source_lists, 0, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            userSelectItem=which;

                        }
                    });
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();

                            // The policy is the list index plus one: index 0 gives 1 (all
                            // content), 1 gives 2 (camera roll) and 2 gives 3 (custom).
                            if (isNASType)
                                mServerAutoUploadSelectAlbumpolicy = userSelectItem+1;
                            else
                                mQgenieAutoUploadSelectAlbumpolicy = userSelectItem+1;

                            // items 0 and 1 upload all photos or the camera roll; any other item picks custom albums
                            if(userSelectItem != 0 && userSelectItem != 1)
                            {
                                customAutoUplodByEvent.onClick(null);

                            }else{

                                // For all content or camera roll, the album list is cleared so no
                                // old custom choice goes to the confirm screen.
                                if (isNASType) {
                                    mNASAlbumsList.clear();

                                    gotoChoosePhotoAutoUploadServer();

                                } else {

                                    mQgenieAlbumsList.clear();
                                    gotoChoosePhotoAutoUploadQGenie();
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.cancel,null);
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Multi-item form of the source picker. folderChoiseList maps rows to policies 1, 2 and 3.
     * Whether a row means custom albums is decided by its label text, not by its position.
     */
    private void showSelectAlbum(final int autoUploadType)
    {
        ArrayList<Integer>folderChoiseList = new ArrayList<Integer>();
        ArrayList<HashMap<String,Object>> arrayChoiceList = new ArrayList<>();

        String strAllcontent = getResources().getString(R.string.all_content_in_the_photo_library);
        HashMap<String,Object> item_photoAll = new HashMap<String,Object>();
        item_photoAll.put("item_master_info", strAllcontent);

        arrayChoiceList.add(item_photoAll);
        folderChoiseList.add(1);

        String strCameraRoll = getResources().getString(R.string.only_camera_roll);
        HashMap<String,Object> item_cameraroll = new HashMap<String,Object>();
        item_cameraroll.put("item_master_info", strCameraRoll);
        arrayChoiceList.add(item_cameraroll);
        folderChoiseList.add(2);

        String customFolder = getResources().getString(R.string.custom_folder);
        HashMap<String,Object> item_customfolder = new HashMap<String,Object>();
        item_customfolder.put("item_master_info", customFolder);
        arrayChoiceList.add(item_customfolder);
        folderChoiseList.add(3);

        QBU_DialogManagerV2.showMultiItemDialog(mActivity, getResources().getString(R.string.select_source), arrayChoiceList, false, false, null,
                (v) -> {
                    if(QBU_DialogMgr.getInstance() != null)
                    {
                        QBU_DialogMgr.getInstance().closeDialog();
                    }
                },
                (view) -> {

                    // The position comes from the row's view holder; when there is no holder it
                    // stays 0, which means all content.
                    int position = 0;
                    QBU_UtilViewHolder holder = (QBU_UtilViewHolder)view.getTag();
                    if (holder!=null)
                        position = holder.position;

                    if(autoUploadType == EVENT_QNAP)
                    {
                        mServerAutoUploadSelectAlbumpolicy = folderChoiseList.get(position);
                    } else
                    {
                        mQgenieAutoUploadSelectAlbumpolicy = folderChoiseList.get(position);
                    }

                    if(QBU_DialogMgr.getInstance() != null)
                    {
                        QBU_DialogMgr.getInstance().closeDialog();
                    }

                    if(!arrayChoiceList.get(position).containsValue(strAllcontent) && !arrayChoiceList.get(position).containsValue(strCameraRoll))
                    {
                        customAutoUplodByEvent.onClick(null);

                    } else
                    {

                        if(autoUploadType == EVENT_QNAP)
                        {
                            mNASAlbumsList.clear();
                            gotoChoosePhotoAutoUploadServer();
                        } else
                        {
                            mQgenieAlbumsList.clear();
                            gotoChoosePhotoAutoUploadQGenie();
                        }
                    }
                });
    }

    /**
     * Opens the server chooser for the NAS flow only when at least one server is saved. The server
     * from the setup intent is sent in place of mServer while it is set.
     */
    private void gotoChoosePhotoAutoUploadServer()
    {
        QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

        if (servController!=null)
        {
            ArrayList<QCL_Server> serverList = servController.getServerList();

            if((serverList != null && serverList.size() > 0))
            {
                Intent intent = new Intent();
                intent.putExtra("chooseFrom", "QNAP");
                intent.putExtra("autoLogin", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (serverSetupAutoUoload != null) {
                    intent.putExtra("server", serverSetupAutoUoload);
                } else {
                    intent.putExtra("server", mServer);
                }

                intent.setClass(mActivity, ChoosePhotoAutoUploadServer.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Second-type version of the server chooser launch; it always sends mServer and has the same
     * non-empty server list check.
     */
    private void gotoChoosePhotoAutoUploadQGenie()
    {
        QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

        if (servController!=null)
        {
            ArrayList<QCL_Server> serverList = servController.getServerList();

            if((serverList != null && serverList.size() > 0))
            {
                Intent intent = new Intent();
                intent.putExtra("chooseFrom", "QGenie");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("autoLogin", true);
                intent.putExtra("server", mServer);
                intent.setClass(mActivity, ChoosePhotoAutoUploadServer.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Server chooser launch for monitor folders, with the same server list check; the chosen
     * folders stay in mMonitorFolderList for onResume to use.
     */
    private void gotoChooseMonitorFolderAutoUploadServer()
    {
        QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

        if (servController!=null)
        {
            ArrayList<QCL_Server> serverList = servController.getServerList();

            if((serverList != null && serverList.size() > 0))
            {
                Intent intent = new Intent();
                intent.putExtra("chooseFrom", "MonitorFolder");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("autoLogin", true);
                intent.putExtra("server", mServer);
                intent.setClass(mActivity, ChoosePhotoAutoUploadServer.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Starts setup for type 1 (NAS photo), 2 (second-type photo) or 3 (monitor). With no network
     * it shows a toast and stops. If saved resume data exists, the user is asked whether to apply
     * it; otherwise, or on No, setup starts normally.
     */
    private void checkHasResumeData(int autoUploadType)
    {

        if (!QCL_NetworkCheck.networkIsAvailable(getActivity()))
        {
            Toast.makeText(getActivity(), R.string.noNetwork, Toast.LENGTH_LONG).show();
            return;
        }


        // A new controller for each attempt, so a cancel from an earlier run does not stop this
        // one.
        mCancelController = new QBW_CommandResultController();

        if (CommonResource.checkHasResumeData(getActivity(), autoUploadType)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
            builder.setTitle(R.string.str_welcom_back);
            builder.setMessage(R.string.str_would_you_like_to_apply_the_setting);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                    progressDialogShow();

                    new Thread(new Runnable() {

                        @Override
                        public void run() {



                            // Kept in a local, so a later call that replaces mCancelController
                            // does not change which controller this worker checks.
                            QBW_CommandResultController cancelController = mCancelController;

                            int ret = CommonResource.isResumable(getActivity(), autoUploadType, cancelController);


                            // Dismissed before the cancel check so the spinner closes even when
                            // the user cancelled.
                            progressDialogDismiss();

                            if (cancelController.isCancelled())
                                return;

                            // isResumable result: 1 server setting not found, 2 source not found,
                            // 3 destination check failed, 999 resumable, and any other value
                            // starts normal setup with no message. For 1 to 3, closing the message
                            // in any way also starts normal setup.
                            if (ret == 1 || ret == 2 || ret == 3) {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            String reason = getActivity().getResources().getString(R.string.str_failed_to_check_destination);

                                            if (ret == 1)
                                                reason = getActivity().getResources().getString(R.string.str_server_setting_not_found);
                                            else if (ret == 2)
                                                reason = getActivity().getResources().getString(R.string.str_source_not_found);

                                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
                                            builder.setMessage(reason);
                                            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();

                                                    startSetupNormalCase(autoUploadType);
                                                }
                                            });

                                            AlertDialog dialog = builder.create();

                                            dialog.setCanceledOnTouchOutside(true);

                                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    dialog.dismiss();

                                                    startSetupNormalCase(autoUploadType);
                                                }
                                            });
                                            dialog.show();
                                        } catch (Resources.NotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                            } else if (ret == 999) {
                                // Resume goes through a Handler, so the reapply and the confirm
                                // screen run on the handler's thread and not on this worker.
                                if (autoUploadType == 1 || autoUploadType == 2) {

                                    setupAutoUploadResumeUIHandler.sendEmptyMessage(0);
                                } else {
                                    setupMonitorFolderResumeUIHandler.sendEmptyMessage(0);
                                }
                                return;
                            } else {

                                startSetupNormalCase(autoUploadType);
                            }
                        }
                    }).start();
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                    startSetupNormalCase(autoUploadType);
                }
            });

            AlertDialog dialog = builder.create();

            // Touching outside does not close the question, so the user must answer Yes or No.
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
        } else {
            startSetupNormalCase(autoUploadType);
        }

    }

    /**
     * Types 1 and 2 lead to the source picker and any other value to the folder chooser. Posting
     * to a Handler makes this callable from worker threads.
     */
    private void startSetupNormalCase(int autoUploadType) {
        if (autoUploadType == 1 || autoUploadType == 2)
            setupAutoUploadUIHandler.sendEmptyMessage(0);
        else
            setupMonitorFolderUIHandler.sendEmptyMessage(0);

    }

    /**
     * Stores the process type (0 NAS photo, 1 second-type photo, 2 monitor) for the confirm
     * screen, then opens it. Nothing happens when there is no activity; when preferences are
     * missing the screen opens without storing the type.
     */
    public void gotoSetupComplete(int process_type)
    {
        try
        {
            if (mActivity != null)
            {
                if (preferences!=null) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("auto_upload_process_type", process_type);
                    edit.commit();
                }

                startActivity(new Intent(mActivity, AutoUploadConfirmActivity.class));
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Only the three known conflict keys have a rename answer; null, empty or unknown keys give
     * false.
     */
    private boolean isSupportRename(String ruleType)
    {

        if( ruleType == null || ruleType.isEmpty())
        {
            return false;
        }

        QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

        // The photo auto upload rules (NAS and the other server type) and the monitor folder rule
        // consult rename support.
        if(ruleType.equalsIgnoreCase("upload_conflict_rule_nas") || ruleType.equalsIgnoreCase("upload_conflict_rule_qgenie"))
        {
            return supportAutoUploadRename;

        }else if(ruleType.equalsIgnoreCase("monitorfolder_autoupload_upload_rule"))
        {
            return supportMonitorRename;

        }

        return false;
    }

    /**
     * Stored rules are 1-based, so a stored 3 preselects index 2, and a missing key gives -1,
     * which preselects no item. OK saves only when the choice differs from the start value; the
     * list is the rename-capable one when the server supports rename.
     */
    private void processSelectConflict(final String conflictype, final int viewID)
    {

        int selectItem = preferences.getInt(conflictype, 0) - 1;


        boolean supportRename = isSupportRename(conflictype);

        final int prevItem = selectItem;

        int localArrayID = supportRename ? R.array.fileconfict_rename_lists : R.array.fileconfict_lists;

        userSelectItem = selectItem;

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);

        builder.setTitle(R.string.upload_confilc);

        builder.setSingleChoiceItems(localArrayID, selectItem, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                userSelectItem = which;
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (prevItem != userSelectItem) {

                    TextView textView = (TextView) mRootView.findViewById(viewID);

                    setFileConflictByString(textView, userSelectItem, conflictype, supportRename);


                }
            }
        });

        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.show();
    }

    /**
     * Saves and shows a rule only when the index is inside the chosen array; for example -1 or an
     * index past the end writes nothing and leaves the text as it was. The value stored is
     * index+1, so index 0 is saved as 1.
     */
    private void setFileConflictByString(TextView textView, int arrayItem, String conflictype, boolean supportRename)
    {
        String[] fileconfictlists = getResources().getStringArray(R.array.fileconfict_lists);

        if (supportRename)
            fileconfictlists = getResources().getStringArray(R.array.fileconfict_rename_lists);

        if (arrayItem >= 0 && arrayItem < fileconfictlists.length) {

            if (edit!=null) {

                edit.putInt(conflictype, arrayItem+1);
                edit.commit();
            }

            if (textView!= null)
                textView.setText(fileconfictlists[arrayItem]);
        }
    }

    /**
     * Shows and stores the subfolder choice only for an index inside subfolder_lists. The key
     * follows isNASType.
     */
    private void setSubfolderSettingByString(TextView subfolderText, int subfolderIndex)
    {

        String[] subfolderlists = getResources().getStringArray(R.array.subfolder_lists);

        if (subfolderIndex >= 0 && subfolderIndex < subfolderlists.length) {

            if (edit!=null) {

                if (isNASType)
                    edit.putInt("nas_autoupload_to_single_folder", subfolderIndex);
                else
                    edit.putInt("qgenie_autoupload_to_single_folder", subfolderIndex);

                edit.commit();
            }

            if (subfolderText != null)
                subfolderText.setText(getString(R.string.str_subfolder) + ": " + subfolderlists[subfolderIndex]);
        }
    }

    /**
     * Policy 2 gives camera roll and 3 gives custom; 1 and any unknown value give all content.
     */
    private String getSelectAlbumString(int policy)
    {
        String str = getResources().getString(R.string.all_content_in_the_photo_library);

        switch (policy) {
            case 3:
                str = getResources().getString(R.string.custom_folder);
                break;
            case 1:
                break;
            case 2:
                str = getResources().getString(R.string.only_camera_roll);
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * Scans the device albums for the given flow, then builds a sorted display list in which each
     * entry keeps its index in the unsorted list. It shows a non-cancelable multi-select dialog
     * whose confirm copies the choices back into the flow's album list and opens the server
     * chooser. Errors are logged and no dialog shows.
     */
    private void showAutoUploadCustomAlbumDlg(final int autoUploadType)
    {
        try
        {

            getAlbumListFromDevice(autoUploadType);

            mAlbumsListSort = new ArrayList<AlbumDisplayInfo>();

            // albumSize is fixed here and bounds every later loop over the sorted list.
            final int albumSize = autoUploadType == EVENT_QNAP ? mNASAlbumsList.size() :  mQgenieAlbumsList.size();

            for(int i=0; i<albumSize; i++)
            {
                QCL_DeviceAlbumItem albumItem = autoUploadType == EVENT_QNAP ? mNASAlbumsList.get(i) : mQgenieAlbumsList.get(i);

                if(albumItem != null)
                {

                    String albumThumbnailPath = CommonResource.getDeviceAlbumPath(albumItem.getThumbnailPath());

                    AlbumDisplayInfo disInfo = new AlbumDisplayInfo(albumItem.getBucketId(), albumItem.getAlbumName(),
                            albumThumbnailPath, i, albumItem.getThumbnailPath());

                    mAlbumsListSort.add(disInfo);
                }
            }

            // Camera sorts first, Screenshots second, and the rest by compareString. For example
            // b, Screenshots, Camera sort to Camera, Screenshots, b.
            Collections.sort(mAlbumsListSort, new Comparator<Object>(){

                @Override
                public int compare(Object arg0, Object arg1)
                {
                    AlbumDisplayInfo albumDisplayInfo1 = (AlbumDisplayInfo)arg0;
                    AlbumDisplayInfo albumDisplayInfo2 = (AlbumDisplayInfo)arg1;
                    String s1 = albumDisplayInfo1.getAlbumName();
                    String s2 =albumDisplayInfo2.getAlbumName();

                    if (s1.equals("Camera") != s2.equals("Camera"))
                    {
                        if (s1.equals("Camera"))
                            return -1;
                        else
                            return 1;
                    }

                    if (s1.equals("Screenshots") != s2.equals("Screenshots"))
                    {
                        if (s1.equals("Screenshots"))
                            return -1;
                        else
                            return 1;
                    }

                    int result = QCL_HelperUtil.compareString(s1,s2);

                    return result;
                }
            });

            // Each dialog opens with nothing selected and the select-all flag off.
            mIsSelectAllAlbum = false;
            mCheckAlbumSelectCount = 0;

            // Each adapter row map holds the album path under item_slave_info; the adapter also
            // receives mAlbumsListSort, whose selection flags the handlers below read.
            ArrayList<HashMap<String, String>> items = new ArrayList<>();

            for( int i= 0; i<mAlbumsListSort.size(); i++ )
            {
                String albumName = mAlbumsListSort.get(i).getAlbumName();
                HashMap<String,String> item = new HashMap<String,String>();
                item.put("item_master_info", albumName);

                String albumPath = mAlbumsListSort.get(i).getAlbumPath();
                HashMap<String,String> item2 = new HashMap<String,String>();
                item2.put("item_slave_info", albumPath);

                items.add(item2);
            }

            View dialogView = View.inflate(mActivity, R.layout.widget_multi_item_listview, null);
            TextView textViewMultiItemDialogTitle = (TextView)dialogView.findViewById(R.id.textView_MultiItemDialogTitle);
            RelativeLayout relativeLayoutMultiItemDialogTitle = (RelativeLayout)dialogView.findViewById(R.id.relativeLayout_MultiItemDialogTitle);
            relativeLayoutMultiItemDialogTitle.setVisibility(View.VISIBLE);
            textViewMultiItemDialogTitle.setText(R.string.custom_folder);

            ListView listViewItems = (ListView)dialogView.findViewById(R.id.listView_Items);
            CheckBox checkBoxSelectAll = (CheckBox)dialogView.findViewById(R.id.checkBox_SelectAll);
            checkBoxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                {
                    try
                    {
                        // A change made by code (isFromUser false) does no bulk select or clear.
                        // The flag flip below still runs, so mIsSelectAllAlbum keeps following the
                        // checkbox.
                        if(isFromUser)
                        {
                            if(mIsSelectAllAlbum)
                            {
                                for(int j = 0; j < albumSize; j++) {

                                    mAlbumsListSort.get(j).setSelect(false);

                                    listViewItems.setItemChecked(j, false);
                                }
                                if(mCheckAlbumPosButton != null)
                                    mCheckAlbumPosButton.setEnabled(false);

                            } else
                            {
                                for(int j = 0; j < albumSize; j++) {

                                    mAlbumsListSort.get(j).setSelect(true);

                                    listViewItems.setItemChecked(j, true);
                                }
                                // With no albums the confirm button stays disabled even after
                                // select all.
                                if(mCheckAlbumPosButton != null && albumSize > 0)
                                    mCheckAlbumPosButton.setEnabled(true);
                            }
                        }
                        isFromUser = true;

                        listViewItems.invalidateViews();
                        mIsSelectAllAlbum = !mIsSelectAllAlbum;

                    }catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });

            mCheckAlbumPosButton = (Button)dialogView.findViewById(R.id.button_confirm);
            // Confirm does nothing until an album is selected. Otherwise it copies each sorted
            // entry's selection to the item at its original index in the flow's list, on a
            // separate thread, then closes the dialog and opens the matching server chooser.
            mCheckAlbumPosButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    boolean hasSelectAlbum = false;

                    for(int j = 0; j < albumSize; j++)
                    {
                        if(mAlbumsListSort.get(j).isSelect())
                        {
                            hasSelectAlbum = true;
                            break;
                        }
                    }

                    if(!hasSelectAlbum)
                        return;

                    new Thread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            try
                            {

                                if(autoUploadType == EVENT_QNAP)
                                {
                                    for(int j = 0; j < albumSize; j++)
                                    {
                                        AlbumDisplayInfo displayInfo = mAlbumsListSort.get(j);
                                        if(mNASAlbumsList != null && mNASAlbumsList.size() > 0 && displayInfo.getAlbumOrgIdx() < mNASAlbumsList.size())
                                        {
                                            mNASAlbumsList.get(displayInfo.getAlbumOrgIdx()).setSelect(displayInfo.isSelect());
                                        }
                                    }
                                } else
                                {
                                    for(int j = 0; j < albumSize; j++)
                                    {
                                        AlbumDisplayInfo displayInfo = mAlbumsListSort.get(j);
                                        if(mQgenieAlbumsList != null && mQgenieAlbumsList.size() > 0 && displayInfo.getAlbumOrgIdx() < mQgenieAlbumsList.size())
                                        {
                                            mQgenieAlbumsList.get(displayInfo.getAlbumOrgIdx()).setSelect(displayInfo.isSelect());
                                        }
                                    }
                                }
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    autoUploadCustomAlertDialog.dismiss();

                    if(autoUploadType == EVENT_QNAP)
                    {
                        gotoChoosePhotoAutoUploadServer();
                    } else
                    {
                        gotoChoosePhotoAutoUploadQGenie();
                    }
                }
            });
            // Starts disabled because no album is selected yet.
            mCheckAlbumPosButton.setEnabled(false);
            Button btnNeg = (Button)dialogView.findViewById(R.id.button_Cancel);
            btnNeg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    autoUploadCustomAlertDialog.dismiss();
                }
            });

            String[] from = new String[] {"item_master_info", "item_slave_info" };

            int[] to = new int[] { R.id.textView_MasterDescriptor, R.id.textView_SlaveDescriptor };
            SelectAlbumTwoLineAdapter adapter = new SelectAlbumTwoLineAdapter(mActivity,
                    items,
                    mAlbumsListSort,
                    R.layout.album_base_list_item,
                    from,
                    to);

            // Reads the selection flags after a row click: the confirm button is enabled only when
            // any album is selected. The select-all box is changed only when it disagrees with the
            // all-selected state, and isFromUser is cleared first so the box's listener does not
            // bulk select or clear.
            adapter.setClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        int position = 0;
                        QBU_UtilViewHolder holder = (QBU_UtilViewHolder)view.getTag();
                        if (holder!=null)
                            position = holder.position;

                        if(position < mAlbumsListSort.size())
                        {
                            if(mCheckAlbumPosButton != null)
                            {
                                boolean unSelect = true;

                                for(int j = 0; j < albumSize; j++)
                                {
                                    if(mAlbumsListSort.get(j).isSelect()) {
                                        unSelect = false;
                                        break;
                                    }
                                }

                                mCheckAlbumPosButton.setEnabled(!unSelect);
                            }

                            if(checkBoxSelectAll != null)
                            {
                                boolean allSelect = true;

                                for(int j = 0; j < albumSize; j++)
                                {
                                    if(!mAlbumsListSort.get(j).isSelect()) {
                                        allSelect = false;
                                        break;
                                    }
                                }

                                if((checkBoxSelectAll.isChecked() && !allSelect) ||
                                        (!checkBoxSelectAll.isChecked() && allSelect)) {
                                    isFromUser = false;
                                    checkBoxSelectAll.setChecked(allSelect);
                                }
                            }
                        }
                    }catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });

            listViewItems.setAdapter(adapter);
            listViewItems.setDivider(null);
            listViewItems.setItemsCanFocus(true);
            listViewItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listViewItems.setFocusable(true);
            listViewItems.requestFocus();

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);

            // Not cancelable, so only Cancel or Confirm close it, and both use the reference
            // stored below.
            builder.setCancelable(false);
            autoUploadCustomAlertDialog = builder.setView(dialogView).create();
            autoUploadCustomAlertDialog.show();

        }catch(Exception e)
        {
            DebugLog.log(e);
        }

    }

    /**
     * Static so the dialog's inner listeners can dismiss it; it is shared by all instances of this
     * class and replaced each time the dialog opens.
     */
    private static AlertDialog autoUploadCustomAlertDialog = null;

    /**
     * Clears the target list, then adds one entry per distinct media bucket from the image query
     * and from the second query. Entries already present from the first query are not added again.
     */
    private void getAlbumListFromDevice(int autoUploadType)
    {
        if(autoUploadType == EVENT_QNAP)
        {
            mNASAlbumsList.clear();
        }else
        {
            mQgenieAlbumsList.clear();
        }

        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projectionPhotos = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA};

        Cursor cursorPhotos = mActivity.getContentResolver().query(allImagesuri, projectionPhotos, null,
                null, null);

        detectAlbumInDevice(cursorPhotos, autoUploadType);

        Uri allVideosuri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projectionVideo= { MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATA };


        Cursor cursorVideos = mActivity.getContentResolver().query(allVideosuri,
                projectionPhotos, null, null, null);

        detectAlbumInDevice(cursorVideos, autoUploadType);
    }

    /**
     * True when the bucket ID is already in the flow's list, found by a linear scan. A thrown
     * exception is printed and the result is false.
     */
    private boolean hasConflictAlbum(int serverType, String bucketID)
    {
        boolean isConflict = false;
        try
        {
            if(serverType == EVENT_QNAP)
            {
                for(int j = 0; j < mNASAlbumsList.size(); j++) {

                    if (bucketID.equals( mNASAlbumsList.get(j).getBucketId()))
                    {
                        isConflict = true;
                        break;
                    }
                }
            }else
            {
                for(int j = 0; j < mQgenieAlbumsList.size(); j++) {

                    if (bucketID.equals( mQgenieAlbumsList.get(j).getBucketId()))
                    {
                        isConflict = true;
                        break;
                    }
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        return isConflict;
    }
    /**
     * Adds an item for each row whose bucket is not yet listed, so the first row of a bucket sets
     * its album ID and thumbnail path. An empty display name becomes "/". The cursor is closed
     * after the loop; a null cursor is skipped.
     */
    private void detectAlbumInDevice(Cursor cursop, int autoUploadType)
    {

        if(cursop != null)
        {
            while(cursop.moveToNext())
            {
                QCL_DeviceAlbumItem folderItem = new QCL_DeviceAlbumItem();
                int albumBucketIdIdx = cursop.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                String bucketId = cursop.getString(albumBucketIdIdx);
                folderItem.setBucketId(bucketId);
                int albumNameIdx = cursop.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                if(!TextUtils.isEmpty(cursop.getString(albumNameIdx)))
                {
                    folderItem.setAlbumName(cursop.getString(albumNameIdx));
                }else
                {
                    folderItem.setAlbumName("/");
                }

                int albumIDIdx = cursop.getColumnIndex(MediaStore.Images.Media._ID);
                long albumID = cursop.getLong(albumIDIdx);
                folderItem.setAlbumId(String.valueOf(albumID));
                int albumTimeIdx = cursop.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                String takenTime = cursop.getString(albumTimeIdx);
                int thumnailIdx = cursop.getColumnIndex(MediaStore.Images.Media.DATA);
                String url = cursop.getString(thumnailIdx);
                folderItem.setThumbnailPath(url);

                if(autoUploadType == EVENT_QNAP)
                {
                    if(!hasConflictAlbum(autoUploadType,bucketId))
                    {
                        mNASAlbumsList.add(folderItem);
                    }
                }else
                {
                    if(!hasConflictAlbum(autoUploadType,bucketId))
                    {
                        mQgenieAlbumsList.add(folderItem);
                    }
                }
            }

            cursop.close();
        }
    }

    /**
     * The message follows the stored Wi-Fi-only flag: 1 says upload starts on Wi-Fi, any other
     * value says upload is active now. Errors are printed and no dialog shows.
     */
    private void showUploadActiveMessage()
    {
        try
        {

            int wifiOnly = preferences.getInt("wifi_only_atuo_upload", CommonResource.getWifiOnlyDefaultValue(mActivity));

            String message =  (wifiOnly == 1) ? 	mActivity.getString(R.string.str_auto_upload_will_be_active_when_wifi_connect) :mActivity.getString(R.string.str_auto_upload_is_active_please_note);


            final AlertDialog.Builder litDialog = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);

            litDialog.setTitle(mActivity.getString(R.string.str_auto_upload_enable_title)).setMessage(message).setCancelable(true).setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            litDialog.create().show();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.str_backup);
    }

    @Override
    public String getActionBarSubtitleString()
    {
        return null;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.hd_audoupload_setting;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }
    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    /**
     * Handles pending status codes in order: a path-change code starts a background rewrite; a
     * confirm code opens the confirm screen, and the monitor confirm returns before the redraw; a
     * pending setup intent runs the server checks. It then recomputes rename support and redraws
     * the switches and sections.
     */
    @Override
    public void onResume() {
        super.onResume();


        try
        {
            if (mShowUploadAllPhotoConfirmStatus == CHANGE_UPLOADPATH_DIRECT_AUTOUOLOAD || mShowUploadAllPhotoConfirmStatus == CHANGE_UPLOADPATH_DIRECT_MONITOR)
            {
                final boolean isAutoUpload = mShowUploadAllPhotoConfirmStatus == CHANGE_UPLOADPATH_DIRECT_AUTOUOLOAD;
                // Reset before the worker starts so a second onResume does not run the rewrite
                // again.
                mShowUploadAllPhotoConfirmStatus = UPLOAD_ALLFILE_CONFIRM_NONE;
                progressDialogShow();
                new Thread(new Runnable(){

                    @Override
                    public void run() {
                        // serverType is 0 for NAS photo, 1 for the second type and 2 for monitor
                        // folders. The unfinished tasks of the destination server get the new real
                        // and display paths. The service is stopped, and the posted handler starts
                        // it again after the redraw. With no destination server nothing is
                        // rewritten and the spinner stays up.
                        String uploadPath="";
                        String taskType="auto_upload";
                        int serverType = 0;
                        QCL_Server autoUploadToServer = null;
                        String displayUploadPath = "";
                        QBW_ServerController servController = ServerRuntimeDataManager.getServerController();
                        if (isAutoUpload)
                        {
                            if (isNASType) {

                                autoUploadToServer = servController.getQsyncServer();
                            } else {
                                serverType = 1;
                                autoUploadToServer = servController.getQGenieAutoUploadServer();
                            }

                            if (autoUploadToServer!=null)
                            {
                                uploadPath = CommonResource.getPhotoAutoUploadPath(getActivity(), autoUploadToServer);
                                displayUploadPath = CommonResource.getDisplayPhotoAutoUploadPath(getActivity(), autoUploadToServer);
                            }

                        }else
                        {
                            taskType="monitor_folder";
                            serverType = 2;
                            autoUploadToServer =  servController.getMonitorFolderAutoUploadServer();
                            if (autoUploadToServer!=null)
                            {
                                uploadPath = CommonResource.getMonitorFolderUploadPath(getActivity(), autoUploadToServer);
                                displayUploadPath = CommonResource.getDisplayMonitorFolderUploadPath(getActivity(), autoUploadToServer);

                            }
                        }

                        if (autoUploadToServer!=null)
                        {
                            QsyncService.setAllIncompletedTaskUploadPathByServer(autoUploadToServer.getUniqueID(), taskType, uploadPath, displayUploadPath, serverType);

                            Intent stopSyncServiceIntent = new Intent(mActivity, QsyncService.class);
                            mActivity.stopService(stopSyncServiceIntent);
                            updateAutoUIHandler.sendEmptyMessage(0);
                        }

                    }}).start();
            }
            
            if (!doSetupAutoUpload)
            {

                if (mShowUploadAllPhotoConfirmStatus == UPLOAD_ALLFILE_CONFIRM_SHOW) {

                    // Passes the chosen album list and the source policy of the current type to
                    // the confirm screen, which opens with process type 1 for the second type or 0
                    // for NAS.
                    SharedPreferences.Editor edit = preferences.edit();
                    if (!isNASType) {
                        CommonResource.setSelectUploadAlbumList(mQgenieAlbumsList);
                        edit.putInt("auto_upload_select_source_temp", mQgenieAutoUploadSelectAlbumpolicy).commit();
                        gotoSetupComplete(1);
                    } else {
                        CommonResource.setSelectUploadAlbumList(mNASAlbumsList);
                        edit.putInt("auto_upload_select_source_temp", mServerAutoUploadSelectAlbumpolicy).commit();
                        gotoSetupComplete(0);
                    }

                    mShowUploadAllPhotoConfirmStatus = UPLOAD_ALLFILE_CONFIRM_NONE;

                }else if (mShowUploadAllPhotoConfirmStatus == MONITOR_UPLOAD_ALLFILE_CONFIRM_SHOW){

                    {
                        // Monitor setup passes the chosen folders as the album list; the method
                        // returns so the layout is not redrawn under the new screen.
                        CommonResource.setSelectUploadAlbumList(mMonitorFolderList);
                        gotoSetupComplete(2);
                        mShowUploadAllPhotoConfirmStatus = UPLOAD_ALLFILE_CONFIRM_NONE;
                        return;
                    }
                }
            }else{
                doSetupAutoUpload = false;
                checkAlreadySetupAutoUpload();
            }
            checkOverwriteSettingValue();

            updateOtherSetting();
            updatePhotoAutoUploadLayout();

        }catch(Exception ex){

            ex.printStackTrace();
        }

    }

    /**
     * Runs only when a server came with the setup intent. If a NAS photo destination is already
     * set, the user is asked to remove it: confirming resets it and goes on to the saved-server
     * check, cancelling drops the intent server.
     */
    private void checkAlreadySetupAutoUpload()
    {
        try
        {
            if (serverSetupAutoUoload!=null)
            {

                QBW_ServerController servController = ServerRuntimeDataManager.getServerController();

                QCL_Server qsyncServer = servController != null ? servController.getQsyncServer() : null;

                if (qsyncServer != null) {

                    QBU_DialogManagerV2.showMessageDialog(mActivity, getString(R.string.remove), getString(R.string.qfile_has_been_set_for_automatic_uploading), false, "", null, R.string.confirm, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            resetQNAPAutoUploadSetting();
                            checkAlreadyHasThisNas();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            serverSetupAutoUoload = null;
                        }
                    });
                } else {
                    checkAlreadyHasThisNas();
                }
            }
        }catch(Exception ex){ex.printStackTrace();}
    }

    /**
     * Runs on a worker thread with its own controller. A saved server matches the intent server
     * when the host matches ignoring case, and the username and SSL match exactly. Both must use
     * auto port, or both must use manual ports with the same internal and external values. A match
     * copies its unique ID and starts photo setup; with no match the user is asked to save the
     * server first.
     */
    private void checkAlreadyHasThisNas()
    {
        new Thread(new Runnable(){

            @Override
            public void run() {

                try
                {

                    if(serverSetupAutoUoload != null)
                    {
                        QBW_ServerController servController = new QBW_ServerController(mActivity.getApplicationContext());

                        ArrayList<QCL_Server> serverList = servController.getServerList();

                        boolean isAlreadyExist = false;

                        for(QCL_Server server : serverList)
                        {
                            if(server.getHost().compareToIgnoreCase(serverSetupAutoUoload.getHost()) == 0
                                    && server.getUsername().compareTo(serverSetupAutoUoload.getUsername()) == 0
                                    && server.getSSL().compareTo( serverSetupAutoUoload.getSSL()) == 0 )
                            {

                                if (server.isUseAutoPort() && serverSetupAutoUoload.isUseAutoPort())
                                {
                                    isAlreadyExist = true;
                                    serverSetupAutoUoload.setUniqueID(server.getUniqueID());
                                    break;
                                }else if (!server.isUseAutoPort() && !serverSetupAutoUoload.isUseAutoPort()) {
                                    if (server.getUserInputInternalPort().equals(serverSetupAutoUoload.getUserInputInternalPort())
                                            && server.getUserInputExternalPort().equals(serverSetupAutoUoload.getUserInputExternalPort()))
                                    {
                                        isAlreadyExist = true;
                                        serverSetupAutoUoload.setUniqueID(server.getUniqueID());
                                        break;
                                    }
                                }
                            }
                        }

                        if(isAlreadyExist)
                        {
                            setupPhotoAutoUploadEvent.onClick(null);
                        }
                        else
                        {
                            QBU_DialogManagerV2.showMessageDialog(mActivity, getString(R.string.save_to_nas_list), getString(R.string.do_you_want_to_save_this_connection), false, "", null, R.string.confirm, R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    QBW_ServerController servController = new QBW_ServerController(mActivity.getApplicationContext());
                                    // Saving adds the server and related data, then takes the
                                    // newest unique ID from the shared controller when it is not
                                    // empty. It also sets second_launch to 1 before photo setup
                                    // starts.
                                    serverSetupAutoUoload.updateModifiedTime();
                                    CommonResource.addServerAndRelateInfo(mActivity, serverSetupAutoUoload);
                                    String uniqueID = ServerRuntimeDataManager.getServerController().getLatestServerUniqueID();

                                    if(uniqueID != null && !uniqueID.equals(""))
                                    {
                                        serverSetupAutoUoload.setUniqueID(uniqueID);
                                    }
                                    preferences.edit().putInt("second_launch", 1).commit();
                                    setupPhotoAutoUploadEvent.onClick(null);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    serverSetupAutoUoload = null;
                                }
                            });
                        }
                    }
                }catch(Exception ex)
                {
                    ex.printStackTrace();
                }

            }}).start();
    }


    /**
     * Keeps the Intent argument for init; a missing argument bundle leaves it null, and errors are
     * logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
            Bundle b = getArguments();

            mIntent = null;

            if(b != null)
            {
                mIntent = b.getParcelable("Intent");
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
        }
    }

    /**
     * Sets the shared server controller, opens the preferences and editor, and loads the three
     * saved album lists. It then binds the views, sets the starting switch states, attaches the
     * row listener and reads a setup server from the launch intent. It returns true even when
     * parts fail.
     */
    @Override
    protected boolean init(ViewGroup root) {

        mRootView = root;
        mActivity = getActivity();

        if (mActivity!=null)
        {
            // A new controller is placed in ServerRuntimeDataManager, so every later
            // getServerController call in this class sees the saved server data as it was here.
            ServerRuntimeDataManager.setServerController(new QBW_ServerController(mActivity.getApplicationContext()));

            preferences = mActivity.getSharedPreferences( "qumagie_preferences", Context.MODE_PRIVATE);

            if (preferences!=null)
            {
                edit = preferences.edit();
            }
        }

        mNASAlbumsList = ServerAutoUploadAlbumSelectHelper.getAlbumList(11);
        mQgenieAlbumsList = ServerAutoUploadAlbumSelectHelper.getAlbumList(12);

        // The monitor list is loaded from the database under ID 51 before it is read, so the shown
        // folders match the stored setting.
        AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(mActivity, 51);
        mMonitorFolderList = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);

        if(mRootView != null)
        {
            isNASType = preferences.getInt("auto_upload_server_type", 0) == 0;

            mllAutoUploadSetupNow = (LinearLayout) mRootView.findViewById(R.id.setupnowFrameLayout);
            mllAutoUploadEnableSwitch = (LinearLayout) mRootView.findViewById(R.id.enable_auto_upload);
            mllAutoUploadPhotosInfoAll = (LinearLayout) mRootView.findViewById(R.id.auto_upload_photos_info_container);
            mllAutoUploadRemoveSetting = (LinearLayout) mRootView.findViewById(R.id.remove_auto_upload);
            mllAutoUploadOtherSetting = (LinearLayout) mRootView.findViewById(R.id.auto_upload_other_setting);
            photoautouploadserverTextView=(TextView) mRootView.findViewById(R.id.photoautouploadserverTextView);
            photoautouploadfolderTextView=(TextView) mRootView.findViewById(R.id.photoautouploadfolderTextView);
            photoautouploadruleTextView = (TextView) mRootView.findViewById(R.id.upload_rule_text);
            photoautouploadselectalbumTextView=(TextView) mRootView.findViewById(R.id.photoautouploadselectalbumTextView);

            mllMonitorFileAllSetting = (LinearLayout) mRootView.findViewById(R.id.auto_upload_from_monitor_folder);
            mllMonitorFileSetupNow = (LinearLayout) mRootView.findViewById(R.id.setupnowFrameLayout_monitorfolder);
            mllMonitorFilesInfoAll = (LinearLayout) mRootView.findViewById(R.id.monitor_file_info_container);
            autouploadfolderTextViewMonitorFolder = (TextView) mRootView.findViewById(R.id.autouploadfolderTextView_monitorfolder);
            autouploadserverTextViewMonitorFolder = (TextView) mRootView.findViewById(R.id.autouploadserverTextView_monitorfolder);
            autouploadrulesTextViewMonitorFolder = (TextView) mRootView.findViewById(R.id.monitor_upload_rule_text);
            autouploadselectalbumTextViewMonitorFolderTitle = (TextView) mRootView.findViewById(R.id.autouploadselectalbumTextView_monitorfolder_title);
            autouploadselectalbumTextViewMonitorFolder = (TextView) mRootView.findViewById(R.id.autouploadselectalbumTextView_monitorfolder);

            int enableAutoUpload = isNASType ? preferences.getInt("pause_photo_auto_upload", 0) :
                                                preferences.getInt("pause_qgenie_photo_auto_upload", 0);
            enableAutoUploadBtn = (SwitchCompat)mRootView.findViewById(R.id.enable_auto_upload_Btn);
            enableAutoUploadBtn.setChecked(( enableAutoUpload == 0));

            useOrinameAutoUploadBtn = (SwitchCompat)mRootView.findViewById(R.id.use_oriname_auto_upload_Btn);

            enableMonitorFileBtn = (SwitchCompat)mRootView.findViewById(R.id.enable_monitor_file_Btn);

            int enableMonitorFile = preferences.getInt("pause_monitorfolder_auto_upload", 0);

            enableMonitorFileBtn.setChecked(( enableMonitorFile == 0));

            skipDownloadFolderBtn = (SwitchCompat)mRootView.findViewById(R.id.skip_download_folder_Btn);

            if (mRootView.findViewById(R.id.skip_download_folder)!=null)
            {

                TextView skipDownloadFileTextView = (TextView) mRootView.findViewById(R.id.skip_download_folder);

                skipDownloadFileTextView.setText(String.format(getString(R.string.str_skip_download_folder), getString(R.string.app_name)));
            }


            chargeOnlyBtn = (SwitchCompat)mRootView.findViewById(R.id.auto_upload_charge_only_Btn);

            wifiOnlyBtn = (SwitchCompat)mRootView.findViewById(R.id.wifi_only_Btn);

            hideStatusbarBtn = (SwitchCompat)mRootView.findViewById(R.id.hide_status_Btn);

            foregroundServiceBtn = (SwitchCompat)mRootView.findViewById(R.id.foreground_service_Btn);

            int wifiOnly = preferences.getInt("wifi_only_atuo_upload", CommonResource.getWifiOnlyDefaultValue(mActivity));

            if(wifiOnlyBtn != null)
                wifiOnlyBtn.setChecked(wifiOnly==1);

            int hideStatusbar=preferences.getInt("hide_autoupload_statusbar", 0);

            if(hideStatusbarBtn != null)
                hideStatusbarBtn.setChecked(hideStatusbar==1);

            int skipDownLoadFolder=preferences.getInt("skip_downloadfolder", 0);

            if(skipDownloadFolderBtn != null)
                skipDownloadFolderBtn.setChecked(skipDownLoadFolder==1);

            int batteryCharge = preferences.getInt("battery_charge_atuo_upload", 1);

            if(chargeOnlyBtn != null)
                chargeOnlyBtn.setChecked(batteryCharge==1);

            boolean enableForegroungService = CommonResource.isAutoUploadBackgroundSettingEnable(getActivity());

            if(foregroundServiceBtn != null)
                foregroundServiceBtn.setChecked(enableForegroungService);



            // The clickable rows that init wires to listItemClickEvent. Rows missing from the
            // current layout are skipped by the null check.
            int [] setViewOnClickEventList={R.id.setupnowFrameLayout, R.id.setupnowFrameLayout_monitorfolder, R.id.remove_auto_upload_text,
                    R.id.remove_monitor_file, R.id.auto_upload_confilc_rule, R.id.monitor_confilc_rule, R.id.enable_monitor_file,
                    R.id.hide_status_bar, R.id.wifi_only_auto_upload, R.id.skip_download_folder_file, R.id.enable_auto_upload,
                    R.id.use_oriname_auto_upload, R.id.foreground_service_setting, R.id.auto_upload_charge_only_area};

            for (int i=0 ; i<setViewOnClickEventList.length ; i++)
            {
                View view = mRootView.findViewById(setViewOnClickEventList[i]);

                if (view!=null)
                {
                    view.setOnClickListener(listItemClickEvent);
                }
            }
        }

        try
        {
            Intent intent = mIntent;
            String action = intent.getAction();
            doSetupAutoUpload = false;

            serverSetupAutoUoload = null;
            // Only this action builds a setup server from the extras. The SSL flag defaults to "0"
            // and auto port to true when those extras are missing.
            if(action != null && (action.compareTo("com.zendavel.common.intent.action.SETUP_AUTOUPLOAD") == 0))
            {
                Bundle bd = intent.getExtras();

                if(bd != null)
                {

                    String name = bd.getString("server_name");
                    String host = bd.getString("server_host");
                    String port = bd.getString("server_port");
                    String userName = bd.getString("username");
                    String password = bd.getString("password");
                    String ssL = bd.getString("use_ssl", "0");
                    String remeberPassowrd = bd.getString("remember_password");
                    boolean autoPort = bd.getBoolean("use_auto_port", true);
                    int internalPort = bd.getInt("lan_port");
                    int internalHttpsPort = bd.getInt("lan_ssl_port");
                    int externalPort = bd.getInt("internet_port");
                    int externalHttpsPort = bd.getInt("internet_ssl_port");
                    String userInputInternalPort = bd.getString("user_input_lan_port");
                    String userInputExternalPort = bd.getString("user_input_internet_port");
                    HashMap localIP = (HashMap) bd.getSerializable("lan_ip_list");
                    String myclound = bd.getString("myqnapcloud");
                    String ddns = bd.getString("ddns");
                    String externalIP = bd.getString("external_ip");
                    String mac0 = bd.getString("mac0");

                    serverSetupAutoUoload = new QCL_Server();
                    serverSetupAutoUoload.setName(name);
                    serverSetupAutoUoload.setHost(host);
                    serverSetupAutoUoload.setPort(port);
                    serverSetupAutoUoload.setUsername(userName);
                    serverSetupAutoUoload.setPassword(password);
                    serverSetupAutoUoload.setRememberPassword(remeberPassowrd);
                    serverSetupAutoUoload.setInternalHttpPort(internalPort);
                    serverSetupAutoUoload.setInternalHttpsPort(internalHttpsPort);
                    serverSetupAutoUoload.setExternalHttpPort(externalPort);
                    serverSetupAutoUoload.setExternalHttpsPort(externalHttpsPort);
                    serverSetupAutoUoload.setSSL(ssL);
                    serverSetupAutoUoload.setMAC0(mac0);
                    serverSetupAutoUoload.setExternalIP(externalIP);
                    serverSetupAutoUoload.setDDNS(ddns);
                    serverSetupAutoUoload.setMycloudnas(myclound);
                    serverSetupAutoUoload.setLocalIP(localIP);

                    // When the host equals QCL_Server.QTS_HOST, the server is flagged as a TV
                    // remote server.
                    if(host != null && !host.isEmpty() && host.equals(QCL_Server.QTS_HOST))
                        serverSetupAutoUoload.setTVRemoteServer(true);

                    serverSetupAutoUoload.setUserInputInternalPort(userInputInternalPort);
                    serverSetupAutoUoload.setUserInputExternalPort(userInputExternalPort);
                    serverSetupAutoUoload.setUseAutoPort(autoPort);


                    // Set only after the server has been built from extras, so onResume's check
                    // runs only when there is a server to check.
                    doSetupAutoUpload = true;
                }
            }
        }catch(Exception ex)
        {
            DebugLog.log(ex);
        }

        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean processBackPressed() {
        return false;
    }
}
