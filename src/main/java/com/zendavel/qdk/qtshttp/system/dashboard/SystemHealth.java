/*
 * Holds one health entry as twelve string fields with plain getters and setters, doing no parsing
 * or checks of its own.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

public class SystemHealth {
    /**
     * Every field starts as an empty string, so a getter returns an empty string rather than null
     * unless its setter was given null.
     */
    private String status="";
    private String type="";
    private String eventID="";
    /**
     * These identifiers are kept as raw text; nothing here converts them to numbers or checks
     * their format.
     */
    private String fanNO="";
    private String hostNO="";
    private String hddNO="";
    /**
     * The three volume values are stored independently; setting one never changes the others.
     */
    private String volumeStat="";
    private String volumeDisks="";
    private String volumeValue="";
    private String powerNO="";
    /**
     * Like the other fields, these two are simply stored and returned, with no link between them.
     */
    private String poolID="";
    private String raidID="";

    public String getStatus(){return status;}
    public void setStatus(String status){this.status = status;}
    public String getType(){return type;}
    public void setType(String type){this.type = type;}

    public String getEventID(){return eventID;}
    public void setEventID(String eventID){this.eventID = eventID;}
    public String getFanNO(){return fanNO;}
    public void setFanNO(String fanNO){this.fanNO = fanNO;}
    public String getHostNO(){return hostNO;}
    public void setHostNO(String hostNO){this.hostNO = hostNO;}
    public String getHddNO(){return hddNO;}
    public void setHddNO(String hddNO){this.hddNO = hddNO;}
    public String getVolumeStat(){return volumeStat;}
    public void setVolumeStat(String volumeStat){this.volumeStat = volumeStat;}

    public String getVolumeDisks(){return volumeDisks;}
    public void setVolumeDisks(String volumeDisks){this.volumeDisks = volumeDisks;}
    public String getVolumeValue(){return volumeValue;}
    public void setVolumeValue(String volumeValue){this.volumeValue = volumeValue;}

    public String getPowerNO(){return powerNO;}
    public void setPowerNO(String powerNO){this.powerNO = powerNO;}
    public String getPoolID(){return poolID;}
    public void setPoolID(String poolID){this.poolID = poolID;}
    public String getRaidID(){return raidID;}
    public void setRaidID(String raidID){this.raidID = raidID;}
}
