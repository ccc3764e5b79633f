/*
 * Parses CPU usage XML directly as a SAX DefaultHandler. Character data is buffered, and the
 * buffer is cleared at every start tag, so at an end tag it holds the text since the last opening
 * tag. A fresh result object is created at QDocRoot, and cpuId and usage texts are appended to it
 * in document order.
 */
package com.zendavel.qdk.qtshttp.system;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlCPUUsageParser extends DefaultHandler{
	
	String elementValue = null;
	StringBuffer sb = new StringBuffer();
	
	public SYSXmlCPUUsageInfo data = null;


	public SYSXmlCPUUsageInfo getXMLData()
	{		
		return data;
	}	

	@Override
	public void startElement (String uri, String localName, String name, Attributes attributes) throws SAXException
    {
		sb.delete(0, sb.length());
		if(localName.equals("QDocRoot"))
		{
			this.data = new SYSXmlCPUUsageInfo();
		}
    }
	
	@Override
	public void endElement (String uri, String localName, String name) throws SAXException
    {
		// End tags before the QDocRoot start are ignored, because no result object exists yet.
		if(data == null)
			return;
		
        elementValue = sb.toString();
        if(localName.equalsIgnoreCase("cpuId"))
        {
        	data.setIDList(elementValue);
        }	
        else if(localName.equalsIgnoreCase("usage"))
        {
        	data.setUsageList(elementValue);
        }           	
                    
        elementValue = "";        
    }
	
	@Override
	public void characters (char[] ch, int start, int length) throws SAXException
	{
	sb.append(ch, start, length);
	}

}
