/*
 * Plain holder for one storage pool record, one instance per row of a pool listing.
 * StorageSnapshotsPoolInfoParser creates it when a row starts and fills it through the setters as
 * child elements close; nothing in this class computes or validates. Every field keeps the element
 * text as a String and starts as "", so a field whose element was absent reads as "" rather than
 * null.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

/**
 * Setters overwrite, so if a row repeats an element, the later value replaces the earlier one.
 */
public class StorageSnapshotsPoolInfo {
    private String poolID = "";
    private String pool_vjbod = "";
    private String pool_status = "";
    private String pool_type = "";
    private String pool_over_threshold = "";
    private String pool_full_type = "";
    /**
     * Byte counts are kept as text; callers that convert them must handle "" for an absent
     * element.
     */
    private String capacity_bytes = "";
    private String allocated_bytes = "";
    private String freesize_bytes = "";
    private String unutilized_space_bytes = "";
    /**
     * These pool_ fields are separate from capacity_bytes, allocated_bytes and freesize_bytes
     * above and are filled from their own elements, so one set may be filled while the other stays
     * "".
     */
    private String pool_capacity = "";
    private String pool_allocated = "";
    private String pool_freesize = "";
    private String pool_allocated_no_snapshot_bytes = "";
    private String pool_threshold = "";
    private String pool_used = "";
    private String pool_available = "";
    private String vol_allocating = "";
    private String migrate_progress = "";
    private String tiering_processing = "";
    /**
     * Stored verbatim; no format check is done, so any text, including "", is accepted.
     */
    private String pool_uuid = "";
    private String current_tp_metadata_size = "";
    /**
     * Kept as text like the rest; nothing here converts it or checks its unit.
     */
    private String recover_from_read_delete_kb = "";
    private String pool_stripe = "";
    private String vol_remove = "";

    /**
     * Returns the stored text as is; no trimming is done in this class.
     */
    public String getPoolID() {
        return poolID;
    }

    /**
     * No null check: passing null stores null, and the getter then returns null instead of "",
     * which holds for every setter here.
     */
    public void setPoolID(String poolID) {
        this.poolID = poolID;
    }

    public String getPool_vjbod() {
        return pool_vjbod;
    }

    public void setPool_vjbod(String pool_vjbod) {
        this.pool_vjbod = pool_vjbod;
    }

    /**
     * pool_status and pool_over_threshold are free text as received; this class defines no
     * constants or checks for their values.
     */
    public String getPool_status() {
        return pool_status;
    }

    public void setPool_status(String pool_status) {
        this.pool_status = pool_status;
    }

    public String getPool_type() {
        return pool_type;
    }

    public void setPool_type(String pool_type) {
        this.pool_type = pool_type;
    }

    public String getPool_over_threshold() {
        return pool_over_threshold;
    }

    public void setPool_over_threshold(String pool_over_threshold) {
        this.pool_over_threshold = pool_over_threshold;
    }

    public String getPool_full_type() {
        return pool_full_type;
    }

    public void setPool_full_type(String pool_full_type) {
        this.pool_full_type = pool_full_type;
    }

    public String getCapacity_bytes() {
        return capacity_bytes;
    }

    public void setCapacity_bytes(String capacity_bytes) {
        this.capacity_bytes = capacity_bytes;
    }

    public String getAllocated_bytes() {
        return allocated_bytes;
    }

    public void setAllocated_bytes(String allocated_bytes) {
        this.allocated_bytes = allocated_bytes;
    }

    public String getFreesize_bytes() {
        return freesize_bytes;
    }

    public void setFreesize_bytes(String freesize_bytes) {
        this.freesize_bytes = freesize_bytes;
    }

    public String getUnutilized_space_bytes() {
        return unutilized_space_bytes;
    }

    public void setUnutilized_space_bytes(String unutilized_space_bytes) {
        this.unutilized_space_bytes = unutilized_space_bytes;
    }

    public String getPool_capacity() {
        return pool_capacity;
    }

    public void setPool_capacity(String pool_capacity) {
        this.pool_capacity = pool_capacity;
    }

    public String getPool_allocated() {
        return pool_allocated;
    }

    public void setPool_allocated(String pool_allocated) {
        this.pool_allocated = pool_allocated;
    }

    public String getPool_freesize() {
        return pool_freesize;
    }

    public void setPool_freesize(String pool_freesize) {
        this.pool_freesize = pool_freesize;
    }

    public String getPool_allocated_no_snapshot_bytes() {
        return pool_allocated_no_snapshot_bytes;
    }

    public void setPool_allocated_no_snapshot_bytes(String pool_allocated_no_snapshot_bytes) {
        this.pool_allocated_no_snapshot_bytes = pool_allocated_no_snapshot_bytes;
    }

    public String getPool_threshold() {
        return pool_threshold;
    }

    public void setPool_threshold(String pool_threshold) {
        this.pool_threshold = pool_threshold;
    }

    public String getPool_used() {
        return pool_used;
    }

    public void setPool_used(String pool_used) {
        this.pool_used = pool_used;
    }

    public String getPool_available() {
        return pool_available;
    }

    public void setPool_available(String pool_available) {
        this.pool_available = pool_available;
    }

    public String getVol_allocating() {
        return vol_allocating;
    }

    public void setVol_allocating(String vol_allocating) {
        this.vol_allocating = vol_allocating;
    }

    public String getMigrate_progress() {
        return migrate_progress;
    }

    public void setMigrate_progress(String migrate_progress) {
        this.migrate_progress = migrate_progress;
    }

    public String getTiering_processing() {
        return tiering_processing;
    }

    public void setTiering_processing(String tiering_processing) {
        this.tiering_processing = tiering_processing;
    }

    public String getPool_uuid() {
        return pool_uuid;
    }

    public void setPool_uuid(String pool_uuid) {
        this.pool_uuid = pool_uuid;
    }

    public String getCurrent_tp_metadata_size() {
        return current_tp_metadata_size;
    }

    public void setCurrent_tp_metadata_size(String current_tp_metadata_size) {
        this.current_tp_metadata_size = current_tp_metadata_size;
    }

    public String getRecover_from_read_delete_kb() {
        return recover_from_read_delete_kb;
    }

    public void setRecover_from_read_delete_kb(String recover_from_read_delete_kb) {
        this.recover_from_read_delete_kb = recover_from_read_delete_kb;
    }

    public String getPool_stripe() {
        return pool_stripe;
    }

    public void setPool_stripe(String pool_stripe) {
        this.pool_stripe = pool_stripe;
    }

    /**
     * Like every field, vol_remove stays "" unless its element closes inside a row.
     */
    public String getVol_remove() {
        return vol_remove;
    }

    public void setVol_remove(String vol_remove) {
        this.vol_remove = vol_remove;
    }
}
