/*
 * Extends the base player callback with hooks to reload the media URL and resume at a position,
 * and to update the seek bar and progress display.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import com.zendavel.media.IPlayerCallback;

public interface IQuMagiePlayerCallback extends IPlayerCallback {
     void updateMediaUrlAndResumePlay(long position);

     void updatePanelSeekStatus(int progress, int secondaryProgerss, int duration, boolean isSeekable, boolean isPrepared);

     void showProgress(boolean procressStatus);

     void showLoadingProgress(boolean isPrepared);
}
