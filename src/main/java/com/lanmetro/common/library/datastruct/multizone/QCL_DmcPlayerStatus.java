/*
 * Mutable snapshot of a player's state: playback, track, timing, volume, playlist and subtitle
 * settings. Nearly every value is kept as text, even counts and times; only subtitle size and seek
 * are ints. Fields start empty, zero or UTF-8, and setDmcPlayerStatus overwrites all of them from
 * another instance, so it is the one method that must grow whenever a field is added. Setters
 * store values as given, with no checks.
 */
package com.lanmetro.common.library.datastruct.multizone;

public class QCL_DmcPlayerStatus {
    /**
     * Empty-string defaults mean a fresh instance never yields null, until a setter is passed
     * null, which is stored as is.
     */
    private String status = "";
    private String deviceName = "";
    private String playerType = "";
    private String playerState = "";
    private String playMode = "";
    private String playlistTitle = "";
    private String appType = "";
    private String trackType = "";
    private String trackContentType = "";
    private String trackContent = "";
    /**
     * Counts and times are strings, so no parsing or range checks happen here; callers convert
     * them.
     */
    private String currTrack = "";
    private String totalTracks = "";
    private String currTime = "";
    private String totalTime = "";
    private String volume = "";
    private String repeatMode = "";
    private String msg = "";
    private String mute = "";

    private String playListOwner = "";
    private String playListTag = "";

    /* extend */
    private String currentExtSubtitle = "";
    /**
     * External and auto subtitle selections are held separately; setting one does not clear the
     * other.
     */
    private String currentAutoSubtitle = "";
    /**
     * Subtitle size and seek default to zero; no unit or range is enforced on either.
     */
    private int subtitleSize = 0;
    private String subtitleColor = "";
    /**
     * Charset name default; a copy from another instance replaces it, even with null or empty
     * text.
     */
    private String subtitleEncoding = "UTF-8";
    private int subtitleSeek = 0;

    public QCL_DmcPlayerStatus() {
    }

    /**
     * Copies all 26 fields one by one from the argument, overwriting this object's state; a null
     * argument throws NullPointerException on the first read. Strings are immutable, so the two
     * objects share values, but later setters on either one do not affect the other.
     */
    public void setDmcPlayerStatus(QCL_DmcPlayerStatus playerStatus) {
        status = playerStatus.status;
        deviceName = playerStatus.deviceName;
        playerType = playerStatus.playerType;
        playerState = playerStatus.playerState;
        playMode = playerStatus.playMode;
        playlistTitle = playerStatus.playlistTitle;
        appType = playerStatus.appType;
        trackType = playerStatus.trackType;
        trackContentType = playerStatus.trackContentType;
        trackContent = playerStatus.trackContent;
        currTrack = playerStatus.currTrack;
        totalTracks = playerStatus.totalTracks;
        currTime = playerStatus.currTime;
        totalTime = playerStatus.totalTime;
        volume = playerStatus.volume;
        repeatMode = playerStatus.repeatMode;
        msg = playerStatus.msg;
        mute = playerStatus.mute;
        playListOwner = playerStatus.playListOwner;
        playListTag = playerStatus.playListTag;
        currentExtSubtitle = playerStatus.currentExtSubtitle;
        currentAutoSubtitle = playerStatus.currentAutoSubtitle;
        subtitleSize = playerStatus.subtitleSize;
        subtitleColor = playerStatus.subtitleColor;
        subtitleEncoding = playerStatus.subtitleEncoding;
        subtitleSeek = playerStatus.subtitleSeek;
    }

    /**
     * Getters hand back the stored reference; nothing is defaulted on read.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public String getPlayerState() {
        return playerState;
    }

    public void setPlayerState(String playerState) {
        this.playerState = playerState;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getTrackContentType() {
        return trackContentType;
    }

    public void setTrackContentType(String trackContentType) {
        this.trackContentType = trackContentType;
    }

    public String getTrackContent() {
        return trackContent;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }

    public String getCurrTrack() {
        return currTrack;
    }

    /**
     * Stores the text as given; nothing here checks it against totalTracks.
     */
    public void setCurrTrack(String currTrack) {
        this.currTrack = currTrack;
    }

    public String getTotalTracks() {
        return totalTracks;
    }

    public void setTotalTracks(String totalTracks) {
        this.totalTracks = totalTracks;
    }

    public String getCurrTime() {
        return currTime;
    }

    /**
     * No relation to totalTime is enforced, so the current time may exceed the total.
     */
    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getVolume() {
        return volume;
    }

    /**
     * Volume is free text; QCL_RenderDeviceInfo keeps its own maxVolume string, and no code here
     * compares the two.
     */
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMute() {
        return mute;
    }

    /**
     * Mute is a string, not a boolean, so callers must agree on its text form.
     */
    public void setMute(String mute) {
        this.mute = mute;
    }

    public String getPlayListOwner() {
        return playListOwner;
    }

    public void setPlayListOwner(String playListOwner) {
        this.playListOwner = playListOwner;
    }

    public String getPlayListTag() {
        return playListTag;
    }

    public void setPlayListTag(String playListTag) {
        this.playListTag = playListTag;
    }

    public String getCurrentExtSubtitle() {
        return currentExtSubtitle;
    }

    public void setCurrentExtSubtitle(String currentExtSubtitle) {
        this.currentExtSubtitle = currentExtSubtitle;
    }

    public String getCurrentAutoSubtitle() {
        return currentAutoSubtitle;
    }

    public void setCurrentAutoSubtitle(String currentAutoSubtitle) {
        this.currentAutoSubtitle = currentAutoSubtitle;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public void setSubtitleColor(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public String getSubtitleEncoding() {
        return subtitleEncoding;
    }

    /**
     * A null here replaces the UTF-8 default with null.
     */
    public void setSubtitleEncoding(String subtitleEncoding) {
        this.subtitleEncoding = subtitleEncoding;
    }

    public int getSubtitleSeek() {
        return subtitleSeek;
    }

    /**
     * Stored as given; sign and unit are left to callers.
     */
    public void setSubtitleSeek(int subtitleSeek) {
        this.subtitleSeek = subtitleSeek;
    }

}
