/*
 * Lazily returns the host activity's ViewModelStore, so ViewModels kept there are scoped to the
 * activity; requireActivity throws if detached.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class QuMagieMyPhonePhotoFragmentV3ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
