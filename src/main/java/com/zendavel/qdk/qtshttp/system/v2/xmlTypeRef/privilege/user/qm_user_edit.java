/*
 * Maps an XML edit-user reply: authPassed, an errorValue string and a userInfo element whose
 * settings all arrive as strings, including the flags and an expiry date split into day, month and
 * year.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * XML template for get result of edit user
 */
@SuppressWarnings("unused")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_user_edit {
    // TODO: add deserializer
    public String authPassed;
    public UserInfo userInfo;
    public String errorValue;   // name/full name/email/...

    @SuppressWarnings("UnusedAssignment")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class UserInfo {
        public String username;

        public String second_sv_status; // 1/0: 登入第二種方式 enable or disable
        public String second_sv_support;
        public String description;

        public String fullname;
        public String email;
        public String tel;

        /**
         * The day, month and year fields below go with this expiry flag.
         */
        public String radio_account_expire; // 1/0: yes or no
        public String day;
        public String month;
        public String year;

        /**
         * Like the other flags, this is kept as a string, so callers compare text rather than
         * numbers.
         */
        public String force_change_pw;
        public String chk_disable; // 1/0: yes or no
    }
}
