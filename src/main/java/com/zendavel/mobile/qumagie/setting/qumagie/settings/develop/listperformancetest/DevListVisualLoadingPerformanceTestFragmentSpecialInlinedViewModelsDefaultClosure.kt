/*
 * Wraps a Fragment as a no-argument function that returns that same fragment on every call.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import androidx.fragment.app.Fragment

class DevListVisualLoadingPerformanceTestFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
