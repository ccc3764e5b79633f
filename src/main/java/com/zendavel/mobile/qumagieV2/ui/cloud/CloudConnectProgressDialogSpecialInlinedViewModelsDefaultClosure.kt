/*
 * Returns the captured fragment unchanged, so the fragment itself can act as the
 * ViewModelStoreOwner source.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import androidx.fragment.app.Fragment

class CloudConnectProgressDialogSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
