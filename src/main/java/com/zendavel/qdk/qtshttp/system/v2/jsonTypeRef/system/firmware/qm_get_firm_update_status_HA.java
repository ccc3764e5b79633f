/*
 * Maps a JSON firmware update status reply for several nodes. It has a top-level error code and
 * message, and a single object with overall progress, status, an update flag, the updating node
 * and a list of per-node results. Each node has its own error fields, an order value and data
 * holding download and update status.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_get_firm_update_status_HA {
    @JsonProperty("error_code")
    public int errorCode;

    @JsonProperty("error_message")
    public String errorMessage;

    @JsonProperty("single")
    public Single single;

    public static class Single {
        /**
         * Each element reports one node, and order gives its position in the list.
         */
        @JsonProperty("nodes")
        public List<Node> nodes;

        /**
         * These four fields have no annotation and bind under their own names, such as
         * updating_node.
         */
        @SuppressWarnings("unused")
        public int progress;
        @SuppressWarnings("unused")
        public int status;
        @SuppressWarnings("unused")
        public boolean update;
        @SuppressWarnings("unused")
        public String updating_node;
    }

    public static class Node {
        @JsonProperty("data")
        public NodeData data;

        @JsonProperty("error_code")
        public int errorCode;

        @JsonProperty("error_message")
        public String errorMessage;

        @SuppressWarnings("unused")
        @JsonProperty("node_id")
        public String nodeId;

        @JsonProperty("order")
        public int order;
    }

    @SuppressWarnings("unused")
    public static class NodeData {
        @JsonProperty("download_status")
        public DownloadStatus downloadStatus;

        @JsonProperty("update_status")
        public UpdateStatus updateStatus;
    }

    @SuppressWarnings("unused")
    public static class UpdateStatus {
        @JsonProperty("error_code")
        public int errorCode;

        /**
         * Unlike the single-node reply type in this package, post_process and status are ints
         * here, and download progress is an int rather than a double.
         */
        @JsonProperty("post_process")
        public int postProcess;

        @JsonProperty("status")
        public int status;
    }

    @SuppressWarnings("unused")
    public static class DownloadStatus {
        @JsonProperty("progress")
        public int progress;

        @JsonProperty("status")
        public String status;
    }
}
