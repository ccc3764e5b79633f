package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * S.M.A.R.T. state of one disk of a QNE device (JSON); hd_alias is filled in by the caller from
 * the disk list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class qm_disk_smart_status {
    public String hd_alias;
    public Status status;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Status {
        public String summary;
        public Temperature temperature;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Temperature {
        public String c;
        public String f;
    }
}
