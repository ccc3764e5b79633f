package com.lanmetro.base.wrapper2.aichat.ui

import android.util.Log
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Invokes the post-execution follow-up callback and surfaces any thrown exception. */
internal class QBWAiChatViewModelCheckPostActionCallbackClosure(
    private val callback: suspend (QBU_CommandResult?) -> QBU_CommandResult,
    private val terminalResult: QBU_CommandResult?,
    private val viewModel: QBW_AiChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The callback gets the terminal result even when it is null. Its follow-up result
            // then goes through the normal handling path.
            val followUp = callback(terminalResult)
            viewModel.handleCommandResult(followUp)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception from the callback or from handling its result ends here. The user sees
            // the fallback text instead of the exception message.
            Log.e("QBW_AiChatViewModel", "PostActionCallback failed", e)
            viewModel.addErrorItem(viewModel.getFallbackText())
        }
    }
}
