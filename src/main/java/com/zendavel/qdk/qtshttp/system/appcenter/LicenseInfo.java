/*
 * Mutable holder for one license record, with six string fields and a get/set pair for each. The
 * constructor sets every field to "", so the getters return empty text rather than null until a
 * setter stores something else.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

/**
 * A separate type from the nested QpkgHasLicenseList.LicenseInfo, which has the same simple name
 * in this package.
 */
public class LicenseInfo {

    private String id;
    private String dif_id;
    private String dif_signature;
    private String license_id;
    private String status;
    private String app_internal_name;
    /**
     * Fixed status text "valid". Nothing in this class compares against it, so a validity test is
     * a caller's STATSU_VALID.equals(getStatus()), which is true only for exactly that lowercase
     * text.
     */
    public static final String STATSU_VALID = "valid";

    public LicenseInfo()
    {
        this.id = "";
        this.dif_id = "";
        this.dif_signature = "";
        this.license_id = "";
        this.status = "";
        this.app_internal_name = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDif_id() {
        return dif_id;
    }

    public void setDif_id(String dif_id) {
        this.dif_id = dif_id;
    }

    public String getDif_signature() {
        return dif_signature;
    }

    public void setDif_signature(String dif_signature) {
        this.dif_signature = dif_signature;
    }

    public String getLicense_id() {
        return license_id;
    }

    public void setLicense_id(String license_id) {
        this.license_id = license_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApp_internal_name() {
        return app_internal_name;
    }

    public void setApp_internal_name(String app_internal_name) {
        this.app_internal_name = app_internal_name;
    }
}
