/*
 * Wraps a follow-up choice's confirm callback. It shows a loading item, runs the callback on the
 * IO dispatcher, then hands its possibly null result to the view model's command handling.
 */
package com.lanmetro.base.wrapper2.aichat.ui

import android.util.Log
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the follow-up choice's confirm callback on IO and handles its result. */
internal class QBWAiChatViewModelHandleCommandResultClosure1x1(
    private val viewModel: QBW_AiChatViewModel,
    private val confirmCb: suspend () -> QBU_CommandResult?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addLoadingItem()
        try {
            val followUp = withContext(Dispatchers.IO) { confirmCb() }
            viewModel.removeLoadingItem()
            viewModel.handleCommandResult(followUp)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("QBW_AiChatViewModel", "NeedFollowUpChoice.onConfirm failed", e)
            viewModel.removeLoadingItem()
            viewModel.addErrorItem(viewModel.getFallbackText())
        }
    }
}
