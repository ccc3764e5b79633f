/*
 * Adapts a caller's DownloadCallback for one feature download. Progress is forwarded only when
 * reportProgress is set. The optional deferred is completed when the download starts or fails.
 * Failures go to the manager before onFinished runs.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.DownloadCallback
import com.google.mlkit.genai.common.GenAiException
import kotlinx.coroutines.CompletableDeferred

class DownloadCallbackWrapper(
    private val reportProgress: Boolean,
    private val delegate: DownloadCallback,
    private val deferred: CompletableDeferred<Unit>?,
    private val manager: DownloadManager2,
    private val feature: AiCoreRequestBase,
    private val onFinished: () -> Unit,
) : DownloadCallback {
  override fun onDownloadStarted(totalBytesToDownload: Long) {
    if (reportProgress) {
      delegate.onDownloadStarted(totalBytesToDownload)
    }
    deferred?.complete(Unit)
  }

  override fun onDownloadProgress(totalBytesDownloaded: Long) {
    if (reportProgress) {
      delegate.onDownloadProgress(totalBytesDownloaded)
    }
  }

  /**
   * Completion is not forwarded to the delegate; onFinished decides when the whole set of
   * downloads is done.
   */
  override fun onDownloadCompleted() {
    onFinished()
  }

  override fun onDownloadFailed(e: GenAiException) {
    deferred?.completeExceptionally(e)
    manager.reportFailure(feature, e, delegate)
    onFinished()
  }
}
