/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.zendavel.mobile.qumagie.login

import androidx.fragment.app.Fragment

class QuMagieLoginFragmentV2SpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
