/*
 * Holds usage figures for one volume as text sizes plus an optional list of FolderElement entries,
 * with plain getters and setters and no arithmetic between the sizes.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;

public class VolumeUseInfo {

    /**
     * The fields have package access, so code in this package can set them directly and bypass the
     * setters.
     */
    String volumeValue = "";
    String total_size = "";
    String free_size = "";
    String others_size = "";
    /**
     * Unlike the string fields, this list defaults to null, so check it before iterating.
     */
    ArrayList<FolderElement> folderElementList = null;
    /**
     * found_quota is kept as raw text, and nothing here reads it as a boolean or a number.
     */
    String found_quota = "";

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
