/*
 * Owns a MediaCodec encoder and a drain thread. prepare builds the encoder from the format set by
 * setVideoFormat, start launches the thread, and the thread moves each encoded frame into the
 * shared FrameBuffer. One lock guards the state, encoder and surface fields for the caller's
 * threads. The drain thread never takes that lock; it reads the pause state through volatile
 * flags. Calls must follow the state order: init once, setVideoFormat before prepare, getSurface
 * while prepared, then start. Most calls made in the wrong state return without effect, while
 * start reports a configure failure instead.
 */
package com.lanmetro.camera2lib.recorder.video2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The video source of a recording: an H.264 encoder whose input surface the camera draws into.
 * Encoded frames go to the FrameBuffer for the muxer; the picture's turn is left to the muxer's
 * orientation hint. State goes INITIAL -> INITIALIZED -> PREPARED -> RECORDING (<-> PAUSED), and
 * stop or reset return to INITIALIZED.
 */
public class GlVideoSource {
    private static final String TAG = "GlVideoSource";
    private static final String VIDEO_MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Asks the encoder for a key frame about once a second.
     */
    private static final int I_FRAME_INTERVAL_SEC = 1;
    /**
     * Each output poll waits at most 10 ms (10000 µs) before the drain loop tries again.
     */
    private static final long TIMEOUT_USEC = 10000;

    public static final int STATE_INITIAL = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_RECORDING = 3;
    public static final int STATE_PAUSED = 4;

    public interface VideoSourceCallback {
        void OnVideoEncoderFormatChange(MediaFormat format);

        void OnFramePassTimeChange(long passMs);

        void OnEncoderConfigureFail(MediaFormat format);
    }

    /**
     * Guards mState and the encoder, surface, thread and runnable fields against callers on
     * different threads.
     */
    private final Object mStateLock = new Object();
    private int mState = STATE_INITIAL;
    private FrameBuffer mVideoFrameBuffer = null;
    private MediaCodec mVideoCodec = null;
    private MediaFormat mVideoFormat = null;
    private Surface mInputSurface = null;
    private VideoSourceCallback mCallback = null;
    private Thread mThread = null;
    private DrainRunnable mRunnable = null;

    /**
     * Takes effect only from STATE_INITIAL.
     */
    public void init(FrameBuffer buffer) {
        synchronized (mStateLock) {
            if (mState != STATE_INITIAL)
                return;
            mVideoFrameBuffer = buffer;
            mState = STATE_INITIALIZED;
        }
    }

    public synchronized int getState() {
        synchronized (mStateLock) {
            return mState;
        }
    }

    /**
     * rotateDegree is carried by the muxer, not by the frames.
     */
    public void setVideoFormat(int width, int height, int rotateDegree, int bitrate, int frameRate) {
        // Builds a new format on each call with no state check, so a change only reaches the
        // encoder at the next prepare. COLOR_FormatSurface makes the encoder take its input from a
        // surface rather than from byte buffers.
        synchronized (mStateLock) {
            mVideoFormat = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE, width, height);
            mVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            mVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            mVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            mVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL_SEC);
        }
    }

    /**
     * Builds the encoder and its input surface. Stays INITIALIZED when the encoder refuses the
     * format; start() then reports OnEncoderConfigureFail.
     */
    public void prepare(Handler handler) {
        synchronized (mStateLock) {
            // Needs both the INITIALIZED state and a format. A second prepare while already
            // prepared does nothing, so reset must come first to rebuild.
            if (mState != STATE_INITIALIZED || mVideoFormat == null)
                return;
            try {
                mVideoCodec = MediaCodec.createEncoderByType(VIDEO_MIME_TYPE);
                mVideoCodec.configure(mVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mInputSurface = mVideoCodec.createInputSurface();
                mState = STATE_PREPARED;
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "encoder configure failed: " + e);
                // Frees whatever part of the encoder was built and leaves both fields null, so a
                // later prepare starts over.
                releaseCodec();
            }
        }
    }

    public Surface getSurface() {
        synchronized (mStateLock) {
            // Null in every state except PREPARED, so the surface is handed out only before
            // recording starts.
            return mState == STATE_PREPARED ? mInputSurface : null;
        }
    }

    public void start(VideoSourceCallback callback) {
        synchronized (mStateLock) {
            // The callback is kept even when start fails. If no format was ever set, the failure
            // report carries null.
            mCallback = callback;
            if (mState != STATE_PREPARED) {
                if (callback != null)
                    callback.OnEncoderConfigureFail(mVideoFormat);
                return;
            }
            // The codec starts before the drain thread, so the thread's first dequeue meets a
            // running encoder.
            mVideoCodec.start();
            mRunnable = new DrainRunnable();
            mThread = new Thread(mRunnable, TAG);
            mThread.start();
            mState = STATE_RECORDING;
        }
    }

    public void pause() {
        synchronized (mStateLock) {
            if (mState == STATE_RECORDING) {
                // The drain thread keeps running while paused; it only stops writing frames.
                mRunnable.pause();
                mState = STATE_PAUSED;
            }
        }
    }

    public void resume() {
        synchronized (mStateLock) {
            if (mState == STATE_PAUSED) {
                mRunnable.resume();
                mState = STATE_RECORDING;
            }
        }
    }

    /**
     * Ends the input; the encoder hands on what it still holds and then closes. Waits for that.
     */
    public void stop() {
        Thread thread;
        synchronized (mStateLock) {
            if (mState != STATE_RECORDING && mState != STATE_PAUSED)
                return;
            // Clears any pause first, which adds the pause's length to the offset and asks for a
            // key frame. Frames that still come out before the end are then written from the next
            // key frame on.
            mRunnable.resume();
            try {
                // If this throws, stop still goes on to wait for the drain thread, which ends on
                // the end-of-stream buffer.
                mVideoCodec.signalEndOfInputStream();
            } catch (IllegalStateException e) {
                Log.w(TAG, "end of input: " + e);
            }
            thread = mThread;
        }
        // Joined outside the lock, so getState and the other calls are not blocked while the
        // encoder empties its output.
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller; the codec is still released below.
            Thread.currentThread().interrupt();
        }
        synchronized (mStateLock) {
            releaseCodec();
            mThread = null;
            mState = STATE_INITIALIZED;
        }
    }

    public void reset() {
        int state = getState();
        // A running or paused session is stopped first, which leaves INITIALIZED. An encoder that
        // was prepared but never started is freed in the block below.
        if (state == STATE_RECORDING || state == STATE_PAUSED) {
            stop();
        }
        synchronized (mStateLock) {
            if (mState == STATE_PREPARED) {
                releaseCodec();
                mState = STATE_INITIALIZED;
            }
        }
    }

    public void release() {
        // After reset the state is INITIALIZED, or still INITIAL. Forcing INITIAL lets init bind a
        // buffer again.
        reset();
        synchronized (mStateLock) {
            mState = STATE_INITIAL;
        }
    }

    /**
     * Called by prepare, stop and reset while they hold mStateLock. The surface is released after
     * the encoder that created it.
     */
    private void releaseCodec() {
        if (mVideoCodec != null) {
            try {
                mVideoCodec.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            mVideoCodec.release();
            mVideoCodec = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

    /**
     * Takes the encoder's output until its end. While paused, frames are dropped and the time
     * paused is taken off the later frames, so the recording carries on without a gap.
     */
    private class DrainRunnable implements Runnable {
        /**
         * Volatile because pause and resume set them on caller threads while run reads them on the
         * drain thread.
         */
        private volatile boolean mPaused = false;
        private volatile boolean mNeedKeyFrame = false;
        /**
         * Readings from System.nanoTime in microseconds. mPausedUs is the total time paused so far
         * in this session and is taken off every frame written later.
         */
        private long mPauseStartUs = 0;
        private long mPausedUs = 0;
        /**
         * -1 until the first frame is written; pass times count from that frame.
         */
        private long mFirstFrameUs = -1;

        void pause() {
            mPauseStartUs = System.nanoTime() / 1000L;
            mPaused = true;
        }

        void resume() {
            if (mPaused) {
                // Example: a pause at 5,000,000 µs that resumes at 7,000,000 µs adds 2,000,000, so
                // a later frame stamped 9,000,000 µs is written at 7,000,000.
                mPausedUs += System.nanoTime() / 1000L - mPauseStartUs;
                mNeedKeyFrame = true;
                Bundle params = new Bundle();
                // Asks the encoder for a sync frame now. Until one arrives, run drops frames, so
                // the resumed part starts on a key frame.
                params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mVideoCodec.setParameters(params);
                mPaused = false;
            }
        }

        @Override
        public void run() {
            // Read once, because releaseCodec sets the field to null only after stop has joined
            // this thread.
            MediaCodec codec = mVideoCodec;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int status = codec.dequeueOutputBuffer(info, TIMEOUT_USEC);
                // Nothing was ready within the timeout. The loop polls again and ends only on the
                // end-of-stream buffer.
                if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    continue;
                } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (mCallback != null)
                        mCallback.OnVideoEncoderFormatChange(codec.getOutputFormat());
                } else if (status >= 0) {
                    ByteBuffer encodedData = codec.getOutputBuffer(status);
                    // Emptying the size keeps a config buffer from being written to the frame
                    // buffer.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // carried in the output format already
                        info.size = 0;
                    }
                    // A key frame that arrives after resume, and not during a new pause, ends the
                    // wait. That frame is written too, because this test runs before the write
                    // test.
                    if (mNeedKeyFrame && !mPaused && info.size != 0
                            && (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0)
                        mNeedKeyFrame = false;
                    if (info.size != 0 && encodedData != null && !mPaused && !mNeedKeyFrame) {
                        // Shifts the stamp back by all paused time, so the timeline has no gap.
                        info.presentationTimeUs -= mPausedUs;
                        if (mFirstFrameUs == -1)
                            mFirstFrameUs = info.presentationTimeUs;
                        mVideoFrameBuffer.offerBuffer(encodedData, info);
                        // Example: a first frame at 1,000,000 µs and this one at 3,500,000 µs
                        // report 2500 ms.
                        if (mCallback != null)
                            mCallback.OnFramePassTimeChange((info.presentationTimeUs - mFirstFrameUs) / 1000L);
                    }
                    // Each output buffer goes back to the encoder, written or dropped, before the
                    // end flag is checked.
                    codec.releaseOutputBuffer(status, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                        break;
                }
            }
        }
    }
}
