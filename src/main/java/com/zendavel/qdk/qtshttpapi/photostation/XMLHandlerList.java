/*
 * Collects a SAX-parsed XML listing into one shared XMLGettersSettersList. That object holds the
 * document status, the folder, photo and video counts, and one column per item field such as name,
 * path or title. A SAX parser drives startElement, characters and endElement on an instance. The
 * result lives in a static field, so it is read after the parse through the static getXMLData
 * rather than from the handler. Item columns are kept aligned by counting FileItem end tags and
 * padding any column an item left out with an empty value.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Deprecated
public class XMLHandlerList extends DefaultHandler {
    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    /**
     * Static, so every instance and every parse share one result. A new QDocRoot start replaces
     * it, and setXMLData can swap it from outside.
     */
    public static XMLGettersSettersList data;

    /**
     * Pads the columns once more before returning, which fills a column left short after the last
     * FileItem. Returns null when no QDocRoot start has been seen.
     */
    public static XMLGettersSettersList getXMLData() {
        if (data != null) {
            fillEmptyString();
        }
        return data;
    }

    public static void setXMLData(XMLGettersSettersList data) {
        XMLHandlerList.data = data;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        // Cleared at every start tag, so at a leaf's end tag the buffer holds only that leaf's
        // text.
        sb.delete(0, sb.length());
        // QDocRoot is matched case-sensitively, unlike the end tags. This is the only place data
        // is created.
        if (localName.equals("QDocRoot")) {
            data = new XMLGettersSettersList();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Elements that end before any QDocRoot start are ignored.
        if (data == null) {
            return;
        }
        elementValue = sb.toString();

        // Tag names are compared ignoring case. A tag not listed below leaves data unchanged.
        if (localName.equalsIgnoreCase("status")) {
            data.setStatus(elementValue);
        } else if (localName.equalsIgnoreCase("FolderCount")) {
            data.setFolderCount(elementValue);
        } else if (localName.equalsIgnoreCase("PhotoCount")) {
            data.setPhotoCount(elementValue);
        } else if (localName.equalsIgnoreCase("VideoCount")) {
            data.setVideoCount(elementValue);
        } else if (localName.equalsIgnoreCase("FileItem")) {
            // A FileItem end closes one item. The count is raised first so that padding compares
            // each column against the new total: after the third item, a column still holding two
            // entries gets an empty third one.
            data.increaseDataCount();
            fillEmptyString();
        } else if (localName.equalsIgnoreCase("name")) {
            data.setName(elementValue);
        } else if (localName.equalsIgnoreCase("extention")) {
            data.setExtention(elementValue);
        } else if (localName.equalsIgnoreCase("image")) {
            data.setImage(elementValue);
        } else if (localName.equalsIgnoreCase("path")) {
            data.setPath(elementValue);
        } else if (localName.equalsIgnoreCase("fid")) {
            data.setFid(elementValue);
        } else if (localName.equalsIgnoreCase("height")) {
            data.setHeight(elementValue);
        } else if (localName.equalsIgnoreCase("width")) {
            data.setWidth(elementValue);
        } else if (localName.equalsIgnoreCase("title")) {
            data.setTitle(elementValue);
        } else if (localName.equalsIgnoreCase("description")) {
            data.setDescription(elementValue);
        } else if (localName.equalsIgnoreCase("isCover")) {
            data.setIsCover(elementValue);
        } else if (localName.equalsIgnoreCase("photodate")) {
            data.setPhotodate(elementValue);
        } else if (localName.equalsIgnoreCase("imagerealpath")) {
            data.setImagerealpath(elementValue);
        } else if (localName.equalsIgnoreCase("thumb")) {
            data.setThumb(elementValue);
        } else if (localName.equalsIgnoreCase("time")) {
            data.setTime(elementValue);
        } else if (localName.equalsIgnoreCase("mtime")) {
            data.setMtime(elementValue);
        } else if (localName.equalsIgnoreCase("size")) {
            data.setSize(elementValue);
        } else if (localName.equalsIgnoreCase("th_mtime")) {
            data.setTh_mtime(elementValue);
        } else if (localName.equalsIgnoreCase("type")) {
            data.setType(elementValue);
        }
        elementValue = "";
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // A SAX parser may split one text node over several calls, so chunks are appended rather
        // than assigned.
        sb.append(ch, start, length);
    }

    /**
     * For each item column shorter than the data count, calls its setter with an empty value. This
     * relies on every setter adding one entry to the list its getter returns. It pads by at most
     * one entry per call, so it keeps columns aligned only because it runs after every item.
     */
    private static void fillEmptyString() {
        int itemCount = data.getDataCount();

        if (data.getName().size() < itemCount) {
            data.setName("");
        }
        if (data.getExtention().size() < itemCount) {
            data.setExtention("");
        }
        if (data.getImage().size() < itemCount) {
            data.setImage("");
        }
        if (data.getPath().size() < itemCount) {
            data.setPath("");
        }
        if (data.getFid().size() < itemCount) {
            data.setFid("");
        }
        if (data.getHeight().size() < itemCount) {
            data.setHeight("");
        }
        if (data.getWidth().size() < itemCount) {
            data.setWidth("");
        }
        if (data.getTitle().size() < itemCount) {
            data.setTitle("");
        }
        if (data.getDescription().size() < itemCount) {
            data.setDescription("");
        }
        if (data.getIsCover().size() < itemCount) {
            data.setIsCover("");
        }
        if (data.getPhotodate().size() < itemCount) {
            data.setPhotodate("");
        }
        if (data.getImagerealpath().size() < itemCount) {
            data.setImagerealpath("");
        }
        if (data.getThumb().size() < itemCount) {
            data.setThumb("");
        }
        if (data.getTime().size() < itemCount) {
            data.setTime("");
        }
        if (data.getMtime().size() < itemCount) {
            data.setMtime("");
        }
        if (data.getSize().size() < itemCount) {
            data.setSize("");
        }
        if (data.getTh_mtime().size() < itemCount) {
            data.setTh_mtime("");
        }
        if (data.getType().size() < itemCount) {
            data.setType("");
        }
    }
}
