/*
 * Pairs a media count with a list of media entries; mediaCount starts null, while the list starts
 * empty.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

/** SKELETON */
public class VSMediaInfo {
    private VSMediaCount mediaCount;
    private ArrayList<VSMediaEntry> list = new ArrayList<>();

    public VSMediaCount getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(VSMediaCount mediaCount) {
        this.mediaCount = mediaCount;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this object.
     */
    public ArrayList<VSMediaEntry> getList() {
        return list;
    }

    public void setList(ArrayList<VSMediaEntry> list) {
        this.list = list;
    }

}
