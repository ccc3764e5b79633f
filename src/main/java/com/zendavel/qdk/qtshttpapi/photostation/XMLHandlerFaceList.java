/*
 * Collects face records from a face-list response, along with its top-level status. Each face
 * element starts a face item whose fields are filled from its child elements, and the item is
 * appended to the list when the face closes; outside a face, only status is kept. The root must
 * open first, because it creates the list that faces are appended to.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
<QDocRoot version="1.0">
<status>6</status>
<face>
    <name>...</name>
    <FaceId><![CDATA[10901-0-40-40-40]]></FaceId>
    <iPictureId>244</iPictureId>
    <NameId>41</NameId>
    <X><![CDATA[40]]></X>
    <Y><![CDATA[40]]></Y>
    <Width><![CDATA[40]]></Width>
    <Height><![CDATA[40]]></Height>
    <GroupId><![CDATA[6]]></GroupId>
</face>
</QDocRoot>
 */
public class XMLHandlerFaceList extends DefaultHandler{
    /**
     * Starts as an empty string and keeps that value if no top-level status element appears, so
     * getStatus never returns null.
     */
    String status = "";
    StringBuffer sb=new StringBuffer();
    ArrayList<FaceItem> dataList = null;
    FaceItem data = null;
    public ArrayList<FaceItem> getDataList(){
        return dataList;
    }
    @Override
    public void startElement(String uri, String localName, String qName,
                    Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        if(localName.equals("QDocRoot")){
            dataList=new ArrayList<FaceItem>();
        }else if(localName.equals("face")){
            data = new FaceItem();
        }
    }
    @Override
    public void endElement(String uri, String localName, String qName)
                    throws SAXException {
        String str_value=sb.toString();
        // A null data means no face is open, so the element is top-level; anything other than
        // status, the root's own end tag included, is dropped.
        if(data == null){
            if(localName.equals("status")){
                this.status = str_value;
            }
            return;
        }
        
        // The face is appended when it closes and data is reset; no name in the chain below equals
        // face, so nothing else runs for this tag, and the next face starts a new item.
        if(localName.equals("face")){
            dataList.add(data);
            data = null;
        }
        // Names match case-sensitively, so x or faceId would be ignored; in the sample, X, Y,
        // Width and Height are all stored as the string "40".
        if (localName.equals("name")) {
            data.setName(str_value);
            return;
        }else if(localName.equals("FaceId")){
            data.setFaceId(str_value);
            return;
        }else if(localName.equals("iPictureId")){
            data.setIPictureId(str_value);
            return;
        }else if(localName.equals("NameId")){
            data.setNameId(str_value);
            return;
        }else if(localName.equals("X")){
            data.setX(str_value);
            return;
        }else if(localName.equals("Y")){
            data.setY(str_value);
            return;
        }else if(localName.equals("Width")){
            data.setWidth(str_value);
            return;
        }else if(localName.equals("Height")){
            data.setHeight(str_value);
            return;
        }else if(localName.equals("GroupId")){
            data.setGroupId(str_value);
            return;
        }
    }
    @Override
    public void characters(char[] ch, int start, int length)
                    throws SAXException {
        sb.append(ch, start, length);
    }
    public String getStatus(){
        return status;
    }
}
