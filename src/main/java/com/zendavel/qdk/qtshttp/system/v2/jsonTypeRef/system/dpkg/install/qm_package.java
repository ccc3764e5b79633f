/*
 * Maps a JSON reply holding a numeric code and a list of package entries, each with a name, a
 * status string and a numeric progress; Jackson binds the fields directly and ignores accessors.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.dpkg.install;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_package {
    public int code;

    /**
     * The JSON key is package, a Java keyword, so it has to be bound to a field with another name.
     */
    @JsonProperty(value = "package")
    public List<Package> packageInfo;

    @SuppressWarnings("UnusedAssignment")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Package {
        public String package_name;
        public String status;

        public long progress;
    }
}
