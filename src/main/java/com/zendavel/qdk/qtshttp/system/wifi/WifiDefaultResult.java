/*
 * Minimal status reply: data is a plain String, and status_code and err_code map to camelCase
 * fields.
 */
package com.zendavel.qdk.qtshttp.system.wifi;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WifiDefaultResult {
    public String data;
    public String desc;

    @JsonProperty("status_code")
    public String statusCode;

    @JsonProperty("err_code")
    public String errCode;


}
