package com.zendavel.mobile.qumagieV2.viewmodel.folder

import kotlinx.coroutines.CompletableDeferred

/**
 * Gate that lets callers suspend until a first-page load has been released.
 *
 * ### Contract
 * - [begin] arms the gate with a fresh deferred, or keeps one that is still unreleased.
 * - [release] completes the deferred, unblocking [await].
 * - [await] suspends until [release]. If nothing has called [begin], [await] returns immediately.
 *
 * ### Thread safety
 * [begin] and [release] may race; the [CompletableDeferred] completion is idempotent (double-
 * [release] is a no-op). [await] on a completed deferred returns immediately.
 */
class FirstPageFolderGate {
    /**
     * Volatile so a deferred set by begin on one thread is seen by release or await on another;
     * null means the gate was never armed.
     */
    @Volatile private var pending: CompletableDeferred<Unit>? = null

    /** Opens the gate — [await] will suspend until [release] is called. */
    fun begin() {
        // An unreleased deferred is kept, so waiters already suspended on it are woken by the next
        // release.
        val current = pending
        if (current == null || current.isCompleted) pending = CompletableDeferred()
    }

    /** Closes the gate — unblocks any awaiting [await] callers. Idempotent. */
    fun release() {
        pending?.complete(Unit)
    }

    /**
     * Suspends until the gate is released.
     * Returns immediately if [begin] was never called or [release] has already been called.
     */
    suspend fun await() {
        // Reads the field once, so a begin racing with this call does not change which deferred is
        // awaited.
        pending?.await()
    }

}
