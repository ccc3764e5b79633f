/*
 * Keeps a route count in a static field shared by all instances and reports each new count and
 * each selection change to the listener of the instance that got the event.
 */
package com.zendavel.chromecast;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

/**
 * Follows the cast routes the media router finds: counts them for the route button and hands the
 * chosen device (null when unselected) to the listener.
 */
public class CastMediaRouterCallback extends MediaRouter.Callback {
	private static int sRouteCount = 0;

	private DeviceSelectionListener mListener;

	public void setDeviceSelectionListener(DeviceSelectionListener listener) {
		mListener = listener;
	}

	public static int getRounterCount() {
		return sRouteCount;
	}

	public static void resetCount() {
		sRouteCount = 0;
	}

	@Override
	public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
		if (mListener != null) {
			mListener.onDeviceSelected(CastDevice.getFromBundle(route.getExtras()));
		}
	}

	@Override
	public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
		if (mListener != null) {
			mListener.onDeviceSelected(null);
		}
	}

	@Override
	public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
		// The default route is never counted.
		if (!router.getDefaultRoute().equals(route)) {
			sRouteCount++;
			// With no listener the count still changes; only the report is skipped.
			if (mListener != null) {
				mListener.onCastDeviceDetected(route, sRouteCount);
			}
		}
	}

	@Override
	public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
		// The zero check keeps the count from going negative: after resetCount, removing a route
		// added earlier leaves 0 and tells the listener nothing.
		if (!router.getDefaultRoute().equals(route) && sRouteCount > 0) {
			sRouteCount--;
			if (mListener != null) {
				mListener.onCastDeviceDetected(route, sRouteCount);
			}
		}
	}
}
