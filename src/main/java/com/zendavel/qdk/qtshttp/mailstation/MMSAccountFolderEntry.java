/*
 * Holds one folder's display name, folder name, size, unread size and zone as a plain mutable
 * bean. The strings start empty and the numbers start at 0, and the setters store any value
 * without checks.
 */
package com.zendavel.qdk.qtshttp.mailstation;

public class MMSAccountFolderEntry {

    private String displayNam = "";
    private String folderName = "";
    private int size = 0;
    private int unReadSize = 0;
    private int zone = 0;

    public String getDisplayNam() {
        return displayNam;
    }

    public void setDisplayNam(String displayNam) {
        this.displayNam = displayNam;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getUnReadSize() {
        return unReadSize;
    }

    public void setUnReadSize(int unReadSize) {
        this.unReadSize = unReadSize;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }
}
