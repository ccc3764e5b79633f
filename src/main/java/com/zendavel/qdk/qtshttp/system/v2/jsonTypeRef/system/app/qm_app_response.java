/*
 * Binds a reply down to its numeric code alone, and a missing code key leaves it at 0.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_app_response {
    public int code;
}
