/*
 * Binds a JSON body whose receiver array lists entries with Jackson, matching each key to a public
 * field of the same name. Each Receiver holds the user, app, device, locale, OS and registration
 * identifiers of one entry along with its enabled flag.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.receiver;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_notify {
    public List<qm_notify.Receiver> receiver;

    @JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
    public static class Receiver {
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
        /**
         * This is a primitive boolean, so a missing enabled key reads as false, and serializing
         * always writes the key.
         */
        public boolean enabled;
    }
}
