/*
 * Drives a Camera2 device through a small state machine that moves from idle to prepared, opening,
 * open and on preview. prepare lists cameras by facing, registers on the event bus, initialises
 * the three recorders and starts a background handler thread. openCamera then either reopens the
 * device, switches mode on the open device, or only forwards a property update. startPreview sizes
 * the preview and hands it to a mode-specific CaptureSessionCtrl. mStateTransitLock guards state
 * changes, and a one-permit semaphore is held from an open request until the device callback so
 * that open and close do not overlap.
 */
package com.lanmetro.camera2lib.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.lanmetro.camera2lib.QCamera2;
import com.lanmetro.camera2lib.camera.CaptureSession.CaptureSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.PhotoSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.TimelapseSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.VideoSessionCtrl;
import com.lanmetro.camera2lib.camera.Properties.CameraPreference;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;
import com.lanmetro.camera2lib.recorder.CaptureEvent;
import com.lanmetro.camera2lib.recorder.CaptureListener;
import com.lanmetro.camera2lib.recorder.PhotoRecord;
import com.lanmetro.camera2lib.recorder.photo.PhotoGlRecorder;
import com.lanmetro.camera2lib.recorder.video2.VideoRecorder;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * This class is a camera2 controller, used to approach QCamera2 command.
 */

public class Camera2ControllerV2 implements CameraCtrl {
    /**
     * Gates LogInternal; as a constant true, every internal message is logged.
     */
    static final boolean VERBOSE = true;
    /**
     * Milliseconds each tryAcquire waits for the open/close permit; after that wait the code
     * carries on whether or not a permit was obtained.
     */
    private static final int OPEN_CLOSE_WAIT_TIME = 2000;
    Context mContext;
    /**
     * mState is also compared with >=, so the numeric order of the STATE_ constants matters: IDLE
     * 0, PREPARED 1, CAMERA_OP 2, CAMERA_OPEN 3, ON_PREVIEW 4.
     */
    int mState = STATE_IDLE;
    CameraManager mCameraManager;
    CameraList mCameraList;
    Handler mBackgroundHandler;
    HandlerThread mBackgroundThread;
    Surface mSurface;

    /**
     * Bus subscriber supplied by startPreview; it is unregistered by leavePreview, by a mode
     * change or reopen in openCamera, and by close.
     */
    Object mCtrlEventHandle;
    @Override
    public boolean isState(int i) {
        // Taking the lock makes the read see the latest state set by another thread.
        synchronized (mStateTransitLock) {
            return (i == mState);
        }
    }

    @Override
    public void sendCtrlEvent(Object obj) {
        if (mBus != null)
            mBus.post(obj);
    }

    @Override
    public void leavePreview() {
        synchronized (mStateTransitLock) {
            if (mState != STATE_ON_PREVIEW)
                return;

            mPreviewCallback = null;

            if (mBus != null && mCtrlEventHandle != null) {
                mBus.unregister(mCtrlEventHandle);
                mCtrlEventHandle = null;
            }

            if (mSessionCtrl != null) {
                mSessionCtrl.closeSession(false);
            }

            mState = STATE_CAMERA_OPEN;
        }
    }

    /**
     * Reacts to session state codes from the session controller: 1 starts the preview, 4 and 2 are
     * forwarded to the preview callback as start and close, and 3 and any other code are ignored.
     */
    private CaptureSessionCtrl.SessionStateListener mSessionStateListener = new CaptureSessionCtrl.SessionStateListener() {
        @Override
        public void onSessionStateChange(int state) {

            switch (state) {
                case 1:
                    mSessionCtrl.startPreview();
                    break;
                case 3:
                    break;
                case 4:
                    if (mPreviewCallback != null) mPreviewCallback.OnPreviewStart();
                    break;
                case 2:
                    if (mPreviewCallback != null) mPreviewCallback.OnPreviewClose();
                    break;
            }
        }
    };



    @Override
    public void startPreview(CameraCtrl.PreviewCallback callback, Object eventHandle) {
        synchronized (mStateTransitLock) {
            LogInternal("startPreview !");
            if (mState != Camera2ControllerV2.STATE_CAMERA_OPEN) {
                if (mOpenCallback != null)
                    mOpenCallback.OnError(0, mState);
                return;
            }
            mCtrlEventHandle = eventHandle;
            // Registered before the property checks, so the subscriber stays registered even when
            // no session is started.
            mBus.register(mCtrlEventHandle);

            if (mProperties != null && mProperties.isInited()) {
                Size previewSize = null;
                Size previewAvailableSize[] = null;
                Size outputSize = null;
                int orientation = 0;
                mPreviewCallback = callback;
                switch (mProperties.mode) {
                    case 0:
                        CameraProperties.PhotoProperties photoProperties = (CameraProperties.PhotoProperties) mProperties.getModeProperties(CameraProperties.Photo);
                        CameraPreference.fillPhotoProperties(mContext, photoProperties);
                        orientation = photoProperties.sensorOrientation;
                        previewAvailableSize = photoProperties.previewAvailableSizes;
                        if(photoProperties.outputSizes!=null){
                            outputSize = photoProperties.outputSize;
                        }else{
                            // outputSize stays null here after the error, and the size picker then
                            // treats null as no aspect-ratio constraint.
                            mPreviewCallback.OnError(4);
                        }

                        break;
                    case 1:
                        // Video does not set orientation, so it stays 0 and the window size is
                        // never swapped in this mode.
                        CameraProperties.VideoProperties videoProperties = (CameraProperties.VideoProperties) mProperties.getModeProperties(CameraProperties.Video);
                        CameraPreference.fillVideoProperties(mContext, videoProperties);
                        previewAvailableSize = videoProperties.previewAvailableSizes;
                        if(videoProperties.outputSizes!=null){
                            outputSize = videoProperties.outputSize;
                        }else{
                            mPreviewCallback.OnError(4);
                        }
                        break;
                    case 2:
                        CameraProperties.TimelapseProperties timelapseProperties = (CameraProperties.TimelapseProperties) mProperties.getModeProperties(CameraProperties.Timelapse);
                        CameraPreference.fillTimelapseProperties(mContext, timelapseProperties);
                        orientation = timelapseProperties.sensorOrientation;
                        previewAvailableSize = timelapseProperties.previewAvailableSizes;
                        if(timelapseProperties.outputSizes!=null){
                            outputSize = timelapseProperties.outputSize;
                        }else{
                            mPreviewCallback.OnError(4);
                        }
                        break;
                }
                // Called without a null check, so a null callback argument fails here before the
                // guarded block below.
                mPreviewCallback.OnPropertiesUpdate(mProperties);
                //Reset window size with orientation.
                if (mPreviewCallback != null) {
                    Size size = mPreviewCallback.getWindowSize();
                    // Swaps the window into the sensor's frame for sideways sensors, e.g. a
                    // 1080x1920 window at 90 degrees is matched as 1920x1080.
                    if (orientation == 90 || orientation == 270) {
                        size = new Size(size.getHeight(), size.getWidth());
                    }
                    previewSize = chooseOptimalSize(previewAvailableSize, size.getWidth(), size.getHeight(), Camera2ControllerV2.MAX_PREVIEW_WIDTH, Camera2ControllerV2.MAX_PREVIEW_HEIGHT, outputSize);
                    LogInternal("Preview Pick surface size :" + previewSize);
                }
                mProperties.previewSize = previewSize;
                // Makes sure the session controller type matches the mode before a preview session
                // is created.
                checkSessionCtrl(mProperties.mode);

                if (mSessionCtrl != null)
                    mSessionCtrl.createPreviewSession(mProperties, mCameraDevice, mPreviewCallback, mSessionStateListener, mBackgroundHandler);
            }
            mState = Camera2ControllerV2.STATE_ON_PREVIEW;
        }
    }


    /**
     * Rebuilds the controller when there is none or its type does not fit the mode. Mode 2 and any
     * unknown mode fall to default, so a new controller is built on every call for them.
     */
    private void checkSessionCtrl(int mode) {
        boolean sessionReset = false;
        if (mSessionCtrl == null) {
            sessionReset = true;
        } else {
            switch (mode) {
                case 0:
                    if (!(mSessionCtrl instanceof PhotoSessionCtrl))
                        sessionReset = true;
                    break;
                case 1:
                    if (!(mSessionCtrl instanceof VideoSessionCtrl))
                        sessionReset = true;
                    break;
                default:
                    sessionReset = true;
                    break;
            }
        }

        if (sessionReset) {
            mSessionCtrl = prepareSessionController(mode);
        }
    }

    /**
     * Tries the output aspect ratio first, then 4:3, 16:9, 5:3 and 1:1, moving on only while the
     * pick exceeds the max bounds. If every ratio fails, the last pick is returned even though it
     * is too large. Example: output 4000x3000, choices {4000x3000, 1440x1080, 1920x1080}, view
     * 1920x1080. The 4:3 pass keeps only 1440x1080, which is within bounds but smaller than the
     * view, so it is returned.
     */
    private Size chooseOptimalSize(Size choices[], int viewWidth, int viewHeight, int maxWidth, int maxHeight, Size aspectRatio) {
        //ASPECT RATIO take over
        Size pickSize = pickSizeMatchAspectRation(choices, viewWidth, viewHeight, maxWidth, maxHeight, aspectRatio);
        LogInternal("chooseOptimalSize: firstPick :" + pickSize.toString());
        if (pickSize.getHeight() > maxHeight || pickSize.getWidth() > maxWidth) {
            pickSize = pickSizeMatchAspectRation(choices, viewWidth, viewHeight, maxWidth, maxHeight, new Size(4, 3));
            LogInternal("chooseOptimalSize: 4:3 :" + pickSize.toString());

            if (pickSize.getHeight() > maxHeight || pickSize.getWidth() > maxWidth) {
                pickSize = pickSizeMatchAspectRation(choices, viewWidth, viewHeight, maxWidth, maxHeight, new Size(16, 9));
                LogInternal("chooseOptimalSize: 16:9 :" + pickSize.toString());

                if (pickSize.getHeight() > maxHeight || pickSize.getWidth() > maxWidth) {
                    pickSize = pickSizeMatchAspectRation(choices, viewWidth, viewHeight, maxWidth, maxHeight, new Size(5, 3));
                    LogInternal("chooseOptimalSize: 5:3 :" + pickSize.toString());

                    if (pickSize.getHeight() > maxHeight || pickSize.getWidth() > maxWidth) {
                        pickSize = pickSizeMatchAspectRation(choices, viewWidth, viewHeight, maxWidth, maxHeight, new Size(1, 1));
                        LogInternal("chooseOptimalSize: 1:1 :" + pickSize.toString());
                        if (pickSize.getHeight() > maxHeight || pickSize.getWidth() > maxWidth) {
                        }
                    }
                }
            }
        }
        return pickSize;
    }

    /**
     * Keeps choices within the max bounds whose height equals width*h/w in integer math; for
     * example 1920*9/16 = 1080 matches 16:9, but 1440*9/16 = 810 does not. It then returns the
     * smallest-area match that covers the view, or else the largest-area match that does not. With
     * no match at all it returns choices[0] whatever its size or ratio, which is why the caller
     * checks the bounds again.
     */
    private Size pickSizeMatchAspectRation(Size choices[], int viewWidth, int viewHeight, int maxWidth, int maxHeight, Size aspectRatio) {
        LogInternal("pickSizeMatchAspectRation: viewWidth:" + viewWidth + " ViewHeight:" + viewHeight + " aspectRatio:" + aspectRatio);
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        // w is 0 only when aspectRatio is null, and then the null check short-circuits before the
        // division.
        int w = aspectRatio != null ? aspectRatio.getWidth() : 0;
        int h = aspectRatio != null ? aspectRatio.getHeight() : 0;
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    (aspectRatio == null || option.getHeight() == option.getWidth() * h / w)) {
                if (option.getWidth() >= viewWidth && option.getHeight() >= viewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        // Pick the smallest of those big enough. If there is no one big enough, pick the
        // largest of those not big enough.
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new CompareSizesByArea());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new CompareSizesByArea());
        } else {
            // An empty choices array throws here, because nothing guards the index.
            return choices[0];
        }
    }


    /**
     * Compares two {@code Size}s based on their areas.
     */
    private static class CompareSizesByArea implements Comparator<Size> {

        /**
         * Takes the sign of the area difference, e.g. 1920x1080 (2073600) against 1440x1080
         * (1555200) gives 1.
         */
        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

    }

    /**
     * Builds a new controller for the mode, sharing the bus and the recorder built in the
     * constructor; a mode other than 0, 1 or 2 yields null.
     */
    private CaptureSessionCtrl prepareSessionController(int mode) {
        CaptureSessionCtrl sessionCtrl = null;
        switch (mode) {
            case 0:
                sessionCtrl = new PhotoSessionCtrl(mContext, mBus, mPhotoRecordController);
                break;
            case 1:
                sessionCtrl = new VideoSessionCtrl(mContext, mBus, mVideoRecordController);
                break;
            case 2:
                sessionCtrl = new TimelapseSessionCtrl(mContext,mBus,mTimelpaseRecorder);
                break;
        }
        return sessionCtrl;
    }


    /**
     * Outside the camera-open state (while opening or on preview), the permit is released first,
     * so the wait below does not hang on a permit held by an open request. releaseOpenClosePermit
     * never adds a second permit.
     */
    private void closeCameraInternal(boolean force) {

        synchronized (mStateTransitLock) {
            if (mState != Camera2ControllerV2.STATE_CAMERA_OPEN) {
                releaseOpenClosePermit();
            }
        }

        try {

            long time = System.currentTimeMillis();
            // Waits at most 2000 ms; close proceeds even if the permit was not obtained.
            mOpenCloseSemaphore.tryAcquire(OPEN_CLOSE_WAIT_TIME, TimeUnit.MILLISECONDS);
            LogInternal("closeCameraInternal acquireSemaphoreTime:" + (System.currentTimeMillis() - time));
            if (mSessionCtrl != null) mSessionCtrl.closeSession(force);

            // The device can already be null after an error or while opening, so it is closed
            // only when present.
            if (mCameraDevice != null)
                mCameraDevice.close();

            mCameraDevice = null;

            // Any exception from unregister is ignored, so a subscriber that is not registered
            // does not stop the close.
            if (mBus != null && mCtrlEventHandle != null) {
                try {
                    mBus.unregister(mCtrlEventHandle);
                    mCtrlEventHandle = null;
                } catch (Exception e) {

                }
            }

            // Returns to prepared rather than idle, so openCamera can reopen without another
            // prepare.
            mState = Camera2ControllerV2.STATE_PREPARED;

            // The callback is cleared after OnCameraClosed, so later errors or a delayed
            // OnCameraOpened post reach no one.
            if (mOpenCallback != null) {
                mOpenCallback.OnCameraClosed();
                mOpenCallback = null;
            }
        } catch (Exception e) {

        } finally {
            releaseOpenClosePermit();
            // Clearing the properties lets onOpened drop a device that finishes opening after this
            // close. It also makes the next openCamera compare against null and do a full open.
            mProperties = null;
        }
    }

    @Override
    public void release(boolean force) {

    }

    /**
     * Forwards only when the given object is the current properties instance, not merely an equal
     * one.
     */
    @Override
    public void updateProperty(CameraProperties property, int type) {
        if (mSessionCtrl != null && mProperties == property)
            mSessionCtrl.notifyPropertiesChange(type);
    }

    @Override
    public void closeCamera(boolean force) {
        closeCameraInternal(force);
    }

    @Override
    public void openCamera(CameraProperties property, OpenCameraCallback callback) {
        try {
            int openState = 0;
            mOpenCallback = callback;
            openState = compareProperties(mProperties, property);
            mProperties = property;
            mProperties.cameraId = pickCamera(mProperties.facing);

            synchronized (mStateTransitLock) {
                switch (openState) {
                    case RESULT_MODE_CHANGE:
                        if (mState >= STATE_ON_PREVIEW) {
                            if (mSessionCtrl != null)
                                mSessionCtrl.closeSession(false);

                            if (mCtrlEventHandle != null) {
                                mBus.unregister(mCtrlEventHandle);
                                mCtrlEventHandle = null;
                            }

                            mState = STATE_CAMERA_OPEN;
                        }else if (mState == STATE_CAMERA_OP) {
                            return;
                        }

                        // Reuses the open device: only the session controller is rebuilt, and
                        // OnCameraOpened is called at once on this thread instead of being posted.
                        mSessionCtrl = prepareSessionController(mProperties.mode);
                        if (mOpenCameraCharacteristics != null)
                            CameraProperties.fillPropertiesWithCameraCharacteristics(mOpenCameraCharacteristics, mProperties);

                        if (mOpenCallback != null)
                            mOpenCallback.OnCameraOpened(mProperties);

                        break;

                    case RESULT_DO_OPEN_CAMERA:
                        if (mState >= STATE_ON_PREVIEW) {
                            if (mSessionCtrl != null)
                                mSessionCtrl.closeSession(false);

                            if (mCtrlEventHandle != null) {
                                mBus.unregister(mCtrlEventHandle);
                                mCtrlEventHandle = null;
                            }
                        }

                        // The old device is closed before the new open request, so the same camera
                        // is not held twice.
                        if (mCameraDevice != null) {
                            mCameraDevice.close();
                            mCameraDevice = null;
                        }
                        // A failed request reports OnError(1) and then runs the full close, which
                        // also calls OnCameraClosed.
                        if (!openCameraInternal(mProperties)) {
                            if (mOpenCallback != null)
                                mOpenCallback.OnError(1);
                            closeCameraInternal(false);
                        }
                        break;

                    case RESULT_UPDATE_PROPERTIES:
                        updateProperty(mProperties, 0);
                        break;
                    default:
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogInternal("Open Fail On Exception :" + e.toString());
        }
    }

    CameraProperties mProperties;
    CameraDevice mCameraDevice;
    /**
     * Results of compareProperties that select the openCamera branch.
     */
    private final int RESULT_DO_OPEN_CAMERA = 0;
    private final int RESULT_MODE_CHANGE = 1;
    private final int RESULT_UPDATE_PROPERTIES = 2;
    Object mStateTransitLock = new Object();
    /**
     * Runs on the background handler thread given to openCamera.
     */
    private final CameraDevice.StateCallback mCameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            LogInternal("CameraDevice.StateCallback onOpened:");
            synchronized (mStateTransitLock) {
                // Closed while opening: the device is not kept.
                if (mProperties == null) {
                    camera.close();
                    // The open request's permit is returned here as well, since no close will
                    // follow for this device.
                    releaseOpenClosePermit();
                    return;
                }
            }
            // If reading the characteristics fails, mOpenCameraCharacteristics stays null, and
            // later openCamera calls cannot take the mode-change path.
            mCameraDevice = camera;
            mOpenCameraCharacteristics = null;
            try {
                mOpenCameraCharacteristics = CameraManager().getCameraCharacteristics(mCameraDevice.getId());
                CameraProperties.fillPropertiesWithCameraCharacteristics(mOpenCameraCharacteristics, mProperties);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            mSessionCtrl = prepareSessionController(mProperties.mode);
            // The permit is released before the state changes, so a close waiting on it can
            // continue.
            releaseOpenClosePermit();
            synchronized (mStateTransitLock) {

                mState = STATE_CAMERA_OPEN;
                // Posted to the main looper, so OnCameraOpened runs on the UI thread and reads the
                // callback and properties only when it runs.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOpenCallback != null)
                            mOpenCallback.OnCameraOpened(mProperties);
                    }
                });
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            LogInternal("CameraDevice.StateCallback onDisconnected:");
            releaseOpenClosePermit();
            closeCameraInternal(false);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            LogInternal("CameraDevice.StateCallback onError:");
            releaseOpenClosePermit();
            camera.close();
            mCameraDevice = null;
            if (mOpenCallback != null)
                mOpenCallback.OnError(1, error);
            closeCameraInternal(false);
        }
    };


    Handler mUIHandler;
    /**
     * Characteristics of the currently open device; the mode-change path refills new properties
     * from them without reopening.
     */
    CameraCharacteristics mOpenCameraCharacteristics;
    CaptureSessionCtrl mSessionCtrl = null;
    /**
     * A single permit, so at most one open request or close holds it at a time.
     */
    private Semaphore mOpenCloseSemaphore = new Semaphore(1);
    /**
     * The recorders are created in the constructor, initialised in prepare and handed to each new
     * session controller.
     */
    private PhotoRecord mPhotoRecordController = null;
    private VideoRecorder mVideoRecordController = null;
    private PhotoGlRecorder mTimelpaseRecorder = null;
    /**
     * Bounds on the preview size that chooseOptimalSize enforces.
     */
    public static final int MAX_PREVIEW_WIDTH = 1920;
    public static final int MAX_PREVIEW_HEIGHT = 1080;
    Bus mBus;
    OpenCameraCallback mOpenCallback;
    PreviewCallback mPreviewCallback;
    /**
     * Worker thread shared by all three recorders through their init calls.
     */
    QCL_EasyHandlerThread mDataSaverThread;

    /**
     * Posts each capture result to the bus, then reports OnError(3) when the free size from
     * QCL_StorageHelper is at or below 80*1024*1024 = 83886080.
     */
    private CaptureListener mCaptureListener = new CaptureListener() {
        @Override
        public void OnCaptureFinish(CaptureEvent event) {
            mBus.post(event);

            boolean enoughSpace = QCL_StorageHelper.getFreeSDSize(mContext, true) > (80 * 1024 * 1024);
            if (!enoughSpace && mOpenCallback != null) {
                mOpenCallback.OnError(3);
            }
        }
    };

    /**
     * Opens no camera; prepare must run before openCamera so the background handler and recorders
     * exist.
     */
    public Camera2ControllerV2(Context context, Bus bus) {
        mContext = context;
        mBus = bus;
        mUIHandler = new Handler(Looper.getMainLooper());
        mDataSaverThread = new QCL_EasyHandlerThread();
        mPhotoRecordController = new PhotoRecord();
        mVideoRecordController = new VideoRecorder();
        mTimelpaseRecorder = new PhotoGlRecorder();
    }

    @Override
    public void prepare() {
        synchronized (mStateTransitLock) {
            if (mState == Camera2ControllerV2.STATE_IDLE) {
                mCameraList = getCameraIdList();
                mBus.register(this);
                mState = STATE_PREPARED;
            }

        }
        mVideoRecordController.init(mCaptureListener, mDataSaverThread);
        mPhotoRecordController.init(mCaptureListener, mDataSaverThread);
        mTimelpaseRecorder.init(mCaptureListener, mDataSaverThread);
        startBackgroundThread();
    }

    /**
     * Lazily fetches the system camera service and caches it for later calls.
     */
    private CameraManager CameraManager() {
        if (mCameraManager == null) {
            mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        }
        return mCameraManager;
    }

    /**
     * Maps each camera id to its lens facing. It returns null on CameraAccessException, and
     * pickCamera then retries the listing.
     */
    private CameraList getCameraIdList() {
        LogInternal("processCameraIdList");
        CameraList list = new CameraList();
        try {

            for (String cameraId : CameraManager().getCameraIdList()) {

                LogInternal("Camera id:" + cameraId);
                CameraCharacteristics characteristics = CameraManager().getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                LogInternal("Camera facing:" + facing);
                list.addCamera(cameraId, facing);

            }
            return list;
        } catch (CameraAccessException e) {
            // todo error handle.
            e.printStackTrace();
        }
        return null;
    }


    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_CAMERA_OPEN = 3;
    private static final int STATE_ON_PREVIEW = 4;
    private static final int STATE_CAMERA_OP = 2;

    /**
     * When a thread already exists, it is quit and the method calls itself once to start a fresh
     * thread and handler.
     */
    private synchronized void startBackgroundThread() {
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("CameraBackground");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        } else {
            stopBackgroundThread();
            startBackgroundThread();
        }
    }


    private void stopBackgroundThread() {
        if (mBackgroundThread == null) {
            return;
        }
        // quitSafely lets messages already due run before the looper stops.
        mBackgroundThread.quitSafely();
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    /**
     * Facing 0 selects a front lens and 1 a back lens. Any other value, or a failed listing, gives
     * a null id, and the open request then fails.
     */
    private String pickCamera(int facing) {
        if (mCameraList == null) {
            mCameraList = getCameraIdList();
        }

        String id = null;

        if (mCameraList != null) {
            switch (facing) {
                case 0:
                    id = mCameraList.getCameraId(CameraCharacteristics.LENS_FACING_FRONT);
                    break;
                case 1:
                    id = mCameraList.getCameraId(CameraCharacteristics.LENS_FACING_BACK);
                    break;
            }
        }

        return id;
    }

    /**
     * Examples: the same object gives an update; a new object with the same facing while open
     * gives a mode change; a different facing, no previous properties, or missing characteristics
     * gives a full open.
     */
    private int compareProperties(CameraProperties oldProperty, CameraProperties newProperty) {

        if (oldProperty == newProperty)
            return RESULT_UPDATE_PROPERTIES;
        else if (oldProperty != null && oldProperty.facing == newProperty.facing && mState >= STATE_CAMERA_OPEN && mOpenCameraCharacteristics != null)
            return RESULT_MODE_CHANGE;
        else
            return RESULT_DO_OPEN_CAMERA;

    }

    /**
     * Returns true once the open request is accepted; the actual result arrives through
     * mCameraStateCallback. The permit is kept until onOpened, onDisconnected or onError.
     */
    private boolean openCameraInternal(CameraProperties property) {
        synchronized (mStateTransitLock) {
            mState = STATE_CAMERA_OP;
            boolean requested = false;
            try {
                String id = property.cameraId;
                LogInternal("openCameraInternal - Open Camera id:" + id);
                mOpenCloseSemaphore.tryAcquire(OPEN_CLOSE_WAIT_TIME, TimeUnit.MILLISECONDS);
                CameraManager().openCamera(id, mCameraStateCallback, mBackgroundHandler);
                requested = true;
            } catch (SecurityException e) {
                LogInternal("openCameraInternal - Open Fail, SecurityException :" + e.toString());
                return false;
            } catch (CameraAccessException e) {
                LogInternal("openCameraInternal - Open Fail, CameraAccessException :" + e.toString());
                return false;
            } catch (InterruptedException e) {
                LogInternal("openCameraInternal - Open Fail, SecurityException" + e.toString());
                return false;
            } catch (IllegalArgumentException e) {
                LogInternal("openCameraInternal - Open Fail, IllegalArgumentException :" + e.toString());
                return false;
            } finally {
                // The permit is kept while the device opens, and is released here only when the
                // request fails.
                if (!requested)
                    releaseOpenClosePermit();
            }
        }
        return true;
    }

    @Override
    public QCamera2.CameraState getCameraState() {
        QCamera2.CameraState state = new QCamera2.CameraState();
        state.isOpen = mState == STATE_CAMERA_OPEN || mState == STATE_ON_PREVIEW;
        if (mProperties != null)
            state.mode = mProperties.mode;
        if (mSessionCtrl != null)
            state.modeState = mSessionCtrl.getStateCode();
        return state;
    }

    private void LogInternal(String message) {
        if (VERBOSE) {
            Log.i("CameraCtrlV2", "[QCamera]: " + message);
        }
    }

    /**
     * Releases only when no permit is left, so repeated calls from callbacks and close never push
     * the count above one. Synchronizing on the semaphore keeps the check and the release
     * together.
     */
    private void releaseOpenClosePermit() {
        synchronized (mOpenCloseSemaphore) {
            if (mOpenCloseSemaphore.availablePermits() == 0)
                mOpenCloseSemaphore.release();
        }
    }
}
