/*
 * Records one thumbnail request's result within a test session round: its route, round and
 * sequence, outcome, optional timings, data source and target size.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailLoadResult(
    val sessionId: String,
    val requestedMode: ThumbnailRouteMode,
    val round: Int,
    val sequence: Int,
    val stableId: String,
    val submittedAtElapsedMs: Long?,
    val terminalAtElapsedMs: Long?,
    val loadDurationMs: Long?,
    val outcome: ThumbnailRequestOutcome,
    val dataSource: String?,
    val targetWidth: Int,
    val targetHeight: Int,
)
