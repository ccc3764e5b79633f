/*
 * Reads the dgpu_support, dgpu_count and igpu_info element values from XML end events into
 * strings, ignoring start events entirely.
 */
package com.zendavel.qdk.qtshttp.system.application;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class GetHdStationStatusParser implements QCL_BaseSaxXMLParser  {
    private String dgpu_support,dgpu_count,igpu_info;

    /**
     * All three start as empty strings, so a getter returns "" rather than null when its tag never
     * appears.
     */
    public GetHdStationStatusParser(){
        dgpu_support = "";
        dgpu_count = "";
        igpu_info = "";
    }

    @Override
    public void parserStartElement(String uri, String localName,
                                   String qName, String elementValue) {

    }

    @Override
    public void parserEndElement(String uri, String localName, String qName,
                                 String elementValue) {
        if(elementValue==null||localName == null){
            return;
        }
        // Matching ignores case, and a repeated tag overwrites the earlier value, so the last
        // occurrence wins.
        if(localName.equalsIgnoreCase("dgpu_support")) {
            dgpu_support = elementValue;
        }
        else if(localName.equalsIgnoreCase("dgpu_count")) {
            dgpu_count = elementValue;
        }
        else if(localName.equalsIgnoreCase("igpu_info")) {
            igpu_info = elementValue;
        }
    }

    /**
     * Values are returned as the raw element text, with no conversion to a number or boolean here.
     */
    public String getDgpu_support(){
        return dgpu_support;
    }
    public String getDgpu_count(){
        return dgpu_count;
    }
    public String getIgpu_info(){
        return igpu_info;
    }
}
