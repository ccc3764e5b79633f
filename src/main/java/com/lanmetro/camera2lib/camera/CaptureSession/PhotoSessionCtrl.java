/*
 * Runs the camera2 capture session for photo mode: it builds a preview request and a still
 * request, opens a session over the preview surface and the recorder's output surface, and then
 * serves UI events that arrive on an Otto bus. A single shot is either captured at once or
 * deferred to a focus helper, whose state callbacks run the AF and precapture triggers and then
 * fire the capture. A manual burst repeats the still request until it is stopped; an auto burst
 * uses a main-looper Handler countdown to take timed shots. The volatile mode field gates which
 * events are acted on, and each capture path returns it to preview. createPreviewSession must come
 * first, and startPreview works only after onConfigured has stored the session.
 */
package com.lanmetro.camera2lib.camera.CaptureSession;

import android.content.Context;
import android.graphics.Point;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.lanmetro.camera2lib.CameraHelper;
import com.lanmetro.camera2lib.QCamera2;
import com.lanmetro.camera2lib.camera.CameraCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.Focus.BaseFocusHelperV2;
import com.lanmetro.camera2lib.camera.CaptureSession.Focus.FocusHelperV2;
import com.lanmetro.camera2lib.camera.CaptureSession.Focus.SamsungFocusHelper;
import com.lanmetro.camera2lib.camera.Properties.CameraPreference;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;
import com.lanmetro.camera2lib.recorder.PhotoRecord;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one camera session at a time, plus the builders, focus area, EV and burst state shared by
 * the UI handlers, the capture callbacks and the countdown Handler.
 */
public class PhotoSessionCtrl extends CaptureSessionCtrl {
    /**
     * Values for mode. getStateCode reports both burst modes as the same code 2.
     */
    public static final int MODE_PREVIEW = 0;
    public static final int MODE_TAKE_SINGLE_PICTURE = 1;
    public static final int MODE_BURST_MANUAL = 2;
    public static final int MODE_BURST_AUTO = 3;

    CameraProperties mProperties;
    /**
     * Handler on which the session callbacks, every capture callback and the recorder run.
     */
    Handler mRuningHandler;
    CameraCaptureSession mSession;
    CaptureRequest.Builder mPreviewRequest;
    CaptureRequest.Builder mStillRequest;
    /**
     * Written by the bus handlers, the capture callbacks and the main-looper countdown, and read
     * on each of them, so it is volatile to keep every thread seeing the latest value.
     */
    volatile int mode = MODE_PREVIEW;
    /**
     * Dereferenced without a null check everywhere except the constructor, so createPreviewSession
     * needs a non-null recorder.
     */
    PhotoRecord mPhotoRecordRef = null;
    CameraDevice mCameraDevice = null;
    private Surface mPreviewSurface = null;
    FocusHelperV2 mFocusHelper = null;
    PhotoRequestHelper mRequestHelper = null;
    /**
     * Last PhotoEvent received, kept so the focus callback can take a deferred shot with that
     * event's rotation.
     */
    PhotoEvent mEvent = null;
    /**
     * AF region derived from the last touch. While it is null, runFocusSequence leaves
     * CONTROL_AF_REGIONS as the builder already has it.
     */
    MeteringRectangle mTouchedFocusArea = null;
    /**
     * Current AE compensation index. Any nonzero value makes captures lock AE and skip the flash
     * logic.
     */
    int mEV = 0;
    /**
     * EV range and step, sent to the UI with the focus-complete response; it is cleared in
     * closeSession.
     */
    CameraProperties.EvParameter mEvParameter = null;
    PhotoAutoBurstCountDownHelper mBurstCount = null;

    //region Internal Classes
    /**
     * Photo mode Event Data Structure
     */
    public static class PhotoEvent {
        public int action = 0;
        public int rotation = 0;
        public Object obj = null;
        public AutoBurstRecoverInfo recoverInfo = null;

        public PhotoEvent(int action, int rotation, Object obj) {
            this.action = action;
            this.rotation = rotation;
            this.obj = obj;
        }

        public PhotoEvent(int action, int rotation, Object obj, AutoBurstRecoverInfo recoverInfo) {
            this.action = action;
            this.rotation = rotation;
            this.obj = obj;
            this.recoverInfo = recoverInfo;
        }
    }

    /**
     * Photo mode Event Response Data Structure
     */
    public static class PhotoResponseEvent {
        public int response = 0;
        public Object obj = null;

        public PhotoResponseEvent(int response, Object obj) {
            this.response = response;
            this.obj = obj;
        }
    }

    /**
     * Burst progress. The one-argument form is for manual bursts, where count is the recorder's
     * image id or -1. The auto form carries max and the interval converted from milliseconds to
     * whole seconds, so 2500 ms is reported as 2.
     */
    public static class BurstCaptureState {
        public boolean isAutoBurst = false;
        public int count = 0;
        public int max = 0;
        public int interval = 0;

        public BurstCaptureState(int count) {
            isAutoBurst = false;
            this.count = count;
        }

        public BurstCaptureState(int count, int max, int interval) {
            isAutoBurst = true;
            this.count = count;
            this.max = max;
            this.interval = interval;
        }
    }

    /**
     * Lets an interrupted auto burst resume with the same base file name. count is one less than
     * the helper's counter when it stopped, and the helper increments before each shot, so
     * resuming from 2 takes shot number 3 next.
     */
    public static class AutoBurstRecoverInfo {
        public int count = 0;
        public String fileName = "";

        public AutoBurstRecoverInfo(int count, String fileName) {
            this.count = count;
            this.fileName = fileName;
        }
    }
    //endregion

    //region Constructor
    public PhotoSessionCtrl(Context context, Bus bus, PhotoRecord recordRef) {
        // Resets the recorder here so that a recorder reused from an earlier session starts empty.
        super(context, bus);
        mPhotoRecordRef = recordRef;
        if (mPhotoRecordRef != null){
            mPhotoRecordRef.reset();
        }
        mRequestHelper = new PhotoRequestHelper();
        // The countdown helper binds its Handler to the main looper, so this constructor can run
        // on any thread.
        mBurstCount = new PhotoAutoBurstCountDownHelper();
    }
    //endregion

    //region implement methods
    @Override
    public void release() {
        // Only drops the references; closing the session is left to closeSession.
        mSession = null;
        mRuningHandler = null;
        super.release();
    }

    @Override
    public void createPreviewSession(CameraProperties properties, CameraDevice device,
                                     CameraCtrl.PreviewCallback callback, SessionStateListener listener, Handler handler) {
        // The collaborators and the focus helper are stored before the device check, so they exist
        // even when no session can be created.
        mCameraDevice = device;
        mPreviewCallback = callback;
        mRuningHandler = handler;
        mProperties = properties;
        mListener = listener;
        mFocusHelper = getSuitableFocusHelper();
        mFocusHelper.setStateChangeLisetner(mFocusStateListener);
        // With no device, mSession stays null and startPreview does nothing.
        if (null == mCameraDevice) {
            return;
        }
        try {
            mode = MODE_PREVIEW;
            // The surface may be null; in that case neither request targets a preview surface.
            mPreviewSurface = mPreviewCallback.acquireSurface(mProperties.previewSize);
            mPreviewRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // The still request also targets the preview surface, so the preview keeps receiving
            // frames from still captures.
            mStillRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            CameraProperties.PhotoProperties photoProperties = mProperties.getModeProperties(CameraProperties.Photo);
            boolean hasAFSupport = CameraHelper.checkHasAFSupport(photoProperties.AF_Modes);
            mFocusHelper.setAFSupportState(hasAFSupport);
            mEvParameter = new CameraProperties.EvParameter(photoProperties.evLower,
                    photoProperties.evUpper, photoProperties.evStep);

            QCamera2.OpenState openState = callback.getOpenState();
            // Output goes to the online or the offline root folder, depending on the network state
            // that the callback reports.
            mPhotoRecordRef.updateProperties(photoProperties.outputSize.getWidth(),
                    photoProperties.outputSize.getHeight(),
                    openState.hasNetworkConnection ? photoProperties.outputRootFolder : photoProperties.offlineOuputRootFolder);
            // The recorder is prepared on the session handler before its output surface is read
            // just below.
            mPhotoRecordRef.prepare(mRuningHandler);

            List<Surface> surfaceList = new ArrayList<>();
            if (mPreviewSurface != null) {
                surfaceList.add(mPreviewSurface);
                mPreviewRequest.addTarget(mPreviewSurface);
                mStillRequest.addTarget(mPreviewSurface);
            }

            Surface imageSurface = mPhotoRecordRef.getOutputSurface();
            if (imageSurface != null) {
                surfaceList.add(imageSurface);
                mStillRequest.addTarget(imageSurface);
            }

            // Creating the session is asynchronous. mSession is set only in
            // mStateCallback.onConfigured, and until then any event that touches mSession fails.
            mCameraDevice.createCaptureSession(
                    surfaceList,
                    mStateCallback,
                    mRuningHandler
            );
            Log(getClass(), "createPreviewSession Success");
        } catch (CameraAccessException e) {
            Log(getClass(), "createPreviewSession got Exception:" + e.toString());
        }
    }

    @Override
    public void startPreview() {
        // Accepts state 1, which onConfigured sets, or state 5, which each capture path sets, so
        // preview can restart after a shot.
        if (mSession != null && (mSessionState == 1 || mSessionState == 5)) {
            // Clears the AF trigger, AE lock, flash and AF regions. Exposure compensation and AF
            // mode are not touched and keep their last values.
            mRequestHelper.resetBuilder(mPreviewRequest);
            try {
                mSession.setRepeatingRequest(mPreviewRequest.build(), mCaptureCallback, mRuningHandler);
                setStateChange(4);
                // Bus events reach HandleFocusEvent and HandlePhotoEvent only after this
                // registration.
                attachBus(this);
            } catch (CameraAccessException e) {
                Log(getClass(), "createPreviewSession got Exception:" + e.toString());
            }
        }
    }

    @Override
    public int getStateCode() {
        // Any value outside the four modes falls through to default and is reported as preview.
        switch (mode) {
            default:
            case MODE_PREVIEW:
                return 0;

            case MODE_TAKE_SINGLE_PICTURE:
                return 1;

            case MODE_BURST_MANUAL:
            case MODE_BURST_AUTO:
                return 2;

        }
    }

    @Override
    public void closeSession(boolean async) {
        // Does nothing unless a session exists. The async flag goes to the countdown helper: true
        // records the end of the burst, false posts recovery info.
        if (mSession != null) {
            mBurstCount.stop(async);
            detachBus(this);
            mSession.close();
            mSession = null;
            mEvParameter = null;
            mPreviewRequest = null;
            mStillRequest = null;
            // State 2 is set only after the builders are dropped, so no later startPreview can
            // pass its state check with stale requests.
            setStateChange(2);
            mPhotoRecordRef.reset();
        }
    }

    @Override
    public void notifyPropertiesChange(int source) {

    }
    //endregion

    //region State Callback
    private CameraCaptureSession.StateCallback mStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // State 1 is what first lets startPreview set the repeating request.
            mSession = session;
            setStateChange(1);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            // Unregisters from the bus so UI events are not handled against a session that does
            // not exist.
            mSession = null;
            detachBus(PhotoSessionCtrl.this);
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
        }
    };
    //endregion

    //region Capture Session Callback
    private void updateParaFromCaptureResult(CaptureResult result) {
        // Copies the compensation reported in each result into mEV. mEV therefore follows the
        // latest result, including results of requests sent before the last changeEV.
        if (result != null) {
            Integer ev = result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
            if (null != ev) {
                if (ev != mEV) {
                    mEV = ev;
                    Log(getClass(), "Ev :" + mEV);
                }
            }
        }
    }

    /**
     * Shared by the repeating preview and the one-shot AF and precapture requests. Every partial
     * and total result drives the focus helper's state machine before the EV copy.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            mFocusHelper.updateCaptureResult(partialResult);
            updateParaFromCaptureResult(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            mFocusHelper.updateCaptureResult(result);
            updateParaFromCaptureResult(result);
        }

    };
    //endregion

    //region FocusStateListener
    FocusHelperV2.Callback mFocusStateListener = new FocusHelperV2.Callback() {

        @Override
        public void OnStateChange(int code, int state, FocusHelperV2.StateCtrl stateCtrl) {
            // Code 1 marks a touch focus and code 2 a pre-shot focus, matching the
            // startFocusProcess arguments in this class. State 3 fires the pending shot or, in
            // preview, reports focus complete with the EV range. State 6 fires a shot only for
            // code 2.
            switch (state) {
                case 3:
                    if (mode == MODE_TAKE_SINGLE_PICTURE && code == 1) {
                        if (mEvent != null) {
                            takeSingleShot(mEvent.rotation);
                        }
                    } else if (mode == MODE_PREVIEW) {
                        postEvent(new FocusResponseEvent(1, mEvParameter));
                    }
                    break;

                case 6:
                    if (mode == MODE_TAKE_SINGLE_PICTURE && code == 2) {
                        if (mEvent != null) {
                            takeSingleShot(mEvent.rotation);
                        }
                    }
                    break;
            }
        }

        @Override
        public void triggerFocusSequence() {
            // The focus helper decides when the AF trigger and the AE precapture run; both go
            // through the preview builder and mCaptureCallback.
            runFocusSequence();
        }

        @Override
        public void triggerAePreCapture() {
            runPreCaptureSequence();
        }

    };
    //endregion

    //region handle focus event from UI
    @Subscribe
    public void HandleFocusEvent(FocusEvent focusEvent) {
        // Focus and EV events are dropped during a single shot or a burst.
        if (mode != MODE_PREVIEW) {
            return;
        }

        switch (focusEvent.action) {
            case 0:
                FocusPara para = (FocusPara) focusEvent.obj;
                if (null != mProperties) {
                    CameraProperties.PhotoProperties photoProperties = mProperties.getModeProperties(CameraProperties.Photo);
                    // Maps the touch point in view coordinates to a metering rectangle on the
                    // sensor, using the sensor orientation and the active rectangle.
                    mTouchedFocusArea = CameraHelper.getFocusMeteringRect(photoProperties.sensorOrientation,
                            photoProperties.sensorRect, para.touchX, para.touchY,
                            para.viewWidth, para.viewHeight, para.focusSize);
                    // A new touch drops any manual EV, which also releases the AE lock, before
                    // focusing restarts.
                    resetEv();
                    mFocusHelper.reset();
                    mFocusHelper.startFocusProcess(1);
                    postEvent(new FocusResponseEvent(0, new Point(para.touchX, para.touchY)));
                } else {
                    // Without properties nothing is started and any earlier touch area is
                    // forgotten.
                    mTouchedFocusArea = null;
                }
                break;
            case 1:
                // The event object must be an Integer EV index for this action.
                int ev = (Integer) focusEvent.obj;
                changeEV(ev);
                break;
            default:
                break;
        }
    }

    private void cancelFocus() {
        try {
            // The builder keeps CANCEL as its trigger after this call; runFocusSequence overwrites
            // it straight away.
            mPreviewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            mSession.capture(mPreviewRequest.build(), mCaptureCallback, mRuningHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
    }

    private void changeEV(int ev) {
        try {
            // mEV is updated before the request is sent, so it keeps the new value even when one
            // of the ignored exceptions occurs.
            mEV = ev;
            mPreviewRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, mEV);
            // Any nonzero EV also locks AE. For example, changeEV(-2) sends compensation -2 with
            // the lock on, and changeEV(0) unlocks.
            mPreviewRequest.set(CaptureRequest.CONTROL_AE_LOCK, (mEV != 0));
            mSession.setRepeatingRequest(mPreviewRequest.build(), mCaptureCallback, mRuningHandler);
        } catch (IllegalStateException ignored) {
        } catch (IllegalArgumentException ignored) {
        } catch (CameraAccessException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region focus sequence
    private void resetEv() {
        mEV = 0;
        // The builder is null before createPreviewSession and after closeSession; in that case
        // only mEV is cleared.
        if (mPreviewRequest == null) {
            return;
        }
        mPreviewRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
        mPreviewRequest.set(CaptureRequest.CONTROL_AE_LOCK, false);
        try {
            mSession.setRepeatingRequest(mPreviewRequest.build(), mCaptureCallback, mRuningHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void runFocusSequence() {
        // Cancels any AF scan already running, so the START below begins a new one.
        cancelFocus();
        try {
            if (mTouchedFocusArea != null){
                MeteringRectangle[] rectangles = {mTouchedFocusArea};
                mPreviewRequest.set(CaptureRequest.CONTROL_AF_REGIONS, rectangles);
            }
            // This is how to tell the camera to lock focus.
            mPreviewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            // AUTO mode is needed for the START trigger to run a single scan. The builder stays in
            // AUTO afterwards, because resetBuilder does not change AF mode.
            mPreviewRequest.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
            mSession.capture(mPreviewRequest.build(), mCaptureCallback, mRuningHandler);
            // build() snapshots the builder, so resetting the trigger to IDLE afterwards keeps
            // later repeating requests from re-triggering AF.
            mPreviewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        } catch (IllegalStateException ignored) {
        } catch (IllegalArgumentException ignored) {
        } catch (CameraAccessException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runPreCaptureSequence() {
        try {
            // Cancel any running precapture sequence first.
            mPreviewRequest.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
            mSession.capture(mPreviewRequest.build(), mCaptureCallback, mRuningHandler);
            // This is how to tell the camera to trigger.
            mPreviewRequest.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            // Front cameras, or a missing properties object, use plain auto exposure; the flash
            // mode in the builder is left as it is.
            if (mProperties == null || mProperties.facing != CameraCharacteristics.LENS_FACING_BACK) {
                mPreviewRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            } else {

                // Maps the configured flash to AE and flash modes: OFF gives AE on with no flash,
                // SINGLE gives always-flash, TORCH gives auto-flash with a single firing. Any
                // other value leaves both unchanged.
                switch (mProperties.flash) {
                    case CameraMetadata.FLASH_MODE_OFF:
                        mPreviewRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                        mPreviewRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                        break;
                    case CameraMetadata.FLASH_MODE_SINGLE:
                        mPreviewRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                        mPreviewRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_SINGLE);
                        break;
                    case CameraMetadata.FLASH_MODE_TORCH:
                        mPreviewRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
                        mPreviewRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_SINGLE);
                        break;
                }
            }

            mSession.capture(mPreviewRequest.build(), mCaptureCallback, mRuningHandler);
            // The trigger and AE mode are put back after the capture, so the repeating preview
            // neither reruns precapture nor keeps the flash AE mode.
            mPreviewRequest.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            mPreviewRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    //endregion

    private void takeSingleShot(int finalOr) {
        try {
            // JPEG rotation is derived from the device rotation, the sensor orientation and the
            // lens facing.
            int orientation = CameraHelper.getRotationDegree(finalOr,
                    mProperties.getModeProperties(CameraProperties.Photo).sensorOrientation,
                    mProperties.facing);
            mStillRequest.set(CaptureRequest.JPEG_ORIENTATION, orientation);
            if (mEV != 0) {
                mStillRequest.set(CaptureRequest.CONTROL_AE_LOCK, true);
                mStillRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, mEV);
            } else {
                mStillRequest.set(CaptureRequest.CONTROL_AE_LOCK, false);
                mStillRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
            }

            // A manual EV takes priority over the flash setting, so the shot always uses plain
            // auto exposure then.
            if (mProperties == null || mProperties.facing != CameraCharacteristics.LENS_FACING_BACK || mEV != 0) {
                mStillRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            } else {
                switch (mProperties.flash) {
                    case CameraMetadata.FLASH_MODE_OFF:
                        mStillRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                        mStillRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                        break;
                    case CameraMetadata.FLASH_MODE_SINGLE:
                        mStillRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                        mStillRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_SINGLE);
                        break;
                    case CameraMetadata.FLASH_MODE_TORCH:
                        mStillRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                        mStillRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_SINGLE);
                        break;
                }

            }

            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {

                }

                @Override
                public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {

                }

                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    // Returning to preview mode here re-enables focus events, and the state 5 set
                    // below lets startPreview restart the repeating request.
                    mode = MODE_PREVIEW;
                    startPreview();
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                }

                @Override
                public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {

                }

                @Override
                public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {

                }

                @Override
                public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {

                }


            };
            // The repeating preview stops before the still capture; the completion callback above
            // restarts it.
            mSession.stopRepeating();
            mSession.capture(mStillRequest.build(), CaptureCallback, mRuningHandler);
            // Each single shot gets a new capture group and a base name taken from the current
            // time, and these reach the recorder before the image does.
            int groupId = CameraPreference.getNewCaptureGroup(mContext);
            String baseName = CameraHelper.getFileNameStringByCurrentTime();
            mPhotoRecordRef.notifyIncomingSingleShot(groupId, baseName);
            postEvent(new PhotoResponseEvent(0, null));
            // Resetting the focus helper lets a later touch or shot start from a fresh focus
            // process.
            mFocusHelper.reset();
            this.setStateChange(5);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    //region handle capture event from UI
    @Subscribe
    public void HandlePhotoEvent(PhotoEvent photoEvent) {
        try {
            // Stored before dispatch so the focus callback can later read this event's rotation.
            mEvent = photoEvent;
            switch (photoEvent.action) {
                case 3:
                    if (mEvent.recoverInfo == null) {
                        startBurstAuto(mEvent.rotation);
                    } else {
                        startBurstAutoRecover(mEvent.rotation, mEvent.recoverInfo);
                    }
                    break;

                case 4:
                    leaveBurstAuto();
                    break;

                case 1:
                    startBurstRecordManual(mEvent.rotation);
                    break;

                case 2:
                    leaveBurstManual();
                    break;

                case 0:
                    // The mode is set before focusing starts, because the focus callback fires the
                    // shot only in this mode.
                    mode = MODE_TAKE_SINGLE_PICTURE;
                    // Only a back camera with flash enabled and no manual EV goes through the
                    // focus and precapture sequence; every other case captures at once.
                    if (mProperties.flash != CameraMetadata.FLASH_MODE_OFF
                            && mProperties.facing == CameraMetadata.LENS_FACING_BACK
                            && mEV == 0) {
                        mFocusHelper.startFocusProcess(2);
                    }else{
                        takeSingleShot(mEvent.rotation);
                    }
                    break;
            }
        } catch (IllegalArgumentException ignored) {

        } catch (IllegalStateException ignored) {

        }
    }
    //endregion

    //region PhotoRequestHelper
    private class PhotoRequestHelper {
        /**
         * Restores the preview defaults that the capture and focus paths change: AF trigger idle,
         * AE unlocked, auto white balance, flash off and no AF regions.
         */
        public void resetBuilder(CaptureRequest.Builder builder) {
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            builder.set(CaptureRequest.CONTROL_AE_LOCK, false);
            builder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, null);
        }
    }
    //endregion

    //region Auto Burst
    private PhotoRecord.NewImageNotifyListener mNewImageListener = new PhotoRecord.NewImageNotifyListener() {
        @Override
        public void onNewImage(int id) {
            // Only manual-burst images are reported. A non-positive id is sent to the UI as count
            // -1.
            if (mode == MODE_BURST_MANUAL) {
                if (id > 0) {
                    postEvent(new PhotoResponseEvent(3,
                            new BurstCaptureState(id)));
                } else {
                    postEvent(new PhotoResponseEvent(3,
                            new BurstCaptureState(-1)));
                }
            }
        }
    };

    protected void startBurstRecordManual(int rotation) {
        // Uses the same orientation and EV handling as a single shot, but always plain auto
        // exposure, so a burst never uses the flash.
        int orientation = CameraHelper.getRotationDegree(rotation,
                mProperties.getModeProperties(CameraProperties.Photo).sensorOrientation, mProperties.facing);
        mStillRequest.set(CaptureRequest.JPEG_ORIENTATION, orientation);
        if (mEV != 0) {
            mStillRequest.set(CaptureRequest.CONTROL_AE_LOCK, true);
            mStillRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, mEV);
        } else {
            mStillRequest.set(CaptureRequest.CONTROL_AE_LOCK, false);
            mStillRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
        }
        mStillRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        try {
            mSession.stopRepeating();
            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
                    mPhotoRecordRef.leaveManualBurst();
                    mode = MODE_PREVIEW;
                    startPreview();
                }
            };
            // Repeating the still request makes the camera keep capturing into the image surface
            // until repeating is stopped.
            mSession.setRepeatingRequest(mStillRequest.build(), CaptureCallback, mRuningHandler);
            int groupId = CameraPreference.getNewCaptureGroup(mContext);
            String baseName = CameraHelper.getFileNameStringByCurrentTime();
            mPhotoRecordRef.enterManualBurst(groupId, baseName, mNewImageListener);
            mFocusHelper.reset();
            mode = MODE_BURST_MANUAL;
            this.setStateChange(5);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    protected void leaveBurstManual() {
        // Only stops the repeating request; the rest of the teardown happens in the
        // sequence-completed callback set up when the burst started.
        try {
            mSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void startBurstAuto(int rotation) {
        // A repeated start request is ignored while an auto burst runs.
        if (mode == MODE_BURST_AUTO) return;
        mode = MODE_BURST_AUTO;
        CameraProperties.PhotoProperties photoProperties = mProperties.getModeProperties(CameraProperties.Photo);
        // A new group is allocated and counting starts at 0, so the first shot is number 1.
        int groupId = CameraPreference.getNewCaptureGroup(mContext);
        mBurstCount.start(groupId, CameraHelper.getFileNameStringByCurrentTime(),
                0, photoProperties.autoBurstMax, photoProperties.autoBurstInterval, rotation);
        postEvent(new PhotoResponseEvent(1, null));
    }

    public void startBurstAutoRecover(int rotation, AutoBurstRecoverInfo info) {
        if (mode == MODE_BURST_AUTO) return;
        mode = MODE_BURST_AUTO;
        CameraProperties.PhotoProperties photoProperties = mProperties.getModeProperties(CameraProperties.Photo);
        // Reads the current group id instead of allocating one, so the resumed shots join the
        // interrupted burst.
        int groupId = CameraPreference.getCaptureGroup(mContext);
        mBurstCount.start(groupId, info.fileName, info.count, photoProperties.autoBurstMax,
                photoProperties.autoBurstInterval, rotation);
        postEvent(new PhotoResponseEvent(1, null));
    }

    public void leaveBurstAuto() {
        // Setting preview before stop(true) means the final shot's completion returns the UI to
        // preview.
        if (mode == MODE_PREVIEW) return;
        mode = MODE_PREVIEW;
        mBurstCount.stop(true);
        postEvent(new PhotoResponseEvent(2, null));
    }

    /**
     * Same request setup as a manual burst. Unlike takeSingleShot, the completion callback
     * restarts preview without changing mode, so auto-burst mode lasts between shots.
     */
    private void takeSingleShotUnderAutoBurst(int finalOr, int groupId, int count, String baseFileName, boolean updateBase) {
        try {
            int orientation = CameraHelper.getRotationDegree(finalOr,
                    mProperties.getModeProperties(CameraProperties.Photo).sensorOrientation,
                    mProperties.facing);
            mStillRequest.set(CaptureRequest.JPEG_ORIENTATION, orientation);
            if (mEV != 0) {
                mStillRequest.set(CaptureRequest.CONTROL_AE_LOCK, true);
                mStillRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, mEV);
            } else {
                mStillRequest.set(CaptureRequest.CONTROL_AE_LOCK, false);
                mStillRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
            }
            mStillRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {

                }

                @Override
                public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {

                }

                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    startPreview();
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                }

                @Override
                public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {

                }

                @Override
                public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {

                }

                @Override
                public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {

                }
            };
            // The recorder is told about the shot before the capture, so it can name the image by
            // group, base name and count; updateBase is true only for the last shot.
            mPhotoRecordRef.notifyIncomingBurstShot(groupId, baseFileName, count, updateBase);
            mSession.stopRepeating();
            mSession.capture(mStillRequest.build(), CaptureCallback, mRuningHandler);
            mFocusHelper.reset();
            this.setStateChange(5);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paces auto-burst shots on the main looper. countMax is nonzero only while a burst is active,
     * and stop uses it to tell whether there is anything to end.
     */
    private class PhotoAutoBurstCountDownHelper implements Handler.Callback {
        private int count = 0;
        private int countMax = 0;
        private int interval = 0;
        private int rotation = 0;
        private Handler hander = null;
        private int mAutoBurstGroupId = 0;
        private String mAutoBurstBaseFileName = "";
        /**
         * The only message type used; start and stop remove it to cancel any pending shot.
         */
        final private static int MSG_TAKE_SHOT = 1798;

        public PhotoAutoBurstCountDownHelper() {
            hander = new Handler(Looper.getMainLooper(), this);
        }

        public void start(int groupId, String baseFileName, int count, int max, int interval, int rotation) {
            // Clears any pending shot left from a previous burst before the counters are
            // overwritten.
            hander.removeMessages(MSG_TAKE_SHOT);
            this.count = count;
            this.countMax = max;
            this.interval = interval;
            this.rotation = rotation;
            mAutoBurstGroupId = groupId;
            mAutoBurstBaseFileName = baseFileName;
            // The first shot is taken at once, and later shots follow every interval milliseconds.
            hander.sendEmptyMessage(MSG_TAKE_SHOT);
        }

        public void stop(boolean confirmed) {
            hander.removeMessages(MSG_TAKE_SHOT);
            // With no active burst, for example after a confirmed stop has set countMax to 0,
            // stopping only cancels pending messages.
            if (countMax != 0) {
                Log(getClass(), "stop in auto burst - byUser :" + confirmed);
                if (confirmed) {
                    // For a burst that ended normally with max 5, count reaches 5 on the last
                    // shot, and this increment reports 6 to the recorder.
                    count++;
                    mPhotoRecordRef.notifyBurstShotEnd(mAutoBurstGroupId, mAutoBurstBaseFileName, count);
                    countMax = 0;
                } else {
                    // An unconfirmed stop leaves countMax as it is, so a later confirmed stop can
                    // still record the end.
                    postEvent(new PhotoResponseEvent(4,
                            new AutoBurstRecoverInfo(count - 1, mAutoBurstBaseFileName)));
                }
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // The count goes up before the check. With count 0 and max 3, messages give counts 1
            // and 2, which schedule another shot, and 3, which is the last shot.
            count++;
            if (msg.what == MSG_TAKE_SHOT) {
                Log(getClass(), "Trigger take one picture!");
            }

            // If max is 0, the first message already takes the last shot, and the stop that
            // follows sends no end notice because countMax is 0.
            if (count < countMax) {
                takeSingleShotUnderAutoBurst(rotation, mAutoBurstGroupId, count, mAutoBurstBaseFileName, false);
                postEvent(new PhotoResponseEvent(3,
                        new BurstCaptureState(count, countMax, interval / 1000)));
                hander.sendEmptyMessageDelayed(MSG_TAKE_SHOT, interval);
            } else {
                takeSingleShotUnderAutoBurst(rotation, mAutoBurstGroupId, count, mAutoBurstBaseFileName, true);
                postEvent(new PhotoResponseEvent(3,
                        new BurstCaptureState(count, countMax, interval / 1000)));
                leaveBurstAuto();
            }

            // Returning true marks the message as handled here.
            return true;
        }
    }
    //endregion

    private FocusHelperV2 getSuitableFocusHelper() {
        String pattern = "";
        // When the debug preference is on, the pattern comes from the preference key "0", which
        // defaults to "0"; otherwise CameraPreference supplies it.
        if (CameraPreference.getPreferences(mContext).getBoolean("DEBUG_PREFERENCE_SHOW_HIDE", false)) {
            pattern = CameraPreference.getPreferences(mContext).getString("0", "0");
        } else {
            pattern = CameraPreference.getFocusPattern();
        }
        // "1" selects SamsungFocusHelper; every other value, including an unknown one, falls back
        // to BaseFocusHelperV2.
        switch (pattern) {
            default:
            case "0":
                return new BaseFocusHelperV2();

            case "1":
                return new SamsungFocusHelper();
        }
    }
}
