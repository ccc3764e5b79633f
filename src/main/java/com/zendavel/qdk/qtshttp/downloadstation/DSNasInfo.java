/*
 * Collects the ways to reach a NAS, as getDomainIPList returns them: a DDNS name, the
 * myCloudNasName string, external and local addresses, and four ports split into external or
 * internal and HTTP or HTTPS. Every field is independent and defaults to empty or 0.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import java.util.ArrayList;

/** SKELETON */
public class DSNasInfo {
    private String nasDDNS = "";
    private String myCloudNasName = "";
    private String nasExternalIP = "";
    /**
     * nasLocalIP is a single address kept apart from nasLocalIPList; setting the list does not
     * update it, nor the other way round.
     */
    private String nasLocalIP = "";
    /**
     * Starts as an empty list; the getter returns this list itself, so adding to it changes this
     * object.
     */
    private ArrayList<String> nasLocalIPList = new ArrayList<>();
    /**
     * A port of 0 is only the unset default; the class does not check the port range.
     */
    private int externalHttpPort = 0;
    private int externalHttpsPort = 0;
    private int internalHttpPort = 0;
    private int internalHttpsPort = 0;

    public String getNasDDNS() {
        return nasDDNS;
    }

    public void setNasDDNS(String nasDDNS) {
        this.nasDDNS = nasDDNS;
    }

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

    public ArrayList<String> getNasLocalIPList() {
        return nasLocalIPList;
    }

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

}
