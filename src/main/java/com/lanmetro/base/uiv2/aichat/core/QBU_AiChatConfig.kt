package com.lanmetro.base.uiv2.aichat.core

/**
 * Chat 行為與文字設定。
 */
data class QBU_AiChatConfig(
    val executor: QBU_AiChatCommandExecutor,
    val viewHolderFactories: Map<QBU_ChatItem.Type, QBU_ChatViewHolderFactory> = emptyMap(),
    val colorConfig: QBU_AiChatColorConfig = QBU_AiChatColorConfig(),
    val titleText: String? = null,
    val welcomeMessage: String? = null,
    val welcomeTitle: String? = null,
    val welcomeSubtitle: String? = null,
    val suggestionCards: List<QBU_SuggestionCard> = emptyList(),
    val sourceLabel: String? = null,
    val sourcePaths: List<String>? = null,
    val disclaimerText: String? = null,
    val confirmInterceptor: ConfirmInterceptor? = null,
    val suggestionSheetTitle: String = "",
    val suggestionSheetDescription: String = "",
    val suggestionGroups: List<QBU_SuggestionGroup> = emptyList(),
    val cancelledOperationText: String? = null,
    val fallbackText: String? = null,
    val busyText: String? = null
)
