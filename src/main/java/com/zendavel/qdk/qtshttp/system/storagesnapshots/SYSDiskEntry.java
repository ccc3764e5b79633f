/*
 * Holds one disk's descriptive fields and its temperature as a plain mutable bean, with no parsing
 * or validation of its own.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

public class SYSDiskEntry {
    /**
     * Status starts at 0 and every string field at "", so getters return non-null values until a
     * setter is given null.
     */
    private int Status=0;
    private String HDDNumber = "";
    private String Vendor = "";
    private String Health = "";
    /**
     * Capacity is kept as text exactly as set; nothing here parses it or converts units.
     */
    private String Capacity = "";
    private String Model = "";
    private String Serial = "";
    private String FirmwareVersion = "";
    /**
     * Created eagerly, so getHDDtemperature returns an object reading 0 in both scales before any
     * setter runs; setHDDtemperature replaces the reference rather than copying values into it.
     */
    private SYSTemperatureEntry HDDtemperature= new SYSTemperatureEntry();

    public int getStatus() {
        return Status;
    }
    public void setStatus(int status) {
        this.Status = status;
    }
    public String getHDDNumber() {
        return HDDNumber;
    }
    public void setHDDNumber(String hDDNumber) {
        HDDNumber = hDDNumber;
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
