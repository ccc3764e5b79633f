/*
 * Returns the captured fragment unchanged on every call.
 */
package com.zendavel.mobile.qumagieV2

import androidx.fragment.app.Fragment

class QuMagieMainFragmentSpecialInlinedViewModelsDefaultClosure6(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
