/*
 * Collects a flow of Event wrappers and passes each non-null payload from getContentIfNotHandled
 * to the action.
 */
package com.lanmetro.base.uiv2.common.ext

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class QBUFragmentExtCollectEventOnViewCreatedClosure1x1<T>(
    private val flow: Flow<Event<T>>,
    private val action: suspend (value: T) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an action that is still suspended once the next event arrives.
        flow.collectLatest { event ->
            event.getContentIfNotHandled()?.let {
                action.invoke(it)
            }
        }
    }
}
