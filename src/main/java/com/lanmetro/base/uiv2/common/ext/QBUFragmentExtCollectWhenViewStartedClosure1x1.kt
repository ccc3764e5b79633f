/*
 * Passes each value the flow emits straight to the suspend action, until the flow completes or the
 * collecting coroutine is cancelled.
 */
package com.lanmetro.base.uiv2.common.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class QBUFragmentExtCollectWhenViewStartedClosure1x1<T>(
    private val flow: Flow<T>,
    private val action: suspend (value: T) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A slow action is cancelled and restarted with the newest value.
        flow.collectLatest { data ->
            action.invoke(data)
        }
    }
}
