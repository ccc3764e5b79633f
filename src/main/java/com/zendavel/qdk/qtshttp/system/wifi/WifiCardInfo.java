/*
 * Jackson JSON target for a reply whose top level holds desc, status_code, err_code and a single
 * nested Data object. Data is a large flat record of settings. @JsonProperty maps snake_case and
 * mixed-case keys to camelCase fields, while unannotated fields bind only a key spelled exactly
 * like the field. Most values are Strings; a few are int, boolean, List or Map, so callers parse
 * text values themselves.
 */
package com.zendavel.qdk.qtshttp.system.wifi;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public class WifiCardInfo {
    public Data data;
    public String desc;

    @JsonProperty("status_code")
    public String statusCode;

    @JsonProperty("err_code")
    public String errCode;

    /**
     * Plain public fields with no class annotation, so Jackson binds them by field access; a
     * missing primitive keeps its Java default.
     */
    public static class Data {

        /**
         * Primitive int, so an absent key leaves 0, which cannot be told apart from an explicit 0.
         */
        public int subvid;

        @JsonProperty("auth_security")
        public String authSecurity;

        @JsonProperty("max_mtu")
        public String maxMtu;

        @JsonProperty("dhcp_ip_range_e")
        public String dhcpIpRangeE;

        public String internet;

        public int subdid;

        /**
         * The annotation repeats the field name, so the bound key is autoneg either way.
         */
        @JsonProperty("autoneg")
        public String autoneg;

        @JsonProperty("domain_name_server_1")
        public String domainNameServer1;

        /**
         * Primitive boolean, so a missing key reads as false.
         */
        public boolean ncsi;

        @JsonProperty("static_gateway")
        public String staticGateway;

        @JsonProperty("slaac_mode")
        public String slaacMode;

        public String vendor;

        @JsonProperty("netbios_name_servers")
        public String netBiosNameServers;

        @JsonProperty("domain_name")
        public String domainName;

        @JsonProperty("radvd_prefix_length")
        public String radvdPrefixLength;

        @JsonProperty("static_ip_address")
        public String staticIpAddress;

        @JsonProperty("ip4_enable")
        public String ip4Enable;

        /**
         * Upper-case key "MTU", separate from the max_mtu and fixed_mtu fields.
         */
        @JsonProperty("MTU")
        public String mtu;

        /**
         * Unannotated, so the JSON key must be exactly "isQA".
         */
        public boolean isQA;

        /**
         * The key "default" is a Java keyword, which is why the field has a different name.
         */
        @JsonProperty("default")
        public String defaultValue;

        @JsonProperty("disp_model")
        public String dispModel;

        @JsonProperty("file_name")
        public String fileName;

        @JsonProperty("radvd_configured")
        public boolean radvdConfigured;

        @JsonProperty("physical_location")
        public String physicalLocation;

        @JsonProperty("display_name")
        public String displayName;

        @JsonProperty("radvd_prefix")
        public String radvdPrefix;

        public String model;

        @JsonProperty("fixed_mtu")
        public String fixedMtu;

        public String protocol;

        @JsonProperty("sriov_busid")
        public String sriovBusid;

        @JsonProperty("ap_status")
        public String apStatus;

        /**
         * Null when the key is absent, not an empty list.
         */
        @JsonProperty("interface_support")
        public List<String> interfaceSupport;

        /**
         * Unlike its neighbours this field has no annotation, so it binds the camelCase key
         * fibreType.
         */
        public String fibreType;

        @JsonProperty("static_ip6_prefix")
        public String staticIp6Prefix;

        @JsonProperty("ip6_dns1")
        public String ip6Dns1;

        @JsonProperty("vlan_enable")
        public String vlanEnable;

        @JsonProperty("radvd_dns1")
        public String radvdDns1;

        @JsonProperty("static_ip6_gw")
        public String staticIp6Gw;

        @JsonProperty("dhcp_mask")
        public String dhcpMask;

        @JsonProperty("static_ip6")
        public String staticIp6;

        @JsonProperty("radvd_over_ifname")
        public String radvdOverIfname;

        @JsonProperty("radvd_enabled")
        public String radvdEnabled;

        @JsonProperty("ip6_type")
        public String ip6Type;

        @JsonProperty("wlan_available")
        public String wlanAvailable;

        /**
         * Primitive boolean; an absent key means false.
         */
        @JsonProperty("dev_enabled")
        public boolean devEnabled;

        @JsonProperty("dhcp_status")
        public String dhcpStatus;

        @JsonProperty("option_routers")
        public String optionRouters;

        @JsonProperty("default_display_name")
        public String defaultDisplayName;

        @JsonProperty("dhcp_dns_ip1")
        public String dhcpDnsIp1;

        @JsonProperty("next_server")
        public String nextServer;

        /**
         * Like the other List fields, stays null when the key is missing.
         */
        @JsonProperty("type_flags")
        public List<String> typeFlags;

        public String routers;

        @JsonProperty("dhcp_dns_ip2")
        public String dhcpDnsIp2;

        public String dhcp;

        @JsonProperty("wol_supported")
        public boolean wolSupported;

        @JsonProperty("nic_nanss")
        public String nicNanss;

        @JsonProperty("radvd_dns2")
        public String radvdDns2;

        @JsonProperty("fixed_speed")
        public String fixedSpeed;

        @JsonProperty("domain_name_server_2")
        public String domainNameServer2;

        @JsonProperty("ip6_gateway")
        public String ip6Gateway;

        @JsonProperty("ip6_dns2")
        public String ip6Dns2;

        @JsonProperty("domain_name_servers")
        public String domainNameServers;

        /**
         * Held as int; an absent key gives 0.
         */
        @JsonProperty("is_qnap")
        public int isQnap;

        public String netmask;

        @JsonProperty("supported_offload")
        public List<String> supportedOffload;

        @JsonProperty("dhcp_ip_range_s")
        public String dhcpIpRangeS;

        public String status;

        /**
         * Holds arbitrary nested JSON using Jackson's default Java types for objects, arrays and
         * scalars, so callers cast the values.
         */
        @JsonProperty("if_reserv")
        public Map<String,Object> ifReserv;

        @JsonProperty("max_lease_time")
        public String maxLeaseTime;

        public String speed;

        public String gateway;

        @JsonProperty("domain_name_server_type")
        public String domainNameServerType;

        @JsonProperty("adapter_freezed")
        public boolean adapterFreezed;

        @JsonProperty("dhcp_server_ip")
        public String dhcpServerIp;

        public String type;

        @JsonProperty("radvd_max_lease_time")
        public String radvdMaxLeaseTime;

        @JsonProperty("ip6_dns_type")
        public String ip6DnsType;

        /**
         * Binds the key interfaceName exactly, as useState and macAddress below do for their own
         * names.
         */
        public String interfaceName;

        /**
         * Upper-case key "IP", distinct from the list-valued ip6 field further down.
         */
        @JsonProperty("IP")
        public String ip;

        @JsonProperty("static_mask")
        public String staticMask;

        /**
         * Mixed-case key "MaxSpeed", separate from speed and fixed_speed.
         */
        @JsonProperty("MaxSpeed")
        public String maxSpeed;

        /**
         * Unannotated list under the key ip6, unlike the single-string ip6_* fields.
         */
        public List<String> ip6;

        public String useState;

        public String macAddress;

        /**
         * Unannotated boolean, false when its key is absent.
         */
        public boolean mustang;



    }

}
