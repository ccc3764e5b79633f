/*
 * Supplies the suspend block that sends a confirmed action map to the view model's executor and
 * returns its response.
 */
package com.lanmetro.base.wrapper2.aichat.ui

import com.lanmetro.base.uiv2.aichat.core.QBU_ExecuteResponse
import kotlinx.coroutines.CoroutineScope

/** Executes the confirmed action through the view model's executor. */
internal class QBWAiChatViewModelExecuteConfirmedActionResponseClosure1x1(
    private val viewModel: QBW_AiChatViewModel,
    private val action: Map<String, String>
) : suspend (CoroutineScope) -> QBU_ExecuteResponse {
    override suspend fun invoke(scope: CoroutineScope): QBU_ExecuteResponse {
        // Fails with IllegalStateException if no executor is set.
        val executor = checkNotNull(viewModel.executor)
        return executor.executeForResponse(action)
    }
}
