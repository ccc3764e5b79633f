/*
 * Maps a JSON reply holding only a numeric code and an int update_result, bound directly to
 * fields.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_liveupdate {
    public int code;
    public int update_result;
}
