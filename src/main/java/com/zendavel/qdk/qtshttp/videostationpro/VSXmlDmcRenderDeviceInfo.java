/*
 * Carries what is known about one render device: a QCL_DmcPlayerStatus object plus name, ID, IP,
 * MAC, type, model, volume, state and auth values held as strings. Every string field starts as an
 * empty string rather than null, so a field never set can still be compared or measured without a
 * null check. The setters store their argument as given, null included, and nothing here parses or
 * checks the values.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;

/** SKELETON */
public class VSXmlDmcRenderDeviceInfo {
    /**
     * The only field that starts null, and it stays null until setDmcPlayerStatus is called, so
     * readers must check it before asking it for a status.
     */
    private QCL_DmcPlayerStatus dmcPlayerStatus = null;
    private String deviceName = "";
    private String deviceID = "";
    private String ip = "";
    private String type = "";
    /**
     * Held as text, not a number; a caller that needs the value must parse it and handle the empty
     * string it holds before any set.
     */
    private String maxVolume = "";
    private String mac = "";
    private String deviceType = "";
    /**
     * Like installed below, a state kept as a string; its accepted values are whatever the code
     * that fills it writes, not checked here.
     */
    private String active = "";
    private String installed = "";
    private String model = "";
    private String authMethod = "";

    public QCL_DmcPlayerStatus getDmcPlayerStatus() {
        return dmcPlayerStatus;
    }

    public void setDmcPlayerStatus(QCL_DmcPlayerStatus dmcPlayerStatus) {
        this.dmcPlayerStatus = dmcPlayerStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getInstalled() {
        return installed;
    }

    public void setInstalled(String installed) {
        this.installed = installed;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

}
