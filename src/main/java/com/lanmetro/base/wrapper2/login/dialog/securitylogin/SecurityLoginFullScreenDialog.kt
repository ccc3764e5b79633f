/*
 * Hosts the security-login flow in a full-screen toolbar dialog, picking its first page from a
 * boolean argument and asking to be shown at the root.
 */
package com.lanmetro.base.wrapper2.login.dialog.securitylogin

import androidx.fragment.app.Fragment

import com.lanmetro.base.uiv2.fragment.dialog.QBU_FullScreenToolbarDialogFragment

class SecurityLoginFullScreenDialog: QBU_FullScreenToolbarDialogFragment() {

    companion object {
        const val TAG = "SecurityLoginFullScreenDialog"

        const val PARAM_SHOW_INPUT_PASSWORD = "Show input password"
    }

    /**
     * Read once on first access; a missing arguments bundle or key gives false.
     */
    val isShowPassword by lazy {
        arguments?.getBoolean(PARAM_SHOW_INPUT_PASSWORD) ?: false
    }


    override fun createInitialFragment(): Fragment {
        return if (isShowPassword)
            InputPasswordFragment()
        else
            SecurityLoginFragment()
    }

    override fun showUpAtRoot(): Boolean = true
}
