/*
 * Builds a list of disk records from SAX-style events and captures two document-level temperature
 * thresholds. An entry start tag raises inEntry and creates a new DiskInfo. Disk field end tags
 * fill that record while inEntry holds, and the entry end tag appends it and lowers the flag.
 * HDTempWarnT and HDTempErrT are stored on the parser itself wherever they appear.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlDiskInfoParser implements QCL_BaseSaxXMLParser {

    private String HDTempWarnT = "";
    private String HDTempErrT = "";
    private String Disk_Status = "";
    private String HDNo = "";
    private String Vendor = "";
    private String io_health = "";
    private String Health = "";
    private String Capacity = "";
    boolean inEntry = false;

    private ArrayList<DiskInfo> entryList = null;

    private DiskInfo hddInfo = null;

    @Override
    public void parserStartElement (String uri, String localName, String name, String value)
    {

        // Events with a null value or local name are skipped, so an entry tag reported with a null
        // value neither opens nor closes a record.
        if(value == null) {
            return;
        }
        if(localName == null) {
            return;
        }

        if(localName.equalsIgnoreCase("entry")) {
            inEntry = true;
            // The list is created lazily, so getEntryList returns null for input with no entry
            // start tag.
            if(entryList == null) {
                entryList = new ArrayList<DiskInfo>();
            }
            hddInfo = new DiskInfo();
        }
    }	

    @Override
    public void parserEndElement (String uri, String localName, String qName, String value) {

        if(value == null) {
            return;
        }
        if(localName == null) {
            return;
        }

        // Thresholds are kept as raw strings. The latest occurrence overwrites earlier ones, and
        // inEntry is not checked.
        if(localName.equalsIgnoreCase("HDTempWarnT")) {
            HDTempWarnT = value;
        }
        else if(localName.equalsIgnoreCase("HDTempErrT")) {
            HDTempErrT = value;
        }
        else if(localName.equalsIgnoreCase("Disk_Status")) {
            // Disk fields outside an entry are dropped. Matching is case-insensitive over the
            // whole name, so HEALTH fills the health field but io_health stays separate.
            if(inEntry) {
                hddInfo.setDisk_Status(value);
            }
        }
        else if(localName.equalsIgnoreCase("HDNo")) {
            if(inEntry) {
                hddInfo.setHDNo(value);
            }
        }
        else if(localName.equalsIgnoreCase("Vendor")) {
            if(inEntry) {
                hddInfo.setVendor(value);
            }
        }
        else if(localName.equalsIgnoreCase("io_health")) {
            if(inEntry) {
                hddInfo.setIo_health(value);
            }
        }
        else if(localName.equalsIgnoreCase("Health")) {
            if(inEntry) {
                hddInfo.setHealth(value);
            }
        }
        else if(localName.equalsIgnoreCase("Capacity")){
            if(inEntry) {
                hddInfo.setCapacity(value);
            }
        }
        else if(localName.equalsIgnoreCase("entry")) {
            // A second entry start before an end replaces hddInfo, so only the last opened record
            // is appended when entry closes.
            if(inEntry) {
                entryList.add(hddInfo);
                inEntry = false;
            }
        }
    }

    public String getHDTempWarnT() {
        return HDTempWarnT;
    }

    public void setHDTempWarnT(String hDTempWarnT) {
        HDTempWarnT = hDTempWarnT;
    }

    public String getHDTempErrT() {
        return HDTempErrT;
    }

    public void setHDTempErrT(String hDTempErrT) {
        HDTempErrT = hDTempErrT;
    }

    public String getDisk_Status() {
        return Disk_Status;
    }

    public void setDisk_Status(String disk_Status) {
        Disk_Status = disk_Status;
    }

    public String getHDNo() {
        return HDNo;
    }

    public void setHDNo(String hDNo) {
        HDNo = hDNo;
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

    public ArrayList<DiskInfo> getEntryList() {
        return entryList;
    }

    public void setEntryList(ArrayList<DiskInfo> entryList) {
        this.entryList = entryList;
    }
}
