/*
 * Returns the fragment it was built with, giving that same instance on every call.
 */
package com.zendavel.mobile.qumagie.servermanager

import androidx.fragment.app.Fragment

class EditServerFragmentSpecialInlinedViewModelsDefaultClosure6(
    private val fragment: Fragment
) : () -> Fragment{
    override fun invoke(): Fragment {
        return fragment;
    }

}
