/*
 * Hands back the same fragment it was constructed with on every call.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.fragment.app.Fragment

class BaseSelectLocalFileFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
