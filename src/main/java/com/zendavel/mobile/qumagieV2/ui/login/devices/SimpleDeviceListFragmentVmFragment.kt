package com.zendavel.mobile.qumagieV2.ui.login.devices

import androidx.fragment.app.Fragment

/**
 * Produces the fragment itself as the view model store owner.
 */
internal class SimpleDeviceListFragmentVmFragment(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the constructor's fragment on every call; nothing new is created.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
