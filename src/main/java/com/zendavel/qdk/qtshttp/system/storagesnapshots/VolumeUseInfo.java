/*
 * Holds one volume's usage figures and an optional list of FolderElement entries. Each field is
 * read and written only through its own getter and setter, with no parsing or checks.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import java.util.ArrayList;

public class VolumeUseInfo {

    /**
     * The string fields start empty rather than null. Sizes stay as the text they arrive as, so
     * any caller that needs numbers must convert them and handle empty text.
     */
    String volumeValue = "";
    String total_size = "";
    String free_size = "";
    String others_size = "";
    /**
     * Unlike the strings, this list starts as null and stays null until it is set, so callers must
     * check it before iterating. The setter keeps the caller's list object itself, not a copy.
     */
    ArrayList<FolderElement> folderElementList = null;
    String found_quota = "";

    public VolumeUseInfo() {

    }

    public String getVolumeValue() {
        return volumeValue;
    }

    public void setVolumeValue(String volumeValue) {
        this.volumeValue = volumeValue;
    }

    public String getTotal_size() {
        return total_size;
    }

    public void setTotal_size(String total_size) {
        this.total_size = total_size;
    }

    public String getFree_size() {
        return free_size;
    }

    public void setFree_size(String free_size) {
        this.free_size = free_size;
    }

    public String getOthers_size() {
        return others_size;
    }

    public void setOthers_size(String others_size) {
        this.others_size = others_size;
    }

    public ArrayList<FolderElement> getFolderElementList() {
        return folderElementList;
    }

    public void setFolderElementList(ArrayList<FolderElement> folderElementList) {
        this.folderElementList = folderElementList;
    }

    public String getFound_quota() {
        return found_quota;
    }

    public void setFound_quota(String found_quota) {
        this.found_quota = found_quota;
    }


}
