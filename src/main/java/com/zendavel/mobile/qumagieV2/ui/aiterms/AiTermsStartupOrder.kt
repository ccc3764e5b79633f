package com.zendavel.mobile.qumagieV2.ui.aiterms

import com.lanmetro.base.wrapper2.login.process.LoginState

/**
 * Orders the cold-start AI Terms chain after the session resolves.
 */
object AiTermsStartupOrder {

    /** What to do on an onResume, given the readiness signals it can see. */
    enum class Action {
        /** Consent is evaluable right now — start the chain. */
        START_CHAIN_NOW,

        /** Show the terms popup, then start the chain. */
        SHOW_TERMS_THEN_CHAIN,

        /** Wait for the login to finish. */
        WAIT_LOGIN,

        /** Nothing to do. */
        NONE
    }

    /**
     * The readiness rule.
     *
     * @param chainStarted the chain already ran for this process.
     */
    fun decide(
        freshDevice: Boolean,
        loginSucceeded: Boolean,
        termsPending: Boolean,
        chainStarted: Boolean,
        evaluateGate: () -> AiTermsLaunchGate.Decision
    ): Action {
        // On a fresh device nothing is decided until login succeeds, even if the chain already
        // ran.
        if (freshDevice && !loginSucceeded) return Action.WAIT_LOGIN
        if (chainStarted) return Action.NONE
        // A terms popup is already pending; do not evaluate the gate again.
        if (termsPending) return Action.NONE
        // The gate is evaluated only after the cheaper checks pass, at most once per call.
        return when (evaluateGate()) {
            // No resolvable profile yet means consent cannot be attributed, so waiting for login
            // is treated like an unfinished session.
            AiTermsLaunchGate.Decision.NO_PROFILE -> Action.WAIT_LOGIN
            AiTermsLaunchGate.Decision.SHOW -> Action.SHOW_TERMS_THEN_CHAIN
            AiTermsLaunchGate.Decision.ALREADY_EVALUATED, AiTermsLaunchGate.Decision.SKIP -> Action.START_CHAIN_NOW
        }
    }

    /**
     * Whether the logged-in server is the current or the selected server.
     */
    fun isCurrentServer(loggedInServerId: String?, currentServerId: String?, selectedServerId: String?): Boolean {
        // A null or empty logged-in id never matches, even when current or selected ids are also
        // null.
        if (loggedInServerId.isNullOrEmpty()) return false
        return loggedInServerId == currentServerId || loggedInServerId == selectedServerId
    }

    /**
     * A standard login the base library completed in this process. A [LoginState.LoggedIn]
     * with sessionVerifyFail set does not count.
     */
    fun isInProcessLoginSuccess(connectionState: LoginState?): Boolean =
        connectionState is LoginState.LoggedIn && !connectionState.sessionVerifyFail
}
