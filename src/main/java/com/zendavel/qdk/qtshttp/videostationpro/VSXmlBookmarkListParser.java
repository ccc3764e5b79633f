/*
 * Parses a bookmark list XML response with SAX into a VSXmlBookmarkListResult held in a static
 * field shared by every instance, so only one parse at a time can use it. startElement clears the
 * text buffer and creates a fresh result at QDocRoot. characters collects text, and endElement
 * adds that text to the list for the closing element. Each closed bookmark raises the item count
 * and pads the lists, keeping index i of every list on bookmark i.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlBookmarkListParser extends DefaultHandler {
    String elementValue = null;
    /**
     * Cleared at every element start, so at an element's end it holds only the text since the
     * latest start tag.
     */
    StringBuffer sb = new StringBuffer();
    public static VSXmlBookmarkListResult data = null;

    public VSXmlBookmarkListParser() {
    }

    /**
     * Pads the lists before returning so that the last bookmark also has an entry in every list.
     * Returns null if no QDocRoot element was ever seen.
     */
    public static VSXmlBookmarkListResult getXMLData() {
        if (data != null)
            fillEmptyString();
        return data;
    }

    public static void setXMLData(XMLGettersSettersListV2 i_data) {
        // Assigns the static data of XMLHandlerListV2, not this class's data field.
        XMLHandlerListV2.data = i_data;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        sb.delete(0, sb.length());
        // Matched case-sensitively, unlike the names in endElement. A later QDocRoot replaces any
        // earlier result.
        if (localName.equals("QDocRoot")) {
            data = new VSXmlBookmarkListResult();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Elements that close before QDocRoot opens are ignored.
        if (data != null) {
            elementValue = sb.toString();
            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("bookmark")) {
                data.increaseItemCount();
                fillEmptyString();
            } else if (localName.equalsIgnoreCase("bid")) {
                data.setBid(elementValue);
            } else if (localName.equalsIgnoreCase("Position")) {
                // A Position value that is empty or not a number is skipped; the default is
                // filled in when the bookmark closes.
                try {
                    data.setPosition(Float.parseFloat(elementValue));
                } catch (NumberFormatException e) {
                    // leave it for fillEmptyString
                }
            } else if (localName.equalsIgnoreCase("MarkName")) {
                data.setMarkName(elementValue);
            }
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

    /**
     * Adds at most one default per list per call. For example, a bookmark with bid and MarkName
     * but no usable Position closes with a count of 1, bid and mark name lists of size 1 and an
     * empty position list, so 0.0f is added at index 0.
     */
    private static void fillEmptyString() {
        int count = data.getItemCount();

        if (data.getBid().size() < count)
            data.setBid("");

        if (data.getPosition().size() < count)
            data.setPosition(0.0f);

        if (data.getMarkName().size() < count)
            data.setMarkName("");

    }
}
