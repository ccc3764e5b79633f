/*
 * Holds one timeline bucket: year-month, year, month and count strings plus a list of
 * VSXmlDateItem entries, with buckets ordered by the year-month string. The copy constructor and
 * setAllItem share elements, or the list itself, with their source rather than deep-copying. The
 * sort methods rely on VSXmlDateItem's own ordering.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;
import java.util.Collections;

public class VSXmlTimelineItem implements Comparable<VSXmlTimelineItem>{
    private String mYearMonth;
    private String mYear;
    private String mMonth;
    private String mCount;

    private ArrayList<VSXmlDateItem> dateList;


    public VSXmlTimelineItem()
    {
        mYearMonth = "";
        mYear = "";
        mMonth = "";
        mCount = "";

        dateList = new ArrayList<VSXmlDateItem>();
    }

    /**
     * Copies the strings and makes a new list holding the same VSXmlDateItem objects, so editing a
     * date item through either bucket changes both, while adding or removing entries does not.
     */
    public VSXmlTimelineItem(VSXmlTimelineItem item)
    {
        mYearMonth = "";
        mYear = "";
        mMonth = "";
        mCount = "";

        dateList = new ArrayList<VSXmlDateItem>();

        mYearMonth = item.mYearMonth;
        mYear = item.mYear;
        mMonth = item.mMonth;
        mCount = item.mCount;

        dateList.clear();
        dateList.addAll(item.dateList);
    }

    public void clean()
    {
        mYearMonth = "";
        mYear = "";
        mMonth = "";
        mCount = "";

        dateList.clear();
    }

    /**
     * Uses VSXmlDateItem's natural order; sortDateListDsc uses its reverse.
     */
    public void sortDateListAsc() {
        Collections.sort(dateList);
    }

    public void sortDateListDsc() {
        Collections.sort(dateList, Collections.reverseOrder());
    }

    public void reverseList()
    {
        if( dateList.size() == 0)
            return;
        Collections.reverse(dateList);
    }

    public String getYearMonth() {
        return mYearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.mYearMonth = yearMonth;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String year) {
        this.mYear = year;
    }

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String month) {
        this.mMonth = month;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        this.mCount = count;
    }

    public void addDate(VSXmlDateItem item) {
        dateList.add(item);
    }

    public ArrayList<VSXmlDateItem> getList() {
        return dateList;
    }

    /**
     * Adopts the caller's list itself, not a copy. A different list causes the old one to be
     * emptied first, which also empties it for anyone holding it from getList. Passing the current
     * list skips the clear, since clearing would wipe the list being kept.
     */
    public void setAllItem(ArrayList<VSXmlDateItem> list)
    {
        if (list != dateList)
            dateList.clear();
        dateList = list;
    }

    @Override
    public int compareTo(VSXmlTimelineItem item) {
        return mYearMonth.compareTo(item.getYearMonth());
    }







}
