/*
 * Binds a reply that lists packages, each with a name and an active_state string, next to a
 * numeric code.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_status {
    @JsonProperty("package")
    public List<qm_status.Package> packages;
    public int code;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Package {
        public String active_state;
        public String name;
    }
}
