/*
 * Carries one log record as plain fields: strings that start as "", two string lists that start
 * empty, and an int logType that starts at 0. The setters store the value or list passed in, null
 * included. The list getters return the stored list itself, so adding to it changes this record.
 */
package com.zendavel.qdk.qtshttp.quwakeup;

import java.util.ArrayList;

/** SKELETON */
public class QuwakeupLogs {
    private String datetime = "";
    private String id = "";
    private String log = "";
    private String status = "";
    private String os = "";
    private String connection_type = "";
    private String model = "";
    /**
     * ipList and macList are separate lists; nothing here pairs their items by index or keeps
     * their sizes equal.
     */
    private ArrayList<String> ipList = new ArrayList<>();
    private ArrayList<String> macList = new ArrayList<>();
    /**
     * The only numeric field; it stays 0 until setLogType is called.
     */
    private int logType = 0;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getConnection_type() {
        return connection_type;
    }

    public void setConnection_type(String connection_type) {
        this.connection_type = connection_type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public ArrayList<String> getIpList() {
        return ipList;
    }

    public void setIpList(ArrayList<String> ipList) {
        this.ipList = ipList;
    }

    public ArrayList<String> getMacList() {
        return macList;
    }

    public void setMacList(ArrayList<String> macList) {
        this.macList = macList;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

}
