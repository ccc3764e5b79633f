/*
 * Shows one server folder's subfolders and files in a single mixed grid, with
 * QuMagieFolderPresenter loading the data and calling back through the View contract methods such
 * as fullData, updateData and setLoadingProgress. An empty folder path means root mode: the bottom
 * navigation shows and multi-select is hidden. A non-empty path means subfolder mode, where the
 * floating action menu shows instead. Tapping a folder opens a new instance of this fragment for
 * that folder's prefix, and long press or the menu enters an action mode whose drag selection
 * feeds add-to-album, download, share and delete. Between onResume and onPause an upload transfer
 * listener keeps an instant-upload completed count current, and EventBus delivers player events
 * between onStart and onStop.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.folders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.l4digital.fastscroll.FastScroller;
import com.zendavel.mobile.qumagie.Interface.DragSelectListener;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV2;
import com.zendavel.mobile.qumagie.camera.FakeGraphDisplay;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.UIAction;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentHandler;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel;
import com.zendavel.mobile.qumagie.fragment.qumagie.folders.adapter.FolderFileAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnLinkCreateListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo;
import com.zendavel.mobile.qumagie.network.ApiErrorException;
import com.zendavel.mobile.qumagieV2.util.PermissionCallback;
import com.zendavel.mobile.qumagie.network.model.folder.FolderData;
import com.zendavel.mobile.qumagie.quamgie.addalbum.QuMagieAlbumAddActivity;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.BaseTransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

/**
 * Grid span count is the product of folder columns and file columns, so folders and files can use
 * different column counts in the same RecyclerView.
 */
public class QuMagieFolderFragment extends QuMagieBaseFragment implements QuMagieFolderContract.View, DragSelectListener.View{
    /**
     * An empty title makes setupToolbar fall back to the generic folder mode string.
     */
    private String mTitle = "";
    /**
     * An empty path selects root mode in setupBottomNavigation, onResume, the options menu, the
     * scroll and fast-scroll listeners and action mode teardown. It is also the path sent to the
     * presenter on every load.
     */
    private String mFolderPath ="";

    private MyAlbumViewModel mMyAlbumViewModel;

    private QuMagieFolderPresenter mQuMagieFolderPresenter;
    private FolderFileAdapter mFolderFileAdapter;
    private GridLayoutManager mFolderGridLayoutManager;
    private DragSelectTouchListener mDragSelectListener;

    private RecyclerView mFolderRecyclerView;
    private ProgressBar mLoadingLayout;
    private RelativeLayout mRlNoPhoto;

    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * mFolderRowCount and mFileRowCount are columns per row for folder and file items, recomputed
     * on configuration change. mIndexInViewer holds the player index of an item the viewer asked
     * to delete, and is used later by deleteViewerItemComplete.
     */
    private int mFolderRowCount,mFileRowCount,mIndexInViewer;
    /**
     * Kept only so checkSourceContentStatus can hand it to the no-content handler.
     */
    private String mErrorCode;
    private ActionMode mActionMode;
    /**
     * Set by renewData; when true, the next fullData scrolls back to the first item.
     */
    private boolean mRenew = false;
    /**
     * Built in onCreate from mPageInfo. It tracks instant-upload tasks and is reset in onPause and
     * before leaving for a subfolder.
     */
    FakeGraphDisplay mFakeGraphList = null;

    /**
     * Registered only on the Upload task manager, which is why target can be cast to
     * UploadTaskList. Each structure change re-feeds the uncompleted and completed task lists into
     * mFakeGraphList.
     */
    private TransferStateListener mTransferStateListener = new BaseTransferStateListener() {

        @Override
        public void onTaskStructChange(int transType, TaskManager.TaskList target) {
            UploadTaskManager.UploadTaskList list = (UploadTaskManager.UploadTaskList) target;
            QuMagieFolderFragment.this.getInstantList(list.instantUploadUncompleted, list.complete);

            Log.i("QuMagieFolderFragment", "onTaskStructChange :" + list.instantUploadUncompleted.size());
            Log.d("QuMagieFolderFragment", "[mTransferStateListener] getFinishCount= " + mFakeGraphList.getFinishCount());
            // The holder update is posted to the UI thread because it touches views. The holder is
            // shown only when at least one upload has finished.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInstantUploadCompleteRefreshHolder != null) {

                        mInstantUploadCompleteRefreshHolder.setCompleteCount(mFakeGraphList.getFinishCount());
                        mInstantUploadCompleteRefreshHolder.show(mFakeGraphList.getFinishCount() > 0);
                    }
                }
            });
        }
    };
    /**
     * No arguments are set, so title and path stay empty and the fragment opens in root mode.
     */
    public static QuMagieFolderFragment newInstance() {
        return new QuMagieFolderFragment();
    }

    /**
     * The id is stored under "folderPath"; folder clicks pass the tapped entry's prefix here.
     */
    public static QuMagieFolderFragment newInstance(String title, String fileID){
        QuMagieFolderFragment fragment = new QuMagieFolderFragment();
        Bundle argument = new Bundle();
        argument.putString("title",title);
        argument.putString("folderPath", fileID);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    protected void setupToolbar() {
        if (mTitle.isEmpty()){
            mActivity.setActionBarTitle(getString(R.string.folder_mode));
        } else {
            mActivity.setActionBarTitle(mTitle);
        }
    }

    /**
     * The bottom navigation is hidden in subfolders and while an action mode is active, so it
     * never overlaps the action mode bar.
     */
    @Override
    protected void setupBottomNavigation() {
        if (mFolderPath.isEmpty() && mActionMode == null){
            mActivity.setBottomNavigationViewVisible(View.VISIBLE);
        } else {
            mActivity.setBottomNavigationViewVisible(View.GONE);
        }
    }

    /**
     * Paired with unregister in onStop, so PlayStateEvent deliveries to onEvent happen only while
     * the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Arguments are read before initPageInfo because the page info's path comes from mFolderPath.
     * initPageInfo must run before FakeGraphDisplay is built, since the display takes mPageInfo.
     * The presenter is created only once per instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            mTitle = getArguments().getString("title");
            mFolderPath = getArguments().getString("folderPath");
        }

        if (mQuMagieFolderPresenter == null){
            mQuMagieFolderPresenter = new QuMagieFolderPresenter(mActivity,this);
        }

        initPageInfo();
        mFakeGraphList = new FakeGraphDisplay(mPageInfo);
    }

    /**
     * The root view is inflated once and reused when the fragment is shown again from the back
     * stack. In that case it is first detached from its old parent; endViewTransition clears a
     * pending removal animation so removeView really detaches it. The album view model is scoped
     * to the activity and refreshed after albums are added.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBaseView == null){
            mBaseView = inflater.inflate(R.layout.fragment_qumagie_folder,container,false);
            initUI(mBaseView);
        } else {
            ViewGroup p = (ViewGroup)mBaseView.getParent();
            if (p != null) {
                p.endViewTransition(mBaseView);
                p.removeView(mBaseView);
            }
        }
        mMyAlbumViewModel = new ViewModelProvider(requireActivity()).get(MyAlbumViewModel.class);
        return mBaseView;
    }

    /**
     * Data loads only when the presenter has nothing cached and a session with a non-empty sid
     * exists. Returning from the back stack with cached data therefore does not reload or scroll.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!mQuMagieFolderPresenter.checkDataExist() && CommonResource.getSelectedSession() != null && !TextUtils.isEmpty(CommonResource.getSelectedSession().getSid())){
            renewData(false);
        }
    }

    /**
     * The floating menu shows only in subfolders outside action mode. Decorations are refreshed in
     * case the screen width changed while paused. The transfer service callback seeds
     * mFakeGraphList from the current upload task list, then adds the listener so later changes
     * keep it current.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mFolderPath) && mActionMode == null){
            setFaBsMenuVisible(View.VISIBLE);
        } else {
            setFaBsMenuVisible(View.GONE);
        }
        refreshItemDecorations();
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                String TAG = "QuMagieFolderFragment";
                int getBeforeOriginalCount = mFakeGraphList.getDisplayList().size();

                UploadTaskManager.UploadTaskList uploadTaskList = service.doWith(TransferServiceV2.Upload).getTaskList();
                getInstantList(uploadTaskList.instantUploadUncompleted, uploadTaskList.complete);

                Log.d(TAG, "[OnServiceAvailable] beforeCount=" + getBeforeOriginalCount + ", new count= " + mFakeGraphList.getDisplayList().size());
                service.doWith(TransferServiceV2.Upload).addTransStateListener(mTransferStateListener);
            }
        });
    }

    /**
     * Undoes onResume: hides the spinner, stops the presenter's file update task, removes the
     * transfer listener and clears mFakeGraphList. The next onResume then seeds it again from
     * scratch.
     */
    @Override
    public void onPause() {
        super.onPause();
        setLoadingProgress(View.GONE);
        mQuMagieFolderPresenter.stopUpdateFileTask();
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                service.doWith(TransferServiceV2.Upload).removeTransferStateListener(mTransferStateListener);
            }
        });
        mFakeGraphList.reset();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Multi-select is offered only inside a subfolder, matching the long-press path, which
     * likewise needs file items.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_menu_qumagie_folder,menu);
        menu.findItem(R.id.multiple_select).setVisible(!mFolderPath.isEmpty());
        menu.findItem(R.id.smart_search).setVisible(Utils.isSmartSearchSupport(mActivity));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshItemDecorations();
    }

    /**
     * Refresh passes true so the reloaded list scrolls back to the top in fullData.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case R.id.multiple_select:
                startActionMode();
                return true;
            case R.id.refresh:
                renewData(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Column counts come from the screen width and the folder and image cell sizes. The product of
     * the two becomes the grid's span count.
     */
    private void initUI(View view){
        mFolderRowCount = Utils.calculateNoOfColumns(Objects.requireNonNull(getContext()),getResources().getInteger(R.integer.grid_folder_int_size));
        mFileRowCount = Utils.calculateNoOfColumns(Objects.requireNonNull(getContext()),getResources().getInteger(R.integer.gridview_image_int_size));
        mRlNoPhoto = view.findViewById(R.id.noFileLayoutAll);
        mLoadingLayout = view.findViewById(R.id.loading_progress);
        mFolderRecyclerView = view.findViewById(R.id.recyclerview_folder_file);
        // Example: 3 folder columns and 4 file columns give 12 spans. A folder spans 4 (3 per row)
        // and a file spans 3 (4 per row).
        mFolderGridLayoutManager = new GridLayoutManager(mActivity,mFolderRowCount * mFileRowCount);
        mFolderGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 is a folder item
                if (mFolderFileAdapter.getItemViewType(position) == 0){
                    return mFileRowCount;
                } else {
                    return mFolderRowCount;
                }
            }
        });
        mFolderRecyclerView.setLayoutManager(mFolderGridLayoutManager);
        mFolderRecyclerView.setHasFixedSize(true);
        mFolderRecyclerView.setItemViewCacheSize(20);
        // Folder cells get 7dp spacing and file cells 1dp; FolderFileDecoration turns these into
        // per-edge insets.
        mFolderRecyclerView.addItemDecoration(new FolderFileDecoration(PhotoUtil.dip2px(7), PhotoUtil.dip2px(1)));
        // getOnScrollChangeListener returns one cached instance, so removing before adding keeps
        // it from being attached twice.
        mFolderRecyclerView.removeOnScrollListener(getOnScrollChangeListener());
        mFolderRecyclerView.addOnScrollListener(getOnScrollChangeListener());
        // The touch listener turns a drag after a long press into range updates through the
        // processor from getDragSelectTouchListener.
        mDragSelectListener = new DragSelectTouchListener().withSelectListener(getDragSelectTouchListener());
        mFolderRecyclerView.addOnItemTouchListener(mDragSelectListener);


        mFolderFileAdapter = new FolderFileAdapter(mActivity, mQuMagieFolderPresenter);
        mFolderFileAdapter.setOnItemClickListener(new FolderFileAdapter.OnItemClickListener() {
            @Override
            public void onFolderItemClick(QCL_MediaEntry folderDetail) {
                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                    @Override
                    public void OnServiceAvailable(TransferServiceV2 service) {
                        service.doWith(TransferServiceV2.Upload).removeTransferStateListener(mTransferStateListener);
                    }
                });
                mFakeGraphList.reset();
                QuMagieFolderFragment folderFragment = QuMagieFolderFragment.newInstance(folderDetail.getPictureTitle(), folderDetail.getPrefix());
                mActivity.replaceFragmentToMainContainer(folderFragment,true);
            }

            @Override
            public void onFileItemClick(int position) {
                // The presenter resolves the adapter position against mPageInfo and answers
                // through showPlayer.
                mQuMagieFolderPresenter.playFile(position,mPageInfo);
            }

            @Override
            public void onItemLongClick(int position) {
                // Starting action mode first lets a long press both enter selection mode and
                // anchor a drag. The start position is where later drag ranges are measured from.
                if (mActionMode == null){
                    startActionMode();
                }
                if (mDragSelectListener != null) {
                    mDragSelectListener.setStartSelectPosition(position);
                }
            }

            @Override
            public void onActionModeItemClick() {
                // Keeps the selected-count title and the menu visibility in step with each tap
                // while in action mode.
                updateActionModeTitle(mActionMode);
            }
        });
        mFolderRecyclerView.setAdapter(mFolderFileAdapter);
        // These fields belong to the base fragment; setFabsMenu wires them up.
        faBsMenu = view.findViewById(R.id.fabs_menu);
        uploadFab = view.findViewById(R.id.upload_fab);
        cameraFab = view.findViewById(R.id.camera_fab);
        setFabsMenu();
        // setFastScroller casts the RecyclerView to FastScrollRecyclerView, so the layout must
        // declare that class for this id.
        setFastScroller();
    }

    /**
     * The page info is built only once, sorted by date descending under the current selection
     * policy. Menu type 3 is set on every call, and path info is added only if none exists, so an
     * existing path is kept. The result is published to QPhotoManager as the current page.
     */
    private void initPageInfo(){
        if (mPageInfo == null){
            String selectPolicy = SystemConfig.NOW_SELECT_POLICY;
            mPageInfo = PSPageWrapperEntry.createBuilder(SystemConfig.SELECTMENU_TYPE)
                    .setPolicy(selectPolicy)
                    .setSortItem("date")
                    .setSortOrder("desc").build();

            PathInfoWrapper wrapper = new PathInfoWrapper();
            wrapper.setPath(mFolderPath);
            mPageInfo.setPathInfo(wrapper);
        }

        mPageInfo.setMenuType(3);
        if (mPageInfo.getPathInfo() == null) {
            PathInfoWrapper wrapper = new PathInfoWrapper();
            wrapper.setPath(mFolderPath);
            mPageInfo.setPathInfo(wrapper);
        }
        QPhotoManager.getInstance().updateCurrentPageInfo(mPageInfo);
    }
    private void getInstantList(ArrayList<TransferTask> instantUploadUncompleted, ArrayList<TransferTask> instantUploadComplete) {
        // Replaces the uncompleted and completed instant-upload tasks that FakeGraphDisplay counts
        // from.
        mFakeGraphList.updateCurrentRunningTask(instantUploadUncompleted, instantUploadComplete);
        mFakeGraphList.getDisplayList();
    }

    //FolderContract View
    @Override
    public void fullData(ArrayList<FolderData> datas) {
        mFolderFileAdapter.updateData(datas);
        if (mRenew){
            mFolderRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void updateData(ArrayList<FolderData> datas) {
        // The empty-state layout is switched before the adapter receives the list.
        updateDataLayout(datas);
        mFolderFileAdapter.updateData(datas);
    }

    private void updateDataLayout(ArrayList<FolderData> datas) {
        if (datas == null || datas.size() == 0){
            showNoDataLayout(true);
        } else {
            showNoDataLayout(false);
        }
    }

    /**
     * The grid and the empty layout are always shown in opposite states. The handler then renders
     * the no-content image and text for the current error code.
     */
    private void showNoDataLayout(boolean isShow){
        mRlNoPhoto.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mFolderRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        checkSourceContentStatus(isShow);
    }

    @Override
    public void updatePlayerData(ArrayList<QCL_MediaEntry> fileList) {
        // The open player's list is replaced only when the mini player is full screen and the new
        // list is non-empty, so an empty reload never clears what is playing.
        if (mActivity.isMiniPlayerFullScreen() && fileList != null && fileList.size() != 0){
            MediaPlayerManagerV2.getInstance().updateMediaPlayList(fileList);
        }
    }

    @Override
    public void showSelectResolutionDialog(boolean saveDownloadToExternal) {
        final LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.switch_footer_item, null);
        SwitchCompat rememberSetting = view.findViewById(R.id.switch_RememberSetting);
        String[] downloadResWithValue = getResources().getStringArray(R.array.image_download_resolution_value_set);
        String[] downloadResolutionStr = getResources().getStringArray(R.array.image_download_resolution_string_set);
        String[] listView = Arrays.copyOfRange(downloadResolutionStr, 0, downloadResolutionStr.length - 1);
        AlertDialog.Builder resolutionSelectionDialog = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        resolutionSelectionDialog.setCancelable(false);
        resolutionSelectionDialog.setTitle(getString(R.string.str_download_resolution_image));
        resolutionSelectionDialog.setSingleChoiceItems(listView, 0, null);
        resolutionSelectionDialog.setView(view);
        resolutionSelectionDialog.setPositiveButton(getString(R.string.str_btn_apply),
                (dialog, which) -> {
                    // Reads the choice from the dialog's own list, because setSingleChoiceItems
                    // was given no click listener.
                    int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    if (rememberSetting.isChecked()){
                        mQuMagieFolderPresenter.rememberDownloadResolution(position);
                    }
                    mQuMagieFolderPresenter.downloadFiles(mFolderFileAdapter.getSelectFileList(),downloadResWithValue[position], saveDownloadToExternal);
                    dialog.dismiss();
                });
        resolutionSelectionDialog.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog a = resolutionSelectionDialog.create();
        a.setCanceledOnTouchOutside(false);
        a.show();
    }

    @Override
    public void showBackgroundTask() {
        Intent intent = new Intent(mActivity, QphotoBackgroundTaskActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bg_task_page_type", 1);
        startActivity(intent);
    }

    @Override
    public void setLoadingProgress(int requestFlag) {
        mLoadingLayout.setVisibility(requestFlag);
    }

    @Override
    public void setSnackBar(VolleyError error) {
        if (error != null) {
            mActivity.setSnackbar(error);
        } else {
            mActivity.setNetWorkSnackBar(false);
        }
    }

    /**
     * Creates the presenter if it does not exist yet, so the method works even if called before
     * onCreate has run. The renew flag is read later by fullData when the load answers.
     */
    public void renewData(boolean renew){
        mRenew = renew;
        if (mQuMagieFolderPresenter == null){
            mQuMagieFolderPresenter = new QuMagieFolderPresenter(mActivity,this);
        }
        mQuMagieFolderPresenter.loadFoldersFiles(mFolderPath);
    }

    @Override
    public void showPlayer(MediaPlayListV2 photoList, int startIndex) {
        MediaPlayerManagerV2.getInstance().prepareToPlay(mActivity, photoList, startIndex);
    }

    @Override
    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public void setErrorPage(boolean isError) {
        mRlNoPhoto.setVisibility(isError ? View.VISIBLE : View.GONE);
        mFolderRecyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showNoSourceContent(boolean show) {
        checkSourceContentStatus(show);
    }

    /**
     * Configures the shared no-content handler with this screen's views, activity, error code and
     * visibility. It then sends message 0, so the drawing happens when the handler processes that
     * message.
     */
    private void checkSourceContentStatus(boolean show){
        ImageView imgView = mRlNoPhoto.findViewById(R.id.fileNotFoundLayout);
        TextView layoutTextView = mRlNoPhoto.findViewById(R.id.NoSuchTypeofFileTextView);
        CheckNoSourceContentHandler.getHandler().setParentView(mRlNoPhoto)
                .setImgView(imgView)
                .setTextView(layoutTextView)
                .setActivity(getActivity())
                .setErrorCode(mErrorCode)
                .setVisibility(show)
                .sendEmptyMessage(0);
    }

    @Override
    public void showDeletingProgress(int visibility) {
        mActivity.setLoading(visibility);
    }

    @Override
    public void toastMessage(String msg) {
        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteViewerItemComplete() {
        MediaPlayerManagerV2.getInstance().postEvent(new PlayerUIEvent(UIAction.DELETE_LIST_ITEM, mIndexInViewer));
    }

    @Override
    public void shareFiles(ArrayList<Uri> uris) {
        ShareManager.INSTANCE.shareFiles(mActivity,uris);
        closeActionMode();
    }

    @Subscribe
    public void onEvent(PlayStateEvent eventType){
        Object extra = eventType.extra;
        if (extra instanceof String){
            mIndexInViewer = eventType.playIdx;
            ArrayList<FolderData> selectFile = new ArrayList<>();
            selectFile.add(new FolderData((String) extra,2));
            showDeleteConfirmDialog(selectFile,true);
        } else {
            int position = eventType.playIdx;
            // Returns early before the view exists, or when the index is past the adapter's total
            // item count.
            if (mFolderRecyclerView == null || mFolderFileAdapter == null || position >= mFolderFileAdapter.getItemCount()){
                return;
            }

            GridLayoutManager layoutMgr = ((GridLayoutManager) mFolderRecyclerView.getLayoutManager());
            // file items are listed after the folders
            position += mQuMagieFolderPresenter.getFolders().size();
            if (layoutMgr != null){
                if (position > layoutMgr.findLastVisibleItemPosition() || position < layoutMgr.findFirstVisibleItemPosition()){
                    mFolderRecyclerView.smoothScrollToPosition(position);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 40:
                if (resultCode == 50){
                    mMyAlbumViewModel.refreshMyAlbum(0);
                    String albumId = data.getStringExtra("albumId");
                    String albumName = data.getStringExtra("albumName");

                    boolean isCreateNewAlbum = data.getBooleanExtra("newAlbum",false);

                    if (isCreateNewAlbum){
                        QuMagiePhotoFragment photoFragment = QuMagiePhotoFragment.newInstance(5,albumId,albumName, "",false);
                        mActivity.replaceFragmentToMainContainer(photoFragment,true);
                    } else {
                        mActivity.setSnackbar(getString(R.string.str_photos_videos_added));
                    }
                }
                break;
            case 60:
                // For request 60, RESULT_OK triggers a full refresh that scrolls back to the top.
                if (resultCode == Activity.RESULT_OK) {
                    renewData(true);
                }
                break;
        }
    }

    @Override
    public DragSelectionProcessor getDragSelectTouchListener() {
        return new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
            @Override
            public HashSet<Integer> getSelection() {
                return mFolderFileAdapter.getSelection();
            }

            @Override
            public boolean isSelected(int index) {
                return mFolderFileAdapter.getSelection().contains(index);
            }

            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                mFolderFileAdapter.selectRange(start,end,isSelected);
            }
        }).withMode(Constants.DRAG_SELECTION_MODE);
    }

    /**
     * Does nothing if action mode is already active. The callback hides the bottom navigation and
     * the floating menu, and switches the adapter into selection mode.
     */
    private void startActionMode(){
        if (mActionMode != null){
            return;
        }
        mActionMode =  mActivity.startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mActivity.setBottomNavigationViewVisible(View.GONE);
                setFaBsMenuVisible(View.GONE);
                mFolderFileAdapter.enterActionMode(true);
                mode.getMenuInflater().inflate(R.menu.action_menu_qumagie_photo_actionmode,menu);
                updateActionModeTitle(mode);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                boolean isVisible = mFolderFileAdapter.getSelectFileList().size() > 0 ;
                for (int i =0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(isVisible);
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                Intent intent;
                switch (item.getItemId()){
                    // Selected files are passed to the album screen by id. Its result comes back
                    // as request 40 in onActivityResult, and action mode closes right away.
                    case R.id.add_to_album:
                        intent = new Intent(mActivity, QuMagieAlbumAddActivity.class);
                        intent.putStringArrayListExtra("idList", mQuMagieFolderPresenter.getSelectedFilesId(mFolderFileAdapter.getSelectFileList()));
                        intent.putExtra("localFile", false);
                        startActivityForResult(intent,40);
                        closeActionMode();
                        break;
                    case R.id.download:
                        // Download goes through the storage permission check before the
                        // destination sheet is shown.
                        startDownloadFiles();
                        break;
                    case R.id.share:
                        ShareManager.INSTANCE.showSharePhotoDialog(mActivity, false, new OnShareSelectListener() {
                            @Override
                            public void onCreateLinkSelected() {
                                createShareLink();
                            }

                            @Override
                            public void onShareFileSelected() {
                                prepareShareFiles();
                            }
                        });
                        break;
                    case R.id.delete:
                        showDeleteConfirmDialog(mFolderFileAdapter.getSelectFileList(), false);
                        break;
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                if (mFolderPath.isEmpty()){
                    mActivity.setBottomNavigationViewVisible(View.VISIBLE);
                } else {
                    setFaBsMenuVisible(View.VISIBLE);
                }
                mFolderFileAdapter.enterActionMode(false);
                mActionMode = null;
            }
        });
    }
    /**
     * finish() leads to onDestroyActionMode, which restores the navigation controls and clears the
     * selection state.
     */
    private void closeActionMode(){
        if (mActionMode != null){
            mActionMode.finish();
        }
    }
    /**
     * The title is the number of selected files. invalidate makes onPrepareActionMode re-evaluate
     * item visibility.
     */
    private void updateActionModeTitle(ActionMode actionMode){
        actionMode.setTitle(Integer.toString(mFolderFileAdapter.getSelectFileList().size()));
        actionMode.invalidate();
    }

    /**
     * Used for both action mode selections and single viewer items. isFromViewer is passed through
     * to the presenter's trash call, and action mode closes after confirming.
     */
    private void showDeleteConfirmDialog(final ArrayList<FolderData> selectFiles, final boolean isFromViewer){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setMessage(R.string.confirm_to_delete_file_into_trash)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, which) -> {
                    mQuMagieFolderPresenter.moveToTrashCan(selectFiles, isFromViewer);
                    closeActionMode();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    dialog.cancel();
                })
                .show();
    }
    /**
     * The two rows differ only in the boolean given to checkDownloadResolution: false for the
     * download folder, true for the local gallery. Both rows close the sheet and end action mode.
     */
    private void showDownloadSelectDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity, R.style.BottomSheetDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_dialog_qumagie_download_select, null);
        bottomSheetDialog.setContentView(sheetView);

        TextView downloadToDefaultFolder = sheetView.findViewById(R.id.tv_download_folder);
        downloadToDefaultFolder.setOnClickListener(view -> {
            mQuMagieFolderPresenter.checkDownloadResolution(mFolderFileAdapter.getSelectFileList(), false);
            bottomSheetDialog.cancel();
            closeActionMode();
        });
        TextView downloadToLocalGallery = sheetView.findViewById(R.id.tv_local_gallery);
        downloadToLocalGallery.setOnClickListener(view -> {
            mQuMagieFolderPresenter.checkDownloadResolution(mFolderFileAdapter.getSelectFileList(), true);
            bottomSheetDialog.cancel();
            closeActionMode();
        });

        bottomSheetDialog.show();
    }

    private void startDownloadFiles() {
        // Permission code 200 is the only one requested; a denial shows a toast and leaves action
        // mode open.
        ArrayList<Integer> requiredPermission = new ArrayList<>();
        requiredPermission.add(200);
        mActivity.checkPermissions(requiredPermission, new QuMagie_Toolbar.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                showDownloadSelectDialog();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(mActivity, getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Files are identified by ids from the presenter. On success, action mode closes before the
     * chosen app is launched with the link. On failure it stays open and the error is shown.
     */
    private void createShareLink(){
        ArrayList<String> shareFileHashLinkList = mQuMagieFolderPresenter.getSelectedFilesId(mFolderFileAdapter.getSelectFileList());
        ShareManager.INSTANCE.createShareLink(mActivity, shareFileHashLinkList, new OnLinkCreateListener() {
            @Override
            public void linkCreateCopyComplete(@Nullable String shareLink, AppInfo appInfo) {
                closeActionMode();
                ShareManager.INSTANCE.shareLinkLaunchApp(mActivity, shareLink, appInfo);
            }

            @Override
            public void linkCreateFail(ApiErrorException error) {
                mActivity.setSnackbar(error);
            }
        });

    }
    /**
     * Sharing starts only after ShareManager reports the permission as granted. The presenter then
     * prepares the files and calls back into shareFiles, which closes action mode.
     */
    private void prepareShareFiles(){
        ShareManager.INSTANCE.prepareShareFiles(mActivity, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                mQuMagieFolderPresenter.shareFiles(mFolderFileAdapter.getSelectFileList());
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(mActivity, getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean ignoreDeniedDialog() {
                return false;
            }
        });
    }

    /**
     * Fast scrolling hides the floating menu. After it stops, a one-second delay restores the
     * menu, and the subfolder and action mode conditions are checked again when the delay ends.
     */
    private void setFastScroller(){
        ((FastScrollRecyclerView) mFolderRecyclerView).setFastScrollListener(new FastScroller.FastScrollListener() {
            @Override
            public void onFastScrollStart(FastScroller fastScroller) {
                setFaBsMenuVisible(View.GONE);
            }

            @Override
            public void onFastScrollStop(FastScroller fastScroller) {
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (!TextUtils.isEmpty(mFolderPath) && mActionMode == null){
                        setFaBsMenuVisible(View.VISIBLE);
                    }
                }, 1000);
            }
        });
    }
    /**
     * Returns early until initUI has created the views. Recomputes both column counts and their
     * product span, and gives the presenter the new folder column count. Setting the layout
     * manager again forces a relayout, and decorations are invalidated 300 ms later.
     */
    private void refreshItemDecorations(){
        if (mFolderRecyclerView == null || mFolderGridLayoutManager == null){
            return;
        }
        mFolderRowCount = Utils.calculateNoOfColumns(Objects.requireNonNull(getContext()),getResources().getInteger(R.integer.grid_folder_int_size));
        mFileRowCount = Utils.calculateNoOfColumns(Objects.requireNonNull(getContext()),getResources().getInteger(R.integer.gridview_image_int_size));
        mFolderGridLayoutManager.setSpanCount(mFolderRowCount * mFileRowCount);
        mQuMagieFolderPresenter.updateFolderList(mFolderRowCount);
        mFolderRecyclerView.setLayoutManager(mFolderGridLayoutManager);
        new Handler().postDelayed(() -> mFolderRecyclerView.invalidateItemDecorations(),300);
    }
    /**
     * Created lazily and cached, so initUI's remove-then-add always refers to the same object. It
     * hides the floating menu while dragging or settling and shows it when idle, only in
     * subfolders outside action mode.
     */
    private RecyclerView.OnScrollListener getOnScrollChangeListener() {
        if (mScrollListener == null){
            mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (TextUtils.isEmpty(mFolderPath) || mActionMode != null){
                        return;
                    }
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (faBsMenu != null){
                                setFaBsMenuVisible(View.VISIBLE);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            if (faBsMenu != null){
                                setFaBsMenuVisible(View.GONE);
                            }
                            break;
                    }
                }
            };
        }

        return mScrollListener;
    }

    /**
     * Folder cells get spacing on all sides, with 3dp more on the outer edge of the first and last
     * columns and double bottom spacing on the last folder row. File cells get 1dp right and
     * bottom spacing, and left spacing only at adapter positions below mFileRowCount.
     */
    private class FolderFileDecoration extends RecyclerView.ItemDecoration {
        private int mFolderSpace,mFileSpace;
        FolderFileDecoration(int folderSpace, int fileSpace){
            this.mFolderSpace = folderSpace;
            this.mFileSpace = fileSpace;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Read on every call, because the folder count changes with each load.
            int mFolderCunt = mQuMagieFolderPresenter.getFolders().size();
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION){
                return;
            }

            // view type 0 is a folder item
            if (parent.getAdapter().getItemViewType(position) == 0){
                outRect.top = mFolderSpace;
                // Folder rows are found by integer division, which works because folders occupy
                // positions from 0 and fill whole rows. Example: 3 columns and 7 folders give last
                // row (7-1)/3 = 2, so position 6 gets double bottom spacing and positions 0 to 5
                // do not.
                if (position / mFolderRowCount == (mFolderCunt - 1) / mFolderRowCount){
                    outRect.bottom =  mFolderSpace * 2;
                } else {
                    outRect.bottom = mFolderSpace;
                }

                // position % mFolderRowCount is the column index. With 3 columns, position 3 is
                // column 0 and position 5 is column 2, so each gets the extra 3dp on its outer
                // side.
                if (position % mFolderRowCount == 0){
                    outRect.left = mFolderSpace + PhotoUtil.dip2px(3);
                    outRect.right = mFolderSpace;
                } else if (position % mFolderRowCount == mFolderRowCount -1){
                    outRect.left = mFolderSpace;
                    outRect.right = mFolderSpace + PhotoUtil.dip2px(3);
                } else {
                    outRect.left = outRect.right = mFolderSpace;
                }

            } else {
                // True only for adapter positions 0 to mFileRowCount - 1. Example: with 4 file
                // columns, only positions 0 to 3 match.
                if (position / mFileRowCount == 0){
                    outRect.left = mFileSpace;
                }
                outRect.bottom = mFileSpace;
                outRect.right = mFileSpace;
            }
        }
    }
}
