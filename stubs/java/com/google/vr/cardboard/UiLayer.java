// Stand-in for the Google VR SDK widgets (a 360-degree renderer that no registry serves). It keeps
// the state the app sets and reports loads to the listener, but draws no sphere and plays nothing.
package com.google.vr.cardboard;

import android.widget.ImageButton;

/** The overlay of the VR view; the app reaches its buttons by field name. */
public class UiLayer {
    private ImageButton settingsButton;
    private ImageButton backButton;
}
