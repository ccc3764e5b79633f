/*
 * Callback set through which cast code reports to a listener on device connection, receiver
 * application lifecycle, volume, remote player metadata and status, playback progress and the
 * count of available media routes. Every method returns void, so data flows only from the caller
 * into the implementer.
 */
package com.zendavel.chromecast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;

public interface IBaseCastListener {
    public void onFailed(String t1, int t2, int t3);

    public void onDeviceConnected(CastDevice device);

    public void onDeviceDisconnected();

    public void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus, String sessionId,
                                       boolean wasLaunched);

    public void onApplicationDisconnected(int statusCode);

    public void onApplicationStopFailed(int statusCode);

    public void onApplicationStatusChanged();

    public void onVolumeChanged(double value);

    public void onRemoteMediaPlayerMetadataUpdated(int itemId);

    public void onRemoteMediaPlayerStatusUpdated(int itemId);

    public void onRemoteMediaInvoke();

    public void onMediaPlayEnd();

    public void updateSeekbar(int position, int duration);

    public void updateMediaStatus(int playerState);

    public void onMediaRouterCount(int count);

}
