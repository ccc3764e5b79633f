/*
 * A SAX handler that collects the name text of each entry element into a list of strings, and
 * records status text found outside entries. The data field also acts as state: it is non-null
 * while inside an entry, takes the name value, and is appended when the entry closes.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerCameraBrand extends DefaultHandler {

    String status = "";
    StringBuffer sb = new StringBuffer();
    /**
     * Created only by a QDocRoot start, so getDataList returns null until then.
     */
    ArrayList<String> dataList = null;
    String data = null;

    public ArrayList<String> getDataList(){
        return dataList;
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes attributes)
            throws SAXException {
        sb.delete(0,sb.length());
        if(localName.equals("QDocRoot")){
            dataList = new ArrayList<>();
        }
        else if(localName.equals("entry")){
            // An empty string marks that parsing is inside an entry; an entry with no name element
            // adds "".
            data = new String();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        String chars = sb.toString();

        // Status is recorded only outside an entry, so a status tag inside an entry is ignored.
        if(data == null){
            if(localName.equals("status")){
                status = chars;
            }
        }
        else{
            if(localName.equals("entry")){
                // Relies on an earlier QDocRoot start, because dataList is created only there.
                dataList.add(data);
                data = null;
            }
            if(localName.equals("name")){
                data = chars;
            }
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
