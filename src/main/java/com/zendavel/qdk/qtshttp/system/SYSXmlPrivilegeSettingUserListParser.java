/*
 * Turns SAX events from a privilege-setting user list into a SYSXmlPrivilegeSettingUserListResult.
 * Character data is buffered between tags and read at each end tag. Fields are copied into the
 * current user only while inside a user element, and that user is added to the result when the
 * element closes. Each QDocRoot start replaces the result and publishes it in both the static data
 * field and a per-thread slot.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a user list from the privilege setting XML into its own result; getXMLData returns the
 * result last parsed on the calling thread.
 */
public class SYSXmlPrivilegeSettingUserListParser extends DefaultHandler {
    /**
     * Overwritten by every parse on any thread, so it holds whichever result was started last.
     */
    public static SYSXmlPrivilegeSettingUserListResult data;

    /**
     * ThreadLocal.get returns null on a thread that has not yet handled a QDocRoot start.
     */
    private static final ThreadLocal<SYSXmlPrivilegeSettingUserListResult> threadData = new ThreadLocal<>();

    private SYSXmlPrivilegeSettingUserListResult result = null;

    String elementValue = null;
    StringBuffer sb = new StringBuffer();

    public static SYSXmlPrivilegeSettingUserListResult getXMLData(){
        return threadData.get();
    }
    private boolean inUser = false;
    private SYSPrivilegeSettingUserInfo userInfo = null;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Cleared on every start tag so that each leaf element's text holds only its own
        // characters; for example, <username>ann</username> yields "ann" at its end tag.
        sb.delete(0, sb.length());
        if(localName.equals("QDocRoot")){
            result = new SYSXmlPrivilegeSettingUserListResult();
            data = result;
            threadData.set(result);
        }
        if(localName.equalsIgnoreCase("user")){
            inUser = true;
            // Assumes QDocRoot opened first; a user element before it would find result null.
            if(result.getUserList() == null){
                ArrayList<SYSPrivilegeSettingUserInfo> userList = new ArrayList<>();
                result.setUserList(userList);
            }
            userInfo = new SYSPrivilegeSettingUserInfo();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // This local shadows the static field, so users are added to this handler's own result.
        // End tags seen before QDocRoot are ignored.
        SYSXmlPrivilegeSettingUserListResult data = result;
        if (data != null) {
            elementValue = sb.toString();

            // Child values outside a user element are dropped because inUser is false.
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
                // A second user end tag, or one with no matching start, adds nothing, because the
                // flag is cleared after the first add.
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
        // SAX may deliver one run of text in several calls, so the chunks are appended rather than
        // assigned.
        sb.append(ch, start, length);
    }
}
