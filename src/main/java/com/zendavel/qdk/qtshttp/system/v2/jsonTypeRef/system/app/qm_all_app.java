/*
 * Binds an application listing: a code plus a data object that splits apps into three lists of
 * SysApp entries. Each entry carries window sizes, ports, version and dependency values as
 * strings. The class also holds a firmwareVersion field that Jackson neither reads nor writes, so
 * it carries only what the caller sets.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_all_app {
    @JsonIgnore
    public String firmwareVersion;
    public int code;
    public Data data;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Data {
        public List<SysApp> c_app;
        public List<SysApp> v_app;
        public List<SysApp> sys_app;
    }

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class SysApp {
        public String app_display;
        public String win_min_width;
        public String win_width;
        /**
         * class is a Java keyword, so the field is named className and the annotation maps it back
         * to the JSON key.
         */
        @JsonProperty("class")
        public String className;
        public String win_max_height;
        public String desktop;
        public String task_info;
        public String win_height;
        public String webpage;
        public String win_min_height;
        public String depends;
        public String qne;
        public String qne_version_max;
        public String qne_version_min;
        /**
         * package is also reserved in Java, hence packageName.
         */
        @JsonProperty("package")
        public String packageName;
        public String open_in;
        public String win_max_width;
        public String udp_port;
        public String service_port_https;
        public String service_port_http;
        public String service_require;
        public String option;
        public String app;
        public String app_version;
        public String maintainer;
        public String install_timestamp;
        public String tcp_port;

    }
}
