/*
 * Callback that receives a CaptureEvent describing one finished capture.
 */
package com.lanmetro.camera2lib.recorder;

public interface CaptureListener {
    void OnCaptureFinish(CaptureEvent event);
}
