/*
 * Callback for reporting which verification type the user picked.
 */
package com.lanmetro.base.uiv2.fragment.securitylogin;

public interface QBU_SecurityLoginCallback {
    void onSelectedVerifyType(int type);
}
