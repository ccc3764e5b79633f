/*
 * Carries the result of a mail listing or search: a total, the mail entries, a separate backup
 * list, and the outcome of a validation check with its user name and URL. The total is set on its
 * own and is not derived from either list.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import java.util.ArrayList;

public class MMSMailInfo {
    private int total;
    /**
     * Both lists stay null until their setters run, and the setters keep the caller's list rather
     * than copying it.
     */
    private ArrayList<MMSMailEntry> mailList;

    private ArrayList<MMSMailEntry> backupMailList;

    /**
     * Starts true with empty strings, so a result that never set these reads as valid.
     */
    private boolean validateValid = true;
    private String validateUsername = "";
    private String validateUrl = "";

    public MMSMailInfo() {
        total = 0;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<MMSMailEntry> getMailList() {
        return mailList;
    }

    public void setMailList(ArrayList<MMSMailEntry> mailList) {
        this.mailList = mailList;
    }

    public ArrayList<MMSMailEntry> getBackupMailList() {
        return backupMailList;
    }

    public void setBackupMailList(ArrayList<MMSMailEntry> backupMailList) {
        this.backupMailList = backupMailList;
    }

    public boolean isValidateValid() {
        return validateValid;
    }

    public void setValidateValid(boolean validateValid) {
        this.validateValid = validateValid;
    }

    public String getValidateUsername() {
        return validateUsername;
    }

    public void setValidateUsername(String validateUsername) {
        this.validateUsername = validateUsername;
    }

    public String getValidateUrl() {
        return validateUrl;
    }

    public void setValidateUrl(String validateUrl) {
        this.validateUrl = validateUrl;
    }
}
