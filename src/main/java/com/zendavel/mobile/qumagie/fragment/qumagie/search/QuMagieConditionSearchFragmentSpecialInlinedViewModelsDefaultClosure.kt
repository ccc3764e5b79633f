/*
 * Returns the captured fragment unchanged whenever it is called.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.fragment.app.Fragment

class QuMagieConditionSearchFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
	override fun invoke() = fragment
}
