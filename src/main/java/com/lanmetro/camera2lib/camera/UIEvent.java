/*
 * Defines integer UI event codes. Codes 0 to 4 are plain, while focus, photo, video and time-lapse
 * codes carry the 0x100 bit, so code & PREVIEW_CTRL_MASK is nonzero only for them; for example
 * PHOTO_SINGLE_PICTURE is 0x100 | 33 = 289. The groups start at 1, 33, 65 and 97, which are 32
 * apart, the same as MODE_SHIFT.
 */
package com.lanmetro.camera2lib.camera;

public class UIEvent {
    public final static int PREVIEW_CTRL_MASK = 0x100;

    public final static int CAMERA_MODE_CHANGE = 0;
    public final static int LENS_FACING_CHANGE = 1;
    public final static int SETTING_CHANGE = 2;
    public final static int PREVIEW_SURFACE_AVAILABLE = 3;
    public final static int FLASH_MODE_CHANGE = 4;


    /**
     * Focus AE events
     */
    public final static int FOCUS_DO_TOUCH_FOCUS = PREVIEW_CTRL_MASK | 1;
    public final static int EV_ADJUST_COMPENSATION = PREVIEW_CTRL_MASK | 2;

    /**
     * Photo events
     */
    public final static int PHOTO_SINGLE_PICTURE = PREVIEW_CTRL_MASK | 33;
    public final static int PHOTO_ENTER_SHUTTER_MODE = PREVIEW_CTRL_MASK | 34;
    public final static int PHOTO_LEAVE_SHUTTER_MODE = PREVIEW_CTRL_MASK | 35;
    public final static int PHOTO_START_AUTO_BURST = PREVIEW_CTRL_MASK | 36;
    public final static int PHOTO_STOP_AUTO_BURST = PREVIEW_CTRL_MASK | 37;
    public final static int PHOTO_AUTO_BURST_SWITCH = PREVIEW_CTRL_MASK | 38;
    public final static int PHOTO_START_AUTO_BURST_RECOVER = PREVIEW_CTRL_MASK | 39;

    /**
     * @Description: Video events
     */
    public final static int VIDEO_START_RECORD = PREVIEW_CTRL_MASK | 65;
    public final static int VIDEO_PAUSE_RECORD = PREVIEW_CTRL_MASK | 66;
    public final static int VIDEO_RESUME_RECORD = PREVIEW_CTRL_MASK | 67;
    public final static int VIDEO_STOP_RECORD = PREVIEW_CTRL_MASK | 68;
    /**
     * 0x100 | 69 = 325; OR equals addition here because 69 is below 256 and shares no bits with
     * 0x100.
     */
    public final static int VIDEO_AUDIO_RECORD_STATE_CHANGE = PREVIEW_CTRL_MASK | 69;

    /**
     * @Description: Time lapse Event
     */
    public final static int TIMELAPSE_START_RECORD = PREVIEW_CTRL_MASK | 97;
    public final static int TIMELAPSE_STOP_RECORD = PREVIEW_CTRL_MASK | 98;
    /**
     * TIMELAPSE_AUTO_MODE_SWITCH is 0x100 | 99 = 355, the largest code here.
     */
    public final static int TIMELAPSE_AUTO_MODE_SWITCH = PREVIEW_CTRL_MASK | 99;


    private final static int MODE_SHIFT = 32;
}
