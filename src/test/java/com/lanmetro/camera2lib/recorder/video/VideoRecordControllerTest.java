/*
 * Reproduces a start that arrives while the previous recording is still finishing, and checks that
 * the video source is started again. The controller's audio source, video source and muxer manager
 * are replaced by stubs, the video stub counting its start calls. The callback blocks the first
 * recording's final time report (isRunning false) on a pair of latches, so the second start is
 * issued from another thread while the first recording is held mid-drain, then released.
 */
package com.lanmetro.camera2lib.recorder.video;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.util.Size;

import com.lanmetro.camera2lib.camera.CameraConfig;
import com.lanmetro.camera2lib.recorder.video2.FrameBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** Recording again right after a stop, while the last recording still drains. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Incremented by each start on the video stub; 2 means both recordings reached the video
     * source.
     */
    private final AtomicInteger videoStarts = new AtomicInteger();
    /**
     * Opened by the callback once the first recording's final report arrives.
     */
    private final CountDownLatch draining = new CountDownLatch(1);
    /**
     * Opened by the test to let that held report return and the first recording finish.
     */
    private final CountDownLatch drained = new CountDownLatch(1);

    @Test
    public void aStartWhileTheLastRecordingDrainsStartsANewRecording() throws Exception {
        VideoRecordController controller = new VideoRecordController();
        controller.audioSource = new AudioSourceController() {
            @Override public synchronized void init(int recordBitrate, AudioSourceCallback cb) {}
            @Override public synchronized int getState() { return STATE_UNINITIALIZED; }
            @Override public synchronized void start() {}
            @Override public void stop() {}
            @Override public synchronized void reset() {}
            @Override public FrameBuffer getAudioFrameBuffer() { return new FrameBuffer(); }
        };
        controller.videoSource = new GlVideoSourceControllerFullGL() {
            @Override public synchronized void init(int width, int height, int rotateDegree, int bitrate, Handler handler, VideoSourceCallback callback) {}
            @Override public void start() { videoStarts.incrementAndGet(); }
            @Override public void stop() {}
            @Override public synchronized void reset() {}
        };
        String root = folder.getRoot().getPath();
        controller.muxerManager = new MuxerManager(root, "clip", ".mp4") {
            // Creates a real MuxerWrapper per chunk in the temporary folder, named by chunk id; an
            // IOException fails the test at once.
            @Override public synchronized MuxerWrapper createMuxerByChunkId(int chunkId) {
                try {
                    return new MuxerWrapper(root, "clip-" + chunkId + ".mp4", chunkId);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
            @Override public synchronized boolean startMuxer(MuxerWrapper mw) { return false; }
        };
        CameraConfig config = new CameraConfig();
        config.setOutputSize(new Size(640, 480));
        config.setCacheFolderPath(root);
        controller.prepare(config, 0, 1000000, null, null, new VideoRecorderCallback() {
            @Override public void OnErrorOccur(int errorCode, Object data) {}
            @Override public void OnVideoTimeChanged(long milliseconds, boolean isRunning) {
                // The first recording's last report, just before its worker resets: held here
                // so the next start comes while it still drains.
                if (!isRunning && draining.getCount() > 0) {
                    draining.countDown();
                    try {
                        drained.await();
                    } catch (InterruptedException e) {
                        // Keeps the interrupt flag set so the recording thread can still see it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });

        controller.start("first", 1, 0, false);
        controller.stop();
        // Returns only once the first recording's final report is blocked inside the callback.
        draining.await();
        // The second start runs on its own thread since it may block while the first recording
        // drains; join(300) gives it time to reach that point before release.
        Thread next = new Thread(() -> controller.start("second", 2, 0, false));
        next.start();
        next.join(300);
        // Releasing the held report lets the first recording finish, after which the second start
        // can proceed; join(5000) bounds the wait.
        drained.countDown();
        next.join(5000);
        // Polls up to 100 times 20 ms, about two seconds, because the video source may be started
        // after start() returns.
        for (int i = 0; i < 100 && videoStarts.get() < 2; i++)
            Thread.sleep(20);

        assertEquals(2, videoStarts.get());
        // Stops the second recording.
        controller.stop();
    }
}
