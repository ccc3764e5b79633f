/*
 * Turns ML Kit model download status events into progress text on the view model. On completion it
 * flags the model as downloaded and runs inference on the held text. The byte total from the start
 * event sits in a shared AtomicReference so that later progress events can compute a percentage.
 */
package com.lanmetro.base.wrapper2.aichat.ui

import com.google.mlkit.genai.common.DownloadStatus
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

internal class QBWAiChatViewModelDownloadAndRunInferenceClosure1x1(
    private val totalBytes: AtomicReference<Long?>,
    private val viewModel: QBW_AiChatViewModel,
    private val text: String
) : FlowCollector<DownloadStatus> {
    override suspend fun emit(status: DownloadStatus) {
        when (status) {
            is DownloadStatus.DownloadStarted -> {
                totalBytes.set(status.bytesToDownload)
            }
            is DownloadStatus.DownloadProgress -> {
                val total = totalBytes.get() ?: 0L
                // Skipped until a positive total is known, which also avoids dividing by zero. For
                // example, 52428800 of 104857600 bytes shows 50 / 100 MB (50.0%).
                if (total > 0) {
                    val progress = String.format(
                        Locale.getDefault(),
                        "Downloading model: %d / %d MB (%.1f%%)",
                        status.totalBytesDownloaded / (1024 * 1024),
                        total / (1024 * 1024),
                        status.totalBytesDownloaded * 100.0 / total
                    )
                    viewModel.updateDownloadStatus(progress)
                }
            }
            is DownloadStatus.DownloadCompleted -> {
                // Progress text is cleared before inference starts.
                viewModel.updateDownloadStatus(null)
                viewModel.modelDownloaded = true
                viewModel.runInference(text)
            }
            is DownloadStatus.DownloadFailed -> {
                viewModel.updateDownloadStatus(null)
                viewModel.displayError("Model download failed: ${status.e.message}")
            }
        }
    }
}
