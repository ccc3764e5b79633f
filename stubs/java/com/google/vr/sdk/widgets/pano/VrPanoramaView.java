// Stand-in for the Google VR SDK widgets (a 360-degree renderer that no registry serves). It keeps
// the state the app sets and reports loads to the listener, but draws no sphere and plays nothing.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.vr.sdk.widgets.common.VrWidgetView;

/** Shows one 360-degree photo, mono or stereo (over-under). */
public class VrPanoramaView extends VrWidgetView {

    public static class Options {
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;
        public int inputType = TYPE_MONO;
    }

    private VrPanoramaEventListener eventListener;
    private Bitmap image;

    public VrPanoramaView(Context context) {
        super(context);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        eventListener = listener;
    }

    /** Takes the photo; the listener hears of the load on the main thread. */
    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        image = bitmap;
        post(() -> {
            if (eventListener == null)
                return;
            if (bitmap == null)
                eventListener.onLoadError("no image");
            else
                eventListener.onLoadSuccess();
        });
    }

    @Override
    protected void onDisplayModeChanged(int mode) {
        if (eventListener != null)
            eventListener.onDisplayModeChanged(mode);
    }
}
