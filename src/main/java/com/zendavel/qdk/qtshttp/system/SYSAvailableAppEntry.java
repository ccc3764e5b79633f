package com.zendavel.qdk.qtshttp.system;

/**
 * One app the NAS offers for install: its QPKG name and whether the user may pick the volume it
 * goes on (1 or 3) or not.
 */
public class SYSAvailableAppEntry {
    private String qpkgName = "";
    private int installToVolumeSelectable = 0;

    public String getQpkgName() {
        return qpkgName;
    }

    public void setQpkgName(String qpkgName) {
        this.qpkgName = qpkgName;
    }

    public int getInstallToVolumeSelectable() {
        return installToVolumeSelectable;
    }

    public void setInstallToVolumeSelectable(int installToVolumeSelectable) {
        this.installToVolumeSelectable = installToVolumeSelectable;
    }
}
