package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.cloud;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cloud pairing information of the notification center (JSON). Every property of the answer is kept by name.
 */
public class qm_cloud_info {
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
