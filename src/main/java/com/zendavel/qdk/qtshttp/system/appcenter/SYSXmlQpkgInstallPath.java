/*
 * Accumulates per-package results from the install path parser. Names, display names, versions and
 * volume selections are kept in parallel lists, one entry per package in the order the entries are
 * added. A separate map links each package name to its platform and location pairs. Index i in
 * each list refers to the same package only if every list gets exactly one entry per item. The
 * parser does this by adding defaults and then replacing them through the remove methods.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SYSXmlQpkgInstallPath
{
    /**
     * Keyed by package name; a repeated name adds to the existing list instead of replacing it.
     */
    private Map<String,ArrayList<SYSXmlQpkgInstallInfo>> mInstallInfo = new HashMap<String,ArrayList<SYSXmlQpkgInstallInfo>>();
    private ArrayList<String> qpkgname = new ArrayList<String>();
    private ArrayList<String> displayName = new ArrayList<String>();
    private ArrayList<String> version = new ArrayList<String>();
    private ArrayList<String> volumeSelect = new ArrayList<String>();    
    private int itemCount = 0;
    public int getItemCount() {
        return itemCount;
    } 
    public Map<String,ArrayList<SYSXmlQpkgInstallInfo>> getInstallInfo() 
    {
        return mInstallInfo;
    }    
    /**
     * Example: two calls for the same name with different platforms give that name a list of two
     * entries, in call order.
     */
    public void setInstallInfo(String name, SYSXmlQpkgInstallInfo data) 
    {
        ArrayList<SYSXmlQpkgInstallInfo> list = mInstallInfo.get(name);       
        if( list == null )
        {
            list = new ArrayList<SYSXmlQpkgInstallInfo>();
            list.add(data);
        }
        else
            list.add(data);      
        mInstallInfo.put(name, list);
    }
    public ArrayList<String> getDisplayName()
    {
        return displayName;
    }
    public void setDisplayName(String displayName)
    {
        this.displayName.add(displayName);
    }
    public ArrayList<String> getQpkgname() 
    {
        return qpkgname;
    }
    public void setQpkgname(String qpkgname) 
    {
        this.qpkgname.add(qpkgname);
    }
    public ArrayList<String> getVersion()
    {
        return version;
    }
    public void setVersion(String version) 
    {
        this.version.add(version);
    }
    /**
     * Drops only the last entry, so a following set replaces the latest package's default; does
     * nothing on an empty list.
     */
    public void removeVersion() 
    {
        if(this.version.size() > 0)
            this.version.remove(this.version.size() - 1);
    }
    public ArrayList<String> getVolumeSelect()
    {
        return volumeSelect;
    }
    public void setVolumeSelect(String volumeSelect) 
    {
        this.volumeSelect.add(volumeSelect);
    }
    public void removeVolumeSelect() 
    {
        if(this.volumeSelect.size() > 0)
            this.volumeSelect.remove(this.volumeSelect.size() - 1);
    }
    public void increaseItemCount()
    {
        itemCount++;
    }
}
