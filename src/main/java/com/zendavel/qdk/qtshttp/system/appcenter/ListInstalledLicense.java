package com.zendavel.qdk.qtshttp.system.appcenter;

import java.util.ArrayList;

/**
 * The app licences installed on a NAS.
 */
public class ListInstalledLicense {
    private final ArrayList<LicenseInfo> licenseInfoList = new ArrayList<>();

    public ArrayList<LicenseInfo> getLicenseInfoList() {
        return licenseInfoList;
    }
}
