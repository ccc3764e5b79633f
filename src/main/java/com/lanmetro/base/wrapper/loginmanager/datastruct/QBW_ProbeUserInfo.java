/*
 * Maps a JSON probe response onto fields that Jackson fills directly: a status, an error code and
 * a nested data block of login-method flags. Each flag is then turned into a boolean.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class QBW_ProbeUserInfo {
    public int status;
    public int error_code;
    public DataInfo data = new DataInfo();

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class DataInfo {
        public int passwordless_en = 0;
        public int qrcode_en = 0;
        public int approve_login_en = 0;
        public int last_passwordless_type = 0;
        /**
         * A flag counts as enabled only when it equals exactly 1. Fields missing from the JSON
         * keep these defaults, so password login reads as enabled and the other methods as
         * disabled.
         */
        public int password_en = 1;
    }

    public boolean isPasswordlessEnable() {
        return data.passwordless_en == 1;
    }

    public boolean isQRcodeEnable() {
        return data.qrcode_en == 1;
    }

    public boolean isApproveLoginEnable() {
        return data.approve_login_en == 1;
    }

    public boolean isPasswordEnable() {
        return data.password_en == 1;
    }

    public int getLastPassowrdLessType() {
        return data.last_passwordless_type;
    }
}
