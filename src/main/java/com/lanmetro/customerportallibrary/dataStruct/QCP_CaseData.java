/*
 * Holds the details of one support case as plain strings, each read and written through a get/set
 * pair with no validation or derived values. No constructor is declared, so every field starts
 * null and stays null until its setter runs.
 */
package com.lanmetro.customerportallibrary.dataStruct;

/**
 * Setters store the given reference as is, with no trimming or null check, and getters return it
 * unchanged. The fields are unsynchronized, so sharing one instance across threads needs outside
 * coordination.
 */
public class QCP_CaseData {
    /**
     * No equals or hashCode is defined, so two instances holding the same values are unequal under
     * equals.
     */
    private String qid;
    private String caseId;
    private String replyRecordId;
    private String contactId;
    private String uploadedFileUrl;
    private String email;
    private String desception;
    private String appName;
    private String appNameVersion;
    private String deviceInfo;
    private String deviceOsVersion;
    private String firmwareVersion;
    private String nasModel;
    private String nasDisplay;
    private String lastName;
    private String issueType;
    private String qpkgVersion;
    private String issueSubject;
    private String displayName;
    private String country;
    private String language;
    private String timezone;
    /**
     * Country, language, timezone and product model are free-form strings; nothing here checks
     * their format.
     */
    private String productModel;

    /**
     * Every accessor below follows one pattern: the getter returns the field, and the setter
     * overwrites it, so a later call replaces an earlier one.
     */
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getDesception() {
        return desception;
    }
    public void setDesception(String desception) {
        this.desception = desception;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getAppNameVersion() {
        return appNameVersion;
    }
    public void setAppNameVersion(String appNameVersion) {
        this.appNameVersion = appNameVersion;
    }
    public String getDeviceInfo() {
        return deviceInfo;
    }
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }
    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }
    public String getFirmwareVersion() {
        return firmwareVersion;
    }
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
    public String getNasModel() {
        return nasModel;
    }
    public void setNasModel(String nasModel) {
        this.nasModel = nasModel;
    }
    public String getNasDisplay() {
        return nasDisplay;
    }
    public void setNasDisplay(String nasDisplay) {
        this.nasDisplay = nasDisplay;
    }
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public String getIssueType() {
        return issueType;
    }
    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }
    /**
     * The getter and setter names differ for this one field: this returns the value stored by
     * setQpkgVersion.
     */
    public String getQpkgNameVersion() {
        return qpkgVersion;
    }
    public void setQpkgVersion(String qpkgVersion) {
        this.qpkgVersion = qpkgVersion;
    }
    public String getIssueSubject() {
        return issueSubject;
    }
    public void setIssueSubject(String issueSubject) {
        this.issueSubject = issueSubject;
    }
    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public String getQid() {
        return qid;
    }
    public void setQid(String qid) {
        this.qid = qid;
    }
    public String getCaseId() {
        return caseId;
    }
    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
    public String getReplyRecordId() {
        return replyRecordId;
    }
    public void setReplyRecordId(String replyRecordId) {
        this.replyRecordId = replyRecordId;
    }
    public String getUploadedFileUrl() {
        return uploadedFileUrl;
    }
    public void setUploadedFileUrl(String uploadedFileUrl) {
        this.uploadedFileUrl = uploadedFileUrl;
    }
    public String getContactId() {
        return contactId;
    }
    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public String getTimezone() {
        return timezone;
    }
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
    public String getProductModel() {
        return productModel;
    }
    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }
}
