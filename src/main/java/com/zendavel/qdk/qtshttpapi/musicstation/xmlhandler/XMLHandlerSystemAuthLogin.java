/*
 * Parses a system authentication login reply with SAX into a static
 * XMLGettersSettersSystemAuthLogin object. Opening tags clear the buffer and QDocRoot creates the
 * object. Character data accumulates, and each closing tag routes the text to a setter. getXMLData
 * pads every field the reply left unset with an empty string, so callers can read all fields
 * without checking for absence. The static field is shared by all instances and replaced on each
 * new root.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlhandler;

import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersSystemAuthLogin;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerSystemAuthLogin extends DefaultHandler{
    // ===========================================================
    // Fields
    // ===========================================================
	String elementValue = null;
    /**
     * Shared by all instances; it stays null until a QDocRoot opens or setXMLData runs.
     */
    public static XMLGettersSettersSystemAuthLogin data = null;
    StringBuffer sb = new StringBuffer();


    /**
     * Pads any field that was never filled with one empty string before returning. This returns
     * null if nothing was parsed and setXMLData was not called.
     */
    public static XMLGettersSettersSystemAuthLogin getXMLData() {
    	if (data != null)
    		fillEmptyString();
        return data;
    }
    
    public static void setXMLData(XMLGettersSettersSystemAuthLogin pass) {
        data = pass;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    	// The buffer is cleared only here, so a closing tag reads all characters since the latest
    	// opening tag.
    	sb.delete(0,sb.length());
    	// Only this root name is compared case-sensitively.
    	if(localName.equals("QDocRoot")){
            data = new XMLGettersSettersSystemAuthLogin();
        }
    }

    /** Gets be called on closing tags like:
     * </tag> */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Tags closed before the root has created an object are skipped.
        if(data != null){
            elementValue = sb.toString(); 
            if (localName.equalsIgnoreCase("version")) {
                data.setVersion(elementValue);
            } else if (localName.equalsIgnoreCase("build")) {
            	data.setBuild(elementValue);
            } else if (localName.equalsIgnoreCase("QWebPort")) {
            	data.setWebPort(elementValue);
            } else if (localName.equalsIgnoreCase("QWebSSLPort")) {
            	data.setWebSSLPort(elementValue);
            } else if (localName.equalsIgnoreCase("webAccessPort")) {
            	data.setSystemPort(elementValue);
            } else if (localName.equalsIgnoreCase("stunnelPort")) {
            	data.setSystemSSLPort(elementValue);
            } else if (localName.equalsIgnoreCase("MSV2WebEnabled")) {
            	data.setMSV2WebEnabled(elementValue);
            } else if (localName.equalsIgnoreCase("QWebSSLEnabled")) {
            	data.setMSV2WebSSLEnabled(elementValue);
            } else if (localName.equalsIgnoreCase("QMultimediaEnabled")) {
            	data.setMultimediaEnabled(elementValue);
            } else if (localName.equalsIgnoreCase("authPassed")) {
            	data.setAuthPassed(elementValue);
            } else if (localName.equalsIgnoreCase("authSid")) {
            	data.setAuthSid(elementValue);
            } else if (localName.equalsIgnoreCase("isAdmin")) {
            	data.setIsAdmin(elementValue);
            } else if (localName.equalsIgnoreCase("errorValue")) {
            	data.setErrorValue(elementValue);
            } else if (localName.equalsIgnoreCase("QWebEnabled")) {
            	data.setWebEnable(elementValue);
            } else if (localName.equalsIgnoreCase("QMusicsEnabled")) {
            	data.setMusicStationEnable(elementValue);
            }  
            elementValue =  "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Appends because one text node can arrive over several calls.
        sb.append(ch,start,length);
    }

    
    /**
     * For each of the fifteen fields routed in endElement, adds an empty string only when the
     * getter reports size zero, leaving filled fields untouched; data must be non-null, which
     * getXMLData checks first.
     */
    private static void fillEmptyString(){
    	
    	if(data.getVersion().size() <= 0)
    		data.setVersion("");
    	
    	
    	if(data.getBuild().size() <= 0)
    		data.setBuild("");
    	

    	if(data.getWebPort().size() <= 0)
    		data.setWebPort("");
    	

    	if(data.getWebSSLPort().size() <= 0)
    		data.setWebSSLPort("");
    	

    	if(data.getSystemPort().size() <= 0)
    		data.setSystemPort("");
    	
    	
    	if(data.getSystemSSLPort().size() <= 0)
    		data.setSystemSSLPort("");

    	
    	if(data.getMSV2WebEnabled().size() <= 0)
    		data.setMSV2WebEnabled("");
    	

    	if(data.getMSV2WebSSLEnabled().size() <= 0)
    		data.setMSV2WebSSLEnabled("");
    	

    	if(data.getMultimediaEnabled().size() <= 0)
    		data.setMultimediaEnabled("");
    	
 
    	if(data.getAuthPassed().size() <= 0)
    		data.setAuthPassed("");
    	
 
    	if(data.getAuthSid().size() <= 0)
    		data.setAuthSid("");
    	
    	
    	if(data.getIsAdmin().size() <= 0)
    		data.setIsAdmin("");
    	
    	
    	if(data.getErrorValue().size() <= 0)
    		data.setErrorValue("");
    	
    	
    	if(data.getWebEnable().size() <= 0)
    		data.setWebEnable("");
    	
    	
    	if(data.getMusicStationEnable().size() <= 0)
    		data.setMusicStationEnable("");
    }
}
