// Stand-in for the Google VR SDK widgets (a 360-degree renderer that no registry serves). It keeps
// the state the app sets and reports loads to the listener, but draws no sphere and plays nothing.
package com.google.vr.sdk.widgets.pano;

/** Told when a panorama has loaded or failed, was tapped, or changed display mode. */
public class VrPanoramaEventListener {
    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }

    public void onClick() {
    }

    public void onDisplayModeChanged(int newDisplayMode) {
    }
}
