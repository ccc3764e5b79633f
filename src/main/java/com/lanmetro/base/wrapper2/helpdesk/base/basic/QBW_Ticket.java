/*
 * Plain data holder for one ticket's summary fields, all kept as strings.
 */
package com.lanmetro.base.wrapper2.helpdesk.base.basic;

public class QBW_Ticket {
    public String caseId;
    public String caseNo;
    public String status;
    public String title;
    public String content;
    public String dateTime;
}
