/*
 * Maps an XML hardware-status response onto plain public fields for Jackson's XML data binding.
 * The top level holds model, firmware and auth data, and the detailed hardware readings sit under
 * func, then ownContent, then root. Most element names come from @JacksonXmlProperty; unannotated
 * fields bind to an element spelled exactly like the Java field. Root extends
 * AbsHandleVariableXmlTag and, through getXmlTagClassList, pairs nine entry classes with
 * Integer-keyed maps. Jackson skips those maps, so they hold entries only if the base class fills
 * them through the returned pairs.
 */
package com.zendavel.qdk.qtshttp.system.dashboard.jackson_parser_xml;

import androidx.core.util.Pair;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Field visibility ANY lets Jackson bind these fields even if they were not public, without
 * needing getters or setters. The nested classes get default detection, which still finds their
 * public fields.
 */
@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.PROTECTED_AND_PUBLIC, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY, setterVisibility = JsonAutoDetect.Visibility.PROTECTED_AND_PUBLIC)
public final class qm_hardware_info  {

    /**
     * Has no annotation, so it binds to an element named exactly "model"; the same holds for
     * firmware, func and authPassed.
     */
    public Model model;
    public Firmware firmware;
    public Func func;
    /**
     * A primitive int, so it stays 0 when the element is absent rather than becoming null.
     */
    public int authPassed;

    public static final class Model {
        public String modelName;
        public String displayModelName;
    }

    public static final class Firmware {
        public String build;
        public String version;
        public String name;
    }

    /**
     * The detailed readings are reached only along this path: func, then ownContent, then root. A
     * missing level leaves the next one null, so readers must null-check each step.
     */
    public static final class Func {
        public String name;
        public OwnContent ownContent;
    }

    public static final class OwnContent {
        public Root root;
    }

    /**
     * A field absent from the XML stays null if it is a String and 0 if it is an int. For example,
     * a response without cpu_tempc reads as 0 degrees, not as missing. Numeric-looking values such
     * as cpu_usage or total_memory are kept as text, so callers parse them themselves.
     */
    public static final class Root extends AbsHandleVariableXmlTag {

        @JacksonXmlProperty(localName = "system_temp_count")
        public String systemTempCount;
        @JacksonXmlProperty(localName = "HDTempErrT")
        public String hdTempErrT;
        @JacksonXmlProperty(localName = "fan_reg_cnt")
        public String fanRegCnt;
        @JacksonXmlProperty(localName = "SSDTempErrT")
        public String ssdTempErrT;
        @JacksonXmlProperty(localName = "SysTempWarnT")
        public String sysTempWarnT;
        @JacksonXmlProperty(localName = "PowerFanStatus1")
        public String powerFanStatus1;

        @JacksonXmlProperty(localName = "serial_number")
        public String serialNumber;
        @JacksonXmlProperty(localName = "WirelessSupport")
        public String wirelessSupport;
        @JacksonXmlProperty(localName = "cpu_model")
        public String cpuModel;
        @JacksonXmlProperty(localName = "CPUTempErrT")
        public String cpuTempErrT;
        @JacksonXmlProperty(localName = "cpu_usage")
        public String cpuUsage;
        @JacksonXmlProperty(localName = "memory_below_recommended_size")
        public String memoryBelowRecommendedSize;
        @JacksonXmlProperty(localName = "mem_slot_color_support")
        public String memSlotColorSupport;
        @JacksonXmlProperty(localName = "HDTempWarnT")
        public String hdTempWarnT;
        @JacksonXmlProperty(localName = "Power1Status")
        public String power1Status;
        @JacksonXmlProperty(localName = "Power1Temp")
        public String power1Temp;
        @JacksonXmlProperty(localName = "uptime_min")
        public String uptimeMin;
        @JacksonXmlProperty(localName = "free_memory")
        public String freeMemory;
        @JacksonXmlProperty(localName = "mem_max_channels")
        public String memMaxChannels;
        @JacksonXmlProperty(localName = "sysfan_alias")
        public String sysfanAlias;
        @JacksonXmlProperty(localName = "bios_version")
        public String biosVersion;
        @JacksonXmlProperty(localName = "CPUTempWarnT")
        public String cpuTempWarnT;

        @JacksonXmlProperty(localName = "uptime_sec")
        public String uptimeSec;
        @JacksonXmlProperty(localName = "total_memory")
        public String totalMemory;
        @JacksonXmlProperty(localName = "temp_reg_cnt")
        public String tempRegCnt;
        /**
         * With useWrapping false, the repeated entries sit directly inside root with no enclosing
         * wrapper element and are gathered into this list in document order.
         */
        @JacksonXmlElementWrapper(localName = "mem_slot_info", useWrapping = false)
        public List<MemSlotInfo> memSlotInfo;
        @JacksonXmlProperty(localName = "uptime_hour")
        public String uptimeHour;
        @JacksonXmlProperty(localName = "Error")
        public String error;
        @JacksonXmlProperty(localName = "cpu_model_name")
        public String cpuModelName;
        @JacksonXmlProperty(localName = "qat_support")
        public String qatSupport;
        @JacksonXmlProperty(localName = "BusType")
        public String busType;
        @JacksonXmlProperty(localName = "server_name")
        public String serverName;
        @JacksonXmlProperty(localName = "nic_qa_port_cnt")
        public String nicQaPortCnt;
        @JacksonXmlProperty(localName = "SSDTempWarnT")
        public String ssdTempWarnT;
        /**
         * Unwrapped like memSlotInfo, so each entry appears directly under root and is added to
         * the list in order.
         */
        @JacksonXmlElementWrapper(localName = "LinkInfo", useWrapping = false)
        public List<LinkInfo> linkInfo;
        @JacksonXmlProperty(localName = "SysTempErrT")
        public String sysTempErrT;
        @JacksonXmlProperty(localName = "ThunderboltSupport")
        public String thunderboltSupport;
        @JacksonXmlProperty(localName = "mem_info_support")
        public String memInfoSupport;
        @JacksonXmlProperty(localName = "mem_max_slots")
        public String memMaxSlots;
        /**
         * Bound as an int, unlike most siblings, so Jackson must convert the element text to a
         * number when reading it.
         */
        @JacksonXmlProperty(localName = "cpufan_count" )
        public int cpufanCount;
        @JacksonXmlProperty(localName = "sysfan_count" )
        public int sysfanCount;

        @JacksonXmlProperty(localName = "nic_lan_cnt")
        public String nicLanCnt;

        /*
        Special Dynamic parsing tag must set to override function
         */
        @JsonIgnore
        public LinkedHashMap<Integer,Cpufan> cpufans;
        @JsonIgnore
        public LinkedHashMap<Integer,EthInfo> ethInfos;
        @JsonIgnore
        public LinkedHashMap<Integer,M2Disk> m2Disks;
        @JsonIgnore
        public LinkedHashMap<Integer,M2Module> m2Modules;

        @JsonIgnore
        public LinkedHashMap<Integer,Disk> disks;
        @JsonIgnore
        public LinkedHashMap<Integer,SSDDisk> ssdDisks;
        @JsonIgnore
        public LinkedHashMap<Integer,SysFan> sysFans;
        /**
         * The underscore name is not read from XML, because the field is ignored; only its pairing
         * with PCIEenc in getXmlTagClassList matters.
         */
        @JsonIgnore
        public LinkedHashMap<Integer, PCIEenc> PCIe_encs;
        @JsonIgnore
        public LinkedHashMap<Integer, PCIE> PCIes;

        /**
         * Bound to the single nested tpu element; if it is absent, the field stays null.
         */
        @JacksonXmlProperty(localName = "tpu")
        public Tpu tpu;
        @JacksonXmlProperty(localName = "qm2_list")
        public Qm2List qm2List;
        @JacksonXmlProperty(localName = "codepage")
        public String codepage;

        @JacksonXmlProperty(localName = "nic_cnt" )
        public int nicCnt;
        @JacksonXmlProperty(localName = "uptime_day" )
        public String uptimeDay;
        /**
         * Without an annotation, this binds to an element spelled "disk_num", matching the field
         * name.
         */
        public int disk_num;
        @JacksonXmlProperty(localName = "cpu_burst_freq" )
        public String cpuBurstFreq;

        @JacksonXmlProperty(localName = "cpu_tempc" )
        public int cpuTempC;
        @JacksonXmlProperty(localName = "cpu_tempf" )
        public int cpuTempF;
        @JacksonXmlProperty(localName = "sys_tempc" )
        public int sysTempC;
        @JacksonXmlProperty(localName = "sys_tempf" )
        public int sysTempF;


        /**
         * Each call replaces all nine maps with new empty instances, so entries gathered before
         * the call are dropped and any earlier references to the old maps are no longer the
         * fields' maps. Each Pair holds an entry class first and its target map second. The map in
         * the Pair is the same object the field holds, so putting entries into the Pair's map
         * fills the field directly. The order of the nine pairs follows the add calls below.
         */
        @Override
        protected List<Object> getXmlTagClassList() {
            // These must be created before the pairs are built; otherwise the pairs would capture
            // null maps and the fields would never see any entries.
            cpufans = new LinkedHashMap<>();
            ethInfos = new LinkedHashMap<>();
            m2Disks = new LinkedHashMap<>();
            m2Modules = new LinkedHashMap<>();
            disks = new LinkedHashMap<>();
            ssdDisks = new LinkedHashMap<>();
            sysFans = new LinkedHashMap<>();
            PCIe_encs = new LinkedHashMap<>();
            PCIes = new LinkedHashMap<>();
            List<Object> objList = new ArrayList<>();
            objList.add(new Pair<>(Cpufan.class,cpufans));
            objList.add(new Pair<>(EthInfo.class,ethInfos));
            objList.add(new Pair<>(M2Disk.class,m2Disks));
            objList.add(new Pair<>(M2Module.class,m2Modules));
            objList.add(new Pair<>(Disk.class,disks));
            objList.add(new Pair<>(SSDDisk.class,ssdDisks));
            objList.add(new Pair<>(SysFan.class,sysFans));
            objList.add(new Pair<>(PCIEenc.class,PCIe_encs));
            objList.add(new Pair<>(PCIE.class,PCIes));
            return objList;
        }


        /**
         * Reached only through the cpufans map, never through direct field binding. Its values
         * come from the cpufan and fan_fail elements named below.
         */
        public static final class Cpufan {
            @JacksonXmlProperty(localName = "cpufan")
            public int cpufan;
            @JacksonXmlProperty(localName = "fan_fail")
            public int fanFail;
        }

        /**
         * A different kind of entry from EthInfo. It is bound straight from the unwrapped LinkInfo
         * list and has its own nested IPv6 and DNS classes.
         */
        public static final class LinkInfo {
            @JacksonXmlProperty(localName = "Interface")
            public String interfaceName;
            @JacksonXmlProperty(localName = "MTU")
            public int mtu;
            @JacksonXmlProperty(localName = "MAC")
            public String mac;
            @JacksonXmlProperty(localName = "IP")
            public String ip;
            @JacksonXmlProperty(localName = "Netmask")
            public String netmask;
            @JacksonXmlProperty(localName = "DHCP")
            public String dhcp;
            @JacksonXmlProperty(localName = "Gateway")
            public String gateway;
            @JacksonXmlProperty(localName = "err_packet")
            public int errPacket;
            @JacksonXmlProperty(localName = "dname")
            public String dname;
            @JacksonXmlProperty(localName = "rx_packet")
            public int rxPacket;
            @JacksonXmlProperty(localName = "tx_packet")
            public int txPacket;
            @JacksonXmlProperty(localName = "AP_SSID")
            public String apSsid;
            @JacksonXmlProperty(localName = "AP_Status")
            public int apStatus;

            @JacksonXmlProperty(localName = "if_ipv6_info")
            public IfIpv6Info ifIpv6Info;
            @JacksonXmlProperty(localName = "dnsinfo")
            public DnsInfo dnsInfo;

            public static final class IfIpv6Info {
                @JacksonXmlProperty(localName = "if_ipv6_enable")
                public int ifIpv6Enable;
            }
            /**
             * Distinct from the top-level DnsInfo: this one holds dns1 and dns2 for LinkInfo.
             * Inside EthInfo, the simple name DnsInfo refers to the outer class, which has
             * dns_server and dns_index.
             */
            public static final class DnsInfo {
                @JacksonXmlProperty(localName = "dns1")
                public String dns1;
                @JacksonXmlProperty(localName = "dns2")
                public String dns2;
            }

        }

        /**
         * Fields have no annotations, so they bind to elements named PCIe_enc and PCIe_disk_num
         * exactly as spelled. Instances are expected only through the PCIe_encs map.
         */
        public static final class PCIEenc {
            public List<PCIE> PCIe_enc;
            public int PCIe_disk_num;
        }

        /**
         * Used both as a map value in PCIes and as the entry type of PCIEenc.PCIe_enc.
         * Temperatures stay as text, and PCIe_installed is an int that defaults to 0.
         */
        public static final class PCIE {
            public String PCIe_pd_alias;
            public String PCIe_tempc;
            public String PCIe_tempf;
            public int PCIe_installed;
        }

        /**
         * Unlike the unwrapped lists in Root, here the repeated "item" elements sit inside a
         * qm2_list element. That element maps to this class, and the items inside it are collected
         * in order.
         */
        public static final class Qm2List {
            @JacksonXmlElementWrapper(useWrapping = false)
            @JacksonXmlProperty(localName = "item")
            public List<Qm2Item> items;
        }

        public static final class Qm2Item {
            @JacksonXmlProperty(localName = "pcie_slot")
            public int pcieSlot;
            @JacksonXmlProperty(localName = "fan_rpm")
            public int fanRpm;
            @JacksonXmlProperty(localName = "fan_status")
            public int fanStatus;
            @JacksonXmlProperty(localName = "model")
            public String model;
            @JacksonXmlProperty(localName = "serial")
            public String serial;
        }

    }

    /**
     * A top-level class, not nested in Root, yet still paired with the ethInfos map in
     * getXmlTagClassList. Status, speed and packet counters are ints, while addresses and
     * eth_usage stay as text.
     */
    public static final class EthInfo {
        @JacksonXmlProperty(localName = "dname")
        public String dname;
        @JacksonXmlProperty(localName = "err_packet")
        public int errPacket;
        @JacksonXmlProperty(localName = "ifindex")
        public int ifindex;
        @JacksonXmlProperty(localName = "ifname")
        public String ifname;
        @JacksonXmlProperty(localName = "is_QA_port_eth")
        public int isQAPortEth;
        @JacksonXmlProperty(localName = "rx_packet")
        public int rxPacket;
        @JacksonXmlProperty(localName = "tx_packet")
        public int txPacket;
        @JacksonXmlProperty(localName = "eth_ip")
        public String ethIp;
        @JacksonXmlProperty(localName = "eth_mac")
        public String ethMac;
        @JacksonXmlProperty(localName = "eth_mask")
        public String ethMask;
        @JacksonXmlProperty(localName = "eth_usage")
        public String ethUsage;
        @JacksonXmlProperty(localName = "eth_status")
        public int ethStatus;
        @JacksonXmlProperty(localName = "eth_max_speed")
        public int ethMaxSpeed;

        /**
         * Without an annotation, this binds to an element named "ethIpv6Info" inside each EthInfo
         * entry.
         */
        public EthIpv6Info ethIpv6Info;

        /**
         * Bound to the element "dnsinfo" and typed as the outer DnsInfo, which holds one server
         * and its index.
         */
        public DnsInfo dnsinfo;
    }

    public static final class EthIpv6Info {
        @JacksonXmlProperty(localName = "eth_ipv6_addr_cnt")
        public int ethIpv6AddrCnt;
        /**
         * The repeated entries sit directly inside the IPv6 block and are collected in order.
         * ethIpv6AddrCnt is read separately, and nothing here checks it against the list size.
         */
        @JacksonXmlElementWrapper(localName = "eth_ipv6_info1", useWrapping = false)
        public List<EthIpv6> ethIpv6;
    }

    public static final class EthIpv6 {
        @JacksonXmlProperty(localName = "ipv6_addr")
        public String ipv6Addr;
        @JacksonXmlProperty(localName = "ipv6_mask")
        public String ipv6Mask;
        @JacksonXmlProperty(localName = "ipv6_scope")
        public String ipv6Scope;
        @JacksonXmlProperty(localName = "ipv6_prefix_len")
        public int ipv6PrefixLen;
        @JacksonXmlProperty(localName = "ipv6_index")
        public int ipv6Index;
    }

    public static final class DnsInfo {
        @JacksonXmlProperty(localName = "dns_server")
        public String dnsServer;
        @JacksonXmlProperty(localName = "dns_index")
        public int dnsIndex;
    }

    /**
     * The m2_disk_ prefix on each element name separates these values from the Disk and SSDDisk
     * elements. Only installed is numeric; temperatures and alias remain strings.
     */
    public static final class M2Disk {
        @JacksonXmlProperty(localName = "m2_disk_installed")
        public int installed;
        @JacksonXmlProperty(localName = "m2_disk_tempc")
        public String tempC;
        @JacksonXmlProperty(localName = "m2_disk_tempf")
        public String tempF;
        @JacksonXmlProperty(localName = "m2_disk_pd_alias")
        public String alias;
    }

    public static final class M2Module {
        @JacksonXmlProperty(localName = "m2_module_installed")
        public int installed;
        @JacksonXmlProperty(localName = "m2_module_tempc")
        public String tempC;
        @JacksonXmlProperty(localName = "m2_module_tempf")
        public String tempF;
    }

    /**
     * Unlike M2Disk and SSDDisk, its temperature elements are plain "tempc" and "tempf" with no
     * prefix. hd_is_ssd and temp_alert are ints that default to 0 when absent.
     */
    public static final class Disk {
        @JacksonXmlProperty(localName = "disk_installed")
        public int installed;
        @JacksonXmlProperty(localName = "tempc")
        public String tempC;
        @JacksonXmlProperty(localName = "tempf")
        public String tempF;
        @JacksonXmlProperty(localName = "hd_is_ssd")
        public int isSsd;
        @JacksonXmlProperty(localName = "hd_pd_alias")
        public String hd_pd_alias;
        @JacksonXmlProperty(localName = "temp_alert")
        public int tempAlert;
    }

    /**
     * Paired with the ssdDisks map. Each element name carries the ssd_ prefix, and ssd_is_ssd is
     * kept separately from Disk.isSsd.
     */
    public static final class SSDDisk {
        @JacksonXmlProperty(localName = "ssd_is_ssd")
        public int isSsd;
        @JacksonXmlProperty(localName = "ssd_installed")
        public int installed;
        @JacksonXmlProperty(localName = "ssd_tempc")
        public String tempC;
        @JacksonXmlProperty(localName = "ssd_tempf")
        public String tempF;
        @JacksonXmlProperty(localName = "ssd_pd_alias")
        public String alias;
    }

    /**
     * Paired with the sysFans map. The fan, stat and fail values are all ints, so a missing
     * element reads as 0.
     */
    public static final class SysFan {
        @JacksonXmlProperty(localName = "sysfan")
        public int fan;
        @JacksonXmlProperty(localName = "sysfan_stat")
        public int stat;
        @JacksonXmlProperty(localName = "sysfan_fail")
        public int fail;
    }

    /**
     * Each entry describes one memory slot, and every value, including dimm size and validity, is
     * kept as text.
     */
    public static final class MemSlotInfo {
        @JacksonXmlProperty(localName = "mem_dimm_id")
        public String memDimmId;
        @JacksonXmlProperty(localName = "mem_channel_id")
        public String memChannelId;
        @JacksonXmlProperty(localName = "mem_slot_id")
        public String memSlotId;
        @JacksonXmlProperty(localName = "mem_slot_color")
        public String memSlotColor;
        @JacksonXmlProperty(localName = "mem_dimm_size")
        public String memDimmSize;
        @JacksonXmlProperty(localName = "mem_dimm_manufacturer")
        public String memDimmManufacturer;
        @JacksonXmlProperty(localName = "mem_module_type")
        public String memModuleType;
        @JacksonXmlProperty(localName = "mem_ecc_support")
        public String memEccSupport;
        @JacksonXmlProperty(localName = "mem_valid")
        public String memValid;
    }

    /**
     * The device count is kept as a string, so callers must parse it before treating it as a
     * number.
     */
    public static final class Tpu {
        @JacksonXmlProperty(localName = "tpu_dev_cnt")
        public String devCnt;
    }

}
