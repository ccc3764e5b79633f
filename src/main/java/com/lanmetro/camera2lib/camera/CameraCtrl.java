/*
 * Declares the camera control contract. A controller is prepared, then opened with
 * CameraProperties and an OpenCameraCallback, then started in preview with a PreviewCallback. That
 * callback supplies the Surface and window size and receives property updates, preview start and
 * close, and errors. Failures arrive through OnError as an ErrorCode value with optional extras,
 * and progress follows the State constants checked by isState.
 */
package com.lanmetro.camera2lib.camera;

import android.util.Size;
import android.view.Surface;

import com.lanmetro.camera2lib.QCamera2;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CameraCtrl {
    interface PreviewCallback{
        Surface acquireSurface(Size size);
        void OnPropertiesUpdate(CameraProperties properties);
        void OnPreviewStart();
        void OnPreviewClose();
        Size getWindowSize();
        QCamera2.OpenState getOpenState();
        void OnError(int code, Object ...extras);
    }

    /**
     * Integer codes passed as the first argument to OnError in both callbacks.
     */
    interface ErrorCode{
        int CalledInErrorState = 0;
        int CameraOpenFail = 1;
        int CreateSessionFail = 2;
        int NoStorageSpace = 3;
        int NoAvailableOutputSize = 4;
    }

    interface OpenCameraCallback{
        void OnCameraOpened(CameraProperties info);
        void OnCameraClosed();
        void OnError(int code, Object ...extras);
    }

    /**
     * Source retention only: the annotation marks int parameters such as isState's argument and is
     * absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State{
        int UNINITED = 0;
        int PREPARED = 1;
        int OPENING = 2;
        int OPENED = 3;
        int PREVIEW = 4;
    }

    void prepare();
    void openCamera(CameraProperties cameraProperties, OpenCameraCallback callback);
    void updateProperty(CameraProperties newProperties, int changeType);
    void leavePreview();
    void closeCamera(boolean isClosePreview);
    void startPreview(PreviewCallback previewCallback, Object windowObject);
    void sendCtrlEvent(Object evt);
    void release(boolean releaseSurface);

    QCamera2.CameraState getCameraState();
    boolean isState(@State int state);

}
