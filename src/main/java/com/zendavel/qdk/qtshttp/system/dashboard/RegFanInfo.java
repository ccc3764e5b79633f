/*
 * Holds one fan's reg_fan and reg_fan_fail strings, both defaulting to "". The fields are public,
 * so they can be used directly as well as through the accessors.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

public class RegFanInfo {
    public String reg_fan ="";
    public String reg_fan_fail="";

    public String getReg_fan() {
        return reg_fan;
    }

    public void setReg_fan(String reg_fan) {
        this.reg_fan = reg_fan;
    }

    public String getReg_fan_fail() {
        return reg_fan_fail;
    }

    public void setReg_fan_fail(String reg_fan_fail) {
        this.reg_fan_fail = reg_fan_fail;
    }

}
