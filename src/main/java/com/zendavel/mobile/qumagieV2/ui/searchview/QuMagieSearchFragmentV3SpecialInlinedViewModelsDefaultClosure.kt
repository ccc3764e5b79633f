/*
 * A Function0 that returns the captured fragment itself each time it is called.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.fragment.app.Fragment

class QuMagieSearchFragmentV3SpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
