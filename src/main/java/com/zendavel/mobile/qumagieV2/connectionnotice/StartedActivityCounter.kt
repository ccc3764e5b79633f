package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Counts started Activities and remembers which one the app returned to from the background.
 *
 * Generic over the component type, so the rules can be used without Android classes.
 */
class StartedActivityCounter {
    /**
     * Number of currently started activities; zero means the app is in the background.
     */
    private var started = 0
    /**
     * Set when an activity stops for a configuration change, so the restart that follows is not
     * taken as a return.
     */
    private var restartingForConfigChange = false
    /**
     * Activity started while no other was started (i.e. the one the app returned to), until it
     * is stopped or consumed. Compared by identity.
     */
    private var returnedTo: Any? = null

    /**
     * Only the first start from zero records the activity; the flag is always cleared so it covers
     * just one restart.
     */
    fun onStarted(activity: Any) {
        // A restart caused by a configuration change is not a return from the background.
        if (started == 0 && !restartingForConfigChange) returnedTo = activity
        restartingForConfigChange = false
        started++
    }

    /**
     * A config-change stop still decrements, so the restart brings the count back from zero.
     */
    fun onStopped(activity: Any, changingConfigurations: Boolean) {
        started--
        if (changingConfigurations) restartingForConfigChange = true
        if (returnedTo === activity) returnedTo = null
    }

    /**
     * Consumes the "returned to this activity" observation — true at most once per return.
     */
    fun consumeReturnedTo(activity: Any): Boolean {
        // Identity check: another activity, or none recorded, never consumes the observation.
        if (returnedTo !== activity) return false
        returnedTo = null
        return true
    }
}
