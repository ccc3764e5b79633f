/*
 * Maps a general JSON reply with an int status, a detail string and msg_data, which holds the
 * available and required memory sizes as strings.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.virtualization;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import okhttp3.Cookie;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_general_response{
    /**
     * Cookies use the okhttp3 Cookie type rather than a class from this package.
     */
    public List<Cookie> cookies;
    public int status;
    public String detail;
    public MsgData msg_data;

    @SuppressWarnings("unused")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public class MsgData{
        public String available_mem_size;
        public String required_mem_size;
    }
}
