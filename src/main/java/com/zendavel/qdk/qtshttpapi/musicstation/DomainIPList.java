/*
 * Gathers the addresses a client may use to reach a server: a list of LAN IPs, the myCloudNas,
 * ddns and extIP strings, and four ports that stay at -1 until set. The LAN list is accumulated:
 * setLanIPs and setDomainIPList append to it instead of replacing it, so repeated calls can hold
 * duplicates. getDomainIPList flattens the addresses into a four-slot array with the LAN IPs
 * joined by commas, and getLanIPsHashMap removes duplicates by keying each IP to itself.
 */
package com.zendavel.qdk.qtshttpapi.musicstation;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class DomainIPList {
    private String status = "";
    private ArrayList<String> lanIPs = new ArrayList<String>();
    private String myCloudNas = "";
    private String ddns = "";
    private String extIP = "";
    /**
     * -1 marks a port that was never set; the setters take any int with no range check.
     */
    private int internalPort = -1;
    private int internalSSLPort = -1;
    private int externalPort = -1;
    private int externalSSLPort = -1;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each IP is both key and value, so duplicates collapse: ["a","b","a"] gives two keys. An
     * empty list gives an empty map.
     */
    public HashMap<String, String> getLanIPsHashMap() {
        HashMap<String, String> lanIPsHashMap = new HashMap<String, String>();
        for(int i = 0; i < lanIPs.size(); i++){
            lanIPsHashMap.put(lanIPs.get(i), lanIPs.get(i));
        }
        return lanIPsHashMap;
    }

    public ArrayList<String> getLanIPs() {
        // Hands back the live list, so changes the caller makes to it change this object.
        return lanIPs;
    }

    public void setLanIPs(ArrayList<String> lanIPs) {
        // Appends rather than replaces: calling setLanIPs with [x] twice leaves [x, x]. A null
        // argument makes addAll throw.
        this.lanIPs.addAll(lanIPs);
    }

    public String getMyCloudNas() {
        return myCloudNas;
    }

    public void setMyCloudNas(String myCloudNas) {
        this.myCloudNas = myCloudNas;
    }

    public String getDDNS() {
        return ddns;
    }

    public void setDDNS(String ddns) {
        this.ddns = ddns;
    }

    public String getExtIP() {
        return extIP;
    }

    public void setExtIP(String extIP) {
        this.extIP = extIP;
    }

    public int getInternalPort() {
        return internalPort;
    }

    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    public int getInternalSSLPort() {
        return internalSSLPort;
    }

    public void setInternalSSLPort(int internalSSLPort) {
        this.internalSSLPort = internalSSLPort;
    }

    public int getExternalPort() {
        return externalPort;
    }

    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    public int getExternalSSLPort() {
        return externalSSLPort;
    }

    public void setExternalSSLPort(int externalSSLPort) {
        this.externalSSLPort = externalSSLPort;
    }

    public String getFirstLanIP() {
        // Returns "" instead of throwing when the list is empty.
        if (this.lanIPs != null && this.lanIPs.size() > 0) {
            return this.lanIPs.get(0);
        }
        else {
            return "";
        }
    }

    /**
     * Scalar values and ports are overwritten from the other object, but its LAN IPs are added
     * after the ones already held.
     */
    public void setDomainIPList(DomainIPList domainIPListInfo) {
        status = domainIPListInfo.getStatus();
        lanIPs.addAll(domainIPListInfo.getLanIPs());
        myCloudNas = domainIPListInfo.getMyCloudNas();
        ddns = domainIPListInfo.getDDNS();
        extIP = domainIPListInfo.getExtIP();
        internalPort = domainIPListInfo.getInternalPort();
        internalSSLPort = domainIPListInfo.getInternalSSLPort();
        externalPort = domainIPListInfo.getExternalPort();
        externalSSLPort = domainIPListInfo.getExternalSSLPort();
    }

    public String[] getDomainIPList()
    {
        // Slot order is fixed: 0 joined LAN IPs, 1 myCloudNas, 2 ddns, 3 extIP.
        String[] domainIPList = new String[4];
        String ipLans = "";
        try {
            for (int i = 0; i < lanIPs.size(); i++) {
                ipLans += lanIPs.get(i);
                if (i < lanIPs.size() - 1) {
                    ipLans += ",";
                }
            }
            domainIPList[0] = ipLans;
            domainIPList[1] = myCloudNas;
            domainIPList[2] = ddns;
            domainIPList[3] = extIP;
        }
        catch (Exception ex){
            DebugLog.log(ex);
        }

        return domainIPList;
    }
}
