/*
 * Holds a parsed privilege reply: a status string plus four parallel lists with one entry per
 * user, filled by VSXmlPrivilegeParser.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

/**
 * Class for getting result of checking Video Station session's privilege
 */
public class VSXmlPrivilegeResult {

    private int mItemCount = 0;
    /**
     * Stays "-1" when the reply has no status element.
     */
    private String status = "-1";
    /**
     * Entry i of each list belongs to user i. The parser pads missing fields with "", so the four
     * lists keep the same length as the item count.
     */
    private ArrayList<String> userId = new ArrayList<String>();
    private ArrayList<String> userName = new ArrayList<String>();
    private ArrayList<String> hasRTT = new ArrayList<String>();
    private ArrayList<String> hasMultizone = new ArrayList<String>();

    public int getItemCount() {
        return mItemCount;
    }
    public void increaseItemCount() {
        this.mItemCount++;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String value) {
        this.status = value;
    }

    public ArrayList<String> getUserId() {
        return userId;
    }
    /**
     * Appends rather than replaces, so each call adds one user's value.
     */
    public void setUserId(String value) {
        this.userId.add(value);
    }

    public ArrayList<String> getUserName() {
        return userName;
    }
    public void setUserName(String value) {
        this.userName.add(value);
    }

    public ArrayList<String> getHasRTT() {
        return hasRTT;
    }
    public void setHasRTT(String value) {
        this.hasRTT.add(value);
    }

    public ArrayList<String> getHasMultizone() {
        return hasMultizone;
    }
    public void setHasMultizone(String value) {
        this.hasMultizone.add(value);
    }
}
