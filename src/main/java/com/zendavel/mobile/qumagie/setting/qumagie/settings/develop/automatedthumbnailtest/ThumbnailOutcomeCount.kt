/*
 * Pairs one request outcome with a count; a round presentation lists these as its issues.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailOutcomeCount(
    val outcome: ThumbnailRequestOutcome,
    val count: Int,
)
