/*
 * Binds a reply that holds a status string and a data array of receiver records. Each entry
 * carries the same receiver fields as qm_notify.Receiver. It adds id, pair_id, type, status,
 * user_id, reg_id_status, receiver_type, created and updated timestamps, and an error code with
 * its reason.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.receiver;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_notify_response {
    public String status;
    public List<qm_notify_response.Data> data;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Data {
        public long id;
        public String pair_id;
        public int type;
        /**
         * error is a primitive int, so an entry without an error key reads as 0, while its reason
         * stays null.
         */
        public int error;
        public String reason;
        public int status;
        public String receiver_user_id;
        public String receiver_user_type;
        public String receiver_app_id;
        public String receiver_app_display_name;
        public String receiver_app_name;
        public String receiver_app_version;
        public String receiver_device_name;
        public String receiver_device_type;
        public String receiver_locale;
        public String receiver_os_type;
        public String receiver_os_version;
        public String receiver_reg_id;
        public String user_id;
        public int reg_id_status;
        public String receiver_type;
        /**
         * Timestamps stay plain strings, and no date parsing happens during binding.
         */
        public String created_at;
        public String updated_at;
        public boolean enabled;
    }
}
