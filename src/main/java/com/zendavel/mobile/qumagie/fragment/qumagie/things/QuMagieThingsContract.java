package com.zendavel.mobile.qumagie.fragment.qumagie.things;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsDataList;

import java.util.ArrayList;

/**
 * Album lists paged in by a presenter (tag and keyword albums): the screen and its presenter.
 */
public interface QuMagieThingsContract {
    interface View {
        void setData(ArrayList<ThingsDataList> list);

        void updateData(ArrayList<ThingsDataList> list);

        void setLoadingProgress(int visibility);

        void setSnackBar(VolleyError error);

        void setErrorPage(boolean isFailed);

        /** The album count for the toolbar; a screen that shows none leaves it out. */
        default void setActionBarSubtitle(String itemCount) {
        }
    }

    interface Presenter {
        void loadAlbums();

        boolean checkDataExist();

        void stopUpdateAlbumsTask();

        void checkAlbumListUpdate(int position);
    }
}
