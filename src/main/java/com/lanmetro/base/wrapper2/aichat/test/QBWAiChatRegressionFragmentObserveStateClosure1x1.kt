package com.lanmetro.base.wrapper2.aichat.test

import kotlinx.coroutines.CoroutineScope

/** Renders every state emitted by the view model's UI state flow. */
internal class QBWAiChatRegressionFragmentObserveStateClosure1x1(
    private val fragment: QBW_AiChatRegressionFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect never returns while the flow stays active, so rendering stops only when the
        // calling scope is cancelled.
        fragment.viewModel.uiState.collect { state ->
            fragment.render(state)
        }
    }
}
