/*
 * Shows the trash can as a paged list and removes or restores selected entries. loadTrashCan
 * clears the shown list, asks the server for the item count, works out the page total and then
 * calls getTrashCanItemsWithCount, which fetches one page per round trip until currentPage reaches
 * expectPage. Each page goes through UpdateTrashCanItemsTask, which appends it to
 * mMediaEntryArrayList on the UI thread and starts the next fetch. checkItemListUpdate raises
 * expectPage as the user scrolls. After a clean or recover, the server count is compared with the
 * expected one: on a match, removed entries are dropped locally and the trailing partial page is
 * re-fetched; otherwise the whole list is reloaded.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.api.TrashCanAPI;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.DataList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.zendavel.mobile.qumagie.network.model.trashcan.TrashCanItemList;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.ArrayList;

public class QuMagieTrashCanPresenter implements QuMagieTrashCanContract.Presenter {

    /**
     * The one list instance handed to the view through updateData; it is cleared and refilled,
     * never replaced, after the first load.
     */
    private ArrayList<QCL_MediaEntry> mMediaEntryArrayList;
    /**
     * Paging state from the count call. photoCount is used as a counter of entries not yet
     * requested; currentPage is the last page requested and expectPage the page to load up to.
     */
    private TrashCanItemList mTrashCanItemList;

    /**
     * The most recent page hand-off task; kept so a reload can cancel it before a stale page is
     * appended to the cleared list.
     */
    private UpdateTrashCanItemsTask mUpdateItemsTask;

    private QuMagieTrashCanContract.View mView;
    private Context mContext;
    /**
     * True while the loading indicator is shown; set only by setLoadingProgress, and
     * checkItemListUpdate asks for no more pages while it holds.
     */
    private boolean mIsLoading = false;
    /**
     * The server total seen at the last load or removal, compared with the next count to tell
     * whether a removal matched expectations.
     */
    private int mPreTotalCount;

    /**
     * The photo and video entries of the last clean or recover batch; they stay filled until the
     * next batch, because the count check and local removal use them.
     */
    private ArrayList<QCL_MediaEntry> mPhotoList;
    private ArrayList<QCL_MediaEntry> mVideoList;

    public QuMagieTrashCanPresenter(Context context, QuMagieTrashCanContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Pending requests and the hand-off task are stopped before the list is cleared, so that no
     * response from an older load is appended to the new one.
     */
    @Override
    public void loadTrashCan(boolean set) {
        RetrofitManager.getInstance().cancelAllRequest();
        stopUpdateItemTask();
        setLoadingProgress(View.VISIBLE);
        resetTrashCanItemList(set);
        getTrashCanItemCount();
    }

    @Override
    public boolean checkDataExist() {
        if (mMediaEntryArrayList == null || mMediaEntryArrayList.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so its page is never added or used to start the
     * next fetch.
     */
    @Override
    public void stopUpdateItemTask() {
        if(mUpdateItemsTask != null){
            mUpdateItemsTask.cancel(true);
        }
    }

    /**
     * Called with the number of entries on screen; more pages are asked for only when the shown
     * pages reach expectPage and no load is running.
     */
    @Override
    public void checkItemListUpdate(int visibleItemCount) {
        // Rounds up to whole pages: with page size P, P+1 visible entries count as page 2.
        int showingPage = (int) Math.ceil((double) visibleItemCount / Constants.PHOTOAPI_MAX_COUNT);
        boolean hasConnection = QCL_NetworkCheck.networkIsAvailable(mContext);
        if (!mIsLoading && (showingPage == mTrashCanItemList.getExpectPage()) && hasConnection) {
            // Loads two pages ahead when the server has them, else one. With totalPage 5 and
            // expectPage 2, expectPage becomes 4; with totalPage 3 it becomes 3; at the last page
            // nothing happens.
            if (mTrashCanItemList.getTotalPage() >= (mTrashCanItemList.getExpectPage() + 2)) {
                mTrashCanItemList.setExpectPage(mTrashCanItemList.getExpectPage() + 2);
                getTrashCanItemsWithCount();
            } else if (mTrashCanItemList.getTotalPage() >= (mTrashCanItemList.getExpectPage() + 1)) {
                mTrashCanItemList.setExpectPage(mTrashCanItemList.getExpectPage() + 1);
                getTrashCanItemsWithCount();
            }
        } else if (!hasConnection) {
            mView.setSnackBar(new NoConnectionError());
        }
    }

    /**
     * Photos and videos are sent in separate requests, photos first; the video request is chained
     * from the photo request's success. getIdList reads the first entry, so at least one item must
     * be passed.
     */
    @Override
    public void cleanItems(ArrayList<QCL_MediaEntry> items) {
        mView.showRemovingProgress(View.VISIBLE);
        setupPhotoVideoList(items);
        if (mPhotoList.size() > 0) {
            cleanPhotos();
        } else {
            cleanVideos();
        }
    }

    @Override
    public void recoverItems(ArrayList<QCL_MediaEntry> items) {
        mView.showRemovingProgress(View.VISIBLE);
        setupPhotoVideoList(items);
        if (mPhotoList.size() > 0) {
            recoverPhotos();
        } else {
            recoverVideos();
        }
    }

    /**
     * Clears in place so the view's reference stays valid; with set true the view is told at once
     * to show the empty list.
     */
    private void resetTrashCanItemList(boolean set) {
        if (mMediaEntryArrayList != null)
            mMediaEntryArrayList.clear();
        else
            mMediaEntryArrayList = new ArrayList<>();
        mView.setErrorPage(false);
        if (set)
            mView.updateData(mMediaEntryArrayList);
    }

    /**
     * The count decides totalPage and how many pages load first: more than two pages starts with
     * expectPage 2, otherwise 1. A zero or unparsable count shows the error page.
     */
    private void getTrashCanItemCount() {
        TrashCanAPI.getTrashCanItemCount(CommonResource.getSelectedSession(), new ApiCallback<TrashCanItemList>() {
            @Override
            public void onSuccess(TrashCanItemList items) {
                mTrashCanItemList = items;
                mTrashCanItemList.setCurrentPage(0);
                try {
                    int totalCount = Integer.valueOf(mTrashCanItemList.getPhotoCount());
                    mPreTotalCount = totalCount;
                    if (totalCount > 0) {
                        int totalPage = (int) Math.ceil((double) totalCount / Constants.PHOTOAPI_MAX_COUNT);
                        if(totalPage>2){
                            mTrashCanItemList.setExpectPage(2);
                        }else{
                            mTrashCanItemList.setExpectPage(1);
                        }
                        mTrashCanItemList.setTotalPage(totalPage);
                        getTrashCanItemsWithCount();
                    } else {
                        mView.setErrorPage(true);
                        setLoadingProgress(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    mView.setErrorPage(true);
                    setLoadingProgress(View.GONE);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError e) {
                setLoadingProgress(View.GONE);
                // A failed count shows the error page only when there is nothing on screen to
                // keep.
                if (mTrashCanItemList == null) {
                    mView.setErrorPage(true);
                } else {
                    if (mMediaEntryArrayList == null || mMediaEntryArrayList.size() == 0) {
                        mView.setErrorPage(true);
                    }
                }
                mView.setSnackBar(e);
            }
        });
    }

    /**
     * Offset is the page number, not an entry index. photoCount is reduced by a page before the
     * request and restored on error, so it falls below zero after the last partial page (remaining
     * r less than P becomes r minus P).
     */
    private void getTrashCanItem(String offset, String limit) {
        String newPhotoCount = Integer.toString(Integer.valueOf(mTrashCanItemList.getPhotoCount()) - Constants.PHOTOAPI_MAX_COUNT);
        mTrashCanItemList.setPhotoCount(newPhotoCount);
        TrashCanAPI.getTrashCanItemList(CommonResource.getSelectedSession(), offset, limit, new ApiCallback<TrashCanItemList>() {
            @Override
            public void onSuccess(TrashCanItemList items) {
                mUpdateItemsTask = new UpdateTrashCanItemsTask();
                mUpdateItemsTask.execute(items);
            }

            @Override
            public void onError(QCL_Session session, VolleyError e) {
                setLoadingProgress(View.GONE);
                String newPhotoCount = Integer.toString(Integer.valueOf(mTrashCanItemList.getPhotoCount()) + Constants.PHOTOAPI_MAX_COUNT);
                mTrashCanItemList.setPhotoCount(newPhotoCount);
                // Undoes the page step: currentPage goes back one and expectPage is set to the
                // failed page, so the next getTrashCanItemsWithCount asks for the same page again.
                int currentPage = mTrashCanItemList.getCurrentPage();
                mTrashCanItemList.setCurrentPage(currentPage - 1);
                mTrashCanItemList.setExpectPage(currentPage);
                if (mMediaEntryArrayList == null || mMediaEntryArrayList.size() == 0) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(e);
            }
        });
    }

    /**
     * Does no work off the UI thread beyond a cancellation check; it only moves the page to
     * onPostExecute, where the list and view are updated.
     */
    private class UpdateTrashCanItemsTask extends AsyncTask<TrashCanItemList, Void, Boolean> {

        private TrashCanItemList mItems;

        @Override
        protected Boolean doInBackground(TrashCanItemList... trashCanItemLists) {
            TrashCanItemList trashCanItemList = trashCanItemLists[0];
            if (!isCancelled()) {
                mItems = trashCanItemList;
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isComplete) {
            super.onPostExecute(isComplete);
            // Appending and then calling getTrashCanItemsWithCount keeps the fetch chain going one
            // page at a time until currentPage reaches expectPage.
            if (isComplete) {
                convertItemList(mItems);
                mView.updateData(mMediaEntryArrayList);
                getTrashCanItemsWithCount();
            }
        }
    }

    /**
     * Each call requests at most one page. It hides the loading indicator when the target page is
     * reached or photoCount shows nothing left to request.
     */
    private void getTrashCanItemsWithCount() {
        setLoadingProgress(View.VISIBLE);
        if (mTrashCanItemList.getCurrentPage() < mTrashCanItemList.getExpectPage()) {
            mTrashCanItemList.setCurrentPage(mTrashCanItemList.getCurrentPage() + 1);

            if (Integer.valueOf(mTrashCanItemList.getPhotoCount()) > 0) {
                getTrashCanItem(Integer.toString(mTrashCanItemList.getCurrentPage()),
                        Integer.toString(Constants.PHOTOAPI_MAX_COUNT));
            } else {
                setLoadingProgress(View.GONE);
            }
        } else {
            setLoadingProgress(View.GONE);
        }
    }

    private void convertItemList(TrashCanItemList itemView) {
        for (DataList data : itemView.getDataList()) {
            mMediaEntryArrayList.add(data.getFileItem());
        }
    }

    /**
     * Any media type other than the exact string "photo" is filed as video.
     */
    private void setupPhotoVideoList(ArrayList<QCL_MediaEntry> items) {
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        } else {
            mPhotoList.clear();
        }
        if (mVideoList == null) {
            mVideoList = new ArrayList<>();
        } else {
            mVideoList.clear();
        }

        for (QCL_MediaEntry entry : items) {
            if (entry.getMediaType().equals("photo")) {
                mPhotoList.add(entry);
            } else {
                mVideoList.add(entry);
            }
        }
    }

    private void cleanPhotos() {
        String photoList = getIdList(mPhotoList);
        cleanItems(mPhotoList.get(0).getMediaType(), photoList);
    }

    private void cleanVideos() {
        String videoList = getIdList(mVideoList);
        cleanItems(mVideoList.get(0).getMediaType(), videoList);
    }

    private void recoverPhotos() {
        String photoList = getIdList(mPhotoList);
        recoverItems(mPhotoList.get(0).getMediaType(), photoList);
    }

    private void recoverVideos() {
        String videoList = getIdList(mVideoList);
        recoverItems(mVideoList.get(0).getMediaType(), videoList);
    }

    /**
     * Joins ids with commas and no spaces, as "a,b,c"; one entry gives just its id.
     */
    private String getIdList(ArrayList<QCL_MediaEntry> items) {
        String list = items.get(0).getId();
        for (int i = 1; i < items.size(); i++) {
            list += "," + items.get(i).getId();
        }
        return list;
    }

    /**
     * On photo success with videos still selected, the video request follows; only the last
     * success shows the toast and rechecks the count. On error the progress is hidden and no count
     * check runs.
     */
    private void cleanItems(final String mediaType, String idList) {
        TrashCanAPI.cleanTrashCanItems(CommonResource.getSelectedSession(), mediaType, idList, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData data) {
                if (mediaType.equals("photo")) {
                    if (mVideoList.size() > 0) {
                        cleanVideos();
                    } else {
                        mView.toastMessage(mContext.getString(R.string.str_items_removed));
                        updateTrashCanItemCount();
                    }
                } else {
                    mView.toastMessage(mContext.getString(R.string.str_items_removed));
                    updateTrashCanItemCount();
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError e) {
                mView.showRemovingProgress(View.GONE);
                mView.setSnackBar(e);
            }
        });

    }

    /**
     * Same chain as cleaning, with the view told of completion before the toast.
     */
    private void recoverItems(final String mediaType, String idList) {
        TrashCanAPI.recoverTrashCanItems(CommonResource.getSelectedSession(), mediaType, idList, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData data) {
                if (mediaType.equals("photo")) {
                    if (mVideoList.size() > 0) {
                        recoverVideos();
                    } else {
                        mView.onRecoverCompleted();
                        mView.toastMessage(mContext.getString(R.string.str_items_recovered));
                        updateTrashCanItemCount();
                    }
                } else {
                    mView.onRecoverCompleted();
                    mView.toastMessage(mContext.getString(R.string.str_items_recovered));
                    updateTrashCanItemCount();
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError e) {
                mView.showRemovingProgress(View.GONE);
                mView.setSnackBar(e);
            }
        });
    }

    /**
     * If the new server total equals the previous total minus this batch, e.g. 30 minus 5 giving
     * 25, the list is patched locally; any other total, such as one changed from elsewhere,
     * triggers a full reload.
     */
    private void updateTrashCanItemCount() {
        mView.showRemovingProgress(View.GONE);

        TrashCanAPI.getTrashCanItemCount(CommonResource.getSelectedSession(), new ApiCallback<TrashCanItemList>() {
            @Override
            public void onSuccess(TrashCanItemList items) {
                int totalCount = Integer.valueOf(items.getPhotoCount());

                if (totalCount == (mPreTotalCount - mPhotoList.size() - mVideoList.size())) {
                    mPreTotalCount = totalCount;
                    updateMediaItemList();
                } else {
                    loadTrashCan(true);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError e) {
                mView.setSnackBar(e);
            }
        });
    }

    private void updateMediaItemList() {
        mMediaEntryArrayList.removeAll(mPhotoList);
        mMediaEntryArrayList.removeAll(mVideoList);

        // When every remaining entry is already loaded, no paging repair is needed.
        if (mMediaEntryArrayList.size() == mPreTotalCount) {
            if(mMediaEntryArrayList.size()==0){
                mView.setErrorPage(true);
            }
            mView.updateData(mMediaEntryArrayList);
            return;
        }

        // Drop the trailing partially-loaded entries and step the paging back so they are fetched again
        int removedPage = (int) Math.ceil((double) (mPhotoList.size() + mVideoList.size()) / Constants.PHOTOAPI_MAX_COUNT);
        // Trims the list back to a page boundary so later pages are re-fetched without gaps. With
        // page size P, removing 3 of 2P loaded entries leaves 2P minus 3; removedPage is 1 and
        // removedSize is P minus 3, leaving exactly P. With P or fewer left, everything is
        // dropped.
        int removedSize=0;
        if(mMediaEntryArrayList.size()> Constants.PHOTOAPI_MAX_COUNT){
            removedSize = (removedPage*Constants.PHOTOAPI_MAX_COUNT)-(mPhotoList.size() + mVideoList.size());
        }else{
            removedSize = mMediaEntryArrayList.size();
        }

        // Removes from the end so earlier indexes stay valid during the loop.
        int position = mMediaEntryArrayList.size()-1;
        for(int i=0;i<removedSize;i++){
            mMediaEntryArrayList.remove(position-i);
        }

        int currentPage = mTrashCanItemList.getCurrentPage();

        // A negative photoCount from the last partial page counts as zero before the trimmed
        // entries are added back as unfetched.
        int originTotal = Integer.valueOf(mTrashCanItemList.getPhotoCount())>=0? Integer.valueOf(mTrashCanItemList.getPhotoCount()) : 0;
        String newTotal = Integer.toString(originTotal + removedSize);
        mTrashCanItemList.setPhotoCount(newTotal);
        // currentPage drops by the pages trimmed and expectPage returns to the old current page,
        // so the same number of pages is loaded again.
        mTrashCanItemList.setCurrentPage(currentPage- removedPage);
        mTrashCanItemList.setExpectPage(currentPage);
        getTrashCanItemsWithCount();
    }

    /**
     * Keeps mIsLoading in step with the indicator; only VISIBLE counts as loading.
     */
    private void setLoadingProgress(int visibility) {
        mIsLoading = visibility == View.VISIBLE;
        mView.setLoadingProgress(visibility);
    }

}
