/*
 * Holds two string lists for network settings; each setter appends one value instead of replacing
 * the list, so repeated calls accumulate values, duplicates included, in call order.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import java.util.ArrayList;

public class XMLGettersSettersNetSetting
{
    private ArrayList<String> authPassed = new ArrayList<>();
    private ArrayList<String> macAddress = new ArrayList<>();

    public ArrayList<String> getAuthPassed() {
        return authPassed;
    }

    public void setAuthPassed(String authPassed) {
        this.authPassed.add(authPassed);
    }

    public ArrayList<String> getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.add(macAddress);
    }
}
