/*
 * Maps a JSON reply holding only a numeric code, bound directly to the field.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.power;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_power {
    public int code;
}
