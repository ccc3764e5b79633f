/*
 * Stand-in for MediaWrapper of VLC's medialibrary module, which no package registry serves: a
 * media item of a play list, with only the members this project calls.
 */
package org.videolan.medialibrary.interfaces.media;

import android.net.Uri;

public abstract class MediaWrapper {
    public static final int TYPE_VIDEO = 0;

    /** flag: the item is a video */
    public static final int MEDIA_VIDEO = 0x01;
    /** flag: decode in software */
    public static final int MEDIA_NO_HWACCEL = 0x02;

    protected Uri mUri;
    protected int mType = -1;
    protected int mFlags = 0;
    protected long mTime = 0;
    protected long mLength = 0;
    protected int mAudioTrack = -1;
    protected int mSpuTrack = -2;

    public Uri getUri() {
        return mUri;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getFlags() {
        return mFlags;
    }

    public void addFlags(int flags) {
        mFlags |= flags;
    }

    public long getTime() {
        return mTime;
    }

    public long getLength() {
        return mLength;
    }

    public int getAudioTrack() {
        return mAudioTrack;
    }

    public int getSpuTrack() {
        return mSpuTrack;
    }
}
