package com.lanmetro.base.ui.vrwidget;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The background video loader of the VR video view. */
@RunWith(RobolectricTestRunner.class)
public class VideoVRViewTest {

    @Test
    public void aLoadAfterShutdownDoesNotFailOnTheLoaderThread() {
        // The loader runs at once on this thread, so a failure in it fails the call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VideoVRView view = new VideoVRView(RuntimeEnvironment.getApplication());
        view.shutdown();

        assertTrue(view.loadVideo("file:///sdcard/vr.mp4"));
    }
}
