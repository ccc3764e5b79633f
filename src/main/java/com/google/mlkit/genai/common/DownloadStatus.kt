package com.google.mlkit.genai.common

/**
 * Download status.
 *
 * The DownloadProgress event contains the total number of bytes downloaded so far, not just the
 * bytes downloaded since the last event.
 */
sealed class DownloadStatus {
  /** Download started. */
  data class DownloadStarted(val bytesToDownload: Long) : DownloadStatus()

  /** Number of bytes downloaded so far. */
  data class DownloadProgress(val totalBytesDownloaded: Long) : DownloadStatus()

  /** Download completed. */
  object DownloadCompleted : DownloadStatus()

  /** Download failed with a download failure exception. */
  data class DownloadFailed(val e: GenAiException) : DownloadStatus()
}
