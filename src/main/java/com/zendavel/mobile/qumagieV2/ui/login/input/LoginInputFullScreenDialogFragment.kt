/*
 * Shows a full-screen dialog whose content is a toolbar container, and that container starts the
 * login input fragment. The dialog's arguments Bundle is handed down unchanged at each level.
 */
package com.zendavel.mobile.qumagieV2.ui.login.input

import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagieV2.ui.base.FullScreenBackgroundOwner
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.fragment.container.QBU_ToolbarFragment
import com.lanmetro.base.uiv2.fragment.dialog.QBU_FullScreenDialogFragment
import kotlin.reflect.full.createInstance

class LoginInputFullScreenDialogFragment: QBU_FullScreenDialogFragment() {
    override fun getContentFragment(): Fragment {
        // requireArguments throws if the dialog was created without arguments, so callers must
        // always set them.
        val args = requireArguments()
        // createInstance needs a public no-argument constructor; the same Bundle object, not a
        // copy, becomes the child's arguments.
        return LoginToolbarFragment::class.createInstance().apply {
            arguments = args
        }
    }

    override fun getFullScreenTheme(): Int {
        return R.style.Theme_QBU_Theme_Dialog_FullScreen_TranslucentStatus
    }

    class LoginToolbarFragment: QBU_ToolbarFragment(), FullScreenBackgroundOwner {
        override fun createStartFragment(): Fragment {
            // This fails in the same way if the container was given no arguments.
            val args = requireArguments()
            return LoginInputFragment::class.createInstance().apply {
                arguments = args
            }
        }

        override fun showUpAtRoot(): Boolean {
            return true
        }

    }
}
