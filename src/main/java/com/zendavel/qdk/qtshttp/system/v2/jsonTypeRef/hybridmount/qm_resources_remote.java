/*
 * Binds a map of remote resource types; each Item gives display text, icon names and a protocol
 * string under its JSON property name.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_resources_remote {
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Item {
        public String describe;
        public String icon;
        public String iconCls;
        public String label;
        public String protocol;
    }

    /**
     * No default map is created, so this stays null when the response has no data key.
     */
    public Map<String, Item> data;
}
