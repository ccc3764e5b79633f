/*
 * Groups reg_id, reg_type and reg_fan_cnt strings with a list of RegFanInfo entries. The strings
 * default to "" and the list is null until it is set.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import java.util.ArrayList;

public class FanReqEntry {

    private String reg_id ="";
    private String reg_type="";
    private String reg_fan_cnt="";
    private ArrayList<RegFanInfo> regFanInfoArrayList;

    public String getReg_id() {
        return reg_id;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    public String getReg_type() {
        return reg_type;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public String getReg_fan_cnt() {
        return reg_fan_cnt;
    }

    public void setReg_fan_cnt(String reg_fan_cnt) {
        this.reg_fan_cnt = reg_fan_cnt;
    }

    public ArrayList<RegFanInfo> getRegFanInfoArrayList() {
        return regFanInfoArrayList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this entry.
     */
    public void setRegFanInfoArrayList(ArrayList<RegFanInfo> fanInfoList) {
        this.regFanInfoArrayList = fanInfoList;
    }

}
