/*
 * Parses a SAX-delivered photo listing into a list of XMLFileItem objects, one per FileItem
 * element, along with the document status and the folder, photo, video and data counts. All
 * results are instance fields, so each parse needs its own handler, and values are read from that
 * handler afterwards through its getters. startElement opens the list at QDocRoot and a new item
 * at each FileItem. endElement routes a leaf's text to the top-level fields when no item is open,
 * or to the open item's setters otherwise, and appends the item to the list at its FileItem end
 * tag. Resolution and scanned flags become booleans through getBoolean.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerListV3 extends DefaultHandler {
    String elementValue = null;
    StringBuffer sb = new StringBuffer();

    /**
     * These defaults remain when the document omits the matching element. Values are kept as the
     * received strings, not parsed as numbers.
     */
    String status = "";
    String FolderCount = "0";
    String PhotoCount = "0";
    String VideoCount = "0";
    String DataCount = "0";
    /**
     * Null until a QDocRoot start. getXMLFilelist therefore returns null for a document without
     * QDocRoot, and an empty list for one with QDocRoot but no FileItem.
     */
    ArrayList<XMLFileItem> xmlDataList = null;
    /**
     * The item being filled. It is non-null only between a FileItem start and its end tag, and
     * that state alone decides where endElement sends each value.
     */
    XMLFileItem data = null;

    public ArrayList<XMLFileItem> getXMLFilelist() {
        return xmlDataList;
    }

    public String getFolderCount() {
        return FolderCount;
    }

    public String getPhotoCount() {
        return PhotoCount;
    }

    public String getVideoCount() {
        return VideoCount;
    }

    public String getDataCount() {
        return DataCount;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        // Cleared at every start tag, so at a leaf's end tag the buffer holds only that leaf's
        // text.
        sb.delete(0, sb.length());
        // These two names are matched case-sensitively; end tags ignore case.
        if (localName.equals("QDocRoot")) {
            xmlDataList = new ArrayList<>();
        } else if (localName.equals("FileItem")) {
            data = new XMLFileItem();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        elementValue = sb.toString();
        // With no item open, only the five document-level tags are recorded. Inside an item those
        // names fall to the item branch: a status tag there has no case and is ignored, while an
        // item field name outside any item is ignored here.
        if (data == null) {
            if (localName.equalsIgnoreCase("status")) {
                status = elementValue;
            } else if (localName.equalsIgnoreCase("folderCount")) {
                FolderCount = elementValue;
            } else if (localName.equalsIgnoreCase("photoCount")) {
                PhotoCount = elementValue;
            } else if (localName.equalsIgnoreCase("videoCount")) {
                VideoCount = elementValue;
            } else if (localName.equalsIgnoreCase("DataCount")) {
                DataCount = elementValue;
            }
        } else {
            // Appends the finished item, then clears data so the following tags are routed to the
            // top-level fields again.
            if (localName.equalsIgnoreCase("FileItem")) {
                xmlDataList.add(data);
                data = null;
            } else if (localName.equalsIgnoreCase("id")) {
                data.setId(elementValue);
            } else if (localName.equalsIgnoreCase("cFileName")) {
                data.setFileName(elementValue);
            } else if (localName.equalsIgnoreCase("cPictureTitle")) {
                data.setPictureTitle(elementValue);
            } else if (localName.equalsIgnoreCase("comment")) {
                data.setComment(elementValue);
            } else if (localName.equalsIgnoreCase("mime")) {
                data.setMime(elementValue);
            } else if (localName.equalsIgnoreCase("iFileSize")) {
                data.setFileSize(elementValue);
            } else if (localName.equalsIgnoreCase("iWidth")) {
                data.setWidth(elementValue);
            } else if (localName.equalsIgnoreCase("iHeight")) {
                data.setHeight(elementValue);
            } else if (localName.equalsIgnoreCase("Duration")) {
                data.setDuration(elementValue);
            } else if (localName.equalsIgnoreCase("YearMonth")) {
                data.setYearMonth(elementValue);
            } else if (localName.equalsIgnoreCase("YearMonthDay")) {
                data.setYearMonthDay(elementValue);
            } else if (localName.equalsIgnoreCase("dateTime")) {
                data.setDateTime(elementValue);
            } else if (localName.equalsIgnoreCase("DateCreated")) {
                data.setDateCreated(elementValue);
            } else if (localName.equalsIgnoreCase("DateModified")) {
                data.setDateModified(elementValue);
            } else if (localName.equalsIgnoreCase("AddToDbTime")) {
                data.setAddToDbTime(elementValue);
            } else if (localName.equalsIgnoreCase("ColorLevel")) {
                data.setColorLevel(elementValue);
            } else if (localName.equalsIgnoreCase("longitude")) {
                data.setLongitude(elementValue);
            } else if (localName.equalsIgnoreCase("latitude")) {
                data.setLatitude(elementValue);
            } else if (localName.equalsIgnoreCase("location")) {
                data.setLocation(elementValue);
            } else if (localName.equalsIgnoreCase("Orientation")) {
                data.setOrientation(elementValue);
            } else if (localName.equalsIgnoreCase("ProtectionStatus")) {
                data.setProtectionStatus(elementValue);
            } else if (localName.equalsIgnoreCase("lensInfo")) {
                data.setLensInfo(elementValue);
            } else if (localName.equalsIgnoreCase("Aperture")) {
                data.setAperture(elementValue);
            } else if (localName.equalsIgnoreCase("Exposure")) {
                data.setExposure(elementValue);
            } else if (localName.equalsIgnoreCase("ISO")) {
                data.setISO(elementValue);
            } else if (localName.equalsIgnoreCase("Maker")) {
                data.setMaker(elementValue);
            } else if (localName.equalsIgnoreCase("Model")) {
                data.setModel(elementValue);
            } else if (localName.equalsIgnoreCase("FocalLength")) {
                data.setFocalLength(elementValue);
            } else if (localName.equalsIgnoreCase("WhiteBalance")) {
                data.setWhiteBalance(elementValue);
            } else if (localName.equalsIgnoreCase("FlashFiring")) {
                data.setFlashFiring(elementValue);
            } else if (localName.equalsIgnoreCase("MeteringMode")) {
                data.setMeteringMode(elementValue);
            } else if (localName.equalsIgnoreCase("prefix")) {
                data.setPrefix(elementValue);
            } else if (localName.equalsIgnoreCase("keywords")) {
                data.setKeywords(elementValue);
            } else if (localName.equalsIgnoreCase("rating")) {
                data.setRating(elementValue);
            } else if (localName.equalsIgnoreCase("MediaType")) {
                data.setMediaType(elementValue);
            } else if (localName.equalsIgnoreCase("uid")) {
                data.setUid(elementValue);
            } else if (localName.equalsIgnoreCase("ImportYearMonthDay")) {
                data.setImportYearMonthDay(elementValue);
            } else if (localName.equalsIgnoreCase("new")) {
                data.setNew(elementValue);
            } else if (localName.equalsIgnoreCase("V1080P")) {
                // Converts the text through getBoolean, so "1" stores true and any other text
                // stores false.
                data.setV1080P(getBoolean(elementValue));
            } else if (localName.equalsIgnoreCase("V720P")) {
                data.setV720P(getBoolean(elementValue));
            } else if (localName.equalsIgnoreCase("V480P")) {
                data.setV480P(getBoolean(elementValue));
            } else if (localName.equalsIgnoreCase("V360P")) {
                data.setV360P(getBoolean(elementValue));
            } else if (localName.equalsIgnoreCase("V240P")) {
                data.setV240P(getBoolean(elementValue));
            } else if (localName.equalsIgnoreCase("code")) {
                data.setCode(elementValue);
            } else if (localName.equalsIgnoreCase("ScannedFlag")) {
                data.setScanned(getBoolean(elementValue));
            } else if (localName.equalsIgnoreCase("Dimension")) {
                data.setDimension(elementValue);
            } else if (localName.equalsIgnoreCase("realpath")) {
                data.setRealPath(elementValue);
            } else if (localName.equalsIgnoreCase("ProjectionType")) {
                // Read by this handler only; no other handler has a case for this tag.
                data.setProjectionType(elementValue);
            }
        }
        // Reset after each end tag.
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
     * Returns true only for exactly "1". Text such as "true", "0", "" or "1" with surrounding
     * whitespace gives false. The argument is never null because it comes from
     * StringBuffer.toString().
     */
    private boolean getBoolean(String elementValue){
        if(elementValue.equals("1")){
            return true;
        }
        return false;

    }
}
