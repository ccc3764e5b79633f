package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A non-blocking in-flight guard. [tryEnter] returns true for exactly one caller until the
 * matching [leave] — concurrent callers get false instead of waiting.
 */
class SingleFlightGate {
    private val inFlight = AtomicBoolean(false)

    /** Claims the flag. Returns true only for the single caller that won it. */
    fun tryEnter(): Boolean = inFlight.compareAndSet(false, true)

    /**
     * Not tied to the caller that entered; any call clears the flag, so only the caller that got
     * true from tryEnter should call this, exactly once.
     */
    fun leave() {
        inFlight.set(false)
    }

    val isInFlight: Boolean
        get() = inFlight.get()
}
