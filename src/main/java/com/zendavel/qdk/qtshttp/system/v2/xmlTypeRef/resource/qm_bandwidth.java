/*
 * Maps an XML answer onto nested public fields that Jackson fills by name, walking from
 * qm_bandwidth through Func, OwnContent and BandwidthInfoList down to one If_info per interface
 * element. Getters and setters take no part in binding, so renaming a field changes which XML
 * element it reads. Each If_info can then be copied into a dashboard BandwidthInfo through
 * covertOld.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.resource;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.zendavel.qdk.qtshttp.system.dashboard.BandwidthInfo;

import java.util.List;

/**
 * Network use per interface of a QNE device (XML), under func/ownContent/bandwidth_info.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_bandwidth {
    /**
     * Kept as raw text; nothing in this class checks it before the nested data is read.
     */
    public String authPassed;
    public Func func;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Func {
        public OwnContent ownContent;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class OwnContent {
        public BandwidthInfoList bandwidth_info;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class BandwidthInfoList {
        /**
         * An absent element leaves this at 0; covertOld does not copy it, only each If_info's own
         * interval.
         */
        public int bandwidth_interval;
        /**
         * Without wrapping, repeated if_info elements sitting directly inside bandwidth_info
         * become this list; if none appear, the field stays null.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        public List<If_info> if_info;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class If_info {
        public String dname;
        public String rx;
        public String tx;
        public int isQAPort;
        public int interval;

        /**
         * The same figures in the BandwidthInfo shape the QTS parsers give.
         */
        @JsonIgnore
        public BandwidthInfo covertOld() {
            // Builds a new BandwidthInfo on every call and copies dname, rx and tx text as is;
            // JsonIgnore keeps this method out of Jackson's property handling.
            BandwidthInfo info = new BandwidthInfo();
            info.setDname(dname);
            info.setRx(rx);
            info.setTx(tx);
            // The int is turned back into text for the String setter, so an isQAPort of 1 becomes
            // "1" and an absent element becomes "0".
            info.setIsQAPort(String.valueOf(isQAPort));
            info.setBandwidthInterval(interval);
            return info;
        }
    }
}
