/*
 * Declares the download-folder screen's presenter/view pair: the presenter loads, plays, deletes
 * and shares local media entries, and the view shows lists, players, messages and loading or empty
 * states.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.downloadfolder;

import android.net.Uri;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public interface QuMagieDownloadFolderContract {
    interface Presenter {
        void loadFiles(boolean isRefresh);

        void playFile(int pressedPosition);

        void deleteFiles(ArrayList<QCL_MediaEntry> fileInfos);

        void shareFiles(ArrayList<QCL_MediaEntry> fileInfos);

        void prepareMimeTypeMap();
    }

    interface View {
        void updateData(ArrayList<QCL_MediaEntry> mediaEntries);

        void shareFiles(ArrayList<Uri> fileUriList);

        /**
         * Both playback methods take a MediaPlayListV2 and the starting position within it.
         */
        void showVLCPlayer(MediaPlayListV2 mediaPlayListV2, int position);

        void showPlayerSelectDialog(MediaPlayListV2 value, int position);

        void toastMessage(String message);

        /**
         * Takes a View visibility constant rather than a boolean, unlike showNoContent.
         */
        void showLoadingProgress(int visibility);

        void showNoContent(boolean isShow);
    }
}
