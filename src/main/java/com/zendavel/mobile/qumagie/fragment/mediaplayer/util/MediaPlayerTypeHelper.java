/*
 * Converts player-state ints from MediaPlayerDefineValue to its PlaybackStatus enum and back. The
 * two switches are inverses, so states 0 to 5 come back unchanged after a round trip.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.util;

@Deprecated
public class MediaPlayerTypeHelper {

    /**
     * Any value outside 0 to 5, such as -1 or 9, falls to NONE, so a round trip turns it into 0.
     */
    public static MediaPlayerDefineValue.PlaybackStatus getPlayBackStatus(int playerState) {
        switch (playerState) {
            case MediaPlayerDefineValue.PLAYER_STATE_IDLE:
                return MediaPlayerDefineValue.PlaybackStatus.IDLE;
            case MediaPlayerDefineValue.PLAYER_STATE_BUFFERING:
                return MediaPlayerDefineValue.PlaybackStatus.BUFFERING;
            case MediaPlayerDefineValue.PLAYER_STATE_PAUSED:
                return MediaPlayerDefineValue.PlaybackStatus.PAUSE;
            case MediaPlayerDefineValue.PLAYER_STATE_PLAYING:
                return MediaPlayerDefineValue.PlaybackStatus.PLAY;
            case MediaPlayerDefineValue.PLAYER_STATE_STOP:
                return MediaPlayerDefineValue.PlaybackStatus.STOP;
            case MediaPlayerDefineValue.PLAYER_STATE_NONE:
            default:
                return MediaPlayerDefineValue.PlaybackStatus.NONE;
        }
    }

    /**
     * A null argument throws NullPointerException, as any switch on a null enum does.
     */
    public static int getPlayBackState(MediaPlayerDefineValue.PlaybackStatus mPlayerState) {
        switch (mPlayerState) {
            case IDLE:
                return MediaPlayerDefineValue.PLAYER_STATE_IDLE;
            case BUFFERING:
                return MediaPlayerDefineValue.PLAYER_STATE_BUFFERING;
            case PAUSE:
                return MediaPlayerDefineValue.PLAYER_STATE_PAUSED;
            case PLAY:
                return MediaPlayerDefineValue.PLAYER_STATE_PLAYING;
            case STOP:
                return MediaPlayerDefineValue.PLAYER_STATE_STOP;
            case NONE:
            default:
                return MediaPlayerDefineValue.PLAYER_STATE_NONE;
        }
    }
}
