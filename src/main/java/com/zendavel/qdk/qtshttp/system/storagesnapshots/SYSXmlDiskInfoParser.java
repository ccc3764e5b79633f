/*
 * Reads disk information from SAX-style callbacks: two document-level temperature thresholds are
 * kept as strings on the parser, and each entry element becomes a DiskInfo filled from its child
 * tags and appended to entryList when the entry closes. Tag names are matched without regard to
 * case, and the list stays null until the first entry start tag.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlDiskInfoParser implements QCL_BaseSaxXMLParser {

    /**
     * Parsing writes only the two threshold fields; the other string fields here change only
     * through their setters, while per-disk tag values go into hddInfo.
     */
    private String HDTempWarnT = "";
    private String HDTempErrT = "";
    private String Disk_Status ="";
    private String HDNo = "";
    private String Vendor = "";
    private String io_health = "";
    private String Health = "";
    private String Capacity = "";

    /**
     * Package-private and raised by the entry start tag; child tags are stored only while it is
     * true.
     */
    boolean inEntry=false;

    private ArrayList<DiskInfo> entryList = null;
    private DiskInfo hddInfo = null;


    @Override
    public void parserStartElement(String uri, String localName, String qName, String attributes) {
        // A start tag with null attributes is skipped, so an entry seen that way opens no
        // DiskInfo.
        if (attributes == null || localName == null) {
            return;
        }
        if(localName.equalsIgnoreCase("entry")){
            inEntry=true;
            if (entryList == null) {
                entryList = new ArrayList<DiskInfo>();
            }
            hddInfo = new DiskInfo();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        // End tags with null text are skipped, including the entry close.
        if (value == null || localName == null) {
            return;
        }
        // The thresholds are taken wherever they appear, inside an entry or not, and a later tag
        // overwrites an earlier one.
        if(localName.equalsIgnoreCase("HDTempWarnT")){
            HDTempWarnT = value;
        }
        else if(localName.equalsIgnoreCase("HDTempErrT")){
            HDTempErrT = value;
        }
        else if(localName.equalsIgnoreCase("Disk_Status")){
            if(inEntry){
                hddInfo.setDisk_Status(value);
            }
        }
        else if(localName.equalsIgnoreCase("HDNo")){
            if(inEntry){
                hddInfo.setHDNo(value);
            }
        }
        else if(localName.equalsIgnoreCase("Vendor")){
            if(inEntry){
                hddInfo.setVendor(value);
            }
        }
        else if(localName.equalsIgnoreCase("io_health")){
            if(inEntry){
                hddInfo.setIo_health(value);
            }
        }
        else if(localName.equalsIgnoreCase("Health")){
            // Matching is on the whole name, so io_health never reaches this branch.
            if(inEntry){
                hddInfo.setHealth(value);
            }
        }
        else if(localName.equalsIgnoreCase("Capacity")){
            if(inEntry){
                hddInfo.setCapacity(value);
            }
        }
        else if(localName.equalsIgnoreCase("entry")){
            // hddInfo still refers to the added object after this, so child tags outside an entry
            // are ignored only because inEntry is false.
            if(inEntry) {
                entryList.add(hddInfo);
                inEntry=false;
            }
        }
    }

    public String getHDTempWarnT() {
        return HDTempWarnT;
    }

    public void setHDTempWarnT(String HDTempWarnT) {
        this.HDTempWarnT = HDTempWarnT;
    }

    public String getHDTempErrT() {
        return HDTempErrT;
    }

    public void setHDTempErrT(String HDTempErrT) {
        this.HDTempErrT = HDTempErrT;
    }

    public String getDisk_Status() {
        return Disk_Status;
    }

    public void setDisk_Status(String Disk_Status) {
        this.Disk_Status = Disk_Status;
    }

    public String getHDNo() {
        return HDNo;
    }

    public void setHDNo(String HDNo) {
        this.HDNo = HDNo;
    }

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String Vendor) {
        this.Vendor = Vendor;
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

    public void setHealth(String Health) {
        this.Health = Health;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String Capacity) {
        this.Capacity = Capacity;
    }

    /**
     * Returns the live list, or null when no entry start tag was seen.
     */
    public ArrayList<DiskInfo> getEntryList() {
        return entryList;
    }

    public void setEntryList(ArrayList<DiskInfo> entryList) {
        this.entryList = entryList;
    }
}
