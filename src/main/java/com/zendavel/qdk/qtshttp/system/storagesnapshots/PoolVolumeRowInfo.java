/*
 * Holds one volume's values as plain strings, one per element name. PoolVolumeRowParser fills it
 * through the setters as matching elements end, and callers read it back through the getters.
 * Every field starts as the empty string and nothing is converted or checked, so missing elements
 * read as empty text and numeric-looking values need parsing by the caller.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

public class PoolVolumeRowInfo {
    private String vol_no = "";
    private String vol_status = "";
    private String vol_label = "";
    private String volume_type = "";
    private String zfs_type = "";
    private String used_type = "";
    /**
     * Holds the text of the poolID element, the same element name PoolRowInfo stores, kept as
     * given.
     */
    private String poolID = "";
    private String pool_vjbod = "";
    private String lv_type = "";
    /**
     * Stored as the raw element text. No boolean conversion happens here, so callers compare
     * strings.
     */
    private String encryptfs_bool = "";
    private String encryptfs_active_bool = "";
    private String creating = "";
    /**
     * PoolVolumeRowParser has no branch for lv_threshold, so volumes it builds keep this empty.
     */
    private String lv_threshold = "";
    /**
     * pool_volume likewise has no parser branch and stays empty for parsed volumes.
     */
    private String pool_volume = "";
    /**
     * cur_size, total_size and last_size are filled independently and stored as text; for example,
     * an element body of 512 becomes "512".
     */
    private String cur_size = "";
    private String total_size = "";
    private String last_size = "";
    private String capacity_bytes = "";
    private String freesize_bytes = "";
    private String allocated_bytes = "";
    private String enable = "";
      

    public String getVol_no() {
        return vol_no;
    }

    /**
     * Setters store exactly what they receive. The parser never passes null, because it returns
     * early on a null value.
     */
    public void setVol_no(String vol_no) {
        this.vol_no = vol_no;
    }

    public String getVol_status() {
        return vol_status;
    }

    public void setVol_status(String vol_status) {
        this.vol_status = vol_status;
    }
    
    public String getVol_label() {
        return vol_label;
    }

    public void setVol_label(String vol_label) {
        this.vol_label = vol_label;
    }

    public String getVolume_type() {
        return volume_type;
    }

    public void setVolume_type(String volume_type) {
        this.volume_type = volume_type;
    }

    //zfs_type
    public String getZfs_type() {
        return zfs_type;
    }

    public void setZfs_type(String zfs_type) {
        this.zfs_type = zfs_type;
    }
    
    
    //used_type
    public String getUsed_type() {
        return used_type;
    }

    public void setUsed_type(String used_type) {
        this.used_type = used_type;
    }

    public String getPoolID() {
        return poolID;
    }

    public void setPoolID(String poolID) {
        this.poolID = poolID;
    }

    public String getPool_vjbod() {
        return pool_vjbod;
    }
    
    public void setPool_vjbod(String pool_vjbod) {
        this.pool_vjbod = pool_vjbod;
    }

    public String getLv_type() {
        return lv_type;
    }

    public void setLv_type(String lv_type) {
        this.lv_type = lv_type;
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

    public String getCreating() {
        return creating;
    }

    public void setCreating(String creating) {
        this.creating = creating;
    }

    /**
     * Returns empty for parsed volumes unless setLv_threshold is called.
     */
    public String getLv_threshold() {
        return lv_threshold;
    }

    public void setLv_threshold(String lv_threshold) {
        this.lv_threshold = lv_threshold;
    }

    /**
     * Returns empty for parsed volumes unless setPool_volume is called.
     */
    public String getPool_volume() {
        return pool_volume;
    }

    public void setPool_volume(String pool_volume) {
        this.pool_volume = pool_volume;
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

    public String getEnable() {
        return enable;
    }

    /**
     * Filled from the enable element. Any text is accepted, not only one fixed pair of values.
     */
    public void setEnable(String enable) {
        this.enable = enable;
    }
}
