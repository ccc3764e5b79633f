/*
 * Holds the answer to a render list request: a status string, the device count as given, and the
 * devices read into a list.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

/** SKELETON */
public class VSXmlDmcRenderListResult {
    private String status = "";
    /**
     * Kept as text exactly as set; nothing here checks it against the size of deviceList.
     */
    private String deviceCount = "";
    /**
     * Starts empty and is returned by reference from getDeviceList, so devices added there are
     * stored here.
     */
    private ArrayList<VSXmlDmcRenderDeviceInfo> deviceList = new ArrayList<>();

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

    public ArrayList<VSXmlDmcRenderDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<VSXmlDmcRenderDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

}
