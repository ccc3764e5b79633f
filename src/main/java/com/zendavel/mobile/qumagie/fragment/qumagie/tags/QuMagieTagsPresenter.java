/*
 * Fetches tag albums for the tags screen in pages, overriding only the two network steps of
 * QuMagieThingsPresenter and relying on its shared mAlbumsCount, mAlbumDataList and mView.
 * loadAlbumsCount gets the total, resets the current page, works out the page count and first
 * expected page, then hands off to the inherited getAlbumsListWithCount. loadAlbumsList lowers the
 * remaining count before each request. The first page fills the list and is pushed with setData
 * before chaining on, and later pages go to updateAlbumsTask. A failed page request rolls the
 * count and page back.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.tags;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.things.QuMagieThingsContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.things.QuMagieThingsPresenter;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsList;
import com.lanmetro.common.library.datastruct.QCL_Session;

import org.jetbrains.annotations.NotNull;

public class QuMagieTagsPresenter extends QuMagieThingsPresenter {
    public QuMagieTagsPresenter(Context context, QuMagieThingsContract.View view) {
        super(context, view);
    }

    @Override
    protected void loadAlbumsCount() {
        GetAlbumAPI.getTagsAlbumCount(CommonResource.getSelectedSession(), new ApiCallback<ThingsCount>() {
            @Override
            public void onSuccess(@NotNull ThingsCount thingsCount) {
                mAlbumsCount = thingsCount;
                mAlbumsCount.setCurrentPage(0);
                try {
                    int dataCount = Integer.parseInt(mAlbumsCount.getDataCount());
                    mView.setActionBarSubtitle(mAlbumsCount.getDataCount());
                    if (dataCount > 0) {
                        // Dividing by a double keeps the remainder for ceil: with a page size of
                        // 100 and 250 items, 2.5 rounds up to 3 pages.
                        int maxPage = (int) Math.ceil(dataCount / (double) Constants.ALBUMAPI_MAX_COUNT);
                        // The first expected page is capped at 2; one or two total pages give 1.
                        if (maxPage > 2) {
                            mAlbumsCount.setExpectPage(2);
                        } else {
                            mAlbumsCount.setExpectPage(1);
                        }
                        mAlbumsCount.setTotalPage(maxPage);
                        getAlbumsListWithCount();
                    } else {
                        // A count of zero or less shows the error page instead of requesting a
                        // list.
                        mView.setErrorPage(true);
                        setLoadingProgress(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    // A count that is not a number is handled like an empty result.
                    mView.setErrorPage(true);
                    setLoadingProgress(View.GONE);
                }
            }

            @Override
            public void onError(@org.jetbrains.annotations.Nullable QCL_Session session, @NotNull VolleyError error) {
                // The error page appears only when nothing has been loaded yet; otherwise the
                // existing albums stay visible and only the snackbar reports the failure.
                if (mAlbumsCount == null) {
                    mView.setErrorPage(true);
                } else {
                    if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                        mView.setErrorPage(true);
                    }
                }
                setLoadingProgress(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    protected void loadAlbumsList(String countStart, String maxCount) {
        // Count down the remaining items for this page; restored if the request fails
        int mCurrentCount = Integer.valueOf(mAlbumsCount.getDataCount());
        // With 250 remaining and a page size of 100 this stores 150; on the last page the value
        // can drop below zero.
        int mNextCount = mCurrentCount - Constants.ALBUMAPI_MAX_COUNT;
        mAlbumsCount.setDataCount(Integer.toString(mNextCount));
        GetAlbumAPI.getTagsAlbum(CommonResource.getSelectedSession(), countStart, maxCount, new ApiCallback<ThingsList>() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable ThingsList thingsList) {
                // An empty list means this is the first page: it is converted into mAlbumDataList,
                // shown, and the next request is chained. Any later page is merged through
                // updateAlbumsTask.
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    convertAlbumsList(thingsList);
                    mView.setData(mAlbumDataList);
                    getAlbumsListWithCount();
                } else {
                    updateAlbumsTask(thingsList);
                }
            }

            @Override
            public void onError(@org.jetbrains.annotations.Nullable QCL_Session session, @NotNull VolleyError error) {
                setLoadingProgress(View.GONE);
                // Undoes the earlier decrement (150 back to 250), steps the current page back by
                // one and sets the expected page to match it.
                int restoredCount = Integer.valueOf(mAlbumsCount.getDataCount()) + Constants.ALBUMAPI_MAX_COUNT;
                mAlbumsCount.setDataCount(Integer.toString(restoredCount));
                mAlbumsCount.setCurrentPage(mAlbumsCount.getCurrentPage() - 1);
                mAlbumsCount.setExpectPage(mAlbumsCount.getCurrentPage());
                // The error page is shown only when no albums are loaded yet, as in the count
                // error path.
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }
}
