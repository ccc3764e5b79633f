/*
 * Holds hardware status values read as strings: erver_name, serial number, system and CPU
 * temperatures with warning and error thresholds, and fan readings. Fan data comes as parallel
 * string lists, an int cpuFanCount, and nested FanReqEntry and TempReqEntry lists. Strings default
 * to "", lists default to null and cpuFanCount defaults to 0, so callers must null-check any list
 * before use. Each setter stores the reference it is given and each getter returns the stored
 * reference.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import java.util.ArrayList;

public class HardwareInfo {
    private String erver_name ="";
    private String serial_number="";
    /**
     * Each temperature variant is set on its own; nothing here converts one into the other.
     */
    private String sys_tempc="";
    private String sys_tempf="";
    /**
     * Threshold values stay as text; comparing them with readings means parsing both sides.
     */
    private String SysTempWarnT="";
    private String SysTempErrT="";
    private String cpu_tempc="";
    private String cpu_tempf="";
    private String CPUTempWarnT="";
    private String CPUTempErrT="";
    /**
     * sysfan_count is a string while cpuFanCount is an int, and nothing here checks either count
     * against the size of its lists.
     */
    private String sysfan_count="";
    /**
     * The sysFan lists are linked only by index position; nothing here keeps their lengths equal.
     */
    private ArrayList<String>sysFanList=null;
    private ArrayList<String>sysFanFailList=null;
    private ArrayList<String>sysFanStatList=null;
    /**
     * Has no access modifier, so same-package code can write it directly as well as through
     * setCpuFanCount.
     */
    int cpuFanCount=0;
    private ArrayList<String>cpuFanList=null;
    private ArrayList<String>cpuFanFailList=null;
    /**
     * The three pcie lists are matched only by position, like the sysFan lists.
     */
    private ArrayList<String>pcieFanList=null;
    private ArrayList<String>pcieFanRpmList=null;
    private ArrayList<String>pcieFanStatusList=null;
    /**
     * Remains null until setFanReqEntryArrayList is called.
     */
    private ArrayList<FanReqEntry> fanReqEntryArrayList;
    private ArrayList<TempReqEntry> tempReqEntryArrayList;

    public String getErver_name() {
        return erver_name;
    }

    public void setErver_name(String erver_name) {
        this.erver_name = erver_name;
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

    public ArrayList<String> getSysFanList() {
        return sysFanList;
    }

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

    /**
     * Returns 0 until a count is set.
     */
    public int getCpuFanCount() {
        return cpuFanCount;
    }

    public void setCpuFanCount(int cpuFanCount) {
        this.cpuFanCount = cpuFanCount;
    }

    public ArrayList<String> getCpuFanList() {
        return cpuFanList;
    }

    public void setCpuFanList(ArrayList<String> cpuFanList) {
        this.cpuFanList = cpuFanList;
    }

    public ArrayList<String> getCpuFanFailList() {
        return cpuFanFailList;
    }

    public void setCpuFanFailList(ArrayList<String> cpuFanFailList) {
        this.cpuFanFailList = cpuFanFailList;
    }

    public ArrayList<String> getPcieFanList() {
        return pcieFanList;
    }

    public void setPcieFanList(ArrayList<String> pcieFanList) {
        this.pcieFanList = pcieFanList;
    }

    public ArrayList<String> getPcieFanRpmList() {
        return pcieFanRpmList;
    }

    public void setPcieFanRpmList(ArrayList<String> pcieFanRpmList) {
        this.pcieFanRpmList = pcieFanRpmList;
    }

    public ArrayList<String> getPcieFanStatusList() {
        return pcieFanStatusList;
    }

    public void setPcieFanStatusList(ArrayList<String> pcieFanStatusList) {
        this.pcieFanStatusList = pcieFanStatusList;
    }

    public ArrayList<FanReqEntry> getFanReqEntryArrayList() {
        return fanReqEntryArrayList;
    }

    public void setFanReqEntryArrayList(ArrayList<FanReqEntry> fanReqEntryArrayList) {
        this.fanReqEntryArrayList = fanReqEntryArrayList;
    }

    public ArrayList<TempReqEntry> getTempReqEntryArrayList() {
        return tempReqEntryArrayList;
    }

    public void setTempReqEntryArrayList(ArrayList<TempReqEntry> tempReqEntryArrayList) {
        this.tempReqEntryArrayList = tempReqEntryArrayList;
    }

}
