/*
 * Pairs an app_name with a cgi string; both start empty and are set with no check.
 */
package com.zendavel.qdk.qtshttp.backgroundextratask;

/** SKELETON */
public class TaskNowProcessingExtraTask {
    private String app_name = "";
    private String cgi = "";

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getCgi() {
        return cgi;
    }

    public void setCgi(String cgi) {
        this.cgi = cgi;
    }

}
