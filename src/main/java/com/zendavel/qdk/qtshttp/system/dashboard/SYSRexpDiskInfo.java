/*
 * Records only whether a disk is installed, false until setInstalled(true).
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

public class SYSRexpDiskInfo {
    private boolean isInstalled = false;
    public boolean isInstalled() {
        return isInstalled;
    }
    public void setInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }
}
