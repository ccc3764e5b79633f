/*
 * Holds one disk's status, identity text and health as plain fields, plus a nested temperature
 * entry.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSDiskEntry {
    /**
     * Status is an int starting at 0. Every other scalar field is text starting empty, with no
     * parsing on set.
     */
    private int Status = 0;
    private String HDDNumber = "";
    private String Vendor = "";
    private String Health = "";
    private String Capacity = "";
    private String Model = "";
    private String Serial = "";
    private String FirmwareVersion = "";
    /**
     * The temperature entry is created along with the disk entry, so getHDDtemperature gives an
     * object without a prior set. setHDDtemperature replaces it by reference and can store null,
     * after which the getter returns null.
     */
    private SYSTemperatureEntry HDDtemperature = new SYSTemperatureEntry();

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getHDDNumber() {
        return HDDNumber;
    }

    public void setHDDNumber(String HDDNumber) {
        this.HDDNumber = HDDNumber;
    }

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String vendor) {
        Vendor = vendor;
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

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public SYSTemperatureEntry getHDDtemperature() {
        return HDDtemperature;
    }

    public void setHDDtemperature(SYSTemperatureEntry hDDtemperature) {
        HDDtemperature = hDDtemperature;
    }
}
