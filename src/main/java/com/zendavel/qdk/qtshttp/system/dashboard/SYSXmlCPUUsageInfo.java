/*
 * Holds two parallel string lists, processor IDs and usage values, filled one entry at a time.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import java.util.ArrayList;

public class SYSXmlCPUUsageInfo
{
    private ArrayList<String> IDList;
    private ArrayList<String> usageList;

    public SYSXmlCPUUsageInfo()
    {
        IDList = new ArrayList<String>();
        usageList = new ArrayList<String>();
    }

    public ArrayList<String> getIDList()
    {
        return this.IDList;
    }

    /**
     * Appends rather than replaces; every call adds one entry, duplicates included, to the list
     * the getter returns.
     */
    public void setIDList(String IDList)
    {
        this.IDList.add(IDList);
    }

    public ArrayList<String> getUsageList()
    {
        return this.usageList;
    }

    public void setUsageList(String usageList)
    {
        this.usageList.add(usageList);
    }

}
