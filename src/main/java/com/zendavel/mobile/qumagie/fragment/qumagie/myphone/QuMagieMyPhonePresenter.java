/*
 * Loads the device's album list for the My Phone view in two steps. It first shows the spinner and
 * pushes an empty list, then after a fixed one-second delay reads the albums from the device and
 * reports them.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.lanmetro.base.wrapper.utility.QBW_DeviceAlbumHelper;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;

import java.util.ArrayList;

public class QuMagieMyPhonePresenter implements QuMagieMyPhoneContract.Presenter {

    private Context mContext;

    private QuMagieMyPhoneContract.View mView;

    private ArrayList<QCL_DeviceAlbumItem> mAlbumItems;


    public QuMagieMyPhonePresenter(Context context, QuMagieMyPhoneContract.View view) {
        mContext = context;
        mView = view;
    }


    @Override
    public void loadDeviceAlbums() {
        mView.showLoadingProgress(View.VISIBLE);
        resetAlbumList();
        getAlbumList();
    }


    private void resetAlbumList(){
        if (mAlbumItems == null)
            mAlbumItems = new ArrayList<>();
        else
            mAlbumItems.clear();

        mView.showNoContent(false);
        mView.updateData(mAlbumItems);
    }


    private void getAlbumList(){
        // new Handler() binds to the calling thread's looper, so after 1000 ms the device query
        // runs on that same thread rather than in the background.
        new Handler().postDelayed(() -> {
            mAlbumItems.clear();
            mAlbumItems.addAll(QBW_DeviceAlbumHelper.getAlbumListFromDevice(mContext));

            // An empty result switches the view to the no-content layout.
            mView.showNoContent(mAlbumItems.size() == 0);
            mView.updateData(mAlbumItems);
            mView.showLoadingProgress(View.GONE);
        }, 1000);
    }
}
