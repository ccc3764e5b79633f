/*
 * Maps a JSON reply with a numeric code, a repository connection flag held as an int, and one
 * nested firmware record of version strings, a status, display and plain names and an int
 * last_check; fields bind directly and accessors are ignored.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_check {
    public int code;
    public Firmware firmware;
    public int repo_connected;

    @SuppressWarnings("UnusedAssignment")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Firmware {
        public int last_check;
        public String newest_version;
        public String status;
        public String display_name;
        public String name;
        public String version;
    }
}
