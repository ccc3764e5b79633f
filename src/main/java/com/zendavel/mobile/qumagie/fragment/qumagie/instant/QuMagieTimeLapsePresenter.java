/*
 * Loads time-lapse albums page by page for the instant-album screen, and offers a dialog that asks
 * the server to rebuild one album's time-lapse video. loadAlbumsCount fetches the total count,
 * works out the page count and the expected page, then passes paging to the inherited
 * getAlbumsListWithCount. loadAlbumsList lowers the remaining count before each request and
 * restores it on error. Success callbacks move their work onto the inherited executor and post
 * view updates back with runOnUiThread. mAlbumsCount and mAlbumDataList are state shared with the
 * parent presenter.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoPresenter;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantCount;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantDataList;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.ArrayList;

public class QuMagieTimeLapsePresenter extends QuMagieInstantPresenter {

    private String TAG = QuMagieTimeLapsePresenter.class.getSimpleName();
    /**
     * Cast to Activity inside the callbacks for runOnUiThread, so the context passed in must be an
     * Activity.
     */
    Context mContext;

    public QuMagieTimeLapsePresenter(Context context, QuMagieInstantContract.View view) {
        super(context);
        mContext = context;
        // mView is the inherited view field. The super(context) call does not receive it, so it is
        // assigned here.
        mView = view;
    }

    @Override
    protected void loadAlbumsCount() {
        GetAlbumAPI.getTimeLapseAlbumCount(CommonResource.getSelectedSession(), new ApiCallback<InstantCount>() {
            @Override
            public void onSuccess(InstantCount response) {
                // Parsing and page setup run off the callback thread on the executor. Each view
                // call from here is wrapped in runOnUiThread.
                executor.execute(() -> {
                    mAlbumsCount = response;
                    // Resets paging to page 0 before the page counts for the new total are set.
                    mAlbumsCount.setCurrentPage(0);
                    int totalCount = 0;
                    try {
                        totalCount = Integer.parseInt(mAlbumsCount.getDataCount());
                        if (totalCount > 0) {
                            // Rounds up so a partial last page counts. For example, if the
                            // per-page maximum were 20, a total of 45 gives ceil(2.25) = 3 pages.
                            int totalPage = (int) Math.ceil((double) totalCount / Constants.ALBUMAPI_MAX_COUNT);
                            // More than two pages sets an expected page of 2. One or two pages
                            // sets 1.
                            if(totalPage > 2){
                                mAlbumsCount.setExpectPage(2);
                            }else{
                                mAlbumsCount.setExpectPage(1);
                            }
                            mAlbumsCount.setTotalPage(totalPage);
                            getAlbumsListWithCount();
                        } else {
                            ((Activity) mContext).runOnUiThread(() -> {
                                // A total of zero or less means nothing to list, so the error page
                                // is shown and the spinner is hidden.
                                mView.setErrorPage(true);
                                setLoadingProgress(View.GONE);
                            });
                        }
                    } catch (NumberFormatException e) {
                        ((Activity) mContext).runOnUiThread(() -> {
                            // A count string that is not a number is treated the same as an empty
                            // result.
                            mView.setErrorPage(true);
                            setLoadingProgress(View.GONE);
                        });
                    }
                });
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                // The error page appears only when no count or no album data has been loaded yet.
                // Otherwise the albums already shown stay, and only the snackbar reports the
                // error.
                if (mAlbumsCount == null) {
                    mView.setErrorPage(true);
                } else if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    mView.setErrorPage(true);
                }
                setLoadingProgress(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    protected void loadAlbumsList(String expectPage, String totalPage) {
        // Remaining count after this page; restored if the request fails
        int count = Integer.parseInt(mAlbumsCount.getDataCount()) - Constants.ALBUMAPI_MAX_COUNT;
        // For example, with a stored 45 and a per-page maximum of 20, the stored count becomes 25.
        mAlbumsCount.setDataCount(Integer.toString(count));
        GetAlbumAPI.getTimeLapseAlbum(CommonResource.getSelectedSession(), expectPage, totalPage, new ApiCallback<InstantList>() {
            @Override
            public void onSuccess(InstantList response) {
                executor.execute(() -> {
                    // If albums are already listed, the response is merged through
                    // updateAlbumsTask. On the first page the response is converted, pushed to the
                    // view, and the next page is requested.
                    if (mAlbumDataList != null && mAlbumDataList.size() != 0) {
                        updateAlbumsTask(response);
                    } else {
                        convertAlbumsList(response);
                        ((Activity) mContext).runOnUiThread(() -> {
                            mView.setData(mAlbumDataList);
                        });
                        getAlbumsListWithCount();
                    }
                });
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);
                // Adds the per-page maximum back, undoing the decrement made before the request.
                String count = Integer.toString(Integer.valueOf(mAlbumsCount.getDataCount()) + Constants.ALBUMAPI_MAX_COUNT);
                mAlbumsCount.setDataCount(count);
                // Moves currentPage back by one and sets expectPage to that same value.
                mAlbumsCount.setCurrentPage(mAlbumsCount.getCurrentPage() - 1);
                mAlbumsCount.setExpectPage(mAlbumsCount.getCurrentPage());
                if (mAlbumDataList == null || mAlbumDataList.size() == 0) {
                    mView.setErrorPage(true);
                }
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void showRecreateTimelapseDialog(String iPhotoAlbumId){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.dialog_recreate_timelapse, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.timelapse_radio_group);
        // A one-element array lets the listener change the value from inside the anonymous class.
        // It holds 1 second until the user picks another radio button.
        final int[] timelapseConfigTime = {1};

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                timelapseConfigTime[0] = TimeLapseUtil.timelapseConfigTimeTransform(group.getCheckedRadioButtonId());
            }
        });

        // The dialog cannot be cancelled by touching outside it, so only Confirm or Cancel closes
        // it.
        builder.setView(dialogView).setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    mView.stopActionMode();
                    // TimeLapseUtil reads these static fields when its network callbacks fire, so
                    // they must be set before the request starts.
                    TimeLapseUtil.setView(mView);
                    TimeLapseUtil.setContext(mContext);
                    // Both callback bodies are empty. The outcome is reported to the user only
                    // through TimeLapseUtil's toasts and progress handling.
                    TimeLapseUtil.reCreateTimelapseVideo(iPhotoAlbumId, timelapseConfigTime[0], new QuMagiePhotoPresenter.MergeStatusCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Sends one delete request per selected album. The progress bar is hidden, a toast is shown
     * and albums are reloaded only in the success callback for the last element of the list. Any
     * failed delete hides the progress bar.
     */
    private void deleteAlbum(ArrayList<InstantDataList> mSelectedData){
        mView.setProgressBar(View.VISIBLE);
        for(InstantDataList data : mSelectedData) {
            String iPhotoAlbumId = data.getInstantItem().getIPhotoAlbumId();
            GetAlbumAPI.deleteMyAlbums(CommonResource.getSelectedSession(), iPhotoAlbumId, new ApiCallback<StatusData>() {
                @Override
                public void onSuccess(StatusData response) {
                    if (mSelectedData.indexOf(data) == mSelectedData.size()-1) {
                        mView.setProgressBar(View.GONE);
                        mView.toastMessage(mContext.getString(R.string.str_items_removed));
                        loadAlbums();
                    }
                }

                @Override
                public void onError(QCL_Session session, VolleyError error) {
                    mView.setProgressBar(View.GONE);
                }
            });
        }
    }
}
