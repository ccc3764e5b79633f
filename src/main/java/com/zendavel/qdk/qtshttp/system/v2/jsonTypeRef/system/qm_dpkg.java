/*
 * Binds a package listing reply with an update status and time, a code, and a dpkg array. Each
 * array entry gives a package's installed and newest version, build dates, size and other
 * metadata, all as strings apart from size.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_dpkg {
    public String update_status;
    public int update_time;
    public int code;
    public List<qm_dpkg.Dpkg> dpkg;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Dpkg {
        public String name;
        public String version;
        public String maintainer;
        public String qne_app_display;
        public String newest_version;
        public String status;
        public String section;
        public String priority;
        /**
         * size is the only long field, so it holds values beyond the int range used for
         * update_time and code.
         */
        public long size;
        public String qne_app;
        public String qne_build_date;
        public String qne;
        public String qne_newest_build_date;
        public String qne_app_class;
        public String qne_packages;

    }
}
