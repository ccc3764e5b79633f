package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a user list from the privilege setting XML, keeping the result in a static field shared
 * by all instances.
 */
public class SYSXmlPrivilegeSettingUserListParser extends DefaultHandler {
    /**
     * Static, so the last parse overwrites it and concurrent parses share one result.
     */
    public static SYSXmlPrivilegeSettingUserListResult data;

    String elementValue = null;
    StringBuffer sb = new StringBuffer();

    public static SYSXmlPrivilegeSettingUserListResult getXMLData(){
        return data;
    }
    private boolean inUser = false;
    private SYSPrivilegeSettingUserInfo userInfo = null;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Text is buffered between tags and cleared at every start tag, so endElement sees only
        // the text after the most recent opening tag.
        sb.delete(0, sb.length());
        if(localName.equals("QDocRoot")){
            data = new SYSXmlPrivilegeSettingUserListResult();
        }
        if(localName.equalsIgnoreCase("user")){
            inUser = true;
            // Assumes QDocRoot opened first; a user element before it would find data null.
            if(data.getUserList() == null){
                ArrayList<SYSPrivilegeSettingUserInfo> userList = new ArrayList<>();
                data.setUserList(userList);
            }
            userInfo = new SYSPrivilegeSettingUserInfo();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Nothing is recorded until QDocRoot has created the result.
        if (data != null) {
            elementValue = sb.toString();

            if(localName.equalsIgnoreCase("username")){
                if(inUser)
                    userInfo.setUsername(elementValue);
            }
            else if(localName.equalsIgnoreCase("QuotaSize")){
                if(inUser)
                    userInfo.setQuotaSize(elementValue);
            }
            else if(localName.equalsIgnoreCase("fullname")){
                if(inUser)
                    userInfo.setFullname(elementValue);
            }
            else if(localName.equalsIgnoreCase("email")){
                if(inUser)
                    userInfo.setEmail(elementValue);
            }
            else if(localName.equalsIgnoreCase("description")){
                if(inUser)
                    userInfo.setDescription(elementValue);
            }
            else if(localName.equalsIgnoreCase("user")){
                if(inUser) {
                    data.addUser(userInfo);
                    inUser = false;
                }
            }
            elementValue = "";
        }
    }
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }
}
