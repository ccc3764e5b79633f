/*
 * Parses an XML system-information reply into an XmlSystemInfo object, using SAX callbacks that
 * share one text buffer. characters appends text to the buffer, startElement clears it, and
 * endElement passes the buffered text to the XmlSystemInfo setter that matches the element's local
 * name. Nothing is recorded until a QDocRoot start tag creates the data object, so getXMLData
 * returns null if that element never appears. The matching uses localName, which SAX fills only
 * when the parser is namespace-aware.
 */
package com.zendavel.qdk.qtshttp.system;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerSysytemInfo extends DefaultHandler
{
    /**
     * Scratch copy of the buffer for the element now ending; it is set inside endElement and only
     * read there.
     */
    String elementValue = null;
    /**
     * Holds the text seen since the most recent start tag of any element; it is shared by all
     * elements.
     */
    StringBuffer 			sb 						= 	new StringBuffer();
    public XmlSystemInfo data = null;

    public XmlSystemInfo getXMLData(){

        return data;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        // Clearing at every start tag keeps only the text of the current leaf element. For
        // <QWebPort>8080</QWebPort>, the buffer is emptied at the start of QWebPort, characters
        // appends "8080", and endElement then passes "8080" to setWebPort. A wrapper element's end
        // tag would instead see leftover text from its last child.
        sb.delete(0, sb.length());

        // This root-name test is case-sensitive, unlike the tests in endElement. A second QDocRoot
        // would replace data with a fresh object and drop the values read earlier.
        if(localName.equals("QDocRoot")) {

            data = new XmlSystemInfo();
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {

        // Elements that end before QDocRoot has started are ignored.
        if(data != null) {

            elementValue = sb.toString();

            // Names are matched without regard to case or parent element. If two elements share a
            // local name, such as name or version, the later one overwrites the earlier value.
            // Text is stored as given, with no trimming.
            if(localName.equalsIgnoreCase("is_booting")) {

                data.setBooting(elementValue);
            } else if(localName.equalsIgnoreCase("SMBFW")) {

                data.setSMBFrameWork(elementValue);
            } else if(localName.equalsIgnoreCase("platform")) {

                data.setPlatform(elementValue);
            } else if(localName.equalsIgnoreCase("name")) {

                data.setFirmwareName(elementValue);
            } else if(localName.equalsIgnoreCase("version")) {

                data.setFirmwareVersion(elementValue);
            } else if(localName.equalsIgnoreCase("build")) {

                data.setFirmwareBuild(elementValue);
            } else if(localName.equalsIgnoreCase("buildTime")) {

                data.setFirmwareBuildTime(elementValue);
            } else if(localName.equalsIgnoreCase("patch")) {

                data.setFirmwarePatch(elementValue);
            } else if(localName.equalsIgnoreCase("QWebPort")) {

                data.setWebPort(elementValue);
            } else if(localName.equalsIgnoreCase("QWebSSLPort")) {

                data.setSecureWebPort(elementValue);
            } else if(localName.equalsIgnoreCase("webAccessPort")) {

                data.setSystemPort(elementValue);
            } else if(localName.equalsIgnoreCase("wfmSSLPort")) {

                data.setSecureSystemPort(elementValue);
            } else if(localName.equalsIgnoreCase("QWebEnabled")) {

                data.setWebServiceEnabled(elementValue);
            } else  if(localName.equalsIgnoreCase("QWebSSLEnabled")) {

                data.setSecureWebServiceEnabled(elementValue);
            } else if(localName.equalsIgnoreCase("DSV2Supported")) {

                data.setSupportDownloadStationV2(elementValue);
            } else if(localName.equalsIgnoreCase("DSV3Supported")) {

                data.setSupportDownloadStationV3(elementValue);
            } else if(localName.equalsIgnoreCase("WFM2")) {

                data.setFileStationEnabled(elementValue);
            } else if(localName.equalsIgnoreCase("QMusicsEnabled")) {

                data.setMusicStationEnabled(elementValue);
            } else if(localName.equalsIgnoreCase("QVideosEnabled")) {

                data.setVideoStationEnabled(elementValue);
            } else if(localName.equalsIgnoreCase("QPhotosEnabled")) {

                data.setPhotoStationEnabled(elementValue);
            } else if(localName.equalsIgnoreCase("QDownloadEnabled")) {

                data.setDownloadStationEnabled(elementValue);
            }  else if(localName.equalsIgnoreCase("modelName")) {

                data.setModelName(elementValue);
            }  else if(localName.equalsIgnoreCase("displayModelName")) {

                data.setDisplayModelName(elementValue);
            }  else if(localName.equalsIgnoreCase("hostname")) {

                data.setServerName(elementValue);
            }

            elementValue = "";
        }
    }

    /**
     * SAX may split one text node across several calls, so the text is appended rather than
     * assigned.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {

        sb.append(ch, start, length);
    }
}
