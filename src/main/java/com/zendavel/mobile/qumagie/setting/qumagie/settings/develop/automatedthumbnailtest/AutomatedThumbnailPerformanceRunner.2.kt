package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

internal fun selectFinishRemainingOutcome(
    cancelled: Boolean,
    submitTimePresent: Boolean
): ThumbnailRequestOutcome = when {
    // Order matters: a cancelled request that never got a submit time reports NOT_SUBMITTED rather
    // than CANCELLED.
    cancelled && !submitTimePresent -> ThumbnailRequestOutcome.NOT_SUBMITTED
    cancelled -> ThumbnailRequestOutcome.CANCELLED
    !submitTimePresent -> ThumbnailRequestOutcome.SUBMIT_FAILED
    else -> ThumbnailRequestOutcome.ABORTED
}

/**
 * Branches are checked in priority order, so the first match wins; an empty row list yields
 * COMPLETE unless cancelled.
 */
internal fun classifyRoundStatus(
    cancelled: Boolean,
    setupFailed: Boolean,
    rows: List<ThumbnailLoadResult>
): ThumbnailRoundStatus = when {
    cancelled -> ThumbnailRoundStatus.CANCELLED
    // Setup failure is reported only when some row never got through submission; a setup failure
    // with every row submitted falls through to the per-row checks below.
    setupFailed && rows.any { it.outcome == ThumbnailRequestOutcome.SUBMIT_FAILED || it.outcome == ThumbnailRequestOutcome.ABORTED } -> ThumbnailRoundStatus.SUBMISSION_ABORTED
    rows.any { it.outcome == ThumbnailRequestOutcome.CANCELLED } -> ThumbnailRoundStatus.CANCELLED
    rows.any { it.outcome == ThumbnailRequestOutcome.LOAD_FAILED } -> ThumbnailRoundStatus.LOAD_FAILED
    rows.any { it.outcome == ThumbnailRequestOutcome.CACHE_HIT } -> ThumbnailRoundStatus.CACHE_HIT
    else -> ThumbnailRoundStatus.COMPLETE
}
