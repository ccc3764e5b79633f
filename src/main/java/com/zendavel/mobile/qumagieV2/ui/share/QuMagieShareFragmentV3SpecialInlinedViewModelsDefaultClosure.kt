/*
 * Returns the wrapped fragment on each call, as a zero-argument producer.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import androidx.fragment.app.Fragment

class QuMagieShareFragmentV3SpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
