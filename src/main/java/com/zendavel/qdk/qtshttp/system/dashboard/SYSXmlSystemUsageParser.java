/*
 * Collects values from a system-usage XML response as its elements close, keeping device fields,
 * memory slot entries and per-row enclosure records. parserStartElement only opens a new
 * MemSlotInfo on mem_slot_info and creates the slot list. parserEndElement stores each closed
 * element's text by tag name, filling the open MemSlotInfo while inside a slot and appending it
 * when the slot closes. Enclosure values build up in encId, tr_name, disk_num and the install list
 * until a row end copies them into a RexpInfo, and an encID end resets them through clearData.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlSystemUsageParser implements QCL_BaseSaxXMLParser {
    /**
     * Stays null until parserStartElement gets a non-null tag and result, so callers of
     * getMemSlotInfoArrayList must allow for null when no such element arrived.
     */
    private ArrayList<MemSlotInfo> memSlotInfoArrayList;
    /**
     * True between a mem_slot_info start and its end; slot field tags that end outside that span
     * are ignored.
     */
    private boolean inMemSlotInfo=false;
    private MemSlotInfo memSlotInfo;

    private String modelname="";
    private String displaymodelname="";
    private String version="";
    private String build="";
    private String cpu_usage="";
    private String total_memory="";
    private String free_memory="";
    private String mem_info_support="";
    private String mem_max_channels="";
    private String mem_max_slots="";
    private String nic_cnt="";
    private String uptime_day="";
    private String uptime_hour="";
    private String uptime_min="";
    private String uptime_sec="";

    /**
     * Enclosure state shared across end events: encID resets it, tr_name, disk_num and any tag
     * containing disk_installed add to it, and each row end copies it into rexpInfoList.
     */
    private String encId ="";
    private String tr_name ="";
    private String disk_num ="";
    /**
     * Returned directly by getRexpInfoList, so callers see entries added by any later parsing.
     */
    private ArrayList<RexpInfo> rexpInfoList = new ArrayList<>();
    private ArrayList<String> rexpDiskIsInstallList = new ArrayList<>();


    public String getModelname(){return modelname;}
    public void setModelname(String newvalue){modelname = newvalue;}
    public String getDisplaymodelname(){return displaymodelname;}
    public void setDisplaymodelname(String newvalue){displaymodelname = newvalue;}
    public String getVersion(){return version;}
    public void setVersion(String newvalue){version = newvalue;}
    public String getBuild(){return build;}
    public void setBuild(String newvalue){build = newvalue;}
    public String getCpu_usage(){return cpu_usage;}
    public void setCpu_usage(String newvalue){cpu_usage = newvalue;}
    public String getTotal_memory(){return total_memory;}
    public void setTotal_memory(String newvalue){total_memory = newvalue;}
    public String getFree_memory(){return free_memory;}
    public void setFree_memory(String newvalue){free_memory = newvalue;}
    public String getNic_cnt(){return nic_cnt;}
    public void setNic_cnt(String newvalue){nic_cnt = newvalue;}
    public String getUptime_day(){return uptime_day;}
    public void setUptime_day(String newvalue){uptime_day = newvalue;}
    public String getUptime_hour(){return uptime_hour;}
    public void setUptime_hour(String newvalue){uptime_hour = newvalue;}
    public String getUptime_min(){return uptime_min;}
    public void setUptime_min(String newvalue){uptime_min = newvalue;}
    public String getUptime_sec(){return uptime_sec;}
    public void setUptime_sec(String newvalue){uptime_sec = newvalue;}
    public String getMem_info_support(){return mem_info_support;}
    public void setMem_info_support(String newvalue){mem_info_support = newvalue;}
    public String getMem_max_channels(){return mem_max_channels;}
    public void setMem_max_channels(String newvalue){mem_max_channels = newvalue;}
    public String getMem_max_slots(){return mem_max_slots;}
    public void setMem_max_slots(String newvalue){mem_max_slots = newvalue;}

    public ArrayList<MemSlotInfo> getMemSlotInfoArrayList() {return memSlotInfoArrayList;}
    public void setMemSlotInfoArrayList(ArrayList<MemSlotInfo> infoArrayList){memSlotInfoArrayList=infoArrayList;}
    public MemSlotInfo getMemSlotInfo() {return memSlotInfo;}
    public void setMemSlotInfo(MemSlotInfo newvalue){memSlotInfo = newvalue;}

    public ArrayList<RexpInfo> getRexpInfoList() {
        return rexpInfoList;
    }

    @Override
    public void parserStartElement(String name, String tag, String uri, String result)
    {
        if(result!=null && tag!=null)
        {
            // A fresh MemSlotInfo replaces any unfinished one, so a slot whose end never arrives
            // is never added to the list.
            if(tag.equals("mem_slot_info"))
            {
                inMemSlotInfo=true;
                memSlotInfo = new MemSlotInfo();
            }
            if(memSlotInfoArrayList==null)
            {
                memSlotInfoArrayList = new ArrayList<>();
            }
        }
    }
    @Override
    public void parserEndElement(String name, String tag, String uri, String result)
    {
        if(result!=null && tag!=null)
        {
            // Most tags match ignoring case, but the mem_* tags and mem_slot_info need an exact
            // match; only the first matching branch runs.
            if(tag.equalsIgnoreCase("modelName"))
            {
                setModelname(result);
            }
            else if(tag.equalsIgnoreCase("displayModelName"))
            {
                setDisplaymodelname(result);
            }
            else if(tag.equalsIgnoreCase("version"))
            {
                setVersion(result);
            }
            else if(tag.equalsIgnoreCase("build"))
            {
                setBuild(result);
            }
            else if(tag.equalsIgnoreCase("cpu_usage"))
            {
                setCpu_usage(result);
            }
            else if(tag.equalsIgnoreCase("total_memory"))
            {
                setTotal_memory(result);
            }
            else if(tag.equalsIgnoreCase("free_memory"))
            {
                setFree_memory(result);
            }

            else if(tag.equals("mem_info_support"))
            {
                setMem_info_support(result);
            }
            else if(tag.equals("mem_max_channels"))
            {
                setMem_max_channels(result);
            }
            else if(tag.equals("mem_max_slots"))
            {
                setMem_max_slots(result);
            }

            else if(tag.equals("mem_valid"))
            {
                // Slot fields are written only while a slot is open, and memSlotInfo is non-null
                // then because the start handler created it.
                if(inMemSlotInfo) {memSlotInfo.mem_valid=result;}
            }
            else if(tag.equals("mem_slot_id"))
            {
                if(inMemSlotInfo) {memSlotInfo.mem_slot_id=result;}
            }
            else if(tag.equals("mem_channel_id"))
            {
                if(inMemSlotInfo) {memSlotInfo.mem_channel_id=result;}
            }
            else if(tag.equals("mem_dimm_size"))
            {
                if(inMemSlotInfo) {memSlotInfo.mem_dimm_size=result;}
            }
            else if(tag.equals("mem_dimm_manufacturer"))
            {
                if(inMemSlotInfo) {memSlotInfo.mem_dimm_manufacturer=result;}
            }

            else if(tag.equals("mem_slot_info"))
            {
                if(inMemSlotInfo)
                {
                    // Stores the object itself; the next mem_slot_info start assigns a new
                    // instance to the field, so entries already in the list are not overwritten.
                    memSlotInfoArrayList.add(memSlotInfo);
                    inMemSlotInfo = false;
                }
            }

            else if(tag.equalsIgnoreCase("nic_cnt"))
            {
                setNic_cnt(result);
            }
            else if(tag.equalsIgnoreCase("uptime_day"))
            {
                setUptime_day(result);
            }
            else if(tag.equalsIgnoreCase("uptime_hour"))
            {
                setUptime_hour(result);
            }
            else if(tag.equalsIgnoreCase("uptime_min"))
            {
                setUptime_min(result);
            }
            else if(tag.equalsIgnoreCase("uptime_sec"))
            {
                setUptime_sec(result);
            }
            else if(tag.equalsIgnoreCase("encID")){
                // clearData runs before encId is set, so any tr_name, disk_num or install value
                // that ended before encID is discarded; an enclosure's other tags must close after
                // its encID.
                clearData();
                encId = result;
            }
            else if(tag.contains("disk_installed")){
                rexpDiskIsInstallList.add(result);
            }
            else if(tag.equalsIgnoreCase("tr_name")){
                tr_name = result;
            }
            else if(tag.equalsIgnoreCase("disk_num")){
                disk_num = result;
            }
            else if(tag.equalsIgnoreCase("row")){
                // Each row gets its own RexpInfo filled from the shared state, and the install
                // entries are copied one by one into its own list. Nothing is reset here, so a
                // later row without a new encID reuses encId, tr_name, disk_num and all install
                // entries gathered so far.
                RexpInfo       rexpInfo = new RexpInfo();
                rexpInfo.setEncId(encId);
                rexpInfo.setDisk_num(disk_num);
                rexpInfo.setTr_name(tr_name);
                for (String is_install :rexpDiskIsInstallList) {
                    rexpInfo.addIsInstallList(is_install);
                }
                rexpInfoList.add(rexpInfo);
            }
        }
    }

     /**
      * Clears only the shared enclosure state; RexpInfo objects already built keep their values
      * because row copied each install string into a separate list.
      */
     public void clearData(){
        encId = "";
        tr_name = "";
        disk_num = "";
        rexpDiskIsInstallList.clear();
     }

    /**
     * One enclosure row, created only by a row end event; as an inner class, each instance belongs
     * to the parser that made it.
     */
    public class RexpInfo{
        private String encId ="";
        private String tr_name ="";
        private String disk_num ="";
        private ArrayList <String > isInstallList = new ArrayList<>();

        public String getEncId() {
            return encId;
        }

        public void setEncId(String encId) {
            this.encId = encId;
        }

        public String getDisk_num() {
            return disk_num;
        }

        public void setDisk_num(String disk_num) {
            this.disk_num = disk_num;
        }

        public String getTr_name() {
            return tr_name;
        }

        public void setTr_name(String tr_name) {
            this.tr_name = tr_name;
        }

        /**
         * Returns the live list, so changes made by a caller show in this record.
         */
        public ArrayList<String> getIsInstallList() {
            return isInstallList;
        }

        public void addIsInstallList(String isInstall) {
            this.isInstallList.add(isInstall);
        }
    }

    /**
     * One memory slot, filled field by field from end events between a mem_slot_info start and
     * end; a field whose tag never arrives keeps its empty default.
     */
    public class MemSlotInfo
    {
        public String mem_valid="";
        public String mem_slot_id="";
        public String mem_channel_id="";
        public String mem_dimm_size="";
        public String mem_dimm_manufacturer="";

        public MemSlotInfo(){}
    }

}
