/*
 * Holds one memory usage snapshot as strings. SysMemoryUseParser fills it from XML through the
 * setters.
 */
package com.zendavel.qdk.qtshttp.system.sysmonitor;

public class SysMemoryInfo {
    /**
     * The memory figures stay as the text supplied and default to empty, so any arithmetic on them
     * needs conversion and handling of empty values.
     */
    private String mem_total = "";
    private String mem_used = "";
    private String mem_free = "";
    private String mem_mfree = "";
    private String mem_buffer = "";
    private String mem_cache = "";
    private String mem_info_support = "";
    private String swap_mem_count = "";
    /**
     * These two fields default to "1" and "0" instead of empty. A response with no is_zfs or
     * zfs_mem_cache tag therefore still reads back these values. A tag with empty text replaces
     * them with empty.
     */
    private String is_zfs = "1";
    private String zfs_mem_cache = "0";
    /**
     * The parser sets version from a version tag anywhere in the document, not only inside
     * sys_memory_info.
     */
    private String version = "";
    public SysMemoryInfo(){

    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIs_zfs() {
        return is_zfs;
    }

    public void setIs_zfs(String is_zfs) {
        this.is_zfs = is_zfs;
    }

    public String getZfs_mem_cache() {
        return zfs_mem_cache;
    }

    public void setZfs_mem_cache(String zfs_mem_cache) {
        this.zfs_mem_cache = zfs_mem_cache;
    }

    public String getMem_total() {
        return mem_total;
    }

    public void setMem_total(String mem_total) {
        this.mem_total = mem_total;
    }

    public String getMem_used() {
        return mem_used;
    }

    public void setMem_used(String mem_used) {
        this.mem_used = mem_used;
    }

    public String getMem_free() {
        return mem_free;
    }

    public void setMem_free(String mem_free) {
        this.mem_free = mem_free;
    }

    public String getMem_mfree() {
        return mem_mfree;
    }

    public void setMem_mfree(String mem_mfree) {
        this.mem_mfree = mem_mfree;
    }

    public String getMem_buffer() {
        return mem_buffer;
    }

    public void setMem_buffer(String mem_buffer) {
        this.mem_buffer = mem_buffer;
    }

    public String getMem_cache() {
        return mem_cache;
    }

    public void setMem_cache(String mem_cache) {
        this.mem_cache = mem_cache;
    }

    public String getMem_info_support() {
        return mem_info_support;
    }

    public void setMem_info_support(String mem_info_support) {
        this.mem_info_support = mem_info_support;
    }

    public String getSwap_mem_count() {
        return swap_mem_count;
    }

    public void setSwap_mem_count(String swap_mem_count) {
        this.swap_mem_count = swap_mem_count;
    }
}
