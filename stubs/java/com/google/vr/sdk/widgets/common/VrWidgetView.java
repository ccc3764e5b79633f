// Stand-in for the Google VR SDK widgets (a 360-degree renderer that no registry serves). It keeps
// the state the app sets and reports loads to the listener, but draws no sphere and plays nothing.
package com.google.vr.sdk.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.vr.cardboard.UiLayer;

/** Base of the VR views: display mode, the overlay buttons' switches, rendering on or off. */
public class VrWidgetView extends FrameLayout {
    /** Display modes: in the page, full screen, split for a cardboard viewer. */
    public static final int DISPLAY_MODE_EMBEDDED = 1;
    public static final int DISPLAY_MODE_FULLSCREEN_MONO = 2;
    public static final int DISPLAY_MODE_FULLSCREEN_STEREO = 3;

    private ImageButton enterStereoModeButton;
    private ImageButton enterFullscreenButton;
    private ImageButton fullscreenBackButton;
    private ImageButton infoButton;
    private final TrackingSensorsHelper sensorsHelper;
    private ViewGroup innerWidgetView;
    private final UiLayer vrUiLayer = new UiLayer();

    private int displayMode = DISPLAY_MODE_EMBEDDED;
    private boolean rendering = true;
    private boolean infoButtonEnabled = true;
    private boolean fullscreenButtonEnabled = true;
    private boolean stereoModeButtonEnabled = true;
    private boolean transitionViewEnabled = true;

    public VrWidgetView(Context context) {
        this(context, null);
    }

    public VrWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sensorsHelper = new TrackingSensorsHelper(context.getPackageManager());
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int mode) {
        if (displayMode == mode)
            return;
        displayMode = mode;
        onDisplayModeChanged(mode);
    }

    /** Told to the event listener of the subclass. */
    protected void onDisplayModeChanged(int mode) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButtonEnabled = enabled;
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButtonEnabled = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        stereoModeButtonEnabled = enabled;
    }

    public void setTransitionViewEnabled(boolean enabled) {
        transitionViewEnabled = enabled;
    }

    public void pauseRendering() {
        rendering = false;
    }

    public void resumeRendering() {
        rendering = true;
    }

    public void shutdown() {
        rendering = false;
    }

    public boolean isRendering() {
        return rendering;
    }
}
