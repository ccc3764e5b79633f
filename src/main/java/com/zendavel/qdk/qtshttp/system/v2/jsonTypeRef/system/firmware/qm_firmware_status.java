/*
 * Maps a JSON firmware status reply: a numeric code plus one nested record whose counters and
 * flags are all ints, with update_state the only string. Binding goes through fields only, so
 * renaming a field changes the JSON key it expects.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_firmware_status {
    public int code;
    public Firmware firmware;

    @SuppressWarnings("UnusedAssignment")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Firmware {
        public int already_updated;
        public int reboot_countdown;
        public int status;
        public int update_progress;

        public int update_result;
        public String update_state;
    }
}
