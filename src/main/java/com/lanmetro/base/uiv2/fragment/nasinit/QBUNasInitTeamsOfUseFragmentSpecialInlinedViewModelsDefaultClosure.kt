package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment

/**
 * 提供 fragment 實例的 provider
 */
class QBUNasInitTeamsOfUseFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment // 直接用傳入的 fragment
) : () -> Fragment {

    /**
     * Supplies the fragment itself as the default ViewModelStoreOwner.
     */
    override fun invoke(): Fragment = fragment
}
