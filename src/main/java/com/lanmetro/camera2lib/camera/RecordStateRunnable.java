/*
 * Abstract Runnable holding a VideoRecordableState, null until setState is called, which
 * subclasses read through the protected field.
 */
package com.lanmetro.camera2lib.camera;

@Deprecated
public abstract class RecordStateRunnable implements Runnable {
    protected CameraEventManager.VideoRecordableState state = null;
    public void setState(CameraEventManager.VideoRecordableState state) {
        this.state = state;
    }
}
