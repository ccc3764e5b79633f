/*
 * Mutable holder for one subtitle's display name, path name, file path and modification time, all
 * kept as strings; setters store values as given, and the fields start empty except the time,
 * which starts as "0".
 */
package com.zendavel.media.component;

/**
 * Info item describing a subtitle file.
 */
public class SubtitleInfoItem {
    private String subtitleDisplayName = "";
    private String subtitlePathName = "";
    private String modifyTime = "0";
    private String subtitleFilePath ="";


    public SubtitleInfoItem(){

    }

    /**
     * Restores the same values the field initializers give, so a reused item reads like a newly
     * built one.
     */
    public void resetSubtitle(){
        subtitleDisplayName = "";
        subtitlePathName = "";
        modifyTime = "0";
        subtitleFilePath = "";
    }

    public String getSubtitleFilePath() {
        return subtitleFilePath;
    }

    public void setSubtitleFilePath(String subtitleFilePath) {
        this.subtitleFilePath = subtitleFilePath;
    }

    public String getSubtitleDisplayName() {
        return subtitleDisplayName;
    }

    public void setSubtitleDisplayName(String subtitleDisplayName) {
        this.subtitleDisplayName = subtitleDisplayName;
    }

    public String getSubtitlePathName() {
        return subtitlePathName;
    }

    public void setSubtitlePathName(String subtitlePathName) {
        this.subtitlePathName = subtitlePathName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

}// SubtitleInfoItem
