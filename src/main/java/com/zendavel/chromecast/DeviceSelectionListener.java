/*
 * Callback interface for a chosen cast device and for media routes found during discovery.
 */
package com.zendavel.chromecast;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

public interface DeviceSelectionListener
{
	public void onDeviceSelected(CastDevice device);
	public void onCastDeviceDetected(MediaRouter.RouteInfo info, int opt);
}
