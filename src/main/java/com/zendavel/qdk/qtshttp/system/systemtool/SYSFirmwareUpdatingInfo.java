/*
 * Holds three live-update values (status, reboot flag and lock) as strings that default to empty
 * and are stored exactly as given.
 */
package com.zendavel.qdk.qtshttp.system.systemtool;

public class SYSFirmwareUpdatingInfo {
    String liveUpdateStatus="";
    String doReboot="";
    String updateLock="";

    public String getLiveUpdateStatus() {
        return liveUpdateStatus;
    }

    public void setLiveUpdateStatus(String status) {
        this.liveUpdateStatus = status;
    }

    public String getUpdateLock() {
        return updateLock;
    }

    public String getDoReboot() {
        return doReboot;
    }

    public void setDoReboot(String rebootchk) {
        this.doReboot = rebootchk;
    }

    public void setUpdateLock(String lock) {
        this.updateLock = lock;
    }
}
