/*
 * Returns the host activity's default view-model factory; requireActivity throws when no activity
 * is attached.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class QuMagiePhotoEditorFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
