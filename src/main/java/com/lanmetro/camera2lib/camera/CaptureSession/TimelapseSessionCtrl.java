/*
 * Runs the camera2 sessions for timelapse capture and switches them between preview and recording
 * in response to bus events. A preview-only session registers on the bus once configured, and
 * startPreview issues its repeating request, which moves the state to 4. A start event prepares
 * the PhotoGlRecorder, replaces the session with one that also feeds the recorder surface, and
 * onConfigured then starts recording. stopRecord, reached from a stop event or the recorder's
 * time-up callback, swaps back to a preview-only session. Recorder progress and transfer info go
 * back out as TimelapseResponseEvents, and focus events run a one-shot autofocus.
 */
package com.lanmetro.camera2lib.camera.CaptureSession;

import android.content.Context;
import android.graphics.Point;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.Toast;

import com.lanmetro.camera2lib.CameraHelper;
import com.lanmetro.camera2lib.QCamera2;
import com.lanmetro.camera2lib.R;
import com.lanmetro.camera2lib.camera.CameraCtrl;
import com.lanmetro.camera2lib.camera.Properties.CameraPreference;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;
import com.lanmetro.camera2lib.recorder.photo.PhotoGlRecorder;
import com.lanmetro.camera2lib.recorder.photo.RecordConfig;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimelapseSessionCtrl extends CaptureSessionCtrl{

    static final String TAG = "TimelapseSessionCtrl";
    /**
     * The recorder's own state from OnRecordStateChange; getStateCode returns this, not
     * mSessionState.
     */
    int                         mRecordState = 0;
    // camera
    CameraDevice                mCameraDevice = null;
    CameraProperties            mProperties;
    CameraCaptureSession        mSession;
    CaptureRequest.Builder      mRequestBuilder;
    /**
     * Sensor-space focus region from the last touch; runFocusSequence leaves the AF regions
     * unchanged while it is null.
     */
    MeteringRectangle           mTouchedFocusArea = null;
    PhotoGlRecorder mPhotoRecordRef;
    int                         mTempOrientation;
    Handler                     mRuningHandler;
    QCamera2.OpenState          mCameraOpenState = null;
    /**
     * Copied from the timelapse properties when a record session is built, then attached to each
     * time update.
     */
    int                         mMinVideoSpeed;
    /**
     * Reset on every createPreviewSession, so the unsupported-resolution toast shows at most once
     * per preview session.
     */
    boolean                     showNotDesireResoFlag = true;
    boolean                     isAutoMode = false ;


    /**
     * Static, so all instances share it. processCaptureResult always writes key 0, so the map
     * holds only the latest recording result.
     */
    private static HashMap<Long, TotalCaptureResult> exifHashMap = new HashMap<>();

    // state code
    public final static int     MODE_PREVIEW = 0;
    public final static int     MODE_RECROD_TIMELAPSE = 1;
    /**
     * Volatile because the camera handler callbacks, bus subscribers and recorder callbacks all
     * read it.
     */
    volatile int                mode = MODE_PREVIEW;

    public static class TimelapseEvent {
        public int rotation;
        public int action;
        public Object obj;
        public TimelapseEvent(int action, int rotation, Object obj){
            this.action = action;
            this.rotation = rotation;
            this.obj = obj;
        }
    }

    /**
     * Response 0 carries the recorder state in obj, 1 is a time update, and 2 carries transfer
     * info in obj.
     */
    public static class TimelapseResponseEvent {
        public int response;
        public long passTime;
        public long totalTime = 0;
        public long remainTime;
        public long minVideoRecordSpeed;
        public Object obj;
        public TimelapseResponseEvent(int response, long passTime, long remainTime, long totalTime, long minVideoRecordSpeed){
            this.response = response;
            this.passTime = passTime;
            this.remainTime = remainTime;
            this.totalTime = totalTime;
            this.minVideoRecordSpeed = minVideoRecordSpeed;
        }
        public TimelapseResponseEvent(int response, Object obj){
            this.response = response;
            this.obj = obj;
        }
    }

    private CameraCaptureSession.StateCallback mStateCallback= new CameraCaptureSession.StateCallback(){

        @Override
        public void onClosed(CameraCaptureSession session) {
            super.onClosed(session);
        }

        // With mSession cleared, a later closeSession does nothing.
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            mSession = null;
            detachBus(TimelapseSessionCtrl.this);
            // configure failed
            setStateChange(3);
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // The same callback serves both the preview and the record sessions, and mode tells
            // them apart.
            mSession = session;
            if( mode == MODE_PREVIEW )
            {
                // configured
                setStateChange(1);
                // After stopRecord the preview session reaches this point again, but the
                // isRegisterBus flag keeps it from registering twice.
                attachBus(TimelapseSessionCtrl.this);
            }
            else
            {
                // recording
                setStateChange(5);
                // Recording begins only here, once the session that includes the recorder surface
                // is ready.
                startRecordRequest();
            }
        }
    };

    private PhotoGlRecorder.PhotoRecordListener mPhotoRecordListener = new PhotoGlRecorder.PhotoRecordListener(){
        long mTimeSecond = 0;
        // Rounds to the nearest second and posts only when that second changes, so the bus gets
        // about one update per second. For example, passTime 1499 gives 1 and 1500 gives 2. Values
        // below 500 round to 0, matching the initial mTimeSecond, so nothing is posted yet.
        public void OnTimeChange(long passTime, long remainTime, long timelapseFrameInterval) {
            long currentSecond = (passTime + 500) / 1000;
            if (mTimeSecond != currentSecond) {
                mTimeSecond = currentSecond;
                postEvent(new TimelapseResponseEvent(1, passTime, remainTime, timelapseFrameInterval,mMinVideoSpeed));
            }
        }

        public void OnRecordStateChange(int state) {
            mRecordState = state;
            postEvent(new TimelapseResponseEvent(0, state));
        }
        public void OnPreStartRecord(RecordConfig config) {
            String transferSize = QCL_FileSizeConvert.convertToStringRepresentation(mContext, 0);
            QCamera2.CameraTransferInfo info = new QCamera2.CameraTransferInfo(config.captureGroup, transferSize, transferSize); //set TransferDataSet Data is zero  when start transfer data
            postEvent(new TimelapseResponseEvent(2, info));
        }
        public void OnRecordTimeUp()
        {
            // The check skips the stop if recording has already ended through a stop event.
            if(mode == MODE_RECROD_TIMELAPSE)
                stopRecord();
        }

    };

    private CameraCaptureSession.CaptureCallback     mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {

            // Preview frames are ignored; only recording results are kept.
            if( mode ==  MODE_RECROD_TIMELAPSE) {
                processCaptureResult(result);
            }
        }
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        }
    };



    public TimelapseSessionCtrl(Context context, Bus bus, PhotoGlRecorder photoRecord)
    {
        super(context, bus);
        mPhotoRecordRef = photoRecord;
    }

    @Override
    public void createPreviewSession(CameraProperties properties, CameraDevice device, CameraCtrl.PreviewCallback callback, SessionStateListener listener, Handler handler)
    {
        mCameraDevice = device;
        mRuningHandler = handler;
        mProperties = properties;
        mPreviewCallback = callback;
        mListener = listener;
        showNotDesireResoFlag =true;

        // With a null device nothing is created and the state stays as it is.
        if(mCameraDevice != null) {
            try {
                Surface previewSurface = mPreviewCallback.acquireSurface(mProperties.previewSize);
                mRequestBuilder = createPurePreviewRequestBuilder(mCameraDevice, previewSurface);
                List<Surface> list = new ArrayList<Surface>();
                if (previewSurface != null)
                    list.add(previewSurface);
                mCameraDevice.createCaptureSession(list, mStateCallback, handler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }
    private CaptureRequest.Builder createPurePreviewRequestBuilder(CameraDevice cameraDevice, Surface previewSurface) throws CameraAccessException {
        CaptureRequest.Builder builder = null;
        // Returns null when there is no device.
        if(cameraDevice != null) {
            builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
        }
        return builder;
    }

    @Override
    public void startPreview()
    {
        // configured or capturing
        if( mSession != null && (mSessionState == 1 || mSessionState == 4)) {
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);

            CameraProperties.TimelapseProperties timelapseProperties = mProperties.getModeProperties(mProperties.Timelapse);
            // A chosen size that differs from the size actually produced means the camera could
            // not give the requested resolution.
            if(timelapseProperties.settingDesireSize!=null && !timelapseProperties.settingDesireSize.equals(timelapseProperties.outputSize) && showNotDesireResoFlag){
                showNotDesireResoFlag = false;
                final String message;
                // For example, an output height of 720 gives "720p" in the message.
                String height = timelapseProperties.outputSize.getHeight()+"p";
                if(height!=null){
                    message =  mContext.getString(R.string.str_youe_camera_does_not_support_the_selected_resolution,height);
                    // Posted to the main looper because this may run on the camera handler thread,
                    // and a Toast must be shown from a looper thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        }
                    });

                }

            }

            // Flash value 1 means torch; any other value turns the flash off.
            if(mProperties.flash == 1)
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            else
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

            // capturing
            setStateChange(4);
            try {
                // Rebuilding the request from the builder applies any property changes made since
                // the last call.
                mSession.setRepeatingRequest(mRequestBuilder.build(), mCaptureCallback, mRuningHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void createVideoRecordSession(int orientation)
    {
        // only while capturing
        if(mSessionState == 4 && mCameraDevice != null) {
            try {
                    mTempOrientation = orientation;
                    Log(getClass(), "createVideoRecordSession orientation :" + orientation);
                    CameraProperties.TimelapseProperties timelapseProperties = mProperties.getModeProperties(mProperties.Timelapse);
                    mMinVideoSpeed =  timelapseProperties.minVideoSpeed;
                    // The record rotation combines the device orientation with the sensor
                    // orientation and lens facing.
                    int rotationDegree =  CameraHelper.getRotationDegree(orientation, timelapseProperties.sensorOrientation, mProperties.facing);
                    mPhotoRecordRef.updateProperties(timelapseProperties.outputSize.getWidth(), timelapseProperties.outputSize.getHeight(), rotationDegree, timelapseProperties.sensorOrientation, mProperties.facing);
                    // The recorder is sized and prepared before getSurface, because its surface
                    // becomes a target of the new session.
                    mPhotoRecordRef.prepare(mRuningHandler);
                    // A record-template builder replaces the preview builder. startRecordRequest
                    // and the focus code then use this builder.
                    mRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                    List<Surface> list = new ArrayList<Surface>();
                    Surface previewSurface = mPreviewCallback.acquireSurface(mProperties.previewSize);
                    Log(getClass(), "createVideoRecordSession preview Surface :" + previewSurface);
                    if (previewSurface != null) {
                        mRequestBuilder.addTarget(previewSurface);
                        list.add(previewSurface);
                    }
                    // Set up Surface for the photo recorder
                    Surface recorderSurface = mPhotoRecordRef.getSurface();
                    Log(getClass(), "createVideoRecordSession recorder Surface :" + recorderSurface);
                    if (null != recorderSurface) {
                        mRequestBuilder.addTarget(recorderSurface);
                        list.add(recorderSurface);
                    }
                    // The old session is stopped and closed before the replacement is requested.
                    mSession.stopRepeating();
                    mSession.close();
                    mCameraDevice.createCaptureSession(list, mStateCallback, mRuningHandler);
                    // Set once the record session is requested, so callers and onConfigured treat
                    // the controller as recording.
                    mode = MODE_RECROD_TIMELAPSE;

            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void startRecordRequest()
    {
        if( mode ==  MODE_RECROD_TIMELAPSE) {
            String saveName = CameraHelper.getFileNameStringByCurrentTime();
            CameraProperties.TimelapseProperties timelapseProperties = mProperties.getModeProperties(mProperties.Timelapse);
            // Each recording gets a new capture group. handleTransferInfo later relays only info
            // for the stored group.
            int captureGroup =  CameraPreference.getNewCaptureGroup(mContext);
            // In manual mode autoTime is 0 and the manual frame interval is used. In auto mode,
            // recordTime and autoModeFrameInterval are used instead.
            int autoTime = isAutoMode?timelapseProperties.recordTime:0;
            int frameInterval = isAutoMode?timelapseProperties.autoModeFrameInterval:timelapseProperties.frameInterval ;
            // The output folder depends on network state; a null open state (a fragment made
            // without one) records to the offline folder.
            RecordConfig recordConfig = new RecordConfig(1, captureGroup, frameInterval, autoTime,saveName, mCameraOpenState != null && mCameraOpenState.hasNetworkConnection?timelapseProperties.outputRootFolder:timelapseProperties.offlineOuputRootFolder, timelapseProperties.videoSpeed,timelapseProperties.showFrameAlbum);
            // The recorder is started with its listener before the repeating request begins
            // feeding its surface.
            mPhotoRecordRef.start(recordConfig, mPhotoRecordListener);

            if(mProperties.flash == 1)
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            else
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            mRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            try {
                // The same mCaptureCallback now stores each result, because mode is set to
                // recording.
                mSession.setRepeatingRequest(mRequestBuilder.build(), mCaptureCallback, mRuningHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }


    public void stopRecord()
    {
        if( mode ==  MODE_RECROD_TIMELAPSE) {
            try {
                // Pending captures are aborted so nothing more reaches the recorder before it is
                // stopped.
                mSession.stopRepeating();
                mSession.abortCaptures();
                mSession.close();
                mPhotoRecordRef.stop();
                Surface previewSurface = mPreviewCallback.acquireSurface(mProperties.previewSize);
                // The builder goes back to the preview template with only the preview surface. No
                // repeating request is issued here, so preview resumes when startPreview runs
                // after the session reports state 1.
                mRequestBuilder = createPurePreviewRequestBuilder(mCameraDevice, previewSurface);
                List<Surface> list = new ArrayList<Surface>();
                if (previewSurface != null)
                    list.add(previewSurface);
                mCameraDevice.createCaptureSession(list, mStateCallback, mRuningHandler);
                // Also returned to preview mode if any step above throws CameraAccessException.
                mode = MODE_PREVIEW;
            } catch (CameraAccessException e) {
                e.printStackTrace();
                mode = MODE_PREVIEW;
            }
        }
    }

    public void processCaptureResult( TotalCaptureResult result){
        // Overwrites a single fixed key, replacing the previous result.
        exifHashMap.put(0L, result);
    }

    /**
     * Returns the live shared map, not a copy.
     */
    public static HashMap getExifHashMap(){
        return exifHashMap ;
    }

    @Override
    public void closeSession(boolean forceClose)
    {
        // Without a session this does nothing, for example after a configure failure.
        if(mSession != null) {
            // Leaves recording mode, unregisters from the bus, and reports state 2.
            mPhotoRecordRef.reset();
            mSession.close();
            mSession = null;
            mode = MODE_PREVIEW;
            detachBus(this);
            // closed
            setStateChange(2);
        }
    }

    @Override
    public void release() {
    }

    public int getStateCode()
    {
        return mRecordState;
    }


    public void notifyPropertiesChange(int state)
    {
        // Only state 1 while previewing reapplies the properties by rebuilding the repeating
        // request. During recording the call is ignored.
        if(state == 1 && mode == MODE_PREVIEW)
            startPreview();
    }

    @Subscribe
    public void HandleFocusEvent(FocusEvent event){
        // No focus without a session; only action 0 is handled.
        if(mSession == null)
            return;
        // focus start
        if(event.action == 0) {
            FocusPara para = (FocusPara) event.obj;
            if(mProperties != null) {
                CameraProperties.TimelapseProperties timelapseProperties = mProperties.getModeProperties(mProperties.Timelapse);
                // CameraHelper maps the touch point from view coordinates to a metering rectangle
                // in sensor coordinates, using the sensor orientation and active array.
                mTouchedFocusArea = CameraHelper.getFocusMeteringRect(timelapseProperties.sensorOrientation, timelapseProperties.sensorRect,
                        para.touchX, para.touchY, para.viewWidth, para.viewHeight, para.focusSize);
                runFocusSequence();
                postEvent(new FocusResponseEvent(0, new Point(para.touchX, para.touchY)));
            }else {
                // Without properties the area is cleared, and no focus run or response follows.
                mTouchedFocusArea = null;
            }

        }
    }

    private void cancelFocus()
    {
        try {
            // A single capture with the cancel trigger resets any autofocus scan in progress. Its
            // exceptions are caught, including one from a missing builder or session.
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            mSession.capture(mRequestBuilder.build(), mCaptureCallback, mRuningHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }catch (Exception e) {
        }

    }

    private void runFocusSequence()
    {
        // Cancel runs first so the start trigger below begins a fresh scan.
        cancelFocus();
        try {
            if(mRequestBuilder == null)
                return;
            if(mTouchedFocusArea != null) {
                MeteringRectangle meteringArray[] = {mTouchedFocusArea};
                mRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringArray);
            }
            // The trigger and the AUTO mode go out in one single capture and do not change the
            // repeating request.
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
            mSession.capture(mRequestBuilder.build(), mCaptureCallback, mRuningHandler);
            // The trigger goes back to idle so later builds from this builder do not start
            // focusing again. AF mode stays AUTO until startPreview or startRecordRequest sets
            // continuous video.
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (CameraAccessException e)
        {
        }
        catch (IllegalStateException e)
        {
        }

    }

    @Subscribe
    public void handleTimelapseEvent(TimelapseEvent event){

        // Action 0 is a manual start and 2 an auto-mode start. Both set isAutoMode before checking
        // the mode, and only a controller in preview mode acts on them.
        switch (event.action) {
            // start record
            case 0:
            // times-up start record (auto mode)
            case 2:
                isAutoMode = event.action == 2;
                if(mode == MODE_PREVIEW)
                {
                    createVideoRecordSession(event.rotation);
                    // Stored for startRecordRequest, which picks the online or offline output
                    // folder from it.
                    mCameraOpenState = (QCamera2.OpenState) event.obj;

                }
                break;
            // stop record
            case 1:
                // A stop event while previewing is ignored.
                if(mode == MODE_RECROD_TIMELAPSE)
                    stopRecord();
                break;

        }
    }

    @Subscribe
    public void handleTransferInfo(QCamera2.CameraTransferInfo info)
    {
        // Info for any other capture group is dropped, so only the current recording's transfer
        // progress is relayed, as response 2.
        if(CameraPreference.getCaptureGroup(mContext) == info.captureGroup) {
            postEvent(new TimelapseResponseEvent(2, info));
        }
    }


}
