/*
 * Returns the host activity's ViewModelStore, so fragments of that activity share its view models.
 * requireActivity throws while the fragment is detached.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class QuMagieAlbumFragmentV3SpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment): Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
