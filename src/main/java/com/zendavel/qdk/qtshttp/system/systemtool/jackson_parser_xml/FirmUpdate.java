/*
 * Jackson data model for a firmware and update status response: the root holds an auth flag plus
 * model, firmware and function blocks, and the function block nests its own content and then the
 * auto-update schedule settings. Every leaf is kept as a String, so any numeric or boolean meaning
 * has to be parsed by callers.
 */
package com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Jackson binds straight to the fields and ignores accessors, so each field name must match the
 * incoming property name exactly, underscores and case included.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
getterVisibility = JsonAutoDetect.Visibility.NONE,
setterVisibility = JsonAutoDetect.Visibility.NONE)
public class FirmUpdate {
    public String authPassed;
    public Model model;
    public Firmware firmware;
    public Func func;

    public static class Model {
        public String modelName;
        public String displayModelName;
        public String internalModelName;
        public String customModelName;
        public String platform;
        public String platform_ex;
        public String encryptfsSupported;
        public String storage_v2;
        public String sas_model;
        public String is_zfs;
        public String node;
        public String dual_node;
    }

    public static class Firmware {
        public String version;
        public String patch;
        public String buildTime;
        public String build;
        public String name;
        public String number;
    }

    public static class Func {
        public String name;
        public OwnContent ownContent;
    }

    public static class OwnContent {
        public String updateCheckTime;
        /**
         * The underscore matches the incoming key; renaming this field without a property
         * annotation would leave it null after parsing.
         */
        public AutoUpdate auto_update;
    }

    public static class AutoUpdate {
        public String action_mode;
        public String v3_action_mode;
        // day, hour and minute as the server names them
        public String d;
        public String h;
        public String m;
        public String type;
        public String week_day;
        public String enable_latest;
        public String enable_recommended;
        public String enable_important;
        public String support;
    }
}
