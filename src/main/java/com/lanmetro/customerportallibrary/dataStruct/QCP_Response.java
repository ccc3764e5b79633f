package com.lanmetro.customerportallibrary.dataStruct;

/**
 * The customer portal's answer to a new case: the case, its first reply record and the contact it
 * was filed under.
 */
public class QCP_Response {
    private final String caseId;
    private final String replyRecordId;
    private final String contactId;

    public QCP_Response(String caseId, String replyRecordId, String contactId) {
        this.caseId = caseId;
        this.replyRecordId = replyRecordId;
        this.contactId = contactId;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getReplyRecordId() {
        return replyRecordId;
    }

    public String getContactId() {
        return contactId;
    }
}
