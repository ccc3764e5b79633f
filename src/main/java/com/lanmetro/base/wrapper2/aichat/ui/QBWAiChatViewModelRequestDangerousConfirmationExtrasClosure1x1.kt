package com.lanmetro.base.wrapper2.aichat.ui

import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import kotlinx.coroutines.CoroutineScope

/**
 * Consumer-provided extras for the confirmation card of [action]. Delegates to the
 * executor's getConfirmationExtras.
 */
internal class QBWAiChatViewModelRequestDangerousConfirmationExtrasClosure1x1(
    private val executor: QBU_AiChatCommandExecutor,
    private val action: Map<String, String>
) : suspend (CoroutineScope) -> Map<String, Any> {

    /**
     * The scope is never used; whatever map the executor returns goes straight to the confirmation
     * card, including an empty one.
     */
    override suspend fun invoke(scope: CoroutineScope): Map<String, Any> {
        return executor.getConfirmationExtras(action)
    }
}
