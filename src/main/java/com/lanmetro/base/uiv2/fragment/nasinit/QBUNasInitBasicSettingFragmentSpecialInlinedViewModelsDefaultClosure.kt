/*
 * An owner producer that returns the fragment itself, making the fragment the ViewModelStore
 * owner.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment

class QBUNasInitBasicSettingFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
