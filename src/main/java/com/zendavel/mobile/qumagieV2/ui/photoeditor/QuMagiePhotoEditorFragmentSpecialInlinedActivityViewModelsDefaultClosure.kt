/*
 * Returns the host activity's ViewModelStore; requireActivity throws when the fragment is not
 * attached.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QuMagiePhotoEditorFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
