/*
 * SAX handler that collects the status and keyword elements of a response into a
 * VSXmlTagListResult held in a static field. Parsing begins a new result at the QDocRoot start
 * tag. Each end tag reads the text gathered since the most recent start tag and routes it by
 * element name, matched without regard to case.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlTagListParser extends DefaultHandler {


        String elementValue = null;
        StringBuffer sb = new StringBuffer();


        /**
         * Shared by all instances and kept between parses; it stays null, or holds the earlier
         * result, until a QDocRoot start tag replaces it.
         */
        public static VSXmlTagListResult data = null;

        public static VSXmlTagListResult getXMLData() {
                fillEmptyString();
                return data;
        }

        public static void setXMLData(XMLGettersSettersListV2 data)
        {
            XMLHandlerListV2.data = data;
        }

        public void startElement(String uri, String localName, String qName,
                        Attributes attributes) throws SAXException {

                // Clearing here means each end tag sees only text gathered since the most recent
                // start tag, which for a leaf element is its own text.
                sb.delete(0, sb.length());
                if (localName.equals("QDocRoot")) {
                        data = new VSXmlTagListResult();

                }
        }

        public void endElement(String namespaceURI, String localName,
                        String rawName) throws SAXException {

                // End tags that arrive while data is still null are ignored.
                if (data != null) {
                        elementValue = "";
                        elementValue = sb.toString();
                        if (localName.equalsIgnoreCase("status")) {
                                data.setStatus(elementValue);
                        }

                        else if (localName.equalsIgnoreCase("keyword")) {
                            data.setKeyword(elementValue);
                        }
                        elementValue = "";
                }
        }


        public void characters(char[] ch, int start, int length)
        throws SAXException {
            // The parser may deliver one element's text in several chunks, so they are appended
            // rather than assigned.
            sb.append(ch, start, length);
        }




        private static void fillEmptyString() {

        }

}
