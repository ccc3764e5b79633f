/*
 * Gives the camera an ImageReader surface, then watches its frames for the time-lapse recorder.
 * Call setPhotoFormat and prepare first to build the reader at the set size, start to attach a
 * callback, and stop to detach it and signal the end. For each frame after start, the callback
 * gets the time since the first frame and decides whether to keep it. A kept frame is repacked
 * from YUV_420_888 to NV21, turned by the rotate degree and handed on with the last shot time
 * given.
 */
package com.lanmetro.camera2lib.recorder.photo;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

/**
 * The frame source of time-lapse photos. The camera draws into getSurface(); while started, each
 * frame reports the time passed since the first one, and a frame the recorder asks for is handed
 * on as NV21 bytes, turned upright by the rotate degree.
 */
public class GlPhotoSource {
    private static final String TAG = "GlPhotoSource";

    public interface PhotoSourceCallback {
        void OnFramePassTimeChange(long frameTimeMs);

        boolean shouldRecordThisFrame(long timeStamp);

        void OnGetImageByteData(PhotoByteDataWrapper data);

        void OnFrameProduceEnd();
    }

    /**
     * The lock guards the reader and the callback, which are set from the caller's thread and read
     * on the frame handler's thread.
     */
    private final Object mLock = new Object();
    private ImageReader mImageReader = null;
    private PhotoSourceCallback mCallback = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mRotateDegree = 0;
    /**
     * -1 means no frame has been seen since init or start.
     */
    private long mFirstFrameMs = -1;
    private long mShotTimeMs = 0;

    public void init() {
        synchronized (mLock) {
            mCallback = null;
            mFirstFrameMs = -1;
        }
    }

    /**
     * facing is kept by the recorder for the picture's details; frames are not mirrored.
     */
    public void setPhotoFormat(int width, int height, int rotateDegree, int facing) {
        mWidth = width;
        mHeight = height;
        // Folds any degree into 0 to 359. Example: -90 gives (-90 + 360) % 360 = 270, and 450
        // gives 90.
        mRotateDegree = ((rotateDegree % 360) + 360) % 360;
    }

    public void prepare(Handler handler) {
        synchronized (mLock) {
            reset();
            // The reader is built at the current mWidth and mHeight, so setPhotoFormat must come
            // first. reset inside the lock closes any earlier reader; the lock is reentrant.
            mImageReader = ImageReader.newInstance(mWidth, mHeight, ImageFormat.YUV_420_888, 2);
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    onFrame(reader);
                }
            }, handler);
        }
    }

    public Surface getSurface() {
        synchronized (mLock) {
            return mImageReader == null ? null : mImageReader.getSurface();
        }
    }

    public void start(PhotoSourceCallback callback) {
        synchronized (mLock) {
            // Clearing the first frame makes the times passed count from the first frame after
            // this start.
            mFirstFrameMs = -1;
            mCallback = callback;
        }
    }

    /** the time (ms since the epoch) of the shot that the next handed-on frame is */
    public void taskShotAtTime(long timeMs) {
        // The value is kept until the next call. Each kept frame carries whatever was set last.
        mShotTimeMs = timeMs;
    }

    public void stop() {
        PhotoSourceCallback callback;
        synchronized (mLock) {
            callback = mCallback;
            mCallback = null;
        }
        // The callback is called outside the lock. A second stop, or a stop without a start, finds
        // null and calls nothing.
        if (callback != null) {
            callback.OnFrameProduceEnd();
        }
    }

    public void reset() {
        synchronized (mLock) {
            mCallback = null;
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        }
    }

    private void onFrame(ImageReader reader) {
        Image image;
        try {
            // acquireLatestImage drops any older queued frame. Its IllegalStateException is
            // logged, and only this frame is skipped.
            image = reader.acquireLatestImage();
        } catch (IllegalStateException e) {
            Log.w(TAG, "frame dropped: " + e);
            return;
        }
        if (image == null)
            return;
        try {
            PhotoSourceCallback callback;
            synchronized (mLock) {
                callback = mCallback;
            }
            if (callback == null)
                return;
            // Converts the timestamp from nanoseconds to milliseconds. Example: a first frame at
            // 5,000,000,000 ns and a next one at 5,033,000,000 ns give 5000 ms and a pass of 33
            // ms.
            long frameMs = image.getTimestamp() / 1000000L;
            if (mFirstFrameMs == -1)
                mFirstFrameMs = frameMs;
            long passMs = frameMs - mFirstFrameMs;
            callback.OnFramePassTimeChange(passMs);
            // Every frame reports its time, but only frames the recorder accepts pay for
            // conversion and rotation.
            if (!callback.shouldRecordThisFrame(passMs))
                return;
            byte[] nv21 = ImageUtil.YUV_420_888toI420SemiPlanar(image.getPlanes()[0].getBuffer(),
                    image.getPlanes()[1].getBuffer(), image.getPlanes()[2].getBuffer(),
                    image.getWidth(), image.getHeight(), false);
            // A quarter turn swaps the sides. Example: a 1920x1080 frame at 90 degrees is handed
            // on as 1080x1920.
            boolean turned = mRotateDegree == 90 || mRotateDegree == 270;
            callback.OnGetImageByteData(new PhotoByteDataWrapper(mShotTimeMs,
                    turned ? image.getHeight() : image.getWidth(), turned ? image.getWidth() : image.getHeight(),
                    rotateNV21(nv21, image.getWidth(), image.getHeight(), mRotateDegree), ImageFormat.NV21));
        } finally {
            // Closing in finally returns the image to the reader on every path, including early
            // returns. Without it the reader's two images would stay taken.
            image.close();
        }
    }

    /** turns an NV21 frame clockwise by 0, 90, 180 or 270 degrees */
    static byte[] rotateNV21(byte[] in, int width, int height, int degree) {
        // At 0 degrees the input array itself is returned, not a copy.
        if (degree == 0)
            return in;
        byte[] out = new byte[in.length];
        boolean turned = degree == 90 || degree == 270;
        int outWidth = turned ? height : width;
        int ySize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = turn(x, y, width, height, degree);
                // Example at 90 degrees with width 4 and height 2: outWidth is 2, so the pixel at
                // (0,0) goes to (1,0), which is out[1].
                out[p[1] * outWidth + p[0]] = in[y * width + x];
            }
        }
        // The chroma block holds one V,U pair per 2x2 pixels. Each pair moves as a unit through
        // the same turn on a half-size grid, with rows outWidth/2 pairs long.
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                int[] p = turn(x, y, width / 2, height / 2, degree);
                int from = ySize + (y * (width / 2) + x) * 2;
                int to = ySize + (p[1] * (outWidth / 2) + p[0]) * 2;
                out[to] = in[from];
                out[to + 1] = in[from + 1];
            }
        }
        return out;
    }

    /**
     * Only 90, 180 and 270 reach here, since 0 returns early, so the default case is the
     * 270-degree turn. Each case maps (x, y) to its place in the turned grid.
     */
    private static int[] turn(int x, int y, int width, int height, int degree) {
        switch (degree) {
            case 90:
                return new int[]{height - 1 - y, x};
            case 180:
                return new int[]{width - 1 - x, height - 1 - y};
            default:
                return new int[]{y, width - 1 - x};
        }
    }
}
