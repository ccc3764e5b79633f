/*
 * Keeps one GlVideoSource and one FrameBuffer for the life of the controller, and remembers the
 * size, turn and bitrate so that every rebuild of the encoder uses the same settings at a fixed
 * frame rate. Calls go init, then getSurface for the camera, then start and stop, then reset
 * before the next session. release ends the source, and a later init builds it again. Encoder
 * events reach the caller through an adapter that passes on only format changes and configure
 * failures.
 */
package com.lanmetro.camera2lib.recorder.video;

import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import com.lanmetro.camera2lib.recorder.video2.FrameBuffer;
import com.lanmetro.camera2lib.recorder.video2.GlVideoSource;

/**
 * The video source of VideoRecordController: a GlVideoSource kept ready to record. After each
 * reset it is prepared again, so getSurface() has a fresh encoder surface for the next session.
 */
public class GlVideoSourceControllerFullGL {
    /**
     * Fixed frame rate that prepare puts into every video format.
     */
    private static final int FRAME_RATE = 30;

    public interface VideoSourceCallback {
        void OnVideoEncoderFormatChange(MediaFormat format);

        void OnEncoderConfigureFail(MediaFormat format);
    }

    private final GlVideoSource mSource = new GlVideoSource();
    private final FrameBuffer mVideoFrameBuffer = new FrameBuffer();
    private Handler mHandler = null;
    private VideoSourceCallback mCallback = null;
    private int mWidth;
    private int mHeight;
    private int mRotateDegree;
    private int mBitrate;

    /**
     * Adapter handed to GlVideoSource.start. Frame pass times end here, and the other two events
     * go to the caller's callback when one is set.
     */
    private final GlVideoSource.VideoSourceCallback mSourceCallback = new GlVideoSource.VideoSourceCallback() {
        @Override
        public void OnVideoEncoderFormatChange(MediaFormat format) {
            if (mCallback != null)
                mCallback.OnVideoEncoderFormatChange(format);
        }

        @Override
        public void OnFramePassTimeChange(long passMs) {
        }

        @Override
        public void OnEncoderConfigureFail(MediaFormat format) {
            if (mCallback != null)
                mCallback.OnEncoderConfigureFail(format);
        }
    };

    public synchronized void init(int width, int height, int rotateDegree, int bitrate, Handler handler, VideoSourceCallback callback) {
        mWidth = width;
        mHeight = height;
        mRotateDegree = rotateDegree;
        mBitrate = bitrate;
        mHandler = handler;
        mCallback = callback;
        // Resetting first tears down any encoder left from an earlier call. init binds the buffer
        // only while the source is still in its initial state, so later calls keep the same
        // buffer.
        mSource.reset();
        mSource.init(mVideoFrameBuffer);
        prepare();
    }

    private void prepare() {
        // Every preparation rebuilds the format from the stored fields, so a turn set through
        // setRotateDegree takes effect here.
        mSource.setVideoFormat(mWidth, mHeight, mRotateDegree, mBitrate, FRAME_RATE);
        mSource.prepare(mHandler);
    }

    public FrameBuffer getVideoFrameBuffer() {
        return mVideoFrameBuffer;
    }

    /**
     * The turn goes to the muxer's orientation hint; it is kept for the next preparation.
     */
    public synchronized void setRotateDegree(int rotateDegree) {
        mRotateDegree = rotateDegree;
    }

    public synchronized Surface getSurface() {
        return mSource.getSurface();
    }

    public void start() {
        mSource.start(mSourceCallback);
    }

    public void stop() {
        mSource.stop();
    }

    /**
     * The source is reset before the buffer, because its stop waits for the drain thread that
     * writes into that buffer. The prepare that follows gives getSurface a fresh surface.
     */
    public synchronized void reset() {
        mSource.reset();
        mVideoFrameBuffer.reset();
        prepare();
    }

    public synchronized void release() {
        // Leaves the source in its initial state; init must run again before the next recording.
        mSource.release();
    }
}
