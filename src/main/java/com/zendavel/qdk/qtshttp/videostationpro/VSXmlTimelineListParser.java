/*
 * SAX handler that builds a VSXmlTimelineListResult, kept in a static field, from a timeline
 * response. A QDocRoot start tag creates the result. Each YearMonth end tag opens a new timeline
 * entry and restarts the date counter; Year, Month and Count fill the newest entry, d appends a
 * date item to it and c sets that date's count. The result's counters serve as cursors. A Year,
 * Month, Count or d that ends before any YearMonth, or a c before any d of its entry, uses index
 * -1, and ArrayList.get throws IndexOutOfBoundsException.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlTimelineListParser extends DefaultHandler {


        String elementValue = null;
        StringBuffer sb = new StringBuffer();


        /**
         * Static, so one result is shared by all instances and survives between parses until the
         * next QDocRoot or setXMLData replaces it.
         */
        public static VSXmlTimelineListResult data = null;

        public static VSXmlTimelineListResult getXMLData() {
                // data is null before any QDocRoot, and fillEmptyString reads it without a check.
                if (data != null)
                        fillEmptyString();
                return data;
        }

        public static void setXMLData(VSXmlTimelineListResult data)
        {
            VSXmlTimelineListParser.data = data;
        }

        public void startElement(String uri, String localName, String qName,
                        Attributes attributes) throws SAXException {

                // Each end tag reads only text gathered since the latest start tag.
                sb.delete(0, sb.length());
                if (localName.equals("QDocRoot")) {
                        data = new VSXmlTimelineListResult();

                }
        }

        public void endElement(String namespaceURI, String localName,
                        String rawName) throws SAXException {

                // Fresh objects on each end tag; only the YearMonth or d branch hands one to the
                // result, so stored entries never share an object.
                VSXmlDateItem dateItem = new VSXmlDateItem();
                VSXmlTimelineItem item = new VSXmlTimelineItem();

                item.clean();
                dateItem.clean();

                if (data != null) {
                        elementValue = "";
                        elementValue = sb.toString();
                        if (localName.equalsIgnoreCase("status")) {
                                data.setStatus(elementValue);
                                return;
                        }

                        else if (localName.equalsIgnoreCase("YearMonth")) {
                                // Raising the counter and appending the entry together keeps
                                // getTimelineCount()-1 equal to the new entry's index: the third
                                // YearMonth makes the count 3 and writes index 2.
                                data.increaseTimelineCount();
                                // Dates are counted per entry, so the next d starts at index 0 of
                                // this entry's list.
                                data.ResetDateCount();
                                item.clean();
                                data.addTimeline(item);

                                data.setTimelineYearMonth(data.getTimelineCount()-1, elementValue);

                                return;
                        }

                        else if (localName.equalsIgnoreCase("Year")) {
                                data.setTimelineYear(data.getTimelineCount()-1, elementValue);
                                return;
                        }

                        else if (localName.equalsIgnoreCase("Month")) {
                                data.setTimelineMonth(data.getTimelineCount()-1, elementValue);
                                return;
                        }

                        else if (localName.equalsIgnoreCase("Count")) {
                                data.setTimelineCount(data.getTimelineCount()-1, elementValue);
                                return;
                        }

                        else if (localName.equalsIgnoreCase("d")) {
                                // The second d under a month raises the date count to 2 and, after
                                // appending, writes the date into index 1, the item just added.
                                data.increaseDateCount();
                                dateItem.clean();
                                data.setTimelineDateItem(data.getTimelineCount()-1, dateItem);
                                data.setTimelineDateItemDate(data.getTimelineCount()-1, data.getDateCount()-1, elementValue);
                                return;
                        }

                        else if (localName.equalsIgnoreCase("c")) {
                                data.setTimelineDateItemCount(data.getTimelineCount()-1, data.getDateCount()-1, elementValue);
                                return;
                        }

                }
        }



        public void characters(char[] ch, int start, int length)
        throws SAXException {
            sb.append(ch, start, length);
        }




        /**
         * getXMLData calls this only once a parse has set data.
         */
        private static void fillEmptyString() {

            // endElement raises this counter and appends an entry in the same step, so after a
            // parse through it alone the two agree and the branch below is not taken.
            int timelineCount = data.getTimelineCount();
            if( data.getTimelinelist().size() <  timelineCount)
            {
                data.cleanTimelineltem(timelineCount-1);
            }
        }

}
