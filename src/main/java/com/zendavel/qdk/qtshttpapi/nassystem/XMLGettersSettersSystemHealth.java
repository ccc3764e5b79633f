/*
 * Turns a system-health XML response into one SysHealthInfo holding a list of SysHealthEntry
 * objects, driven by start and end element callbacks from a SAX-style parser. A sysHealth start
 * creates the SysHealthInfo, and each item start creates a fresh SysHealthEntry. End callbacks
 * copy element text into whichever object is open, and an item end adds the entry to the info. The
 * flags inSysHealth and inItem are the shared state that routes the "status" tag, which appears
 * both for the whole report and for each item. Element names compare case-insensitively, and
 * callbacks with a null value or localName are ignored.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class XMLGettersSettersSystemHealth implements QCL_BaseSaxXMLParser
{
	/**
	 * True from the sysHealth start until the first status end after it, then cleared so later
	 * status tags go to items.
	 */
	boolean inSysHealth=false;
	/**
	 * True between an item start and its end; per-item tags closed outside that span are dropped.
	 */
	boolean inItem=false;
	/**
	 * None of these string fields is written by the parse callbacks; they change only through
	 * their own setters.
	 */
	private String status  = "";
	private String type  = "";
	private String eventID  = "";
	private String fanNO  = "";
	private String hostNO  = "";
	private String hddNO  = "";
	private String volumeStat  = "";
	private String volumeDisks  = "";
	private String volumeValue  = "";
	private String powerNO  = "";
	private String poolID  = "";
	private String raidID  = "";
	
	/**
	 * The parse result, replaced by a new object at every sysHealth start, so a second sysHealth
	 * element starts an empty report.
	 */
	SysHealthInfo sysHealthInfo = null;
	/**
	 * Entry being filled; replaced at each item start and handed to sysHealthInfo at the item end.
	 */
	SysHealthEntry sysHealthEntry = null;
	
	@Override
	public void parserStartElement (String uri, String localName, String qName, String value)
	{
		// A start event with a null value creates nothing, so its matching end still finds the
		// previous objects and flags.
		if( value != null && localName != null)
		{
			if( localName.equalsIgnoreCase("sysHealth") )
			{
				inSysHealth = true;
				sysHealthInfo = new SysHealthInfo();
			}else if (localName.equalsIgnoreCase("item")) {
				inItem = true;
				sysHealthEntry = new SysHealthEntry();
			}
		}

	}// End of parserStartElement()

	@Override
	public void parserEndElement (String uri, String localName, String qName, String value)
	{
		if( value != null && localName != null)
		{
			// The overall status must close before any item status. For example, sysHealth/status
			// "ok" then item/status "warn" gives the info "ok" and the entry "warn". If an item
			// closed its status first, that value would go to the info instead.
			if( localName.equalsIgnoreCase("status") ){
				if (inSysHealth) {
					sysHealthInfo.setSysHealthStatus(value);
					inSysHealth = false;
				}else if (inItem) {
					sysHealthEntry.setStatus(value);
				}
			}else if( localName.equalsIgnoreCase("type") )
			{
				if (inItem) {
					sysHealthEntry.setType(value);
				}
			}else if( localName.equalsIgnoreCase("eventID") )
			{
				if (inItem) {
					sysHealthEntry.setEventID(value);
				}
			}else if( localName.equalsIgnoreCase("fanNO") )
			{
				if (inItem) {
					sysHealthEntry.setFanNO(value);
				}
			}
			else if( localName.equalsIgnoreCase("hostNO") )
			{
				if (inItem) {
					sysHealthEntry.setHostNO(value);
				}
			}
			else if( localName.equalsIgnoreCase("hddNO") )
			{
				if (inItem) {
					sysHealthEntry.setHddNO(value);
				}
			} else if( localName.equalsIgnoreCase("Disk_Alias") )
			{
				if (inItem) {
					sysHealthEntry.setDisk_Alias(value);
				}
			}else if( localName.equalsIgnoreCase("volumeStat") )
			{
				if (inItem) {
					sysHealthEntry.setVolumeStat(value);
				}
			}else if( localName.equalsIgnoreCase("volumeDisks") )
			{
				if (inItem) {
					sysHealthEntry.setVolumeDisks(value);
				}
			}
			else if( localName.equalsIgnoreCase("volumeValue") )
			{
				if (inItem) {
					sysHealthEntry.setVolumeValue(value);
				}
			}
			else if( localName.equalsIgnoreCase("powerNO") )
			{
				if (inItem) {
					sysHealthEntry.setPowerNO(value);
				}
			}
			else if( localName.equalsIgnoreCase("poolID") )
			{
				if (inItem) {
					sysHealthEntry.setPoolID(value);
				}
			}
			else if( localName.equalsIgnoreCase("raidID") )
			{
				if (inItem) {
					sysHealthEntry.setRaidID(value);
				}
			}else if( localName.equalsIgnoreCase("interfaceMember") )
			{
				if (inItem) {
					sysHealthEntry.setInterfaceMember(value);
				}
			}else if (localName.equalsIgnoreCase("item")) {
				if (inItem) {
					sysHealthInfo.addSysHealthEntry(sysHealthEntry);
					inItem = false;
				}
			}

		}

	}// End of parserEndElement()

	public String getStatus()
	{
		return status;
	}


	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getEventID()
	{
		return eventID;
	}

	public void setEventID(String eventID)
	{
		this.eventID = eventID;
	}


	public String getFanNO()
	{
		return fanNO;
	}

	public void setFanNO(String fanNO)
	{
		this.fanNO = fanNO;
	}

	public String getHostNO()
	{
		return hostNO;
	}

	public void setHostNO(String hostNO)
	{
		this.hostNO = hostNO;
	}

	public String getHddNO()
	{
		return hddNO;
	}

	public void setHddNO(String hddNO)
	{
		this.hddNO = hddNO;
	}

	public String getVolumeStat()
	{
		return volumeStat;
	}

	public void setVolumeStat(String volumeStat)
	{
		this.volumeStat = volumeStat;
	}

	public String getVolumeDisks()
	{
		return volumeDisks;
	}

	public void setVolumeDisks(String volumeDisks)
	{
		this.volumeDisks = volumeDisks;
	}

	public String getVolumeValue()
	{
		return volumeValue;
	}

	public void setVolumeValue(String volumeValue)
	{
		this.volumeValue = volumeValue;
	}

	public String getPowerNO()
	{
		return powerNO;
	}

	public void setPowerNO(String powerNO)
	{
		this.powerNO = powerNO;
	}

	public String getPoolID()
	{
		return poolID;
	}

	public void setPoolID(String poolID)
	{
		this.poolID = poolID;
	}

	public String getRaidID()
	{
		return raidID;
	}

	public void setRaidID(String raidID)
	{
		this.raidID = raidID;
	}

	/**
	 * Returns null until a sysHealth start event has been seen.
	 */
	public SysHealthInfo getSysHealthInfo()
	{
		return sysHealthInfo;
	}

	public void setSysHealthInfo(SysHealthInfo sysHealthInfo)
	{
		this.sysHealthInfo = sysHealthInfo;
	}

	public SysHealthEntry getSysHealthEntry()
	{
		return sysHealthEntry;
	}

	public void setSysHealthEntry(SysHealthEntry sysHealthEntry)
	{
		this.sysHealthEntry = sysHealthEntry;
	}
}
