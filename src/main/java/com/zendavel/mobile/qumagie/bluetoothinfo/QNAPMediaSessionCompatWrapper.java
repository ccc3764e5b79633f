/*
 * Wraps one MediaSessionCompat so the app can publish now-playing metadata and playback state to
 * media controllers outside the app. Call init first. Until then, updateMetaData and
 * updatePlayerState do nothing because the session is null. The first update after init also makes
 * the session active. deInit deactivates, releases and clears the session, and updates are ignored
 * again until init runs once more.
 */
package com.zendavel.mobile.qumagie.bluetoothinfo;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public class QNAPMediaSessionCompatWrapper {
    private static final String TAG = "QNAPMediaSessionCompatWrapper";
    private MediaSessionCompat mSession = null;
    List<MediaSessionCompat.QueueItem> mPlayList;
    private PendingIntent mMediaButtonPendingIntent = null;

    public QNAPMediaSessionCompatWrapper() {
    }

    public MediaSessionCompat getMediaSession() {
        return mSession;
    }

    public void init(Context context, String pkgName, Class targeActivity) {

        // Media-button events are addressed to this receiver class inside the given package. The
        // component is handed to the session constructor below.
        ComponentName myMediaButtonReceiver = new ComponentName(pkgName, QNAPMediaButtonBroadCastReciever.class.getName());
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(myMediaButtonReceiver);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, mediaButtonIntent, 0);

        mSession = new MediaSessionCompat(context, TAG, myMediaButtonReceiver, mMediaButtonPendingIntent);
        // Without these flags the compat session would not accept media-button presses or
        // transport-control commands from controllers.
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        Intent launchIntent = new Intent(context, targeActivity);
        // Controllers launch this activity when the user taps the session. Request code 99 with
        // FLAG_UPDATE_CURRENT means a repeated init reuses the same pending intent and refreshes
        // it.
        PendingIntent launchPendingIntent = PendingIntent.getActivity(context, 99, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mSession.setSessionActivity(launchPendingIntent);

    }

    public void updateMetaData(MediaMetadataCompat metadataCompat) {
        if (mSession != null) {
            // The session is activated here rather than in init, so it becomes active only on the
            // first metadata update.
            if (!mSession.isActive()) {
                mSession.setActive(true);
            }
            mSession.setMetadata(metadataCompat);
        }
    }

    public void updatePlayerState(PlaybackStateCompat playbackStateCompat) {
        if (mSession != null) {
            if (!mSession.isActive()) {
                mSession.setActive(true);
            }
            mSession.setPlaybackState(playbackStateCompat);
        }
    }

    public void deInit () {
        if (mSession != null) {
            // Deactivating before release removes the session from controllers. Nulling the field
            // turns later update calls into no-ops.
            mSession.setActive(false);
            mSession.release();
            mSession = null;
        }
    }
}
