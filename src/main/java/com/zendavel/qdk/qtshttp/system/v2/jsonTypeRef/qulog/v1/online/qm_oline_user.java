/*
 * Binds a flat JSON object with an error code and message, both strings, together with ip and tid
 * values. Any absent key leaves its field null.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.online;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_oline_user {
    public String error_code;
    public String error_message;
    public String ip;
    public String tid;

}
