/*
 * Serializable record of one Bluetooth output, filled field by field through setters. Every field,
 * volume and state included, is kept as text and starts as "", so a field never set reads as empty
 * text rather than null.
 */
package com.lanmetro.common.library.datastruct.multizone;

import java.io.Serializable;

/** A Bluetooth output of the NAS, as the music station reports it. */
public class QCL_BluetoothDeviceInfo implements Serializable {
    private String deviceID = "";
    private String name = "";
    private String adapterId = "";
    /**
     * The playing, connected, paired, auto and Bluetooth-enable flags stay as the text they are
     * given; this class converts none of them.
     */
    private String playing = "";
    private String connected = "";
    private String paired = "";
    private String state = "";
    private String auto = "";
    private String checkBluetoothEnable = "";
    /**
     * Volume, last-played time, repeat mode and shuffle mode are text here, unlike the int and
     * long fields of QCL_MusicRemotePlaybackStatus.
     */
    private String volume = "";
    private String sourcePath = "";
    private String lastPlayedTime = "";
    private String repeatMode = "";
    private String shuffleMode = "";

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdapterId(String adapterId) {
        this.adapterId = adapterId;
    }

    public void setPlaying(String playing) {
        this.playing = playing;
    }

    public void setConnected(String connected) {
        this.connected = connected;
    }

    public void setPaired(String paired) {
        this.paired = paired;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public void setCheckBluetoothEnable(String checkBluetoothEnable) {
        this.checkBluetoothEnable = checkBluetoothEnable;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setLastPlayedTime(String lastPlayedTime) {
        this.lastPlayedTime = lastPlayedTime;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setShuffleMode(String shuffleMode) {
        this.shuffleMode = shuffleMode;
    }
}
