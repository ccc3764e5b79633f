/*
 * Keeps two parallel string lists filled during CPU usage parsing: the n-th ID added pairs with
 * the n-th usage added. Both set methods append rather than replace.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;

public class SYSXmlCPUUsageInfo {	
		
	private ArrayList<String> IDList;
	private ArrayList<String> usageList;		
	
	public SYSXmlCPUUsageInfo()
	{
		IDList = new ArrayList<String>();
		usageList = new ArrayList<String>();
		
	}
	public ArrayList<String> getIDList() {
		return IDList;
	}
	
	public void setIDList(String id) {
		this.IDList.add(id);
	}
	
	public ArrayList<String> getUsageList() {
		return usageList;
	}
	
	public void setUsageList(String usage) {
		this.usageList.add(usage);
	}
	
}
