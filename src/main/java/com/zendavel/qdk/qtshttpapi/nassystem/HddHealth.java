/*
 * A mutable holder for one disk's status, number, vendor, I/O health, capacity and health. All six
 * are Strings that start empty, and they are set and read only through plain accessors.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

public class HddHealth {

    private String Disk_Status = "";
    private String HDNo = "";
    private String Vendor = "";

    private String io_health = "";

    private String Capacity = "";
    private String Health = "";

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

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public String getHealth() {
        return Health;
    }

    public void setHealth(String health) {
        Health = health;
    }
}
