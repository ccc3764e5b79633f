/*
 * Returns the same fragment it was constructed with on every call, acting as that fragment's
 * producer.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.fragment.app.Fragment

class SelectAlbumsFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }

}
