/*
 * Reads the "hour:minute" text shown in the update-time spinner, opens the view model's time
 * picker preset to it, and stores the picked time as zero-padded text.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import kotlinx.coroutines.CoroutineScope
import java.util.Locale

internal class QBUNasInitSummaryFragmentDoOnViewCreatedClosure18x1(private val fragment: QBU_NasInitSummaryFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val timeStringList = fragment.binding.spinnerUpdateTime.text.split(":")
        // A part that is missing or not a number becomes 0; for example, the text "7" presets 7
        // and 0.
        val (hour, min) = fragment.MVM.pickTimeSystem(fragment.requireContext(), timeStringList.getOrNull(0)?.toIntOrNull() ?: 0, timeStringList.getOrNull(1)?.toIntOrNull() ?: 0, true)
        // Hour 7 and minute 5 become "07:05".
        fragment.MVM.fwOptionValueTime.value = "%02d:%02d".format(Locale.ENGLISH, hour, min)
    }
}
