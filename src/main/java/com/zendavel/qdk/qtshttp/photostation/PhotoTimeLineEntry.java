/*
 * Holds one timeline group: display strings for year-month, year and month, an item count, an id,
 * and a list of dates that each carry their own item count. Sorting uses the year-month string,
 * while equality and hashing use only the year.
 */
package com.zendavel.qdk.qtshttp.photostation;

import java.util.ArrayList;
import java.util.List;

public class PhotoTimeLineEntry implements Comparable<PhotoTimeLineEntry>
{
	private ArrayList<Date> mDateList = new ArrayList<Date>();
	private String mYearMonth;
	private String mYear;
	private String mMonth;
	private long mTimeLineId;
	private int mCount;
	
	public PhotoTimeLineEntry(){}
	
	/**
	 * Copies the display strings, the count and the dates into a new list holding the same Date
	 * objects. The id is not copied and stays 0.
	 */
	public PhotoTimeLineEntry(PhotoTimeLineEntry original)
	{
		this.mYearMonth = original.mYearMonth;
		this.mYear = original.mYear;
		this.mMonth = original.mMonth;
		this.mCount = original.mCount;
		this.mDateList.clear();
		this.mDateList.addAll(original.mDateList);
	}
	
	public long getId()
	{
		return mTimeLineId;
	}
	
	public void setId(long id)
	{
		this.mTimeLineId = id;
	}

	public String getDisplayYearMonth()
	{
		return mYearMonth;
	}
	
	public void setDisplayYearMonth(String yearMonth)
	{
		this.mYearMonth = yearMonth;
	}
	
	public String getDisplayYear()
	{
		return mYear;
	}
	
	public void setDisplayYear(String year)
	{
		this.mYear = year;
	}
	
	public String getDisplayMonth()
	{
		return (mMonth);
	}
	
	public void setDisplayMonth(String month)
	{
		this.mMonth = month;
	}
	
	public int getCount()
	{
		return mCount;
	}
	public void setCount(int count)
	{
		this.mCount = count;
	}
	
	public ArrayList<Date> getTimelineDateList()
	{
		return mDateList;
	}
	
	/**
	 * Appends to the existing list rather than replacing it, so two calls keep both sets of dates.
	 */
	public void setTimelineDateList(List<Date> dateList)
	{
		mDateList.addAll(dateList);
	}

	/**
	 * Two entries for different months of one year are equal here, so a HashSet keeps only one of
	 * them.
	 */
	@Override
	public boolean equals(Object o) 
	{
		if(o instanceof PhotoTimeLineEntry){
			PhotoTimeLineEntry c = (PhotoTimeLineEntry) o;
			if ((this.getDisplayYear().compareTo(c.getDisplayYear())) == 0){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() 
	{
		return this.getDisplayYear().hashCode();
	}
	
	/**
	 * Compares year-month strings lexically, so the order is chronological only when those strings
	 * have fixed widths.
	 */
	@Override
	public int compareTo(PhotoTimeLineEntry another) 
	{
		return mYearMonth.compareTo(another.getDisplayYearMonth());
	}
	
	public static class Date 
	{
		private String mDate;
		private int mItemCount;
		
		public Date(String date,int itemCount)
		{
			this.mDate = date;
			this.mItemCount = itemCount;
		}
		
		public String getDisplayDate()
		{
			return mDate;
		}
		
		public void setDisplayDate(String date)
		{
			this.mDate = date;
		}
		
		public int getDateItemCount()
		{
			return (mItemCount);
		}
		
		public void setDisplayDateItemCount(int itemCount)
		{
			this.mItemCount = itemCount;
		}
	}
	
}
