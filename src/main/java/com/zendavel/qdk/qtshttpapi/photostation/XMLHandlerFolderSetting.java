/*
 * Reads a folder-settings response into top-level values and a list of folder items. Elements
 * outside a folder set the status, firmware version, app version, build number and auth fields;
 * each folder element starts an item, filled from name, rights and faceDetection, that is appended
 * to the list when the folder closes. The root creates the list and must open before any folder.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
<QDocRoot version="1.0">
<status>0</status>
<builtinFirmwareVersion><![CDATA[4.0.2]]></builtinFirmwareVersion>
<appVersion><![CDATA[4.0.6]]></appVersion>
<appBuildNum><![CDATA[20150407]]></appBuildNum>
<auth>admin</auth>
<folder>
<name><![CDATA[/share/MD0_DATA/Web/Multimedia/Photo]]></name>
<rights><![CDATA[rw:admin]]></rights>
<faceDetection>1</faceDetection>
</folder>
<folder>
<name><![CDATA[/share/HDA_DATA/Web/Multimedia/Photo]]></name>
<rights><![CDATA[rw:admin]]></rights>
<faceDetection>1</faceDetection>
</folder>
</QDocRoot>
 */
public class XMLHandlerFolderSetting extends DefaultHandler{
    /**
     * These top-level values start as empty strings and stay empty when their element is absent;
     * if an element appears twice, the later value overwrites the earlier one.
     */
    String status = "";
    String builtinFirmwareVersion = "";
    String appVersion = "";
    String appBuildNum = "";
    String auth = "";
    StringBuffer sb=new StringBuffer();
    ArrayList<XMLSettingFolderItem> dataList = null;
    XMLSettingFolderItem data = null;
    public ArrayList<XMLSettingFolderItem> getDataList(){
        return dataList;
    }
    @Override
    public void startElement(String uri, String localName, String qName,
                    Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        if(localName.equals("QDocRoot")){
            dataList=new ArrayList<XMLSettingFolderItem>();
        }else if(localName.equals("folder")){
            data = new XMLSettingFolderItem();
        }
    }
    @Override
    public void endElement(String uri, String localName, String qName)
                    throws SAXException {
        String str_value=sb.toString();
        // No folder is open, so matched top-level names are stored and everything else, such as
        // the root's own end tag, is ignored.
        if(data == null){
            if(localName.equals("status")){
                this.status = str_value;
            }else if(localName.equals("builtinFirmwareVersion")){
                this.builtinFirmwareVersion = str_value;
            }
            else if(localName.equals("appVersion")) {
                this.appVersion = str_value;
            }
            else if(localName.equals("appBuildNum")) {
                this.appBuildNum = str_value;
            }
            else if(localName.equals("auth")) {
                this.auth = str_value;
            }
            return;
        }
        
        // After the append, data is null, and no name check below matches folder, so nothing else
        // runs for this tag; fields inside the next folder go to a new item.
        if(localName.equals("folder")){
            dataList.add(data);
            data = null;
        }
        // Names match case-sensitively; in the sample, rights is stored as the raw text
        // "rw:admin", with no splitting here.
        if (localName.equals("name")) {
            data.setName(str_value);
            return;
        }else if(localName.equals("rights")){
            data.setRights(str_value);
            return;
        }else if(localName.equals("faceDetection")){
            data.setFaceDetection(str_value);
            return;
        }
    }
    @Override
    public void characters(char[] ch, int start, int length)
                    throws SAXException {
        // Text may be delivered in several chunks, so it is appended until the next start tag
        // clears the buffer.
        sb.append(ch, start, length);
    }
    public String getStatus(){
        return status;
    }
}
