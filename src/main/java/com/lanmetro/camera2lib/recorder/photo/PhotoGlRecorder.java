/*
 * Records a timed sequence of still photos from a GL photo source and saves each one as a JPEG
 * with EXIF data. Callers drive a state machine guarded by mStateLock: init, then
 * updateProperties, then prepare, then getSurface, then start, and finally stop or reset, with
 * release only back in the initialized state. While recording, the source asks
 * mPhotoSourceCallback for every frame, and PeriodicTakeShotHelper decides whether that frame
 * becomes a photo. Each captured buffer is posted as a PhotoSaveRunnable to the save thread, which
 * writes the file, adds EXIF data and reports through CaptureListener; the end of production posts
 * a file-less runnable that sends only a finish event.
 */
package com.lanmetro.camera2lib.recorder.photo;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.location.Location;
import android.media.ExifInterface;
import android.media.Image;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.lanmetro.camera2lib.camera.CaptureSession.TimelapseSessionCtrl;
import com.lanmetro.camera2lib.recorder.CaptureEvent;
import com.lanmetro.camera2lib.recorder.CaptureListener;
import com.lanmetro.camera2lib.sensor.CameraLocationHelper;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PhotoGlRecorder {
    public static final int STATE_INITIAL = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_RECORDING = 3;
    public static final int STATE_PAUSED = 4;
    private static final String TAG = "VideoRecorder";

    /**
     * Current lifecycle state, one of the STATE_ constants. It is read and written only inside
     * blocks synchronized on mStateLock.
     */
    private int mState = STATE_INITIAL;
    private final Object mStateLock = new Object();

    private GlPhotoSource mGlPhotoSource = null;
    private Handler mBackgroundHandler;

    private RecordConfig mRecordSetting;
    /**
     * Last pass time reported to the listener, kept so OnTimeChange fires only when the value
     * changes.
     */
    private long mRecordPassTimeMs = 0;
    /**
     * Value passed to OnRecordStateChange: start sets it to 1 and stop sets it to 0.
     */
    private int mRecordState = 0;

    private int mWidth = 0;
    private int mHeight = 0;
    private int mRotateDegree = 0;
    private int mSensorOrientation = 0;
    private int mFacing = 0;

    PeriodicTakeShotHelper mPeriodicHelper = null;
    private QCL_EasyHandlerThread mSaveThread = null;

    private CaptureListener mCaptureListener = null;
    private PhotoRecordListener mListener = null;

    /**
     * Last known coordinates, kept on the instance so a later photo reuses them when no fresh
     * location is available. The string "0" means no position has been obtained yet, and EXIF GPS
     * tags are skipped while either string still holds it.
     */
    String longitude = "0";
    String latitude = "0";
    double latitude2 = 0;
    double longitude2 = 0;

    /**
     * Works only from STATE_INITIAL. A new shot helper is built on every init, but an existing
     * GlPhotoSource is kept and initialised again.
     */
    public void init(CaptureListener captureListener, QCL_EasyHandlerThread saveThread) {
        synchronized (mStateLock) {
            Log("init()", "Start called state :" + mState);

            if (mState != STATE_INITIAL) {
                Log.e(TAG, "Call init() in wrong state!");
                return;
            }
            mCaptureListener = captureListener;
            mSaveThread = saveThread;

            mPeriodicHelper = new PeriodicTakeShotHelper();

            if (mGlPhotoSource == null) {
                mGlPhotoSource = new GlPhotoSource();
            }

            mGlPhotoSource.init();

            mState = STATE_INITIALIZED;
        }
    }

    /**
     * Works only from STATE_INITIALIZED, so a recording must be stopped or reset first. It only
     * moves the state back to initial, which lets init run again.
     */
    public void release() {
        synchronized (mStateLock) {
            Log("release()", "Start called state :" + mState);

            if (mState != STATE_INITIALIZED) {
                Log.e(TAG, "Call release() in wrong state!");
                return;
            }

            mState = STATE_INITIAL;
        }
    }

    /**
     * Accepted only in STATE_INITIALIZED, and the values take effect at the next prepare. For a
     * front lens with sensor orientation 90, the rotation gets 180 added, so a rotateDegree of 90
     * is stored as 270.
     */
    public void updateProperties(int width, int height, int rotateDegree, int sensorOrientation, int facing) {
        synchronized (mStateLock) {
            Log("updateProperties()", "state :" + mState);
            if (mState != STATE_INITIALIZED) {
                Log.e(TAG, "Properties can only be updated in STATE INITIALIZED");
                return;
            }
            mWidth = width;
            mHeight = height;
            mRotateDegree = rotateDegree;
            if (sensorOrientation == 90 && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                mRotateDegree = mRotateDegree + 180;
            }

            mSensorOrientation = sensorOrientation;
            mFacing = facing;

            Log("updateProperties()", String.format("Width:%d, Height:%d, rotateDegree:%d, Sensor Orientation:%d",
                    mWidth, mHeight, mRotateDegree, mSensorOrientation));
        }
    }

    /**
     * Hands the stored size, rotation and facing to the source before preparing it on the given
     * handler. Changing properties after this point is rejected until the recorder returns to
     * initialized.
     */
    public void prepare(Handler handler) {
        synchronized (mStateLock) {
            Log("prepare()", "state :" + mState);
            if (mState != STATE_INITIALIZED) {
                Log.e(TAG, "Call prepare() in wrong state!");
                return;
            }
            mBackgroundHandler = handler;
            mGlPhotoSource.setPhotoFormat(mWidth, mHeight, mRotateDegree, mFacing);
            mGlPhotoSource.prepare(mBackgroundHandler);

            mState = STATE_PREPARED;
        }
    }

    /**
     * Needs STATE_PREPARED. It stores the config and listener that the frame callbacks read,
     * starts the source with mPhotoSourceCallback, and arms the shot helper with the shot interval
     * and total record time. The listener is notified while mStateLock is still held.
     */
    public void start(RecordConfig config, PhotoRecordListener recordListener) {
        synchronized (mStateLock) {
            Log("start()", "called state :" + mState);

            if (mState != STATE_PREPARED) {
                Log.e(TAG, "Call start() in wrong state!");
                return;
            }

            mListener = recordListener;
            mRecordSetting = config;

            mGlPhotoSource.start(mPhotoSourceCallback);
            mPeriodicHelper.start(mRecordSetting.shutInterval, mRecordSetting.recordTimeMs);

            mState = STATE_RECORDING;
            mRecordState = 1;
            if (mListener != null) {
                mListener.OnRecordStateChange(mRecordState);
            }
        }
    }

    /**
     * Returns the input surface only while prepared, and null in any other state, so callers must
     * fetch it between prepare and start.
     */
    public Surface getSurface() {
        synchronized (mStateLock) {
            if (mState != STATE_PREPARED) {
                return null;
            }
            return mGlPhotoSource.getSurface();
        }
    }

    /**
     * Does nothing unless recording or paused. After stopping the source and notifying the
     * listener with 0, it clears the shot helper, so the next start measures time from a fresh
     * first frame.
     */
    public void stop() {
        synchronized (mStateLock) {
            Log("mStateLock()", "Start called state :" + mState);

            if (!(mState == STATE_RECORDING || mState == STATE_PAUSED)) {
                return;
            }
            mGlPhotoSource.stop();

            mState = STATE_INITIALIZED;
            mRecordState = 0;
            if (mListener != null) {
                mListener.OnRecordStateChange(mRecordState);
            }

            mPeriodicHelper.clear();
        }
    }

    /**
     * From prepared it resets the source directly. From recording or paused it goes through
     * stop(), which also lands in STATE_INITIALIZED. The nested lock taken by stop() is the same
     * monitor, which Java allows to be re-entered.
     */
    public void reset() {
        synchronized (mStateLock) {
            Log("reset()", "Start called state :" + mState);

            if (!(mState == STATE_PREPARED || mState == STATE_RECORDING || mState == STATE_PAUSED)) {
                return;
            }

            if (mState == STATE_PREPARED) {
                resetInternal();
                mState = STATE_INITIALIZED;
            } else {
                stop();
            }
        }
    }

    private void resetInternal() {
        mGlPhotoSource.reset();
    }

    private void Log(String callFrom, String msg) {
        Log.i(TAG, callFrom + " : " + msg);
    }

    /**
     * Fills EXIF tags from a capture result kept in the session's shared map, adds GPS data, then
     * rewrites the file with saveAttributes. An IOException from that save is only printed.
     */
    private void saveExifDataIntoImage(ExifInterface exif) {
        HashMap<Long, TotalCaptureResult> exifHashMap = TimelapseSessionCtrl.getExifHashMap();
        long captureTime = (long) 0;

        // Use the result for the current time if present, otherwise fall back to the entry at key 0
        if (exifHashMap.get(System.currentTimeMillis()) != null) {
            captureTime = System.currentTimeMillis();
        }
        TotalCaptureResult res = exifHashMap.get(captureTime);

        exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL);

        // The exposure time from the result is in nanoseconds and is written in seconds, so
        // 10,000,000 becomes 0.01.
        if (res.get(CaptureResult.SENSOR_EXPOSURE_TIME) != null) {
            double er = res.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            double exposureTime = er / Math.pow(10, 9);
            exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, String.valueOf(exposureTime));
        }

        if (res.get(CaptureResult.LENS_FOCAL_LENGTH) != null) {
            // The "/1" suffix turns the focal length into the rational form that EXIF expects, for
            // example 4.2/1.
            exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, String.valueOf(res.get(CaptureResult.LENS_FOCAL_LENGTH)) + "/1");
        }

        if (res.get(CaptureResult.LENS_APERTURE) != null) {
            exif.setAttribute(ExifInterface.TAG_F_NUMBER, String.valueOf(res.get(CaptureResult.LENS_APERTURE)));
        }

        if (res.get(CaptureResult.SENSOR_SENSITIVITY) != null) {
            exif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, String.valueOf(res.get(CaptureResult.SENSOR_SENSITIVITY)));
        }

        if (res.get(CaptureResult.FLASH_MODE) != null) {
            exif.setAttribute(ExifInterface.TAG_FLASH, String.valueOf(res.get(CaptureResult.FLASH_MODE)));
        }

        // A fresh fix overwrites both the degree-minute-second strings and the raw doubles. The
        // raw doubles are used only to choose the hemisphere letters.
        Location lastLocation = CameraLocationHelper.getInstance().getLatestLocation();
        if(lastLocation != null) {
            longitude = CameraLocationHelper.convertLatLngToDMS(lastLocation.getLongitude());
            longitude2 = lastLocation.getLongitude();
            latitude = CameraLocationHelper.convertLatLngToDMS(lastLocation.getLatitude());
            latitude2 = lastLocation.getLatitude();
        }
        Log.d(TAG, "[saveExifDataIntoImage] long= " + longitude + ", lat= " + latitude);

        if (!(longitude.equals("0") || latitude.equals("0"))) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude);
            // A value of exactly 0.0 degrees maps to W or S, because only strictly positive values
            // give E or N.
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, (longitude2 > 0) ? "E" : "W");
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, (latitude2 > 0) ? "N" : "S");
        }


        try {
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the naming and config values into its own fields when it is posted, so later changes
     * to mRecordSetting on the callback side don't change a queued save. The pixel data is held
     * through the wrapper.
     */
    private class PhotoSaveRunnable implements Runnable {
        File mFile;
        PhotoByteDataWrapper mData;
        Image mImage;
        public int sequenceType;
        int captureGroup;
        String fileName;
        int part;
        long interval;
        long recordTimeMs;
        String resolution;
        boolean showSource = true;
        String videoSpeed;
        String offlineFolder;
        boolean isOffline = false;

        public PhotoSaveRunnable(File file, PhotoByteDataWrapper data, int group, String fileName, int sequenceType, int partCount, long shutInterval, long recordTimeMs, String resolution, boolean showSource, String videoSpeed) {
            mFile = file;
            mData = data;
            captureGroup = group;
            this.fileName = fileName;
            this.sequenceType = sequenceType;
            this.part = partCount;
            this.interval = shutInterval;
            this.recordTimeMs = recordTimeMs;
            this.resolution = resolution;
            this.showSource = showSource;
            this.videoSpeed = videoSpeed;
        }

        /**
         * Used only for the end-of-sequence runnable, whose event carries this folder instead of a
         * file path.
         */
        public void setOfflineFolderPath(String path) {
            offlineFolder = path;
        }

        @Override
        public void run() {
            CaptureEvent endEvent;
            if (mFile == null) {
                endEvent = new CaptureEvent(4, sequenceType, part, captureGroup, true, offlineFolder, fileName);
                endEvent.fillExtraInfo(interval, recordTimeMs, resolution, showSource, videoSpeed);
                mCaptureListener.OnCaptureFinish(endEvent);
                Log("PhotoSaveRunnable", "Send dummy event:" + fileName);
                return;
            }

            if (mData.format == ImageFormat.NV21) {
                Log("PhotoSaveRunnable", "format NV21");
                // Encodes the NV21 buffer at quality 100. A null result returns at once, so that
                // frame sends no finish event.
                byte[] JPEGByteArray = ImageUtil.NV21toJPEG(mData.imageBtye, mData.width, mData.height, 100);
                if (JPEGByteArray == null) {
                    return;
                }

                FileOutputStream file = null;
                boolean written = false;
                try {
                    file = new FileOutputStream(mFile);
                    file.write(JPEGByteArray);
                    // EXIF is read back from the path just written and then updated in place by
                    // saveExifDataIntoImage.
                    ExifInterface exif = new ExifInterface(mFile.getAbsolutePath());
                    saveExifDataIntoImage(exif);
                    written = true;
                } catch (IOException exception) {
                    exception.printStackTrace();
                } finally {
                    if (file != null) {
                        // The finish event is sent only when the stream was opened and closed
                        // without error. An IOException from the write or the EXIF step is logged,
                        // and no event is sent.
                        try {
                            file.close();
                            if (written) {
                                // The NV21 event carries no extra info, unlike the RGBA and
                                // end-of-sequence events.
                                CaptureEvent event = new CaptureEvent(4, sequenceType, part, captureGroup, mFile.getAbsolutePath());
                                Log("PhotoSaveRunnable", "Send event:" + fileName);
                                mCaptureListener.OnCaptureFinish(event);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (mData.format == PixelFormat.RGBA_8888) {
                Log("PhotoSaveRunnable", "format RGBA_8888");
                long copyBitmapTime = System.currentTimeMillis();
                // createBitmap takes x, y, width, height, so the crop's width and height are passed,
                // not its right and bottom edges.
                Bitmap tmpBitmap = Bitmap.createBitmap(mData.bitmap, mData.cropRec.left, mData.cropRec.top, mData.cropRec.width(), mData.cropRec.height());
                // The source bitmap is recycled only when the crop produced a separate bitmap,
                // because createBitmap can return the same instance when the crop covers the whole
                // image, and recycling it then would destroy tmpBitmap too.
                if (tmpBitmap != mData.bitmap) {
                    mData.bitmap.recycle();
                }
                Log("PhotoSaveRunnable", "copy Time :" + (System.currentTimeMillis() - copyBitmapTime));
                Log("PhotoSaveRunnable", "Send event:" + fileName);

                FileOutputStream file = null;
                boolean compressed = false;
                try {
                    file = new FileOutputStream(mFile);
                    long compressTime = System.currentTimeMillis();
                    compressed = tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, file);
                    Log("PhotoSaveRunnable", "compressTime :" + (System.currentTimeMillis() - compressTime));
                } catch (IOException exception) {
                    exception.printStackTrace();
                } finally {
                    // The bitmap is recycled and EXIF is written after the compress attempt even
                    // if it failed. The finish event is sent only when compression succeeded and
                    // the stream closes.
                    tmpBitmap.recycle();
                    ExifInterface exif = null;
                    try {
                        // Format strictly based on EXIF specification
                        final SimpleDateFormat sFormatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                        exif = new ExifInterface(mFile.getAbsolutePath());
                        // The capture date is set before saveExifDataIntoImage, whose
                        // saveAttributes call writes it together with the other tags.
                        exif.setAttribute(ExifInterface.TAG_DATETIME, sFormatter.format(new Date(System.currentTimeMillis())));

                        long tt = System.currentTimeMillis();
                        saveExifDataIntoImage(exif);
                        Log.e(TAG, "[Exif] process time= " + (System.currentTimeMillis() - tt) + " ms");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file != null) {
                        try {
                            file.close();
                            if (compressed) {
                                CaptureEvent event = new CaptureEvent(4, sequenceType, part, captureGroup, mFile.getAbsolutePath());
                                event.fillExtraInfo(interval, recordTimeMs, resolution, showSource, videoSpeed);
                                mCaptureListener.OnCaptureFinish(event);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides which frames become photos from frame timestamps in milliseconds. The first frame
     * always fires and sets the start time and the previous shot time. After that a frame fires
     * when it is past prevShotTime plus periodMs, or within rangeMS of that point.
     */
    private class PeriodicTakeShotHelper {
        long totalTimeMs = 0;
        long periodMs = 0;
        long startTimeMs = -1;
        long prevShotTime = -1;
        long rangeMS = 50;
        boolean timeUp = false;

        public PeriodicTakeShotHelper() {
            super();
        }

        /**
         * Only the period and limit are set here; the start time is fixed by the first frame that
         * is checked.
         */
        public void start(int peridMs, int totalTimeMs) {
            this.periodMs = peridMs;
            this.totalTimeMs = totalTimeMs;
        }

        public boolean shouldFireNewShotCommand(long frameTimeStamp) {
            if (startTimeMs == -1) {
                prevShotTime = frameTimeStamp;
                startTimeMs = frameTimeStamp;
                return true;
            }

            // A totalTimeMs of 0 means no time limit. Once the limit is reached, that frame fires
            // and OnRecordTimeUp is called once; later frames return false until clear().
            if (totalTimeMs != 0) {
                if (timeUp) {
                    return false;
                }
                if (frameTimeStamp - startTimeMs >= totalTimeMs) {
                    timeUp = true;
                    if (mListener != null) {
                        mListener.OnRecordTimeUp();
                    }
                    return true;
                }
            }

            // Example with a period of 1000 and a previous shot at 0: a frame at 960 gives delta
            // -40, which is within 50, so it fires and becomes the new base. A frame at 940 gives
            // -60 and does not fire. Because the base is reset to the actual frame time, small
            // drifts carry into the next interval.
            long shotTimeBaseMs = prevShotTime + periodMs;
            long deltaMs = frameTimeStamp - shotTimeBaseMs;
            if (deltaMs > 0) {
                prevShotTime = frameTimeStamp;
                return true;
            }

            // Also shoot when the frame is close enough to the scheduled shot time
            if (Math.abs(deltaMs) < rangeMS) {
                prevShotTime = frameTimeStamp;
                return true;
            }

            return false;
        }

        /**
         * Returns every field to its starting value so the next start begins with an unlimited,
         * zero-period helper until start() sets the period and limit.
         */
        public void clear() {
            totalTimeMs = 0;
            periodMs = 0;
            startTimeMs = -1;
            prevShotTime = -1;
            timeUp = false;
        }
    }

    /**
     * Receives frame events from the GL source. These methods read mRecordSetting and
     * mPeriodicHelper without taking mStateLock.
     */
    private GlPhotoSource.PhotoSourceCallback mPhotoSourceCallback = new GlPhotoSource.PhotoSourceCallback() {
        @Override
        public void OnFramePassTimeChange(long frameTimeMs) {
            // Remaining time is -1 when recordTimeMs is 0, meaning unlimited. Otherwise it is the
            // limit minus the pass time, so a limit of 10000 at 2500 reports 7500.
            if (frameTimeMs != mRecordPassTimeMs) {
                mRecordPassTimeMs = frameTimeMs;
                if (mListener != null) {
                    long remaining = -1;
                    if (mRecordSetting.recordTimeMs != 0) {
                        remaining = mRecordSetting.recordTimeMs - frameTimeMs;
                    }
                    mListener.OnTimeChange(mRecordPassTimeMs, remaining, mRecordSetting.recordTimeMs);
                }
            }
        }

        @Override
        public boolean shouldRecordThisFrame(long timeStamp) {
            // When the helper fires, the source is also asked to take the shot, with the current
            // wall-clock time passed along. The same decision is returned to the source.
            boolean shouldRecordThisFrame = mPeriodicHelper.shouldFireNewShotCommand(timeStamp);
            if (mGlPhotoSource != null) {
                if (shouldRecordThisFrame) {
                    long tDiff = System.currentTimeMillis();
                    mGlPhotoSource.taskShotAtTime(tDiff);
                }
            }

            return shouldRecordThisFrame;
        }

        @Override
        public void OnGetImageByteData(PhotoByteDataWrapper data) {
            // partCount is incremented before the name is built, so the first photo is named like
            // "name-00001.jpg" and gets type 1. The save is posted to the save thread so file
            // writing stays off this callback.
            mRecordSetting.partCount++;
            String fileName = String.format("%s-%05d.jpg", mRecordSetting.fileName, mRecordSetting.partCount);

            // Sequence type: 1 = first shot, 2 = following shot, 3 = end of sequence
            int type = 2;
            if (mRecordSetting.partCount == 1) {
                type = 1;
            }

            File photoFile = new File(mRecordSetting.folderPath, fileName);
            String resolution = mWidth + "x" + mHeight;
            mSaveThread.useHandler().post(new PhotoSaveRunnable(
                    photoFile,
                    data,
                    mRecordSetting.captureGroup,
                    fileName,
                    type,
                    mRecordSetting.partCount,
                    mRecordSetting.shutInterval,
                    mRecordSetting.recordTimeMs,
                    resolution,
                    mRecordSetting.showSource,
                    mRecordSetting.videoSpeed));
        }

        @Override
        public void OnFrameProduceEnd() {
            // This also consumes a part number, so after three photos the end event carries part 4
            // and the name ending -00004.jpg, although no file is written for it. The null file
            // and data send the runnable into its event-only branch.
            mRecordSetting.partCount++;
            String fileName = String.format("%s-%05d.jpg", mRecordSetting.fileName, mRecordSetting.partCount);
            String resolution = mWidth + "x" + mHeight;
            PhotoSaveRunnable runnable = new PhotoSaveRunnable(
                    null,
                    null,
                    mRecordSetting.captureGroup,
                    fileName,
                    3,
                    mRecordSetting.partCount,
                    mRecordSetting.shutInterval,
                    mRecordSetting.recordTimeMs,
                    resolution,
                    mRecordSetting.showSource,
                    mRecordSetting.videoSpeed);
            runnable.setOfflineFolderPath(mRecordSetting.folderPath);
            mSaveThread.useHandler().post(runnable);
        }
    };

    /**
     * OnRecordStateChange is called from start and stop while mStateLock is held. OnTimeChange and
     * OnRecordTimeUp come from the frame callbacks.
     */
    public interface PhotoRecordListener {
        void OnRecordStateChange(int stateCode);

        void OnTimeChange(long passtimeMs, long leftTimeMs, long maxTimeMs);

        void OnPreStartRecord(RecordConfig config);

        void OnRecordTimeUp();

    }
}
