/*
 * Parses a login response with SAX and copies the text of known tags into an
 * XMLGettersSettersLogin held in a ThreadLocal. startElement empties the text buffer and starts a
 * new result when QDocRoot opens. characters gathers text, and endElement passes that text to the
 * setter that matches the closing tag's name. When the parse ends, the caller reads the result
 * with getXMLData on the same thread. The buffer is an instance field shared by all callbacks, so
 * one handler instance must drive only one parse at a time.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills one XMLGettersSettersLogin per parse. The result is kept per thread, so
 * the static getter returns the result of the last parse run on the calling thread.
 */
public class XMLHandlerLogin extends DefaultHandler {

    private static final ThreadLocal<XMLGettersSettersLogin> data = new ThreadLocal<>();
    String elementValue = null;
    StringBuffer sb = new StringBuffer();

    public static XMLGettersSettersLogin getXMLData() {
        return data.get();
    }

    /**
     * Seeds or clears the result for the calling thread only. A seeded value matters only for
     * documents without QDocRoot, because opening QDocRoot replaces it.
     */
    public static void setXMLData(XMLGettersSettersLogin value) {
        data.set(value);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The buffer is cleared at each start tag but not at end tags. So at a leaf's end it holds
        // just that leaf's text, while at a parent's end it holds text gathered since its last
        // child opened.
        sb.delete(0, sb.length());
        if (localName.equals("QDocRoot")) {
            // Nothing is stored until QDocRoot opens; tags before it are ignored because data is
            // still null, unless it was set beforehand on this thread.
            data.set(new XMLGettersSettersLogin());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // This local shadows the static ThreadLocal field, so the lines below work on this
        // thread's result object.
        XMLGettersSettersLogin data = XMLHandlerLogin.data.get();

        if (data != null) {
            elementValue = sb.toString();

            // Matching uses localName, so the parser must report local names, as a namespace-aware
            // SAX parser does. Otherwise no branch matches.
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
            } else if (localName.equalsIgnoreCase("data")) {
                // Only counts each data element that closes; its text is not stored.
                data.increaseDataCount();
            }

            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one element's text over several calls, so text is appended rather than
        // assigned.
        sb.append(ch, start, length);
    }
}
