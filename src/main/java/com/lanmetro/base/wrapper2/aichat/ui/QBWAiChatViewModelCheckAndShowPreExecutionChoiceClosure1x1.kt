package com.lanmetro.base.wrapper2.aichat.ui

import kotlinx.coroutines.CoroutineScope

/** Runs the pre-execution choice's action and handles its result. */
internal class QBWAiChatViewModelCheckAndShowPreExecutionChoiceClosure1x1(
    private val viewModel: QBW_AiChatViewModel,
    private val actionMap: Map<String, String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused, and the whole action map is passed through unchanged.
        viewModel.executeAndHandleResult(actionMap)
    }
}
