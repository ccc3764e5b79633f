/*
 * Lazily supplies the host activity's default ViewModel factory; invoking it while the fragment is
 * detached throws from requireActivity.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class QuMagieMyPhonePhotoFragmentV3ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
