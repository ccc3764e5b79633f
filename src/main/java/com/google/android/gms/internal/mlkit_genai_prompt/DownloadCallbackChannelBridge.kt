/*
 * Adapts download callbacks to a coroutine producer channel: each event is sent as a
 * DownloadStatus, and completion or failure also closes the channel.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.DownloadCallback
import com.google.mlkit.genai.common.DownloadStatus
import com.google.mlkit.genai.common.GenAiException
import kotlinx.coroutines.channels.ProducerScope

internal class DownloadCallbackChannelBridge(
  private val producerScope: ProducerScope<DownloadStatus>
) : DownloadCallback {
  override fun onDownloadCompleted() {
    producerScope.trySend(DownloadStatus.DownloadCompleted)
    producerScope.close()
  }

  override fun onDownloadFailed(e: GenAiException) {
    val status = DownloadStatus.DownloadFailed(e)
    producerScope.trySend(status)
    // Closing with e makes the consumer end with this error after receiving the failed status.
    producerScope.close(e)
  }

  override fun onDownloadProgress(i: Long) {
    val status = DownloadStatus.DownloadProgress(i)
    producerScope.trySend(status)
  }

  override fun onDownloadStarted(i: Long) {
    val status = DownloadStatus.DownloadStarted(i)
    producerScope.trySend(status)
  }
}
