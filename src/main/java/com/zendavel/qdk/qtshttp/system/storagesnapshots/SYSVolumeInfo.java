/*
 * Stores a volume's number, label and status as a simple bean.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

public class SYSVolumeInfo {
    /**
     * Field initializers run before this body, so it reassigns the same values: an empty number
     * and label, and a status of -1 rather than 0 until a status is set.
     */
    public SYSVolumeInfo(){
        volumeNumber="";
        volumeLabel="";
        volumeStatus=-1;
    }
    private  String volumeNumber="";
    private  String volumeLabel="";
    private  int volumeStatus=-1;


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
    public int getVolumeStatus() {
        return volumeStatus;
    }
    public void setVolumeStatus(int volumeStatus) {
        this.volumeStatus = volumeStatus;
    }
}
