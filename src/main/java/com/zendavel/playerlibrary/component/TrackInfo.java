/*
 * Mutable holder of details collected about a media item's tracks: a total track count, separate
 * video and audio counts, an AC3/DTS audio flag, the current audio track id and a code type. The
 * video and audio counts have no setters and can only rise by one per call. The total is set on
 * its own and is not computed from the two counts.
 */
package com.zendavel.playerlibrary.component;

public class TrackInfo {

    /**
     * Starts at -1 and stays there until setUnsupportCodeType is called.
     */
    private int unsupportCodeType = -1;

    private int allTracksCount = 0;
    //////// video track ///////
    private int videoTrackCount = 0;

    //////// audio track ///////
    private boolean hasAC3DTS = false;
    private int audioTrackCount = 0;
    private int currnetAudioTrackId = 0;

    public int getUnsupportCodeType() {
        return unsupportCodeType;
    }

    public void setUnsupportCodeType(int codeType) {
        unsupportCodeType = codeType;
    }

    public int getAllTracksCount() {
        return allTracksCount;
    }

    public void setAllTracksCount(int count) {
        allTracksCount = count;
    }

    public int getVideoTrackCount() {
        return videoTrackCount;
    }

    public void increaseVideoTrackCount() {
        videoTrackCount++;
    }

    public boolean isHasAC3DTS() {
        return hasAC3DTS;
    }

    public void setHasAC3DTS(boolean hasAC3DTS) {
        this.hasAC3DTS = hasAC3DTS;
    }

    public int getAudioTrackCount() {
        return audioTrackCount;
    }

    public void increaseAudioTrackCount() {
        audioTrackCount++;
    }

    public int getCurrnetAudioTrackId() {
        return currnetAudioTrackId;
    }

    public void setCurrnetAudioTrackId(int id) {
        currnetAudioTrackId = id;
    }
}
