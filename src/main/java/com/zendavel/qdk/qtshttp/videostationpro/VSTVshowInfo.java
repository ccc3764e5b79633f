/*
 * Groups a list of TV show entries with a show count. The count is set separately and is not kept
 * in step with the list's size, and the list is held by reference.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSTVshowInfo {
    private int tvShowCount;
    private ArrayList<VSTVshowEntry> list;

    public VSTVshowInfo(){
        tvShowCount = 0;
        list = new ArrayList<>();
    }

    public int getTvShowCount() {
        return tvShowCount;
    }

    public void setTvShowCount(int tvShowCount) {
        this.tvShowCount = tvShowCount;
    }

    public ArrayList<VSTVshowEntry> getList() {
        return list;
    }

    public void setList(ArrayList<VSTVshowEntry> list) {
        this.list = list;
    }
}
