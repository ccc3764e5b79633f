package com.zendavel.mobile.qumagieV2.connectionnotice

/** Snapshot of every condition the display decision depends on. */
data class DisplayState(
    val hasPending: Boolean,
    val isShowing: Boolean,
    val placementHidden: Boolean,
    val resumed: Boolean,
    val queueEmpty: Boolean,
    val userAttemptInProgress: Boolean,
    val dialogShowing: Boolean,
    val loggedIn: Boolean,
    val hasServerId: Boolean
)
