/*
 * Result of getFolderList: the base path, a total and the DSFolderEntry list; getFolderList here
 * returns the list itself.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import java.util.ArrayList;

/** SKELETON */
public class DSFolderListInfo {
    private String basePath = "";
    /**
     * total is stored apart from folderList and is not kept equal to its size.
     */
    private int total = 0;
    private ArrayList<DSFolderEntry> folderList = new ArrayList<>();

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<DSFolderEntry> getFolderList() {
        return folderList;
    }

    public void setFolderList(ArrayList<DSFolderEntry> folderList) {
        this.folderList = folderList;
    }

}
