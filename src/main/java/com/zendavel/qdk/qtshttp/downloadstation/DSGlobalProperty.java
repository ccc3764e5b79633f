/*
 * Holds global Download Station settings: on/off flags, download and move folders, and seven
 * per-day schedule strings addressed by index 0 to 6. All schedule strings start with the same
 * default value, and getSchedule and setSchedule map an index to its field through a switch.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import java.io.Serializable;

/**
 * <pre>
 * Class provides access to DSGlobalProperty
 * <pre>
 */
public class DSGlobalProperty implements Serializable
{
	private boolean searchEnable = false;
	private boolean notifyEmail = false;
	private boolean scheduleEnable = false;
	/**
	 * Folder paths default to empty strings, so callers see "" rather than null until a folder is
	 * set.
	 */
	private String down_folder = "";
	private String move_folder = "";
	private String schedule0 = "111111111111111111111111";
	private String schedule1 = "111111111111111111111111";
	private String schedule2 = "111111111111111111111111";
	private String schedule3 = "111111111111111111111111";
	private String schedule4 = "111111111111111111111111";
	private String schedule5 = "111111111111111111111111";
	private String schedule6 = "111111111111111111111111";
	
	//getter, setter:
	public boolean isSearchEnable() 
	{
		return searchEnable;
	}

	public void setSearchEnable(boolean searchEnable) 
	{
		this.searchEnable = searchEnable;
	}

	public boolean isNotifyEmail() 
	{
		return notifyEmail;
	}

	public void setNotifyEmail(boolean notifyEmail) 
	{
		this.notifyEmail = notifyEmail;
	}

	public boolean isScheduleEnable() 
	{
		return scheduleEnable;
	}

	public void setScheduleEnable(boolean scheduleEnable) 
	{
		this.scheduleEnable = scheduleEnable;
	}

	/**
	 * Maps indexes 0 to 6 to schedule0 through schedule6, and any other index returns null, so
	 * getSchedule(7) or getSchedule(-1) gives null.
	 */
	public String getSchedule(int day)
	{
		switch(day)
		{
		case 0:
			return this.schedule0;
		case 1:
			return this.schedule1;
		case 2:
			return this.schedule2;
		case 3:
			return this.schedule3;
		case 4: 
			return this.schedule4;
		case 5:
			return this.schedule5;
		case 6:
			return this.schedule6;
		default:
			return null;
		}
	}
	/**
	 * An index outside 0 to 6 falls through to the default case and changes nothing, for example
	 * setSchedule(9, s). The string itself is stored unchecked, including null.
	 */
	public void setSchedule(int day, String schedule)
	{
		switch(day)
		{
		case 0:
			this.schedule0 = schedule;
			break;
		case 1:
			this.schedule1 = schedule;
			break;
		case 2:
			this.schedule2 = schedule;
			break;
		case 3:
			this.schedule3 = schedule;
			break;
		case 4: 
			this.schedule4 = schedule;
			break;
		case 5:
			this.schedule5 = schedule;
			break;
		case 6:
			this.schedule6 = schedule;
			break;
		default:
			break;
		}
	}

	public String getDown_folder() 
	{
		return down_folder;
	}

	public void setDown_folder(String down_folder) 
	{
		this.down_folder = down_folder;
	}

	public String getMove_folder() {
		return move_folder;
	}

	public void setMove_folder(String move_folder) {
		this.move_folder = move_folder;
	}

	public void setScheduleTypeInHourRange(int number, int hFrom, int hTo, int type) {
		// Does nothing.
	}
}
