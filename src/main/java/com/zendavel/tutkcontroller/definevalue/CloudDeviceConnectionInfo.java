/*
 * Holds the addresses and ports a client can use to reach one cloud device. It keeps LAN and WAN
 * addresses split by IPv4 and IPv6, DDNS names, plain and SSL ports for the internal and external
 * side, an id string and a flag for connecting by QUTK. Every field starts at a placeholder: -1
 * for ports, empty strings, empty lists and false. Each accessor reads or replaces one field with
 * no checks.
 */
package com.zendavel.tutkcontroller.definevalue;

import java.util.ArrayList;

public class CloudDeviceConnectionInfo {
    /**
     * A port of -1 means no value has been set. Ports are plain ints with no range check, so the
     * setters accept any number, negative or above 65535.
     */
    private int internalPort = -1;
    private int internalSslPort = -1;

    private int externalPort = -1;
    private int externalSslPort = -1;

    private String vlinkId = "";

    private boolean connectByQUTK = false;
     /**
      * Starts as an empty string, so an empty value here means it was never set.
      */
     private String clientPublicIp = "";

    /**
     * Getters hand out these live lists, so a caller can add entries in place. The list setters
     * store the given reference as is, so passing null makes the matching getter return null.
     */
    private ArrayList<String> lanIpV4List = new ArrayList<>();
    private ArrayList<String> lanIpV6List = new ArrayList<>();
    private ArrayList<String> wanIpV4List = new ArrayList<>();
    private ArrayList<String> wanIpV6List = new ArrayList<>();
    private ArrayList<String> ddnsList = new ArrayList<>();

    public int getExternalPort() {
        return externalPort;
    }

    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    public int getExternalSslPort() {
        return externalSslPort;
    }

    public void setExternalSslPort(int externalSslPort) {
        this.externalSslPort = externalSslPort;
    }

    public int getInternalPort() {
        return internalPort;
    }

    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    public int getInternalSslPort() {
        return internalSslPort;
    }

    public void setInternalSslPort(int internalSslPort) {
        this.internalSslPort = internalSslPort;
    }

    public ArrayList<String> getLanIpV4List() {
        return lanIpV4List;
    }

    public void setLanIpV4List(ArrayList<String> lanIpV4List) {
        this.lanIpV4List = lanIpV4List;
    }

    public ArrayList<String> getLanIpV6List() {
        return lanIpV6List;
    }

    public void setLanIpV6List(ArrayList<String> lanIpV6List) {
        this.lanIpV6List = lanIpV6List;
    }

    public String getVlinkId() {
        return vlinkId;
    }

    public void setVlinkId(String vlinkId) {
        this.vlinkId = vlinkId;
    }

    public ArrayList<String> getWanIpV4List() {
        return wanIpV4List;
    }

    public void setWanIpV4List(ArrayList<String> wanIpV4List) {
        this.wanIpV4List = wanIpV4List;
    }

    public ArrayList<String> getWanIpV6List() {
        return wanIpV6List;
    }

    public void setWanIpV6List(ArrayList<String> wanIpV6List) {
        this.wanIpV6List = wanIpV6List;
    }

    public ArrayList<String> getDdnsList() {
        return ddnsList;
    }

    public void setDdnsList(ArrayList<String> ddnsList) {
        this.ddnsList = ddnsList;
    }

    public String getClientPublicIp() {
        return clientPublicIp;
    }

    public void setClientPublicIp(String clientPublicIp) {
        this.clientPublicIp = clientPublicIp;
    }

    public boolean isConnectByQUTK() {
        return connectByQUTK;
    }

    public void setConnectByQUTK(boolean connectByQUTK) {
        this.connectByQUTK = connectByQUTK;
    }
}
