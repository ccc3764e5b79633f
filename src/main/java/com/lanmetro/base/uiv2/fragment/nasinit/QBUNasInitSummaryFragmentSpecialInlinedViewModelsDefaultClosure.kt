/*
 * Hands back the same fragment passed at construction on every invoke.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment

class QBUNasInitSummaryFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment // 直接用传入的 fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
