/*
 * Suspend function object that ignores its scope argument and writes the captured run report
 * through QBW_RegressionReportWriter, reading the view model's appVersionName only when invoked.
 */
package com.lanmetro.base.wrapper2.aichat.test

import android.app.Application
import kotlinx.coroutines.CoroutineScope

internal class QBWAiChatRegressionViewModelStartRunWriteResultClosure1x1(
    private val app: Application,
    private val report: QBW_AiChatRegressionRunner.RunReport,
    private val viewModel: QBW_AiChatRegressionViewModel,
) : suspend (CoroutineScope) -> QBW_RegressionReportWriter.WriteResult {
    override suspend fun invoke(scope: CoroutineScope): QBW_RegressionReportWriter.WriteResult {
        return QBW_RegressionReportWriter.write(app, report, viewModel.appVersionName)
    }
}
