/*
 * Groups one round's route, elapsed time and status with the per-request load results it produced.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailRoundResult(
    val requestedMode: ThumbnailRouteMode,
    val round: Int,
    val elapsedMs: Long,
    val status: ThumbnailRoundStatus,
    val rows: List<ThumbnailLoadResult>,
)
