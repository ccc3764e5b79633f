/*
 * Holds one license entry as a mutable triple of index, display name and URL, with a getter and a
 * setter for each field.
 */
package com.lanmetro.base.ui.activity.license;

public class QBU_LicenseInfo {

    private int licenseIdx;
    private String licenseDisplayName;
    private String licenseUrl;

    /**
     * Stores the arguments as given, with no check that the name and URL belong to the index or
     * that any of them is non-null.
     */
    public QBU_LicenseInfo(int licenseIdx, String licenseDisplayName, String licenseUrl){
        this.licenseIdx = licenseIdx;
        this.licenseDisplayName = licenseDisplayName;
        this.licenseUrl = licenseUrl;
    }

    public int getLicenseIdx() {
        return licenseIdx;
    }

    public void setLicenseIdx(int licenseIdx) {
        this.licenseIdx = licenseIdx;
    }

    public String getLicenseDisplayName() {
        return licenseDisplayName;
    }

    public void setLicenseDisplayName(String licenseDisplayName) {
        this.licenseDisplayName = licenseDisplayName;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }
}
