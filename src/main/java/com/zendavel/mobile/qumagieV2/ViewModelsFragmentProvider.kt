/*
 * Returns the fragment given at construction, unchanged, on every call.
 */
package com.zendavel.mobile.qumagieV2

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
