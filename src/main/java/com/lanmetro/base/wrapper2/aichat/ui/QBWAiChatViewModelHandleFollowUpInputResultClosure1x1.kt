package com.lanmetro.base.wrapper2.aichat.ui

import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the trimmed user input to the pending follow-up's callback and returns its result.
 */
internal class QBWAiChatViewModelHandleFollowUpInputResultClosure1x1(
    private val followUp: QBW_AiChatViewModel.PendingFollowUp,
    private val text: String
) : suspend (CoroutineScope) -> QBU_CommandResult {

    /**
     * The scope is never used; the callback receives the input with leading and trailing
     * whitespace removed, so "  yes " arrives as "yes".
     */
    override suspend fun invoke(scope: CoroutineScope): QBU_CommandResult {
        val trimmed = text.trim()
        return followUp.onFollowUp(trimmed)
    }
}
