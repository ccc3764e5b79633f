/*
 * Binds a remote mount listing: a list of Data entries, each describing one mount with cache
 * figures, counters, owner, protocol and URI, beside the rc, status and msg fields.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_cm_list_remote_mount {

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Data {
        public int cache;
        public double cache_volume_total;
        public double cache_volume_used;
        /**
         * Typed as Object, so Jackson fills it with maps, lists or scalars matching whatever JSON
         * shape arrives.
         */
        public Object config;
        /**
         * A long, so numbers beyond int range, such as 3000000000, still bind.
         */
        public long create_date;
        public String display;
        public int enable;
        public int global_error;
        public int no_dir_rename;
        public int no_file_rename;
        public String owner_name;
        public int processing_count;
        public String protocol;
        public int q_nas;
        public int shared;
        public int status;
        public int thumbnail ;
        public int tid;
        public int type;
        public int uid;
        public int upload_failed_count;
        public String uri;
        public String uuid;
    }

    public int rc;
    /**
     * Null when the data key is absent; an empty JSON array gives an empty list.
     */
    public List<Data> data;
    public int status;
    public String msg;
}
