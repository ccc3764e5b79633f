package com.zendavel.mobile.qumagieV2.connectionnotice

object ConnectionNoticeRules {

    /**
     * Routing for a cancellation whose login state is UNKNOWN. Without a
     * server id and login only the transient retry notice is shown; otherwise
     * a pending notice is raised and, when its placement is hidden, the
     * matching transient notice is shown as well.
     */
    fun decideUnknownBranch(
        hasServerId: Boolean,
        loggedIn: Boolean,
        networkAvailable: Boolean,
        placementHidden: Boolean
    ): EntryDecision {
        val notRecognized = EntryDecision(null, TransientNotice.CONNECTION_FAILED_WITH_RETRY)
        // Missing either the server id or the login means no pending notice can be owned, so only
        // the transient retry notice appears.
        if (!hasServerId || !loggedIn) return notRecognized
        val raise = if (networkAvailable) NoticeType.CONNECTION_FAILED else NoticeType.NO_NETWORK
        // A hidden placement would keep the raised notice out of sight, so the matching transient
        // notice stands in for it.
        val notice = if (placementHidden) when (raise) {
            NoticeType.CONNECTION_FAILED -> TransientNotice.CONNECTION_FAILED_WITH_RETRY
            NoticeType.NO_NETWORK -> TransientNotice.NO_NETWORK
        } else null
        return EntryDecision(raise, notice)
    }

    /**
     * Entry rule for a NoNetwork cancellation. A pending NoNetwork notice is
     * raised only when logged in with a server id and the network is really
     * unavailable; otherwise only the transient notice is shown.
     */
    fun decideNoNetworkEntry(
        hasServerId: Boolean,
        loggedIn: Boolean,
        networkAvailable: Boolean,
        placementHidden: Boolean
    ): EntryDecision {
        // A NoNetwork cancellation while the network reports available raises nothing, so a stale
        // cancellation cannot leave a false pending NoNetwork notice.
        if (!hasServerId || !loggedIn || networkAvailable) {
            return EntryDecision(null, TransientNotice.NO_NETWORK)
        }
        return EntryDecision(
            NoticeType.NO_NETWORK,
            if (placementHidden) TransientNotice.NO_NETWORK else null
        )
    }

    /** Decision table for a cancelled API call, keyed by the current login state. */
    fun decideApiCancellation(
        state: LoginStateKind,
        isListTag: Boolean,
        hasServerId: Boolean,
        loggedIn: Boolean,
        networkAvailable: Boolean,
        placementHidden: Boolean
    ): EntryDecision = when (state) {
        LoginStateKind.NO_NETWORK -> decideNoNetworkEntry(
            hasServerId, loggedIn, networkAvailable, placementHidden
        )
        // List loads stay silent while a login is in progress.
        LoginStateKind.LOGGING_IN ->
            EntryDecision(null, if (isListTag) null else TransientNotice.STILL_LOGGING_IN)
        // A cancellation after login completes produces neither a pending nor a transient notice.
        LoginStateKind.LOGGED_IN -> EntryDecision(null, null)
        LoginStateKind.NOT_LOGGED_IN -> EntryDecision(
            null, TransientNotice.CONNECTION_FAILED_WITH_RETRY
        )
        LoginStateKind.UNKNOWN -> decideUnknownBranch(
            hasServerId, loggedIn, networkAvailable, placementHidden
        )
    }

    /**
     * Decision on resume. Only a foreground return acts: without network a
     * NoNetwork notice is raised when logged in; with network a pending notice
     * without an active attempt triggers a resync.
     */
    fun decideResume(
        foregroundReturn: Boolean,
        pendingType: NoticeType?,
        networkAvailable: Boolean,
        hasActiveAttempt: Boolean,
        loggedIn: Boolean,
        hasServerId: Boolean
    ): ResumeAction {
        if (!foregroundReturn) return ResumeAction(null, false, false)
        val loginComplete = loggedIn && hasServerId
        if (!networkAvailable) {
            // Without network only a logged-in session with a server id gets a NoNetwork notice;
            // no resync is attempted.
            return ResumeAction(if (loginComplete) NoticeType.NO_NETWORK else null, false, false)
        }
        // A resync starts only when a notice is pending, no attempt is running and login is
        // complete; the third flag is true only for a pending NoNetwork notice.
        return if (pendingType != null && !hasActiveAttempt && loginComplete) {
            ResumeAction(null, true, pendingType == NoticeType.NO_NETWORK)
        } else {
            ResumeAction(null, false, false)
        }
    }

    /** Whether a pull-to-refresh is taken over to retry the pending notice. */
    fun shouldTakeOverPull(pendingType: NoticeType?): Boolean =
        pendingType == NoticeType.CONNECTION_FAILED

    fun noticeTypeOf(transient: TransientNotice): NoticeType? = when (transient) {
        TransientNotice.NO_NETWORK -> NoticeType.NO_NETWORK
        TransientNotice.CONNECTION_FAILED_WITH_RETRY -> NoticeType.CONNECTION_FAILED
        TransientNotice.STILL_LOGGING_IN -> null
    }

    /** Only the listed destinations, outside fullscreen, show the notice. */
    fun placementHidesNotice(
        fullscreen: Boolean,
        destinationId: Int?,
        applicableDestinations: Set<Int>
    ): Boolean = fullscreen || destinationId == null || destinationId !in applicableDestinations

    fun transientRetrySource(raisedWithNotice: Boolean): AttemptSource =
        if (raisedWithNotice) AttemptSource.TRANSIENT_RETRY else AttemptSource.OTHER

    /** A list load cancellation only produces a result when it raises a pending notice. */
    fun decideListLoadCancellation(
        state: LoginStateKind,
        hasServerId: Boolean,
        loggedIn: Boolean,
        networkAvailable: Boolean,
        placementHidden: Boolean
    ): EntryDecision {
        val decision = decideApiCancellation(
            state, true, hasServerId, loggedIn, networkAvailable, placementHidden
        )
        // The transient part is dropped unless a pending notice is raised, so with LOGGED_IN or
        // NOT_LOGGED_IN a list load yields nothing.
        return if (decision.raise != null) decision else EntryDecision(null, null)
    }

    /** Space the content keeps free for a visible pending notice. */
    fun avoidanceHeight(hasPending: Boolean, placementHidden: Boolean, measuredHeight: Int): Int =
        if (hasPending && !placementHidden) measuredHeight.coerceAtLeast(0) else 0

    /**
     * Applies the end of a login attempt: may convert a pending NoNetwork
     * notice to a connection failure when the network is back, and requests
     * an announcement of a failed retry. Returns whether the type changed.
     */
    fun applyAttemptEnd(pending: PendingNoticeState, end: AttemptEnd, networkAvailable: Boolean): Boolean {
        // Conversion needs all three: permission from the attempt end, network back, and a pending
        // NoNetwork notice.
        val converted = if (end.mayConvertType && networkAvailable &&
            pending.current?.type == NoticeType.NO_NETWORK
        ) {
            pending.convertTo(NoticeType.CONNECTION_FAILED)
        } else {
            false
        }
        // The announcement is requested whether or not the type changed.
        if (end.announceRetryFailure) {
            pending.requestAnnounce()
        }
        return converted
    }

    /**
     * Applies a recovery signal. Without network the pending notice becomes
     * NoNetwork; otherwise it is ended and recorded at the gate.
     */
    fun applyRecovery(pending: PendingNoticeState, gate: LoginAttemptGate, networkAvailable: Boolean): RecoveryOutcome {
        // With nothing pending every field of the outcome is empty or false.
        if (pending.current == null) return RecoveryOutcome(null, false, false)
        if (!networkAvailable) {
            // Without network nothing ends; the outcome only reports whether the type was
            // converted.
            return RecoveryOutcome(null, pending.convertTo(NoticeType.NO_NETWORK), false)
        }
        val ended = pending.end() ?: return RecoveryOutcome(null, false, false)
        gate.recordRecovery(ended)
        // The last flag is true only when a connection-failure notice ended.
        return RecoveryOutcome(ended, false, ended.type == NoticeType.CONNECTION_FAILED)
    }

    /**
     * Resolves a login success into the event to emit. Only the owning
     * generation may use a pending or recorded notice to pick the event.
     */
    fun resolveLoginSuccess(
        generation: Long,
        pending: PendingNoticeState,
        gate: LoginAttemptGate,
        networkAvailable: Boolean,
        ownChangeNetwork: Boolean
    ): LoginSuccessResolution {
        val default = if (ownChangeNetwork) SuccessEvent.CHANGE_NETWORK else SuccessEvent.REFRESH_PAGE
        // A non-owning generation always gets the default event and touches neither the pending
        // notice nor the gate.
        if (!gate.isOwner(generation)) return LoginSuccessResolution(default, null)
        if (pending.current == null) {
            // Nothing pending: a notice already recovered by this generation decides the event.
            return LoginSuccessResolution(gate.recoveryRecordOf(generation)?.type?.let { type ->
                when (type) {
                    NoticeType.NO_NETWORK -> SuccessEvent.CHANGE_NETWORK
                    // A recovered connection failure emits no event here.
                    NoticeType.CONNECTION_FAILED -> SuccessEvent.NONE
                }
            } ?: default, null)
        }
        // Recovery runs only for the owning generation, and it ends the pending notice only when
        // the network is available.
        val outcome = applyRecovery(pending, gate, networkAvailable)
        return LoginSuccessResolution(
            when (outcome.ended?.type) {
                NoticeType.NO_NETWORK -> SuccessEvent.CHANGE_NETWORK
                // An ended connection failure refreshes the page even when the default would be
                // CHANGE_NETWORK.
                NoticeType.CONNECTION_FAILED -> SuccessEvent.REFRESH_PAGE
                null -> default
            },
            outcome
        )
    }

    /**
     * Decides one display pass. The notice is shown only when every readiness
     * condition holds (resumed, queue empty, no user attempt, no dialog).
     */
    fun decideDisplay(state: DisplayState): DisplayAction = when {
        !state.hasPending -> if (state.isShowing) DisplayAction.HIDE else DisplayAction.NONE
        // Once login or the server id is gone the pending notice is ended, checked before
        // placement so a hidden notice ends too.
        !state.loggedIn || !state.hasServerId -> DisplayAction.END
        state.placementHidden -> if (state.isShowing) DisplayAction.HIDE else DisplayAction.NONE
        // An already showing notice is left alone instead of being shown again.
        state.isShowing -> DisplayAction.NONE
        state.resumed && state.queueEmpty && !state.userAttemptInProgress && !state.dialogShowing ->
            DisplayAction.SHOW
        else -> DisplayAction.NONE
    }

    /** Decides the reaction to a connectivity change. */
    fun decideNetworkChange(
        broadcastConnected: Boolean,
        networkAvailable: Boolean,
        pendingType: NoticeType?,
        loggedIn: Boolean,
        hasServerId: Boolean
    ): NetworkChangeAction = when {
        !networkAvailable -> {
            if (loggedIn && hasServerId) NetworkChangeAction.RAISE_NO_NETWORK else NetworkChangeAction.NONE
        }
        // Recovery takes precedence over relogin when a NoNetwork notice is pending.
        pendingType == NoticeType.NO_NETWORK -> NetworkChangeAction.RECOVER
        // Relogin needs both the broadcast reporting connected and a logged-in session.
        broadcastConnected && loggedIn -> NetworkChangeAction.RELOGIN
        else -> NetworkChangeAction.NONE
    }

    /** A transient notice of the same type as the revealed pending notice is dropped. */
    fun dropsOnReveal(transientType: NoticeType, pendingType: NoticeType?): Boolean =
        transientType == pendingType

    /** True for the pass that turns the notice placement from hidden to visible. */
    fun revealsNotice(wasHidden: Boolean, nowHidden: Boolean): Boolean = wasHidden && !nowHidden

    /** True when a transient notice may anchor to the bottom navigation. */
    fun transientAnchorsToBottomNav(topDestination: Boolean, actionMode: Boolean, fullscreen: Boolean): Boolean =
        topDestination && !actionMode && !fullscreen
}
