/*
 * Holds a snapshot of a player's status as a mutable record: device and player identity, play
 * state and mode as ints, playlist and track details, position, duration, volume, mute and
 * subtitle settings. It has only a no-arg constructor, so an instance starts at defaults and is
 * filled one field at a time through setters. Getters return values unchanged. Track numbers,
 * times and volume are Strings, so any arithmetic on them needs parsing by the caller first.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

public class VSDMCPlayerStatusEntry {

    private String deviceName;
    private String playerType;
    /**
     * The default of 0 equals VSDefineValue.DMC_PLAYER_STATE_PLAY, so a fresh entry compared
     * against DMC_PLAYER_STATE_STOP (1) does not match.
     */
    private int playerState;
    /**
     * The default of 0 equals VSDefineValue.PLAY_MODE_NORMAL, and 1 is PLAY_MODE_REPEAT.
     */
    private int playMode;
    private String playlistTitle;
    private String appType;
    private String trackType;
    private String trackContentType;
    private String trackContent;
    /**
     * Track numbers are strings, for example "3" of "10". Comparing them as numbers needs
     * Integer.parseInt, which throws NumberFormatException on the default "".
     */
    private String currTrack;
    private String totalTracks;
    /**
     * Times are kept as strings, and no format is enforced here.
     */
    private String currentTime;
    private String totalTime;
    private String volume;
    private String playlistOwner;
    private String playlistTag;

    /**
     * Mute is a separate boolean from the string volume, so setting one leaves the other
     * unchanged.
     */
    private boolean isMute;
    private String currentExtSubtitle;
    private String currentAutoSubtitle;
    /**
     * No range is enforced on the size, and it defaults to 0.
     */
    private int subtitleSize;
    private String subtitleColor;
    private String subtitleEncoding;
    private int subtitleSeek;

    /**
     * Every string starts as "" except subtitleEncoding, which starts as "UTF-8". That is a
     * charset name java.nio.charset.Charset.forName accepts, so a fresh entry has a usable
     * encoding.
     */
    public VSDMCPlayerStatusEntry() {
        this.deviceName = "";
        this.playerType = "";
        this.playerState = 0;
        this.playMode = 0;
        this.playlistTitle = "";
        this.appType = "";
        this.trackType = "";
        this.trackContentType = "";
        this.trackContent = "";
        this.currTrack = "";
        this.totalTracks = "";
        this.currentTime = "";
        this.totalTime = "";
        this.volume = "";
        this.playlistOwner = "";
        this.playlistTag = "";
        this.isMute = false;
        this.currentExtSubtitle = "";
        this.currentAutoSubtitle = "";
        this.subtitleSize = 0;
        this.subtitleColor = "";
        this.subtitleEncoding = "UTF-8";
        this.subtitleSeek = 0;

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

    public int getPlayerState() {
        return playerState;
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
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

    public void setCurrTrack(String currTrack) {
        this.currTrack = currTrack;
    }

    public String getTotalTracks() {
        return totalTracks;
    }

    public void setTotalTracks(String totalTracks) {
        this.totalTracks = totalTracks;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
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

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getPlaylistOwner() {
        return playlistOwner;
    }

    public void setPlaylistOwner(String playlistOwner) {
        this.playlistOwner = playlistOwner;
    }

    public String getPlaylistTag() {
        return playlistTag;
    }

    public void setPlaylistTag(String playlistTag) {
        this.playlistTag = playlistTag;
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Setter paired with isMute().
     */
    public void setIsMute(boolean isMute) {
        this.isMute = isMute;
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

    public void setSubtitleEncoding(String subtitleEncoding) {
        this.subtitleEncoding = subtitleEncoding;
    }

    public int getSubtitleSeek() {
        return subtitleSeek;
    }

    public void setSubtitleSeek(int subtitleSeek) {
        this.subtitleSeek = subtitleSeek;
    }
}
