package com.zendavel.media.vlc;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public class AndroidDevices {
    /**
     * A device without hardware back and home keys shows a navigation bar on screen, which the
     * player hides together with its overlay.
     */
    public static final boolean hasNavBar = !(KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME));
}
