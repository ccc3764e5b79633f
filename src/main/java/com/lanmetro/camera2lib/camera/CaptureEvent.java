/*
 * Mutable record of one capture: type, group, time, file path and state, handed to listeners by
 * CameraEventManager.notifyCaptureEvent. Neither constructor sets id, so it stays 0 until
 * assigned, and the five-argument constructor leaves partitionIndex at 0.
 */
package com.lanmetro.camera2lib.camera;

@Deprecated
public class CaptureEvent {
    public int id;
    public int captureType;
    public int captureGroup;
    public long captureTime;
    public String filePath;
    public int state;

    public int partitionIndex = 0 ;

    public CaptureEvent(int captureType, int captureGroup,long captureTime,
                        String filePath, int state) {
        this.captureType = captureType;
        this.captureGroup = captureGroup;
        this.captureTime = captureTime;
        this.filePath = filePath;
        this.state = state;
    }

    public CaptureEvent(int captureType, int captureGroup,long captureTime,
                        String filePath, int state,int partitionIndex) {
        this.captureType = captureType;
        this.captureGroup = captureGroup;
        this.captureTime = captureTime;
        this.filePath = filePath;
        this.state = state;
        this.partitionIndex = partitionIndex;
    }
}
