/*
 * Declares the two roles of a folder-browsing screen as a view and presenter pair. The presenter
 * pages through folder and file listings, plays a file, and shares, downloads or moves selected
 * FolderData entries to trash. The view receives the results: entry lists, a playlist with a start
 * index, progress, errors, empty-state flags, share URIs and dialogs.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.folders;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.network.model.folder.FolderData;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public interface QuMagieFolderContract {
    /**
     * Callbacks the presenter uses to report back; updateData and fullData take lists of folder
     * entries, while the boolean setters switch the error and no-content states on or off.
     */
    interface View {
        void showPlayer(MediaPlayListV2 mediaPlayList, int index);
        void updatePlayerData(ArrayList<QCL_MediaEntry> photoEntryList);
        void updateData(ArrayList<FolderData> folderDataList);
        void fullData(ArrayList<FolderData> folderDataList);
        void setErrorPage(boolean b);
        void setErrorCode(String errorMessage);
        void setLoadingProgress(int progress);
        void showNoSourceContent(boolean b);
        void setSnackBar(VolleyError error);
        void toastMessage(String message);
        void shareFiles(ArrayList<Uri> fileUriArrayList);
        void deleteViewerItemComplete();
        void showSelectResolutionDialog(boolean desiredSelect);
        void showDeletingProgress(int fileCount);
        void showBackgroundTask();
    }

    /**
     * The paging methods take the start index and page count as strings; FolderFileAdapter passes
     * a one-based page number computed from the row position as startIndex.
     */
    interface Presenter {

        void loadFoldersFiles(String folderId);
        void stopUpdateFileTask();
        boolean checkDataExist();
        void playFile(int position, PSPageWrapperEntry wrapper);
        void shareFiles(ArrayList<FolderData> selectedMediaEntryList);
        ArrayList<String> getSelectedFilesId(ArrayList<FolderData> selectMediaEntryFolderDataList);
        void moveToTrashCan(ArrayList<FolderData> selectMediaEntryFolderDataList, boolean deleteForever);
        void getFolderList(String startIndex,String pageCount);
        void getFileList(String startIndex, String pageCount);
        /**
         * The hasVideo flag travels with the selection, and the view's showSelectResolutionDialog
         * and rememberDownloadResolution deal with the resolution choice around downloadFiles.
         */
        void checkDownloadResolution(ArrayList<FolderData> selectMediaEntryFolderData,boolean hasVideo);
        void downloadFiles(ArrayList<FolderData> selectMediaEntryFolderDataList, String downloadUrl,boolean resultDownloadTranscodeVideo);
        void rememberDownloadResolution(int resolution);
        ArrayList<FolderData> getFolders();
    }
}
