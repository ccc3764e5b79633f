/*
 * Jackson maps an HA cluster reply into a root with error code and message, and a Single carrying
 * nodes, restricted actions, configured services, connection status and issues. Root, Single,
 * ServiceConnectionStatus, ServiceConfigured and Node use @JsonAutoDetect to bind by field only,
 * so a getter or setter added to them would not take part. Issue has no such annotation and binds
 * through default visibility, which still picks up its public fields.
 */
package com.zendavel.qdk.qtshttp.hastation.jsonTypeRef;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lanmetro.common.library.definevalue.QCL_HA_Status;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_qts_ha_cluster {
    @JsonProperty("error_code") public int errorCode;
    @JsonProperty("error_message") public String errorMessage;
    @JsonProperty("single") public Single single;


    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Single {
        public String name;
        public String status;
        @JsonProperty("main_cip") public  String mainCip;
        public boolean connected;
        public List<Node> nodes;
        @JsonProperty("restricted_actions")
        public List<QCL_HA_Status.RestrictedActions> restrictedActions;
        @JsonProperty("service_configured") public ServiceConfigured serviceConfigured;
        @JsonProperty("service_connection_status") public ServiceConnectionStatus serviceConnectionStatus;
        public List<Issue> issues;
    }
    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class ServiceConnectionStatus {
        public String heartbeat;
        /**
         * Here heartbeat and quorum are strings, while ServiceConfigured.quorum is a boolean; the
         * two quorum keys sit in different objects.
         */
        public String quorum;
    }
    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class ServiceConfigured {
        public boolean quorum;
        @JsonProperty("smb_ip_binding") public boolean smbIpBinding;
        @JsonProperty("nfs_ip_binding") public boolean nfsIpBinding;
        @JsonProperty("iscsi_ip_binding") public boolean iscsiIpBinding;
    }
    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Node {
        public String id;
        public String status;
        public int order;
        @JsonProperty("as_role") public String asRole;
        public boolean local;
        public boolean connected;
        public boolean alive;
        @JsonProperty("alias_name") public String aliasName;
        public String nip;
        @JsonProperty("server_name") public String serverName;
    }

    public static class Issue {
        public String code;
        /**
         * Binds the JSON key spelled "piority" to priority; a reply sending "priority" leaves this
         * field at 0.
         */
        @JsonProperty("piority") public int priority;
        public String level;
        public List<String> data;
    }
}
