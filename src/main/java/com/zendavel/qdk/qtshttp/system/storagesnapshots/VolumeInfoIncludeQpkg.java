/*
 * Holds one volume record together with the list of packages tied to it, as built by
 * VolumeInfoIncludeQpkgInfoParser. The string fields start as "" and receive element text
 * verbatim. The package list starts as null and is set only when the parser closes a qpkg_item
 * section inside the row. Readers should therefore treat a null list as a reply with no package
 * section for that volume, and an empty list as a section that held no rows.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.zendavel.qdk.qtshttp.system.appcenter.QpkgRow;

import java.util.ArrayList;

public class VolumeInfoIncludeQpkg {

    //===== Volume Locked Items Constants =====
    public static final String VOLUNE_LOCKED_NOT_SUPPORT = "0";
    /**
     * As in StorageSnapshotsVolumeInfo, the not-supported and locked codes are both "0" and the
     * supported and unlocked codes are both "1". Which constant applies depends on the field being
     * read.
     */
    public static final String VOLUNE_LOCKED_SUPPORT = "1";
    public static final String VOLUNE_LOCKED = "0";
    public static final String VOLUNE_UNLOCKED = "1";

    /**
     * The size fields hold unparsed element text. Convert them before doing arithmetic, and expect
     * "" when the reply lacked the element.
     */
    private String vol_no = "";
    private String pool_vjbod = "";
    private String vol_label = "";
    private String capacity_bytes = "";
    private String freesize_bytes = "";
    private String allocated_bytes = "";
    private String vol_status = "";
    private String encryptfs_bool = "";
    private String encryptfs_active_bool = "";
    private String encryptfs_key_flag = "";
    /**
     * encryption is filled from its own element, separately from the three encryptfs_ flags;
     * nothing here ties these values together.
     */
    private String encryption = "";
    private String volume_type = "";
    private String ext4lazyinit_progress = "";
    private String FSRVP_support = "";
    /**
     * Null, not empty, until setQpkgItemArrayList runs.
     */
    private ArrayList<QpkgRow> qpkgItemArrayList = null;

    public String getVol_no() {
        return vol_no;
    }

    public void setVol_no(String vol_no) {
        this.vol_no = vol_no;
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

    public void setVol_label(String vol_label) {
        this.vol_label = vol_label;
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

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getExt4lazyinit_progress() {
        return ext4lazyinit_progress;
    }

    public void setExt4lazyinit_progress(String ext4lazyinit_progress) {
        this.ext4lazyinit_progress = ext4lazyinit_progress;
    }

    public String getVolume_type() {
        return volume_type;
    }

    public void setVolume_type(String volume_type) {
        this.volume_type = volume_type;
    }

    public String getFSRVP_support() {
        return FSRVP_support;
    }

    public void setFSRVP_support(String FSRVP_support) {
        this.FSRVP_support = FSRVP_support;
    }

    /**
     * Returns the stored list itself, so any change a caller makes is visible to every other
     * holder of this record.
     */
    public ArrayList<QpkgRow> getQpkgItemArrayList() {
        return qpkgItemArrayList;
    }

    /**
     * Stores the reference without copying. The parser passes in the list it built for the current
     * qpkg_item and starts a new list at the next qpkg_item start, so records from different rows
     * do not share a list.
     */
    public void setQpkgItemArrayList(ArrayList<QpkgRow> qpkgItemArrayList) {
        this.qpkgItemArrayList = qpkgItemArrayList;
    }
}
