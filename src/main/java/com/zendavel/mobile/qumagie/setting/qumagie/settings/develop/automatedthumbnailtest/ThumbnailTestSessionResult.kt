/*
 * Collects a session's id, config and completed rounds, with a nullable terminal reason that
 * cancellation fills in and an optional pinned context.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailTestSessionResult(
    val sessionId: String,
    val config: AutomatedThumbnailTestConfig,
    val rounds: List<ThumbnailRoundResult>,
    val terminalReason: String?,
    val sessionContext: PinnedThumbnailSessionContext? = null,
)
