/*
 * Turns a SAX stream of a system-service XML reply into a static SYSXmlSystemServiceResult that
 * holds one name/value entry per recognised element. characters collects text into a buffer that
 * startElement clears, and endElement reads that buffer. endElement first creates the result once
 * an authPassed element carries "1", then adds an entry named after each later recognised element.
 * Two instance flags carry the openVPNSupported and pptpSupported answers forward, so the matching
 * enabled elements further on can be forced to "0". The result lives in a static field, so every
 * instance and every parse share it, and callers read it through getXMLData after parsing.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.debugtools.DebugLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class used to parse the system service XML response into app info entries
 */
public class SYSXmlSystemServiceParser extends DefaultHandler {

    /**
     * Text of the element that just ended. It stays null until a result exists, because it is only
     * assigned inside the data != null branch of endElement, and it is reset to "" after each such
     * end tag.
     */
    String elementValue = null;
    /**
     * Collects character data since the most recent start tag. For a leaf element such as
     * <ftpPort>21</ftpPort> it holds "21" at the end tag. For an element with children it holds
     * the text from its last child's start tag onward, including whitespace between tags:
     * <a><b>x</b>\n</a> leaves "x\n" at the end of a.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Both flags are set to true only when their Supported entry reports enabled, and nothing ever
     * sets them back to false. A reused instance therefore keeps them true for later parses. They
     * are read when openvpnEnabled and pptpEnabled end.
     */
    public boolean openvpnsupported = false;
    public boolean pptpsupported = false;

    /**
     * Shared by all instances. It stays null until some parse sees authPassed with "1", and it is
     * replaced by a fresh result at each such authPassed. A later parse without that authPassed
     * keeps adding entries to the earlier result.
     */
    public static SYSXmlSystemServiceResult data;

    /**
     * Returns the shared result, or null when no authPassed "1" has been seen yet. Entries are
     * only added at end tags, so read it after the parse has finished.
     */
    public static SYSXmlSystemServiceResult getXMLData() {
        return data;
    }

    /**
     * The result is created only when an authPassed element ends with the text "1"; before that,
     * endElement records nothing.
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Clearing at the start tag, and not in endElement, is what limits the buffer to text
        // after the latest start tag.
        sb.delete(0, sb.length());
        if (localName.equalsIgnoreCase("authPassed")) {
            // elementValue may still be null here and the authPassed text is not read yet, so the
            // value is checked again at the authPassed end tag.
            if ("1".equalsIgnoreCase(elementValue)) {
                data = new SYSXmlSystemServiceResult();
            }
        }
    }


    /**
     * Runs at every end tag. It may first create the result from the buffered authPassed text.
     * Then, only while a result exists, it copies the buffer into elementValue and appends one
     * SYSAppInfoEntry. The entry's name is the fixed spelling written in this method, not the
     * document's casing, because names are compared with equalsIgnoreCase. A repeated element
     * calls addAppInfoEntry again with a new entry.
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // Example: <authPassed>1</authPassed> leaves sb as "1", so an empty result is created
        // here. Text with surrounding spaces such as " 1" does not match. The authPassed end tag
        // then enters the block below but matches no branch, so it adds no entry.
        if (localName.equalsIgnoreCase("authPassed") && sb.toString().equalsIgnoreCase("1")) {
            data = new SYSXmlSystemServiceResult();
        }

        if (data != null) {
            elementValue = sb.toString();
            // Logs every end tag seen once a result exists, including tags that add no entry.
            DebugLog.log("localName = " +localName + "elementValue = " +elementValue);
            // An entry object is built for every end tag, but only the named branches below pass
            // it to addAppInfoEntry. For unlisted names and for platform it is dropped.
            SYSAppInfoEntry entry = new SYSAppInfoEntry();
            if(localName.equalsIgnoreCase("version")) {
                entry.setQpkgName("version");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("build")) {
                entry.setQpkgName("build");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("QMultimediaEnabled")) {
                entry.setQpkgName("QMultimediaEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("funciTunes")) {
                entry.setQpkgName("funciTunes");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("funcTwonky")) {
                entry.setQpkgName("funcTwonky");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("QDownloadEnabled")) {
                entry.setQpkgName("QDownloadEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("lanInfo")) {
                entry.setQpkgName("lanInfo");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("lanType")) {
                entry.setQpkgName("lanType");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("eth0Speedtype")) {
                entry.setQpkgName("eth0Speedtype");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("eth0Ipaddress")) {
                entry.setQpkgName("eth0Ipaddress");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("eth0Netmask")) {
                entry.setQpkgName("eth0Netmask");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("eth0Gateway")) {
                entry.setQpkgName("eth0Gateway");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("eth0Hwaddr")) {
                entry.setQpkgName("eth0Hwaddr");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("eth0_speed")) {
                entry.setQpkgName("eth0_speed");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("MTU")) {
                entry.setQpkgName("MTU");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("eth0status")) {
                entry.setQpkgName("eth0status");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("dhcpserverEnable")) {
                entry.setQpkgName("dhcpserverEnable");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("networkFileservice")) {
                entry.setQpkgName("networkFileservice");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("msServerEnabled")) {
                entry.setQpkgName("msServerEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("workgroup")) {
                entry.setQpkgName("workgroup");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("msServertype")) {
                entry.setQpkgName("msServertype");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("winsEnabled")) {
                entry.setQpkgName("winsEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("domainEnabled")) {
                entry.setQpkgName("domainEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("appletalkEnabled")) {
                entry.setQpkgName("appletalkEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("appleZone")) {
                entry.setQpkgName("appleZone");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("nfsEnabled")) {
                entry.setQpkgName("nfsEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("webfsEnabled")) {
                entry.setQpkgName("webfsEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("ftpEnabled")) {
                entry.setQpkgName("ftpEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("ftpPort")) {
                entry.setQpkgName("ftpPort");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("ftpMaxinstances")) {
                entry.setQpkgName("ftpMaxinstances");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("qphotoEnabled")) {
                entry.setQpkgName("qphotoEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("itunesEnabled")) {
                entry.setQpkgName("itunesEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("upnpEnabled")) {
                entry.setQpkgName("upnpEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("downloadEnabled")) {
                entry.setQpkgName("downloadEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("webserverEnabled")) {
                entry.setQpkgName("webserverEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("webserverPort")) {
                entry.setQpkgName("webserverPort");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("regGlobalsEnabled")) {
                entry.setQpkgName("regGlobalsEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("showYOICS")) {
                entry.setQpkgName("showYOICS");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else   if(localName.equalsIgnoreCase("ddnsEnabled")) {
                entry.setQpkgName("ddnsEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else if(localName.equalsIgnoreCase("mysqlEnabled")) {
                entry.setQpkgName("mysqlEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else if(localName.equalsIgnoreCase("mysqlNetworking")) {
                entry.setQpkgName("mysqlNetworking");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else if(localName.equalsIgnoreCase("radiusEnabled")) {
                entry.setQpkgName("radiusEnabled");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else if(localName.equalsIgnoreCase("qsurveillanceEnable")) {
                entry.setQpkgName("qsurveillanceEnable");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
            }else if(localName.equalsIgnoreCase("openVPNSupported")) {
                entry.setQpkgName("openVPNSupported");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
                // Whether the text counts as enabled is decided by SYSAppInfoEntry.isEnabled after
                // setEnabled, not by this class.
                if(entry.isEnabled()){
                    openvpnsupported = true;
                }
            }else if(localName.equalsIgnoreCase("openvpnEnabled")) {
                entry.setQpkgName("openvpnEnabled");
                // The flag is false when openVPNSupported is absent, appears after this element,
                // or was not reported enabled. In those cases openvpnEnabled is stored as "0"
                // whatever its text, and the entry is still added.
                if (openvpnsupported){
                    entry.setEnabled(elementValue);
                }else{
                    entry.setEnabled("0");
                }

                data.addAppInfoEntry(entry);
            }else if(localName.equalsIgnoreCase("pptpSupported")) {
                entry.setQpkgName("pptpSupported");
                entry.setEnabled(elementValue);
                data.addAppInfoEntry(entry);
                if(entry.isEnabled()){
                    pptpsupported = true;
                }
            }else if(localName.equalsIgnoreCase("pptpEnabled")) {
                entry.setQpkgName("pptpEnabled");
                // Same gate as openvpnEnabled: pptpEnabled keeps its text only if an enabled
                // pptpSupported ended earlier, otherwise it is stored as "0".
                if (pptpsupported){
                    entry.setEnabled(elementValue);
                }else{
                    entry.setEnabled("0");
                }
                data.addAppInfoEntry(entry);
            }else if(localName.equalsIgnoreCase("platform")) {
            }

            // Reset after every end tag handled while a result exists, including tags such as
            // authPassed and platform that add no entry.
            elementValue = "";
        }
    }

    /**
     * SAX may deliver one element's text in several calls, so chunks are appended rather than
     * assigned. Only startElement clears the buffer.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        sb.append(ch, start, length);
    }

}
