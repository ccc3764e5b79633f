package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Pairs the bar action with the gate's next hold flag.
 */
data class TopLoadingDecision(
    val action: TopLoadingAction,
    /** Next value of the gate's hold flag. */
    val held: Boolean,
)
