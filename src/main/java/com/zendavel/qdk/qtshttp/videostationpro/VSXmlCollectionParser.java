/*
 * A SAX handler that turns a QDocRoot collection response into a VSXmlCollectionResult kept in a
 * static field shared by every instance. startElement clears the text buffer and starts a new
 * result at QDocRoot, and characters collects text. endElement passes the collected text to the
 * appending setter picked by a case-insensitive match on the tag name. When a FileItem closes, the
 * item count goes up and fillEmptyString pads every shorter list with "", which keeps the lists
 * aligned by index when an item lacks a tag. Callers read the result with getXMLData after
 * parsing, and a later parse replaces it.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlCollectionParser extends DefaultHandler {

    /**
     * Text of the element being closed; it is set to "" after each end tag.
     */
    String elementValue = null;
    /**
     * Cleared at every start tag, so at an end tag it holds only the text read since the latest
     * start tag. For a leaf element that is exactly its content.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Static, so every parser instance reads and replaces the same result.
     */
    public static VSXmlCollectionResult data = null;

    /**
     * Pads the lists once more before returning, so a trailing item that never closed a FileItem
     * still gets entries; returns null if no QDocRoot was parsed.
     */
    public static VSXmlCollectionResult getXMLData() {
        if (data != null)
            fillEmptyString();
        return data;
    }

    /**
     * Passing null makes getXMLData return null until a later parse reaches a QDocRoot start tag.
     */
    public static void setXMLData(VSXmlCollectionResult Data) {
        data = Data;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());

        // This check is case-sensitive, while endElement matches ignoring case; a new result drops
        // everything gathered earlier.
        if (localName.equals("QDocRoot")) {
            data = new VSXmlCollectionResult();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // End tags are ignored only while no result exists; because data is static, a result left
        // from an earlier parse also lets this pass.
        if (data != null) {

            elementValue = sb.toString();

            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("FileItem")) {
                // Example: an item with an album id and title but no owner: the count goes from 0
                // to 1, the owner list has size 0, which is less than 1, so "" is appended.
                data.increaseDataCount();
                // The count has to go up before padding, or the comparison would use the previous
                // item's count and pad nothing.
                fillEmptyString();
            } else if (localName.equalsIgnoreCase("iVideoAlbumId")) {
                data.setiVideoAlbumId(elementValue);
            } else if (localName.equalsIgnoreCase("cAlbumTitle")) {
                data.setcAlbumTitle(elementValue);
            } else if (localName.equalsIgnoreCase("DateCreated")) {
                data.setDateCreated(elementValue);
            } else if (localName.equalsIgnoreCase("DateModified")) {
                data.setDateModified(elementValue);
            } else if (localName.equalsIgnoreCase("albumType")) {
                data.setAlbumType(elementValue);
            } else if (localName.equalsIgnoreCase("iAlbumCover")) {
                data.setiAlbumCover(elementValue);
            } else if (localName.equalsIgnoreCase("Config")) {
                data.setConfig(elementValue);
            } else if (localName.equalsIgnoreCase("InvalidFlag")) {
                data.setInvalidFlag(elementValue);
            } else if (localName.equalsIgnoreCase("ProtectionStatus")) {
                data.setProtectionStatus(elementValue);
            } else if (localName.equalsIgnoreCase("owner")) {
                data.setOwner(elementValue);
            } else if (localName.equalsIgnoreCase("expiration")) {
                data.setExpiration(elementValue);
            } else if (localName.equalsIgnoreCase("VideoCount")) {
                data.setVideoCount(elementValue);
            } else if (localName.equalsIgnoreCase("coverWidth")) {
                data.setCoverWidth(elementValue);
            } else if (localName.equalsIgnoreCase("coverHeight")) {
                data.setCoverHeight(elementValue);
            } else if (localName.equalsIgnoreCase("coverCode")) {
                data.setCoverCode(elementValue);
            } else if (localName.equalsIgnoreCase("qts")) {
                data.setQts(elementValue);
            } else if (localName.equalsIgnoreCase("public")) {
                // The "public" tag is stored through setOpened, because public is a reserved word
                // in Java and cannot be a method name.
                data.setOpened(elementValue);
            } else if (localName.equalsIgnoreCase("shared")) {
                data.setShared(elementValue);
            } else if (localName.equalsIgnoreCase("editbyo")) {
                data.setEditbyo(elementValue);
            }
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // A parser may split one element's text across several calls, so the pieces are appended
        // rather than assigned.
        sb.append(ch, start, length);
    }

    // Pads every list that is missing an entry for the current item with an empty string
    private static void fillEmptyString() {
        // Each list gets at most one "" per call, so a list two entries behind is still one behind
        // afterwards. Example: count 3 and owner size 1 gives owner size 2. Needs data to be
        // non-null.
        int count = data.getDataCount();

        if (data.getiVideoAlbumId().size() < count) {
            data.setiVideoAlbumId("");
        }
        if (data.getcAlbumTitle().size() < count) {
            data.setcAlbumTitle("");
        }
        if (data.getDateCreated().size() < count) {
            data.setDateCreated("");
        }
        if (data.getDateModified().size() < count) {
            data.setDateModified("");
        }
        if (data.getAlbumType().size() < count) {
            data.setAlbumType("");
        }
        if (data.getiAlbumCover().size() < count) {
            data.setiAlbumCover("");
        }
        if (data.getConfig().size() < count) {
            data.setConfig("");
        }
        if (data.getInvalidFlag().size() < count) {
            data.setInvalidFlag("");
        }
        if (data.getProtectionStatus().size() < count) {
            data.setProtectionStatus("");
        }
        if (data.getOwner().size() < count) {
            data.setOwner("");
        }
        if (data.getExpiration().size() < count) {
            data.setExpiration("");
        }
        if (data.getVideoCount().size() < count) {
            data.setVideoCount("");
        }
        if (data.getCoverWidth().size() < count) {
            data.setCoverWidth("");
        }
        if (data.getCoverHeight().size() < count) {
            data.setCoverHeight("");
        }
        if (data.getCoverCode().size() < count) {
            data.setCoverCode("");
        }
        if (data.getQts().size() < count) {
            data.setQts("");
        }
        if (data.getOpened().size() < count) {
            data.setOpened("");
        }
        if (data.getShared().size() < count) {
            data.setShared("");
        }
        if (data.getEditbyo().size() < count) {
            data.setEditbyo("");
        }
    }
}
