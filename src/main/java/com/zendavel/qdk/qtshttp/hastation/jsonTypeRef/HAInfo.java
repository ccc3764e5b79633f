/*
 * Jackson maps an HA info reply onto public fields. The root holds the error code and message. A
 * Single object holds cluster state, progress, recovery and stage lists, and a list of Node
 * entries. A key without @JsonProperty binds by field name, so each snake_case key needs the
 * annotation.
 */
package com.zendavel.qdk.qtshttp.hastation.jsonTypeRef;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class HAInfo {

    /**
     * This errorCode is an int, while HADefaultResponse declares it long, so a code above
     * Integer.MAX_VALUE fails to fit this class.
     */
    @JsonProperty("error_code") public int errorCode;
    @JsonProperty("error_message") public String errorMessage;
    public Single single;

    public static class Single {
        /**
         * Stays false when the key is absent, as do the other unset primitives.
         */
        @JsonProperty("is_cluster") public boolean isCluster = false;
        public List<Node> nodes;
        public String status;
        public String reason;
        public int progress;
        @JsonProperty("recover_state") public  String recoverState;
        @JsonProperty("is_api_syncing") public boolean isApiSyncing;
        public boolean force;
        @JsonProperty("current_stage") public String currentStage;
        @JsonProperty("current_step") public String currentStep;
        public List<String> stages;
        public List<String> steps;
    }

    public static class Node {
        public String hostname;
        public String id;
        @JsonProperty("alias_name") public String aliasName;
        public String role;
        @JsonProperty("as_role") public String asRole;
        public String ip;
        @JsonProperty("management_ip") public String managementIp;
        @JsonProperty("is_leader") public boolean isLeader;
        public boolean alive;
        public boolean connected;
        public int order;
        public boolean local;
        public String suid;
        @JsonProperty("smb_instance") public String smbInstance;
        @JsonProperty("internal_ips") public List<String> internalIps;
        public boolean rebooting;
        /**
         * No annotation here, so Jackson reads the camelCase key shuttingDown rather than a
         * snake_case one.
         */
        public boolean shuttingDown;

    }

}
