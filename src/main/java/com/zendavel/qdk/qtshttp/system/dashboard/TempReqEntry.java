/*
 * Holds four independent string fields, each starting empty; setting reg_tempc does not change
 * reg_tempf or the reverse, since no conversion happens here.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

public class TempReqEntry {
    private String reg_id="";
    private String reg_type="";
    private String reg_tempc="";
    private String reg_tempf="";

    public String getReg_id(){return reg_id;}
    public void setReg_id(String newvalue){reg_id = newvalue;}

    public String getReg_type(){return reg_type;}
    public void setReg_type(String newvalue){reg_type = newvalue;}

    public String getReg_tempc(){return reg_tempc;}
    public void setReg_tempc(String newvalue){reg_tempc = newvalue;}

    public String getReg_tempf(){return reg_tempf;}
    public void setReg_tempf(String newvalue){reg_tempf = newvalue;}

}
