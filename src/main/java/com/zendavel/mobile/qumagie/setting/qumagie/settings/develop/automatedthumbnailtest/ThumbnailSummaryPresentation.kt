/*
 * Condenses one round into the figures a summary row shows: its identity, status and timing, how
 * many rows succeeded out of all rows, and the non-success counts in display order.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

object ThumbnailSummaryPresentation {
    fun round(result: ThumbnailRoundResult): ThumbnailRoundPresentation {
        return ThumbnailRoundPresentation(
            requestedMode = result.requestedMode,
            round = result.round,
            status = result.status,
            elapsedMs = result.elapsedMs,
            successCount = result.rows.count { it.outcome == ThumbnailRequestOutcome.SUCCESS },
            totalCount = result.rows.size,
            issues = nonSuccessOutcomeCounts(result.rows),
        )
    }
}
