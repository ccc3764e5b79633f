/*
 * Immutable record of one ended attempt. ConnectingResetAfterReplay reads its resetConnecting,
 * source and result fields.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

data class AttemptEnd(
    val generation: Long,
    val source: AttemptSource,
    val result: AttemptResult,
    val isLatest: Boolean,
    val resetConnecting: Boolean,
    val mayConvertType: Boolean,
    val announceRetryFailure: Boolean,
    val runDeferredRecovery: Boolean,
    val cancelSharedWork: Boolean,
    val hideRecoveryProgress: Boolean
)
