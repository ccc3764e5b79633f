/*
 * Function0 that returns the same captured fragment on every call and does nothing else.
 */
package com.zendavel.mobile.qumagieV2.ui

import androidx.fragment.app.Fragment

class BaseFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
