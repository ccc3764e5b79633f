/*
 * Collects a system usage reply through the start and end callbacks of QCL_BaseSaxXMLParser. It
 * reads the same model, firmware, CPU, memory, NIC and uptime values as the uptime parser, plus
 * memory-module details. Plain values go to string fields through their setters at end callbacks.
 * Each mem_slot_info element is built up in a MemSlotInfo: its start callback opens a fresh one
 * and sets inMemSlotInfo, child end callbacks fill it, and its end callback appends it to
 * memSlotInfoArrayList and clears the flag. Callers read the getters after the parse.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlSystemUsageParser implements QCL_BaseSaxXMLParser {

    private String modelname= "";
    private String displaymodelname= "";
    private String version= "";
    private String build= "";
    private String cpu_usage= "";
    private String total_memory= "";
    private String free_memory= "";
    private String mem_info_support= "";
    private String mem_max_channels= "";
    private String mem_max_slots= "";
    private String nic_cnt= "";
    private String uptime_day= "";
    private String uptime_hour= "";
    private String uptime_min= "";
    private String uptime_sec= "";

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getDisplaymodelname() {
        return displaymodelname;
    }

    public void setDisplaymodelname(String displaymodelname) {
        this.displaymodelname = displaymodelname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String firmwareVersionNumber) {
        this.version = firmwareVersionNumber;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String firmwareBuildNumber) {
        this.build = firmwareBuildNumber;
    }

    public String getCpu_usage() {
        return cpu_usage;
    }

    public void setCpu_usage(String floatCPUUsage) {
        this.cpu_usage = floatCPUUsage;
    }

    public String getTotal_memory() {
        return total_memory;
    }

    public void setTotal_memory(String totalPhysicalMemory) {
        this.total_memory = totalPhysicalMemory;
    }

    public String getFree_memory() {
        return free_memory;
    }

    public void setFree_memory(String freeMemory) {
        this.free_memory = freeMemory;
    }

    public String getNic_cnt() {
        return nic_cnt;
    }

    public void setNic_cnt(String totalNICCount) {
        this.nic_cnt = totalNICCount;
    }

    public String getUptime_day() {
        return uptime_day;
    }

    public void setUptime_day(String uptime_day) {
        this.uptime_day = uptime_day;
    }

    public String getUptime_hour() {
        return uptime_hour;
    }

    public void setUptime_hour(String uptime_hour) {
        this.uptime_hour = uptime_hour;
    }

    public String getUptime_min() {
        return uptime_min;
    }

    public void setUptime_min(String uptime_min) {
        this.uptime_min = uptime_min;
    }

    public String getUptime_sec() {
        return uptime_sec;
    }

    public void setUptime_sec(String uptime_sec) {
        this.uptime_sec = uptime_sec;
    }

    public String getMem_info_support() {
        return mem_info_support;
    }

    public void setMem_info_support(String mem_info_support) {
        this.mem_info_support = mem_info_support;
    }

    public String getMem_max_channels() {
        return mem_max_channels;
    }

    public void setMem_max_channels(String mem_max_channels) {
        this.mem_max_channels = mem_max_channels;
    }

    public String getMem_max_slots() {
        return mem_max_slots;
    }

    public void setMem_max_slots(String mem_max_slots) {
        this.mem_max_slots = mem_max_slots;
    }

    /**
     * Stays null until the first start callback with a non-null name and value. After that it
     * holds the completed slots in document order. A null list means no such start callback
     * arrived, and an empty list means no mem_slot_info both started and ended.
     */
    private ArrayList<MemSlotInfo> memSlotInfoArrayList;
    /**
     * The slot currently being filled. After the parse it still points at the last slot started.
     */
    private MemSlotInfo memSlotInfo;
    public ArrayList<MemSlotInfo> getMemSlotInfoArrayList() {
        return memSlotInfoArrayList;
    }

    public void setMemSlotInfoArrayList(ArrayList<MemSlotInfo> memSlotInfoArrayList) {
        this.memSlotInfoArrayList = memSlotInfoArrayList;
    }

    public MemSlotInfo getMemSlotInfo() {
        return memSlotInfo;
    }

    public void setMemSlotInfo(MemSlotInfo memSlotInfo) {
        this.memSlotInfo = memSlotInfo;
    }

    /**
     * True between a mem_slot_info start and its end, so child values outside a slot are ignored.
     * Before the first slot memSlotInfo is null, so this guard also keeps the writes below from
     * dereferencing it.
     */
    private boolean inMemSlotInfo = false;
    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // A non-null value is required even at a start tag. A start callback with a null value
        // neither opens a slot nor creates the list.
        if(value != null && localName!=null) {
            // Matched with case-sensitive equals, unlike most names here, so a differently cased
            // mem_slot_info tag would not open a slot.
            if(localName.equals("mem_slot_info")){
                inMemSlotInfo = true;
                memSlotInfo=  new MemSlotInfo();
            }
            // Created on the first qualifying start callback of any name, so the list already
            // exists when the first mem_slot_info end callback appends to it.
            if(memSlotInfoArrayList==null){
                memSlotInfoArrayList = new ArrayList<>();
            }
        }
    }

    /**
     * Example: mem_slot_info start, then mem_slot_id "1" and mem_dimm_size "4096", then
     * mem_slot_info end. This yields one MemSlotInfo with those two fields set and the other three
     * left as "". The next mem_slot_info start replaces memSlotInfo with a new object, so the slot
     * already in the list is not overwritten.
     */
    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if(value != null && localName!=null)
        {
            if(localName.equalsIgnoreCase("modelName"))  {
                setModelname (value);
            }else if(localName.equalsIgnoreCase("displayModelName"))
            {
                setDisplaymodelname (value);
            }else if(localName.equalsIgnoreCase("version"))
            {
                setVersion (value);
            }else if(localName.equalsIgnoreCase("build"))
            {
                setBuild (value);
            }else if(localName.equalsIgnoreCase("cpu_usage"))
            {
                setCpu_usage (value);
            }else if(localName.equalsIgnoreCase("total_memory"))
            {
                setTotal_memory (value);
            }else if(localName.equalsIgnoreCase("free_memory"))
            {
                setFree_memory (value);
            }else if(localName.equals("mem_info_support"))
            {
                setMem_info_support(value);
            }else if(localName.equals("mem_max_channels"))
            {
                setMem_max_channels(value);
            }else if(localName.equals("mem_max_slots"))
            {
                setMem_max_slots(value);
            }else if(localName.equals("mem_valid"))
            {
                if(inMemSlotInfo){
                    memSlotInfo.mem_valid=value;
                }
            }else if(localName.equals("mem_slot_id"))
            {
                if(inMemSlotInfo){
                    memSlotInfo.mem_slot_id =value;
                }
            }else if(localName.equals("mem_channel_id"))
            {
                if(inMemSlotInfo){
                    memSlotInfo.mem_channel_id =value;
                }
            }else if(localName.equals("mem_dimm_size"))
            {
                if(inMemSlotInfo){
                    memSlotInfo.mem_dimm_size =value;
                }
            }else if(localName.equals("mem_dimm_manufacturer"))
            {
                if(inMemSlotInfo){
                    memSlotInfo.mem_dimm_manufacturer =value;
                }
            }else if(localName.equals("mem_slot_info"))
            {
                // The flag check means an end tag without a matching start adds nothing. Clearing
                // the flag stops later child tags from writing into the slot just stored.
                if(inMemSlotInfo){
                    memSlotInfoArrayList.add(memSlotInfo);
                    inMemSlotInfo=false;
                }
            }else if(localName.equalsIgnoreCase("nic_cnt"))
            {
                setNic_cnt(value);
            }else if(localName.equalsIgnoreCase("uptime_day"))
            {
                setUptime_day (value);
            }else if(localName.equalsIgnoreCase("uptime_hour"))
            {
                setUptime_hour (value);
            }else if(localName.equalsIgnoreCase("uptime_min"))
            {
                setUptime_min (value);
            }else if(localName.equalsIgnoreCase("uptime_sec"))
            {
                setUptime_sec (value);
            }
        }
    }

    /**
     * Inner non-static class, so creating one needs an enclosing parser instance. Fields start as
     * "", so children missing from a slot read as "" rather than null.
     */
    public class MemSlotInfo{
        public String mem_valid;
        public String mem_slot_id;
        public String mem_channel_id;
        public String mem_dimm_size;
        public String mem_dimm_manufacturer;

        public MemSlotInfo(){
            mem_valid = "";
            mem_slot_id= "";
            mem_channel_id= "";
            mem_dimm_size= "";
            mem_dimm_manufacturer= "";
        }
    }
}
