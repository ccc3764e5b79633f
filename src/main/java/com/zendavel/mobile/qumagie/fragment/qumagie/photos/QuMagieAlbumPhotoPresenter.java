/*
 * Presents the media grid for one album or smart collection, picking its server calls by the
 * integer mAlbumType inherited from QuMagiePhotoPresenter. A load runs in up to three steps. A
 * timeline request stores mTimeLineStructure. A count request then replaces mGridViewData with
 * empty placeholders sized by its photo and video counts, plus optional month headers. Paged grid
 * requests from getPhotoList then hand each non-empty page to UpdateGridPhotoTask, or for type 10
 * to UpdateTimelapseGridPhoto. Count steps read mTimeLineStructure, so loadPhotos reaches them
 * only through a timeline success callback, while mAPIQueue keeps a page from being requested
 * twice while it is in flight. Deletion shows a confirmation dialog and then, by type, trashes
 * media, removes it from an album, or detaches photos from a face, pruning mGridViewData by id on
 * success.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.database.qumagie.media.Media;
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.SortUtil;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarDataList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

/**
 * Fields such as mAlbumType, mAlbumId, mGridViewData, mSimilarGridViewData, mTimeLineStructure,
 * mAPIQueue, mSortOption and mSortOrder come from QuMagiePhotoPresenter. Every callback below
 * reads and replaces them, so two loads racing for the same presenter share one set of state.
 */
public class QuMagieAlbumPhotoPresenter extends QuMagiePhotoPresenter {
    static final String TAG = "QuMagieAlbumPhotoPresenter";
    protected ArrayList<String> mDuplicateAPIQueue = new ArrayList<>();
    static final int CHECK_MEDIA_ID = 0;
    static final int CHECK_MEDIA_INFO = 1;
    /**
     * Sent as the string flag argument of the album timeline request in getTimeline.
     */
    static final String NOT_SHOW_STACK = "false";
    /**
     * Used for string resources, sort preferences, dialogs and the local database. saveMediaInfo
     * casts it to Activity, so the presenter must be built with an Activity context.
     */
    private Context mContext;

    public QuMagieAlbumPhotoPresenter(Context context, QuMagiePhotoContract.View view) {
        super(context, view);
        mContext = context;
    }

    @Override
    public void loadPhotos(boolean isUpdate , String albumId) {
        // Drops requests still in flight so a late callback from an earlier load does not
        // overwrite the grid fields that this load is about to rebuild.
        RetrofitManager.getInstance().cancelAllRequest();
        // A fresh list, rather than the old one, lets every page be requested again, including
        // pages whose earlier request was just cancelled and never removed from the queue.
        mAPIQueue = new ArrayList<>();

        // Stored before any request because every album-scoped call below reads mAlbumId, not the
        // parameter.
        mAlbumId = albumId;

        // Cached path: no request is made and the sort settings are not reread, so a changed sort
        // only shows after an update load.
        if (mGridViewData != null && !isUpdate) {
            mView.fullData(mGridViewData.getSimpledataList());
        } else {
            setLoadingProgress(View.VISIBLE);

            // Sort option and order are taken from preferences here and reused by every later page
            // request until the next non-cached load.
            mSortOption = SortUtil.getSortOptionString(mContext);
            mSortOrder = SortUtil.getSortOrderString(mContext);

            // On an update the placeholders are emptied first, so the view shows an empty grid
            // while the new counts arrive. Type 10 also clears its time-lapse list and passes null
            // to the view instead of the emptied list.
            if (isUpdate && mGridViewData != null) {
                if (mAlbumType == 10) {
                    mGridViewData.getTimeLapsePhotoList().clear();
                    mGridViewData.getSimpledataList().clear();
                    mView.updateData(null);
                } else {
                    mGridViewData.getSimpledataList().clear();
                    mView.updateData(mGridViewData.getSimpledataList());
                }
            }

            // Types 0 to 3 use the AI timeline with a key string; 4, 5, 6, 9 and 10 use the album
            // timeline; 7, 11, 12 and 14 use the media type timeline; 13 uses the recently
            // imported timeline. Type 8 skips the timeline and fetches the duplicate sets
            // directly. Any other value starts no request.
            switch (mAlbumType) {
                case 0:
                    getAIAlbumTimeLine("face");
                    break;
                case 1:
                    getAIAlbumTimeLine("object");
                    break;
                case 2:
                    getAIAlbumTimeLine("keyword_id");
                    break;
                case 3:
                    getAIAlbumTimeLine("location");
                    break;
                case 4:
                    getTimeline(4);
                    break;
                case 5:
                case 6:
                    getTimeline(mAlbumType);
                    break;
                case 8:
                    getSimilarGridData();
                    break;
                case 9:
                    getTimeline(9);
                    break;
                case 10:
                    getTimeline(10);
                    break;
                case 7:
                    getMediaTypeTimeLine("videos_only");
                    break;
                case 11:
                    getMediaTypeTimeLine("360");
                    break;
                case 12:
                    getMediaTypeTimeLine("live_photo");
                    break;
                case 13:
                    getRecentlyImportedTimeLine();
                    break;
                case 14:
                    getMediaTypeTimeLine("favorites");
                    break;
            }
        }
    }

    /**
     * Adds one header entry per timeline month to the new grid data, but only when the first sort
     * option is selected. Each header is a type 1 SimpleData whose text is
     * "yearMonth,photoCount,videoCount". For example, a month with 12 photos and 3 videos gives
     * "<yearMonth>,12,3". mTimeLineStructure must already be set, which the timeline callbacks
     * guarantee before they start a count step.
     */
    private void fillTimelineData() {
        if (SortUtil.getSortOptionCheckedIndex(mContext) == 0) {
            for (int i = 0; i < mTimeLineStructure.getDataList().size(); i++) {
                String photoCount = String.format("%s,%s,%s"
                        , mTimeLineStructure.getDataList().get(i).getTimeLine().getYearMonth()
                        , mTimeLineStructure.getDataList().get(i).getTimeLine().getPhotoCount()
                        , mTimeLineStructure.getDataList().get(i).getTimeLine().getVideoCount());
                // Appends without clearing. This relies on mGridViewData having just been replaced
                // by a fresh count response, so headers from an earlier load are not repeated.
                mGridViewData.getSimpleTimeList().add(new SimpleData(photoCount, 1));
            }
        }
    }

    @Override
    public Constants.ViewType getViewType() {
        return mViewType;
    }

    @Override
    public void setViewType(Constants.ViewType viewType) {
        mViewType = viewType;
    }

    @Override
    public void getPhotoList(String page, String size) {
        setLoadingProgress(View.VISIBLE);
        // The page is recorded on the grid data even when the request below is skipped as a
        // duplicate.
        if (mGridViewData != null)
            mGridViewData.setPage(page);
        // A page stays in mAPIQueue from here until its success or error callback removes it. A
        // second call for the same page in that window does nothing.
        if (!mAPIQueue.contains(page)) {
            mAPIQueue.add(page);

            switch (mAlbumType) {
                case 0:
                    getFaceGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 1:
                    getObjectGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 2:
                    getTagsGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 3:
                    getLocationsGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 4:
                    getEventGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 5:
                case 6:
                    getMyAlbumGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 7:
                    getMediaTypeGridList(page, String.valueOf(mPhotoSingleCount), "videos_only");
                    break;
                case 8:
                    getSimilarGridData();
                    break;
                case 9:
                    getBurstGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 10:
                    getTimeLapseGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 11:
                    getMediaTypeGridList(page, String.valueOf(mPhotoSingleCount), "360");
                    break;
                case 12:
                    getMediaTypeGridList(page, String.valueOf(mPhotoSingleCount), "live_photo");
                    break;
                case 13:
                    getRecentlyImportedGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
                case 14:
                    getFavoriteGridList(page, String.valueOf(mPhotoSingleCount));
                    break;
            }
        }
    }

    @Override
    public void moveToTrashCan(ArrayList<SimpleData> deleteItem, boolean recycle) {
        showDeleteConfirmDialog(recycle, (dialog, arg2) -> {
            switch (mAlbumType) {
                case 0:
                    if (recycle) {
                        movePhotoToTrashCan(deleteItem, true);
                    } else {
                        removePeoplePhotos(deleteItem);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 8:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    movePhotoToTrashCan(deleteItem, recycle);
                    break;
                case 5:
                case 6:
                    removeAlbumPhotos(deleteItem, recycle);
                    break;
            }
        });
    }

    @Override
    protected void updatePhotoList() {
        mView.showDeletingProgress(View.GONE);
        mView.toastMessage(mContext.getString(R.string.str_items_removed));
        if (getAlbumType() == 10) {
            loadPhotos(true , mAlbumId);
        } else if (getAlbumType() == 8) {
            loadPhotos(true , mAlbumId);
        } else {
            mView.updateData(mGridViewData.getSimpledataList());
        }
    }

    /**
     * Count step for the face album. The response becomes mGridViewData, month headers are added,
     * and the placeholder list is refilled with photoCount plus videoCount empty items. For
     * example, counts "40" and "5" give 45 placeholders. Page requests later fill those
     * placeholders.
     */
    private void getFaceGridCount() {
        GetAlbumAPI.getFaceGridCount(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    fillTimelineData();

                    // The counts arrive as strings. A non-numeric or missing value throws
                    // NumberFormatException, which the catch below turns into the error page with
                    // the thumbnail-not-ready text.
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    // Cleared before filling so the list length equals the total exactly, whatever
                    // the response already held.
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                // The full error page is shown only when nothing has been loaded yet. Otherwise
                // the existing grid stays and only a snackbar reports the failure.
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }

        });
    }

    /**
     * Page step for the face album. It fetches one page with the current sort and passes any
     * non-empty result to UpdateGridPhotoTask. An empty page changes nothing, so the placeholders
     * for it stay blank.
     */
    private void getFaceGridList(String page, String size) {
        GetAlbumAPI.getFaceGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {

            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                // Released before processing so the same page can be asked for again later, for
                // example after a reload.
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    // The field always holds the most recent task, and each page starts its own
                    // instance.
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d(error.getMessage());
                // Also released on failure, so scrolling back to this page retries the request.
                mAPIQueue.remove(page);
                setLoadingProgress(View.GONE);
                mView.setSnackBar(error);
            }

        });
    }

    /**
     * Timeline step for the AI album types. It clears the grid and the error page, then requests
     * the timeline filtered by the given key. On success it stores the timeline and starts the
     * count step for that key.
     */
    private void getAIAlbumTimeLine(String albumType) {
        setLoadingProgress(View.VISIBLE);
        // Clearing here shows an empty grid during the two requests instead of the previous
        // album's items.
        mView.updateData(new ArrayList<>());
        mView.setErrorPage(false);
    GetAlbumAPI.getAiTypeAlbumTimeLine(CommonResource.getSelectedSession(), mAlbumId, mSortOrder, albumType, new ApiCallback<TimeLineData>() {
            @Override
            public void onSuccess(TimeLineData response) {
                mTimeLineStructure = response;
                // The keys match those passed by loadPhotos. An unknown key stores the timeline
                // but starts no count, and the loading progress stays visible.
                switch (albumType) {
                    case "face":
                        getFaceGridCount();
                        break;
                    case "object":
                        getObjectGridCount();
                        break;
                    case "keyword_id":
                        getTagsGridCount();
                        break;
                    case "location":
                        getLocationsGridCount();
                        break;
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d("getTimeLine fail");
                setLoadingProgress(View.GONE);
                // mTimeLineStructure survives from earlier loads, so the error page appears only
                // if no timeline was ever received.
                if (mTimeLineStructure == null) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Stores a face timeline without starting a count step, so on its own it leaves the grid
     * empty. Its error path does not hide the loading progress.
     */
    private void getFaceTimeLine() {
        setLoadingProgress(View.VISIBLE);
        mView.updateData(new ArrayList<>());
        mView.setErrorPage(false);

        GetAlbumAPI.getFaceTimeLine(CommonResource.getSelectedSession(), mAlbumId, mSortOrder, new ApiCallback<TimeLineData>() {
            @Override
            public void onSuccess(TimeLineData response) {
                mTimeLineStructure = response;
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d("getTimeLine fail");
                if (mTimeLineStructure == null) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }


    /**
     * Same count step as getFaceGridCount, run against the object endpoint and scoped to mAlbumId.
     */
    private void getObjectGridCount() {
        GetAlbumAPI.getObjectGridCount(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    fillTimelineData();
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    private void getObjectTimeLine() {
    }

    /**
     * Same page step as getFaceGridList, run against the object endpoint.
     */
    private void getObjectGridList(String page, String size) {
        GetAlbumAPI.getObjectGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * Same count step as getFaceGridCount, run against the tags endpoint.
     */
    private void getTagsGridCount() {
        GetAlbumAPI.getTagsGridCount(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    fillTimelineData();
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Same page step as getFaceGridList, run against the tags endpoint.
     */
    private void getTagsGridList(String page, String size) {
        GetAlbumAPI.getTagsGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * Count step for burst albums. It builds the month headers inline with the same rule as
     * fillTimelineData: headers are added only under the first sort option, one per timeline
     * month.
     */
    private void getBurstGridCount() {
        GetAlbumAPI.getBurstGridCount(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    if (SortUtil.getSortOptionCheckedIndex(mContext) == 0) {
                        for (int i = 0; i < mTimeLineStructure.getDataList().size(); i++) {
                            String photoCount = String.format("%s,%s,%s"
                                    , mTimeLineStructure.getDataList().get(i).getTimeLine().getYearMonth()
                                    , mTimeLineStructure.getDataList().get(i).getTimeLine().getPhotoCount()
                                    , mTimeLineStructure.getDataList().get(i).getTimeLine().getVideoCount());
                            mGridViewData.getSimpleTimeList().add(new SimpleData(photoCount, 1));
                        }
                    }
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Page step for burst albums. Besides filling the grid, it drives the burst count display in
     * the view.
     */
    private void getBurstGridList(String page, String size) {
        GetAlbumAPI.getBurstGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                // With any sort option other than the first, the view gets the total photo count
                // from the earlier count step, not from this page. With the first option the count
                // display is hidden.
                if (SortUtil.getSortOptionCheckedIndex(mContext) != 0) {
                    mView.updateBurstPhotoCountUI(Integer.parseInt(mGridViewData.getPhotoCount()));
                } else {
                    mView.showBurstPhotoCountUI(View.GONE);
                }
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * Count step for type 10, with the same header rule and placeholder fill as the other count
     * steps.
     */
    private void getTimeLapseGridCount() {
        GetAlbumAPI.getTimeLapseGridCount(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    if (SortUtil.getSortOptionCheckedIndex(mContext) == 0) {
                        for (int i = 0; i < mTimeLineStructure.getDataList().size(); i++) {

                            String photoCount = String.format("%s,%s,%s"
                                    , mTimeLineStructure.getDataList().get(i).getTimeLine().getYearMonth()
                                    , mTimeLineStructure.getDataList().get(i).getTimeLine().getPhotoCount()
                                    , mTimeLineStructure.getDataList().get(i).getTimeLine().getVideoCount());

                            mGridViewData.getSimpleTimeList().add(new SimpleData(photoCount, 1));
                        }
                    }
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++) {
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    }
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void startGetTimelapsePhotoList(int currentVideoCount) {
        String page = "1";
        String size = Integer.toString(Constants.PHOTOAPI_MAX_COUNT);

        GetAlbumAPI.getTimeLapseGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                // Removing "1" releases the queue entry that getPhotoList added when page 1 took
                // the video path, because that path never removes it.
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    UpdateTimelapseGridPhoto mUpdateTimelapseGridPhoto = new UpdateTimelapseGridPhoto(currentVideoCount);
                    mUpdateTimelapseGridPhoto.execute(response);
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

    /**
     * Page step for type 10. Pages above 1 fetch photos directly and pass the view's current
     * time-lapse video count to UpdateTimelapseGridPhoto. Page 1 first asks for the time-lapse
     * video. Pages below 1 do nothing, and a non-numeric page throws NumberFormatException from
     * parseInt.
     */
    private void getTimeLapseGridList(String page, String size) {
        if (Integer.parseInt(page) > 1) {
            GetAlbumAPI.getTimeLapseGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {
                @Override
                public void onSuccess(PhotoList response) {
                    setLoadingProgress(View.GONE);
                    mAPIQueue.remove(page);
                    if (response.getDataList() != null && response.getDataList().size() > 0) {
                        UpdateTimelapseGridPhoto mUpdateTimelapseGridPhoto = new UpdateTimelapseGridPhoto(mView.getTimeLapseVideoCount());
                        mUpdateTimelapseGridPhoto.execute(response);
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
        } else if (Integer.parseInt(page) == 1) {
            GetPhotoAPI.getTimelapseVideo(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
                @Override
                public void onSuccess(PhotoList photoList) {
                    // The video response is handed to UpdateTimelapseVideoTask. This callback
                    // starts no photo request itself.
                    new UpdateTimelapseVideoTask().execute(photoList);
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    // When the video request fails, an empty Media row is stored and the first
                    // placeholder gets id "0". The view is then shown with zero videos merged in,
                    // and the photo fetch starts with a video count of 0. mGridViewData must hold
                    // at least one placeholder, or get(0) throws.
                    ArrayList<Media> mediaList = new ArrayList<>();
                    mediaList.add(new Media());
                    mGridViewData.getSimpledataList().get(0).setId("0");
                    QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaList);
                    mView.updateData(mGridViewData.getMergedTimeLapseVideoList(0));
                    startGetTimelapsePhotoList(0);
                }
            });
        }
    }

    /**
     * Same count step as getFaceGridCount, run against the locations endpoint.
     */
    private void getLocationsGridCount() {
        GetAlbumAPI.getLocationsGridCount(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    fillTimelineData();
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Same page step as getFaceGridList, run against the locations endpoint.
     */
    private void getLocationsGridList(String page, String size) {
        GetAlbumAPI.getLocationsGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * Count step for recently imported media. The request carries only the session, no album id.
     */
    private void getRecentlyImportedGridCount() {
        GetAlbumAPI.getRecentlyImportedGridCount(CommonResource.getSelectedSession(), new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    fillTimelineData();
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Timeline step for recently imported media. It is not scoped to an album and takes only the
     * sort order. On success it chains straight to getRecentlyImportedGridCount.
     */
    private void getRecentlyImportedTimeLine() {
        setLoadingProgress(View.VISIBLE);
        mView.updateData(new ArrayList<>());
        mView.setErrorPage(false);
        GetAlbumAPI.getRecentlyImportedTimeLine(CommonResource.getSelectedSession(), mSortOrder, new ApiCallback<TimeLineData>() {
            @Override
            public void onSuccess(TimeLineData response) {
                mTimeLineStructure = response;
                getRecentlyImportedGridCount();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d("getTimeLine fail");
                setLoadingProgress(View.GONE);
                if (mTimeLineStructure == null) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Page step for recently imported media. The request sends the sort order but not the sort
     * option.
     */
    private void getRecentlyImportedGridList(String page, String size) {
        GetAlbumAPI.getRecentlyImportedGrid(CommonResource.getSelectedSession(), page, size, mSortOrder, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * Same count step as getFaceGridCount, run against the events endpoint for type 4.
     */
    private void getEventsGridCount() {
        GetAlbumAPI.getEventsGridCount(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    fillTimelineData();
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Count step for favorites, not scoped to an album. Unlike the other count steps, its parsing
     * is not inside a NumberFormatException handler.
     */
    private void getFavoriteGridCount() {
        GetAlbumAPI.getFavoriteGridCount(CommonResource.getSelectedSession(), new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mGridViewData = response;
                fillTimelineData();
                int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                mGridViewData.getSimpledataList().clear();
                for (int i = 0; i < total; i++)
                    mGridViewData.getSimpledataList().add(new SimpleData());
                mView.fullData(mGridViewData.getMergeDataList());
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Page step for type 14. The sort order goes before the sort option, the same argument order
     * as getMediaTypeGrid, and no album id is sent.
     */
    private void getFavoriteGridList(String page, String size) {
        GetAlbumAPI.getFavoriteGrid(CommonResource.getSelectedSession(), page, size, mSortOrder, mSortOption, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * Page step for type 4 events, using the album id and the current sort like the other
     * album-scoped pages.
     */
    private void getEventGridList(String page, String size) {
        GetAlbumAPI.getEventsGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * The count for a media type is not scoped to an album id. Its failure hides the loading
     * indicator.
     */
    private void getMediaTypeGridCount(String mediaType) {
        // Fills the placeholders with the same total rule as the other count steps. For example,
        // counts "7" and "0" give seven empty items.
        GetAlbumAPI.getMediaTypeGridCount(CommonResource.getSelectedSession(), mediaType, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    mGridViewData = response;
                    fillTimelineData();

                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });

    }

    /**
     * Timeline step for types 7, 11, 12 and 14, keyed by a media type string instead of an album
     * id. On success it chains to the count step for the same media type.
     */
    private void getMediaTypeTimeLine(String mediaType) {
        setLoadingProgress(View.VISIBLE);
        mView.updateData(new ArrayList<>());
        mView.setErrorPage(false);
        GetAlbumAPI.getMediaTypeTimeLine(CommonResource.getSelectedSession(), mSortOrder, mediaType, new ApiCallback<TimeLineData>() {
            @Override
            public void onSuccess(TimeLineData response) {
                mTimeLineStructure = response;
                getMediaTypeGridCount(mediaType);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d("getTimeLine fail");
                setLoadingProgress(View.GONE);
                if (mTimeLineStructure == null) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Page step for the media type views. Each call passes the media type string so that later
     * pages stay within the same filter.
     */
    private void getMediaTypeGridList(String page, String size, String mediaType) {
        GetAlbumAPI.getMediaTypeGrid(CommonResource.getSelectedSession(), page, size, mSortOrder, mSortOption, mediaType, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * Timeline step for album-backed types. The request uses the album photos folder, the current
     * sort order, the stack flag and getAlbumId(). Unlike the other timeline steps, it does not
     * clear the grid first.
     */
    private void getTimeline(final int albumType) {
        setLoadingProgress(View.VISIBLE);
        mView.setErrorPage(false);
        GetAlbumAPI.getAlbumPhotoTimeLine(CommonResource.getSelectedSession(),
                Constants.PhotoFolder.ALBUM_PHOTOS,
                mSortOrder,
                NOT_SHOW_STACK,
                getAlbumId(),
                new ApiCallback<TimeLineData>() {
                    @Override
                    public void onSuccess(TimeLineData response) {
                        mTimeLineStructure = response;
                        // Routes by the albumType captured when the request was made, not the
                        // current mAlbumType. A type changed meanwhile therefore does not redirect
                        // this response.
                        switch (albumType) {
                            case 4:
                                getEventsGridCount();
                                break;
                            case 9:
                                getBurstGridCount();
                                break;
                            case 5:
                            case 6:
                                getMyAlbumGridCount();
                                break;
                            case 10:
                                getTimeLapseGridCount();
                                break;

                        }
                    }

                    @Override
                    public void onError(QCL_Session session, VolleyError error) {
                        Logger.d("getTimeLine fail");
                        setLoadingProgress(View.GONE);
                        if (mTimeLineStructure == null) {
                            mView.setErrorPage(true);
                        }
                        mView.setSnackBar(error);
                    }
                });
    }

    private void getMyAlbumTimeLine() {
    }

    /**
     * Count step for types 5 and 6. It first checks the response status: a no-source status
     * switches the view to its no-source content and keeps the previous mGridViewData. Any other
     * status records NO_ERROR and builds placeholders as usual.
     */
    private void getMyAlbumGridCount() {
        GetAlbumAPI.getMyAlbumGridCount(CommonResource.getSelectedSession(), mAlbumId, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);
                    // The return inside try skips building the grid, but the loading progress was
                    // already hidden above.
                    if (response.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                        mView.setErrorCode(PhotoList.ERROR_NO_SOURCE);
                        mView.showNoSourceContent(true);
                        return;
                    }
                    mView.setErrorCode(PhotoList.NO_ERROR);
                    mGridViewData = response;
                    fillTimelineData();
                    int total = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < total; i++)
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    mView.fullData(mGridViewData.getMergeDataList());
                } catch (NumberFormatException e) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mGridViewData == null || mGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * Page step for types 5 and 6, scoped to mAlbumId with the current sort.
     */
    private void getMyAlbumGridList(String page, String size) {
        GetAlbumAPI.getMyAlbumGrid(CommonResource.getSelectedSession(), mAlbumId, page, size, mSortOption, mSortOrder, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                setLoadingProgress(View.GONE);
                mAPIQueue.remove(page);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                    mUpdateGridPhotoTask.execute(response);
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

    /**
     * Fetches every duplicate set at once, with no paging. The derived lists inside the response
     * are cleared before UpdateSimilarPhotoTask rebuilds them. If the response has no data list,
     * no task runs and nothing new is shown.
     */
    private void getSimilarGridData() {
        GetAlbumAPI.getDuplicateData(CommonResource.getSelectedSession(), new ApiCallback<SimilarPhotoList>() {
            @Override
            public void onSuccess(SimilarPhotoList response) {
                setLoadingProgress(View.GONE);
                mSimilarGridViewData = response;
                mSimilarGridViewData.getSimpledataList().clear();
                mSimilarGridViewData.getSimplePhotoCountList().clear();
                if (response.getDataList() != null) {
                    new UpdateSimilarPhotoTask().execute(response);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                // As with the grid types, the error page appears only when no duplicate data has
                // been loaded.
                if (mSimilarGridViewData == null || mSimilarGridViewData.getDataList().size() == 0)
                    mView.setErrorPage(true);
                mView.setSnackBar(error);
            }
        });
    }

    /**
     * The message follows the type: album removal for 5 and 6, for 0 either trash or removal by
     * the flag, trash otherwise. The dialog cannot be dismissed by touching outside it. OK ends
     * action mode before running the deletion, while cancel only closes the dialog and leaves the
     * selection in place.
     */
    private void showDeleteConfirmDialog(boolean moveToTrashCan, DialogInterface.OnClickListener listener) {
        String message;

        if (mAlbumType == 5 || mAlbumType == 6) {
            message = mContext.getString(R.string.confirm_to_remove_file);
        } else if (mAlbumType == 0) {
            message = moveToTrashCan ? mContext.getString(R.string.confirm_to_delete_file_into_trash) : mContext.getString(R.string.confirm_to_remove_file);
        } else {
            message = mContext.getString(R.string.confirm_to_delete_file_into_trash);
        }

        new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, id) -> {
                    mView.stopActionMode();
                    listener.onClick(dialog, id);
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel()).show();
    }

    /**
     * Removes selected items from the album in two requests, photos first and then videos through
     * removeAlbumVideos. Only ids starting with "p" are photos here. Each is looked up in the
     * local media table to get the id the server expects.
     */
    private void removeAlbumPhotos(final ArrayList<SimpleData> deleteItem, boolean inViewer) {
        mView.showDeletingProgress(View.VISIBLE);
        ArrayList<String> mIdList = new ArrayList<>();
        for (SimpleData data : deleteItem) {
            if (data.getId().startsWith("p")) {
                mIdList.add(QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(data.getId()).getId());
            }
        }

        // With no photos selected, the photo request is skipped and the flow goes straight to the
        // video step.
        if (mIdList.size() != 0) {
            GetAlbumAPI.removeAlbumPhoto(CommonResource.getSelectedSession(), mAlbumId, mIdList, new ApiCallback<StatusData>() {
                @Override
                public void onSuccess(StatusData statusData) {
                    // On a no-permission status, the caller's list is emptied, so
                    // removeAlbumItemCallback sees size 0 and triggers neither viewer completion
                    // nor album refresh. Any status other than this and 0 only hides the progress.
                    if (statusData.getStatus() == PhotoList.ERROR_DELETE_PHOTO_NO_PERMISSION) {
                        deleteItem.clear();
                        mView.showDeletingProgress(View.GONE);
                        mView.setSnackBar(mContext.getString(R.string.do_not_have_permission_to_perform_this_action));
                        removeAlbumItemCallback(deleteItem, inViewer);
                    } else if (statusData.getStatus() == 0) {
                        removeAlbumVideos(deleteItem, inViewer);
                    } else {
                        mView.showDeletingProgress(View.GONE);
                    }

                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    mView.showDeletingProgress(View.GONE);
                    mView.setSnackBar(error);
                }
            });
        } else {
            removeAlbumVideos(deleteItem, inViewer);
        }
    }

    /**
     * Second step of album removal. It sends the "v" ids the same way, and when the server reports
     * status 0 it drops every selected item from the local placeholder list. Items already removed
     * on the server by the photo step are pruned here together with the videos.
     */
    private void removeAlbumVideos(final ArrayList<SimpleData> deleteItem, boolean inViewer) {
        ArrayList<String> mIdList = new ArrayList<>();
        for (SimpleData data : deleteItem) {
            if (data.getId().startsWith("v")) {
                mIdList.add(QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(data.getId()).getId());
            }
        }
        if (mIdList.size() != 0) {
            GetAlbumAPI.removeAlbumVideo(CommonResource.getSelectedSession(), mAlbumId, mIdList, new ApiCallback<StatusData>() {
                @Override
                public void onSuccess(StatusData statusData) {
                    if (statusData != null) {
                        if (statusData.getStatus() == 0) {
                            for (SimpleData data : deleteItem) {
                                for (SimpleData data2 : mGridViewData.getSimpledataList()) {
                                    // The break is needed because removing from the list inside
                                    // its for-each loop would throw
                                    // ConcurrentModificationException on the next iteration. Only
                                    // the first match per selected id is removed.
                                    if (data2.getId().equals(data.getId())) {
                                        mGridViewData.getSimpledataList().remove(data2);
                                        break;
                                    }
                                }
                            }
                            updateLocalPhotoListAfterDeleted(deleteItem);
                        } else if (statusData.getStatus() == PhotoList.ERROR_DELETE_VIDEO_PERMISSION) {
                            deleteItem.clear();
                            mView.showDeletingProgress(View.GONE);
                            mView.setSnackBar(mContext.getString(R.string.do_not_have_permission_to_perform_this_action));
                        }
                    }
                    // Runs for every successful response, including a null body or an unrecognised
                    // status, and acts only if deleteItem still holds items.
                    removeAlbumItemCallback(deleteItem, inViewer);
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    mView.showDeletingProgress(View.GONE);
                }
            });
        } else {
            // With no videos selected, nothing is sent. The items are pruned locally, which
            // completes a photo-only removal or handles a selection holding neither prefix.
            for (SimpleData data : deleteItem) {
                for (SimpleData data2 : mGridViewData.getSimpledataList()) {
                    if (data2.getId().equals(data.getId())) {
                        mGridViewData.getSimpledataList().remove(data2);
                        break;
                    }
                }
            }
            updateLocalPhotoListAfterDeleted(deleteItem);
            removeAlbumItemCallback(deleteItem, inViewer);
        }
    }

    /**
     * Finishes a removal only when something was removed. The viewer is told only when inViewer is
     * set, and only type 5 asks the view to refresh its album item; type 6 does not.
     */
    private void removeAlbumItemCallback(ArrayList<SimpleData> deleteItem, boolean inViewer) {

        if (deleteItem.size() != 0) {
            if (inViewer) {
                mView.deleteViewerItemComplete();
            }
            if(mAlbumType == 5){
                mView.refreshMyAlbumItem();
            }
        }

    }

    /**
     * Detaches selected photos from the face album through the removeFace request, then prunes
     * them locally when the server reports status 0.
     */
    private void removePeoplePhotos(final ArrayList<SimpleData> deleteItem) {
        mView.showDeletingProgress(View.VISIBLE);
        ArrayList<String> mIdList = new ArrayList<>();
        for (SimpleData data : deleteItem) {
            // Only photos can be detached from a face. Videos in the selection are ignored, and if
            // there are no photos no request is made and the deleting progress is hidden.
            if (data.getId().startsWith("p")) {
                mIdList.add(QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(data.getId()).getId());
            }
        }

        if (mIdList.size() != 0) {
            GetAlbumAPI.removeFace(CommonResource.getSelectedSession(), mAlbumId, mIdList, new ApiCallback<StatusData>() {
                @Override
                public void onSuccess(StatusData statusData) {
                    mView.showDeletingProgress(View.GONE);
                    // Status 0 prunes the grid, and status 25 shows the index-updating message.
                    // Any other status or a null body only hides the progress, as does a request
                    // error.
                    if (statusData != null && statusData.getStatus() == 0) {
                        for (SimpleData data : deleteItem) {
                            for (SimpleData data2 : mGridViewData.getSimpledataList()) {
                                if (data2.getId().equals(data.getId())) {
                                    mGridViewData.getSimpledataList().remove(data2);
                                    break;
                                }
                            }
                        }
                        updateLocalPhotoListAfterDeleted(deleteItem);
                    } else if (statusData != null && statusData.getStatus() == 25) {
                        mView.setSnackBar(mContext.getString(R.string.str_index_is_updating_try_later));
                    }
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    mView.showDeletingProgress(View.GONE);
                }
            });
        } else {
            mView.showDeletingProgress(View.GONE);
        }
    }

    /**
     * Builds the grid for type 8 in the background. Each duplicate set adds a type 1 header
     * "count,0" and one type 0 entry "p"+id per photo, and stores a matching photo Media row. For
     * example, a set with count 3 and list "11,12,13" gives "3,0", then p11, p12 and p13.
     */
    public class UpdateSimilarPhotoTask extends AsyncTask<SimilarPhotoList, Void, Boolean> {
        SimilarPhotoList mPhotoList;

        @Override
        protected Boolean doInBackground(SimilarPhotoList... params) {
            mPhotoList = params[0];
            ArrayList<Media> mediaArrayList = new ArrayList<>();
            int totalCount = Math.min(mPhotoList.getTotalSetCount(), mPhotoList.getDataList().size());

            // This walks getTotalSetCount sets, but no more than the data list holds.
            for (int i = 0; i < totalCount; i++) {
                int photoCount = mPhotoList.getDataList().get(i).getFileItem().getDuplicateCount();
                String photoList = "";
                String photoCountText = String.format("%s,%s", photoCount, 0);
                mPhotoList.getSimplePhotoCountList().add(new SimpleData(photoCountText, 1));
                // If reading or splitting the id list throws, the exception is only logged and
                // mediaArray keeps a single empty string.
                String[] mediaArray = {""};
                try {
                    photoList = mPhotoList.getDataList().get(i).getFileItem().getDuplicateList();
                    mediaArray = photoList.split(",");
                } catch (Exception e) {
                    DebugLog.logE("error: " + e.toString());
                }

                // The loop runs to the set's duplicate count, indexing the split ids in order, so
                // the count and the list must agree in length.
                for (int j = 0; j < photoCount; j++) {
                    mPhotoList.getSimpledataList().add(new SimpleData("p" + mediaArray[j], 0));
                    Media media = new Media();
                    media.setId(mediaArray[j]);
                    media.setUid("p" + mediaArray[j]);
                    media.setMediaType("photo");
                    mediaArrayList.add(media);
                }
            }
            Log.e(TAG, "[UpdateSimilarPhotoTask] mediaArrayList siez= " + mediaArrayList.size());
            // Runs on the task's background thread, so the rows are saved before onPostExecute
            // shows the list.
            saveMediaInfo(mediaArrayList);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The list is shown only if no newer duplicate load has replaced mSimilarGridViewData
            // while this task ran.
            if (mPhotoList == mSimilarGridViewData)
                mView.fullData(mPhotoList.getMergeDataList());
            setLoadingProgress(View.GONE);
        }
    }

    /**
     * Uses the background-thread database instance because its caller runs in doInBackground. The
     * view refresh is then posted to the UI thread through the Activity.
     */
    private void saveMediaInfo(ArrayList<Media> array) {
        QuMagieDatabase.getBackgroundThreadInstance(mContext).mediaDao().insertMediaArray(array);
        ((Activity) mContext).runOnUiThread(() -> mView.notifyUpdate(-1));
    }

    /**
     * Runs convertSimilarMediaEntryToMediaEntry off the main thread, so its database lookups do
     * not block the UI. It does nothing when it finishes.
     */
    public class UpdateSimilarMediaInfoTask extends AsyncTask<Void, Void, Void> {
        SimilarPhotoList mPhotoList;

        public UpdateSimilarMediaInfoTask(SimilarPhotoList list) {
            mPhotoList = list;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            convertSimilarMediaEntryToMediaEntry(mPhotoList);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
        }
    }

    /**
     * For each duplicate set with a non-empty id list that is not fully cached, it requests media
     * info for those photos. Each returned file item is stored as a Media row and the view is
     * notified. Failures are ignored, and sets already in the database cause no request.
     */
    private void convertSimilarMediaEntryToMediaEntry (SimilarPhotoList mPhotoList){
        for (SimilarDataList similarDataList : mPhotoList.getDataList()) {

            String duplicateList = similarDataList.getFileItem().getDuplicateList();
            if (duplicateList != null && !duplicateList.equals("") && !checkMediaInfoInDB(duplicateList)) {
                Log.d(TAG, "[convertSimilarMediaEntryToMediaEntry] start get media info= " + duplicateList);
                GetPhotoAPI.getMediaInfoForSimilarPhoto(CommonResource.getSelectedSession(),
                        "photo",
                        duplicateList,
                        new ApiCallback<SimilarPhotoInfo>() {
                            @Override
                            public void onSuccess(SimilarPhotoInfo info) {

                                ArrayList<Media> mediaArray = new ArrayList<>();
                                for (int j = 0; j < info.getInfo().size(); j++) {
                                    mediaArray.add(new Media(info.getInfo().get(j).getFileItem()));
                                }
                                QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaArray);
                                mView.notifyUpdate(-1);
                            }

                            @Override
                            public void onError(QCL_Session session, VolleyError error) {

                            }
                        });
            }
        }
    }

    /**
     * Returns true only if every comma-separated id has a stored row under "p"+id with a non-empty
     * id and media type. It returns false at the first miss. For example, "5,9" checks p5 and then
     * p9.
     */
    private boolean checkMediaInfoInDB(String mediaIdString) {
        String[] mediaArray = mediaIdString.split(",");

        for (String mediaId : mediaArray) {
            Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia("p" + mediaId);

            if (media == null || TextUtils.isEmpty(media.getId()) || media.getMediaType().isEmpty()) {
                Log.d(TAG, "[checkMediaInfoInDB] media info not in db, id= " + media);
                return false;
            }
        }
        return true;
    }

    private void getFaceTimeLineMedia(TimeLineData data) {
    }

    private void getObjectTimeLineMedia(TimeLineData data) {
    }

    private void getRecentlyImportedTimeLineMedia(TimeLineData data) {
    }
}
