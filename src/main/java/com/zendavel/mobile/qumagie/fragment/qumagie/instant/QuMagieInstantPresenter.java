/*
 * Loads albums for a QuMagieInstantContract.View in pages and reloads them after deletes.
 * loadAlbums clears the state and asks for the count. The count callback works out the page total
 * and how many pages to expect, and getAlbumsListWithCount then asks for one page at a time until
 * it reaches that number. Each page is handled on a single worker thread and posted back to the
 * main thread: the first page through setData, later ones as copies through updateData. mStopped
 * halts the chain, and checkAlbumListUpdate raises the expected count and resumes it.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantCount;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantDataList;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pages in the burst albums (album type 9): the count first, then up to two pages, and one more
 * page each time the list is scrolled to the end of the pages loaded. Subclasses change the count
 * and list requests (time-lapse albums).
 */
public class QuMagieInstantPresenter implements QuMagieInstantContract.Presenter {
    /**
     * getAlbumType chooses between these two values by the presenter's class.
     */
    public static final int ALBUM_TYPE_BURST = 9;
    public static final int ALBUM_TYPE_TIME_LAPSE = 10;

    /**
     * A single thread handles one page after another off the main thread, so pages are appended in
     * the order they arrive.
     */
    protected final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * All View calls that start on the worker thread are posted here.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used for the delete dialog and its strings; the fragment passes its activity, which the
     * AlertDialog needs.
     */
    private final Context mBaseContext;
    protected QuMagieInstantContract.View mView;
    /**
     * The count response also keeps the paging state: current, expected and total page. Its data
     * count is lowered by one page for each request and raised again when a page is dropped.
     */
    protected InstantCount mAlbumsCount;
    /**
     * Null until the first page arrives; checkDataExist treats null and empty alike.
     */
    protected ArrayList<InstantDataList> mAlbumDataList;
    private boolean mStopped;

    /**
     * For subclasses that set mView themselves.
     */
    protected QuMagieInstantPresenter(Context context) {
        mBaseContext = context;
    }

    public QuMagieInstantPresenter(Context context, QuMagieInstantContract.View view) {
        this(context);
        mView = view;
    }

    @Override
    public int getAlbumType() {
        return this instanceof QuMagieTimeLapsePresenter ? ALBUM_TYPE_TIME_LAPSE : ALBUM_TYPE_BURST;
    }

    @Override
    public void loadAlbums() {
        mStopped = false;
        // All counts and lists are cleared, so a reload after a delete starts again from page 1.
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
        // Pages already asked for still arrive; updateAlbumsTask drops them and rolls the counts
        // back.
        mStopped = true;
    }

    protected void loadAlbumsCount() {
        GetAlbumAPI.getBurstAlbumCount(CommonResource.getSelectedSession(), new ApiCallback<InstantCount>() {
            @Override
            public void onSuccess(InstantCount response) {
                mAlbumsCount = response;
                mAlbumsCount.setCurrentPage(0);
                try {
                    // The count arrives as a string; zero, a negative number or a value that is
                    // not a number all lead to the error page.
                    int totalCount = Integer.parseInt(mAlbumsCount.getDataCount());
                    if (totalCount > 0) {
                        // For example, with pages of 100, 250 albums give 3 pages with 2 expected,
                        // and 150 albums give 2 pages with 1 expected.
                        int totalPage = (int) Math.ceil((double) totalCount / Constants.ALBUMAPI_MAX_COUNT);
                        mAlbumsCount.setExpectPage(totalPage > 2 ? 2 : 1);
                        mAlbumsCount.setTotalPage(totalPage);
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
                // The error page appears only when nothing is shown yet; a snackbar is always
                // shown.
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    protected void loadAlbumsList(String page, String count) {
        // For example, a count of 250 becomes 150 before page 1 is asked for.
        mAlbumsCount.setDataCount(Integer.toString(Integer.parseInt(mAlbumsCount.getDataCount()) - Constants.ALBUMAPI_MAX_COUNT));
        GetAlbumAPI.getBurstAlbum(CommonResource.getSelectedSession(), page, count, new ApiCallback<InstantList>() {
            @Override
            public void onSuccess(InstantList response) {
                executor.execute(() -> {
                    // If albums are already held, the page is appended; otherwise it starts the
                    // list.
                    if (mAlbumDataList != null && mAlbumDataList.size() != 0) {
                        updateAlbumsTask(response);
                    } else {
                        convertAlbumsList(response);
                        mMainHandler.post(() -> mView.setData(mAlbumDataList));
                        // Runs on the worker thread; when no page is left, the loading view is
                        // hidden through a post.
                        getAlbumsListWithCount();
                    }
                });
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                // Rolls back the request: the count is restored and the page is stepped back. The
                // expected page is set to that page, so no further page is asked for until
                // checkAlbumListUpdate raises it.
                mAlbumsCount.setDataCount(Integer.toString(Integer.parseInt(mAlbumsCount.getDataCount()) + Constants.ALBUMAPI_MAX_COUNT));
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
        // Nothing is asked for after stopUpdateAlbumsTask or before the count is known.
        if (mStopped || mAlbumsCount == null) {
            return;
        }
        if (mAlbumsCount.getCurrentPage() < mAlbumsCount.getExpectPage()
                && mAlbumsCount.getCurrentPage() < mAlbumsCount.getTotalPage()) {
            mAlbumsCount.setCurrentPage(mAlbumsCount.getCurrentPage() + 1);
            loadAlbumsList(String.valueOf(mAlbumsCount.getCurrentPage()), String.valueOf(Constants.ALBUMAPI_MAX_COUNT));
        } else {
            // The loading view is hidden once the pages loaded reach the pages expected.
            setLoadingProgress(View.GONE);
        }
    }

    /** The first page of the list. */
    protected void convertAlbumsList(InstantList list) {
        // A new list replaces any old one rather than being added to.
        mAlbumDataList = new ArrayList<>();
        if (list != null && list.getDataList() != null) {
            mAlbumDataList.addAll(list.getDataList());
        }
    }

    /** A later page: appended, then shown, and the next page asked for if one is expected. */
    protected void updateAlbumsTask(InstantList list) {
        if (mStopped) {
            // The page is dropped and the counts are rolled back as after an error, so the page is
            // asked for again once paging resumes.
            mAlbumsCount.setDataCount(Integer.toString(Integer.parseInt(mAlbumsCount.getDataCount()) + Constants.ALBUMAPI_MAX_COUNT));
            mAlbumsCount.setCurrentPage(mAlbumsCount.getCurrentPage() - 1);
            mAlbumsCount.setExpectPage(mAlbumsCount.getCurrentPage());
            return;
        }
        if (list != null && list.getDataList() != null) {
            mAlbumDataList.addAll(list.getDataList());
        }
        // The View gets a copy, so the worker thread can keep appending to mAlbumDataList while
        // the adapter holds the shown list.
        ArrayList<InstantDataList> shown = new ArrayList<>(mAlbumDataList);
        mMainHandler.post(() -> {
            mView.updateData(shown);
            // The next page is asked for from the main thread, after the current page is on
            // screen.
            getAlbumsListWithCount();
        });
    }

    protected void setLoadingProgress(int visibility) {
        // Calls the View directly on the main thread and posts to it otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mView.setLoadingProgress(visibility);
        } else {
            mMainHandler.post(() -> mView.setLoadingProgress(visibility));
        }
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
        // A row is mapped to the page it sits on by rounding up, with row 0 mapping to page 0.
        int page = (int) Math.ceil((double) position / Constants.ALBUMAPI_MAX_COUNT);
        if (page == mAlbumsCount.getExpectPage() && mAlbumsCount.getTotalPage() >= mAlbumsCount.getExpectPage() + 1) {
            mAlbumsCount.setExpectPage(mAlbumsCount.getExpectPage() + 1);
            // Clears a stop set in onPause, so scrolling resumes paging.
            mStopped = false;
            getAlbumsListWithCount();
        }
    }

    @Override
    public boolean startActionMode(boolean actionMode, OnActionModeChanged changed) {
        return mView.startActionMode(actionMode, changed);
    }

    @Override
    public void showDeleteAlbumDialog(ArrayList<InstantDataList> selectedData) {
        new AlertDialog.Builder(mBaseContext, R.style.AlertDialogTheme)
                .setMessage(R.string.delete)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // The action mode ends first; a copy of the selection is what gets deleted.
                    mView.stopActionMode();
                    deleteAlbums(new ArrayList<>(selectedData));
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    /** Burst albums can't be made again; time-lapse albums can. */
    @Override
    public void showRecreateTimelapseDialog(String iPhotoAlbumId) {
    }

    private void deleteAlbums(ArrayList<InstantDataList> selectedData) {
        mView.setProgressBar(View.VISIBLE);
        // Counts the answers still outstanding; an array lets the callbacks lower it.
        final int[] left = {selectedData.size()};
        for (InstantDataList data : selectedData) {
            GetAlbumAPI.deleteMyAlbums(CommonResource.getSelectedSession(), data.getInstantItem().getIPhotoAlbumId(), new ApiCallback<StatusData>() {
                @Override
                public void onSuccess(StatusData response) {
                    // After the last answer, if it succeeded, the progress is hidden, a toast is
                    // shown and the albums are reloaded.
                    if (--left[0] == 0) {
                        mView.setProgressBar(View.GONE);
                        mView.toastMessage(mBaseContext.getString(R.string.str_items_removed));
                        loadAlbums();
                    }
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    // Each failure hides the progress and shows its own snackbar; the albums are
                    // reloaded when the last answer is a failure too.
                    mView.setProgressBar(View.GONE);
                    mView.setSnackBar(error);
                    if (--left[0] == 0) {
                        loadAlbums();
                    }
                }
            });
        }
    }
}
