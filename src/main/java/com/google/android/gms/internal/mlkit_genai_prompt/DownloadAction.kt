/*
 * Collects the owner's download flow through a DownloadStatusCollector built around the callback;
 * once collection ends the future completes with null, or with any Exception thrown.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.mlkit.genai.common.DownloadCallback

internal class DownloadAction(
  private val owner: GenAiPromptClient,
  private val completer: CallbackToFutureAdapter.Completer<Unit>,
  private val callback: DownloadCallback,
) {
  suspend operator fun invoke() {
    try {
      owner.download().collect(DownloadStatusCollector(callback))
      completer.set(null)
    } catch (e: Exception) {
      completer.setException(e)
    }
  }
}
