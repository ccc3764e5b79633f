/*
 * Collects one volume-info XML reply into a single object. The parser appends each vol_no,
 * vol_label and vol_status value to its list, bumps the row counter once per closed row, and
 * overwrites the scalar fields as their elements close. Lists therefore grow across rows, while
 * each scalar keeps only the last value written. With two rows, for example, each list has two
 * entries and lvThreshold holds the second row's value. Every field starts as an empty string or
 * an empty list, so reading before any parse returns "" or an empty list, never null.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;

public class SYSXmlVolumeInfo {
	/**
	 * Lock and unlock markers are plain strings. VOLUNE_LOCKED_SUPPORT and VOLUNE_UNLOCKED share
	 * the text "1", and the two progress markers share "--", so a comparison by value cannot tell
	 * either pair apart.
	 */
	public static final String VOLUNE_LOCK_PROGRESS_NOT_WORKING = "--";
	public static final String VOLUNE_LOCKED = "0";
	public static final String VOLUNE_UNLOCKED = "1";
	public static final String VOLUNE_LOCKED_SUPPORT = "1";
	public static final String VOLUNE_LOCKED_NOT_SUPPORT = "0";
	public static final String VOLUNE_UNLOCK_PROGRESS_NOT_WORKING = "--";
	/**
	 * These three lists line up by index only if each row supplies vol_no, vol_label and
	 * vol_status exactly once; a row that omits one shifts every later entry of that list.
	 */
	private ArrayList<String> volumeNo = new ArrayList<>();
	private ArrayList<String> volumeLabel = new ArrayList<>();
	private ArrayList<String> volumeStatus = new ArrayList<>();
	
	/**
	 * Counts closed row elements apart from the list sizes, so it can differ from them when rows
	 * lack volume entries.
	 */
	private int mItemCount = 0;
	/**
	 * Scalar fields hold raw text, not parsed numbers or flags; callers convert them and must
	 * allow for the empty default.
	 */
	private String lvThreshold = "";
	private String encryptfs_bool = "";
	private String encryptfs_active_bool = "";
	private String encryptfs_key_flag = "";
	
	private String device_size = "";
	private String max_size = "";
	private String cur_size = "";
	private String total_size = "";
	private String last_size = "";
	
	private String capacity_bytes = "";
	private String freesize_bytes = "";
	private String allocated_bytes = "";
	
	private String used_percent = "";
	private String available_percent = "";

	private String vol_status = "";
	private String lock_progress = "";
	private String unlock_progress = "";

	private String pool_volume = "";
	private String poolID = "";
	private String pool_type = "";
	private String pool_vjbod = "";
	
	public int getItemCount() {
		return mItemCount;
	}

	public void increaseItemCount() {
		mItemCount++;
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller show up in this object.
	 */
	public ArrayList<String> getVolumeNo() {
		return volumeNo;
	}

	/**
	 * Despite the set prefix this appends: calling it twice leaves two entries, in call order.
	 */
	public void setVolumeNo(String volumeNo) {
		this.volumeNo.add(volumeNo);
	}

	public ArrayList<String> getVolumeLabel() {
		return volumeLabel;
	}

	public void setVolumeLabel(String volumeLabel) {
		this.volumeLabel.add(volumeLabel);
	}
	
	public ArrayList<String> getVolumeStatus() {
		return volumeStatus;
	}

	public void setVolumeStatus(String volumeStatus) {
		this.volumeStatus.add(volumeStatus);
	}

	public String getLvThreshold() {
		return lvThreshold;
	}

	public void setLvThreshold(String lvThreshold) {
		this.lvThreshold = lvThreshold;
	}

	public String getEncryptfs_bool() {
		return encryptfs_bool;
	}

	public void setEncryptfs_bool(String encryptfs_bool) {
		this.encryptfs_bool = encryptfs_bool;
	}

	public String getEncryptfs_active_bool() {
		return encryptfs_active_bool;
	}

	public void setEncryptfs_active_bool(String encryptfs_active_bool) {
		this.encryptfs_active_bool = encryptfs_active_bool;
	}

	public String getEncryptfs_key_flag() {
		return encryptfs_key_flag;
	}

	public void setEncryptfs_key_flag(String encryptfs_key_flag) {
		this.encryptfs_key_flag = encryptfs_key_flag;
	}
	

	public String getDevice_size() {
		return device_size;
	}

	public void setDevice_size(String device_size) {
		this.device_size = device_size;
	}

	public String getMax_size() {
		return max_size;
	}

	public void setMax_size(String max_size) {
		this.max_size = max_size;
	}

	public String getCur_size() {
		return cur_size;
	}

	public void setCur_size(String cur_size) {
		this.cur_size = cur_size;
	}

	public String getTotal_size() {
		return total_size;
	}

	public void setTotal_size(String total_size) {
		this.total_size = total_size;
	}

	public String getLast_size() {
		return last_size;
	}

	public void setLast_size(String last_size) {
		this.last_size = last_size;
	}

	public String getCapacity_bytes() {
		return capacity_bytes;
	}

	public void setCapacity_bytes(String capacity_bytes) {
		this.capacity_bytes = capacity_bytes;
	}

	public String getFreesize_bytes() {
		return freesize_bytes;
	}

	public void setFreesize_bytes(String freesize_bytes) {
		this.freesize_bytes = freesize_bytes;
	}

	public String getAllocated_bytes() {
		return allocated_bytes;
	}

	public void setAllocated_bytes(String allocated_bytes) {
		this.allocated_bytes = allocated_bytes;
	}

	public String getUsed_percent() {
		return used_percent;
	}

	public void setUsed_percent(String used_percent) {
		this.used_percent = used_percent;
	}

	public String getAvailable_percent() {
		return available_percent;
	}

	public void setAvailable_percent(String available_percent) {
		this.available_percent = available_percent;
	}


	/**
	 * The parser sends the vol_status element to setVolumeStatus, so this field is filled only by
	 * calls to setVol_status.
	 */
	public String getVol_status() {
		return vol_status;
	}

	public void setVol_status(String vol_status) {
		this.vol_status = vol_status;
	}

	public String getLock_progress() {
		return lock_progress;
	}

	public void setLock_progress(String lock_progress) {
		this.lock_progress = lock_progress;
	}

	public String getUnlock_progress() {
		return unlock_progress;
	}

	public void setUnlock_progress(String unlock_progress) {
		this.unlock_progress = unlock_progress;
	}

	public String getPool_volume() {
		return pool_volume;
	}

	public void setPool_volume(String pool_volume) {
		this.pool_volume = pool_volume;
	}

	public String getPoolID() {
		return poolID;
	}

	public void setPoolID(String poolID) {
		this.poolID = poolID;
	}

	public String getPool_type() {
		return pool_type;
	}

	public void setPool_type(String pool_type) {
		this.pool_type = pool_type;
	}

	public String getPool_vjbod() {
		return pool_vjbod;
	}

	public void setPool_vjbod(String pool_vjbod) {
		this.pool_vjbod = pool_vjbod;
	}
}
