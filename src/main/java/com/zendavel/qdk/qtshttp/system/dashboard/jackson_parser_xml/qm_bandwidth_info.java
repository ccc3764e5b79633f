/*
 * Maps an XML reply whose root element is QDocRoot onto plain public fields through Jackson XML
 * annotations. The fields cover device identity (model, firmware, logos), the current clock time
 * and traffic figures for each network interface under bandwidth_info. Each nested static class
 * mirrors one nested element and is filled the same way as the root. BandwidthInfo differs from
 * the others: its per-interface entries are not bound as annotated fields. Instead it hands the
 * inherited AbsHandleVariableXmlTag logic four class-to-map pairs through getXmlTagClassList, and
 * its LinkedHashMaps stay null until that method runs.
 */
package com.zendavel.qdk.qtshttp.system.dashboard.jackson_parser_xml;

import androidx.core.util.Pair;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Jackson binds fields of any visibility but only public getters and only public or protected
 * setters and creators, so a private helper method is never mistaken for an XML property.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY, setterVisibility = JsonAutoDetect.Visibility.PROTECTED_AND_PUBLIC, creatorVisibility = JsonAutoDetect.Visibility.PROTECTED_AND_PUBLIC)
@JacksonXmlRootElement(localName = "QDocRoot")
public final class qm_bandwidth_info {

    /**
     * Read from an attribute on QDocRoot itself rather than from a child element, so it is
     * separate from the version element inside firmware.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "version")
    public String version;
    /**
     * An int is left at 0 when the element is absent, so a missing tag cannot be told apart from
     * an explicit 0.
     */
    @JacksonXmlProperty(localName = "authPassed")
    public int authPassed;
    @JacksonXmlProperty(localName = "hostname")
    public String hostname;
    @JacksonXmlProperty(localName = "model")
    public Model model;
    @JacksonXmlProperty(localName = "firmware")
    public Firmware firmware;
    @JacksonXmlProperty(localName = "customLogo")
    public CustomLogo customLogo;
    /**
     * Binding depends on the exact tag text DemoSiteSuppurt. The Java field can be renamed freely,
     * but changing localName stops the value from being read.
     */
    @JacksonXmlProperty(localName = "DemoSiteSuppurt")
    public String demoSiteSupport;
    @JacksonXmlProperty(localName = "specVersion")
    public String specVersion;
    /**
     * The hour, minute and second arrive as three separate elements. Any combined time value has
     * to be built from all three.
     */
    @JacksonXmlProperty(localName = "current_hour")
    public int currentHour;
    @JacksonXmlProperty(localName = "current_min")
    public int currentMin;
    @JacksonXmlProperty(localName = "current_sec")
    public int currentSec;
    /**
     * Stays null when the reply has no bandwidth_info element, so callers must check it before
     * reading any interface maps.
     */
    @JacksonXmlProperty(localName = "bandwidth_info")
    public BandwidthInfo bandwidthInfo;
    @JacksonXmlProperty(localName = "bandwidth_interval")
    public int bandwidthInterval;
    @JacksonXmlProperty(localName = "df_gateway")
    public String dfGateway;
    @JacksonXmlProperty(localName = "rfs_bits")
    public String rfsBits;

    /**
     * Each String here is null and each int 0 when its element is missing from model.
     */
    public final static class Model {
        @JacksonXmlProperty(localName = "displayModelName")
        public String displayModelName;
        @JacksonXmlProperty(localName = "internalModelName")
        public String internalModelName;
        @JacksonXmlProperty(localName = "platform")
        public String platform;
        @JacksonXmlProperty(localName = "platform_ex")
        public String platformEx;
        @JacksonXmlProperty(localName = "customModelName")
        public String customModelName;
        @JacksonXmlProperty(localName = "modelName")
        public String modelName;
        @JacksonXmlProperty(localName = "is_zfs")
        public int isZfs;
        @JacksonXmlProperty(localName = "encryptfsSupported")
        public int encryptfsSupported;
        @JacksonXmlProperty(localName = "sas_model")
        public int sasModel;
        @JacksonXmlProperty(localName = "node")
        public String node;
        @JacksonXmlProperty(localName = "dual_node")
        public String dualNode;
        @JacksonXmlProperty(localName = "storage_v2")
        public int storageV2;
    }

    public final static class Firmware {
        @JacksonXmlProperty(localName = "version")
        public String version;
        @JacksonXmlProperty(localName = "build")
        public String build;
        @JacksonXmlProperty(localName = "buildTime")
        public String buildTime;
        @JacksonXmlProperty(localName = "patch")
        public String patch;
        @JacksonXmlProperty(localName = "name")
        public String name;
        @JacksonXmlProperty(localName = "number")
        public String number;
    }

    public final static class CustomLogo {
        @JacksonXmlProperty(localName = "customLoginLogo")
        public String customLoginLogo;
        @JacksonXmlProperty(localName = "customFrontLogo")
        public String customFrontLogo;
    }

    /**
     * Fixed elements are bound through the annotated fields below. The repeating per-interface
     * entries are routed through getXmlTagClassList into the four maps.
     */
    public final static class BandwidthInfo extends AbsHandleVariableXmlTag {
        @JacksonXmlProperty(localName = "wlan_index_list")
        public String wlanIndexList;
        @JacksonXmlProperty(localName = "eth_count")
        public int ethCount;
        @JacksonXmlProperty(localName = "eth_index_list")
        public String ethIndexList;
        /**
         * The totals are kept as text exactly as received, so any arithmetic needs the caller to
         * parse them first.
         */
        @JacksonXmlProperty(localName = "total_usage_rx")
        public String totalUsageRx;
        @JacksonXmlProperty(localName = "total_usage_tx")
        public String totalUsageTx;
        @JacksonXmlProperty(localName = "tbt_count")
        public int tbtCount;
        @JacksonXmlProperty(localName = "bond_count")
        public int bondCount;
        @JacksonXmlProperty(localName = "BridgeCount")
        public int bridgeCount;
        /**
         * JsonIgnore keeps Jackson from treating the maps as XML properties. They are filled only
         * through the pairs built in getXmlTagClassList.
         */
        @JsonIgnore
        public LinkedHashMap<Integer, WlanInfo> wlanInfos;
        @JsonIgnore
        public LinkedHashMap<Integer, EthInfo> ethInfos;
        @JsonIgnore
        public LinkedHashMap<Integer, TbtbrInfo> tbtbrInfos;
        @JsonIgnore
        public LinkedHashMap<Integer, BondInfo> bondInfos;

        /**
         * Every call replaces all four maps with new empty ones, so a map reference taken before
         * the call no longer sees later entries. The list holds four Pairs in a fixed order
         * (WlanInfo, EthInfo, TbtbrInfo, BondInfo), each pairing an element class with the map its
         * entries belong in.
         */
        @Override
        protected List<Object> getXmlTagClassList() {
            this.wlanInfos = new LinkedHashMap<>();
            this.ethInfos = new LinkedHashMap<>();
            this.tbtbrInfos = new LinkedHashMap<>();
            this.bondInfos = new LinkedHashMap<>();
            // Each Pair hands over the map held in the field, not a copy, so entries added through
            // the list become visible through wlanInfos, ethInfos, tbtbrInfos and bondInfos.
            List<Object> mxlTagClassList = new ArrayList<>();
            mxlTagClassList.add(new Pair<>(WlanInfo.class, this.wlanInfos));
            mxlTagClassList.add(new Pair<>(EthInfo.class, this.ethInfos));
            mxlTagClassList.add(new Pair<>(TbtbrInfo.class, this.tbtbrInfos));
            mxlTagClassList.add(new Pair<>(BondInfo.class, this.bondInfos));
            return mxlTagClassList;
        }

        public final static class WlanInfo {
            @JacksonXmlProperty(localName = "dname")
            public String dname;
            @JacksonXmlProperty(localName = "link_running")
            public int linkRunning;
            @JacksonXmlProperty(localName = "ipv4_addr")
            public String ipv4Addr;
            @JacksonXmlProperty(localName = "ipv6_enable")
            public int ipv6Enable;
            @JacksonXmlProperty(localName = "rx")
            public String rx;
            @JacksonXmlProperty(localName = "tx")
            public String tx;
        }

        /**
         * Unlike WlanInfo, it also carries ipv6_info, bridge details, QKVMURL and is_QA_port.
         * Elements that are absent leave their fields null or 0.
         */
        public final static class EthInfo {
            @JacksonXmlProperty(localName = "dname")
            public String dname;
            @JacksonXmlProperty(localName = "link_running")
            public int linkRunning;
            @JacksonXmlProperty(localName = "ipv4_addr")
            public String ipv4Addr;
            @JacksonXmlProperty(localName = "tx")
            public String tx;
            @JacksonXmlProperty(localName = "ipv6_enable")
            public int ipv6Enable;
            @JacksonXmlProperty(localName = "rx")
            public String rx;
            /**
             * Null when the interface reports no ipv6_info element, regardless of the ipv6_enable
             * value.
             */
            @JacksonXmlProperty(localName = "ipv6_info")
            public Ipv6Info ipv6Info;
            @JacksonXmlProperty(localName = "QKVMURL")
            public String qkvmUrl;
            @JacksonXmlProperty(localName = "bridge")
            public int bridge;
            @JacksonXmlProperty(localName = "bridge_owner")
            public String bridgeOwner;
            @JacksonXmlProperty(localName = "is_QA_port")
            public int isQAPort;
        }

        public final static class TbtbrInfo {
            @JacksonXmlProperty(localName = "dname")
            public String dname;
            @JacksonXmlProperty(localName = "link_running")
            public int linkRunning;
            @JacksonXmlProperty(localName = "ipv4_addr")
            public String ipv4Addr;
            @JacksonXmlProperty(localName = "ipv6_enable")
            public int ipv6Enable;
            @JacksonXmlProperty(localName = "rx")
            public String rx;
            @JacksonXmlProperty(localName = "tx")
            public String tx;
            @JacksonXmlProperty(localName = "ipv6_info")
            public Ipv6Info ipv6Info;
        }

        /**
         * group_member is kept as one raw string and is not split into members here.
         */
        public final static class BondInfo {
            @JacksonXmlProperty(localName = "dname")
            public String dname;
            @JacksonXmlProperty(localName = "group_member")
            public String groupMember;
            @JacksonXmlProperty(localName = "link_running")
            public int linkRunning;
            @JacksonXmlProperty(localName = "ipv4_addr")
            public String ipv4Addr;
            @JacksonXmlProperty(localName = "ipv6_enable")
            public int ipv6Enable;
            @JacksonXmlProperty(localName = "rx")
            public String rx;
            @JacksonXmlProperty(localName = "tx")
            public String tx;
            @JacksonXmlProperty(localName = "ipv6_info")
            public Ipv6Info ipv6Info;
        }

        /**
         * With wrapping off, repeated ipv6_addr elements sitting directly inside ipv6_info are
         * collected into the list with no extra wrapper element. For example, two ipv6_addr tags
         * give a two-entry list, one tag gives a single entry, and none leaves the list null.
         */
        public final static class Ipv6Info {
            @JacksonXmlProperty(localName = "ipv6_addr")
            @JacksonXmlElementWrapper(useWrapping = false)
            public List<String> ipv6Addr;
        }
    }
}
