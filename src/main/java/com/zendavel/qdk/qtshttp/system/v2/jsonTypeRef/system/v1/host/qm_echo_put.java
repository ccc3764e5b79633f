/*
 * Holds three int settings, buzzer, lcm and timeout, as JSON fields with the same names.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.v1.host;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_echo_put {
    public int buzzer, lcm, timeout;

    public qm_echo_put() {
    }

    /**
     * The empty constructor lets Jackson create the object, while this one sets all three values
     * at once.
     */
    public qm_echo_put(int buzzer, int lcm, int timeout) {
        this.buzzer = buzzer;
        this.lcm = lcm;
        this.timeout = timeout;
    }
}
