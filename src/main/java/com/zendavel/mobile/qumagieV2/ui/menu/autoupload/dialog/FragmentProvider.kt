package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import androidx.fragment.app.Fragment

// Returns the fragment that owns the view model store.
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the same fragment given at construction.
     */
    override fun invoke(): Fragment = fragment
}
