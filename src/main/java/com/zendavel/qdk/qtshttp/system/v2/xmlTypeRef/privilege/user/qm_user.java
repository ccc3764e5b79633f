/*
 * Maps an XML user list reply: authPassed plus a userroot element whose data holds repeated user
 * entries, each with account fields kept as strings. convertOld turns the parsed tree into the
 * result type of the older privilege API and calls each entry's own convertOld to build one user
 * info per entry. Both conversion methods are excluded from binding.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.zendavel.qdk.qtshttp.system.privilege.SYSPrivilegeSettingUserInfo;
import com.zendavel.qdk.qtshttp.system.privilege.SYSXmlPrivilegeSettingUserListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * XML template for get user list
 *
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_user {
    public String authPassed;
    public UserRoot userroot;

    /**
     * If userroot, data or user is missing at any level, the list is empty, so the result gets an
     * empty user list rather than null.
     */
    @JsonIgnore
    public SYSXmlPrivilegeSettingUserListResult convertOld(){
        SYSXmlPrivilegeSettingUserListResult result = new SYSXmlPrivilegeSettingUserListResult();
        List<UserItem> users = (userroot == null || userroot.data == null || userroot.data.user == null)
                ? new ArrayList<UserItem>() : userroot.data.user;
        // The list is sized to the input so the loop adds without growing it, and the order
        // follows the order of the entries in the XML.
        ArrayList<SYSPrivilegeSettingUserInfo> userInfoArrayList = new ArrayList<>(users.size());
        for(UserItem user: users){
            userInfoArrayList.add(user.convertOld());
        }
        result.setUserList(userInfoArrayList);
        return result;
    }

    @SuppressWarnings("unused")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class UserRoot {
        public Data data;
    }

    @SuppressWarnings("unused")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Data {
        /**
         * Without wrapping, each user element sits directly under data and becomes one list item,
         * so a single element gives a one-item list.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        public List<UserItem> user;
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class UserItem {


        public String action;
        public String checkbox;
        public String description;
        public String email;
        public String fullname;
        public String tel;
        public String uid;
        public String user_enable;
        public String username;

        /**
         * Not complete. Only for common practices.
         * @see SYSXmlPrivilegeSettingUserListResult
         */
        @JsonIgnore
        public SYSPrivilegeSettingUserInfo convertOld(){
            // Only username, full name, description and email are copied; uid, tel, user_enable
            // and the other fields are dropped.
            SYSPrivilegeSettingUserInfo user = new SYSPrivilegeSettingUserInfo();
            user.setUsername(username);
            user.setFullname(fullname);
            user.setDescription(description);
            user.setEmail(email);
            return user;
        }

    }
}
