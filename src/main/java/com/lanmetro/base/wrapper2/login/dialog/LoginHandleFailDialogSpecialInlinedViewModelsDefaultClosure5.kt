/*
 * Returns the fragment it was constructed with on every call, as a no-argument function.
 */
package com.lanmetro.base.wrapper2.login.dialog

import androidx.fragment.app.Fragment

class LoginHandleFailDialogSpecialInlinedViewModelsDefaultClosure5(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
