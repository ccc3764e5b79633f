/*
 * Declares the two sides of the add-to-album screen. The presenter gathers the selected media and
 * talks to the album service, and it reports back through the view's progress, error, album list
 * and completion callbacks.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public interface QuMagieAlbumAddContract {
    /**
     * checkMyAlbumExist must return true before checkAlbumListUpdate is called, because paging
     * works on the album count already loaded.
     */
    interface Presenter {
        void updatePhotoVideoList(boolean useBlankCover, ArrayList<String> selectedMediaEntries);
        void loadMyAlbums();
        boolean checkMyAlbumExist();
        void checkAlbumListUpdate(int position);
        void createMyAlbum(String key);
        void addToMyAlbum(String albumId);
        QCL_MediaEntry getFirstMediaEntry(String mediaKey);
        int getPhotoNum();
        int getVideoNum();
    }

    interface View {
        void setProgressBar(int visibility);
        void setBottomProgressBar(int visibility);
        void setSnackBar(VolleyError error);
        void setMyAlbumData(ArrayList<MyAlbumItem> data);
        void onMyAlbumCreateComplete(String albumId);
        void onMyAlbumAddComplete(String albumId);
    }
}
