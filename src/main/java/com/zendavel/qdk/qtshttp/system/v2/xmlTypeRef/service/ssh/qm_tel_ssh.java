/*
 * Binds an SSH-state XML answer by field name, from qm_tel_ssh through Func to OwnContent, with
 * getters and setters ignored.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.service.ssh;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * SSH service state of a QNE device (XML).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_tel_ssh {
    public String authPassed;
    public Func func;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Func {
        public OwnContent ownContent;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class OwnContent {
        /**
         * Both values stay as the device's text; nothing here turns the flag into a boolean or the
         * port into a number, and an absent element leaves null.
         */
        public String sshEnabled;
        public String sshPort;
    }
}
