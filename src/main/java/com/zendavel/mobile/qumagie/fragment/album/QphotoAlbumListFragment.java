/*
 * Shows the server's albums as a paged grid or list with pull-to-refresh, loading of further pages
 * on scroll, multi-selection through an action mode, album deletion, and gathering of album
 * contents for sharing links. Worker threads (LoadFile, DeleteFile, loadAlbumContent) call
 * PhotoStationAPI and report back through Handlers that run on the thread that built the fragment.
 * refreshContents starts the loads, and showContents rebuilds the view from listAlbum. Selection
 * lives in each PhotoAlbumEntry's flag and in the inherited count and mode fields, which the
 * action-mode callback and mChangeActionModeHandler keep in step. The host activity must implement
 * AlbumFragmentCallback, which receives start, complete, delete and album-open notices.
 */
package com.zendavel.mobile.qumagie.fragment.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.AlbumFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.QphotoBasePageFragment;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.uicomponent.QphotoAlbumView;
import com.zendavel.mobile.qumagie.widget.dialog.sort.QphotoListSortFunctionWrapper;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.zendavel.qdk.qtshttp.photostation.json.PSAlbumData;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_MainFrameWithSlideMenu;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

/**
 * Registers itself as the recycler view's listener for clicks, long clicks, selection changes,
 * image requests and end of data, and as the swipe layout's refresh listener, so every user
 * gesture enters through the methods below.
 */
public class QphotoAlbumListFragment extends QphotoBasePageFragment implements QBU_RecycleView.OnImageLoadingListener,
                                                                               QBU_RecycleView.OnItemLongClickListener,
                                                                               QBU_RecycleView.OnItemClickListener,
                                                                               QBU_RecycleView.OnItemSelectListener,
                                                                               QBU_RecycleView.OnDataEndReachedListener,
                                                                               SwipeRefreshLayout.OnRefreshListener{

    ;
    /**
     * Used both as the page size sent to the server and to infer the end of the data: a list size
     * that is not a multiple of 30 means the last page has arrived.
     */
    private final static int ALBUM_NUMBERS_PER_PAGE = 30;


    /**
     * Albums loaded so far, in display order. A fresh load clears it and each later page appends
     * to it. Each entry's own selection flag is what showContents, deletion and sharing read.
     */
    private ArrayList<PhotoAlbumEntry> listAlbum = new ArrayList<PhotoAlbumEntry>();
    /**
     * Rebuilt from the entries' selection flags on every action-item click, before the chosen
     * action runs.
     */
    protected ArrayList<PhotoAlbumEntry> mSelectedList = new ArrayList<PhotoAlbumEntry>();
    private QphotoAlbumView mAlbumView;

    //no such file section
    private TextView noSuchTypeofFileTextView = null;
    /**
     * Made visible in place of the grid whenever listAlbum is empty, and hidden again once albums
     * arrive.
     */
    protected RelativeLayout nofileLayoutAll = null;


    /**
     * Shows the album total, and is hidden while the total is still unknown.
     */
    protected TextView numberofFiles = null;

    private SwipeRefreshLayout mSwipeRefreshLayout = null;

    private MenuItem mediaRouteMenuItem = null;


    /**
     * Set in onAttach and cleared in onDetach. Worker threads may finish after the fragment is
     * detached, so most callers check it for null first.
     */
    private AlbumFragmentCallback mCallbacks = null;

    //deletion variables
    private boolean isDeleteMode = false;

    /**
     * The single worker for page loads and deletions. Starting a new one interrupts the previous
     * one first.
     */
    private Thread mProcessThread = null;

    /**
     * Volatile because LoadFile sets it on a worker thread, while the finished handler clears it
     * on the main thread.
     */
    private volatile boolean isDataLoding = false;

    /**
     * Last album page returned by the server. init uses null here to decide whether a load is
     * needed.
     */
    private PSAlbumData mData;
    /**
     * Starts true, so the first init loads from the server even if mData is already set. Later
     * inits only redraw the cached list.
     */
    private boolean needToRefresh = true;

    private boolean loadNextPageFired = false;
    /**
     * Reset at the start of each load and set only after a successful response. When the list is
     * empty, showContents uses it to choose between an empty message and an error message.
     */
    private boolean querrySuccess = false;

    /**
     * Keeps the selection count and select-all mode in step. Message 0 changes the count by one,
     * message 4 sets the count outright, and message 5 clears the selection and leaves selection
     * mode.
     */
    Handler mChangeActionModeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://update change, msg.arg1 = 1 selected / 2 unselected
                    if (msg.arg1 == 1) {
                        mSelectItemCount++;
                    } else {
                        mSelectItemCount--;
                    }
                    // Example: with 30 albums, selecting the 30th raises the count to 30, so the
                    // mode becomes SELECT_ALL. Unselecting one drops it to 29 and back to
                    // NOT_SELECT_ALL.
                    if (listAlbum != null)
                        selectAllMode = mSelectItemCount < listAlbum.size() ? SelectAllMode.NOT_SELECT_ALL : SelectAllMode.SELECT_ALL;
                    break;

                case 4://update select all count
                    mSelectItemCount = msg.arg1;
                    break;
                // Arrives 300 ms after onDestroyActionMode, so the entries are unselected and the
                // view leaves action mode after the bar has closed.
                case 5:
                    selectAll(false);
                    mMode = 0;
                    mAlbumView.setActionMode(false);

                    break;
                default:
                    break;
            }

            // Skipped once the fragment is no longer added, because the delayed message 5 can
            // arrive after it has been removed.
            if (QphotoAlbumListFragment.this.isAdded())
                setActionModeTittle("" + mSelectItemCount);
        }
    };


    /**
     * Lets any thread show the permission dialog. Every message shows it, whatever its what value.
     */
    private Handler handlerShowDeleteDlg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showDeletePermissionDlg();
        }
    };


    /**
     * Receives DeleteFile's message after the whole selection has been processed. On cancel it
     * only reports completion. Otherwise it leaves delete mode, closes the action mode and reloads
     * from the first page, so removed albums disappear.
     */
    private Handler handDel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCommandResultController.isCancelled()) {
                if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing())
                    mCallbacks.onDataComplete();
                return;
            }

            isDeleteMode = false;
            if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing())
                mCallbacks.onDeleteComplete();

            closeActionMode();
            refreshContents(0);
        }
    };


    /*
        LoadFile sends a message to this handler when loading is complete
     */
    private Handler handlerOnNasXmlDataFinished = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs after LoadFile's posted list update, because both go through this handler's
            // queue in order. It clears the loading flags, stops the spinner and redraws from
            // listAlbum.
            loadNextPageFired = false;
            if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing()) {
                // The base class's UI controller gets -1 only while the host is alive, paired with
                // the 1 sent when a later page starts loading.
                handlerDynamicUIComponentController.sendEmptyMessage(-1);
                mCallbacks.onDataComplete();
            }
            isDataLoding = false;
            // The spinner is stopped whichever way the load began, swipe or menu.
            if(mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            showContents();
        }
    };

    /**
     * Puts the page description into the arguments bundle, which Android keeps across fragment
     * re-creation.
     */
    public static QphotoAlbumListFragment newInstance(PSPageWrapperEntry pageContent) {
        QphotoAlbumListFragment fragment = new QphotoAlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("page_content", pageContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof AlbumFragmentCallback)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (AlbumFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drop the callbacks reference.
        mCallbacks = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels any album-content gathering, so sharing links are not added after the view is
        // gone.
        stopPrepareAlbumsContent();
    }

    @Override
    protected boolean init(ViewGroup containerView) {

        // The command controller is created before the UI and before the first load, because
        // LoadFile, deletion and cancellation all use it.
        if (super.init(containerView) == false) return false;
        mCommandResultController = new QBW_CommandResultController();
        initUI(containerView);
        if(mPageInfo != null){
            // The saved sort index (0 when none is stored) is applied before the first refresh, so
            // the first request already uses the order chosen last time.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
            int sortOrderIndex = sharedPreferences.getInt("album_sort_order", 0);
            String sortOrder = QphotoListSortFunctionWrapper.getSortOrderStringByOrderIndex(sortOrderIndex);
            mPageInfo.setSortOrder(sortOrder);
        }
        // Loads from page one the first time or when a refresh is pending. Otherwise it redraws
        // the albums already held.
        if (mData == null || needToRefresh) {
            needToRefresh = false;
            refreshContents(0);
        }else {
            showContents();
        }
        return true;
    }

    @Override
    protected void initUI(ViewGroup containerView) {
        mSwipeRefreshLayout = containerView.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener is attached only when the layout contains the swipe view.
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        mAlbumView = containerView.findViewById(R.id.photoGridListView);
        mAlbumView.setHasStableId(true);
        mAlbumView.prepare();
        mAlbumView.avoidRedundantImageLoad();
        mAlbumView.setOnItemSelectListener(this);
        mAlbumView.setOnItemClickListener(this);
        mAlbumView.setOnItemLongClickListener(this);
        mAlbumView.setOnImageLoadingListener(this);
        mAlbumView.setOnDataEndReachedListener(this);
        mAlbumView.setTitleTextEllipsizeMarqueeEnable(true);
        mAlbumView.enableTouchDrag(true);

        // Columns are computed from the current configuration before the display mode is applied.
        notifyColumnCountChanged(getResources().getConfiguration());
        mAlbumView.setDisPlayMode(mPageInfo.getDisplayMode());

        nofileLayoutAll = (RelativeLayout) containerView.findViewById(R.id.noFileLayoutAll);
        // consume clicks on the empty view
        nofileLayoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        noSuchTypeofFileTextView = (TextView) containerView.findViewById(R.id.NoSuchTypeofFileTextView);

        numberofFiles = (TextView) containerView.findViewById(R.id.photoCountInfo);
    }

    @Override
    public String getActionBarTitleString() {

        // A search filter always gives the search title. Menu types 5, 4 and 6 pick their own
        // titles, and any other type keeps the album title.
        int titleStringId = R.string.menu_album;

        if (mPageInfo != null){
            if(mPageInfo.hasSearchFilter()){
                return getString(R.string.label04);
            }
            switch (mPageInfo.getMenuType()) {
                case 5:
                    titleStringId = R.string.menu_smart_album;
                    break;
                case 4:
                    titleStringId = R.string.menu_album;
                    break;
                case 6:
                    titleStringId = R.string.menu_face_recongition;
                    break;
                default:
                    break;
            }

        }

        return getString(titleStringId);
    }

    /**
     * Only the grid and list values reach the view, but any value is stored in the page info,
     * which onResume compares against the global mode.
     */
    public void changeDisplayMode(int mode) {
        if (mode == QBU_HeaderGridListViewV2.VIEW_MODE_GRID) {
            mAlbumView.setDisPlayMode(QBU_HeaderGridListViewV2.VIEW_MODE_GRID);
        } else if (mode == QBU_HeaderGridListViewV2.VIEW_MODE_LIST) {
            mAlbumView.setDisPlayMode(QBU_HeaderGridListViewV2.VIEW_MODE_LIST);
        }
        mPageInfo.setDisplayMode(mode);
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected void deInitUI() {

    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
        notifyColumnCountChanged(newConfig);
    }

    @Override
    public void notifyColumnCountChanged(Configuration orientationNewConfig) {
        // Writes the global Constants screen mode and grid number, so the new orientation is also
        // visible outside this fragment. A null configuration falls back to the current one.
        if (isAdded()) {
            Configuration newConfig = orientationNewConfig;
            if (newConfig == null) {
                newConfig = getResources().getConfiguration();
            }

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Constants.SCREEN_DISPLAY_MODE = "LANDSCAPE";

                Utils.updateGridNumber(true);

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Constants.SCREEN_DISPLAY_MODE = "PORTRAIT";

                Utils.updateGridNumber(false);
            }

            if (mAlbumView != null) {
                int columnCount = Constants.GRID_NUMBER;
                // Columns shrink for a fixed side menu only in landscape and only when the host
                // keeps that menu showing. Example: if GRID_NUMBER is 6 and the resource value is
                // 2, landscape gives 4, and the album rule below then gives 3.
                if (getActivity() instanceof QBU_MainFrameWithSlideMenu && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    QBU_MainFrameWithSlideMenu mainFrameWithSlideMenu = (QBU_MainFrameWithSlideMenu) getActivity();
                    if (mainFrameWithSlideMenu.willFixSlideMenuDisplayOnLandscapeMode()) {
                        columnCount -= getResources().getInteger(R.integer.qbu_fix_slide_menu_existing_substraction_span_count);
                    }
                }
                // A count of 2 or less is kept as it is, so at least as many columns remain.
                if(columnCount > 2) columnCount -= 1; // albums use one column fewer than the grid number
                mAlbumView.setColumnCount(columnCount);
            }
        }

    }


    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.album_gridview_list;
    }


    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

        // Leaves the menu untouched when there is no page info, when the host is not the main page
        // activity, or when the mini player control reports state 2.
        if (mPageInfo == null || !(getActivity() instanceof QphotoMainPageActivity) || ((QphotoMainPageActivity) getActivity()).getMiniPlayerControlInterface().isState(2))
            return;

        MenuInflater inflater = getActivity().getMenuInflater();
        int fileMenuId = 0;
        // Cleared before inflating, so items left by another page are not kept alongside the album
        // items.
        menu.clear();
        // Menu types 4 and 5 get the album menu, and types 6 to 8 get the fixed-album menu.
        switch (mPageInfo.getMenuType()) {
            case 4:
            case 5:
                fileMenuId = R.menu.action_menu_album;
                break;
            case 6:
            case 7:
            case 8:
                fileMenuId = R.menu.action_menu_album_fixed;
                break;
        }
        inflater.inflate(fileMenuId, menu);

        // Menu type 5 keeps the album menu but drops its add-album item.
        if (mPageInfo.getMenuType() == 5) {
            menu.removeItem(R.id.add_album);
        }

        MenuItem item = menu.findItem(R.id.search);
        if(item != null){
            setActionMenuSearchItem(item);
        }

    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {

        QphotoMainPageActivity activity = (QphotoMainPageActivity) getActivity();
        if (activity == null) return false;

        switch (item.getItemId()) {
            case R.id.add_album:
                if (activity != null)
                    activity.addNewAlbum();
                return true;

            case R.id.multiple_select:
                startActionMode(new ActionBarCallBack());
                return true;

            case R.id.refresh:
                refreshContents(0);
                return true;
            case R.id.search:
                return true;
            case R.id.sort:
                // Toggles the order and stores the matching index, 1 for DESC and 0 for ASC, which
                // init later turns back into an order string. Any order other than "ASC" becomes
                // "ASC". The list then reloads from page one.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                if(mPageInfo.getSortOrder().equals("ASC")){
                    mPageInfo.setSortOrder("DESC");
                    sharedPreferences.edit().putInt("album_sort_order", 1).apply();
                }else {
                    mPageInfo.setSortOrder("ASC");
                    sharedPreferences.edit().putInt("album_sort_order", 0).apply();
                }
                refreshContents(0);
                return true;
            case R.id.upload:
                DebugLog.log("AlbumListFragment - upload! selected");
                if (activity != null)
                    activity.doAction(3, mPageInfo);
                return true;
            case R.id.viewMode:
                if (activity != null)
                    activity.createViewModeDialog();
                return true;
            default:
                DebugLog.log("AlbumListFragment - nothing selected");
                // Unhandled items fall back to the fragment's default handling.
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up the global display mode, so a mode chosen on another screen applies when this
        // page returns.
        if (mPageInfo.getDisplayMode() != Constants.ALBUM_VIEW_DISPLAY_MODE) {
            changeDisplayMode(Constants.ALBUM_VIEW_DISPLAY_MODE);
        }
    }


    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public void onRefresh() {//SwipeRefreshLayout.OnRefreshListener
        refreshContents(0);
    }

    /*************** implement QBU_RecycleView.OnItemClickListener ***************/
    @Override
    public void onItemClick(int itemIndex, Object item) {
        // Forwards with the media type "photo".
        onItemClick(itemIndex, item, "photo");
    }

    /**
     * A tap opens the album only outside selection mode. A shared stack of album titles is pushed
     * only when the album is opened.
     */
    public void onItemClick(int itemIndex, Object item, String mediaType) {
        if (mPageInfo != null) {
            PhotoAlbumEntry entry = (PhotoAlbumEntry) item;
            // The title is pushed only outside selection mode, matching the album-open call below.
            // In selection mode, taps are handled by onItemSelect instead.
            if (mMode == 0) Constants.STACK.push(entry.getAlbumTitle());

            // False only for menu type 8 when the firmware check of the app version against
            // "5.8.0" passes. Every other case passes true.
            boolean isStackFilter = mPageInfo.getMenuType() != 8 || !QCL_FirmwareParserUtil.validNASFWversion("5.8.0", QPhotoManager.getInstance().getNasInfoHelper().getAppVersion());

            if (mMode == 0) {
                // Sends the name when the name id is not empty, otherwise the album title. An
                // empty protection status is parsed as 0, so "" gives 0 and "1" gives 1.
                mCallbacks.onAlbumSelected(
                        mPageInfo.getMenuType(),
                        listAlbum.get(itemIndex).getPhotoAlbumId(),
                        !listAlbum.get(itemIndex).getNameId().equals("") ? listAlbum.get(itemIndex).getName() : listAlbum.get(itemIndex).getAlbumTitle(),
                        listAlbum.get(itemIndex).getNameId(),
                        Integer.parseInt(listAlbum.get(itemIndex).getProtectionStatus().equals("") ? "0" : listAlbum.get(itemIndex).getProtectionStatus()),
                        listAlbum.get(itemIndex).getmOwner(),
                        isStackFilter
                );
            }
        }
    }



    /*************** implement QBU_RecycleView.OnItemSelectListener ***************/
    @Override
    public void onItemSelect(int position, boolean isSelected, Object object) {
        // Acts only in selection mode. The flag is flipped only when it differs from the requested
        // state, so repeated callbacks for the same state do not count twice. Example: an
        // unselected entry with isSelected true flips and sends +1; a second true call finds it
        // already selected and sends nothing.
        if (mMode == 1) {

            PhotoAlbumEntry entry = (PhotoAlbumEntry)object;
            if(entry.isSelect()==!isSelected) {
                entry.setSelect(!entry.isSelect());

                Message mesg = mChangeActionModeHandler.obtainMessage();
                mesg.what = 0;
                mesg.arg1 = isSelected ? 1 : 2;
                mChangeActionModeHandler.sendMessage(mesg);
            }

        }
    }

    /*************** implement QBU_RecycleView.OnItemLongClickListener ***************/
    @Override
    public void onItemLongClick(int itemIndex, Object item) { //OnItemLongClickListener
        // A long press enters selection mode the same way the multiple-select menu item does.
        startActionMode(new ActionBarCallBack());
    }

    /*************** implement QBU_RecycleView.OnImageLoadingListener ***************/
    @Override
    public void onImageLoadingRequest(int itemIndex, ImageView imageView, Object item) {
        // Albums without a cover get the placeholder drawable. Other covers are left to the view's
        // own image loading.
        if (item instanceof PhotoAlbumEntry) {
            if (((PhotoAlbumEntry) item).getAlbumCover().equals("")) {
                imageView.setImageResource(R.drawable.ic_album_grid);
            }
        }
    }
    /*************** implement QBU_RecycleView.OnDataEndReachedListener ***************/
    @Override
    public void OnDataEndReached(int itemCount) {
        if (mPageInfo != null) {
            // Stops once the known total is reached. Example: with a total of 42, an itemCount of
            // 42 returns. A total of 0 never stops the request, and the Integer.MAX_VALUE set
            // during a fresh load is never reached.
            if (mPageInfo.getTotalItemNumber() != 0 && itemCount >=  mPageInfo.getTotalItemNumber()) return;// mean already have all data
            refreshContents(1);
        }
    }
    
    class ActionBarCallBack implements ActionMode.Callback {
        public int mActionDestroyCount = 0;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mActionDestroyCount++;
            // Mode 1 sends taps to onItemSelect. Swipe refresh is turned off so the list cannot
            // reload under an active selection.
            mMode = 1;

            mAlbumView.setActionMode(true);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.album_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // With no albums, select-all is silently ignored, and every other action shows the
            // empty-selection dialog.
            if (listAlbum.size() == 0){
                if (item.getItemId() == R.id.select_all_menu) {
                    return true;
                }
                showEmptySelectDlg();
                return true;
            }

            // Rebuilt from the flags on every click, so the list reflects the taps made since the
            // last action.
            if(mSelectedList.size()>0)
                mSelectedList.clear();
            for (int i = 0 ; i<listAlbum.size();i++){
                if(listAlbum.get(i).isSelect()){
                    mSelectedList.add(listAlbum.get(i));
                }
            }

            switch (item.getItemId()) {
                case R.id.delete_menu:
                    // This checks for any selection, while deleteData checks again for a selected
                    // album whose id is not "-1".
                    if(mSelectedList.size()==0){
                        showEmptySelectDlg();
                        return true;
                    }
                    deleteData();
                    return true;
                case R.id.select_all_menu:
                    // Toggles according to the mode that mChangeActionModeHandler keeps in step
                    // with the count.
                    if (selectAllMode == SelectAllMode.NOT_SELECT_ALL) {
                        selectAll(true);
                    } else {
                        selectAll(false);
                    }
                    return true;
                case R.id.share_link:
                    // prepareSelectedAlbumsContent copies the list into its runnable and closes
                    // the action mode itself.
                    if (mSelectedList.size()>0)
                        prepareSelectedAlbumsContent(mSelectedList);
                    else
                        showEmptySelectDlg();
                    return true;
                default:
                    return false;
            }

        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Counters and the swipe layout are restored at once. Unselecting the entries and
            // leaving the view's action mode are deferred to message 5.
            mActionDestroyCount = 0;
            mSelectItemCount = 0;
            mSwipeRefreshLayout.setEnabled(true);
            selectAllMode = SelectAllMode.NOT_SELECT_ALL;

            Message msg = mChangeActionModeHandler.obtainMessage();
            msg.what = 5;
            mChangeActionModeHandler.sendMessageDelayed(msg, 300);// clear the selection shortly after the action mode closes
        }
    }

    private SelectAllThread selectAllThread;

    /**
     * Sets or clears the selection flag of every entry in listAlbum on a worker thread, after
     * setting the matching select-all mode.
     */
    private class SelectAllThread extends Thread {

        private boolean isStop = false;
        private boolean selectAll;

        public SelectAllThread(boolean selectAll) {

            this.selectAll = selectAll;
        }

        @Override
        public void interrupt() {


            isStop = true;
            super.interrupt();
        }

        @Override
        public void run() {

            if (selectAll) {
                selectAllMode = SelectAllMode.SELECT_ALL;
                for (PhotoAlbumEntry entry : listAlbum) {
                    entry.setSelect(true);
                }
            } else {
                selectAllMode = SelectAllMode.NOT_SELECT_ALL;
                for (int i = 0; i < listAlbum.size(); i++) {
                    listAlbum.get(i).setSelect(false);
                }
            }

        }
    }

    /*************************************************************/
    private void selectAll(boolean selectAll) {
        // The view is updated first, then the count is posted outright. Example: selecting all of
        // 12 albums sends arg1 12, so the title shows 12; unselecting all sends 0.
        if (mAlbumView != null) {
            mAlbumView.selectAll(selectAll);

            Message mesg = mChangeActionModeHandler.obtainMessage();
            mesg.what = 4;
            mesg.arg1 = selectAll ? listAlbum.size() : 0;
            mChangeActionModeHandler.sendMessage(mesg);
        }

        // A previous thread is interrupted and joined before the new one starts, so two threads
        // never write the flags at once. join blocks the caller until the old thread ends.
        if (selectAllThread != null) {
            selectAllThread.interrupt();

            try {
                selectAllThread.join();
            } catch (Exception ex) {
                DebugLog.log("[Robin]---selectAll:" + this.getClass().getSimpleName() + " can't join selectAllThread back");
                DebugLog.log(ex);
            }
        }

        selectAllThread = new SelectAllThread(selectAll);
        selectAllThread.start();

    }


    /**
     * Only sets the delete flag, and always returns true.
     */
    public boolean deletePrepare() {
        isDeleteMode = true;
        return true;
    }

    public void deleteData() {
        // Asks for confirmation only if at least one selected album has an id other than "-1".
        // Otherwise it shows the empty-selection dialog.
        for (int i = 0; i < listAlbum.size(); i++) {
            PhotoAlbumEntry entry = listAlbum.get(i);
            if (entry.isSelect() && !entry.getPhotoAlbumId().equals("-1")) {
                showDeleteConfirmDlg();
                return;
            }
        }
        showEmptySelectDlg();
    }


    /**
     * Shown only through handlerShowDeleteDlg. It cannot be dismissed by back, only by its OK
     * button.
     */
    protected void showDeletePermissionDlg() {


        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.str_permission_remove_album)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                })
                .show();
    }

    @Override
    protected void showEmptySelectDlg() {


        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete_empty_message)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                })
                .show();
    }

    /**
     * OK starts DeleteFile on a new worker, after interrupting any running one. Cancel closes the
     * action mode and reports the delete as complete without removing anything.
     */
    protected void showDeleteConfirmDlg() {

        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.confirm_to_remove_file)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Reset first, so a cancel left over from an earlier command does not stop
                        // the new deletion at its first check.
                        mCommandResultController.reset();
                        if (mProcessThread != null) mProcessThread.interrupt();
                        mProcessThread = new Thread(new DeleteFile());
                        mProcessThread.start();

                    }

                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        closeActionMode();
                        isDeleteMode = false;
                        mCallbacks.onDeleteComplete();
                    }

                })
                .show();
    }


    /**
     * Removes the selected albums one request at a time. Cancellation is checked before and after
     * each request, and a cancel reports completion and returns at once. Only a full pass reaches
     * handDel.
     */
    private class DeleteFile implements Runnable {
        public DeleteFile() {


        }

        @Override
        public void run() {

            // Created lazily and shared with the load and share workers, whichever runs first.
            if (mPhotoStationAPI == null) {
                mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
            }
            PhotoListData data = new PhotoListData();

            DebugLog.log("DeleteFile listAlbum size: " + listAlbum.size());

            // The start notice is sent from this worker thread, not from the main thread.
            if (mCallbacks != null) mCallbacks.onDataStart();//show start


            for (int i = 0; i < listAlbum.size(); i++) {

                if (mCommandResultController.isCancelled()) {
                    if (mCallbacks != null) mCallbacks.onDataComplete();
                    return;
                }

                PhotoAlbumEntry entry = listAlbum.get(i);
                // Skips unselected entries and the "-1" id, matching the rule deleteData used to
                // decide whether to confirm.
                if(!entry.isSelect() || entry.getPhotoAlbumId().equals("-1")){
                    if (mCommandResultController.isCancelled()) {
                        if (mCallbacks != null) mCallbacks.onDataComplete();
                        return;
                    }
                    continue;
                }

                String subpath = entry.getPhotoAlbumId();
                DebugLog.log("delete File: " + entry.getAlbumTitle() + ", ID: " + subpath);
                // Reset before each removal, so each request starts with a fresh cancel state,
                // which cancelController wraps for the API call.
                mCommandResultController.reset();
                cancelController.setObject(mCommandResultController);

                mPhotoStationAPI.removeAlbum(data, subpath, "0", cancelController);


                if (mCommandResultController.isCancelled()) {
                    if (mCallbacks != null) mCallbacks.onDataComplete();
                    return;
                }

            }

            handDel.sendEmptyMessage(0);


        }

    }


    @Override
    public void refreshContents(int action) {
        // Does nothing without a live host. Otherwise the running worker is interrupted first,
        // whatever the action is.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if (mProcessThread != null) mProcessThread.interrupt();
        switch(action){
            // Action 0 reloads from page one: it closes the action mode, reports the start and
            // runs LoadFile with newData true.
            case 0:
                closeActionMode();
                if(mCallbacks != null)mCallbacks.onDataStart();
                mProcessThread = new Thread(new LoadFile(true));
                mProcessThread.start();
                break;
            // Action 1 loads the next page only while the total is 0 or allList holds fewer items
            // than the total. It shows the loading indicator with message 1 and resets the
            // controller, so an earlier cancel does not abort this page.
            case 1:
                int totalItemCount = mPageInfo.getTotalItemNumber();
                mPageInfo.getPage();
                if(totalItemCount == 0 || allList.size() < totalItemCount){
                    handlerDynamicUIComponentController.sendEmptyMessage(1);
                    mCommandResultController.reset();
                    mProcessThread = new Thread(new LoadFile(false));
                    mProcessThread.start();
                }
                break;
        }

    }

    @Override
    public void showContents() {

        // Rebuilds every item from listAlbum, passing each entry's selection flag so selections
        // survive a redraw.
        mAlbumView.clearAllChild();

        if (listAlbum.size() > 0){

            for (PhotoAlbumEntry entry : listAlbum){
                mAlbumView.addAlbumItem(entry, entry.isSelect());
            }
            mAlbumView.notifyDataSetChanged();
            mAlbumView.setVisibility(View.VISIBLE);
            if (nofileLayoutAll != null){
                nofileLayoutAll.setVisibility(View.INVISIBLE);
            }
            if (isAdded()) {

                String s = "";
                // The count text appears only for a known total. Example: 42 gives "42" followed
                // by the albums label, while during a fresh load the total is Integer.MAX_VALUE,
                // so the text is blank and hidden.
                if (mPageInfo.getTotalItemNumber() > 0 && mPageInfo.getTotalItemNumber() != Integer.MAX_VALUE && getActivity() != null) {
                    s = mPageInfo.getTotalItemNumber() + " " + getString(R.string.str_albums_display);
                }
                numberofFiles.setText(s);
                numberofFiles.setVisibility(s.equals("") ? View.GONE : View.VISIBLE);
            }
        }
        else{
            mAlbumView.setVisibility(View.INVISIBLE);
            if (nofileLayoutAll != null) nofileLayoutAll.setVisibility(View.VISIBLE);
            // A failed last load shows the error text. Otherwise menu types 4 and 5 say there are
            // no albums, and other types use the general empty text.
            if(querrySuccess){
                switch (mPageInfo.getMenuType()) {
                    case 5:
                    case 4:
                        noSuchTypeofFileTextView.setText(R.string.str_no_album);
                        break;
                    default:
                        noSuchTypeofFileTextView.setText(R.string.noAll);
                        break;
                }
            }else{
                noSuchTypeofFileTextView.setText(R.string.str_there_was_an_error_loading_the_current_folder);
            }

            if (numberofFiles != null) numberofFiles.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Thread and runnable of the current share-gathering job. stopPrepareAlbumsContent uses both.
     */
    Thread mAlbumContentThread = null;
    loadAlbumContent mLoadAlbumContentRunnable = null;

    public void prepareSelectedAlbumsContent(ArrayList<PhotoAlbumEntry> albums) {
        // Any earlier job is stopped before the new one starts. The runnable copies the albums in
        // its constructor, so later rebuilds of mSelectedList do not change what it fetches.
        stopPrepareAlbumsContent();
        mLoadAlbumContentRunnable = new loadAlbumContent(albums);
        closeActionMode();
        mAlbumContentThread = new Thread(mLoadAlbumContentRunnable);
        mAlbumContentThread.start();
    }

    public void stopPrepareAlbumsContent() {
        // The interrupt targets the thread, while the cancel flag stops only the final hand-off to
        // addToSharingLinks.
        if (mAlbumContentThread != null && mLoadAlbumContentRunnable != null) {
            mAlbumContentThread.interrupt();
            mLoadAlbumContentRunnable.cancel();
        }
    }


    /**
     * Pages through every item of each chosen album and gathers them all, then hands them to
     * addToSharingLinks if the run was not cancelled and nothing threw.
     */
    private class loadAlbumContent implements Runnable {
        ArrayList<PhotoAlbumEntry> selectedAlbums = new ArrayList<PhotoAlbumEntry>();
        ArrayList<QCL_MediaEntry> albumContents = new ArrayList<QCL_MediaEntry>();
        boolean isCanceled = false;

        public loadAlbumContent(ArrayList<PhotoAlbumEntry> albums) {
            selectedAlbums.addAll(albums);
        }

        public void cancel() {
            isCanceled = true;
        }

        @Override
        public void run() {

            if (mCallbacks != null) mCallbacks.onDataStart();

            boolean loadFailed = false;
            try {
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

                // The listing type depends only on whether QCL_BoxServerUtil reports a TAS device:
                // 0 if so, otherwise 2.
                int type = 0;
                if (QCL_BoxServerUtil.isTASDevice()) {
                    type = 0;
                } else {
                    type = 2;
                }

                int indexNumber, totalItemNumber;


                if (selectedAlbums != null && selectedAlbums.size() > 0) {
                    for (PhotoAlbumEntry entry : selectedAlbums){
                        int page = 0;
                        // The album's expected size is its photo count plus its video count.
                        // Example: "20" and "5" give 25.
                        indexNumber = Integer.parseInt(entry.getPhotoCount()) + Integer.parseInt(entry.getVideoCount());
                        String albumId = entry.getPhotoAlbumId();
                        String mNameId = entry.getNameId();
                        // keep fetching pages while a page holds fewer items than the album count
                        do {
                            page++;
                            // Cleared before each request, so only the new page's items are
                            // appended to albumContents.
                            ListAllData.clear();

                            queryResult = mPhotoStationAPI.getAlbumPhotoVideoListXML(ListAllData,
                                    page,
                                    type,
                                    albumId,
                                    mNameId,
                                    mPageInfo.getSortItem(),
                                    mPageInfo.getSortOrder(),
                                    "",
                                    SystemConfig.NOW_SELECT_POLICY,
                                    cancelController);

                            // An empty page ends the current album early, and the loop moves on to
                            // the next album.
                            if (ListAllData == null || ListAllData.getList().size() == 0) break;
                            // Holds the size of this page only, not a running total. Example: for
                            // 25 items, a page of 25 ends the album, while a page of 10 asks for
                            // the next page.
                            totalItemNumber = ListAllData.getList().size();


                            albumContents.addAll(ListAllData.getList());
                        } while (totalItemNumber < indexNumber);



                    }
                }
            }catch (Exception ex){

                DebugLog.log(ex);
                loadFailed = true;
            }finally{
                // Completion is always reported. Sharing happens only when no exception was
                // thrown, the activity still exists, at least one item was gathered and no cancel
                // arrived.
                if (mCallbacks != null) mCallbacks.onDataComplete();
                if (!loadFailed && getActivity() != null && albumContents.size() > 0 && !isCanceled) {
                    addToSharingLinks(mServer, albumContents);
                }
            }


        }

    }



    /**
     * Fetches one page of albums. newData true starts over from page one, while false appends the
     * next page.
     */
    private class LoadFile implements Runnable {
        public boolean newData = true;

        public LoadFile(boolean newData) {
            this.newData = newData;
        }

        @Override
        public void run() {

            // Returns before touching any state when page info or the activity is missing.
            if (mPageInfo == null || getActivity() == null) return;

            isDataLoding = true;
            querrySuccess = false;
            mSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);
            if (mPhotoStationAPI == null) {
                mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
            }

            isAdmin = mSession.isAdmin();
            userId = mSession.getServerUserID();
            if(newData) {
                // A fresh load resets the page to 0, so the request below asks for page 1.
                // Integer.MAX_VALUE marks the total as unknown.
                mPageInfo.setPage(0);
                mPageInfo.setTotalItemNumber(Integer.MAX_VALUE);
            }

            // The page is advanced before the request and put back on cancel. Example: oldPage 2
            // requests page 3, and a cancel sets it back to 2, so the next scroll asks for page 3
            // again.
            int oldPage = mPageInfo.getPage();
            int page = oldPage + 1;
            mPageInfo.setPage(page);
            int totalItem = -1;

            // The loading indicator is shown only for appended pages after the first.
            if(!newData && page >= 2 && mCallbacks != null && getActivity() != null && !getActivity().isFinishing()){
                handlerDynamicUIComponentController.sendEmptyMessage(1);
            }

            String sortItem = mPageInfo.getSortItem();
            String sortOrder = mPageInfo.getSortOrder();

            String filter = mPageInfo.getFilterString();

            cancelController.setObject(mCommandResultController);
            boolean needToExecuteCount = false;
            String objType = "albums";
            // Menu types 4, 5 and 6 ask the server for a separate count, while types 7 and 8 take
            // it from the list response. Other types use "albums" and get no count.
            switch (mPageInfo.getMenuType()) {
                case 4:
                    needToExecuteCount = true;
                    break;
                case 5:
                    objType = "smartAlbums";
                    needToExecuteCount = true;
                    break;
                case 6:
                    objType = "faces";
                    needToExecuteCount = true;
                    break;
                case 7:
                    objType = "burstAlbums";
                    break;
                case 8:
                    objType = "timelapseAlbums";
                    break;
            }

            // Without a filter, a count may be fetched. With a filter, no count is requested, so
            // the total is inferred from page sizes later.
            if (filter.isEmpty()) {
                mData = mPhotoStationAPI.getAlbumList
                        (
                                objType,
                                sortOrder,
                                sortItem,
                                null,
                                page,
                                ALBUM_NUMBERS_PER_PAGE,
                                cancelController
                        );

                if(needToExecuteCount){
                    totalItem = mPhotoStationAPI.getAlbumCount(objType, cancelController);
                }
                if((mPageInfo.getMenuType() == 7 || mPageInfo.getMenuType() == 8) && mData != null) {
                    totalItem = mData.count;
                }
            } else {
                mData = mPhotoStationAPI.getAlbumList
                        (
                                objType,
                                sortOrder,
                                sortItem,
                                filter,
                                page,
                                ALBUM_NUMBERS_PER_PAGE,
                                cancelController
                        );
            }

            // Cancellation is checked before failure, so a cancelled request never shows the error
            // message.
            if (mCommandResultController.isCancelled()) {
                mPageInfo.setPage(oldPage);
                if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing()){
                    mCallbacks.onDataComplete();
                    handlerDynamicUIComponentController.sendEmptyMessage(-1);
                }
                return;
            }

            // On failure the list is left unchanged. showContents then shows the error only if no
            // albums are held yet, and otherwise redraws the existing list.
            if (mData == null || mData.status != 0) {// on failure show the error message
                querrySuccess = false;
                handlerOnNasXmlDataFinished.sendEmptyMessage(0);
                return;
            }

            querrySuccess = true;

            // Final copies are captured for the main-thread runnable, since a later load can
            // replace mData before the runnable runs.
            final PSAlbumData data = mData;
            final int countedTotal = totalItem;
            // The list is updated on the main thread, ahead of the finished message, so the grid
            // and the selection code read it on the same thread that changes it.
            handlerOnNasXmlDataFinished.post(new Runnable() {
                @Override
                public void run() {
                    // The old list is cleared only here, so it stays on screen while a fresh load
                    // is in flight.
                    if (newData) {
                        listAlbum.clear();
                    }
                    // A count from the server, when one was fetched, takes precedence over the
                    // size-based inference below.
                    if(countedTotal != -1){
                        mPageInfo.setTotalItemNumber(countedTotal);
                    }
                    // The total is only worked out here when the count is still 0 or uncounted
                    // (Integer.MAX_VALUE). Example: pages of 30
                    // and 12 give 42, which is not a multiple of 30, so the total becomes 42. A page that
                    // comes back empty fixes the total at the current size, and an empty first page sets
                    // it to 0.
                    if (data.data.size() > 0) {
                        listAlbum.addAll(data.data);
                        if(listAlbum.size() % ALBUM_NUMBERS_PER_PAGE != 0 && (mPageInfo.getTotalItemNumber() == 0 || mPageInfo.getTotalItemNumber() == Integer.MAX_VALUE)){
                            int totalItemNumber = listAlbum.size();
                            mPageInfo.setTotalItemNumber(totalItemNumber);
                        }
                    }else if(listAlbum.size() > 0){
                        int totalItemNumber = listAlbum.size();
                        mPageInfo.setTotalItemNumber(totalItemNumber);
                    }else{
                        mPageInfo.setTotalItemNumber(0);
                    }
                }
            });





            // Queued after the posted runnable, so showContents sees the updated list and total.
            handlerOnNasXmlDataFinished.sendEmptyMessage(0);


        }

    }

}
