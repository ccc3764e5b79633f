/*
 * Stores volume rows column by column: one list per field, where position i in every list belongs
 * to the i-th row, plus a row counter.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import java.util.ArrayList;

public class SYSXmlDiskVolumeInfo {
    /**
     * The parser pads the lists up to this count at each row end, which keeps index i aligned
     * across them.
     */
    private int mItemCount=0;
    private ArrayList<String> vol_no;
    private ArrayList<String> vol_status;
    private ArrayList<String> vol_label;
    private ArrayList<String> volume_type;
    private ArrayList<String> static_volume;
    private ArrayList<String> poolID;
    private ArrayList<String> limitThreshold;

    /**
     * All lists are created here, so the getters never return null.
     */
    public SYSXmlDiskVolumeInfo(){
        vol_no=new ArrayList<String>();
        vol_status=new ArrayList<String>();
        vol_label=new ArrayList<String>();
        volume_type=new ArrayList<String>();
        static_volume=new ArrayList<String>();
        poolID=new ArrayList<String>();
        limitThreshold=new ArrayList<String>();
    }
    public int getItemCount() {
        return mItemCount;
    }
    public void increaseItemCount() {
        this.mItemCount++;
    }
    /**
     * Getters return the live list, so adding through them also shifts alignment; the parser pads
     * poolID that way.
     */
    public ArrayList<String> getVol_no() {
        return vol_no;
    }
    /**
     * Despite the set prefix, each setter appends, so calling it twice for one row adds two
     * entries.
     */
    public void setVol_no(String mVol_no) {
        this.vol_no.add(mVol_no);
    }
    public ArrayList<String> getVol_status() {
        return vol_status;
    }
    public void setVol_status(String mVol_status) {
        this.vol_status.add(mVol_status);
    }
    public ArrayList<String> getVol_label() {
        return vol_label;
    }
    public void setVol_label(String mVol_label) {
        this.vol_label.add(mVol_label);
    }
    public ArrayList<String> getVolume_type() {
        return volume_type;
    }
    public void setVolume_type(String mVolume_type) {
        this.volume_type.add(mVolume_type);
    }
    public ArrayList<String> getStatic_volume() {
        return static_volume;
    }
    public void setStatic_volume(String mStatic_volume) {
        this.static_volume.add(mStatic_volume);
    }
    public ArrayList<String> getPoolID() {
        return poolID;
    }
    public void setPoolID(String mPoolID) {
        this.poolID.add(mPoolID);
    }
    public ArrayList<String> getLimitThreshold() {
        return limitThreshold;
    }
    /**
     * The parser pads limitThreshold with "" for a row that lacks lv_threshold.
     */
    public void setLimitThreshold(String limitThreshold) {
        this.limitThreshold.add(limitThreshold);
    }
}
