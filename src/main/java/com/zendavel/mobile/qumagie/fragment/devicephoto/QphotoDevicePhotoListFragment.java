/*
 * Shows the photos and videos of one device album, chosen by bucket id, in a grid, and lets the
 * user play them, multi-select them, and share, upload, copy or delete them. A load runs
 * mGetListRunnable on a worker thread. It reads the album into devicePhotoList, builds the
 * index-aligned photoList of media entries with their sizes measured on mMetaDataThread, and then
 * posts MESSAGE_UPDATE_UI_LIST so that setPhotoList rebuilds the grid on the main thread.
 * setPhotoList then starts QueryUploadItemThread, which copies upload statuses from the transfer
 * database onto the items. Later transfer callbacks arriving through mIOnListItemListener redraw
 * single cells. Selection lives in each item's isSelect flag, and selectCountChanged reports the
 * count to the action-mode title and menu.
 */
package com.zendavel.mobile.qumagie.fragment.devicephoto;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV2;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.controller.FileUploadController;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.fragment.IOnListItemListener;
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManager;
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManagerCallback;
import com.zendavel.mobile.qumagie.fragment.QphotoBasePageFragment;
import com.zendavel.mobile.qumagie.fragment.ViewPageFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.photo.CopytoAlbumActivity;
import com.zendavel.mobile.qumagie.service.TransferTaskParam;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.LocalAlbumUploadTask;
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils;
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_MainFrameWithSlideMenu;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.utility.QBW_DeviceAlbumHelper;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.sdcard.QCL_ExternalStoragePermissionInfo;
import com.lanmetro.common.library.sdcard.QCL_SAFFunc;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.sdcard.QCL_StorageInfo;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FilenameUtils;

public class QphotoDevicePhotoListFragment extends QphotoBasePageFragment implements QBU_RecycleView.OnImageLoadingListener,
                                                                                    QBU_RecycleView.OnItemLongClickListener,
                                                                                    QBU_RecycleView.OnItemClickListener,
                                                                                    QBU_RecycleView.OnItemSelectListener,
                                                                                    QBU_RecycleView.OnItemInfoClickListener,
                                                                                    QBU_RecycleView.OnDataEndReachedListener,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Key under which mIOnListItemListener is registered with QPhotoManager in init and cleared
     * again in deinit.
     */
    private static final String FRAGMENT_UNIQUEID = "QphotoDevicePhotoListFragment";

    /**
     * Argument keys for the album name and path; initUI reads them only when looking up the album
     * by bucket id returns nothing.
     */
    private static final String ARG_ALBUM_NAME = "device_album_name";
    private static final String ARG_ALBUM_PATH = "device_album_path";

    /**
     * What-codes for mHandler: 1001 redraws the single grid position carried in arg1, 1002
     * rebuilds the whole grid from devicePhotoList.
     */
    private static final int MESSAGE_FOLDERVIEW_NOTIFYDATASETCHANGED = 1001;
    private static final int MESSAGE_UPDATE_UI_LIST = 1002;

    private QBU_HeaderGridListViewV2 mGridListView;
    private Activity mActivity = null;

    private Fragment mFragment = this;
    private QCL_Server mServer = null;
    private View mRootView = null;
    /**
     * Replaced as a whole by each load on the worker thread rather than edited in place; entry i
     * must correspond to entry i of photoList, because playback and the upload size check index
     * photoList by a devicePhotoList position.
     */
    private ArrayList<QCL_DeviceAlbumItem> devicePhotoList = new ArrayList<>();
    /**
     * Maps a file's path hash code to its stored task status; QueryUploadItemThread clears and
     * refills it while holding it as its lock.
     */
    private HashMap<Integer,Integer> deviceUploadedMap =new HashMap<>();
    private RelativeLayout noticeTextViewLayout = null;

    /**
     * Set from the page info in initUI; while it is empty, init skips loading and the grid stays
     * empty.
     */
    private String bucketId = "";
    private String albumName = "";
    private String albumPath = "";
    /**
     * One display config instance shared by every grid item added in setPhotoList.
     */
    private QBU_DisplayConfig mConfig = new QBU_DisplayConfig(false,true);
    private SelectAllThread selectAllThread = null;
    /**
     * Last count passed to selectCountChanged; the title handler and onPrepareActionMode both read
     * it.
     */
    private int mSelectCount = 0;
    private boolean mMultiSelectFromLongClick = false;
    private Thread mProcessThread = null;
    /**
     * Folder for which write permission was last requested; chooseDocumentFolder only retries the
     * delete when the folder the user picks matches this path.
     */
    private String deleteFolderPath = "";
    /**
     * Kept together with deleteFolderList by confirmedDoDeleteTask, so that the same delete can be
     * run again once folder permission is granted.
     */
    private QPhotoOperationManager.DeleteType mDeleteType = QPhotoOperationManager.DeleteType.TYPE_NORMAL;
    private ProgressDialog mLoadingProgressDialog = null;
    private QueryUploadItemThread mQueryUploadItemThread = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private ViewPageFragmentCallback mCallbacks = null;
    private Thread mGetListThread = null;
    private ArrayList<QCL_DeviceAlbumItem> deleteFolderList;
    /**
     * Media entries handed to the player; rebuilt by generateLocalMediaList on every load, one per
     * device item and in the same order.
     */
    private ArrayList<QCL_MediaEntry> photoList = new ArrayList<>();
    /**
     * View type returned by registerViewModeLayoutMapping; the single header group in setPhotoList
     * is created with it.
     */
    private int itemViewType = 0;
    /**
     * Single toast reused by showDebugToast, so each new message replaces the text of the one
     * already shown.
     */
    Toast processingToast;
    /**
     * Handler thread on which FillDataCallable measures media; it is created in init before any
     * load, because generateLocalMediaList posts to it.
     */
    QCL_EasyHandlerThread mMetaDataThread = null;

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.hd_photo_gallery_list;
    }

    /**
     * Builds the fragment with the page content and fallback album name and path in its arguments;
     * the name and path are used only when the album cannot be found by bucket id.
     */
    public static QphotoDevicePhotoListFragment newInstance(PSPageWrapperEntry pageContent , String albumName , String albumPath) {
        QphotoDevicePhotoListFragment fragment = new QphotoDevicePhotoListFragment();
        Bundle args = new Bundle();
        args.putParcelable("page_content",pageContent);
        args.putString(ARG_ALBUM_NAME,albumName);
        args.putString(ARG_ALBUM_PATH,albumPath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters: the base init runs first, and initUI has to run before loading because it
     * sets bucketId and mGridListView. The host activity is cast to ViewPageFragmentCallback, so a
     * host that does not implement it throws here. When devicePhotoList already holds items, as
     * when the view is rebuilt while the fragment is kept, the existing list is shown without a
     * reload.
     */
    @Override
    protected boolean init(ViewGroup containerView) {
        if (!super.init(containerView)) {
            return false;
        }

        mActivity = getActivity();
        mCommandResultController = new QBW_CommandResultController();
        mRootView = containerView;
        mCallbacks = (ViewPageFragmentCallback)mActivity;
        QPhotoManager.getInstance().setOnNasFileListItemListener(FRAGMENT_UNIQUEID,mIOnListItemListener);
        mMetaDataThread = new QCL_EasyHandlerThread("DeviceMetatDataThread", 5, 15*1000);

        // The server travels in the host activity's intent under "server"; it stays null when the
        // extra is absent, and the network checks and upload code then receive null.
        Intent intent = getActivity().getIntent();
        if (intent != null)
            mServer = intent.getParcelableExtra("server");

        initUI(containerView);

        // With no bucket id nothing is loaded and action mode is left alone; with one, the grid is
        // forced into display mode 0 and selection mode is switched off.
        if (bucketId!=null && !bucketId.isEmpty()){
            mGridListView.setDisPlayMode(0);

            if (devicePhotoList.size() == 0) {
                refreshContents(0);
            }
            else {
                showContents();
            }

            mGridListView.setActionMode(false);
        }

        return true;
    }

    /**
     * Any exception is caught and printed, so a failure part way leaves later fields such as
     * mGridListView unset and later calls on them may throw.
     */
    @Override
    protected void initUI(ViewGroup containerView) {
        try {

            mSwipeRefreshLayout = (SwipeRefreshLayout) containerView.findViewById(R.id.swipe_refresh_layout);
            if(mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setOnRefreshListener(this);
            }
            if (getArguments() == null) {
                DebugLog.log("QphotoDevicePhotoListFragment bundle == null");
            } else {
                // The album is looked up by bucket id; its name becomes the title, and the folder
                // holding its thumbnail file is passed to CommonResource.getParent to produce the
                // subtitle path.
                bucketId = getCurrentPageInfo().getBucketId();
                QCL_DeviceAlbumItem albumItem = QBW_DeviceAlbumHelper.getDeviceAlbumByBucketId(getActivity(),bucketId);
                if (albumItem!=null) {
                    albumName = albumItem.getAlbumName();
                    File currentPath = new File(albumItem.getThumbnailPath());
                    if (currentPath.getAbsolutePath()!=null && !currentPath.getAbsolutePath().isEmpty())
                        albumPath = CommonResource.getParent(currentPath.getParent());
                }
                else {
                    if (getArguments() != null) {
                        albumName = getArguments().getString(ARG_ALBUM_NAME);
                        albumPath = getArguments().getString(ARG_ALBUM_PATH);
                    }
                }
            }

            DebugLog.log("QphotoDevicePhotoListFragment bucketId ="+bucketId);
            // Stable ids, prepare and avoidRedundantImageLoad are set before any items are added
            // by setPhotoList.
            mGridListView = containerView.findViewById(R.id.photoGridListView);
            mGridListView.setHasStableId(true);
            mGridListView.prepare();
            mGridListView.avoidRedundantImageLoad();
            noticeTextViewLayout = (RelativeLayout) mRootView.findViewById(R.id.NoSuchTypeFileNoticeLayout);

            if(mGridListView != null) {
                // The column count is set from the current configuration before the first items
                // arrive, so the first layout already uses the right span.
                notifyColumnCountChanged(getResources().getConfiguration());
                mGridListView.setVisibility(View.VISIBLE);
                // One holder class and layout are registered and mapped for both view modes, so
                // itemViewType is the same whichever mode the grid is in.
                int layoutId = mGridListView.registerLayoutPair(QphotoGridHolder.class , R.layout.qphoto_base_graph_media_item);
                itemViewType = mGridListView.registerViewModeLayoutMapping(layoutId,layoutId);
                mGridListView.setOnItemSelectListener(this);
                mGridListView.setOnItemClickListener(this);
                mGridListView.setOnItemLongClickListener(this);
                mGridListView.setOnImageLoadingListener(this);
                mGridListView.setOnItemInfoClickListener(this);
                mGridListView.setOnDataEndReachedListener(this);
            }
            mGridListView.enableTouchDrag(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
        notifyColumnCountChanged(newConfig);
    }

    /**
     * Writes the global Constants.SCREEN_DISPLAY_MODE and lets Utils.updateGridNumber recompute
     * Constants.GRID_NUMBER, then reads that number back for the grid. The isAdded guard is needed
     * because getResources throws while the fragment is detached. An orientation that is neither
     * landscape nor portrait leaves the mode unchanged and reuses the previous grid number.
     */
    @Override
    public void notifyColumnCountChanged(Configuration newConfig) {
        if (!isAdded()) {
            return;
        }
        if(newConfig == null) {
            newConfig = getResources().getConfiguration();
        }

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Constants.SCREEN_DISPLAY_MODE = "LANDSCAPE";
            Utils.updateGridNumber(true);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Constants.SCREEN_DISPLAY_MODE = "PORTRAIT";
            Utils.updateGridNumber(false);
        }

        if(mGridListView != null) {
            int GridNumber = Constants.GRID_NUMBER;
            // In landscape, when the host keeps its slide menu fixed on screen, a resource-defined
            // number of columns is taken off to make room for the menu.
            if (getActivity() instanceof QBU_MainFrameWithSlideMenu
                    && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && ((QBU_MainFrameWithSlideMenu) getActivity()).willFixSlideMenuDisplayOnLandscapeMode())
                GridNumber -= getResources().getInteger(R.integer.qbu_fix_slide_menu_existing_substraction_span_count);
            mGridListView.setColumnCount(GridNumber);
        }
    }

    /**
     * Runs on the main thread, called from mHandler, from showContents and after an upload size
     * check. It stops the refresh spinner first, so that an empty result also ends the
     * pull-to-refresh. An empty list shows the notice and returns before the status query starts.
     */
    private void setPhotoList(){
        try {
            if(mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);

            if (devicePhotoList == null || devicePhotoList.size() == 0) {
                initNoFileNoticeView();
                return;
            }

            if (mGridListView != null) {
                // The grid is cleared and refilled under a single header group with an empty
                // title; each cell's label is the thumbnail file name passed through
                // getNoExtentionName, and its selected state comes from the item's own flag.
                mGridListView.clearAll();
                int headerGroupID = mGridListView.addHeaderGroup("",itemViewType,new QBU_DisplayConfig(false,false),null,0,0);
                for (QCL_DeviceAlbumItem availableSelectResource : devicePhotoList) {
                    String fileName = CommonResource.getNoExtentionName(CommonResource.getFileName(availableSelectResource.getThumbnailPath()));
                    mGridListView.addItem(fileName, availableSelectResource.isSelect(), availableSelectResource, mConfig,headerGroupID);
                }
                mGridListView.notifyDataSetChanged(false);
            }

            if (noticeTextViewLayout != null) noticeTextViewLayout.setVisibility(View.GONE);
            if (mGridListView != null) mGridListView.setVisibility(View.VISIBLE);

            // Any earlier status query is interrupted, which stops its cursor loop at the next
            // row; it still applies the rows it read before a fresh query starts for the new list.
            if (mQueryUploadItemThread != null) {
                mQueryUploadItemThread.interrupt();
                mQueryUploadItemThread = null;
            }
            mQueryUploadItemThread = new QueryUploadItemThread();
            mQueryUploadItemThread.start();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        refreshContents(0);
    }

    /**
     * Looks up the notice layout again from mRootView and hides the grid, so the empty state
     * replaces the grid rather than overlaying it.
     */
    private void initNoFileNoticeView()
    {
        try{
            noticeTextViewLayout = (RelativeLayout) mRootView.findViewById(R.id.NoSuchTypeFileNoticeLayout);
            TextView textView = (TextView) mRootView.findViewById(R.id.NoSuchTypeofFileTextView);
            textView.setText(R.string.no_files_or_folders);
            if(noticeTextViewLayout != null)
                noticeTextViewLayout.setVisibility(View.VISIBLE);
            if(mGridListView != null)
                mGridListView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subtitle holds the album path, so it is cleared when leaving; otherwise the next page
     * would show it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mActionBar!=null){
            mActionBar.setSubtitle("");
        }
    }

    /**
     * Only content type 0 is handled; other values do nothing. Action mode is closed first, so
     * selections are cleared before the list is replaced. Each call starts a new thread, but they
     * all run the same mGetListRunnable instance, whose synchronized block makes overlapping loads
     * run one after another.
     */
    @Override
    public void refreshContents(int contentType) {
        if (contentType==0){
            closeActionMode();
            mGetListThread = new Thread(mGetListRunnable);
            mGetListThread.start();
        }
    }

    @Override
    public void showContents(){
        setPhotoList();
    }

    /**
     * Passing null under the same key unregisters the listener, so transfer callbacks stop
     * reaching this fragment after deinit.
     */
    @Override
    protected void deinit() {
        QPhotoManager.getInstance().setOnNasFileListItemListener(FRAGMENT_UNIQUEID,null);
    }

    @Override
    protected void deInitUI() {

    }

    @Override
    public String getActionBarTitleString() {
        return albumName;
    }

    @Override
    public String getActionBarSubtitleString() {
        return albumPath;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * The menu is cleared and inflated again on every prepare; the multizone item is inflated
     * first so that it comes before the device photo actions.
     */
    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getActivity().getMenuInflater();
        menu.clear();
        if (MediaPlayerManagerV2.getInstance().canShowMultiZoneIcon()) {
            inflater.inflate(R.menu.action_menu_multizone_item, menu);
        }
        inflater.inflate(R.menu.action_menu_device_photo, menu);
    }

    /**
     * Returns false when there is no host activity or the id is not handled, leaving the item to
     * other handlers; the host is cast to QphotoMainPageActivity, so any other host type throws
     * here.
     */
    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        QphotoMainPageActivity act = (QphotoMainPageActivity)getActivity();
        if(act == null)
            return(false);

        boolean ret = true;
        switch(item.getItemId()) {
            // Selection mode is entered only when there is at least one item; with an empty album
            // the menu tap does nothing.
            case R.id.multiple_select:
                if (devicePhotoList != null && devicePhotoList.size() > 0)
                    startActionMode(new ActionBarCallBack());
                break;

            // After confirmation this deletes every item whose transfer status is 2, whatever is
            // selected, through deleteBackUpToNasContents.
            case R.id.delete_photo:
                QBU_DialogManagerV2.showMessageDialog(act,
                        getString(R.string.confrimDelete),
                        getString(R.string.str_really_delete_media_from_device),
                        false,"",null,
                        R.string.str_yes,R.string.str_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteBackUpToNasContents();
                            }
                        },null);
                break;

            case R.id.refresh:
                refreshContents(0);
                break;

            default:
                ret = false;
                break;
        }

        return(ret);
    }

    /**
     * The count is always stored, even outside action mode, so onPrepareActionMode sees it later.
     * The title update goes through a Handler because SelectAllThread calls this from a worker
     * thread.
     */
    private void selectCountChanged(int count) {
        try {
            mSelectCount = count;
            if (!isInActionMode())
                return;
            updateMultiSelectMenu.sendEmptyMessage(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument constructor while the fragment is built, so messages run on
     * that thread's looper. The title is empty for zero and otherwise the count, for example "3"
     * with three items selected. invalidateActionMode makes onPrepareActionMode run again, which
     * shows or hides the actions for the new count.
     */
    private Handler updateMultiSelectMenu = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            QphotoDevicePhotoListFragment.this.setActionModeTittle(mSelectCount <= 0 ?
                    "" : String.valueOf(mSelectCount));
            invalidateActionMode();
        }
    };

    @Override
    public boolean processBackPressed() {
        return(false);
    }

    /**
     * A null extraInfo gets the generic photo placeholder; with an album item attached, the work
     * is posted to a new Handler 50 ms later.
     */
    @Override
    public void onImageLoadingRequest(int index, final ImageView imageView, Object extraInfo) {
        try {
            final QCL_DeviceAlbumItem item = (extraInfo != null) ? (QCL_DeviceAlbumItem) extraInfo : null;
            if (item != null) {
                final QCL_DeviceAlbumItem albumItemItem = item;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        albumItemItem.getThumbnailPath();
                    }
                }, 50);
            } else {
                imageView.setImageResource(R.drawable.ic_photo_grid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid taps are treated as photo taps; playback itself is chosen from photoList, which records
     * photo or video per entry.
     */
    @Override
    public void onItemClick(int index, Object extraInfo) {
        onItemClick(index, extraInfo, "photo");
    }

    /**
     * The value is multiplied by 1000, so it is read as seconds since the epoch; for example 60
     * formats as 1970/01/01 00:01:00 in UTC, shifted to the default time zone. Any formatting
     * failure returns an empty string instead of throwing.
     */
    public static String getDetailDate(Context context, long date) {
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            Date date2 = new Date(date * 1000);
            return sf.format(date2);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Items without album data are ignored; otherwise the grid index becomes the position of the
     * playback listener, with no adapter view or row view.
     */
    public void onItemClick(int index, Object extraInfo, String mediaType) {
        QCL_DeviceAlbumItem item = (extraInfo != null) ? (QCL_DeviceAlbumItem) extraInfo : null;
        if (item != null) {
            singleEvent.onItemClick(null,null,index,0);
        }
    }

    /**
     * Checks the position against devicePhotoList but builds the play list from photoList, so the
     * two lists must have the same size and order. Source 1, the list name and the start index are
     * passed to MediaPlayListV2, and prepareToPlay starts at the tapped position.
     */
    AdapterView.OnItemClickListener singleEvent = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position,
                                long id) {
            try {
                if (devicePhotoList == null || devicePhotoList.size() <= 0 || position >= devicePhotoList.size() || mActivity == null ) {
                    return;
                }
                final MediaPlayListV2 playList = MediaPlayListV2.prepareList().withSource(1)
                        .withName("MY_PHONE_LIST")
                        .setContents(photoList)
                        .atIndex(position)
                        .Build(QphotoDevicePhotoListFragment.this.getActivity());

                MediaPlayerManagerV2.getInstance().prepareToPlay(
                        QphotoDevicePhotoListFragment.this.getActivity(),
                        playList,
                        position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A long press opens selection mode with a count of zero from onCreateActionMode; this method
     * does not mark the pressed item itself.
     */
    @Override
    public void onItemLongClick(int index, Object extraInfo) {
        if (getActivity() == null)
            return;

        if (devicePhotoList != null && devicePhotoList.size() > 0)
            startActionMode(new ActionBarCallBack());
    }

    /**
     * Drives selection mode: it inflates the selection menu, turns pull-to-refresh off while
     * active, and clears all selections when the mode ends.
     */
    class ActionBarCallBack implements ActionMode.Callback {
        public int mActionDestroyCount = 0;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Counts creations while the mode is open; onDestroyActionMode resets it to zero.
            mActionDestroyCount++;

            mMode = 1;
            if(mGridListView != null)
                mGridListView.setActionMode(true);
            // Pull-to-refresh is stopped and disabled while selecting, so a refresh cannot replace
            // devicePhotoList under the user's selection; onDestroyActionMode enables it again.
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            mode.getMenuInflater().inflate(R.menu.multi_select_mode_device_photo, menu);
            // A new mode starts at count zero, so only select-all is visible until something is
            // picked.
            updateMenuBySelectCount(menu, 0);
            return true;
        }

        /**
         * Every action except select-all needs at least one selection; for example with a count of
         * 0, copy, upload, share and delete are hidden, and with 2 they all show.
         */
        private void updateMenuBySelectCount(Menu menu , int selectedCount) {
            for(int i = 0 ; i < menu.size() ; i++) {
                MenuItem item = menu.getItem(i);
                // Select all is always shown
                if (item.getItemId() != R.id.select_all_menu)
                    item.setVisible(selectedCount > 0);
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            updateMenuBySelectCount(menu, mSelectCount);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // With an empty list, any action other than select-all shows the empty-selection
            // dialog instead of running.
            if(devicePhotoList.size() == 0) {
                // Select all stays available even with an empty list
                if (item.getItemId() == R.id.select_all_menu)
                    return(true);

                showEmptySelectDlg();
                return true;
            }

            switch (item.getItemId()) {
                case R.id.copy_to_album_menu:
                    doCopyToAlbum();
                    return true;

                case R.id.upload_photo:
                    doUpload();
                    return true;

                case R.id.share_now:
                    doShareNow();
                    return true;

                case R.id.delete_menu:
                    doDeleteSelectPhoto();
                    return true;

                case R.id.select_all_menu:
                    // Select-all works as a toggle on selectAllMode: the first tap selects every
                    // item, the next clears them all.
                    mMultiSelectFromLongClick = false;
                    if (selectAllMode == SelectAllMode.NOT_SELECT_ALL) {
                        selectAll(true);
                    } else {
                        selectAll(false);
                    }
                    return true;

                default:
                    break;
            }
            return false;
        }

        /**
         * selectAll(false) clears both the grid's marks and every item flag before the counters
         * and modes are reset, so the next selection mode starts with nothing selected and
         * select-all back in its first state.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selectAll(false);
            mActionDestroyCount = 0;
            mSelectItemCount = 0;
            mMultiSelectFromLongClick = false;
            mGridListView.setActionMode(false);
            mSwipeRefreshLayout.setEnabled(true);
            selectAllMode = SelectAllMode.NOT_SELECT_ALL;
        }
    }

    /**
     * Reports one selected item when selection was entered by long press and zero otherwise; it
     * only changes the title while action mode is on.
     */
    private void showMultiSelectMode() {
        selectCountChanged(mMultiSelectFromLongClick ? 1 : 0);
    }

    /**
     * Flips the stored flag of the item at index based on its own current value, then recounts
     * every item, so the count always matches the flags. For example, with two selected, tapping
     * an unselected item gives 3. An index beyond the list skips the flip and only recounts.
     */
    @Override
    public void onItemSelect(int index, boolean bSelected, Object extraInfo) {
        int mSelectCountTemp = 0;
        boolean gSelect = false;

        if (devicePhotoList != null) {
            int devicePhotoListSize = devicePhotoList.size();
            if (index < devicePhotoListSize) {
                gSelect = devicePhotoList.get(index).isSelect();
                devicePhotoList.get(index).setSelect(!gSelect);
            }
            for (int i=0;i<devicePhotoListSize;i++) {
                if (devicePhotoList.get(i).isSelect())
                    mSelectCountTemp++;
            }
            selectCountChanged(mSelectCountTemp);
        }
    }

    /**
     * The grid's visual state is updated at once; the item flags and the count are updated on a
     * worker thread. Any earlier thread is interrupted and joined on the calling thread first, so
     * two runs never change the flags at the same time and the last request decides the result.
     */
    private void selectAll(boolean isSelectAll) {
        if(mGridListView != null) {
            mGridListView.selectAll(isSelectAll);
        }
        if (selectAllThread != null) {
            selectAllThread.interrupt();
            try {
                selectAllThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        selectAllThread = new SelectAllThread(isSelectAll);
        selectAllThread.start();
    }

    /**
     * Sets every item flag to one value and reports the resulting count; run does not check
     * isStop, so it is the join in selectAll that keeps successive runs in order.
     */
    private class SelectAllThread extends Thread {
        private boolean isStop = false;
        private boolean selecteAll;

        public SelectAllThread(boolean selectAll) {
            selecteAll = selectAll;
        }

        @Override
        public void interrupt() {
            this.isStop = true;
            super.interrupt();
        }

        @Override
        public void run() {
            // selectAllMode changes before the loop, so the select-all toggle already sees the new
            // mode; with 12 items this reports a count of 12.
            if (selecteAll) {
                selectAllMode = SelectAllMode.SELECT_ALL;
                for (int i = 0;i<devicePhotoList.size();i++)
                    devicePhotoList.get(i).setSelect(true);
                selectCountChanged(devicePhotoList.size());
            } else {
                selectAllMode = SelectAllMode.NOT_SELECT_ALL;
                for (int i = 0;i<devicePhotoList.size();i++)
                    devicePhotoList.get(i).setSelect(false);
                selectCountChanged(0);
            }
        }
    }

    /**
     * The whole album is read in one load, so reaching the end of the list needs no further fetch.
     */
    @Override
    public void OnDataEndReached(int currentListSize) {

    }

    @Override
    public void OnItemInfoClick(int position, View Anchor, Object extraInfo) {

    }

    /**
     * Runs on the thread started by refreshContents. It is bracketed by onDataStart and
     * onDataComplete on the host callback, and it ends by posting MESSAGE_UPDATE_UI_LIST so the
     * grid is rebuilt on the main thread.
     */
    private Runnable mGetListRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
            if(mCallbacks != null)
                mCallbacks.onDataStart();

            // A session is acquired for mServer before the album is read; on a TAS device the list
            // comes from getListFromDevice with mode 1, otherwise from getPhotoListFromDevice.
            mSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);
            if (QCL_BoxServerUtil.isTASDevice()) {
                devicePhotoList = QBW_DeviceAlbumHelper.getListFromDevice(getActivity(), bucketId , 1);
            }else {
                devicePhotoList = QBW_DeviceAlbumHelper.getPhotoListFromDevice(getActivity(), bucketId);
            }

            // Blocks this thread for up to about a second per item while the media sizes are
            // measured, so large albums take a long time before onDataComplete.
            generateLocalMediaList();
            if(mCallbacks != null)
                mCallbacks.onDataComplete();

            mHandler.sendEmptyMessage(MESSAGE_UPDATE_UI_LIST);
            }
        }
    };

    /**
     * Main-thread handler for the message codes defined at the top; a single-cell redraw only
     * touches the grid when it exists.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MESSAGE_FOLDERVIEW_NOTIFYDATASETCHANGED:
                    int itemPosition = msg.arg1;
                    if(mGridListView != null)
                        mGridListView.notifyItemChanged(itemPosition);
                    break;
                case MESSAGE_UPDATE_UI_LIST:
                    setPhotoList();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Registered with QPhotoManager in init; the callbacks may come from transfer threads, so grid
     * work is moved onto the UI thread and delayed through mHandler.
     */
    protected IOnListItemListener mIOnListItemListener = new IOnListItemListener()
    {
        @Override
        public void onListSubThumbnailChanged(final String path, final int status)
        {
            if(mActivity == null || path == null || devicePhotoList == null) {
                return;
            }

            final int finalPosition = PhotoUtils.findFileItemInList(devicePhotoList , path);
            if (finalPosition<0) return;
            devicePhotoList.get(finalPosition).setTransferStatus(status);
            final int itemHash = PhotoUtils.getFileHashCode(path);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mGridListView != null) {
                        if(!mHandler.hasMessages(MESSAGE_FOLDERVIEW_NOTIFYDATASETCHANGED , itemHash)) {
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_FOLDERVIEW_NOTIFYDATASETCHANGED;
                            msg.arg1 = finalPosition;
                            msg.obj = itemHash;
                            mHandler.sendMessageDelayed(msg , 300);
                        }
                        else{
                            DebugLog.log("onListSubThumbnailChanged handler skip, path:"+path+status);
                        }
                    }
                }
            });
        }

        @Override
        public void onItemProgress(final String path, final int progress)
        {
            if(mActivity == null || path == null  || devicePhotoList == null) {
                return;
            }

            final int finalPosition = PhotoUtils.findFileItemInList(devicePhotoList , path);
            if (finalPosition < 0) {
                return;
            }
            final int itemHash = PhotoUtils.getFileHashCode(path);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mGridListView != null) {
                        if(!mHandler.hasMessages(MESSAGE_FOLDERVIEW_NOTIFYDATASETCHANGED , itemHash)) {
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_FOLDERVIEW_NOTIFYDATASETCHANGED;
                            msg.arg1 = finalPosition;
                            msg.obj = itemHash;
                            mHandler.sendMessageDelayed(msg , 300);
                        }
                        else{
                            DebugLog.log("onItemProgress handler skip, path:"+path);
                        }
                    }
                }
            });
        }

        @Override
        public void onItemRemove(FileItem item)
        {

        }

        @Override
        public void onListRefresh(boolean outside)
        {
            if(mActivity == null) {
                return;
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mGridListView.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Only selected items of type 1, photos, are converted; an item whose conversion throws is
     * skipped, so the result can be shorter than the selection.
     */
    private ArrayList<Uri> getUriListForImages(ArrayList<QCL_DeviceAlbumItem> contents) {
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        for(int i = 0 ; i < contents.size() ; i++) {
            QCL_DeviceAlbumItem item = contents.get(i);
            if(item.isSelect() && item.getItemType() == 1) {
                try{
                    uriList.add(QCL_Uri.fromFile(new File(item.getThumbnailPath()), getContext(), null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return(uriList);
    }

    /**
     * Stops with a toast when a network check is required and no network is up. The selection list
     * is set to null and page mode 2 on CopytoAlbumActivity before it starts. It is started
     * through the host activity with request code 3, so the result goes to the activity rather
     * than to this fragment.
     */
    private void doCopyToAlbum() {
        if(QBW_NetworkUtil.needCheckNetwork(mServer) && !QCL_NetworkCheck.networkIsAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.noNetwork, Toast.LENGTH_LONG).show();
            return;
        }

        CopytoAlbumActivity.setSelectList(null);
        CopytoAlbumActivity.setPageMode(2);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CopytoAlbumActivity.class);
        intent.putExtra("server", mServer);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivityForResult(intent, 3);
    }

    /**
     * Message what 1 from the path selector carries the chosen remote path as a String in obj; any
     * other what is ignored. No album id is attached in this case.
     */
    private void doUpload() {
        try {
            if (QBW_NetworkUtil.needCheckNetwork(mServer) && !QCL_NetworkCheck.networkIsAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.noNetwork, Toast.LENGTH_LONG).show();
                return;
            }
            UploadPathSelector.showUploadPathSelector(getActivity(), mServer, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        String uploadPath = (String) msg.obj;
                        startUpload(uploadPath, null);
                    }
                }
            }, -1);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable loading dialog, reusing the earlier one, then works on a new thread
     * in two passes. The first pass checks the size of each selected photo; any photo that is too
     * small is deselected and flagged. When any photo was flagged, nothing is uploaded: a toast
     * and a grid rebuild run on the main thread, and message -1 only dismisses the dialog, so the
     * user must start again with the remaining selection.
     */
    private void startUpload(final String uploadPath, final String albumId){

        try {
            if (mLoadingProgressDialog == null) {
                mLoadingProgressDialog = new ProgressDialog(getActivity());
            } else if (mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.dismiss();
            }
            mLoadingProgressDialog.setMessage(getString(R.string.loading));
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
            mLoadingProgressDialog.setCancelable(false);
            mLoadingProgressDialog.show();


            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean showMessageResolutionShort = false;
                    for (int i = 0; i < devicePhotoList.size(); i++) {
                        if (devicePhotoList.get(i).isSelect()) {
                            QCL_DeviceAlbumItem deviceItem = devicePhotoList.get(i);
                            try {
                            // photoList is read at the devicePhotoList index, relying on the two
                            // lists being aligned; a missing entry throws into the catch, so that
                            // item skips the size check.
                            QCL_MediaEntry parseItem = photoList.get(i);
                            if (deviceItem.getItemType() == 1) {
                                // Width and height are strings filled by FillDataCallable; a
                                // non-numeric value or a missing entry skips the check for this
                                // item.
                                if (!SystemConfig.canPhotoUpload(Integer.parseInt(parseItem.getWidth()) , Integer.parseInt(parseItem.getHeight()))) {
                                    showMessageResolutionShort = true;
                                    deviceItem.setSelect(false);
                                }
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (showMessageResolutionShort) {
                        final Handler upMainHandler = new Handler(Looper.getMainLooper());
                        upMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), QPhotoManager.getInstance().getNasInfoHelper().getUploadRestrictString(getActivity()), Toast.LENGTH_SHORT).show();
                                setPhotoList();
                            }
                        });
                        handRefreshAfterUpload.sendEmptyMessage(-1);
                    } else {
                        // Second pass, reached only when no photo was rejected: each selected item
                        // gets a database record with status 1, which marks its cell as uploading,
                        // and then a transfer task.
                        for (int i = 0; i < devicePhotoList.size(); i++) {
                            if (devicePhotoList.get(i).isSelect()) {
                                QCL_DeviceAlbumItem deviceItem = devicePhotoList.get(i);
                                FileItem fileItem = FileUploadController.getGalleryMediaFileItem(deviceItem.getThumbnailPath());
                                if (albumId!=null&&!albumId.isEmpty()){
                                    fileItem.setAlbumId(albumId);
                                }
                                fileItem.setUserPolicy(SystemConfig.NOW_SELECT_POLICY);
                                fileItem.setTargetPath(uploadPath);
                                insertOrUpdateToDatabaseForStartUpload(fileItem, TransferTaskParam.ActionTodo.MYPHOTO_UPLOAD, mServer, deviceItem.getBucketId());

                                // The network policy is read again for every item and stored on
                                // each task.
                                int appTaskPolicy = TransferHelper.getNetworkPolicy(getActivity());

                                final LocalAlbumUploadTask newTask = new LocalAlbumUploadTask.Builder()
                                        .setName(fileItem.getName())
                                        .setServerID(mServer.getUniqueID())
                                        .setLocalFilePath(fileItem.getPath())
                                        .setRemoteFilePath(uploadPath)
                                        .setAlbumId(albumId)
                                        .setBucketId(deviceItem.getBucketId())
                                        .setNetworkPolicy(appTaskPolicy)
                                        .Build();

                                // The task is added in the callback, whenever the transfer service
                                // becomes available; message 0 is sent after the loop without
                                // waiting for those callbacks.
                                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                                    @Override
                                    public void OnServiceAvailable(TransferServiceV2 service) {
                                        service.doAsyncWith(TransferServiceV2.Upload).addTask(newTask);
                                    }
                                });
                            }
                        }
                        handRefreshAfterUpload.sendEmptyMessage(0);
                    }
                }

            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the thread that created the fragment. The loading dialog is dismissed for every
     * message; only what 0, a started upload, closes selection mode, opens the background task
     * page with page type 2 and reloads the album.
     */
    private Handler handRefreshAfterUpload = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(mLoadingProgressDialog != null && mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.dismiss();
            }

            switch (msg.what) {
                case 0:                     // start upload
                    closeActionMode();
                    Intent intent = new Intent(getActivity(), QphotoBackgroundTaskActivityV2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bg_task_page_type",2);
                    getActivity().startActivity(intent);
                    refreshContents(0);
                    break;
                case -1:                    // message shown, upload not started
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only photos can be shared. Any selected video stops at once with a warning, as does a
     * selection with no photos. More than ten photos are refused, so 11 are rejected and 10 are
     * allowed. These early returns skip closeActionMode, so the selection stays for the user to
     * adjust.
     */
    private void doShareNow() {
        try{
            ArrayList<QCL_DeviceAlbumItem> selectItems = new ArrayList<>();
            selectItems.clear();
            for (int i=0;i<devicePhotoList.size();i++){
                QCL_DeviceAlbumItem deviceItem = devicePhotoList.get(i);
                if (deviceItem.isSelect() && deviceItem.getItemType()== 1) {
                    selectItems.add(deviceItem);
                }
                else if (deviceItem.isSelect() && deviceItem.getItemType()== 2){
                    showWaringDialog(R.string.str_only_support_photo_type);
                    return;
                }
            }

            if (selectItems.size()==0){
                showWaringDialog(R.string.str_only_support_photo_type);
                return;
            }

            if (selectItems.size()>10){
                showWaringDialog(R.string.str_only_support_10_photo);
                return;
            }

            // Two to ten photos go out as ACTION_SEND_MULTIPLE with a URI list; a single photo
            // uses ACTION_SEND with the first URI, and nothing starts if that URI could not be
            // built.
            if (selectItems.size() > 1) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getUriListForImages(selectItems));
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share_file)));
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                ArrayList<Uri> uriList = getUriListForImages(selectItems);
                if(uriList.size() > 0) {
                    intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
                    getActivity().startActivity(Intent.createChooser(intent, getResources().getString(R.string.str_share_file)));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        closeActionMode();
    }

    /**
     * Collects the selected items of either media type and asks for confirmation with a normal
     * delete; with nothing selected, the empty-selection dialog is shown instead.
     */
    private void doDeleteSelectPhoto() {
        ArrayList<QCL_DeviceAlbumItem> selectItems = new ArrayList<>();
        selectItems.clear();
        for (int i=0;i<devicePhotoList.size();i++){
            QCL_DeviceAlbumItem deviceItem = devicePhotoList.get(i);
            if (deviceItem.isSelect()) {
                selectItems.add(deviceItem);
            }
        }

        if(selectItems.size() == 0) {
            showEmptySelectDlg();
            return;
        }

        showDeleteConfirmDlg(selectItems, QPhotoOperationManager.DeleteType.TYPE_NORMAL);
    }

    /**
     * Receives the outcome of QPhotoOperationManager.deleteLocalFile. Any end result triggers a
     * full refresh through handRefresh, and the two permission callbacks hand control to the
     * system folder picker or the media-store confirmation.
     */
    private QPhotoOperationManagerCallback mQPhotoOperationManagerCallback = new QPhotoOperationManagerCallback() {
        @Override
        public void onOperationStart() {

        }

        @Override
        public void onOperationProcessing(int progress) {

        }

        @Override
        public void onOperationEnd(EndReason result) {
            if (handRefresh != null) {
                handRefresh.sendEmptyMessage(0);
            }
        }

        @Override
        public void onSDCardNoPermission(final String deletePath) {
            if (getActivity() != null) {
                deleteFolderPath = deletePath;
                PhotoUtils.showChooseDocumentFolderForPermission(getActivity(), deletePath);
            }
        }

        @Override
        public void onMediaStoreDeletePermissionGrant(PendingIntent pendingInstalledIntent) {
            try {
                mFragment.startIntentSenderForResult(pendingInstalledIntent.getIntentSender(), 1557, null, 0, 0, 0, null);
            } catch (Exception exp) {
            }
        }
    };

    /**
     * Selection plays no part here: every item with transfer status 2, the status drawn with the
     * upload-done icon, is deleted with the backup delete type, and an album with none of them
     * passes an empty list.
     */
    private void deleteBackUpToNasContents() {
        ArrayList<QCL_DeviceAlbumItem> deleteList = new ArrayList<>();
        for (QCL_DeviceAlbumItem deviceItem : devicePhotoList) {
            if (deviceItem.getTransferStatus() == 2) {
                deleteList.add(deviceItem);
            }
        }

        confirmedDoDeleteTask(deleteList, QPhotoOperationManager.DeleteType.TYPE_BACKUPTONAS);
    }

    /**
     * Handles the result of the copy-to-album screen: the chosen album id is read from the extras,
     * a remote path is picked, and startUpload tags every file with that album id.
     */
    public void chooseUploadFolder(int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && data != null) {
            try{
                Bundle extra = data.getExtras();
                final String selectAlbumId = (String) extra.getSerializable("SELECT_ALBUM_ID");

                UploadPathSelector.showUploadPathSelector(getActivity(), mServer, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            String uploadPath = (String) msg.obj;
                            startUpload(uploadPath,selectAlbumId);
                        }
                    }
                }, -1);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateActionBarTitle(){
        if(mActionBar != null) {
            mActionBar.setTitle(albumName);
            mActionBar.setSubtitle(albumPath);
        }
    }

    /**
     * Handles the result of the document-folder picker opened for a failed delete. A cancel shows
     * the no-write-permission toast. Only external-storage document trees are handled; the tree is
     * turned into an absolute path and matched against each storage volume.
     */
    public void chooseDocumentFolder(int resultCode, Intent data) {
        String appName = getActivity().getString(R.string.app_name);
        if(resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.str_user_have_no_write_permission_notification,appName,appName), Toast.LENGTH_LONG).show();
        } else if(resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri treeUri = data.getData();
                if (QCL_SAFFunc.isExternalStorageDocument(treeUri)) {
                    String path = QCL_SAFFunc.getAbsolutePath(getActivity(), treeUri,true);
                    DebugLog.log("chooseDocumentFolder path:"+path);
                    List<QCL_StorageInfo> storageInfoList = QCL_SAFFunc.getStorageInfo(getActivity());
                    for(QCL_StorageInfo storageInfo : storageInfoList) {
                        // it is used to check if this path in this memory card.
                        if(!QCL_StorageHelper.isHasSubPath(path , storageInfo.mAbsolutePath)) {
                            continue;
                        }
                        // it is not on a removable memory card.
                        if(!storageInfo.mIsRemovable.equals("Yes")) {
                            return;
                        }
                        // The match accepts a trailing slash on either form, for example a saved
                        // "/storage/card/DCIM/" against a picked "/storage/card/DCIM". On a match,
                        // the tree permission is stored and the saved list is deleted again with
                        // the saved delete type.
                        if (deleteFolderPath.equals(path) || deleteFolderPath.equals(path+"/")) {
                            QCL_SAFFunc.setDocumentFolderPermission(getActivity(), treeUri);
                            QPhotoOperationManager.getInstance(mActivity).deleteLocalFile(QPhotoOperationManager.ArrayListItemType.QCL_DeviceAlbumItem,deleteFolderList, mDeleteType, mQPhotoOperationManagerCallback);
                            return;
                        }
                        else {
                            // A different folder gets a mismatch dialog naming the folder that is
                            // needed, and closing it shows the no-permission toast; the delete is
                            // not retried.
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.folder_mismatch))
                                    .setMessage(String.format(getString(R.string.please_select_the_same_folder_as_below),deleteFolderPath))
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Toast.makeText(getActivity(), getActivity().getString(R.string.str_user_have_no_write_permission_notification, appName, appName), Toast.LENGTH_LONG).show();
                                        }
                                    }).show();
                            return;
                        }
                    }
                    Toast.makeText(getActivity(), getActivity().getString(R.string.str_user_have_no_write_permission_notification, appName, appName), Toast.LENGTH_LONG).show();
                }
            } catch(Resources.NotFoundException e) {
                e.printStackTrace();
            } catch(Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Removes rows from the external images collection whose data column equals the file path;
     * only that collection is queried, so video rows are not touched by this call.
     */
    @Deprecated
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        try {
            contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete callbacks can arrive off the main thread, and this handler moves the final steps onto
     * the thread that created the fragment: close selection mode, drop the loading dialog, reload
     * the album.
     */
    private Handler handRefresh = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeActionMode();
            if(mLoadingProgressDialog != null && mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.dismiss();
            }
            refreshContents(0);

        }
    };

    /**
     * The dialog cannot be dismissed by touching outside it; choosing cancel also leaves selection
     * mode, so the selection is discarded either way.
     */
    protected void showDeleteConfirmDlg(final ArrayList<QCL_DeviceAlbumItem> deleteList, final QPhotoOperationManager.DeleteType deleteType) {
        AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(getActivity());
        alert_dialog_builder.setMessage(R.string.str_trashcan_delete_select).setCancelable(false).setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                confirmedDoDeleteTask(deleteList, deleteType);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id){
                dialog.cancel();
                closeActionMode();
            }
        });
        AlertDialog upload_alert = alert_dialog_builder.create();
        upload_alert.show();
    }

    /**
     * Saves the list and delete type before starting, so chooseDocumentFolder can run the same
     * delete again after permission is granted; the command result controller is reset for the new
     * operation.
     */
    private synchronized void confirmedDoDeleteTask(ArrayList<QCL_DeviceAlbumItem> deleteList, QPhotoOperationManager.DeleteType deleteType) {
        closeActionMode();
        mCommandResultController.reset();
        deleteFolderList = deleteList;
        mDeleteType = deleteType;
        QPhotoOperationManager.getInstance(mActivity).deleteLocalFile(QPhotoOperationManager.ArrayListItemType.QCL_DeviceAlbumItem,deleteList, deleteType, mQPhotoOperationManagerCallback);
    }

    /**
     * Deletes a list of device files on a worker thread; the document-folder permission is looked
     * up once, from the first file's folder, and used for every file in the list.
     */
    @Deprecated
    private class DeleteFile implements Runnable{
        private ArrayList<QCL_DeviceAlbumItem> processList = new ArrayList<QCL_DeviceAlbumItem>();
        private QPhotoOperationManager.DeleteType mDeleteType = QPhotoOperationManager.DeleteType.TYPE_NORMAL;

        public DeleteFile(ArrayList<QCL_DeviceAlbumItem> deleteList, QPhotoOperationManager.DeleteType deleteType) {
            if (processList == null) {
                processList = new ArrayList<QCL_DeviceAlbumItem>();
            }
            processList.addAll(deleteList);
            mDeleteType = deleteType;
        }

        @Override
        public void run(){
            if(processList == null || processList.size() < 1)
                return;

            File firstPath = new File(processList.get(0).getThumbnailPath());
            String firstPathFolder = firstPath.getParent();
            List<QCL_ExternalStoragePermissionInfo> permissionInfoList = QCL_SAFFunc.getExternalStoragePermissionInfo(getActivity());
            QCL_ExternalStoragePermissionInfo findPermissionInfo = null;
            if(permissionInfoList != null && permissionInfoList.size() > 0) {
                for(QCL_ExternalStoragePermissionInfo permissionInfo : permissionInfoList) {
                    if(firstPathFolder != null && !firstPathFolder.isEmpty() && QCL_StorageHelper.isHasSubPath(firstPathFolder, permissionInfo.mAbsolutePath)) {
                        findPermissionInfo = permissionInfo;
                        break;
                    }
                }
            }
            try {
                for(int i = 0 ; i < processList.size() ; i++) {
                    final QCL_DeviceAlbumItem deviceItem = processList.get(i);
                    File file = new File(deviceItem.getThumbnailPath());
                    final String fileName = file.getName();
                    final String folderPath = file.getParent();
                    boolean deviceDelete = false;
                    // A document-tree delete is tried first when a permission covers the folder,
                    // and a plain File.delete is tried when that did not delete the file.
                    if(findPermissionInfo != null) {
                        deviceDelete = QCL_SAFFunc.deleteExternalStorageDocumentFile(getActivity(), findPermissionInfo, folderPath, fileName);
                    }
                    // Delete file
                    if(!deviceDelete) {
                        deviceDelete = file.delete();
                    }

                    // When both attempts fail and no permission was found, the folder is
                    // remembered and the picker is opened, and the loop stops; handRefresh is
                    // still sent after the loop.
                    if(!deviceDelete && findPermissionInfo == null) {
                        // No document folder permission was found, or the delete failed:
                        // prompt the user to select the folder to get the right permission.
                        deleteFolderPath = folderPath;
                        PhotoUtils.showChooseDocumentFolderForPermission(getActivity(), folderPath);
                        break;
                    }
                    deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                    // A backup delete also removes the file's transfer record, keyed by the path
                    // hash, so the item no longer shows as uploaded.
                    if (mDeleteType == QPhotoOperationManager.DeleteType.TYPE_BACKUPTONAS) {
                        int fileId  = PhotoUtils.getFileHashCode(deviceItem.getThumbnailPath());
                        FileTransferDB.getInstance(mActivity).backUpToNas().delete(String.valueOf(fileId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (processList != null) {
                    processList.clear();
                }
            }

            handRefresh.sendEmptyMessage(0);
        }
    }

    /**
     * Scans only the direct children of path, not subfolders; a non-directory or an unreadable
     * folder gives an empty list. Files are kept by extension, with type 1 for photos and type 2
     * for anything in the video map only, and the date is stored as the last-modified time in
     * milliseconds.
     */
    public static ArrayList<QCL_DeviceAlbumItem> getPhotoListFromDeviceByPath(String path) {
        ArrayList<QCL_DeviceAlbumItem> deviceItemList = new ArrayList<QCL_DeviceAlbumItem>();
        File parentDir = new File(path);
        if (!parentDir.isDirectory()) {
            return deviceItemList;
        }

        File[] files = parentDir.listFiles();
        if (files == null) {
            return deviceItemList;
        }

        for (File file : files) {
            /* extension photo and video */
            String extention = CommonResource.getExtention(file.getAbsolutePath());
            if (MimeHelper.VIDEO_TYPE_LIST.get(extention) != null || MimeHelper.PHOTO_TYPE_LIST.get(extention) != null) {
                QCL_DeviceAlbumItem deviceItem = new QCL_DeviceAlbumItem();
                deviceItem.setThumbnailPath(file.getAbsolutePath());
                if (MimeHelper.PHOTO_TYPE_LIST.get(extention) != null){
                    deviceItem.setItemType(1);
                }
                else{
                    deviceItem.setItemType(2);
                }
                deviceItem.setDate(String.valueOf(file.lastModified()));
                deviceItemList.add(deviceItem);
            }
        }
        return deviceItemList;
    }

    /**
     * Grid cell for a device item: a play badge marks videos, and a sub-icon shows the upload
     * state.
     */
    public static class QphotoGridHolder extends QBU_GraphViewHolder{
        public ImageView mListSubImage  = null;
        public ImageView mPlayIcon;
        public TextView mExtraInfoText;

        public QphotoGridHolder(View itemView) {
            super(itemView);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mExtraInfoText = (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
            mListSubImage = (ImageView) itemView.findViewById(R.id.qbu_base_item_sub_icon);
        }

        @Override
        public void extraDataBind(Object extraData) {
            if(extraData == null || !(extraData instanceof QCL_DeviceAlbumItem))
                return;

            QCL_DeviceAlbumItem item = (QCL_DeviceAlbumItem)extraData;
            if(item == null)
                return;

            if(mPlayIcon != null) {
                String extention = Utils.getPhotoVideoExtention(item.getThumbnailPath()).toLowerCase();
                if (MimeHelper.VIDEO_TYPE_LIST.get(extention)!=null){
                    mPlayIcon.setVisibility(View.VISIBLE);
                }
                else{
                    mPlayIcon.setVisibility(View.GONE);
                }
            }

            // check list item sub photo
            if(mListSubImage != null)
            {
               // Status 2 shows the upload-done icon, status 1 the uploading icon, and any other
               // value clears and hides the icon, so a recycled cell does not keep the previous
               // item's badge.
               if (item.getTransferStatus()== 2) {
                    mListSubImage.setImageResource(R.drawable.view_upload_ok);
                    mListSubImage.setVisibility(View.VISIBLE);
                }
                else if(item.getTransferStatus()== 1){
                    mListSubImage.setImageResource(R.drawable.view_upload);
                    mListSubImage.setVisibility(View.VISIBLE);
                }
                else {
                    mListSubImage.setImageDrawable(null);
                    mListSubImage.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return(true);
    }

    /**
     * Runs on mMetaDataThread and fills one media entry's type, size and projection type from its
     * device item; the debug message, when given, is shown as a toast before the work starts.
     */
    private class FillDataCallable implements Callable<Boolean> {

        private QCL_MediaEntry tItem ;
        private QCL_DeviceAlbumItem deviceItem;
        private String debugMsg;
        public FillDataCallable(QCL_MediaEntry item, QCL_DeviceAlbumItem deviceItem){
            this.tItem = item;
            this.deviceItem = deviceItem;
        }

        public FillDataCallable(QCL_MediaEntry item, QCL_DeviceAlbumItem deviceItem , String debugMsg){
            this.tItem = item;
            this.deviceItem = deviceItem;
            this.debugMsg = debugMsg;
        }

        @Override
        public Boolean call() {
            try {
                if (debugMsg != null) {
                    showDebugToast(debugMsg);
                }
                String path = deviceItem.getThumbnailPath();
                if (deviceItem.getItemType() == 2){
                    tItem.setMediaType("video");
                    // Stored sizes are used only when hasAvailableWidthHeight accepts them;
                    // otherwise the video's metadata is read, and any failure stores "0" for both.
                    // The retriever is released in every case.
                    if (!hasAvailableWidthHeight(deviceItem)) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(path);
                            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            tItem.setWidth(width);
                            tItem.setHeight(height);
                        } catch (Exception ex) {
                            tItem.setWidth("0");
                            tItem.setHeight("0");
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }
                    } else {
                        tItem.setHeight(deviceItem.getHeight());
                        tItem.setWidth(deviceItem.getWidth());
                    }
                }
                else if (deviceItem.getItemType() == 1){
                    tItem.setMediaType("photo");
                    if (!hasAvailableWidthHeight(deviceItem)) {
                        // inJustDecodeBounds reads only the image header, so no pixels are
                        // allocated; if the file cannot be decoded, BitmapFactory leaves outWidth
                        // and outHeight at -1, and "-1" is stored.
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        String thumbFilePath = tItem.getPath();
                        BitmapFactory.decodeFile(thumbFilePath, opts);
                        int fileWidth = opts.outWidth;
                        int fileHeight = opts.outHeight;
                        tItem.setWidth(Integer.toString(fileWidth));
                        tItem.setHeight(Integer.toString(fileHeight));
                    } else {
                        tItem.setHeight(deviceItem.getHeight());
                        tItem.setWidth(deviceItem.getWidth());
                    }
                    // Orientation is filled only for photos; videos keep the entry's default.
                    tItem.setOrientation(Integer.toString(deviceItem.getOrientation()));
                }
                MediaPlaybackUtils.fillLocalFileProjectionType(tItem);
            } catch (Exception e) {
                return false;
            }

            return true;
        }
    }

    /**
     * Runs on the load thread and builds photoList in the same order as devicePhotoList. Each
     * entry's size is measured on mMetaDataThread while this thread waits up to 1000 ms. The entry
     * is added even after a timeout or failure, which keeps the indexes aligned. A date that
     * Long.parseLong rejects throws to the outer catch, and the build stops at that item.
     */
    private void generateLocalMediaList() {
        photoList.clear();
        try {
            if (devicePhotoList==null || devicePhotoList.size()<=0) return;
            long startTime = System.currentTimeMillis();
            int index = 0;
            for (QCL_DeviceAlbumItem deviceItem : devicePhotoList){
                QCL_MediaEntry entry = new QCL_MediaEntry();
                String path = deviceItem.getThumbnailPath();
                entry.setPath(path);
                entry.setImageUrl("file://" + path);
                entry.setPlayUrl("file://" + path);
                entry.setMime(deviceItem.getMimeType());
                File photoFile = new File(path);
                String fileName = photoFile.getName();
                entry.setFileName(fileName);
                entry.setPictureTitle(fileName);
                entry.setFileSize(String.valueOf(QCL_FileSizeConvert.getFileSize(photoFile)));
                entry.setPrefix(photoFile.getParent() + File.separator);
                index++;
                entry.setMediaType(deviceItem.getItemType()==1?"photo":"video");
                entry.setDateModified(getDetailDate(getActivity(), Long.parseLong(deviceItem.getDate())));
                entry.setLocalFile(true);
                entry.setBucketId(deviceItem.getBucketId());
                String debugMessage = String.format("%d/%d", index, devicePhotoList.size());

                FutureTask<Boolean> mFutureTask = new FutureTask<>(new FillDataCallable(entry, deviceItem));

                mMetaDataThread.useHandler().post(mFutureTask);

                boolean success = false;
                try {
                    // A timeout leaves the task queued or running, so it may still write sizes
                    // into this entry after the entry has been added to photoList.
                    success = mFutureTask.get(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
                if (!success) {
                    final String errorToast = String.format("%s\nParse Fail!!", entry.getFileName());
                    mMetaDataThread.useHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showDebugToast(errorToast);
                        }
                    });
                    // After a failure the thread sleeps 300 ms so the failure toast is visible
                    // before the next item.
                    Thread.sleep(300);
                }
                photoList.add(entry);
            }
            if(processingToast != null) {
                processingToast.cancel();
            }
            long cost = System.currentTimeMillis() - startTime;
            Log.i("DevicePhoto", "ParseList cost :" + (cost) + "ms");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sizes count as usable only when width and height are both non-empty and not "0"; for example
     * width "1920" with height "0" gives false and forces a measurement. A null value throws,
     * which makes the callable return false.
     */
    private boolean hasAvailableWidthHeight(QCL_DeviceAlbumItem item) {
        return !(item.getHeight().isEmpty() || item.getHeight().equals("0") || item.getWidth().isEmpty() || item.getWidth().equals("0"));
    }

    /**
     * The toast is created once with the application context and then reused, so messages replace
     * each other instead of queueing.
     */
    private void showDebugToast(String message) {
        if (processingToast == null) {
            processingToast = Toast.makeText(getActivity().getApplicationContext(), null, Toast.LENGTH_SHORT);
        }
        processingToast.setText(message);
        processingToast.setDuration(Toast.LENGTH_SHORT);
        processingToast.show();
    }

    /**
     * Reads the transfer records for bucketId and copies their task status onto the items whose
     * path hash matches; items with no record keep the status they already had.
     */
    private class QueryUploadItemThread extends Thread{
        private boolean mIsCancel = false;
        public QueryUploadItemThread() {

        }

        @Override
        public void run() {
            super.run();
            // Holding deviceUploadedMap serializes overlapping queries, so a new query waits until
            // the previous one has finished using the map.
            synchronized (deviceUploadedMap) {
            deviceUploadedMap.clear();
            Cursor cursor = null;
            try{
                cursor = FileTransferDB.getInstance(mActivity).backUpToNas().query(bucketId);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(cursor.getColumnIndex("from_path"));
                        String status = cursor.getString(cursor.getColumnIndex("task_status"));
                        int fileId  = PhotoUtils.getFileHashCode(path);
                        // The status text is parsed with Integer.valueOf; a non-numeric value
                        // throws, the error is logged, and the rows read so far are still applied.
                        deviceUploadedMap.put(fileId,Integer.valueOf(status));
                    } while (cursor.moveToNext()  && !mIsCancel);
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // With no records at all nothing is changed or redrawn; otherwise one full redraw on
            // the UI thread shows every updated status.
            if (deviceUploadedMap.size() > 0){
                for (QCL_DeviceAlbumItem deviceItem : devicePhotoList){
                    int fileId  = PhotoUtils.getFileHashCode(deviceItem.getThumbnailPath());
                    if (deviceUploadedMap.containsKey(fileId)){
                        deviceItem.setTransferStatus(deviceUploadedMap.get(fileId));
                    }
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGridListView.notifyDataSetChanged(false);
                    }
                });
            }
            }
        }

        /**
         * Sets the cancel flag that the cursor loop checks after each row.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            mIsCancel = true;
        }
    }

    /**
     * A null server or file item does nothing. The record is keyed by the path hash, so uploading
     * the same file twice updates one row rather than adding a new one. The albumId argument,
     * which startUpload fills with the item's bucket id, is stored as album_id.
     */
    public void insertOrUpdateToDatabaseForStartUpload(FileItem fileItem, TransferTaskParam.ActionTodo actionTodo , QCL_Server server, String albumId) {
        if(server == null)
            return;
        if(fileItem == null)
            return;

        // Status 1 is stored both on the file item and in the record; the grid draws it as the
        // uploading icon.
        fileItem.mTransferStatus = 1;
        int fileId = PhotoUtils.getFileHashCode(fileItem);
        String path = fileItem.getPath();
        ContentValues values = new ContentValues();
        values.put("server_id", server.getUniqueID());
        values.put("file_size", new File(path).length());
        values.put("source_file_name", FilenameUtils.getName(path));
        values.put("destination_file_name",FilenameUtils.getName(path));
        values.put("from_path", path);
        values.put("to_path", fileItem.getTargetPath());
        values.put("task_status", fileItem.mTransferStatus);
        values.put("task_action", actionTodo.ordinal());
        values.put("content_type", fileItem.getType());
        // Insert, modify and complete time all receive the current time when the upload starts.
        values.put("insert_time", QCL_HelperUtil.getDateTimeNow());
        values.put("modify_time", QCL_HelperUtil.getDateTimeNow());
        values.put("complete_time", QCL_HelperUtil.getDateTimeNow());
        values.put("album_id", albumId);
        values.put("file_id", fileId);

        FileTransferDB.getInstance(getActivity()).backUpToNas().insertOrUpdate(String.valueOf(fileId) , values);

        // Notifies whatever listener QPhotoManager currently returns with status 1, so a
        // registered list can mark the file as uploading before the transfer begins.
        QPhotoManager.getInstance().getOnNasFileListItemListener().onListSubThumbnailChanged(path, 1);
    }
}
