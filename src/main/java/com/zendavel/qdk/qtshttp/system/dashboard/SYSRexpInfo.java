/*
 * Holds encID, diskNum and trName together with a list of SYSRexpDiskInfo entries.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import java.util.ArrayList;

public class SYSRexpInfo {
    private int encID = 0;
    private int diskNum = 0;
    private String trName = "";
    /**
     * The list starts empty, never null, and addDiskInfoList appends to it. diskNum is set
     * separately and is not tied to the list size.
     */
    private ArrayList<SYSRexpDiskInfo> diskInfoList = new ArrayList<>();
    public int getEncID() {
        return encID;
    }
    public void setEncID(int encID) {
        this.encID = encID;
    }
    public int getDiskNum() {
        return diskNum;
    }
    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
    }
    public String getTrName() {
        return trName;
    }
    public void setTrName(String trName) {
        this.trName = trName;
    }
    /**
     * Returns the internal list, so a caller's changes affect this object.
     */
    public ArrayList<SYSRexpDiskInfo> getDiskInfoList() {
        return diskInfoList;
    }
    public void addDiskInfoList(SYSRexpDiskInfo diskInfo) {
        diskInfoList.add(diskInfo);
    }
}
