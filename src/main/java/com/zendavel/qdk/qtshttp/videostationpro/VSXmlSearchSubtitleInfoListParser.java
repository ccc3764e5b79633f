/*
 * Parses a subtitle search reply rooted at QDocRoot into a shared static
 * VSXmlSearchSubtitleInfoListResult. Each leaf such as movie_name, type, language, sites or url
 * appends its text to a matching list as it closes. Each closing caption element counts one result
 * and pads the five lists with empty strings up to that count, so index i refers to caption i in
 * every list. The handler does nothing until QDocRoot has opened and created the result.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlSearchSubtitleInfoListParser extends DefaultHandler {

    public static VSXmlSearchSubtitleInfoListResult data;
    String elementValue = null;
    StringBuffer sb = new StringBuffer();

    /**
     * Pads once more before returning, so each list is at least getItemCount() long. Returns null
     * if no QDocRoot has been parsed.
     */
    public static VSXmlSearchSubtitleInfoListResult getXMLData() {
        if (data != null) {
            fillEmptyString();
        }
        return data;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        if (localName.equals("QDocRoot")) {
            data = new VSXmlSearchSubtitleInfoListResult();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (data != null) {
            elementValue = sb.toString();
            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("caption")) {
                data.increaseItemCount();
                fillEmptyString();
            } else if (localName.equalsIgnoreCase("movie_name")) {
                data.setMovieName(elementValue);
            } else if (localName.equalsIgnoreCase("type")) {
                data.setType(elementValue);
            } else if (localName.equalsIgnoreCase("language")) {
                data.setLanguage(elementValue);
            } else if (localName.equalsIgnoreCase("sites")) {
                data.setSites(elementValue);
            } else if (localName.equalsIgnoreCase("url")) {
                data.setUrl(elementValue);
            }
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

    /**
     * Example: a caption with only movie_name and url leaves type, language and sites one short
     * after the count rises, so each of them gets "" appended.
     */
    private static void fillEmptyString() {
        int itemCount = data.getItemCount();

        if (data.getMovieName().size() < itemCount)
            data.setMovieName("");
        if (data.getType().size() < itemCount)
            data.setType("");
        if (data.getLanguage().size() < itemCount)
            data.setLanguage("");
        if (data.getSites().size() < itemCount)
            data.setSites("");
        if (data.getUrl().size() < itemCount)
            data.setUrl("");
    }

}
