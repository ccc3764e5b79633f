/*
 * Holds the addresses and ports through which a NAS is reached: the cloud name, the external and
 * local IPs, a DDNS list, a share link, and internal and external HTTP and HTTPS ports. Only
 * addDdnsToList adds DDNS entries, and it drops empty entries and case-insensitive duplicates. The
 * local IP list, by contrast, is replaced wholesale by its setter.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSNasInfo {
    private String myCloudNasName = "";
    private String nasExternalIP = "";
    private String nasLocalIP = "";
    /**
     * This class has no setter for this list; getDdnsList returns the live list, so callers'
     * changes to it bypass the duplicate check.
     */
    private ArrayList<String> ddnsList = new ArrayList<>();
    private String smartShareLink = "";
    /**
     * Ports have no initializer, so each reads as 0 until it is set.
     */
    private int externalHttpPort;
    private int externalHttpsPort;
    private int internalHttpPort;
    private int internalHttpsPort;
    private ArrayList<String> nasLocalIPList = new ArrayList<>();

    public String getMyCloudNasName() {
        return myCloudNasName;
    }

    public void setMyCloudNasName(String myCloudNasName) {
        this.myCloudNasName = myCloudNasName;
    }

    public String getNasExternalIP() {
        return nasExternalIP;
    }

    public void setNasExternalIP(String nasExternalIP) {
        this.nasExternalIP = nasExternalIP;
    }

    public String getNasLocalIP() {
        return nasLocalIP;
    }

    public void setNasLocalIP(String nasLocalIP) {
        this.nasLocalIP = nasLocalIP;
    }

    public ArrayList<String> getDdnsList() {
        return ddnsList;
    }

    /**
     * Appends ddnsUrl unless it is null, empty, or equal ignoring case to an entry already
     * present; for example, with "NasOne" stored, adding "nasone" changes nothing while "NasTwo"
     * is appended. The scan is linear in the list size.
     */
    public void addDdnsToList(String ddnsUrl) {
        boolean isDuplicate = false;
        if (ddnsUrl != null && !ddnsUrl.isEmpty()) {
            // Recreates the list if it has become null, so the add that follows has a list to work
            // on.
            if (ddnsList == null) {
                ddnsList = new ArrayList<>();
            }
            for (String url : ddnsList) {
                if (url.equalsIgnoreCase(ddnsUrl)) {
                    isDuplicate = true;
                    break;
                }
            }
            // Adds only after the full scan, so a match anywhere in the list blocks the add.
            if (isDuplicate == false) {
                ddnsList.add(ddnsUrl);
            }
        }
    }

    public ArrayList<String> getNasLocalIPList() {
        return nasLocalIPList;
    }

    /**
     * Stores the given reference as is, with no duplicate filtering, unlike the DDNS list.
     */
    public void setNasLocalIPList(ArrayList<String> nasLocalIPList) {
        this.nasLocalIPList = nasLocalIPList;
    }

    public int getExternalHttpPort() {
        return externalHttpPort;
    }

    public void setExternalHttpPort(int externalHttpPort) {
        this.externalHttpPort = externalHttpPort;
    }

    public int getExternalHttpsPort() {
        return externalHttpsPort;
    }

    public void setExternalHttpsPort(int externalHttpsPort) {
        this.externalHttpsPort = externalHttpsPort;
    }

    public int getInternalHttpPort() {
        return internalHttpPort;
    }

    public void setInternalHttpPort(int internalHttpPort) {
        this.internalHttpPort = internalHttpPort;
    }

    public int getInternalHttpsPort() {
        return internalHttpsPort;
    }

    public void setInternalHttpsPort(int internalHttpsPort) {
        this.internalHttpsPort = internalHttpsPort;
    }

    public String getSmartShareLink() {
        return smartShareLink;
    }

    public void setSmartShareLink(String smartShareLink) {
        this.smartShareLink = smartShareLink;
    }
}
