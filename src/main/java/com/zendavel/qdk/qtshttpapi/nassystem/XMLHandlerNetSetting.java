/*
 * SAX handler that fills a static XMLGettersSettersNetSetting from authPassed and macAddress
 * elements. Text arrives through characters into sb, which is cleared at every start element and
 * read at every end element. A QDocRoot start creates a new data object, and end events before
 * that are ignored. The data field is static, so every instance shares it and getXMLData returns
 * the result of the most recent parse.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerNetSetting extends DefaultHandler
{
	public static XMLGettersSettersNetSetting data;
	String elementValue = null;
	StringBuffer sb = new StringBuffer();

	private static void fillEmptyString() {

	}

	public static XMLGettersSettersNetSetting getXMLData() {
		fillEmptyString();
		return data;
	}

	public static void setXMLData(XMLGettersSettersNetSetting data) {
		XMLHandlerNetSetting.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        // Clear StringBuffer
        sb.delete( 0, sb.length() );

		// The root name is matched case-sensitively, unlike the end-element names below, which
		// ignore case.
		if( localName.equals("QDocRoot") )
			data = new XMLGettersSettersNetSetting();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException
	{
		if(data != null)
		{	
			// sb holds the text appended since the last start element, so a leaf element such as
			// macAddress yields exactly its own text.
			elementValue = sb.toString();
			if(localName.equalsIgnoreCase("authPassed"))
				data.setAuthPassed(elementValue);
			else if(localName.equalsIgnoreCase("macAddress"))
			    data.setMacAddress(elementValue);
			elementValue = "";
		}
	}

    @Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
    {
    	// The parser may deliver one element's text in several chunks, so each chunk is appended
    	// rather than replacing the buffer.
    	sb.append( ch, start, length );
    }
}
