/*
 * loadAlbums clears the state and asks for the count, and a good count sets total and expected
 * pages and starts getAlbumsListWithCount. Each answered page chains another request: the first
 * through convertAlbumsList and setData, later ones through updateAlbumsTask. This goes on until
 * the current page reaches the expected or total page. checkAlbumListUpdate raises the expected
 * page as rows near the end are bound, and stopUpdateAlbumsTask sets a flag that stops the chain.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.things;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsDataList;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsList;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.ArrayList;

/**
 * Pages in the things albums: the count first, then up to two pages, and one more page each time
 * the list is scrolled to the end of the pages loaded. Subclasses change the count and list
 * requests (tag and keyword albums); mAlbumsCount keeps the paging state.
 */
public class QuMagieThingsPresenter implements QuMagieThingsContract.Presenter {
    protected final Context mContext;
    protected QuMagieThingsContract.View mView;
    protected ThingsCount mAlbumsCount;
    protected ArrayList<ThingsDataList> mAlbumDataList;
    private boolean mStopped;

    public QuMagieThingsPresenter(Context context, QuMagieThingsContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void loadAlbums() {
        mStopped = false;
        // With the list cleared, the next answer is taken as the first page and set, not appended.
        mAlbumsCount = null;
        mAlbumDataList = null;
        setLoadingProgress(View.VISIBLE);
        loadAlbumsCount();
    }

    @Override
    public boolean checkDataExist() {
        return mAlbumDataList != null && mAlbumDataList.size() != 0;
    }

    @Override
    public void stopUpdateAlbumsTask() {
        mStopped = true;
    }

    protected void loadAlbumsCount() {
        GetAlbumAPI.getThingsAlbumCount(CommonResource.getSelectedSession(), new ApiCallback<ThingsCount>() {
            @Override
            public void onSuccess(ThingsCount thingsCount) {
                mAlbumsCount = thingsCount;
                // Paging starts from 0, so the first request asks for page 1.
                mAlbumsCount.setCurrentPage(0);
                try {
                    // A count that isn't a number, or is zero or less, falls through to the error
                    // page.
                    int dataCount = Integer.parseInt(mAlbumsCount.getDataCount());
                    mView.setActionBarSubtitle(mAlbumsCount.getDataCount());
                    if (dataCount > 0) {
                        // With pages of 100, 250 albums gives ceil(2.5) = 3 total pages and an
                        // expected page of 2, so pages 1 and 2 load at once.
                        int maxPage = (int) Math.ceil(dataCount / (double) Constants.ALBUMAPI_MAX_COUNT);
                        mAlbumsCount.setExpectPage(maxPage > 2 ? 2 : 1);
                        mAlbumsCount.setTotalPage(maxPage);
                        getAlbumsListWithCount();
                        return;
                    }
                } catch (NumberFormatException ignored) {
                }
                mView.setErrorPage(true);
                setLoadingProgress(View.GONE);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    protected void loadAlbumsList(String page, String count) {
        // The remaining data count drops by one page before the request; onError adds it back.
        mAlbumsCount.setDataCount(Integer.toString(Integer.parseInt(mAlbumsCount.getDataCount()) - Constants.ALBUMAPI_MAX_COUNT));
        GetAlbumAPI.getThingsAlbum(CommonResource.getSelectedSession(), page, count, new ApiCallback<ThingsList>() {
            @Override
            public void onSuccess(ThingsList thingsList) {
                // A null or empty list means this answer is the first page.
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    convertAlbumsList(thingsList);
                    mView.setData(mAlbumDataList);
                    getAlbumsListWithCount();
                } else {
                    updateAlbumsTask(thingsList);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                mAlbumsCount.setDataCount(Integer.toString(Integer.parseInt(mAlbumsCount.getDataCount()) + Constants.ALBUMAPI_MAX_COUNT));
                // Stepping the current page back and capping the expected page at it stops the
                // chain at the failed page. A later checkAlbumListUpdate can raise the expected
                // page again, which requests that page once more.
                mAlbumsCount.setCurrentPage(mAlbumsCount.getCurrentPage() - 1);
                mAlbumsCount.setExpectPage(mAlbumsCount.getCurrentPage());
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    /** Asks for the next page while the pages loaded are fewer than the pages expected. */
    protected void getAlbumsListWithCount() {
        // No page is asked for after stopUpdateAlbumsTask or before the count has arrived.
        if (mStopped || mAlbumsCount == null) {
            return;
        }
        if (mAlbumsCount.getCurrentPage() < mAlbumsCount.getExpectPage()
                && mAlbumsCount.getCurrentPage() < mAlbumsCount.getTotalPage()) {
            mAlbumsCount.setCurrentPage(mAlbumsCount.getCurrentPage() + 1);
            loadAlbumsList(String.valueOf(mAlbumsCount.getCurrentPage()), String.valueOf(Constants.ALBUMAPI_MAX_COUNT));
        } else {
            setLoadingProgress(View.GONE);
        }
    }

    /** The first page of the list. */
    protected void convertAlbumsList(ThingsList list) {
        mAlbumDataList = new ArrayList<>();
        if (list != null && list.getDataList() != null) {
            mAlbumDataList.addAll(list.getDataList());
        }
    }

    /** A later page: appended and shown, then the next page asked for if one is expected. */
    protected void updateAlbumsTask(ThingsList list) {
        // After stopUpdateAlbumsTask, an arriving page is dropped and the chain ends.
        if (mStopped) {
            return;
        }
        if (list != null && list.getDataList() != null) {
            mAlbumDataList.addAll(list.getDataList());
        }
        // The view gets a new list object, separate from the one later pages are appended to.
        mView.updateData(new ArrayList<>(mAlbumDataList));
        getAlbumsListWithCount();
    }

    protected void setLoadingProgress(int visibility) {
        mView.setLoadingProgress(visibility);
    }

    /**
     * Raises the expected page when the row bound is on the last page loaded, e.g. row 200 with
     * pages of 100 on page 2 of 3 asks for page 3.
     */
    @Override
    public void checkAlbumListUpdate(int position) {
        if (mAlbumsCount == null) {
            return;
        }
        // A position maps to the page it falls on when counted from 1, so 200 with pages of 100 is
        // page 2 and position 0 is page 0.
        int page = (int) Math.ceil((double) position / Constants.ALBUMAPI_MAX_COUNT);
        if (page == mAlbumsCount.getExpectPage() && mAlbumsCount.getTotalPage() >= mAlbumsCount.getExpectPage() + 1) {
            mAlbumsCount.setExpectPage(mAlbumsCount.getExpectPage() + 1);
            getAlbumsListWithCount();
        }
    }
}
