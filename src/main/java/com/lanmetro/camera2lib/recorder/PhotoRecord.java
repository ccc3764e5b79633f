/*
 * Receives JPEG frames from an ImageReader, saves each one as a file under the output root on a
 * separate save thread, and reports each save through CaptureListener. Callers first call init,
 * then updateProperties, then prepare, and give the surface from getOutputSurface to the camera.
 * Outside manual burst, every notify call adds one PhotoData entry to a FIFO queue. Each arriving
 * frame polls one entry to learn its group, file name and burst part, so entries must be queued in
 * the same order as their frames. In manual burst mode the queue is bypassed: frames are throttled
 * by time and numbered by a running counter, and a final event is sent on leaving the mode.
 */
package com.lanmetro.camera2lib.recorder;

import android.graphics.ImageFormat;
import android.location.Location;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.lanmetro.camera2lib.recorder.photo.ImageUtil;
import com.lanmetro.camera2lib.sensor.CameraLocationHelper;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class PhotoRecord implements ImageReader.OnImageAvailableListener {
    private final static String TAG = "PhotoRecorder";
    private ImageReader mImageReader;
    private int mWidth = 0;
    private int mHeight = 0;
    String outputRootFolderPath = "";
    private CaptureListener mListener;
    private QCL_EasyHandlerThread mDataSaveThread;
    private Handler mHandler;

    /**
     * Minimum gap in milliseconds between two kept frames in manual burst; frames arriving sooner
     * are dropped.
     */
    private final long MANUAL_SHOT_INTERVAL = 200;

    private boolean isManualBurstMode = false;
    private int mBurstGroup;
    private String mBurstFileName;
    /**
     * Running part counter for manual burst. enterManualBurst sets it to 0 and each kept frame
     * increments it before use, so the first kept frame becomes part 1.
     */
    private int mBurstPart = 0;

    private NewImageNotifyListener mNewImageNotifyListener;

    /**
     * Descriptions of expected frames. onImageAvailable consumes one per frame on the reader's
     * handler, and the delayed task in notifyBurstShotEnd peeks it from the save thread, so it is
     * a concurrent deque.
     */
    Queue<PhotoData> mCaptureQueue;

    /**
     * Time of the last kept manual-burst frame. A value of -1 means no frame has been kept yet in
     * this burst, so the next frame is always kept.
     */
    private long manualBurstShotTimeMs = -1;

    /**
     * Must run before any notify call or prepare, since those use the queue and save thread set
     * here. Calling it again replaces the queue, which drops any pending entries.
     */
    public void init(CaptureListener listener, QCL_EasyHandlerThread dataSaveThread) {
        mListener = listener;
        mDataSaveThread = dataSaveThread;
        mCaptureQueue = new ConcurrentLinkedDeque<>();
    }

    /**
     * prepare reads the width and height when it builds the reader, so this must come before
     * prepare. ImageReader rejects sizes below 1, so the default 0 would fail.
     */
    public void updateProperties(int width, int height, String outputRoot) {
        mWidth = width;
        mHeight = height;
        outputRootFolderPath = outputRoot;
    }

    /**
     * Discards any previous reader and pending entries through reset, then builds a JPEG reader
     * that holds up to 20 images and runs its callbacks on the given handler. Each acquired image
     * must be closed, as ImageSaver does after writing, or further acquires fail once 20 are held.
     */
    public void prepare(Handler handler) {
        mHandler = handler;
        reset();
        mImageReader = ImageReader.newInstance(mWidth, mHeight, ImageFormat.JPEG, 20);
        mImageReader.setOnImageAvailableListener(this, handler);
    }

    /**
     * Queues one auto-burst frame description, which the next frame in order takes. With isLast
     * true, that frame's save reports a final-sequence event.
     */
    public void notifyIncomingBurstShot(int captureGroup, String fileName, int part, boolean isLast) {
        mCaptureQueue.add(new PhotoData(captureGroup, fileName, part, isLast));
    }

    /**
     * Queues a dummy-final marker so the listener gets a final burst event even when no frame
     * follows it. After a one-second delay, the queue is checked again on the save thread. If
     * the marker is not at the head, this check leaves the queue as it is.
     */
    public void notifyBurstShotEnd(int captureGroup, String fileName, int part) {
        Log.d(TAG, "[notifyBurstShotEnd] captureGroup= " + captureGroup + ", fileName= " + fileName + ", part= " + part);
        // These locals keep the save thread and listener as they were at the time of the call, so
        // the delayed task still has them if release later clears the fields.
        final QCL_EasyHandlerThread saveThread = mDataSaveThread;
        final CaptureListener listener = mListener;
        // The five-argument constructor always marks the entry as a dummy final. Either
        // onImageAvailable consumes it right after the preceding burst frame, or the delayed check
        // below does.
        mCaptureQueue.add(new PhotoData(captureGroup, fileName, part, true, true));
        Log("notifyBurstShotEnd", "Queue check added, size= " + mCaptureQueue.size());
        mDataSaveThread.useHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log("notifyBurstShotEnd", "Delay check!, queue size= " + mCaptureQueue.size());

                if (mCaptureQueue.size() > 0) {
                    PhotoData peekData = mCaptureQueue.peek();
                    Log.d(TAG, "[notifyBurstShotEnd] 0. peak data, file name= " + peekData.fileName + ", part= " + peekData.part + ", queue size= " + mCaptureQueue.size() + ", isDummyFinal= " + peekData.isDummayFinal);

                    if (peekData.isDummayFinal) {
                        mCaptureQueue.poll();
                        Log.d(TAG, "[notifyBurstShotEnd] 1. poll queue, file name= " + peekData.fileName + ", queue size= " + mCaptureQueue.size());
                        // Example: name "IMG" and part 12 give "IMG-00012.jpg".
                        String newFileName = String.format("%s-%05d.jpg", peekData.fileName, peekData.part);
                        // type 3 (burst), sequence 3 (final)
                        final CaptureEvent lastDummyEvent = new CaptureEvent(3, 3,
                          peekData.part, peekData.captureGroup, null, newFileName);
                        // The event is posted again to the save thread so that it comes after any
                        // ImageSaver tasks already queued there. Its path is null because no frame
                        // exists for it.
                        saveThread.useHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (lastDummyEvent != null) {
                                    Log("onImageAvailable", "Auto Burst, Group:" + lastDummyEvent.captureGroup + " Part:" + lastDummyEvent.partIndex + " lastDummy File in delay check");
                                    listener.OnCaptureFinish(lastDummyEvent);
                                }
                            }
                        });

                    }
                }
            }
        }, 1000);
    }

    /**
     * Queues a non-burst entry with part 0. Its frame is saved as the file name plus .jpg, with no
     * part suffix.
     */
    public void notifyIncomingSingleShot(int captureGroup, String fileName) {
        mCaptureQueue.add(new PhotoData(captureGroup, fileName));
    }

    /**
     * A call made while manual burst is already active is ignored, so the group, name and listener
     * of the running burst are kept.
     */
    public void enterManualBurst(int captureGroup, String fileName, NewImageNotifyListener notifyListener) {
        Log("enterManualBurst", "CaptureGroup:" + captureGroup + " isManualBurstMode:" + isManualBurstMode);
        if (isManualBurstMode == false) {
            mBurstGroup = captureGroup;
            mBurstFileName = fileName;
            mBurstPart = 0;

            mNewImageNotifyListener = notifyListener;

            // Resetting the timestamp makes sure the first frame of the new burst is always kept.
            manualBurstShotTimeMs = -1;
            isManualBurstMode = true;
        }
    }

    /**
     * Sends a final event numbered one past the last saved part, with a null path. Example: after
     * parts 1 to 3 were saved, the final event has part 4 and the name base-00004. Does nothing
     * when manual burst is not active.
     */
    public void leaveManualBurst() {
        Log("leaveManualBurst", " isManualBurstMode:" + isManualBurstMode);
        if (isManualBurstMode) {
            mBurstPart++;
            String newFileName = String.format("%s-%05d", mBurstFileName, mBurstPart);
            // type 3 (burst), sequence 3 (final)
            final CaptureEvent lastDummyEvent = new CaptureEvent(3, 3,
                    mBurstPart, mBurstGroup, null, newFileName);
            // Posted to the save thread so that the listener gets it after the ImageSavers already
            // posted for this burst.
            mDataSaveThread.useHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (lastDummyEvent != null) {
                        Log("onImageAvailable", "Manual Burst, Group:" + lastDummyEvent.captureGroup + " Part:" + lastDummyEvent.partIndex + " lastDummy File");
                        mListener.OnCaptureFinish(lastDummyEvent);
                    }
                }
            });

            isManualBurstMode = false;
        }
    }

    /**
     * Runs on the reader's handler before the save is posted, so the listener learns of a part
     * before its file is written.
     */
    private void notifyNewImage(int part) {
        if (mNewImageNotifyListener != null) {
            mNewImageNotifyListener.onNewImage(part);
        }
    }

    /**
     * Keeps the listener and save thread so that prepare can reuse them. Only the reader, the
     * queued entries and the manual-burst mode are cleared.
     */
    public void reset() {
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }

        if (mCaptureQueue != null) {
            mCaptureQueue.clear();
        }

        isManualBurstMode = false;
    }

    /**
     * Unlike reset, this keeps the queued entries but drops the handler, save thread and listener.
     * init and prepare have to run again before frames can be saved.
     */
    public void release() {
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        mHandler = null;
        mDataSaveThread = null;
        mListener = null;
    }

    /**
     * Null until prepare has run, and null again after reset or release.
     */
    public Surface getOutputSurface() {
        if (mImageReader != null) {
            return mImageReader.getSurface();
        }
        return null;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        if (isManualBurstMode) {
            long timeMs = 0;
            // Example with frames at 0, 150 and 260 ms: the first is kept and sets the stamp to 0.
            // The second comes 150 ms later and is dropped. The third comes 260 ms later, is kept,
            // and moves the stamp to 260. Dropped frames leave the stamp unchanged.
            if (manualBurstShotTimeMs == -1) {
                timeMs = System.currentTimeMillis();
                manualBurstShotTimeMs = timeMs;
                Log("onImageAvailable", "Manual Burst getStartBusrTimeMs" + manualBurstShotTimeMs);
            } else {
                timeMs = System.currentTimeMillis();
                long diff = timeMs - manualBurstShotTimeMs;
                if (diff  < MANUAL_SHOT_INTERVAL) {
                    // A dropped frame must still be acquired and closed, otherwise it keeps
                    // holding one of the reader's 20 slots.
                    Image image = imageReader.acquireNextImage();
                    image.close();
                    Log("onImageAvailable", "Manual Burst ingore this img");
                    return;
                }
                manualBurstShotTimeMs = timeMs;
            }

            // Incremented before naming, so the first kept frame is saved as base-00001.jpg.
            mBurstPart++;
            String newFileName = String.format("%s-%05d", mBurstFileName, mBurstPart);
            File file = new File(outputRootFolderPath, newFileName + ".jpg");

            notifyNewImage(mBurstPart);

            Log("onImageAvailable", "Manual Burst, Group:" + mBurstGroup + " Part:" + mBurstPart);
            // The image is acquired here on the reader's thread and closed by ImageSaver on the
            // save thread. The burst constructor is used with isLast false, so parts saved here
            // report sequence 1 for part 1 and 2 after that.
            mDataSaveThread.useHandler().post(new ImageSaver(imageReader.acquireNextImage(),
                    file, mBurstGroup, mBurstPart, mListener));
        } else {
            // A null entry means a frame arrived that no notify call announced. That frame is
            // acquired and closed, so its buffer is freed in the reader.
            PhotoData photoData = mCaptureQueue.poll();
            Log.d(TAG, "[onImageAvailable] 1. poll queue, queue size= " + mCaptureQueue.size());

            if (photoData != null) {
                if (photoData.isBurst) {
                    String newFileName = String.format("%s-%05d", photoData.fileName, photoData.part);
                    File nextFile = new File(outputRootFolderPath, newFileName + ".jpg");
                    // An entry marked last makes its save report sequence 3.
                    if (photoData.isLast) {
                        notifyNewImage(photoData.part);
                        mDataSaveThread.useHandler().post(new ImageSaver(imageReader.acquireNextImage(),
                                nextFile, photoData.captureGroup, photoData.part, true, mListener));
                        Log("onImageAvailable", "Auto Burst, Group:" + photoData.captureGroup + " Part:" + photoData.part + " lastFile, " + nextFile.getAbsolutePath());
                    } else {
                        notifyNewImage(photoData.part);
                        Log("onImageAvailable", "Auto Burst, Group:" + photoData.captureGroup + " Part:" + photoData.part + " " + nextFile.getAbsolutePath());
                        mDataSaveThread.useHandler().post(new ImageSaver(imageReader.acquireNextImage(),
                                nextFile, photoData.captureGroup, photoData.part, mListener));
                    }

                    Log("onImageAvailable", "mCaptureQueue :" + mCaptureQueue.size());
                    // If the burst end was announced before this frame arrived, its dummy marker
                    // now sits at the head of the queue. Consuming it here sends the final event
                    // at once, and the delayed check in notifyBurstShotEnd no longer finds this
                    // marker.
                    if (mCaptureQueue.size() > 0) {
                        PhotoData peekData = mCaptureQueue.peek();
                        if (peekData.isDummayFinal) {
                            Log("onImageAvailable", "Enter Dummy final check");
                            mCaptureQueue.poll();
                            Log.d(TAG, "[onImageAvailable] 2. poll queue, file name= " + photoData.fileName + ", queue size= " + mCaptureQueue.size());
                            newFileName = String.format("%s-%05d.jpg", photoData.fileName, photoData.part);
                            // type 3 (burst), sequence 3 (final)
                            final CaptureEvent lastDummyEvent = new CaptureEvent(3, 3,
                                    peekData.part, peekData.captureGroup, null, newFileName);
                            // Posted after this frame's ImageSaver on the same handler, so the
                            // listener gets the frame's event before the final one.
                            mDataSaveThread.useHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (lastDummyEvent != null) {
                                        Log("onImageAvailable", "Auto Burst, Group:" + lastDummyEvent.captureGroup + " Part:" + lastDummyEvent.partIndex + " lastDummy File");
                                        mListener.OnCaptureFinish(lastDummyEvent);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Single shots use the plain file name and the normal constructor, so their
                    // event carries type 0 and no part.
                    File file = new File(outputRootFolderPath, photoData.fileName + ".jpg");
                    mDataSaveThread.useHandler().post(new ImageSaver(imageReader.acquireNextImage(),
                            file, photoData.captureGroup, mListener));
                    Log("onImageAvailable", "Normal Image" + " Group:" + photoData.captureGroup);
                }
            } else {
                Log("onImageAvailable", "Error occur !! Incoming image have no data");
                Image image = imageReader.acquireNextImage();
                image.close();
            }
        }
    }

    /**
     * Writes at info level under the class tag, with the calling method's name in front of the
     * message.
     */
    private void Log(String tag, String message) {
        Log.i(TAG, tag + " : " + message);
    }

    /**
     * Shared by all saves. The last known coordinates stay set, so a save made while no location
     * is available still gets the previous fix. Until the first fix arrives, no GPS tags are
     * written.
     */
    private static String latitude;
    private static String longitude;
    private static double latitudeValue = 0;
    private static double longitudeValue = 0;

    /**
     * Writes the JPEG bytes, tags GPS EXIF data, then reports the capture. The listener is
     * notified after the EXIF tags are written.
     */
    private static class ImageSaver implements Runnable {
        /**
         * The JPEG image
         */
        private final Image mImage;
        /**
         * The file we save the image into.
         */
        private final File mFile;

        /**
         * Every constructor replaces the -1: 3 marks a burst part and 0 marks a single shot.
         */
        private int captureType = -1;
        private int captureGroup = 0;
        private int part = 0;
        private boolean isLast = false;
        private CaptureListener mListener = null;

        /**
         * Delegates with isLast false, for a burst part that is not the last.
         */
        public ImageSaver(Image image, File file, int group, int part, CaptureListener listener) {
            this(image, file, group, part, false, listener);
        }

        public ImageSaver(Image image, File file, int group, int part, boolean isLast, CaptureListener listener) {
            mImage = image;
            mFile = file;
            // burst photo
            captureType = 3;
            captureGroup = group;
            this.part = part;
            this.isLast = isLast;
            mListener = listener;
        }

        public ImageSaver(Image image, File file, int group, CaptureListener listener) {
            mImage = image;
            mFile = file;
            // normal photo
            captureType = 0;
            captureGroup = group;
            mListener = listener;
        }

        @Override
        public void run() {
            // Plane 0 of a JPEG image holds the whole compressed file, so these bytes are written
            // unchanged.
            ByteBuffer buffer = mImage.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(mFile);
                output.write(bytes);
                // Closed here so that ExifInterface below reads a complete file; the second close
                // in finally then does nothing for a FileOutputStream.
                output.close();

                CaptureEvent event = null;

                if (captureType == 0) {
                    event = new CaptureEvent(0, captureGroup, mFile.getAbsolutePath());
                } else if (captureType == 3) {
                    // 0: none, 1: first, 2: intermediate, 3: final
                    int sequenceType = 0;
                    // Example: part 1 gives 1 even when isLast is set; part 4 not last gives 2;
                    // part 4 last gives 3; part 0 not last stays 0.
                    if (part == 1) {
                        sequenceType = 1;
                    } else if (part > 1 && isLast == false) {
                        sequenceType = 2;
                    } else if (isLast) {
                        sequenceType = 3;
                    }
                    Log.d(TAG, "[run] part= " + part + ", isLast= " + isLast + ", sequenceType= " + sequenceType + ", file path= " + mFile.getAbsolutePath());
                    event = new CaptureEvent(3, sequenceType, part, captureGroup, mFile.getAbsolutePath());
                }

                // Reads the file just written; saveAttributes below rewrites that file with the
                // GPS tags.
                ExifInterface exif = new ExifInterface(mFile.getAbsolutePath());

                Location currentLocation = CameraLocationHelper.getInstance().getLatestLocation();

                if (currentLocation != null) {
                    longitude = CameraLocationHelper.convertLatLngToDMS(currentLocation.getLongitude());
                    longitudeValue = currentLocation.getLongitude();
                    latitude  = CameraLocationHelper.convertLatLngToDMS(currentLocation.getLatitude());
                    latitudeValue = currentLocation.getLatitude();
                }

                Log.i(TAG, "longitude:"+longitude+" latitude:"+latitude);

                if (longitude != null && latitude != null) {
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude);
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE,  latitude);
                    // Any value not above zero counts as west or south, so a value of 0 gives W
                    // and S.
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitudeValue > 0 ? "E" : "W");
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitudeValue > 0 ? "N" : "S");

                    exif.saveAttributes();
                }

                // Reached only when writing and EXIF handling threw no IOException, so a failed
                // save reports nothing. event stays null only for a capture type other than 0 or
                // 3.
                if (event != null) {
                    mListener.OnCaptureFinish(event);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally gives the slot back to the reader whether or not the save
                // worked.
                mImage.close();
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Converts the three planes of a YUV image with ImageUtil, encodes the result as JPEG at
     * quality 100, writes it to the file, and reports a single-shot event with the saver's group.
     */
    public class ImageSaver2 implements Runnable{
        /**
         * The YUV image
         */
        private final Image mImage;
        /**
         * The file we save the image into.
         */
        private final File mFile;

        private int captureGroup = 0;
        private CaptureListener mListener = null;

        public ImageSaver2(Image image, File file, int group, CaptureListener listener) {
            mImage = image;
            mFile = file;
            captureGroup = group;
            mListener = listener;

        }

        @Override
        public void run() {
            byte[] nv21Data = ImageUtil.YUV_420_888toI420SemiPlanar(mImage.getPlanes()[0].getBuffer(),
              mImage.getPlanes()[1].getBuffer(),
              mImage.getPlanes()[2].getBuffer(),
              mImage.getWidth(), mImage.getHeight(), false);
            byte[] jpegBytes = ImageUtil.NV21toJPEG(nv21Data, mImage.getWidth(), mImage.getHeight(), 100);
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(mFile);
                output.write(jpegBytes);
                output.close();

                CaptureEvent event = new CaptureEvent(0, captureGroup, mFile.getAbsolutePath());
                mListener.OnCaptureFinish(event);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mImage.close();
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    /**
     * Receives the part number of each frame as it is handed to the save thread.
     */
    public interface NewImageNotifyListener{
        public void onNewImage(int index);
    }

    /**
     * Description of one expected frame. Burst entries carry a part number, and the dummy-final
     * flag marks an entry that has no frame behind it.
     */
    private class PhotoData {
        final int captureGroup;
        final String fileName;
        final boolean isBurst;
        final boolean isLast;
        final int part;
        final boolean isDummayFinal;

        public PhotoData(int group, String name) {
            captureGroup = group;
            fileName = name;
            isBurst = false;
            isLast = false;
            part = 0;
            isDummayFinal = false;
        }

        public PhotoData(int group, String name, int part, boolean last) {
            isBurst = true;
            this.part = part;
            fileName = name;
            captureGroup = group;
            isLast = last;
            isDummayFinal = false;
        }

        /**
         * Sets isDummayFinal to true whatever dummayFinal is.
         */
        public PhotoData(int group, String name, int part, boolean last, boolean dummayFinal) {
            isBurst = true;
            this.part = part;
            fileName = name;
            captureGroup = group;
            isLast = last;
            isDummayFinal = true;
        }
    }
}
