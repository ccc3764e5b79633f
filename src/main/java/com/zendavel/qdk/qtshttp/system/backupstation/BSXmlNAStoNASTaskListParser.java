/*
 * Reads a SAX stream, creates a SYSXmlQpkgStatus when QDocRoot opens, and notes whether a
 * qsync_support element closes after that. Element text is gathered into a buffer between
 * callbacks; getXMLData returns the created object, or null if no QDocRoot was seen.
 */
package com.zendavel.qdk.qtshttp.system.backupstation;

import com.zendavel.qdk.qtshttp.system.appcenter.SYSXmlQpkgStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BSXmlNAStoNASTaskListParser extends DefaultHandler {

    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    private boolean isQsyncSupport = false;
    public SYSXmlQpkgStatus data = null;

    public SYSXmlQpkgStatus getXMLData() {
        return data;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // The buffer is cleared at each opening tag, so it holds only text read since the most
        // recent start.
        sb.delete(0, sb.length());

        if (localName.equals("QDocRoot"))
            data = new SYSXmlQpkgStatus();

    }// startElement

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        // Tags that close before QDocRoot opens are ignored.
        if (data != null) {
            elementValue = sb.toString();

            if (localName.equalsIgnoreCase("qsync_support")) {
                // The element's presence alone sets the flag; its text is not examined.
                isQsyncSupport = true;
            }
            elementValue = "";
        }

    }// end endElement

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text can arrive in several chunks for one element, so each chunk is appended.
        sb.append(ch, start, length);
    }// end characters
}
