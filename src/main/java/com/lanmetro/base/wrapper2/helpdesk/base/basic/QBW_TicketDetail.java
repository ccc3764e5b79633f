/*
 * Plain data holder for a ticket's full details; dates are kept as strings next to a separate
 * timeZone, and replies come as a list of QBW_ReplyRecord.
 */
package com.lanmetro.base.wrapper2.helpdesk.base.basic;

import java.util.List;

public class QBW_TicketDetail {
    public String caseNo;
    public String caseId;
    public String status;
    public String productModel;
    public String firmwareVersion;
    public String country;
    public String ownerEmail;
    public String typeOfCustomer;
    public String caseCreatedDate;
    public String caseClosedDate;
    public String timeZone;
    public List<QBW_ReplyRecord> replyRecordList;
}
