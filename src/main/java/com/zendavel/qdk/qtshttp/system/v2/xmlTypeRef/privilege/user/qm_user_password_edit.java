/*
 * Jackson target for a password-change answer: authPassed and errorValue sit at the top, and under
 * func a userPasswordEdit element holds the passwordCheck and passwordChange text. The annotation
 * makes fields the only bound members, with getters and setters ignored.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Answer to a password change (XML): whether the old password checked out and the new one was
 * set.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_user_password_edit {
    public String authPassed;
    public String errorValue;
    /**
     * func and userPasswordEdit stay null when their elements are missing, so check each level
     * before reading passwordCheck or passwordChange.
     */
    public Func func;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Func {
        public UserPasswordEdit userPasswordEdit;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class UserPasswordEdit {
        public String passwordCheck;
        public String passwordChange;
    }
}
