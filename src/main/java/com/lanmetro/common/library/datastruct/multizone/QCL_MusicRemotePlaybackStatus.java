/*
 * Getter-only view of a playback state: the source path starts as "", and volume, repeat mode and
 * last-played time are numbers that start at 0.
 */
package com.lanmetro.common.library.datastruct.multizone;

import java.io.Serializable;

/** The playback state sent with a remote play request. */
public class QCL_MusicRemotePlaybackStatus implements Serializable {
    private String sourcePath = "";
    private int volume;
    private int repeatMode;
    private long lastPlayedTime;

    public String getSourcePath() {
        return sourcePath;
    }

    public int getVolume() {
        return volume;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public long getLastPlayedTime() {
        return lastPlayedTime;
    }
}
