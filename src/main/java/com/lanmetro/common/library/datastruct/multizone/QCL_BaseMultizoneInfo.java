package com.lanmetro.common.library.datastruct.multizone;

import java.io.Serializable;

/** What every multi-zone output device has: a name, an id and a QCL_DeviceOutputDefineValue type. */
public class QCL_BaseMultizoneInfo implements Serializable {
    protected String deviceName = "";
    protected String deviceID = "";
    protected String deviceType = "";

    public String getBaseDeviceName() {
        return deviceName;
    }

    public void setBaseDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBaseDeviceType() {
        return deviceType;
    }

    public void setBaseDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
