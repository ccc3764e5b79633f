/*
 * Identifies one scheduled test round by its route mode and number.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ScheduledThumbnailRound(
    val mode: ThumbnailRouteMode,
    val number: Int
)
