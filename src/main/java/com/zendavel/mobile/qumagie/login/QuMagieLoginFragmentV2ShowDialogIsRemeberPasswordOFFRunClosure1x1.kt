/*
 * Handles confirmation of the account and password dialog. It copies the entered username,
 * password and remember choice onto the fragment's selected server, then starts the fragment's
 * login.
 */
package com.zendavel.mobile.qumagie.login

import com.zendavel.mobile.qumagie.widget.dialog.login.AccountPasswordInputDialog

class QuMagieLoginFragmentV2ShowDialogIsRemeberPasswordOFFRunClosure1x1(private val fragment: QuMagieLoginFragmentV2) : AccountPasswordInputDialog.LoginConfirmListener {
    override fun OnLoginConFirm(username: String?, password: String?, isRememberPassword: Boolean) {
        fragment.selectedServer!!.username = username
        fragment.selectedServer!!.password = password
        fragment.selectedServer!!.setRememberPassword(if (isRememberPassword) "1" else "0")
        // Only QGenie servers get their guest flag set. A username of exactly "guest" turns it on,
        // and any other name turns it off.
        if (fragment.selectedServer!!.isQGenie) {
            if (username == "guest") {
                fragment.selectedServer!!.setIsGuestLogin(true)
            } else {
                fragment.selectedServer!!.setIsGuestLogin(false)
            }
        }
        fragment.serverlogin()
    }
}
