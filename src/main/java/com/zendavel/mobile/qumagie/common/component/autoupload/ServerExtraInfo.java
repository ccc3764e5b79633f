/*
 * Holds a server id and three integer policies. The policies start at 999, 1 and 0 and keep those
 * defaults until their setters are called; no range is enforced.
 */
package com.zendavel.mobile.qumagie.common.component.autoupload;

public class ServerExtraInfo {
    private String serverUniqueId = "";
    /**
     * Stays 999 until setCopymovePolicy replaces it.
     */
    private int copymovePolicy = 999;
    private int uploadPolicy = 1;
    private int downloadPolicy = 0;

    public String getServerUniqueId() {
        return serverUniqueId;
    }

    public void setServerUniqueId(String serverUniqueId) {
        this.serverUniqueId = serverUniqueId;
    }

    public int getCopymovePolicy() {
        return copymovePolicy;
    }

    public void setCopymovePolicy(int copymovePolicy) {
        this.copymovePolicy = copymovePolicy;
    }

    public int getUploadPolicy() {
        return uploadPolicy;
    }

    public void setUploadPolicy(int uploadPolicy) {
        this.uploadPolicy = uploadPolicy;
    }

    public int getDownloadPolicy() {
        return downloadPolicy;
    }

    public void setDownloadPolicy(int downloadPolicy) {
        this.downloadPolicy = downloadPolicy;
    }
}
