/*
 * Binds a memory-status XML answer by field name, from qm_sysmonitor through Func and OwnContent
 * to one SysMemoryInfo holding memory and swap figures. No figures are derived here: the used and
 * free values come as sent and are not computed from the totals.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.resource;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Memory use of a QNE device (XML), under func/ownContent/sys_memory_info.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_sysmonitor {
    public String authPassed;
    public Func func;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Func {
        public OwnContent ownContent;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class OwnContent {
        public SysMemoryInfo sys_memory_info;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class SysMemoryInfo {
        /**
         * Each figure is read as a long, so an element missing from the answer leaves its field at
         * 0 rather than null.
         */
        public long mem_total;
        public long mem_used;
        public long mem_free;
        public long swap_total;
        public long swap_used;
        public long swap_free;
    }
}
