/*
 * Holds the same state, list and index as PlayListChangeEvent, but has no force flag and no caller
 * capture, so building one never walks the stack.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.event;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;

public class PlayListChangeEventForStack {
    public final int state;
    public final MediaPlayListV2 playList;
    public final int index;

    public PlayListChangeEventForStack(int state, MediaPlayListV2 list, int index) {
        this.state = state;
        this.playList = list;
        this.index = index;

    }

}
