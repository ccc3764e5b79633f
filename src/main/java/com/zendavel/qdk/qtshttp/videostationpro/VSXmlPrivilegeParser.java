/*
 * Parses a SAX XML reply whose root is QDocRoot into a shared static VSXmlPrivilegeResult, which
 * callers read through getXMLData() once parsing ends. startElement clears the text buffer and, at
 * QDocRoot, creates a fresh result. characters gathers the text. endElement copies each known
 * leaf's text into the result. Each closing user element counts one entry and pads the per-user
 * lists with empty strings, so their indexes stay aligned.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlPrivilegeParser extends DefaultHandler {

    /**
     * Static, so a single result is shared by every instance. It stays null, and endElement
     * ignores events, until QDocRoot opens.
     */
    public static VSXmlPrivilegeResult data;
    String elementValue = null;
    StringBuffer sb = new StringBuffer();

    public static VSXmlPrivilegeResult getXMLData() {
        return data;
    }

    public static void setXMLData(XMLGettersSettersListV2 xmldata) {
        XMLHandlerListV2.data = xmldata;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Cleared at every opening tag, so at a close the buffer holds only the text after the
        // most recent start; for a leaf, that is its own content.
        sb.delete(0, sb.length());
        if (localName.equals("QDocRoot")) {
            data = new VSXmlPrivilegeResult();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (data != null) {
            elementValue = sb.toString();
            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("user")) {
                data.increaseItemCount();
                fillEmptyString();
            } else if (localName.equalsIgnoreCase("usr_id")) {
                data.setUserId(elementValue);
            } else if (localName.equalsIgnoreCase("user_name")) {
                data.setUserName(elementValue);
            } else if (localName.equalsIgnoreCase("x_rtt")) {
                data.setHasRTT(elementValue);
            } else if (localName.equalsIgnoreCase("x_multizone")) {
                data.setHasMultizone(elementValue);
            }

            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

    private static void fillEmptyString() {
        int itemCount = data.getItemCount();

        if (data.getUserId().size() < itemCount)
            data.setUserId("");
        if (data.getUserName().size() < itemCount)
            data.setUserName("");
        if (data.getHasRTT().size() < itemCount)
            data.setHasRTT("");
        if (data.getHasMultizone().size() < itemCount)
            data.setHasMultizone("");
    }

}
