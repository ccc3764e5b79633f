/*
 * Binds a system-status XML answer by field name, descending from qm_system_info through Func and
 * OwnContent into Root, which gathers the scalar readings and three nested groups. Cpu carries
 * per-core rows, mem_slot_info carries one entry per memory slot, and HealthEventList carries
 * event items, each with a Detail. Getters and setters take no part in binding, so field names
 * must match the element names exactly, including mixed case such as CPUTempWarnT.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.util.List;

/**
 * System information answer of a QNE device (XML): CPU, memory, temperatures, uptime and the
 * health events, under func/ownContent/root.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_system_info {
    public String authPassed;
    public Func func;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Func {
        public OwnContent ownContent;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class OwnContent {
        public Root root;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Root {
        public String server_name;
        public String serial_number;
        /**
         * CPU usage stays as text, while total_memory and free_memory parse as floats and default
         * to 0.0 when missing.
         */
        public String cpu_usage;
        public Cpu cpu;
        public float total_memory;
        public float free_memory;
        public String mem_max_slots;
        /**
         * Repeated mem_slot_info elements directly inside root form this list with no wrapper
         * element; if there are none, it stays null.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        public List<MemSlot> mem_slot_info;
        public String nic_cnt;
        /**
         * Each reading and threshold stays as the text sent; nothing here converts between the c
         * and f variants or compares a reading with its thresholds.
         */
        public String cpu_tempc;
        public String cpu_tempf;
        public String sys_tempc;
        public String sys_tempf;
        public String CPUTempWarnT;
        public String CPUTempErrT;
        public String SysTempWarnT;
        public String SysTempErrT;
        /**
         * Uptime arrives split into four text parts, and no total is computed here.
         */
        public String uptime_day;
        public String uptime_hour;
        public String uptime_min;
        public String uptime_sec;
        public HealthEventList health_event_list;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Cpu {
        public String core_count;
        /**
         * Repeated core elements inside cpu fill this list; core_count is separate text and is not
         * checked against the list size.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        public List<Core> core;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Core {
        public String core_id;
        public String core_usage;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class MemSlot {
        public float mem_dimm_size;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class HealthEventList {
        /**
         * Repeated item elements inside health_event_list become this list; without any, it stays
         * null.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        public List<Item> item;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Item {
        public String type;
        public String eventID;
        public Detail detail;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Detail {
        public String fanNO;
        public String hostNO;
        public String hddNO;
        public String powerNO;
    }
}
