package com.zendavel.qdk.qtshttpapi.photostation;

import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;

import java.util.ArrayList;

/**
 * Answer to the DMC render list request: the status, the device count the NAS gives and the
 * devices read.
 */
public class RenderDevicelist {
    private String status = "";
    private String deviceCount = "";
    private final ArrayList<QCL_RenderDeviceInfo> deviceList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(String deviceCount) {
        this.deviceCount = deviceCount;
    }

    public ArrayList<QCL_RenderDeviceInfo> getDeviceList() {
        return deviceList;
    }
}
