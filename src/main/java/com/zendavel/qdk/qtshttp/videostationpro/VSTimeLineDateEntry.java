/*
 * Holds one date of a timeline with its count; the date starts as an empty string and the count at
 * zero, and the setters store whatever they are given without checks.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSTimeLineDateEntry {
    private String date = "";
    private int count = 0;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
