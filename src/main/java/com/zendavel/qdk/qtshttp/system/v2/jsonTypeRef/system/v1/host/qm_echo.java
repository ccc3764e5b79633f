package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.v1.host;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to the locate-device (echo) requests of a QNE device (JSON).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class qm_echo {
    public int error_code;
    public Data data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        public boolean echo_status;
    }
}
