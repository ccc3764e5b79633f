/*
 * Contract a media player controller implements: fragment lifecycle hooks, player event callbacks,
 * transport commands including jump and seek, volume and quality choice, a playback status query,
 * and action bar hiding. It holds no state; callers decide when each hook runs and implementations
 * supply all behaviour.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlayerDefineValue;

public interface MediaPlayerInterface
{

    void onFragmentActionModeStart();

    void onFragmentActionModeEnd();

    void onFragmentViewCreated();

    void onFragmentPause();

    void onFragmentAttach();

    void onFragmentResume();

    void onFragmentDetach();

    void onFragmentDestroy();

    void onPlayerStop();

    void onPlayerPause();

    void onPlayerEnd();

    void encounterError();

    void handlePlayError();

    void play();

    void pause();

    void stop();

    void previous();

    void next();

    MediaPlayerDefineValue.PlaybackStatus getPlaybackStatus();

    void seek(long position);

    void changeVolume(int value);

    void onPlayerPlay();

    void onPlayerDisplayModeChanged(MediaPlayerDefineValue.PlayerDisplayMode mode);

    void onSelectQualityItem(int mediaQuality, long targetMediaBitRate);

    /**
     * Jump to target media
     */
    void jump(int playIndex);

    /**
     * Hide actionBar when player play long term
     * Resume ActionBar when player pause or stop
     *
     * @param needHide
     */
    void hideActionBar(boolean needHide);
}
