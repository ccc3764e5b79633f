/*
 * Collects the media chosen for an album, lists the albums the user can manage, creates albums and
 * adds media to them through the album API. Listing starts with a count request that sets up
 * paging state on the shared MyAlbumList. After that, pages are fetched one at a time as the view
 * scrolls, each is appended to the same list, and the whole filtered list is published again.
 * Adding sends all photos in one request and, once that succeeds, all videos in a second request,
 * before telling the view the add is complete. updatePhotoVideoList must run before adding or
 * counting.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum;

import android.content.Context;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.ArrayList;
import java.util.List;
import com.zendavel.mobile.qumagie.network.model.Generic;
import com.zendavel.mobile.qumagie.common.util.Utils;

public class QuMagieAlbumAddPresenter implements QuMagieAlbumAddContract.Presenter {

    private Context mContext;
    private QuMagieAlbumAddContract.View mView;
    /**
     * Holds the paging state and the album pages loaded so far; it stays null until the count
     * request succeeds.
     */
    private MyAlbumList mMyAlbumList;
    /**
     * A reused buffer that convertMyAlbumList returns, so the view receives this same instance
     * each time.
     */
    private ArrayList<MyAlbumItem> mMyAlbumItems = new ArrayList<>();
    private boolean mIsLoading = false;
    private ArrayList<QCL_MediaEntry> mPhotoList;
    private ArrayList<QCL_MediaEntry> mVideoList;

    public QuMagieAlbumAddPresenter(Context context, QuMagieAlbumAddContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void updatePhotoVideoList(boolean useBlankCover, ArrayList<String> selectedMediaEntries) {
        // The lists are cleared instead of replaced, so each call reflects only the current
        // selection.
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

        if (!useBlankCover) {
            for (String key : selectedMediaEntries) {
                // Each key is looked up in the local database; entries typed "photo" go to photos
                // and all other types go to videos.
                QCL_MediaEntry entry = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(key).getMediaEntry();
                if (entry.getMediaType().equals("photo")) {
                    mPhotoList.add(entry);
                } else {
                    mVideoList.add(entry);
                }
            }
        } else {
            for (String key : selectedMediaEntries) {
                if (CommonResource.isVideo(key)) {
                    // Blank entries only keep the photo and video counts, and each key is sorted
                    // by CommonResource.isVideo.
                    mVideoList.add(new QCL_MediaEntry());
                } else {
                    mPhotoList.add(new QCL_MediaEntry());
                }
            }
        }
    }

    @Override
    public void loadMyAlbums() {
        mView.setProgressBar(View.VISIBLE);
        getMyAlbumsCount();
    }

    @Override
    public boolean checkMyAlbumExist() {
        return mMyAlbumList != null;
    }

    @Override
    public void checkAlbumListUpdate(int itemPosition) {
        // Finds the page that holds the item. For example, with a page size of 50, position 120
        // gives ceil(2.4) = 3, and position 0 gives 0.
        int uiExpectPage = (int) Math.ceil((double) itemPosition / Constants.ALBUMAPI_MAX_COUNT);//current page
        boolean isNetworkAvailable = QCL_NetworkCheck.networkIsAvailable(mContext);
        // Asks for the next page only when the item is in the page last requested and totalPage
        // allows one more page.
        if (!mIsLoading && uiExpectPage == mMyAlbumList.getExpectPage() && isNetworkAvailable) {
            if (mMyAlbumList.getTotalPage() >= mMyAlbumList.getExpectPage() + 1) {
                mMyAlbumList.setExpectPage(mMyAlbumList.getExpectPage() + 1);
                getAlbumListWithCount();
            }
        } else if (!isNetworkAvailable) {
            mView.setSnackBar(new NoConnectionError());
        }
    }

    @Override
    public void createMyAlbum(String key) {
        mView.setProgressBar(View.VISIBLE);
        // A plain album, neither shared nor open.
        GetAlbumAPI.createAlbum(CommonResource.getSelectedSession(), Utils.toAlbumParams(false, key, null, 0), new ApiCallback<Generic>() {
            @Override
            public void onSuccess(Generic data) {
                // The response output is passed on as the id of the new album.
                mView.onMyAlbumCreateComplete(data.getOutput());
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setProgressBar(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void addToMyAlbum(String albumId) {
        // Photos go first, and addToAlbum sends the videos after them, so videos are sent on their
        // own only when no photo was chosen.
        if (mPhotoList.size() != 0) {
            addPhotoToAlbum(albumId);
        } else {
            addVideosToAlbum(albumId);
        }
    }

    @Override
    public QCL_MediaEntry getFirstMediaEntry(String mediaKey) {
        return QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mediaKey).getMediaEntry();
    }

    @Override
    public int getPhotoNum() {
        return mPhotoList.size();

    }

    @Override
    public int getVideoNum() {
        return mVideoList.size();
    }

    private void getMyAlbumsCount() {
        GetAlbumAPI.getMyAlbumCount(CommonResource.getSelectedSession(), new ApiCallback<MyAlbumList>() {
            @Override
            public void onSuccess(MyAlbumList myAlbumList) {
                mView.setSnackBar(null);
                mMyAlbumList = myAlbumList;

                // An empty album set is published at once, with no page requests.
                if (myAlbumList.getDataCount() == 0) {
                    mView.setMyAlbumData(convertMyAlbumList(mMyAlbumList));

                } else {
                    // Resets paging: no page loaded yet, page 1 expected, and totalPage taken from
                    // the count. For example, 120 albums at 50 per page give 3 pages.
                    mMyAlbumList.setDataPage(0);
                    mMyAlbumList.setDataCount(myAlbumList.getDataCount());
                    mMyAlbumList.setDataList(new ArrayList<>());

                    if (mMyAlbumList.getDataCount() > 0) {
                        int totalPage = (int) Math.ceil((double) mMyAlbumList.getDataCount() / Constants.ALBUMAPI_MAX_COUNT);
                        mMyAlbumList.setExpectPage(1);
                        mMyAlbumList.setTotalPage(totalPage);
                        getAlbumListWithCount();
                    }
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setSnackBar(error);
            }

        });
    }

    private void loadMyAlbums(String page, String count) {

        // Only pages after the first show the bottom spinner; the first page uses the main
        // progress bar.
        if (Integer.parseInt(page) > 1) {
            mView.setBottomProgressBar(View.VISIBLE);
        }

        GetAlbumAPI.getMyAlbum(CommonResource.getSelectedSession(), page, count, new ApiCallback<MyAlbumList>() {
            @Override
            public void onSuccess(MyAlbumList myAlbumList) {
                mView.setBottomProgressBar(View.GONE);
                mMyAlbumList.setStatus(Integer.parseInt(page));
                mView.setSnackBar(null);
                // Each page's albums are appended to the list loaded so far, and the whole
                // filtered list is published again.
                mMyAlbumList.getDataList().addAll(new ArrayList<>(myAlbumList.getDataList()));
                mView.setMyAlbumData(convertMyAlbumList(mMyAlbumList));
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setBottomProgressBar(View.GONE);
                mView.setSnackBar(error);
                // Rolls back the paging state so the failed page can be requested again.
                restoreAPIParams();
            }
        });
    }

    private void getAlbumListWithCount() {
        // Moves ahead by one page only when the loaded page is behind the expected one. For
        // example, dataPage 1 with expectPage 2 fetches page "2"; otherwise no request is sent.
        if (mMyAlbumList.getDataPage() < mMyAlbumList.getExpectPage()) {
            mMyAlbumList.setDataPage(mMyAlbumList.getDataPage() + 1);
            if (mMyAlbumList.getDataCount() > 0)
                loadMyAlbums(String.valueOf(mMyAlbumList.getDataPage()), String.valueOf(Constants.ALBUMAPI_MAX_COUNT));
        }
    }

    protected void restoreAPIParams() {
        // After page 2 fails, dataPage and expectPage both become 1, so scrolling within page 1
        // raises expectPage to 2 again and retries.
        mMyAlbumList.setDataPage(mMyAlbumList.getDataPage() - 1);
        mMyAlbumList.setExpectPage(mMyAlbumList.getDataPage());
    }

    private ArrayList<MyAlbumItem> convertMyAlbumList(MyAlbumList myAlbumList) {
        mMyAlbumItems.clear();
        List<MyAlbumDataList> myAlbumDataLists = myAlbumList.getDataList();
        for (MyAlbumDataList list : myAlbumDataLists) {
            MyAlbumItem albumItem = list.getAlbumItem();
            // Keeps only regular albums that the user has permission to manage.
            if (albumItem.getAlbumType().equals("album") && albumItem.getPermission().equals("manage")) {
                mMyAlbumItems.add(albumItem);
            }
        }
        return mMyAlbumItems;
    }

    private void addPhotoToAlbum(String albumId) {
        // The media type comes from the first entry, and the ids are joined with commas, so ids a,
        // b and c become "a,b,c". The list must not be empty.
        String mediaType = mPhotoList.get(0).getMediaType();
        String mediaId = mPhotoList.get(0).getId();
        for (int i = 1; i < mPhotoList.size(); i++) {
            mediaId = mediaId + "," + mPhotoList.get(i).getId();
        }
        addToAlbum(albumId, mediaType, mediaId);
    }

    private void addVideosToAlbum(String albumId) {
        String mediaType = mVideoList.get(0).getMediaType();
        String mediaId = mVideoList.get(0).getId();
        for (int i = 1; i < mVideoList.size(); i++) {
            mediaId = mediaId + "," + mVideoList.get(i).getId();
        }
        addToAlbum(albumId, mediaType, mediaId);
    }

    private void addToAlbum(String albumId, String mediaType, String mediaId) {
        GetAlbumAPI.addToMyAlbum(CommonResource.getSelectedSession(), albumId, mediaType, mediaId, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData statusData) {
                // After the photo request succeeds, the videos follow if there are any; otherwise
                // completion is reported. On failure only the error is shown, and completion is
                // not reported.
                if (mediaType.equals("photo")) {
                    if (mVideoList.size() > 0) {
                        addVideosToAlbum(albumId);
                    } else {
                        mView.onMyAlbumAddComplete(albumId);
                    }
                } else {
                    mView.onMyAlbumAddComplete(albumId);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setSnackBar(error);
            }
        });
    }
}
