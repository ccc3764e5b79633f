package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Retrieves the [ViewModelStore] from the [androidx.fragment.app.FragmentActivity] the [fragment] is associated with.
 * [fragment]绑定的Activity中取出[ViewModelStore]
 */
class ActivityStoreProducer(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * Looked up on each call, not at construction. Throws if the fragment is not attached to an
     * activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
