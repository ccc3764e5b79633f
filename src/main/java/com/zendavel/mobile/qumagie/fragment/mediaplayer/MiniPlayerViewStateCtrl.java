package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.content.Context;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.MiniPlayerState;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.List;

/**
 * The player host's view state ({@link MiniPlayerState}: closed, minimized, full screen), which the
 * play manager opens and closes and others watch.
 */
public interface MiniPlayerViewStateCtrl {

    /** Told each time the player view moves from one state to another. */
    interface ViewStateChangeListener {
        void OnPlayerViewStateChanged(int oldState, int newState);
    }

    /** What the activity that hosts the player learns from it. */
    interface MiniPlayerStateChangeCallback {
        void OnMiniPlayerViewStateChange(int newState);

        /** Whether the host shows the player only full screen (never minimized). */
        boolean isFullScreenOnly();

        void OnLeaveDeletePlayListItem(PSPageWrapperEntry pageInfo, int listSource, List<PlayInfo> itemsToBeDelete, Runnable postRunOnMain);

        void OnLeavePlayerAndNeedToRefreshPageData();

        void OnLeavePlayerAndUpdateLocalFiles(List<QCL_MediaEntry> deleteEntries);

        void OnLeavePlayerAndEnterNewAlbum(String albumId, String albumName);
    }

    void addListener(ViewStateChangeListener listener);

    void removeListener(ViewStateChangeListener listener);

    boolean isState(int state);

    int getViewState();

    /** Moves to state; listener, when given, is told of this change besides the added ones. */
    void changeViewState(int state, ViewStateChangeListener listener);

    boolean isFullScreenOnly();

    Context getActivityContext();
}
