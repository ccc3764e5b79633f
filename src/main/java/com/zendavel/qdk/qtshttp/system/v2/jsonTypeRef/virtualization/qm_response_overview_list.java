package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.virtualization;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import okhttp3.Cookie;

/**
 * Virtualization Station VM overview (JSON); status 0 is success. The cookies of the answer are
 * kept for the control requests that follow.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class qm_response_overview_list {
    public int status;
    public List<Object> data;
    @JsonIgnore
    public List<Cookie> cookies;
}
