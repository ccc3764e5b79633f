/*
 * Drives one Android camera2 device for live preview, still photo capture and video recording, and
 * reports progress through a ControlStateCallBack. prepare sets up the camera manager, both
 * recorders, the shutter sound and a background handler thread. openCamera resolves the camera id
 * and config, tears down any previous device and opens the new one; startPreview then prepares the
 * recorder, picks a preview size and builds a capture session whose repeating request shows the
 * preview. A photo runs an autofocus trigger and then an exposure precapture, tracked by
 * mFocusState inside mCaptureCallback, before captureStillPicture fires and preview resumes.
 * mState, mFocusState, mCaptureSession and mRequestBuilder are shared by caller threads and camera
 * callbacks, and a one-permit semaphore keeps teardown from overlapping a pending open.
 */
package com.lanmetro.camera2lib.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.MediaActionSound;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanmetro.camera2lib.CameraHelper;
import com.lanmetro.camera2lib.R;
import com.lanmetro.camera2lib.recorder.CaptureResultCallback;
import com.lanmetro.camera2lib.recorder.PhotoRecordController;
import com.lanmetro.camera2lib.recorder.video.VideoRecordController;
import com.lanmetro.camera2lib.recorder.video.VideoRecorderCallback;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Implements CaptureResultCallback so that both recorders report finished files back through
 * OnCaptureFinished, which forwards them as capture events and checks free storage during video.
 */
@Deprecated
public class Camera2Controller implements CameraControllerInterface, CaptureResultCallback {
    /**
     * These constants serve two fields: mState uses them for the controller's phase, plus the
     * literal 5 while video is recording, and mFocusState uses them for the focus and exposure
     * steps of a photo.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_WAITING_FOCUS_LOCK = 1;
    private static final int STATE_WAITING_PRECAPTURE = 2;
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;
    private static final int STATE_TAKE_PICTURE = 4;
    /**
     * Set to WAITING_FOCUS_LOCK by openCamera, WAITING_PRECAPTURE when the device opens,
     * WAITING_NON_PRECAPTURE once a preview session is built, 5 while recording, TAKE_PICTURE
     * after a still capture and IDLE on close. It is volatile because camera callbacks read and
     * write it on the background thread.
     */
    private volatile int mState = STATE_IDLE;
    /**
     * Starts at -1, which matches no case in process(), so capture results are ignored until
     * startCameraPreviewRequest sets it to IDLE.
     */
    private volatile int mFocusState = -1;
    private Context mContext = null;
    private CameraManager mCameraManager = null;
    private ControlStateCallBack mCallBack = null;
    /**
     * Single permit. OpenCameraInternal takes it before opening, and onOpened or an open failure
     * gives it back. resetCamera, updateCameraConfig and closeCamera acquire it, so they block
     * until a pending open has resolved.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);
    /**
     * Device, session and capture callbacks run on this thread through mBackgroundHandler.
     * mTaskSubmitThread only receives the capture-event posts made in OnCaptureFinished.
     */
    private HandlerThread mBackgroundThread = null;
    private Handler mBackgroundHandler = null;
    private QCL_EasyHandlerThread mTaskSubmitThread = null;
    private CameraDevice mCameraDevice = null;
    private CameraConfig mCameraConfig = null;
    /**
     * The preference resolution used on the last pass of pickOutputResolution, compared on the
     * next pass so an unchanged setting does not switch size or show the toast again.
     */
    private Size previousConfigSettingSize = null;
    Size mPreviewSize = null;
    Surface mPreviewSurface = null;
    /**
     * One builder is shared by the preview request, the AF cancel and start triggers and the AE
     * precapture trigger. A trigger set on it stays set in every request built from it until the
     * builder is replaced.
     */
    CaptureRequest.Builder mRequestBuilder = null;
    CameraCaptureSession mCaptureSession = null;
    CaptureRequest mPreviewRequest = null;
    /**
     * Metering region set by doTouchFocus and applied as CONTROL_AF_REGIONS the next time
     * runFocusSequence runs.
     */
    MeteringRectangle mTouchedFocusArea = null;
    CameraEventManager mTaskManager = null;
    private PhotoRecordController mPhotoRecordController = null;
    private VideoRecordController mVideoRecordController = null;
    /**
     * Upper bounds passed to chooseOptimalSize, so no preview size above 1920x1080 is chosen while
     * a fitting one exists.
     */
    public static final int MAX_PREVIEW_WIDTH = 1920;
    public static final int MAX_PREVIEW_HEIGHT = 1080;
    static final boolean VERBOSE = true;
    public static final String TAG = "Camera2Controller";
    /**
     * Set by takeSinglePicture so the focus-lock step goes on to an exposure precapture.
     * runPreCaptureSequence clears it, so each picture runs precapture at most once through this
     * flag.
     */
    private boolean runExposureSequence = false;
    MediaActionSound mediaActionSound = null;
    /**
     * The display rotation saved by takeSinglePicture. It is read later by captureStillPicture,
     * which may run from a capture callback on the background thread.
     */
    int photoCaptureRotation = 0;
    /**
     * Both tables map a Surface rotation to output degrees, one for sensors mounted at 90 and one
     * for sensors at 270. The static block at the end fills them.
     */
    private static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
    private static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();
    private static final int SENSOR_ORIENTATION_DEFAULT_DEGREES = 90;
    private static final int SENSOR_ORIENTATION_INVERSE_DEGREES = 270;
    private final CameraDevice.StateCallback mCameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // The permit is given back first, so teardown calls waiting on the semaphore can go
            // ahead as soon as the device exists.
            mCameraOpenCloseLock.release();
            mCameraDevice = cameraDevice;
            // Touch focus is ignored in WAITING_PRECAPTURE. No session is created here, so preview
            // only begins when startPreview is called.
            mState = STATE_WAITING_PRECAPTURE;
            mCallBack.OnCameraInitialized(mCameraConfig);
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            // If onOpened never ran for this device, mCameraDevice differs and the permit taken in
            // OpenCameraInternal is still held, so it is released here. After onOpened the permit
            // was already returned.
            if (mCameraDevice != cameraDevice) mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            // Same handling as a disconnect: release the pending-open permit only when onOpened
            // has not yet stored this device, then close it and forget it.
            if (mCameraDevice != cameraDevice) mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }
    };
    private final CameraCaptureSession.StateCallback mCameraPreviewSessionStateCallback = new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigured(CameraCaptureSession session) {
            Log.i(TAG, " mCameraPreviewSessionStateCallback, onConfigured session:" + session);
            // The session is stored before the request is issued, because
            // startCameraPreviewRequest calls setRepeatingRequest on mCaptureSession.
            mCaptureSession = session;
            startCameraPreviewRequest();
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.i(TAG, " mCameraPreviewSessionStateCallback, onConfigureFailed");
            // A null session makes the later null-checked calls skip. Calls that use the session
            // without a check need a successful configure first.
            mCaptureSession = null;
        }
    };
    /**
     * Attached to the repeating preview request and to every AF and precapture capture. Each
     * partial and full result goes through process(), which advances mFocusState and finally
     * triggers the still capture.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        Integer afState = -1;
        Integer aeState = -1;
        Integer flashState = -1;
        // Set once AE reports PRECAPTURE or SEARCHING, so a CONVERGED state read before the
        // precapture trigger takes effect is not taken as the end of the sequence.
        boolean confirmWaitingPrecapture = false;

        private void process(CaptureResult result) {
            afState = result.get(CaptureResult.CONTROL_AF_STATE);
            aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            flashState = result.get(CaptureResult.FLASH_STATE);
            // Example photo on the back lens: runFocusSequence(true) sets WAITING_FOCUS_LOCK. A
            // FOCUSED_LOCKED result with the flag set calls runPreCaptureSequence
            // (WAITING_PRECAPTURE). AE then reports PRECAPTURE, which sets the confirm flag, and
            // then CONVERGED (WAITING_NON_PRECAPTURE). The next non-PRECAPTURE result gives
            // TAKE_PICTURE, and the result after that calls captureStillPicture.
            switch (mFocusState) {
                case STATE_IDLE:
                    break;
                case STATE_WAITING_FOCUS_LOCK: {
                    Log.i(TAG, "STATE_WAITING_FOCUS_LOCK CaptureState AF_STATE :" + afState);
                    // A null AF state means the device reports no autofocus, so there is nothing
                    // to wait for. The sequence moves straight on to precapture, or to capture
                    // when no exposure step was requested.
                    if (afState == null) {
                        if (runExposureSequence) {
                            runPreCaptureSequence();
                        } else {
                            captureStillPicture();
                        }
                    } else if (CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState
                            || CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
                            || CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED == afState) {
                        // CONTROL_AE_STATE can be null on some devices
                        if (aeState != null && aeState != CaptureRequest.CONTROL_AE_STATE_CONVERGED) {
                            // Exposure has not converged, so precapture runs whether or not
                            // takeSinglePicture asked for it.
                            runPreCaptureSequence();
                        } else {
                            if (runExposureSequence)
                                runPreCaptureSequence();
                            else
                                mFocusState = STATE_TAKE_PICTURE;
                        }
                    }
                    break;
                }
                case STATE_WAITING_PRECAPTURE: {
                    Log.i(TAG, "STATE_WAITING_PRECAPTURE CONTROL_AE_STATE :" + aeState);
                    // CONTROL_AE_STATE can be null on some devices
                    if (aeState == null || ((aeState == CaptureRequest.CONTROL_AE_STATE_CONVERGED || aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED)
                            && confirmWaitingPrecapture)) {
                        // Reset so the next precapture must again see PRECAPTURE or SEARCHING
                        // before convergence counts.
                        confirmWaitingPrecapture = false;
                        mFocusState = STATE_WAITING_NON_PRECAPTURE;
                    } else if (aeState == CaptureRequest.CONTROL_AE_STATE_PRECAPTURE || aeState == CaptureRequest.CONTROL_AE_STATE_SEARCHING) {
                        Log.i(TAG, "STATE_WAITING_PRECAPTURE CONTROL_AE_STATE :" + aeState);
                        confirmWaitingPrecapture = true;
                    }
                    break;
                }
                case STATE_WAITING_NON_PRECAPTURE: {
                    Log.i(TAG, "STATE_WAITING_NON_PRECAPTURE CONTROL_AE_STATE :" + aeState);
                    // CONTROL_AE_STATE can be null on some devices
                    if (aeState == null || aeState != CaptureRequest.CONTROL_AE_STATE_PRECAPTURE) {
                        mFocusState = STATE_TAKE_PICTURE;
                    }
                    break;
                }
                case STATE_TAKE_PICTURE: {
                    Log.i(TAG, "STATE_TAKE_PICTURE");
                    // On success captureStillPicture sets mFocusState to IDLE, so later results
                    // from the same burst do not capture again.
                    captureStillPicture();
                    break;
                }
            }
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            // Partial results are also processed, so the state machine can move on before the full
            // result arrives.
            process(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            process(result);
        }
    };
    VideoRecorderCallback mVideoRecorderCallback = new VideoRecorderCallback() {

        @Override
        public void OnErrorOccur(int errorType, Object info) {

        }

        @Override
        public void OnVideoTimeChanged(long time, boolean isVideoRecording) {
            // Passes elapsed recording time from the recorder to the UI callback, which may be
            // null before openCamera sets it.
            if (mCallBack != null) {
                mCallBack.UpdateVideoRecordingTime(isVideoRecording, time);
            }
        }
    };

    @Override
    public synchronized void prepare(Context context) {
        // Can be called again: recorders are created once and reused, the previous shutter sound
        // is released before it is replaced, and startBackgroundThread recreates an existing
        // thread.
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.mContext = context;
        mTaskManager = CameraEventManager.getInstance();
        if (mPhotoRecordController == null) mPhotoRecordController = new PhotoRecordController();
        if (mVideoRecordController == null) mVideoRecordController = new VideoRecordController();
        if (mediaActionSound != null) mediaActionSound.release();
        mediaActionSound = new MediaActionSound();
        // Loading ahead of time lets captureStillPicture play the click without waiting for the
        // sound to load.
        mediaActionSound.load(MediaActionSound.SHUTTER_CLICK);
        startBackgroundThread();
    }

    @Override
    public boolean isPrepared() {
        // Only shows that prepare ran. It says nothing about whether a camera is open.
        return mCameraManager != null;
    }

    @Override
    public boolean isCameraOpened() {
        return mCameraDevice != null;
    }

    @Override
    public synchronized void openCamera(CameraConfig config, ControlStateCallBack callBack) {
        setControlStateCallBack(callBack);
        // OpenCameraInternal opens only in this state, so the device is opened only by going
        // through openCamera.
        mState = STATE_WAITING_FOCUS_LOCK;
        if (config == null) {
            // With no config, the first back camera is used with settings read from preferences,
            // and the callback is told which config was chosen.
            config = getDefaultConfig();
            mCameraConfig = config;
            mCallBack.OnUseDefaultConfig(config);
        } else {
            // Lens facing 0 selects the back camera and any other value the front, taking the
            // first id of that facing. If no camera has that facing, the empty array makes [0]
            // throw.
            if (config.getLensFacing() == 0) {
                config.setCameraId(getCameraIdListByFacingType(mCameraManager, CameraCharacteristics.LENS_FACING_BACK)[0]);
            } else {
                config.setCameraId(getCameraIdListByFacingType(mCameraManager, CameraCharacteristics.LENS_FACING_FRONT)[0]);
            }
            Log.i(TAG, "Camera Id :" + config.getCameraId());
            boolean configConsistent = false;
            try {
                CameraCharacteristics cs = mCameraManager.getCameraCharacteristics(config.getCameraId());
                // The config is stored and filled before the consistency check. On a failed check
                // mCameraConfig already holds it, but no camera is reset or opened.
                this.mCameraConfig = config;
                mCameraConfig.fillConfigByCameraCharacteristics(cs);
                configConsistent = CameraConfig.checkConfigConsistant(config, cs);
            } catch (CameraAccessException cae) {
                cae.printStackTrace();
                return;
            }
            if (!configConsistent) return;
        }
        // The previous session, device and recorders are closed before the new device is opened.
        resetCamera();
        OpenCameraInternal(mCameraConfig);
    }

    /**
     * Photo mode takes the largest photo size by area. Video mode aims for the resolution set in
     * preferences and falls back to the nearest workable size.
     */
    private void pickOutputResolution(CameraConfig config) {
        if (config.getRecordMode() == 0) {
            config.setOutputSize(Collections.max(config.getAvailablePhotoSize(), new CompareSizesByArea()));
        } else if (config.getRecordMode() == 1) {
            Size currentOutputSize = config.getOutputSize();
            Size settingSize = CameraConfig.getVideoResolutionByPreference(mContext);
            Log.i(TAG, "config video resolution :" + settingSize);
            // With no preference set, the target is the largest setting size, and no toast is
            // shown.
            if (settingSize == null) {
                settingSize = CameraConfig.getSettingAvailableMaxSize();
                config.setOutputSize(chooseVideoSize(config.getAvailableVideoSize(), settingSize));
            } else {
                Size nearestSize = chooseVideoSize(config.getAvailableVideoSize(), settingSize);
                // If the nearest size is already the output and the preference matches the one
                // last seen, nothing is switched and no toast is shown again.
                if (currentOutputSize != null && currentOutputSize.equals(nearestSize)) {
                    if (previousConfigSettingSize != null) {
                        // current config settings has not changed, no need to switch again
                        if (previousConfigSettingSize.equals(settingSize)) return;
                    }
                }
                previousConfigSettingSize = settingSize;
                // The camera cannot record the requested size exactly, so the user is told which
                // size is used instead.
                if (!nearestSize.equals(settingSize)) {
                    // notice user that current resolution is not supported by camera
                    String settingSizeString = CameraConfig.getSettingResolutionRepresentationString(mContext, nearestSize);
                    if (settingSizeString != null) {
                        showToast(mContext.getString(R.string.str_youe_camera_does_not_support_the_selected_resolution, settingSizeString));
                    } else {
                        showToast(mContext.getString(R.string.str_youe_camera_does_not_support_the_selected_resolution, nearestSize.toString()));
                    }
                }
                config.setOutputSize(nearestSize);
            }
        }
    }

    /**
     * Keeps picking a resolution and preparing the photo or video recorder until preparation
     * succeeds or no new failing size can be recorded.
     */
    private void doPrepareRecorder(CameraConfig config) {
        boolean shouldTryAgain = false;
        do {
            shouldTryAgain = false;
            try {
                // Works on mCameraConfig while the record mode comes from config. startPreview
                // passes mCameraConfig, so both are the same object there.
                pickOutputResolution(mCameraConfig);
                if (config.getRecordMode() == 0) {
                    mPhotoRecordController.init(mCameraConfig, mBackgroundHandler, this);
                } else if (config.getRecordMode() == 1) {
                    // Prepared for ROTATION_0. startRecordVideo later sets the rotation for the
                    // actual screen orientation.
                    int rotateDegree = getRotationDegree(Surface.ROTATION_0, config.getSensorOrientation(), mCameraConfig.getLensFacing());
                    // The bitrate is looked up from the output size just chosen by
                    // pickOutputResolution.
                    mVideoRecordController.prepare(config, rotateDegree, CameraConfig.getAvailableBitrate(config.getOutputSize()), mBackgroundHandler, this, mVideoRecorderCallback);
                }
            } catch (Exception prepare_fail) {
                // On any prepare failure the current output size is recorded in encoderFailSizeMap
                // and the loop runs again, so pickOutputResolution then skips that size. The loop
                // ends once prepare succeeds, or when the failing size is not in
                // settingAvailableSizeMap or was already recorded.
                Size failSize = mCameraConfig.getOutputSize();
                Iterator<Size> sizeIterator = CameraConfig.settingAvailableSizeMap.values().iterator();
                while (sizeIterator.hasNext()) {
                    Size next = sizeIterator.next();
                    if (next.equals(failSize) && !CameraConfig.encoderFailSizeMap.contains(next)) {
                        CameraConfig.encoderFailSizeMap.add(next);
                        shouldTryAgain = true;
                        break;
                    }
                }
            }
        } while (shouldTryAgain);
    }

    private void OpenCameraInternal(CameraConfig config) {
        // The 2500 ms wait throws a RuntimeException out of openCamera if a previous open or
        // teardown still holds the permit. On success the permit stays held until onOpened or an
        // error callback releases it.
        if (mState == STATE_WAITING_FOCUS_LOCK) {
            try {
                if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                }
                mCameraManager.openCamera(config.getCameraId(), mCameraStateCallback, mBackgroundHandler);
            } catch (CameraAccessException cae) {
                cae.printStackTrace();
                // The open failed before any callback could run, so no callback will return the
                // permit and it is released here.
                mCameraOpenCloseLock.release();
            } catch (InterruptedException ie) {
                // Interrupted during tryAcquire, so no permit was taken and none is released.
                ie.printStackTrace();
            } catch (SecurityException se) {
                se.printStackTrace();
                mCameraOpenCloseLock.release();
            }
        }
    }

    @Override
    public synchronized void updateCameraConfig(CameraConfig config) {
        // The device stays open. Only the session and recorders are torn down, and startPreview
        // then rebuilds them for the new config.
        mCameraConfig = config;
        try {
            // Waits for any pending open before closing the session the open may be about to use.
            mCameraOpenCloseLock.acquire();
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (mPhotoRecordController != null) {
                mPhotoRecordController.deInit();
            }
            if (mVideoRecordController != null) {
                mVideoRecordController.release();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            mCameraOpenCloseLock.release();
        }

        startPreview();
        if (mCallBack != null) {
            mCallBack.OnConfigUpdate();
        }
    }

    private synchronized void resetCamera() {
        try {
            // The session is closed before the device it belongs to, and then both recorders are
            // released. The permit is always returned in finally.
            mCameraOpenCloseLock.acquire();
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mPhotoRecordController != null) {
                mPhotoRecordController.deInit();
            }
            if (mVideoRecordController != null) {
                mVideoRecordController.release();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    @Override
    public synchronized void closeCamera() {
        // An active recording is stopped first, so the recorder is stopped before the session and
        // device are closed.
        if (mCameraConfig != null && mCameraConfig.getRecordMode() == 1) {
            // 5: recording video
            if (mState == 5) {
                stopRecordVideo();
            }
        }
        // IDLE makes a late onConfigured skip the repeating request in startCameraPreviewRequest.
        mState = STATE_IDLE;
        resetCamera();
        if (mediaActionSound != null) {
            mediaActionSound.release();
            mediaActionSound = null;
        }
        try {
            mCameraOpenCloseLock.acquire();
            // Stopping the thread under the permit keeps it from running while an open is in
            // flight. quitSafely lets messages already due finish first.
            stopBackgroundThread();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            mCameraOpenCloseLock.release();
        }

        if (mCallBack != null) {
            mCallBack.OnCameraClosed();
        }
    }

    @Override
    public synchronized void setControlStateCallBack(ControlStateCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public synchronized void takeSinglePicture(int rotation) {
        // Only photo mode captures. In video mode the call does nothing.
        if (mCameraConfig.getRecordMode() == 0) {
            photoCaptureRotation = rotation;
            // The back lens without torch runs the full AF and precapture sequence. The front
            // lens, or torch mode, captures at once with no focus wait.
            if (mCameraConfig.getFlashMode() != CaptureRequest.FLASH_MODE_TORCH && mCameraConfig.getLensFacing() == 0) {
                runExposureSequence = true;
                runFocusSequence(true);
            } else {
                captureStillPicture();
            }
        }
    }

    @Override
    public synchronized void enterShutterMode() {
        if (mCameraConfig.getRecordMode() == 0) {
        }
    }

    @Override
    public synchronized void leaveShutterMode() {
        if (mCameraConfig.getRecordMode() == 0) {
        }
    }

    @Override
    public synchronized void startRecordVideo(int targetType, int screenRotation) {
        // Needs WAITING_NON_PRECAPTURE, which only a built preview session sets, so recording
        // cannot start before preview runs or during a still capture.
        if (mCameraConfig.getRecordMode() == 1 && mState == STATE_WAITING_NON_PRECAPTURE) {
            // Marked as recording before the session swap, so a second call is rejected while the
            // new session configures.
            mState = 5;
            try {
                // A TEMPLATE_RECORD builder replaces the preview builder and targets both the
                // recorder surface and a fresh preview surface.
                mRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                int rotateDegree = getRotationDegree(screenRotation, mCameraConfig.getSensorOrientation(), mCameraConfig.getLensFacing());
                mVideoRecordController.setRotateDegree(rotateDegree);
                Log.i(TAG, "Start CompleteVideo Recoding with rotate degree : " + rotateDegree + "  Check surfaceRotation :" + screenRotation + " Sensor orientation:" + mCameraConfig.getSensorOrientation());
                Surface outputSurface = mVideoRecordController.getSurface();
                Surface previewSurface = mCallBack.getPreviewSurface(mPreviewSize);
                Log.i(TAG, "surface chk outputSurface" + outputSurface);
                Log.i(TAG, "surface chk  previewSurface" + previewSurface);
                mRequestBuilder.addTarget(outputSurface);
                mRequestBuilder.addTarget(previewSurface);
                List<Surface> surfaceList = new ArrayList<Surface>();
                surfaceList.add(outputSurface);
                surfaceList.add(previewSurface);
                // The old session is stopped and closed before the recording session is created.
                // Its preview callbacks end, and process() does not run during recording.
                mCaptureSession.stopRepeating();
                mCaptureSession.close();
                if (mCallBack != null)
                    mCallBack.OnVideoStartRecording();
                // The capture group number is bumped and then handed to the recorder, which uses
                // it for this recording's output.
                mCameraConfig.increaseCaptureGroupCount(mContext);
                mCameraDevice.createCaptureSession(surfaceList, new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        mCaptureSession = session;
                        startVideoRecordRequest();
                        // The recorder starts only after the repeating record request is issued.
                        // Audio is included only when RECORD_AUDIO is granted.
                        mVideoRecordController.start(CameraHelper.getFileNameStringByCurrentTime(), mCameraConfig.getCaptureGroup(), targetType, hasAudioPermission());
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                        // WAITING_PRECAPTURE blocks further startRecordVideo calls until a preview
                        // session is built again.
                        mState = STATE_WAITING_PRECAPTURE;
                    }
                }, mBackgroundHandler);
            } catch (android.hardware.camera2.CameraAccessException ce) {
                ce.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void stopRecordVideo() {
        if (mCameraConfig.getRecordMode() == 1 && mState == 5) {
            // The preview is not restarted here. startPreview must run again before another
            // recording can start.
            mState = STATE_WAITING_PRECAPTURE;
            if (mCaptureSession != null) {
                try {
                    // Frames to the encoder are stopped before the recorder is stopped. Exceptions
                    // are caught so the recorder stop and the callback still run.
                    mCaptureSession.stopRepeating();
                    mCaptureSession.abortCaptures();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mVideoRecordController.stop();
            if (mCallBack != null) {
                mCallBack.OnStopRecordingVideo();
            }
        }
    }

    @Override
    public synchronized int getCameraState() {
        return mState;
    }

    @Override
    public int getRecordMode() {
        // -1 means no config has been set yet.
        if (mCameraConfig != null) {
            return mCameraConfig.getRecordMode();
        }
        return -1;
    }

    @Override
    public synchronized void doTouchFocus(int centerX, int centerY, int rectSize, int viewWidth, int viewHeight) {
        Log.i(TAG, "touchX:" + centerX + " touchY:" + centerY + " rectSize:" + rectSize + " ViewWidth:" + viewWidth + " ViewHeight:" + viewHeight);
        // Touches are ignored until a preview session has moved mState past WAITING_PRECAPTURE.
        if (mState == STATE_IDLE || mState == STATE_WAITING_FOCUS_LOCK || mState == STATE_WAITING_PRECAPTURE) {

        } else {
            boolean swappedDimensions = false;
            // With the sensor at 90 or 270 degrees, view x and y map to sensor y and x, so the
            // touch point and view size are swapped.
            if (mCameraConfig.getSensorOrientation() == 90 || mCameraConfig.getSensorOrientation() == 270) {
                swappedDimensions = true;
            }

            int y_cord = 0, x_cord = 0;
            int realWidth, realHeight;
            if (swappedDimensions) {
                x_cord = centerY;
                y_cord = centerX;
            } else {
                x_cord = centerX;
                y_cord = centerY;
            }
            if (swappedDimensions) {
                realWidth = viewHeight;
                realHeight = viewWidth;
            } else {
                realWidth = viewWidth;
                realHeight = viewHeight;
            }
            int x_trans = 0, y_trans = 0;
            int maxWidth = mCameraConfig.getMaximumFocusArea().right;
            int maxHeight = mCameraConfig.getMaximumFocusArea().bottom;
            // The region edge is scaled from view pixels to sensor pixels and shrunk by 0.8.
            // Example: rectSize 200, realWidth 1920 and maxWidth 4000 give 200/1920*4000*0.8,
            // which is 333.
            int roirectSize = (int) (((float) rectSize / (float) realWidth) * (float) maxWidth * 0.8);
            Log.i(TAG, "centerX:" + x_cord + " centerY:" + y_cord + " realWidth:" + realWidth + " realHeight:" + realHeight);
            float ratio;
            // The view is fitted to the sensor area along its longer side and centred on the
            // other. Example: realWidth 1920, realHeight 1080, sensor 4000x3000 gives ratio 2.083,
            // scaled height 2250 and y_trans 375.
            if (realWidth > realHeight) {
                ratio = (float) maxWidth / (float) realWidth;
                realHeight = (int) ((float) realHeight * ratio);
                y_trans = (maxHeight - realHeight) / 2;
            } else {
                ratio = (float) maxHeight / (float) realHeight;
                realWidth = (int) ((float) realWidth * ratio);
                x_trans = (maxWidth - realWidth) / 2;
            }
            Log.i(TAG, "centerX:" + x_cord + " centerY:" + y_cord + " realWidth:" + realWidth + " realHeight:" + realHeight);
            Log.i(TAG, "x trans:" + x_trans + " y_trans:" + y_trans);
            // The touch centre becomes the region's top-left corner. Continuing the example, a
            // touch at (960,540) with rectSize 200 gives x 1791 and y 1291.
            x_cord = (int) ((x_cord - (rectSize / 2)) * ratio + x_trans);
            y_cord = (int) ((y_cord - (rectSize / 2)) * ratio + y_trans);
            int left = clamp(x_cord, 0, maxWidth);
            int top = clamp(y_cord, 0, maxHeight);
            Rect focusRect = new Rect(left, top, left + roirectSize, top + roirectSize);
            Log.i(TAG, " focus rect " + focusRect);
            Log.i(TAG, " Senser Size w : " + maxWidth + "  h :" + maxHeight);
            mTouchedFocusArea = new MeteringRectangle(focusRect, MeteringRectangle.METERING_WEIGHT_MAX);
            // A running AF cycle is cancelled before a new one starts on the touched region.
            // runExposureAfter is false, so mFocusState is left alone and no picture follows.
            unlockFocus();
            runFocusSequence(false);
        }
    }

    private synchronized void startBackgroundThread() {
        // An existing thread is stopped and the method calls itself once more, so the second pass
        // finds null and builds a fresh thread and handler.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("CameraBackground");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
            mTaskSubmitThread = new QCL_EasyHandlerThread();
        } else {
            stopBackgroundThread();
            startBackgroundThread();
        }
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread == null) return;
        // Fields are cleared so that stopBackgroundThread runs again as a no-op and
        // startBackgroundThread creates a new thread.
        mBackgroundThread.quitSafely();
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    @Override
    public synchronized void startPreview(int recordMode) {
        // The record mode changes before the recorder is prepared again, so startPreview prepares
        // the matching recorder.
        if (mCameraConfig != null)
            mCameraConfig.setRecordMode(recordMode);
        startPreview();
    }

    @Override
    public synchronized void startPreview() {
        // Does nothing until onOpened has stored the device.
        if (mCameraDevice != null) {
            // The order matters: the recorder picks the output size, the preview size follows its
            // aspect ratio, and the session includes the recorder's surface.
            doPrepareRecorder(mCameraConfig);
            getPreviewOutputSize(mCameraConfig);
            createPreviewSession();
        }
    }

    private void createPreviewSession() {

        try {
            if (mCaptureSession != null) {
                // Pending captures are aborted before the old session is closed, so none complete
                // against a closed session.
                mCaptureSession.abortCaptures();
                mCaptureSession.close();
            }
            Log.i(TAG, "createPreviewSession!");
            // This state lets touch focus and startRecordVideo proceed once the session is built.
            mState = STATE_WAITING_NON_PRECAPTURE;
            mPreviewSurface = mCallBack.getPreviewSurface(mPreviewSize);
            mRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mRequestBuilder.addTarget(mPreviewSurface);
            Surface outputSurface = null;
            // In photo mode the session also carries the photo recorder's surface so stills can
            // target it. In video mode the recorder surface is added only by startRecordVideo.
            if (mCameraConfig.getRecordMode() == 0) {
                outputSurface = mPhotoRecordController.getOutputSurface();
            }
            List<Surface> surfaceList = new ArrayList<Surface>();
            surfaceList.add(mPreviewSurface);
            if (outputSurface != null) surfaceList.add(outputSurface);
            // A null handler delivers the session callbacks on the calling thread's looper, not on
            // mBackgroundHandler.
            mCameraDevice.createCaptureSession(surfaceList, mCameraPreviewSessionStateCallback, null);
        } catch (android.hardware.camera2.CameraAccessException ce) {
            ce.printStackTrace();
        }
    }

    /**
     * Reached from the preview session's onConfigured and again after each still capture
     * completes.
     */
    private void startCameraPreviewRequest() {
        if (mRequestBuilder != null) {
            Log.i(TAG, "startCameraPreviewRequest!");
            // IDLE means closeCamera ran, so no repeating request is issued on a session being
            // torn down.
            if (mState == STATE_IDLE) return;
            // The AF cancel trigger stays set on mRequestBuilder, so the repeating preview request
            // built below also carries it.
            unlockFocus();
            mState = STATE_WAITING_NON_PRECAPTURE;
            try {
                // IDLE lets preview results pass through process() without acting.
                mFocusState = STATE_IDLE;
                mPreviewRequest = mRequestBuilder.build();
                mCaptureSession.setRepeatingRequest(mPreviewRequest, mCaptureCallback, mBackgroundHandler);
                if (mCallBack != null)
                    mCallBack.OnPreviewStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startVideoRecordRequest() {
        if (mRequestBuilder != null) {
            // Makes sure the controller reads as recording even when this runs from a session
            // created outside startRecordVideo.
            if (mState != 5) {
                mState = 5;
            }
            try {
                // The config's settings are applied before building. No capture callback is
                // passed, so recording frames are not checked by process().
                mCameraConfig.prepareCaptureRequestWithCameraConfig(mRequestBuilder);
                mPreviewRequest = mRequestBuilder.build();
                mCaptureSession.setRepeatingRequest(mPreviewRequest, null, mBackgroundHandler);
            } catch (CameraAccessException cae) {
                cae.printStackTrace();
            }
        }
    }

    private void cancelAutoFocus() {
        if (mCaptureSession == null) return;
    }

    private void captureStillPicture() {
        try {
            if (null == mCameraDevice) {
                return;
            }
            // Only the photo recorder's surface is targeted, so the still goes to the recorder and
            // not to the preview.
            final CaptureRequest.Builder captureBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            Surface outputSurface = null;
            if (mCameraConfig.getRecordMode() == 0) {
                outputSurface = mPhotoRecordController.getOutputSurface();
            }
            if (outputSurface != null) {
                Log.i(TAG, "captureStillPicture outputSurface not null :" + outputSurface);
                captureBuilder.addTarget(outputSurface);
            }
            mCameraConfig.prepareCaptureRequestWithCameraConfig(captureBuilder);
            // Orientation
            int rotation = photoCaptureRotation;
            int rotateDegree = getRotationDegree(rotation, mCameraConfig.getSensorOrientation(), mCameraConfig.getLensFacing());
            // The saved display rotation sets the JPEG orientation. Example: a back sensor at 90
            // with ROTATION_0 gives 90.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, rotateDegree);
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            mediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
            CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    Log.i(TAG, "captureStillPicture onCaptureCompleted!");
                    try {
                        // A fresh preview builder replaces the one that carried the AF and
                        // precapture triggers. It targets only the preview surface before preview
                        // restarts.
                        mRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    mRequestBuilder.addTarget(mPreviewSurface);
                    startCameraPreviewRequest();
                }

                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
                    Log.i(TAG, "captureStillPicture onCaptureStarted!");
                }


                @Override
                public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
                    Log.i(TAG, "captureStillPicture onCaptureSequenceCompleted!");
                }

                @Override
                public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                    Log.i(TAG, "captureStillPicture onCaptureSequenceAborted!");
                }

                @Override
                public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
                    Log.i(TAG, "captureStillPicture onCaptureBufferLost!");
                }

                @Override
                public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                    Log.i(TAG, "captureStillPicture onCaptureProgressed!");
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    Log.e(TAG, "onCaptureFailed CaptureStillImage Fail!");
                }
            };
            // The repeating preview is stopped so the still is not queued behind preview frames.
            // onCaptureCompleted starts it again.
            mCaptureSession.stopRepeating();
            mCaptureSession.capture(captureBuilder.build(), captureCallback, mBackgroundHandler);
            // mFocusState returns to IDLE only after the capture was submitted, so preview results
            // that follow cannot trigger a second capture.
            mState = STATE_TAKE_PICTURE;
            mFocusState = STATE_IDLE;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the table for the sensor mount. Any mount other than 90 or 270 gives 0. For the
     * front lens, 0 and 180 are swapped. Example: sensor 270 with ROTATION_90 gives 180, and on
     * the front lens 0.
     */
    public static int getRotationDegree(int surfaceRotation, int sensorOrientation, int lensFacing) {
        int rotateDegree = 0;
        switch (sensorOrientation) {
            case SENSOR_ORIENTATION_DEFAULT_DEGREES:
                rotateDegree = DEFAULT_ORIENTATIONS.get(surfaceRotation);
                break;
            case SENSOR_ORIENTATION_INVERSE_DEGREES:
                rotateDegree = INVERSE_ORIENTATIONS.get(surfaceRotation);
                break;
        }
        // front lens: flip upright/upside-down orientations
        if (lensFacing == 1) {
            if (rotateDegree == 0 || rotateDegree == 180) {
                rotateDegree = (rotateDegree + 180) % 360;
            }
        }
        Log.i(TAG, "getRotationDegree surface rotation " + surfaceRotation + " rotateDegree :" + rotateDegree + " sensorOrientation :" + sensorOrientation);
        return rotateDegree;
    }

    private void runPreCaptureSequence() {
        if (VERBOSE) {
            Log.i(TAG, "runPreCaptureSequence !! Waiting preCapture to fire flash");
        }
        try {
            // mFocusState is set before the capture is submitted, so its first result is read as
            // WAITING_PRECAPTURE.
            mRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            mFocusState = STATE_WAITING_PRECAPTURE;
            mCameraConfig.prepareCaptureRequestWithCameraConfig(mRequestBuilder);
            // Cleared so the focus-lock step cannot start a second precapture for the same
            // picture.
            runExposureSequence = false;
            mCaptureSession.capture(mRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
        } catch (CameraAccessException ce) {
            ce.printStackTrace();
        }
    }

    private void runFocusSequence(boolean runExposureAfter) {
        if (VERBOSE) {
            Log.i(TAG, "runFocusSequence !! runExposureAfter" + runExposureAfter);

        }
        try {
            // The cancel is sent as its own capture before the start trigger, so any earlier AF
            // cycle is reset before the new one begins.
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            mCaptureSession.capture(mRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
            if (mTouchedFocusArea != null) {
                MeteringRectangle meteringRectangles[] = {mTouchedFocusArea};
                mRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangles);
            }
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

            // Only takeSinglePicture passes true. Touch focus keeps mFocusState as it was, so its
            // results never lead to a capture.
            if (runExposureAfter) {
                mFocusState = STATE_WAITING_FOCUS_LOCK;
            }
            mCaptureSession.capture(mRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
        } catch (CameraAccessException ce) {
            ce.printStackTrace();
        }
    }

    private void focusFinished() {
        // The touched region is dropped and the state machine returns to idle before AF is
        // cancelled.
        if (mTouchedFocusArea != null) {
            mTouchedFocusArea = null;
        }
        mFocusState = STATE_IDLE;
        unlockFocus();
    }

    private void unlockFocus() {
        try {
            // Does nothing without a builder. When a builder exists, mCaptureSession must be set
            // as well.
            if (mRequestBuilder != null) {
                mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                mCaptureSession.capture(mRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
            }
        } catch (CameraAccessException ce) {
            ce.printStackTrace();
        }
    }

    /**
     * Uses the first back camera with settings from preferences, forces photo mode and the largest
     * photo size. On an access error it returns null, and openCamera passes that null on to the
     * callback.
     */
    private CameraConfig getDefaultConfig() {
        String cameraId = getCameraIdListByFacingType(mCameraManager, CameraCharacteristics.LENS_FACING_BACK)[0];
        CameraConfig config = null;
        try {
            CameraCharacteristics cs = mCameraManager.getCameraCharacteristics(cameraId);
            config = CameraConfig.getConfigFromSharePreference(mContext);
            config.setCameraId(cameraId);
            config.fillConfigByCameraCharacteristics(cs);
            config.setCacheFolderPath(mContext.getExternalFilesDir(null).getPath());
            config.setRecordMode(0);
            config.setOutputSize(
                    Collections.max(
                            config.getAvailablePhotoSize(),
                            new Camera2Controller.CompareSizesByArea())
            );
        } catch (CameraAccessException cae) {
            cae.printStackTrace();
            return null;
        }
        return config;
    }

    private void getPreviewOutputSize(CameraConfig config) {
        boolean swappedDimensions = false;
        int rotatedPreviewWidth = 0, rotatedPreviewHeight = 0;
        int maxPreviewWidth = 0, maxPreviewHeight = 0;
        // With the sensor at 90 or 270, the view's width and height are swapped to match the
        // sensor's frame.
        if (config.getSensorOrientation() == 90 || config.getSensorOrientation() == 270) {
            swappedDimensions = true;
        }
        Size ViewSize = mCallBack.OnDeterminePreviewViewSize();
        rotatedPreviewWidth = swappedDimensions ? ViewSize.getHeight() : ViewSize.getWidth();
        rotatedPreviewHeight = swappedDimensions ? ViewSize.getWidth() : ViewSize.getHeight();
        maxPreviewWidth = MAX_PREVIEW_WIDTH;
        maxPreviewHeight = MAX_PREVIEW_HEIGHT;
        Log.i(TAG, "getPreviewOutputSize viewWidth:" + rotatedPreviewWidth + " ViewHeight:" + rotatedPreviewHeight);
        // Example: view 1080x2340 and sensor at 90 give a target of 2340x1080. With a 4000x3000
        // output, only 4:3 sizes up to 1920x1080 qualify, such as 1440x1080. None reaches 2340
        // wide, so the largest, 1440x1080, is chosen.
        mPreviewSize = chooseOptimalSize(config.getAvailablePreviewSize(), rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, config.getOutputSize());
        // in video mode the preview must not be larger than the output size
        if (mCameraConfig.getRecordMode() == 1) {
            Size outputSize = mCameraConfig.getOutputSize();
            // Shrinks to the output size only when the preview exceeds it in both width and
            // height.
            if (mPreviewSize.getWidth() > outputSize.getWidth() && mPreviewSize.getHeight() > outputSize.getHeight()) {
                mPreviewSize = new Size(outputSize.getWidth(), outputSize.getHeight());
            }
        }
        // Reports the chosen size back to the UI so it can size its preview view.
        mCallBack.OnDeterminePreviewViewSize(mPreviewSize);
    }

    private Size chooseOptimalSize(List<Size> sizes, int viewWidth, int viewHeight, int maxWidth, int maxHeight, Size aspectRatio) {
        Log.i(TAG, "getPreviewOutputSize viewWidth:" + viewWidth + " ViewHeight:" + viewHeight);
        ArrayList<Size> bigEnough = new ArrayList<Size>();
        ArrayList<Size> notBigEnough = new ArrayList<Size>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : sizes) {
            // The aspect check uses integer division and must match exactly. Example: for
            // 4000x3000, a 1440-wide option must be 1080 high.
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= viewWidth &&
                        option.getHeight() >= viewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        // Returns the smallest size that covers the view, otherwise the largest that fits,
        // otherwise the first listed size whatever its ratio. An empty list makes that last step
        // throw.
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new CompareSizesByArea());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new CompareSizesByArea());
        } else {
            Log.e(TAG, "Couldn't find any suitable preview size");
            return sizes.get(0);
        }
    }

    /**
     * Returns every camera id whose LENS_FACING equals type. The array is empty when none match or
     * when listing fails.
     */
    private String[] getCameraIdListByFacingType(CameraManager manager, int type) {
        ArrayList<String> cmArray = new ArrayList<String>();
        try {
            String[] camList = manager.getCameraIdList();
            Integer supportLensType = null;
            for (String cm : camList) {
                CameraCharacteristics cs = manager.getCameraCharacteristics(cm);
                supportLensType = cs.get(CameraCharacteristics.LENS_FACING);
                if (supportLensType != null && supportLensType == type) {
                    cmArray.add(cm);
                }
            }
        } catch (CameraAccessException cae) {
            cae.printStackTrace();
        }
        String[] result = new String[cmArray.size()];
        cmArray.toArray(result);
        return result;
    }

    /**
     * Orders sizes by pixel area. The long cast keeps large width and height products from
     * overflowing int.
     */
    private static class CompareSizesByArea implements Comparator<Size> {

        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

    }

    @Override
    public void OnCaptureFinished(int captureType, int state, int captureGroup, int partitionIndex, final String filePath) {
        Log.i(TAG, "OnCaptureFinished :" + String.format("captureType:%d captureGroup:%d partituibIndex:%d",
                captureType, captureGroup, partitionIndex));

        // The capture event is built and sent on the task thread, stamped with the time it runs
        // there.
        if (mTaskSubmitThread != null) {
            mTaskSubmitThread.useHandler().post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "OnCaptureFinished post:" + String.format("captureType:%d captureGroup:%d partituibIndex:%d",
                            captureType, captureGroup, partitionIndex));
                    if (mTaskManager != null) {
                        CaptureEvent event = new CaptureEvent(captureType, captureGroup, System.currentTimeMillis(), filePath, state, partitionIndex);
                        mTaskManager.notifyCaptureEvent(event);
                    }
                }
            });
        }

        // The storage check runs on the main looper, so stopRecordVideo is called from the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 1: video capture
                if (captureType == 1) {
                    // For video, storage counts as low when free space is at or below 83886080
                    // bytes.
                    boolean storeageCheckResult = (QCL_StorageHelper.getFreeSDSize(mContext, true) <= 83886080L ? false : true);
                    if (!storeageCheckResult) {
                        // The toast shows only while recording. stopRecordVideo checks the state
                        // on its own as well.
                        if (mState == 5) {
                            showToast(mContext.getString(R.string.str_insufficient_storeage_space));
                        }
                        stopRecordVideo();
                    }
                }
            }
        });
    }

    private void showToast(final String message) {
        if (mContext != null) {
            // Posting to the main looper lets this be called from background camera threads.
            Handler handler = new Handler(mContext.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * An exact match wins unless that size has failed the encoder before. Otherwise the supported,
     * non-failed setting size nearest by squared distance is used. Example: a 3840x2160 target
     * picks 1920x1080 (4852800) over 1280x720 (8627200). The result is null when nothing
     * qualifies.
     */
    private Size chooseVideoSize(List<Size> sizes, Size defaultSize) {
        Size chosenSize = null;
        for (Size size : sizes) {
            if (defaultSize.getWidth() == size.getWidth() && defaultSize.getHeight() == size.getHeight()) {
                chosenSize = size;
                for (Size failSize : CameraConfig.encoderFailSizeMap) {
                    if (failSize.equals(size)) {
                        chosenSize = null;
                        break;
                    }
                }
                break;
            }
        }
        if (chosenSize == null) {
            Iterator<Size> settingSizes = CameraConfig.settingAvailableSizeMap.values().iterator();
            int minMeanSquare = Integer.MAX_VALUE;
            while (settingSizes.hasNext()) {
                Size settingSize = settingSizes.next();
                // check setting size is in available size
                if (!CameraConfig.isContainSize(sizes, settingSize)) continue;
                Iterator<Size> failSizes = CameraConfig.encoderFailSizeMap.iterator();
                boolean isFail = false;
                while (failSizes.hasNext()) {
                    Size failSize = failSizes.next();
                    if (failSize.equals(settingSize)) {
                        isFail = true;
                        break;
                    }
                }
                // The target itself is skipped: it was either unsupported or already found to fail
                // in the exact-match pass.
                if (settingSize.equals(defaultSize)) continue;
                if (!isFail) {
                    int mse = (defaultSize.getWidth() - settingSize.getWidth()) * (defaultSize.getWidth() - settingSize.getWidth()) + (defaultSize.getHeight() - settingSize.getHeight()) * (defaultSize.getHeight() - settingSize.getHeight());
                    if (mse < minMeanSquare) {
                        chosenSize = settingSize;
                        minMeanSquare = mse;
                    }
                }
            }
        }

        Log.i(TAG, "video resolution :" + chosenSize);
        return chosenSize;
    }

    private boolean hasAudioPermission() {
        // The result decides whether the recorder is started with audio.
        return (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED);
    }

    private int clamp(int value, int minValue, int maxValue) {
        // Keeps the region's top-left corner within 0 and the sensor's active width or height.
        if (value < minValue) {
            return minValue;
        } else if (value > maxValue) {
            return maxValue;
        } else {
            return value;
        }
    }

    static {
        // Output degrees for each display rotation on a sensor mounted at 90: 0 gives 90, 90 gives
        // 0, 180 gives 270 and 270 gives 180. The inverse table covers a sensor mounted at 270.
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);

        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
    }
}
