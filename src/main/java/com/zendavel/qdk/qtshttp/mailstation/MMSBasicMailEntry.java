/*
 * Carries one mail's subject, body and its to, cc and bcc addresses as plain strings. Every field
 * starts as an empty string, so a caller that sets only some of them still reads empty text for
 * the rest. The setters store whatever is passed, null included.
 */
package com.zendavel.qdk.qtshttp.mailstation;

/** SKELETON */
public class MMSBasicMailEntry {
    private String subject = "";
    private String content = "";
    private String toEmailId = "";
    private String ccEamilId = "";
    private String bccEmailId = "";

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToEmailId() {
        return toEmailId;
    }

    public void setToEmailId(String toEmailId) {
        this.toEmailId = toEmailId;
    }

    public String getCcEamilId() {
        return ccEamilId;
    }

    public void setCcEamilId(String ccEamilId) {
        this.ccEamilId = ccEamilId;
    }

    public String getBccEmailId() {
        return bccEmailId;
    }

    public void setBccEmailId(String bccEmailId) {
        this.bccEmailId = bccEmailId;
    }

}
