/*
 * Shows one server page of photos, videos and albums in a headered grid or list, with a group of
 * unfinished instant-upload tasks above them. A load runs on a worker Thread (LoadFile) that fills
 * allList one page at a time under mLoadLock. It then posts to handlerOnNasXmlDataFinished, which
 * calls showContents to rebuild every group of the view. In multi-select action mode,
 * mChangeActionModeHandler keeps the selected count and MixSelectedTypeHelper picks the action
 * menu by whether albums, media or both are selected. Delete, clean and recover run as worker
 * threads over mSelectedList after a confirm dialog, then post to a handler that reloads with
 * refreshContents(0). The upload transfer listener is added in onResume and removed in onPause.
 */
package com.zendavel.mobile.qumagie.fragment.gridlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.AlbumFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.QphotoSwtichFileTypePageFragment;
import com.zendavel.mobile.qumagie.fragment.ViewPageFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.zendavel.mobile.qumagie.photo.SelectSharedPhotosActivity;
import com.zendavel.mobile.qumagie.search.QphotoSearchResultParent;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.BaseTransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.zendavel.mobile.qumagie.uicomponent.OnFileTypeListener;
import com.zendavel.mobile.qumagie.uicomponent.QphotoAlbumView;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.BaseDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ColorLabelSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DialogResultCallback;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.RatingSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.TagChangeDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.sort.QphotoListSortFunctionWrapper;
import com.zendavel.mobile.qumagie.wrapper.AsyncAcquireSessionTask;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_MainFrameWithSlideMenu;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each listener interface below is wired to mGridListView, the swipe layout or the sort and input
 * dialogs in initUI and the action-mode code. The inherited state it shares with its parent
 * (mPageInfo, allList, mSelectedList, mSession, mMode) is read and written both on the main thread
 * and on the worker threads started here.
 */
public class QphotoGridListFragment extends  QphotoSwtichFileTypePageFragment
        implements  QphotoListSortFunctionWrapper.OnSortItemListener,
        QBU_RecycleView.OnImageLoadingListener,
        QBU_RecycleView.OnItemLongClickListener,
        QBU_RecycleView.OnItemClickListener,
        QBU_RecycleView.OnItemSelectListener,
        QBU_RecycleView.OnItemInfoClickListener,
        QBU_RecycleView.OnDataEndReachedListener,
        SwipeRefreshLayout.OnRefreshListener,
        DialogResultCallback
{

    /**
     * Argument key written by newInstance and read in initUI into displayMode. changeDisplayMode
     * then compares the value with VIEW_MODE_GRID and VIEW_MODE_LIST, and any other value leaves
     * the view mode unchanged.
     */
    public static final String DEFAULT_DISPLAY_MODE = "default_display_mode";

    /**
     * onAttach sets this to 1 for menu type 11. initUI then overwrites it from the arguments
     * whenever arguments exist, and Bundle.getInt gives 0 when the key is absent, so on a fragment
     * built by newInstance the argument value wins.
     */
    private int displayMode = 0;
    private QBU_HeaderGridListViewV2 mGridListView;
    /**
     * Holds the latest load, delete, clean or recover worker. refreshContents interrupts it before
     * it replaces it, and the transfer listener checks isAlive() to decide between a full rebuild
     * and a plain notify.
     */
    private Thread mProcessThread = null;
    /**
     * Lock taken by each LoadFile run for its whole body, so a reload started while another is
     * still running waits for it to finish.
     */
    private final Object mLoadLock = new Object();
    private TextView numberofFiles = null;
    protected RelativeLayout nofileLayoutAll = null;
    private TextView noSuchTypeofFileTextView = null;
    /**
     * mInstantConfig is used for upload-task placeholder items, mConfig for photo and video items,
     * and mALbumConfig for album items when showContents adds them to the grid.
     */
    private QBU_DisplayConfig mInstantConfig = new QBU_DisplayConfig(false,false);
    private QBU_DisplayConfig mConfig = new QBU_DisplayConfig(true,true);
    private QBU_DisplayConfig mALbumConfig = new QBU_DisplayConfig(false,true);
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Set when the user leaves for the add-photo or upload screen. onResume then reloads once, for
     * album types other than 3 and 4, and clears the flag.
     */
    private boolean hasUploadeFile = false;
    /**
     * Only one select-all pass runs at a time. selectAll interrupts and joins the previous thread
     * before it starts a new one.
     */
    private SelectAllThread selectAllThread = null;
    private boolean isDeleteMode = false;
    private MenuItem mediaRouteMenuItem = null;
    private ViewPageFragmentCallback mCallbacks = null;
    private AlbumFragmentCallback mAlbumCallbacks = null;
    /**
     * Built in init from the current page info. It holds the instant-upload tasks that are drawn
     * as placeholder items, and it is reset in onPause.
     */
    FakeGraphDisplay mFakeGraphList = null;
    /**
     * Counts the selected albums and media items separately, and from those counts chooses which
     * action-mode menu onPrepareActionMode inflates.
     */
    private MixSelectedTypeHelper selectHelper = new MixSelectedTypeHelper();
    private AsyncShareLinkTask mShareLinkTask = null;
    /**
     * View-type ids returned by registerViewModeLayoutMapping in initUI. Each one pairs a grid
     * layout with a list layout, and the header uses the same layout in both modes.
     */
    private int itemViewType = 0 ;
    private int albumViewType = 0 ;
    private int headerViewType = 0 ;

    // what 0: one item toggled (arg1 1 = selected, 2 = unselected), 4: set select count, 5: leave action mode
    public Handler mChangeActionModeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A toggle (what 0) changes the count by one. selectAllMode becomes SELECT_ALL as soon
            // as the count reaches allList.size(). For example, with 3 entries and three arg1=1
            // messages the count is 3, not below 3, so it is SELECT_ALL; one arg1=2 message then
            // drops it to 2 and back to NOT_SELECT_ALL.
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 1)
                        mSelectItemCount++;
                    else if (msg.arg1 == 2)
                        mSelectItemCount--;
                    if (allList != null) {
                        selectAllMode = (mSelectItemCount < allList.size())
                                ? SelectAllMode.NOT_SELECT_ALL
                                : SelectAllMode.SELECT_ALL;
                    }
                    break;
                case 4:
                    mSelectItemCount = msg.arg1;
                    break;
                // Arrives 300 ms after onDestroyActionMode. It clears every selection flag, leaves
                // selection mode in the view and clears the album/media counts, so the next action
                // mode starts from zero.
                case 5:
                    selectAll(false);
                    mMode = 0;
                    mGridListView.setActionMode(false);
                    selectHelper.reset();
                    break;
                default:
                    break;
            }
            // The title is only written while the fragment is attached, because the delayed what-5
            // message can arrive after the fragment has been detached.
            if (isAdded()) {
                setActionModeTittle("" + mSelectItemCount);
            }
        }
    };

    @Override
    public boolean processBackPressed() {
        return super.processBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * The mode goes under DEFAULT_DISPLAY_MODE and the page content is stored as a parcelable
     * under "page_content".
     */
    public static QphotoGridListFragment newInstance(PSPageWrapperEntry

                                                 pageContent , int mode) {
        QphotoGridListFragment fragment = new QphotoGridListFragment();
        Bundle args = new Bundle();
        args.putInt(DEFAULT_DISPLAY_MODE,mode);
        args.putParcelable("page_content", pageContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                service.doWith(TransferServiceV2.Upload).removeTransferStateListener(mTransferStateListener);
            }
        });
        mFakeGraphList.reset();
    }

    @Override
    protected boolean init(ViewGroup mainView)
    {
        if (!super.init(mainView)) {
            return false;
        }

        if (mCommandResultController == null) {
            mCommandResultController = new QBW_CommandResultController();
        }
        else
            mCommandResultController.reset();

        mFakeGraphList = new FakeGraphDisplay(this.getCurrentPageInfo());
        initUI(mainView);
        setPopupMenuItemListener(new OnGridModePopupMenuItemClickListener());
        setFileTypeListener(new OnFileTypeListener() {
            @Override
            public void invokeFileTypeSelect(int typefile) {
                ShowFileType(typefile);
            }
        });

        if (mPageInfo != null) {
            int sortItemIndex = QphotoListSortFunctionWrapper.getPreferenceSortByIndex(getActivity());
            int sortAscendingIndex = QphotoListSortFunctionWrapper.getPreferenceSortOrder(getActivity());

            mPageInfo.setSortItem(QphotoListSortFunctionWrapper.getSortByStringByIndex(sortItemIndex));
            mPageInfo.setSortOrder(QphotoListSortFunctionWrapper.getSortOrderStringByOrderIndex(sortAscendingIndex));
        }

        if (ListAllData == null) {
            refreshContents(0);// show empty and get data
        }
        else {
            showContents();// show original
        }

        return true;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        int fileType = SystemConfig.DISPLAY_FILETYPE;
        if(mPageInfo!=null&&mPageInfo.getMenuType() == 6)
            fileType = 0;
        if(mPageInfo!= null) {
            if (mPageInfo.getMenuType() == 11) {
                displayMode = 1;
                fileType = 2;
            } else if (mPageInfo.getMenuType() == 8) {
                fileType = 2;
            }
            mPageInfo.setFileType(fileType);
        }
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof ViewPageFragmentCallback)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (ViewPageFragmentCallback) activity;

        if (!(activity instanceof AlbumFragmentCallback)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mAlbumCallbacks = (AlbumFragmentCallback) activity;
    }

    /**
     * Receives upload task changes from the transfer service. The placeholder list is updated on
     * the calling thread, and all view work is posted to the main looper.
     */
    private TransferStateListener mTransferStateListener = new BaseTransferStateListener(){

        @Override
        public void onTaskStructChange(int menuType, TaskManager.TaskList mTaskList) {
            // The display-list size before the update decides the kind of redraw. If it changed,
            // the view is rebuilt with showContents, unless a worker thread is still alive, whose
            // finished load calls showContents itself. If it did not change, the existing items
            // are only notified so they rebind their status icons.
            int originCount= mFakeGraphList.getDisplayList().size();
            UploadTaskManager.UploadTaskList  taskList = (UploadTaskManager.UploadTaskList) mTaskList;

            getInstantList(taskList.instantUploadUncompleted,taskList.complete);
            Log.i("HKTEST 0430","onTaskStructChange :"+taskList.instantUploadUncompleted.size());
            // The main looper is taken from Looper, not the activity. The listener is removed in
            // onPause, but a callback already in flight can still land after that.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mInstantUploadCompleteRefreshHolder != null) {
                        mInstantUploadCompleteRefreshHolder.setCompleteCount(mFakeGraphList.getFinishCount());
                        mInstantUploadCompleteRefreshHolder.show(mFakeGraphList.getFinishCount() > 0);
                    }
                    if(originCount != mFakeGraphList.getDisplayList().size() ) {
                        if (mProcessThread != null && mProcessThread.isAlive())
                            mGridListView.notifyDataSetChanged();
                        else
                            showContents();
                    }
                    else {
                        mGridListView.notifyDataSetChanged();
                    }
                }
            });

        }

    };
    @Override
    public void onResume() {
        super.onResume();
        if (mPageInfo != null && mPageInfo.getAlbumContent() != null &&
                mPageInfo.getAlbumContent().getAlbumType() != 3 &&
                mPageInfo.getAlbumContent().getAlbumType() != 4 &&
                hasUploadeFile) {
                refreshContents(0);
        }
        hasUploadeFile = false;
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                int originCount= mFakeGraphList.getDisplayList().size();
                UploadTaskManager.UploadTaskList taskList = service.doWith(TransferServiceV2.Upload).getTaskList();
                getInstantList(taskList.instantUploadUncompleted,taskList.complete);

                if(originCount != mFakeGraphList.getDisplayList().size() ) {
                  showContents();
                }

                service.doWith(TransferServiceV2.Upload).addTransStateListener(mTransferStateListener);
            }
        });
    }

    /**
     * Hands the running and completed upload tasks to mFakeGraphList, which rebuilds the display
     * list that showContents and the listener read.
     */
    private void getInstantList(ArrayList<TransferTask> instantUploadUncompleted,ArrayList<TransferTask> completeList) {
        mFakeGraphList.updateCurrentRunningTask(instantUploadUncompleted,completeList);
        mFakeGraphList.getDisplayList();
     }

    @Override
    protected void deinit()
    {
        deInitUI();
    }

    /**
     * Changing the file type restarts from page one, because refreshContents(0) makes LoadFile
     * reset the page and the total.
     */
    public void ShowFileType(int index)
    {

        mPageInfo.setFileType(index);
        refreshContents(0);
    }


    @Override
    protected int getIdFragmentContentLayout()
    {
        return R.layout.fragment_gridlistview;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }


    @Override
    protected void initUI(ViewGroup mainView)
    {
        if( this.getArguments()!=null) {
            try{
                displayMode = this.getArguments().getInt(DEFAULT_DISPLAY_MODE);
            }
            catch (Exception e){
                mPageInfo = null;
            }
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        if(mSwipeRefreshLayout!=null)
            mSwipeRefreshLayout.setOnRefreshListener(this);

        nofileLayoutAll = (RelativeLayout) mainView.findViewById(R.id.noFileLayoutAll);
        // The click listener does nothing itself, but it makes the empty-state layout take taps
        // instead of letting them through to the views beneath it.
        nofileLayoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        noSuchTypeofFileTextView = (TextView) mainView.findViewById(R.id.NoSuchTypeofFileTextView);
        numberofFiles = (TextView) mainView.findViewById(R.id.photoCountInfo);
        this.hasTimelineMode = false;
        mGridListView = (QBU_HeaderGridListViewV2) mainView.findViewById(R.id.photoGridListView);
        mGridListView.setHasStableId(true);
        mGridListView.prepare();
        mGridListView.avoidRedundantImageLoad();
        mGridListView.setOnItemSelectListener(this);
        mGridListView.setOnItemClickListener(this);
        mGridListView.setOnItemLongClickListener(this);
        mGridListView.setOnImageLoadingListener(this);
        mGridListView.setOnItemInfoClickListener(this);
        mGridListView.setOnDataEndReachedListener(this);
        mGridListView.setTitleTextEllipsizeMarqueeEnable(true);
        mGridListView.enableTouchDrag(true);
        int headerLayoutPair = mGridListView.registerLayoutPair(QphotoGridListHeaderHolder.class,R.layout.qphoto_base_timeline_header);
        int gridItemLayoutPair = mGridListView.registerLayoutPair(QphotoGridHolder.class,R.layout.qphoto_base_graph_media_item);
        int listItemLayoutPair = (mPageInfo.getMenuType() == 11)?mGridListView.registerLayoutPair(QphotoListHolder.class,R.layout.qphoto_base_list_trash_item):mGridListView.registerLayoutPair(QphotoListHolder.class,R.layout.qphoto_base_list_item);
        int gridAlbumLayoutPair = mGridListView.registerLayoutPair(QphotoGridAlbumHolder.class,R.layout.qphoto_base_album_item);
        int listAlbumLayoutPair = mGridListView.registerLayoutPair(QphotoListAlbumHolder.class,R.layout.qphoto_base_list_album_item);
        headerViewType = mGridListView.registerViewModeLayoutMapping(headerLayoutPair,headerLayoutPair);
        itemViewType = mGridListView.registerViewModeLayoutMapping(gridItemLayoutPair,listItemLayoutPair);
        albumViewType = mGridListView.registerViewModeLayoutMapping(gridAlbumLayoutPair,listAlbumLayoutPair);
        // The view mode is set before the column count, and the column count is computed from the
        // current configuration because no configuration change has happened yet.
        changeDisplayMode(displayMode);
        notifyColumnCountChanged(getResources().getConfiguration());
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
        super.doConfigurationChanged(newConfig);
        notifyColumnCountChanged(newConfig);
    }

    @Override
    protected void deInitUI() {
        if (mShareLinkTask != null)
        {
            mShareLinkTask.forceCancel();
        }
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        if(getActivity() == null || mPageInfo == null || !(getActivity() instanceof QphotoMainPageActivity)) {
            return;
        }
        if(!((QphotoMainPageActivity)getActivity()).getMiniPlayerControlInterface().isState(2)) {
            int menuType;
            MenuInflater inflater = getActivity().getMenuInflater();
            menu.clear();
            menuType = mPageInfo.getMenuType();
            if (menuType == 11) {
                if (mPageInfo.hasSearchFilter()) {
                    menu.removeItem(R.id.search);
                    menu.removeItem(R.id.adv_search);
                } else
                    inflater.inflate(R.menu.trash_action_menu, menu);
            } else {
                if (mPageInfo.hasSearchFilter()) {
                    if (Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE) == 5) {
                        inflater.inflate(R.menu.action_menu_grid_smartalbum, menu);
                    }
                    else if (Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE) == 4) {
                        inflater.inflate(R.menu.action_menu_grid_album, menu);
                    } else {
                        inflater.inflate(R.menu.search_menu, menu);
                    }
                    menu.removeItem(R.id.search);
                    menu.removeItem(R.id.adv_search);
                }
                else {
                    PSAlbumWrapperEntry albumEntry = mPageInfo.getAlbumContent();
                    if (albumEntry == null) {
                        inflater.inflate(R.menu.action_menu_grid, menu);
                    } else {
                        int albumType = albumEntry.getAlbumType();
                        switch (albumType) {
                            case 1:
                            case 5:
                            case 6:
                                inflater.inflate(R.menu.action_menu_grid_smartalbum, menu);
                                break;
                            case 2:
                                inflater.inflate(R.menu.action_menu_face, menu);
                                break;
                            case 3:
                            case 4:
                                inflater.inflate(R.menu.action_menu_grid_recently, menu);
                                break;
                            default:
                                inflater.inflate(R.menu.action_menu_grid_album, menu);
                                break;
                        }
                    }
                }
            }

            // Whichever menu was inflated, a search item present is handed to the parent search
            // handling, and the map entry is hidden on TAS devices.
            MenuItem searchItemMenu = menu.findItem(R.id.search);
            if(searchItemMenu!=null) {
                setActionMenuSearchItem(searchItemMenu);
            }

            MenuItem mapItem = menu.findItem(R.id.map_mode);
            if(mapItem!=null&&QCL_BoxServerUtil.isTASDevice()){
                mapItem.setVisible(false);
            }
        }

    }


    @Override
    public void notifyColumnCountChanged(Configuration newConfig) {
        if(isAdded()) {
            if (newConfig == null)
                newConfig = getResources().getConfiguration();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Constants.SCREEN_DISPLAY_MODE = "LANDSCAPE";
                Utils.updateGridNumber(true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Constants.SCREEN_DISPLAY_MODE = "PORTRAIT";
                Utils.updateGridNumber(false);
            }
            if(mGridListView!=null) {
                int columnCount = Constants.GRID_NUMBER;
                if((getActivity() instanceof QBU_MainFrameWithSlideMenu)
                        && (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        && ((QBU_MainFrameWithSlideMenu)getActivity()).willFixSlideMenuDisplayOnLandscapeMode()){
                    columnCount -= getResources().getInteger(R.integer.qbu_fix_slide_menu_existing_substraction_span_count);
                }
                mGridListView.setColumnCount(columnCount);
            }
        }
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item)
    {
        QphotoMainPageActivity mainpage = (QphotoMainPageActivity) getActivity();
        if(mainpage == null || mPageInfo == null)
            return false;

        switch (item.getItemId()) {
            case R.id.multiple_select:
                startActionMode(new ActionBarCallBack());
                return true;
            case R.id.sort:
                QphotoListSortFunctionWrapper.showSortDialog(getActivity(),this);
                return true;
            case R.id.refresh:
                refreshContents(0);
                return true;
            case R.id.addphoto:
                if (checkAlbumPermission()){
                    Toast.makeText(getActivity(),R.string.str_permission_readonly, Toast.LENGTH_LONG).show();
                }
                else {
                    hasUploadeFile = true;
                    Intent addIntent = new Intent();
                    addIntent.putExtra("server", mServer);
                    addIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("albumId", mPageInfo.getAlbumContent().getAlbumId());
                    addIntent.putExtras(bundle);
                    addIntent.setClass(getActivity(), SelectSharedPhotosActivity.class);
                    startActivity(addIntent);
                }
                return true;

            case R.id.adv_search:
                mainpage.doAction(4, mPageInfo);
                return true;

            case R.id.upload:
                if (!checkWritableAuthority(mSession)){
                    Toast.makeText(getActivity(),R.string.str_permission_readonly, Toast.LENGTH_LONG).show();
                    return true;
                }
                else if (checkAlbumPermission()) {
                    Toast.makeText(getActivity(), R.string.str_permission_readonly, Toast.LENGTH_LONG).show();
                }
                else {
                    hasUploadeFile = true;
                    mainpage.doAction(3, mPageInfo);
                }
                return true;
            case R.id.viewMode:
                Fragment fragment = mainpage.getVisibleFragmentFromMainContainer();
                if (fragment instanceof QphotoSearchResultParent) {
                    ((QphotoSearchResultParent) fragment).createViewModeDialog();
                    return true;
                } else {
                    mainpage.createViewModeDialog();
                    return true;
                }

            default:
                return false;
        }

    }


    @Override
    public int getActionModeMenuID() {
        if (mPageInfo == null)
        {
            return 0;
        }

        if (mPageInfo.getMenuType() == 11) {
            return R.menu.trash_multi_select_mode;
        }
        else {
            return R.menu.multi_select_mode;
        }
    }
    @Override
    public void OnDataEndReached(int size)
    {
        if (mPageInfo != null && size < mPageInfo.getTotalItemNumber())
        {
            refreshContents(1);
        }
    }
    @Override
    public void onImageLoadingRequest(int position, ImageView view, Object data) {
        if(data instanceof FakeGraphDisplay.FakeGraphWrapper){
            FakeGraphDisplay.FakeGraphWrapper wrapper = (FakeGraphDisplay.FakeGraphWrapper) data;
            TransferTask task = wrapper.task;
            String minetype = "video";
            boolean isVideo = task.getMineType().equals("video");
            String id = ExtraThumbnailHelper.getLocalCacheName(task.getUid(),task.getName());
            if(ExtraThumbnailHelper.getThumbnailFile(getActivity(), id) == null) {
                    if (task.getFileId()!=null&&!task.getFileId().isEmpty()) {
                        if (mSession != null) {
                            minetype = "video";
                            if (isVideo) {
                                minetype = "photo";
                            }
                            QSRequestConfig.formatThumbnailRequestString(mSession, task.getFileId(), minetype, "1", "display");
                        }
                    } else {
                        task.getLocalFilePath();
                    }
            }


        }
        else if(data instanceof QCL_MediaEntry) {
            QCL_MediaEntry entry = (QCL_MediaEntry) data;
            if(entry.getMediaType().equals("album")){
                PhotoAlbumEntry album = (PhotoAlbumEntry) entry.getExtraData();

            }
            else {
                PhotoDisplayUtil.getInstance().DisplayThumbImage(entry,mSession.getServer(), view, null,R.drawable.ic_photo_list);

            }
        }
    }

    @Override
    public void onItemLongClick(int position, Object data) {
        startActionMode(new ActionBarCallBack());
    }

    @Override
    public void onItemClick(int position, Object data) {
        onItemClick(position, data,"photo");
    }

    /**
     * Album entries open through the album callback, with an empty protection status parsed as 0.
     * Anything else plays from a list of allList without its albums, and the start index is the
     * clicked entry's position in that filtered list. For example, with allList [album A, photo
     * P1, video V1], clicking V1 builds [P1, V1] with pos 1. Data that is not a QCL_MediaEntry, or
     * a missing mPageInfo, is ignored.
     */
    public void onItemClick(final int position, Object data,String mediaType) {
        DebugLog.log("onItemClick() called");

        if(!(data instanceof QCL_MediaEntry)){
            return;
        }

        if (mPageInfo == null)
        {
            return;
        }

        Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE);
        final QCL_MediaEntry mediaEntry = (QCL_MediaEntry) data;
        if(mediaEntry.getMediaType().equals("album")) {
            PhotoAlbumEntry albumEntry = (PhotoAlbumEntry) mediaEntry.getExtraData();
            if (mAlbumCallbacks != null) {
                mAlbumCallbacks.onAlbumSelected(mPageInfo.getMenuType(),
                        albumEntry.getPhotoAlbumId(),
                        albumEntry.getAlbumTitle(),
                        albumEntry.getNameId(),
                        Integer.parseInt(albumEntry.getProtectionStatus().equals("") ? "0" : albumEntry.getProtectionStatus()),
                        albumEntry.getmOwner(),
                        true);
            }
        }
        else  {
            ArrayList<QCL_MediaEntry> itemList = new ArrayList<>();
            for(QCL_MediaEntry entry:allList){
                if(!entry.getMediaType().equals("album")){
                    itemList.add(entry);
                }
            }
            int pos = itemList.indexOf(data);
            PSPageWrapperEntry wrapperEntry = new PSPageWrapperEntry(mPageInfo);
            wrapperEntry.setSelectedIndex(pos);
            MediaPlayListV2 playlist = MediaPlayListV2.prepareList().withPageInfo(wrapperEntry)
                                                .withSource(ListSource.NAS_PAGE)
                                                .setContents(itemList)
                                                .atIndex(pos)
                                                .Build(getActivity());

            MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(),playlist,pos);
        }
    }

    @Override
    public void OnItemInfoClick(int position, View anchor, Object data) {
        if(data instanceof QCL_MediaEntry && mInfoItemCallBack!=null) {
            mCurrentMenuItem = (QCL_MediaEntry) data;
            mInfoItemCallBack.OnInfoIconClick((QCL_MediaEntry) data,checkWritableAuthority(mSession),getPopupMenuID(),this);
        }
    }

    @Override
    public void onRefresh() {
        refreshContents(0);
    }

    @Override
    public void onItemSelect(int position, boolean isChecked, Object data) {
        // Selection counts only while mMode is 1, which onCreateActionMode sets. Only photo, video
        // and album entries are counted, so any other media type never changes the count or the
        // menu.
        if(mMode == 1 && data instanceof QCL_MediaEntry) {
            QCL_MediaEntry entry = (QCL_MediaEntry) data;
            if(entry.getMediaType().equals("photo")
             ||entry.getMediaType().equals("video")
             ||entry.getMediaType().equals("album") ) {
                // The handler is posted only on a real change, so a repeated callback cannot count
                // an item twice. selectHelper also runs only then and counts from isSelect().
                if(entry.isSelect()!=isChecked){
                    entry.setSelect(isChecked);
                    Message newMsg = mChangeActionModeHandler.obtainMessage();
                    newMsg.what = 0;
                    newMsg.arg1 = (isChecked) ? 1 : 2;
                    mChangeActionModeHandler.sendMessage(newMsg);
                    selectHelper.onSelected(entry);
                }
            }
        }
    }

    @Override
    public void OnDialogDismiss() {
        closeActionMode();
    }

    @Override
    public void OnSortInvoke(String item, String order) {
        if (mPageInfo!=null)
        {
            mPageInfo.setSortItem(item);
            mPageInfo.setSortOrder(order);
            refreshContents(0);
        }
    }

    @Override
    public void OnDialogConfirm(BaseDialogItem willBeChangedItem) {

        if(willBeChangedItem instanceof TagChangeDialogItem){
            TagChangeDialogItem dialogItem = (TagChangeDialogItem)willBeChangedItem;
            String tagName = dialogItem.inputText;
            doAddTagChange(mSelectedList,tagName,dialogItem.getTagType());
        }
        else if(willBeChangedItem instanceof ColorLabelSelectDialogItem){
            String newColor = null;
            ColorLabelSelectDialogItem dialogItem = (ColorLabelSelectDialogItem) willBeChangedItem;
            Iterator<Integer> it = dialogItem.getSeletIndexMap().keySet().iterator();
            while (it.hasNext()) {
                int select = it.next();
                newColor = dialogItem.getSelectableList().get(select);
            }

            doColorLabelChange(mSelectedList,newColor);
        }
        else if(willBeChangedItem instanceof RatingSelectDialogItem){
            RatingSelectDialogItem dialogItem = (RatingSelectDialogItem) willBeChangedItem;
            int rateResult = (int)((dialogItem.rating * 100f) / 5f);
            doRattingChange(mSelectedList,Integer.toString(rateResult));
        }
    }


    /**
     * Keeps running totals of selected albums and media and turns them into one of four select
     * types. A change of type clears updateMenuFired, and updateMenu then posts a single
     * invalidate message to the main looper. handleMessage drops any duplicates still queued and
     * marks the update done only if invalidateActionMode() returns true; otherwise the flag stays
     * clear so the next updateMenu tries again.
     */
    private class MixSelectedTypeHelper implements Handler.Callback{
        static final int selectNone = -1;
        static final int selectMediaItemOnly = 0;
        static final int selectAlbumItemOnly = 1;
        static final int selectBoth  = 2;
        private int selectType = selectNone;
        private int albumSelectCount = 0;
        private int mediaSelectCount = 0;
        /**
         * Message id used only inside mPostHandler, where handleMessage matches it and removes
         * pending copies.
         */
        public final int MSG_INVALIDATE_ACTION_MENU = 9487;
        private boolean updateMenuFired = true;
        private Handler mPostHandler = new Handler(Looper.getMainLooper(),this);

        public int getCurrentSelectType()
        {
            return selectType;
        }

        public void reset() {
            selectType = selectNone;
            albumSelectCount = 0;
            mediaSelectCount = 0;
        }

        /**
         * Albums and media together give selectBoth, only albums give selectAlbumItemOnly, only
         * media give selectMediaItemOnly, and neither gives selectNone. For example, 2 albums and
         * 0 media give selectAlbumItemOnly; adding one photo moves to selectBoth and arms a menu
         * update.
         */
        public void refresh()
        {
            int newType = selectNone;

            if(albumSelectCount > 0&& mediaSelectCount >0){
                newType = selectBoth;
            }
            else if(albumSelectCount > 0){
                newType = selectAlbumItemOnly;
            }
            else if(mediaSelectCount > 0){
                newType = selectMediaItemOnly;
            }

            if(selectType != newType){
                selectType = newType;
                updateMenuFired = false;
            }
        }

        public void updateMenu(){
            if(!updateMenuFired) {
                mPostHandler.sendEmptyMessage(MSG_INVALIDATE_ACTION_MENU);
            }
        }

        /**
         * Returns -1 for selectNone, and onPrepareActionMode then leaves the cleared menu empty.
         * Media-only selection reuses the page's normal selection menu.
         */
        public int getCurrentActionMenuId(){
            int menuId = -1;
            switch (selectType)
            {
                case selectBoth:
                    menuId = R.menu.multi_select_mode_various_type;
                    break;
                case selectMediaItemOnly:
                    menuId = getActionModeMenuID();
                    break;
                case selectAlbumItemOnly:
                    menuId = R.menu.album_action_mode;
                    break;
                default:
                    break;

            }
            return menuId;
        }

        public void onSelected(QCL_MediaEntry entry){
            onSelected(entry,true);
        }

        /**
         * The delta comes from the entry's current isSelect(), so the caller must set the flag
         * first. An entry just set to true adds one to its counter and one set to false subtracts
         * one. Passing update=false lets a caller do many entries and call updateMenu once.
         */
        public void onSelected(QCL_MediaEntry entry,boolean update){

            if(entry.getMediaType().equals("album")){
                albumSelectCount += (!entry.isSelect())?-1:1;
            }
            else {
                mediaSelectCount += (!entry.isSelect())?-1:1;
            }
            refresh();
            if(update) {
                updateMenu();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_INVALIDATE_ACTION_MENU){
                mPostHandler.removeMessages(MSG_INVALIDATE_ACTION_MENU);
                if(!updateMenuFired){
                    if(invalidateActionMode()){
                        updateMenuFired = true;
                    }

                }
            }
            return true;
        }
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    /**
     * The grid view's own flags are updated first, on the calling thread. A running select-all
     * pass is interrupted and joined before the next one starts, so two passes never write the
     * entry flags at the same time.
     */
    private void selectAll(boolean selectAll) {

        if (mGridListView != null) {
            mGridListView.selectAll(selectAll);
        }

        // change all item select status
        if(selectAllThread!=null){
            selectAllThread.interrupt();
            try {
                selectAllThread.join();
            } catch (Exception e) {
                DebugLog.log("[Frank]---selectAll:"+getClass().getSimpleName()+" can't join selectAllThread back");
                DebugLog.log(e);
            }
        }

        selectAllThread = new SelectAllThread(selectAll);
        selectAllThread.start();

    }

    /**
     * Writes the selection flag of every entry in allList off the main thread. Selecting feeds
     * each entry to selectHelper without a menu update and counts them, and deselecting clears the
     * helper's totals. Either way one menu update follows, and a what-4 message sets the shown
     * count: for 12 entries select-all sends 12, and deselect sends 0.
     */
    private class SelectAllThread extends Thread {
        private boolean selectAll;
        private boolean isStop = false;
        public SelectAllThread(boolean selectAll){
            this.selectAll = selectAll;
        }

        @Override
        public void interrupt() {
            isStop = true;
            super.interrupt();
        }

        @Override
        public void run() {
            int iSelectCount = 0;
            if(selectAll){
                selectAllMode = SelectAllMode.SELECT_ALL;
                iSelectCount = 0;
                for(QCL_MediaEntry entry:allList){
                    entry.setSelect(true);
                    iSelectCount+=1;
                    selectHelper.onSelected(entry,false);
                }
                selectHelper.updateMenu();
            }
            else {
                selectAllMode = SelectAllMode.NOT_SELECT_ALL;
                for(QCL_MediaEntry entry:allList){
                    entry.setSelect(false);
                }
                selectHelper.reset();
            }
            selectHelper.updateMenu();
            Message newMsg = mChangeActionModeHandler.obtainMessage();
            newMsg.what = 4;
            newMsg.arg1 = (selectAll) ? iSelectCount : 0 ;
            mChangeActionModeHandler.sendMessage(newMsg);
        }
    }

    /**
     * Deleting always goes through the write-authority check first, which then leads to the
     * confirm dialog.
     */
    public void deleteData() {
        preDeletedFileAuthorityCheck();
    }

    /**
     * An empty selection shows the "nothing selected" dialog instead of the clean confirmation.
     */
    public void cleanData() {
        if (mSelectedList.size() > 0) {
            showCleanConfirmDlg();
        } else {
            showEmptySelectDlg();
        }
    }

    /**
     * Enters delete mode and redraws the current contents without reloading.
     */
    public boolean deletePrepare() {
        isDeleteMode = true;
        showContents();
        return true;
    }
    public void recoverData() {
        showRecoverConfirmDlg();
    }


    /**
     * OK resets the command controller before starting the cleanFile worker, so an earlier cancel
     * does not stop it at once. Cancel closes selection mode, reports completion to the activity,
     * leaves delete mode and redraws.
     */
    protected void showCleanConfirmDlg() {


        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.str_trashcan_delete_select)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        mCommandResultController.reset();
                        mProcessThread = new Thread(new cleanFile());
                        mProcessThread.start();
                    }

                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        closeActionMode();
                        mCallbacks.onDeleteComplete();
                        isDeleteMode = false;
                        showContents();
                    }
                })
                .show();

    }


    /**
     * The scan is skipped when only albums are selected, and album entries are always skipped. The
     * first media entry without write authority stops it. The activity's progress callbacks
     * bracket the scan. A failed check still lets the user go on to the delete confirmation, while
     * cancel undoes selection and delete mode like the other dialogs.
     */
    protected void preDeletedFileAuthorityCheck() {

        mCallbacks.onDataStart();
        boolean conditionFailed = false;
        if(selectHelper.getCurrentSelectType() !=MixSelectedTypeHelper.selectAlbumItemOnly) {
            for (QCL_MediaEntry entry : mSelectedList) {
                if (entry.getMediaType().equals("album")) {
                    continue;
                }
                if (!Utils.getFileWritableAuthority(mSession, entry)) {
                    conditionFailed = true;
                    break;
                }
            }
        }
        mCallbacks.onDataComplete();
        if (conditionFailed) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.str_user_may_have_no_authority_on_this_actions)
                    .setCancelable(false)
                    .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showDeleteConfirmDlg();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            closeActionMode();
                            mCallbacks.onDeleteComplete();
                            isDeleteMode = false;
                            showContents();
                        }
                    })
                    .show();
        } else {
            showDeleteConfirmDlg();
        }
    }

    /**
     * The message defaults to moving files into the trash. It becomes "remove file" for album
     * pages whose type is not 3, 4 or 5, and trash pages (menu type 11) override both. For
     * example, menu type 4 with album type 1 shows confirm_to_remove_file. On OK, selection mode
     * closes before the DeleteFile worker starts, and the controller is reset so the worker begins
     * uncancelled.
     */
    protected void showDeleteConfirmDlg() {
        if (mPageInfo == null)
            return;

        PSAlbumWrapperEntry albumEntry = mPageInfo.getAlbumContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        int confirmString = R.string.confirm_to_delete_file_into_trash;

        if (albumEntry != null && albumEntry.getAlbumType() != 3
                && albumEntry.getAlbumType() != 4 && albumEntry.getAlbumType() != 5) {
            if (albumEntry != null) {
                albumEntry.getAlbumType();
            }

            confirmString = R.string.confirm_to_remove_file;
        }

        if(mPageInfo.getMenuType() == 11){
            confirmString = R.string.str_trashcan_delete_select;
        }

        builder.setMessage(confirmString)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        closeActionMode();
                        mCommandResultController.reset();
                        mProcessThread = new Thread(new DeleteFile());
                        mProcessThread.start();
                    }

                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        closeActionMode();
                        mCallbacks.onDeleteComplete();
                        isDeleteMode = false;
                        showContents();
                    }
                })
                .show();
    }

    /**
     * Same flow as the clean dialog, but OK starts the recoverFile worker and the dialog uses
     * AlertDialogTheme.
     */
    protected void showRecoverConfirmDlg() {


        new AlertDialog.Builder(getActivity(),R.style.AlertDialogTheme)
                .setMessage(R.string.str_trashcan_recover_select)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mCommandResultController.reset();
                        mProcessThread = new Thread(new recoverFile());
                        mProcessThread.start();
                    }

                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        closeActionMode();
                        mCallbacks.onDeleteComplete();
                        isDeleteMode = false;
                        showContents();
                    }
                })
                .show();

    }
    @Override
    public void refreshContents(int actionCode) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (mProcessThread != null)
        {
            mProcessThread.interrupt();
        }

        switch (actionCode)
        {
            case 0:
                closeActionMode();
                mCommandResultController.reset();
                if (mCallbacks != null) {
                    mCallbacks.onDataStart();
                }
                mProcessThread = new Thread(new LoadFile(true));
                mProcessThread.start();
                break;
            case 1:
                // Paging stops when the total is 0 or every item is loaded. For example, total 250
                // with 100 loaded continues, while total -1 stops because any size is at least -1.
                // The footer message is only sent once a page has been loaded.
                int totalNumber = mPageInfo.getTotalItemNumber();
                int currentPage = mPageInfo.getPage();

                if (totalNumber == 0 || allList.size() >= totalNumber)
                {
                    return;
                }

                if (currentPage >= 1 && totalNumber != 0 && allList.size() < totalNumber) {
                    handlerDynamicUIComponentController.sendEmptyMessage(1);
                }

                mCommandResultController.reset();
                mProcessThread = new Thread(new LoadFile(false));
                mProcessThread.start();
                break;
            case 2:
                showContents();
                break;
            default:
        }

    }

    /**
     * newData true means a first-page reload: the page goes to 0 and the total to -1 before the
     * increment below, so the request is always page 1. false continues from the stored page.
     */
    private class LoadFile
            implements Runnable {

        public boolean newData = true;
        public LoadFile(boolean isNewData)
        {
            newData = isNewData;
        }

        public void run() {
            // Loads run one at a time, so two reloads never change allList together.
            synchronized (mLoadLock) {
            // A cancelled controller ends the run at once, before any session or list work.
            if(mCommandResultController.isCancelled())
                return;

            if (mPageInfo == null || getActivity() == null)
            {
                return;
            }

            // The session is acquired on each run, and admin status and user id are refreshed from
            // it.
            mSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer,mCommandResultController);
            isAdmin = mSession.isAdmin();
            userId = mSession.getServerUserID();

            if(mPhotoStationAPI == null)
                mPhotoStationAPI = new PhotoStationAPI(getActivity(),mServer);

            // ListAllData is reused across runs and cleared here, so it never carries items from
            // the previous page into this one.
            if(ListAllData == null)
                ListAllData = new PhotoListData();
            else
                ListAllData.clear();

            if(newData){
                mPageInfo.setPage(0);
                mPageInfo.setTotalItemNumber(-1);
            }

            // The page is advanced before the request. For example, a continuing load stored at
            // page 2 requests page 3 and records 3.
            int currentPage = mPageInfo.getPage() + 1;
            mPageInfo.setPage(currentPage);

            int menuType = mPageInfo.getMenuType();

            int fileType = mPageInfo.getFileType();
            PSAlbumWrapperEntry albumEntry = mPageInfo.getAlbumContent();
            String filter = mPageInfo.getFilterString();

            // If there is no album entry info, albumID is impossible to extract.
            if ((menuType == 4 || menuType == 5)
                    && (albumEntry == null || albumEntry.getAlbumId().isEmpty())){
                if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing()) {
                    mCallbacks.onDataComplete();
                    handlerDynamicUIComponentController.sendEmptyMessage(-1);
                }
                return;
            }

            mPageInfo.getSortItem();
            mPageInfo.getSortOrder();

            cancelController.setObject(mCommandResultController);
            switch (menuType) {
                case 0:
                case 1:
                case 2:
                    break;
                case 11:// trash
                    // The trash page replaces ListAllData with the server's trash list for this
                    // page and filter, using cancelController tied to the command controller set
                    // just above.
                    ListAllData = mPhotoStationAPI.getTrashList(filter,currentPage,cancelController);
                    break;

                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    if(albumEntry  == null)
                        return;
                    switch (menuType)
                    {
                        case 6:
                            albumEntry.getNameId();
                            break;
                        default:
                            albumEntry.getAlbumId();
                            break;
                    }
                    break;
                default:
                    break;
            }

            // A cancelled request leaves allList and the counts untouched and only reports
            // completion. Otherwise a new load first clears allList and both counts.
            if (mCommandResultController.isCancelled()) {
                if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing()) {
                    mCallbacks.onDataComplete();
                    handlerDynamicUIComponentController.sendEmptyMessage(-1);
                }
            } else {
                queryResult = ListAllData.getStatus();
                if(newData) {
                    allList.clear();
                    photoCount = 0;
                    videoCount = 0;
                }

                if (ListAllData.getList().size() > 0) {
                    allList.addAll(ListAllData.getList());
                    int totalNumber = 0;
                    // The total is computed only from page one. File type 0 counts photos, 1
                    // videos, and anything else both. For example, 120 photos and 30 videos with
                    // file type 2 give 150, and with type 1 give 30.
                    if (currentPage == 1) {
                        photoCount = ListAllData.getPhotoCount();
                        videoCount = ListAllData.getVideoCount();
                        if(fileType == 0){
                            totalNumber = photoCount;
                        }
                        else if (fileType == 1){
                            totalNumber = videoCount;
                        }
                        else {
                            totalNumber = photoCount + videoCount;
                        }
                        mPageInfo.setTotalItemNumber(totalNumber);
                    }

                    Utils.toMediaList(allList);
                }
                DebugLog.log("photo list size:" + allList.size());

                // what 0 tells the handler this was a new load and 1 that a page was appended.
                handlerOnNasXmlDataFinished.sendEmptyMessage((newData)?0:1);
            }
            }
        }
    }

    /**
     * Plain OK-only alert that the selection is empty.
     */
    @Override
    protected void showEmptySelectDlg() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.error_selection)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Rebuilds the whole view from allList and the upload placeholders. When both are empty the
     * empty-state layout is shown, reading "no files" if queryResult is 0 and a load error
     * otherwise. When leaving the empty state, newData is forced to false before the adapter is
     * notified. The upload group comes first with its header, then an album group and an item
     * group. The title and file-select dialog are updated last.
     */
    public void showContents(boolean newData)
    {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null || mPageInfo == null)
            return;

        mGridListView.clearAll();

        if(allList.size() <=0&&mFakeGraphList.getDisplayList().size() <=0){
            if(nofileLayoutAll != null)
                nofileLayoutAll.setVisibility(View.VISIBLE);

            if(noSuchTypeofFileTextView != null){
                mGridListView.setVisibility(View.GONE);
                mGridListView.notifyDataSetChanged(true);
                if(queryResult==0)
                    noSuchTypeofFileTextView.setText(R.string.noAll);
                else
                    noSuchTypeofFileTextView.setText(R.string.str_there_was_an_error_loading_the_current_folder);
            }

            if(numberofFiles!=null){
                numberofFiles.setVisibility(View.INVISIBLE);
            }
        }
        else {
            if(nofileLayoutAll!=null&&nofileLayoutAll.getVisibility() == View.VISIBLE) {
                nofileLayoutAll.setVisibility(View.INVISIBLE);
                newData = false;
            }
            mGridListView.setVisibility(View.VISIBLE);

            // Upload placeholders get their own header group with bottom padding, and the
            // finished-count bar is shown only while at least one task is finished.
            if (mFakeGraphList.getDisplayList().size() > 0) {
                ArrayList<FakeGraphDisplay.FakeGraphWrapper> list = mFakeGraphList.getDisplayList();
                int bottomPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.fakeGraphBottomPadding);
                int groupID = mGridListView.addHeaderGroup(getString(R.string.str_instant_upload_uncompleted_tasks),headerViewType,itemViewType,new QBU_DisplayConfig(false,false),null,true,0,bottomPadding);

                for (FakeGraphDisplay.FakeGraphWrapper fakeGraph : list) {
                    mGridListView.addItem(fakeGraph.task.getName(),false,fakeGraph,mInstantConfig,groupID);
                }

                if (mInstantUploadCompleteRefreshHolder != null) {
                    mInstantUploadCompleteRefreshHolder.setCompleteCount(mFakeGraphList.getFinishCount());
                    mInstantUploadCompleteRefreshHolder.show(mFakeGraphList.getFinishCount() > 0);
                }
            }
            else {
                if (mInstantUploadCompleteRefreshHolder != null) {
                    mInstantUploadCompleteRefreshHolder.show(false);
                }
            }


            // Albums go into the album group and everything else into the item group, each keeping
            // its current selection flag. The "thumbnail not ready" toast appears at most once per
            // rebuild, at the first unscanned non-album entry.
            if(allList.size() >0) {
                int listHeight = QCL_CommonFunctions.getAttributeResInInt(getContext(),android.R.attr.listPreferredItemHeight);
                int albumGroupID = mGridListView.addHeaderGroup("",albumViewType,new QBU_DisplayConfig(false,false),null,0,0);
                int itemGroupID = mGridListView.addHeaderGroup("",itemViewType,new QBU_DisplayConfig(false,false),null,0,listHeight);
                for(QCL_MediaEntry media:allList){
                    if(media.getMediaType().equals("album")) {
                        mGridListView.addItem(media.getPictureTitle(),media.isSelect(),media,mALbumConfig,albumGroupID);
                    }
                    else
                        mGridListView.addItem(media.getPictureTitle(),media.isSelect(),media,mConfig,itemGroupID);
                }
                for (QCL_MediaEntry entry : allList) {
                    if (!entry.isScanned() && !entry.getMediaType().equals("album")) {
                        Toast.makeText(activity, R.string.thumbnail_is_not_ready_listmode, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // Negative counts are clamped to 0. Trash shows the photo count as items. Other
                // pages show photos for file type 0 or 2 and videos for 1 or 2, joined by " , ".
                // For example, type 2 with 120 photos and 30 videos shows "120 <photos> , 30
                // <videos>", and with 0 photos only the video part is shown.
                String outputStr = "";
                if(photoCount < 0)
                    photoCount = 0;
                if(videoCount < 0)
                    videoCount =0;
                if(isAdded()) {
                    if (mPageInfo.getMenuType() == 11) {
                        if (photoCount > 0) {
                            if (getActivity() != null) {
                                outputStr += String.valueOf(photoCount) + " " + getString(R.string.str_items);
                            }
                        }
                    } else {
                        int filterType = mPageInfo.getFileType();
                        if (filterType == 0
                                || filterType == 2) {
                            if (photoCount > 0) {
                                if (getActivity() != null) {
                                    outputStr += String.valueOf(photoCount) + " " + getString(R.string.str_photos);
                                }
                            }
                        }
                        if (filterType == 1
                                || filterType == 2) {
                            if (videoCount > 0) {
                                if (getActivity() != null) {
                                    if (outputStr.isEmpty())
                                        outputStr += String.valueOf(videoCount) + " " + getString(R.string.str_videos);
                                    else
                                        outputStr += " , " + String.valueOf(videoCount) + " " + getString(R.string.str_videos);
                                }
                            }
                        }
                    }

                    if (numberofFiles != null) {
                        numberofFiles.setText(outputStr);
                        numberofFiles.setVisibility(View.VISIBLE);
                    }
                }
            }

            mGridListView.notifyDataSetChanged(newData);
        }

        if (getActivity() == null || mPageInfo == null)
            return;

        if(!(getActivity() instanceof QphotoMainPageActivity))
            return;
        if(((QphotoMainPageActivity)getActivity()).getMiniPlayerControlInterface().isState(2))
            return;

        // The first flag of showFileSelectDlg is true only for an unsearched page, or for a
        // searched album page on firmware that validNASFWversion accepts against "4.1.0" when it
        // is not inside a search-result parent fragment. Every other searched case passes false.
        if (mPageInfo.hasSearchFilter()){
            if(QCL_FirmwareParserUtil.validNASFWversion("4.1.0",mServer.getFWversion())) {
                if (mPageInfo.getAlbumContent() != null)
                {
                    if ((getParentFragment()  != null) && (getParentFragment() instanceof QphotoSearchResultParent)) {
                        showFileSelectDlg(false);
                    } else {
                        showFileSelectDlg(true);
                    }
                } else {
                    showFileSelectDlg(false);
                }
            }
            else
                showFileSelectDlg(false);
        }
        else
            showFileSelectDlg(true);

    }
    @Override
    public void showContents()
    {
        // Redraws with false as the newData flag that is passed to notifyDataSetChanged.
        showContents(false);
    }

    @Override
    public String getActionBarTitleString()
    {
        return null;
    }

    @Override
    public String getActionBarSubtitleString()
    {
        return null;
    }

    /**
     * The header for the upload group always shows the instant-upload title and an empty status,
     * whatever data it is bound to.
     */
    public static class QphotoGridListHeaderHolder extends QBU_BaseViewHolder {
        TextView mStatus = null;

        public QphotoGridListHeaderHolder(View itemView) {
            super(itemView);
            mStatus = (TextView) itemView.findViewById(R.id.qbu_base_item_status);
        }

        @Override
        public void extraDataBind(Object data) {
            super.extraDataBind(data);
            mTittle.setText(itemView.getContext().getString(R.string.str_instant_upload_uncompleted_tasks));
            mStatus.setText("");

        }
    }

    /**
     * Media entries show the play icon only for videos and hide the color overlay. Upload
     * placeholders show their transfer status icon and keep the overlay visible, so they look
     * different from loaded media.
     */
    public static class QphotoGridHolder extends QBU_GraphViewHolder{

        public ImageView mPlayIcon;
        public TextView mExtraInfoText;

        public RelativeLayout mGraphFilter = null;
        public QphotoGridHolder(View itemView) {
            super(itemView);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mExtraInfoText= (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
            mGraphFilter = (RelativeLayout) itemView.findViewById(R.id.item_graph_color_filter);
        }

        @Override
        public void extraDataBind(Object data) {
            if(data instanceof QCL_MediaEntry){
                QCL_MediaEntry entry = (QCL_MediaEntry) data;
                mPlayIcon.setImageResource(R.drawable.btn_play_list_pressed);
                if("video".equals(entry.getMediaType())) {
                    mPlayIcon.setVisibility(View.VISIBLE);
                }
                else {
                    mPlayIcon.setVisibility(View.GONE);
                }


                 mGraphFilter.setVisibility(View.GONE);

            }
            else if(data instanceof FakeGraphDisplay.FakeGraphWrapper){
                FakeGraphDisplay.FakeGraphWrapper wrapper = (FakeGraphDisplay.FakeGraphWrapper) data;
                Log.i("HKTEST","extraDataBind :"+data+" id :"+wrapper.task.getUid()+" status :"+wrapper.task.getStatus());
                mPlayIcon.setImageResource(TransferHelper.getStatusDisplayIcon(wrapper.task));
                mPlayIcon.setVisibility(View.VISIBLE);
                mGraphFilter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * List rows show size and date only when both strings are non-empty, with the size parsed as a
     * long. A color level of "0" or empty shows the no-label drawable. The rating string is turned
     * into stars and parsed as a float. Upload placeholders show their status icon and creation
     * time, and hide the label and rating as INVISIBLE so the row keeps its layout.
     */
    public static class QphotoListHolder extends QBU_GraphViewHolder{

        public ImageView mPlayIcon;
        public TextView mExtraInfoText;
        public TextView mColorLabelTextView = null;
        public RatingBar mRatingBar = null;
        public QphotoListHolder(View itemView) {
            super(itemView);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mExtraInfoText = (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
            mColorLabelTextView = (TextView) itemView.findViewById(R.id.txtColorlabel);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
        }

        @Override
        public void extraDataBind(Object data) {
            if(data instanceof QCL_MediaEntry){
                QCL_MediaEntry entry = (QCL_MediaEntry) data;
                if("video".equals(entry.getMediaType())) {
                    mPlayIcon.setImageResource(R.drawable.btn_play_list_pressed);
                    mPlayIcon.setVisibility(View.VISIBLE);
                }
                else {
                    mPlayIcon.setVisibility(View.GONE);
                }

                if(!entry.getFileSize().isEmpty() && !entry.getDateModified().isEmpty()) {
                    long fileSize = Long.valueOf(entry.getFileSize());
                    mExtraInfoText.setText(Utils.readableFileSize(fileSize) + " " + entry.getDateModified());
                } else {
                    mExtraInfoText.setText("");
                }
                if (mColorLabelTextView != null) {
                    mColorLabelTextView.setVisibility(View.VISIBLE);

                    if(!entry.getColorLevel().equals("0")&&!entry.getColorLevel().isEmpty()) {
                        mColorLabelTextView.setBackgroundColor(CommonResource.convertLabelToColor(itemView.getContext(),entry.getColorLevel()));
                    }
                    else
                        mColorLabelTextView.setBackgroundResource(R.drawable.ic_color_label_no_l);

                }

                if (mRatingBar != null) {
                    mRatingBar.setVisibility(View.VISIBLE);
                    float score = Float.parseFloat(CommonResource.convertRatingToStar(entry.getRating()));
                    mRatingBar.setRating(score);
                }

            }
            else if(data instanceof FakeGraphDisplay.FakeGraphWrapper){
                FakeGraphDisplay.FakeGraphWrapper wrapper = (FakeGraphDisplay.FakeGraphWrapper) data;
                mPlayIcon.setImageResource(TransferHelper.getStatusDisplayIcon(wrapper.task));
                mPlayIcon.setVisibility(View.VISIBLE);
                mExtraInfoText.setText(TransferHelper.UnixTimeMillisToCalenderString(wrapper.task.getCreateTime()));
                if (mColorLabelTextView != null) {
                    mColorLabelTextView.setVisibility(View.INVISIBLE);
                }

                if (mRatingBar != null) {
                    mRatingBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Builds the count line from the album's photo and video counts, leaving out any that is empty
     * or "0", and leaving out videos on TAS devices. For example, "12" photos and "3" videos give
     * "12 <photos> , 3 <videos>", and "0" photos with "3" videos gives just the video part.
     */
    public static class QphotoGridAlbumHolder extends QphotoAlbumView.AlbumGridHolder
    {

        public QphotoGridAlbumHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void extraDataBind(Object data) {
            if(data instanceof QCL_MediaEntry){
                QCL_MediaEntry entry = (QCL_MediaEntry) data;
                PhotoAlbumEntry albumEntry = (PhotoAlbumEntry) entry.getExtraData();
                mTittle.setText(albumEntry.getAlbumTitle());
                String totalString = "";
                String photoCount = albumEntry.getPhotoCount();
                String videoCount = albumEntry.getVideoCount();
                if(!photoCount.isEmpty()&&!photoCount.equals("0"))
                    totalString +=photoCount+" "+mInfoText.getContext().getString(R.string.str_photos);

                if(!videoCount.isEmpty()&&!videoCount.equals("0")&&!QCL_BoxServerUtil.isTASDevice()){
                    if(totalString.isEmpty())
                        totalString +=videoCount+" "+mInfoText.getContext().getString(R.string.str_videos);
                    else
                        totalString +=" , "+videoCount+" "+mInfoText.getContext().getString(R.string.str_videos);
                }
                mInfoText.setText(totalString);
            }
        }
    }

    /**
     * Same count line as the grid album holder, written to the list row's extra-info text.
     */
    public static class QphotoListAlbumHolder extends QphotoAlbumView.AlbumListHolder
    {
        public QphotoListAlbumHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void extraDataBind(Object data) {
            if(data instanceof QCL_MediaEntry){
                QCL_MediaEntry entry = (QCL_MediaEntry) data;
                PhotoAlbumEntry albumEntry = (PhotoAlbumEntry) entry.getExtraData();
                mTittle.setText(albumEntry.getAlbumTitle());
                String totalString = "";
                String photoCount = albumEntry.getPhotoCount();
                String videoCount = albumEntry.getVideoCount();
                if(!photoCount.isEmpty()&&!photoCount.equals("0"))
                    totalString +=photoCount+" "+mExtraInfoText.getContext().getString(R.string.str_photos);

                if(!videoCount.isEmpty()&&!videoCount.equals("0")&&!QCL_BoxServerUtil.isTASDevice()){
                    if(totalString.isEmpty())
                        totalString +=videoCount+" "+mExtraInfoText.getContext().getString(R.string.str_videos);
                    else
                        totalString +=" , "+videoCount+" "+mExtraInfoText.getContext().getString(R.string.str_videos);
                }
                mExtraInfoText.setText(totalString);
            }
        }
    }

    /**
     * Drives multi-select mode. It enters selection mode, collects the flagged entries into
     * mSelectedList on each click, runs the chosen action, and on exit posts a delayed message
     * that clears all selections.
     */
    class ActionBarCallBack implements ActionMode.Callback {

        public int mActionDestroyCount = 0;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Pull-to-refresh is stopped and disabled while selecting, because refreshContents(0)
            // would close this mode and replace allList. onDestroyActionMode turns it back on. The
            // selection counters are cleared here so a new mode starts empty.
            mActionDestroyCount++;
            mMode = 1;
            mGridListView.setActionMode(true);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);


            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(getActionModeMenuID(), menu);

            if(QCL_BoxServerUtil.isTASDevice()) {
                menu.removeItem(R.id.map_mode);
            }
            selectHelper.reset();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Trash pages keep the menu inflated in onCreateActionMode. Other pages swap in the
            // menu that matches the current album/media mix, and an empty selection leaves no
            // items.
            if (mPageInfo == null)
            {
                return false;
            }

            if (mPageInfo.getMenuType() == 11)
            {

            }
            else
            {
                menu.clear();
                int menuId = selectHelper.getCurrentActionMenuId();
                if(menuId!=-1){
                    MenuInflater inflater = mode.getMenuInflater();
                    inflater.inflate(menuId, menu);
                }
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            // With an empty page, select-all does nothing and any other action shows the
            // empty-selection dialog. Otherwise mSelectedList is rebuilt from the isSelect flags
            // on every click, so each action sees the current selection.
            if(allList.size() ==0) {
                if (item.getItemId() == R.id.select_all_menu)  // select all
                    return true;
                else {
                    showEmptySelectDlg();// alert
                    return true;
                }
            } else {
                if (mSelectedList.size() > 0) {
                    mSelectedList.clear();
                }
                for (int i = 0; i < allList.size(); i++) {
                    if (allList.get(i).isSelect()) {
                        mSelectedList.add(allList.get(i));
                    }
                }
            }

            switch (item.getItemId()) {
                case R.id.delete_menu:
                    if (mSelectedList.size() == 0) {
                        showEmptySelectDlg();
                    } else {
                        // Delete first refuses with a toast when checkAlbumPermission() is true,
                        // and then goes through the authority check and confirmation.
                        if (checkAlbumPermission()){
                            Toast.makeText(getActivity(),R.string.str_albums_no_permission, Toast.LENGTH_LONG).show();
                        }
                        else
                            deleteData();
                    }

                    return true;
                case R.id.recover_menu:
                    if (mSelectedList.size() == 0) {
                        showEmptySelectDlg();
                    } else {
                        recoverData();
                    }
                    return true;

                case R.id.copy_to_album_menu:
                    if (mSelectedList.size() == 0)
                    {
                        showEmptySelectDlg();
                    }
                    else
                    {
                        startCopyToAlbumActivity(mSelectedList);
                    }
                    return true;

                case R.id.share_now:
                    if (mSelectedList.size() == 0)
                    {
                        showEmptySelectDlg();
                    }
                    else
                    {
                        addToSharingNow(mServer, mSelectedList);
                    }
                    return true;

                case R.id.share_link:
                    if (mSelectedList.size() == 0)
                    {
                        showEmptySelectDlg();
                    }
                    else
                    {
                        // A share-link task still running is cancelled and replaced, so only the
                        // latest selection is shared.
                        if (mShareLinkTask != null)
                        {
                            mShareLinkTask.forceCancel();
                            mShareLinkTask = null;
                        }

                        if (mShareLinkTask == null)
                        {
                            mShareLinkTask = new AsyncShareLinkTask();
                            mShareLinkTask.execute(mSelectedList);
                        }
                    }


                    return true;

                case R.id.map_mode:
                    if (mSelectedList.size() == 0)
                    {
                        showEmptySelectDlg();
                    }
                    else
                    {
                        if(isAdded()&&!addToMapView(mServer,mSelectedList)) {
                            Toast.makeText(getActivity(), getString(R.string.txtNoLocation), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;

                // The same menu entry toggles. selectAllMode decides whether this pass selects or
                // clears, and the handler's count messages keep the mode in step.
                case R.id.select_all_menu:
                    if (selectAllMode == SelectAllMode.NOT_SELECT_ALL)
                        selectAll(true);
                    else
                        selectAll(false);

                    return true;

                case R.id.download_to_dcim:
                    return startDownloadItems(mSelectedList, true);

                case R.id.download_to_downloadfolder:
                    return startDownloadItems(mSelectedList, false);

                case R.id.add_tags:
                    showAddTagDialogs();
                    return true;

                // Plays the selection in order from its first entry, then ends selection mode.
                case R.id.action_mode_play_item:
                    if(mSelectedList.size() ==0){
                        showEmptySelectDlg();
                    }
                    else {
                        MediaPlayListV2 mediaPlayListV2 = MediaPlayListV2.prepareList()
                                                                          .withSource(ListSource.NAS_PAGE)
                                                                          .setContents(mSelectedList)
                                                                          .atIndex(0)
                                                                          .Build(getActivity());

                        MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(),mediaPlayListV2,0);
                            mode.finish();
                    }
                    return true;

                default:
                    return false;

            }
        }// end onActionItemClicked

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The counters and view state are reset at once, while the full deselect runs when the
            // what-5 message arrives 300 ms later on mChangeActionModeHandler.
            mActionDestroyCount = 0;
            mSelectItemCount = 0;
            mGridListView.setActionMode(false);
            mSwipeRefreshLayout.setEnabled(true);
            selectAllMode = SelectAllMode.NOT_SELECT_ALL;
            Message newMsg = mChangeActionModeHandler.obtainMessage();
            newMsg.what = 5;
            mChangeActionModeHandler.sendMessageDelayed(newMsg, 300);
        }

    }
    /**
     * Trash pages always get a plain dialog and the select-menu title. For album pages, when
     * firmware and device allow it, the first dialog flag is whether the album's name id is empty.
     * The title is then the album name, or empty when the custom file-select UI is on and the name
     * id is empty. Pages without an album use the select-menu string, and with the custom UI on a
     * non-TAS device the title is empty. A false result always falls back to the plain dialog.
     */
    @Override
    public void showFileSelectDlg(boolean result)
    {
        if (getActivity() == null || mActionBar == null || mPageInfo == null )
            return;

        if (mPageInfo.getMenuType() == 11)
        {
            createFileSelectDlg(false,"", true);
            mActionBar.setTitle(Utils.getSelectMenuString(getActivity(),Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)));
        }
        else
        {
            if (result)
            {
                if (mPageInfo.getAlbumContent() != null)
                {
                    PSAlbumWrapperEntry albumEntry = mPageInfo.getAlbumContent();
                    if(QCL_FirmwareParserUtil.validNASFWversion("4.1.0",mServer.getFWversion()) && !QCL_BoxServerUtil.isTASDevice()){
                       if (Constants.USE_CUSTMIZE_FILE_SELECT_UI)
                       {
                           createFileSelectDlg(albumEntry.getNameId().isEmpty(),albumEntry.getAlbumName(), true);
                           mActionBar.setTitle((!albumEntry.getNameId().isEmpty()) ? albumEntry.getAlbumName() : "");
                       }
                       else
                       {
                           createFileSelectDlg(albumEntry.getNameId().isEmpty(),albumEntry.getAlbumName(), false);
                           mActionBar.setTitle(albumEntry.getAlbumName());
                       }
                    }
                    else {
                        createFileSelectDlg(false, albumEntry.getAlbumName(), true);
                        mActionBar.setTitle(albumEntry.getAlbumName());
                    }
                }
                else
                {
                    if(!QCL_BoxServerUtil.isTASDevice()) {
                        if (Constants.USE_CUSTMIZE_FILE_SELECT_UI) {
                            createFileSelectDlg(true, Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)), true);
                            mActionBar.setTitle("");
                        } else {
                            createFileSelectDlg(true, Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)), false);
                            mActionBar.setTitle(Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)));
                        }
                    }
                    else {
                        createFileSelectDlg(false, Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)), true);
                        mActionBar.setTitle(Utils.getSelectMenuString(getActivity(), Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)));
                    }
                }
            }
            else
            {
                createFileSelectDlg(false,"", true);
                mActionBar.setTitle(Utils.getSelectMenuString(getActivity(),Utils.getCurrentSelectMenuItem(SystemConfig.SELECTMENU_TYPE)));
            }

        }
    }
    /**
     * Permanently removes each selected trash entry, with type 0 for photos and 1 for everything
     * else, and stops early when the controller is cancelled. queryResult ends up holding the last
     * item's result. handlerRefresh is always posted, even after a cancel, so the activity is told
     * and the page reloads.
     */
    private class cleanFile
            implements Runnable {
        public cleanFile() {
        }

        public void run() {
            if(mPhotoStationAPI == null)
                mPhotoStationAPI = new PhotoStationAPI(getActivity(),mServer);
            PhotoListData AllData = new PhotoListData();
            if (mCallbacks != null) mCallbacks.onDataStart();

            for (int index = 0; index < mSelectedList.size(); index++) {
                if (mCommandResultController.isCancelled())
                    break;
                QCL_MediaEntry tmpItem = mSelectedList.get(index);
                cancelController.setObject(mCommandResultController);
                String ID = tmpItem.getId();

                if ("photo".equals(tmpItem.getMediaType())) {
                    queryResult = mPhotoStationAPI.cleanFile(AllData, 0, ID, cancelController);
                } else {
                    queryResult = mPhotoStationAPI.cleanFile(AllData, 1, ID, cancelController);
                }

            } // end for
            handlerRefresh.sendEmptyMessage(0);
        }
    }

    /**
     * Restores each selected trash entry with the same photo/other typing and cancel check as
     * cleanFile, using a fresh PhotoListData per item. It always ends by posting handlerRefresh.
     */
    private class recoverFile
            implements Runnable {
        public recoverFile() {
        }

        public void run() {
            if(mPhotoStationAPI == null)
                mPhotoStationAPI = new PhotoStationAPI(getActivity(),mServer);
            mCallbacks.onDataStart();

            for (int index = 0; index < mSelectedList.size(); index++) {
                if (mCommandResultController.isCancelled())
                    break;
                QCL_MediaEntry tmpItem = mSelectedList.get(index);
                cancelController.setObject(mCommandResultController);
                PhotoListData AllData = new PhotoListData();
                String ID = tmpItem.getId();

                if ("photo".equals(tmpItem.getMediaType())) {
                    queryResult = mPhotoStationAPI.recoverFile(AllData, 0, ID, cancelController);
                } else {
                    queryResult = mPhotoStationAPI.recoverFile(AllData, 1, ID, cancelController);
                }

            } // end for
            handlerRefresh.sendEmptyMessage(0);
        }
    }

    /**
     * Deletes mSelectedList according to the page's menu type and ends by posting handDel. A
     * cancel at any checkpoint reports completion and returns without reloading.
     */
    private class DeleteFile
            implements Runnable {
        public DeleteFile() {
        }

        public void run() {

            if (mPageInfo == null)
                return;

            int menuType = mPageInfo.getMenuType();

            if(mPhotoStationAPI == null)
                mPhotoStationAPI = new PhotoStationAPI(getActivity(),mServer);
            PhotoListData AllData = new PhotoListData();
            if (mCallbacks != null) mCallbacks.onDataStart();

            // When every trash entry is selected, two bulk calls replace the per-item loop: type 0
            // and then type 1, the same values cleanFile uses for photos and for other media. For
            // example, 5 of 5 selected takes this path and 4 of 5 does not. The controller is
            // reset between calls so each starts uncancelled.
            if (menuType == 11 && allList.size() == mSelectedList.size()) { // Select All in Trash
                AllData = new PhotoListData();

                if (mCommandResultController.isCancelled()) {
                    if (mCallbacks != null) mCallbacks.onDataComplete();
                    return;
                }
                mCommandResultController.reset();

                cancelController.setObject(mCommandResultController);
                queryResult = mPhotoStationAPI.cleanAllFile(AllData, 0, cancelController);

                if (mCommandResultController.isCancelled()) {
                    if (mCallbacks != null) mCallbacks.onDataComplete();
                    return;
                }
                mCommandResultController.reset();

                queryResult = mPhotoStationAPI.cleanAllFile(AllData, 1, cancelController);

                if (mCommandResultController.isCancelled()) {
                    if (mCallbacks != null) mCallbacks.onDataComplete();
                    return;
                }
            } else {

                for (int index = 0; index < mSelectedList.size(); index++) {
                    if (mCommandResultController.isCancelled()) {
                        if (mCallbacks != null) mCallbacks.onDataComplete();
                        return;
                    }
                    QCL_MediaEntry tmpItem = mSelectedList.get(index);
                    cancelController.setObject(mCommandResultController);
                    // Folder entries are addressed by the current path in Constants.STACK plus
                    // their file name, and all others by their id.
                    String ID = "";
                    if("folder".equals(tmpItem.getMediaType()))
                        ID = Constants.STACK.getCurrent()+tmpItem.getFileName();
                    else
                        ID = tmpItem.getId();

                    // Menu types 0–2 and 7–10 delete photos and videos directly, and remove albums
                    // whose id is not "-1". Trash (11) cleans each entry permanently. Any other
                    // type removes the file from the page's album, which needs album content in
                    // mPageInfo.
                    switch (menuType) {
                        case 0:
                        case 1:
                        case 2:
                        case 7:
                        case 8:
                        case 9:
                        case 10: {
                            if (tmpItem.getMediaType().equals("photo")) {
                                mPhotoStationAPI.deleteFile(AllData, ID,SystemConfig.NOW_SELECT_POLICY, cancelController);
                            } else if (tmpItem.getMediaType().equals("video")) {
                                mPhotoStationAPI.deleteVideo(AllData, ID,SystemConfig.NOW_SELECT_POLICY, cancelController);
                            }else if (tmpItem.getMediaType().equals("album")) {
                                PhotoAlbumEntry photoAlbumEntry = (PhotoAlbumEntry) tmpItem.getExtraData();
                                if(!photoAlbumEntry.getPhotoAlbumId().equals("-1")){
                                    String id = photoAlbumEntry.getPhotoAlbumId();
                                    DebugLog.log("delete album: "+ photoAlbumEntry.getAlbumTitle()+", ID: "+id);
                                    mCommandResultController.reset();
                                    cancelController.setObject(mCommandResultController);
                                    mPhotoStationAPI.removeAlbum(AllData, id, "0", cancelController);
                                }
                            }
                            break;
                        }

                        case 11:
                             if ("photo".equals(tmpItem.getMediaType())) {
                                mPhotoStationAPI.cleanFile(AllData, 0, ID, cancelController);
                            } else {
                                mPhotoStationAPI.cleanFile(AllData, 1, ID, cancelController);
                            }
                            break;
                        default:
                            if ("photo".equals(tmpItem.getMediaType())) {
                                mPhotoStationAPI.removeFileFromAlbum(AllData, ID, mPageInfo.getAlbumContent().getAlbumId(),SystemConfig.NOW_SELECT_POLICY, cancelController);
                            } else {
                                mPhotoStationAPI.removeVideoFromAlbum(AllData, ID, mPageInfo.getAlbumContent().getAlbumId(),SystemConfig.NOW_SELECT_POLICY, cancelController);
                            }
                            break;
                    }

                    if (mCommandResultController.isCancelled()) {
                        if (mCallbacks != null) mCallbacks.onDataComplete();
                        return;
                    }
                }
            } // end else

            handDel.sendEmptyMessage(0);

        }

    }

    /**
     * Bound, like the handlers below, to the looper of the thread that constructs the fragment, so
     * posts from worker threads run there. It leaves delete mode, tells the activity the delete
     * finished and reloads from page one.
     */
    private Handler handDel = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            isDeleteMode = false;
            if (mCallbacks != null) mCallbacks.onDeleteComplete();
            refreshContents(0);

        }
    };

    /**
     * Ends a clean or recover: it notifies the activity and reloads from page one, leaving
     * isDeleteMode as it is.
     */
    private Handler handlerRefresh = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCallbacks != null) mCallbacks.onDeleteComplete();
            refreshContents(0);
        }

    };

    /**
     * Ends a load: it reports completion and hides the dynamic loading UI while the activity is
     * alive, and stops the swipe spinner. A new load (what 0) also refreshes the upload
     * placeholders before showContents redraws.
     */
    private Handler handlerOnNasXmlDataFinished = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing()) {
                mCallbacks.onDataComplete();
                handlerDynamicUIComponentController.sendEmptyMessage(-1);
            }

            if(msg.what == 0) {
                mFakeGraphList.userRefresh();
            }

            if(mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
            showContents(msg.what==0);
        }

    };


    /**
     * Only the two known view modes are applied; any other value keeps the current mode.
     */
    public void changeDisplayMode(int mode) {
        if(mode ==QBU_HeaderGridListViewV2.VIEW_MODE_GRID)
            mGridListView.setDisPlayMode(QBU_HeaderGridListViewV2.VIEW_MODE_GRID);
        else if(mode ==QBU_HeaderGridListViewV2.VIEW_MODE_LIST)
            mGridListView.setDisPlayMode(QBU_HeaderGridListViewV2.VIEW_MODE_LIST);
    }

    /**
     * Acts on mCurrentMenuItem, which OnItemInfoClick set. Delete, clean and recover replace
     * mSelectedList with that one entry, because their dialogs and workers read mSelectedList.
     * Sharing, copying and downloading use the one-entry menuItemList, so the selection list is
     * left alone for those.
     */
    private class OnGridModePopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        ArrayList<QCL_MediaEntry> menuItemList = new ArrayList<>();
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            Activity context = getActivity();
            if(context==null||mPageInfo==null)
                return true;
            menuItemList.clear();
            menuItemList.add(mCurrentMenuItem);
            switch (menuItem.getItemId()) {
                case R.id.clean_item:
                    mCommandResultController.reset();
                    mSelectedList.clear();
                    mSelectedList.add(mCurrentMenuItem);
                    cleanData();
                    return true;

                case R.id.detail_item:
                    return true;

                case R.id.delete_item:
                    if (checkAlbumPermission()){
                        Toast.makeText(getActivity(),R.string.str_albums_no_permission, Toast.LENGTH_LONG).show();
                    }
                    else {
                        mSelectedList.clear();
                        mSelectedList.add(mCurrentMenuItem);
                        deleteData();
                    }

                    return true;
                case R.id.recover_item:
                    mCommandResultController.reset();
                    mSelectedList.clear();
                    mSelectedList.add(mCurrentMenuItem);
                    recoverData();
                    return true;
                case R.id.share_now:
                    addToSharingNow(mServer, menuItemList);
                    return true;

                case R.id.share_link:
                    addToSharingLinks(mServer, menuItemList);
                    return true;
                case R.id.copy_to_album:
                    startCopyToAlbumActivity(menuItemList);
                    return true;
                case R.id.map_mode:
                    return true;
                case R.id.play_with_other_app: {
                    int index = 0;
                    for(index=0;index<allList.size();index++){
                        if(allList.get(index).getUid().equals(mCurrentMenuItem.getUid()))
                            break;
                    }
                    final QCL_MediaEntry playItem = allList.get(index);
                    (new AsyncAcquireSessionTask() {
                        @Override
                        protected void onPostExecute(QCL_Session session) {
                            String url = VideoPlayBackUtilV2.getVideoPlayUrl(session, playItem, 64);
                            MediaPlaybackUtils.doActionSendExcludeQphoto(getActivity(), url, "video/*");
                        }
                    }).execute(mServer);
                    return true;
                }

                case R.id.download_to_dcim:
                    return startDownloadItems(menuItemList, true);

                case R.id.download_to_downloadfolder :
                    return startDownloadItems(menuItemList, false);

                default:
                    return false;
            }

        }

    }

    /**
     * Turns the selection into plain media for share links. Album entries are expanded into their
     * photos and videos, and other entries pass through as they are. onPreExecute and
     * onPostExecute bracket the work with the activity's progress callbacks. After forceCancel,
     * AsyncTask calls onCancelled instead of onPostExecute, so nothing is shared.
     */
    private class AsyncShareLinkTask extends AsyncTask<List<QCL_MediaEntry>, Void, ArrayList<QCL_MediaEntry>>
    {

        QtsHttpCancelController cancelController = new QtsHttpCancelController();
        @Override
        protected ArrayList<QCL_MediaEntry> doInBackground(List<QCL_MediaEntry>... params)
        {
            List<QCL_MediaEntry> list = params[0];
            if (list == null)
                return null;

            ArrayList<QCL_MediaEntry> resultList = new ArrayList<>();
            for(QCL_MediaEntry item :list){
                if(item.getMediaType().equals("album")) {
                    if (item.getExtraData() instanceof PhotoAlbumEntry) {
                        // An album is shared as its media, fetched page by page until a page comes
                        // back empty or the task is cancelled. TAS devices query with type 0, as
                        // the album list does.
                        PhotoAlbumEntry album = (PhotoAlbumEntry) item.getExtraData();
                        PhotoListData albumData = new PhotoListData();
                        // Pages start at 1, because the counter is pre-incremented in the request.
                        // For example, an album with pages 1 and 2 full and page 3 empty makes
                        // three requests and keeps the first two pages.
                        int page = 0;
                        while (true) {
                            albumData.clear();
                            mPhotoStationAPI.getAlbumPhotoVideoListXML(albumData, ++page, QCL_BoxServerUtil.isTASDevice() ? 0 : 2,
                                    album.getPhotoAlbumId(), album.getNameId(), mPageInfo.getSortItem(), mPageInfo.getSortOrder(),
                                    "", SystemConfig.NOW_SELECT_POLICY, cancelController);
                            if (isCancelled() || albumData.getList().size() == 0)
                                break;
                            resultList.addAll(albumData.getList());
                        }
                    }
                }
                else
                    resultList.add(item);
            }

            return resultList;
        }

        @Override
        protected void onPreExecute()
        {
            mCallbacks.onDataStart();
        }

        @Override
        protected void onCancelled(ArrayList<QCL_MediaEntry> result)
        {
            super.onCancelled(result);
        }

        /**
         * Aborts any HTTP request in flight through the shared controller, then cancels the task
         * with interruption.
         */
        public void forceCancel()
        {
            cancelController.setCancel();
            cancel(true);
        }

        @Override
        protected void onPostExecute(ArrayList<QCL_MediaEntry> result)
        {
            mCallbacks.onDataComplete();
            // Links are requested only when the expanded list is non-empty.
            if (result != null&& result.size()>0) {
                addToSharingLinks(mServer, result);
            }
        }
    }


}
