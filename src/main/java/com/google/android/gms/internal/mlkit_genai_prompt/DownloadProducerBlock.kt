/*
 * Runs a callback-based download in its own coroutine and feeds its statuses into a producer
 * channel through DownloadCallbackChannelBridge, turning any thrown error into a failed status
 * that closes the channel.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.DownloadCallback
import com.google.mlkit.genai.common.DownloadStatus
import com.google.mlkit.genai.common.GenAiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

internal class DownloadProducerBlock(
  private val scope: CoroutineScope,
  private val block: suspend (DownloadCallback) -> Unit
) {

  suspend fun produce(receiver: ProducerScope<DownloadStatus>) {
    val callback = DownloadCallbackChannelBridge(receiver)

    val job: Job =
      scope.launch {
        try {
          block(callback)
        } catch (e: GenAiException) {
          receiver.trySend(DownloadStatus.DownloadFailed(e))
          receiver.close(e)
        } catch (e: Throwable) {
          // Errors other than GenAiException are wrapped with error code 0, using a fixed message
          // when the original has none.
          val genAiException = GenAiException(e.message ?: "Unknown error", e, 0)
          receiver.trySend(DownloadStatus.DownloadFailed(genAiException))
          receiver.close(genAiException)
        }
      }
    // Suspends until the channel closes, then cancels the launched job so the block stops once the
    // consumer goes away.
    receiver.awaitClose(JobCanceller(job))
  }
}
