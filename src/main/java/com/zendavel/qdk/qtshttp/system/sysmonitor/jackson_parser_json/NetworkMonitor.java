/*
 * Jackson binding model for network monitor JSON. The top-level interface_list array maps to
 * InterfaceList objects, and each of these may hold a bonding_member_data map whose values are Eth
 * objects. Fields are bound directly and are public.
 */
package com.zendavel.qdk.qtshttp.system.sysmonitor.jackson_parser_json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
public class NetworkMonitor {
    @JsonProperty("interface_list")
    public List<InterfaceList> interfaceList;

    public static class InterfaceList {

        @JsonProperty("vlan_id")
        public String vlanId;
        @JsonProperty("status")
        public String status;
        @JsonProperty("interfaceName")
        public String interfaceName;
        @JsonProperty("physical_nic")
        public String physicalNic;
        @JsonProperty("physical_location")
        public String physicalLocation;
        /**
         * This is the only numeric interface field. It stays 0 when the property is absent.
         */
        @JsonProperty("is_heartbeat")
        public int isHeartbeat;
        @JsonProperty("vswitch_ip")
        public String vswitchIp;
        @JsonProperty("real_interface")
        public String realInterface;
        @JsonProperty("display_name")
        public String displayName;
        @JsonProperty("default_display_name")
        public String defaultDisplayName;
        /**
         * The JSON object's keys become the map keys, and each value is bound as an Eth.
         */
        @JsonProperty("bonding_member_data")
        public Map<String, Eth> bondingMemberData;
        @JsonProperty("IP")
        public String ip;
        @JsonProperty("speed")
        public String speed;

        @JsonProperty("bonding_mode")
        public String bondingMode;
        /**
         * Jackson matches property names case-sensitively by default, so the mixed-case names
         * "IP", "MTU", "MaxSpeed" and "interfaceName" must appear exactly as written.
         */
        @JsonProperty("MTU")
        public String mtu;

        @JsonProperty("fibreType")
        public String fibreType;

        @JsonProperty("MaxSpeed")
        public String maxSpeed;

        @JsonProperty("description")
        public String description;

        public boolean isQA;
        public InterfaceList(){
            isQA = false;
        }
    }

    public static class Eth {
        @JsonProperty("physical_location")
        public String physicalLocation;
        /**
         * Not annotated, so it binds by its field name "status".
         */
        public String status;
    }
}
