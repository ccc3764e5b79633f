/*
 * A SAX handler that fills a static XMLGettersSettersAlbum from an album listing. Each QDocRoot
 * start replaces the static object, and each recognised end tag passes its text to the matching
 * setter. At the end of each FileItem the data count goes up and fillEmptyString adds an empty
 * string to any checked list that is shorter than the count, so those lists keep one entry per
 * item even when an element is missing. getXMLData runs the same padding again before it returns.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerAlbum extends DefaultHandler {
    /**
     * Static, so every handler instance and every thread reads and writes the same object; a new
     * parse replaces the result of the last one.
     */
    public static XMLGettersSettersAlbum data;
    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    /**
     * Returns null before any parse or setXMLData call; otherwise it pads the lists to the current
     * count and returns the same object.
     */
    public static XMLGettersSettersAlbum getXMLData() {
        if(data == null){
            return null;
        }
        fillEmptyString();
        return data;
    }

    public static void setXMLData(XMLGettersSettersAlbum data) {
        XMLHandlerAlbum.data = data;
    }

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes)
            throws SAXException {
        // Clearing here means elementValue at an end tag holds only the text read after the latest
        // start tag.
        sb.delete(0,sb.length());
        if(localName.equals("QDocRoot")){
            data = new XMLGettersSettersAlbum();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // End tags are ignored until a QDocRoot has created data.
        if(data != null){
            elementValue = sb.toString();
            // Names are matched without regard to case, but on the whole string, so "Name" and
            // "NameId" fall into separate branches.
            if(localName.equalsIgnoreCase("status")){
                data.setStatus(elementValue);
            }
            else if(localName.equalsIgnoreCase("FileItem")){
                data.increaseDataCount();
                fillEmptyString();
            }
            else if(localName.equalsIgnoreCase("iPhotoAlbumId")){
                data.setiPhotoAlbumId(elementValue);
            }
            else if(localName.equalsIgnoreCase("cAlbumTitle")){
                data.setcAlbumTitle(elementValue);
            }
            else if(localName.equalsIgnoreCase("DateCreated")){
                data.setDateCreated(elementValue);
            }
            else if(localName.equalsIgnoreCase("DateModified")){
                data.setDateModified(elementValue);
            }
            else if(localName.equalsIgnoreCase("albumType")){
                data.setAlbumType(elementValue);
            }
            else if(localName.equalsIgnoreCase("iAlbumCover")){
                data.setiAlbumCover(elementValue);
            }
            else if(localName.equalsIgnoreCase("Config")){
                data.setConfig(elementValue);
            }
            else if(localName.equalsIgnoreCase("InvalidFlag")){
                data.setInvalidFlag(elementValue);
            }
            else if(localName.equalsIgnoreCase("ProtectionStatus")){
                data.setProtectionStatus(elementValue);
            }
            else if(localName.equalsIgnoreCase("owner")){
                data.setOwner(elementValue);
            }
            else if(localName.equalsIgnoreCase("expiration")){
                data.setExpiration(elementValue);
            }
            else if(localName.equalsIgnoreCase("PhotoCount")){
                data.setPhotoCount(elementValue);
            }
            else if(localName.equalsIgnoreCase("VideoCount")){
                data.setVideoCount(elementValue);
            }
            else if(localName.equalsIgnoreCase("coverType")){
                data.setCoverType(elementValue);
            }
            else if(localName.equalsIgnoreCase("Name")){
                data.setName(elementValue);
            }
            else if(localName.equalsIgnoreCase("NameId")){
                data.setNameId(elementValue);
            }

            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        sb.append(ch, start, length);
    }
    /**
     * Adds at most one entry to each list per call, so a list that is two or more items short
     * stays short. Both callers check that data is non-null before calling it.
     */
    private static void fillEmptyString() {
        int dataCount = data.getDataCount();
        if(data.getiPhotoAlbumId().size() < dataCount){
            data.setiPhotoAlbumId("");
        }
        if(data.getcAlbumTitle().size() < dataCount){
            data.setcAlbumTitle("");
        }
        if(data.getDateCreated().size() < dataCount){
            data.setDateCreated("");
        }
        if(data.getDateModified().size() < dataCount){
            data.setDateModified("");
        }
        if(data.getAlbumType().size() < dataCount){
            data.setAlbumType("");
        }
        if(data.getiAlbumCover().size() < dataCount){
            data.setiAlbumCover("");
        }
        if(data.getConfig().size() < dataCount){
            data.setConfig("");
        }
        if(data.getInvalidFlag().size() < dataCount){
            data.setInvalidFlag("");
        }
        if(data.getProtectionStatus().size() < dataCount){
            data.setProtectionStatus("");
        }
        if(data.getOwner().size() < dataCount){
            data.setOwner("");
        }

        if(data.getExpiration().size() < dataCount){
            data.setExpiration("");
        }
        if(data.getPhotoCount().size() < dataCount){
            data.setPhotoCount("");
        }
        if(data.getVideoCount().size() < dataCount){
            data.setVideoCount("");
        }
        if(data.getCoverType().size() < dataCount){
            data.setCoverType("");
        }
    }
}
