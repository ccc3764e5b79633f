/*
 * Serializable pair of a renderer id and a device name, both set by setters and starting as ""
 * rather than null.
 */
package com.lanmetro.common.library.datastruct.multizone;

import java.io.Serializable;

/** One player of the NAS's DMC player list. */
public class QCL_DmcPlayersList implements Serializable {
    private String renderID = "";
    private String deviceName = "";

    public void setRenderID(String renderID) {
        this.renderID = renderID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
