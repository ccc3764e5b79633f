/*
 * Runs a Camera2 capture session for video that switches between a preview-only session and a
 * record session that also feeds a VideoRecorder surface. createPreviewSession opens a preview
 * session, and its configured callback attaches this object to the Otto bus. Bus VideoEvents then
 * drive the recorder: start rebuilds the session with the recorder surface, and the record
 * session's configured callback begins recording. Stop rebuilds a preview session. The volatile
 * mode field tells the shared session callback which kind of session was just configured, and
 * recorder progress goes back out as VideoResponseEvents.
 */
package com.lanmetro.camera2lib.camera.CaptureSession;

import android.content.Context;
import android.graphics.Point;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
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
import com.lanmetro.camera2lib.recorder.video2.RecordConfig;
import com.lanmetro.camera2lib.recorder.video2.VideoRecorder;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class VideoSessionCtrl extends CaptureSessionCtrl {

    public static final int MODE_PREVIEW = 0;
    public static final int MODE_RECORD_VIDEO = 1;
    /**
     * Read by the bus handlers and the session callback to decide which actions apply; only
     * createVideoRecordSession, stopRecord and closeSession change it.
     */
    volatile int mode = MODE_PREVIEW;

    /**
     * Last state reported by the recorder listener, returned by getStateCode; it is not the
     * session state.
     */
    int mRecordState = 0;
    CameraDevice mCameraDevice = null;
    CaptureRequest.Builder mRequestBuilder;
    CameraProperties mProperties;
    VideoRecorder mVideoRecordRef;
    Handler mRuningHandler;
    CameraCaptureSession mSession;
    MeteringRectangle mTouchedFocusArea = null;
    QCamera2.OpenState mCameraOpenState = null;
    /**
     * Reset to true by each createPreviewSession, so the unsupported-resolution toast shows at
     * most once per preview session created.
     */
    boolean showNotDesireResoFlag = true;

    public VideoSessionCtrl(Context context, Bus bus, VideoRecorder videoRecord) {
        super(context, bus);
        mVideoRecordRef = videoRecord;
    }


    @Override
    public void release() {

    }

    @Override
    public void notifyPropertiesChange(int action) {
        // Both actions read mProperties, so createPreviewSession must have run first.
        switch (action) {
            case 1: // reset ctrl
                if (mode == MODE_PREVIEW) startPreview();
                break;
            case 2: // audio mode switch
                CameraProperties.VideoProperties videop = mProperties.getModeProperties(CameraProperties.Video);
                // Response code 3 carries the audio mode.
                postEvent(new VideoResponseEvent(3, videop.audioMode));
                break;
        }
    }

    @Override
    public void createPreviewSession(CameraProperties property, CameraDevice cameraDevice, CameraCtrl.PreviewCallback callback, SessionStateListener listener, Handler handler) {
        // The callback, listener, handler and properties are kept for later rebuilds of the
        // session by stopRecord and createVideoRecordSession.
        mCameraDevice = cameraDevice;
        mRuningHandler = handler;
        mProperties = property;
        mPreviewCallback = callback;
        mListener = listener;
        showNotDesireResoFlag = true;
        if (mCameraDevice != null){
            try {
                // A null preview surface leaves the surface list empty, and the session is still
                // requested.
                Surface pre = mPreviewCallback.acquireSurface(property.previewSize);
                mRequestBuilder = createPurePreviewRequestBuilder(mCameraDevice, pre);
                List<Surface> surfaces = new ArrayList<>();
                if (pre != null) surfaces.add(pre);
                mCameraDevice.createCaptureSession(surfaces, mStateCallback, handler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when there is no device; otherwise it returns a TEMPLATE_PREVIEW builder aimed
     * at the one given surface.
     */
    private CaptureRequest.Builder createPurePreviewRequestBuilder(CameraDevice cameraDevice, Surface surface)throws CameraAccessException {
        CaptureRequest.Builder builder = null;
        if (cameraDevice != null) {
            builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
        }
        return builder;
    }

    @Override
    public void startPreview() {
        // session state 1: configured, 4: previewing
        if ( mSession != null && (mSessionState == 1 || mSessionState == 4)) {
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            CameraProperties.VideoProperties videos = (CameraProperties.VideoProperties) mProperties.getModeProperties(CameraProperties.Video);
            // The message names the height that is actually used: for example, with a desired
            // 1920x1080 but an outputSize of 1280x720, the label is "720p".
            if (videos.settingDesireSize != null && !videos.settingDesireSize.equals(videos.outputSize)){
                if(showNotDesireResoFlag){
                    showNotDesireResoFlag = false;
                    final String message;
                    String resolutionLabel = videos.outputSize.getHeight() + "p";
                    if (resolutionLabel != null) {
                        message = mContext.getString(R.string.str_youe_camera_does_not_support_the_selected_resolution, resolutionLabel);
                        // Posted to the main looper so the toast is shown on the UI thread
                        // whatever thread startPreview runs on.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                }
            }

            // A flash value of 1 keeps the torch lit for video; any other value turns it off.
            if (mProperties.flash == 1) {
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            // The previewing state (4) is set before the repeating request, and
            // createVideoRecordSession requires it.
            setStateChange(4);
            try {
                mSession.setRepeatingRequest(mRequestBuilder.build(), mCaptureCallback, mRuningHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs only from the previewing state. It configures and prepares the recorder so that it has
     * a surface, builds a TEMPLATE_RECORD request that targets both the preview and recorder
     * surfaces, then replaces the current session with a new one.
     */
    private void createVideoRecordSession(int devOrientation) {
        /*
        mCameraDevice.createCaptureRequest Not allowed while in an error state
        */
        if ( mSessionState == 4 && mCameraDevice != null ){
            try {
                List<Surface> surfaces = new ArrayList<>();
                Log(getClass(),"createVideoRecordSession orientation :" + devOrientation);
                CameraProperties.VideoProperties videos = (CameraProperties.VideoProperties)mProperties.getModeProperties(CameraProperties.Video);
                // Output rotation combines the device orientation with the sensor orientation and
                // lens facing.
                final int rotationDegrees = CameraHelper.getRotationDegree(devOrientation, videos.sensorOrientation, mProperties.facing);
                mVideoRecordRef.updateProperties(videos.outputSize.getWidth(), videos.outputSize.getHeight(), rotationDegrees, videos.bitrate, videos.recordFrameRate, videos.sensorOrientation);
                // The recorder is prepared before getSurface is read, so the surface added below
                // comes from this recording setup.
                mVideoRecordRef.prepare(mRuningHandler);
                mRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                Surface pre = mPreviewCallback.acquireSurface(mProperties.previewSize);
                Log(getClass(),"createVideoRecordSession preview Surface :" + pre);
                if (pre != null){
                    mRequestBuilder.addTarget(pre);
                    surfaces.add(pre);
                }

                Surface surface = mVideoRecordRef.getSurface();
                Log(getClass(),"createVideoRecordSession record Surface :" + surface);
                if (surface != null){
                    mRequestBuilder.addTarget(surface);
                    surfaces.add(surface);
                }
                // The old session stops its repeating request and is closed before the record
                // session is created with the same state callback.
                mSession.stopRepeating();
                mSession.close();
                mCameraDevice.createCaptureSession(surfaces, mStateCallback, mRuningHandler);
                // Set once the record session is requested, so onConfigured treats it as a record
                // session.
                mode = MODE_RECORD_VIDEO;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from onConfigured once the record session is ready. It obtains a new capture group,
     * picks a RecordConfig, starts the recorder and then starts the repeating request that feeds
     * frames to the recorder surface.
     */
    public void startRecordRequest(){
        if ( mode == MODE_RECORD_VIDEO ) {
            final String fileName = CameraHelper.getFileNameStringByCurrentTime();
            CameraProperties.VideoProperties videos = (CameraProperties.VideoProperties)mProperties.getModeProperties(CameraProperties.Video);
            boolean enableAudio =  videos.audioMode == 1 ;
            int captureGroup = CameraPreference.getNewCaptureGroup(mContext);
            RecordConfig config;
            // mCameraOpenState is set by the start event only after createVideoRecordSession
            // returns; a null open state (a fragment made without one) records offline.
            if ( mCameraOpenState != null && mCameraOpenState.hasNetworkConnection == true ){ //online record
                // The online config uses 1 and 5 as its first and third values with
                // outputRootFolder; the offline one uses 0 and 0 with offlineOuputRootFolder.
                config = new RecordConfig(1, captureGroup, 5, fileName, videos.outputRootFolder, enableAudio);
            }
            else{ // offline record
                config = new RecordConfig(0, captureGroup, 0, fileName, videos.offlineOuputRootFolder, enableAudio);
            }
            mVideoRecordRef.start(config, mVideoListener);

            // The record template builder was created fresh, so flash, AF and AE are set again
            // here rather than carried over from the preview builder.
            if (mProperties.flash == 1) {
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            mRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON);
            try {
                mSession.setRepeatingRequest(mRequestBuilder.build(), mCaptureCallback, mRuningHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tears down the record session in order: repeating and in-flight captures stop before the
     * session closes and the recorder is stopped, then a preview-only session is requested.
     */
    public void stopRecord() {
        if ( mode  == MODE_RECORD_VIDEO ) {
            try {
                mSession.stopRepeating();
                mSession.abortCaptures();
                mSession.close();
                mVideoRecordRef.stop();
                Surface pre = mPreviewCallback.acquireSurface(mProperties.previewSize);
                mRequestBuilder = createPurePreviewRequestBuilder(mCameraDevice, pre);
                List<Surface> surfaces = new ArrayList<>();
                if (pre != null) surfaces.add(pre);
                // When this session is configured, onConfigured sees MODE_PREVIEW, sets state 1
                // and re-attaches the bus; no repeating request is issued until startPreview runs.
                mCameraDevice.createCaptureSession(surfaces, mStateCallback, mRuningHandler);
                // Also returned to preview mode if any step above throws CameraAccessException.
                mode = MODE_PREVIEW;
            } catch (CameraAccessException e) {
                e.printStackTrace();
                mode = MODE_PREVIEW;
            }
        }
    }

    @Override
    public void closeSession(boolean pause) {
        // Does nothing without a live session; otherwise it resets the recorder, detaches from the
        // bus and reports state 2.
        if(mSession != null){
            mVideoRecordRef.reset();
            mSession.close();
            mSession = null;
            mode = MODE_PREVIEW;
            detachBus( this);
            setStateChange(2);
        }
    }

    @Override
    public int getStateCode() {
        // Returns the recorder state from OnRecordStateChange.
        return mRecordState;
    }

    /**
     * Shared by preview and record sessions; mode, set before each session is requested, selects
     * the branch.
     */
    private CameraCaptureSession.StateCallback mStateCallback = new CameraCaptureSession.StateCallback(){
        @Override
        public void onConfigured(CameraCaptureSession session) {
            mSession = session;
            // A preview session reports state 1 and subscribes to the bus so that focus and video
            // events reach this object.
            if ( mode == MODE_PREVIEW){
                setStateChange(1);
                attachBus( VideoSessionCtrl.this);
            }
            else {
                // A record session reports state 5 and starts recording at once.
                setStateChange(5);
                startRecordRequest();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            // Clears the session and stops bus events, so later handlers return early or do
            // nothing; mode is left unchanged.
            mSession = null;
            detachBus( VideoSessionCtrl.this);
            setStateChange(3);
        }


        @Override
        public void onClosed(CameraCaptureSession session) {
            super.onClosed(session);
        }
    };

    /**
     * Turns recorder callbacks into VideoResponseEvents: code 0 is the record state, 1 is elapsed
     * time and 2 is transfer info.
     */
    private VideoRecorder.VideoRecordListener mVideoListener = new VideoRecorder.VideoRecordListener(){

        long mTimeSecond = 0;
        @Override
        public void OnTimeChange(long mills) {
            long secs = mills / 1000;
            // Posts at most once per whole second. For example, 1500 ms gives 1 and is posted,
            // 1999 ms also gives 1 and is skipped, and 2003 ms gives 2 and is posted. Because
            // mTimeSecond starts at 0, times below 1000 ms post nothing.
            if (mTimeSecond != secs){
                mTimeSecond = secs;
                postEvent(new VideoResponseEvent(1, mills));
            }
        }

        @Override
        public void OnRecordStateChange(int state) {
            mRecordState = state;
            postEvent(new VideoResponseEvent(0, state));
        }

        @Override
        public void OnPreStartRecord(RecordConfig config) {
            // Both size fields start as the converted text for zero bytes, tagged with the
            // config's capture group.
            String size = QCL_FileSizeConvert.convertToStringRepresentation(mContext, 0);
            QCamera2.CameraTransferInfo transferInfo = new QCamera2.CameraTransferInfo(config.captureGroup, size, size);
            postEvent(new VideoResponseEvent(2, transferInfo));

        }

    };

    //////////////////////////////// Callback && LISTENER ////////////////////////////////////////////

    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        }
    };

    //////////////////////////////// Function - HANDLE EVENTs ////////////////////////////////////////


    // Touch focus request: focus on the touched area and post the focus effect position
    @Subscribe
    public void HandleFocusEvent(CaptureSessionCtrl.FocusEvent event){
        // Only action 0 is handled, and only while a session exists.
        if (mSession == null) return;
        if ( event.action == 0){
            CaptureSessionCtrl.FocusPara para = (CaptureSessionCtrl.FocusPara)event.obj;
            if ( mProperties != null ) {
                CameraProperties.VideoProperties videos = (CameraProperties.VideoProperties)mProperties.getModeProperties(CameraProperties.Video);
                // Maps the touch point in view coordinates to a metering rectangle in sensor
                // coordinates, using the sensor orientation and active rectangle.
                mTouchedFocusArea = CameraHelper.getFocusMeteringRect( videos.sensorOrientation, videos.sensorRect, para.touchX, para.touchY, para.viewWidth, para.viewHeight, para.focusSize);
                runFocusSequence ();
                // The focus effect position is posted in view coordinates, as touched.
                postEvent(new CaptureSessionCtrl.FocusResponseEvent(0, new Point(para.touchX,para.touchY)));
            }else{
                mTouchedFocusArea = null;
            }
        }
    }

    /**
     * Sends one capture with AF_TRIGGER_CANCEL to stop any running autofocus scan; any exception,
     * including one from a null builder or session, is ignored.
     */
    private void cancelFocus(){
        try {
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            mSession.capture(mRequestBuilder.build(), mCaptureCallback, mRuningHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }catch (Exception e){
        }

    }

    //Perform Focus sequence
    private void runFocusSequence() {
        // The cancel capture is sent before the new trigger so that a new scan starts from a
        // cancelled state.
        cancelFocus();
        try {
            if (mRequestBuilder == null) return;
            if ( mTouchedFocusArea != null ){
                MeteringRectangle[] regions = {mTouchedFocusArea};
                mRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
            }

            mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            // AF mode AUTO and the touched regions stay in the shared builder; startPreview and
            // startRecordRequest set continuous video AF again.
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            mSession.capture( mRequestBuilder.build(), mCaptureCallback, mRuningHandler);
            // The trigger is reset to IDLE after the one-shot capture, so later requests built
            // from this builder do not restart the scan.
            mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (IllegalArgumentException e){
        } catch (CameraAccessException e) {
        } catch (IllegalStateException e){
        }
    }

    @Subscribe
    public void handleVideoEvent(VideoEvent event) {
        // Each action depends on mode, so a repeated start while recording or a stop during
        // preview is ignored.
        switch (event.action){
            case 1: // pause
                if ( mode == MODE_RECORD_VIDEO ){
                    mVideoRecordRef.pause();
                }
                break;
            case 2: // resume
                if ( mode == MODE_RECORD_VIDEO ){
                    mVideoRecordRef.resume();
                }
                break;
            case 0: // start
                if ( mode == MODE_PREVIEW ){
                    createVideoRecordSession(event.rotation);
                    // The open state is stored even when createVideoRecordSession returned without
                    // switching sessions.
                    mCameraOpenState = (QCamera2.OpenState)event.obj;
                }
                break;
            case 3: // stop
                if ( mode == MODE_RECORD_VIDEO ){
                    stopRecord();
                }
                break;
        }

    }


    // Forwards transfer info belonging to the current capture group
    @Subscribe
    public void handleTransferInfo(QCamera2.CameraTransferInfo info){
        // Transfer info whose capture group differs from the stored one is dropped.
        if (CameraPreference.getCaptureGroup(mContext) == info.captureGroup){
            postEvent(new VideoResponseEvent(2, info));
        }
    }

    //////////////////////////////// Class  - Event & Response ////////////////////////////////////////

    public static class VideoEvent{
        public int action ;
        public Object obj ;
        public int rotation;

        public VideoEvent(int action, int rotation, Object obj) {
            this.action = action;
            this.rotation = rotation;
            this.obj = obj;
        }
    }

    /**
     * Posted result: response 0 is the record state, 1 is elapsed milliseconds, 2 is a
     * CameraTransferInfo and 3 is the audio mode.
     */
    public static class VideoResponseEvent {
        public int response;
        public Object obj ;

        public VideoResponseEvent(int response, Object obj) {
            this.response = response;
            this.obj = obj;
        }
    }
}
