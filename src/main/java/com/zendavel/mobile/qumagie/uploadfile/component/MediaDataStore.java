/*
 * Holds one media record's id, data path string, type, duration and too-small flag, plus a
 * modification time that is formatted once when set and then used as the sort key, so
 * setDateModified must run before sorting.
 */
package com.zendavel.mobile.qumagie.uploadfile.component;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaDataStore implements Comparable<MediaDataStore>
{
	private int mID    			= 0;
	private String mData 	  	= "";
	private String mDateModified= "";
	private String mType		= "";
	private String mDuration	= "";

	private boolean isSizeTooSmall = false;

	public MediaDataStore()
	{

	}

	public int getID() { return mID; }
	public void setID(int id){ mID = id; }

	public String getData()	{ return mData; }
	public void setData(String data) { mData = data; }

	public String getDateModified() {return mDateModified; }
	public void setDateModified(long dateModified) {

		// The input is in seconds and Date takes milliseconds, so an input of 1 becomes 1000.
		Date date = new Date(dateModified * 1000);
		// A fixed-width, zero-padded, year-first pattern makes plain string order match time
		// order. Formatting uses the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss");
		mDateModified = sdf.format(date);
	}

	public String getType() {return mType; }
	public void setType(String type) { mType = type; }

	public String getDuration() { return mDuration; }
	public void setDuration(String duration) { mDuration = duration; }

	public boolean isSizeTooSmall()	{ return isSizeTooSmall; }
	public void setSizeTooSmall(boolean isSizeTooSmall) { this.isSizeTooSmall = isSizeTooSmall; }

	@Override
	public int compareTo(MediaDataStore arg0)
	{
			// Only this side is checked: an unset time here throws, while an argument with an
			// empty time sorts before any set time.
			if(mDateModified.equals(""))
				throw new IllegalArgumentException();

		return mDateModified.compareTo(arg0.getDateModified());
	}
}
