/*
 * Describes one subtitle as a mutable bean: a file name, a numeric type, a status string, and the
 * codec, language and id of a track.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

public class VSSubtitleEntry {
    private String fileName;
    private int type;
    private String subtitleStatus;
    private String trackCodec;
    private String trackLang;
    private int trackId;

    /**
     * Every field starts at an empty or zero value except subtitleStatus, which starts as the
     * string "1".
     */
    public VSSubtitleEntry() {
        fileName = "";
        type = 0;
        subtitleStatus = "1";
        trackCodec = "";
        trackLang = "";
        trackId = 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubtitleStatus() {
        return subtitleStatus;
    }

    public void setSubtitleStatus(String subtitleStatus) {
        this.subtitleStatus = subtitleStatus;
    }

    public String getTrackCodec() {
        return trackCodec;
    }

    public void setTrackCodec(String trackCodec) {
        this.trackCodec = trackCodec;
    }

    /**
     * This is the reader for trackId. Callers must use this exact name, geTtrackId, as the class
     * has no getTrackId.
     */
    public int geTtrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public String getTrackLang() {
        return trackLang;
    }

    public void setTrackLang(String trackLang) {
        this.trackLang = trackLang;
    }
}
