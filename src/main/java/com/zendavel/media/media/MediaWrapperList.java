package com.zendavel.media.media;

import java.util.ArrayList;

import org.videolan.medialibrary.interfaces.media.MediaWrapper;

/**
 * The play list of a player: its items in play order. Positions are 0-based; insert puts the item
 * before the one at that position.
 */
public class MediaWrapperList {
    private final ArrayList<MediaWrapper> mInternalList = new ArrayList<MediaWrapper>();

    public synchronized void add(MediaWrapper media) {
        mInternalList.add(media);
    }

    /**
     * A position past the end appends; a negative one puts the item first.
     */
    public synchronized void insert(int position, MediaWrapper media) {
        mInternalList.add(Math.max(0, Math.min(position, mInternalList.size())), media);
    }

    /**
     * An invalid position leaves the list as it is.
     */
    public synchronized void remove(int position) {
        if (isValid(position))
            mInternalList.remove(position);
    }

    /**
     * Null for an invalid position.
     */
    public synchronized MediaWrapper getMedia(int position) {
        return isValid(position) ? mInternalList.get(position) : null;
    }

    public synchronized int size() {
        return mInternalList.size();
    }

    public synchronized void clear() {
        mInternalList.clear();
    }

    private boolean isValid(int position) {
        return position >= 0 && position < mInternalList.size();
    }
}
