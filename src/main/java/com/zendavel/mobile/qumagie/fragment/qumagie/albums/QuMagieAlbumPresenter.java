/*
 * Loads two kinds of albums for a view and keeps them current: AI category albums in one request,
 * and the user's own albums through a count request followed by numbered page requests. The count
 * reply object becomes mMyAlbumList and holds the paging state: dataPage is the last page
 * requested, expectPage is the page wanted, totalPage is the page total, and status is the last
 * page that arrived. Every page reply is appended to its data list, and the flat item list handed
 * to the view is rebuilt from it. mMyAlbumGeneration is raised whenever that list is replaced or
 * reshaped, so page replies sent earlier are dropped. Deleting, renaming, stopping a share and
 * refreshing one album each change the loaded list in place or start a fresh count-and-page load.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.Generic;
import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumItem;
import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumList;
import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumType;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import com.zendavel.mobile.qumagie.common.util.Utils;

public class QuMagieAlbumPresenter implements QuMagieAlbumContract.Presenter {

    /**
     * Used for string lookups and the network check; mView receives every result, message and
     * progress change.
     */
    Context mContext;
    QuMagieAlbumContract.View mView;
    /**
     * Stays null until an AI reply without the no-source status arrives. Both the error page
     * choice in loadAiAlbums and checkDataExist depend on it.
     */
    private AiAlbumList mAiAlbumList;
    /**
     * Holds the paging state for the user's albums, so any method here that reads dataPage,
     * expectPage or the data list needs a count reply to have arrived first.
     */
    private MyAlbumList mMyAlbumList;
    /**
     * The view is handed this same list object on every rebuild, and its positions are the indexes
     * passed to mView.refreshMyAlbumItem.
     */
    private ArrayList<MyAlbumItem> mMyAlbumItems = new ArrayList<>();
    /**
     * Page size for both the page requests and the page arithmetic. If it were 20, a count of 45
     * would give ceil(2.25) = 3 pages.
     */
    private int mAlbumSingleCount = Constants.ALBUMAPI_MAX_COUNT;
    /**
     * Raised whenever the paged album list is replaced or its paging is reset; page replies sent
     * under an older value are ignored.
     */
    private int mMyAlbumGeneration = 0;

    public QuMagieAlbumPresenter(Context context, QuMagieAlbumContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void loadAlbums() {
        mView.setProgressBar(View.VISIBLE);
        // Pending requests are cancelled before both loads start, and the count reply then
        // restarts paging from page 1.
        RetrofitManager.getInstance().cancelAllRequest();
        loadAiAlbums();
        getMyAlbumsCount();
    }

    /**
     * Keeps only the categories belonging to a tab, using the keys that convertAiAlbumList
     * assigns. For keys {0, 7, 14}, position 0 gives {0, 14}, position 1 gives {7}, and any other
     * position gives an empty array. The inner lists are put in as the same objects, not copied.
     */
    public SparseArray<ArrayList<AiAlbumItem>> getAlbumByCategory(int selectedPosition, SparseArray<ArrayList<AiAlbumItem>> oriAiAlbumList) {
        SparseArray<ArrayList<AiAlbumItem>> aiAlbumList = new SparseArray<>();
        for (int i = 0; i < oriAiAlbumList.size(); i++) {
            int category = oriAiAlbumList.keyAt(i);
            switch (selectedPosition) {
                case 0:
                    // face, objects, keywords, location, events, recently, favorites
                    if (category == 0 || category == 1 || category == 2 || category == 3 || category == 4 || category == 13 || category == 14) {
                        aiAlbumList.put(category, oriAiAlbumList.get(category));
                    }
                    break;
                case 1:
                    // videos, duplicates, burst, time lapse, 360, live photos
                    if (category == 7 || category == 8 || category == 9 || category == 10 || category == 11 || category == 12) {
                        aiAlbumList.put(category, oriAiAlbumList.get(category));
                    }
                    break;
                default:
                    break;
            }
        }
        return aiAlbumList;
    }

    /**
     * The progress bar stays up until the count reply or a later reply hides it; a successful
     * reload starts again from page 1.
     */
    @Override
    public void refreshMyAlbum() {
        mView.setProgressBar(View.VISIBLE);
        getMyAlbumsCount();
    }

    @Override
    public void refreshMyAlbumItem(MyAlbumItem item) {
        mView.setProgressBar(View.VISIBLE);
        // Fetches one album's current info and swaps it into both the flat list and the paged data
        // list without reloading any page.
        GetAlbumAPI.getMyAlbumInfo(CommonResource.getSelectedSession(), item.getIPhotoAlbumId(), new ApiCallback<MyAlbumInfo>() {
            @Override
            public void onSuccess(MyAlbumInfo response) {
                mView.setProgressBar(View.GONE);
                // The item may have left the list while the request ran; then indexOf gives -1 and
                // nothing is replaced. The paged data list gets the new info too, as the view list
                // is rebuilt from it.
                int refreshIndex = mMyAlbumItems.indexOf(item);
                if (refreshIndex != -1) {
                    mMyAlbumItems.set(refreshIndex, response.getInfo());
                    // Matches by object identity, so only the exact item object passed in is
                    // replaced in the data list.
                    for (MyAlbumDataList dataList : mMyAlbumList.getDataList()) {
                        if (dataList.getAlbumItem() == item) {
                            dataList.setmMyAlbumItem(response.getInfo());
                        }
                    }
                    mView.refreshMyAlbumItem(refreshIndex, response.getInfo());
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setProgressBar(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void deleteMyAlbums(ArrayList<MyAlbumItem> list) {
        mView.setProgressBar(View.VISIBLE);
        // Runs on a separate thread because it blocks on the latch until every delete request has
        // answered.
        new Thread(() -> {
            ArrayList<String> onSuccessAlbumIds = new ArrayList<>();
            // One count per album. An empty list makes await return at once, which hides the
            // progress bar and skips the count check.
            CountDownLatch countDownLatch = new CountDownLatch(list.size());
            for(MyAlbumItem item : list) {
                String albumId = item.getIPhotoAlbumId();
                GetAlbumAPI.deleteMyAlbums(CommonResource.getSelectedSession(), albumId, new ApiCallback<StatusData>() {
                    @Override
                    public void onSuccess(StatusData response) {
                        // A permission refusal is shown and left out of the successes. Any other
                        // status counts as a success.
                        if (response.getStatus() == PhotoList.ERROR_DELETE_ALBUM_NO_PERMISSION) {
                            mView.setSnackBar(mContext.getString(R.string.do_not_have_permission_to_perform_this_action));
                        } else {
                            onSuccessAlbumIds.add(albumId);
                            mView.toastMessage(mContext.getString(R.string.str_items_removed));
                        }
                        // Each reply counts down exactly once, in both branches and in onError, so
                        // await cannot wait forever on an answered request.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(QCL_Session session, VolleyError error) {
                        countDownLatch.countDown();
                    }
                });
            }

            try {
                countDownLatch.await();
                // Returns to the main thread before touching the view or sending the follow-up
                // count request.
                new Handler(Looper.getMainLooper()).post(() -> {
                    mView.setProgressBar(View.GONE);
                    // With no successful delete the local list is left as it is.
                    if (onSuccessAlbumIds.size() != 0) {
                        updateMyAlbumsCount(list);
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }).start();

    }

    @Override
    public void stopShareAlbum(MyAlbumItem item) {
        mView.setProgressBar(View.VISIBLE);
        // On success the progress bar stays visible because refreshMyAlbumItem reloads the album
        // and hides it when its own reply arrives.
        GetAlbumAPI.setSharedLinkType(CommonResource.getSelectedSession(), item.getIPhotoAlbumId(), item.getAlbumType(), "0", "0", new ApiCallback<Generic>() {
            @Override
            public void onSuccess(Generic response) {
                refreshMyAlbumItem(item);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setProgressBar(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void createAlbum(String albumName) {
        mView.setProgressBar(View.VISIBLE);
        // A plain album, neither shared nor open.
        GetAlbumAPI.createAlbum(CommonResource.getSelectedSession(), Utils.toAlbumParams(false, albumName, null, 0), new ApiCallback<Generic>() {
            @Override
            public void onSuccess(Generic response) {
                mView.setProgressBar(View.GONE);
                // Only status "0" reports the new album. Any other status, and onError, just hide
                // the progress bar without a message.
                if ("0".equals(response.getStatus())) {
                    mView.createAlbumComplete(response.getOutput(), albumName);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setProgressBar(View.GONE);
            }
        });
    }

    @Override
    public void editAlbum(MyAlbumItem item, String title) {
        mView.setProgressBar(View.VISIBLE);
        GetAlbumAPI.editAlbumName(CommonResource.getSelectedSession(), item.getIPhotoAlbumId(), title, new ApiCallback<Generic>() {
            @Override
            public void onSuccess(Generic response) {
                // On status "0" the title is written into the item object itself, so the flat list
                // and the paged data list that hold it both show the new title.
                if (response.getStatus().equals("0")) {
                    int refreshIndex = mMyAlbumItems.indexOf(item);
                    item.setCAlbumTitle(title);
                    mView.refreshMyAlbumItem(refreshIndex, item);
                } else if (response.getStatus().equals("-4")) {
                    mView.setSnackBar(mContext.getString(R.string.str_albums_no_permission));
                } else {
                    mView.setSnackBar(mContext.getString(R.string.str_unknown_error));
                }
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
    public boolean checkDataExist() {
        // True only after both an AI reply and a count reply were stored.
        return mAiAlbumList != null && mMyAlbumList != null;
    }

    @Override
    public void checkAlbumAPICompleteness() {
        if (mMyAlbumList != null) {
            // Status -1 is handled by asking for the count again, which restarts paging.
            if (mMyAlbumList.getStatus() == -1) {
                getMyAlbumsCount();
            } else if (mMyAlbumList.getStatus() != mMyAlbumList.getTotalPage()) {
                mMyAlbumList.setDataPage(mMyAlbumList.getStatus());
                getAlbumListWithCount();
            }
        }
    }

    @Override
    public void checkAlbumListUpdate(int lastVisible) {
        // Turns the last visible position into a page number. If the page size were 20, position
        // 40 gives page 2 and position 41 gives page 3.
        int curPageTemp = (int) Math.ceil((double) (lastVisible) / mAlbumSingleCount);
        boolean checkNetowrkAvailable = QCL_NetworkCheck.networkIsAvailable(mContext);
        // A new page is asked for only when the scroll reaches exactly the expected page and
        // another page exists. For example, at page 2 of 3, expectPage becomes 3 and page 3 loads.
        // mMyAlbumList is read without a null check.
        if (curPageTemp == mMyAlbumList.getExpectPage() && checkNetowrkAvailable) {
            if(mMyAlbumList.getTotalPage() >= (mMyAlbumList.getExpectPage() + 1)) {
                mMyAlbumList.setExpectPage(mMyAlbumList.getExpectPage() + 1);
                getAlbumListWithCount();
            }
        } else if (!checkNetowrkAvailable) {
            // Without a network, the no-connection message is shown on every call, whatever the
            // position.
            mView.setSnackBar(new NoConnectionError());
        }
    }

    private void loadAiAlbums() {
        GetAlbumAPI.getAiAlbum(CommonResource.getSelectedSession(), new ApiCallback<AiAlbumList>() {
            @Override
            public void onSuccess(AiAlbumList response) {
                mView.setSnackBar(null);
                // The status is compared as a string here, while getMyAlbumsCount parses the same
                // constant to an int.
                if (response.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                    mView.showNoSourceContent(CommonResource.getSelectedSession().isAdmin());
                    mView.setProgressBar(View.GONE);
                } else {
                    mAiAlbumList = response;
                    mView.setAiAlbumData(convertAiAlbumList(response));
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                // Once AI data has loaded, a failure keeps it on screen and only shows the
                // message.
                if (mAiAlbumList == null) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    private void getMyAlbumsCount() {
        GetAlbumAPI.getMyAlbumCount(CommonResource.getSelectedSession(), new ApiCallback<MyAlbumList>() {
            @Override
            public void onSuccess(MyAlbumList response) {
                mView.setSnackBar(null);
                // A no-source reply is not stored, so mMyAlbumList keeps its previous value.
                if (response.getStatus() == Integer.parseInt(PhotoList.ERROR_NO_SOURCE)) {
                    mView.showNoSourceContent(CommonResource.getSelectedSession().isAdmin());
                    mView.setProgressBar(View.GONE);
                } else {
                    mMyAlbumList = response;
                    // Page replies from before this count are now stale and will be dropped.
                    mMyAlbumGeneration++;
                    // With no albums the section is hidden and an empty list is pushed.
                    // convertMyAlbumList treats a null data list as empty.
                    if(mMyAlbumList.getDataCount() == 0) {
                        mView.hideMyAlbum();
                        mView.setMyAlbumData(convertMyAlbumList(mMyAlbumList));
                    } else {
                        // Resets paging so that getAlbumListWithCount requests page 1. A negative
                        // count clears the data list and loads nothing.
                        mMyAlbumList.setDataPage(0);
                        mMyAlbumList.setDataCount(response.getDataCount());
                        mMyAlbumList.setDataList(new ArrayList<>());
                        if (mMyAlbumList.getDataCount() > 0) {
                            int totalPage = (int) Math.ceil((double) (mMyAlbumList.getDataCount()) / mAlbumSingleCount);
                            mMyAlbumList.setExpectPage(1);
                            mMyAlbumList.setTotalPage(totalPage);
                            getAlbumListWithCount();
                        }
                    }
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setProgressBar(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    private void loadMyAlbums(final String page, String singleCount) {
        // Captures the generation at send time; the replies compare it with the current value to
        // tell whether the list was replaced meanwhile.
        final int generation = mMyAlbumGeneration;
        // Page 1 relies on the main progress bar; later pages use the bottom one.
        if (Integer.parseInt(page) > 1) {
            mView.setBottomProgressBar(View.VISIBLE);
        }
        GetAlbumAPI.getMyAlbum(CommonResource.getSelectedSession(), page, singleCount, new ApiCallback<MyAlbumList>() {
            @Override
            public void onSuccess(MyAlbumList response) {
                mView.setBottomProgressBar(View.GONE);
                if (generation != mMyAlbumGeneration) {
                    return;
                }
                // Records the page number as the last page that arrived, which
                // checkAlbumAPICompleteness compares with totalPage.
                mMyAlbumList.setStatus(Integer.parseInt(page));
                mView.setSnackBar(null);
                // Pages are appended in arrival order, and the whole flat list is rebuilt and
                // handed to the view again.
                mMyAlbumList.getDataList().addAll(new ArrayList<>(response.getDataList()));
                mView.setMyAlbumData(convertMyAlbumList(mMyAlbumList));
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setBottomProgressBar(View.GONE);
                mView.setSnackBar(error);
                // A failed current page is rolled back so that the same page can be requested
                // again. For example, a failed page 3 leaves dataPage 2 and expectPage 2, and
                // scrolling to page 2 raises expectPage to 3 and reloads page 3.
                if (generation == mMyAlbumGeneration) {
                    restoreAPIParams();
                }
            }
        });
    }

    private void getAlbumListWithCount() {
        // Sends at most one request per call, for the page after dataPage. dataPage is advanced
        // before the reply, so a second call while that page is loading won't request it again.
        if (mMyAlbumList.getDataPage() < mMyAlbumList.getExpectPage()) {
            mMyAlbumList.setDataPage(mMyAlbumList.getDataPage() + 1);
            if(mMyAlbumList.getDataCount() > 0) {
                loadMyAlbums(String.valueOf(mMyAlbumList.getDataPage()), String.valueOf(mAlbumSingleCount));
            }
        }
    }

    private void restoreAPIParams() {
        // Steps back over the failed page and lowers expectPage to match, so getAlbumListWithCount
        // does nothing until something raises expectPage again.
        mMyAlbumList.setDataPage(mMyAlbumList.getDataPage() - 1);
        mMyAlbumList.setExpectPage(mMyAlbumList.getDataPage());
    }

    /**
     * Keys are fixed per category: 0 face, 1 objects, 2 keywords, 3 location, 4 events, 7 videos,
     * 8 duplicates, 9 burst, 10 time lapse, 11 360, 12 live photos, 13 recently, 14 favorites. A
     * null category gets no key, while an empty one still gets an empty list.
     */
    private SparseArray<ArrayList<AiAlbumItem>> convertAiAlbumList(AiAlbumList list) {
        SparseArray<ArrayList<AiAlbumItem>> aiAlbumList = new SparseArray<>();

        if (list.getFace() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getFace()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(0, tmpItems);
        }

        if (list.getObjects() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getObjects()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(1, tmpItems);
        }

        if (list.getKeywords() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getKeywords()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(2, tmpItems);
        }

        // Location is added only with a selected session whose app version is non-empty and not
        // "1.0.0".
        if (list.getLocation() != null && CommonResource.getSelectedSession() != null && !TextUtils.isEmpty(CommonResource.getSelectedSession().getNASAppVersion()) && !CommonResource.getSelectedSession().getNASAppVersion().equals("1.0.0")) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getLocation()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(3, tmpItems);
        }

        if (list.getRecently() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getRecently()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(13, tmpItems);
        }

        if (list.getBurst() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType item : list.getBurst()) {
                tmpItems.add(item.getAiAlbumItem());
            }
            aiAlbumList.put(9, tmpItems);
        }

        if (list.getTimeLapse() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getTimeLapse()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(10, tmpItems);
        }

        if (list.getVideos() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getVideos()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(7, tmpItems);
        }

        if (list.getDuplicates() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getDuplicates()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(8, tmpItems);
        }

        if (list.get360() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.get360()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(11, tmpItems);
        }

        if (list.getLivePhotos() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getLivePhotos()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(12, tmpItems);
        }

        if (list.getEvents() != null) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getEvents()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            // Events are built but kept only when QCL_FirmwareParserUtil.validQpkgVersion accepts
            // the session's app version against "1.4.0".
            if (CommonResource.getSelectedSession() != null && QCL_FirmwareParserUtil.validQpkgVersion("1.4.0", CommonResource.getSelectedSession().getNASAppVersion())) {
                aiAlbumList.put(4, tmpItems);
            }
        }

        // Unlike the other categories, favorites need at least one entry to get a key.
        if (list.getFavorites() != null && list.getFavorites().size() != 0) {
            ArrayList<AiAlbumItem> tmpItems = new ArrayList<>();
            for (AiAlbumType type : list.getFavorites()) {
                tmpItems.add(type.getAiAlbumItem());
            }
            aiAlbumList.put(14, tmpItems);
        }

        return aiAlbumList;
    }

    private ArrayList<MyAlbumItem> convertMyAlbumList(MyAlbumList list) {
        // Cleared and refilled in place, so earlier references held by the view see the new
        // contents.
        mMyAlbumItems.clear();
        if(list != null && list.getDataList() != null) {
            for (MyAlbumDataList albumDataList : list.getDataList()) {
                mMyAlbumItems.add(albumDataList.getAlbumItem());
            }
        }
        return mMyAlbumItems;
    }

    private void updateMyAlbumsCount(ArrayList<MyAlbumItem> deleteItems) {
        GetAlbumAPI.getMyAlbumCount(CommonResource.getSelectedSession(), new ApiCallback<MyAlbumList>() {
            @Override
            public void onSuccess(MyAlbumList response) {
                int dataCount = response.getDataCount();
                // The earlier count minus the number of requested deletes must match the server
                // count. For example, 50 minus 3 deletes must be 47 to patch locally; a count of
                // 48 forces a full reload.
                if(dataCount == mMyAlbumList.getDataCount() - deleteItems.size()) { //我的相簿數量與前次一致
                    mMyAlbumList.setDataCount(dataCount);
                    updateMyAlbums(deleteItems);
                } else {
                    // A full reload starts from page 1 with the main progress bar.
                    mView.setProgressBar(View.VISIBLE);
                    getMyAlbumsCount();
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setSnackBar(error);
            }
        });
    }

    private void updateMyAlbums(ArrayList<MyAlbumItem> list) {
        // Drops page replies still on their way, since deleting shifts which albums each server
        // page holds.
        mMyAlbumGeneration++;

        // Matches by album ID and removes only the first entry for each deleted item; the break
        // also stops the loop right after the list changes.
        for(MyAlbumItem deleteItem : list) {
            for(MyAlbumDataList dataList : mMyAlbumList.getDataList()) {
                if(deleteItem.getIPhotoAlbumId().equals(dataList.getAlbumItem().getIPhotoAlbumId())) {
                    mMyAlbumList.getDataList().remove(dataList);
                    break;
                }
            }
        }

        // When every album is already loaded, nothing was shifted in from later pages, so the
        // rebuilt list is complete.
        if(mMyAlbumList.getDataList().size() == mMyAlbumList.getDataCount()) {
            mView.setMyAlbumData(convertMyAlbumList(mMyAlbumList));
        } else {
            // Otherwise the tail pages are trimmed and fetched again. With page size 20, 60 loaded
            // of 100 and 2 deleted, 58 remain and the loss is 1 page. Then 20 - 2 = 18 entries are
            // cut, leaving 40, which is the new pages 1 and 2. If 20 or fewer remain, all of them
            // are cut.
            int pageDamageLength = (int) Math.ceil((double) (list.size()) / mAlbumSingleCount);
            int correctSize = mMyAlbumList.getDataList().size() > mAlbumSingleCount ? mAlbumSingleCount * pageDamageLength - (list.size()) : mMyAlbumList.getDataList().size();

            // Removes entries from the end by index, from the last position downwards.
            int startPosition = mMyAlbumList.getDataList().size() - 1;
            for(int i = 0; i < correctSize; i++) {
                mMyAlbumList.getDataList().remove((startPosition - i));
            }
            // In the example dataPage and status go from 3 to 2 and expectPage stays 3, so page 3
            // is requested again. In the small case they drop to 0 and page 1 reloads.
            int curPage = mMyAlbumList.getDataPage();
            mMyAlbumList.setDataPage(curPage - pageDamageLength);
            mMyAlbumList.setStatus(curPage - pageDamageLength);
            mMyAlbumList.setExpectPage(curPage);
            getAlbumListWithCount();
        }

    }


}
