/*
 * Runs the VR video view's background loader under test executors. In the first test it runs
 * inline after shutdown, where any exception would fail the call. In the second it runs on its own
 * thread, and its load failure must reach the listener on the main looper.
 */
package com.lanmetro.base.ui.vrwidget;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.vr.sdk.widgets.video.VrVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The background video loader of the VR video view. */
@RunWith(RobolectricTestRunner.class)
public class VideoVRViewTest {

    @Test
    public void aLoadAfterShutdownDoesNotFailOnTheLoaderThread() {
        // The loader runs at once on this thread, so a failure in it fails the call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VideoVRView view = new VideoVRView(RuntimeEnvironment.getApplication());
        view.shutdown();

        // loadVideo returns true here. Reaching this assert at all shows the inline loader threw
        // nothing after shutdown.
        assertTrue(view.loadVideo("file:///sdcard/vr.mp4"));
    }

    @Test
    public void aVideoThatFailsToLoadIsReportedOnTheUiThread() throws Exception {
        // The loader runs on a thread of its own, which the call waits for.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread loader = new Thread(task);
            loader.start();
            try {
                // join makes execute return only after the loader has finished, so anything it
                // posted is already queued on the main looper before idle runs below.
                loader.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        VideoVRView view = new VideoVRView(RuntimeEnvironment.getApplication());
        // The private inner widget is replaced by reflection with one whose asset load always
        // throws IOException, so every load fails. The field name must match VideoVRView's.
        Field inner = VideoVRView.class.getDeclaredField("mVrVideoView");
        inner.setAccessible(true);
        inner.set(view, new VrVideoView(RuntimeEnvironment.getApplication()) {
            @Override
            public void loadVideoFromAsset(String assetName, Options options) throws IOException {
                throw new IOException("no asset " + assetName);
            }
        });
        // A one-element array, because a lambda can only capture effectively final locals. It
        // records the looper the error callback ran on and stays null if the callback is never
        // called.
        Looper[] reportedOn = {null};
        // A dynamic proxy implements every method of the listener interface, answering each with
        // null, so only onVideoVRLoadError is observed.
        view.setOnVideoVRListener((VideoVRView.OnVideoVRListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoVRView.OnVideoVRListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onVideoVRLoadError"))
                        reportedOn[0] = Looper.myLooper();
                    return null;
                }));

        view.loadVideo("missing.mp4");
        // Runs the messages queued on the main looper, so the posted error report is delivered
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // Matching the main looper shows the error was handed over from the loader thread rather
        // than reported on it.
        assertSame(Looper.getMainLooper(), reportedOn[0]);
    }
}
