/*
 * Result that the user-list parser fills: five setting strings defaulting to "" and a list of user
 * records.
 */
package com.zendavel.qdk.qtshttp.system.privilege;

import java.util.ArrayList;

public class SYSXmlPrivilegeSettingUserListResult {

    private String supportACL = "";
    private String ACLEnabled = "";
	private String UserHomeEnabled="";
	private String UserHomeVolume="";
	private String ADSSupport="";
	/**
	 * Stays null until setUserList or addUser is called, so a reply with no users yields null here
	 * and not an empty list.
	 */
	private ArrayList<SYSPrivilegeSettingUserInfo> userList=null;

    public ArrayList<SYSPrivilegeSettingUserInfo> getUserList() {
        return userList;
    }

    public SYSXmlPrivilegeSettingUserListResult() {
    }

    public String getSupportACL() {
        return supportACL;
    }

    public void setSupportACL(String supportACL) {
        this.supportACL = supportACL;
    }

    public String getACLEnabled() {
        return ACLEnabled;
    }

    public void setACLEnabled(String ACLEnabled) {
        this.ACLEnabled = ACLEnabled;
    }

    public String getUserHomeEnabled() {
		return UserHomeEnabled;
	}
	public void setUserHomeEnabled(String userHomeEnabled) {
		UserHomeEnabled = userHomeEnabled;
	}
	public String getUserHomeVolume() {
		return UserHomeVolume;
	}
	public void setUserHomeVolume(String userHomeVolume) {
		UserHomeVolume = userHomeVolume;
	}
	
	public String getADSSupport() {
		return ADSSupport;
	}
	public void setADSSupport(String aDSSupport) {
		ADSSupport = aDSSupport;
	}

    /**
     * Stores the given reference as it is, replacing any list held before.
     */
    public void setUserList(ArrayList<SYSPrivilegeSettingUserInfo> userList) {
        this.userList = userList;
    }

    /**
     * Creates the list on first use and appends in call order; duplicates and null entries are
     * kept as given.
     */
    public void addUser(SYSPrivilegeSettingUserInfo info) {
        if (this.userList == null)
            this.userList = new ArrayList<>();
        this.userList.add(info);
    }
}
