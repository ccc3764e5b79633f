/*
 * Holds one enclosure row's disk fields as strings, plus an optional list of nested rows of the
 * same type.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import java.util.ArrayList;

public class EnclosureRowInfo {
    private String hd_no = "";
    private String pd_type = "";
    private String hd_type = "";
    private String vendor_name = "";
    private String disk_can_detach = "";
    /**
     * Stays null until the first addSrInfoRow, so getSrInfoRows returns null, not an empty list,
     * for a row with no sub-rows.
     */
    private ArrayList<EnclosureRowInfo> srInfoRows = null;

    public String getHd_no() {
        return hd_no;
    }

    public void setHd_no(String hd_no) {
        this.hd_no = hd_no;
    }

    public String getPd_type() {
        return pd_type;
    }

    public void setPd_type(String pd_type) {
        this.pd_type = pd_type;
    }

    public String getHd_type() {
        return hd_type;
    }

    public void setHd_type(String hd_type) {
        this.hd_type = hd_type;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    public String getDisk_can_detach() {
        return disk_can_detach;
    }

    public void setDisk_can_detach(String disk_can_detach) {
        this.disk_can_detach = disk_can_detach;
    }

    public ArrayList<EnclosureRowInfo> getSrInfoRows() {
        return srInfoRows;
    }

    public void addSrInfoRow(EnclosureRowInfo enclosureRowInfo) {
        if(srInfoRows==null)
        {
            // The list is created on first use; duplicates are not checked, so adding the same row
            // twice stores it twice.
            srInfoRows = new ArrayList<>();
        }
        srInfoRows.add(enclosureRowInfo);
    }
}
