/*
 * Builds a list of per-disk health records from SAX callbacks. Each entry start element creates a
 * fresh HddHealth. Disk field end elements fill that record only while an entry is open, and the
 * entry end element appends it and closes the entry. The two temperature thresholds are stored on
 * the parser itself, whether or not an entry is open. The parser's own Disk_Status, HDNo, Vendor,
 * io_health, Health and Capacity fields are changed only through their setters, never by the
 * end-element handler.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersHddHealth implements QCL_BaseSaxXMLParser
{
    private String HDTempWarnT = "";
    private String HDTempErrT = "";
    private String Disk_Status = "";
    private String HDNo = "";
    private String Vendor = "";
    private String io_health = "";
    private String Health = "";
    private String Capacity = "";
    /**
     * This flag guards every write to hddInfo, which is null until the first entry start. Without
     * it, a disk field before any entry would throw NullPointerException.
     */
    boolean inEntry = false;
    /**
     * The list is created on the first entry start, so getEntryList returns null for a response
     * without entries.
     */
    private ArrayList<HddHealth> entryList = null;
    private HddHealth hddInfo = null;

    @Override
    public void parserStartElement(String namespaceURL, String localName, String qName, String value){
        // A null name or value returns early, even for an entry start, and then no record is
        // created.
        if(value==null||localName==null){
            return;
        }else if(localName.equalsIgnoreCase("entry")){
            inEntry = true;
            if(entryList==null){
                entryList = new ArrayList<HddHealth>();
            }
            hddInfo = new HddHealth();
        }
    }

    @Override
    public void parserEndElement(String namespaceURL, String localName, String qName, String value){
        if(value==null||localName==null){
            return;
        }else if(localName.equalsIgnoreCase("HDTempWarnT")){
            HDTempWarnT = value;
        }else if(localName.equalsIgnoreCase("HDTempErrT")){
            HDTempErrT = value;
        }else if(localName.equalsIgnoreCase("Disk_Status")){
            // Disk fields that end outside an entry are dropped.
            if(inEntry)
                hddInfo.setDisk_Status(value);
        }else if(localName.equalsIgnoreCase("HDNo")){
            if(inEntry)
                hddInfo.setHDNo(value);
        }else if(localName.equalsIgnoreCase("Vendor")){
            if(inEntry)
                hddInfo.setVendor(value);
        }else if(localName.equalsIgnoreCase("io_health")){
            if(inEntry)
                hddInfo.setIo_health(value);
        }else if(localName.equalsIgnoreCase("Health")){
            if(inEntry)
                hddInfo.setHealth(value);
        }else if(localName.equalsIgnoreCase("Capacity")){
            if(inEntry)
                hddInfo.setCapacity(value);
        }else if(localName.equalsIgnoreCase("entry")){
            // Each record is appended once, since the flag is cleared here. The next entry start
            // makes a new object, so records already in the list are not overwritten.
            if(inEntry){
                entryList.add(hddInfo);
                inEntry = false;
            }
        }
    }
    public String getHDTempWarnT() {
        return HDTempWarnT;
    }

    public void setHDTempWarnT(String hdTempWarnT) {
        HDTempWarnT = hdTempWarnT;
    }

    public String getHDTempErrT() {
        return HDTempErrT;
    }

    public void setHDTempErrT(String hdTempErrT) {
        HDTempErrT = hdTempErrT;
    }

    public String getDisk_Status() {
        return Disk_Status;
    }

    public void setDisk_Status(String diskStatus) {
        Disk_Status = diskStatus;
    }

    public String getHDNo() {
        return HDNo;
    }

    public void setHDNo(String hdNo) {
        HDNo = hdNo;
    }

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String vendor) {
        Vendor = vendor;
    }

    public String getIo_health() {
        return io_health;
    }

    public void setIo_health(String io_health) {
        this.io_health = io_health;
    }

    public String getHealth() {
        return Health;
    }

    public void setHealth(String health) {
        Health = health;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public ArrayList<HddHealth> getEntryList() {
        return entryList;
    }

    public void setEntryList(ArrayList<HddHealth> entryList) {
        this.entryList = entryList;
    }

}
