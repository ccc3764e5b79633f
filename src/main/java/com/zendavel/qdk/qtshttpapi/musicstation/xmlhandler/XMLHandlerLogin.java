/*
 * Parses a login reply with SAX into one static XMLGettersSettersLogin object. getXMLData returns
 * that object as is, with no padding of missing fields. startElement clears the text buffer and
 * creates a fresh object on QDocRoot, characters collects text, and endElement hands the text to
 * the setter for the closed tag. The static field is shared by all instances, so each parse
 * replaces the previous result.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlhandler;

import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersLogin;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerLogin extends DefaultHandler{
    // ===========================================================
    // Fields
    // ===========================================================
	String elementValue = null;
    /**
     * Null until the first QDocRoot or setXMLData; after that it is kept across parses until the
     * next root replaces it.
     */
    public static XMLGettersSettersLogin data;
    StringBuffer sb = new StringBuffer();


    public static XMLGettersSettersLogin getXMLData() {
        return data;
    }
    
    public static void setXMLData(XMLGettersSettersLogin pass) {
        data = pass;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    	// Reset on opening tags only, so a closing tag sees every character since the latest
    	// opening tag, including text of children already closed.
    	sb.delete(0,sb.length());
    	if(localName.equals("QDocRoot")){
            data = new XMLGettersSettersLogin();
        }
    }

    /** Gets be called on closing tags like:
     * </tag> */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Closing tags seen while no object exists are ignored.
        if(data != null){
            elementValue = sb.toString(); 
            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("is_admin")) {
                data.setIsAdmin(elementValue);
            } else if (localName.equalsIgnoreCase("usr_id")) {
                data.setUserId(elementValue);
            } else if (localName.equalsIgnoreCase("sid")) {
                data.setSID(elementValue);
            } else if (localName.equalsIgnoreCase("upnp")) {
            	data.setUPNP(elementValue);
            } else if (localName.equalsIgnoreCase("localplayback")) {
            	data.setLocalPlayback(elementValue);
            } else if (localName.equalsIgnoreCase("internetradio")) {
            	data.setInternetRadio(elementValue);
            } else if (localName.equalsIgnoreCase("id3tageditor")) {
            	data.setID3TagEditor(elementValue);
            } else if (localName.equalsIgnoreCase("playlistmanager")) {
            	data.setPlaylistManager(elementValue);
            } else if (localName.equalsIgnoreCase("usedsystemaccount")) {
            	data.setUsedSystemAccount(elementValue);
            } else if (localName.equalsIgnoreCase("MSVersion")) {
            	data.setMSVersion(elementValue);
            } else if (localName.equalsIgnoreCase("builtinFirmwareVersion")) {
            	data.setBuiltinFirmwareVersion(elementValue);
            } else if (localName.equalsIgnoreCase("appVersion")) {
            	data.setAppVersion(elementValue);
            } else if (localName.equalsIgnoreCase("auth")) {
            	data.setAuth(elementValue);
            } else if (localName.equalsIgnoreCase("account")) {
            	data.setAccount(elementValue);
            } else if (localName.equalsIgnoreCase("data")) {
            	// A data element stores no text: each closing data tag only calls
            	// increaseDataCount, and its content is discarded.
            	data.increaseDataCount();
            }
            elementValue =  "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text may come in several chunks per element, so each chunk is appended.
        sb.append(ch,start,length);
    }
}
