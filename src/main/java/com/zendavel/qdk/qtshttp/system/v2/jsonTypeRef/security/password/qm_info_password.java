package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.security.password;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Password strength rules of a QNE device (JSON). Every property of the answer is kept by name.
 */
public class qm_info_password {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @JsonAnySetter
    public void set(String name, Object value) {
        values.put(name, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getValues() {
        return values;
    }
}
