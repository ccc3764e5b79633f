/*
 * Jackson JSON target for a reply carrying desc, a status_code and an err_code, plus a list of
 * entries under data. @JsonProperty maps snake_case keys to camelCase fields, and unannotated
 * fields bind keys with the same spelling.
 */
package com.zendavel.qdk.qtshttp.system.wifi;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WifiApList {

    public String desc;
    public List<ApData> data;

    @JsonProperty("status_code")
    public String statusCode;

    @JsonProperty("err_code")
    public String errCode;

    /**
     * Every field is a String, so callers compare or parse text rather than numbers or booleans.
     */
    public static class ApData {
        public String ssid;

        @JsonProperty("autoconnect")
        public String autoConnect;
        public String encryption;
        public String status;

        @JsonProperty("ssid_ori")
        public String ssidOri;
        public String channel;

        @JsonProperty("hidden_ssid")
        public String hiddenSsid;
        public String cipher;
        public String mode;
        public String mac;
        public String protocol;
        public String quality;
        public String auth;
        public String frequency;

    }



}
