/*
 * Holds the addresses one device can be reached at: LAN IPs, a cloud name, a cloud link, DDNS
 * names, an external IP, and plain and SSL ports for inside and outside access. The two list
 * fields start empty and are read back in several forms: a self-keyed map, the first LAN IP, the
 * first DDNS name, or a four-slot string array. setDomainIPList fills one instance from another.
 * LAN IPs are appended there, while the DDNS list becomes the same list object as the source's.
 */
package com.lanmetro.common.library.datastruct;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_DomainIPList {

	private String status = "";
	
	private ArrayList<String> lanIPs = new ArrayList<String>();
	
	private String innerPort = "";
	
	private String innerPortSsl = "";
	
	private String myCloudNas = "";
	
	private String cloudLink = "";
	
	private ArrayList<String> ddnsList = new ArrayList<String>();
	
	private String extIP = "";
	
	private String externalPort = "";
	
	private String externalPortSsl = "";
	
	private String myqnapcloudDeviceName = "";

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Maps each LAN IP to itself, so duplicate addresses collapse into one entry and an empty list
	 * gives an empty map.
	 */
	public HashMap<String, String> getLanIPsHashMap(){
		HashMap<String, String> hash = new HashMap<String, String>();
		for(int i=0 ; i < lanIPs.size() ; i++)
		{
			hash.put(lanIPs.get(i), lanIPs.get(i));
		}
		return hash;
	}
	
	public ArrayList<String> getLanIPs() {
		return lanIPs;
	}

	/**
	 * Appends to the current list rather than replacing it, so two calls keep both sets. A null
	 * argument throws NullPointerException from addAll.
	 */
	public void setLanIPs(ArrayList<String> lanIPs) {
		this.lanIPs.addAll(lanIPs);
	}

	public String getMyCloudNas() {
		return myCloudNas;
	}

	public void setMyCloudNas(String myCloudNas) {
		this.myCloudNas = myCloudNas;
	}

	@Deprecated
	public String getDDNS() {
		// Returns the first DDNS name, or "" when the list is empty.
		if(!ddnsList.isEmpty())
		{
			return ddnsList.get(0);
		}
		else
		{
			return "";
		}
	}

	@Deprecated
	public void setDDNS(String dDNS) {
		// A null or empty name leaves the list as it is. Otherwise the list is replaced by a new
		// one that holds only this name.
		if (dDNS != null && !dDNS.isEmpty()) {
			ddnsList = new ArrayList<String>();
			if (ddnsList.size() == 0) {
				ddnsList.add(dDNS);
			} else {
				boolean isRepeat = false;
				for (String ddns : ddnsList) {
					if (ddns.equalsIgnoreCase(dDNS)) {
						isRepeat = true;
						break;
					}
				}
				if (!isRepeat) {
					ddnsList.add(dDNS);
				}
			}
		}
	}
	
	public ArrayList<String> getDdnsList() {
		return ddnsList;
	}

	/**
	 * Stores the given list itself, so later changes made through the caller's reference show up
	 * here too.
	 */
	public void setDdnsList(ArrayList<String> ddnsList) {
		this.ddnsList = ddnsList;
	}

	public String getExtIP() {
		return extIP;
	}

	public void setExtIP(String extIP) {
		this.extIP = extIP;
	}

	public String getInnerPort() {
		return innerPort;
	}

	public void setInnerPort(String innerPort) {
		this.innerPort = innerPort;
	}

	public String getInnerPortSsl() {
		return innerPortSsl;
	}

	public void setInnerPortSsl(String innerPortSsl) {
		this.innerPortSsl = innerPortSsl;
	}

	public String getExternalPort() {
		return externalPort;
	}

	public void setExternalPort(String externalPort) {
		this.externalPort = externalPort;
	}

	public String getExternalPortSsl() {
		return externalPortSsl;
	}

	public void setExternalPortSsl(String externalPortSsl) {
		this.externalPortSsl = externalPortSsl;
	}

	public String getFirstLanIP(){
		// Gives "" when no LAN IP has been set.
		if(lanIPs != null && lanIPs.size() > 0){
			return lanIPs.get(0);
		}
		return "";
	}
	
	public void setDomainIPList(QCL_DomainIPList domainIPList){
		this.status = domainIPList.getStatus();
		// LAN IPs are appended, unlike the other fields, which are overwritten. The DDNS list is
		// taken by reference, so both objects then share one list. A null argument throws
		// NullPointerException.
		this.lanIPs.addAll(domainIPList.getLanIPs());
		this.myCloudNas = domainIPList.getMyCloudNas();
		this.cloudLink = domainIPList.getCloudLink();
		this.ddnsList = domainIPList.getDdnsList();
		this.extIP = domainIPList.getExtIP();
		this.innerPort = domainIPList.getInnerPort();
		this.innerPortSsl = domainIPList.getInnerPortSsl();
		this.externalPort = domainIPList.getExternalPort();
		this.externalPortSsl = domainIPList.getExternalPortSsl();
		this.myqnapcloudDeviceName = domainIPList.getMyqnapcloudDeviceName();
	}
	
	public String[] getDomainIPList(){
		// entries stay null if building the list fails
		String[] domainIPList = new String[4];
		try{
			String domainIPList_macaddr = "";
			String domainIPList_ddns = "";
			// Joins the IPs with commas between them, so ["a","b"] gives "a,b" and an empty list
			// gives "".
			for (int i = 0; i < lanIPs.size(); i++) {
				String lanIP = lanIPs.get(i);
				domainIPList_macaddr += lanIP;
				if (i < lanIPs.size() - 1) {
					domainIPList_macaddr += ",";
				}
			}
			// Puts a comma before each name and then removes the first one, so ["x","y"] becomes
			// ",x,y" and then "x,y".
			for (String ddns : ddnsList) {
				domainIPList_ddns += "," + ddns;
			}
			if (!domainIPList_ddns.isEmpty()) {
				domainIPList_ddns = domainIPList_ddns.replaceFirst(",", "");
			}
			// The slot order is fixed: joined LAN IPs, cloud name, joined DDNS names, external IP.
			domainIPList[0] = domainIPList_macaddr;
			domainIPList[1] = myCloudNas;
			domainIPList[2] = domainIPList_ddns;
			domainIPList[3] = extIP;
		}catch(Exception ex){
			DebugLog.log(ex);
		}
		return domainIPList;
	}

	public String getCloudLink() {
		return cloudLink;
	}

	public void setCloudLink(String cloudLink) {
		this.cloudLink = cloudLink;
	}

	public String getMyqnapcloudDeviceName() {
		return myqnapcloudDeviceName;
	}

	public void setMyqnapcloudDeviceName(String myqnapcloudDeviceName) {
		this.myqnapcloudDeviceName = myqnapcloudDeviceName;
	}
	
}
