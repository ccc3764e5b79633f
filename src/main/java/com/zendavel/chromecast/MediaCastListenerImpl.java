/*
 * Implements every IBaseCastListener method with an empty body, so an instance ignores all cast
 * events. A subclass can override just the callbacks it needs, such as updateSeekbar, and inherit
 * no-ops for the rest. Any method added to IBaseCastListener needs an empty body here too, or this
 * concrete class stops compiling.
 */
package com.zendavel.chromecast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;

public class MediaCastListenerImpl implements IBaseCastListener {

    @Override
    public void onFailed(String t1, int t2, int t3) {
    }

    @Override
    public void onDeviceConnected(CastDevice device) {
    }

    @Override
    public void onDeviceDisconnected() {
    }

    @Override
    public void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus,
                                       String sessionId, boolean wasLaunched) {
    }

    @Override
    public void onApplicationDisconnected(int statusCode) {
    }

    @Override
    public void onApplicationStopFailed(int statusCode) {
    }

    @Override
    public void onApplicationStatusChanged() {
    }

    @Override
    public void onVolumeChanged(double value) {
    }

    @Override
    public void onRemoteMediaPlayerMetadataUpdated(int itemId) {
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated(int itemId) {
    }

    @Override
    public void onRemoteMediaInvoke() {
    }

    @Override
    public void onMediaPlayEnd() {

    }

    @Override
    public void updateSeekbar(int position, int duration) {

    }

    @Override
    public void updateMediaStatus(int playerState) {

    }

    @Override
    public void onMediaRouterCount(int count) {

    }

}
