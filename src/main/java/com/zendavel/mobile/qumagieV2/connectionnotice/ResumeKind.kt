package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * The resume paths, distinguished by the observer and handed to the controller on resume.
 */
enum class ResumeKind {
    /** The app came back from background to foreground. */
    FOREGROUND_RETURN,
    /** Resumed after returning from another activity. */
    RETURN_FROM_ACTIVITY,
    /**
     * Any resume that is neither a foreground return nor a return from another activity.
     */
    OTHER,
}
