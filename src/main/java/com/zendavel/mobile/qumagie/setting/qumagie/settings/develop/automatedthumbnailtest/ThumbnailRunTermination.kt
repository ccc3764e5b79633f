/*
 * Builds the session result for a run that ends by cancellation, keeping whatever rounds and
 * pinned context the caller already has.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

object ThumbnailRunTermination {
    private const val CANCELLED = "CANCELLED"

    /**
     * Both optional arguments default to empty, so a run cancelled before any round yields no
     * rounds.
     */
    fun cancelled(
        sessionId: String,
        config: AutomatedThumbnailTestConfig,
        sessionContext: PinnedThumbnailSessionContext? = null,
        rounds: List<ThumbnailRoundResult> = emptyList(),
    ): ThumbnailTestSessionResult {
        return ThumbnailTestSessionResult(
            sessionId = sessionId,
            config = config,
            rounds = rounds,
            terminalReason = CANCELLED,
            sessionContext = sessionContext,
        )
    }
}
