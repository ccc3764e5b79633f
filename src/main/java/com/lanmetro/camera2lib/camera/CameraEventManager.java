/*
 * Holds one process-wide manager, created by the first init call and returned by getInstance,
 * which returns null until then; later init calls keep the first context. The manager keeps a map
 * of capture listeners, the control and environment-check callbacks set from outside, and a
 * one-shot resume flag, and it starts or stops PhoneStateService. notifyCaptureEvent hands a
 * CaptureEvent to each listener in turn until one returns true.
 */
package com.lanmetro.camera2lib.camera;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanmetro.camera2lib.service.PhoneStateService;

import java.util.HashMap;
import java.util.Set;

@Deprecated
public class CameraEventManager {
    public final static String TAG = "CameraEventManager";
    public final static void init(Context context) {
        if (instance == null) {
            instance = new CameraEventManager(context);
        }
    }
    public final static CameraEventManager getInstance() {
        return instance;
    }
    public static CameraEventManager instance;

    private CameraEventManager(Context context) {
        mContext = context;
    }

    /**
     * Returning true from OnCaptureEnd stops delivery, so listeners later in the map's iteration
     * never see that event.
     */
    public interface CaptureEventListener {
        // return true if no need to pass to others listener
        public boolean OnCaptureEnd(CaptureEvent event);
    }

    /**
     * Plain holder for recording checks; every flag starts false with the no-argument constructor,
     * and the two-argument one sets only the first two.
     */
    public static final class VideoRecordableState {
        // indicate can start record or not
        public boolean canStartRecord = false;
        // indicate record target is camera roll or app cache
        public boolean writeToCameraRoll = false;

        public boolean isTUTKLowConnectionSpeedEnvironment = false;

        public boolean isTUTKLowConnectionSpeedEnvironment()
        {
            return isTUTKLowConnectionSpeedEnvironment;
        }

        public VideoRecordableState()
        {

        }

        public VideoRecordableState(boolean stateIndicator,
                                    boolean writeCameraRoll)
        {
            canStartRecord = stateIndicator;
            writeToCameraRoll = writeCameraRoll;
        }

        public void setCanStartRecord(boolean newState)
        {
            canStartRecord = newState;
        }

        public boolean isCanStartRecord()
        {
            return canStartRecord;
        }

        public boolean isWriteToCameraRoll()
        {
            return writeToCameraRoll;
        }

        public void setWriteToCameraRoll(boolean newState)
        {
            writeToCameraRoll = newState;
        }


    }

    @Deprecated
    public interface ICameraEnvironmentCheck {
        boolean hasTaskExecuting();
        boolean isNetworkAvailable();
        VideoRecordableState isVideoRecordable();

        /**
         * The callback variant takes a RecordStateRunnable, whose setState accepts the same
         * VideoRecordableState type the other variant returns.
         */
        void isVideoRecordable(@NonNull final RecordStateRunnable menuEvent);

        void overlayShowcaseRequest(int requestCode, Activity activity);
    }

    @Deprecated
    public interface ICameraControlInterface {
        boolean StopCapture(String qBoxId, boolean do_snap);
        void UpdateNetworkStatus(int status);
        void UpdateTransferStatus(int dialogStatus, String checkingPath, String finishedPath);
        /**
         * getCameraState is typed with the mode set (-1, 0, 1) and getCameraRecordMode with the
         * capture-type set (0, 1, 2).
         */
        @CameraDefineValue.CAMERA_STATE int getCameraState();
        @CameraDefineValue.CAPTURE_STATE int getCameraRecordMode();
    }

    /**
     * Listeners are map keys, so adding the same listener twice keeps one entry; the Boolean value
     * put is always true and is not read in this class.
     */
    private HashMap<CaptureEventListener, Boolean> mListeners = new HashMap<>();
    public void addEventListener(CaptureEventListener listener) {
        if (mListeners != null) {
            mListeners.put(listener, true);
        }
    }
    public void removeEventListener(CaptureEventListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    private Context mContext = null;
    private ICameraControlInterface mControlInterface = null;

    public ICameraControlInterface getCameraControlInterface() {
        return mControlInterface;
    }
    public void setCameraControlInterface(ICameraControlInterface cameraControlInterface) {
        this.mControlInterface = cameraControlInterface;
    }
    private ICameraEnvironmentCheck runningEnviromentCheck = null;
    public ICameraEnvironmentCheck getEnvironmentCheck() {
        return runningEnviromentCheck;
    }

    public void setCameraRunningEnvironmentCheckInterface(
            ICameraEnvironmentCheck environmentCheck) {
        this.runningEnviromentCheck = environmentCheck;
    }
    public void notifyCaptureEvent(CaptureEvent event) {
        // An exception from any listener ends the loop, so the remaining listeners miss the event;
        // it is only printed, never passed to the caller.
        try {
            // HashMap gives no fixed key order, so which listener gets the event first, and which
            // are skipped after one returns true, does not follow the order they were added.
            Set<CaptureEventListener> set = mListeners.keySet();
            for(CaptureEventListener listener:set) {
                if (listener.OnCaptureEnd(event)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean resumeRecord = false;
    /**
     * Returns the flag set by notifyResumeRecord and clears it in finally after the value is read,
     * so true is reported once: after notifyResumeRecord(true) the first call gives true and the
     * next gives false.
     */
    public boolean showResumeRecord() {
        // use once resume mechanism
        try {
            return resumeRecord;
        } finally {
            resumeRecord = false;
        }
    }
    public void notifyResumeRecord(boolean showBar) {
        resumeRecord = showBar;
    }
    /**
     * Entering the camera view drops any pending resume request.
     */
    public void notifyEnterCameraView() {
        resumeRecord = false;
    }

    public void startPhoneStateService() {
        Log.i("QPhotoManager", "startPhoneStateService");
        // Uses the context stored at init, whereas stopPhoneStateService takes its context as an
        // argument.
        ContextWrapper wrapper = new ContextWrapper(mContext);
        Intent intent = new Intent(wrapper, PhoneStateService.class);
        wrapper.startService(intent);
    }

    public void stopPhoneStateService(Context context) {
        ContextWrapper wrapper = new ContextWrapper(context);
        Intent intent = new Intent(wrapper, PhoneStateService.class);
        wrapper.stopService(intent);
    }
}
