/*
 * Plain data holder for one attachment: its id, name and link.
 */
package com.lanmetro.base.wrapper2.helpdesk.base.basic;

public class QBW_Attachment {
    public String attachmentId;
    public String attachmentName;
    public String attachmentLink;
}
