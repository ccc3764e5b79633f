/*
 * Holds the parsed user list. It stays null until setUserList or the first addUser call, which
 * creates the list before appending.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;

public class SYSXmlPrivilegeSettingUserListResult {
    private ArrayList<SYSPrivilegeSettingUserInfo> userList = null;

    public ArrayList<SYSPrivilegeSettingUserInfo> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<SYSPrivilegeSettingUserInfo> userList) {
        this.userList = userList;
    }

    public void addUser(SYSPrivilegeSettingUserInfo userInfo){
        if(userList == null){
            userList = new ArrayList<>();
        }
        userList.add(userInfo);
    }
}
