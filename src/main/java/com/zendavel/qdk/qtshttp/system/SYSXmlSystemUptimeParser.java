/*
 * Collects a system uptime and resource reply into twelve string fields, fed names and values
 * through the callbacks of the QCL_BaseSaxXMLParser interface. parserEndElement matches the
 * element name ignoring case and stores the value argument through the matching setter, while
 * start callbacks do nothing. Values are kept as raw text with no number parsing. Each field
 * starts as "", so its getter returns "" when the element never appears.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

/**
 * Custom sax xml parser for parse uptime and cpu usage info
 */
public class SYSXmlSystemUptimeParser implements  QCL_BaseSaxXMLParser
{
    String modelname= "";
    String displaymodelname= "";
    String version= "";
    String build= "";
    String cpu_usage= "";
    String total_memory= "";
    String free_memory= "";
    String nic_cnt= "";
    String uptime_day= "";
    String uptime_hour= "";
    String uptime_min= "";
    String uptime_sec= "";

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

    public void setVersion(String firmwareVersionNumber) {
        this.version = firmwareVersionNumber;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String firmwareBuildNumber) {
        this.build = firmwareBuildNumber;
    }

    public String getCpu_usage() {
        return cpu_usage;
    }

    public void setCpu_usage(String floatCPUUsage) {
        this.cpu_usage = floatCPUUsage;
    }

    public String getTotal_memory() {
        return total_memory;
    }

    public void setTotal_memory(String totalPhysicalMemory) {
        this.total_memory = totalPhysicalMemory;
    }

    public String getFree_memory() {
        return free_memory;
    }

    public void setFree_memory(String freeMemory) {
        this.free_memory = freeMemory;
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
     * Left empty, because every field is taken from end callbacks and nothing needs to happen at a
     * start tag.
     */
    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {

    }

    /**
     * Skips the call when value or name is null, leaving the field unchanged. A name that appears
     * twice keeps the later value, and names outside the twelve listed are ignored. Example: an
     * end callback with name "CPU_USAGE" and value "12.5" sets cpu_usage to "12.5", since names
     * match ignoring case.
     */
    @Override
    public void parserEndElement(String uri, String localName, String qName, String value)
    {
        if(value != null && localName!=null)
        {
            if(localName.equalsIgnoreCase("modelName"))  {
                setModelname (value);
            }else if(localName.equalsIgnoreCase("displayModelName"))
            {
                setDisplaymodelname (value);
            }else if(localName.equalsIgnoreCase("version"))
            {
                setVersion (value);
            }else if(localName.equalsIgnoreCase("build"))
            {
                setBuild (value);
            }else if(localName.equalsIgnoreCase("cpu_usage"))
            {
                setCpu_usage (value);
            }else if(localName.equalsIgnoreCase("total_memory"))
            {
                setTotal_memory (value);
            }else if(localName.equalsIgnoreCase("free_memory"))
            {
                setFree_memory (value);
            }else if(localName.equalsIgnoreCase("nic_cnt"))
            {
                setNic_cnt(value);
            }else if(localName.equalsIgnoreCase("uptime_day"))
            {
                setUptime_day (value);
            }else if(localName.equalsIgnoreCase("uptime_hour"))
            {
                setUptime_hour (value);
            }else if(localName.equalsIgnoreCase("uptime_min"))
            {
                setUptime_min (value);
            }else if(localName.equalsIgnoreCase("uptime_sec"))
            {
                setUptime_sec (value);
            }
        }
    }

}
