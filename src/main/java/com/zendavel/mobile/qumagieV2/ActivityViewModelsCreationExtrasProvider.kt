/*
 * Supplies CreationExtras for activity-scoped ViewModels, using the caller's producer first and
 * otherwise the host activity's default extras.
 */
package com.zendavel.mobile.qumagieV2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelsCreationExtrasProvider(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        if (extrasProducer != null) {
            // If the producer returns null, the elvis operator falls back to the activity's
            // default extras.
            extrasProducer()
        } else {
            fragment.requireActivity().defaultViewModelCreationExtras
        }
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
