/*
 * Holds one folder's share name, used size and type as strings; used_size starts as "0", so
 * DiskUsageInfoAll can parse it before any set.
 */
package com.zendavel.qdk.qtshttp.system;

public class FolderElement {
    String sharename = "";
    String used_size = "0";
    String type = "";

    public String getSharename() {
        return sharename;
    }

    public void setSharename(String sharename) {
        this.sharename = sharename;
    }

    public String getUsed_size() {
        return used_size;
    }

    public void setUsed_size(String used_size) {
        this.used_size = used_size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
