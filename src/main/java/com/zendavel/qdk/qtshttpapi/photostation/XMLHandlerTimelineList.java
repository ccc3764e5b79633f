/*
 * Parses a timeline list response with SAX into a static XMLGettersSettersTimelineList that every
 * thread and every handler instance shares. Each closing YearMonth opens a new timeline entry and
 * resets the date count. Later Year, Month and Count tags, and each d and c pair, are written to
 * the entry at index getTimelineCount() - 1. So a document must give YearMonth before that entry's
 * other fields, and each d before its c. getXMLData runs fillEmptyString on the result before
 * returning it.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerTimelineList extends DefaultHandler {

    public static XMLGettersSettersTimelineList data;
    String elementValue = null;
    StringBuffer sb = new StringBuffer();

    public static XMLGettersSettersTimelineList getXMLData() {
        // Runs fillEmptyString before returning; returns null if no parse has created data yet.
        if (data != null)
            fillEmptyString();
        return data;
    }

    public static void setXMLData(XMLGettersSettersTimelineList value) {
        data = value;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        if (localName.equals("QDocRoot")) {
            data = new XMLGettersSettersTimelineList();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        // Fresh items are built on every end tag, but only the YearMonth and d branches hand them
        // to data.
        XMLDateItem dateItem = new XMLDateItem();
        XMLTimelineItem timelineItem = new XMLTimelineItem();
        timelineItem.clean();
        dateItem.clean();

        if (data != null) {
            elementValue = "";
            elementValue = sb.toString();

            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("YearMonth")) {
                // The count rises before addTimeline, so count - 1 indexes the new entry. After
                // the first YearMonth the count is 1 and the entry sits at index 0.
                data.increaseTimelineCount();
                data.ResetDateCount();
                timelineItem.clean();
                data.addTimeline(timelineItem);
                data.setTimelineYearMonth(data.getTimelineCount() - 1, elementValue);
            } else if (localName.equalsIgnoreCase("Year")) {
                data.setTimelineYear(data.getTimelineCount() - 1, elementValue);
            } else if (localName.equalsIgnoreCase("Month")) {
                data.setTimelineMonth(data.getTimelineCount() - 1, elementValue);
            } else if (localName.equalsIgnoreCase("Count")) {
                data.setTimelineCount(data.getTimelineCount() - 1, elementValue);
            } else if (localName.equalsIgnoreCase("d")) {
                // Likewise, the date count rises before the date is set, so the first d of an
                // entry is stored at date index 0, and its c lands at the same index.
                data.increaseDateCount();
                dateItem.clean();
                data.setTimelineDateItem(data.getTimelineCount() - 1, dateItem);
                data.setTimelineDateItemDate(data.getTimelineCount() - 1, data.getDateCount() - 1, elementValue);
            } else if (localName.equalsIgnoreCase("c")) {
                data.setTimelineDateItemCount(data.getTimelineCount() - 1, data.getDateCount() - 1, elementValue);
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

    private static void fillEmptyString() {
        int listSize = data.getTimelineCount();
        // Compares the entry count with the actual list size. For example, a count of 3 with only
        // 2 stored entries calls cleanTimelineltem(2) for the last index.
        int size = data.getTimelinelist().size();
        if (size < listSize)
            data.cleanTimelineltem(listSize - 1);
    }
}
