/*
 * Supplies the fixed fragment as the owner producer for view-model lookup, returning the same
 * instance on every call.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import androidx.fragment.app.Fragment

class AutomatedThumbnailPerformanceTestFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> Fragment
{
    override fun invoke(): Fragment
    {
        return fragment
    }
}
