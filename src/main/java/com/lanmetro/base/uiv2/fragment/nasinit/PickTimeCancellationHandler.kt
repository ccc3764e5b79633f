package com.lanmetro.base.uiv2.fragment.nasinit

import kotlin.coroutines.CoroutineContext

// Cancellation callback for a resumed time value; nothing needs to be released.
internal object PickTimeCancellationHandler : (Throwable, Pair<Int, Int>, CoroutineContext) -> Unit {
    /**
     * Left empty because a hour-minute pair holds nothing to release.
     */
    override fun invoke(cause: Throwable, pair: Pair<Int, Int>, context: CoroutineContext) {
    }
}
