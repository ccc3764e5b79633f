/*
 * Gives a run's position: which route and round out of how many, and items completed against the
 * total.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailTestProgress(
    val requestedMode: ThumbnailRouteMode,
    val round: Int,
    val roundsPerRoute: Int,
    val completedItems: Int,
    val totalItems: Int,
)
