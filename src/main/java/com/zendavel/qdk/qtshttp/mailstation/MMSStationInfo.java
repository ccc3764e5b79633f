/*
 * Holds a sid, a numeric status, an app version and two model names. Each defaults to an empty
 * string or 0, and the setters store values as given.
 */
package com.zendavel.qdk.qtshttp.mailstation;

/** SKELETON */
public class MMSStationInfo {
    private String sid = "";
    private int status = 0;
    private String appVersion = "";

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The system model name and the display model name are kept apart, and neither is derived from
     * the other.
     */
    private String modelName = "";
    private String displayModelName = "";

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDisplayModelName() {
        return displayModelName;
    }

    public void setDisplayModelName(String displayModelName) {
        this.displayModelName = displayModelName;
    }

}
