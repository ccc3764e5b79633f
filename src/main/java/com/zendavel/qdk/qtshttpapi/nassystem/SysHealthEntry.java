/*
 * A mutable record of one system-health event: its type, event, pool, RAID, volume, fan, host,
 * disk and power identifiers, status and disk alias, all as Strings that start empty. The fields
 * are package-private, so code in this package can read or write them directly, skipping the
 * accessors. That makes the accessors optional within the package, but required from outside it.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

public class SysHealthEntry {

    /**
     * Package-private rather than private, so same-package classes may set these fields without
     * the setters.
     */
    String type = "";
    String eventID = "";
    String poolID = "";
    String raidID = "";
    String status = "";
    String volumeStat = "";
    String volumeDisks = "";
    String volumeValue = "";
    String fanNO = "";
    String hostNO = "";
    String hddNO = "";
    String powerNO = "";
    String interfaceMember = "";
    String Disk_Alias = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getPoolID() {
        return poolID;
    }

    public void setPoolID(String poolID) {
        this.poolID = poolID;
    }

    public String getRaidID() {
        return raidID;
    }

    public void setRaidID(String raidID) {
        this.raidID = raidID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVolumeStat() {
        return volumeStat;
    }

    public void setVolumeStat(String volumeStat) {
        this.volumeStat = volumeStat;
    }

    public String getVolumeDisks() {
        return volumeDisks;
    }

    public void setVolumeDisks(String volumeDisks) {
        this.volumeDisks = volumeDisks;
    }

    public String getVolumeValue() {
        return volumeValue;
    }

    public void setVolumeValue(String volumeValue) {
        this.volumeValue = volumeValue;
    }

    public String getFanNO() {
        return fanNO;
    }

    public void setFanNO(String fanNO) {
        this.fanNO = fanNO;
    }

    public String getHostNO() {
        return hostNO;
    }

    public void setHostNO(String hostNO) {
        this.hostNO = hostNO;
    }

    public String getHddNO() {
        return hddNO;
    }

    public void setHddNO(String hddNO) {
        this.hddNO = hddNO;
    }

    public String getPowerNO() {
        return powerNO;
    }

    public void setPowerNO(String powerNO) {
        this.powerNO = powerNO;
    }

    public String getInterfaceMember() {
        return interfaceMember;
    }

    public void setInterfaceMember(String interfaceMember) {
        this.interfaceMember = interfaceMember;
    }

    public String getDisk_Alias() {
        return Disk_Alias;
    }

    public void setDisk_Alias(String disk_Alias) {
        Disk_Alias = disk_Alias;
    }
}
