/*
 * Holds warning and error temperatures as ints starting at 0, plus a disk entry list that stays
 * null until setDiskEntries runs. All three fields are also public.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.List;

public class SYSDiskInfo {
    public int WarningTemp = 0;
    public int ErrorTemp = 0;
    public List<SYSDiskEntry> DiskEntries = null;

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
