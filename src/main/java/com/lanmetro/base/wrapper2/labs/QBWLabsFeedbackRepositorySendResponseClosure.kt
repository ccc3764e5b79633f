/*
 * Exposes an already started request as a suspend function that yields its result.
 */
package com.lanmetro.base.wrapper2.labs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Awaits the pending request and returns its `Result<Boolean>`.
 */
internal class QBWLabsFeedbackRepositorySendResponseClosure(
    private val request: Deferred<Result<Boolean>>,
) : suspend (CoroutineScope) -> Result<Boolean> {
    /**
     * If the deferred failed or was cancelled, await throws instead of returning.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Boolean> = request.await()
}
