/*
 * SAX handler that builds a SYSXmlCPUUsageInfo. A QDocRoot start tag creates the result, text is
 * buffered per element, and each closing cpuId or usage tag appends its text to the matching list,
 * so both lists keep document order. End tags met before QDocRoot opens are ignored.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlCPUUsageParser extends DefaultHandler
{
    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    public SYSXmlCPUUsageInfo data;
    public SYSXmlCPUUsageInfo getXMLData()
    {
        return data;
    }

    @Override
    public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException
    {
        // Clearing at each start tag keeps one element's text from running into the next.
        sb.delete(0, sb.length());
        if(localName.equals("QDocRoot")){
            data = new SYSXmlCPUUsageInfo();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if(data!=null) {
            elementValue = sb.toString();
            if (localName.equalsIgnoreCase("cpuId")) {
                data.setIDList(elementValue);
            } else if (localName.equalsIgnoreCase("usage")) {
                data.setUsageList(elementValue);
            }
            elementValue = "";
        }
    }
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        sb.append(ch, start, length);
    }

}
