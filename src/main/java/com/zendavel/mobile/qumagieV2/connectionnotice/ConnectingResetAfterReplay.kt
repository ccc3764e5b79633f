/*
 * Holds a one-shot flag. It is set when a RESUME attempt ends NOT_STARTED with resetConnecting,
 * and it is cleared by a new attempt or the next replay.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

class ConnectingResetAfterReplay {
    private var due = false

    fun onAttemptBegun() {
        due = false
    }

    fun onAttemptEnded(end: AttemptEnd) {
        if (end.resetConnecting && end.source == AttemptSource.RESUME && end.result == AttemptResult.NOT_STARTED) {
            due = true
        }
    }

    fun onReplayed(attemptInProgress: Boolean): Boolean {
        if (!due) return false
        // The flag is cleared even while an attempt runs, so that reset is dropped rather than
        // kept.
        due = false
        return !attemptInProgress
    }
}
