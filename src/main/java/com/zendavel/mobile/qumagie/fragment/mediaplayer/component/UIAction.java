/*
 * Defines the integer codes for media player UI actions as constants on an annotation. Because the
 * annotation is source-retained, it leaves no trace in class files, while the constants stay
 * usable as ordinary compile-time ints.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UIAction {

    /**
     * Codes 64 to 78 start at this value, so IMG_ROTATE_RIGHT equals the shift itself. They form a
     * second group after the basic playback codes 0 to 11.
     */
    int __extra_action_shift = 64;

    int STOP = 0;

    int PLAY = 1;

    int PAUSE = 2;

    int PREV = 3;

    int NEXT = 4;

    int JUMP = 5;

    int SEEK = 6;

    int LEAVE = 7;

    int PLAYHIDE = 8;

    int PLAYSHOW = 9;

    int ERROR = 10;

    int RELEASE = 11;

    /**
     * The codes are not contiguous: they run 0 to 11, then 20, then 64 to 78, then 100 and 101.
     */
    int UPDATE_GALLERY = 20;

    int IMG_ROTATE_RIGHT = 64;

    int IMG_ROTATE_LEFT = 65;

    int ADV_SETTING = 66;

    int SOUND_SETTING = 67;

    int CONTROL_OVERLAY_SHOW = 68;

    int ACQUIRE_PLAY_LIST_DATA = 69;

    int LOAD_MORE_LIST = 70;

    int DELETE_LIST_ITEM = 71;

    int SEEK_DRAGGING = 72;

    int IMG_ROTATE_RESET = 73;

    int FORCE_REFRESH_LIST_FOR_STACK = 74;

    int SHOW_PANEL = 75;

    int HIDE_PANEL = 76;

    int CHROMECAST_DISCONNECT = 77;

    int HIDE_PANEL_WITH_FULL_SCREEN = 78;

    int VIDEO_REACH_END = 100;

    int SLIDE_SHOW_VIDEO_PLAY = 101;
}
