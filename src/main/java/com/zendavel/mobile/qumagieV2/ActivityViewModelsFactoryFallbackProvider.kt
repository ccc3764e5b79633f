/*
 * Returns the host activity's default ViewModel factory, read on each call; requireActivity throws
 * if the fragment is not attached.
 */
package com.zendavel.mobile.qumagieV2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsFactoryFallbackProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
