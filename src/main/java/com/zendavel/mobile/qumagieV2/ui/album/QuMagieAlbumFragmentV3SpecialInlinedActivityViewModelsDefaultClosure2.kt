/*
 * Produces CreationExtras for activity-scoped view models. A non-null result from the optional
 * extrasProducer wins; otherwise the host activity's default extras are used.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class QuMagieAlbumFragmentV3SpecialInlinedActivityViewModelsDefaultClosure2(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment): Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both fall through to the activity
        // default. The producer runs again on every invoke.
        val creationExtras = this.extrasProducer?.invoke()
        if (creationExtras != null) {
            return creationExtras
        }
        return this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
