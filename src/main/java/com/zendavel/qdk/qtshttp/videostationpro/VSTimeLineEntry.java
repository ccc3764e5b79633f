/*
 * Groups one timeline period: a count, a month number, year and year-month strings, and the list
 * of per-date entries that belong to it.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

/** SKELETON */
public class VSTimeLineEntry {
    private int count = 0;
    private int month = 0;
    /**
     * Unlike the other fields, year and yearMonth start as null and stay null until set, so
     * callers must check them before use.
     */
    private String year;
    private String yearMonth;
    /**
     * Starts as an empty list; getDateList returns this same list object, so entries added through
     * it land here, while setDateList swaps in another list, null included.
     */
    private ArrayList<VSTimeLineDateEntry> dateList = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public ArrayList<VSTimeLineDateEntry> getDateList() {
        return dateList;
    }

    public void setDateList(ArrayList<VSTimeLineDateEntry> dateList) {
        this.dateList = dateList;
    }

}
