/*
 * Reads a push-notification status response through end-element callbacks only. Elements
 * isMessengerEnabled and pushNotificationSupport map "1" to true and "0" to false, and any other
 * value leaves the flag as it was. Every pair_id overwrites pairID, so that field ends up holding
 * the last one, and each pair_id is also appended to pairIDList in document order. The error_code
 * value is logged before it is stored.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class XMLGettersSettersPushNotification implements QCL_BaseSaxXMLParser
{
    private String authPassed = "";
    private boolean isPushNotificationSupport = false;
    private boolean isCanCreatePair = false;
    private String pairID  = "";
    private ArrayList<String> pairIDList = new ArrayList<>();
    private String valueReturn = "";
    private String error_code = "";

    /**
     * This is left empty because every value is read when its element ends.
     */
    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {

    }

    @Override
    public void parserEndElement(String namespaceURL, String localName, String qName, String value) {
        // A null name or value leaves every field unchanged.
        if(value==null||localName==null){
            return;
        }else if(localName.equalsIgnoreCase("authPassed")){
            setAuthPassed(value);
        }else if(localName.equalsIgnoreCase("isMessengerEnabled")){
            // The comparison is exact, so values such as "true" or " 1" change nothing.
            if (value.equals("1")) {
                setIsCanCreatePair(true);
            } else if (value.equals("0")) {
                setIsCanCreatePair(false);
            }
        }else if(localName.equalsIgnoreCase("pushNotificationSupport")){
            if (value.equals("1")) {
                setPushNotificationSupport(true);
            } else if (value.equals("0")) {
                setPushNotificationSupport(false);
            }
        }else if(localName.equalsIgnoreCase("pair_id")){
            setPairID(value);
            // setPairIDList can replace the list with null, and then ids are kept only in pairID.
            if(pairIDList!=null){
                pairIDList.add(value);
            }
        }else if(localName.equalsIgnoreCase("return")){
            setValueReturn(value);
        }else if(localName.equalsIgnoreCase("error_code")){
            DebugLog.log(localName+" = "+ value);
            setError_code(value);
        }
    }

    public String getAuthPassed() {
        return authPassed;
    }

    public void setAuthPassed(String authPassed) {
        this.authPassed = authPassed;
    }
    public boolean isPushNotificationSupport() {
        return isPushNotificationSupport;
    }

    public void setPushNotificationSupport(boolean isPushNotificationSupport) {
        this.isPushNotificationSupport = isPushNotificationSupport;
    }

    public boolean getIsCanCreatePair() {
        return isCanCreatePair;
    }

    /**
     * This takes a Boolean, so passing null throws NullPointerException on unboxing; the handler
     * above passes only literals.
     */
    public void setIsCanCreatePair(Boolean canCreatePair) {
        isCanCreatePair = canCreatePair;
    }

    public String getPairID() {
        return pairID;
    }

    public void setPairID(String pairID) {
        this.pairID = pairID;
    }

    /**
     * This writes the same field as setIsCanCreatePair, but takes a primitive.
     */
    public void setCanCreatePair(boolean canCreatePair) {
        isCanCreatePair = canCreatePair;
    }

    public ArrayList<String> getPairIDList() {
        return pairIDList;
    }

    public void setPairIDList(ArrayList<String> pairIDList) {
        this.pairIDList = pairIDList;
    }

    public String getValueReturn() {
        return valueReturn;
    }

    public void setValueReturn(String valueReturn) {
        this.valueReturn = valueReturn;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }
}
