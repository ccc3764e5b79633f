/*
 * Gives the app static access to a single media-session wrapper. prepare builds it, first
 * de-initialising any earlier one so that two sessions never stay open. showMetaData and
 * updatePlayState forward either ready-made compat objects or raw values, which makeMetaData and
 * makePlayState turn into those objects. Every forwarding call is silently ignored until prepare
 * has run.
 */
package com.zendavel.mobile.qumagie.bluetoothinfo;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public class QNAPMediaSessionHelper {
    private static QNAPMediaSessionCompatWrapper mSession = null;
    /**
     * Reported as the playback speed in every state built by makePlayState. A value of 1.0 tells
     * controllers to advance the shown position in real time.
     */
    private static float upadteSpeed = 1.0f;
    /**
     * Bitmask of transport actions advertised with every state from makePlayState. Controllers
     * offer only the buttons whose bits are set here.
     */
    private static Long availableAction =
            PlaybackStateCompat.ACTION_FAST_FORWARD
                    | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_STOP
                    | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;

    public static void prepare(Context context, Class targeActivity) {
        // Releasing the old wrapper before replacing it means a repeated prepare never leaves an
        // earlier session active.
        if (mSession != null) {
            mSession.deInit();
        }
        mSession = new QNAPMediaSessionCompatWrapper();
        mSession.init(context, context.getPackageName(), targeActivity);

    }

    public static void showMetaData(MediaMetadataCompat metadataCompat) {
        if (mSession != null) {
            mSession.updateMetaData(metadataCompat);
        }
    }

    public static void showMetaData(String MediaUniqueID, String ALBUM, String ARTIST, String TITLE, Long Duration, long TrackNumber, long TotalTrack) {
        if (mSession != null) {
            mSession.updateMetaData(makeMetaData(MediaUniqueID, ALBUM, ARTIST, TITLE, Duration, TrackNumber, TotalTrack));
        }
    }

    public static void updatePlayState(PlaybackStateCompat playbackStateCompat) {
        if (mSession != null) {
            mSession.updatePlayerState(playbackStateCompat);
        }
    }

    public static void updatePlayState(int currentState, Long playingPosition) {
        if (mSession != null) {
            mSession.updatePlayerState(makePlayState(currentState, playingPosition));
        }
    }
    /**
     * Duration, TrackNumber and TotalTrack go into long keys, and a null Duration throws
     * NullPointerException when unboxed. Track number 3 with total 12 lets a controller show "3 of
     * 12".
     */
    public static MediaMetadataCompat makeMetaData(String MediaUniqueID, String ALBUM, String ARTIST, String TITLE, Long Duration, long TrackNumber, long TotalTrack) {
        MediaMetadataCompat temp = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, MediaUniqueID)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, ALBUM)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, ARTIST)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, Duration)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, TITLE)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, TrackNumber)
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, TotalTrack)
                .build();
        return temp;
    }

    /**
     * The state is stamped with SystemClock.elapsedRealtime() and paired with upadteSpeed.
     * Controllers estimate the live position as position + (now − stamp) × speed. For example,
     * 30000 ms stamped 5 s ago at speed 1.0 displays as 35000 ms. A null playingPosition throws on
     * unboxing.
     */
    public static PlaybackStateCompat makePlayState(int currentState, Long playingPosition) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        playbackstateBuilder.setActions(availableAction);
        playbackstateBuilder.setState(currentState, playingPosition, upadteSpeed, SystemClock.elapsedRealtime());
        return playbackstateBuilder.build();
    }



}
