package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Rules for the top loading bar: maps each [TopLoadingEvent] and the current state to a
 * [TopLoadingDecision].
 */
object TopLoadingBarRules {
    fun decide(
        event: TopLoadingEvent,
        held: Boolean,
        attemptInProgress: Boolean,
        connecting: Boolean,
        listLoading: Boolean,
    ): TopLoadingDecision = when (event) {
        TopLoadingEvent.SHOW,
        TopLoadingEvent.LIST_STARTED,
        -> TopLoadingDecision(TopLoadingAction.SHOW, held)

        // While held or connecting, a plain hide request is ignored.
        TopLoadingEvent.HIDE -> if (held || connecting) keep(held) else hide()
        TopLoadingEvent.LOGOUT -> hide()
        TopLoadingEvent.NOTICE_SHOWN -> if (held) hide() else keep(held)
        // Releases the hold only once no attempt or list load is still running.
        TopLoadingEvent.ATTEMPTS_SETTLED -> if (held && !attemptInProgress && !listLoading) hide() else keep(held)
        // While held, a finished list keeps the bar as long as an attempt is still running.
        TopLoadingEvent.LIST_FINISHED -> if (held && attemptInProgress) keep(held) else hide()
        // An interceptor abort during an attempt shows the bar and holds it.
        TopLoadingEvent.LIST_ABORTED_BY_INTERCEPTOR -> if (attemptInProgress) TopLoadingDecision(TopLoadingAction.SHOW, true) else hide()
    }

    /**
     * The bar is shown after a login launch only while the launched generation still owns
     * [attempts].
     */
    fun showAfterLoginLaunch(launchedGeneration: Long?, attempts: LoginAttemptGate): Boolean =
        launchedGeneration != null && attempts.isOwner(launchedGeneration)

    /**
     * Keeps the current hold value, so non-hiding events never release a hold.
     */
    private fun keep(held: Boolean): TopLoadingDecision = TopLoadingDecision(TopLoadingAction.KEEP, held)

    /**
     * Every hide also releases the hold.
     */
    private fun hide(): TopLoadingDecision = TopLoadingDecision(TopLoadingAction.HIDE, held = false)

    /**
     * Settled when no attempt runs and either nothing is pending or its notice is already showing.
     */
    fun attemptsSettled(attemptInProgress: Boolean, hasPending: Boolean, noticeShowing: Boolean): Boolean = !attemptInProgress && (!hasPending || noticeShowing)
}
