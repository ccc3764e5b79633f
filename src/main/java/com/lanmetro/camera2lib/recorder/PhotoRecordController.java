/*
 * Saves single JPEG frames: each frame from the reader is written, on the handler given to init,
 * to a file named from the current time under the configured cache folder, and the callback then
 * receives its path. init must run before the surface is used. Every frame carries the capture
 * group read at init.
 */
package com.lanmetro.camera2lib.recorder;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import com.lanmetro.camera2lib.CameraHelper;
import com.lanmetro.camera2lib.camera.CameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@Deprecated
public class PhotoRecordController implements ImageReader.OnImageAvailableListener{
    private ImageReader mImageReader;
    private Handler mBackgroundHandler;
    Surface mSurface = null;
    String outputRootFolderPath = "";
    private int captureGroup = 0;

    private CaptureResultCallback mCaptureResultCallback = null;
    /**
     * Closes any previous reader, then builds a JPEG reader of the configured output size that
     * holds up to 4 images. Returns true once setup completes; an exception from the config or the
     * reader propagates instead.
     */
    public boolean init(CameraConfig cameraConfig, Handler handler, CaptureResultCallback callback)  {
        boolean result = false;
        Size size = cameraConfig.getOutputSize();
        outputRootFolderPath = cameraConfig.getCacheFolderPath();
        captureGroup = cameraConfig.getCaptureGroup();

        if (mImageReader != null) {
            mImageReader.close();
        }
        mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG,4);
        mImageReader.setOnImageAvailableListener(this,handler);
        mSurface = mImageReader.getSurface();
        mBackgroundHandler = handler;
        mCaptureResultCallback = callback;
        result = true;

        return result;
    }

    /**
     * Clears the surface, so getOutputSurface returns null until init runs again.
     */
    public void deInit() {
        if (mImageReader != null) {
            mImageReader.close();
        }
        mSurface = null;
    }

    public Surface getOutputSurface() {
        return mSurface;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // The image is acquired in the reader's callback and written in a task posted to the same
        // handler, so saves run one at a time after the current callback returns.
        String newFileName = CameraHelper.getFileNameStringByCurrentTime();
        File file = new File(outputRootFolderPath, newFileName + ".jpg");
        mBackgroundHandler.post(new ImageSaver(reader.acquireNextImage(), file, captureGroup,
                                                mCaptureResultCallback));
    }

    private static class ImageSaver implements Runnable {
        private final Image mImage;
        private final File mFile;
        private int captureGroup = 0;
        private CaptureResultCallback callback = null;

        public ImageSaver(Image image, File file, int group, CaptureResultCallback cb) {
            mImage = image;
            mFile = file;
            captureGroup = group;
            callback = cb;
        }

        @Override
        public void run() {
            // Plane 0 of a JPEG image holds the whole compressed file.
            ByteBuffer buffer = mImage.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            FileOutputStream output = null;
            boolean written = false;
            try {
                output = new FileOutputStream(mFile);
                output.write(bytes);
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The image is closed before the stream. The callback fires only when the stream
                // was opened, written and then closed without error, so a failed open or write
                // reports nothing.
                mImage.close();
                if (null != output) {
                    try {
                        output.close();
                        if (written) {
                            callback.OnCaptureFinished(0, 0, captureGroup, 0, mFile.getAbsolutePath());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
