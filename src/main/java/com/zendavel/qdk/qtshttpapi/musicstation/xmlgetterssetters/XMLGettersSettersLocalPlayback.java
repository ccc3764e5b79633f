/*
 * Holds a local-playback response as twelve lists of strings, one list per field. Each set method
 * appends its argument to that field's list instead of replacing a value, so repeated calls build
 * up one entry per call. Each get method returns the list itself rather than a copy, so changes
 * made through it change what this object holds. Nothing here parses input or keeps the lists the
 * same length; whatever fills the object decides how the indexes line up.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import java.util.ArrayList;

public class XMLGettersSettersLocalPlayback {

    private ArrayList<String> status;
    private ArrayList<String> action;
    private ArrayList<String> volume;
    private ArrayList<String> sourcepath;
    private ArrayList<String> filepath;
    private ArrayList<String> lastplayedtime;
    private ArrayList<String> checksoundenable;
    private ArrayList<String> nextmusic;
    private ArrayList<String> repeatmode;
    private ArrayList<String> pausetime;
    private ArrayList<String> totaltime;
    private ArrayList<String> errorcode;


    /**
     * Starts every list empty so the set and get methods never meet a null field. No method here
     * removes entries, so a new instance is the only way to start from empty.
     */
    public XMLGettersSettersLocalPlayback(){
        status = new ArrayList<String>();
        action = new ArrayList<String>();
        volume = new ArrayList<String>();
        sourcepath = new ArrayList<String>();
        filepath = new ArrayList<String>();
        lastplayedtime = new ArrayList<String>();
        checksoundenable = new ArrayList<String>();
        nextmusic = new ArrayList<String>();
        repeatmode = new ArrayList<String>();
        pausetime = new ArrayList<String>();
        totaltime = new ArrayList<String>();
        errorcode = new ArrayList<String>();
    }

    /**
     * Returns the live list, so adding to or clearing it from outside changes this object's state.
     */
    public ArrayList<String> getStatus() {
        return this.status;
    }

    /**
     * Appends, so calling it twice leaves two entries. A null argument is stored as given, since
     * ArrayList accepts null.
     */
    public void setStatus(String sStatus) {
        this.status.add(sStatus);
    }

    public ArrayList<String> getAction() {
        return this.action;
    }

    public void setAction(String sAction) {
        this.action.add(sAction);
    }

    public ArrayList<String> getVolume() {
        return this.volume;
    }

    public void setVolume(String sVolume) {
        this.volume.add(sVolume);
    }

    public ArrayList<String> getSourcePath() {
        return this.sourcepath;
    }

    public void setSourcePath(String sSourcePath) {
        this.sourcepath.add(sSourcePath);
    }

    public ArrayList<String> getFilePath() {
        return this.filepath;
    }

    public void setFilePath(String sFilePath) {
        this.filepath.add(sFilePath);
    }

    public ArrayList<String> getLastPlayedTime() {
        return this.lastplayedtime;
    }

    public void setLastPlayedTime(String sLastplayedtime) {
        this.lastplayedtime.add(sLastplayedtime);
    }

    public ArrayList<String> getCheckSoundEnable() {
        return this.checksoundenable;
    }

    public void setCheckSoundEnable(String sChecksoundenable) {
        this.checksoundenable.add(sChecksoundenable);
    }

    public ArrayList<String> getNextMusic() {
        return this.nextmusic;
    }

    public void setNextMusic(String sNextmusic) {
        this.nextmusic.add(sNextmusic);
    }

    public ArrayList<String> getRepeatMode() {
        return this.repeatmode;
    }

    public void setRepeatMode(String sRepeatmode) {
        this.repeatmode.add(sRepeatmode);
    }

    public ArrayList<String> getPauseTime() {
        return this.pausetime;
    }

    public void setPauseTime(String sPausetime) {
        this.pausetime.add(sPausetime);
    }

    public ArrayList<String> getTotalTime() {
        return this.totaltime;
    }

    public void setTotalTime(String sTotaltime) {
        this.totaltime.add(sTotaltime);
    }

    public ArrayList<String> getErrorCode() {
        return this.errorcode;
    }

    public void setErrorCode(String sErrorcode) {
        this.errorcode.add(sErrorcode);
    }

}
