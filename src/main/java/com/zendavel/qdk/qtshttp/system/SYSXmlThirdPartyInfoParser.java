/*
 * Builds a list of ThirdPartyInfo records from a reply in which each data element holds store,
 * displayName, url, user and password children. A data start callback creates a fresh record and
 * sets inData. Child end callbacks fill the record through its setters, and the data end callback
 * appends it and clears the flag. All names match ignoring case.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlThirdPartyInfoParser implements QCL_BaseSaxXMLParser{
    private ThirdPartyInfo  thirdPartyInfo;
    private ArrayList<ThirdPartyInfo> thirdPartyInfoArrayList;
    /**
     * Child values arriving outside a data element are dropped. This also keeps the setters from
     * running on a null record before the first data start.
     */
    boolean inData = false;


    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        if(value != null && localName!=null)
        {
            if(localName.equalsIgnoreCase("data")) {
                inData = true;
                thirdPartyInfo = new ThirdPartyInfo();
            }
            // Created on the first start callback with a non-null name and value, so the getter
            // returns null if no such callback arrived.
            if(thirdPartyInfoArrayList==null){
                thirdPartyInfoArrayList = new ArrayList<>();
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if(value != null && localName!=null)
        {
            if(localName.equalsIgnoreCase("store")) {
                if(inData){
                    thirdPartyInfo.setStore(value);
                }
            }else if(localName.equalsIgnoreCase("displayName")) {
                if(inData){
                    thirdPartyInfo.setDisplayName(value);
                }
            }else if(localName.equalsIgnoreCase("url")) {
                if(inData){
                    thirdPartyInfo.setUrl(value);
                }
            }else if(localName.equalsIgnoreCase("user")) {
                if(inData){
                    thirdPartyInfo.setUser(value);
                }
            }else if(localName.equalsIgnoreCase("password")) {
                if(inData){
                    thirdPartyInfo.setPassword(value);
                }
            }else if(localName.equalsIgnoreCase("data")) {
                if(inData){
                    thirdPartyInfoArrayList.add(thirdPartyInfo);
                    inData=false;
                }
            }
        }
    }

    public ArrayList<ThirdPartyInfo> getThirdPartyInfoArrayList() {
        return thirdPartyInfoArrayList;
    }

    public void setThirdPartyInfoArrayList(ArrayList<ThirdPartyInfo> thirdPartyInfoArrayList) {
        this.thirdPartyInfoArrayList = thirdPartyInfoArrayList;
    }
}
