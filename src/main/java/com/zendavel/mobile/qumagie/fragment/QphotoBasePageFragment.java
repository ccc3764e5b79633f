/*
 * Shared base for the page fragments that show a server's media, giving them selection through an
 * action mode, embedded and modal progress indicators, and batch operations on chosen entries.
 * Batch work runs on worker threads. Sharing copies files into a local folder with DownloadImage
 * and then posts to handlerShareIntent to fire a send intent. Downloading queues one transfer task
 * per entry, and tag, colour-label and rating edits call PhotoStationAPI per entry before closing
 * the action mode and refreshing on the UI thread. init must succeed before pages rely on
 * handlerDynamicUIComponentController, mActionBar or cancelController, and mActionMode stays
 * non-null only while a mode opened through startActionMode is alive.
 */
package com.zendavel.mobile.qumagie.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV2;
import com.zendavel.mobile.qumagie.camera.showcase.InstantUploadShowCaseHelper;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.detail.QphotoDetailFragmentMenuItemClickCallback;
import com.zendavel.mobile.qumagie.fragment.detail.QphotoInfoIconClickInterface;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.quamgie.addalbum.QuMagieAlbumAddActivity;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.QphotoDataInputDialogFragment;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ColorLabelSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.RatingCompareDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.TagChangeDialogItem;
import com.zendavel.mobile.qumagie.widget.floatingactionbutton.QphotoCameraFloatingActionButtonHelper;
import com.zendavel.mobile.qumagie.widget.instantuploadrefresh.InstantUploadRefreshHelper;
import com.zendavel.mobile.qumagie.widget.viewholder.InstantUploadCompleteRefreshHolder;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSQueryStringHelper;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_DrawerWithRight;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.listener.QBU_OnSingleClickListener;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply initUI and deInitUI and their own content loading, while this class keeps the
 * per-page state (selection, session, API object, worker threads) and the operations that act on a
 * list of QCL_MediaEntry.
 */
public abstract class QphotoBasePageFragment extends QphotoBaseFragment implements PageContentControlInterface, QphotoDetailFragmentMenuItemClickCallback {


    /**
     * Values for mMode, which getCurrentMode reports; this class starts mMode at 0, NORMAL_MODE,
     * and leaves switching to SELECT_MODE to subclasses.
     */
    public static final int NORMAL_MODE = 0;
    public static final int SELECT_MODE = 1;

    /**
     * Codes for the kinds of action-mode update a page can ask for, numbered 0 to 5: show count,
     * add, subtract, select one, select all and exit.
     */
    public static final int ACTION_MODE_COUNTER = 0;
    public static final int ACTION_MODE_COUNTER_ADD = 1;
    public static final int ACTION_MODE_COUNTER_SUBTRACT = 2;
    public static final int ACTION_MODE_SELECT_ONE = 3;
    public static final int ACTION_MODE_SELECT_ALL = 4;
    public static final int ACTION_MODE_EXIT = 5;

    protected boolean hasTimelineMode = false;

    /**
     * Filled in onAttach from the app's private preference file (mode 0), so it is null until the
     * fragment is attached.
     */
    protected SharedPreferences mSharedPreferences = null;
    protected ViewGroup mRootViewGroup = null;

    /**
     * Inflated by initDynamicLoadUIComponet but left detached; pageContentLoadingProgressHandler
     * adds them to and removes them from mRootViewGroup on demand.
     */
    protected View progressLayoutViewCenter = null;
    protected View progressLayoutViewBottom = null;

    /**
     * Built in init around the two progress views; subclasses send what -1 to hide both, 0 to show
     * the centre one and 1 to show the bottom one.
     */
    protected Handler handlerDynamicUIComponentController = null;

    /**
     * Set only when the host activity implements QphotoInfoIconClickInterface and cleared in
     * onDetach, so callers must expect null.
     */
    protected QphotoInfoIconClickInterface mInfoItemCallBack = null;

    /**
     * Set by startActionMode and reset to null by ActionCallbackWrapper when the mode is
     * destroyed; every finish() call in this class tests it first.
     */
    private ActionMode mActionMode = null;
    protected int mMode = 0;
    protected int mSelectItemCount = 0;

    public void notifyColumnCountChanged(Configuration newConfig) {
    }

    protected abstract void initUI(ViewGroup inflater);    //Inflated the ui
    protected abstract void deInitUI();

    /**
     * Worker running the current DownloadImage share job; a new share or a cancel interrupts it
     * and drops the reference.
     */
    protected Thread mShareThread = null;
    private MenuItem mSearchViewItem = null;

    /**
     * Starts as NOT_SELECT_ALL; this class only declares the flag and the enum for subclasses to
     * track a select-all state.
     */
    protected SelectAllMode selectAllMode = SelectAllMode.NOT_SELECT_ALL;

    public enum SelectAllMode {NOT_SELECT_ALL, SELECT_ALL}

    protected ArrayList<QCL_MediaEntry> mSelectedList = new ArrayList<>();

    protected boolean isAdmin = true;
    protected String userId = "";
    protected QCL_Session mSession = null;
    protected PhotoStationAPI mPhotoStationAPI = null;

    /**
     * Counts and query result start at -1 and ListAllData at null until a subclass loads page
     * content.
     */
    protected ArrayList<QCL_MediaEntry> allList = new ArrayList<>();
    protected int photoCount = -1;
    protected int videoCount = -1;
    protected int queryResult = -1;
    protected PhotoListData ListAllData = null;

    /**
     * The runnable and thread for the latest download request; startDownloadItems interrupts and
     * replaces the thread on each new request.
     */
    private PrepareDownloadListRunnable prepareDownload = null;
    private Thread mDownloadThread = null;

    /**
     * Set by OnDetailMenuItemClick before the popup listener runs; getPopupMenuID reads its media
     * type, so it must be set before that call.
     */
    protected QCL_MediaEntry mCurrentMenuItem = null;

    protected PopupMenu.OnMenuItemClickListener mPopupMenuItemClickListener = null;

    /**
     * Created at the end of a successful init and handed to every PhotoStationAPI edit call; null
     * if init returned false.
     */
    protected QtsHttpCancelController cancelController = null;
    /**
     * One controller shared by all workers in this class: each worker creates it on first use or
     * resets it, dialog cancels and onDestroyView call cancel on it.
     */
    protected QBW_CommandResultController mCommandResultController = null;

    /**
     * Non-null only when init added the floating camera button; the showcase anchor is created
     * only in that case too.
     */
    private ViewGroup cameraBtnViewGroup = null;
    /**
     * Volatile because it is replaced from showcase listener callbacks in onResume and read and
     * cleared by processBackPressed.
     */
    private volatile ShowcaseView cameraShowcase = null;
    private FrameLayout showCaseAnchor = null;
    protected InstantUploadCompleteRefreshHolder mInstantUploadCompleteRefreshHolder = null;

    /**
     * Created lazily by showLoadingDialog; message 1 shows the waiting dialog and 2 dismisses it.
     */
    protected Handler mProgressHandler = null;
    private DialogInterface.OnCancelListener mLoadDialogCancelListnerRef = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Mode 0 is Context.MODE_PRIVATE; the same file is read again in startDownloadItems and
        // onResume.
        mSharedPreferences = activity.getSharedPreferences("qumagie_preferences", 0);

        if (activity instanceof QphotoInfoIconClickInterface) {
            mInfoItemCallBack = (QphotoInfoIconClickInterface) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Finishing here runs ActionCallbackWrapper.onDestroyActionMode, which clears mActionMode,
        // so a detached fragment keeps no mode open.
        if (mActionMode != null) {
            mActionMode.finish();
        }

        mInfoItemCallBack = null;
    }

    @Override
    protected boolean init(ViewGroup inflater) {
        // Stops at once when the base init fails, before any view is added or field set.
        if(super.init(inflater) == false)
            return false;
        mRootViewGroup = inflater;

        //Initialize Dynamic Loading UI Section ================================================
        initDynamicLoadUIComponet(mRootViewGroup);

        // The handler holds only weak references to these views, so pending messages cannot keep a
        // destroyed layout alive.
        handlerDynamicUIComponentController = new pageContentLoadingProgressHandler(mRootViewGroup, progressLayoutViewCenter, progressLayoutViewBottom);

        // The camera button and the instant-upload refresh layout are added only when a server is
        // set, it reports support for feature 1 and the page info allows camera upload.
        if (mServer != null
                && mServer.isSupport(1L)
                && QphotoCameraFloatingActionButtonHelper.isPageSupportCameraUpload(getCurrentPageInfo()))
        {
            cameraBtnViewGroup = QphotoCameraFloatingActionButtonHelper.addFloatingCameraButtonToParentView(
                    getActivity(), inflater, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });


            // A tap on the refresh layout reloads the page through refreshContents(0); this class
            // always implements PageContentControlInterface, so the check holds for every
            // subclass.
            mInstantUploadCompleteRefreshHolder = InstantUploadRefreshHelper.addLayoutToParentView(getContext(),
                    mRootViewGroup, new QBU_OnSingleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if((QphotoBasePageFragment.this instanceof  PageContentControlInterface)){
                                QphotoBasePageFragment.this.refreshContents(0);
                            }
                        }
                    }));
        }

        // The floating button showcase appears only when the helper allows stage 1; the invisible
        // anchor is created either way so onResume has a target.
        if(cameraBtnViewGroup != null ){
            if(InstantUploadShowCaseHelper.shouldDisplayShowcase(getActivity(), 1)) {
                cameraShowcase = InstantUploadShowCaseHelper.showFloatingBtnShowcase(getActivity(), cameraBtnViewGroup);
            }

            // addView must come before getLayoutParams: a child added without params gets the
            // parent's default params, which for a RelativeLayout are RelativeLayout.LayoutParams,
            // so the cast and the top-right rules work.
            showCaseAnchor = new FrameLayout(getActivity());
            mRootViewGroup.addView(showCaseAnchor);
            if(mRootViewGroup instanceof RelativeLayout){
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)showCaseAnchor.getLayoutParams();
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                showCaseAnchor.setLayoutParams(rp);
            }
            // The anchor stays GONE; it only marks the top-right corner as a showcase target.
            showCaseAnchor.setVisibility(View.GONE);

        }

        // Returns false when the host is not an AppCompatActivity; the views added above remain,
        // but mActionBar and cancelController stay unset.
        if(getActivity() != null && getActivity() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();
            mActionBar = appCompatActivity.getSupportActionBar();
            cancelController = new QtsHttpCancelController();

            return true;
        } else {
            return false;
        }
    }


    protected void initDynamicLoadUIComponet(ViewGroup CurrentLevelViewGroupContainer){
        // Inflated with attachToRoot false so each view gets layout params from the container but
        // is not shown until the handler adds it.
        progressLayoutViewCenter = LayoutInflater.from(getActivity()).inflate(R.layout.widget_progressbar_center_filled, CurrentLevelViewGroupContainer, false);
        // The empty listener makes the centre overlay consume taps, so content underneath cannot
        // be clicked while it covers the page.
        progressLayoutViewCenter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //do nothing ,, consume all touch event !!
            }
        });
        // The bottom bar has no click listener, so touches on it are not consumed this way.
        progressLayoutViewBottom = LayoutInflater.from(getActivity()).inflate(R.layout.widget_progressbar_bottom_filled, CurrentLevelViewGroupContainer, false);
    }

    /**
     * Builds one transfer task per entry, hands each to the transfer service's download queue, and
     * then opens the background task screen. Cancel works through bWantCancel, which is read
     * before starting and before each entry, so an entry already being queued completes.
     */
    public class PrepareDownloadListRunnable implements Runnable {
        private ArrayList<QCL_MediaEntry> downloadList = null;
        String localPath;
        String downloadResolution;
        private Handler handlerDlg = null;
        private boolean bWantCancel = false;


        public PrepareDownloadListRunnable(ArrayList<QCL_MediaEntry> list, String localPath, String resolution) {
            downloadList = list;
            this.localPath = localPath;
            downloadResolution = resolution;
        }

        public boolean isbWantCancel() {
            return bWantCancel;
        }

        public void setWantCancel(boolean bWantCancel) {
            this.bWantCancel = bWantCancel;
        }

        @Override
        public void run() {
            // Cancelled before the thread got going: dismiss the waiting dialog and queue nothing.
            if(bWantCancel) {
                showLoadingDialog(false, null);
                return;
            }

            // Without an attached activity nothing is queued and no screen is opened.
            if(getActivity()!=null) {

                CommonResource.initNotificationChannel(getActivity());
                for(int i=0; i<downloadList.size(); i++) {

                    if(bWantCancel) {
                        showLoadingDialog(false, null);
                        return;
                    }

                    // A set progress handler receives the 1-based position, so the first entry
                    // sends 1 and the tenth sends 10.
                    if (handlerDlg != null)
                        handlerDlg.sendEmptyMessage(i + 1);

                    QCL_MediaEntry file = downloadList.get(i);
                    // The FileItem carries the name and remote path used below; the destination
                    // path is the folder chosen by startDownloadItems.
                    FileItem fileItem = Utils.toFileItem(file);
                    fileItem.setDownloadDestPath(localPath);

                    TransferTask task = null;

                    // Photos get a PhotoDownloadTask that also carries the chosen image
                    // resolution; every other media type gets a plain TransferTask with the same
                    // fields. The local path is the folder plus the last segment of the name, e.g.
                    // folder "dir/" and name "a/IMG_1.jpg" give "dir/IMG_1.jpg". Long.parseLong
                    // throws NumberFormatException on a non-numeric size, which ends this thread.
                    if(file.getMediaType().equals("photo")) {
                        int networkPolicy = TransferHelper.getNetworkPolicy(getActivity());
                        task = new PhotoDownloadTask.Builder()
                                .setName(fileItem.getName())
                                .setServerID(mServer.getUniqueID())
                                .setAction(2)
                                .setLocalFilePath(String.format("%s%s", localPath, toLocalFileName(fileItem.getName())))
                                .setRemoteFilePath(fileItem.getPath())
                                .setFileId(file.getId())
                                .setFileSize(Long.parseLong(file.getFileSize()))
                                .setCode(file.getCode())
                                .setImgDLResolution(downloadResolution)
                                .setNetworkPolicy(networkPolicy)
                                .Build();
                    } else {
                        int networkPolicy = TransferHelper.getNetworkPolicy(getActivity());
                        task = new TransferTask.Builder()
                                .setName(fileItem.getName())
                                .setServerID(mServer.getUniqueID())
                                .setAction(2)
                                .setLocalFilePath(String.format("%s%s", localPath, toLocalFileName(fileItem.getName())))
                                .setRemoteFilePath(fileItem.getPath())
                                .setFileId(file.getId())
                                .setFileSize(Long.parseLong(file.getFileSize()))
                                .setCode(file.getCode())
                                .setNetworkPolicy(networkPolicy)
                                .Build();
                    }

                    if(task != null) {
                        // Copied into a final local so the anonymous listener can capture it; the
                        // task is added to the Download queue in whatever call the service manager
                        // makes to OnServiceAvailable.
                        final TransferTask finalTask = task;
                        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                            @Override
                            public void OnServiceAvailable(TransferServiceV2 service) {
                                service.doAsyncWith(TransferServiceV2.Download).addTask(finalTask);
                            }
                        } );
                    }
                }

                if (handlerDlg != null)
                    showLoadingDialog(false, null);

                // The task screen opens only when no cancel arrived; CLEAR_TOP brings an existing
                // instance forward, and the page type extra is 1.
                if(!bWantCancel) {
                    //start background task manager
                    Intent i = new Intent(getActivity(), QphotoBackgroundTaskActivityV2.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("bg_task_page_type", 1);
                    startActivity(i);
                }
            }
        }
    }
    protected void showEmptySelectDlg() {
        // Not cancelable by back or outside touch; only the OK button closes it.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.error_selection)
                .setCancelable(false).setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Forwards every callback to the page's own ActionMode.Callback and adds one duty: clearing
     * mActionMode when the mode ends.
     */
    private class ActionCallbackWrapper implements ActionMode.Callback {
        ActionMode.Callback mCallback;
        public ActionCallbackWrapper(ActionMode.Callback callback) {
            mCallback = callback;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return mCallback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return mCallback.onPrepareActionMode(mode,menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return mCallback.onActionItemClicked(mode,item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The finally block clears mActionMode even if the delegate throws, so startActionMode
            // can open a new mode afterwards.
            try {
                mCallback.onDestroyActionMode(mode);
            } finally {
                mActionMode = null;
            }
        }
    }

    /**
     * The id-based overload does nothing here; the MenuItem overload below carries the behaviour.
     */
    @Override
    public void OnDetailMenuItemClick(int MenuID, QCL_MediaEntry mInfoItem){
    }

    @Override
    public void OnDetailMenuItemClick(MenuItem menuItem, QCL_MediaEntry mInfoItem){
        // Stored first because the popup listener and getPopupMenuID act on mCurrentMenuItem
        // rather than on a parameter.
        mCurrentMenuItem = mInfoItem;
        if(mPopupMenuItemClickListener != null){
            mPopupMenuItemClickListener.onMenuItemClick(menuItem);
        }

        // After handling the click, a drawer host gets openRightDrawer(false) posted to the UI
        // thread, since this callback may arrive from another thread.
        if(getActivity() instanceof  QBU_DrawerWithRight){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((QBU_DrawerWithRight) getActivity()).openRightDrawer(false);
                }
            });

        }
    }

    public void   setPopupMenuItemListener(PopupMenu.OnMenuItemClickListener menuItemClickListener){
        mPopupMenuItemClickListener = menuItemClickListener;
    }

    /**
     * Rebuilds the shared static Constants.GPSINFO_LIST from the given entries' coordinates and
     * returns true only when the list holds at least one point after the adds; an empty addList
     * gives false. The server argument is not read.
     */
    protected boolean addToMapView(QCL_Server server, ArrayList<QCL_MediaEntry> addList) {
        Constants.GPSINFO_LIST.clear();
        for (int i = 0; i < addList.size(); i++) {
            QCL_MediaEntry infoItem = addList.get(i);
            Utils.addGPSData(infoItem.getLatitude(), infoItem.getLongitude(), false);
        }
        if (Constants.GPSINFO_LIST.size() != 0) {
            return true;
        } else
            return false;
    }

    protected void showWaringDialog(final int StringResourceID) {
        final Activity activity = getActivity();

        // Skips the dialog when the fragment is detached, since the title and message need the
        // activity's resources.
        if (activity == null) {
            return;
        }
        QBU_DialogManagerV2.showMessageDialog(activity, activity.getString(R.string.app_name),
                activity.getString(StringResourceID), R.string.str_ok, null);
    }

    /**
     * Shows or dismisses the shared waiting dialog by message: 1 shows, 2 dismisses. Worker
     * threads in this class call it as well as the UI thread.
     */
    protected void showLoadingDialog(boolean showOrDimiss, DialogInterface.OnCancelListener onCancelListener) {
        if(mProgressHandler == null) {
            mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(),"",false, null);
        }

        if (showOrDimiss) {
            // The cancel listener is only stored on show; a dismiss call leaves the previous one
            // in the field.
            mLoadDialogCancelListnerRef = onCancelListener;
            mProgressHandler.sendEmptyMessage(1);
        } else {
            mProgressHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Only closes the action mode; the server and list are not read.
     */
    protected void addToSharingLinks(QCL_Server server, ArrayList<QCL_MediaEntry> addList) {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Shares up to ten photos: any non-photo entry aborts with one warning, eleven or more photos
     * abort with another, and a server with an empty host aborts with a third. Only after storage
     * permission is granted does a DownloadImage worker copy the files and trigger the send
     * chooser.
     */
    protected void addToSharingNow(QCL_Server server, ArrayList<QCL_MediaEntry> addList) {
        final ArrayList<QCL_MediaEntry> newList = new ArrayList<QCL_MediaEntry>();
        newList.clear();
        for (int i = 0; i < addList.size(); i++) {
            QCL_MediaEntry infoItem = addList.get(i);
            if (!"photo".equals(infoItem.getMediaType())) {
                showWaringDialog(R.string.str_only_support_photo_type);
                newList.clear();
                return;
            }
            newList.add(infoItem);
        }
        if (newList.size() > 10) {
            showWaringDialog(R.string.str_only_support_10_photo);
            return;
        }
        // A null mServer passes this check and reaches the permission step.
        if (mServer != null && mServer.getHost().isEmpty()) {
            showWaringDialog(R.string.str_share_error);
            return;
        }

        checkStoragePermission(new PermissionCallback() {
            @Override
            public void checkPermissionStatus(boolean isGranted) {

                // Nothing happens on denial beyond what checkStoragePermission itself shows.
                if(isGranted){
                    showLoadingDialog(true, baseShareFunctionOnloadingOnCancelListener);
                    // true saves into the download temp folder; any share thread still running is
                    // interrupted before the new one starts.
                    downloadImg = new DownloadImage(true, newList);
                    if (null != mShareThread) {
                        mShareThread.interrupt();
                        mShareThread = null;
                    }
                    mShareThread = new Thread(downloadImg);
                    mShareThread.start();
                }

            }
        });


    }

    /**
     * Raises the cancel flag of the current DownloadImage and drops the thread; the flag is read
     * only between files, so the file in progress still finishes or fails on its own.
     */
    protected DialogInterface.OnCancelListener baseShareFunctionOnloadingOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            downloadImg.setWantCancel(true);

            if (null != mShareThread) {
                mShareThread.interrupt();
                mShareThread = null;
            }
        }
    };

    /**
     * The latest share job; sendMultiple and getUriListForImages read its recorded paths after the
     * worker finishes.
     */
    private DownloadImage downloadImg = null;

    /**
     * Copies each entry to a local file, reusing files that already exist, then asks
     * handlerShareIntent to share what it recorded. Any connection or I/O failure dismisses the
     * dialog and ends the run without sharing anything.
     */
    private class DownloadImage implements Runnable {
        /**
         * One local path per processed entry, in list order, recorded before the download starts,
         * so it also lists files that already existed.
         */
        private ArrayList<String> fileNameList = new ArrayList<>();
        private ArrayList<QCL_MediaEntry> downloadList = null;
        private boolean saveToDownloadTempfolder = false;
        private boolean bWantCancel = false;

        public DownloadImage(boolean isDownloadFolder, ArrayList<QCL_MediaEntry> downloadList) {
            this.saveToDownloadTempfolder = isDownloadFolder;
            this.downloadList = downloadList;
            fileNameList.clear();
        }

        public boolean isbWantCancel() {
            return bWantCancel;
        }

        public void setWantCancel(boolean bWantCancel) {
            this.bWantCancel = bWantCancel;
        }

        /**
         * Out-of-range indexes give "" instead of throwing.
         */
        public String getFileName(int i) {
            if (fileNameList.size() <= i) {
                return "";
            }
            return fileNameList.get(i);
        }

        public String getNasDeterminedMime(int i) {
            if (downloadList.size() <= i) {
                return "";
            }
            return downloadList.get(i).getMime();
        }

        /**
         * Counts recorded paths, which can be fewer than getShareListSize when the run stopped
         * early.
         */
        public int getDownloadListSize() {
            return fileNameList.size();
        }

        public int getShareListSize() {
            return downloadList.size();
        }

        public void run() {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            HttpURLConnection conn = null;
            InputStream inputStream = null;

            DebugLog.log("size : " + downloadList.size());
            // Called again although addToSharingNow already showed the dialog; this keeps it up
            // for every caller of the runnable.
            showLoadingDialog(true, null);
            for (int i = 0; i < downloadList.size(); i++) {

                if(bWantCancel) {
                    showLoadingDialog(false, null);
                    return;
                }

                QCL_MediaEntry infoItem = downloadList.get(i);
                String localPath;
                // Temp-folder saves keep the photo name and rename videos through
                // Utils.changeVideoFileName; otherwise files go to the camera folder under their
                // own name.
                if (saveToDownloadTempfolder) {
                    if ("photo".equals(infoItem.getMediaType())) {
                        localPath = Utils.getDownloadTempFolder(activity) + toLocalFileName(infoItem.getFileName());
                    } else {
                        String fileName = Utils.changeVideoFileName(infoItem.getFileName());
                        localPath = Utils.getDownloadTempFolder(activity) + toLocalFileName(fileName);
                    }
                } else {
                    localPath = Utils.getCameraFolder(activity) + toLocalFileName(infoItem.getFileName());
                }
                DebugLog.log("localPath: " + localPath);
                fileNameList.add(localPath);
                File tempFile = new File(localPath);

                // An existing file is shared as-is without contacting the server; the partial-file
                // cleanup below keeps that reuse from picking up a truncated copy.
                if (!tempFile.exists()) {
                    try {
                        String protocol = "";
                        // Only an SSL value of "1" selects https; anything else, including "0",
                        // gives http.
                        if (mServer.getSSL().equals("1")) {
                            protocol = "https";
                        } else {
                            protocol = "http";
                        }

                        // Reusing the shared controller means a cancel from another operation's
                        // dialog or from onDestroyView also reaches this request.
                        if(mCommandResultController == null) {
                            mCommandResultController = new QBW_CommandResultController();
                        } else {
                            mCommandResultController.reset();
                        }

                        QCL_Session currentSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);

                        // With no usable session host the runnable dismisses the loading dialog
                        // and returns.
                        if(currentSession.getServerHost().isEmpty())
                        {
                            showLoadingDialog(false, null);
                            return;
                        }

                        String downloadUrl = "";
                        // The URL is built only when the session's firmware passes the check
                        // against "4.0.0". Photos use the download endpoint with host, port, sid,
                        // file id and policy; videos use the display endpoint, which takes the
                        // file id before the sid. The protocol string is prepended to the
                        // formatted template.
                        if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", currentSession.getFirmwareVersion()) ){
                            if ("photo".equals(infoItem.getMediaType())) {
                                downloadUrl = protocol +
                                        String.format(HTTPRequestConfig.getQuMagieUrl(currentSession.getNASAppVersion(),"photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"),
                                            currentSession.getServerHost(),
                                            currentSession.getPortInt(),
                                            currentSession.getSid(),
                                            infoItem.getId(),
                                            SystemConfig.NOW_SELECT_POLICY);
                            } else {
                                downloadUrl = protocol +
                                        String.format(HTTPRequestConfig.getQuMagieUrl(currentSession.getNASAppVersion(),"thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"),
                                            currentSession.getServerHost(),
                                            currentSession.getPortInt(),
                                            infoItem.getId(), currentSession.getSid(), SystemConfig.NOW_SELECT_POLICY);
                            }
                        }

                        // the url carries the session id, so only the file id is logged
                        DebugLog.log("DownloadImage fileId:" + infoItem.getId());
                        // A null connection ends the whole run, so later entries are not fetched
                        // and nothing is shared.
                        conn = Utils.getAndGetConnection(downloadUrl, currentSession);

                        if (conn == null) {
                            showLoadingDialog(false, null);
                            return;
                        } else {
                            // complete turns true only after the full copy and close; the finally
                            // block deletes the file when it is still false, so a failed transfer
                            // leaves no partial file for the exists check to reuse.
                            boolean complete = false;
                            BufferedOutputStream bos = null;
                            try {
                                inputStream = conn.getInputStream();

                                // The stream, connection and partial file are still released by
                                // the finally block on this early return.
                                if (null == inputStream) {
                                    showLoadingDialog(false, null);
                                    return;
                                }
                                int len = 0;
                                bos = new BufferedOutputStream(
                                        new FileOutputStream(tempFile));
                                // Copies in 8 KB chunks until read returns -1 at end of stream.
                                byte[] buffer = new byte[8192];
                                while ((len = inputStream.read(buffer)) > 0) {
                                    bos.write(buffer, 0, len);
                                }
                                bos.flush();
                                bos.close();
                                bos = null;
                                complete = true;
                            } finally {
                                if (bos != null) {
                                    try {
                                        bos.close();
                                    } catch (IOException e) {
                                        DebugLog.log(e);
                                    }
                                }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        DebugLog.log(e);
                                    }
                                    inputStream = null;
                                }
                                // Disconnects on every path out of the copy, success or exception.
                                conn.disconnect();
                                conn = null;
                                if (!complete) {
                                    tempFile.delete();
                                }
                            }
                            DebugLog.log("-----------End of Transfer------------");
                            // Skips the catch blocks below and moves on to the next entry.
                            continue;
                        }
                    } catch (SocketTimeoutException ste) {
                        DebugLog.log(ste);
                        showLoadingDialog(false, null);
                        return;
                    } catch (FileNotFoundException fe) {
                        DebugLog.log(fe);
                        showLoadingDialog(false, null);
                        return;
                    } catch (MalformedURLException mue) {
                        DebugLog.log(mue);
                        showLoadingDialog(false, null);
                        return;
                    } catch (IOException ioe) {
                        DebugLog.log(ioe);
                        showLoadingDialog(false, null);
                        return;
                    }
                } else {
                    DebugLog.log("tempFile.exists()~~~~");
                }
            }
            // Reached only when every entry was fetched or already present; the message makes
            // sendMultiple run on handlerShareIntent's thread.
            showLoadingDialog(false, null);
            handlerShareIntent.sendEmptyMessage(0);
        }
    }

    /**
     * Keeps only the last path segment so remote folders never become local subfolders, e.g.
     * "albums/2/IMG_1.jpg" gives "IMG_1.jpg"; null passes through as null.
     */
    private static String toLocalFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * Bound to the looper of the thread that builds the fragment; every message, whatever its
     * what, triggers sendMultiple.
     */
    private Handler handlerShareIntent = new Handler() {
        public void handleMessage(android.os.Message msg) {
            sendMultiple();
        }
    };

    private void sendMultiple() {
        if (downloadImg.getDownloadListSize() > 1) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.setType("image/*");
            ArrayList<Uri> mFileList = getUriListForImages();
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mFileList);

            // setFlags replaces the flag set, so it comes before the grant flags are added.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            sendIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            sendIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            Intent cIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.str_share_file));
            startActivity(cIntent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            sendIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            sendIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            ArrayList<Uri> mFileList = getUriListForImages();

            // With no usable URI no chooser starts, but the action mode is still finished below.
            if (mFileList.size() > 0) {
                sendIntent.putExtra(Intent.EXTRA_STREAM, mFileList.get(0));
                Intent cIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.str_share_file));
                startActivity(cIntent);
            }
        }

        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Converts each recorded path with QCL_Uri.fromFile; a path that throws is logged and skipped,
     * so the result can be shorter than the path list and its indexes can shift.
     */
    private ArrayList<Uri> getUriListForImages() {
        ArrayList<Uri> mFileList = new ArrayList<Uri>();
        for (int i = 0; i < downloadImg.getDownloadListSize(); i++) {
            try {
                final File file = new File(downloadImg.getFileName(i));

                Uri previewUri = QCL_Uri.fromFile(file, getContext(), null);
                mFileList.add(previewUri);
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return mFileList;
    }

    public int getCurrentMode() {
        return mMode;
    }

    /**
     * Returns true only when the page shows album content with a non-empty album id and an album
     * type other than 3 or 4; any missing page info, album or id gives false.
     */
    protected boolean checkAlbumPermission() {
        boolean isNotAdminUser = false;
        if (mPageInfo != null) {
            PSAlbumWrapperEntry ps = mPageInfo.getAlbumContent();
            if (ps != null) {
                String albumId = ps.getAlbumId();
                if (albumId != null && !albumId.isEmpty()) {
                    isNotAdminUser = (ps.getAlbumType() != 3)
                            && (ps.getAlbumType() != 4);
                }
            }
        }
        return isNotAdminUser;
    }

    /**
     * Starts from checkWritableAuthority and forces false whenever checkAlbumPermission returns
     * true.
     */
    protected boolean hasAuthority() {
        boolean result = checkWritableAuthority(this.mSession);
        if (checkAlbumPermission()) {
            result = false;
        }
        return result;
    }

    protected boolean checkWritableAuthority(QCL_Session session) {
        // This version calls getCurrentPageInfo and returns false, so hasAuthority stays false
        // unless a subclass overrides this method.
        getCurrentPageInfo();
        return false;
    }

    /**
     * Menu type 11 always gives the trash menu; otherwise photos and videos get their own menu,
     * with the smart-album variant when the menu type is 5, and any other media type gives 0.
     * Needs mPageInfo set and, unless the type is 11, mCurrentMenuItem set.
     */
    public int getPopupMenuID(){
        int menuID = 0;

        int menuType = mPageInfo.getMenuType();

        if (menuType == 11){
            menuID = R.menu.trash_item_menu;
        } else if ("photo".equals(mCurrentMenuItem.getMediaType())) {
            if (menuType == 5) {
                menuID = R.menu.photo_smart_album_item_menu;
            } else {
                menuID = R.menu.photo_item_menu;
            }
        } else if("video".equals(mCurrentMenuItem.getMediaType())) {
            if (menuType == 5) {
                menuID = R.menu.video_smart_album_item_menu;
            } else {
                menuID = R.menu.video_item_menu;
            }
        }

        return menuID;

    }

    /**
     * Base version always reports 0.
     */
    public int getActionModeMenuID(){
        int menuID = 0;
        return menuID;
    }

    protected void startCopyToAlbumActivity(ArrayList<QCL_MediaEntry> list) {
        // Only ids travel to the album screen, together with the server and a localFile flag of
        // false.
        ArrayList<String> idList = new ArrayList<>();
        for (QCL_MediaEntry entry : list) {
            idList.add(entry.getId());
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), QuMagieAlbumAddActivity.class);
        intent.putStringArrayListExtra("idList", idList);
        intent.putExtra("localFile", false);
        intent.putExtra("server", mServer);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Closed right after starting the screen, so the selection ends whether or not the copy is
        // completed.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Asks for storage permission and, once granted, queues the items on a
     * PrepareDownloadListRunnable thread, possibly after asking the user for an image resolution.
     * The finally block closes the action mode as soon as the permission request is made, without
     * waiting for the callback. It always returns true.
     */
    protected boolean startDownloadItems(ArrayList<QCL_MediaEntry> list, final boolean toDcim) {
        final ArrayList<QCL_MediaEntry> downloadItems = list;

        try {
            checkStoragePermission(new PermissionCallback() {
                @Override
                public void checkPermissionStatus(boolean isGranted) {

                    if (isGranted) {
                        // An empty selection is reported only after permission is granted.
                        if (downloadItems.size() == 0) {
                            showEmptySelectDlg();
                            return;
                        }

                        // toDcim picks the camera folder with a trailing "/"; otherwise the
                        // download folder path is used as returned.
                        final String downloadLocalPath = (toDcim)? Utils.getCameraFolder(getActivity()) + "/" : Utils.getDownloadFolder(getActivity());

                        // When the availability check fails, the action mode is closed and nothing
                        // is queued.
                        if (getActivity() != null
                                && !CommonResource.checkMediaFileListDownlodAvailable(getActivity(),downloadItems, downloadLocalPath)) {
                            if (mActionMode != null) {
                                mActionMode.finish();
                            }
                            return;
                        }

                        if (Utils.checkDownloadStatus(getActivity(), true))
                        {
                            boolean hasPhoto=false;
                            for(QCL_MediaEntry infoItem: downloadItems){
                                if (infoItem.getMediaType().equals("photo")){
                                    hasPhoto = true;
                                    break;
                                }
                            }
                            SharedPreferences settings = getActivity().getSharedPreferences("qumagie_preferences", 0);
                            // A stored value of "64" is the default; while it is still "64" and
                            // the list holds at least one photo, the user picks a resolution, and
                            // the picked position indexes the value array, e.g. position 1 uses
                            // resolutionValues[1]. Lists without photos skip the dialog and pass
                            // the stored value.
                            String downloadResolution = settings.getString("download_resolution_for_image", "64");
                            String[] resolutionValues = getActivity().getResources().getStringArray(R.array.image_download_resolution_value_set);
                            if(downloadResolution.equals("64") && hasPhoto){
                                PhotoDisplayUtil.showDownloadImageResolutionDialog(getActivity(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        showLoadingDialog(false, baseShareFunctionOnloadingOnCancelListener);
                                        prepareDownload = new PrepareDownloadListRunnable(downloadItems, downloadLocalPath, resolutionValues[i]);
                                        // A running download thread is interrupted and replaced,
                                        // so only the latest request keeps a reference in
                                        // mDownloadThread.
                                        if (null != mDownloadThread) {
                                            mDownloadThread.interrupt();
                                            mDownloadThread = null;
                                        }
                                        mDownloadThread = new Thread(prepareDownload);
                                        mDownloadThread.start();

                                    }
                                });
                            } else {
                                showLoadingDialog(false, baseShareFunctionOnloadingOnCancelListener);
                                prepareDownload = new PrepareDownloadListRunnable(downloadItems, downloadLocalPath, downloadResolution);
                                if (null != mDownloadThread) {
                                    mDownloadThread.interrupt();
                                    mDownloadThread = null;
                                }
                                mDownloadThread = new Thread(prepareDownload);
                                mDownloadThread.start();
                            }

                        }
                    }
                }
            });


        }finally {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }

        return true;
    }

    /**
     * Installs a fresh QBU_DynamicPermission on the host toolbar activity and checks it with
     * request code 200. Grant calls the callback with true; denial calls it with false and shows a
     * toast. A host that is not a QBU_Toolbar gets no check and the callback is never called.
     */
    public void checkStoragePermission(final PermissionCallback callback){
        FragmentActivity activity = getActivity();
        if(activity != null && activity instanceof QBU_Toolbar) {
            QBU_Toolbar mQBU_Toolbar = ((QBU_Toolbar) activity);
            mQBU_Toolbar.setQbuDynamicPermission(new QBU_DynamicPermission(activity, new QBU_DynamicPermissionCallback() {
                @Override
                public void onPermissionsGranted() {
                    if(callback != null){
                        callback.checkPermissionStatus(true);
                    }
                }

                @Override
                public void onPermissionsDenied(ArrayList<Integer> arrayList) {
                    if(callback != null){
                        callback.checkPermissionStatus(false);
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                }
            }));
            mQBU_Toolbar.getQbuDynamicPermission().checkPermission(200, "", null, null);
        }
    }

    /**
     * Receives the outcome of checkStoragePermission; true only when the permissions were granted.
     */
    public interface PermissionCallback{
        void checkPermissionStatus(boolean isGrant);
    }

    public void showAddTagDialogs() {
        // The adapter order fixes the which values below: 0 is tag, 1 is rating, 2 is colour
        // label.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item);
        adapter.add(getResources().getString(R.string.edit_photo_tag));
        adapter.add(getResources().getString(R.string.edit_photo_rating));
        adapter.add(getResources().getString(R.string.edit_photo_colorlabel));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                QphotoDataInputDialogFragment inputDialog = null;
                switch (which) {
                    case 0:
                        inputDialog = QphotoDataInputDialogFragment.newInstance(new TagChangeDialogItem("Tag"));
                        break;
                    case 1:
                        inputDialog = QphotoDataInputDialogFragment.newInstance(new RatingCompareDialogItem("ratting"));
                        break;
                    case 2:
                        inputDialog = QphotoDataInputDialogFragment.newInstance(new ColorLabelSelectDialogItem("color label"));
                        break;
                }
                // The chosen input dialog is shown through the child fragment manager under the
                // tag "AddTagDialog".
                if (inputDialog != null) {
                    inputDialog.show(getChildFragmentManager(), "AddTagDialog");
                }
            }
        });
        builder.show();
    }

    protected void doAddTagChange(final List<QCL_MediaEntry> data, final String tagString, final int tagType) {
        // The entries are copied into a new list so later changes to the caller's list do not
        // affect the worker loop; the entry objects themselves are shared and get their keywords
        // updated.
        final ArrayList<QCL_MediaEntry> tempList = new ArrayList<>(data.size());
        tempList.addAll(data);

        // Cancelling the waiting dialog cancels the shared controller; the worker loop itself
        // keeps going through the list.
        showLoadingDialog(true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCommandResultController != null) {
                    mCommandResultController.cancel();
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mServer != null && mServer.getHost().isEmpty()) {
                    return;
                }

                // Created on first use, otherwise reset so a cancel from an earlier operation does
                // not carry over.
                if (mCommandResultController == null) {
                    mCommandResultController = new QBW_CommandResultController();
                } else {
                    mCommandResultController.reset();
                }

                if (mPhotoStationAPI == null) {
                    mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
                }

                // tag type 1 appends the tag to the existing keywords
                boolean isAppend = (tagType == 1);
                for (QCL_MediaEntry infoItem : tempList) {
                    // A result of 0 counts as success and only then is the local entry updated.
                    // With append, keywords "sea" plus tag "beach" become "sea;beach" and empty
                    // keywords become "beach"; without append the tag replaces them.
                    if (mPhotoStationAPI.editTag(infoItem.getId(), tagString, infoItem.getMediaType(), isAppend, cancelController) == 0) {
                        String keywords = infoItem.getKeywords();
                        if (tagType == 1) {
                            infoItem.setKeywords(!keywords.isEmpty() ? keywords + ";" + tagString : tagString);
                        } else {
                            infoItem.setKeywords(tagString);
                        }
                    }
                }

                // The action mode closes and the page refreshes with refreshContents(2) on the UI
                // thread, but only while the activity exists and is not finishing.
                showLoadingDialog(false, null);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeActionMode();
                            refreshContents(2);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sets one colour label on every entry, updating each local entry whose request returns 0,
     * then closes the action mode and refreshes. A null label or an empty list returns before any
     * dialog is shown.
     */
    protected void doColorLabelChange(List<QCL_MediaEntry> data, final String colorLabel) {
        final ArrayList<QCL_MediaEntry> tempList = new ArrayList<>(data.size());
        tempList.addAll(data);

        if (colorLabel == null || tempList.size() == 0) {
            return;
        }

        showLoadingDialog(true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCommandResultController != null) {
                    mCommandResultController.cancel();
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty server host dismisses the dialog shown above and stops before any
                // request.
                if (mServer != null && mServer.getHost().isEmpty()) {
                    showLoadingDialog(false, null);
                    return;
                }

                if (mCommandResultController == null) {
                    mCommandResultController = new QBW_CommandResultController();
                } else {
                    mCommandResultController.reset();
                }

                if (mPhotoStationAPI == null) {
                    mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
                }

                for (QCL_MediaEntry infoItem : tempList) {
                    // The shared controller is attached to cancelController before each request,
                    // so a dialog cancel reaches the request in progress.
                    cancelController.setObject(mCommandResultController);
                    if (mPhotoStationAPI.editColorLabel(infoItem.getId(), colorLabel, infoItem.getMediaType(), cancelController) == 0) {
                        infoItem.setColorLevel(colorLabel);
                    }
                }

                showLoadingDialog(false, null);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeActionMode();
                            refreshContents(2);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same flow as doColorLabelChange for the rating: null or empty input returns early, entries
     * get the new rating when their request returns 0, and the page refreshes with
     * refreshContents(2).
     */
    protected void doRattingChange(List<QCL_MediaEntry> data, final String rating) {
        final ArrayList<QCL_MediaEntry> tempList = new ArrayList<>(data.size());
        tempList.addAll(data);

        if (rating == null || tempList.size() == 0) {
            return;
        }

        showLoadingDialog(true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCommandResultController != null) {
                    mCommandResultController.cancel();
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mServer != null && mServer.getHost().isEmpty()) {
                    showLoadingDialog(false, null);
                    return;
                }

                if (mCommandResultController == null) {
                    mCommandResultController = new QBW_CommandResultController();
                } else {
                    mCommandResultController.reset();
                }

                if (mPhotoStationAPI == null) {
                    mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
                }

                for (QCL_MediaEntry infoItem : tempList) {
                    // Attached again on every pass, as in the colour-label loop.
                    cancelController.setObject(mCommandResultController);
                    if (mPhotoStationAPI.editRating(infoItem.getId(), rating, infoItem.getMediaType(), cancelController) == 0) {
                        infoItem.setRating(rating);
                    }
                }

                showLoadingDialog(false, null);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeActionMode();
                            refreshContents(2);
                        }
                    });
                }
            }
        }).start();
    }

    /* ActionBar highlight interface and ActionMode search View related function */
    protected void setActionMenuSearchItem(MenuItem searchItem) {
        // Remembers the search menu item and wires its SearchView so that a submitted query opens
        // a search-result page; a null item leaves the previous item in place.
        if (searchItem != null) {
            mSearchViewItem = searchItem;
            final SearchView searchView = getCurrentSearchView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    public boolean onQueryTextSubmit(String query) {
                        // entry search result mode
                        if (mPageInfo != null && mSearchViewItem != null) {
                            // The query becomes a title filter on a copy of the current page info
                            // without its position data, and the search item collapses before a
                            // QphotoMainPageActivity host opens the result.
                            String queryStr = PSQueryStringHelper.createStringBuilder().addTitle(query).Build();
                            PSPageWrapperEntry newPageInfo = new PSPageWrapperEntry.Builder().
                                    copyWithoutPositionInfo(mPageInfo).setFilterString(queryStr).build();
                            MenuItemCompat.collapseActionView(mSearchViewItem);
                            if (getActivity() instanceof QphotoMainPageActivity) {
                                QphotoMainPageActivity mainActivity = (QphotoMainPageActivity) getActivity();
                                mainActivity.enterSearchResult(newPageInfo);
                            }
                        }
                        // Returning true marks the submit as handled even when no page info or
                        // item is set; text changes return false and do nothing here.
                        return true;
                    }

                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                });
            }
        }
    }

    protected SearchView getCurrentSearchView() {
        if (mSearchViewItem != null) {
            // The cast assumes the item's action view is a SearchView.
            return (SearchView) MenuItemCompat.getActionView(mSearchViewItem);
        } else {
            return null;
        }
    }

    public boolean isSearchViewExpand() {
        boolean ret = false;
        SearchView searchview = getCurrentSearchView();
        if (searchview != null) {
            // An expanded SearchView is one that is not iconified; without a search item the
            // answer is false.
            ret = !searchview.isIconified();
        }
        return ret;
    }

    public void closeSearchView() {
        if (mSearchViewItem != null) {
            MenuItemCompat.collapseActionView(mSearchViewItem);
        }
    }
    /* ActionBar highlight interface and ActionMode search View related function */

    /* Showcase for camera upload Section */
    @Override
    public void onResume() {
        // When showcase stage 3 is due and the host is a toolbar activity, shows the showcase
        // pointing back from the camera, then chains the upload-complete showcase when it hides.
        super.onResume();

        if(InstantUploadShowCaseHelper.shouldDisplayShowcase(getActivity(), 3) &&
                getActivity() instanceof QBU_Toolbar) {

            Toolbar mainToolbar = ((QBU_Toolbar) getActivity()).getToolbar();
            if(mainToolbar != null){
                QCL_ScreenUtil.getToolbarNavigationIcon(mainToolbar);

                cameraShowcase = InstantUploadShowCaseHelper.showFirstBackFromCameraShowcase(getActivity(),
                        mainToolbar.getHeight(), showCaseAnchor,
                        new SimpleShowcaseEventListener(){
                            @Override
                            public void onShowcaseViewShow(ShowcaseView showcaseView) {
                                SharedPreferences preferences = getActivity().getSharedPreferences("qumagie_preferences", 0);
                                // commit writes synchronously, so the stage value 3 is on disk
                                // before the showcase finishes showing.
                                preferences.edit().putInt("preference_instant_upload_showcase_view", 3).commit();
                            }

                            @Override
                            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                                // Replacing cameraShowcase keeps processBackPressed pointed at
                                // whichever showcase is now on screen.
                                cameraShowcase = InstantUploadShowCaseHelper.showUploadCompleteFinishShowCase(getActivity(), showCaseAnchor);
                            }
                        });
            }

        }
    }
    /* Showcase for camera upload Section */

    @Override
    public boolean processBackPressed() {
        // Back is consumed only to hide an open showcase; otherwise false lets the host handle it.
        boolean consumeEventFlag = false;

        //Complete the Showcase that not yet finished scenario(Camera Intro Showcase)
        if(cameraShowcase != null ){

            // Cleared after hiding so the next back press goes through to the host.
            cameraShowcase.hide();
            cameraShowcase = null;

            consumeEventFlag = true;
        }

        return consumeEventFlag;
    }

    protected void startActionMode(ActionMode.Callback callback) {
        // Only one mode at a time: the call is ignored while a mode is open, and a host that is
        // not an AppCompatActivity never gets one.
        if (mActionMode == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                // The wrapper clears mActionMode when the mode ends; if startSupportActionMode
                // returns null, the field stays null.
                mActionMode = appCompatActivity.startSupportActionMode(new ActionCallbackWrapper(callback));
            }
        }
    }

    public void setActionModeTittle(String title) {
        // Does nothing when no action mode is open.
        if (mActionMode != null) {
            mActionMode.setTitle(title);
        }
    }

    /**
     * Returns false when there is no mode to invalidate, so callers can tell whether the menu was
     * re-prepared.
     */
    public boolean invalidateActionMode() {
        if (mActionMode != null) {
            mActionMode.invalidate();
            return true;
        }
        return false;
    }

    public boolean isInActionMode() {
        if (mActionMode == null) {
            return false;
        } else {
            return true;
        }
    }

    public void closeActionMode() {
        // finish leads to the wrapper's onDestroyActionMode, which sets mActionMode back to null.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels any request tied to the shared controller, such as a share or an edit still
        // running when the view goes away.
        if(mCommandResultController != null) {
            mCommandResultController.cancel();
        }
    }

    private void showInstantUploadPathSelect(final boolean isPhoto)
    {
    }
    /*
     * when use Dynamic Progress component in page. use this handler to filled UI component
     * */
    protected static class pageContentLoadingProgressHandler extends Handler {

        /**
         * Weak references let the views and root be collected while messages are still queued; a
         * collected root makes every message a no-op.
         */
        private final WeakReference<ViewGroup> mRootViewGroup;
        private final WeakReference<View> mCenterProgressBar;
        private final WeakReference<View> mBottomProgressBar;

        /**
         * The views are stored as given; a null view simply makes the matching message do nothing.
         */
        public pageContentLoadingProgressHandler(ViewGroup rootViewGroup, View CenterProgressBar, View BottomProgressBar) {
            mRootViewGroup = new WeakReference<ViewGroup>(rootViewGroup);
            mCenterProgressBar = new WeakReference<View>(CenterProgressBar);
            mBottomProgressBar = new WeakReference<View>(BottomProgressBar);
        }

        @Override
        public void handleMessage(Message msg) {
            DebugLog.log("handleLayoutEmbededProgressDialog called msg:" + Integer.toString(msg.what));
            ViewGroup rootViewGroup = mRootViewGroup.get();
            View CenterProgressBar = mCenterProgressBar.get();
            View BottomProgressBar = mBottomProgressBar.get();

            if (rootViewGroup == null) {
                DebugLog.log("handleLayoutEmbededProgressDialog RootViewGroup is null:");
                return;
            }

            // The parent checks make repeated messages harmless: showing an attached view or
            // hiding a detached one changes nothing, and -1 removes both views at once.
            switch (msg.what) {
                case -1://hide dynamic progress layout
                    if (CenterProgressBar != null && CenterProgressBar.getParent() != null) {
                        rootViewGroup.removeView(CenterProgressBar);
                    }
                    if (BottomProgressBar != null && BottomProgressBar.getParent() != null) {
                        rootViewGroup.removeView(BottomProgressBar);
                    }
                    break;
                case 0://show center dynamic progress layout
                    if (CenterProgressBar != null && CenterProgressBar.getParent() == null) {
                        rootViewGroup.addView(CenterProgressBar);
                        DebugLog.log("handleLayoutEmbededProgressDialog PROGRESS_BAR_POSITION_CENTER active!");
                    }
                    break;
                case 1://show bottom dynamic progress layout
                    if (BottomProgressBar != null && BottomProgressBar.getParent() == null) {
                        rootViewGroup.addView(BottomProgressBar);
                        DebugLog.log("handleLayoutEmbededProgressDialog PROGRESS_BAR_POSITION_BOTTOM active!");
                    }
                    break;
            }
        }
    }
}
