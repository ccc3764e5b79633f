/*
 * Maps a JSON firmware update status reply with a top-level error code and message and a data
 * object split into four groups: download progress, firmware build details, a system reboot
 * request and the update status. Each field has an explicit JSON key, so the Java names can be
 * camel case while the keys stay snake case.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_get_firm_update_status_530 {
    @JsonProperty("data")
    public Data data;
    @JsonProperty("error_code")
    public int errorCode;
    @JsonProperty("error_message")
    public String errorMessage;

    /**
     * These nested classes have no visibility annotation, but their public fields still bind
     * through the explicit property names.
     */
    public static class Data {
        @JsonProperty("download_status")
        public DownloadStatus downloadStatus;

        @JsonProperty("firmware_info")
        public FirmwareInfo firmwareInfo;

        @JsonProperty("system_info")
        public SystemInfo systemInfo;

        @JsonProperty("update_status")
        public UpdateStatus updateStatus;
    }

    public static class DownloadStatus {
        /**
         * Progress is a double here, so fractional values in the JSON are kept.
         */
        @JsonProperty("progress")
        public double progress;

        @JsonProperty("status")
        public String status;
    }

    public static class FirmwareInfo {
        @JsonProperty("build")
        public String build;

        @JsonProperty("build_date")
        public String buildDate;

        @JsonProperty("name")
        public String name;

        @JsonProperty("number")
        public String number;

        @JsonProperty("status")
        public String status;

        @JsonProperty("version")
        public String version;
    }

    public static class SystemInfo {
        @JsonProperty("reboot_request")
        public String rebootRequest;
    }

    public static class UpdateStatus {
        /**
         * This error code belongs to the update step and is separate from the top-level error_code
         * of the reply.
         */
        @JsonProperty("error_code")
        public int errorCode;

        @JsonProperty("post_process")
        public String postProcess;

        @JsonProperty("status")
        public String status;
    }
}
