package com.zendavel.qdk.qtshttpapi.photostation;

/**
 * One day of a timeline month: the date and how many items it holds. Items sort by date.
 */
public class XMLDateItem implements Comparable<XMLDateItem> {
    private String date = "";
    private String count = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void clean() {
        date = "";
        count = "";
    }

    @Override
    public int compareTo(XMLDateItem other) {
        return date.compareTo(other.date);
    }
}
