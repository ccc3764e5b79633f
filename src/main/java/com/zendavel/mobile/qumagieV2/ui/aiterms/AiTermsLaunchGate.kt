package com.zendavel.mobile.qumagieV2.ui.aiterms

import com.lanmetro.debugtools.DebugLog

/**
 * One-shot decision for the launch-time AI Terms consent prompt.
 *
 * Shown only:
 *  - when the current user has a profile,
 *  - when no consent record exists yet,
 *  - when the one-shot marker has not been set, and
 *  - when `anyAvailable` reports true.
 *
 * The per-process [evaluatedInProcess] mark prevents re-running the check within
 * the same process.
 */
object AiTermsLaunchGate {

    enum class Decision { NO_PROFILE, ALREADY_EVALUATED, SKIP, SHOW }

    @Volatile
    private var evaluatedInProcess = false

    @Volatile
    var loginSucceededInProcess = false
        private set

    /** Records that a login succeeded in this process. */
    fun markLoginSucceeded() {
        loginSucceededInProcess = true
    }

    internal fun resetForTest() {
        evaluatedInProcess = false
        loginSucceededInProcess = false
    }

    /** Pure predicate: show iff the one-shot marker is unset, nothing is recorded, and it's available. */
    fun shouldShow(
        launchGateDone: Boolean,
        hasAnyRecord: Boolean,
        anyAvailable: Boolean,
    ): Boolean = !launchGateDone && !hasAnyRecord && anyAvailable

    /**
     * Evaluates the gate for [user] against [store], at most once per process
     * unless it decides [Decision.SHOW]. `anyAvailable` only runs once a profile
     * exists and the gate hasn't already been evaluated in this process.
     */
    fun evaluate(
        user: AiTermsCurrentUser.Resolution,
        store: AiTermsConsentStore,
        anyAvailable: () -> Boolean,
    ): Decision {
        // No-profile is checked first, so an evaluation without a profile neither latches the gate
        // nor calls anyAvailable.
        if (user !is AiTermsCurrentUser.Resolution.HasProfile) return Decision.NO_PROFILE
        if (evaluatedInProcess) return Decision.ALREADY_EVALUATED

        val launchGateDone = store.isLaunchGateDone()
        val hasAnyRecord = store.hasAnyRecord()
        // anyAvailable is invoked even when the stored flags already rule out showing, so any cost
        // it has is paid on every first evaluation per process.
        val available = anyAvailable()
        val show = shouldShow(launchGateDone, hasAnyRecord, available)
        DebugLog.log("$TAG: evaluate done=$launchGateDone anyRecord=$hasAnyRecord available=$available -> show=$show")
        // Only SKIP latches the gate. On SHOW, evaluatedInProcess stays false until
        // onResultReceived, so a launch that never delivers the dialog's result can prompt again
        // in this process.
        if (!show) {
            // Persist the one-shot latch when it isn't set yet.
            if (!launchGateDone && !store.markLaunchGateDone()) {
                // Persisting failed; the in-process guard below still stops
                // re-checking for this session, and the gate re-evaluates next process.
                DebugLog.log("$TAG: markLaunchGateDone failed, will re-evaluate next process")
            }
            evaluatedInProcess = true
        }
        return if (show) Decision.SHOW else Decision.SKIP
    }

    /** Marks this process as evaluated. */
    fun onResultReceived() {
        evaluatedInProcess = true
    }

    private const val TAG = "[ANDQMGAD-6958][AiTermsLaunchGate]"
}
