/*
 * Groups the warning and error temperature limits with the list of disk entries.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import java.util.List;

public class SYSDiskInfo {
    public int WarningTemp=0;
    public int ErrorTemp=0;
    /**
     * Starts null rather than empty, so callers must check it before iterating; the fields are
     * also public and can be written directly.
     */
    public List<SYSDiskEntry> DiskEntries= null;

    public int getWarningTemp() {
        return WarningTemp;
    }
    public void setWarningTemp(int warningTemp) {
        WarningTemp = warningTemp;
    }
    public int getErrorTemp() {
        return ErrorTemp;
    }
    public void setErrorTemp(int errorTemp) {
        ErrorTemp = errorTemp;
    }
    public List<SYSDiskEntry> getDiskEntries() {
        return DiskEntries;
    }
    public void setDiskEntries(List<SYSDiskEntry> diskEntries) {
        DiskEntries = diskEntries;
    }
}
