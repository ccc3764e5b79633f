// Stand-in for the Google VR SDK widgets (a 360-degree renderer that no registry serves). It keeps
// the state the app sets and reports loads to the listener, but draws no sphere and plays nothing.
package com.google.vr.sdk.widgets.video;

import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;

/** Told of a 360-degree video's load, frames and end. */
public class VrVideoEventListener extends VrPanoramaEventListener {
    public void onNewFrame() {
    }

    public void onCompletion() {
    }
}
