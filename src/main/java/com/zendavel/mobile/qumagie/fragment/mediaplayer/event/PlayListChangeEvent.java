/*
 * Carries a playlist change as a state code, list and index, with a forceRefresh flag and the
 * class and method of the code that raised it.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.event;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;

public class PlayListChangeEvent {
    public final int state;
    public final MediaPlayListV2 playList;
    public final int index;
    public String callerClass, callerMethod;

    /**
     * Stays false unless the four-argument constructor passes true.
     */
    public boolean forceRefresh;

    public PlayListChangeEvent(int state, MediaPlayListV2 list, int index) {
        this.state = state;
        this.playList = list;
        this.index = index;
        // Frame 0 of a fresh trace is this constructor and frame 1 its direct caller, so index 2
        // records the caller's caller.
        this.callerClass = new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();
        this.callerMethod = new Throwable().fillInStackTrace().getStackTrace()[2].getMethodName();

    }

    public PlayListChangeEvent(int state, MediaPlayListV2 list, int index, boolean force) {
        this.state = state;
        this.playList = list;
        this.index = index;
        this.forceRefresh = force;
        this.callerClass = new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();
        this.callerMethod = new Throwable().fillInStackTrace().getStackTrace()[2].getMethodName();

    }

}
