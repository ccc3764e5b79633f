/*
 * SAX handler that buffers character data per element. It creates a SYSXmlQpkgStatus when QDocRoot
 * starts, and records whether a qsync_support element appears after that.
 */
package com.zendavel.qdk.qtshttp.system;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BSXmlNAStoNASTaskListParser extends DefaultHandler {
	String elementValue=null;
	StringBuffer sb=new StringBuffer();
    private boolean isQsyncSupport=false;
	public SYSXmlQpkgStatus data=null;


	public SYSXmlQpkgStatus getXMLData()
	{
		return data;
    }

    @Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException{
		// Clearing at every start tag means the buffer holds only the text since the latest
		// opening tag.
		sb.delete(0, sb.length());
		if (localName.equals("QDocRoot")) {
			data=new SYSXmlQpkgStatus();
		}
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// End tags before QDocRoot has started are ignored.
		if(data!=null){
			elementValue=sb.toString();

			if(localName.equalsIgnoreCase("qItem")){
				// item elements are not evaluated
			}
			
			else if(localName.equalsIgnoreCase("qsync_support")) {
                // The flag depends only on the element being present; its text content is not
                // checked.
                this.isQsyncSupport = true;
            }

			    elementValue="";
		}
	}
	

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		sb.append(ch, start, length);
	}
}
