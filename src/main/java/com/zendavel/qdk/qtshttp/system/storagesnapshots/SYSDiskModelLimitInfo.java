/*
 * Carries two capability flags, both false until set, and holds no other state and does no work of
 * its own.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

public class SYSDiskModelLimitInfo {
    private boolean isStorageV2 = false;
    private boolean isSnapShot = false;

    public boolean isStorageV2() {
        return isStorageV2;
    }

    public void setStorageV2(boolean storageV2) {
        isStorageV2 = storageV2;
    }

    public boolean isSnapShot() {
        return isSnapShot;
    }

    public void setSnapShot(boolean snapShot) {
        isSnapShot = snapShot;
    }
}
