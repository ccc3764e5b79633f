/*
 * Parses a subtitle search settings reply rooted at QDocRoot into a shared static
 * VSXmlSearchSubtitleSettingResult. Text is gathered per element. On close, status, enable, login,
 * id and pw each overwrite a single value, so the last occurrence wins, while every lang element
 * appends to a list of languages. No item counting or padding is done.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlSearchSubtitleSettingParser extends DefaultHandler {

    /**
     * Null until QDocRoot opens. Shared by every instance, and replaced each time a new QDocRoot
     * is seen.
     */
    public static VSXmlSearchSubtitleSettingResult data;
    String elementValue = null;
    StringBuffer sb = new StringBuffer();

    public static VSXmlSearchSubtitleSettingResult getXMLData() {
        return data;
    }

    public static void setXMLData(XMLGettersSettersListV2 xmldata) {
        XMLHandlerListV2.data = xmldata;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clearing here means a leaf's text starts fresh. characters may deliver it in several
        // chunks, and all of them are appended.
        sb.delete(0, sb.length());
        if (localName.equals("QDocRoot")) {
            data = new VSXmlSearchSubtitleSettingResult();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (data != null) {
            elementValue = sb.toString();
            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("enable")) {
                data.setEnable(elementValue);
            } else if (localName.equalsIgnoreCase("login")) {
                data.setLogin(elementValue);
            } else if (localName.equalsIgnoreCase("id")) {
                data.setId(elementValue);
            } else if (localName.equalsIgnoreCase("pw")) {
                data.setPw(elementValue);
            } else if (localName.equalsIgnoreCase("lang")) {
                data.setLangs(elementValue);
            }
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

}
