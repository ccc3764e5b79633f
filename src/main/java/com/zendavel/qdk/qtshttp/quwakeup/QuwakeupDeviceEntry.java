/*
 * Holds one device as a plain bean of string fields, an optional group object and two integer
 * lists, and has no logic of its own. Every string starts as "" and both lists start empty, so an
 * entry read before any setter gives no nulls, except groupEntry, which starts null. The setters
 * store exactly what they are given, null included. The list getters return the stored list
 * itself, so a caller that adds to it changes this entry.
 */
package com.zendavel.qdk.qtshttp.quwakeup;

import java.util.ArrayList;

/** SKELETON */
public class QuwakeupDeviceEntry {
    private String misstime = "";
    private String monitor = "";
    private String wol_mac = "";
    private String devtype = "";
    private String online = "";
    private String network = "";
    private String id = "";
    private String group = "";
    /**
     * Starts null, unlike the string fields. The group id string and this object are set by
     * separate setters, and nothing here keeps the two in step.
     */
    private QuwakeupGroupEntry groupEntry;
    private String name = "";
    private String model = "";
    private String ip = "";
    private String mac = "";
    private String schedule = "";
    private String date = "";
    private String type = "";
    /**
     * Starts as an empty list created for this entry. setDays stores the caller's list itself
     * rather than a copy, so later changes to that list show through getDays; dates below behaves
     * the same way.
     */
    private ArrayList<Integer> days = new ArrayList<>();
    private ArrayList<Integer> dates = new ArrayList<>();
    private String time = "";
    /**
     * false until setNotified is called; it is the only boolean field of the entry.
     */
    private boolean notified = false;

    public String getMisstime() {
        return misstime;
    }

    public void setMisstime(String misstime) {
        this.misstime = misstime;
    }

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public String getWol_mac() {
        return wol_mac;
    }

    public void setWol_mac(String wol_mac) {
        this.wol_mac = wol_mac;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public QuwakeupGroupEntry getGroupEntry() {
        return groupEntry;
    }

    public void setGroupEntry(QuwakeupGroupEntry groupEntry) {
        this.groupEntry = groupEntry;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<Integer> getDays() {
        return days;
    }

    /**
     * The list is taken over as given, so passing null makes getDays return null afterwards.
     */
    public void setDays(ArrayList<Integer> days) {
        this.days = days;
    }

    public ArrayList<Integer> getDates() {
        return dates;
    }

    public void setDates(ArrayList<Integer> dates) {
        this.dates = dates;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

}
