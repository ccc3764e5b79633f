package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A notification-center policy as sent to the NAS: the channels it notifies on, the apps it
 * covers and its rules. Each element keeps the properties it was given, by name.
 */
public class qm_policy_request {
    public String name;
    public boolean enable;
    public List<Channels> channels;
    public List<Apps> apps;
    public List<Rules> rules;

    public static class Values {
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

    public static class Channels extends Values {
    }

    public static class Apps extends Values {
    }

    public static class Rules extends Values {
    }
}
