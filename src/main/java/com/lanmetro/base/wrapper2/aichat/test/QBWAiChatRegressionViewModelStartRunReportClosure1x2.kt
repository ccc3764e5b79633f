/*
 * Suspend callback that passes each runner event to the view model's handleEvent, together with
 * the row total fixed at construction.
 */
package com.lanmetro.base.wrapper2.aichat.test

internal class QBWAiChatRegressionViewModelStartRunReportClosure1x2(
    private val viewModel: QBW_AiChatRegressionViewModel,
    private val totalRows: Int,
) : suspend (QBW_AiChatRegressionRunner.Event) -> Unit {
    override suspend fun invoke(event: QBW_AiChatRegressionRunner.Event) {
        viewModel.handleEvent(event, totalRows)
    }
}
