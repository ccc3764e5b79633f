/*
 * Binds a cloud provider list: data maps each key to an Item of URLs, icon names and mount and
 * unmount command strings, beside the rc, status and msg fields.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_cloud_list {

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Item {
        public String auth_url;
        public String icon;
        public String icon_16;
        public String icon_50;
        public String mount_cmd;
        public String mount_cmd_no_cache;
        public String name;
        public String refresh_token_uri;
        public String umount_cmd;
        public String umount_cmd_no_cache;
        public String unicode_normalization;
    }

    /**
     * Each property of the JSON data object becomes a map entry; Jackson's default Map type keeps
     * insertion order.
     */
    public Map<String, Item> data;
    /**
     * Primitive ints read as 0 when rc or status is missing, so absence cannot be told from zero.
     */
    public int rc;
    public int status;
    public String msg;
}
