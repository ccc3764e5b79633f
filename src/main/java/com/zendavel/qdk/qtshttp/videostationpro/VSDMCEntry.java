/*
 * Describes one media renderer device: capability and state flags, a nested player status, and
 * identifying strings such as name, network addresses and model. The fields come in two blocks,
 * each followed by its own accessors, and every accessor only reads or writes its field.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSDMCEntry {
    /**
     * Flags start false; their getters use a get prefix, so the accessor for isVideoSupported is
     * getIsVideoSupported.
     */
    private boolean isVideoSupported = false;
    private boolean isPhotoSupported = false;
    private boolean isMusicSupported = false;
    private boolean isActive = false;
    private boolean installed = false;
    /**
     * This field has no initializer, so getPlayerStatusEntry returns null until a status is set;
     * the other fields start as false or empty text.
     */
    private VSDMCPlayerStatusEntry playerStatusEntry;
    private String deviceID = "";

    public boolean getIsVideoSupported() {
        return isVideoSupported;
    }

    public void setIsVideoSupported(boolean isVideoSupported) {
        this.isVideoSupported = isVideoSupported;
    }

    public boolean getIsPhotoSupported() {
        return isPhotoSupported;
    }

    public void setIsPhotoSupported(boolean isPhotoSupported) {
        this.isPhotoSupported = isPhotoSupported;
    }

    public boolean getIsMusicSupported() {
        return isMusicSupported;
    }

    public void setIsMusicSupported(boolean isMusicSupported) {
        this.isMusicSupported = isMusicSupported;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public VSDMCPlayerStatusEntry getPlayerStatusEntry() {
        return playerStatusEntry;
    }

    public void setPlayerStatusEntry(VSDMCPlayerStatusEntry playerStatusEntry) {
        this.playerStatusEntry = playerStatusEntry;
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * deviceID starts empty and, like the other strings, can be set to null through its setter.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * These strings start empty; maxVolume is text, so any numeric use needs parsing by the
     * caller.
     */
    private String deviceName = "";
    private String deviceType = "";
    private String ip = "";
    private String mac = "";
    private String maxVolume = "";
    private String model = "";
    private String authMethod = "";

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIp() {
        return ip;
    }

    /**
     * ip and mac are stored as given; no format check happens here, and null is accepted.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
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
