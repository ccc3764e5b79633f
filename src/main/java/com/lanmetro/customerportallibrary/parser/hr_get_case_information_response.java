/*
 * Jackson model for the case-list answer: a result string and a list of case summaries. Each
 * summary carries a small list of reply records holding only identity, date, role and owner.
 * Fields bind by exact name, so keys such as "ContactName" must match their capitalisation.
 */
package com.lanmetro.customerportallibrary.parser;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility= JsonAutoDetect.Visibility.ANY,
        getterVisibility= JsonAutoDetect.Visibility.NONE,
        setterVisibility= JsonAutoDetect.Visibility.NONE)
public class hr_get_case_information_response {

    public static class ReplyRecord{
        public  String QID;
        public String createdDate;
        public String replyRecordId;
        public String replyRole;
        public String recordOwner;
    }

    public static class Response{
        /**
         * Matches a capitalised JSON key, unlike the other fields.
         */
        public String ContactName;
        public String QID;
        public String caseClosedDate;
        public String caseId;
        public String caseNo;
        public String caseStatus;
        public String caseSubject;
        public String createdDate;
        public String issueCategory;
        public String orgId;
        public String productModel;
        public String productSerialNumber;
        public String qlockerRank;
        public List<ReplyRecord> replyRecordList;
        public String sid;
    }

    public String result;
    public List<Response> responses;
}
