/*
 * Holds a system summary filled from SAX end-element callbacks: model names, firmware version and
 * build, CPU and memory figures, NIC count and uptime parts. Each recognised tag copies the string
 * passed in into the matching field through its setter. Start tags are ignored, so the nesting
 * around the tags plays no part.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class SYSXmlSystemUptimeParser implements QCL_BaseSaxXMLParser{


        /**
         * Every field starts as an empty string, so a tag absent from the reply reads back as
         * empty rather than null.
         */
        String modelname = "";
        String displaymodelname = "";
        String version = "";
        String build = "";
        String cpu_usage = "";
        String total_memory = "";
        String free_memory = "";
        String nic_cnt = "";

        /**
         * Uptime is kept as four separate strings exactly as received; nothing here combines them
         * into a total or checks their ranges.
         */
        String uptime_day = "";

        String uptime_hour = "";
        String uptime_min = "";
        String uptime_sec = "";

        /**
         * These setters are the same ones the parser calls, so a value set by a caller is replaced
         * if a later parse sees that tag.
         */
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
        * Empty, because every value this class keeps arrives with the end tag.
        */
       @Override
        public void parserStartElement(String uri, String localName, String qName,
                                      String attributes) {
        }

        @Override
        public void parserEndElement(String uri, String localName, String qName,
                                    String attributes) {
            // A null name or string skips the callback and keeps the field's prior value; an empty
            // string is stored as it is.
            if(attributes!=null && localName!=null){
                // Names match without regard to case, and a tag seen more than once overwrites the
                // earlier value, so the last occurrence wins.
                if(localName.equalsIgnoreCase("modelName")){
                    setModelname(attributes);
                }else if(localName.equalsIgnoreCase("displayModelName")){
                    setDisplaymodelname(attributes);
                }else if(localName.equalsIgnoreCase("version")){
                    setVersion(attributes);
                }else if(localName.equalsIgnoreCase("build")){
                    setBuild(attributes);
                }else if(localName.equalsIgnoreCase("cpu_usage")){
                    // CPU and memory figures are stored as text without parsing, so their units
                    // and number format are whatever the reply uses.
                    setCpu_usage(attributes);
                }else if(localName.equalsIgnoreCase("total_memory")){
                    setTotal_memory(attributes);
                }else if(localName.equalsIgnoreCase("free_memory")){
                    setFree_memory(attributes);
                }else if(localName.equalsIgnoreCase("nic_cnt")){
                    setNic_cnt(attributes);
                }else if(localName.equalsIgnoreCase("uptime_day")){
                    setUptime_day(attributes);
                }else if(localName.equalsIgnoreCase("uptime_hour")){
                    setUptime_hour(attributes);
                }else if(localName.equalsIgnoreCase("uptime_min")){
                    setUptime_min(attributes);
                }else if(localName.equalsIgnoreCase("uptime_sec")){
                    // Tags that match none of these names fall through with no effect.
                    setUptime_sec(attributes);
                }
            }

        }




}
