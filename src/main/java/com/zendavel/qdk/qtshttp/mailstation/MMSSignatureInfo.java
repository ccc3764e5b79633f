/*
 * Holds one sender identity with its signature: ids, name, organization, addresses and two
 * signature bodies. All twelve fields are strings that start empty, including changed, del and
 * standard, so callers must parse them into numbers or flags themselves.
 */
package com.zendavel.qdk.qtshttp.mailstation;

/** SKELETON */
public class MMSSignatureInfo {
    /**
     * identityId and userId are kept as text, not numbers, so a value such as "007" keeps its
     * leading zeros.
     */
    private String identityId = "";
    private String userId = "";
    private String changed = "";
    private String del = "";
    private String standard = "";
    private String name = "";
    private String organization = "";
    private String email = "";
    /**
     * replyTo and bcc are single strings, so several addresses stay in one unsplit text.
     */
    private String replyTo = "";
    private String bcc = "";
    /**
     * The plain and HTML signatures are stored separately, and setting one never updates the
     * other.
     */
    private String signature = "";
    private String htmlSignature = "";

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHtmlSignature() {
        return htmlSignature;
    }

    public void setHtmlSignature(String htmlSignature) {
        this.htmlSignature = htmlSignature;
    }

}
