/*
 * A mutable holder for hardware readings: a server name, serial number, system and CPU
 * temperatures in Celsius and Fahrenheit with their warning and error values, the fan count, and
 * three fan lists. Every value is kept as a String, so nothing is converted or checked here.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import java.util.ArrayList;

public class HardwareInfo {

    /**
     * This starts as an empty string. It is read and written through getErver_name and
     * setErver_name.
     */
    private String erver_name = "";
    private String serial_number = "";
    private String sys_tempc = "";
    private String sys_tempf = "";
    private String SysTempWarnT = "";
    private String SysTempErrT = "";
    private String cpu_tempc = "";
    private String cpu_tempf = "";
    private String CPUTempWarnT = "";
    private String CPUTempErrT = "";
    private String sysfan_count = "";

    /**
     * The three fan lists start as null, not empty, and stay null until their setters run. Callers
     * must check for null before iterating.
     */
    private ArrayList<String> sysFanList = null;
    private ArrayList<String> sysFanFailList = null;
    private ArrayList<String> sysFanStatList = null;

    public String getErver_name() {
        return erver_name;
    }

    public void setErver_name(String server_name) {
        this.erver_name = server_name;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getSys_tempc() {
        return sys_tempc;
    }

    public void setSys_tempc(String sys_tempc) {
        this.sys_tempc = sys_tempc;
    }

    public String getSys_tempf() {
        return sys_tempf;
    }

    public void setSys_tempf(String sys_tempf) {
        this.sys_tempf = sys_tempf;
    }

    public String getSysTempWarnT() {
        return SysTempWarnT;
    }

    public void setSysTempWarnT(String sysTempWarnT) {
        SysTempWarnT = sysTempWarnT;
    }

    public String getSysTempErrT() {
        return SysTempErrT;
    }

    public void setSysTempErrT(String sysTempErrT) {
        SysTempErrT = sysTempErrT;
    }

    public String getCpu_tempc() {
        return cpu_tempc;
    }

    public void setCpu_tempc(String cpu_tempc) {
        this.cpu_tempc = cpu_tempc;
    }

    public String getCpu_tempf() {
        return cpu_tempf;
    }

    public void setCpu_tempf(String cpu_tempf) {
        this.cpu_tempf = cpu_tempf;
    }

    public String getCPUTempWarnT() {
        return CPUTempWarnT;
    }

    public void setCPUTempWarnT(String CPUTempWarnT) {
        this.CPUTempWarnT = CPUTempWarnT;
    }

    public String getCPUTempErrT() {
        return CPUTempErrT;
    }

    public void setCPUTempErrT(String CPUTempErrT) {
        this.CPUTempErrT = CPUTempErrT;
    }

    public String getSysfan_count() {
        return sysfan_count;
    }

    public void setSysfan_count(String sysfan_count) {
        this.sysfan_count = sysfan_count;
    }

    /**
     * Returns the stored list reference, so changes made by the caller show up in this object.
     */
    public ArrayList<String> getSysFanList() {
        return sysFanList;
    }

    /**
     * Stores the given reference as is. Passing null puts the field back in its unset state.
     */
    public void setSysFanList(ArrayList<String> sysFanList) {
        this.sysFanList = sysFanList;
    }

    public ArrayList<String> getSysFanFailList() {
        return sysFanFailList;
    }

    public void setSysFanFailList(ArrayList<String> sysFanFailList) {
        this.sysFanFailList = sysFanFailList;
    }

    public ArrayList<String> getSysFanStatList() {
        return sysFanStatList;
    }

    public void setSysFanStatList(ArrayList<String> sysFanStatList) {
        this.sysFanStatList = sysFanStatList;
    }
}
