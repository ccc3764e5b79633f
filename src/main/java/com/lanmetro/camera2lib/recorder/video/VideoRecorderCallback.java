package com.lanmetro.camera2lib.recorder.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A Callback number describe a status of a working recorder.
 <p>{@link VideoRecorderCallback#OnErrorOccur(int, Object)} gave a error status callback</p>
 <p>{@link VideoRecorderCallback#OnVideoTimeChanged(long, boolean)} give a update status of every second and when recorder start stop will give a start/stop
 status callback</p>
 */
@Deprecated
public interface VideoRecorderCallback {
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorCode{}
    /**
     * Error codes are negative; with ENCODER_CONFIGURE_FAIL the data argument is the MediaFormat
     * that failed to configure.
     */
    int ENCODER_CONFIGURE_FAIL = -1;
    int EXCEPTION_OCCUR = -2;

    /**
     * Callback give when an error occur.
     * @param errorCode error describe number.
     * @param data error infomation data.
     */
    void OnErrorOccur(@ErrorCode int errorCode, Object data);

    /**
     * A way to update the current video record time.
     * @param milliseconds record time
     * @param isRunning true : is running; false: is stop.
     */
    void OnVideoTimeChanged(long milliseconds, boolean isRunning);

}
