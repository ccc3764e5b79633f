/*
 * One Download Station target account: an id, an alias, a user name and password, and the enable
 * flags.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

/** SKELETON */
public class DSTargetAccountEntry {
    private String targetAccountID = "";
    private String aliasName = "";
    private String userName = "";
    /**
     * isEnabled and enabled are two separate fields: getIsEnabled and setIsEnabled touch only
     * isEnabled, and isEnabled() and setEnabled touch only enabled, so setting one leaves the
     * other as it was.
     */
    private boolean isEnabled = false;
    /**
     * Stored as given in a plain string field, empty by default.
     */
    private String password = "";
    private boolean enabled = false;

    public String getTargetAccountID() {
        return targetAccountID;
    }

    public void setTargetAccountID(String targetAccountID) {
        this.targetAccountID = targetAccountID;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
