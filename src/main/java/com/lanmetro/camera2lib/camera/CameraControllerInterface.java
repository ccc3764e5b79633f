package com.lanmetro.camera2lib.camera;

import android.content.Context;
import android.util.Size;
import android.view.Surface;

@Deprecated
public interface CameraControllerInterface {

    /**
     * Host callbacks invoked by the controller during the camera lifecycle.
     */
    interface ControlStateCallBack{
        /*--------------------------------------------
         * when camera config is initialized by camera2,
         * you need configure your current status.
         *--------------------------------------------
         */
        void OnCameraInitialized(CameraConfig cameraConfig);

        // let the host adjust the preview view to the given size
        void OnDeterminePreviewViewSize(Size size);

        /*---------------------------------------------------------
         * You should bind preview view to the host UI, and then return
         * the view's Surface.
         *---------------------------------------------------------
         */
        Surface OnBindPreviewViewOutputSurface(Size previewSize);

        /*----------------------------------------------
         * When the preview starts.
         *----------------------------------------------
         */
        void OnPreviewStart();

        /*----------------------------------------------
         * When the video recording is started..
         *----------------------------------------------
         */
        void OnVideoStartRecording();

        /*----------------------------------------------
         * When the video recording is stopped..
         *----------------------------------------------
         */
        void OnStopRecordingVideo();

        /*
         * When using default config. this method will be called.
         */
        void OnUseDefaultConfig(CameraConfig cameraConfig);

        /**
         * accumulation is the elapsed recording time reported to the host.
         */
        void UpdateVideoRecordingTime(boolean recordingVideo, long accumulation);

        void ShowDebugMessageOnScreen(String message);

        // returns the preview view size to use
        Size OnDeterminePreviewViewSize();

        void OnConfigUpdate();
        /*----------------------------------------------
         * When the camera is closed.
         *----------------------------------------------
         */
        void OnCameraClosed();

        Surface getPreviewSurface(Size previewSize);
    }

    // prepare
    void prepare(Context context);

    /**
     * The callback receives initialization and preview events for this camera.
     */
    void openCamera(CameraConfig cameraConfig, ControlStateCallBack callBack);





    void setControlStateCallBack(ControlStateCallBack callBack);



    /**
     *  Step 1 - update camera config
     **/
    void updateCameraConfig(CameraConfig cameraConfig);

    /**
     * Step 2 - start preview / shutter mode
     */
    void startPreview();
    /**
     * Variant that delays the start by the given milliseconds.
     */
    void startPreview(int shutterDelayInMillis);
    void enterShutterMode();
    void leaveShutterMode();

    /**
     * Step 3 - Take single shot
     */
    void takeSinglePicture(int shutterDelayInMillis);

    /**
     * Step 4 - Start / Stop record video
     */
    void startRecordVideo(int duration, int shutterDelay);
    void stopRecordVideo();

    void closeCamera();





    /**
     * Touch coordinates are given within screenWidth by screenHeight; organization is passed
     * through as given.
     */
    void doTouchFocus(int screenWidth, int screenHeight, int touchX, int touchY, int organization);

    // camera state
    int getCameraState();
    int getRecordMode();

    boolean isPrepared();
    boolean isCameraOpened();


}
