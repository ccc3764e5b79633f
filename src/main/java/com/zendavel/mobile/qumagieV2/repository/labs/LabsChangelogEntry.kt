package com.zendavel.mobile.qumagieV2.repository.labs

import java.time.YearMonth

/**
 * One Labs "what's new" entry.
 * `departedMonth` is month-only (no day).
 */
data class LabsChangelogEntry(
    val featureId: String,
    val nameRes: Int,               // Labs name
    val version: String,            // app version
    val departedMonth: YearMonth,   // month-only
    val type: LabsChangelogType,
    val target: LabsDestination?,
) {
    /**
     * The single navigation gate: true only when the type is GRADUATED, its [target] is known,
     * and that destination is available (see [LabsDestination.isAvailable]).
     */
    fun isNavigable(isAvailable: (LabsDestination) -> Boolean = LabsDestination::isAvailable) =
            type == LabsChangelogType.GRADUATED && target != null && isAvailable(target)
}
