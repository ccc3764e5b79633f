/*
 * Pairs a list of attachment entries with a separate total, starting as empty and 0. setTotal
 * never looks at the list, and getMailList returns the held list itself, so callers edit it in
 * place.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import java.util.ArrayList;

/** SKELETON */
public class MMSMailAttachmentInfo {
    private ArrayList<MMSMailAttachmentEntry> mailList = new ArrayList<>();

    public ArrayList<MMSMailAttachmentEntry> getMailList() {
        return mailList;
    }

    public void setMailList(ArrayList<MMSMailAttachmentEntry> mailList) {
        this.mailList = mailList;
    }

    private int total = 0;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
