/*
 * Parses a subtitle list reply rooted at QDocRoot into a shared static
 * VSXmlSubtitleInfoListResult. Leaf elements inside each caption append to parallel lists. Closing
 * caption counts one item and pads the lists, strings with "" and track ids with 0, so they stay
 * index-aligned. A status element is routed by position: inside a caption it becomes that
 * caption's subtitle status, and outside it becomes the reply status.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlSubtitleInfoListParser extends DefaultHandler {

    public static VSXmlSubtitleInfoListResult data;
    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    /**
     * True between an opening caption tag and its close; decides where a status element's text
     * goes.
     */
    private boolean isInCaptionSection = false;

    /**
     * Repeats the padding so every list is at least getItemCount() long. Returns null if no
     * QDocRoot was parsed.
     */
    public static VSXmlSubtitleInfoListResult getXMLData() {
        if (data != null)
            fillEmptyString();
        return data;
    }

    public static void setXMLData(XMLGettersSettersListV2 xmldata) {
        XMLHandlerListV2.data = xmldata;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        if (localName.equals("QDocRoot")) {
            data = new VSXmlSubtitleInfoListResult();
        } else if (localName.equals("caption")) {
            isInCaptionSection = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (data != null) {
            elementValue = sb.toString();
            if (localName.equalsIgnoreCase("status")) {
                // An outer status is kept only while no caption has closed, so a status that comes
                // after the first caption is dropped.
                if (isInCaptionSection)
                    data.setSubtitleStatus(elementValue);
                else if (data.getItemCount() == 0)
                    data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("caption")) {
                data.increaseItemCount();
                // Pads before the flag is cleared. Fields missing from this caption get "" or 0 at
                // index count-1.
                fillEmptyString();
                isInCaptionSection = false;
            } else if (localName.equalsIgnoreCase("file_name")) {
                data.setFileName(elementValue);
            } else if (localName.equalsIgnoreCase("type")) {
                data.setType(elementValue);
            } else if (localName.equalsIgnoreCase("TrackLang")) {
                data.setTrackLang(elementValue);
            } else if (localName.equalsIgnoreCase("TrackCodec")) {
                data.setTrackCodec(elementValue);
            } else if (localName.equalsIgnoreCase("TrackId")) {
                // Empty or non-numeric text, such as "" or "abc", records 0, while "3" records 3.
                try {
                    data.setTrackId(Integer.parseInt(elementValue));
                } catch (NumberFormatException e) {
                    data.setTrackId(0);
                }
            }
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

    private static void fillEmptyString() {
        int itemCount = data.getItemCount();
        if (data.getFileName().size() < itemCount)
            data.setFileName("");
        if (data.getType().size() < itemCount)
            data.setType("");
        if (data.getSubtitleStatus().size() < itemCount)
            data.setSubtitleStatus("");
        if (data.getTrackCodec().size() < itemCount)
            data.setTrackCodec("");
        if (data.getTrackLang().size() < itemCount)
            data.setTrackLang("");
        if (data.getTrackId().size() < itemCount)
            data.setTrackId(0);
    }

}
