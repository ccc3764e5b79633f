package com.lanmetro.base.wrapper2.aichat.test

/** Reports an unavailable model, with its reason, as a runner event. */
internal class QBWAiChatRegressionRunnerRunAvailableClosure3x1(
    private val emit: suspend (QBW_AiChatRegressionRunner.Event) -> Unit
) : suspend (String) -> Unit {
    override suspend fun invoke(reason: String) {
        // The reason string is passed through unchanged into the ModelUnavailable event.
        emit(QBW_AiChatRegressionRunner.Event.ModelUnavailable(reason))
    }
}
