/*
 * Plain holder of one user's settings for the privilege pages: nine string fields covering name,
 * quota, contact details and the 2sv flags and state. Each field defaults to the empty string and
 * is exposed through a getter and a setter that store values unchanged.
 */
package com.zendavel.qdk.qtshttp.system.privilege;

/** SKELETON */
public class SYSPrivilegeSettingUserInfo {
    private String username = "";
    /**
     * quotaSize is text, so an unset value is the empty string, which numeric parsing rejects
     * rather than reading as zero.
     */
    private String quotaSize = "";
    private String fullname = "";
    /**
     * email is stored without any format check.
     */
    private String email = "";
    private String description = "";
    /**
     * The four 2sv fields are separate strings with no link between them; setting one never
     * updates another, so callers must keep them consistent.
     */
    private String is_2sv_en = "";
    private String is_force_2sv_en = "";
    private String is_force_2sv_effect = "";
    private String user_2sv_state = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQuotaSize() {
        return quotaSize;
    }

    public void setQuotaSize(String quotaSize) {
        this.quotaSize = quotaSize;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_2sv_en() {
        return is_2sv_en;
    }

    public void setIs_2sv_en(String is_2sv_en) {
        this.is_2sv_en = is_2sv_en;
    }

    public String getIs_force_2sv_en() {
        return is_force_2sv_en;
    }

    public void setIs_force_2sv_en(String is_force_2sv_en) {
        this.is_force_2sv_en = is_force_2sv_en;
    }

    public String getIs_force_2sv_effect() {
        return is_force_2sv_effect;
    }

    public void setIs_force_2sv_effect(String is_force_2sv_effect) {
        this.is_force_2sv_effect = is_force_2sv_effect;
    }

    public String getUser_2sv_state() {
        return user_2sv_state;
    }

    public void setUser_2sv_state(String user_2sv_state) {
        this.user_2sv_state = user_2sv_state;
    }

}
