/*
 * Plain holder for nine string attributes of a disk, such as status, number, vendor, capacity,
 * health, model, serial and firmware version. Each attribute starts as an empty string and has a
 * get/set pair. Setters store whatever they are given, including null, which the getters then
 * return.
 */
package com.zendavel.qdk.qtshttp.system;

public class DiskInfo {
	  private String Disk_Status="";
	  private String HDNo="";
	  private String Vendor="";
	  private String io_health="";
      private String Capacity="";
      private String Health="";
      private String Model="";
      private String Serial="";
      private String FirmwareVersion="";
	public String getDisk_Status() {
		return Disk_Status;
	}
	/**
	 * The parameter name differs in case from the field, so plain assignment targets the field
	 * without needing this.
	 */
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
	/**
	 * Here the parameter has the same name as the field, so this is required to assign the field
	 * rather than the parameter.
	 */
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
}
