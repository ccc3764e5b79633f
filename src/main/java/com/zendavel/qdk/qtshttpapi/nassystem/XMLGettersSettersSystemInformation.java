/*
 * Holds basic system information read from an XML response as raw strings, filled only by
 * end-element callbacks. Each recognised element name, compared case-insensitively, overwrites its
 * field with the element text. Unknown elements are ignored, and fields whose element never
 * arrives keep their empty-string default. There is no nesting state, so if an element repeats
 * anywhere in the document, the last value wins.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class XMLGettersSettersSystemInformation implements QCL_BaseSaxXMLParser {
    /**
     * Every field starts as an empty string, so a getter returns null only if its setter was given
     * null.
     */
    String modelname = "";
    String displaymodelname = "";
    String version = "";
    String build = "";
    /**
     * CPU and memory figures stay as text; any arithmetic, such as used memory from total_memory
     * minus free_memory, needs the caller to parse them.
     */
    String cpu_usage = "";
    String total_memory = "";
    String free_memory = "";
    String nic_cnt = "";
    /**
     * Uptime arrives as four separate parts, for example day "3", hour "4", min "5", sec "6", and
     * is stored that way; combining them is left to the caller.
     */
    String uptime_day = "";
    String uptime_hour = "";
    String uptime_min = "";
    String uptime_sec = "";

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getDisplaymodelname() {
        return displaymodelname;
    }

    public void setDisplaymodelname(String displaymodelname) {
        this.displaymodelname = displaymodelname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getCpu_usage() {
        return cpu_usage;
    }

    public void setCpu_usage(String cpu_usage) {
        this.cpu_usage = cpu_usage;
    }

    public String getTotal_memory() {
        return total_memory;
    }

    public void setTotal_memory(String total_memory) {
        this.total_memory = total_memory;
    }

    public String getFree_memory() {
        return free_memory;
    }

    public void setFree_memory(String free_memory) {
        this.free_memory = free_memory;
    }

    public String getNic_cnt() {
        return nic_cnt;
    }

    public void setNic_cnt(String nic_cnt) {
        this.nic_cnt = nic_cnt;
    }

    public String getUptime_day() {
        return uptime_day;
    }

    public void setUptime_day(String uptime_day) {
        this.uptime_day = uptime_day;
    }

    public String getUptime_hour() {
        return uptime_hour;
    }

    public void setUptime_hour(String uptime_hour) {
        this.uptime_hour = uptime_hour;
    }

    public String getUptime_min() {
        return uptime_min;
    }

    public void setUptime_min(String uptime_min) {
        this.uptime_min = uptime_min;
    }

    public String getUptime_sec() {
        return uptime_sec;
    }

    public void setUptime_sec(String uptime_sec) {
        this.uptime_sec = uptime_sec;
    }

    /**
     * Nothing happens on element start; all values come from end events, which carry the collected
     * text.
     */
    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {

    }// End of parserStartElement()

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        // An element with null text or null name leaves every field at its previous value.
        if (value != null && localName != null) {
            // Matching ignores case, so "modelName", "modelname" and "MODELNAME" all set the same
            // field.
            if (localName.equalsIgnoreCase("modelName")) {
                this.setModelname(value);
            } else if (localName.equalsIgnoreCase("displayModelName")) {
                this.setDisplaymodelname(value);
            } else if (localName.equalsIgnoreCase("version")) {
                this.setVersion(value);
            } else if (localName.equalsIgnoreCase("build")) {
                // version and build are kept as two separate strings rather than being joined.
                this.setBuild(value);
            } else if (localName.equalsIgnoreCase("cpu_usage")) {
                this.setCpu_usage(value);
            } else if (localName.equalsIgnoreCase("total_memory")) {
                this.setTotal_memory(value);
            } else if (localName.equalsIgnoreCase("free_memory")) {
                this.setFree_memory(value);
            } else if (localName.equalsIgnoreCase("nic_cnt")) {
                this.setNic_cnt(value);
            } else if (localName.equalsIgnoreCase("uptime_day")) {
                // Each uptime part overwrites only its own field, so a response missing uptime_sec
                // leaves it as "" while the others are set.
                this.setUptime_day(value);
            } else if (localName.equalsIgnoreCase("uptime_hour")) {
                this.setUptime_hour(value);
            } else if (localName.equalsIgnoreCase("uptime_min")) {
                this.setUptime_min(value);
            } else if (localName.equalsIgnoreCase("uptime_sec")) {
                this.setUptime_sec(value);
            }
        }

    }// End of parserEndElement()

}
