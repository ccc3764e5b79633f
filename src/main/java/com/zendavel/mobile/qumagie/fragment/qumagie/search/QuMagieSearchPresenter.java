/*
 * Runs a filtered photo search as a chain of requests on the selected session. getTimeLine loads
 * the timeline and then calls getSearchCount, which sizes the grid with one empty placeholder per
 * matching photo or video; getPhotoList later fills those placeholders page by page. The filter
 * map given to getSearchCount is kept as mParamsMap and reused for every page request, which also
 * writes the paging keys into it. loadPhotos is the entry point that cancels pending requests,
 * reads the sort option and order from SortUtil and restarts the chain. Grid data, the timeline,
 * the sort values and the page queue are inherited state shared with QuMagiePhotoPresenter.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.SortUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoPresenter;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineDataList;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchPresenter extends QuMagiePhotoPresenter {
    private Context mContext;
    private Map<String, String> mParamsMap;
    private Map<String, String> mUIItemMap;

    public QuMagieSearchPresenter(Context context, QuMagiePhotoContract.View view) {
        super(context, view);
        mContext = context;
        mUIItemMap = new HashMap<>();
    }

    public void getTimeLine(Map<String, String> paramsMap) {
        setLoadingProgress(View.VISIBLE);
        mView.setErrorPage(false);

        // mSortOrder must already be set before this call; loadPhotos sets it.
        GetSearchAPI.getSearchTimeLine(CommonResource.getSelectedSession(), mSortOrder, paramsMap, new ApiCallback<TimeLineData>() {
            @Override
            public void onSuccess(TimeLineData response) {
                // The timeline is stored before getSearchCount runs, because the count handler
                // reads it to build the time headers.
                mTimeLineStructure = response;
                getSearchCount(paramsMap);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Logger.d("getTimeLine fail");
                setLoadingProgress(View.GONE);
                // An earlier timeline keeps its content on screen; the error page appears only
                // when no timeline has loaded yet.
                if(mTimeLineStructure == null){
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    public void getSearchCount(Map<String, String> paramsMap) {
        // A new queue discards page markers left over from any earlier search.
        mAPIQueue = new ArrayList<>();
        // The same map object is kept, so the p and c keys that getPhotoList puts later also
        // appear in the caller's map.
        mParamsMap = paramsMap;
        setLoadingProgress(View.VISIBLE);
        GetSearchAPI.getSearchCount(CommonResource.getSelectedSession(), paramsMap, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                try {
                    setLoadingProgress(View.GONE);

                    // A no-source status ends the handler here without touching the grid data.
                    if(response.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                        mView.setErrorCode(PhotoList.ERROR_NO_SOURCE);
                        mView.showNoSourceContent(true);
                        return;
                    }
                    else
                        mView.setErrorCode(PhotoList.NO_ERROR);

                    mGridViewData = response;

                    int gridPhotoCount;
                    // Add one time header per timeline entry when sorted by time
                    if (SortUtil.getSortOptionCheckedIndex(mContext) == 0) {
                        for (int i = 0; i < mTimeLineStructure.getDataList().size(); i++) {

                            // Header text is the year-month, photo count and video count joined by
                            // commas, added with type 1. This loop reads mTimeLineStructure, so
                            // getTimeLine must have succeeded first.
                            String dateAndCount = String.format("%s,%s,%s",
                                    mTimeLineStructure.getDataList().get(i).getTimeLine().getYearMonth(),
                                    mTimeLineStructure.getDataList().get(i).getTimeLine().getPhotoCount(),
                                    mTimeLineStructure.getDataList().get(i).getTimeLine().getVideoCount());

                            mGridViewData.getSimpleTimeList().add(new SimpleData(dateAndCount, 1));
                        }
                    }

                    // Insert empty container to list
                    gridPhotoCount = Integer.valueOf(mGridViewData.getPhotoCount()) + Integer.valueOf(mGridViewData.getVideoCount());
                    // Counts arrive as strings: a photo count of 10 and a video count of 2 give 12
                    // placeholders, and a non-numeric count throws NumberFormatException into the
                    // catch below. Clearing first stops the list from growing when the count is
                    // run again.
                    mGridViewData.getSimpledataList().clear();
                    for (int i = 0; i < gridPhotoCount; i++) {
                        mGridViewData.getSimpledataList().add(new SimpleData());
                    }

                    // Full data to item with SimpleData
                    mView.fullData(mGridViewData.getMergeDataList());
                    mView.updatePhotoCountUI(mGridViewData.getSimpledataList());


                } catch (NumberFormatException e) {
                    // A count that cannot be parsed is shown as the thumbnail-not-ready error
                    // page.
                    setLoadingProgress(View.GONE);
                    mView.setErrorPage(true);
                    mView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready));
                    return;
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void getPhotoList(String page, String offset) {
        setLoadingProgress(View.VISIBLE);
        // The page is recorded on the grid data even when the request below is skipped as a
        // duplicate.
        mGridViewData.setPage(page);
        // mAPIQueue blocks repeated requests for a page that is still in flight. Its entry is
        // removed when the request finishes, so after an error that page can be requested again.
        if(!mAPIQueue.contains(page)) {
            mAPIQueue.add(page);
            // p and c carry the page and offset; getFilterString leaves them out.
            mParamsMap.put("p", String.valueOf(page));
            mParamsMap.put("c", String.valueOf(offset));

            GetSearchAPI.getSearchResult(CommonResource.getSelectedSession(), mSortOrder, mSortOption, mParamsMap, new ApiCallback<PhotoList>() {
                @Override
                public void onSuccess(PhotoList response) {
                    setLoadingProgress(View.GONE);
                    // The page is removed before the status check, so a no-source reply still
                    // frees it for a later request.
                    mAPIQueue.remove(page);
                    if(response.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                        mView.setErrorCode(PhotoList.ERROR_NO_SOURCE);
                        mView.showNoSourceContent(true);
                        return;
                    }
                    // An empty or missing page leaves the placeholders unchanged; otherwise
                    // UpdateGridPhotoTask fills them from the response.
                    if(response.getDataList() != null && response.getDataList().size() > 0) {
                        mUpdateGridPhotoTask = new UpdateGridPhotoTask();
                        mUpdateGridPhotoTask.execute(response);
                    }
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    setLoadingProgress(View.GONE);
                    mAPIQueue.remove(page);
                    mView.setSnackBar(error);
                }
            });
        }
    }

    /**
     * Builds "&key=value" pairs from the current filters, skipping the paging keys. For filters
     * a=1 and b=2 it yields "&a=1&b=2" in the HashMap's iteration order, with values appended as
     * they are. getSearchCount must have set mParamsMap first.
     */
    public String getFilterString() {
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, String> entry: mParamsMap.entrySet()) {
            if(!entry.getKey().equals("p") && !entry.getKey().equals("c")) {
                sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return sb.toString();
    }

    private void getSearchListWithCount(){

    }

    @Override
    protected void updatePhotoList() {
        // Runs after items are deleted: it hides the deleting progress, reports the removal and
        // pushes the current placeholder list to the view.
        mView.showDeletingProgress(View.GONE);
        mView.toastMessage(mContext.getString(R.string.str_items_removed));
        mView.updateData(mGridViewData.getSimpledataList());
    }

    public void loadPhotos(boolean isRefresh, String albumId, Map<String, String> keepOriginAlbumId) {
        // Cancelling pending requests and resetting the queue gives the new load an empty set of
        // in-flight pages.
        RetrofitManager.getInstance().cancelAllRequest();
        mAlbumId = albumId;
        mAPIQueue = new ArrayList<>();
        // Only the grid view type loads anything here.
        if (getViewType().equals(Constants.ViewType.GRID)) {
            // Cached grid data is shown again without a network call unless a refresh is asked
            // for.
            if (mGridViewData != null && !isRefresh) {
                mView.fullData(mGridViewData.getSimpledataList());
            } else {
                mSortOption = SortUtil.getSortOptionString(mContext);
                mSortOrder = SortUtil.getSortOrderString(mContext);
                // On refresh, both lists are cleared and the empty list is pushed to the view
                // before the reload starts.
                if (isRefresh && mGridViewData != null) {
                    mGridViewData.getDataList().clear();
                    mGridViewData.getSimpledataList().clear();
                    mView.updateData(mGridViewData.getSimpledataList());
                }
                // keepOriginAlbumId is used as the filter map for the whole timeline, count and
                // page chain.
                getTimeLine(keepOriginAlbumId);
            }
        }
    }
}
