/*
 * Plain holder of one bandwidth reading: receive and transmit values and a name as strings, an int
 * interval, and two raw lists, all read and written through getters and setters.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import java.util.ArrayList;

/** SKELETON */
public class BandwidthInfo {
    private String isQAPort = "";
    /**
     * rx and tx are strings, so the caller must parse their numbers, and the empty default does
     * not parse as a number.
     */
    private String rx = "";
    private String tx = "";
    /**
     * bandwidthInterval defaults to 0, which a caller cannot tell apart from a value explicitly
     * set to 0.
     */
    private int bandwidthInterval = 0;
    private String dname = "";
    /**
     * nameList and idList are raw ArrayLists, so element types go unchecked. Setters replace the
     * list reference, while getters hand back the live list, so adding to it changes this object.
     */
    private ArrayList nameList = new ArrayList<>();
    private ArrayList idList = new ArrayList<>();

    public String getIsQAPort() {
        return isQAPort;
    }

    public void setIsQAPort(String isQAPort) {
        this.isQAPort = isQAPort;
    }

    public String getRx() {
        return rx;
    }

    public void setRx(String rx) {
        this.rx = rx;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public int getBandwidthInterval() {
        return bandwidthInterval;
    }

    public void setBandwidthInterval(int bandwidthInterval) {
        this.bandwidthInterval = bandwidthInterval;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public ArrayList getNameList() {
        return nameList;
    }

    public void setNameList(ArrayList nameList) {
        this.nameList = nameList;
    }

    public ArrayList getIdList() {
        return idList;
    }

    public void setIdList(ArrayList idList) {
        this.idList = idList;
    }

}
