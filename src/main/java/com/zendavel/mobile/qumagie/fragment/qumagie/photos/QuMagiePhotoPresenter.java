/*
 * Presenter for a photo grid screen backed by a NAS photo service, sitting between a view contract
 * and the service's HTTP APIs. Loading runs as a chain: loadPhotos calls getTimeLine, then
 * getPhotoCount, which fills mGridViewData with one empty placeholder per item. getPhotoList then
 * fetches pages on demand, and UpdateGridPhotoTask writes real ids into those placeholders and
 * caches each item's row in the local media database. Deletes, downloads, shares and stack edits
 * later look ids up in that database, so a page must be loaded before its items are acted on. View
 * mode, folder, show-stack and download-resolution choices persist in the "qumagie_preferences"
 * SharedPreferences. Delete, timelapse-stack, face and album-rename flows each end by refreshing
 * mGridViewData or the month headers kept beside it.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.database.qumagie.media.Media;
import com.zendavel.mobile.qumagie.database.qumagie.photo.Photo;
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.SortUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.instant.TimeLapseUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchPresenter;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.DownloadShareImageTask;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.Generic;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantItem;
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem;
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList;
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.DataList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineMedia;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the view and a Context. Later code casts the Context to Activity, so it must be an
 * Activity instance.
 */
public class QuMagiePhotoPresenter implements QuMagiePhotoContract.Presenter {

    /**
     * Prefix for DebugLog and Log messages from the delete, download and share paths.
     */
    private String TAG = "QuMagiePhotoPresenter : ";

    protected QuMagiePhotoContract.View mView;
    private Context mContext;

    /**
     * Set by setViewType, which also persists it. getViewType reads the stored preference instead
     * of this field.
     */
    protected Constants.ViewType mViewType = Constants.ViewType.GRID;
    private Constants.ViewType mPastViewType;
    /**
     * Page numbers with a request in flight. loadPhotos replaces it with an empty list, and
     * getPhotoList keeps at most one entry, so it must not be null when getPhotoList runs.
     */
    protected ArrayList<String> mAPIQueue;
    /**
     * Timeline from the last getTimeLine or updateTimeLine. Its month entries become the
     * "yearMonth,photoCount,videoCount" header ids in the grid's simple time list.
     */
    protected TimeLineData mTimeLineStructure;
    protected TimeLineMedia mTimeLineMedia;
    /**
     * Current grid model. Its simple data list has one entry per photo or video, created empty and
     * later given ids page by page.
     */
    protected PhotoList mGridViewData;
    protected Photo mDataBaseCachePhoto;
    /**
     * Arguments of the latest downloadItems call. startDownloadThread copies them into locals
     * before starting its worker.
     */
    private ArrayList<String> mDownloadIds;
    private Constants.PhotoFolder mPhotoFolder;
    private Constants.PhotoFolder mPastPhotoFolder;
    protected String mSortOption;
    protected String mSortOrder;
    private InstantItem instantItem;
    /**
     * Stays -1 until setAlbumType is called. isStackSupport and the merge-as-timelapse check
     * require -1, and the values 8, 9 and 10 pick separate branches in the download, share, delete
     * and stack code.
     */
    protected int mAlbumType = -1;
    protected String mAlbumId;
    protected String mCoverId;

    private String downloadResolution;
    private boolean downloadToDcim;
    private int mPhotoCount;

    /**
     * At most one download worker is tracked. downloadItems interrupts the previous one before
     * starting another.
     */
    private Thread mDownloadThread;
    /**
     * Mirrors the last value passed to setLoadingProgress: true only for View.VISIBLE.
     */
    protected boolean mIsLoading = false;
    private DownloadShareImageTask mDownloadShareImageTask;
    protected SimilarPhotoList mSimilarGridViewData;

    /**
     * Page size used to turn a page number into the first list index a page fills.
     */
    protected int mPhotoSingleCount = Constants.PHOTOAPI_MAX_COUNT;
    protected UpdateGridPhotoTask mUpdateGridPhotoTask;

    private long mStartTime;
    private long mAllTime;

    /**
     * Polling handler for timelapse video processing. It is created lazily and set back to null by
     * stopTimelapseVideoHandler.
     */
    private Handler timelapseHandler;
    private boolean isTimelapseHandlerRunning = false;

    public QuMagiePhotoPresenter(Context context, QuMagiePhotoContract.View view){
        this.mContext = context;
        mView = view;
    }

    @Override
    public Constants.ViewType getViewType(){
        // The persisted view type wins over mViewType. A missing or unrecognised stored name falls
        // back to GRID, so a new enum value needs its own branch here.
        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        String viewTypeString = preferences.getString("viewType", Constants.ViewType.GRID.name());
        Constants.ViewType viewType;
        if(viewTypeString.equals(Constants.ViewType.MONTH.name()))
            viewType = Constants.ViewType.MONTH;
        else if(viewTypeString.equals(Constants.ViewType.DAY.name()))
            viewType = Constants.ViewType.DAY;
        else
            viewType = Constants.ViewType.GRID;
        return viewType;
    }

    @Override
    public Constants.ViewType getPastViewType() {
        // DAY is returned until setPastViewType has been called.
        if(mPastViewType != null)
            return mPastViewType;
        else
            return Constants.ViewType.DAY;
    }

    @Override
    public void setPastViewType(Constants.ViewType viewType) {
        mPastViewType = viewType;
    }

    @Override
    public void setViewType(Constants.ViewType viewType){
        mViewType = viewType;
        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but SharedPreferences updates its in-memory copy
        // at once, so a getViewType call right after this sees the new value.
        preferences.edit().putString("viewType", mViewType.name()).apply();
    }

    @Override
    public Constants.PhotoFolder getPhotoFolder() {
        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // A missing preference reads as ALL_PHOTOS. Any stored name other than the first three
        // maps to QSYNC.
        String photoFolderString = preferences.getString("photoFolder", Constants.PhotoFolder.ALL_PHOTOS.name());
        Constants.PhotoFolder photoFolder;
        if(photoFolderString.equals(Constants.PhotoFolder.ALL_PHOTOS.name()))
            photoFolder = Constants.PhotoFolder.ALL_PHOTOS;
        else if(photoFolderString.equals(Constants.PhotoFolder.SHARED_PHOTOS.name()))
            photoFolder = Constants.PhotoFolder.SHARED_PHOTOS;
        else if(photoFolderString.equals(Constants.PhotoFolder.PRIVATE_COLLECTION.name()))
            photoFolder = Constants.PhotoFolder.PRIVATE_COLLECTION;
        else
            photoFolder = Constants.PhotoFolder.QSYNC;

        // The stored choice is downgraded without being rewritten: a user who is not a home user
        // gets ALL_PHOTOS instead of PRIVATE_COLLECTION or QSYNC, and QSYNC also falls back when
        // the server has its Qsync folder disabled.
        if(!CommonResource.getSelectedSession().getServer().isUserHome() && (photoFolder.equals(Constants.PhotoFolder.PRIVATE_COLLECTION) || photoFolder.equals(Constants.PhotoFolder.QSYNC))){
            photoFolder = Constants.PhotoFolder.ALL_PHOTOS;
        }else if( !CommonResource.getSelectedSession().getServer().isQsyncFolderEnable() && photoFolder.equals(Constants.PhotoFolder.QSYNC)){
            photoFolder = Constants.PhotoFolder.ALL_PHOTOS;
        }
        // Every call also sets the global SystemConfig.SELECTMENU_TYPE to 1, 2 or 0, so reading
        // the folder has this side effect even from getShowStack.
        if(photoFolder.equals(Constants.PhotoFolder.PRIVATE_COLLECTION)) {
            SystemConfig.SELECTMENU_TYPE = 1;
        }else if ( photoFolder.equals(Constants.PhotoFolder.QSYNC)){
            SystemConfig.SELECTMENU_TYPE = 2;
        }else{
            SystemConfig.SELECTMENU_TYPE = 0;
        }
        return photoFolder;
    }

    @Override
    public void setPhotoFolder(Constants.PhotoFolder photoFolder){
        // The API calls in this class pass mPhotoFolder, not getPhotoFolder(), so this must be
        // called before loading, or requests go out with a null folder.
        mPhotoFolder = photoFolder;
        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        preferences.edit().putString("photoFolder",mPhotoFolder.name()).apply();
    }

    @Override
    public void setPastPhotoFolder(Constants.PhotoFolder photoFolder) {
        mPastPhotoFolder = photoFolder;
    }

    @Override
    public Constants.PhotoFolder getPastPhotoFolder() {
        return mPastPhotoFolder;
    }

    @Override
    public void setAlbumType(int albumType){
        mAlbumType = albumType;
    }

    @Override
    public int getAlbumType() {
        return mAlbumType;
    }

    @Override
    public String getAlbumId(){
        return mAlbumId;
    }

    @Override
    public void setCoverId(String id) {
        this.mCoverId = id;
    }
    @Override
    public String getCoverId() {
        return this.mCoverId;
    }

    @Override
    public void clearData(){
        // Once both models are null, checkDataExist returns false and the next loadPhotos call
        // fetches everything again.
        mGridViewData = null;
        mTimeLineStructure = null;
        mTimeLineMedia = null;
        mView.updateData(new ArrayList<>());
    }

    public void startGetTimelapsePhotoList(int videoCount) {
        return;
    }

    @Override
    public void loadPhotos(boolean isRefresh, String id){
        // Every pending Retrofit request is cancelled first, so a page response from the previous
        // folder or album cannot land in the new list.
        RetrofitManager.getInstance().cancelAllRequest();
        mAlbumId = id;
        mAPIQueue = new ArrayList<>();
        // Only GRID loads anything. For MONTH or DAY this only resets the queue and album id.
        if( getViewType().equals(Constants.ViewType.GRID)){
            // Sort settings are re-read only on a fresh or refreshing load. Reusing cached data
            // keeps the order it was fetched with.
            if (mGridViewData == null || isRefresh){
                mSortOption = SortUtil.getSortOptionString(mContext);
                mSortOrder = SortUtil.getSortOrderString(mContext);
                if(isRefresh && mGridViewData != null) {
                    // nukeTable empties the whole media table, not only this album's rows. Every
                    // cached id has to be fetched again before delete, share or download can look
                    // it up.
                    QuMagieDatabase.getInstance(mContext).mediaDao().nukeTable();
                    mGridViewData.getDataList().clear();
                    mGridViewData.getSimpledataList().clear();
                    mView.updateData(mGridViewData.getSimpledataList());
                }
                getTimeLine();
            }else{
                mView.fullData(mGridViewData.getSimpledataList());
            }
        }
    }
    /**
     * Second step of the load chain, run from getTimeLine's success callback. It replaces
     * mGridViewData with the count response and resizes the placeholder list to match.
     */
    private void getPhotoCount(){
        GetPhotoAPI.getMediaCount(CommonResource.getSelectedSession(), mPhotoFolder, getShowStack(), new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList photoList) {
                try {
                    setLoadingProgress(View.GONE);
                    if (photoList.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                        mView.setErrorCode(PhotoList.ERROR_NO_SOURCE);
                        mView.showNoSourceContent(true);
                    } else {
                        mView.setErrorCode(PhotoList.NO_ERROR);
                        mGridViewData = photoList;
                        // Relies on mTimeLineStructure, which getTimeLine stores just before
                        // calling this. Month headers are built only when the sort option at index
                        // 0 is selected.
                        if (SortUtil.getSortOptionCheckedIndex(mContext) == 0) {
                            for (int i = 0; i < mTimeLineStructure.getDataList().size(); i++) {
                                // Header ids have the form "yearMonth,photoCount,videoCount". A
                                // month with 5 photos and 2 videos gets its month key followed by
                                // ",5,2", and updateLocalPhotoListAfterDeleted later parses fields
                                // 1 and 2 back out.
                                String yearMonth = String.format("%s,%s,%s", mTimeLineStructure.getDataList().get(i).getTimeLine().getYearMonth(), mTimeLineStructure.getDataList().get(i).getTimeLine().getPhotoCount(), mTimeLineStructure.getDataList().get(i).getTimeLine().getVideoCount());
                                mGridViewData.getSimpleTimeList().add(new SimpleData(yearMonth, 1));
                            }
                        }

                        // With photoCount "120" and videoCount "8" this makes 128 placeholders.
                        // getPhotoList pages later give them ids.
                        int dataCount = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                        mGridViewData.getSimpledataList().clear();
                        for (int i = 0; i < dataCount; i++) {
                            mGridViewData.getSimpledataList().add(new SimpleData());
                        }
                        mView.fullData(mGridViewData.getMergeDataList());
                    }
                } catch (NumberFormatException nfe) {
                    // A count string that will not parse as an integer gets the
                    // thumbnail-not-ready message instead of the generic error page.
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                } catch (Exception e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d("getPhotoCount fail");
                setLoadingProgress(View.GONE);
                // The error page replaces the grid only when nothing has been loaded yet.
                // Otherwise the old data stays and only the snackbar reports the failure.
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0) { // only show error page when no any data
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void setPhotoCount(int photoCount) {
        mPhotoCount = photoCount;
    }

    /**
     * Refresh step after a delete, run from updateTimeLine. Unlike getPhotoCount it updates the
     * existing mGridViewData in place, so mGridViewData must not be null.
     */
    private void updatePhotoCount(){
        GetPhotoAPI.getMediaCount(CommonResource.getSelectedSession(), mPhotoFolder, getShowStack(), new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList photoList) {
                mView.showDeletingProgress(View.GONE);
                mView.toastMessage(mContext.getString(R.string.str_items_removed));
                mGridViewData.updatePhotoList(photoList);
                mGridViewData.getSimpleTimeList().clear();
                if(SortUtil.getSortOptionCheckedIndex(mContext) == 0 ) {
                    for (int i = 0; i < mTimeLineStructure.getDataList().size(); i++) {
                        String yearMonth = String.format("%s,%s,%s",mTimeLineStructure.getDataList().get(i).getTimeLine().getYearMonth(),mTimeLineStructure.getDataList().get(i).getTimeLine().getPhotoCount(),mTimeLineStructure.getDataList().get(i).getTimeLine().getVideoCount());
                        mGridViewData.getSimpleTimeList().add(new SimpleData(yearMonth,1));
                    }
                }

                int dataCount = Integer.valueOf(mGridViewData.getPhotoCount())+Integer.valueOf(mGridViewData.getVideoCount());
                // All placeholders are rebuilt empty, so every id loaded before the delete is
                // dropped and pages must be fetched again.
                mGridViewData.getSimpledataList().clear();
                for(int i = 0; i < dataCount; i++){
                    mGridViewData.getSimpledataList().add(new SimpleData());
                }
                mView.updateData(mGridViewData.getMergeDataList());
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.showDeletingProgress(View.GONE);
            }
        });
    }

    @Override
    public void getPhotoList(String page, String type){
        setLoadingProgress(View.VISIBLE);
        mGridViewData.setPage(page);
        // A repeat request for the queued page is ignored, though the page number and the progress
        // indicator are still set. A different page cancels every other request first, so during
        // fast scrolling only the latest page arrives.
        if (!mAPIQueue.contains(page)) {
            RetrofitManager.getInstance().cancelAllRequest();
            mAPIQueue.clear();
            mAPIQueue.add(page);
            GetPhotoAPI.getPhoto(CommonResource.getSelectedSession(), page, type, mPhotoFolder, mSortOption, mSortOrder, getShowStack(), new ApiCallback<PhotoList>() {
                @Override
                public void onSuccess(PhotoList photoList) {
                    setLoadingProgress(View.GONE);
                    mAPIQueue.remove(page);
                    if (photoList.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                        mView.setErrorCode(PhotoList.ERROR_NO_SOURCE);
                        mView.setErrorPage(true);
                    } else {
                        mView.setErrorCode(PhotoList.NO_ERROR);
                        if (photoList.getDataList() != null && photoList.getDataList().size() > 0) {
                            // Ids are written on a background task. An empty page changes nothing,
                            // and the progress indicator is already hidden.
                            mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                            mUpdateGridPhotoTask.execute(photoList);
                        }
                    }
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    Logger.d(error.getMessage());
                    mAPIQueue.remove(page);
                    setLoadingProgress(View.GONE);
                    mView.setSnackBar(error);
                }
            });
        }
    }

    /**
     * First step of the load chain. Each success hands off to getPhotoCount.
     */
    private void getTimeLine(){
        setLoadingProgress(View.VISIBLE);
        mView.setErrorPage(false);
        GetPhotoAPI.getTimeLine(CommonResource.getSelectedSession(), mPhotoFolder, mSortOrder, getShowStack(), new ApiCallback<TimeLineData>() {
            @Override
            public void onSuccess(TimeLineData timeLine) {
                mTimeLineStructure = timeLine;
                getPhotoCount();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d("getTimeLine fail");
                setLoadingProgress(View.GONE);
                // The error page appears only when no earlier timeline exists. A failed refresh
                // keeps the old headers.
                if(mTimeLineStructure==null)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Same request as getTimeLine, but it reports through the deleting progress and continues with
     * updatePhotoCount, so it is used after removals.
     */
    private void updateTimeLine(){
        GetPhotoAPI.getTimeLine(CommonResource.getSelectedSession(), mPhotoFolder, mSortOrder, getShowStack(), new ApiCallback<TimeLineData>() {
            @Override
            public void onSuccess(TimeLineData timeLine) {
                mTimeLineStructure = timeLine;
                updatePhotoCount();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d("getTimeLine fail");
                mView.showDeletingProgress(View.GONE);
                if(mTimeLineStructure==null)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void refillData(){
        // Only GRID refills the view. Other view types just clear the loading state.
        switch (getViewType()){
            case GRID:
                mView.fullData(mGridViewData.getSimpledataList());
                break;
        }
        setLoadingProgress(View.GONE);
    }

    private Point getSystemSize() {
        // Display size in pixels, filled through Display.getSize.
        WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    @Override
    public boolean checkDataExist() {
        // True when either model survived, meaning the view can be redrawn without a network load.
        return (mGridViewData!=null || mTimeLineStructure !=null);
    }

    @Override
    public boolean startActionMode(boolean permission, OnActionModeChanged ac) {
        if(permission){
            // When permission is granted and the view's first call, made with false, returns
            // false, every item's selected flag is cleared before the view is called again with
            // the real permission.
            if(!mView.startActionMode(false,ac)){
                if(mGridViewData != null && mGridViewData.getSimpledataList().size()!=0) {
                    for (SimpleData item : mGridViewData.getSimpledataList()) {
                        item.setSelected(false);
                    }
                }
            }
        }
        return mView.startActionMode(permission, ac);
    }

    @Override
    public void setDragStartPosition(int position) {
        mView.setDragStartPosition(position);
    }

    @Override
    public void moveToTrashCan(final ArrayList<SimpleData> deleteItem, final boolean isInViewer) {
        // The dialog cannot be dismissed by tapping outside. On OK, action mode ends before the
        // trash request starts.
        new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setMessage(R.string.confirm_to_delete_file_into_trash)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, which) -> {
                        DebugLog.log(TAG + "start moveToTrashCan inViewer : " + isInViewer);
                        mView.stopActionMode();
                        movePhotoToTrashCan(deleteItem, isInViewer);
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.cancel())
                .show();
    }

    @Override
    public void removeFromBurstTimelapseStack(final ArrayList<SimpleData> selectItem, final ArrayList<SimpleData> allItem, final String stackID) {
        new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setMessage(R.string.str_burst_timelapse_keep_photo_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, which) -> getStackIDAndRemoveItems(selectItem, allItem, stackID))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.cancel())
                .show();
    }

    /**
     * Database rows are keyed by ids with a "p" prefix, so both ids are normalised first: "123"
     * becomes "p123" and "p123" stays as it is. The old cover is flagged "0" and the new one "1".
     * A row missing from the database is skipped.
     */
    private void updateStackCoverInDB(String oldID, String newID) {
        Media oldMedia;
        String oldFileID;
        if (oldID.startsWith("p")) {
            oldFileID = oldID;
        } else {
            oldFileID = "p" + oldID;
        }
        oldMedia = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(oldFileID);
        if(oldMedia != null) {
            oldMedia.setStackCover("0");
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMedia(oldMedia);
        }
        String newFileID;
        if (newID.startsWith("p")) {
            newFileID = newID;
        } else {
            newFileID = "p" + newID;
        }
        Media newMedia = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(newFileID);
        if (newMedia != null) {
            newMedia.setStackCover("1");
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMedia(newMedia);
        }
    }

    /**
     * Marks one row as a timelapse stack cover. It is used for the first item of a merged
     * selection, and a missing row is skipped.
     */
    private void setStackCoverInDB(String stackCoverID) {
        String fileID;
        if (stackCoverID.startsWith("p")) {
            fileID = stackCoverID;
        } else {
            fileID = "p" + stackCoverID;
        }
        Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(fileID);
        if (media != null) {
            media.setStackCover("1");
            media.setStack("timelapse");
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMedia(media);
        }
    }

    /**
     * The server takes the cover id without its "p" prefix. On success the database and album
     * cover are updated, with stackID passed to updateStackCoverInDB as the old cover id. The
     * progress indicator is hidden whether or not the call succeeds.
     */
    public void setStackCover(String stackID, String coverID, String oldCoverID, boolean isShowSuccessToast) {
        String fileID;
        if (coverID.startsWith("p")) {
            fileID = coverID.substring(1);
        } else {
            fileID = coverID;
        }
        GetPhotoAPI.setStackCover(CommonResource.getSelectedSession(), stackID, fileID, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData statusData) {
                mView.setLoadingProgress(View.GONE);
                // isShowSuccessToast also controls the failure toast. Callers that change covers
                // as a side step pass false and stay silent.
                if (isShowSuccessToast) {
                    Toast.makeText(mContext, mContext.getString(R.string.str_set_photo_as_cover_photo_complete), Toast.LENGTH_LONG).show();
                }
                updateStackCoverInDB(stackID, coverID);
                // -1 is passed to the view's notifyUpdate after the database flags change.
                mView.notifyUpdate(-1);
                String updatedCoverID;
                if (coverID.startsWith("p")) {
                    updatedCoverID = coverID.substring(1);
                } else {
                    updatedCoverID = coverID;
                }
                mView.updateAlbumCover(updatedCoverID);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setLoadingProgress(View.GONE);
                if (isShowSuccessToast) {
                    Toast.makeText(mContext, mContext.getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getStackIDAndSetAlbumCover(String albumID) {
        GetPhotoAPI.getStackID(CommonResource.getSelectedSession(), albumID, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData statusData) {
                // The stack id returned in the info field, minus a leading "p", is used as the
                // album's cover id.
                String stackID = statusData.getInfo();
                String updatedCoverID;
                if (stackID.startsWith("p")) {
                    updatedCoverID = stackID.substring(1);
                } else {
                    updatedCoverID = stackID;
                }
                mView.updateAlbumCover(updatedCoverID);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Toast.makeText(mContext, mContext.getString(R.string.str_unknown_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void getStackIDAndSetCoverPhoto(String albumID, final String coverID) {
        // Resolves the album's stack id on the server, then sets the chosen photo as its cover
        // with a success toast. Action mode ends only once the stack id is known.
        mView.setLoadingProgress(View.VISIBLE);
        GetPhotoAPI.getStackID(CommonResource.getSelectedSession(), albumID, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData statusData) {
                mView.stopActionMode();
                String stackID = statusData.getInfo();
                setStackCover(stackID, coverID, stackID, true);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setLoadingProgress(View.GONE);
                Toast.makeText(mContext, mContext.getString(R.string.str_unknown_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showMergeAsTimelapseAlbumDialog(final ArrayList<SimpleData> selectData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_recreate_timelapse, null, false);
        TextView title = dialogView.findViewById(R.id.tv_title);
        title.setText(R.string.str_merge_timelapse_photo_title);
        TextView message = dialogView.findViewById(R.id.tv_description);
        message.setText(R.string.str_merge_timelapse_photo_msg);
        RadioGroup timelapseRadioGroup = dialogView.findViewById(R.id.timelapse_radio_group);
        // A one-element array lets the radio listener lambda change a value the OK handler reads
        // later. The default of 1 is used when the user never changes the radio selection.
        final int[] timelapseConfigTime = new int[1];
        timelapseConfigTime[0] = 1;
        timelapseRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedRadioButtonID = group.getCheckedRadioButtonId();
                timelapseConfigTime[0] = TimeLapseUtil.timelapseConfigTimeTransform(selectedRadioButtonID);
            }
        });
        builder.setView(dialogView).setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    mView.stopActionMode();
                    mergePhotoAsTimelapseAlbum(selectData, timelapseConfigTime[0]);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void showFaceDialog(ArrayList<SimpleData> data, Constants.ActionMode mode){
        // ANOTHER_PERSON first fetches the face tree so the dialog can list people. Every other
        // mode shows the dialog without a list.
        if(mode==Constants.ActionMode.ANOTHER_PERSON){
            mView.setProgressBar(View.VISIBLE);
            GetPhotoAPI.getFaceTree(CommonResource.getSelectedSession(), new ApiCallback<PeopleList>() {
                @Override
                public void onSuccess(PeopleList peopleList) {
                    mView.setProgressBar(View.GONE);
                    mView.showFaceDialog(mode, peopleList, (selectObject, selectType) -> {
                        if(selectObject instanceof PeopleItem){
                            mView.setProgressBar(View.VISIBLE);
                            PeopleItem people=(PeopleItem)selectObject;
                            // A person who already has a photo album id gets the items merged into
                            // that album. Otherwise a new face is created from the person's title.
                            if(people.getPhotoAlbumId()!=null)
                                GetPhotoAPI.migrateToExistFace(CommonResource.getSelectedSession(), data, mAlbumId, people.getPhotoAlbumId(), new ApiCallback<Generic>() {
                                    @Override
                                    public void onSuccess(Generic generic) {
                                        mView.setProgressBar(View.GONE);
                                        if(generic.getStatus().equals("0")) {
                                            // When the selection covers every item, for example 12
                                            // selected out of 10 photos and 2 videos, the album
                                            // ends up empty, so the fragment is popped instead of
                                            // reloaded. Status "25" shows the index-updating
                                            // message, and any other status only hides the
                                            // progress bar.
                                            int totalCount = Integer.parseInt(mGridViewData.getPhotoCount())+ Integer.parseInt(mGridViewData.getVideoCount());
                                            if(data.size()==totalCount) {
                                                mView.updateData(new ArrayList<>());
                                                mView.popupPhotoFragmentFromStack();
                                            }else {
                                                loadPhotos(true, getAlbumId());
                                            }
                                        }
                                        else if(generic.getStatus().equals("25"))
                                            mView.setSnackBar(mContext.getString(R.string.str_index_is_updating_try_later));

                                    }

                                    @Override
                                    public void onError(QCL_Session session, VolleyError volleyError) {
                                        mView.setProgressBar(View.GONE);
                                        mView.setSnackBar(volleyError);
                                    }
                                });
                            else
                                GetPhotoAPI.migrateToNewFace(CommonResource.getSelectedSession(), data, mAlbumId, people.getAlbumTitle(), new ApiCallback<Generic>() {
                                    @Override
                                    public void onSuccess(Generic generic) {
                                        mView.setProgressBar(View.GONE);
                                        if(generic.getStatus().equals("0")) {
                                            int totalCount = Integer.parseInt(mGridViewData.getPhotoCount())+ Integer.parseInt(mGridViewData.getVideoCount());
                                            if(data.size()==totalCount) {
                                                mView.updateData(new ArrayList<>());
                                                mView.popupPhotoFragmentFromStack();
                                            }else {
                                                loadPhotos(true, getAlbumId());
                                            }
                                        }
                                        else if(generic.getStatus().equals("25"))
                                            mView.setSnackBar(mContext.getString(R.string.str_index_is_updating_try_later));

                                    }

                                    @Override
                                    public void onError(QCL_Session session, VolleyError volleyError) {
                                        mView.setProgressBar(View.GONE);
                                        mView.setSnackBar(volleyError);
                                    }
                                });
                        }
                        // Action mode ends as soon as the choice is made, before the request
                        // finishes, and also when the selected object is not a PeopleItem.
                        mView.stopActionMode();
                    });
                }

                @Override
                public void onError(QCL_Session session, VolleyError volleyError) {
                    mView.setProgressBar(View.GONE);
                    mView.setSnackBar(volleyError);
                }
            });
        }else {
            mView.showFaceDialog(mode, null, (selectObject, selectType) -> {
                // NOT_A_FACE removes the face tag from the selection, and UNKNOWN_FACE moves the
                // selection through migrateFace. Both use the same success handling as the person
                // branch.
                switch (selectType) {
                    case NOT_A_FACE:
                        mView.setProgressBar(View.VISIBLE);
                        GetPhotoAPI.removeFace(CommonResource.getSelectedSession(), data, getAlbumId(), new ApiCallback<Generic>() {
                            @Override
                            public void onSuccess(Generic generic) {
                                mView.setProgressBar(View.GONE);
                                if (generic.getStatus().equals("0")) {
                                    int totalCount = Integer.parseInt(mGridViewData.getPhotoCount()) + Integer.parseInt(mGridViewData.getVideoCount());
                                    if (data.size() == totalCount) {
                                        mView.updateData(new ArrayList<>());
                                        mView.popupPhotoFragmentFromStack();
                                    } else {
                                        loadPhotos(true, getAlbumId());
                                    }
                                } else if (generic.getStatus().equals("25"))
                                    mView.setSnackBar(mContext.getString(R.string.str_index_is_updating_try_later));
                            }

                            @Override
                            public void onError(QCL_Session session, VolleyError volleyError) {
                                mView.setProgressBar(View.GONE);
                                mView.setSnackBar(volleyError);
                            }
                        });
                        break;
                    case UNKNOWN_FACE:
                        mView.setProgressBar(View.VISIBLE);
                        GetPhotoAPI.migrateFace(CommonResource.getSelectedSession(), data, getAlbumId(), new ApiCallback<Generic>() {
                            @Override
                            public void onSuccess(Generic generic) {
                                mView.setProgressBar(View.GONE);
                                if (generic.getStatus().equals("0")) {
                                    int totalCount = Integer.parseInt(mGridViewData.getPhotoCount()) + Integer.parseInt(mGridViewData.getVideoCount());
                                    if (data.size() == totalCount) {
                                        mView.updateData(new ArrayList<>());
                                        mView.popupPhotoFragmentFromStack();
                                    } else {
                                        loadPhotos(true, getAlbumId());
                                    }
                                } else if (generic.getStatus().equals("25"))
                                    mView.setSnackBar(mContext.getString(R.string.str_index_is_updating_try_later));

                            }

                            @Override
                            public void onError(QCL_Session session, VolleyError volleyError) {
                                mView.setProgressBar(View.GONE);
                                mView.setSnackBar(volleyError);
                            }
                        });
                        break;
                }
                mView.stopActionMode();
            });
        }
    }

    /**
     * Three-step merge: create the stack on the server, start its timelapse video through
     * TimeLapseUtil, then update the local grid in MergePhotoAsTimelapseSet. A failure in the
     * first step only shows a toast.
     */
    private void mergePhotoAsTimelapseAlbum(final ArrayList<SimpleData> selectData, final int timelapseTime) {
        GetPhotoAPI.createTimelapseStack(CommonResource.getSelectedSession(), selectData, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData statusData) {
                String albumID = statusData.getAlbumID();
                Log.d("QuMagiePhotoPresenter", "[mergePhotoAsTimelapseAlbum] albumID= " + albumID);
                createTimelapseVideo(albumID, timelapseTime, selectData);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Toast.makeText(mContext, mContext.getString(R.string.str_unknown_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void createTimelapseVideo(String albumID, int configTime, final ArrayList<SimpleData> selectData) {
        // TimeLapseUtil keeps the view and context in static setters, and both are set before
        // reCreateTimelapseVideo starts.
        TimeLapseUtil.setView(mView);
        TimeLapseUtil.setContext(mContext);
        TimeLapseUtil.reCreateTimelapseVideo(albumID, configTime, new MergeStatusCallback() {
            @Override
            public void onSuccess() {
                new MergePhotoAsTimelapseSet().execute(selectData);
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public void addToAlbum(ArrayList<SimpleData> data) {
        mView.stopActionMode();
        // Only the ids leave this presenter. The album picker is handled by the view.
        ArrayList<String> selectIds = new ArrayList<>();
        for (SimpleData simpleData : data)
            selectIds.add(simpleData.getId());
        mView.showSelectAlbum(selectIds);
    }

    @Override
    public void selectDownloadPath(ArrayList<SimpleData> simpleDataArrayList) {
        ArrayList<String> selectIds = new ArrayList<>();
        for (SimpleData simpleData : simpleDataArrayList)
            selectIds.add(simpleData.getId());
        mView.showDownloadPathDialog(selectIds);
    }

    @Override
    public void checkDownloadResolution(ArrayList<String> selectItems, boolean downloadToDCIM) {
        // Ids beginning with "p" are photos, and one photo is enough to require the resolution
        // check.
        boolean hasImage = false;
        for (String itemId : selectItems) {
            if (itemId.startsWith("p")) {
                hasImage = true;
                break;
            }
        }
        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        String imageDownloadResValue = preferences.getString("download_resolution_for_image", "32");
        // A stored value of "64" with at least one photo opens the resolution dialog. Every other
        // case downloads straight away at the stored value.
        if (imageDownloadResValue.equals("64") && hasImage) {
            mView.showSelectResolutionDialog(selectItems, downloadToDCIM);
        }
        else {
            downloadItems(selectItems, imageDownloadResValue, downloadToDCIM);
        }
    }

    @Override
    public void rememberDownloadResolution(int selectedRadioButtonIndex) {
        // The selected index must fall inside the image_download_resolution_value_set array, or
        // the lookup throws.
        String[] downloadResValueSet = mContext.getResources().getStringArray(R.array.image_download_resolution_value_set);
        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        preferences.edit().putString("download_resolution_for_image", downloadResValueSet[selectedRadioButtonIndex]).apply();
    }

    private void getDuplicatePhotoInfo(ArrayList<String> selectItems, GetDuplicatePhotoInfoCallback callback) {
        Log.e(TAG, "[getDuplicatePhotoInfo] download size= " + selectItems.size());
        ArrayList<String> fileIds = new ArrayList<>();
        for (String fileId : selectItems) {
            // The first character, the type prefix, is dropped and the ids are joined with commas:
            // "p12" and "p34" become "12,34".
            fileIds.add(fileId.substring(1));
        }
        String fileIdString = TextUtils.join(",", fileIds);
        GetPhotoAPI.getMediaInfoForSimilarPhoto(CommonResource.getSelectedSession(), "photo", fileIdString, new ApiCallback<SimilarPhotoInfo>() {
            @Override
            public void onSuccess(SimilarPhotoInfo fileInfo) {
                // The database insert runs on a new thread using the background-thread database
                // instance. The callback also runs on that thread, after the insert, so the rows
                // exist when it reads them.
                new Thread(() -> {
                    ArrayList<Media> mediaList = new ArrayList<>();
                    int dataCount = fileInfo.getInfo().size();
                    for (int i = 0 ; i < dataCount ; i++) {
                        mediaList.add(new Media(fileInfo.getInfo().get(i).getFileItem()));
                    }
                    QuMagieDatabase.getBackgroundThreadInstance(mContext).mediaDao().insertMediaArray(mediaList);
                    callback.onSuccessCallback();
                }).start();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                // On failure the callback is never invoked, so the download or share that was
                // waiting on it does not start.
                Log.e(TAG, "[getDuplicatePhotoInfo] getDuplicatePhotoInfo fail, error= " + error.toString());
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void downloadItems(ArrayList<String> items, String downloadResolution, boolean downloadToDCIM) {
        // Only one download worker runs at a time. Interrupting stops the old one between items,
        // and tasks it has already queued stay queued.
        if (mDownloadThread != null) {
            mDownloadThread.interrupt();
            mDownloadThread = null;
        }
        mDownloadIds = items;
        this.downloadResolution = downloadResolution;
        this.downloadToDcim = downloadToDCIM;
        // For album type 8, the selected items' media info is fetched and stored first, because
        // the download thread loads each id from the local database.
        if (getAlbumType() == 8) {
            getDuplicatePhotoInfo(items, () -> {
                startDownloadThread();
            });
        }
        else {
            startDownloadThread();
        }
    }

    private void startDownloadThread() {
        // The worker reads these final copies, so a later downloadItems call that changes the
        // fields cannot alter a run already in progress.
        final ArrayList<String> downloadIds = mDownloadIds;
        final String resolution = downloadResolution;
        final boolean toDcim = downloadToDcim;
        mDownloadThread = new Thread(() -> {
            String downloadPath;
            if(toDcim){
                // The camera folder gets a trailing "/" added, while the download folder is used
                // as returned. Either way the local path is the folder followed by the item name.
                downloadPath = Utils.getCameraFolder(mContext)+"/";
            } else {
                downloadPath = Utils.getDownloadFolder(mContext);
            }

            // Nothing is queued unless the free-space check passes for the total of the items'
            // sizes.
            if (checkDownloadPathAvailable(downloadIds, downloadPath)) {
                for (String id : downloadIds) {
                    // The interrupt flag is checked once per item, so at most the current item is
                    // still queued after downloadItems restarts the worker.
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    // Each id needs a database row, which page loads or getDuplicatePhotoInfo
                    // insert. The size string must parse as a long.
                    Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(id);
                    QCL_MediaEntry mediaEntry = media.getMediaEntry();

                    FileItem item = Utils.toFileItem(mediaEntry);
                    item.setDownloadDestPath(downloadPath);
                    int networkPolicy = TransferHelper.getNetworkPolicy(mContext);

                    TransferTask task;
                    // Photos use PhotoDownloadTask so the chosen image resolution travels with the
                    // task. Other media types use a plain TransferTask without it.
                    if (mediaEntry.getMediaType().equals("photo")) {
                        task = new PhotoDownloadTask.Builder()
                                .setName(item.getName())
                                .setServerID(CommonResource.getSelectedSession().getServer().getUniqueID())
                                .setAction(2)
                                .setLocalFilePath(downloadPath + item.getName())
                                .setRemoteFilePath(item.getPath())
                                .setFileId(mediaEntry.getId())
                                .setFileSize(Long.parseLong(mediaEntry.getFileSize()))
                                .setCode(mediaEntry.getCode())
                                .setImgDLResolution(resolution)
                                .setNetworkPolicy(networkPolicy).Build();
                    } else {
                        task = new TransferTask.Builder()
                                .setName(item.getName())
                                .setServerID(CommonResource.getSelectedSession().getServer().getUniqueID())
                                .setAction(2)
                                .setLocalFilePath(downloadPath + item.getName())
                                .setRemoteFilePath(item.getPath())
                                .setFileId(mediaEntry.getId())
                                .setFileSize(Long.parseLong(mediaEntry.getFileSize()))
                                .setCode(mediaEntry.getCode())
                                .setNetworkPolicy(networkPolicy).Build();
                    }

                    if (task != null) {
                        // Tasks are added through the shared transfer service once
                        // acquireTransferService hands it to the lambda.
                        QPhotoManager.getInstance().acquireTransferService(transferService -> {
                            transferService.doAsyncWith(TransferServiceV2.Download).addTask(task);
                        });
                    }
                }

                // Runs only when the space check passed, after the loop ends or is broken by an
                // interrupt.
                mView.showBackgroundTask();
            }
        });
        mDownloadThread.start();
    }

    public void movePhotoToTrashCanWithStack(final ArrayList<SimpleData> deleteItem, final ArrayList<String> deletePhotoItems, boolean inViewer) {
        // The user info is fetched first because its show-stack value is passed to the photo trash
        // request. A successful photo move then continues with the videos.
        GetPhotoAPI.getUserInfo(CommonResource.getSelectedSession(), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                DebugLog.log(TAG + "getUserInfo : Success");
                mView.showDeletingProgress(View.GONE);

                GetPhotoAPI.movePhotoToTrashCan(CommonResource.getSelectedSession(), deletePhotoItems, userInfo.getShowStack(), new ApiCallback<StatusData>() {
                    @Override
                    public void onSuccess(StatusData statusData) {
                        DebugLog.log(TAG + "movePhotoToTrashCanWithStack : Success");
                        moveVideoToTrashCan(deleteItem, inViewer);
                    }

                    @Override
                    public void onError(QCL_Session session, VolleyError error) {
                        DebugLog.log(TAG + "movePhotoToTrashCanWithStack : Error");
                        mView.setSnackBar(error);
                        mView.showDeletingProgress(View.GONE);
                    }
                });
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                DebugLog.log(TAG + "getUserInfo : Error");
                mView.showDeletingProgress(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void setStackInfo(String info) {
        // The new show-stack value is saved, and a refresh reload refetches the grid with it.
        CommonResource.setShowStack(mContext, info);
        loadPhotos(true, mAlbumId);
    }

    @Override
    public void shareItems(ArrayList<SimpleData> data) {
        // Only ids go to the share dialog, which later calls shareFiles.
        ArrayList<String> selectIds = new ArrayList<>();
        for (SimpleData simpleData : data)
            selectIds.add(simpleData.getId());
        mView.showShareDialog(selectIds);
    }

    private void getDuplicatePhotoInfoBeforeShareFiles(ArrayList<String> selectItems) {
        // Album type 8 fetches and stores media info first, the same way downloadItems does, so
        // shareFilesInternal can load every id from the database.
        if (getAlbumType() == 8) {
            getDuplicatePhotoInfo(selectItems, () -> {
                shareFilesInternal(selectItems);
            });
        }
        else {
            shareFilesInternal(selectItems);
        }
    }

    @Override
    public void shareFiles(ArrayList<String> selectItems) {
        getDuplicatePhotoInfoBeforeShareFiles(selectItems);
    }

    public void shareFilesInternal(ArrayList<String> selectItems){
        boolean hasVideo = false;
        ArrayList<QCL_MediaEntry> files = new ArrayList<>();
        // Stops at the first non-photo item. Sharing is all or nothing, so a single video rejects
        // the whole selection.
        for (String id : selectItems) {
            Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(id);
            QCL_MediaEntry mediaEntry = media.getMediaEntry();
            if (!mediaEntry.getMediaType().equals("photo")){
                hasVideo = true;
                break;
            }
            files.add(mediaEntry);
        }
        if (hasVideo) {
            mView.toastMessage(mContext.getString(R.string.str_only_support_photo_type));
            return;
        }
        // At most 10 photos can be shared: 11 are rejected with a toast and nothing is downloaded.
        if(files.size()>10) {
            mView.toastMessage(mContext.getString(R.string.str_only_support_10_photo));
            return;
        }
        // Starting a new share cancels the previous image download task.
        if (mDownloadShareImageTask != null) {
            mDownloadShareImageTask.cancel(true);
        }
        // Callbacks go through runOnUiThread on the Context cast to Activity. The share sheet
        // opens only when at least one image URI came back.
        mDownloadShareImageTask = new DownloadShareImageTask(new WeakReference<>(mContext), new DownloadShareImageTask.TaskCallback() {
            @Override
            public void onPreExecute() {
                ((Activity)mContext).runOnUiThread(() -> mView.showDeletingProgress(View.VISIBLE));
            }
            @Override
            public void onPostExecute(ArrayList<Uri> imageUris) {
                ((Activity)mContext).runOnUiThread(() -> {
                    mView.showDeletingProgress(View.GONE);
                    if (!imageUris.isEmpty())
                        mView.shareFiles(imageUris);
                });
            }
        });
        mDownloadShareImageTask.execute(files);
    }

    @Override
    public boolean isStackSupport() {
        // Stacks apply only when a session with a firmware version exists, the NAS app version
        // passes validNASFWversion against "1.4.0", and the screen is the top-level ALL_PHOTOS
        // view with no album id and album type -1.
        return CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getFirmwareVersion() != null && QCL_FirmwareParserUtil.validNASFWversion("1.4.0", CommonResource.getSelectedSession().getNASAppVersion())
                && (TextUtils.isEmpty(mAlbumId) && mAlbumType == -1 && getPhotoFolder().equals(Constants.PhotoFolder.ALL_PHOTOS));
    }

    /**
     * Value sent as the show-stack flag on photo requests: "0" for shared, private and Qsync
     * folders, the saved preference when stacks are supported, and "1" in every other case.
     */
    private String getShowStack() {
        String showStack;
        if (getPhotoFolder().equals(Constants.PhotoFolder.SHARED_PHOTOS) || getPhotoFolder().equals(Constants.PhotoFolder.PRIVATE_COLLECTION) ||
                getPhotoFolder().equals(Constants.PhotoFolder.QSYNC)) {
            showStack = "0";
        } else if (isStackSupport()) {
            showStack = CommonResource.getShowStack(mContext);
        } else {
            showStack = "1";
        }
        return showStack;
    }

    @Override
    public boolean isSupportMergeAsTimelapseSetFeature() {
        boolean isSupport;
        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        String versionName = preferences.getString("qumagie_web_version", "");
        // Reads the raw stored folder name, not getPhotoFolder(), so the downgrades that method
        // applies do not count here.
        String photoFolder = preferences.getString("photoFolder", Constants.PhotoFolder.ALL_PHOTOS.name());
        String currentTab = preferences.getString("bottom_menu_item", "item_photo");
        if (QCL_FirmwareParserUtil.validNASFWversion("1.6.0", versionName) && photoFolder.equals(Constants.PhotoFolder.ALL_PHOTOS.name())
            && getAlbumType() == -1 && currentTab.equals("item_photo")
            && !(this instanceof QuMagieSearchPresenter)) {
            isSupport = true;
        } else {
            isSupport = false;
        }
        return isSupport;
    }

    @Override
    public void startTimelapseVideoHandler(String albumID) {
        if (timelapseHandler == null) {
            // Handler() with no arguments binds to the calling thread's Looper, so this must be
            // called from a thread that has one, such as the UI thread.
            timelapseHandler = new Handler();
        }
        // The running flag keeps repeated calls from scheduling more than one polling loop.
        if (!isTimelapseHandlerRunning) {
            isTimelapseHandlerRunning = true;
            timelapseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GetPhotoAPI.getTimelapseVideo(CommonResource.getSelectedSession(), albumID, new ApiCallback<PhotoList>() {
                        @Override
                        public void onSuccess(PhotoList photoList) {
                            for (DataList videoInfo : photoList.getTimelapseVideoList()) {
                                // One video still marked "ongoing" ends this check early. The loop
                                // has already been rescheduled, so polling continues.
                                if (videoInfo.getFileItem().getTask().equals("ongoing")) {
                                    Log.d("PhotoPresenter", "any timelapse video process ongoing, return");
                                    return;
                                }
                            }
                            Log.d("PhotoPresenter", "all timelapse video process complete");
                            // After every video is done, the timelapse list is cleared and rebuilt
                            // by UpdateTimelapseVideoTask, and polling stops.
                            mGridViewData.getTimeLapsePhotoList().clear();
                            new UpdateTimelapseVideoTask().execute(photoList);
                            mView.toastMessage("update timelapse video");
                            stopTimelapseVideoHandler();
                        }

                        @Override
                        public void onError(QCL_Session session, VolleyError error) {
                            mView.toastMessage("something wrong");
                            stopTimelapseVideoHandler();
                        }
                    });
                    // The next check is posted right after the request is sent, before the answer
                    // arrives. stopTimelapseVideoHandler in either callback removes that pending
                    // post.
                    timelapseHandler.postDelayed(this, 10000);
                }
            }, 10000);
        }
    }

    /**
     * Writes the timelapse videos into the first list positions, then refetches the album timeline
     * to rebuild the month headers.
     */
    public class UpdateTimelapseVideoTask extends AsyncTask<PhotoList, Void, Boolean> {
        PhotoList mVideoList;

        public UpdateTimelapseVideoTask() {
        }

        @Override
        protected Boolean doInBackground(PhotoList... photoListArray) {
            mVideoList = photoListArray[0];
            if (mGridViewData != null && !isCancelled()) {
                int start = 0;
                ArrayList<Media> mediaList = new ArrayList<>();
                Log.d("QuMagiePhotoPresenter", "[UpdateTimelapseVideoTask] time lapse video count= " + mVideoList.getTimelapseVideoList().size());
                // With 3 videos, entries 0, 1 and 2 of the simple list get the videos' ids and
                // task status, and 3 is reported as the video count. The list must already hold at
                // least that many entries.
                for (DataList list : mVideoList.getTimelapseVideoList()) {
                    mediaList.add(new Media(list.getFileItem()));
                    mGridViewData.getSimpledataList().get(start).setId(list.getFileItem().getUid());
                    mGridViewData.getSimpledataList().get(start).setTaskStatus(list.getFileItem().getTask());
                    start++;
                }
                mView.updateTimeLapseVideoCount(start);
                QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaList);
                mView.updateData(mGridViewData.getMergedTimeLapseVideoList(start));
            }

            // Requested with "false" as the show-stack argument for the current album. On success,
            // mTimeLineStructure is replaced and the headers are rebuilt through getTimelineData.
            GetAlbumAPI.getAlbumPhotoTimeLine(CommonResource.getSelectedSession(), Constants.PhotoFolder.ALBUM_PHOTOS,  mSortOrder, "false", getAlbumId(), new ApiCallback<TimeLineData>() {
                @Override
                public void onSuccess(TimeLineData timeLine) {
                    mTimeLineStructure = timeLine;
                    getTimelineData();
                    startGetTimelapsePhotoList(mVideoList.getTimelapseVideoList().size());
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                }
            });

            return false;
        }
    }

    @Override
    public void stopTimelapseVideoHandler() {
        if (timelapseHandler != null) {
            // Removing every callback with a null token also drops the self-reposting check, and
            // the reset flag lets a later start create a fresh handler.
            timelapseHandler.removeCallbacksAndMessages(null);
            timelapseHandler = null;
            isTimelapseHandlerRunning = false;
        }
    }

    /**
     * Deletion always runs photos first, then videos. The video step removes the items from the
     * local list and finishes the flow. Each selected photo id needs a database row to supply the
     * server's id.
     */
    protected void movePhotoToTrashCan(final ArrayList<SimpleData> deleteItem, boolean inViewer) {
        mView.showDeletingProgress(View.VISIBLE);
        ArrayList<String> deletePhotoItems = new ArrayList<>();
        for (SimpleData item : deleteItem) {
            if (item.getId().startsWith("p")) {
                Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(item.getId());
                String uniqueId = media.getId();
                deletePhotoItems.add(uniqueId);
            }
        }
        // With no photos in the selection, the flow skips the photo request and goes straight to
        // the video step.
        if (deletePhotoItems.size() != 0) {
            DebugLog.log(TAG + "moveToTrashCan deletePhotoItems size : " + deletePhotoItems.size());
            if (isStackSupport()) {
                DebugLog.log(TAG + "moveToTrashCan isStackSupport : " + isStackSupport());
                movePhotoToTrashCanWithStack(deleteItem, deletePhotoItems, inViewer);
            } else {
                // A null show-stack argument is sent when stacks are unsupported.
                GetPhotoAPI.movePhotoToTrashCan(CommonResource.getSelectedSession(), deletePhotoItems, null, new ApiCallback<StatusData>() {
                    @Override
                    public void onSuccess(StatusData statusData) {
                        DebugLog.log(TAG + "movePhotoToTrashCan : Success");
                        moveVideoToTrashCan(deleteItem, inViewer);
                    }

                    @Override
                    public void onError(QCL_Session session, VolleyError error) {
                        DebugLog.log(TAG + "movePhotoToTrashCan : Error");
                        error.printStackTrace();
                        mView.showDeletingProgress(View.GONE);
                    }
                });
            }
        } else{
            moveVideoToTrashCan(deleteItem, inViewer);
        }
    }

    /**
     * Resolves the real stack id from the album id, then runs the removal on KeepPhotoAsynctask
     * because it makes several database lookups.
     */
    private void getStackIDAndRemoveItems(final ArrayList<SimpleData> selectItem, final ArrayList<SimpleData> allItem, final String albumID) {
        mView.setLoadingProgress(View.VISIBLE);
        GetPhotoAPI.getStackID(CommonResource.getSelectedSession(), albumID, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData statusData) {
                String stackID = statusData.getInfo();
                new KeepPhotoAsynctask(selectItem, allItem, stackID, albumID).execute();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setLoadingProgress(View.GONE);
                Toast.makeText(mContext, mContext.getString(R.string.str_unknown_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void removeFromBurstTimelapseCollection(final ArrayList<SimpleData> selectItem, final ArrayList<SimpleData> allItem, String stackID, String albumID) {
        // allItem is the caller's list and is changed here: after removing the selected (kept)
        // items, the remaining entries are the ones to take out of the stack.
        for (SimpleData item : selectItem) {
            allItem.remove(item);
        }
        for (int i = 0; i < allItem.size(); i++) {
            if (allItem.get(i).getId().equals("")) {
                continue;
            }
            // When the current cover, "p" plus the stack id, is among the items being removed, the
            // first selected item is made the cover first, without a toast. From then on the
            // request uses that item's id as the stack id.
            if (allItem.get(i).getId().equals("p" + stackID)) {
                setStackCover(stackID, selectItem.get(0).getId(), stackID, false);
                stackID = selectItem.get(0).getId();
                break;
            }
        }
        String fileIDs = "";
        HashMap<String, SimpleData> removeItemMap = new HashMap<>();
        for (int i = 0; i < allItem.size(); i++) {
            // Entries with an empty id are unloaded placeholders and are skipped, as are videos.
            // Only photo database ids are sent.
            if (allItem.get(i).getId().equals("")) {
                continue;
            }
            Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(allItem.get(i).getId());
            if (media.getMediaType().equals("video")) {
                continue;
            }
            String fileID = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(allItem.get(i).getId()).getId();
            removeItemMap.put(fileID, allItem.get(i));
            // The separator is left out only after the entry at the last index of allItem:
            // database ids 11 and 12 at the last two indexes give "11,12".
            if (i == (allItem.size() - 1)) {
                fileIDs = fileIDs + fileID;
            } else {
                fileIDs = fileIDs + fileID + ",";
            }
        }
        GetPhotoAPI.removeFromBurstTimelapseCollection(CommonResource.getSelectedSession(), fileIDs, stackID, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData statusData) {
                mView.setLoadingProgress(View.GONE);
                if (getAlbumType() == 10) {
                    for (Iterator<SimpleData> iterator = mGridViewData.getTimeLapsePhotoList().iterator(); iterator.hasNext(); ) {
                        SimpleData data = iterator.next();
                        // removeItemMap is keyed by database ids without a prefix, so a view id
                        // such as "p11" matches key "11" after its first character is dropped.
                        if (data.getId() != null && data.getId().length() > 1
                                && removeItemMap.containsKey(data.getId().substring(1))) {
                            iterator.remove();
                            mGridViewData.getSimpledataList().remove(data);
                        }
                    }
                    int videoCount = Integer.parseInt(mGridViewData.getVideoCount());
                    // For example, a list of 15 entries with 3 videos gives 15 - 3 - 2 = 10. That
                    // count is stored as the grid's photo count, in this presenter, and on the
                    // entry at index videoCount + 1.
                    int timeLapsePhotoCount = mGridViewData.getTimeLapsePhotoList().size() - videoCount;
                    timeLapsePhotoCount -= 2;
                    DebugLog.log("[removeFromBurstTimelapseCollection] timelapse photo list size=" + mGridViewData.getTimeLapsePhotoList().size()
                            + ", video count= " + videoCount
                            + ", updated photo count= " + timeLapsePhotoCount);
                    mGridViewData.setPhotoCount(String.valueOf(timeLapsePhotoCount));
                    setPhotoCount(timeLapsePhotoCount);
                    mGridViewData.getTimeLapsePhotoList().get(videoCount + 1).setPhotoCount(timeLapsePhotoCount);
                    mView.updateData(mGridViewData.getTimeLapsePhotoList());
                } else {
                    for (Iterator<SimpleData> iterator = mGridViewData.getSimpledataList().iterator(); iterator.hasNext(); ) {
                        SimpleData data = iterator.next();
                        if (data.getId() != null && data.getId().length() > 1
                                && removeItemMap.containsKey(data.getId().substring(1))) {
                            iterator.remove();
                        }
                    }
                    // For album types other than 10, the headers and placeholders are refetched
                    // from the server, and the burst count shown comes from the list after local
                    // removal.
                    updatePhotoList();
                    mView.updateBurstPhotoCountUI(mGridViewData.getSimpledataList().size());
                }
                mView.stopActionMode();
                Toast.makeText(mContext, mContext.getString(R.string.str_burst_timelapse_photo_kept_msg), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setLoadingProgress(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Runs removeFromBurstTimelapseCollection off the UI thread, and therefore its database
     * lookups too. The later API callback updates the view.
     */
    class KeepPhotoAsynctask extends AsyncTask<Void, Void, Void> {
        ArrayList<SimpleData> selectItem;
        ArrayList<SimpleData> allItem;
        String stackID;
        String albumID;

        public KeepPhotoAsynctask(ArrayList<SimpleData> selectItem, ArrayList<SimpleData> allItem, String stackID, String albumID) {
            this.selectItem = selectItem;
            this.allItem = allItem;
            this.stackID = stackID;
            this.albumID = albumID;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            removeFromBurstTimelapseCollection(selectItem, allItem, stackID, albumID);
            return null;
        }
    }

    private void moveVideoToTrashCan(final ArrayList<SimpleData> deleteItem, boolean inViewer) {
        ArrayList<String> deleteVideoItems = new ArrayList<>();
        for(SimpleData item : deleteItem){
            // Ids beginning with "v" are videos. Each one is mapped to its database id, so its row
            // must already be stored.
            if(item.getId().startsWith("v")) {
                Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(item.getId());
                String uniqueId = media.getId();
                deleteVideoItems.add(uniqueId);
            }
        }
        if(deleteVideoItems.size()!=0){
            DebugLog.log(TAG + "moveToTrashCan deleteVideoItems size : " + deleteVideoItems.size());
            GetPhotoAPI.moveVideoToTrashCan(CommonResource.getSelectedSession(), deleteVideoItems, new ApiCallback<StatusData>() {
                @Override
                public void onSuccess(StatusData statusData) {
                    // Only status 0 counts as success. Any other status hides the progress and
                    // shows the generic error.
                    if (statusData != null && statusData.getStatus() == 0) {
                        DebugLog.log(TAG + "moveVideoToTrashCan : Success");
                        if(getAlbumType()==8){
                            for (SimpleData data:deleteItem) {
                                // Album type 8 keeps its items in mSimilarGridViewData, so
                                // removals go there instead of to the main grid.
                                for (SimpleData sdata:mSimilarGridViewData.getSimpledataList()){
                                    if(sdata.getId().equals(data.getId())){
                                        // Calling break right after remove ends the for-each
                                        // before its iterator is used again, which keeps this
                                        // removal from throwing ConcurrentModificationException.
                                        mSimilarGridViewData.getSimpledataList().remove(sdata);
                                        break;
                                    }
                                }
                            }
                        }
                        else {
                            for (SimpleData data:deleteItem) {
                                for (SimpleData sdata:mGridViewData.getSimpledataList()){
                                    if(sdata.getId().equals(data.getId())){
                                        mGridViewData.getSimpledataList().remove(sdata);
                                        break;
                                    }
                                }
                            }
                        }
                        // Most album types adjust the month headers locally without a request.
                        // Types 8 and 10 refetch the timeline and counts from the server.
                        if (mAlbumType != 8 && mAlbumType != 10) {
                            updateLocalPhotoListAfterDeleted(deleteItem);
                        } else {
                            updatePhotoList();
                        }
                        finishMoveVideoToTrashCan(inViewer);
                    } else {
                        mView.showDeletingProgress(View.GONE);
                        mView.setSnackBar(mContext.getString(R.string.str_unknown_error));
                    }
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    DebugLog.log(TAG + "moveVideoToTrashCan : Error");
                    mView.setSnackBar(error);
                    mView.showDeletingProgress(View.GONE);
                }
            });
        }
        else{
            for (SimpleData data:deleteItem) {
                if(getAlbumType()==8){
                    for (SimpleData sdata:mSimilarGridViewData.getSimpledataList()){
                        if(sdata.getId().equals(data.getId())){
                            mSimilarGridViewData.getSimpledataList().remove(sdata);
                            break;
                        }
                    }
                }
                else {
                    for (SimpleData sdata:mGridViewData.getSimpledataList()){
                        if(sdata.getId().equals(data.getId())){
                            mGridViewData.getSimpledataList().remove(sdata);
                            break;
                        }
                    }
                }
            }
            if (mAlbumType != 8 && mAlbumType != 10) {
                updateLocalPhotoListAfterDeleted(deleteItem);
            } else {
                updatePhotoList();
            }
        }
        // The no-video path finishes here. The video path finishes inside its success callback, so
        // the finish step runs once either way.
        if (deleteVideoItems.size() == 0) {
            finishMoveVideoToTrashCan(inViewer);
        }
    }

    private void finishMoveVideoToTrashCan(boolean inViewer) {
        // Tells the viewer its item was deleted. For album type 9 the burst count is updated, and
        // a non-empty type 9 or any type 10 album is reloaded and its cover refreshed from the
        // server.
        if (inViewer) {
            mView.deleteViewerItemComplete();
        }
        if (getAlbumType() == 9) {
            mView.updateBurstPhotoCountUI(mGridViewData.getSimpledataList().size());
        }
        if((getAlbumType() == 9 && mGridViewData.getSimpledataList().size() != 0) ||
                (getAlbumType() == 10)) {
            loadPhotos(true, getAlbumId());
            getStackIDAndSetAlbumCover(getAlbumId());
        }
    }

    @Override
    public void updatePhotoListByPosition(final int itemPosition, QCL_MediaEntry updatedMediaEntry) {
        // The placeholder at itemPosition gets the new entry's id as given, with type 0. The
        // headers and counts are then refetched.
        mGridViewData.getSimpledataList().set(itemPosition, new SimpleData(updatedMediaEntry.getId(), 0));
        updatePhotoList();
        mView.updateCoverPhotoInViewer(updatedMediaEntry);
    }

    public interface GetDuplicatePhotoInfoCallback {
        void onSuccessCallback();
    }

    /**
     * Fills one page of placeholders with real ids and stores the page's rows in the database, on
     * a background thread.
     */
    public class UpdateGridPhotoTask extends AsyncTask<PhotoList, Void, Boolean> {
        PhotoList mPhotoList;
        String mPage;

        public UpdateGridPhotoTask() {
            // The page is read when the task is constructed, in the API callback, not when it
            // runs. A later setPage call does not move where this page's ids are written.
            mPage = mGridViewData != null ? mGridViewData.getPage() : null;
        }

        @Override
        protected Boolean doInBackground(PhotoList... photoListArray) {
            mPhotoList = photoListArray[0];
            if (mGridViewData == null || isCancelled())return false;

            // Page "3" with a page size of 50 starts at index 100. Each result's uid is written to
            // the next entry, so the placeholder list must reach start plus the page length.
            int start = (Integer.parseInt(mPage != null ? mPage : mGridViewData.getPage())-1)*mPhotoSingleCount;
            ArrayList<Media> mediaList = new ArrayList<>();
            for (DataList list : mPhotoList.getDataList()){
                mediaList.add(new Media(list.getFileItem()));
                mGridViewData.getSimpledataList().get(start).setId(list.getFileItem().getUid());
                start++;
            }
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaList);
            mView.updatePlayerData(mGridViewData.getSimpledataList());
            mView.updateData(mGridViewData.getMergeDataList());
            mView.updatePhotoCountUI(mGridViewData.getSimpledataList());

            return false;
        }
    }

    protected void updatePhotoList(){
        // Refreshing means updateTimeLine followed by updatePhotoCount. Subclasses may override
        // this.
        updateTimeLine();
    }

    protected void setLoadingProgress(int Progress) {
        // Any value other than View.VISIBLE, such as GONE or INVISIBLE, counts as not loading.
        if(Progress== View.VISIBLE)
            mIsLoading = true;
        else
            mIsLoading = false;
        mView.setLoadingProgress(Progress);
    }

    /**
     * Keeps the month headers in step with a delete without a network call, so each deleted id's
     * database row must still exist to supply its month.
     */
    protected void updateLocalPhotoListAfterDeleted(ArrayList<SimpleData> deleteItem) {
        if (deleteItem != null && mGridViewData.getSimpleTimeList() != null) {
            ArrayList<SimpleData> deleteList = new ArrayList<>();
            for (SimpleData deleteData : deleteItem) {
                String dateKey = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(deleteData.getId()).getYearMonth();
                if(!TextUtils.isEmpty(dateKey)) {
                    for (SimpleData simpleData : mGridViewData.getSimpleTimeList()) {
                        // The first header whose id begins with the month key is changed. Field 1
                        // goes down for a "p" id and field 2 for a "v" id, neither below zero:
                        // deleting one photo from ",5,2" leaves ",4,2".
                        if (simpleData.getId().startsWith(dateKey)) {
                            int totalCount = Integer.parseInt(simpleData.getId().split(",")[1]);
                            int videoCount = Integer.parseInt(simpleData.getId().split(",")[2]);
                            if (deleteData.getId().startsWith("p") && totalCount > 0)
                                totalCount--;
                            else if (deleteData.getId().startsWith("v") && videoCount > 0)
                                videoCount--;
                            simpleData.setId(String.format("%s,%s,%s", dateKey, totalCount, videoCount));
                            // A header that reaches 0 and 0 is collected and removed only after
                            // both loops, so the list is not changed while it is being iterated.
                            if(totalCount==0 && videoCount==0) {
                                deleteList.add(simpleData);
                            }
                            break;
                        }
                    }
                }
            }
            if(deleteList.size()>0) {
                mGridViewData.getSimpleTimeList().removeAll(deleteList);
            }
        }
        mView.updateData(mGridViewData.getMergeDataList());
        mView.showDeletingProgress(View.GONE);
    }

    @Override
    public void updateStackCoverPhoto(int position, QCL_MediaEntry mediaEntry) {
        // Swaps one grid entry for a new stack cover on a background task.
        new UpdateStackCoverPhotoTask(position, mediaEntry).execute();
    }

    public class UpdateStackCoverPhotoTask extends AsyncTask<Void, Void, Void> {

        int position;
        QCL_MediaEntry mediaEntry;

        UpdateStackCoverPhotoTask(int position, QCL_MediaEntry mediaEntry) {
            this.position = position;
            this.mediaEntry = mediaEntry;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Gives the entry at position the "p"-prefixed id and stores the entry's row, so later
            // lookups by that id find it.
            mGridViewData.getSimpledataList().get(position).setId("p" + mediaEntry.getId());
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMedia(new Media(mediaEntry));
            mView.updateData(mGridViewData.getMergeDataList());
            return null;
        }
    }

    /**
     * Page filler for timelapse albums, whose videos occupy the first positions of the list.
     */
    public class UpdateTimelapseGridPhoto extends AsyncTask<PhotoList, Void, Boolean> {
        PhotoList mPhotoList;
        int mVideoCount;

        public UpdateTimelapseGridPhoto(int videoCount) {
            mVideoCount = videoCount;
        }

        @Override
        protected Boolean doInBackground(PhotoList... photoListArray) {
            mPhotoList = photoListArray[0];
            if (mGridViewData == null || isCancelled())return false;

            // Photos start after the videos: page 2 with a page size of 50 and 3 videos starts at
            // index 53.
            int start = (Integer.parseInt(mGridViewData.getPage()) - 1) * mPhotoSingleCount + mVideoCount;
            ArrayList<Media> mediaList = new ArrayList<>();
            for (DataList list : mPhotoList.getDataList()) {
                mediaList.add(new Media(list.getFileItem()));
                mGridViewData.getSimpledataList().get(start).setId(list.getFileItem().getUid());
                start++;
            }
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaList);
            int pageID = Integer.parseInt(mGridViewData.getPage()) - 1;
            // The time-sorted option merges the photos with month headers, passing the video count
            // as two arguments. Other sort options merge by page with this page's item count.
            if(SortUtil.getSortOptionCheckedIndex(mContext) == 0 ) {
                mView.updateData(mGridViewData.getMergedTimeLapseTimelinePhotoList(pageID, mVideoCount, mVideoCount));
            } else {
                mView.updateData(mGridViewData.getMergedTimeLapsePhotoList(pageID, mPhotoList.getDataList().size()));
            }
            return false;
        }
    }

    @Override
    public void editAlbum(final String albumId, final String name){
        mView.setProgressBar(View.VISIBLE);
        GetAlbumAPI.editAlbumName(CommonResource.getSelectedSession(), albumId, name, new ApiCallback<Generic>() {
            @Override
            public void onSuccess(Generic generic) {
                // Status "0" updates the title, "-4" reports missing permission, and any other
                // status shows the generic error.
                if(generic.getStatus().equals("0"))
                    mView.updateTitle(name);
                else if(generic.getStatus().equals("-4"))
                    mView.setSnackBar(mContext.getString(R.string.str_albums_no_permission));
                else
                    mView.setSnackBar(mContext.getString(R.string.str_unknown_error));
                mView.setProgressBar(View.GONE);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setProgressBar(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void editPeopleAlbum(String listId, String peopleId, String detailId, final String name){
        // A null or empty name is ignored. With no detailId a new face name is set on peopleId,
        // and otherwise listId is renamed.
        if (!TextUtils.isEmpty(name)) {
            if (detailId == null)  //new
                renameFace("new", peopleId, name);
            else  //rename
                renameFace("rename", listId, name);
        }
    }

    private void renameFace(String action, String  id,final String name){
        QCL_Session session=CommonResource.getSelectedSession();
        // "new" goes through the photo API's setFace and any other action through the album API's
        // renameFace. Both treat status "25" as index-updating and "0" as success.
        if(action.equals("new"))
            GetPhotoAPI.setFace(session, "new", id, name, new ApiCallback<Generic>() {
                @Override
                public void onSuccess(Generic generic) {
                    if(generic.getStatus().equals("25"))
                        mView.setSnackBar(mContext.getString(R.string.str_index_is_updating_try_later));
                    else if(generic.getStatus().equals("0"))
                        mView.updateTitle(name);
                    else
                        mView.setSnackBar(mContext.getString(R.string.str_unknown_error));
                    mView.setProgressBar(View.GONE);
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    mView.setProgressBar(View.GONE);
                    mView.setSnackBar(error);

                }
            });
        else
            GetAlbumAPI.renameFace(session, id, name, new ApiCallback<Generic>() {
                @Override
                public void onSuccess(Generic generic) {
                    if(generic.getStatus().equals("25"))
                        mView.setSnackBar(mContext.getString(R.string.str_index_is_updating_try_later));
                    else if(generic.getStatus().equals("0"))
                        mView.updateTitle(name);
                    else
                        mView.setSnackBar(mContext.getString(R.string.str_unknown_error));
                    mView.setProgressBar(View.GONE);
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    mView.setProgressBar(View.GONE);
                    mView.setSnackBar(error);
                }
            });
    }

    /**
     * Collects each item's size string from its database row and lets the shared resource check
     * the total against the destination. Every id needs a stored row.
     */
    private boolean checkDownloadPathAvailable(ArrayList<String> items, String downloadPath) {
        ArrayList<String> fileSize = new ArrayList<>();
        for (String id: items) {
            Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(id);
            String size = media.getFileSize();
            fileSize.add(size);
        }
        return CommonResource.checkFilesDownloadPathAvailable(mContext, fileSize, downloadPath);
    }

    /**
     * Rebuilds only the month headers from mTimeLineStructure, using the same format as
     * getPhotoCount. The placeholder list is left as it is.
     */
    private void getTimelineData() {
        mGridViewData.getSimpleTimeList().clear();
        if (SortUtil.getSortOptionCheckedIndex(mContext) == 0) {
            for (int i = 0; i < mTimeLineStructure.getDataList().size(); i++) {
                String yearMonth = String.format("%s,%s,%s", mTimeLineStructure.getDataList().get(i).getTimeLine().getYearMonth(), mTimeLineStructure.getDataList().get(i).getTimeLine().getPhotoCount(), mTimeLineStructure.getDataList().get(i).getTimeLine().getVideoCount());
                mGridViewData.getSimpleTimeList().add(new SimpleData(yearMonth, 1));
            }
        }
    }

    private class MergePhotoAsTimelapseSet extends AsyncTask<ArrayList<SimpleData>, Void, Void> {
        @Override
        protected Void doInBackground(ArrayList<SimpleData>... selectDataArray) {
            ArrayList<SimpleData> selectData = selectDataArray[0];
            // The stored show-stack value must parse as an integer. Only "1" changes the grid.
            if (Integer.parseInt(CommonResource.getShowStack(mContext)) == 1) {
                // the first selected item becomes the stack cover, the others leave the grid
                for (int i = 0; i < selectData.size(); i++) {
                    SimpleData data = selectData.get(i);
                    if (i != 0) {
                        // Each non-first item is removed from the first grid entry with the same
                        // id, and break ends the loop before it reads the list again.
                        for (int j = 0; j < mGridViewData.getSimpledataList().size(); j++) {
                            if (mGridViewData.getSimpledataList().get(j).getId().equals(data.getId())) {
                                mGridViewData.getSimpledataList().remove(j);
                                break;
                            }
                        }
                    } else {
                        setStackCoverInDB(data.getId());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread after the background changes, and reloads the
            // grid under the same show-stack condition.
            if (Integer.parseInt(CommonResource.getShowStack(mContext)) == 1) {
                loadPhotos(true, getAlbumId());
            }
        }
    }

    /**
     * Result callback handed to TimeLapseUtil.reCreateTimelapseVideo. onSuccess starts the local
     * merge.
     */
    public interface MergeStatusCallback {
        void onFail();

        void onSuccess();
    }

    /**
     * Reports what was picked in the face dialog: the chosen object, such as a PeopleItem,
     * together with the action mode.
     */
    public interface FaceDialogCallback {
        void onCallback(Object selectObject, Constants.ActionMode selectType);
    }
}
