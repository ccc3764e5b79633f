/*
 * Stand-in for MediaWrapperImpl of VLC's medialibrary module, which no package registry serves:
 * the constructors this project calls.
 */
package org.videolan.medialibrary.media;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.medialibrary.interfaces.media.MediaWrapper;

public class MediaWrapperImpl extends MediaWrapper {
    public MediaWrapperImpl(Uri uri) {
        mUri = uri;
    }

    /**
     * An item of an expanded play list; the length is known once the media is parsed.
     */
    public MediaWrapperImpl(IMedia media) {
        mUri = media.getUri();
        mLength = media.getDuration();
    }

    public MediaWrapperImpl(Uri uri, long time, long length, int audioTrack, int spuTrack) {
        mUri = uri;
        mTime = time;
        mLength = length;
        mAudioTrack = audioTrack;
        mSpuTrack = spuTrack;
    }
}
