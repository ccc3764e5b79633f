/*
 * Binds a reply that has a numeric code, a message and a data object holding one entry per service
 * key. Each entry pairs a Config block with a Status block. Every value inside those blocks
 * arrives as a string, including flags and intervals, so callers parse them themselves.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.networkmanager;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_ddns {
    public int code;
    public Data data;
    public String message;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Data {
        @JsonProperty("DHS")
        public Item DHS;
        @JsonProperty("DyNS")
        public Item DyNS;
        @JsonProperty("DynDNS")
        public Item DynDNS;
        @JsonProperty("FreeDNS")
        public Item FreeDNS;
        @JsonProperty("GoogleDomains")
        public Item GoogleDomains;
        /**
         * The keys NO-IP, Two-DNS and selfHOST.de contain characters a Java identifier cannot
         * hold, so the fields drop them and the annotation keeps the JSON spelling.
         */
        @JsonProperty("NO-IP")
        public Item NOIP;
        @JsonProperty("OVH")
        public Item OVH;
        @JsonProperty("PeanutHull")
        public Item PeanutHull;
        @JsonProperty("PubYun")
        public Item PubYun;
        @JsonProperty("STRATO")
        public Item STRATO;
        @JsonProperty("Two-DNS")
        public Item TwoDNS;
        @JsonProperty("ipcam")
        public Item ipcam;
        @JsonProperty("myQNAPcloud")
        public Item myQNAPcloud;
        @JsonProperty("selfHOST.de")
        public Item selfHOSTde;

    }

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Item {
        /**
         * Either block may be null when the entry lacks that key, so check before reading config
         * or status.
         */
        public Config config;
        public Status status;

    }

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Config {
        /**
         * Values such as enable and interval are strings, so comparisons are textual unless the
         * caller converts them first.
         */
        public String enable;
        public String hostname;
        public String username;
        public String interval;
        public String wan_port;
        public String pass_criteria;
        public String ip4;
        public String update_url;
    }

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Status {
        public String public_ip4;
        public String last_update;
        public String enable;
        public String result;

    }


}
