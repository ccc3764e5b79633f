/*
 * Jackson maps an HA status reply into the root error code and message and a Single holding
 * status, a cluster flag, and nested ClusterInfo and SystemInfo. Every key is named with
 * @JsonProperty, so renaming a Java field leaves the JSON key unchanged.
 */
package com.zendavel.qdk.qtshttp.hastation.jsonTypeRef;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ha_status {
    //root
    @JsonProperty("error_code") public int errorCode;
    @JsonProperty("error_message") public String errorMessage;
    @JsonProperty("single") public Single single;


    public static class ClusterInfo {
        @JsonProperty("id") public String id;
        @JsonProperty("name") public String name;
        @JsonProperty("primary_interface") public String primaryInterface;
        @JsonProperty("primary_cip") public String primaryCip;
        @JsonProperty("primary_cip_netmask") public String primaryCipNetmask;
    }

    public static class SystemInfo {
        @JsonProperty("sn") public String sn;
        @JsonProperty("model") public String model;
        @JsonProperty("hostname") public String hostname;
        @JsonProperty("alias_name") public String aliasName;
        @JsonProperty("role") public String role;
        @JsonProperty("as_role") public String asRole;
        @JsonProperty("service") public String service;
        /**
         * Times stay as raw strings; nothing here parses them or applies a time zone.
         */
        @JsonProperty("active_time") public String activeTime;
        @JsonProperty("split_brain_time") public String splitBrainTime;
    }

    public static class Single {
        @JsonProperty("status") public String status;
        /**
         * The cluster flag and clusterInfo are separate keys; nothing here makes clusterInfo
         * non-null when cluster is true.
         */
        @JsonProperty("cluster") public boolean cluster;
        @JsonProperty("cluster_info") public ClusterInfo clusterInfo;
        @JsonProperty("system_info") public SystemInfo systemInfo;
    }
}
