package com.lanmetro.base.wrapper2.aichat.ui

import com.lanmetro.base.uiv2.aichat.core.ChatItemPrefix
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import kotlinx.coroutines.CoroutineScope

/**
 * Consumer-provided prefix for the confirmation card of [action]. Delegates to the
 * executor's getConfirmationPrefix.
 */
internal class QBWAiChatViewModelRequestDangerousConfirmationPrefixClosure1x1(
    private val executor: QBU_AiChatCommandExecutor,
    private val action: Map<String, String>
) : suspend (CoroutineScope) -> ChatItemPrefix? {

    /**
     * The scope is never used; a null result is passed on as is, so the card must handle having no
     * prefix.
     */
    override suspend fun invoke(scope: CoroutineScope): ChatItemPrefix? {
        return executor.getConfirmationPrefix(action)
    }
}
