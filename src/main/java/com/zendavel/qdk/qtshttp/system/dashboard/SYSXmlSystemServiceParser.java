/*
 * Turns a system service XML reply into a SYSXmlSystemServiceResult holding one name/value entry
 * per recognised tag. characters fills a text buffer that each start tag clears, and endElement
 * reads it. An authPassed end tag whose text is 1 starts a new result. From then on, every
 * recognised end tag adds a SYSAppInfoEntry named after the tag, with its text stored through
 * setEnabled. The result lives in a static field read through getXMLData, and support tags seen
 * earlier in the parse gate the later VPN enable tags.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppInfoEntry;
import com.lanmetro.debugtools.DebugLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlSystemServiceParser extends DefaultHandler {

    /**
     * Static, so it is shared by every instance and outlives a parse. A reply that never reports
     * authPassed as 1 leaves whatever an earlier parse stored here, or null.
     */
    public static SYSXmlSystemServiceResult data;

    /**
     * Set only while a result exists, and cleared to an empty string after each such end tag.
     */
    String elementValue = null;
    /**
     * Cleared only at start tags, so text after a child's end tag is kept. For <a><b>x</b>y</a>,
     * the end of b sees x and the end of a sees xy.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Returns the result of the latest parse on any instance that reached an authPassed of 1, or
     * null if none has.
     */
    public static SYSXmlSystemServiceResult getXMLData(){
        return data;
    }

    /**
     * Instance fields that are never reset, so once set they stay true for any later parse by the
     * same handler.
     */
    public boolean openvpnsupported = false;
    public boolean pptpsupported = false;
    /**
     * Only clears the buffer and, for authPassed, may start a result; all data capture happens at
     * end tags.
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // reset the buffer
        sb.delete(0, sb.length());
        if(localName.equalsIgnoreCase("authPassed")){
            // Relies on the text of the element closed just before authPassed, which is the
            // previous tag's content and not authPassed's own; authPassed's own text is checked
            // again when its end tag closes.
            if("1".equalsIgnoreCase(elementValue)){
                data = new SYSXmlSystemServiceResult();
            }
        }

    }

    /**
     * Runs the authPassed check first, so the authPassed end tag itself can open the result that
     * later tags fill.
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // authPassed's own text, read at its end tag, decides whether a fresh result is started.
        if(localName.equalsIgnoreCase("authPassed") && sb.toString().equalsIgnoreCase("1")){
            // Starting a fresh result drops any entries recorded before this tag, for example
            // those that followed an earlier authPassed of 1 in the same reply.
            data = new SYSXmlSystemServiceResult();
        }
        // Until authPassed reports 1 in this parse, end tags are skipped, unless a result is still
        // present from an earlier parse.
        if(data!=null){
            // Snapshot of the buffer for this tag; with no text between the tags it is an empty
            // string.
            elementValue = sb.toString();

            // Logs the name and text of every end tag once a result exists, whether or not the tag
            // is recognised.
            DebugLog.log("localName = "+localName+ "elementValue = "+elementValue);
            // A new entry is built for each end tag but added only in a matching branch below.
            // Unrecognised tags, including authPassed itself, therefore record nothing.
            SYSAppInfoEntry appInfoEntry = new SYSAppInfoEntry();
            // Tag names match without regard to case, and the stored name is the fixed spelling in
            // each branch, so a reply tag VERSION is recorded as version. Repeated tags each add
            // another entry.
            if(localName.equalsIgnoreCase("version")){
                appInfoEntry.setQpkgName("version");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("build")){
                appInfoEntry.setQpkgName("build");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("QMultimediaEnabled")){
                appInfoEntry.setQpkgName("QMultimediaEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("funciTunes")){
                appInfoEntry.setQpkgName("funciTunes");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("funcTwonky")){
                appInfoEntry.setQpkgName("funcTwonky");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("QDownloadEnabled")){
                appInfoEntry.setQpkgName("QDownloadEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("lanInfo")){
                appInfoEntry.setQpkgName("lanInfo");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("lanType")){
                appInfoEntry.setQpkgName("lanType");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("eth0Speedtype")){
                appInfoEntry.setQpkgName("eth0Speedtype");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("eth0Ipaddress")){
                appInfoEntry.setQpkgName("eth0Ipaddress");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("eth0Netmask")){
                appInfoEntry.setQpkgName("eth0Netmask");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("eth0Gateway")){
                appInfoEntry.setQpkgName("eth0Gateway");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("eth0Hwaddr")){
                appInfoEntry.setQpkgName("eth0Hwaddr");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("eth0_speed")){
                appInfoEntry.setQpkgName("eth0_speed");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("MTU")){
                appInfoEntry.setQpkgName("MTU");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("eth0status")){
                appInfoEntry.setQpkgName("eth0status");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("dhcpserverEnable")){
                appInfoEntry.setQpkgName("dhcpserverEnable");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("networkFileservice")){
                appInfoEntry.setQpkgName("networkFileservice");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("msServerEnabled")){
                appInfoEntry.setQpkgName("msServerEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("workgroup")){
                appInfoEntry.setQpkgName("workgroup");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("msServertype")){
                appInfoEntry.setQpkgName("msServertype");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("winsEnabled")){
                appInfoEntry.setQpkgName("winsEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("domainEnabled")){
                appInfoEntry.setQpkgName("domainEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("appletalkEnabled")){
                appInfoEntry.setQpkgName("appletalkEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("appleZone")){
                appInfoEntry.setQpkgName("appleZone");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("nfsEnabled")){
                appInfoEntry.setQpkgName("nfsEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("webfsEnabled")){
                appInfoEntry.setQpkgName("webfsEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("ftpEnabled")){
                appInfoEntry.setQpkgName("ftpEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("ftpPort")){
                appInfoEntry.setQpkgName("ftpPort");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("ftpMaxinstances")){
                appInfoEntry.setQpkgName("ftpMaxinstances");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("qphotoEnabled")){
                appInfoEntry.setQpkgName("qphotoEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("itunesEnabled")){
                appInfoEntry.setQpkgName("itunesEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("upnpEnabled")){
                appInfoEntry.setQpkgName("upnpEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("downloadEnabled")){
                appInfoEntry.setQpkgName("downloadEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("webserverEnabled")){
                appInfoEntry.setQpkgName("webserverEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("webserverPort")){
                appInfoEntry.setQpkgName("webserverPort");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("regGlobalsEnabled")){
                appInfoEntry.setQpkgName("regGlobalsEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("showYOICS")){
                appInfoEntry.setQpkgName("showYOICS");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("ddnsEnabled")){
                appInfoEntry.setQpkgName("ddnsEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("mysqlEnabled")){
                appInfoEntry.setQpkgName("mysqlEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("mysqlNetworking")){
                appInfoEntry.setQpkgName("mysqlNetworking");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("radiusEnabled")){
                appInfoEntry.setQpkgName("radiusEnabled");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("qsurveillanceEnable")){
                appInfoEntry.setQpkgName("qsurveillanceEnable");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("openVPNSupported")){
                appInfoEntry.setQpkgName("openVPNSupported");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);
                // The flag follows whatever isEnabled reports for the text just stored, and it
                // only turns on, never off.
                if(appInfoEntry.isEnabled()){
                    openvpnsupported=true;
                }
            }else if(localName.equalsIgnoreCase("openvpnEnabled")){
                appInfoEntry.setQpkgName("openvpnEnabled");
                if(openvpnsupported){
                    appInfoEntry.setEnabled(elementValue);
                }else{
                    // Forces the entry off, so callers see it disabled whenever support was not
                    // reported first.
                    appInfoEntry.setEnabled("0");
                }
                data.addAppInfoEntry(appInfoEntry);
            }else if(localName.equalsIgnoreCase("pptpSupported")){
                appInfoEntry.setQpkgName("pptpSupported");
                appInfoEntry.setEnabled(elementValue);
                data.addAppInfoEntry(appInfoEntry);
                // Same one-way flag as for openVPNSupported, here gating the pptpEnabled tag
                // below.
                if(appInfoEntry.isEnabled()){
                    pptpsupported=true;
                }
            }else if(localName.equalsIgnoreCase("pptpEnabled")){
                appInfoEntry.setQpkgName("pptpEnabled");
                // Example: if an earlier pptpSupported entry passed isEnabled, pptpEnabled text 1
                // is stored as 1. With no such earlier tag it is stored as 0.
                if(pptpsupported){
                    appInfoEntry.setEnabled(elementValue);
                }else{
                    appInfoEntry.setEnabled("0");
                }

                data.addAppInfoEntry(appInfoEntry);

            }else if(localName.equalsIgnoreCase("platform")){
            }
            // Clears the value once handled so it does not carry into the next element.
            elementValue = "";
        }// end of data

    }

    /**
     * SAX may deliver one text node across several calls, so the chunks are appended rather than
     * assigned.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

        sb.append(ch, start, length); // appending the new chars
    }

}
