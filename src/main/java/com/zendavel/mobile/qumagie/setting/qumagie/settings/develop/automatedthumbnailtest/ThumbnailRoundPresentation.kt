/*
 * Summarises one round for display: its route, status, elapsed time, success and total counts, and
 * per-outcome issue counts.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailRoundPresentation(
    val requestedMode: ThumbnailRouteMode,
    val round: Int,
    val status: ThumbnailRoundStatus,
    val elapsedMs: Long,
    val successCount: Int,
    val totalCount: Int,
    val issues: List<ThumbnailOutcomeCount>,
)
