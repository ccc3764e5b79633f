/*
 * Builds the dialog destinations for adding a server at login: one opens the QID server picker and
 * the other opens the server input form. Each method packs its arguments into a Bundle and returns
 * a QBU_DialogDestination. Its first argument is the fragment's simple name and its second is the
 * fragment's fully qualified class name. The trailing empty string and false are the same in both
 * methods.
 */
package com.zendavel.mobile.qumagieV2.ui.login

import android.os.Bundle
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFullScreenDialogFragment
import com.zendavel.mobile.qumagieV2.ui.qidv2.QidSelectServerFullScreenDialogFragment
import com.lanmetro.base.uiv2.fragment.QBU_DialogDestination
import com.lanmetro.common.library.datastruct.QCL_Server

object LoginAddServerDialogs {
    fun selectQidServer(fromSharePage: Boolean): QBU_DialogDestination {
        val args = Bundle()
        // The key is a plain literal, so the picker must read it under exactly "fromSharePage".
        args.putBoolean("fromSharePage", fromSharePage)
        return QBU_DialogDestination(
            "QidSelectServerFullScreenDialogFragment",
            QidSelectServerFullScreenDialogFragment::class.java.name,
            args,
            "",
            false
        )
    }

    fun inputServerData(server: QCL_Server?, isAccountEditable: Boolean = true, setMainServerOnSuccess: Boolean = true, showPasswordInput: Boolean = false): QBU_DialogDestination {
        // isAccountEditable and setMainServerOnSuccess are passed by position, so they must follow
        // Args's constructor order.
        val inputArgs = LoginInputFragment.Args(server, isAccountEditable, setMainServerOnSuccess, showPasswordInputRegion = showPasswordInput)

        val args = Bundle()
        // Args is stored under its own class name as the key, and the input fragment must look it
        // up by the same name.
        args.putParcelable(LoginInputFragment.Args::class.java.name, inputArgs)

        return QBU_DialogDestination(
            "LoginInputFullScreenDialogFragment",
            LoginInputFullScreenDialogFragment::class.java.name,
            args,
            "",
            false
        )
    }
}
