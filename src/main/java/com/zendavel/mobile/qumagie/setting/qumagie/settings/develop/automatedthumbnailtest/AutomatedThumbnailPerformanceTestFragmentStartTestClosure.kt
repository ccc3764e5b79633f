/*
 * Runs the thumbnail performance test with the given config and content width, and sends progress
 * to the fragment's view model. It then exports the finished result to CSV and passes the result
 * and the CSV outcome to the view model.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class AutomatedThumbnailPerformanceTestFragmentStartTestClosure(
    private val runner: AutomatedThumbnailPerformanceRunner,
    private val config: AutomatedThumbnailTestConfig,
    private val contentWidth: Int,
    private val fragment: AutomatedThumbnailPerformanceTestFragment,
    private val exporter: ThumbnailCsvExporter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runner.run(config, contentWidth, fragment.vm::onProgress)
        // runCatching turns any exception from the export block into a null CSV result, so
        // onTestFinished still runs.
        val csvResult = runCatching {
            withContext(NonCancellable) {
                // 在 NonCancellable 下匯出 CSV，即使協程被取消也會完成；失敗時結果為 null。
                exporter.export(result)
            }
        }.getOrNull()
        // This line is reached only when runner.run returns normally; an exception from the run
        // skips both the export and this call.
        fragment.vm.onTestFinished(result, csvResult)
    }
}
