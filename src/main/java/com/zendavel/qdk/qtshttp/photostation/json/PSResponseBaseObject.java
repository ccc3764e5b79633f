package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * What every Photo Station JSON answer carries: its status. Keys a subclass does not know are
 * skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PSResponseBaseObject {
    private String status = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
