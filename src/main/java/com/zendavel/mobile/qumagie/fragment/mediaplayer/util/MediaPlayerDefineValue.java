/*
 * Constants for the media player: media-type strings that MediaPlaybackUtils compares with
 * QCL_MediaEntry.getMediaType, numeric operation and player-state codes, playback-status strings
 * and small enums. MediaPlayerTypeHelper converts the PLAYER_STATE codes to PlaybackStatus and
 * back, so those two sets must keep matching members.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.util;

@Deprecated
public class MediaPlayerDefineValue {

    /**
     * Public, static and not final, so a change made anywhere is seen by every user of the class.
     */
    public static float loadDataPercentage = 0.75f;
    public static final String TYPE_DATA = "Data";
    public static final String TYPE_FOLDER = "folder";
    /**
     * Compared with equals, so case matters: "Photo" does not count as a photo.
     */
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";

    /**
     * Operation codes are consecutive from 0 to 13.
     */
    public static final int OPERATION_PREPARE = 0;
    public static final int OPERATION_OPEN = 1;
    public static final int OPERATION_PLAY = 2;
    public static final int OPERATION_PAUSE = 3;
    public static final int OPERATION_STOP = 4;
    public static final int OPERATION_SET_REPEAT_MODE = 5;
    public static final int OPERATION_SEEK = 6;
    public static final int OPERATION_CHANGE_PLAYLIST = 7;
    public static final int OPERATION_SET_VOLUME = 8;
    public static final int OPERATION_NEXT = 9;
    public static final int OPERATION_PREVIOUS = 10;
    public static final int OPERATION_PLAY_SEEK = 11;
    public static final int OPERATION_JUMP = 12;
    public static final int OPERATION_SET_LIST_AND_PLAY = 13;

    /**
     * Pairs one to one with the PLAYER_STATE codes 0 to 5 through MediaPlayerTypeHelper.
     */
    public enum PlaybackStatus {

        NONE,
        IDLE,
        PLAY,
        PAUSE,
        BUFFERING,
        STOP
    }

    /**
     * Same numbers as the PLAYER_STATE constants in MediaPlaybackUtils.
     */
    public static final int PLAYER_STATE_NONE = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_STOP = 5;

    public static final String PHOTO_STATION = "PhotoStation";
    public static final String VIDEO_STATION = "VideoStation";

    public static final String PLAYER_STATUS_IS_PLAYING = "Yes";
    public static final String PLAYER_STATUS_NOT_PLAYING = "No";

    public static final String PLAYER_STATUS_PLAY = "PLAY";
    public static final String PLAYER_STATUS_PAUSE = "PAUSE";
    public static final String PLAYER_STATUS_STOP = "STOP";

    @Deprecated
    public enum MediaPlayerPannelPrevNexStatus {
        SINGLEITEM,
        AT_BEGIN,
        AT_END,
        NORMAL,
        NO_ITEM
    }

    public enum QphotoMediaType {
        VIDEO,
        PHOTO,
        UNSUPPORTED
    }

    public enum PlayerDisplayMode {
        NO_PLAYER,
        FULLSCREEN,
        MINIPLAYER
    }
}
