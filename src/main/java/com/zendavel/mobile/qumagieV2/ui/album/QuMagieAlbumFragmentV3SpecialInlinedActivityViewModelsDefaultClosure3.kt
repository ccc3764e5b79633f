/*
 * Returns the host activity's default ViewModelProvider.Factory, read fresh on each invoke.
 * requireActivity throws IllegalStateException while the fragment is detached.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class QuMagieAlbumFragmentV3SpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment): Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
