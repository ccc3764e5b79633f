/*
 * Defines the two sides of the album screen: a View that shows personal albums, AI albums,
 * progress indicators, error states and messages, and a Presenter that loads, creates, edits,
 * stops sharing and deletes albums.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums;

import android.util.SparseArray;

import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumItem;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;

import java.util.ArrayList;

public interface QuMagieAlbumContract {
    interface View {
        void setMyAlbumData(ArrayList<MyAlbumItem> list);

        /**
         * AI albums arrive as a SparseArray, where each int key maps to its own list of items.
         */
        void setAiAlbumData(SparseArray<ArrayList<AiAlbumItem>> list);

        void setProgressBar(int visibility);

        void setBottomProgressBar(int visibility);

        void setErrorPage(boolean gone);

        void setSnackBar(Object obj);

        void createAlbumComplete(String title, String message);

        /**
         * The position comes with the item, so one entry can be replaced without passing the whole
         * list again.
         */
        void refreshMyAlbumItem(int position, MyAlbumItem item);

        void hideMyAlbum();

        void showNoSourceContent(boolean show);

        void toastMessage(String message);
    }

    interface Presenter {
        void refreshMyAlbum();

        void checkAlbumAPICompleteness();

        void createAlbum(String name);

        void refreshMyAlbumItem(MyAlbumItem album);

        void stopShareAlbum(MyAlbumItem album);

        /**
         * Takes a list, so several albums are deleted in one call.
         */
        void deleteMyAlbums(ArrayList<MyAlbumItem> deleteAlbumItemList);

        void editAlbum(MyAlbumItem album, String name);

        void checkAlbumListUpdate(int selectAlbumPosition);

        /**
         * The only presenter method that returns a value.
         */
        boolean checkDataExist();

        void loadAlbums();
    }
}
