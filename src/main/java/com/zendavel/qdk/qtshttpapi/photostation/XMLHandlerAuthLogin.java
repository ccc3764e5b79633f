/*
 * A SAX handler that reads an authentication login response into an XMLGettersSettersAuthLogin,
 * mapping element names such as version and authSid onto its fields. Each QDocRoot start stores a
 * new result object for the current thread. End tags then write their buffered text into that
 * object, and the caller reads it with getXMLData on the same thread once parsing is done.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stores one value per field in a result kept per thread, so a later parse on the same thread
 * overwrites it while a parse on another thread does not.
 */
public class XMLHandlerAuthLogin extends DefaultHandler {
    /**
     * get returns null on a thread that has never parsed a document or called setXMLData.
     */
    private static final ThreadLocal<XMLGettersSettersAuthLogin> data = new ThreadLocal<>();
    String elementValue = null;
    /**
     * The buffer belongs to the handler instance, while the result belongs to the thread.
     */
    StringBuffer sb = new StringBuffer();
    public static XMLGettersSettersAuthLogin getXMLData() {
        return data.get();
    }

    public static void setXMLData(XMLGettersSettersAuthLogin data) {
        XMLHandlerAuthLogin.data.set(data);
    }
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes)
            throws SAXException {
        sb.delete(0,sb.length());
        if(localName.equals("QDocRoot")){
            data.set(new XMLGettersSettersAuthLogin());
        }
    }
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // This local shadows the static field name; if no QDocRoot has opened on this thread, end
        // tags are ignored.
        XMLGettersSettersAuthLogin data = XMLHandlerAuthLogin.data.get();
        if(data != null){
            elementValue = sb.toString();
            // The version element is stored as the firmware version; all names match without
            // regard to case.
            if(localName.equalsIgnoreCase("version")){
                data.setFwVersion(elementValue);
            }
            //isAdmin
            else if(localName.equalsIgnoreCase("isAdmin")){
                data.setIsAdmin(elementValue);
            }
            //auth
            else if(localName.equalsIgnoreCase("auth")){
                data.setAuth(elementValue);
            }
            //authSid
            else if(localName.equalsIgnoreCase("authSid")){
                data.setSid(elementValue);
            }
            //modelName
            else if(localName.equalsIgnoreCase("modelName")){
                data.setModelName(elementValue);
            }
            //displayModelName
            else if(localName.equalsIgnoreCase("displayModelName")){
                data.setDisplayModelName(elementValue);
            }
            //hostname
            else if(localName.equalsIgnoreCase("hostname")){
                data.setHostname(elementValue);
            }
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        sb.append(ch, start, length);
    }
}
