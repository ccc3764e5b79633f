/*
 * Wraps a follow-up choice's cancel callback. It runs the callback on the IO dispatcher and passes
 * its possibly null result to the view model's command handling, with no loading item shown.
 */
package com.lanmetro.base.wrapper2.aichat.ui

import android.util.Log
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the follow-up choice's cancel callback on IO and handles its result. */
internal class QBWAiChatViewModelHandleCommandResultClosure2x1(
    private val viewModel: QBW_AiChatViewModel,
    private val cancelCb: suspend () -> QBU_CommandResult?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val followUp = withContext(Dispatchers.IO) { cancelCb() }
            viewModel.handleCommandResult(followUp)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("QBW_AiChatViewModel", "NeedFollowUpChoice.onCancel failed", e)
            viewModel.addErrorItem(viewModel.getFallbackText())
        }
    }
}
