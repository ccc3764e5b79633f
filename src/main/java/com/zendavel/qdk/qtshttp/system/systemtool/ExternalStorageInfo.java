/*
 * Holds one external storage volume as plain strings, together with an optional list of enclosure
 * rows. ExternalStorageInfoParser in this package creates one instance per Disk_Vol element and
 * fills the disk and volume fields through the setters as it reads each closing tag. Nothing here
 * parses, converts or checks a value: sizes, flags and progress stay as the raw text they were
 * given. The getters and setters only store and return references, so a caller sees exactly what
 * was last set.
 */
package com.zendavel.qdk.qtshttp.system.systemtool;

import com.zendavel.qdk.qtshttp.system.storagesnapshots.EnclosureRowInfo;

import java.util.ArrayList;

public class ExternalStorageInfo {

    /**
     * Every text field starts as an empty string, so a getter returns "" rather than null for a
     * value that was never set. The setters do not check their argument, so passing null stores
     * null.
     */
    private String Device_ID="";
    private String Part_No="";
    private String Device_Type="";
    private String Disk_List="";
    private String Disk_Selected="";
    private String Vol_Label="";
    private String Share_Folder="";
    private String Disk_Path="";
    private String Disk_Manufacture="";
    private String Disk_Model="";
    private String Disk_Type="";
    private String Disk_Size_Info="";
    private String Disk_File_System="";
    private String Disk_Status="";
    private String Disk_Format_Progress="";
    private String DISK_STOPPING="";
    private String Disk_Is_ODD="";
    /**
     * used_size and total_size are kept as text with no unit or number handling, so any arithmetic
     * on them must parse the strings in the caller first.
     */
    private String used_size="";
    private String total_size="";
    private String isEncrypted="";
    private String Disk_Is_MTP="";
    /**
     * The parser in this package never sets the enclosure, slot, serial, firmware, bus, tr_name or
     * MAX_DISK_NUM fields. They keep their empty defaults unless a caller sets them directly.
     */
    private String enclosureID="";
    private String enclosureSlot="";
    private String enclName="";
    private String enc_locate="";
    private String enclModel="";
    private String serialNum="";
    private String enclFW="";
    private String BusType="";
    private String tr_name="";
    private String tr_mode="";
    private String switch_mode="";
    private String MAX_DISK_NUM="";
    /**
     * Unlike the text fields, this list starts as null rather than empty. Its getter returns null
     * until setEnclosureRowInfoArrayList or addEnclosureRowInfo has run.
     */
    private ArrayList<EnclosureRowInfo> enclosureRowInfoArrayList=null;

    public String getDevice_ID() {
        return Device_ID;
    }

    public void setDevice_ID(String device_ID) {
        Device_ID = device_ID;
    }

    public String getPart_No() {
        return Part_No;
    }

    public void setPart_No(String part_No) {
        Part_No = part_No;
    }

    public String getDevice_Type() {
        return Device_Type;
    }

    public void setDevice_Type(String device_Type) {
        Device_Type = device_Type;
    }

    public String getDisk_List() {
        return Disk_List;
    }

    public void setDisk_List(String disk_List) {
        Disk_List = disk_List;
    }

    public String getDisk_Selected() {
        return Disk_Selected;
    }

    public void setDisk_Selected(String disk_Selected) {
        Disk_Selected = disk_Selected;
    }

    public String getVol_Label() {
        return Vol_Label;
    }

    public void setVol_Label(String vol_Label) {
        Vol_Label = vol_Label;
    }

    public String getShare_Folder() {
        return Share_Folder;
    }

    public void setShare_Folder(String share_Folder) {
        Share_Folder = share_Folder;
    }

    public String getDisk_Path() {
        return Disk_Path;
    }

    public void setDisk_Path(String disk_Path) {
        Disk_Path = disk_Path;
    }

    public String getDisk_Manufacture() {
        return Disk_Manufacture;
    }

    public void setDisk_Manufacture(String disk_Manufacture) {
        Disk_Manufacture = disk_Manufacture;
    }

    public String getDisk_Model() {
        return Disk_Model;
    }

    public void setDisk_Model(String disk_Model) {
        Disk_Model = disk_Model;
    }

    public String getDisk_Type() {
        return Disk_Type;
    }

    public void setDisk_Type(String disk_Type) {
        Disk_Type = disk_Type;
    }

    public String getDisk_Size_Info() {
        return Disk_Size_Info;
    }

    public void setDisk_Size_Info(String disk_Size_Info) {
        Disk_Size_Info = disk_Size_Info;
    }

    public String getDisk_File_System() {
        return Disk_File_System;
    }

    public void setDisk_File_System(String disk_File_System) {
        Disk_File_System = disk_File_System;
    }

    public String getDisk_Status() {
        return Disk_Status;
    }

    public void setDisk_Status(String disk_Status) {
        Disk_Status = disk_Status;
    }

    public String getDisk_Format_Progress() {
        return Disk_Format_Progress;
    }

    public void setDisk_Format_Progress(String disk_Format_Progress) {
        Disk_Format_Progress = disk_Format_Progress;
    }

    public String getDISK_STOPPING() {
        return DISK_STOPPING;
    }

    public void setDISK_STOPPING(String DISK_STOPPING) {
        this.DISK_STOPPING = DISK_STOPPING;
    }

    public String getDisk_Is_ODD() {
        return Disk_Is_ODD;
    }

    public void setDisk_Is_ODD(String disk_Is_ODD) {
        Disk_Is_ODD = disk_Is_ODD;
    }

    public String getUsed_size() {
        return used_size;
    }

    public void setUsed_size(String used_size) {
        this.used_size = used_size;
    }

    public String getTotal_size() {
        return total_size;
    }

    public void setTotal_size(String total_size) {
        this.total_size = total_size;
    }

    public String getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(String isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public String getDisk_Is_MTP() {
        return Disk_Is_MTP;
    }

    public void setDisk_Is_MTP(String disk_Is_MTP) {
        Disk_Is_MTP = disk_Is_MTP;
    }


    public String getEnclosureID() {
        return enclosureID;
    }

    public void setEnclosureID(String enclosureID) {
        this.enclosureID = enclosureID;
    }



    public String getEnclosureSlot() {
        return enclosureSlot;
    }

    public void setEnclosureSlot(String enclosureSlot) {
        this.enclosureSlot = enclosureSlot;
    }


    public String getEnclName() {
        return enclName;
    }

    public void setEnclName(String enclName) {
        this.enclName = enclName;
    }

    public String getEnc_locate() {
        return enc_locate;
    }

    public void setEnc_locate(String enc_locate) {
        this.enc_locate = enc_locate;
    }

    public String getEnclModel() {
        return enclModel;
    }

    public void setEnclModel(String enclModel) {
        this.enclModel = enclModel;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getEnclFW() {
        return enclFW;
    }

    public void setEnclFW(String enclFW) {
        this.enclFW = enclFW;
    }

    public String getBusType() {
        return BusType;
    }

    public void setBusType(String busType) {
        BusType = busType;
    }

    public String getTr_name() {
        return tr_name;
    }

    public void setTr_name(String tr_name) {
        this.tr_name = tr_name;
    }

    public String getTr_mode() {
        return tr_mode;
    }

    public void setTr_mode(String tr_mode) {
        this.tr_mode = tr_mode;
    }

    public String getSwitch_mode() {
        return switch_mode;
    }

    public void setSwitch_mode(String switch_mode) {
        this.switch_mode = switch_mode;
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the list show up
     * in this object.
     */
    public ArrayList<EnclosureRowInfo> getEnclosureRowInfoArrayList() {
        return enclosureRowInfoArrayList;
    }

    /**
     * Keeps the given reference, null included. Later calls to addEnclosureRowInfo append into
     * this same list, so the caller's list grows too.
     */
    public void setEnclosureRowInfoArrayList(ArrayList<EnclosureRowInfo> enclosureRowInfoArrayList) {
        this.enclosureRowInfoArrayList = enclosureRowInfoArrayList;
    }

    /**
     * Creates the list on the first call, then appends in call order. Duplicates and null entries
     * are kept, because ArrayList accepts both.
     */
    public void addEnclosureRowInfo(EnclosureRowInfo enclosureRowInfo) {
        if(enclosureRowInfoArrayList==null)
        {
            enclosureRowInfoArrayList=new ArrayList<EnclosureRowInfo>();
        }
        enclosureRowInfoArrayList.add(enclosureRowInfo);
    }

    /**
     * The maximum disk count is stored as text like the other fields, so a caller that needs a
     * number must parse it.
     */
    public String getMAX_DISK_NUM() {
        return MAX_DISK_NUM;
    }

    public void setMAX_DISK_NUM(String MAX_DISK_NUM) {
        this.MAX_DISK_NUM = MAX_DISK_NUM;
    }
}
