/*
 * Returns the host activity's ViewModelStore, read on each call; requireActivity throws when the
 * fragment is detached.
 */
package com.zendavel.mobile.qumagieV2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelsStoreOwnerProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
