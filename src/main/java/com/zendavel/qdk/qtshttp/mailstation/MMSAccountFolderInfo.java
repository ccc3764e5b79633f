/*
 * Holds a folder total and a list of folder entries, which start as 0 and empty. The total is not
 * derived from the list, and getFolderList returns the held list itself, not a copy.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import java.util.ArrayList;

/** SKELETON */
public class MMSAccountFolderInfo {
    private int total = 0;
    private ArrayList<MMSAccountFolderEntry> folderList = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<MMSAccountFolderEntry> getFolderList() {
        return folderList;
    }

    public void setFolderList(ArrayList<MMSAccountFolderEntry> folderList) {
        this.folderList = folderList;
    }

}
