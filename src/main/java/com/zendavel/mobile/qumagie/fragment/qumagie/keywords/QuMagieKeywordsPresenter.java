/*
 * Loads keyword albums for the selected session in two stages, reusing the paging flow of
 * QuMagieThingsPresenter. loadAlbumsCount fetches the total count, stores it in the shared
 * mAlbumsCount starting at page 0, derives the total and expected page numbers and calls
 * getAlbumsListWithCount. loadAlbumsList then fetches a page range, converting the first batch
 * into mAlbumDataList and passing later batches to updateAlbumsTask. The data count in
 * mAlbumsCount works as a remaining-items counter: it drops by one page size before each list
 * request and is restored, with the page numbers, when that request fails. Request errors show the
 * error page only while no albums are held.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.keywords;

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

public class QuMagieKeywordsPresenter extends QuMagieThingsPresenter {
    public QuMagieKeywordsPresenter(Context context, QuMagieThingsContract.View view) {
        super(context, view);
    }

    @Override
    protected void loadAlbumsCount() {
        GetAlbumAPI.getTagsAlbumCount(CommonResource.getSelectedSession(), new ApiCallback<ThingsCount>() {
            @Override
            public void onSuccess(ThingsCount albumsCount) {
                // Replaces any earlier count object, so a refresh restarts paging from page 0.
                QuMagieKeywordsPresenter.this.mAlbumsCount = albumsCount;
                QuMagieKeywordsPresenter.this.mAlbumsCount.setCurrentPage(0);
                int albumSizeInt;
                try {
                    // A non-numeric count throws NumberFormatException and ends in the same error
                    // page as an empty result.
                    albumSizeInt = Integer.valueOf(QuMagieKeywordsPresenter.this.mAlbumsCount.getDataCount());
                    if (albumSizeInt > 0){
                        // Rounds up to whole pages: a count of 250 with a page size of 100 gives 3
                        // pages, so the first request expects 2 and the total is 3.
                        int expectPage = (int)Math.ceil((double)albumSizeInt / (double)Constants.ALBUMAPI_MAX_COUNT);
                        // Fetch at most two pages up front
                        if (expectPage > 2)
                            QuMagieKeywordsPresenter.this.mAlbumsCount.setExpectPage(2);
                        else
                            QuMagieKeywordsPresenter.this.mAlbumsCount.setExpectPage(1);
                        // The total page count is stored apart from the expected page used for the
                        // next request.
                        QuMagieKeywordsPresenter.this.mAlbumsCount.setTotalPage(expectPage);
                        getAlbumsListWithCount();
                    }
                    else {
                        // Zero or negative count: no list request is made; the error page is shown
                        // and the progress bar hidden.
                        QuMagieKeywordsPresenter.this.mView.setErrorPage(true);
                        QuMagieKeywordsPresenter.this.setLoadingProgress(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    QuMagieKeywordsPresenter.this.mView.setErrorPage(true);
                    QuMagieKeywordsPresenter.this.setLoadingProgress(View.GONE);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                // With no count yet, or no albums held, the error page replaces the view; if
                // albums are already shown they stay, and only the snackbar reports the failure.
                if (QuMagieKeywordsPresenter.this.mAlbumsCount == null)
                    QuMagieKeywordsPresenter.this.mView.setErrorPage(true);
                else {
                    if (QuMagieKeywordsPresenter.this.mAlbumDataList == null || QuMagieKeywordsPresenter.this.mAlbumDataList.size() == 0) {
                        QuMagieKeywordsPresenter.this.mView.setErrorPage(true);
                    }
                }
                QuMagieKeywordsPresenter.this.setLoadingProgress(View.GONE);
                QuMagieKeywordsPresenter.this.mView.setSnackBar(error);
            }
        });
    }

    @Override
    protected void loadAlbumsList(String currentPage, String expectPage) {
        // Counts this request's page against the remaining items before sending it; 250 remaining
        // with a page size of 100 leaves 150.
        String dataCount = Integer.toString(Integer.valueOf(mAlbumsCount.getDataCount()) - Constants.ALBUMAPI_MAX_COUNT);
        mAlbumsCount.setDataCount(dataCount);
        GetAlbumAPI.getTagsAlbum(CommonResource.getSelectedSession(), currentPage, expectPage, new ApiCallback<ThingsList>() {
            @Override
            public void onSuccess(ThingsList albumList) {
                // The first successful batch fills mAlbumDataList and the view, then
                // getAlbumsListWithCount is called again to continue paging; once albums are held,
                // batches go to updateAlbumsTask instead.
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    convertAlbumsList(albumList);
                    mView.setData(mAlbumDataList);
                    getAlbumsListWithCount();
                } else {
                    updateAlbumsTask(albumList);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);

                // Undo the remaining-count and page advance made for this request
                String countInt = String.valueOf(Integer.valueOf(QuMagieKeywordsPresenter.this.mAlbumsCount.getDataCount()));
                String dataCount = Integer.toString(Integer.valueOf(countInt) + Constants.ALBUMAPI_MAX_COUNT);
                QuMagieKeywordsPresenter.this.mAlbumsCount.setDataCount(dataCount);
                QuMagieKeywordsPresenter.this.mAlbumsCount.setCurrentPage(QuMagieKeywordsPresenter.this.mAlbumsCount.getCurrentPage() - 1);
                // Expected page is reset to the restored current page, so the next request starts
                // from the same point.
                QuMagieKeywordsPresenter.this.mAlbumsCount.setExpectPage(QuMagieKeywordsPresenter.this.mAlbumsCount.getCurrentPage());

                // The error page is shown only when no albums have been loaded; otherwise the
                // existing grid stays and only the snackbar appears.
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    mView.setErrorPage(true);
                }

                QuMagieKeywordsPresenter.this.mView.setSnackBar(error);
            }
        });
    }
}
