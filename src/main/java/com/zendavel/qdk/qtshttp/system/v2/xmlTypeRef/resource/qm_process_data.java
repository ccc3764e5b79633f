/*
 * Binds a process-list XML answer by field name through qm_process_data, Func, OwnContent and
 * ProcessInfo down to a list of Iterm rows, with getters and setters left out of binding. Each row
 * is plain data, and nothing here converts or checks values.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.resource;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.util.List;

/**
 * Process list of a QNE device (XML): one Iterm per process under func/ownContent/processInfo.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_process_data {
    public String authPassed;
    public Func func;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Func {
        public OwnContent ownContent;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class OwnContent {
        public ProcessInfo processInfo;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class ProcessInfo {
        /**
         * Repeated Iterm elements directly inside processInfo fill this list without a wrapper
         * element; with no rows, it stays null.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        public List<Iterm> Iterm;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Iterm {
        public String proc_name;
        public String user;
        public String pid;
        /**
         * Only cpu_us is parsed as a number, and it is 0.0 when absent; pid and mem_us stay as the
         * text the device sent.
         */
        public float cpu_us;
        public String mem_us;
    }
}
