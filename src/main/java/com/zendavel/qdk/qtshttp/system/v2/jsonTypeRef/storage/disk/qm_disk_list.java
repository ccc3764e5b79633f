/*
 * Binds a disk listing reply that may carry error details (error, error_description, error_code)
 * or a code with a disks array. Jackson fills whichever keys appear and leaves the rest null or 0.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_disk_list {
    public String error;
    public String error_description;
    public int error_code;

    /**
     * Both code and error_code default to 0, so their values alone do not show whether those keys
     * were present.
     */
    public int code;
    public List<Disks> disks;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Disks {
        public int hd_blockscan;
        public String hd_alias;
        public int support_zfs;
        public String hd_type;
        public int support_snapshot;
        public int iscreatable;
        public int hd_globalspare;
        public int support_encfs;
        public int hd_size;
        public int hd_status;
        public String hd_smart;
        public int support_ext4;
        public int hd_no;

    }
}
