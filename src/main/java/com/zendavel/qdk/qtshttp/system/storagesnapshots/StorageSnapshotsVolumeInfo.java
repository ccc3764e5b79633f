/*
 * Holds one volume record from a storage-snapshot XML reply as plain strings.
 * StorageSnapshotsVolumeInfoParser fills it one field at a time as each matching element closes,
 * and other code reads it back through the getters. Every field starts as the empty string, so an
 * element missing from the reply reads as "" rather than null. Values keep the element text
 * exactly as received, so sizes and percentages must be parsed by whoever reads them. The
 * constants name the string codes for lock support, lock state and idle lock progress.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

public class StorageSnapshotsVolumeInfo {

    //===== Volume Locked Items Constants =====
    public static final String VOLUNE_LOCKED_NOT_SUPPORT = "0";
    /**
     * VOLUNE_LOCKED_NOT_SUPPORT and VOLUNE_LOCKED share the value "0", and VOLUNE_LOCKED_SUPPORT
     * and VOLUNE_UNLOCKED share "1". A bare "0" or "1" therefore means nothing until you know
     * which field it came from, and comparing against the wrong constant still compiles and
     * matches silently.
     */
    public static final String VOLUNE_LOCKED_SUPPORT = "1";
    /**
     * Both progress constants are the same "--" string, so checking a lock_progress or
     * unlock_progress value against either one gives the same result.
     */
    public static final String VOLUNE_LOCK_PROGRESS_NOT_WORKING = "--";
    public static final String VOLUNE_UNLOCK_PROGRESS_NOT_WORKING = "--";
    public static final String VOLUNE_LOCKED = "0";
    public static final String VOLUNE_UNLOCKED = "1";

    /**
     * Every field defaults to "", so the getters return non-null until a setter is given null. The
     * parser never passes null, because it returns before dispatching when the element text is
     * null.
     */
    private String vol_no = "";
    private String vol_label = "";
    private String device_size = "";
    private String max_size = "";
    private String cur_size = "";
    private String total_size = "";
    private String last_size = "";
    /**
     * The byte and percent fields keep the raw text of their elements. Nothing here checks range
     * or format, so a value such as "abc" is stored and returned unchanged.
     */
    private String capacity_bytes = "";
    private String freesize_bytes = "";
    private String allocated_bytes = "";
    private String used_percent = "";
    private String available_percent = "";
    private String vol_status = "";
    /**
     * The three encryptfs_ flags are independent strings and nothing keeps them consistent. If the
     * reply leaves one element out, that flag stays "" while the others carry values.
     */
    private String encryptfs_bool = "";
    private String encryptfs_active_bool = "";
    private String encryptfs_key_flag = "";
    private String volume_type = "";
    private String pool_volume = "";
    /**
     * The parser matches the poolID element name case-insensitively, so a <poolid> or <POOLID>
     * element fills this field too.
     */
    private String poolID = "";
    private String pool_type = "";
    private String pool_vjbod = "";
    /**
     * lock_progress and unlock_progress hold their element text as is; compare them with the "--"
     * constants above to detect the idle case.
     */
    private String lock_progress = "";
    private String unlock_progress = "";
    private String lv_threshold = "";

    public String getVol_no() {
        return vol_no;
    }

    /**
     * Each setter stores the given reference without trimming or validation. The parser calls the
     * setter every time the element closes inside a row, so a repeated element overwrites the
     * earlier value and the last one wins.
     */
    public void setVol_no(String vol_no) {
        this.vol_no = vol_no;
    }

    public String getVol_label() {
        return vol_label;
    }

    public void setVol_label(String vol_label) {
        this.vol_label = vol_label;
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

    public String getVol_status() {
        return vol_status;
    }

    public void setVol_status(String vol_status) {
        this.vol_status = vol_status;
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

    public String getVolume_type() {
        return volume_type;
    }

    public void setVolume_type(String volume_type) {
        this.volume_type = volume_type;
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

    public String getLv_threshold() {
        return lv_threshold;
    }

    public void setLv_threshold(String lv_threshold) {
        this.lv_threshold = lv_threshold;
    }
}
