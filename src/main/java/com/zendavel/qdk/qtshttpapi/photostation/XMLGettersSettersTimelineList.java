/*
 * Holds a parsed timeline: a status string and a list of XMLTimelineItem, each of which carries
 * its own list of date entries. The index-based accessors reach into the item at mTimelineIndex,
 * and the date-level ones go one step further through that item's getList(). The item, and the
 * date entry where one is used, must therefore be added first with addTimeline or
 * setTimelineDateItem, or the list lookup throws IndexOutOfBoundsException. The timeline and date
 * counters are separate state for the caller to track positions during parsing, and the add
 * methods do not change them.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

public class XMLGettersSettersTimelineList {
	/**
	 * Reads "-1" until setStatus is called.
	 */
	private String mStatus = "-1";
	private ArrayList<XMLTimelineItem> mTimelinelist;
	private int mTimelineCount = 0;
	private int mDateCount = 0;
	public XMLGettersSettersTimelineList(){
		mTimelinelist = new ArrayList<>();
	}

	public int getTimelineCount(){//get record data count for xml handle
		return mTimelineCount;
	}
	public void increaseTimelineCount(){//increase record data count for xml handle
		mTimelineCount++;
	}
	public void ResetTimelineCount(){//set record data count to zero for xml handle
		mTimelineCount=0;
	}
	//date
	public int getDateCount(){//get record data count for xml handle
		return mDateCount;
	}
	public void increaseDateCount(){//increase record data count for xml handle
		mDateCount++;
	}
	public void ResetDateCount(){//set record data count to zero for xml handle
		mDateCount=0;
	}


	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}

	public ArrayList<XMLTimelineItem> getTimelinelist() {
		return mTimelinelist;
	}
	/**
	 * Puts a new cleaned item in the slot instead of clearing the existing one, so other
	 * references to the old item keep its data. The index must already exist, because set does not
	 * grow the list.
	 */
	public void cleanTimelineltem(int timelineIndex){
		XMLTimelineItem timelineItem = new XMLTimelineItem();
		timelineItem.clean();
		mTimelinelist.set(timelineIndex,timelineItem);
	}

	public void addTimeline(XMLTimelineItem timelineParam) {
		this.mTimelinelist.add(timelineParam);
	}
	public XMLTimelineItem getTimeline (int mTimelineIndex){
		return mTimelinelist.get(mTimelineIndex);
	}
	public void setTimelineYearMonth(int mTimelineIndex, String timelineYearMonth) {
		mTimelinelist.get(mTimelineIndex).setYearMonth(timelineYearMonth);
	}
	public String getTimelineYearMonth(int mTimelineIndex) {
		return mTimelinelist.get(mTimelineIndex).getYearMonth();
	}
	public void setTimelineYear(int mTimelineIndex, String timelineYear) {
		mTimelinelist.get(mTimelineIndex).setYear(timelineYear);
	}
	public String getTimelineYear(int mTimelineIndex) {
		return mTimelinelist.get(mTimelineIndex).getYear();
	}
	public void setTimelineMonth(int mTimelineIndex, String timelineMonth) {
		mTimelinelist.get(mTimelineIndex).setMonth(timelineMonth);
	}
	public String getTimelineMonth(int mTimelineIndex) {
		return mTimelinelist.get(mTimelineIndex).getMonth();
	}
	public void setTimelineCount(int mTimelineIndex, String timelineCount){
		mTimelinelist.get(mTimelineIndex).setCount(timelineCount);
	}
	/**
	 * An overload of getTimelineCount(): with an index it returns that item's count string, and
	 * without one it returns the parse counter.
	 */
	public String getTimelineCount(int mTimelineIndex){
		return mTimelinelist.get(mTimelineIndex).getCount();
	}
	/**
	 * Despite the set prefix, this appends a date entry to the item's date list.
	 */
	public void setTimelineDateItem(int mTimelineIndex, XMLDateItem dateParam){
		mTimelinelist.get(mTimelineIndex).addDate(dateParam);
	}
	/**
	 * Both indices must already exist: the date entry is looked up through getList() on the
	 * timeline item.
	 */
	public void setTimelineDateItemDate(int mTimelineIndex, int mDateIndex, String date){
		mTimelinelist.get(mTimelineIndex).getList().get(mDateIndex).setDate(date);
	}
	public String getTimelineDateItemDate(int mTimelineIndex, int mDateIndex){
		return mTimelinelist.get(mTimelineIndex).getList().get(mDateIndex).getDate();
	}
	public void setTimelineDateItemCount(int mTimelineIndex, int mDateIndex, String count){
		mTimelinelist.get(mTimelineIndex).getList().get(mDateIndex).setCount(count);
	}
	public String getTimelineDateItemCount(int mTimelineIndex, int mDateIndex){
		return mTimelinelist.get(mTimelineIndex).getList().get(mDateIndex).getCount();
	}
}
