/*
 * Groups DSTaskEntry objects in a list, together with an overall total and combined download and
 * upload rates. Callers set every value.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import java.util.ArrayList;

public class DSTaskInfo {

    /**
     * The total is stored separately and is not derived from list.size(), so the two can differ.
     */
    private int total;
    private int totalDownloadRate;
    private int totalUploadRate;
    /**
     * Starts as an empty list, so getList never returns null unless setList is given null.
     */
    private ArrayList<DSTaskEntry> list = new ArrayList<DSTaskEntry>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the held list itself, not a copy, so changes to it change this object.
     */
    public ArrayList<DSTaskEntry> getList() {
        return list;
    }

    public void setList(ArrayList<DSTaskEntry> list) {
        this.list = list;
    }

    public int getTotalDownloadRate() {
        return totalDownloadRate;
    }

    public void setTotalDownloadRate(int totalDownloadRate) {
        this.totalDownloadRate = totalDownloadRate;
    }

    public int getTotalUploadRate() {
        return totalUploadRate;
    }

    public void setTotalUploadRate(int totalUploadRate) {
        this.totalUploadRate = totalUploadRate;
    }
}
