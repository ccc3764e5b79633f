/*
 * Holds per-route results, each null when that route had no usable rounds, plus the ratio of their
 * averages.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailStatisticsSummary(
    val legacy: RouteStatistics?,
    val jwt: RouteStatistics?,
    val averageMultiplier: Double?,
) {
}
