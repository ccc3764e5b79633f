/*
 * Pairs the album list screen with its loader: the presenter's loadDeviceAlbums drives the view
 * through updateData, showLoadingProgress and showNoContent.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone;

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;

import java.util.ArrayList;

public interface QuMagieMyPhoneContract {

    interface View {
        void updateData(ArrayList<QCL_DeviceAlbumItem> data);

        void showLoadingProgress(int state);

        void showNoContent(boolean showNoContent);
    }

    interface Presenter {
        void loadDeviceAlbums();
    }
}
