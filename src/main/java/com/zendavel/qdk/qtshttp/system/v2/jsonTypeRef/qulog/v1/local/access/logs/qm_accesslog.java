/*
 * Jackson target for an access-log answer: the top-level data array maps to a list of entries, and
 * each entry's properties bind by name to its public fields. Unknown properties are dropped at
 * both levels. The getters only read, and with no setters the fields are filled directly.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.local.access.logs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Access log entries of a QNE device (JSON). Service and action are bit values (one power of
 * two each).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class qm_accesslog {
    /**
     * data stays null when the answer has no data property, since it has no default, so check it
     * before iterating.
     */
    public List<AccessLoginfo> data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccessLoginfo {
        /**
         * String fields start as "" so a missing property reads as empty, not null; an explicit
         * JSON null still sets null.
         */
        public String date = "";
        public String time = "";
        public String level = "";
        public String user = "";
        public String ip = "";
        /**
         * A missing service or action reads as 0, which has no bit set, so a test such as (service
         * & 4) != 0 is false for it.
         */
        public long service;
        public long action;
        public String resource = "";
        public String category = "";
        public String client_app = "";
        public String client_agent = "";

        public String getDate() { return date; }
        public String getTime() { return time; }
        public String getLevel() { return level; }
        public String getUser() { return user; }
        public String getIp() { return ip; }
        public long getService() { return service; }
        public long getAction() { return action; }
        public String getResource() { return resource; }
        public String getCategory() { return category; }
        public String getClient_app() { return client_app; }
        public String getClient_agent() { return client_agent; }
    }
}
