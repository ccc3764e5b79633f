/*
 * Accumulates package install data. It holds a map from name to a list of SYSXmlQpkgInstallInfo
 * entries, four lists of package names, display names, versions and volume selections, and a
 * separate item counter. The single-value setters append rather than replace. The two remove
 * methods drop only the last entry appended.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SYSXmlQpkgInstallPath {

    private Map<String, ArrayList<SYSXmlQpkgInstallInfo>> mInstallInfo = new HashMap<String, ArrayList<SYSXmlQpkgInstallInfo>>();
    private ArrayList<String> qpkgname = new ArrayList<String>();
    private ArrayList<String> displayName = new ArrayList<String>();
    private ArrayList<String> version = new ArrayList<String>();
    private ArrayList<String> volumeSelect = new ArrayList<String>();
    private int itemCount = 0;

    public Map<String, ArrayList<SYSXmlQpkgInstallInfo>> getInstallInfo() {
        return mInstallInfo;
    }

    /**
     * Appends rather than replaces; two calls with name "a" leave "a" mapped to a two-entry list
     * in call order.
     */
    public void setInstallInfo(String name, SYSXmlQpkgInstallInfo info) {
        ArrayList<SYSXmlQpkgInstallInfo> installInfo = mInstallInfo.get(name);
        if (installInfo == null) {
            installInfo = new ArrayList<SYSXmlQpkgInstallInfo>();
            installInfo.add(info);
        } else {
            installInfo.add(info);
        }
        // Needed to store a new list for a name's first entry; for an existing name it puts back
        // the same list.
        mInstallInfo.put(name, installInfo);
    }

    public ArrayList<String> getDisplayName() {
        return displayName;
    }

    /**
     * Each call adds one entry. Index i lines up across the four lists only if callers add to each
     * list once per item.
     */
    public void setDisplayName(String displayName) {
        this.displayName.add(displayName);
    }

    public ArrayList<String> getQpkgname() {
        return qpkgname;
    }

    public void setQpkgname(String qpkgname) {
        this.qpkgname.add(qpkgname);
    }

    public ArrayList<String> getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version.add(version);
    }

    /**
     * Drops the most recently added version; does nothing on an empty list.
     */
    public void removeVersion() {
        if (this.version.size() > 0) {
            this.version.remove(this.version.size() - 1);
        }
    }

    public ArrayList<String> getVolumeSelect() {
        return volumeSelect;
    }

    public void setVolumeSelect(String volumeSelect) {
        this.volumeSelect.add(volumeSelect);
    }

    public void removeVolumeSelect() {
        if (this.volumeSelect.size() > 0) {
            this.volumeSelect.remove(this.volumeSelect.size() - 1);
        }
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Independent of the list sizes; the count changes only through this call.
     */
    public void increaseItemCount() {
        this.itemCount++;
    }
}
