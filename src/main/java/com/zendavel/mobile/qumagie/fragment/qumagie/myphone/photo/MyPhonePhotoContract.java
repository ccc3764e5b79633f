/*
 * Declares the split between a device-folder photo screen and its presenter: the presenter loads,
 * uploads, deletes, shares and plays media entries for a folder path, and reports back through the
 * View callbacks for progress, list data, dialogs, sharing, playback and messages.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo;

import android.net.Uri;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public interface MyPhonePhotoContract {


    interface View {
        void showLoadingProgress(int state);

        void showNoContent(boolean showNoContent);

        void updateData(ArrayList<QCL_MediaEntry> filesList);

        void showBackgroundTaskPage();

        void updateBackupItem(int currentTaskId);

        void showSelectSDFolderForPermission(String folderPath);

        void showFolderMismatchDialog(String folderPath);

        /**
         * Unlike the presenter's shareFiles, which takes media entries, the View receives ready
         * Uris to share.
         */
        void shareFiles(ArrayList<Uri> uriArrayList);
        
        void showPlayer(MediaPlayListV2 mediaPlayList, int index);

        void toastMessage(String message);
    }


    interface Presenter {

        void loadFiles(String deviceFolderPath, boolean doRefresh);

        void setListItemsListener(String deviceFolderPath, boolean enableListenItemChange);

        void upload(String folderPath, ArrayList<QCL_MediaEntry> uploadPlayList);

        void uploadToAlbum(String albumName, String albumPath, ArrayList<QCL_MediaEntry> selectedItems);

        void deleteFiles(ArrayList<QCL_MediaEntry> selectedItems);

        void deleteBackupFiles();

        void shareFiles(ArrayList<QCL_MediaEntry> selectedItems);

        ArrayList<String> getSelectedFilesUrl(ArrayList<QCL_MediaEntry> selectedItems);
        
        /**
         * Takes only an index; the View's showPlayer then receives a MediaPlayListV2 together with
         * an index.
         */
        void playFile(int fileIndex);

        boolean hasBackupItems();

        void checkSelectedSDFolder(Uri selectedUri);
    }
}
