/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.fragment.app.Fragment

class SettingExtraDeveloperOptionFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
