/*
 * Holds the parsed result of a volume listing: three lists collect one entry per vol_no, vol_label
 * and vol_status element, a counter counts rows, and the remaining String fields keep a single
 * value each. A parser fills it by calling the appending setters and increaseItemCount as elements
 * close, then callers read it through the getters. The lists are returned as the live instances,
 * so a caller that modifies a returned list changes this object's state. Every scalar field starts
 * as "" and each setter overwrites it, so after several rows only the last value seen remains.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import java.util.ArrayList;

public class SYSXmlVolumeInfo {
    /**
     * String codes for comparing with values read into this object; VOLUNE_LOCKED_SUPPORT and
     * VOLUNE_UNLOCKED are both "1", and VOLUNE_LOCKED_NOT_SUPPORT and VOLUNE_LOCKED are both "0",
     * so an equality check alone cannot tell which of a pair a value was meant as.
     */
    public final static String VOLUNE_LOCKED_NOT_SUPPORT = "0";
    public final static String VOLUNE_LOCKED_SUPPORT = "1";
    public final static String VOLUNE_UNLOCKED = "1";//"unlocked"
    public final static String VOLUNE_LOCKED = "0";//"locked"
    /**
     * Both progress constants are "--", so one comparison matches either of them.
     */
    public final static String VOLUNE_UNLOCK_PROGRESS_NOT_WORKING = "--";
    public final static String VOLUNE_LOCK_PROGRESS_NOT_WORKING = "--";

    /**
     * Parallel lists: entry i of each belongs to the same volume only when every row carries
     * exactly one of each element; for two rows each holding vol_no, vol_label and vol_status, all
     * three lists reach size 2, but a row missing vol_label shifts every later label one index
     * earlier.
     */
    private ArrayList<String>   volumeNo                = new ArrayList<String>();
    private ArrayList<String>   volumeLabel             = new ArrayList<String>();
    private ArrayList<String>   volumeStatus            = new ArrayList<String>();
    /**
     * Counts rows, not list entries, and is kept apart from the list sizes; it starts at 0 and
     * only increaseItemCount changes it.
     */
    private int                 mItemCount              = 0;

    /**
     * Single-valued fields holding element text as received, with no numeric parsing, so callers
     * must convert sizes and percentages themselves and handle "" when the element never appeared.
     */
    private String              lvThreshold            = "";
    private String              encryptfs_bool         = "";
    private String              encryptfs_active_bool  = "";
    private String              encryptfs_key_flag     = "";
    private String              device_size            = "";
    private String              max_size               = "";
    private String              cur_size               = "";
    private String              total_size             = "";
    private String              last_size              = "";
    private String              capacity_bytes         = "";
    private String              freesize_bytes         = "";
    private String              allocated_bytes        = "";
    private String              used_percent           = "";
    private String              available_percent      = "";
    private String              vol_status             = "";
    private String              lock_progress          = "";
    private String              unlock_progress        = "";
    private String              pool_volume            = "";
    private String              poolID                 = "";
    private String              pool_type              = "";
    private String              pool_vjbod             = "";
    private String              vol_label              = "";
    private String              used_type              = "";
    
    public int getItemCount()
    {
        return mItemCount;
    }

    /**
     * Called by the parser once per closed row element.
     */
    public void increaseItemCount()
    {
        mItemCount  ++;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public ArrayList<String> getVolumeNo()
    {
        return volumeNo;
    }

    /**
     * Appends rather than replaces despite the setter name, so each call adds one entry and
     * duplicates are kept; setVolumeLabel and setVolumeStatus behave the same way.
     */
    public void setVolumeNo(String value)
    {
        volumeNo.add(value);
    }

    public ArrayList<String> getVolumeLabel()
    {
        return volumeLabel;
    }

    public void setVolumeLabel(String value)
    {
        volumeLabel.add(value);
    }

    public ArrayList<String> getVolumeStatus()
    {
        return volumeStatus;
    }

    public void setVolumeStatus(String value)
    {
        volumeStatus.add(value);
    }

    public String getLvThreshold()
    {
        return lvThreshold;
    }

    public void setLvThreshold(String lvThreshold)
    {
        this.lvThreshold = lvThreshold;
    }

    public String getEncryptfs_bool()
    {
        return encryptfs_bool;
    }

    public void setEncryptfs_bool(String encryptfs_bool)
    {
        this.encryptfs_bool = encryptfs_bool;
    }

    public String getEncryptfs_active_bool()
    {
        return encryptfs_active_bool;
    }

    public void setEncryptfs_active_bool(String encryptfs_active_bool)
    {
        this.encryptfs_active_bool = encryptfs_active_bool;
    }

    public String getEncryptfs_key_flag()
    {
        return encryptfs_key_flag;
    }

    public void setEncryptfs_key_flag(String encryptfs_key_flag)
    {
        this.encryptfs_key_flag = encryptfs_key_flag;
    }

    public String getDevice_size()
    {
        return device_size;
    }

    public void setDevice_size(String device_size)
    {
        this.device_size = device_size;
    }

    public String getMax_size()
    {
        return max_size;
    }

    public void setMax_size(String max_size)
    {
        this.max_size = max_size;
    }

    public String getCur_size()
    {
        return cur_size;
    }

    public void setCur_size(String cur_size)
    {
        this.cur_size = cur_size;
    }

    public String getTotal_size()
    {
        return total_size;
    }

    public void setTotal_size(String total_size)
    {
        this.total_size = total_size;
    }

    public String getLast_size()
    {
        return last_size;
    }

    public void setLast_size(String last_size)
    {
        this.last_size = last_size;
    }

    public String getCapacity_bytes()
    {
        return capacity_bytes;
    }

    public void setCapacity_bytes(String capacity_bytes)
    {
        this.capacity_bytes = capacity_bytes;
    }

    public String getFreesize_bytes()
    {
        return freesize_bytes;
    }

    public void setFreesize_bytes(String freesize_bytes)
    {
        this.freesize_bytes = freesize_bytes;
    }

    public String getAllocated_bytes()
    {
        return allocated_bytes;
    }

    public void setAllocated_bytes(String allocated_bytes)
    {
        this.allocated_bytes = allocated_bytes;
    }

    public String getUsed_percent()
    {
        return used_percent;
    }

    public void setUsed_percent(String used_percent)
    {
        this.used_percent = used_percent;
    }

    public String getAvailable_percent()
    {
        return available_percent;
    }

    public void setAvailable_percent(String available_percent)
    {
        this.available_percent = available_percent;
    }

    public String getVol_status()
    {
        return vol_status;
    }

    /**
     * Stores one value, separate from the volumeStatus list filled by setVolumeStatus; the two are
     * updated by different calls.
     */
    public void setVol_status(String vol_status)
    {
        this.vol_status = vol_status;
    }

    public String getLock_progress()
    {
        return lock_progress;
    }

    public void setLock_progress(String lock_progress)
    {
        this.lock_progress = lock_progress;
    }

    public String getUnlock_progress()
    {
        return unlock_progress;
    }

    public void setUnlock_progress(String unlock_progress)
    {
        this.unlock_progress = unlock_progress;
    }

    public String getPool_volume()
    {
        return pool_volume;
    }

    public void setPool_volume(String pool_volume)
    {
        this.pool_volume = pool_volume;
    }

    public String getPoolID()
    {
        return poolID;
    }

    public void setPoolID(String poolID)
    {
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

    public String getVol_label() {
        return vol_label;
    }

    /**
     * Likewise separate from the volumeLabel list filled by setVolumeLabel.
     */
    public void setVol_label(String vol_label) {
        this.vol_label = vol_label;
    }

    public String getUsed_type() {
        return used_type;
    }

    public void setUsed_type(String used_type) {
        this.used_type = used_type;
    }
}
