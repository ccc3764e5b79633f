/*
 * Counts rows by outcome and reports only the listed non-success outcomes that actually occur, in
 * the fixed order given. Both round presentation and route statistics use this.
 */
@file:JvmName("ThumbnailSummaryPresentationKt")

package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

val NON_SUCCESS_OUTCOME_DISPLAY_ORDER = listOf(
    ThumbnailRequestOutcome.LOAD_FAILED,
    ThumbnailRequestOutcome.SUBMIT_FAILED,
    ThumbnailRequestOutcome.ABORTED,
    ThumbnailRequestOutcome.CACHE_HIT,
    ThumbnailRequestOutcome.CANCELLED,
    ThumbnailRequestOutcome.NOT_SUBMITTED,
)

fun nonSuccessOutcomeCounts(rows: List<ThumbnailLoadResult>): List<ThumbnailOutcomeCount> {
    val counts = rows.groupingBy { it.outcome }.eachCount()
    // An outcome missing from the list is never reported. For example, two LOAD_FAILED rows and
    // one ABORTED row give LOAD_FAILED 2 then ABORTED 1.
    return NON_SUCCESS_OUTCOME_DISPLAY_ORDER.mapNotNull { outcome ->
        counts[outcome]?.takeIf { it > 0 }?.let { ThumbnailOutcomeCount(outcome, it) }
    }
}
