/*
 * Holds one bookmark as a mutable record: an id string, a float position and a label, read and
 * replaced only through plain getters and setters.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

public class VSBookmarkEntry {

    private String bid;
    private float position;
    private String markName;

    /**
     * Defaults are empty strings rather than null, and position is 0.0f.
     */
    public VSBookmarkEntry() {
        this.bid = "";
        this.position = 0.0f;
        this.markName = "";
    }

    /**
     * Stores the arguments exactly as given, null included, with no checks.
     */
    public VSBookmarkEntry(String bid, float position, String markName) {
        this.bid = bid;
        this.position = position;
        this.markName = markName;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }
}
