/*
 * Returns the fragment it was built with, on every call.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.fragment.app.Fragment

class QuMagieSmartSearchFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
