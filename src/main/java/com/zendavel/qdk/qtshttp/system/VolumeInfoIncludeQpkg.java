/*
 * Holds one volume row together with the packages listed under it, as filled by
 * VolumeInfoIncludeQpkgInfoParser. The string fields take text from the row's child tags and
 * default to "". The package list is attached only when a qpkg_item element inside the row ends,
 * so it stays null for a volume without one. Getters and setters pass values through unchanged.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;

public class VolumeInfoIncludeQpkg {
    /**
     * These are the same "1" and "0" codes as in StorageSnapshotsVolumeInfo, declared separately
     * here, so changing one class's values does not change the other's.
     */
    public static final String VOLUNE_UNLOCKED = "1";
    public static final String VOLUNE_LOCKED = "0";
    public static final String VOLUNE_LOCKED_SUPPORT = "1";
    public static final String VOLUNE_LOCKED_NOT_SUPPORT = "0";

    /**
     * Each string field here matches one row-level tag that VolumeInfoIncludeQpkgInfoParser
     * assigns.
     */
    private String vol_no = "";                                 // volume number
    private String pool_vjbod = "";                             // pool_vjbod
    private String vol_label = "";                              // volume label
    private String capacity_bytes = "";                         // capacity_bytes
    private String freesize_bytes = "";                         // freesize bytes
    private String allocated_bytes = "";                        // allocated_bytes
    private String vol_status = "";                             // vol_status
    private String encryptfs_bool = "";                         // encryptfs_bool
    private String encryptfs_active_bool = "";                  // encryptfs_active_bool
    private String encryptfs_key_flag = "";                     // encryptfs_key_flag
    /**
     * This field is null, not an empty list, until the parser attaches one, so check for null
     * before iterating.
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

    /**
     * Returns the list the parser built, not a copy. When a row holds several qpkg_item elements,
     * each one's end replaces the reference, so only the last list stays attached.
     */
    public ArrayList<QpkgRow> getQpkgItemArrayList() {
        return qpkgItemArrayList;
    }

    /**
     * Replaces only the reference; the list passed in is stored as is, without copying.
     */
    public void setQpkgItemArrayList(ArrayList<QpkgRow> qpkgItemArrayList) {
        this.qpkgItemArrayList = qpkgItemArrayList;
    }
}
