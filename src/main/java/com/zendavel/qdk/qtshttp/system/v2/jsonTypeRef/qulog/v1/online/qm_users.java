/*
 * Binds a JSON object whose data array lists entries with user, ip, computer, client app and
 * agent, resource, pid and survival values, all as strings except service.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.online;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_users {
    public List<Data> data;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Data {
        /**
         * service is the only numeric field, and it reads as 0 when the key is missing.
         */
        public int service;
        public String tid;
        public String user;
        public String ip;
        public String computer;
        public String client_app;
        public String client_agent;
        public String date;
        /**
         * Date and time arrive as separate strings, so a caller combines them itself.
         */
        public String time;
        public String resource;
        public String pid;
        public String survival;
    }
}
