/*
 * Jackson target for an event-log answer: the data array becomes a list of entries whose fields
 * bind by name. Unknown properties are ignored at both levels, and the getters are read-only.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.local.event.logs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Event log entries of a QNE device (JSON).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class qm_eventlog {
    /**
     * data is null when the answer lacks it, as it has no default, so check it before iterating.
     */
    public List<EventLogInfo> data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EventLogInfo {
        /**
         * Missing text properties keep the "" default, but an explicit JSON null still writes null
         * into the field.
         */
        public String date = "";
        public String time = "";
        public String level = "";
        public String user = "";
        public String ip = "";
        public String application = "";
        public String category = "";
        public String message = "";
        public String client_app = "";
        public String client_agent = "";

        public String getDate() { return date; }
        public String getTime() { return time; }
        public String getLevel() { return level; }
        public String getUser() { return user; }
        public String getIp() { return ip; }
        public String getApplication() { return application; }
        public String getCategory() { return category; }
        public String getMessage() { return message; }
        public String getClient_app() { return client_app; }
        public String getClient_agent() { return client_agent; }
    }
}
