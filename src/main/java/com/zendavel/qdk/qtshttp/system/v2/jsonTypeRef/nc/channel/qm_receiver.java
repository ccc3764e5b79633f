/*
 * Binds a JSON document whose top-level data array holds receiver records, using Jackson. Each
 * field in this class and in its nested item type takes the JSON key of the same name, because the
 * annotation turns off getter and setter detection.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.channel;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_receiver {
    /**
     * Stays null when the data key is absent, while an empty JSON array gives an empty list.
     */
    public List<receiverItem> data;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class receiverItem {
        /**
         * The primitive fields id, type, status, reg_id_status and enabled keep 0 or false when
         * their keys are missing, so a zero cannot be told apart from an absent value.
         */
        public long id;
        public String pair_id;
        public int type;
        public int status;
        public String vendor;
        public String receiver_type;
        public String receiver_user_type;
        public String user_id;
        public String receiver_user_id;
        public String receiver_os_type;
        public String receiver_os_version;
        public String receiver_app_id;
        public String receiver_app_name;
        public String receiver_app_display_name;
        public String receiver_app_version;
        public String receiver_device_name;
        public String receiver_device_type;
        public String receiver_locale;
        public String receiver_reg_id;
        public int reg_id_status;
        public String created_at;
        public String updated_at;
        public String alias;
        public boolean enabled;

    }
}
