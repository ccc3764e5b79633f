package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Outcome of a failed recovery attempt.
 *
 * - [ended]: the notice that just ended, or null.
 * - [convertedToNoNetwork]: the pending entry was converted in place to NO_NETWORK rather than
 *   cleared.
 * - [requestRefreshPage]: the caller should open the refresh page.
 */
data class RecoveryOutcome(
    val ended: PendingNotice?,
    val convertedToNoNetwork: Boolean,
    val requestRefreshPage: Boolean,
)
