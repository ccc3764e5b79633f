/*
 * Source-only int constants for the mini player's three display states, from closed through
 * minimized to fullscreen.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * define for MiniPlayer state control
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MiniPlayerState
{
    int CLOSE = 0;
    int MINIMIZE = 1;
    int FULLSCREEN = 2;
}
