/*
 * Shows a server's photos and videos as a date-grouped grid, with unfinished instant-upload tasks
 * as a leading group. refreshContents starts a LoadNasXmlList thread that fetches one page of
 * items plus the date timeline, merges them into allList and ListTimeline, and posts to
 * handlerOnNasXmlDataFinished. On the UI thread, showContents then rebuilds every header group.
 * Scrolling to the end loads further pages until the server's total is reached. Long-press or the
 * menu starts a selection mode whose count is tracked through mChangeActionModeHandler messages,
 * and deletions run on a DeleteFile thread that ends in a full reload. A transfer-state listener,
 * registered in onResume and removed in onPause, keeps the upload-task group current.
 */
package com.zendavel.mobile.qumagie.fragment.timelineview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.camera.FakeGraphDisplay;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.QphotoSwtichFileTypePageFragment;
import com.zendavel.mobile.qumagie.fragment.ViewPageFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.gridlist.QphotoGridListFragment;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.photo.SelectSharedPhotosActivity;
import com.zendavel.mobile.qumagie.search.QphotoSearchResultParent;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.BaseTransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.zendavel.mobile.qumagie.uicomponent.DateFilterChoice;
import com.zendavel.mobile.qumagie.uicomponent.OnDateFilterListener;
import com.zendavel.mobile.qumagie.uicomponent.OnFileTypeListener;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.BaseDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ColorLabelSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DialogResultCallback;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.RatingSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.TagChangeDialogItem;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.zendavel.qdk.qtshttp.photostation.PhotoTimeLineEntry;
import com.zendavel.qdk.qtshttp.photostation.PhotoTimelineListData;
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_MainFrameWithSlideMenu;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementing every grid and swipe listener routes all grid events back into this fragment. State
 * such as allList, mSelectedList, mPageInfo, mSession and mMode is not declared here, so it comes
 * from the superclass and is shared with it.
 */
public class QphotoTimelineViewFragment extends QphotoSwtichFileTypePageFragment implements QBU_RecycleView.OnImageLoadingListener, QBU_RecycleView.OnItemLongClickListener
        , QBU_RecycleView.OnItemClickListener, QBU_RecycleView.OnItemSelectListener, QBU_RecycleView.OnItemInfoClickListener, QBU_HeaderGridListViewV2.OnHeaderLongClickListener
        , QBU_RecycleView.OnDataEndReachedListener, SwipeRefreshLayout.OnRefreshListener, QBU_HeaderGridListViewV2.OnHeaderSelectListener, QBU_HeaderGridListViewV2.OnHeaderClickListener
        , DialogResultCallback{
    /**
     * Empty-state views that showContents makes visible when neither loaded media nor upload tasks
     * exist.
     */
    private RelativeLayout nofileLayoutAll = null;
    private QBU_HeaderGridListViewV2 mHeaderGridListView = null;
    private TextView noSuchTypeofFileTextView = null;

    /**
     * Pull-to-refresh container: disabled while selection mode is active, and its spinner is
     * stopped when a load finishes.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private MenuItem mediaRouteMenuItem = null;

    /**
     * Replaced by a new instance on every getCurrentTimelineList call; it supplies both the month
     * popup listener and, after a successful query, the timeline used for grouping.
     */
    private DateFilterChoice mDateFilterChoice;
    /**
     * Full, unfiltered timeline captured after a successful timeline query that was not triggered
     * by a month change; month filtering always selects from this list.
     */
    protected ArrayList<PhotoTimeLineEntry> mAllTimelineList = new ArrayList<>();
    /**
     * Holds at most one entry, the month matching byMonth, because the filter loop stops at the
     * first match.
     */
    protected ArrayList<PhotoTimeLineEntry> mDateFilterList = new ArrayList<>();
    private OnTimelineDateFilterListener mTimelineDateFilterListener = null;
    /**
     * Date groups that showContents uses to split allList into headers; while null, no media group
     * is drawn.
     */
    protected PhotoTimelineListData ListTimeline = null;

    private boolean needRefresh = false;
    /**
     * Thread of the latest load or delete. Paging refuses to start while it is alive, and the
     * transfer listener avoids a full rebuild while it runs.
     */
    private Thread mProcessThread = null;

    private boolean isExitTimelineThread = false;
    /**
     * Decides whether the action bar shows the month filter view; recomputed after each load and
     * from cached data in init.
     */
    private boolean isShowDateFilterMode = false;
    /**
     * Display config passed to addItem for upload-task tiles, while mConfig is passed for media
     * entries.
     */
    private QBU_DisplayConfig mInstantConfig = new QBU_DisplayConfig(false, false);
    private QBU_DisplayConfig mConfig = new QBU_DisplayConfig(true, true);
    /**
     * Set by the month filter listener and cleared at the end of the next load; while set, that
     * load keeps mAllTimelineList instead of replacing it.
     */
    private boolean isChangeDateFilter = false;
    /**
     * Month filter sent to the server and matched against getDisplayYearMonth; empty means no
     * month filter, and init and ShowFileType reset it.
     */
    private String byMonth = "";
    /**
     * Background thread that writes select flags into allList; selectAll stops the previous one
     * before starting another.
     */
    private SelectAllThread selectAllThread = null;

    /**
     * Set when an upload or add-photo screen is launched, so the next onResume reloads once and
     * then clears it.
     */
    private boolean hasUploadeFile = false;
    private boolean isDeleteMode = false;
    /**
     * Host activity callbacks, set in onAttach and cleared in onDetach; background threads check
     * for null because they can outlive the attachment.
     */
    private ViewPageFragmentCallback mCallbacks = null;
    // instant upload queue controller
    FakeGraphDisplay           mFakeGraphList     = null;
    /**
     * View types returned by registerViewModeLayoutMapping in initUI and used by every
     * addHeaderGroup call.
     */
    private int itemViewType = 0;
    private int headerViewType = 0;
    /**
     * Receives upload task changes from the transfer service. It updates mFakeGraphList on the
     * calling thread, then moves all view work to the main looper.
     */
    private TransferStateListener mTransferStateListener = new BaseTransferStateListener() {

        @Override
        public void onTaskStructChange(int groupType, TaskManager.TaskList list) {
            // Taken before the update so the number of displayed tasks can be compared after it.
            int          oldCount = mFakeGraphList.getDisplayList().size();
            UploadTaskManager.UploadTaskList uploadList    = (UploadTaskManager.UploadTaskList)list;
            getInstantList(uploadList.instantUploadUncompleted, uploadList.complete);
            Log.i("HKTEST", "onTaskStructChange :" + uploadList.instantUploadUncompleted.size());

            new Handler(getActivity()
                    .getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            // The completed-task banner shows the finish count and appears only
                            // when that count is above zero.
                            if (mInstantUploadCompleteRefreshHolder != null) {
                                mInstantUploadCompleteRefreshHolder.setCompleteCount(mFakeGraphList.getFinishCount());
                                mInstantUploadCompleteRefreshHolder.show(mFakeGraphList.getFinishCount() > 0);
                            }

                            // A change in the number of tasks alters group layout and needs
                            // showContents. While a load thread is alive, a notify is enough,
                            // because the load ends with its own showContents.
                            if(oldCount != mFakeGraphList.getDisplayList().size()){
                                if((mProcessThread != null) && mProcessThread.isAlive())
                                {
                                    mHeaderGridListView.notifyDataSetChanged();
                                }else {
                                    showContents();
                                }
                            }
                            else {
                                // Same task count means only task progress changed, so refreshing
                                // the existing rows is enough.
                                mHeaderGridListView.notifyDataSetChanged();
                            }
                        }

                    });
        }
    };

    /**
     * Stores the page description under "page_content" in the fragment arguments, which the
     * framework keeps when it recreates the fragment.
     */
    public static QphotoTimelineViewFragment newInstance(PSPageWrapperEntry pageContent) {
        QphotoTimelineViewFragment fragment = new QphotoTimelineViewFragment();
        Bundle args = new Bundle();
        args.putParcelable("page_content", pageContent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false, doing nothing else, when the superclass init fails. The command controller is
     * reused but reset so an earlier cancel cannot abort new requests. With no cached ListAllData
     * it starts a full load. Otherwise it redraws from the cache: the month filter view is shown
     * only when the cached list has items, its popup listener is restored when one exists, and the
     * menu is invalidated so doPrepareOptionsMenu rebuilds it for this page.
     */
    @Override
    protected boolean init(ViewGroup container) {
        if(!super.init(container))
            return false;
        if(null == mCommandResultController) {
            mCommandResultController = new QBW_CommandResultController();
        }else
            mCommandResultController.reset();
        mFakeGraphList = new FakeGraphDisplay(getCurrentPageInfo());
        byMonth = "";
        initUI(container);
        if(null == ListAllData) {
            refreshContents(0);
        }else {
            if(null != ListAllData.getList() && ListAllData.getList().size() > 0){
                isShowDateFilterMode = true;
            } else{
                isShowDateFilterMode = false;
            }
            if(null != mDateFilterChoice && null != mDateFilterChoice.getDatePopupListener()){
                showDateFilterModeListener(mDateFilterChoice.getDatePopupListener());
            }else{
                showDateFilterModeListener(null);
            }
            showDateFilterMode(isShowDateFilterMode);
            showContents();
            getActivity().invalidateOptionsMenu();
        }

        return true;
    }

    /**
     * Wires the grid before any data arrives: this fragment becomes every grid listener, and two
     * layouts (media tile and date header) are registered. Each registerLayoutPair id must exist
     * before registerViewModeLayoutMapping turns it into the view type used later by showContents.
     * The column count is applied only after the grid is found, because notifyColumnCountChanged
     * skips a null grid.
     */
    @Override
    protected void initUI(ViewGroup container) {
        mSwipeRefreshLayout = (SwipeRefreshLayout)container.findViewById(R.id.swipe_refresh_layout);
        if(null != mSwipeRefreshLayout)
            mSwipeRefreshLayout.setOnRefreshListener(this);
        hasTimelineMode = true;
        mHeaderGridListView = (QBU_HeaderGridListViewV2)container.findViewById(R.id.asset_grid);
        mHeaderGridListView.setHasStableId(true);
        mHeaderGridListView.avoidRedundantImageLoad();
        mHeaderGridListView.prepare();

        mHeaderGridListView.setOnItemSelectListener(this);
        mHeaderGridListView.setOnHeaderSelectListener(this);
        mHeaderGridListView.setOnHeaderClickListener(this);
        mHeaderGridListView.setOnItemClickListener(this);
        mHeaderGridListView.setOnItemLongClickListener(this);
        mHeaderGridListView.setOnImageLoadingListener(this);
        mHeaderGridListView.setOnItemInfoClickListener(this);
        mHeaderGridListView.setOnDataEndReachedListener(this);
        mHeaderGridListView.setOnHeaderLongClickListener(this);
        mHeaderGridListView.setTitleTextEllipsizeMarqueeEnable(true);
        mHeaderGridListView.enableTouchDrag(true);
        int vTypeMedia = mHeaderGridListView.registerLayoutPair(QphotoGridListFragment.QphotoGridHolder.class, R.layout.qphoto_base_graph_media_item);
        int vTypeHeader = mHeaderGridListView.registerLayoutPair(QphotoTimelineHeaderHolder.class, R.layout.qphoto_base_timeline_header);

        itemViewType = mHeaderGridListView.registerViewModeLayoutMapping(vTypeMedia, vTypeMedia);
        headerViewType = mHeaderGridListView.registerViewModeLayoutMapping(vTypeHeader, vTypeHeader);

        notifyColumnCountChanged(getResources().getConfiguration());
        nofileLayoutAll = (RelativeLayout) container.findViewById(R.id.noFileLayoutAll);

        noSuchTypeofFileTextView = (TextView) container.findViewById(R.id.NoSuchTypeofFileTextView);
        // Choosing a file type goes through ShowFileType, which drops the month filter and reloads
        // from page one.
        setFileTypeListener(new OnFileTypeListener() {
            @Override
            public void invokeFileTypeSelect(int type) {
                ShowFileType(type);
            }
        });
        // Created here, and later attached to each new DateFilterChoice in getCurrentTimelineList.
        mTimelineDateFilterListener = new OnTimelineDateFilterListener();
        setPopupMenuItemListener(new OnGridModePopupMenuItemClickListener());
    }

    @Override
    protected void deinit() {
        deInitUI();
    }

    /**
     * Drops the grid and month-listener references so the destroyed view hierarchy is no longer
     * held.
     */
    @Override
    protected void deInitUI() {
        mHeaderGridListView = null;
        mTimelineDateFilterListener = null;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
        super.doConfigurationChanged(newConfig);
        notifyColumnCountChanged(newConfig);
    }

    /**
     * Updates the global SCREEN_DISPLAY_MODE and GRID_NUMBER for the orientation, then sets the
     * grid's columns. In landscape, when the activity keeps its slide menu fixed, a resource
     * integer is subtracted. For example, with GRID_NUMBER 6 and that resource 2, the grid gets 4
     * columns. The isAdded guard matters because getResources throws on a detached fragment.
     */
    @Override
    public void notifyColumnCountChanged(Configuration config) {
        if (isAdded())
        {
            if(null == config)
                config = getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Constants.SCREEN_DISPLAY_MODE = "LANDSCAPE";
                Utils.updateGridNumber(true);

            }
            else if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                Constants.SCREEN_DISPLAY_MODE = "PORTRAIT";
                Utils.updateGridNumber(false);
            }

            if (mHeaderGridListView != null)
            {
                int columnCount = Constants.GRID_NUMBER;
                if ((getActivity() instanceof QBU_MainFrameWithSlideMenu) && (config.orientation == Configuration.ORIENTATION_LANDSCAPE) && ((QBU_MainFrameWithSlideMenu)getActivity()).willFixSlideMenuDisplayOnLandscapeMode())
                {
                    columnCount -= getResources().getInteger(R.integer.qbu_fix_slide_menu_existing_substraction_span_count);
                }
                mHeaderGridListView.setColumnCount(columnCount);
            }
        }
    }

    /**
     * File type comes from the global DISPLAY_FILETYPE, except that menu type 6 forces 0. The host
     * must implement ViewPageFragmentCallback or attaching fails with IllegalStateException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        int fileType = SystemConfig.DISPLAY_FILETYPE;
        if((mPageInfo != null) && (mPageInfo.getMenuType() == 6))
            fileType = 0;
        mPageInfo.setFileType(fileType);
        if (!(activity instanceof ViewPageFragmentCallback))
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        mCallbacks = (ViewPageFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Hides the month filter custom view so it does not stay in the shared action bar after this
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showDateFilterMode(false);
    }

    /**
     * After an upload or add-photo screen, it reloads unless the album type is 3 or 4. It then
     * syncs upload tasks from the transfer service, rebuilding only if the task count changed, and
     * registers mTransferStateListener, which onPause removes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ((mPageInfo != null) && (mPageInfo.getAlbumContent() != null) && (mPageInfo.getAlbumContent().getAlbumType() != 3) &&
                (mPageInfo.getAlbumContent().getAlbumType() != 4))
        {
            if(hasUploadeFile)
                refreshContents(0);
        }
        hasUploadeFile = false;

        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                int previousSize = mFakeGraphList.getDisplayList()
                                                 .size();
                UploadTaskManager.UploadTaskList uploadList = service.doWith(TransferServiceV2.Upload)
                                                                     .getTaskList();
                getInstantList(uploadList.instantUploadUncompleted, uploadList.complete);

                if(previousSize != mFakeGraphList.getDisplayList()
                                                 .size())
                    showContents();

                service.doWith(TransferServiceV2.Upload)
                       .addTransStateListener(mTransferStateListener);


            }
        });

    }

    /**
     * Hands the uncompleted and completed upload tasks to mFakeGraphList, which derives the tasks
     * it displays.
     */
    private void getInstantList(ArrayList<TransferTask> instantUncompleted, ArrayList<TransferTask> complete){
        mFakeGraphList.updateCurrentRunningTask(instantUncompleted, complete);
        mFakeGraphList.getDisplayList();
    }
    /**
     * Unregistration waits for the transfer service callback. The task list is reset at once, so
     * the size onResume compares against is the post-reset one.
     */
    @Override
    public void onPause() {
        super.onPause();
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                service.doWith(TransferServiceV2.Upload)
                       .removeTransferStateListener(mTransferStateListener);
            }
        });
        mFakeGraphList.reset();
    }

    @Override
    protected int getIdFragmentContentLayout(){
        return R.layout.fragment_item_grid;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    /**
     * Kept from doCreateOptionsMenu because doPrepareOptionsMenu, which inflates the menus,
     * receives no inflater.
     */
    MenuInflater mInflater = null;
    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mInflater = inflater;
    }

    /**
     * Rebuilds the whole menu on every prepare. It does nothing outside QphotoMainPageActivity,
     * without page info, or while the mini player is in state 2. With a search filter, menu type 5
     * or 4 picks an album-style menu, and search entries are then removed. Without a filter, the
     * album type picks the menu, and the search item is handed to setActionMenuSearchItem. The map
     * entry is hidden when QCL_BoxServerUtil.isTASDevice() is true.
     */
    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        if(null == activity || (!(activity instanceof QphotoMainPageActivity)) || (null == mPageInfo))
            return;
        QphotoMainPageActivity mainpage = (QphotoMainPageActivity)activity;
        if (((QphotoMainPageActivity)getActivity()).getMiniPlayerControlInterface().isState(2))
            return;
        MenuInflater inflater = mInflater;
        menu.clear();
        if(mPageInfo.hasSearchFilter()){
            if(mPageInfo.getMenuType() == 5)
                inflater.inflate(R.menu.action_menu_timeline_smartalbum, menu);
            else if(mPageInfo.getMenuType() == 4)
                inflater.inflate(R.menu.action_menu_timeline_album, menu);
            else
                inflater.inflate(R.menu.search_menu, menu);
            menu.removeItem(R.id.search);
            menu.removeItem(R.id.adv_search);
        }else {
            PSAlbumWrapperEntry albumContent = mPageInfo.getAlbumContent();
            if (albumContent == null) {
                inflater.inflate(R.menu.action_menu_timeline, menu);
            } else {
                switch (albumContent.getAlbumType()) {
                    case 1:
                    case 5:
                    case 6:
                        inflater.inflate(R.menu.action_menu_timeline_smartalbum, menu);
                        break;
                    case 2:
                        inflater.inflate(R.menu.action_menu_face, menu);
                        break;
                    case 3:
                    case 4:
                        inflater.inflate(R.menu.action_menu_timeline_recently, menu);
                        break;
                    default:
                        inflater.inflate(R.menu.action_menu_timeline_album, menu);
                }
            }
            setActionMenuSearchItem(menu.findItem(R.id.search));
        }
        MenuItem mapModeItem = menu.findItem(R.id.map_mode);
        if(null != mapModeItem && QCL_BoxServerUtil.isTASDevice()){
            mapModeItem.setVisible(false);
        }
    }

    /**
     * Returns true for each handled item and false otherwise, so unhandled items continue through
     * normal menu dispatch.
     */
    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        QphotoMainPageActivity activity = (QphotoMainPageActivity) getActivity();
        if(null == activity || null == mPageInfo)
            return false;
        int itemId = item.getItemId();
        if (itemId == R.id.refresh) {
            refreshContents(0);
            return true;
        }else if(itemId == R.id.upload){
            // Upload needs both a writable session and checkAlbumPermission() returning false;
            // both failures show the same read-only toast.
            if(!checkWritableAuthority(mSession))
            {
                Toast.makeText(getActivity(), R.string.str_permission_readonly, Toast.LENGTH_LONG).show();
            }
            else {
                if(checkAlbumPermission())
                    Toast.makeText(getActivity(), R.string.str_permission_readonly, Toast.LENGTH_LONG).show();
                else {
                    // Set before leaving so onResume reloads the page when the user comes back.
                    hasUploadeFile = true;
                    activity.doAction(3, mPageInfo);
                }
            }
            return true;
        }else if(itemId == R.id.adv_search) {
            activity.doAction(4, mPageInfo);
            return true;
        }else if(itemId == R.id.multiple_select) {
            this.startActionMode(new ActionBarCallBack());
            return true;
        }else if(itemId == R.id.viewMode) {
            Fragment parentFragment = activity.getVisibleFragmentFromMainContainer();
            if(parentFragment instanceof QphotoSearchResultParent)
                ((QphotoSearchResultParent)parentFragment).createViewModeDialog();
            else
                activity.createViewModeDialog();
            return true;
        }else if(itemId == R.id.addphoto) {
            if (checkAlbumPermission())
                Toast.makeText(getActivity(), R.string.str_permission_readonly, Toast.LENGTH_LONG).show();
            else {
                hasUploadeFile = true;
                // The picker receives the server and the album id, which is empty when this page
                // has no album.
                Intent selectPhoto = new Intent();
                selectPhoto.putExtra("server", mServer);
                selectPhoto.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                String albumId = mPageInfo.getAlbumContent() != null ? mPageInfo.getAlbumContent().getAlbumId() : "";
                bundle.putString("albumId", albumId);
                selectPhoto.putExtras(bundle);
                selectPhoto.setClass(getActivity(), SelectSharedPhotosActivity.class);
                startActivity(selectPhoto);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean processBackPressed() {
        return super.processBackPressed();
    }

    /**
     * Picks the file-select control mode and the action bar title. Without forceShowSelectListUI
     * it always uses (false, "", true) with the current select-menu label as title. With an album
     * on a device passing the firmware check and not a TAS device, the first argument is true only
     * when the album's name id is empty. With custom select UI, the title then stays empty for
     * such albums. Pages without an album use the select-menu label instead of the album name.
     */
    @Override
    public void showFileSelectDlg(boolean forceShowSelectListUI) {
        if(null == getActivity() || null == mServer || null == mActionBar || null == mPageInfo)
            return;
        if(forceShowSelectListUI)
        {
            if(null != mPageInfo.getAlbumContent()){
                PSAlbumWrapperEntry albumContent = mPageInfo.getAlbumContent();
                if(QCL_FirmwareParserUtil.validNASFWversion("4.1.0", mServer.getFWversion()) && !QCL_BoxServerUtil.isTASDevice()){
                    if(Constants.USE_CUSTMIZE_FILE_SELECT_UI) {
                        createFileSelectDlg(albumContent.getNameId().isEmpty(), albumContent.getAlbumName(), true);
                        mActionBar.setTitle((!albumContent.getNameId().isEmpty())?albumContent.getAlbumName():"");
                    }else {
                        createFileSelectDlg(albumContent.getNameId().isEmpty(), albumContent.getAlbumName(), false);
                        mActionBar.setTitle(albumContent.getAlbumName());
                    }
                }else {
                    createFileSelectDlg(false, albumContent.getAlbumName(), true);
                    mActionBar.setTitle(albumContent.getAlbumName());
                }
            }else {
                if(!QCL_BoxServerUtil.isTASDevice()){
                    if(Constants.USE_CUSTMIZE_FILE_SELECT_UI) {
                        createFileSelectDlg(true, Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)), true);
                        mActionBar.setTitle("");
                    }else {
                        createFileSelectDlg(true, Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)), false);
                        mActionBar.setTitle(Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)));
                    }
                }else {
                    createFileSelectDlg(false, Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)), false);
                    mActionBar.setTitle( Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)));
                }
            }
        }
        else{
            createFileSelectDlg(false, "", true);
            mActionBar.setTitle(Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)));
        }
    }

    /**
     * Changing file type clears the month filter, because the months available depend on the type,
     * then reloads from page one.
     */
    public void ShowFileType(int index) {
        mPageInfo.setFileType(index);
        byMonth = "";
        refreshContents(0);
    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public int getActionModeMenuID() {
        return R.menu.multi_select_mode;
    }

    /**
     * Requests the next page only while fewer items are loaded than the server total. During a
     * full load the total is set to -1, so no size can be below it and paging waits until the
     * first page sets the real total.
     */
    @Override
    public void OnDataEndReached(int lastItemIndex) {
        if((allList != null) && (mPageInfo != null) &&
                (allList.size() < mPageInfo.getTotalItemNumber()))
            refreshContents(1);
    }

    /**
     * Upload-task tiles take their own path and return before the media branch. Only
     * QCL_MediaEntry items reach PhotoDisplayUtil, with ic_photo_list as placeholder.
     */
    @Override
    public void onImageLoadingRequest(int position, ImageView imageView, Object attached) {
        if(attached instanceof FakeGraphDisplay.FakeGraphWrapper){
            TransferTask task = ((FakeGraphDisplay.FakeGraphWrapper)attached).task;
            boolean isImage = task.getMineType().startsWith("image/");
            String displayImageName = ExtraThumbnailHelper.getLocalCacheName(task.getUid(), task.getName());
            if (ExtraThumbnailHelper.getThumbnailFile(getActivity(), displayImageName) == null)
            {
                if(task.getFileId() != null && !task.getFileId().isEmpty()) {
                    QSRequestConfig.formatThumbnailRequestString(mSession, task.getFileId(), isImage ? "photo" : "video", "1", "display");

                } else {
                    task.getLocalFilePath();
                }
            }
            return;
        }
        PhotoDisplayUtil.getInstance().DisplayThumbImage(((QCL_MediaEntry) attached), mSession.getServer(), imageView, null, R.drawable.ic_photo_list);
    }

    @Override
    public void onItemClick(final int position, Object attached) {
        onItemClick(position, attached, "photo");
    }
    /**
     * Playback starts at the clicked entry's position in allList, found by indexOf. A new
     * PSPageWrapperEntry built from mPageInfo carries that index, and the whole loaded list
     * becomes the playlist.
     */
    public void onItemClick(final int position, Object attached, String itemType) {
        if ((attached instanceof QCL_MediaEntry) && (mPageInfo != null)) {
            int selectedFileType = Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE);

            QCL_MediaEntry qclMediaEntry = ((QCL_MediaEntry) attached);

            int targetIndex = allList.indexOf((QCL_MediaEntry)attached);
            PSPageWrapperEntry pageInfo = new PSPageWrapperEntry(mPageInfo);
            pageInfo.setSelectedIndex(targetIndex);

            MediaPlayListV2 medialist = MediaPlayListV2.prepareList()
                                                       .withSource(ListSource.NAS_PAGE)
                                                       .withPageInfo(pageInfo)
                                                       .setContents(allList)
                                                       .atIndex(targetIndex)
                                                       .Build(getActivity());

            MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), medialist, targetIndex);
        }
    }

    @Override
    public void onItemLongClick(int position, Object attached) {
        // Long-pressing an item enters multi-select mode, and the same happens for a header long
        // press below.
        this.startActionMode(new ActionBarCallBack());
    }

    /**
     * Counts selections only in mode 1, which onCreateActionMode sets, and only for photo or video
     * entries. The flag is written and a message posted only when the state really changes, so
     * repeated callbacks do not count twice. arg1 1 means selected and 2 means deselected.
     */
    @Override
    public void onItemSelect(int position, boolean isSelected, Object attched) {
        if (mMode == 1) {
            if(attched instanceof QCL_MediaEntry) {
                QCL_MediaEntry item = ((QCL_MediaEntry) attched);
                if(!(("photo".equals(item.getMediaType())) ||
                        ("video".equals(item.getMediaType())))){
                    return;
                }
                if(item.isSelect() != isSelected){
                    item.setSelect(isSelected);
                    Message msg2 = mChangeActionModeHandler.obtainMessage();
                    msg2.what = 0;
                    if(isSelected)
                        msg2.arg1 = 1;
                    else
                        msg2.arg1 = 2;
                    mChangeActionModeHandler.sendMessage(msg2);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshContents(0);
    }

    @Override
    public void onHeaderLongClick(int position, Object attached) {
        this.startActionMode(new ActionBarCallBack());
    }

    /**
     * Applies the confirmed dialog to mSelectedList. For color labels, the selected-index map is
     * walked and the last key visited wins; with no key, the label passed is null. Ratings are
     * scaled to 0–100 and truncated: 3 stars gives 3 × 100 / 5 = 60, and 2.7 gives 54.
     */
    @Override
    public void OnDialogConfirm(BaseDialogItem item) {
        if(item instanceof TagChangeDialogItem)
        {
            String tagList = ((TagChangeDialogItem) item).inputText;
            doAddTagChange(mSelectedList, tagList, ((TagChangeDialogItem) item).getTagType());
        }else if(item instanceof ColorLabelSelectDialogItem)
        {
            String index = null;
            Iterator it = ((ColorLabelSelectDialogItem)item).getSeletIndexMap().keySet().iterator();
            while (it.hasNext()) {
                Integer entry = (Integer) it.next();
                index = ((ColorLabelSelectDialogItem)item).getSelectableList().get(entry);
            }
            doColorLabelChange(mSelectedList, index);
        }else if(item instanceof RatingSelectDialogItem)
        {
            String rattingScoreString = Integer.toString((int)(((RatingSelectDialogItem)item).rating * 100.0f / 5.0f));
            doRattingChange(mSelectedList, rattingScoreString);
        }
    }

    /**
     * Any dialog dismissal ends selection mode.
     */
    @Override
    public void OnDialogDismiss() {
        closeActionMode();
    }

    /**
     * Info and header click or select events are accepted but have no effect on this page.
     */
    @Override
    public void OnItemInfoClick(int position, View view, Object attached) {

    }

    @Override
    public void onHeaderClick(int position, Object attached) {

    }

    @Override
    public void onHeaderSelect(int position, boolean isSelect, Object attached) {

    }

    /**
     * A month pick stores the month and marks the change, so the next load filters
     * mAllTimelineList instead of replacing it, then reloads from page one.
     */
    class OnTimelineDateFilterListener implements OnDateFilterListener{
        @Override
        public void invokeDateFilter(String dateFilterString) {
            isChangeDateFilter = true;
            byMonth = dateFilterString;
            refreshContents(0);
        }
    }

    /**
     * Selection mode callbacks. mMode, mSelectItemCount and selectAllMode are shared with
     * onItemSelect, selectAll and mChangeActionModeHandler.
     */
    class ActionBarCallBack implements ActionMode.Callback {
        int mActionDestroyCount = 0;
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mActionDestroyCount = mActionDestroyCount + 1;
            mMode = 1;
            mHeaderGridListView.setActionMode(true);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(getActionModeMenuID(), menu);
            if(QCL_BoxServerUtil.isTASDevice())
                menu.removeItem(R.id.map_mode);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        /**
         * On an empty grid, select-all is swallowed and every other action shows the
         * empty-selection dialog. Otherwise mSelectedList is rebuilt from each entry's select flag
         * on every click, so it mirrors the grid at that moment. Most actions then refuse an empty
         * selection, but add-tags and the download actions skip that check.
         */
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if(allList.size() == 0)
            {
                if(item.getItemId() == R.id.select_all_menu)
                    return true;
                showEmptySelectDlg();
                return true;
            }

            if (mSelectedList.size() > 0) {
                mSelectedList.clear();
            }

            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).isSelect()) {
                    mSelectedList.add(allList.get(i));
                }
            }

            if(item.getItemId() == R.id.select_all_menu)
            {
                // Toggles: when not everything is selected it selects all, otherwise it clears
                // all.
                if (selectAllMode == SelectAllMode.NOT_SELECT_ALL) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
            } else if(item.getItemId() == R.id.action_mode_play_item){
                if(mSelectedList.size() == 0){
                    showEmptySelectDlg();
                    return true;
                }
                // Plays only the selected items from the first one, then leaves selection mode.
                MediaPlayListV2 medialist = MediaPlayListV2.prepareList()
                                                           .withSource(ListSource.NAS_PAGE)
                                                           .setContents(mSelectedList)
                                                           .atIndex(0)
                                                           .Build(getActivity());
                MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), medialist, 0);
                mode.finish();
            } else if (item.getItemId() == R.id.delete_menu) {
                if(mSelectedList.size() == 0){
                    showEmptySelectDlg();
                    return true;
                }
                if(checkAlbumPermission()){
                    Toast.makeText(getActivity(), R.string.str_albums_no_permission, Toast.LENGTH_LONG).show();
                }else
                    deleteData();
            } else if(item.getItemId() == R.id.share_link){
                if(mSelectedList.size() == 0){
                    showEmptySelectDlg();
                    return true;
                }
                addToSharingLinks(mServer, mSelectedList);
            }else if(item.getItemId() == R.id.share_now){
                if(mSelectedList.size() == 0){
                    showEmptySelectDlg();
                    return true;
                }
                addToSharingNow(mServer, mSelectedList);
            }else if(item.getItemId() == R.id.download_to_dcim){
                // Download actions return whatever startDownloadItems reports instead of always
                // true.
                return startDownloadItems(mSelectedList, true);
            }else if(item.getItemId() == R.id.download_to_downloadfolder) {
                return startDownloadItems(mSelectedList, false);
            }else if(item.getItemId() == R.id.add_tags){
                showAddTagDialogs();
            }else if (item.getItemId() == R.id.copy_to_album_menu) {
                if(mSelectedList.size() == 0){
                    showEmptySelectDlg();
                    return true;
                }
                startCopyToAlbumActivity(mSelectedList);
            }else if(item.getItemId() == R.id.map_mode){
                if(mSelectedList.size() == 0){
                    showEmptySelectDlg();
                    return true;
                }
                if(isAdded()) {
                    if (!addToMapView(mServer, mSelectedList)) {
                        Toast.makeText(getActivity(), getString(R.string.txtNoLocation), Toast.LENGTH_SHORT).show();
                    }
                }
            } else
                return false;
            return true;
        }

        /**
         * The count and select-all state reset at once. The message with what 5 arrives 300 ms
         * later, and only then does mMode return to 0 and every selection flag get cleared.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionDestroyCount = 0;
            mSelectItemCount = 0;
            if (mHeaderGridListView != null) {
                mHeaderGridListView.setActionMode(false);
            }
            mSwipeRefreshLayout.setEnabled(true);
            selectAllMode = SelectAllMode.NOT_SELECT_ALL;

            Message msg = mChangeActionModeHandler.obtainMessage();
            msg.what = 5;
            mChangeActionModeHandler.sendMessageDelayed(msg, 300);
        }

    }

    /**
     * Updates the grid immediately and posts the new count, either allList.size() or 0. The
     * previous SelectAllThread is interrupted and joined on the calling thread before a new one
     * starts, so two threads never write select flags at the same time.
     */
    private void selectAll(boolean value) {
        if (mHeaderGridListView != null) {
            mHeaderGridListView.selectAll(value);
            Message msg = mChangeActionModeHandler.obtainMessage();
            msg.what = 4;
            msg.arg1 = (value) ? allList.size() : 0;
            mChangeActionModeHandler.sendMessage(msg);
        }
        if (selectAllThread != null) {
            selectAllThread.interrupt();
            try {
                selectAllThread.join();
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        selectAllThread = new SelectAllThread(value);
        selectAllThread.start();
    }

    /**
     * Runs on the looper of the thread that created the fragment. what 0 adjusts the count by one
     * and recomputes selectAllMode: with 10 items and 9 selected, one more makes 10, not below 10,
     * so SELECT_ALL. what 4 sets the count outright. what 5 leaves selection mode and clears all
     * flags. Every message ends by showing the count as the action mode title.
     */
    public Handler mChangeActionModeHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 1)
                        mSelectItemCount++;
                    else
                        mSelectItemCount--;
                    if (allList != null){
                        selectAllMode = mSelectItemCount < allList.size() ? SelectAllMode.NOT_SELECT_ALL : SelectAllMode.SELECT_ALL;
                    }
                    break;

                case 4:
                    mSelectItemCount = msg.arg1;
                    break;
                case 5:
                    mMode = 0;
                    selectAll(false);
                    break;
            }
            setActionModeTittle("" + mSelectItemCount);
        }
    };

    /**
     * Writes selectAllMode and every entry's select flag in allList off the UI thread; the grid
     * view itself was already updated by selectAll.
     */
    private class SelectAllThread extends Thread {
        private boolean selectAll;
        private boolean isStop = false;

        public SelectAllThread(boolean selectAll) {
            this.selectAll = selectAll;
        }

        /**
         * Records the stop request in isStop alongside the normal thread interrupt.
         */
        @Override
        public void interrupt() {
            isStop = true;
            super.interrupt();
        }

        @Override
        public void run() {
            if (selectAll) {
                selectAllMode = SelectAllMode.SELECT_ALL;
                for (int i = 0; i < allList.size(); i++) {
                    allList.get(i).setSelect(true);
                }
            } else {
                selectAllMode = SelectAllMode.NOT_SELECT_ALL;
                for (int i = 0; i < allList.size(); i++)
                    allList.get(i).setSelect(false);
            }
        }
    }

    /**
     * Marks delete mode and always reports it as ready.
     */
    public boolean deletePrepare() {
        isDeleteMode = true;
        return true;
    }

    public void deleteData() {
        preDeletedFileAuthorityCheck();
    }

    /**
     * Scans the selection and stops at the first entry the session cannot write. onDataStart and
     * onDataComplete bracket the scan. If any entry is read-only, a warning appears first: OK
     * continues to the delete confirmation, and Cancel leaves selection mode, reports
     * onDeleteComplete and redraws.
     */
    protected void preDeletedFileAuthorityCheck(){
        mCallbacks.onDataStart();
        boolean hasReadOnlyFile = false;
        for(int index = 0; index < mSelectedList.size(); index++) {
            if (!Utils.getFileWritableAuthority(mSession, mSelectedList.get(index))) {
                hasReadOnlyFile = true;
                break;
            }
        }
        mCallbacks.onDataComplete();
        if(hasReadOnlyFile) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.str_user_may_have_no_authority_on_this_actions)
                    .setCancelable(false).setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showDeleteConfirmDlg();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    closeActionMode();
                    mCallbacks.onDeleteComplete();
                    isDeleteMode = false;
                    showContents();
                }
            }).show();
        }else
            showDeleteConfirmDlg();
    }

    /**
     * The message follows the rule in DeleteFile: outside album types 3 to 6 items are removed
     * from the album, otherwise deleted. Confirming closes selection mode and resets the
     * controller so an earlier cancel cannot stop the DeleteFile thread, which becomes
     * mProcessThread.
     */
    protected void showDeleteConfirmDlg() {
        if (mPageInfo == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        int messageId = R.string.confirm_to_delete_file_into_trash;
        PSAlbumWrapperEntry albumInfo = mPageInfo.getAlbumContent();

        // Outside album types 3, 4, 5 and 6 the message says items leave the album instead of going
        // to trash.
        if (albumInfo != null && (albumInfo.getAlbumType() != 3 &&
                albumInfo.getAlbumType() != 4 &&
                albumInfo.getAlbumType() != 5 &&
                albumInfo.getAlbumType() != 6))
            messageId = R.string.confirm_to_remove_file;


        builder.setMessage(messageId)
                .setCancelable(false).setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                closeActionMode();
                mCommandResultController.reset();
                mProcessThread = new Thread(new DeleteFile());
                mProcessThread.start();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                closeActionMode();
                isDeleteMode = false;
                showContents();
            }
        }).show();
    }
    /**
     * Acts on the single item whose popup was opened, mCurrentMenuItem, through a one-element list
     * rebuilt on each click. When there is no activity or page info, the click is consumed with no
     * action.
     */
    private class OnGridModePopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        ArrayList<QCL_MediaEntry> menuItemList = new ArrayList<>();

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if ((getActivity() != null) && (mPageInfo != null)) {
                menuItemList.clear();
                menuItemList.add(mCurrentMenuItem);
                switch (item.getItemId()) {
                    case R.id.delete_item:
                        if (checkAlbumPermission()) {
                            Toast.makeText(getActivity(), R.string.str_albums_no_permission, Toast.LENGTH_LONG).show();
                        } else {
                            // Delete reuses the selection path, so mSelectedList is replaced by
                            // just this item before the authority check.
                            mSelectedList.clear();
                            mSelectedList.add(mCurrentMenuItem);
                            deleteData();
                        }
                        break;
                    case R.id.download_to_dcim:
                        return startDownloadItems(menuItemList, true);

                    case R.id.download_to_downloadfolder:
                        return startDownloadItems(menuItemList, false);

                    case R.id.copy_to_album:
                        startCopyToAlbumActivity(menuItemList);
                        break;

                    case R.id.play_with_other_app:
                        // Finds the item's position in allList by uid, so playback starts on it
                        // within the full loaded list.
                        int playPosition;
                        for(playPosition = 0; playPosition < allList.size(); playPosition++){
                            if (allList.get(playPosition).getUid().equals(mCurrentMenuItem.getUid())) {
                                break;
                            }
                        }

                        PSPageWrapperEntry pageInfo = new PSPageWrapperEntry(mPageInfo);
                        pageInfo.setSelectedIndex(playPosition);

                        MediaPlayListV2 medialist = MediaPlayListV2.prepareList()
                                                                   .withSource(ListSource.NAS_PAGE)
                                                                   .withPageInfo(pageInfo)
                                                                   .setContents(allList)
                                                                   .atIndex(playPosition)
                                                                   .Build(getActivity());

                        MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), medialist, playPosition);
                        return true;
                    case R.id.share_link:
                        addToSharingLinks(mServer, menuItemList);
                        return true;
                    case R.id.share_now:
                        addToSharingNow(mServer, menuItemList);
                        return true;
                    default:
                        return false;
                }
            }
            return true;
        }
    }


    /**
     * Mode 0 reloads everything. It closes selection mode, resets cancellation and starts a
     * LoadNasXmlList(true) thread, and its run locks the fragment, so it waits for any earlier
     * load. Mode 1 loads the next page: it stops if a load is alive, the total is 0 or everything
     * is loaded. With total 250, 100 loaded and page 1 done, it shows the loading indicator and
     * fetches page 2. Mode 2 only redraws.
     */
    @Override
    public void refreshContents(int refreshData) {

        createFileSelectDlg(false, "", true);
        if ((getActivity() != null) && (!getActivity().isFinishing())) {
            switch (refreshData) {
                case 0:
                    this.closeActionMode();
                    mCommandResultController.reset();
                    if (mCallbacks != null) mCallbacks.onDataStart();
                    LoadNasXmlList runnable = new LoadNasXmlList(true);
                    this.mProcessThread = new Thread(runnable);
                    this.mProcessThread.start();
                    break;
                case 1:
                    if (mProcessThread != null && mProcessThread.isAlive()) {
                        DebugLog.log("timeline view mProcessThread != null && mProcessThread.isAlive()");
                        return;
                    }
                    int currentAddCount = mPageInfo.getTotalItemNumber();
                    int nextRequestPage = mPageInfo.getPage();
                    if (currentAddCount == 0 || allList.size() >= currentAddCount)
                        return;
                    if (nextRequestPage >= 1 && currentAddCount != 0 && allList.size() < currentAddCount)
                        handlerDynamicUIComponentController.sendEmptyMessage(1);
                    mCommandResultController.reset();
                    LoadNasXmlList runnable2 = new LoadNasXmlList(false);
                    this.mProcessThread = new Thread(runnable2);
                    this.mProcessThread.start();
                    break;
                case 2:
                    showContents();
                    break;
            }
        }
    }
    @Override
    public void showContents() {
        showContents(false);
    }
    /**
     * Rebuilds the grid from scratch: the upload-task group first, then one header per timeline
     * date. Each header takes the next getDateItemCount entries of allList in order, so allList
     * must be in timeline order. Loading is paged, so the last loaded group is clamped: with dates
     * of 5, 3 and 4 items and 7 loaded, the first header gets items 0–4 and the second gets 5–6
     * with extra minimum height.
     */
    public void showContents(boolean showScrollBar) {
        if (getActivity() != null) {
            if (allList.size() > 0 || mFakeGraphList.getDisplayList().size() > 0) {

                if ((nofileLayoutAll != null) && (nofileLayoutAll.getVisibility() == View.VISIBLE)) {
                    nofileLayoutAll.setVisibility(View.INVISIBLE);
                }
                mHeaderGridListView.clearAll();
                mHeaderGridListView.setVisibility(View.VISIBLE);
                int groupIndex = 0;
                final int bottomPadding = getContext()
                        .getResources()
                        .getDimensionPixelOffset(R.dimen.fakeGraphBottomPadding);

                if(mFakeGraphList.getDisplayList()
                                                 .size() > 0){
                    // The upload group is added with a bottom padding from resources and holds one
                    // tile per displayed task.
                    groupIndex       = mHeaderGridListView.addHeaderGroup(getString(R.string.str_instant_upload_uncompleted_tasks), headerViewType, itemViewType,  new QBU_DisplayConfig(false, false), null, true, 0, bottomPadding);
                    for(FakeGraphDisplay.FakeGraphWrapper item : mFakeGraphList.getDisplayList()){
                        mHeaderGridListView.addItem(item.task.getName(), false, item, mInstantConfig, groupIndex);
                    }
                    mInstantUploadCompleteRefreshHolder.setCompleteCount(mFakeGraphList.getFinishCount());
                    mInstantUploadCompleteRefreshHolder.show(mFakeGraphList.getFinishCount() > 0);
                }else if(null != mInstantUploadCompleteRefreshHolder){
                    mInstantUploadCompleteRefreshHolder.show(false);
                }
                // Media items are placed only through timeline groups, so with no timeline the
                // method stops after the upload group.
                if (ListTimeline == null) {
                    return;
                }
                int start = 0;
                int end = 0;
                int size = allList.size();
                boolean fouldLastGroup = false;
                for(PhotoTimeLineEntry timelineEntry : ListTimeline.getTimelineList())
                {
                    for(PhotoTimeLineEntry.Date entry : timelineEntry.getTimelineDateList()) {
                        int currentGperSize = entry.getDateItemCount();
                        // start index of the next group, before clamping to the loaded list size
                        int nextStart = start + currentGperSize;
                        end = nextStart;
                        // Reaching the loaded size marks this date as the last group drawn; later
                        // dates wait for more pages.
                        if (end >= size) {
                            end = size;
                            fouldLastGroup = true;
                        }
                        // A date with no items gets no header, and since end equals start no items
                        // are placed for it.
                        if (currentGperSize > 0) {
                            if(fouldLastGroup){
                                int extraMinHeight = QCL_CommonFunctions.getAttributeResInInt(getContext(), android.R.attr.listPreferredItemHeight);
                                groupIndex = mHeaderGridListView.addHeaderGroup(entry.getDisplayDate(), headerViewType, itemViewType,  new QBU_DisplayConfig(false, false), entry, true, 0, extraMinHeight);
                            } else{
                                groupIndex = mHeaderGridListView.addHeaderGroup(entry.getDisplayDate(), headerViewType, itemViewType,  new QBU_DisplayConfig(false, false), entry);
                            }
                        } else
                            groupIndex = 0;
                        if (groupIndex >= 0) {
                            for (; start < end; start++) {
                                QCL_MediaEntry mediaEntry = allList.get(start);
                                mHeaderGridListView.addItem(mediaEntry.getPictureTitle(), mediaEntry.isSelect(), mediaEntry, mConfig, groupIndex);
                            }
                            // start moves past the whole date even when end was clamped; because
                            // the loop then breaks, the skipped range is never read.
                            start = nextStart;
                        }
                        if (fouldLastGroup) {
                            break;
                        }
                    }
                    if(fouldLastGroup){
                        break;
                    }
                }
                mHeaderGridListView.notifyDataSetChanged(showScrollBar);
                // Shows one toast if any loaded entry is not yet scanned, at most once per
                // rebuild.
                for (QCL_MediaEntry fileEntry : allList) {
                    if (!fileEntry.isScanned()) {
                        Toast.makeText(getActivity(), R.string.thumbnail_is_not_ready_listmode, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            } else {
                mHeaderGridListView.clearAll();
                mHeaderGridListView.notifyDataSetChanged(true);
                mHeaderGridListView.setVisibility(View.GONE);
                if (noSuchTypeofFileTextView != null) {
                    // A queryResult of 0 means the server answered and had nothing; any other
                    // status shows the load-error text.
                    if (queryResult == 0) {
                        noSuchTypeofFileTextView.setText(R.string.noAll);
                    } else {
                        noSuchTypeofFileTextView.setText(R.string.str_there_was_an_error_loading_the_current_folder);
                    }
                }
                if (nofileLayoutAll != null) {
                    nofileLayoutAll.setVisibility(View.VISIBLE);
                }
            }
            // Refreshes the file-select control unless the mini player is in state 2. Without a
            // search filter it always forces the select list. With a filter it does so only for
            // album pages past the firmware check that are not shown inside
            // QphotoSearchResultParent.
            if ((getActivity() != null) && (mPageInfo != null) && (getActivity() instanceof QphotoMainPageActivity) && (!((QphotoMainPageActivity) getActivity()).getMiniPlayerControlInterface().isState(2))) {
                if (mPageInfo.hasSearchFilter()) {
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", mServer.getFWversion())) {
                        if(mPageInfo.getAlbumContent() != null){
                            if(getParentFragment() instanceof QphotoSearchResultParent)
                                showFileSelectDlg(false);
                            else
                                showFileSelectDlg(true);
                        }else
                            showFileSelectDlg(false);
                    } else {
                        showFileSelectDlg(false);
                    }
                } else {
                    showFileSelectDlg(true);
                }
            }
        }
    }

    /**
     * Fetches one page. newData true starts over from page one, and false appends the next page.
     * The whole run holds the fragment's lock, so full loads and page loads never overlap each
     * other.
     */
    private class LoadNasXmlList implements Runnable {
        public boolean newData;
        public boolean isCalledFromLocal = true;

        public LoadNasXmlList(boolean getNewList) {
            newData = getNewList;
        }

        public void run() {
            synchronized (QphotoTimelineViewFragment.this) {
            final Activity activity = getActivity();
            // On a missing activity or page, or a cancelled controller, it returns without posting
            // to handlerOnNasXmlDataFinished, so onDataComplete is not reported for this run.
            if (activity == null || mPageInfo == null || mCommandResultController.isCancelled()) {
                return;
            }

            // A session is acquired on every run, and the admin flag and user id are refreshed
            // from it.
            mSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);

            if (mPhotoStationAPI == null) {
                mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
            }
            isAdmin = mSession.isAdmin();
            userId = mSession.getServerUserID();

            if (ListAllData == null) {
                ListAllData = new PhotoListData();
            } else {
                ListAllData.clear();
            }
            if (ListTimeline == null) {
                ListTimeline = new PhotoTimelineListData();
            }
            if (mCommandResultController.isCancelled())
                return;


            // A full load sets the page to 0 and the total to -1; the increment below makes its
            // first request page 1.
            if (newData) {
                //init page
                mPageInfo.setPage(0);
                mPageInfo.setTotalItemNumber(-1);
                ListTimeline.clear();
                ListAllData.clear();
            }
            final int nextRequestPage = mPageInfo.getPage() + 1;
            mPageInfo.setPage(nextRequestPage);

            String filterString = mPageInfo.getFilterString();
            int fileType = mPageInfo.getFileType();

            PSAlbumWrapperEntry albumContent = mPageInfo.getAlbumContent();
            String albumId = (albumContent != null) ? mPageInfo.getAlbumContent().getAlbumId() : "";
            String shareId = (albumContent != null) ? mPageInfo.getAlbumContent().getNameId() : "";
            // Hands the current command controller to cancelController, which every server request
            // below receives.
            cancelController.setObject(mCommandResultController);
            int menuType = mPageInfo.getMenuType();
            switch (menuType) {
                case 0:
                case 1:
                case 2:
                    // Menu types 0–2 query the plain timeline. Types 4–10 need album content and
                    // query the album instead, with type 6 using the album's name id as its id.
                    // Any other type sets ListAllData to null and ends without notifying the
                    // handler.
                    ListAllData = mPhotoStationAPI.getTimelineContentList(menuType, fileType, byMonth, "timeline", "DESC", filterString, nextRequestPage, cancelController);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    if(null == albumContent)
                        return;
                    if(menuType == 6)
                        albumId = albumContent.getNameId();
                    ListAllData = mPhotoStationAPI.getAlbumContentList(menuType, albumId, fileType, byMonth, "timeline", "DESC", filterString, nextRequestPage, cancelController);
                    break;
                default:
                    ListAllData = null;
                    return;
            }

            queryResult = ListAllData.getStatus();
            // An empty page hides the month filter view on the UI thread.
            if (ListAllData.getList().size() == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDateFilterModeListener(null);
                        showDateFilterMode(false);
                    }
                });
            }else {

                // A second, blocking server query for the date timeline, run on this thread
                // through a fresh DateFilterChoice. A result of 0 with a non-empty list makes that
                // list the current timeline and turns on the month filter view.
                int timelineQueryResult = getCurrentTimelineList();
                int dateFilterTimelineSize = (mDateFilterChoice != null)? mDateFilterChoice.getDateFilterTimelineListSize() : 0;
                if(timelineQueryResult == 0 && dateFilterTimelineSize > 0){
                    isShowDateFilterMode = true;
                    ListTimeline = mDateFilterChoice.getListTimeline();
                }else
                    isShowDateFilterMode = false;

                // A month change reuses the stored full timeline, while a fresh query replaces it.
                // With a month set, only the first matching month entry is kept as ListTimeline,
                // so grouping covers just that month.
                if(timelineQueryResult == 0 || isChangeDateFilter){
                    if(!isChangeDateFilter) {
                        mAllTimelineList.clear();
                        List<PhotoTimeLineEntry> timelineEntryArr = ListTimeline.getTimelineList();
                        mAllTimelineList.addAll(timelineEntryArr);
                    }
                    if(!byMonth.isEmpty()) {
                        if(mDateFilterList.size() > 0)
                            mDateFilterList.clear();
                        for (int index = 0; index < mAllTimelineList.size(); index++) {
                            if (mAllTimelineList.get(index).getDisplayYearMonth().equals(byMonth)) {
                                mDateFilterList.add(mAllTimelineList.get(index));
                                break;
                            }
                        }
                        ListTimeline.setAllItem(mDateFilterList);
                    } else {
                        ListTimeline.setAllItem(mAllTimelineList);
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isShowDateFilterMode) {
                            showDateFilterModeListener(mDateFilterChoice.getDatePopupListener());
                            showDateFilterMode(true);
                        }else {
                            showDateFilterMode(false);
                        }
                    }
                });
            }
            // The month-change flag applies to this single load only.
            isChangeDateFilter = false;
            if (newData) {
                //init list
                allList.clear();
                photoCount = 0;
                videoCount = 0;
            }
            // Items are appended only when both the page and the timeline are non-empty, so
            // grouping always has dates to assign them to.
            if (ListAllData.getList().size() > 0 && ListTimeline.getTimelineList().size() > 0) {
                allList.addAll(ListAllData.getList());
                // Only the first page sets the total. With 120 photos and 30 videos, file type 0
                // gives 120, type 1 gives 30, and any other type gives 150; OnDataEndReached
                // compares against this number.
                if (nextRequestPage == 1) {
                    photoCount = ListAllData.getPhotoCount();
                    videoCount = ListAllData.getVideoCount();
                    int totalItems = (photoCount + videoCount);
                    if ((fileType == 0))
                        totalItems = photoCount;
                    else if ((fileType == 1))
                        totalItems = videoCount;
                    mPageInfo.setTotalItemNumber(totalItems);
                }
                Utils.toMediaList(allList);
            }
            // Message 0 marks a full load and 1 a page load, so the handler knows whether to reset
            // upload tasks and show the scroll bar.
            handlerOnNasXmlDataFinished.sendEmptyMessage((newData) ? 0 : 1);
            return;
            }
        }
    }

    /**
     * Runs on the looper of the thread that created the fragment, after each completed load. It
     * stops the pull spinner and, for a full load only, calls userRefresh on the upload tasks and
     * rebuilds with the scroll bar shown. It then hides the loading indicator with -1 and reports
     * onDataComplete.
     */
    private Handler handlerOnNasXmlDataFinished = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);

            if (msg.what == 0)
                mFakeGraphList.userRefresh();
            showContents((msg.what == 0));

            if ((getActivity() != null) && (!getActivity().isFinishing())) {
                handlerDynamicUIComponentController.sendEmptyMessage(-1);
                if (mCallbacks != null) {
                    mCallbacks.onDataComplete();
                    handlerDynamicUIComponentController.sendEmptyMessage(-1);
                }
            }
        }
    };

    /**
     * Deletes or removes each selected item in order on a background thread, checking cancellation
     * before each item and after its request. A cancel returns without posting to handDel, so no
     * reload follows. Folders are addressed by the current stack path plus file name, other
     * entries by id. Photos and other media use separate server calls.
     */
    private class DeleteFile implements Runnable {
        public void run() {
            if (mPhotoStationAPI == null) {
                mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
            }
            PhotoListData tmp_ListCmd = new PhotoListData();
            needRefresh = false;
            if (mCallbacks != null) mCallbacks.onDataStart();

            cancelController.setObject(mCommandResultController);

            for (int listPosition = 0; listPosition < mSelectedList.size(); listPosition++) {
                if (mCommandResultController.isCancelled())
                {
                    if (mCallbacks != null) mCallbacks.onDataComplete();
                    handlerDynamicUIComponentController.sendEmptyMessage(-1);
                    return;
                }
                QCL_MediaEntry file = mSelectedList.get(listPosition);
                needRefresh = true;
                String by = "";
                if ("folder".equals(file.getMediaType())) {
                    by = Constants.STACK.getCurrent() + file.getFileName();
                } else {
                    by = file.getId();
                }
                PSAlbumWrapperEntry albumContent = mPageInfo.getAlbumContent();
                // Inside an album whose type is not 3 to 6, items are only taken out of that
                // album; otherwise they are deleted.
                if(albumContent != null &&
                        albumContent.getAlbumType() != 3 &&
                        albumContent.getAlbumType() != 4 &&
                        albumContent.getAlbumType() != 5 &&
                        albumContent.getAlbumType() != 6){
                    if ("photo".equals(file.getMediaType())) {
                        mPhotoStationAPI.removeFileFromAlbum(tmp_ListCmd, by, albumContent.getAlbumId(), SystemConfig.NOW_SELECT_POLICY, cancelController);
                    } else {
                        mPhotoStationAPI.removeVideoFromAlbum(tmp_ListCmd, by, albumContent.getAlbumId(), SystemConfig.NOW_SELECT_POLICY, cancelController);
                    }
                }
                else {
                    if ("photo".equals(file.getMediaType())) {
                        mPhotoStationAPI.deleteFile(tmp_ListCmd, by, SystemConfig.NOW_SELECT_POLICY, cancelController);
                    } else {
                        mPhotoStationAPI.deleteVideo(tmp_ListCmd, by, SystemConfig.NOW_SELECT_POLICY, cancelController);
                    }
                }
                if (mCommandResultController.isCancelled()) {
                    if(null != mCallbacks)
                        mCallbacks.onDataComplete();
                    return;
                }
            }

            handDel.sendEmptyMessage(0);
        }

    }

    /**
     * Runs after every selected item was processed: leaves delete mode and reloads from page one.
     */
    private Handler handDel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isDeleteMode = false;
            refreshContents(0);
        }
    };

    /**
     * Returns -1 without a page or activity. Otherwise it builds a new DateFilterChoice from the
     * page's menu type, file type, filter, album id and name id, attaches the month listener, and
     * returns the status of its blocking server query, where LoadNasXmlList treats 0 as success.
     */
    private int getCurrentTimelineList() {
        if(null == mPageInfo || null == getActivity())
            return -1;
        int mediaMenuTypeOrAlbumMenuType = mPageInfo.getMenuType();
        int fileType = mPageInfo.getFileType();
        String filterString = mPageInfo.getFilterString();
        PSAlbumWrapperEntry albumInfo = mPageInfo.getAlbumContent();
        String albumId = (albumInfo != null) ? albumInfo.getAlbumId() : "";
        String nameId = (albumInfo != null) ? albumInfo.getNameId() : "";

        mDateFilterChoice = new DateFilterChoice(getActivity(), mPhotoStationAPI, mSession,
                mediaMenuTypeOrAlbumMenuType, fileType, filterString, albumId, nameId, SystemConfig.NOW_SELECT_POLICY, mCommandResultController);
        mDateFilterChoice.setDateFilterListener(mTimelineDateFilterListener);
        return mDateFilterChoice.getTimelineListFromNAS();
    }

    /**
     * Only toggles whether the action bar's custom view, the month filter, is displayed; without
     * an action bar it does nothing.
     */
    public void showDateFilterMode(boolean show){
        if(mActionBar == null) {
            return;
        }
        if(show == false) {
            mActionBar.setDisplayShowCustomEnabled(false);
        }
        else {
            mActionBar.setDisplayShowCustomEnabled(true);
        }
    }
    /**
     * Inflates a new month filter view on each call and installs it as the action bar's custom
     * view. A null listener leaves that view without a click handler.
     */
    public void showDateFilterModeListener(DateFilterChoice.DatePopupWindowClickListener datePopupWindowClickListener) {
        if(null == getActivity())
            return;
        RelativeLayout dateFilterOptionLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.date_filter_option_custom, null);
        if(mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setCustomView(dateFilterOptionLayout);
        }
        if(null != dateFilterOptionLayout)
            dateFilterOptionLayout.setOnClickListener(datePopupWindowClickListener);
    }

    /**
     * Binds a date header as its display date plus a count line, so 12 items reads "12 " followed
     * by the str_items text. Any other extra data, such as the null passed for the upload group,
     * gets the unfinished-upload title and an empty status.
     */
    public static class QphotoTimelineHeaderHolder extends QBU_BaseViewHolder {
        TextView mStatus = null;
        public QphotoTimelineHeaderHolder(View itemView) {
            super(itemView);
            mStatus = (TextView)itemView.findViewById(R.id.qbu_base_item_status);
        }

        @Override
        public void extraDataBind(Object extraData) {
            super.extraDataBind(extraData);
            if((extraData instanceof PhotoTimeLineEntry.Date)){
                PhotoTimeLineEntry.Date entry = (PhotoTimeLineEntry.Date)extraData;
                mTittle.setText(entry.getDisplayDate());
                StringBuilder builder = new StringBuilder();
                builder.append(entry.getDateItemCount());
                builder.append(" ");
                builder.append(itemView.getContext().getString(R.string.str_items));
                mStatus.setText(builder.toString());
            }else {
                mTittle.setText(itemView.getContext().getString(R.string.str_instant_upload_uncompleted_tasks));
                mStatus.setText("");
            }
        }
    }
}
