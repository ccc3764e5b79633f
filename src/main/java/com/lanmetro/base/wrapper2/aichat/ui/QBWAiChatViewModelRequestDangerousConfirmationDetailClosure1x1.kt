package com.lanmetro.base.wrapper2.aichat.ui

import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the detail text of the confirmation prompt for [action]. Delegates to the
 * executor's buildConfirmationDetail.
 */
internal class QBWAiChatViewModelRequestDangerousConfirmationDetailClosure1x1(
    private val executor: QBU_AiChatCommandExecutor,
    private val action: Map<String, String>
) : suspend (CoroutineScope) -> String {

    /**
     * The scope is never used; the action map is passed through unchanged, so any defaulting of
     * missing keys happens in the executor.
     */
    override suspend fun invoke(scope: CoroutineScope): String {
        return executor.buildConfirmationDetail(action)
    }
}
