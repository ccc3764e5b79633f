/*
 * Holds ten text fields describing one volume, each defaulting to "" and exposed through plain
 * getters and setters with no conversion or checks.
 */
package com.zendavel.qdk.qtshttp.system;

public class VolumeInfo {

    /**
     * The fields have package access, so code in this package can read or assign them directly
     * without going through the setters.
     */
    String is_default_volume = "";
    String volumeStat = "";
    /**
     * Progress is capitalized, unlike its neighbours. setProgress assigns it without this because
     * the lowercase parameter name does not shadow the field.
     */
    String Progress = "";
    String volumeDisks = "";
    String volumeStatus = "";
    String volumeMngStatus = "";
    String volumeValue = "";
    /**
     * freeSize is stored as the received text, and nothing checks that it is numeric.
     */
    String freeSize = "";
    String fstype = "";
    String volumeLabel = "";

    public String getIs_default_volume() {
        return is_default_volume;
    }

    public void setIs_default_volume(String is_default_volume) {
        this.is_default_volume = is_default_volume;
    }

    public String getVolumeStat() {
        return volumeStat;
    }

    public void setVolumeStat(String volumeStat) {
        this.volumeStat = volumeStat;
    }

    public String getProgress() {
        return Progress;
    }

    public void setProgress(String progress) {
        Progress = progress;
    }

    public String getVolumeDisks() {
        return volumeDisks;
    }

    public void setVolumeDisks(String volumeDisks) {
        this.volumeDisks = volumeDisks;
    }

    public String getVolumeStatus() {
        return volumeStatus;
    }

    public void setVolumeStatus(String volumeStatus) {
        this.volumeStatus = volumeStatus;
    }

    public String getVolumeMngStatus() {
        return volumeMngStatus;
    }

    public void setVolumeMngStatus(String volumeMngStatus) {
        this.volumeMngStatus = volumeMngStatus;
    }

    public String getVolumeValue() {
        return volumeValue;
    }

    public void setVolumeValue(String volumeValue) {
        this.volumeValue = volumeValue;
    }

    public String getFreeSize() {
        return freeSize;
    }

    public void setFreeSize(String freeSize) {
        this.freeSize = freeSize;
    }

    public String getFstype() {
        return fstype;
    }

    public void setFstype(String fstype) {
        this.fstype = fstype;
    }

    public String getVolumeLabel() {
        return volumeLabel;
    }

    public void setVolumeLabel(String volumeLabel) {
        this.volumeLabel = volumeLabel;
    }
}
