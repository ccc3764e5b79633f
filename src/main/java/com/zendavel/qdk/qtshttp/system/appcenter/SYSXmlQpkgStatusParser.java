/*
 * SAX handler that builds a SYSXmlQpkgStatus after a QDocRoot element opens; anything closed
 * before that is ignored because data is null. Per-item child values are buffered in fields and
 * written to the result together when qItem closes, then reset. As a result, every item adds
 * exactly one entry to each per-item list, even when some of its tags are missing. Document-level
 * tags, such as platform and the download fields, go straight to the result. Text comes from sb,
 * which characters fills and each element open clears.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlQpkgStatusParser extends DefaultHandler 
{
    /**
     * Public field; a second QDocRoot element would replace it and drop the items parsed earlier.
     */
    public SYSXmlQpkgStatus data = null;
    
    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    /**
     * Buffers for the current item, reset to empty after each qItem so values do not carry over to
     * the next item.
     */
    private String name = "";
    private String displayName = "";
    private String version = "";
    private String installPath = "";
    private String enabled = "";
    private String installed= "";
    private String status= "";
    
    public SYSXmlQpkgStatus getXMLData()
    {
        return data;
    }
  //when xml open tag
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        // Clearing here makes the text read at a leaf element's close equal to its content.
        sb.delete(0, sb.length());
        
        if(localName.equals("QDocRoot"))
        {
            data = new SYSXmlQpkgStatus();
        } 
    }
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        //\u6a19\u6e96\u5316xml\u67e5\u8a62\u7d50\u679c
        if(data != null)
        {
            elementValue = sb.toString();
            // Checked separately from the chain below; since the platform and qItem names differ,
            // at most one of the two branches runs either way.
            if(localName.equalsIgnoreCase("platform"))
            {
                data.setPlatform(elementValue);
            }
            if(localName.equalsIgnoreCase("qItem"))
            {
                // Each set call appends one element per list; for example, the third qItem writes
                // index 2 in all seven lists.
                data.increaseItemCount();
                data.setName(name);
                data.setDisplayName(displayName);
                // The buffered version is empty when the item had no version tag, which keeps
                // the version list aligned with the other per-item lists.
                data.setVersion(version);
                data.setInstallPath(installPath);
                data.setEnable(enabled);
                data.setInstalled(installed);
                data.setStatus(status);
                // Reset after appending, so an item missing its displayName tag stores an empty
                // string instead of the previous item's value.
                fillEmptyString();
            }            
            else if(localName.equalsIgnoreCase("name"))
            {               
                // Matched by local name anywhere in the document, so a name tag outside any qItem
                // still fills the buffer and is used by the next qItem.
                name = elementValue;                   
            }
            else if(localName.equalsIgnoreCase("displayName"))
            {               
                displayName = elementValue;
            }
            else if(localName.equalsIgnoreCase("version"))
            {           
                // This branch catches every version tag, so the later version branch is never
                // reached; it buffers the value until qItem closes.
                version = elementValue;
            }
            else if(localName.equalsIgnoreCase("installPath"))
            {               
                installPath = elementValue;
            }
            else if(localName.equalsIgnoreCase("enable"))
            {           
                enabled = elementValue;
            }
            else if(localName.equalsIgnoreCase("installed"))
            {           
                installed = elementValue;
            }
            else if(localName.equalsIgnoreCase("status"))
            {           
                status = elementValue;
            }
            else if(localName.equalsIgnoreCase("version"))
            {           
                version = elementValue;
            }
            else if(localName.equalsIgnoreCase("processQPKG"))
            {           
                data.setProcessQpkg(elementValue);
            }
            else if(localName.equalsIgnoreCase("updateQPKG"))
            {           
                data.setUpdateQpkg(elementValue);
            }
            else if(localName.equalsIgnoreCase("downloadPercent"))
            {           
                data.setDownloadPercent(elementValue);
            }
            else if(localName.equalsIgnoreCase("updateStatus"))
            {           
                data.setUpdateStatus(elementValue);
            }
            else if(localName.equalsIgnoreCase("downloadStatus"))
            {           
                data.setDownloadStatus(elementValue);
            }    
            
            elementValue = "";
        }
        
    }    
    public void characters(char ch[], int start, int length) throws SAXException
    {
        sb.append(ch,start,length);
    }
    
    /**
     * Clears all seven item buffers; without version here, an item lacking a version tag would
     * inherit the previous item's value.
     */
    private void fillEmptyString()
    {
        name = "";
        displayName = "";
        installPath = "";
        enabled = "";
        installed = "";
        status = "";
        version = "";
    }
}
