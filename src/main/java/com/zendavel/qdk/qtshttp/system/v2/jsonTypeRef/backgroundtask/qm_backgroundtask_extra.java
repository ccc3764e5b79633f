package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.backgroundtask;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Background tasks an app of a QNE device reports (JSON), with the path of the language table
 * their type names translate through.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class qm_backgroundtask_extra {
    public int result;
    public String msg;
    public String lang_js;
    public Datas datas;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Datas {
        public String lang_js;
        public List<Task> tasks;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Task {
        public String task_id;
        public String task_name;
        public String type_name;
        public int status;
        public double progress;
        public String icon;
        public String act_stop;
    }
}
