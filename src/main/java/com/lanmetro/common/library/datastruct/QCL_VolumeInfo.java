/*
 * Holds a volume's label and number as strings, initially null, and a ZFS flag fixed at
 * construction.
 */
package com.lanmetro.common.library.datastruct;

public class QCL_VolumeInfo {
    private String volumeLabel;
    private String volumeNumber;

    /**
     * Final, so only a constructor can set it; the no-argument constructor fixes it at false.
     */
    public final boolean isZfs;

    public QCL_VolumeInfo() {
        this.isZfs = false;
    }

    public QCL_VolumeInfo(boolean isZfs) {
        this.isZfs = isZfs;
    }

    public String getVolumeLabel() {
        return volumeLabel;
    }

    public void setVolumeLabel(String volumeLabel) {
        this.volumeLabel = volumeLabel;
    }

    public String getVolumeNumber() {
        return volumeNumber;
    }

    public void setVolumeNumber(String volumeNumber) {
        this.volumeNumber = volumeNumber;
    }

}
