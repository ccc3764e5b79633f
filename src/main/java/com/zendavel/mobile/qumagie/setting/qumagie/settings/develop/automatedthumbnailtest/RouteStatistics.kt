/*
 * Summarizes one route mode's thumbnail timings across rounds, counting non-success outcomes
 * separately.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

/**
 * Averages, extremes and throughput are nullable and may be absent.
 */
data class RouteStatistics(
    val mode: ThumbnailRouteMode,
    val totalRows: Int,
    val successSampleSize: Int,
    val averageMs: Double?,
    val minMs: Long?,
    val maxMs: Long?,
    val roundCount: Int,
    val totalMeasuredMs: Long,
    val throughputImgsPerSec: Double?,
    val averageRoundElapsedMs: Double?,
    val nonSuccessOutcomeCounts: List<ThumbnailOutcomeCount>
)
