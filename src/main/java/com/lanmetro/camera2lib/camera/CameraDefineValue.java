/*
 * Collects the integer codes of the older camera API: capture mode, flash, lens facing, audio,
 * camera and capture states, capture and output targets, and UI event numbers. It also declares
 * IntDef annotations that let lint check int parameters against some of these sets. EventLogString
 * turns an event code into a readable name for logging. Only five codes get a name; every other
 * value, such as 1026, comes back as "UNDETREMINED STRING :1026".
 */
package com.lanmetro.camera2lib.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public class CameraDefineValue {
    public static final int CAMERA_MODE_PHOTO           = 0;
    public static final int CAMERA_MODE_VIDEO           = 1;
    public static final int CAMERA_MODE_UNDEFINE        = -1;

    public static final int CAMERA_FLASH_AUTO           = 0;
    public static final int CAMERA_FLASH_ON             = 1;
    public static final int CAMERA_FLASH_OFF            = 2;
    /**
     * Equals the number of flash values above, 0 through 2, so a valid flash value is always less
     * than it.
     */
    public static final int CAMERA_FLASH_MODE_COUNT     = 3;

    public static final int CAMERA_FACING_BACK          = 0;
    public static final int CAMERA_FACING_FRONT         = 1;

    public static final int CAMERA_VIDEO_RECORDING_AUDIO_ENABLE = 0;
    public static final int CAMERA_VIDEO_RECORDING_AUDIO_MUTE   = 1;
    /**
     * Counts the two audio values, 0 and 1, in the same way.
     */
    public static final int CAMERA_VIDEO_RECORDING_AUDIO_MODE_COUNT = 2;

    /**
     * Camera lifecycle states from closed through recording; these are separate from the
     * CAMERA_MODE values even though both start at 0.
     */
    public static final int CLOSE           = 0;
    public static final int OPENING         = 1;
    public static final int OPENED_NO_PREVIEW = 2;
    public static final int PREVIEW         = 3;
    public static final int PHOTO_RECORDING = 4;
    public static final int VIDEO_RECORDING = 5;

    /**
     * Same values as Constants.CAPTURED and Constants.END_OF_SEQUENCE, so either set can be
     * compared with the other.
     */
    public static final int CAPTURED        = 0;
    public static final int END_OF_SEQUENCE = 1;

    public static final int CAPTURE_TYPE_PHOTO = 0;
    public static final int CAPTURE_TYPE_VIDEO = 1;
    public static final int CAPTURE_TYPE_VIDEO_DIRECTLY_TO_ALBUM = 2;

    /**
     * Captured photo/video will store inside app cache folder
     */
    public static final int OUTPUT_TO_CACHE = 0;
    /**
     * Captured photo/video will store inside folder, which will be scanned by MediaStore
     */
    public static final int OUTPUT_TO_ALBUM = 1;

    /**
     * CAMERA_STATE admits the mode values -1, 0 and 1, not the CLOSE to VIDEO_RECORDING states.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CAMERA_MODE_PHOTO, CAMERA_MODE_VIDEO, CAMERA_MODE_UNDEFINE})
    public @interface CAMERA_STATE {}

    @IntDef({CAPTURE_TYPE_PHOTO, CAPTURE_TYPE_VIDEO, CAPTURE_TYPE_VIDEO_DIRECTLY_TO_ALBUM})
    public @interface CAPTURE_STATE {}

    @IntDef({OUTPUT_TO_ALBUM, OUTPUT_TO_CACHE})
    public @interface VIDEO_OUT {}

    /**
     * 1024 is a single bit, so every event from 1024 to 1036 gives a nonzero result when ANDed
     * with it, while 2048 ANDed with it gives 0.
     */
    public static final int CAMERA_UI_CONTROL_EVENT_MASK = (1024);
    public static final int CAMERA_EVENT_OPEN_SETTING_PAGE = 1024;
    public static final int CAMERA_EVENT_SWITCH_PREVIEW_MODE = 1025;
    public static final int CAMERA_EVENT_FLASH_STATE_CHANGE = 1026;
    public static final int CAMERA_EVENT_OPEN_RECENT_GALLERY = 1027;
    public static final int CAMERA_EVENT_SWITCH_FRONT_BACK = 1028;
    public static final int CAMERA_EVENT_DO_TOUCH_FOCUS = 1029;
    public static final int CAMERA_EVENT_AUDIO_MUTE_STATE_CHANGE = 1030;
    public static final int CAMERA_EVENT_SETTING_FINISHED = 1031;
    public static final int CAMERA_EVENT_TAKE_SINGLE_PICTURE = 1032;
    public static final int CAMERA_EVENT_ENTER_CAMERA_BURST_MODE = 1033;
    public static final int CAMERA_EVENT_LEAVE_CAMERA_BURST_MODE = 1034;
    public static final int CAMERA_EVENT_START_VIDEO_RECORD = 1035;
    public static final int CAMERA_EVENT_END_VIDEO_RECORD = 1036;

    /**
     * 2048 is the next bit up; the one create event uses the mask value itself.
     */
    public static final int CAMERA_UI_CREATE_EVENT_MASK = (2048);
    public static final int CAMERA_UI_CREATE_EVENT_ON_PREVIEW_SURFACE_AVAILABLE = 2048;

    public static String EventLogString(int event) {
        String result;
        switch (event) {
            case CAMERA_EVENT_OPEN_SETTING_PAGE:
                result = "CAMERA_EVENT_OPEN_SETTING_PAGE";
                break;
            case CAMERA_EVENT_SWITCH_PREVIEW_MODE:
                result = "CAMERA_EVENT_SWITCH_PREVIEW_MODE";
                break;
            case CAMERA_EVENT_OPEN_RECENT_GALLERY:
                result = "CAMERA_EVENT_OPEN_RECENT_GALLERY";
                break;
            case CAMERA_EVENT_ENTER_CAMERA_BURST_MODE:
                result = "CAMERA_EVENT_ENTER_CAMERA_BURST_MODE";
                break;
            case CAMERA_EVENT_TAKE_SINGLE_PICTURE:
                result = "CAMERA_EVENT_TAKE_SINGLE_PICTURE";
                break;
            default:
                result = "UNDETREMINED STRING :" + event;
                break;
        }
        return result;
    }

}
