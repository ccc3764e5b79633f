/*
 * Holds one volume row as strings (vol_no, vol_status, vol_label, volume_type, poolID, pool_vjbod
 * and percent), which CheckFileSystemParser fills from matching XML elements inside a row.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

public class CheckFileSystemInfo {
    /**
     * Every field starts as "", so a getter returns null only if a setter was given null.
     */
    private String vol_no ="";
    private String vol_status="";
    private String vol_label="";
    private String volume_type="";
    private String poolID="";
    private String pool_vjbod="";
    /**
     * percent is kept as the text received; any numeric parsing is left to callers.
     */
    private String percent="";

    public String getVol_no() {
        return vol_no;
    }

    public void setVol_no(String vol_no) {
        this.vol_no = vol_no;
    }

    public String getVol_status() {
        return vol_status;
    }

    public void setVol_status(String vol_status) {
        this.vol_status = vol_status;
    }

    public String getVol_label() {
        return vol_label;
    }

    public void setVol_label(String vol_label) {
        this.vol_label = vol_label;
    }

    public String getVolume_type() {
        return volume_type;
    }

    public void setVolume_type(String volume_type) {
        this.volume_type = volume_type;
    }

    public String getPoolID() {
        return poolID;
    }

    public void setPoolID(String poolID) {
        this.poolID = poolID;
    }

    public String getPool_vjbod() {
        return pool_vjbod;
    }

    public void setPool_vjbod(String pool_vjbod) {
        this.pool_vjbod = pool_vjbod;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

}
