/*
 * Reads hardware status from SAX callbacks: system and CPU temperatures with their warning and
 * error thresholds, and the fan count, all kept as strings, plus three per-fan value lists. Any
 * start element whose name contains sysfan lazily creates the lists and arms three flags. End
 * elements then fill the scalar fields by case-insensitive name, or append one fan value per armed
 * flag. Each list has its own counter starting at 1, so values are accepted only in index order:
 * sysfan1, sysfan2, then fan_fail1, fan_fail2, and sysfan1_stat, sysfan2_stat. The three lists
 * stay null, and their getters return null, until some sysfan start element arrives.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class XMLGettersSettersHardwareInfo implements QCL_BaseSaxXMLParser
{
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
    private ArrayList<String> sysFanList = null;
    private ArrayList<String> sysFanFailList = null;
    private ArrayList<String> sysFanStatList = null;
    /**
     * Each flag is set by a sysfan start and cleared by the first end element its branch sees, so
     * one start permits at most one append per list.
     */
    boolean inFan = false;
    boolean inSysFanFail = false;
    boolean inSysFanStat = false;
    /**
     * Next expected index for each list, advanced only when a value is appended.
     */
    int fanNumber =1;
    int sysFanFailNumber =1;
    int sysFanStatNumber = 1;
    @Override
    public void parserStartElement(String namespaceURL, String localName, String qName, String value){
        // This is a case-sensitive substring test, so the start of sysfan_count also arms the
        // flags and creates the lists.
        if(localName.contains("sysfan")){
            inFan = true;
            inSysFanFail = true;
            inSysFanStat = true;
            if(sysFanList==null){
                sysFanList = new ArrayList<String>();
            }
            if(sysFanFailList==null){
                sysFanFailList = new ArrayList<String>();
            }
            if(sysFanStatList==null){
                sysFanStatList = new ArrayList<String>();
            }
        }
    }

    @Override
    public void parserEndElement(String namespaceURL, String localName, String qName, String value){
        // A null name or value ends handling without changing any field or flag.
        if(value==null||localName==null){
            return;
        }else if(localName.equalsIgnoreCase("sys_tempc")){
            setSys_tempc(value);
        }else if(localName.equalsIgnoreCase("sys_tempf")){
            setSys_tempf(value);
        }else if(localName.equalsIgnoreCase("SysTempWarnT")){
            setSysTempWarnT(value);
        }else if(localName.equalsIgnoreCase("SysTempErrT")){
            setSysTempErrT(value);
        }else if(localName.equalsIgnoreCase("sysfan_count")){
            setSysfan_count(value);
        }else if(localName.equalsIgnoreCase("cpu_tempc")){
            setCpu_tempc(value);
        }else if(localName.equalsIgnoreCase("cpu_tempf")){
            setCpu_tempf(value);
        }else if(localName.equalsIgnoreCase("CPUTempWarnT")){
            setCPUTempWarnT(value);
        }else if(localName.equalsIgnoreCase("CPUTempErrT")){
            setCPUTempErrT(value);
        }else if(localName.contains("sysfan"+fanNumber)){
            if(inFan){
                try{
                    if(localName.equals("sysfan"+fanNumber)){
                        fanNumber++;
                        sysFanList.add(value);
                    }
                }catch(Exception e){
                    // A caught exception is only logged, and the flag is still cleared below.
                    DebugLog.log(e);
                }
                // The flag is cleared even when nothing was appended, so the next value must
                // follow another sysfan start element.
                inFan = false;
            }
        }else if(localName.contains("fan_fail")){
            if(inSysFanFail){
                try{
                    if(localName.equals("fan_fail"+sysFanFailNumber)){
                        sysFanFailNumber++;
                        sysFanFailList.add(value);
                    }
                }catch(Exception e){
                    DebugLog.log(e);
                }
                inSysFanFail = false;
            }
        }else if(localName.contains("sysfan"+String.format("%d_stat",sysFanStatNumber))){
            if(inSysFanStat){
                try{
                    if(localName.equals("sysfan"+String.format("%d_stat",sysFanStatNumber))){
                        sysFanStatNumber++;
                        sysFanStatList.add(value);
                    }
                }catch(Exception e){
                    DebugLog.log(e);
                }
                inSysFanStat = false;
            }
        }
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

    public void setCPUTempWarnT(String cpuTempWarnT) {
        CPUTempWarnT = cpuTempWarnT;
    }

    public String getCPUTempErrT() {
        return CPUTempErrT;
    }

    public void setCPUTempErrT(String cpuTempErrT) {
        CPUTempErrT = cpuTempErrT;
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

    public ArrayList<String> getSysFanStatList() {
        return sysFanStatList;
    }

    public void setSysFanStatList(ArrayList<String> sysFanStatList) {
        this.sysFanStatList = sysFanStatList;
    }

    public ArrayList<String> getSysFanFailList() {
        return sysFanFailList;
    }

    public void setSysFanFailList(ArrayList<String> sysFanFailList) {
        this.sysFanFailList = sysFanFailList;
    }

}
