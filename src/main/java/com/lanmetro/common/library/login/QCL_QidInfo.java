/*
 * Mutable bean of one account: the qid, both tokens, the email and phone text, display name, user
 * id, side, refresh behavior and biometric registration id. Every field starts as "" and has its
 * own getter and setter, so a field never set reads as empty text rather than null.
 */
package com.lanmetro.common.library.login;

/** One signed-in cloud account as the account table keeps it; email and phone hold lists as text. */
public class QCL_QidInfo {
    private String qid = "";
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * Email and phone hold list text as stored, not single values.
     * QCL_CloudUtil.converStringToDataArrayList splits such text, taking a JSON array like
     * ["a@x","b@y"] or comma-separated text like "a@x, b@y".
     */
    private String qidEmail = "";
    private String qidPhone = "";
    private String qidDisplayName = "";
    private String qidUserId = "";
    private String qidSide = "";
    private String refreshBehavior = "";
    private String biometricDeviceRegistrationId = "";

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getQidEmail() {
        return qidEmail;
    }

    public void setQidEmail(String qidEmail) {
        this.qidEmail = qidEmail;
    }

    public String getQidPhone() {
        return qidPhone;
    }

    public void setQidPhone(String qidPhone) {
        this.qidPhone = qidPhone;
    }

    public String getQidDisplayName() {
        return qidDisplayName;
    }

    public void setQidDisplayName(String qidDisplayName) {
        this.qidDisplayName = qidDisplayName;
    }

    public String getQidUserId() {
        return qidUserId;
    }

    public void setQidUserId(String qidUserId) {
        this.qidUserId = qidUserId;
    }

    public String getQidSide() {
        return qidSide;
    }

    public void setQidSide(String qidSide) {
        this.qidSide = qidSide;
    }

    public String getRefreshBehavior() {
        return refreshBehavior;
    }

    public void setRefreshBehavior(String refreshBehavior) {
        this.refreshBehavior = refreshBehavior;
    }

    public String getBiometricDeviceRegistrationId() {
        return biometricDeviceRegistrationId;
    }

    public void setBiometricDeviceRegistrationId(String biometricDeviceRegistrationId) {
        this.biometricDeviceRegistrationId = biometricDeviceRegistrationId;
    }
}
