/*
 * Plain data holder for one reply on a ticket, with its author role, owner, content and
 * attachments; the two constants are role label strings.
 */
package com.lanmetro.base.wrapper2.helpdesk.base.basic;

import java.util.List;

public class QBW_ReplyRecord {
    public static final String REPLY_ROLE_SUPPORT_TEAM  = "Support Team";
    public static final String REPLY_ROLE_CUSTOMER      = "Customer";
    public String replyRecordId;
    public String QID;
    public String createdDate;
    public String replyRole;
    public String recordOwner;
    public String content;
    public List<QBW_Attachment> attachmentList;
}
