/*
 * SAX handler that fills a SYSXmlQpkgInstallPath once a plugins element opens; elements closed
 * before that are ignored because data is still null. Text is gathered in sb across characters
 * calls and read when each element closes. Each internalName close starts a new package with a
 * default version and volume select, which later version and volumeSelect tags overwrite. Location
 * tags are recorded against the most recent internalName and platformID.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlQpkgInstallPathParser extends DefaultHandler
{
    /**
     * Public, and replaced by each plugins element, so a second plugins element discards all
     * earlier results.
     */
    public SYSXmlQpkgInstallPath data = null;   
    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    private String mCurrentStation = "";
    private String mCurrentPlatform = "";
    
    public SYSXmlQpkgInstallPath getXMLData()
    {
        return data;
    }

    //when xml open tag
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        // Clearing the buffer at every open means that a leaf element's text, read at its close,
        // is exactly its content.
        sb.delete(0, sb.length());

        if(localName.equals("plugins"))
        {
            data = new SYSXmlQpkgInstallPath();
        }
    }
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        //\u6a19\u6e96\u5316xml\u67e5\u8a62\u7d50\u679c
        if(data != null)
        {            
            elementValue = sb.toString();
            if(localName.equalsIgnoreCase("internalName"))
            {
                mCurrentStation = elementValue;                 
                data.setQpkgname(mCurrentStation);
                data.increaseItemCount();
               
                //the default value
                data.setVolumeSelect("0");
                // An empty version and a volume select of "0" are placeholders that keep the lists
                // aligned when a package lacks those tags.
                data.setVersion("");
            }
            else if(localName.equalsIgnoreCase("platformID"))
            {
                mCurrentPlatform = elementValue;                
            }
            else if(localName.equalsIgnoreCase("name"))
            {               
                data.setDisplayName(elementValue);   
            }
            else if(localName.equalsIgnoreCase("version"))
            {           
                data.removeVersion();
                data.setVersion(elementValue);
            }
            else if(localName.equalsIgnoreCase("volumeSelect"))
            {               
                data.removeVolumeSelect();
                data.setVolumeSelect(elementValue);
            }
            else if(localName.equalsIgnoreCase("location"))
            {           
                // A location is stored only after both a package name and a platform have been
                // seen; both keep their last values across packages.
                if(!mCurrentStation.equals("") && !mCurrentPlatform.equals(""))
                {
                    SYSXmlQpkgInstallInfo tmp = new SYSXmlQpkgInstallInfo();
                    
                    tmp.setPlatformID(mCurrentPlatform);
                    tmp.setLocation(elementValue);
                    
                    data.setInstallInfo(mCurrentStation, tmp);
                }
            }
            
            elementValue = "";
        }
        
    }    
    public void characters(char ch[], int start, int length) throws SAXException
    {
        sb.append(ch,start,length);
    }
}
