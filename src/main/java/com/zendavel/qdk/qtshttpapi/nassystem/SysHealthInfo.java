/*
 * Holds one health summary: a status string, a list of SysHealthEntry items, and two public fields
 * for disk SMART status and volume usage that callers assign directly. The entry list starts empty
 * and non-null, so addSysHealthEntry succeeds until setSysHealthEntryArrayList replaces the list
 * with null.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk.qm_disk_smart_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.qm_volume_usage;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SysHealthInfo
{
    String sysHealthStatus = "";
    ArrayList<SysHealthEntry> sysHealthEntryArrayList = new ArrayList<SysHealthEntry>();

    /**
     * Null until a caller assigns it; nothing in this class fills it or volumeUsage.
     */
    public List<qm_disk_smart_status> diskSmartStatusList = null;
    public qm_volume_usage volumeUsage = null;

    public SysHealthInfo()
    {

    }

    public String getSysHealthStatus()
    {
        return sysHealthStatus;
    }

    public void setSysHealthStatus(String sysHealthStatus)
    {
        this.sysHealthStatus = sysHealthStatus;
    }

    public ArrayList<SysHealthEntry> getSysHealthEntryArrayList()
    {
        return sysHealthEntryArrayList;
    }

    public void setSysHealthEntryArrayList(ArrayList<SysHealthEntry> sysHealthEntryArrayList)
    {
        this.sysHealthEntryArrayList = sysHealthEntryArrayList;
    }

    /**
     * Appends without checking for duplicate or null entries. If the list was set to null, the
     * entry is dropped and only a debug line is logged.
     */
    public void addSysHealthEntry(SysHealthEntry entry)
    {
        if (sysHealthEntryArrayList != null)
        {
            sysHealthEntryArrayList.add(entry);
        }
        else
        {
            DebugLog.log("sysHealthEntryArrayList is null");
        }
    }
}
