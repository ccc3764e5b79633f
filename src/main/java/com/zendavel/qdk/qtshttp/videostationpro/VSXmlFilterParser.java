/*
 * A SAX handler that builds a static VSXmlFilterResult of genre, year, actor and director groups
 * from a QDocRoot response. Each id and name end tag is staged in temporary lists. When a group
 * element closes, the staged values are copied in order into that group's id and name lists, and
 * the temporary lists are reset. Ids and names therefore go to whichever group tag closes next. A
 * FileItem close, or a call to getXMLData, pads the shorter temporary list with one "" to keep ids
 * and names paired.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlFilterParser extends DefaultHandler {

    /**
     * Text of the element being closed, set to "" after each end tag.
     */
    String elementValue = null;
    /**
     * Cleared at every start tag, so at an end tag it holds only the text read since the latest
     * start tag.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Static result, replaced when QDocRoot starts; getXMLData returns null if none was parsed.
     */
    public static VSXmlFilterResult data = null;

    public static VSXmlFilterResult getXMLData() {
        if (data != null)
            fillEmptyString();
        return data;
    }

    public static void setXMLData(XMLGettersSettersListV2 Data) {
        XMLHandlerListV2.data = Data;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());

        // Starts an empty result, dropping any staged ids and names from an earlier parse.
        if (localName.equals("QDocRoot")) {
            data = new VSXmlFilterResult();

        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // End tags before the first QDocRoot are ignored unless an earlier parse left a result.
        if (data != null) {

            elementValue = sb.toString();

            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("genre")) {
                // Example: genre containing id 3 and name Drama: the temporary lists [3] and
                // [Drama] are copied into the genre lists, then cleared for the next group.
                for (int inx_tmpIDList = 0; inx_tmpIDList < data.getTmpIdList().size(); inx_tmpIDList++) {
                    data.setGenreIdList(data.getTmpIdList().get(inx_tmpIDList));
                }
                for (int inx_tmpNameList = 0; inx_tmpNameList < data.getTmpNameList().size(); inx_tmpNameList++) {
                    data.setGenreNameList(data.getTmpNameList().get(inx_tmpNameList));
                }
                data.resetTmpList();
            } else if (localName.equalsIgnoreCase("year")) {
                for (int inx_tmpIDList = 0; inx_tmpIDList < data.getTmpIdList().size(); inx_tmpIDList++) {
                    data.setYearIdList(data.getTmpIdList().get(inx_tmpIDList));
                }
                for (int inx_tmpNameList = 0; inx_tmpNameList < data.getTmpNameList().size(); inx_tmpNameList++) {
                    data.setYearNameList(data.getTmpNameList().get(inx_tmpNameList));
                }
                data.resetTmpList();
            } else if (localName.equalsIgnoreCase("actor")) {
                for (int inx_tmpIDList = 0; inx_tmpIDList < data.getTmpIdList().size(); inx_tmpIDList++) {
                    data.setActorIdList(data.getTmpIdList().get(inx_tmpIDList));
                }
                for (int inx_tmpNameList = 0; inx_tmpNameList < data.getTmpNameList().size(); inx_tmpNameList++) {
                    data.setActorNameList(data.getTmpNameList().get(inx_tmpNameList));
                }
                data.resetTmpList();
            } else if (localName.equalsIgnoreCase("director")) {
                for (int inx_tmpIDList = 0; inx_tmpIDList < data.getTmpIdList().size(); inx_tmpIDList++) {
                    data.setDirectorIdList(data.getTmpIdList().get(inx_tmpIDList));
                }
                for (int inx_tmpNameList = 0; inx_tmpNameList < data.getTmpNameList().size(); inx_tmpNameList++) {
                    data.setDirectorNameList(data.getTmpNameList().get(inx_tmpNameList));
                }
                data.resetTmpList();
            } else if (localName.equalsIgnoreCase("FileItem")) {
                // Pads here so an item with an id but no name, or the reverse, still yields pairs
                // of equal length.
                fillEmptyString();
            } else if (localName.equalsIgnoreCase("id")) {
                // Staged only; it reaches a group list when the enclosing group element closes.
                data.setTmpIdList(elementValue);
            } else if (localName.equalsIgnoreCase("name")) {
                data.setTmpNameList(elementValue);
            }
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Pieces of one element's text are joined here.
        sb.append(ch, start, length);
    }

    // Keeps the temporary id and name lists the same length
    private static void fillEmptyString() {
        // Adds at most one "" to one list, so a gap of two stays a gap of one. Example: 2 names
        // and 0 ids give 1 id.
        if (data.getTmpNameList().size() > data.getTmpIdList().size()) {
            data.setTmpIdList("");
        }
        if (data.getTmpIdList().size() > data.getTmpNameList().size()) {
            data.setTmpNameList("");
        }
    }
}
