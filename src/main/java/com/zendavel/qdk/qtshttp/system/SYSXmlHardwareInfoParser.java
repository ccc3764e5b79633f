/*
 * Collects hardware sensor readings from SAX-style start and end callbacks defined by
 * QCL_BaseSaxXMLParser. Temperatures, thresholds and the system fan count are stored as single
 * strings, while CPU and system fan readings go into lists. Start callbacks arm per-group flags
 * and create the lists on first use; end callbacks match the element name and store the text
 * passed in data. Fan elements are matched by numbered names, using counters that start at 1 and
 * advance only when the next expected number is seen, so readings are kept in ascending order. Any
 * list whose group never appeared stays null.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class SYSXmlHardwareInfoParser implements QCL_BaseSaxXMLParser {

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
     * Created on the first start element whose name contains "cpufan"; null before that.
     */
    private ArrayList<String> cpuFanList = null;
    private ArrayList<String> cpuFanFailList = null;
    /**
     * Armed by any start element containing "cpufan", including "cpufan_count"; cleared by the
     * first fan_fail end element that follows.
     */
    boolean inCpuFan = false;
    int cpuFanCount = 0;
    /**
     * Next expected suffix for cpufanN end elements; starts at 1 to match "cpufan1".
     */
    int cpuFanNumber = 1;
    int cpuFanFailNumber = 1;
    private ArrayList<String> sysFanList = null;
    private ArrayList<String> sysFanFailList = null;
    private ArrayList<String> sysFanStatList = null;
    /**
     * All three sysfan flags are re-armed by any start element containing "sysfan". Each is
     * cleared by the first end element its branch handles, whether or not a value was stored.
     */
    boolean inFan = false;
    boolean inSysFanFail = false;
    boolean inSysFanStat = false;
    /**
     * Next expected suffixes for sysfanN, fan_failN and sysfanN_stat; each advances by one per
     * stored value.
     */
    int fanNumber = 1;
    int sysFanFailNumber = 1;
    int sysFanStatNumber = 1;

    @Override
    public void parserStartElement(String uri, String elementName, String qName, String data) {
        // This is a substring test, so "cpufan_count" and "cpufan1" both land here. Because of the
        // else, a name containing both words arms only the CPU side.
        if(elementName.contains("cpufan")){
            if(cpuFanList == null){
                cpuFanList = new ArrayList<String>();
            }
            if(cpuFanFailList == null){
                cpuFanFailList = new ArrayList<String>();
            }
            inCpuFan = true;
            DebugLog.log("inCpuFan = " + inCpuFan);
        }
        else if(elementName.contains("sysfan")){
            inFan = true;
            inSysFanFail = true;
            inSysFanStat = true;
            if(sysFanList == null){
                sysFanList = new ArrayList<String>();
            }
            if(sysFanFailList == null){
                sysFanFailList = new ArrayList<String>();
            }
            if(sysFanStatList == null){
                sysFanStatList = new ArrayList<String>();
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String elementName, String qName, String data) {
        // End events with null data or a null name are dropped entirely.
        if (data != null && elementName != null) {
            // Exact names are tested first, case-insensitively, so they are stored before the
            // substring tests below can see them.
            if (elementName.equalsIgnoreCase("sys_tempc")) {
                setSys_tempc(data);
            }else if (elementName.equalsIgnoreCase("sys_tempf")){
                setSys_tempf(data);
            }else if(elementName.equalsIgnoreCase("SysTempWarnT")){
                setSysTempWarnT(data);
            }else if(elementName.equalsIgnoreCase("SysTempErrT")){
                setSysTempErrT(data);
            }else if(elementName.equalsIgnoreCase("sysfan_count")){
                setSysfan_count(data);
            }else if(elementName.equalsIgnoreCase("cpu_tempc")){
                setCpu_tempc(data);
            }else if(elementName.equalsIgnoreCase("cpu_tempf")){
                setCpu_tempf(data);
            }else if(elementName.equalsIgnoreCase("CPUTempWarnT")){
                setCPUTempWarnT(data);
            }else if(elementName.equalsIgnoreCase("CPUTempErrT")){
                setCPUTempErrT(data);
            }
            else if(elementName.contains("sysfan"+fanNumber)) {
                if(inFan) {
                    try {
                        //Add fan speeds to sysFanList
                        if (elementName.equals("sysfan" + fanNumber)) {
                            // Once this advances, the next match looks for "sysfan2"; a repeated
                            // "sysfan1" no longer matches exactly.
                            fanNumber++;
                            sysFanList.add(data);
                        }
                    } catch (Exception e) {
                        DebugLog.log(e);
                    }
                    inFan = false;
                }
            }
            else if(elementName.contains("fan_fail")) //add "fan_fail" node
            {
                if(inCpuFan)
                {
                    // Stored without any name check, so the suffix on the fan_fail element does
                    // not matter on the CPU side.
                    cpuFanFailList.add(data); //Add CpuFanFail into List
                    cpuFanFailNumber++;
                    inCpuFan = false;
                }
                if(inSysFanFail) {
                    try{
                        //Add fan fail status to sysFanFailList
                        if (elementName.equals("fan_fail" + sysFanFailNumber)) {
                            sysFanFailNumber++;
                            sysFanFailList.add(data);
                        }
                    }catch (Exception e){
                        DebugLog.log(e);
                    }
                    inSysFanFail = false;
                }
            }
            else if(elementName.contains(String.format("sysfan%d_stat",sysFanStatNumber))) //add sysfanN_stat node
            {
                if(inSysFanStat){
                    try{
                        //Add fan status to sysFanStatList
                        if(elementName.equals(String.format("sysfan%d_stat",sysFanStatNumber))){
                            sysFanStatNumber++;
                            sysFanStatList.add(data);
                        }
                    }catch (Exception e){
                        DebugLog.log(e);
                    }
                    inSysFanStat = false;
                }
            }
            else if(elementName.equalsIgnoreCase("cpufan_count"))  //Store cpufan count
            {
                // Empty text leaves the count at 0. Non-numeric text makes Integer.parseInt throw
                // NumberFormatException out of this method.
                if(data != null && data.length() > 0)
                    setCpuFanCount(Integer.parseInt(data));
            }
            else if (elementName.equalsIgnoreCase("cpufan"+String.valueOf(cpuFanNumber)))  // Add "cpufan" node
            {
                if(inCpuFan){
                    cpuFanList.add(data);
                    cpuFanNumber++;
                }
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

    public String getSysTempWarnT(){ return SysTempWarnT;}

    public void setSysTempWarnT(String sysTempWarnT){this.SysTempWarnT = sysTempWarnT;}

    public String getSysTempErrT(){return SysTempErrT;}

    public void setSysTempErrT(String sysTempErrT){this.SysTempErrT = sysTempErrT;}

    public String getCpu_tempc(){return cpu_tempc;}

    public void setCpu_tempc(String cpu_tempc){this.cpu_tempc = cpu_tempc;}

    public String getCpu_tempf(){return cpu_tempf;}

    public void setCpu_tempf(String cpu_tempf){this.cpu_tempf = cpu_tempf;}

    public String getCPUTempWarnT(){return CPUTempWarnT;}

    public void setCPUTempWarnT(String cpuTempWarnT){this.CPUTempWarnT = cpuTempWarnT;}

    public String getCPUTempErrT(){return CPUTempErrT;}

    public void setCPUTempErrT(String cpuTempErrT){this.CPUTempErrT = cpuTempErrT;}

    public String getSysfan_count(){return sysfan_count;}

    public void setSysfan_count(String sysfan_count){this.sysfan_count = sysfan_count;}

    /**
     * Returns the field itself, not a copy; it is null if no start element containing "sysfan" was
     * seen.
     */
    public ArrayList<String> getSysFanList(){return sysFanList;}

    public void setSysFanList(ArrayList<String> sysFanList){this.sysFanList = sysFanList;}

    public ArrayList<String> getSysFanStatList(){return sysFanStatList;}

    public void setSysFanStatList(ArrayList<String> sysFanStatList){this.sysFanStatList = sysFanStatList;}

    public ArrayList<String> getSysFanFailList(){return sysFanFailList;}

    public void setSysFanFailList(ArrayList<String> sysFanFailList){this.sysFanFailList = sysFanFailList;}

    /**
     * Holds the parsed cpufan_count, or 0 if that element was absent or empty.
     */
    public int getCpuFanCount(){return cpuFanCount;}

    public void setCpuFanCount(int cpuFanCount){this.cpuFanCount = cpuFanCount;}

    public ArrayList<String> getCpuFanList(){return cpuFanList;}

    public void setCpuFanList(ArrayList<String> cpuFanList){this.cpuFanList = cpuFanList;}

    public ArrayList<String> getCpuFanFailList(){return cpuFanFailList;}

    public void setCpuFanFailList(ArrayList<String> cpuFanFailList){this.cpuFanFailList = cpuFanFailList;}
}
