/*
 * Holds one timeline group, with its year-month key, year, month and count as strings, plus a list
 * of XMLDateItem entries. Groups are ordered by plain string comparison of the year-month key. The
 * date list can be sorted with XMLDateItem's own ordering, reversed, appended to or swapped
 * wholesale. getList hands out the live list, so a caller's changes to it show here.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;
import java.util.Collections;

public class XMLTimelineItem implements Comparable<XMLTimelineItem> {

    private ArrayList<XMLDateItem> dateList;

    private String mYearMonth;
    private String mYear;
    private String mMonth;
    private String mCount;

    public XMLTimelineItem() {
        super();

        mYearMonth = "";
        mMonth = "";
        mYear = "";
        mCount = "";

        dateList = new ArrayList<>();
    }

    /**
     * Builds a new list that holds the same XMLDateItem objects. Clearing the copy's list leaves
     * the source's list intact, but editing an item changes it in both.
     */
    public XMLTimelineItem(XMLTimelineItem item) {
        super();

        mYearMonth = "";
        mMonth = "";
        mYear = "";
        mCount = "";

        dateList = new ArrayList<>();

        mYearMonth = item.mYearMonth;
        mYear = item.mYear;
        mMonth = item.mMonth;
        mCount = item.mCount;

        dateList.clear();
        dateList.addAll(item.dateList);
    }

    public void clean() {
        mYearMonth = "";
        mYear = "";
        mMonth = "";
        mCount = "";
        dateList.clear();
    }

    @Override
    public int compareTo(XMLTimelineItem another) {
        // This is lexical order, so it matches time order only for fixed-width keys. For example,
        // "2023-2" sorts after "2023-10" because '2' is greater than '1'.
        return this.mYearMonth.compareTo(another.getYearMonth());
    }

    public void sortDateListAsc() {
        Collections.sort(dateList);
    }

    public void sortDateListDsc() {
        Collections.sort(dateList, Collections.reverseOrder());
    }

    /**
     * An empty list returns early; a one-item list is reversed with no visible change.
     */
    public void reverseList() {
        if (dateList.size() == 0)
            return;
        else {
            Collections.reverse(dateList);
        }
    }

    public String getYearMonth() {
        return mYearMonth;
    }

    public void setYearMonth(String mYearMonth) {
        this.mYearMonth = mYearMonth;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String mYear) {
        this.mYear = mYear;
    }

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String mCount) {
        this.mCount = mCount;
    }

    public void addDate(XMLDateItem item) {
        dateList.add(item);
    }

    public ArrayList<XMLDateItem> getList() {
        return dateList;
    }

    /**
     * Clears the old list before replacing it, unless that same list is passed back, so any caller
     * still holding the list from getList sees it emptied; after this, dateList is the caller's own
     * list, not a copy.
     */
    public void setAllItem(ArrayList<XMLDateItem> list) {
        if (list != dateList)
            dateList.clear();
        dateList = list;
    }
}
