package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * A [Function0] used by the activityViewModels property delegate that returns the
 * [ViewModelStore] of the fragment's activity.
 */
class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    /**
     * requireActivity() throws IllegalStateException if the fragment is not attached, so invoke
     * only after attachment.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
