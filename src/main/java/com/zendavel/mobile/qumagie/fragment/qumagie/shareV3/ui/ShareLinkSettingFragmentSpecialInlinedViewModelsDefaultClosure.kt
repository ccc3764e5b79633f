/*
 * Returns the captured fragment unchanged on every invocation.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.fragment.app.Fragment

class ShareLinkSettingFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
