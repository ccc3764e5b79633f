/*
 * Deprecated callback that takes the capture fields CaptureEvent holds as separate arguments:
 * type, sequence type, part index, group and path.
 */
package com.lanmetro.camera2lib.recorder;

@Deprecated
public interface CaptureResultCallback {
    void OnCaptureFinished(int type, int sequenceType, int partIndex, int captureGroup, String filePath);
}
