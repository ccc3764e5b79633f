package com.zendavel.qdk.qtshttp.videostationpro;

/**
 * One day of a timeline month: the date and how many videos it holds. Items sort by date.
 */
public class VSXmlDateItem implements Comparable<VSXmlDateItem> {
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
    public int compareTo(VSXmlDateItem other) {
        return date.compareTo(other.date);
    }
}
