/*
 * Parses a classification list XML response with SAX into a VSXmlClassificationListResult held in
 * a static field. Each subtype element becomes one item spread over seven parallel lists.
 * endElement stores the text of each known child, and when a subtype closes, it raises the count
 * and pads the lists so every list has one entry per subtype. Two instance flags track whether
 * DisplayOrder and IsHidden appeared inside the current subtype.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlClassificationListParser extends DefaultHandler {
    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    /**
     * Set when that element closes and cleared when its subtype closes, so a subtype without the
     * element still gets an empty entry.
     */
    private boolean displayOrderSeen = false;
    private boolean isHiddenSeen = false;
    public static VSXmlClassificationListResult data = null;

    public VSXmlClassificationListParser() {
    }

    /**
     * Pads the lists before returning; this returns null if QDocRoot never appeared.
     */
    public static VSXmlClassificationListResult getXMLData() {
        if (data != null)
            fillEmptyString();
        return data;
    }

    public static void setXMLData(XMLGettersSettersListV2 i_data) {
        // Assigns XMLHandlerListV2's static data, not this class's data field.
        XMLHandlerListV2.data = i_data;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        sb.delete(0, sb.length());
        // Case-sensitive match; a new QDocRoot drops the previous result.
        if (localName.equals("QDocRoot")) {
            data = new VSXmlClassificationListResult();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (data != null) {
            elementValue = sb.toString();
            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("subtype")) {
                // Example: the first subtype has id, name and DisplayOrder, the second only id. At
                // the second close the count becomes 2 and fillEmptyString adds an empty name.
                // Because displayOrderSeen was reset after the first subtype, an empty
                // DisplayOrder and an empty IsHidden are also added, leaving every list at size 2.
                data.increaseItemCount();
                fillEmptyString();
                if (!displayOrderSeen) {
                    data.setDisplayOrder("");
                }
                if (!isHiddenSeen) {
                    data.setIsHidden("");
                }
                displayOrderSeen = false;
                isHiddenSeen = false;
            } else if (localName.equalsIgnoreCase("id")) {
                data.setId(elementValue);
            } else if (localName.equalsIgnoreCase("name")) {
                data.setName(elementValue);
            } else if (localName.equalsIgnoreCase("DisplayOrder")) {
                data.setDisplayOrder(elementValue);
                displayOrderSeen = true;
            } else if (localName.equalsIgnoreCase("IsHidden")) {
                data.setIsHidden(elementValue);
                isHiddenSeen = true;
            } else if (localName.equalsIgnoreCase("dbSource")) {
                data.setDbSource(elementValue);
            } else if (localName.equalsIgnoreCase("dbLang")) {
                data.setDbLang(elementValue);
            } else if (localName.equalsIgnoreCase("InternalSubType")) {
                data.setInternalSubType(elementValue);
            }
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

    /**
     * Only id, name, dbSource, dbLang and InternalSubType get padded here. DisplayOrder and
     * IsHidden are padded in endElement when a subtype element closes without them.
     */
    private static void fillEmptyString() {
        // Adds at most one empty string per list, which is enough when it runs at each subtype
        // close.
        int count = data.getItemCount();
        if (data.getId().size() < count) {
            data.setId("");
        }

        if (data.getName().size() < count) {
            data.setName("");
        }

        if (data.getDbSource().size() < count) {
            data.setDbSource("");
        }

        if (data.getDbLang().size() < count) {
            data.setDbLang("");
        }

        if (data.getInternalSubType().size() < count) {
            data.setInternalSubType("");
        }
    }
}
