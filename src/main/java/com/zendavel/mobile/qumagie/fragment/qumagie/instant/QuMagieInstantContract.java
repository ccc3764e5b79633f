package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantDataList;

import java.util.ArrayList;

/**
 * The burst and time-lapse album lists: the screen and the presenter that pages the albums in.
 */
public interface QuMagieInstantContract {
    interface View {
        void setData(ArrayList<InstantDataList> list);

        void updateData(ArrayList<InstantDataList> list);

        void setErrorPage(boolean isFailed);

        void setSnackBar(VolleyError error);

        void setLoadingProgress(int visibility);

        void setProgressBar(int visibility);

        /** With actionMode false this only tells whether an action mode is running. */
        boolean startActionMode(boolean actionMode, OnActionModeChanged changed);

        void stopActionMode();

        void toastMessage(String message);
    }

    interface Presenter {
        void loadAlbums();

        boolean checkDataExist();

        void stopUpdateAlbumsTask();

        int getAlbumType();

        void checkAlbumListUpdate(int position);

        boolean startActionMode(boolean actionMode, OnActionModeChanged changed);

        void showDeleteAlbumDialog(ArrayList<InstantDataList> selectedData);

        void showRecreateTimelapseDialog(String iPhotoAlbumId);
    }
}
