/*
 * Holds a timeline response: a status, a list of VSXmlTimelineItem entries, and two counters that
 * VSXmlTimelineListParser uses as cursors, one for entries begun and one for dates in the current
 * entry. The index-based accessors reach entries and their date items through ArrayList.get, so an
 * index outside the list throws IndexOutOfBoundsException. Nothing here ties the counters to the
 * list sizes, so callers must raise a counter and append together.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSXmlTimelineListResult {

    private String mStatus;
    private ArrayList<VSXmlTimelineItem> mTimelinelist;
    private int mTimelineCount;
    /**
     * Counts dates in the current entry only; the parser resets it through ResetDateCount at each
     * new entry.
     */
    private int mDateCount;

    public VSXmlTimelineListResult()
    {
        mStatus = "-1";
        mTimelineCount = 0;
        mDateCount = 0;

        mTimelinelist = new ArrayList<>();
    }

    public int getTimelineCount()
    {
        return mTimelineCount;
    }

    public void increaseTimelineCount()
    {
        mTimelineCount++;
    }

    public void ResetTimelineCount()
    {
        mTimelineCount = 0;
    }

    public int getDateCount()
    {
        return mDateCount;
    }

    public void increaseDateCount()
    {
        mDateCount++;
    }

    public void ResetDateCount()
    {
        mDateCount = 0;
    }


    public String getStatus()
    {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    /**
     * Returns the live list, so callers can add, reorder or sort entries in place.
     */
    public ArrayList<VSXmlTimelineItem> getTimelinelist() {
        return mTimelinelist;
    }

    /**
     * Replaces the entry with a new empty one rather than clearing it, so anyone holding the old
     * entry keeps its data; the index must already exist in the list.
     */
    public void cleanTimelineltem(int index)
    {
        VSXmlTimelineItem item = new VSXmlTimelineItem();
        item.clean();
        mTimelinelist.set(index, item);
    }

    public void addTimeline(VSXmlTimelineItem item)
    {
        mTimelinelist.add(item);
    }

    public VSXmlTimelineItem getTimeline(int index)
    {
        return mTimelinelist.get(index);
    }

    public void setTimelineYearMonth(int index, String yearMonth){
        mTimelinelist.get(index).setYearMonth(yearMonth);
    }

    public String getTimelineYearMonth(int index){
        return mTimelinelist.get(index).getYearMonth();
    }

    public void setTimelineYear(int index, String year){
        mTimelinelist.get(index).setYear(year);
    }

    public String getTimelineYear(int index){
        return mTimelinelist.get(index).getYear();
    }

    public void setTimelineMonth(int index, String month){
        mTimelinelist.get(index).setMonth(month);
    }

    public String getTimelineMonth(int index){
        return mTimelinelist.get(index).getMonth();
    }

    /**
     * Sets the entry's count string and leaves mTimelineCount alone; the no-argument
     * getTimelineCount returns that counter, while the one-argument overload below reads the
     * entry's string.
     */
    public void setTimelineCount(int index, String count){
        mTimelinelist.get(index).setCount(count);
    }

    public String getTimelineCount(int index){
        return mTimelinelist.get(index).getCount();
    }

    /**
     * Appends, despite the set prefix: the new date item's index in that entry is the old list
     * size.
     */
    public void setTimelineDateItem(int timelineIndex,VSXmlDateItem item)
    {
        mTimelinelist.get(timelineIndex).addDate(item);
    }

    /**
     * Changes an item already in the list; setTimelineDateItem must have added it first.
     */
    public void setTimelineDateItemDate(int timelineIndex,int dateIndex, String date)
    {
        VSXmlDateItem item = mTimelinelist.get(timelineIndex).getList().get(dateIndex);

        item.setDate(date);
    }

    public String getTimelineDateItemDate(int timelineIndex,int dateIndex)
    {
        return mTimelinelist.get(timelineIndex).getList().get(dateIndex).getDate();
    }

    public void setTimelineDateItemCount(int timelineIndex,int dateIndex, String count)
    {
        VSXmlDateItem item = mTimelinelist.get(timelineIndex).getList().get(dateIndex);

        item.setCount(count);
    }

    public String getTimelineDateItemCount(int timelineIndex,int dateIndex)
    {
        return mTimelinelist.get(timelineIndex).getList().get(dateIndex).getCount();
    }



}
