/*
 * Collects MAC addresses from an XML response through SAX start and end callbacks, which share
 * state in the fields. Each macAddress end element is appended to one list. The first non-empty
 * macAddress value is also kept as a single address. While inside an AllMacAddress element, the
 * values of elements named eth0, eth1 and so on, up to the parsed NetworkNumber, go into a second
 * list. NetworkNumber must therefore end before the eth elements do, or they are not matched.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import android.text.TextUtils;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersGetAllMacAddress implements QCL_BaseSaxXMLParser
{
    private int networkNumber = 0;
    private ArrayList<String> macAddressList = new ArrayList<>();
    private ArrayList<String> allMacAddressList = new ArrayList<>();
    private String macAddress = "";
    private boolean inItem =false;

    @Override
    public void parserStartElement(String namespaceURL, String localName, String qName, String value) {
        if (localName.equalsIgnoreCase("AllMacAddress")) {
            // Opening AllMacAddress starts a new list, so a second AllMacAddress block discards
            // the eth values gathered by the first.
            allMacAddressList = new ArrayList<>();
            inItem = true;
        }
    }

    @Override
    public void parserEndElement(String namespaceURL, String localName, String qName, String value) {
        if (localName.equalsIgnoreCase("NetworkNumber")) {
            // Integer.parseInt throws NumberFormatException on an empty or non-numeric value, and
            // nothing here catches it.
            setNetworkNumber(Integer.parseInt(value));
        }else if (localName.equalsIgnoreCase("macAddress")){
            // This tests the stored address, not the new value, so a leading empty macAddress
            // leaves the field empty and the next value fills it.
            if (TextUtils.isEmpty(getMacAddress()))setMacAddress(value);
            macAddressList.add(value);
        }else if (localName.equalsIgnoreCase("AllMacAddress")) {
            inItem = false;
        }
        // Example: with NetworkNumber 2, names eth0 and eth1 (any case) are accepted inside
        // AllMacAddress, while eth2 is ignored.
        if (getNetworkNumber() > 0) {
            for (int i = 0; i < getNetworkNumber(); i++) {
                if (localName.equalsIgnoreCase("eth" + String.valueOf(i))) {
                    if (inItem) {
                        allMacAddressList.add(value);
                    }
                }
            }
        }
    }

    public int getNetworkNumber() {
        return networkNumber;
    }

    public void setNetworkNumber(int networkNumber) {
        this.networkNumber = networkNumber;
    }

    public ArrayList<String> getAllMacAddressList() {
        return allMacAddressList;
    }

    public void setAllMacAddressList(ArrayList<String> allMacAddressList) {
        this.allMacAddressList = allMacAddressList;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public ArrayList<String> getMacAddressList() {
        return macAddressList;
    }

    public void setMacAddressList(ArrayList<String> macAddressList) {
        this.macAddressList = macAddressList;
    }
}
