/*
 * Expands a test config into the ordered list of rounds to run, each numbered from one up to
 * roundsPerRoute.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

internal object ThumbnailRoundScheduler {
    /**
     * A single-route mode gives one round per number, while compare gives two, so 3 rounds per
     * route yield 6 entries; zero or fewer rounds yield an empty list.
     */
    fun schedule(config: AutomatedThumbnailTestConfig): List<ScheduledThumbnailRound> = when (config.routeMode) {
        ThumbnailRouteMode.LEGACY,
        ThumbnailRouteMode.JWT,
        -> (1..config.roundsPerRoute).map { ScheduledThumbnailRound(config.routeMode, it) }

        // Each round runs both routes, legacy first.
        ThumbnailRouteMode.COMPARE -> (1..config.roundsPerRoute).flatMap { round ->
            listOf(
                ScheduledThumbnailRound(ThumbnailRouteMode.LEGACY, round),
                ScheduledThumbnailRound(ThumbnailRouteMode.JWT, round),
            )
        }
    }
}
