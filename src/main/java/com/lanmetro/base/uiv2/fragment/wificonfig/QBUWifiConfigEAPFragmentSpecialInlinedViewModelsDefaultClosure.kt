/*
 * Function that always returns the fragment it holds; it serves as the view model owner producer.
 */
package com.lanmetro.base.uiv2.fragment.wificonfig

import androidx.fragment.app.Fragment

internal class QBUWifiConfigEAPFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
