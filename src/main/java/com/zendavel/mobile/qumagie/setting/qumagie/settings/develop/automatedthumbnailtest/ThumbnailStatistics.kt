/*
 * Turns a finished session into timing figures for the legacy and JWT routes, plus the ratio of
 * their average load times. For each route, rounds are filtered by requested mode and their rows
 * pooled. Only successful remote loads with a duration become timing samples. Every pooled row
 * still counts toward the row total and the non-success outcome counts.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

object ThumbnailStatistics {
    private const val REMOTE_DATA_SOURCE = "REMOTE"

    fun calculate(session: ThumbnailTestSessionResult): ThumbnailStatisticsSummary {
        val legacy = routeStatistics(
            session = session,
            mode = ThumbnailRouteMode.LEGACY,
        )
        val jwt = routeStatistics(
            session = session,
            mode = ThumbnailRouteMode.JWT,
        )
        // The multiplier divides the legacy average by the JWT average: 300 ms over 100 ms gives
        // 3.0. It is null when either route has no samples.
        return ThumbnailStatisticsSummary(
            legacy = legacy,
            jwt = jwt,
            averageMultiplier = multiplier(legacy?.averageMs, jwt?.averageMs),
        )
    }

    private fun routeStatistics(
        session: ThumbnailTestSessionResult,
        mode: ThumbnailRouteMode,
    ): RouteStatistics? {
        // Rounds whose input refresh failed are dropped entirely, so their rows, elapsed time and
        // round count are all left out.
        val rounds = session.rounds
            .filter { round ->
                round.requestedMode == mode &&
                    round.status != ThumbnailRoundStatus.ROUND_INPUT_REFRESH_FAILED
            }
        // Null means the route has no usable rounds, which also makes the multiplier null.
        if (rounds.isEmpty()) return null
        val rows = rounds.flatMap(ThumbnailRoundResult::rows)
        // Sorting lets min and max be read as the first and last elements. Rows without a duration
        // are skipped.
        val durations = rows
            .asSequence()
            .filter { row ->
                row.outcome == ThumbnailRequestOutcome.SUCCESS &&
                    row.dataSource == REMOTE_DATA_SOURCE
            }
            .mapNotNull(ThumbnailLoadResult::loadDurationMs)
            .sorted()
            .toList()
        val nonSuccessOutcomeCounts = nonSuccessOutcomeCounts(rows)
        val elapsed = rounds.sumOf(ThumbnailRoundResult::elapsedMs)
        return RouteStatistics(
            mode = mode,
            totalRows = rows.size,
            successSampleSize = durations.size,
            nonSuccessOutcomeCounts = nonSuccessOutcomeCounts,
            averageMs = durations.takeIf { it.isNotEmpty() }?.average(),
            minMs = durations.firstOrNull(),
            maxMs = durations.lastOrNull(),
            roundCount = rounds.size,
            totalMeasuredMs = elapsed,
            throughputImgsPerSec = if (durations.isNotEmpty() && elapsed > 0) {
                // This is samples per second of summed round time: 50 samples over 10,000 ms gives
                // 5.0.
                durations.size * 1000.0 / elapsed
            } else {
                null
            },
            averageRoundElapsedMs = elapsed.toDouble()
                .takeIf { durations.isNotEmpty() }
                ?.let { it / rounds.size },
        )
    }

    private fun multiplier(legacy: Double?, jwt: Double?): Double? {
        val l = legacy ?: return null
        val j = jwt ?: return null
        // The negated check rejects NaN as well as zero and negative values.
        if (!(j > 0.0)) return null
        return l / j
    }
}
