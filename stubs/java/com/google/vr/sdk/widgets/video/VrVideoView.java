// Stand-in for the Google VR SDK widgets (a 360-degree renderer that no registry serves). It keeps
// the state the app sets and reports loads to the listener, but draws no sphere and plays nothing.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.google.vr.sdk.widgets.common.VrWidgetView;

import java.io.IOException;

/** Plays a 360-degree video: keeps what was loaded, the position and whether it plays. */
public class VrVideoView extends VrWidgetView {

    public static class Options {
        public static final int FORMAT_DEFAULT = 1;
        public static final int FORMAT_HLS = 2;
        public static final int FORMAT_DASH = 3;
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;
        public int inputFormat = FORMAT_DEFAULT;
        public int inputType = TYPE_MONO;
    }

    private VrVideoEventListener eventListener;
    private Uri video;
    private boolean playing;
    private long position;

    public VrVideoView(Context context) {
        super(context);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(VrVideoEventListener listener) {
        eventListener = listener;
    }

    public void loadVideo(Uri uri, Options options) throws IOException {
        if (uri == null)
            throw new IOException("no video");
        video = uri;
        position = 0;
        post(() -> {
            if (eventListener != null)
                eventListener.onLoadSuccess();
        });
    }

    public void loadVideoFromAsset(String assetName, Options options) throws IOException {
        loadVideo(Uri.parse("file:///android_asset/" + assetName), options);
    }

    public void playVideo() {
        playing = video != null;
    }

    public void pauseVideo() {
        playing = false;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
    }

    public long getCurrentPosition() {
        return position;
    }

    /** Unknown without a decoder: 0. */
    public long getDuration() {
        return 0;
    }

    @Override
    protected void onDisplayModeChanged(int mode) {
        if (eventListener != null)
            eventListener.onDisplayModeChanged(mode);
    }
}
