/*
 * Gathers constants shared by the camera code: a log prefix, a free-space minimum, the video
 * encoder MIME type, per-resolution bitrate caps, and groups of codes for facing, flash, audio,
 * modes, sessions, focus, photo, video and time-lapse work. Fields in an annotation type are
 * implicitly public static final, so each @interface serves as a namespace such as Flash.On. Only
 * the groups marked with @IntDef also let lint check annotated ints. Numbering restarts in each
 * group, so 0 means a different thing in VideoAction than in PhotoAction.
 */
package com.lanmetro.camera2lib.camera;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {

    public static final String DEBUG_PREFIX = "[QCamera]: ";
    /**
     * 150L * 1024L * 1024L is 157,286,400 bytes, worked out in long arithmetic.
     */
    public final static long CAMERA_MINIMUM_REQUIRE_FREE_SPACE = 150L * 1024L * 1024L;


    public static final String VIDEO_FORMAT_MIME = "video/avc";
    /**
     * Caps rise with resolution, from 1,000,000 at 360p to 35,000,000 at 2160p.
     */
    public static final int BITRATE_LIMITATION_360P = 1000000;
    public static final int BITRATE_LIMITATION_480P = 2500000;
    public static final int BITRATE_LIMITATION_720P = 5000000;
    public static final int BITRATE_LIMITATION_1080P = 8000000;
    public static final int BITRATE_LIMITATION_1440p = 16000000;
    public static final int BITRATE_LIMITATION_2160p = 35000000;

    /**
     * Values match CameraDefineValue.CAPTURED and END_OF_SEQUENCE, though this CAPTURE_STATE is a
     * different annotation from CameraDefineValue.CAPTURE_STATE.
     */
    @IntDef({CAPTURED, END_OF_SEQUENCE})
    public @interface CAPTURE_STATE {}
    public static final int CAPTURED           = 0;     // Video record file has been created / Take photo is done
    public static final int END_OF_SEQUENCE    = 1;     // Video record file will not have more content / Start Auto mode now
    
    
    
    /**
     * LENS_FACING_EXTERNAL is not in the allowed list, though CameraList also accepts it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CameraMetadata.LENS_FACING_BACK, CameraMetadata.LENS_FACING_FRONT})
    public @interface Facing {
        int Back = CameraMetadata.LENS_FACING_BACK;
        int Front = CameraMetadata.LENS_FACING_FRONT;
    }

    /**
     * These are camera2 auto-exposure modes: Off means auto-exposure without flash, On fires the
     * flash on every shot, and Auto lets the device decide.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH, CaptureRequest.CONTROL_AE_MODE_ON, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH})
    public @interface Flash {
        int On = CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
        int Auto = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
        int Off = CaptureRequest.CONTROL_AE_MODE_ON;
    }

    /**
     * On 0 and Off 1 match CameraDefineValue's audio enable and mute values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AudioRecord.On, AudioRecord.Off})
    public @interface AudioRecord {
        int On = 0;
        int Off = 1;
    }

    /**
     * None, Photo and Video match CameraDefineValue's mode values, with TimeLapse added as 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CameraMode.None, CameraMode.Photo, CameraMode.Video, CameraMode.TimeLapse})
    public @interface CameraMode {
        int None = -1;
        int Photo = 0;
        int Video = 1;
        int TimeLapse = 2;
    }

    public @interface SessionState {
        int None = 0;
        int Created = 1;
        int Aborted = 2;
        int ConfigFail = 3;
        int Preview = 4;
        int ModeOperation = 5;
    }


    public @interface FileStorePlace {
        int Cache = 0;
        int Album = 1;
    }

    public @interface PhotoSize {
        int MaxSize = 0;

        int Max_16_9 = 1;
        int Max_4_3 = 2;
        int Max_1_1 = 3;
    }

    /**
     * Sizes are Strings, so compare them with equals rather than ==.
     */
    public @interface VideoSize {
        String Auto = "0";
        String Size_320x240 = "1";
        String Size_640x360 = "2";
        String Size_640x480 = "3";
        String Size_1280x720 = "4";
        String Size_1920x1080 = "5";
        String Size_3840x2160 = "6";
    }

    /**
     * @Description: Extra focus states start from extraFocusStateStartIdx.
     */
    public @interface FocusState {
        /**
         * The base states run from 0 to 6, below this start index.
         */
        int extraFocusStateStartIdx = 1024;
        int IDLE = 0;
        int WAITING_FOCUS_TRIGGER = 1;
        int WAITING_FOCUS_LOCK = 2;
        int FOCUS_LOCKED = 3;
        int WAITING_AE_PRECAPTURE_TRIGGER = 4;
        int WAITING_AE_CONVERGED = 5;
        int EXPOSURE_CONVERGED = 6;
    }

    public @interface FocusAction {
        int TouchFocus = 0;            // UI trigger focus by press
        int ChangeEv = 1;              // UI change AE
    }

    public @interface FocusResponse {
        int ShowFocusAnimation = 0;
        int Focused = 1;
    }

    public @interface FocusType {
        int FocusOnly = 1;
        int AfAndAe = 2;
    }

    public @interface PhotoRecordState {
        int NONE = 0;
        int TAKING_SINGLE_PICTURE = 1;
        int BURSTING = 2;
    }

    public @interface PhotoAction {
        int takeSingleShot = 0;
        int enterShutterMode = 1;
        int leaveShutterMode = 2;
        int startAutoBurstMode = 3;
        int stopAutoBurstMode = 4;
    }

    public @interface PhotoResponse {
        int ShowSingleShotEffect = 0;
        int EnteredBurstAutoMode = 1;
        int LeavedBurstAutoMode = 2;
        int updateBurstInfo = 3;
        int AutoBurstLeaveEarlierUnderContinuousShot = 4;
    }

    /**
     * VideoRecordState and TimelapseRecordState share Stopped 0 and Recording 1; only video has
     * Paused.
     */
    public @interface VideoRecordState {
        int Stopped = 0;
        int Recording = 1;
        int Paused = 2;
    }

    public @interface VideoAction {
        int StartRecord = 0;
        int PauseRecord = 1;
        int ResumeRecord = 2;
        int StopRecord = 3;
    }

    public @interface VideoResponse {
        int RecordStateUpdate = 0;
        int TimeChanged = 1;
        int TransferInfoUpdate = 2;
        int AudioModeChange = 3;
    }

    public @interface TimelapseAction {
        int StartRecord = 0;
        int StopRecord = 1;
        int StartAutoRecord = 2;
    }

    public @interface TimelapseRecordState {
        int Stopped = 0;
        int Recording = 1;
    }

    public @interface TimelapseResponse {
        int RecordStateUpdate = 0;
        int TimeChanged = 1;
        int TransferInfoUpdate = 2;
    }

    public @interface PropertiesChange {
        int NotSpecific = 0;
        int FlashMode = 1;
        int AudioRecordMode = 2;
    }
}
