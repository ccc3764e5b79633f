/*
 * Collects hardware-monitor readings from element callbacks that carry each element's text in
 * args. Top-level temperatures, thresholds and the system fan count are kept as strings. Numbered
 * CPU and system fan readings, with their fail and status values, go into string lists, and
 * fan_reg and temp_reg blocks become FanReqEntry and TempReqEntry objects. Start tags only raise
 * context flags and create containers, while end tags store values, each store needing the root
 * flag. Numbered fan tags must arrive in order from 1, since each list accepts only its next
 * expected index.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class SYSXmlHardwareInfoParser implements QCL_BaseSaxXMLParser
{
    private String erver_name, serial_number,
                    sys_tempc, sys_tempf,
                    SysTempWarnT, SysTempErrT,
                    cpu_tempc, cpu_tempf,
                    CPUTempWarnT, CPUTempErrT,
                    sysfan_count;
    /**
     * inRoot gates every value stored in the end handler; it is set by a root start tag and
     * cleared by its end.
     */
    private boolean inRoot=false, inRexp=false;
    /**
     * Flags marking an open cpufan tag, fan_reg block or temp_reg block; register tags such as
     * reg_id go to whichever block is open.
     */
    private boolean inCpuFan=false, inFanReg=false, inTempReq=false;
    /**
     * Made on the first start tag containing cpufan and null until then, as the other lists are
     * until their own start tags.
     */
    private ArrayList<String> cpuFanList=null, cpuFanFailList=null;
    private ArrayList<String> sysFanList, sysFanFailList, sysFanStatList;
    private FanReqEntry fanReqEntry;
    private ArrayList<RegFanInfo> regFanInfoArrayList;
    private RegFanInfo regFanInfo;
    private boolean inRegFanInfo=false;
    private ArrayList<FanReqEntry> fanReqEntryArrayList;
    private ArrayList<TempReqEntry> tempReqEntryArrayList;
    private TempReqEntry tempReqEntry;

    /**
     * cpuFanNumber and the other fan numbers hold the next expected tag index, starting at 1, and
     * rise only when that exact tag closes.
     */
    private int cpuFanCount=0, cpuFanNumber=1, cpuFanFailNumber=1;

    /**
     * Raised together by any start tag containing sysfan; each is cleared when a tag of its own
     * kind closes inside root.
     */
    private boolean inFan=false, inSysFanFail=false, inSysFanStat=false;

    private int fanNumber=1, sysFanFailNumber=1, sysFanStatNumber=1;

    /**
     * Strings start empty, so getters for tags that never appear return an empty string, not null.
     */
    public SYSXmlHardwareInfoParser()
    {
        erver_name="";
        serial_number="";
        sys_tempc="";
        sys_tempf="";
        SysTempWarnT="";
        SysTempErrT="";

        cpu_tempc="";
        cpu_tempf="";
        CPUTempWarnT="";
        CPUTempErrT="";
        sysfan_count="";
    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String args)
    {
        if (localName.equals("root"))
        {
            inRoot = true;
        }
        else if (localName.equals("rexp"))
        {
            inRexp = true;
        }

        // contains matches cpufan_count as well as cpufan1, cpufan2 and so on, so each of them
        // opens CPU-fan context.
        if (localName.contains("cpufan"))
        {
            if (cpuFanList==null)
            {
                cpuFanList = new ArrayList<String>();
            }
            if (cpuFanFailList==null)
            {
                cpuFanFailList = new ArrayList<String>();
            }
            inCpuFan = true;

            DebugLog.log("inCpuFan = " + inCpuFan);
            return;
        }

        // Also matches sysfan_count and sysfanN_stat, so a status start tag raises all three flags
        // again for the next fan.
        if (localName.contains("sysfan"))
        {
            inFan = true;
            inSysFanFail = true;
            inSysFanStat = true;
            if (sysFanList == null)
            {
                sysFanList = new ArrayList<String>();
            }
            if (sysFanFailList==null)
            {
                sysFanFailList = new ArrayList<String>();
            }
            if (sysFanStatList==null)
            {
                sysFanStatList = new ArrayList<String>();
            }
            return;
        }

        if (localName.equals("fan_reg"))
        {
            inFanReg = true;

            // Each fan_reg gets a new list of reg_fan_info entries, while the outer list of blocks
            // is kept across blocks.
            fanReqEntry = new FanReqEntry();
            regFanInfoArrayList = new ArrayList<RegFanInfo>();
            if (fanReqEntryArrayList==null)
            {
                fanReqEntryArrayList = new ArrayList<FanReqEntry>();
            }
            return;
        }

        if (localName.equals("reg_fan_info"))
        {
            inRegFanInfo = true;

            regFanInfo = new RegFanInfo();
            return;
        }

        // Each temp_reg gets a new TempReqEntry; the list of blocks is made once and kept.
        if (localName.equals("temp_reg"))
        {
            inTempReq = true;

            tempReqEntry = new TempReqEntry();
            if (tempReqEntryArrayList==null)
            {
                tempReqEntryArrayList = new ArrayList<TempReqEntry>();
            }
            return;
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String args)
    {
        if (args == null || localName == null)
        {
            return;
        }

        // When not in root, a matched tag falls through the later checks without being stored.
        if (localName.equalsIgnoreCase("sys_tempc"))
        {
            if (inRoot)
            {
                setSys_tempc(args);
                return;
            }
        }

        if (localName.equalsIgnoreCase("sys_tempf"))
        {
            if (inRoot)
            {
                setSys_tempf(args);
                return;
            }
        }

        if (localName.equalsIgnoreCase("SysTempWarnT"))
        {
            if (inRoot)
            {
                setSysTempWarnT(args);
                return;
            }
        }

        if (localName.equalsIgnoreCase("SysTempErrT"))
        {
            if (inRoot)
            {
                setSysTempErrT(args);
                return;
            }
        }

        if (localName.equalsIgnoreCase("sysfan_count"))
        {
            if (inRoot)
            {
                setSysfan_count(args);
                return;
            }
        }

        if (localName.equalsIgnoreCase("cpu_tempc"))
        {
            if (inRoot)
            {
                setCpu_tempc(args);
                return;
            }
        }

        if (localName.equalsIgnoreCase("cpu_tempf"))
        {
            if (inRoot)
            {
                setCpu_tempf(args);
                return;
            }
        }

        if (localName.equalsIgnoreCase("CPUTempWarnT"))
        {
            if (inRoot)
            {
                setCPUTempWarnT(args);
                return;
            }
        }

        if (localName.equalsIgnoreCase("CPUTempErrT"))
        {
            if (inRoot)
            {
                setCPUTempErrT(args);
                return;
            }
        }

        // contains lets sysfan1_stat or sysfan10 enter while fanNumber is 1; only the exact name
        // is added, but inFan is cleared either way. Example: sysfan1 closes, adds its text, and
        // the next match becomes sysfan2.
        if (localName.contains("sysfan"+fanNumber))
        {
            if (inRoot && inFan)
            {
                try {
                    if (localName.equals("sysfan"+fanNumber)){
                        fanNumber++;
                        sysFanList.add(args);
                    }
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                }
                inFan = false;
            }
            return;
        }

        // One fan_fail tag can go both to the CPU fan list and to the sys fan list when both flags
        // are set. reg_fan_fail is left to its own branch below.
        if (localName.contains("fan_fail") && !localName.equals("reg_fan_fail"))
        {
            // Any fan_fail in CPU-fan context goes to the CPU list whatever its number, and ends
            // that context.
            if (inRoot && inCpuFan)
            {
                cpuFanFailList.add(args);
                cpuFanFailNumber++;
                inCpuFan = false;
            }

            // A fan_fail tag with the wrong number is not stored but still clears inSysFanFail
            // until the next sysfan start tag.
            if (inRoot && inSysFanFail)
            {
                try
                {
                    if (localName.equals("fan_fail" + sysFanFailNumber))
                    {
                        sysFanFailNumber++;
                        sysFanFailList.add(args);
                    }
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                }
                inSysFanFail = false;
            }
            return;
        }

        // Built as sysfan1_stat, then sysfan2_stat, following sysFanStatNumber.
        if (localName.contains(String.format("sysfan%d_stat", sysFanStatNumber)))
        {
            if (inRoot && inSysFanStat)
            {
                try {
                    if (localName.equals(String.format("sysfan%d_stat", sysFanStatNumber))){
                        sysFanStatNumber++;
                        sysFanStatList.add(args);
                    }
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                }
                inSysFanStat = false;
            }
            return;
        }

        // Empty text leaves the count unchanged; non-numeric text makes Integer.parseInt throw out
        // of this method.
        if (localName.equalsIgnoreCase("cpufan_count"))
        {
            if (inRoot)
            {
                if (args!=null && args.length()>0) {
                    setCpuFanCount(Integer.parseInt(args));
                    return;
                }
            }
        }

        // CPU-fan context stays open after each cpufanN, so several can close in a row; it ends at
        // the next fan_fail.
        if (localName.equalsIgnoreCase("cpufan"+String.valueOf(cpuFanNumber)))
        {
            if (inRoot && inCpuFan)
            {
                cpuFanList.add(args);
                cpuFanNumber++;
                return;
            }
        }

        // If both a fan_reg and a temp_reg block are open, the fan block gets the value.
        if (localName.equals("reg_id"))
        {
            if (inRoot && inFanReg)
            {
                fanReqEntry.setReg_id(args);
                return;
            }
            if (inRoot && inTempReq)
            {
                tempReqEntry.setReg_id(args);
                return;
            }
        }

        if (localName.equals("reg_type"))
        {
            if (inRoot && inFanReg)
            {
                fanReqEntry.setReg_type(args);
                return;
            }
            if (inRoot && inTempReq)
            {
                tempReqEntry.setReg_type(args);
                return;
            }
        }

        if (localName.equals("reg_fan_cnt"))
        {
            if (inRoot && inFanReg)
            {
                fanReqEntry.setReg_fan_cnt(args);
                return;
            }
        }

        // reg_fan and reg_fan_fail need an open reg_fan_info inside an open fan_reg.
        if (localName.equals("reg_fan"))
        {
            if (inRoot && inFanReg && inRegFanInfo)
            {
                regFanInfo.setReg_fan(args);
                return;
            }
        }

        if (localName.equals("reg_fan_fail"))
        {
            if (inRoot && inFanReg && inRegFanInfo)
            {
                regFanInfo.setReg_fan_fail(args);
                return;
            }
        }

        if (localName.equals("reg_fan_info"))
        {
            if (inRoot && inFanReg && inRegFanInfo)
            {
                // reg_fan_fail keeps the value set from its child tag; the closing text here is
                // only the last child's text and any whitespace after it.
                regFanInfoArrayList.add(regFanInfo);
                inRegFanInfo = false;
                return;
            }
        }

        // Attaches the reg_fan_info entries gathered since this block's start tag before storing
        // the block.
        if (localName.equals("fan_reg"))
        {
            if (inRoot && inFanReg)
            {
                fanReqEntry.setRegFanInfoArrayList(regFanInfoArrayList);
                fanReqEntryArrayList.add(fanReqEntry);
                inFanReg = false;
                return;
            }
        }

        if (localName.equals("reg_tempc"))
        {
            if (inRoot && inTempReq)
            {
                tempReqEntry.setReg_tempc(args);
                return;
            }
        }

        if (localName.equals("reg_tempf"))
        {
            if (inRoot && inTempReq)
            {
                tempReqEntry.setReg_tempf(args);
                return;
            }
        }

        // A temp_reg entry is stored only when its end tag closes inside root.
        if (localName.equals("temp_reg"))
        {
            if (inRoot && inTempReq)
            {
                tempReqEntryArrayList.add(tempReqEntry);
                inTempReq = false;
                return;
            }
        }

        // After root closes, later tags store nothing until another root start tag.
        if (localName.equals("root"))
        {
            if (inRoot)
            {
                inRoot = false;
                return;
            }
        }

        if (localName.equals("rexp"))
        {
            if (inRexp) {
                inRexp = false;
                return;
            }
        }
    }

    public String getSys_tempc()
    {
        return sys_tempc;
    }

    public void setSys_tempc(String args)
    {
        this.sys_tempc = args;
    }

    public String getSys_tempf()
    {
        return sys_tempf;
    }

    public void setSys_tempf(String args)
    {
        this.sys_tempf = args;
    }

    public String getSysTempWarnT()
    {
        return SysTempWarnT;
    }

    public void setSysTempWarnT(String args)
    {
        this.SysTempWarnT = args;
    }

    public String getSysTempErrT()
    {
        return SysTempErrT;
    }

    public void setSysTempErrT(String args)
    {
        this.SysTempErrT = args;
    }

    public String getCpu_tempc()
    {
        return cpu_tempc;
    }

    public void setCpu_tempc(String cpu_tempc)
    {
        this.cpu_tempc = cpu_tempc;
    }

    public String getCpu_tempf()
    {
        return cpu_tempf;
    }

    public void setCpu_tempf(String cpu_tempf)
    {
        this.cpu_tempf = cpu_tempf;
    }

    public String getCPUTempWarnT()
    {
        return CPUTempWarnT;
    }

    public void setCPUTempWarnT(String args)
    {
        this.CPUTempWarnT = args;
    }

    public String getCPUTempErrT()
    {
        return CPUTempErrT;
    }

    public void setCPUTempErrT(String args)
    {
        this.CPUTempErrT = args;
    }

    public String getSysfan_count()
    {
        return sysfan_count;
    }

    public void setSysfan_count(String sysfan_count)
    {
        this.sysfan_count = sysfan_count;
    }

    /**
     * Getters return the live lists, or null if no start tag created them.
     */
    public ArrayList<String> getSysFanList()
    {
        return sysFanList;
    }

    public void setSysFanList(ArrayList<String> list)
    {
        this.sysFanList = list;
    }

    public ArrayList<String> getSysFanStatList()
    {
        return sysFanStatList;
    }

    public void setSysFanStatList(ArrayList<String> sysFanStatList)
    {
        this.sysFanStatList = sysFanStatList;
    }

    public ArrayList<String> getSysFanFailList()
    {
        return sysFanFailList;
    }

    public void setSysFanFailList(ArrayList<String> sysFanFailList)
    {
        this.sysFanFailList = sysFanFailList;
    }

    /**
     * Stays 0 unless cpufan_count had text inside root.
     */
    public int getCpuFanCount()
    {
        return cpuFanCount;
    }

    public void setCpuFanCount(int cpuFanCount)
    {
        this.cpuFanCount = cpuFanCount;
    }

    public ArrayList<String> getCpuFanList()
    {
        return cpuFanList;
    }

    public void setCpuFanList(ArrayList<String> list)
    {
        this.cpuFanList = list;
    }

    /**
     * Holds fan_fail values that closed in CPU-fan context, in document order.
     */
    public ArrayList<String> getCpuFanFailList()
    {
        return cpuFanFailList;
    }

    public void setCpuFanFailList(ArrayList<String> cpuFanFailList)
    {
        this.cpuFanFailList = cpuFanFailList;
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
