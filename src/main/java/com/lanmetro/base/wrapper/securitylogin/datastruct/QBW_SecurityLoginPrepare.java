/*
 * Records which login verification methods are allowed and turns them into a list of numeric type
 * codes. The no-argument constructor leaves every flag at its default for callers to set. The
 * probe-based constructor fills only the password-less flags. getAvailableTypeList returns the
 * two-step codes when need2sv is set, and otherwise the password-less codes.
 */
package com.lanmetro.base.wrapper.securitylogin.datastruct;

import androidx.annotation.NonNull;

import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo;

import java.util.ArrayList;

public class QBW_SecurityLoginPrepare {
    public boolean need2sv = false;
    public boolean needPasswordLess = false;
    public boolean qrCodeEnabled = false;
    public boolean securityCodeEnabled = false;
    public boolean approveLoginEnabled = false;
    public boolean verifyCodeEnabled = false;
    public boolean sendEmailEnabled = false;
    public boolean questionAnswerEnabled = false;
    public boolean passwordEnabled = true;
    public int last_auth_type = 0;

    public QBW_SecurityLoginPrepare() {
    }

    /**
     * need2sv and the two-step flags stay false here; outside password-less mode passwordEnabled
     * keeps its default true and sendEmailEnabled stays false.
     */
    public QBW_SecurityLoginPrepare(@NonNull QBW_ProbeUserInfo probeUserInfo) {
        needPasswordLess = probeUserInfo.isPasswordlessEnable();
        qrCodeEnabled = probeUserInfo.isQRcodeEnable();
        approveLoginEnabled = probeUserInfo.isApproveLoginEnable();
        last_auth_type = probeUserInfo.getLastPassowrdLessType();
        if (needPasswordLess) {
            // No previous password-less type: default to QR code (16)
            if (last_auth_type == 0)
                last_auth_type = 16;
            passwordEnabled = probeUserInfo.isPasswordEnable();
            sendEmailEnabled = true;
        }
    }

    /**
     * Example: need2sv false, needPasswordLess true, qrCodeEnabled true, approveLoginEnabled
     * false, sendEmailEnabled true, passwordEnabled true gives [16, 128, 240]; with both modes off
     * the list is empty.
     */
    public ArrayList<Integer> getAvailableTypeList() {
        ArrayList<Integer> list = new ArrayList<>();
        if (need2sv) {
            if (securityCodeEnabled)
                list.add(1);
            if (qrCodeEnabled)
                list.add(2);
            if (approveLoginEnabled)
                list.add(4);
            if (verifyCodeEnabled)
                list.add(8);
            if (sendEmailEnabled)
                list.add(64);
            if (questionAnswerEnabled)
                list.add(160);
        } else if (needPasswordLess) {
            if (qrCodeEnabled)
                list.add(16);
            if (approveLoginEnabled)
                list.add(32);
            if (sendEmailEnabled)
                list.add(128);
            if (passwordEnabled)
                list.add(240);
        }
        return list;
    }
}
