package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Runs listener callbacks on the thread that completes the future. */
private val directExecutor = Executor { it.run() }

/**
 * Suspends until the future completes and returns its value; a failed future rethrows from get(),
 * so the caller sees that exception instead of a result.
 */
suspend fun <T> ListenableFuture<T>.awaitFuture(): T = suspendCancellableCoroutine { cont ->
    addListener({
        try {
            cont.resume(get())
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }, directExecutor)
    // Cancelling the coroutine cancels the future without interrupting a running task.
    cont.invokeOnCancellation { cancel(false) }
}

/** Suspends until a void future completes, rethrowing its failure. */
private suspend fun ListenableFuture<Void>.awaitCompletion() {
    // Same bridge as awaitFuture but discards the value; only Exception is caught here, so an
    // Error from get() escapes the listener.
    suspendCancellableCoroutine { cont ->
        addListener({
            try {
                get()
                cont.resume(Unit)
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }, directExecutor)
        cont.invokeOnCancellation { cancel(false) }
    }
}
