/*
 * Holds two strings, liveUpdateStatus and doReboot, each starting empty; doReboot is text, so
 * reading it as yes or no is left to the caller.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSFirmwareUpdatingInfo {
    String liveUpdateStatus = "";
    String doReboot = "";

    public String getLiveUpdateStatus() {
        return liveUpdateStatus;
    }

    public void setLiveUpdateStatus(String liveUpdateStatus) {
        this.liveUpdateStatus = liveUpdateStatus;
    }

    public String getDoReboot() {
        return doReboot;
    }

    public void setDoReboot(String doReboot) {
        this.doReboot = doReboot;
    }
}
