package com.zendavel.mobile.qumagieV2.connectionnotice

/** In-memory record of resumes and stops for one screen. */
class ForegroundReturnTracker {
    private var resumedBefore = false
    private var stoppedSinceResume = false

    fun onStopped() {
        stoppedSinceResume = true
    }

    /**
     * Classifies this resume: the first resume, or one where
     * [returnedToThisScreen] is true, is a foreground return; otherwise a
     * resume after a stop is a return from another activity. The state is
     * reset on every call.
     */
    fun consumeOnResume(returnedToThisScreen: Boolean): ResumeKind {
        // The first resume always counts as a foreground return, even without a prior stop.
        val isReturn = !resumedBefore || returnedToThisScreen
        val kind = when {
            isReturn -> ResumeKind.FOREGROUND_RETURN
            stoppedSinceResume -> ResumeKind.RETURN_FROM_ACTIVITY
            else -> ResumeKind.OTHER
        }
        // Both flags reset so the next resume is classified only by stops after this one.
        resumedBefore = true
        stoppedSinceResume = false
        return kind
    }
}
