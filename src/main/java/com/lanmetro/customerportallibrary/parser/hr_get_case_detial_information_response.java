/*
 * Jackson model for a case-detail answer: an outer result and message, plus a list of case
 * responses. Each response holds case, product, contact and tracking fields, plus a list of reply
 * records. Each reply record can hold attachments. All values are kept as raw strings, including
 * dates and statuses, so any parsing or comparison is left to the caller. The nested classes are
 * static, so Jackson can create them without an outer instance.
 */
package com.lanmetro.customerportallibrary.parser;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(
        fieldVisibility= JsonAutoDetect.Visibility.ANY,
        getterVisibility= JsonAutoDetect.Visibility.NONE,
        setterVisibility= JsonAutoDetect.Visibility.NONE)
public class hr_get_case_detial_information_response {
    /**
     * Only this class pre-fills its fields. A key missing from the JSON reads as an empty string
     * here, while in ReplyRecord and Response it stays null.
     */
    public static class Attachment{
        public String attachmentName;
        public String attachmentLink;
        public String attachmentId;

        /**
         * Jackson calls this no-argument constructor before setting fields, so only keys present
         * in the JSON overwrite the empty defaults.
         */
        public Attachment(){
            attachmentName = "";
            attachmentLink = "";
            attachmentId = "";
        }
    }

    public static class ReplyRecord{
        public String QID;
        public String createdDate;
        public String replyAgreementId;
        public String content;
        public String recordOwner;
        public String replyRole;
        public String replyRecordId;
        public String type;
        public String agreementStatus;
        public String agreementSatusDate;
        /**
         * Null when the key is absent, so callers must null-check before iterating.
         */
        public List<Attachment> attachmentList;
    }

    public static class Response{
        public String caseId;
        public String caseNo;
        public String ownerName;
        public String ownerEmail;
        public String entitlement;
        public String caseSLA;
        public String caseOrigin;
        public String productType;
        public String productModel;
        public String productSerialNumber;
        public String caseSubject;
        public String description;
        public String priority;
        public String status;
        public String caseCreatedDate;
        public String caseClosedDate;
        public String QID;
        public String clientOperatingSystem;
        public String firmwareVersion;
        public String contactName;
        public String contactEmail;
        public String issueType;
        public String issueCategory;
        public String inactivateCase;
        public String inactivateDate;
        public String accountName;
        public String caseURL;
        public String remoteHelpdeskComment;
        public String remoteHelpdeskUpdateTime;
        public String remoteHelpdeskStatus;
        public String mantisUpdateTime;
        public String mantisStatus;
        public String mantisId;
        /**
         * Nested reply records, null if the key is absent.
         */
        public List<ReplyRecord> replyRecordList;
        public String issueCategoryType;
        public String subIssueCategory;
        public String QPKG_Version;
        public String GRMA_No;
        public String myRMA_URL;
        public String myRMA_Status;
        public String myRMA_UpdateTime;
        public String timeZone;
        public String continent;
        public String country;
        public String typeOfCustomer;
        public String customerAppointmentTime;
        public String causeDescription;
        public String remoteAgreementStatus;
        public String remoteAgreeResponseTime;
        public String persoalCapitalDeleteFlag;
        public String persoalCapitalDeleteDate;
        public String agreementURL;
    }

    public String message;
    public String result;
    /**
     * Case entries. The outer class declares only message, result and this list, so the case
     * fields are read from each entry.
     */
    public List<Response> responses;
}
