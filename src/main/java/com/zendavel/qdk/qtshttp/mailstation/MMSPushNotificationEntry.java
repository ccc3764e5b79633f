/*
 * Holds push-notification settings for one mail account: an ID and name as strings, and three int
 * flags for enabled, new mail and invalid account. All fields start empty or zero, and the setters
 * store values unchecked.
 */
package com.zendavel.qdk.qtshttp.mailstation;

public class MMSPushNotificationEntry{
    private String accountID;
    private String accountName;
    /**
     * Kept as ints, so any value can be stored; this class only sets the zero default.
     */
    private int enabled;
    private int newMail;
    private int invalidAccount;

    public MMSPushNotificationEntry() {
        accountID = "";
        accountName = "";
        enabled = 0;
        newMail = 0;
        invalidAccount = 0;
    }

    public String getAccountID() {
        return accountID;
    }
    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }
    public String getAccountName() {
        return accountName;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    public int getEnabled() {
        return enabled;
    }
    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
    public int getNewMail() {
        return newMail;
    }
    public void setNewMail(int newMail) {
        this.newMail = newMail;
    }
    public int getInvalidAccount() {
        return invalidAccount;
    }
    public void setInvalidAccount(int invalidAccount) {
        this.invalidAccount = invalidAccount;
    }
}
